/*
 * Question-and-answer list. Each row shows the asker with the date part of the creation time, then
 * the question, the answerer and the answer. onRefresh replaces the list and redraws. Rows are
 * recycled, with their four text views cached in a ViewHolder.
 */
package com.calbelio.health.healthplatform.activity.searchBx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 保险师咨询问答（全部）
 */
public class SeeAllServerAdapter extends BaseAdapter {
    private List<FourPersonNewBean.AskAndAnswerListBean> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public SeeAllServerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<FourPersonNewBean.AskAndAnswerListBean> list) {
        // The given list is kept as is; null becomes an empty list, so the row count is 0.
        this.list = list == null ? new ArrayList<FourPersonNewBean.AskAndAnswerListBean>() : list;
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
            view = inflater.inflate(R.layout.adapter_four_person_new_slv, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_kiss = (TextView) view.findViewById(R.id.tv_kiss);
            holder.tv_return_name = (TextView) view.findViewById(R.id.tv_return_name);
            holder.tv_return = (TextView) view.findViewById(R.id.tv_return);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final FourPersonNewBean.AskAndAnswerListBean item = list.get(position);
        // Only the text before the first space of the creation time is shown: a value "X Y" shows
        // "X", and a value with no space is shown whole. Three spaces separate it from the asker's
        // name.
        holder.tv_name.setText(item.getAskName() + "   " + item.getCreateTime().split(" ")[0]);
        holder.tv_kiss.setText(item.getAskContent());
        holder.tv_return_name.setText(item.getAnswerName());
        holder.tv_return.setText(item.getAnswerContent());
        return view;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_kiss;
        TextView tv_return_name;
        TextView tv_return;
    }
}
