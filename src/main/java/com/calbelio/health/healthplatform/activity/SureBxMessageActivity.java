/*
 * Shows an insurance order for confirmation before it is submitted. The applicant, the insured
 * person and the insurance plan arrive as Intent extras and are copied into the screen's text
 * views, with the plan amounts summed and its term formatted. The certificate-type, sex and date
 * pickers are shared by both people: the viewType, viewSex and viewTime fields record which person
 * (1 applicant, 2 insured) the next choice is written to. On confirm, the views are validated and
 * copied back into the two beans, which are sent as JSON with the plan id. Success opens the main
 * screen with the new order id.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ApplicantUser;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.FindInsuranceByIdNewBean;
import com.calbelio.health.healthplatform.bean.GpListBean;
import com.calbelio.health.healthplatform.bean.InsuranceUser;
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

public class SureBxMessageActivity extends BaseActivity {

    /**
     * Container for the applicant section. It is hidden when the isNeedApplicantUser extra is 0.
     */
    private LinearLayout layout_tbr;
    private TextView tv_card_type;
    private TextView tv_sex;
    private TextView tv_birth;
    private TextView et_car_num;
    private TextView et_phone;
    private TextView tv_b_card_type;
    private TextView tv_b_sex;
    private TextView tv_b_birth;
    private TextView tv_bz_name;
    private TextView tv_bz_ed;
    private TextView tv_bz_time;
    private TextView tv_bz_beans;
    private TextView et_b_car_num;
    private TextView et_b_syr;
    private TextView et_b_phone;
    private TextView tv_next;
    private TextView tv_sure;

    private OptionsPickerView pvOptionsType;
    private OptionsPickerView pvOptionsSex;
    private TimePickerView pvTime;
    private List<String> mListType;

    /**
     * The insured person. This initial instance is replaced in initView by the "userBean" extra.
     */
    private InsuranceUser userBean = new InsuranceUser();
    /**
     * The applicant. This initial instance is replaced in initView by the "appBean" extra.
     */
    private ApplicantUser appBean = new ApplicantUser();
    /**
     * Receives the plan's GpList entries in initLv, only when the plan extra is present.
     */
    private List<GpListBean> list=new ArrayList<>();
    /**
     * The plan from the "object" extra. It supplies the displayed name, amount, term and beans,
     * and putData sends its id.
     */
    private FindInsuranceByIdNewBean bean;

    /**
     * 1 targets the applicant's field and 2 the insured's. onClick sets the value before a picker
     * opens, and the picker callbacks read it.
     */
    private int viewType =1;
    private int viewSex =1;
    private int viewTime =1;

    /**
     * Certificate types parsed from the cache in selectType. It is the source of mListType.
     */
    public CertificationIdBean cardType;


    @Override
    public int setRootViewId() {
        return R.layout.activity_sure_bx_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_sure= (TextView) findViewById(R.id.tv_sure);
        // tv_sure is the confirm button, and its click reaches the tv_sure case of onClick, which
        // calls putData.
        tv_sure.setOnClickListener(this);
        // Both people are read before initLv runs, because initTbr and initBtbr copy their fields
        // into the views.
        userBean= (InsuranceUser) getIntent().getSerializableExtra("userBean");
        appBean= (ApplicantUser) getIntent().getSerializableExtra("appBean");
        // The views are located first so that the picker callbacks built next have targets to
        // write into.
        initLv();
        selectType();
        selectSex();
        selectTime();
    }

    private void initLv() {
        // Later lines call bean.getObject() without a check, so this screen expects the "object"
        // extra to be present.
        bean= (FindInsuranceByIdNewBean) getIntent().getSerializableExtra("object");
        if(bean!=null)
            list.addAll(bean.getObject().getGpList());
        layout_tbr= (LinearLayout) findViewById(R.id.layout_tbr);
        tv_card_type= (TextView) findViewById(R.id.tv_card_type);
        tv_sex= (TextView) findViewById(R.id.tv_sex);
        tv_birth= (TextView) findViewById(R.id.tv_birth);
        et_car_num= (TextView) findViewById(R.id.et_car_num);
        et_phone= (TextView) findViewById(R.id.et_phone);
        tv_bz_name= (TextView) findViewById(R.id.tv_bz_name);
        tv_bz_ed= (TextView) findViewById(R.id.tv_bz_ed);
        tv_bz_time= (TextView) findViewById(R.id.tv_bz_time);
        tv_bz_beans= (TextView) findViewById(R.id.tv_bz_beans);

        tv_bz_name.setText(bean.getObject().getName());
        int money=0;
        // Adds every plan entry's money. For example, entries of 100 and 200 show "300元".
        for(int i=0;i<bean.getObject().getGpList().size();i++){
            money=money+ bean.getObject().getGpList().get(i).getMoney();
        }
        tv_bz_ed.setText(money+"元");
        // The term is in days and a year is counted as 365 days. A 730-day term gives 730 % 365 ==
        // 0 and shows "2年期", while 180 or 366 falls to the day form, e.g. "180天".
        int deadline=bean.getObject().getDeadline();
        new Color();
        if(deadline%365==0)
            tv_bz_time.setText((deadline/365)+"年期");
        else
            tv_bz_time.setText(deadline+"天");
        // Grey text for the term. The bean count below is shown in blue.
        tv_bz_time.setTextColor(Color.rgb(102, 102, 102));
        tv_bz_beans.setText(bean.getObject().getBeans()+"");
        tv_bz_beans.setTextColor(Color.rgb(0, 134, 237));

        // Runs only after the applicant views above are located, because initTbr writes into them.
        initTbr();


        tv_b_card_type= (TextView) findViewById(R.id.tv_b_card_type);
        tv_b_sex= (TextView) findViewById(R.id.tv_b_sex);
        tv_b_birth= (TextView) findViewById(R.id.tv_b_birth);
        et_b_syr= (TextView) findViewById(R.id.et_b_syr);
        et_b_car_num= (TextView) findViewById(R.id.et_b_car_num);
        et_b_phone= (TextView) findViewById(R.id.et_b_phone);
        // Fills the insured views located just above.
        initBtbr();


    }

    private void initTbr(){
        // The extra defaults to 4 when missing, so only an explicit 0 hides the applicant section.
        // Any other value shows it, filled from appBean.
        int gogogo=getIntent().getIntExtra("isNeedApplicantUser",4);

        if(gogogo==0){
            layout_tbr.setVisibility(View.GONE);
        }else{
            tv_card_type.setText(appBean.getCardType());
            tv_sex.setText(appBean.getSex());
            tv_birth.setText(appBean.getBirthday());
            et_car_num.setText(appBean.getCardNo());
            et_phone.setText(appBean.getTel());
        }

    }

    /**
     * Copies the insured fields into the views. et_b_syr receives the name.
     */
    private void initBtbr(){
        tv_b_card_type.setText(userBean.getCardType());
        tv_b_birth.setText(userBean.getBirthday());
        tv_b_sex.setText(userBean.getSex());
        et_b_car_num.setText(userBean.getCardNo());
        et_b_phone.setText(userBean.getTel());
        et_b_syr.setText(userBean.getName());
    }

    @Override
    public void initTitle() {
        setTitle("确认保单信息");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the screen's own ids are matched.
        super.onClick(v);
        switch (v.getId()){
            // Applicant-field cases set the target to 1 before showing the shared picker. The
            // tv_b_ cases further down set it to 2.
            case R.id.tv_card_type:
                viewType=1;
                pvOptionsType.show();
                break;
            case R.id.tv_sex:
                viewSex=1;
                pvOptionsSex.show();
                break;
            case R.id.tv_birth:
                viewTime=1;
                break;
            case R.id.tv_next:
                // The phone certification screen is started for a result with request code 1. Its
                // reply is handled in onActivityResult.
                Intent intent = new Intent(SureBxMessageActivity.this,CertificationPhoneActivity.class);
                intent.putExtra("comeSureBxMessage" , true);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_sure:
                putData();
                break;

            case R.id.left_iv_click:
                finish();
                break;

            case R.id.tv_b_card_type:
                viewType = 2;
                pvOptionsType.show();
                break;
            case R.id.tv_b_sex:
                viewSex=2;
                pvOptionsSex.show();
                break;
            case R.id.tv_b_birth:
                viewTime=2;
                pvTime.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The buttons are swapped only when data is non-null and resultCode is 11: confirm is
        // shown and next is hidden. requestCode is not checked.
        if(data != null){
            if(11 == resultCode){
                tv_sure.setVisibility(View.VISIBLE);
                tv_next.setVisibility(View.GONE);



            }
        }
    }

    private void putData() {
        // insuranceId comes from the plan. The json map carries the applicant under "data" and the
        // insured under "data1", both serialised with Gson.
        Map<String,String > map=new HashMap<>();
        map.put("insuranceId", bean.getObject().getId() + "");

        Map<String, String> json = new HashMap<>();
        Gson gson = new Gson();

        // Because && short-circuits, updateBtbr runs, and can show its toast, only after the
        // applicant checks pass. Each validator copies view text into its bean as it goes, so the
        // beans match the screen when serialised.
        if(updateTbr() && updateBtbr()
                ){
            json.put("data", gson.toJson(appBean));
            json.put("data1", gson.toJson(userBean));
            String url= UrlConstants.SERVER_IP1+ UrlConstants.ADD_INSURANCE_ORDER_URL;
            // The loading dialog is closed again in both callbacks below.
            showloadDialog();
            HttpUtil.requestPostJson(url, json, map, new RequestListenter() {
                @Override
                public void onSuccess(String jsonString) {

                    Log.v("jsonString",jsonString);

                    try {
                        JSONObject jsonObject=new JSONObject(jsonString);
                        int code=jsonObject.getInt("code");
                        // A code of 0 means success: orderId is read, MainActivity is opened with
                        // the flag and id, and this screen finishes. Any other code shows the
                        // server's message as a toast.
                        if(0==code){

                            int id=jsonObject.getInt("orderId");
                            Intent intent=new Intent(SureBxMessageActivity.this,MainActivity.class);
                            intent.putExtra("comeSureBxMessage",true);
                            intent.putExtra("orderId",id);
                            startActivity(intent);
                            finish();

                        }else{
                            String str=jsonObject.getString("message");
                            Toast.makeText(SureBxMessageActivity.this, str, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A malformed reply only prints the stack trace. The dialog is still
                        // closed below, because that call sits after the try.
                        e.printStackTrace();
                    }
                    closeloadDialog();
                }

                @Override
                public void onFailure(String s) {
                    // A failure closes the dialog without showing a message.
                    closeloadDialog();
                }
            });
        }
    }
    /**
     * Uses the same default of 4 as initTbr, so the applicant check is skipped only for an
     * explicit 0. Otherwise the card number, sex, birthday and phone are checked in that order,
     * and the first empty one stops with a toast. The card type is copied without a check. Values
     * copied before a failing check stay in appBean.
     */
    private Boolean updateTbr() {
        //投保人的信息不是必须的，不需要时直接通过。
        int gogogo=getIntent().getIntExtra("isNeedApplicantUser",4);
        if(0==gogogo)
            return true;
        else{

            String cardType = tv_card_type.getText().toString();
            appBean.setCardType(cardType);
            String cardNo = et_car_num.getText().toString();
            if(cardNo.isEmpty()){
                Toast.makeText(this,"请输入证件号码",Toast.LENGTH_SHORT).show();
                return false;
            }
            appBean.setCardNo( cardNo);
            String sex = tv_sex.getText().toString();
            if(sex.isEmpty()){
                Toast.makeText(this,"请选择您的性别",Toast.LENGTH_SHORT).show();
                return false;
            }
            appBean.setSex(sex);
            String birthday = tv_birth.getText().toString();
            if(birthday.isEmpty()){
                Toast.makeText(this,"请选择您的出生日期",Toast.LENGTH_SHORT).show();
                return false;
            }
            appBean.setBirthday(birthday);
            String tel = et_phone.getText().toString();
            if(tel.isEmpty()){
                Toast.makeText(this,"请输入您的手机号码",Toast.LENGTH_SHORT).show();
                return false;
            }
            appBean.setTel(tel);
            return true;
        }
    }
    /**
     * Checks the insured card type, number, sex, birthday and phone in that order. Each non-empty
     * value is stored before the next check, and the first empty one shows a toast and returns
     * false. The name in et_b_syr is not copied back, so userBean keeps the name it arrived with.
     */
    private boolean updateBtbr() {
        String cardType = tv_b_card_type.getText().toString();
        if(cardType.isEmpty()) {
            Toast.makeText(this,"请选择您的证件类型",Toast.LENGTH_SHORT).show();
            return false;
        } else {
            userBean.setCardType(cardType);
            String cardNo = et_b_car_num.getText().toString();
            if(cardNo.isEmpty()) {
                Toast.makeText(this,"请输入您的证件号码",Toast.LENGTH_SHORT).show();
                return false;
            } else {
                userBean.setCardNo( cardNo);
                String sex = tv_b_sex.getText().toString();
                if(sex.isEmpty()) {
                    Toast.makeText(this,"请选择您的性别",Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    userBean.setSex(sex);
                    String birthday = tv_b_birth.getText().toString();
                    if(birthday.isEmpty()) {
                        Toast.makeText(this,"请选择您的出生日期",Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        userBean.setBirthday(birthday);
                        String tel = et_b_phone.getText().toString();
                        if(tel.isEmpty()) {
                            Toast.makeText(this,"请输入您的电话",Toast.LENGTH_SHORT).show();
                            return false;
                        } else {
                            userBean.setTel(tel);
                            return true;
                        }
                    }
                }
            }
        }
    }
    private void selectType(){
        //选择证件类型
        pvOptionsType = new OptionsPickerView(this);
        // Certificate types are cached as JSON under Constant.CARD_TYPE and parsed with Gson.
        // Names are added in list order, so picker index options1 picks the matching entry of
        // mListType.
        String json=ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson=new Gson();
        cardType=gson.fromJson(json,CertificationIdBean.class);
        mListType=new ArrayList<String>();
        for(int i=0;i<cardType.getCertificateTypeList().size();i++){
            mListType.add(cardType.getCertificateTypeList().get(i).getName());
        }
        if(mListType == null){
            mListType = new ArrayList<String>();
        }
        pvOptionsType.setPicker((ArrayList)mListType);//一级选择器
        pvOptionsType.setTitle("选择证件类型");
        pvOptionsType.setCyclic(false);
        // Writes the chosen name into the applicant or the insured card-type view according to
        // viewType. Any value other than 1 or 2 writes nothing.
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                if(1==viewType)
                    tv_card_type.setText(mListType.get(options1));
                else if(2==viewType)
                    tv_b_card_type.setText(mListType.get(options1));
            }
        });

    }
    private void selectSex(){
        // Index 0 is 男 and index 1 is 女, so options1 maps straight to a label.
        List<String> sex=new ArrayList<>();
        sex.add(0,"男");
        sex.add(1,"女");

        //选择性别
        pvOptionsSex = new OptionsPickerView(this);
        pvOptionsSex.setPicker((ArrayList)sex);//一级选择器
        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // viewSex is only ever set to 1 or 2, so at most one of these two branches runs.
                if(1==viewSex)
                    tv_sex.setText(sex.get(options1));
                if(2==viewSex)
                    tv_b_sex.setText(sex.get(options1));
            }
        });

    }
    private void selectTime(){
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Only the last hundred years can be chosen: a current year Y gives Y-100 through Y. The
        // wheel starts at today.
        pvTime.setRange(calendar.get(Calendar.YEAR)-100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setTitle("选择日期");
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                if(1==viewTime)
                    tv_birth.setText(getTime(date));
                if(2==viewTime)
                    tv_b_birth.setText(getTime(date));
            }
        });
    }
    /**
     * Gives a zero-padded year-month-day string: the fifth of March shows month 03 and day 05. A
     * new formatter is built on each call, so no formatter is shared between calls.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }



}
