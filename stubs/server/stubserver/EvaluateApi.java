// Stand-in backend: coverage evaluation (the personal flow and the elder/child flow). The answers
// users post are kept per user and item; the reports are computed from them; labels, categories,
// texts and the products offered per category come from data.json's "evaluate" key.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EvaluateApi {

    /** Answers per user: userId -> itemId -> the posted fields; LATEST: userId -> itemId of the last answers. */
    public static final Map<String, Map<String, JsonObject>> ANSWERS = new ConcurrentHashMap<>();
    public static final Map<String, String> LATEST = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        JsonObject data = server.data.getAsJsonObject("evaluate");
        JsonObject catalogue = server.data.getAsJsonObject("insurance");

        server.route("/evaluateNew/getEvaluateList250", request -> {
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(2001, "请先登录");
            }
            Map<String, JsonObject> mine = answers(request.param("userId"));
            List<Map<String, Object>> items = new ArrayList<>();
            for (JsonElement i : data.getAsJsonArray("items")) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> e : i.getAsJsonObject().entrySet()) {
                    item.put(e.getKey(), e.getValue().getAsString());
                }
                item.put("state", mine.containsKey(InsuranceApi.str(i, "id")) ? "1" : "0");
                items.add(item);
            }
            Map<String, Object> reply = StubServer.ok();
            reply.put("evaluateItems", items);
            return reply;
        });

        // personal flow
        server.route("/evaluateNew/evaluateStartNew", request -> {
            String userId = request.param("userId");
            Map<String, Object> user = server.user(userId);
            if (user == null) {
                return StubServer.reply(2001, "请先登录");
            }
            Map<String, JsonObject> mine = answers(userId);
            // this item's answers, else the latest of another item (the app adapts them)
            String itemId = mine.containsKey(request.param("itemId")) ? request.param("itemId") : LATEST.get(userId);
            Map<String, Object> reply = StubServer.ok();
            reply.put("code", "0");
            reply.put("conditionFlg", itemId == null ? "0" : "1");
            reply.put("itemId", itemId);
            reply.put("condition", itemId == null ? null : mine.get(itemId));
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("sex", InsuranceApi.sexText(user.get("sex")));
            userInfo.put("birthDay", user.get("birthDay") == null ? "" : user.get("birthDay"));
            reply.put("userInfo", userInfo);
            List<Map<String, Object>> labels = new ArrayList<>();
            for (JsonElement l : data.getAsJsonArray("labels")) {
                Map<String, Object> label = new LinkedHashMap<>();
                label.put("code", InsuranceApi.str(l, "code"));
                label.put("name", InsuranceApi.str(l, "name"));
                label.put("ck", false);
                labels.add(label);
            }
            reply.put("labels", labels);
            return reply;
        });
        server.route("/evaluateNew/doEvaluateNew", request -> store(server, request, "birthDay", "area"));
        server.route("/evaluateNew/showEvaluateNew", request -> {
            JsonObject answers = answers(request.param("userId")).get(request.param("itemId"));
            if (answers == null) {
                return StubServer.reply(2003, "还没有测评");
            }
            return report(data, catalogue, answers);
        });

        // elder and child flows
        server.route("/evaluateNew/evaluateStartOldManOrChild", request -> {
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(2001, "请先登录");
            }
            JsonObject answers = answers(request.param("userId")).get(request.param("itemId"));
            Map<String, Object> reply = StubServer.ok();
            reply.put("conditionFlg", answers == null ? "0" : "1");
            reply.put("condition", answers);
            reply.put("labels", data.get("3".equals(request.param("itemId")) ? "oldLabels" : "childLabels"));
            reply.put("budgetList", data.get("budgetList"));
            return reply;
        });
        server.route("/evaluateNew/doEvaluateOldManOrChild", request -> store(server, request, "birthday", "area"));
        server.route("/evaluateNew/showEvaluateOldManOrChild", request -> {
            String itemId = request.param("itemId");
            JsonObject answers = answers(request.param("userId")).get(itemId);
            if (answers == null) {
                return StubServer.reply(2003, "还没有测评");
            }
            return plans(data, catalogue, answers, "3".equals(itemId));
        });
    }

    static Map<String, JsonObject> answers(String userId) {
        return ANSWERS.computeIfAbsent(String.valueOf(userId), k -> new ConcurrentHashMap<>());
    }

    /** Keeps the evaluateStr answers of the user and item in the query; birthday and area are required. */
    static Object store(StubServer server, StubServer.Request request, String birthdayKey, String areaKey) {
        String userId = request.param("userId");
        String itemId = request.param("itemId");
        if (server.user(userId) == null) {
            return StubServer.reply(2001, "请先登录");
        }
        JsonObject answers = request.json("evaluateStr");
        if (itemId == null || InsuranceApi.str(answers, birthdayKey).isEmpty() || InsuranceApi.str(answers, areaKey).isEmpty()) {
            return StubServer.reply(2003, "输入参数错误");
        }
        answers.addProperty("userId", userId);
        answers(userId).put(itemId, answers);
        LATEST.put(userId, itemId);
        Map<String, Object> reply = StubServer.ok();
        reply.put("code", "0");
        return reply;
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(InsuranceApi.str(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String wan(double value) {
        return String.valueOf(Math.round(value));
    }

    /**
     * The personal report. Incomes are yearly in 万, the household expense monthly in 元, the loan
     * repayment monthly in 元. Suggested cover per category:
     * critical illness 5 years of personal income (at least 30万), accident 10 years of personal
     * income plus the loan left, life the household's expenses until 60 plus the loan left plus 10万 a
     * child and 5万 an elder, medical 200万 (100万 with social security).
     * Score per category 1..5 by the share of the suggestion already held.
     */
    static Map<String, Object> report(JsonObject data, JsonObject catalogue, JsonObject a) {
        int age = InsuranceApi.age(InsuranceApi.str(a, "birthDay"));
        double personal = num(a, "personalIncome");
        double loan = "1".equals(InsuranceApi.str(a, "loanStatus")) ? num(a, "monthRepay") * 12 * num(a, "remnantLoanYears") / 10000 : 0;
        double expenses = num(a, "householdExpense") * 12 * Math.max(0, 60 - age) / 10000;
        String childrenText = InsuranceApi.str(a, "children");
        int children = childrenText.isEmpty() ? 0 : childrenText.split(",").length;
        double elders = num(a, "elderly");
        boolean social = "1".equals(InsuranceApi.str(a, "socialSecurityStatus"));
        List<Map<String, Object>> ecList = new ArrayList<>();
        int total = 0;
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject category = c.getAsJsonObject();
            String key = InsuranceApi.str(category, "key");
            double suggest;
            double held;
            String[][] items;
            switch (key) {
                case "zj":
                    suggest = Math.max(30, personal * 5);
                    held = num(a, "heavyIllnessQuota");
                    items = new String[][]{{"治疗费用", wan(30)}, {"收入损失", wan(suggest - 30)}};
                    break;
                case "yw":
                    suggest = personal * 10 + loan;
                    held = num(a, "accidentQuota");
                    items = new String[][]{{"收入损失", wan(personal * 10)}, {"剩余房贷", wan(loan)}};
                    break;
                case "sx":
                    suggest = expenses + loan + children * 10 + elders * 5;
                    held = num(a, "lifeQuota");
                    items = new String[][]{{"家庭开支", wan(expenses)}, {"剩余房贷", wan(loan)}, {"子女教育", wan(children * 10)}, {"赡养老人", wan(elders * 5)}};
                    break;
                default:
                    suggest = social ? 100 : 200;
                    held = 0;
                    items = new String[][]{{"住院医疗", wan(suggest)}};
            }
            double deficit = Math.max(0, suggest - held);
            int score = suggest <= 0 ? 5 : (int) Math.min(5, Math.floor(held / suggest * 4) + 1);
            total += score;
            Map<String, Object> ec = new LinkedHashMap<>();
            ec.put("name", InsuranceApi.str(category, "name"));
            ec.put("multipleScoreCode", score + ".0");
            ec.put("multipleScoreName", data.getAsJsonArray("scores").get(score - 1).getAsString());
            ec.put("multipleText", "已有保额" + wan(held) + "万，建议" + wan(suggest) + "万");
            ec.put("financialDeficit", "缺口" + wan(deficit) + "万");
            ec.put("suggestQuotaMoney", wan(suggest));
            for (int i = 1; i <= 4; i++) {
                boolean has = i <= items.length && Math.round(Double.parseDouble(items[i - 1][1])) > 0;
                ec.put("item" + i + "Name", has ? items[i - 1][0] : "");
                ec.put("item" + i + "Money", has ? items[i - 1][1] : "");
            }
            ec.put("evaluteText", InsuranceApi.str(category, "evaluteText"));
            ec.put("quotaText", "建议保额" + wan(suggest) + "万");
            ec.put("quotaEndText", InsuranceApi.str(category, "quotaEndText"));
            ec.put("howToBuyText", InsuranceApi.str(category, "howToBuyText"));
            List<Map<String, Object>> brand = new ArrayList<>();
            List<Map<String, Object>> bigBrand = new ArrayList<>();
            int brandPrice = 0;
            int bigBrandPrice = 0;
            for (JsonElement id : category.getAsJsonArray("products")) {
                JsonObject p = InsuranceApi.product(catalogue, id.getAsString());
                Map<String, Object> ins = new LinkedHashMap<>();
                ins.put("insId", InsuranceApi.str(p, "id"));
                ins.put("insName", InsuranceApi.str(p, "name"));
                ins.put("insImg", InsuranceApi.str(p, "smallPath"));
                ins.put("insTags", InsuranceApi.str(p, "tags"));
                ins.put("insPrice", InsuranceApi.str(p, "price"));
                ins.put("insType", InsuranceApi.str(p, "priceSuffix"));
                ins.put("smallImg", InsuranceApi.str(p, "smallSmallPath"));
                if ("big".equals(InsuranceApi.str(p, "brand"))) {
                    bigBrand.add(ins);
                    bigBrandPrice += p.get("basePrice").getAsInt();
                } else {
                    brand.add(ins);
                    brandPrice += p.get("basePrice").getAsInt();
                }
            }
            ec.put("brandPrice", brandPrice + "元");
            ec.put("bigBrandPrice", bigBrandPrice + "元");
            ec.put("brandInsList", brand);
            ec.put("bigBrandInsList", bigBrand);
            ecList.add(ec);
        }
        List<Map<String, Object>> fbList = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement p : catalogue.getAsJsonArray("products")) {
            if ("big".equals(InsuranceApi.str(p, "brand")) && !seen.contains(InsuranceApi.str(p, "company"))) {
                seen.add(InsuranceApi.str(p, "company"));
                Map<String, Object> fb = new LinkedHashMap<>();
                fb.put("id", String.valueOf(seen.size()));
                fb.put("companyName", InsuranceApi.str(p, "company"));
                fb.put("companyLogo", InsuranceApi.str(p, "companyLogo"));
                fbList.add(fb);
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("indexTitleText", "保障综合得分" + total * 100 / (ecList.size() * 5) + "分");
        info.put("ecList", ecList);
        info.put("fbList", fbList);
        Map<String, Object> reply = StubServer.ok();
        reply.put("info", info);
        return reply;
    }

    /** Elder/child plan cards: critical illness, accident and medical cover sized by the budget tier. */
    static Map<String, Object> plans(JsonObject data, JsonObject catalogue, JsonObject a, boolean old) {
        List<String> budgets = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("budgetList")) {
            budgets.add(InsuranceApi.str(b, "name"));
        }
        int tier = Math.max(0, budgets.indexOf(InsuranceApi.str(a, "budget"))) + 1;
        boolean social = "1".equals(InsuranceApi.str(a, "socialSecurityStatus"));
        JsonObject products = data.getAsJsonObject(old ? "oldManProducts" : "childProducts");
        String[][] kinds = {{"zj", "重大疾病保险"}, {"yw", "意外保险"}, {"yl", "医疗保险"}};
        double[] baoe = {(old ? 10 : 30) * tier, (old ? 10 : 20) * tier, social ? 1 : 2};
        double[] held = {num(a, "heavyIllnessQuota"), num(a, "accidentQuota"), num(a, "hospitalQuota")};
        List<Map<String, Object>> oacList = new ArrayList<>();
        for (int k = 0; k < kinds.length; k++) {
            double cover = Math.max(baoe[k] - held[k], 0);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", String.valueOf(k + 1));
            card.put("type", kinds[k][0]);
            card.put("baoe", cover);
            int price = 0;
            List<Map<String, Object>> insList = new ArrayList<>();
            for (JsonElement id : products.getAsJsonArray(kinds[k][0])) {
                JsonObject p = InsuranceApi.product(catalogue, id.getAsString());
                Map<String, Object> ins = new LinkedHashMap<>();
                ins.put("id", Integer.parseInt(InsuranceApi.str(p, "id")));
                for (String key : Arrays.asList("name", "smallPath", "smallSmallPath", "tags", "price", "priceSuffix")) {
                    ins.put(key, InsuranceApi.str(p, key));
                }
                ins.put("typeName", kinds[k][1]);
                insList.add(ins);
                price += p.get("basePrice").getAsInt();
            }
            card.put("baof", String.valueOf(cover == 0 ? 0 : price));
            card.put("indexText", cover == 0 ? "已有保障足够" : "建议补充" + kinds[k][1]);
            card.put("whytobuy", (old ? "老人" : "孩子") + "需要" + kinds[k][1]);
            card.put("howtobuy", "选择保额" + wan(cover) + "万左右的产品");
            card.put("withNoResult", cover == 0 ? "已有保障足够，无需再买" : "");
            card.put("insList", insList);
            oacList.add(card);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", InsuranceApi.str(a, "userId"));
        info.put("indexText", (old ? "老人" : "孩子") + "的保障方案（预算" + InsuranceApi.str(a, "budget") + "）");
        info.put("shebaoText", social ? "" : "建议先办理社保");
        info.put("oacList", oacList);
        Map<String, Object> reply = StubServer.ok();
        reply.put("info", info);
        return reply;
    }
}
