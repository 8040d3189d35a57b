/*
 * Shows a web page in a WebView, loading the URL passed as the "productDesc" extra, and serves as
 * the shared page for notices, clauses and purchases. initTitle sets the title and, from it, the
 * loading text. The WebViewClient shows that text in a loading dialog while each page loads and
 * closes it when the page finishes. Links stay inside the WebView, and page JavaScript can close
 * the activity through the "android" bridge.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

/**
 * 描述：H5详情 通用
 */
public class H5Activity extends BaseActivity {
    private Intent intent;
    private String productDesc;
    private WebView mWebView;
    /**
     * Set in initTitle and read in every onPageStarted. The text is non-empty only for the "保险购买"
     * title.
     */
    private String showCont;

    @Override
    public int setRootViewId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent = getIntent();
        //接收domainUrl地址
        productDesc = intent.getStringExtra("productDesc");

        mWebView = (WebView) findViewById(R.id.webView);
        // From API 21 the mixed content mode exists; compatibility mode lets an https page load
        // some http sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings websettings = mWebView.getSettings();
        websettings.setBuiltInZoomControls(true);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//webview适配屏幕
        // A wide viewport together with overview mode makes the page start zoomed out to fit the
        // screen width.
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);

        websettings.setSavePassword(true);
        websettings.setSaveFormData(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setGeolocationEnabled(true);//启用地理定位
        websettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");//设置定位的数据库路径
        websettings.setDomStorageEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true marks the
                // navigation as handled, so no external browser opens.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //网页开始加载时显示加载框
                showloadDialog(showCont);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeloadDialog();
            }
        });
        // Exposes this activity to page scripts as "android". From API 17 only methods annotated
        // with @JavascriptInterface can be called, here onBackActivity.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.loadUrl(productDesc);
    }

    /**
     * js 调用  native
     * onBackActivity
     */
    @JavascriptInterface
    public void onBackActivity() {
        finish();
    }

    @Override
    public void initTitle() {
        String titlestr = getIntent().getStringExtra("title");
        // Putting the constant first keeps the comparison from failing on a null title. The
        // purchase title gets a close icon, a "关闭" label and a loading message.
        if("保险购买".equals(titlestr)){
            setbuyLeftIvClick(R.drawable.icon_x);
            setLeftIvClick("关闭");
            showCont = "即将进入合作保险公司页面";
        }else{
            setLeftIvClick("返回");
            showCont = "";
        }

        // Without a "title" extra the page falls back to "新健保".
        if(titlestr!=null){
            setTitle(titlestr);
        }else {
            setTitle("新健保");
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

}
