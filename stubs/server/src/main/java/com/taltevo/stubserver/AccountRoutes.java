// Stand-in for the app's back end: sign-up, passwords, profile, bound phone, regions, communities, addresses, enterprise authentication (P1).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

class AccountRoutes implements StandInServer.Module {

    /** The code that every verification message of the stand-in carries. */
    static final String VCODE = "123456";

    private StandInServer s;
    /** Codes sent, by purpose and target: signup:token, reset:phone, old:uid, new:uid. */
    private final Map<String, String> codes = new HashMap<>();
    /** The targets whose code has been checked. */
    private final Set<String> checked = new HashSet<>();
    /** The new phone (and its region code) that a user asked to bind. */
    private final Map<String, String[]> newPhones = new HashMap<>();

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/account.json");

        s.routes.put("/user/signupByAppKey", this::signup);
        s.routes.put("/user/resendVerificationCode", r -> send("signup:" + StandInServer.found(s.find("signups", "signupToken", r.need("signupToken"))).get("signupToken").getAsString()));
        s.routes.put("/user/verifyAndLogon", this::verifyAndLogon);
        s.routes.put("/user/getAppAgreement", r -> StandInServer.found(s.find("agreements", "namespaceId", r.need("namespaceId"))).get("url"));
        s.routes.put("/user/resendVerificationCodeByIdentifier", r -> send("reset:" + account(r.need("identifier")).get("identifierToken").getAsString()));
        s.routes.put("/user/checkVerifyCode", r -> check("reset:" + account(r.need("identifierToken")).get("identifierToken").getAsString(), r.need("verifyCode")));
        s.routes.put("/user/resetPassword", r -> {
            if (!checked.remove("reset:" + r.need("identifierToken"))) {
                throw new StandInServer.Fail(10003, "请先验证手机号");
            }
            account(r.need("identifierToken")).addProperty("password", r.need("newPassword"));
            return null;
        });
        s.routes.put("/user/setPassword", r -> {
            JsonObject u = r.user();
            if (!u.get("password").getAsString().equals(r.need("oldPassword"))) {
                throw new StandInServer.Fail(10006, "原密码错误");
            }
            u.addProperty("password", r.need("newPassword"));
            return null;
        });
        s.routes.put("/user/setUserInfo", this::setUserInfo);
        s.routes.put("/user/sendVerificationCodeByResetIdentifier", this::sendToPhone);
        s.routes.put("/user/verifyResetIdentifierCode", this::changePhone);
        s.routes.put("/user/createResetIdentifierAppeal", s.create("resetIdentifierAppeals"));

        s.routes.put("/region/listRegionCodes", s.list("regionCodes", null));
        s.routes.put("/region/list", s.list("regions", null));
        s.routes.put("/region/listChildren", s.list("regions", null));
        s.routes.put("/region/listActiveRegion", r -> StandInServer.array(filter(s.rows("regions", r), g -> num(g, "activeFlag") == 1)));
        s.routes.put("/region/listRegionByKeyword", r -> {
            String k = r.params.getOrDefault("keyword", "").toLowerCase();
            return StandInServer.array(filter(s.rows("regions", r), g -> text(g, "name").contains(k) || text(g, "pinyinName").toLowerCase().startsWith(k)));
        });

        s.routes.put("/address/listNearbyCommunities", r -> StandInServer.array(pageNo(nearby(r), r.num("pageOffset", 1), r.num("pageSize", 20))));
        s.routes.put("/address/listNearbyMixCommunities", r -> wrap("dtos", StandInServer.array(pageNo(nearby(r), 1, r.num("pageSize", 20)))));
        s.routes.put("/address/listHotCommunities", r -> wrap("dtos", StandInServer.array(pageNo(filter(communities(r), c -> num(geo(c), "hotFlag") == 1), 1, r.num("pageSize", 4)))));
        s.routes.put("/address/searchCommunities", r -> {
            String k = r.params.getOrDefault("keyword", "");
            return StandInServer.array(pageNo(filter(communities(r), c -> inRegion(c, r.params.get("regionId"))
                    && (text(c, "name").contains(k) || text(c, "aliasName").contains(k) || text(c, "address").contains(k))), r.num("pageOffset", 1), r.num("pageSize", 20)));
        });
        s.routes.put("/address/suggestCommunity", r -> {
            JsonObject o = (JsonObject) s.create("suggestedCommunities").call(r);
            JsonObject region = s.find("regions", "id", r.need("regionId"));
            o.add("regionName", region == null ? null : region.get("name"));
            return o;
        });
        s.routes.put("/namespace/listCommunityByNamespace", s.list("communities", "communities"));
        s.routes.put("/pm/listPropApartmentsByKeyword", r -> StandInServer.array(filter(s.rows("apartments", r), a -> text(a, "apartmentName").contains(r.params.getOrDefault("keyword", "")))));

        s.routes.put("/address/claimAddress", this::claim);
        s.routes.put("/address/disclaimAddress", r -> {
            JsonObject m = StandInServer.found(member(StandInServer.found(s.find("families", "addressId", r.need("addressId"))), r.user()));
            m.addProperty("status", 0);
            return null;
        });
        s.routes.put("/family/deleteHistoryById", r -> {
            JsonObject f = StandInServer.found(s.find("families", "id", r.need("historyId")));
            JsonObject m = member(f, r.user());
            if (m == null || num(m, "status") != 0) {
                throw new StandInServer.Fail(404, "记录不存在");
            }
            f.getAsJsonArray("members").remove(m);
            return null;
        });
        s.routes.put("/ui/user/getUserRelatedAddress", r -> {
            JsonObject u = r.user();
            JsonObject o = new JsonObject();
            o.add("familyList", StandInServer.array(families(u)));
            JsonArray orgs = new JsonArray();
            for (JsonObject c : where(s, "contacts", c -> text(c, "userId").equals(text(u, "id")))) {
                JsonObject org = organization(c.get("organizationId").getAsString());
                org.add("memberStatus", status(c));
                orgs.add(org);
            }
            o.add("organizationList", orgs);
            return o;
        });
        s.routes.put("/ui/user/getFamilyButtonStatus", r -> s.db.getAsJsonArray("familyButtonStatus").get(0));
        s.routes.put("/ui/user/listAuthForms", r -> wrap("sourceDto", StandInServer.array(s.rows("authForms", r))));

        s.routes.put("/org/listOrganizationsByEmail", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : where(s, "enterpriseEmailDomains", e -> text(e, "domain").equalsIgnoreCase(domain(r.need("email"))))) {
                JsonObject org = organization(e.get("organizationId").getAsString());
                JsonObject c = contact(org.get("id").getAsString(), r.user);
                org.add("memberStatus", c == null ? null : status(c));
                out.add(org);
            }
            return StandInServer.array(out);
        });
        s.routes.put("/org/applyForEnterpriseContactByEmail", this::applyByEmail);
        s.routes.put("/enterprise/searchEnterprise", r -> {
            String k = r.params.getOrDefault("keyword", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject org : where(s, "organizations", o -> "ENTERPRISE".equals(text(o, "groupType")) && text(o, "name").contains(k))) {
                out.add(enterprise(org, contact(org.get("id").getAsString(), r.user)));
            }
            return StandInServer.page(r, out, "enterprises");
        });

        s.routes.put("/user/getUserRelateServiceAddress", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : where(s, "serviceAddresses", a -> text(a, "userId").equals(text(r.user(), "id")))) {
                JsonObject o = new JsonObject();
                o.add("id", a.get("id"));
                o.add("userName", a.get("contactName"));
                o.add("callPhone", a.get("contactToken"));
                // the app sends the region's name and the street as one address
                o.add("address", a.get("address"));
                out.add(o);
            }
            return StandInServer.array(out);
        });
        s.routes.put("/address/createServiceAddress", r -> {
            JsonObject o = (JsonObject) s.create("serviceAddresses").call(r);
            o.add("userId", r.user().get("id"));
            return null;
        });
        s.routes.put("/address/deleteServiceAddress", r -> {
            JsonObject a = StandInServer.found(s.find("serviceAddresses", "id", r.need("id")));
            if (!text(a, "userId").equals(text(r.user(), "id"))) {
                throw new StandInServer.Fail(404, "记录不存在");
            }
            s.db.getAsJsonArray("serviceAddresses").remove(a);
            return null;
        });

        s.routes.put("/ui/user/listScenesByCommunityId", this::setCurrentCommunity);
    }

    // Sign-up, codes and the bound phone.

    private JsonElement send(String target) {
        codes.put(target, VCODE);
        System.out.println("stand-in server: verification code " + VCODE + " for " + target);
        return null;
    }

    private JsonElement check(String target, String code) {
        if (!code.equals(codes.get(target))) {
            throw new StandInServer.Fail(10005, "验证码错误");
        }
        codes.remove(target);
        checked.add(target);
        return null;
    }

    private JsonObject account(String phone) {
        JsonObject u = s.find("users", "identifierToken", phone);
        if (u == null) {
            throw new StandInServer.Fail(10004, "该手机号未注册");
        }
        return u;
    }

    private JsonElement signup(StandInServer.Req r) {
        String phone = r.need("userIdentifier");
        if (s.find("users", "identifierToken", phone) != null && r.num("ifExistsThenOverride", 0) == 0) {
            throw new StandInServer.Fail(10002, "该手机号已注册");
        }
        JsonObject o = new JsonObject();
        o.addProperty("signupToken", UUID.randomUUID().toString());
        o.addProperty("identifier", phone);
        o.addProperty("regionCode", r.num("regionCode", 86));
        o.addProperty("namespaceId", r.num("namespaceId", 0));
        s.db.getAsJsonArray("signups").add(o);
        send("signup:" + o.get("signupToken").getAsString());
        return o.get("signupToken");
    }

    /** Checks the sign-up code, creates the user (or sets the password of the one overridden) and opens a session. */
    private JsonElement verifyAndLogon(StandInServer.Req r) {
        JsonObject signup = StandInServer.found(s.find("signups", "signupToken", r.need("signupToken")));
        check("signup:" + signup.get("signupToken").getAsString(), r.need("verificationCode"));
        checked.remove("signup:" + signup.get("signupToken").getAsString());
        String phone = signup.get("identifier").getAsString();
        JsonObject u = s.find("users", "identifierToken", phone);
        if (u == null) {
            u = new JsonObject();
            u.addProperty("id", next(s, "users"));
            u.add("namespaceId", signup.get("namespaceId"));
            u.addProperty("identifierToken", phone);
            u.addProperty("accountName", phone);
            u.add("nickName", null);
            u.addProperty("gender", 0);
            u.add("phones", array(new JsonPrimitive(phone)));
            u.add("regionCodes", array(signup.get("regionCode")));
            u.addProperty("registerDaysDesc", "已注册1天");
            s.db.getAsJsonArray("users").add(u);
        }
        u.addProperty("password", r.need("initialPassword"));
        s.db.getAsJsonArray("signups").remove(signup);
        String token = UUID.randomUUID().toString();
        s.sessions.put(token, u.get("id"));
        JsonObject o = StandInServer.pub(u);
        o.add("userId", u.get("id"));
        o.addProperty("loginToken", token);
        return o;
    }

    private JsonElement setUserInfo(StandInServer.Req r) {
        JsonObject u = r.user();
        for (String k : new String[]{"nickName", "birthday", "statusLine", "occupation"}) {
            if (r.params.containsKey(k)) {
                u.addProperty(k, r.params.get(k));
            }
        }
        if (r.params.containsKey("gender")) {
            u.addProperty("gender", Integer.parseInt(r.params.get("gender")));
        }
        if (r.params.containsKey("avatarUri")) {
            String uri = r.params.get("avatarUri");
            JsonObject upload = s.db.has("uploads") ? s.find("uploads", "uri", uri) : null;
            u.addProperty("avatarUri", uri);
            u.addProperty("avatarUrl", upload != null ? text(upload, "url") : uri);
        }
        return null;
    }

    /** Without a phone the code goes to the user's own phone; with one, to the new phone to bind. */
    private JsonElement sendToPhone(StandInServer.Req r) {
        String uid = text(r.user(), "id");
        String phone = r.params.get("identifier");
        if (phone == null || phone.isEmpty()) {
            newPhones.remove(uid);
            return send("old:" + uid);
        }
        if (s.find("users", "identifierToken", phone) != null) {
            throw new StandInServer.Fail(10007, "该手机号已被使用");
        }
        newPhones.put(uid, new String[]{phone, r.params.getOrDefault("regionCode", "86")});
        return send("new:" + uid);
    }

    /** The first code proves the old phone; the second binds the new phone as the user's account. */
    private JsonElement changePhone(StandInServer.Req r) {
        JsonObject u = r.user();
        String uid = text(u, "id");
        String[] phone = newPhones.get(uid);
        if (phone == null) {
            return check("old:" + uid, r.need("verificationCode"));
        }
        if (!checked.contains("old:" + uid)) {
            throw new StandInServer.Fail(10003, "请先验证原手机号");
        }
        check("new:" + uid, r.need("verificationCode"));
        checked.remove("old:" + uid);
        checked.remove("new:" + uid);
        newPhones.remove(uid);
        u.addProperty("identifierToken", phone[0]);
        u.addProperty("accountName", phone[0]);
        u.add("phones", array(new JsonPrimitive(phone[0])));
        u.add("regionCodes", array(new JsonPrimitive(Integer.parseInt(phone[1]))));
        return null;
    }

    // Communities, addresses and families.

    private List<JsonObject> communities(StandInServer.Req r) {
        String type = r.params.get("communityType");
        return where(s, "communities", c -> type == null || type.isEmpty() || text(c, "communityType").equals(type));
    }

    private JsonObject geo(JsonObject community) {
        JsonObject g = s.find("communityGeos", "communityId", text(community, "id"));
        return g == null ? new JsonObject() : g;
    }

    /** The communities of the asked type, nearest to the given point first. */
    private List<JsonObject> nearby(StandInServer.Req r) {
        double lat = Double.parseDouble(r.params.getOrDefault("latigtue", "0"));
        double lng = Double.parseDouble(r.params.getOrDefault("longitude", "0"));
        List<JsonObject> list = communities(r);
        list.sort(Comparator.comparingDouble(c -> {
            JsonObject g = geo(c);
            return g.has("latitude") ? Math.hypot(g.get("latitude").getAsDouble() - lat, g.get("longitude").getAsDouble() - lng) : Double.MAX_VALUE;
        }));
        return list;
    }

    /** A community is in a region when the region is its city or a district of its city. */
    private boolean inRegion(JsonObject community, String regionId) {
        if (regionId == null || regionId.isEmpty() || text(community, "cityId").equals(regionId)) {
            return true;
        }
        JsonObject region = s.find("regions", "id", regionId);
        return region != null && text(region, "parentId").equals(text(community, "cityId"));
    }

    static JsonObject member(JsonObject family, JsonObject user) {
        for (JsonElement m : family.getAsJsonArray("members")) {
            if (text(m.getAsJsonObject(), "memberUid").equals(text(user, "id"))) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    /** The families the user is in, past ones too, each with the user's own membership status. */
    private List<JsonObject> families(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : where(s, "families", f -> member(f, user) != null)) {
            JsonObject o = f.deepCopy();
            o.remove("members");
            o.add("membershipStatus", member(f, user).get("status"));
            out.add(o);
        }
        return out;
    }

    /**
     * Claims an apartment: the first claimer of an address becomes its family's member at once, later ones wait
     * for a member's approval. A replaced address or a reclaimed history entry is left.
     */
    private JsonElement claim(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject apartment = null;
        for (JsonObject a : where(s, "apartments", a -> text(a, "communityId").equals(r.params.get("communityId"))
                && text(a, "buildingName").equals(r.params.get("buildingName")) && text(a, "apartmentName").equals(r.params.get("apartmentName")))) {
            apartment = a;
        }
        if (apartment == null) {
            throw new StandInServer.Fail(404, "该地址不存在");
        }
        for (String key : new String[]{"replacedAddressId", "historyId"}) {
            JsonObject old = r.params.containsKey(key) ? s.find("families", key.equals("historyId") ? "id" : "addressId", r.params.get(key)) : null;
            if (old != null && member(old, u) != null) {
                old.getAsJsonArray("members").remove(member(old, u));
            }
        }
        JsonObject f = s.find("families", "addressId", text(apartment, "addressId"));
        if (f == null) {
            JsonObject c = StandInServer.found(s.find("communities", "id", text(apartment, "communityId")));
            f = new JsonObject();
            f.addProperty("id", next(s, "families"));
            f.addProperty("address", text(c, "name") + " " + text(apartment, "buildingName") + "-" + text(apartment, "apartmentName"));
            f.addProperty("displayName", text(apartment, "buildingName") + "-" + text(apartment, "apartmentName"));
            f.add("avatarUrl", null);
            f.add("avatarUri", null);
            for (String k : new String[]{"communityType", "cityId", "cityName", "defaultForumId", "feedbackForumId"}) {
                f.add(k, c.get(k));
            }
            f.add("communityId", c.get("id"));
            f.add("communityName", c.get("name"));
            f.add("addressId", apartment.get("addressId"));
            f.add("buildingName", apartment.get("buildingName"));
            f.add("apartmentName", apartment.get("apartmentName"));
            f.addProperty("membershipStatus", 3);
            f.add("proofResourceUrl", null);
            f.add("proofResourceUri", null);
            f.add("members", new JsonArray());
            s.db.getAsJsonArray("families").add(f);
        }
        JsonObject m = member(f, u);
        if (m == null) {
            m = new JsonObject();
            m.add("memberUid", u.get("id"));
            f.getAsJsonArray("members").add(m);
        }
        boolean others = false;
        for (JsonElement e : f.getAsJsonArray("members")) {
            others |= e != m && num(e.getAsJsonObject(), "status") == 3;
        }
        m.addProperty("status", others ? 2 : 3);
        JsonObject o = f.deepCopy();
        o.remove("members");
        o.add("membershipStatus", m.get("status"));
        return o;
    }

    // Enterprises and their members.

    private JsonObject organization(String id) {
        JsonObject o = StandInServer.found(s.find("organizations", "id", id)).deepCopy();
        o.remove("superAdmins");
        return o;
    }

    private JsonObject contact(String organizationId, JsonObject user) {
        if (user == null) {
            return null;
        }
        for (JsonObject c : where(s, "contacts", c -> text(c, "organizationId").equals(organizationId) && text(c, "userId").equals(text(user, "id")))) {
            return c;
        }
        return null;
    }

    /** A member's status: 1 while the application waits, 3 once a member (records without one are members). */
    private static JsonElement status(JsonObject contact) {
        return new JsonPrimitive(contact.has("status") ? num(contact, "status") : 3);
    }

    private JsonObject enterprise(JsonObject org, JsonObject contact) {
        JsonObject e = new JsonObject();
        for (String k : new String[]{"id", "name", "avatarUrl", "communityType", "communityName", "communityId", "defaultForumId", "feedbackForumId"}) {
            e.add(k, org.get(k));
        }
        JsonObject c = s.find("communities", "id", text(org, "communityId"));
        e.add("cityId", c == null ? null : c.get("cityId"));
        e.add("cityName", c == null ? null : c.get("cityName"));
        e.add("contactStatus", contact == null ? null : status(contact));
        e.add("address", new JsonArray());
        return e;
    }

    private static String domain(String email) {
        return email.substring(email.indexOf('@') + 1);
    }

    /** Sends the confirmation mail: the user is an applicant of the enterprise until the mail is answered. */
    private JsonElement applyByEmail(StandInServer.Req r) {
        JsonObject u = r.user();
        String email = r.need("email");
        JsonObject org = organization(r.need("organizationId"));
        if (s.find("enterpriseEmailDomains", "domain", domain(email)) == null
                || !text(s.find("enterpriseEmailDomains", "domain", domain(email)), "organizationId").equals(text(org, "id"))) {
            throw new StandInServer.Fail(10008, "该邮箱不属于此企业");
        }
        JsonObject c = contact(text(org, "id"), u);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", next(s, "contacts"));
            c.add("organizationId", org.get("id"));
            c.add("organizationName", org.get("name"));
            c.add("enterpriseName", org.get("name"));
            c.add("userId", u.get("id"));
            c.add("contactName", u.get("nickName"));
            c.add("contactToken", u.get("identifierToken"));
            c.add("gender", u.get("gender"));
            c.add("departments", new JsonArray());
            c.addProperty("visibleFlag", 0);
            c.addProperty("status", 1);
            s.db.getAsJsonArray("contacts").add(c);
        }
        c.addProperty("email", email);
        System.out.println("stand-in server: confirmation mail to " + email + " for " + text(org, "name"));
        return null;
    }

    /** Makes the chosen community the user's: a user without a scene there gets its community scene. */
    private JsonElement setCurrentCommunity(StandInServer.Req r) {
        JsonObject u = r.user();
        if (s.mine("scenes", r).isEmpty()) {
            JsonObject c = StandInServer.found(s.find("communities", "id", r.need("communityId")));
            JsonObject entity = new JsonObject();
            for (String k : new String[]{"id", "namespaceId", "name", "aliasName", "address", "communityType", "cityId", "cityName", "defaultForumId", "feedbackForumId"}) {
                entity.add(k, c.get(k));
            }
            JsonObject scene = new JsonObject();
            scene.add("userId", u.get("id"));
            scene.addProperty("sceneToken", "u" + text(u, "id") + "-community-" + text(c, "id"));
            scene.addProperty("sceneType", "default");
            scene.addProperty("entityType", "community");
            scene.addProperty("entityContent", entity.toString());
            scene.add("name", c.get("name"));
            scene.add("aliasName", c.has("aliasName") ? c.get("aliasName") : c.get("name"));
            scene.add("avatar", null);
            scene.add("avatarUrl", null);
            scene.add("communityType", c.get("communityType"));
            scene.add("status", null);
            scene.add("communityId", c.get("id"));
            scene.add("communityName", c.get("name"));
            scene.add("titleName", c.get("name"));
            s.db.getAsJsonArray("scenes").add(scene);
        }
        return StandInServer.array(s.mine("scenes", r));
    }

    // Generic helpers of these parts.

    static List<JsonObject> where(StandInServer s, String coll, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray(coll)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Page number (from 1) of a list. */
    static List<JsonObject> pageNo(List<JsonObject> list, int page, int size) {
        int from = Math.min(list.size(), Math.max(0, page - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    static long num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsLong() : 0;
    }

    static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static long next(StandInServer s, String coll) {
        long id = 0;
        for (JsonElement e : s.db.getAsJsonArray(coll)) {
            id = Math.max(id, num(e.getAsJsonObject(), "id"));
        }
        return id + 1;
    }

    static JsonObject wrap(String field, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(field, value);
        return o;
    }

    static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
