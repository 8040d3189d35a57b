/*
 * Binds evaluation items into rows showing name, description and an action label chosen by state.
 * Rows are reused through a ViewHolder stored as the view's tag. The list starts empty, and
 * onRefresh replaces it, mapping null to an empty list, so getCount can call size without a null
 * check.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.EvaluateListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 测评项目列表：名称、说明、是否已测评
 */
public class BxEditerInitListAdapter extends BaseAdapter {
    private List<EvaluateListBean.EvaluateItemsBean> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public BxEditerInitListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<EvaluateListBean.EvaluateItemsBean> list) {
        this.list = list == null ? new ArrayList<EvaluateListBean.EvaluateItemsBean>() : list;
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
        // A new row is inflated and its three labels looked up once; reused rows get them from the
        // tag instead.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_bx_editer_init_list, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final EvaluateListBean.EvaluateItemsBean item = list.get(position);
        holder.tv_name.setText(item.getName());
        holder.tv_text.setText(item.getText());
        // Only a state of exactly "1" shows "查看方案"; any other value, including null, shows "开始测评".
        holder.tv_state.setText("1".equals(item.getState()) ? "查看方案" : "开始测评");
        return view;
    }

    /**
     * Holds the three labels of one row so that getView does not repeat findViewById on reused
     * rows.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_text;
        TextView tv_state;
    }
}
