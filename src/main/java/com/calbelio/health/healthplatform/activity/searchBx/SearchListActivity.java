/*
 * Lets the user search insurance products and open price details for a product. getData fetches
 * the full product list and a hot-search list; the text watcher filters the full list by substring
 * as the user types and falls back to the hot list when the box is empty. A per-user history of up
 * to five tapped items is kept in SharedPreferences and rebuilt as rows by setSLTData. History
 * items flagged with isNeedContrastInfo == 1 open an in-page comparison form (layout_bg), where
 * birthday, sex and coverage period are chosen with pickers and checked before PriceDActivity
 * starts; other items open PriceDActivity directly with empty values.
 */
package com.calbelio.health.healthplatform.activity.searchBx;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.searchBx.adapter.SearchListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.InsuranceListBean;
import com.calbelio.health.healthplatform.bean.SearchAndContrastBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.DataTools;
import com.calbelio.health.healthplatform.tools.SharedPreferencesUtil;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险产品页  搜索保险界面
 */
public class SearchListActivity extends BaseActivity {


    /**
     * Product the comparison form is currently for; set by ShowPop and read when tv_begin is
     * validated.
     */
    private InsuranceListBean insuranceListBean;
    /**
     * Last successful server response; pop reads its insurance user to prefill birthday and sex.
     */
    private SearchAndContrastBean bean;
    private LinearLayout layout_div, layout_history_div, layout_history, layout_hot, layout_bg;
    /**
     * Full searchable list, null until getData succeeds; typing before then fails inside the
     * watcher's try and is absorbed by its catch.
     */
    private List<InsuranceListBean> beanList;
    /**
     * Result list reused across keystrokes; it is cleared before each filter pass.
     */
    private List<InsuranceListBean> beanSearch = new ArrayList<>();
    /**
     * Oldest entry first, newest last; getHistoryData replaces this list on every rebuild of the
     * history rows.
     */
    private List<InsuranceListBean> beanHistory = new ArrayList<>();
    private List<InsuranceListBean> beanHot;
    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            str_note = et_serch.getText().toString();
            try {
                // Empty query: the header block comes back, history shows only if it has rows, and
                // the list returns to the hot items.
                if (str_note.length() == 0) {
                    layout_div.setVisibility(View.VISIBLE);
                    if (layout_history.getChildCount() != 0) {
                        layout_history.setVisibility(View.VISIBLE);
                    } else {
                        layout_history.setVisibility(View.GONE);
                    }
                    adapter.onRefresh(beanHot);
                } else {

                    layout_div.setVisibility(View.GONE);

                    // Case-sensitive substring match on the name, e.g. "care" keeps "Health care
                    // plan" but not "Care plan".
                    beanSearch.clear();
                    for (int i = 0; i < beanList.size(); i++) {
                        if (beanList.get(i).getName().contains(str_note)) {
                            beanSearch.add(beanList.get(i));
                        }
                    }
                    // The query is passed to the adapter together with the matches.
                    adapter.onRefreshTextColor(str_note, beanSearch);
                }

            } catch (Exception e) {

            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private EditText et_serch;
    private ListView lv;
    private SearchListAdapter adapter;
    /**
     * Time and sex pickers are rebuilt by pop on every successful load; the coverage picker is
     * created once in selectUser and reused.
     */
    private TimePickerView pvTime;
    private OptionsPickerView pvOptionsSex, pvOptionsUser;
    private TextView tv_year_month, tv_sex, tv_bz_time, dialog_title;
    /**
     * Text of the last query seen by the watcher.
     */
    String str_note;


    @Override
    public int setRootViewId() {
        return R.layout.activity_search_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        et_serch = (EditText) findViewById(R.id.et_serch);

        lv = (ListView) findViewById(R.id.lv);
        adapter = new SearchListAdapter(this);
        lv.setAdapter(adapter);

        // Inflated with no parent, so layout params are set explicitly below; it is added to the
        // list's parent so setEmptyView can swap it in when the adapter is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.view_cp_empty, null);
        view.findViewById(R.id.tv_empty_service).setOnClickListener(this);
        TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("您搜索的产品暂无比价信息\n您可以联系保险师在线咨询该产品");
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        view.setVisibility(View.GONE);
        ((ViewGroup) lv.getParent()).addView(view);
        lv.setEmptyView(view);//在视图渲染的时候隐藏所有视图，只显示emptyView视图
        // Header layouts must be bound before the watcher is attached, because onTextChanged
        // touches layout_div and layout_history.
        initSearchListTop();
        et_serch.addTextChangedListener(textWatcher);
        getData();
    }

    private void initSearchListTop() {
        layout_div = (LinearLayout) findViewById(R.id.layout_div);
        layout_history_div = (LinearLayout) findViewById(R.id.layout_history_div);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        layout_hot = (LinearLayout) findViewById(R.id.layout_hot);
        setSLTData();

    }

    /**
     * Rebuilds the history rows from the stored list so the views match what is saved.
     */
    private void setSLTData() {
        // Hides the container up front if the previous build had no rows; visibility is set again
        // once the rows are rebuilt.
        if (layout_history.getChildCount() == 0) {
            layout_history_div.setVisibility(View.GONE);
        }
        layout_history.removeAllViews();

        getHistoryData();

        // Walks from the last entry down, so the newest appears at the top; with three entries the
        // rows show items 2, 1, 0.
        for (int i = beanHistory.size(); i > 0; i--) {
            View div = LinearLayout.inflate(this, R.layout.layout_history_text, null);
            // The 1-based position is captured for the listeners, which read beanHistory when
            // clicked.
            final int index = i;
            TextView title = (TextView) div.findViewById(R.id.tv_title);
            title.setText(beanHistory.get(i - 1).getName());

            div.findViewById(R.id.layout_div).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flag 1 opens the comparison form; any other value goes straight to
                    // PriceDActivity with empty birthday, sex and period and no "contrast" extra.
                    if (beanHistory.get(index - 1).getIsNeedContrastInfo() == 1) {
                        ShowPop(beanHistory.get(index - 1));
                    } else {
                        Intent intent = new Intent(SearchListActivity.this, PriceDActivity.class);
                        intent.putExtra("ins", (Serializable) beanHistory.get(index - 1));
                        intent.putExtra("birthday", "");
                        intent.putExtra("sex", "");
                        intent.putExtra("bz", "");
                        startActivity(intent);
                    }
                    // Moves the tapped item to the newest slot and rebuilds the rows.
                    putHistoryData(beanHistory.get(index - 1));
                }
            });

            div.findViewById(R.id.layout_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delHistoryata(beanHistory.get(index - 1));
                }
            });
            layout_history.addView(div);
        }

        // The container is shown only when at least one row was added.
        if (layout_history.getChildCount() != 0) {
            layout_history_div.setVisibility(View.VISIBLE);
        } else {
            layout_history_div.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the comparison form; it runs after the data loads, because it prefills birthday and
     * sex from the loaded user, or earlier from ShowPop. If that user is missing, the catches
     * leave the fields empty.
     */
    private void pop() {
        layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_bz_time = (TextView) findViewById(R.id.tv_bz_time);
        dialog_title = (TextView) findViewById(R.id.title);
        tv_year_month.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_bz_time.setOnClickListener(this);
        layout_bg.setOnClickListener(this);
        findViewById(R.id.iv_x).setOnClickListener(this);
        findViewById(R.id.tv_begin).setOnClickListener(this);
        dialog_title.setText("比价信息录入");
        try {
            tv_year_month.setText(bean.getInsuranceUser().getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_sex.setText(bean.getInsuranceUser().getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectTime();
        selectSex();
    }

    /**
     * If getData has not bound the form yet, it is bound here first without prefilled values.
     */
    public void ShowPop(InsuranceListBean insuranceListBean) {
        if (layout_bg == null) {
            pop();
        }
        // Closes the keyboard so it does not cover the form.
        hideSoftInput(this, et_serch);
        // Clears the previous product's period; selectUser then fills in this product's first
        // option.
        tv_bz_time.setText("");
        this.insuranceListBean = insuranceListBean;
        selectUser(insuranceListBean.getDeadline());
        layout_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void initTitle() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sex:
                pvOptionsSex.show();
                break;
            case R.id.tv_year_month:
                pvTime.show();
                break;
            // Checks run in order (birthday present, age in range, sex, period); each failure
            // turns that field red and breaks, so only one message shows at a time.
            case R.id.tv_begin:
                String brithday = tv_year_month.getText().toString();
                String sex = tv_sex.getText().toString();
                String bz = tv_bz_time.getText().toString();
                if (brithday.isEmpty()) {
                    Toast.makeText(SearchListActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                    tv_year_month.setHintTextColor(Color.RED);
                    tv_year_month.setTextColor(Color.RED);
                    break;
                }

                // ageScope also returns false when the birthday cannot be parsed, so that case
                // shows the age-range message.
                if (!ageScope(brithday, insuranceListBean)) {
                    tv_year_month.setHintTextColor(Color.RED);
                    tv_year_month.setTextColor(Color.RED);
                    Toast.makeText(SearchListActivity.this, "该产品仅承保" + insuranceListBean.getAgeScope() + "，请重新选择年龄",
                            Toast.LENGTH_SHORT).show();
                    break;
                }

                if (sex.isEmpty()) {
                    Toast.makeText(SearchListActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                    tv_sex.setHintTextColor(Color.RED);
                    tv_sex.setTextColor(Color.RED);
                    break;
                }

                if (bz.isEmpty()) {
                    Toast.makeText(SearchListActivity.this, "请选择保障期限", Toast.LENGTH_SHORT).show();
                    tv_bz_time.setHintTextColor(Color.RED);
                    tv_bz_time.setTextColor(Color.RED);
                    break;
                }
                Intent intent = new Intent(this, PriceDActivity.class);
                intent.putExtra("ins", insuranceListBean);
                intent.putExtra("contrast", true);
                intent.putExtra("birthday", brithday);
                // The first sex option is sent as "1", anything else as "0".
                intent.putExtra("sex", sex.equals("男") ? "1" : "0");
                intent.putExtra("bz", bz);
                startActivity(intent);
                // The form is hidden once the details screen starts.
                layout_bg.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                hideSoftInput(this, et_serch);
                finish();
                break;
            case R.id.iv_x:
                layout_bg.setVisibility(View.GONE);
                break;
            case R.id.layout_bg:
                layout_bg.setVisibility(View.GONE);
                break;
            case R.id.tv_bz_time:
                pvOptionsUser.show();
                break;

            // Button in the empty view shown when a search finds nothing.
            case R.id.tv_empty_service:
                startActivity(new Intent(SearchListActivity.this, ChartServiceListActivity.class));
                break;

            default:
                break;
        }
    }

    /**
     * Parses the yyyy-MM-dd birthday, gets the age from DataTools.getAge, and splits the product's
     * range on "-", cutting each part before the unit suffix. Example: "0周岁-60周岁" gives 0 and 60,
     * so ages 0 through 60 pass (both ends inclusive) and 61 fails.
     */
    private boolean ageScope(String brithday, InsuranceListBean insuranceListBean) {

        try {
            boolean isStatue = false;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            date = sdf.parse(brithday);
            int age = DataTools.getAge(date);
            String[] scopes = insuranceListBean.getAgeScope().split("-");
            int scope_one = Integer.parseInt(scopes[0].split("周岁")[0]);
            int scope_two = Integer.parseInt(scopes[1].split("周岁")[0]);
            if (age >= scope_one && age <= scope_two) {
                isStatue = true;
            }
            return isStatue;
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Builds the birthday picker, limited to the current year minus 76 through the current year.
     */
    private void selectTime() {
//控件
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
//控制时间范围
        final Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 76, calendar.get(Calendar.YEAR));
        // The deprecated constructor counts years from 1900 and months from zero, so the wheel
        // starts at 15 June 1988.
        Date date = new Date(88, 5, 15);
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("选择日期");
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // Writes the date in the same yyyy-MM-dd pattern that ageScope parses; picking a
                // date also resets the red error colours.
                tv_year_month.setText(getTime(date));
                tv_year_month.setHintTextColor(getResources().getColor(R.color.middlegray));
                tv_year_month.setTextColor(getResources().getColor(R.color.middlegray));
            }

        });

    }

    /**
     * Creates a new formatter on each call and returns the date as yyyy-MM-dd.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Two fixed options; index 0 is the one later sent as "1".
     */
    private void selectSex() {
//控件
        pvOptionsSex = new OptionsPickerView(this);

        final List<String> sex = new ArrayList<>();
        sex.add(0, "男");
        sex.add(1, "女");

        pvOptionsSex.setPicker((ArrayList<String>) sex);

        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the selected index into this list.
                tv_sex.setText(sex.get(options1));
                tv_sex.setHintTextColor(getResources().getColor(R.color.middlegray));
                tv_sex.setTextColor(getResources().getColor(R.color.middlegray));
            }

        });

    }

    /**
     * Replaces the picker's options with this product's periods, split on "/", and prefills the
     * first one; "A/B/C" gives three options with A preselected.
     */
    private void selectUser(String deadline) {
        if (pvOptionsUser == null) {
            pvOptionsUser = new OptionsPickerView(this);
        }
        final List<String> user = new ArrayList<>();
        String dead[] = deadline.split("/");
        for (int i = 0; i < dead.length; i++) {
            user.add(dead[i]);
        }
        try {
            tv_bz_time.setText(dead[0]);
            tv_bz_time.setHintTextColor(getResources().getColor(R.color.middlegray));
            tv_bz_time.setTextColor(getResources().getColor(R.color.middlegray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        pvOptionsUser.setPicker((ArrayList<String>) user);

        pvOptionsUser.setTitle("保障期限");
        pvOptionsUser.setCyclic(false);
        pvOptionsUser.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The listener uses this call's option list, so it always matches the product last
                // passed to ShowPop.
                tv_bz_time.setText(user.get(options1));
                tv_bz_time.setHintTextColor(getResources().getColor(R.color.middlegray));
                tv_bz_time.setTextColor(getResources().getColor(R.color.middlegray));
            }

        });

    }

    /**
     * Requests the search data for the current user, sending the app version and "android";
     * onFailure does nothing.
     */
    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.SEARCH_AND_CONTRAST_URL;
        Map<String, String> map = new HashMap<>();
        map.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "android");
        HttpUtil.requestGet(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {

                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, SearchAndContrastBean.class);
                // Code 0 means success: both lists are stored, the hot list is shown, and the form
                // is bound; otherwise the server's message is shown as a toast.
                if (bean.getCode() == 0) {

                    beanList = bean.getInsurance2List();
                    beanHot = bean.getHotSearchList();
                    adapter.onRefresh(beanHot);
                    // Runs after bean is assigned, so pop can prefill from it.
                    pop();
                } else {
                    Toast.makeText(SearchListActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getHistoryData() {
        // The key is the user id plus a fixed suffix, so each user has a separate history; if
        // nothing is stored, an empty list is used.
        beanHistory = (List<InsuranceListBean>) SharedPreferencesUtil.getInstance(this).restoreSerializable(BaseApplication.userBean.getUserInfo().getUserId() + "history_bean");
        if (beanHistory == null) {
            beanHistory = new ArrayList<>();
        }
    }

    /**
     * An earlier entry with the same id is removed first, so the item appears once, as the newest
     * entry.
     */
    public void putHistoryData(InsuranceListBean bean) {

        for (int i = 0; i < beanHistory.size(); i++) {
            if (bean.getId() == beanHistory.get(i).getId()) {
                delHistoryata(beanHistory.get(i));
            }
        }

        beanHistory.add(bean);


        // Only one entry is added per call, so at most one is dropped: with six entries, the
        // oldest at index 0 is removed and five remain.
        if (beanHistory.size() > 5) {
            for (int i = 5; i < beanHistory.size(); i++) {
                beanHistory.remove(0);
            }
        }

        // Saves before rebuilding, because setSLTData reloads the list from storage.
        SharedPreferencesUtil.getInstance(this).saveSerializable(BaseApplication.userBean.getUserInfo().getUserId() + "history_bean", beanHistory);
        setSLTData();
    }


    /**
     * Removes the first entry equal to the argument, saves the list, then rebuilds the rows from
     * storage.
     */
    private void delHistoryata(InsuranceListBean insuranceListBean) {
        beanHistory.remove(insuranceListBean);
        SharedPreferencesUtil.getInstance(this).saveSerializable(BaseApplication.userBean.getUserInfo().getUserId() + "history_bean", beanHistory);
        setSLTData();


    }
    /**
     * Hides the keyboard using the window token of the given view.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager inputmanger = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
