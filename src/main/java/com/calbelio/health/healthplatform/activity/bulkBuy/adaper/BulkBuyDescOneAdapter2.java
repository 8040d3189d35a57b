/*
 * Shows a list of rule strings as numbered rows. The list reference is kept as given, not copied,
 * and onRefresh replaces it as a whole before asking the view to redraw.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼单规则：每行一条（rule 按 "@@" 分开）
 */
public class BulkBuyDescOneAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * then reports no rows, so getView is never asked for one.
     */
    private List<String> list = new ArrayList<>();

    public BulkBuyDescOneAdapter2(Context context, List<String> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void onRefresh(List<String> mlist) {
        list = mlist;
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
            convertView = inflater.inflate(R.layout.adapter_bulk_buy_rule, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_rule)).setText((position + 1) + ". " + list.get(position));
        return convertView;
    }
}
