/*
 * Checks the app's web-page screens: each one opens with the title and URL taken from its intent,
 * back controls finish it, and sharing builds its panel from the server's reply or from a push
 * payload. Screens are built either from fresh intents or from the intent an earlier screen
 * recorded, so where a click leads is checked by popping the shadow's started-activity queue. The
 * session and the last share live in static fields, BaseApplication.userBean and
 * ShareAction.lastShared, which the @Before resets. login is also used by TeamPolicyDetailTest to
 * register a user in the stub server and in the app session at once.
 */
package com.calbelio.health.healthplatform.bulkbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.AppTest;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.InsuranceSpecificationActivity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.Html.ActivityH5Activity;
import com.calbelio.health.healthplatform.activity.Html.NotificationH5Activity;
import com.calbelio.health.healthplatform.activity.Html.PlanDesignH5Activity;
import com.calbelio.health.healthplatform.activity.Html.SelectBxH5Activity;
import com.calbelio.health.healthplatform.activity.Html.ShareH5Activity;
import com.calbelio.health.healthplatform.activity.Html.ThreeH5Activity;
import com.calbelio.health.healthplatform.activity.Html.TwoH5Fragment;
import com.calbelio.health.healthplatform.activity.Html.WebPageActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.H5Api;

public class WebPagesTest extends AppTest {

    @Before
    public void allowShare() {
        // Runs before every test. lastShared is set to null so each waitFor only sees a new share.
        // userBean is set to null so every test starts logged out, which sharingNeedsALoginFirst
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareAction.lastShared = null;
        BaseApplication.userBean = null;
    }

    /** Puts a user into the server and the app's session, as a login does. */
    static String login(String phone) {
        Map<String, Object> user = new LinkedHashMap<>();
        // Ids count up from the size of the stub's user map: the first user gets 20001 and the
        // next gets 20002. They stay unique as long as entries are only added.
        String userId = String.valueOf(20000 + server().users.size() + 1);
        user.put("userId", userId);
        user.put("phone", phone);
        // The nickname uses the phone's characters from index 7 onward, which is the last four
        // digits of an 11-digit number.
        user.put("nickName", "用户" + phone.substring(7));
        server().users.put(userId, user);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("userInfo", user);
        // The user is wrapped as a login reply (code 0 plus userInfo) and round-tripped through
        // Gson, so UserBean is filled by the same field mapping a server reply would go through.
        BaseApplication.userBean = new Gson().fromJson(new Gson().toJson(reply), UserBean.class);
        return userId;
    }

    static String page(String name) {
        return H5Api.pageUrl(server(), name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass replaces whatever component the intent carried, so the helper works both on new
        // intents and on intents popped from another screen's start queue.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tb_title)).getText().toString();
    }

    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void everyWebScreenOpensWithItsTitleAndPageAndBackLeavesIt() {
        H5Activity clause = open(H5Activity.class, new Intent()
                .putExtra("productDesc", page("clauseAccident")).putExtra("title", "保险条款"));
        assertEquals("保险条款", title(clause));
        assertEquals(page("clauseAccident"), loaded(clause));
        ((H5Activity) shadowOf((WebView) clause.findViewById(R.id.webView)).getJavascriptInterface("android")).onBackActivity();
        assertTrue(clause.isFinishing());

        ShareH5Activity banner = open(ShareH5Activity.class, new Intent()
                .putExtra("id", "7").putExtra("url", page("common")).putExtra("title", "精选推荐"));
        assertEquals("精选推荐", title(banner));
        assertEquals(page("common"), loaded(banner));

        // an article page's "buy" link opens the partner insurer's purchase page
        login("13600002222");
        TeacherOtherActivity article = open(TeacherOtherActivity.class, new Intent()
                .putExtra("flag", 1).putExtra("title", "精选推荐").putExtra("url", page("common")).putExtra("id", "7"));
        ((TeacherOtherActivity) shadowOf((WebView) article.findViewById(R.id.webView)).getJavascriptInterface("android"))
                .buyInsFunc(page("planDesign"));
        PlanDesignH5Activity buy = open(PlanDesignH5Activity.class, shadowOf(article).getNextStartedActivity());
        assertEquals("保险购买", title(buy));
        assertEquals("关闭", ((TextView) buy.findViewById(R.id.left_iv_tv)).getText().toString());
        assertEquals(page("planDesign"), loaded(buy));

        // No title extra is passed, so the 健康服务 title asserted below is set by the screen itself.
        ThreeH5Activity service = open(ThreeH5Activity.class, new Intent().putExtra("productDesc", page("healthService")));
        assertEquals("健康服务", title(service));
        assertEquals(page("healthService"), loaded(service));

        // the personal-policy screen's "select insurance" row
        InsuranceSpecificationActivity policies = open(InsuranceSpecificationActivity.class, new Intent());
        // Clicking the select row records the intent for SelectBxH5Activity, which is opened from
        // the queue on the next line.
        click(policies, R.id.layout_select);
        SelectBxH5Activity select = open(SelectBxH5Activity.class, shadowOf(policies).getNextStartedActivity());
        assertEquals("选择保险", title(select));
        assertEquals(page("selectBx"), loaded(select));

        ActivityH5Activity campaign = open(ActivityH5Activity.class, new Intent()
                .putExtra("title", "健步币兑换活动").putExtra("url", page("activityKHB")));
        assertEquals("健步币兑换活动", title(campaign));
        assertEquals(page("activityKHB"), loaded(campaign));
        // The toolbar's left control must finish the campaign screen.
        click(campaign, R.id.left_iv_click);
        assertTrue(campaign.isFinishing());
    }

    @Test
    public void theStartTabsFloatingImageOpensTheCampaignPage() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's pending requests answer before the floating image is touched.
        letRequestsAnswer();
        View drag = FourPersonNewFragment.getInstance().getView().findViewById(R.id.drag);
        // A down and an up at the same point, with no move in between, are sent as a tap on the
        // drag view.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent route = shadowOf(main.get()).getNextStartedActivity();
        // Launching the main screen can start other activities, so the queue is drained until the
        // campaign intent comes up; if none is found, route ends up null and the open below fails.
        while (route != null && !ActivityH5Activity.class.getName().equals(route.getComponent().getClassName())) {
            route = shadowOf(main.get()).getNextStartedActivity();
        }
        ActivityH5Activity campaign = open(ActivityH5Activity.class, route);
        assertEquals("走路领保障", title(campaign));
        assertEquals(page("activityKHB"), loaded(campaign));
        // The main activity is taken through pause, stop and destroy to end its lifecycle.
        main.pause().stop().destroy();
    }

    @Test
    public void theTeamTabPageLoadsTheAddressThatCameWithTheGroupBuyListAndSharesThroughTheServer() {
        String userId = login("13600003333");
        // A bare FragmentActivity hosts the fragment on its own; commitNow attaches it at once, so
        // getView is not null on the next line.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        TwoH5Fragment fragment = TwoH5Fragment.getInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = (WebView) fragment.getView().findViewById(R.id.webView);
        fragment.load(page("teamWelfare"));
        assertEquals(page("teamWelfare"), shadowOf(web).getLastLoadedUrl());

        fragment.onShare();
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("企业团险福利，一人也能参加", ShareAction.lastShared.getTitle());
        // The shared link is the page URL with "&from=" and the logged-in user's id appended.
        assertEquals(page("teamWelfare") + "&from=" + userId, ShareAction.lastShared.getUrl());
        host.destroy();
    }

    @Test
    public void pushOpenedPageSharesWhatThePushCarried() {
        // The extras mimic a push payload: titleString and articleUrl feed the screen title and
        // page, while title, desc and fileUrl are expected as the share's text and link.
        String extras = "{\"msgType\":\"activity\",\"titleString\":\"健步币兑换活动\",\"articleUrl\":\"" + page("activityKHB")
                + "\",\"title\":\"一起走路赚健步币\",\"desc\":\"每日一万步奖励健步豆\",\"fileUrl\":\""
                + page("activityKHB") + "&from=push\",\"imgUrl\":\"\"}";
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle();
        // The empty loop drains the activities started during launch, so later pops only see what
        // the push leads to.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        // The user opens the push's notification; the running main screen (singleTask) gets what the receiver starts.
        JPushInterface.deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, null, null, extras);
        idle();
        // newIntent hands the started intent to the existing main activity, as a singleTask launch
        // would, and main then starts the notification page.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        Intent route = shadowOf(main).getNextStartedActivity();
        while (route != null && !NotificationH5Activity.class.getName().equals(route.getComponent().getClassName())) {
            route = shadowOf(main).getNextStartedActivity();
        }
        NotificationH5Activity push = open(NotificationH5Activity.class, route);
        assertEquals("健步币兑换活动", title(push));
        assertEquals(page("activityKHB"), loaded(push));

        // No wait is needed here: lastShared is read right after the click, so the share is built
        // from the push data, with the app icon as its thumbnail.
        click(push, R.id.right_iv_click);
        UMWeb shared = ShareAction.lastShared;
        assertEquals("一起走路赚健步币", shared.getTitle());
        assertEquals("每日一万步奖励健步豆", shared.getDescription());
        assertEquals(page("activityKHB") + "&from=push", shared.getUrl());
        assertEquals(R.mipmap.app, shared.getThumb().getResId());
        // waitForToast returns the toast text, which must read 成功 after the share.
        assertEquals("成功", waitForToast());
    }

    @Test
    public void sharingAPageGetsItsLinkFromTheServerAndReachesTheSharePanel() {
        String userId = login("13600001111");
        ShareH5Activity banner = open(ShareH5Activity.class, new Intent()
                .putExtra("id", "7").putExtra("url", page("common")).putExtra("title", "精选推荐"));
        click(banner, R.id.right_iv_click);
        waitFor(() -> ShareAction.lastShared != null);
        UMWeb shared = ShareAction.lastShared;
        assertEquals("精选推荐，为您和家人挑选的保障", shared.getTitle());
        assertEquals("本周精选的保障方案与健康资讯", shared.getDescription());
        // The link is the page URL with the banner id and the user id appended; the thumbnail URL
        // is built by H5Api from a colour.
        assertEquals(page("common") + "&id=7&from=" + userId, shared.getUrl());
        assertEquals(H5Api.imageUrl(server(), "#44AEFF"), shared.getThumb().getUrl());
        // The last entry in SHARES is the share request the stub server received, recorded with
        // its path and user id.
        Map<String, Object> record = H5Api.SHARES.get(H5Api.SHARES.size() - 1);
        assertEquals("/share/commonShare", record.get("path"));
        assertEquals(userId, record.get("userId"));

        // the page's own share button calls the bridge
        ShareAction.lastShared = null;
        ActivityH5Activity campaign = open(ActivityH5Activity.class, new Intent()
                .putExtra("title", "健步币兑换活动").putExtra("url", page("activityKHB")));
        ((WebPageActivity) shadowOf((WebView) campaign.findViewById(R.id.webView)).getJavascriptInterface("android")).onShare();
        waitFor(() -> ShareAction.lastShared != null);
        assertEquals("走路也能赚钱，一起来兑换健步币", ShareAction.lastShared.getTitle());
        assertEquals(page("activityKHB") + "&from=" + userId, ShareAction.lastShared.getUrl());
    }

    @Test
    public void sharingNeedsALoginFirst() {
        ShareH5Activity banner = open(ShareH5Activity.class, new Intent()
                .putExtra("id", "7").putExtra("url", page("common")).putExtra("title", "精选推荐"));
        click(banner, R.id.right_iv_click);
        // With no user in the session, the share click starts LoginActivity and builds no share,
        // so lastShared stays null.
        assertEquals(LoginActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShareAction.lastShared);
    }
}
