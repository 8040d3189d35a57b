/*
 * Walks the team-welfare flow. TeamActivity's status page changes with the user's certification
 * state: 去认证 before certifying, 去验证 before the phone check, 查看认证信息 without a plan, 查看保单 with an
 * order and 去购买 once certified. Server state is set either through the screens or by direct
 * requests to /staffClient endpoints. Because TeamActivity is singleTask, an intent started by a
 * later screen is handed back to it with route. Verification codes are read from LoginApi.CODES,
 * which the server fills when a code is requested.
 */
package com.calbelio.health.healthplatform.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationIdActivity;
import com.calbelio.health.healthplatform.activity.CertificationIdTextActivity;
import com.calbelio.health.healthplatform.activity.CertificationPhoneActivity;
import com.calbelio.health.healthplatform.activity.OrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.TwoFragmentActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.LoginApi;

/** The team-welfare page and the certification it leads through (TeamActivity hosts the status pages). */
public class WelfareTest extends CompanyTestBase {

    /** Logs in and caches the certificate types as the main screen does at start. */
    private static void loginAtStart(String phone) {
        // The certificate-type list is fetched directly and cached under CARD_TYPE, as the main
        // screen's start would do, for tests that open TeamActivity without it.
        login(phone);
        ACache.get(RuntimeEnvironment.getApplication()).put(Constant.CARD_TYPE, http("/staffClient/certificateTypeList"));
    }

    @Test
    public void certifyByIdThenVerifyTheReservedPhoneThenTheQuotaShows() {
        // This test goes through the main screen, so the start caches the certificate types
        // itself.
        login("13900000601");
        TeamActivity team = teamFromMainScreen();
        assertEquals("去认证", statusPage(team));

        click(team, R.id.tv_next);
        CertificationIdActivity certify = next(team, CertificationIdActivity.class);
        assertEquals("身份证", ((TextView) certify.findViewById(R.id.tv_value)).getText().toString());
        type(certify, R.id.et_name, "张三");
        type(certify, R.id.et_id, "110101199003071233");
        // The ID number is accepted, but the server reports that the company-imported phone
        // differs from the login phone, and the app moves on to the phone check.
        click(certify, R.id.tv_sure);
        assertEquals("企业导入员工手机号与登录手机号不一致", waitForToast());

        CertificationPhoneActivity phone = next(certify, CertificationPhoneActivity.class);
        // The masked number keeps the first two and last three digits of 13800000001, the imported
        // number; the verification code is sent there, not to the login phone.
        assertEquals("13****001", ((TextView) phone.findViewById(R.id.tv_phone)).getText().toString());
        click(phone, R.id.tv_get_code);
        waitFor(() -> LoginApi.CODES.containsKey("13800000001"));
        type(phone, R.id.et_code, LoginApi.CODES.get("13800000001"));
        click(phone, R.id.tv_sure);
        waitFor(phone::isFinishing);

        // TeamActivity is singleTask: the phone check's outcome arrives as a new intent
        route(team, shadowOf(phone).getNextStartedActivity());
        assertEquals("去购买", statusPage(team));
        // After a successful phone check the status reads 去购买 and the quota screen opens. Its
        // company name is filled by a request, so the test waits for it.
        TwoFragmentActivity quota = next(team, TwoFragmentActivity.class);
        waitFor(() -> ((TextView) quota.findViewById(R.id.tv_gs_name)).length() > 0);
        assertEquals("示例科技有限公司", ((TextView) quota.findViewById(R.id.tv_gs_name)).getText().toString());
    }

    @Test
    public void aWrongIdNumberIsRefused() {
        loginAtStart("13900000602");
        TeamActivity team = open(TeamActivity.class);
        assertEquals("去认证", statusPage(team));
        click(team, R.id.tv_next);
        CertificationIdActivity certify = next(team, CertificationIdActivity.class);
        type(certify, R.id.et_name, "张三");
        // Differing from the accepted number only in its last character, this ID is refused at
        // once with a toast, without waiting for the server.
        type(certify, R.id.et_id, "110101199003071234");
        click(certify, R.id.tv_sure);
        assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void staffWhoseCompanyHasNoPlanSeeTheirIdentityOnly() {
        loginAtStart("13800000003");
        // login is called again here only to get the userId for the direct authentication request.
        http("/staffClient/authentication", "userId", login("13800000003"), "mobileNo", "13800000003",
                "certificateType", "1", "certificateNo", "44030519920615789X", "name", "王五");
        TeamActivity team = open(TeamActivity.class);
        assertEquals("查看认证信息", statusPage(team));
        click(team, R.id.tv_next);
        CertificationIdTextActivity identity = next(team, CertificationIdTextActivity.class);
        waitFor(() -> ((TextView) identity.findViewById(R.id.et_name)).length() > 0);
        assertEquals("王五", ((TextView) identity.findViewById(R.id.et_name)).getText().toString());
        // The ID number is shown masked: the first three and last three of its 18 characters
        // remain, with 12 stars between.
        assertEquals("440************89X", ((TextView) identity.findViewById(R.id.et_id)).getText().toString());
        // the personal information opened from there leads back to team welfare
        click(identity, R.id.tv_sure);
        UserInfoActivity info = next(identity, UserInfoActivity.class);
        assertEquals("王五", ((TextView) info.findViewById(R.id.tv_userinfo_name)).getText().toString());
        // The back button of the personal info screen starts an intent that route hands to
        // TeamActivity, and the status stays 查看认证信息.
        click(info, R.id.left_iv_click);
        route(team, shadowOf(info).getNextStartedActivity());
        assertEquals("查看认证信息", statusPage(team));
    }

    @Test
    public void staffWithAnOrderSeeItAndMayCancelIt() {
        String userId = login("13800000002");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13800000002",
                "certificateType", "1", "certificateNo", "310104198511124567", "name", "李四");
        // The order is placed by a direct request, which returns its staffOrderId. The order page
        // receives that id and the employeeId "E" + userId as extras.
        String staffOrderId = new com.google.gson.Gson().fromJson(http("/staffClient/submitDefaultOrder", "userId", userId),
                com.google.gson.JsonObject.class).get("staffOrderId").getAsString();
        TeamActivity team = open(TeamActivity.class);
        assertEquals("查看保单", statusPage(team));
        click(team, R.id.tv_look_order);
        OrderDescAcitivy order = next(team, OrderDescAcitivy.class);
        assertEquals(staffOrderId, order.getIntent().getStringExtra("staffOrderId"));
        assertEquals("E" + userId, order.getIntent().getStringExtra("employeeId"));
        // the quota of 方案一 is the employee's own (李四: 5000)
        TextView quota = order.findViewById(R.id.tv_all_money);
        waitFor(() -> quota.length() > 0);
        // The employee's quota of 5000 is shown with two decimals and the 元 suffix.
        assertEquals("5000.00元", quota.getText().toString());
        // cancelled, the order page gives way to the plan choice again
        click(order, R.id.tv_submit);
        // Cancelling finishes the order page and its intent is routed back. The status arrives by
        // a request, so the test polls until it reads 去购买 again.
        tapInDialog("取消订单");
        waitFor(order::isFinishing);
        route(team, shadowOf(order).getNextStartedActivity());
        waitFor(() -> "去购买".equals(statusPage(team)));
    }

    @Test
    public void staffWhoLeftThePhoneCheckFindItOnTeamWelfareAndAWrongCodeIsRefused() {
        String userId = login("13900000605");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13900000605",
                "certificateType", "1", "certificateNo", "110101199003071233", "name", "张三");
        TeamActivity team = open(TeamActivity.class);
        // Authenticated but not yet phone-checked, the user sees 去验证. The phone screen shows the
        // name and the masked ID number, and et_phone holds the ID number, not a phone.
        assertEquals("去验证", statusPage(team));
        click(team, R.id.tv_next);
        CertificationPhoneActivity phone = next(team, CertificationPhoneActivity.class);
        assertEquals("张三", ((TextView) phone.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110************233", ((TextView) phone.findViewById(R.id.et_phone)).getText().toString());
        click(phone, R.id.tv_sure);
        // An empty code is refused without waiting for the server. Resetting the toasts lets
        // waitForToast see only the server's answer to the wrong code 000000, and the screen stays
        // open.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(phone, R.id.et_code, "000000");
        click(phone, R.id.tv_sure);
        assertEquals("验证码错误", waitForToast());
        assertFalse(phone.isFinishing());
    }

    @Test
    public void thePhoneCheckOpenedForAResultLoadsTheStaffData() {
        String userId = login("13900000604");
        http("/staffClient/authentication", "userId", userId, "mobileNo", "13900000604",
                "certificateType", "1", "certificateNo", "110101199003071233", "name", "张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationPhoneActivity.class);
        // With comeSureBxMessage set, the phone screen loads the staff data itself. After a
        // correct code it finishes with result code 11.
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

    @Test
    public void thePhoneCheckClosesByItsBackButtonWhileTheStaffDataHasNotCome() throws Exception {
        login("13900000609");
        // The app is pointed at a port where nothing answers, so the staff data never arrives, and
        // the back button must still finish the screen.
        pointAt(serverDown());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificationPhoneActivity.class);
        intent.putExtra("comeSureBxMessage", true);
        CertificationPhoneActivity phone = open(CertificationPhoneActivity.class, intent);
        click(phone, R.id.left_iv_click);
        assertTrue(phone.isFinishing());
    }
}
