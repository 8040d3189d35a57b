/*
 * Shows a list of advisers for one of two consultation kinds and opens a helpdesk chat for that
 * kind. The boolean intent extra "b_class" picks the kind once in initView, and that choice drives
 * which header layout is shown, the typeId posted to fetch advisers, the screen title, and the
 * chat channel and queue opened from tv_begin. Adviser data goes from the POST response through
 * Gson into HealthAdviserBean and on to ReferAppraisalAdapter. Tapping tv_begin while the chat
 * client has no session shows an error and starts a background login chain instead: initLogin,
 * then on error 204 registUser, whose success calls initLogin again.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.ReferAppraisalAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.HealthAdviserBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class ReferAppraisalActivity extends BaseActivity {
    private LinearLayout layout_bdcp;
    private LinearLayout layout_lpzx;
    private ReferAppraisalAdapter adapter;
    private ScrollViewListView lv;
    /**
     * Last parsed adviser response; it is replaced on every successful reply, even when that reply
     * carries a non-zero code.
     */
    private HealthAdviserBean bean;
    /**
     * The true default never takes effect, because initView overwrites it with the extra's value.
     * A caller that omits "b_class" therefore gets the policy-evaluation mode (false).
     */
    private boolean b_class = true;//是否是理赔咨询

    @Override
    public int setRootViewId() {
        return R.layout.activity_refer_appraisal;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This must run first: the layout choice below and the request in getPostData both read
        // b_class.
        b_class = getIntent().getBooleanExtra("b_class", false);
        layout_bdcp = (LinearLayout) findViewById(R.id.layout_bdcp);
        layout_lpzx = (LinearLayout) findViewById(R.id.layout_lpzx);
        findViewById(R.id.tv_begin).setOnClickListener(this);
        if (b_class) {
            layout_lpzx.setVisibility(View.VISIBLE);
        } else {
            layout_bdcp.setVisibility(View.VISIBLE);
        }
        lv = (ScrollViewListView) findViewById(R.id.lv);
        adapter = new ReferAppraisalAdapter(this);

        lv.setAdapter(adapter);

        getPostData();
    }

    /**
     * Fetches the adviser list for the current mode. The loading view shown here is closed in both
     * callbacks.
     */
    private void getPostData() {
        showH5Loding();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HR_GET_ADVISER;
        Map<String, String> map = new HashMap<>();
        // typeId "0" selects claim consultation (b_class true) and "1" selects policy evaluation.
        if (b_class) {
            map.put("typeId", "0");
        } else {
            map.put("typeId", "1");
        }
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, HealthAdviserBean.class);
                // The adapter is refreshed only for code 0 with a non-null list. Otherwise the
                // list keeps its earlier contents, which are empty on first load.
                if (bean != null && bean.getCode() == 0) {
                    if (bean.getAdviserList() != null)
                        adapter.onRefresh(bean.getAdviserList());
                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // The failure text from HttpUtil is shown to the user unchanged.
                Toast.makeText(ReferAppraisalActivity.this, response, Toast.LENGTH_SHORT).show();
                closeH5Loding();
            }
        });
    }

    @Override
    public void initTitle() {
        // Reads b_class, so it picks the right title only when it runs after initView has set the
        // field.
        if (b_class) {
            setTitle("理赔咨询");
        } else {
            setTitle("保单测评");
        }
        setLeftIvClick();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_begin:
                //接入环信
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    // The bundle's "title" goes along to the chat screen and matches the queue
                    // name used below.
                    Bundle bundle = new Bundle();
                    if (b_class) {
                        bundle.putString("title", "理赔咨询");
                        // The channel number and queue name differ per mode. The visitor name
                        // comes from the user's profile, so BaseApplication.userBean and its user
                        // info must already be set.
                        Intent intent = new IntentBuilder(ReferAppraisalActivity.this)
                                .setServiceIMNumber("kefuchannelimid_297276")
                                .setScheduleQueue(ContentFactory.createQueueIdentityInfo("理赔咨询"))
                                .setVisitorInfo(ContentFactory.createVisitorInfo(null)
                                        .companyName("智能保险师")
                                        .name(BaseApplication.userBean.getUserInfo().getName()))
                                .setBundle(bundle)
                                .build();
                        startActivity(intent);
                    } else {
                        bundle.putString("title", "保单测评");
                        Intent intent = new IntentBuilder(ReferAppraisalActivity.this)
                                .setServiceIMNumber("kefuchannelimid_571014")
                                .setScheduleQueue(ContentFactory.createQueueIdentityInfo("保单测评"))
                                .setVisitorInfo(ContentFactory.createVisitorInfo(null)
                                        .companyName("智能保险师")
                                        .name(BaseApplication.userBean.getUserInfo().getName()))
                                .setBundle(bundle)
                                .build();
                        startActivity(intent);
                    }
                } else {
                    // The chat is not opened on this tap. The user has to tap again once the
                    // background login below has succeeded.
                    Toast.makeText(ReferAppraisalActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    Log.v("--=--", "环信掉了");
                    // The chat login uses the user's phone number as its username.
                    String username = BaseApplication.userBean.getUserInfo().getPhone();
                    String password = "your_password";
                    initLogin(username, password);
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    /**
     * Starts the same login as the onClick fallback, but only when no chat session exists yet.
     */
    private void login() {
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            String username = BaseApplication.userBean.getUserInfo().getPhone();
            String password = "your_password";
            initLogin(username, password);
        }
    }

    /**
     * 登录方法
     */
    private void initLogin(String username, String password) {
        // The login is asynchronous. Success only writes a log entry, and the UI is not told
        // either way.
        ChatClient.getInstance().login(username, password, new Callback() {

            @Override
            public void onSuccess() {
                Log.v("ActuariesThreeFragment", "登录成功");
            }

            @Override
            public void onError(int code, String error) {
                Log.v("ActuariesThreeFragment", "initLogin = " + error);
                // Error 204 leads to registration through registUser, whose success then retries
                // this login. Every other error is only logged.
                if (code == 204) {
                    //注册

                    registUser();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Posts the user id, the app version code and the mobile type to the helpdesk registration
     * URL, then retries the chat login.
     */
    public void registUser() {
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_KEFU_REISTUSER_URL;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "andorid");
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // Runs on any successful HTTP reply without reading its body, so the login retry
                // does not depend on what the server answered.
                String username = BaseApplication.userBean.getUserInfo().getPhone();
                String password = "your_password";
                initLogin(username, password);
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
