/*
 * Runs the personal-center tab. Each time the tab resumes, it posts the user id to the
 * personal-center endpoint and keeps the parsed response. From that response it shows the service
 * phone number and picks the message icon, and the same fields are later used by the user-info,
 * call and about-us rows. A boolean stored in SharedPreferences under Constant.JBX sets the switch
 * icon, and while it is on the fragment sends a "com.jpush.Jbx.service" broadcast. A receiver
 * registered in initView and unregistered in onDestroyView repeats the request whenever a matching
 * broadcast carries true. The call row asks for the phone permission first, then shows a
 * confirmation dialog before dialing.
 */
package com.calbelio.health.healthplatform.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.SwitchIPActivity;
import com.calbelio.health.healthplatform.activity.AndroidPermissionsSetActivity;
import com.calbelio.health.healthplatform.activity.FeedBackActivity;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.MsgCenterAcitivy;
import com.calbelio.health.healthplatform.activity.MyInsuranceListActivity;
import com.calbelio.health.healthplatform.activity.MyJbxActivity;
import com.calbelio.health.healthplatform.activity.MyMoneyAcitivy;
import com.calbelio.health.healthplatform.activity.MyOrderActivity;
import com.calbelio.health.healthplatform.activity.MyReportAcitivy;
import com.calbelio.health.healthplatform.activity.TeamActivity;
import com.calbelio.health.healthplatform.activity.UserInfoActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.UpdataApp.VersionUpdate;

import java.util.HashMap;
import java.util.Map;

public class FiveFragment extends BaseFragment {
    /**
     * Last parsed personal-center response. It is set on every successful parse, even when the
     * code is not 0, and stays null until then; the user-info row opens only once it is non-null.
     */
    private PersonalCenterInitBean bean;
    /**
     * Service number from the last response with code 0; it is null before the first such
     * response.
     */
    private String phonenumber;
    private String aboutusurl;
    private TextView tv_phone,tv_name;
    /**
     * Request code sent with the CALL_PHONE request and matched again in
     * onRequestPermissionsResult.
     */
    private static final  int REQUEST_EXTERNAL_PHONE = 200;
    /**
     * 拨打电话权限
     */
    private static String[] PERMISSIONS_PHONE = {
            Manifest.permission.CALL_PHONE
    };
    /**
     * Returns one shared instance, created lazily under a class lock, so every caller gets the
     * same fragment object.
     */
    public static FiveFragment getInstance() {
        if (instance == null) {

            synchronized (FiveFragment.class) {
                if (instance == null) {
                    instance = new FiveFragment();
                }
            }
        }
        return instance;
    }

    private static FiveFragment instance;
    @Override
    public int setRootViewId() {
        return R.layout.fragment_five;
    }
    @Override
    protected void initView( View rootView) {
        rootView.findViewById(R.id.rl_user_info).setOnClickListener(this);
        rootView.findViewById(R.id.rl_my_order).setOnClickListener(this);
        rootView.findViewById(R.id.rl_report).setOnClickListener(this);
        rootView.findViewById(R.id.rl_feed_back).setOnClickListener(this);
        rootView.findViewById(R.id.rl_about_me).setOnClickListener(this);
        rootView.findViewById(R.id.rl_phone).setOnClickListener(this);
        rootView.findViewById(R.id.rl_insurance).setOnClickListener(this);
        rootView.findViewById(R.id.rl_money).setOnClickListener(this);
        rootView.findViewById(R.id.rl_jbgz).setOnClickListener(this);
        rootView.findViewById(R.id.rl_check_updata).setOnClickListener(this);
        rootView.findViewById(R.id.rl_team).setOnClickListener(this);
        rootView.findViewById(R.id.rl_jbx).setOnClickListener(this);
        iv_switch_tzl = (ImageView) rootView.findViewById(R.id.iv_switch_tzl);
        iv_switch_tzl.setOnClickListener(this);
        // Preferences file and key are both Constant.JBX, opened with mode 0. When the stored flag
        // is true, the open icon is shown, the start broadcast is sent again, and the same true
        // value is written back.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.JBX,0);
        SharedPreferences.Editor editor = preferences.edit();
        boolean aaa = preferences.getBoolean(Constant.JBX,false);
        if (aaa){//开
            iv_switch_tzl.setImageResource(R.drawable.icon_switch_open);
            Intent intent = new Intent();
            intent.setAction("com.jpush.Jbx.service");
            intent.putExtra("data",true);
            getActivity().sendBroadcast(intent);
            editor.putBoolean(Constant.JBX,true);
            editor.commit();
        }

        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        // Listens for the flag action declared at the bottom so a pushed message can refresh this
        // screen.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        //注册广播
        filter.addAction(flag);
        // The receiver is registered each time initView runs and unregistered in onDestroyView.
        getActivity().registerReceiver(receiveBroadCast, filter);
    }

    @Override
    protected void initData() {
        setTitle("个人中心");
        setRightIvClick(R.drawable.icon_msg);
      }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, so the message dot and phone number update after
        // returning from another screen.
        postPerCenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset together make a second call to onDestroyView do nothing.
        if (receiveBroadCast != null) {
            getActivity().unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }

    /**
     * 个人中心初始化接口
     */
    private void postPerCenter() {
          // The loader is closed in both onSuccess and onFailure.
          showH5Loding();//显示进度条
        Map<String, String> map = new HashMap<>();
        // If the user bean or its info is missing, the exception is printed and the request is
        // sent without a userId.
        try {
          map.put("userId",BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_INIT_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("==jsonString", jsonString);
                Gson gson = new Gson();
                closeH5Loding();
                // The bean is stored before the code is checked, so a response with a non-zero
                // code still becomes the object passed to the user-info screen.
                bean = gson.fromJson(jsonString, PersonalCenterInitBean.class);
                if (bean != null) {
                     if (bean.getCode()==0){
                         phonenumber = bean.getPersonalInfo().getServiceNumber();
                         aboutusurl = bean.getPersonalInfo().getAboutUs();

                         tv_phone.setText(phonenumber);
                         //1是有消息，0
                     if(!bean.getPersonalInfo().getMessageCnt().equals("0")){
                          setRightIvClick(R.drawable.icon_has_msg);
                     }else{
                            setRightIvClick(R.drawable.icon_msg);
                     }
                    }
                } else {
                    // Reached only when Gson returns null for the body.
                    Toast.makeText(getActivity(), "bean == null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // On failure only the loader is closed; the bean, number and URL from earlier stay
                // as they were.
                closeH5Loding();
            }
        });

    }
    /**
     * Start time of the current tap window for the hidden IP switch; it is reset only when a tap
     * arrives more than 3000 ms after it.
     */
    private long exitTime = 0;
    private int switchIpNum = 0;
    /**
     * Counts taps on the title within 3 s of the window's first tap, because exitTime is not
     * updated on later taps. The first tap opens the window at count 0, and each later tap adds 1.
     * The eighth tap makes the count 7, which is above 6, so SwitchIPActivity opens. Any further
     * tap in the same window opens it again.
     */
    private void switchIp() {
        if (System.currentTimeMillis() - exitTime > 3000) {
            exitTime = System.currentTimeMillis();
            switchIpNum = 0;
        } else {
            switchIpNum++;
            if (switchIpNum > 6){
                getActivity().startActivity(new Intent(getActivity(), SwitchIPActivity.class));
            }
        }
    }

    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.right_iv_click://消息中心
                 Intent intent_msg = new Intent(getActivity(), MsgCenterAcitivy.class);
                 startActivity(intent_msg);
                 break;
             case R.id.tb_title:
                 switchIp();
                 break;
             case R.id.rl_user_info://用户信息
                  Intent intent_info = new Intent(getActivity(), UserInfoActivity.class);
             // Without a loaded bean this tap does nothing.
             if (bean!=null){
                      intent_info.putExtra("personal",bean);
                   startActivity(intent_info);
                  }
                 break;
             case R.id.rl_insurance://我的保单
                 Intent intent_my_insurance = new Intent(getActivity(), MyInsuranceListActivity.class);
                 startActivity(intent_my_insurance);
                 break;
             case R.id.rl_report://我的报告
                 Intent intent_my_report = new Intent(getActivity(), MyReportAcitivy.class);
                 startActivity(intent_my_report);
                 break;
             case R.id.rl_my_order://我的订单
                 Intent intent_order = new Intent(getActivity(), MyOrderActivity.class);
                 startActivity(intent_order);
                 break;
             case R.id.rl_money://我的金额
                 Intent intent_money = new Intent(getActivity(), MyMoneyAcitivy.class);
                 startActivity(intent_money);
                 break;
             case R.id.rl_jbx://我的健步值
                 Intent intent_jbx = new Intent(getActivity(), MyJbxActivity.class);
                 startActivity(intent_jbx);
                 break;
             case R.id.iv_switch_tzl://拓展收益开关

                 switchTzl();
                 break;
             case R.id.rl_team:
                  Intent in = new Intent(getActivity(), TeamActivity.class);
                 startActivity(in);
                 break;
             case R.id.rl_jbgz:
                  // 计步规则
                Intent intent_jbgz = new Intent(getActivity(), AndroidPermissionsSetActivity.class);
                 // Passes an empty productDesc with the title, the same extra keys the about-us
                 // row uses with H5Activity.
                 intent_jbgz.putExtra("productDesc","");
                 intent_jbgz.putExtra("title","计步更准");
                 startActivity(intent_jbgz);
                 break;
             case R.id.rl_feed_back://意见反馈
                 Intent intent_feedBack = new Intent(getActivity(), FeedBackActivity.class);
                 startActivity(intent_feedBack);
                 break;
             case R.id.rl_phone:
                 // Below API 23 hasPermission is always true, so the dialog shows at once.
                 // Otherwise the dialog appears from onRequestPermissionsResult only if the
                 // permission is granted.
                 if (!hasPermission(PERMISSIONS_PHONE[0])) {
                     requestPermissions(PERMISSIONS_PHONE, REQUEST_EXTERNAL_PHONE);//申请打电话权限
                 } else {
                     dialogShowcall(phonenumber);
                 }
                 break;
             case R.id.rl_about_me:
                 Intent intent_about_me = new Intent(getActivity(), H5Activity.class);
                 intent_about_me.putExtra("title","关于我们");
                 // Appends the app version as a query, e.g. "…/about" with version "2.1" becomes
                 // "…/about?ver=2.1". If aboutusurl was never loaded, the string starts with
                 // "null".
                 intent_about_me.putExtra("productDesc",aboutusurl+"?ver="+getVersion());
                 startActivity(intent_about_me);
                 break;
             case R.id.rl_check_updata:
                 VersionUpdate update = new VersionUpdate(getActivity());
                 update.startCheckVersion();
                 break;
             default:
                 break;
         }
    }
    /**
     * 获得版本号
     */
    public  String getVersion(){
        // Returns "1.0.0" if the package lookup throws. Otherwise it returns versionName joined to
        // "", so a null name becomes "null".
        String version = "1.0.0" ;
        try {
            PackageManager packageManager =  getActivity().getPackageManager();
            // getPackageName()是当前应用的包名
            PackageInfo packInfo = packageManager.getPackageInfo( getActivity().getPackageName(),0);
            version = "" + packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    private boolean canMakeSmores()
    {
        // True on API 23 and above, where dangerous permissions such as CALL_PHONE are granted at
        // run time.
        return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    private boolean hasPermission(String permission)

    {
        // Treats the permission as held on older API levels, or when ContextCompat reports it
        // granted.
        return(!canMakeSmores()|| ContextCompat.checkSelfPermission(getActivity(),permission)==
                PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_EXTERNAL_PHONE:
                // An empty result array, as when the request is interrupted, counts as denied.
                boolean phoneAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (phoneAccepted) {
                    dialogShowcall(phonenumber);
                }
                break;
        }
    }

    /**
     * 拨打电话弹框
     * @param phonenumber
     * 电话
     */
    private void dialogShowcall(final String phonenumber){
        // The anonymous DialogTools subclass supplies the confirm and cancel actions. Confirm
        // places the call, and cancel does nothing.
        new DialogTools(getActivity(), "", "确定要拨打电话"+phonenumber+"吗？", "拨打", "取消") {
            @Override
            public void dialoConfirm() {
   Intent intent = new Intent();
		/* 调用拨号程序 */
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + phonenumber));
                getActivity().startActivity(intent);
            }

            @Override
            public void dialoCancel() {

            }
        };
    }
     private ImageView iv_switch_tzl;
    /**
     * 拓展收益开关
     */
    private void switchTzl(){
        // Flips the same flag initView reads. Turning it off writes false and switches the icon,
        // but sends no broadcast; the toast says the change takes effect after a restart. Turning
        // it on sends the start broadcast at once, then saves true.
        SharedPreferences preferences = getActivity().getSharedPreferences(Constant.JBX,0);
        SharedPreferences.Editor editor = preferences.edit();
        boolean aaa = preferences.getBoolean(Constant.JBX,false);
         if (aaa){//开
             iv_switch_tzl.setImageResource(R.drawable.icon_switch_close);
             editor.putBoolean(Constant.JBX,false);
             editor.commit();
             Toast.makeText(getActivity(), "重启后生效", Toast.LENGTH_SHORT).show();
        }else{
              //发送开启广播
             Intent intent = new Intent();
             intent.setAction("com.jpush.Jbx.service");
             intent.putExtra("data",true);
             getActivity().sendBroadcast(intent);
             editor.putBoolean(Constant.JBX,true);
             editor.commit();
             iv_switch_tzl.setImageResource(R.drawable.icon_switch_open);
         }
    }

    /**
     * 接收广播，用于同步用户信息的广播
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false, so a broadcast without "data" does not trigger a
            // refresh.
            Boolean msgType = intent.getBooleanExtra("data",false);
            if (msgType){//如果是true,刷新消息中心的点
                postPerCenter();
            }
        }
    }
    /**
     * Action that the IntentFilter in initView listens for.
     */
    private String flag = "com.jpush.msgType.message";//同步用户信息的广播
    private ReceiveBroadCast receiveBroadCast;
}
