/*
 * Carries only a code and a message, both Strings.
 */
package com.calbelio.health.healthplatform.bean;

/**
 * 能否申请加入公司
 */
public class IsJoinCompanyBean {

    /**
     * The code is a String here, unlike the int codes of most beans, so compare it with equals,
     * not ==.
     */
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
