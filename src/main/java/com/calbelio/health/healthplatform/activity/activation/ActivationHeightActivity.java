/*
 * Picks a height in whole centimetres on a wheel from MIN to MAX. In the activation flow the label
 * text is added as "height" to every incoming extra and handed to ActivationWeightActivity. When
 * the boolean extra "updata" is set, the wheel starts at the "height" extra and the button saves
 * through updataHeight instead. The image beside the wheel depends on the "sex" extra, and
 * tv_height, kept in step by the wheel's change listener, is the single source of the value sent.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Height step on a wheel of 100 to 250 cm; in activation it forwards all extras plus "height" to
 * the weight step, with "updata" true it saves the height directly.
 */
public class ActivationHeightActivity extends BaseActivity {
    /**
     * Both bounds are inclusive: index i stands for MIN + i, so the wheel has 151 items and 250 is
     * index 150.
     */
    private static final int MIN = 100;
    private static final int MAX = 250;
    private AbstractWheel wheel_height;
    private NumericWheelAdapter heightAdapter;
    private TextView tv_height;
    private TextView tv_next;
    private boolean updata;

    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_height;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_height = (TextView) findViewById(R.id.tv_height);
        wheel_height = (AbstractWheel) findViewById(R.id.wheel_height);
        heightAdapter = new NumericWheelAdapter(this, MIN, MAX, "%d");
        heightAdapter.setItemResource(R.layout.wheel_text_centered_h);
        heightAdapter.setItemTextResource(R.id.wheel_text_year);
        wheel_height.setViewAdapter(heightAdapter);
        wheel_height.setCyclic(false);
        // Added before the setCurrentItem calls below, so any change they cause also updates
        // tv_height.
        wheel_height.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                tv_height.setText(heightAdapter.getItemText(newValue));
            }
        });
        // 默认170cm
        wheel_height.setCurrentItem(170 - MIN);

        ImageView iv_height = (ImageView) findViewById(R.id.iv_height);
        // Only a "sex" extra exactly equal to "男" selects icon_sex_man; any other value, or none,
        // shows icon_sex_woman.
        if ("男".equals(getIntent().getStringExtra("sex"))) {
            iv_height.setImageResource(R.drawable.icon_sex_man);
        } else {
            iv_height.setImageResource(R.drawable.icon_sex_woman);
        }
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        // Defaults to false, which is the activation path.
        updata = getIntent().getBooleanExtra("updata", false);
        if (updata) {
            try {
                // A value of "175" selects index 75; a null or non-numeric extra makes parseInt
                // throw NumberFormatException, which is only printed, leaving the 170 default.
                wheel_height.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("height")) - MIN);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Relabels the button for save mode; the click then goes to updataHeight instead of
            // the next step.
            tv_next.setText("完成");
        }
    }

    @Override
    public void initTitle() {
        setTitle("身高");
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
                    updataHeight();
                } else {
                    Intent intent = new Intent(ActivationHeightActivity.this, ActivationWeightActivity.class);
                    // Carries every extra from the earlier steps, such as "sex", so the following
                    // screens still see them.
                    intent.putExtras(getIntent().getExtras());
                    // The label text, e.g. "170", a bare number without a unit.
                    intent.putExtra("height", tv_height.getText().toString());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the label's height and closes on any parseable reply, showing the server message.
     */
    private void updataHeight() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_HEIGHT_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        // Sends the label text as shown, digits only.
        maps.put("height", tv_height.getText().toString());
        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Toast.makeText(ActivationHeightActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
                Toast.makeText(ActivationHeightActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
