/*
 * Shows a grid of checkable labels and keeps each label's checked state on the label entity
 * itself. onRefresh sets every label's state from a comma-separated string of codes. Each checkbox
 * writes the user's changes straight back to its entity, so the caller that passed the list can
 * read the selection from it afterwards.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.LabelsBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 测评第四步：可多选的标签
 */
public class BxExFourGvAdapter extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy, so check changes are visible to the caller; it
     * stays the empty list when null is passed.
     */
    private List<LabelsBean.LabelsEntity> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public BxExFourGvAdapter(Context context, List<LabelsBean.LabelsEntity> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            this.list = list;
        }
    }

    /** 勾选 customLabel（逗号分隔的 code）中的标签 */
    public void onRefresh(String customLabel) {
        // The split does no trimming. "a,b" checks the labels coded "a" and "b" and unchecks all
        // others, while "a, b" looks for " b" instead of "b". A null argument is handled as an
        // empty string.
        List<String> codes = java.util.Arrays.asList((customLabel == null ? "" : customLabel).split(","));
        for (LabelsBean.LabelsEntity label : list) {
            label.setCk(codes.contains(label.getCode()));
        }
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
            view = inflater.inflate(R.layout.adapter_bx_ex_four_gv, parent, false);
            holder = new ViewHolder();
            holder.cb = (CheckBox) view.findViewById(R.id.cb);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LabelsBean.LabelsEntity item = list.get(position);
        // Detach the old listener first. On a recycled view it still points at the previous row's
        // entity, and setChecked below would otherwise write this row's state into that entity.
        holder.cb.setOnCheckedChangeListener(null);
        holder.cb.setText(item.getName());
        // A null ck counts as unchecked.
        holder.cb.setChecked(Boolean.TRUE.equals(item.getCk()));
        holder.cb.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {
                item.setCk(isChecked);
            }
        });
        return view;
    }

    static class ViewHolder {
        CheckBox cb;
    }
}
