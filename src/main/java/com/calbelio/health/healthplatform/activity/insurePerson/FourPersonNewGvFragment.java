/*
 * Shows one page of a paged grid of insurance types, with up to eight entries per page taken from
 * a shared list. The page index is stored in the fragment arguments, but the list itself lives
 * only in a field that newInstance sets. initView cuts the page's slice from the list and hands it
 * to the adapter. A tap maps the grid position back into the full list and opens SeeAllNewActivity
 * for that entry's type.
 */
package com.calbelio.health.healthplatform.activity.insurePerson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.insurePerson.adapter.FourPersonNewGvAdapter;
import com.calbelio.health.healthplatform.base.BaseFragment;
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FourPersonNewGvFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private FourPersonNewGvAdapter sim_adapter;
    private GridView gview;
    private int[] icon = {R.drawable.icon_108, R.drawable.icon_108, R.drawable.icon_108,
            R.drawable.icon_108, R.drawable.icon_108, R.drawable.icon_108};
    private String[] iconName = {"aaa", "bbb", "cccc", "dddd", "eeee", "ffff"};
    private List<Map<String, Object>> data_list;

    private List<FourPersonNewBean.InsTypeListBean> bean;
    /**
     * The list passed to the newInstance call that created this instance.
     */
    private List<FourPersonNewBean.InsTypeListBean> insTypeList;

    int page = 0;

    public static FourPersonNewGvFragment newInstance(int index, List<FourPersonNewBean.InsTypeListBean> insTypeList1) {
        FourPersonNewGvFragment f = new FourPersonNewGvFragment();
        // The list is kept by reference in a field, not in the Bundle, so only the index is
        // restored if the fragment is recreated from its arguments.
        f.insTypeList = insTypeList1;
        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }

    public int getShownIndex() {
        // A missing "index" key falls back to page 0.
        return getArguments().getInt("index", 0);
    }

    @Override
    public int setRootViewId() {
        return R.layout.fragment_four_person_new_gv;
    }

    @Override
    protected void initView(View rootView) {
        page = getShownIndex();
        gview = (GridView) rootView.findViewById(R.id.gview);
        sim_adapter = new FourPersonNewGvAdapter(getActivity());
        gview.setAdapter(sim_adapter);

        //数据
        int star = page * 8;
        // Page p covers list items p*8 through p*8+7, with the end clamped to the last item. For
        // example, page 1 of an 11-item list takes items 8 to 10. If the list is shorter than the
        // page start, the loop does not run and the page is empty.
        int end = page * 8 + 7;
        // A null list or any other failure is only printed, which leaves the grid empty and
        // without a click listener.
        try {
            if (end >= insTypeList.size()) {
                end = insTypeList.size() - 1;
            }
            bean = new ArrayList<FourPersonNewBean.InsTypeListBean>();
            for (int i = star; i <= end; i++) {
                bean.add(insTypeList.get(i));
            }


            sim_adapter.onRefresh(page, bean);
            gview.setOnItemClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), SeeAllNewActivity.class);
        intent.putExtra("onActivity", true);
        // The grid position is relative to the page, so it is offset by page*8; on page 1,
        // position 2 opens item 10.
        intent.putExtra("type", insTypeList.get(page*8+position).getType());
        startActivity(intent);
    }
}
