// Stand-in backend: the activation profile and the profile edits (sex, height, weight, birthday,
// signature). The profile read (/user/findUserForm) and the step uploads (/user/hikingData) are
// HomeApi's; the nickname and avatar edits are MeApi's.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StepApi {

    /** Avatars as uploaded at activation, by userId. */
    public static final Map<String, byte[]> AVATARS = new ConcurrentHashMap<>();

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

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }
}
