/*
 * Shows an insured person's saved details read-only, taken from the
 * GxPlicyDescBean.InsuranceUserBean passed as the "insuranceUser" extra. The back control finishes
 * the screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GxPlicyDescBean;

/**
 * 被保险人信息查看
 */
public class BTbrMessageTextActivity extends BaseActivity {

    private TextView tv_card_type;
    private TextView tv_sex;
    private TextView tv_birth;
    private TextView tv_name;
    private TextView tv_car_num;
    private TextView tv_phone;
    private TextView tv_email;
    private GxPlicyDescBean.InsuranceUserBean insuranceUser;

    @Override
    public int setRootViewId() {
        return R.layout.activity_b_tbr_message_text;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        insuranceUser = (GxPlicyDescBean.InsuranceUserBean) getIntent().getSerializableExtra("insuranceUser");
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_car_num = (TextView) findViewById(R.id.tv_car_num);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_email = (TextView) findViewById(R.id.tv_email);
        // Without the extra, every field keeps its layout default and the screen still opens.
        if (insuranceUser != null) {
            tv_name.setText(insuranceUser.getName());
            tv_sex.setText(insuranceUser.getSex());
            tv_birth.setText(insuranceUser.getBirthday());
            tv_car_num.setText(insuranceUser.getCardNo());
            tv_card_type.setText(insuranceUser.getCardType());
            tv_phone.setText(insuranceUser.getTel());
            tv_email.setText(insuranceUser.getEmail());
        }
    }

    @Override
    public void initTitle() {
        setTitle("被投保人信息");
        setLeftIvClick("返回");
    }

    /**
     * Only the back control is handled here; any other click goes no further than the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }
}
