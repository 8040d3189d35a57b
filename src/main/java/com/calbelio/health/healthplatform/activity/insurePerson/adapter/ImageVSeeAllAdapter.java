/*
 * Product list over InsListBean entries, showing a picture, name, tags, price and price suffix per
 * row in the shared see-all row layout. onRefresh accepts a list of any InsListBean subtype and
 * copies it. getView binds from that copy and reuses row views through a ViewHolder stored in each
 * view's tag.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.InsListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表：图片、名称、标签、价格
 */
public class ImageVSeeAllAdapter extends BaseAdapter {
    private List<InsListBean> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public ImageVSeeAllAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<? extends InsListBean> list) {
        // The copy lets a list of a subtype be held as List<InsListBean>. It also means later
        // changes to the caller's list do not reach this adapter until onRefresh is called again.
        // Null gives an empty list.
        this.list = list == null ? new ArrayList<InsListBean>() : new ArrayList<InsListBean>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Child views are found once per inflated row and cached; recycled rows skip the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_image_v_see_all, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_label = (TextView) view.findViewById(R.id.tv_label);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_unit = (TextView) view.findViewById(R.id.tv_unit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final InsListBean item = list.get(position);
        ImageLoaderTool.load(context, holder.iv, item.getSmallPath());
        holder.tv_title.setText(item.getName());
        holder.tv_label.setText(item.getTags());
        holder.tv_money.setText(item.getPrice());
        holder.tv_unit.setText(item.getPriceSuffix());
        return view;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv_title;
        TextView tv_label;
        TextView tv_money;
        TextView tv_unit;
    }
}
