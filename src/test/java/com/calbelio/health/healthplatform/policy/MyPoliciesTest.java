package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyInsuranceAcitivy;

import org.junit.Test;

import java.time.Duration;

import stubserver.PolicyApi;

public class MyPoliciesTest extends PolicyTest {

    @Test
    public void policiesByStatusWithAPayCountdownThatEndsInACancelledPolicy() throws Exception {
        String userId = login();
        PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 30 * 60 * 1000L);
        PolicyApi.addTeamOrder(server(), userId, "8", "出行意外团险", "张三", 3000L);
        MyInsuranceAcitivy activity = open(MyInsuranceAcitivy.class, new Intent());
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        click(activity, R.id.rb_three);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        String before = rows(lv).get(1);
        assertTrue(before.contains("家庭意外团险") && before.contains("待付款"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, rows(lv).get(1));

        // The short order's pay window closes: the list is fetched again and it is cancelled.
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> lv.getAdapter().getCount() == 1);
        click(activity, R.id.rb_two);
        assertTrue(rows(lv).get(0).contains("已取消"));
    }
}
