/*
 * First screen of the sex step, used both during activation and to edit an existing user's sex.
 * Without the updata extra, tapping an icon forwards every incoming extra plus the chosen sex to
 * ActivationSexOverActivity. With updata true, the choice is posted to the server for the
 * logged-in user instead.
 */
package com.calbelio.health.healthplatform.activity.activation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationSexActivity extends BaseActivity {
    /**
     * True when the screen is opened to edit an existing profile rather than during activation; it
     * defaults to false.
     */
    private boolean updata;


    @Override
    public int setRootViewId() {
        return R.layout.activity_activation_sex;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_sex_man).setOnClickListener(this);
        findViewById(R.id.iv_sex_woman).setOnClickListener(this);
        updata = getIntent().getBooleanExtra("updata", false);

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
            case R.id.iv_sex_man:
                if (updata) {
                    updataSex("男");
                } else {
                    Intent intent = new Intent(ActivationSexActivity.this, ActivationSexOverActivity.class);
                    // Incoming extras are copied so the values gathered on earlier screens travel
                    // on with the sex.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("sex", "男");
                    startActivity(intent);
                }
                break;
            case R.id.iv_sex_woman:
                if (updata) {
                    updataSex("女");
                } else {
                    Intent intent = new Intent(ActivationSexActivity.this, ActivationSexOverActivity.class);
                    intent.putExtra("sex", "女");
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Posts userId and the new sex as form fields. Whatever code comes back, the server message is
     * shown and the screen closes; only a reply that is not valid JSON, or lacks code or message,
     * leaves the screen open.
     */
    private void updataSex(String sex) {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.UPDATE_USER_SEX_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("sex", sex);
        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("=====", jsonString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        Toast.makeText(ActivationSexActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivationSexActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(ActivationSexActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
