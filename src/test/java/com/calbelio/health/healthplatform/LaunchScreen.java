/*
 * Builds the chosen activity, replays the steps against it, then prints the texts of the resulting
 * screen and draws it to a PNG. main runs the single show test through JUnitCore. After each step
 * the harness lets the main looper run for a fixed time and follows any activity that was started,
 * so later steps act on whichever screen is current. The reported size and the picture come from
 * the layout Robolectric computes under the qualifiers configured on the class.
 */
package com.calbelio.health.healthplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.LoginApi;

/**
 * The start: boots the app (BaseApplication, then the launcher activity or -Dactivity) with the
 * stand-in server started and the app pointed at it, walks -Dsteps, prints the visible texts of
 * the screen and writes a PNG of it.
 *
 *   mvn -q test-compile exec:java [-Dactivity=...] [-Dsteps="type:id=text;click:id;swipe:id;smscode:id;back"]
 *
 * Not named *Test, so "mvn test" does not run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen extends AppTest {

    /**
     * Prints the trace of each failure; the exit status is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon looper thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        String name = System.getProperty("activity");
        // With no activity property, or an empty one, the package's launch intent is used;
        // otherwise an explicit intent is built for the named class.
        Intent launch = name == null || name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = start(launch);
        String steps = System.getProperty("steps", "");
        // An empty steps string splits into one empty step, which matches no branch but still
        // settles and follows once.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.startsWith("type:")) {
                // A limit of 2 keeps any further '=' characters as part of the typed text.
                String[] kv = step.substring(5).split("=", 2);
                ((TextView) activity.findViewById(id(activity, kv[0]))).setText(kv[1]);
            } else if (step.startsWith("smscode:")) {
                // Waits until the login stub has issued a code, then types the first code in
                // LoginApi.CODES, so with several numbers the choice follows the map's iteration
                // order.
                waitFor(() -> !LoginApi.CODES.isEmpty());
                ((TextView) activity.findViewById(id(activity, step.substring(8))))
                        .setText(LoginApi.CODES.values().iterator().next());
            } else if (step.startsWith("click:")) {
                activity.findViewById(id(activity, step.substring(6))).performClick();
            } else if (step.startsWith("swipe:")) {
                android.support.v4.view.ViewPager pager =
                        (android.support.v4.view.ViewPager) activity.findViewById(id(activity, step.substring(6)));
                // Advances the pager by one page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            } else if (step.equals("back")) {
                activity.onBackPressed();
            }
            // Settling before following gives the step's requests time to answer, so an activity
            // they start is picked up here.
            settle();
            activity = follow(activity);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(activity, root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path comes from the screenshot property, defaulting to target/screenshot.png; its
        // parent directories are created first.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot: " + out);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity to resumed; the following settle and follow then walk a chain
        // of start-up redirects recursively to the last activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return follow(controller.get());
    }

    /** Lets the server's answers arrive. */
    private static void settle() {
        // The window is a fixed 1.5 seconds however fast the answers come; each round advances the
        // looper clock by 50 ms, then sleeps 50 ms of real time so background network threads can
        // post their results.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early.
                return;
            }
        }
    }

    /** Goes on to the activity this one started, or stays. */
    private static Activity follow(Activity activity) throws ClassNotFoundException {
        // getNextStartedActivity consumes the recorded intent; an intent without a component, such
        // as an implicit one, leaves the current activity in place.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Activity started = start(next);
            return started;
        }
        return activity;
    }

    private static int id(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, which is turned into an error naming the
        // missing id.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no view id " + name);
        }
        return id;
    }

    private static void dump(Activity activity, View view) {
        // A view that is not visible, or has no part on screen, is skipped together with all of
        // its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String idName = "";
            if (view.getId() != View.NO_ID) {
                try {
                    idName = "#" + activity.getResources().getResourceEntryName(view.getId()) + " ";
                } catch (RuntimeException ignored) {
                    // framework-internal id
                }
            }
            String text = tv.getText().toString();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString();
            // A view is printed only if it has text or a hint, and the hint is shown only when the
            // text is empty.
            if (!text.isEmpty() || !hint.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + " " + idName + "\"" + text + "\""
                        + (text.isEmpty() ? " (hint \"" + hint + "\")" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(activity, group.getChildAt(i));
            }
        }
    }
}
