// Stand-in for the Baidu Mobile Statistics SDK (analytics sent to its maker's server): no-ops, lets the app run.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
    }
}
