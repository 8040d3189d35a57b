/*
 * Fetches one order for the logged-in user from the SERVER_IP4 host, then fills the header fields
 * and the service list from the response. The status label does not come from the server; it is
 * chosen from the complete extra before the request starts. initView has to create the adapter
 * before calling getData, because the success callback refreshes it.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.HealthOrderDescAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.FindHealthOrderByIdBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail of a health-service order (cancelled or completed): number, name, time, price and the
 * services it opens.
 */
public class HealthOrderDescAcitivy extends BaseActivity {

    private TextView tv_order_num;
    private TextView tv_order_name;
    private TextView tv_order_date;
    private TextView tv_price;
    private TextView tv_static;
    private HealthOrderDescAdapter adapter;

    @Override
    public int setRootViewId() {
        return R.layout.activity_health_order_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_static = (TextView) findViewById(R.id.tv_static);
        // A missing complete extra defaults to false, so the label then reads as cancelled.
        tv_static.setText(getIntent().getBooleanExtra("complete", false) ? "已完成" : "已取消");
        // Built before getData so that the response callback has an adapter to call onRefresh on.
        adapter = new HealthOrderDescAdapter(this);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        getData();
    }

    @Override
    public void initTitle() {
        setTitle("订单详情");
        setLeftIvClick("返回");
    }

    private void getData() {
        // Both callbacks close this dialog, so every way out of the request dismisses it.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        // Reads the user id through BaseApplication.userBean, so the screen expects a logged-in
        // user; the orderId extra is passed on unchanged.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("orderId", getIntent().getStringExtra("orderId"));
        // Uses SERVER_IP4, unlike the SERVER_IP1 screens here, so the second address picked in
        // SwitchIPActivity decides where this request goes.
        HttpUtil.requestGet(UrlConstants.SERVER_IP4 + UrlConstants.FIND_HEALTH_ORDER_BY_ID_URL, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                FindHealthOrderByIdBean bean = new Gson().fromJson(jsonString, FindHealthOrderByIdBean.class);
                // Code 0 means success; any other code only shows the server's message and leaves
                // the fields as they were.
                if (bean.getCode() == 0) {
                    tv_order_num.setText(bean.getOrderNo());
                    tv_order_name.setText(bean.getOrderName());
                    tv_order_date.setText(bean.getOrderTime());
                    // Appends the yuan suffix to the price, so a price of 99 shows as 99元.
                    tv_price.setText(bean.getPrice() + "元");
                    adapter.onRefresh(bean.getHealthServiceList());
                } else {
                    Toast.makeText(HealthOrderDescAcitivy.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                // Shows the raw failure string from HttpUtil as the toast text.
                Toast.makeText(HealthOrderDescAcitivy.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
