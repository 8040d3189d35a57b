/*
 * Fills list rows with an insurance product's images, name, tags, price and type name taken from a
 * list of InsListBean entries. The constructor keeps the list by reference and nothing replaces
 * it, so callers change that same list and then call onRefresh to redraw. getView reuses recycled
 * rows through the ViewHolder stored as each row's tag.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbelio.health.healthplatform.R;
import com.calbelio.health.healthplatform.bean.ShowEvaluateOldManOrChildBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;

import java.util.List;

public class BxOldDescAdapter extends BaseAdapter{
    private Context context;
    /**
     * getView reads this list at each position, and getCount treats a null list as empty.
     */
    private List<ShowEvaluateOldManOrChildBean.InfoBean.OacListBean.InsListBean> bean;
    private LayoutInflater inflater;

    public BxOldDescAdapter(Context context, List<ShowEvaluateOldManOrChildBean.InfoBean.OacListBean.InsListBean> bean) {
        this.context = context;
        this.bean = bean;
        inflater = LayoutInflater.from(context);
    }

    public void onRefresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bean == null ? 0 : bean.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, rather than the entry at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows get them back from
        // the tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_bx_old_desc, viewGroup, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_insType = convertView.findViewById(R.id.tv_insType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = bean.get(i).getSmallPath();
        // The product image is loaded with bg_four_big passed for both drawable arguments, while
        // the tag image below uses the overload without them.
        ImageLoaderTool.load(context, holder.iv, url, R.drawable.bg_four_big, R.drawable.bg_four_big);
        String url_tag = bean.get(i).getSmallSmallPath();
        ImageLoaderTool.load(context, holder.iv_tag, url_tag);
        holder.tv_title.setText(bean.get(i).getName());
        holder.tv_label.setText(bean.get(i).getTags());
        // The price is shown after the yuan sign in whatever text form getPrice yields.
        holder.tv_money.setText("￥" + bean.get(i).getPrice());
        holder.tv_insType.setText(bean.get(i).getTypeName());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv, iv_tag;
        TextView tv_title, tv_label, tv_money, tv_unit, tv_insType;
    }
}
