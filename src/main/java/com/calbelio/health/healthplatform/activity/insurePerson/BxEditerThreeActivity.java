/*
 * Collects the third step of the assessment: household annual income, personal annual income,
 * household monthly expense, and an optional loan with its monthly repayment and remaining years.
 * When the launching intent's conditionFlg is not "0", initView pre-fills the form from a
 * serialized ConditionEntity. verifyData checks the fields in a fixed order and stops at the first
 * problem with a toast. When every check passes, it forwards all incoming extras plus six new ones
 * to BxEditerFourActivity. The remaining years come from a 1–30 picker built in initSelectYear,
 * and its text carries a "年" suffix that verifyData strips off.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险需求测评三
 */
public class BxEditerThreeActivity extends BaseActivity {
    /**
     * In the order verifyData checks them: household annual income, personal annual income,
     * household monthly expense, and the monthly loan repayment shown only while cb_other is
     * checked.
     */
    private EditText et_sr_money,et_person_money,et_home_money,et_month_money;
    /**
     * Holds the picked loan term as text with a "年" suffix, for example "12年". verifyData drops
     * the last character to get "12".
     */
    private TextView tv_year;

    /**
     * In edit mode these are copied from the ConditionEntity extra. A conditionFlg of "0" means a
     * fresh entry and leaves them unset.
     */
    private String conditionFlg,householdIncome,personalIncome,householdExpense,loanStatus,monthRepay,remnantLoanYears;
    private LabelsBean.ConditionEntity entity;
    private OptionsPickerView pvOptionsType;
    /**
     * Picker entries "1" to "30", so picker index options1 corresponds to options1 + 1 years.
     */
    private List<String> mListYear;
    private CheckBox cb_other;
    private LinearLayout layout_other;
    @Override
    public int setRootViewId() {
        // Registers this screen with the application's activity list as part of supplying the
        // layout id.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bx_editer_three;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        layout_other = (LinearLayout)findViewById(R.id.layout_other);
        et_sr_money = (EditText)findViewById(R.id.et_sr_money);
        et_person_money = (EditText)findViewById(R.id.et_person_money);
        et_home_money = (EditText)findViewById(R.id.et_home_money);
        et_month_money = (EditText)findViewById(R.id.et_month_money);
        tv_year = (TextView)findViewById(R.id.tv_year);
        tv_year.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        cb_other = (CheckBox)findViewById(R.id.cb_other);
        // The loan section starts hidden, and the checkbox listener below toggles it from then on.
        layout_other.setVisibility(View.GONE);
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
        initSelectYear();

        //是否跳修改
        Intent intent = getIntent();
        // A non-null intent is expected to carry conditionFlg. Any value other than "0" switches
        // to edit mode and also requires "condition" and "id" extras.
        if (intent != null){
            conditionFlg = intent.getStringExtra("conditionFlg");
            if (!conditionFlg.equals("0")){
                entity = (LabelsBean.ConditionEntity)intent.getSerializableExtra("condition");

                householdIncome = entity.getHouseholdIncome();
                personalIncome = entity.getPersonalIncome();
                householdExpense = entity.getHouseholdExpense();
                loanStatus = entity.getLoanStatus();
                monthRepay = entity.getMonthRepay();
                remnantLoanYears = entity.getRemnantLoanYears();

                et_sr_money.setText(householdIncome);
                String id  = getIntent().getStringExtra("id");
                // Personal income is pre-filled only when the "id" extra equals the itemId of the
                // shared labelsBean. The household fields are always restored.
                if (id.equals(BaseApplication.labelsBean.getItemId())){
                    et_person_money.setText(personalIncome);
                }
                et_home_money.setText(householdExpense);

                // A loanStatus of "0" means no loan. Any other value checks the box and restores
                // repayment and years, appending "年" so the text matches the picker's format and
                // verifyData's suffix strip still works.
                if (loanStatus.equals("0")) {//无房贷
                    cb_other.setChecked(false);
                    layout_other.setVisibility(View.GONE);
                }else {
                    cb_other.setChecked(true);
                    layout_other.setVisibility(View.VISIBLE);
                    et_month_money.setText(monthRepay);
                    tv_year.setText(remnantLoanYears+"年");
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
            case R.id.tv_year:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_sr_money.getWindowToken(),0);
                imm.hideSoftInputFromWindow(et_person_money.getWindowToken(),0);
                imm.hideSoftInputFromWindow(et_home_money.getWindowToken(),0);
                imm.hideSoftInputFromWindow(et_month_money.getWindowToken(),0);

                pvOptionsType.show();
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Nested checks run in order: household income, then personal income, then monthly expense. An
     * empty field shows a toast and turns its hint red, and the exact text "0" is rejected.
     * Passing a field resets its hint to gray before the next check.
     */
    private void verifyData(){
        String str_year_money = et_sr_money.getText().toString();
        String str_person_money = et_person_money.getText().toString();
        String str_home_money = et_home_money.getText().toString();
        if (str_year_money.isEmpty()){
            Toast.makeText(this,"请输入家庭年收入", Toast.LENGTH_SHORT).show();
            et_sr_money.setHintTextColor(getResources().getColor(R.color.red));
        }else {
            et_sr_money.setHintTextColor(getResources().getColor(R.color.middlegray));
            if (str_year_money.equals("0")){
                Toast.makeText(this,"家庭年收入不能为0", Toast.LENGTH_SHORT).show();
            }else{
                if (str_person_money.isEmpty()){
                    Toast.makeText(this,"请输入个人年收入", Toast.LENGTH_SHORT).show();
                    et_person_money.setHintTextColor(getResources().getColor(R.color.red));
                }else{
                    et_person_money.setHintTextColor(getResources().getColor(R.color.middlegray));
                    if (str_person_money.equals("0")){
                        Toast.makeText(this,"个人年收入不能为0", Toast.LENGTH_SHORT).show();
                    }else{
                        if (str_home_money.isEmpty()){
                            Toast.makeText(this,"请输入家庭月开销", Toast.LENGTH_SHORT).show();
                            et_home_money.setHintTextColor(getResources().getColor(R.color.red));
                        }else{
                            et_home_money.setHintTextColor(getResources().getColor(R.color.middlegray));
                            if (str_home_money.equals("0")){
                                Toast.makeText(this,"家庭月开销不能为0", Toast.LENGTH_SHORT).show();
                            }else{
                                if (!str_year_money.isEmpty() && !str_person_money.isEmpty()){
                                    // Compares as ints. With household 100000 and personal 120000
                                    // the check fails, the personal text turns red and nothing is
                                    // sent. Integer.parseInt throws on text that is not an int,
                                    // such as a value above 2147483647.
                                    if (Integer.parseInt(str_year_money)>= Integer.parseInt(str_person_money)) {

                                    }else {
                                        Toast.makeText(this,"个人年收入不能大于家庭年收入", Toast.LENGTH_SHORT).show();
                                        et_person_money.setTextColor(getResources().getColor(R.color.red));
                                        return;
                                    }
                                }
                                // Restores the text color in case an earlier attempt turned it
                                // red.
                                et_person_money.setTextColor(getResources().getColor(R.color.middlegray));
                                // othercode is what gets sent as loanStatus ("1" loan, "0" none).
                                // other is only used to choose the branch below.
                                String other = "无";
                                String othercode = "0";
                                if (cb_other.isChecked()){
                                    other = "有";
                                    othercode = "1";
                                }
                                String str_month_money = et_month_money.getText().toString();
                                String str_year = tv_year.getText().toString();
                                if (other.equals("有")){
                                    if (str_month_money.isEmpty()){
                                        Toast.makeText(this,"请输入月还贷款", Toast.LENGTH_SHORT).show();
                                        et_month_money.setHintTextColor(getResources().getColor(R.color.red));
                                        return;
                                    }else {
                                        et_month_money.setHintTextColor(getResources().getColor(R.color.middlegray));
                                    }
                                    if (str_month_money.equals("0")){
                                        Toast.makeText(this,"月还贷款不能为0", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (str_year.isEmpty()){
                                        Toast.makeText(this,"请选择贷款年限", Toast.LENGTH_SHORT).show();
                                        tv_year.setHintTextColor(getResources().getColor(R.color.red));
                                        return;
                                    }else {
                                        // Removes the trailing "年", so "12年" becomes "12".
                                        str_year = str_year.substring(0,str_year.length()-1);
                                        tv_year.setHintTextColor(getResources().getColor(R.color.middlegray));
                                    }
                                }else {
                                    // Without a loan, both loan values are sent as "0" whatever
                                    // the hidden fields contain.
                                    str_month_money = "0";
                                    str_year = "0";
                                }


                                //进行下一个页面
                                Intent intent = new Intent(BxEditerThreeActivity.this, BxEditerFourActivity.class);
                                // Carries forward every earlier extra (conditionFlg, condition, id
                                // and step two's values), then adds this step's six values.
                                intent.putExtras(getIntent().getExtras());
                                intent.putExtra("householdIncome",str_year_money);
                                intent.putExtra("personalIncome",str_person_money);
                                intent.putExtra("householdExpense",str_home_money);
                                intent.putExtra("loanStatus",othercode);
                                intent.putExtra("monthRepay",str_month_money);
                                intent.putExtra("remnantLoanYears",str_year);
                                startActivity(intent);

                            }
                        }
                    }
                }
            }
        }


    }


    /**
     * Fills the picker with 30 non-cyclic entries. Choosing index 4 writes "5年" into tv_year.
     */
    private void initSelectYear(){

        pvOptionsType = new OptionsPickerView<String>(this);
        ACache aCache = ACache.get(this);
        String str = aCache.getAsString(Constant.CARD_TYPE);
        mListYear = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            mListYear.add((i+1)+"");
        }
        pvOptionsType.setPicker((ArrayList<String>) mListYear);
        pvOptionsType.setTitle("选择年限");
        pvOptionsType.setCyclic(false);
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tv_year.setText(mListYear.get(options1)+"年");
            }
        });

    }


}
