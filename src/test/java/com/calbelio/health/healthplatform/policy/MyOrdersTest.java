/*
 * Exercises the order list with two seeded orders: a health-service order saved through the API
 * and a team-plan staff order added straight into the stub server. The test checks each order's
 * row text and status, and that tapping the unpaid health order opens the health cashier for its
 * product. It then cancels the team order from its detail screen and checks that the cancellation
 * reaches the stub record. Finally it returns through the team screen to a fresh list, where the
 * cancelled order appears only under the rb_two tab.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyOrderActivity;
import com.calbelio.health.healthplatform.activity.OrderDescAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.pay.HealthCashierActivity;

import org.junit.Test;

import java.util.Map;

import stubserver.PolicyApi;

public class MyOrdersTest extends PolicyTest {

    @Test
    public void ordersByStatusAndATeamOrderCancelledFromItsDetail() throws Exception {
        String userId = login();
        // An empty orderId makes this a new order for product 1. It lists first, awaiting payment
        // (待付款).
        post("/healthOrder/saveOrder", "userId", userId, "type", "health", "productId", "1", "orderId", "");
        // The insurance list comes from the team plan in the stub's policy data. The 500 becomes
        // the 500.00元 total on the detail screen.
        PolicyApi.addStaffOrder(server(), userId, 500, server().data.getAsJsonObject("policy")
                .getAsJsonObject("teamPlan").getAsJsonArray("insuranceList"));
        MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
        ListView lv = (ListView) orders.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertTrue(rows(lv).get(0).contains("智能诊断") && rows(lv).get(0).contains("待付款"));
        assertTrue(rows(lv).get(1).contains("团险套餐") && rows(lv).get(1).contains("已提交"));

        lv.performItemClick(null, 0, 0);
        Intent cashier = next(orders);
        assertEquals(HealthCashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("1", cashier.getStringExtra("productId"));

        lv.performItemClick(null, 1, 0);
        OrderDescAcitivy detail = open(OrderDescAcitivy.class, next(orders));
        waitFor(() -> "已提交".equals(((TextView) detail.findViewById(R.id.tv_static)).getText().toString()));
        assertEquals("500.00元", ((TextView) detail.findViewById(R.id.tv_all_money)).getText().toString());
        click(detail, R.id.tv_submit);
        // Cancelling asks for confirmation first, and the request is sent only after
        // confirmDialog.
        assertEquals("是否取消订单？", dialogNote());
        confirmDialog();
        assertEquals("订单已取消", waitForToast());
        Map<String, Object> order = PolicyApi.STAFF.get(userId).get(0);
        // The stub record of the cancelled staff order now holds orderStatus 2.
        assertEquals(2, order.get("orderStatus"));

        // the team screen takes the user back to the order list
        TeamActivity team = open(TeamActivity.class, next(detail));
        Intent back = next(team);
        assertEquals(MyOrderActivity.class.getName(), back.getComponent().getClassName());
        MyOrderActivity again = open(MyOrderActivity.class, back);
        ListView lv2 = (ListView) again.findViewById(R.id.lv);
        // The default tab no longer lists the cancelled order, leaving one row. Switching to
        // rb_two shows it as 已取消.
        waitFor(() -> lv2.getAdapter().getCount() == 1);
        click(again, R.id.rb_two);
        assertTrue(rows(lv2).get(0).contains("已取消"));
    }
}
