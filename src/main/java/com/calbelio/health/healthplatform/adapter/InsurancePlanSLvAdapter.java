/*
 * Renders one list row per entry of the order bean's set-info list, showing its type name, quota
 * and cost, and lets the user step the quota up or down by the entry's range. The plus and minus
 * handlers change that entry's quota and cost in place, redraw the list and then call the hosting
 * activity's totalAmount. When insuranceId is "3", cost is read from the row's inner list in
 * getRbc(), indexed by quota divided by range. Otherwise cost moves by the entry's rangeCost. A
 * raise is refused when the activity's total plus the added cost would exceed its all field;
 * onRefresh swaps in a new bean.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.InsurancePlanActivity;
import com.calbelio.health.healthplatform.bean.RecommendOrderBean;
import com.calbelio.health.healthplatform.tools.ArithTools;
import com.calbelio.health.healthplatform.tools.DialogTools;

public class InsurancePlanSLvAdapter extends BaseAdapter{

    private boolean ins = true;

    /**
     * Shared mutable state: the click handlers read and write this bean when they fire, not when
     * the row was bound, so a bean passed to onRefresh is what later clicks change.
     */
    private RecommendOrderBean orderBean;
    /**
     * Used only to call totalAmount after a quota change; the cap check reads total and all
     * through context instead.
     */
    private InsurancePlanActivity activity;
    private Context context;
    private LayoutInflater inflater;
    private String insuranceId;

    public InsurancePlanSLvAdapter(Context mContext, RecommendOrderBean recommendOrderBean, InsurancePlanActivity insurancePlanActivity, String insuranceId) {
        context = mContext;
        orderBean = recommendOrderBean;
        activity = insurancePlanActivity;
        this.insuranceId = insuranceId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replacing the bean and notifying makes every visible row rebind against the new set-info
     * list.
     */
    public void onRefresh(RecommendOrderBean orderBean) {
        this.orderBean = orderBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Yields 0 rows when the bean or its list is null, so getView is never asked to index a
        // missing list.
        return orderBean!=null&&orderBean.getSetInfoList()!= null?orderBean.getSetInfoList().size():0;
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
        // Recycled row views reuse their cached holder; the listeners below are set again on each
        // bind so that the captured position always matches the row currently shown.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_insurance_plan_slv, parent, false);
            holder = new ViewHolder();
            holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
            holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
            holder.tv_three = (TextView) convertView.findViewById(R.id.tv_three);
            holder.iv_jia = (ImageView) convertView.findViewById(R.id.iv_jia);
            holder.iv_jian = (ImageView) convertView.findViewById(R.id.iv_jian);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        //给holder填充数据
        holder.tv_one.setText(orderBean.getSetInfoList().get(position).getTypeName());

          /************描述内容展示**************/
        holder.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both dialog callbacks are empty, so the dialog only displays the type name and
                // its explanation.
                new DialogTools(context, orderBean.getSetInfoList().get(position).getTypeName(), orderBean.getSetInfoList().get(position).getTypeExplain()){
                    @Override
                    public void dialoConfirm() {
                    }
                    @Override
                    public void dialoCancel() {
                    }
                };
            }
        });


        // Cost is shown with three decimals, for example 12.5 becomes "12.500", using the default
        // locale's decimal separator.
        holder.tv_three.setText(String.format("%.3f", orderBean.getSetInfoList().get(position).getCost()));

        // A non-empty tuneFlg marks a fixed row: the quota is shown without plus or minus buttons,
        // and the unit is appended only for "元/天". The int cast truncates, so a quota of 150.7
        // shows as 150.
        if(!orderBean.getSetInfoList().get(position).getTuneFlg().isEmpty()){
            if (orderBean.getSetInfoList().get(position).getUnit().equals("元/天")) {
                holder.tv_two.setText((int)orderBean.getSetInfoList().get(position).getQuota()+" "+ orderBean.getSetInfoList().get(position).getUnit());
            }else holder.tv_two.setText(""+(int)orderBean.getSetInfoList().get(position).getQuota());

            holder.iv_jia.setVisibility(View.GONE);
            holder.iv_jian.setVisibility(View.GONE);
        }else{
            holder.tv_two.setText(""+(int)orderBean.getSetInfoList().get(position).getQuota());
            holder.iv_jia.setVisibility(View.VISIBLE);
            holder.iv_jian.setVisibility(View.VISIBLE);
        }

          /************给加号绑定事件**************/
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof InsurancePlanActivity) {
                    if (insuranceId.equals("3")) {
                        // Index is quota divided by range, truncated; quota 20000 with range 10000
                        // gives 2, and the added cost is entry 2 minus entry 1 of this row's inner
                        // list.
                        int index_jia = (int)(orderBean.getSetInfoList().get(position).getQuota()/orderBean.getSetInfoList().get(position).getRange());
                        Log.v("--=--",""+index_jia);

                        // The index is clamped to the last entry of this row's inner list in
                        // getRbc(). The inner row is then read with the clamped value.
                        if (index_jia>=orderBean.getRbc().get(position).size()){
                            index_jia = orderBean.getRbc().get(position).size()-1;
                        }

                        double cost1 = orderBean.getRbc().get(position).get(index_jia);
                        double cost2 = 0;
                        // At index 0, get(-1) throws and is caught, so cost2 stays 0 and the added
                        // cost is the first entry itself.
                        try {
                            cost2 = orderBean.getRbc().get(position).get(index_jia-1);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        Log.v("--=--",""+cost1);
                        Log.v("--=--",""+cost2);
                        double cost = cost1 - cost2;
                        Log.v("--=--",""+cost);

                        // If the activity's total plus this step's cost would pass its all limit,
                        // a toast is shown and nothing changes.
                        if(ArithTools.add(((InsurancePlanActivity)context).total, cost) > ((InsurancePlanActivity)context).all) {
                            Toast.makeText(context, "总保费已达公司支付额度上限", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }else {
                        // For other insurance ids each step adds exactly rangeCost, so that is the
                        // amount checked against the limit.
                        if (ArithTools.add(((InsurancePlanActivity)context).total, orderBean.getSetInfoList().get(position).getRangeCost()) > ((InsurancePlanActivity)context).all) {
                            Toast.makeText(context, "总保费已达公司支付额度上限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Both tests must pass: quota 8, range 5, maxQuota 10 is refused because 13
                // exceeds 10 even though 8 is below it.
                if(orderBean.getSetInfoList().get(position).getQuota()<orderBean.getSetInfoList().get(position).getMaxQuota()&&orderBean.getSetInfoList().get(position).getQuota()+orderBean.getSetInfoList().get(position).getRange()<=orderBean.getSetInfoList().get(position).getMaxQuota()) {

                    if (insuranceId.equals("3")) {
                        // The index comes from the quota before it is raised, so quota 20000 with
                        // range 10000 sets the cost to entry 2 of this row's inner list.
                        int index_jia = (int) (orderBean.getSetInfoList().get(position).getQuota() / orderBean.getSetInfoList().get(position).getRange());
                        double cost = orderBean.getRbc().get(position).get(index_jia);
                        Log.v("--=--_jia",""+index_jia+" -> "+cost);
                        Log.v("--=--",""+orderBean.getSetInfoList().get(position).getQuota()+" / "+orderBean.getSetInfoList().get(position).getRange());
                        orderBean.getSetInfoList().get(position).setCost(cost);
                    }else {
                        double cost = ArithTools.add(orderBean.getSetInfoList().get(position).getCost(), orderBean.getSetInfoList().get(position).getRangeCost());
                        orderBean.getSetInfoList().get(position).setCost(cost);
                    }

                    // The quota is raised only after the cost, because the cost lookup above
                    // depends on the old quota.
                    double quota = ArithTools.add(orderBean.getSetInfoList().get(position).getQuota(),orderBean.getSetInfoList().get(position).getRange());
                    orderBean.getSetInfoList().get(position).setQuota(quota);

                    // Redraw first, then let the activity run totalAmount on the updated bean.
                    notifyDataSetChanged();
                    activity.totalAmount();
                }else {
                    Toast.makeText(context, "本项保额已达上限，无法继续增加", Toast.LENGTH_SHORT).show();
                }
            }
        });

              /************给减号绑定事件**************/
        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowering needs the quota above minQuota and the stepped value still at or above
                // it; quota 12, range 5, minQuota 10 is refused since 7 is below 10.
                if(orderBean.getSetInfoList().get(position).getQuota()>orderBean.getSetInfoList().get(position).getMinQuota()&&orderBean.getSetInfoList().get(position).getQuota()-orderBean.getSetInfoList().get(position).getRange()>=orderBean.getSetInfoList().get(position).getMinQuota()) {

                    if (insuranceId.equals("3")) {
                        // From the pre-decrement quota, index 1 reads entry 1 and any other index
                        // reads entry index minus 2; quota 30000 with range 10000 gives index 3
                        // and reads entry 1.
                        int index_jian = (int) (orderBean.getSetInfoList().get(position).getQuota() / orderBean.getSetInfoList().get(position).getRange());
                        Log.v("--=--",""+orderBean.getSetInfoList().get(position).getQuota()+" / "+orderBean.getSetInfoList().get(position).getRange());
                        Log.v("--=--",""+index_jian);
                        double cost = 0;
                        if (index_jian==1)
                            cost = orderBean.getRbc().get(position).get(index_jian);
                        else
                            cost = orderBean.getRbc().get(position).get(index_jian-2);

                        // If the stepped quota is zero or less, the cost is forced to 0 whatever
                        // entry was read.
                        double sub = ArithTools.sub(orderBean.getSetInfoList().get(position).getQuota(), orderBean.getSetInfoList().get(position).getRange());
                        cost = sub <= 0?0:cost;
                        Log.v("--=--",""+cost);
                        orderBean.getSetInfoList().get(position).setCost(cost);
                    }else {
                        // Subtracting rangeCost is floored at 0, so the cost never goes negative.
                        double cost = ArithTools.sub(orderBean.getSetInfoList().get(position).getCost(),orderBean.getSetInfoList().get(position).getRangeCost());
                        cost = cost<=0?0:cost;
                        orderBean.getSetInfoList().get(position).setCost(cost);
                    }
                    // As with the plus button, the quota is lowered only after the cost has been
                    // taken from the old quota.
                    double quota = ArithTools.sub(orderBean.getSetInfoList().get(position).getQuota(),orderBean.getSetInfoList().get(position).getRange());
                    orderBean.getSetInfoList().get(position).setQuota(quota);

                    notifyDataSetChanged();
                    activity.totalAmount();
                }else{
                    Toast.makeText(context, "本项保额已达下限，无法继续减少", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }


    /**
     * Cached view lookups for one row, stored on the row view with setTag so that recycled rows
     * skip findViewById.
     */
    static class ViewHolder {
        TextView tv_one;
        TextView tv_two;
        TextView tv_three;
        ImageView iv_jia;
        ImageView iv_jian;
    }
}
