/*
 * Shows a read-only screen of an insured person's details, taken from the launching Intent.
 * setRootViewId supplies the layout, initView reads the InsuranceUser extra and copies its fields
 * into the text views, initTitle sets the title and a back label, and onClick closes the screen.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.InsuranceUser;

/**
 * 团购-被保人信息显示
 */

public class BulkBuyBTbrMessageTextActivity extends BaseActivity {
    private TextView tv_card_type;
    private TextView tv_sex;
    private TextView tv_birth;
    private TextView tv_name;
    private TextView tv_car_num;
    private TextView tv_phone;
    private TextView tv_email;
    private InsuranceUser insuranceUser;

    @Override
    public int setRootViewId() {
        return R.layout.activity_b_tbr_message_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extra must be stored under the key "insuranceUser"; if it is missing the result is
        // null.
        insuranceUser = (InsuranceUser) getIntent().getSerializableExtra("insuranceUser");
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);

        // With no extra, every text view keeps whatever text the layout gives it.
        if (insuranceUser!=null){
            tv_name.setText(insuranceUser.getName());
            tv_sex.setText(insuranceUser.getSex());
            tv_birth.setText(insuranceUser.getBirthday());
            // tv_car_num shows the card number, not a car number.
            tv_car_num.setText(insuranceUser.getCardNo());
            tv_card_type.setText(insuranceUser.getCardType());
            tv_phone.setText(insuranceUser.getTel());
            tv_email.setText(insuranceUser.getEmail());
        }
    }

    @Override
    public void initTitle() {
        setTitle("被保险人信息");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        // Base-class click handling runs before the finish check below.
        super.onClick(v);
        switch (v.getId()) {
            // Only the view with id left_iv_click closes the screen; other ids are ignored here.
            case R.id.left_iv_click:
                finish();
                break;

        }
    }
}
