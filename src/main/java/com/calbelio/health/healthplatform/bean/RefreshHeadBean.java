/*
 * Carries only a status code and message, with no payload; code reads 0 when unset.
 */
package com.calbelio.health.healthplatform.bean;

/** Declared as a field type of the dashboard only. */
public class RefreshHeadBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
