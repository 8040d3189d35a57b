/*
 * Shows one policy's detail in two stages. Product name, policy number and term come straight from
 * the launching intent's extras, while the insured name and coverage rows come from getData, which
 * posts the employeeId and policyId extras to the policy-detail endpoint. A successful reply is
 * kept in detail, and onClick later reads it to fill in the claim-report screen. A click before
 * that reply arrives, or after a failed one, still opens the report screen, carrying only the
 * policy number.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.InsuranceDescAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.PolicyDetailBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail of a team policy: product, number, term, insured and coverage rows; a claim can be
 * reported from here with the policy's data filled in.
 */
public class InsuranceDescAcitivy extends BaseActivity {

    private TextView tv_insurance_name;
    private TextView tv_policy_no;
    private TextView tv_limit;
    private TextView tv_insured_name;
    /**
     * Bound empty so the ListView has an adapter before the request returns; onRefresh swaps in
     * the coverage rows later.
     */
    private InsuranceDescAdapter adapter;
    /**
     * Stays null until a reply with code "0" and a detail object arrives; onClick checks it before
     * copying the insured and certificate fields.
     */
    private PolicyDetailBean.PolicyDetailEntity detail;

    @Override
    public int setRootViewId() {
        return R.layout.activity_insurance_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_insurance_name = (TextView) findViewById(R.id.tv_insurance_name);
        tv_policy_no = (TextView) findViewById(R.id.tv_policy_no);
        tv_limit = (TextView) findViewById(R.id.tv_limit);
        tv_insured_name = (TextView) findViewById(R.id.tv_insured_name);
        findViewById(R.id.tv_next).setOnClickListener(this);
        adapter = new InsuranceDescAdapter(this, new ArrayList<PolicyDetailBean.PolicyDetailEntity.InsuranceListEntity>());
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        Intent intent = getIntent();
        tv_insurance_name.setText(intent.getStringExtra("insuranceName"));
        tv_policy_no.setText(intent.getStringExtra("policyNo"));
        // The term is the two date extras joined by "至"; a missing extra is printed by string
        // concatenation as "null".
        tv_limit.setText(intent.getStringExtra("limitStart") + "至" + intent.getStringExtra("limitEnd"));
        // Called last, so every view and the adapter already exist when the callback fills them.
        getData(intent.getStringExtra("employeeId"), intent.getStringExtra("policyId"));
    }

    @Override
    public void initTitle() {
        setTitle("保单详情");
        setLeftIvClick("返回");
    }

    /**
     * Shows the loading dialog and posts both ids; each callback closes the dialog as its first
     * step, so it is dismissed on either path.
     */
    private void getData(String employeeId, String policyId) {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("policyId", policyId);
        HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.POLICY_DETAIL_URL, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                PolicyDetailBean bean = new Gson().fromJson(jsonString, PolicyDetailBean.class);
                // Success needs both code "0" and a non-null detail object; any other reply shows
                // the generic failure toast and leaves detail null.
                if ("0".equals(bean.getCode()) && bean.getPolicyDetail() != null) {
                    detail = bean.getPolicyDetail();
                    tv_insured_name.setText(detail.getInsuredName());
                    // A null coverage list leaves the adapter's current rows, which start out
                    // empty, unchanged.
                    if (detail.getInsuranceList() != null) {
                        adapter.onRefresh(detail.getInsuranceList());
                    }
                } else {
                    Toast.makeText(InsuranceDescAcitivy.this, "获取保单详情失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(InsuranceDescAcitivy.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_next) {
            Intent intent = new Intent(this, ReportEditActivity.class);
            // Re-read from this screen's own extras rather than from detail, so the number is
            // passed even when the detail request has not succeeded.
            intent.putExtra("policyNo", getIntent().getStringExtra("policyNo"));
            if (detail != null) {
                intent.putExtra("insuredName", detail.getInsuredName());
                intent.putExtra("certificateNo", detail.getCertificateNo());
                intent.putExtra("certificateTypeDisp", detail.getCertificateTypeDisp());
                intent.putExtra("certificateType", detail.getCertificateType());
            }
            startActivity(intent);
        }
    }
}
