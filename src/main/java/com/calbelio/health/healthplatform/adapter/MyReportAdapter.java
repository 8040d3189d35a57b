/*
 * Feeds a list with the claim records held in a MyClaimBean, one row per entry of its claim list.
 * getItemViewType picks one of two row layouts from each claim's status. getView inflates or
 * reuses the matching layout and fills in the policy number, insert time and a status label. Rows
 * with status "1" get a revoke control that opens a confirm dialog and, on confirm, hands the
 * claim id to the owning MyReportAcitivy through claimDetail. onRefresh swaps in a new bean and
 * redraws the list.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.MyReportAcitivy;
import com.calbelio.health.healthplatform.bean.MyClaimBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

/**
 * description: 理赔申请table adapter
 */
public class MyReportAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Replaced as a whole by onRefresh; every row reads its data through bean.getClaimList() by
     * position.
     */
    private MyClaimBean bean;
    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;

    /**
     * Receives the claim id through claimDetail when a revoke is confirmed in a row's dialog.
     */
    private MyReportAcitivy acitivy;

    public MyReportAdapter(Context mContext, MyClaimBean bean, MyReportAcitivy acitivy) {
        context = mContext;
        this.bean = bean;
        this.acitivy = acitivy;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(MyClaimBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null bean or a null claim list gives zero rows instead of an exception.
        return bean != null && bean.getClaimList() != null ? bean.getClaimList().size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Always null, so callers work from the position and the bean, not from the item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        // The holder is built once per inflated view and kept as its tag, so reuse skips the
        // findViewById lookups; both branches bind the same four ids.
        if (convertView == null) {
            int type = getItemViewType(position);
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ONE:
                    view = inflater.inflate(R.layout.adapter_my_report, parent, false);
                    holder.tv_report_no = (TextView) view.findViewById(R.id.tv_report_no);
                    holder.tv_report_date = (TextView) view.findViewById(R.id.tv_report_date);
                    holder.tv_report_static = (TextView) view.findViewById(R.id.tv_report_static);
                    holder.revoke = (TextView) view.findViewById(R.id.revoke);
                    break;
                case TYPE_TWO:
                    view = inflater.inflate(R.layout.adapter_my_report_del, parent, false);
                    holder.tv_report_no = (TextView) view.findViewById(R.id.tv_report_no);
                    holder.tv_report_date = (TextView) view.findViewById(R.id.tv_report_date);
                    holder.tv_report_static = (TextView) view.findViewById(R.id.tv_report_static);
                    holder.revoke = (TextView) view.findViewById(R.id.revoke);
                    break;
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each status code is tested on its own; a code other than "1", "2", "9" or "3" leaves the
        // label as the reused view had it.
        if (bean.getClaimList().get(position).getClaimStatus().equals("1")) {
            holder.tv_report_static.setText("待受理");
            holder.tv_report_static.setTextColor(context.getResources().getColor(R.color.font_color_f79f4e));
        }
        if (bean.getClaimList().get(position).getClaimStatus().equals("2")) {
            holder.tv_report_static.setText("已受理");
        }
        if (bean.getClaimList().get(position).getClaimStatus().equals("9")) {
            holder.tv_report_static.setText("已完成");
        }
        if (bean.getClaimList().get(position).getClaimStatus().equals("3")) {
            holder.tv_report_static.setText("已撤销");
        }
        holder.tv_report_no.setText(bean.getClaimList().get(position).getPolicyNumber());
        holder.tv_report_date.setText(bean.getClaimList().get(position).getInsertTime());

        // Only status "1" rows use TYPE_TWO, and recycled views return only for their own type, so
        // only views built from adapter_my_report_del get this listener.
        if (getItemViewType(position) == 1) {
            holder.revoke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The dialog is an anonymous DialogTools subclass; the captured position
                    // selects which claim's id is passed on confirm, and cancel does nothing.
                    new DialogTools(context, "", "是否撤销理赔",
                            "撤销理赔", "不撤销") {
                        @Override
                        public void dialoConfirm() {
                            acitivy.claimDetail(bean.getClaimList().get(position).getClaimId());
                        }

                        @Override
                        public void dialoCancel() {

                        }
                    };

                }
            });
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // Status "1" selects TYPE_TWO, the adapter_my_report_del layout; any other status selects
        // TYPE_ONE.
        return bean.getClaimList().get(position).getClaimStatus().equals("1") ? TYPE_TWO : TYPE_ONE;
    }

    // two row layouts, so recycled rows keep the layout of their type
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    static class ViewHolder {
        TextView tv_report_no;
        TextView tv_report_date;
        TextView tv_report_static;
        TextView revoke;
    }
}
