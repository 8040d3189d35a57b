// Stand-in for the WeChat SDK (payment through the WeChat app and its maker's server): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
