/*
 * Shows one of three policy lists held in a single InsuranceBean, picked by state: 0 valid, 1
 * expired, 2 pending. getCount returns that list's size, and getView reads the same list to fill
 * the policy name, a time line, a coloured status label and the insured person's name. Pending
 * rows refine the label by sub-state, and sub-state 1 rewrites the time line through countDown.
 * onRefresh replaces bean and state together, so the count and the rows come from the same list.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.InsuranceBean;

public class MyInsuranceAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * 判断显示哪个状态
     * state 0 有效
     * state 1 已过期
     * state 2 待处理
     */
    private int state;
    /**
     * Holds all three lists at once; state only chooses which one the adapter reads.
     */
    private InsuranceBean bean;

    public MyInsuranceAdapter(Context mContext,InsuranceBean bean, int state) {
        this.context = mContext;
        this.bean = bean;
        this.state = state;
        inflater = LayoutInflater.from(mContext);
    }

    public void onRefresh(InsuranceBean bean, int state) {
        this.bean = bean;
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        // All three lists must be non-null even though only one is shown; if any is null, or state
        // is not 0, 1 or 2, the list shows no rows.
        if (bean == null ||bean.getPolicyInfo() == null || bean.getPolicyInfo().getValidPolicyList() == null
                || bean.getPolicyInfo().getStopPolicyList() == null
                || bean.getPolicyInfo().getTodoPolicyList() == null){
            return 0;   // 数据为空的时候,将listView的条目置为0
        } else if (state == 0){
            count = bean.getPolicyInfo().getValidPolicyList().size();
        } else if (state == 1){
            count = bean.getPolicyInfo().getStopPolicyList().size();
        } else if (state == 2){
            count = bean.getPolicyInfo().getTodoPolicyList().size();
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
        if (convertView == null) {
            // Views are looked up once per inflated row and cached in the tag; a recycled row
            // reuses them.
            convertView = inflater.inflate(R.layout.adapter_my_insurance, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_bbxr_name = (TextView) convertView.findViewById(R.id.tv_bbxr_name);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The three state blocks are separate ifs, but state holds one value, so at most one of
        // them runs per bind.
        if (state == 0) {
            holder.tv_name.setText(bean.getPolicyInfo().getValidPolicyList().get(position).getInsuranceName());
            String starDate = bean.getPolicyInfo().getValidPolicyList().get(position).getLimitStart();
            String endDate = bean.getPolicyInfo().getValidPolicyList().get(position).getLimitEnd();
            // split(" ")[0] keeps the text before the first space and drops everything after it; a
            // value with no space is kept whole.
            holder.tv_time.setText("保障期限：" + starDate.split(" ")[0] + " 至 " + endDate.split(" ")[0]);
            holder.tv_state.setText("有效");
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_44aeff));
            holder.tv_bbxr_name.setText("被保险人：" + bean.getPolicyInfo().getValidPolicyList().get(position).getInsUserName());
        }

        if (state == 1) {
            holder.tv_name.setText(bean.getPolicyInfo().getStopPolicyList().get(position).getInsuranceName());
            String starDate = bean.getPolicyInfo().getStopPolicyList().get(position).getLimitStart();
            String endDate = bean.getPolicyInfo().getStopPolicyList().get(position).getLimitEnd();
            holder.tv_time.setText("保障期限：" + starDate.split(" ")[0] + " 至 " + endDate.split(" ")[0]);
            holder.tv_state.setText("已过期");
            // Sub-state 4 overrides the expired label with cancelled and replaces the coverage
            // period with the order's creation date; the colour set next applies to both.
            if (bean.getPolicyInfo().getStopPolicyList().get(position).getInsSubState() == 4) { // 取消
                holder.tv_state.setText("已取消");
                String createTime = bean.getPolicyInfo().getStopPolicyList().get(position).getCreateTime();
                holder.tv_time.setText("下单时间：" + createTime.split(" ")[0]);
            }
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_f0a15c));
            holder.tv_bbxr_name.setText("被保险人：" + bean.getPolicyInfo().getStopPolicyList().get(position).getInsUserName());
        }

        if (state == 2) {
            holder.tv_name.setText(bean.getPolicyInfo().getTodoPolicyList().get(position).getInsuranceName());
            holder.tv_state.setText("待处理");
            // This colour and the time line set below are defaults that the sub-state branches may
            // overwrite.
            holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_f0a15c));

            // 每月统一承保两次的保单不显示下单时间
            if (bean.getPolicyInfo().getTodoPolicyList().get(position).getPolicyType().equals("2")) {
                holder.tv_time.setText("保障期限：待处理，每月统一承保两次");
            } else {
                String createTime = bean.getPolicyInfo().getTodoPolicyList().get(position).getCreateTime();
                holder.tv_time.setText("下单时间：" + createTime.split(" ")[0]);
            }

            // 待处理保单的子状态

            if (bean.getPolicyInfo().getTodoPolicyList().get(position).getInsSubState() == 1) { // 待付款
                holder.tv_state.setText("待付款");
                holder.tv_state.setTextColor(context.getResources().getColor(R.color.color_44aeff));
                // Runs after the default time line is set, so the countdown text is what remains
                // on screen.
                countDown(holder, position);
            } else if (bean.getPolicyInfo().getTodoPolicyList().get(position).getInsSubState() == 2) { // 待承保
                holder.tv_time.setText("保障时间：每月1号统一承保");
                holder.tv_state.setText("待承保");
            } else if(bean.getPolicyInfo().getTodoPolicyList().get(position).getInsSubState() == 3) { // 拼单
                holder.tv_state.setText("拼单中");
            }
            holder.tv_bbxr_name.setText("被保险人：" + bean.getPolicyInfo().getTodoPolicyList().get(position).getInsUserName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_bbxr_name;
        TextView tv_state;
    }

    /**
     * 待付款保单的倒计时
     *
     * @param holder   列表项的控件
     * @param position 待处理列表中的位置
     */
    private void countDown(final ViewHolder holder, int position) {
        // Treats getTimeState as milliseconds and splits it into days, hours, minutes and seconds,
        // each zero-padded to two digits. Only minutes and seconds go into the text: 125000 gives
        // 0 days, 0 hours, 2 minutes and 5 seconds, and shows 02:05. The text is built once per
        // bind and changes only when the row is bound again.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;
        long time = bean.getPolicyInfo().getTodoPolicyList().get(position).getTimeState();
        long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String createTime = bean.getPolicyInfo().getTodoPolicyList().get(position).getCreateTime();
        String timeState = "下单时间：" + createTime.split(" ")[0];
        timeState = timeState + " (" + strMinute + ":" + strSecond + "后失效)";
        holder.tv_time.setText(timeState);
    }
}
