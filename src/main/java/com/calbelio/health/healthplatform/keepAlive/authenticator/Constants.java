package com.calbelio.health.healthplatform.keepAlive.authenticator;

/**
 *
 * 常量
 */
public class Constants {


}
