/*
 * Lists the evaluation items fetched for the current user and routes each tap into the matching
 * flow. initView and onNewIntent both call getData, which loads the list into the adapter and
 * keeps the response in bean. onItemClick reads from bean, so taps index into the last successful
 * response. Items with id "3" or "4" go to the older-style pages with old set to true or false,
 * and every other item goes to its report list or its start page depending on whether its state is
 * "1". When a finished flow returns here with newEditerOver or newOldOver, onNewIntent reloads the
 * list and then forwards to the matching result page.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.BxEditerInitListAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.BxOldOneActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.EvaluateListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class BxEditerInitListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the last successful list response; it stays null until getData succeeds and is
     * replaced on every reload.
     */
    private EvaluateListBean bean;
    private ListView lv;
    private BxEditerInitListAdapter adapter;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_editer_init_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv = (ListView) findViewById(R.id.lv);
        adapter = new BxEditerInitListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is reloaded on every new intent, so states changed by the finished flow show up
        // when the user comes back.
        getData();
        // Set by BxEditerFourActivity after a successful submit; the item id arrives as "itemId"
        // and is forwarded as "id", the key BxEditerListActivity reads.
        if (intent.getBooleanExtra("newEditerOver", false)) {
            Intent intent1 = new Intent(this, BxEditerListActivity.class);
            intent1.putExtra("id", intent.getStringExtra("itemId"));
            startActivity(intent1);
        }
        // Checked separately from newEditerOver; the "old" flag from the incoming intent is passed
        // through so the list page knows which older flow finished.
        if (intent.getBooleanExtra("newOldOver", false)) {
            Intent intent1 = new Intent(this, BxOldListActivity.class);
            intent1.putExtra("itemId", intent.getStringExtra("itemId"));
            intent1.putExtra("old", intent.getBooleanExtra("old", false));
            startActivity(intent1);
        }
    }

    @Override
    public void initTitle() {
        setTitle("保险方案设计");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    private void getData() {
        // The loading view is closed in both the success and the failure callback.
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_EVALUATE_LIST_250_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        // appVersion here is filled from SystemData.getSDKVersion(), whereas the other pages in
        // this flow send SystemData.getVersionCode.
        maps.put("appVersion", SystemData.getSDKVersion() + "");
        maps.put("mobileType", "android");

        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {

                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, EvaluateListBean.class);
                // A code of 0 refreshes the adapter with the items; any other code shows the
                // server message and leaves the previous list in place.
                if (bean.getCode() == 0) {
                    adapter.onRefresh(bean.getEvaluateItems());
                } else {
                    Toast.makeText(BxEditerInitListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // On failure the list keeps whatever it showed before.
                closeH5Loding();

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into bean's item list, so it relies on
        // the adapter showing those items in the same order.
        if (bean.getEvaluateItems().get(position).getId().equals("3")) {
            // State "1" opens the list page and any other state opens the first page of the older
            // flow; item "3" sends old as true.
            if (bean.getEvaluateItems().get(position).getState().equals("1")) {
                Intent intent = new Intent(this, BxOldListActivity.class);
                intent.putExtra("old",true);
                intent.putExtra("itemId",bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BxOldOneActivity.class);
                intent.putExtra("old",true);
                intent.putExtra("itemId",bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            }
        } else if (bean.getEvaluateItems().get(position).getId().equals("4")) {
            // Item "4" takes the same two pages as item "3", differing only in sending old as
            // false.
            if (bean.getEvaluateItems().get(position).getState().equals("1")) {
                Intent intent = new Intent(this, BxOldListActivity.class);
                intent.putExtra("old",false);
                intent.putExtra("itemId",bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, BxOldOneActivity.class);
                intent.putExtra("old",false);
                intent.putExtra("itemId",bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            }
        } else {
            // All remaining ids use the newer flow: state "1" opens the report list under the "id"
            // key, and any other state opens the start page.
            if (bean.getEvaluateItems().get(position).getState().equals("1")) {
                Intent intent = new Intent(this, BxEditerListActivity.class);
                intent.putExtra("id", bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            } else {
                // a new evaluation opens on its start page, which hands the item on to step one
                Intent intent = new Intent(this, BxEditerStarActivity.class);
                intent.putExtra("id", bean.getEvaluateItems().get(position).getId());
                startActivity(intent);
            }
        }


    }
}
