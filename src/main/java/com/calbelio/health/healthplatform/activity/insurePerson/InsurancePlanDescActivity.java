/*
 * Shows the details of one entry in an evaluation result, taken from the serialized bean and
 * position passed in the intent. It fills the text fields from that entry and picks a warning
 * image from its score code. It then draws a bar whose colored segments are sized by up to four
 * amount items, with a legend under it. It also sets up two pages of product lists with a sliding
 * tab indicator. initTabLayout must run before initTabColor, because it measures the screen width
 * that the bar sizing divides. The two page fragments read bean and position back from this
 * activity's public fields.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.ActuariesAdapter;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;
import com.calbelio.health.healthplatform.view.AutofitViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险方案详情
 */
public class InsurancePlanDescActivity extends BaseActivity {
    private String[] tabTitles = new String[]{"（3760/元）", "（4000/元）"};

    private AutofitViewPager viewPager;
    private List<Fragment> fragmentList;
    private InsurancePlanDescOneFragment oneFragment;
    private InsurancePlanDescTwoFragment twoFragment;
    private ActuariesAdapter actuariesAdapter;

    private TextView tv_one, tv_one_title, tv_two, tv_two_title;

    /**
     * Public so the page fragments can read the selected entry; both are set at the start of
     * initView, before the fragments are built.
     */
    public ShowEvaluateNewBean bean;
    public int position;

    private LinearLayout layout_switch;

    private TextView tv_multiple_score_name, tv_financial_deficit, tv_evalute, tv_suggest_quota_money, tv_quota, tv_quota_end, tv_how_to_buy;


    private TextView tv_div;
    /**
     * Screen width in pixels, set in initTabLayout; half of it sizes and moves the tab indicator,
     * and all of it is shared out among the bar segments.
     */
    private int div_with = 0;

    @Override
    public int setRootViewId() {
        return R.layout.activity_insurance_plan_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The intent must carry "bean", since the next line dereferences it; position defaults to
        // 0.
        bean = (ShowEvaluateNewBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("position", 0);

        setTitle(bean.getInfo().getEcList().get(position).getName());

        tv_multiple_score_name = (TextView) findViewById(R.id.tv_multiple_score_name);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        tv_financial_deficit = (TextView) findViewById(R.id.tv_financial_deficit);
        tv_evalute = (TextView) findViewById(R.id.tv_evalute);
        tv_suggest_quota_money = (TextView) findViewById(R.id.tv_suggest_quota_money);
        tv_quota = (TextView) findViewById(R.id.tv_quota);
        tv_quota_end = (TextView) findViewById(R.id.tv_quota_end);
        tv_how_to_buy = (TextView) findViewById(R.id.tv_how_to_buy);

        tv_multiple_score_name.setText(bean.getInfo().getEcList().get(position).getMultipleScoreName());
        tv_financial_deficit.setText(bean.getInfo().getEcList().get(position).getFinancialDeficit());
        tv_evalute.setText(bean.getInfo().getEcList().get(position).getEvaluteText());
        tv_suggest_quota_money.setText(bean.getInfo().getEcList().get(position).getSuggestQuotaMoney()+"万");
        tv_quota.setText(bean.getInfo().getEcList().get(position).getQuotaText());
        tv_quota_end.setText(bean.getInfo().getEcList().get(position).getQuotaEndText());
        tv_how_to_buy.setText(bean.getInfo().getEcList().get(position).getHowToBuyText());

        // The code is compared as an exact string from "1.0" to "5.0"; any other value leaves the
        // line image with its layout background.
        if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("1.0")) {
            iv_line.setBackground(getResources().getDrawable(R.drawable.icon_list_warn_one));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("2.0")) {
            iv_line.setBackground(getResources().getDrawable(R.drawable.icon_list_warn_two));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("3.0")) {
            iv_line.setBackground(getResources().getDrawable(R.drawable.icon_list_warn_three));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("4.0")) {
            iv_line.setBackground(getResources().getDrawable(R.drawable.icon_list_warn_four));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("5.0")) {
            iv_line.setBackground(getResources().getDrawable(R.drawable.icon_list_warn_five));
        }

        // Order matters: initTabLayout sets div_with, which initTabColor then divides among the
        // bar segments.
        initTabLayout();
        initTabColor();

        layout_switch = (LinearLayout) findViewById(R.id.layout_switch);
        // The tab switch is hidden only when both product lists of the entry are empty.
        if (bean.getInfo().getEcList().get(position).getBigBrandInsList().size() == 0 &&
                bean.getInfo().getEcList().get(position).getBrandInsList().size() == 0) {
            layout_switch.setVisibility(View.GONE);
        } else {
            layout_switch.setVisibility(View.VISIBLE);
        }
    }

    private LinearLayout layout_div, layout_div_text;
    /**
     * nums and names fill in step, so index i of each, and colors[i], describe the same item.
     */
    private List<Integer> nums = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    private void initTabColor() {
        // Items with an empty money string are skipped, and the rest keep their order 1 to 4. A
        // non-empty value must parse as an int, or Integer.parseInt throws NumberFormatException.
        if (!bean.getInfo().getEcList().get(position).getItem1Money().isEmpty()) {
            nums.add(Integer.parseInt(bean.getInfo().getEcList().get(position).getItem1Money()));
            names.add(bean.getInfo().getEcList().get(position).getItem1Name());
        }
        if (!bean.getInfo().getEcList().get(position).getItem2Money().isEmpty()) {
            nums.add(Integer.parseInt(bean.getInfo().getEcList().get(position).getItem2Money()));
            names.add(bean.getInfo().getEcList().get(position).getItem2Name());
        }
        if (!bean.getInfo().getEcList().get(position).getItem3Money().isEmpty()) {
            nums.add(Integer.parseInt(bean.getInfo().getEcList().get(position).getItem3Money()));
            names.add(bean.getInfo().getEcList().get(position).getItem3Name());
        }
        if (!bean.getInfo().getEcList().get(position).getItem4Money().isEmpty()) {
            nums.add(Integer.parseInt(bean.getInfo().getEcList().get(position).getItem4Money()));
            names.add(bean.getInfo().getEcList().get(position).getItem4Name());
        }

        layout_div = (LinearLayout) findViewById(R.id.layout_div);
        layout_div_text = (LinearLayout) findViewById(R.id.layout_div_text);

        /*
        *分配空间：总空间div_with
        *子条目比例：nums.get(i)/widthSet
        *子条目getWidth
        *条目内容：nums.get(i)+"万"
        */
        int widthSet = 0;
        for (int num : nums) {
            // widthSet is the total of all amounts, and each segment's share of the screen is its
            // amount over this total.
            widthSet = widthSet + num;
        }

        for (int i = 0; i < names.size(); i++) {
            TextView view = new TextView(this);
            // The integer division runs first, so the per-unit width is truncated. For example, a
            // width of 1080 with amounts 50 and 30 gives 1080/80 = 13, so the segments are 650 and
            // 390 px. A total larger than the width gives 0, and then every segment gets the 144
            // px minimum.
            int w = ((div_with / widthSet) * nums.get(i).intValue());
            // Wider segments also get weight 1, so they share any leftover space. Narrower ones
            // are held at a fixed 144 px with no weight, which keeps their label readable.
            if (w>144) {
                view.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }else {
                view.setLayoutParams(new LinearLayout.LayoutParams(144, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setBackgroundColor(getResources().getColor(colors[i]));
            view.setText(String.valueOf(nums.get(i)) + "万");
            view.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            view.setTextColor(getResources().getColor(R.color.white));
            layout_div.addView(view);

            // Each item also gets one legend row, whose swatch uses the same color index as its
            // bar segment.
            View viewT = LayoutInflater.from(this).inflate(R.layout.layout_view_text, null);
            TextView text = (TextView) viewT.findViewById(R.id.tv);
            ImageView iv = (ImageView) viewT.findViewById(R.id.iv);

            iv.setBackgroundColor(getResources().getColor(colors[i]));
            text.setText(""+names.get(i));
            layout_div_text.addView(viewT);
        }
    }


    /**
     * Four colors, one per possible item, so the index i in initTabColor never exceeds 3.
     */
    private int[] colors = new int[]{R.color.color_84bce8, R.color.color_83a8e9, R.color.color_8488e7, R.color.color_b49cfd};


    //头部切换viewpage
    private void initTabLayout() {
        WindowManager wm = getWindowManager();
        div_with = wm.getDefaultDisplay().getWidth();
        tv_div = (TextView) findViewById(R.id.tv_div);
        ViewGroup.LayoutParams p = tv_div.getLayoutParams();
        // The indicator covers one of the two tabs, so it is half the screen wide.
        p.width = div_with / 2;
        tv_div.setLayoutParams(p);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_one_title = (TextView) findViewById(R.id.tv_one_title);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_two_title = (TextView) findViewById(R.id.tv_two_title);
        findViewById(R.id.layout_one).setOnClickListener(this);
        findViewById(R.id.layout_two).setOnClickListener(this);

        tv_one.setText("(" + bean.getInfo().getEcList().get(position).getBrandPrice() + "/年)");
        tv_two.setText("(" + bean.getInfo().getEcList().get(position).getBigBrandPrice() + "/年)");

        viewPager = (AutofitViewPager) findViewById(R.id.viewpager);

        fragmentList = new ArrayList<Fragment>();
        // List order sets the page numbers: page 0 is the One fragment and page 1 is the Two
        // fragment, matching layout_one and layout_two.
        oneFragment = InsurancePlanDescOneFragment.getInstance();
        fragmentList.add(oneFragment);
        twoFragment = InsurancePlanDescTwoFragment.getInstance();
        fragmentList.add(twoFragment);
        actuariesAdapter = new ActuariesAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(actuariesAdapter);
        // 监听滑动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                // The selected tab's price and title turn blue and the other tab's turn gray. Any
                // page other than 0 counts as the second tab.
                if (page == 0) {
                    startPropertyAnim(page);
                    tv_one.setTextColor(getResources().getColor(R.color.blue));
                    tv_one_title.setTextColor(getResources().getColor(R.color.blue));
                    tv_two.setTextColor(getResources().getColor(R.color.bg_color_333333));
                    tv_two_title.setTextColor(getResources().getColor(R.color.bg_color_333333));
                } else {
                    startPropertyAnim(page);
                    tv_one.setTextColor(getResources().getColor(R.color.bg_color_333333));
                    tv_one_title.setTextColor(getResources().getColor(R.color.bg_color_333333));
                    tv_two.setTextColor(getResources().getColor(R.color.blue));
                    tv_two_title.setTextColor(getResources().getColor(R.color.blue));
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private ImageView iv_line;

    @Override
    public void initTitle() {
        setLeftIvClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_one:
                // setCurrentItem fires onPageSelected when the page changes, and that updates the
                // colors and the indicator.
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_two:
                viewPager.setCurrentItem(1);
                break;
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    private void startPropertyAnim(int index) {
        float translationX = 0;
        float translationToX = 0;
        // The indicator always slides between the fixed positions 0 and half the width. With a
        // width of 1080, selecting page 0 animates from 540 to 0.
        if (index == 0) {
            translationX = div_with / 2;
            translationToX = 0;
        } else {
            translationX = 0;
            translationToX = div_with / 2;
        }
        Log.v("-mkg-", "translationX = " + translationX);
        Log.v("-mkg-", "translationToX = " + translationToX);

        // The end value is repeated as a third keyframe, and keyframes are spread evenly over the
        // duration. The slide therefore finishes at 250 ms and holds there for the rest of the 500
        // ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv_div, "translationX", new float[]{translationX, translationToX, translationToX});
        // 设置动画的播放时长
        anim.setDuration(500);
        // 启动动画效果
        anim.start();
    }
}
