/*
 * Loads the user's step count for each day from SERVER_IP1 and draws each day as a bar scaled
 * against the largest day. A response replaces the contents of days and recomputes maxStep. The
 * inline adapter reads both whenever a row is drawn, so both must be updated before
 * notifyDataSetChanged. While days is empty, the tv_history_empty view shows instead of the list.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.HistoricalDataBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史数据: the steps of each past day as a bar chart, newest first.
 */
public class HistoricalDataActivity extends BaseActivity {
    private ListView lv_history;
    private TextView tv_history_empty;
    /**
     * The adapter's backing list; it is refilled in place, so the adapter always reads this same
     * object.
     */
    private final List<HistoricalDataBean.DayBean> days = new ArrayList<>();
    /**
     * The floor of 1 keeps the row's total weight above zero when every day has 0 steps, so each
     * bar then shows as empty instead of both views getting weight 0.
     */
    private int maxStep = 1;

    @Override
    public int setRootViewId() {
        return R.layout.activity_historical_data;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv_history = (ListView) findViewById(R.id.lv_history);
        tv_history_empty = (TextView) findViewById(R.id.tv_history_empty);
        // The empty view shows whenever days is empty, which includes before the response arrives
        // and after a failure.
        lv_history.setEmptyView(tv_history_empty);
        // The adapter is a field initializer, so it already exists here even though it is declared
        // further down.
        lv_history.setAdapter(adapter);
        getData();
    }

    @Override
    public void initTitle() {
        setTitle("历史数据");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_iv_click) {
            finish();
        }
    }

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        HttpUtil.requestGet(UrlConstants.SERVER_IP1 + UrlConstants.HISTORICAL_DATA_CHART_URL, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                HistoricalDataBean bean = new Gson().fromJson(jsonString, HistoricalDataBean.class);
                // A non-zero code keeps whatever rows were shown before and only shows the
                // server's message.
                if (bean.getCode() != 0) {
                    Toast.makeText(HistoricalDataActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                days.clear();
                days.addAll(bean.getList());
                // Reset before the scan so a new data set is not scaled against an old, larger
                // maximum; steps 3000, 6000 and 1500 give maxStep 6000.
                maxStep = 1;
                for (HistoricalDataBean.DayBean day : days) {
                    maxStep = Math.max(maxStep, day.getStep());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response) {
                // Shows a fixed network message here instead of the raw failure text.
                Toast.makeText(HistoricalDataActivity.this, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads days and maxStep directly; rows are recycled, so getView sets the text and both
     * weights on every call, not only for new views.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(HistoricalDataActivity.this).inflate(R.layout.item_historical_data, parent, false);
            }
            // With maxStep 6000, a 1500-step day gets bar weight 1500 and rest weight 4500, so its
            // bar fills a quarter of the row.
            HistoricalDataBean.DayBean day = days.get(position);
            ((TextView) view.findViewById(R.id.tv_date)).setText(day.getDate());
            ((TextView) view.findViewById(R.id.tv_step)).setText(day.getStep() + "步");
            // The bar and the space after it share the row in the ratio step : (max - step).
            ((LinearLayout.LayoutParams) view.findViewById(R.id.view_bar).getLayoutParams()).weight = day.getStep();
            ((LinearLayout.LayoutParams) view.findViewById(R.id.view_rest).getLayoutParams()).weight = maxStep - day.getStep();
            return view;
        }
    };
}
