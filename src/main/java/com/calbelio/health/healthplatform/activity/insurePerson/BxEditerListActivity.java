/*
 * Shows the evaluation report for one item. getData loads it using the item id from the "id"
 * extra, sets the header text and hands the whole response to the adapter. Tapping a row opens
 * InsurancePlanDescActivity with the same response object and the row position, so the detail page
 * works from the data already loaded here. tv_again restarts editing at BxEditerOneActivity for
 * the same id, and tv_customer_service opens the customer service list.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.BxEditerListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

/**
 * 已经形成测评报告的保险方案
 */

public class BxEditerListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ScrollViewListView lv;
    private BxEditerListAdapter adapter;
    private TextView tv_title;
    /**
     * Stays null until getData succeeds; onItemClick passes it on as it is.
     */
    private ShowEvaluateNewBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_editer_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_again).setOnClickListener(this);//重新编辑
        findViewById(R.id.tv_customer_service).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv = (ScrollViewListView) findViewById(R.id.lv);
        adapter = new BxEditerListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        getData();
    }

    @Override
    public void initTitle() {
        setTitle("保障方案");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_again://重新编辑
                Intent intent = new Intent(this, BxEditerOneActivity.class);
                // Forwards the same item id, so step one edits the item whose report is shown
                // here.
                intent.putExtra("id",getIntent().getStringExtra("id"));
                startActivity(intent);
                break;
            case R.id.tv_customer_service:
                // Reuses the intent variable declared in the tv_again case, since both cases share
                // the switch scope.
                intent = new Intent(this, ChartServiceListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.SHOW_EVALUATE_NEW_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String itemId = getIntent().getStringExtra("id");
        maps.put("itemId", itemId);
        maps.put("appVersion", SystemData.getVersionCode(this) );
        // mobileType is sent as "Android" here, while the other pages in this flow send "android".
        maps.put("mobileType", "Android");
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, ShowEvaluateNewBean.class);
                // Expects the response to contain an info object; its index title text becomes the
                // header above the list.
                tv_title.setText(bean.getInfo().getIndexTitleText());
                // The adapter gets the whole response rather than a list, so it picks its own rows
                // from it.
                adapter.onRefresh(bean);
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // The raw failure response text is shown to the user as the toast message.
                Toast.makeText(BxEditerListActivity.this, response, Toast.LENGTH_SHORT).show();
                closeH5Loding();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳到更详细的保险方案页面
        Intent intent = new Intent(this, InsurancePlanDescActivity.class);
        // Passing the bean object as an extra compiles only because ShowEvaluateNewBean is
        // Serializable or Parcelable; the detail page gets a copy made through the intent.
        intent.putExtra("bean", bean);
        // The tapped row index goes with the full data, so the detail page knows which row the
        // user tapped.
        intent.putExtra("position", position);
        startActivity(intent );
    }
}
