/*
 * Shows the signed-in user's policies in one list split over three radio tabs. The policies are
 * fetched from the server with the user id, and the parsed bean is handed to the adapter together
 * with the selected tab index. The state field (0, 1, 2) picks which of the bean's lists the
 * adapter shows and which list onItemClick indexes into, so both must keep the same mapping. A
 * sliding indicator one third of the screen wide animates under the checked tab. After each load,
 * a Handler ticks once per second to count down to-do items and reloads when one runs out;
 * onDestroy stops it.
 */
package com.calbelio.health.healthplatform.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyInsuranceDescAcitivy;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuySureBxMessageActivity;
import com.calbelio.health.healthplatform.adapter.MyInsuranceAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.InsuranceBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class MyInsuranceAcitivy extends BaseActivity implements AdapterView.OnItemClickListener {

    private String employeeId;
    private MyInsuranceAdapter adapter ;
    private ListView lv ;
    private RadioGroup rg_groups;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private TextView tv_div;
    /**
     * Screen width in pixels, read once in initView. The indicator width and its three slide
     * offsets are all derived from it.
     */
    private int div_with = 0;
    /**
     * Selected tab: 0 reads getValidPolicyList, 1 reads getStopPolicyList and 2 reads
     * getTodoPolicyList, matching rb_one, rb_two and rb_three.
     */
    private int state = 0;
    /**
     * Shared between the countdown tick and onDestroy. The tick schedules its own next run only
     * while this is true; an expired item or onDestroy clears it.
     */
    private Boolean timeState = false;
    /**
     * Set in onDestroy, so a response that arrives afterwards is dropped before it touches the
     * adapter or posts a tick.
     */
    private boolean destroyed = false;
    /**
     * These fields are copied from the tapped row in onItemClick just before they are put into an
     * intent, so they hold the last tap's values rather than a live selection.
     */
    private String policyId;
    private String policyNo;
    private String insuranceName;
    private String limitStart;
    private String limitEnd;
    /**
     * Starts as an empty InsuranceBean so the adapter has data before the first response. Each
     * successful load replaces it as a whole.
     */
    private InsuranceBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_my_insurance;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizing the indicator to one third of the screen makes it cover exactly one tab; a 1080
        // px screen gives 360 px.
        tv_div = (TextView) findViewById(R.id.tv_div);
        WindowManager wm = this.getWindowManager();
        div_with = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = tv_div.getLayoutParams();
        params.width = div_with/3;
        tv_div.setLayoutParams(params);
        // The adapter must exist before postData is called, because the response callback calls
        // adapter.onRefresh on it.
        initGroup();
        initListView();
        postData();
    }

    /**
     * Sends a GET with only the userId parameter. On success it parses the body into bean,
     * refreshes the adapter for the current tab and starts the countdown. On failure it only logs,
     * and the previous bean stays shown.
     */
    private void postData() {
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId",userid);
        String path = UrlConstants.SERVER_IP4 + UrlConstants.MY_POLICY_NEW_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String s) {
                Log.d("==========成功",s);
                // Network callbacks can return after the screen has closed. Returning here keeps a
                // destroyed activity from parsing the body, refreshing views or scheduling ticks.
                if (destroyed) {
                    return;
                }
                Gson gson = new Gson();
                bean = gson.fromJson(s, InsuranceBean.class);
                adapter.onRefresh(bean,state);
                // Starts the countdown loop one second after the load. If a request arrives while a
                // loop is already running, a second loop starts, and each running loop subtracts its
                // own 1000 ms every second.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public void onFailure(String s) {
                Log.d("==========失败",s);
            }
        });
    }

    /**
     * Creates the adapter with the empty bean on tab 0, and builds an empty-state view with a
     * fixed message.
     */
    private void initListView() {
        bean = new InsuranceBean();
        lv = (ListView) findViewById(R.id.lv);
        adapter = new MyInsuranceAdapter(this,bean,state);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty,null);
        TextView tv = (TextView) view.findViewById(R.id.tv_empty);
        tv.setText("您还没有保单哦");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(view);
        lv.setEmptyView(view);
    }

    /**
     * Handles message 1, the one-second countdown tick, on the thread that built the activity.
     * Each tick walks the to-do list whatever tab is selected, subtracts 1000 ms from every item
     * whose insSubState is 1 and writes the value back. If an item reaches zero or below, the tick
     * stops, clears timeState and reloads; the reload's success starts a fresh tick. Otherwise the
     * tick redraws and schedules the next one. For example, an item at 2500 goes to 1500, then
     * 500, then -500, which triggers the reload.
     */
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                        for (int i = 0; i < bean.getPolicyInfo().getTodoPolicyList().size(); i++) {
                            long time = bean.getPolicyInfo().getTodoPolicyList().get(i).getTimeState();
                            if (bean.getPolicyInfo().getTodoPolicyList().get(i).getInsSubState() == 1){
                                time -= 1000;
                                // Returning here skips the remaining items and the reschedule, so
                                // no tick is pending while the reload is in flight.
                                if (time <= 0){
                                    Log.v("--=--",time+" ,,,,,");
                                    timeState = false;
                                    postData();
                                    return;
                                }
                                Log.v("--=--",time+" ...");
                                // The value is written back into the bean so the adapter shows it
                                // on the next notifyDataSetChanged.
                                bean.getPolicyInfo().getTodoPolicyList().get(i).setTimeState(time);
                                timeState = true;
                            }
                        }
                    // timeState is not reset at the start of a tick. Once an item has counted, it
                    // stays true until an item expires or the activity is destroyed.
                    if (timeState) {
                        Log.v("--=--", String.valueOf(timeState)+" -----");
                        adapter.notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1,1000);
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the three tab buttons and routes check changes to OnCheckedChangeListenerImp, which
     * updates state and the indicator.
     */
    private void initGroup() {
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
    }


    @Override
    public void initTitle() {
        setTitle("赠险保单");
        setLeftIvClick("返回");
    }

    /**
     * Only the title bar's back button is handled here; taps on list rows go through onItemClick.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Clearing the flag and removing every pending message ends the countdown, because a null
        // token matches all callbacks and messages.
        timeState = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the tapped row from the list that matches state, using position i directly as the
     * index, so the adapter must show rows in that list's order. The item's policyType picks the
     * target screen. Types "2" and "3" pass policyId parsed as an int under orderId, so policyId
     * must be a decimal integer string. Any other type opens InsuranceDescAcitivy with the tab
     * index and the copied fields.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Built first as the default target. The type "3" branches replace it, and the type "2"
        // branches use a separate intent.
        Intent intent = new Intent(this, InsuranceDescAcitivy.class);
        employeeId = bean.getPolicyInfo().getEmployeeId();
        if (state == 0) {
            policyId = bean.getPolicyInfo().getValidPolicyList().get(i).getPolicyId();
            policyNo = bean.getPolicyInfo().getValidPolicyList().get(i).getPolicyNo();
            insuranceName = bean.getPolicyInfo().getValidPolicyList().get(i).getInsuranceName();
            limitStart = bean.getPolicyInfo().getValidPolicyList().get(i).getLimitStart();
            limitEnd = bean.getPolicyInfo().getValidPolicyList().get(i).getLimitEnd();
            if (bean.getPolicyInfo().getValidPolicyList().get(i).getPolicyType().equals("2")) {
                Intent intent1 = new Intent(this,GxPolicyDescActivity.class);
                intent1.putExtra("orderId", Integer.parseInt(policyId));
                startActivity(intent1);
            } else if (bean.getPolicyInfo().getValidPolicyList().get(i).getPolicyType().equals("3")) {
                intent = new Intent(MyInsuranceAcitivy.this, BulkBuyInsuranceDescAcitivy.class);
                intent.putExtra("orderId",Integer.parseInt(policyId));
                // From the first tab, a type "3" item passes the fixed value 99 as insSubState;
                // the stopped and to-do branches pass the item's own sub-state.
                intent.putExtra("insSubState",99);
                startActivity(intent);
            } else {
                intent.putExtra("state",state);
                intent.putExtra("employeeId",employeeId);
                intent.putExtra("policyId",policyId);
                intent.putExtra("policyNo",policyNo);
                intent.putExtra("insuranceName",insuranceName);
                intent.putExtra("limitStart",limitStart);
                intent.putExtra("limitEnd",limitEnd);
                startActivity(intent);
            }
        }else if (state == 1){
            policyId = bean.getPolicyInfo().getStopPolicyList().get(i).getPolicyId();
            policyNo = bean.getPolicyInfo().getStopPolicyList().get(i).getPolicyNo();
            insuranceName = bean.getPolicyInfo().getStopPolicyList().get(i).getInsuranceName();
            limitStart = bean.getPolicyInfo().getStopPolicyList().get(i).getLimitStart();
            limitEnd = bean.getPolicyInfo().getStopPolicyList().get(i).getLimitEnd();
            if (bean.getPolicyInfo().getStopPolicyList().get(i).getPolicyType().equals("2")) {
                Intent intent1 = new Intent(this,GxPolicyDescActivity.class);
                intent1.putExtra("orderId", Integer.parseInt(policyId));
                startActivity(intent1);
            } else if (bean.getPolicyInfo().getStopPolicyList().get(i).getPolicyType().equals("3")) {
                intent = new Intent(MyInsuranceAcitivy.this, BulkBuyInsuranceDescAcitivy.class);
                intent.putExtra("orderId",Integer.parseInt(policyId));
                intent.putExtra("insSubState",bean.getPolicyInfo().getStopPolicyList().get(i).getInsSubState());
                startActivity(intent);
            } else {
                intent.putExtra("state",state);
                intent.putExtra("employeeId",employeeId);
                intent.putExtra("policyId",policyId);
                intent.putExtra("policyNo",policyNo);
                intent.putExtra("insuranceName",insuranceName);
                intent.putExtra("limitStart",limitStart);
                intent.putExtra("limitEnd",limitEnd);
                startActivity(intent);
            }
        }else if (state == 2) {
            policyId = bean.getPolicyInfo().getTodoPolicyList().get(i).getPolicyId();
            policyNo = bean.getPolicyInfo().getTodoPolicyList().get(i).getPolicyNo();
            insuranceName = bean.getPolicyInfo().getTodoPolicyList().get(i).getInsuranceName();
            limitStart = bean.getPolicyInfo().getTodoPolicyList().get(i).getLimitStart();
            limitEnd = bean.getPolicyInfo().getTodoPolicyList().get(i).getLimitEnd();
            if (bean.getPolicyInfo().getTodoPolicyList().get(i).getPolicyType().equals("2")) {
                Intent intent1 = new Intent(this,GxPolicyDescActivity.class);
                intent1.putExtra("orderId", Integer.parseInt(policyId));
                startActivity(intent1);
            } else if (bean.getPolicyInfo().getTodoPolicyList().get(i).getPolicyType().equals("3")) {
                // A to-do type "3" item with insSubState 1, the same items the countdown runs for,
                // opens BulkBuySureBxMessageActivity with sureBxMsg set. Other sub-states go to
                // the detail screen with their own value.
                if (bean.getPolicyInfo().getTodoPolicyList().get(i).getInsSubState() == 1) {
                    intent = new Intent(MyInsuranceAcitivy.this, BulkBuySureBxMessageActivity.class);
                    intent.putExtra("sureBxMsg", true);
                } else {
                    intent = new Intent(MyInsuranceAcitivy.this, BulkBuyInsuranceDescAcitivy.class);
                    intent.putExtra("insSubState",bean.getPolicyInfo().getTodoPolicyList().get(i).getInsSubState());
                }
                intent.putExtra("orderId",Integer.parseInt(policyId));
                startActivity(intent);
            } else {
                intent.putExtra("state",state);
                intent.putExtra("employeeId",employeeId);
                intent.putExtra("policyId",policyId);
                intent.putExtra("policyNo",policyNo);
                intent.putExtra("insuranceName",insuranceName);
                intent.putExtra("limitStart",limitStart);
                intent.putExtra("limitEnd",limitEnd);
                startActivity(intent);
            }
        }
    }


    /**
     * 状态切换监听事件
     */
    private class OnCheckedChangeListenerImp implements
            RadioGroup.OnCheckedChangeListener {
        /**
         * Maps the checked id to tab 0, 1 or 2, then recolours the buttons and slides the
         * indicator through switcBg using the 1-based index. The list is redrawn for the new tab
         * from the already-loaded bean, without a new request.
         */
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (rb_one.getId() == checkedId) {
                state = 0;
                switcBg(1);
                adapter.onRefresh(bean,state);
            } else if (rb_two.getId() == checkedId) {
                state = 1;
                switcBg(2);
                adapter.onRefresh(bean,state);
            } else if (rb_three.getId() == checkedId) {
                state = 2;
                switcBg(3);
                adapter.onRefresh(bean,state);
            }
        }

    }

    /**
     * Takes a 1-based tab index, highlights that button and greys the other two. It then animates
     * the indicator from the previous tab and stores index as the new previous tab.
     */
    void switcBg(int index) {
        if (1 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_44aeff));
            rb_two.setTextColor(getResources().getColor(R.color.color_666666));
            rb_three.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (2 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_666666));
            rb_two.setTextColor(getResources().getColor(R.color.color_44aeff));
            rb_three.setTextColor(getResources().getColor(R.color.color_666666));

        } else if (3 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_666666));
            rb_two.setTextColor(getResources().getColor(R.color.color_666666));
            rb_three.setTextColor(getResources().getColor(R.color.color_44aeff));
        }
        // The before passed here is still the old tab. Updating it afterwards is what tells the
        // next call where the indicator currently sits.
        startPropertyAnim(index, before);
        before = index;
    }

    /**
     * The last highlighted tab, 1-based. It starts at 1, matching the indicator's initial offset
     * of 0.
     */
    private int before = 1;

    /**
     * The offsets are 0, w/3 and 2w/3 for tabs 1, 2 and 3, with the integer division done before
     * the multiply. On a 1080 px screen, a move from tab 3 to tab 1 runs translationX from 720 to
     * 0. When index equals before, nothing is animated.
     */
    private void startPropertyAnim(int index, int before) {
        float translationX = 0;
        float translationToX = 0;
        if (index != before) {
            if (index < before) {
                if (before == 2) {
                    translationX = div_with /3*1;
                    translationToX = 0;
                }
                if (before == 3) {
                    translationX = div_with /3*2;
                    translationToX = div_with /3*1;
                    if (index ==1) {
                        translationX = div_with /3*2;
                        translationToX = 0;
                    }
                }
            }
            if (index > before) {
                if (before == 1) {
                    translationX = 0;
                    translationToX = div_with /3*1;
                    if (index == 3) {
                        translationX = 0;
                        translationToX = div_with /3*2;
                    }
                }
                if (before == 2) {
                    translationX = div_with /3*1;
                    translationToX = div_with /3*2;
                }
            }
            Log.v("-mkg-", "translationX = " + translationX);
            Log.v("-mkg-", "translationToX = " + translationToX);
            // Passing the target twice makes three evenly spaced keyframes. The indicator arrives
            // at the halfway point of the 500 ms and holds there for the rest.
            ObjectAnimator anim = ObjectAnimator.ofFloat(tv_div, "translationX", translationX, translationToX, translationToX);
            anim.setDuration(500);
            anim.start();
        }

    }




}
