/*
 * Collects the birth date, sex, region and premium budget of an elderly person or a child, then
 * hands them on to the next step of the insurance plan flow. initView reads the bean and condition
 * objects from the launching intent, loads the region hierarchy from an XML asset and builds the
 * pickers, whose callbacks write their choices into TextViews. Those TextViews are the only state
 * that verifyData reads: it checks them, copies them into the condition and starts
 * BxOldThreeActivity. The boolean extra "old" selects the age rule and the titles used throughout.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.BTbrMessageActivity;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CityBean;
import com.calbelio.health.healthplatform.bean.DistrictBean;
import com.calbelio.health.healthplatform.bean.EvaluateStartOldManOrChildBean;
import com.calbelio.health.healthplatform.bean.OldManAndChildCondition;
import com.calbelio.health.healthplatform.bean.ProvinceBean;
import com.calbelio.health.healthplatform.tools.XmlParserHandler;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class BxOldTwoActivity  extends BaseActivity {

    private TimePickerView pvTime;
    private TextView tv_year_month;
    private TextView tv_sex;
    private TextView tv_userinfo_card_num;
    private TextView tv_bf_yusuan;
    private TextView tv_title;
    /**
     * Holds the picker's budget entries and, when its condition flag is "1", values used to
     * prefill the form.
     */
    private EvaluateStartOldManOrChildBean bean;
    private Gson gson;
    /**
     * Shared with the next screen: verifyData writes the form values into this object and sends it
     * on under the same "condition" key.
     */
    private OldManAndChildCondition condition;
    private OptionsPickerView pvOptionsSex;
    private OptionsPickerView pvOptionsYs;
    private OptionsPickerView pvOptionsarea;
    /**
     * Last age computed in the date callback; it is written there and not read anywhere else in
     * this class.
     */
    private int age;

    @Override
    public int setRootViewId() {
        return R.layout.activity_bx_old_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Both extras are expected to be Serializable objects put in by the previous screen.
        bean = (EvaluateStartOldManOrChildBean) getIntent().getSerializableExtra("bean");
        condition =(OldManAndChildCondition)getIntent().getSerializableExtra("condition");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_userinfo_card_num = (TextView) findViewById(R.id.tv_userinfo_card_num);
        tv_bf_yusuan = (TextView) findViewById(R.id.tv_bf_yusuan);
        gson = new Gson();
        //解析省市区的XML数据
        initProvinceDatas();
        selectTime();
        selectSex();
        selectYs();
        try{
            // Flag "1" means an earlier condition exists, so its values prefill the form. If bean
            // or its condition is null, the outer catch prints the trace and the fields stay
            // empty.
            if (bean.getConditionFlg().equals("1")){
                tv_year_month.setText(bean.getCondition().getBirthday());
                // Separate try, so a missing sex still lets the area and budget prefill run. "0"
                // shows 女 and any other value shows 男, matching the mapping in verifyData.
                try{
                tv_sex.setText(bean.getCondition().getSex().equals("0")?"女":"男");
                }catch (Exception e){
                    e.printStackTrace();
                }
                tv_userinfo_card_num.setText(bean.getCondition().getArea());
                tv_bf_yusuan.setText(bean.getCondition().getBudget());

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initTitle() {
        // tv_title is the view assigned in initView; the same "old" flag later chooses the age
        // rule in selectTime.
        if(getIntent().getBooleanExtra("old",false)){
            setTitle("为老人设计方案");
            tv_title.setText("老人的基本信息");
        }else{
            setTitle("为孩子设计方案");
            tv_title.setText("孩子的基本信息");
        }

        setLeftIvClick();

        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.rl_bx_brith).setOnClickListener(this);
        findViewById(R.id.layout_sex).setOnClickListener(this);
        findViewById(R.id.rl_card_num).setOnClickListener(this);
        findViewById(R.id.rl_yusuan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.tv_next:
                verifyData();
                break;
            case R.id.rl_bx_brith:
                pvTime.show();
                break;
            case R.id.layout_sex:
                pvOptionsSex.show(); //弹出选项选择器
                break;
            case R.id.rl_card_num:
                // A new area picker is built on every click from the loaded lists, so it always
                // opens at the first province, city and district.
                area();
                pvOptionsarea.show(); //弹出选项选择器
                break;
            case R.id.rl_yusuan:
                pvOptionsYs.show(); //弹出选项选择器
                break;
            case R.id.left_iv_click:
                finish();
                break;
            default:

                break;
        }
    }



     private void verifyData(){
        String brith=tv_year_month.getText().toString();
        String sex=tv_sex.getText().toString();
        String area=tv_userinfo_card_num.getText().toString();
        String budget=tv_bf_yusuan.getText().toString();

         // All hints are reset to gray first, so only the single field reported in this call is
         // shown in red.
         tv_year_month.setHintTextColor(getResources().getColor(R.color.middlegray));
         tv_sex.setHintTextColor(getResources().getColor(R.color.middlegray));
         tv_userinfo_card_num.setHintTextColor(getResources().getColor(R.color.middlegray));
         tv_bf_yusuan.setHintTextColor(getResources().getColor(R.color.middlegray));
         // Fields are checked in form order and only the first empty one is reported; for example,
         // with birth date and sex both empty, only the birth date toast appears.
         if(brith.isEmpty()){
             Toast.makeText(this,"出生日期不能为空",Toast.LENGTH_SHORT).show();
             tv_year_month.setHintTextColor(getResources().getColor(R.color.red));
        }else if(sex.isEmpty()){
            Toast.makeText(this,"性别不能为空",Toast.LENGTH_SHORT).show();
             tv_sex.setHintTextColor(getResources().getColor(R.color.red));
        }
        else if(area.isEmpty()){
             Toast.makeText(this,"地区不能为空",Toast.LENGTH_SHORT).show();
             tv_userinfo_card_num.setHintTextColor(getResources().getColor(R.color.red));
        }else if(budget.isEmpty()){
             Toast.makeText(this,"保费预算不能为空",Toast.LENGTH_SHORT).show();
             tv_bf_yusuan.setHintTextColor(getResources().getColor(R.color.red));
        }else{
             condition.setBirthday(brith);
             // Reverse of the prefill mapping: 男 is stored as "1" and anything else as "0".
             if(sex.equals("男")){
                 condition.setSex("1");
             }else{
                 condition.setSex("0");
             }
             condition.setArea(area);
             condition.setBudget(budget);

             Intent intent =new Intent(this,BxOldThreeActivity.class);
             // Copies every original extra forward; the putExtra that follows replaces the old
             // "condition" entry with the updated object.
             intent.putExtras(getIntent().getExtras());
             intent.putExtra("condition",condition);
             startActivity(intent);
        }

    }

    private void selectTime() {

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();


        // Allows years from 100 years ago up to the current year.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));//年月日设置
        // The deprecated Date constructor counts years from 1900 and months from zero, so the
        // picker opens on 15 June 1988.
        Date date = new Date(88,5,15);//注：month ：0-11
        pvTime.setTime(date);
        // 年-月-日-时-分 (*Cyclic 是否循环滚动)
          pvTime.setCyclic(false);
        pvTime.setCancelable(true);//是否能取消

        pvTime.setTitle("选择日期");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                // getAge turns the picked date into an age used by both checks below.
                age = BTbrMessageActivity.getAge(date);
                if(getIntent().getBooleanExtra("old",false)){
                    //计算年龄，判断是否在50-75之间
                    if(age<50||age>75){
                        tv_year_month.setText("");
                        tv_year_month.setHintTextColor(getResources().getColor(R.color.red));
                        Toast.makeText(BxOldTwoActivity.this,"年龄须在50-75之间",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_year_month.setText(getTime(date));
                    }
                }else{
                    // Children pass at any age up to 17; 18 or more is rejected the same way as an
                    // out-of-range elderly age.
                    if(age>17){
                        tv_year_month.setText("");
                        tv_year_month.setHintTextColor(getResources().getColor(R.color.red));
                        Toast.makeText(BxOldTwoActivity.this,"年龄不能超过17岁",Toast.LENGTH_SHORT).show();
                    }else{
                        tv_year_month.setText(getTime(date));
                    }
                }




            }
        });

    }

    /**
     * Formats a date as year-month-day with zero padding, for example 15 June 1988 gives
     * "1988-06-15"; a new formatter is made on each call.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }


    /**
     * 选择性别
     */
    private void selectSex(){
        //选项选择器
        pvOptionsSex = new OptionsPickerView(this);
        //选项1
        final List<String> sex =new ArrayList<>();
        // The picker index is the list index, so option 0 is 男 and option 1 is 女.
        sex.add(0,"男");
        sex.add(1,"女");

        pvOptionsSex.setPicker((ArrayList) sex);
        pvOptionsSex.setTitle("选择性别");
        //设置是否循环滚动
        pvOptionsSex.setCyclic(false);
        pvOptionsSex.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index into the same list given to the picker, so the shown label
                // is the chosen one.
                tv_sex.setText(sex.get(options1));
            }
        });

    }

    /**
     * 选择预算
     */
    private void selectYs(){
        //选项选择器
        pvOptionsYs = new OptionsPickerView(this);
        //选项1
       final List<String> ys =new ArrayList<>();
       // Budget names keep the order of the bean's list; the name text itself becomes the budget
       // sent on by verifyData.
       for(int i=0;i<bean.getBudgetList().size();i++){
           ys.add(bean.getBudgetList().get(i).getName());
       }

        pvOptionsYs.setPicker((ArrayList) ys);
        pvOptionsYs.setTitle("选择保费预算");
        //设置是否循环滚动
        pvOptionsYs.setCyclic(false);
        pvOptionsYs.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tv_bf_yusuan.setText(ys.get(options1));
            }
        });

    }


    /**
     * 区域选择
     */
    private void area(){
        //条件选择器
        pvOptionsarea =new OptionsPickerView(this);
        //条件选择器初始化，三级联动
        pvOptionsarea.setPicker(options1Items, options2Items, options3Items, true);
        pvOptionsarea.setTitle("选择地区");
        //设置是否循环滚动
        pvOptionsarea.setCyclic(false,false,false);
        //设置默认选中的三级项目
        pvOptionsarea.setSelectOptions(0,0,0);
        //监听确定选择按钮
        pvOptionsarea.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + "-" +options2Items.get(options1).get(option2)
                        + "-" +options3Items.get(options1).get(option2).get(options3);

                tv_userinfo_card_num.setText(tx);

            }
        });
    }

    /**
     * Scratch arrays, replaced for each province, city and district during parsing; only the lists
     * they feed are used after loading.
     */
    private String[] provincename ;//省
    private String[] cityname;//市
    private String[] districname;//县

    /**
     * Working lists for the province or city being parsed; a new instance is made for each one
     * because the outer lists keep the reference.
     */
    private List<String> citynames;
    private List<String> districnames;
    private List<List<String>> list;

    //解析省市区的XML数据

    protected void initProvinceDatas()
    {
        List<ProvinceBean> provinceList = null;
        AssetManager asset = this.getAssets();
        try {
            // Reads the province, city and district hierarchy from the app's assets;
            // XmlParserHandler gathers it into ProvinceBean objects.
            InputStream input = asset.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            //获取解析出来的数据
            provinceList = handler.getDataList();

            // 初始化省、市、区的数据
            provincename = new String[provinceList.size()];

            // Fills three parallel lists so that index i is the same province in all of them:
            // options1Items holds its name, options2Items its city names and options3Items one
            // list of district names per city.
            for (int i = 0; i< provinceList.size(); i++)
            {// 遍历所有省的数据
                provincename[i] = provinceList.get(i).getName();
                options1Items.add(provincename[i]);
                List<CityBean> cityList = provinceList.get(i).getCitylist();
                cityname = new String[cityList.size()];

                // A fresh list per province, because sharing one would give every province the
                // same cities and break the index alignment.
                citynames = new ArrayList<String>();
                list= new ArrayList<List<String>>();

                for (int j = 0; j< cityList.size(); j++)
                {// 遍历省下面的所有市的数据

                    cityname[j] = cityList.get(j).getName();

                    citynames.add(cityname[j]);
                    List<DistrictBean> districtList = cityList.get(j).getDistrictlist();
                    districname = new String[districtList.size()];

                    // A fresh list per city, for the same reason as the per-province lists.
                    districnames = new ArrayList<String>();

                    for (int k = 0; k < districtList.size(); k++)
                    {
                        // 遍历市下面所有区/县的数据
                        districname[k] = districtList.get(k).getName();

                        districnames.add(districname[k]);

                    }
                    list.add(districnames);

                }
                options3Items.add(list);
                options2Items.add(citynames);

            }
            Log.d("======provinceList",""+options1Items);
            Log.d("=========city",""+options2Items);

            Log.d("=========dict",""+options3Items);


        } catch (Throwable e) {
            // Any failure, including a missing asset or malformed XML, is only printed; the lists
            // keep whatever entries were added before it.
            e.printStackTrace();

        } finally
        {
            // The return in finally ends the method normally in every case, so no exception leaves
            // this method.
            return;
        }

    }


    /**
     * These initializers run when the object is built, before initView calls initProvinceDatas,
     * even though they are declared after the methods.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<List<String>> options2Items = new ArrayList<List<String>>();
    private ArrayList<List<List<String>>> options3Items = new ArrayList<List<List<String>>>();
}
