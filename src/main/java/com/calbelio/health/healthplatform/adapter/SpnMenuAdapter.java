/*
 * Lists plain strings for a dropdown menu. With flag 0, the row at index postion shows its icon
 * and sky-blue text, and all other rows are black with no icon; any other flag shows every row
 * plain. refresh swaps the strings and the selection and redraws.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;

import java.util.List;

public class SpnMenuAdapter extends BaseAdapter{
	private List<String> mObjects;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * 0 turns on highlighting of the row at postion; any other value turns it off.
	 */
	private int flag;
	private int postion;

	public SpnMenuAdapter(Context context, List<String> objs, int flag, int postion) {
		this.context = context;
		this.mObjects = objs;
		this.flag=flag;
		this.postion=postion;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps the list without notifyDataSetChanged, so the change appears only on the next redraw.
	 * selIndex is clamped into 0..size-1: -3 becomes 0, and 10 with 4 items becomes 3.
	 */
	public void refreshData(List<String> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0){
            selIndex = 0;
        }
		if (selIndex >= mObjects.size()) {
            selIndex = mObjects.size() - 1;
        }
	}

	public void refresh(List<String> objects, int flag, int postion)
	{
		mObjects=objects;
		this.flag=flag;
		this.postion=postion;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mObjects.size();
	}

	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Every branch sets both icon visibility and text color, because a recycled row would
	 * otherwise keep the highlight from its earlier position.
	 */
	public View getView(int pos, View v, ViewGroup p) {
		ViewHolder viewHolder;
		if (v == null) {
			v = mInflater.inflate(R.layout.adapter_menu_spn, null);
			viewHolder = new ViewHolder();
			viewHolder.mTextView = (TextView) v.findViewById(R.id.tv_value);
			viewHolder.mImgView = (ImageView)v.findViewById(R.id.iv_value);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}

		viewHolder.mTextView.setText(mObjects.get(pos));
		if(flag==0)
		{
			if(pos==postion)
			{
				viewHolder.mImgView.setVisibility(View.VISIBLE);
				viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.skyblue));
			}else
			{
				viewHolder.mImgView.setVisibility(View.GONE);
				viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.black));

			}
		}else
		{
			viewHolder.mImgView.setVisibility(View.GONE);
			viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.black));

		}
		return v;
	}

	public static class ViewHolder{
		public TextView mTextView;
		public ImageView mImgView;
	}

	/**
	 * Callback for reporting which menu position was clicked.
	 */
	public interface myOnItemSelectListener {

        void onItemClick(final int position);

    }

}
