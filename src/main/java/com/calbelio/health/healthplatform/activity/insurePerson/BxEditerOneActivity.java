/*
 * Collects the personal facts for an insurance needs evaluation (birth date, sex, region,
 * dependent elderly, and children with their ages) through wheel pickers, then passes them to the
 * second evaluation screen. On start it loads a province, city and district tree from a bundled
 * XML asset into three parallel option lists. It builds every picker and posts a start-evaluation
 * request; the reply is stored in the app-wide labels bean and used to prefill the form. Pickers
 * only write display strings into TextViews. verifyData later reads those strings back, checks
 * them in order, converts them to codes or bare numbers, and starts BxEditerTwoActivity with them
 * plus the incoming extras.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CityBean;
import com.calbelio.health.healthplatform.bean.DistrictBean;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import com.calbelio.health.healthplatform.bean.ProvinceBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;
import com.calbelio.health.healthplatform.tools.XmlParserHandler;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 保险测评(个人保险)
 */
public class BxEditerOneActivity extends BaseActivity {

    /**
     * Display fields double as the form's state: verifyData reads its values back from their text,
     * so any text written here must keep the picker formats such as "1个" or "5岁".
     */
    private TextView tv_next, tv_userinfo_card_num, tv_year_month, tv_sex, tv_old_man, tv_child;
    private TextView tv_first_child, tv_child_one, tv_child_two;
    private LinearLayout layout_has_child, layout_two_child;
    /**
     * The sex, elderly, child-count and child-age pickers are built once in initView;
     * pvOptionsarea is rebuilt on every region click by area().
     */
    private OptionsPickerView pvOptionsOldMan, pvOptionsChild, pvOptionsChildAge, pvOptionsSex, pvOptionsarea;
    private TimePickerView pvTime;
    private LabelsBean bean;
    private Gson gson;
    /**
     * Response code from the start-evaluation reply; prefilling only happens when it is "0".
     */
    private String code; //0,正确
    /**
     * Age from the last birth-date check, written both by the date picker callback and by
     * verifyData.
     */
    private int age;
    /**
     * Starts as "0" and is overwritten by the server reply; when it is not "0", verifyData
     * forwards the stored earlier condition to the next screen.
     */
    private String conditionFlg = "0";//0,没测评过;1,测评过
    /**
     * Routes the shared child-age picker's result: 1 writes to tv_child_one, 2 to tv_child_two;
     * set by the click that opens the picker.
     */
    private int ageType = 1;//1,孩子1；2,孩子2

    //联动

    private String[] provincename;
    /**
     * Scratch buffers reassigned for each province or city while parsing; only the options lists
     * below keep the result.
     */
    private String[] cityname;
    private List<String> citynames;
    private String[] districname;
    private List<String> districnames;

    /**
     * Per-province list of district lists; a fresh object is made for each province so entries
     * added to options3Items are not shared.
     */
    private List<List<String>> list;
    /**
     * Parallel region lists indexed alike: options1Items[p] is a province name,
     * options2Items[p][c] a city in it, options3Items[p][c][d] a district of that city, which is
     * the shape the three-level picker expects.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<List<String>> options2Items = new ArrayList<>();
    private ArrayList<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Layout id the base activity uses as this screen's content view.
     */
    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_editer_one;
    }

    /**
     * Order matters: gson must exist before evaluateStart's callback parses with it, the region
     * lists must be filled before any region click calls area(), and the request goes last so
     * every view it prefills is already bound.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        gson = new Gson();
        initProvinceDatas();
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_userinfo_card_num = (TextView) findViewById(R.id.tv_userinfo_card_num);
        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_old_man = (TextView) findViewById(R.id.tv_old_man);
        tv_child = (TextView) findViewById(R.id.tv_child);
        tv_first_child = (TextView) findViewById(R.id.tv_first_child);
        tv_child_one = (TextView) findViewById(R.id.tv_child_one);
        tv_child_two = (TextView) findViewById(R.id.tv_child_two);
        tv_child_one.setOnClickListener(this);
        tv_child_two.setOnClickListener(this);
        layout_has_child = (LinearLayout) findViewById(R.id.layout_has_child);
        // The child-age rows stay hidden until a child count of one or two is chosen or prefilled.
        layout_has_child.setVisibility(View.GONE);
        layout_two_child = (LinearLayout) findViewById(R.id.layout_two_child);
        findViewById(R.id.rl_bx_brith).setOnClickListener(this);//生日
        findViewById(R.id.layout_sex).setOnClickListener(this);//性别
        findViewById(R.id.rl_card_num).setOnClickListener(this);//地区
        findViewById(R.id.layout_old_man).setOnClickListener(this);//赡养老人
        findViewById(R.id.rl_age).setOnClickListener(this);//孩子数量
        // Pickers are created up front so each click handler can simply show them.
        selectTime();
        selectSex();
        selectOldMan();
        selectChild();
        selectChildAge();
        evaluateStart();
    }

    @Override
    public void initTitle() {
        setTitle("保障需求测评");
        setLeftIvClick("返回");
    }

    /**
     * Each row click opens its picker; the tapped age TextView also sets ageType so the shared age
     * picker knows which child it is answering for.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_next://下一步
                verifyData();//判断条件
                break;
            case R.id.rl_bx_brith://出生日期
                pvTime.show();
                break;
            case R.id.layout_sex://性别
                pvOptionsSex.show();
                break;
            case R.id.rl_card_num://地区
                // A new region picker is built each time, so it always opens at the first
                // province, city and district.
                area();
                pvOptionsarea.show();
                break;
            case R.id.layout_old_man://赡养老人
                pvOptionsOldMan.show();
                break;

            case R.id.rl_age://孩子数量
                pvOptionsChild.show();
                break;
            case R.id.tv_child_one:
                ageType = 1;
                pvOptionsChildAge.show();
                break;
            case R.id.tv_child_two:
                ageType = 2;
                pvOptionsChildAge.show();
                break;
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    /**
     * 判断条件
     */
    private void verifyData() {
        String birth = tv_year_month.getText().toString();//出生日期

        if (birth.isEmpty()) {
            Toast.makeText(BxEditerOneActivity.this, "请选择出生日期", Toast.LENGTH_SHORT).show();
            tv_year_month.setHintTextColor(getResources().getColor(R.color.red));
        } else {
            // Pattern must match getTime, which produced the text being parsed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sdf.parse(birth);
                age = BTbrMessageActivity.getAge(date);
                // Checked again here because the field may have been filled from the server reply
                // rather than the picker, which bypasses the picker's own 18–60 check.
                if (age < 18 || age > 60) {
                    Toast.makeText(BxEditerOneActivity.this, "年龄请选择18-60之间", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_year_month.setHintTextColor(getResources().getColor(R.color.middlegray));
            String sex = tv_sex.getText().toString();//性别
            if (sex.isEmpty()) {
                Toast.makeText(BxEditerOneActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
                tv_sex.setHintTextColor(getResources().getColor(R.color.red));
            } else {
                // Sex is sent as a code: "男" gives "1", anything else gives "0".
                if (sex.equals("男")) {
                    sex = "1";
                } else {
                    sex = "0";
                    tv_sex.setHintTextColor(getResources().getColor(R.color.middlegray));
                }
                String area = tv_userinfo_card_num.getText().toString();//地区
                if (area.isEmpty()) {
                    Toast.makeText(BxEditerOneActivity.this, "请选择地区", Toast.LENGTH_SHORT).show();
                    tv_userinfo_card_num.setHintTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_userinfo_card_num.setHintTextColor(getResources().getColor(R.color.middlegray));
                    String old = tv_old_man.getText().toString();//赡养老人
                    if (!TextUtils.isEmpty(old)) {
                        if (old.equals("无")) {
                            old = "0";
                        } else {
                            // Drops the trailing unit character, e.g. "2个" becomes "2"; "无" or an
                            // empty field counts as zero.
                            old = old.substring(0, old.length() - 1);
                        }
                    } else {
                        old = "0";
                    }

                    String child = tv_child.getText().toString();
                    String child_one = tv_child_one.getText().toString();
                    String child_two = tv_child_two.getText().toString();
                    String children = "";
                    if (child.equals("1个")) {
                        if (child_one.isEmpty()) {
                            Toast.makeText(BxEditerOneActivity.this, "请选择孩子年龄", Toast.LENGTH_SHORT)
                                    .show();
                            tv_child_one.setHintTextColor(getResources().getColor(R.color.red));
                            return;
                        } else {
                            // Ages are stored as "N岁"; cutting the last character leaves the
                            // number, so "5岁" becomes "5".
                            child_one = child_one.substring(0, child_one.length() - 1);
                            children = child_one;
                            tv_child_one.setHintTextColor(getResources().getColor(R.color.middlegray));
                        }
                    }
                    if (child.equals("2个")) {
                        if (child_one.isEmpty()) {
                            Toast.makeText(BxEditerOneActivity.this, "请选择第一个孩子年龄", Toast.LENGTH_SHORT)
                                    .show();
                            tv_child_one.setHintTextColor(getResources().getColor(R.color.red));
                            return;
                        } else {
                            child_one = child_one.substring(0, child_one.length() - 1);
                            tv_child_one.setHintTextColor(getResources().getColor(R.color.middlegray));
                            if (child_two.isEmpty()) {
                                Toast.makeText(BxEditerOneActivity.this, "请选择第二个孩子年龄", Toast.LENGTH_SHORT)
                                        .show();
                                tv_child_two.setHintTextColor(getResources().getColor(R.color.red));
                                return;
                            } else {
                                child_two = child_two.substring(0, child_two.length() - 1);
                                tv_child_two.setHintTextColor(getResources().getColor(R.color.middlegray));
                                // Two ages are joined with a comma, e.g. "5岁" and "12岁" become
                                // "5,12", the same form the server reply's children field is split
                                // on.
                                children = child_one + "," + child_two;
                            }
                        }
                    }

                    Intent intent = new Intent(this, BxEditerTwoActivity.class);
                    if (!conditionFlg.equals("0")) {
                        // The earlier evaluation's condition object is forwarded only when the
                        // server marked this item as evaluated before.
                        intent.putExtra("condition", BaseApplication.labelsBean.getCondition());
                    }
                    // Carries over every extra this screen was started with, such as the item
                    // "id", before adding the form values.
                    intent.putExtras(getIntent().getExtras());
                    intent.putExtra("conditionFlg", conditionFlg);
                    intent.putExtra("birthDay", birth);
                    intent.putExtra("sex", sex);
                    intent.putExtra("area", area);
                    intent.putExtra("elderly", old);
                    intent.putExtra("children", children);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 弹出生日期
     */
    private void selectTime() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制起始终止时间
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR) - 76, calendar.get(Calendar.YEAR));
        // The deprecated Date constructor counts years from 1900 and months from zero; this only
        // sets where the wheels start.
        Date date = new Date(88, 5, 15);
        pvTime.setTime(date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("选择日期");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                age = BTbrMessageActivity.getAge(date);
                if (age >= 18 && age <= 60) {
                    // Out-of-range dates are rejected with a toast and leave the previous text
                    // unchanged.
                    tv_year_month.setText(BxEditerOneActivity.getTime(date));
                } else {
                    Toast.makeText(BxEditerOneActivity.this, "年龄请选择18-60之间", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //格式化时间
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 性别
     */
    private void selectSex() {
        pvOptionsSex = new OptionsPickerView(this);
        final List<String> sex = new ArrayList<>();
        sex.add(0, "男");
        sex.add(1, "女");
        pvOptionsSex.setPicker((ArrayList) sex);//一级选择器
        pvOptionsSex.setTitle("选择性别");
        pvOptionsSex.setCyclic(false);

        //监听确定选择按钮
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker reports an index, so the display text is looked up in the same list
                // it was given.
                tv_sex.setText((String) sex.get(options1));
            }
        });
    }

    /**
     * 赡养老人
     */
    private void selectOldMan() {
        pvOptionsOldMan = new OptionsPickerView(this);
        final List<String> old = new ArrayList<>();
        old.add(0, "无");
        old.add(1, "1个");
        old.add(2, "2个");
        pvOptionsOldMan.setPicker((ArrayList) old);//一级选择器
        pvOptionsOldMan.setTitle("赡养老人");
        pvOptionsOldMan.setCyclic(false);

        //监听确定选择按钮
        pvOptionsOldMan.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_old_man.setText((String) old.get(options1));
            }
        });
    }

    /**
     * 抚养孩子
     */
    private void selectChild() {
        pvOptionsChild = new OptionsPickerView(this);
        final List<String> child = new ArrayList<>();
        child.add(0, "无");
        child.add(1, "1个");
        child.add(2, "2个");
        pvOptionsChild.setPicker((ArrayList) child);//一级选择器
        pvOptionsChild.setTitle("抚养孩子");
        pvOptionsChild.setCyclic(false);

        //监听确定选择按钮
        pvOptionsChild.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_child.setText((String) child.get(options1));
                if (((String) child.get(options1)).equals("无")) {
                    layout_has_child.setVisibility(View.GONE);
                } else if (((String) child.get(options1)).equals("1个")) {
                    layout_has_child.setVisibility(View.VISIBLE);
                    tv_first_child.setText("孩子年龄：");
                    layout_two_child.setVisibility(View.GONE);
                } else if (((String) child.get(options1)).equals("2个")) {
                    tv_first_child.setText("第1个孩子年龄：");
                    layout_has_child.setVisibility(View.VISIBLE);
                    layout_two_child.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 孩子年龄
     */
    private void selectChildAge() {
        pvOptionsChildAge = new OptionsPickerView(this);
        final List<String> child = new ArrayList<>();
        for (int i = 0; i < 23; i++) {
            child.add(i, i + "岁");
        }
        pvOptionsChildAge.setPicker((ArrayList) child);//一级选择器
        pvOptionsChildAge.setTitle("抚养孩子");
        pvOptionsChildAge.setCyclic(false);

        //监听确定选择按钮
        pvOptionsChildAge.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Any other ageType value leaves both fields untouched.
                if (ageType == 1) {
                    tv_child_one.setText((String) child.get(options1));
                } else if (ageType == 2) {
                    tv_child_two.setText((String) child.get(options1));
                }

            }
        });
    }

    /**
     * 地区
     */
    private void area() {
        pvOptionsarea = new OptionsPickerView(this);

        //三级联动效果
        pvOptionsarea.setPicker(options1Items, options2Items, options3Items, true);
        pvOptionsarea.setTitle("选择地区");
        pvOptionsarea.setCyclic(false, false, false);
        //设置默认选中的三级项目

        pvOptionsarea.setSelectOptions(0, 0, 0);
        //监听确定选择按钮
        pvOptionsarea.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + "-" + options2Items.get(options1).get(option2)
                        + "-" + options3Items.get(options1)
                        .get(option2)
                        .get(options3);
                tv_userinfo_card_num.setText(tx);
            }
        });
    }

    /**
     * 解析省市区的XML数据
     */

    protected void initProvinceDatas() {
        List<ProvinceBean> provinceList = null;
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            provinceList = handler.getDataList();
            provincename = new String[provinceList.size()];
            for (int province = 0; province < provinceList.size(); province++) {
                provincename[province] = provinceList.get(province).getName();
                options1Items.add(provincename[province]);
                List<CityBean> cityList = provinceList.get(province).getCitylist();
                cityname = new String[cityList.size()];
                // Fresh city and district-list containers for each province, so every province
                // owns its own lists inside the options lists.
                citynames = new ArrayList<String>();
                list = new ArrayList<>();
                for (int city = 0; city < cityList.size(); city++) {
                    cityname[city] = cityList.get(city).getName();
                    citynames.add(cityname[city]);
                    List<DistrictBean> districtList = cityList.get(city).getDistrictlist();
                    districname = new String[districtList.size()];
                    // New list per city so each city's districts stay separate.
                    districnames = new ArrayList<>();
                    for (int district = 0; district < districtList.size(); district++) {
                        districname[district] = districtList.get(district).getName();
                        districnames.add(districname[district]);
                    }
                    list.add(districnames);

                }
                // Both outer lists get one entry per province at the same index as options1Items,
                // keeping the three levels aligned.
                options3Items.add(list);
                options2Items.add(citynames);
            }

            Log.d("======provinceList", options1Items + "");
            Log.d("=========city", options2Items + "");
            Log.d("=========dict", options3Items + "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始测评请求
     */
    private void evaluateStart() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.EVALUATE_START_NEW;
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);
        map.put("itemId", getIntent().getStringExtra("id"));
        map.put("appVersion", SystemData.getVersionCode(this));
        map.put("mobileType", "android");
        HttpUtil.requestPost(url, map, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("==jsonString", jsonString);
                BaseApplication.labelsBean = gson.fromJson(jsonString, LabelsBean.class);
                code = BaseApplication.labelsBean.getCode();
                // Replaces the default "0" with the server's flag.
                conditionFlg = BaseApplication.labelsBean.getConditionFlg();

                String id;
                if (code.equals("0")) {

                    // Earlier-evaluation branch: fields come from the stored condition, with the
                    // item ids compared to decide which values apply to the item being opened.
                    if (!conditionFlg.equals("0")) {//判断是否测评过该产品 conditionFlg 1测评过，0没测评过
                        // Condition sex "1" maps to "男" and any other value to "女"; when the
                        // opened item id differs from the bean's itemId, the other value is shown.
                        if ((BaseApplication.labelsBean.getCondition()).getSex().toString().equals("1")) {
                            tv_sex.setText("男");
                            id = getIntent().getStringExtra("id");
                            if (!id.equals(BaseApplication.labelsBean.getItemId())) {
                                tv_sex.setText("女");
                            }
                        } else {
                            tv_sex.setText("女");
                            id = getIntent().getStringExtra("id");
                            if (!id.equals(BaseApplication.labelsBean.getItemId())) {
                                tv_sex.setText("男");
                            }
                        }

                        // Elderly "0" shows "无"; a count such as "2" shows "2个" only when the item
                        // ids match, otherwise the field is cleared.
                        if ((BaseApplication.labelsBean.getCondition()).getElderly().toString().equals("0")) {
                            tv_old_man.setText("无");
                        } else {
                            id = getIntent().getStringExtra("id");
                            if (id.equals(BaseApplication.labelsBean.getItemId())) {
                                tv_old_man.setText((BaseApplication.labelsBean.getCondition()).getElderly().toString() + "个");
                            } else {
                                tv_old_man.setText("");
                            }
                        }

                        if ((BaseApplication.labelsBean.getCondition()).getChildren().isEmpty()) {
                            tv_child.setText("无");
                        } else {
                            // Children are a comma list of ages: one entry shows one child, more
                            // show two using the first two entries, so "3,7" fills "3岁" and "7岁".
                            String[] cstr = (BaseApplication.labelsBean.getCondition()).getChildren().split(",");
                            if (cstr.length == 1) {
                                tv_child.setText("1个");
                                layout_has_child.setVisibility(View.VISIBLE);
                                tv_first_child.setText("孩子年龄：");
                                tv_child_one.setText(cstr[0] + "岁");
                                layout_two_child.setVisibility(View.GONE);
                            } else {
                                tv_child.setText("2个");
                                tv_first_child.setText("第1个孩子年龄：");
                                layout_has_child.setVisibility(View.VISIBLE);
                                layout_two_child.setVisibility(View.VISIBLE);
                                tv_child_one.setText(cstr[0] + "岁");
                                tv_child_two.setText(cstr[1] + "岁");
                            }
                        }

                        // For a different item the birth date is cleared, except that item "1"
                        // refills birthday and sex from the user profile; for the same item the
                        // stored condition's birthday is used.
                        id = getIntent().getStringExtra("id");
                        if (!id.equals(BaseApplication.labelsBean.getItemId())) {
                            tv_year_month.setText("");
                            if (id.equals("1")) {
                                tv_year_month.setText(BaseApplication.labelsBean.getUserInfo().getBirthDay());
                                if (BaseApplication.labelsBean.getUserInfo().getSex().toString().isEmpty()) {
                                    if ((BaseApplication.labelsBean.getCondition()).getSex().toString().equals("1")) {
                                        tv_sex.setText("女");
                                    } else {
                                        tv_sex.setText("男");
                                    }
                                } else {
                                    tv_sex.setText(BaseApplication.labelsBean.getUserInfo().getSex().toString());
                                }
                            }
                        } else {
                            tv_year_month.setText((BaseApplication.labelsBean.getCondition()).getBirthDay());
                        }
                        // Area is always copied from the stored condition in this branch.
                        tv_userinfo_card_num.setText((BaseApplication.labelsBean.getCondition()).getArea());
                    } else {
                        // First-time branch: birthday and sex come from the user profile, but are
                        // blanked unless the opened item id is "1".
                        tv_sex.setText(BaseApplication.labelsBean.getUserInfo().getSex().toString());
                        tv_year_month.setText(BaseApplication.labelsBean.getUserInfo().getBirthDay());
                        String id2 = getIntent().getStringExtra("id");
                        if (!id2.equals("1")) {
                            tv_year_month.setText("");
                            tv_sex.setText("");
                        }
                    }
                }


            }

            @Override
            public void onFailure(String response) {

            }
        });
    }
}
