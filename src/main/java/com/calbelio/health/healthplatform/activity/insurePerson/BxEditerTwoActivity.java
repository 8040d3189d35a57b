/*
 * Collects the second step of the assessment: whether the user has social security, and whether
 * they hold commercial insurance. Commercial insurance is given as three amounts: critical
 * illness, accident and life. Each amount field swaps between "0" and empty as it gains and loses
 * focus, and cb_other shows or hides the amount section. In edit mode, initView restores the
 * checkboxes and amounts from a ConditionEntity extra, comparing the "id" extra with the shared
 * labelsBean's itemId. verifyData encodes the checkboxes as "1"/"0", pads empty amounts with "0"
 * and forwards everything to BxEditerThreeActivity along with the incoming extras.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;

/**
 * 保险需求测评二
 */
public class BxEditerTwoActivity extends BaseActivity {
    /**
     * cb_sb becomes socialSecurityStatus. cb_other becomes otherInsuranceStatus and controls
     * whether layout_other, holding the three amounts, is visible.
     */
    private CheckBox cb_sb,cb_other;
    private LinearLayout layout_other;
    /**
     * Sent as heavyIllnessQuota, accidentQuota and lifeQuota respectively.
     */
    private EditText et_zjx,et_ywx,et_sx;

    private String conditionFlg,socialSecurityStatus,otherInsuranceStatus,heavyIllnessQuota,accidentQuota,lifeQuota;
    private LabelsBean.ConditionEntity entity;
    private Intent intent;
    @Override
    public int setRootViewId() {
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bx_editer_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layout_other = (LinearLayout)findViewById(R.id.layout_other);
        findViewById(R.id.tv_next).setOnClickListener(this);

        cb_sb = (CheckBox)findViewById(R.id.cb_sb);
        cb_other = (CheckBox)findViewById(R.id.cb_other);
        // Social security starts checked for a fresh entry. Edit mode below may uncheck it.
        cb_sb.setChecked(true);
        et_zjx = (EditText)findViewById(R.id.et_zjx);
        et_ywx = (EditText)findViewById(R.id.et_ywx);
        et_sx = (EditText)findViewById(R.id.et_sx);
        layout_other.setVisibility(View.GONE);

        // Gaining focus clears the hint and a lone "0" so typing starts empty. Losing focus with
        // nothing typed writes "0" back, so a touched field never stays blank.
        et_zjx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    et_zjx.setHint("");
                    if (et_zjx.getText().toString().equals("0")){
                        et_zjx.setText("");
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    if (et_zjx.getText().toString().isEmpty()){
                        et_zjx.setText("0");
                    }

                }
            }
        });

        // Same "0"/empty swap as the first amount field.
        et_ywx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    et_ywx.setHint("");
                    if (et_ywx.getText().toString().equals("0")){
                        et_ywx.setText("");
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    if (et_ywx.getText().toString().isEmpty()){
                        et_ywx.setText("0");
                    }

                }
            }
        });
        // Same "0"/empty swap as the first amount field.
        et_sx.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    et_sx.setHint("");
                    if (et_sx.getText().toString().equals("0")){
                        et_sx.setText("");
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    if (et_sx.getText().toString().isEmpty()){
                        et_sx.setText("0");
                    }

                }
            }
        });


        cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    layout_other.setVisibility(View.VISIBLE);
                }else {
                    layout_other.setVisibility(View.GONE);
                }
            }
        });
        //是否跳修改
        intent = getIntent();
        if (intent != null){
            conditionFlg = intent.getStringExtra("conditionFlg");
            // Any conditionFlg other than "0" requires the "condition" and "id" extras, and
            // BaseApplication.labelsBean must already be set.
            if (!conditionFlg.equals("0")){
                entity = (LabelsBean.ConditionEntity)intent.getSerializableExtra("condition");
                socialSecurityStatus = entity.getSocialSecurityStatus();
                otherInsuranceStatus = entity.getOtherInsuranceStatus();
                heavyIllnessQuota = entity.getHeavyIllnessQuota();
                accidentQuota = entity.getAccidentQuota();
                lifeQuota = entity.getLifeQuota();

                if (socialSecurityStatus.equals("0")) {//无社保
                    cb_sb.setChecked(false);
                } else {
                    cb_sb.setChecked(true);
                }

                // No commercial insurance: the amounts stay hidden. If the "id" extra differs from
                // labelsBean's itemId, social security is shown checked regardless of the saved
                // status.
                if (otherInsuranceStatus.equals("0")) {//无商业保险
                    if (socialSecurityStatus.equals("0")) {//无社保
                        cb_sb.setChecked(false);
                    } else {
                        cb_sb.setChecked(true);
                    }
                    cb_other.setChecked(false);
                    layout_other.setVisibility(View.GONE);
                    String id  = getIntent().getStringExtra("id");
                    if (!id.equals(BaseApplication.labelsBean.getItemId())){
                        cb_sb.setChecked(true);
                    }

                }else {
                    // Commercial insurance is restored with its three amounts only when "id"
                    // matches itemId. Otherwise it stays unchecked and social security is checked.
                    String id  = getIntent().getStringExtra("id");
                    if (id.equals(BaseApplication.labelsBean.getItemId())){
                        cb_other.setChecked(true);
                        layout_other.setVisibility(View.VISIBLE);
                        et_zjx.setText(heavyIllnessQuota);
                        et_ywx.setText(accidentQuota);
                        et_sx.setText(lifeQuota);
                    }else {
                        cb_sb.setChecked(true);
                    }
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
        switch (v.getId()){
            case R.id.tv_next:
                verifyData();
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    private void verifyData(){
        String securitycode = "0";
        if (cb_sb.isChecked()){
            securitycode = "1";
        }
        String othercode = "0";
        if (cb_other.isChecked()){
            othercode = "1";
        }
        String str_zjx = et_zjx.getText().toString();
        String str_ywx = et_ywx.getText().toString();
        String str_sx = et_sx.getText().toString();

        // With commercial insurance, at least one amount must be non-zero. The first test rejects
        // all-empty or all-"0" input. After padding, the second test catches mixes: "", "0", ""
        // becomes "0", "0", "0" and is rejected.
        if (othercode.equals("1")){
            if ((TextUtils.isEmpty(str_zjx)  && TextUtils.isEmpty(str_ywx) && TextUtils.isEmpty(str_sx))||
                    (str_zjx.equals("0")  && str_ywx.equals("0") && str_sx.equals("0"))){
                Toast.makeText(this, "至少有一项不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(str_zjx)){
                str_zjx = "0";
            }

            if (TextUtils.isEmpty(str_ywx)){
                str_ywx = "0";
            }

            if (TextUtils.isEmpty(str_sx)){
                str_sx = "0";
            }

            if (str_zjx.equals("0")  && str_ywx.equals("0") && str_sx.equals("0")){
                Toast.makeText(this, "至少有一项不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            // Without commercial insurance, the hidden fields' text is still sent, with empty
            // fields padded to "0".
            if (TextUtils.isEmpty(str_zjx)){
                str_zjx = "0";
            }

            if (TextUtils.isEmpty(str_ywx)){
                str_ywx = "0";
            }

            if (TextUtils.isEmpty(str_sx)){
                str_sx = "0";
            }
        }

        //进行下一个页面
        Intent intent = new Intent(this,BxEditerThreeActivity.class);
        // Keeps every extra received from the start screen (conditionFlg, condition, id) and adds
        // this step's five values for step three.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("socialSecurityStatus",securitycode);
        intent.putExtra("otherInsuranceStatus",othercode);
        intent.putExtra("heavyIllnessQuota", str_zjx);
        intent.putExtra("accidentQuota", str_ywx);
        intent.putExtra("lifeQuota",str_sx);
        startActivity(intent);

    }
}
