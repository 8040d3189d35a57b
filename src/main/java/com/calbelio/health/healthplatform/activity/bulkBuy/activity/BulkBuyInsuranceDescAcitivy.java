/*
 * Shows one team insurance order, loaded by the intent's orderId and the logged-in user's id, and
 * shows a status panel chosen from insSubState. initLv inflates the list header and footer and
 * looks up their views first, and getData's callback fills them once `bean` arrives. In state 3
 * with time left, the Handler runs a one-second countdown: it decrements bean's timeState and
 * renders it through D_Time until the time runs out, and onDestroy clears pending ticks. Clicks
 * open report editing, the insured person's details or H5 notice pages, or fetch share content and
 * pass it to umengShare.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.ReportEditActivity;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkBuyPolicyDescAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.TeamPlicyDescBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.FixGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkBuyInsuranceDescAcitivy extends BaseActivity {
    /**
     * Null until getData's callback parses the order, and every view that shows order data is
     * filled from it.
     */
    private TeamPlicyDescBean bean;
    /**
     * Read from the intent (default 0). getData may lower it from 3 to 2 before initState uses it.
     */
    private int insSubState;
    private ListView lv;
    private BulkBuyPolicyDescAdapter sLvAdapter; //团险保单listView适配器
    private TextView tv_bd_num;//保单号
    private TextView tv_bd_name;//保单名
    private TextView tv_bd_data;//保单日期
    private TextView tv_bd_money;//保单钱数
    private TextView tv_b_bxr;//被保险人
    private TextView tv_next;//下一步
    private TextView tv_yout_know;//你需要知道
    private FixGridLayout layout_container;

    private List<String> list=new ArrayList<>();
    private LinearLayout layout_ing;//进行中
    private LinearLayout layout_wait;//等待生效
    private LinearLayout layout_end;//已完成
    private LinearLayout layout_bulk_buy;//已生效 拼团中
    private TextView tv_invitation;//邀请好友参团
    private TextView tv_invitation_num;//邀请好友数量
    private TextView tv_dj_time;//分享截至时间
    /**
     * Message 1 is the countdown tick. Each tick subtracts 1000 ms, re-renders, and schedules
     * itself one second later while the result is positive. From 2500 ms: 1500 renders 00:00:01,
     * then 500 renders 00:00:00, then -500 stops without rendering.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    Long time=(bean.getInsurance().getTimeState())-1000;
                    if(time>0){
                        bean.getInsurance().setTimeState(time);
                        D_Time();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any queued tick so the countdown does not keep updating views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public int setRootViewId() {
        return R.layout.activity_gx_policy_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before getData starts, because its callback may adjust this value and then pass it
        // to initState.
        insSubState=getIntent().getIntExtra("insSubState",0);
        initLv();
        tv_next= (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        getData();
    }
    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds, padding each below
     * 10 with a leading zero. For 90061000 ms: 1 day (86400000) leaves 3661000, which is 1 hour,
     * then 1 minute, then 1 second, giving "  01天 01:01:01 后截止".
     */
    private void D_Time(){
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        // 86,400,000 fits in Integer, and the divisions against the long time are done in long
        // arithmetic.
        Integer dd = hh * 24;
        long time = bean.getInsurance().getTimeState();//剩余毫秒数

        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;

        String str_day;
        String str_hour;
        String str_minute;
        String str_second;

        // Padding adds only one zero, so 100 or more days print with all their digits.
        if (day < 10) {
            str_day = "0" + day;
        } else
        {
            str_day = day + "";
        }
        if(hour < 10){
            str_hour = "0" + hour;
        } else{
            str_hour = hour + "";
        }
        if(minute < 10) {
            str_minute = "0" + minute;
        } else{
            str_minute = minute + "";
        }
        if(second < 10) {
            str_second = "0" + second;
        }else{
            str_second = second + "";
        }
        tv_dj_time.setText("  " + str_day + "天 "  + str_hour + ":" +  str_minute
                + ":" +str_second + " 后截止");
    }

    private void initLv(){list.add("航空意外");
        lv= (ListView) findViewById(R.id.lv);
        // Built while bean is still null. getData later passes the loaded bean through onRefresh.
        sLvAdapter=new BulkBuyPolicyDescAdapter(this,bean,this);
        lv.setAdapter(sLvAdapter);
        View header= LayoutInflater.from(this).inflate(R.layout.view_bulk_buy_insurance_desc_top,null);
        lv.addHeaderView(header);
        layout_ing= (LinearLayout) findViewById(R.id.layout_ing);
        layout_wait= (LinearLayout) findViewById(R.id.layout_waiting);
        layout_end= (LinearLayout) findViewById(R.id.layout_over);
        layout_bulk_buy= (LinearLayout) findViewById(R.id.layout_bulk_buy);
        // Header fields are looked up on the inflated header view because it is not yet part of
        // the activity's own content.
        tv_bd_num= (TextView) header.findViewById(R.id.tv_bd_num);
        tv_bd_name= (TextView) header.findViewById(R.id.tv_bd_name);
        tv_bd_data= (TextView) header.findViewById(R.id.tv_bd_data);
        tv_bd_money= (TextView) header.findViewById(R.id.tv_bd_money);

        tv_b_bxr= (TextView) header.findViewById(R.id.tv_b_bxr);
        findViewById(R.id.rl_b_bxr).setOnClickListener(this);
        tv_invitation= (TextView) findViewById(R.id.tv_invitation);
        tv_invitation.setOnClickListener(this);
        tv_invitation_num=(TextView) findViewById(R.id.tv_invitation_num);
        tv_dj_time=(TextView)findViewById(R.id.tv_dj_time);

        // The footer holds the notice link and layout_container, which initAutoL fills with
        // document links.
        View footer= LayoutInflater.from(this).inflate(R.layout.view_gx_policy_desc_foot,null);
        lv.addFooterView(footer);
        tv_yout_know= (TextView) footer.findViewById(R.id.tv_you_know);
        tv_yout_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yout_know.setOnClickListener(this);
        layout_container= (FixGridLayout) footer.findViewById(R.id.layout_container);
    }

    /**
     * First resets to the default: in-progress panel and Next visible, all others hidden. Each
     * handled state (2 to 5) then swaps in its own panel, and any other value, such as 0 or 99,
     * keeps the default.
     */
    private void initState(int insSubState){
        /**
         * 2	待生效
         3	生效中
         4	终止保障
         5	正常完成
         */
        layout_ing.setVisibility(View.VISIBLE);
        tv_next.setVisibility(View.VISIBLE);
        layout_wait.setVisibility(View.GONE);
        layout_end.setVisibility(View.GONE);
        layout_bulk_buy.setVisibility(View.GONE);
        //待生效
        if(insSubState==2){
            layout_ing.setVisibility(View.GONE);
            layout_wait.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.GONE);
        }else if(insSubState==3){ //生效中
            layout_ing.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            layout_bulk_buy.setVisibility(View.VISIBLE);
            // A positive count is shown as-is, and zero or a negative count shows "0".
            if(bean.getCount()>0){
                tv_invitation_num.setText(""+bean.getCount());
            }else {
                tv_invitation_num.setText("0");
            }
            // The countdown starts only when more than one second remains. The immediate tick
            // takes a second off right after the first render.
            if(bean.getInsurance().getTimeState()>1000){
                D_Time();
                handler.sendEmptyMessage(1);
            }

        }else if(insSubState==4){    //已中止
            layout_ing.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            layout_end.setVisibility(View.VISIBLE);
             // State 4 relabels the end panel, while state 5 keeps the layout's own text.
             TextView tv_over= (TextView) findViewById(R.id.tv_over);
             tv_over.setText("已取消");
        }else if(insSubState==5){//正常完成
            layout_ing.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            layout_end.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTitle() {
        setTitle("保单详情");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_next://下一步
                if(bean!=null){
                    Intent intent=new Intent(this, ReportEditActivity.class);
                   // An empty order number is replaced with the same placeholder the header shows.
                   String policyNo=bean.getTeamInsuranceOrder().getInsuranceOrderNo();
                   if(policyNo.isEmpty()){
                       policyNo="待处理";
                   }
                    intent.putExtra("policyNo",policyNo);
                    intent.putExtra("insuredName",bean.getInsuranceUser().getName());
                    intent.putExtra("certificateNo",bean.getInsuranceUser().getCardNo());
                    // The card type goes under both the display key and the type key.
                    intent.putExtra("certificateTypeDisp",bean.getInsuranceUser().getCardType());
                    intent.putExtra("certificateType",bean.getInsuranceUser().getCardType());
                    startActivity(intent);
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_invitation://邀请好友参团
                getshareRecord();
                break;
            case R.id.rl_b_bxr://被保人具体信息
                if(bean!=null){
                    Intent intent=new Intent(this,BulkBuyBTbrMessageTextActivity.class);
                    // putExtra with an object only compiles if insuranceUser's type is
                    // Serializable or Parcelable.
                    intent.putExtra("insuranceUser",bean.getInsuranceUser());
                    startActivity(intent);
                }
                break;
            case R.id.tv_you_know://你需要知道
                if(bean!=null){
                    Intent intent=new Intent(this, H5Activity.class);
                    intent.putExtra("productDesc",bean.getInsurance().getNotifyPath());
                    intent.putExtra("title","投保须知");
                   startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void getData(){
        Map<String, String> map=new HashMap<>();
        // Falls back to 0 when no orderId was passed.
        int orderId = getIntent().getIntExtra("orderId",0);
        map.put("orderId",""+orderId);
        // Requires BaseApplication.userBean to already hold the logged-in user.
        map.put("userId",BaseApplication.userBean.getUserInfo().getUserId());
        String url= UrlConstants.SERVER_IP4+UrlConstants.TEAM_INSURAN_ORDER_BY_ID_URL;
        showloadDialog();
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson=new Gson();
                bean=gson.fromJson(jsonString,TeamPlicyDescBean.class);
                if(bean!=null){
                    if(bean.getCode()==0){
                        // State 3 with no joined members is shown as state 2, so the waiting panel
                        // appears instead of the countdown.
                        if(insSubState== 3 && bean.getCount() <= 0){
                            insSubState=2;
                        }
                        tv_bd_num.setText(bean.getTeamInsuranceOrder().getInsuranceOrderNo());//保单编号
                        if(tv_bd_num.getText().toString().isEmpty()){
                            tv_bd_num.setText("待处理");
                        }
                        tv_bd_name.setText(bean.getInsurance().getName());
                        tv_bd_data.setText("每月1号统一承保");
                        // For state 99 or 5, replaces the fixed text with start and end dates,
                        // keeping only the text before the first space of each.
                        if(insSubState==99 || insSubState==5){
                            String starDate =bean.getTeamInsuranceOrder().getStartDate();
                            String endDate =bean.getTeamInsuranceOrder().getEndDate();
                            tv_bd_data.setText(starDate.split(" ")[0] + " 至 " +endDate.split(" ")[0]);
                        }
                        tv_bd_money.setText(bean.getInsurance().getPrice()+"元");
                        sLvAdapter.onRefresh(bean);
                        tv_b_bxr.setText(bean.getInsuranceUser().getName());
                        // Runs after bean is set, because state 3 reads count and timeState from
                        // it.
                        initState(insSubState);
                        initAutoL();
                        // Applied after the texts above, so state 4 always shows "无" for number
                        // and date.
                        if(insSubState==4){
                            tv_bd_num.setText("无");
                            tv_bd_data.setText("无");
                        }
                    }else{
                        Toast.makeText(BulkBuyInsuranceDescAcitivy.this,bean.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // Covers a response that Gson parses to null, such as an empty body.
                    Toast.makeText(BulkBuyInsuranceDescAcitivy.this,"bean == null",Toast.LENGTH_SHORT).show();
                }
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }
    private  List<String> strAutoL=new ArrayList<>();
    /**
     * Appends the terms title to strAutoL, then inflates one underlined TextView per entry into
     * layout_container. Clicking the terms entry opens H5Activity with the itemPath, any other
     * entry opens the notifyPath, and the entry's own text becomes the page title.
     */
    private void initAutoL() {
        strAutoL.add("《保险条款》");
        float density = getResources().getDisplayMetrics().density;  //屏幕密度
        for (int i = 0; i < strAutoL.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_textview, null);
            TextView tv_note = (TextView) view.findViewById(R.id.tv_color);
            tv_note.setText(strAutoL.get(i));
            //下划线
            tv_note.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // A final copy of i, so the anonymous listener can read it.
            final int finalI = i;
            tv_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BulkBuyInsuranceDescAcitivy.this, H5Activity.class);
                    if(strAutoL.get(finalI).equals("《保险条款》")){
                        intent.putExtra("productDesc", bean.getInsurance().getItemPath());
                    }else{
                        intent.putExtra("productDesc", bean.getInsurance().getNotifyPath());
                    }

                    intent.putExtra("title",strAutoL.get(finalI));
                    startActivity(intent);
                }
            });
            layout_container.addView(view);
        }

    }
    /**
     * 分享
     */
    public void for_share() {
        // Uses the four fields that getshareRecord sets just before calling this.
        umengShare(app_title, app_description,app_targetUrl, app_imgUrl);
    }
    //分享  标题
    public String app_title;
    //分享  内容
    public String app_description;
    //分享  链接
    protected String app_targetUrl;
    //分享  图片
    public String app_imgUrl;
    //获取分享内容
    private void getshareRecord(){
        // Sends the user id and the loaded order's insurance id, so bean must already be set. When
        // code is "0", it stores the share fields and calls for_share; otherwise it toasts the
        // server's message.
        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_TEAM_INS_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        maps.put("tinsId", bean.getInsurance().getId());
        HttpUtil.requestGet(path, maps, new RequestListenter() {
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                closeloadDialog();
                Gson gson = new Gson();

                // This local bean shadows the field, so the loaded order stays untouched.
                CompanyShareBean bean = gson.fromJson(jsonString,CompanyShareBean.class);
                code=bean.getCode();
                message=bean.getMessage();
                // Here the code is compared as the string "0", while getData's response uses an
                // int code.
                if(code.equals("0")){
                    app_title=bean.getShare().getTitle();
                    app_description=bean.getShare().getDesc();
                    app_targetUrl=bean.getShare().getFileUrl();
                    app_imgUrl=bean.getShare().getImgUrl();
                    for_share();
                }else {
                    Toast.makeText(BulkBuyInsuranceDescAcitivy.this,message,Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }
}
