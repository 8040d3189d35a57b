/*
 * Grid of insurance types: each cell shows an icon loaded from the item's image path, with the
 * item's name below it. onRefresh swaps in a new list and redraws. getView reuses cell views
 * through a ViewHolder kept in each view's tag.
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
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页险种宫格：图标、名称
 */
public class FourPersonNewGvAdapter extends BaseAdapter {
    private List<FourPersonNewBean.InsTypeListBean> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public FourPersonNewGvAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void onRefresh(int page, List<FourPersonNewBean.InsTypeListBean> list) {
        // Keeps the caller's list reference. Null becomes an empty list, so getCount returns 0
        // instead of failing.
        this.list = list == null ? new ArrayList<FourPersonNewBean.InsTypeListBean>() : list;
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
        // A cell is inflated only when there is no recycled view. Its child views are looked up
        // once and cached in the tag, which the else branch reads back.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_four_person_new_gv, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FourPersonNewBean.InsTypeListBean item = list.get(position);
        // The image is loaded on every bind, so a recycled cell shows the new item's picture
        // rather than the one it showed before.
        ImageLoaderTool.load(context, holder.iv, item.getImgPath());
        holder.tv_name.setText(item.getName());
        return view;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv_name;
    }
}
