/*
 * Reports whether external storage is currently mounted by comparing the platform's storage state
 * string against MEDIA_MOUNTED.
 */
package com.calbelio.health.healthplatform.tools;

import android.os.Environment;

public class APPTools {
    //sd卡是否可用
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
