// Stand-in for the Umeng share SDK (sharing through its maker's server and the social apps): a
// share thumbnail, either an image URL or a drawable of the app.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    /** The image URL, or null for a drawable. */
    public String getUrl() {
        return url;
    }

    /** The drawable id, or 0 for a URL. */
    public int getResId() {
        return resId;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
