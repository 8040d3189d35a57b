/*
 * Shows the personal insurance catalogue as a swipeable tab strip. initView makes the TabLayout
 * and MyViewPager follow each other, then getData fetches the category list from the server. On a
 * zero code, each category becomes a tab title and every category except the last gets a
 * SeeAllFragment keyed by its code. The shared SeeAllNoMoneyFragment takes the last page. When
 * started with the onActivity extra, the page matching the "type" extra is selected once the tabs
 * exist. The menu item opens the consulting list for users who pass goLogin(), and the left title
 * icon finishes the screen.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.adapter.ActuariesAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.SeeAllBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class SeeAllNewActivity extends BaseActivity {
    private TabLayout tabLayout;
    private MyViewPager viewPager;
    private ActuariesAdapter actuariesAdapter;
    private List<Fragment> fragmentList;
    private List<String> listallname;
    /**
     * Process-wide instance from SeeAllNoMoneyFragment.getInstance(), always placed as the final
     * pager page.
     */
    private SeeAllNoMoneyFragment noMoneyFragment;
    private SeeAllBean bean;
    /**
     * Index of the page to open when onActivity is true; stays 0 if no category code matches and
     * the type is not "999".
     */
    private int page;
    /**
     * Read once in initView from the "onActivity" extra, defaulting to false; when true, getData
     * opens the page named by the "type" extra.
     */
    private Boolean onActivity;

    /**
     * 设置跟布局
     *
     * @return
     */
    @Override
    public int setRootViewId() {
        return R.layout.acivity_see_all_new;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_title_consulting, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_zx:
                // The consulting list opens only when goLogin() returns true; either way the
                // result of the superclass handler is returned.
                if (goLogin()) {
                    startActivity(new Intent(SeeAllNewActivity.this, ChartServiceListActivity.class));
                }
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.viewpager);
        noMoneyFragment = SeeAllNoMoneyFragment.getInstance();
        // Tab taps move the pager and page swipes select the tab, so the two stay in step
        // whichever one the user touches.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must be read before getData(), since the success callback consults it to choose the
        // start page.
        onActivity = getIntent().getBooleanExtra("onActivity", false);
        getData();
    }

    /**
     * 初始化title
     */
    @Override
    public void initTitle() {
        setTitle("个人保险");
        setLeftIvClick();
    }

    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_URL;
        HttpUtil.requestGet(url, null, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {
                //解析数据
                fragmentList = new ArrayList<>();
                // Both lists are rebuilt on every successful response, so a repeated request does
                // not append pages onto old ones.
                listallname = new ArrayList<>();
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, SeeAllBean.class);
                int code = bean.getCode();
                switch (code) {
                    case 0://请求成功
                        listallname.clear();//清空分类名字数据
                        for (int i = 0; i < bean.getTypeList().size(); i++) {
                            listallname.add(bean.getTypeList().get(i).getName());
                        }
                        // Stops one short of the last category. With 4 categories this adds 3
                        // SeeAllFragments, and the no-money fragment added below becomes page 4,
                        // so pages and the 4 tab titles line up by index.
                        for (int i = 0; i < bean.getTypeList().size() - 1; i++) {
                            fragmentList.add(SeeAllFragment.newInstance(bean.getTypeList().get(i).getCode()));
                            // Only the first size-1 category codes are compared, so page can only
                            // land on a SeeAllFragment here; the "999" type is mapped to the last
                            // page separately below.
                            if (onActivity && bean.getTypeList().get(i).getCode().equals(getIntent().getStringExtra("type"))) {
                                page = i;
                            }
                        }
                        //加入健康豆列表
                        fragmentList.add(noMoneyFragment);
                        actuariesAdapter = new ActuariesAdapter(getSupportFragmentManager(), fragmentList);
                        viewPager.setAdapter(actuariesAdapter);
                        viewPager.setScrollble(true);//设置可不可滑动
                        // Keeps up to three pages on each side of the current one alive, so
                        // swiping back does not recreate nearby fragments.
                        viewPager.setOffscreenPageLimit(3);
                        // Old tabs are cleared first, so a second response does not double the
                        // titles.
                        tabLayout.removeAllTabs();
                        for (String title : listallname) {
                            tabLayout.addTab(tabLayout.newTab().setText(title));
                        }
                        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                        if (onActivity) {
                            // Type "999" always means the last page, the no-money fragment,
                            // overriding any match from the loop; with 4 pages it gives page 3.
                            if (getIntent().getStringExtra("type").equals("999")) {
                                page = fragmentList.size() - 1;
                            }
                            // Tab and pager are both set explicitly rather than relying on the
                            // listeners.
                            tabLayout.getTabAt(page).select();
                            viewPager.setCurrentItem(page);
                        }
                        break;
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });

    }

    /***
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_iv_click:
                finish();
                break;
        }
    }
}
