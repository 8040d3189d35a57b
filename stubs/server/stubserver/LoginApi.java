// Stand-in backend: SMS code and login/registration by phone.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class LoginApi {

    /** The last code sent to each phone; no SMS can be sent, so the server's log line and tests read it here. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();
    /** The app version and system each device reported at start, by its IMEI. */
    public static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

    static void register(StubServer server) {
        server.route("/client/getMobileValidWord", request -> {
            String phone = request.param("mobileNo");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return StubServer.reply(2003, "输入参数错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, code);
            System.out.println("stand-in server: SMS code for " + phone + " is " + code);
            return StubServer.ok();
        });
        server.route("/client/doLoginAndRegister24", request -> {
            String phone = request.param("mobileNo");
            String code = request.param("validword");
            if (phone == null || code == null || !code.equals(CODES.get(phone))) {
                return StubServer.reply(2015, "验证码错误");
            }
            CODES.remove(phone);
            Map<String, Object> user = findByPhone(server, phone);
            if (user == null) {
                user = new LinkedHashMap<>();
                String userId = String.valueOf(10000 + server.users.size() + 1);
                user.put("userId", userId);
                user.put("phone", phone);
                user.put("name", "");
                user.put("nickName", "");
                user.put("channel", request.param("channel", ""));
                user.put("state", 1);
                server.users.put(userId, user);
            }
            Map<String, Object> reply = StubServer.ok();
            // 1 on the account's first login only (the app then shows its first-login prompt)
            reply.put("state", user.put("state", 0));
            reply.put("userInfo", user);
            return reply;
        });
        server.route("/mobileVersion/saveUserImei", request -> {
            DEVICES.put(request.param("imei", ""), request.param("mobileType", "") + " " + request.param("appVersion", ""));
            return StubServer.ok();
        });
    }

    static Map<String, Object> findByPhone(StubServer server, String phone) {
        for (Map<String, Object> user : server.users.values()) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }
}
