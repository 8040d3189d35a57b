/*
 * Fills a grid with insurance types, one cell per item. Each cell shows the name, description,
 * small image, the original price struck through, and a status label driven by the item's state.
 * Tapping a cell opens PersonalInsurancesendActivity with the item's id, name and state plus the
 * jkd_beans value given at construction, but only when the network is available; otherwise a toast
 * is shown. onRefresh swaps the list but keeps jkd_beans.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.PersonalInsurancesendActivity;
import com.calbelio.health.healthplatform.bean.PersonalInsuranceListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.tools.NetworkUtils;

import java.util.List;

public class MyGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean> stringArr;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to every launched screen; only the constructor sets it.
     */
    private int jkd_beans;

    public MyGridviewAdapter(Context mContext, List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean> stringArr, int jkd_beans) {
        context = mContext;
        this.stringArr = stringArr;
        this.jkd_beans = jkd_beans;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only the list is replaced; jkd_beans keeps its constructor value.
     */
    public void onRefresh(List<PersonalInsuranceListBean.ListBean.InsuranceTypeListBean> stringArr) {
        this.stringArr = stringArr;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringArr.size();
    }

    @Override
    public Object getItem(int position) {
        return stringArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View converView = convertView;
        ViewHolder holder;
        // Tests the parameter, which still equals converView at this point, so recycled cells skip
        // inflation and view lookups.
        if (convertView == null) {
            converView = inflater.inflate(R.layout.grid_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) converView.findViewById(R.id.tv_name);
            holder.tv_original_price = (TextView) converView.findViewById(R.id.tv_original_price);
            holder.tv_bean_status = (TextView) converView.findViewById(R.id.tv_bean_status);
            holder.tv_info = (TextView) converView.findViewById(R.id.tv_info);
            holder.img_info = (ImageView) converView.findViewById(R.id.img_info);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        holder.tv_name.setText(stringArr.get(position).getName());
        holder.tv_info.setText(stringArr.get(position).getDescription());
        String url = stringArr.get(position).getSmallPath();
        ImageLoaderTool.load(context, holder.img_info, url, R.drawable.smail_smile_image, R.drawable.smail_smile_image);
        // The price is wrapped in fixed text, e.g. a price of 99 becomes "原价99元".
        holder.tv_original_price.setText("原价" + stringArr.get(position).getPrice() + "元");
        //中线
        holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //state为0时表示未兑换，显示兑换的价格
        switch (stringArr.get(position).getState()) {
            case 0:
                holder.tv_bean_status.setText(stringArr.get(position).getBeans() + "健康豆");
                break;
            case 1:
                holder.tv_bean_status.setText("已购买");
                holder.tv_bean_status.setTextColor(context.getResources().getColor(R.color.color_ff5151));
                break;
            case 2:
                holder.tv_bean_status.setText("已选同类");
                holder.tv_bean_status.setTextColor(context.getResources().getColor(R.color.font_color_f79d4d));
                break;
            default:
                break;
        }

        converView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check guards the launch. The id is sent as a string, while jkd_beans
                // and state go as ints.
                if (NetworkUtils.isAvailable(context)) {
                    Intent intent = new Intent(context, PersonalInsurancesendActivity.class);
                    String title = stringArr.get(position).getName();
                    intent.putExtra("id", stringArr.get(position).getId() + "");
                    intent.putExtra("title", title);
                    intent.putExtra("jkd_beans", jkd_beans);
                    intent.putExtra("state", stringArr.get(position).getState());
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "网络异常,请检查网络", Toast.LENGTH_SHORT).show();
                }

            }
        });
        return converView;
    }

    /**
     * Cached child views of one grid cell, stored as its tag.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_original_price;
        TextView tv_bean_status;
        TextView tv_info;
        ImageView img_info;
    }
}
