/*
 * Pages through a given list of fragments, one per position. FragmentPagerAdapter calls getItem
 * only for positions whose fragment it has not yet added; after that it reuses the one the
 * fragment manager keeps.
 */
package com.calbelio.health.healthplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组 Fragment 的分页适配器
 */
public class ActuariesAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public ActuariesAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
