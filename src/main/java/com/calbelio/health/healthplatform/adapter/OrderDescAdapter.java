/*
 * Lists the insurance items of an order, one row per entry, with the type name underlined and
 * clickable and the quota shown with its unit on a second line. Tapping a name opens a DialogTools
 * that shows the type name and its explanation, and both of its buttons do nothing. onRefresh
 * replaces the list and redraws.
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
import com.calbelio.health.healthplatform.bean.OrderDetailBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.List;

public class OrderDescAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null, since getCount, getItem and getView use it without a check.
     */
    private List<OrderDetailBean.OrderDetailEntity.InsuranceListEntity> insuranceList;

    public OrderDescAdapter(Context mContext, List<OrderDetailBean.OrderDetailEntity.InsuranceListEntity> insuranceList) {
        context = mContext;
        this.insuranceList = insuranceList;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<OrderDetailBean.OrderDetailEntity.InsuranceListEntity> insuranceList) {
        this.insuranceList = insuranceList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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

        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_order_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_order_name = (TextView) view.findViewById(R.id.tv_order_name);
            holder.tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_order_name.setText(insuranceList.get(position).getTypeName());
        // The quota is cast to int before the text is built, so any fraction is dropped: a quota
        // of 1500.5 with unit U shows "1500" and then U on the next line.
        holder.tv_order_money.setText((int) insuranceList.get(position).getQuota() + "\n" + insuranceList.get(position).getUnit());
        // setFlags replaces the paint's flags with the underline flag alone rather than adding it
        // to the flags already set.
        holder.tv_order_name.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tv_order_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is built only to show itself; its title and message come from the
                // entry at the captured position.
                new DialogTools(context, insuranceList.get(position).getTypeName(), insuranceList.get(position).getTypeExplain()) {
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
