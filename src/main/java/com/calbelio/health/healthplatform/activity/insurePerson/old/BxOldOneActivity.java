/*
 * First questionnaire step: loads the selectable labels for an evaluation item and lets the user
 * tick them. initView reads the "itemId" extra, attaches the adapter and calls getOldOrChildData.
 * Its GET response is kept in bean and shown by the adapter, which preselects previously saved
 * labels when conditionFlg is "1". Pressing next, once bean has loaded, joins the ticked label ids
 * into condition and opens BxOldTwoActivity with this screen's extras, bean and condition.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.old.adapter.BxOldOneAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.EvaluateStartOldManOrChildBean;
import com.calbelio.health.healthplatform.bean.OldManAndChildCondition;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class BxOldOneActivity extends BaseActivity {
    private ScrollViewListView slv;
    private BxOldOneAdapter sim_adapter;
    private EvaluateStartOldManOrChildBean bean;
    /**
     * A fresh object for each screen; this step fills only its custom label string before handing
     * it on.
     */
    private OldManAndChildCondition condition=new OldManAndChildCondition();
   private String itemId ="";

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_old_one;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("itemId");
        slv = (ScrollViewListView) findViewById(R.id.slv);
        sim_adapter = new BxOldOneAdapter(this);
        slv.setAdapter(sim_adapter);
        getOldOrChildData();
    }

    @Override
    public void initTitle() {
        if (getIntent().getBooleanExtra("old",false)) {
            setTitle("为老人设计方案");
        } else {
            setTitle("为孩子设计方案");
        }
        setLeftIvClick();
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next:
                // Next does nothing until the label request has succeeded and set bean.
                if (bean!=null) {
                    verifyData();
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;

        }
    }

    private void verifyData() {
        String con = "";
        // Row i is paired with label i of getLabels(), so the adapter's row order must match the
        // labels list.
        for (int i = 0; i < slv.getChildCount(); i++) {
            CheckBox cb_bg = slv.getChildAt(i).findViewById(R.id.cb_bg);
            if (cb_bg.isChecked()) {
                con += bean.getLabels().get(i).getId() + ",";
            }

        }
        String con_str = "";
        try {
            // drop the trailing comma
            con_str = con.substring(0, con.length() - 1);
        } catch (Exception e) {
            // With nothing ticked, con is empty, substring(0, -1) throws and con_str stays "", so
            // an empty label string is passed on. With ids 3 and 7 ticked, "3,7," becomes "3,7".
            e.printStackTrace();
        }
      condition.setCustomLabel(con_str);
        Intent intent = new Intent(this, BxOldTwoActivity.class);
        // All incoming extras, including "old" and "itemId", are copied first so the later steps
        // see them.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("bean", bean);
        intent.putExtra("condition", condition);
        startActivity(intent);

    }


    public void getOldOrChildData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.OLD_MAN_OR_CHILD_URL;
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "Android");
        map.put("itemId", itemId);
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, EvaluateStartOldManOrChildBean.class);
                // Labels are shown only when code is 0. When conditionFlg is "1", a second refresh
                // applies the saved custom label string.
                if (bean.getCode() == 0) {
                    sim_adapter.onRefresh(bean.getLabels());
                    if (bean.getConditionFlg().equals("1")) {
                        sim_adapter.onRefresh(bean.getLabels(),bean.getCondition().getCustomLabel());
                    }
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
