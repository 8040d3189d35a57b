package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.HealthOrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.SuccessOrderActivity;
import com.calbelio.health.healthplatform.activity.pay.CashierActivity;
import com.calbelio.health.healthplatform.activity.pay.HealthCashierActivity;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.PolicyApi;

public class PaymentTest extends PolicyTest {

    private CashierActivity teamCashier(String orderId) {
        FindTeamInsuranceByIdBean bean = new Gson().fromJson("{\"teamInsurance\":{\"orderNo\":\"TD" + orderId
                + "\",\"name\":\"家庭意外团险\",\"price\":\"58\",\"discount\":\"\"}}", FindTeamInsuranceByIdBean.class);
        return open(CashierActivity.class, new Intent().putExtra("orderId", orderId).putExtra("insId", "7")
                .putExtra("sureBxMsg", false).putExtra("bean", bean));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> teamOrder(String userId) {
        return PolicyApi.TEAM.get(userId).get(0);
    }

    @Test
    public void unpaidTeamOrderStaysUnpaidAndAPaidAnswerOpensTheSuccessPage() {
        String userId = login();
        String orderId = PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 30 * 60 * 1000L);
        CashierActivity cashier = teamCashier(orderId);
        assertEquals("TD" + orderId, text(cashier, R.id.tv_pay_order_num));
        assertEquals("0.0", text(cashier, R.id.tv_discount));
        assertEquals("58", text(cashier, R.id.tv_pay_price));

        click(cashier, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        assertEquals(teamOrder(userId).get("prepayId"), ((PayReq) WXAPIFactory.lastRequest).prepayId);
        // WeChat has not answered: the order is still waiting for payment and the cashier stays.
        assertEquals("unpaid", teamOrder(userId).get("status"));
        assertTrue(!cashier.isFinishing());

        Intent answer = WXAPIFactory.answerPaid(RuntimeEnvironment.getApplication());
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, answer);
        waitFor(entry::isFinishing);
        assertEquals("paid", teamOrder(userId).get("status"));
        assertTrue(cashier.isFinishing());
        Intent success = next(entry);
        assertEquals(SuccessOrderActivity.class.getName(), success.getComponent().getClassName());
        SuccessOrderActivity page = open(SuccessOrderActivity.class, success);
        assertTrue(text(page, R.id.tv_note).contains(orderId));
    }

    @Test
    public void alipayDoesNotCompleteAndAnExpiredOrderCannotBePaid() {
        String userId = login();
        String orderId = PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 30 * 60 * 1000L);
        CashierActivity cashier = teamCashier(orderId);
        click(cashier, R.id.goto_zfb);
        assertEquals("支付未完成", waitForToast());
        assertEquals("unpaid", teamOrder(userId).get("status"));

        String late = PolicyApi.addTeamOrder(server(), userId, "7", "家庭意外团险", "张三", 0L);
        WXAPIFactory.lastRequest = null;
        ShadowToast.reset();
        click(teamCashier(late), R.id.goto_wx);
        assertEquals("订单已超时取消", waitForToast());
        assertEquals(null, WXAPIFactory.lastRequest);
    }

    @Test
    public void theHealthServiceIsBoughtAndItsOrderShown() {
        String userId = login();
        HealthCashierActivity cashier = open(HealthCashierActivity.class, new Intent().putExtra("orderId", "")
                .putExtra("productId", "1").putExtra("type", "health").putExtra("orderName", "智能诊断"));
        waitFor(() -> !text(cashier, R.id.tv_pay_order_num).isEmpty());
        Map<String, Object> order = PolicyApi.HEALTH.get(userId).get(0);
        assertEquals(order.get("orderNo"), text(cashier, R.id.tv_pay_order_num));
        assertEquals("79.0", text(cashier, R.id.tv_pay_price));

        click(cashier, R.id.goto_wx);
        waitFor(() -> WXAPIFactory.lastRequest != null);
        assertEquals("unpaid", order.get("status"));
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, WXAPIFactory.answerPaid(RuntimeEnvironment.getApplication()));
        waitFor(entry::isFinishing);
        assertEquals("paid", order.get("status"));
        assertEquals("com.calbelio.health.healthplatform.activity.paySuccessPage.HealthSuccessOrderActivity",
                next(entry).getComponent().getClassName());

        HealthOrderDescAcitivy desc = open(HealthOrderDescAcitivy.class, new Intent()
                .putExtra("orderId", (String) order.get("orderId")).putExtra("complete", true));
        waitFor(() -> !text(desc, R.id.tv_order_num).isEmpty());
        assertEquals("已完成", text(desc, R.id.tv_static));
        assertTrue(rows((android.widget.ListView) desc.findViewById(R.id.lv)).contains("在线问诊"));
        assertNotNull(order.get("prepayId"));
    }
}
