/*
 * Shows a checkout screen for a health product order and starts payment for it through the WeChat
 * SDK or the inherited payV2Health flow. initView reads the order details from the launching
 * intent, then getData sends them to the server. The reply fills in the order number, price,
 * discount and amount due, and stores the server's order id in payOrderId. The two payment buttons
 * send payOrderId, type and productId to separate endpoints and hand the returned payment data to
 * the matching SDK call. Leaving the screen by the back key or the title arrow only goes through a
 * confirmation dialog.
 */
package com.calbelio.health.healthplatform.activity.pay;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.bean.TeamPlicyDescBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.tools.zfbpay.Payment1Activity;
import com.calbelio.health.healthplatform.wxapi.WXPayEntryActivity;
import com.calbelio.health.healthplatform.wxapi.WxBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCashierActivity extends Payment1Activity {

    private RelativeLayout goto_wx;
    private RelativeLayout goto_zfb;
    /**
     * Taken from the intent's "type" extra and sent unchanged with the save request and with both
     * payment requests.
     */
    private String type = "";
    private IWXAPI api;
    /**
     * Stays empty until getData gets a success reply, so a payment button tapped before then sends
     * an empty orderId.
     */
    private String payOrderId = "";

    private TextView tv_pay_order_num;
    private TextView tv_order_name;
    private TextView tv_price;
    private TextView tv_discount;
    private TextView tv_pay_price;
    private String productId = "";
    private String orderId = "";
    private FindTeamInsuranceByIdBean bean;
    private TeamPlicyDescBean teamPlicyDescBean;

    private String insId = "";
    /**
     * code, message and orderInfo are written by the getzfborder callback, not by getData, which
     * uses its own local code.
     */
    private int code;
    private String message;
    private String orderInfo;
    private String orderName = "";

    @Override
    public int setRootViewId() {
        // Registering here puts this activity in the application's activity tracking before the
        // layout is inflated.
        BaseApplication.getInstance().addActivity(this);
        // Static flag shared across screens; HealthSuccessOrderActivity resets it to an empty
        // string once the purchase page is reached.
        BaseApplication.pay_type = "health";
        return R.layout.activity_health_cashier;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // insId is read from the intent but is not sent in any of this screen's requests.
        insId = getIntent().getStringExtra("insId");
        goto_wx = (RelativeLayout) findViewById(R.id.goto_wx);
        goto_zfb = (RelativeLayout) findViewById(R.id.goto_zfb);
        goto_wx.setOnClickListener(this);
        goto_zfb.setOnClickListener(this);

        tv_pay_order_num = (TextView) findViewById(R.id.tv_pay_order_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);

        orderId = getIntent().getStringExtra("orderId");
        productId = getIntent().getStringExtra("productId");

        type = getIntent().getStringExtra("type");
        orderName = getIntent().getStringExtra("orderName");
        tv_order_name.setText(orderName);

        // The amount views start blank and are only filled by a success reply in getData, so on an
        // error reply they stay empty.
        tv_price.setText("");
        tv_pay_order_num.setText("");
        tv_discount.setText("");
        tv_pay_price.setText("");
        // Called last because its callback writes to the TextViews bound above.
        getData();

    }

    private void getData() {

        showH5Loding();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_SAVE_ORDER_URL;

        Map<String, String> maps = new HashMap<String, String>();
        // Needs a logged-in user, since the user id is read from the static userBean with no null
        // check.
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("appVersion", SystemData.getVersionCode(this));
        maps.put("mobileType", "android");


        maps.put("type", type);
        maps.put("productId", productId);
        maps.put("orderId", orderId);

        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {

                Log.d("=====", jsonString);

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    // Both 0 and 2003 count as success here; any other code shows the server's
                    // message as a toast and leaves the amounts blank.
                    if (0 == code || 2003 == code) {
                        String orderNo = jsonObject.getString("orderNo");//订单编号

                        Double price = jsonObject.getDouble("price");//价格
                        Double priceSale = jsonObject.getDouble("priceSale");//优惠金额
                        // This takes the server's orderId. It can differ from the intent's
                        // orderId, which is only sent on the save request.
                        payOrderId = jsonObject.getString("orderId");

                        tv_price.setText("" + price);
                        tv_pay_order_num.setText(orderNo);
                        tv_discount.setText("" + priceSale);
                        // The amount due is computed on the client as price minus the discount,
                        // for example price 100.0 and priceSale 20.0 give "80.0".
                        tv_pay_price.setText("" + (price - priceSale));
                    } else {
                        String msg = jsonObject.getString("message");
                        Toast.makeText(HealthCashierActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Placed after the try block so the loading view closes even when a field is
                // missing and a JSONException is thrown.
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });

    }

    @Override
    public void initTitle() {
        setTitle("收银台");
        setLeftIvClick("");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only adds this screen's own actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goto_wx:
                wxpay();
                break;
            case R.id.goto_zfb:
                getzfborder();
                break;

            // The title's back arrow gets the same confirmation dialog as the hardware back key
            // instead of closing the screen.
            case R.id.left_iv_click:
                dialogShow();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogShow();
            // super.onKeyDown is not called for the back key, so the superclass's back handling is
            // skipped and only the dialog is shown.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void wxpay() {
        // A new API object is created and registered on every tap of the WeChat button.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        showloadDialog();

        String url = UrlConstants.SERVER_IP4 + UrlConstants.PAY_HEALTH_ORDER_BY_WX_URL;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("orderId", payOrderId);
        map.put("type", type);
        map.put("productId", productId);
        // This uses a GET request, unlike the POST used by getData.
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                // The WeChat result handler syncs the order that is being paid: the saved one.
                WXPayEntryActivity.orderId = payOrderId;
                Gson gson = new Gson();
                WxBean bean = gson.fromJson(jsonString, WxBean.class);
                // Only code 0 builds a payment request; any other code shows the server's message.
                if (bean.getCode() == 0) {
                    // Each PayReq field is copied one to one from the server's reply, so the
                    // server supplies the prepay id, nonce, timestamp, package and signature.
                    PayReq req = new PayReq();
                    req.appId = bean.getAppid();
                    req.partnerId = bean.getMch_id();
                    req.prepayId = bean.getPrepay_id();
                    req.nonceStr = bean.getNonce_str();
                    req.timeStamp = bean.getTimestamp();
                    req.packageValue = bean.getPack();
                    req.sign = bean.getSign();
                    // Hands the request to the WeChat app; the outcome arrives later in
                    // WXPayEntryActivity, not in this callback.
                    api.sendReq(req);
                } else {
                    Toast.makeText(HealthCashierActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    private void dialogShow() {
        // The dialog asks whether to leave the checkout, warning that the order is cancelled after
        // 30 minutes, with a leave button and a continue-paying button.
        new DialogTools(this, "", "离开收银台,30分钟后您的订单将被取消,请确定是否离开", "确定离开", "继续支付") {
            @Override
            public void dialoConfirm() {
                // Confirming calls the application's exit() rather than finish(), so it reaches
                // beyond this one screen.
                BaseApplication.getInstance().exit();
            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    private void getzfborder() {
        showloadDialog();

        String path = UrlConstants.SERVER_IP4 + UrlConstants.PAY_HEALTH_ORDER_BY_ZFB_URL;

        Map<String, String> map = new HashMap<String, String>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("orderId", payOrderId);
        map.put("type", type);
        map.put("productId", productId);
        HttpUtil.requestGet(path, map, new RequestListenter() {

            // The parsed reply is kept in a field of the anonymous listener, not of the activity.
            JSONObject jsonObject;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                closeloadDialog();
                try {
                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getInt("code");
                    // message is read before code is checked, so a reply without it falls into the
                    // catch and no payment starts, even when code is 0.
                    message = jsonObject.getString("message");
                    if (code == 0) {
                        orderInfo = jsonObject.getString("orderInfo");
                        // The server's orderInfo string is passed as is to the inherited
                        // payV2Health, which starts the payment.
                        payV2Health(orderInfo);
                    } else {
                        Toast.makeText(HealthCashierActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

                // On failure only the dialog closes; no message is shown to the user.
                closeloadDialog();
            }
        });
    }

}
