/*
 * Shows the signed-in user's profile (name, certificate type and masked number, sex, birth date or
 * age) from a PersonalCenterInitBean passed in the launch intent, and lets each field be changed.
 * Name and certificate number edits go to ChangeInfoActivity and come back through
 * onActivityResult. Certificate type, sex and birth date are picked in dialogs, and each pick is
 * sent to the server by postPerUpdate. That method changes the views only after the server answers
 * with code "0". The picker dialogs are built once in initView, and the logout button posts the
 * user id and then opens MainActivity.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.app.Constant;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CertificationIdBean;
import com.calbelio.health.healthplatform.bean.PersonalCenterInitBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.CardUtil;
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

public class UserInfoActivity extends BaseActivity {
    /**
     * Display views; their text is read back as the current values whenever a field is sent or
     * handed to ChangeInfoActivity.
     */
    private TextView tv_userinfo_name,tv_userinfo_card_type,tv_userinfo_card_num,tv_userinfo_sex,tv_userinfo_age;
    /**
     * Unmasked certificate number, while the number view shows only the masked form. Callers
     * therefore pass this field, not the view text, to the server and to ChangeInfoActivity.
     */
    private String cardnum;
    private Intent intent;
    private OptionsPickerView pvOptionsType,pvOptionsSex;
    private List<String> mListType;
    /**
     * cardtypecode is the certificate type code, and "1" selects the identity-card age lookup.
     * code is shared by logout and postPerUpdate to hold the last server result code.
     */
    private String code,cardtype,nickname="",cardtypecode,mysex,mybirthday;
    public CertificationIdBean cardType;
    /**
     * Kept in the same order as mListType, so a picker index selects the matching code and name
     * from this list.
     */
    private List<CertificationIdBean.CertificateTypeListBean> mListCard;
    private TimePickerView pvTime;
    private PersonalCenterInitBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        intent=getIntent();
        if(intent!=null) {
            // If the extra is absent, bean is null and the first getter throws. The catch then
            // leaves nickname as an empty string and the other fields null.
            bean = (PersonalCenterInitBean) intent.getSerializableExtra("personal");
            try{
                nickname = bean.getPersonalInfo().getName();
                cardtypecode=bean.getPersonalInfo().getCertificateType();
                cardtype = bean.getPersonalInfo().getCertificateName();
                cardnum=bean.getPersonalInfo().getCertificateNo();
                mysex=bean.getPersonalInfo().getSex();
                mybirthday=bean.getPersonalInfo().getBirthday();
            }catch (Exception e){
              e.printStackTrace();
            }
        }
        findViewById(R.id.rl_user_info_name).setOnClickListener(this);
        findViewById(R.id.rl_card_num).setOnClickListener(this);
        findViewById(R.id.tv_user_exit).setOnClickListener(this);
        tv_userinfo_name= (TextView) findViewById(R.id.tv_userinfo_name);
        tv_userinfo_name.setText(nickname);

        tv_userinfo_card_type= (TextView) findViewById(R.id.tv_userinfo_card_type);
        tv_userinfo_card_type.setOnClickListener(this);
        tv_userinfo_card_type.setText(cardtype);

        tv_userinfo_card_num= (TextView) findViewById(R.id.tv_userinfo_card_num);
        // Masking is skipped for an empty number, so the view keeps its layout default.
        if (!TextUtils.isEmpty(cardnum)) {
            tv_userinfo_card_num.setText(showid(cardnum));
        }
        tv_userinfo_sex= (TextView) findViewById(R.id.tv_userinfo_sex);
        tv_userinfo_sex.setOnClickListener(this);
        tv_userinfo_sex.setText(mysex);
        tv_userinfo_age= (TextView) findViewById(R.id.tv_userinfo_age);
        tv_userinfo_age.setOnClickListener(this);

        // Only type code "1" derives the age from the number: 18 characters use getCarInfo and 15
        // use getCarInfo15W. Other lengths leave the age view unset. Every other type shows the
        // stored birthday instead.
        if(!TextUtils.isEmpty(cardtypecode)&&cardtypecode.equals("1")){
            //判断是否用户填写了身份证号
            if(cardnum!=null&&cardnum.length()==18){
                try {
                    Map<String, String> map = CardUtil.getCarInfo(cardnum);
                    tv_userinfo_age.setText(map.get("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(cardnum!=null&&cardnum.length()==15){
                try {
                    Map<String, String> map = CardUtil.getCarInfo15W(cardnum);
                    tv_userinfo_age.setText(map.get("age"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else{
            tv_userinfo_age.setText(mybirthday);
        }

        // Pickers are built here so the click handlers in onClick can show them. initpvOptionsType
        // needs the certificate-type list already cached under Constant.CARD_TYPE.
        initpvOptionsType();
        selectSex();
        selectTime();
    }

    @Override
    public void initTitle() {
        setTitle("个人信息");
       setLeftIvClick("返回");
    }

    //证件号码二次显示
    private String showid(String id){
        // Starts as the input so that a failing substring still returns the unmasked id.
        String show_id=id;
        try {
            // Keeps the first and last three characters with eight stars between, so an
            // 18-character number is shown as 14 characters. An id shorter than three characters
            // makes substring throw, and the id is returned unchanged.
            show_id = id.substring(0, 3) + "********" + id.substring(id.length() - 3);
        }catch (Exception e){
            e.printStackTrace();
        }
        return show_id;
    }

    public static void hideSoftInput(Context context, View view) {
        // Hides the soft keyboard attached to the given view's window.
        InputMethodManager inputmanger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //选择日期
    private void selectTime() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The selectable years run from 100 years before the current year up to the current year.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setTitle("选择日期");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Sends every displayed field with flag 1, so the stored certificate number is
                // kept. The birth-date view changes only if the server accepts.
                postPerUpdate(1,tv_userinfo_name.getText().toString(),tv_userinfo_sex.getText().toString(),cardtypecode,tv_userinfo_card_type.getText().toString(),cardnum,getTime(date));
            }
        });
    }
    //格式化时间
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        // Produces zero-padded year-month-day text, the form sent to the server as birthday.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read before the switch so the sex and birth-date cases can check whether the
        // identity-card type is selected.
        String card_type=tv_userinfo_card_type.getText().toString();
        String userinfo_card_num = tv_userinfo_card_num.getText().toString();
        switch (v.getId()){
            case R.id.left_iv_click:
                // When opened with the CTextActivity extra, the back icon returns to TeamActivity
                // flagged comeMeCenter instead of just closing.
                if(getIntent().getBooleanExtra("CTextActivity",false)){
                    intent=new Intent(UserInfoActivity.this,TeamActivity.class);
                    intent.putExtra("comeMeCenter",true);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            //进到修改姓名页面
            case R.id.rl_user_info_name:
                // Builds a snapshot of the current values for ChangeInfoActivity. Flag 0 and
                // request code 2001 mark a name edit, which onActivityResult reads back as "name".
                PersonalCenterInitBean.PersonalInfoBean perbean =new PersonalCenterInitBean.PersonalInfoBean();
                //保存信息
                intent=new Intent(this,ChangeInfoActivity.class);
                perbean.setName(tv_userinfo_name.getText().toString());
                perbean.setCertificateType(cardtypecode);
                perbean.setCertificateNo(cardnum);
                perbean.setSex(tv_userinfo_sex.getText().toString());
                perbean.setBirthday(tv_userinfo_age.getText().toString());
                intent.putExtra("flag",0);
                intent.putExtra("personal",perbean);
                startActivityForResult(intent,2001);
                break;
            //进到修改身份证页面
            case R.id.rl_card_num:
                // Same snapshot as the name edit, but flag 1 and request code 2002 mark a
                // certificate number edit. The displayed type label is also sent. The result comes
                // back as "cardnum".
                PersonalCenterInitBean.PersonalInfoBean perbean1 =new PersonalCenterInitBean.PersonalInfoBean();
                //保存信息
                intent=new Intent(this,ChangeInfoActivity.class);
                perbean1.setName(tv_userinfo_name.getText().toString());
                perbean1.setCertificateType(cardtypecode);
                perbean1.setCertificateNo(cardnum);
                perbean1.setSex(tv_userinfo_sex.getText().toString());
                perbean1.setBirthday(tv_userinfo_age.getText().toString());
                intent.putExtra("flag",1);
                intent.putExtra("card_type",tv_userinfo_card_type.getText().toString());
                intent.putExtra("personal",perbean1);
                startActivityForResult(intent,2002);
                break;
            //选择证件类型
            case R.id.tv_userinfo_card_type:
                    pvOptionsType.show();
                break;
            //选择性别
            case R.id.tv_userinfo_sex:
                // With the identity-card type, sex is derived from the number, so the picker is
                // not shown and only a notice appears.
                if(card_type.equals("身份证")){
                    Toast.makeText(this,"性别根据身份证自动计算，不可修改",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    pvOptionsSex.show();
                }
                break;
            //修改出生年限
            case R.id.tv_userinfo_age:
                // Birth date is likewise derived from an identity card number, so the date picker
                // is not shown.
                if(card_type.equals("身份证")){
                    Toast.makeText(this,"出生日期根据身份证自动计算，不可修改",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    pvTime.show();
                }
                break;
            //退出应用
             case R.id.tv_user_exit:
                     logout();
                     break;
             default:
                 break;
        }
    }


    /**
     * 手机回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key, TeamActivity is opened first when launched from CTextActivity. The
            // default back handling still runs afterwards.
            if(getIntent().getBooleanExtra("CTextActivity",false)){
                intent=new Intent(UserInfoActivity.this,TeamActivity.class);
                intent.putExtra("comeMeCenter",true);
                startActivity(intent);
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits return no data and change nothing here.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 2001:
                    String str = data.getStringExtra("name");
                    tv_userinfo_name.setText(str);
                    Toast.makeText(this, "变更成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2002:
                    String order = data.getStringExtra("cardnum");
                    // The unmasked number is stored even when empty. The view is re-masked only
                    // for a non-empty value.
                    cardnum=order;
                    if (!TextUtils.isEmpty(order)) {
                        tv_userinfo_card_num.setText(showid(order));
                    }
                    //判断是否用户填写了身份证号
                    if(order.length()==18){
                        try {
                            Map<String, String> map = CardUtil.getCarInfo(order);
                            tv_userinfo_age.setText(map.get("age"));
                            if(tv_userinfo_card_type.getText().toString().equals("身份证")){
                                tv_userinfo_sex.setText(map.get("sex"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else if(order.length()==15){
                        try {
                            Map<String, String> map = CardUtil.getCarInfo15W(order);
                            tv_userinfo_age.setText(map.get("age"));
                            tv_userinfo_sex.setText(map.get("sex"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(this, "变更成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
    private void initpvOptionsType() {
        pvOptionsType = new OptionsPickerView<String>(this);
        mListCard=new ArrayList<>();
        // The certificate-type JSON comes from the local ACache under Constant.CARD_TYPE and is
        // parsed with Gson. The code then reads getCertificateTypeList for both lists.
        String cardTypeList = ACache.get(this).getAsString(Constant.CARD_TYPE);
        Gson gson = new Gson();
        cardType = gson.fromJson(cardTypeList, CertificationIdBean.class);
        mListType = new ArrayList<>();
        mListCard=new ArrayList<>();
        mListCard.addAll(cardType.getCertificateTypeList());
        // Fills the picker labels in the same order as mListCard, so options1 indexes both lists
        // alike.
        for(int i=0;i<cardType.getCertificateTypeList().size();i++){
            mListType.add(cardType.getCertificateTypeList().get(i).getName());
        }
        pvOptionsType.setPicker((ArrayList<String>) mListType);
        //设置title
        pvOptionsType.setTitle("选择证件类型");
        //是否循环滚动
        pvOptionsType.setCyclic(false);
        //监听确定选择按钮
        pvOptionsType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                cardtypecode = mListCard.get(options1).getCode();
                // Choosing a different type clears the number view and posts flag 0 with an empty
                // number, so the old number is dropped. Choosing the same type resends the current
                // number with flag 1.
                if(!mListCard.get(options1).getName().equals(tv_userinfo_card_type.getText().toString())){
                    tv_userinfo_card_num.setText("");
                    postPerUpdate(0,tv_userinfo_name.getText().toString(),tv_userinfo_sex.getText().toString(),mListCard.get(options1).getCode(),mListCard.get(options1).getName(),"",tv_userinfo_age.getText().toString());
                }else{
                    postPerUpdate(1,tv_userinfo_name.getText().toString(),tv_userinfo_sex.getText().toString(),mListCard.get(options1).getCode(),mListCard.get(options1).getName(),cardnum,tv_userinfo_age.getText().toString());

                }

            }
        });
    }

    private void selectSex(){
        pvOptionsSex = new OptionsPickerView<String>(this);
        List<String> sex = new ArrayList<>();
        // Index 0 and index 1 are the two options. The chosen index is mapped back through the
        // same list in the listener.
        sex.add(0, "男");
        sex.add(1, "女");
        pvOptionsSex.setPicker((ArrayList<String>) sex);
        //设置title
        pvOptionsSex.setTitle("选择性别");
        //是否循环滚动
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the sex changes here, and every other value is taken from the current views
                // and fields.
                postPerUpdate(1,tv_userinfo_name.getText().toString(),sex.get(options1),cardtypecode,tv_userinfo_card_type.getText().toString(),cardnum,tv_userinfo_age.getText().toString());

            }
        });
    }

    private void logout(){
        showH5Loding();
        Map<String, String> map = new HashMap<>();
        // Reads the user id from the application-wide user bean, so a user must be signed in when
        // this runs.
        String userid =BaseApplication.userBean.getUserInfo().getUserId() ;
        map.put("userId", userid);
        final String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_UPDATE__LOGOUT_URL;

        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeH5Loding();
                Log.d("==========成功",jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    code=object.getString("code");
                    // Only result code "0" counts as success. This activity is not finished, and
                    // MainActivity is started with the meCenter flag.
                    if(code.equals("0")){
                        Toast.makeText(UserInfoActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                        //跳转到首页
                        intent=new Intent(UserInfoActivity.this,MainActivity.class);
                        intent.putExtra("meCenter",true);
                        startActivity(intent);
                    }else{
                        Toast.makeText(UserInfoActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
                // On failure the loading indicator is hidden and the response is only logged.
                Log.d("==========失败",response);

            }
        });

    }

    /**
     * 个人信息修改
     * @param name
     * @param sex
     * @param cardtypex
     * @param cardname
     * @param cardnam
     * @param birtda
     */
    private void postPerUpdate(final int flag,String name, final String sex, final String cardtypex, final String cardname, String cardnam, final String birtda){
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // The name is sent but never written back to its view here. Only sex, type name and
        // birthday views are refreshed on success.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("name", name);
        map.put("sex",sex);
        map.put("certificateType", cardtypex);
        map.put("certificateNo",cardnam);
        map.put("birthday", birtda);
        String json= gson.toJson(map);
        Log.d("======json",json);
        String url=UrlConstants.SERVER_IP4 + UrlConstants.PER_CENTER_IUPDATE_URL;
        showH5Loding();
        HttpUtil.requestPostJson(url, "personalInfoStr",json,new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeH5Loding();
                Log.d("==jsonString",jsonString);
                try {
                    JSONObject object = new JSONObject(jsonString);
                    code=object.getString("code");
                    String messaage=object.getString("message");
                    if(code.equals("0")){
                        // On success with flag 0, both the view and the stored number are cleared,
                        // to match the empty number that was sent.
                        if(flag==0){
                            tv_userinfo_card_num.setText("");
                            cardnum="";
                        }
                        tv_userinfo_sex.setText(sex);
                        tv_userinfo_card_type.setText(cardname);
                        tv_userinfo_age.setText(birtda);
                        Toast.makeText(UserInfoActivity.this, messaage, Toast.LENGTH_SHORT).show();
                    }else{
                        // The server's message is shown for failure codes too, and the views keep
                        // their old values.
                        Toast.makeText(UserInfoActivity.this, messaage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // On a transport failure only the loading indicator is hidden, and no message is
                // shown.
                closeH5Loding();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the option pickers built in initView as the activity is destroyed.
        pvOptionsType.dismiss();
        pvOptionsSex.dismiss();
    }
}
