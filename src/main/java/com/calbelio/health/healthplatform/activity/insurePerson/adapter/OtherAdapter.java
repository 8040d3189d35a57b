/*
 * Uses ArticleListAdapter unchanged for show-order entries; this class only fixes the element
 * type.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;

import com.calbelio.health.healthplatform.adapter.ArticleListAdapter;
import com.calbelio.health.healthplatform.bean.OtherBean;

/**
 * 晒单文章列表
 */
public class OtherAdapter extends ArticleListAdapter<OtherBean.ShowListBean> {

    public OtherAdapter(Context context) {
        super(context);
    }
}
