/*
 * Visits the remaining policy screens: insurer hotlines, the gift policy detail before and after
 * underwriting, the adviser consultation screen with its chat, the team policy detail and claim
 * form, and the routes from the main screen's tabs. Data comes from the stub server, either seeded
 * through PolicyApi or posted as the app would post it. The main-screen test follows started
 * Intents with screen, which drains each activity's queue of started Intents until the expected
 * class appears.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageTextActivity;
import com.calbelio.health.healthplatform.activity.GxPolicyDescActivity;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.InsuranceDescAcitivy;
import com.calbelio.health.healthplatform.activity.InsuranceSpecificationActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyInsuranceAcitivy;
import com.calbelio.health.healthplatform.activity.MyInsuranceListActivity;
import com.calbelio.health.healthplatform.activity.MyOrderActivity;
import com.calbelio.health.healthplatform.activity.MyReportAcitivy;
import com.calbelio.health.healthplatform.activity.ReferAppraisalActivity;
import com.calbelio.health.healthplatform.activity.ReportEditActivity;
import com.calbelio.health.healthplatform.view.FixGridLayout;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.PolicyApi;

public class PolicyScreensTest extends PolicyTest {

    /**
     * A format string: %s takes the user id and is left unquoted, so the id is sent as a JSON
     * number.
     */
    private static final String INSURED = "{\"name\":\"张三\",\"cardType\":\"身份证\",\"cardNo\":\"110101199001011234\",\"sex\":\"男\","
            + "\"birthday\":\"1990-01-01\",\"tel\":\"13900000000\",\"email\":\"zs@example.com\",\"commonState\":0,\"userId\":%s}";

    @Test
    public void insurerHotlinesAreListedAndCalledAfterConfirming() {
        login();
        InsuranceSpecificationActivity activity = open(InsuranceSpecificationActivity.class, new Intent());
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("平安保险 95511", rows(lv).get(0));

        lv.performItemClick(null, 0, 0);
        // The first tap only asks for CALL_PHONE. After the permission is granted, the second tap
        // asks for confirmation, and confirming starts ACTION_CALL with a tel: URI for the listed
        // number.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        lv.performItemClick(null, 0, 0);
        assertEquals("确定要拨打电话95511吗？", dialogNote());
        confirmDialog();
        Intent call = next(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95511", call.getDataString());
    }

    @Test
    public void giftPolicyDetailShowsItsStateAndOpensTheClaimForm() throws Exception {
        String userId = login();
        // The same insured record is sent as both data and data1, and the response's orderId
        // identifies the gift order.
        JSONObject placed = new JSONObject(post("/insuranceOrder/addInsuranceOrder", "insuranceId", "101",
                "data", String.format(INSURED, userId), "data1", String.format(INSURED, userId)));
        int orderId = placed.getInt("orderId");

        GxPolicyDescActivity pending = open(GxPolicyDescActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor(() -> !text(pending, R.id.tv_bd_name).isEmpty());
        assertEquals("综合意外险（赠险）", text(pending, R.id.tv_bd_name));
        assertEquals("待处理", text(pending, R.id.tv_bd_num));
        assertEquals("待处理，每月统一承保两次", text(pending, R.id.tv_bd_data));
        // While pending, the detail shows 待处理 in place of a policy number and hides the claim
        // button tv_next.
        assertEquals(View.GONE, pending.findViewById(R.id.tv_next).getVisibility());

        // The next underwriting day has come.
        Map<String, Object> gift = PolicyApi.GIFTS.get(userId).get(0);
        // Moving start one second into the past puts the policy in force when the detail is opened
        // again.
        gift.put("start", System.currentTimeMillis() - 1000);
        GxPolicyDescActivity active = open(GxPolicyDescActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor(() -> !text(active, R.id.tv_bd_name).isEmpty());
        // In force, the policy number reads GX plus the order id, the premium shows as 500健康豆, and
        // two clause links are laid out.
        assertEquals("GX" + orderId, text(active, R.id.tv_bd_num));
        assertEquals("500健康豆", text(active, R.id.tv_bd_money));
        FixGridLayout clauses = (FixGridLayout) active.findViewById(R.id.layout_container);
        assertEquals(2, clauses.getChildCount());
        // The first clause link opens an H5Activity.
        clauses.getChildAt(0).findViewById(R.id.tv_color).performClick();
        assertEquals(H5Activity.class.getName(), next(active).getComponent().getClassName());

        click(active, R.id.tv_b_bxr);
        BTbrMessageTextActivity insured = open(BTbrMessageTextActivity.class, next(active));
        assertEquals("zs@example.com", text(insured, R.id.tv_email));

        click(active, R.id.tv_next);
        Intent claim = next(active);
        assertEquals(ReportEditActivity.class.getName(), claim.getComponent().getClassName());
        ReportEditActivity form = open(ReportEditActivity.class, claim);
        // The claim form receives the same GX policy number.
        assertEquals("GX" + orderId, text(form, R.id.tv_b_number));
    }

    @Test
    public void adviserConsultationListsAdvisersAndOpensTheChat() {
        login();
        // The chat client is logged out before the screen opens. The test expects the first
        // tv_begin tap to show the network-error toast and the second to start the chat Intent
        // with this service number.
        ChatClient.getInstance().logout(true, null);
        ReferAppraisalActivity activity = open(ReferAppraisalActivity.class, new Intent().putExtra("b_class", true));
        ListView lv = (ListView) activity.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertTrue(rows(lv).get(0).startsWith("王顾问"));
        // b_class true is the extra under which layout_lpzx is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_lpzx).getVisibility());

        click(activity, R.id.tv_begin);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.tv_begin);
        Intent chat = next(activity);
        assertEquals(IntentBuilder.ACTION_CHAT, chat.getAction());
        assertEquals("kefuchannelimid_297276", chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
    }

    @Test
    public void teamPolicyDetailListsItsCoverageAndOpensTheClaimFormForTheInsured() {
        String userId = login();
        String policyId = PolicyApi.addStaffOrder(server(), userId, 500, server().data.getAsJsonObject("policy")
                .getAsJsonObject("teamPlan").getAsJsonArray("insuranceList"));
        // The detail is opened with the same extras the app passes: state, employee id, policy id,
        // a TX policy number, a name and the coverage dates.
        InsuranceDescAcitivy detail = open(InsuranceDescAcitivy.class, new Intent().putExtra("state", 0)
                .putExtra("employeeId", "E" + userId).putExtra("policyId", policyId).putExtra("policyNo", "TX" + policyId)
                .putExtra("insuranceName", "团险套餐").putExtra("limitStart", "2026-01-01").putExtra("limitEnd", "2026-12-31"));
        ListView lv = (ListView) detail.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertTrue(rows(lv).get(0).startsWith("意外身故"));

        click(detail, R.id.tv_next);
        ReportEditActivity form = open(ReportEditActivity.class, next(detail));
        assertEquals("TX" + policyId, text(form, R.id.tv_b_number));
        // Clicking cb fills the form's ID type from the insured record.
        click(form, R.id.cb);
        assertEquals("身份证", text(form, R.id.tv_b_id_type));
    }

    @Test
    public void theMeTabAndTheInsuranceHomeLeadToTheseScreens() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Lets the main screen's first requests answer before its views are clicked.
        idle();
        main.findViewById(R.id.layout_lpzx).performClick();
        Intent advisers = screen(main, ReferAppraisalActivity.class);
        // The home entry opens the adviser screen with b_class true, the same extra the adviser
        // test opens it with.
        assertTrue(advisers.getBooleanExtra("b_class", false));
        click(main, R.id.layout_fragement_five);
        main.findViewById(R.id.rl_report).performClick();
        screen(main, MyReportAcitivy.class);
        main.findViewById(R.id.rl_my_order).performClick();
        screen(main, MyOrderActivity.class);
        main.findViewById(R.id.rl_insurance).performClick();
        MyInsuranceListActivity menu = open(MyInsuranceListActivity.class, screen(main, MyInsuranceListActivity.class));
        click(menu, R.id.rl_one);
        screen(menu, InsuranceSpecificationActivity.class);
        click(menu, R.id.rl_two);
        screen(menu, MyInsuranceAcitivy.class);
        controller.pause().stop().destroy();
    }

    /** The next screen started from this one, which must be of this class. */
    private static Intent screen(android.app.Activity from, Class<?> type) {
        // Uses do/while so at least one Intent is read. Intents of other classes, and those with
        // no component, are skipped. When the queue runs out the assertion fails and its message
        // is the expected class name.
        Intent intent;
        do {
            intent = next(from);
        } while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        assertTrue(type.getName(), intent != null);
        return intent;
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
