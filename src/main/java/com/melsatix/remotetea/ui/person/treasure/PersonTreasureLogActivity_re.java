/*
 * Shows three tabs of wealth history (income, withdrawals and refunds). Each tab is a
 * FragmentTreasureHistoryList told apart by a status argument. onCreate sets the layout, wires the
 * back button and builds the pager. The adapter asks createFragment for each page and takes its
 * title from CONTENT, and a TabPageIndicator bound to the pager shows those titles.
 */
package com.melsatix.remotetea.ui.person.treasure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;

/**
 * 财富记录
 */
public class PersonTreasureLogActivity_re extends BaseActivity {

    /**
     * Its length sets the page count, and the title at index i matches status i in createFragment.
     */
    private String[] CONTENT = new String[]{"收入记录", "提现记录", "退款记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_recharge_log_re);
        findViewById(R.id.menu_back).setOnClickListener(v -> finish());
        initViewPager();
    }

    private void initViewPager() {
        if (JarApplication.IsPhone)
            setTheme(R.style.TabIndicatorStyled1_s);
        else
            setTheme(R.style.TabIndicatorStyled1);
        TabPageIndicator tpi = (TabPageIndicator) findViewById(R.id.mycollect_tpi);
        ViewPager vip = (ViewPager) findViewById(R.id.mycollect_vip);
        MyPageAdapter adapter = new MyPageAdapter(getSupportFragmentManager());
        vip.setAdapter(adapter);
        // The indicator reads its titles from the pager's adapter, so setAdapter must come before
        // this call.
        tpi.setViewPager(vip);

        // Page changes are observed through the indicator, which holds the pager; all three
        // callbacks do nothing.
        tpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

    }

    /**
     * Position 0, 1 or 2 yields a history list whose status equals the position; any other
     * position returns null, which getCount's limit of three keeps from being asked for.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = null;
        Bundle args = null;
        switch (position) {
            case 0:
                fragment = new FragmentTreasureHistoryList();
                args = new Bundle();
                args.putInt("status", 0);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new FragmentTreasureHistoryList();
                args = new Bundle();
                args.putInt("status", 1);
                fragment.setArguments(args);
                break;
            case 2:
                fragment = new FragmentTreasureHistoryList();
                args = new Bundle();
                args.putInt("status", 2);
                fragment.setArguments(args);
                break;
        }
        return fragment;
    }

    class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager does not already hold a
            // fragment for that position, so each tab is created once and then reused.
            Fragment fragment = createFragment(position);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range; with three titles, position 4 would give index
            // 1, the withdrawal title.
            return CONTENT[position % CONTENT.length];
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }

}
