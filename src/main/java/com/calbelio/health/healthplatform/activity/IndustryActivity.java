/*
 * Turns the server's grouped industries into one flat row list. Each group adds a header row
 * followed by one row per industry, and the inline adapter and the click listener both read that
 * list. Header rows are disabled and drawn in the line colour. Tapping an industry row returns its
 * group name, type name and type code with RESULT_OK and closes the screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.IndustryBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择行业：按分组列出服务器的行业，点选一项返回 group、childname、childcode
 */
public class IndustryActivity extends BaseActivity {
    private ListView lv_industry;
    // 每行：分组名，或 {分组名, 行业}
    private List<Object[]> rows = new ArrayList<>();

    @Override
    public int setRootViewId() {
        return R.layout.activity_industry;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        lv_industry = (ListView) findViewById(R.id.lv_industry);
        lv_industry.setAdapter(adapter);
        lv_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row length tells the kind: length 1 is a group header, length 2 is a group name
                // plus one of its industries.
                Object[] row = rows.get(position);
                // Header taps are ignored here, as well as being disabled in the adapter.
                if (row.length < 2) {
                    return;
                }
                // Only the response loop builds two-element rows, so row[1] is always an
                // IndustryListEntity.
                IndustryBean.ListEntity.IndustryListEntity item = (IndustryBean.ListEntity.IndustryListEntity) row[1];
                Intent data = new Intent();
                data.putExtra("group", (String) row[0]);
                data.putExtra("childname", item.getTypeName());
                data.putExtra("childcode", item.getTypeCode());
                // The caller reads group, childname and childcode from this result; leaving by the
                // left icon finishes without a result, so the caller gets RESULT_CANCELED.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        showloadDialog();
        HttpUtil.requestGet(UrlConstants.SERVER_IP1 + UrlConstants.FIND_INDUSTRY_URL, new HashMap<String, String>(), new RequestListenter() {
            @Override
            public void onSuccess(String json) {
                closeloadDialog();
                IndustryBean bean = new Gson().fromJson(json, IndustryBean.class);
                // A code other than "0", or a missing list, shows the server's message and adds no
                // rows.
                if (!"0".equals(bean.getCode()) || bean.getList() == null) {
                    Toast.makeText(IndustryActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appends without clearing, and this runs once per screen from initView; groups A
                // {x, y} and B {z} give the rows [A], [A, x], [A, y], [B], [B, z].
                for (IndustryBean.ListEntity group : bean.getList()) {
                    rows.add(new Object[]{group.getName()});
                    for (IndustryBean.ListEntity.IndustryListEntity item : group.getIndustryList()) {
                        rows.add(new Object[]{group.getName(), item});
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                Toast.makeText(IndustryActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // A disabled header row does not respond to taps.
            return rows.get(position).length > 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are recycled across both row kinds, so both branches set the text and the
                // background every time.
                convertView = getLayoutInflater().inflate(R.layout.industry_list_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_industry_name);
            Object[] row = rows.get(position);
            if (row.length < 2) {
                tv.setText((String) row[0]);
                tv.setBackgroundResource(R.color.line_color);
            } else {
                tv.setText(((IndustryBean.ListEntity.IndustryListEntity) row[1]).getTypeName());
                tv.setBackgroundResource(R.color.white);
            }
            return convertView;
        }
    };

    @Override
    public void initTitle() {
        setTitle("选择行业");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.left_iv_click) {
            finish();
        }
    }
}
