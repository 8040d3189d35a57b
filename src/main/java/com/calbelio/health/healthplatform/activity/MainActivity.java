/*
 * Hosts the app's bottom-tab screen and routes incoming intents and push notifications to other
 * screens. Each tab content is a fragment kept in a map keyed by an int index; every switch method
 * picks the index and fragment, then calls switchTabbar to highlight the tab and switchFragment to
 * hide the current fragment and show or add the target. Shared state in BaseApplication (the user
 * bean and the oneIntFragment activation flag) decides which first-tab fragment appears and
 * whether profile data is refreshed. It also posts device and profile requests, starts and binds a
 * step service, and turns each step count into distance and calorie strings for one static
 * callback.
 */
package com.calbelio.health.healthplatform.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.Html.NotificationH5Activity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerOneActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.activity.pay.CashierActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GroupWelfareInitBean;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.fragment.ActivationFragment;
import com.calbelio.health.healthplatform.fragment.ActuariesFragment;
import com.calbelio.health.healthplatform.fragment.FiveFragment;
import com.calbelio.health.healthplatform.fragment.FourPersonNewFragment;
import com.calbelio.health.healthplatform.fragment.NonetFragment;
import com.calbelio.health.healthplatform.fragment.OneFragment;
import com.calbelio.health.healthplatform.fragment.ThreeFragment;
import com.calbelio.health.healthplatform.fragment.TwoFragment;
import com.calbelio.health.healthplatform.fragment.TwoIdFragment;
import com.calbelio.health.healthplatform.fragment.TwoNoFragment;
import com.calbelio.health.healthplatform.fragment.TwoOderFragment;
import com.calbelio.health.healthplatform.fragment.TwoPhoneFragment;
import com.calbelio.health.healthplatform.fragment.TwoTeamFragment;
import com.calbelio.health.healthplatform.keepAlive.authenticator.AuthenticatorActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.tools.UpdataApp.VersionUpdate;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;
import com.calbelio.health.healthplatform.tools.steptools.AlarmReceiver;
import com.calbelio.health.healthplatform.tools.steptools.GuardService;
import com.calbelio.health.healthplatform.tools.steptools.IStepCallBack;
import com.calbelio.health.healthplatform.tools.steptools.IStepServer;
import com.calbelio.health.healthplatform.tools.steptools.JobGuardService;
import com.calbelio.health.healthplatform.tools.steptools.StepServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private MyServiceConn conn;
    /**
     * Starts StepServer and GuardService as started services so they keep running apart from this
     * binding, then binds StepServer with BIND_AUTO_CREATE. The bind result is kept in isBound
     * because onDestroy unbinds only when it is true. Each call creates a new MyServiceConn and
     * replaces conn, then schedules the periodic guard through setSystemGuard. It runs from
     * switchOneFragment when the user is activated and from ReceiveBroadJbxCast.
     */
    public void setupService() {
        startService(new Intent(this, StepServer.class));
        startService(new Intent(this, GuardService.class));
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_BOOT_COMPLETED}, 0);
        }
        Intent intent = new Intent(this, StepServer.class);
        conn = new MyServiceConn();
        isBound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // 保活
        setSystemGuard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an activated user (oneIntFragment 1) gets the message badge refreshed on every
        // return to this screen. Logout sets the flag to 0, which stops this refresh.
        if (BaseApplication.oneIntFragment == 1) {
            postPerCenter();
        }
    }

    private ActivationFragment activationFragment;
    private OneFragment oneFragment;
    private TwoNoFragment twoFragmentNo;
    private TwoPhoneFragment twoFragmentPhone;
    private TwoIdFragment twoFragmentId;
    private TwoOderFragment twoFragmentOrder;
    private TwoFragment twoFragment;
    /**
     * Selects the second-tab fragment in switchTwoFragment: 0 TwoIdFragment (index 11), 1
     * TwoFragment (1), 2 TwoOderFragment (12), 3 TwoNoFragment (13), 4 TwoPhoneFragment (14).
     */
    public int twoIntFragment = 0;
    /**
     * Set only by switchFourFragment from the network check: 0 shows the profile fragment at index
     * 3, 1 shows the no-network fragment at index 31.
     */
    public int fourIntFragment = 0;
    /**
     * Key in fragments of the fragment about to be shown. The switch methods set it before calling
     * switchTabbar and switchFragment.
     */
    public int index = 0;
    /**
     * Key of the fragment on screen. -1 means nothing has been shown yet, and fragments has no
     * entry for -1, so the first switchFragment call only adds.
     */
    public int currentTabIndex = -1;
    private FragmentTransaction fragmentTransaction;
    private ActuariesFragment actuariesFragment;
    private TwoTeamFragment twoTeamFragment;
    private FourPersonNewFragment fourFragment;
    private ThreeFragment threeFragment;
    private FiveFragment fiveFragment;
    /**
     * Holds every created tab fragment under its index. It is created in getactivationstatus, so
     * no switch method can run before initView.
     */
    private Map<Integer, Fragment> fragments;
    private DrawerLayout mDrawerLayout;
    Bundle data = new Bundle();
    private boolean isBound = false;
    private NonetFragment nonetFragment;
    public GroupWelfareInitBean groupBean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initTitle() {

    }

    private CheckBox cbOne, cbTwo, cbThree, cbFour, cbFive;
    private TextView tvOne, tvTwo, tvThree, tvFour, tvFive;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.verifyStoragePermissions(this);
        // 版本升级
        VersionUpdate update = new VersionUpdate(this);
        update.startCheckVersionNow();
        if (BaseApplication.userBean == null) {
            // Without a user in memory, stores false under Constant.JBX in the JBX preferences.
            // commit writes synchronously, so the value is on disk before the rest of onCreate
            // runs.
            SharedPreferences spjBx = getSharedPreferences(Constant.JBX, MODE_PRIVATE);
            SharedPreferences.Editor editor = spjBx.edit();
            editor.putBoolean(Constant.JBX, false);
            editor.commit();
        }
        // Account check, push handling of the launch intent and push resume all run on every
        // creation of this activity. onNewIntent handles later intents.
        CheckAccount();
        fromnotify(getIntent());
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        postMiei();
    }

    // 提交手机imei
    private void postMiei() {
        // Reports the device IMEI, app version code and platform to the server. The response is
        // only logged and a failure is ignored, so nothing here waits on this call.
        String url = UrlConstants.SERVER_IP1 + UrlConstants.SAVE_USER_IMEI_URL;
        Map<String, String> maps = new HashMap<>();
        try {
            maps.put("imei", SystemData.getIMEI(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Getting the IMEI can throw, for example without phone permission, and the request is
            // then still sent with an empty imei.
            maps.put("imei", "");
        }
        maps.put("appVersion", SystemData.getVersionCode(this));
        maps.put("mobileType", "android");
        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.v("SystemData", jsonString);
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * Without GET_ACCOUNTS it only requests that permission and does nothing more in this call.
     * With it, an empty list of accounts of this app's type opens AuthenticatorActivity to create
     * one.
     */
    private void CheckAccount() {
        AccountManager mAccountManager = AccountManager.get(this);
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            //判断是否具有权限，没有则申请权限
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        } else {
            Account[] accounts = mAccountManager.getAccountsByType("com.calbelio.health.healthplatform");
            if (accounts.length == 0) {
                startActivity(new Intent(this, AuthenticatorActivity.class));
            }
        }
    }


    /**
     * Request code used with PERMISSIONS_STORAGE. That array holds only GET_ACCOUNTS, so this
     * request asks for account access, not storage.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.GET_ACCOUNTS"
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Tab views must be looked up first, because getactivationstatus ends in
        // switchFourFragment, which calls switchTabbar on them.
        initTabbar();
        getactivationstatus();
        initOnClick();
        getCertificateType();
        // Receives the flagJbx action, and a true "data" extra starts and binds the step service.
        // onDestroy unregisters it.
        receiveBroadJbxCast = new ReceiveBroadJbxCast();
        IntentFilter filterJbx = new IntentFilter();
        filterJbx.addAction(flagJbx);
        registerReceiver(receiveBroadJbxCast, filterJbx);
    }

    /**
     * Handles push-opened intents. Extras must be JSON; if they are not, the method logs the error
     * and returns without navigating. The "show" and "teach" types build the article URL with the
     * current user id, so without a logged-in user they open the login screen instead.
     */
    private void fromnotify(Intent intent) {
        if (intent != null) {
            boolean isNoti = intent.getBooleanExtra("notification1", false);
            if (isNoti) {
            }
            boolean jpush = intent.getBooleanExtra("notify", false);
            if (jpush) {
                String extras = intent.getStringExtra("extras");
                String msgType = "";
                JSONObject extrasJson = null;
                try {
                    extrasJson = new JSONObject(extras);
                    msgType = extrasJson.optString("msgType");
                } catch (Exception e) {
                    Log.w(TAG, "Unexpected: extras is not a valid json", e);
                    return;
                }
                // goLogin returning false ends handling here, so no article screen opens and the
                // fourth tab is left as it is.
                if ((msgType.equals("show") || msgType.equals("teach")) && !goLogin()) {
                    return;
                }
                // "show" sends flag 1 with the pushed title, and "teach" sends flag 0 with an
                // empty title. Both build the URL the same way except for type: articleUrl "A",
                // userId "U", articleId "7" give "A?userId=U&articleId=7&type=show". Both then
                // also switch this screen to the fourth tab.
                if (msgType.equals("show")) {
                    String title = extrasJson.optString("title");
                    String articleUrl = extrasJson.optString("articleUrl");
                    String articleId = extrasJson.optString("articleId");
                    Intent intent1 = new Intent(this, TeacherOtherActivity.class);
                    intent1.putExtra("flag", 1);
                    intent1.putExtra("title", title);
                    intent1.putExtra("url", (articleUrl + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + articleId + "&type=" + "show"));
                    intent1.putExtra("id", articleId);
                    startActivity(intent1);
                    switchFourFragment();
                } else if (msgType.equals("teach")) {
                    String title = extrasJson.optString("title");
                    String articleUrl = extrasJson.optString("articleUrl");
                    String articleId = extrasJson.optString("articleId");
                    Intent intent1 = new Intent(this, TeacherOtherActivity.class);
                    intent1.putExtra("flag", 0);
                    intent1.putExtra("title", "");
                    intent1.putExtra("url", (articleUrl + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + articleId + "&type=" + "teach"));
                    intent1.putExtra("id", articleId);
                    startActivity(intent1);
                    switchFourFragment();
                } else if (msgType.equals("activity")) {
                    String titleString = extrasJson.optString("titleString");
                    String articleUrl = extrasJson.optString("articleUrl");
                    String title = extrasJson.optString("title");
                    String fileUrl = extrasJson.optString("fileUrl");
                    String desc = extrasJson.optString("desc");
                    String imgUrl = extrasJson.optString("imgUrl");
                    Intent intent1 = new Intent(this, NotificationH5Activity.class);
                    intent1.putExtra("titleString", titleString);
                    intent1.putExtra("url", articleUrl);
                    intent1.putExtra("fileUrl", fileUrl);
                    intent1.putExtra("title", title);
                    intent1.putExtra("desc", desc);
                    intent1.putExtra("imgUrl", imgUrl);
                    startActivity(intent1);

                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // fromnotify runs first, so a push intent can open an article and then also trigger any
        // flag below. Except for the "notification" branch and the TeamActivity forward, the flags
        // are checked one after another, and several can fire for one intent, each starting its
        // own activity.
        super.onNewIntent(intent);
        fromnotify(intent);
        boolean isOnCome = intent.getBooleanExtra("notification", false);
        // The "notification" extra opens MyJbxActivity with the current activation state and skips
        // every other flag in the intent.
        if (isOnCome) {
            Intent intent1 = new Intent(this, MyJbxActivity.class);
            intent1.putExtra("oneIntFragment", BaseApplication.oneIntFragment);
            startActivity(intent1);
        } else {
            boolean isPaySuccess = intent.getBooleanExtra("HealthSuccessOrder", false);
            if (isPaySuccess && threeFragment != null) {
                threeFragment.getData();
            }
            boolean onHow = intent.getBooleanExtra("activation", false);
            if (onHow) {
                // Marks the user as activated before opening MyJbxActivity, so the extra it
                // receives is 1 and onResume starts refreshing the profile badge.
                BaseApplication.oneIntFragment = 1;
                Intent actionIntent = new Intent(this, MyJbxActivity.class);
                actionIntent.putExtra("oneIntFragment", BaseApplication.oneIntFragment);
                startActivity(actionIntent);
            }
            boolean how = intent.getBooleanExtra("how", false);
            if (how) {
                Intent actionIntent = new Intent(this, MyJbxActivity.class);
                actionIntent.putExtra("oneIntFragment", BaseApplication.oneIntFragment);
                startActivity(actionIntent);
            }
            boolean newEditer = intent.getBooleanExtra("newEditer", false);
            if (newEditer) {
                Intent intent1 = new Intent(this, BxEditerOneActivity.class);
                intent1.putExtra("id", intent.getStringExtra("id"));
                startActivity(intent1);
            }
            boolean newEditerOk = intent.getBooleanExtra("newEditerOver", false);
            if (newEditerOk) {
                Intent intent1 = new Intent(this, BxEditerListActivity.class);
                intent1.putExtra("id", intent.getStringExtra("itemId"));
                startActivity(intent1);
            }
            // Logout clears the stored user preferences, stops push, logs out of the chat client,
            // and drops the in-memory user and its activation state before showing the fourth tab.
            boolean meCenter = intent.getBooleanExtra("meCenter", false);
            if (meCenter) {
                SharedPreferences spjBx = getSharedPreferences(Constant.USER, MODE_PRIVATE);
                SharedPreferences.Editor editor = spjBx.edit();
                editor.clear();
                editor.commit();
                if (!JPushInterface.isPushStopped(this)) {
                    JPushInterface.stopPush(this);
                }

                ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {
                        Log.v("--=--", "环信退出成功");
                    }

                    @Override
                    public void onError(int code, String description) {
                        Log.v("--=--", "环信退出失败 ：" + description);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                // oneIntFragment 0 makes onResume skip postPerCenter and makes switchOneFragment
                // pick ActivationFragment until the user is activated again.
                BaseApplication.userBean = null;
                BaseApplication.oneIntFragment = 0;
                switchFourFragment();
            }
            boolean cancelOrder = intent.getBooleanExtra("cancelOrder", false);
            if (cancelOrder) {
                Intent intent1 = new Intent(this, MyOrderActivity.class);
                startActivity(intent1);
            }
            // The team-welfare status pages need TeamActivity as their host, and it handles these
            // same flags, so they are passed on to it.
            if (intent.getBooleanExtra("PlanOrderSuccess", false) || intent.getBooleanExtra("InsurancePlanFixed", false)
                    || intent.getBooleanExtra("CertificationPhoneActivity", false)
                    || intent.getBooleanExtra("CertificationIdActivity", false)) {
                // The copy keeps every extra and only changes the target class. The return ends
                // handling, so any later flag in the same intent is left to TeamActivity.
                startActivity(new Intent(intent).setClass(this, TeamActivity.class));
                return;
            }
            boolean PlanOrderSuccess = intent.getBooleanExtra("PlanOrderSuccess", false);
            if (PlanOrderSuccess) {
                twoIntFragment = 2;
                Intent intent1 = new Intent(this, SuccessOrderActivity.class);
                String staffOrderId = intent.getStringExtra("staffOrderId");
                String employeeId = intent.getStringExtra("employeeId");
                intent1.putExtra("staffOrderId", staffOrderId);
                intent1.putExtra("employeeId", employeeId);
                startActivity(intent1);
                switchTwoFragment();
            }
            boolean InsurancePlanFixed = intent.getBooleanExtra("InsurancePlanFixed", false);
            if (InsurancePlanFixed) {
                twoIntFragment = 2;
                Intent intent1 = new Intent(this, SuccessOrderActivity.class);
                String staffOrderId = intent.getStringExtra("staffOrderId");
                String employeeId = intent.getStringExtra("employeeId");
                intent1.putExtra("staffOrderId", staffOrderId);
                intent1.putExtra("employeeId", employeeId);
                startActivity(intent1);
                switchTwoFragment();
            }
            boolean comeMeCenter = intent.getBooleanExtra("comeMeCenter", false);
            if (comeMeCenter) {

            }
            boolean CertificationPhoneActivity = intent.getBooleanExtra("CertificationPhoneActivity", false);
            if (CertificationPhoneActivity) {
                String employeeId = intent.getStringExtra("employeeId");
                String staffOrderId = intent.getStringExtra("staffOrderId");
                int code = intent.getIntExtra("code", 0);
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
                // The code extra defaults to 0 when missing, and CerPhone maps 0 to no fragment
                // change and only reshows the second tab.
                CerPhone(code, employeeId, staffOrderId, userId, staffMobileNo);
            }

            boolean CertificationIdActivity = intent.getBooleanExtra("CertificationIdActivity", false);
            if (CertificationIdActivity) {
                twoIntFragment = 1;
                switchTwoFragment();
                Intent intent2 = new Intent(this, TwoFragmentActivity.class);
                startActivity(intent2);
            }
            boolean GoOneFragment = intent.getBooleanExtra("GoOneFragment", false);
            if (GoOneFragment) {
                switchFourFragment();
            }
            boolean GoFourFragment = intent.getBooleanExtra("GoFourFragment", false);
            if (GoFourFragment) {
                Intent intH = new Intent(this, SeeAllActivity.class);
                intH.putExtra("onNoMoney", true);
                startActivity(intH);
            }
            boolean GoTwoNoFragment = intent.getBooleanExtra("GoTwoNoFragment", false);
            if (GoTwoNoFragment) {
            }
            boolean BulkBuySuccess = intent.getBooleanExtra("BulkBuySuccess", false);
            if (BulkBuySuccess) {
            }

            boolean comeSureBxMessage = intent.getBooleanExtra("comeSureBxMessage", false);
            if (comeSureBxMessage) {
                Intent intent1 = new Intent(this, SuccessOrderActivity.class);
                intent1.putExtra("comeSureBxMessage", true);
                // A missing orderId reaches SuccessOrderActivity as -1.
                int orderId = intent.getIntExtra("orderId", -1);
                intent1.putExtra("orderId", orderId);
                startActivity(intent1);

            }
            boolean BulkBuySureBxMessage = intent.getBooleanExtra("BulkBuySureBxMessage", false);
            if (BulkBuySureBxMessage) { //去付款
                Intent intent1 = new Intent(this, CashierActivity.class);
                // All extras of the incoming intent are copied, so CashierActivity gets the same
                // order fields the sender put here.
                intent1.putExtras(intent.getExtras());
                startActivity(intent1);
            }
            //MyMoneyEd
            if (intent.getBooleanExtra("MyMoneyEd", false)) {
                intent = new Intent(this, TeamActivity.class);
                startActivity(intent);
            }

            //beansNoOk
            if (intent.getBooleanExtra("beansNoOk", false)) {
                Intent actionIntent = new Intent(this, MyJbxActivity.class);
                actionIntent.putExtra("oneIntFragment", BaseApplication.oneIntFragment);
                startActivity(actionIntent);
            }
        }
    }

    /**
     * Writes the ids into groupBean first, so groupBean must already be set by other code. Maps
     * the result code to the second-tab fragment: 4→3, 2→1 (also opens TwoFragmentActivity with
     * the phone data), 3→2, 1→0, 5→4. Any other code keeps the previous twoIntFragment and only
     * reshows it. Example: code 5 sets 4, and switchTwoFragment shows TwoPhoneFragment at index
     * 14.
     */
    private void CerPhone(int code, String employeeId, String staffOrderId, String userId, String staffMobileNo) {
        groupBean.setEmployeeId(employeeId);
        groupBean.setStaffOrderId(staffOrderId);
        if (4 == code) {// 已经实名认证 取消
            twoIntFragment = 3;
        } else if (2 == code) {// 第三方授权 取消 去绑定认证
            twoIntFragment = 1;
            Intent intent2 = new Intent(this, TwoFragmentActivity.class);
            intent2.putExtra("Cphone", true);
            intent2.putExtra("userId", userId);
            intent2.putExtra("staffMobileNo", staffMobileNo);
            startActivity(intent2);
        } else if (3 == code) {// 身份证验证 取消 去实名认证

            twoIntFragment = 2;
        } else if (1 == code) {// 默认点击 去智能保 出现 电话输入框
            twoIntFragment = 0;
        } else if (5 == code) {//  去认证 取消 去入职信息录入
            twoIntFragment = 4;
        }
        switchTwoFragment();
    }


    /**
     * The five checkbox/label pairs are the tab bar's icons and captions, which switchTabbar turns
     * on or off together.
     */
    private void initTabbar() {
        cbOne = (CheckBox) findViewById(R.id.cb_fragement_one);
        cbTwo = (CheckBox) findViewById(R.id.cb_fragement_two);
        cbThree = (CheckBox) findViewById(R.id.cb_fragement_three);
        cbFour = (CheckBox) findViewById(R.id.cb_fragement_four);
        cbFive = (CheckBox) findViewById(R.id.cb_fragement_five);

        tvOne = (TextView) findViewById(R.id.tv_fragement_one);
        tvTwo = (TextView) findViewById(R.id.tv_fragement_two);
        tvThree = (TextView) findViewById(R.id.tv_fragement_three);
        tvFour = (TextView) findViewById(R.id.tv_fragement_four);
        tvFive = (TextView) findViewById(R.id.tv_fragement_five);
    }

    /**
     * Each tab's container layout routes clicks to onClick below, so the whole tab area is
     * clickable and not only the checkbox.
     */
    void initOnClick() {
        findViewById(R.id.layout_fragement_one).setOnClickListener(this);
        findViewById(R.id.layout_fragement_two).setOnClickListener(this);
        findViewById(R.id.layout_fragement_three).setOnClickListener(this);
        findViewById(R.id.layout_fragement_four).setOnClickListener(this);
        findViewById(R.id.layout_fragement_five).setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // Each tab creates its fragment on first use and stores it in fragments under a fixed
        // index: first tab 7, second 6, third 2, fifth 4. The fourth tab goes through
        // switchFourFragment.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_fragement_one:
                index = 7;
                if (actuariesFragment == null) {
                    actuariesFragment = ActuariesFragment.getInstance();
                    fragments.put(index, actuariesFragment);
                }
                switchTabbar(index);
                switchFragment();
                break;
            case R.id.layout_fragement_two:
                index = 6;
                if (twoTeamFragment == null) {
                    twoTeamFragment = TwoTeamFragment.getInstance();
                    fragments.put(index, twoTeamFragment);
                }
                switchTabbar(index);
                switchFragment();
                break;
            case R.id.layout_fragement_three:
                index = 2;
                if (threeFragment == null) {
                    threeFragment = ThreeFragment.getInstance();
                    fragments.put(index, threeFragment);
                } else {
                    // An existing third-tab fragment is reloaded on each tap, while the first and
                    // second tabs keep their existing content.
                    threeFragment.getData();
                }
                switchTabbar(index);
                switchFragment();
                break;
            case R.id.layout_fragement_four:
                switchFourFragment();
                break;
            case R.id.layout_fragement_five:
                // The fifth tab needs a logged-in user, and when goLogin returns false the tab and
                // fragment stay unchanged.
                if (goLogin()) {
                    index = 4;
                    if (fiveFragment == null) {
                        fiveFragment = FiveFragment.getInstance();
                        fragments.put(index, fiveFragment);
                    }
                    switchTabbar(index);
                    switchFragment();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Picks the first-tab fragment from the activation flag: 0 shows ActivationFragment at index
     * 10, and 1 shows OneFragment at index 0. Any other value leaves index as it was and only
     * reshows that fragment. Activated users also get the step service started, the header
     * refreshed and the profile badge requested on every call.
     */
    public void switchOneFragment() {
        if (BaseApplication.oneIntFragment == 0) {
            index = 10;
            if (activationFragment == null) {
                activationFragment = ActivationFragment.getInstance();
                try {
                    // Removing a key from a HashMap does not throw when the key is absent, so the
                    // put below is what sets the entry.
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, activationFragment);
            }
        } else if (1 == BaseApplication.oneIntFragment) {
            index = 0;
            if (oneFragment == null) {
                oneFragment = com.calbelio.health.healthplatform.fragment.OneFragment.getInstance();
                try {
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, oneFragment);
            }
            setupService();
            oneFragment.refreshhead();
            postPerCenter();
        }
        switchTabbar(index);
        switchFragment();
    }

    // 查询个人中心初始化接口
    private PersonalCenterInitBean personalCenterInitBean;

    /**
     * Sends the user id when there is one. Without a user the exception is caught and the request
     * goes out without userId. On code 0, a messageCnt other than "0" gives the has-message icon
     * and "0" gives the plain icon. Nothing happens when OneFragment has not been created.
     */
    private void postPerCenter() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_INIT_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("==jsonString", jsonString);
                Gson gson = new Gson();
                personalCenterInitBean = gson.fromJson(jsonString, PersonalCenterInitBean.class);
                if (null != personalCenterInitBean && personalCenterInitBean.getCode() == 0) {
                    if (!personalCenterInitBean.getPersonalInfo().getMessageCnt().equals("0")) {
                        if (null != oneFragment) {
                            oneFragment.setMessageIcon(R.drawable.icon_has_msg);
                        }
                    } else {
                        if (null != oneFragment) {
                            oneFragment.setMessageIcon(R.drawable.icon_msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    // 获取证件类型列表并缓存
    private void getCertificateType() {
        // Both fields are optional: a missing user drops userId and mobileNo from the request
        // instead of aborting it.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            map.put("mobileNo", BaseApplication.userBean.getUserInfo().getPhone());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = UrlConstants.SERVER_IP4 + UrlConstants.CERTIFICATE_TYLE_LIST_URL;
        HttpUtil.requestPost(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // The raw response JSON is cached under Constant.CARD_TYPE for readers of that
                // key. A failed request leaves any older cached list in place.
                ACache.get(MainActivity.this).put(Constant.CARD_TYPE, jsonString);
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * Each twoIntFragment value has its own fragment field and index, and a fragment is created
     * only once, on its first selection. All of them highlight the second tab in switchTabbar.
     */
    public void switchTwoFragment() {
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
                twoFragmentNo = twoFragmentNo.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentNo);
            }

        } else if (4 == twoIntFragment) {
            index = 14;
            if (twoFragmentPhone == null) {
                twoFragmentPhone = twoFragmentPhone.getInstance();
                fragments.remove(index);
                fragments.put(index, twoFragmentPhone);
            }

        }
        switchTabbar(index);
        switchFragment();
    }

    public void switchFourFragment() {
        // The network check runs on every call, so the fourth tab switches between the profile
        // page and the no-network page as connectivity changes.
        if (isNetworkAvailable(this)) {
            fourIntFragment = 0;
        } else {
            fourIntFragment = 1;
        }
        if (fourIntFragment == 0) {
            index = 3;
            if (fourFragment == null) {
                fourFragment = FourPersonNewFragment.getInstance();
                try {
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, fourFragment);
            } else {
                // An already created profile fragment is refreshed on each visit instead of being
                // rebuilt.
                fourFragment.getData();
            }
        } else if (1 == fourIntFragment) {
            index = 31;
            if (nonetFragment == null) {
                nonetFragment = NonetFragment.getInstance();
                try {
                    fragments.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragments.put(index, nonetFragment);
            }
        }
        switchTabbar(index);
        switchFragment();
    }

    public void switchFragment() {
        // When index equals currentTabIndex nothing is committed, but currentTabIndex is still set
        // below.
        if (currentTabIndex != index) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A fragment already added is only shown again and the current one hidden, so each
            // fragment is added to the container at most once.
            if (fragments.get(index).isAdded()) {
                fragmentTransaction.hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
            } else {
                // With nothing shown yet, currentTabIndex is -1 and has no entry, so the fragment
                // is only added.
                if (fragments.get(currentTabIndex) == null) {
                    fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).commit();
                } else {
                    fragmentTransaction.add(R.id.fragment_container, fragments.get(index)).hide(fragments.get(currentTabIndex)).show(fragments.get(index)).commit();
                }
            }

        }
        currentTabIndex = index;
    }

    /**
     * Highlights one of the five tabs from a fragment index: 0, 7 and 10 use the first tab; 1, 6,
     * 11, 12, 13 and 14 the second; 2 the third; 3 and 31 the fourth; 4 the fifth. The chosen tab
     * gets a checked box and blue caption, and the rest get unchecked boxes and grey captions. An
     * index not listed leaves the tab bar as it was.
     */
    public void switchTabbar(int index) {
        Log.d("==============index", index + "");
        switch (index) {
            case 0://规划
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.blue));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 1://订单
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 2://理赔
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbThree.setChecked(true);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.blue));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 3://数据
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(true);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.blue));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 4://我的
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(true);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.blue));
                break;
            case 6://订单
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 7://精算师
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.blue));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 10://激活
                cbOne.setChecked(true);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.blue));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;

            case 11://激活之后打开的首页
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 12://激活完成打开的保单首页
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 13://激活打开的取消页
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 14://去激活打开的绑定手机
                cbOne.setChecked(false);
                cbTwo.setChecked(true);
                cbThree.setChecked(false);
                cbFour.setChecked(false);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.blue));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;
            case 31://数据
                cbOne.setChecked(false);
                cbTwo.setChecked(false);
                cbThree.setChecked(false);
                cbFour.setChecked(true);
                cbFive.setChecked(false);
                tvOne.setTextColor(getResources().getColor(R.color.color_87919c));
                tvTwo.setTextColor(getResources().getColor(R.color.color_87919c));
                tvThree.setTextColor(getResources().getColor(R.color.color_87919c));
                tvFour.setTextColor(getResources().getColor(R.color.blue));
                tvFive.setTextColor(getResources().getColor(R.color.color_87919c));
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to exit() instead of the base class, so a single press never closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Time in ms of the last back press that showed the exit toast. 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    private void exit() {
        // Two presses within 2000 ms close the activity. Example: a press at 10,000 shows the
        // toast, a press at 11,500 (difference 1,500) finishes, and a press at 12,100 (difference
        // 2,100) shows the toast again and resets the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出智能保险师", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * 退出应用提示框
     */
    public void dialogShowFinish() {
        // Builds a confirm dialog with an empty title. Only confirming closes this activity and
        // asks for garbage collection, and cancelling does nothing.
        DialogTools dialog = new DialogTools(MainActivity.this, "", "确定要退出？", "确定", "取消") {

            @Override
            public void dialoConfirm() {
                MainActivity.this.finish();
                System.gc();
            }

            @Override
            public void dialoCancel() {

            }
        };
    }

    private void getactivationstatus() {
        // Creates the fragment map, so this must run before any switch method.
        fragments = new HashMap<>();
        try {
            // A non-empty nickname counts as activated (1) and an empty one as not (0). A null
            // user throws, and the catch sets 0. A user whose info is null keeps the previous
            // flag.
            if (BaseApplication.userBean.getUserInfo() != null) {
                String nickname = "";
                try {
                    nickname = BaseApplication.userBean.getUserInfo().getNickName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(nickname)) {
                    BaseApplication.oneIntFragment = 1;
                } else {
                    BaseApplication.oneIntFragment = 0;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            BaseApplication.oneIntFragment = 0;
        }
        // The fourth tab is the first one shown. A launch intent carrying "notification" then also
        // opens MyJbxActivity.
        switchFourFragment();
        boolean isOnCome = getIntent().getBooleanExtra("notification", false);
        if (isOnCome) {
            Intent intent = new Intent(this, MyJbxActivity.class);
            intent.putExtra("oneIntFragment", BaseApplication.oneIntFragment);
            startActivity(intent);
        }
    }

    /**
     * Distance text sent to the callback, such as "0.70" for 1,000 steps.
     */
    private String mDistanceValue;

    /**
     * Calorie text sent to the callback, the whole-number part of mCalories.
     */
    private String mCaloriesValue;
    /**
     * Per-step factor used in onstep's calorie formula.
     */
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;
    private float mDistance = 0;
    private double mCalories = 0;
    private static double METRIC_RUNNING_FACTOR = 1.02784823;

    private static double IMPERIAL_WALKING_FACTOR = 0.517;
    private static double METRIC_WALKING_FACTOR = 0.708;
    private String stepvalue;
    // 判断手机是否处于连接状态
    public static boolean isNetworkAvailable(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        } else {

            // Returns true as soon as any listed network is CONNECTED. A missing manager or no
            // connected network gives false.
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Receiver for the formatted step, distance and calorie strings that onstep produces.
     */
    public interface ICallback {
        void stepsChanged(String value);

        void distanceChanged(String value);

        void caloriesChanged(String value);

    }

    // 供activity调用的注册回调方法
    public static void registerCallback(ICallback cb) {
        // The callback is static and holds one receiver, so each registration replaces the
        // previous one and it stays set across instances of this activity.
        mCallback = cb;
    }

    private static ICallback mCallback;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in initView, and the unbind runs only when bindService had
        // succeeded.
        unregisterReceiver(receiveBroadJbxCast);
        if (isBound) {
            unbindService(conn);
            isBound = false;
        }
    }
    /**
     * Receives the StepServer binding and hands each step count to handler, so onstep runs on the
     * thread that owns handler.
     */
    private class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder service) {
            // The binder is cast directly to IStepServer, which works when the service returns an
            // object implementing that interface in this process.
            IStepServer iStepServer = (IStepServer) service;
            try {
                iStepServer.setCallBack(new IStepCallBack() {
                    @Override
                    public void callBack(int step) throws RemoteException {
                        // step 就是服务端传给我们的整数型数据
                        Message msg = Message.obtain();
                        // The message carries the step count as a boxed Integer, which
                        // handleMessage unboxes. what is set to 0, but handleMessage does not read
                        // it.
                        msg.what = 0;
                        msg.obj = step;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public IBinder asBinder() {
                        return null;
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    }


    /**
     * Created as a field with the no-argument constructor, so it uses the looper of the thread
     * that builds this activity, normally the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            onstep((Integer) (msg.obj));
        }
    };

    /**
     * Broadcast action that ReceiveBroadJbxCast is registered for in initView.
     */
    private String flagJbx = "com.jpush.Jbx.service";
    private GoogleApiClient client;
    private ReceiveBroadJbxCast receiveBroadJbxCast;

    private void onstep(int CURRENT_SETP) {
        stepvalue = String.valueOf(CURRENT_SETP);
        // 步距按70cm计算
        mDistance = (float) (CURRENT_SETP * 70 / 100000.0);
        // Calories are steps × 70 × (0.75031498 × 70 / 100000). Example: 1,000 steps give 70,000 ×
        // 0.000525220… ≈ 36.77, and the int cast below stores "36".
        mCalories = (double) (CURRENT_SETP * 70 * (IMPERIAL_RUNNING_FACTOR * 70 / 100000.0));
        mCaloriesValue = String.valueOf((int) mCalories);

        // Zero or negative distance and a single step both read "0.0". Otherwise the small offset
        // is added and the text cut to four characters. Example: 1,000 steps give 0.7, then
        // 0.700001, then "0.70"; 20,000 steps give 14.0, then "14.0".
        if (mDistance <= 0) {
            mDistanceValue = "0.0";
        } else if (CURRENT_SETP == 1) {
            mDistanceValue = "0.0";
        } else {
            mDistanceValue = ("" + (mDistance + 0.000001f)).substring(0, 4);
        }
        // With no registered callback the values are still computed and kept in the fields, but
        // nobody is notified.
        if (mCallback != null) {
            mCallback.stepsChanged(stepvalue);
            mCallback.distanceChanged(mDistanceValue);
            mCallback.caloriesChanged(mCaloriesValue);
        }
    }

    private void setSystemGuard() {
        if (Build.VERSION.SDK_INT < 21) {   //sdk版本不低于21时采用jobscheduler
            Log.d("MainActivity", "闹钟唤醒");
            Intent i = new Intent(this, AlarmReceiver.class);
            // The same component, request code 0 and flags 0 give an equal PendingIntent on every
            // call, so setRepeating replaces the previous alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, i, 0);    //超低版本的AlarmManager
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(       //周期性任务，间隔1min重复1次，没有绝对时间
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,   //相对时间，自开机后的一个时长，会唤醒休眠相应的时长
                    SystemClock.elapsedRealtime(),   //当前时间
                    1 * 60 * 1000,  // 重复时间间隔
                    pendingIntent); //执行启动的任务意图
        } else {
            Log.d("MainActivity", "任务调度唤醒");
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // The job id is 0 on every call, so scheduling again replaces the existing guard job.
            // setPersisted keeps it across reboots, and the periodic interval is 1000 ms as
            // requested.
            JobInfo.Builder builder = new JobInfo.Builder(0, new ComponentName(this, JobGuardService.class))
                    .setPeriodic(1000)
                    .setPersisted(true)
                    .setRequiresCharging(false)
                    .setRequiresDeviceIdle(false)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            int status = jobScheduler.schedule(builder.build());
            if (status < 0) {// Something really bad happened
                Log.d("MainActivity", "创建重复任务失败！");
            }
        }
    }

    /**
     * Registered at runtime in initView and unregistered in onDestroy, so it only reacts while
     * this activity exists. A "data" extra that is missing or false is ignored.
     */
    public class ReceiveBroadJbxCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean msgType = intent.getBooleanExtra("data", false);
            if (msgType) {
                setupService();
            }
        }
    }

}
