/*
 * Shows a list of question strings as rows, each with a colored "问题N : " prefix and two tappable
 * option views, and records each row's choice in a parallel flags list. flags holds 0 for no
 * choice, 1 for the first option and 2 for the second, indexed by row position. Clicks write to
 * it, getView reads it back to restyle recycled rows, and getFlags hands that same live list to
 * callers. onRefresh swaps in new questions and inserts zeros into flags before asking the list to
 * redraw.
 */
package com.calbelio.health.healthplatform.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

import java.util.ArrayList;
import java.util.List;

public class HealthToldAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<String> lists;
    /**
     * Per-row answer state, matched to lists by position: 0 is unanswered, 1 is the first option,
     * 2 is the second. It starts empty and grows in onRefresh and getView.
     */
    private List<Integer> flags=new ArrayList<>();



    public HealthToldAdapter(Context mContext,List<String> lists) {
        context = mContext;
        this.lists=lists;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<String> lists){
        this.lists=lists;
        // Inserts a 0 at each index from 0 to size-1. add(i, 0) shifts any entries already stored
        // to later indexes rather than overwriting them.
        for (int i=0;i<lists.size();i++){
            this.flags.add(i,0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, which the constructor accepts, counts as zero rows.
        return lists==null?0:lists.size();
    }

    @Override
    public String getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_health_told, parent, false);
            holder = new ViewHolder();
            holder.tv_note=(TextView)view.findViewById(R.id.tv_note);
            holder.cb_one=(TextView) view.findViewById(R.id.cb_one);
            holder.cb_two=(TextView) view.findViewById(R.id.cb_two);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position 0 gives the prefix "问题1 : ". Its length bounds the span below, so only the
        // prefix takes color_49aef9 and the question text keeps the view's default color.
        String note="问题"+(position+1)+" : ";
        String content=note+lists.get(position);
        SpannableStringBuilder style=new SpannableStringBuilder(content);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_49aef9));
        style.setSpan(foregroundColorSpan, 0, note.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_note.setText(style);
        // The listeners read holder.index at click time, so a recycled row writes its choice to
        // the position it currently shows, not the one it was inflated for.
        holder.index=position;
        holder.cb_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records choice 1 and styles the first option as selected and the second as not,
                // matching the flags value 1 branch below.
                flags.set(holder.index,1);
                holder.cb_one.setTextColor(context.getResources().getColor(R.color.color_49aef9));
                holder.cb_two.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.cb_one.setBackground(context.getResources().getDrawable(R.drawable.icon_health_tolded));
                holder.cb_two.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
            }
        });
        holder.cb_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first listener, recording choice 2 and swapping which option looks
                // selected.
                flags.set(holder.index,2);
                holder.cb_one.setTextColor(context.getResources().getColor(R.color.color_666666));
                holder.cb_two.setTextColor(context.getResources().getColor(R.color.color_49aef9));
                holder.cb_one.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
                holder.cb_two.setBackground(context.getResources().getDrawable(R.drawable.icon_health_tolded));
            }
        });
        // Rows shown before onRefresh start unanswered.
        while (flags.size()<=position){
            flags.add(0);
        }
        // Styling is reapplied from flags on every bind because a recycled view still carries the
        // colors and backgrounds of the row it showed before. The else branch resets both options
        // for value 0.
        if (flags.get(position)==1){
            holder.cb_one.setTextColor(context.getResources().getColor(R.color.color_49aef9));
            holder.cb_two.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.cb_one.setBackground(context.getResources().getDrawable(R.drawable.icon_health_tolded));
            holder.cb_two.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
        }else if(flags.get(position)==2){
            holder.cb_one.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.cb_two.setTextColor(context.getResources().getColor(R.color.color_49aef9));
            holder.cb_one.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
            holder.cb_two.setBackground(context.getResources().getDrawable(R.drawable.icon_health_tolded));
        }else{
            holder.cb_one.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.cb_two.setTextColor(context.getResources().getColor(R.color.color_666666));
            holder.cb_one.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
            holder.cb_two.setBackground(context.getResources().getDrawable(R.drawable.icon_health_told));
        }
        return view;
    }

    static class ViewHolder {
        TextView tv_note;
        TextView cb_one,cb_two;
        int index;
    }

    /**
     * Returns the live list rather than a copy, so entry i reflects the latest click on question
     * i.
     */
    public List<Integer> getFlags(){
        return flags;
    }

}
