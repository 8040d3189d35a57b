/*
 * Weight picker used in two flows. During activation the next button forwards every incoming extra
 * plus the chosen weight to ActivationBrithActivity. When opened with updata true, the wheel
 * starts at the stored weight, the button reads "完成" and the choice is posted to the server for
 * the logged-in user. Both paths send the text of the label tv_weight, which follows the wheel,
 * and the picture depends on the sex extra.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.calbelio.health.healthplatform.view.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationWeightActivity extends BaseActivity {
    private AbstractWheel wheel_weight;

    private NumericWheelAdapter weightAdapter;
    /**
     * Set around each label update made by the listeners below.
     */
    private boolean weightChanged = false;
    /**
     * True while the wheel is being dragged or flung, so per-item changes do not rewrite the label
     * until the scroll finishes.
     */
    private boolean weightScrolled = false;
    private ImageView iv_weight;
    private TextView tv_weight;
    private TextView tv_next;
    private String sex;
    private boolean updata;
    private String weight;
    /**
     * Counter used to build listvalue; after initView it holds 150.
     */
    private int weightvalue = 19;
    /**
     * Weight strings "20" to "150", so index i holds weight 20 + i; used to find the wheel
     * position for a stored weight.
     */
    private List<String> listvalue = new ArrayList<>();


    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_weight;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Each of the 131 passes bumps weightvalue before adding it, giving "20" first and "150"
        // last.
        for (int i = 0; i <= 130; i++) {
            weightvalue++;
            listvalue.add(String.valueOf(weightvalue));
        }
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        wheel_weight = (AbstractWheel) findViewById(R.id.wheel_weight);

        // Wheel range 20 to 150, the same values that listvalue holds.
        weightAdapter = new NumericWheelAdapter(this, 20, 150, "%02d");

        weightAdapter.setItemResource(R.layout.wheel_text_centered_h);
        weightAdapter.setItemTextResource(R.id.wheel_text_year);

        wheel_weight.setViewAdapter(weightAdapter);
        // Default position 50, which listvalue maps to 70; in update mode it stays there when no
        // stored value matches.
        wheel_weight.setCurrentItem(50);
        wheel_weight.setCyclic(false);
        // 添加change事件
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // Changes made outside a scroll, such as setCurrentItem calls, refresh the label
                // at once.
                if (!weightScrolled) {
                    weightChanged = true;
                    tv_weight.setText(weightAdapter.getItemText(wheel_weight.getCurrentItem()));
                    weightChanged = false;
                }
            }
        };
        wheel_weight.addChangingListener(wheelListener);
        // 添加滚动事件
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                weightScrolled = true;
            }

            // When a scroll ends, the label takes the text of the item the wheel settled on.
            public void onScrollingFinished(AbstractWheel wheel) {
                weightScrolled = false;
                weightChanged = true;
                tv_weight.setText(weightAdapter.getItemText(wheel_weight.getCurrentItem()));
                weightChanged = false;
            }
        };

        wheel_weight.addScrollingListener(scrollListener);
        // Starts the label at the default wheel item so it is never empty.
        tv_weight.setText(weightAdapter.getItemText(wheel_weight.getCurrentItem()));

        iv_weight = (ImageView) findViewById(R.id.iv_weight);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        sex = getIntent().getStringExtra("sex");
        if (sex.equals("男")) {
            iv_weight.setImageResource(R.drawable.icon_weight_man);
        } else {
            iv_weight.setImageResource(R.drawable.icon_weight_woman);
        }
        updata = getIntent().getBooleanExtra("updata", false);
        if (updata) {
            weight = getIntent().getStringExtra("weight");
            // Matches the stored weight string exactly against listvalue, so "65" moves the wheel
            // to index 45. A value outside 20–150, or one with a decimal part, finds no match and
            // the default stays.
            for (int i = 0; i < listvalue.size(); i++) {
                if (weight.equals(listvalue.get(i))) {
                    wheel_weight.setCurrentItem(i);
                    tv_weight.setText(listvalue.get(i));
                }
            }
            tv_next.setText("完成");
        }
    }


    @Override
    public void initTitle() {
        setTitle("体重");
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
                    updataWeight();
                } else {

                    Intent intent = new Intent(ActivationWeightActivity.this, ActivationBrithActivity.class);
                    // Extras from earlier screens are copied before the weight is added.
                    intent.putExtras(getIntent().getExtras());
                    // Sends the label text, which always shows the wheel's value.
                    intent.putExtra("weight", tv_weight.getText().toString());
                    startActivity(intent);
                }

                break;

        }
    }


    /**
     * Posts userId and the label's weight as form fields. The server message is shown and the
     * screen closes whatever the code is, and only an unparseable reply leaves it open.
     */
    private void updataWeight() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_WEIGHT_URL;
        String weight = tv_weight.getText().toString();
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("weight", weight);
        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("=====", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Toast.makeText(ActivationWeightActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivationWeightActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(ActivationWeightActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
