/*
 * Collects and checks the insured person's details, then passes them on to SureBxMessageActivity.
 * Fields are typed in, chosen from option pickers, or filled from a saved person fetched from the
 * server, or from an ApplicantUser extra when the "gx" extra is true. When the card number has 18
 * or 15 characters, a text watcher fills sex and birth date from it, and with the ID-card type
 * chosen those two fields can't be picked. Every path writes into one shared InsuranceUser, whose
 * id marks a known person and is cleared when the card number changes. Pressing next validates
 * each field in order, checks the age against the "ageScope" extra and starts the next screen.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ApplicantUser;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.InsuranceUser;
import com.calbelio.health.healthplatform.bean.InsuranceUserListByUserBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.CardUtil;
import com.calbelio.health.healthplatform.tools.RegexTools;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 被保险人信息
 */
public class BTbrMessageActivity extends BaseActivity {

    private OptionsPickerView pvOptionsType;
    private TextView tv_card_type;
    private LinearLayout lin_bck;
    private TextView tv_sex;
    private TextView tv_birth;
    private OptionsPickerView pvOptionsSex;
    private TimePickerView pvTime;
    private EditText et_car_num;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_email;
    private CheckBox cb;
    public CertificationIdBean cardType;
    private List<String> mListType;
    /**
     * Last response of the saved-person request. The person picker's selected index reads back
     * into its applicant list, so this must be the same list the picker names were built from.
     */
    private InsuranceUserListByUserBean bean;
    /**
     * A single instance is reused across submits and picks. An id set by initGx or by the person
     * picker is dropped once the card number is edited by hand, as that is another person.
     */
    private InsuranceUser userBean = new InsuranceUser();

    @Override
    public int setRootViewId() {

        return R.layout.activity_b_tbr_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        et_name = (EditText) findViewById(R.id.et_name);
        et_car_num = (EditText) findViewById(R.id.et_car_num);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_email = (EditText) findViewById(R.id.et_email);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_card_type.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_select_person).setOnClickListener(this);
        cb = (CheckBox) findViewById(R.id.cb);
        lin_bck = (LinearLayout) findViewById(R.id.lin_bck);
        lin_bck.setOnClickListener(this);
        initMenu();
        selectTime();
        selectSex();
        // The prefill runs before the watcher is attached below, so setting the card number here
        // does not clear the id that initGx stores.
        if(getIntent().getBooleanExtra("gx",false)){
            initGx();
        }
        // Attached last. From here on every change of the card number, including setText calls
        // from code, runs the watcher.
        et_car_num.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A card number edited by hand is another person, not the picked record.
            userBean.setId(null);
            String carNum = et_car_num.getText().toString();
            // Only full-length numbers are parsed: 18 characters go to getCarInfo and 15 to
            // getCarInfo15W. Any other length, or a parse that throws, leaves sex and birth date
            // as they were.
            if (carNum.length() == 18) {
                try {
                    Map<String, String> map = CardUtil.getCarInfo(carNum);
                    tv_sex.setText(map.get("sex"));
                    // The map's "age" entry goes into the birth-date field, which initBtbr later
                    // parses as yyyy-MM-dd.
                    tv_birth.setText(map.get("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (carNum.length() == 15) {
                try {
                    Map<String, String> map = CardUtil.getCarInfo15W(carNum);
                    tv_sex.setText(map.get("sex"));
                    tv_birth.setText(map.get("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Fills the form from the ApplicantUser passed as "appBean" and keeps its id, so the submitted
     * user refers to that existing record. Email and the common checkbox are not set from it.
     */
    private void initGx() {
        ApplicantUser appBean = (ApplicantUser) getIntent().getSerializableExtra("appBean");
        tv_card_type.setText(appBean.getCardType());
        tv_sex.setText(appBean.getSex());
        tv_birth.setText(appBean.getBirthday());
        et_name.setText(appBean.getName());
        et_car_num.setText(appBean.getCardNo());
        et_phone.setText(appBean.getTel());
        try {
            userBean.setId(appBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initTitle() {

        setTitle("被保险人");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_card_type:
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                pvOptionsType.show();
                break;
            case R.id.tv_sex:
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                // With the ID-card type the sex comes from the number through the watcher, so the
                // picker is not opened.
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "性别根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                pvOptionsSex.show();
                break;
            case R.id.tv_birth:
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "出生日期根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                pvTime.show();
                break;
            case R.id.left_iv_click:
                finish();
                break;
            // Tapping the row flips the checkbox. Its state becomes commonState 1 or 0 on submit.
            case R.id.lin_bck:
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                break;
            case R.id.tv_select_person:
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                // The list is fetched on first use, and selectSelectPerson then shows the picker
                // itself once the response arrives.
                if (person == null || person.size() == 0) {
                    getSelectPerson();
                    return;
                }
                if (person.size() > 0) {
                    pvOptionsSelectPerson.show();
                } else {
                    Toast.makeText(this, "没有常用被投保人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_next:
                // A birth date that can't be parsed as yyyy-MM-dd ends the submit here with only a
                // stack trace.
                try {
                    initBtbr();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Closes the soft keyboard if it is attached to the window of the given view.
     */
    public static void hideSoftInput(Context context, View editText) {
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private OptionsPickerView pvOptionsSelectPerson;
    private List<String> person;

    /**
     * Asks the server for the logged-in user's saved persons with a GET that carries userId. The
     * loading dialog closes on both success and failure. On failure nothing else changes, and a
     * later tap fetches again.
     */
    private void getSelectPerson() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_INSURANCE_USER_BY_USERID;
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, InsuranceUserListByUserBean.class);
                selectSelectPerson();
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    /**
     * Builds the picker from the names in bean's applicant list, in list order, so a picked index
     * maps straight back to the matching record.
     */
    private void selectSelectPerson() {
        pvOptionsSelectPerson = new OptionsPickerView(this);
        final List<String> person = new ArrayList<>();
        for (int i = 0; i < bean.getApplicantUserList().size(); i++) {
            person.add(i, bean.getApplicantUserList().get(i).getName());
        }
        pvOptionsSelectPerson.setPicker((ArrayList) person);
        pvOptionsSelectPerson.setTitle("选择常用被投保人");
        pvOptionsSelectPerson.setCyclic(false);
        pvOptionsSelectPerson.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (person.size() != 0) {
                    int commonState = bean.getApplicantUserList().get(options1).getCommonState();
                    // A saved person marked common ticks the box. Any other state leaves the box
                    // as it was.
                    if (1 == commonState) {
                        cb.setChecked(true);
                    }
                    et_name.setText(person.get(options1));
                    et_phone.setText(bean.getApplicantUserList().get(options1).getTel());
                    et_car_num.setText(bean.getApplicantUserList().get(options1).getCardNo());
                    // The id is set after the card number because that setText runs the watcher,
                    // which clears the id. Swapping these two lines would lose it.
                    userBean.setId(bean.getApplicantUserList().get(options1).getId());
                    et_email.setText(bean.getApplicantUserList().get(options1).getEmail());
                    tv_birth.setText(bean.getApplicantUserList().get(options1).getBirthday());
                    tv_card_type.setText(bean.getApplicantUserList().get(options1).getCardType());
                    tv_sex.setText(bean.getApplicantUserList().get(options1).getSex());
                }
            }
        });
        if (person.size() > 0) {
            pvOptionsSelectPerson.show();
        } else {
            Toast.makeText(this, "没有常用被投保人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast. Each passing
     * value is written into userBean at once, so a failed submit leaves the earlier fields updated
     * on the shared instance.
     */
    private void initBtbr() throws ParseException {

        // 被保险人姓名
        String name = et_name.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入被投保人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setName(name);

        // 证件类型
        String cardType = tv_card_type.getText().toString();
        if (cardType.isEmpty()) {

            Toast.makeText(this, "请选择您的证件类型", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setCardType(cardType);

        // 证件号码
        String cardNo = et_car_num.getText().toString();
        if (cardNo.isEmpty()) {

            Toast.makeText(this, "请输入您的证件号码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the ID-card type has a length rule, 15 or 18 characters. Other types accept any
        // non-empty number up to the 100-character filter.
        if(cardType.equals("身份证") && cardNo.length() != 15 && cardNo.length() != 18){
            Toast.makeText(this, "证件号码填写错误", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setCardNo(cardNo);

        //性别
        String sex = tv_sex.getText().toString();
        if (sex.isEmpty()) {
            Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setSex(sex);

        // 出生日期
        String birthday = tv_birth.getText().toString();
        if (birthday.isEmpty()) {

            Toast.makeText(this, "请选择您的出生日期", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setBirthday(birthday);

        // 手机号
        String tel = et_phone.getText().toString();
        if (tel.isEmpty()) {

            Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length is checked first, so both short and long numbers get the same message before the
        // regex test.
        if(tel.length() != 11){
            Toast.makeText(this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean mobile = RegexTools.isMobileExact(tel);
        if (!mobile) {
            Toast.makeText(this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setTel(tel);

        // 邮箱
        String email = et_email.getText().toString();
        if (email.isEmpty()) {

            Toast.makeText(this, "请输入您的邮箱", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isEmail = RegexTools.isEmail(email);
        if (!isEmail) {
            Toast.makeText(this, "邮箱填写错误", Toast.LENGTH_SHORT).show();
            return;
        }
        userBean.setEmail(email);

        int commonState = 0;
        if (cb.isChecked()) {

            commonState = 1;
        }
        userBean.setCommonState(commonState);

        // Expects the logged-in user's id to be a numeric string; Integer.parseInt throws
        // otherwise.
        int userId = Integer.parseInt(BaseApplication.userBean.getUserInfo().getUserId());
        userBean.setUserId(userId);

        //判断年龄范围
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // This is the same yyyy-MM-dd pattern the date picker writes through getTime, so picked
        // dates parse.
        Date date = sdf.parse(birthday);
        int age = getAge(date);
        String ageScope = getIntent().getStringExtra("ageScope");
        boolean isScope = getAgeScope(age,ageScope);
        if (!isScope) {
            Toast.makeText(this, "被保险人超出年龄范围，范围是" + ageScope, Toast.LENGTH_SHORT).show();
            return;
        }

        // All incoming extras, including ageScope, are forwarded unchanged, and the validated user
        // is added as "userBean".
        Intent intent = new Intent(this, SureBxMessageActivity.class);
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("userBean", userBean);
        startActivity(intent);
    }

    /**
     * Expects ageScope as two whole numbers joined by a dash, with 岁 removed wherever it appears.
     * For "18-60岁", split gives 18 and 60, so ages 18 through 60 pass while 17 and 61 fail. Other
     * shapes throw when parsed.
     */
    private boolean getAgeScope(int age,String ageScope){
        boolean result = false;
        String replace = ageScope.replace("岁", "");
        String[] bir = replace.split("-");
        int startAge = Integer.parseInt(bir[0]);
        int endAge = Integer.parseInt(bir[1]);
        if(age >= startAge && age <= endAge){
            result = true;
        }
        return result;
    }

    /**
     * Counts full years: the year difference, minus one if this year's birthday has not come yet.
     * If the birthday is the 15th of the current month and today is the 10th, the result is the
     * year difference minus one. On the 15th itself it is the full difference.
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        // A birthday later than now is rejected with an exception rather than returning a negative
        // age.
        if (cal.before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException( "The birthDay is before Now.It's unbelievable!" );
        }

        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        // cal is reused, so the current date parts are read out first because setTime overwrites
        // them.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;   //计算整岁数

        // Calendar months are zero-based, but here they are only compared with each other, so the
        // offset cancels out.
        if (monthNow <= monthBirth ) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;//当前日期在生日之前，年龄减一
                }
            }else{
                age--;//当前月份在生日之前，年龄减一
            }
        }
        System.out.println("age:"+age);
        return age;
    }

    /**
     * The date picker covers the last 100 years up to the current year and starts on today. Each
     * pick is written to the birth field as yyyy-MM-dd.
     */
    private void selectTime() {
        // 选择时间
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("选择日期");

        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                tv_birth.setText(getTime(date));

            }
        });
    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Two fixed options. The picked index reads back from the same list, so the field gets exactly
     * 男 or 女.
     */
    private void selectSex() {
        // 选择性别
        pvOptionsSex = new OptionsPickerView(this);
        final List<String> sex = new ArrayList<>();
        sex.add(0, "男");
        sex.add(1, "女");
        pvOptionsSex.setPicker((ArrayList) sex);
        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_sex.setText(sex.get(options1));
            }
        });
    }

    /**
     * Card types come from JSON cached under Constant.CARD_TYPE and are read once when the screen
     * opens. Names keep the cached order, and the picked index reads back from mListType.
     */
    private void initMenu() {
        // 证件类型
        // 选项选择器
        pvOptionsType = new OptionsPickerView(this);
        String value = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(value, CertificationIdBean.class);
        mListType = new ArrayList<>();
        for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {

            mListType.add(cardType.getCertificateTypeList().get(i).getName());
        }
        if (mListType == null) {
            mListType = new ArrayList<String>();
        }
        pvOptionsType.setPicker((ArrayList) mListType);
        pvOptionsType.setTitle("选择证件类型");
        pvOptionsType.setCyclic(false);
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                tv_card_type.setText(mListType.get(options1));
                // The ID-card type caps the number at 18 characters, and other types cap it at
                // 100.
                if(mListType.get(options1).equals("身份证")){
                    et_car_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                }else{
                    et_car_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                }
                // Clearing the number runs the watcher, which drops any id from a picked or
                // prefilled person, since a new type needs a new number.
                et_car_num.setText("");
            }
        });
    }

    /**
     * Closes the three pickers built in initView when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        pvTime.dismiss();
        pvOptionsSex.dismiss();
        pvOptionsType.dismiss();
    }
}
