/*
 * Builds a help screen with a header and three question tabs. onCreateView inflates a phone or
 * tablet layout, then fills the header labels and click targets, and then attaches a tab strip to
 * a pager. The pager pages are three fragments created once per view creation and held in a list.
 * Their titles sit in an array at matching indexes.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.mycls.MyCalendarActivity;
import com.melsatix.remotetea.newpage.ui.fragment.help.FragmentHelpAskMe_re;
import com.melsatix.remotetea.newpage.ui.fragment.help.FragmentHelpErrorMark_re;
import com.melsatix.remotetea.newpage.ui.fragment.help.FragmentHelpSquare_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.message.ActivityMyMessage;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeHelpFragment extends BaseFragment {

    private TabLayout tab_indicator;
    private ViewPager view_pager;
    /**
     * Index-aligned with titles: position 0 of each holds the same tab's fragment and label.
     */
    private List<Fragment> fragments;
    private CharSequence[] titles;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout depends on the application-wide IsPhone flag, so both layouts must contain
        // every id looked up below.
        rootView = inflater.inflate(JarApplication.IsPhone? R.layout.fragment_home_help_s_re:R.layout.fragment_home_help_re, container, false);
        tab_indicator = (TabLayout)rootView.findViewById(R.id.tab_indicator);
        view_pager = (ViewPager)rootView.findViewById(R.id.view_pager);
        initHomeClick();
        init();
        return rootView;
    }

    public void initHomeClick() {
        AppCompatTextView txt=(AppCompatTextView)rootView.findViewById(R.id.no_home_txt);
        txt.setText("求助");
        AppCompatTextView no_home_stage_course=(AppCompatTextView)rootView.findViewById(R.id.no_home_stage_course);
        // The label is the stored stage string directly followed by the course-info name, with no
        // separator.
        no_home_stage_course.setText(PreferencesUtils.getString(KeysPref.Stage)+ PreferencesUtils.getString(KeysPref.CourseInfoName));
        rootView.findViewById(R.id.home_course_calendar).setOnClickListener(v->{
            ActivityUtils.goActivity(context, MyCalendarActivity.class);
        });
        rootView.findViewById(R.id.home_remind).setOnClickListener(v->{
            ActivityUtils.goActivity(context, ActivityMyMessage.class);
        });

    }

    private void init() {
        // Three titles for three fragments; getPageTitle indexes this array by pager position, so
        // adding a fragment without a title would throw ArrayIndexOutOfBoundsException.
        titles = new CharSequence[]{"求助我的","问题广场","错题分类"};
        fragments = new ArrayList<>();
        fragments.add(new FragmentHelpAskMe_re());
        fragments.add(new FragmentHelpSquare_re());
        fragments.add(new FragmentHelpErrorMark_re());
        // The child fragment manager is used because these pages live inside this fragment, not in
        // the hosting activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        view_pager.setAdapter(adapter);
        tab_indicator.setupWithViewPager(view_pager);
    }

    /**
     * Serves pages from the shared fragments list rather than creating new fragments in getItem,
     * so each position always maps to the same instance.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
            // Returning POSITION_NONE makes the pager treat every page as removed whenever
            // notifyDataSetChanged runs, so all pages are rebuilt instead of kept.
            return POSITION_NONE;
        }
    }
}
