// Waits outside the build: TeamActivity and the certification screens compile only once MyOrderActivity and
// OrderDescAcitivy (waiting for MainActivity) and UserInfoActivity exist; then move it to
// src/test/java/.../company/. It passed with throw-away stand-ins for those three classes.
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdActivity;
import com.calbelio.health.healthplatform.activity.CertificationPhoneActivity;
import com.calbelio.health.healthplatform.activity.OrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.TwoFragmentActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginApi;

/** The team-welfare page and the certification it leads through (TeamActivity hosts the status pages). */
public class WelfareTest extends CompanyTestBase {

    /** Logs in and caches the certificate types as the main screen does at start. */
    private static void loginAtStart(String phone) {
        login(phone);
        ACache.get(RuntimeEnvironment.getApplication()).put(Constant.CARD_TYPE, http("/staffClient/certificateTypeList"));
    }

    /** The button text of the status page that shows. */
    private static String button(TeamActivity activity) {
        waitFor(() -> shown(activity) != null);
        android.view.View page = shown(activity);
        TextView next = page.findViewById(R.id.tv_next) != null ? page.findViewById(R.id.tv_next) : page.findViewById(R.id.tv_look_order);
        return next.getText().toString();
    }

    private static android.view.View shown(TeamActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void certifyByIdThenVerifyTheReservedPhoneThenTheQuotaShows() {
        loginAtStart("13900000601");
        ActivityController<TeamActivity> team = Robolectric.buildActivity(TeamActivity.class).setup();
        assertEquals("去认证", button(team.get()));

        click(team.get(), R.id.tv_next);
        CertificationIdActivity certify = next(team.get(), CertificationIdActivity.class);
        assertEquals("身份证", ((TextView) certify.findViewById(R.id.tv_value)).getText().toString());
        type(certify, R.id.et_name, "张三");
        type(certify, R.id.et_id, "110101199003071233");
        click(certify, R.id.tv_sure);
        assertEquals("企业导入员工手机号与登录手机号不一致", waitForToast());

        CertificationPhoneActivity phone = next(certify, CertificationPhoneActivity.class);
        assertEquals("13****001", ((TextView) phone.findViewById(R.id.tv_phone)).getText().toString());
        click(phone, R.id.tv_get_code);
        waitFor(() -> LoginApi.CODES.containsKey("13800000001"));
        type(phone, R.id.et_code, LoginApi.CODES.get("13800000001"));
        click(phone, R.id.tv_sure);
        waitFor(phone::isFinishing);

        team.newIntent(shadowOf(phone).getNextStartedActivity());
        idle();
        assertEquals("去购买", button(team.get()));
        TwoFragmentActivity quota = next(team.get(), TwoFragmentActivity.class);
        waitFor(() -> ((TextView) quota.findViewById(R.id.tv_gs_name)).length() > 0);
        assertEquals("示例科技有限公司", ((TextView) quota.findViewById(R.id.tv_gs_name)).getText().toString());
        assertEquals("3000 元", ((TextView) quota.findViewById(R.id.tv_txed)).getText().toString());
        assertTrue(((TextView) quota.findViewById(R.id.tv_note)).getText().toString().contains("2027年1月31日"));
    }

    @Test
    public void aWrongIdNumberIsRefused() {
        loginAtStart("13900000602");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationIdActivity.class);
        intent.putExtra("TwoIdFragment", true);
        intent.putExtra("groupBean", new com.calbelio.health.healthplatform.bean.GroupWelfareInitBean());
        CertificationIdActivity certify = open(CertificationIdActivity.class, intent);
        type(certify, R.id.et_name, "张三");
        type(certify, R.id.et_id, "110101199003071234");
        click(certify, R.id.tv_sure);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffWhoseCompanyHasNoPlanSeeTheNoPlanPage() {
        loginAtStart("13800000003");
        http("/staffClient/authentication", "userId", login("13800000003"), "mobileNo", "13800000003",
                "certificateType", "1", "certificateNo", "44030519920615789X", "name", "王五");
        TeamActivity team = open(TeamActivity.class);
        assertEquals("查看认证信息", button(team));
    }

    @Test
    public void staffWithAnOrderSeeTheirOrder() {
        String userId = login("13800000002");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13800000002",
                "certificateType", "1", "certificateNo", "310104198511124567", "name", "李四");
        String staffOrderId = new com.google.gson.Gson().fromJson(http("/staffClient/submitDefaultOrder", "userId", userId),
                com.google.gson.JsonObject.class).get("staffOrderId").getAsString();
        TeamActivity team = open(TeamActivity.class);
        assertEquals("查看保单", button(team));
        click(team, R.id.tv_look_order);
        Intent order = shadowOf(team).getNextStartedActivity();
        assertEquals(OrderDescAcitivy.class.getName(), order.getComponent().getClassName());
        assertEquals(staffOrderId, order.getStringExtra("staffOrderId"));
        assertEquals("E" + userId, order.getStringExtra("employeeId"));
    }

    @Test
    public void thePhoneCheckOpenedForAResultLoadsTheStaffData() {
        String userId = login("13900000604");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13900000604",
                "certificateType", "1", "certificateNo", "110101199003071233", "name", "张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationPhoneActivity.class);
        intent.putExtra("comeSureBxMessage", true);
        CertificationPhoneActivity phone = open(CertificationPhoneActivity.class, intent);
        waitFor(() -> "张三".equals(((TextView) phone.findViewById(R.id.tv_name)).getText().toString()));
        click(phone, R.id.tv_get_code);
        waitFor(() -> LoginApi.CODES.containsKey("13800000001"));
        type(phone, R.id.et_code, LoginApi.CODES.get("13800000001"));
        click(phone, R.id.tv_sure);
        waitFor(phone::isFinishing);
        assertEquals(11, shadowOf(phone).getResultCode());
    }
}
