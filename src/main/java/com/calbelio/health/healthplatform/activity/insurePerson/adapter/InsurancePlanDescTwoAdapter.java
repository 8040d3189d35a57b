/*
 * Binds a list of insurance product beans to list rows, each showing a product image, a small tag
 * image, a name, tags, a price and a type. The caller supplies data through onRefresh, which
 * replaces the list reference and asks the list to redraw, so getCount reports zero until the
 * first call. getView inflates a row only once, stores its child views in a ViewHolder on the
 * row's tag, and reuses that holder when the list hands back a recycled row.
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

public class InsurancePlanDescTwoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference and never copied, so changes the caller makes to this list appear at the
	 * next redraw.
	 */
	private List<ShowEvaluateNewBean.InfoBean.EcListBean.BigBrandInsListBean> beans;

	public InsurancePlanDescTwoAdapter(Context mContext) {
		this.context = mContext;
		inflater = LayoutInflater.from(context);
	}

	public void onRefresh(List<ShowEvaluateNewBean.InfoBean.EcListBean.BigBrandInsListBean> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, rather than the bean at that position.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so only a freshly inflated row has
		// to look up its child views.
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
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = beans.get(position).getInsImg();
		// The main image passes bg_four_big as both extra drawables, while the tag image below is
		// loaded without any.
		ImageLoaderTool.load(context, holder.iv, url,R.drawable.bg_four_big,R.drawable.bg_four_big);

		String url_tag = beans.get(position).getSmallImg();
		ImageLoaderTool.load(context, holder.iv_tag, url_tag);

		holder.tv_title.setText(beans.get(position).getInsName());
		holder.tv_label.setText(beans.get(position).getInsTags());
		// The price gets a yuan sign in front of it; a price of 199, for example, is shown as
		// "￥199".
		holder.tv_money.setText("￥"+beans.get(position).getInsPrice());
		holder.tv_insType.setText(beans.get(position).getInsType());
		return convertView;
	}
	static class ViewHolder {
		ImageView iv_tag;
		ImageView iv;
		TextView tv_title;
		TextView tv_label;
		TextView tv_money;
		TextView tv_unit;
		TextView tv_insType;
	}

	

}
