// Stand-in for the Umeng share SDK (sharing through its maker's server and the social apps): open()
// shares nothing; it records the page in lastShared and answers the callback as if the first
// offered platform had shared it.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The page of the last open() (title, description, link, thumb), for tests. */
    public static UMWeb lastShared;

    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;

    /**
     * The activity is ignored in this stub; Umeng's ShareAction uses it to show the share board
     * and start the platform app.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        lastShared = web;
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        if (listener != null) {
            listener.onStart(platform);
            listener.onResult(platform);
        }
    }
}
