/*
 * Shows the installed app's version name on the about screen, formatted as "V" plus the version
 * name plus "版本". The page title is "关于我们", and the left title button closes the screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

public class AboutMeAcitivy extends BaseActivity {
    private TextView tv_edition;

    @Override
    public int setRootViewId() {
        return R.layout.activity_about_me;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_edition =(TextView)findViewById(R.id.tv_edition);
        tv_edition.setText(getVersion());
    }
//获取APK程序版本号
    public String getVersion() {
        // The package manager looks up this app's own package with flags 0. For example, a
        // versionName of 1.2.3 gives "V1.2.3版本".
        String version = "";
        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
            version = "V" + version +"版本";

        } catch (Exception e) {
            e.printStackTrace();
            // If the lookup throws, the fixed text "V0.1版本" is shown instead, so the TextView
            // always gets a value.
            version = "V0.1"+"版本";
        }

        return version;

    }
    @Override
    public void initTitle() {
        setTitle("关于我们");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                // The back button in the title bar only finishes this activity.
                finish();
                break;
        }
    }
}
