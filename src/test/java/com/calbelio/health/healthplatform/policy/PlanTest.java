/*
 * Checks the two ways an employee takes a team plan. In the adjustable plan, coverage rows are
 * stepped up and down within each item's limits and under the company's payment quota, and the
 * total premium is recomputed on every step. Submitting stores the used quota. In the default
 * plan, the fixed rows are listed and a dialog offers either taking them, which stores an order,
 * or building one's own plan from the company identity screen, which receives the quota.
 */
package com.calbelio.health.healthplatform.policy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CompanyIdActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanActivity;
import com.calbelio.health.healthplatform.activity.InsurancePlanFixedActivity;
import com.calbelio.health.healthplatform.activity.SuccessOrderActivity;
import com.calbelio.health.healthplatform.bean.RecommendOrderBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.PolicyApi;

public class PlanTest extends PolicyTest {

    /**
     * Two items. The first can be stepped, range 10 from minQuota 10 to maxQuota 30, each step
     * costing rangeCost 30 on a base cost of 30. The second has range 0 and a fixed cost of 20.
     */
    private static final String ORDER = "{\"code\":0,\"setInfoList\":["
            + "{\"typeName\":\"意外身故\",\"typeExplain\":\"意外身故赔付\",\"unit\":\"万元\",\"tuneFlg\":\"\",\"cost\":30,\"quota\":10,\"range\":10,\"rangeCost\":30,\"maxQuota\":30,\"minQuota\":10},"
            + "{\"typeName\":\"住院津贴\",\"typeExplain\":\"住院每天补贴\",\"unit\":\"元/天\",\"tuneFlg\":\"1\",\"cost\":20,\"quota\":100,\"range\":0,\"rangeCost\":0,\"maxQuota\":100,\"minQuota\":100}]}";

    private static void tap(ListView lv, int row, int id) {
        // getView(row, null, lv) inflates a fresh row view, and the click acts on it. idle then
        // runs whatever the click posted, so the total is current before the caller asserts.
        lv.getAdapter().getView(row, null, lv).findViewById(id).performClick();
        idle();
    }

    @Test
    public void quotasMoveInStepsWithinTheirLimitsAndTheCompanyQuota() {
        String userId = login();
        InsurancePlanActivity plan = open(InsurancePlanActivity.class, new Intent()
                .putExtra("order", new Gson().fromJson(ORDER, RecommendOrderBean.class))
                .putExtra("allotQuota", "100.00 元").putExtra("lifeId", "1 0 0 0"));
        ListView lv = (ListView) plan.findViewById(R.id.lv);
        TextView total = (TextView) plan.findViewById(R.id.tv_total);
        // The starting total is the two base costs, 30 + 20 = 50.
        assertEquals("总保费：50.000元", total.getText().toString());

        tap(lv, 0, R.id.iv_jia);
        // One step up on row 0 adds rangeCost 30, giving 50 + 30 = 80.
        assertEquals("总保费：80.000元", total.getText().toString());
        tap(lv, 0, R.id.iv_jia);
        // Another step would give 80 + 30 = 110, over the 100.00 company quota, so it is refused
        // with this toast.
        assertEquals("总保费已达公司支付额度上限", ShadowToast.getTextOfLatestToast());
        tap(lv, 0, R.id.iv_jian);
        tap(lv, 0, R.id.iv_jian);
        // The first step down returns to quota 10 and a total of 50. The second is refused at
        // minQuota 10, leaving the total unchanged.
        assertEquals("本项保额已达下限，无法继续减少", ShadowToast.getTextOfLatestToast());
        assertEquals("总保费：50.000元", total.getText().toString());

        click(plan, R.id.tv_submit);
        waitFor(plan::isFinishing);
        assertEquals(SuccessOrderActivity.class.getName(), next(plan).getComponent().getClassName());
        // The stored staff order records the submitted total as usingQuota 50.00.
        assertEquals("50.00", PolicyApi.STAFF.get(userId).get(0).get("usingQuota"));
    }

    @Test
    public void theDefaultPlanIsShownAndTaken() {
        String userId = login();
        InsurancePlanFixedActivity plan = open(InsurancePlanFixedActivity.class, new Intent()
                .putExtra("userId", userId).putExtra("allotQuota", "500.00 元"));
        ListView lv = (ListView) plan.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("意外身故 10 万元", rows(lv).get(0));

        click(plan, R.id.tv_submit);
        // The dialog repeats the quota passed in as allotQuota.
        assertEquals("（可用额度: 500.00 元）", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_two_dialog)).getText().toString());
        // the other choice: a plan of one's own, from the workplace identity screen
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_two).performClick();
        Intent own = next(plan);
        assertEquals(CompanyIdActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("500.00 元", own.getStringExtra("allotQuota"));

        click(plan, R.id.tv_submit);
        // dialog_one takes the default plan. The stub stores orderStatus 1, and the screen started
        // next carries the new staffOrderId.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one).performClick();
        waitFor(plan::isFinishing);
        Map<String, Object> order = PolicyApi.STAFF.get(userId).get(0);
        assertEquals(1, order.get("orderStatus"));
        assertEquals(order.get("staffOrderId"), next(plan).getStringExtra("staffOrderId"));
    }
}
