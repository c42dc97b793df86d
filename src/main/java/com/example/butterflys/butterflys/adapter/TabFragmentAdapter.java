/*
 * Feeds a ViewPager from the caller's list of fragments: page i is fragments.get(i), and the page
 * count is the list size.
 */
package com.example.butterflys.butterflys.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab, one fragment each, in the order given.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabFragmentAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the listed instance itself. FragmentPagerAdapter calls this only when the
        // manager holds no fragment for that page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
