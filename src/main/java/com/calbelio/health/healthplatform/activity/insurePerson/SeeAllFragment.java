/*
 * Lists the insurance of a single type, passed in as the "tag" argument. initView reads that tag,
 * attaches an ImageVSeeAllAdapter and requests the filtered list at once. A successful response
 * refreshes the adapter, and tapping an item opens the detail screen for that entry.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.ImageVSeeAllAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.InsListBean;
import com.calbelio.health.healthplatform.bean.SeeAllByTypeBean;
import com.calbelio.health.healthplatform.net.HttpUtil;
import com.calbelio.health.healthplatform.net.RequestListenter;
import com.calbelio.health.healthplatform.net.UrlConstants;

import java.util.HashMap;
import java.util.Map;

public class SeeAllFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView all_lv;
    private ImageVSeeAllAdapter ivAdapter;
    private SeeAllByTypeBean seeTypeBean;
    private String tag = "";
    private static SeeAllFragment instance;


    @SuppressWarnings("unused")
    public static SeeAllFragment newInstance(String tagValue) {
        SeeAllFragment f = new SeeAllFragment();
        Bundle args = new Bundle();
        args.putString("tag", tagValue);
        f.setArguments(args);
        return f;
    }

    public String getShownIndex() {
        return getArguments().getString("tag");
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_see_all;
    }

    @Override
    protected void initView(View rootView) {

        tag = getShownIndex();

        all_lv = (ListView) rootView.findViewById(R.id.all_lv);
        ivAdapter = new ImageVSeeAllAdapter(getActivity());
        all_lv.setAdapter(ivAdapter);
        all_lv.setOnItemClickListener(this);

        // Loading starts as soon as the view is built. The list stays empty until the response
        // arrives.
        SelectTagData(tag);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 筛选保险，按类型
     *
     * @param id 选择的标签code
     */
    public void SelectTagData(String id) {
        showH5Loding();
        String url = UrlConstants.SERVER_IP1 + UrlConstants.GET_ALL_INSURANCE_BY_TYPE_URL;
        Map<String, String> maps = new HashMap<>();
        maps.put("type", id);
        HttpUtil.requestGet(url, maps, new RequestListenter() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(String jsonString) {
                Gson gson = new Gson();
                // Replaced on every parsed response whatever its code. The adapter is refreshed
                // only on code 0.
                seeTypeBean = gson.fromJson(jsonString, SeeAllByTypeBean.class);
                int code = seeTypeBean.getCode();

                if (code == 0) {
                    all_lv.setVisibility(View.VISIBLE);
                    ivAdapter.onRefresh(seeTypeBean.getInsList());
                }
                closeH5Loding();
            }

            @Override
            public void onFailure(String response) {
                closeH5Loding();
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PersonBxDescActivity.class);
        // position indexes seeTypeBean's insList, the list last handed to the adapter. The id is
        // passed as a string.
        intent.putExtra("id", "" + seeTypeBean.getInsList().get(position).getId());
        startActivity(intent);
    }
}
