/*
 * Shows one insurance product, fetched by the id passed in the intent, and lets the user buy it
 * with health beans ("健康豆") or share it. initView(Bundle) reads the intent extras, binds the views
 * and two list adapters, then getData sends a GET request. Its callback stores the parsed product
 * in bean, fills the text fields and both lists, and finally calls initAutoL to add one underlined
 * link per gpList entry. The click handlers and the share request all read that same bean, so they
 * only act once the request has succeeded. The purchase button is disabled for states 1 and 2, and
 * it leads to a shortage dialog when the bean balance is below the price.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.PersonalInsurancePlanSLvAdapter;
import com.calbelio.health.healthplatform.adapter.PersonalInsurancePlanSLvAdapter2;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.FindInsuranceByIdBean;
import com.calbelio.health.healthplatform.bean.FindInsuranceByIdNewBean;
import com.calbelio.health.healthplatform.bean.GpListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;
import com.calbelio.health.healthplatform.view.FixGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInsurancesendActivity extends BaseActivity {
    private FixGridLayout layout_container;
    private ScrollViewListView psersonal_sv_lv;
    private ScrollViewListView psersonal_sv_lv2;
    private PersonalInsurancePlanSLvAdapter sLvAdapter;
    private PersonalInsurancePlanSLvAdapter2 sLvAdapter2;
    /**
     * The same list instance is handed to sLvAdapter and later filled from gpList, so the adapter
     * and the activity share it.
     */
    private List<GpListBean> list = new ArrayList<>();
    /**
     * Holds only the names of the iiList entries, in server order, for the second list's adapter,
     * which receives this same instance.
     */
    private List<String> list1 = new ArrayList<>();
    private TextView tv_yout_know;
    private ImageView iv_big;
    private TextView tv_submit_order_ok;
    /**
     * Read once from the intent; getData compares it with 1 and 2 to decide whether buying is
     * closed.
     */
    public int state;
    private String id = "";
    private TextView tv_deadline, tv_ageScope, tv_gsfled, list2title, tv_mostCount, tv_buyCount, tv_jkd_beans;
    /**
     * Bean balance passed in by the caller, 0 when the extra is absent; compared with the product
     * price in getData and again on submit.
     */
    private int jkd_beans;
    private LinearLayout layout_ins_one, layout_ins_two;
    /**
     * Link titles for initAutoL, one per gpList entry at the same index.
     */
    private List<String> pathTitles = new ArrayList<>();
    /**
     * Null until getData's callback parses a response; the click handlers check it before use.
     */
    private FindInsuranceByIdBean bean;
    private String maintitle;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_personal_insurancesend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_beans).setOnClickListener(this);
        //接收jkd_beansId
        jkd_beans = getIntent().getIntExtra("jkd_beans", 0);
        //接收保险Id
        id = getIntent().getStringExtra("id");
        //0 初始状态,1投保完成状态,2当前条目的险种购买完
        state = getIntent().getIntExtra("state", 0);
        // Views must be bound before getData, because its callback writes into them.
        initView();
        //网络请求
        getData();
    }

    /**
     * 控件初始化
     */
    private void initView() {

        layout_ins_one = (LinearLayout) findViewById(R.id.layout_ins_one);
        layout_ins_two = (LinearLayout) findViewById(R.id.layout_ins_two);
        iv_big = (ImageView) findViewById(R.id.iv_big);
        tv_jkd_beans = (TextView) findViewById(R.id.tv_jkd_beans);
        //数据
        tv_jkd_beans.setText(jkd_beans + "");
        tv_mostCount = (TextView) findViewById(R.id.tv_mostCount);
        tv_buyCount = (TextView) findViewById(R.id.tv_buyCount);
        list2title = (TextView) findViewById(R.id.list2title);
        tv_gsfled = (TextView) findViewById(R.id.tv_gsfled);
        tv_ageScope = (TextView) findViewById(R.id.tv_ageScope);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        //提交
        tv_submit_order_ok = (TextView) findViewById(R.id.tv_submit_order_ok);
        // This listener is removed again in getData when state is 1 or 2.
        tv_submit_order_ok.setOnClickListener(this);
        //接收上一个页面传过来的标题
        intent = getIntent();
        maintitle = intent.getStringExtra("title");
        setTitle(maintitle);
        //初始化lv
        psersonal_sv_lv = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv);
        // The adapter is built over the still-empty list and refreshed once the response arrives.
        sLvAdapter = new PersonalInsurancePlanSLvAdapter(this, list, this);
        psersonal_sv_lv.setAdapter(sLvAdapter);
        psersonal_sv_lv2 = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv2);
        sLvAdapter2 = new PersonalInsurancePlanSLvAdapter2(this, list1, this);
        psersonal_sv_lv2.setAdapter(sLvAdapter2);
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Both onSuccess, on every branch that completes, and onFailure close this dialog.
        showloadDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Sends the signed-in user's id along with the product id, so the response can carry this
        // user's purchase counts.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_IN_SURANCE_BY_ID;
        HttpUtil.requestGet(url, map, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {
                Log.v("json", jsonString);
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, FindInsuranceByIdBean.class);
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        // State 2 means the product type's cap is reached. It shows the type-wide
                        // mostCount and buyCount, swaps the info panel for the limit panel, and
                        // unhooks and greys the submit button so taps do nothing.
                        if (2 == state) {
                            int mostCount = bean.getObject().getMostCount();
                            int muyCount = bean.getObject().getBuyCount();
                            layout_ins_one.setVisibility(View.GONE);
                            layout_ins_two.setVisibility(View.VISIBLE);
                            tv_mostCount.setText("此险种仅限购买" + mostCount + "种");
                            tv_buyCount.setText("您已经购买了" + muyCount + "种");
                            tv_submit_order_ok.setOnClickListener(null);
                            tv_submit_order_ok.setBackgroundColor(getResources().getColor(R.color.color_bcbcbc));
                        }
                        // State 1 means the per-item cap is reached. It is handled like state 2
                        // but uses thisMostCount and thisBuyCount, counted in copies ("份") of this
                        // named cover.
                        if (1 == state) {
                            int thisMostCount = bean.getObject().getThisMostCount();
                            int thisBuyCount = bean.getObject().getThisBuyCount();
                            layout_ins_one.setVisibility(View.GONE);
                            layout_ins_two.setVisibility(View.VISIBLE);
                            tv_mostCount.setText(bean.getObject().getName() + "保障最多购买" + thisMostCount + "份");
                            tv_buyCount.setText("您已经购买了" + thisBuyCount + "份");
                            tv_submit_order_ok.setOnClickListener(null);
                            tv_submit_order_ok.setBackgroundColor(getResources().getColor(R.color.color_bcbcbc));
                        }
                        //判断健康豆不足,并修改状态
                        if (jkd_beans < bean.getObject().getBeans()) {
                            tv_submit_order_ok.setText("健康豆不足");
                            tv_submit_order_ok.setBackgroundColor(getResources().getColor(R.color.color_bcbcbc));
                        }
                        //期限
                        if (bean.getObject().getDeadline() % 365 == 0) {
                            tv_deadline.setText((bean.getObject().getDeadline() / 365) + "年期");
                        } else {
                            tv_deadline.setText(bean.getObject().getDeadline() + "天");
                        }
                        //年龄范围
                        tv_ageScope.setText(bean.getObject().getAgeScope());
                        //所需健康豆
                        tv_gsfled.setText(bean.getObject().getBeans() + "");
                        //保险期和保障title
                        list2title.setText(bean.getObject().getTitle());
                        //上部图片
                        String big_url = bean.getObject().getBigPath();
                        if (!big_url.isEmpty()) {
                            ImageLoaderTool.load(PersonalInsurancesendActivity.this, iv_big, big_url
                                    , R.drawable.big_smile_image, R.drawable.big_smile_image);
                        }
                        //上一个lv数据
                        list.addAll(bean.getObject().getGpList());
                        sLvAdapter.onRefresh(list);
                        //下一个lv数据
                        for (int i = 0; i < bean.getObject().getIiList().size(); i++) {
                            // On an empty list1, add(i, ...) inserts at the end, so the names keep
                            // server order.
                            list1.add(i, bean.getObject().getIiList().get(i).getName());
                        }
                        sLvAdapter2.onRefresh(list1);
                        //动态加载子textview
                        initAutoL();
                    } else {
                        Toast.makeText(PersonalInsurancesendActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PersonalInsurancesendActivity.this, "bean = null", Toast.LENGTH_SHORT).show();
                }
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(PersonalInsurancesendActivity.this, response, Toast.LENGTH_SHORT).show();
                closeloadDialog();
            }
        });
    }


    /**
     * 动态加载子textview控件
     */
    private void initAutoL() {

        //投保须知
        tv_yout_know = (TextView) findViewById(R.id.tv_you_know);
        // setFlags replaces all paint flags with the underline flag alone.
        tv_yout_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_yout_know.setOnClickListener(this);
        layout_container = (FixGridLayout) findViewById(R.id.layout_container);
        for (int i = 0; i < bean.getObject().getGpList().size(); i++) {
            pathTitles.add(i, bean.getObject().getGpList().get(i).getPathTitle());
        }
        float density = this.getResources().getDisplayMetrics().density;//得到像素密度
        // Each title gets its own inflated view_textview whose tv_color child shows the title; the
        // views are appended to layout_container in list order.
        for (int i = 0; i < pathTitles.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_textview, null);
            TextView tv_note = (TextView) view.findViewById(R.id.tv_color);
            tv_note.setText(pathTitles.get(i));
            tv_note.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            // Copy of the loop index for the listener, which later looks up the gpList entry at
            // that position and opens its path in H5Activity under the product name.
            final int finalI = i;
            tv_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonalInsurancesendActivity.this, H5Activity.class);
                    intent.putExtra("productDesc", "" + bean.getObject().getGpList().get(finalI).getPath());
                    intent.putExtra("title", bean.getObject().getName());
                    startActivity(intent);
                }
            });
            layout_container.addView(view);
        }
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setRightIvClick(R.drawable.icon_share);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch below only adds this screen's
        // actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_beans:
                dialogShowFinish();
                break;
            case R.id.left_iv_click://返回
                finish();
                break;
            case R.id.tv_you_know://投保须知
                // Before the response arrives there is no notice path to open, so the tap is
                // ignored.
                if (bean != null && bean.getObject() != null) {
                    Intent intent = new Intent(PersonalInsurancesendActivity.this, H5Activity.class);
                    intent.putExtra("productDesc", bean.getObject().getNotifyPath());
                    intent.putExtra("title", "投保须知");
                    startActivity(intent);
                }
                break;
            case R.id.tv_submit_order_ok://提交
                //数据未加载成功时不处理
                if (bean == null || bean.getObject() == null) {
                    break;
                }
                //判断健康豆数量
                if (jkd_beans < bean.getObject().getBeans()) {
                    beansNoOk();
                } else {
                    Intent intent = new Intent(PersonalInsurancesendActivity.this, HealthToldActivity.class);
                    // Exceptions while building the extras are printed and swallowed, so
                    // HealthToldActivity still starts with whatever extras were added before the
                    // failure.
                    try {
                        intent.putExtra("ageScope", bean.getObject().getAgeScope());
                        intent.putExtra("isNeedApplicantUser", bean.getObject().getIsNeedApplicantUser());
                        intent.putExtra("isNeedVerifyMobile", bean.getObject().getIsNeedVerifyMobile());
                        intent.putExtra("isNeedhealthNotify", bean.getObject().getIsNeedhealthNotify());
                        // The forms after the health notice read the product as FindInsuranceByIdNewBean.
                        intent.putExtra("object", new Gson().fromJson(new Gson().toJson(bean), FindInsuranceByIdNewBean.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
                break;
            case R.id.right_iv_click://分享
                getshareRecord();
                break;
        }
    }

    //健康豆不足去赚健康豆
    private void beansNoOk() {
        // Two-button dialog: confirm opens MainActivity with beansNoOk set to true, and cancel
        // does nothing.
        new DialogTools(PersonalInsurancesendActivity.this, "健康豆不足", "健康豆余额不足，走路就能赚健康豆~",
                "去赚健康豆", "我知道了") {
            @Override
            public void dialoConfirm() {
                Intent intent = new Intent(PersonalInsurancesendActivity.this, MainActivity.class);
                intent.putExtra("beansNoOk", true);
                startActivity(intent);
            }

            @Override
            public void dialoCancel() {

            }
        };
    }

    /**
     * 友盟分享
     */

    public String app_title;
    /**
     * These share fields are filled by getshareRecord's callback and read by for_share.
     */
    public String app_description;
    protected String app_targetUrl;
    // 分享的图片;
    public String app_imgUrl;

    public void for_share() {
        // Passes the current app_* values to the inherited umengShare; getshareRecord calls it
        // only after filling them.
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    // 获取分享记录
    private void getshareRecord() {
        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_INSURANCE_URL;
        Map<String, String> map = new HashMap<>();
        // When bean or its object is still null, the exception is caught and the request is sent
        // without an id.
        try {
            map.put("id", bean.getObject().getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        HttpUtil.requestPost(path, map,
                new RequestListenter() {

                    String code;
                    String message;

                    @Override
                    public void onSuccess(String jsonString) {
                        Log.d("======jsonlist", jsonString);
                        // Closed before parsing, so the dialog is gone even when the branch below
                        // only shows a toast.
                        closeloadDialog();

                        Gson gson = new Gson();
                        // This local bean shadows the activity's bean field inside the callback.
                        CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);

                        code = bean.getCode();
                        message = bean.getMessage();

                        // The code is a string here, unlike the int code in getData; "0" means the
                        // share data is present.
                        if (code.equals("0")) {
                            app_title = bean.getShare().getTitle();
                            app_description = bean.getShare().getDesc();
                            app_targetUrl = bean.getShare().getFileUrl();
                            app_imgUrl = bean.getShare().getImgUrl();
                            //分享
                            for_share();
                        } else {
                            Toast.makeText(PersonalInsurancesendActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String response) {
                        // A failure only closes the dialog; no message is shown.
                        closeloadDialog();
                    }
                });
    }

    /**
     * 解释健康豆
     */
    public void dialogShowFinish() {
        // One-button notice explaining how beans are earned; both callbacks are empty, so the
        // dialog only informs.
        new DialogTools(PersonalInsurancesendActivity.this, "", "每日使用健步行，领取健康豆", "我知道了") {

            @Override
            public void dialoConfirm() {
            }

            @Override
            public void dialoCancel() {
            }
        };
    }
}
