/*
 * Serves a fixed list of fragments to a pager, one page per fragment in list order, with the page
 * count taken from the list size.
 */
package com.calbelio.health.healthplatform.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the team tab.
 */
public class TwoTeamAdapter extends FragmentPagerAdapter {

    /**
     * Must not be null, because getCount calls size() on it directly.
     */
    private List<Fragment> list;

    public TwoTeamAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
