/*
 * Picks a birth year on a wheel that spans the current year and the hundred years before it. In
 * the activation flow, the chosen label text is added as "brith" to every incoming extra and
 * handed to ActivationPhotoActivity. When the boolean extra "updata" is set, the wheel starts at
 * the year in the "birth" extra and the button saves through updataBrith instead. Either way the
 * value sent is the text of tv_brith, which the wheel's change listener keeps in step with the
 * selection.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.wheel.AbstractWheel;
import com.calbelio.health.healthplatform.view.wheel.NumericWheelAdapter;
import com.calbelio.health.healthplatform.view.wheel.OnWheelChangedListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Birth-year step on a wheel of the last 100 years; in activation it forwards all extras plus
 * "brith" to the photo step, with "updata" true it saves the birthday (extra "birth") directly.
 */
public class ActivationBrithActivity extends BaseActivity {
    /**
     * The year at wheel index 0; index i stands for minYear + i.
     */
    private int minYear;
    private AbstractWheel wheel_brith;
    private NumericWheelAdapter brithAdapter;
    private TextView tv_brith;
    private TextView tv_next;
    private boolean updata;

    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_brith;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        int maxYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, the wheel holds Y-100 through Y, which is 101 items.
        minYear = maxYear - 100;
        tv_brith = (TextView) findViewById(R.id.tv_brith);
        wheel_brith = (AbstractWheel) findViewById(R.id.wheel_brith);
        brithAdapter = new NumericWheelAdapter(this, minYear, maxYear, "%d");
        brithAdapter.setItemResource(R.layout.wheel_text_centered_h);
        brithAdapter.setItemTextResource(R.id.wheel_text_year);
        wheel_brith.setViewAdapter(brithAdapter);
        wheel_brith.setCyclic(false);
        // Added before the setCurrentItem calls below, so any change they cause also updates
        // tv_brith.
        wheel_brith.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                tv_brith.setText(brithAdapter.getItemText(newValue));
            }
        });
        // 默认1990年
        wheel_brith.setCurrentItem(1990 - minYear);

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        // Defaults to false, which is the activation path.
        updata = getIntent().getBooleanExtra("updata", false);
        if (updata) {
            try {
                String birth = getIntent().getStringExtra("birth");
                // Uses the first four characters as the year, e.g. a value beginning "1985"
                // selects index 1985 - minYear; a null, short or non-numeric value throws a
                // RuntimeException, which is only printed, leaving the 1990 default.
                wheel_brith.setCurrentItem(Integer.parseInt(birth.substring(0, 4)) - minYear);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Relabels the button for save mode; the click then goes to updataBrith instead of the
            // next step.
            tv_next.setText("完成");
        }
    }

    @Override
    public void initTitle() {
        setTitle("出生年份");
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
                if (updata) {
                    updataBrith();
                } else {
                    Intent intent = new Intent(ActivationBrithActivity.this, ActivationPhotoActivity.class);
                    // Carries everything the earlier activation steps put in the intent, with the
                    // year added on top.
                    intent.putExtras(getIntent().getExtras());
                    // The label text, e.g. "1990", as formatted by the adapter's "%d", so only a
                    // year is passed on.
                    intent.putExtra("brith", tv_brith.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the label's year and closes on any parseable reply, showing the server message.
     */
    private void updataBrith() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_BIRTHDAY_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        // Sends the label text, which is a bare year, as the birthday.
        maps.put("birthday", tv_brith.getText().toString());
        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Toast.makeText(ActivationBrithActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Closes once the reply parses and contains "message", whatever its code; a
                    // reply without "message" throws, is printed, and keeps the screen open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // On failure the screen stays open with the same selection, so the user can press
                // the button again.
                Toast.makeText(ActivationBrithActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
