package com.calbelio.health.healthplatform.steps;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

/** The steps/activation tests: a user known to the server and in the app's session, as a login leaves them. */
public abstract class StepsTest extends AppTest {

    /** A user who logged in with this phone; an empty nickName means not activated yet. */
    protected static Map<String, Object> signIn(String phone, String nickName) {
        Map<String, Object> user = new LinkedHashMap<>();
        String userId = String.valueOf(30000 + server().users.size() + 1);
        user.put("userId", userId);
        user.put("phone", phone);
        user.put("name", "");
        user.put("nickName", nickName);
        user.put("state", 0);
        server().users.put(userId, user);
        Map<String, Object> reply = StubServer.ok();
        reply.put("state", 0);
        reply.put("userInfo", user);
        BaseApplication.userBean = new Gson().fromJson(StubServer.GSON.toJson(reply), UserBean.class);
        return user;
    }
}
