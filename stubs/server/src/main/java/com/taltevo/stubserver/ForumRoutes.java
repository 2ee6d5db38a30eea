// Stand-in for the app's back end: forum topics, comments, polls, activities, favourites, tags and categories (P3).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class ForumRoutes implements StandInServer.Module {

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/forum.json");
        s.routes.put("/forum/listTopics", r -> {
            // the information flow names the content category categoryId
            r.params.computeIfAbsent("contentCategory", k -> r.params.get("categoryId"));
            return posts(r, s.rows("posts", r));
        });
        s.routes.put("/forum/queryTopicsByCategory", r -> posts(r, byCategory(r)));
        s.routes.put("/org/queryOrgTopicsByCategory", r -> posts(r, byCategory(r)));
        s.routes.put("/ui/forum/listNoticeByScene", r -> posts(r, where(s, "posts", p -> lng(p, "contentCategory") == 1003)));
        s.routes.put("/user/listPostedTopicByOwnerId", r -> posts(r, where(s, "posts", p -> p.get("creatorUid").getAsString().equals(r.need("ownerUid")))));
        s.routes.put("/user/listUserFavoriteTopic", r -> posts(r, where(s, "posts", p -> has(p, "favoriteUids", uid(r)))));
        s.routes.put("/forum/getTopic", r -> view(topic(r), r));
        s.routes.put("/ui/forum/newTopicByScene", this::newTopic);
        s.routes.put("/forum/likeTopic", r -> like(r, true));
        s.routes.put("/forum/cancelLikeTopic", r -> like(r, false));
        s.routes.put("/admin/forum/deleteTopic", r -> {
            r.user();
            s.db.getAsJsonArray("posts").remove(topic(r));
            return null;
        });
        for (String path : new String[]{"/forum/updateFreeStuff", "/forum/updateLostAndFound", "/forum/updateUsedAndRental"}) {
            s.routes.put(path, r -> {
                r.user();
                JsonObject p = StandInServer.found(s.find("posts", "id", r.need("id")));
                JsonObject embed = JsonParser.parseString(p.get("embeddedJson").getAsString()).getAsJsonObject();
                embed.addProperty("status", Byte.valueOf(r.need("status")));
                p.addProperty("embeddedJson", embed.toString());
                return null;
            });
        }
        s.routes.put("/user/addUserFavorite", r -> favorite(r, true));
        s.routes.put("/user/cancelUserFavorite", r -> favorite(r, false));

        s.routes.put("/comment/listComments", r -> {
            List<JsonObject> all = sort(s.rows("comments", r), "createTime", true);
            JsonObject o = (JsonObject) StandInServer.page(r, all, "commentDtos");
            o.addProperty("commentCount", all.size());
            return o;
        });
        s.routes.put("/comment/addComment", this::addComment);
        s.routes.put("/comment/deleteComment", r -> {
            r.user();
            JsonObject c = StandInServer.found(s.find("comments", "id", r.need("id")));
            s.db.getAsJsonArray("comments").remove(c);
            count(c.get("ownerToken").getAsString(), -1);
            return null;
        });

        s.routes.put("/poll/showResult", r -> poll(s.find("polls", "id", r.need("pollId")), r));
        s.routes.put("/poll/detail", r -> pollPage(StandInServer.found(s.find("polls", "id", r.need("pollId")))));
        s.routes.put("/poll/vote", this::vote);

        s.routes.put("/ui/activity/listOfficialActivitiesByScene", r -> activities(r, s.rows("activities", r), a -> lng(a, "officialFlag") == 1));
        // a tab of activity categories names its category contentCategoryId
        s.routes.put("/ui/activity/listNearbyActivitiesByScene", r -> activities(r, s.rows("activities", r),
                a -> r.params.getOrDefault("contentCategoryId", "").isEmpty() || r.params.get("contentCategoryId").equals(a.get("categoryId").getAsString())));
        // the exchange hall sends category 0 when none is chosen
        s.routes.put("/activity/listActivitiesByNamespaceIdAndTag", r -> {
            if ("0".equals(r.params.get("categoryId"))) {
                r.params.remove("categoryId");
            }
            return activities(r, s.rows("activities", r), a -> true);
        });
        s.routes.put("/user/listPostedActivityByOwnerId", r -> activities(r, where(s, "activities", a -> true), a -> post(a).get("creatorUid").getAsString().equals(r.need("ownerUid"))));
        s.routes.put("/user/listUserFavoriteActivity", r -> activities(r, where(s, "activities", a -> true), a -> has(post(a), "favoriteUids", uid(r))));
        s.routes.put("/user/listSignupActivities", r -> activities(r, where(s, "activities", a -> true), a -> has(a, "signupUids", uid(r))));
        s.routes.put("/activity/signup", r -> enrol(r, "signupUids", true));
        s.routes.put("/activity/cancelSignup", r -> enrol(r, "signupUids", false));
        s.routes.put("/activity/checkin", r -> enrol(r, "checkinUids", true));
        s.routes.put("/activity/createSignupOrder", this::order);
        s.routes.put("/activity/getActivityVideoInfo", r -> activity(activity(r), r));
        s.routes.put("/activity/setActivityVideoInfo", r -> {
            r.user();
            JsonObject a = activity(r);
            a.addProperty("videoState", Byte.valueOf(r.need("state")));
            return activity(a, r);
        });
        s.routes.put("/activity/listActivityAttachments", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.rows("activityAttachments", r)) {
                // each file is served by this server
                JsonObject o = a.deepCopy();
                o.addProperty("contentUrl", "http://127.0.0.1:" + s.getPort() + "/activity/attachmentFile?attachmentId=" + a.get("id").getAsString());
                out.add(o);
            }
            return StandInServer.page(r, out, "attachments");
        });
        s.routes.put("/activity/attachmentFile", r -> new JsonPrimitive("<html><body>"
                + StandInServer.found(s.find("activityAttachments", "id", r.need("attachmentId"))).get("name").getAsString() + "</body></html>"));
        s.routes.put("/activity/downloadActivityAttachment", r -> {
            r.user();
            StandInServer.found(s.find("activityAttachments", "id", r.need("attachmentId")));
            return null;
        });
        s.routes.put("/activity/listActivityCategories", r -> wrap("activityCategories", s.rows("activityCategories", r)));
        s.routes.put("/activity/listActivityCategory", r -> wrap("activityCategoryList", s.rows("activityCategories", r)));
        s.routes.put("/org/checkOfficalPrivilegeByScene", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("officialFlag", r.user == null ? 0 : 1);
            return o;
        });

        s.routes.put("/hotTag/listHotTag", r -> StandInServer.array(s.rows("hotTags", r).subList(0, Math.min(r.num("pageSize", 10), s.rows("hotTags", r).size()))));
        s.routes.put("/hotTag/searchTag", r -> StandInServer.page(r, where(s, "hotTags", t -> t.get("name").getAsString().contains(r.params.getOrDefault("keyword", ""))), "tags"));
        s.routes.put("/category/listChildren", s.list("categories", null));
        s.routes.put("/category/listInterestCategories", r -> StandInServer.array(where(s, "categories", c -> c.get("parentId").getAsLong() == 0)));
        s.routes.put("/ui/forum/getTopicSentScope", s.list("topicScopes", null));
    }

    // Shared by the other parts' routes: the session's user id, flags kept as lists of user ids, sorting.

    static long uid(StandInServer.Req r) {
        return r.user == null ? 0 : r.user.get("id").getAsLong();
    }

    static long lng(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    static boolean has(JsonObject o, String field, long uid) {
        return o.has(field) && o.getAsJsonArray(field).contains(new JsonPrimitive(uid));
    }

    /** Adds or removes the user in a list of user ids; true if that changed the list. */
    static boolean mark(JsonObject o, String field, long uid, boolean on) {
        if (!o.has(field)) {
            o.add(field, new JsonArray());
        }
        if (has(o, field, uid) == on) {
            return false;
        }
        if (on) {
            o.getAsJsonArray(field).add(uid);
        } else {
            o.getAsJsonArray(field).remove(new JsonPrimitive(uid));
        }
        return true;
    }

    static List<JsonObject> sort(List<JsonObject> list, String field, boolean newestFirst) {
        Comparator<JsonObject> c = Comparator.comparingLong(o -> lng(o, field));
        list.sort(newestFirst ? c.reversed() : c);
        return list;
    }

    static JsonObject wrap(String field, List<JsonObject> list) {
        JsonObject o = new JsonObject();
        o.add(field, StandInServer.array(list));
        return o;
    }

    static List<JsonObject> where(StandInServer s, String coll, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(coll)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Topics of the category asked for; category 0 stands for every category. */
    private List<JsonObject> byCategory(StandInServer.Req r) {
        if ("0".equals(r.params.get("contentCategory"))) {
            r.params.remove("contentCategory");
        }
        return s.rows("posts", r);
    }

    /** A page of topics, newest first, without the categories the caller excludes, as the user sees them. */
    private JsonElement posts(StandInServer.Req r, List<JsonObject> list) {
        JsonArray excluded = r.params.containsKey("excludeCategories") ? JsonParser.parseString(r.params.get("excludeCategories")).getAsJsonArray() : new JsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sort(list, "createTime", true)) {
            if (!excluded.contains(new JsonPrimitive(lng(p, "contentCategory")))) {
                out.add(view(p, r));
            }
        }
        return StandInServer.page(r, out, "posts");
    }

    /** A topic with the user's like and favourite flags; a poll or activity embeds its current state for the user. */
    JsonObject view(JsonObject p, StandInServer.Req r) {
        JsonObject o = p.deepCopy();
        o.addProperty("likeFlag", has(p, "likeUids", uid(r)) ? 1 : 0);
        o.addProperty("favoriteFlag", has(p, "favoriteUids", uid(r)) ? 1 : 0);
        long app = lng(p, "embeddedAppId");
        if (app == 14) {
            o.addProperty("embeddedJson", poll(s.find("polls", "id", p.get("embeddedId").getAsString()), r).toString());
        } else if (app == 3) {
            o.addProperty("embeddedJson", activity(s.find("activities", "id", p.get("embeddedId").getAsString()), r).toString());
        }
        return o;
    }

    private JsonObject topic(StandInServer.Req r) {
        return StandInServer.found(s.find("posts", "id", r.need("topicId")));
    }

    static long next(StandInServer s, String coll) {
        long id = 0;
        for (JsonElement e : s.db.getAsJsonArray(coll)) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        return id + 1;
    }

    private JsonElement newTopic(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject p = StandInServer.fill(new JsonObject(), r, new String[]{"attachments"});
        long id = next(s, "posts");
        JsonObject forum = s.find("forums", "id", r.need("forumId"));
        p.addProperty("id", id);
        p.addProperty("topicId", id);
        p.addProperty("forumName", forum == null ? null : forum.get("name").getAsString());
        p.add("communityId", u.get("communityId"));
        p.add("creatorUid", u.get("id"));
        p.add("creatorNickName", u.get("nickName"));
        p.add("creatorAvatarUrl", u.get("avatarUrl"));
        p.addProperty("ownerToken", "topic-" + id);
        p.addProperty("createTime", System.currentTimeMillis());
        p.addProperty("childCount", 0);
        p.addProperty("likeCount", 0);
        p.addProperty("viewCount", 0);
        for (JsonElement a : p.has("attachments") ? p.getAsJsonArray("attachments") : new JsonArray()) {
            if (!a.getAsJsonObject().has("contentUrl")) {
                a.getAsJsonObject().addProperty("contentUrl", url(a.getAsJsonObject()));
            }
        }
        long app = lng(p, "embeddedAppId");
        if (app == 14 || app == 3) {
            JsonObject cmd = JsonParser.parseString(p.get("embeddedJson").getAsString()).getAsJsonObject();
            JsonObject e = new JsonObject();
            long eid = next(s, app == 14 ? "polls" : "activities");
            e.addProperty("id", eid);
            e.addProperty("postId", id);
            if (app == 14) {
                e.addProperty("pollId", eid);
                e.add("multiChoiceFlag", cmd.get("multiChoiceFlag"));
                e.add("anonymousFlag", cmd.get("anonymousFlag"));
                e.addProperty("processStatus", 1);
                JsonArray items = cmd.has("itemList") ? cmd.getAsJsonArray("itemList") : new JsonArray();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).getAsJsonObject().addProperty("itemId", i + 1);
                    items.get(i).getAsJsonObject().addProperty("voteCount", 0);
                }
                e.add("items", items);
                s.db.getAsJsonArray("polls").add(e);
            } else {
                for (String k : new String[]{"subject", "location", "startTime", "tag", "checkinFlag", "confirmFlag"}) {
                    e.add(k, cmd.get(k));
                }
                e.addProperty("activityId", eid);
                e.add("forumId", p.get("forumId"));
                e.add("content", cmd.get("description"));
                e.add("stopTime", cmd.get("endTime"));
                e.add("posterUrl", cmd.get("posterUri"));
                e.addProperty("processStatus", 1);
                e.addProperty("officialFlag", 0);
                e.addProperty("chargeFlag", 0);
                s.db.getAsJsonArray("activities").add(e);
            }
            p.addProperty("embeddedId", eid);
        }
        s.db.getAsJsonArray("posts").add(p);
        return view(p, r);
    }

    private JsonElement like(StandInServer.Req r, boolean on) {
        JsonObject p = topic(r);
        if (mark(p, "likeUids", r.user().get("id").getAsLong(), on)) {
            p.addProperty("likeCount", lng(p, "likeCount") + (on ? 1 : -1));
        }
        return null;
    }

    /** Topics and activities are kept as favourites on their topic (an activity may be named by its own id). */
    private JsonElement favorite(StandInServer.Req r, boolean on) {
        JsonObject p = s.find("posts", "id", r.need("targetId"));
        JsonObject a = s.find("activities", "id", r.need("targetId"));
        if ("activity".equals(r.params.get("targetType")) && (p == null || lng(p, "embeddedAppId") != 3) && a != null) {
            p = post(a);
        }
        mark(StandInServer.found(p), "favoriteUids", r.user().get("id").getAsLong(), on);
        return null;
    }

    private JsonElement addComment(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject c = StandInServer.fill(new JsonObject(), r, new String[]{"attachments"});
        for (JsonElement a : c.has("attachments") ? c.getAsJsonArray("attachments") : new JsonArray()) {
            a.getAsJsonObject().addProperty("contentUrl", url(a.getAsJsonObject()));
        }
        c.addProperty("id", next(s, "comments"));
        c.add("creatorUid", u.get("id"));
        c.add("creatorNickName", u.get("nickName"));
        c.add("creatorAvatarUrl", u.get("avatarUrl"));
        c.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray("comments").add(c);
        count(r.need("ownerToken"), 1);
        return c;
    }

    /** The address of an uploaded file ("cs://1/image/<n>" is served under /content/<n>). */
    private String url(JsonObject attachment) {
        String uri = attachment.get("contentUri").getAsString();
        return uri.startsWith("cs://") ? "http://127.0.0.1:" + s.getPort() + "/content/" + uri.substring(uri.lastIndexOf('/') + 1) : uri;
    }

    /** Changes the comment count of the topic or news item that owns the comments. */
    private void count(String ownerToken, int by) {
        JsonObject o = s.find("posts", "ownerToken", ownerToken);
        o = o != null ? o : s.find("news", "newsToken", ownerToken);
        if (o != null) {
            o.addProperty("childCount", lng(o, "childCount") + by);
        }
    }

    /** A poll and its items as the user sees it: voter status 1 while the user may still vote, 2 after. */
    private JsonObject poll(JsonObject poll, StandInServer.Req r) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"id", "pollId", "multiChoiceFlag", "anonymousFlag", "processStatus"}) {
            p.add(k, StandInServer.found(poll).get(k));
        }
        p.addProperty("pollCount", poll.has("voterUids") ? poll.getAsJsonArray("voterUids").size() : 0);
        p.addProperty("pollVoterStatus", has(poll, "voterUids", uid(r)) ? 2 : 1);
        JsonObject o = new JsonObject();
        o.add("poll", p);
        o.add("items", poll.get("items"));
        return o;
    }

    /** The poll's result as a page: each item with its votes. */
    private static JsonElement pollPage(JsonObject poll) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>投票结果</title></head><body><h3>投票结果</h3><ul>");
        for (JsonElement item : poll.getAsJsonArray("items")) {
            JsonObject i = item.getAsJsonObject();
            html.append("<li>").append(i.get("subject").getAsString()).append("：").append(i.get("voteCount").getAsInt()).append("票</li>");
        }
        return new JsonPrimitive(html.append("</ul></body></html>").toString());
    }

    private JsonElement vote(StandInServer.Req r) {
        JsonObject poll = StandInServer.found(s.find("polls", "id", r.need("pollId")));
        if (!mark(poll, "voterUids", r.user().get("id").getAsLong(), true)) {
            throw new StandInServer.Fail(400, "您已经投过票了");
        }
        JsonArray chosen = JsonParser.parseString(r.need("itemIds")).getAsJsonArray();
        for (JsonElement item : poll.getAsJsonArray("items")) {
            JsonObject i = item.getAsJsonObject();
            if (chosen.contains(i.get("itemId"))) {
                i.addProperty("voteCount", i.get("voteCount").getAsInt() + 1);
            }
        }
        return null;
    }

    private JsonObject post(JsonObject activity) {
        return StandInServer.found(s.find("posts", "id", activity.get("postId").getAsString()));
    }

    private JsonObject activity(StandInServer.Req r) {
        return StandInServer.found(s.find("activities", "id", r.need("activityId")));
    }

    /** An activity as the user sees it: status 1 not enrolled, 2 enrolled, 3 checked in; counts from the lists. */
    JsonObject activity(JsonObject a, StandInServer.Req r) {
        JsonObject o = StandInServer.found(a).deepCopy();
        long uid = uid(r);
        o.addProperty("userActivityStatus", has(a, "checkinUids", uid) ? 3 : has(a, "signupUids", uid) ? 2 : 1);
        o.addProperty("enrollUserCount", a.has("signupUids") ? a.getAsJsonArray("signupUids").size() : 0);
        o.addProperty("checkinUserCount", a.has("checkinUids") ? a.getAsJsonArray("checkinUids").size() : 0);
        o.addProperty("favoriteFlag", has(post(a), "favoriteUids", uid) ? 1 : 0);
        o.addProperty("systemTime", System.currentTimeMillis());
        return o;
    }

    private JsonElement activities(StandInServer.Req r, List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : sort(list, "id", true)) {
            if (test.test(a)) {
                out.add(activity(a, r));
            }
        }
        return StandInServer.page(r, out, "activities");
    }

    private JsonElement enrol(StandInServer.Req r, String field, boolean on) {
        JsonObject a = activity(r);
        long uid = r.user().get("id").getAsLong();
        if (on && lng(a, "processStatus") == 3) {
            throw new StandInServer.Fail(400, "活动已结束");
        }
        if (field.equals("checkinUids") && !has(a, "signupUids", uid)) {
            throw new StandInServer.Fail(400, "您尚未报名该活动");
        }
        mark(a, field, uid, on);
        if (!on) {
            mark(a, "checkinUids", uid, false);
        }
        return activity(a, r);
    }

    private JsonElement order(StandInServer.Req r) {
        r.user();
        JsonObject a = activity(r);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", "activitySignup");
        o.add("subject", a.get("subject"));
        o.addProperty("body", "活动报名费");
        o.add("totalFee", a.get("chargePrice"));
        o.addProperty("orderNo", "AS" + System.currentTimeMillis());
        o.addProperty("signature", "");
        o.addProperty("appKey", "");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("randomNum", 0);
        return o;
    }
}
