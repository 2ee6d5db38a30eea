// Stand-in for the app's back end: enterprise contacts and departments, super admins, join requests, families, buildings of neighbours (P5).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class ContactsRoutes implements StandInServer.Module {

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/contacts.json");
        s.routes.put("/ui/user/listContactsByScene", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : contacts(r.params.get("organizationId"), "")) {
                if (!"1".equals(r.params.get("isSignedup")) || c.has("userId")) {
                    out.add(brief(c));
                }
            }
            return ForumRoutes.wrap("contacts", out);
        });
        s.routes.put("/ui/user/getContactInfoByUserId", r -> detail(one(r.params.get("organizationId"), "userId", r.need("userId"))));
        s.routes.put("/ui/user/getRelevantContactInfo", r -> detail(r.params.containsKey("detailId")
                ? StandInServer.found(s.find("contacts", "id", r.params.get("detailId")))
                : one(r.params.get("organizationId"), "userId", r.user().get("id").getAsString())));
        s.routes.put("/ui/user/checkContactAdmin", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("isAdmin", admins(org(r.need("organizationId"))).contains(r.user().get("identifierToken")) ? 1 : 0);
            return o;
        });
        s.routes.put("/org/listAllTreeOrganizations", r -> tree(org(r.need("organizationId")), 0));
        s.routes.put("/org/getContactTopDepartment", r -> org(org(r.need("organizationId")), true));
        s.routes.put("/admin/org/listAllChildrenOrganizations", this::menu);
        s.routes.put("/org/addOrganizationPersonnelV2", this::save);
        s.routes.put("/admin/org/addOrganizationPersonnel", this::save);
        s.routes.put("/admin/org/deleteOrganizationPersonnelByContactToken", r -> {
            r.user();
            s.db.getAsJsonArray("contacts").remove(one(r.need("organizationId"), "contactToken", r.need("contactToken")));
            return null;
        });
        s.routes.put("/admin/org/verifyPersonnelByPhone", r -> {
            JsonObject c = s.find("contacts", "contactToken", r.need("phone"));
            if (c == null || !c.get("organizationId").getAsString().equals(r.need("enterpriseId"))) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("targetId", c.get("userId"));
            o.add("contactName", c.get("contactName"));
            o.addProperty("proccesingTaskCount", 0);
            return o;
        });
        s.routes.put("/org/listOrganizationContacts", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : contacts(r.need("organizationId"), r.params.getOrDefault("keywords", ""))) {
                out.add(contact(c));
            }
            return ForumRoutes.wrap("members", out.subList(0, Math.min(out.size(), r.num("pageSize", 1000))));
        });

        s.routes.put("/admin/org/createOrganizationMember", r -> {
            JsonObject u = r.user();
            JsonObject o = org(r.need("organizationId"));
            JsonObject c = new JsonObject();
            c.addProperty("id", ForumRoutes.next(s, "contacts"));
            c.add("organizationId", o.get("id"));
            c.add("organizationName", o.get("name"));
            c.add("enterpriseName", o.get("name"));
            c.add("userId", u.get("id"));
            c.addProperty("contactName", r.params.getOrDefault("contactName", u.get("nickName").getAsString()));
            c.add("contactToken", u.get("identifierToken"));
            c.add("gender", u.get("gender"));
            c.add("contactDescription", r.params.containsKey("contactDescription") ? new JsonPrimitive(r.params.get("contactDescription")) : null);
            c.add("departments", new JsonArray());
            c.addProperty("visibleFlag", 0);
            c.addProperty("status", 1);
            s.db.getAsJsonArray("contacts").add(c);
            return null;
        });
        s.routes.put("/contact/approveContact", r -> {
            r.user();
            one(r.need("enterpriseId"), "userId", r.need("userId")).addProperty("status", 3);
            return null;
        });
        s.routes.put("/contact/rejectContact", r -> {
            r.user();
            s.db.getAsJsonArray("contacts").remove(one(r.need("enterpriseId"), "userId", r.need("userId")));
            return null;
        });
        s.routes.put("/pm/getRequestInfo", r -> {
            long uid = Long.parseLong(r.need("requestorUid"));
            JsonObject f = s.find("families", "id", r.need("resourceId"));
            JsonObject m = f != null ? member(f, uid, 2) != null ? member(f, uid, 2) : member(f, uid, 3)
                    : ForumRoutes.where(s, "contacts", c -> ForumRoutes.lng(c, "userId") == uid && c.get("organizationId").getAsString().equals(r.params.get("resourceId"))).stream().findFirst().orElse(null);
            JsonObject o = new JsonObject();
            o.addProperty("status", m == null ? 7 : ForumRoutes.lng(m, "status") == 3 || !m.has("status") ? 3 : 2);
            return o;
        });
        s.routes.put("/enterprise/leaveEnterprise", r -> {
            s.db.getAsJsonArray("contacts").remove(one(r.need("enterpriseId"), "userId", r.user().get("id").getAsString()));
            return null;
        });
        s.routes.put("/enterprise/listUserRelatedEnterprises", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : ForumRoutes.where(s, "contacts", c -> ForumRoutes.lng(c, "userId") == ForumRoutes.uid(r))) {
                JsonObject o = org(c.get("organizationId").getAsString());
                JsonObject e = new JsonObject();
                for (String k : new String[]{"id", "name", "communityType", "communityName", "communityId", "defaultForumId", "feedbackForumId"}) {
                    e.add(k, o.get(k));
                }
                JsonObject community = s.find("communities", "id", o.get("communityId").getAsString());
                e.add("cityId", community.get("cityId"));
                e.add("cityName", community.get("cityName"));
                e.addProperty("contactStatus", ForumRoutes.lng(c, "status") == 1 ? 1 : 3);
                e.add("address", new JsonArray());
                out.add(e);
            }
            return StandInServer.array(out);
        });

        s.routes.put("/acl/listOrganizationSuperAdministrators", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement token : admins(org(r.need("organizationId")))) {
                out.add(contact(one(r.need("organizationId"), "contactToken", token.getAsString())));
            }
            return StandInServer.array(out);
        });
        s.routes.put("/acl/createOrganizationSuperAdmins", r -> {
            JsonArray admins = admins(org(r.need("organizationId")));
            for (JsonElement c : JsonParser.parseString(r.need("commands")).getAsJsonArray()) {
                if (!admins.contains(c.getAsJsonObject().get("contactToken"))) {
                    admins.add(c.getAsJsonObject().get("contactToken"));
                }
            }
            return null;
        });
        s.routes.put("/acl/deleteOrganizationSuperAdministrators", r -> {
            admins(org(r.need("organizationId"))).remove(new JsonPrimitive(r.need("contactToken")));
            return null;
        });
        s.routes.put("/acl/transferOrganizationSuperAdmin", r -> {
            JsonArray admins = admins(org(r.need("organizationId")));
            admins.remove(new JsonPrimitive(r.need("originalContactToken")));
            admins.add(r.need("newContactToken"));
            return null;
        });

        s.routes.put("/family/getUserOwningFamilies", r -> StandInServer.array(ForumRoutes.where(s, "families", f -> member(f, ForumRoutes.uid(r), 3) != null)));
        s.routes.put("/family/listOwningFamilyMembers", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement m : family(r).getAsJsonArray("members")) {
                if (ForumRoutes.lng(m.getAsJsonObject(), "status") == 3) {
                    JsonObject u = s.find("users", "id", m.getAsJsonObject().get("memberUid").getAsString());
                    JsonObject o = new JsonObject();
                    o.add("memberUid", u.get("id"));
                    o.add("memberName", u.get("nickName"));
                    o.add("memberAvatarUrl", u.get("avatarUrl"));
                    out.add(o);
                }
            }
            return StandInServer.array(out);
        });
        s.routes.put("/family/approveMember", r -> {
            StandInServer.found(member(family(r), Long.parseLong(r.need("memberUid")), 2)).addProperty("status", 3);
            return null;
        });
        s.routes.put("/family/rejectMember", r -> remove(family(r), Long.parseLong(r.need("memberUid")), 2));
        s.routes.put("/family/revokeMember", r -> remove(family(r), Long.parseLong(r.need("memberUid")), 3));
        s.routes.put("/family/updateFamilyInfo", r -> {
            JsonObject f = family(r);
            f.addProperty("proofResourceUri", r.params.get("proofResourceUri"));
            f.addProperty("proofResourceUrl", r.params.get("proofResourceUri"));
            return null;
        });
        s.routes.put("/user/getFamilyMemberInfo", r -> StandInServer.pub(StandInServer.found(s.find("users", "id", r.need("uid")))));
        s.routes.put("/address/listBuildingsByKeyword", r -> StandInServer.array(ForumRoutes.where(s, "buildings",
                b -> b.get("communityId").getAsString().equals(r.need("communityId")) && b.get("name").getAsString().contains(r.params.getOrDefault("keyword", "")))));
        s.routes.put("/address/listApartmentsByBuildingName", r -> {
            List<JsonObject> list = s.rows("apartments", r);
            JsonObject o = ForumRoutes.wrap("apartmentList", list);
            o.addProperty("apartmentLivingCount", ForumRoutes.where(s, "apartments", a -> list.contains(a) && ForumRoutes.lng(a, "livingStatus") == 1).size());
            return o;
        });
    }

    private JsonObject org(String id) {
        return StandInServer.found(s.find("organizations", "id", id));
    }

    private static JsonArray admins(JsonObject org) {
        if (!org.has("superAdmins")) {
            org.add("superAdmins", new JsonArray());
        }
        return org.getAsJsonArray("superAdmins");
    }

    /** The members of an organisation, or of one of its departments, whose name holds the keyword; waiting applicants left out. */
    private List<JsonObject> contacts(String orgId, String keyword) {
        return ForumRoutes.where(s, "contacts", c -> ForumRoutes.lng(c, "status") != 1 && c.get("contactName").getAsString().contains(keyword)
                && (orgId == null || c.get("organizationId").getAsString().equals(orgId) || department(c, orgId) != null));
    }

    private static JsonObject department(JsonObject c, String orgId) {
        for (JsonElement d : c.getAsJsonArray("departments")) {
            if (d.getAsJsonObject().get("id").getAsString().equals(orgId)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject one(String orgId, String field, String value) {
        for (JsonObject c : ForumRoutes.where(s, "contacts", c -> c.has(field) && c.get(field).getAsString().equals(value)
                && (orgId == null || c.get("organizationId").getAsString().equals(orgId)))) {
            return c;
        }
        throw new StandInServer.Fail(404, "该成员不存在");
    }

    private JsonObject brief(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("userId", c.get("userId"));
        o.add("detailId", c.get("id"));
        o.add("contactName", c.get("contactName"));
        o.add("contactPhone", c.get("contactToken"));
        o.add("contactAvatar", null);
        o.add("departmentName", c.getAsJsonArray("departments").size() == 0 ? null : c.getAsJsonArray("departments").get(0).getAsJsonObject().get("name"));
        o.add("jobPosition", c.get("jobPosition"));
        o.add("apartmentName", null);
        o.add("visibleFlag", c.get("visibleFlag"));
        o.addProperty("isAdmin", admins(org(c.get("organizationId").getAsString())).contains(c.get("contactToken")) ? 1 : 0);
        return o;
    }

    private JsonObject detail(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "organizationId", "contactName", "contactToken", "enterpriseName", "gender", "email", "visibleFlag"}) {
            o.add(k, c.get(k));
        }
        o.add("detailId", c.get("id"));
        o.add("contactEnglishName", c.get("enName"));
        o.addProperty("regionCode", "+86");
        o.addProperty("targetType", c.has("userId") ? "EhUsers" : "untrack");
        JsonArray departments = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("departments")) {
            departments.add(org(org(d.getAsJsonObject().get("id").getAsString()), false));
        }
        o.add("departments", departments);
        JsonArray job = new JsonArray();
        if (c.has("jobPosition")) {
            JsonObject p = new JsonObject();
            p.add("name", c.get("jobPosition"));
            job.add(p);
        }
        o.add("jobPosition", job);
        return o;
    }

    private JsonObject contact(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("targetId", c.get("userId"));
        o.add("contactName", c.get("contactName"));
        o.add("contactToken", c.get("contactToken"));
        o.add("avatar", null);
        o.add("jobPosition", c.get("jobPosition"));
        return o;
    }

    /** An organisation as OrganizationDTO, with its departments below it when asked. */
    private JsonObject org(JsonObject org, boolean children) {
        JsonObject o = org.deepCopy();
        o.remove("superAdmins");
        if (org.has("parentId") && ForumRoutes.lng(org, "parentId") != 0) {
            o.add("parentName", org(org.get("parentId").getAsString()).get("name"));
        }
        if (children) {
            JsonArray list = new JsonArray();
            for (JsonObject c : ForumRoutes.where(s, "organizations", c -> c.get("parentId").equals(org.get("id")))) {
                list.add(org(c, true));
            }
            o.add("childrens", list);
        }
        return o;
    }

    private JsonElement menu(StandInServer.Req r) {
        JsonObject o = new JsonObject();
        o.add("organizationMenu", org(org(r.need("id")), true));
        return o;
    }

    private JsonObject tree(JsonObject org, int depth) {
        JsonObject t = new JsonObject();
        t.add("organizationId", org.get("id"));
        t.add("organizationName", org.get("name"));
        t.add("parentId", org.get("parentId"));
        t.add("path", org.get("path"));
        t.add("directlyEnterpriseId", org.has("directlyEnterpriseId") ? org.get("directlyEnterpriseId") : org.get("id"));
        t.add("groupType", org.get("groupType"));
        t.addProperty("depth", depth);
        JsonArray trees = new JsonArray();
        for (JsonObject c : ForumRoutes.where(s, "organizations", c -> c.get("parentId").equals(org.get("id")))) {
            trees.add(tree(c, depth + 1));
        }
        t.add("trees", trees);
        return t;
    }

    /** Adds a member to the organisation, or changes the one with the same phone number. */
    private JsonElement save(StandInServer.Req r) {
        r.user();
        JsonObject o = org(r.need("organizationId"));
        JsonObject c = s.find("contacts", "contactToken", r.need("contactToken"));
        if (c == null || !c.get("organizationId").equals(o.get("id"))) {
            c = new JsonObject();
            c.addProperty("id", ForumRoutes.next(s, "contacts"));
            s.db.getAsJsonArray("contacts").add(c);
        }
        StandInServer.fill(c, r, new String[]{"departmentIds"});
        c.add("organizationId", o.get("id"));
        c.add("organizationName", o.get("name"));
        c.add("enterpriseName", o.get("name"));
        JsonObject u = s.find("users", "identifierToken", r.need("contactToken"));
        if (u != null) {
            c.add("userId", u.get("id"));
        }
        JsonArray departments = new JsonArray();
        for (JsonElement id : c.has("departmentIds") ? c.getAsJsonArray("departmentIds") : new JsonArray()) {
            JsonObject d = new JsonObject();
            d.add("id", org(id.getAsString()).get("id"));
            d.add("name", org(id.getAsString()).get("name"));
            departments.add(d);
        }
        c.add("departments", departments);
        c.remove("departmentIds");
        return null;
    }

    private JsonObject family(StandInServer.Req r) {
        r.user();
        return StandInServer.found(s.find("families", "id", r.need("id")));
    }

    private static JsonElement remove(JsonObject family, long uid, int status) {
        family.getAsJsonArray("members").remove(StandInServer.found(member(family, uid, status)));
        return null;
    }

    private static JsonObject member(JsonObject family, long uid, int status) {
        for (JsonElement m : family.getAsJsonArray("members")) {
            if (ForumRoutes.lng(m.getAsJsonObject(), "memberUid") == uid && ForumRoutes.lng(m.getAsJsonObject(), "status") == status) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }
}
