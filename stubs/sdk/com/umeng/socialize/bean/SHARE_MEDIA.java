// Stand-in for the Umeng share SDK (sharing through its maker's server and the social apps): the platforms the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms.
     */
    WEIXIN_CIRCLE, WEIXIN, QQ, SINA
}
