/*
 * Loads the url extra under the title extra. When goLogin allows, it shares through requestShare
 * on SHARE_COMMONSHARE_URL, sending both the page's id extra and the user id.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.os.Bundle;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：可分享的广告页（轮播图类型 6），extras id、url、title
 */
public class ShareH5Activity extends WebPageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        loadPage(getIntent().getStringExtra("url"));
    }

    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setTitle(getIntent().getStringExtra("title"));
        setRightIvClick(R.drawable.icon_share_black);
    }

    @Override
    protected void share() {
        if (goLogin()) {
            Map<String, String> maps = new HashMap<>();
            // The id extra is sent unchanged, alongside the user id.
            maps.put("id", getIntent().getStringExtra("id"));
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
            requestShare(UrlConstants.SERVER_IP1 + UrlConstants.SHARE_COMMONSHARE_URL, maps);
        }
    }
}
