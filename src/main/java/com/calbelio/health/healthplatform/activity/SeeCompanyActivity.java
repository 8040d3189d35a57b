/*
 * Shows a read-only company profile taken from the serialized GotoCompanyBean in the "company"
 * extra: logo, full and short name, code, step target, area and industry. The extra must be
 * present and its object non-null, because their getters are called without checks.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

/**
 * 我的公司（员工）：只读的公司信息，extra "company" 的 object
 */
public class SeeCompanyActivity extends BaseActivity {

    @Override
    public int setRootViewId() {
        return R.layout.activity_see_company;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        GotoCompanyBean.ObjectEntity company = ((GotoCompanyBean) getIntent().getSerializableExtra("company")).getObject();
        // Passes the literal string "null" in place of an empty or missing path, so
        // ImageLoaderTool always receives a non-empty string, with icon_company given for both
        // drawable arguments.
        String url = TextUtils.isEmpty(company.getFilePath()) ? "null" : company.getFilePath();
        ImageLoaderTool.load(this, (ImageView) findViewById(R.id.cimg_see_company), url, R.drawable.icon_company, R.drawable.icon_company);
        ((TextView) findViewById(R.id.tv_see_fullname)).setText(company.getFullName());
        ((TextView) findViewById(R.id.tv_see_code)).setText(company.getCompanyCode());
        ((TextView) findViewById(R.id.tv_see_shortname)).setText(company.getSortName());
        ((TextView) findViewById(R.id.tv_see_targetstep)).setText(String.valueOf(company.getTargetStep()));
        ((TextView) findViewById(R.id.tv_see_area)).setText(company.getAreaName());
        ((TextView) findViewById(R.id.tv_see_industry)).setText(company.getIndustryName());
    }

    @Override
    public void initTitle() {
        setTitle("我的公司");
        // Called with no label, unlike the other screens; the click on left_iv_click is handled in
        // onClick below.
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every view; this screen then closes itself when the left
        // control is clicked.
        if (v.getId() == R.id.left_iv_click) {
            finish();
        }
    }
}
