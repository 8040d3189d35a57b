/*
 * Collects a name, certificate number and certificate type, checks them on the device, posts them
 * to the certification endpoint, and sends the user on according to the reply's returnCode.
 * initView parses the cached certificate-type JSON (Constant.CARD_TYPE) into cardType. It then
 * builds the picker in initpvOptionsType, and only after that does initData prefill fields from
 * intent extras, because initData reads mListType. The type name shown in spnText is the shared
 * state. It decides the input filters and the checks in onClick. postSureId also matches it by
 * name against cardType to get the certificateType code it sends and keeps in CertificateType for
 * the phone-check bean.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.SpnAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.GroupWelfareInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.RegexTools;
import com.calbelio.health.healthplatform.tools.simplecache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificationIdActivity extends BaseActivity implements SpnAdapter.IOnItemSelectListener {


    private TextView tv_sure;
    private EditText et_name;
    private EditText et_id;
    private boolean GoTwoNoFragment;
    private TextView tv_note;
    /**
     * Shows the chosen certificate type by name. onClick validation and the code lookup in
     * postSureId read this text rather than an index, so it must equal a name from the cached list
     * exactly.
     */
    private TextView spnText;
    //证件类型选择
    private OptionsPickerView pvOptionsType;
    /**
     * Parsed from the cached CARD_TYPE string in initView, then replaced by a second parse of the
     * same string in initpvOptionsType.
     */
    public CertificationIdBean cardType;
    /**
     * Holds names in the same order as mListCard, so one picker index addresses both lists.
     */
    private List<String> mListType;
    private List<CertificationIdBean.CertificateTypeListBean> mListCard;
    public GroupWelfareInitBean groupBean;
    /**
     * Certificate code matched from the label in postSureId before the request is sent, then read
     * when the phone-check bean is built from the reply. It keeps its earlier value, or null, when
     * no name matches.
     */
    private String CertificateType;

    @Override
    public int setRootViewId() {
        return R.layout.activity_certification_id;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id = (EditText) findViewById(R.id.et_id);
        GoTwoNoFragment = getIntent().getBooleanExtra("GoTwoNoFragment", false);

        String card = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(card, CertificationIdBean.class);

        tv_note = (TextView) findViewById(R.id.tv_note);
        spnText = (TextView) findViewById(R.id.tv_value);
        findViewById(R.id.layout_spn).setOnClickListener(this);

        // Order matters here: initpvOptionsType fills mListType, which initData uses as the
        // fallback when a passed card type is empty.
        initpvOptionsType();
        initData();
    }

    private void initData() {
        // Prefills from the extras cardName, cardNo and cardType. Each value has its own try, so a
        // failure in one still lets the others run.
        Boolean hasValue = getIntent().getBooleanExtra("hasValue", false);
        if (hasValue) {
            try {
                et_name.setText(getIntent().getStringExtra("cardName"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et_id.setText(getIntent().getStringExtra("cardNo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                spnText.setText(getIntent().getStringExtra("cardType"));
                //如果证件类型为空
                if (spnText.getText().toString().isEmpty()) {
                    // An empty type falls back to the first cached name. If the list is empty,
                    // get(0) throws, the catch handles it, and the label stays blank.
                    spnText.setText(mListType.get(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //如果此界面是由集团福利(TwoIdFragment)过来的
        if (getIntent().getBooleanExtra("TwoIdFragment", false)) {
            groupBean = (GroupWelfareInitBean) getIntent().getSerializableExtra("groupBean");
            try {
                et_name.setText(groupBean.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                et_id.setText(groupBean.getCertificateNo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This default label remains when no cached code equals groupBean's certificate type.
            // If several codes match, the loop keeps the last match.
            spnText.setText("身份证");
            try {
                for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {
                    if (cardType.getCertificateTypeList().get(i).getCode().equals(groupBean.getCertificateType())) {
                        spnText.setText(cardType.getCertificateTypeList().get(i).getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Filters are chosen from the final label. 身份证 allows letters and digits up to 18
            // characters, 护照 allows letters and digits up to 9, and any other type gets only a
            // 100-character limit. setFilters replaces whatever filters et_id had before.
            String typeC = spnText.getText().toString();
            //更改证件号码输入数字与字母限制
            if (typeC.equals("身份证")) {
                InputFilter[] filters = new InputFilter[2];
                filters[0] = new MyInputFilter("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                filters[1] = new InputFilter.LengthFilter(18);
                et_id.setFilters(filters);
            } else if (typeC.equals("护照")) {
                InputFilter[] filters = new InputFilter[2];
                filters[0] = new MyInputFilter("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");
                filters[1] = new InputFilter.LengthFilter(9);
                et_id.setFilters(filters);
            } else {
                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(100);
                et_id.setFilters(filters);
            }
        }

        // The note is set on every open, whichever prefill path ran.
        String valueNote = "*  如果贵公司需要加入【示例平台】团险福利，请联系HR拨打4000-000-000咨询";
        tv_note.setText(valueNote);
    }

    private void initpvOptionsType() {
        // Builds a single-column picker of the cached type names.
        pvOptionsType = new OptionsPickerView<>(this);

        mListCard = new ArrayList<>();
        String value = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(value, CertificationIdBean.class);

        mListType = new ArrayList<>();
        mListCard = new ArrayList<>();
        mListCard.addAll(cardType.getCertificateTypeList());
        for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {
            mListType.add(cardType.getCertificateTypeList().get(i).getName());
        }

        // The raw cast relies on mListType being the ArrayList created a few lines above.
        pvOptionsType.setPicker((ArrayList) mListType);
        pvOptionsType.setTitle("选择证件类型");
        pvOptionsType.setCyclic(false);
        // On a pick, the label takes the name at the same index in mListCard, and et_id gets a
        // length cap only. This replaces any character filter set in initData, and et_id is then
        // cleared so the new type starts from an empty number.
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                spnText.setText(mListCard.get(options1).getName());
                if (mListType.get(options1).equals("身份证")) {
                    et_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (mListType.get(options1).equals("护照")) {
                    et_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                } else {
                    et_id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                }
                et_id.setText("");
            }
        });

    }

    @Override
    public void initTitle() {
        setTitle("认证身份");
        setLeftIvClick("返回");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the picker so it is not left showing after the activity is gone.
        pvOptionsType.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sure:
                // Checks run in order: empty number, type-specific format, then empty name. The
                // first failure shows a toast and returns before anything is stored or sent.
                String numId = et_id.getText().toString();
                String userName = et_name.getText().toString();
                if (numId.isEmpty()) {
                    Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                //1 身份证
                if (spnText.getText().toString().equals("身份证")) {
                    // 身份证 accepts 15 or 18 characters, and each length goes to its own RegexTools
                    // check. For example, 17 characters fails this length test before any regex
                    // runs.
                    if (!(numId.length() == 15 || numId.length() == 18)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (numId.length() == 15 && !RegexTools.isIDCard15(numId)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (numId.length() == 18 && !RegexTools.isIDCard18(numId)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 2 护照
                if (spnText.getText().toString().equals("护照")) {
                    // 护照 only has its length checked (8 or 9). Any other type passes with any
                    // non-empty number.
                    if (!(numId.length() == 8 || numId.length() == 9)) {
                        Toast.makeText(this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (userName.isEmpty()) {
                    Toast.makeText(this, "请输入本人姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                // These static fields are written before the request, so they hold the entered
                // values even if certification then fails.
                BaseApplication.bzyx_name = userName;
                BaseApplication.bzyx_id = numId;
                // Hides the soft keyboard for both fields, whichever one has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_id.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                postSureId();
                break;
            //选择证件类型
            case R.id.layout_spn:
                //隐藏软件盘
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(et_id.getWindowToken(), 0);
                imm1.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
                pvOptionsType.show();
                break;
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    //网络请求
    private void postSureId() {
        // The loading dialog opened here is closed by onFailure or at the end of onSuccess.
        showloadDialog();
        final String numId = et_id.getText().toString();
        final String userName = et_name.getText().toString();
        Map<String, String> map = new HashMap<>();
        // Needs a logged-in BaseApplication.userBean. The user id and phone come from it, not from
        // the form.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("mobileNo", BaseApplication.userBean.getUserInfo().getPhone());
        //遍历证件类型数组中的元素
        String zj = spnText.getText().toString();
        // Looks up the label's code by name. If nothing matches, certificateType is left out of
        // the request map entirely.
        for (int i = 0; i < cardType.getCertificateTypeList().size(); i++) {
            if (zj.equals(cardType.getCertificateTypeList().get(i).getName())) {
                map.put("certificateType", cardType.getCertificateTypeList().get(i).getCode());
                CertificateType = cardType.getCertificateTypeList().get(i).getCode();
            }
        }
        map.put("certificateNo", numId);
        map.put("name", userName);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.CERTINFICATION_ID_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();

                CertificationIdBean bean = gson.fromJson(jsonString, CertificationIdBean.class);
                // Only a reply with code 0 leads to another screen. A reply with any other code,
                // or one that parses to null, just closes the dialog and leaves the form open.
                if (bean != null && bean.getCode() == 0) {
                    // When opened from the personal center: returnCode 0 or 1 opens TeamActivity
                    // with comeMeCenter; returnCode 3 opens the phone check with phoneCheckBean;
                    // any other returnCode, such as 2, opens nothing. Every case finishes and
                    // returns here, so the block below is skipped.
                    if (getIntent().getBooleanExtra("comeMeCenter", false)) {
                        if (bean.getReturnCode() == 0 || 1 == bean.getReturnCode()) {
                            Intent intent = new Intent(CertificationIdActivity.this, TeamActivity.class);
                            intent.putExtra("comeMeCenter", true);
                            startActivity(intent);
                        }
                        if (3 == bean.getReturnCode()) {
                            Toast.makeText(CertificationIdActivity.this, "企业导入员工手机号与登录手机号不一致", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(CertificationIdActivity.this, CertificationPhoneActivity.class);
                            intent.putExtra("comeMeCenter", true);
                            intent.putExtra("groupBean", phoneCheckBean(bean));
                            startActivity(intent);
                        }
                        finish();
                        return;
                    }
                    //企业未买保险
                    if (bean.getReturnCode() == 0) {
                        Toast.makeText(CertificationIdActivity.this, "企业未买保险", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CertificationIdActivity.this, TeamActivity.class);
                        intent.putExtra("GoTwoNoFragment", true);
                        intent.putExtra("certificationIdBean", bean);
                        startActivity(intent);
                        finish();

                    } else if (1 == bean.getReturnCode()) {
                        Toast.makeText(CertificationIdActivity.this, "企业已买员工未选", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CertificationIdActivity.this, TeamActivity.class);
                        intent.getIntExtra("code", 0);
                        intent.putExtra("CertificationIdActivity", true);
                        startActivity(intent);
                        finish();

                    } else if (2 == bean.getReturnCode()) {
                        Toast.makeText(CertificationIdActivity.this, "企业已买员工已选", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CertificationIdActivity.this, TeamActivity.class);
                        intent.putExtra("GoTwoNoFragment", true);
                        intent.putExtra("certificationIdBean", bean);
                        startActivity(intent);
                        finish();

                        //跳转到手机验证界面
                    } else if (3 == bean.getReturnCode()) {
                        Toast.makeText(CertificationIdActivity.this, "企业导入员工手机号与登录手机号不一致", Toast.LENGTH_SHORT).show();

                        // Builds the same fields as phoneCheckBean, except that it also sets code
                        // to 0.
                        GroupWelfareInitBean groupBean = new GroupWelfareInitBean();
                        groupBean.setName(bean.getAuthenticationInfo().getEmployeeName());
                        groupBean.setStaffOrderId(bean.getAuthenticationInfo().getStaffOrderId());
                        groupBean.setEmployeeId(bean.getAuthenticationInfo().getEmployeeId());
                        groupBean.setCertificateNo(bean.getAuthenticationInfo().getCertificateNo());
                        // CertificateType was set by the lookup in postSureId, from the same
                        // click.
                        groupBean.setCertificateType(CertificateType);
                        groupBean.setCode(0);
                        groupBean.setCompanyId(bean.getAuthenticationInfo().getCompanyId());
                        groupBean.setStaffMobileNo(bean.getAuthenticationInfo().getMobileNo());
                        Intent intent = new Intent(CertificationIdActivity.this, CertificationPhoneActivity.class);
                        intent.putExtra("groupBean", groupBean);
                        startActivity(intent);
                        finish();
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


    @Override
    public void onItemClick(int pos) {
        // Sets the label by position only. Unlike the picker listener, it changes neither et_id's
        // filters nor its text.
        spnText.setText(mListType.get(pos));
    }

    //设置证件号码可输入类型与字符
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        /**
         * Holds the accepted characters. LoginFilter's filtering drops each typed or pasted
         * character for which isAllowed returns false.
         */
        private String mAllowedDigits;

        public MyInputFilter(String digits) {
            mAllowedDigits = digits;
        }

        @Override
        public boolean isAllowed(char c) {
            // indexOf is case-sensitive, so the string passed in must list both letter cases, as
            // the calls in initData do.
            if (mAllowedDigits.indexOf(c) != -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /** The staff data the phone check shows, from the certification reply (as for returnCode 3 below). */
    private GroupWelfareInitBean phoneCheckBean(CertificationIdBean bean) {
        // Used only in the personal-center branch. Its code field is left at its default, unlike
        // the inline bean built for returnCode 3.
        GroupWelfareInitBean groupBean = new GroupWelfareInitBean();
        groupBean.setName(bean.getAuthenticationInfo().getEmployeeName());
        groupBean.setStaffOrderId(bean.getAuthenticationInfo().getStaffOrderId());
        groupBean.setEmployeeId(bean.getAuthenticationInfo().getEmployeeId());
        groupBean.setCertificateNo(bean.getAuthenticationInfo().getCertificateNo());
        groupBean.setCertificateType(CertificateType);
        groupBean.setCompanyId(bean.getAuthenticationInfo().getCompanyId());
        groupBean.setStaffMobileNo(bean.getAuthenticationInfo().getMobileNo());
        return groupBean;
    }
}
