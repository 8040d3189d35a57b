package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyMoneyAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;

import org.junit.Test;

import java.util.Map;

public class WalletTest extends MeTest {

    @Test
    public void showsTheBeansAndQuotaTheServerHolds() {
        Map<String, Object> user = signIn("13811110061");
        user.put("beans", 120);
        user.put("quota", 5000);
        user.put("quotaEndDate", "2027-12-31");
        MyMoneyAcitivy activity = fromMeTab(R.id.rl_money, MyMoneyAcitivy.class);
        waitFor(() -> activity.findViewById(R.id.layout_kyed).getVisibility() == View.VISIBLE);
        assertEquals("120个", ((TextView) activity.findViewById(R.id.tv_jkd)).getText().toString());
        assertEquals("5000元", ((TextView) activity.findViewById(R.id.tv_ed)).getText().toString());
        assertEquals("2027-12-31", ((TextView) activity.findViewById(R.id.tv_one_time)).getText().toString());

        click(activity, R.id.layout_kyed);
        assertEquals(TeamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.layout_jkd);
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("MyMoneyBeans", false));
        assertTrue(activity.isFinishing());
    }
}
