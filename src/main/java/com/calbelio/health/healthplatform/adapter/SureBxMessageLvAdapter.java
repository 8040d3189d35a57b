/*
 * Lists a price summary for an insurance confirmation screen. It shows one row per GpListBean with
 * its name and price, then a coverage-term row from deadline, then a row for the health beans to
 * be spent. getCount adds the two trailing rows only when the list has items, and getView picks
 * the row kind from the position alone.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.activity.SureBxMessageActivity;
import com.calbelio.health.healthplatform.bean.GpListBean;

import java.util.List;

public class SureBxMessageLvAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GpListBean> list;
	/**
	 * beans is shown as given. deadline is a number of days, shown in years when it divides evenly
	 * by 365.
	 */
	private int beans=0;
	private int deadline=0;


	private SureBxMessageActivity activity;


	public SureBxMessageLvAdapter(Context mContext,List<GpListBean> list, SureBxMessageActivity activity,int beans,int deadline) {
		this.context = mContext;
		this.list = list;
		this.activity=activity;
		this.beans=beans;
		this.deadline=deadline;
		inflater=LayoutInflater.from(context);

	}

	public void onRefresh(List<GpListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}



	@Override
	public int getCount() {
		// For example, 3 items give 5 rows: positions 0 to 2 are items, 3 is the term and 4 is the
		// beans. A null or empty list gives 0 rows, so the trailing rows never appear alone.
		return list!=null&&list.size()!=0?list.size()+2:0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are built from the position and the fields, not from item objects, so no item is
		// returned.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			convertView =  inflater.inflate(R.layout.adapter_sure_bx_message, parent, false);
			holder = new ViewHolder();
			//初始化
			holder.tv_personal_insure_value=(TextView)convertView.findViewById(R.id.tv_personal_insure_value);
			holder.tv_personal_insure_name=(TextView)convertView.findViewById(R.id.tv_personal_insure_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		//赋值
		if(position<list.size()) {
			holder.tv_personal_insure_name.setText(list.get(position).getName());//保险类型
			holder.tv_personal_insure_value.setText(list.get(position).getMoney() + "元");//保险价格
		}

		//保险期限
		if(position==list.size()){
			holder.tv_personal_insure_name.setText("保障期限");
			// 730 days shows as "2年期" and 400 days as "400天". 0 days also passes the check and
			// shows as "0年期".
			if(deadline % 365 == 0){
				holder.tv_personal_insure_value.setText(deadline/365 + "年期");
			}else{
				holder.tv_personal_insure_value.setText(deadline + "天");
			}
			Color color = new Color();
			// Color.rgb is a static method, so the Color instance plays no part. The term value is
			// shown in gray.
			int w_color  = color.rgb(102, 102, 102);
			holder.tv_personal_insure_value.setTextColor(w_color);
		}
		//健康豆
		if(position == list.size()+1){
			holder.tv_personal_insure_name.setText("消耗健康豆");
			holder.tv_personal_insure_value.setText(""+beans);
			Color color = new Color();
			// The beans value is shown in blue so it stands apart from the gray term row above it.
			int w_color  = color.rgb(0,134 , 237);
			holder.tv_personal_insure_value.setTextColor(w_color);
		}
		return convertView;
	}

static class ViewHolder{

	TextView tv_personal_insure_value;
	TextView tv_personal_insure_name;

}

}
