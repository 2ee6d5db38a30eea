// Stand-in for the app's back end: door access (doors, the users' QR and Bluetooth keys, grants, lock activation and messages), community Wi-Fi and property repair tasks (P11).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

class AccessRoutes implements StandInServer.Module {

    /** Lock message commands: 2 initialises a lock with its key, 5 sets its clock (see CmdHelper). */
    private static final int CMD_ACTIVE = 2, CMD_SET_TIME = 5;
    /** Task states (PmTaskStatus): to do are 1 and 2, done are 3 to 5. */
    private static final int UNPROCESSED = 1, PROCESSING = 2, PROCESSED = 3, CLOSED = 4;

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/access.json");

        s.routes.put("/aclink/listDoorAccessQRKey", this::qrKeys);
        s.routes.put("/aclink/updateAndQueryQR", this::qrKeys);
        s.routes.put("/aclink/listAesUserKey", r -> AccountRoutes.wrap("aesUserKeys", StandInServer.array(keys(r))));
        s.routes.put("/aclink/createDoorAuth", r -> grant(r, 1));
        s.routes.put("/aclink/createDoorVistor", r -> grant(r, 2));
        s.routes.put("/aclink/listAuthHistory", r -> {
            long uid = ForumRoutes.uid(r);
            List<JsonObject> mine = ForumRoutes.where(s, "aclinkAuths", a -> ForumRoutes.lng(a, "creatorUid") == uid);
            return StandInServer.page(r, ForumRoutes.sort(mine, "createTime", true), "dtos");
        });
        s.routes.put("/aclink/deleteDoorAuth", r -> {
            JsonObject auth = StandInServer.found(s.find("aclinkAuths", "id", r.need("authId")));
            if (ForumRoutes.lng(auth, "creatorUid") != ForumRoutes.uid(r)) {
                throw new StandInServer.Fail(403, "无权删除该授权");
            }
            s.db.getAsJsonArray("aclinkAuths").remove(auth);
            s.db.getAsJsonArray("aclinkUserKeys").remove(s.find("aclinkUserKeys", "authId", r.params.get("authId")));
            return null;
        });
        s.routes.put("/aclink/getDoorAccessByHardwareId", r -> {
            JsonArray ids = JsonParser.parseString(r.need("hardwareIds")).getAsJsonArray();
            List<JsonObject> doors = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject door = door(id.getAsString());
                if (door != null) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "hardwareId", "linkStatus", "version"}) {
                        o.add(k, door.get(k));
                    }
                    o.addProperty("role", keyOf(r, door) != null ? 1 : 0);
                    doors.add(o);
                }
            }
            JsonObject o = ForumRoutes.wrap("doors", doors);
            o.addProperty("role", 1);
            return o;
        });
        s.routes.put("/org/listCommunitiesByOrganizationId", r -> ForumRoutes.wrap("communities", s.rows("communities", new StandInServer.Req())));
        s.routes.put("/aclink/activing", this::activing);
        s.routes.put("/aclink/active", r -> {
            JsonObject door = StandInServer.found(s.find("aclinkDoors", "id", r.need("doorId")));
            if (!door.get("hardwareId").getAsString().equalsIgnoreCase(r.need("hardwareId"))) {
                throw new StandInServer.Fail(400, "门禁设备不匹配");
            }
            door.addProperty("active", true);
            return null;
        });
        s.routes.put("/aclink/queryMessages", r -> messages(r, false));
        s.routes.put("/aclink/syncTimer", r -> messages(r, true));

        s.routes.put("/wifi/listWifiSetting", r -> StandInServer.page(r, wifis(r), "requests"));
        s.routes.put("/wifi/verifyWifi", r -> {
            String ssid = r.need("ssid");
            // 0: a community network, whose portal login the app does next
            if (wifis(r).stream().noneMatch(w -> w.get("ssid").getAsString().equals(ssid))) {
                throw new StandInServer.Fail(404, "不是园区无线网络: " + ssid);
            }
            return AccountRoutes.wrap("status", new JsonPrimitive(0));
        });

        s.routes.put("/pmtask/listTaskCategories", this::categories);
        s.routes.put("/pmtask/getUserRelatedAddressesByCommunity", this::addresses);
        s.routes.put("/pmtask/createTaskHistoryAddress", r -> {
            r.user();
            JsonObject o = new JsonObject();
            o.addProperty("id", ForumRoutes.next(s, "pmHistoryAddresses"));
            o.addProperty("userId", ForumRoutes.uid(r));
            o.addProperty("ownerId", Long.parseLong(r.params.getOrDefault("ownerId", "0")));
            o.addProperty("address", r.need("address"));
            o.addProperty("buildingName", r.params.get("buildingName"));
            s.db.getAsJsonArray("pmHistoryAddresses").add(o);
            return null;
        });
        s.routes.put("/pmtask/deleteTaskHistoryAddress", r -> {
            JsonObject a = StandInServer.found(s.find("pmHistoryAddresses", "id", r.need("id")));
            s.db.getAsJsonArray("pmHistoryAddresses").remove(a);
            return null;
        });
        s.routes.put("/pmtask/createTask", this::createTask);
        s.routes.put("/pmtask/listUserTasks", r -> {
            boolean done = Integer.parseInt(r.need("status")) == 2;
            long community = Long.parseLong(r.need("ownerId"));
            List<JsonObject> out = ForumRoutes.where(s, "pmTasks", t -> ForumRoutes.lng(t, "ownerId") == community
                    && (ForumRoutes.lng(t, "status") >= PROCESSED) == done);
            return StandInServer.page(r, ForumRoutes.sort(out, "createTime", true), "requests");
        });
        s.routes.put("/pmtask/getTaskDetail", r -> task(r));
        s.routes.put("/pmtask/completeTask", r -> step(r, "COMPLETETASK", PROCESSED, "processedTime", r.need("content")));
        s.routes.put("/pmtask/closeTask", r -> step(r, "CLOSETASK", CLOSED, "closedTime", r.need("content")));
        s.routes.put("/pmtask/assignTask", r -> {
            JsonObject staff = StandInServer.found(s.find("pmStaff", "userId", r.need("targetId")));
            return step(r, "ASSIGNTASK", PROCESSING, "processingTime", "已分配给 " + staff.get("contactName").getAsString());
        });
        s.routes.put("/pmtask/getPrivileges", r -> {
            JsonObject staff = staff(r, Long.parseLong(r.need("communityId")));
            return AccountRoutes.wrap("privileges", staff == null ? new JsonArray() : staff.get("privileges"));
        });
        s.routes.put("/pmtask/listOperatePersonnels", r -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject staff : ForumRoutes.where(s, "pmStaff", st -> st.get("privileges").getAsJsonArray().toString().contains("COMPLETETASK"))) {
                JsonObject m = new JsonObject();
                m.add("id", staff.get("userId"));
                m.add("targetId", staff.get("userId"));
                m.add("contactName", staff.get("contactName"));
                m.addProperty("proccesingTaskCount", ForumRoutes.where(s, "pmTasks", t -> ForumRoutes.lng(t, "status") == PROCESSING
                        && ForumRoutes.lng(t, "operatorUid") == staff.get("userId").getAsLong()).size());
                members.add(m);
            }
            return ForumRoutes.wrap("members", members);
        });
        s.routes.put("/pmtask/listOrganizationCommunityByUser", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : ForumRoutes.where(s, "pmStaff", st -> ForumRoutes.lng(st, "userId") == ForumRoutes.uid(r))) {
                out.add(s.find("communities", "id", staff.get("communityId").getAsString()));
            }
            return ForumRoutes.wrap("communities", out);
        });
        s.routes.put("/admin/org/listPmBuildings", r -> {
            StandInServer.Req q = new StandInServer.Req();
            q.params.put("communityId", r.need("communityId"));
            List<JsonObject> buildings = s.rows("buildings", q);
            return StandInServer.page(r, buildings, "buildings");
        });
        s.routes.put("/address/listCommunityApartmentsByBuildingName", s.routes.get("/address/listApartmentsByBuildingName"));
    }

    // Door access

    private JsonObject door(String hardwareId) {
        for (JsonObject d : ForumRoutes.where(s, "aclinkDoors", d -> d.get("hardwareId").getAsString().equalsIgnoreCase(hardwareId))) {
            return d;
        }
        return null;
    }

    /** The user's Bluetooth keys, each with its door's lock address, name and key. */
    private List<JsonObject> keys(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : owned("aclinkUserKeys", r)) {
            JsonObject door = s.find("aclinkDoors", "id", k.get("doorId").getAsString());
            if (door == null || !door.get("active").getAsBoolean()) {
                continue;
            }
            JsonObject o = k.deepCopy();
            o.add("hardwareId", door.get("hardwareId"));
            o.add("doorName", door.get("name"));
            o.add("secret", door.get("secret"));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> owned(String coll, StandInServer.Req r) {
        long uid = r.user().get("id").getAsLong();
        return ForumRoutes.where(s, coll, k -> ForumRoutes.lng(k, "userId") == uid);
    }

    private JsonObject keyOf(StandInServer.Req r, JsonObject door) {
        for (JsonObject k : keys(r)) {
            if (k.get("doorId").getAsLong() == door.get("id").getAsLong()) {
                return k;
            }
        }
        return null;
    }

    private JsonElement qrKeys(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : owned("aclinkQrKeys", r)) {
            JsonObject o = k.deepCopy();
            o.addProperty("currentTime", System.currentTimeMillis());
            out.add(o);
        }
        JsonObject o = ForumRoutes.wrap("keys", out);
        o.addProperty("qrTimeout", 60000);
        return o;
    }

    /** A grant of one of the user's doors to a phone: the grantee, if a user, gets a key for its time. */
    private JsonElement grant(StandInServer.Req r, int authType) {
        r.user();
        String phone = r.params.getOrDefault("phone", "").trim();
        if (phone.isEmpty()) {
            throw new StandInServer.Fail(400, "请输入被授权人手机号");
        }
        JsonObject door = StandInServer.found(s.find("aclinkDoors", "id", r.need("doorId")));
        if (keyOf(r, door) == null) {
            throw new StandInServer.Fail(403, "您没有该门禁的钥匙，无法授权");
        }
        JsonObject grantee = s.find("users", "identifierToken", phone);
        JsonObject o = new JsonObject();
        o.addProperty("id", ForumRoutes.next(s, "aclinkAuths"));
        o.add("creatorUid", r.user.get("id"));
        o.add("doorId", door.get("id"));
        o.add("doorName", door.get("name"));
        String name = r.params.getOrDefault("userName", "").trim();
        o.addProperty("userName", grantee != null ? grantee.get("nickName").getAsString() : name.isEmpty() ? null : name);
        o.addProperty("phone", phone);
        o.addProperty("authType", authType);
        o.addProperty("validFromMs", Long.parseLong(r.need("validFromMs")));
        o.addProperty("validEndMs", Long.parseLong(r.need("validEndMs")));
        o.addProperty("organization", r.params.get("organization"));
        o.addProperty("description", r.params.get("description"));
        o.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray("aclinkAuths").add(o);
        if (grantee != null) {
            JsonObject key = new JsonObject();
            key.addProperty("id", ForumRoutes.next(s, "aclinkUserKeys"));
            key.add("userId", grantee.get("id"));
            key.add("doorId", door.get("id"));
            key.add("authId", o.get("id"));
            key.addProperty("keyType", 2);
            key.addProperty("createTimeMs", System.currentTimeMillis());
            key.add("expireTimeMs", o.get("validEndMs"));
            s.db.getAsJsonArray("aclinkUserKeys").add(key);
        }
        return o;
    }

    /** A new lock is registered as a door of the owner; its activation message carries the door's key. */
    private JsonElement activing(StandInServer.Req r) {
        r.user();
        String hardwareId = r.need("hardwareId");
        JsonObject door = door(hardwareId);
        if (door != null && door.get("active").getAsBoolean()) {
            throw new StandInServer.Fail(400, "该门禁已激活");
        }
        if (door == null) {
            door = new JsonObject();
            door.addProperty("id", ForumRoutes.next(s, "aclinkDoors"));
            door.addProperty("hardwareId", hardwareId.toUpperCase());
            door.addProperty("linkStatus", 0);
            door.addProperty("secret", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().substring(0, 16).getBytes()));
            s.db.getAsJsonArray("aclinkDoors").add(door);
        }
        door.addProperty("name", r.need("name"));
        door.addProperty("description", r.params.get("description"));
        door.addProperty("version", r.params.get("firwareVer"));
        door.addProperty("communityId", 240001);
        door.addProperty("organizationId", Long.parseLong(r.params.getOrDefault("ownerId", "0")));
        door.addProperty("active", false);
        // the activating user holds the door's first key
        JsonObject key = new JsonObject();
        key.addProperty("id", ForumRoutes.next(s, "aclinkUserKeys"));
        key.add("userId", r.user.get("id"));
        key.add("doorId", door.get("id"));
        key.addProperty("authId", 0);
        key.addProperty("keyType", 1);
        key.addProperty("createTimeMs", System.currentTimeMillis());
        s.db.getAsJsonArray("aclinkUserKeys").add(key);
        return message(door, CMD_ACTIVE, door.get("secret").getAsString());
    }

    /** The messages waiting for a lock: a clock setting when asked to sync its time. */
    private JsonElement messages(StandInServer.Req r, boolean syncTime) {
        JsonObject door = StandInServer.found(door(r.need("hardwareId")));
        List<JsonObject> out = new ArrayList<>();
        if (syncTime) {
            long now = r.params.containsKey("currentTime") ? Long.parseLong(r.params.get("currentTime")) : System.currentTimeMillis();
            out.add(message(door, CMD_SET_TIME, Base64.getEncoder().encodeToString(Long.toString(now).getBytes())));
        }
        return ForumRoutes.wrap("outputs", out);
    }

    private static JsonObject message(JsonObject door, int cmd, String encrypted) {
        JsonObject body = new JsonObject();
        body.addProperty("cmd", cmd);
        body.addProperty("encrypted", encrypted);
        JsonObject o = new JsonObject();
        o.add("doorId", door.get("id"));
        o.add("body", body);
        return o;
    }

    // Wi-Fi

    private List<JsonObject> wifis(StandInServer.Req r) {
        String type = r.need("ownerType");
        long owner = Long.parseLong(r.need("ownerId"));
        return ForumRoutes.where(s, "wifiSettings", w -> w.get("ownerType").getAsString().equals(type) && ForumRoutes.lng(w, "ownerId") == owner);
    }

    // Property repair

    /** Categories under a parent (parentId, else the root taskCategoryId, else the roots), each with its children. */
    private JsonElement categories(StandInServer.Req r) {
        long parent = Long.parseLong(r.params.getOrDefault("parentId", r.params.getOrDefault("taskCategoryId", "0")));
        return AccountRoutes.wrap("requests", StandInServer.array(children(parent)));
    }

    private List<JsonObject> children(long parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ForumRoutes.sort(ForumRoutes.where(s, "pmCategories", c -> ForumRoutes.lng(c, "parentId") == parent), "defaultOrder", false)) {
            JsonObject o = c.deepCopy();
            o.add("childrens", StandInServer.array(children(c.get("id").getAsLong())));
            out.add(o);
        }
        return out;
    }

    /** The user's (or, for a keyword, the phone's user's) families and companies in the community, and his earlier task addresses. */
    private JsonElement addresses(StandInServer.Req r) {
        r.user();
        String phone = r.params.getOrDefault("keyword", "").trim();
        JsonObject user = phone.isEmpty() ? r.user : s.find("users", "identifierToken", phone);
        long uid = user == null ? -1 : user.get("id").getAsLong();
        long community = Long.parseLong(r.need("ownerId"));
        List<JsonObject> families = ForumRoutes.where(s, "families", f -> ForumRoutes.lng(f, "communityId") == community
                && f.has("members") && f.getAsJsonArray("members").toString().contains("\"memberUid\":" + uid + ","));
        List<JsonObject> orgs = new ArrayList<>();
        for (JsonObject scene : ForumRoutes.where(s, "scenes", sc -> ForumRoutes.lng(sc, "userId") == uid)) {
            if (!"organization".equals(scene.get("entityType").getAsString()) || ForumRoutes.lng(scene, "communityId") != community) {
                continue;
            }
            long org = JsonParser.parseString(scene.get("entityContent").getAsString()).getAsJsonObject().get("id").getAsLong();
            for (JsonObject a : ForumRoutes.where(s, "orgAddresses", a -> ForumRoutes.lng(a, "organizationId") == org)) {
                JsonObject o = a.deepCopy();
                o.addProperty("address", scene.get("communityName").getAsString() + " " + a.get("buildingName").getAsString() + "-" + a.get("apartmentName").getAsString());
                orgs.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("familyList", StandInServer.array(families));
        o.add("organizationList", StandInServer.array(orgs));
        o.add("historyAddresses", StandInServer.array(ForumRoutes.where(s, "pmHistoryAddresses", a -> ForumRoutes.lng(a, "userId") == uid)));
        o.add("userName", user == null ? null : user.get("nickName"));
        return o;
    }

    private JsonElement createTask(StandInServer.Req r) {
        r.user();
        String content = r.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            throw new StandInServer.Fail(400, "服务内容不能为空");
        }
        JsonObject type = StandInServer.found(s.find("pmCategories", "id", r.need("taskCategoryId")));
        JsonObject category = r.params.containsKey("categoryId") ? StandInServer.found(s.find("pmCategories", "id", r.params.get("categoryId"))) : null;
        long now = System.currentTimeMillis();
        JsonObject t = new JsonObject();
        t.addProperty("id", ForumRoutes.next(s, "pmTasks"));
        t.addProperty("ownerType", r.need("ownerType"));
        t.addProperty("ownerId", Long.parseLong(r.need("ownerId")));
        t.addProperty("status", UNPROCESSED);
        t.addProperty("content", content);
        t.addProperty("address", r.params.get("address"));
        t.add("taskCategoryId", type.get("id"));
        t.add("taskCategoryName", type.get("name"));
        t.add("categoryId", category == null ? null : category.get("id"));
        t.add("categoryName", category == null ? null : category.get("name"));
        t.addProperty("requestorName", r.params.get("requestorName"));
        t.addProperty("requestorPhone", r.params.get("requestorPhone"));
        t.add("creatorUid", r.user.get("id"));
        t.addProperty("unprocessedTime", now);
        t.addProperty("createTime", now);
        JsonArray attachments = attachments(r);
        t.add("attachments", attachments);
        t.add("taskLogs", new JsonArray());
        log(t, UNPROCESSED, r.params.get("requestorName") + " 提交了服务", attachments);
        s.db.getAsJsonArray("pmTasks").add(t);
        return null;
    }

    private JsonObject task(StandInServer.Req r) {
        return StandInServer.found(s.find("pmTasks", "id", r.need("id")));
    }

    /** A step of a task by staff holding the privilege: its new state, when, and a log line. */
    private JsonElement step(StandInServer.Req r, String privilege, int status, String timeField, String content) {
        JsonObject t = task(r);
        JsonObject staff = staff(r, ForumRoutes.lng(t, "ownerId"));
        if (staff == null || !staff.get("privileges").getAsJsonArray().toString().contains("\"" + privilege + "\"")) {
            throw new StandInServer.Fail(403, "您没有处理该任务的权限");
        }
        if (ForumRoutes.lng(t, "status") >= PROCESSED) {
            throw new StandInServer.Fail(400, "该任务已处理");
        }
        t.addProperty("status", status);
        t.addProperty(timeField, System.currentTimeMillis());
        if (status == PROCESSING) {
            t.addProperty("operatorUid", Long.parseLong(r.params.get("targetId")));
        }
        log(t, status, content, attachments(r));
        return null;
    }

    private JsonObject staff(StandInServer.Req r, long community) {
        long uid = ForumRoutes.uid(r);
        r.user();
        for (JsonObject st : ForumRoutes.where(s, "pmStaff", st -> ForumRoutes.lng(st, "userId") == uid && ForumRoutes.lng(st, "communityId") == community)) {
            return st;
        }
        return null;
    }

    /** Attachments as sent (content uris) with the url they are served under. */
    private JsonArray attachments(StandInServer.Req r) {
        JsonArray out = new JsonArray();
        if (!r.params.containsKey("attachments")) {
            return out;
        }
        for (JsonElement e : JsonParser.parseString(r.params.get("attachments")).getAsJsonArray()) {
            String uri = e.getAsJsonObject().get("contentUri").getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("contentUrl", "http://127.0.0.1:" + s.getPort() + "/content/" + uri.substring(uri.lastIndexOf('/') + 1));
            out.add(a);
        }
        return out;
    }

    private static void log(JsonObject task, int status, String content, JsonArray attachments) {
        JsonObject l = new JsonObject();
        l.addProperty("status", status);
        l.addProperty("content", content);
        l.add("attachments", attachments);
        task.getAsJsonArray("taskLogs").add(l);
    }
}
