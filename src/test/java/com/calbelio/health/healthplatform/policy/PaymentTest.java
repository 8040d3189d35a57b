/*
 * Covers the payment paths. A group-buy order placed through the API is confirmed from my
 * policies, and its cashier sends a WeChat request that leaves the order unpaid until a simulated
 * paid answer arrives. Alipay does not complete a payment. An expired team order is refused before
 * any WeChat request is made. The health service is bought from the main tab, and afterwards the
 * tab offers the service itself and its order detail reads complete. The stub's
 * WXAPIFactory.lastRequest and answerPaid stand between the cashier and the WeChat entry activity.
 * lastRequest is shared, so tests clear it before checking whether a new request was sent.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.HealthOrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.Html.ThreeH5Activity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.MyInsuranceAcitivy;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySuccessOrderActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySureBxMessageActivity;
import com.calbelio.health.healthplatform.activity.pay.CashierActivity;
import com.calbelio.health.healthplatform.activity.pay.HealthCashierActivity;
import com.calbelio.health.healthplatform.me.MeTest;
import com.calbelio.health.healthplatform.activity.paySuccessPage.HealthSuccessOrderActivity;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.BulkBuyApi;
import stubserver.PolicyApi;

public class PaymentTest extends PolicyTest {

    private CashierActivity teamCashier(String orderId) {
        // The bean carries order number TD plus the order id, price 58 and an empty discount. It
        // is opened with insId 7 and sureBxMsg false.
        FindTeamInsuranceByIdBean bean = new Gson().fromJson("{\"teamInsurance\":{\"orderNo\":\"TD" + orderId
                + "\",\"name\":\"家庭意外团险\",\"price\":\"58\",\"discount\":\"\"}}", FindTeamInsuranceByIdBean.class);
        return open(CashierActivity.class, new Intent().putExtra("orderId", orderId).putExtra("insId", "7")
                .putExtra("sureBxMsg", false).putExtra("bean", bean));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the first team order stored for the user, which is the only one these tests create
     * before reading it.
     */
    private static Map<String, Object> teamOrder(String userId) {
        return PolicyApi.TEAM.get(userId).get(0);
    }

    /** Places a group-buy order as the group-buy confirm step sends it; returns its id. */
    private static int placeGroupBuyOrder(String userId) throws Exception {
        String insured = "{\"name\":\"赵敏\",\"cardType\":\"身份证\",\"cardNo\":\"11010519850720124X\",\"sex\":\"女\","
                + "\"birthday\":\"1985-07-20\",\"tel\":\"13800002222\",\"email\":\"zm@example.com\",\"commonState\":0,\"userId\":" + userId + "}";
        // The insured JSON inserts userId unquoted, so it is sent as a number. orderId "0" asks
        // for a new order, and the id comes back in the response's orderId field.
        return new JSONObject(post("/teamInsuranceOrder/addInsuranceOrder", "insuranceId", "101", "orderId", "0", "data1", insured)).getInt("orderId");
    }

    /** From the pending row of "my policies": confirm the order, then the main screen opens the cashier. */
    private CashierActivity cashierFromMyPolicies() {
        MyInsuranceAcitivy policies = open(MyInsuranceAcitivy.class, new Intent());
        ListView lv = (ListView) policies.findViewById(R.id.lv);
        click(policies, R.id.rb_three);
        // The rb_three tab must hold exactly the one pending order.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(rows(lv).get(0).contains("待付款"));
        lv.performItemClick(null, 0, 0);
        BulkBuySureBxMessageActivity sure = open(BulkBuySureBxMessageActivity.class, next(policies));
        // The confirm screen fills its fields asynchronously, so confirming before et_b_syr has
        // text would act on an empty form.
        waitFor(() -> !text(sure, R.id.et_b_syr).isEmpty());
        click(sure, R.id.tv_sure);
        waitFor(sure::isFinishing);
        // Confirming finishes the screen and starts MainActivity, which route follows on to the
        // cashier.
        Intent cashier = route(next(sure));
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        return open(CashierActivity.class, cashier);
    }

    @Test
    public void aGroupBuyOrderStaysUnpaidUntilWeChatAnswersPaid() throws Exception {
        String userId = login();
        int orderId = placeGroupBuyOrder(userId);
        CashierActivity cashier = cashierFromMyPolicies();
        assertEquals("TD" + orderId, text(cashier, R.id.tv_pay_order_num));
        // The cashier shows the group-buy price 19.9 and order number TD plus the id the server
        // returned.
        assertEquals("19.9", text(cashier, R.id.tv_pay_price));
        click(cashier, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        // The WeChat request carries the prepayId the stub stored on the team order.
        assertEquals(teamOrder(userId).get("prepayId"), ((PayReq) WXAPIFactory.lastRequest).prepayId);
        // WeChat has not answered: the order still waits for payment and opens the cashier again.
        assertEquals("unpaid", teamOrder(userId).get("status"));
        cashier = cashierFromMyPolicies();

        click(cashier, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        // answerPaid builds the result Intent a paid WeChat answer would carry. Opening the entry
        // activity with it marks the order paid, finishes the cashier and starts the group-buy
        // success page.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, WXAPIFactory.answerPaid(RuntimeEnvironment.getApplication()));
        waitFor(entry::isFinishing);
        assertEquals("paid", teamOrder(userId).get("status"));
        // The group-buy record's insSubState becomes 2, and my policies then lists the order as
        // 待承保.
        assertEquals(2, BulkBuyApi.ORDERS.get(orderId).get("insSubState"));
        assertTrue(cashier.isFinishing());
        assertEquals(BulkBuySuccessOrderActivity.class.getName(), next(entry).getComponent().getClassName());

        MyInsuranceAcitivy policies = open(MyInsuranceAcitivy.class, new Intent());
        ListView lv = (ListView) policies.findViewById(R.id.lv);
        click(policies, R.id.rb_three);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(rows(lv).get(0).contains("待承保"));
    }

    @Test
    public void alipayDoesNotCompleteAndAnExpiredOrderCannotBePaid() {
        String userId = login();
        // A thirty-minute window keeps this order payable, yet the Alipay path only reports 支付未完成
        // and the order stays unpaid.
        String orderId = PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 30 * 60 * 1000L);
        CashierActivity cashier = teamCashier(orderId);
        click(cashier, R.id.goto_zfb);
        assertEquals("支付未完成", waitForToast());
        assertEquals("unpaid", teamOrder(userId).get("status"));

        // A zero-length pay window makes the order expired as soon as it is created.
        String late = PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 0L);
        // Both are cleared so the assertions below see only what the expired order's tap produces.
        WXAPIFactory.lastRequest = null;
        ShadowToast.reset();
        click(teamCashier(late), R.id.goto_wx);
        assertEquals("订单已超时取消", waitForToast());
        // The timeout toast comes without any WeChat request being made.
        assertEquals(null, WXAPIFactory.lastRequest);
    }

    @Test
    public void theHealthServiceIsBoughtFromItsTabAndItsOrderShown() {
        String userId = login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        click(main.get(), R.id.layout_fragement_three);
        // The tab loads its content asynchronously and may not have tv_buy at first, hence the
        // null check inside the wait.
        waitFor(() -> main.get().findViewById(R.id.tv_buy) != null && "99元/年".equals(text(main.get(), R.id.tv_buy)));
        // Clears the Intents MainActivity started while setting up, so next returns the cashier.
        shadowOf(main.get()).clearNextStartedActivities();
        click(main.get(), R.id.tv_buy);
        HealthCashierActivity cashier = open(HealthCashierActivity.class, next(main.get()));
        waitFor(() -> !text(cashier, R.id.tv_pay_order_num).isEmpty());
        Map<String, Object> order = PolicyApi.HEALTH.get(userId).get(0);
        assertEquals(order.get("orderNo"), text(cashier, R.id.tv_pay_order_num));
        assertEquals("99.0", text(cashier, R.id.tv_price));
        // The list price 99.0 and the price to pay, 79.0, are shown separately.
        assertEquals("79.0", text(cashier, R.id.tv_pay_price));
        assertEquals("智能诊断", text(cashier, R.id.tv_order_name)); // the name its order and success page give it

        WXAPIFactory.lastRequest = null;
        click(cashier, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        // Sending the WeChat request alone does not change the order's status.
        assertEquals("unpaid", order.get("status"));
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, WXAPIFactory.answerPaid(RuntimeEnvironment.getApplication()));
        waitFor(entry::isFinishing);
        assertEquals("paid", order.get("status"));
        HealthSuccessOrderActivity done = open(HealthSuccessOrderActivity.class, next(entry));
        click(done, R.id.tv_go);
        assertTrue(done.isFinishing());
        // back on the main screen: the tab now offers the service itself
        main.newIntent(next(done));
        waitFor(() -> "立即体验".equals(text(main.get(), R.id.tv_buy)));
        click(main.get(), R.id.tv_buy);
        Intent three = next(main.get());
        assertEquals(ThreeH5Activity.class.getName(), three.getComponent().getClassName());
        // The product description page served for this Intent's productDesc must carry the
        // service's title.
        assertTrue(MeTest.served(three.getStringExtra("productDesc")).contains("<title>智能诊断</title>"));

        HealthOrderDescAcitivy desc = open(HealthOrderDescAcitivy.class, new Intent()
                .putExtra("orderId", (String) order.get("orderId")).putExtra("complete", true));
        waitFor(() -> !text(desc, R.id.tv_order_num).isEmpty());
        assertEquals("已完成", text(desc, R.id.tv_static));
        assertTrue(rows((android.widget.ListView) desc.findViewById(R.id.lv)).contains("在线问诊"));
        assertNotNull(order.get("prepayId"));
    }
}
