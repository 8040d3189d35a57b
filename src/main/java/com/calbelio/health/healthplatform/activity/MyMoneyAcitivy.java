/*
 * Wallet screen: one POST at creation fetches the user's purse entries, and each entry is shown in
 * one of two panels chosen by its type. Type "1" fills the kyed panel with amount plus unit, name
 * and end date, type "2" fills the jkd panel with amount plus unit, and each panel is made visible
 * only when a matching entry arrives. An empty list instead adds an empty-state view to
 * layout_box. Tapping a panel opens the team screen or the main screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.MyPurseBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包
 */
public class MyMoneyAcitivy extends BaseActivity {

    private TextView tv_ed;
    private TextView tv_one_name;
    private TextView tv_one_time;
    private TextView tv_jkd;
    /**
     * Panels made VISIBLE by postData when an entry of their type is present.
     */
    private LinearLayout layout_kyed;
    private LinearLayout layout_jkd;
    private LinearLayout layout_box;


    @Override
    public int setRootViewId() {
        return R.layout.activity_my_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_ed = (TextView) findViewById(R.id.tv_ed);
        tv_one_name = (TextView) findViewById(R.id.tv_one_name);
        tv_one_time = (TextView) findViewById(R.id.tv_one_time);
        tv_jkd = (TextView) findViewById(R.id.tv_jkd);
        layout_box = (LinearLayout) findViewById(R.id.layout_box);
        layout_kyed = (LinearLayout) findViewById(R.id.layout_kyed);
        layout_kyed.setOnClickListener(this);
        layout_jkd = (LinearLayout) findViewById(R.id.layout_jkd);
        layout_jkd.setOnClickListener(this);
        postData();
    }


    @Override
    public void initTitle() {
        setTitle("我的钱包");
        setLeftIvClick("返回");
    }

    /**
     * POSTs the userId to the purse URL and renders the parsed MyPurseBean; a later entry of the
     * same type overwrites an earlier one, so with two type "1" entries the second is shown.
     */
    private void postData() {
        showloadDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_PURSE_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, MyPurseBean.class);
                for (int i = 0; i < bean.getPurseList().size(); i++) {
                    if (bean.getPurseList().get(i).getType().equals("2")) {
                        // Amount and unit are joined with no space: a number of 50 and a unit of
                        // "元" show as "50元".
                        tv_jkd.setText(bean.getPurseList().get(i).getNumber() + bean.getPurseList().get(i).getUnit());
                        layout_jkd.setVisibility(View.VISIBLE);
                    }
                    if (bean.getPurseList().get(i).getType().equals("1")) {
                        tv_ed.setText(bean.getPurseList().get(i).getNumber() + bean.getPurseList().get(i).getUnit());
                        tv_one_name.setText(bean.getPurseList().get(i).getName());
                        tv_one_time.setText(bean.getPurseList().get(i).getEndDate());
                        layout_kyed.setVisibility(View.VISIBLE);
                    }
                }
                // With no entries both panels keep their layout state, and a full-size empty view
                // with blank text is appended to layout_box.
                if (bean.getPurseList().size() == 0) {
                    View emptyView = LayoutInflater.from(MyMoneyAcitivy.this).inflate(R.layout.view_empty, null);
                    TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
                    tv.setText("");
                    emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    layout_box.addView(emptyView);
                }
                closeloadDialog();

            }

            // On failure only the dialog closes, and no empty view is added.
            @Override
            public void onFailure(String response) {
                closeloadDialog();

            }
        });
    }

    /**
     * Last parsed purse response; kept as a field but read only inside postData's callback.
     */
    private MyPurseBean bean;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.layout_kyed:
                // The kyed panel opens TeamActivity, and this screen stays on the back stack.
                Intent intent = new Intent(this, TeamActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_jkd:
                // Goes to MainActivity with the "GoFourFragment" flag (it opens the beans zone) and closes this wallet screen.
                Intent intent1 = new Intent(MyMoneyAcitivy.this, MainActivity.class);
                intent1.putExtra("GoFourFragment", true);
                startActivity(intent1);
                finish();
                break;


        }
    }
}
