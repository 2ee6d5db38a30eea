// Stand-in for the app's back end: launchpad items and their editing, news, search, hotlines, scenes, information-flow filters (P2).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers handlers on the shared StandInServer for launchpad items, news, search and several
 * plain listings, over rows seeded from /seed/launchpad.json. Launchpad items are split by
 * displayFlag, 1 for the launchpad and 0 for the "more" page, and each list is ordered by
 * defaultOrder; adding, deleting and reordering only rewrite those two fields. News replies are
 * deep copies that add the caller's likeFlag (2 when liked) and a contentUrl that points back at
 * this server's /news/content. Search looks for the keyword in post subjects, news titles and the
 * labels of displayed launchpad items. It wraps each match in em tags and can filter the results
 * by contentType.
 */
class LaunchpadRoutes implements StandInServer.Module {

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/launchpad.json");
        s.routes.put("/ui/launchpad/getLaunchPadItemsByScene", r -> items(r, 1));
        s.routes.put("/ui/launchpad/getMoreItemsByScene", r -> items(r, 0));
        s.routes.put("/ui/launchpad/addLaunchPadItemByScene", r -> display(r, 1));
        s.routes.put("/ui/launchpad/deleteLaunchPadItemByScene", r -> display(r, 0));
        s.routes.put("/ui/launchpad/reorderLaunchPadItemByScene", this::reorder);
        s.routes.put("/ui/launchpad/reorderMoreItemByScene", this::reorder);
        s.routes.put("/business/listBusinessPromotionEntities", s.list("promotionEntities", null));

        s.routes.put("/ui/news/listNewsByScene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : ForumRoutes.sort(s.rows("news", r), "publishTime", true)) {
                out.add(news(n, r));
            }
            JsonObject o = (JsonObject) StandInServer.page(r, out, "news");
            o.addProperty("hasNextPage", !o.get("nextPageAnchor").isJsonNull());
            return o;
        });
        s.routes.put("/news/getNewsDetailInfo", r -> {
            JsonObject n = StandInServer.found(s.find("news", "newsToken", r.need("newsToken")));
            n.addProperty("viewCount", ForumRoutes.lng(n, "viewCount") + 1);
            return news(n, r);
        });
        s.routes.put("/news/content", r -> {
            JsonObject n = StandInServer.found(s.find("news", "newsToken", r.need("newsToken")));
            return new JsonPrimitive("<html><body><p>" + n.get("content").getAsString() + "</p></body></html>");
        });
        s.routes.put("/ui/news/setNewsLikeFlagByScene", r -> {
            JsonObject n = StandInServer.found(s.find("news", "newsToken", r.need("newsToken")));
            boolean on = !ForumRoutes.has(n, "likeUids", r.user().get("id").getAsLong());
            ForumRoutes.mark(n, "likeUids", r.user.get("id").getAsLong(), on);
            n.addProperty("likeCount", ForumRoutes.lng(n, "likeCount") + (on ? 1 : -1));
            return news(n, r);
        });

        s.routes.put("/ui/user/listSearchTypesByScene", r -> ForumRoutes.wrap("searchTypes", s.rows("searchTypes", r)));
        s.routes.put("/ui/user/searchContentsByScene", this::search);
        s.routes.put("/servicehotline/getHotlineSubject", r -> ForumRoutes.wrap("subjects", s.rows("hotlineSubjects", r)));
        s.routes.put("/servicehotline/getHotlineList", r -> ForumRoutes.wrap("hotlines", s.rows("hotlines", r)));
        s.routes.put("/ui/user/listAllCommunityScenes", this::communityScenes);
        s.routes.put("/ui/user/listUserRelateScenesByCommunityId", r -> StandInServer.array(s.mine("scenes", r)));
        s.routes.put("/ui/forum/getTopicQueryFilter", s.list("topicFilters", null));
        s.routes.put("/ui/organization/listCommunitiesByScene", r -> ForumRoutes.wrap("dtos", s.rows("communities", r)));
        s.routes.put("/acl/listUserRelatedPrivilegeByModuleId", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject p : s.mine("privileges", r)) {
                ids.addAll(p.getAsJsonArray("privilegeIds"));
            }
            return ids;
        });
        s.routes.put("/user/feedback", s.create("feedbacks"));
    }

    /** The items of a launchpad group in their order: those shown on the launchpad (1), or the others for the "more" page (0). */
    private JsonElement items(StandInServer.Req r, int displayFlag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : ForumRoutes.sort(s.rows("launchPadItems", r), "defaultOrder", false)) {
            if (ForumRoutes.lng(i, "displayFlag") == displayFlag) {
                out.add(i);
            }
        }
        return ForumRoutes.wrap("launchPadItems", out);
    }

    private JsonElement display(StandInServer.Req r, int flag) {
        r.user();
        StandInServer.found(s.find("launchPadItems", "id", r.need("id"))).addProperty("displayFlag", flag);
        return null;
    }

    private JsonElement reorder(StandInServer.Req r) {
        r.user();
        for (JsonElement e : JsonParser.parseString(r.need("sorts")).getAsJsonArray()) {
            JsonObject sort = e.getAsJsonObject();
            JsonObject item = s.find("launchPadItems", "id", sort.get("id").getAsString());
            if (item != null) {
                item.add("defaultOrder", sort.get("defaultOrder"));
            }
        }
        return null;
    }

    /** A scene for each community whose name holds the keyword. */
    private JsonElement communityScenes(StandInServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ForumRoutes.where(s, "communities", c -> c.get("name").getAsString().contains(r.params.getOrDefault("keyword", "")))) {
            JsonObject scene = new JsonObject();
            scene.addProperty("sceneToken", "community-" + c.get("id").getAsString());
            scene.addProperty("sceneType", "default");
            scene.addProperty("entityType", "community");
            scene.addProperty("entityContent", c.toString());
            scene.add("name", c.get("name"));
            scene.add("communityId", c.get("id"));
            scene.add("communityName", c.get("name"));
            scene.add("communityType", c.get("communityType"));
            out.add(scene);
        }
        return StandInServer.array(out);
    }

    private JsonObject news(JsonObject n, StandInServer.Req r) {
        JsonObject o = n.deepCopy();
        o.addProperty("likeFlag", ForumRoutes.has(n, "likeUids", ForumRoutes.uid(r)) ? 2 : 0);
        o.addProperty("contentUrl", "http://127.0.0.1:" + s.getPort() + "/news/content?newsToken=" + n.get("newsToken").getAsString());
        return o;
    }

    /** Topics, polls, activities, news and launchpad items whose title holds the keyword (marked with em), by content type. */
    private JsonElement search(StandInServer.Req r) {
        String keyword = r.params.getOrDefault("keyword", "");
        String type = r.params.getOrDefault("contentType", "");
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        time.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        List<JsonObject> dtos = new ArrayList<>();
        for (JsonObject p : ForumRoutes.sort(ForumRoutes.where(s, "posts", p -> text(p, "subject").contains(keyword)), "createTime", true)) {
            long category = ForumRoutes.lng(p, "contentCategory");
            String t = category == 1011 ? "poll" : category == 1010 ? "activity" : category == 1 ? "topic" : null;
            JsonObject foot = new JsonObject();
            if ("activity".equals(t)) {
                JsonObject a = s.find("activities", "id", p.get("embeddedId").getAsString());
                foot.add("location", a.get("location"));
                foot.add("startTime", a.get("startTime"));
            } else {
                foot.add("creatorNickName", p.get("creatorNickName"));
                foot.addProperty("createTime", time.format(new Date(p.get("createTime").getAsLong())));
            }
            dtos.add(brief(p.get("id"), t, text(p, "subject"), p.get("content"), foot, keyword));
            dtos.get(dtos.size() - 1).add("forumId", p.get("forumId"));
        }
        for (JsonObject n : ForumRoutes.where(s, "news", n -> n.get("title").getAsString().contains(keyword))) {
            JsonObject foot = new JsonObject();
            foot.add("author", n.get("author"));
            foot.add("sourceDesc", n.get("sourceDesc"));
            foot.addProperty("createTime", time.format(new Date(n.get("publishTime").getAsLong())));
            dtos.add(brief(null, "news", n.get("title").getAsString(), n.get("contentAbstract"), foot, keyword));
            dtos.get(dtos.size() - 1).add("newsToken", n.get("newsToken"));
        }
        dtos.removeIf(d -> d.get("contentType").isJsonNull() || !type.isEmpty() && !type.equals(d.get("contentType").getAsString()));
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject i : ForumRoutes.where(s, "launchPadItems", i -> ForumRoutes.lng(i, "displayFlag") == 1 && i.get("itemLabel").getAsString().contains(keyword))) {
            if (type.isEmpty() || type.equals("app")) {
                JsonObject o = i.deepCopy();
                o.addProperty("contentType", "app");
                o.addProperty("searchTypeName", "应用");
                apps.add(o);
            }
        }
        JsonObject o = (JsonObject) StandInServer.page(r, dtos, "dtos");
        o.add("launchPadItemDtos", StandInServer.array(apps));
        o.add("shopDTOs", new JsonArray());
        return o;
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private JsonObject brief(JsonElement id, String type, String subject, JsonElement content, JsonObject foot, String keyword) {
        JsonObject b = new JsonObject();
        JsonObject searchType = type == null ? null : s.find("searchTypes", "contentType", type);
        b.add("id", id);
        b.addProperty("contentType", type);
        b.add("searchTypeName", searchType == null ? null : searchType.get("name"));
        b.addProperty("subject", keyword.isEmpty() ? subject : subject.replace(keyword, "<em>" + keyword + "</em>"));
        b.add("content", content);
        b.addProperty("footnoteJson", foot.toString());
        return b;
    }
}
