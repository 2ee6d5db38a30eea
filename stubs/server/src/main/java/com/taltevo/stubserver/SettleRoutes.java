// Stand-in for the app's back end: enterprise settling (lease projects, listings for rent, apply entries, contracts), the park map, park enterprises and the maker zone (P9).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class SettleRoutes implements StandInServer.Module {

    private static final int RENTING = 1, DEFAULT = 1;

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/settle.json");

        s.routes.put("/techpark/entry/checkIsLeaseIssuer", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("flag", issuer(r.user(), r.need("organizationId")) ? 1 : 0);
            return o;
        });
        s.routes.put("/techpark/entry/getLeasePromotionConfig", s.get("leasePromotionConfigs", "namespaceId"));
        s.routes.put("/techpark/entry/listLeaseProjects", r -> {
            String keyword = r.params.getOrDefault("keyword", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : s.rows("leaseProjects", r)) {
                if (p.get("name").getAsString().contains(keyword)) {
                    out.add(page(p, "project", "projectId"));
                }
            }
            return StandInServer.page(r, out, "projects");
        });
        s.routes.put("/techpark/entry/getLeaseProjectById", r -> page(StandInServer.found(s.find("leaseProjects", "projectId", r.need("projectId"))), "project", "projectId"));
        s.routes.put("/techpark/entry/listLeaseBuildings", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : s.rows("leaseBuildings", r)) {
                out.add(page(b, "building", "id"));
            }
            return StandInServer.page(r, out, "leaseBuildingDTOs");
        });

        // listings for rent: the issuer edits and deletes his own
        s.routes.put("/techpark/entry/listBuildingForRent", this::listForRent);
        s.routes.put("/techpark/entry/createLeasePromotion", r -> {
            JsonObject o = listing(new JsonObject(), r);
            o.addProperty("id", ForumRoutes.next(s, "leasePromotions"));
            o.add("creatorUid", r.user().get("id"));
            o.addProperty("communityId", Long.parseLong(r.need("communityId")));
            o.addProperty("rentType", r.params.getOrDefault("rentType", "1"));
            o.addProperty("status", RENTING);
            o.addProperty("createTime", System.currentTimeMillis());
            s.db.getAsJsonArray("leasePromotions").add(o);
            return view(o, r);
        });
        s.routes.put("/techpark/entry/updateLeasePromotion", r -> view(listing(own(r), r), r));
        s.routes.put("/techpark/entry/deleteLeasePromotion", r -> {
            s.db.getAsJsonArray("leasePromotions").remove(own(r));
            return null;
        });
        s.routes.put("/techpark/entry/leasePage", r -> {
            JsonObject o = StandInServer.found(s.find(r.need("kind"), r.need("key"), r.need("id")));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            for (String k : new String[]{"name", "buildingName", "apartmentName", "rentAreas", "orientation", "rentAmount", "address", "contacts", "contactPhone", "managerContact", "description"}) {
                if (o.has(k) && !o.get(k).isJsonNull()) {
                    html.append("<p>").append(o.get(k).getAsString()).append("</p>");
                }
            }
            return new JsonPrimitive(html.append("</body></html>").toString());
        });
        s.routes.put("/techpark/entry/listLeaseIssuerBuildings", r -> {
            r.user();
            return ForumRoutes.wrap("buildings", s.rows("buildings", r));
        });
        s.routes.put("/techpark/entry/listLeaseIssuerApartments", r -> {
            r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.rows("apartments", r)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "buildingId", "buildingName", "apartmentName", "areaSize"}) {
                    o.add(k, a.get(k));
                }
                o.add("address", a.get("displayName"));
                out.add(o);
            }
            return StandInServer.array(out);
        });

        // apply entries: by the settle forms, or by the general forms of a project or listing
        s.routes.put("/techpark/entry/enterpriseApplyEntry", r -> {
            JsonObject command = new JsonObject();
            r.params.forEach(command::addProperty);
            entry(r.user(), command, r.params.get("applyUserName"), r.params.get("contactPhone"));
            return new JsonObject();
        });
        s.routes.put("/techpark/entry/listEnterpriseApplyEntry", r -> {
            JsonObject u = r.user();
            long issuer = Long.parseLong(r.need("leaseIssuerId"));
            List<JsonObject> out = ForumRoutes.sort(ForumRoutes.where(s, "applyEntries", e -> issuer == ForumRoutes.lng(e, "leaseIssuerId")), "createTime", true);
            return StandInServer.page(r, issuer == ForumRoutes.lng(u, "id") ? out : new ArrayList<>(), "entrys");
        });
        s.routes.put("/techpark/entry/updateApplyEntryStatus", r -> {
            JsonObject e = StandInServer.found(s.find("applyEntries", "id", r.need("id")));
            if (ForumRoutes.lng(e, "leaseIssuerId") != ForumRoutes.lng(r.user(), "id")) {
                throw new StandInServer.Fail(403, "无权限处理该记录");
            }
            e.addProperty("status", Integer.parseInt(r.need("status")));
            return null;
        });
        wrapLeaseForms();

        s.routes.put("/contract/listContractsByOraganizationId", r -> {
            r.user();
            return ForumRoutes.wrap("contracts", s.rows("contracts", r));
        });

        // park enterprises and the maker zone
        s.routes.put("/techpark/entry/listEnterpriseDetail", r -> {
            String building = r.params.getOrDefault("buildingName", "");
            r.params.remove("buildingName");
            return StandInServer.page(r, ForumRoutes.where(s, "enterpriseDetails", d -> d.get("communityId").getAsString().equals(r.params.get("communityId"))
                    && (building.isEmpty() || d.get("buildingName").getAsString().equals(building))), "details");
        });
        s.routes.put("/community/listBuildings", s.list("buildings", "buildings"));
        s.routes.put("/yellowPage/getYellowPageTopic", r -> StandInServer.found(s.rows("yellowPageTopics", r).stream().findFirst().orElse(null)));

        // the park map of the scene's community
        s.routes.put("/community_map/getCommunityMapInitData", r -> {
            JsonObject o = StandInServer.found(s.find("communityMaps", "communityId", community(r))).deepCopy();
            JsonArray buildings = new JsonArray();
            for (JsonObject b : buildings(r, b -> true)) {
                buildings.add(building(b));
            }
            o.add("buildings", buildings);
            return o;
        });
        s.routes.put("/community_map/listCommunityMapSearchTypes", r -> ForumRoutes.wrap("searchTypes", ForumRoutes.where(s, "communityMapSearchTypes", t -> true)));
        s.routes.put("/community_map/searchCommunityMapContents", this::search);
        s.routes.put("/community_map/getCommunityMapBuildingDetailById", r -> {
            JsonObject b = StandInServer.found(s.find("mapBuildings", "id", r.need("buildingId")));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "description", "attachments"}) {
                o.add(k, b.get(k));
            }
            o.add("organizations", StandInServer.array(orgs(o2 -> ForumRoutes.has(o2, "buildingIds", b.get("id").getAsLong()))));
            o.add("shops", StandInServer.array(shops(p -> ForumRoutes.lng(p, "buildingId") == b.get("id").getAsLong())));
            return o;
        });
        s.routes.put("/community_map/getCommunityMapShopDetailById", r -> StandInServer.found(s.find("mapShops", "shopNo", r.need("shopId"))));
        s.routes.put("/org/getOrganizationDetailById", r -> StandInServer.found(s.find("mapOrganizations", "id", r.need("id"))));
    }

    /** The user may publish listings when his organisation issues leases and he is one of its issuers. */
    private boolean issuer(JsonObject user, String organizationId) {
        JsonObject o = s.find("leaseIssuers", "organizationId", organizationId);
        return o != null && ForumRoutes.has(o, "userIds", user.get("id").getAsLong());
    }

    /** A record with the url of its page on this server. */
    private JsonObject page(JsonObject o, String kind, String key) {
        JsonObject v = o.deepCopy();
        String coll = kind.equals("project") ? "leaseProjects" : kind.equals("building") ? "leaseBuildings" : "leasePromotions";
        v.addProperty("detailUrl", "http://127.0.0.1:" + s.getPort() + "/techpark/entry/leasePage?kind=" + coll + "&key=" + key + "&id=" + o.get(key).getAsString());
        return v;
    }

    private JsonObject view(JsonObject listing, StandInServer.Req r) {
        JsonObject o = page(listing, "listing", "id");
        o.addProperty("deleteFlag", ForumRoutes.lng(listing, "creatorUid") == ForumRoutes.uid(r) ? 1 : 0);
        return o;
    }

    private JsonObject own(StandInServer.Req r) {
        JsonObject o = StandInServer.found(s.find("leasePromotions", "id", r.need("id")));
        if (ForumRoutes.lng(o, "creatorUid") != ForumRoutes.lng(r.user(), "id")) {
            throw new StandInServer.Fail(403, "只能修改自己发布的招租信息");
        }
        return o;
    }

    /** Writes the fields of a create or update command into a listing; the address names its building and apartment. */
    private JsonObject listing(JsonObject o, StandInServer.Req r) {
        r.user();
        JsonObject apartment = StandInServer.found(s.find("apartments", "id", r.need("addressId")));
        for (String k : new String[]{"rentAreas", "orientation", "contacts", "contactPhone", "description"}) {
            o.addProperty(k, r.params.get(k));
        }
        for (String k : new String[]{"buildingId", "enterTime", "enterTimeFlag", "addressId"}) {
            o.addProperty(k, r.params.containsKey(k) ? Long.valueOf(r.params.get(k)) : null);
        }
        o.addProperty("rentAmount", r.params.containsKey("rentAmount") ? new BigDecimal(r.params.get("rentAmount")) : null);
        o.add("buildingName", apartment.get("buildingName"));
        o.add("rentPosition", apartment.get("buildingName"));
        o.add("apartmentName", apartment.get("apartmentName"));
        o.addProperty("unit", "元/㎡/月");
        JsonArray attachments = JsonParser.parseString(r.params.getOrDefault("attachments", "[]")).getAsJsonArray();
        o.add("attachments", attachments);
        String poster = r.params.get("posterUri");
        o.addProperty("posterUrl", poster == null ? null : "http://127.0.0.1:" + s.getPort() + "/content/" + poster.substring(poster.lastIndexOf('/') + 1));
        return o;
    }

    private JsonElement listForRent(StandInServer.Req r) {
        String community = r.params.getOrDefault("communityId", "");
        String creator = r.params.getOrDefault("userId", "");
        BigDecimal[] bounds = new BigDecimal[4];
        String[] names = {"startRentArea", "endRentArea", "startRentAmount", "endRentAmount"};
        for (int i = 0; i < 4; i++) {
            bounds[i] = r.params.containsKey(names[i]) ? new BigDecimal(r.params.get(names[i])) : null;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ForumRoutes.sort(ForumRoutes.where(s, "leasePromotions", o -> true), "createTime", true)) {
            BigDecimal area = number(o.get("rentAreas"));
            BigDecimal amount = number(o.get("rentAmount"));
            if ((community.isEmpty() || community.equals(o.get("communityId").getAsString()))
                    && (creator.isEmpty() || creator.equals(o.get("creatorUid").getAsString()))
                    && r.params.getOrDefault("rentType", "1").equals(o.get("rentType").getAsString())
                    && within(area, bounds[0], bounds[1]) && within(amount, bounds[2], bounds[3])) {
                out.add(view(o, r));
            }
        }
        return StandInServer.page(r, out, "dtos");
    }

    private static BigDecimal number(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? null : new BigDecimal(e.getAsString());
        } catch (NumberFormatException notNumber) {
            return null;
        }
    }

    private static boolean within(BigDecimal v, BigDecimal min, BigDecimal max) {
        if (min == null && max == null) {
            return true;
        }
        return v != null && (min == null || v.compareTo(min) >= 0) && (max == null || v.compareTo(max) <= 0);
    }

    /**
     * Keeps an apply entry. A listing's entry goes to the user who published it; the park's own
     * (a project, a lease building, the maker zone, a renewal) to the first issuer of the park.
     */
    private JsonObject entry(JsonObject user, JsonObject command, String name, String phone) {
        JsonObject e = new JsonObject();
        e.addProperty("id", ForumRoutes.next(s, "applyEntries"));
        String sourceType = command.has("sourceType") ? command.get("sourceType").getAsString() : "";
        String sourceId = command.has("sourceId") ? command.get("sourceId").getAsString() : "0";
        JsonObject listing = "FOR_RENT".equals(sourceType) ? s.find("leasePromotions", "id", sourceId) : null;
        JsonObject project = "LEASE_PROJECT".equals(sourceType) ? s.find("leaseProjects", "projectId", sourceId)
                : "BUILDING".equals(sourceType) ? s.find("leaseBuildings", "id", sourceId) : null;
        if (listing != null) {
            e.add("leaseIssuerId", listing.get("creatorUid"));
            e.add("buildingName", listing.get("buildingName"));
            e.add("apartmentName", listing.get("apartmentName"));
        } else {
            e.add("leaseIssuerId", s.db.getAsJsonArray("leaseIssuers").get(0).getAsJsonObject().getAsJsonArray("userIds").get(0));
            e.add("buildingName", project != null ? project.get("name") : null);
        }
        e.addProperty("applyType", command.has("applyType") ? command.get("applyType").getAsInt() : 1);
        e.addProperty("sourceType", sourceType);
        e.addProperty("sourceId", Long.parseLong(sourceId));
        e.addProperty("applyUserId", user.get("id").getAsLong());
        e.addProperty("applyUserName", name);
        e.addProperty("applyContact", phone);
        e.add("enterpriseName", command.has("enterpriseName") ? command.get("enterpriseName") : null);
        String description = command.has("description") ? command.get("description").getAsString() : null;
        if (command.has("areaSize")) {
            description = "需求面积：" + command.get("areaSize").getAsString() + "平米" + (description == null ? "" : "；" + description);
        }
        e.addProperty("description", description);
        e.addProperty("status", DEFAULT);
        e.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray("applyEntries").add(e);
        return e;
    }

    /**
     * The form of a lease project, a lease building or a listing (source types LEASE_PROJECT, BUILDING, LEASE_PROMOTION) is
     * kept here; posting it keeps an apply entry from its values and the apply command it carries.
     */
    private void wrapLeaseForms() {
        StandInServer.Api template = s.routes.get("/general_approval/getTemplateBySourceId");
        StandInServer.Api post = s.routes.get("/general_approval/postGeneralForm");
        s.routes.put("/general_approval/getTemplateBySourceId", r -> {
            JsonObject form = s.find("leaseForms", "sourceType", r.params.getOrDefault("sourceType", ""));
            return form == null ? template.call(r) : form;
        });
        s.routes.put("/general_approval/postGeneralForm", r -> {
            JsonObject form = s.find("leaseForms", "sourceType", r.params.getOrDefault("sourceType", ""));
            if (form == null) {
                return post.call(r);
            }
            JsonObject values = new JsonObject();
            for (JsonElement e : JsonParser.parseString(r.need("values")).getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonElement value = JsonParser.parseString(v.get("fieldValue").getAsString());
                values.add(v.get("fieldName").getAsString(), value.isJsonObject() && value.getAsJsonObject().has("text") ? value.getAsJsonObject().get("text") : value);
            }
            JsonObject command = JsonParser.parseString(values.get("CUSTOM_DATA").getAsString()).getAsJsonObject();
            command.addProperty("sourceType", "LEASE_PROMOTION".equals(r.params.get("sourceType")) ? "FOR_RENT" : r.params.get("sourceType"));
            command.addProperty("sourceId", r.need("sourceId"));
            if (values.has("description")) {
                command.add("description", values.get("description"));
            }
            if (values.has("company")) {
                command.add("enterpriseName", values.get("company"));
            }
            entry(r.user(), command, values.get("name").getAsString(), values.get("phone").getAsString());
            JsonObject custom = new JsonObject();
            custom.addProperty("fieldName", "CUSTOM_DATA");
            custom.addProperty("fieldType", "SINGLE_LINE_TEXT");
            custom.addProperty("fieldValue", "{}");
            JsonArray reply = new JsonArray();
            reply.add(custom);
            return AccountRoutes.wrap("values", reply);
        });
    }

    private String community(StandInServer.Req r) {
        JsonObject scene = s.find("scenes", "sceneToken", r.params.getOrDefault("sceneToken", ""));
        return scene == null ? "240001" : scene.get("communityId").getAsString();
    }

    private List<JsonObject> buildings(StandInServer.Req r, Predicate<JsonObject> test) {
        String community = community(r);
        return ForumRoutes.where(s, "mapBuildings", b -> b.get("communityId").getAsString().equals(community) && test.test(b));
    }

    private JsonObject building(JsonObject b) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "aliasName", "address", "centerLatitude", "centerLongitude", "geos"}) {
            o.add(k, b.get(k));
        }
        return o;
    }

    /** The buildings of a record, as the map draws them, each with the record's addresses in it as apartments. */
    private JsonArray in(JsonObject o) {
        JsonArray out = new JsonArray();
        for (JsonObject b : ForumRoutes.where(s, "mapBuildings", b -> ForumRoutes.has(o, "buildingIds", b.get("id").getAsLong())
                || ForumRoutes.lng(o, "buildingId") == b.get("id").getAsLong())) {
            JsonObject v = building(b);
            JsonArray apartments = new JsonArray();
            for (JsonElement e : o.has("addresses") ? o.getAsJsonArray("addresses") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (ForumRoutes.lng(a, "buildingId") == b.get("id").getAsLong()) {
                    JsonObject apartment = new JsonObject();
                    apartment.add("addressId", a.get("id"));
                    apartment.add("name", a.get("apartmentName"));
                    apartment.add("apartmentName", a.get("apartmentName"));
                    apartments.add(apartment);
                }
            }
            v.add("apartments", apartments);
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> orgs(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ForumRoutes.where(s, "mapOrganizations", test)) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "name", "logo"}) {
                v.add(k, o.get(k));
            }
            v.add("buildings", in(o));
            out.add(v);
        }
        return out;
    }

    private List<JsonObject> shops(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ForumRoutes.where(s, "mapShops", test)) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"shopNo", "shopName", "shopLogo", "shopFlag", "appUserShopUrl"}) {
                v.add(k, o.get(k));
            }
            v.addProperty("contentType", "shop");
            v.add("buildings", in(o));
            out.add(v);
        }
        return out;
    }

    /** Organisations, buildings and shops whose names hold the keyword, of one type or all, in one building or all. */
    private JsonElement search(StandInServer.Req r) {
        String keyword = r.params.getOrDefault("keyword", "");
        String type = r.params.getOrDefault("contentType", "");
        long building = r.params.containsKey("buildingId") ? Long.parseLong(r.params.get("buildingId")) : 0;
        List<JsonObject> orgs = type.isEmpty() || type.equals("organization")
                ? orgs(o -> o.get("name").getAsString().contains(keyword) && (building == 0 || ForumRoutes.has(o, "buildingIds", building))) : new ArrayList<>();
        List<JsonObject> buildings = new ArrayList<>();
        if ((type.isEmpty() || type.equals("building")) && building == 0) {
            for (JsonObject b : buildings(r, b -> b.get("name").getAsString().contains(keyword) || b.get("aliasName").getAsString().contains(keyword))) {
                buildings.add(building(b));
            }
        }
        List<JsonObject> shops = type.isEmpty() || type.equals("shop")
                ? shops(p -> p.get("shopName").getAsString().contains(keyword) && (building == 0 || ForumRoutes.lng(p, "buildingId") == building)) : new ArrayList<>();
        // one type pages by the anchor; a search of all types answers the first rows of each
        List<JsonObject> all = type.equals("organization") ? orgs : type.equals("building") ? buildings : shops;
        JsonObject o = new JsonObject();
        if (type.isEmpty()) {
            o.add("organizations", StandInServer.array(orgs));
            o.add("buildings", StandInServer.array(buildings));
            o.add("shops", StandInServer.array(shops));
            o.add("nextPageAnchor", null);
            return o;
        }
        return StandInServer.page(r, all, type.equals("organization") ? "organizations" : type.equals("building") ? "buildings" : "shops");
    }
}
