/*
 * Shows the GpList entries of a TeamPlicyDescBean as name and amount rows. Tapping a name builds a
 * DialogTools with the entry's name and description. The bean is held whole, but only its GpList
 * is read: the constructor and onRefresh extract it the same way, and getView reads from that
 * extracted list. Rows are recycled through a ViewHolder stored as the view tag.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.bulkBuy.activity.BulkBuyInsuranceDescAcitivy;
import com.calbelio.health.healthplatform.bean.TeamPlicyDescBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.List;

public class BulkBuyPolicyDescAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private TeamPlicyDescBean bean;
    private List<TeamPlicyDescBean.GpListBean> list;
    private BulkBuyInsuranceDescAcitivy activity;

    public BulkBuyPolicyDescAdapter(Context mContext, TeamPlicyDescBean bean, BulkBuyInsuranceDescAcitivy activity) {
        this.context = mContext;
        this.bean = bean;
        // Any exception while reading the list, such as one from a null bean, leaves list null,
        // which getCount turns into zero rows instead of a crash.
        try {
            list = bean.getGpList();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the bean and re-extracts its list with the same fallback as the constructor, then
     * asks the view to rebind.
     */
    public void onRefresh(TeamPlicyDescBean bean) {
        this.bean = bean;
        try {
            list = bean.getGpList();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        this.notifyDataSetChanged();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_gx_policy_desc, parent, false);
            holder = new ViewHolder();
            holder.tv_personal_insure_name = (TextView) convertView.findViewById(R.id.tv_personal_insure_name);
            holder.tv_personal_insure_value = (TextView) convertView.findViewById(R.id.tv_personal_insure_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Appending an empty string turns the money value into text whatever its type, so a null
        // object would show as the word null.
        holder.tv_personal_insure_value.setText(list.get(position).getMoney() + "");
        holder.tv_personal_insure_name.setText(list.get(position).getName());
        holder.tv_personal_insure_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The anonymous subclass has to implement both callbacks; both are empty here, so
                // confirming or cancelling triggers nothing beyond what DialogTools does itself.
                new DialogTools(context, list.get(position).getName(), list.get(position).getDescription()) {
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
        TextView tv_personal_insure_name;
        TextView tv_personal_insure_value;
    }
}
