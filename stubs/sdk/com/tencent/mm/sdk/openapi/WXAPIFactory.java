// Stand-in for the WeChat SDK (payment through the WeChat app and its maker's server).
// It answers unpaid: sendReq only records the request and nothing ever reports a payment. Only a
// test, by calling answerPaid, makes it answer "paid" the way WeChat would: by starting the app's
// <package>.wxapi.WXPayEntryActivity with an Intent that handleIntent turns into a PayResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";
    private static final String EXTRA_EXT_DATA = "wxapi_ext_data";

    /** The last request sent and not yet answered, or null (for tests). */
    public static BaseReq lastRequest;

    /**
     * Context and appId are ignored; each call gives a new Api, and every Api shares the static
     * lastRequest.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api();
    }

    /**
     * Test only: answers the last PayReq as paid. Starts the app's WXPayEntryActivity with the
     * answer and returns that Intent.
     */
    public static Intent answerPaid(Context context) {
        if (!(lastRequest instanceof PayReq)) {
            throw new IllegalStateException("no payment request to answer");
        }
        PayReq req = (PayReq) lastRequest;
        lastRequest = null;
        String pkg = context.getPackageName();
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                .putExtra(EXTRA_PREPAY_ID, req.prepayId)
                .putExtra(EXTRA_EXT_DATA, req.extData);
        context.startActivity(intent);
        return intent;
    }

    private static class Api implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            lastRequest = req;
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            // This always builds a PayResp and never calls onReq, whereas WeChat's SDK builds
            // whichever answer type the Intent names and also passes WeChat's own requests to
            // onReq.
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }
}
