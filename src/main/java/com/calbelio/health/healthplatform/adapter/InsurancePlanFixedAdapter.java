/*
 * Lists the entries of a default plan setup, each row showing a type name and its quota followed
 * by its unit. The constructor takes no data, so the list stays empty until onRefresh supplies one
 * and asks for a redraw. Tapping the name builds a DialogTools with that entry's type name and
 * explanation, and its confirm and cancel callbacks are empty.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.DefaultSetInitBean;
import com.calbelio.health.healthplatform.tools.DialogTools;

import java.util.List;

public class InsurancePlanFixedAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<DefaultSetInitBean.SetInfoListBean> setInfoList;

    public InsurancePlanFixedAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<DefaultSetInitBean.SetInfoListBean> setInfoList){
        this.setInfoList=setInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first onRefresh, setInfoList is null and the list shows no rows.
        return setInfoList==null?0:setInfoList.size();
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
        View view = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_insurance_plan_fixed, parent, false);
            holder = new ViewHolder();
            holder.tv_one=(TextView)view.findViewById(R.id.tv_one);
            holder.tv_two=(TextView)view.findViewById(R.id.tv_two);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_one.setText(setInfoList.get(position).getTypeName());
        // The listener is replaced on each bind so its captured position matches the row the
        // recycled view now shows. The entry is fetched from setInfoList when the click happens.
        holder.tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogTools(context,setInfoList.get(position).getTypeName(),setInfoList.get(position).getTypeExplain()){
                    @Override
                    public void dialoConfirm() {

                    }

                    @Override
                    public void dialoCancel() {

                    }
                };
            }
        });
        // Quota and unit are separated by a single space on one line, unlike the newline used by
        // InsuranceDescAdapter.
        holder.tv_two.setText(setInfoList.get(position).getQuota()+" "+setInfoList.get(position).getUnit());
        return view;
    }

    static class ViewHolder {
        TextView tv_one;
        TextView tv_two;
    }

}
