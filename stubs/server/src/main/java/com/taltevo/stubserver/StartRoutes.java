// Stand-in for the app's back end: what the app's start and its background services call (statistics, launch ads,
// business signature, offline web app versions) and the browser's and scanner's codes (OAuth consent, QR codes, barcodes) (P0, P10).
package com.taltevo.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class StartRoutes implements StandInServer.Module {

    private StandInServer s;
    private final Random random = new Random();

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/start.json");
        s.routes.put("/stat/event/postDevice", r -> {
            // a device posts before anyone logs on
            JsonObject device = new JsonObject();
            r.params.forEach(device::addProperty);
            device.addProperty("sessionId", UUID.randomUUID().toString());
            s.db.getAsJsonArray("statDevices").add(device);
            // no upload strategy: the app then uploads by its own default
            JsonObject o = new JsonObject();
            o.add("sessionId", device.get("sessionId"));
            o.add("uploadStrategy", null);
            return o;
        });
        s.routes.put("/stat/event/postLog", r -> {
            s.db.getAsJsonArray("statLogs").addAll(JsonParser.parseString(r.need("logs")).getAsJsonArray());
            return null;
        });
        s.routes.put("/launchad/getLaunchad", r -> {
            JsonObject ad = StandInServer.found(s.find("launchAds", "status", "1"));
            if (!ad.has("contentUrl")) {
                ad.addProperty("contentUrl", s.serve(zip(ad.get("fileName").getAsString(), poster())));
            }
            return ad;
        });
        s.routes.put("/user/getBizSignature", this::bizSignature);

        s.routes.put("/appkey/isTrustedApp", r -> {
            JsonObject app = s.find("oauthApps", "appKey", r.need("appKey"));
            return new JsonPrimitive(app != null && app.get("trusted").getAsBoolean() ? "YES" : "NO");
        });
        s.routes.put("/oauth2/authorization", r -> {
            r.user();
            StandInServer.found(s.find("oauthApps", "appKey", r.need("client_id")));
            if (!"code".equals(r.need("response_type"))) {
                throw new StandInServer.Fail(400, "不支持的授权类型");
            }
            JsonObject code = StandInServer.fill(new JsonObject(), r, new String[0]);
            code.addProperty("code", UUID.randomUUID().toString());
            code.add("userId", r.user.get("id"));
            s.db.getAsJsonArray("oauthCodes").add(code);
            String redirect = r.need("redirect_uri");
            return new JsonPrimitive(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code.get("code").getAsString()
                    + (r.params.containsKey("state") ? "&state=" + r.params.get("state") : ""));
        });

        s.routes.put("/qrcode/newQRCode", r -> {
            JsonObject q = StandInServer.fill(new JsonObject(), r, new String[0]);
            q.addProperty("qrid", UUID.randomUUID().toString());
            q.addProperty("url", "http://127.0.0.1:" + s.getPort() + "/qr?qrid=" + q.get("qrid").getAsString());
            q.addProperty("status", 1);
            q.addProperty("createTime", System.currentTimeMillis());
            s.db.getAsJsonArray("qrcodes").add(q);
            return q;
        });
        s.routes.put("/qrcode/getQRCodeInfo", s.get("qrcodes", "qrid"));
        s.routes.put("/barcode/checkBarcode", s.get("barcodes", "barcode"));
    }

    /** The user's signature for the business pages: an HMAC of his id, the time and a random number under the app's key. */
    private JsonObject bizSignature(StandInServer.Req r) {
        JsonObject key = s.db.getAsJsonArray("bizKeys").get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("id", r.user().get("id"));
        o.add("name", r.user.get("nickName"));
        o.add("appKey", key.get("appKey"));
        o.addProperty("timeStamp", System.currentTimeMillis());
        o.addProperty("randomNum", random.nextInt(100000));
        String text = "appKey=" + key.get("appKey").getAsString() + "&id=" + o.get("id").getAsString()
                + "&randomNum=" + o.get("randomNum").getAsString() + "&timeStamp=" + o.get("timeStamp").getAsString();
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.get("secret").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            o.addProperty("signature", Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static byte[] poster() {
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 36; x++) {
                image.setRGB(x, y, 0x1E88E5 + y * 0x000300);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] zip(String name, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(data);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
