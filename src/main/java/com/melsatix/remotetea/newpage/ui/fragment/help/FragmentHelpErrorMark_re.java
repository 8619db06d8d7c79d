/*
 * Shows a pager with two tabs: an error-question list and an already-classified list, labelled
 * from the titles array. onCreateView only looks up the views. The pages, adapter and tab binding
 * are built later in init, which runs from the onFirstUserVisible hook, so that hook must fire
 * after onCreateView has set view_pager and tab_indicator. The inner adapter returns the page and
 * the title at the same index, so fragments and titles must keep the same length and order.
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
import com.melsatix.remotetea.newpage.ui.fragment.help.errormark.FragmentErrorMarkQuestions_re;
import com.melsatix.remotetea.newpage.ui.fragment.help.errormark.FragmentErrorMarked_re;
import com.melsatix.remotetea.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentHelpErrorMark_re extends BaseFragment {

    private TabLayout tab_indicator;
    private ViewPager view_pager;

    private CharSequence[] titles;
    /**
     * Holds pre-built page instances; the adapter hands out these same objects instead of creating
     * new ones per request.
     */
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_help_error_mark_re, container, false);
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
        titles = new CharSequence[]{"错误列表", "已归类"};
        fragments = new ArrayList<>();
        fragments.add(new FragmentErrorMarkQuestions_re());
        fragments.add(new FragmentErrorMarked_re());

        view_pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));
        // Binding after setAdapter lets the TabLayout create one tab per adapter page, each
        // labelled through getPageTitle.
        tab_indicator.setupWithViewPager(view_pager);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter{

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem( int position) {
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
            // POSITION_NONE makes the ViewPager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }

    }
}
