/*
 * Collects the insured person's details for a group-buy order, checks them on the device, then
 * asks the server whether the birthday and card number suit the product before opening the
 * confirmation screen. Fields are filled by hand, from pickers for card type, sex and birthday,
 * from a saved-contact picker fed by a server request, or from an ApplicantUser passed in the
 * intent when the "gx" extra is true. The shared userBean gathers each value that passes the
 * checks, plus the id of a picked or prefilled record, and is forwarded whole to the next screen.
 * The card-number watcher clears that id on every edit and, for 15- or 18-character numbers,
 * derives sex and birthday. For a resident ID card (身份证), those two fields cannot be picked by
 * hand.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购下单被投保人信息
 */

public class BulkBuyBTbrMessageActivity extends BaseActivity {

    private EditText et_name, et_car_num, et_phone, et_email;
    private TextView tv_card_type, tv_sex, tv_birth;
    //时间选择器
    private TimePickerView pvTime;
    //选择性别
    private OptionsPickerView pvOptionsSex;
    //选择证件类型
    private OptionsPickerView pvOptionsType;
    //选择常用联系人
    private OptionsPickerView pvOptionsSelectPerson;
    private CheckBox cb;
    private LinearLayout lin_bck;
    public CertificationIdBean cardType;
    /**
     * Card-type names in the same order as the cached certificate list, so a picker index maps
     * straight to a name.
     */
    private List<String> mListType;
    //常用联系人
    private InsuranceUserListByUserBean bean;
    /**
     * Created once per screen and filled step by step during submit, so an id set by a prefill or
     * contact pick survives until the submit that sends it.
     */
    private InsuranceUser userBean = new InsuranceUser();
    /**
     * Only read by the select-person click, which fetches contacts when this is null or empty and
     * otherwise reuses the existing picker.
     */
    private List<String> person;

    @Override
    public int setRootViewId() {
        // Registers this screen in the application's activity list before the layout id is handed
        // back to the base class.
        BaseApplication.getInstance().addActivity(this);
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
        // All three pickers are built before any prefill, so they exist before the first click;
        // initMenu needs the card-type list to be cached already.
        initMenu();
        selectTime();
        selectSex();
        if (getIntent().getBooleanExtra("gx", false)) {
            initGx();
        }

        // The watcher is attached only after initGx, so a prefilled card number does not fire it
        // and the prefilled id, sex and birthday stay as given.
        et_car_num.addTextChangedListener(textWatcher);
        // Applies the input rules for whichever card type is shown now: the prefilled type after
        // initGx, otherwise the layout's starting text.
        validation(tv_card_type.getText().toString());
    }

    InputFilter[] filters;
    /**
     * An ID card (身份证) keeps only characters from the allowed set and at most 18 of them, and a
     * passport (护照) the same set with at most 9. Every other type only gets a 100-character limit.
     * The card-type picker calls this again on each choice.
     */
    private void validation(String cardType) {
        if (cardType.equals("身份证")) {//身份证   0-9 x X（数字或字母）
            filters = new InputFilter[2];
            filters[0] = new MyInputFilter("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            filters[1] = new InputFilter.LengthFilter(18);
            et_car_num.setFilters(filters);
        } else if (cardType.equals("护照")) {  //护照  数字和大小写字母
            filters = new InputFilter[2];
            filters[0] = new MyInputFilter("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
            filters[1] = new InputFilter.LengthFilter(9);
            et_car_num.setFilters(filters);
        } else {
            et_car_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }

    /**
     * LoginFilter calls isAllowed for each typed or pasted character and drops those that return
     * false, so the field holds only characters found in the given string.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedDigits;

        public MyInputFilter(String digits) {
            mAllowedDigits = digits;
        }

        public boolean isAllowed(char c) {
            // The check is a plain indexOf in the string passed to the constructor.
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }

    private void initGx() {
        // Expects an ApplicantUser under "appBean"; if that extra is absent the getters below
        // throw NullPointerException.
        ApplicantUser appBean = (ApplicantUser) getIntent().getSerializableExtra("appBean");
        tv_card_type.setText(appBean.getCardType());
        tv_sex.setText(appBean.getSex());
        tv_birth.setText(appBean.getBirthday());
        et_name.setText(appBean.getName());
        et_car_num.setText(appBean.getCardNo());
        et_phone.setText(appBean.getTel());
        try {
            // An exception while copying the id is printed, and the fields already set stay
            // filled.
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
        // The base class sees each click first; only the ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_birth:
                //弹出时间选择器
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                // For an ID card, the birthday is derived from the number by the card watcher, so
                // the date picker opens only for other card types.
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "出生日期根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                } else {
                    pvTime.show();
                }
                break;
            case R.id.tv_next://进入下一步
                // A ParseException from reading the birthday ends the submit with only a printed
                // stack trace and no message on screen.
                try {
                    initBtbr();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_card_type://选择证件类型
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                pvOptionsType.show();
                break;
            case R.id.tv_sex://选择性别
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                // Same rule as for the birthday: an ID card fixes sex from its number.
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "性别根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                } else {
                    pvOptionsSex.show();
                }
                break;
            case R.id.tv_select_person://选择常用投保人
                hideSoftInput(this, et_name);
                hideSoftInput(this, et_car_num);
                hideSoftInput(this, et_phone);
                hideSoftInput(this, et_email);
                // When no names are held, the contacts are fetched and the picker is built and
                // shown after the reply arrives; otherwise the picker built earlier is shown
                // again.
                if (person == null || person.size() == 0) {
                    getSelectPerson();
                } else {
                    if (person.size() > 0) {
                        pvOptionsSelectPerson.show();
                    } else {
                        Toast.makeText(this, "没有常用被投保人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.lin_bck:
                // Tapping the surrounding row toggles the save-as-common checkbox, so the checkbox
                // itself needn't be hit.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // Asks the input method service to hide the keyboard for the window that holds the given
        // view.
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 获取常用被投保人
     */
    private void getSelectPerson() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        // Needs a logged-in user in BaseApplication.userBean, or this line throws before any
        // request starts.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_INSURANCE_USER_BY_USERID;

        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                // Replaces any earlier result; the picker built next and its listener both read
                // this bean by index.
                bean = gson.fromJson(jsonString, InsuranceUserListByUserBean.class);

                selectSelectPerson();
                // On failure the dialog is closed and nothing else happens, so no picker or
                // message appears.
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    /**
     * 选择常用被投保人
     */
    private void selectSelectPerson() {
        pvOptionsSelectPerson = new OptionsPickerView(this);
        // Names are added in the same order as getApplicantUserList, so the picked index options1
        // selects the matching record below.
        List<String> person = new ArrayList<>();
        for (int i = 0; i < bean.getApplicantUserList().size(); i++) {
            person.add(i, bean.getApplicantUserList().get(i).getName());
        }
        pvOptionsSelectPerson.setPicker((ArrayList) person);
        pvOptionsSelectPerson.setTitle("选择常用被投保人");
        pvOptionsSelectPerson.setCyclic(false);
        //监听确定选择按钮
        pvOptionsSelectPerson.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (person.size() != 0) {
                    // A stored commonState of 1 ticks the checkbox; any other value leaves it as
                    // it was, never unticking it.
                    if (1 == bean.getApplicantUserList().get(options1).getCommonState()) {
                        cb.setChecked(true);
                    }
                    et_name.setText(person.get(options1));
                    et_phone.setText(bean.getApplicantUserList().get(options1).getTel());
                    // Setting the number fires the card watcher, which clears the id and may fill
                    // sex and birthday; the stored birthday, card type and sex set after it then
                    // overwrite those values.
                    et_car_num.setText(bean.getApplicantUserList().get(options1).getCardNo());
                    // The contact's id is kept, after the card number is filled, so the later
                    // submission refers to that existing record.
                    userBean.setId(bean.getApplicantUserList().get(options1).getId());
                    et_email.setText(bean.getApplicantUserList().get(options1).getEmail());
                    tv_birth.setText(bean.getApplicantUserList().get(options1).getBirthday());
                    tv_card_type.setText(bean.getApplicantUserList().get(options1).getCardType());
                    tv_sex.setText(bean.getApplicantUserList().get(options1).getSex());
                }
            }
        });
        // The picker opens only when the server returned at least one contact.
        if (person.size() > 0) {
            pvOptionsSelectPerson.show();
        } else {
            Toast.makeText(this, "没有常用被投保人", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击下一步
     */
    private void initBtbr() throws ParseException {
        //姓名
        String name = et_name.getText().toString();
        // Each check below stops the submit at the first failure with a toast. Values that pass
        // are written into userBean at once, so a failed submit can leave earlier fields already
        // updated.
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入被投保人姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setName(name);
        }

        //证件类型
        String cardType = tv_card_type.getText().toString();

        if (cardType.isEmpty()) {
            Toast.makeText(this, "请选择您的证件类型", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setCardType(cardType);
        }
        //证件号码
        String cardNo = et_car_num.getText().toString();
        if (cardNo.isEmpty()) {
            Toast.makeText(this, "请输入您的证件号码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (cardType.equals("身份证")) {//可正则表达式判断
                // ID numbers must be exactly 15 or 18 characters and pass the RegexTools check for
                // that length.
                if (cardNo.length() != 15 && cardNo.length() != 18) {
                    Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (cardNo.length() == 15) {
                    if (!RegexTools.isIDCard15(cardNo)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (cardNo.length() == 18) {
                    if (!RegexTools.isIDCard18(cardNo)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            if (cardType.equals("护照")) {
                // Passports take 8 or 9 characters; any other card type only needs a non-empty
                // number.
                if (cardNo.length() != 8 && cardNo.length() != 9) {
                    Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            userBean.setCardNo(cardNo);
        }
        //性别
        String sex = tv_sex.getText().toString();
        if (sex.isEmpty()) {
            Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setSex(sex);
        }
        //出生日期
        String birthday = tv_birth.getText().toString();
        if (birthday.isEmpty()) {
            Toast.makeText(this, "请选择您的出生日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setBirthday(birthday);
        }
        //手机号码
        String tel = et_phone.getText().toString();
        if (tel.isEmpty()) {
            Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (tel.length() != 11) {
            Toast.makeText(this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            return;
        } else if (!RegexTools.isMobileExact(tel)) {
            Toast.makeText(this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setTel(tel);
        }
        //邮箱
        String email = et_email.getText().toString();
        if (email.isEmpty()) {
            Toast.makeText(this, "请输入您的邮箱", Toast.LENGTH_SHORT).show();
            return;
        } else if (!RegexTools.isEmail(email)) {
            Toast.makeText(this, "邮箱填写错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            userBean.setEmail(email);
        }
        //定义参数

        int commonState = 0;
        // A ticked box stores commonState 1 and an unticked one stores 0, whatever a picked
        // contact had.
        if (cb.isChecked()) {//1：添加到常用   0：不添加
            commonState = 1;
        }
        userBean.setCommonState(commonState);
        // The stored user id must be a decimal integer string, or parseInt throws
        // NumberFormatException.
        int userId = Integer.parseInt(BaseApplication.userBean.getUserInfo().getUserId());
        userBean.setUserId(userId);

        //获取年龄段
        //日期转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The birthday text must be in yyyy-MM-dd, the format getTime writes and that the card
        // watcher and contact records are expected to supply.
        Date date = sdf.parse(birthday);
        int age = getAge(date);
        String ageScope = getIntent().getStringExtra("ageScope");
        // The range comes from the "ageScope" extra; an age outside it stops the submit and shows
        // the allowed range.
        if (!getAgeScope(age, ageScope)) {
            Toast.makeText(this, "被保险人超出年龄范围，范围是" + ageScope, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only after every local check passes; the server check decides whether the next
        // screen opens.
        judgeAgeAndCrad();
    }

    /**
     * 进行年龄是否相符合的接口
     */
    private void judgeAgeAndCrad() {
        showloadDialog();
        String url = UrlConstants.SERVER_IP4 + UrlConstants.JUDGE_AGE_AND_CRAD;
        Map<String, String> maps = new HashMap<>();
        // The request reads the fields' current text, which matches what was just checked and
        // stored in userBean.
        maps.put("birthday", tv_birth.getText().toString());
        maps.put("insId", getIntent().getStringExtra("insId"));
        maps.put("cardNo", et_car_num.getText().toString());
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());

        HttpUtil.requestPost(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    // Code 0 opens the confirmation screen with every extra this screen received
                    // plus the filled userBean. Any other code shows the server's "message", and a
                    // malformed reply is only printed.
                    if (code == 0) {
                        Intent intent = new Intent(BulkBuyBTbrMessageActivity.this, BulkBuySureBxMessageActivity.class);
                        intent.putExtras(getIntent().getExtras());
                        intent.putExtra("userBean", userBean);
                        startActivity(intent);
                    } else {
                        Toast.makeText(BulkBuyBTbrMessageActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    /**
     * 判断年龄是否在范围之内
     */
    private boolean getAgeScope(int age, String ageScope) {
        boolean result = false;
        // Expects "min-max" with an optional "周岁" suffix: "18-60周岁" becomes "18-60", then 18 and
        // 60, so age 35 passes and 61 fails; both ends are inclusive. A null scope or one without
        // a dash throws.
        String[] bir = ageScope.replace("周岁", "").split("-");
        int startAge = Integer.parseInt(bir[0]);
        int endAge = Integer.parseInt(bir[1]);
        if (age >= startAge && age <= endAge) {
            result = true;
        }
        return result;
    }

    /**
     * 根据出生日期自动计算年龄
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();

        if (cal.before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The current year, month and day are saved before the calendar is reset to the birthday,
        // because the same object is reused.
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday hasn't come
        // yet. With years 30 apart, the same month, today the 10th and the birthday the 15th, the
        // result is 29; from the 15th onward it stays 30.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        // The computed age is also printed to standard output.
        System.out.println("age:" + age);
        return age;
    }

    /**
     * 选择出生日期
     */
    private void selectTime() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //当前日期
        Calendar calendar = Calendar.getInstance();
        // Years from 100 before the current year up to the current year can be chosen, starting at
        // today's date.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("选择日期");
        //监听确定选择按钮
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written as yyyy-MM-dd, the format initBtbr parses.
                tv_birth.setText(getTime(date));
            }
        });
    }

    /**
     * 时间
     */
    public static String getTime(Date date) {
        // A new formatter is made on each call, so calls share no state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        pvOptionsSex = new OptionsPickerView(this);
        List<String> sex = new ArrayList<>();
        // Picker index 0 maps to "男" and 1 to "女"; the listener reads this list by that index.
        sex.add(0, "男");
        sex.add(1, "女");
        pvOptionsSex.setPicker((ArrayList) sex);
        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);
        //监听确定选择按钮
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_sex.setText(sex.get(options1));
            }
        });
    }

    private void initMenu() {
        pvOptionsType = new OptionsPickerView(this);
        // The certificate types must already be cached under Constant.CARD_TYPE; otherwise Gson
        // yields null and the loop below throws.
        String value = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(value, CertificationIdBean.class);
        mListType = new ArrayList<>();
        for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {
            mListType.add(cardType.getCertificateTypeList().get(i).getName());
        }
        if (mListType == null) {
            mListType = new ArrayList<>();
        }
        pvOptionsType.setPicker((ArrayList) mListType);
        pvOptionsType.setTitle("选择证件类型");
        pvOptionsType.setCyclic(false);
        //监听确定选择按钮
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_card_type.setText(mListType.get(options1));
                // New filters apply before the number is cleared. Clearing it fires the card
                // watcher, which drops any picked id, so each type change needs a freshly entered
                // number.
                validation(mListType.get(options1));
                et_car_num.setText("");
            }
        });
    }

    /**
     * 监听身份证输入
     */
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
            // Runs for every card type: a 15- or 18-character number fills sex and birthday from
            // the map's "sex" and "age" entries, and other lengths leave both fields alone. Errors
            // from CardUtil are printed and the fields keep their text.
            String carNum = et_car_num.getText().toString();
            if (carNum.length() == 18) {
                try {
                    Map<String, String> map = CardUtil.getCarInfo(carNum);
                    tv_sex.setText(map.get("sex"));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three pickers built in initView are dismissed when the screen is destroyed.
        pvTime.dismiss();
        pvOptionsSex.dismiss();
        pvOptionsType.dismiss();
    }
}
