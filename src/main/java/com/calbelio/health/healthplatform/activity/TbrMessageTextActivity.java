/*
 * Shows a policyholder's saved details read-only. initView reads the serializable extra appUser
 * and copies its name, card type, card number, sex, birthday and phone into text views. Without
 * that extra the views keep their layout text, and the back control simply finishes the screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GxPlicyDescBean;

public class TbrMessageTextActivity extends BaseActivity {
    private TextView tv_name;
    private TextView tv_birth;
    private TextView tv_sex;
    private TextView tv_car_num;
    private TextView tv_phone;
    private GxPlicyDescBean.ApplicantUserBean appUser;
    private TextView tv_card_type;
    private TextView tv_email;

    @Override
    public int setRootViewId() {
        return R.layout.activity_tbr_message_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra is cast to GxPlicyDescBean.ApplicantUserBean; an extra of another type would
        // throw ClassCastException here, while a missing one gives null.
        appUser = (GxPlicyDescBean.ApplicantUserBean) getIntent().getSerializableExtra("appUser");
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        //投保人信息
        if (appUser != null) {
            tv_name.setText(appUser.getName());
            tv_card_type.setText(appUser.getCardType());
            tv_car_num.setText(appUser.getCardNo());
            tv_sex.setText(appUser.getSex());
            tv_birth.setText(appUser.getBirthday());
            tv_phone.setText(appUser.getTel());
        }
    }

    @Override
    public void initTitle() {
        setTitle("投保人信息");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back closes this screen; it writes nothing, so the caller gets no result.
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }
}
