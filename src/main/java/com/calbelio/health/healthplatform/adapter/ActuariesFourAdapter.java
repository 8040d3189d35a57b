/*
 * The shared article list fixed to referral entries; all display and refresh logic is inherited.
 */
package com.calbelio.health.healthplatform.adapter;

import android.content.Context;

import com.calbelio.health.healthplatform.bean.ReferralBean;

/**
 * 精算师：推荐文章列表
 */
public class ActuariesFourAdapter extends ArticleListAdapter<ReferralBean.ReferralListBean> {

    public ActuariesFourAdapter(Context context) {
        super(context);
    }
}
