/*
 * Checks the my-policies screen in two situations. In the first, two team orders get different pay
 * windows: the list renders a live countdown, and when the 3000 ms window closes the list is
 * fetched again and the order moves to the cancelled tab. In the second, a staff order whose
 * self-selection end is already past is reached through the me tab and the policy menu, and shows
 * on the in-force list. Both tests seed the stub server directly before any screen asks for data.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyInsuranceAcitivy;
import com.calbelio.health.healthplatform.activity.MyInsuranceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.PolicyApi;

public class MyPoliciesTest extends PolicyTest {

    @Test
    public void policiesByStatusWithAPayCountdownThatEndsInACancelledPolicy() throws Exception {
        String userId = login();
        // The pay windows are thirty minutes and 3000 ms, so only the second expires during the
        // test.
        PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 30 * 60 * 1000L);
        PolicyApi.addTeamOrder(server(), userId, "8", "出行意外团险", "张三", 3000L);
        MyInsuranceAcitivy activity = open(MyInsuranceAcitivy.class, new Intent());
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        click(activity, R.id.rb_three);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        String before = rows(lv).get(1);
        assertTrue(before.contains("家庭意外团险") && before.contains("待付款"));

        // One second of looper time is enough to change the row's text, which shows a countdown is
        // rendered in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, rows(lv).get(1));

        // The short order's pay window closes: the list is fetched again and it is cancelled.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        click(activity, R.id.rb_two);
        assertTrue(rows(lv).get(0).contains("已取消"));
    }

    @Test
    public void aTeamPlanIsListedInForceOnceItsSelectionWindowHasEnded() throws Exception {
        String userId = login();
        PolicyApi.addStaffOrder(server(), userId, 500, server().data.getAsJsonObject("policy")
                .getAsJsonObject("teamPlan").getAsJsonArray("insuranceList"));
        // the order's selection window ends; 我的订单 has not been opened
        PolicyApi.STAFF.get(userId).get(0).put("selfSelectEnd", System.currentTimeMillis());
        // Built through a controller, unlike open, so the test can drive MainActivity's whole
        // lifecycle and tear it down at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.layout_fragement_five);
        main.findViewById(R.id.rl_insurance).performClick();
        MyInsuranceListActivity menu = open(MyInsuranceListActivity.class, started(main, MyInsuranceListActivity.class));
        click(menu, R.id.rl_two);
        MyInsuranceAcitivy policies = open(MyInsuranceAcitivy.class, started(menu, MyInsuranceAcitivy.class));
        ListView lv = (ListView) policies.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(rows(lv).get(0).contains("示例科技有限公司团险套餐"));
        // Lets outstanding requests answer before the main screen is paused, stopped and
        // destroyed.
        letRequestsAnswer();
        controller.pause().stop().destroy();
    }

    /** The next screen of this class started from the given one (past the others it started). */
    private static Intent started(android.app.Activity from, Class<?> type) {
        // Drains the activity's started Intents in order. Implicit Intents, which have no
        // component, and screens of other classes are skipped. An AssertionError is thrown once
        // the queue is empty without a match.
        for (Intent intent; (intent = next(from)) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("expected " + type.getSimpleName());
    }
}
