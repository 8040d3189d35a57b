/*
 * Shows a ranking list of users, one row per entry, with rank, name, avatar, distance and step
 * count. The hosting screen hands over the list through onRefresh, and getView then reads rows
 * from that list by position. Tapping a row opens the personal introduction screen for that row's
 * user.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.PersonalIntroductionActivity;
import com.calbelio.health.healthplatform.bean.MileageListBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MileageListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until onRefresh is first called, and getCount reports zero rows while it is null.
     */
    private List<MileageListBean.BeanBean.ListBean> mBean;

    public MileageListAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list as given, then asks the list view to redraw every visible row from
     * it.
     */
    public void onRefresh(List<MileageListBean.BeanBean.ListBean> mBean) {
        this.mBean = mBean;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBean == null ? 0 : mBean.size();
    }

    @Override
    public String getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycles row views: a new row is inflated and its child views are looked up once, then
        // stored in the tag so later binds skip findViewById.
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_mileage_list, viewGroup, false);
            holder = new ViewHolder();

            holder.my_ranking_bg = view.findViewById(R.id.my_ranking_bg);
            holder.tv_no = view.findViewById(R.id.tv_no);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_km = view.findViewById(R.id.tv_km);
            holder.tv_kb = view.findViewById(R.id.tv_kb);
            holder.tv_km_km = view.findViewById(R.id.tv_km_km);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rank is one-based, so position 0 shows "1".
        holder.tv_no.setText(i + 1 + "");
        // Positions 0 to 2 (ranks 1 to 3) get the highlight colour on both distance views. The
        // else branch resets the colour, because a recycled row may still carry the highlight.
        if (i < 3){
            holder.tv_km.setTextColor(context.getResources().getColor(R.color.bg_color_f2a356));
            holder.tv_km_km.setTextColor(context.getResources().getColor(R.color.bg_color_f2a356));
        } else {
            holder.tv_km.setTextColor(context.getResources().getColor(R.color.color_3e3e3e));
            holder.tv_km_km.setTextColor(context.getResources().getColor( R.color.color_3e3e3e));
        }
        holder.tv_name.setText(mBean.get(i).getName());
        holder.tv_km.setText(String.format("%.2f", mBean.get(i).getDistance()));
        // The double cast keeps the fraction, so 12345 steps becomes 1.2345 and is shown as
        // "1.23万步".
        holder.tv_kb.setText(String.format("%.2f", (double) mBean.get(i).getStep() / 10000) + "万步");

        ImageLoaderTool.load(context, holder.my_ranking_bg, mBean.get(i).getImagePath(), R.drawable.icon_personal, R.drawable.icon_personal);
        // The listener is set again on every bind, so a recycled row opens the user at its current
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonalIntroductionActivity.class);
                intent.putExtra("userId", "" + mBean.get(i).getUserId());
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        CircleImageView my_ranking_bg;
        TextView tv_no;
        TextView tv_name;
        TextView tv_km;
        TextView tv_kb;
        TextView tv_km_km;
    }
}
