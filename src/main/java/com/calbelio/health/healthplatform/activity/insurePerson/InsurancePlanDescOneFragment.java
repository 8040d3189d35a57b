/*
 * Lists the brand products of the selected evaluation entry, taken from the host activity's public
 * bean and position, as the first page of InsurancePlanDescActivity. A tap opens
 * PersonBxDescActivity with that product's id as a string.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.InsurancePlanDescAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;

import java.util.List;

public class InsurancePlanDescOneFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView lv;
    private InsurancePlanDescAdapter adapter;
    private InsurancePlanDescActivity activity;
    private List<ShowEvaluateNewBean.InfoBean.EcListBean.BrandInsListBean> beans;

    /**
     * Returns a new fragment instance for each activity launch.
     */
    public static InsurancePlanDescOneFragment getInstance() {
        return new InsurancePlanDescOneFragment();
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_insurance_plan_desc_one;
    }

    @Override
    protected void initView(View rootView) {
        // The cast requires this fragment to be hosted by InsurancePlanDescActivity, and attaching
        // it anywhere else throws ClassCastException.
        activity = (InsurancePlanDescActivity) getActivity();
        lv = (ListView) rootView.findViewById(R.id.list);
        adapter = new InsurancePlanDescAdapter(getActivity());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // The list is read after the activity's initView has set bean and position, and this same
        // list backs both the adapter rows and the click lookup.
        beans = activity.bean.getInfo().getEcList().get(activity.position).getBrandInsList();

        adapter.onRefresh(beans);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a list only a toast appears. Otherwise the numeric id is turned into a String
        // with "" +, because the detail screen receives the id as a String extra, as it does from
        // EvaluationReportActivity.onActivity.
        if (beans == null) {
            Toast.makeText(getActivity(), "后台没开 ", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), PersonBxDescActivity.class);
            // The row position indexes beans directly, which relies on the list having no header
            // rows.
            intent.putExtra("id", "" + beans.get(position).getInsId());
            startActivity(intent);
        }
    }
}
