// Stand-in backend: the "me" tab (personal center, personal info, logout, feedback, wallet, messages),
// the health-service tab, the consultant list and the app version check.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeApi {

    /** Feedback as sent, in order: userId, message, mobileSystem, systemVersion, mobileModel, appVersion. */
    public static final List<Map<String, String>> FEEDBACK = new ArrayList<>();
    /** Messages by userId; a user's list starts with the catalogue's welcome messages. */
    public static final Map<String, List<Map<String, Object>>> MESSAGES = new ConcurrentHashMap<>();
    /** userIds with a chat account. */
    private static int nextMessageId = 1;
    private static JsonObject me;

    static void register(StubServer server) {
        me = server.data.getAsJsonObject("me");

        server.route("/personalCenter/personalCenterInit", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("serviceNumber", me.get("serviceNumber").getAsString());
            info.put("aboutUs", server.baseUrl() + me.get("aboutUsPath").getAsString());
            int unread = 0;
            if (user != null) {
                for (Map<String, Object> message : messages(me, request.param("userId"))) {
                    if ("0".equals(message.get("readFlg"))) {
                        unread++;
                    }
                }
                String type = text(user, "certificateType");
                info.put("name", text(user, "name"));
                info.put("nickName", text(user, "nickName"));
                info.put("sex", text(user, "sex"));
                info.put("birthday", text(user, "birthday"));
                info.put("certificateType", type);
                info.put("certificateName", certificateName(server.data.getAsJsonObject("company"), type));
                info.put("certificateNo", text(user, "certificateNo"));
                info.put("headPath", text(user, "headPath"));
                info.put("companyName", text(user, "companyName"));
            }
            info.put("messageCnt", String.valueOf(unread));
            Map<String, Object> reply = StubServer.ok();
            reply.put("personalInfo", info);
            return reply;
        });

        server.route("/personalCenter/updatePersonalInfo", request -> {
            JsonObject json = request.json("personalInfoStr");
            Map<String, Object> user = server.user(json.has("userId") ? json.get("userId").getAsString() : null);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            String name = json.has("name") && !json.get("name").isJsonNull() ? json.get("name").getAsString() : "";
            if (name.trim().isEmpty()) {
                return StubServer.reply(2003, "姓名不能为空");
            }
            for (String key : new String[] {"name", "sex", "certificateType", "certificateNo", "birthday"}) {
                if (json.has(key) && !json.get(key).isJsonNull()) {
                    user.put(key, json.get(key).getAsString());
                }
            }
            return StubServer.reply(0, "修改成功");
        });

        server.route("/client/logout", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            user.put("loggedOut", true);
            return StubServer.reply(0, "退出成功");
        });

        server.route("/personalCenter/userFeedback1", request -> {
            if (server.user(request.param("userId")) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            String message = request.param("message", "");
            if (message.length() < 10) {
                return StubServer.reply(2003, "最少10个字");
            }
            Map<String, String> feedback = new LinkedHashMap<>(request.params);
            synchronized (FEEDBACK) {
                FEEDBACK.add(feedback);
            }
            return StubServer.reply(0, "感谢您的反馈");
        });

        server.route("/personalCenter/myMessage", request -> messageReply(me, server, request.param("userId")));

        server.route("/personalCenter/updateMessageStatus", request -> {
            if (server.user(request.param("userId")) != null) {
                for (Map<String, Object> message : messages(me, request.param("userId"))) {
                    if (message.get("id").equals(request.param("messageId"))) {
                        message.put("readFlg", "1");
                    }
                }
            }
            return messageReply(me, server, request.param("userId"));
        });

        server.route("/personalCenter/myPurse", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            List<Map<String, Object>> purse = new ArrayList<>();
            // the allotted quota of the user's company team plan, as the team-welfare page shows it
            JsonObject staff = CompanyApi.certifiedStaff(server, request.param("userId"));
            if (staff != null && staff.get("insured").getAsBoolean()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("type", "1");
                row.put("number", staff.get("allotQuota").getAsString());
                row.put("unit", "元");
                row.put("name", "可用额度");
                row.put("endDate", staff.get("selfSelectEnd").getAsString());
                purse.add(row);
            }
            Map<String, Object> beans = new LinkedHashMap<>();
            beans.put("type", "2");
            beans.put("number", String.valueOf(InsuranceApi.beans(server, request.param("userId"))));
            beans.put("unit", "个");
            beans.put("name", "健康豆");
            beans.put("endDate", "");
            purse.add(beans);
            Map<String, Object> reply = StubServer.ok();
            reply.put("purseList", purse);
            return reply;
        });

        server.route("/healthService/healthServiceIndex251", request -> {
            JsonObject catalogue = me.getAsJsonObject("healthService");
            Map<String, Object> user = server.user(request.param("userId"));
            JsonObject product = catalogue.getAsJsonObject("healthProduct");
            Map<String, Object> healthProduct = new LinkedHashMap<>();
            for (String key : new String[] {"id", "type", "name", "price", "priceSuffix"}) {
                healthProduct.put(key, product.get(key).getAsString());
            }
            healthProduct.put("h5Url", server.baseUrl() + product.get("path").getAsString());
            List<Map<String, Object>> banners = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray("bannerList")) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("url", server.baseUrl() + e.getAsJsonObject().get("path").getAsString());
                banner.put("title", e.getAsJsonObject().get("title").getAsString());
                banners.add(banner);
            }
            List<Map<String, Object>> services = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray("healthServiceList")) {
                JsonObject item = e.getAsJsonObject();
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("name", item.get("name").getAsString());
                service.put("imgUrl", server.baseUrl() + item.get("path").getAsString() + ".png");
                service.put("h5Url", server.baseUrl() + item.get("path").getAsString());
                services.add(service);
            }
            Map<String, Object> reply = StubServer.ok();
            // state 1: the user has bought the product (the purchase module sets healthServicePaid).
            reply.put("state", user != null && Boolean.TRUE.equals(user.get("healthServicePaid")) ? 1 : 0);
            reply.put("orderId", user == null ? "" : PolicyApi.openHealthOrder(request.param("userId")));
            reply.put("healthProduct", healthProduct);
            reply.put("bannerList", banners);
            reply.put("healthServiceList", services);
            return reply;
        });

        server.route("/personalCenter/updateNickName", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            String nickName = request.param("nickName", "");
            if (nickName.isEmpty() || !nickName.matches("[\\p{L}\\p{N}_]+")) {
                return StubServer.reply(2003, "不能输入特殊符号");
            }
            user.put("nickName", nickName);
            return StubServer.reply(0, "修改成功");
        });

        server.route("/user/updateFile", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null || request.files.isEmpty()) {
                return StubServer.reply(2003, "输入参数错误");
            }
            user.put("headPath", server.baseUrl() + "/img/head/" + user.get("userId") + ".png");
            return StubServer.reply(0, "头像上传成功");
        });

        server.route("/version/getVersion", request -> {
            JsonObject latest = me.getAsJsonObject("version");
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("versionName", latest.get("versionName").getAsString());
            version.put("description", latest.get("description").getAsString());
            version.put("url", server.baseUrl() + latest.get("path").getAsString());
            Map<String, Object> reply = StubServer.ok();
            reply.put("version", version);
            return reply;
        });
    }

    /** Adds a message for a user (other modules use it too), unread. */
    public static synchronized Map<String, Object> addMessage(String userId, String type, String title, String content) {
        List<Map<String, Object>> list = messages(me, userId);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", String.valueOf(nextMessageId++));
        message.put("type", type);
        message.put("title", title);
        message.put("content", content);
        message.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        message.put("readFlg", "0");
        list.add(message);
        return message;
    }

    private static synchronized List<Map<String, Object>> messages(JsonObject me, String userId) {
        if (!MESSAGES.containsKey(userId)) {
            MESSAGES.put(userId, new ArrayList<>());
            for (JsonElement e : me.getAsJsonArray("welcomeMessages")) {
                JsonObject item = e.getAsJsonObject();
                addMessage(userId, item.get("type").getAsString(), item.get("title").getAsString(),
                        item.get("content").getAsString());
            }
        }
        return MESSAGES.get(userId);
    }

    private static Map<String, Object> messageReply(JsonObject me, StubServer server, String userId) {
        if (server.user(userId) == null) {
            return StubServer.reply(2000, "用户不存在");
        }
        Map<String, Object> reply = StubServer.ok();
        reply.put("messages", messages(me, userId));
        return reply;
    }

    private static String certificateName(JsonObject company, String code) {
        for (JsonElement e : company.getAsJsonArray("certificateTypes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static String text(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
