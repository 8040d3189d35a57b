/*
 * Shared base for the H5 screens. Subclasses call loadPage from initView; it sets up the WebView,
 * shows a loading dialog with showCont during each page load and exposes the activity to scripts
 * as android. All sharing goes through share(), reached from the right title icon or from the
 * page's onShare call. Subclasses override share(), usually by calling requestShare, which fetches
 * share content and passes it to umengShare.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.WzShareBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;

import java.util.Map;

/**
 * 描述：H5页面的公共部分（同 H5Activity）：WebView 设置、js 接口 android、服务器返回的分享内容
 */
public abstract class WebPageActivity extends BaseActivity {
    /**
     * Assigned only inside loadPage, so it is null until a subclass calls it.
     */
    protected WebView mWebView;
    /**
     * Text for the loading dialog; a subclass must set it before loadPage, and it is read at every
     * page start.
     */
    protected String showCont = "";

    @Override
    public int setRootViewId() {
        return R.layout.activity_h5;
    }

    protected void loadPage(String url) {
        mWebView = (WebView) findViewById(R.id.webView);
        // setMixedContentMode exists from API 21; compatibility mode lets an https page load some
        // http resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings websettings = mWebView.getSettings();
        websettings.setBuiltInZoomControls(true);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps every followed link inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, followed links included, opens the dialog, and onPageFinished
                // closes it.
                showloadDialog(showCont);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeloadDialog();
            }
        });
        // Registered before loadUrl so that the first page loaded can already see the android
        // object.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.loadUrl(url);
    }

    /**
     * js 调用 native：关闭页面
     */
    @JavascriptInterface
    public void onBackActivity() {
        finish();
    }

    /**
     * js 调用 native：分享本页（页面里的“分享”按钮）
     */
    @JavascriptInterface
    public void onShare() {
        // Bridge calls run on a WebView thread, so share() is posted to the UI thread before it
        // touches dialogs or views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share();
            }
        });
    }

    /**
     * 分享本页；没有分享的页面不做处理
     */
    protected void share() {
    }

    /**
     * 向服务器取分享内容，然后打开分享面板
     */
    protected void requestShare(String url, Map<String, String> maps) {
        // Both callbacks close this dialog.
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                WzShareBean bean = new Gson().fromJson(jsonString, WzShareBean.class);
                // The code is compared as the string "0"; any other value shows the server's
                // message instead of sharing.
                if ("0".equals(bean.getCode())) {
                    WzShareBean.ShareBean s = bean.getShare();
                    umengShare(s.getTitle(), s.getDesc(), s.getFileUrl(), s.getImgUrl());
                } else {
                    Toast.makeText(WebPageActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(WebPageActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.right_iv_click:
                // Runs share() on every screen, including those that do not override it, where the
                // tap does nothing.
                share();
                break;
        }
    }
}
