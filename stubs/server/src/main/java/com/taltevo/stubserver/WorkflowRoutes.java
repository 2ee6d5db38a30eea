// Stand-in for the app's back end: flow cases and their steps, general approvals with their forms, organisation tasks, attachments (P6).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves flow-case, general-approval, organisation-task and attachment routes from the shared
 * store s.db, seeded from /seed/workflow.json. A flow case holds an array of nodes carrying
 * processorIds, logs and, once reached, enterTime, plus currentNodeId, stepCount and status (1
 * running, 2 finished, 3 ended by button 102 or 105). post builds a case from an approval's nodes,
 * starting at node 1 and entering node 2; detail offers buttons by the caller's role, and fire
 * applies 101–103 for a current-node processor or 105–106 for the applicant of a running case,
 * then advances stepCount unless reminding. Task routes rewrite the JSON string in a post's
 * embeddedJson.
 */
class WorkflowRoutes implements StandInServer.Module {

    private static final int PROCESS = 1;
    private static final int FINISHED = 2;
    private static final int ABSORTED = 3;

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/workflow.json");
        s.routes.put("/flow/searchFlowCases", this::search);
        s.routes.put("/flow/getFlowCaseBrief", r -> detail(flowCase(r), r, true));
        s.routes.put("/flow/getFlowCaseDetailByIdV2", r -> detail(flowCase(r), r, false));
        s.routes.put("/flow/getFlowCaseTrack", r -> ForumRoutes.wrap("lanes", lanes(flowCase(r))));
        s.routes.put("/flow/fireButton", this::fire);
        s.routes.put("/flow/deleteFlowCase", r -> {
            JsonObject c = flowCase(r);
            if (ForumRoutes.lng(c, "applyUserId") != r.user().get("id").getAsLong()) {
                throw new StandInServer.Fail(403, "只有申请人可以删除");
            }
            s.db.getAsJsonArray("flowCases").remove(c);
            return null;
        });
        s.routes.put("/flow/listNextBranches", r -> {
            List<JsonObject> nodes = new ArrayList<>();
            for (JsonObject n : nextNodes(flowCase(r))) {
                JsonObject o = new JsonObject();
                o.add("id", n.get("id"));
                o.add("nodeName", n.get("nodeName"));
                nodes.add(o);
            }
            return ForumRoutes.wrap("nodes", nodes);
        });
        s.routes.put("/flow/listButtonProcessorSelections", r -> ForumRoutes.wrap("selections", s.rows("flowSelections", r)));
        s.routes.put("/flow/getEvaluateInfo", r -> ForumRoutes.wrap("results", evaluation(flowCase(r))));
        s.routes.put("/flow/postEvaluate", r -> {
            JsonObject c = flowCase(r);
            r.user();
            for (JsonElement e : JsonParser.parseString(r.need("stars")).getAsJsonArray()) {
                for (JsonObject item : evaluation(c)) {
                    if (item.get("evaluateItemId").equals(e.getAsJsonObject().get("itemId"))) {
                        item.add("star", e.getAsJsonObject().get("stat"));
                        item.add("content", e.getAsJsonObject().get("content"));
                    }
                }
            }
            c.addProperty("evaluated", 1);
            log(c, r.user.get("nickName").getAsString() + " 评价了服务", null).addProperty("isEvaluate", 1);
            return null;
        });
        s.routes.put("/flow/listFlowServiceTypes", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonElement c : s.db.getAsJsonArray("flowCases")) {
                names.add(c.getAsJsonObject().get("moduleName").getAsString());
            }
            List<JsonObject> out = new ArrayList<>();
            for (String name : names) {
                JsonObject o = new JsonObject();
                o.addProperty("serviceName", name);
                out.add(o);
            }
            return ForumRoutes.wrap("serviceTypes", out);
        });
        s.routes.put("/flow/getSubjectById", s.get("flowSubjects", "subjectId"));

        s.routes.put("/general_approval/listActiveGeneralApproval", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : s.db.getAsJsonArray("generalApprovals")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "approvalName", "ownerId", "ownerType"}) {
                    o.add(k, e.getAsJsonObject().get(k));
                }
                out.add(o);
            }
            return ForumRoutes.wrap("dtos", out);
        });
        s.routes.put("/general_approval/getTemplateBySourceId", r -> {
            JsonObject o = new JsonObject();
            o.add("formFields", approval(r).get("formFields"));
            return o;
        });
        s.routes.put("/general_approval/postGeneralForm", this::post);

        s.routes.put("/admin/org/listAllTaskTopics", r -> {
            long status = r.num("taskStatus", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : ForumRoutes.sort(ForumRoutes.where(s, "posts", p -> ForumRoutes.lng(p, "embeddedAppId") == 27), "createTime", true)) {
                if (status == 0 || ForumRoutes.lng(task(p), "taskStatus") == status) {
                    out.add(p);
                }
            }
            return StandInServer.page(r, out, "posts");
        });
        s.routes.put("/admin/org/processingTask", r -> {
            r.user();
            JsonObject p = StandInServer.found(ForumRoutes.where(s, "posts", o -> ForumRoutes.lng(o, "embeddedAppId") == 27 && o.get("embeddedId").getAsString().equals(r.need("taskId")))
                    .stream().findFirst().orElse(null));
            JsonObject task = task(p);
            int status = Integer.parseInt(r.need("taskStatus"));
            task.addProperty("taskStatus", status);
            if (r.params.containsKey("userId")) {
                JsonObject u = StandInServer.found(s.find("users", "id", r.params.get("userId")));
                task.add("targetId", u.get("id"));
                task.add("targetName", u.get("nickName"));
                task.add("targetToken", u.get("identifierToken"));
            }
            task.addProperty(status >= 3 ? "processedTime" : "processingTime", System.currentTimeMillis());
            p.addProperty("embeddedJson", task.toString());
            return null;
        });
        s.routes.put("/attachment/listAttachments", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : s.rows("attachments", r)) {
                JsonObject o = a.deepCopy();
                o.remove("text");
                o.addProperty("contentUrl", "http://127.0.0.1:" + s.getPort() + a.get("contentUrl").getAsString());
                out.add(o);
            }
            return StandInServer.array(out);
        });
        for (JsonElement a : s.db.getAsJsonArray("attachments")) {
            // each attachment's file is served under its path
            JsonPrimitive page = new JsonPrimitive("<p>" + a.getAsJsonObject().get("text").getAsString() + "</p>");
            s.routes.put(a.getAsJsonObject().get("contentUrl").getAsString(), r -> page);
        }
    }

    private JsonObject flowCase(StandInServer.Req r) {
        return StandInServer.found(s.find("flowCases", "id", r.need("flowCaseId")));
    }

    private static JsonObject task(JsonObject post) {
        return JsonParser.parseString(post.get("embeddedJson").getAsString()).getAsJsonObject();
    }

    private static JsonObject node(JsonObject c) {
        for (JsonElement n : c.getAsJsonArray("nodes")) {
            if (n.getAsJsonObject().get("id").equals(c.get("currentNodeId"))) {
                return n.getAsJsonObject();
            }
        }
        return null;
    }

    /** The nodes after the current one. */
    private static List<JsonObject> nextNodes(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement n : c.getAsJsonArray("nodes")) {
            if (ForumRoutes.lng(n.getAsJsonObject(), "id") > ForumRoutes.lng(c, "currentNodeId")) {
                out.add(n.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean processor(JsonObject c, long uid) {
        return ForumRoutes.lng(c, "status") == PROCESS && ForumRoutes.has(node(c), "processorIds", uid);
    }

    /** To-do (0) and done (1) cases of the user as a processor, supervised (2) or applied for (3); by keyword, status and module. */
    private JsonElement search(StandInServer.Req r) {
        long uid = r.user().get("id").getAsLong();
        int type = r.num("flowCaseSearchType", 0);
        String keyword = r.params.getOrDefault("keyword", "");
        String service = r.params.getOrDefault("serviceType", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : ForumRoutes.sort(ForumRoutes.where(s, "flowCases", c -> true), "lastStepTime", true)) {
            boolean mine = type == 0 ? processor(c, uid) : type == 1 ? ForumRoutes.has(c, "doneUids", uid)
                    : type == 2 ? ForumRoutes.has(c, "supervisorIds", uid) : ForumRoutes.lng(c, "applyUserId") == uid;
            if (mine && (c.get("content").getAsString().contains(keyword) || c.get("moduleName").getAsString().contains(keyword))
                    && c.get("moduleName").getAsString().contains(service)
                    && (!r.params.containsKey("flowCaseStatus") || c.get("status").getAsString().equals(r.params.get("flowCaseStatus")))
                    && (!r.params.containsKey("moduleId") || c.get("moduleId").getAsString().equals(r.params.get("moduleId")))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "moduleId", "moduleName", "applyUserName", "content", "status", "createTime"}) {
                    o.add(k, c.get(k));
                }
                out.add(o);
            }
        }
        return StandInServer.page(r, out, "flowCases");
    }

    /** The lanes reached so far (a skipped node has none), one per node, the current one marked while the case runs. */
    private static List<JsonObject> lanes(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray nodes = c.getAsJsonArray("nodes");
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject n = nodes.get(i).getAsJsonObject();
            if (!n.has("enterTime")) {
                continue;
            }
            JsonObject lane = new JsonObject();
            lane.add("laneName", n.get("nodeName"));
            lane.addProperty("laneLevel", i + 1);
            lane.add("laneEnterTime", n.get("enterTime"));
            lane.addProperty("isCurrentLane", n.get("id").equals(c.get("currentNodeId")) && ForumRoutes.lng(c, "status") == PROCESS ? 1 : 0);
            lane.add("logs", n.get("logs"));
            out.add(lane);
        }
        return out;
    }

    private static JsonObject button(long id, String name, String type, int needProcessor, int needSubject) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("buttonName", name);
        b.addProperty("flowStepType", type);
        b.addProperty("needProcessor", needProcessor);
        b.addProperty("needSubject", needSubject);
        b.addProperty("needSelectBranch", 0);
        b.addProperty("subjectRequiredFlag", 0);
        return b;
    }

    /** A case's brief (current lane only) or detail (all lanes), with the buttons of the user's part in it. */
    private JsonObject detail(JsonObject c, StandInServer.Req r, boolean brief) {
        long uid = r.user().get("id").getAsLong();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "moduleId", "moduleName", "content", "status", "applyUserId", "currentNodeId", "stepCount", "createTime", "lastStepTime", "entities"}) {
            o.add(k, c.get(k));
        }
        List<JsonObject> lanes = lanes(c);
        if (brief) {
            o.add("currentLane", lanes.get(lanes.size() - 1));
        } else {
            o.add("lanes", StandInServer.array(lanes));
        }
        o.addProperty("caseType", "GENERAL_FLOW");
        JsonArray buttons = new JsonArray();
        JsonArray more = new JsonArray();
        boolean applier = ForumRoutes.lng(c, "applyUserId") == uid;
        if (processor(c, uid) && !"APPLIER".equals(r.params.get("flowUserType"))) {
            // approving asks for the next node's handlers while one follows, and for the branch when several do
            int after = nextNodes(c).size();
            JsonObject approve = button(101, "同意", "APPROVE_STEP", after > 0 ? 1 : 0, 1);
            approve.addProperty("needSelectBranch", after > 1 ? 1 : 0);
            buttons.add(approve);
            JsonObject reject = button(102, "驳回", "REJECT_STEP", 0, 1);
            reject.addProperty("subjectRequiredFlag", 1);
            buttons.add(reject);
            more.add(button(103, "转交", "TRANSFER_STEP", 1, 0));
            if (brief) {
                JsonObject enter = button(104, "进入处理", "ENTER_STEP", 0, 0);
                JsonObject to = new JsonObject();
                to.add("id", c.get("id"));
                to.add("flowNodeName", node(c).get("nodeName"));
                JsonArray goTo = new JsonArray();
                goTo.add(to);
                enter.add("goToProcessFlowCase", goTo);
                more.add(enter);
            }
        } else if (applier && ForumRoutes.lng(c, "status") == PROCESS) {
            buttons.add(button(105, "撤销", "ABSORT_STEP", 0, 0));
            more.add(button(106, "催办", "REMINDER_STEP", 0, 0));
        } else if (applier && ForumRoutes.lng(c, "status") == FINISHED && ForumRoutes.lng(c, "evaluated") == 0) {
            buttons.add(button(107, "评价", "EVALUATE_STEP", 0, 0));
        }
        o.add("buttons", buttons);
        o.add("moreButtons", more);
        return o;
    }

    private static JsonObject log(JsonObject c, String text, JsonElement subjectId) {
        JsonObject l = new JsonObject();
        l.add("flowCaseId", c.get("id"));
        l.addProperty("logContent", text);
        l.addProperty("createTime", System.currentTimeMillis());
        l.add("subjectId", subjectId);
        l.addProperty("isEvaluate", 0);
        node(c).getAsJsonArray("logs").add(l);
        return l;
    }

    /** Moves the case to another node, or ends it when there is none. */
    private static void enter(JsonObject c, long nodeId) {
        for (JsonElement n : c.getAsJsonArray("nodes")) {
            if (ForumRoutes.lng(n.getAsJsonObject(), "id") == nodeId) {
                n.getAsJsonObject().addProperty("enterTime", System.currentTimeMillis());
                c.addProperty("currentNodeId", nodeId);
                return;
            }
        }
        c.addProperty("status", FINISHED);
    }

    private JsonElement fire(StandInServer.Req r) {
        JsonObject u = r.user();
        long uid = u.get("id").getAsLong();
        JsonObject c = flowCase(r);
        if (r.params.containsKey("stepCount") && ForumRoutes.lng(c, "stepCount") != Long.parseLong(r.params.get("stepCount"))) {
            throw new StandInServer.Fail(10008, "该节点任务已被处理");
        }
        long buttonId = Long.parseLong(r.need("buttonId"));
        if (buttonId <= 103 ? !processor(c, uid) : ForumRoutes.lng(c, "applyUserId") != uid || ForumRoutes.lng(c, "status") != PROCESS) {
            throw new StandInServer.Fail(400, "当前状态不能执行该操作");
        }
        JsonElement subjectId = null;
        String content = r.params.getOrDefault("content", "");
        JsonArray images = new JsonArray();
        for (JsonElement uri : r.params.containsKey("images") ? JsonParser.parseString(r.params.get("images")).getAsJsonArray() : new JsonArray()) {
            // an uploaded file's uri is shown by its url
            images.add(uri.getAsString().replace("cs://1/image/", "http://127.0.0.1:" + s.getPort() + "/content/"));
        }
        if (!content.isEmpty() || images.size() > 0) {
            JsonObject subject = new JsonObject();
            subjectId = new JsonPrimitive(ForumRoutes.next(s, "flowSubjects"));
            subject.add("id", subjectId);
            subject.add("subjectId", subjectId);
            subject.addProperty("content", content);
            subject.add("images", images);
            s.db.getAsJsonArray("flowSubjects").add(subject);
        }
        String name = u.get("nickName").getAsString();
        String says = content.isEmpty() ? "" : "：" + content;
        JsonObject button = null;
        if (buttonId == 101) {
            log(c, name + " 同意" + says, subjectId);
            ForumRoutes.mark(c, "doneUids", uid, true);
            enter(c, r.params.containsKey("nextNodeId") && !"0".equals(r.params.get("nextNodeId")) ? Long.parseLong(r.params.get("nextNodeId")) : ForumRoutes.lng(c, "currentNodeId") + 1);
            if (r.params.containsKey("entitySel") && ForumRoutes.lng(c, "status") == PROCESS) {
                // the chosen users, and the users of the chosen selections, handle the node entered
                JsonArray processors = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.params.get("entitySel")).getAsJsonArray()) {
                    JsonElement id = e.getAsJsonObject().get("entityId");
                    if ("FLOW_USER".equals(e.getAsJsonObject().get("flowEntityType").getAsString())) {
                        processors.add(id);
                    } else {
                        processors.addAll(StandInServer.found(s.find("flowSelections", "id", id.getAsString())).getAsJsonArray("userIds"));
                    }
                }
                node(c).add("processorIds", processors);
            }
            button = button(101, "同意", "APPROVE_STEP", 0, 1);
        } else if (buttonId == 102) {
            log(c, name + " 驳回" + says, subjectId);
            ForumRoutes.mark(c, "doneUids", uid, true);
            c.addProperty("status", ABSORTED);
            button = button(102, "驳回", "REJECT_STEP", 0, 1);
        } else if (buttonId == 103) {
            long to = r.params.containsKey("entityId") ? Long.parseLong(r.params.get("entityId"))
                    : JsonParser.parseString(r.need("entitySel")).getAsJsonArray().get(0).getAsJsonObject().get("entityId").getAsLong();
            JsonObject target = StandInServer.found(s.find("users", "id", String.valueOf(to)));
            log(c, name + " 转交给 " + target.get("nickName").getAsString() + says, subjectId);
            ForumRoutes.mark(c, "doneUids", uid, true);
            JsonArray processors = new JsonArray();
            processors.add(to);
            node(c).add("processorIds", processors);
            button = button(103, "转交", "TRANSFER_STEP", 1, 0);
        } else if (buttonId == 105) {
            log(c, name + " 撤销了申请", subjectId);
            c.addProperty("status", ABSORTED);
            button = button(105, "撤销", "ABSORT_STEP", 0, 0);
        } else if (buttonId == 106) {
            log(c, name + " 催办了该申请", subjectId);
            button = button(106, "催办", "REMINDER_STEP", 0, 0);
        } else {
            throw new StandInServer.Fail(400, "无效的操作");
        }
        if (buttonId != 106) {
            // a reminder moves the case no step on
            c.addProperty("stepCount", ForumRoutes.lng(c, "stepCount") + 1);
            c.addProperty("lastStepTime", System.currentTimeMillis());
        }
        return button;
    }

    private static List<JsonObject> evaluation(JsonObject c) {
        if (!c.has("evaluation")) {
            JsonArray items = new JsonArray();
            String[] names = {"处理速度", "服务态度"};
            for (int i = 0; i < names.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("evaluateItemId", i + 1);
                item.addProperty("name", names[i]);
                item.addProperty("inputFlag", i);
                item.addProperty("star", 0);
                items.add(item);
            }
            c.add("evaluation", items);
        }
        List<JsonObject> out = new ArrayList<>();
        c.getAsJsonArray("evaluation").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private JsonObject approval(StandInServer.Req r) {
        return StandInServer.found(s.find("generalApprovals", "id", r.need("sourceId")));
    }

    /** Submits a general-approval form: a new flow case at the approval's first node; the reply carries its id as CUSTOM_DATA. */
    private JsonElement post(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject approval = approval(r);
        JsonArray values = JsonParser.parseString(r.need("values")).getAsJsonArray();
        JsonArray entities = new JsonArray();
        StringBuilder content = new StringBuilder();
        JsonArray reply = new JsonArray();
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject();
            if ("CUSTOM_DATA".equals(v.get("fieldName").getAsString())) {
                continue;
            }
            reply.add(v);
            String text = v.get("fieldValue").getAsString();
            try {
                JsonElement parsed = JsonParser.parseString(text);
                text = parsed.isJsonObject() && parsed.getAsJsonObject().has("text") ? parsed.getAsJsonObject().get("text").getAsString() : text;
            } catch (RuntimeException notJson) {
                // a plain value stays as it is
            }
            String label = v.get("fieldName").getAsString();
            for (JsonElement f : approval.getAsJsonArray("formFields")) {
                if (f.getAsJsonObject().get("fieldName").getAsString().equals(label)) {
                    label = f.getAsJsonObject().get("fieldDisplayName").getAsString();
                }
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("entityType", "MULTI_LINE_TEXT".equals(v.get("fieldType").getAsString()) ? "MULTI_LINE" : "TEXT");
            entity.addProperty("key", label);
            entity.addProperty("value", text);
            entities.add(entity);
            content.append(content.length() == 0 ? "" : "\n").append(label).append("：").append(text);
        }
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("id", ForumRoutes.next(s, "flowCases"));
        c.add("moduleId", approval.get("moduleId"));
        c.add("moduleName", approval.get("approvalName"));
        c.addProperty("content", content.toString());
        c.addProperty("status", PROCESS);
        c.add("applyUserId", u.get("id"));
        c.add("applyUserName", u.get("nickName"));
        c.addProperty("createTime", now);
        c.addProperty("lastStepTime", now);
        c.addProperty("stepCount", 1);
        c.add("entities", entities);
        c.add("nodes", approval.get("nodes").deepCopy());
        c.addProperty("currentNodeId", 1);
        node(c).addProperty("enterTime", now);
        log(c, u.get("nickName").getAsString() + " 提交了申请", null);
        enter(c, 2);
        s.db.getAsJsonArray("flowCases").add(c);
        JsonObject custom = new JsonObject();
        custom.addProperty("fieldName", "CUSTOM_DATA");
        custom.addProperty("fieldType", "SINGLE_LINE_TEXT");
        custom.addProperty("fieldValue", "{\"flowCaseId\":" + c.get("id") + "}");
        reply.add(custom);
        JsonObject o = new JsonObject();
        o.add("values", reply);
        return o;
    }
}
