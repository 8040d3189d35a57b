/*
 * Lists company logos with their names, using a list of FbListBean handed over through onRefresh.
 * getView inflates adapter_big_brand_dialog only when no recycled row is given and keeps its two
 * views in a ViewHolder stored as the row's tag. The logo is then loaded through ImageLoaderTool,
 * with bg_four_big used for both the placeholder and error images.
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

public class BigBrandDialogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ShowEvaluateNewBean.InfoBean.FbListBean> fbList;

    public BigBrandDialogAdapter(Context mContext) {
        context = mContext;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference and redraws. Passing null makes the list show nothing.
     */
    public void onRefresh(List<ShowEvaluateNewBean.InfoBean.FbListBean> fbList) {
        this.fbList = fbList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fbList == null ? 0 : fbList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_big_brand_dialog, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_icon = (TextView) convertView.findViewById(R.id.tv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = fbList.get(position).getCompanyLogo();
        ImageLoaderTool.load(context, holder.iv_icon, url, R.drawable.bg_four_big, R.drawable.bg_four_big);
        // The empty-string prefix makes a null company name display as the text null instead of
        // failing.
        holder.tv_icon.setText("" + fbList.get(position).getCompanyName());
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_icon;
    }
}
