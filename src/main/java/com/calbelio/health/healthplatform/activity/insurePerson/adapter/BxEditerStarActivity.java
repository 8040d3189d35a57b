/*
 * Shows the opening screen of the coverage evaluation, with a start button that opens
 * BxEditerOneActivity and an underlined link that builds the privacy statement dialog. The layout,
 * view setup and title come from the setRootViewId, initView and initTitle overrides. Clicks on
 * both registered views arrive at onClick through this activity, which acts as their listener.
 * evaluateStart posts to the evaluation start endpoint, keeps the parsed LabelsBean on
 * BaseApplication and opens the same first step only when the returned code is 0.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerOneActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BeansDialogTools;

import java.util.HashMap;
import java.util.Map;

public class BxEditerStarActivity extends BaseActivity {
    private Intent intent;
    private TextView tv_sm;
    private String code;
    private Gson gson;
    private LabelsBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_editer_star;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        gson = new Gson();
        findViewById(R.id.tv_star).setOnClickListener(this);
        tv_sm = (TextView) findViewById(R.id.tv_sm);
        // setFlags replaces all existing paint flags on this view with the underline flag alone.
        tv_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_sm.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        setTitle("保障测评");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_star:
                // The start button opens the first step directly, without sending the
                // evaluateStart request.
                intent = new Intent(BxEditerStarActivity.this, BxEditerOneActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_sm:
                // An anonymous subclass with an empty body is built from the dialog title, the
                // message and the button text.
                new BeansDialogTools(BxEditerStarActivity.this, "保护隐私声明",
                        "本测试录入的个人信息仅用于智能保险师测评服务，郑重声明绝不会泄露您的任何个人信息", "确定") {
                };

                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    private void evaluateStart() {
        Map<String, String> map = new HashMap<>();
        // The request map stays empty, so only the URL picks the endpoint.
        String url = UrlConstants.SERVER_IP1 + UrlConstants.EVA_EVALUATE_START_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("==jsonString", jsonString);
                // Written to the static BaseApplication.labelsBean, replacing any earlier value.
                BaseApplication.labelsBean = gson.fromJson(jsonString, LabelsBean.class);
                code = BaseApplication.labelsBean.getCode();

                // Only code 0 moves on and other codes do nothing. A response without a code
                // throws NullPointerException here.
                if (code.equals("0")) {
                    intent = new Intent(BxEditerStarActivity.this, BxEditerOneActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String response) {
            }
        });
    }
}
