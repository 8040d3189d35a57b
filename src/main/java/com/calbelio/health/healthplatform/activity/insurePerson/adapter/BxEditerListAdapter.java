/*
 * Renders one row per entry of the ecList inside the ShowEvaluateNewBean set through onRefresh.
 * Each row shows the entry's name, score name, financial deficit, suggested amount with the 万 unit
 * appended, and note text. A warning icon is chosen from multipleScoreCode, and rows are recycled
 * through a ViewHolder kept in the view tag.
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

public class BxEditerListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ShowEvaluateNewBean bean;

    public BxEditerListAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(ShowEvaluateNewBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first onRefresh the list is empty. Once a bean is set, its getInfo() and
        // getEcList() must both be non-null, or this throws NullPointerException.
        return bean == null ? 0 : bean.getInfo().getEcList().size();
    }

    @Override
    public String getItem(int position) {
        // Always returns null, because row data is read straight from the bean in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bx_editer_list, parent, false);
            holder = new ViewHolder();
            holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_financial_deficit = (TextView) convertView.findViewById(R.id.tv_financial_deficit);
            holder.tv_suggest_quota_money = (TextView) convertView.findViewById(R.id.tv_suggest_quota_money);
            holder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holder.tv_multiple_score_name = (TextView) convertView.findViewById(R.id.tv_multiple_score_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field walks the full bean chain again to reach the same entry at this position.
        holder.tv_multiple_score_name.setText(bean.getInfo().getEcList().get(position).getMultipleScoreName());
        holder.tv_name.setText(bean.getInfo().getEcList().get(position).getName());
        holder.tv_financial_deficit.setText(bean.getInfo().getEcList().get(position).getFinancialDeficit());
        // Appends the ten-thousand unit, so a suggested amount of 50 shows as 50万.
        holder.tv_suggest_quota_money.setText(bean.getInfo().getEcList().get(position).getSuggestQuotaMoney() + "万");
        // The code is matched as text with one decimal place, so 3.0 selects icon_list_warn_three.
        // Any other value, such as 3 or 6.0, leaves whatever background the recycled row last had,
        // and a null code throws.
        if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("1.0")) {
            holder.iv_line.setBackground(context.getResources().getDrawable(R.drawable.icon_list_warn_one));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("2.0")) {
            holder.iv_line.setBackground(context.getResources().getDrawable(R.drawable.icon_list_warn_two));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("3.0")) {
            holder.iv_line.setBackground(context.getResources().getDrawable(R.drawable.icon_list_warn_three));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("4.0")) {
            holder.iv_line.setBackground(context.getResources().getDrawable(R.drawable.icon_list_warn_four));
        } else if (bean.getInfo().getEcList().get(position).getMultipleScoreCode().equals("5.0")) {
            holder.iv_line.setBackground(context.getResources().getDrawable(R.drawable.icon_list_warn_five));
        }
        holder.tv_note.setText(bean.getInfo().getEcList().get(position).getMultipleText());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_line, iv;
        TextView tv_name, tv_multiple_score_name, tv_financial_deficit, tv_suggest_quota_money, tv_note;
    }
}
