/*
 * Static accessors over the private step_data file. The count and its date are separate keys, so
 * moving to a new day means writing both.
 */
package com.calbelio.health.healthplatform.tools.steptools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 当天步数及其日期(yyyy-MM-dd)，存在SharedPreferences里，重启后仍在。
 */
public class StepUtils {
    private static final String FILE = "step_data";
    private static final String KEY_STEP = "step";
    private static final String KEY_DATE = "today";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static int getStep(Context context) {
        // Returns 0 when no count has been stored.
        return prefs(context).getInt(KEY_STEP, 0);
    }

    public static void setStep(Context context, int step) {
        // commit writes synchronously before returning, so the value is on disk once this call
        // ends.
        prefs(context).edit().putInt(KEY_STEP, step).commit();
    }

    /** 记录步数的日期，没有记录时为"" */
    public static String getTodaytime(Context context) {
        return prefs(context).getString(KEY_DATE, "");
    }

    public static void setTodaytime(Context context, String date) {
        prefs(context).edit().putString(KEY_DATE, date).commit();
    }
}
