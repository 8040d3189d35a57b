/*
 * Displays one claim record in read-only fields; the record arrives as the serializable intent
 * extra "bean" (a MyClaimBean.ClaimListBean).
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.MyClaimBean;

public class ReportTextActivity extends BaseActivity {
    private TextView tv_b_name;
    private TextView tv_b_phone;
    private TextView tv_b_number;
    private TextView tv_name;
    private TextView tv_note;
    private MyClaimBean.ClaimListBean bean;
    private TextView tv_b_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_report_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_b_name = (TextView) findViewById(R.id.tv_b_name);
        tv_b_phone = (TextView) findViewById(R.id.tv_b_phone);
        tv_b_number = (TextView) findViewById(R.id.tv_b_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_b_time = (TextView) findViewById(R.id.tv_b_time);
        initData();
    }

    /**
     * With no "bean" extra, every field keeps the text from the layout. Each setText has its own
     * try block, so an exception from one getter leaves the other fields still filled.
     */
    private void initData() {
        bean = (MyClaimBean.ClaimListBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            try {
                tv_b_name.setText(bean.getInformantName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_b_phone.setText(bean.getInformantMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_b_number.setText(bean.getPolicyNumber());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_name.setText(bean.getInsuredName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_note.setText(bean.getClaimInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tv_b_time.setText(bean.getClaimTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initTitle() {
        setTitle("我要理赔");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back icon is the only click handled here, and it simply closes the screen.
            case R.id.left_iv_click:
                finish();
                break;
        }
    }
}
