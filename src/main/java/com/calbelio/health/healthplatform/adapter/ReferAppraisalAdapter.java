/*
 * Lists advisers with name, introduction and a circular photo that ImageLoaderTool loads from the
 * adviser's image URL. The adapter is built with no list and shows nothing until onRefresh
 * supplies one, because getCount returns 0 while the list is null.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.HealthAdviserBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.List;

/**
 * Advisers: photo, name and introduction per row.
 */
public class ReferAppraisalAdapter extends BaseAdapter {

    /**
     * Kept for ImageLoaderTool.circleLoad, which takes a context on every bind.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<HealthAdviserBean.AdviserListBean> list;

    public ReferAppraisalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The first call makes rows appear; later calls replace the list and trigger a redraw.
     */
    public void onRefresh(List<HealthAdviserBean.AdviserListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_refer_appraisal, parent, false);
        }
        // Every field of a recycled row, the image load included, is set again here, so a reused
        // row does not keep an earlier adviser's text.
        HealthAdviserBean.AdviserListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_adv_name)).setText(item.getAdvName());
        ((TextView) convertView.findViewById(R.id.tv_adv_introduction)).setText(item.getAdvIntoduction());
        ImageLoaderTool.circleLoad(context, (ImageView) convertView.findViewById(R.id.iv_adv), item.getAdvImgUrl());
        return convertView;
    }
}
