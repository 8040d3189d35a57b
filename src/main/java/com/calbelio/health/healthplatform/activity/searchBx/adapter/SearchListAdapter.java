/*
 * Lists insurance products found by a search and shows each product name. When a keyword is given,
 * its first occurrence in the name is coloured. onRefresh shows names plainly, while
 * onRefreshTextColor also stores the keyword to highlight; both replace the list and trigger a
 * redraw. Tapping a row either asks the hosting SearchListActivity to show a comparison popup or
 * opens PriceDActivity. In both cases the product is recorded in that activity's history.
 */
package com.calbelio.health.healthplatform.activity.searchBx.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.searchBx.PriceDActivity;
import com.calbelio.health.healthplatform.activity.searchBx.SearchListActivity;
import com.calbelio.health.healthplatform.bean.InsuranceListBean;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class SearchListAdapter extends BaseAdapter {


    private SearchListActivity context;
    private LayoutInflater inflater;
    /**
     * Chooses between highlighted and plain rendering in getView. When it is true, str_txt_color
     * holds the keyword to colour.
     */
    private Boolean txtColor = false;
    private String str_txt_color = "";
    private List<InsuranceListBean> bean;

    public SearchListAdapter(SearchListActivity mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 刷新数据
     *
     * @param bean
     */
    public void onRefresh(List<InsuranceListBean> bean) {
        this.txtColor = false;
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * 刷新数据
     *
     * @param bean
     */
    public void onRefreshTextColor( String txt,List<InsuranceListBean> bean) {
        this.txtColor = true;
        this.str_txt_color = txt;
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_search_list, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String text=bean.get(position).getName();
        holder.tv_title.setText(text);

        if (txtColor){
            // split reads the keyword as literal text, so regex symbols in it are matched as-is.
            String[] split = text.split(Pattern.quote(str_txt_color));
            // indexOf finds only the first match, so only that one is wrapped in a font tag. For
            // the name "Care Plus" and keyword "Plus", start is 5 and the markup becomes "Care
            // <font color='#63a8d8'>Plus</font>", which Html.fromHtml renders in colour.
            int start = text.indexOf(str_txt_color, 0);
            String str1="";
            if (start>-1){
                str1 = text.substring(0, start) + "<font color='#63a8d8'>"  + str_txt_color+ "</font>" + text.substring(start + str_txt_color.length(), text.length());
                holder.tv_title.setText(Html.fromHtml(str1));
            }
            // With no match, the plain title set above stays in place.
        }else{
            // Plain mode clears the stored keyword and puts the row text back to the standard dark
            // colour.
            str_txt_color="";
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.bg_color_333333));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Products flagged with 1 need comparison details first, so the activity shows its
                // popup. Others go straight to the price page with the product and empty birthday,
                // sex and bz extras.
                if (bean.get(position).getIsNeedContrastInfo()==1) {
                    context.ShowPop(bean.get(position));
                } else {
                    Intent oc = new Intent(context, PriceDActivity.class);
                    oc.putExtra("ins", (Serializable) bean.get(position));
                    oc.putExtra("birthday", "");
                    oc.putExtra("sex", "");
                    oc.putExtra("bz", "");
                    context.startActivity(oc);
                }

                // Runs after either branch, so every tapped product is passed to the activity's
                // history.
                context.putHistoryData(bean.get(position));


            }
        });



        return convertView;
    }

    static class ViewHolder {
        TextView tv_title;
    }

}
