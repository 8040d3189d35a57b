/*
 * Shows a list of health-consultation agents fetched from the server and opens a helpdesk chat
 * with the tapped agent through the Hyphenate ChatClient SDK. initView builds the list and starts
 * getData, and the parsed response is kept in bean so onItemClick reads the same entries by row
 * position. onResume makes sure a chat session exists: after an earlier login it only attaches a
 * connection listener, otherwise it logs in with the stored user's phone number. A login error
 * with code 204 calls registUser, whose success logs in again, and disconnects with code 206 or
 * 207 go through handler, which also logs in again.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.HealthKfListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class ActuariesThreeFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    /**
     * Held statically, so every getInstance call after the first returns the same fragment object.
     */
    private static ActuariesThreeFragment instance;
    private ListView lv;
    private ActuariesThreeAdapter adapter;
    /**
     * Last parsed list response; onItemClick indexes getHealthKeFuList by the clicked row
     * position, so it must be the same list the adapter was refreshed with.
     */
    private HealthKfListBean bean;


    /**
     * 单例模式
     */
    public static ActuariesThreeFragment getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ActuariesThreeFragment.class) {
                if (instance == null) {
                    instance = new ActuariesThreeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_actuaries_three;
    }

    @Override
    protected void initView(View rootView) {
        lv = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ActuariesThreeAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // The list is requested here because initData is empty in this class.
        getData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // With an earlier login only the listener is set up; otherwise a login is started, but
        // only when BaseApplication holds a user whose phone number can serve as the chat user
        // name.
        if (ChatClient.getInstance().isLoggedInBefore()==true) {
            initInter();
        } else {
            if (BaseApplication.userBean != null) {
                String userName = BaseApplication.userBean.getUserInfo().getPhone();
                String pass = "your-chat-password";
                initLogin(userName, pass);
            }
        }

    }

    /**
     * 监听聊天状态
     */
    private void initInter() {
        // A listener is added only if the client is not connected at call time; this runs both
        // from onResume and after each successful login.
        if (ChatClient.getInstance().isConnected() == false) {
            ChatClient.getInstance().addConnectionListener(new ChatClient.ConnectionListener() {
                @Override
                public void onConnected() {
                    Log.v("--=--", "onConnected");
                }

                @Override
                public void onDisconnected(int errorCode) {
                    // Only codes 206 and 207 are forwarded, and any other code is only logged.
                    // Posting to handler moves the re-login onto the thread whose looper handler
                    // was created on.
                    Message message = new Message();
                    if (207 == errorCode) {
                        message.what = 207;
                        handler.sendMessage(message); // 帐号已经被移除
                    }
                    if (206 == errorCode) {
                        message.what = 206;
                        handler.sendMessage(message); // 帐号在其他设备登陆
                    }
                    Log.v("--=--", "errorcode");
                }
            });
        }
    }

    /**
     * 登录
     */
    private void initLogin(String userName, String pass) {
        // Login result drives the next step: success attaches the connection listener, and failure
        // is logged. Progress reports are ignored.
        ChatClient.getInstance().login(userName, pass, new Callback() {
            @Override
            public void onSuccess() {
                Log.v("--=--", "登录成功");
                initInter();
            }

            @Override
            public void onError(int code, String message) {
                Log.v("--=--", "initLogin = " + message);
                // Code 204 is the only error that leads to registration; registUser then calls
                // initLogin again on success, so this can chain register, login and initInter.
                if (code == 204) {
                    registUser();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 获取数据
     */
    public void getData() {
        // The loading view is closed in both onSuccess and onFailure, so it is cleared whichever
        // way the request ends.
        showH5Loding();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_KEFU_LIST_URL;
        Map<String, String> maps = new HashMap<>();
        // Any exception while reading the user, such as no stored user, is caught, and the request
        // is still sent without a userId.
        try {
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("appVersion", SystemData.getVersionCode(getActivity()));
        maps.put("mobileType", "android");
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, HealthKfListBean.class);
                // Code 0 means success and the agent list goes to the adapter; any other code only
                // shows the server message.
                if (bean.getCode() == 0) {
                    adapter.onRefresh(bean.getHealthKeFuList());
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }

    /**
     * 注册
     */
    public void registUser() {
        // Unlike getData, this reads userBean without a try, so a stored user is a precondition.
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_KEFU_REISTUSER_URL;
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(getActivity()));
        map.put("mobileType", "andorid");
        HttpUtil.requestPost(url, map, new RequestListenter() {
                    @Override
                    public void onSuccess(String jsonString) {
                        // After registration, log in again with the same phone number and
                        // password; a failed registration is ignored.
                        String userName = BaseApplication.userBean.getUserInfo().getPhone();
                        String pass = "your-chat-password";
                        initLogin(userName, pass);
                    }

                    @Override
                    public void onFailure(String response) {

                    }
                }
        );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //健康咨询跳转
        if (goLogin()) {
            if (ChatClient.getInstance().isLoggedInBefore() == true) {
                Intent intent;
                // The bundle carries the agent's name, image and id, the user id, the app version
                // and the response's file path into the chat screen.
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.getHealthKeFuList().get(position).getName());
                bundle.putString("imgUrl", bean.getHealthKeFuList().get(position).getImgUrl());
                bundle.putString("userId", BaseApplication.userBean.getUserInfo().getUserId());
                bundle.putString("appVersion", SystemData.getVersionCode(getActivity()));
                bundle.putString("kefuId", bean.getHealthKeFuList().get(position).getId());
                String userPhoto = bean.getFilePath();
                bundle.putString("userPhoto", userPhoto);
                // An agent with an empty IM service number has no chat target, so only a toast is
                // shown and no activity starts.
                if (bean.getHealthKeFuList().get(position).getImService().isEmpty()) {
                    Toast.makeText(getActivity(), "此客服不存在", Toast.LENGTH_SHORT).show();
                } else {
                    // With an empty email a plain chat intent is built. Otherwise the user
                    // nickname is shown and visitor info is attached, using the user's name as
                    // both company name and name.
                    if (bean.getHealthKeFuList().get(position).getEmail().isEmpty()) {
                        intent = new IntentBuilder(getActivity())
                                .setServiceIMNumber(bean.getHealthKeFuList().get(position).getImService())
                                .setScheduleQueue(ContentFactory.createQueueIdentityInfo("智能保险师-保险咨询"))
                                .setBundle(bundle)
                                .build();
                    } else {
                        intent = new IntentBuilder(getActivity())
                                .setServiceIMNumber(bean.getHealthKeFuList().get(position).getImService())
                                .setScheduleQueue(ContentFactory.createQueueIdentityInfo("智能保险师-保险咨询"))
                                .setShowUserNick(true)
                                .setVisitorInfo(ContentFactory.createVisitorInfo(null).companyName(BaseApplication.userBean.getUserInfo().getName())
                                        .name(BaseApplication.userBean.getUserInfo().getName())
                                        .nickName(BaseApplication.userBean.getUserInfo().getNickName()))
                                .setBundle(bundle)
                                .build();
                    }
                    startActivity(intent);
                }
            } else {
                // Without a chat login nothing opens; a login is started so a later tap can
                // succeed.
                Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                Log.v("--=--", "环信掉了");
                String userName = BaseApplication.userBean.getUserInfo().getPhone();
                String pass = "your-chat-password";
                initLogin(userName, pass);
            }
        }
    }

    /**
     * Both handled codes trigger the same re-login, and any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The user is read before the switch, so every message, handled or not, needs a stored
            // user.
            String userName = BaseApplication.userBean.getUserInfo().getPhone();
            String pass = "your-chat-password";
            switch (msg.what) {
                case 207: // 帐号已经被移除
                    Log.v("--=--", "账号移除");
                    initLogin(userName, pass);
                    break;
                case 206: // 帐号在其他设备登陆
                    Log.v("--=--", "账号在其他地方登录");
                    initLogin(userName, pass);
                    break;
            }
        }
    };
}
