/*
 * Cashier screen that shows an order's number, product name, price and discount and lets the user
 * pay by WeChat or Alipay. initView reads the order and product ids and a serializable bean from
 * the Intent, and the sureBxMsg flag decides which of two bean types that is. Each payment button
 * sends a GET request with the user, product and order ids. On code 0 the reply becomes a WeChat
 * PayReq or an Alipay order string passed to the inherited payV2; otherwise its message is
 * toasted. Both the back key and the title's back icon open a confirmation dialog instead of
 * closing the screen.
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
import com.calbelio.health.healthplatform.tools.zfbpay.Payment1Activity;
import com.calbelio.health.healthplatform.wxapi.WXPayEntryActivity;
import com.calbelio.health.healthplatform.wxapi.WxBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierActivity extends Payment1Activity {

    private RelativeLayout goto_wx, goto_zfb;
    /**
     * Created and registered in wxpay before the request is sent, then used in that request's
     * callback.
     */
    private IWXAPI api;
    private FindTeamInsuranceByIdBean bean;
    private TextView tv_name, tv_pay_order_num, tv_price, tv_discount, tv_pay_price;
    private TeamPlicyDescBean teamPlicyDescBean;
    /**
     * code, message and orderInfo are written only by the Alipay callback from the server's JSON
     * reply.
     */
    private int code;
    private String message;
    private String orderInfo;
    /**
     * Overwritten from the Intent in initView; a missing extra leaves null rather than this empty
     * default.
     */
    private String orderId = "";
    private String insId = "";

    @Override
    public int setRootViewId() {
        // Registers the activity with the application object before returning the layout id.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_cashier;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        insId = getIntent().getStringExtra("insId");
        goto_wx = (RelativeLayout) findViewById(R.id.goto_wx);
        goto_zfb = (RelativeLayout) findViewById(R.id.goto_zfb);

        goto_wx.setOnClickListener(this);
        goto_zfb.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_pay_order_num = (TextView) findViewById(R.id.tv_pay_order_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);

        // With sureBxMsg set, the extra is a TeamPlicyDescBean read through getTeamInsuranceOrder
        // and getInsurance; otherwise it is a FindTeamInsuranceByIdBean whose getTeamInsurance
        // supplies every field.
        if (getIntent().getBooleanExtra("sureBxMsg", false)) {
            teamPlicyDescBean = (TeamPlicyDescBean) getIntent().getSerializableExtra("bean");
            tv_pay_order_num.setText("" + teamPlicyDescBean.getTeamInsuranceOrder().getOrderNo());
            tv_name.setText(teamPlicyDescBean.getInsurance().getName());
            tv_price.setText("" + teamPlicyDescBean.getInsurance().getPrice());
            // An empty discount string shows 0.0; the amount to pay below is set from the same
            // price as tv_price.
            if (teamPlicyDescBean.getInsurance().getDiscount().equals("")) {
                tv_discount.setText("0.0");
            } else {
                tv_discount.setText("" + teamPlicyDescBean.getInsurance().getDiscount());
            }
            tv_pay_price.setText("" + teamPlicyDescBean.getInsurance().getPrice());
        } else {
            bean = (FindTeamInsuranceByIdBean) getIntent().getSerializableExtra("bean");
            tv_pay_order_num.setText("" + bean.getTeamInsurance().getOrderNo());
            tv_name.setText(bean.getTeamInsurance().getName());
            tv_price.setText("" + bean.getTeamInsurance().getPrice());
            if (bean.getTeamInsurance().getDiscount().equals("")) {
                tv_discount.setText("0.0");
            } else {
                tv_discount.setText("" + bean.getTeamInsurance().getDiscount());
            }
            tv_pay_price.setText("" + bean.getTeamInsurance().getPrice());

        }
    }

    @Override
    public void initTitle() {
        setTitle("收银台");
        setLeftIvClick("");
    }

    @Override
    public void onClick(View view) {
        // The superclass handles the click first; the cases below then route by view id, including
        // the title's back icon.
        super.onClick(view);

        switch (view.getId()) {
            // 微信付款
            case R.id.goto_wx:
                wxpay();

                break;

            // 支付宝付款
            case R.id.goto_zfb:
                getzfborder();
                break;

            case R.id.left_iv_click:
                dialogShow();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the activity stays open and the user must choose in the
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogShow();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void wxpay() {
        api = WXAPIFactory.createWXAPI(CashierActivity.this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        showloadDialog();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PAY_ORDER_BY_WX_URL;
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("insId", insId);
        map.put("orderId", orderId);
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                // Copied into a static field of WXPayEntryActivity before the reply is checked, so
                // it is set even when the reply carries an error code.
                WXPayEntryActivity.orderId = orderId;
                Gson gson = new Gson();
                WxBean bean = gson.fromJson(jsonString, WxBean.class);
                // Code 0 means the server returned prepay data; its fields map one to one onto the
                // PayReq sent to WeChat, for example mch_id becomes partnerId and pack becomes
                // packageValue.
                if (bean.getCode() == 0) {
                    PayReq request = new PayReq();
                    request.appId = bean.getAppid();
                    request.partnerId = bean.getMch_id();
                    request.prepayId = bean.getPrepay_id();
                    request.nonceStr = bean.getNonce_str();
                    request.timeStamp = bean.getTimestamp();
                    request.packageValue = bean.getPack();
                    request.sign = bean.getSign();
                    api.sendReq(request);
                } else {
                    Toast.makeText(CashierActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // On failure only the loading dialog is closed; nothing is shown to the user.
                closeloadDialog();
            }
        });

    }

    private void dialogShow() {
        // The dialog warns that the order is cancelled 30 minutes after leaving; confirming calls
        // the application's exit, and cancelling does nothing, keeping the user on this screen.
        DialogTools dialogTools = new DialogTools(CashierActivity.this, "", "离开收银台,30分钟后您的订单将被取消,请确定是否离开", "确定离开", "继续支付") {
            @Override
            public void dialoConfirm() {
                BaseApplication.getInstance().exit();
            }

            @Override
            public void dialoCancel() {

            }
        };
    }

    // 支付宝
    private void getzfborder() {
        showloadDialog();
        String path = UrlConstants.SERVER_IP4 + UrlConstants.PAY_PAYORDER_BYZFB;
        Map<String, String> param = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        param.put("userId", userid);
        param.put("insId", insId);
        param.put("orderId", orderId);
        HttpUtil.requestGet(path, param, new RequestListenter() {
            JSONObject jsonObject;
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                closeloadDialog();
                try {
                    jsonObject= new JSONObject(jsonString);
                    // getInt and getString throw JSONException when a key is missing; that
                    // exception is caught below after the loading dialog has already closed.
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    if (code==0){
                        orderInfo=jsonObject.getString("orderInfo");
                        // payV2 is inherited from Payment1Activity and receives the order string
                        // exactly as the server returned it.
                        payV2(orderInfo);
                    }else {
                        Toast.makeText(CashierActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }
}
