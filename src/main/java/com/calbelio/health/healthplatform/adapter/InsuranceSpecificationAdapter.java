/*
 * Lists insurers' hotlines, one row per entry with the company name and phone number. The list is
 * null until onRefresh supplies one, and getCount reports 0 until then.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.ShowInsuComTelBean;

import java.util.List;

/**
 * Insurers' hotlines: company name and phone number per row.
 */
public class InsuranceSpecificationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ShowInsuComTelBean.TelListBean> telList;

    public InsuranceSpecificationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<ShowInsuComTelBean.TelListBean> telList) {
        // Stores the given list as is; passing null empties the view again through getCount.
        this.telList = telList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return telList == null ? 0 : telList.size();
    }

    @Override
    public Object getItem(int position) {
        return telList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No ViewHolder here: both text views are looked up on every bind, and recycled rows are
        // simply rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_insurance_specification, parent, false);
        }
        ShowInsuComTelBean.TelListBean item = telList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_company_name)).setText(item.getCompanyName());
        ((TextView) convertView.findViewById(R.id.tv_telephone)).setText(item.getTelephone());
        return convertView;
    }
}
