/*
 * Drives the step-ranking screen against the stub server: reaching it from the dashboard, paging
 * the people's board, the company and department cards, likes, bullet comments, failed requests
 * and the empty states. Most tests first build a fresh company with walkers(), open
 * MoreRankActivity and wait for the list to fill before clicking, because answers arrive
 * asynchronously and a later answer can replace what an earlier one showed. Server state lives in
 * HomeApi's static maps. Checks on it are therefore made relative to a value read first, or to
 * entries of the user just created.
 */
package com.calbelio.health.healthplatform.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MoreRankActivity;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.activity.PersonalIntroductionActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.MoreRankingBean;
import com.calbelio.health.healthplatform.tools.steptools.StepUtils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.ui.widget.DanmakuView;
import stubserver.HomeApi;

/** Full rankings (J6) with their company cards (J2's dialog), likes (J3), bullet comments (J7) and another user's profile (J12). */
public class RankingTest extends HomeTestBase {

    /**
     * The pull-to-refresh widget wraps a plain ListView, and counts and row positions are read
     * from that inner list.
     */
    private static ListView list(MoreRankActivity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.more_list)).getRefreshableView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Does the same lookup as above, rooted at the decor view of the activity's window.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A company of 13 walkers with 1000..13000 steps; the last one is logged in. */
    private static void walkers() {
        String code = company(phone(), "步步高升" + phone() + "有限公司", "研发@市场");
        // Steps run from 1×1000 up to 13×1000, so the walkers hold 1000×91 = 91000 steps between
        // them and the top walker holds 13000.
        for (int i = 1; i <= 13; i++) {
            steps(member(phone(), code), i * 1000);
        }
    }

    @Test
    public void peopleOfTheCompanyPageByPageThenAProfile() {
        walkers();
        // The device's own step count is set to the logged-in walker's server total, so the
        // personal header is expected to read 13000 in first place.
        StepUtils.setStep(RuntimeEnvironment.getApplication(), 13000);
        MyJbxActivity host = dashboard();
        click(host, R.id.tv_one_jrpm);
        // The dashboard entry starts the ranking screen through an intent, and waiting for it
        // keeps next() from being read before the click is handled.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        MoreRankActivity activity = next(host, MoreRankActivity.class);
        waitFor(() -> list(activity).getCount() > 0);
        // The company board is the one shown first, so its selector's label is checked before
        // switching.
        assertEquals("全网", ((TextView) activity.findViewById(R.id.more_rb_company_board)).getText().toString());

        // Switches to the people's board, whose header then holds this user's count, the title and
        // the place.
        click(activity, R.id.right_tv_click);
        waitFor(() -> text(activity, R.id.more_my_tv_average_number).equals("13000"));
        assertEquals("今日个人排名", text(activity, R.id.tb_title));
        assertEquals("1", text(activity, R.id.more_my_tv_ranking));
        // The first page holds 10 of the 14 people.
        waitFor(() -> list(activity).getCount() == 10);

        ((PullToRefreshListView) activity.findViewById(R.id.more_list)).pullFromEnd();
        // Pulling from the end loads the rest: 13 walkers plus the owner make 14 rows, and the
        // owner, with no steps, is last at position 13.
        waitFor(() -> list(activity).getCount() == 14);
        View last = row(list(activity), 13);
        assertEquals("0", text(last, R.id.tv_average_number));

        // Row 1 is second place, the 12000-step walker, so the profile opened from it must show
        // 12000 steps and the row's name as its title.
        row(list(activity), 1).performClick();
        PersonalIntroductionActivity profile = next(activity, PersonalIntroductionActivity.class);
        waitFor(() -> text(profile, R.id.tv_step).equals("12000步"));
        assertEquals(text(row(list(activity), 1), R.id.tv_ranking_name), text(profile, R.id.tb_title));
    }

    @Test
    public void companyAndDepartmentCardsShowTheirAverages() {
        walkers();
        MoreRankActivity activity = open(MoreRankActivity.class);
        waitFor(() -> text(activity, R.id.more_my_tv_ranking_name).equals("步步"));
        // Clicking the header opens the card of the current board as a dialog.
        click(activity, R.id.more_top_title);
        // The owner (0 steps) and 13 walkers: 91000 steps for 14 people.
        waitFor(() -> text(waitForDialogWith(R.id.tv_more_dialog_bottom_footer), R.id.tv_more_dialog_bottom_footer).equals("人均步数：6500"));
        assertEquals("地区：北京市-北京市-朝阳区", text(dialogRoot(), R.id.tv_more_dialog_bottom_left));

        // On the department board the card counts 13 people, so the average is 91000 / 13 = 7000.
        click(activity, R.id.more_rb_company_department);
        waitFor(() -> text(activity, R.id.more_my_tv_ranking_name).equals("研发"));
        click(activity, R.id.more_top_title);
        waitFor(() -> text(waitForDialogWith(R.id.tv_more_dialog_bottom_footer), R.id.tv_more_dialog_bottom_footer).equals("人均步数：7000"));
        assertEquals("人数：13", text(dialogRoot(), R.id.tv_more_dialog_bottom_left));
    }

    @Test
    public void likeAndUnlikeSomeone() {
        walkers();
        MoreRankActivity activity = open(MoreRankActivity.class);
        // the companies' board shows first (a later answer would replace the people's board)
        waitFor(() -> list(activity).getCount() > 0);
        // Switches to the people's board, as in the first test.
        click(activity, R.id.right_tv_click);
        waitFor(() -> list(activity).getCount() == 10
                && ((MoreRankingBean.BeanEntity.ListEntity) list(activity).getItemAtPosition(1)).getUserId() != 0);
        // Row 1 is used rather than the top row, which holds the highest walker.
        View second = row(list(activity), 1);
        // other tests' users may like the same walker on the shared server
        int before = Integer.parseInt(text(second, R.id.tv_praise));

        // The like toggles, so the second click further down must bring the count back to the
        // value read before.
        second.findViewById(R.id.layout_cb).performClick();
        waitFor(() -> text(second, R.id.tv_praise).equals(String.valueOf(before + 1)));
        // The server must hold exactly one of today's likes from this user.
        assertEquals(1, likesOnServer());
        // the row keeps the new count when it is bound again
        assertEquals(String.valueOf(before + 1), text(row(list(activity), 1), R.id.tv_praise));

        second.findViewById(R.id.layout_cb).performClick();
        waitFor(() -> text(second, R.id.tv_praise).equals(String.valueOf(before)));
    }

    /** How many entries the logged-in user likes today, as the server holds it. */
    private static int likesOnServer() {
        // Today's entry in HomeApi.LIKES maps each liked entry to the set of user ids that liked
        // it, and each set holding the current user's id adds one. It reads today's key without a
        // default, so it is called only after a like has reached the server.
        int count = 0;
        for (Set<String> likers : HomeApi.LIKES.get(LocalDate.now().toString()).values()) {
            count += likers.contains(BaseApplication.userBean.getUserInfo().getUserId()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void twoBulletCommentsAreSentAndShownOnTheBoard() {
        walkers();
        // The activity is built through a controller so that the test can take it through pause,
        // stop and destroy at the end.
        ActivityController<MoreRankActivity> controller = Robolectric.buildActivity(MoreRankActivity.class).setup();
        MoreRankActivity activity = controller.get();
        // The push service hands each comment to everyone on the board's tag, this user too.
        for (String comment : new String[]{"大家加油", "明天再战"}) {
            type(activity, R.id.input_edt, comment);
            click(activity, R.id.tv_send);
            // An emptied input field shows that the send was handled before the next comment is
            // typed.
            waitFor(() -> text(activity, R.id.input_edt).isEmpty());
        }
        // containsAll passes whatever order the two texts were shown in.
        waitFor(() -> ((DanmakuView) activity.findViewById(R.id.danmakuView)).getShownTexts()
                .containsAll(Arrays.asList("大家加油", "明天再战")));
        // The server keeps comments in sending order under the key "00", so its last entry is the
        // second comment sent.
        List<Map<String, Object>> board = HomeApi.DANMU.get("00");
        assertEquals("明天再战", board.get(board.size() - 1).get("msg"));
        // once the board is closed, no comment reaches it
        controller.pause().stop().destroy();
        // Checks that no broadcast receiver is still registered for the bullet-comment show action
        // once the activity is destroyed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.jpush.danmaku.show")).isEmpty());
    }

    @Test
    public void withTheServerDownAPullEndsAndAnotherBoardKeepsNoOldRows() throws Exception {
        walkers();
        MoreRankActivity activity = open(MoreRankActivity.class);
        waitFor(() -> list(activity).getCount() > 0);
        // From here on, requests go to the address serverDown() gives, after the first page has
        // already loaded.
        pointAt(serverDown());
        PullToRefreshListView more = activity.findViewById(R.id.more_list);
        more.pullFromEnd();
        assertEquals("网络异常", waitForToast());
        // A failed load must still end the pull's refreshing state.
        assertFalse(more.isRefreshing());

        // The toast record is reset so that the next wait sees a new toast rather than the first
        // one.
        ShadowToast.reset();
        click(activity, R.id.more_rb_company_region);
        assertEquals("网络异常", waitForToast());
        // The region board starts empty instead of keeping the rows of the board shown before it.
        assertEquals(0, list(activity).getCount());
    }

    @Test
    public void beforeAnyAnswerTheHeaderAndTheLikeDoNothing() throws Exception {
        login(phone());
        // The server is unreachable before the screen opens, so no board or header data ever
        // arrives.
        pointAt(serverDown());
        MoreRankActivity activity = open(MoreRankActivity.class);
        click(activity, R.id.more_top_title);
        // This is the header's own like button, and with no data it must not check itself.
        click(activity, R.id.more_my_layout_cb);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(((CheckBox) activity.findViewById(R.id.more_my_cb_thumb)).isChecked());
    }

    @Test
    public void emptyOrTurnedOffCommentsAreNotSent() throws Exception {
        walkers();
        MoreRankActivity activity = open(MoreRankActivity.class);
        // getOrDefault gives a size of 0 when no comment list exists yet under that key.
        int before = HomeApi.DANMU.getOrDefault("00", new ArrayList<>()).size();
        // Sending with an empty input must add nothing, and letRequestsAnswer lets any request go
        // through before the count is read again.
        click(activity, R.id.tv_send);
        letRequestsAnswer();
        assertEquals(before, HomeApi.DANMU.getOrDefault("00", new ArrayList<>()).size());

        // tv_dan turns bullet comments off, so a typed comment is refused with a toast and never
        // sent.
        click(activity, R.id.tv_dan);
        type(activity, R.id.input_edt, "看不见");
        click(activity, R.id.tv_send);
        assertEquals("请打开弹幕按钮", ShadowToast.getTextOfLatestToast());
        assertEquals(before, HomeApi.DANMU.getOrDefault("00", new ArrayList<>()).size());
    }

    @Test
    public void withoutACompanyTheBoardAsksToJoinOne() {
        // A freshly logged-in user who belongs to no company.
        login(phone());
        MoreRankActivity activity = open(MoreRankActivity.class);
        waitFor(() -> activity.findViewById(R.id.btn_more_gocomapny).getVisibility() == View.VISIBLE);
        assertEquals("+   赶快加入或者创建公司吧!", text(activity, R.id.btn_more_gocomapny));
        // The list still fills even though the user has no company.
        assertTrue(list(activity).getCount() > 0);
    }
}
