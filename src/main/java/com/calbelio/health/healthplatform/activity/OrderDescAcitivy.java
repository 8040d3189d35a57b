/*
 * Shows the details of one staff order and lets the user cancel it. initView reads employeeId and
 * staffOrderId from the launching intent, builds the list and its summary header, then posts both
 * ids to the order-detail endpoint. The success callback fills the header, sets the status text
 * and the visibility of `layout`, and loads the insurance rows into the adapter. Cancelling goes
 * through a confirmation dialog to postCancelDatail, which posts the same ids to the cancel
 * endpoint and returns to TeamActivity on success.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.OrderDescAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.OrderDetailBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情页面
 */

public class OrderDescAcitivy extends BaseActivity {


    private TextView tv_order_num;//订单编号
    private TextView tv_order_date;//下单日期
    private TextView tv_static;//订单状态
    private TextView tv_time;//选报截止日期
    private TextView tv_comany_insure_name;//团险套餐类型
    private TextView tv_all_money;//集团分配额度
    private TextView tv_use_money;//集团已使用额度
    private TextView tv_submit;//取消
    private TextView tv_cp_note;//产品说明
    private LinearLayout layout;
    private int falg;//falg =0 已提交  1 取消 2 完成
    private ListView sLv;
    private OrderDescAdapter adapter;

    /**
     * staffOrderId starts as the intent extra but is overwritten with the server's value in the
     * detail response, so a later cancel request sends the id the server returned.
     */
    private String employeeId="",staffOrderId="";
    /**
     * One list instance shared with the adapter: it is created before initLv passes it in, then
     * cleared and refilled by the detail response.
     */
    private List<OrderDetailBean.OrderDetailEntity.InsuranceListEntity> insuranceList;
    /**
     * Stays null until a detail response has been parsed; the product-note click checks it so
     * nothing opens before data arrives.
     */
    private OrderDetailBean bean;
    /**
     * Filled from the detail response and passed as the "productDesc" extra to H5Activity.
     */
    private String productDesc="";
    @Override
    public int setRootViewId() {
        return R.layout.activity_order_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        falg = getIntent().getIntExtra("falg", 0);
        employeeId = getIntent().getStringExtra("employeeId");
        staffOrderId = getIntent().getStringExtra("staffOrderId");

        Log.d("====employeeId",employeeId);
        Log.d("====staffOrderId",staffOrderId);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // Must exist before initLv, because the adapter is constructed over this same list.
        insuranceList = new ArrayList<>();
        layout = findViewById(R.id.layout);
        // Order matters: initLv assigns sLv, which initLvTop needs for addHeaderView, and postData
        // runs last because its callback writes into the header's TextViews.
        initLv();
        initLvTop();
        postData();
    }

    /**
     * 显示数据
     */
    private void initData() {
        if (falg==0){
            tv_static.setText("已提交");
        }
        if (1==falg){
            tv_static.setText("已取消");
            layout.setVisibility(View.GONE);
        }
        if (2==falg){
            tv_static.setText("已完成");
            layout.setVisibility(View.GONE);

        }
    }

    private void initLvTop(){
        // The summary fields live in a list header rather than the activity layout, so they scroll
        // together with the insurance rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_order_desc_top, null);
        tv_order_num = view.findViewById(R.id.tv_order_num);
        tv_order_date = view.findViewById(R.id.tv_order_date);//下单日期
        tv_static = view.findViewById(R.id.tv_static);//订单状态
        tv_time = view.findViewById(R.id.tv_time);//选报截止日期
        tv_comany_insure_name = view.findViewById(R.id.tv_comany_insure_name);//团险套餐类型
        tv_all_money = view.findViewById(R.id.tv_all_money);//集团分配额度
        tv_use_money = view.findViewById(R.id.tv_use_money);//集团已使用额度
        tv_cp_note = view.findViewById(R.id.tv_cp_note);//产品说明
        tv_cp_note.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //获取TextView对象调setFlags方法传UNDERLINE_TEXT_FLAG即可
        tv_cp_note.setOnClickListener(this);
        sLv.addHeaderView(view);
    }


    private void initLv(){
        sLv = (ListView) findViewById(R.id.sLv);
        adapter = new OrderDescAdapter(this,insuranceList);
        sLv.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        setTitle("订单详情");
        setLeftIvClick("返回");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called and the activity finishes itself; every other key
        // goes to the default handling.
        boolean res = false;
        switch (keyCode) {
            default:
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //监听手机物理键返回
                    Intent intent = new Intent(this, TeamActivity.class);
                    boolean goTwo = getIntent().getBooleanExtra("TwoOderFragment", false);
                    // TeamActivity is started only when the TwoOderFragment extra is true;
                    // otherwise finish() just returns to the activity below in the back stack.
                    if (goTwo) {//待选报订单
                        intent.putExtra("GoTwoNoFragment", true);
                        startActivity(intent);
                    }
                    finish();
                } else {
                    res = super.onKeyDown(keyCode, event);
                }
                break;
        }
        return res;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                // Confirming sends the cancel request; choosing not to cancel does nothing.
                new DialogTools(this,"","是否取消订单？","取消订单","不取消"){
                    @Override
                    public void dialoConfirm() {
                        postCancelDatail();
                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
                break;
            // Same navigation as the physical back key in onKeyDown.
            case R.id.left_iv_click: {//返回
                Intent intent = new Intent(this, TeamActivity.class);
                boolean goTwo = getIntent().getBooleanExtra("TwoOderFragment", false);
                if (goTwo) {//待选报订单
                    intent.putExtra("GoTwoNoFragment", true);
                    startActivity(intent);
                }
                finish();
            }
            break;
            case R.id.tv_cp_note: {//产品说明
                // Opens the product description in H5Activity once details have loaded.
                if (bean!=null){
                    Intent  intent = new Intent(this,H5Activity.class);
                    intent.putExtra("productDesc",productDesc);
                    intent.putExtra("title","产品说明");
                    startActivity(intent);
                }
            }
            break;
        }
    }
    /**
     * 请求数据
     */
    private void postData() {
        // The loading dialog is closed in both the success and the failure callback.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("staffOrderId", staffOrderId);
        String path = UrlConstants.SERVER_IP4+UrlConstants.ORDER_DETAIL_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==========成功", jsonString);
                // Clearing first keeps a repeated response from duplicating rows.
                insuranceList.clear();
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, OrderDetailBean.class);
                tv_comany_insure_name.setText(bean.getOrderDetail().getCompanyName()+"团险套餐");
                try {
                    // Quota strings are parsed and shown with two decimals, e.g. "1500" becomes
                    // "1500.00元"; if parsing fails, the exception is printed and the TextView
                    // keeps its previous text.
                    double all_money = Double.parseDouble(bean.getOrderDetail().getAllotQuota());
                    tv_all_money.setText(String.format("%.2f",all_money) + "元");
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                try {
                    double use_money = Double.parseDouble(bean.getOrderDetail().getUsingQuota());
                    tv_use_money.setText(String.format("%.2f",use_money) + "元");
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                staffOrderId=bean.getOrderDetail().getStaffOrderId();
                // Status codes: 1 shows "已提交" and makes `layout` visible; 2 shows "已取消", and 3 or
                // 9 show "已完成", both hiding `layout`. Any other value leaves the text and
                // visibility unchanged.
                if (1== bean.getOrderDetail().getOrderStatus()){
                    tv_static.setText("已提交");

                    layout.setVisibility(View.VISIBLE);
                }
                if (2== bean.getOrderDetail().getOrderStatus()){
                    tv_static.setText("已取消");
                    layout.setVisibility(View.GONE);

                }
                if (9==bean.getOrderDetail().getOrderStatus()||3==bean.getOrderDetail().getOrderStatus()){
                    tv_static.setText("已完成");
                    layout.setVisibility(View.GONE);
                }
                tv_order_num.setText(bean.getOrderDetail().getOrderIdDisp());
                tv_order_date.setText(bean.getOrderDetail().getOrderTime());
                tv_time.setText(bean.getOrderDetail().getSelfSelectEnd());
                productDesc = bean.getOrderDetail().getProductDesc();
                // The rows are appended to the shared list, then the adapter is told to refresh
                // with it.
                insuranceList.addAll(bean.getOrderDetail().getInsuranceList());
                adapter.onRefresh(insuranceList);
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Log.d("==========失败", response);
            }
        });
    }

    private void postCancelDatail(){//取消订单
        // The request carries the same two keys as the detail request, with staffOrderId as
        // updated from the last detail response.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("employeeId", employeeId);
        map.put("staffOrderId", staffOrderId);
        String path = UrlConstants.SERVER_IP4+UrlConstants.CANCEL_DETAIL_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==========成功", jsonString);
                try {
                    // Expects a JSON object with "code" and "message". Code 0 means success, 999
                    // shows the server's message and stays on this screen, and any other code
                    // shows a generic failure toast. A JSONException is only printed.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    if (code==0){
                        Toast.makeText(OrderDescAcitivy.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                        //取消成功后跳回团险总首页
                        Intent intent = new Intent(OrderDescAcitivy.this, TeamActivity.class);
                        // Unlike the back paths, TeamActivity is always started here, flagged with
                        // GoTwoNoFragment when opened from the pending-selection list and with
                        // cancelOrder otherwise.
                        boolean goTwo = getIntent().getBooleanExtra("TwoOderFragment", false);
                        if (goTwo) {//待选报订单
                            intent.putExtra("GoTwoNoFragment", true);
                        } else {
                            intent.putExtra("cancelOrder", true);
                        }
                        startActivity(intent);
                        finish();
                    }else if (code==999){
                        Toast.makeText(OrderDescAcitivy.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(OrderDescAcitivy.this,"失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Log.d("==========失败", response);
            }
        });
    }
}
