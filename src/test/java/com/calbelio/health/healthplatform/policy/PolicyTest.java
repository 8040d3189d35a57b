/*
 * Gives the policy, order and purchase tests their shared steps. login() drives the login screen
 * with a new phone number and seeds the certificate-type cache, and post() sends form requests
 * straight to server(). rows() and texts() flatten list rows into plain strings that tests can
 * assert on. route() creates one MainActivity per test instance on first use, delivers each intent
 * to it through newIntent and returns the screen that intent started. confirmDialog() and
 * dialogNote() act on the dialog shown most recently. The static phones counter is shared by every
 * test in the process and is never reset.
 */
package com.calbelio.health.healthplatform.policy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/** Helpers of the policy, order and purchase tests: a logged-in user and the screens' lists. */
public abstract class PolicyTest extends AppTest {

    /**
     * Counts logins made in this process. Combined with server().users.size(), it keeps every
     * generated phone number different.
     */
    private static int phones = 0;

    /** Logs a new user in through the login screen and returns the user id. */
    protected String login() {
        // a new user each time, also when test classes share the server
        String phone = String.format("1380000%04d", server().users.size() + ++phones);
        // The phone used here is built by the line above. With 3 users on the server and phones at
        // 1, ++phones makes 2, and 3 + 2 = 5 is padded to four digits, giving "13800000005".
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
        // The main screen caches the certificate types at start; the claim and applicant forms read them.
        ACache.get(RuntimeEnvironment.getApplication()).put(Constant.CARD_TYPE,
                "{\"code\":0,\"certificateTypeList\":[{\"code\":\"1\",\"name\":\"身份证\"},{\"code\":\"2\",\"name\":\"护照\"}]}");
        // Clears the toasts the login left behind, so a test's toast assertions see only its own
        // toasts.
        ShadowToast.reset();
        // The id comes from the session the login screen stored in BaseApplication.userBean, not
        // from the server's user map.
        return BaseApplication.userBean.getUserInfo().getUserId();
    }

    /** Sends a form POST to the stand-in server, as a screen of another step would, and returns the body. */
    protected static String post(String path, String... keyValues) throws java.io.IOException {
        // keyValues must alternate key and value, and only the values are URL-encoded. An odd
        // count makes keyValues[i + 1] throw ArrayIndexOutOfBoundsException. For example, "a", "1
        // 2", "b", "c" gives the body "a=1+2&b=c".
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // setDoOutput(true) turns the request into a POST, and the body is written before
        // getInputStream() reads the reply.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(server().baseUrl() + path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body makes next() throw NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(conn.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Setting the component on the caller's intent lets callers pass one that carries only extras.
     * setup() takes the activity through create, start and resume before it is returned.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The texts of every row the list's adapter holds. */
    protected static List<String> rows(ListView list) {
        // getView is called with no view to recycle, so each position's row is built fresh and
        // read through texts(). The list does not need to be laid out first.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * A TextView, or any subclass such as EditText or Button, returns its own text. A ViewGroup
     * joins its children's non-empty texts depth-first with single spaces. Any other view yields
     * an empty string. For example, a row holding TextViews "A", "" and "B" gives "A B".
     */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() == 0 ? "" : " ").append(text);
                }
            }
        }
        return out.toString();
    }

    /** Taps the confirm button of the dialog on screen. */
    protected static void confirmDialog() {
        // Takes the dialog shown most recently. If no dialog has been shown this is null, and the
        // next line throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // Runs the work posted by the confirm handler before the test goes on.
        idle();
    }

    protected static String dialogNote() {
        // The latest dialog must contain a TextView with id tv_dialog_note, or the cast or getText
        // call fails.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_note)).getText().toString();
    }

    /** The test's one main screen (singleTask: routes reach it through onNewIntent). */
    private ActivityController<MainActivity> main;

    /** Delivers a route to the running main screen and returns the screen it opens. */
    protected Intent route(Intent intent) {
        // Built only once per test instance, so later routes reach the same screen, as they would
        // reach a singleTask screen.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
        }
        // Running pending work and then clearing recorded starts means next() returns only the
        // screen this intent opens, or null if it opens none.
        idle();
        shadowOf(main.get()).clearNextStartedActivities();
        main.newIntent(intent);
        idle();
        return next(main.get());
    }

    /**
     * Removes and returns the oldest activity start recorded on that activity, so repeated calls
     * walk through the queue.
     */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
