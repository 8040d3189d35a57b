/*
 * Loads a fixed page path on SERVER_IP1, so the page follows whichever server SwitchIPActivity
 * last chose.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.os.Bundle;

import com.calbelio.health.healthplatform.net.UrlConstants;

/**
 * 描述：选择保险的页面（个险保单进入），页面由服务器提供
 */
public class SelectBxH5Activity extends WebPageActivity {
    /**
     * A public, non-final path that is appended to SERVER_IP1 when the page loads.
     */
    public static String SELECT_BX_URL = "/h5/page?name=selectBx";

    @Override
    public void initView(Bundle savedInstanceState) {
        loadPage(UrlConstants.SERVER_IP1 + SELECT_BX_URL);
    }

    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setTitle("选择保险");
    }
}
