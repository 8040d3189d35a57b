/*
 * Drives the app's start through Robolectric. It covers the launcher's choice between the guide
 * and the main screen, the bottom tabs of MainActivity and the offline page. It also covers routes
 * that reach an already running MainActivity as new intents, either from extras or from an opened
 * push notification. Two helpers read results: next consumes the next started activity from the
 * shadow's queue, and shown finds the fragment in front. Tests that need a user write a user JSON
 * into the USER preferences and rerun the application's onCreate before building the main screen.
 */
package com.calbelio.health.healthplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.calbelio.health.healthplatform.activity.GuideActivity;
import com.calbelio.health.healthplatform.activity.LaunchActivity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyOrderActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.activity.pay.CashierActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.fragment.ActuariesFragment;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;
import com.calbelio.health.healthplatform.fragment.NonetFragment;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.google.gson.JsonObject;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginApi;

/** The app's start: launcher, first-run guide, main screen and its tabs, offline page, routes. */
public class StartTest extends AppTest {

    /**
     * Each call removes one entry from the shadow's queue of started activities. It returns null
     * once the queue is empty, and "" for an intent without a component (such as an implicit
     * ACTION_VIEW). This lets the draining loops below stop only when nothing is left, not when an
     * unnamed intent comes up.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? "" : intent.getComponent().getClassName();
    }

    /**
     * Scans the fragment manager's list in order and returns the first fragment that is added and
     * not hidden, or null if there is none. When tabs are hidden rather than removed, that is the
     * tab in front.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With the app state a test starts from, the launcher sends the user to the guide first.
        assertEquals(GuideActivity.class.getName(), next(launch));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide pages through four items; the enter button is tapped after moving to the last
        // one, index 3.
        assertEquals(4, ((ViewPager) guide.findViewById(R.id.id_viewpager)).getAdapter().getCount());
        ((ViewPager) guide.findViewById(R.id.id_viewpager)).setCurrentItem(3);
        click(guide, R.id.imgbtn_enter);
        assertEquals(MainActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // A second launch in the same test goes straight to MainActivity, so passing the guide's
        // enter button changed what the launcher decides.
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void tabsSwitchAndTheMeTabAsksAGuestToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the posted fragment work before shown is checked; the fourth tab and its
        // checkbox are the default.
        idle();
        assertTrue(shown(main) instanceof FourPersonNewFragment);
        assertTrue(((CheckBox) main.findViewById(R.id.cb_fragement_four)).isChecked());

        click(main, R.id.layout_fragement_one);
        assertTrue(shown(main) instanceof ActuariesFragment);
        assertTrue(((CheckBox) main.findViewById(R.id.cb_fragement_one)).isChecked());

        // For a guest, the fifth tab starts LoginActivity instead of switching, so the tab shown
        // before stays in front.
        click(main, R.id.layout_fragement_five);
        assertEquals(LoginActivity.class.getName(), next(main));
        assertTrue(shown(main) instanceof ActuariesFragment);
    }

    @Test
    public void offlineTabFourOffersARetryThatShowsTheTabOnceOnline() {
        // The controller is built but not yet set up, so both wifi and mobile can be reported as
        // disconnected before onCreate looks at the network. That makes the main screen open on
        // the offline page.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = controller.get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        controller.setup();
        idle();
        assertTrue(shown(main) instanceof NonetFragment);

        click(main, R.id.tv_nonet);
        // A retry while still offline only shows the network-error toast and keeps the offline
        // page.
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main) instanceof NonetFragment);

        // Switching just wifi to connected is enough for the next retry to replace the offline
        // page with the fourth tab.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(main, R.id.tv_nonet);
        assertTrue(shown(main) instanceof FourPersonNewFragment);
    }

    @Test
    public void routesArrivingAtTheRunningMainScreenOpenWhatTheyName() {
        // The stored JSON carries code 0 and userId 1; rerunning the application's onCreate lets
        // it load that user before MainActivity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.USER, Context.MODE_PRIVATE).edit()
                .putString(Constant.USER_KEY, "{\"code\":0,\"userInfo\":{\"userId\":\"1\",\"nickName\":\"阿达\"}}").commit();
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // next consumes one queued start per call, so the empty loop drains whatever the start
        // itself opened. The route assertions below then see only what each new intent starts.
        while (next(main) != null) {
            // what the start itself opened
        }

        // newIntent hands each route to the running activity: cancelOrder opens MyOrderActivity,
        // and BulkBuySureBxMessage opens CashierActivity with the orderId T9 passed through.
        controller.newIntent(new Intent().putExtra("cancelOrder", true));
        assertEquals(MyOrderActivity.class.getName(), next(main));

        controller.newIntent(new Intent().putExtra("BulkBuySureBxMessage", true).putExtra("orderId", "T9"));
        Intent cashier = shadowOf(main).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("T9", cashier.getStringExtra("orderId"));

        // The meCenter route logs out: the in-memory userBean and the stored user JSON are both
        // cleared, and the fourth tab is shown.
        controller.newIntent(new Intent().putExtra("meCenter", true));
        assertNull(BaseApplication.userBean);
        assertNull(main.getSharedPreferences(Constant.USER, Context.MODE_PRIVATE).getString(Constant.USER_KEY, null));
        assertTrue(shown(main) instanceof FourPersonNewFragment);
    }

    @Test
    public void startUpOffersANewerVersionReportsTheDeviceAndCachesTheCardTypes() {
        // Raising the server's versionName to 9.0 makes the start offer an update titled V9.0. The
        // finally block puts 1.0.0 back because the same server object serves every test in the
        // run.
        JsonObject version = server().data.getAsJsonObject("me").getAsJsonObject("version");
        version.addProperty("versionName", "9.0");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本 V9.0", ((android.widget.TextView) offer.findViewById(R.id.tv_dialog_title)).getText().toString());
            offer.findViewById(R.id.tv_dialog_confirm).performClick();
            Intent download = shadowOf(main).getNextStartedActivity();
            // Other starts may be queued ahead of the download, so the loop skips intents until
            // the ACTION_VIEW one, whose data is the server's apk address.
            while (!Intent.ACTION_VIEW.equals(download.getAction())) {
                download = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(server().baseUrl() + "/download/app.apk", download.getDataString());

            // The card-type list arrives by request and is cached under CARD_TYPE, so it is polled
            // for. The device report shows up in LoginApi.DEVICES with the value "android 1.0".
            waitFor(() -> ACache.get(main).getAsString(Constant.CARD_TYPE) != null);
            assertTrue(ACache.get(main).getAsString(Constant.CARD_TYPE).contains("certificateTypeList"));
            assertTrue(LoginApi.DEVICES.containsValue("android 1.0"));
        } finally {
            version.addProperty("versionName", "1.0.0");
        }
    }

    @Test
    public void pushArticlesOpenTheArticleForTheUserAndTheStartTab() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.USER, Context.MODE_PRIVATE).edit()
                .putString(Constant.USER_KEY, "{\"code\":0,\"userInfo\":{\"userId\":\"1\",\"nickName\":\"阿达\"}}").commit();
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        while (next(main) != null) {
            // what the start itself opened
        }
        String article = server().baseUrl() + "/h5/article";
        // Both message types take the same path. "show" opens TeacherOtherActivity with flag 1 and
        // the push title, while "teach" gives flag 0 and an empty title. Both load the article URL
        // with the query appended; for show that is
        // ".../h5/article?userId=1&articleId=21&type=show".
        for (String type : new String[]{"show", "teach"}) {
            // The user opens the push's notification; the running main screen (singleTask) gets what the receiver starts.
            JPushInterface.deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null,
                    "{\"msgType\":\"" + type + "\",\"title\":\"走路的好处\",\"articleUrl\":\"" + article + "\",\"articleId\":\"21\"}");
            idle();
            // What the receiver started is recorded on main's shadow; passing it back through
            // newIntent is how the running main screen receives it. The article page is the next
            // intent main then starts.
            controller.newIntent(shadowOf(main).getNextStartedActivity());
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(TeacherOtherActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("show".equals(type) ? 1 : 0, page.getIntExtra("flag", -1));
            assertEquals("show".equals(type) ? "走路的好处" : "", page.getStringExtra("title"));
            TeacherOtherActivity opened = Robolectric.buildActivity(TeacherOtherActivity.class, page).setup().get();
            assertEquals(article + "?userId=1&articleId=21&type=" + type,
                    shadowOf((WebView) opened.findViewById(R.id.webView)).getLastLoadedUrl());
            assertTrue(shown(main) instanceof FourPersonNewFragment);
        }
        // After the main screen is destroyed, no receiver is left for the "com.jpush.Jbx.service"
        // action, so the screen's receiver is unregistered on teardown.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.jpush.Jbx.service")).isEmpty());
    }

    @Test
    public void aPushArticleOpenedByAGuestAsksToLogIn() {
        // Without a stored user, the same push opens LoginActivity, and the following null shows
        // no article page was queued after it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        while (next(main) != null) {
            // what the start itself opened
        }
        JPushInterface.deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null,
                "{\"msgType\":\"show\",\"title\":\"走路的好处\",\"articleUrl\":\"" + server().baseUrl() + "/h5/article\",\"articleId\":\"21\"}");
        idle();
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next(main));
        assertNull(next(main));
    }
}
