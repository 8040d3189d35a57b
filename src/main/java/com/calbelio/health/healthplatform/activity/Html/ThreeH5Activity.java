/*
 * Loads the productDesc extra through WebPageActivity under a fixed header; it does not override
 * share(), so no share action is offered.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.os.Bundle;

/**
 * 描述：已购买的健康服务页，extra productDesc
 */
public class ThreeH5Activity extends WebPageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        loadPage(getIntent().getStringExtra("productDesc"));
    }

    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setTitle("健康服务");
    }
}
