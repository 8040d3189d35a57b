/*
 * Collects the policyholder's details on one form, checks them, and passes them on to
 * BTbrMessageActivity along with every extra this screen was started with. If the launching intent
 * sets isNeedApplicantUser to 0, the screen forwards straight on instead. Pickers fill the text
 * views. The card-type and sex pickers are built at start-up; the relationship and
 * saved-policyholder lists are fetched from the server on first tap and reused afterwards. The
 * appBean record is shared state: picking a saved person sets its id, editing the card number
 * clears it, and initTbr fills in the rest before sending it.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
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
import com.calbelio.health.healthplatform.bean.AppTypeGxBean;
import com.calbelio.health.healthplatform.bean.ApplicantUser;
import com.calbelio.health.healthplatform.bean.ApplicantUserByUserBean;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.CardUtil;
import com.calbelio.health.healthplatform.tools.RegexTools;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbrMessageActivity extends BaseActivity {
    private EditText et_name;
    private EditText et_car_num;
    private EditText et_phone;
    private TextView tv_card_type;
    private TextView tv_sex;
    private TextView tv_birth;
    private TextView tv_about;
    private OptionsPickerView pvOptionsSex;
    /**
     * Kept for the life of the screen and filled in place on each Next tap, so an id taken from a
     * picked person survives until the card number changes.
     */
    private ApplicantUser appBean = new ApplicantUser();
    private OptionsPickerView pvOptionsSelectPerson;
    private AppTypeGxBean gxBean;
    private List<String> gx;
    private List<String> person;
    private ApplicantUserByUserBean bean;
    private CheckBox cb;
    private LinearLayout lin_ck;

    /**
     * Parsed from cached JSON in initMenu; its certificate-type names feed the card-type picker.
     */
    public CertificationIdBean cardType ;
    private List<String> mListType;
    private OptionsPickerView pvOptionsGx;

    @Override
    public int setRootViewId() {
        return R.layout.activity_tbr_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra yields 4, so only an explicit 0 skips this form; the forwarded intent
        // carries all of this screen's extras unchanged.
        int gogogo = getIntent().getIntExtra("isNeedApplicantUser", 4);
        if (gogogo == 0) {
            Intent intent = new Intent(this,BTbrMessageActivity.class);
            intent.putExtras(getIntent().getExtras());//传递的不用改
            startActivity(intent);
            finish();
        }
        et_name = (EditText) findViewById(R.id.et_name);
        et_car_num = (EditText) findViewById(R.id.et_car_num);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_card_type.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_birth.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_select_person).setOnClickListener(this);
        cb = (CheckBox) findViewById(R.id.cb);
        lin_ck = (LinearLayout) findViewById(R.id.lin_ck);
        lin_ck.setOnClickListener(this);
        initMenu();
        selectSex();
        selectTime();
        // Watching the card number drives the automatic sex and birth fill-in and the saved-record
        // id reset.
        et_car_num.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the three pickers built in initView are dismissed here; the relationship and
        // saved-person pickers exist only after a server reply.
        pvTime.dismiss();
        pvOptionsSex.dismiss();
        pvOptionsType.dismiss();
    }

    @Override
    public void initTitle() {
        setTitle("投保人信息");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_birth:
                // The keyboard is hidden for each of the three inputs so it does not cover the
                // picker that opens next.
                hideSoftInput(TbrMessageActivity.this, et_name);
                hideSoftInput(TbrMessageActivity.this, et_car_num);
                hideSoftInput(TbrMessageActivity.this, et_phone);
                // When the card type reads 身份证, the watcher derives the birth date from the card
                // number, so the picker is refused with a toast.
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "出生日期根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                } else {
                    pvTime.show();
                }
                break;
            case R.id.tv_next:
                initTbr();
                break;

            case R.id.tv_select_person:
                hideSoftInput(TbrMessageActivity.this, et_name);
                hideSoftInput(TbrMessageActivity.this, et_car_num);
                hideSoftInput(TbrMessageActivity.this, et_phone);
                // The first tap with no list fetches from the server, and that reply builds and
                // shows the picker; later taps reuse it. A reply with no entries leaves the list
                // empty, so the next tap fetches again.
                if (person == null || person.size() == 0) {
                    getSelectPerson();
                } else {
                    if (person.size() > 0) {
                        pvOptionsSelectPerson.show();
                    } else {
                        Toast.makeText(this, "没有常用投保人", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.tv_card_type:
                hideSoftInput(TbrMessageActivity.this, et_name);
                hideSoftInput(TbrMessageActivity.this, et_car_num);
                hideSoftInput(TbrMessageActivity.this, et_phone);
                pvOptionsType.show();
                break;
            case R.id.tv_sex:
                hideSoftInput(TbrMessageActivity.this, et_name);
                hideSoftInput(TbrMessageActivity.this, et_car_num);
                hideSoftInput(TbrMessageActivity.this, et_phone);
                if (tv_card_type.getText().toString().equals("身份证")) {
                    Toast.makeText(this, "性别根据身份证自动计算，不可修改", Toast.LENGTH_SHORT).show();
                } else {
                    pvOptionsSex.show();
                }

                break;
            // Tapping anywhere in the row toggles the checkbox, which initTbr later turns into
            // commonState.
            case R.id.lin_ck:
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                break;
            case R.id.tv_about:
                hideSoftInput(TbrMessageActivity.this, et_name);
                hideSoftInput(TbrMessageActivity.this, et_car_num);
                hideSoftInput(TbrMessageActivity.this, et_phone);
                // Same lazy load as the saved-person list: the first tap fetches, and selectGx
                // shows the picker once the reply arrives.
                if (gx == null || gx.size() == 0) {
                    getSelectGx();
                } else {
                    pvOptionsGx.show();
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // Hiding works on the window token of the given view, with no extra flags.
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private TimePickerView pvTime;

    private void selectTime() {
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar=Calendar.getInstance();
        // Years run from 100 before the current year up to the current year, and the wheel starts
        // on today.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setTitle("选择日期");
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is stored only as text; initTbr later reads this text as the
                // birthday.
                tv_birth.setText(getTime(date));
            }
        });
    }

    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // A new formatter is made on each call; month 3 and day 5 come out as 03 and 05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void selectSex() {
        pvOptionsSex = new OptionsPickerView(TbrMessageActivity.this);
        final List<String> sex = new ArrayList<>();
        // Index 0 is 男 and index 1 is 女; the listener maps the picked index back through this same
        // list.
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

    private void getSelectGx() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GX_URL;
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                Log.v("jsonString", jsonString);
                // selectGx rebuilds the relationship picker and shows it before the loading dialog
                // closes.
                gxBean = gson.fromJson(jsonString, AppTypeGxBean.class);
                selectGx();
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    private void selectGx() {
        pvOptionsGx = new OptionsPickerView(TbrMessageActivity.this);
        // Names are added in server order, so the picked index options1 points at the matching
        // entry.
        gx = new ArrayList<>();
        for (int j = 0; j < gxBean.getList().size(); j++) {
            gx.add(j, gxBean.getList().get(j).getName());
        }

        pvOptionsGx.setPicker((ArrayList) gx);
        pvOptionsGx.setTitle("选择关系");
        pvOptionsGx.setCyclic(false);
        pvOptionsGx.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_about.setText(gx.get(options1));
            }
        });
        pvOptionsGx.show();
    }

    private OptionsPickerView pvOptionsType;

    private void initMenu(){
        //证件类型选择器
        pvOptionsType = new OptionsPickerView(TbrMessageActivity.this);
        // The card-type list comes from JSON cached under Constant.CARD_TYPE, not from a request
        // on this screen.
        String cardTypeS = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(cardTypeS, CertificationIdBean.class);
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
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_card_type.setText(mListType.get(options1));
                // For 身份证, input is limited to 18 characters; other types allow 100. Any existing
                // number is cleared because it may not fit, and clearing fires the watcher, which
                // drops the saved-record id.
                if (mListType.get(options1).equals("身份证")) {
                    et_car_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else {
                    et_car_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                }
                et_car_num.setText("");
            }
        });
    }


    private void getSelectPerson() {
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        // The query is keyed by the logged-in user's id held in BaseApplication.userBean.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_APP_USER_BY_USERID;
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                Log.v("jsonString", jsonString);
                bean = gson.fromJson(jsonString, ApplicantUserByUserBean.class);
                selectSelectPerson();
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    private void selectSelectPerson() {
        pvOptionsSelectPerson = new OptionsPickerView(TbrMessageActivity.this);
        // The person list follows getApplicantUserList() index by index, so options1 selects the
        // same entry in both.
        person = new ArrayList<>();
        for (int j = 0; j < bean.getApplicantUserList().size(); j++) {
            person.add(j, bean.getApplicantUserList().get(j).getName());
        }
        pvOptionsSelectPerson.setPicker((ArrayList) person);
        pvOptionsSelectPerson.setTitle("选择常用投保人");
        pvOptionsSelectPerson.setCyclic(false);
        pvOptionsSelectPerson.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (person.size() == 0) {

                } else {
                    // Only a state of 1 ticks the checkbox; any other value leaves it as it was.
                    if (1 == bean.getApplicantUserList().get(options1).getCommonState()) {
                        cb.setChecked(true);
                    }
                    et_name.setText(person.get(options1));
                    et_car_num.setText(bean.getApplicantUserList().get(options1).getCardNo());
                    // Keeping the saved record's id lets the next screen tell an existing
                    // policyholder apart from a new one; it is set after the number, which
                    // clears it.
                    appBean.setId(bean.getApplicantUserList().get(options1).getId());
                    et_phone.setText(bean.getApplicantUserList().get(options1).getTel());
                    tv_about.setText(bean.getApplicantUserList().get(options1).getRelation());
                    // Setting the card-type text here does not change the number's length filter,
                    // which only the card-type picker sets.
                    tv_card_type.setText(bean.getApplicantUserList().get(options1).getCardType());
                    tv_birth.setText(bean.getApplicantUserList().get(options1).getBirthday());
                    tv_sex.setText(bean.getApplicantUserList().get(options1).getSex());
                }
            }
        });
        // When the server returned no saved policyholders, a toast is shown instead of the picker.
        if (person.size() > 0) {
            pvOptionsSelectPerson.show();
        } else {
            Toast.makeText(this, "没有常用投保人", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTbr() {
        /**
         * 投保人信息
         */
        String name = et_name.getText().toString();
        // Fields are checked in order: name, card number, sex, birthday, phone, then relationship.
        // The first failure shows a toast and returns without navigating; fields accepted before
        // it stay set on appBean.
        if (name.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请输入投保人姓名", Toast.LENGTH_SHORT).show();
            return;
        } else {
            appBean.setName(name);
        }
        String cardType = tv_card_type.getText().toString();
        appBean.setCardType(cardType);
        String cardNo = et_car_num.getText().toString();
        if (cardNo.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (cardType.equals("身份证") && (cardNo.length() != 15 && cardNo.length() != 18)) {
            Toast.makeText(TbrMessageActivity.this, "证件号码填写错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            appBean.setCardNo(cardNo);
        }
        String sex = tv_sex.getText().toString();
        if (sex.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请选择您的性别", Toast.LENGTH_SHORT).show();
            return;
        } else {
            appBean.setSex(sex);
        }
        String birthday = tv_birth.getText().toString();
        if (birthday.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请选择您的出生日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            appBean.setBirthday(birthday);
        }
        String tel = et_phone.getText().toString();
        if (tel.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
            return;
        } else if (tel.length() != 11) {
            Toast.makeText(TbrMessageActivity.this, "手机号填写错误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (RegexTools.isMobileExact(tel) == false) {
                Toast.makeText(TbrMessageActivity.this, "手机号填写错误", Toast.LENGTH_SHORT).show();
                return;
            } else {
                appBean.setTel(tel);
            }
        }
        String relation = tv_about.getText().toString();
        if (relation.isEmpty()) {
            Toast.makeText(TbrMessageActivity.this, "请选择您与被保险人关系", Toast.LENGTH_SHORT).show();
            return;
        } else {
            appBean.setRelation(relation);
        }
        // A ticked checkbox maps to 1 and an unticked one to 0.
        int commonState = 0;
        if (cb.isChecked()) {
            commonState = 1;
        } else {
            commonState = 0;
        }
        appBean.setCommonState(commonState);
        // The stored user id is a string; Integer.parseInt throws NumberFormatException if it is
        // not a decimal integer.
        int userId = Integer.parseInt(BaseApplication.userBean.getUserInfo().getUserId());
        appBean.setUserId(userId);
        Intent intent = new Intent(TbrMessageActivity.this, BTbrMessageActivity.class);
        intent.putExtras(getIntent().getExtras());//传递的不用改
        // The filled record travels alongside the copied extras, so the next screen receives both.
        intent.putExtra("appBean", appBean);

        String gx = tv_about.getText().toString();
        // The gx flag is true only when the relationship text is exactly 本人.
        if (gx.equals("本人")) {
            intent.putExtra("gx", true);
        } else {
            intent.putExtra("gx", false);
        }
        // This screen is not finished, so going back returns to the filled form.
        startActivity(intent);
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
            appBean.setId(null);
            // Only lengths of exactly 18 or 15 trigger parsing, so a partly typed number changes
            // nothing. CardUtil's map supplies the sex text and, under the age key, the text
            // written into the birth field. A parse exception is printed and both fields keep
            // their old text.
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
}
