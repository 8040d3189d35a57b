/*
 * Two-tab container: a ViewPager holds a web-page fragment and a bulk-buy list fragment, and the
 * tv_one and tv_two labels act as tab headers above it. Tapping a label only changes the page.
 * Every page change, whether from a tap or a swipe, passes through onPageSelected, which swaps the
 * label colours and slides the tv_div indicator. The distance the indicator slides is half of the
 * rl_div width, read in initView before the pager is built.
 */
package com.calbelio.health.healthplatform.fragment;

import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.Html.TwoH5Fragment;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyListFragment;
import com.calbelio.health.healthplatform.adapter.TwoTeamAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class TwoTeamFragment extends BaseFragment {

    private static TwoTeamFragment instance;
    public String url = "";
    private List<Fragment> fragmentList;
    private TwoH5Fragment oneFragment;
    private BulkBuyListFragment twoFragment;
    private MyViewPager viewPager;
    private TwoTeamAdapter actuariesAdapter;
    private TextView tv_one, tv_two, tv_div;
    private RelativeLayout rl_div;
    private float translationX;
    private int div_with = 0;

    /**
     * Lazily builds one shared instance; this class never resets it.
     */
    public static TwoTeamFragment getInstance() {
        if (instance == null) {
            synchronized (FiveFragment.class) {
                if (instance == null) {
                    instance = new TwoTeamFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_two_team;
    }

    @Override
    protected void initView(View rootView) {
        rl_div = (RelativeLayout) rootView.findViewById(R.id.rl_div);
        // This is the width value from the layout parameters. It is a pixel count only when the
        // layout fixes one; MATCH_PARENT or WRAP_CONTENT would give their negative constants
        // instead.
        div_with = rl_div.getLayoutParams().width;
        tv_div = (TextView) rootView.findViewById(R.id.tv_div);
        translationX = tv_div.getTranslationX();
        tv_one = (TextView) rootView.findViewById(R.id.tv_one);
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewpager);
        initViewPager();
    }

    @Override
    protected void initData() {

    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        // Both child fragments are obtained through their own classes' getInstance methods rather
        // than constructed here.
        oneFragment = TwoH5Fragment.getInstance();
        fragmentList.add(oneFragment);
        twoFragment = BulkBuyListFragment.getInstance();
        fragmentList.add(twoFragment);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // host activity.
        actuariesAdapter = new TwoTeamAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(actuariesAdapter);
        viewPager.setScrollble(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only pages 0 and 1 exist, matching the order of fragmentList. The selected tab's
                // label turns white and the other turns blue.
                switch (i) {
                    case 0:
                        tv_one.setTextColor(getResources().getColor(R.color.white));
                        tv_two.setTextColor(getResources().getColor(R.color.blue));
                        startPropertyAnim(i);
                        break;
                    case 1:
                        tv_one.setTextColor(getResources().getColor(R.color.blue));
                        tv_two.setTextColor(getResources().getColor(R.color.white));
                        startPropertyAnim(i);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Colours and animation are not touched here; the page change reaches onPageSelected,
        // which handles both.
        switch (v.getId()) {
            case R.id.tv_one:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_two:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void startPropertyAnim(int i) {
        float fromX;
        float toX;
        // Page 0 slides the indicator from half the width back to 0, and page 1 from 0 to half.
        // Integer division truncates, so with div_with 301 the offset is 150.
        if (i == 0) {
            fromX = div_with / 2;
            toX = 0;
        } else {
            fromX = 0;
            toX = div_with / 2;
        }
        Log.v("-mkg-", "translationX = " + fromX);
        Log.v("-mkg-", "translationToX = " + toX);
        // The three keyframes, with the last two equal, are spread evenly over the 500 ms. The
        // indicator therefore reaches toX at about 250 ms and holds there. The start is the fixed
        // fromX, not the current position, so a page change during an animation first jumps the
        // indicator to fromX.
        ObjectAnimator objectAnimator = ObjectAnimator
                                .ofFloat(tv_div, "translationX", fromX, toX, toX);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }
}
