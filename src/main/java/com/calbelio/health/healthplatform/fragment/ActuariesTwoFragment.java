/*
 * Shows a list of teaching articles fetched from the server and opens the tapped one in
 * TeacherOtherActivity. The article's URL is extended with the user and article ids. initData
 * calls getData, and the parsed response in bean backs both the list adapter and onItemClick.
 * Lunbo finds the banner views in a separately inflated layout and hides them. loadImages builds
 * one ImageView and one indicator dot per entry in imageList, then starts the auto-scrolling
 * pager.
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
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.LunBoTeacherAdapter;
import com.calbelio.health.healthplatform.adapter.ActuariesTwoAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.TeachListNewBean;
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

public class ActuariesTwoFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    /**
     * Held statically, so every getInstance call after the first returns the same fragment object.
     */
    private static ActuariesTwoFragment instance;
    private ListView lv;
    private ActuariesTwoAdapter adapter;
    private LunBoTeacherAdapter imgadapter;
    private TeachListNewBean bean;
    /**
     * 灯泡图片
     */
    private LinearLayout indicator;
    /**
     * 轮播图
     */
    private AutoScrollViewPager viewPager;
    /**
     * Banner entries rendered by loadImages; it also reads bean.getBannerList() at the same index,
     * so bean must be loaded with at least as many banners.
     */
    public List<TeachListNewBean.BannerListBean> imageList = new ArrayList<>();
    /**
     * 图片数据源
     */
    private List<ImageView> imageViewList;
    private RelativeLayout layout_lb;
    /**
     * 单例模式
     */
    public static ActuariesTwoFragment getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from each creating one.
        if (instance == null) {
            synchronized (ActuariesTwoFragment.class) {
                if (instance == null) {
                    instance = new ActuariesTwoFragment();
                }
            }
        }
        return instance;
    }




    @Override
    public int setRootViewId() {
        return R.layout.fragment_actuaries_two;
    }

    @Override
    protected void initView(View rootView) {
        // Inflated with no parent; here the view is only passed to Lunbo to find the banner pager
        // and indicator.
        View viewTop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulk_buy_list, null);
        Lunbo(viewTop);
        lv = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ActuariesTwoAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }
    private void Lunbo(View view) {
        layout_lb= (RelativeLayout) view.findViewById(R.id.layout_lb);
        // The banner container starts hidden, and nothing in this class shows it again.
        layout_lb.setVisibility(View.GONE);
        imageViewList = new ArrayList<>();
        indicator = (LinearLayout) view.findViewById(R.id.indicator);
        // 获取自定义的viewpager
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_inner_pager);
    }
    public void loadImages() {
        Log.d("imageList", "imageList:" + imageList.size());
        // Old dots and images are cleared first, so calling this again rebuilds the banner instead
        // of appending duplicates.
        indicator.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < imageList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoaderTool.load(getContext(), imageView, imageList.get(i).getName(), R.drawable.big_smile_image, R.drawable.big_smile_image);
            // The tag comes from bean's banner list rather than imageList, so both lists are
            // assumed to line up by index.
            imageView.setTag(bean.getBannerList().get(i));//保存对应的轮播数据

            imageViewList.add(imageView);
            Log.d("imageList", "----->" + imageList);
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.information_banner_no);
            // Each dot is 40 by 15 pixels. Every dot starts unselected except the first, matching
            // setCurrentItem(0) below.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 15);
            if (i == 0) {// 初始化第一个灯泡为选中状态
                view.setBackgroundResource(R.drawable.information_banner_ok);
            }
            indicator.addView(view, layoutParams);
        }
        // 为ViewPager设置适配器
        imgadapter = new LunBoTeacherAdapter(imageViewList, getActivity());
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当一个页面被选择后调用
            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "=======" + position);
                if (imageViewList.size() > 0) {
                    // The size check avoids a modulo by zero. The modulo maps a cycling page index
                    // onto a dot, e.g. with 3 images, position 4 gives dot 1.
                    int pos = position % imageViewList.size();
                    Log.d("====pos", pos + "");
                    // 切换时，先全部重置为未选中
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(
                                R.drawable.information_banner_no);
                    }
                    indicator.getChildAt(pos).setBackgroundResource(
                            R.drawable.information_banner_ok);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Scrolls every 3000 ms, but auto-scroll is stopped again when there are zero or one
        // images, so a single banner stays still.
        viewPager.setInterval(3000);
        viewPager.startAutoScroll();
        viewPager.setCycle(true);
        viewPager.setCurrentItem(0);
        if (imageViewList.size() <= 1) {
            viewPager.stopAutoScroll();
        }
        Log.d("imageViewList", "----->" + imageViewList.size());
    }

    @Override
    protected void initData() {
        // The list request starts from initData, unlike the sibling fragment, which fetches in
        // initView.
        getData();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 获取数据
     */
    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_TEACH_LIST_NEW_URL;
        Map<String, String> maps = new HashMap<>();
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
                bean = gson.fromJson(jsonString, TeachListNewBean.class);
                // On code 0 the article list goes to the adapter. Otherwise the server message is
                // shown only while the fragment is still attached to an activity, and a failed
                // request is ignored.
                if (bean.getCode() == 0) {
                    adapter.onRefresh(bean.getTeachList());
                }else if (getActivity() != null) {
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
        // Nothing opens unless goLogin returns true.
        if (goLogin()) {
            Intent intent = new Intent(getActivity(), TeacherOtherActivity.class);
            intent.putExtra("flag", 0);
            intent.putExtra("title", "");
            // The query is appended with an unconditional "?", e.g. url "u", user id 5 and article
            // id 9 give "u?userId=5&articleId=9&type=teach".
            intent.putExtra("url", bean.getTeachList().get(position).getUrl() + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId()
                    +"&articleId="+ bean.getTeachList().get(position).getId()+"&type=teach");
            // The article id is sent a second time on its own, as a String extra.
            intent.putExtra("id", String.valueOf(bean.getTeachList().get(position).getId()));
            startActivity(intent);
        }
    }
}
