/*
 * Static getters for the version name, API level, device model and Android id. Each one reads the
 * platform state again on every call.
 */
package com.calbelio.health.healthplatform.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and app facts sent with requests.
 */
public class SystemData {

    /** The app's version name, sent as "appVersion". */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get an empty string, never null.
            return "";
        }
    }

    public static String getSDKVersion() {
        // Returns the API level as a decimal string, for example "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** A device identifier; the IMEI is not readable by apps, so the Android id stands for it. */
    public static String getIMEI(Context context) {
        // The value comes from the secure settings provider through this context's resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
