/*
 * Shows the signed-in user's orders in one list with three tabs: submitted, revoked and completed.
 * postData fetches all three lists in one request, and the tab listener only re-renders the cached
 * bean with a different falg. A once-per-second Handler loop counts down each submitted order's
 * timeState and refetches when any reaches zero. Item clicks open a screen chosen by tab and order
 * type. A bar one third of the screen wide slides under the selected tab.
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
import com.calbelio.health.healthplatform.activity.pay.HealthCashierActivity;
import com.calbelio.health.healthplatform.adapter.MyOrderAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.MyOrderBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv;
    private MyOrderAdapter adapter;

    private RadioGroup rg_groups;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private TextView tv_div;
    /**
     * Screen width in pixels, read once in initView. Each tab and the sliding bar take one third
     * of it.
     */
    private int div_with = 0;
    /**
     * Current tab as the adapter sees it: 0 = submitted, 1 = revoked, 2 = completed. It also picks
     * which list onItemClick reads from.
     */
    private int falg = 0;
    /**
     * Previously selected tab as a 1-based index (1..3), matching switcBg's argument rather than
     * falg. It starts at 1 because the first tab is selected on entry.
     */
    private int before = 1;

    /**
     * Holds the whole server response for all three tabs. It is replaced on every successful fetch
     * and mutated in place by the countdown.
     */
    private MyOrderBean bean;
    private String employeeId;
    private String staffOrderId;
    @Override
    public int setRootViewId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_div = (TextView) findViewById(R.id.tv_div);
        WindowManager wm = this.getWindowManager();
        div_with = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams p = tv_div.getLayoutParams();
        // Sizes the indicator to one tab width, so startPropertyAnim can move it by multiples of
        // div_with / 3.
        p.width = div_with / 3;
        tv_div.setLayoutParams(p);
        initGroup();
        initLv();
        // The loading view opened here is closed by either postData callback.
        showH5Loding();
        postData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refetches so an already open screen shows current orders when it is brought back with a
        // new intent.
        postData();
    }

    /**
     * Set true while at least one submitted order is still counting down. Only then does the
     * handler schedule the next tick.
     */
    private Boolean timeState = false;
    /**
     * Checked in the network callback so a response arriving after the screen closed does not
     * touch the adapter or restart the countdown.
     */
    private boolean destroyed = false;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        try {
            timeState = false;
            // Drops any pending tick so the countdown loop stops with the activity.
            handler.removeCallbacksAndMessages(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 is one countdown tick. Each submitted order's timeState drops by 1000 per 1000 ms
     * delay. For example, 2500 becomes 1500, then 500, and on the third tick -500 ≤ 0 triggers
     * postData, which stops the loop and reloads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    for (int i = 0; i < bean.getOrderInfo().getSubmitOrderList().size(); i++) {
                        MyOrderBean.OrderInfoBean.SubmitOrderListBean submitOrderListBean = bean.getOrderInfo().getSubmitOrderList().get(i);
                        Long timeState1 = submitOrderListBean.getTimeState() - 1000;
                        // Once any order expires, the loop returns at once and refetches. Orders
                        // later in the list are not decremented on that tick.
                        if (timeState1 <= 0) {
                            timeState = false;
                            postData();
                            return;
                        } else {
                            bean.getOrderInfo().getSubmitOrderList().get(i).setTimeState(timeState1);

                            timeState = true;
                        }
                    }

                    // With an empty submitted list the loop body never runs, so timeState stays
                    // false (postData reset it) and no further tick is scheduled.
                    if (timeState) {
                        adapter.notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1, 1000);
                        Log.v("--=--", "aaaaa");
                    }
                    break;
            }
        }
    };

    /**
     * Fetches all order lists for the current user, sending the app version and platform along
     * with the user id. On success it redraws the current tab and starts a fresh countdown.
     */
    private void postData() {
        try {
            timeState = false;
            // Cancels any running countdown before reloading. Otherwise an old tick could keep
            // decrementing a bean that is about to be replaced, or two tick chains could run at
            // once.
            handler.removeCallbacksAndMessages(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "android");
        String url = UrlConstants.SERVER_IP4 + UrlConstants.MY_ORDER_NEW_URL;
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                if (destroyed) {
                    return;
                }

                Log.d("===========", jsonString);
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, MyOrderBean.class);
                // Passes the current falg so the tab the user is on stays selected after a reload.
                adapter.onRefresh(bean, falg);

                // Starts the countdown one second after the data arrives. The first tick sets
                // timeState if there are submitted orders.
                handler.sendEmptyMessageDelayed(1, 1000);
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }

    private void initLv() {
        // An empty bean gives the adapter something to hold before the first response.
        bean = new MyOrderBean();
        lv = (ListView) findViewById(R.id.lv);
        adapter = new MyOrderAdapter(this, bean, falg);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The empty view is added to the ListView's parent hidden. setEmptyView then shows it only
        // while the adapter reports no rows.
        View emptyView = inflater.inflate(R.layout.view_empty, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
        tv.setText("您还没有订单哦");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(emptyView);
        lv.setEmptyView(emptyView);
    }

    @Override
    public void initTitle() {
        setTitle("我的订单");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            default:
                break;
        }
    }


    private void initGroup() {
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The default target, with falg, employeeId and staffOrderId as extras, is used for any
        // order whose type is not "health".
        Intent intent = new Intent(this, OrderDescAcitivy.class);
        employeeId = bean.getOrderInfo().getEmployeeId();
        if (falg == 0) {
            staffOrderId = bean.getOrderInfo().getSubmitOrderList().get(position).getOrderId();
            // If getType() returns null, equals throws. The catch then lets the click fall through
            // to the default detail screen instead of crashing.
            try {
                if (bean.getOrderInfo().getSubmitOrderList().get(position).getType().equals("health")) {
                    // Health orders on the submitted tab go to the cashier with the order's id,
                    // product, type and name, and skip the default extras.
                    intent = new Intent(this, HealthCashierActivity.class);
                    intent.putExtra("orderId", bean.getOrderInfo().getSubmitOrderList().get(position).getOrderId());
                    intent.putExtra("productId", bean.getOrderInfo().getSubmitOrderList().get(position).getProductId());
                    intent.putExtra("type", bean.getOrderInfo().getSubmitOrderList().get(position).getType());
                    intent.putExtra("orderName", bean.getOrderInfo().getSubmitOrderList().get(position).getOrderName());
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (falg == 1) {
            staffOrderId = bean.getOrderInfo().getRevokeOrderList().get(position).getOrderId();
            try {
                if (bean.getOrderInfo().getRevokeOrderList().get(position).getType().equals("health")) {
                    // Health orders on the revoked tab open the health detail screen with only the
                    // order id.
                    intent = new Intent(this, HealthOrderDescAcitivy.class);
                    intent.putExtra("orderId", bean.getOrderInfo().getRevokeOrderList().get(position).getOrderId());
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (falg == 2) {
            staffOrderId = bean.getOrderInfo().getCompleteList().get(position).getOrderId();

            try {
                if (bean.getOrderInfo().getCompleteList().get(position).getType().equals("health")) {
                    intent = new Intent(this, HealthOrderDescAcitivy.class);
                    intent.putExtra("orderId", bean.getOrderInfo().getCompleteList().get(position).getOrderId());
                    // The completed tab uses the same health detail screen but marks it with
                    // complete=true.
                    intent.putExtra("complete", true);
                    startActivity(intent);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached for non-health orders, or when the type check threw, on any tab.
        intent.putExtra("falg", falg);
        intent.putExtra("employeeId", employeeId);
        intent.putExtra("staffOrderId", staffOrderId);
        startActivity(intent);

    }

    /**
     * Highlights the text of tab index (1..3) and greys the other two. It then slides the bar from
     * the previous tab and records index as the new previous tab.
     */
    void switcBg(int index) {
        if (1 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_44aeff));
            rb_two.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            rb_three.setTextColor(getResources().getColor(R.color.color_bcbcbc));
        } else if (2 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            rb_two.setTextColor(getResources().getColor(R.color.color_44aeff));
            rb_three.setTextColor(getResources().getColor(R.color.color_bcbcbc));
        } else if (3 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            rb_two.setTextColor(getResources().getColor(R.color.color_bcbcbc));
            rb_three.setTextColor(getResources().getColor(R.color.color_44aeff));
        }
        // Must run before before is overwritten, because the animation needs the old position.
        startPropertyAnim(index, before);
        before = index;
    }

    /**
     * Maps each radio button to a 1-based index for switcBg and a 0-based falg for the adapter. It
     * redraws from the cached bean without a network call.
     */
    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (rb_one.getId() == checkedId) {
                switcBg(1);
                falg = 0;
                adapter.onRefresh(bean, falg);
            } else if (rb_two.getId() == checkedId) {
                switcBg(2);
                falg = 1;
                adapter.onRefresh(bean, falg);
            } else if (rb_three.getId() == checkedId) {
                switcBg(3);
                falg = 2;
                adapter.onRefresh(bean, falg);
            }
        }
    }

    /**
     * Slides the bar from tab before to tab i. Tab n sits at (n - 1) * (div_with / 3). Integer
     * division happens first, so a width of 1000 gives offsets 0, 333 and 666.
     */
    private void startPropertyAnim(int i, int before) {
        float pullTo = 0;
        float pullFrom = 0;
        // Re-selecting the same tab leaves the bar where it is and starts no animation.
        if (i != before) {
            if (i < before) {
                if (before == 2) {
                    pullTo = 0;
                    pullFrom = div_with / 3 * 1;
                }
                if (before == 3) {
                    pullTo = div_with / 3 * 1;
                    pullFrom = div_with / 3 * 2;
                    if (i == 1) {
                        pullTo = 0;
                        pullFrom = div_with / 3 * 2;
                    }
                }
            }
            if (i > before) {
                if (before == 1) {
                    pullTo = div_with / 3 * 1;
                    pullFrom = 0;
                    if (i == 3) {
                        pullTo = div_with / 3 * 2;
                        pullFrom = 0;
                    }
                }

                if (before == 2) {
                    pullTo = div_with / 3 * 2;
                    pullFrom = div_with / 3 * 1;
                }
            }

            Log.v("-mkg-", "translationX = " + pullFrom);
            Log.v("-mkg-", "translationToX = " + pullTo);
            // pullTo appears twice, so the animator's keyframes are evenly spaced and the bar
            // reaches its target in the first 250 ms of the 500 ms run, then holds.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_div, "translationX", pullFrom, pullTo, pullTo);
            animator.setDuration(500);
            animator.start();
        }
    }
}
