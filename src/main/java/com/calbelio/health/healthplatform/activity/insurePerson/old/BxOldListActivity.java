/*
 * Lists the protection plans returned for one evaluation item and lets the user open a plan,
 * restart the questionnaire or reach customer service. initView wires the views and immediately
 * calls getData, which sends a GET with the user id, the "itemId" extra, the app version and the
 * platform. On success the parsed response fills the title, the optional social-security note and
 * the adapter. The response is kept in bean so item clicks can look up the tapped plan by
 * position. The "old" and "itemId" extras received here are forwarded when restarting at
 * BxOldOneActivity.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.old.adapter.BxOldListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ShowEvaluateOldManOrChildBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BxOldListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ScrollViewListView lv;
    private BxOldListAdapter adapter;
    private TextView tv_title;
    /**
     * Null until the request succeeds; the adapter is filled only after bean is assigned, so list
     * taps cannot reach it earlier.
     */
    private ShowEvaluateOldManOrChildBean bean;
    private TextView tv_note;
    private LinearLayout layout_sb;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_old_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_again).setOnClickListener(this);
        findViewById(R.id.tv_customer_service).setOnClickListener(this);
        layout_sb = (LinearLayout) findViewById(R.id.layout_sb);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_note = (TextView) findViewById(R.id.tv_note);
        lv = (ScrollViewListView) findViewById(R.id.lv);
        adapter = new BxOldListAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.SHOW_EVALUATE_OLD_MAN_OR_CHILD_URL;
        Map<String, String> map = new HashMap<>();
        // Requires a logged-in user, since BaseApplication.userBean and its user info are
        // dereferenced without checks.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String itemId = getIntent().getStringExtra("itemId");
        map.put("itemId", itemId);
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "Android");
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, ShowEvaluateOldManOrChildBean.class);
                tv_title.setText(bean.getInfo().getIndexText());
                String note = bean.getInfo().getShebaoText();
                // The note section shows only when the note text is non-empty; getShebaoText()
                // must not be null.
                if (!note.isEmpty()) {
                    layout_sb.setVisibility(View.VISIBLE);
                    tv_note.setText(note);
                } else {
                    layout_sb.setVisibility(View.GONE);
                }

                // The same getOacList() feeds the adapter and onItemClick, so list positions map
                // one-to-one to plans; this list has no header offset.
                adapter.onRefresh(bean.getInfo().getOacList());
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // On failure the server's response text is shown as it is and the loader is
                // closed; the list keeps whatever it showed before.
                Toast.makeText(BxOldListActivity.this, response, Toast.LENGTH_SHORT).show();
                closeH5Loding();
            }
        });
    }

    @Override
    public void initTitle() {
        // The "old" flag only chooses between the elderly and child titles; it defaults to false,
        // which gives the child title.
        if (getIntent().getBooleanExtra("old", false)) {
            setTitle("老人保障方案");
        } else {
            setTitle("孩子保障方案");

        }
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_customer_service:
                Intent customerIntent = new Intent(this, ChartServiceListActivity.class);
                startActivity(customerIntent);
                break;
            // Restarts the questionnaire with the same "old" flag and itemId; this screen stays on
            // the back stack.
            case R.id.tv_again:
                Intent intent = new Intent(this, BxOldOneActivity.class);
                intent.putExtra("old", getIntent().getBooleanExtra("old", false));
                intent.putExtra("itemId", getIntent().getStringExtra("itemId"));
                startActivity(intent);
                break;
            case R.id.left_iv_click:
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BxOldDescActivity.class);
        // The selected plan is passed whole as a Serializable under "bean", which
        // BxOldDescActivity reads back.
        intent.putExtra("bean", (Serializable) bean.getInfo().getOacList().get(position));
        startActivity(intent);
    }
}
