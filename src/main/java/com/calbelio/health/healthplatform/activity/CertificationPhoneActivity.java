/*
 * Verifies that the current user owns an employee's reserved mobile number before team-welfare
 * features are used. The staff record arrives as the "groupBean" extra. When it is absent, the
 * record is fetched, stored back into the intent, and the screen is built on a second pass. The
 * masked certificate number and phone are shown. A code is requested for the stored staff phone,
 * and the entered code is posted together with fields from the staff record. The reply is then
 * routed by the launching extras: on to TeamActivity, back to the caller as a result, or shown as
 * a message.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GroupWelfareInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.TimeButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：验证员工手机号
 */
public class CertificationPhoneActivity extends BaseActivity {
    /**
     * Staff record for this user. Every verification request reads the employee, company and
     * identity fields from it, so it must be non-null once the screen is filled.
     */
    public GroupWelfareInitBean groupBean;
    private TextView et_phone;
    private EditText et_code;
    private TimeButton tv_get_code;
    private TextView tv_sure;
    private TextView tv_name;
    private TextView tv_phone;
    /**
     * Unmasked staff mobile taken from the record. Both the code request and the verification send
     * this value, not the masked text shown in tv_phone.
     */
    private String staffPhone;

    @Override
    public int setRootViewId() {
        return R.layout.activity_certification_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        groupBean = (GroupWelfareInitBean) getIntent().getSerializableExtra("groupBean");
        if (groupBean == null) {
            // Opened for a result without the staff data (order confirmation): the team-welfare
            // status brings it, then the screen is filled.
            Map<String, String> map = new HashMap<>();
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
            map.put("mobileNo", BaseApplication.userBean.getUserInfo().getPhone());
            HttpUtil.requestPost(UrlConstants.SERVER_IP4 + UrlConstants.GROUP_WELFARE_INIT_URL, map, new RequestListenter() {
                @Override
                public void onSuccess(String json) {
                    // Putting the parsed bean into the intent and calling initView again makes the
                    // second pass read it from the extra and take the normal branch. Passing null
                    // is harmless because this method never reads the bundle.
                    getIntent().putExtra("groupBean", new com.google.gson.Gson().fromJson(json, GroupWelfareInitBean.class));
                    initView(null);
                }

                @Override
                public void onFailure(String response) {
                    Toast.makeText(CertificationPhoneActivity.this, response, Toast.LENGTH_SHORT).show();
                }
            });
            // Views are not bound on this pass. Returning keeps the code below from using the null
            // bean until the reply arrives.
            return;
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_get_code = (TimeButton) findViewById(R.id.tv_get_code);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_get_code.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        try{
            tv_name.setText(groupBean.getName());
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            et_phone.setText(groupBean.getCertificateNo());
        }catch (Exception e){
            e.printStackTrace();
        }
        String no = groupBean.getCertificateNo();
        // Keeps the first and last three characters with twelve asterisks between them, whatever
        // the length. For example, an 18-character number becomes 3 + 12 + 3 = 18 characters. A
        // value of three characters or fewer is shown unmasked.
        if(no.length()>3){
            et_phone.setText(no.substring(0,3)+"************"+no.substring(no.length()-3,no.length()));
        }else{
            et_phone.setText(no);
        }
        staffPhone = groupBean.getStaffMobileNo();
        try{
            // For example, "12345678901" is shown as "12****901". A number shorter than 11
            // characters makes substring throw, and the catch then shows the full number instead.
            tv_phone.setText(staffPhone.substring(0, 2) +"****"+ staffPhone.substring(8, 11));
        }catch (Exception e){
            e.printStackTrace();
            tv_phone.setText(staffPhone);

        }
    }

    @Override
    public void initTitle() {
        setTitle("验证预留手机");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_code:
                getPhoneCode();
                // The button's star() is called as soon as the request is queued, without waiting
                // for the server to confirm the send.
                tv_get_code.star();
                break;

            case R.id.tv_sure:
                // These values are read when verifying. Only the code field is checked.
                String phone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                if (code.isEmpty()) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before the request starts.
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
                    postValidMobile();
                }
                break;

            case R.id.left_iv_click:
                finish();
                break;
        }
    }


    /**
     * 获取手机验证码
     */
    private void getPhoneCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", staffPhone);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PHONE_CODE_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.v("--=--", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Only code 0 gives the user feedback. Any other code, or a reply that fails
                    // to parse, only ends up in the log.
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Toast.makeText(CertificationPhoneActivity.this, "验证码已发送到您的手机上，请等待", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(CertificationPhoneActivity.this, "" + response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 验证手机号
     */
    private void postValidMobile() {
        String code = et_code.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("mobileNo", staffPhone);
        map.put("employeeId", groupBean.getEmployeeId());
        map.put("companyId", groupBean.getCompanyId());
        // The entered code travels under the key "validword". The remaining keys repeat the staff
        // record and the logged-in user's id.
        map.put("validword", code);
        map.put("name", groupBean.getName());
        map.put("certificateNo", groupBean.getCertificateNo());
        map.put("certificateType", groupBean.getCertificateType());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MOBILE_NO_NEW_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.v("--=--", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    // The launching extras pick the branch, checked in this order. comeMeCenter
                    // wins over comeSureBxMessage, and neither of those two branches looks at the
                    // server code here.
                    boolean comeMeCenter = getIntent().getBooleanExtra("comeMeCenter", false);
                    if (comeMeCenter){
                        Intent intent = new Intent(CertificationPhoneActivity.this,TeamActivity.class);
                        intent.putExtra("comeMeCenter",true);
                        startActivity(intent);
                        finish();
                    }else{
                        boolean comeSureBxMessage = getIntent().getBooleanExtra("comeSureBxMessage", false);
                        if(comeSureBxMessage){
                            Intent intent = new Intent();
                            // The caller receives the server code under "code" with result code
                            // 11, so it must test for 11 rather than RESULT_OK.
                            intent.putExtra("code",code);
                            setResult(11,intent);                                                //  设置返回数据
                            finish();
                        }else{
                            // With neither extra set, code 1 means failure: its message is shown
                            // and the screen stays open. Any other code is handled as success.
                            if (1==code){
                                Toast.makeText(CertificationPhoneActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }else{
                                // Each field is read in its own try because getString throws on a
                                // missing key. A missing field leaves only that value as "" while
                                // the others are still read.
                                String employeeId="";
                                try {
                                    employeeId =jsonObject.getString("employeeId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                String staffOrderId = "";
                                try {
                                    staffOrderId = jsonObject.getString("staffOrderId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String userId = "";
                                try {
                                    userId = jsonObject.getString("userId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String staffMobileNo = "";
                                try {
                                    staffMobileNo = jsonObject.getString("staffMobileNo");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Intent intent = new Intent(CertificationPhoneActivity.this,TeamActivity.class);
                                // Tells TeamActivity it was opened from this screen, alongside the
                                // ids returned by the server.
                                intent.putExtra("CertificationPhoneActivity",true);
                                intent.putExtra("employeeId",employeeId);
                                intent.putExtra("staffOrderId",staffOrderId);
                                intent.putExtra("userId",userId);
                                intent.putExtra("staffMobileNo",staffMobileNo);
                                intent.putExtra("code",code);

                                startActivity(intent);
                                finish();
                            }
                        }

                    }

                } catch (JSONException e) {
                    // If getInt("code") fails at the top, no routing runs at all and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(CertificationPhoneActivity.this, "" + response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
