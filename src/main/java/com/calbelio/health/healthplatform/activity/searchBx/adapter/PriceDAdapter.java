/*
 * Shows a list of insurance entries. Each row gives an order number, a name, a price with a 万
 * suffix and a price suffix text. The caller hands a list to onRefresh, which stores it and asks
 * the list view to redraw. getCount and getView then read that same list, and rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.calbelio.health.healthplatform.activity.searchBx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.ShowSearchAndContrastBean;

import java.util.List;

public class PriceDAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows to show. It stays null until onRefresh is called, and while it is null getCount reports
     * zero rows.
     */
    private List<ShowSearchAndContrastBean.InfoBean.Ins2ListBean> bean;

    public PriceDAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据
     *
     * @param bean
     */
    public void onRefresh(List<ShowSearchAndContrastBean.InfoBean.Ins2ListBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
    }

    @Override
    public String getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A fresh row is inflated and its four text views are looked up once. A recycled row
        // reuses the holder stored in its tag, so findViewById is skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_price_d, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.tv_no = convertView.findViewById(R.id.tv_no);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_baoe = convertView.findViewById(R.id.tv_baoe);
            holder.tv_baofei = convertView.findViewById(R.id.tv_baofei);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the order value into text before it is shown.
        holder.tv_no.setText("" + bean.get(position).getOrder());
        holder.tv_name.setText(bean.get(position).getName());
        holder.tv_baoe.setText(bean.get(position).getPrice() + "万");
        holder.tv_baofei.setText(bean.get(position).getPriceSuffix());

        return convertView;
    }

    static class ViewHolder {
        TextView tv_no;
        TextView tv_name;
        TextView tv_baoe;
        TextView tv_baofei;
    }

}
