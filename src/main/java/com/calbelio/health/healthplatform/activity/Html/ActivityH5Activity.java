/*
 * Shows the page from the url extra under the title extra, with a share icon on the right. When
 * goLogin allows, share asks SHARE_SHARE_KHB_WELFARE_URL on SERVER_IP1 for content keyed by the
 * user id, through WebPageActivity.requestShare.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.os.Bundle;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：活动页（悬浮按钮进入），extras title、url
 */
public class ActivityH5Activity extends WebPageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        // loadPage in the base class sets up the WebView and then loads this address.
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
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
            requestShare(UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_KHB_WELFARE_URL, maps);
        }
    }
}
