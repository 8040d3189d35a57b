/*
 * Shows a list of question-and-answer entries taken from a FourPersonNewBean passed in the
 * launching Intent, loading them into the adapter once when the view is set up; the left title
 * icon closes the screen.
 */
package com.calbelio.health.healthplatform.activity.searchBx;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.searchBx.adapter.SeeAllServerAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;

/**
 * 保险详情   查询更多保险师界面
 */
public class SeeAllServerActivity extends BaseActivity {

    private ListView sLv;
    private SeeAllServerAdapter sLvAdapter;
    private FourPersonNewBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_see_all_server;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        sLv = (ListView) findViewById(R.id.sLv);

        sLvAdapter = new SeeAllServerAdapter(this);
        sLv.setAdapter(sLvAdapter);
        // The launching Intent must carry this bean under "bean"; its answer list is loaded into
        // the adapter once.
        bean = (FourPersonNewBean) getIntent().getSerializableExtra("bean");
        sLvAdapter.onRefresh(bean.getAskAndAnswerList());


    }

    @Override
    public void initTitle() {
        setTitle("保险师咨询问答");
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The left title icon enabled by setLeftIvClick closes the screen.
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }
}
