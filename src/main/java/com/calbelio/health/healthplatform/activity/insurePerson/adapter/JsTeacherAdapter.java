/*
 * Binds the generic article list to the insurance-class entry type. Layout, refresh and binding
 * all come from ArticleListAdapter.
 */
package com.calbelio.health.healthplatform.activity.insurePerson.adapter;

import android.content.Context;

import com.calbelio.health.healthplatform.adapter.ArticleListAdapter;
import com.calbelio.health.healthplatform.bean.TeacherBean;

/**
 * 保险课堂文章列表
 */
public class JsTeacherAdapter extends ArticleListAdapter<TeacherBean.TeachListBean> {

    public JsTeacherAdapter(Context context) {
        super(context);
    }
}
