// Stand-in backend: team-insurance group buys. The catalogue (products, banners, health questions) comes
// from data.json "bulkbuy"; each product's start and end are hours relative to the server's start, so
// the countdowns are real. Orders, insured persons and shares are kept in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BulkBuyApi {

    /**
     * Orders by orderId (the id the policies module gives): orderId, insuranceId, userId, insuranceUser (map),
     * insSubState, insuranceOrderNo, dates.
     */
    public static final Map<Integer, Map<String, Object>> ORDERS = new LinkedHashMap<>();
    private static final long HOUR = 3600 * 1000L;
    /** Time to pay a placed order before the policies module cancels it. */
    private static final long PAY_WINDOW = HOUR / 2;
    private static long started;

    static void register(StubServer server) {
        started = System.currentTimeMillis();
        server.route("/teamInsurance/findTeamInsuranceList", request -> list(server));
        server.route("/teamInsurance/findTeamInsuranceById251", request -> {
            JsonObject p = product(server, request.param("insId"));
            if (p == null) {
                return StubServer.reply(3001, "该团险不存在");
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("teamInsurance", detail(server, p));
            List<Object> terms = new ArrayList<>();
            for (JsonElement t : p.getAsJsonArray("terms")) {
                Map<String, Object> term = new LinkedHashMap<>();
                term.put("item", t.getAsJsonObject().get("item").getAsString());
                term.put("itemPath", H5Api.pageUrl(server, t.getAsJsonObject().get("page").getAsString()));
                terms.add(term);
            }
            reply.put("termList", terms);
            reply.put("gpList", p.getAsJsonArray("gpList"));
            return reply;
        });
        server.route("/share/shareTeamInsurance", request -> {
            String userId = request.param("userId");
            JsonObject p = product(server, request.param("tinsId"));
            if (server.user(userId) == null) {
                return StubServer.reply(2001, "请先登录");
            }
            if (p == null) {
                return StubServer.reply(3001, "该团险不存在");
            }
            String link = H5Api.pageUrl(server, "teamInsurance") + "&id=" + p.get("id").getAsString() + "&from=" + userId;
            H5Api.record("/share/shareTeamInsurance", userId, p.get("id").getAsString(), link);
            return H5Api.shareReply("一起拼单：" + p.get("name").getAsString(),
                    "拼单价" + p.get("price").getAsString() + "元，已有" + joined(p) + "人参团", link,
                    H5Api.imageUrl(server, p.get("color").getAsString()));
        });
        server.route("/notify/findNotifyList", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("list", server.data.getAsJsonObject("bulkbuy").getAsJsonArray("healthQuestions"));
            return reply;
        });
        server.route("/insuranceUser/findInsuranceUserListByUserId", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("applicantUserList", insuredPersons(server, request.param("userId")));
            return reply;
        });
        server.route("/teamInsuranceOrder/judgeAgeAndCrad", request -> {
            JsonObject p = product(server, request.param("insId"));
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(2001, "请先登录");
            }
            if (p == null) {
                return StubServer.reply(3001, "该团险不存在");
            }
            String[] scope = p.get("ageScope").getAsString().replace("周岁", "").split("-");
            int age = age(request.param("birthday"));
            if (age < Integer.parseInt(scope[0]) || age > Integer.parseInt(scope[1])) {
                return StubServer.reply(3002, "被保险人年龄不符合投保要求");
            }
            for (Map<String, Object> order : ORDERS.values()) {
                Map<?, ?> insured = (Map<?, ?>) order.get("insuranceUser");
                if (p.get("id").getAsString().equals(order.get("insuranceId"))
                        && request.param("cardNo", "").equalsIgnoreCase(String.valueOf(insured.get("cardNo")))) {
                    return StubServer.reply(3003, "该被保险人已参加本团险，同一被保险人限购一份");
                }
            }
            return StubServer.ok();
        });
        server.route("/teamInsuranceOrder/addInsuranceOrder", request -> {
            JsonObject p = product(server, request.param("insuranceId"));
            JsonObject data = request.json("data1");
            String userId = data.has("userId") ? data.get("userId").getAsString() : null;
            if (server.user(userId) == null) {
                return StubServer.reply(2001, "请先登录");
            }
            if (p == null || state(p) != 1) {
                return StubServer.reply(3004, "该团险不在拼单时间内");
            }
            int orderId = Integer.parseInt(request.param("orderId", "0"));
            Map<String, Object> order = ORDERS.get(orderId);
            String insuredName = data.has("name") ? data.get("name").getAsString() : "";
            if (order == null || !userId.equals(order.get("userId"))) {
                // the policies module keeps the order for the cashier and "my policies"; it gives the id
                orderId = Integer.parseInt(PolicyApi.addTeamOrder(server, userId, p.get("id").getAsString(),
                        p.get("name").getAsString(), insuredName, PAY_WINDOW));
                order = new LinkedHashMap<>();
                order.put("orderId", orderId);
                order.put("orderNo", "TD" + orderId);
                order.put("insuranceId", p.get("id").getAsString());
                order.put("userId", userId);
                order.put("insSubState", 1);
                order.put("insuranceOrderNo", "");
                ORDERS.put(orderId, order);
            }
            Map<String, Object> policyOrder = policyOrder(userId, orderId);
            if (policyOrder != null) {
                policyOrder.put("insuredName", insuredName);
            }
            Map<String, Object> insured = StubServer.GSON.fromJson(data, Map.class);
            order.put("insuranceUser", insured);
            if (data.has("commonState") && data.get("commonState").getAsInt() == 1) {
                saveInsuredPerson(server, userId, insured);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("orderId", orderId);
            reply.put("orderNo", order.get("orderNo"));
            return reply;
        });
        server.route("/teamInsuranceOrder/findTeamInsuranceOrderById", request -> {
            Map<String, Object> order = ORDERS.get(Integer.parseInt(request.param("orderId", "0")));
            if (order == null || !order.get("userId").equals(request.param("userId"))) {
                return StubServer.reply(3005, "订单不存在");
            }
            Map<String, Object> policyOrder = policyOrder((String) order.get("userId"), (Integer) order.get("orderId"));
            if (policyOrder != null && "paid".equals(policyOrder.get("status")) && (Integer) order.get("insSubState") < 2) {
                setState((Integer) order.get("orderId"), 2);
            }
            JsonObject p = product(server, (String) order.get("insuranceId"));
            Map<String, Object> insurance = new LinkedHashMap<>();
            insurance.put("id", p.get("id").getAsString());
            insurance.put("name", p.get("name").getAsString());
            insurance.put("price", p.get("price").getAsString());
            insurance.put("deadline", p.get("deadline").getAsString());
            insurance.put("timeState", Math.max(0, end(p) - System.currentTimeMillis()));
            insurance.put("notifyPath", H5Api.pageUrl(server, p.get("notifyPage").getAsString()));
            insurance.put("itemPath", H5Api.pageUrl(server, p.get("itemPage").getAsString()));
            insurance.put("discount", p.get("discount").getAsString());
            Map<String, Object> teamOrder = new LinkedHashMap<>();
            teamOrder.put("insuranceOrderNo", order.get("insuranceOrderNo"));
            teamOrder.put("orderNo", order.get("orderNo"));
            teamOrder.put("startDate", order.containsKey("startDate") ? order.get("startDate") : "");
            teamOrder.put("endDate", order.containsKey("endDate") ? order.get("endDate") : "");
            teamOrder.put("beneficiary", "法定受益人");
            Map<String, Object> reply = StubServer.ok();
            reply.put("count", joined(p));
            reply.put("insurance", insurance);
            reply.put("teamInsuranceOrder", teamOrder);
            reply.put("insuranceUser", order.get("insuranceUser"));
            reply.put("gpList", p.getAsJsonArray("gpList"));
            return reply;
        });
    }

    /**
     * Moves an order on (2 待生效 once paid, 3 生效中, 4 终止, 5 完成, 99 有效); from 2 on it has a policy
     * number, and the period starts on the 1st of next month for a year. For the payment module and tests.
     */
    public static void setState(int orderId, int insSubState) {
        Map<String, Object> order = ORDERS.get(orderId);
        order.put("insSubState", insSubState);
        if (insSubState >= 2 && "".equals(order.get("insuranceOrderNo"))) {
            order.put("insuranceOrderNo", "TB" + (20260000 + orderId));
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            order.put("startDate", f.format(c.getTime()).substring(0, 10) + " 00:00:00");
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            order.put("endDate", f.format(c.getTime()).substring(0, 10) + " 23:59:59");
        }
    }

    /** An order's group, for the pay sync: state "0" still forming (count: people missing), "1" formed (count: members). */
    static Map<String, Object> group(StubServer server, int orderId) {
        JsonObject p = product(server, (String) ORDERS.get(orderId).get("insuranceId"));
        int missing = p.get("groupSize").getAsInt() - joined(p);
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("state", missing > 0 ? "0" : "1");
        group.put("count", missing > 0 ? missing : joined(p));
        group.put("insuranceId", p.get("id").getAsString());
        return group;
    }

    private static Object list(StubServer server) {
        JsonObject bulk = server.data.getAsJsonObject("bulkbuy");
        List<Object> banner = new ArrayList<>();
        for (JsonElement color : bulk.getAsJsonArray("banners")) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", H5Api.imageUrl(server, color.getAsString()));
            banner.add(b);
        }
        List<Object> tiList = new ArrayList<>();
        for (JsonElement e : bulk.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            Map<String, Object> row = summary(server, p);
            row.put("buttonState", String.valueOf(row.get("buttonState")));
            tiList.add(row);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("code", "0");
        reply.put("h5Url", H5Api.pageUrl(server, bulk.get("h5Page").getAsString()));
        reply.put("banner", banner);
        reply.put("tiList", tiList);
        return reply;
    }

    private static Map<String, Object> summary(StubServer server, JsonObject p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.get("id").getAsString());
        row.put("name", p.get("name").getAsString());
        row.put("bigPath", H5Api.imageUrl(server, p.get("color").getAsString()));
        row.put("teamInsStateTitle", "已参团：");
        row.put("teamInsStateView", joined(p) + "人");
        row.put("price", p.get("price").getAsString());
        row.put("oldPrice", p.get("oldPrice").getAsString());
        int state = state(p);
        long now = System.currentTimeMillis();
        row.put("buttonState", state);
        row.put("timeState", state == 0 ? start(p) - now : state == 1 ? end(p) - now : 0L);
        return row;
    }

    private static Map<String, Object> detail(StubServer server, JsonObject p) {
        Map<String, Object> d = summary(server, p);
        d.put("companyLogo", H5Api.imageUrl(server, p.get("color").getAsString()));
        for (String key : new String[]{"company", "deadline", "ageScope", "rule", "notify", "discount"}) {
            d.put(key, p.get(key).getAsString());
        }
        d.put("item", server.data.getAsJsonObject("h5").getAsJsonObject("pages")
                .getAsJsonObject(p.get("itemPage").getAsString()).get("title").getAsString());
        d.put("itemPath", H5Api.pageUrl(server, p.get("itemPage").getAsString()));
        d.put("notifyPath", H5Api.pageUrl(server, p.get("notifyPage").getAsString()));
        d.put("isNeedhealthNotify", p.get("isNeedhealthNotify").getAsInt());
        d.put("orderNo", "");
        return d;
    }

    static JsonObject product(StubServer server, String id) {
        for (JsonElement e : server.data.getAsJsonObject("bulkbuy").getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long start(JsonObject p) {
        return started + p.get("startHours").getAsLong() * HOUR;
    }

    private static long end(JsonObject p) {
        return started + p.get("endHours").getAsLong() * HOUR;
    }

    /** 0 not started, 1 running, 2 ended; within the last second before a change it counts as changed. */
    static int state(JsonObject p) {
        long now = System.currentTimeMillis() + 1000;
        return now < start(p) ? 0 : now < end(p) ? 1 : 2;
    }

    /** Members: the catalogue's count plus the orders paid here (from 2 待生效 on). */
    private static int joined(JsonObject p) {
        int count = p.get("joined").getAsInt();
        for (Map<String, Object> order : ORDERS.values()) {
            if (p.get("id").getAsString().equals(order.get("insuranceId")) && (Integer) order.get("insSubState") >= 2) {
                count++;
            }
        }
        return count;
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

    /** The policies module's record of an order (status unpaid / paid / cancelled), or null. */
    private static Map<String, Object> policyOrder(String userId, int orderId) {
        List<Map<String, Object>> orders = PolicyApi.TEAM.get(userId);
        if (orders != null) {
            for (Map<String, Object> order : orders) {
                if (String.valueOf(orderId).equals(order.get("orderId"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The user's saved insured persons (the user's "insuranceUsers", shared with other modules). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> insuredPersons(StubServer server, String userId) {
        Map<String, Object> user = server.user(userId);
        if (user == null) {
            return new ArrayList<>();
        }
        return (List<Map<String, Object>>) user.computeIfAbsent("insuranceUsers", k -> new ArrayList<Map<String, Object>>());
    }

    private static void saveInsuredPerson(StubServer server, String userId, Map<String, Object> insured) {
        List<Map<String, Object>> list = insuredPersons(server, userId);
        for (Map<String, Object> person : list) {
            if (String.valueOf(person.get("cardNo")).equalsIgnoreCase(String.valueOf(insured.get("cardNo")))) {
                person.putAll(insured);
                person.put("commonState", 1);
                return;
            }
        }
        Map<String, Object> person = new LinkedHashMap<>(insured);
        person.put("id", String.valueOf(2000 + list.size() + 1));
        person.put("commonState", 1);
        list.add(person);
    }
}
