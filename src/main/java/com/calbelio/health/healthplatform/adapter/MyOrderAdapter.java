/*
 * Shows one of three order lists held in a single MyOrderBean, picked by falg: 0 submitted, 1
 * cancelled, 2 completed. getCount returns that list's size, and getView reads the same list to
 * fill the order name, selected end, order time and a coloured status label. Rows whose type is
 * "health" hide the over-time layout and show a shortened date. In the submitted list they are
 * relabelled as awaiting payment, and countDown writes the remaining time into the date field.
 * onRefresh replaces bean and falg together.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.MyOrderBean;

public class MyOrderAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * 判断显示哪个页面列表
     * falg 0 已提交
     * falg 1 已取消
     * falg 2 已完成
     */
    private int falg;

    /**
     * Holds all three lists at once; falg only chooses which one the adapter reads.
     */
    private MyOrderBean bean;

    public MyOrderAdapter(Context mContext, MyOrderBean bean, int falg) {
        this.context = mContext;
        this.falg = falg;
        this.bean = bean;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing bean and falg together keeps getCount and getView reading the same list after the
     * caller switches lists.
     */
    public void onRefresh(MyOrderBean bean, int falg) {
        this.bean = bean;
        this.falg = falg;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // A null bean (no data yet) yields no rows.
        if (bean == null) {
            return 0;
        } else {
            // All three lists must be non-null even though only one is shown; if any is null, or
            // falg is not 0, 1 or 2, the list shows no rows.
            if (bean.getOrderInfo() == null || bean.getOrderInfo().getCompleteList() == null
                    || bean.getOrderInfo().getRevokeOrderList() == null
                    || bean.getOrderInfo().getSubmitOrderList() == null){
                return 0;   // 数据为空的时候,将listView的条目置为0
            } else if (falg == 0){
                count = bean.getOrderInfo().getSubmitOrderList().size();
            } else if (falg == 1){
                count = bean.getOrderInfo().getRevokeOrderList().size();
            } else if (falg == 2){
                count = bean.getOrderInfo().getCompleteList().size();
            }
        }
        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the tag; a recycled row reuses
        // them.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_order, parent, false);
            holder = new ViewHolder();
            holder.tv_order_name = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);
            holder.tv_static = (TextView) convertView.findViewById(R.id.tv_static);
            holder.layout_over_time = (LinearLayout) convertView.findViewById(R.id.layout_over_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind because a recycled row may still have the layout
        // hidden from an earlier health row.
        holder.layout_over_time.setVisibility(View.VISIBLE);
        if (falg == 0) {
            holder.tv_order_name.setText(bean.getOrderInfo().getSubmitOrderList().get(position).getOrderName());
            holder.tv_order_time.setText(bean.getOrderInfo().getSubmitOrderList().get(position).getSelfSelectEnd());
            holder.tv_order_date.setText(bean.getOrderInfo().getSubmitOrderList().get(position).getOrderTime());
            holder.tv_static.setText("已提交");
            holder.tv_static.setTextColor(context.getResources().getColor(R.color.color_44aeff));
            // A health order in the submitted list is shown as awaiting payment, and countDown
            // then replaces the order time set above with the date plus the remaining time.
            if (bean.getOrderInfo().getSubmitOrderList().get(position).getType().equals("health")) {
                holder.layout_over_time.setVisibility(View.INVISIBLE);
                holder.tv_static.setText("待付款");
                holder.tv_static.setTextColor(context.getResources().getColor(R.color.bg_color_f2a356));
                countDown(holder, position);
            }
        }
        if (falg == 1) {
            holder.tv_order_name.setText(bean.getOrderInfo().getRevokeOrderList().get(position).getOrderName());
            holder.tv_order_time.setText(bean.getOrderInfo().getRevokeOrderList().get(position).getSelfSelectEnd());
            holder.tv_order_date.setText(bean.getOrderInfo().getRevokeOrderList().get(position).getOrderTime());
            holder.tv_static.setText("已取消");
            holder.tv_static.setTextColor(context.getResources().getColor(R.color.color_666666));
            if (bean.getOrderInfo().getRevokeOrderList().get(position).getType().equals("health")) {
                holder.layout_over_time.setVisibility(View.INVISIBLE);
                // Cancelled and completed health orders show only the text before the first space
                // of the order time.
                String date = bean.getOrderInfo().getRevokeOrderList().get(position).getOrderTime().split(" ")[0];
                holder.tv_order_date.setText(date);
            }
        }

        if (falg == 2) {
            holder.tv_order_name.setText(bean.getOrderInfo().getCompleteList().get(position).getOrderName());
            holder.tv_order_time.setText(bean.getOrderInfo().getCompleteList().get(position).getSelfSelectEnd());
            holder.tv_order_date.setText(bean.getOrderInfo().getCompleteList().get(position).getOrderTime());
            holder.tv_static.setText("已完成");
            holder.tv_static.setTextColor(context.getResources().getColor(R.color.color_44aeff));
            if (bean.getOrderInfo().getCompleteList().get(position).getType().equals("health")) {
                holder.layout_over_time.setVisibility(View.INVISIBLE);
                String date = bean.getOrderInfo().getCompleteList().get(position).getOrderTime().split(" ")[0];
                holder.tv_order_date.setText(date);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_order_name;
        TextView tv_order_time;
        TextView tv_order_date;
        TextView tv_static;

        LinearLayout layout_over_time;
    }

    /**
     * 已提交（待付款）订单的倒计时
     *
     * @param holder   列表项的控件
     * @param position 已提交列表中的位置
     */
    private void countDown(final ViewHolder holder, int position) {
        //时间参数
        Integer ss = 1000;
        Integer mi = ss * 60;//计算一分钟毫秒数
        Integer hh = mi * 60;//计算一小时毫秒数
        Integer dd = hh * 24;//计算一天毫秒数
        // getTimeState is treated as milliseconds, given the divisions by 1000, 60000 and larger
        // units below.
        long time = bean.getOrderInfo().getSubmitOrderList().get(position).getTimeState();
        // Zero or negative time skips the split and shows 00:00; a positive value such as 59000
        // gives 0 minutes and 59 seconds, and shows 00:59.
        if (time > 0) {
            long day = time / dd;
            long hour = (time - day * dd) / hh;
            long minute = (time - day * dd - hour * hh) / mi;
            long second = (time - day * dd - hour * hh - minute * mi) / ss;

            // Each part is zero-padded to two digits, so 5 becomes 05 and 12 stays 12.
            String strDay = day < 10 ? "0" + day : "" + day; //天
            String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
            String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
            String strSecond = second < 10 ? "0" + second : "" + second;//秒
            // The result goes into tv_order_date, overwriting the full order time set in getView,
            // and is built once per bind rather than updated as time passes.
            String timeState = bean.getOrderInfo().getSubmitOrderList().get(position).getOrderTime().split(" ")[0];
            timeState = timeState + " (" + strMinute + ":" + strSecond + "后失效)";
            holder.tv_order_date.setText(timeState);
        } else {
            String timeState = bean.getOrderInfo().getSubmitOrderList().get(position).getOrderTime().split(" ")[0];
            timeState = timeState + " (00:00后失效)";
            holder.tv_order_date.setText(timeState);
        }
    }

}
