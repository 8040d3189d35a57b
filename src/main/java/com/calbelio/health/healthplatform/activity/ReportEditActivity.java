/*
 * Collects a claim report for one policy and posts it to the server. initView pre-fills the
 * reporter's phone from the logged-in user and the policy number and reporter name from intent
 * extras. The checkbox copies the insured's name, certificate number and certificate type from
 * other extras, and clearing it empties them again. The certificate-type picker is built from a
 * CertificationIdBean list cached in ACache under Constant.CARD_TYPE. putData checks the fields in
 * a fixed order, stops at the first empty one, and otherwise sends the form as an ApplyClaimBean
 * serialized to JSON, closing the screen on a zero reply code.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ApplyClaimBean;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportEditActivity extends BaseActivity {
    private EditText et_b_name;
    private EditText et_b_phone;
    private TextView tv_b_number;
    private EditText et_name;
    private EditText ed_note;
    private EditText et_b_id;
    private TextView tv_b_id_type;
    private CheckBox cb;
    /**
     * Parsed from the cache in initOptionsPicker, so the cache must already hold a
     * certificate-type list when this screen opens.
     */
    private CertificationIdBean cardType;
    private OptionsPickerView pvOptions;
    /**
     * mListType (display names) and mListTypeCode (codes) are parallel lists, and the same index
     * means the same certificate type in both. They are filled in initOptionsPicker at the end of
     * initView, before the checkbox listener or the picker can read them.
     */
    private List<String> mListType;
    private List<String> mListTypeCode;
    /**
     * The selected certificate-type code. An empty string means nothing has been chosen yet, and
     * putData rejects that.
     */
    private String certificateType;

    @Override
    public int setRootViewId() {
        return R.layout.activity_report_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        certificateType = "";
        et_b_name = (EditText) findViewById(R.id.et_b_name);
        et_b_phone = (EditText) findViewById(R.id.et_b_phone);
        tv_b_number = (TextView) findViewById(R.id.tv_b_number);
        et_name = (EditText) findViewById(R.id.et_name);
        ed_note = (EditText) findViewById(R.id.ed_note);
        et_b_id = (EditText) findViewById(R.id.et_b_id);
        tv_b_id_type = (TextView) findViewById(R.id.tv_b_id_type);
        cb = (CheckBox) findViewById(R.id.cb);

        tv_b_id_type.setOnClickListener(this);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked copies the insured's details from the intent. Unchecked puts back the
                // empty fields, the "请选择" placeholder and an empty code, which is the same state
                // initView sets up.
                if (b) {
                    et_name.setText(getIntent().getStringExtra("insuredName"));
                    et_b_id.setText(getIntent().getStringExtra("certificateNo"));
                    tv_b_id_type.setText(getIntent().getStringExtra("certificateTypeDisp"));
                    // The extra's code is only a fallback, because the loop overwrites it when a
                    // cached name matches the displayed name. For example, if the displayed name
                    // equals mListType.get(2), certificateType becomes mListTypeCode.get(2); with
                    // no match, the extra's code stays.
                    certificateType = getIntent().getStringExtra("certificateType");
                    for (int i = 0; i < mListType.size(); i++) {
                        if (tv_b_id_type.getText().equals(mListType.get(i))) {
                            certificateType = mListTypeCode.get(i);
                        }
                    }
                } else {
                    et_name.setText("");
                    et_b_id.setText("");
                    tv_b_id_type.setText("请选择");
                    certificateType = "";
                }
            }
        });
        et_b_phone.setText(BaseApplication.userBean.getUserInfo().getPhone());
        tv_b_number.setText(getIntent().getStringExtra("policyNo"));
        et_b_name.setText(getIntent().getStringExtra("insuredName"));
        // The placeholder text paired with an empty certificateType marks "not chosen" until the
        // picker or the checkbox sets both.
        tv_b_id_type.setText("请选择");
        certificateType = "";
        initOptionsPicker();
    }

    private void initOptionsPicker() {
        pvOptions = new OptionsPickerView(ReportEditActivity.this);
        String card = ACache.get(ReportEditActivity.this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(card, CertificationIdBean.class);
        mListType = new ArrayList<>();
        mListTypeCode = new ArrayList<>();
        // Builds both lists in one pass so their indexes stay aligned. add(i, …) appends here,
        // since i always equals the list's current size.
        for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {
            mListType.add(i, cardType.getCertificateTypeList().get(i).getName());
            mListTypeCode.add(cardType.getCertificateTypeList().get(i).getCode());
        }
        pvOptions.setPicker((ArrayList) mListType);
        pvOptions.setTitle("证件类型");
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes both lists, so the displayed name and the stored code always
                // refer to the same entry.
                tv_b_id_type.setText(mListType.get(options1));
                certificateType = mListTypeCode.get(options1);
            }
        });
    }

    @Override
    public void initTitle() {
        setTitle("我要理赔");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                putData();
                break;
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_b_id_type:
                pvOptions.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the picker so its window does not outlive the activity.
        pvOptions.dismiss();
    }

    private void putData() {
        String str_b_name = et_b_name.getText().toString();
        String str_b_phone = et_b_phone.getText().toString();
        String str_b_number = tv_b_number.getText().toString();
        String str_name = et_name.getText().toString();
        String str_id = et_b_id.getText().toString();
        String str_note = ed_note.getText().toString();
        // The checks run in form order, and only the first empty field is reported. The
        // certificate type is tested through its code, not the displayed text.
        if (str_b_name.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入报案人姓名", Toast.LENGTH_SHORT).show();
        } else if (str_b_phone.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入报案人手机", Toast.LENGTH_SHORT).show();
        } else if (str_b_number.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入保单号", Toast.LENGTH_SHORT).show();
        } else if (str_name.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入出险人姓名", Toast.LENGTH_SHORT).show();
        } else if (certificateType.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请选择证件类型", Toast.LENGTH_SHORT).show();
        } else if (str_id.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入证件号", Toast.LENGTH_SHORT).show();
        } else if (str_note.isEmpty()) {
            Toast.makeText(ReportEditActivity.this, "请输入理赔信息", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog shown here is closed on every callback path below.
            showloadDialog();
            ApplyClaimBean bean = new ApplyClaimBean();
            bean.setInformantName(str_b_name);
            bean.setInformantMobile(str_b_phone);
            bean.setPolicyNumber(str_b_number);
            bean.setInsuredName(str_name);
            // isSelf is "1" when the box is checked at submit time and "0" otherwise, even if the
            // copied fields were edited after checking.
            bean.setIsSelf("0");
            if (cb.isChecked()) {
                bean.setIsSelf("1");
            }
            bean.setClaimInfo(str_note);
            bean.setCertificateType(certificateType);
            bean.setCertificateNo(str_id);
            Gson gson = new Gson();
            String json = gson.toJson(bean);
            // The claim goes out as one JSON string field, "claimJsonString", next to the plain
            // userId field of the form.
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
            map.put("claimJsonString", json);
            String url = UrlConstants.SERVER_IP4 + UrlConstants.APPLY_CLAIM_URL;
            HttpUtil.requestPost(url, map, new RequestListenter() {
                @Override
                public void onSuccess(String jsonString) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        int code = jsonObject.getInt("code");
                        // Closes the dialog after "code" is read; if the reply has no parseable
                        // code, the JSONException path closes it and reports the failure.
                        closeloadDialog();
                        // Code 0 shows the server's own "message" text and closes the form. Any
                        // other code shows a generic failure text and keeps the entered data on
                        // screen.
                        if (code == 0) {
                            Toast.makeText(ReportEditActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(ReportEditActivity.this, "失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeloadDialog();
                        Toast.makeText(ReportEditActivity.this, "失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String response) {
                    // A transport failure only closes the dialog, with no message, and the form
                    // stays filled.
                    closeloadDialog();
                }
            });

        }
    }
}
