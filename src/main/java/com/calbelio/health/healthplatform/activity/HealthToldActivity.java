/*
 * Gates a purchase on a health questionnaire. It loads the questions from SERVER_IP1, and
 * HealthToldAdapter records one answer flag per question. Only when every flag equals 2 does it
 * forward all of its own extras to TbrMessageActivity. When the caller passes isNeedhealthNotify
 * as 0, it skips the questionnaire and forwards at once.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.HealthToldAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.NotifyListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Health notice before a gift insurance: every question must be answered with the second
 * choice ("no") to go on to the applicant form; the extras travel on unchanged.
 */
public class HealthToldActivity extends BaseActivity {

    private HealthToldAdapter adapter;
    private NotifyListBean bean;

    @Override
    public int setRootViewId() {
        // Adds this screen to BaseApplication's activity collection as a side effect of supplying
        // the layout id.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_health_told;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The default 4 means a missing extra shows the questionnaire; only an explicit 0 forwards
        // the extras and closes this screen, before any view is wired.
        if (getIntent().getIntExtra("isNeedhealthNotify", 4) == 0) {
            next();
            finish();
            return;
        }
        findViewById(R.id.tv_next).setOnClickListener(this);
        // Starts with no rows; getData later supplies the list through onRefresh.
        adapter = new HealthToldAdapter(this, null);
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        getData();
    }

    @Override
    public void initTitle() {
        setTitle("健康告知");
        setLeftIvClick("返回");
    }

    private void next() {
        Intent intent = new Intent(this, TbrMessageActivity.class);
        // Copies every extra, so whatever the caller passed reaches TbrMessageActivity unchanged.
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignored until a list has loaded, so a tap before the response arrives, or after a
        // failure, does nothing.
        if (v.getId() == R.id.tv_next && bean != null && bean.getList() != null) {
            List<Integer> flags = adapter.getFlags();
            for (int i = 0; i < bean.getList().size(); i++) {
                // flags is indexed by question position and must hold one entry per listed
                // question; the first value other than 2 stops the loop with the refusal toast.
                if (flags.get(i) != 2) {
                    Toast.makeText(this, "抱歉，您未通过健康告知，无法购买本保险", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            next();
        }
    }

    private void getData() {
        showloadDialog();
        // Sent with an empty parameter map.
        HttpUtil.requestGet(UrlConstants.SERVER_IP1 + UrlConstants.FIND_BOTIFY_LIST_URL, new HashMap<String, String>(), new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                // The parsed bean is kept as it is, with no code check, and its list goes straight
                // to the adapter.
                bean = new Gson().fromJson(jsonString, NotifyListBean.class);
                adapter.onRefresh(bean.getList());
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(HealthToldActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
