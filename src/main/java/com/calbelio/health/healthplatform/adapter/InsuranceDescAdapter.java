/*
 * Lists insurance items from a PolicyDetailEntity list, each row showing the type name and its
 * quota above its unit. Tapping a name builds a DialogTools with that item's type name and
 * explanation, and its confirm and cancel callbacks do nothing. onRefresh replaces the backing
 * list and triggers a redraw. The list passed in is read on every getCount, getItem and getView
 * call.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.PolicyDetailBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.List;

public class InsuranceDescAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<PolicyDetailBean.PolicyDetailEntity.InsuranceListEntity>insuranceList;

    public InsuranceDescAdapter(Context mContext,List<PolicyDetailBean.PolicyDetailEntity.InsuranceListEntity> insuranceList) {
        context = mContext;
        this.insuranceList=insuranceList;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<PolicyDetailBean.PolicyDetailEntity.InsuranceListEntity> insuranceList){
        this.insuranceList=insuranceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor or to onRefresh must
        // be non-null.
        return insuranceList.size();
    }

    @Override
    public Object getItem(int position) {
        return insuranceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_insurance_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
            holder.tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_order_name.setText(insuranceList.get(position).getTypeName());
        // Quota and unit are joined with a newline, so the money view shows the quota on one line
        // and the unit on the next.
        holder.tv_order_money.setText(insuranceList.get(position).getQuota()+"\n"+insuranceList.get(position).getUnit());
        // index fixes this bind's position for the listener. A new listener is set on every bind,
        // so a recycled view opens the dialog for the row it now shows.
        final int index=position;
        holder.tv_order_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at click time, so the dialog uses whatever list onRefresh
                // has installed by then.
                new DialogTools(context,insuranceList.get(index).getTypeName(),insuranceList.get(index).getTypeExplain()){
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
        TextView tv_order_name;
        TextView tv_order_money;
    }
}
