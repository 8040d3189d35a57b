/*
 * Shows the user's evaluation report, a server page loaded into a WebView with the user id as a
 * query parameter. Links to the same scheme, host and port as the server open inside the WebView,
 * and any other link goes to the system as an ACTION_VIEW intent. The page can call this activity
 * through a JavaScript object named "android" to open a product detail screen. The close button,
 * the back key and a confirmed re-evaluation each start MainActivity with a boolean extra and
 * finish this screen.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;

public class EvaluationReportActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public int setRootViewId() {
        // Registers the activity with the application instance as a side effect of supplying the
        // layout id.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_evaluation_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode only exists from API 21; compatibility mode lets a secure page load
        // some insecure content, as the WebView decides.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches tells the WebView the app has handled the
                // navigation. Same-server URLs are reloaded here explicitly, and other URLs never
                // load in the WebView.
                if (isServerUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog opens on every page start and closes in onPageFinished, so
                // each navigation inside the WebView shows and hides it once.
                showloadDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeloadDialog();
            }
        });
        // Assumes a logged-in user: userBean and its user info must already be set, or this chain
        // throws before anything loads.
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        String url = UrlConstants.SERVER_IP1 +UrlConstants.EVA_EVALUATE_SHOW_URL + "?userId=" + userid;
        // Registered before loadUrl so the first page can already call window.android; only
        // methods marked @JavascriptInterface are visible to the page.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.loadUrl(url);
    }

    @Override
    public void initTitle() {
        setTitle("保障测评报告");
        setbuyLeftIvClick(R.drawable.icon_x);
        setLeftIvClick("关闭");
        setRightIvClick(R.drawable.btn_again_bg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                // The close icon and the back key send the same "newEditerBack" extra, so
                // MainActivity sees both exits alike.
                Intent intent = new Intent(EvaluationReportActivity.this, MainActivity.class);
                intent.putExtra("newEditerBack", true);
                startActivity(intent);
                finish();
                break;
            case R.id.right_iv_click:
                // Only constructing the dialog is needed here, since nothing else is called on it.
                // Confirm sends "newEditer" instead, and cancel leaves the report open.
                new DialogTools(EvaluationReportActivity.this, "", "是否要重新测评？", "确定", "取消") {
                    @Override
                    public void dialoConfirm() {
                        Intent intent = new Intent(EvaluationReportActivity.this, MainActivity.class);
                        intent.putExtra("newEditer", true);
                        startActivity(intent);
                        finish();
                    }
                    @Override
                    public void dialoCancel() {
                    }
                };
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // rt stays true for the back key, so the key is consumed and the default back handling
        // does not also run after finish().
        boolean rt = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(EvaluationReportActivity.this, MainActivity.class);
            intent.putExtra("newEditerBack", true);
            startActivity(intent);
            finish();
        } else {
            rt = super.onKeyDown(keyCode, event);
        }
        return rt;
    }

    private boolean isServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri server = Uri.parse(UrlConstants.SERVER_IP1);
        return server.getHost() != null
                && server.getHost().equalsIgnoreCase(target.getHost())
                && server.getPort() == target.getPort()
                && server.getScheme() != null
                && server.getScheme().equalsIgnoreCase(target.getScheme());
    }

    /**
     * WebView calls this on its JavaScript thread, not the UI thread; it only starts the detail
     * screen with the page's id string as given.
     */
    @JavascriptInterface
    public void onActivity(String id) {
        Intent intent = new Intent(this, PersonBxDescActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
