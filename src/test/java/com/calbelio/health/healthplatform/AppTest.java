package com.calbelio.health.healthplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;

import stubserver.LoginApi;
import stubserver.StubServer;

/**
 * Base of the app's tests: one stand-in server for the whole run, and the app pointed at it
 * through its own server setting before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Before
    public void pointAppAtServer() throws Exception {
        dropEarlierAnswers();
        forgetFragmentSingletons();
        pointAt(server().baseUrl());
    }

    /** Waits until the requests in flight have answered, and runs their callbacks. */
    public static void letRequestsAnswer() throws Exception {
        waitForIdlePool();
        idle();
    }

    private static void waitForIdlePool() throws Exception {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) httpUtil("POOL");
        long end = System.currentTimeMillis() + 5000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    private static Object httpUtil(String name) throws Exception {
        java.lang.reflect.Field field = com.calbelio.health.healthplatform.net.HttpUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Answers to an earlier test's requests are dropped: the screens that asked are gone. */
    private static void dropEarlierAnswers() throws Exception {
        waitForIdlePool();
        ((android.os.Handler) httpUtil("HANDLER")).removeCallbacksAndMessages(null);
    }

    /**
     * The tabs are process-wide singletons (getInstance()); each test starts its own MainActivity,
     * so the instances kept by an earlier test's activity are dropped, as a new process would.
     */
    private static void forgetFragmentSingletons() throws Exception {
        java.nio.file.Path classes = java.nio.file.Paths.get("target/classes");
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(
                classes.resolve("com/calbelio/health/healthplatform"))) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                String name = classes.relativize(file).toString();
                if (!name.endsWith("Fragment.class")) {
                    continue;
                }
                Class<?> cls = Class.forName(name.replace('/', '.').replace(".class", ""), false,
                        AppTest.class.getClassLoader());
                if (android.support.v4.app.Fragment.class.isAssignableFrom(cls)) {
                    try {
                        java.lang.reflect.Field field = cls.getDeclaredField("instance");
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (NoSuchFieldException ignored) {
                        // not a singleton
                    }
                }
            }
        }
    }

    /** Types the address into the hidden server switch and confirms it, as a tester does. */
    public static void pointAt(String address) {
        SwitchIPActivity activity = Robolectric.buildActivity(SwitchIPActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_ip)).setText(address);
        activity.findViewById(R.id.tv_ip_sure).performClick();
        idle();
        ShadowToast.reset();
    }

    /** An address where nothing answers. */
    public static String serverDown() throws java.io.IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return "http://localhost:" + socket.getLocalPort();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until a toast shows and returns its text. */
    public static String waitForToast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the view shows a picture from the server, not its own art (Picasso hands it over after a delay). */
    public static void waitForPicture(ImageView view) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
        });
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A guest taps the "me" tab and logs in on the login screen it opens; then the main screen is in front again. */
    public static void logIn(ActivityController<MainActivity> main, String phone) {
        shadowOf(main.get()).clearNextStartedActivities();
        click(main.get(), R.id.layout_fragement_five);
        logIn(Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get(), phone);
        main.pause().resume();
    }

    /** On the login screen: the phone, the SMS code the server sent, and the login tap. */
    public static void logIn(LoginActivity login, String phone) {
        type(login, R.id.et_login_phone, phone);
        click(login, R.id.tv_code);
        waitFor(() -> LoginApi.CODES.containsKey(phone));
        type(login, R.id.et_code, LoginApi.CODES.get(phone));
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
    }

    /** The "me" tab's personal info, its logout, and the main screen taking the logout's route. */
    public static void logOut(ActivityController<MainActivity> main) {
        click(main.get(), R.id.layout_fragement_five);
        shadowOf(main.get()).clearNextStartedActivities();
        waitFor(() -> {
            main.get().findViewById(R.id.rl_user_info).performClick();
            return shadowOf(main.get()).peekNextStartedActivity() != null;
        });
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        click(info, R.id.tv_user_exit);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        main.newIntent(shadowOf(info).getNextStartedActivity());
        idle();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }
}
