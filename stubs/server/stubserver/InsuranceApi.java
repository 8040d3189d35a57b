// Stand-in backend: insurance home, products, health-bean products, articles, search and price comparison.
// Catalogue content comes from data.json's "insurance" key; what users redeem is kept here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InsuranceApi {

    /** Health-bean products each user has redeemed: userId -> product ids (a product once per copy). */
    public static final Map<String, List<String>> REDEEMED = new ConcurrentHashMap<>();

    /** This module's catalogue, for the gift orders of PolicyApi. */
    private static JsonObject catalogue;

    static void register(StubServer server) {
        JsonObject data = server.data.getAsJsonObject("insurance");
        catalogue = data;

        server.route("/index/getIndex251", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("beans", beans(server, request.param("userId")));
            reply.put("bannerList", data.get("banners"));
            JsonArray types = new JsonArray();
            for (JsonElement type : data.getAsJsonArray("types")) {
                types.add(type);
            }
            reply.put("insTypeList", types);
            reply.put("askAndAnswerList", data.get("askAndAnswer"));
            return reply;
        });
        server.route("/activity/getActKHB", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("activityInfo", data.get("activity"));
            return reply;
        });

        // product lists: every type but "999" lists paid products; "999" is the health-bean corner
        server.route("/insurance/getAllInsurance", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("insList", rows(data, null));
            List<Map<String, Object>> typeList = new ArrayList<>();
            for (JsonElement type : data.getAsJsonArray("types")) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("name", str(type, "name"));
                tab.put("code", str(type, "type"));
                typeList.add(tab);
            }
            reply.put("typeList", typeList);
            return reply;
        });
        server.route("/insurance/getAllInsuranceByType", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("insList", rows(data, request.param("type")));
            return reply;
        });
        server.route("/insurance/findInsuranceListNew", request -> {
            String userId = request.param("userId");
            Map<String, Object> reply = StubServer.ok();
            reply.put("beans", String.valueOf(beans(server, userId)));
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonElement g : data.getAsJsonArray("freeGroups")) {
                JsonObject group = g.getAsJsonObject();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", str(group, "name"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (JsonElement i : group.getAsJsonArray("items")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "bigPath", "name", "tags", "beans"}) {
                        item.put(key, str(i, key));
                    }
                    item.put("state", freeState(userId, group, i.getAsJsonObject()));
                    items.add(item);
                }
                row.put("insuranceTypeList", items);
                groups.add(row);
            }
            reply.put("list", groups);
            return reply;
        });

        server.route("/insurance/findInsurance2ById251", request -> {
            JsonObject product = product(data, request.param("id"));
            if (product == null) {
                return StubServer.reply(2003, "产品不存在");
            }
            Map<String, Object> insurance = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : product.entrySet()) {
                insurance.put(e.getKey(), e.getValue());
            }
            insurance.put("tlList", related(data, product));
            Map<String, Object> reply = StubServer.ok();
            reply.put("insurance", insurance);
            reply.put("termList", product.get("terms"));
            return reply;
        });
        server.route("/insurance/findInsuranceByIdNew251", request -> {
            String userId = request.param("userId");
            JsonObject group = null;
            JsonObject item = null;
            for (JsonElement g : data.getAsJsonArray("freeGroups")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    if (str(i, "id").equals(request.param("id"))) {
                        group = g.getAsJsonObject();
                        item = i.getAsJsonObject();
                    }
                }
            }
            if (item == null) {
                return StubServer.reply(2003, "产品不存在");
            }
            Map<String, Object> object = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : item.entrySet()) {
                object.put(e.getKey(), e.getValue());
            }
            object.put("notify", "健康豆兑换的保障，每人限领。");
            object.put("item", item.get("name").getAsString() + "条款");
            object.put("itemPath", "http://doc.stub/item/" + str(item, "id"));
            object.put("notifyPath", "http://doc.stub/notify/" + str(item, "id"));
            object.put("wenXinTiShi", "兑换后不可退回健康豆。");
            object.put("mostCount", group.get("mostCount").getAsInt());
            object.put("buyCount", boughtInGroup(userId, group));
            object.put("thisBuyCount", bought(userId, str(item, "id")));
            object.put("tlList", related(data, item));
            Map<String, Object> reply = StubServer.ok();
            reply.put("beans", beans(server, userId));
            reply.put("state", freeState(userId, group, item));
            reply.put("object", object);
            return reply;
        });

        // shares: title, text, page and picture of what is shared
        server.route("/share/shareInsurance2", request -> share(data, product(data, request.param("id")), "insurance"));
        server.route("/share/shareInsurance", request -> {
            for (JsonElement g : data.getAsJsonArray("freeGroups")) {
                for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                    if (str(i, "id").equals(request.param("id"))) {
                        return share(data, i.getAsJsonObject(), "free");
                    }
                }
            }
            return share(data, null, "free");
        });
        server.route("/share/shareArticle", request -> {
            JsonObject article = article(data, request.param("id"));
            Map<String, Object> reply = share(data, article, request.param("tag", "teach"));
            return reply;
        });

        // articles: one list per tab, each opening the article page of the stand-in
        server.route("/actuaries/getTeachListNew251", request -> articles(server, data, "teach", "teachList"));
        server.route("/actuaries/getShowListNew251", request -> articles(server, data, "show", "showList"));
        server.route("/actuaries/getReferralListNew251", request -> articles(server, data, "referral", "referralList"));
        server.route("/index/getTeachList", request -> articles(server, data, "teach", "teachList"));
        server.route("/index/getShowList", request -> articles(server, data, "show", "showList"));
        server.route("/h5/article", request -> {
            JsonObject article = article(data, request.param("articleId"));
            if (article == null) {
                return "<html><body>文章不存在</body></html>";
            }
            return "<html><body><h1>" + str(article, "title") + "</h1><p>" + str(article, "summary") + "</p>"
                    + "<a href=\"javascript:android.onActivity('" + str(article, "productId") + "')\">查看产品</a></body></html>";
        });
        server.route("/healthKeFu/healthKeFuList251", request -> {
            Map<String, Object> reply = StubServer.ok();
            reply.put("filePath", "");
            reply.put("healthKeFuList", data.get("advisers"));
            return reply;
        });

        // search and price comparison
        server.route("/searchAndContrast/getSearchAndContrastList", request -> {
            Map<String, Object> reply = StubServer.ok();
            List<Map<String, Object>> all = new ArrayList<>();
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonElement p : data.getAsJsonArray("products")) {
                Map<String, Object> row = searchRow(p.getAsJsonObject());
                all.add(row);
                for (JsonElement id : data.getAsJsonArray("hotSearch")) {
                    if (id.getAsString().equals(str(p, "id"))) {
                        hot.add(row);
                    }
                }
            }
            reply.put("insurance2List", all);
            reply.put("hotSearchList", hot);
            Map<String, Object> user = server.user(request.param("userId"));
            Map<String, Object> insuranceUser = new LinkedHashMap<>();
            insuranceUser.put("birthday", user == null || user.get("birthDay") == null ? "" : user.get("birthDay"));
            insuranceUser.put("sex", user == null ? "" : sexText(user.get("sex")));
            reply.put("insuranceUser", insuranceUser);
            return reply;
        });
        server.route("/searchAndContrast/showSearchAndContrast", request -> {
            JsonObject form = request.json("evaluateStr");
            JsonObject chosen = product(data, form.has("insId") ? form.get("insId").getAsString() : null);
            if (chosen == null) {
                return StubServer.reply(2003, "该产品暂无比价信息");
            }
            int age = age(form.has("birthday") ? form.get("birthday").getAsString() : "");
            String sex = form.has("sex") ? form.get("sex").getAsString() : "";
            String deadline = form.has("deadline") ? form.get("deadline").getAsString() : "";
            // same kind, ranked by the premium for this age, sex and term
            List<JsonObject> same = new ArrayList<>();
            for (JsonElement p : data.getAsJsonArray("products")) {
                if (str(p, "type").equals(str(chosen, "type"))) {
                    same.add(p.getAsJsonObject());
                }
            }
            same.sort((a, b) -> Double.compare(premium(a, age, sex, deadline), premium(b, age, sex, deadline)));
            List<Map<String, Object>> others = new ArrayList<>();
            Map<String, Object> insurance2 = null;
            for (int i = 0; i < same.size(); i++) {
                JsonObject p = same.get(i);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", str(p, "id"));
                row.put("order", i + 1);
                row.put("name", str(p, "name"));
                // price: the cover (in 万), priceSuffix: the yearly premium
                row.put("price", str(p.getAsJsonArray("gpList").get(0), "money").replace("万", ""));
                row.put("priceSuffix", String.format("%.2f元/年", premium(p, age, sex, deadline)));
                if (p == chosen) {
                    row.put("companyLogo", str(p, "companyLogo"));
                    row.put("free", deadline.replace("年", ""));
                    row.put("insTypes", str(p, "tags"));
                    insurance2 = row;
                } else {
                    others.add(row);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("contrastText", age + "岁" + ("1".equals(sex) ? "男性" : "0".equals(sex) ? "女性" : "") + "，同类" + same.size() + "款产品中排第" + insurance2.get("order"));
            info.put("insurance2", insurance2);
            info.put("ins2List", others);
            Map<String, Object> reply = StubServer.ok();
            reply.put("info", info);
            return reply;
        });
    }

    // --- helpers ---

    static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject product(JsonObject data, String id) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (str(p, "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** List rows (id, name, picture, tags, price) of one type, or of all types. */
    static List<Map<String, Object>> rows(JsonObject data, String type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (type == null || type.equals(str(p, "type"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "smallPath", "tags", "price", "priceSuffix"}) {
                    row.put(key, str(p, key));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    static List<Map<String, Object>> related(JsonObject data, JsonObject product) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (product.has("related")) {
            for (JsonElement id : product.getAsJsonArray("related")) {
                JsonObject p = product(data, id.getAsString());
                if (p != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "name", "smallPath", "tags", "price", "priceSuffix"}) {
                        row.put(key, str(p, key));
                    }
                    list.add(row);
                }
            }
        }
        return list;
    }

    static Map<String, Object> searchRow(JsonObject p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", Integer.parseInt(str(p, "id")));
        row.put("name", str(p, "name"));
        row.put("ageScope", str(p, "ageScope"));
        row.put("deadline", str(p, "contrastDeadline"));
        row.put("isNeedContrastInfo", p.get("isNeedContrastInfo").getAsInt());
        return row;
    }

    /** Yearly premium: the base price grows 4% a year of age past 18, women pay 10% less, longer terms cost more. */
    static double premium(JsonObject p, int age, String sex, String deadline) {
        double price = p.get("basePrice").getAsDouble() * Math.pow(1.04, Math.max(0, age - 18));
        if ("0".equals(sex)) {
            price *= 0.9;
        }
        if (deadline.startsWith("30")) {
            price *= 1.2;
        }
        return price;
    }

    /** The screens show the sex as text ("男"/"女") and map it back themselves. */
    static String sexText(Object sex) {
        return "1".equals(String.valueOf(sex)) || "男".equals(sex) ? "男" : "0".equals(String.valueOf(sex)) || "女".equals(sex) ? "女" : "";
    }

    static int age(String birthday) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
            Calendar now = Calendar.getInstance();
            Calendar birth = Calendar.getInstance();
            birth.setTime(date);
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return 30;
        }
    }

    /** A user's health beans, one balance for every module: the starting balance on first use. */
    static int beans(StubServer server, String userId) {
        Map<String, Object> user = server.user(userId);
        if (user == null) {
            return 0;
        }
        Object beans = user.get("beans");
        if (beans == null) {
            beans = server.data.getAsJsonObject("insurance").get("defaultBeans").getAsInt();
            user.put("beans", beans);
        }
        return ((Number) beans).intValue();
    }

    /** A health-bean product in the shape PolicyApi's gift orders read, or null. */
    static JsonObject freeItem(String id) {
        for (JsonElement g : catalogue.getAsJsonArray("freeGroups")) {
            for (JsonElement i : g.getAsJsonObject().getAsJsonArray("items")) {
                if (str(i, "id").equals(id)) {
                    JsonObject item = i.getAsJsonObject().deepCopy();
                    item.addProperty("way", 1);
                    item.addProperty("notifyPath", "http://doc.stub/notify/" + id);
                    return item;
                }
            }
        }
        return null;
    }

    static int bought(String userId, String id) {
        int n = 0;
        for (String b : REDEEMED.getOrDefault(String.valueOf(userId), new ArrayList<>())) {
            if (b.equals(id)) {
                n++;
            }
        }
        return n;
    }

    /** Kinds of the group the user holds. */
    static int boughtInGroup(String userId, JsonObject group) {
        int n = 0;
        for (JsonElement i : group.getAsJsonArray("items")) {
            if (bought(userId, str(i, "id")) > 0) {
                n++;
            }
        }
        return n;
    }

    /** 0 may redeem; 1 this product's copies used up; 2 the group's kinds used up (and this one not held). */
    static int freeState(String userId, JsonObject group, JsonObject item) {
        int copies = bought(userId, str(item, "id"));
        if (copies >= item.get("thisMostCount").getAsInt()) {
            return 1;
        }
        if (copies == 0 && boughtInGroup(userId, group) >= group.get("mostCount").getAsInt()) {
            return 2;
        }
        return 0;
    }

    static JsonObject article(JsonObject data, String id) {
        for (Map.Entry<String, JsonElement> tab : data.getAsJsonObject("articles").entrySet()) {
            for (JsonElement a : tab.getValue().getAsJsonArray()) {
                if (str(a, "id").equals(id)) {
                    return a.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static Map<String, Object> articles(StubServer server, JsonObject data, String tab, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement a : data.getAsJsonObject("articles").getAsJsonArray(tab)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", a.getAsJsonObject().get("id").getAsInt());
            row.put("title", str(a, "title"));
            row.put("summary", str(a, "summary"));
            row.put("imgPath", str(a, "imgPath"));
            row.put("url", server.baseUrl() + "/h5/article");
            list.add(row);
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put(key, list);
        reply.put("bannerList", new ArrayList<>());
        return reply;
    }

    static Map<String, Object> share(JsonObject data, JsonObject what, String kind) {
        if (what == null) {
            Map<String, Object> reply = StubServer.reply(2003, "分享内容不存在");
            reply.put("code", "2003");
            return reply;
        }
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("title", str(what, what.has("name") ? "name" : "title"));
        share.put("desc", str(what, what.has("tags") ? "tags" : "summary"));
        share.put("fileUrl", "http://share.stub/" + kind + "/" + str(what, "id"));
        share.put("imgUrl", str(data, "shareIcon"));
        Map<String, Object> reply = StubServer.ok();
        reply.put("code", "0");
        reply.put("share", share);
        return reply;
    }
}
