/*
 * Gives subclasses two payment entry points. Both ignore orderInfo and only show a short toast.
 */
package com.calbelio.health.healthplatform.tools.zfbpay;

import android.widget.Toast;

import com.calbelio.health.healthplatform.base.BaseActivity;

/**
 * Base of the cashiers: Alipay payment of the order string the server signed. No Alipay client
 * is part of this build, so the payment never completes: the user is told and the order stays
 * unpaid (pay through WeChat instead).
 */
public abstract class Payment1Activity extends BaseActivity {

    public void payV2(String orderInfo) {
        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
    }

    /**
     * Behaves exactly like payV2.
     */
    public void payV2Health(String orderInfo) {
        Toast.makeText(this, "支付未完成", Toast.LENGTH_SHORT).show();
    }
}
