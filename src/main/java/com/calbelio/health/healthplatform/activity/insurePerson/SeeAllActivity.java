/*
 * Shows the full insurance list with a horizontal row of type tabs, and a separate grouped view of
 * items paid for with health beans. initView wires the views and calls getData. A successful
 * response fills the list and builds one radio button per type name through InitRadioButton. It
 * then runs InitTranslation, which must come after because it reads the last button created.
 * Tapping a tab runs MyOnClickListener, which loads either the list filtered by type
 * (SelectTagData) or, for type code "999", the per-user bean view (SelectTagEndData). Response
 * beans are kept in fields so item clicks can look up ids by list position.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.ImageVSeeAllAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.InsListBean;
import com.calbelio.health.healthplatform.bean.SeeAllBean;
import com.calbelio.health.healthplatform.bean.SeeAllByTypeBean;
import com.calbelio.health.healthplatform.bean.SeeAllNoMoneyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeeAllActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    /**
     * Assigned only in InitTranslation. The checked-change handler scrolls it to move the chosen
     * tab toward the middle of the screen.
     */
    HorizontalScrollView see_all_hScroll;
    private ImageVSeeAllAdapter ivAdapter;
    /**
     * Tab labels in the same order as bean's type list, so a tab's index also indexes that list in
     * MyOnClickListener.
     */
    private List<String> listallname;
    private ScrollViewListView all_lv;
    RadioGroup all_rg_groups;
    /**
     * Each pass of the loop in InitRadioButton reuses this field, so it is left pointing at the
     * last button created, whose width InitTranslation reads. The checked-change handler reassigns
     * it to the chosen button.
     */
    private RadioButton rb;
    private ScrollView scl_all;
    private LinearLayout layout_no_money;
    /**
     * Response of the unfiltered request. Its type list supplies the tab names and codes, and its
     * insList backs item clicks until a type filter has succeeded.
     */
    private SeeAllBean bean;
    private SeeAllByTypeBean seeTypeBean;
    /**
     * Last successful bean-view response. Row click listeners read ids and states from it when
     * tapped, not when the rows are built.
     */
    private SeeAllNoMoneyBean noMneyBean;
    private TextView tv_free;
    private TextView tv_beans;
    private TextView tv_how_get_bean;
    private RelativeLayout rel_title;
    int rb_width;
    /**
     * Display width in pixels, read once in initView. Half of it is the target position when
     * centring a tab.
     */
    private int screen_width;
    /**
     * False until a category request other than code "999" succeeds. After that it stays true, so
     * onItemClick reads ids from seeTypeBean instead of bean.
     */
    private Boolean mBool = false;

    @Override
    public int setRootViewId() {
        return R.layout.activity_see_all;
    }

    @Override
    public void initView(Bundle savedInstanceState) {


        /**----------------------获取屏幕宽度------------------------*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width in physical pixels, used later by the tab-centring arithmetic in the
        // checked-change handler.
        screen_width = dm.widthPixels;
        /**----------------------获取屏幕宽度------------------------*/


        /**-------------------获取控件弹出头部------------------------*/
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        /**-------------------获取控件弹出头部------------------------*/


        /**-----------------  修改滚动条位置-----------------------*/
        scl_all = (ScrollView) findViewById(R.id.scl_all);
        // Starts the page 20 pixels down. MyOnClickListener repeats the same scroll on every tab
        // tap.
        scl_all.smoothScrollTo(0, 20);
        /**-----------------  修改滚动条位置-----------------------*/

        /**------------无资金时获取资金数量-----------------------*/
        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_free.getPaint().setFakeBoldText(true);
        tv_beans = (TextView) findViewById(R.id.tv_beans);
        layout_no_money = (LinearLayout) findViewById(R.id.layout_no_money);
        /**------------无资金时获取资金数量-----------------------*/

        /**-------------------无资金时获得资金-----------------------*/
        tv_how_get_bean = (TextView) findViewById(R.id.tv_how_get_bean);
        tv_how_get_bean.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Clicks on this underlined link go to this activity's onClick, which opens the
        // health-bean help dialog.
        tv_how_get_bean.setOnClickListener(this);
        /**-------------------无资金时获得资金-----------------------*/

        /**-------------------设置保险listview-----------------------*/
        all_lv = (ScrollViewListView) findViewById(R.id.all_lv);
        // One adapter serves both the unfiltered list and the per-type lists. onRefresh swaps its
        // data.
        ivAdapter = new ImageVSeeAllAdapter(this);
        all_lv.setAdapter(ivAdapter);
        all_lv.setOnItemClickListener(this);
        /**-------------------设置保险listview-----------------------*/

        /**-------------------设置RadioGroup--------------------------*/
        all_rg_groups = (RadioGroup) findViewById(R.id.all_rg_groups);
        /**-------------------设置RadioGroup--------------------------*/

        listallname = new ArrayList<>();
        // Tabs and list stay empty until this request's callback runs.
        getData();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void InitRadioButton() {

        float density = getResources().getDisplayMetrics().density;
        // Each tab is 80 dp wide and as tall as the group. At density 3.0 that is 240 pixels. The
        // same params object is passed to every addView.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int) (80 * density), ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < listallname.size(); i++) {
            rb = new RadioButton(this);
            rb.setBackground(getResources().getDrawable(R.drawable.drawable_menu_bg2));
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setText(listallname.get(i));

            rb.setTextSize(16);
            rb.setTextColor(getResources().getColor(R.color.font_color_333333));
            rb.setGravity(Gravity.CENTER);
            all_rg_groups.addView(rb, params);
            // Loading is triggered by this click listener, not by the checked-change listener. It
            // carries the tab's index into listallname and bean's type list.
            rb.setOnClickListener(new MyOnClickListener(i));

        }
        ((RadioButton) all_rg_groups.getChildAt(0)).setChecked(true);
        ((RadioButton) all_rg_groups.getChildAt(0)).setTextColor(getResources().getColor(R.color.font_color_48acfa));

        // The first tab is checked and coloured before this listener is attached, so the centring
        // code below does not run for that initial check. That code needs see_all_hScroll, which
        // InitTranslation assigns.
        all_rg_groups.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the button up by the id the group holds for it, since the buttons were
                // added in code.
                rb = (RadioButton) findViewById(checkedId);
                /**--------------获取Iv图片滚动的位置--------------------*/
                int scrollX = see_all_hScroll.getScrollX();
                Log.d("====scrollX", "" + scrollX);
                int left = rb.getLeft();
                int leftScreen = left - scrollX;
                // Scrolls so the tab's left edge lands at mid-screen. With a 1080-pixel screen,
                // scrollX 100 and left 800, leftScreen is 700 and the scroll is by 700 - 540 =
                // 160. A negative result scrolls back toward the start.
                see_all_hScroll.smoothScrollBy((leftScreen - screen_width / 2), 0);
                /**--------------获取Iv图片滚动的位置--------------------*/
                /**--------------改变Iv字体色--------------------*/
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Every tab is reset to the default colour and only the checked one is turned
                    // blue, so one tab is highlighted at a time.
                    RadioButton radioButton2 = (RadioButton) group.getChildAt(i);
                    radioButton2.setTextColor(getResources().getColor(R.color.font_color_333333));
                    if (group.getCheckedRadioButtonId() == radioButton2.getId()) {
                        radioButton2.setTextColor(getResources().getColor(R.color.font_color_48acfa));
                    }
                }
                /**--------------改变Iv字体色--------------------*/
            }
        });
    }

    /**
     * 加载listView数据
     */
    public void getData() {
        // Shows the loading indicator. Both callbacks close it whatever the result.
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_URL;
        HttpUtil.requestGet(url, null, new RequestListenter() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, SeeAllBean.class);
                // Any code other than 0 leaves the list and tabs untouched and only ends loading.
                int code = bean.getCode();
                if (code == 0) {
                    ivAdapter.onRefresh(bean.getInsList());

                    /**-----------根据Code生成调整RadioGroup--*/
                    listallname.clear();
                    // Refills the names from the response's type list after the clear, so repeated
                    // calls don't stack entries in listallname.
                    for (int i = 0; i < bean.getTypeList().size(); i++) {
                        listallname.add(bean.getTypeList().get(i).getName());
                    }
                    InitRadioButton();
                    // Must run after InitRadioButton. It assigns see_all_hScroll and reads the
                    // width of the last created button held in rb.
                    InitTranslation();
                    /**-----------根据Code生成调整RadioGroup--*/

                }
                closeH5Loding();

                //要求打开时直接选中最后一个标签（无钱筛选）
                Boolean isClickFinish = getIntent().getBooleanExtra("onNoMoney", false);
                // Callers can pass the extra "onNoMoney" to open on the last tab. setChecked fires
                // the checked-change handler, which centres and colours the tab, but not
                // MyOnClickListener. For that reason the bean view is loaded by calling
                // SelectTagEndData directly.
                if (code == 0 && isClickFinish) {
                    ((RadioButton) all_rg_groups.getChildAt(bean.getTypeList().size() - 1)).setChecked(true);
                    SelectTagEndData();
                }


            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });
    }

    /**
     * 筛选保险，按类型
     *
     * @param id 选择的标签code
     */
    private void SelectTagData(String id) {
        // Sends the tab's type code as the "type" query parameter.
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_BY_TYPE_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("type", id);
        HttpUtil.requestGet(url, maps, new RequestListenter() {

            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                SeeAllByTypeBean typeBean = gson.fromJson(jsonString, SeeAllByTypeBean.class);
                int code = typeBean.getCode();

                if (code == 0) {
                    // Stored only on code 0, so an unsuccessful filter leaves the previous list
                    // and its ids in place.
                    seeTypeBean = typeBean;
                    // From here on onItemClick reads seeTypeBean, which matches the data just
                    // given to the adapter.
                    mBool = true;
                    all_lv.setVisibility(View.VISIBLE);
                    ivAdapter.onRefresh(seeTypeBean.getInsList());
                    // Hides the bean view in case an earlier tab had shown it.
                    layout_no_money.setVisibility(View.GONE);
                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });


    }

    /**
     * 筛选保险，无钱筛选
     */
    private void SelectTagEndData() {
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_BY_LIST_URL;
        Map<String, String> maps = new HashMap<>();
        // Needs a logged-in user, because the id is read from BaseApplication.userBean.
        maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        HttpUtil.requestGet(url, maps, new RequestListenter() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String jsonString) {

                Gson gson = new Gson();
                noMneyBean = gson.fromJson(jsonString, SeeAllNoMoneyBean.class);
                int code = noMneyBean.getCode();

                if (code == 0) {
                    tv_beans.setText("" + noMneyBean.getBeans());

                    all_lv.setVisibility(View.GONE);
                    layout_no_money.setVisibility(View.VISIBLE);
                    // Removes rows from any earlier call, so choosing the tab again rebuilds the
                    // rows instead of appending to them.
                    layout_no_money.removeAllViews();

                    tv_beans.setText("" + noMneyBean.getBeans());
                    all_lv.setVisibility(View.GONE);
                    layout_no_money.setVisibility(View.VISIBLE);
                    layout_no_money.removeAllViews();
                    // Builds one inflated row per insurance type, grouped by source. Only the
                    // first row of each source shows the source title, which forms a heading above
                    // each group.
                    for (int i = 0; i < noMneyBean.getList().size(); i++) {
                        //外循环，保险源集合
                        for (int k = 0; k < noMneyBean.getList().get(i).getInsuranceTypeList().size(); k++) {
                            //内循环，保险源下面分类的险种
                            int index = i;
                            // The row's click listener runs after the loop has finished, so it
                            // captures these per-row copies of i and k.
                            int indexO = k;
                            View viewTop = LayoutInflater.from(SeeAllActivity.this).inflate(R.layout.layout_see_all_no_money, null);

                            LinearLayout layout_on_click = (LinearLayout) viewTop.findViewById(R.id.layout_on_click);
                            LinearLayout layou_title = (LinearLayout) viewTop.findViewById(R.id.layou_title);
                            if (k == 0) {
                                layou_title.setVisibility(View.VISIBLE);
                                TextView tv_insurname = (TextView) viewTop.findViewById(R.id.tv_insurname);
                                TextView tv_insurname_color = (TextView) viewTop.findViewById(R.id.tv_insurname_color);
                                // Splits the source name at each "(" so the part after the first
                                // one can be coloured. For example, "A(B)" gives "A" and "(B)". A
                                // name without "(" yields one element, so name[1] throws and is
                                // caught, and only the plain name is shown.
                                String name[] = noMneyBean.getList().get(i).getName().split("\\(");
                                try {
                                    tv_insurname.setText(name[0]);
                                    tv_insurname_color.setText("(" + name[1]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ImageView ivTitle = (ImageView) viewTop.findViewById(R.id.iv);//大图插入

                            String url = noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getBigPath();
                            ImageLoaderTool.load(SeeAllActivity.this, ivTitle, url, R.drawable.bg_four_small, R.drawable.bg_four_small);
                            TextView tv_title = (TextView) viewTop.findViewById(R.id.tv_title);//产品内容插入
                            TextView tv_label = (TextView) viewTop.findViewById(R.id.tv_label);
                            TextView tv_money = (TextView) viewTop.findViewById(R.id.tv_money);
                            // Title and tags come from the same type entry whose big image was
                            // loaded just above.
                            tv_title.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getName());
                            tv_label.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getTags());

                            // State 0 shows the price in health beans, 1 marks the item as bought
                            // in red, and 2 marks that an item of the same kind is already chosen,
                            // in orange. Any other value leaves the layout's default text.
                            switch (noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getState()) {
                                case 0:
                                    tv_money.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getBeans() + "健康豆");
                                    break;
                                case 1:
                                    tv_money.setText("已购买");
                                    tv_money.setTextColor(getResources().getColor(R.color.color_ff5151));
                                    break;
                                case 2:
                                    tv_money.setText("已选同类");
                                    tv_money.setTextColor(getResources().getColor(R.color.font_color_f79d4d));
                                    break;
                            }


                            layout_on_click.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(SeeAllActivity.this, PersonBxDescNoMoneyActivity.class);
                                    // Passes the item id as a string, the user's total beans and
                                    // the item's state to the detail screen.
                                    intent.putExtra("id", "" + noMneyBean.getList().get(index).getInsuranceTypeList().get(indexO).getId());
                                    intent.putExtra("jkd_beans", noMneyBean.getBeans());
                                    intent.putExtra("state", noMneyBean.getList().get(index).getInsuranceTypeList().get(indexO).getState());
                                    startActivity(intent);
                                }
                            });

                            layout_no_money.addView(viewTop);

                        }


                    }

                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });


    }

    /**
     * 添加滑动监听事件，相互影响
     */

    public void InitTranslation() {
        see_all_hScroll = (HorizontalScrollView) findViewById(R.id.see_all_hScroll);

        see_all_hScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("touch", "--------------------->");

                // Any touch on the tab strip resets the group's horizontal offset to zero.
                // Returning false lets the scroll view still handle the touch.
                all_rg_groups.setTranslationX((float) (0));
                return false;
            }
        });
        rb_width = rb.getMeasuredWidth();
    }

    @Override
    public void initTitle() {
        setTitle("个人保险");
        setLeftIvClick("返回");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list currently in the adapter: bean's insList until a type filter
        // has succeeded, and seeTypeBean's afterwards.
        Intent intent = new Intent(this, PersonBxDescActivity.class);
        if (mBool) {
            intent.putExtra("id", "" + seeTypeBean.getInsList().get(position).getId());
        } else {
            intent.putExtra("id", "" + bean.getInsList().get(position).getId());
        }

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. This switch adds the bean-help link and the back
        // arrow.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_how_get_bean://无资金弹出的获取资产方式
                dialogShowFinish();
                break;
            case R.id.left_iv_click://左上角返回
                finish();
                break;
        }
    }

    /*-------------------------------*
     * | 无资金，健康豆获取方式       |
     * |                             |
     * ---------------------------------*/
    public void dialogShowFinish() {
        // Dialog prompting the user to walk more to earn beans. Confirming opens MainActivity with
        // "how" set to true and closes this screen. Cancelling does nothing here.
        new DialogTools(this, "", "每天多走路，赚取健康豆", "去看看", "先不去") {
            @Override
            public void dialoConfirm() {
                Intent intent = new Intent(SeeAllActivity.this, MainActivity.class);
                intent.putExtra("how", true);
                startActivity(intent);
                SeeAllActivity.this.finish();
            }

            @Override
            public void dialoCancel() {

            }
        };
    }

    public class MyOnClickListener implements View.OnClickListener {


        /**
         * This button's position among the tabs, matching listallname and bean's type list.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        //重写的方法
        @Override
        public void onClick(View v) {

            scl_all.smoothScrollTo(0, 20);

            // The header rel_title is shown only for the last tab, and hidden for every other tab.
            if (index == listallname.size() - 1) {
                rel_title.setVisibility(View.VISIBLE);
            } else {
                rel_title.setVisibility(View.GONE);
            }
            // Does nothing until the first request has returned. Code "999" opens the bean view,
            // and any other code filters the list by that type.
            if (bean != null && bean.getTypeList() != null) {
                if (!bean.getTypeList().get(index).getCode().equals("999")) {
                    SelectTagData(bean.getTypeList().get(index).getCode());

                } else {
                    SelectTagEndData();

                }

            }
        }
    }


}
