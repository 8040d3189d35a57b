/*
 * Hosts one of two fragments in a single container, chosen by BaseApplication.oneIntFragment: 0
 * shows ActivationFragment under key 10, and 1 shows OneFragment under key 0. Each fragment is
 * created once, kept in a map by key, and swapped by hiding the current one and adding or showing
 * the new one; currentTabIndex records which key is on screen. Choosing OneFragment also refreshes
 * its head view and fetches personal center data to set the message icon. A registered receiver
 * repeats that fetch when a broadcast carrying data=true arrives.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.fragment.ActivationFragment;
import com.calbelio.health.healthplatform.fragment.OneFragment;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class MyJbxActivity extends BaseActivity {

    /**
     * Key of the fragment to show: 10 for ActivationFragment, 0 for OneFragment. switchFragment
     * compares it with currentTabIndex.
     */
    public int index = 0;
    private ActivationFragment activationFragment;//激活页面
    private OneFragment oneFragment;//我的界面
    private FragmentTransaction fragmentTransaction;
    /**
     * Key of the fragment on screen. It is -1 before the first switch, which has no map entry, so
     * the first switch takes the add-only path.
     */
    public int currentTabIndex = -1;
    /**
     * Holds at most keys 10 and 0; each fragment is put in only when it is first created.
     */
    private Map<Integer, Fragment> fragments;
    private ReceiveBroadCast receiveBroadCast;
    private String flag = "com.jpush.msgType.message";
    private PersonalCenterInitBean personalCenterInitBean;
    @Override
    public int setRootViewId() {
        return R.layout.activity_my_jbx;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The map must exist before switchOneFragment, which stores fragments in it and reads them
        // back.
        fragments = new HashMap<>();
        switchOneFragment();
    }



    @Override
    public void initTitle() {
        // Registered for the flag action only. Each matching broadcast with data=true leads to
        // postPerCenter.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(flag);
        registerReceiver(receiveBroadCast, filter);


    }


    /**
     * Sets index from oneIntFragment and creates the chosen fragment on first use, then lets
     * switchFragment do the swap. For any value other than 0 or 1, index keeps its previous value.
     */
    public void switchOneFragment() {
        if (BaseApplication.oneIntFragment == 0) {
            index = 10;
            if (activationFragment == null) {
                activationFragment = ActivationFragment.getInstance();
                try {
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, activationFragment);
            }
        } else if (1 == BaseApplication.oneIntFragment) {
            index = 0;
            if (oneFragment == null) {
                oneFragment = OneFragment.getInstance();
                try {
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, oneFragment);
            }

            //消息中心
            Intent jbxService = new Intent();
            // This action differs from flag, so this activity's own receiver is not triggered by
            // it.
            jbxService.setAction("com.jpush.Jbx.service");
            jbxService.putExtra("data",true);
            sendBroadcast(jbxService);
            //刷新头像
            oneFragment.refreshhead();
            // The message-icon request runs on every call that picks OneFragment, even when that
            // fragment is already on screen.
            postPerCenter();

        }

        switchFragment();
    }

    /**
     * Does nothing when the wanted key is already current. An already-added fragment is just shown
     * while the current one is hidden, which keeps its state. A new one is added, and the current
     * one is also hidden if there is one.
     */
    public void switchFragment() {
        if (currentTabIndex != index) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragments.get(index).isAdded()) {
                fragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            } else {
                if (fragments.get(currentTabIndex) == null) {
                    // No fragment is current on the first switch, so the new one is simply added.
                    fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).commit();
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
                }
            }
        }
        // Updated even when nothing changed, so repeated calls with the same index are no-ops.
        currentTabIndex = index;
    }

    /**
     * Posts the user id. When code is 0, messageCnt is compared as a string: "0" sets the plain
     * icon and any other value sets the unread icon. Other codes, a null bean and failures leave
     * the icon unchanged.
     */
    private void postPerCenter() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_INIT_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String response) {
                Log.d("==jsonString", response);
                Gson gson = new Gson();
                personalCenterInitBean = gson.fromJson(response, PersonalCenterInitBean.class);
                if (personalCenterInitBean != null && personalCenterInitBean.getCode() == 0) {
                    if (!personalCenterInitBean.getPersonalInfo().getMessageCnt().equals("0")) {
                        if (oneFragment != null) {
                            oneFragment.setMessageIcon(R.drawable.icon_has_msg);
                        }
                    } else {
                        if (oneFragment != null) {
                            oneFragment.setMessageIcon(R.drawable.icon_msg);
                        }
                    }

                }

            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Only the boolean data extra is checked; a missing extra defaults to false and is ignored.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean msgType = intent.getBooleanExtra("data", false);
            if (msgType) {
                postPerCenter();
            }

        }
    }
}
