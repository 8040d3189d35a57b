/*
 * Carries only a status code and message, nothing else; code is 0 if unset.
 */
package com.calbelio.health.healthplatform.bean;

/** Reply to saving today's steps (POST /user/hikingData). */
public class SaveStepBackBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
