package com.calbelio.health.healthplatform.keepAlive.authenticator;

/**
 *
 * 常量
 */
public class Constants {

    /** 账号类型，与res/xml/authenticator.xml一致 */
    public static final String ACCOUNT_TYPE = "com.calbelio.health.healthplatform";
}
