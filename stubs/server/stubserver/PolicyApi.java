// Stand-in backend: the user's policies, claims and orders; gift-insurance orders (paid with health
// beans); the cashiers' pay requests and the pay sync. Catalogue content from data.json "policy" and
// "purchase"; what the user sends is kept here per user.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolicyApi {

    /** Per user: claims, gift-insurance orders, team orders waiting for payment, health orders, company plan orders. */
    public static final Map<String, List<Map<String, Object>>> CLAIMS = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, Object>>> GIFTS = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, Object>>> TEAM = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, Object>>> HEALTH = new ConcurrentHashMap<>();
    public static final Map<String, List<Map<String, Object>>> STAFF = new ConcurrentHashMap<>();
    /** Frequent applicants and insured people the user chose to keep. */
    public static final Map<String, List<Map<String, Object>>> APPLICANTS = new ConcurrentHashMap<>();

    private static int nextId = 1000;
    private static final long MINUTE = 60 * 1000L;

    static void register(StubServer server) {
        JsonObject policy = server.data.getAsJsonObject("policy");
        JsonObject purchase = server.data.getAsJsonObject("purchase");
        long payWindow = policy.get("payMinutes").getAsLong() * MINUTE;

        server.route("/personalCenter/showInsuComTel", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("telList", policy.get("telList"));
            return reply;
        });

        server.route("/teamInsuranceOrder/myPolicyNew", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            List<Map<String, Object>> valid = new ArrayList<>();
            List<Map<String, Object>> stop = new ArrayList<>();
            List<Map<String, Object>> todo = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> gift : of(GIFTS, userId)) {
                int state = giftState(gift, now);
                Map<String, Object> item = policyItem(gift.get("id"), state == 0 ? "" : "GX" + gift.get("id"),
                        (String) gift.get("name"), (Long) gift.get("start"), (Long) gift.get("end"),
                        (String) gift.get("insuredName"), "2", (Long) gift.get("created"));
                item.put("insSubState", state == 0 ? 2 : 0);
                (state == 0 ? todo : state == 1 ? valid : stop).add(item);
            }
            for (Map<String, Object> order : of(TEAM, userId)) {
                expire(order, now);
                long created = (Long) order.get("created");
                Map<String, Object> item = policyItem(order.get("orderId"), (String) order.get("orderNo"),
                        (String) order.get("name"), created, created + 365 * 24 * 60 * MINUTE,
                        (String) order.get("insuredName"), "3", created);
                String status = (String) order.get("status");
                if ("unpaid".equals(status)) {
                    item.put("insSubState", 1);
                    item.put("timeState", (Long) order.get("deadline") - now);
                    todo.add(item);
                } else if ("paid".equals(status)) {
                    // a group-buy order moves on there (2 待承保, 3 拼单中, 4/5 ended, 99 in force)
                    Map<String, Object> bulk = BulkBuyApi.ORDERS.get(Integer.valueOf((String) order.get("orderId")));
                    int state = bulk == null ? 2 : (Integer) bulk.get("insSubState");
                    if (bulk != null && !"".equals(bulk.get("insuranceOrderNo"))) {
                        item.put("policyNo", bulk.get("insuranceOrderNo"));
                    }
                    item.put("insSubState", state);
                    (state == 99 ? valid : state == 4 || state == 5 ? stop : todo).add(item);
                } else {
                    item.put("insSubState", 4);
                    stop.add(item);
                }
            }
            for (Map<String, Object> order : of(STAFF, userId)) {
                inForce(order, now);
                if ((Integer) order.get("orderStatus") >= 3) {
                    long created = (Long) order.get("created");
                    valid.add(policyItem(order.get("staffOrderId"), "TX" + order.get("staffOrderId"),
                            order.get("companyName") + "团险套餐", created, created + 365 * 24 * 60 * MINUTE,
                            nameOf(server, userId), "1", created));
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("employeeId", employeeId(userId));
            info.put("validPolicyList", valid);
            info.put("stopPolicyList", stop);
            info.put("todoPolicyList", todo);
            Map<String, Object> reply = StubServer.ok();
            reply.put("code", "0");
            reply.put("policyInfo", info);
            return reply;
        });

        server.route("/insuranceOrder/findInsuranceOrderById", request -> {
            Map<String, Object> gift = findById(GIFTS, "id", request.param("id"));
            if (gift == null) {
                return StubServer.reply(999, "保单不存在");
            }
            JsonObject product = product(purchase, (String) gift.get("insuranceId"));
            int state = giftState(gift, System.currentTimeMillis());
            Map<String, Object> insurance = new LinkedHashMap<>();
            insurance.put("way", product.get("way").getAsInt());
            insurance.put("notifyPath", product.get("notifyPath").getAsString());
            insurance.put("name", product.get("name").getAsString());
            insurance.put("beans", product.get("beans").getAsString());
            insurance.put("isNeedApplicantUser", product.get("isNeedApplicantUser").getAsInt());
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("insuranceOrderNO", state == 0 ? "" : "GX" + gift.get("id"));
            order.put("startDate", day((Long) gift.get("start")));
            order.put("endDate", day((Long) gift.get("end")));
            order.put("insuranceState", state);
            Map<String, Object> reply = StubServer.ok();
            reply.put("insurance", insurance);
            reply.put("insuranceOrder", order);
            reply.put("applicantUser", gift.get("applicant"));
            reply.put("insuranceUser", gift.get("insured"));
            reply.put("gpList", product.get("gpList"));
            return reply;
        });

        server.route("/personalCenter/policyDetail", request -> {
            Map<String, Object> order = findById(STAFF, "staffOrderId", request.param("policyId"));
            if (order == null) {
                return reply("999", "保单不存在");
            }
            String userId = (String) order.get("userId");
            long created = (Long) order.get("created");
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("policyId", order.get("staffOrderId"));
            detail.put("policyNo", "TX" + order.get("staffOrderId"));
            detail.put("insuranceName", order.get("companyName") + "团险套餐");
            detail.put("companyName", order.get("companyName"));
            detail.put("limitStart", day(created));
            detail.put("limitEnd", day(created + 365 * 24 * 60 * MINUTE));
            detail.put("insuredName", nameOf(server, userId));
            Map<String, Object> user = server.user(userId);
            detail.put("certificateType", user.get("certificateType") == null ? "1" : user.get("certificateType"));
            detail.put("certificateTypeDisp", user.get("certificateTypeDisp") == null ? "身份证" : user.get("certificateTypeDisp"));
            detail.put("certificateNo", user.get("certificateNo") == null ? "" : user.get("certificateNo"));
            detail.put("insuranceList", order.get("insuranceList"));
            Map<String, Object> reply = reply("0", "success");
            reply.put("policyDetail", detail);
            return reply;
        });

        server.route("/personalCenter/applyClaim", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            JsonObject claim = request.json("claimJsonString");
            for (String key : new String[]{"informantName", "informantMobile", "policyNumber", "insuredName", "claimInfo", "certificateNo"}) {
                if (!claim.has(key) || claim.get(key).isJsonNull() || claim.get(key).getAsString().trim().isEmpty()) {
                    return StubServer.reply(2003, "输入参数错误");
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("claimId", String.valueOf(nextId++));
            item.put("claimStatus", "1");
            item.put("policyNumber", claim.get("policyNumber").getAsString());
            item.put("insertTime", time(System.currentTimeMillis()));
            item.put("informantName", claim.get("informantName").getAsString());
            item.put("informantMobile", claim.get("informantMobile").getAsString());
            item.put("insuredName", claim.get("insuredName").getAsString());
            item.put("claimInfo", claim.get("claimInfo").getAsString());
            item.put("claimTime", day(System.currentTimeMillis()));
            item.put("isSelf", claim.has("isSelf") ? claim.get("isSelf").getAsString() : "0");
            item.put("certificateType", claim.has("certificateType") ? claim.get("certificateType").getAsString() : "");
            item.put("certificateNo", claim.get("certificateNo").getAsString());
            of(CLAIMS, userId).add(0, item);
            return StubServer.reply(0, "提交成功，我们会尽快与您联系");
        });

        server.route("/personalCenter/myClaim", request -> claims(request.param("userId")));

        server.route("/personalCenter/cancelClaim", request -> {
            String userId = request.param("userId");
            Map<String, Object> claim = findIn(of(CLAIMS, userId), "claimId", request.param("claimId"));
            if (claim == null || !"1".equals(claim.get("claimStatus"))) {
                Map<String, Object> reply = claims(userId);
                reply.put("code", 999);
                reply.put("message", "该理赔不能撤销");
                return reply;
            }
            claim.put("claimStatus", "3");
            return claims(userId);
        });

        server.route("/healthAdviser/getAdviser", request -> {
            JsonObject advisers = policy.getAsJsonObject("advisers");
            String typeId = request.param("typeId", "0");
            if (!advisers.has(typeId)) {
                return StubServer.reply(2003, "输入参数错误");
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("AdviserList", advisers.get(typeId));
            return reply;
        });

        server.route("/healthKeFu/registUser", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null) {
                return StubServer.reply(1001, "请先登录");
            }
            user.put("kefuRegistered", true);
            return StubServer.ok();
        });

        server.route("/personalCenter/myOrderNew", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            long now = System.currentTimeMillis();
            List<Map<String, Object>> submit = new ArrayList<>();
            List<Map<String, Object>> revoke = new ArrayList<>();
            List<Map<String, Object>> complete = new ArrayList<>();
            for (Map<String, Object> order : of(HEALTH, userId)) {
                expire(order, now);
                Map<String, Object> item = orderItem(order.get("orderId"), "health", order.get("productId"),
                        order.get("orderName"), "", (Long) order.get("created"));
                String status = (String) order.get("status");
                if ("unpaid".equals(status)) {
                    item.put("timeState", (Long) order.get("deadline") - now);
                    submit.add(item);
                } else {
                    ("paid".equals(status) ? complete : revoke).add(item);
                }
            }
            for (Map<String, Object> order : of(STAFF, userId)) {
                long end = (Long) order.get("selfSelectEnd");
                inForce(order, now);
                Map<String, Object> item = orderItem(order.get("staffOrderId"), "team", "",
                        order.get("companyName") + "团险套餐", time(end), (Long) order.get("created"));
                int status = (Integer) order.get("orderStatus");
                if (status == 1) {
                    item.put("timeState", end - now);
                    submit.add(item);
                } else {
                    (status == 2 ? revoke : complete).add(item);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("employeeId", employeeId(userId));
            info.put("submitOrderList", submit);
            info.put("revokeOrderList", revoke);
            info.put("completeList", complete);
            Map<String, Object> reply = StubServer.ok();
            reply.put("orderInfo", info);
            return reply;
        });

        server.route("/personalCenter/orderDetail", request -> {
            Map<String, Object> order = staffOrder(request.param("employeeId"), request.param("staffOrderId"));
            if (order == null) {
                return StubServer.reply(999, "订单不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(order);
            detail.remove("userId");
            detail.remove("created");
            detail.put("orderIdDisp", "TX" + order.get("staffOrderId"));
            detail.put("orderTime", time((Long) order.get("created")));
            detail.put("selfSelectEnd", time((Long) order.get("selfSelectEnd")));
            Map<String, Object> reply = StubServer.ok();
            reply.put("orderDetail", detail);
            return reply;
        });

        server.route("/personalCenter/cancelOrder", request -> {
            Map<String, Object> order = staffOrder(request.param("employeeId"), request.param("staffOrderId"));
            if (order == null || (Integer) order.get("orderStatus") != 1) {
                return StubServer.reply(999, "订单当前状态不能取消");
            }
            order.put("orderStatus", 2);
            return StubServer.reply(0, "订单已取消");
        });

        server.route("/healthOrder/findHealthOrderById", request -> {
            Map<String, Object> order = findIn(of(HEALTH, request.param("userId")), "orderId", request.param("orderId"));
            if (order == null) {
                return StubServer.reply(999, "订单不存在");
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("orderNo", order.get("orderNo"));
            reply.put("orderName", order.get("orderName"));
            reply.put("orderTime", time((Long) order.get("created")));
            reply.put("price", String.format("%.2f", (Double) order.get("price") - (Double) order.get("priceSale")));
            List<Map<String, Object>> services = new ArrayList<>();
            for (JsonElement name : healthProduct(policy, (String) order.get("productId")).getAsJsonArray("services")) {
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("name", name.getAsString());
                services.add(service);
            }
            reply.put("healthServiceList", services);
            return reply;
        });

        // company team plans

        server.route("/staffClient/defaultSetInit", request -> {
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (JsonElement row : policy.getAsJsonObject("teamPlan").getAsJsonArray("insuranceList")) {
                JsonObject item = row.getAsJsonObject();
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("typeName", item.get("typeName").getAsString());
                out.put("typeExplain", item.get("typeExplain").getAsString());
                out.put("quota", String.valueOf(item.get("quota").getAsInt()));
                out.put("unit", item.get("unit").getAsString());
                rows.add(out);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("setInfoList", rows);
            return reply;
        });

        server.route("/staffClient/submitDefaultOrder", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            JsonObject plan = policy.getAsJsonObject("teamPlan");
            // the user's own quota, from the staff record they are certified as (as the wallet shows it)
            JsonObject staff = CompanyApi.certifiedStaff(server, userId);
            return staffOrderReply(server, userId, (staff == null ? plan : staff).get("allotQuota").getAsDouble(),
                    plan.getAsJsonArray("insuranceList"));
        });

        server.route("/staffClient/submitOrder", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            JsonArray rows = JsonParser.parseString(request.param("setInfoList", "[]")).getAsJsonArray();
            double allot = Double.parseDouble(request.param("allotQuota", "0"));
            if (rows.size() == 0) {
                return StubServer.reply(2003, "输入参数错误");
            }
            if (premium(rows) > allot) {
                return StubServer.reply(999, "总保费已达公司支付额度上限");
            }
            return staffOrderReply(server, userId, allot, rows);
        });

        // gift insurance (health beans)

        server.route("/insurance/findInsuranceById", request -> {
            JsonObject product = product(purchase, request.param("id"));
            if (product == null) {
                return StubServer.reply(999, "产品不存在");
            }
            JsonObject object = product.deepCopy();
            int bought = countGifts(request.param("userId"), request.param("id"));
            object.addProperty("buyCount", of(GIFTS, request.param("userId")).size());
            object.addProperty("thisBuyCount", bought);
            Map<String, Object> reply = StubServer.ok();
            reply.put("object", object);
            return reply;
        });

        server.route("/notify/findApplicantType", request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement name : purchase.getAsJsonArray("relations")) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", name.getAsString());
                list.add(item);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("list", list);
            return reply;
        });

        server.route("/applicantUser/findApplicantUserByUserId", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("applicantUserList", of(APPLICANTS, request.param("userId")));
            return reply;
        });

        server.route("/insuranceOrder/addInsuranceOrder", request -> {
            JsonObject product = product(purchase, request.param("insuranceId"));
            JsonObject insured = request.json("data1");
            JsonObject applicantJson = "null".equals(request.param("data")) ? new JsonObject() : request.json("data");
            String userId = insured.has("userId") ? insured.get("userId").getAsString() : null;
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(1001, "请先登录");
            }
            if (product == null) {
                return StubServer.reply(999, "产品不存在");
            }
            String error = checkPerson(insured, true);
            if (error == null && product.get("isNeedApplicantUser").getAsInt() != 0) {
                error = checkPerson(applicantJson, false);
            }
            if (error != null) {
                return StubServer.reply(2003, error);
            }
            String[] scope = product.get("ageScope").getAsString().replace("岁", "").split("-");
            int age = age(insured.get("birthday").getAsString());
            if (age < Integer.parseInt(scope[0]) || age > Integer.parseInt(scope[1])) {
                return StubServer.reply(999, "被保险人超出年龄范围，范围是" + product.get("ageScope").getAsString());
            }
            if (countGifts(userId, request.param("insuranceId")) >= product.get("thisMostCount").getAsInt()) {
                return StubServer.reply(999, product.get("name").getAsString() + "保障最多购买" + product.get("thisMostCount").getAsInt() + "份");
            }
            int cost = product.get("beans").getAsInt();
            int beans = InsuranceApi.beans(server, userId);
            if (beans < cost) {
                return StubServer.reply(999, "健康豆不足");
            }
            user.put("beans", beans - cost);
            long now = System.currentTimeMillis();
            Map<String, Object> gift = new LinkedHashMap<>();
            int id = nextId++;
            gift.put("id", id);
            gift.put("insuranceId", request.param("insuranceId"));
            gift.put("name", product.get("name").getAsString());
            gift.put("created", now);
            long start = nextUnderwriting(now);
            gift.put("start", start);
            gift.put("end", start + product.get("deadline").getAsLong() * 24 * 60 * MINUTE);
            gift.put("insuredName", insured.get("name").getAsString());
            gift.put("insured", person(insured));
            gift.put("applicant", applicantJson.size() == 0 ? null : person(applicantJson));
            of(GIFTS, userId).add(0, gift);
            InsuranceApi.REDEEMED.computeIfAbsent(userId, k -> new ArrayList<>()).add(request.param("insuranceId"));
            keep(userId, applicantJson);
            Map<String, Object> reply = StubServer.reply(0, "投保成功");
            reply.put("orderId", id);
            return reply;
        });

        // cashiers and the pay sync

        server.route("/pay/payOrderByWX", request -> wxPay(findIn(of(TEAM, request.param("userId")), "orderId", request.param("orderId"))));
        server.route("/pay/payOrderByZFB", request -> aliPay(findIn(of(TEAM, request.param("userId")), "orderId", request.param("orderId"))));
        server.route("/healthPay/payHealthOrderByWX", request -> wxPay(findIn(of(HEALTH, request.param("userId")), "orderId", request.param("orderId"))));
        server.route("/healthPay/payHealthOrderByZFB", request -> aliPay(findIn(of(HEALTH, request.param("userId")), "orderId", request.param("orderId"))));

        server.route("/healthOrder/saveOrder", request -> {
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(1001, "请先登录");
            }
            JsonObject product = healthProduct(policy, request.param("productId"));
            if (product == null) {
                return StubServer.reply(999, "产品不存在");
            }
            Map<String, Object> order = findIn(of(HEALTH, userId), "orderId", request.param("orderId"));
            long now = System.currentTimeMillis();
            int code = 2003;
            if (order == null || expire(order, now)) {
                code = 0;
                order = new LinkedHashMap<>();
                int id = nextId++;
                order.put("orderId", String.valueOf(id));
                order.put("orderNo", "HO" + id);
                order.put("productId", request.param("productId"));
                order.put("orderName", product.get("orderName").getAsString());
                order.put("price", product.get("price").getAsDouble());
                order.put("priceSale", product.get("priceSale").getAsDouble());
                order.put("created", now);
                order.put("deadline", now + payWindow);
                order.put("status", "unpaid");
                of(HEALTH, userId).add(0, order);
            }
            Map<String, Object> reply = StubServer.reply(code, code == 0 ? "success" : "订单已存在");
            reply.put("orderNo", order.get("orderNo"));
            reply.put("price", order.get("price"));
            reply.put("priceSale", order.get("priceSale"));
            reply.put("orderId", order.get("orderId"));
            return reply;
        });

        server.route("/notify/wxupdateOrderStateBySynchronize", request -> {
            String userId = request.param("userId");
            Map<String, Object> order = findIn(of("health".equals(request.param("type")) ? HEALTH : TEAM, userId),
                    "orderId", request.param("orderId"));
            if (order == null || order.get("prepayId") == null) {
                return StubServer.reply(999, "订单未支付");
            }
            order.put("status", "paid");
            if ("health".equals(request.param("type"))) {
                server.user(userId).put("healthServicePaid", true);
            }
            Integer id = Integer.valueOf((String) order.get("orderId"));
            Map<String, Object> reply = StubServer.ok();
            if (BulkBuyApi.ORDERS.containsKey(id)) {
                BulkBuyApi.setState(id, 2);
                reply.putAll(BulkBuyApi.group(server, id));
            }
            return reply;
        });
    }

    /** A team order waiting for payment, as the group-buy confirm step leaves it (for that module and tests). */
    public static String addTeamOrder(StubServer server, String userId, String insId, String name, String insuredName, long payWindow) {
        Map<String, Object> order = new LinkedHashMap<>();
        int id = nextId++;
        long now = System.currentTimeMillis();
        order.put("orderId", String.valueOf(id));
        order.put("orderNo", "TD" + id);
        order.put("insId", insId);
        order.put("name", name);
        order.put("insuredName", insuredName);
        order.put("created", now);
        order.put("deadline", now + payWindow);
        order.put("status", "unpaid");
        of(TEAM, userId).add(0, order);
        return String.valueOf(id);
    }

    /** A company plan order with the chosen coverages (as the plan screens submit it). */
    public static String addStaffOrder(StubServer server, String userId, double allotQuota, JsonArray insuranceList) {
        JsonObject plan = server.data.getAsJsonObject("policy").getAsJsonObject("teamPlan");
        Map<String, Object> order = new LinkedHashMap<>();
        int id = nextId++;
        long now = System.currentTimeMillis();
        order.put("userId", userId);
        order.put("staffOrderId", String.valueOf(id));
        order.put("companyName", plan.get("companyName").getAsString());
        order.put("allotQuota", String.format("%.2f", allotQuota));
        order.put("usingQuota", String.format("%.2f", premium(insuranceList)));
        order.put("orderStatus", 1);
        order.put("productDesc", plan.get("productDesc").getAsString());
        order.put("insuranceList", insuranceList);
        order.put("created", now);
        order.put("selfSelectEnd", now + 7 * 24 * 60 * MINUTE);
        of(STAFF, userId).add(0, order);
        return String.valueOf(id);
    }

    private static Map<String, Object> staffOrderReply(StubServer server, String userId, double allot, JsonArray rows) {
        Map<String, Object> reply = StubServer.reply(0, "方案已提交");
        reply.put("staffOrderId", addStaffOrder(server, userId, allot, rows));
        reply.put("employeeId", employeeId(userId));
        return reply;
    }

    private static double premium(JsonArray insuranceList) {
        double sum = 0;
        for (JsonElement row : insuranceList) {
            sum += row.getAsJsonObject().get("cost").getAsDouble();
        }
        return sum;
    }

    private static Map<String, Object> wxPay(Map<String, Object> order) {
        String refused = payable(order);
        if (refused != null) {
            return StubServer.reply(999, refused);
        }
        String prepayId = "wx" + order.get("orderId") + Long.toHexString(System.nanoTime());
        order.put("prepayId", prepayId);
        Map<String, Object> reply = StubServer.ok();
        reply.put("appid", "YOUR_WX_APP_ID");
        reply.put("mch_id", "1000000001");
        reply.put("prepay_id", prepayId);
        reply.put("nonce_str", Long.toHexString(System.nanoTime()));
        reply.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        reply.put("package", "Sign=WXPay");
        // The sign here is the uppercased hex of a Java hashCode of the prepay id and the nonce.
        // WeChat Pay's app payment expects a different sign: a digest (MD5 or HMAC-SHA256) of all
        // the sorted key=value parameters together with the merchant's API key.
        reply.put("sign", Integer.toHexString((prepayId + reply.get("nonce_str")).hashCode()).toUpperCase());
        return reply;
    }

    private static Map<String, Object> aliPay(Map<String, Object> order) {
        String refused = payable(order);
        if (refused != null) {
            return StubServer.reply(999, refused);
        }
        Map<String, Object> reply = StubServer.ok();
        // The orderInfo here is only two unsigned fields. The Alipay app SDK expects a full order
        // string that carries app_id, biz_content and the other request parameters, signed with
        // the merchant's private key.
        reply.put("orderInfo", "out_trade_no=" + order.get("orderId") + "&subject=" + order.get("name"));
        return reply;
    }

    private static String payable(Map<String, Object> order) {
        if (order == null) {
            return "订单不存在";
        }
        if (expire(order, System.currentTimeMillis())) {
            return "订单已超时取消";
        }
        return "unpaid".equals(order.get("status")) ? null : "订单已支付";
    }

    /** The id of the user's health order still to be paid (the health tab's buy continues it), else "". */
    static String openHealthOrder(String userId) {
        for (Map<String, Object> order : of(HEALTH, userId)) {
            if (!expire(order, System.currentTimeMillis()) && "unpaid".equals(order.get("status"))) {
                return (String) order.get("orderId");
            }
        }
        return "";
    }

    /**
     * Cancels an unpaid order whose pay window has passed; true when it is cancelled. A window with
     * 2 s or less left counts as passed: the lists' countdowns take a second off each tick and
     * fetch again at zero, so a shorter timeState would only bring the same order back.
     */
    private static boolean expire(Map<String, Object> order, long now) {
        if ("unpaid".equals(order.get("status")) && (Long) order.get("deadline") - now <= 2000) {
            order.put("status", "cancelled");
        }
        return "cancelled".equals(order.get("status"));
    }

    /** A submitted plan order turns in force (3) when its selection window ends (as expire(): no window of 2 s or less). */
    private static void inForce(Map<String, Object> order, long now) {
        if ((Integer) order.get("orderStatus") == 1 && (Long) order.get("selfSelectEnd") - now <= 2000) {
            order.put("orderStatus", 3);
        }
    }

    private static Map<String, Object> claims(String userId) {
        Map<String, Object> reply = StubServer.ok();
        reply.put("claimList", of(CLAIMS, userId));
        return reply;
    }

    private static Map<String, Object> staffOrder(String employeeId, String staffOrderId) {
        Map<String, Object> order = findById(STAFF, "staffOrderId", staffOrderId);
        return order != null && employeeId(order.get("userId").toString()).equals(employeeId) ? order : null;
    }

    private static Map<String, Object> policyItem(Object id, String no, String name, long start, long end,
                                                  String insured, String type, long created) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("policyId", String.valueOf(id));
        item.put("policyNo", no);
        item.put("insuranceName", name);
        item.put("limitStart", time(start));
        item.put("limitEnd", time(end));
        item.put("timeState", 0L);
        item.put("insUserName", insured);
        item.put("insSubState", 0);
        item.put("policyType", type);
        item.put("createTime", time(created));
        return item;
    }

    private static Map<String, Object> orderItem(Object id, String type, Object productId, Object name,
                                                 String selfSelectEnd, long created) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("orderId", String.valueOf(id));
        item.put("type", type);
        item.put("productId", String.valueOf(productId));
        item.put("orderName", name);
        item.put("selfSelectEnd", selfSelectEnd);
        item.put("orderTime", time(created));
        item.put("timeState", 0L);
        return item;
    }

    /** 0 waiting for the next underwriting day, 1 in force, 2 expired. */
    private static int giftState(Map<String, Object> gift, long now) {
        return now < (Long) gift.get("start") ? 0 : now <= (Long) gift.get("end") ? 1 : 2;
    }

    /** Gift policies start on the next 1st or 16th of a month. */
    private static long nextUnderwriting(long now) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.get(Calendar.DAY_OF_MONTH) < 16) {
            c.set(Calendar.DAY_OF_MONTH, 16);
        } else {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
        }
        return c.getTimeInMillis();
    }

    private static String checkPerson(JsonObject person, boolean insured) {
        String[] keys = insured ? new String[]{"name", "cardType", "cardNo", "sex", "birthday", "tel", "email"}
                : new String[]{"name", "cardNo", "sex", "birthday", "tel"};
        for (String key : keys) {
            if (!person.has(key) || person.get(key).isJsonNull() || person.get(key).getAsString().trim().isEmpty()) {
                return (insured ? "被保险人" : "投保人") + "信息不完整";
            }
        }
        String cardNo = person.get("cardNo").getAsString();
        if ("身份证".equals(person.has("cardType") && !person.get("cardType").isJsonNull() ? person.get("cardType").getAsString() : "身份证")
                && !cardNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
            return "证件号码填写错误";
        }
        if (!person.get("tel").getAsString().matches("1\\d{10}")) {
            return "手机号填写错误";
        }
        return null;
    }

    private static Map<String, Object> person(JsonObject json) {
        Map<String, Object> person = new LinkedHashMap<>();
        for (String key : new String[]{"name", "cardType", "cardNo", "sex", "birthday", "tel", "email"}) {
            person.put(key, json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "");
        }
        return person;
    }

    /** Keeps the applicant when the user ticked "save as frequent" and it is not yet kept. */
    private static void keep(String userId, JsonObject applicant) {
        if (applicant.size() == 0 || !applicant.has("commonState") || applicant.get("commonState").getAsInt() != 1
                || (applicant.has("id") && !applicant.get("id").isJsonNull())) {
            return;
        }
        Map<String, Object> kept = person(applicant);
        kept.remove("email");
        kept.put("id", String.valueOf(nextId++));
        kept.put("relation", applicant.has("relation") ? applicant.get("relation").getAsString() : "");
        kept.put("commonState", 1);
        of(APPLICANTS, userId).add(kept);
    }

    private static int countGifts(String userId, String insuranceId) {
        int n = 0;
        for (Map<String, Object> gift : of(GIFTS, userId)) {
            if (gift.get("insuranceId").equals(insuranceId)) {
                n++;
            }
        }
        return n;
    }

    private static int age(String birthday) throws Exception {
        Calendar birth = Calendar.getInstance();
        birth.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    private static JsonObject product(JsonObject purchase, String id) {
        for (JsonElement product : purchase.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().equals(id)) {
                return product.getAsJsonObject();
            }
        }
        return InsuranceApi.freeItem(id);
    }

    private static JsonObject healthProduct(JsonObject policy, String productId) {
        JsonObject products = policy.getAsJsonObject("healthProducts");
        return productId != null && products.has(productId) ? products.getAsJsonObject(productId) : null;
    }

    static List<Map<String, Object>> of(Map<String, List<Map<String, Object>>> map, String userId) {
        return map.computeIfAbsent(userId == null ? "" : userId, k -> new ArrayList<>());
    }

    private static Map<String, Object> findIn(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> findById(Map<String, List<Map<String, Object>>> map, String key, String value) {
        for (List<Map<String, Object>> list : map.values()) {
            Map<String, Object> item = findIn(list, key, value);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, Object> reply(String code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    static String employeeId(String userId) {
        return "E" + userId;
    }

    private static String nameOf(StubServer server, String userId) {
        Map<String, Object> user = server.user(userId);
        Object name = user == null ? null : user.get("name");
        return name == null || name.toString().isEmpty() ? String.valueOf(user == null ? "" : user.get("nickName")) : name.toString();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
