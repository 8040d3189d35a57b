// Stand-in for the WeChat SDK (payment through the WeChat app and its maker's server): the request type of a payment.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
