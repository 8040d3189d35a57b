/*
 * Two static helpers an activity calls on its own window: one makes the status bar transparent,
 * the other switches its icons to the dark style.
 */
package com.calbelio.health.healthplatform.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar look: transparent, and dark icons on a light bar.
 */
public class StatusBarUtil {

    public static void transparencyBar(Activity activity) {
        // Translucent status is cleared and bar-background drawing is enabled first, because
        // setStatusBarColor takes effect only in that state.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so other system-UI flags already set stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
