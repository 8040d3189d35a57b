/*
 * Shows a purchase confirmation page after a health order is paid, and its single button returns
 * to MainActivity with a "HealthSuccessOrder" flag. It also resets the shared
 * BaseApplication.pay_type that the cashier screen set.
 */
package com.calbelio.health.healthplatform.activity.paySuccessPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;

public class HealthSuccessOrderActivity extends BaseActivity {
    private TextView tv_note;
    private TextView tv_look_order;
    private TextView tv_back;

    @Override
    public int setRootViewId() {
        return R.layout.activity_health_success_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Clears the "health" marker that HealthCashierActivity set, so later payment flows no
        // longer see it.
        BaseApplication.pay_type = "";
        findViewById(R.id.tv_go).setOnClickListener(this);

        tv_note = (TextView) findViewById(R.id.tv_note);
        tv_note.setText("您已成功开通【智能诊断】功能！\n快去诊断吧！");

    }

    @Override
    public void initTitle() {
        setTitle("购买成功");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is swallowed without calling super, so the user can only leave through
            // the tv_go button.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {


            case R.id.tv_go:

                Intent intent = new Intent(HealthSuccessOrderActivity.this, MainActivity.class);
                // Tells MainActivity that it was opened from this success page.
                intent.putExtra("HealthSuccessOrder", true);
                startActivity(intent);
                // Finishing here keeps the success page from staying on the back stack under
                // MainActivity.
                finish();

                break;
        }
    }

}
