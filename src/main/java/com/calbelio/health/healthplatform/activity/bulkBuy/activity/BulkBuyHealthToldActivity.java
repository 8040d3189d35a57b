/*
 * Shows the health declaration questions for a bulk purchase and decides whether the user may
 * continue to BulkBuyBTbrMessageActivity, passing along every extra this screen received. getData
 * fetches the question list, stores it in `bean` and `lists`, and hands it to the adapter. The
 * Next click then checks each per-question flag the adapter collected against that list. If the
 * incoming extra "isNeedhealthNotify" is 0, the screen forwards straight away instead.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.HealthToldAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.NotifyListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkBuyHealthToldActivity extends BaseActivity {

    private ListView lv;
    /**
     * Null until getData succeeds, so the adapter is built with null and only gets the real list
     * through onRefresh.
     */
    private List<String> lists;
    private HealthToldAdapter adapter;
    /**
     * Stays null until a response is parsed, including after a failed request, so Next does
     * nothing until then.
     */
    private NotifyListBean bean;

    @Override
    public int setRootViewId() {
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_health_told;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 4 when the extra is absent, so only an explicit 0 skips the declaration.
        int gogogo = getIntent().getIntExtra("isNeedhealthNotify",4);
        if(gogogo==0){
            Intent intent=new Intent(this,BulkBuyBTbrMessageActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        }
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.left_iv_click).setOnClickListener(this);
        lv= (ListView) findViewById(R.id.lv);
        adapter=new HealthToldAdapter(this,lists);
        lv.setAdapter(adapter);
        getData();
    }

    @Override
    public void initTitle() {
        setTitle("健康告知");
        setLeftIvClick("返回");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_next://下一步
                if(bean==null){
                    break;
                }
                // Flags are read by the same index as bean.getList(), so the adapter must hold at
                // least one flag per question.
                List<Integer> flags=adapter.getFlags();
                for(int i=0;i<bean.getList().size();i++){
                    Log.v("flag",""+String.valueOf(flags.get(i)));
                    // Only 2 counts as passing. A 0 or 1 shows the rejection toast, and any other
                    // non-2 value returns silently. For flags [2,0,2] the loop stops at index 1,
                    // shows the toast and does not navigate.
                    if(2!=flags.get(i)){
                        if (flags.get(i)==0){
                            Toast.makeText(this,"抱歉，您未通过健康告知，无法购买本保险",Toast.LENGTH_SHORT).show();
                        }
                        if(1==flags.get(i)){
                            Toast.makeText(this,"抱歉，您未通过健康告知，无法购买本保险",Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }

                    // Reached only when every flag is 2. This screen is not finished, so Back
                    // returns to it.
                    Intent intent=new Intent(this,BulkBuyBTbrMessageActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;

        }
    }
    /**
     * Sends a GET with an empty parameter map. The loading dialog is closed in both callbacks.
     */
    public void getData(){
        showloadDialog();
        Map<String, String> maps = new HashMap<>();
        String url = UrlConstants.SERVER_IP1+UrlConstants.FIND_BOTIFY_LIST_URL;
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson=new Gson();
                // Replaces any earlier bean, and the adapter is refreshed with its list.
                bean=gson.fromJson(jsonString,NotifyListBean.class);
                lists=bean.getList();
                adapter.onRefresh(lists);
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }
}
