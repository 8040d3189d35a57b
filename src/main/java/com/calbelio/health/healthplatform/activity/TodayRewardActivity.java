/*
 * Shows today's health beans and the running total for a HealthBeansBean passed in the launch
 * intent, counting the total up on screen. When the bean's current number is above zero, a
 * background thread posts the values 1 to currentNum to mHandler at 60 ms steps. The handler, on
 * the main thread, shows the total minus currentNum plus that value, so the display ends at the
 * full total. Buttons open a rule dialog and SeeAllActivity; getbeans loads the same figures from
 * the server and feeds the same handler.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.SeeAllActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GetHealthBean;
import com.calbelio.health.healthplatform.bean.HealthBeansBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BeansDialogTools;

import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class TodayRewardActivity extends BaseActivity{

    private HealthBeansBean bean;
    private TextView tv_today_bean_num,tv_total_bean_num;
    private String rule,beanNumToday,totalBeanNum,currentNum;
    private Intent intent;
    private GifImageView flower;
    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread
     * and may update the views from messages sent by worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // For example, with a total of 120 and a current number of 5, message 3 shows
                    // 120 - 5 + 3 = 118, and the last message, 5, shows 120.
                    int currentNum = (int) msg.obj;
                    String num = String.valueOf((Integer.parseInt(totalBeanNum)-bean.getBean().getCurrentNum()+currentNum));

                    tv_total_bean_num.setText(num);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public int setRootViewId() {
        return R.layout.activity_today_reward;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        flower = (GifImageView) findViewById(R.id.flower);
        tv_today_bean_num = (TextView) findViewById(R.id.tv_today_bean_num);
        tv_total_bean_num = (TextView) findViewById(R.id.tv_total_bean_num);
        findViewById(R.id.iv_hello).setOnClickListener(this);
        findViewById(R.id.tv_spend_money).setOnClickListener(this);

        intent = getIntent();
        if (intent != null) {
            // The extra named bean is required. Its nested bean supplies today's count, the total,
            // the current number and the rule text, kept as strings for display and later parsing.
            bean = (HealthBeansBean) intent.getSerializableExtra("bean");
            beanNumToday = String.valueOf(bean.getBean().getBeanNumToday());
            totalBeanNum = String.valueOf(bean.getBean().getTotalBeanNum());
            currentNum = String.valueOf(bean.getBean().getCurrentNum());
            tv_today_bean_num.setText(beanNumToday);
            rule = bean.getBean().getRule();
            // A current number of zero leaves nothing to count up, so the total is shown at once.
            if(bean.getBean().getCurrentNum() == 0){
                tv_total_bean_num.setText(totalBeanNum);
            }else {
                // 逐个递增显示总健康豆数
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends i + 1, that is 1 through currentNum, pausing 60 ms between sends,
                        // so five beans take about 300 ms to count up.
                        for (int i = 0; i < (Integer.parseInt(currentNum)); i++) {
                            mHandler.sendMessage(mHandler.obtainMessage(0, i + 1));
                            try {
                                Thread.sleep(60);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void initTitle() {
        setTitle("今日奖励");
        setLeftIvClick("返回");
        setTitleBackgroud(R.drawable.bg_today_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_iv_click:
                finish();break;
            case R.id.iv_hello:
                // Shows the rule text taken from the bean, with a title and a confirm label.
                new BeansDialogTools(TodayRewardActivity.this, "健康豆发放规则说明",rule,"确定"){};
                break;
            case R.id.tv_spend_money:
                Intent intH = new Intent(TodayRewardActivity.this, SeeAllActivity.class);
                // Opens SeeAllActivity with onNoMoney set to true.
                intH.putExtra("onNoMoney",true);startActivity(intH);
        }
    }

    /**
     * 获取健康豆数据
     */
    private void getbeans() {
        // Shows the loading dialog, sends userId in a GET request and closes the dialog in both
        // the success and the failure callback.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HEALTH_BEANS_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeloadDialog();
                Log.d("====jsonString", jsonString);
                Gson gson = new Gson();
                GetHealthBean healthbean =gson.fromJson(jsonString,GetHealthBean.class);
                int code = healthbean.getCode();
                // Only code 0 updates the views; here the rule is read from the top level of the
                // reply, not from its nested bean.
                if(code == 0){
                    beanNumToday = String.valueOf(healthbean.getBean().getBeanNumToday());
                    totalBeanNum = String.valueOf(healthbean.getBean().getTotalBeanNum());
                    tv_today_bean_num.setText(beanNumToday);
                    rule = healthbean.getRule();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends 1 through 50 to the handler, 50 ms apart; handleMessage shows
                            // each value as an offset from the newly fetched total.
                            for (int i = 0; i < 50; i++) {
                                int currentNum = Integer.parseInt(totalBeanNum) + i;
                                mHandler.sendMessage(mHandler.obtainMessage(0, i + 1));
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
            }
            @Override
            public void onFailure(String response) {
                closeloadDialog();
                // A failure only logs the response; the shown counts stay as they were.
                Log.d("============失败",response);
            }

        });
    }
}
