/*
 * Gives a view pager one page per fragment in the list it was given, titled from a fixed two-entry
 * array. The page count follows the list size, so the list must hold at most two fragments, or
 * getPageTitle indexes past the end of the titles.
 */
package com.obmetia.iov.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The order history pages in the given order: finished (status 2), then cancelled (status 3).
 */
public class MyOrderPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"已完成", "已取消"};
    private List<Fragment> fragments;

    public MyOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
