package com.melsatix.remotetea.newpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager bound to a TabLayout, one fragment per tab. The tab titles are set by the
 * caller after setupWithViewPager.
 */
public class TabLayoutPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public TabLayoutPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Kept as given, not copied; the caller's changes take effect after notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // After setupWithViewPager, this count sets how many tabs exist.
        return fragments.size();
    }
}
