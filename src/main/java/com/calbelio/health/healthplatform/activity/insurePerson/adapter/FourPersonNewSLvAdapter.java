/*
 * Shows at most three question-and-answer entries from the list set through onRefresh. Each row
 * gives the asker's name with the creation date, the question, the answerer's name and the answer.
 * Tapping any row opens ChartServiceListActivity for a logged-in user, or LoginActivity when
 * BaseApplication.userBean is null.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.ChartServiceListActivity;
import com.calbelio.health.healthplatform.activity.LoginActivity;
import com.calbelio.health.healthplatform.app.BaseApplication;
import com.calbelio.health.healthplatform.bean.FourPersonNewBean;

import java.util.List;

public class FourPersonNewSLvAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<FourPersonNewBean.AskAndAnswerListBean> bean;

    public FourPersonNewSLvAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<FourPersonNewBean.AskAndAnswerListBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the row count at three: null gives 0, two entries give 2, and ten entries give 3. A
        // list size is never negative, so the >= 0 branch always passes.
        return bean == null ? 0 : bean.size() >= 0 ? bean.size() <= 3 ? bean.size() : 3 : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_four_person_new_slv, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_kiss = (TextView) convertView.findViewById(R.id.tv_kiss);
            holder.tv_return_name = (TextView) convertView.findViewById(R.id.tv_return_name);
            holder.tv_return = (TextView) convertView.findViewById(R.id.tv_return);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Keeps only the text before the first space in createTime, so a date followed by a space
        // and a time shows just the date. Three spaces separate it from the name, and a null
        // createTime throws.
        holder.tv_name.setText(bean.get(position).getAskName() + "   " + bean.get(position).getCreateTime().split(" ")[0]);
        holder.tv_kiss.setText(bean.get(position).getAskContent());
        holder.tv_return_name.setText(bean.get(position).getAnswerName());
        holder.tv_return.setText(bean.get(position).getAnswerContent());
        // A fresh listener is set each time the row is bound. It ignores the position, so every
        // row leads to the same pair of screens.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at tap time, not when the row was bound.
                if (BaseApplication.userBean == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    context.startActivity(new Intent(context, ChartServiceListActivity.class));
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name, tv_kiss, tv_return_name, tv_return;
    }
}
