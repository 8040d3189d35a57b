/*
 * Shows a web page in a WebView, loading the URL from the launching intent; links on that URL's
 * host open in place and links to other hosts go to the system. Page scripts call the activity
 * through the "android" bridge to open product detail, consulting or purchase screens. When no
 * user is stored in BaseApplication, those calls open login instead. The share button fetches
 * share data from the server using the id extra and a tag chosen from the flag extra, stores it in
 * the app_ fields, then passes them to umengShare. The back key and the left title button both
 * step back through web history before finishing.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.Html.PlanDesignH5Activity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.WzShareBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class TeacherOtherActivity extends BaseActivity implements View.OnLongClickListener {

    private String id;
    public String app_title;
    public String app_description;
    public String app_imgUrl;
    protected String app_targetUrl;
    /**
     * Read from the "flag" extra: 0, the default when absent, gives tag "teach", 1 gives "show",
     * and any other value, such as 2, gives "referral".
     */
    private int flag;
    private WebView mWebView;
    private String tag;
    /**
     * Host of the starting URL, or null when no "url" extra was passed. equalsIgnoreCase(null) is
     * false, so with a null host every clicked link goes to an external handler.
     */
    private String mHost;


    @Override
    public int setRootViewId() {
        // Registers this activity with the application each time the layout id is requested.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_evaluation_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings websettings = mWebView.getSettings();
        //允许http/https混合加载
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http subresources. Older versions
            // skip the call.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        websettings.setBuiltInZoomControls(true);  //显示放大缩小
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局。
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setSavePassword(true);
        websettings.setSaveFormData(true);// 保存表单数据。
        websettings.setJavaScriptEnabled(true);  //允许使用javascript
        websettings.setGeolocationEnabled(true);  //启用地理定位
        //设置定位的数据库路径
        websettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        //启用DOM存储
        websettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            // Both branches return true, so the WebView never navigates by itself. A same-host
            // link, in any letter case, is reloaded here, and every other URL is offered to the
            // system.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (host != null && host.equalsIgnoreCase(mHost)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    TeacherOtherActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.w("TeacherOtherActivity", "no handler for url");
                }
                return true;
            }
        });

        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 0) {
            tag = "teach";
        } else if (flag == 1) {
            tag = "show";
        } else {
            tag = "referral";
        }

        String url = getIntent().getStringExtra("url");
        // Computed before loadUrl, so redirects during the first load are already compared against
        // the starting host.
        mHost = url == null ? null : Uri.parse(url).getHost();
        //推荐页跳入需要id
        id = getIntent().getStringExtra("id");
        //webview与js交互代码
        mWebView.addJavascriptInterface(this, "android");
        // Runs after the client and the bridge are set, so the first page already uses them.
        mWebView.loadUrl(url);
        mWebView.setOnLongClickListener(this);
    }

    @Override
    public void initTitle() {

        String title = getIntent().getStringExtra("title");
        setTitle(title);
        setLeftIvClick("返回");
        setRightIvClick(R.drawable.icon_share_black);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                // The left title button behaves like the back key in onKeyDown.
                if (mWebView.canGoBack())
                    mWebView.goBack();//返回上一页面
                else {
                    finish();
                }
                break;
            case R.id.right_iv_click:
//             未登录进入登陆
                if (BaseApplication.userBean == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Only a logged-in user fetches share data; otherwise the tap just opens
                    // login.
                    getshareRecord();
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true so the back key is always consumed here, whether it goes back in history
        // or finishes.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //如果返回键按下
            if (mWebView.canGoBack())
                mWebView.goBack();//返回上一页面
            else {
                finish();
            }

        } else
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    /**
     * The id comes from page script, not from this activity's id field, and is forwarded unchanged
     * as the "id" extra.
     */
    @JavascriptInterface
    public void onActivity(String id) {
        Intent intent = new Intent(this, PersonBxDescActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    @JavascriptInterface
    public void consultingFunc() {
        if (BaseApplication.userBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ChartServiceListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The page-supplied url is passed as "productDesc" to the purchase screen.
     */
    @JavascriptInterface
    public void buyInsFunc(String url) {
        if (BaseApplication.userBean == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PlanDesignH5Activity.class);
            intent.putExtra("productDesc", url);
            intent.putExtra("title", "保险购买");
            startActivity(intent);
        }
    }

    /**
     * Hands the stored user's id back to page script as a return value.
     */
    @JavascriptInterface
    public String getUserId_2() {
        return BaseApplication.userBean.getUserInfo().getUserId();
    }

    /**
     * Uses whatever the app_ fields hold. In the code shown, it is called only after a successful
     * share fetch has filled them.
     */
    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press to the WebView's default handling.
        return false;
    }

    //    获取分享内容
    private void getshareRecord() {
        // The dialog is closed in both onSuccess and onFailure.
        showloadDialog();

        Map<String, String> maps = new HashMap<>();
        // id is null when the activity was started without an "id" extra.
        maps.put("id", id);
        maps.put("tag", tag);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_ARTICLE_URL;
        HttpUtil.requestGet(path, maps, new RequestListenter() {
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                closeloadDialog();
                Gson gson = new Gson();
                WzShareBean bean = gson.fromJson(jsonString, WzShareBean.class);
                code = bean.getCode();
                message = bean.getMessage();
                // Code "0" marks success. An empty description is replaced with the placeholder
                // "描述" before sharing, while a null one is not checked.
                if (code.equals("0")) {
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_imgUrl = bean.getShare().getImgUrl();
                    if (app_description.isEmpty()) {
                        app_description = "描述";
                    }
                    app_targetUrl = bean.getShare().getFileUrl();
                    for_share();

                } else {
                    // A non-zero code shows the server's message as a short toast, and nothing is
                    // shared.
                    Toast.makeText(TeacherOtherActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

                // On failure the dialog closes with no message shown, and the app_ fields keep
                // their earlier values.
                closeloadDialog();
            }
        });
    }
}
