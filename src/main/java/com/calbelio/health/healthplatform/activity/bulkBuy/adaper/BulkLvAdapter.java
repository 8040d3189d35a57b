/*
 * Feeds a list of team-insurance offers to an AdapterView, drawing each one with its image, name,
 * current and struck-through old price, a status tag and a countdown. When the latest refresh
 * brought an empty list, it shows a single placeholder row instead. onRefresh stores the list and
 * the empty flag together, and getCount and getView both branch on that flag, so they stay in
 * step. Within a row, the button state string picks labels and colours, and countDown formats the
 * remaining time for every state except "2".
 */
package com.calbelio.health.healthplatform.activity.bulkBuy.adaper;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.TeamInsuranceListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.List;

public class BulkLvAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TeamInsuranceListBean.TiListBean> list;
    /**
     * Starts false, so before any refresh the adapter reports zero rows rather than the
     * placeholder.
     */
    private Boolean booleanEmpty = false;

    public BulkLvAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * mlist must not be null, because size() is called on it. An empty list shows the placeholder
     * row until a later refresh brings rows.
     */
    public void onRefresh(List<TeamInsuranceListBean.TiListBean> mlist) {
        list = mlist;
        booleanEmpty = list.size() == 0;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list gives one placeholder row, no refresh yet (list null) gives zero rows, and
        // otherwise there is one row per item.
        return booleanEmpty ? 1 : list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (booleanEmpty) {
            // The placeholder is inflated fresh each time and carries no ViewHolder tag. A
            // recycled placeholder view reaching the else branch is therefore replaced by a fresh
            // row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_bulk_buy_empty, null);
        } else {
            // Besides a null view, a view without a ViewHolder tag (a recycled placeholder) is
            // rebuilt too, since casting its tag would fail.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = inflater.inflate(R.layout.adapter_bulk_buy, parent, false);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView.findViewById(R.id.iv);
                holder.tv_time_state = (TextView) convertView.findViewById(R.id.tv_time_state);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_bulk_state = (TextView) convertView.findViewById(R.id.tv_bulk_state);
                holder.tv_bulk_state_title = (TextView) convertView.findViewById(R.id.tv_bulk_state_title);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_pic = (TextView) convertView.findViewById(R.id.tv_pic);
                holder.tv_old_pic = (TextView) convertView.findViewById(R.id.tv_old_pic);
                holder.tv_state_btn = (TextView) convertView.findViewById(R.id.tv_state_btn);
                holder.layout_pd_state_one = (LinearLayout) convertView.findViewById(R.id.layout_pd_state_one);
                holder.layout_pd_state_over = (LinearLayout) convertView.findViewById(R.id.layout_pd_state_over);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(list.get(position).getName());
            ImageLoaderTool.load(context, holder.iv, list.get(position).getBigPath(), R.drawable.bg_four_big, R.drawable.bg_four_big);

            holder.tv_bulk_state_title.setText(list.get(position).getTeamInsStateTitle()+"");
            holder.tv_bulk_state.setText(list.get(position).getTeamInsStateView()+"");
            holder.tv_pic.setText(list.get(position).getPrice() + "");
            holder.tv_old_pic.setText(list.get(position).getOldPrice() + "元");
            // The strike-through is reapplied on every bind. setFlags replaces the paint's whole
            // flag set, which is why anti-aliasing has to be switched back on right after it.
            holder.tv_old_pic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_old_pic.getPaint().setAntiAlias(true);//去锯齿


            // States "0" and "1" share the blue tag styling through blue() and differ only in the
            // prefix text, button text and button background. Any other value besides "2" leaves
            // these views as the recycled row had them.
            if (list.get(position).getButtonState().equals("0")) {
                holder.tv_time_state.setText("距离开始：");
                holder.tv_state_btn.setBackgroundResource(R.drawable.half_round_tv_blue_bg);
                blue(holder, "即将开始");
            } else if (list.get(position).getButtonState().equals("1")) {
                holder.tv_time_state.setText("距离结束：");
                holder.tv_state_btn.setBackgroundResource(R.drawable.half_round_tv_org_bg);
                blue(holder, "立即拼单");
            } else if (list.get(position).getButtonState().equals("2")) {
                holder.tv_state_btn.setBackgroundResource(R.drawable.half_round_tv_blue_bg);
                holder.tv_state_btn.setText("已结束");
                holder.tv_bulk_state.setBackgroundResource(R.drawable.half_round_green_bg_white);
                holder.tv_bulk_state.setTextColor(context.getResources().getColor(R.color.font_color_939393));
                holder.layout_pd_state_one.setVisibility(View.GONE);
                holder.layout_pd_state_over.setVisibility(View.VISIBLE);
            }
            // Only state "2" skips the countdown, so its tv_time keeps whatever text the view last
            // held.
            if (!list.get(position).getButtonState().equals("2")) {
                countDown(holder, position);
            }
        }
        return convertView;
    }




    static class ViewHolder {
        TextView tv_time_state;//距离开始 或距离结束
        TextView tv_time;//倒计时文字格式
        TextView tv_name;//保险名称
        TextView tv_pic;//保险价格
        TextView tv_old_pic;//保险原价
        TextView tv_bulk_state;//状态标签
        TextView tv_bulk_state_title;//状态文字
        TextView tv_state_btn;//按钮文字
        ImageView iv;//图片
        LinearLayout layout_pd_state_one;
        LinearLayout layout_pd_state_over;
    }

    // 将剩余毫秒数显示为 天 时:分:秒
    private void countDown(final ViewHolder holder, final int postion) {
        // The unit sizes are in milliseconds and stay within int range; dd is 86,400,000.
        final Integer ss = 1000;
        final Integer mi = ss * 60;
        final Integer hh = mi * 60;
        final Integer dd = hh * 24;
        // Each smaller unit is found by subtracting the larger ones before dividing, then any part
        // below 10 gets a leading zero. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and
        // 1 second, shown as "01天   01 : 01 : 01". Days of 100 or more print all their digits.
        long time = list.get(postion).getTimeState();
        final long day = time / dd;
        long hour = (time - day * dd) / hh;
        long minute = (time - day * dd - hour * hh) / mi;
        long second = (time - day * dd - hour * hh - minute * mi) / ss;
        String str_day;
        String str_hour;
        String str_minute;
        String str_second;
        if (day < 10) {
            str_day = "0" + day;
        } else {
            str_day = day + "";
        }
        if (hour < 10) {
            str_hour = "0" + hour;
        } else {
            str_hour = hour + "";
        }
        if (minute < 10) {
            str_minute = "0" + minute;
        } else {
            str_minute = minute + "";
        }
        if (second < 10) {
            str_second = "0" + second;
        } else {
            str_second = second + "";
        }
        holder.tv_time.setText(str_day + "天   " + str_hour + " : " + str_minute + " : " + str_second);
    }

    /**
     * Applies the styling shared by states "0" and "1": it sets the button text and the blue
     * status tag, and shows the first state layout while hiding the other.
     */
    private void blue(ViewHolder holder, String charSequence) {
        holder.tv_state_btn.setText(charSequence);
        holder.tv_bulk_state.setBackgroundResource(R.drawable.half_round_blue_bg_white);
        holder.tv_bulk_state.setTextColor(context.getResources().getColor(R.color.color_44aeff));
        holder.layout_pd_state_one.setVisibility(View.VISIBLE);
        holder.layout_pd_state_over.setVisibility(View.GONE);
    }

    /**
     * Holds a single time value; the int constructor widens its argument to long through setTime.
     */
    public static class D {
        long time;

        public D(int time) {
            setTime(time);
        }

        public void setTime(long time) {
            this.time = time;
        }

        public long getTime() {
            return time;
        }
    }
}
