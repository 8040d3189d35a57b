/*
 * Shows the user's own step ranking for today. It posts the user's id with subject "person" to the
 * same detail endpoint as the company view, then fills name, photo, step count, distance,
 * numOfBean, company, area and industry, five ranking labels and five bars sized from those
 * rankings. initView starts the request itself after every view and the Gson are ready, and the
 * reply stays in bean for setColor. Bar widths come from parseRatio, which turns a ranking string
 * into a fraction and falls back to 0, so a bad value draws an empty bar instead of throwing.
 * Tapping share always requests share content tagged "person" and hands it to umengShare.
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
 * 今日记录   个人排名
 */

public class TodayRecoedPersonalFragment extends BaseFragment {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static TodayRecoedPersonalFragment instance;
    private Gson gson;
    /**
     * Last parsed detail reply, written in getpersoninfo's success callback and read by setColor;
     * it is null before that.
     */
    private TodayRecoedBean bean;   //今日记录bean
    /**
     * Reply code of the last detail request; here it is only checked inside that callback, not by
     * onClick.
     */
    private int code;   //返回码

    /**
     * Double-checked creation under the class lock: only the first caller that still finds null
     * inside the lock creates the fragment.
     */
    public static TodayRecoedPersonalFragment getInstance() {
        if (instance == null) {
            synchronized (TodayRecoedPersonalFragment.class) {
                if (instance == null) {
                    instance = new TodayRecoedPersonalFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_today_recoed_personal;
    }

    private CircleImageView civ_photo;//头像
    private TextView tv_recoed_person_name; //名字
    private TextView tv_recoed_person_beyond_board;//打败全球
    private TextView tv_recoed_person_beyond_industry;//打败同行
    private TextView tv_recoed_person_beyond_area;//打败区域
    private TextView tv_recoed_person_beyond_department;//打败部门
    private TextView tv_recoed_person_beyond_gs;//打败公司
    private TextView tv_recoed_person_step; //步数
    private TextView tv_recoed_person_distance; //距离
    private TextView tv_recoed_person_bean_num; //豆子数
    private LinearLayout layout_data;
    private TextView tv_gs;
    private TextView tv_dq;
    private TextView tv_hy;
    private View view_qw;
    private View view_qy;
    private View view_hy;
    private View view_gs;
    private View view_bm;

    /**
     * Views are looked up and gson is created before getpersoninfo is called, so its callback
     * never writes to a null field.
     */
    @Override
    protected void initView(View rootView) {
        gson = new Gson();
        civ_photo = (CircleImageView) rootView.findViewById(R.id.civ_photo);
        tv_recoed_person_name = (TextView) rootView.findViewById(R.id.tv_recoed_person_name);
        tv_recoed_person_beyond_board = (TextView) rootView.findViewById(R.id.tv_recoed_person_beyond_board);
        tv_recoed_person_beyond_industry = (TextView) rootView.findViewById(R.id.tv_recoed_person_beyond_industry);
        tv_recoed_person_beyond_area = (TextView) rootView.findViewById(R.id.tv_recoed_person_beyond_area);
        tv_recoed_person_beyond_department = (TextView) rootView.findViewById(R.id.tv_recoed_person_beyond_department);
        tv_recoed_person_beyond_gs = (TextView) rootView.findViewById(R.id.tv_recoed_person_beyond_gs);
        tv_recoed_person_step = (TextView) rootView.findViewById(R.id.tv_recoed_person_step);
        tv_recoed_person_distance = (TextView) rootView.findViewById(R.id.tv_recoed_person_distance);
        tv_recoed_person_bean_num = (TextView) rootView.findViewById(R.id.tv_recoed_person_bean_num);

        layout_data = (LinearLayout) rootView.findViewById(R.id.layout_data);
        tv_gs = (TextView) rootView.findViewById(R.id.tv_gs);
        tv_dq = (TextView) rootView.findViewById(R.id.tv_dq);
        tv_hy = (TextView) rootView.findViewById(R.id.tv_hy);
        tv_gs = (TextView) rootView.findViewById(R.id.tv_gs);
        view_qw = rootView.findViewById(R.id.view_qw);
        view_qy = rootView.findViewById(R.id.view_qy);
        view_hy = rootView.findViewById(R.id.view_hy);
        view_gs = rootView.findViewById(R.id.view_gs);
        view_bm = rootView.findViewById(R.id.view_bm);
        // The request starts here rather than in initData, which is left empty.
        getpersoninfo();
        rootView.findViewById(R.id.tv_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share://分享
                // There is no join check here: every tap sends a share request.
                getshareRecord();
                break;
        }
    }

    public String app_title;
    public String app_description;
    protected String app_targetUrl;
    public String app_imgUrl;

    /**
     * Passes the four share fields to the inherited umengShare once the share callback has set
     * them.
     */
    public void for_share() {
        umengShare(app_title, app_description, app_targetUrl, app_imgUrl);
    }

    /**
     * Same share request as the company view but tagged "person"; a failed request is ignored
     * silently.
     */
    private void getshareRecord() {
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        map.put("userId", userid);   //id
        map.put("tag", "person");
        String path = UrlConstants.SERVER_IP1 + UrlConstants.SHARE_SHARE_RECORD_URL;
        HttpUtil.requestGet(path, map, new RequestListenter() {
            // This listener-local String code shadows the fragment's int code and leaves it
            // unchanged.
            String code;
            String message;

            @Override
            public void onSuccess(String jsonString) {
                Log.d("======jsonlist", jsonString);
                Gson gson = new Gson();
                CompanyShareBean bean = gson.fromJson(jsonString, CompanyShareBean.class);
                code = bean.getCode();
                message = bean.getMessage();
                // The text "0" means success, and the four share fields are set before for_share
                // reads them; any other code shows the server message instead.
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
     * 获得个人信息
     */
    public void getpersoninfo() {
        Map<String, String> map = new HashMap<>();
        String userid = BaseApplication.userBean.getUserInfo().getUserId();
        // The body is {"subject":"person","userId":...} and differs from the company request only
        // in subject.
        map.put("subject", "person");
        map.put("userId", userid);   //id
        String json = gson.toJson(map);
        String path = UrlConstants.SERVER_IP1 + UrlConstants.HIKINGDATA_DETAILINFO_URL;
        HttpUtil.requestPostJson(path, json, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Log.d("====jsonString", jsonString);
                bean = gson.fromJson(jsonString, TodayRecoedBean.class);
                code = bean.getCode();
                // Any non-zero code shows the server's message and leaves every label and bar as
                // it was.
                if (code == 0) {
                    String url;
                    // A null or empty photo path is passed as the text "null", with icon_personal
                    // for both drawable arguments.
                    if (!TextUtils.isEmpty(bean.getBean().getImagePath())) {
                        url = bean.getBean().getImagePath();
                    } else {
                        url = "null";
                    }
                    ImageLoaderTool.load(getContext(), civ_photo, url, R.drawable.icon_personal, R.drawable.icon_personal);
                    tv_recoed_person_name.setText(bean.getBean().getName());
                    tv_recoed_person_step.setText(bean.getBean().getStep() + "");
                    // The rankings are shown as the server sends them with no empty check, unlike
                    // the company fragment. setColor draws an empty bar for any that is not a number.
                    tv_recoed_person_beyond_board.setText(bean.getBean().getPositionOfGlobal());
                    tv_recoed_person_beyond_industry.setText(bean.getBean().getPositionOfIndustry());
                    tv_recoed_person_beyond_area.setText(bean.getBean().getPositionOfRegion());
                    tv_recoed_person_beyond_department.setText(bean.getBean().getPositionOfDepartment());
                    tv_recoed_person_beyond_gs.setText(bean.getBean().getPositionOfCompany());
                    tv_recoed_person_distance.setText(bean.getBean().getDistance() + "");
                    tv_recoed_person_bean_num.setText(bean.getBean().getNumOfBean() + "");
                    tv_gs.setText(bean.getBean().getCompany().getSortName());   //公司
                    tv_hy.setText(bean.getBean().getCompany().getIndustryName());   //行业
                    tv_dq.setText(bean.getBean().getCompany().getAreaName());   //当前区域
                    // Called only on code 0, after bean is stored; the bars are sized from the
                    // layout's width at this moment.
                    setColor();
                } else {
                    Toast.makeText(getActivity(), bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failed request only logs, so the screen keeps what it already showed.
                Log.d("============失败", response);
            }
        });
    }

    private void setColor() {
        // A width of 0 (layout not yet measured) makes every bar 0 px whatever the ranking. With
        // an 800 px layout, "25 %" gives 0.25 and so a 200 px bar.
        int ww = layout_data.getWidth();
        LinearLayout.LayoutParams params_qw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // A ranking is read as a number once "%" is removed and it is trimmed. An empty, null or
        // non-numeric string gives a 0 px bar.
        double bls = parseRatio(bean.getBean().getPositionOfGlobal());
        params_qw.width = (int) (ww * bls);
        view_qw.setLayoutParams(params_qw);

        LinearLayout.LayoutParams params_qy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        double bls1 = parseRatio(bean.getBean().getPositionOfRegion());
        params_qy.width = (int) (ww * bls1);
        view_qy.setLayoutParams(params_qy);

        LinearLayout.LayoutParams params_hy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        double bls2 = parseRatio(bean.getBean().getPositionOfIndustry());
        params_hy.width = (int) (ww * bls2);
        view_hy.setLayoutParams(params_hy);

        // The company bar exists only in this view; like the others it is always resized, to 0 px
        // when its ranking is missing.
        LinearLayout.LayoutParams params_gs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        double bls3 = parseRatio(bean.getBean().getPositionOfCompany());
        params_gs.width = (int) (ww * bls3);
        view_gs.setLayoutParams(params_gs);

        LinearLayout.LayoutParams params_bm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        double bls4 = parseRatio(bean.getBean().getPositionOfDepartment());
        params_bm.width = (int) (ww * bls4);
        view_bm.setLayoutParams(params_bm);
    }

    /**
     * Removes every "%" and the surrounding whitespace, parses what is left and divides by 100:
     * "75%" gives 0.75, and "150%" gives 1.5 with no cap. null, "", a lone "%" and any text that
     * is not a number all return 0.
     */
    private static double parseRatio(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.replace("%", "").trim()) / 100;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
