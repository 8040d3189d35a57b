/*
 * Shows a confirmation screen for a group insurance order and submits it. The boolean extra
 * sureBxMsg picks the mode: when true, getData fetches an existing order by orderId; otherwise the
 * insured person and the insurance product come from intent extras. Both paths feed initLv, which
 * shows price, name and key/value rows, and initBtbr, which fills the insured-person fields. Three
 * pickers write card type, sex and birth date into those fields. The confirm button runs putData,
 * which validates through updateBtbr, posts the order and hands off to MainActivity.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CertificationPhoneActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.bean.GpListBean;
import com.calbelio.health.healthplatform.bean.InsuranceUser;
import com.calbelio.health.healthplatform.bean.TeamPlicyDescBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkBuySureBxMessageActivity extends BaseActivity {

    /**
     * Certificate type names in picker order, so the picker's options1 index maps straight to the
     * name shown.
     */
    private List<String> mListType;
    private TextView tv_b_card_type, tv_b_sex, tv_b_birth, et_b_syr, tv_sure, tv_next, tv_payable, tv_bz_name;
    private TextView et_b_car_num, et_b_phone;
    /**
     * Starts empty and is replaced from the intent or the server response; updateBtbr writes the
     * edited field values back into it, and putData serializes it as data1.
     */
    private InsuranceUser userBean = new InsuranceUser();
    private List<GpListBean> list = new ArrayList<>();
    /**
     * Stays empty until one of the two modes sets it from the insurance id; putData sends it as
     * insuranceId.
     */
    private String insuranceId = "";
    private LinearLayout layout_bulk_buy_item;
    /**
     * Each flag starts at 1 and becomes 2 once its field is clicked; the picker listeners write
     * text only when their flag is 2, and nothing resets a flag to 1.
     */
    private int viewType = 1, viewSex = 1, viewTime = 1;
    private OptionsPickerView pvOptionsType;
    private OptionsPickerView pvOptionsSex;
    private TimePickerView pvTime;
    /**
     * Used only in the intent mode; teamPlicyDescBean below is set only in the server mode, and
     * putData passes whichever matches the mode on to MainActivity.
     */
    private FindTeamInsuranceByIdBean bean;
    private TeamPlicyDescBean teamPlicyDescBean;
    public CertificationIdBean cardType;

    @Override
    public int setRootViewId() {
        // Passes this activity to BaseApplication's addActivity before returning the layout to
        // inflate.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bulk_buy_sure_bx_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        // In server mode getData runs asynchronously, so the fields stay unfilled until its
        // response arrives.
        if (getIntent().getBooleanExtra("sureBxMsg", false)) {
            // Existing order: load its details from the server
            int orderId = getIntent().getIntExtra("orderId", 0);
            getData(orderId);
        } else {
            // The intent mode needs both the userBean and object extras; a missing object extra
            // leaves bean null and fails on the next line.
            userBean = (InsuranceUser) getIntent().getSerializableExtra("userBean");
            bean = (FindTeamInsuranceByIdBean) getIntent().getSerializableExtra("object");
            insuranceId = bean.getTeamInsurance().getId() + "";
            // Parallel lists: index i of listKey labels index i of listValue. The first row is
            // always the coverage deadline, followed by one row per gpList entry.
            List<String> listKey = new ArrayList<>();
            List<String> listValue = new ArrayList<>();
            listKey.add("保障期限");
            listValue.add(bean.getTeamInsurance().getDeadline());
            for (int i = 0; i < bean.getGpList().size(); i++) {
                listKey.add(bean.getGpList().get(i).getName());
                listValue.add(bean.getGpList().get(i).getMoney());
            }
            initLv(bean.getTeamInsurance().getPrice(), bean.getTeamInsurance().getName(), listKey, listValue);
            // The intent mode always uses this fixed beneficiary text, while the server mode takes
            // the beneficiary saved on the order.
            String beneficiary = "法定受益人";
            initBtbr(beneficiary);
        }
        // The pickers are built in both modes; in server mode this runs before the request
        // returns, which is harmless because the listeners only touch views when their flags are
        // 2.
        selectType();
        selectSex();
        selectTime();
    }

    private void getData(int orderId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("orderId", orderId + "");
        // Needs a logged-in user, since the userId is read from the application-wide user bean.
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP4 + UrlConstants.TEAM_INSURAN_ORDER_BY_ID_URL;
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                teamPlicyDescBean = gson.fromJson(jsonString, TeamPlicyDescBean.class);
                // A null parse result skips the UI update and the toast, but the dialog is still
                // closed below.
                if (teamPlicyDescBean != null) {
                    // Code 0 marks success; any other code only shows the server message and
                    // leaves the fields empty, so updateBtbr later returns false.
                    if (teamPlicyDescBean.getCode() == 0) {
                        userBean = teamPlicyDescBean.getInsuranceUser();
                        insuranceId = teamPlicyDescBean.getInsurance().getId() + "";
                        List<String> listKey = new ArrayList<>();
                        List<String> listValue = new ArrayList<>();
                        listKey.add("保障期限");
                        listValue.add(teamPlicyDescBean.getInsurance().getDeadline());
                        for (int i = 0; i < teamPlicyDescBean.getGpList().size(); i++) {
                            listKey.add(teamPlicyDescBean.getGpList().get(i).getName());
                            listValue.add(teamPlicyDescBean.getGpList().get(i).getMoney());
                        }
                        initLv(teamPlicyDescBean.getInsurance().getPrice(), teamPlicyDescBean.getInsurance().getName(), listKey, listValue);
                        String beneficiary = teamPlicyDescBean.getTeamInsuranceOrder().getBeneficiary();
                        initBtbr(beneficiary);
                    } else {
                        Toast.makeText(BulkBuySureBxMessageActivity.this, teamPlicyDescBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }

    /**
     * Sets the payable price and product name, then inflates one row per key. Rows are appended
     * without clearing the container, so each call adds to any rows already there.
     */
    private void initLv(String price, String name, List<String> listKey, List<String> listValue) {
        tv_payable = (TextView) findViewById(R.id.tv_payable);
        tv_bz_name = (TextView) findViewById(R.id.tv_bz_name);
        tv_payable.setText(price);
        tv_bz_name.setText(name);

        layout_bulk_buy_item = (LinearLayout) findViewById(R.id.layout_bulk_buy_item);

        // Iterates by listKey size, so listValue must be at least as long. For example, a gpList
        // with two entries gives three rows: the deadline plus the two entries.
        for (int i = 0; i < listKey.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_bulk_buy_sure_bx_item, null);
            TextView tv_key = (TextView) view.findViewById(R.id.tv_key);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_key.setText(listKey.get(i));
            tv_value.setText(listValue.get(i));
            layout_bulk_buy_item.addView(view);
        }
    }

    /**
     * Views are looked up here, not in initView. In the reload mode they stay unset until the
     * request succeeds, and updateBtbr returns false while they are unset.
     */
    private void initBtbr(String beneficiary) {
        tv_b_card_type = (TextView) findViewById(R.id.tv_b_card_type);
        tv_b_sex = (TextView) findViewById(R.id.tv_b_sex);
        tv_b_birth = (TextView) findViewById(R.id.tv_b_birth);
        et_b_syr = (TextView) findViewById(R.id.et_b_syr);
        et_b_car_num = (TextView) findViewById(R.id.et_b_car_num);
        et_b_phone = (TextView) findViewById(R.id.et_b_phone);
        // Copies the insured person's values into the editable fields; updateBtbr later reads them
        // back from these same views.
        tv_b_card_type.setText(userBean.getCardType());
        tv_b_birth.setText(userBean.getBirthday());
        tv_b_sex.setText(userBean.getSex());
        et_b_car_num.setText(userBean.getCardNo());
        et_b_phone.setText(userBean.getTel());
        et_b_syr.setText(beneficiary);
    }

    @Override
    public void initTitle() {
        setTitle("确认保单信息");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_sure:
                putData();
                break;
            case R.id.tv_next:
                Intent i2 = new Intent(this, CertificationPhoneActivity.class);
                i2.putExtra("comeSureBxMessage",true);
                // Request code 1; onActivityResult ignores the request code and reacts only to
                // result code 11.
                startActivityForResult(i2, 1);
                break;
            case R.id.tv_b_card_type:
                // Setting the flag before show lets the picker's listener write the selection into
                // tv_b_card_type.
                viewType = 2;
                pvOptionsType.show();
                break;
            case R.id.tv_b_sex:
                viewSex = 2;
                pvOptionsSex.show();
                break;
            case R.id.tv_b_birth:
                viewTime = 2;
                pvTime.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 11 with non-null data swaps the buttons so that confirm is shown and
            // next is hidden.
            if (11 == resultCode) {
                tv_sure.setVisibility(View.VISIBLE);
                tv_next.setVisibility(View.GONE);
            }
        }
    }

    private void putData() {
        Map<String, String> map = new HashMap<>();
        map.put("insuranceId", insuranceId);
        // A new order is sent with orderId "0", while server mode resends the original order's id,
        // defaulting to 0 when the extra is missing.
        if (getIntent().getBooleanExtra("sureBxMsg", false)) {
            int orderId = getIntent().getIntExtra("orderId", 0);
            map.put("orderId", orderId + "");
        } else {
            map.put("orderId", "0");
        }
        Map<String, String> map2 = new HashMap<>();
        Gson gson = new Gson();
        // The request is sent only when every required field passes validation; otherwise
        // updateBtbr has already shown a toast and nothing is posted.
        if (updateBtbr()) {
            map.put("data1", gson.toJson(userBean) + "");
            String url = UrlConstants.SERVER_IP4 + UrlConstants.ADD_INS_ORDER_URL;
            showloadDialog();
            HttpUtil.requestPost(url, map, new RequestListenter() {
                @Override
                public void onSuccess(String jsonString) {
                    Log.v("jsonString", jsonString);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // The server's response carries the order id, which is forwarded to
                            // MainActivity as a string.
                            int orderId = jsonObject.getInt("orderId");
                            Intent i = new Intent(BulkBuySureBxMessageActivity.this, MainActivity.class);
                            i.putExtra("BulkBuySureBxMessage", true);
                            i.putExtra("orderId", orderId + "");
                            // Server mode forwards the fetched order bean. The intent mode first
                            // stores the returned orderNo on its product bean so that MainActivity
                            // receives it.
                            if (getIntent().getBooleanExtra("sureBxMsg", false)) {
                                i.putExtra("bean", teamPlicyDescBean);
                                i.putExtra("insId", teamPlicyDescBean.getInsurance().getId() + "");
                                i.putExtra("sureBxMsg", true);
                            } else {
                                bean.getTeamInsurance().setOrderNo(jsonObject.getString("orderNo"));
                                i.putExtra("bean", bean);
                                i.putExtra("insId", bean.getTeamInsurance().getId() + "");
                            }
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(BulkBuySureBxMessageActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after success, after a non-zero code, and after a JSON parse error, so
                    // the dialog never stays open once a response arrives.
                    closeloadDialog();
                }

                @Override
                public void onFailure(String response) {
                    closeloadDialog();
                }
            });
        }
    }

    /**
     * Checks the fields in a fixed order: card type, card number, sex, birth date, then phone.
     * Only the first empty field gets a toast. Each value that passes is written into userBean
     * before the next check, so a failure leaves the earlier fields already updated. Returns true
     * only when all five are non-empty.
     */
    private boolean updateBtbr() {
        boolean isDate = false;
        // In server mode the views are unset until getData succeeds, so a confirm tap before then
        // returns false without any toast.
        if (tv_b_card_type == null) {
            return isDate;
        }

        String card_type = tv_b_card_type.getText().toString();
        if (card_type.isEmpty()) {
            Toast.makeText(this, "请选择您的证件类型", Toast.LENGTH_SHORT).show();
        } else {
            userBean.setCardType(card_type);
            String card_num = et_b_car_num.getText().toString();
            if (card_num.isEmpty()) {
                Toast.makeText(this, "请输入您的证件号码", Toast.LENGTH_SHORT).show();
            } else {
                userBean.setCardNo(card_num);
                String sex = tv_b_sex.getText().toString();
                if (sex.isEmpty()) {
                    Toast.makeText(this, "请选择您的性别", Toast.LENGTH_SHORT).show();
                } else {
                    userBean.setSex(sex);
                    String birth = tv_b_birth.getText().toString();
                    if (birth.isEmpty()) {
                        Toast.makeText(this, "请选择您的出生日期", Toast.LENGTH_SHORT).show();
                    } else {
                        userBean.setBirthday(birth);
                        String phone = et_b_phone.getText().toString();
                        if (phone.isEmpty()) {
                            Toast.makeText(this, "请输入您的电话", Toast.LENGTH_SHORT).show();
                        } else {
                            userBean.setTel(phone);
                            isDate = true;
                        }
                    }
                }
            }
        }
        return isDate;
    }

    private void selectType() {
        pvOptionsType = new OptionsPickerView<>(this);
        // Builds the type list from the certificate-type JSON cached in ACache under
        // Constant.CARD_TYPE; the loop needs that cache entry and its list to exist.
        String card = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(card, CertificationIdBean.class);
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
                // Ignores selections made while viewType is still 1, that is, before the card type
                // field has been clicked.
                if (2 == viewType)
                    tv_b_card_type.setText(mListType.get(options1));
            }
        });
    }

    private void selectSex() {
        pvOptionsSex = new OptionsPickerView<>(this);
        final List<String> sex = new ArrayList<>();
        // Fixed two-item list; options1 is 0 or 1 and indexes it directly.
        sex.add(0, "男");
        sex.add(1, "女");
        pvOptionsSex.setPicker((ArrayList) sex);
        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if (2 == viewSex)
                    tv_b_sex.setText(sex.get(options1));
            }
        });
    }

    private void selectTime() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Allows years from 100 years before the current year up to the current year, with today
        // as the starting selection.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setTitle("选择日期");
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                if (2 == viewTime)
                    tv_b_birth.setText(getTime(date));
            }
        });
    }

    /**
     * Formats with a four-digit year and two-digit, zero-padded month and day, so month 3 and day
     * 5 become "03" and "05"; this is the text that updateBtbr stores as the birthday.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
