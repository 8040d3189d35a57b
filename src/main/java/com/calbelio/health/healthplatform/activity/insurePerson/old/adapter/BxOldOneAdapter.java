/*
 * Shows a list of selectable labels, each a CheckBox and a name whose text turns orange when
 * checked and grey when not. Which labels start checked comes from customLabel, a comma-separated
 * list of ids set by the two-argument onRefresh; the one-argument form swaps the list but keeps
 * the previous selection. Taps on a row toggle only the on-screen CheckBox, so the adapter keeps
 * no record of what the user picked, and any later bind of that row resets it from customLabel.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.EvaluateStartOldManOrChildBean;

import java.util.List;

public class BxOldOneAdapter extends BaseAdapter {
    private Context context;
    private List<EvaluateStartOldManOrChildBean.LabelsBean> bean;
    private LayoutInflater inflater;
    /**
     * The checked label ids, comma-separated as onRefresh passes them; starts empty.
     */
    private String customLabel="";

    public BxOldOneAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Leaves customLabel unchanged, so labels whose ids were passed earlier stay checked after the
     * list is replaced.
     */
    public void onRefresh(List<EvaluateStartOldManOrChildBean.LabelsBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }
    public void onRefresh(List<EvaluateStartOldManOrChildBean.LabelsBean> bean,String customLabel) {
        this.customLabel=customLabel;
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
    }

    @Override
    public String getItem(int i) {
        // Always null; entries are not exposed through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bx_old_one, viewGroup, false);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.cb_bg = (CheckBox) convertView.findViewById(R.id.cb_bg);
            holder.layout_div = (LinearLayout) convertView.findViewById(R.id.layout_div);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The id must appear as a whole token, so id 1 does not match a customLabel holding 12 or 21.
        if(("," + customLabel + ",").contains("," + bean.get(i).getId() + ",")){
            // On a recycled row this setChecked can fire the listener attached in an earlier bind;
            // that listener refers to this same holder, so it only repeats the colour change.
            holder.cb_bg.setChecked(true);
            holder.text.setTextColor(context.getResources().getColor(R.color.orange));
        }else {
            holder.cb_bg.setChecked(false);
            holder.text.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
        }


        holder.text.setText(bean.get(i).getName());

        // A final copy lets the listeners below use the holder; both listeners are set again on
        // every bind, replacing those of the row's previous entry.
        final ViewHolder finalHolder = holder;
        holder.layout_div.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the CheckBox and sets the colour at once; setChecked also triggers
                // the change listener below, which sets the same colour again.
                if (finalHolder.cb_bg.isChecked()) {
                    finalHolder.cb_bg.setChecked(false);
                    finalHolder.text.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
                } else {
                    finalHolder.cb_bg.setChecked(true);
                    finalHolder.text.setTextColor(context.getResources().getColor(R.color.orange));
                }

            }

        });

        holder.cb_bg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Keeps the text colour in step when the CheckBox itself is tapped, not only the
                // surrounding row.
                if (finalHolder.cb_bg.isChecked()) {
                    finalHolder.text.setTextColor(context.getResources().getColor(R.color.orange));
                } else {
                    finalHolder.text.setTextColor(context.getResources().getColor(R.color.color_c3c3c3));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView text;
        CheckBox cb_bg;
        LinearLayout layout_div;

    }

}
