/*
 * Base for the me tests. signIn registers a user with the server and puts the matching session in
 * BaseApplication.userBean. mainOnTab starts the main screen and switches tabs, and fromMeTab
 * follows a me-tab row to the screen it starts. fetch and served read raw replies from the server.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Scanner;
import java.util.Map;

import stubserver.StubServer;

/** The "me" tests: a user signed in on the server and in the app's session, as a login leaves them. */
public abstract class MeTest extends AppTest {

    protected static Map<String, Object> signIn(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Ids count up from 20000 plus the number of users the server already holds, so with two
        // stored the new id is 20003.
        String userId = String.valueOf(20000 + server().users.size() + 1);
        user.put("userId", userId);
        user.put("phone", phone);
        user.put("name", "");
        // The default nickname is 用户 plus the phone's digits from index 7, so a number ending in
        // 0071 gives 用户0071.
        user.put("nickName", "用户" + phone.substring(7));
        user.put("state", 0);
        // The server stores this very map. Later puts by a test change what the server answers,
        // and server-side updates show up in the returned map.
        server().users.put(userId, user);
        Map<String, Object> reply = StubServer.ok();
        reply.put("state", 0);
        reply.put("userInfo", user);
        // The reply is shaped like a login answer and parsed into UserBean once. Later changes to
        // the user map reach the server but not this session.
        BaseApplication.userBean = new Gson().fromJson(StubServer.GSON.toJson(reply), UserBean.class);
        return user;
    }

    /** The main screen, started as the launcher does, switched to a tab by a tap on the tab bar. */
    protected static MainActivity mainOnTab(int tab) {
        return mainOnTab(Robolectric.buildActivity(MainActivity.class), tab);
    }

    protected static MainActivity mainOnTab(ActivityController<MainActivity> controller, int tab) {
        MainActivity main = controller.setup().get();
        idle();
        // Drops whatever launching queued, so a test's first getNextStartedActivity returns what
        // its own taps started.
        shadowOf(main).clearNextStartedActivities();
        click(main, tab);
        return main;
    }

    /** Once the "me" tab has loaded, taps one of its rows and starts the screen it opens, as Android would. */
    protected static <T extends Activity> T fromMeTab(int row, Class<T> screen) {
        return fromMeTab(Robolectric.buildActivity(MainActivity.class), row, screen);
    }

    protected static <T extends Activity> T fromMeTab(ActivityController<MainActivity> controller, int row, Class<T> screen) {
        MainActivity main = mainOnTab(controller, R.id.layout_fragement_five);
        TextView phone = (TextView) main.findViewById(R.id.tv_phone);
        // The row is tapped only after the phone text shows that the tab's data request has been
        // answered.
        waitFor(() -> phone.length() > 0);
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The asserted intent is handed to Robolectric to create the screen, so the screen sees
        // the extras the tab really sent.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The reply of a GET or form POST to the server (userId passed in the query). */
    protected static String fetch(String path) {
        return served(server().baseUrl() + path);
    }

    /** What the server answers at an address the app was given (an answer of 404 throws). */
    public static String served(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token. An empty body makes next throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
