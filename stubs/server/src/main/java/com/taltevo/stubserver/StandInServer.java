// Stand-in for the app's back end: a small REST server on the JDK's HTTP server, its state in memory, seeded from seed.json.
package com.taltevo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class StandInServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Map<String, Api> routes = new HashMap<>();
    final Map<String, JsonElement> sessions = new HashMap<>();
    final JsonObject db;
    private HttpServer http;

    interface Api {
        JsonElement call(Req r);
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    static class Req {
        final Map<String, String> params = new HashMap<>();
        String token;
        JsonObject user;

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数: " + name);
            }
            return v;
        }

        int num(String name, int def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }

        JsonObject user() {
            if (user == null) {
                throw new Fail(401, "未登录或登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** A part's endpoints and seed data, kept in a file of their own. */
    interface Module {
        void register(StandInServer s);
    }

    private StandInServer() {
        db = load("/seed.json");
        routes.put("/user/logon", this::logon);
        routes.put("/user/logonByToken", this::logonByToken);
        routes.put("/user/logoff", r -> {
            r.user();
            sessions.remove(r.token);
            return null;
        });
        routes.put("/user/getUserInfo", r -> pub(r.user()));
        // a tourist gets the namespace's entries with nothing of his own (the record without a userId)
        routes.put("/user/listTreasure", r -> {
            List<JsonObject> mine = mine("treasures", r);
            return mine.isEmpty() ? null : mine.get(0);
        });
        routes.put("/ui/user/listUserRelatedScenes", r -> array(mine("scenes", r)));
        routes.put("/ui/user/listTouristRelatedScenes", r -> array(mine("scenes", r)));
        routes.put("/ui/user/listScenesByCommunityId", r -> array(mine("scenes", r)));
        routes.put("/namespace/getNamespaceDetail", get("namespaces", "namespaceId"));
        routes.put("/version/getUpgradeInfo", this::upgradeInfo);
        routes.put("/version/getVersionUrls", get("versions", "realm"));
        routes.put("/ui/launchpad/getLastLaunchPadLayoutByScene", get("launchPadLayouts", "name"));
        routes.put("/ui/launchpad/getLaunchPadItemsByScene", list("launchPadItems", "launchPadItems"));
        routes.put("/ui/banner/getBannersByScene", list("banners", null));
        for (Module module : new Module[]{new LaunchpadRoutes(), new ForumRoutes(), new GroupRoutes(), new MessageRoutes(), new ContactsRoutes(), new WorkflowRoutes(), new AccountRoutes(), new ReserveRoutes(), new ParkRoutes(), new SettleRoutes(), new AccessRoutes(), new StartRoutes()}) {
            module.register(this);
        }
    }

    private static JsonObject load(String resource) {
        try (InputStreamReader in = new InputStreamReader(StandInServer.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds the collections of a module's seed file (a JSON object of arrays) to the state. */
    void seed(String resource) {
        for (Map.Entry<String, JsonElement> e : load(resource).entrySet()) {
            if (db.has(e.getKey()) && db.get(e.getKey()).isJsonArray()) {
                db.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            } else {
                db.add(e.getKey(), e.getValue());
            }
        }
    }

    public static StandInServer start(int port) {
        StandInServer server = new StandInServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on http://127.0.0.1:" + server.getPort());
    }

    /** Uploaded files by their number, served back under /content/<number>. */
    private final List<byte[]> files = new ArrayList<>();

    /** Keeps a file that a module serves (an ad's package, say) under /content/<number>; answers its url. */
    String serve(byte[] data) {
        files.add(data);
        return "http://127.0.0.1:" + getPort() + "/content/" + (files.size() - 1);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/content/")) {
            int n = Integer.parseInt(path.substring(9));
            send(ex, "application/octet-stream", n < files.size() ? files.get(n) : new byte[0]);
            return;
        }
        if (path.equals("/upload")) {
            upload(ex);
            return;
        }
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), r.params);
        parse(read(ex.getRequestBody()), r.params);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";")) {
            if (c.trim().startsWith("token=")) {
                r.token = c.trim().substring(6);
            }
        }
        JsonElement uid = r.token == null ? null : sessions.get(r.token);
        r.user = uid == null ? null : find("users", "id", uid.getAsString());

        int code = 200;
        String description = "OK";
        JsonElement payload = null;
        try {
            Api api = routes.get(path);
            if (api == null) {
                System.err.println("stand-in server: unknown path " + path);
                throw new Fail(404, "接口不存在: " + path);
            }
            payload = api.call(r);
        } catch (Fail f) {
            code = f.code;
            description = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            description = "参数错误: " + e.getMessage();
        }
        if (payload != null && payload.isJsonPrimitive() && payload.getAsString().startsWith("<")) {
            // a page (an HTML reply) is sent as it is
            send(ex, "text/html; charset=utf-8", payload.getAsString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("version", "1.0");
        envelope.addProperty("errorCode", code);
        envelope.addProperty("errorDescription", description);
        envelope.add("response", payload);
        send(ex, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Keeps the first file of a multipart upload and answers its uri and url. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readBytes(ex.getRequestBody());
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), start);
        files.add(Arrays.copyOfRange(body, start, end < 0 ? body.length : end));
        int n = files.size() - 1;
        JsonObject uri = new JsonObject();
        uri.addProperty("uri", "cs://1/image/" + n);
        uri.addProperty("url", "http://127.0.0.1:" + getPort() + "/content/" + n);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("version", "1.0");
        envelope.addProperty("errorCode", 200);
        envelope.addProperty("errorDescription", "OK");
        envelope.add("response", uri);
        send(ex, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private JsonElement logon(Req r) {
        JsonObject user = find("users", "identifierToken", r.need("userIdentifier"));
        if (user == null || !user.get("password").getAsString().equals(r.need("password"))) {
            throw new Fail(10001, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id"));
        return session(user, token);
    }

    private JsonElement logonByToken(Req r) {
        String token = r.need("loginToken");
        JsonElement uid = sessions.get(token);
        if (uid == null) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return session(find("users", "id", uid.getAsString()), token);
    }

    private static JsonObject session(JsonObject user, String token) {
        JsonObject o = pub(user);
        o.add("userId", user.get("id"));
        o.addProperty("loginToken", token);
        return o;
    }

    static JsonObject pub(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonElement upgradeInfo(Req r) {
        JsonObject version = found(find("versions", "realm", r.need("realm")));
        JsonObject latest = version.getAsJsonObject("latest");
        JsonObject current = JsonParser.parseString(r.need("currentVersion")).getAsJsonObject();
        boolean newer = false;
        for (String k : new String[]{"major", "minor", "revision"}) {
            int d = latest.get(k).getAsInt() - (current.has(k) ? current.get(k).getAsInt() : 0);
            if (d != 0) {
                newer = d > 0;
                break;
            }
        }
        JsonObject o = new JsonObject();
        o.add("targetVersion", newer ? latest : null);
        o.add("forceFlag", version.get("forceFlag"));
        return o;
    }

    // Generic collection endpoints: records of one seed collection, filtered by every parameter that names one of their fields.

    Api get(String coll, String key) {
        return r -> found(find(coll, key, r.need(key)));
    }

    Api list(String coll, String listField) {
        return r -> page(r, rows(coll, r), listField);
    }

    Api create(String coll, String... jsonFields) {
        return r -> {
            JsonObject o = fill(new JsonObject(), r, jsonFields);
            long id = 0;
            for (JsonElement e : db.getAsJsonArray(coll)) {
                JsonElement f = e.getAsJsonObject().get("id");
                id = f == null ? id : Math.max(id, f.getAsLong());
            }
            o.addProperty("id", id + 1);
            o.addProperty("createTime", System.currentTimeMillis());
            db.getAsJsonArray(coll).add(o);
            return o;
        };
    }

    Api update(String coll, String... jsonFields) {
        return r -> fill(found(find(coll, "id", r.need("id"))), r, jsonFields);
    }

    Api delete(String coll) {
        return r -> {
            r.user();
            db.getAsJsonArray(coll).remove(found(find(coll, "id", r.need("id"))));
            return null;
        };
    }

    static JsonObject fill(JsonObject o, Req r, String[] jsonFields) {
        r.user();
        for (Map.Entry<String, String> p : r.params.entrySet()) {
            if (Arrays.asList(jsonFields).contains(p.getKey())) {
                o.add(p.getKey(), JsonParser.parseString(p.getValue()));
            } else if (!p.getKey().equals("id")) {
                o.addProperty(p.getKey(), p.getValue());
            }
        }
        return o;
    }

    List<JsonObject> rows(String coll, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> p : r.params.entrySet()) {
                JsonElement f = o.get(p.getKey());
                match &= f == null || !f.isJsonPrimitive() || p.getValue().isEmpty() || f.getAsString().equals(p.getValue());
            }
            if (match) {
                out.add(o);
            }
        }
        return out;
    }

    /** The records whose userId is the session's user (or, without a session, the records with no userId). */
    List<JsonObject> mine(String coll, Req r) {
        String uid = r.user == null ? null : r.user.get("id").getAsString();
        List<JsonObject> out = rows(coll, r);
        out.removeIf(o -> !Objects.equals(o.get("userId") instanceof JsonPrimitive ? o.get("userId").getAsString() : null, uid));
        return out;
    }

    static JsonElement page(Req r, List<JsonObject> all, String listField) {
        if (listField == null) {
            return array(all);
        }
        int from = Math.min(all.size(), r.num("pageAnchor", 0));
        int to = Math.min(all.size(), from + r.num("pageSize", 20));
        JsonObject o = new JsonObject();
        o.add(listField, array(all.subList(from, to)));
        o.addProperty("nextPageAnchor", to < all.size() ? Long.valueOf(to) : null);
        return o;
    }

    JsonObject find(String coll, String key, String value) {
        for (JsonElement e : db.getAsJsonArray(coll)) {
            JsonElement f = e.getAsJsonObject().get(key);
            if (f != null && f.isJsonPrimitive() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject found(JsonObject o) {
        if (o == null) {
            throw new Fail(404, "记录不存在");
        }
        return o;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
