/*
 * Signs the user in with a phone number and an SMS code. The code button and the login button
 * share one path that first checks the number's length and pattern. The code button then requests
 * an SMS and starts the countdown, while the login button posts the number, the code and the
 * channel. A successful login is stored in BaseApplication and SharedPreferences, push is set up
 * and the screen closes. Repeated taps on the title open the server-address switch screen, and
 * exitTime is shared between that tap counter and the double-press exit timer.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.SwitchIPActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.UserBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ChannelTools;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.view.TimeButton;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private TimeButton tv_code;
    private EditText et_phone, et_code;
    /**
     * Timestamp shared by switchIp and exit. Each compares the current time against it and resets
     * it when its own window has passed.
     */
    private long exitTime = 0;
    /**
     * Title taps counted since the last window reset.
     */
    private int switchIpNum = 0;

    @Override
    public int setRootViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_phone = (EditText) findViewById(R.id.et_login_phone);
        tv_code = (TimeButton) findViewById(R.id.tv_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_code.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
        et_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        et_code.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initTitle() {
        setTitle("快速登录");
        setLeftIvClick();
    }

    /**
     * Hides the keyboard for both fields before finishing.
     */
    private void onFinish() {
        hideSoftInput(this, et_phone);
        hideSoftInput(this, et_code);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_iv_click){
            onFinish();
        }else if (v.getId()==R.id.tb_title){
            switchIp();
        } else {
            String phone = et_phone.getText().toString();
            String code = et_code.getText().toString();
            if (phone.length() != 11) {
                Toast.makeText(LoginActivity.this, "手机号码不为11位", Toast.LENGTH_SHORT).show();
            } else {
                if (!isMobileNO(phone)) {
                    Toast.makeText(LoginActivity.this, "手机号码不正确", Toast.LENGTH_SHORT).show();
                } else {
                    switch (v.getId()) {
                        case R.id.tv_code:
                            if (phone.isEmpty()) {
                                Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                getPhoneCode();
                                // The countdown starts as soon as the request is sent, without
                                // waiting for a reply.
                                tv_code.star();
                            }
                            break;
                        case R.id.tv_login:
                            if (phone.isEmpty()) {
                                Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                            } else if (code.isEmpty()) {
                                Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                            } else {
                                postLogin();
                            }
                            break;
                    }
                }
            }
        }
    }
    private void switchIp(){
        // Counting restarts once more than three seconds have passed since the tap that opened the
        // window; later taps do not extend it. The first tap sets the count to 0, and the next
        // seven within three seconds raise it to 7. That eighth tap exceeds 6 and opens the switch
        // screen, and each further tap in the same window opens it again.
        if (System.currentTimeMillis() - exitTime > 3000) {
            exitTime = System.currentTimeMillis();
            switchIpNum=0;
        } else {
            ++switchIpNum;
            if (switchIpNum>6){
                startActivity(new Intent(this,SwitchIPActivity.class));
            }
        }
    }

    /**
     * 电话号码验证
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits. "13812345678"
        // matches and "12812345678" does not, because matches requires the whole string to fit.
        String telRegex = "[1][3578]\\d{9}";
        return mobiles.matches(telRegex);
    }

    private void postLogin() {
        showH5Loding();
        final String phone = et_phone.getText().toString();
        final String code = et_code.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("validword", code);
        // A null channel name is sent as an empty string, so the map never holds null for channel.
        map.put("channel",ChannelTools.getChannelName(this)==null?"":ChannelTools.getChannelName(this));
        String url = UrlConstants.SERVER_IP4 + UrlConstants.LOGIN_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
               Gson gson=new Gson();
                UserBean userBean=gson.fromJson(jsonString,UserBean.class);
                // A non-zero code keeps the user on this screen and shows the server's message.
                if (userBean.getCode()!=0){
                    Toast.makeText(LoginActivity.this,userBean.getMessage(),Toast.LENGTH_SHORT).show();
                    closeH5Loding();
                }else {
                    BaseApplication.userBean=userBean;
                    // Activated (1) when the user has a nickname, as MainActivity.getactivationstatus works it out.
                    BaseApplication.oneIntFragment = TextUtils.isEmpty(userBean.getUserInfo().getNickName()) ? 0 : 1;
                    SharedPreferences sharedPreferences = getSharedPreferences(Constant.USER, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The raw response text is stored rather than userBean re-serialized. commit
                    // writes synchronously, so it is saved before push setup and finishing.
                    editor.putString(Constant.USER_KEY, jsonString);
                    editor.commit();
                    BaseApplication.getInstance().initJupsh();
                    // The loading view is not closed on this path; onDestroy closes it once
                    // finishing completes.
                    onFinish();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(LoginActivity.this, response, Toast.LENGTH_SHORT).show();
                closeH5Loding();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading view on every exit path, including a successful login that finishes
        // without closing it.
        closeH5Loding();
    }

    /**
     * Reads the phone field again instead of taking the value checked in onClick; both happen
     * within the same click.
     */
    private void getPhoneCode() {
        String phone = et_phone.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PHONE_CODE_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("=====", jsonString);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    // Only code 0 gives feedback. Other codes and parse errors show nothing, while
                    // the countdown started in onClick keeps running.
                    if (code==0) {
                        Toast.makeText(LoginActivity.this, "验证码已发送到您的手机上，请等待", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(LoginActivity.this, "" + response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void exit() {
        // A first press only warns and opens a two-second window; a second press inside that
        // window finishes and ends the process. A title tap that reset switchIp's window also
        // counts as a first press here, since both methods share exitTime.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出智能保险师", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    public void dialogShowFinish() {
        new DialogTools(this, "", "确定要退出？", "确定", "取消") {

            @Override
            public void dialoConfirm() {
                LoginActivity.this.finish();
                // Confirming finishes only this activity and then requests a garbage collection.
                System.gc();
            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    private Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, so a 100x100
        // image takes 20,000 bytes but loses its alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = this.getResources().openRawResource(resId);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeStream(is, null, opt);
        return bitmap;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // The view only supplies its window token, so it need not be the focused field.
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
