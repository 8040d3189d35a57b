/*
 * Shows the team-insurance group-buy list as a standalone screen. initView wires the list and an
 * empty view, then getData fetches the list and hands it to the adapter. After each successful
 * load, the handler ticks once a second: it lowers the remaining time of every item whose button
 * state is not "2" and redraws the list. When any item reaches zero, the ticking stops and getData
 * reloads from the server. Tapping a row opens the detail screen for that item.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkLvAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.TeamInsuranceListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//活动界面
public class BulkBuyListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lv;
    private BulkLvAdapter lvAdapter;
    private List<BulkLvAdapter.D> list = new ArrayList<>();
    private TeamInsuranceListBean bean;
    /**
     * Set to true by each tick that counted an item down. The handler posts the next tick only
     * while this is true, and onDestroy clears it.
     */
    private Boolean timeState = false;//是否仍在倒计时

    @Override
    public int setRootViewId() {
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bulk_buy_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv = (ListView) findViewById(R.id.lv);
        lvAdapter = new BulkLvAdapter(this);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(this);

        // The empty view is attached to the ListView's parent because setEmptyView only toggles
        // visibility and does not add the view to the layout. It starts GONE, and the ListView
        // shows it while the adapter has no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(view);
        lv.setEmptyView(view);

        getData();//网络请求
    }


    @Override
    public void initTitle() {
        setTitle("团险拼单");
        setLeftIvClick("返回");
    }

    //列表数据
    public void getData() {
        String url = UrlConstants.SERVER_IP4 + UrlConstants.FIND_TEAM_INSURANCE_LIST;
        Map<String, String> maps = new HashMap<>();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, TeamInsuranceListBean.class);
                // Code "0" means success: only then is the adapter refreshed and the first tick
                // posted one second later. Other codes show the server message and leave the list
                // and timer unchanged.
                if (bean.getCode().equals("0")) {
                    lvAdapter.onRefresh(bean.getTiList());
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    Toast.makeText(BulkBuyListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {

            }
        });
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

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick subtracts 1000 ms from every counting item. For example, 2500
                    // becomes 1500, then 500, then -500. At that point the tick returns without
                    // rescheduling, and getData's reload starts a new chain.
                    for (int i = 0; i < bean.getTiList().size(); i++) {
                        TeamInsuranceListBean.TiListBean ti = bean.getTiList().get(i);
                        if (!ti.getButtonState().equals("2")) {
                            Long time = ti.getTimeState();
                            time = time - 1000;
                            if (time <= 0) {
                                timeState = false;
                                getData();//数据刷新，
                                return;
                            } else {
                                bean.getTiList().get(i).setTimeState(time);//计时
                                timeState = true;
                            }
                        }
                    }
                    // The list is redrawn and the next tick posted only while timeState is true.
                    if (timeState) {
                        lvAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1, 1000);//开始计时
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeState = false;
        // Removing the queued messages ends the tick chain, so no later tick touches the list or
        // calls getData once the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 空列表的占位行不跳转
        if (position >= bean.getTiList().size()) {
            return;
        }
        // This list has no header, so the tapped position indexes tiList directly. The same index
        // is passed as the "state" extra.
        Intent intent = new Intent(BulkBuyListActivity.this, BulkBuyDescActivity.class);
        intent.putExtra("id",bean.getTiList().get(position).getId());
        intent.putExtra("state",""+position);
        startActivity(intent);
    }
}
