/*
 * Fills a list with insurance coverage entries, one row per GpListBean showing the entry's name
 * and amount. onRefresh swaps in a new list and redraws the list, and getView recycles rows
 * through a ViewHolder kept on each row's tag. Tapping a name opens a BriefDialogTools dialog
 * showing that entry's description.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.FindInsurance2ByIdBean;
import com.calbelio.health.healthplatform.tools.BriefDialogTools;

import java.util.ArrayList;
import java.util.List;

public class PersonBxDescOneAdapter extends BaseAdapter {
	/**
	 * Starts out as an empty list, so getCount returns 0 before the first onRefresh; a null passed
	 * to onRefresh also counts as 0.
	 */
	private List<FindInsurance2ByIdBean.InsuranceBean.GpListBean> list=new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	private BriefDialogTools brieDialog;
	
	public PersonBxDescOneAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.brieDialog = new BriefDialogTools(context);
	}
	
	/**
	 * 刷新适配器
	 * @param list
	 */
	public void onRefresh(List<FindInsurance2ByIdBean.InsuranceBean.GpListBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data is read from list by position rather than
		// through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_person_bx_desc_one_slv, parent, false);
			holder = new ViewHolder();
			holder.tv_personal_insure_name = (TextView) view.findViewById(R.id.tv_personal_insure_name);
			holder.tv_personal_insure_value = (TextView) view.findViewById(R.id.tv_personal_insure_value);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		
		// trim() is called on both strings, so a null money or a null name throws at this point.
		holder.tv_personal_insure_value.setText(list.get(position).getMoney().trim());
		holder.tv_personal_insure_name.setText(list.get(position).getName().trim());
		// A new listener replaces the old one on every bind, so a recycled row shows the
		// description for its current position; list is read only when the name is tapped, so
		// after onRefresh the tap uses the new list at that index.
		holder.tv_personal_insure_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(brieDialog ==null) {
					brieDialog= new BriefDialogTools(context);
				}
				brieDialog.showHeadDialog(list.get(position).getDescription());
			}
		});
		return view;
	}
	
	static class ViewHolder {
		TextView tv_personal_insure_name;
		TextView tv_personal_insure_value;
	}
}
