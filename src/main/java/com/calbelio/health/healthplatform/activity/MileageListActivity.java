/*
 * Shows a paged mileage ranking in three tabs, each loaded from its own endpoint, above a header
 * card for the current user's own rank. The top radio group sets falg to choose the tab, and the
 * footer group sets mTag to week, month or year. getData builds each request from those two values
 * plus the active tab's page counter. Each tab keeps its own page number, accumulated rows, last
 * response and loaded flag, so returning to a loaded tab redraws from memory, while a period
 * change clears all of them. Pulling up at the end of the list advances the active tab's page, and
 * a failed request moves it back.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.MileageListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.MileageListBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

public class MileageListActivity extends BaseActivity {

    private PullToRefreshListView lv;

    private RadioButton top_one, top_two, top_three;

    private RadioButton footer_one, footer_two, footer_three;

    private RadioGroup top, footer;

    private View view_one, view_two, view_three;

    private TextView tv_no, tv_name, tv_km, tv_kb, tv_km_km;

    private CircleImageView my_ranking_bg;

    private MileageListAdapter adapter;

    /**
     * Period sent as the tag parameter. The footer listener sets it to week, month or year and
     * drops every tab's cached data whenever it changes.
     */
    private String mTag = "week";

    // 0 = company, 1 = department, 2 = individual ranking
    private int falg = 0;
    /**
     * Next page to request for tabs 0, 1 and 2. Each starts at 1, grows by one for each pull-up on
     * its own tab, drops back by one on failure, and resets to 1 on a period change.
     */
    private int oneFalgPage = 1;
    private int twoFalgPage = 1;
    private int threeFalgPage = 1;

    /**
     * Rows accumulated across pages for each tab. New pages are appended at the end, and the
     * adapter is given the list of the active tab.
     */
    private List<MileageListBean.BeanBean.ListBean> mGs = new ArrayList<>();
    private List<MileageListBean.BeanBean.ListBean> mBm = new ArrayList<>();
    private List<MileageListBean.BeanBean.ListBean> mQw = new ArrayList<>();

    /**
     * Last response per tab, reused to redraw the header card when the tab is selected again and
     * to read the user id for the profile screen. Until a response arrives, each holds an empty
     * bean.
     */
    private MileageListBean mGsBean = new MileageListBean();
    private MileageListBean mBmBean = new MileageListBean();
    private MileageListBean mQwBean = new MileageListBean();


    private LinearLayout layout_one, layout_two, layout_three;

    /**
     * Set true only when a tab gets a response with code 0. The top listener uses them to choose
     * between cached data and a new request, and the footer listener clears them.
     */
    private boolean oneFalg, twoFalg, threeFalg;

    int count = 10;

    @Override
    public int setRootViewId() {
        return R.layout.activity_mileage_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // getData comes last because its callback uses the header views, lv and adapter bound by
        // the calls before it.
        firstStatus();

        top();

        footer();

        listview();

        // First load: tab 0, since falg starts at 0, with period week and page 1.
        getData();

    }

    private void listview() {
        lv = (PullToRefreshListView) findViewById(R.id.lv);
        // Only a pull up from the bottom of the list triggers a refresh, and here a refresh means
        // loading the next page.
        lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new MileageListAdapter(this);
        lv.setAdapter(adapter);

        // The empty view starts hidden and is added to the list's parent, so it sits in the layout
        // before it is registered as the list's empty view.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        GifImageView gif_iv = (GifImageView) view.findViewById(R.id.gif_iv);
        gif_iv.setImageResource(R.drawable.empty_smile_gif);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("您还没有排名哦...");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(view);

        lv.setEmptyView(view);

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a footer pull counts as load-more. For example, on tab 1 at page 2, a
                // pull-up sets twoFalgPage to 3 and requests page 3.
                if (lv.isFooterShown()) {
                    if (falg == 0) {
                        oneFalgPage += 1;
                    } else if (falg == 1) {
                        twoFalgPage += 1;
                    } else if (falg == 2) {
                        threeFalgPage += 1;
                    }
                    getData();
                }
            }
        });
    }

    private void firstStatus() {
        my_ranking_bg = (CircleImageView) findViewById(R.id.my_ranking_bg);

        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_km = (TextView) findViewById(R.id.tv_km);
        tv_kb = (TextView) findViewById(R.id.tv_kb);
        tv_km_km = (TextView) findViewById(R.id.tv_km_km);

        layout_one = (LinearLayout) findViewById(R.id.layout_ml_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_ml_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_ml_three);
        // All three header layouts send their clicks to onClick. They start hidden until the first
        // response decides which one shows.
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);

        layout_one.setVisibility(View.GONE);
        layout_two.setVisibility(View.GONE);
        layout_three.setVisibility(View.GONE);
    }

    private void top() {
        top = (RadioGroup) findViewById(R.id.top);
        top_one = (RadioButton) findViewById(R.id.top_one);
        top_two = (RadioButton) findViewById(R.id.top_two);
        top_three = (RadioButton) findViewById(R.id.top_three);
        top.setOnCheckedChangeListener(new OnTopCheckedChangeListenerImp());
    }

    public void getData() {
        // Defaults to the company endpoint. The branches below replace it and add the page number
        // of the active tab.
        String url = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_NEW_URL;

        Map<String, String> maps = new HashMap<>();
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        // pageNum is fixed at "10" for every request, while page comes from the active tab's own
        // counter.
        maps.put("pageNum", "10");
        maps.put("tag", mTag);

        if (falg == 0) {
            url = UrlConstants.SERVER_IP1 + UrlConstants.COMPANY_NEW_URL;
            maps.put("page", "" + oneFalgPage);
        } else if (falg == 1) {
            url = UrlConstants.SERVER_IP1 + UrlConstants.DEPARTMENT_NEW_URL;
            maps.put("page", "" + twoFalgPage);
        } else if (falg == 2) {
            url = UrlConstants.SERVER_IP1 + UrlConstants.USER_NEW_URL;
            maps.put("page", "" + threeFalgPage);
        }
        // The loading dialog is closed in both the success and the failure callback.
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // The callback reads falg when the response arrives, not when the request was
                // sent, so the response goes to whichever tab is active at that moment.
                Log.d("=====miles", jsonString);
                closeloadDialog();
                lv.onRefreshComplete();
                Gson gson = new Gson();
                MileageListBean bean = gson.fromJson(jsonString, MileageListBean.class);

                // 刷新信息
                setFirstStatusData(bean);
                // A non-zero code is an error reply. Tabs 0 and 1 store it, empty their rows and
                // pass the empty list to the adapter. The loaded flag stays false, so the next
                // visit to the tab requests again.
                if (bean.getCode() != 0) {
                    if (falg == 0) {
                        mGsBean = bean;
                        mGs.clear();
                        adapter.onRefresh(mGs);
                    }
                    if (falg == 1) {
                        mBmBean = bean;
                        mBm.clear();
                        adapter.onRefresh(mBm);
                    }
                    Toast.makeText(MileageListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // Code 0: append this page's rows in order to the active tab's list, keep the
                    // response, mark the tab as loaded, and hand the whole list to the adapter.
                    List<MileageListBean.BeanBean.ListBean> list = bean.getBean().getList();
                    if (falg == 0) {
                        mGsBean = bean;
                        oneFalg = true;
                        for (int i = 0; i < list.size(); i++) {
                            mGs.add(mGs.size(), list.get(i));
                        }
                        adapter.onRefresh(mGs);
                    }
                    if (falg == 1) {
                        mBmBean = bean;
                        twoFalg = true;
                        for (int i = 0; i < list.size(); i++) {
                            mBm.add(mBm.size(), list.get(i));
                        }
                        adapter.onRefresh(mBm);
                    }
                    if (falg == 2) {
                        mQwBean = bean;
                        threeFalg = true;
                        for (int i = 0; i < list.size(); i++) {
                            mQw.add(mQw.size(), list.get(i));
                        }
                        adapter.onRefresh(mQw);
                    }
                }
            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
                // Undo the page advance made by the pull-up, so the same page is requested next
                // time. A counter already at 1 is left at 1.
                if (falg == 0 && oneFalgPage > 1) {
                    oneFalgPage -= 1;
                } else if (falg == 1 && twoFalgPage > 1) {
                    twoFalgPage -= 1;
                } else if (falg == 2 && threeFalgPage > 1) {
                    threeFalgPage -= 1;
                }
                lv.onRefreshComplete();
            }
        });
    }

    private void setFirstStatusData(MileageListBean bean) {
        // Code 0 shows the personal card, layout_three, and hides both prompts. Otherwise tab 0
        // shows layout_one and tab 1 shows layout_two.
        layout_three.setVisibility(View.GONE);
        if (bean.getCode() == 0) {
            layout_one.setVisibility(View.GONE);
            layout_two.setVisibility(View.GONE);
            layout_three.setVisibility(View.VISIBLE);
        } else {
            if (falg == 0) {
                layout_one.setVisibility(View.VISIBLE);
                layout_two.setVisibility(View.GONE);
            } else if (falg == 1) {
                layout_one.setVisibility(View.GONE);
                layout_two.setVisibility(View.VISIBLE);
            }
        }
        // The fields are filled in order. If any part of the response chain is missing, the
        // exception is caught and printed, and the header views not yet reached keep their earlier
        // text.
        try {
            tv_no.setText("" + bean.getBean().getT().getRanking());
            tv_name.setText(bean.getBean().getT().getName());
            // Distance is shown with two decimals; for example, 3.456 becomes "3.46".
            tv_km.setText(String.format("%.2f", bean.getBean().getT().getDistance()));
            // Steps are shown in units of ten thousand with two decimals; for example, 12345 steps
            // gives 1.2345, shown as "1.23" followed by the suffix.
            tv_kb.setText(String.format("%.2f", bean.getBean().getT().getStep() / 10000.0) + "万步");

            // icon_personal serves as both the placeholder and the fallback image when no avatar
            // loads.
            ImageLoaderTool.load(this, my_ranking_bg, bean.getBean().getT().getImagePath(), R.drawable.icon_personal, R.drawable.icon_personal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void footer() {
        footer = (RadioGroup) findViewById(R.id.footer);
        footer_one = (RadioButton) findViewById(R.id.footer_one);
        footer_two = (RadioButton) findViewById(R.id.footer_two);
        footer_three = (RadioButton) findViewById(R.id.footer_three);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        view_three = findViewById(R.id.view_three);
        footer.setOnCheckedChangeListener(new OnFooterCheckedChangeListenerImp());
    }

    @Override
    public void initTitle() {
        setTitle("里程榜单");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below add navigation for the
        // title's back button and the header layouts.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
            case R.id.layout_ml_one:
                startActivity(new Intent(this, CreateCompanyActivity.class));
                break;
            case R.id.layout_ml_three:
                // The profile screen gets the user id from the active tab's last stored response,
                // passed as a string extra named userId.
                Intent intent = new Intent(this, PersonalIntroductionActivity.class);
                if (falg == 0) {
                    intent.putExtra("userId", "" + mGsBean.getBean().getT().getUserId());
                } else if (falg == 1) {
                    intent.putExtra("userId", "" + mBmBean.getBean().getT().getUserId());
                } else if (falg == 2) {
                    intent.putExtra("userId", "" + mQwBean.getBean().getT().getUserId());
                }
                startActivity(intent);
                break;
        }
    }

    private class OnTopCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The personal card is hidden first. A cached redraw through setFirstStatusData shows
            // it again if that tab's stored response had code 0.
            layout_three.setVisibility(View.GONE);
            if (top_one.getId() == checkedId) {
                falg = 0;
                // A tab that is already loaded is redrawn from its list and stored response
                // without a request. Otherwise it fetches its current page.
                if (!oneFalg) {
                    getData();
                } else {
                    adapter.onRefresh(mGs);
                    setFirstStatusData(mGsBean);
                }
                // The selected button gets the round_white_bg background and blue text, and the
                // other two get round_white_t_bg and white text.
                top_one.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                top_two.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_three.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_one.setTextColor(getResources().getColor(R.color.blue));
                top_two.setTextColor(getResources().getColor(R.color.white));
                top_three.setTextColor(getResources().getColor(R.color.white));
            } else if (top_two.getId() == checkedId) {
                falg = 1;
                if (!twoFalg) {
                    getData();
                } else {
                    adapter.onRefresh(mBm);
                    setFirstStatusData(mBmBean);
                }
                top_one.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_two.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                top_three.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_one.setTextColor(getResources().getColor(R.color.white));
                top_two.setTextColor(getResources().getColor(R.color.blue));
                top_three.setTextColor(getResources().getColor(R.color.white));
            } else if (top_three.getId() == checkedId) {
                falg = 2;
                if (!threeFalg) {
                    getData();
                } else {
                    adapter.onRefresh(mQw);
                    setFirstStatusData(mQwBean);
                }
                top_one.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_two.setBackground(getResources().getDrawable(R.drawable.round_white_t_bg));
                top_three.setBackground(getResources().getDrawable(R.drawable.round_white_bg));
                top_one.setTextColor(getResources().getColor(R.color.white));
                top_two.setTextColor(getResources().getColor(R.color.white));
                top_three.setTextColor(getResources().getColor(R.color.blue));
            }
        }
    }

    /**
     * Changing the period resets every tab's page, list and loaded flag before refetching the
     * active tab. The other tabs reload when they are next selected.
     */
    private class OnFooterCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // All three tabs are reset here, not only the active one, because their rows and page
            // counters belong to the old period.
            oneFalgPage = 1;
            mGs.clear();
            oneFalg = false;
            twoFalgPage = 1;
            mBm.clear();
            twoFalg = false;
            threeFalgPage = 1;
            mQw.clear();
            threeFalg = false;
            if (footer_one.getId() == checkedId) {
                mTag = "week";
                // The selected period gets the accent color on both its indicator view and its
                // text, and the others fall back to the neutral colors.
                view_one.setBackgroundColor(getResources().getColor(R.color.bg_color_f2a356));
                view_two.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                footer_one.setTextColor(getResources().getColor(R.color.bg_color_f2a356));
                footer_two.setTextColor(getResources().getColor(R.color.color_666666));
                footer_three.setTextColor(getResources().getColor(R.color.color_666666));
            } else if (footer_two.getId() == checkedId) {
                mTag = "month";
                view_one.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                view_two.setBackgroundColor(getResources().getColor(R.color.bg_color_f2a356));
                view_three.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                footer_one.setTextColor(getResources().getColor(R.color.color_666666));
                footer_two.setTextColor(getResources().getColor(R.color.bg_color_f2a356));
                footer_three.setTextColor(getResources().getColor(R.color.color_666666));
            } else if (footer_three.getId() == checkedId) {
                mTag = "year";
                view_one.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                view_two.setBackgroundColor(getResources().getColor(R.color.color_f9f9f9));
                view_three.setBackgroundColor(getResources().getColor(R.color.bg_color_f2a356));
                footer_one.setTextColor(getResources().getColor(R.color.color_666666));
                footer_two.setTextColor(getResources().getColor(R.color.color_666666));
                footer_three.setTextColor(getResources().getColor(R.color.bg_color_f2a356));
            }
            // Reloads only the active tab, from page 1, with the new period.
            getData();
        }
    }
}
