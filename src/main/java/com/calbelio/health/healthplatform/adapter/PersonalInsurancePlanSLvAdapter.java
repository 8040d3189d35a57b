/*
 * Shows the rows of the personal insurance plan table from a list of GpListBean, each row with an
 * underlined, clickable name and its money value. Tapping a name opens a DialogTools with that
 * entry's name and description, and both dialog callbacks are empty. onRefresh swaps the list and
 * redraws. The activity reference is stored but not read by this code.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.PersonalInsurancesendActivity;
import com.calbelio.health.healthplatform.bean.GpListBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 个人投保 表格里面的adapter
 */
public class PersonalInsurancePlanSLvAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list is replaced by whatever the constructor receives, which may be null; getCount
     * then reports zero rows.
     */
    private List<GpListBean> list = new ArrayList<>();
    private PersonalInsurancesendActivity activity;

    public PersonalInsurancePlanSLvAdapter(Context mContext, List<GpListBean> list, PersonalInsurancesendActivity activity) {
        context = mContext;
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<GpListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null, so row data is reached only through list and position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_personal_insurance_slv, parent, false);
            holder = new ViewHolder();
            holder.tv_personal_insure_name = (TextView) view.findViewById(R.id.tv_personal_insure_name);
            holder.tv_personal_insure_value = (TextView) view.findViewById(R.id.tv_personal_insure_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Appending "" turns the money value into its string form before setText.
        holder.tv_personal_insure_value.setText(list.get(position).getMoney() + "");
        holder.tv_personal_insure_name.setText(list.get(position).getName());

        // setFlags replaces the paint's flags with the underline flag alone.
        holder.tv_personal_insure_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tv_personal_insure_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The captured position selects which entry's name and description the dialog
                // shows.
                new DialogTools(context, list.get(position).getName(), list.get(position).getDescription()) {
                    @Override
                    public void dialoConfirm() {
                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView tv_personal_insure_name;
        TextView tv_personal_insure_value;
    }
}
