/*
 * Base for the steps tests. signIn puts a user record straight into the server's users and builds
 * the app session from that same record in the shape of a login reply, so no login screen runs.
 * Screens opened through open() are remembered and destroyed in reverse order after each test.
 * stepService() creates StepServer and registers its binder so that MainActivity's bindService
 * receives it. assertServicesStarted() drains the recorded service starts and checks that both
 * services were among them.
 */
package com.calbelio.health.healthplatform.steps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.calbelio.health.healthplatform.tools.steptools.GuardService;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;
import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The steps/activation tests: a user known to the server and in the app's session, as a login leaves them. */
public abstract class StepsTest extends AppTest {

    /**
     * Every controller open() made during the current test, in the order opened, for
     * closeScreens() to destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** A user who logged in with this phone; an empty nickName means not activated yet. */
    protected static Map<String, Object> signIn(String phone, String nickName) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Ids start at 30001 and follow the server's user count, so with 4 users the next id is
        // 30005. The map itself is stored, so later puts by a test change the server's record.
        String userId = String.valueOf(30000 + server().users.size() + 1);
        user.put("userId", userId);
        user.put("phone", phone);
        user.put("name", "");
        user.put("nickName", nickName);
        user.put("state", 0);
        server().users.put(userId, user);
        // The session is built from this reply: the ok() fields plus state and userInfo.
        Map<String, Object> reply = StubServer.ok();
        reply.put("state", 0);
        reply.put("userInfo", user);
        // The reply is serialised with StubServer.GSON and read back into a new UserBean, so later
        // puts on the user map do not reach the session.
        BaseApplication.userBean = new Gson().fromJson(StubServer.GSON.toJson(reply), UserBean.class);
        return user;
    }

    /** Opens a screen; it is closed after the test, since the tabs' fragments are one per process. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        // Runs the work the screen posted while starting, before the test acts on it.
        idle();
        return screen;
    }

    protected ActivityController<MainActivity> openMain() {
        // Passes a null intent, so Robolectric builds its default launch intent for MainActivity.
        return open(MainActivity.class, null);
    }

    @After
    public void closeScreens() {
        // Destroys the newest screen first and skips any screen the test already destroyed, so no
        // controller is destroyed twice.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).destroy();
            }
        }
    }

    /** MainActivity.setupService ran: it started the step service and its guard. */
    protected static void assertServicesStarted(Activity main) {
        List<String> started = new ArrayList<>();
        // Removes each recorded start as it reads it, so a later call sees only the starts made
        // after this one.
        for (Intent service; (service = shadowOf(main).getNextStartedService()) != null; ) {
            started.add(service.getComponent().getClassName());
        }
        // Both StepServer and GuardService must be among the starts, and the failure message lists
        // what was started.
        assertTrue(started.toString(), started.contains(StepServer.class.getName()) && started.contains(GuardService.class.getName()));
    }

    /**
     * The step service as Android makes it for MainActivity.setupService (its start and bind are
     * only recorded under Robolectric): created once, its binder handed to every bind.
     */
    protected static ServiceController<StepServer> stepService() {
        Application app = RuntimeEnvironment.getApplication();
        // create() runs onCreate once, and the binder from this single onBind is handed to every
        // later bindService for the StepServer component.
        ServiceController<StepServer> service = Robolectric.buildService(StepServer.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepServer.class),
                service.get().onBind(new Intent(app, StepServer.class)));
        return service;
    }
}
