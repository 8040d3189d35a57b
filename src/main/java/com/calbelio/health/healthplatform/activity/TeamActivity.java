/*
 * Shows one of five group-insurance welfare screens in a single container, chosen by a numeric
 * status. On first start, and for some intent flags, it posts the user's id and phone to the group
 * welfare init endpoint. It then parses the reply into groupBean and maps its code to
 * twoIntFragment. Other flags, at creation or through onNewIntent, set twoIntFragment directly and
 * may start a follow-up activity. switchTwoFragment creates the chosen fragment once and files it
 * in the fragments map under a fixed key; switchFragment then adds, hides and shows fragments in
 * one transaction and records the visible key in currentTabIndex.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GroupWelfareInitBean;
import com.calbelio.health.healthplatform.fragment.TwoFragment;
import com.calbelio.health.healthplatform.fragment.TwoIdFragment;
import com.calbelio.health.healthplatform.fragment.TwoNoFragment;
import com.calbelio.health.healthplatform.fragment.TwoOderFragment;
import com.calbelio.health.healthplatform.fragment.TwoPhoneFragment;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/***
 * 团险健康福利
 */
public class TeamActivity extends BaseActivity {

    private TwoFragment twoFragment;
    private FragmentTransaction fragmentTransaction;
    private Map<Integer, Fragment> fragments;
    /**
     * Selector read by switchTwoFragment: 0 TwoIdFragment, 1 TwoFragment, 2 TwoOderFragment, 3
     * TwoNoFragment, 4 TwoPhoneFragment. A status that matches no branch leaves it unchanged, so
     * the previous screen is selected again.
     */
    public int twoIntFragment = 0;               //做一个标识表示显示哪个Fragment
    private TwoIdFragment twoFragmentId;
    /**
     * index is the map key wanted next and currentTabIndex the key now shown. Starting
     * currentTabIndex at -1, a key switchTwoFragment never uses, makes the first switch always run
     * and take the add-only branch of switchFragment.
     */
    public int index = 0, currentTabIndex = -1;

    private TwoNoFragment twoFragmentNo;
    /**
     * Holds the latest init response, replaced whole on each successful request; CerPhone also
     * writes employee and order ids into it.
     */
    public GroupWelfareInitBean groupBean;
    private TwoOderFragment twoFragmentOrder;
    private TwoPhoneFragment twoFragmentPhone;
    @Override
    public int setRootViewId() {
        return R.layout.activity_team;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The map must exist before repeatActivity runs, because every recognized flag leads to
        // switchTwoFragment, which stores into it.
        fragments = new HashMap<>();
        if(!repeatActivity(getIntent())){
            //这里对应初始化状态
            getPostTwoFragmentStatic();
        }
    }

    @Override
    public void initTitle() {

    }
    /**
     * 已存在的TeamActivity收到新的intent时，按其中的标识重新处理
     * */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The boolean result is ignored here, so a new intent with no recognized flag leaves the
        // current screen as it is. getIntent() still returns the first intent, since setIntent is
        // not called.
        repeatActivity(intent);
    }

    /**
     * 此方法返回true 则表示intent中带有可识别的标识，已进行处理。
     * 返回false 则表示没有可识别的标识，需进行默认初始化操作。
     * */
    private boolean repeatActivity(Intent intent){
        // Flags are tested in this order and only the first true one is handled; a missing extra
        // reads as false. comeMeCenter and GoTwoNoFragment both just re-query the server status.
        if(intent.getBooleanExtra("comeMeCenter",false)){
            getPostTwoFragmentStatic();return true;
        }else if(intent.getBooleanExtra("CertificationIdActivity",false)){
            // Selects TwoFragment (map key 1) before opening TwoFragmentActivity on top of this
            // screen.
            twoIntFragment =1;switchTwoFragment();
            Intent TwoFragman = new Intent(TeamActivity.this,TwoFragmentActivity.class);
            startActivity(TwoFragman);return true;
        }else if(intent.getBooleanExtra("GoTwoNoFragment",false)){
            getPostTwoFragmentStatic();return true;
        }else if(intent.getBooleanExtra("cancelOrder",false)){             //订单已取消
            // Opens the order list, then re-queries the status in the background.
            Intent mIntent = new Intent(TeamActivity.this, MyOrderActivity.class);
            startActivity(mIntent);getPostTwoFragmentStatic();return true;
        }else if(intent.getBooleanExtra("CertificationPhoneActivity",false)){ //   验证手机号进来的
            String employeeId = intent.getStringExtra("employeeId");
            String staffOrderId = intent.getStringExtra("staffOrderId");
            // A missing code reads as 0, which matches no branch in CerPhone, so twoIntFragment
            // keeps its value and the current screen is re-selected.
            int code = intent.getIntExtra("code", 0);
            // getStringExtra returns null for a missing key, so these end up null, not empty, when
            // the caller omits them; the empty string survives only if the read throws.
            String userId = "";
            try {
                userId = intent.getStringExtra("userId");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String staffMobileNo = "";
            try {
                staffMobileNo = intent.getStringExtra("staffMobileNo");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // CerPhone writes into groupBean. groupBean is set by a successful
            // getPostTwoFragmentStatic response; if this intent arrives before one, CerPhone starts
            // an empty one.
            CerPhone(code, employeeId, staffOrderId, userId, staffMobileNo);return true;
        }else if(intent.getBooleanExtra("InsurancePlanFixed",false)){
            // InsurancePlanFixed and PlanOrderSuccess are handled alike: select the order screen
            // (map key 12) and pass the order and employee ids on to SuccessOrderActivity.
            twoIntFragment =2;
            Intent orderSuccess = new Intent(TeamActivity.this, SuccessOrderActivity.class);
            String staffOrderId = intent.getStringExtra("staffOrderId");
            String employeeId = intent.getStringExtra("employeeId");
            orderSuccess.putExtra("staffOrderId", staffOrderId);
            orderSuccess.putExtra("employeeId", employeeId);
            startActivity(orderSuccess);
            switchTwoFragment();return true;
        }else if(intent.getBooleanExtra("PlanOrderSuccess",false)){                  //订单有效
            twoIntFragment = 2;
            Intent orderSuccess = new Intent(TeamActivity.this, SuccessOrderActivity.class);
            String staffOrderId = intent.getStringExtra("staffOrderId");
            String employeeId = intent.getStringExtra("employeeId");
            orderSuccess.putExtra("staffOrderId", staffOrderId);
            orderSuccess.putExtra("employeeId", employeeId);
            startActivity(orderSuccess);
            switchTwoFragment();return true;
        }else{ return false;}
    }

    /**
     * 请求健康福利 【团险】
     */
    private void getPostTwoFragmentStatic() {
        // Sends userId and mobileNo from the logged-in user held by BaseApplication; the reply
        // arrives through the listener.
        Map<String, String> map = new HashMap<>();
        String userId = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userId);
        String phone = BaseApplication.userBean.getUserInfo().getPhone();
        map.put("mobileNo", phone);
        String target = UrlConstants.SERVER_IP4 +UrlConstants.GROUP_WELFARE_INIT_URL;
        HttpUtil.requestPost(target, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                Log.v("--=--",jsonString);
                // The parsed reply replaces groupBean, and its code picks the screen: 1 gives 0, 2
                // gives 1, 3 gives 2, 4 gives 3, 5 gives 4. For example, code 3 sets
                // twoIntFragment to 2, which switchTwoFragment turns into key 12 and
                // TwoOderFragment.
                groupBean = gson.fromJson(jsonString, GroupWelfareInitBean.class);
                //根据返回的状态码决定显示哪个Fragment
                if (4 == groupBean.getCode()) {
                    twoIntFragment = 3;
                } else if (2 == groupBean.getCode()) {
                    twoIntFragment = 1;
                } else if (3 == groupBean.getCode()) {
                    twoIntFragment = 2;
                } else if (1 == groupBean.getCode()) {
                    twoIntFragment = 0;
                } else if (5 == groupBean.getCode()) {
                    twoIntFragment = 4;
                }
                // Runs for every parsed reply, so an unmatched code re-selects the existing
                // screen, which switchFragment skips because its key equals currentTabIndex.
                switchTwoFragment();
            }

            // A failure changes nothing, so on a first launch no fragment is added until a later
            // request succeeds.
            @Override
            public void onFailure(String response) {

            }

        });

    }

    /**
     * 处理验证手机号码后的返回状态
     */
    private void CerPhone(int code, String employeeId, String staffOrderId, String userId, String staffMobileNo) {
        if (groupBean == null) {
            groupBean = new GroupWelfareInitBean();
        }
        // The ids from the phone check are stored on the shared bean, overwriting any values from
        // the server reply.
        groupBean.setEmployeeId(employeeId);
        groupBean.setStaffOrderId(staffOrderId);     //状态码
        // Uses the same code-to-screen mapping as the server reply; code 2 also opens
        // TwoFragmentActivity with the Cphone flag, the user id and the staff mobile number.
        if (4 == code) {
            twoIntFragment = 3;
        } else if (2 == code) {
            twoIntFragment = 1;
            Intent intent = new Intent(TeamActivity.this, TwoFragmentActivity.class);
            intent.putExtra("Cphone", true);
            intent.putExtra("userId", userId);
            intent.putExtra("staffMobileNo", staffMobileNo);
            startActivity(intent);
        } else if (3 == code) {
            twoIntFragment = 2;
        } else if (1 == code) {
            twoIntFragment = 0;
        } else if (5 == code) {
            twoIntFragment = 4;
        }
        switchTwoFragment();
    }


    //判断进哪个Fragment
    public void switchTwoFragment() {
        // Each branch sets the map key for the selector and creates its fragment only once per
        // activity, keeping it in a field; remove then put replaces whatever sat at that key. The
        // keys are 11, 1, 12, 13 and 14, none equal to the starting -1.
        if (twoIntFragment == 0) {
            index = 11;
            if (twoFragmentId == null) {
                twoFragmentId = TwoIdFragment.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentId);
            }
        } else if (1 == twoIntFragment) {
            index = 1;
            if (twoFragment == null) {
                twoFragment = TwoFragment.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragment);
            }
        } else if (2 == twoIntFragment) {
            index = 12;
            if (twoFragmentOrder == null) {
                twoFragmentOrder = TwoOderFragment.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentOrder);
            }
        } else if (3 == twoIntFragment) {
            index = 13;
            if (twoFragmentNo == null) {
                twoFragmentNo = TwoNoFragment.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentNo);
            }

        } else if (4 == twoIntFragment) {
            index = 14;
            if (twoFragmentPhone == null) {
                twoFragmentPhone = TwoPhoneFragment.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentPhone);
            }
        }
        switchFragment();
    }

    /**
     * 显示或隐藏Fragment
     */
    public void switchFragment() {
        // Nothing happens when the wanted key is already showing. If the target is already added,
        // hide the current one and show it. If there is no fragment at currentTabIndex (first
        // switch, key -1), just add it. Otherwise add it, hide the current one and show it. For
        // example, a first reply with code 3 adds key 12; a later code 4 adds key 13, hides 12 and
        // shows 13.
        if (currentTabIndex != index) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            //判断fragment是否初始化
            if (fragments.get(index).isAdded()) {//判断，如果已经被add
                fragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            } else if (fragments.get(currentTabIndex) == null) {
                fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).commit();
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            }
        }
        // Updated even when no transaction ran, so it always names the key last asked for.
        currentTabIndex = index;
    }

}
