/*
 * Lists the assistants of the company passed in the "company" extra and lets the user add one.
 * initView binds an adapter to an empty list and an empty-state view. onResume runs after initView
 * on first show and again each time the screen returns. It calls gethelperlist, which fetches
 * assistants by company code, refills the list and refreshes the adapter. The right title button
 * opens AddMyHelperActivity with the same bean, so coming back from it reloads the list.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.MyHelperListAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.HelperListbean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHelperActivity extends BaseActivity {


    /**
     * Read from the launching intent. gethelperlist needs its object's company code, so the extra
     * must be present with a non-null object.
     */
    private GotoCompanyBean bean;
    private Intent intent;
    private ListView list_myhelper;
    private Gson gson;
    private List<HelperListbean.UserEntity> list;
    private MyHelperListAdapter adapter;
    /**
     * Hold the latest response's status fields; only code decides whether the "user" array is
     * read.
     */
    private int code;
    private String message;

    @Override
    public int setRootViewId() {
        return R.layout.activity_my_helper;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent = getIntent();
        bean = (GotoCompanyBean) intent.getSerializableExtra("company");
        gson = new Gson();

        list = new ArrayList<HelperListbean.UserEntity>();
        list_myhelper = (ListView) findViewById(R.id.list_myhelper);
        // The adapter and this activity share one list instance. gethelperlist clears and refills
        // it, then hands it back through onRefresh.
        adapter = new MyHelperListAdapter(this,list);
        list_myhelper.setAdapter(adapter);
        // The empty-state view is attached to the list's parent and shown by the ListView only
        // while the adapter has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_empty);
        tv.setText("您还没有助手哦");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) list_myhelper.getParent()).addView(view);
        list_myhelper.setEmptyView(view);
    }

    @Override
    public void initTitle() {
        setTitle("我的助手");
        setLeftIvClick("返回");
        setRightTvClick("添加");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.right_tv_click:
                Intent intent = new Intent(this,AddMyHelperActivity.class);
                // Passes the same company bean on, so the add screen works on this company.
                intent.putExtra("company",bean);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the list is fetched again after returning
        // from AddMyHelperActivity.
        gethelperlist();
    }

    private void gethelperlist() {

        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.FIND_COMPANY_ASSISTANT_INSURANCE_LIST;
        Map<String, String> map = new HashMap<>();
        // Only the company code is sent; the server's "user" array is expected to hold that
        // company's assistants.
        map.put("companyCode", bean.getObject().getCompanyCode());
        HttpUtil.requestGet(path, map, new RequestListenter() {

            JSONObject jsonObject;

            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("====helperlist",jsonString);
                try {
                    // The list is cleared before parsing. If the code is non-zero or parsing
                    // fails, it stays empty, or partly filled, and the adapter is refreshed
                    // after the catch with what the list holds.
                    list.clear();
                    jsonObject = new JSONObject(jsonString);
                    code = jsonObject.getInt("code");
                    message = jsonObject.getString("message");
                    Log.d("===code",code+"");
                    // Every "user" entry must contain all five keys, otherwise parsing stops at
                    // the first entry that is missing one.
                    if (code == 0){
                        JSONArray jsonArray = jsonObject.getJSONArray("user");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            HelperListbean.UserEntity userEntity = new HelperListbean.UserEntity();
                            userEntity.setNickName(json.getString("nickName"));
                            userEntity.setFilePath(json.getString("filePath"));
                            userEntity.setCompanyCode(json.getString("companyCode"));
                            userEntity.setId(json.getInt("id"));
                            userEntity.setDepName(json.getString("depName"));

                            list.add(userEntity);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both on normal parsing and after a JSONException, so the adapter always
                // mirrors the list's current contents.
                adapter.onRefresh(list);
            }

            @Override
            public void onFailure(String response) {
                // On failure the list is not cleared and keeps whatever the previous load put
                // there.
                closeloadDialog();
            }
        });
    }


}
