/*
 * Fragment version of the group-buy list, with a banner carousel added as a list header. getData
 * stops any running countdown and reloads the list. On success it passes the returned H5 link to
 * the parent fragment and to TwoH5Fragment, rebuilds the banner when the response carries images,
 * and starts a one-second tick. The handler shares bean and timeState with getData: it counts
 * items down and calls getData again once one runs out. Because the header takes list position 0,
 * item clicks are shifted by one before the detail screen opens.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.calbelio.health.healthplatform.activity.Html.TwoH5Fragment;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkBuyListLbAdapter;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkLvAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.TeamInsuranceListBean;
import com.calbelio.health.healthplatform.fragment.OneFragment;
import com.calbelio.health.healthplatform.fragment.TwoTeamFragment;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BulkBuyListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Banner entries from the last response that carried any. loadImages builds one page and one
     * indicator dot per entry.
     */
    public List<TeamInsuranceListBean.BannerBean> imageList = new ArrayList<>();
    private List<ImageView> imageViewList;
    private RelativeLayout layout_lb;
    private LinearLayout indicator;
    private AutoScrollViewPager viewPager;
    private BulkBuyListLbAdapter imgadapter;

    private ListView lv;
    private BulkLvAdapter lvAdapter;
    private List<BulkLvAdapter.D> list = new ArrayList<>();
    private TeamInsuranceListBean bean;
    /**
     * True while the latest tick counted an item down. getData and onDestroy reset it, and the
     * handler reschedules only while it is true.
     */
    private Boolean timeState = false;//是否仍在倒计时

    private static BulkBuyListFragment instance;

    /**
     * Creates the shared instance lazily under a lock, checking for null again inside the lock
     * before creating it. Later calls return the stored object.
     */
    public static BulkBuyListFragment getInstance() {
        if (null == instance) {
            synchronized (OneFragment.class) {
                if (null == instance) {
                    instance = new BulkBuyListFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_bulk_buy_list;
    }

    @Override
    protected void initView(View rootView) {
        twoTeamFragment = (TwoTeamFragment) getParentFragment();
        View viewTop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bulk_buy_list, null);
        Lunbo(viewTop);
        lv = (ListView) rootView.findViewById(R.id.lv);
        lvAdapter = new BulkLvAdapter(getActivity());
        // Adding the banner as a header makes it scroll with the list, but it also shifts every
        // item's position by one, which onItemClick undoes.
        lv.addHeaderView(viewTop);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(this);
    }

    private void Lunbo(View view) {
        layout_lb = (RelativeLayout) view.findViewById(R.id.layout_lb);
        // The banner area stays hidden until a response with at least one image arrives.
        layout_lb.setVisibility(View.GONE);

        imageViewList = new ArrayList<>();
        indicator = (LinearLayout) view.findViewById(R.id.indicator); // 获取布局中的圆点指示器容器
        viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_inner_pager);
    }
    public void loadImages() {
        Log.d("imageList", "imageList:" + imageList.size());
        // Old dots and pages are cleared first, so a later call rebuilds the carousel instead of
        // appending a second set.
        indicator.removeAllViews();
        imageViewList.clear();// 清空集合，以防多次调用该方法时出现重复数据
        for (int i = 0; i < imageList.size(); i++) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(getContext());
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderTool.load(getContext(), view, imageList.get(i).getName(), R.drawable.big_smile_image, R.drawable.big_smile_image);
            view.setTag(imageList.get(i));
            imageViewList.add(view);
            Log.d("imageList", "----->" + imageList);
            // 给指示器添加小圆点
            View v = new View(getContext());
            v.setBackgroundResource(R.drawable.information_banner_no);
            // Each dot is 40 by 15 pixels. The first dot starts with the selected background to
            // match page 0.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    40, 15);
            // 第一个默认选中
            if (i == 0) {
                v.setBackgroundResource(R.drawable.information_banner_ok);
            }
            indicator.addView(v, layoutParams);
        }

        // A single image hides the indicator. loadImages is only called with at least one image,
        // so the empty case does not reach here.
        if (imageList.size() == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        imgadapter = new BulkBuyListLbAdapter(imageViewList, getActivity());
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {// pager被拖拽时回调
            }

            @Override
            public void onPageSelected(int position) {
                // When cycling, the pager can report positions past the image count, so the index
                // is reduced modulo the count. With 3 images, position 7 selects dot 1.
                Log.d("onPageSelected", "=======" + position);
                // 当前图片被选中时调用的方法
                if (imageViewList.size() > 0) {
                    // 取模，算出当前图片的位置
                    int pos = position % imageViewList.size();
                    Log.d("====pos", pos + "");
                    // 切换选中的指示器
                    // 轮询所有的indicator,更新选中状态
                    for (int i = 0; i < indicator.getChildCount(); i++) {
                        indicator.getChildAt(i).setBackgroundResource(
                                R.drawable.information_banner_no);
                    }
                    // Every dot is reset before the one at pos is marked, so exactly one dot shows
                    // as selected.
                    indicator.getChildAt(pos).setBackgroundResource(
                            R.drawable.information_banner_ok);
                }
            }
        });
        // Pages advance every 3000 ms and wrap around. With one image, auto scroll starts and then
        // stops at once, leaving a static banner.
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
        getData();//网络请求
    }


    //列表数据
    public void getData() {
        // Shows the loading overlay, which both onSuccess and onFailure close.
        showH5Loding();
        try {
            // Clearing timeState and the queued ticks first keeps an old chain from running
            // alongside the one this load will start.
            timeState = false;
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = UrlConstants.SERVER_IP4 + UrlConstants.FIND_TEAM_INSURANCE_LIST;
        Map<String, String> maps = new HashMap<>();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                closeH5Loding();
                bean = gson.fromJson(jsonString, TeamInsuranceListBean.class);
                if (bean.getCode().equals("0")) {
                    // The H5 link goes both to the parent fragment's url field and to
                    // TwoH5Fragment's shared instance, so both follow each fresh list load.
                    twoTeamFragment.url = bean.getH5Url();
                    TwoH5Fragment.getInstance().load(bean.getH5Url());

                    // The banner is rebuilt only when the response has a non-empty list whose
                    // first entry is non-null. Otherwise the previous images and banner visibility
                    // stay as they were.
                    if(bean!=null&&bean.getBanner()!=null&&!bean.getBanner().isEmpty()&&bean.getBanner().get(0)!=null){
                        imageList.clear();
                        for(int i=0;i<bean.getBanner().size();i++){
                            imageList.add(bean.getBanner().get(i));
                        }

                        if(imageList.size()>0){
                            layout_lb.setVisibility(View.VISIBLE);
                            loadImages();
                        }
                    }
                    lvAdapter.onRefresh(bean.getTiList());
                    // Starts a new tick chain one second after the load; any previous one was
                    // removed at the top of getData.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // On a non-zero code, the list and banner keep their previous content. No tick
                    // runs afterwards, because the old chain was removed at the top of getData.
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                    closeH5Loding();
                }

            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Same countdown as the list screen: each tick subtracts 1000 ms from items
                    // not in state "2". The first item to reach zero or below ends the tick and
                    // triggers getData.
                    for (int i = 0; i < bean.getTiList().size(); i++) {
                        TeamInsuranceListBean.TiListBean ti = bean.getTiList().get(i);
                        if (!ti.getButtonState().equals("2")) {
                            Long time = ti.getTimeState();
                            time = time - 1000;
                            if (time <= 0) {
                                timeState = false;
                                getData();//数据刷新，
                                return;
                            } else {
                                bean.getTiList().get(i).setTimeState(time);//计时
                                timeState = true;
                            }
                        }
                    }
                    // Redraws the list and posts the next tick only while some item is still
                    // counting.
                    if (timeState) {
                        lvAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessageDelayed(1, 1000);//开始计时
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeState = false;
        // Stops the tick chain so no queued tick calls getData or touches the adapter after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 点击头部轮播区域或空列表的占位行不跳转
        if (position < 1 || position > bean.getTiList().size()) {
            return;
        }
        // Position 0 is the banner header, so list position p maps to item p - 1. For example,
        // tapping position 3 opens item 2 and passes "2" as the state extra.
        Intent intent = new Intent(getActivity(), BulkBuyDescActivity.class);
        intent.putExtra("id", bean.getTiList().get(position - 1).getId());
        intent.putExtra("state", "" + (position-1));
        startActivity(intent);
    }

    /**
     * Parent fragment cast and stored in initView. getData writes the returned H5 link into its
     * url field, so this must be set before a load succeeds.
     */
    public TwoTeamFragment twoTeamFragment;
}
