/*
 * Loads a referral list from the server into a ListView and opens a tapped row in
 * TeacherOtherActivity. initData triggers getData once the views exist, and ActuariesFragment
 * calls getData again when its second tab is clicked. getData sends a GET with user id, app
 * version and platform. On code 0 the parsed reply is stored and pushed to the adapter, and
 * onItemClick builds a page URL from that stored reply's rows. Any other code shows the server
 * message.
 */
package com.calbelio.health.healthplatform.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.TeacherOtherActivity;
import com.calbelio.health.healthplatform.adapter.ActuariesFourAdapter;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ReferralBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;
import com.calbelio.health.healthplatform.tools.SystemData;

import java.util.HashMap;
import java.util.Map;

public class ActuariesFourFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static ActuariesFourFragment instance = null;

    /**
     * 静态工厂方法
     */
    public static ActuariesFourFragment getInstance() {
        // One shared object per process. ActuariesFragment puts this same instance in its pager,
        // so fields such as bean carry over each time the parent builds its pages.
        if (instance == null) {
            synchronized (ActuariesFourFragment.class) {
                if (instance == null) {
                    instance = new ActuariesFourFragment();
                }
            }
        }
        return instance;
    }

    private ListView lv;
    private ReferralBean bean;
    private ActuariesFourAdapter adapter;


    @Override
    public int setRootViewId() {
        return R.layout.fragment_actuaries_four;
    }

    @Override
    protected void initView(View rootView) {
        lv = (ListView) rootView.findViewById(R.id.lv);
        adapter = new ActuariesFourAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onClick(View v) {

    }


    public void getData() {
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_REFERRAL_LIST_NEW_URL;
        Map<String, String> maps = new HashMap<>();
        try {
            // With no logged-in user this chain throws and is caught, so the request still goes
            // out, just without a userId parameter.
            maps.put("userId", BaseApplication.userBean.getUserInfo().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        maps.put("appVersion", SystemData.getVersionCode(getActivity()));
        maps.put("mobileType", "android");
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                // Replaced only on a successful reply, and onItemClick reads rows from this field, so
                // taps map to the latest list the adapter received.
                ReferralBean result = gson.fromJson(jsonString, ReferralBean.class);
                // Any non-zero code keeps the previous bean and list on screen and only toasts the
                // server's message.
                if (result.getCode() == 0) {
                    bean = result;
                    adapter.onRefresh(bean.getReferralList());
                } else {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                }

            @Override
            public void onFailure(String response) {

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigation happens only when goLogin returns true. The tapped position indexes the
        // stored bean's list: a row with url u and id 15, for user 7, yields
        // u?userId=7&articleId=15&type=referral.
        if(goLogin()){
            Intent intent = new Intent(getActivity(), TeacherOtherActivity.class);
            // Flag 2 is sent for referral rows, while ActuariesOneFragment sends 1 for its show
            // rows. The id extra repeats the article id as a string.
            intent.putExtra("flag", 2);
            intent.putExtra("title", "");
            intent.putExtra("url", bean.getReferralList().get(position).getUrl() + "?userId=" + BaseApplication.userBean.getUserInfo().getUserId() + "&articleId=" + bean.getReferralList().get(position).getId() + "&type=referral");
            intent.putExtra("id", String.valueOf(bean.getReferralList().get(position).getId()));
            startActivity(intent);
        }

    }
}
