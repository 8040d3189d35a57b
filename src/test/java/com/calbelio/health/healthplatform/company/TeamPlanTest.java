package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdActivity;
import com.calbelio.health.healthplatform.activity.CompanyIdActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanFixedActivity;
import com.calbelio.health.healthplatform.activity.LifeIdActivity;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.TwoFragmentActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.RecommendOrderBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A certified employee's team-insurance quota, and the workplace and life roles that shape a plan. */
public class TeamPlanTest extends CompanyTestBase {

    /** An employee whose company bought team insurance, certified by ID with the phone the company has. */
    private static String certifiedEmployee() {
        String userId = login("13800000002");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13800000002",
                "certificateType", "1", "certificateNo", "310104198511124567", "name", "李四");
        return userId;
    }

    @Test
    public void certifiedWithTheCompanysPhoneTheQuotaShowsAndGoBuyOpensThePlan() {
        login("13800000001");
        TeamActivity team = teamFromMainScreen();
        assertEquals("去认证", statusPage(team));
        click(team, R.id.tv_next);
        CertificationIdActivity certify = next(team, CertificationIdActivity.class);
        type(certify, R.id.et_name, "张三");
        type(certify, R.id.et_id, "110101199003071233");
        click(certify, R.id.tv_sure);
        assertEquals("企业已买员工未选", waitForToast());
        route(team, shadowOf(certify).getNextStartedActivity());
        assertEquals("去购买", statusPage(team));

        TwoFragmentActivity quota = next(team, TwoFragmentActivity.class);
        TextView company = quota.findViewById(R.id.tv_gs_name);
        waitFor(() -> company.length() > 0);
        assertEquals("示例科技有限公司", company.getText().toString());
        assertEquals("3000 元", ((TextView) quota.findViewById(R.id.tv_txed)).getText().toString());
        assertTrue(((TextView) quota.findViewById(R.id.tv_note)).getText().toString().contains("2027年1月31日"));

        click(quota, R.id.iv_go_buy);
        Intent plan = shadowOf(quota).getNextStartedActivity();
        assertEquals(InsurancePlanFixedActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("3000 元", plan.getStringExtra("allotQuota"));
    }

    @Test
    public void workplaceIdentityAndLifeRolesMustBePicked() {
        login("13900000603");
        CompanyIdActivity workplace = open(CompanyIdActivity.class);
        click(workplace, R.id.tv_next);
        assertEquals("请选择您的职场身份", ShadowToast.getTextOfLatestToast());
        click(workplace, R.id.layout_two);
        click(workplace, R.id.tv_next);
        LifeIdActivity life = next(workplace, LifeIdActivity.class);
        assertEquals(1, life.getIntent().getIntExtra("companyId", -1));
        click(life, R.id.tv_ok);
        assertEquals("请选择您的生活身份", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifeRolesGiveARecommendedPlan() {
        String userId = certifiedEmployee();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeIdActivity.class);
        intent.putExtra("companyId", 0);
        intent.putExtra("userId", userId);
        intent.putExtra("certification", new Gson().fromJson(
                http("/staffClient/authenticationInit", "userId", userId, "mobileNo", "13800000002"), CertificationIdBean.class));
        LifeIdActivity life = open(LifeIdActivity.class, intent);
        click(life, R.id.layout_life_one);
        click(life, R.id.tv_ok);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(life).peekNextStartedActivity() != null);
        Intent plan = shadowOf(life).getNextStartedActivity();
        assertEquals(InsurancePlanActivity.class.getName(), plan.getComponent().getClassName());
        RecommendOrderBean order = (RecommendOrderBean) plan.getSerializableExtra("order");
        assertEquals(4, order.getSetInfoList().size());
        assertEquals(400000, (int) order.getSetInfoList().get(0).getQuota());
    }
}
