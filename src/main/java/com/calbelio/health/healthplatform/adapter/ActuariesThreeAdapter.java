/*
 * Fills a list with one row per HealthKfListBean.HealthKeFuListBean: a round avatar, the name, a
 * count followed by 次, a star image chosen by the bean's getXing value, and a wrap of tag chips
 * built from its @@-separated tags string. The list arrives through onRefresh, which replaces it
 * and redraws; until then there are zero rows. Rows are recycled through a ViewHolder kept in each
 * row's tag, so every field is bound again on each getView call.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.HealthKfListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import com.calbelio.health.healthplatform.view.FixGridLayout;

import java.util.List;

public class ActuariesThreeAdapter extends BaseAdapter{

    private Context context;
    private List<HealthKfListBean.HealthKeFuListBean> list;
    /**
     * Two inflaters from the same context: inflater builds the rows and inflaterTags builds the
     * tag chips.
     */
    private LayoutInflater inflater,inflaterTags;

    //星星
    private static int[] numStars = { R.drawable.icon_star_0,
            R.drawable.icon_star_1,R.drawable.icon_star_2,
            R.drawable.icon_star_3,R.drawable.icon_star_4,
            R.drawable.icon_star_5,R.drawable.icon_star_6,
            R.drawable.icon_star_7,R.drawable.icon_star_8,
            R.drawable.icon_star_9,R.drawable.icon_star_10};

    public ActuariesThreeAdapter(Context mContext){
        context = mContext;
        inflater = LayoutInflater.from(context);
        inflaterTags = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference, so later changes to it appear on the next redraw; passing
     * null leaves the view with no rows.
     */
    public void onRefresh(List<HealthKfListBean.HealthKeFuListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("all")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_actuaries_three, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv_star = (ImageView) convertView.findViewById(R.id.iv_star);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.layout_title = (LinearLayout) convertView.findViewById(R.id.layout_title);
            holder.layout_div = (FixGridLayout) convertView.findViewById(R.id.layout_div);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title block belongs only above the first row; it is hidden explicitly on other rows
        // because a recycled row may have been position 0 before.
        if (position == 0){
            holder.layout_title.setVisibility(View.VISIBLE);
        }else{
            holder.layout_title.setVisibility(View.GONE);
        }

        String url = list.get(position).getImgUrl();
        ImageLoaderTool.circleLoad(context,holder.iv,url,R.drawable.ease_default_avatar_r,R.drawable.ease_default_avatar_r);

        holder.tv_name.setText(list.get(position).getName());

        holder.tv_num.setText(list.get(position).getCount()+"次");

        // getXing is used as an index into numStars, so it must be 0 to 10; for example 7 selects
        // icon_star_7.
        holder.iv_star.setBackgroundResource(numStars[list.get(position).getXing()]);

        // Chips from the row's previous binding are cleared first, otherwise a recycled row would
        // keep them and gain more.
        holder.layout_div.removeAllViews();
        // For example "A@@B" gives two chips, A and B; a string without @@ gives one chip holding
        // the whole text, and an empty string gives one empty chip.
        String[] tags = list.get(position).getTags().split("@@");
        for (int i = 0;i < tags.length; i++){
            // The parent is passed only for layout parameters; each chip is then added to
            // layout_div.
            View viewTags = inflaterTags.inflate(R.layout.view_health_tags,parent,false);
            TextView textView = (TextView) viewTags.findViewById(R.id.tv_tags);
            textView.setText(tags[i]);
            holder.layout_div.addView(viewTags);
        }

        return convertView;
    }
    static class ViewHolder {
        ImageView iv,iv_star;
        TextView tv_name,tv_num;
        LinearLayout layout_title;
        FixGridLayout layout_div;
    }
}
