/*
 * Builds a newer insurance home screen: a header view with shortcut buttons, a paged grid of
 * insurance types and a banner pager, all placed as the header of a question-and-answer list.
 * initView starts the floating promotion request, inflates the header and attaches it to the list.
 * initData calls getData, which sends the user id, app version code and platform name to the index
 * endpoint and parses the reply into a FourPersonNewBean. On a zero code it refreshes the list,
 * rebuilds the type grid in initViewPager, creates one banner dot per banner and calls loadImages,
 * which reads the parsed bean. onResume shows the first-login dialog once, and every shortcut tap
 * is gated by goLogin.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.Html.ActivityH5Activity;
import com.calbelio.health.healthplatform.activity.ReferAppraisalActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.BxEditerInitListActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.FourPersonNewGvFragment;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.FourPersonNewSLvAdapter;
import com.calbelio.health.healthplatform.activity.searchBx.SearchListActivity;
import com.calbelio.health.healthplatform.activity.searchBx.SeeAllServerActivity;
import com.calbelio.health.healthplatform.activity.searchBx.adapter.SeeAllServerLb1Adapter;
import com.calbelio.health.healthplatform.adapter.ActuariesAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ActivityH5Bean;
import com.calbelio.health.healthplatform.bean.BannerListBean;
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.FirstLoginDialog;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.view.DragHtml;
import com.calbelio.health.healthplatform.view.ScrollableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 展示保险信息
 */
public class FourPersonNewFragment extends BaseFragment{
    private static FourPersonNewFragment instance;
    private ViewPager viewPager;
    /**
     * Last parsed index response; loadImages and the see-all shortcut both read it, so it is null
     * until getData succeeds.
     */
    private FourPersonNewBean bean;
    private SeeAllServerLb1Adapter imgadapter;
    private LinearLayout indicator;
    private ListView sLv;
    public List<BannerListBean> imageList = new ArrayList<>();
    private ImageView iv_kf_head;
    private FourPersonNewSLvAdapter sLvAdapter;

    private LinearLayout layout_indicator;
    private ScrollableViewPager grid_viewPager;
    private List<Fragment> fragmentList;
    private ActuariesAdapter actuariesAdapter;
    private View top;
    private DragHtml drag;
    /**
     * Last promotion response; the drag view's click handler checks it for null, so taps before
     * the reply arrives do nothing.
     */
    ActivityH5Bean activityH;
    public static FourPersonNewFragment getInstance() {
        if (instance == null) {
            synchronized (FourPersonNewFragment.class) {
                if (instance == null) {
                    instance = new FourPersonNewFragment();
                }
            }
        }
        return instance;
    }
    @Override
    public int setRootViewId() {
        return R.layout.fragment_four_person_new;
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A state of 1 shows the first-login dialog, and resetting it to 0 keeps later resumes
            // from showing it again.
            if(BaseApplication.userBean.getState()==1){
                //第一次登陆完成展示
                new FirstLoginDialog(getActivity());
                BaseApplication.userBean.setState(0);//展示后设置0
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void activityH5() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.ACTIVITY_H5_URL;
        // This reads the rootView field rather than a parameter, so that field must already hold
        // the inflated layout when initView calls here.
        drag = (DragHtml) rootView.findViewById(R.id.drag);
        // The request is sent with no query parameters.
        HttpUtil.requestGet(url, null, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                activityH= gson.fromJson(jsonString,ActivityH5Bean.class);
                // The floating image becomes visible only when the code is 0 and signOff equals 1;
                // in every other case its visibility stays as the layout defines it.
                if (activityH.getCode()==0&&activityH.getActivityInfo().getSignOff()==1){
                    drag.setVisibility(View.VISIBLE);
                    // The activity info's name field is used as the image address for the floating
                    // view.
                    String dragUrl = activityH.getActivityInfo().getName();
                    ImageLoaderTool.load(getActivity(),drag,dragUrl);
                }
            }
            @Override
            public void onFailure(String response) { }
        });
        // The click listener is installed right away, before the request returns, which is why
        // onClick guards on activityH.
        drag.ClickListenter(new DragHtml.ClickListenter() {
            @Override
            public void onClick() {
                if (activityH!=null){
                    Intent intent = new Intent(getActivity(), ActivityH5Activity.class);
                    intent.putExtra("title", activityH.getActivityInfo().getTitle());
                    intent.putExtra("url", activityH.getActivityInfo().getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initView(View rootView) {
        activityH5();
        // The header is inflated with no parent so that initSLv can add it to the list; that is
        // why initSLv is called only after this line.
        top = LinearLayout.inflate(getActivity(),R.layout.view_four_person_new_top,null);
        iv_kf_head = (ImageView) top.findViewById(R.id.tv_head);
        String url = "http://images.example/service_avatar.png";
        // The customer-service avatar is loaded from a fixed address and drawn circular, with the
        // same default avatar used for loading and error.
        ImageLoaderTool.circleLoad(getActivity(),iv_kf_head,url,R.drawable.ease_default_avatar_r,R.drawable.ease_default_avatar_r);
        // Seven header views are routed to this fragment's onClick.
        top.findViewById(R.id.layout_kf).setOnClickListener(this);
        top.findViewById(R.id.tv_prophecy).setOnClickListener(this);
        top.findViewById(R.id.layout_search).setOnClickListener(this);
        top.findViewById(R.id.layout_lpzx).setOnClickListener(this);
        top.findViewById(R.id.layout_bdcp).setOnClickListener(this);
        top.findViewById(R.id.layout_xjb).setOnClickListener(this);
        top.findViewById(R.id.tv_see_all).setOnClickListener(this);
        layout_indicator = (LinearLayout) top.findViewById(R.id.layout_indicator);
        grid_viewPager = (ScrollableViewPager) top.findViewById(R.id.viewpager);
        initSLv(rootView);
        viewPager = (ViewPager) top.findViewById(R.id.view_inner_pager);
        indicator = (LinearLayout) top.findViewById(R.id.indicator);
    }

    private void initSLv(View rootView) {
        sLv = (ListView) rootView.findViewById(R.id.sLv);
        sLvAdapter = new FourPersonNewSLvAdapter(getActivity());
        sLv.addHeaderView(top);
        sLv.setAdapter(sLvAdapter);
    }

    public void loadImages() {
        // The banner adapter reads the beans value from the parsed bean, so this may only run
        // after getData has stored a response.
        imgadapter = new SeeAllServerLb1Adapter(imageList, getActivity(), bean.getBeans());
        viewPager.setAdapter(imgadapter);
        // Pages are spaced 40 pixels apart, and up to 3 pages on each side of the current one stay
        // created.
        viewPager.setPageMargin(40);
        viewPager.setOffscreenPageLimit(3);
        // Starting at size times 20 leaves room to swipe backwards; with 4 banners the pager opens
        // at item 80, and 80 % 4 = 0 selects the first dot.
        viewPager.setCurrentItem(imageList.size() * 20);   //初始时设置第一张图片
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int page) {
                if (imageList.size() > 0) {
                    // The modulo maps large pager positions back onto a banner index; for example,
                    // with 4 banners, page 81 selects dot 1.
                    int pos = page % imageList.size();
                    for (int i = 0; i < imageList.size(); i++) indicator.getChildAt(i).setBackgroundResource(R.drawable.icon_guide_raido_nomal);
                    indicator.getChildAt(pos).setBackgroundResource(R.drawable.icon_guide_raido_selected);
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData() {
        final String url = UrlConstants.SERVER_IP1 + UrlConstants.INDEX_GETINDEX_250_URL;
        showH5Loding();
        final Map<String, String> map = new HashMap<>();
        // If reading the user id throws, the exception is printed and the request goes out without
        // a userId parameter.
        try {
            map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("appVersion", SystemData.getVersionCode(getActivity())); //版本code
        map.put("mobileType", "android");
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, FourPersonNewBean.class);
                // A non-zero code only shows the server's message; the loading indicator is closed
                // in both branches.
                if (bean.getCode() == 0) {
                    sLvAdapter.onRefresh(bean.getAskAndAnswerList());
                    // The type grid is rebuilt before the banner check, so it updates even when no
                    // banners come back.
                    initViewPager();
                    if (bean != null && bean.getBannerList() != null && !bean.getBannerList().isEmpty() && bean.getBannerList().get(0) != null) {
                        imageList.clear();
                        // Old banner dots are removed so that a repeated getData call does not
                        // append a second set.
                        indicator.removeAllViews();
                        for (int i = 0; i < bean.getBannerList().size(); i++) {
                            imageList.add(bean.getBannerList().get(i));
                            View v = new View(getContext());
                            v.setBackgroundResource(R.drawable.icon_guide_raido_nomal);
                            // Each dot is 20 by 20 pixels with 5 pixels of margin on the left and
                            // right.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
                            layoutParams.setMargins(5, 0, 5, 0);
                            if (i == 0) v.setBackgroundResource(R.drawable.icon_guide_raido_selected);
                            indicator.addView(v, layoutParams);
                        }
                        // A single banner hides its dot row, and more than one banner shows it
                        // again.
                        if (imageList.size() == 1) indicator.setVisibility(View.GONE);
                        else {
                            indicator.setVisibility(View.VISIBLE);
                        }
                        if (imageList.size() > 0) {
                            loadImages();
                        }
                    }
                } else Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                closeH5Loding();
            }
            @Override
            public void onFailure(String response) {
                // A failed request only closes the loading indicator and keeps the current
                // content.
                closeH5Loding();
            }
        });
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        int page;
        // The page count is the number of insurance types divided by 8, rounded up: 16 types give
        // 2 pages, 17 give 3, and 0 give 0.
        if (bean.getInsTypeList().size() % 8 ==0) page = bean.getInsTypeList().size() / 8;
        else page = bean.getInsTypeList().size() / 8+1;

        layout_indicator.removeAllViews();
        // With a single page the dot row is made INVISIBLE, which keeps its space in the layout;
        // with zero pages it stays visible but empty.
        if (page==1) layout_indicator.setVisibility(View.INVISIBLE);
        else layout_indicator.setVisibility(View.VISIBLE);
        for (int i = 0; i < page; i++) {
            // Each grid page receives its own page index together with the full type list.
            fragmentList.add(FourPersonNewGvFragment.newInstance(i,bean.getInsTypeList()));
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.icon_guide_raido_nomal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(5, 0, 5, 0);
            if (i == 0) v.setBackgroundResource(R.drawable.icon_guide_raido_selected);
            layout_indicator.addView(v, layoutParams);
        }
        // The child fragment manager is used because the grid pages are nested inside this
        // fragment.
        actuariesAdapter = new ActuariesAdapter(getChildFragmentManager(), fragmentList);
        grid_viewPager.setAdapter(actuariesAdapter);
        grid_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int position) {
                if (fragmentList.size() > 0) {
                    // The modulo keeps the dot index in range; for example, with 3 pages, position
                    // 2 selects the last dot.
                    int pos = position % fragmentList.size();
                    for (int i = 0; i < layout_indicator.getChildCount(); i++) {
                        layout_indicator.getChildAt(i).setBackgroundResource(R.drawable.icon_guide_raido_nomal);
                    }
                    layout_indicator.getChildAt(pos).setBackgroundResource(R.drawable.icon_guide_raido_selected);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_prophecy://预约送审
                // Every shortcut first calls goLogin and starts its screen only when that returns
                // true.
                if (goLogin()){
                    startActivity(new Intent(getActivity(), BxEditerInitListActivity.class));
                }
                break;
            case R.id.layout_search://搜索框
                if (goLogin()) startActivity(new Intent(getActivity(), SearchListActivity.class));
                break;
            case R.id.layout_kf://联系客服
                if (goLogin())
                    startActivity(new Intent(getActivity(), ChartServiceListActivity.class));
                    break;
                case R.id.layout_lpzx://理赔咨询
                if (goLogin()) {
                    Intent intent = new Intent(getActivity(), ReferAppraisalActivity.class);
                    // The two claim-related shortcuts open the same activity and differ only in
                    // the b_class flag, true here and false below.
                    intent.putExtra("b_class",true);
                    startActivity(intent);
                }
                break;
            case R.id.layout_bdcp://保单测评
                if (goLogin()) {
                    Intent intent = new Intent(getActivity(), ReferAppraisalActivity.class);
                    intent.putExtra("b_class",false);
                    startActivity(intent);
                }
                break;
            // This shortcut opens the same search screen as the search box.
            case R.id.layout_xjb:
                if (goLogin())
                    startActivity(new Intent(getActivity(), SearchListActivity.class));
                    break;
            case R.id.tv_see_all:
                if (goLogin()) {
                    Intent intent = new Intent(getActivity(), SeeAllServerActivity.class);
                    // The whole parsed bean is passed as an extra; it is still null if this is
                    // tapped before getData succeeds.
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }
                break;

        }
    }
    private void FirstLogin(){
        new FirstLoginDialog(getActivity());
    }

}
