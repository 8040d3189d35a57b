/*
 * Lists the insurance products from one evaluation entry's brandInsList, set through onRefresh.
 * Each row shows a product image, a small tag image, the name, tags, price and insurance type.
 * Rows are inflated from adapter_insurance_plan_desc only when no recycled view is given, then
 * reused through a ViewHolder kept in the view tag.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.ShowEvaluateNewBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.List;

public class InsurancePlanDescAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    private List<ShowEvaluateNewBean.InfoBean.EcListBean.BrandInsListBean> beans;

    public InsurancePlanDescAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws. A null list shows no rows.
     */
    public void onRefresh(List<ShowEvaluateNewBean.InfoBean.EcListBean.BrandInsListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the product bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_insurance_plan_desc, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_insType = (TextView) convertView.findViewById(R.id.tv_insType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = beans.get(position).getInsImg();
        // The product image falls back to bg_four_big while loading or on failure. The tag image
        // on the next lines is loaded without placeholder images.
        ImageLoaderTool.load(context, holder.iv, url, R.drawable.bg_four_big, R.drawable.bg_four_big);
        String url_tag = beans.get(position).getSmallImg();
        ImageLoaderTool.load(context, holder.iv_tag, url_tag);
        holder.tv_title.setText(beans.get(position).getInsName());
        holder.tv_label.setText((beans.get(position).getInsTags()));
        // Prefixes the price with a full-width yen sign, so 199 shows as ￥199 and a null price
        // shows as ￥null.
        holder.tv_money.setText("￥" + beans.get(position).getInsPrice());
        holder.tv_insType.setText(beans.get(position).getInsType());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv, iv_tag;
        TextView tv_title, tv_label, tv_money, tv_unit, tv_insType;
    }
}
