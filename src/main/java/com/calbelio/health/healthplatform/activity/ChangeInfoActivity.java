/*
 * Edits either the user's name or certificate number, starting from the personal record passed as
 * the "personal" extra. The "flag" extra picks the mode: 0 for the name, anything else for the
 * number. Current values are cached when the layout id is requested. The input field is then set
 * up for the mode and card type. On save, the input is checked and posted as one JSON string. When
 * the server answers with code "0", the new value goes back to the caller through the launching
 * intent with RESULT_OK.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.CardUtil;
import com.calbelio.health.healthplatform.tools.RegexTools;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description：修改姓名和证件号码
 */
public class ChangeInfoActivity extends BaseActivity {
    private EditText et_info;
    private int flag;
    private String mysex;
    private String cardtypecode;
    private String cardnum;
    private PersonalCenterInitBean.PersonalInfoBean bean;
    private String mybirthday;
    private String nickname;
    private Intent intent;

    @Override
    public int setRootViewId() {
        // Extras are read here, before initView, so flag and the cached values are ready when the
        // field is set up. Whenever the intent is non-null, the "personal" extra has to be
        // present.
        intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", 0);
            bean = (PersonalCenterInitBean.PersonalInfoBean) intent.getSerializableExtra("personal");
            nickname = bean.getName();
            cardtypecode = bean.getCertificateType();
            cardnum = bean.getCertificateNo();
            mysex = bean.getSex();
            mybirthday = bean.getBirthday();
        }
        return R.layout.activity_change_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_info = (EditText) findViewById(R.id.et_info);
        if (flag == 0) {
            setTitle("姓名");
            if (!TextUtils.isEmpty(nickname)){
                et_info.setText(nickname);
            }
            et_info.setHint("请输入姓名");
            // In name mode, input is capped at six characters.
            et_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            setTitle("证件号码");
            et_info.setText(cardnum);
            et_info.setHint("请输入证件号码");
            // The 100-character cap is used for other card types. For ID cards and passports, the
            // whole filter array is replaced below.
            et_info.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            // In certificate mode the "card_type" extra must be present, since equals is called on
            // it here and again on save.
            String typeN = getIntent().getStringExtra("card_type");
            if (typeN.equals("身份证")) {
                // Only the characters in the given string get through, and the 18-character cap
                // replaces the 100 set above.
                InputFilter[] filters = {new ChangeInfoActivity.MyInputFilter("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"), new InputFilter.LengthFilter(18)};
                et_info.setFilters(filters);
            }
            if (typeN.equals("护照")) {
                InputFilter[] filters = {new ChangeInfoActivity.MyInputFilter("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"), new InputFilter.LengthFilter(9)};
                et_info.setFilters(filters);
            }
        }
    }

    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setRightTvClick("保存");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;

            case R.id.right_tv_click:
                String info = et_info.getText().toString();
                if (flag == 0) {
                    if (info.isEmpty()) {
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        //修改个人信息的接口
                        postPerUpdate(info, mysex, cardtypecode, cardnum, mybirthday);
                    }
                } else {
                    if (info.isEmpty()) {
                        Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (getIntent().getStringExtra("card_type").equals("身份证")) {
                        // An ID card number must have exactly 15 or 18 characters. For example, a
                        // 17-character entry is rejected before any regex check.
                        if(info.length()!=15&&info.length()!=18){
                            Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(info.length()==15){
                            boolean idcard15 = RegexTools.isIDCard15(info);
                            if(!idcard15){
                                Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A valid 15-character number is posted with empty sex and birthday
                            // instead of the cached values.
                            postPerUpdate(nickname, "", cardtypecode, info, "");
                            return;
                        }
                        if(info.length()==18){
                            boolean idcard18 = RegexTools.isIDCard18(info);
                            if(!idcard18){
                                Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                // Sex and the "age" value are derived from the number. Parsing
                                // "age" as yyyy-MM-dd only checks it, and the same value is then
                                // sent as the birthday. A parse failure, or any exception from
                                // CardUtil, shows the toast and posts nothing.
                                Map<String, String> map = CardUtil.getCarInfo(info);
                                mysex = map.get("sex");
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                sdf.parse(map.get("age"));
                                postPerUpdate(nickname, mysex, cardtypecode, info, map.get("age"));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, "请验证您的证件号", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                      }
                    else if (getIntent().getStringExtra("card_type").equals("护照")) {
                        // A passport number must have 8 or 9 characters, and it is posted with sex
                        // and birthday cleared.
                        if(info.length()!=8&&info.length()!=9){
                            Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        postPerUpdate(nickname, "", cardtypecode, info, "");
                        return;
                    }
                    //修改个人信息的接口
                    postPerUpdate(nickname, mysex, cardtypecode, info, mybirthday);

                }
                break;
        }
    }


    /**
     * 修改个人信息
     */
    private void postPerUpdate(final String name,
                               final String sex,
                               final String certificateType,
                               final String certificateNo, String birthday) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("name", name);
        map.put("sex", sex);
        map.put("certificateType", certificateType);
        map.put("certificateNo", certificateNo);
        map.put("birthday", birthday);
        // The map is serialized and sent as a single JSON string under the form key
        // "personalInfoStr".
        String json = gson.toJson(map);
        Log.d("======json", json);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_IUPDATE_URL;
        // Both callbacks close this dialog.
        showloadDialog();
        HttpUtil.requestPostJson(url, "personalInfoStr", json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("==jsonString", jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    // The code is read as a string, so success is the text "0".
                    String code = object.getString("code");
                    String messaage = object.getString("message");
                    if (code.equals("0")) {//修改成功
                        // The intent that started this screen is returned as the result, so its
                        // original extras go back with "name" or "cardnum" added. In certificate
                        // mode the screen closes only when flag is exactly 1.
                        if (flag == 0) {
                            intent.putExtra("name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (flag == 1) {
                            intent.putExtra("cardnum", certificateNo);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(ChangeInfoActivity.this, messaage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // After a parse error the dialog is already closed and the screen stays open
                    // with no message.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String response) {
                // A failed request is only logged; the user sees the dialog close and nothing
                // else.
                Log.d("==response", response);
                closeloadDialog();

            }
        });
    }


    /**
     * UsernameFilterGeneric asks isAllowed about each typed or pasted character and drops the ones
     * it rejects. Here a character is allowed only if it appears in the string given to the
     * constructor.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedDigits;

        public MyInputFilter(String mAllowedDigits) {
            this.mAllowedDigits = mAllowedDigits;
        }

        @Override
        public boolean isAllowed(char c) {
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }
}
