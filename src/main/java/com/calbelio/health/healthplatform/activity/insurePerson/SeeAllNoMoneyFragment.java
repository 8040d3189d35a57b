/*
 * Lists the insurance products that can be had for health beans, grouped by category, as rows
 * inflated into one LinearLayout. getInstance hands out one static instance, which
 * SeeAllNewActivity reuses as its last pager page. Every onResume calls SelectTagEndData, which
 * sends the user's id to the server, shows the bean balance and rebuilds all rows. Each row opens
 * PersonBxDescNoMoneyActivity with the product id, the balance and the product state. The
 * underlined hint text opens a dialog that, on confirm and after the login check, opens
 * MainActivity with the "how" flag.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MainActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.SeeAllNoMoneyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DialogTools;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.HashMap;
import java.util.Map;

public class SeeAllNoMoneyFragment extends BaseFragment {
    private LinearLayout layout_no_money;
    private TextView tv_how_get_bean;
    private TextView tv_beans;
    /**
     * Static, so every caller of getInstance() shares the same fragment object for the life of the
     * process.
     */
    private static SeeAllNoMoneyFragment instance;
    private TextView tv_free;
    private SeeAllNoMoneyBean noMneyBean;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from creating two objects.
     */
    public static SeeAllNoMoneyFragment getInstance() {
        if (instance == null) {
            synchronized (SeeAllNoMoneyFragment.class) {
                if (instance == null) {
                    instance = new SeeAllNoMoneyFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_see_all_no_money;
    }

    @Override
    protected void initView(View rootView) {
        tv_beans = rootView.findViewById(R.id.tv_beans);
        layout_no_money = rootView.findViewById(R.id.layout_no_money);
        tv_free = rootView.findViewById(R.id.tv_free);
        // Fake bold draws the label heavier without needing a bold typeface.
        tv_free.getPaint().setFakeBoldText(true);
        tv_how_get_bean = (TextView) rootView.findViewById(R.id.tv_how_get_bean);
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it
        // to the current ones.
        tv_how_get_bean.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_how_get_bean.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and each product's state when the user
        // returns from another screen.
        SelectTagEndData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_how_get_bean:
                dialogShowFinish();
                break;

        }
    }

    public void dialogShowFinish() {
        // Confirm leads to MainActivity only when goLogin() allows it; cancel does nothing
        // further.
        new DialogTools(getActivity(), "", "每天多走路，赚取健康豆", "去看看", "先不去") {
            @Override
            public void dialoConfirm() {
                if (goLogin()) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("how", true);
                    startActivity(intent);
                }

            }

            @Override
            public void dialoCancel() {
            }
        };
    }

    public void SelectTagEndData() {
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_BY_LIST_URL;
        Map<String, String> maps = new HashMap<>();
        // When no user is logged in this chain can throw; the exception is caught, so the request
        // still goes out, only without a userId parameter.
        try {
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                noMneyBean = gson.fromJson(jsonString, SeeAllNoMoneyBean.class);
                int code = noMneyBean.getCode();
                switch (code) {
                    case 0://请求成功
                        tv_beans.setText("" + noMneyBean.getBeans());
                        layout_no_money.setVisibility(View.VISIBLE);
                        // Old rows are removed before new ones are added, so repeated resumes do
                        // not stack duplicate rows.
                        layout_no_money.removeAllViews();
                        tv_beans.setText("" + noMneyBean.getBeans());
                        layout_no_money.setVisibility(View.VISIBLE);
                        layout_no_money.removeAllViews();
                        // Once detached there is no context to inflate with, so row building stops
                        // here; closeH5Loding below still runs.
                        if (getActivity() == null) {
                            break;
                        }
                        // The outer loop walks categories and the inner loop walks their products;
                        // each product becomes one row view.
                        for (int i = 0; i < noMneyBean.getList().size(); i++) {
                            for (int k = 0; k < noMneyBean.getList().get(i).getInsuranceTypeList().size(); k++) {
                                View viewTop = LayoutInflater.from(getActivity()).inflate(R.layout.layout_see_all_no_money, null);
                                LinearLayout layout_on_click = viewTop.findViewById(R.id.layout_on_click);
                                LinearLayout layou_title = viewTop.findViewById(R.id.layou_title);
                                // Only the first product of a category shows the category header,
                                // so the header appears once per group.
                                if (k == 0) {
                                    layou_title.setVisibility(View.VISIBLE);
                                    TextView tv_insurname = viewTop.findViewById(R.id.tv_insurname);
                                    TextView tv_insurname_color = viewTop.findViewById(R.id.tv_insurname_color);
                                    // Splits the category name at "(": "Health(Daily)" gives
                                    // "Health" and "(Daily)". A name without "(" yields one part,
                                    // so name[1] throws, the exception is caught and only the
                                    // plain part is shown.
                                    String[] name = noMneyBean.getList().get(i).getName().split("\\(");
                                    try {
                                        tv_insurname.setText(name[0]);
                                        tv_insurname_color.setText("(" + name[1]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                //保险图片显示
                                ImageView ivTitle = viewTop.findViewById(R.id.iv);
                                String url = noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getBigPath();
                                // The same bg_four_small drawable is passed for both of the
                                // loader's drawable arguments.
                                ImageLoaderTool.load(getActivity(), ivTitle, url, R.drawable.bg_four_small, R.drawable.bg_four_small);
                                //保险名字
                                TextView tv_title = viewTop.findViewById(R.id.tv_title);
                                //标签
                                TextView tv_label = viewTop.findViewById(R.id.tv_label);
                                //健康豆
                                TextView tv_money = viewTop.findViewById(R.id.tv_money);
                                tv_title.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getName());
                                tv_label.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getTags());
                                // State 0 shows the bean price, 1 shows purchased in red, and 2
                                // shows that a product of the same kind was already chosen; any
                                // other value leaves the inflated default text.
                                switch (noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getState()) {
                                    case 0://未选择
                                        //设置健康豆
                                        tv_money.setText(noMneyBean.getList().get(i).getInsuranceTypeList().get(k).getBeans() + "健康豆");
                                        break;
                                    case 1://已购买
                                        tv_money.setText("已购买");
                                        tv_money.setTextColor(getActivity().getResources().getColor(R.color.color_ff5151));
                                        break;
                                    case 2://同类互斥
                                        tv_money.setText("已选同类");
                                        tv_money.setTextColor(getActivity().getResources().getColor(R.color.font_color_f79d4d));
                                        break;
                                }
                                // Copies of the loop counters, since the click listener can only
                                // capture effectively final locals and i and k keep changing.
                                int index = i;
                                int indexO = k;
                                layout_on_click.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Values are read from noMneyBean at click time, so they
                                        // come from the latest response; the id is sent as a
                                        // string, with the balance and the state.
                                        if (goLogin()) {
                                            //跳转详情
                                            Intent intent = new Intent(getActivity(), PersonBxDescNoMoneyActivity.class);
                                            intent.putExtra("id", "" + noMneyBean.getList().get(index).getInsuranceTypeList().get(indexO).getId());
                                            intent.putExtra("jkd_beans", noMneyBean.getBeans());
                                            intent.putExtra("state", noMneyBean.getList().get(index).getInsuranceTypeList().get(indexO).getState());
                                            startActivity(intent);
                                        }
                                    }
                                });
                                layout_no_money.addView(viewTop);
                            }
                        }
                        break;
                }
                // Hides the loading indicator for every response code, including non-zero ones
                // that build no rows.
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                // On failure the previous rows and balance stay as they were.
                closeH5Loding();
            }
        });
    }
}
