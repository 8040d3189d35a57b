/*
 * Shows the items of a GxPlicyDescBean as rows of name and amount; tapping a name opens a dialog
 * with that item's name and description. The item list is read from the bean in the constructor
 * and again in onRefresh, which then redraws.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.GxPolicyDescActivity;
import com.calbelio.health.healthplatform.bean.GxPlicyDescBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.List;

public class GxPolicyDescAdapter extends BaseAdapter{
    private Context context;
    private List<GxPlicyDescBean.GpListBean> list;
    private LayoutInflater inflater;
    private GxPlicyDescBean bean;

    private GxPolicyDescActivity activity;


    /**
     * Any exception while reading the item list, including from a null bean, leaves list null,
     * which getCount reports as zero rows.
     */
    public GxPolicyDescAdapter(Context mContext, GxPlicyDescBean bean,GxPolicyDescActivity activity){
        context = mContext;
        this.bean = bean;
        try{
            list = bean.getGpList();
        } catch (Exception e){
            e.printStackTrace();
            list = null;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Same fallback as the constructor: a failing or null bean empties the list before the redraw.
     */
    public void onRefresh(GxPlicyDescBean bean){
        this.bean = bean;
        try{
            list = bean.getGpList();
        } catch (Exception e){
            e.printStackTrace();
            list = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gx_policy_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_personal_insure_name = convertView.findViewById(R.id.tv_personal_insure_name);
            holder.tv_personal_insure_value = convertView.findViewById(R.id.tv_personal_insure_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Concatenating with "" turns the amount into text whatever its type.
        holder.tv_personal_insure_value.setText(list.get(position).getMoney()+"");
        holder.tv_personal_insure_name.setText(list.get(position).getName());

        // Set on each bind so a recycled row opens the dialog for its current position.
        holder.tv_personal_insure_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog only shows the text; both button callbacks do nothing.
                new DialogTools(context,list.get(position).getName(),list.get(position).getDescription()) {
                    @Override
                    public void dialoConfirm() {

                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tv_personal_insure_name,tv_personal_insure_value;
    }

}
