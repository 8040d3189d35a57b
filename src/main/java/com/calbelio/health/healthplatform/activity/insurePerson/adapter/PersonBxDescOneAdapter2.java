/*
 * Plain text list in which each string becomes one row's text. The list can be given at
 * construction or replaced later through onRefresh, which redraws the view.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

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
 * 文字列表（产品特色）
 */
public class PersonBxDescOneAdapter2 extends BaseAdapter {
    /**
     * Starts empty and never becomes null, because both the constructor and onRefresh keep an
     * empty list when given null.
     */
    private List<String> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public PersonBxDescOneAdapter2(Context context, List<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            // The caller's list is kept as is, not copied.
            this.list = list;
        }
    }

    public void onRefresh(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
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
        if (view == null) {
            // The text view is found once per new row and cached in the tag; recycled rows reuse
            // it.
            view = inflater.inflate(R.layout.adapter_person_bx_desc_one2, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final String item = list.get(position);
        holder.tv_name.setText(item);
        return view;
    }

    static class ViewHolder {
        TextView tv_name;
    }
}
