/*
 * Binds a list of GpListBean entries to two-text rows, name and money, for an AdapterView, and
 * opens a brief dialog with the entry's description when the name is tapped. onRefresh swaps in a
 * new list and asks the view to rebind. getView then reuses recycled rows through a ViewHolder tag
 * and reads each field from the current list at the given position. The dialog helper is created
 * once in the constructor and shared by all rows.
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.FindTeamInsuranceByIdBean;
import com.calbelio.health.healthplatform.tools.BriefDialogTools;

import java.util.ArrayList;
import java.util.List;

public class BulkBuyDescOneAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FindTeamInsuranceByIdBean.GpListBean> list = new ArrayList<>();
    private BriefDialogTools brieDialog;
    private Context context;

    public BulkBuyDescOneAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
        brieDialog = new BriefDialogTools(context);
    }


    /**
     * Keeps the caller's list reference rather than a copy; null is allowed and yields zero rows
     * through getCount.
     */
    public void onRefresh(List<FindTeamInsuranceByIdBean.GpListBean> mlist) {
        list = mlist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed: every position returns null, so callers must go through the list
        // passed to onRefresh.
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
            convertView = inflater.inflate(R.layout.adapter_person_bx_desc_one_slv, parent, false);
            holder = new ViewHolder();
            holder.tv_personal_insure_name = (TextView) convertView.findViewById(R.id.tv_personal_insure_name);
            holder.tv_personal_insure_value = (TextView) convertView.findViewById(R.id.tv_personal_insure_value);
            convertView.setTag(holder);
        } else {
            holder = (BulkBuyDescOneAdapter.ViewHolder) convertView.getTag();
        }
        // Both texts are trimmed, so getMoney and getName must return non-null strings for every
        // entry.
        holder.tv_personal_insure_value.setText(list.get(position).getMoney().trim());
        holder.tv_personal_insure_name.setText(list.get(position).getName().trim());
        // A new listener is set on every bind, so a recycled row always opens the description for
        // its current position rather than the one it first showed.
        holder.tv_personal_insure_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (brieDialog == null) {

                    brieDialog = new BriefDialogTools(context);
                }
                brieDialog.showHeadDialog(list.get(position).getDescription());
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView tv_personal_insure_name;
        TextView tv_personal_insure_value;
    }
}
