/*
 * Shows the company's step ranking for today. It posts the user's id with subject "company" to the
 * detail endpoint, then fills the name, logo, step count, area, industry and average-step labels
 * from the reply. It also sizes four ranking bars in proportion to the returned percentages. The
 * parsed reply stays in the bean field so setColor can read it once getcompanyinfo has filled the
 * labels, and the reply code stays for onClick, which blocks sharing when it is 2001. Sharing is a
 * second request, tagged "company", whose reply supplies the title, description, link and image
 * passed to umengShare.
 */
package com.calbelio.health.healthplatform.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.TodayRecordActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.CompanyShareBean;
import com.calbelio.health.healthplatform.bean.TodayRecoedBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 今日记录   公司排名
 */

public class TodayRecoedCompanyFragment extends BaseFragment {
    /**
     * Lazily created shared instance returned by getInstance; every call after the first returns
     * the same fragment object.
     */
    private static TodayRecoedCompanyFragment instance;
    private double distance;
    private int step;
    private String name;
    private String imagePath;
    private int progress;
    private int targetstep;
    private int numOfBean;

    private Gson gson;
    /**
     * Last parsed detail reply. It is written only in getcompanyinfo's success callback and read
     * again by setColor, so it is null until the first reply arrives.
     */
    private TodayRecoedBean bean;   //今日记录bean
    /**
     * Reply code from the last detail request. It stays 0 until a reply arrives, so a share tap
     * before then goes ahead, while 2001 makes onClick refuse to share.
     */
    private int code;   //返回码
    private int mprogress;
    private int targetStep;
    private String positionOfGlobal;
    private String positionOfIndustry;
    private String positionOfRegion;
    private String positionOfDepartment;

    /**
     * Double-checked creation under the class lock: the outer check skips locking once the
     * instance exists, and the inner one stops two threads that both saw null from each making a
     * fragment.
     */
    public static TodayRecoedCompanyFragment getInstance() {
        if (instance == null) {
            synchronized (TodayRecoedCompanyFragment.class) {
                if (instance == null) {
                    instance = new TodayRecoedCompanyFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_today_recoed_company;
    }

    private CircleImageView iv_photo;   //头像
    private TextView tv_recoed_company_name;    //名字
    private TextView tv_recoed_company_beyond_board;   //打败全球
    private TextView tv_recoed_company_beyond_industry;  //打败同行
    private TextView tv_recoed_company_beyond_area;   //打败区域
    private TextView tv_recoed_company_beyond_department;//打败部门
    private TextView tv_recoed_company_step;    //步数
    private LinearLayout layout_data;
    private TextView tv_rjbs;
    private TextView tv_dq;
    private TextView tv_hy;
    private View view_qw;
    private View view_qy;
    private View view_hy;
    private View view_bm;

    /**
     * Creates the Gson that getcompanyinfo uses and looks up every view its callback writes to, so
     * this must run before getcompanyinfo. Only the share label gets a click listener, handled by
     * onClick.
     */
    @Override
    protected void initView(View rootView) {
        gson = new Gson();
        iv_photo = (CircleImageView) rootView.findViewById(R.id.iv_photo);  //头像
        tv_recoed_company_name = (TextView) rootView.findViewById(R.id.tv_recoed_company_name);    //名字
        tv_recoed_company_beyond_board = (TextView) rootView.findViewById(R.id.tv_recoed_company_beyond_board);    //打败全球
        tv_recoed_company_beyond_industry = (TextView) rootView.findViewById(R.id.tv_recoed_company_beyond_industry);  //打败同行
        tv_recoed_company_beyond_area = (TextView) rootView.findViewById(R.id.tv_recoed_company_beyond_area);   //打败区域
        tv_recoed_company_beyond_department = (TextView) rootView.findViewById(R.id.tv_recoed_company_beyond_department);   //打败部门
        tv_recoed_company_step = (TextView) rootView.findViewById(R.id.tv_recoed_company_step);     //步数
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);  //分享

        layout_data = (LinearLayout) rootView.findViewById(R.id.layout_data);
        tv_rjbs = (TextView) rootView.findViewById(R.id.tv_rjbs);
        tv_dq = (TextView) rootView.findViewById(R.id.tv_dq);
        tv_hy = (TextView) rootView.findViewById(R.id.tv_hy);
        view_qw = rootView.findViewById(R.id.view_qw);
        view_qy = rootView.findViewById(R.id.view_qy);
        view_hy = rootView.findViewById(R.id.view_hy);
        view_bm = rootView.findViewById(R.id.view_bm);
    }

    @Override
    protected void initData() {
        // Loads the ranking once; a refresh means calling getcompanyinfo again, which replaces
        // bean and code.
        getcompanyinfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share://分享
                // code still holds the last detail reply, so a 2001 from that request stops the
                // share request from being sent at all.
                if (code == 2001) {
                    Toast.makeText(getContext(), "您还未加入公司", Toast.LENGTH_SHORT).show();
                } else {
                    getshareRecord();
                }

                break;
        }
    }

    /**
     * Share fields, filled from getshareRecord's reply just before for_share reads them; they keep
     * the values of the last successful share reply.
     */
    public String app_title;
    public String app_description;
    protected String app_targetUrl;
    public String app_imgUrl;

    /**
     * Passes the four share fields to the inherited umengShare; it is called from the share
     * callback once they are set.
     */
    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    /**
     * Asks the server for share content with userId and tag "company" as GET parameters; a failed
     * request is ignored with no message.
     */
    private void getshareRecord() {
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);   //id
        map.put("tag", "company");
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_RECORD_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            // These String fields shadow the fragment's int code, so a share reply never changes
            // the value onClick checks.
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                Gson gson = new Gson();
                CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);
                code = bean.getCode();
                message = bean.getMessage();
                // Success here is the text "0", unlike the detail reply's int 0; any other code
                // shows the server's message instead of sharing.
                if (code.equals("0")) {
                    app_title = bean.getShare().getTitle();
                    app_description = bean.getShare().getDesc();
                    app_targetUrl = bean.getShare().getFileUrl();
                    app_imgUrl = bean.getShare().getImgUrl();
                    for_share();
                } else {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {

            }
        });
    }

    /**
     * 获得公司信息
     */
    public void getcompanyinfo() {
        // Sends {"subject":"company","userId":...} as a JSON body; userId comes from the logged-in
        // user in BaseApplication, so a user must be set before this runs.
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("subject", "company");
        map.put("userId", userid);   //id
        String json = gson.toJson(map);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HIKINGDATA_DETAILINFO_URL;
        HttpUtil.requestPostJson(path, json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                bean = gson.fromJson(jsonString, TodayRecoedBean.class);
                code = bean.getCode();
                // Any other code, such as 2001, sets twoIntFragment to 1 on the host and calls
                // switchTwoFragment, which needs this fragment to be hosted by a
                // TodayRecordActivity.
                if (code == 0) {
                    step = bean.getBean().getStep();//步数
                    targetstep = bean.getBean().getTargetStep();//目标步数
                    Float a = (float) step;
                    Float b = (float) targetstep;
                    // Float division then truncation: 4000 of 8000 steps gives 0.5 * 100 = 50, and
                    // 7999 of 8000 gives 99. A target of 0 gives Infinity, cast to
                    // Integer.MAX_VALUE, or NaN when steps are also 0, cast to 0.
                    progress = (int) (a / b * 100);
                    String url;
                    // A null or empty image path is passed on as the text "null", with
                    // icon_company as both drawable arguments.
                    if (!TextUtils.isEmpty(bean.getBean().getImagePath())) {
                        url = bean.getBean().getImagePath();
                    } else {
                        url = "null";
                    }
                    ImageLoaderTool.load(getContext(), iv_photo, url, R.drawable.icon_company, R.drawable.icon_company);
                    tv_recoed_company_name.setText(bean.getBean().getCompany().getSortName());
                    tv_recoed_company_step.setText(bean.getBean().getStep() + "");

                    // These locals shadow the same-named fields, which this method leaves unset.
                    String positionOfGlobal = bean.getBean().getPositionOfGlobal();
                    // An empty ranking leaves the label's layout text in place. setColor likewise
                    // leaves the matching bar as it is.
                    if (!positionOfGlobal.isEmpty()) {
                        tv_recoed_company_beyond_board.setText(positionOfGlobal);
                    }
                    String positionOfIndustry = bean.getBean().getPositionOfIndustry();
                    if (!positionOfIndustry.isEmpty()) {
                        tv_recoed_company_beyond_industry.setText(positionOfIndustry);
                    }
                    String positionOfRegion = bean.getBean().getPositionOfRegion();
                    if (!positionOfRegion.isEmpty()) {
                        tv_recoed_company_beyond_area.setText(positionOfRegion);
                    }
                    String positionOfDepartment = bean.getBean().getPositionOfDepartment();
                    if (!positionOfDepartment.isEmpty()) {
                        tv_recoed_company_beyond_department.setText(positionOfDepartment);
                    }
                    tv_dq.setText(bean.getBean().getCompany().getAreaName());   //当前区域
                    tv_hy.setText(bean.getBean().getCompany().getIndustryName());   //行业
                    tv_rjbs.setText(bean.getBean().getAvgStep() + "");
                    // Runs last so the bars use the bean just stored. It reads the layout's
                    // current width, which is 0 if the layout has not been measured yet and then
                    // gives 0 px bars.
                    setColor();

                } else {
                    ((TodayRecordActivity) getActivity()).twoIntFragment = 1;
                    ((TodayRecordActivity) getActivity()).switchTwoFragment();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failed request only logs; labels, bars, bean and code keep their previous
                // values.
                Log.d("============失败", response);
            }
        });
    }

    private void setColor() {
        // Bar width is layout width × ranking / 100, truncated: with a 600 px layout, "80%" gives
        // 480 px and "33.3%" gives 199 px. Nothing caps the value, so a ranking over 100 makes a
        // bar wider than the layout.
        int ww = layout_data.getWidth();
        // Width is set explicitly just below, so the MATCH_PARENT and WRAP_CONTENT passed to the
        // constructors only matter for height.
        // Each non-empty ranking must be a number with an optional "%", such as "80%" or " 80 % ".
        // Anything else throws NumberFormatException on the callback thread. An empty ranking
        // leaves its bar as it is.
        if (!bean.getBean().getPositionOfGlobal().isEmpty()) {
            LinearLayout.LayoutParams params_qw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            double bls = Double.parseDouble(bean.getBean().getPositionOfGlobal().replace("%", "").trim()) / 100;
            params_qw.width = (int) (ww * bls);
            view_qw.setLayoutParams(params_qw);
        }

        // The remaining bars are built with WRAP_CONTENT, but each width is replaced the same way,
        // so they end up sized just like the global bar.
        if (!bean.getBean().getPositionOfRegion().isEmpty()) {
            LinearLayout.LayoutParams params_qy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            double bls1 = Double.parseDouble(bean.getBean().getPositionOfRegion().replace("%", "").trim()) / 100;
            params_qy.width = (int) (ww * bls1);
            view_qy.setLayoutParams(params_qy);
        }

        if (!bean.getBean().getPositionOfIndustry().isEmpty()) {
            LinearLayout.LayoutParams params_hy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            double bls2 = Double.parseDouble(bean.getBean().getPositionOfIndustry().replace("%", "").trim()) / 100;
            params_hy.width = (int) (ww * bls2);
            view_hy.setLayoutParams(params_hy);
        }

        if (!bean.getBean().getPositionOfDepartment().isEmpty()) {
            LinearLayout.LayoutParams params_bm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            double bls3 = Double.parseDouble(bean.getBean().getPositionOfDepartment().replace("%", "").trim()) / 100;
            params_bm.width = (int) (ww * bls3);
            view_bm.setLayoutParams(params_bm);
        }
    }
}
