/*
 * Receives WeChat's payment result through the intent the activity is opened or reopened with. A
 * failed or cancelled payment only shows a toast and closes the page. A successful one posts
 * userId, the static orderId and a health or team type to the server. On reply code 0 the matching
 * success page starts; otherwise the server's message is shown. The page closes after every
 * outcome.
 */
package com.calbelio.health.healthplatform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySuccessOrderActivity;
import com.calbelio.health.healthplatform.activity.paySuccessPage.HealthSuccessOrderActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat opens this page with the result of a payment. Paid: the server is asked to sync the
 * order, then the success page opens (the health one when the cashier was the health cashier, else
 * the group-buy one with the order's group from the sync reply).
 * Not paid: a toast, and the user is back at the cashier with the order still unpaid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The order being paid, set by the cashier right before it calls WeChat. */
    public static String orderId;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent returns false for an intent it cannot handle, and the page then closes with
        // nothing shown.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest reply when WeChat reopens a page that is still
        // open.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Only replies are handled; requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // Cancel gets its own toast and every other error code gets the failure toast; no
            // request is sent in either case.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "支付已取消" : "支付失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Any pay_type other than "health" is sent and handled as a team order.
        final boolean health = "health".equals(BaseApplication.pay_type);
        Map<String, String> map = new HashMap<>();
        // A logged-in user is required, because userBean and its user info are read without
        // checks.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("orderId", orderId);
        map.put("type", health ? "health" : "team");
        HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.WX_UPDATE_ORDER_STATE_URL, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    if (json.getInt("code") == 0) {
                        Intent intent = new Intent();
                        if (health) {
                            intent.setClass(WXPayEntryActivity.this, HealthSuccessOrderActivity.class);
                        } else {
                            intent.setClass(WXPayEntryActivity.this, BulkBuySuccessOrderActivity.class);
                            // The group-buy page gets state, count and insuranceId from the reply.
                            // If any of them is missing, getString or getInt throws, the catch
                            // prints it, and no page starts.
                            intent.putExtra("state", json.getString("state"));
                            intent.putExtra("count", json.getInt("count"));
                            intent.putExtra("insuranceId", json.getString("insuranceId"));
                        }
                        BaseApplication.getInstance().exit();
                        startActivity(intent);
                    } else {
                        Toast.makeText(WXPayEntryActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on success, on a server error code and after a JSON error, so this page
                // does not stay open behind the result.
                finish();
            }

            @Override
            public void onFailure(String response) {
                // The failure response text is shown as it is.
                Toast.makeText(WXPayEntryActivity.this, response, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
