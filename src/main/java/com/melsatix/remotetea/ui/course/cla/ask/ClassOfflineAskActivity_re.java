/*
 * Hosts a tabbed screen for one class: it reads the class id from the launching intent and shows
 * three tabs, each a fragment created with that id, one of them AnswerLogFragment_re. init builds
 * the titles and fragments in matching order, and the inner adapter serves both to the ViewPager
 * that the TabLayout follows.
 */
package com.melsatix.remotetea.ui.course.cla.ask;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassOfflineAskActivity_re extends BaseActivity{

    private TabLayout tab_indicator;
    private ViewPager view_pager;


    /**
     * Tab titles indexed like fragments; titles are looked up by the positions the fragment count
     * allows, so this array must have at least as many entries.
     */
    private CharSequence[] titles;
    private List<Fragment> fragments;


    /**
     * Null when the intent has no extras, and it is then passed on to every tab fragment as null.
     */
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JarApplication.IsPhone ? R.layout.activity_class_ask_s_re : R.layout.activity_class_ask_re);
        tab_indicator = findViewById(R.id.tab_indicator);
        view_pager = findViewById(R.id.view_pager);

        TitleUtils.initTitle(this, "离线答疑");

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            classId = bundle.getString("classId");
        }

        init();

    }

    private void init() {
        // Order matters: the title at each index labels the fragment added at the same index.
        titles = new CharSequence[]{"提问列表", "解答记录", "已归类"};
        fragments = new ArrayList<>();
        fragments.add(QuestionsFragment_re.newInstance(classId));
        fragments.add(AnswerLogFragment_re.newInstance(classId));
        fragments.add(MarksFragment_re.newInstance(classId));
        view_pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter has to
        // be set first.
        tab_indicator.setupWithViewPager(view_pager);
    }

    /**
     * Serves the prebuilt fragments list; the page count comes from fragments, and each title is
     * read from titles at the same position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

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
    }
}
