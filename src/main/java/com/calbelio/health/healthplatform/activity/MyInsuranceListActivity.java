/*
 * A small menu screen: two rows open InsuranceSpecificationActivity and MyInsuranceAcitivy, and
 * the title bar's back button closes it.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

public class MyInsuranceListActivity extends BaseActivity {
    @Override
    public int setRootViewId() {
        return R.layout.activity_my_insurancelist;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The activity itself is the click listener for both rows, so they are dispatched by view
        // id in onClick, in the same switch as the back button.
        findViewById(R.id.rl_one).setOnClickListener(this);
        findViewById(R.id.rl_two).setOnClickListener(this);
        TextView tv_t = (TextView) findViewById(R.id.tv_t);
        tv_t.setText("赠险保单");
    }

    @Override
    public void initTitle() {
        setTitle("我的保单");
        setLeftIvClick("返回");

    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first; this switch then adds back and the two row
        // targets. Ids not listed do nothing more here.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()){
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.rl_one:
                intent= new Intent(this, InsuranceSpecificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_two:
                intent= new Intent(this, MyInsuranceAcitivy.class);
                startActivity(intent);
                break;


        }
    }
}
