/*
 * Shows another user's profile. initView binds the views and calls getData, which sends a GET
 * request with the userId from the intent. A successful response that carries both the user and
 * company objects fills in nickname, sex, company short name, area, industry, signature, step
 * count and avatar. Any other parsed response shows the server message as a toast.
 */
package com.calbelio.health.healthplatform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.base.BaseActivity;
import com.calbelio.health.healthplatform.bean.FindUserFromBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 人员介绍
 */
public class PersonalIntroductionActivity extends BaseActivity {
    private CircleImageView civ_photo;
    private TextView tv_gs, tv_dq, tv_hy, tv_recoed_person_name, tv_recoed_person_sex, tv_is, tv_step;
    private FindUserFromBean bean;
    /**
     * Replaced by the intent extra in initView; getStringExtra gives null when the extra is
     * absent.
     */
    private String userId = "";

    @Override
    public int setRootViewId() {
        return R.layout.activity_personal_introduction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        civ_photo = (CircleImageView) findViewById(R.id.civ_photo);
        tv_gs = (TextView) findViewById(R.id.tv_gs);
        tv_dq = (TextView) findViewById(R.id.tv_dq);
        tv_hy = (TextView) findViewById(R.id.tv_hy);
        tv_recoed_person_name = (TextView) findViewById(R.id.tv_recoed_person_name);
        tv_recoed_person_sex = (TextView) findViewById(R.id.tv_recoed_person_sex);
        tv_is = (TextView) findViewById(R.id.tv_is);
        tv_step = (TextView) findViewById(R.id.tv_step);
        // Called after all views are bound, since the callback writes into them.
        getData();
    }


    @Override
    public void initTitle() {
        setLeftIvClick("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back icon set in initTitle closes the screen.
            case R.id.left_iv_click:
                finish();
                break;
        }
    }

    //请求网络数据
    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.FIND_USER_FORM_URL;
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userId", userId);
        showloadDialog();
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                // Closed first, so every later branch, including the early return, leaves no
                // dialog open.
                closeloadDialog();
                Gson gson = new Gson();
                bean = gson.fromJson(jsonString, FindUserFromBean.class);
                // An empty body parses to null and leaves nothing to show. An unparsable body
                // throws in this callback.
                if (bean == null) {
                    return;
                }
                // Requires code 0 and both nested objects, because the fields below read from user
                // and company; otherwise the server message is toasted.
                if (bean.getCode() == 0 && bean.getUser() != null && bean.getCompany() != null) {
                    // The screen title comes from the nickname rather than a fixed string.
                    setTitle(bean.getUser().getNickName());
                    // Appending "" selects the CharSequence setText overload and turns a null
                    // value into the text "null".
                    tv_recoed_person_name.setText(bean.getUser().getNickName() + "");
                    tv_recoed_person_sex.setText(bean.getUser().getSex() + "");
                    tv_gs.setText(bean.getCompany().getSortName() + "");
                    tv_dq.setText(bean.getCompany().getAreaName() + "");
                    tv_hy.setText(bean.getCompany().getIndustryName() + "");
                    tv_is.setText(bean.getUser().getSignature() + "");
                    // Step count with the unit 步 appended, e.g. 8000 shows as "8000步".
                    tv_step.setText(bean.getStep() + "步");
                    ImageLoaderTool.load(PersonalIntroductionActivity.this, civ_photo, bean.getUser().getFilePath(), R.drawable.icon_personal, R.drawable.icon_personal);
                } else {
                    Toast.makeText(PersonalIntroductionActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String response) {
                // A failure only closes the dialog; nothing is shown to the user.
                closeloadDialog();
            }
        });
    }
}
