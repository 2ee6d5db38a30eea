// Stand-in for the app's back end: public groups, clubs, group chats and their members, broadcasts, notification settings (P4).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Registers handlers on the shared StandInServer for groups, memberships, admin requests,
 * broadcasts and notification settings, all kept as JSON rows in the server's db and seeded from
 * /seed/group.json. register must run first, because it stores the server that every helper reads.
 * Membership rows link a user to a group by groupId and memberId. A memberStatus of 3 counts as
 * active, and memberRole is 4, 5 or 7 for creator, admin and member; members sorts by that role
 * number, so the creator comes first. view returns a deep copy of a group with the caller's role
 * and status and the count of active members added. Joining a group with joinPolicy 1 adds a row
 * with status 2, and any other join adds an active row. leave with active false removes only a row
 * that is not active, and with active true removes only an active one.
 */
class GroupRoutes implements StandInServer.Module {

    private static final int ACTIVE = 3;
    private static final int CREATOR = 4;
    private static final int ADMIN = 5;
    private static final int MEMBER = 7;

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/group.json");
        s.routes.put("/group/getGroup", r -> view(group(r), r));
        s.routes.put("/group/listUserGroups", r -> groups(r, g -> status(g, r) == ACTIVE));
        s.routes.put("/group/listPublicGroup", r -> groups(r, g -> ForumRoutes.lng(g, "privateFlag") == 0 && status(g, r) == ACTIVE));
        s.routes.put("/group/listGroupsByNamespaceId", r -> publicGroups(r, r.params.getOrDefault("keywords", "")));
        s.routes.put("/admin/group/searchGroup", r -> publicGroups(r, r.params.getOrDefault("queryString", "")));
        s.routes.put("/ui/group/listNearbyGroupByScene", r -> {
            // pages by their number, from 1
            r.params.put("pageAnchor", String.valueOf((r.num("pageOffset", 1) - 1) * r.num("pageSize", 20)));
            return publicGroups(r, "");
        });
        s.routes.put("/group/getGroupParameters", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("createFlag", 1);
            o.addProperty("memberPostFlag", 1);
            o.addProperty("adminBroadcastFlag", 1);
            return o;
        });
        s.routes.put("/group/createGroup", this::create);
        s.routes.put("/group/updateGroup", r -> {
            JsonObject g = group(r);
            StandInServer.fill(g, r, new String[0]).remove("groupId");
            g.add("avatarUrl", g.get("avatar"));
            return view(g, r);
        });
        s.routes.put("/group/deleteGroupById", r -> {
            r.user();
            JsonObject g = group(r);
            s.db.getAsJsonArray("groups").remove(g);
            s.db.getAsJsonArray("groupMembers").asList().removeIf(m -> m.getAsJsonObject().get("groupId").equals(g.get("id")));
            return null;
        });
        s.routes.put("/group/requestToJoinGroup", r -> join(r, ForumRoutes.lng(group(r), "joinPolicy") == 1 ? 2 : ACTIVE));
        s.routes.put("/group/requestToJoinGroupByQRCode", r -> join(r, ACTIVE));
        s.routes.put("/group/cancelGroupRequest", r -> leave(r, false));
        s.routes.put("/group/leaveGroup", r -> leave(r, true));
        s.routes.put("/group/quitAndTransferPrivilege", r -> {
            JsonObject g = group(r);
            for (JsonObject m : members(g, ACTIVE)) {
                if (ForumRoutes.lng(m, "memberId") != ForumRoutes.uid(r)) {
                    m.addProperty("memberRole", CREATOR);
                    g.add("creatorUid", m.get("memberId"));
                    break;
                }
            }
            return leave(r, true);
        });
        s.routes.put("/group/inviteToJoinGroup", r -> {
            JsonObject g = group(r);
            for (JsonElement uid : JsonParser.parseString(r.need("userIds")).getAsJsonArray()) {
                if (member(g, uid.getAsLong()) == null) {
                    add(g, StandInServer.found(s.find("users", "id", uid.getAsString())), MEMBER, ACTIVE);
                }
            }
            return null;
        });
        s.routes.put("/group/revokeGroupMemberList", r -> {
            JsonObject g = group(r);
            JsonArray uids = JsonParser.parseString(r.need("userIds")).getAsJsonArray();
            s.db.getAsJsonArray("groupMembers").asList().removeIf(m -> m.getAsJsonObject().get("groupId").equals(g.get("id")) && uids.contains(m.getAsJsonObject().get("memberId")));
            return null;
        });
        s.routes.put("/group/listMemberInRole", r -> {
            JsonArray roles = JsonParser.parseString(r.need("roleIds")).getAsJsonArray();
            List<JsonObject> list = members(group(r), ACTIVE);
            list.removeIf(m -> !roles.contains(m.get("memberRole")));
            return StandInServer.page(r, list, "members");
        });
        s.routes.put("/group/listMemberInStatus", r -> StandInServer.page(r, members(group(r), r.num("status", ACTIVE)), "members"));
        s.routes.put("/group/inviteToBeAdmin", r -> role(r, ADMIN));
        s.routes.put("/group/revokeAdminRole", r -> role(r, MEMBER));
        s.routes.put("/bulletin/requestAdminRole", r -> {
            JsonObject g = group(r);
            if (adminRequest(g, r) == null) {
                JsonObject q = new JsonObject();
                q.add("groupId", g.get("id"));
                q.add("userId", r.user().get("id"));
                q.addProperty("status", 1);
                s.db.getAsJsonArray("adminRequests").add(q);
            }
            return null;
        });
        s.routes.put("/bulletin/getAdminRoleStatus", r -> {
            JsonObject g = group(r);
            JsonObject m = member(g, ForumRoutes.uid(r));
            JsonObject q = adminRequest(g, r);
            return new JsonPrimitive(m != null && ForumRoutes.lng(m, "memberRole") == ADMIN ? 2 : q == null ? 0 : ForumRoutes.lng(q, "status"));
        });
        s.routes.put("/bulletin/resignAdminRole", r -> {
            JsonObject g = group(r);
            s.db.getAsJsonArray("adminRequests").remove(adminRequest(g, r));
            StandInServer.found(member(g, r.user().get("id").getAsLong())).addProperty("memberRole", MEMBER);
            return null;
        });

        s.routes.put("/group/createBroadcast", r -> {
            JsonObject u = r.user();
            JsonObject b = StandInServer.fill(new JsonObject(), r, new String[0]);
            b.addProperty("broadcastToken", UUID.randomUUID().toString());
            b.add("creatorUid", u.get("id"));
            b.add("creatorName", u.get("nickName"));
            b.addProperty("createTime", System.currentTimeMillis());
            s.db.getAsJsonArray("broadcasts").add(b);
            return b;
        });
        s.routes.put("/group/listBroadcasts", r -> StandInServer.page(r, ForumRoutes.sort(s.rows("broadcasts", r), "createTime", true), "broadcasts"));
        s.routes.put("/group/getBroadcastByToken", this::broadcast);
        s.routes.put("/group/deleteBroadcastByToken", r -> {
            r.user();
            s.db.getAsJsonArray("broadcasts").remove(s.find("broadcasts", "broadcastToken", r.need("broadcastToken")));
            return null;
        });
        s.routes.put("/group/getRemainBroadcastCount", r -> {
            long today = System.currentTimeMillis() - 24 * 3600 * 1000L;
            JsonObject o = new JsonObject();
            o.addProperty("count", Math.max(0, 3 - ForumRoutes.where(s, "broadcasts", b -> b.get("ownerId").getAsString().equals(r.need("groupId")) && ForumRoutes.lng(b, "createTime") > today).size()));
            return o;
        });

        s.routes.put("/user/getUserSnapshotInfo", r -> StandInServer.pub(StandInServer.found(s.find("users", "id", r.need("uid")))));
        s.routes.put("/user/getUserNotificationSetting", r -> setting(r));
        s.routes.put("/user/updateUserNotificationSetting", r -> {
            JsonObject o = setting(r);
            o.addProperty("muteFlag", Byte.valueOf(r.need("muteFlag")));
            return o;
        });
    }

    private JsonObject group(StandInServer.Req r) {
        return StandInServer.found(s.find("groups", "id", r.need("groupId")));
    }

    private JsonObject member(JsonObject g, long uid) {
        for (JsonObject m : ForumRoutes.where(s, "groupMembers", m -> m.get("groupId").equals(g.get("id")) && ForumRoutes.lng(m, "memberId") == uid)) {
            return m;
        }
        return null;
    }

    /** The group's members in one status, the creator and managers first. */
    private List<JsonObject> members(JsonObject g, int status) {
        List<JsonObject> list = ForumRoutes.where(s, "groupMembers", m -> m.get("groupId").equals(g.get("id")) && ForumRoutes.lng(m, "memberStatus") == status);
        list.sort((a, b) -> Long.compare(ForumRoutes.lng(a, "memberRole"), ForumRoutes.lng(b, "memberRole")));
        return list;
    }

    private long status(JsonObject g, StandInServer.Req r) {
        JsonObject m = member(g, ForumRoutes.uid(r));
        return m == null ? 0 : ForumRoutes.lng(m, "memberStatus");
    }

    /** A group as the user sees it: the user's role and member status, and the count of active members. */
    private JsonObject view(JsonObject g, StandInServer.Req r) {
        JsonObject o = g.deepCopy();
        JsonObject m = member(g, ForumRoutes.uid(r));
        o.add("memberRole", m == null ? null : m.get("memberRole"));
        o.addProperty("memberStatus", m == null ? 0 : ForumRoutes.lng(m, "memberStatus"));
        o.addProperty("memberCount", members(g, ACTIVE).size());
        // the page that a scanned group QR code opens: the app's download, with the code's qrid
        o.addProperty("scanDownloadUrl", "http://127.0.0.1:" + s.getPort() + "/download");
        return o;
    }

    private JsonElement groups(StandInServer.Req r, Predicate<JsonObject> test) {
        r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : ForumRoutes.where(s, "groups", test)) {
            out.add(view(g, r));
        }
        return StandInServer.array(out);
    }

    private JsonElement publicGroups(StandInServer.Req r, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : s.rows("groups", r)) {
            if (ForumRoutes.lng(g, "privateFlag") == 0 && g.get("name").getAsString().contains(keyword)) {
                out.add(view(g, r));
            }
        }
        return StandInServer.page(r, out, "groups");
    }

    private JsonObject add(JsonObject g, JsonObject u, int role, int status) {
        JsonObject m = new JsonObject();
        m.addProperty("id", ForumRoutes.next(s, "groupMembers"));
        m.add("groupId", g.get("id"));
        m.add("groupName", g.get("name"));
        m.addProperty("memberType", "EhUsers");
        m.add("memberId", u.get("id"));
        m.addProperty("memberRole", role);
        m.add("memberNickName", u.get("nickName"));
        m.add("memberAvatarUrl", u.get("avatarUrl"));
        m.addProperty("memberStatus", status);
        m.add("cellPhone", u.getAsJsonArray("phones").get(0));
        m.add("memberPhone", m.get("cellPhone"));
        m.addProperty("phonePrivateFlag", 0);
        m.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray("groupMembers").add(m);
        return m;
    }

    private JsonElement create(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject g = StandInServer.fill(new JsonObject(), r, new String[0]);
        JsonObject forum = new JsonObject();
        forum.addProperty("id", ForumRoutes.next(s, "forums"));
        forum.add("name", g.get("name"));
        s.db.getAsJsonArray("forums").add(forum);
        g.addProperty("id", ForumRoutes.next(s, "groups"));
        g.add("avatarUrl", g.get("avatar"));
        g.addProperty("discriminator", "group");
        g.add("creatorUid", u.get("id"));
        g.add("owningForumId", forum.get("id"));
        JsonObject category = g.has("categoryId") ? s.find("categories", "id", g.get("categoryId").getAsString()) : null;
        g.add("categoryName", category == null ? null : category.get("name"));
        g.addProperty("createTime", System.currentTimeMillis());
        if (!g.has("name")) {
            g.addProperty("name", "");
            g.addProperty("isNameEmptyBefore", 1);
        }
        s.db.getAsJsonArray("groups").add(g);
        add(g, u, CREATOR, ACTIVE);
        return view(g, r);
    }

    private JsonElement join(StandInServer.Req r, int status) {
        JsonObject g = group(r);
        if (member(g, r.user().get("id").getAsLong()) == null) {
            add(g, r.user, MEMBER, status);
        }
        return view(g, r);
    }

    /** Leaves the group, or with active false takes back a request to join that is still waiting. */
    private JsonElement leave(StandInServer.Req r, boolean active) {
        JsonObject g = group(r);
        JsonObject m = StandInServer.found(member(g, r.user().get("id").getAsLong()));
        if (active == (ForumRoutes.lng(m, "memberStatus") == ACTIVE)) {
            s.db.getAsJsonArray("groupMembers").remove(m);
        }
        s.db.getAsJsonArray("adminRequests").remove(adminRequest(g, r));
        return null;
    }

    private JsonElement role(StandInServer.Req r, int role) {
        r.user();
        StandInServer.found(member(group(r), Long.parseLong(r.need("userId")))).addProperty("memberRole", role);
        return null;
    }

    private JsonObject adminRequest(JsonObject g, StandInServer.Req r) {
        for (JsonObject q : ForumRoutes.where(s, "adminRequests", q -> q.get("groupId").equals(g.get("id")) && ForumRoutes.lng(q, "userId") == ForumRoutes.uid(r))) {
            return q;
        }
        return null;
    }

    private JsonElement broadcast(StandInServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("broadcast", StandInServer.found(s.find("broadcasts", "broadcastToken", r.need("broadcastToken"))));
        return o;
    }

    /** The user's mute setting for a user or group conversation, kept from the first ask on. */
    private JsonObject setting(StandInServer.Req r) {
        String type = r.need("targetType");
        String target = r.need("targetId");
        long uid = r.user().get("id").getAsLong();
        for (JsonObject o : ForumRoutes.where(s, "notificationSettings", o -> ForumRoutes.lng(o, "userId") == uid && o.get("targetType").getAsString().equals(type) && o.get("targetId").getAsString().equals(target))) {
            return o;
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", uid);
        o.addProperty("targetType", type);
        o.addProperty("targetId", target);
        o.addProperty("muteFlag", 0);
        s.db.getAsJsonArray("notificationSettings").add(o);
        return o;
    }
}
