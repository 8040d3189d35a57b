/*
 * Pages through a fixed list of views, one page per view, with the view itself as the page key.
 * instantiateItem adds the view to the pager and returns it, isViewFromObject compares by
 * identity, and destroyItem removes the view again.
 */
package com.calbelio.health.healthplatform.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calbelio.health.healthplatform.bean.ActivityListBean;

import java.util.List;

/**
 * 活动列表: one page per activity view.
 */
public class ActivityListAdapter extends PagerAdapter {
    private final List<View> views;
    private final FragmentActivity activity;
    private final ActivityListBean bean;

    public ActivityListAdapter(List<View> views, FragmentActivity activity, ActivityListBean bean) {
        this.views = views;
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view must have no parent at this point. Removing it in destroyItem is what lets the
        // same view be added again when its page comes back.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
