/*
 * Loads the page of other buyers' cases with one GET request, then fills an auto-scrolling banner
 * pager with indicator dots and fills a list of entries. initView sets up the views and starts
 * getData. When the reply's code is 0, getData builds the banners through loadImages and gives
 * showList to the list adapter; otherwise it shows the server message. The bean field keeps the
 * parsed reply because onItemClick needs it to open TeacherOtherActivity with flag 1, the entry
 * title and a URL that carries the user and article ids.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.LunBoOtherAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.OtherAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.OtherBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.ArrayList;
import java.util.List;

public class OtherActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private AutoScrollViewPager viewPager;
    private LinearLayout indicator;
    private List<ImageView> imageViewList;
    private LunBoOtherAdapter imgadapter;

    private ListView lv;
    private OtherAdapter ivAdapter;
    /**
     * Stays null until a reply is parsed; both banner building and list clicks read it.
     */
    private OtherBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_other;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_inner_pager);
        imageViewList = new ArrayList<>();
        this.indicator = (LinearLayout) this.findViewById(R.id.indicator);

        lv = (ListView) findViewById(R.id.lv);
        ivAdapter = new OtherAdapter(this);
        lv.setAdapter(ivAdapter);
        lv.setOnItemClickListener(this);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        getData();
    }

    private void getData() {
        String path = UrlConstants.SERVER_IP1 + UrlConstants.GET_SHOW_LIST_URL;
        showloadDialog();
        HttpUtil.requestGet(path, null, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, OtherBean.class);
                // Only code 0 counts as success; other codes leave the banner and list untouched
                // and show the message instead.
                if (bean.getCode() == 0) {
                    loadImages();
                    ivAdapter.onRefresh(bean.getShowList());
                } else {
                    Toast.makeText(OtherActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Closes the loading dialog after either branch.
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                // A failed request closes the dialog only; the previous bean and views remain.
                closeloadDialog();
            }
        });
    }

    /**
     * Makes one banner page and one indicator dot per bannerList entry. Clearing both lists first
     * keeps them in step on repeated calls, so page i always matches dot i.
     */
    public void loadImages() {
        indicator.removeAllViews();
        imageViewList.clear();
        for (int i = 0; i < bean.getBannerList().size(); i++) {
            android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView view = new ImageView(this);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderTool.load(this, view, bean.getBannerList().get(i).getName(),
                    R.drawable.big_smile_image, R.drawable.big_smile_image);
            // Each ImageView carries its banner entry as its tag, so the entry can be found from
            // the view alone.
            view.setTag(bean.getBannerList().get(i));
            imageViewList.add(view);

            View v = new View(this);
            v.setBackgroundResource(R.drawable.information_banner_no);
            // The sizes are in pixels, so each dot is 40 by 15 pixels whatever the screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    40, 15);
            // The first dot starts highlighted because the pager is placed on item 0 below.
            if (i == 0)
                v.setBackgroundResource(R.drawable.information_banner_ok);
            this.indicator.addView(v, layoutParams);
        }
        imgadapter = new LunBoOtherAdapter(imageViewList, OtherActivity.this);
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "=======" + position);
                if (OtherActivity.this.imageViewList.size() > 0) {

                    // The remainder turns a position that runs past the banner count back into a
                    // dot index. For example, 5 banners and position 7 highlight dot 2.
                    int pos = position % OtherActivity.this.imageViewList.size();
                    Log.d("====pos", "" + pos);
                    // All dots are cleared before one is highlighted, so only the current page's
                    // dot stands out.
                    for (int i = 0; i < OtherActivity.this.indicator.getChildCount(); i++) {
                        OtherActivity.this.indicator.getChildAt(i).setBackgroundResource(R.drawable.information_banner_no);
                    }

                    OtherActivity.this.indicator.getChildAt(pos).setBackgroundResource(R.drawable.information_banner_ok);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
//设置自动轮播
        viewPager.setInterval(3000);
//开始自动轮播
        viewPager.startAutoScroll();
//设置无限轮播
        viewPager.setCycle(true);
        viewPager.setCurrentItem(0);
        // A single banner, or none, has nothing to cycle through, so scrolling stops right after
        // it starts.
        if (imageViewList.size() <= 1) {
            viewPager.stopAutoScroll();
        }
        Log.d("imageViewList", "----->" + imageViewList.size());
    }

    @Override
    public void initTitle() {
        setTitle("看看别人怎么买保险");
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the tapped entry. It needs bean to be parsed and BaseApplication.userBean to hold
        // a user. The entry URL gets a query string starting with "?", so it must not already
        // contain one.
        Intent intent = new Intent(this, TeacherOtherActivity.class);
        intent.putExtra("flag", 1);
        // This page passes the entry's own title, and flag 1 marks the caller as this page rather
        // than the teacher page.
        intent.putExtra("title", bean.getShowList().get(position).getTitle());
        intent.putExtra("url", bean.getShowList().get(position).getUrl()
                        + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId()
                        + "&articleId=" + bean.getShowList().get(position).getId()
                        + "&type=show"
        );
        // The entry id also goes as a separate String extra alongside the URL.
        intent.putExtra("id", String.valueOf(bean.getShowList().get(position).getId()));
        startActivity(intent);
    }
}
