/*
 * Loads the teacher page with one GET request, then fills an auto-scrolling banner pager with
 * indicator dots and fills a list of articles. initView wires the views and calls getData. When
 * the reply's code is 0, getData builds the banners through loadImages and passes teachList to the
 * list adapter; any other code shows the server message. The parsed reply stays in the bean field
 * because onItemClick reads it to build the article URL it opens in TeacherOtherActivity with flag
 * 0.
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
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.JsTeacherAdapter;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.LunBoTeacherAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.TeacherBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.AutoScrollViewPager;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.ArrayList;
import java.util.List;

public class JsTeacherActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private AutoScrollViewPager viewPager;
    private LinearLayout indicator;
    private List<ImageView> imageViewList;
    private LunBoTeacherAdapter imgadapter;

    private ListView lv;
    private JsTeacherAdapter ivAdapter;

    /**
     * Null until the first reply is parsed; loadImages and onItemClick both read from it.
     */
    private TeacherBean bean;

    @Override
    public int setRootViewId() {
        return R.layout.activity_js_teacher;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_inner_pager);
        imageViewList = new ArrayList<>();
        this.indicator = (LinearLayout) this.findViewById(R.id.indicator);

        lv = (ListView) findViewById(R.id.lv);
        ivAdapter = new JsTeacherAdapter(this);
        lv.setAdapter(ivAdapter);
        lv.setOnItemClickListener(this);

        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        getData();
    }

    public void getData() {
        String path = UrlConstants.SERVER_IP1 + UrlConstants.GET_TEACH_LIST_URL;
        showloadDialog();
        HttpUtil.requestGet(path, null, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, TeacherBean.class);
                // Code 0 is the only value treated as success; for any other value the views keep
                // whatever they showed before.
                if (bean.getCode() == 0) {
                    loadImages();
                    ivAdapter.onRefresh(bean.getTeachList());
                } else {
                    Toast.makeText(JsTeacherActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reached on both branches, so the dialog opened in getData closes whether or not
                // the server reports success.
                closeloadDialog();
            }

            @Override
            public void onFailure(String response) {
                // On a failed request only the dialog closes; bean and the views keep their
                // earlier state.
                closeloadDialog();
            }
        });
    }

    /**
     * Rebuilds one banner page and one indicator dot per bannerList entry. Both are cleared first,
     * so a repeat call keeps the two lists the same length and page i still matches dot i.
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
            // Stores the banner entry on its ImageView, so code holding only the view can get back
            // to its data.
            view.setTag(bean.getBannerList().get(i));
            imageViewList.add(view);

            View v = new View(this);
            v.setBackgroundResource(R.drawable.information_banner_no);
            // LinearLayout.LayoutParams takes pixels, so each dot is 40 by 15 pixels on every
            // screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    40, 15);
            // Only the first dot starts highlighted, matching setCurrentItem(0) below.
            if (i == 0)
                v.setBackgroundResource(R.drawable.information_banner_ok);
            this.indicator.addView(v, layoutParams);
        }
        imgadapter = new LunBoTeacherAdapter(imageViewList, JsTeacherActivity.this);
        viewPager.setAdapter(imgadapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected", "=======" + position);
                if (JsTeacherActivity.this.imageViewList.size() > 0) {

                    // The modulo maps any page position back to a dot index if positions run past
                    // the banner count. For example, with 3 banners, position 4 gives dot 1.
                    int pos = position % JsTeacherActivity.this.imageViewList.size();
                    Log.d("====pos", "" + pos);
                    // Every dot is reset first, so exactly one stays highlighted after each page
                    // change.
                    for (int i = 0; i < JsTeacherActivity.this.indicator.getChildCount(); i++) {
                        JsTeacherActivity.this.indicator.getChildAt(i).setBackgroundResource(R.drawable.information_banner_no);
                    }

                    JsTeacherActivity.this.indicator.getChildAt(pos).setBackgroundResource(R.drawable.information_banner_ok);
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
        // With zero or one banner there is nothing to rotate, so the auto-scroll started above is
        // stopped again.
        if (imageViewList.size() <= 1) {
            viewPager.stopAutoScroll();
        }
        Log.d("imageViewList", "----->" + imageViewList.size());
    }

    @Override
    public void initTitle() {
        setTitle("精算师教你选保险");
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
        // Opens the article for the tapped row. It needs a parsed bean and a logged-in user in
        // BaseApplication.userBean. The query string is appended with "?", so the item URL is
        // expected to carry no query of its own.
        Intent intent = new Intent(this, TeacherOtherActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("title", "");
        intent.putExtra("url", bean.getTeachList().get(position).getUrl()
                + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId()
                + "&articleId=" + bean.getTeachList().get(position).getId()
                + "&type=teach");
        // The article id also travels on its own as a String, apart from the URL.
        intent.putExtra("id", String.valueOf(bean.getTeachList().get(position).getId()));
        startActivity(intent);
    }
}
