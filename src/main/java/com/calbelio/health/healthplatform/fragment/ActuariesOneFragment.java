/*
 * Shows a server-provided show list in a ListView and opens a tapped row in TeacherOtherActivity,
 * following the same request pattern as the referral page but with flag 1 and type=show. initView
 * also inflates a banner layout with no parent, binds its pager and dot indicator, and hides its
 * container. loadImages builds one ImageView and one indicator dot for each entry of imageList,
 * then starts the pager auto-scrolling in a cycle. getData refreshes the list, and the stored bean
 * serves both taps and banner tags.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.LunBoOtherAdapter;
import com.calbelio.health.healthplatform.adapter.ActuariesOneAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ShowListNewBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActuariesOneFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static ActuariesOneFragment instance = null;

    /**
     * 静态工厂方法
     */
    public static ActuariesOneFragment getInstance() {
        // A single shared instance per process, so bean and the banner views persist across each
        // use by ActuariesFragment.
        if (instance == null) {
            synchronized (FiveFragment.class) {
                if (instance == null) {
                    instance = new ActuariesOneFragment();
                }
            }
        }
        return instance;
    }

    private ListView lv;
    private LunBoOtherAdapter imgadapter;
    private ShowListNewBean bean;
    private ActuariesOneAdapter adapter;


    @Override
    public int setRootViewId() {
        return R.layout.fragment_actuaries_one;
    }

    @Override
    protected void initView(View rootView) {
        // Inflated with a null parent, so the layout params of the XML root are not applied to
        // this view.
        View viewTop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulk_buy_list, null);
        Lunbo(viewTop);
        lv = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ActuariesOneAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }


    private RelativeLayout layout_lb;
    private AutoScrollViewPager viewPager;//通过ViewPager监听左右滑动
    private List<ImageView> imageViewList;//存放banner图片的集合
    private LinearLayout indicator;//下标点点的ViewGroup
    public List<ShowListNewBean.BannerListBean> imageList = new ArrayList<>();

    private void Lunbo(View view) {
        layout_lb = (RelativeLayout) view.findViewById(R.id.layout_lb);
        // The banner container starts hidden. Nothing in loadImages makes it visible again.
        layout_lb.setVisibility(View.GONE);

        imageViewList = new ArrayList<>();
        indicator = (LinearLayout) view.findViewById(R.id.indicator);
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_inner_pager);
    }

    /**
     * Precondition: initView must have run Lunbo, so indicator, imageViewList and viewPager exist.
     * Each call rebuilds the banner from scratch because old dots and images are cleared first.
     */
    public void loadImages() {
        Log.d("imageList", "imageList:" + imageList.size());
        //清空ViewGroup中原有的子View
        indicator.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //初始化图片框ImageView,指定大小和设置图片显示类型
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            //加载图片
            ImageLoaderTool.load(getContext(), view, imageList.get(i).getName(), R.drawable.big_smile_image,
                    R.drawable.big_smile_image);

            // The tag comes from bean.getBannerList() at the same index as imageList. So bean must
            // be non-null and its banner list at least as long as imageList, or this line throws.
            view.setTag(bean.getBannerList().get(i));
            imageViewList.add(view);
            Log.d("imageList", "----->" + imageList);

            //初始化小圆点的View,并设置布局宽高
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.information_banner_no);
            // Each dot is 40 by 15 raw pixels, not dp, so it looks smaller on denser screens.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 15);
            // Only the first dot starts selected, which matches setCurrentItem(0) below.
            if (i == 0) {
                v.setBackgroundResource(R.drawable.information_banner_ok);
            }
            indicator.addView(v, layoutParams);
        }


        imgadapter = new LunBoOtherAdapter(imageViewList, getActivity());
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "=======" + position);
                if (imageViewList.size() > 0) {
                    // The modulo maps cycling positions back to a dot. With 3 images, position 7
                    // lights dot 1. The size check avoids division by zero when there are no
                    // images.
                    int pos = position % imageViewList.size();
                    Log.d("====pos", pos + "");
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(R.drawable.information_banner_no);
                    }
                    // One dot was added per image in the same loop, so pos always has a matching
                    // child.
                    indicator.getChildAt(pos).setBackgroundResource(R.drawable.information_banner_ok);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        //设置轮播间隔时间
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setCurrentItem(0);
        // With zero or one image there is nothing to rotate, so the auto-scroll started above is
        // stopped again.
        if (imageViewList.size() <= 1) {
            viewPager.stopAutoScroll();
        }

        Log.d("imageViewList", "----->" + imageViewList.size());

    }


    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View v) {

    }


    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_SHOW_LIST_NEW_URL;
        Map<String, String> maps = new HashMap<>();
        try {
            // With no logged-in user this chain throws and is caught, so the request goes out
            // without userId.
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
                // Every parsed reply replaces bean, including non-zero ones, and onItemClick and
                // loadImages read this same field.
                bean = gson.fromJson(jsonString, ShowListNewBean.class);
                if (bean.getCode() == 0) {
                    adapter.onRefresh(bean.getShowList());
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                }

            @Override
            public void onFailure(String response) {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is opened only when goLogin returns true. A row with url u and id 15, for user
        // 7, yields u?userId=7&articleId=15&type=show.
        if(goLogin()){
            Intent intent = new Intent(getActivity(), TeacherOtherActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("title", "");
            intent.putExtra("url", bean.getShowList().get(position).getUrl() + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + bean.getShowList().get(position).getId() + "&type=show");
            intent.putExtra("id", String.valueOf(bean.getShowList().get(position).getId()));
            startActivity(intent);
        }

    }
}
