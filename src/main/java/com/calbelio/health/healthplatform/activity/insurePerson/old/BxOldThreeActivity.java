/*
 * Last questionnaire step: records whether the person has social security and any other insurance
 * amounts, then submits the whole condition for evaluation. bean and condition arrive as
 * Serializable extras. bean supplies earlier answers to prefill when conditionFlg is "1", and
 * condition collects this step's answers on top of what earlier steps set. Pressing next runs
 * verifyData, which validates the answers and writes them into condition, then doEvaluate, which
 * posts it as JSON. A success code opens BxEditerInitListActivity and closes this screen.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerInitListActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.EvaluateStartOldManOrChildBean;
import com.calbelio.health.healthplatform.bean.OldManAndChildCondition;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BxOldThreeActivity extends BaseActivity {
    private CheckBox cb_sb;
    private CheckBox cb_other;
    private LinearLayout layout_other;
    private EditText et_zjx;
    private EditText et_ywx;
    private EditText et_sx;
    private OldManAndChildCondition condition;
    private EvaluateStartOldManOrChildBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_old_three;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layout_other = (LinearLayout) findViewById(R.id.layout_other);
        bean = (EvaluateStartOldManOrChildBean) getIntent().getSerializableExtra("bean");
        condition = (OldManAndChildCondition) getIntent().getSerializableExtra("condition");
        cb_sb = (CheckBox) findViewById(R.id.cb_sb);
        cb_other = (CheckBox) findViewById(R.id.cb_other);
        // Social security starts ticked; the prefill below can untick it.
        cb_sb.setChecked(true);
        et_zjx = (EditText) findViewById(R.id.et_zjx);
        et_ywx = (EditText) findViewById(R.id.et_ywx);
        et_sx = (EditText) findViewById(R.id.et_sx);
        // The amounts section starts hidden and is shown only while cb_other is ticked, through
        // the listener below.
        layout_other.setVisibility(View.GONE);
        // Each of the three amount fields treats "0" as its empty value. Gaining focus clears a
        // lone "0" and the hint so typing starts blank, and losing focus with nothing typed puts
        // "0" back.
        et_zjx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_zjx.setHint("");
                    if (et_zjx.getText().toString().equals("0")) {
                        et_zjx.setText("");
                    }
                } else {
                    if (et_zjx.getText().toString().isEmpty()) {
                        et_zjx.setText("0");
                    }
                }
            }
        });
        et_ywx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_ywx.setHint("");
                    if (et_ywx.getText().toString().equals("0")) {
                        et_ywx.setText("");
                    }

                } else {
                    if (et_ywx.getText().toString().isEmpty()) {
                        et_ywx.setText("0");
                    }
                }
            }
        });
        et_sx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_sx.setHint("");
                    if (et_sx.getText().toString().equals("0")) {
                        et_sx.setText("");
                    }
                } else {
                    if (et_sx.getText().toString().isEmpty()) {
                        et_sx.setText("0");
                    }
                }
            }
        });


        // Toggling only changes visibility. Typed amounts are kept while the section is hidden,
        // but verifyData ignores them unless cb_other is ticked.
        cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    layout_other.setVisibility(View.VISIBLE);
                } else {
                    layout_other.setVisibility(View.GONE);
                }
            }
        });
        // Prefill runs after the listener is attached, so ticking cb_other here also reveals the
        // amounts section. A status of "1" means yes; any other value unticks the box.
        if (bean.getConditionFlg().equals("1")) {
            if (bean.getCondition().getSocialSecurityStatus().equals("1")) {
                cb_sb.setChecked(true);
            } else {
                cb_sb.setChecked(false);
            }
            if (bean.getCondition().getOtherInsuranceStatus().equals("1")) {
                cb_other.setChecked(true);
                // The three saved quotas are copied into the fields only when other insurance was
                // recorded.
                et_zjx.setText(bean.getCondition().getHeavyIllnessQuota());
                et_ywx.setText(bean.getCondition().getAccidentQuota());
                et_sx.setText(bean.getCondition().getHospitalQuota());
            } else {
                cb_other.setChecked(false);
            }
        }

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
                verifyData();

                break;
            case R.id.left_iv_click:
                finish();
                break;

        }
    }

    private void verifyData() {
        // Both flags are reset to "0" first so every submit writes a definite value, then set to
        // "1" if ticked.
        condition.setSocialSecurityStatus("0");
        if (cb_sb.isChecked()) {
            condition.setSocialSecurityStatus("1");
        }
        condition.setOtherInsuranceStatus("0");
        if (cb_other.isChecked()) {
            condition.setOtherInsuranceStatus("1");
            String str_zjx = et_zjx.getText().toString();
            String str_ywx = et_ywx.getText().toString();
            String str_sx = et_sx.getText().toString();
            // First rejection: all three fields blank, or all exactly "0". On rejection the flags
            // set above stay in condition, but nothing is sent.
            if ((TextUtils.isEmpty(str_zjx) && TextUtils.isEmpty(str_ywx) && TextUtils.isEmpty(str_sx)) || (str_zjx.equals("0") && str_ywx.equals("0") && str_sx.equals("0"))) {
                Toast.makeText(this, "至少有一项不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Blank fields are then written as "0", so the request always carries three values.
            if (TextUtils.isEmpty(str_zjx)) {
                str_zjx = "0";
            }
            if (TextUtils.isEmpty(str_ywx)) {
                str_ywx = "0";
            }
            if (TextUtils.isEmpty(str_sx)) {
                str_sx = "0";
            }
            condition.setHeavyIllnessQuota(str_zjx);
            condition.setAccidentQuota(str_ywx);
            condition.setHospitalQuota(str_sx);
            // Catches mixes that the first check lets through: "", "0", "" passes it, is
            // normalized to "0", "0", "0" and is rejected here.
            if (str_zjx.equals("0") && str_ywx.equals("0") && str_sx.equals("0")) {
                Toast.makeText(this, "至少有一项不能为空", Toast.LENGTH_SHORT).show();
                return;
            }


        } else {
            // Without other insurance, all three quotas are sent as "0" whatever the fields
            // contain.
            condition.setHeavyIllnessQuota("0");
            condition.setAccidentQuota("0");
            condition.setHospitalQuota("0");
        }


        doEvaluate();
    }

    private void doEvaluate() {
        showH5Loding();
        Gson gson = new Gson();
        Map<String, String> maps = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        // The user id is set on condition before serialization, so it is in the JSON body as well
        // as in the query string.
        condition.setUserId(userid);
        String jsonstr = gson.toJson(condition);
        String itemId = getIntent().getStringExtra("itemId");
        // itemId, userId, app version and platform go in the URL, and the serialized condition is
        // posted under the "evaluateStr" field.
        String path= UrlConstants.SERVER_IP1 + UrlConstants.DO_EVALUATE_OLD_MAN_OR_CHILD + "?itemId=" + itemId
                + "&userId=" + userid +"&appVersion=" + SystemData.getVersionCode(BxOldThreeActivity.this) + "&mobileType=android";
        HttpUtil.requestPostJson(path, "evaluateStr",jsonstr, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString",jsonString);
                closeH5Loding();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The reply must contain a "code" field. A missing field or invalid JSON
                    // throws JSONException, which is only printed, so the user stays on this
                    // screen with no message.
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        Intent intent = new Intent(BxOldThreeActivity.this, BxEditerInitListActivity.class);
                        // The result screen receives newOldOver true plus the itemId and the "old"
                        // flag; finish() then drops this step from the back stack.
                        intent.putExtra("newOldOver",true);
                        intent.putExtra("itemId",itemId);
                        intent.putExtra("old",getIntent().getBooleanExtra("old",false));
                        startActivity(intent);
                        finish();
                    } else {
                        // Any non-zero code shows a generic network-failure toast and keeps the
                        // entered answers.
                        Toast.makeText(BxOldThreeActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String response) {
                // On a request failure the response is only logged and the loader closed; no
                // message is shown.
                Log.d("====response", response);
                closeH5Loding();
            }
        });


    }
}
