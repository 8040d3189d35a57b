/*
 * Confirms a submitted order and shows its number. An "orderId" extra of any type is used when
 * present; otherwise the "staffOrderId" string sent by the team-plan screens is used. If neither
 * exists, the note ends in "null".
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;

/**
 * The order is placed (a gift insurance, or a paid team order): its number, and a way back.
 */
public class SuccessOrderActivity extends BaseActivity {

    @Override
    public int setRootViewId() {
        return R.layout.activity_success_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // get returns an Object, so a numeric orderId works as well as a string; getExtras is
        // checked because it returns null for an intent without extras.
        Object orderId = getIntent().getExtras() == null ? null : getIntent().getExtras().get("orderId");
        if (orderId == null) {
            orderId = getIntent().getStringExtra("staffOrderId");
        }
        ((TextView) findViewById(R.id.tv_note)).setText("订单提交成功！\n订单号：" + orderId);
        findViewById(R.id.tv_go).setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        setTitle("提交成功");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_go) {
            // tv_go only closes this screen, returning to whatever is below it in the back stack.
            finish();
        }
    }
}
