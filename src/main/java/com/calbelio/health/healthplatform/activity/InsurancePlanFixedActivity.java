/*
 * Shows the company's default team plan and lets the user either accept it or customise it. On
 * creation it posts userId and mobileNo from the intent, built by params, to the default-set
 * endpoint and feeds the returned set list to the adapter. The submit button opens
 * InsPlanFiexdDialogTools with the allotQuota extra. Its first choice runs submitDefault, which
 * posts the same params to the default-order endpoint and on code 0 replaces this screen with
 * SuccessOrderActivity. Its second choice opens CompanyIdActivity with all of this screen's
 * extras.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.InsurancePlanFixedAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.DefaultSetInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.InsPlanFiexdDialogTools;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The company's default team plan: its coverages, then a choice between taking it as it is and
 * customising it (the life-stage questions lead to the customised plan).
 */
public class InsurancePlanFixedActivity extends BaseActivity {

    private InsurancePlanFixedAdapter adapter;

    @Override
    public int setRootViewId() {
        return R.layout.activity_insurance_plan_fixed;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Bound empty; rows appear only after a default-set reply with code 0.
        adapter = new InsurancePlanFixedAdapter(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Unlike submitDefault, this load shows no loading dialog, so the list stays empty until
        // the reply arrives.
        HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.DEFAULT_SET_INIT, params(), new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                DefaultSetInitBean bean = new Gson().fromJson(jsonString, DefaultSetInitBean.class);
                // Any non-zero code shows the server's message and leaves the list empty.
                if (bean.getCode() == 0) {
                    adapter.onRefresh(bean.getSetInfoList());
                } else {
                    Toast.makeText(InsurancePlanFixedActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(InsurancePlanFixedActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("团险方案");
        setLeftIvClick("返回");
    }

    /**
     * Built fresh from the intent on every call, so both requests send the same two fields; a
     * missing extra puts null into the map.
     */
    private Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("mobileNo", getIntent().getStringExtra("mobileNo"));
        return map;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_submit) {
            // Only the anonymous subclass's two callbacks are defined here; the raw allotQuota
            // extra is passed to the dialog unparsed.
            new InsPlanFiexdDialogTools(this, getIntent().getStringExtra("allotQuota")) {
                @Override
                public void select_one() {
                    submitDefault();
                }

                @Override
                public void select_two() {
                    Intent intent = new Intent(InsurancePlanFixedActivity.this, CompanyIdActivity.class);
                    // Every extra this screen received, including allotQuota, userId and mobileNo,
                    // goes on to CompanyIdActivity, so the customising path starts from the same
                    // data.
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
            };
        }
    }

    /**
     * Shows the loading dialog, posts the same params as the initial load, and closes the dialog
     * first in both callbacks.
     */
    private void submitDefault() {
        showloadDialog();
        HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.SUBMIT_DEFAULT_ORDER, params(), new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // A missing or non-numeric "code", or a missing order field, throws
                    // JSONException, which is only printed; the dialog is already closed by then.
                    if (json.getInt("code") == 0) {
                        Intent intent = new Intent(InsurancePlanFixedActivity.this, SuccessOrderActivity.class);
                        intent.putExtra("staffOrderId", json.getString("staffOrderId"));
                        intent.putExtra("employeeId", json.getString("employeeId"));
                        startActivity(intent);
                        // Finishing removes this screen once the order exists, so going back from
                        // the success screen does not return to the plan choice.
                        finish();
                    } else {
                        Toast.makeText(InsurancePlanFixedActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(InsurancePlanFixedActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
