/*
 * Shows one insurance product's detail screen. initView binds the views, sets up three tabbed
 * sections and the tab radio group, then fetches the product by the "id" intent extra. The JSON
 * reply fills the header, the first tab's coverage lists, the second tab's notice and clause rows
 * and the third tab's related-product list. Switching tabs shows one of three layouts and slides
 * an indicator by thirds of the screen width. Several click actions read URLs or text from the
 * loaded bean and do nothing while it is null; sharing makes a second request and hands the
 * returned fields to umengShare.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.Html.PlanDesignH5Activity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxDescOneAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxDescOneAdapter2;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.PersonBxThreeAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.FindInsurance2ByIdBean;
import com.calbelio.health.healthplatform.bean.TlListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BeansDialogTools;
import com.calbelio.health.healthplatform.tools.BriefDialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人保险详情页面
 */
public class PersonBxDescActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ImageView iv_title;
    private ImageView iv_tag;
    private TextView tv_price;
    private TextView tv_price_suffix;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    /**
     * Display width in pixels, read in initView. The indicator is div_with / 3 wide (integer
     * division) and every slide offset is a multiple of that third.
     */
    private int div_with = 0;
    private ScrollViewListView psersonal_sv_lv;   //自定义的ListView
    private ScrollViewListView psersonal_sv_lv2;   //自定义的ListView
    private PersonBxDescOneAdapter sLvAdapter;
    private PersonBxDescOneAdapter2 sLvAdapter2;
    private List<String> list = new ArrayList<>();
    private RadioGroup rg_groups;
    private LinearLayout layout_one;
    private LinearLayout layout_two;
    private LinearLayout layout_three;
    private ScrollView sv_person;
    private TextView tv_go_buy;
    private BriefDialogTools brieDialog;
    private ImageView iv_wenhao;

    @Override
    public int setRootViewId() {
        return R.layout.activity_person_bx_desc;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_title_consulting_and_share, menu);
        return true;
    }

    /**
     * Each of the two actions acts only when goLogin() returns true; otherwise it goes straight to
     * super. Every path still ends by returning super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_zx://在线咨询
                if (!goLogin()) {
                    return super.onOptionsItemSelected(item);
                }
                Intent intent = new Intent(this, ChartServiceListActivity.class);
                startActivity(intent);
                break;
            case R.id.action_share://社交分享
                if (!goLogin()) {
                    return super.onOptionsItemSelected(item);
                }
                getshareRecord();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The three init*Page calls must run before getData, because its success callback writes into
     * tv_tbxz, layout_bxtk and the adapters they create.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        iv_wenhao = (ImageView) findViewById(R.id.iv_wenhao);
        iv_wenhao.setOnClickListener(this);
        findViewById(R.id.layout_dialog).setOnClickListener(this);
        tv_div = (TextView) findViewById(R.id.tv_div);
        WindowManager wm = getWindowManager();
        // The indicator is sized to a third of this width; for example, 1080 gives a 360-pixel
        // indicator that sits under the first tab at translation 0.
        div_with = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams p = tv_div.getLayoutParams();
        p.width = div_with / 3;
        tv_div.setLayoutParams(p);

        iv_title = (ImageView) findViewById(R.id.iv_title);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_suffix = (TextView) findViewById(R.id.tv_price_suffix);
        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);
        sv_person = (ScrollView) findViewById(R.id.sv_person);
        tv_go_buy = (TextView) findViewById(R.id.tv_go_buy);
        tv_go_buy.setOnClickListener(this);
        findViewById(R.id.tv_go_service).setOnClickListener(this);
        brieDialog = new BriefDialogTools(this);
        initOnePage();
        initTwoPage();
        initThreePage();
        initGroup();

        getData();
    }

    /**
     * Sends a GET with the intent's "id". A reply with code 0 fills every tab; any other code
     * shows the server message. A network failure only closes the loading view.
     */
    private void getData() {
        id = getIntent().getStringExtra("id");
        showH5Loding();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_FIND_INSURANCE_BY_ID_URL;

        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                closeH5Loding();
                Gson gson = new Gson();
                // bean is assigned before the code check and set back to null on an error code.
                // The null checks in onClick therefore treat an error reply the same as no reply.
                bean = gson.fromJson(jsonString, FindInsurance2ByIdBean.class);
                if (bean.getCode() == 0) {
                    // When forSale is 0, the buy button gets the "no buy" background and loses its
                    // listener, so tapping it does nothing. Any other value keeps the listener set
                    // in initView.
                    if (bean.getInsurance().getForSale() == 0) {
                        tv_go_buy.setText("");
                        tv_go_buy.setBackground(getResources().getDrawable(R.drawable.tv_four_person_bx_no_buy));
                        tv_go_buy.setOnClickListener(null);
                    } else {
                        tv_go_buy.setText("");
                        tv_go_buy.setBackground(getResources().getDrawable(R.drawable.tv_four_person_bx_go_buy));
                    }

                    setTitle(bean.getInsurance().getName());
                    // An empty ganTanHao hides the question-mark icon. There is no branch that
                    // shows it again.
                    if (bean.getInsurance().getGanTanHao().isEmpty()){
                        iv_wenhao.setVisibility(View.GONE);
                    }

                    ImageLoaderTool.load(PersonBxDescActivity.this, iv_title, bean.getInsurance().getBigPath(), R.drawable.bg_four_big, R.drawable.bg_four_big);

                    String url_tag = bean.getInsurance().getSmallSmallPath();
                    ImageLoaderTool.load(PersonBxDescActivity.this, iv_tag, url_tag);

                    tv_price.setText(bean.getInsurance().getPrice());
                    tv_price_suffix.setText(bean.getInsurance().getPriceSuffix());
                    setOnePageData();
                    tv_tbxz.setText(bean.getInsurance().getNotify());

                    // list_z holds only the main clause, so the loop below builds exactly one row.
                    // That row gets the "主条款" label, and its divider is always hidden.
                    List<String> list_z = new ArrayList<>();
                    list_z.add(bean.getInsurance().getItem());

                    for (int i = 0; i < list_z.size(); i++) {
                        View item = LayoutInflater.from(PersonBxDescActivity.this).inflate(R.layout.layout_persion_bx_desc_bxtk, null);
                        TextView t_name = (TextView) item.findViewById(R.id.tv_name);
                        TextView t_value = (TextView) item.findViewById(R.id.tv_value);
                        LinearLayout layout_line = (LinearLayout) item.findViewById(R.id.layout_line);
                        if (i == 0) {
                            t_name.setText("主条款");
                            t_name.setVisibility(View.VISIBLE);
                        }
                        layout_line.setVisibility(View.GONE);
                        t_value.setText(list_z.get(i));
                        // Tapping the main clause opens its itemPath in H5Activity under a fixed
                        // title.
                        t_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PersonBxDescActivity.this, H5Activity.class);
                                intent.putExtra("productDesc", bean.getInsurance().getItemPath());
                                intent.putExtra("title", "保险条款");
                                startActivity(intent);
                            }
                        });
                        layout_bxtk.addView(item);
                    }

                    // Rows for the additional clauses go into layout_bxtk after the main clause.
                    // Only the first row shows the "附加条款" label and keeps its divider; later rows
                    // hide the divider.
                    for (int i = 0; i < bean.getTermList().size(); i++) {
                        View item = LayoutInflater.from(PersonBxDescActivity.this).inflate(R.layout.layout_persion_bx_desc_bxtk, null);
                        TextView t_name = (TextView) item.findViewById(R.id.tv_name);
                        TextView t_value = (TextView) item.findViewById(R.id.tv_value);
                        LinearLayout layout_line = (LinearLayout) item.findViewById(R.id.layout_line);
                        if (i == 0) {
                            t_name.setText("附加条款");
                            t_name.setVisibility(View.VISIBLE);
                        } else {
                            layout_line.setVisibility(View.GONE);
                        }
                        t_value.setText(bean.getTermList().get(i).getItem());

                        // The loop counter is copied into a final local so each anonymous listener
                        // reads the term at its own row's position.
                        final int index = i;
                        t_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(PersonBxDescActivity.this, H5Activity.class);
                                intent.putExtra("productDesc", bean.getTermList().get(index).getItemPath());
                                intent.putExtra("title", bean.getTermList().get(index).getItem());
                                startActivity(intent);
                            }
                        });
                        layout_bxtk.addView(item);
                    }

                    // Fills the third tab. onItemClick later indexes this same tlList by list
                    // position.
                    List<TlListBean> mTlList = bean.getInsurance().getTlList();
                    ivThreeAdapter.onRefresh(mTlList);
                } else {
                    Toast.makeText(PersonBxDescActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                    bean = null;
                }
            }

            // bean is left as it was (null on a first load), so the views keep their layout
            // defaults.
            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }


    private TextView list2title;
    private TextView tv_top_title;
    private ImageView tv_top_iv;
    private TextView tv_ageScope;
    private TextView tv_deadline;
    private List<String> list1 = new ArrayList<>();

    private void initOnePage() {
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_iv = (ImageView) findViewById(R.id.tv_top_iv);
        tv_ageScope = (TextView) findViewById(R.id.tv_ageScope);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);

        list2title = (TextView) findViewById(R.id.list2title);
        psersonal_sv_lv = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv);
        sLvAdapter = new PersonBxDescOneAdapter(this);
        psersonal_sv_lv.setAdapter(sLvAdapter);
        psersonal_sv_lv2 = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv2);
        sLvAdapter2 = new PersonBxDescOneAdapter2(this, list1);
        psersonal_sv_lv2.setAdapter(sLvAdapter2);
    }


    /**
     * Called only from the success callback after bean is set; the null guard makes it a no-op
     * otherwise.
     */
    private void setOnePageData() {
        if (bean != null) {
            ImageLoaderTool.load(this, tv_top_iv, bean.getInsurance().getCompanyLogo(), R.drawable.bg_four_big, R.drawable.bg_four_big);
            tv_top_title.setText("本保险由" + bean.getInsurance().getCompany() + "承保并负责理赔");

            list2title.setText(bean.getInsurance().getTitle());
            tv_deadline.setText(bean.getInsurance().getDeadline());

            tv_ageScope.setText(bean.getInsurance().getAgeScope());
            sLvAdapter.onRefresh(bean.getInsurance().getGpList());


            // Appends each iiList entry's name to list1, the list that was passed to sLvAdapter2's
            // constructor, then refreshes that adapter.
            for (int i = 0; i < bean.getInsurance().getIiList().size(); i++) {
                list1.add(bean.getInsurance().getIiList().get(i).getName());
            }
            sLvAdapter2.onRefresh(list1);
        }
    }


    private TextView tv_tbxz;
    private TextView tv_look_more;
    private TextView tv_div;
    private LinearLayout layout_bxtk;

    private void initTwoPage() {
        tv_tbxz = (TextView) findViewById(R.id.tv_tbxz);
        tv_look_more = (TextView) findViewById(R.id.tv_look_more);
        // setFlags replaces every paint flag, which clears anti-aliasing; the next line turns it
        // back on.
        tv_look_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_look_more.getPaint().setAntiAlias(true);// 抗锯齿
        tv_look_more.setOnClickListener(this);
        layout_bxtk = (LinearLayout) findViewById(R.id.layout_bxtk);
    }


    private ListView lv_person_bx_desc_three;
    private PersonBxThreeAdapter ivThreeAdapter;
    /**
     * Product detail from the last successful fetch. It is null before the reply arrives and after
     * a non-zero code.
     */
    private FindInsurance2ByIdBean bean;
    private String id;

    private void initThreePage() {
        lv_person_bx_desc_three = (ListView) findViewById(R.id.lv_person_bx_desc_three);
        ivThreeAdapter = new PersonBxThreeAdapter(this);
        lv_person_bx_desc_three.setAdapter(ivThreeAdapter);
        lv_person_bx_desc_three.setOnItemClickListener(this);
    }

    //初始化选项
    private void initGroup() {
        rg_groups = (RadioGroup) findViewById(R.id.rg_groups);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());

    }

    /**
     * Compares the checked id with each button's id. It highlights and shows the matching tab and
     * animates the indicator, then moves focus to the header image. An unmatched id changes no
     * layout but still moves focus.
     */
    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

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
            iv_title.setFocusable(true);
            iv_title.setFocusableInTouchMode(true);
            iv_title.requestFocus();
        }

    }

    /**
     * Opens another instance of this activity for the related product at the tapped position. The
     * third tab's list is only filled after a successful fetch, so bean is set by then.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this, PersonBxDescActivity.class);
        intent.putExtra("id", "" + bean.getInsurance().getTlList().get(i).getId());
        startActivity(intent);
    }

    //切换文字位置
    int before = 1;

    /**
     * Colours the chosen tab blue and the other two grey. It then animates from the previous tab
     * to this one and records this index as the new previous tab.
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
        startPropertyAnim(index, before);
        before = index;
    }

    /**
     * Maps the (before, index) pair to start and end offsets; equal indexes start no animation.
     * With div_with 1080: 3→1 slides 720→0, 3→2 slides 720→360, 1→3 slides 0→720 and 2→3 slides
     * 360→720.
     */
    private void startPropertyAnim(int index, int before) {
        float translationX = 0, translationToX = 0;
        if (index != before) {
            if (index < before) {//向左移动
                if (before == 2) {
                    translationX = (div_with / 3) * 1;
                    translationToX = 0;
                }
                // 720→360 is the default for moving to tab 2; the inner check replaces it with
                // 720→0 when the target is tab 1.
                if (before == 3) {
                    translationX = (div_with / 3) * 2;
                    translationToX = (div_with / 3) * 1;


                    if (index == 1) {
                        translationX = (div_with / 3) * 2;
                        translationToX = 0;
                    }
                }
            }

            if (index > before) {//向右移动
                // 0→360 is the default for moving to tab 2; the inner check replaces it with 0→720
                // when the target is tab 3.
                if (before == 1) {
                    translationX = 0;
                    translationToX = (div_with / 3) * 1;
                    if (index == 3) {
                        translationX = 0;
                        translationToX = (div_with / 3) * 2;
                    }
                }
                if (before == 2) {
                    translationX = (div_with / 3) * 1;
                    translationToX = (div_with / 3) * 2;
                }
            }
            Log.v("-mkg-", "translationX = " + translationX);
            Log.v("-mkg-", "translationToX = " + translationToX);
            // The end value appears twice, so the move finishes at the midpoint of the 500 ms
            // animation and the indicator holds its end position for the second half.
            ObjectAnimator anim = ObjectAnimator.ofFloat(tv_div, "translationX", translationX, translationToX, translationToX);
            anim.setDuration(500);
            anim.start();
        }
    }

    @Override
    public void initTitle() {
        setTitle("个人保险具体页面");

        setLeftIvClick("返回");

    }

    /**
     * super.onClick runs first for every view, and the switch below handles only this screen's
     * ids.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_go_buy:
                if (bean != null) {
                    Intent intent1 = new Intent(this, PlanDesignH5Activity.class);
                    intent1.putExtra("productDesc", bean.getInsurance().getRedirectUrl());
                    intent1.putExtra("title", "保险购买");
                    startActivity(intent1);
                }
                break;

            case R.id.iv_wenhao:
                if (bean != null) {
                    // Builds the dialog with an empty title, the ganTanHao text and the confirm
                    // label. Construction is the only call made here.
                    new BeansDialogTools(this,"", bean.getInsurance().getGanTanHao(),"我知道了") {
                    };
                }
                break;


            case R.id.tv_go_service:
                if (goLogin()) {
                    Intent intent = new Intent(this, ChartServiceListActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.left_iv_click://返回 左上角
                finish();
                break;
            case R.id.right_iv_click:
                if (goLogin()) {
                    getshareRecord();
                }

                break;
            case R.id.tv_look_more:
                if (bean != null) {
                    Intent intent2 = new Intent(this, H5Activity.class);
                    intent2.putExtra("productDesc", bean.getInsurance().getNotifyPath());
                    intent2.putExtra("title", "投保须知");
                    startActivity(intent2);
                }
                break;
            case R.id.layout_dialog:
                if (bean != null) {
                    // An empty or null tip shows the fixed "暂无相关内容" placeholder instead.
                    if (TextUtils.isEmpty(bean.getInsurance().getWenXinTiShi())) {
                        brieDialog.showHeadDialog("暂无相关内容");
                    } else {
                        brieDialog.showHeadDialog(bean.getInsurance().getWenXinTiShi());
                    }
                }
                break;

        }
    }

    //分享
    protected String app_targetUrl;
    /**
     * These share fields are filled by getshareRecord's success callback just before for_share
     * reads them.
     */
    public String app_title;
    public String app_description;
    public String app_imgUrl;

    /**
     * Passes the four share fields, in title, description, target URL, image order, to umengShare
     * from BaseActivity.
     */
    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    /**
     * POSTs the product id and user id, then shares the returned content. Each parameter is added
     * inside its own try, so if bean or the user info is null the exception is printed, that key
     * is left out and the request is still sent.
     */
    private void getshareRecord() {
        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_INSURANCE2_URL;
        Map<String, String> map = new HashMap<>();
        try {
            map.put("id", "" + bean.getInsurance().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.requestPost(path, map, new RequestListenter() {
            /**
             * 本地参数
             */
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                closeloadDialog();
                Gson gson = new Gson();
                // This local bean shadows the product field, so parsing the share reply leaves the
                // product detail untouched.
                CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);

                code = bean.getCode();
                message = bean.getMessage();
                // This reply's code is a String compared with "0", unlike the detail reply's
                // numeric code.
                if (code.equals("0")) {
                    /**
                     * 分享信息赋值
                     */
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_targetUrl = bean.getShare().getFileUrl();
                    app_imgUrl = bean.getShare().getImgUrl();

                    for_share();

                } else {
                    Toast.makeText(PersonBxDescActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            // Only the loading dialog is closed; the share fields keep any values from an earlier
            // successful share.
            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }
        });
    }


}
