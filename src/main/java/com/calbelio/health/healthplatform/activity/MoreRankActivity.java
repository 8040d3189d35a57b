/*
 * Shows today's step rankings for companies, departments and users: a header for the signed-in
 * user's own entry, a paged list, a like toggle and a scrolling comment overlay. The chosen scope
 * is kept in index (0–3 for company scopes, 13 or 14 for user scopes). getstepdata maps index to
 * an endpoint and to mflag (0 company, 1 department, 2 user), resets paging and replaces the list,
 * and a pull at the list end calls refreshdata to append the next page. Whichever response was
 * parsed last is held in bean, and the header click, the like toggle and the info dialog all read
 * it. Each scope change re-registers one JPush tag derived from index, the same tag sent with
 * outgoing comments, and comments received through a broadcast with action flag are fed to
 * DanmuControl.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.MoreRankingAdapter;
import com.calbelio.health.healthplatform.adapter.SpnMenuAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.GetDialogInfoBean;
import com.calbelio.health.healthplatform.bean.LikesBean;
import com.calbelio.health.healthplatform.bean.MoreRankingBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.MoreRankDialogTools;
import com.calbelio.health.healthplatform.tools.NetworkUtils;
import com.calbelio.health.healthplatform.view.SpinerMenuPopWindow;
import com.calbelio.health.healthplatform.view.SpinerMenuPopWindow1;
import com.calbelio.health.healthplatform.view.danmu.danmu.DanmuControl;
import com.calbelio.health.healthplatform.view.danmu.model.Danmu;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class MoreRankActivity extends BaseActivity {
    private PullToRefreshListView more_list;
    /**
     * Backing list shared with rankingAdapter and handed back on every onRefresh call. getstepdata
     * clears and refills it, and refreshdata only appends to it.
     */
    private List<MoreRankingBean.BeanEntity.ListEntity> data;
    private MoreRankingAdapter rankingAdapter;
    /**
     * Current ranking scope. Values 0–3 are the company radio buttons, 13 and 14 are the user
     * radio buttons. It drives the endpoint, mflag, the JPush tag, the comment tag and the like
     * request body.
     */
    private int index = 0;
    final String[] arr1 = {"全网-公司排名", "区域-公司排名", "行业-公司排名", "公司-部门排名"};
    final String[] arr2 = {"全网-个人排名", "区域-个人排名", "行业-个人排名", "公司-个人排名", "部门-个人排名"};
    private ImageView spnImg;
    private ImageView spnImg1;
    private TextView spnText;
    private TextView spnText1;
    private SpnMenuAdapter mAdapter;
    private SpnMenuAdapter mAdapter1;
    private SpinerMenuPopWindow mSpinerPopWindow;
    private SpinerMenuPopWindow1 mSpinerPopWindow1;
    private List<String> menulist;
    private List<String> menulist1;
    private RadioGroup more_rg_company_top;
    private RadioGroup more_rg_user_top;
    private CircleImageView more_cimg_ranking_bg;
    private RadioButton more_rb_company_board;
    private RadioButton more_rb_company_region;
    private RadioButton more_rb_company_industry;
    private RadioButton more_rb_company_department;
    private RadioButton more_rb_company_user;
    private RadioButton more_rb_department_user;
    private TextView more_my_tv_ranking;
    private TextView more_my_tv_ranking_name;
    private TextView more_my_tv_average_number;
    private TextView tv_more_praise;
    private ImageView tv_dan;
    private CheckBox more_my_cb_thumb;
    private LinearLayout more_my_layout_cb;
    private EditText input_edt;
    /**
     * Last parsed ranking response, from either a first-page or a next-page load. It stays null
     * until the first successful response, which is why the header click and the like click check
     * it first.
     */
    private MoreRankingBean bean;
    private RelativeLayout more_top_title;//标题
    private Button btn_more_gocomapny;

    private Gson gson;
    /**
     * Shared by the ranking, dialog and like callbacks, so it holds the code of whichever of those
     * responses arrived last.
     */
    private int code;
    private int totalpage;
    /**
     * companycode, dpid and myuserid are copied from the header entry by getstepdata and reused by
     * refreshdata, so appended pages are sent to the adapter with the same ids as the first page.
     */
    private String companycode;
    private String dpid;
    private String myuserid;
    private String companyformtag;

    private int likes;
    private LikesBean likesbean;
    private int status;
    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    private DanmuControl mDanmuControl;
    Intent intent;
    private int position;
    private int position1;

    /**
     * Registered in initDanmaku and unregistered in onDestroy, so its lifetime matches the
     * activity.
     */
    private ReceiveBroadCast receiveBroadCast;
    private DanmakuContext mDanmakuContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_more_rank;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        gson = new Gson();
        company();
        user();
        more_cimg_ranking_bg = (CircleImageView) findViewById(R.id.more_cimg_ranking_bg);
        more_top_title = (RelativeLayout) findViewById(R.id.more_top_title);
        more_top_title.setOnClickListener(this);
        btn_more_gocomapny = (Button) findViewById(R.id.btn_more_gocomapny);
        btn_more_gocomapny.setOnClickListener(this);
        tv_more_praise = (TextView) findViewById(R.id.tv_more_praise);
        more_my_tv_ranking = (TextView) findViewById(R.id.more_my_tv_ranking);
        more_my_tv_ranking_name = (TextView) findViewById(R.id.more_my_tv_ranking_name);
        more_my_tv_average_number = (TextView) findViewById(R.id.more_my_tv_average_number);
        more_my_tv_average_number.getPaint().setFakeBoldText(true);
        more_my_cb_thumb = (CheckBox) findViewById(R.id.more_my_cb_thumb);
        more_my_layout_cb = (LinearLayout) findViewById(R.id.more_my_layout_cb);
        // Works as a like toggle for the header entry. It does nothing until a ranking has loaded
        // (bean != null) or while the network is reported unavailable.
        more_my_layout_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null && NetworkUtils.isAvailable(MoreRankActivity.this)) {
                    String userid = BaseApplication.userBean.getUserInfo().getUserId();
                    // mflag selects the ids to send. Company scopes send the company code, the
                    // department scope sends the dept id plus company code, and user scopes send
                    // the user id. likes() chooses its body by index, and the two agree because
                    // getstepdata sets mflag from index.
                    if (mflag == 0) {
                        likes(index, userid, null, null, bean.getBean().getT().getCompanyCode());
                    } else if (mflag == 1) {
                        likes(index, userid, null, String.valueOf(bean.getBean().getT().getDeptId()), bean.getBean().getT().getCompanyCode());
                    } else if (mflag == 2) {
                        likes(index, userid, String.valueOf(bean.getBean().getT().getUserId()), null, null);
                    }
                    // The checkbox is flipped right away without waiting for the server. When the
                    // like request returns code 0, likes() overwrites the checkbox from the
                    // returned status and reloads the scope.
                    if (more_my_cb_thumb.isChecked()) {
                        more_my_cb_thumb.setChecked(false);
                    } else {
                        more_my_cb_thumb.setChecked(true);
                    }
                }
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(this);
        tv_dan = (ImageView) findViewById(R.id.tv_dan);
        tv_dan.setOnClickListener(this);
        input_edt = (EditText) findViewById(R.id.input_edt);
        initDanmaku();
        more_list = (PullToRefreshListView) findViewById(R.id.more_list);
        // Only the bottom pull is enabled, so this listener serves only for loading the next page.
        more_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        data = new ArrayList<>();
        // companycode is still null at this point. Real ids reach the adapter later through
        // onRefresh, once getstepdata's response has filled the fields.
        rankingAdapter = new MoreRankingAdapter(this, data, mflag, companycode, "", "", mHandler);
        more_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is raised before the request. refreshdata lowers it again when the page
                // comes back empty or the request fails, so the next pull asks for the same page.
                if (more_list.isFooterShown()) {
                    page++;
                    refreshdata(index, page);
                }

            }
        });
        // Starts on company scope 0, which matches the company title set in initTitle and
        // titleflag 0.
        index = 0;
        getstepdata(index);

        more_list.setAdapter(rankingAdapter);
    }

    private void company() {
        more_rg_company_top = (RadioGroup) findViewById(R.id.more_rg_company_top);
        more_rb_company_board = (RadioButton) findViewById(R.id.more_rb_company_board);
        more_rb_company_region = (RadioButton) findViewById(R.id.more_rb_company_region);
        more_rb_company_industry = (RadioButton) findViewById(R.id.more_rb_company_industry);
        more_rb_company_department = (RadioButton) findViewById(R.id.more_rb_company_department);
        more_rg_company_top.setOnCheckedChangeListener(new OnCompanyCheckedChangeListenerImp());
    }

    private void user() {
        more_rg_user_top = (RadioGroup) findViewById(R.id.more_rg_user_top);
        more_rb_company_user = (RadioButton) findViewById(R.id.more_rb_company_user);
        more_rb_department_user = (RadioButton) findViewById(R.id.more_rb_department_user);
        more_rg_user_top.setOnCheckedChangeListener(new OnUserCheckedChangeListenerImp());
    }

    @Override
    public void initTitle() {
        // titleflag 0 means company mode and 1 means user mode. The right title button flips it,
        // and it is passed to the adapter on every refresh.
        titleflag = 0;
        setTitle("今日公司排名");
        setLeftIvClick();
        setLeftIvClick("返回");
        setRightTvClick("个人", R.drawable.icon_change);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The header opens details for the loaded entry. Company and department entries open
            // an info dialog, and a user entry opens that user's profile.
            case R.id.more_top_title:
                if (bean == null) {
                    break;
                }
                if (mflag == 0 || mflag == 1) {
                    String url;
                    // TextUtils.isEmpty is true for both null and "", and in either case the text
                    // "null" is passed on as the image url.
                    if (!TextUtils.isEmpty(bean.getBean().getT().getImagePath())) {
                        url = bean.getBean().getT().getImagePath();
                    } else {
                        url = "null";
                    }
                    if (mflag == 0) {
                        // For a company the deptId parameter is sent empty. For the department
                        // scope the loaded dept id goes with the company code.
                        getdialoginfo(bean.getBean().getT().getCompanyCode(), "company", "", url);
                    } else {
                        getdialoginfo(bean.getBean().getT().getCompanyCode(), "department", String.valueOf(bean.getBean().getT().getDeptId()), url);
                    }
                } else {
                    Intent intent = new Intent(this, PersonalIntroductionActivity.class);
                    intent.putExtra("userId", String.valueOf(bean.getBean().getT().getUserId()));
                    startActivity(intent);
                }
                break;
            case R.id.btn_more_gocomapny:
                // Shown by getstepdata for code 2002, or for code 2001 on scope 3 or 14. It opens
                // company creation and finishes this screen, so going back does not return here.
                intent = new Intent(this, CreateCompanyActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_send:
                // Sending is allowed only while the overlay is switched on. Empty input is ignored
                // without any message.
                if (b_danmu) {
                    String str = input_edt.getText().toString();
                    if (str.length() > 0) {
                        postSendDanmaku(str);
                    }
                } else {
                    Toast.makeText(this, "请打开弹幕按钮", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_dan:
                // b_danmu is both the visibility state of the overlay and the gate checked before
                // sending a comment.
                if (b_danmu) {
                    mDanmuControl.hide();
                    b_danmu = false;
                    tv_dan.setImageResource(R.drawable.icon_dan_close);
                } else {
                    mDanmuControl.show();
                    b_danmu = true;
                    tv_dan.setImageResource(R.drawable.icon_dan_open);
                }
                break;
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.right_tv_click:

                // Switches between company mode (scope 0) and user mode (scope 13). It swaps the
                // title, the right button label and which radio group is visible.
                if (titleflag == 0) {
                    setTitle("今日个人排名");
                    setRightTvClick("公司", R.drawable.icon_change);
                    more_rg_company_top.setVisibility(View.GONE);
                    more_rg_user_top.setVisibility(View.VISIBLE);
                    // Checking the first button of the group that is now visible runs
                    // OnUserCheckedChangeListenerImp if its checked state changes, which restyles
                    // the buttons. The explicit load and tag call below run either way, so the
                    // list reloads even when that button was already checked.
                    more_rb_company_user.setChecked(true);
                    index = 13;
                    getstepdata(index);
                    setTags();
                    titleflag = 1;
                } else {
                    setTitle("今日公司排名");
                    setRightTvClick("个人", R.drawable.icon_change);
                    more_rg_company_top.setVisibility(View.VISIBLE);
                    more_rg_user_top.setVisibility(View.GONE);
                    more_rb_company_board.setChecked(true);
                    index = 0;
                    getstepdata(index);
                    setTags();
                    titleflag = 0;
                }
                break;
        }
    }

    /**
     * Fetches extra figures for the header entry and opens MoreRankDialogTools only when the
     * response code is 0. Other codes and failures are dropped with no message. The dialog mixes
     * the average steps from this response with name, area, industry and count from bean as it
     * stands when this response arrives.
     */
    private void getdialoginfo(String companyCode, String tag, String deptId, String imageurl) {
        Map<String, String> map = new HashMap<>();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_COMPANY_FORM_URL;
        map.put("companyCode", companyCode);
        map.put("tag", tag);
        map.put("deptId", deptId);
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("=====info", jsonString);
                Gson gson = new Gson();
                GetDialogInfoBean infobean = gson.fromJson(jsonString, GetDialogInfoBean.class);
                // This writes the shared code field, so it replaces whatever code the ranking or
                // like calls stored before.
                code = infobean.getCode();
                if (code == 0) {
                    // No reference is kept. Constructing the anonymous subclass is the only
                    // interaction with MoreRankDialogTools here.
                    new MoreRankDialogTools(MoreRankActivity.this, imageurl, bean.getBean().getT().getName(), bean.getBean().getT().getAreaName(), bean.getBean().getT().getIndustryName(), String.valueOf(infobean.getAvgStep()), String.valueOf(bean.getBean().getT().getCount()), mflag) {
                    };
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * Broadcast action that ReceiveBroadCast is registered for in initDanmaku.
     */
    private String flag= "com.jpush.danmaku.show";
    /**
     * Starts true, so the overlay begins visible and sending is allowed until tv_dan switches it
     * off.
     */
    private boolean b_danmu=true;

    private void initDanmaku() {
        // index is still 0 when initView calls this, so the first registered tag is "00".
        setTags();
        mDanmakuView = (IDanmakuView) findViewById(R.id.danmakuView);
        mDanmuControl = new DanmuControl(this);

        mDanmuControl.setDanmakuView(mDanmakuView);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter =new IntentFilter();
        filter.addAction(flag);
        // Paired with unregisterReceiver in onDestroy. initView is the only caller shown, so one
        // receiver is registered per activity instance.
        registerReceiver(receiveBroadCast,filter);

    }
    /**
     * 发送弹幕
     * @param value
     */
    private void postSendDanmaku(final String value) {

        String url= UrlConstants.SERVER_IP1+UrlConstants.ADD_PUSH;
        Map<String,String> map= new HashMap<>();
        map.put("msg",value);
        map.put("msgType","0");
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());

        // Uses the same tag rule as setTags. Scopes 0–3 become "00"–"03" and 13 stays "13", so a
        // comment is tagged with the board the sender is viewing.
        if(index==0||index==1||index==2||index==3){
            map.put("tag","0"+index);
        }else{
            map.put("tag",""+index);
        }
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // Nothing is added to the overlay here. In this class only ReceiveBroadCast feeds
                // DanmuControl, so a sent comment appears only if it comes back through that
                // broadcast.
                input_edt.setText("");
            }

            @Override
            public void onFailure(String response) {
                Toast.makeText(MoreRankActivity.this,response,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the current user's name as the JPush alias, with a one-element tag set for the
     * current scope. It runs on every scope change so the tag follows the board being viewed.
     */
    private void setTags() {
        Set<String> set=new HashSet<>();
        // Pads single-digit scopes to two characters. Index 2 gives "02" and index 14 gives "14",
        // so every index from 0–3 and 10–14 yields a two-character tag.
        if (index==0||index==1||index==2||index==3){
            set.add("0"+index);
        }else{
            set.add(""+index);
        }


        // Needs BaseApplication.userBean and its user info to be set. The same holds for every
        // request built in this class.
        JPushInterface.setAliasAndTags(this, BaseApplication.userBean.getUserInfo().getName(), set);
    }


    /**
     * Turns each received broadcast into one overlay comment. The "data" extra is the text and the
     * "url" extra is the image, and a missing extra is passed on as null.
     */
    public class ReceiveBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(final Context context, Intent intent) {
            String message = intent.getStringExtra("data");
            String url = intent.getStringExtra("url");
            List<Danmu> danmus = new ArrayList<Danmu>();
            // Apart from the message text and url, every Danmu field is fixed here, including the
            // icon_personal drawable.
            Danmu danmu = new Danmu(0L, 2, "Comment", R.drawable.icon_personal, message, url);
            danmus.add(danmu);
            Collections.shuffle(danmus);
            mDanmuControl.addDanmuList(danmus);

        }
    }


    @Override
    protected void onPause () {
        super.onPause();
        // The overlay pauses and resumes with the activity, so comments don't keep running while
        // the screen is in the background.
        mDanmuControl.pause();
    }

    @Override
    protected void onResume () {
        super.onResume();
        mDanmuControl.resume();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Undoes the registration made in initDanmaku. Without it the activity would remain
        // registered as a receiver after it is destroyed.
        unregisterReceiver(receiveBroadCast);
        mDanmuControl.destroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling. mDanmakuView is nulled after release, so the null
        // check prevents a second release if this path runs again.
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    /**
     * Each company radio button restyles the group, sets index, reloads the scope, re-registers
     * the tag and records companyformtag.
     */
    private class OnCompanyCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every branch has the same shape. The checked button gets round_white_bg and blue
            // text, and the other three get round_white_t_bg and white text.
            if (more_rb_company_board.getId() == checkedId) {
                more_rb_company_board.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_company_region.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_industry.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_department.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_board.setTextColor(getResources().getColor(R.color.blue));
                more_rb_company_region.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_industry.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_department.setTextColor(getResources().getColor(R.color.white));
                index = 0;
                getstepdata(index);
                setTags();
                companyformtag = "company";
            } else if (more_rb_company_region.getId() == checkedId) {
                more_rb_company_board.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_region.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_company_industry.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_department.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_board.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_region.setTextColor(getResources().getColor(R.color.blue));
                more_rb_company_industry.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_department.setTextColor(getResources().getColor(R.color.white));
                index = 1;
                getstepdata(index);
                setTags();
                companyformtag = "company";
            } else if (more_rb_company_industry.getId() == checkedId) {
                more_rb_company_board.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_region.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_industry.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_company_department.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_board.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_region.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_industry.setTextColor(getResources().getColor(R.color.blue));
                more_rb_company_department.setTextColor(getResources().getColor(R.color.white));
                index = 2;
                getstepdata(index);
                setTags();
                companyformtag = "company";
            } else if (more_rb_company_department.getId() == checkedId) {
                more_rb_company_board.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_region.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_industry.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_department.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_company_board.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_region.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_industry.setTextColor(getResources().getColor(R.color.white));
                more_rb_company_department.setTextColor(getResources().getColor(R.color.blue));
                // Scope 3 is the only company scope for which getstepdata sets mflag to 1. It is
                // also one of the two scopes where code 2001 shows the disabled HR notice.
                index = 3;
                getstepdata(index);
                setTags();
                // companyformtag is "department" only for scope 3 and "company" for scopes 0–2.
                companyformtag = "department";
            }
        }
    }

    /**
     * User-mode counterpart of the company listener, using the same styling rule for its two
     * buttons. It selects scope 13 or scope 14.
     */
    private class OnUserCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (more_rb_company_user.getId() == checkedId) {
                more_rb_company_user.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_department_user.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_company_user.setTextColor(getResources().getColor(R.color.blue));
                more_rb_department_user.setTextColor(getResources().getColor(R.color.white));
                index = 13;
                getstepdata(index);
                setTags();
            } else if (more_rb_department_user.getId() == checkedId) {
                more_rb_company_user.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                more_rb_department_user.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                more_rb_company_user.setTextColor(getResources().getColor(R.color.white));
                more_rb_department_user.setTextColor(getResources().getColor(R.color.blue));
                index = 14;
                getstepdata(index);
                setTags();
            }
        }
    }

    /**
     * One-based page counter. getstepdata resets it to 1, a bottom pull raises it before
     * refreshdata runs, and refreshdata lowers it on an empty page or a failure.
     */
    private int page = 1;
    /**
     * 0 means company, 1 means department and 2 means user. It is set by getstepdata or
     * refreshdata from the index and decides which ids go to the adapter and into the like body.
     */
    private int mflag = 0;
    private int titleflag = 0;

    /**
     * Loads page 1 of scope index and replaces the list. On success it also fills the header, the
     * stored ids and the like checkbox, depending on the response code.
     */
    private void getstepdata(int index) {
        String path = "";

        // An index outside 0–3 and 10–14 leaves path empty and mflag unchanged.
        switch (index) {
            case 0:
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_BOARD_URL;
                mflag = 0;
                break;
            case 1:
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_REGION_URL;
                mflag = 0;
                break;
            case 2:
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_INDUSTRY_URL;
                mflag = 0;
                break;
            case 3:
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_DEPARTMENT_URL;
                mflag = 1;
                break;
            case 10:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_URL;
                mflag = 2;
                break;
            case 11:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_REGION_URL;
                mflag = 2;
                break;
            case 12:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_INDUSTRY_URL;
                mflag = 2;
                break;
            case 13:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_COMPANY_URL;
                mflag = 2;
                break;
            case 14:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_DEPARTMENT_URL;
                mflag = 2;
                break;
        }
        Log.d("===========path", path);
        // Starting a new scope always starts paging again from the first page, so later bottom
        // pulls ask for page 2 onward.
        page = 1;
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("page", String.valueOf(page));
        // Page size is fixed at 10, the same value refreshdata sends.
        map.put("pageNum", "10");
        Log.d("===========page", "" + page);
        HttpUtil.requestGet(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // Stops the pull indicator even for this first-page load, in case a pull was still
                // showing when the scope changed.
                more_list.onRefreshComplete();
                Log.d("============成功", jsonString);
                // bean is replaced before the code is checked. After any successful response,
                // including error codes, the header click and like toggle read this response.
                bean = gson.fromJson(jsonString, MoreRankingBean.class);
                code = bean.getCode();
                totalpage = bean.getBean().getTotalPage();
                // Code 0 is a normal result. The header is shown and filled, and the list is
                // replaced with this page.
                if (code == 0) {
                    btn_more_gocomapny.setVisibility(View.GONE);
                    more_top_title.setVisibility(View.VISIBLE);
                    int ranking = bean.getBean().getT().getRanking();
                    more_my_tv_ranking.setText(ranking + "");
                    tv_more_praise.setText(bean.getBean().getT().getLikes() + "");
                    more_my_tv_ranking_name.setText(bean.getBean().getT().getName());
                    more_my_tv_average_number.setText(bean.getBean().getT().getStep() + "");
                    String url;
                    if (!TextUtils.isEmpty(bean.getBean().getT().getImagePath())) {
                        url = bean.getBean().getT().getImagePath();
                    } else {
                        url = "null";
                    }
                    // index here is this method's parameter, not the field. A company scope uses
                    // the icon_company placeholder and any other scope uses icon_personal.
                    if (index == 0 || index == 1 || index == 2 || index == 3) {
                        ImageLoaderTool.load(MoreRankActivity.this, more_cimg_ranking_bg, url, R.drawable.icon_company, R.drawable.icon_company);
                    } else {
                        ImageLoaderTool.load(MoreRankActivity.this, more_cimg_ranking_bg, url, R.drawable.icon_personal, R.drawable.icon_personal);
                    }
                    // The branches differ only in the ids passed. mflag 0 passes the company code,
                    // 1 passes the company code and dept id, and 2 passes only myuserid, although
                    // it still stores companycode and dpid for refreshdata.
                    if (mflag == 0) {
                        companycode = bean.getBean().getT().getCompanyCode();
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, companycode, "", "", mHandler, titleflag);
                    } else if (mflag == 1) {
                        companycode = bean.getBean().getT().getCompanyCode();
                        dpid = String.valueOf(bean.getBean().getT().getDeptId());
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, companycode, dpid, "", mHandler, titleflag);
                    } else if (mflag == 2) {
                        myuserid = String.valueOf(bean.getBean().getT().getUserId());
                        companycode = bean.getBean().getT().getCompanyCode();
                        dpid = String.valueOf(bean.getBean().getT().getDeptId());
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, "", "", myuserid, mHandler, titleflag);
                    }
                    int statusoflikes = bean.getBean().getT().getStatusOfLikes();

                    // A statusOfLikes of 0 leaves the thumb unchecked, and any other value checks
                    // it.
                    if (statusoflikes == 0) {
                        more_my_cb_thumb.setChecked(false);
                    } else {
                        more_my_cb_thumb.setChecked(true);
                    }
                } else if (code == 2002) {
                    btn_more_gocomapny.setVisibility(View.VISIBLE);
                    more_top_title.setVisibility(View.GONE);
                    btn_more_gocomapny.setText("+   赶快加入或者创建公司吧!");
                    if (mflag == 0) {
                        companycode = bean.getBean().getT().getCompanyCode();
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, companycode, "", "", mHandler, titleflag);
                    } else if (mflag == 1) {
                        companycode = bean.getBean().getT().getCompanyCode();
                        dpid = String.valueOf(bean.getBean().getT().getDeptId());
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, companycode, dpid, "", mHandler, titleflag);
                    } else if (mflag == 2) {
                        myuserid = String.valueOf(bean.getBean().getT().getUserId());
                        companycode = bean.getBean().getT().getCompanyCode();
                        dpid = String.valueOf(bean.getBean().getT().getDeptId());
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, "", "", myuserid, mHandler, titleflag);
                    }
                } else if (code == 2001) {
                    // Scopes 3 and 14 show a grey, non-clickable notice in place of the header.
                    // setClickable(false) keeps the go-to-company click from firing.
                    if (index == 3 || index == 14) {
                        data.clear();
                        rankingAdapter.onRefresh(data, mflag, "", "", "", mHandler, titleflag);
                        btn_more_gocomapny.setVisibility(View.VISIBLE);
                        more_top_title.setVisibility(View.GONE);
                        btn_more_gocomapny.setText("通知公司HR把您添加到部门吧!");
                        btn_more_gocomapny.setBackgroundResource(R.drawable.no_btn_bg);
                        btn_more_gocomapny.setTextColor(getResources().getColor(R.color.middlegray));
                        btn_more_gocomapny.setClickable(false);
                    } else {
                        btn_more_gocomapny.setVisibility(View.GONE);
                        more_top_title.setVisibility(View.VISIBLE);
                        myuserid = String.valueOf(bean.getBean().getT().getUserId());
                        companycode = bean.getBean().getT().getCompanyCode();
                        dpid = String.valueOf(bean.getBean().getT().getDeptId());
                        List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                        data.clear();
                        data.addAll(ListEntity);
                        rankingAdapter.onRefresh(data, mflag, "", "", myuserid, mHandler, titleflag);
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                data.clear();
                rankingAdapter.onRefresh(data, mflag, "", "", "", mHandler, titleflag);
                more_top_title.setVisibility(View.GONE);
                Toast.makeText(MoreRankActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends page mpage of scope index1. It uses the same index-to-endpoint mapping as
     * getstepdata but does not reset page or clear data, and it leaves the header untouched.
     */
    private void refreshdata(final int index1, int mpage) {
        String path = "";

        switch (index1) {
            case 0:
                mflag = 0;
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_BOARD_URL;
                break;
            case 1:
                mflag = 0;
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_REGION_URL;
                break;
            case 2:
                mflag = 0;
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_INDUSTRY_URL;
                break;
            case 3:
                mflag = 1;
                path = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_DEPARTMENT_URL;
                break;
            case 10:
                mflag = 2;
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_URL;
                break;
            case 11:
                mflag = 2;
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_REGION_URL;
                break;
            case 12:
                mflag = 2;
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_INDUSTRY_URL;
                break;
            case 13:
                mflag = 2;
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_COMPANY_URL;
                break;
            case 14:
                path = UrlConstants.SERVER_IP1 + UrlConstants.USER_DEPARTMENT_URL;
                mflag = 2;
                break;
        }
        Log.d("===========path", path);
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        // Sends the page number passed in rather than the field, so the value the caller just
        // raised is the one requested.
        map.put("page", String.valueOf(mpage));
        map.put("pageNum", "10");
        Log.d("===========page", "" + page);
        HttpUtil.requestGet(path, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                more_list.onRefreshComplete();
                Log.d("============成功", jsonString);
                // This page response also replaces bean, so later header clicks and likes read it
                // instead of the first page.
                bean = gson.fromJson(jsonString, MoreRankingBean.class);
                code = bean.getCode();
                if (code == 0) {
                    List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                    // An empty page means the end of the list. For example, after page 1 a pull
                    // raises page to 2; an empty reply puts it back to 1, so the next pull asks
                    // for 2 again.
                    if (ListEntity.size() == 0) {
                        page--;
                        Toast.makeText(MoreRankActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        more_list.onRefreshComplete();
                    } else {
                        if (mflag == 0) {
                            data.addAll(ListEntity);
                            rankingAdapter.onRefresh(data, mflag, companycode, "", "", mHandler, titleflag);
                        } else if (mflag == 1) {
                            data.addAll(ListEntity);
                            rankingAdapter.onRefresh(data, mflag, companycode, dpid, "", mHandler, titleflag);
                        } else if (mflag == 2) {
                            data.addAll(ListEntity);
                            rankingAdapter.onRefresh(data, mflag, "", "", myuserid, mHandler, titleflag);
                        }
                        more_list.onRefreshComplete();
                    }
                } else if (code == 2002) {
                    List<MoreRankingBean.BeanEntity.ListEntity> ListEntity = bean.getBean().getList();
                    if (ListEntity.size() == 0) {
                        page--;
                        Toast.makeText(MoreRankActivity.this, "无更多数据", Toast.LENGTH_SHORT).show();
                        more_list.onRefreshComplete();
                    } else {
                        if (index1 == 0) {
                            data.addAll(ListEntity);
                            rankingAdapter.onRefresh(data, mflag, companycode, "", "", mHandler, titleflag);
                        } else {
                            data.addAll(ListEntity);
                            rankingAdapter.onRefresh(data, mflag, companycode, dpid, "", mHandler, titleflag);
                        }
                        more_list.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                // Undoes the raise made in the pull listener, so a retry asks for the same page.
                page--;
                more_list.onRefreshComplete();
                Toast.makeText(MoreRankActivity.this, response, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a like toggle as a JSON body and then reloads the scope. The index parameter hides the
     * field, but the callers pass the field's value anyway.
     */
    private void likes(int index, String likerId, String beLikedId, String beLikedDeptId, String beLikedCompanyCode) {

        Map<String, String> map = new HashMap<>();
        String json;
        // Scopes 0–2 send likerId and beLikedCompanyCode. Scope 3 sends likerId, beLikedDeptId and
        // beLikedCompanyCode. Every other scope sends likerId and beLikedId.
        if (index == 0 || index == 1 || index == 2) {
            map.put("likerId", likerId);
            map.put("beLikedCompanyCode", beLikedCompanyCode);
            json = gson.toJson(map);
        } else {
            if (index == 3) {
                map.put("likerId", likerId);
                map.put("beLikedDeptId", beLikedDeptId);
                map.put("beLikedCompanyCode", beLikedCompanyCode);
                json = gson.toJson(map);
            } else {
                map.put("likerId", likerId);
                map.put("beLikedId", beLikedId);
                json = gson.toJson(map);
            }
        }
        Log.d("===json", json);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.USER_LIKES_URL;
        // This call posts a JSON string, unlike the form-map requests used elsewhere in this
        // class.
        HttpUtil.requestPostJson(path, json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                likesbean = gson.fromJson(jsonString, LikesBean.class);
                code = likesbean.getCode();
                // On code 0 the count and thumb come from the server. Status 1 checks the thumb, 0
                // unchecks it, and any other value leaves the local flip in place.
                if (code == 0) {
                    likes = likesbean.getBean().getLikes();
                    status = likesbean.getBean().getStatus();
                    tv_more_praise.setText(likes + "");
                    if (status == 1) {
                        more_my_cb_thumb.setChecked(true);
                    } else if (status == 0) {
                        more_my_cb_thumb.setChecked(false);
                    }
                    // Reloads the whole scope, which resets page to 1, replaces the list and
                    // refreshes the header from the server.
                    getstepdata(index);
                } else {
                    // On a non-zero code only the server message is shown. A transport failure is
                    // just logged, so the checkbox flip from the click stays as it is.
                    Toast.makeText(MoreRankActivity.this, likesbean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(String response) {
                Log.d("============失败", response);
            }
        });
    }

    /**
     * Created while the activity object is built, so it is available when initView passes it to
     * the adapter. The no-argument Handler constructor binds to the Looper of the thread
     * constructing the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A 2002 message carries a LikesBean and updates the header count and thumb
                // without reloading the list. Here a status of 0 unchecks the thumb and any other
                // status checks it.
                case 2002:

                    LikesBean bean = (LikesBean) msg.obj;
                    likes = bean.getBean().getLikes();
                    status = bean.getBean().getStatus();
                    if (status == 0) {
                        more_my_cb_thumb.setChecked(false);
                    } else {
                        more_my_cb_thumb.setChecked(true);
                    }
                    tv_more_praise.setText(likes + "");


                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

}
