/*
 * Confirms the chosen sex by showing the matching icon, then forwards the intent's extras
 * unchanged to ActivationHeightActivity. Only the exact string "男" picks the man icon; any other
 * value shows the woman icon.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

public class ActivationSexOverActivity extends BaseActivity {

    private ImageView iv_sex;
    private String sex;

    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_sex_over;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_sex.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        // The sex extra is required here, because equals is called on it directly.
        sex = getIntent().getStringExtra("sex");
        if (sex.equals("男")) {
            iv_sex.setImageResource(R.drawable.icon_sex_man);
        } else {
            iv_sex.setImageResource(R.drawable.icon_sex_woman);
        }

    }

    @Override
    public void initTitle() {
        setTitle("性别");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;

            case R.id.tv_next:
                Intent intent = new Intent(ActivationSexOverActivity.this, ActivationHeightActivity.class);
                // All extras, including sex, are passed on so that later steps can read them.
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
                break;
        }
    }

}
