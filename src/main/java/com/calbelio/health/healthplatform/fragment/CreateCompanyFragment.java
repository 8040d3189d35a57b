/*
 * Screen for creating a company: it collects names, a region, an industry, a daily step target, a
 * department list and an optional logo, then posts them in one multipart request. initView wires
 * the click listeners and fills the three-level region lists once. onClick sends each tap to its
 * handler. Results from the gallery, camera, crop and industry screens come back through
 * onActivityResult and are kept in fields (file, childcode). save reads those fields and the form,
 * validates in a fixed order, builds the JSON, uploads it and opens the success screen when the
 * reply's code is 0.
 */
package com.calbelio.health.healthplatform.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.CreateCompanySucessActivity;
import com.calbelio.health.healthplatform.activity.IndustryActivity;
import com.calbelio.health.healthplatform.adapter.CreateDepartmentListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.CityBean;
import com.calbelio.health.healthplatform.bean.DepartBean;
import com.calbelio.health.healthplatform.bean.DistrictBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.bean.ProvinceBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.APPTools;
import com.calbelio.health.healthplatform.tools.PhotoDialogTools;
import com.calbelio.health.healthplatform.tools.XmlParserHandler;
import com.calbelio.health.healthplatform.view.SlideListView;
import com.calbelio.health.healthplatform.view.SlideListView2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCompanyFragment extends BaseFragment {
    /**
     * Lazily created shared instance returned by getInstance; every caller after the first gets
     * this same fragment object.
     */
    private static CreateCompanyFragment instance;
    private RelativeLayout lin_create_region;
    private RelativeLayout lin_create_industry;
    /**
     * Scratch list holding the district lists of the province being parsed in initProvinceDatas; a
     * new one is made per province because it is stored into options3Items by reference.
     */
    private List<List<String>> list;
    private String [] provincename;
    private String [] cityname;
    private String [] districname;
    private List<String>citynames;
    private List<String>districnames;
    /**
     * Province names for the picker's first column; index i here matches index i in options2Items
     * and options3Items.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * City names per province: options2Items.get(i) holds the cities of province i, in parse
     * order.
     */
    private ArrayList<List<String>> options2Items = new ArrayList<>();
    /**
     * District names per city: options3Items.get(i).get(j) holds the districts of city j in
     * province i.
     */
    private ArrayList<List<List<String>>> options3Items = new ArrayList<>();
    private EditText et_department_name;
    private Button btn_create_add_department;
    private CreateDepartmentListAdapter adapter;
    private SlideListView2 create_dp_list;
    private TextView company_save;
    private EditText et_create_company_fullname;
    private EditText et_create_company_sortname;
    private EditText et_create_company_targetstep;
    private TextView tv_create_company_area;
    private TextView tv_create_company_industry;
    private String companyfullname;
    private String companysortname;
    private String companyarea;
    private String companyindustry;
    private String targetstep;
    private String deparmentname;
    private int code;
    private InputMethodManager imm;
    private PhotoDialogTools pdtools;
    /**
     * Request codes that onActivityResult uses to tell apart gallery, camera, crop and industry
     * results.
     */
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;
    private static final int RESULT_REQUEST_CODE = 3;
    private static final int INDUSTRY_REQUEST_CODE = 4;
    private static final String IMAGE_FILE_NAME = "Images.jpg";
    private CircleImageView cimg_create_company;
    private Uri imageUri;
    String cachePath;
    Intent intent;
    Bundle extras;
    /**
     * Image file sent with the company request; null until savephoto writes one successfully, and
     * reset to null when a write fails.
     */
    File file;
    OptionsPickerView pvOptions;
    private String group;
    private String childname;
    /**
     * Industry code chosen on the industry screen, sent as industryId; stays null until that
     * screen returns a result.
     */
    private String childcode;
    DepartBean dpbean;
    /**
     * Double-checked creation under the class lock, so two threads racing on the first call still
     * end up sharing one fragment.
     */
    public static CreateCompanyFragment getInstance(){
        if (instance==null){
            synchronized (CreateCompanyFragment.class){
                if (instance==null){
                    instance =new CreateCompanyFragment();
                }
            }
        }
        return instance;
    }
    /**
     * Layout that the base fragment inflates as this fragment's root view.
     */
    @Override
    public int setRootViewId() {
        return R.layout.fragment_create_company;
    }

    /**
     * Looks up the form views, registers this fragment as click listener for the tappable views,
     * and parses the region data. Region parsing has to finish before area() can feed the picker.
     */
    @Override
    protected void initView(View rootView) {

        //软件盘
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // One picker is created per view setup and reused; area() reconfigures it before each
        // show.
        pvOptions = new OptionsPickerView(getActivity());
        //目标步数
        et_create_company_targetstep = (EditText)rootView.findViewById(R.id.et_create_company_targetstep);
        //所在地区
        lin_create_region = (RelativeLayout) rootView.findViewById(R.id.lin_create_region);
        //行业
        lin_create_industry = (RelativeLayout) rootView.findViewById(R.id.lin_create_industry);
        lin_create_region.setOnClickListener(this);
        lin_create_industry.setOnClickListener(this);
        //输入部门
        et_department_name = (EditText)rootView.findViewById(R.id.et_department_name);
        //添加部门
        btn_create_add_department=(Button)rootView.findViewById(R.id.btn_create_add_department);
        btn_create_add_department.setOnClickListener(this);
        //部门列表
        create_dp_list = (SlideListView2) rootView.findViewById(R.id.create_dp_list);
        // The list view is passed into the adapter too; the adapter's dplist is where onClick
        // appends new departments.
        adapter = new CreateDepartmentListAdapter(getActivity(), create_dp_list, 0);
        create_dp_list.setAdapter(adapter);
        create_dp_list.initSlideMode(SlideListView.MOD_RIGHT);
        //保存按钮
        company_save=(TextView)getActivity().findViewById(R.id.company_save);
        company_save.setOnClickListener(this);
        //公司全称
        et_create_company_fullname = (EditText)rootView.findViewById(R.id.et_create_company_fullname);
        //公司简称
        et_create_company_sortname = (EditText)rootView.findViewById(R.id.et_create_company_sortname);
        //地区
        tv_create_company_area = (TextView)rootView.findViewById(R.id.tv_create_company_area);
        //行业
        tv_create_company_industry = (TextView)rootView.findViewById(R.id.tv_create_company_industry);
        //图像
        cimg_create_company = (CircleImageView)rootView.findViewById(R.id.cimg_create_company);
        cimg_create_company.setOnClickListener(this);
        // Clears any photo or industry choice so save starts from the defaults.
        file = null;
        childcode = null;



        initProvinceDatas();

    }

    @Override
    protected void initData() {

    }




    //关闭软键盘
    public void mClose(View view) {
        // Hides the keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Dismisses the keyboard for all four inputs first, whichever view was tapped, then acts on
     * the view id. Taps on other views only close the keyboard.
     */
    @Override
    public void onClick(View v) {
        //关闭软键盘
        mClose(et_create_company_fullname);
        mClose(et_department_name);
        mClose(et_create_company_targetstep);
        mClose(et_create_company_sortname);

        switch (v.getId()){
            case R.id.company_save:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                save();
                break;
            case R.id.cimg_create_company:
                takephoto();
                break;
            case R.id.lin_create_region:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                area();
                pvOptions.show();
                break;
            case R.id.lin_create_industry:
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                    Intent intent=new Intent(getActivity(),IndustryActivity.class);
                    startActivityForResult(intent, INDUSTRY_REQUEST_CODE);
                break;
            case R.id.btn_create_add_department:
                // Adding a department needs a trimmed name of 1 to 5 characters: "" gives the
                // empty-name toast, "Finance" (7 chars) gives the length toast, "HR" is added.
                deparmentname = et_department_name.getText().toString().trim();
                if (TextUtils.isEmpty(deparmentname)){
                    Toast.makeText(getContext(), "请输入部门名称", Toast.LENGTH_SHORT).show();
                }else {
                    if (deparmentname.length() > 5){
                        Toast.makeText(getContext(), "最多输入5个字符", Toast.LENGTH_SHORT).show();
                    }else {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        }
                        et_department_name.setText("");
                        DepartBean departbean = new DepartBean();
                        departbean.setDpname(deparmentname);
                        departbean.setId("0");
                        // The entry is appended straight to the adapter's list with id "0" and the
                        // list is redrawn. There is no duplicate check, so tapping twice with the
                        // same name adds it twice.
                        adapter.dplist.add(departbean);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }
    //照相
    private void takephoto() {

        // Each tap builds a new PhotoDialogTools with two callbacks, one that picks from the
        // gallery and one that takes a picture. Both start an activity for a result that
        // onActivityResult then sends to cropping.
        pdtools = new PhotoDialogTools(getActivity()) {
            @Override
            public void dialogPhoto() {
                // The gallery branch deletes any earlier output_image.jpg and creates an empty
                // one, and its Uri is passed as EXTRA_OUTPUT. onActivityResult still crops the Uri
                // the gallery returns, not this file.
                File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
                imageUri = Uri.fromFile(outputImage);
                try {
                    if (outputImage.exists()) {
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //启动相册程序
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // Restricts the pick to images in external media storage.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, IMAGE_REQUEST_CODE);
            }
            @Override
            public void dialoTaking() {
                // The camera writes to IMAGE_FILE_NAME in external storage only when a card is
                // present. The CAMERA_REQUEST_CODE branch reads that same path, so the two names
                // must stay equal.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 判断存储卡是否可以用，可用进行存储
                if (APPTools.hasSdcard()) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                }
                startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
            }
        };
    }
    //省市区联动
    protected void initProvinceDatas(){
        // The lists are cleared first so calling this again rebuilds them rather than appending
        // duplicates.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        AssetManager asset = getActivity().getAssets();
        try {
            // province_data.xml is parsed from the app assets with SAX; XmlParserHandler collects
            // the provinces, each with its cities and districts.
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceBean> provinceList = handler.getDataList();
            // provincename, cityname and districname are scratch arrays overwritten on each loop.
            // Only the list objects added to options1Items, options2Items and options3Items keep
            // the data.
            provincename = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provincename[i] = provinceList.get(i).getName();
                options1Items.add(provincename[i]);
                List<CityBean> cityList = provinceList.get(i).getCitylist();
                cityname = new String[cityList.size()];
                // New citynames and list objects are made per province (and districnames per city)
                // because the outer lists keep references; reusing one instance would make every
                // entry show the last province's data.
                citynames = new ArrayList<String>();
                list = new ArrayList<List<String>>();
                for (int j = 0; j < cityList.size(); j++) {
                    cityname[j] = cityList.get(j).getName();
                    citynames.add(cityname[j]);
                    List<DistrictBean> districtList = cityList.get(j).getDistrictlist();
                    districname = new String[districtList.size()];
                    districnames = new ArrayList<String>();
                    for (int k = 0; k < districtList.size(); k++) {
                        districname[k] = districtList.get(k).getName();
                        districnames.add(districname[k]);
                    }
                    // Example: a province with two cities of three districts each leaves
                    // options2Items.get(i) with 2 names and options3Items.get(i) with two lists of
                    // 3 names.
                    list.add(districnames);
                }
                options3Items.add(list);
                options2Items.add(citynames);
            }
            Log.d("======provinceList", "" + options1Items);
            Log.d("=========city", "" + options2Items);
            Log.d("=========dict", "" + options3Items);
        } catch (Throwable e) {
            // Any failure, including a missing asset or bad XML, is only printed. The lists then
            // keep whatever was added before the error, and may stay empty.
            e.printStackTrace();
        }
    }
    //选择地区
    private void area(){
        // The lists are handed over on every open; the linked flag makes the second and third
        // columns follow the first column's index.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);// 设置是否联动
        pvOptions.setTitle("选择地区");
        pvOptions.setCyclic(false, false, false);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(1, 0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            // The picker reports three indices that address the parallel lists. Picking (1, 0, 2)
            // shows options1Items[1], then options2Items[1][0], then options3Items[1][0][2],
            // joined with "-".
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx = options1Items.get(options1)
                        + "-" + options2Items.get(options1).get(option2)
                        + "-" + options3Items.get(options1).get(option2).get(options3);
                tv_create_company_area.setText(tx);
            }
        });
    }
    //保存
    private void save(){
        // Trimmed values are read at save time, so edits right up to the tap are included.
        companyfullname = et_create_company_fullname.getText().toString().trim();
        companysortname = et_create_company_sortname.getText().toString().trim();
        companyarea = tv_create_company_area.getText().toString().trim();
        companyindustry = tv_create_company_industry.getText().toString().trim();
        targetstep = et_create_company_targetstep.getText().toString().trim();
        // An empty step target becomes "8000". Otherwise it must parse as an int below one
        // million: "999999" passes, while "1000000" and "12a" show the limit toast and stop the
        // save.
        if (TextUtils.isEmpty(targetstep)){
            targetstep = "8000";
        }else {
            //目标步数上限 100万步
            try {
                if (Integer.parseInt(targetstep) >= 1000000) {
                    Toast.makeText(getContext(), "目标步数超过限制", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "目标步数超过限制", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Checks run in order: full name, short name, region, industry, then short name length,
        // with one toast for the first failure. The step target was already checked above, so it
        // can stop the save before any of these.
        if (TextUtils.isEmpty(companyfullname)){
            Toast.makeText(getContext(), "请输入公司全称", Toast.LENGTH_SHORT).show();
        }else {
            if (TextUtils.isEmpty(companysortname)){
                Toast.makeText(getContext(), "请输入公司简称", Toast.LENGTH_SHORT).show();
            }else {
                if (TextUtils.isEmpty(companyarea)){
                    Toast.makeText(getContext(), "请选择地区", Toast.LENGTH_SHORT).show();
                }else {
                    if (TextUtils.isEmpty(companyindustry)){
                        Toast.makeText(getContext(), "请选择行业", Toast.LENGTH_SHORT).show();
                    }else {
                        // The short name may have at most 5 characters; "Acme Co" (7) is refused.
                        if (companysortname.length() > 5){
                            closeloadDialog();
                            Toast.makeText(getContext(), "简称最多输入5个字符", Toast.LENGTH_SHORT).show();
                        }else {
                            showloadDialog();
                            List<DepartBean> dplist = new ArrayList<DepartBean>();
                            // Departments are taken from the adapter at save time, so entries
                            // added or removed in the list are included.
                            dplist.addAll(adapter.getpartlist());
                            String depNames = "";
                            // Names are joined with "@" and no separator after the last:
                            // ["HR","IT","Ops"] gives "HR@IT@Ops", one department gives "HR", and
                            // no departments give "".
                            for (int i = 0; i < dplist.size(); i++) {
                                if (i == dplist.size() - 1){
                                    depNames += dplist.get(i).getDpname();
                                }else {
                                    depNames+= dplist.get(i).getDpname() + "@";
                                }
                            }
                            // The map becomes the JSON body. userId comes from the logged-in user
                            // held in BaseApplication. industryId is childcode, which stays null
                            // until the industry screen returns.
                            Map<String, String> map = new HashMap<String, String>();
                            String userid = BaseApplication.userBean.getUserInfo().getUserId();
                            map.put("userId", userid);
                            map.put("fullName", et_create_company_fullname.getText().toString().trim());
                            map.put("sortName", et_create_company_sortname.getText().toString().trim());
                            map.put("areaName", companyarea);
                            map.put("industryId", childcode);
                            map.put("targetStep", targetstep);
                            map.put("depNames", depNames);
                            Gson gson = new Gson();
                            String jsonstr = gson.toJson(map);
                            Log.d("============json", jsonstr);
                            String path= UrlConstants.SERVER_IP1 + UrlConstants.ADD_COMPANY_URL;
                            // The picker-less fallback: with no chosen photo, the bundled company
                            // icon is written to the cache file so the multipart request has a
                            // file to send whenever the cache can be written.
                            if (file == null) {
                                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_company);
                                savephoto(bitmap);
                            }
                            if (file != null) {
                                Log.d("===========file", "" + file.length());
                                Log.d("===========file", "" + file.getName());
                            }
                            // The save button stays disabled until onSuccess or onFailure turns it
                            // back on, which blocks a second submission while the request is in
                            // flight.
                            company_save.setClickable(false);
                            // The JSON string and the image file are sent together to the
                            // add-company endpoint. The callbacks update the views, so they rely
                            // on HttpUtil calling them on the UI thread.
                            HttpUtil.requestJsonFilePost(path, jsonstr, file, new RequestListenter() {
                                String message;
                                JSONObject jsonObject;
                                Gson gson = new Gson();
                                @Override
                                public void onSuccess(String jsonString) {
                                    closeloadDialog();
                                    company_save.setClickable(true);
                                    Log.d("============成功",jsonString);
                                    try {
                                        // The reply must have string fields "code" and "message";
                                        // code is read as text and then parsed to an int.
                                        jsonObject = new JSONObject(jsonString);
                                        code = Integer.parseInt(jsonObject.getString("code"));
                                        message = jsonObject.getString("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // If parsing the reply throws, the reply is not handled
                                    // further.
                                    if (code == 0) {
                                        // On code 0 the "object" reply is copied field by field
                                        // into a GotoCompanyBean. If a field is missing or has the
                                        // wrong type, the fields read before it stay set and the
                                        // bean is still passed on.
                                        GotoCompanyBean bean = new GotoCompanyBean();
                                        GotoCompanyBean.ObjectEntity entity = new GotoCompanyBean.ObjectEntity();
                                        try {
                                            JSONObject object = jsonObject.getJSONObject("object");
                                            entity.setId(object.getInt("id"));
                                            entity.setCompanyCode(object.getString("companyCode"));
                                            entity.setUserId(object.getInt("userId"));
                                            entity.setFullName(object.getString("fullName"));
                                            entity.setSortName(object.getString("sortName"));
                                            entity.setAreaName(object.getString("areaName"));
                                            entity.setIndustryId(object.getString("industryId"));
                                            entity.setIndustryName(object.getString("industryName"));
                                            entity.setTargetStep(object.getInt("targetStep"));
                                            entity.setDepNames(object.getString("depNames"));
                                            entity.setFileName(object.getString("fileName"));
                                            entity.setFilePath(object.getString("filePath"));
                                            entity.setStop(object.getString("stop"));
                                            entity.setCreateUser(object.getString("createUser"));
                                            entity.setCreateDate(object.getString("createDate"));
                                            entity.setDescString(object.getString("descString"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The bean goes to the success screen as the "company"
                                        // extra with flag "0". This activity is then finished, so
                                        // Back does not return to the filled form.
                                        bean.setObject(entity);
                                        Intent intent = new Intent(getActivity(), CreateCompanySucessActivity.class);
                                        intent.putExtra("flag", "0");
                                        intent.putExtra("company", bean);
                                        startActivity(intent);
                                        getActivity().finish();
                                        Toast.makeText(getActivity(), "创建公司成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Any non-zero code shows the server's message and leaves
                                        // the form as it is so the user can retry.
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(String response) {
                                    // On failure the dialog is closed and the button turned back
                                    // on; the response is only logged, and the user sees no
                                    // message.
                                    closeloadDialog();
                                    company_save.setClickable(true);
                                    Log.d("============失败",response);
                                }
                            });
                        }
                    }
                }
            }
        }
    }
    /**
     * Cancelled results are ignored. Gallery and camera results go to the crop step, the crop
     * result becomes the logo and the upload file, and the industry result fills the industry text
     * and childcode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode != Activity.RESULT_CANCELED) {
                    switch (requestCode) {
                        case IMAGE_REQUEST_CODE:
                            // The picked image's content Uri goes to cropping.
                            startPhotoZoom(data.getData());
                            break;
                        case CAMERA_REQUEST_CODE:
                            // The camera saved its picture to the external-storage path set in
                            // dialoTaking, so that file is rebuilt here and cropped; with no card
                            // there is no file and only a toast is shown.
                            if (APPTools.hasSdcard()) {
                                File tempFile = new File(
                                        Environment.getExternalStorageDirectory()
                                                + File.separator + IMAGE_FILE_NAME);
                                startPhotoZoom(Uri.fromFile(tempFile));
                            } else {
                                Toast.makeText(getContext(), "未找到存储卡", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case RESULT_REQUEST_CODE:
                            if (data != null) {
                                getImageToView(data);
                            }
                            break;
                        case INDUSTRY_REQUEST_CODE:
                                // The industry screen returns group, childname and childcode. The
                                // first two make the visible label, such as "group-childname", and
                                // childcode is what save sends.
                                group = data.getExtras().getString("group");
                                childname = data.getExtras().getString("childname");
                                childcode = data.getExtras().getString("childcode");
                            tv_create_company_industry.setText(group + "-" + childname);
                            break;
                    }
            }
    }
    /**
     * Asks a crop activity for a square 1:1 crop scaled to 320x320. return-data makes the cropped
     * bitmap come back in the "data" extra, which getImageToView reads under RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }
    /**
     * Shows the cropped bitmap from the "data" extra in the logo view and saves it as the file to
     * upload. A result with no extras changes nothing.
     */
    private void getImageToView(Intent data) {
        extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            cimg_create_company.setImageDrawable(drawable);
            savephoto(photo);
        }
    }
    /**
     * Writes the bitmap to img.png in the cache directory. The external cache is used when a card
     * is present and that directory exists, otherwise the internal cache. Each call overwrites the
     * same file.
     */
    private void savephoto(Bitmap bitmap){
        if (APPTools.hasSdcard() && getContext().getExternalCacheDir() != null){
            cachePath = getContext().getExternalCacheDir().getPath();
        }else {
            cachePath = getContext().getCacheDir().getPath();
        }
        File dirFile = new File(cachePath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // file is assigned before writing and cleared if the write throws, so no partial image
        // is sent.
        file = new File(dirFile,"img.png");
        // The bitmap is written as JPEG at quality 100, whatever the .png name says, so the bytes
        // uploaded are JPEG data.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
    }
}
