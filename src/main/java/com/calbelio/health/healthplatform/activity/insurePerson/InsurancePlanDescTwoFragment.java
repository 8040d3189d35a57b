/*
 * Shows the big-brand insurance entries for the plan item that the host InsurancePlanDescActivity
 * has selected, reading them from that activity's bean at the index in its position field.
 * initView binds the list to its adapter and loads those entries into it. Tapping a row opens
 * PersonBxDescActivity with that entry's insId as the "id" extra. Tapping the tv view opens a
 * dialog with the fixed title and the host's fbList.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.InsurancePlanDescTwoAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;
import com.calbelio.health.healthplatform.tools.BigBrandDialogTools;

import java.util.List;

public class InsurancePlanDescTwoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private InsurancePlanDescActivity activity;
    private ListView lv;
    private InsurancePlanDescTwoAdapter adapter;
    private BigBrandDialogTools brieDialog;
    private List<ShowEvaluateNewBean.InfoBean.EcListBean.BigBrandInsListBean> beans;

    /**
     * Hands back a new fragment for each caller, so no activity or view state is carried over
     * between activity instances.
     */
    public static InsurancePlanDescTwoFragment getInstance() {
        return new InsurancePlanDescTwoFragment();
    }

    String title = "我们根据市场占有率、品牌知名度、口碑精选了以下大品牌：";

    @Override
    public int setRootViewId() {
        return R.layout.fragment_insurance_plan_desc_two;
    }

    @Override
    protected void initView(View rootView) {
        // The cast requires the fragment to be attached to an InsurancePlanDescActivity; any other
        // host throws ClassCastException here.
        activity = (InsurancePlanDescActivity) getActivity();
        brieDialog = new BigBrandDialogTools(getActivity());
        // Passing this compiles only because BaseFragment supplies View.OnClickListener; clicks
        // arrive in onClick below.
        rootView.findViewById(R.id.tv).setOnClickListener(this);
        lv = (ListView) rootView.findViewById(R.id.list);
        adapter = new InsurancePlanDescTwoAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // Read once when the view is built, so a later change to the host's position shows only
        // after the view is recreated.
        beans = activity.bean.getInfo().getEcList().get(activity.position).getBigBrandInsList();
        adapter.onRefresh(beans);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv:
                brieDialog.showHeadDialog(title, activity.bean.getInfo().getFbList());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (beans == null) {
            Toast.makeText(getActivity(), "后台没开 ", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), PersonBxDescActivity.class);
            // Concatenation makes the extra a String, whatever type getInsId returns.
            intent.putExtra("id", beans.get(position).getInsId() + "");
            startActivity(intent);
        }
    }
}
