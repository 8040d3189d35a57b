/*
 * Loads the url extra under the titleString extra and shares without any server call. The title,
 * desc, fileUrl and imgUrl extras are read from the launching intent and passed to umengShare.
 */
package com.calbelio.health.healthplatform.activity.Html;

import android.content.Intent;
import android.os.Bundle;

import com.calbelio.health.healthplatform.R;

/**
 * 描述：推送打开的活动页，分享内容随推送一起到达
 */
public class NotificationH5Activity extends WebPageActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        loadPage(getIntent().getStringExtra("url"));
    }

    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        // The header text comes from titleString, while the share title comes from the separate
        // title extra.
        setTitle(getIntent().getStringExtra("titleString"));
        setRightIvClick(R.drawable.icon_share_black);
    }

    @Override
    protected void share() {
        Intent intent = getIntent();
        umengShare(intent.getStringExtra("title"), intent.getStringExtra("desc"),
                intent.getStringExtra("fileUrl"), intent.getStringExtra("imgUrl"));
    }
}
