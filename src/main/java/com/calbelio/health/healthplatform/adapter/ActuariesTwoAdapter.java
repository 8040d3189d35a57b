/*
 * The shared article list for insurance-class entries; this class only supplies the element type.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;

import com.calbelio.health.healthplatform.bean.TeachListNewBean;

/**
 * 精算师：保险课堂文章列表
 */
public class ActuariesTwoAdapter extends ArticleListAdapter<TeachListNewBean.TeachListBean> {

    public ActuariesTwoAdapter(Context context) {
        super(context);
    }
}
