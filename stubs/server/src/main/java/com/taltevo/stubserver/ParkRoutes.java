// Stand-in for the app's back end: parking lots with their cards, fees, locks and card requests; vehicle release; punch clock (P8).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class ParkRoutes implements StandInServer.Module {

    private static final long MINUTE = 60_000L, DAY = 86_400_000L;
    private static final int AUDITING = 2, QUEUEING = 3;

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/park.json");

        s.routes.put("/parking/listParkingLots", r -> StandInServer.array(s.rows("parkingLots", r)));
        s.routes.put("/parking/getParkingCarNums", r -> AccountRoutes.wrap("carNum", new JsonPrimitive(cars(r).size())));
        s.routes.put("/parking/getFreeSpaceNum", r -> AccountRoutes.wrap("freeSpaceNum", new JsonPrimitive(ForumRoutes.lng(lot(r), "spaceNum") - cars(r).size())));
        s.routes.put("/parking/getParkingTempFee", this::tempFee);
        s.routes.put("/parking/createParkingTempOrder", r -> {
            JsonObject car = StandInServer.found(car(r));
            return order("parkingTempFee", "临时车缴费", car.get("plateNumber").getAsString(), new BigDecimal(r.need("price")), "PT" + System.currentTimeMillis());
        });
        s.routes.put("/parking/createParkingRechargeOrder", r -> {
            BigDecimal price = new BigDecimal(r.need("price"));
            String plate = r.need("plateNumber");
            lot(r);
            JsonObject o = record("parkingRechargeOrders", r);
            for (String k : new String[]{"parkingLotId", "plateNumber", "rateName", "monthCount"}) {
                o.addProperty(k, r.params.get(k));
            }
            o.addProperty("price", price);
            return order("parkingRecharge", "月卡充值", plate + " " + r.params.getOrDefault("rateName", ""), price, "PR" + o.get("id").getAsString());
        });
        s.routes.put("/parking/listParkingRechargeOrders", r -> StandInServer.page(r, ForumRoutes.sort(mine("parkingRechargeOrders", r), "createTime", true), "orders"));
        s.routes.put("/parking/getParkingCards", r -> StandInServer.array(s.rows("parkingCards", r)));
        s.routes.put("/parking/listParkingRechargeRates", r -> StandInServer.array(s.rows("parkingRechargeRates", r)));
        s.routes.put("/parking/getParkingCarLockInfo", r -> {
            JsonObject car = car(r);
            if (car == null) {
                return null;
            }
            JsonObject o = copy(car, "plateNumber", "parkingLotId", "carVerificationFlag", "flowCaseUrl", "lockStatus");
            o.addProperty("entryTime", entryTime(car));
            for (JsonObject v : mine("parkingCarVerifications", r)) {
                o.add("carVerificationFlag", v.get("status"));
                o.add("flowCaseUrl", v.get("flowCaseUrl"));
            }
            return o;
        });
        s.routes.put("/parking/lockParkingCar", r -> {
            r.user();
            StandInServer.found(car(r)).addProperty("lockStatus", Integer.parseInt(r.need("lockStatus")));
            return null;
        });
        s.routes.put("/parking/getCarLocation", r -> {
            JsonObject car = car(r);
            if (car == null) {
                return null;
            }
            JsonObject o = copy(car, "plateNumber", "location", "carImageUrl");
            o.addProperty("entryTime", entryTime(car));
            return o;
        });
        s.routes.put("/parking/listParkingCardRequestTypes", r -> StandInServer.array(s.rows("parkingCardRequestTypes", r)));
        s.routes.put("/parking/getParkingRequestCardConfig", r -> {
            JsonObject o = lot(r).getAsJsonObject("cardConfig").deepCopy();
            o.add("requestTypes", StandInServer.array(s.rows("parkingCardRequestTypes", r)));
            return o;
        });
        s.routes.put("/parking/listParkingCardRequests", r -> {
            String plate = r.params.getOrDefault("plateNumber", "");
            List<JsonObject> out = plate.isEmpty() ? mine("parkingCardRequests", r) : s.rows("parkingCardRequests", r);
            return StandInServer.page(r, ForumRoutes.sort(out, "createTime", true), "requests");
        });
        s.routes.put("/parking/requestParkingCard", this::requestCard);
        s.routes.put("/parking/listParkingInvoiceTypes", r -> StandInServer.array(s.rows("parkingInvoiceTypes", r)));
        s.routes.put("/parking/listParkingCarSeries", r -> {
            r.params.put("parentId", r.params.getOrDefault("parentId", "0"));
            return StandInServer.array(s.rows("parkingCarSeries", r));
        });
        s.routes.put("/parking/listParkingCarVerifications", r -> ForumRoutes.wrap("requests", mine("parkingCarVerifications", r)));
        s.routes.put("/parking/requestCarVerification", r -> {
            List<JsonObject> old = mine("parkingCarVerifications", r);
            if (!old.isEmpty()) {
                return old.get(0);
            }
            JsonObject o = record("parkingCarVerifications", r);
            for (String k : new String[]{"parkingLotId", "plateNumber", "plateOwnerName", "plateOwnerPhone"}) {
                o.addProperty(k, r.params.get(k));
            }
            o.addProperty("status", AUDITING);
            return o;
        });
        s.routes.put("/org/listOrganizationAddresses", r -> StandInServer.array(s.rows("orgAddresses", r)));
        s.routes.put("/clearance/createClearanceLog", this::clearance);

        s.routes.put("/techpark/punch/listPunchSupportiveAddress", r -> {
            JsonObject rule = s.find("punchRules", "enterpriseId", r.need("enterpriseId"));
            JsonObject o = new JsonObject();
            o.add("geoPoints", rule == null ? new JsonArray() : rule.get("geoPoints"));
            o.add("wifis", rule == null ? new JsonArray() : rule.get("wifis"));
            return o;
        });
        s.routes.put("/techpark/punch/punchClock", this::punch);
        s.routes.put("/techpark/punch/getPunchDayStatus", this::dayStatus);
        s.routes.put("/techpark/punch/listPunchMonthStatus", this::monthStatus);
        s.routes.put("/techpark/punch/addPunchPoints", r -> addToRule(r, "geoPoints", "punchGeoPoints"));
        s.routes.put("/techpark/punch/addPunchWiFis", r -> addToRule(r, "wifis", "wifis"));
    }

    private JsonObject lot(StandInServer.Req r) {
        return StandInServer.found(s.find("parkingLots", "id", r.need("parkingLotId")));
    }

    /** The cars now in the lot asked for. */
    private List<JsonObject> cars(StandInServer.Req r) {
        String lot = r.need("parkingLotId");
        return ForumRoutes.where(s, "parkingCars", c -> c.get("parkingLotId").getAsString().equals(lot));
    }

    /** The car of the plate asked for, if it is in the lot. */
    private JsonObject car(StandInServer.Req r) {
        String plate = r.need("plateNumber");
        return cars(r).stream().filter(c -> c.get("plateNumber").getAsString().equals(plate)).findFirst().orElse(null);
    }

    private static long entryTime(JsonObject car) {
        return System.currentTimeMillis() - ForumRoutes.lng(car, "parkedMinutes") * MINUTE;
    }

    private static JsonObject copy(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String k : fields) {
            o.add(k, from.get(k));
        }
        return o;
    }

    /** The session user's records of the lot asked for. */
    private List<JsonObject> mine(String coll, StandInServer.Req r) {
        long uid = r.user().get("id").getAsLong();
        String lot = r.need("parkingLotId");
        String plate = r.params.getOrDefault("plateNumber", "");
        return ForumRoutes.where(s, coll, o -> ForumRoutes.lng(o, "userId") == uid && o.get("parkingLotId").getAsString().equals(lot)
                && (plate.isEmpty() || o.get("plateNumber").getAsString().equals(plate)));
    }

    /** A new record of the session user in the collection. */
    private JsonObject record(String coll, StandInServer.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", ForumRoutes.next(s, coll));
        o.add("userId", r.user().get("id"));
        o.addProperty("createTime", System.currentTimeMillis());
        s.db.getAsJsonArray(coll).add(o);
        return o;
    }

    /** An order for the pay service, signed with the stand-in's app key. */
    private static JsonObject order(String type, String subject, String body, BigDecimal fee, String orderNo) {
        JsonObject o = new JsonObject();
        o.addProperty("orderType", type);
        o.addProperty("subject", subject);
        o.addProperty("body", body);
        o.addProperty("totalFee", fee);
        o.addProperty("orderNo", orderNo);
        o.addProperty("appKey", "stand-in");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("randomNum", new Random().nextInt(1000000));
        o.addProperty("signature", Integer.toHexString((orderNo + fee + o.get("randomNum")).hashCode()));
        return o;
    }

    /** The fee of a car in the lot: 5 per started hour, with the lot's online discount; null when the car is not there. */
    private JsonElement tempFee(StandInServer.Req r) {
        JsonObject lot = lot(r);
        JsonObject car = car(r);
        if (car == null) {
            return null;
        }
        long minutes = ForumRoutes.lng(car, "parkedMinutes");
        BigDecimal original = BigDecimal.valueOf((minutes + 59) / 60 * 5);
        BigDecimal price = ForumRoutes.lng(lot, "tempFeeDiscountFlag") == 1
                ? original.multiply(new BigDecimal(lot.get("tempFeeDiscount").getAsString())).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP) : original;
        JsonObject o = new JsonObject();
        o.add("plateNumber", car.get("plateNumber"));
        o.addProperty("entryTime", entryTime(car));
        o.addProperty("payTime", System.currentTimeMillis());
        o.addProperty("parkingTime", minutes);
        o.addProperty("delayTime", 15);
        o.addProperty("price", price);
        o.addProperty("originalPrice", original);
        o.addProperty("orderToken", "TF" + lot.get("id").getAsString() + car.get("plateNumber").getAsString());
        return o;
    }

    /** A monthly card request: queued in a queueing lot (its place in the reply), otherwise for audit; one per plate and lot. */
    private JsonElement requestCard(StandInServer.Req r) {
        JsonObject lot = lot(r);
        String plate = r.need("plateNumber");
        long lotId = lot.get("id").getAsLong();
        if (!ForumRoutes.where(s, "parkingCardRequests", q -> ForumRoutes.lng(q, "parkingLotId") == lotId && q.get("plateNumber").getAsString().equals(plate)).isEmpty()) {
            throw new StandInServer.Fail(10010, "车牌为" + plate + "的车辆已申请月卡，无法重复申请。");
        }
        boolean queue = ForumRoutes.lng(lot, "flowMode") == 1;
        JsonObject o = record("parkingCardRequests", r);
        StandInServer.fill(o, r, new String[]{"attachments"});
        o.addProperty("parkingLotId", lotId);
        o.addProperty("status", queue ? QUEUEING : AUDITING);
        if (queue) {
            o.addProperty("ranking", ForumRoutes.where(s, "parkingCardRequests", q -> ForumRoutes.lng(q, "parkingLotId") == lotId && ForumRoutes.lng(q, "status") == QUEUEING).size());
        }
        o.add("cardTypeName", name(s.find("parkingCardRequestTypes", "cardTypeId", r.params.getOrDefault("cardTypeId", "")), "cardTypeName"));
        JsonObject address = s.find("orgAddresses", "addressId", r.params.getOrDefault("addressId", ""));
        o.addProperty("apartmentName", address == null ? null : address.get("buildingName").getAsString() + address.get("apartmentName").getAsString());
        o.add("invoiceName", name(s.find("parkingInvoiceTypes", "id", r.params.getOrDefault("invoiceType", "")), "name"));
        return o;
    }

    private static JsonElement name(JsonObject o, String field) {
        return o == null ? null : o.get(field);
    }

    /** A vehicle release request: a flow case of the clearance module owned by the lot, for the lot's guards to handle. */
    private JsonElement clearance(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject lot = lot(r);
        String plate = r.need("plateNumber");
        String remarks = r.need("remarks");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Long.parseLong(r.need("clearanceTime")));
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("id", ForumRoutes.next(s, "flowCases"));
        c.addProperty("moduleId", 20900);
        c.addProperty("moduleName", "车辆放行");
        c.addProperty("ownerType", "PARKING");
        c.add("ownerId", lot.get("id"));
        c.add("applyUserId", u.get("id"));
        c.add("applyUserName", u.get("nickName"));
        c.addProperty("content", "车牌号码：" + plate + "\n预计来访：" + day + "\n来访人信息：" + remarks);
        c.addProperty("status", 1);
        c.addProperty("createTime", now);
        c.addProperty("lastStepTime", now);
        c.addProperty("stepCount", 1);
        c.addProperty("currentNodeId", 2);
        JsonArray entities = new JsonArray();
        String[][] rows = {{"TEXT", "停车场", lot.get("name").getAsString()}, {"TEXT", "车牌号码", plate}, {"TEXT", "预计来访", day}, {"MULTI_LINE", "来访人信息", remarks}};
        for (String[] e : rows) {
            JsonObject entity = new JsonObject();
            entity.addProperty("entityType", e[0]);
            entity.addProperty("key", e[1]);
            entity.addProperty("value", e[2]);
            entities.add(entity);
        }
        c.add("entities", entities);
        JsonObject log = new JsonObject();
        log.add("flowCaseId", c.get("id"));
        log.addProperty("logContent", u.get("nickName").getAsString() + " 提交了申请");
        log.addProperty("createTime", now);
        log.add("subjectId", null);
        log.addProperty("isEvaluate", 0);
        JsonArray nodes = new JsonArray();
        nodes.add(node(1, "提交申请", new JsonArray(), log, now));
        nodes.add(node(2, "门岗放行", lot.getAsJsonArray("guardIds"), null, now));
        c.add("nodes", nodes);
        c.add("doneUids", new JsonArray());
        c.addProperty("evaluated", 0);
        s.db.getAsJsonArray("flowCases").add(c);
        return null;
    }

    private static JsonObject node(long id, String name, JsonArray processors, JsonObject log, long enterTime) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("nodeName", name);
        n.add("processorIds", processors.deepCopy());
        JsonArray logs = new JsonArray();
        if (log != null) {
            logs.add(log);
        }
        n.add("logs", logs);
        n.addProperty("enterTime", enterTime);
        return n;
    }

    // Punch clock: one rule per enterprise (its points, Wi-Fis, duty times and members); punches kept per user.

    private JsonObject rule(StandInServer.Req r) {
        long uid = r.user().get("id").getAsLong();
        return ForumRoutes.where(s, "punchRules", o -> ForumRoutes.has(o, "userIds", uid)).stream().findFirst().orElse(null);
    }

    /** A punch within a punch point's distance of the position, or on one of the rule's Wi-Fis. */
    private JsonElement punch(StandInServer.Req r) {
        JsonObject rule = StandInServer.found(s.find("punchRules", "enterpriseId", r.need("enterpriseId")));
        boolean in = false;
        String mac = r.params.getOrDefault("wifiMac", "");
        for (JsonElement w : rule.getAsJsonArray("wifis")) {
            in |= w.getAsJsonObject().get("macAddress").getAsString().equalsIgnoreCase(mac);
        }
        if (r.params.containsKey("latitude") && r.params.containsKey("longitude")) {
            double lat = Double.parseDouble(r.params.get("latitude")), lng = Double.parseDouble(r.params.get("longitude"));
            for (JsonElement e : rule.getAsJsonArray("geoPoints")) {
                JsonObject p = e.getAsJsonObject();
                in |= distance(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()) < p.get("distance").getAsDouble();
            }
        }
        if (!in) {
            throw new StandInServer.Fail(10001, "不在打卡范围内");
        }
        JsonObject o = record("punchLogs", r);
        o.add("enterpriseId", rule.get("enterpriseId"));
        o.add("punchTime", o.get("createTime"));
        return null;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2), b = Math.toRadians(lng1 - lng2);
        return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2))) * 6378137.0;
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The day of the query time under the user's rule: one interval (on and off duty), the first and last punches in it. */
    private JsonElement dayStatus(StandInServer.Req r) {
        JsonObject rule = rule(r);
        if (rule == null) {
            return null;
        }
        long uid = r.user.get("id").getAsLong();
        long start = dayStart(Long.parseLong(r.need("queryTime")));
        List<JsonObject> punches = ForumRoutes.sort(ForumRoutes.where(s, "punchLogs", p -> ForumRoutes.lng(p, "userId") == uid
                && ForumRoutes.lng(p, "punchTime") >= start && ForumRoutes.lng(p, "punchTime") < start + DAY), "punchTime", false);
        long on = ForumRoutes.lng(rule, "onDutyTime"), off = ForumRoutes.lng(rule, "offDutyTime");
        JsonObject first = log(on, punches.isEmpty() ? null : punches.get(0), p -> p <= start + on ? 1 : 2);
        JsonObject last = log(off, punches.size() < 2 ? null : punches.get(punches.size() - 1), p -> p >= start + off ? 1 : 3);
        JsonObject interval = new JsonObject();
        interval.addProperty("punchIntervalNo", 1);
        interval.addProperty("status", punches.size() < 2 ? null : String.valueOf(Math.max(ForumRoutes.lng(first, "clockStatus"), ForumRoutes.lng(last, "clockStatus"))));
        JsonArray logs = new JsonArray();
        logs.add(first);
        logs.add(last);
        interval.add("punchLogs", logs);
        JsonArray intervals = new JsonArray();
        intervals.add(interval);
        JsonObject o = new JsonObject();
        o.addProperty("punchDate", start);
        o.addProperty("expiryTime", start + DAY);
        o.addProperty("punchTimesPerDay", 2);
        o.addProperty("punchIntervalNo", 1);
        o.addProperty("punchType", punches.isEmpty() ? 1 : punches.size() == 1 ? 2 : 4);
        o.addProperty("punchNormalTime", on);
        o.add("intervals", intervals);
        return o;
    }

    private static JsonObject log(long ruleTime, JsonObject punch, java.util.function.LongUnaryOperator status) {
        JsonObject o = new JsonObject();
        o.addProperty("ruleTime", ruleTime);
        if (punch != null) {
            o.add("punchTime", punch.get("punchTime"));
            o.addProperty("clockStatus", status.applyAsLong(ForumRoutes.lng(punch, "punchTime")));
        }
        return o;
    }

    /** Every day of the query time's month under the user's rule (a fixed rule). */
    private JsonElement monthStatus(StandInServer.Req r) {
        JsonObject rule = rule(r);
        JsonArray days = new JsonArray();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(Long.parseLong(r.need("queryTime"))));
        c.set(Calendar.DAY_OF_MONTH, 1);
        int month = c.get(Calendar.MONTH);
        while (rule != null && c.get(Calendar.MONTH) == month) {
            JsonObject d = new JsonObject();
            d.addProperty("punchDate", c.getTimeInMillis());
            d.addProperty("ruleType", 1);
            d.add("timeRuleId", rule.get("timeRuleId"));
            d.add("timeRuleName", rule.get("timeRuleName"));
            days.add(d);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return AccountRoutes.wrap("dayStatus", days);
    }

    /** Punch points or Wi-Fis collected for the rule whose management page gave the token. */
    private JsonElement addToRule(StandInServer.Req r, String field, String param) {
        r.user();
        JsonObject rule = s.find("punchRules", "qrToken", r.params.getOrDefault("qrToken", ""));
        if (rule == null) {
            throw new StandInServer.Fail(10100, "二维码已失效，请重新扫描");
        }
        for (JsonElement e : JsonParser.parseString(r.need(param)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (field.equals("geoPoints") && !o.has("distance")) {
                o.add("distance", rule.get("defaultDistance"));
            }
            rule.getAsJsonArray(field).add(o);
        }
        return null;
    }
}
