/*
 * Shows a list of health customer-service agents fetched from the server and opens a helpdesk chat
 * with the one tapped. On start it logs the user into ChatClient with their phone number as the
 * user name, unless an earlier login is still held. If that login fails with error 204, it asks
 * the server to register the user and then tries the login again. The list response is kept in
 * bean, and onItemClick reads the agent's name, image, ID and IM service number from it, so taps
 * rely on that request having succeeded.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.ActuariesThreeAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.HealthKfListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class ChartServiceListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView lv;
    private ActuariesThreeAdapter adapter;
    /**
     * Set only when the list request returns. onItemClick indexes its agent list by the tapped
     * position, which lines up with the adapter rows because both come from the same response.
     */
    private HealthKfListBean bean ;
    private String  IMNumber = "KEFU_CHANNEL_IM_ID_PLACEHOLDER";
    private String   IMNumber1 = "KEFU_CHANNEL_IM_ID_PLACEHOLDER_1";
    @Override
    public int setRootViewId() {
        return R.layout.activity_chart_service_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv = (ListView)findViewById(R.id.lv);
        adapter = new ActuariesThreeAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Login runs asynchronously and getData starts right after, so the list can appear before
        // login finishes; a tap during that gap takes the else branch in onItemClick.
        if(!ChatClient.getInstance().isLoggedInBefore()){
            String  username =  BaseApplication.userBean.getUserInfo().getPhone();
            String password = "123456";
            initLogin(username,password);
        }
        getData();
    }


    /**
     * Sends userId, the app version code and the mobile type as GET parameters. A code of 0
     * refreshes the adapter with the agent list; any other code shows the server's message. The
     * loading view is closed in both callbacks.
     */
    public void getData(){
        showH5Loding();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_KEFU_LIST_URL;
        Map<String ,String> maps = new HashMap<>();
        maps.put("userId",BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("appVersion", SystemData.getVersionCode(this));
        maps.put("mobileType" ,"android");
        HttpUtil.requestGet(url ,maps,new RequestListenter(){

            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean =gson.fromJson(jsonString, HealthKfListBean.class);
                if (bean.getCode() == 0){
                    adapter.onRefresh(bean.getHealthKeFuList());
                }else{
                    Toast.makeText(ChartServiceListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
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
        setTitle("在线咨询");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.left_iv_click:
                finish();
                break;


        }
    }

    /**
     * Logs into the helpdesk client, and success is only logged. Only error 204 leads to
     * registUser; other errors are logged, and no retry happens until the user taps an item.
     */
    private void initLogin( String userName, String password) {
        ChatClient.getInstance().login(userName, password, new Callback() {
            @Override
            public void onSuccess() {
                Log.v("ActuariesThreeFragment", "登录成功");
            }

            @Override
            public void onError(int i, String s) {
                Log.v("ActuariesThreeFragment", "initLogin = " + s);
                if(i==204){
                    registUser();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

    }

    /**
     * Posts the user ID, version code and mobile type to the register endpoint; on success it
     * repeats the login with the same phone-based user name. A failure is ignored, so the user
     * stays logged out until a tap starts another login.
     */
    public void registUser(){
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_KEFU_REISTUSER_URL;
        Map<String ,String > map = new HashMap<>();
        map.put("userId",BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType" ,"andorid");
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                String  username =  BaseApplication.userBean.getUserInfo().getPhone();
                String password = "123456";
                initLogin(username,password);

            }

            @Override
            public void onFailure(String response) {
            }
        });
    }

    /**
     * With a held login, builds a chat intent for the agent at this position. The bundle carries
     * the agent's name, image and ID, plus the user's ID, version code and the file path from the
     * list response. The IntentBuilder adds the agent's IM service number, a fixed schedule queue,
     * and visitor info built from the user's name and nickname.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ChatClient.getInstance().isLoggedInBefore()) {
//       接入时的传值
            Bundle bundle = new Bundle();
            bundle.putString("title",bean.getHealthKeFuList().get(position).getName());
            bundle.putString("imgUrl",bean.getHealthKeFuList().get(position).getImgUrl());
            bundle.putString("userId",BaseApplication.userBean.getUserInfo().getUserId());
            bundle.putString("appVersion",SystemData.getVersionCode(this));
            bundle.putString("kefuId",bean.getHealthKeFuList().get(position).getId());
            String imgUrl1 =  bean.getFilePath();
            bundle.putString("userPhoto",imgUrl1);// 用户头像  变量传递
            Intent intent = new IntentBuilder(this)
                    .setServiceIMNumber(bean.getHealthKeFuList().get(position).getImService())
//            // 指定技能组
                    .setScheduleQueue(ContentFactory.createQueueIdentityInfo("智能保险师-保险咨询"))
                    //访客信息， Name为必填项， 否则设置的信息不生效
                    .setVisitorInfo(ContentFactory.createVisitorInfo(null).companyName(BaseApplication.userBean.getUserInfo().getName()).name(BaseApplication.userBean.getUserInfo().getName()).nickName(BaseApplication.userBean.getUserInfo().getNickName()))
                    .setBundle(bundle)
                   .build();
            startActivity(intent) ;
        } else {
            Toast.makeText(ChartServiceListActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            Log.v("--=--","环信掉了");
            String  username =  BaseApplication.userBean.getUserInfo().getPhone();
            String password = "123456";
            initLogin(username,password);
        }
    }
}
