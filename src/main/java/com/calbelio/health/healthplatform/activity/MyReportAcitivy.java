/*
 * Lists the user's claims in a SlideListView, with an empty-state view shown when there are none.
 * postData loads the list on start. Tapping a row hands that claim to ReportTextActivity.
 * claimDetail posts a claim id to a second endpoint and replaces the list with the response.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.MyReportAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.MyClaimBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.SlideListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的理赔
 */
public class MyReportAcitivy extends BaseActivity implements AdapterView.OnItemClickListener {
    private SlideListView lv;
    private MyReportAdapter adapter;
    /**
     * Null until the first response arrives, and it is passed to the adapter in that state.
     */
    private MyClaimBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv = (SlideListView) findViewById(R.id.lv);
        // The adapter also receives this activity, not just a context, so it can reach public
        // methods such as claimDetail.
        adapter = new MyReportAdapter(this, bean, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // Rows slide in from the right, using SlideListView's MOD_RIGHT mode.
        lv.initSlideMode(SlideListView.MOD_RIGHT);
        LayoutInflater inflater = LayoutInflater.from(this);
        View emptyView = inflater.inflate(R.layout.view_empty, null);
        GifImageView gif_iv = (GifImageView) emptyView.findViewById(R.id.gif_iv);
        gif_iv.setImageResource(R.drawable.empty_smile_gif);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("您还没有理赔哦");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Added hidden beside the list. setEmptyView shows it only while the adapter reports no
        // rows.
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(emptyView);
        lv.setEmptyView(emptyView);
        postData();
    }

    private void postData() {
        // The dialog opened here is closed by both callbacks, so a failed request does not leave
        // it showing.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_CLAIM_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, MyClaimBean.class);
                adapter.onRefresh(bean);
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("我的理赔");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, ReportTextActivity.class);
        // The clicked claim object is passed whole as a Serializable extra. Position indexes the
        // same getClaimList() the adapter was last refreshed with.
        intent.putExtra("bean", (Serializable) bean.getClaimList().get(position));
        startActivity(intent);
    }

    /**
     * Posts userId and claimId to CANCEL_CLAIM_URL. The response is parsed as a full MyClaimBean,
     * so it must carry the updated claim list.
     */
    public void claimDetail(String claimId) {
        // Clears the rows before the request, so the list shows no claims until the response is
        // applied. On failure it stays cleared.
        adapter.onRefresh(null);
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("claimId", claimId);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.CANCEL_CLAIM_URL;
        showloadDialog();
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                // Replaces the cached bean, so later onItemClick positions index the new list.
                bean = gson.fromJson(jsonString, MyClaimBean.class);
                adapter.onRefresh(bean);
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });

    }
}
