/*
 * Shows a list of insurer phone numbers fetched from the server and lets the user call one of
 * them. initView wires up the list and the select row, then postData requests the numbers. The
 * parsed response is kept in bean and handed to the adapter. Tapping a row first checks the
 * CALL_PHONE permission and asks for it if it is missing. Otherwise the row's number is looked up
 * in bean and a confirm dialog is shown that places the call.
 */
package com.calbelio.health.healthplatform.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.Html.SelectBxH5Activity;
import com.calbelio.health.healthplatform.adapter.InsuranceSpecificationAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ShowInsuComTelBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;

import java.util.HashMap;
import java.util.Map;

public class InsuranceSpecificationActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ScrollViewListView slv;
    private InsuranceSpecificationAdapter adapter;
    private ShowInsuComTelBean bean;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final static int REQUEST_EXTERNAL_PHONE = 200;
    private static String[] PERMISSIONS_PHONE = {
            Manifest.permission.CALL_PHONE
    };

    @Override
    public int setRootViewId() {
        return R.layout.activity_insurance_specification;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        slv = (ScrollViewListView) findViewById(R.id.lv);
        adapter = new InsuranceSpecificationAdapter(this);
        findViewById(R.id.layout_select).setOnClickListener(this);
        slv.setAdapter(adapter);
        slv.setOnItemClickListener(this);
        // The fetch runs once per creation. Until it succeeds, bean stays null and row taps do
        // nothing.
        postData();
    }

    @Override
    public void initTitle() {
        setTitle("个险保单");
        setLeftIvClick("返回");
    }

    private void postData(){
        showH5Loding();
        // The request carries no parameters; the endpoint is the server base joined with the
        // phone-list path.
        Map<String, String> map = new HashMap<>();
        String path = UrlConstants.SERVER_IP4 + UrlConstants.SHOW_INSU_COM_TEL;
        HttpUtil.requestPost(path,map,new RequestListenter(){

            @Override
            public void onSuccess(String jsonString) {
                Log.d("==========成功",jsonString);
               Gson gson=new Gson();
               // The loading view is closed before parsing, so it is gone even if fromJson throws
               // on malformed text.
               closeH5Loding();
                // Kept in a field rather than a local because onItemClick reads the same telList
                // by row position.
                bean = gson.fromJson(jsonString,ShowInsuComTelBean.class);
                // Code 0 means success; any other code shows the server's message instead. A null
                // telList leaves the adapter's current rows untouched.
                if(bean.getCode()==0){
                    if (bean.getTelList()!=null){
                        adapter.onRefresh(bean.getTelList());
                    }
                }else {
                    Toast.makeText(InsuranceSpecificationActivity.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                // On failure the list keeps what it showed and bean keeps its previous value.
                closeH5Loding();
                Log.d("==========失败",response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_select:
                Intent intent=new Intent(this,SelectBxH5Activity.class);
                startActivity(intent);
            break;
            case R.id.left_iv_click:
                finish();
                break;
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without CALL_PHONE this tap only triggers the system request, so the user taps the row
        // again after granting to reach the call dialog. requestPermissions on Activity exists
        // from API 23, which the RequiresApi annotation reflects.
        if (!hasPermission(PERMISSIONS_PHONE[0])){
            requestPermissions(PERMISSIONS_PHONE, REQUEST_EXTERNAL_PHONE);
        }else {
            if (bean!=null){
                if (bean.getTelList()!=null){
                    // position indexes telList directly, so the adapter's rows must be in the same
                    // order as the list passed to onRefresh.
                    dialogShowcall(bean.getTelList().get(position).getTelephone());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        switch (requestCode) {
            case REQUEST_EXTERNAL_PHONE:
                // Only the first result is checked because PERMISSIONS_PHONE holds a single
                // permission; an empty array means the request was interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
        }
    }
    private void dialogShowcall( final String phonenumber) {
        new DialogTools(this, "", "确定要拨打电话"+
                phonenumber + "吗？", "拨打", "取消") {

            @Override
            public void dialoConfirm() {
                Intent intent = new Intent();
                // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE is
                // checked before this dialog can be reached.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phonenumber));
                InsuranceSpecificationActivity.this.startActivity(intent);
            }

            @Override
            public void dialoCancel() {
            }
        };
    }
}
