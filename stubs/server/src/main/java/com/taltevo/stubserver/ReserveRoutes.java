// Stand-in for the app's back end: resource reservation, service alliance with its custom requests, property bills (P7).
package com.taltevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

class ReserveRoutes implements StandInServer.Module {

    private static final byte HOUR = 1, HALFDAY = 2, THREETIMEADAY = 3, DAY = 4, MONTH = 5;
    private static final byte RESERVED = 1, PAYINGFINAL = 2, COMPLETE = 3, FAIL = 4;
    private static final long MINUTE = 60_000L;
    private static final SimpleDateFormat FORMAT_DAY = new SimpleDateFormat("MM-dd EEE", Locale.CHINA);
    private static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final SimpleDateFormat FORMAT_MONTH = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    private static final String[] PARTS = {"上午", "下午", "晚上"};
    /** The hour at which each part of the day ends. */
    private static final int[] PART_ENDS = {12, 18, 24};

    private StandInServer s;

    @Override
    public void register(StandInServer s) {
        this.s = s;
        s.seed("/seed/reserve.json");

        s.routes.put("/rental/findRentalSites", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject site : s.rows("rentalSites", r)) {
                out.add(site(site));
            }
            r.params.put("pageAnchor", r.params.getOrDefault("anchor", ""));
            return StandInServer.page(r, out, "rentalSites");
        });
        s.routes.put("/rental/findRentalSiteById", r -> site(site(r.need("id"))));
        s.routes.put("/rental/findRentalSiteWeekStatus", r -> status(r, false));
        s.routes.put("/rental/findRentalSiteMonthStatus", r -> status(r, false));
        s.routes.put("/rental/findRentalSiteYearStatus", r -> status(r, false));
        s.routes.put("/rental/findAutoAssignRentalSiteDayStatus", r -> status(r, true));
        s.routes.put("/rental/findAutoAssignRentalSiteMonthStatus", r -> status(r, true));
        s.routes.put("/rental/findAutoAssignRentalSiteYearStatus", r -> status(r, true));
        s.routes.put("/rental/addRentalBill", this::addBill);
        s.routes.put("/rental/findRentalSiteItemsAndAttachments", r -> {
            JsonObject site = site(r.need("rentalSiteId"));
            JsonObject o = new JsonObject();
            o.add("attachments", site.get("attachments"));
            o.add("siteItems", site.get("siteItems"));
            return o;
        });
        s.routes.put("/rental/addRentalItemBill", this::addItems);
        s.routes.put("/rental/deleteRentalBill", r -> {
            s.db.getAsJsonArray("rentalBills").remove(bill(r, "rentalBillId"));
            return null;
        });
        s.routes.put("/rental/cancelRentalBill", r -> {
            JsonObject b = bill(r, "rentalBillId");
            if (AccountRoutes.num(b, "status") != PAYINGFINAL
                    && System.currentTimeMillis() >= AccountRoutes.num(b, "startTime") - AccountRoutes.num(b, "cancelTime")) {
                throw new StandInServer.Fail(10012, "已超过可取消的时间");
            }
            b.addProperty("status", FAIL);
            return null;
        });
        s.routes.put("/rental/findRentalBills", r -> {
            String uid = AccountRoutes.text(r.user(), "id");
            long scope = r.num("billStatus", 1);
            List<JsonObject> out = AccountRoutes.where(s, "rentalBills", b -> AccountRoutes.text(b, "userId").equals(uid)
                    && (!r.params.containsKey("resourceTypeId") || AccountRoutes.text(b, "resourceTypeId").equals(r.params.get("resourceTypeId")))
                    && (scope == 1 ? AccountRoutes.num(b, "status") <= PAYINGFINAL : scope == 2 ? AccountRoutes.num(b, "status") == COMPLETE : AccountRoutes.num(b, "status") >= FAIL));
            out.sort((a, b) -> Long.compare(AccountRoutes.num(b, "reserveTime"), AccountRoutes.num(a, "reserveTime")));
            return StandInServer.page(r, out, "rentalBills");
        });
        s.routes.put("/rental/admin/getRentalBill", r -> bill(r, "billId"));
        s.routes.put("/rental/getRentalBillPayInfo", r -> {
            JsonObject b = bill(r, "id");
            JsonObject o = order("rentalOrder", b.get("siteName").getAsString(), b.get("useDetail").getAsString(), b.get("totalPrice").getAsBigDecimal(), b.get("orderNo").getAsString());
            o.add("subject", o.remove("name"));
            o.add("body", o.remove("description"));
            o.add("totalFee", o.remove("amount"));
            return o;
        });

        s.routes.put("/yellowPage/getServiceAlliance", r -> {
            List<JsonObject> list = s.rows("serviceAlliances", r);
            return list.isEmpty() ? null : alliance(list.get(0));
        });
        s.routes.put("/yellowPage/listServiceAllianceCategories", s.list("serviceAllianceCategories", null));
        s.routes.put("/yellowPage/getServiceAllianceEnterpriseList", r -> {
            if ("0".equals(r.params.get("categoryId"))) {
                r.params.remove("categoryId");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : s.rows("serviceAllianceEnterprises", r)) {
                out.add(alliance(e));
            }
            JsonObject o = (JsonObject) StandInServer.page(r, out, "dtos");
            JsonObject category = r.params.containsKey("categoryId") ? s.find("serviceAllianceCategories", "id", r.params.get("categoryId")) : null;
            o.addProperty("skipType", category == null ? 0 : AccountRoutes.num(category, "skipType"));
            return o;
        });
        s.routes.put("/yellowPage/getServiceAllianceDisplayMode", r -> {
            JsonObject c = s.find("serviceAllianceCategories", "id", r.need("categoryId"));
            c = c != null ? c : StandInServer.found(s.find("serviceAlliances", "id", r.need("categoryId")));
            return AccountRoutes.wrap("displayMode", c.get("displayMode"));
        });
        s.routes.put("/user/getCustomRequestTemplate", r -> StandInServer.found(s.find("customRequestTemplates", "templateType", r.need("templateType"))));
        s.routes.put("/user/addCustomRequest", r -> {
            JsonObject o = (JsonObject) s.create("customRequests", "attachments").call(r);
            o.add("userId", r.user().get("id"));
            return null;
        });
        s.routes.put("/user/getCustomRequestInfo", this::requestInfo);

        s.routes.put("/organization/pm/listFamilyBillsAndPaysByFamilyId", this::bills);
        s.routes.put("/organization/pm/getFamilyStatistic", r -> new JsonObject());
        s.routes.put("/pm/createPmBillOrder", r -> {
            r.user();
            JsonObject bill = StandInServer.found(s.find("pmBills", "id", r.need("billId")));
            BigDecimal amount = new BigDecimal(r.need("amount"));
            if (amount.signum() <= 0) {
                throw new StandInServer.Fail(10013, "缴费金额不正确");
            }
            JsonObject o = (JsonObject) s.create("pmOrders").call(r);
            o.addProperty("orderNo", "PM" + o.get("id").getAsString());
            return order("wuye", bill.get("name").getAsString(), r.params.getOrDefault("description", ""), amount, o.get("orderNo").getAsString());
        });
    }

    // Sites and their time rules. A rule id encodes site, rental type, day (or month), slot and site number.

    private JsonObject site(String id) {
        return StandInServer.found(s.find("rentalSites", "id", id));
    }

    /** A site as RentalSiteDTO: its daily opening hours as today's times. */
    private JsonObject site(JsonObject site) {
        JsonObject o = site.deepCopy();
        long today = dayStart(LocalDate.now());
        o.addProperty("dayBeginTime", today + (long) (site.get("beginHour").getAsDouble() * 60) * MINUTE);
        o.addProperty("dayEndTime", today + (long) (site.get("endHour").getAsDouble() * 60) * MINUTE);
        return o;
    }

    private static long dayStart(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static LocalDate day(long millis) {
        return new Date(millis).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static JsonObject price(JsonObject site, byte type) {
        for (JsonElement p : site.getAsJsonArray("sitePriceRules")) {
            if (p.getAsJsonObject().get("rentalType").getAsByte() == type) {
                return p.getAsJsonObject();
            }
        }
        return site.getAsJsonArray("sitePriceRules").get(0).getAsJsonObject();
    }

    /** The number of slots one day (or month) holds for a rental type. */
    private static int slots(JsonObject site, byte type) {
        if (type == HOUR) {
            return (int) ((site.get("endHour").getAsDouble() - site.get("beginHour").getAsDouble()) / site.get("timeStep").getAsDouble());
        }
        return type == HALFDAY ? 2 : type == THREETIMEADAY ? 3 : 1;
    }

    private static long ruleId(JsonObject site, byte type, long unit, int slot, int number) {
        return (((site.get("id").getAsLong() * 10 + type) * 100000 + unit) * 100 + slot) * 10 + number;
    }

    /** The first day a rule covers: a day, or for monthly rentals the month's first day. */
    private static LocalDate ruleDay(long id) {
        long unit = id / 1000 % 100000;
        return id / 100000000 % 10 == MONTH ? LocalDate.of((int) (unit / 12), (int) (unit % 12) + 1, 1) : LocalDate.ofEpochDay(unit);
    }

    /** A rule as RentalSiteRulesDTO, closed when booked by a valid bill or already past. */
    private JsonObject rule(JsonObject site, byte type, LocalDate day, int slot, int number, Set<Long> booked) {
        long unit = type == MONTH ? day.getYear() * 12L + day.getMonthValue() - 1 : day.toEpochDay();
        JsonObject r = new JsonObject();
        long id = ruleId(site, type, unit, slot, number);
        r.addProperty("id", id);
        r.addProperty("ruleDate", dayStart(day));
        long begin = dayStart(day), end = dayStart(type == MONTH ? day.plusMonths(1) : day.plusDays(1));
        if (type == HOUR) {
            long step = (long) (site.get("timeStep").getAsDouble() * 60) * MINUTE;
            begin += (long) (site.get("beginHour").getAsDouble() * 60) * MINUTE + slot * step;
            end = begin + step;
            r.addProperty("beginTime", begin);
            r.addProperty("endTime", end);
        } else if (type == HALFDAY || type == THREETIMEADAY) {
            r.addProperty("amorpm", slot + 1);
            end = begin + PART_ENDS[slot] * 60 * MINUTE;
        }
        if (site.has("siteNumbers")) {
            r.add("siteNumber", site.getAsJsonArray("siteNumbers").get(number));
        }
        boolean taken = booked.contains(id), past = end <= System.currentTimeMillis();
        r.addProperty("status", taken || past ? 2 : 1);
        r.addProperty("exclusiveFlag", taken ? 1 : past ? 0 : AccountRoutes.num(site, "exclusiveFlag"));
        r.addProperty("counts", 1);
        r.add("price", price(site, type).get("price"));
        r.add("originalPrice", price(site, type).get("originalPrice"));
        return r;
    }

    private JsonArray rules(JsonObject site, byte type, LocalDate day, int number, Set<Long> booked) {
        JsonArray a = new JsonArray();
        for (int slot = 0; slot < slots(site, type); slot++) {
            a.add(rule(site, type, day, slot, number, booked));
        }
        return a;
    }

    private Set<Long> booked() {
        Set<Long> ids = new HashSet<>();
        for (JsonObject b : AccountRoutes.where(s, "rentalBills", b -> AccountRoutes.num(b, "status") <= COMPLETE)) {
            for (JsonElement id : b.getAsJsonArray("ruleIds")) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    /**
     * The rules around a date: a week of days for hourly rentals (one day per site number when sites are assigned
     * automatically), the month's days for day-based rentals, the year's months for monthly rentals.
     */
    private JsonObject status(StandInServer.Req r, boolean auto) {
        JsonObject site = site(r.need("siteId"));
        byte type = Byte.parseByte(r.need("rentalType"));
        LocalDate date = day(Long.parseLong(r.need("ruleDate")));
        Set<Long> booked = booked();
        List<LocalDate> units = new ArrayList<>();
        JsonArray times = new JsonArray();
        if (type == HOUR) {
            LocalDate first = auto ? date : date.minusDays(date.getDayOfWeek().getValue() % 7);
            for (int i = 0; i < (auto ? 1 : 7); i++) {
                units.add(first.plusDays(i));
            }
            for (int slot = 0; slot < slots(site, type); slot++) {
                JsonObject rule = rule(site, type, date, slot, 0, booked);
                times.add(rule.get("beginTime"));
                if (slot == slots(site, type) - 1) {
                    times.add(rule.get("endTime"));
                }
            }
        } else if (type == MONTH) {
            for (int m = 1; m <= 12; m++) {
                units.add(LocalDate.of(date.getYear(), m, 1));
            }
        } else {
            for (int d = 1; d <= date.lengthOfMonth(); d++) {
                units.add(date.withDayOfMonth(d));
            }
        }
        JsonArray numbers = site.has("siteNumbers") ? site.getAsJsonArray("siteNumbers") : AccountRoutes.array(site.get("siteName"));
        JsonArray days = new JsonArray();
        for (LocalDate unit : units) {
            JsonObject d = new JsonObject();
            d.addProperty("rentalDate", dayStart(unit));
            if (auto) {
                JsonArray perNumber = new JsonArray();
                for (int n = 0; n < numbers.size(); n++) {
                    JsonObject sn = new JsonObject();
                    sn.add("siteNumber", numbers.get(n));
                    sn.add("siteRules", rules(site, type, unit, n, booked));
                    perNumber.add(sn);
                }
                d.add("siteNumbers", perNumber);
            } else {
                d.add("siteRules", rules(site, type, unit, 0, booked));
            }
            days.add(d);
        }
        JsonObject o = new JsonObject();
        if (auto && type == HOUR) {
            o.add("siteNumbers", days.get(0).getAsJsonObject().get("siteNumbers"));
        } else {
            o.add("siteDays", days);
        }
        if (type == HOUR) {
            o.add("dayTimes", times);
        }
        if (auto) {
            o.add("siteNames", numbers);
        }
        for (String k : new String[]{"discountType", "fullPrice", "cutPrice"}) {
            o.add(k, site.get(k));
        }
        return o;
    }

    /** Books the chosen rules: a bill waiting for its items, attachments and payment. */
    private JsonElement addBill(StandInServer.Req r) {
        JsonObject u = r.user();
        JsonObject site = site(r.need("rentalSiteId"));
        byte type = Byte.parseByte(r.params.getOrDefault("rentalType", site.get("rentalType").getAsString()));
        Set<Long> booked = booked();
        JsonArray ruleIds = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        double count = 0;
        long start = Long.MAX_VALUE;
        StringBuilder detail = new StringBuilder();
        for (JsonElement e : JsonParser.parseString(r.need("rules")).getAsJsonArray()) {
            long id = e.getAsJsonObject().get("ruleId").getAsLong();
            double n = e.getAsJsonObject().has("rentalCount") ? e.getAsJsonObject().get("rentalCount").getAsDouble() : 1;
            if (id / 1000000000 != site.get("id").getAsLong()) {
                throw new StandInServer.Fail(404, "时段不存在");
            }
            JsonObject rule = rule(site, (byte) (id / 100000000 % 10), ruleDay(id), (int) (id / 10 % 100), (int) (id % 10), booked);
            if (AccountRoutes.num(rule, "status") != 1) {
                throw new StandInServer.Fail(10010, "所选时段已被预约或已过期");
            }
            ruleIds.add(id);
            total = total.add(rule.get("price").getAsBigDecimal().multiply(n == Math.rint(n) ? BigDecimal.valueOf((long) n) : BigDecimal.valueOf(n)));
            count += n;
            long begin = rule.has("beginTime") ? rule.get("beginTime").getAsLong() : rule.get("ruleDate").getAsLong();
            start = Math.min(start, begin);
            detail.append(rule.has("siteNumber") ? rule.get("siteNumber").getAsString() + " " : "")
                    .append(type == MONTH ? FORMAT_MONTH.format(new Date(begin)) : FORMAT_DAY.format(new Date(begin)))
                    .append(rule.has("beginTime") ? " " + FORMAT_TIME.format(new Date(begin)) + "~" + FORMAT_TIME.format(new Date(rule.get("endTime").getAsLong()))
                            : rule.has("amorpm") ? " " + PARTS[rule.get("amorpm").getAsInt() - 1] : "")
                    .append("\n");
        }
        if (ruleIds.size() == 0) {
            throw new StandInServer.Fail(400, "请选择时段");
        }
        long now = System.currentTimeMillis();
        JsonObject b = new JsonObject();
        long id = AccountRoutes.next(s, "rentalBills");
        b.addProperty("id", id);
        b.addProperty("rentalBillId", id);
        b.add("userId", u.get("id"));
        b.add("resourceTypeId", site.get("resourceTypeId"));
        b.add("rentalSiteId", site.get("id"));
        b.addProperty("rentalType", type);
        b.add("payMode", site.get("payMode"));
        JsonObject resourceType = s.find("rentalResourceTypes", "id", site.get("resourceTypeId").getAsString());
        b.add("rentalResourceName", resourceType == null ? null : resourceType.get("name"));
        b.addProperty("orderNo", "RB" + now + id);
        b.addProperty("reserveTime", now);
        b.addProperty("status", RESERVED);
        b.addProperty("rulePrice", total);
        b.addProperty("totalPrice", total);
        b.addProperty("unpayCancelTime", now + 15 * MINUTE);
        for (String k : new String[]{"siteName", "spec", "address", "cancelTime", "refundFlag", "refundRatio"}) {
            b.add(k, site.get(k));
        }
        b.add("confirmationPrompt", site.get("notice"));
        b.addProperty("useDetail", detail.toString());
        b.addProperty("rentalCount", count);
        b.addProperty("startTime", start);
        b.add("siteItems", new JsonArray());
        b.add("billAttachments", new JsonArray());
        b.add("ruleIds", ruleIds);
        s.db.getAsJsonArray("rentalBills").add(b);
        return b;
    }

    private JsonObject bill(StandInServer.Req r, String param) {
        JsonObject b = StandInServer.found(s.find("rentalBills", "id", r.need(param)));
        if (!AccountRoutes.text(b, "userId").equals(AccountRoutes.text(r.user(), "id"))) {
            throw new StandInServer.Fail(404, "记录不存在");
        }
        return b;
    }

    /** Adds the goods and the filled-in attachments to a bill, which then waits for its payment; a free bill paid online is complete at once. */
    private JsonElement addItems(StandInServer.Req r) {
        JsonObject b = bill(r, "rentalBillId");
        JsonObject site = site(b.get("rentalSiteId").getAsString());
        BigDecimal total = b.get("rulePrice").getAsBigDecimal();
        JsonArray items = new JsonArray();
        for (JsonElement e : r.params.containsKey("rentalItems") ? JsonParser.parseString(r.params.get("rentalItems")).getAsJsonArray() : new JsonArray()) {
            int counts = AccountRoutes.text(e.getAsJsonObject(), "counts").isEmpty() ? 0 : e.getAsJsonObject().get("counts").getAsInt();
            for (JsonElement i : site.getAsJsonArray("siteItems")) {
                if (counts > 0 && i.getAsJsonObject().get("id").equals(e.getAsJsonObject().get("id"))) {
                    JsonObject item = i.getAsJsonObject().deepCopy();
                    item.addProperty("counts", counts);
                    items.add(item);
                    total = total.add(item.get("itemPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(counts)));
                }
            }
        }
        JsonArray attachments = new JsonArray();
        for (JsonElement e : r.params.containsKey("rentalAttachments") ? JsonParser.parseString(r.params.get("rentalAttachments")).getAsJsonArray() : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            StringBuilder names = new StringBuilder(AccountRoutes.text(a, "content"));
            for (String list : new String[]{"goodItems", "recommendUsers"}) {
                for (JsonElement id : a.has(list) ? a.getAsJsonArray(list) : new JsonArray()) {
                    JsonObject user = list.equals("recommendUsers") ? s.find("users", "id", id.getAsString()) : null;
                    names.append(names.length() == 0 ? "" : "、").append(user != null ? AccountRoutes.text(user, "nickName") : goodName(site, id.getAsString()));
                }
            }
            JsonObject o = new JsonObject();
            o.add("attachmentType", a.get("attachmentType"));
            o.addProperty("content", names.toString());
            JsonObject upload = a.get("attachmentType").getAsInt() == 4 && s.db.has("uploads") ? s.find("uploads", "uri", names.toString()) : null;
            o.addProperty("resourceUrl", upload != null ? AccountRoutes.text(upload, "url") : a.get("attachmentType").getAsInt() == 4 ? names.toString() : null);
            attachments.add(o);
        }
        b.add("siteItems", items);
        b.add("billAttachments", attachments);
        b.addProperty("totalPrice", total);
        b.addProperty("status", total.signum() == 0 && AccountRoutes.num(b, "payMode") == 1 ? COMPLETE : PAYINGFINAL);
        JsonObject o = order("rentalOrder", b.get("siteName").getAsString(), b.get("useDetail").getAsString(), total, b.get("orderNo").getAsString());
        o.add("flowCaseUrl", null);
        return o;
    }

    private static String goodName(JsonObject site, String id) {
        for (JsonElement a : site.getAsJsonArray("attachments")) {
            for (JsonElement g : a.getAsJsonObject().has("goodItems") ? a.getAsJsonObject().getAsJsonArray("goodItems") : new JsonArray()) {
                if (g.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return g.getAsJsonObject().get("name").getAsString();
                }
            }
        }
        return id;
    }

    /** An order for the pay service, which the stand-in signs with a fixed app key. */
    private static JsonObject order(String type, String name, String description, BigDecimal amount, String orderNo) {
        JsonObject o = new JsonObject();
        o.addProperty("orderType", type);
        o.addProperty("name", name);
        o.addProperty("description", description);
        o.addProperty("amount", amount);
        o.addProperty("orderNo", orderNo);
        o.addProperty("appKey", "stand-in");
        o.addProperty("timestamp", System.currentTimeMillis());
        o.addProperty("randomNum", new Random().nextInt(1000000));
        o.addProperty("signature", Integer.toHexString((orderNo + amount + o.get("randomNum")).hashCode()));
        return o;
    }

    // Service alliance.

    /** An entry with the number of comments left on it. */
    private JsonObject alliance(JsonObject e) {
        JsonObject o = e.deepCopy();
        if (e.has("commentToken") && s.db.has("comments")) {
            o.addProperty("commentCount", AccountRoutes.where(s, "comments", c -> AccountRoutes.text(c, "ownerToken").equals(e.get("commentToken").getAsString())).size());
        }
        return o;
    }

    /** A submitted request, field by field with the template's names; the user's latest of the type without an id. */
    private JsonElement requestInfo(StandInServer.Req r) {
        String uid = AccountRoutes.text(r.user(), "id");
        List<JsonObject> mine = AccountRoutes.where(s, "customRequests", q -> AccountRoutes.text(q, "userId").equals(uid)
                && (r.params.containsKey("id") ? AccountRoutes.text(q, "id").equals(r.params.get("id")) : AccountRoutes.text(q, "templateType").equals(r.params.get("templateType"))));
        if (mine.isEmpty()) {
            throw new StandInServer.Fail(404, "记录不存在");
        }
        JsonObject q = mine.get(mine.size() - 1);
        JsonObject values = JsonParser.parseString(q.get("requestJson").getAsString()).getAsJsonObject();
        JsonArray dtos = new JsonArray();
        JsonObject template = s.find("customRequestTemplates", "templateType", AccountRoutes.text(q, "templateType"));
        for (JsonElement f : template == null ? new JsonArray() : template.getAsJsonArray("dtos")) {
            String name = f.getAsJsonObject().get("fieldName").getAsString();
            if (values.has(name)) {
                dtos.add(field(f.getAsJsonObject().get("fieldDisplayName").getAsString(), values.get(name).getAsString(), "single_line_text"));
            }
        }
        for (JsonElement a : q.has("attachments") ? q.getAsJsonArray("attachments") : new JsonArray()) {
            dtos.add(field(AccountRoutes.text(a.getAsJsonObject(), "targetFieldName"), AccountRoutes.text(a.getAsJsonObject(), "contentUri"), "attachment"));
        }
        JsonObject o = new JsonObject();
        o.add("createTime", q.get("createTime"));
        o.add("dtos", dtos);
        return o;
    }

    private static JsonObject field(String name, String value, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("fieldName", name);
        o.addProperty("fieldValue", value);
        o.addProperty("fieldContentType", type);
        return o;
    }

    // Property bills: a family's bills up to the asked month, oldest first, dated relative to now.

    private JsonElement bills(StandInServer.Req r) {
        JsonObject u = r.user();
        List<JsonObject> mine = AccountRoutes.where(s, "families", f -> AccountRoutes.member(f, u) != null && AccountRoutes.num(AccountRoutes.member(f, u), "status") == 3);
        JsonObject family = family(r, mine);
        JsonObject pm = family == null ? null : s.find("pmTelephones", "communityId", AccountRoutes.text(family, "communityId"));
        LocalDate thisMonth = LocalDate.now().withDayOfMonth(1), until = thisMonth;
        if (r.params.containsKey("billDate")) {
            String[] ym = r.params.get("billDate").split("-");
            until = LocalDate.of(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]), 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : AccountRoutes.where(s, "pmBills", b -> family != null && AccountRoutes.text(b, "familyId").equals(AccountRoutes.text(family, "id")))) {
            LocalDate start = thisMonth.plusMonths(AccountRoutes.num(b, "monthOffset"));
            if (start.isAfter(until)) {
                continue;
            }
            JsonObject bill = b.deepCopy();
            bill.addProperty("startDate", dayStart(start));
            bill.addProperty("endDate", dayStart(start.plusMonths(1).minusDays(1)));
            bill.addProperty("payDate", dayStart(start.plusMonths(1).withDayOfMonth(10)));
            for (JsonElement p : bill.getAsJsonArray("payList")) {
                p.getAsJsonObject().addProperty("createTime", dayStart(start.plusDays(5)));
            }
            list.add(bill);
        }
        JsonObject o = new JsonObject();
        o.add("requests", list);
        o.add("zlTelephone", pm == null ? null : pm.get("zlTelephone"));
        o.add("orgTelephone", pm == null ? null : pm.get("orgTelephone"));
        o.addProperty("orgIsExist", family == null || pm != null ? 1 : 0);
        return o;
    }

    /** The asked family when the user is its member, else the user's first family. */
    private static JsonObject family(StandInServer.Req r, List<JsonObject> mine) {
        JsonObject family = null;
        for (JsonObject f : mine) {
            if (family == null || AccountRoutes.text(f, "id").equals(r.params.get("familyId"))) {
                family = f;
            }
        }
        return family;
    }
}
