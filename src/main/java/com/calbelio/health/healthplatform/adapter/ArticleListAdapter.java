/*
 * Generic list of articles showing each entry's picture, title and summary; any ArticleBean
 * subtype works, and the subclasses only fix the type. onRefresh replaces the list and redraws.
 * getView binds from the list, reusing row views whose three child views are cached in a
 * ViewHolder.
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
import com.calbelio.health.healthplatform.bean.ArticleBean;
import com.calbelio.health.healthplatform.tools.ImageLoaderTool;
import java.util.ArrayList;
import java.util.List;

/**
 * An articles' list: picture, title and summary of each article.
 */
public class ArticleListAdapter<T extends ArticleBean> extends BaseAdapter {
    /**
     * Never null, so getCount always has a size to read: it starts empty and onRefresh maps null
     * to an empty list.
     */
    private List<T> list = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;

    public ArticleListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void onRefresh(List<T> list) {
        // The caller's list is stored, not copied.
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_actuaries_article, parent, false);
            holder = new ViewHolder();
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_summary = (TextView) view.findViewById(R.id.tv_summary);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final T item = list.get(position);
        // The picture is reloaded on every bind, so a recycled row never keeps the previous
        // article's image.
        ImageLoaderTool.load(context, holder.iv, item.getImgPath());
        holder.tv_title.setText(item.getTitle());
        holder.tv_summary.setText(item.getSummary());
        return view;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv_title;
        TextView tv_summary;
    }
}
