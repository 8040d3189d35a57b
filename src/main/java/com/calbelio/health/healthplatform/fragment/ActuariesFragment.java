/*
 * Hosts a three-page swipeable pager under three tab labels, with a highlight view (tv_div) that
 * slides between tab slots. The pages are the shared singletons of ActuariesTwoFragment,
 * ActuariesFourFragment and ActuariesOneFragment, in that order. Tapping a tab jumps the pager and
 * asks that page to reload. Swipes and jumps both reach onPageSelected, which recolours the labels
 * and slides the highlight from the previous tab (kept in before) to the new one. Tabs are
 * numbered from 1 in switcBg and the animation, while pager pages are numbered from 0.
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
import com.calbelio.health.healthplatform.adapter.ActuariesAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActuariesFragment extends BaseFragment {
    private static ActuariesFragment instance = null;
    /**
     * Width of the tab strip, read once in initView. Each tab slot is div_with / 3 wide. It holds
     * a pixel width only when the layout gives rl_div a fixed width, since MATCH_PARENT and
     * WRAP_CONTENT come back as negative constants.
     */
    private int div_with = 0;
    private float translationX;
    private RelativeLayout rl_div;
    private TextView tv_div;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    /**
     * The tab, numbered from 1, that the highlight currently sits on. It starts at 1 to match the
     * pager's initial page 0.
     */
    private int before = 1;


    private MyViewPager viewPager;//通过ViewPager监听左右滑动
    private List<Fragment> fragmentList;
    private ActuariesAdapter actuariesAdapter;
    private ActuariesTwoFragment twoFragment;
    private ActuariesOneFragment oneFragment;
    private ActuariesThreeFragment threeFragment;
    private ActuariesFourFragment fourFragment;

    /**
     * 静态工厂方法
     */
    public static ActuariesFragment getInstance() {
        if (instance == null) {
            // The lock is taken only while the instance is still null; the inner check stops two
            // racing threads from each creating one.
            synchronized (FiveFragment.class) {
                if (instance == null) {
                    instance = new ActuariesFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_actuaries;
    }

    @Override
    protected void initView(View rootView) {
        rl_div = (RelativeLayout) rootView.findViewById(R.id.rl_div);
        div_with = rl_div.getLayoutParams().width;
        tv_div = (TextView) rootView.findViewById(R.id.tv_div);
        translationX = tv_div.getTranslationX();
        tv_one = (TextView) rootView.findViewById(R.id.tv_one);
        tv_two = (TextView) rootView.findViewById(R.id.tv_two);
        tv_three = (TextView) rootView.findViewById(R.id.tv_three);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewpager);
        initViewPager();
    }

    @Override
    protected void initData() {

    }


    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        // This add order sets the tab mapping that onClick relies on: page 0 is the two fragment,
        // page 1 the four fragment, page 2 the one fragment.
        twoFragment = ActuariesTwoFragment.getInstance();
        fragmentList.add(twoFragment);
        fourFragment = ActuariesFourFragment.getInstance();
        fragmentList.add(fourFragment);
        oneFragment = ActuariesOneFragment.getInstance();
        fragmentList.add(oneFragment);
        // The child fragment manager nests the page fragments under this fragment's lifecycle.
        actuariesAdapter = new ActuariesAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(actuariesAdapter);
        viewPager.setScrollble(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int page) {
                Log.v("page", "page == " + page);
                // Converts the 0-based page to the 1-based tab that switcBg expects. For example,
                // landing on page 2 selects tab 3.
                switcBg(page + 1);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewPager.setCurrentItem(0);

    }


    @Override
    public void onClick(View v) {
        // Each click both selects the page and refetches its data, so tapping the tab already
        // shown still reloads it. Changing to a different page also fires onPageSelected, which
        // updates the colours and the highlight.
        switch (v.getId()) {
            case R.id.tv_one:
                viewPager.setCurrentItem(0);
                twoFragment.getData();
                break;
            case R.id.tv_two:
                viewPager.setCurrentItem(1);
                fourFragment.getData();
                break;
            case R.id.tv_three:
                viewPager.setCurrentItem(2);
                oneFragment.getData();
                break;

        }
    }

    /**
     * The selected label turns white and the others blue. An index outside 1..3 leaves the colours
     * unchanged but is still stored in before.
     */
    void switcBg(int index) {
        if (1 == index) {
            tv_one.setTextColor(getResources().getColor(R.color.white));
            tv_two.setTextColor(getResources().getColor(R.color.blue));
            tv_three.setTextColor(getResources().getColor(R.color.blue));
        } else if (2 == index) {
            tv_one.setTextColor(getResources().getColor(R.color.blue));
            tv_two.setTextColor(getResources().getColor(R.color.white));
            tv_three.setTextColor(getResources().getColor(R.color.blue));
        } else if (3 == index) {
            tv_one.setTextColor(getResources().getColor(R.color.blue));
            tv_two.setTextColor(getResources().getColor(R.color.blue));
            tv_three.setTextColor(getResources().getColor(R.color.white));
        }
        startPropertyAnim(index, before);
        // before is updated after the animation starts, so the next call animates from this tab.
        before = index;
    }


    private void startPropertyAnim(int index, int before) {
        // These locals shadow the field read in initView. Both are offsets from the highlight's
        // laid-out position at tab one, and stay 0 for any pair not matched below.
        float translationX = 0;
        float translationToX = 0;
        if (index != before) {
            // Moving toward tab one runs from the old slot's offset to the new one. With div_with
            // 300, tab 3 to tab 1 goes 200 to 0, and 3 to 2 goes 200 to 100. Integer division
            // truncates, so a width of 301 still gives 100 per slot.
            if (index < before) {//右移动
                if (before == 2) {
                    translationX = div_with / 3 * 1;
                    translationToX = 0;
                }
                if (before == 3) {
                    translationX = div_with / 3 * 2;
                    translationToX = div_with / 3 * 1;
                    if (index == 1) {
                        translationX = div_with / 3 * 2;
                        translationToX = 0;
                    }
                }
            }
            // Moving toward tab three mirrors this. With div_with 300, 1 to 2 goes 0 to 100, 1 to
            // 3 goes 0 to 200, and 2 to 3 goes 100 to 200.
            if (index > before) {//左移动
                if (before == 1) {
                    translationX = 0;
                    translationToX = div_with / 3 * 1;
                    if (index == 3) {
                        translationX = 0;
                        translationToX = div_with / 3 * 2;
                    }
                }
                if (before == 2) {
                    translationX = div_with / 3 * 1;
                    translationToX = div_with / 3 * 2;
                }
            }
            Log.v("-mkg-", "translationX = " + translationX);
            Log.v("-mkg-", "translationToX = " + translationToX);
            // With three keyframes over 500 ms, the move fills the first 250 ms and the repeated
            // end value holds the highlight in place for the rest.
            ObjectAnimator anim = ObjectAnimator.ofFloat(
                    tv_div,
                    "translationX",
                    new float[]{translationX, translationToX, translationToX});
            anim.setDuration(500);
            anim.start();
        }
    }
}
