/*
 * Shows the details of one insurance order whose id arrives as the "orderId" intent extra.
 * initView builds a ListView with a header holding the policy fields and a footer holding the
 * notice link and a grid of clause links. It then calls getData, which fetches the order with an
 * HTTP GET and parses it with Gson into bean. Every view update happens in that callback, so until
 * it succeeds bean is null and the click handlers do nothing. The order's insurance state chooses
 * which status panel shows. The insurance "way" decides whether the next button opens a report
 * form or offers a phone call.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.GxPolicyDescAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GxPlicyDescBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.view.FixGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：保险订单详情页面
 */
public class GxPolicyDescActivity extends BaseActivity {
    // 联系客服电话
    private String Tel = "4000000000";

    /**
     * The three status panels live in the activity layout; initState shows exactly one of them for
     * states 0, 1 and 2.
     */
    private LinearLayout layout_ing; // 状态进行中
    private LinearLayout layout_wait;// 状态待定
    private LinearLayout layout_end; // 状态失效
    private LinearLayout layout_tbr; // 投保人
    private TextView tv_next; // 下一步
    private TextView tv_bd_num; // 保单编号
    private TextView tv_bd_name; // 保单名称
    private TextView tv_bd_data; // 保单有效期
    private TextView tv_bd_money; // 多少健康豆
    private TextView tv_bxr; // 投保人
    private TextView tv_b_bxr; // 被保险人
    private ListView lv;
    private GxPolicyDescAdapter sLvAdapter;
    /**
     * Null until a response parses. Every click case checks it, and initAutoL and the footer links
     * read through it.
     */
    private GxPlicyDescBean bean;

    // 投保须知
    private TextView tv_yout_know;

    private FixGridLayout layout_container;

    @Override
    public int setRootViewId() {
        return R.layout.activity_gx_policy_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initLv must run before getData, because the response callback writes into header and
        // footer views that initLv creates.
        initLv();
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        getData();
    }

    private List<String> list = new ArrayList<>();

    private void initLv() {
        list.add("航空意外");

        lv = (ListView) findViewById(R.id.lv);
        // bean is still null here, so the adapter starts without data and only receives the order
        // later through onRefresh.
        sLvAdapter = new GxPolicyDescAdapter(GxPolicyDescActivity.this, bean, GxPolicyDescActivity.this);
        lv.setAdapter(sLvAdapter);
        final View header = LayoutInflater.from(GxPolicyDescActivity.this).inflate(R.layout.view_gx_policy_desc_top, null);
        // Header and footer are inflated without a parent, so their child views have to be looked
        // up on the header and footer objects, not with the activity's findViewById.
        lv.addHeaderView(header);

        /**
         * 绑定控件
         */
        layout_ing = (LinearLayout) findViewById(R.id.layout_ing);
        // These two panels are looked up on the activity root, like layout_ing, not on the header.
        layout_wait = (LinearLayout) findViewById(R.id.layout_waiting);
        layout_end = (LinearLayout) findViewById(R.id.layout_over);
        // The applicant row is hidden after loading when the product does not need an applicant.
        layout_tbr = (LinearLayout) header.findViewById(R.id.layout_tbr);

        tv_bd_num = (TextView) header.findViewById(R.id.tv_bd_num);
        tv_bd_name = (TextView) header.findViewById(R.id.tv_bd_name);
        tv_bd_data = (TextView) header.findViewById(R.id.tv_bd_data);
        tv_bd_money = (TextView) header.findViewById(R.id.tv_bd_money);
        tv_bxr = (TextView) header.findViewById(R.id.tv_bxr);
        tv_b_bxr = (TextView) header.findViewById(R.id.tv_b_bxr);
        tv_bxr.setOnClickListener(this);
        tv_b_bxr.setOnClickListener(this);

        // 底部布局
        View footer = LayoutInflater.from(GxPolicyDescActivity.this).inflate(R.layout.view_gx_policy_desc_foot, null);
        lv.addFooterView(footer);

        /**
         * 投保须知
         */
        tv_yout_know = (TextView) footer.findViewById(R.id.tv_you_know);
        // The underline makes the notice text read as a link; it opens the product's notice page
        // in H5Activity.
        tv_yout_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yout_know.setOnClickListener(this);

        // 动态
        layout_container = (FixGridLayout) footer.findViewById(R.id.layout_container);
    }

    /**
     * 状态  layout_ing layout_wait layout_end
     * 保单状态：0：待回调，1：成功，2：失效
     */
    private void initState(int i) {
        // States other than 0, 1 and 2 leave every panel and the next button as the layout defines
        // them.
        if (0 == i) { //待
            layout_ing.setVisibility(View.GONE);
            layout_wait.setVisibility(View.VISIBLE);
            layout_end.setVisibility(View.GONE);

            // The next button stays visible only for state 1, so a report or call is offered only
            // for a successful policy.
            tv_next.setVisibility(View.GONE);

        } else if (1 == i) { //进行中
            layout_ing.setVisibility(View.VISIBLE);
            layout_wait.setVisibility(View.GONE);
            layout_end.setVisibility(View.GONE);

        } else if (2 == i) { //失效
            layout_ing.setVisibility(View.GONE);
            layout_wait.setVisibility(View.GONE);
            layout_end.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.GONE);

        }
    }


    @Override
    public void initTitle() {
        setTitle("保单详情");
        setLeftIvClick("返回");
    }

    //***************************************************************
    // 监听函数
    //****************************************************************
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.tv_next:
                if (bean != null) {
                    // The policy number is taken from the displayed text. If the order number was
                    // empty this is the placeholder "待处理", not a real number.
                    if (1 == bean.getInsurance().getWay()) {
                        Intent intent = new Intent(GxPolicyDescActivity.this, ReportEditActivity.class);
                        intent.putExtra("policyNo", tv_bd_num.getText().toString());
                        intent.putExtra("insuredName", bean.getInsuranceUser().getName());
                        intent.putExtra("certificateNo", bean.getInsuranceUser().getCardNo());
                        intent.putExtra("certificateTypeDisp", bean.getInsuranceUser().getCardType());
                        startActivity(intent);
                    }
                    // Way 0 offers a phone call instead; any other way value makes the button do
                    // nothing.
                    if (bean.getInsurance().getWay() == 0) {
                        dialogShowcall(Tel);
                    }
                }
                break;
            case R.id.tv_bxr:
                if (bean != null) {
                    Intent intent = new Intent(GxPolicyDescActivity.this, TbrMessageTextActivity.class);
                    intent.putExtra("appUser", bean.getApplicantUser());
                    startActivity(intent);
                }
                break;
            case R.id.tv_b_bxr:
                if (bean != null) {
                    Intent intent1 = new Intent(GxPolicyDescActivity.this, BTbrMessageTextActivity.class);
                    intent1.putExtra("insuranceUser", bean.getInsuranceUser());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_you_know:
                if (bean != null) {
                    Intent intentknow = new Intent(GxPolicyDescActivity.this, H5Activity.class);
                    intentknow.putExtra("productDesc", bean.getInsurance().getNotifyPath());
                    intentknow.putExtra("title", "投保须知");
                    startActivity(intentknow);
                }
                break;
        }
    }


    /**
     * The confirm action builds a "tel:" URI from the number. ACTION_CALL dials straight away
     * instead of opening the dialer, which Android only allows when the app holds the CALL_PHONE
     * permission.
     */
    private void dialogShowcall(final String phonenumber) {
        new DialogTools(GxPolicyDescActivity.this, "", "确定要拨打电话" + phonenumber + "吗？", "确定", "取消") {
            @Override
            public void dialoConfirm() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phonenumber));
                startActivity(intent);
            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    /**
     * 根据订单id获取保单详情
     */
    private void getData() {
        Map<String, String> maps = new HashMap<>();
        // A missing extra defaults to 0 and is sent as the text "0". For example, orderId 57
        // becomes the query value "57".
        int orderId = getIntent().getIntExtra("orderId",0);
        maps.put("id", orderId + "");
        String url = UrlConstants.SERVER_IP1 + UrlConstants.INSURAN_ORDER_BY_ID_URL;
        // The loading dialog is closed in both the success path and the failure path of the
        // callback.
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                // Gson yields null, for example for an empty body, and that case falls through to
                // the "bean == null" toast.
                bean = gson.fromJson(jsonString, GxPlicyDescBean.class);
                if (bean != null) {
                    // Only code 0 fills the page; any other code shows the server's message, and
                    // the views keep their layout text.
                    if (bean.getCode() == 0) {
                        tv_bd_num.setText(bean.getInsuranceOrder().getInsuranceOrderNO());
                        // An order without a number yet shows "待处理" instead of an empty field.
                        if (tv_bd_num.getText().toString().isEmpty()) {
                            tv_bd_num.setText("待处理");
                        }
                        //保单名称
                        tv_bd_name.setText(bean.getInsurance().getName());
                        //保险生效结束时间
                        tv_bd_data.setText(bean.getInsuranceOrder().getStartDate() + "至" + bean.getInsuranceOrder().getEndDate());
                        // For a pending order (state 0) the date range is replaced, because start
                        // and end dates do not apply yet.
                        if (bean.getInsuranceOrder().getInsuranceState() == 0) {
                            tv_bd_data.setText("待处理，每月统一承保两次");
                        }
                        //健康豆的数量
                        tv_bd_money.setText(bean.getInsurance().getBeans() + "健康豆");

                        // This gives the list adapter the parsed order, which it did not have at
                        // construction.
                        sLvAdapter.onRefresh(bean);
                        // A value of 0 means the product has no separate applicant, so the whole
                        // applicant row is hidden; any other value shows the applicant's name.
                        if (bean.getInsurance().getIsNeedApplicantUser() == 0) {
                            layout_tbr.setVisibility(View.GONE);
                        } else {
                            tv_bxr.setText(bean.getApplicantUser().getName());
                        }
                        //被保险人信息
                        tv_b_bxr.setText(bean.getInsuranceUser().getName());
                        //保单状态：0：待回调，1：成功，2：失效
                        initState(bean.getInsuranceOrder().getInsuranceState());

                        // The clause links are built only after a successful response, because
                        // they come from the bean's gp list.
                        initAutoL();
                    } else {
                        Toast.makeText(GxPolicyDescActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GxPolicyDescActivity.this, "bean == null", Toast.LENGTH_SHORT).show();
                }
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                // On failure only the dialog closes. bean stays null, so the page shows no data
                // and its clicks do nothing.
                closeloadDialog();
            }
        });
    }

    //动态数组
    private List<String> strAutoL = new ArrayList<>();

    /**
     * Copies each clause title into strAutoL and inflates one underlined TextView per title into
     * the footer's FixGridLayout. The position in strAutoL matches the position in bean's gp list,
     * which lets each click look up its clause by index.
     */
    private void initAutoL() {
        for (int i = 0; i < bean.getGpList().size(); i++) {
            // The list starts empty and i rises from 0, so inserting at index i is the same as
            // appending.
            strAutoL.add(i, bean.getGpList().get(i).getPathTitle());
        }
        float density = getResources().getDisplayMetrics().density;

        for (int i = 0; i < strAutoL.size(); i++) {
            View view = LayoutInflater.from(GxPolicyDescActivity.this).inflate(R.layout.view_textview, null);
            TextView tv_note = (TextView) view.findViewById(R.id.tv_color);
            tv_note.setText(strAutoL.get(i));
            tv_note.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The anonymous listener needs an effectively final copy of the loop index, which it
            // uses to fetch the clause's path and title when clicked.
            final int finalI = i;
            tv_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentknow = new Intent(GxPolicyDescActivity.this, H5Activity.class);
                    //条款路径
                    intentknow.putExtra("productDesc", bean.getGpList().get(finalI).getPath() + "");
                    intentknow.putExtra("title", bean.getGpList().get(finalI).getPathTitle());
                    startActivity(intentknow);
                }
            });
            layout_container.addView(view);
        }
    }

}
