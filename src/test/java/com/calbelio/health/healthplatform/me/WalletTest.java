/*
 * Follows the wallet screen from the me tab for a user first certified as company staff. It waits
 * for the quota block, checks the beans and quota figures, then follows the quota block to the
 * team screen. It then follows the beans block back through the main screen to the beans zone,
 * which must show the same balance.
 */
package com.calbelio.health.healthplatform.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyMoneyAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.Map;

public class WalletTest extends MeTest {

    @Test
    public void showsTheBeansOfTheBeansZoneAndTheQuotaOfTheCompanyPlan() throws Exception {
        Map<String, Object> user = signIn("13811110061");
        // certified as staff of a company with a team plan (allotted 3000 until 2027年1月31日)
        fetch("/staffClient/authentication?userId=" + user.get("userId") + "&certificateType=1"
                + "&certificateNo=110101199003071233&name=" + URLEncoder.encode("张三", "UTF-8"));
        // The controller is kept so the intent the wallet starts can later be delivered to the
        // main screen as a new intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        MyMoneyAcitivy activity = fromMeTab(main, R.id.rl_money, MyMoneyAcitivy.class);
        // The figures are read once the quota block is visible, the sign that the wallet reply has
        // been applied.
        waitFor(() -> activity.findViewById(R.id.layout_kyed).getVisibility() == View.VISIBLE);
        assertEquals("1000个", ((TextView) activity.findViewById(R.id.tv_jkd)).getText().toString());
        assertEquals("3000元", ((TextView) activity.findViewById(R.id.tv_ed)).getText().toString());
        assertEquals("可用额度", ((TextView) activity.findViewById(R.id.tv_one_name)).getText().toString());
        assertEquals("2027年1月31日", ((TextView) activity.findViewById(R.id.tv_one_time)).getText().toString());

        click(activity, R.id.layout_kyed);
        assertEquals(TeamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.layout_jkd);
        // The beans block closes the wallet and starts the main screen rather than the zone
        // itself.
        assertTrue(activity.isFinishing());
        // MainActivity (singleTask) takes the route to the beans zone, which shows the same balance
        main.newIntent(shadowOf(activity).getNextStartedActivity());
        // Given that intent, the main screen starts the beans zone in turn, which is read from the
        // main screen's own started queue.
        SeeAllActivity zone = Robolectric.buildActivity(SeeAllActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        TextView beans = (TextView) zone.findViewById(R.id.tv_beans);
        waitFor(() -> beans.length() > 0);
        assertEquals("1000", beans.getText().toString());
        letRequestsAnswer();
    }
}
