/*
 * Chooses in initView between the layout's built-in guide and its WebView, based on the
 * productDesc extra. It also wires a button that opens the system's app-details settings page for
 * this package.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

/**
 * 计步更准: how to keep step counting running in the background, with a way to the app's system
 * settings. Opened like the H5 pages (extras productDesc and title); a non-empty productDesc is
 * loaded as a page instead of the built-in guide.
 */
public class AndroidPermissionsSetActivity extends BaseActivity {

    @Override
    public int setRootViewId() {
        return R.layout.activity_android_permissions_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String productDesc = getIntent().getStringExtra("productDesc");
        // The settings listener is attached before the branch, so it is set whether or not the
        // guide is hidden.
        findViewById(R.id.tv_open_settings).setOnClickListener(this);
        // TextUtils.isEmpty treats null and "" the same, so a missing or empty extra keeps the
        // guide.
        if (!TextUtils.isEmpty(productDesc)) {
            findViewById(R.id.layout_guide).setVisibility(View.GONE);
            WebView webView = (WebView) findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
            // JavaScript is enabled for the loaded page; no WebViewClient is set, so link handling
            // follows WebView's defaults.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(productDesc);
        }
    }

    @Override
    public void initTitle() {
        String title = getIntent().getStringExtra("title");
        // Only a null title falls back to the fixed label; an empty string is used as given.
        setTitle(title != null ? title : "计步更准");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_open_settings:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens the details page of this app rather than a general
                // settings list.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
        }
    }
}
