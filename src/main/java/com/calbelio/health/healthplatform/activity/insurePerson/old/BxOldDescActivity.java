/*
 * Shows one recommended protection plan, passed in as a serialized OacListBean. A separately
 * inflated header holds the cover amount, the budget and optional why/how-to-buy text, and the
 * plan's insurance products fill the ListView below it. The header is added before the adapter, so
 * list positions run one ahead of getInsList() indexes. Tapping a product opens
 * PersonBxDescActivity with that product's id.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.PersonBxDescActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.adapter.BxOldDescAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ShowEvaluateOldManOrChildBean;

public class BxOldDescActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView tv_how_to_buy;
    private TextView tv_why_buy;
    private LinearLayout layout_why_to_buy;
    private LinearLayout layout_how_to_buy;
    private ListView lv;
    private BxOldDescAdapter adapter;
    /**
     * Plan received from the caller under the "bean" extra; initView dereferences it at once, so
     * the extra must be present.
     */
    private ShowEvaluateOldManOrChildBean.InfoBean.OacListBean bean;
    private TextView tv_baoe;
    private TextView tv_yusuan;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_old_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bean = (ShowEvaluateOldManOrChildBean.InfoBean.OacListBean) getIntent().getSerializableExtra("bean");
        View view = LinearLayout.inflate(this, R.layout.view_bx_old_desc_top, null);
        layout_why_to_buy = (LinearLayout) view.findViewById(R.id.layout_why_to_buy);
        layout_how_to_buy = (LinearLayout) view.findViewById(R.id.layout_how_to_buy);
        tv_why_buy = (TextView) view.findViewById(R.id.tv_why_buy);
        tv_how_to_buy = (TextView) view.findViewById(R.id.tv_how_to_buy);
        tv_baoe = (TextView) view.findViewById(R.id.tv_baoe);
        tv_yusuan = (TextView) view.findViewById(R.id.tv_yusuan);
        double baoe = bean.getBaoe();
        // Cover is held in units of ten thousand, and whole values drop the decimal: 50.0 gives
        // 500000 % 10000 == 0 and shows "50万", while 1.5 leaves remainder 5000 and shows "1.5万".
        if (baoe * 10000 % 10000 == 0) {
            tv_baoe.setText((int) baoe + "万");
        } else {
            tv_baoe.setText(baoe + "万");
        }
        tv_yusuan.setText(bean.getBaof()+"元");

        String title;
        // The type code picks the screen title; any code other than "zj" or "yw" falls to the
        // third title and its own cover formatting.
        if (bean.getType().equals("zj")) {
            title = "重大疾病保险";
        } else if (bean.getType().equals("yw")) {
            title = "意外保险";
        } else {
            title = "医疗保险";
            // For this type, cover of ten (ten thousand) or less is shown in whole yuan instead:
            // 5.0 becomes Math.round(50000) = "50000元" and 0.3 becomes "3000元". Larger values
            // repeat the format above.
            if (baoe > 10) {
                if (baoe * 10000 % 10000 == 0) {
                    tv_baoe.setText((int) baoe + "万");
                } else {
                    tv_baoe.setText(baoe + "万");
                }
            } else {

                tv_baoe.setText(Math.round(baoe * 10000) + "元");
            }
        }
        setTitle(title);
        String whyString = bean.getWhytobuy();
        // Each optional section is hidden when its text is empty; the getters must not return
        // null, since isEmpty() is called on the result.
        if (!whyString.isEmpty()) {
            tv_why_buy.setText(whyString);
            layout_why_to_buy.setVisibility(View.VISIBLE);
        } else {
            layout_why_to_buy.setVisibility(View.GONE);
        }
        String howString = bean.getHowtobuy();
        if (!howString.isEmpty()) {
            tv_how_to_buy.setText(howString);
            layout_how_to_buy.setVisibility(View.VISIBLE);
        } else {
            layout_how_to_buy.setVisibility(View.GONE);
        }
        String nbString = bean.getWithNoResult();
        // A non-empty getWithNoResult() replaces the how-to-buy text and forces that section
        // visible, even when getHowtobuy() was empty.
        if (!nbString.isEmpty()) {
            tv_how_to_buy.setText(nbString);
            layout_how_to_buy.setVisibility(View.VISIBLE);
        }


        lv = (ListView) findViewById(R.id.list);
        adapter = new BxOldDescAdapter(this, bean.getInsList());
        // The header must be added before setAdapter so that it sits at position 0, above the
        // products.
        lv.addHeaderView(view);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void initTitle() {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(this, PersonBxDescActivity.class);
            // position is offset by one because of the header view
            intent.putExtra("id", bean.getInsList().get(position - 1).getId() + "");
            startActivity(intent);
        } catch (Exception e) {
            // Tapping the header gives position 0, so get(-1) throws; the catch only prints it and
            // nothing opens.
            e.printStackTrace();
        }
    }
}
