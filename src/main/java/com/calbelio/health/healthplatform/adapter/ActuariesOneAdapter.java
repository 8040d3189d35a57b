/*
 * The shared article list for show-order entries; only the element type is set here.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;

import com.calbelio.health.healthplatform.bean.ShowListNewBean;

/**
 * 精算师：晒单文章列表
 */
public class ActuariesOneAdapter extends ArticleListAdapter<ShowListNewBean.ShowListBean> {

    public ActuariesOneAdapter(Context context) {
        super(context);
    }
}
