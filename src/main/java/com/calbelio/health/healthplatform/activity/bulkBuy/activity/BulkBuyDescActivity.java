/*
 * Shows a group insurance product's detail screen: it fetches the product by the id passed in the
 * intent, then fills a price panel, a countdown, two tabbed pages (rules list, and purchase notice
 * plus clauses) and a buy button that reflects the product state. The fetched bean is held in a
 * field and read by every later step: the countdown ticks, the clause rows, the buy and notice
 * clicks. Views are looked up in initView before getData runs, because the response callback
 * writes straight into them. The countdown is a chain of delayed handler messages that decrement
 * the bean's remaining time and refetch once it runs out. Sharing fetches share texts first and
 * only then hands them to the share call.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.H5Activity;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkBuyDescOneAdapter;
import com.calbelio.health.healthplatform.activity.bulkBuy.adaper.BulkBuyDescOneAdapter2;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.BriefDialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.ScrollViewListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团险详情
 */

public class BulkBuyDescActivity extends BaseActivity {

    private ImageView tv_top_iv, iv_title;
    private TextView tv_deadline, tv_ageScope;
    private TextView tv_tbxz, tv_look_more;

    private TextView tv_bulk_state, tv_old_pic, tv_time_day, tv_time_hours, tv_time_minutes, tv_time_seconds, tv_pic, tv_money, tv_top_title, tv_state, tv_state_title, tv_go_buy, tv_div;

    //团险ID
    private String id;

    /**
     * The first list shows the bean's gpList; the second shows the rule text split into lines and
     * is backed by list1.
     */
    private ScrollViewListView psersonal_sv_lv, psersonal_sv_lv2;
    private BulkBuyDescOneAdapter sLvAdapter;
    private BulkBuyDescOneAdapter2 sLvAdapter2;

    private LinearLayout layout_one, layout_two, layout_pd_state_over, layout_pd_state_one, layout_bxtk;
    private ScrollView sv_person;

    //分享弹框
    private BriefDialogTools brieDialog;

    // app分享title
    public String app_title;

    // app分享内容
    public String app_description;

    // app分享跳转地址
    protected String app_targetUrl;

    //分享的图片地址
    public String app_imgUrl = "";

    //保险详情实体
    private FindTeamInsuranceByIdBean bean;

    @Override
    public int setRootViewId() {
        // Registers this activity with the application object before the layout id is returned.
        BaseApplication.getInstance().addActivity(this);
        return R.layout.activity_bulk_buy_desc;
    }


    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioGroup rg_groups;

    /**
     * Screen width in pixels, set in initView; half of it is the tab divider's width and the
     * distance it slides between tabs.
     */
    private int div_with = 0;

    @Override
    public void initView(Bundle savedInstanceState) {

        // The layout_dialog container in this layout is hidden from the start.
        LinearLayout ssss = (LinearLayout) findViewById(R.id.layout_dialog);
        ssss.setVisibility(View.GONE);

        tv_div = (TextView) findViewById(R.id.tv_div);
        WindowManager wm = this.getWindowManager();
        // With a 1080 px wide screen the divider becomes 540 px, exactly one of the two tabs.
        div_with = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams p = tv_div.getLayoutParams();

        p.width = div_with / 2;
        tv_div.setLayoutParams(p);

        //详情图片
        iv_title = (ImageView) findViewById(R.id.iv_title);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_state_title = (TextView) findViewById(R.id.tv_state_title);
        tv_bulk_state = (TextView) findViewById(R.id.tv_bulk_state);

        //第一页  第二页
        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);

        sv_person = (ScrollView) findViewById(R.id.sv_person);

        tv_go_buy = (TextView) findViewById(R.id.tv_go_buy);
        tv_go_buy.setOnClickListener(this);

        //分享弹框
        brieDialog = new BriefDialogTools(this);

        // Both pages must be bound before getData, since the success callback writes into tv_pic,
        // tv_old_pic, layout_bxtk and other views looked up here.
        initOnePage();
        initTwoPage();

        initGroup();

        getData();
    }

    // 获取团险详情
    private void getData() {
        // Kept in a field because getshareRecord later sends the same value as tinsId.
        id = getIntent().getStringExtra("id");

        Map<String, String> map = new HashMap<String, String>();
        map.put("insId", id);
        String url = UrlConstants.SERVER_IP4 + UrlConstants.FIND_TEAM_INSURANCE_BY_ID;

        // Failures are ignored and leave the screen unfilled; this request also runs again when
        // the countdown reaches zero, so everything it builds is cleared before being refilled.
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, FindTeamInsuranceByIdBean.class);
                // The field is replaced on every load, so click handlers and countdown ticks
                // always read the latest response; any code other than 0 only shows the server
                // message.
                if (bean.getCode() == 0) {

                    setTitle(bean.getTeamInsurance().getName());
                    tv_pic.setText("" + bean.getTeamInsurance().getPrice());
                    tv_old_pic.setText(bean.getTeamInsurance().getOldPrice() + "元");
                    tv_state_title.setText(bean.getTeamInsurance().getTeamInsStateTitle());
                    tv_bulk_state.setText(bean.getTeamInsurance().getTeamInsStateView());
                    tv_money.setText(bean.getTeamInsurance().getPrice());
                    Color color_org = new Color();


                    // Button state 0 means not started, 1 in progress, 2 ended; 0 and 2 get a grey
                    // background, 1 the orange drawable, and any other value leaves the button as
                    // it was.
                    if (bean.getTeamInsurance().getButtonState() == 0) {
                        tv_go_buy.setBackgroundColor(Color.rgb(157, 157, 157));
                        tv_go_buy.setText("即将开始");
                    } else if (bean.getTeamInsurance().getButtonState() == 1) {
                        tv_go_buy.setBackgroundResource(R.drawable.tv_org_bg);
                        tv_go_buy.setText("立即购买");
                    } else if (bean.getTeamInsurance().getButtonState() == 2) {
                        tv_go_buy.setBackgroundColor(Color.rgb(157, 157, 157));
                        tv_go_buy.setText("已结束");
                    }

                    // 价格面板状态切换
                    layout_pd_state_one.setVisibility(View.VISIBLE);
                    layout_pd_state_over.setVisibility(View.GONE);
                    if (bean.getTeamInsurance().getButtonState() == 0) {
                        tv_state.setText("距离开始：");
                    }
                    if (bean.getTeamInsurance().getButtonState() == 1) {
                        tv_state.setText("距离结束：");
                    }
                    if (bean.getTeamInsurance().getButtonState() == 2) {
                        layout_pd_state_one.setVisibility(View.GONE);
                        layout_pd_state_over.setVisibility(View.VISIBLE);
                    }

                    ImageLoaderTool.load(BulkBuyDescActivity.this, iv_title, bean.getTeamInsurance().getBigPath(), R.drawable.bg_four_big, R.drawable.bg_four_big);

                    // Must run after bean is assigned, because it reads it and starts the
                    // countdown.
                    setOnePageData();

                    tv_tbxz.setText(bean.getTeamInsurance().getNotify());


                    // This list only ever holds the single main clause, so the loop below adds
                    // exactly one row headed "主条款" with its separator hidden.
                    final List<String> list_z = new ArrayList<>();
                    list_z.add(bean.getTeamInsurance().getItem());

                    // 重新加载时先清掉旧的条款行
                    layout_bxtk.removeAllViews();

                    for (int i = 0; i < list_z.size(); i++) {
                        View item = LayoutInflater.from(BulkBuyDescActivity.this).inflate(R.layout.layout_persion_bx_desc_bxtk, null);
                        TextView t_name = (TextView) item.findViewById(R.id.tv_name);
                        TextView t_value = (TextView) item.findViewById(R.id.tv_value);
                        LinearLayout layout_line = (LinearLayout) item.findViewById(R.id.layout_line);

                        if (i == 0) {
                            t_name.setText("主条款");
                            t_name.setVisibility(View.VISIBLE);
                        }

                        layout_line.setVisibility(View.GONE);

                        t_value.setText(list_z.get(i));
                        t_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BulkBuyDescActivity.this, H5Activity.class);
                                intent.putExtra("productDesc", bean.getTeamInsurance().getItemPath());
                                intent.putExtra("title", "保险条款");
                                startActivity(intent);
                            }
                        });

                        layout_bxtk.addView(item);
                    }

                    // Additional clauses: only the first row shows the "附加条款" heading and keeps
                    // its separator line; later rows hide the separator. An empty termList adds no
                    // rows.
                    for (int i = 0; i < bean.getTermList().size(); i++) {
                        View item = LayoutInflater.from(BulkBuyDescActivity.this).inflate(R.layout.layout_persion_bx_desc_bxtk, null);
                        TextView t_name = (TextView) item.findViewById(R.id.tv_name);
                        TextView t_value = (TextView) item.findViewById(R.id.tv_value);
                        LinearLayout layout_line = (LinearLayout) item.findViewById(R.id.layout_line);

                        if (i == 0) {
                            t_name.setText("附加条款");
                            t_name.setVisibility(View.VISIBLE);
                        } else {
                            layout_line.setVisibility(View.GONE);
                        }

                        t_value.setText(bean.getTermList().get(i).getItem());

                        // The loop index is copied into a final local so each row's listener opens
                        // its own clause's itemPath and title.
                        final int index = i;
                        t_value.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(BulkBuyDescActivity.this, H5Activity.class);
                                intent.putExtra("productDesc", bean.getTermList().get(index).getItemPath());
                                intent.putExtra("title", bean.getTermList().get(index).getItem());
                                startActivity(intent);
                            }
                        });

                        layout_bxtk.addView(item);
                    }

                } else {
                    Toast.makeText(BulkBuyDescActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * Binds the price and countdown views and attaches both list adapters; adapter2 is given list1
     * itself, which setOnePageData later clears and refills.
     */
    private void initOnePage() {
        tv_old_pic = (TextView) findViewById(R.id.tv_old_pic);
        // setFlags replaces all paint flags with the strike-through flag alone, which drops
        // anti-aliasing, so the next line turns it back on.
        tv_old_pic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 删除线
        tv_old_pic.getPaint().setAntiAlias(true);//抗锯齿

        layout_pd_state_one = (LinearLayout) findViewById(R.id.layout_pd_state_one);
        layout_pd_state_over = (LinearLayout) findViewById(R.id.layout_pd_state_over);

        tv_time_day = (TextView) findViewById(R.id.tv_time_day);
        tv_time_hours = (TextView) findViewById(R.id.tv_time_hours);
        tv_time_minutes = (TextView) findViewById(R.id.tv_time_minutes);
        tv_time_seconds = (TextView) findViewById(R.id.tv_time_seconds);

        tv_pic = (TextView) findViewById(R.id.tv_pic);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_iv = (ImageView) findViewById(R.id.tv_top_iv);

        tv_ageScope = (TextView) findViewById(R.id.tv_ageScope);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);

        psersonal_sv_lv = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv);
        sLvAdapter = new BulkBuyDescOneAdapter(this);
        psersonal_sv_lv.setAdapter(sLvAdapter);

        psersonal_sv_lv2 = (ScrollViewListView) findViewById(R.id.psersonal_sv_lv2);
        sLvAdapter2 = new BulkBuyDescOneAdapter2(this, list1);
        psersonal_sv_lv2.setAdapter(sLvAdapter2);
    }

    /**
     * Does nothing until a response has arrived; for states other than 2 it draws the current
     * countdown and queues the first tick.
     */
    private void setOnePageData() {

        if (bean != null) {
            if (bean.getTeamInsurance().getButtonState() != 2) {
                D_Time();
                // The first tick runs one second after the load. Each later tick reschedules itself
                // one second apart.
                handler.sendEmptyMessageDelayed(1, 1000);
            }

            ImageLoaderTool.load(this, tv_top_iv, bean.getTeamInsurance().getCompanyLogo(), R.drawable.bg_four_big, R.drawable.bg_four_big);
            tv_top_title.setText("本保险由" + bean.getTeamInsurance().getCompany() + "承保并负责理赔");
            tv_deadline.setText(bean.getTeamInsurance().getDeadline());
            tv_ageScope.setText(bean.getTeamInsurance().getAgeScope());

            sLvAdapter.onRefresh(bean.getGpList());

            // Rule text uses "@@" between lines, e.g. "A@@B" gives two rows "A" and "B"; text
            // without "@@" gives one row. list1 is cleared first so a reload replaces the rows
            // instead of appending.
            String[] pindan = bean.getTeamInsurance().getRule().split("@@");
            list1.clear();
            for (int i = 0; i < pindan.length; i++) {
                list1.add(pindan[i]);
            }
            sLvAdapter2.onRefresh(list1);
        }

    }


    private void initTwoPage() {
        tv_tbxz = (TextView) findViewById(R.id.tv_tbxz);
        tv_look_more = (TextView) findViewById(R.id.tv_look_more);
        // As with the strike-through above, setFlags clears anti-aliasing, so it is re-enabled
        // right after.
        tv_look_more.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_look_more.getPaint().setAntiAlias(true);//抗锯齿

        tv_look_more.setOnClickListener(this);

        layout_bxtk = (LinearLayout) findViewById(R.id.layout_bxtk);
    }

    /**
     * Message 1 is one countdown tick: it takes 1000 ms off the bean's timeState, redraws, and
     * queues the next tick; once the remainder is no longer positive (e.g. 1000 becomes 0) it
     * refetches instead, which refreshes the state and button.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Long time = bean.getTeamInsurance().getTimeState() - 1000;
                    if (time > 0) {
                        bean.getTeamInsurance().setTimeState(time);
                        D_Time();
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        getData();
                    }
                    break;
            }
        }
    };

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds. Example: 90061000
     * gives 1 day (86400000), then 3661000 gives 1 hour, then 61000 gives 1 minute and 1 second,
     * shown as "01天", "01", "01", "01". Values under 10 get a leading zero; 100 or more days show
     * three digits.
     */
    private void D_Time() {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        long time = bean.getTeamInsurance().getTimeState();
        long day = time / dd;
        long hours = (time - day * dd) / hh;
        long minutes = (time - day * dd - hours * hh) / mi;
        long seconds = (time - day * dd - hours * hh - minutes * mi) / ss;

        String str_day = day < 10 ? "0" + day : day + "";
        String str_hours = hours < 10 ? "0" + hours : hours + "";
        String str_minutes = minutes < 10 ? "0" + minutes : minutes + "";
        String str_seconds = seconds < 10 ? "0" + seconds : seconds + "";

        tv_time_day.setText(str_day + "天");
        tv_time_hours.setText(str_hours);
        tv_time_minutes.setText(str_minutes);
        tv_time_seconds.setText(str_seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so no countdown update or refetch runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Tab switching is handled by the listener below; the layout's default checked tab is not
     * applied here.
     */
    private void initGroup() {
        rg_groups = (RadioGroup) this.findViewById(R.id.rg_groups);
        rb_one = (RadioButton) this.findViewById(R.id.rb_one);
        rb_two = (RadioButton) this.findViewById(R.id.rb_two);

        rg_groups.setOnCheckedChangeListener(new OnCheckedChangeListenerImp());
    }

    /**
     * Shows the chosen page, hides the other, recolours the tabs and slides the divider;
     * afterwards focus is always put on the header image.
     */
    private class OnCheckedChangeListenerImp implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (rb_one.getId() == checkedId) {
                switcBg(1);
                layout_one.setVisibility(View.VISIBLE);
                layout_two.setVisibility(View.GONE);
            } else if (rb_two.getId() == checkedId) {
                switcBg(2);
                layout_one.setVisibility(View.GONE);
                layout_two.setVisibility(View.VISIBLE);
            }

            iv_title.setFocusable(true);  //对xml里面的view执行
            iv_title.setFocusableInTouchMode(true);
            iv_title.requestFocus();
        }

    }

    /**
     * Gives the selected tab the highlight colour and the other the grey one. An index other than
     * 1 or 2 leaves the colours alone but still slides the divider to the right half.
     */
    void switcBg(int index) {

        if (1 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_44aeff));
            rb_two.setTextColor(getResources().getColor(R.color.color_666666));

        } else if (2 == index) {
            rb_one.setTextColor(getResources().getColor(R.color.color_666666));
            rb_two.setTextColor(getResources().getColor(R.color.color_44aeff));

        }

        //动画
        startPropertyAnim(index);
    }

    /**
     * Slides the divider from the other tab's half to the selected one over 500 ms. With div_with
     * 1080: tab 1 goes 540 to 0, tab 2 goes 0 to 540. The end value appears twice, so the move
     * takes the first 250 ms and the divider holds still for the rest.
     */
    private void startPropertyAnim(int index) {
        float translationX = 0;
        float translationToX = 0;
        if (index == 1) {
            // Integer division happens before the float conversion, so an odd width such as 1081
            // gives 540.
            translationX = div_with / 2;
            translationToX = 0;
        } else {
            translationX = 0;
            translationToX = div_with / 2;
        }
        Log.v("-mkg-", "translationX = " + translationX);
        Log.v("-mkg-", "translationToX = " + translationToX);
        ObjectAnimator anim = ObjectAnimator.ofFloat(tv_div, "translationX", translationX, translationToX, translationToX);
        anim.setDuration(500);
        anim.start();
    }

    /**
     * The back text and share icon set here arrive in onClick below as left_iv_click and
     * right_iv_click.
     */
    @Override
    public void initTitle() {
        setLeftIvClick("返回");
        setRightIvClick(R.drawable.icon_share_black);
    }

    private List<String> list = new ArrayList<>();
    /**
     * The same list instance is held by sLvAdapter2, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<String> list1 = new ArrayList<>();

    /**
     * The base class handles the click first. Buying and sharing both require goLogin() to return
     * true, and buying also needs a loaded bean.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_go_buy:
                if (goLogin()) {
//           为0即将开始  1是正进行中
                    if (bean != null) {
                        if (bean.getTeamInsurance().getButtonState() == 0) {
                            Toast.makeText(BulkBuyDescActivity.this, "活动还没开始，敬请期待！", Toast.LENGTH_SHORT).show();
                        } else if (bean.getTeamInsurance().getButtonState() == 2) {
                            Toast.makeText(BulkBuyDescActivity.this, "活动已经结束，下次再来吧！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Reached for state 1 and for any other state besides 0 and 2; the
                            // whole bean is forwarded along with the product id, age range and
                            // health-notice flag.
                            Intent intent = new Intent(this, BulkBuyHealthToldActivity.class);

                            intent.putExtra("isNeedhealthNotify", bean.getTeamInsurance().getIsNeedhealthNotify());
                            intent.putExtra("insId", bean.getTeamInsurance().getId());
                            intent.putExtra("ageScope", bean.getTeamInsurance().getAgeScope());
                            intent.putExtra("object", bean);
                            startActivity(intent);
                        }
                    }
                }
                break;

            case R.id.left_iv_click:
                finish();
                break;

            case R.id.right_iv_click:
                if (goLogin()) {
                    getshareRecord();
                }
                break;
            // Opens the purchase notice page from the bean's notifyPath in the web screen.
            case R.id.tv_look_more:
                if (bean != null) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("productDesc", bean.getTeamInsurance().getNotifyPath());
                    intent.putExtra("title", "投保须知");
                    startActivity(intent);
                }
                break;

            case R.id.tv_look_bxt_more:
                if (bean != null) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("productDesc", bean.getTeamInsurance().getItemPath());
                    intent.putExtra("title", "保险条款");
                    startActivity(intent);
                }
                break;

            default:

                break;
        }
    }


    /**
     * Only called after getshareRecord has filled the four share fields from the server response.
     */
    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }


    // 获取分享的地址title
    private void getshareRecord() {
        showloadDialog();
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_TEAM_INS_URL;
        Map<String, String> maps = new HashMap<String, String>();

        try {
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("tinsId", id);

        HttpUtil.requestGet(path, maps, new RequestListenter() {
            String code;

            String message;


            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                closeloadDialog();
                Gson gson = new Gson();
                // This local bean shadows the product bean field, which stays unchanged; here the
                // success code is compared as the string "0".
                CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);
                code = bean.getCode();

                message = bean.getMessage();

                // On success the four share fields are filled before for_share runs, because it
                // reads them; otherwise the server message is shown.
                if (code.equals("0")) {
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_targetUrl = bean.getShare().getFileUrl();
                    app_imgUrl = bean.getShare().getImgUrl();

                    for_share();
                } else {
                    Toast.makeText(BulkBuyDescActivity.this, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(String response) {
                closeloadDialog();
            }

        });
    }

}
