// Stand-in for the Umeng share SDK (sharing through its maker's server and the social apps): no-ops, lets the app run.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void release() {
    }

    /**
     * Empty in this stub; Umeng routes the result to the share callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
