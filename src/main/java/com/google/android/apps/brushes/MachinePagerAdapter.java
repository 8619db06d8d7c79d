package com.google.android.apps.brushes;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：每页是调用方列表里的一个 Fragment（如手写画板页）。
 * 页面 Fragment 留在 FragmentManager 里（翻走只销毁视图），所以画过的内容不会丢；
 * 列表由调用方持有，往末尾加页后调用 notifyDataSetChanged 即可。
 */
public class MachinePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragmentList;

    public MachinePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is kept as given, not copied, so pages the caller appends show after
        // notifyDataSetChanged.
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount; the list throws otherwise.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
