/*
 * Shows one company's management screen from the GotoCompanyBean passed in the starting Intent:
 * header fields, a horizontally scrolling row of department radio buttons built from the bean's
 * department list, and a swipeable member list backed by ManagerDepartmentListAdapter. initView
 * reads the extras, fills the header, builds the adapter on the shared listuser list, then creates
 * the buttons and the scroll touch handler, in that order. Clicking a department button sets
 * dpname and starts one of three GET requests chosen by the button's position; each success clears
 * and refills listuser and calls adapter.onRefresh. The invitation text fetches share data from
 * the server and passes it to umengShare.
 */
package com.calbelio.health.healthplatform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.adapter.ManagerDepartmentListAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.GotoCompanyBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.view.SlideListView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司管理
 */
public class ManagmentCompanyActivity extends BaseActivity{

    /**
     * Header text views, filled once in initView from bean.getObject() and not updated afterwards.
     */
    private TextView tv_manager_company_code,tv_manager_company_sortname,tv_manager_company_step,tv_manager_company_createtime;
    private TextView tv_managment_invitation;
    private CircleImageView cimg_manager;
    /**
     * Company data from the "company" extra; read by the header, the department buttons and
     * MyOnClickListener, and forwarded as the "company" extra to CompanyModifyActivity and
     * MyHelperActivity.
     */
    private GotoCompanyBean bean;
    /**
     * Copy of the bean's department list; button i in rg_translate is built from entry i, so
     * MyOnClickListener's index also indexes this list.
     */
    private List<GotoCompanyBean.MapEntity.DepListEntity> listdpname;
    /**
     * The list instance given to the adapter at construction; each request callback clears and
     * refills this same instance before calling adapter.onRefresh, so it must not be replaced by a
     * new list.
     */
    private List<GotoCompanyBean.MapEntity.UserListEntity> listuser;
    /**
     * Reused reference: while InitRadioButton builds buttons it holds the newest one, and
     * afterwards the checked-change listener overwrites it with the checked button, whose text
     * MyOnClickListener reads.
     */
    private  RadioButton rb;

    private SlideListView manager_dp_list;
    /**
     * Number of department buttons to create; set once from listdpname in initView.
     */
    private int dplistsize = 0;
    /**
     * Name of the selected tab passed to the adapter; starts as "申请中", is replaced by the first
     * button's text in InitRadioButton, then by each tab click.
     */
    private String dpname;
    private String companycode;
    private ManagerDepartmentListAdapter adapter;
    private RelativeLayout manager_rel_modify;
    /**
     * Read from the "flag" extra with default 0; 0 enables the modify row, the arrow and the
     * right-hand helper action, any other value disables them.
     */
    private int flag;
    private Intent intent;
    private ImageView img_manger_go;


    int offset;
    private ViewPager mPager;
    RadioGroup rg_translate;
    HorizontalScrollView manager_title_scroll;
    int rb_width;
    private int startX;
    /**
     * Screen width in pixels, used to center the checked button in the scroll view.
     */
    private int screen_width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application-wide list kept by BaseApplication.
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    public int setRootViewId() {
        return R.layout.activity_managment_company;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        ManagmentCompanyActivity.this .getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels ;
        intent = getIntent();
        // A missing "flag" extra yields 0, which selects the editable mode below.
        flag = intent.getIntExtra("flag",0);

        manager_rel_modify = (RelativeLayout) findViewById(R.id.manager_rel_modify);
        img_manger_go = (ImageView) findViewById(R.id.img_manger_go);
        // In editable mode the right title text reads "我的助手" and the modify row takes clicks,
        // handled in onClick; otherwise the text is empty, the arrow is removed from layout and
        // the row ignores clicks.
        if (flag==0){
            setRightTvClick("我的助手");
            img_manger_go.setVisibility(View.VISIBLE);
            manager_rel_modify.setOnClickListener(this);
        }else {
            setRightTvClick("");
            img_manger_go.setVisibility(View.GONE);
            manager_rel_modify.setClickable(false);
        }

        // The "company" extra is required: bean is dereferenced immediately after this cast.
        bean=(GotoCompanyBean) intent.getSerializableExtra("company");
        Log.d("============bundle",""+bean.getObject().getSortName());
        dpname = "申请中";
        listdpname = new ArrayList<>();
        listuser = new ArrayList<>();
        // Copies both lists so later clear/refill calls on listuser leave the bean's own lists
        // unchanged.
        listdpname.addAll(bean.getMap().getDepList());
        listuser.addAll(bean.getMap().getUserList());

        dplistsize = listdpname.size();
        tv_manager_company_code = (TextView) findViewById(R.id.tv_manager_company_code);
        tv_manager_company_sortname = (TextView) findViewById(R.id.tv_manager_company_sortname);
        tv_manager_company_step = (TextView) findViewById(R.id.tv_manager_company_step);
        tv_manager_company_createtime = (TextView) findViewById(R.id.tv_manager_company_createtime);
        // Kept in a field because getshareRecord sends it as the companyCode parameter.
        companycode = bean.getObject().getCompanyCode();

        tv_manager_company_code.setText(companycode);
        tv_manager_company_sortname.setText(bean.getObject().getSortName());
        // Concatenation with an empty string turns the target step into text before it is
        // displayed.
        tv_manager_company_step.setText(""+bean.getObject().getTargetStep());
        String  time = bean.getObject().getCreateDate();
        // Shows only the part before the first space; for a value "A B" the view shows "A", and a
        // value without a space is shown whole.
        String[] times = time.split(" ");
        String createtime=times[0];
        tv_manager_company_createtime.setText(createtime);

        tv_managment_invitation = (TextView) findViewById(R.id.tv_managment_invitation);
        tv_managment_invitation.setOnClickListener(this);

        cimg_manager = (CircleImageView) findViewById(R.id.cimg_manager);
        ImageLoaderTool.load(this,cimg_manager,bean.getObject().getFilePath(),R.drawable.icon_company,R.drawable.icon_company);


        rg_translate = (RadioGroup) findViewById(R.id.rg_translate);
        // Mode 0 is the same mode approveList uses on refresh, matching the first tab, which
        // InitRadioButton checks at start.
        adapter = new ManagerDepartmentListAdapter(this,this,listuser,listdpname,0,companycode,dpname,manager_dp_list);

        manager_dp_list = (SlideListView) findViewById(R.id.manager_dp_list);
        manager_dp_list.setAdapter(adapter);
        //设置仅右滑打开
        manager_dp_list.initSlideMode(SlideListView.MOD_RIGHT);

        // InitRadioButton must run before InitTranslation, which reads rb; the checked-change
        // listener in turn uses manager_title_scroll, which InitTranslation assigns, but that
        // listener only fires on later checks.
        InitRadioButton();
        InitTranslation();

    }

    /**
     * Builds one checkable, text-only button per department in rg_translate, checks the first one
     * and installs the listener that scrolls the checked button toward the screen middle.
     */
    private void InitRadioButton() {
        float density = getResources().getDisplayMetrics().density; //屏幕逻辑密度
        // 创建RadioGroup.LayoutParams
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams((int)(150*density),ViewGroup.LayoutParams.MATCH_PARENT);
        //设置RadioButton四周的间距
        int margintop =(int)(6 * density);
        int marginleft = (int) (10*density);
        params.setMargins(marginleft, margintop, marginleft, margintop);
        // One button per department, in list order, so button position equals the department
        // index.
        for(int i=0;i<dplistsize;i++){
            //创建RadioButton
            rb = new RadioButton(this);
            rb.setBackground(getResources().getDrawable(R.drawable.bg_dp_radiobutton));
            // A transparent button drawable hides the radio circle, leaving only the background
            // and text.
            rb.setButtonDrawable(android.R.color.transparent);
            rb.setText(listdpname.get(i).getDepName());
            rb.setTextSize(16);
            rb.setTextColor(getResources().getColor(R.color.middlegray));
            rb.setGravity(Gravity.CENTER);
            //添加到RadioGroup
            rg_translate.addView(rb,params);
            //给RadioButton加监听器
            rb.setOnClickListener(new MyOnClickListener(i));
        }
        ((RadioButton) rg_translate.getChildAt(0)).setChecked(true);
        // The first tab's trimmed text replaces the initial "申请中" value of dpname.
        dpname=((RadioButton) rg_translate.getChildAt(0)).getText().toString().trim();
        rg_translate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //将选中的按钮滚动到屏幕中间
                rb = (RadioButton) findViewById(checkedId);
                int scrollX = manager_title_scroll.getScrollX();
                Log.d("====scrollX",""+scrollX);
                int left = rb.getLeft();

                // Converts the button's left edge from content coordinates to its position on
                // screen.
                int leftScreen = left - scrollX;

                // Scrolls so the button's left edge lands at the screen middle; with screen_width
                // 1080, left 900 and scrollX 300, leftScreen is 600 and the view scrolls by 600 −
                // 540 = 60 px.
                manager_title_scroll.smoothScrollBy(leftScreen - screen_width / 2, 0);
            }
        });

    }

    /**
     * Looks up the title scroll view and resets the button row's translation on each touch; must
     * run after InitRadioButton because it reads rb.
     */
    public void InitTranslation() {

        manager_title_scroll = (HorizontalScrollView) findViewById(R.id.manager_title_scroll);

        // Returning false leaves the touch unconsumed, so the HorizontalScrollView still scrolls
        // normally after the translation is reset to 0.
        manager_title_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("touch","--------------------->");
                rg_translate.setTranslationX(0);
                return false;
            }
        });

        // Reads the measured width of rb, which at this point is the last button created.
        rb_width = rb.getMeasuredWidth();
    }

    @Override
    public void initTitle() {
        // Sets the title and a left back control whose click is handled in onClick.
        setTitle("公司管理");
        setLeftIvClick("返回");
    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below then act on the same view id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.left_iv_click:
                finish();
                break;

            // Only reachable when flag is 0, since the row is made non-clickable otherwise; passes
            // flag and the company bean on.
            case R.id.manager_rel_modify:
                Intent intent = new Intent(ManagmentCompanyActivity.this,CompanyModifyActivity.class);
                intent.putExtra("flag",flag);
                intent.putExtra("company",bean);
                startActivity(intent);
                break;
            case R.id.right_tv_click:
                // The right title control exists in both modes, so the flag is checked again here
                // before opening MyHelperActivity.
                if (flag == 0){
                    Intent intent1 = new Intent(ManagmentCompanyActivity.this,MyHelperActivity.class);
                    intent1.putExtra("company",bean);
                    startActivity(intent1);

                }
                break;

            // Starts the share request; the share itself only runs once the server answers with
            // code "0".
            case R.id.tv_managment_invitation:
                getshareRecord();
                break;


        }

    }
    /**
     * Share fields filled by getshareRecord just before for_share is called.
     */
    public String app_title;
    public String app_description;
    protected String app_targetUrl;
    public String app_imgUrl;
    /**
     * Hands the four stored share fields to umengShare from the base class; callers must set them
     * first.
     */
    public void for_share() {
        umengShare(app_title,app_description,app_targetUrl,app_imgUrl);
    }
    /**
     * Requests the member list for the first tab and shows it in adapter mode 0; the loading
     * dialog is shown here and closed in both callbacks.
     */
    private void approveList(String companyCode){
        showloadDialog();
        Map<String,String> map = new HashMap<String, String>();
        map.put("companyCode",companyCode);
        String path = UrlConstants.SERVER_IP1+ UrlConstants.FIND_APPROVELIST_URL;
        // The callback keeps code, message, the current JSON object and the array in its own
        // fields, reusing them across the parse.
        HttpUtil.requestGet(path, map, new RequestListenter() {
            String code,message;
            JSONObject jsonObject;
            JSONArray array;
            @Override
            public void onSuccess(String jsonlist) {
                // Closed before parsing, so the dialog also disappears when the body fails to
                // parse.
                closeloadDialog();
                try {
                    jsonObject = new JSONObject(jsonlist);
                    code = jsonObject.getString("code");
                    message=jsonObject.getString("message");
                    // The server signals success with code "0"; any other code shows the server's
                    // message and leaves listuser unchanged.
                    if (code.equals("0")) {
                        // Cleared only after a success code, so the adapter's shared list is
                        // replaced rather than appended to.
                        listuser.clear();
                        array = jsonObject.getJSONArray("list");
                        for (int i=0;i<array.length();i++){
                            GotoCompanyBean.MapEntity.UserListEntity entitybean = new GotoCompanyBean.MapEntity.UserListEntity();
                            // jsonObject is reused for each element; the top-level object is no
                            // longer needed because the array was already extracted.
                            jsonObject = array.getJSONObject(i);
                            entitybean.setCompanyCode(jsonObject.getString("companyCode"));
                            // Optional numeric fields fall back to 0 when null or empty; "35"
                            // parses to 35, while a missing key gives 0.
                            if (!jsonObject.isNull("age") && !TextUtils.isEmpty(jsonObject.getString("age"))){
                                entitybean.setAge(Integer.parseInt(jsonObject.getString("age")));
                            }else {
                                entitybean.setAge(0);
                            }

                            entitybean.setCreatedate(jsonObject.getString("createdate"));
                            if (!jsonObject.isNull("depId") && !TextUtils.isEmpty(jsonObject.getString("depId"))){
                                entitybean.setDepId(Integer.parseInt(jsonObject.getString("depId")));
                            }else {
                                entitybean.setDepId(0);
                            }
                            entitybean.setDepName(jsonObject.getString("depName"));
                            entitybean.setFilePath(jsonObject.getString("filePath"));
                            // Required fields: getInt or getString throws JSONException when a key
                            // is absent, which ends the loop with listuser partly filled and skips
                            // onRefresh.
                            entitybean.setId(jsonObject.getInt("id"));
                            entitybean.setStep(jsonObject.getInt("step"));
                            entitybean.setLoginname(jsonObject.getString("loginname"));
                            entitybean.setName(jsonObject.getString("name"));
                            entitybean.setNickName(jsonObject.getString("nickName"));
                            if (!jsonObject.isNull("organizationId") && !TextUtils.isEmpty(jsonObject.getString("organizationId"))){
                                entitybean.setOrganizationId(Integer.parseInt(jsonObject.getString("organizationId")));
                            }else {
                                entitybean.setOrganizationId(0);
                            }

                            entitybean.setPassword(jsonObject.getString("password"));
                            entitybean.setPhone(jsonObject.getString("phone"));
                            entitybean.setSex(jsonObject.getString("sex"));
                            if (!jsonObject.isNull("status") && !TextUtils.isEmpty(jsonObject.getString("status"))){
                                entitybean.setStatus(Integer.parseInt(jsonObject.getString("status")));
                            }else {
                                entitybean.setStatus(0);
                            }
                            if (!jsonObject.isNull("usertype") && !TextUtils.isEmpty(jsonObject.getString("usertype"))){
                                entitybean.setUsertype(Integer.parseInt(jsonObject.getString("usertype")));
                            }else {
                                entitybean.setUsertype(0);
                            }
                            listuser.add(entitybean);
                        }
                        Log.d("====size",""+listuser.size());
                        // Refreshes the adapter with the refilled list in mode 0 and the current
                        // dpname.
                        adapter.onRefresh(ManagmentCompanyActivity.this,listuser,0,dpname);
                    }else {
                        Toast.makeText(ManagmentCompanyActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the dialog is already closed and no message
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Network failure only closes the dialog; listuser and the adapter keep their
                // previous contents.
                closeloadDialog();
            }
        });
    }



    /**
     * Same request-and-parse flow as approveList, against FIND_UNGROUPEDLIST_URL, but refreshes
     * the adapter in mode 1; used by the second tab.
     */
    private void ungroupedList(String companyCode){
        Log.d("=====companyCode",companyCode);
        showloadDialog();
        Map<String,String> map = new HashMap<String, String>();
        map.put("companyCode",companyCode);
        String path = UrlConstants.SERVER_IP1+ UrlConstants.FIND_UNGROUPEDLIST_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            String code,message;
            JSONObject jsonObject;
            JSONArray array;
            @Override
            public void onSuccess(String jsonlist) {
                closeloadDialog();
                try {
                    jsonObject = new JSONObject(jsonlist);
                    code = jsonObject.getString("code");
                    message=jsonObject.getString("message");
                    if (code.equals("0")) {
                        listuser.clear();
                        array = jsonObject.getJSONArray("list");
                        for (int i=0;i<array.length();i++){
                            GotoCompanyBean.MapEntity.UserListEntity entitybean = new GotoCompanyBean.MapEntity.UserListEntity();
                            jsonObject = array.getJSONObject(i);
                            entitybean.setCompanyCode(jsonObject.getString("companyCode"));
                            if (!jsonObject.isNull("age") && !TextUtils.isEmpty(jsonObject.getString("age"))){
                                entitybean.setAge(Integer.parseInt(jsonObject.getString("age")));
                            }else {
                                entitybean.setAge(0);
                            }

                            entitybean.setCreatedate(jsonObject.getString("createdate"));
                            if (!jsonObject.isNull("depId") && !TextUtils.isEmpty(jsonObject.getString("depId"))){
                                entitybean.setDepId(Integer.parseInt(jsonObject.getString("depId")));
                            }else {
                                entitybean.setDepId(0);
                            }
                            entitybean.setDepName(jsonObject.getString("depName"));
                            entitybean.setFilePath(jsonObject.getString("filePath"));
                            entitybean.setId(jsonObject.getInt("id"));
                            entitybean.setStep(jsonObject.getInt("step"));
                            entitybean.setLoginname(jsonObject.getString("loginname"));
                            entitybean.setName(jsonObject.getString("name"));
                            entitybean.setNickName(jsonObject.getString("nickName"));
                            if (!jsonObject.isNull("organizationId") && !TextUtils.isEmpty(jsonObject.getString("organizationId"))){
                                entitybean.setOrganizationId(Integer.parseInt(jsonObject.getString("organizationId")));
                            }else {
                                entitybean.setOrganizationId(0);
                            }

                            entitybean.setPassword(jsonObject.getString("password"));
                            entitybean.setPhone(jsonObject.getString("phone"));
                            entitybean.setSex(jsonObject.getString("sex"));
                            if (!jsonObject.isNull("status") && !TextUtils.isEmpty(jsonObject.getString("status"))){
                                entitybean.setStatus(Integer.parseInt(jsonObject.getString("status")));
                            }else {
                                entitybean.setStatus(0);
                            }
                            if (!jsonObject.isNull("usertype") && !TextUtils.isEmpty(jsonObject.getString("usertype"))){
                                entitybean.setUsertype(Integer.parseInt(jsonObject.getString("usertype")));
                            }else {
                                entitybean.setUsertype(0);
                            }
                            listuser.add(entitybean);
                        }
                        Log.d("====size",""+listuser.size());
                        // Mode 1 here differs from the mode 0 used for the first tab.
                        adapter.onRefresh(ManagmentCompanyActivity.this,listuser,1,dpname);
                    }else {
                        Toast.makeText(ManagmentCompanyActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                closeloadDialog();
            }
        });
    }


    /**
     * Same parse flow as approveList, but also sends the department id so the server returns that
     * department's members; refreshes in mode 1.
     */
    private void indfLdpuserist(String companyCode,String depId){
        Log.d("=====companyCode",companyCode);
        Log.d("=====depId",depId);
        showloadDialog();
        Map<String,String> map = new HashMap<String, String>();
        map.put("companyCode",companyCode);
        // depId arrives as a string, already converted by MyOnClickListener.
        map.put("depId",depId);
        String path = UrlConstants.SERVER_IP1+ UrlConstants.FIND_DPUSER_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            String code,message;
            JSONObject jsonObject;
            JSONArray array;
            @Override
            public void onSuccess(String jsonlist) {
                closeloadDialog();
                try {
                    jsonObject = new JSONObject(jsonlist);
                    code = jsonObject.getString("code");
                    message=jsonObject.getString("message");
                    if (code.equals("0")) {
                        listuser.clear();
                        array = jsonObject.getJSONArray("list");
                        for (int i=0;i<array.length();i++){
                            GotoCompanyBean.MapEntity.UserListEntity entitybean = new GotoCompanyBean.MapEntity.UserListEntity();
                            jsonObject = array.getJSONObject(i);
                            entitybean.setCompanyCode(jsonObject.getString("companyCode"));
                            if (!jsonObject.isNull("age") && !TextUtils.isEmpty(jsonObject.getString("age"))){
                                entitybean.setAge(Integer.parseInt(jsonObject.getString("age")));
                            }else {
                                entitybean.setAge(0);
                            }

                            entitybean.setCreatedate(jsonObject.getString("createdate"));
                            if (!jsonObject.isNull("depId") && !TextUtils.isEmpty(jsonObject.getString("depId"))){
                                entitybean.setDepId(Integer.parseInt(jsonObject.getString("depId")));
                            }else {
                                entitybean.setDepId(0);
                            }
                            entitybean.setDepName(jsonObject.getString("depName"));
                            entitybean.setFilePath(jsonObject.getString("filePath"));
                            entitybean.setId(jsonObject.getInt("id"));
                            entitybean.setStep(jsonObject.getInt("step"));
                            entitybean.setLoginname(jsonObject.getString("loginname"));
                            entitybean.setName(jsonObject.getString("name"));
                            entitybean.setNickName(jsonObject.getString("nickName"));
                            if (!jsonObject.isNull("organizationId") && !TextUtils.isEmpty(jsonObject.getString("organizationId"))){
                                entitybean.setOrganizationId(Integer.parseInt(jsonObject.getString("organizationId")));
                            }else {
                                entitybean.setOrganizationId(0);
                            }

                            entitybean.setPassword(jsonObject.getString("password"));
                            entitybean.setPhone(jsonObject.getString("phone"));
                            entitybean.setSex(jsonObject.getString("sex"));
                            if (!jsonObject.isNull("status") && !TextUtils.isEmpty(jsonObject.getString("status"))){
                                entitybean.setStatus(Integer.parseInt(jsonObject.getString("status")));
                            }else {
                                entitybean.setStatus(0);
                            }
                            if (!jsonObject.isNull("usertype") && !TextUtils.isEmpty(jsonObject.getString("usertype"))){
                                entitybean.setUsertype(Integer.parseInt(jsonObject.getString("usertype")));
                            }else {
                                entitybean.setUsertype(0);
                            }

                            listuser.add(entitybean);
                        }
                        Log.d("====size",""+listuser.size());
                        // Department tabs share mode 1 with the second tab.
                        adapter.onRefresh(ManagmentCompanyActivity.this,listuser,1,dpname);
                    }else {
                        Toast.makeText(ManagmentCompanyActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                closeloadDialog();
            }
        });
    }

    /**
     * Requests share content for this company and user, stores it in the app_* fields and calls
     * for_share when the server returns code "0".
     */
    private void getshareRecord() {
        Log.d("=====companyCode",companycode);
        showloadDialog();
        Map<String,String> map = new HashMap<String, String>();
        // Requires a logged-in user in BaseApplication.userBean, since the user id is read before
        // the request.
        String userId = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("companyCode",companycode);
        map.put("userId",userId);
        String path = UrlConstants.SERVER_IP1+ UrlConstants.SHARE_SHARE_COMPANYSUCESS_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            String code,message;
            @Override
            public void onSuccess(String jsonlist) {
                Log.d("======jsonlist",jsonlist);
                closeloadDialog();
                Gson gson = new Gson();
                // This local bean shadows the company bean field; only the share response is read
                // from it below.
                CompanyShareBean bean = gson.fromJson(jsonlist, CompanyShareBean.class);
                code = bean.getCode();
                message=bean.getMessage();
                // On success the four share fields are set first, because for_share reads them;
                // otherwise the server's message is shown.
                if (code.equals("0")) {
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_targetUrl = bean.getShare().getFileUrl();
                    app_imgUrl = bean.getShare().getImgUrl();
                    for_share();
                }else {
                    Toast.makeText(ManagmentCompanyActivity.this,message,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure only closes the dialog; no share starts.
                closeloadDialog();
            }
        });
    }


    /**
     * Click handler for one department button; its index picks the request: 0 loads the "申请中"
     * list, 1 the "未分组" list, and any higher index that department's members by id.
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int index=0;
        public MyOnClickListener(int i){
            this.index=i;
        }

        @Override
        public void onClick(View v) {
            // Positions 0 and 1 are handled by fixed labels and dedicated requests instead of the
            // button text.
            if(index==0){
                dpname = "申请中";
                approveList(bean.getObject().getCompanyCode());
            }else if (index == 1){
                dpname = "未分组";
                ungroupedList(bean.getObject().getCompanyCode());
            } else {
                // dpname comes from rb, the button the checked-change listener last stored, rather
                // than from listdpname.
                dpname=rb.getText().toString();
                // The department id is taken from listdpname at the same index as the button and
                // sent as text.
                indfLdpuserist(bean.getObject().getCompanyCode(),String.valueOf(listdpname.get(index).getId()));
            }

        }
    }

}
