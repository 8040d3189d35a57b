/*
 * Keeps one process-wide fragment whose WebView shows an address passed in from outside through
 * load(String). The address may arrive before the view exists, so load stores it in url. The
 * private load() acts only once mWebView is set, and it is tried again in initData and on every
 * resume. loaded remembers the last address sent, so repeated calls with the same url do not
 * reload the page. Page scripts can call onShare through the android bridge; that fetches share
 * content for the user and opens umengShare.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.WzShareBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：团险页第一页的 H5 页（地址随团险列表一起返回）
 */
public class TwoH5Fragment extends BaseFragment {
    /**
     * getInstance returns this same object every time while the class stays loaded, so the stored
     * url outlives the fragment's view.
     */
    private static TwoH5Fragment instance;
    private WebView mWebView;
    private String url = "";
    private String loaded = "";

    public static TwoH5Fragment getInstance() {
        if (instance == null) {
            instance = new TwoH5Fragment();
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_h5;
    }

    @Override
    protected void initView(View rootView) {
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        WebSettings websettings = mWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every followed link loads in this same WebView instead of being handed to
                // another app.
                view.loadUrl(url);
                return true;
            }
        });
        // Exposes this fragment's @JavascriptInterface methods to page scripts under the name
        // android.
        mWebView.addJavascriptInterface(this, "android");
        // Cleared for each new view, so a fresh WebView loads the stored url even if the previous
        // view had already shown it.
        loaded = "";
    }

    @Override
    protected void initData() {
        load();
    }

    /**
     * 地址随团险列表返回（同时写入 TwoTeamFragment.url），这里在地址变化时加载
     */
    public void load(String url) {
        // Stored first, so a call made before initView is not lost; the private load() picks it up
        // once the view exists.
        this.url = url;
        load();
    }

    private void load() {
        // Skips when there is no view yet, when url is null or empty, or when url equals the last
        // loaded address; calling load("x") twice loads x only once.
        if (mWebView != null && url != null && !url.isEmpty() && !url.equals(loaded)) {
            loaded = url;
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tries again on resume in case load(String) ran while the view did not exist.
        load();
    }

    /**
     * js 调用 native：分享本页
     */
    @JavascriptInterface
    public void onShare() {
        // JavaScript bridge calls arrive off the main thread, so the share work is posted to the
        // UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                share();
            }
        });
    }

    private void share() {
        // Stops when goLogin returns false.
        if (!goLogin()) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        HttpUtil.requestGet(UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_NEW_WELFARE_URL, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                WzShareBean bean = new Gson().fromJson(jsonString, WzShareBean.class);
                // The code is compared as the string "0"; any other value shows the server's
                // message.
                if ("0".equals(bean.getCode())) {
                    WzShareBean.ShareBean s = bean.getShare();
                    umengShare(s.getTitle(), s.getDesc(), s.getFileUrl(), s.getImgUrl());
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(getActivity(), response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
