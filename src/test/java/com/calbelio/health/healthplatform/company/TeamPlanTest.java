/*
 * Walks a certified employee through the whole team-insurance flow. It starts on the team page,
 * certifies, reaches the quota page and the fixed plan list, then chooses a plan of one's own,
 * shaped first by a workplace identity and then by life roles, and submits it. Each screen is
 * taken from the activity the previous one started, using next(). route() hands intents that
 * return to TeamActivity to the instance already open. The second test opens CompanyIdActivity
 * directly and checks that both pickers refuse to go on when nothing is chosen.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdActivity;
import com.calbelio.health.healthplatform.activity.CompanyIdActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanFixedActivity;
import com.calbelio.health.healthplatform.activity.LifeIdActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.TwoFragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.PolicyApi;

/** A certified employee's team-insurance quota, and the workplace and life roles that shape a plan. */
public class TeamPlanTest extends CompanyTestBase {

    @Test
    public void certifiedWithTheCompanysPhoneTheQuotaShowsAndAPlanOfOnesOwnIsTakenWithinIt() {
        // The userId is kept so the submitted order can be looked up in PolicyApi.STAFF at the
        // end.
        String userId = login("13800000001");
        TeamActivity team = teamFromMainScreen();
        assertEquals("去认证", statusPage(team));
        click(team, R.id.tv_next);
        CertificationIdActivity certify = next(team, CertificationIdActivity.class);
        type(certify, R.id.et_name, "张三");
        type(certify, R.id.et_id, "110101199003071233");
        click(certify, R.id.tv_sure);
        assertEquals("企业已买员工未选", waitForToast());
        // Certification ends by starting TeamActivity again; routing that intent into the open
        // team screen switches its status page from certify to buy.
        route(team, shadowOf(certify).getNextStartedActivity());
        assertEquals("去购买", statusPage(team));

        TwoFragmentActivity quota = next(team, TwoFragmentActivity.class);
        TextView company = quota.findViewById(R.id.tv_gs_name);
        // The company name fills in asynchronously, so its text is checked only once it is
        // non-empty.
        waitFor(() -> company.length() > 0);
        assertEquals("示例科技有限公司", company.getText().toString());
        assertEquals("3000 元", ((TextView) quota.findViewById(R.id.tv_txed)).getText().toString());
        assertTrue(((TextView) quota.findViewById(R.id.tv_note)).getText().toString().contains("2027年1月31日"));

        click(quota, R.id.iv_go_buy);
        InsurancePlanFixedActivity fixed = next(quota, InsurancePlanFixedActivity.class);
        // The fixed plan rows also load asynchronously; submitting before they exist would act on
        // an empty list.
        waitFor(() -> ((ListView) fixed.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        click(fixed, R.id.tv_submit);
        // 方案二: a plan of one's own, shaped by the workplace identity and then the life roles
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two).performClick();
        CompanyIdActivity workplace = next(fixed, CompanyIdActivity.class);
        // layout_two selects the second workplace identity; the second test shows it reaches
        // LifeIdActivity as companyId 1.
        click(workplace, R.id.layout_two);
        click(workplace, R.id.tv_next);
        LifeIdActivity life = next(workplace, LifeIdActivity.class);
        click(life, R.id.layout_life_one);
        // Earlier starts are cleared so the peek below can only find the activity started by
        // tv_ok.
        shadowOf(life).clearNextStartedActivities();
        click(life, R.id.tv_ok);
        // The main looper's clock is advanced by a second so delayed main-thread work runs before
        // waiting for the plan screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(life).peekNextStartedActivity() != null);
        InsurancePlanActivity plan = next(life, InsurancePlanActivity.class);
        assertEquals("可用额度：3000.00元", ((TextView) plan.findViewById(R.id.tv_all)).getText().toString());
        // workplace 2 and role one (code "26") double the accident cover and the accident medical cover
        ListView rows = (ListView) plan.findViewById(R.id.lv);
        assertEquals("400000", ((TextView) row(rows, 0).findViewById(R.id.tv_two)).getText().toString());
        TextView total = (TextView) plan.findViewById(R.id.tv_total);
        assertEquals("总保费：520.000元", total.getText().toString());
        assertEquals(View.VISIBLE, row(rows, 3).findViewById(R.id.iv_jia).getVisibility());
        // Tapping the plus on the fourth row adds 40 to the premium, taking the total from 520 to
        // 560.
        row(rows, 3).findViewById(R.id.iv_jia).performClick();
        idle();
        assertEquals("总保费：560.000元", total.getText().toString());

        click(plan, R.id.tv_submit);
        waitFor(plan::isFinishing);
        // The server records the 560 used out of the 3000 allotted, both as strings with two
        // decimals.
        assertEquals("560.00", PolicyApi.STAFF.get(userId).get(0).get("usingQuota"));
        assertEquals("3000.00", PolicyApi.STAFF.get(userId).get(0).get("allotQuota"));
    }

    @Test
    public void workplaceIdentityAndLifeRolesMustBePicked() {
        String userId = login("13900000603");
        CompanyIdActivity workplace = open(CompanyIdActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompanyIdActivity.class).putExtra("userId", userId).putExtra("allotQuota", "3000 元"));
        // With no identity picked, the refusal toast appears at once, so the latest toast is read
        // directly.
        click(workplace, R.id.tv_next);
        assertEquals("请选择您的职场身份", ShadowToast.getTextOfLatestToast());
        click(workplace, R.id.layout_two);
        click(workplace, R.id.tv_next);
        LifeIdActivity life = next(workplace, LifeIdActivity.class);
        // The second workplace layout is passed on as companyId 1.
        assertEquals(1, life.getIntent().getIntExtra("companyId", -1));
        click(life, R.id.tv_ok);
        assertEquals("请选择您的生活身份", ShadowToast.getTextOfLatestToast());
    }
}
