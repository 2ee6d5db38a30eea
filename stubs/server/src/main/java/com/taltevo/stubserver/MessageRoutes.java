// Stand-in for the message and push servers: each user's messages, fetched from the last one the device has, and the pushes that tell a logged-on device of new ones (P4).
package com.taltevo.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class MessageRoutes implements StandInServer.Module {

    private static final String OPEN_MSG_SESSION = "11";

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/message.json");
        s.routes.put("/user/sendMessage", this::send);
        s.routes.put("/user/fetchPastToRecentMessages", this::fetch);
        // what waits for the user's device, handed out once
        s.routes.put("/pusher/recentMessages", r -> {
            long uid = r.user().get("id").getAsLong();
            List<JsonObject> mine = ForumRoutes.where(s, "pushes", p -> ForumRoutes.lng(p, "uid") == uid);
            s.db.getAsJsonArray("pushes").asList().removeAll(mine);
            return StandInServer.array(mine);
        });
    }

    private JsonElement send(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject m = StandInServer.fill(new JsonObject(), r, new String[]{"channels", "meta"});
        m.addProperty("id", ForumRoutes.next(s, "messages"));
        m.add("senderUid", u.get("id"));
        m.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray("messages").add(m);
        for (long uid : recipients(m)) {
            JsonObject p = new JsonObject();
            p.addProperty("uid", uid);
            p.addProperty("alert", summary(m));
            p.addProperty("action", OPEN_MSG_SESSION);
            p.add("extra", meta(m, uid));
            s.db.getAsJsonArray("pushes").add(p);
        }
        return null;
    }

    /** The user's messages after the anchor (a store sequence), oldest first, a page at a time. */
    private JsonElement fetch(StandInServer.Req r) {
        long uid = r.user().get("id").getAsLong();
        long anchor = Long.parseLong(r.params.getOrDefault("anchor", "0").isEmpty() ? "0" : r.params.get("anchor"));
        List<JsonObject> list = ForumRoutes.where(s, "messages", m -> ForumRoutes.lng(m, "appId") == r.num("appId", 1)
                && ForumRoutes.lng(m, "id") > anchor && recipients(m).contains(uid));
        list.sort((a, b) -> Long.compare(ForumRoutes.lng(a, "id"), ForumRoutes.lng(b, "id")));
        int count = r.num("count", 20);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list.subList(0, Math.min(count, list.size()))) {
            JsonObject o = m.deepCopy();
            o.add("storeSequence", m.get("id"));
            o.add("meta", meta(m, uid));
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("messages", StandInServer.array(out));
        o.add("nextPageAnchor", list.size() > count ? out.get(count - 1).get("storeSequence") : null);
        return o;
    }

    /** Who gets a message: the users among its channels and the active members of its groups, not its sender. */
    private Set<Long> recipients(JsonObject m) {
        Set<Long> uids = new LinkedHashSet<>();
        for (JsonElement e : m.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String token = c.get("channelToken").getAsString();
            if ("user".equals(c.get("channelType").getAsString())) {
                uids.add(Long.parseLong(token));
            } else if ("group".equals(c.get("channelType").getAsString())) {
                for (JsonObject member : ForumRoutes.where(s, "groupMembers", g -> g.get("groupId").getAsString().equals(token) && ForumRoutes.lng(g, "memberStatus") == 3)) {
                    uids.add(ForumRoutes.lng(member, "memberId"));
                }
            }
        }
        uids.remove(ForumRoutes.lng(m, "senderUid"));
        return uids;
    }

    /** The sender's meta, plus what the notice of a message tells the recipient's app: open the session with the sender or the group, and who sent it. */
    private JsonObject meta(JsonObject m, long uid) {
        long sender = ForumRoutes.lng(m, "senderUid");
        JsonObject data = new JsonObject();
        data.addProperty("srcChannel", "user");
        data.addProperty("srcChannelId", sender);
        data.addProperty("dstChannel", "user");
        data.addProperty("dstChannelId", uid);
        for (JsonElement e : m.getAsJsonArray("channels")) {
            if ("group".equals(e.getAsJsonObject().get("channelType").getAsString())) {
                data.addProperty("dstChannel", "group");
                data.addProperty("dstChannelId", e.getAsJsonObject().get("channelToken").getAsLong());
            }
        }
        data.addProperty("senderUid", sender);
        JsonObject user = s.find("users", "id", String.valueOf(sender));
        JsonObject meta = m.has("meta") ? m.getAsJsonObject("meta").deepCopy() : new JsonObject();
        meta.addProperty("actionType", OPEN_MSG_SESSION);
        meta.addProperty("actionData", data.toString());
        meta.add("senderName", user == null ? null : user.get("nickName"));
        return meta;
    }

    private static String summary(JsonObject m) {
        String type = m.has("bodyType") ? m.get("bodyType").getAsString() : "TEXT";
        return "IMAGE".equals(type) ? "[图片]" : "AUDIO".equals(type) ? "[语音]" : "TEXT".equals(type) ? m.get("body").getAsString() : "[链接]";
    }
}
