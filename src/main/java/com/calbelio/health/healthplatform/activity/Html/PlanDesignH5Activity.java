/*
 * Loads the productDesc extra with WebPageActivity's shared setup, with a close-style left button
 * and no share action.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.os.Bundle;

import com.calbelio.health.healthplatform.R;

/**
 * 描述：合作保险公司的购买页，extras productDesc、title（保险购买）
 */
public class PlanDesignH5Activity extends WebPageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // Set before loadPage, so the loading dialog shown at each page start carries this text.
        showCont = "即将进入合作保险公司页面";
        loadPage(getIntent().getStringExtra("productDesc"));
    }

    @Override
    public void initTitle() {
        setbuyLeftIvClick(R.drawable.icon_x);
        setLeftIvClick("关闭");
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : "保险购买");
    }
}
