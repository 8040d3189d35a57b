/*
 * Shows one row per insurance plan in the list given to onRefresh: a name chosen from the plan's
 * type code, the insured amount, the premium and an optional note. The amount arrives as a number
 * in units of ten thousand yuan and is formatted by type, with medical plans of 10 or less
 * switching to plain yuan. Rows are recycled through ViewHolder tags, so every view's text and
 * visibility is set again on each bind.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.ShowEvaluateOldManOrChildBean;

import java.util.List;

public class BxOldListAdapter extends BaseAdapter {
    private Context context;
    private List<ShowEvaluateOldManOrChildBean.InfoBean.OacListBean> bean;
    private LayoutInflater inflater;

    public BxOldListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws; passing null empties the list.
     */
    public void onRefresh(List<ShowEvaluateOldManOrChildBean.InfoBean.OacListBean> bean) {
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
            convertView = inflater.inflate(R.layout.adapter_bx_old_list, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_baoe = (TextView) convertView.findViewById(R.id.tv_baoe);
            holder.tv_yusuan = (TextView) convertView.findViewById(R.id.tv_yusuan);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        double be = bean.get(i).getBaoe();
        // Whole amounts drop the decimal part: 5 gives 50000 % 10000 = 0 and shows 5万, while 2.5
        // gives 5000 and shows 2.5万. This text stays for the zj and yw types and is overwritten
        // below for every other type.
        if (((be * 10000) % 10000) == 0) {
            holder.tv_baoe.setText((int) be + "万");
        } else {
            holder.tv_baoe.setText(be + "万");
        }


        if (bean.get(i).getType().equals("zj")) {
            holder.tv_name.setText("重大疾病保险");
        } else if (bean.get(i).getType().equals("yw")) {
            holder.tv_name.setText("意外保险");
        } else {
            holder.tv_name.setText("医疗保险");
            // Medical amounts above 10 keep the 万 format; amounts of 10 or less become yuan, so
            // 0.5 shows 5000元 and 10 shows 100000元.
            if (be > 10) {
                if (((be * 10000) % 10000) == 0) {
                    holder.tv_baoe.setText((int) be + "万");
                } else {
                    holder.tv_baoe.setText(be + "万");
                }
            } else {
                holder.tv_baoe.setText((int) (be * 10000) + "元");
            }

        }

        holder.tv_yusuan.setText(bean.get(i).getBaof() + "元");
        String indexText = bean.get(i).getIndexText();
        // An empty note is hidden and a non-empty one is made visible again, because a recycled
        // row may still carry GONE from an earlier entry.
        if (!indexText.isEmpty()) {
            holder.tv_note.setText(indexText);
            holder.tv_note.setVisibility(View.VISIBLE);
        } else {
            holder.tv_note.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name, tv_baoe, tv_yusuan, tv_note;
    }
}
