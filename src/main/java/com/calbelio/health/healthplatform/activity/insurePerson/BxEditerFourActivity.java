/*
 * Final step of the needs assessment: shows a grid of selectable labels, gathers the answers
 * passed in from earlier steps and submits them all as one JSON evaluation. initView reads the
 * label list from the shared BaseApplication.labelsBean and the earlier answers from intent
 * extras. When a saved evaluation for the same item is reopened, initView also pre-checks the
 * saved labels through the adapter. Tapping tv_see runs doEvaluate, which joins the checked label
 * codes and posts everything with the item id in the query string. On a response code of "0" it
 * opens BxEditerInitListActivity with newEditerOver set and closes this page.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.BxExFourGvAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第四步 选择标签的页面
 */

public class BxEditerFourActivity extends BaseActivity {
    private TextView tv_see;
    private Intent intent;
    private ScrollGridView scrollGridView;
    private BxExFourGvAdapter sGvAdapter;
    private List<LabelsBean.LabelsEntity> list = new ArrayList<>();
    private LabelsBean bean;
    private String birthDay;
    private String sex;
    private String area;
    private String elderly;
    private String children;
    private String socialSecurityStatus;
    private String otherInsuranceStatus;
    private String heavyIllnessQuota;
    private String accidentQuota;
    private String lifeQuota;
    private String householdIncome;
    private String personalIncome;
    private String householdExpense;
    private String loanStatus;
    private String monthRepay;
    private String remnantLoanYears;
    /**
     * Comma-joined codes of the checked labels; starts empty, may be seeded from a saved condition
     * in initView, and is rebuilt from the adapter's check marks on every submit.
     */
    private String customLabel = "";
    private String conditionFlg;
    private LabelsBean.ConditionEntity entity;

    @Override
    public int setRootViewId() {
        // Registers this page in the application's activity list before returning the layout id.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bx_editer_four;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        intent = getIntent();
        // Labels come from application-wide state, not from the intent; if it is null, the grid,
        // its adapter and the tv_see click listener are never set up.
        bean = BaseApplication.labelsBean;
        if (bean != null) {
            scrollGridView = (ScrollGridView) findViewById(R.id.scrollGridView);
            sGvAdapter = new BxExFourGvAdapter(this, bean.getLabels());
            scrollGridView.setAdapter(sGvAdapter);
            tv_see = (TextView) findViewById(R.id.tv_see);
            tv_see.setOnClickListener(this);
        }
        if (intent != null) {
            // Any extra the previous step did not put stays null and is carried into the request
            // map unchanged.
            birthDay = intent.getStringExtra("birthDay");
            sex = intent.getStringExtra("sex");
            area = intent.getStringExtra("area");
            elderly = intent.getStringExtra("elderly");
            children = intent.getStringExtra("children");
            socialSecurityStatus = intent.getStringExtra("socialSecurityStatus");
            otherInsuranceStatus = intent.getStringExtra("otherInsuranceStatus");
            heavyIllnessQuota = intent.getStringExtra("heavyIllnessQuota");
            accidentQuota = intent.getStringExtra("accidentQuota");
            lifeQuota = intent.getStringExtra("lifeQuota");
            householdIncome = intent.getStringExtra("householdIncome");
            personalIncome = intent.getStringExtra("personalIncome");
            householdExpense = intent.getStringExtra("householdExpense");
            loanStatus = intent.getStringExtra("loanStatus");
            monthRepay = intent.getStringExtra("monthRepay");
            remnantLoanYears = intent.getStringExtra("remnantLoanYears");
            conditionFlg = intent.getStringExtra("conditionFlg");
            //重新编辑时，恢复之前已选的标签
            String id = getIntent().getStringExtra("id");
            // Saved labels are restored only when a condition flag other than "0" came in and the
            // item id matches the item the shared labels belong to; conditionFlg, id and bean are
            // checked for null before equals is called on them.
            if (bean != null && conditionFlg != null && id != null && !conditionFlg.equals("0") && id.equals(bean.getItemId())) {
                // The saved condition arrives as a Serializable extra under "condition", and its
                // custom label string is reused as the starting selection.
                entity = (LabelsBean.ConditionEntity) intent.getSerializableExtra("condition");
                customLabel = entity.getCustomLabel();
                if (!TextUtils.isEmpty(customLabel)) {
                    // The adapter receives the saved comma-joined string and marks the matching
                    // labels as checked.
                    sGvAdapter.onRefresh(customLabel);
                }
            }
        }

    }

    @Override
    public void initTitle() {
        setTitle("保障需求测评");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, so base-class handling happens before the back and submit
        // cases here.
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_see:
                doEvaluate();
                break;
        }
    }

    /**
     * 进行保险测评
     */
    private void doEvaluate() {
        // Reset before rebuilding so that repeated taps do not append codes to an earlier result.
        customLabel = "";
        // Walks every label in order; for example, with codes A, B and C where A and C are
        // checked, A gets a trailing comma because it is not the last index and C does not, giving
        // "A,C".
        for (int i = 0; i < bean.getLabels().size(); i++) {
            // getCk returns a Boolean; null is treated as unchecked, so no unboxing of a null
            // happens here.
            if (bean.getLabels().get(i).getCk() != null && bean.getLabels().get(i).getCk()) {
                if (i < bean.getLabels().size() - 1) {
                    customLabel += bean.getLabels().get(i).getCode() + ",";
                } else {
                    customLabel += bean.getLabels().get(i).getCode();
                }
            }
        }

        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // Requires BaseApplication.userBean and its user info to be set; the same user id goes
        // into both the JSON body and the query string.
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("birthDay", birthDay);
        map.put("sex", sex);
        map.put("area", area);
        map.put("elderly", elderly);
        map.put("children", children);
        map.put("socialSecurityStatus", socialSecurityStatus);
        map.put("otherInsuranceStatus", otherInsuranceStatus);
        map.put("heavyIllnessQuota", heavyIllnessQuota);
        map.put("accidentQuota", accidentQuota);
        map.put("lifeQuota", lifeQuota);
        map.put("householdIncome", householdIncome);
        map.put("personalIncome", personalIncome);
        map.put("householdExpense", householdExpense);
        map.put("loanStatus", loanStatus);
        map.put("monthRepay", monthRepay);
        map.put("remnantLoanYears", remnantLoanYears);
        map.put("customLabel", customLabel);
        // Gson turns the flat string map into a single JSON object.
        String jsonstr = gson.toJson(map);
        Log.d("====jsonStr", jsonstr);
        String id = getIntent().getStringExtra("id");
        // The item id comes from the "id" extra; the app version code and the fixed mobileType
        // "android" are added as query parameters.
        String path = UrlConstants.SERVER_IP1 + UrlConstants.DO_EVALUATE_NEW_URL + "?itemId=" + id + "&userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&appVersion=" + SystemData.getVersionCode(this) + "&mobileType=android";
        // The JSON text is sent under the form key "evaluateStr".
        HttpUtil.requestPostJson(path, "evaluateStr", jsonstr, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                try {
                    JSONObject j = new JSONObject(jsonString);
                    String code = j.getString("code");
                    // Only the code "0" moves on; any other code, or a response without a parsable
                    // code, leaves this page open without a message.
                    if (code.equals("0")) {
                        Intent intent = new Intent(BxEditerFourActivity.this,BxEditerInitListActivity.class);
                        // The item id is passed as "itemId" together with newEditerOver, the two
                        // extras BxEditerInitListActivity's onNewIntent reads to forward to the
                        // report.
                        intent.putExtra("itemId",getIntent().getStringExtra("id"));
                        intent.putExtra("newEditerOver",true);
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(String response) {
                // A failed request is only logged, and the user stays on this page.
                Log.d("====response", response);

            }
        });
    }
}
