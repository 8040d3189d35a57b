/*
 * Shows the entry screen of the insurance needs assessment, where a start button opens
 * BxEditerOneActivity and an underlined link pops up a privacy statement dialog. All clicks go
 * through the single onClick override, which calls the base class handler first. A private request
 * method posts to the evaluation start endpoint. It stores the parsed LabelsBean in
 * BaseApplication's shared static field and opens the first step when the returned code is "0".
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BeansDialogTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 保险测评开始界面
 */
public class BxEditerStarActivity extends BaseActivity{
    private Intent intent;
    private TextView tv_sm;
    private Gson gson;
    private LabelsBean bean;
    private String code;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_editer_star;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        gson = new Gson();
        findViewById(R.id.tv_star).setOnClickListener(this);
        tv_sm = (TextView)findViewById(R.id.tv_sm);
        // The underline flag is set on the TextView's own Paint, so it applies to every piece of
        // text this view draws.
        tv_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_sm.getPaint().setAntiAlias(true);//抗锯齿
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
        switch (v.getId()){
            case R.id.tv_star:
                // Copies every extra from the intent that launched this screen, so whatever the
                // caller supplied reaches the first step unchanged.
                intent = new Intent(BxEditerStarActivity.this,BxEditerOneActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                break;
            case R.id.tv_sm:
                // The dialog's title, message and button label are passed to the BeansDialogTools
                // constructor, which is subclassed here with an empty body.
                new BeansDialogTools(this,"保护隐私声明","本测试录入的个人信息仅用于智能保险师测评服务，郑重声明绝不会泄露您的任何个人信息","确定"){
                };
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    //项目开始测评
    private void evaluateStart(){
        // The request body is an empty map, so the endpoint receives no parameters.
        final Map<String, String> map = new HashMap<>();
        String url = UrlConstants.SERVER_IP1+UrlConstants.EVA_EVALUATE_START_URL;

        HttpUtil.requestPost(url, map, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {
                Log.d("==jsonString",jsonString);
                BaseApplication.getInstance();
                // The parsed response replaces the application-wide labelsBean, which later steps
                // read through BaseApplication.labelsBean, for example to compare its itemId.
                BaseApplication.labelsBean = gson.fromJson(jsonString, LabelsBean.class);
                BaseApplication.getInstance();
                code = BaseApplication.labelsBean.getCode();
                // Only code "0" continues. This launch does not forward the current intent's
                // extras, unlike the tv_star click.
                if (code.equals("0")){
                    intent = new Intent(BxEditerStarActivity.this,BxEditerOneActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String response) {
            }


        });
    }

}
