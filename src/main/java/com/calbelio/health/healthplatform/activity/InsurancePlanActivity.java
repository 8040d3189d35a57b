/*
 * Lets the user adjust a recommended team plan and then submit it as an order. The
 * RecommendOrderBean from the "order" extra is passed to InsurancePlanSLvAdapter together with
 * this activity, whose total, all and totalAmount are public. totalAmount re-sums the cost of
 * every item in that order's setInfoList and refreshes the label. submit sends the same list as
 * JSON along with the parsed quota, and on code 0 replaces this screen with SuccessOrderActivity.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.InsurancePlanSLvAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.RecommendOrderBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ArithTools;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Customised team plan: each coverage can be raised or lowered in steps (the adapter keeps each
 * within its limits and the total premium within the company's quota); submitting places the order.
 */
public class InsurancePlanActivity extends BaseActivity {

    /** Premium of the plan as chosen, and the company's quota it must stay within. */
    public double total;
    /**
     * Parsed once in initView from the allotQuota extra; it is 0 when the extra is missing or
     * contains no digits.
     */
    public double all;
    /**
     * Shared with the adapter; its setInfoList is both what totalAmount sums and what submit
     * sends.
     */
    private RecommendOrderBean order;
    private TextView tv_total;

    @Override
    public int setRootViewId() {
        return R.layout.activity_insurance_plan;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        order = (RecommendOrderBean) getIntent().getSerializableExtra("order");
        String quota = getIntent().getStringExtra("allotQuota");
        // Keeps only digits and dots, e.g. "5,000.00元" becomes "5000.00", which parses to 5000.0.
        quota = quota == null ? "" : quota.replaceAll("[^0-9.]", "");
        // A missing extra or one with no digits leaves an empty string, which gives a quota of 0
        // instead of a parse exception.
        all = quota.isEmpty() ? 0 : Double.parseDouble(quota);
        String insuranceId = getIntent().getStringExtra("insuranceId");
        tv_total = (TextView) findViewById(R.id.tv_total);
        ((TextView) findViewById(R.id.tv_all)).setText(String.format("可用额度：%.2f元", all));
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(new InsurancePlanSLvAdapter(this, order, this, insuranceId == null ? "" : insuranceId));
        // Shows the premium of the plan as received, before any adjustment.
        totalAmount();
    }

    @Override
    public void initTitle() {
        setTitle("方案定制");
        setLeftIvClick("返回");
    }

    /** Sums the premiums of the coverages and shows the total. */
    public void totalAmount() {
        // Reset first so that repeated calls recompute the sum rather than add to the previous
        // total.
        total = 0;
        for (RecommendOrderBean.SetInfoListBean item : order.getSetInfoList()) {
            // For example, items costing 12.5 and 30.25 give 42.75, which the label shows as
            // 42.750.
            total = ArithTools.add(total, item.getCost());
        }
        // The total shows three decimals, while the quota label in initView shows two.
        tv_total.setText(String.format("总保费：%.3f元", total));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("lifeId", getIntent().getStringExtra("lifeId"));
        // Sends the parsed double rather than the original text, so a quota of 5000 goes out as
        // "5000.0".
        map.put("allotQuota", String.valueOf(all));
        // The list goes as one JSON string field inside the form map and carries the costs as they
        // stand after any changes.
        map.put("setInfoList", new Gson().toJson(order.getSetInfoList()));
        HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.SUBMIT_ORDER, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // getInt throws JSONException when "code" is missing or not numeric; the catch
                    // below only prints it, so no toast appears.
                    if (json.getInt("code") == 0) {
                        Intent intent = new Intent(InsurancePlanActivity.this, SuccessOrderActivity.class);
                        intent.putExtra("staffOrderId", json.getString("staffOrderId"));
                        intent.putExtra("employeeId", json.getString("employeeId"));
                        startActivity(intent);
                        // Finishing removes the submitted plan screen, so going back from the
                        // success screen skips it.
                        finish();
                    } else {
                        Toast.makeText(InsurancePlanActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(InsurancePlanActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
