// Stand-in backend: activation profile, profile edits and reads, and the daily step uploads.
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StepApi {

    /** Uploaded step data: userId -> day (yyyy-MM-dd) -> {hikingStep, distance, calories}. */
    public static final Map<String, Map<String, Map<String, String>>> HIKING = new ConcurrentHashMap<>();
    /** Avatars as uploaded at activation, by userId. */
    public static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();
    static final int TARGET_STEP = 10000;

    static void register(StubServer server) {
        server.route("/user/activateUserByUserIdNew", request -> {
            JsonObject json = request.json("json");
            Map<String, Object> user = server.user(text(json, "id"));
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            if (text(json, "nickName").isEmpty()) {
                return StubServer.reply(2003, "输入参数错误");
            }
            for (String key : new String[]{"nickName", "sex", "birthday", "height", "weight"}) {
                user.put(key, text(json, key));
            }
            byte[] avatar = request.files.get("file");
            if (avatar != null && avatar.length > 0) {
                AVATARS.put((String) user.get("userId"), avatar);
                user.put("headPath", server.baseUrl() + "/img/head/" + user.get("userId") + ".png");
            }
            return StubServer.reply(0, "激活成功");
        });
        profileField(server, "/user/updateUserSex", "sex", "sex");
        profileField(server, "/user/updateUserWeight", "weight", "weight");
        profileField(server, "/user/updateUserHeight", "height", "height");
        profileField(server, "/user/updateUserBirthday", "birthday", "birthday");
        profileField(server, "/user/updateUserSignature", "signature", "signature");

        server.route("/user/findUserForm", request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("nickName", text(user, "nickName"));
            profile.put("sex", text(user, "sex"));
            profile.put("signature", text(user, "signature"));
            profile.put("filePath", text(user, "headPath"));
            String birthday = text(user, "birthday");
            profile.put("birthday", birthday.length() > 4 ? birthday.substring(0, 4) : birthday);
            profile.put("height", text(user, "height"));
            profile.put("weight", text(user, "weight"));
            profile.put("bmi", bmi(text(user, "height"), text(user, "weight")));
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("sortName", text(user, "companyName"));
            company.put("areaName", "");
            company.put("industryName", "");
            Map<String, Object> reply = StubServer.ok();
            reply.put("step", today(request.param("userId")).getOrDefault("hikingStep", "0"));
            reply.put("user", profile);
            reply.put("company", company);
            return reply;
        });

        server.route("/user/hikingData", request -> {
            if ("POST".equals(request.method)) {
                JsonObject json = request.json(null);
                String userId = text(json, "userId");
                if (server.user(userId) == null) {
                    return StubServer.reply(2000, "用户不存在");
                }
                Map<String, String> day = today(userId);
                for (String key : new String[]{"hikingStep", "distance", "calories"}) {
                    day.put(key, text(json, key));
                }
                return StubServer.reply(0, "保存成功");
            }
            String userId = request.param("userId");
            if (server.user(userId) == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            Map<String, String> day = today(userId);
            int step = Integer.parseInt(day.getOrDefault("hikingStep", "0"));
            Map<String, Object> reply = StubServer.ok();
            reply.put("hikingStep", step);
            reply.put("distance", day.getOrDefault("distance", "0.0"));
            reply.put("calories", day.getOrDefault("calories", "0"));
            reply.put("targetStep", TARGET_STEP);
            reply.put("encourage", step >= TARGET_STEP ? "今日目标已完成，继续保持！" : "再走" + (TARGET_STEP - step) + "步就完成今日目标");
            return reply;
        });
    }

    /** A profile edit: the request's param is stored on the user under key. */
    private static void profileField(StubServer server, String path, String param, String key) {
        server.route(path, request -> {
            Map<String, Object> user = server.user(request.param("userId"));
            String value = request.param(param);
            if (user == null) {
                return StubServer.reply(2000, "用户不存在");
            }
            if (value == null || value.isEmpty()) {
                return StubServer.reply(2003, "输入参数错误");
            }
            user.put(key, value);
            return StubServer.reply(0, "修改成功");
        });
    }

    /** Today's uploaded data of a user (created empty). */
    public static Map<String, String> today(String userId) {
        Map<String, Map<String, String>> days = HIKING.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        return days.computeIfAbsent(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), k -> new ConcurrentHashMap<>());
    }

    private static String bmi(String height, String weight) {
        try {
            double meters = Double.parseDouble(height) / 100;
            return String.format("%.1f", Double.parseDouble(weight) / (meters * meters));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    private static String text(Map<String, Object> user, String key) {
        Object value = user.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
