/*
 * Shows the names of the health services in an order, one text row per entry of the list passed to
 * onRefresh; before that call, or after onRefresh(null), there are no rows.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.FindHealthOrderByIdBean;

import java.util.List;

public class HealthOrderDescAdapter extends BaseAdapter {
    private Context context;
    private List<FindHealthOrderByIdBean.HealthServiceListBean> healthServiceList;
    private LayoutInflater inflater;

    public HealthOrderDescAdapter(Context mContext){
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference and the view is redrawn at once.
     */
    public void onRefresh(List<FindHealthOrderByIdBean.HealthServiceListBean> healthServiceList){
        this.healthServiceList = healthServiceList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return healthServiceList == null ? 0 : healthServiceList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the service entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_health_order_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with "" means a null name is shown as the text null.
        holder.tv_order_name.setText(""+healthServiceList.get(position).getName());
        return convertView;
    }

     static class ViewHolder {
        TextView tv_order_name;
    }
}
