/*
 * Shows the detail page of an insurance product that is paid for with health beans instead of
 * money, split into three tabs that a radio group switches between. initView binds the views,
 * builds each tab's adapter and listener, and only then calls getData, because the request
 * callback writes into those views and adapters. The response fills the shared fields bean, state
 * and jkd_beans, which later gate the submit button, the dialogs and the links to the terms pages.
 * Submitting opens HealthToldActivity when the bean balance covers the product's cost. Sharing
 * posts for share data first and then hands it to umengShare, while tab changes recolour the
 * buttons and slide a one-third-width indicator.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.HealthToldActivity;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxDescOneAdapter2;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxDescOneNoMoneyAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxThreeAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.FindInsuranceByIdNewBean;
import com.calbelio.health.healthplatform.bean.GpListBean;
import com.calbelio.health.healthplatform.bean.TlListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BriefDialogTools;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * personal详情页面   不花钱 领保险的详情页面
 */
public class PersonBxDescNoMoneyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Purchase state from the response; setOnePageData treats 1 as the per-product limit reached
     * and 2 as the per-category limit reached, and both disable the submit button.
     */
    public int state;
    private TextView tv_submit_order_ok;  //提交订单

    private TextView tv_gsfled;
    private TextView tv_jkd_beans;  //多少健康豆
    private ScrollViewListView psersonal_sv_lv;
    private LinearLayout layout_ins_one, layout_ins_two;
    private LinearLayout layout_one, layout_two, layout_three;
    private TextView tv_mostCount;   //最多可购买数量
    private TextView tv_buyCount;   //已购买数量
    private ImageView iv_title; // 顶部图片
    private String id;   //传递的id
    private ScrollView sv_person;   //滚动条
    private RadioGroup rg_groups;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private BriefDialogTools brieDialog;

    private ScrollViewListView psersonal_sv_lv2;
    private TextView tv_ageScope;
    private TextView tv_deadline;
    private TextView list2title;


    private TextView tv_tbxz;  //投保须知
    private TextView tv_bxtk;  //保险条款
    private ListView lv_person_bx_desc_three;
    //适配器
    private PersonBxDescOneNoMoneyAdapter sLvAdapter;
    private PersonBxDescOneAdapter2 sLvAdapter2;
    private PersonBxThreeAdapter ivThreeAdapter;

    /**
     * The user's bean balance, taken from the top-level beans of the response; it is compared
     * against the product's cost, bean.getObject().getBeans().
     */
    private int jkd_beans;  //多少健康豆

    /**
     * Stays null until a request succeeds, so each click handler that reads it checks for null
     * first and otherwise does nothing.
     */
    private FindInsuranceByIdNewBean bean;
    private TextView tv_top_title; //顶部标题
    private ImageView tv_top_iv;   //顶部图片
    private TextView tv_look_more;  //查看投保须知
    private TextView tv_look_bxt_more;  //查看保险条款

    /**
     * These share fields are empty until getshareRecord fills them from the share response, just
     * before it calls for_share.
     */
    public String app_imgUrl;
    public String app_title;
    protected String app_targetUrl;
    public String app_description;

    private TextView tv_div;
    /**
     * Screen width in pixels, captured once in initView; the indicator is one third of it, and the
     * slide offsets are multiples of that third.
     */
    private int div_with = 0;

    private List<String> list = new ArrayList<String>();
    /**
     * The same list instance is handed to sLvAdapter2 at construction, and setOnePageData appends
     * the iiList names to it.
     */
    private List<String> list1 = new ArrayList<String>();

    @Override
    public int setRootViewId() {
        return R.layout.activity_person_bx_desc_no_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        tv_div = (TextView) findViewById(R.id.tv_div);
        WindowManager wm = this.getWindowManager();
        // Read before any tab switch, since startPropertyAnim derives every offset from this
        // width.
        div_with = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams p = tv_div.getLayoutParams();
        // Makes the indicator as wide as one tab; for example, a 1080-pixel screen gives an
        // indicator 360 pixels wide.
        p.width = div_with / 3;
        tv_div.setLayoutParams(p);


        tv_submit_order_ok = (TextView) findViewById(R.id.tv_submit_order_ok);
        tv_submit_order_ok.setOnClickListener(this);

        tv_gsfled = (TextView) findViewById(R.id.tv_gsfled);
        tv_jkd_beans = (TextView) findViewById(R.id.tv_jkd_beans);
        tv_mostCount = (TextView) findViewById(R.id.tv_mostCount);
        tv_buyCount = (TextView) findViewById(R.id.tv_buyCount);

        layout_ins_one = (LinearLayout) findViewById(R.id.layout_ins_one);
        layout_ins_two = (LinearLayout) findViewById(R.id.layout_ins_two);

        iv_title = (ImageView) findViewById(R.id.iv_title);

        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);

        sv_person = (ScrollView) findViewById(R.id.sv_person);


        // Used only by the warm-tips click, to show the product's wenXinTiShi text.
        brieDialog = new BriefDialogTools(this);

        findViewById(R.id.iv_beans).setOnClickListener(this);
        findViewById(R.id.layout_dialog).setOnClickListener(this);

        // The init calls must come before getData, because its callback uses tv_jkd_beans, the
        // adapters, tv_tbxz and the other views these methods bind.
        initData();
        initOnePage();
        initTwoPage();
        initThreePage();
        initGroup();
        getData();
    }


    private void initData() {
    }

    /**
     * 请求数据
     */
    private void getData() {
        // Product id passed in by the caller; it is kept in the field and sent as the id parameter
        // of the request.
        id = getIntent().getStringExtra("id");

        showH5Loding();
        Map<String, String> map = new HashMap<>();
        // The request carries the logged-in user's id from the application's userBean, so the
        // server can return this user's balance and purchase counts.
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("id", id);
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_FIND_INSURANCE_BY_ID_NO_MONEY_URL;
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                closeH5Loding();
                // Replaces the shared bean field, which every later click handler reads.
                bean = gson.fromJson(jsonString, FindInsuranceByIdNewBean.class);

                // A code of 0 means success; any other code only shows the server's message, and
                // the page stays unfilled.
                if (bean.getCode() == 0) {
                    //多少健康豆
                    tv_jkd_beans.setText(bean.getBeans() + "");
                    // jkd_beans and state must be set before setOnePageData runs below, because
                    // that method reads both to decide the button's state.
                    jkd_beans = bean.getBeans();
                    state = bean.getState();
                    // Replaces the placeholder title set in initTitle with the product name.
                    setTitle(bean.getObject().getName()); //设置保险名称

                    //顶部图片
                    ImageLoaderTool.load(PersonBxDescNoMoneyActivity.this,
                            iv_title, bean.getObject().getBigPath(),
                            R.drawable.bg_four_big, R.drawable.bg_four_big);

                    //pagerOne
                    tv_gsfled.setText(bean.getObject().getBeans() + "");   //花费健康豆

                    //pagerOne  数据
                    setOnePageData();

                    //投保须知
                    tv_tbxz.setText(bean.getObject().getNotify());
                    tv_bxtk.setText(bean.getObject().getItem());

                    List<TlListBean> mTlList = bean.getObject().getTlList();
                    // The third tab shows tlList, and onItemClick indexes this same list by the
                    // clicked position.
                    ivThreeAdapter.onRefresh(mTlList);

                } else {
                    Toast.makeText(PersonBxDescNoMoneyActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                // On failure only the loading view is closed; bean keeps its earlier value, which
                // is null on first load, so the buttons do nothing.
                closeH5Loding();
            }
        });
    }

    /**
     * Pageone
     * 第一个页面
     */
    private void initOnePage() {

        tv_top_title = (TextView) findViewById(R.id.tv_top_title); //顶部标题
        tv_top_iv = (ImageView) findViewById(R.id.tv_top_iv);   //顶部图片

        tv_ageScope = (TextView) findViewById(R.id.tv_ageScope);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);

        list2title = (TextView) findViewById(R.id.list2title);


        //第一个list的控制
        psersonal_sv_lv = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv);
        sLvAdapter = new PersonBxDescOneNoMoneyAdapter(this);
        psersonal_sv_lv.setAdapter(sLvAdapter);

        //第二个list的控制
        psersonal_sv_lv2 = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv2);
        sLvAdapter2 = new PersonBxDescOneAdapter2(this, list1);
        psersonal_sv_lv2.setAdapter(sLvAdapter2);
    }


    /**
     * Fills the first tab from bean and sets up the submit button, which can be disabled by a
     * purchase limit or marked when the balance is short.
     */
    private void setOnePageData() {
        if (null != bean) {
            //顶部的 图片 和  文字
            ImageLoaderTool.load(this, tv_top_iv, bean.getObject().getCompanyLogo(),
                    R.drawable.bg_four_big, R.drawable.bg_four_big);
            tv_top_title.setText("本保险由" + bean.getObject().getCompany() + "承保并负责理赔");

            list2title.setText(bean.getObject().getTitle());


            // Category limit reached: the limit panel replaces the normal one, and removing the
            // click listener stops onClick from ever seeing the submit button.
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

            // Product limit reached: the same disabling as above, but the texts use this product's
            // own counts, thisMostCount and thisBuyCount.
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

            // A short balance only changes the text and colour and keeps the listener, so tapping
            // still reaches onClick, which shows the beansNoOk dialog; if a limit has removed the
            // listener, nothing happens.
            if (jkd_beans < bean.getObject().getBeans()) {
                tv_submit_order_ok.setText("健康豆不足");
                tv_submit_order_ok.setBackgroundColor(getResources().getColor(R.color.color_bcbcbc));
            }


            // A deadline in days is shown in years when it divides evenly; for example, 730 shows
            // as 2 years ("2年期"), while 200 shows as "200天".
            if (bean.getObject().getDeadline() % 365 == 0) {
                tv_deadline.setText(bean.getObject().getDeadline() / 365 + "年期");
            } else {
                tv_deadline.setText(bean.getObject().getDeadline() + "天");
            }
            tv_ageScope.setText(bean.getObject().getAgeScope());
            //第一个
            List<GpListBean> gpList = bean.getObject().getGpList();
            sLvAdapter.onRefresh(gpList);

            //第二个
            for (int i = 0; i < bean.getObject().getIiList().size(); i++) {
                list1.add(bean.getObject().getIiList().get(i).getName());
            }
            sLvAdapter2.onRefresh(list1);
        }
    }

    /**
     * 第二页面
     */
    private void initTwoPage() {
        tv_tbxz = (TextView) findViewById(R.id.tv_tbxz);
        tv_bxtk = (TextView) findViewById(R.id.tv_bxtk);
        tv_look_more = (TextView) findViewById(R.id.tv_look_more);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on in
        // the next line.
        tv_look_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_look_more.getPaint().setAntiAlias(true);

        tv_look_more.setOnClickListener(this);

        tv_look_bxt_more = (TextView) findViewById(R.id.tv_look_bxt_more);
        tv_look_bxt_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_look_bxt_more.getPaint().setAntiAlias(true);

        tv_look_bxt_more.setOnClickListener(this);
    }

    /**
     * 第三个页面
     */
    private void initThreePage() {

        lv_person_bx_desc_three = (ListView) findViewById(R.id.lv_person_bx_desc_three);
        ivThreeAdapter = new PersonBxThreeAdapter(this);
        lv_person_bx_desc_three.setAdapter(ivThreeAdapter);

        // Taps on an item are handled by onItemClick, which opens the detail page of the tapped
        // related product.
        lv_person_bx_desc_three.setOnItemClickListener(this);
    }


    private void initGroup() {
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);

        OnCheckedChangeListenerImp imp = new OnCheckedChangeListenerImp();
        rg_groups.setOnCheckedChangeListener(imp);
    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(this, PersonBxDescActivity.class);
        // The id is sent as a string, to match how getData reads the "id" extra; it assumes that
        // bean has loaded, because the list is empty until then.
        intent.putExtra("id", bean.getObject().getTlList().get(position).getId() + "");
        startActivity(intent);

    }

    /**
     * Index 1 to 3 marks the active tab in blue and the others in grey; any other value leaves the
     * colours as they are but still runs the animation and updates before.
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

        // Called with the previous index before it is overwritten, so the animation knows where
        // the indicator starts.
        startPropertyAnim(index, before);

        before = index;

    }


    private void startPropertyAnim(int index, int before) {

        float translationX = 0;
        float translationToX = 0;

        // Picking the tab that is already active skips the animation completely.
        if (index != before) {
            if (index < before) {
                if (before == 2) {
                    // The offsets use integer division before the multiply; for example, a width
                    // of 1000 gives steps of 333 and 666, and going from tab 3 to tab 1 slides
                    // from 666 to 0.
                    translationX = div_with / 3 * 1;
                    translationToX = 0;
                }
                if (before == 3) {
                    translationX = div_with / 3 * 2;
                    translationToX = div_with / 3 * 1;
                    if (index == 1) {
                        translationX = div_with / 3 * 2;
                        translationToX = 0;
                    }
                }
            }
            if (index > before) {
                if (before == 1) {
                    translationX = 0;
                    translationToX = div_with / 3 * 1;
                    if (index == 3) {
                        translationX = 0;
                        translationToX = div_with / 3 * 2;
                    }

                }
                if (before == 2) {
                    translationX = div_with / 3 * 1;
                    translationToX = div_with / 3 * 2;
                }
            }

            Log.v("-mkg-", "translationX = " + translationX);
            Log.v("-mkg-", "translationToX = " + translationToX);
            ObjectAnimator animator = ObjectAnimator.ofFloat(tv_div,
                    "translationX", translationX, translationToX, translationToX);
            animator.setDuration(500);
            animator.start();
        }

    }

    /**
     * Index of the tab shown last, starting at 1 to match the first tab, which is visible when the
     * page opens.
     */
    private int before = 1;

    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Each branch shows exactly one of the three layouts and hides the other two, in step
            // with switcBg.
            if (rb_one.getId() == checkedId) {
                switcBg(1);
                layout_one.setVisibility(View.VISIBLE);
                layout_two.setVisibility(View.GONE);
                layout_three.setVisibility(View.GONE);
            } else if (rb_two.getId() == checkedId) {
                switcBg(2);
                layout_one.setVisibility(View.GONE);
                layout_two.setVisibility(View.VISIBLE);
                layout_three.setVisibility(View.GONE);
            } else if (rb_three.getId() == checkedId) {
                switcBg(3);
                layout_one.setVisibility(View.GONE);
                layout_two.setVisibility(View.GONE);
                layout_three.setVisibility(View.VISIBLE);
            }

            //每次切换都置顶
            iv_title.setFocusable(true);
            iv_title.setFocusableInTouchMode(true);
            iv_title.requestFocus();
        }
    }

    @Override
    public void initTitle() {
        // This is a placeholder until getData sets the product name as the title.
        setTitle("个人保险具体页面");
        setLeftIvClick("返回");
        setRightIvClick(R.drawable.icon_share_black);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, before this switch handles the ids of this page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_beans:
                dialogShowFinish();
                break;
            case R.id.tv_submit_order_ok:  //提交保险的事件
                if (null != bean) {
                    // The balance is checked again here, because a short balance leaves the button
                    // clickable.
                    if (jkd_beans < bean.getObject().getBeans()) {
                        beansNoOk();
                    } else {
                        Intent intent = new Intent(this, HealthToldActivity.class);

                        // The whole response bean is passed on, so the next screen can read the
                        // product without another request.
                        intent.putExtra("object", bean);
                        // Both flags come back as strings. If either fails to parse, the flags
                        // after it are skipped, and the next screens take the step as needed.
                        try {
                            intent.putExtra("ageScope", bean.getObject().getAgeScope());
                            intent.putExtra("isNeedApplicantUser", Integer.parseInt(bean.getObject().getIsNeedApplicantUser()));
                            intent.putExtra("isNeedhealthNotify", Integer.parseInt(bean.getObject().getIsNeedhealthNotify()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    }
                }

                break;
            case R.id.left_iv_click:
                finish();

                break;
            case R.id.right_iv_click:
                // Sharing needs share data from the server first; for_share runs only after that
                // data arrives.
                getshareRecord();

                break;
            case R.id.tv_look_more:  //查看投保须知
                if (null != bean) {
                    Intent intent = new Intent(this, H5Activity.class);
                    // The terms pages open in H5Activity, using the path the response gives for
                    // each document.
                    intent.putExtra("productDesc", bean.getObject().getNotifyPath());
                    intent.putExtra("title", "投保须知");
                    startActivity(intent);
                }
                break;
            case R.id.tv_look_bxt_more: //查看保险条款
                if (null != bean) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("productDesc", bean.getObject().getItemPath());
                    intent.putExtra("title", "保险条款");
                    startActivity(intent);
                }
                break;
            case R.id.layout_dialog:  //温馨提示
                if (null != bean) {
                    // An empty or null tip shows a fixed "no content" message instead.
                    if (TextUtils.isEmpty(bean.getObject().getWenXinTiShi())) {
                        brieDialog.showHeadDialog("暂无相关内容");
                    } else {
                        brieDialog.showHeadDialog(bean.getObject().getWenXinTiShi());
                    }
                }
                break;
            default:
                break;
        }
    }

    public void dialogShowFinish() {

        // The dialog only informs the user; both callbacks are empty, so closing it has no other
        // effect.
        new DialogTools(PersonBxDescNoMoneyActivity.this, "", "每日使用健步行，领取健康豆", "我知道了") {
            @Override
            public void dialoConfirm() {

            }

            @Override
            public void dialoCancel() {

            }
        };
    }


    /**
     * 健康豆不足时候的弹出框
     */
    private void beansNoOk() {

        // The confirm button opens MainActivity with beansNoOk set to true; cancel does nothing.
        new DialogTools(PersonBxDescNoMoneyActivity.this, "健康豆不足", "健康豆余额不足，走路就能赚健康豆~", "去赚健康豆", "我知道了") {

            @Override
            public void dialoConfirm() {
                Intent intent = new Intent(PersonBxDescNoMoneyActivity.this, MainActivity.class);

                intent.putExtra("beansNoOk", true);
                PersonBxDescNoMoneyActivity.this.startActivity(intent);
            }

            @Override
            public void dialoCancel() {

            }
        };
    }


    public void for_share() {
        // Uses the four fields that getshareRecord set just before it called this method.
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    private void getshareRecord() { //保单分享
        showloadDialog();
        String path = UrlConstants.SERVER_IP1
                + UrlConstants.SHARE_SHARE_INSURANCE_URL;
        Map<String, String> map = new HashMap<String, String>();
        // If bean or its object is not loaded, the exception is caught and the request is still
        // sent, but without an id.
        try {
            map.put("id", bean.getObject().getId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        HttpUtil.requestPost(path, map, new RequestListenter() {
            private String message;
            private String code;

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                closeloadDialog();
                Gson gson = new Gson();
                // This local bean hides the product field; here the code is a string and is
                // compared to "0", while getData compares an int code to 0.
                CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);
                code = bean.getCode();
                message = bean.getMessage();
                if (code.equals("0")) {
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_targetUrl = bean.getShare().getFileUrl();
                    app_imgUrl = bean.getShare().getImgUrl();
                    for_share();
                } else {
                    Toast.makeText(PersonBxDescNoMoneyActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
