/*
 * Binds a list of messages to list rows that show title, content and creation date, and reuses row
 * views through a ViewHolder kept in each row's tag. The list is held by reference and replaced
 * whole by onRefresh, which then tells the attached list view to redraw. getCount reads the list
 * on every call, so a null list shows no rows.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.MessageBean;

import java.util.List;

/**
 * Rows of the message center: title, content and time. getItem gives the message id.
 */
public class MsgCenterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so the rows change only when notifyDataSetChanged runs, for
     * example through onRefresh.
     */
    private List<MessageBean.MessagesBean> list;

    public MsgCenterAdapter(Context context, List<MessageBean.MessagesBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void onRefresh(List<MessageBean.MessagesBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        // Returns the message id rather than the bean. It expects a non-null list and a position
        // below getCount.
        return list.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when onRefresh swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its three
        // TextViews are cached in the tag so that later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_msg_center, parent, false);
            holder = new ViewHolder();
            holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.tv_msg_content = (TextView) convertView.findViewById(R.id.tv_msg_content);
            holder.tv_msg_time = (TextView) convertView.findViewById(R.id.tv_msg_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean.MessagesBean bean = list.get(position);
        holder.tv_msg_title.setText(bean.getTitle());
        holder.tv_msg_content.setText(bean.getContent());
        holder.tv_msg_time.setText(bean.getCreateDate());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_msg_title, tv_msg_content, tv_msg_time;
    }
}
