/*
 * Health-service tab. Each onResume requests the service index with the user id, app version and
 * platform, and shows a loading indicator until the reply or the failure arrives. On code 0, the
 * parsed bean drives initMoney, which binds the banner and the buy button, then builds a ViewPager
 * of ThreeDescFragment pages (three services per page) with one indicator dot per page. The
 * response handler, the page listener and the click handler all read the bean field, so clicks act
 * on the latest stored response. After goLogin passes, the buy button opens either an H5 screen or
 * the cashier, depending on the bean's state.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.Html.ThreeH5Activity;
import com.calbelio.health.healthplatform.activity.pay.HealthCashierActivity;
import com.calbelio.health.healthplatform.adapter.ActuariesAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.HealthServiceIndexBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.view.ScrollableViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeFragment extends BaseFragment {
    private LinearLayout indicator;
    private ActuariesAdapter actuariesAdapter;

    private ImageView iv_one_panner;
    private static ThreeFragment instance;
    private HealthServiceIndexBean bean;
    private ThreeDescFragment oneFragment;
    private List<Fragment> fragmentList;
    private ScrollableViewPager viewPager;
    private TextView tv_buy;

    public static ThreeFragment getInstance() {
        if (instance == null) {
            synchronized (ThreeFragment.class) {
                if (instance == null) {
                    instance = new ThreeFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView(View rootView) {


    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, so coming back to this tab rebuilds the banner,
        // the button and the pages.
        getData();
    }

    public void getData() {
        String url = UrlConstants.SERVER_IP4 + UrlConstants.HEALTH_SERVICE_INDEX_URL;
        showH5Loding();
        Map<String, String> maps = new HashMap<String, String>();
        // The user id is optional: if reading it throws, the exception is caught and the request
        // is sent without userId.
        try {
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("appVersion", SystemData.getVersionCode(getActivity()));
        maps.put("mobileType", "android");
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, HealthServiceIndexBean.class);

                if (bean.getCode() == 0) {
                    // initView is empty, so all view lookup and binding waits until a response
                    // with code 0 arrives.
                    initMoney(rootView);
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The loader is closed on both branches, and in onFailure as well.
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }

    private void initMoney(View rootView) {
        indicator = (LinearLayout) rootView.findViewById(R.id.indicator);

        iv_one_panner = (ImageView) rootView.findViewById(R.id.iv_one_panner);

        iv_one_panner.setOnClickListener(this);

        tv_buy = (TextView) rootView.findViewById(R.id.tv_buy);
        // Price and suffix are joined into the button label, which is only shown when state is not
        // 1.
        String money = bean.getHealthProduct().getPrice() + bean.getHealthProduct().getPriceSuffix();
        // State 1 picks the try-now label with tv_org_bg; any other state shows the price with
        // tv_blue_bg. onClick makes the same state check to choose the screen to open.
        if(bean.getState() ==1){
            tv_buy.setText("立即体验");
            tv_buy.setBackgroundResource(R.drawable.tv_org_bg);
        }else {
            tv_buy.setText(money);
            tv_buy.setBackgroundResource(R.drawable.tv_blue_bg);
        }
        // Only the first banner entry is used, both here and in onClick.
        String url_banner = bean.getBannerList().get(0).getUrl();
        ImageLoaderTool.load(getActivity(), iv_one_panner, url_banner, R.drawable.icon_health_banner, R.drawable.icon_health_banner);

        rootView.findViewById(R.id.tv_buy).setOnClickListener(this);

        viewPager = (ScrollableViewPager) rootView.findViewById(R.id.viewpager);
        initViewPager();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();

        int page;
        // The page count is services / 3 rounded up: 7 services give 7/3+1 = 3 pages, 6 give 2,
        // and 0 give 0 pages and no dots.
        if (bean.getHealthServiceList().size() % 3 == 0) {
            page = bean.getHealthServiceList().size() / 3;//共分成page页
        } else {
            page = bean.getHealthServiceList().size() / 3 + 1;
        }

        // Old dots are removed first because this runs again after every successful fetch on
        // resume.
        indicator.removeAllViews();
        for (int i = 0; i < page; i++) {
            fragmentList.add(ThreeDescFragment.newInstance(bean, i));
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.icon_guide_raido_nomal);
            // Each dot is 20 by 20 pixels with 5-pixel side margins; only the first starts as
            // selected.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(5, 0, 5, 0);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.icon_guide_raido_selected);
            }
            // 将新创建的view添加到容器中
            indicator.addView(v, layoutParams);
        }

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        actuariesAdapter = new ActuariesAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(actuariesAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                if (bean.getHealthServiceList().size() > 0) {
                    // While the list is not empty, there are never more pages than services, so
                    // pos equals page. For example, page 2 of 3 with 7 services gives 2 % 7 = 2,
                    // the third dot.
                    int pos = (page) % bean.getHealthServiceList().size();
//            设置底部轮播小图标选中状态
                    Log.d("====pos", pos + "");
                    // Every dot is reset to normal first, so exactly one dot ends up selected.
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(R.drawable.icon_guide_raido_nomal);
                    }
                    indicator.getChildAt(pos).setBackgroundResource(R.drawable.icon_guide_raido_selected);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_one_panner:
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("productDesc", bean.getBannerList().get(0).getUrl());
                intent.putExtra("title", bean.getBannerList().get(0).getTitle());

                startActivity(intent);
                break;
            case R.id.tv_buy:
                // goLogin gates both purchase paths; when it returns false, nothing is opened from
                // here.
                if (goLogin()) {
                    if(bean.getState() ==1){
                    //立即体验
                        Intent intent2 = new Intent(getActivity(), ThreeH5Activity.class);
                        intent2.putExtra("productDesc",  bean.getHealthProduct().getH5Url());
                        startActivity(intent2);
                    }else{
                        //去收银台
                        Intent forceunifiedorder = new Intent(getActivity(), HealthCashierActivity.class);
                        // The cashier gets the order id from the bean, plus the product's id, type
                        // and name.
                        forceunifiedorder.putExtra("orderId", bean.getOrderId());
                        forceunifiedorder.putExtra("productId", bean.getHealthProduct().getId());
                        forceunifiedorder.putExtra("type", bean.getHealthProduct().getType());
                        forceunifiedorder.putExtra("orderName", bean.getHealthProduct().getName());
                        startActivity(forceunifiedorder);
                    }
                }
                break;
        }
    }


}
