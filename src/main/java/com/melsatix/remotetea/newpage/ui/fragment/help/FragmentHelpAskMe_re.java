/*
 * Hosts the tabs of questions put to the current user: a ViewPager of four child fragments with a
 * TabLayout bound to it. The pages are built only when onFirstUserVisible calls init. The titles
 * array and the fragments list are matched by index, so adding or reordering a tab means changing
 * both together.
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

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.fragment.help.askme.FragmentHelpAskMeQuestionList_re;
import com.melsatix.remotetea.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮辅-求助-问我的
 */

public class FragmentHelpAskMe_re extends BaseFragment {

    private TabLayout tab_indicator;
    private ViewPager view_pager;

    /**
     * Parallel to fragments: titles[i] labels fragments.get(i).
     */
    private CharSequence[] titles;
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(JarApplication.IsPhone ? R.layout.fragment_home_help_askme_s_re : R.layout.fragment_home_help_askme_re, container, Boolean.FALSE);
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
        titles = new CharSequence[]{"问题列表", "已回答", "已拒绝", "通话记录"};

        fragments = new ArrayList<>();
        FragmentHelpAskMeQuestionList_re fragmentHelpAskMeQuestionList_re = new FragmentHelpAskMeQuestionList_re();
        fragments.add(fragmentHelpAskMeQuestionList_re);

        // Answered tab uses status "0" and category "2", refused tab uses status "5" and category
        // "0"; both pass ask-me "1".
        fragments.add(FragmentHelpAnswered_re.newInstance("0", "2", "1"));
        fragments.add(FragmentHelpAnswered_re.newInstance("5", "0", "1"));
        FragmentHelpOnlineAnswered_re fragmentHelpOnlineAnswered_re = FragmentHelpOnlineAnswered_re.newInstance("0", "1", "1");
        fragments.add(fragmentHelpOnlineAnswered_re);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        view_pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager()));

        // Runs after the adapter is set, so the tabs take their count and titles from it.
        tab_indicator.setupWithViewPager(view_pager);
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Returns the instances created in init rather than building new ones.
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(final int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull final Object object) {
            // POSITION_NONE marks every page as changed whenever the adapter is notified, so the
            // pager drops and re-adds pages instead of keeping the old ones.
            return POSITION_NONE;
        }
    }
}
