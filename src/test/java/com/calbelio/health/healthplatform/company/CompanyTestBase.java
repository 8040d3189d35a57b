/*
 * Drives the app the way a user would, against the stub server over HTTP, and then reaches into
 * the screens it opened. login and company post forms through http and leave the chosen user in
 * BaseApplication.userBean, so the last login decides whose session every later screen and
 * companyOfUser call sees. Screens are built through open, which records each controller in the
 * static OPENED list; route, comeBackTo and the @After cleanup act only on screens recorded there.
 * The view helpers search the latest dialog, or a given root, depth-first by text or by type and
 * then tap, waiting wherever the app answers asynchronously.
 */
package com.calbelio.health.healthplatform.company;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.calbelio.health.healthplatform.fragment.FiveFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.LoginApi;

/** Shared steps of the company tests: log in, set up a company on the server, find and tap views. */
public abstract class CompanyTestBase extends AppTest {

    /** Logs in by phone through the server's SMS login and keeps the reply as the app's session, as LoginActivity does. */
    public static String login(String phone) {
        // The code request must come first; the login call then sends the code that LoginApi.CODES
        // keeps for this phone.
        http("/client/getMobileValidWord", "mobileNo", phone);
        String reply = http("/client/doLoginAndRegister24", "mobileNo", phone, "validword", LoginApi.CODES.get(phone));
        // The reply is parsed into a UserBean and becomes the app-wide session object, replacing
        // whoever logged in before.
        BaseApplication.userBean = new Gson().fromJson(reply, UserBean.class);
        // an activated user: activation gives the nickname
        BaseApplication.userBean.getUserInfo().setNickName("用户" + phone.substring(7));
        server().users.get(BaseApplication.userBean.getUserInfo().getUserId()).put("nickName", "用户" + phone.substring(7));
        return BaseApplication.userBean.getUserInfo().getUserId();
    }

    /** A company created on the server by the given owner (who is then logged in); returns its code. */
    public static String company(String ownerPhone, String fullName, String depNames) {
        // LinkedHashMap keeps the fields in insertion order in the JSON that is sent as the single
        // form field "json".
        Map<String, String> json = new LinkedHashMap<>();
        // Logging the owner in first both yields the userId and leaves the owner as the session
        // user after this returns.
        json.put("userId", login(ownerPhone));
        json.put("fullName", fullName);
        // The short name is the first two characters of the full name, so fullName needs at least
        // two characters or substring throws.
        json.put("sortName", fullName.substring(0, 2));
        json.put("areaName", "北京市-北京市-朝阳区");
        json.put("industryId", "I01");
        json.put("targetStep", "8000");
        // depNames is passed through as given; the tests use "@" between department names and ""
        // for a company with none.
        json.put("depNames", depNames);
        String reply = http("/company/addCompany", "json", new Gson().toJson(json));
        return new Gson().fromJson(reply, GotoCompanyBean.class).getObject().getCompanyCode();
    }

    /** What the app's home tab gets for the logged-in user: the "company" extra of the company screens. */
    public static GotoCompanyBean companyOfUser() {
        // Uses the session user, so callers log in as the user whose company they want before
        // calling this.
        String reply = http("/company/findCompanyByUserId", "userId", BaseApplication.userBean.getUserInfo().getUserId());
        return new Gson().fromJson(reply, GotoCompanyBean.class);
    }

    /**
     * Posts params as a URL-encoded form to the stub server's base URL and returns the response
     * body decoded as UTF-8 text.
     */
    public static String http(String path, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            // params come in name/value pairs, so "a","1","b","2" gives a=1&b=2; an odd count
            // throws ArrayIndexOutOfBoundsException at params[i + 1].
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            // Writing a request body makes HttpURLConnection send a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws IOException for an error status, so a failing server call
            // surfaces as the IllegalStateException below rather than as an error body.
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream and never 0 for a non-empty buffer, so
                // the > 0 test ends the loop only at the end.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static so every helper can reach the screens of the running test; closeScreens empties it
     * after each test so nothing carries over to the next.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens a screen; every screen a test opened is closed after it (the app's screens keep fragments in statics). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /** A route arrives at a singleTask screen opened earlier (as a new intent). */
    public static void route(Activity to, Intent intent) {
        // Matches by identity, so an activity that was not opened through open is silently
        // ignored.
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == to) {
                controller.newIntent(intent);
            }
        }
        idle();
    }

    /** The user comes back to a screen opened earlier (it pauses and resumes). */
    public static void comeBackTo(Activity activity) {
        for (ActivityController<?> controller : OPENED) {
            if (controller.get() == activity) {
                // Pausing and then resuming runs the screen's onResume again, as a real return to
                // it would.
                controller.pause().resume();
            }
        }
        idle();
    }

    @After
    public void closeScreens() {
        // Closes the newest screen first, so screens started from others are torn down before the
        // screens that started them.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                // A screen that has already finished and been destroyed throws here; the catch
                // skips it so that the rest still close.
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and gone
            }
        }
        OPENED.clear();
        idle();
    }

    /** Starts the activity that the given one asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // started screen can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return open(type, intent);
    }

    /** Opens the screen of the given type that the given one asked for, past the others it started. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Intents for other screens are consumed and dropped during the search, so a later next or
        // started call cannot take them.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return open(type, intent);
            }
        }
        throw new AssertionError("expected " + type.getSimpleName());
    }

    /** The logged-in user opens the main screen's "me" tab and taps the team-welfare row. */
    public static TeamActivity teamFromMainScreen() {
        MainActivity main = open(MainActivity.class);
        // the certificate types the main screen fetches at start, which the certification screens read
        waitFor(() -> ACache.get(main).getAsString(Constant.CARD_TYPE) != null);
        // Switches to the "me" tab; FiveFragment.getInstance() below reads the fragment instance
        // that is kept in a static.
        main.findViewById(R.id.layout_fragement_five).performClick();
        idle();
        FiveFragment.getInstance().getView().findViewById(R.id.rl_team).performClick();
        return started(main, TeamActivity.class);
    }

    /** The button text of the team-welfare status page that shows. */
    public static String statusPage(TeamActivity team) {
        waitFor(() -> shownPage(team) != null);
        View next = shownPage(team).findViewById(R.id.tv_next);
        // Pages without a tv_next show tv_look_order instead; the text of whichever one is found
        // is returned.
        return ((TextView) (next != null ? next : shownPage(team).findViewById(R.id.tv_look_order))).getText().toString();
    }

    private static View shownPage(TeamActivity team) {
        // Returns the view of the first visible fragment, or null while none is visible yet, which
        // keeps waitFor polling.
        for (android.support.v4.app.Fragment fragment : team.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The row view the list shows at a position (bound by its adapter). */
    public static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate and bind a fresh row, so clicks on
        // it run the row's listeners without the list laying out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until a dialog holding the given view shows. */
    public static View waitForDialogWith(int id) {
        // Only the most recently shown dialog is checked; an older dialog that is still open is
        // not searched.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogRoot().findViewById(id) != null);
        return dialogRoot();
    }

    /** Waits until a dialog showing the given text shows, then taps that text. */
    public static void tapInDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialogRoot(), text) != null);
        tapText(dialogRoot(), text);
    }

    /** In the picker dialog that shows, turns the first wheel to the given row and confirms. */
    public static void pick(int index) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(dialogRoot(), "确定") != null);
        // NumberPicker.setValue sets the wheel's row directly, before 确定 is tapped.
        firstWheel(dialogRoot()).setValue(index);
        tapText(dialogRoot(), "确定");
    }

    private static android.widget.NumberPicker firstWheel(View view) {
        // Searches depth-first in child order and returns the first NumberPicker found, or null
        // when the tree holds none.
        if (view instanceof android.widget.NumberPicker) {
            return (android.widget.NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.NumberPicker found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes a dialog has been shown in this test; its decor view holds the whole dialog
        // layout.
        return dialog.getWindow().getDecorView();
    }

    /** Taps the view showing the given text inside root (e.g. a dialog's 确定). */
    public static void tapText(View root, String text) {
        // Throws an AssertionError naming the text, rather than a NullPointerException, when no
        // shown view matches.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Matches only the exact full text of a view that is shown, which requires the view and
        // all its ancestors to be visible and attached, so hidden copies of the same text are
        // passed over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
