/*
 * Shows the user's certification details read-only. initView wires the views and posts the user id
 * to the personal-center init endpoint. On a reply with code 0, initData fills in the name, a
 * masked certificate number and the type name from the parsed bean. The sure button passes that
 * bean to UserInfoActivity and does nothing until a reply has set it.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class CertificationIdTextActivity extends BaseActivity {


    private TextView tv_sure;
    private TextView et_name;
    private TextView et_id;
    private TextView tv_note;
    private TextView spnText;
    /**
     * Null until a reply parses. A parsed reply with a non-zero code is still stored here; it
     * skips initData but still lets tv_sure open UserInfoActivity.
     */
    private PersonalCenterInitBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_certification_id_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        et_name = (TextView) findViewById(R.id.et_name);
        et_id = (TextView) findViewById(R.id.et_id);

        tv_note = (TextView) findViewById(R.id.tv_note);
        spnText = (TextView) findViewById(R.id.tv_value);
        findViewById(R.id.layout_spn).setOnClickListener(this);
        postPerCenter();
    }

    private void initData() {
        // Each field has its own try, so a missing value leaves only that view unfilled.
        try {
            et_name.setText(bean.getPersonalInfo().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String num = bean.getPersonalInfo().getCertificateNo();
            et_id.setText(num);
            // Keeps the first and last three characters with twelve stars between them. For
            // example, "ABCDEFG" becomes "ABC************EFG", and "ABCD" becomes
            // "ABC************BCD" because the two ends overlap. Numbers of three or fewer
            // characters are shown in full.
            if (num.length() > 3) {
                et_id.setText(num.substring(0, 3) + "************" + num.substring(num.length() - 3, num.length()));
            } else {
                et_id.setText(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            spnText.setText(bean.getPersonalInfo().getCertificateName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String valueNote = "*  您没有加入任何公司的团险福利计划。\n\n" +
                "*  如果贵公司需要加入【示例平台】团险福利，请让贵公司HR拨打4000-000-000咨询";
        tv_note.setText(valueNote);
    }

    @Override
    public void initTitle() {
        setTitle("认证身份");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent(CertificationIdTextActivity.this, UserInfoActivity.class);
                if (bean != null) {
                    intent.putExtra("CTextActivity", true);
                    intent.putExtra("personal", bean);
                    startActivity(intent);
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;
        }

    }

    //网络请求
    private void postPerCenter() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_INIT_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, PersonalCenterInitBean.class);
                // The dialog closes before the code is checked, so it also closes for non-zero
                // replies.
                closeloadDialog();

                if (bean != null && bean.getCode() == 0) {
                    initData();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }
}
