/*
 * Checks the step dashboard, MyJbxActivity, reached through dashboard() from the main screen,
 * against the stub server and HomeApi. Each test uses fresh phone numbers from phone(), so
 * companies and users never clash. Where steps matter, the test sets the local count with
 * StepUtils before opening the dashboard. Values that arrive from the server are awaited with
 * waitFor. Screens the dashboard starts are read from its Robolectric shadow rather than launched.
 */
package com.calbelio.health.healthplatform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanyActivity;
import com.calbelio.health.healthplatform.activity.HistoricalDataActivity;
import com.calbelio.health.healthplatform.activity.ManagmentCompanyActivity;
import com.calbelio.health.healthplatform.activity.MsgCenterAcitivy;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.activity.TodayRewardActivity;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.RoundProgressBar;
import com.calbelio.health.healthplatform.tools.steptools.StepUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.HomeApi;

/** The step dashboard (J1), its company ranking (J2), a like (J3), the company button (J4), the reward (J5), the activity marquee (J11) and the message icon. */
public class DashboardTest extends HomeTestBase {

    /**
     * Returns the text of a TextView in the given activity; the id must belong to a TextView or
     * the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsStepsRingAndTheCompanyRanking() {
        String code = company(phone(), "仪表" + phone() + "有限公司", "一部");
        // The member, not the creator, is the logged-in user whose 4000 local steps the dashboard
        // shows.
        String me = member(phone(), code);
        StepUtils.setStep(RuntimeEnvironment.getApplication(), 4000);
        MyJbxActivity host = dashboard();
        assertEquals("4000", text(host, R.id.step_value));
        // 4000 steps show as 2.80, which is 4000 × 0.0007.
        assertEquals("2.80", text(host, R.id.distance_value));
        waitFor(() -> text(host, R.id.my_tv_ranking_name).equals("仪表"));
        waitFor(() -> !text(host, R.id.tv_reward_title).isEmpty());
        // 4000 of the company's 8000-step target.
        waitFor(() -> ((RoundProgressBar) host.findViewById(R.id.roundProgressBar1)).getProgress() >= 50);
        // The activity marquee is expected to hold two pages.
        assertEquals(2, ((AutoScrollViewPager) host.findViewById(R.id.view_inner_activity_pager)).getAdapter().getCount());

        // Opening the history uploads today's steps first; the ranking then counts them.
        click(host, R.id.tv_one_lssj);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(HistoricalDataActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4000, (int) HomeApi.STEPS.get(me).get(LocalDate.now().toString()));
        // The company now has the creator with no steps and the member with 4000, so the average
        // is (0 + 4000) / 2 = 2000.
        waitFor(() -> text(host, R.id.my_tv_average_number).equals("2000"));
    }

    @Test
    public void likeOwnCompanyFromTheDashboard() {
        String code = company(phone(), "点赞" + phone() + "有限公司", "一部");
        member(phone(), code);
        MyJbxActivity host = dashboard();
        waitFor(() -> text(host, R.id.my_tv_ranking_name).equals("点赞"));
        // The like toggles: a first tap raises the count to 1 and a second takes it back to 0.
        click(host, R.id.my_layout_cb);
        waitFor(() -> text(host, R.id.my_tv_praise).equals("1"));
        click(host, R.id.my_layout_cb);
        waitFor(() -> text(host, R.id.my_tv_praise).equals("0"));
    }

    @Test
    public void companyButtonRoutesByRole() {
        company(phone(), "角色" + phone() + "有限公司", "一部");
        MyJbxActivity host = dashboard();
        click(host, R.id.right_tv_click);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        // The creator of a company is sent to the management screen.
        assertEquals(ManagmentCompanyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // A fresh phone with no company, logged in on the same dashboard, is sent to the create
        // screen instead, so the button checks the role at tap time.
        login(phone());
        click(host, R.id.right_tv_click);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(CreateCompanyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysRewardIsClaimedOnce() {
        String me = login(phone());
        StepUtils.setStep(RuntimeEnvironment.getApplication(), 7500);
        MyJbxActivity host = dashboard();
        // A new user may have no beans entry yet, so a missing value counts as 0.
        int before = ((Number) server().users.get(me).getOrDefault("beans", 0)).intValue();
        click(host, R.id.getreward);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        TodayRewardActivity reward = next(host, TodayRewardActivity.class);
        // 7500 steps earn 7 beans today.
        assertEquals("7", text(reward, R.id.tv_today_bean_num));
        // The total counts up to what the server now holds: the user's beans before plus today's 7.
        waitFor(() -> text(reward, R.id.tv_total_bean_num).equals(String.valueOf(server().users.get(me).get("beans"))));
        assertEquals(before + 7, ((Number) server().users.get(me).get("beans")).intValue());

        // A second claim on the same day is refused with a toast.
        click(host, R.id.getreward);
        assertEquals("今天的健康豆已经领过了，明天再来吧", waitForToast());
    }

    @Test
    public void unreadMessagesShowTheMessageIconBesideTheCompanyButton() {
        // A new user's welcome messages are unread.
        login(phone());
        MyJbxActivity host = dashboard();
        waitFor(() -> host.findViewById(R.id.right_iv_click).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.icon_has_msg, shadowOf(((ImageView) host.findViewById(R.id.right_iv)).getDrawable()).getCreatedFromResId());
        // "公司" stands to the left of the icon, both tappable.
        View company = host.findViewById(R.id.right_tv_click);
        assertEquals(View.VISIBLE, company.getVisibility());
        // The company button must be laid out and must end at or before the left edge of the
        // message icon.
        assertTrue(company.getRight() > 0 && company.getRight() <= host.findViewById(R.id.right_iv_click).getLeft());
        click(host, R.id.right_iv_click);
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(MsgCenterAcitivy.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
