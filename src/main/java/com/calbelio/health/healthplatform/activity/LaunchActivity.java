/*
 * Sends the launcher to MainActivity only when the FIRST_LOGIN_APP preference holds the string
 * "false", and to GuideActivity otherwise, including when it was never written. It then finishes,
 * so pressing back from either screen does not return here.
 */
package com.calbelio.health.healthplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calbelio.health.healthplatform.app.Constant;

/**
 * The launcher: the first-run guide until GuideActivity marks it seen, the main screen after.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String firstApp = getSharedPreferences(Constant.FIRST_LOGIN_APP, MODE_PRIVATE)
                .getString(Constant.FIRST_LOGIN_APP, null);
        startActivity(new Intent(this, "false".equals(firstApp) ? MainActivity.class : GuideActivity.class));
        finish();
    }
}
