/*
 * Gson target for the server's reply to a WeChat pay request. code and message give the outcome,
 * and the rest are the signed prepay fields. Gson fills the fields, and they are only read through
 * getters.
 */
package com.calbelio.health.healthplatform.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the WeChat pay calls: the prepay order the server signed, copied into a PayReq.
 */
public class WxBean {

    private int code;
    private String message;
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto the field pack.
     */
    @SerializedName("package")
    private String pack;
    private String sign;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPack() {
        return pack;
    }

    public String getSign() {
        return sign;
    }
}
