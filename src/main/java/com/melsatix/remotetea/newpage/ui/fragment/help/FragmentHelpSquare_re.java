/*
 * Shows a pager with two tabs: a square question list, and a page built by
 * FragmentHelpAnswered_re.newInstance with the arguments "0", "2" and "0". onCreateView only finds
 * the views. The pages, adapter and tab binding are built in init from the onFirstUserVisible
 * hook, which must therefore run after onCreateView. The adapter reads pages and titles by the
 * same index, so titles and fragments must keep matching lengths.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.fragment.help.square.FragmentHelpSquareQuestionList_re;
import com.melsatix.remotetea.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答广场
 */

public class FragmentHelpSquare_re extends BaseFragment {

    private TabLayout tab_indicator;
    private ViewPager view_pager;

    private CharSequence[] titles;
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_help_square_re, container, false);
        tab_indicator = view.findViewById(R.id.tab_indicator);
        view_pager = view.findViewById(R.id.view_pager);
        return view;
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        init();
    }



    private void init() {
        titles = new CharSequence[]{"问题列表", "已回答"};
        fragments = new ArrayList<>();
        fragments.add(new FragmentHelpSquareQuestionList_re());
        fragments.add(FragmentHelpAnswered_re.newInstance("0","2","0"));

        view_pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Binding after setAdapter lets the TabLayout create one tab per page, labelled through
        // getPageTitle.
        tab_indicator.setupWithViewPager(view_pager);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same pre-built instance is returned each time, so a page the pager rebuilds
            // reuses the fragment created in init.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE marks every page as changed whenever notifyDataSetChanged is called,
            // so the pager recreates them.
            return POSITION_NONE;
        }

    }
}
