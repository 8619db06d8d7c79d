/*
 * Shows a class's withdrawal applications in two swipeable tabs: pending and history. onCreate
 * reads the class DTO from the launching intent, creates both list fragments once, and binds a
 * pager and tab indicator to them. The inner adapter returns those same fragment instances and
 * attaches the DTO as arguments each time the pager requests a page, so both tabs show the class
 * that opened the screen.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 班级 退出班级
 */
public class ClassQuitActivity extends BaseActivity {
    private MyVPAdapter adapter;

    /**
     * Class DTO read from the intent extras in onCreate and passed on to both fragments.
     */
    private ClassListInfoDto classModel;
    /**
     * Tab titles: the array length sets the page count, and its order sets which fragment each
     * index gets.
     */
    private String[] mContent = {"申请列表", "历史申请"};
    private ClassReturnListFragment returnListFragment;
    private ClassReturnHistoryListFragment returnHistoryListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_action);
        TitleUtils.initTitle(this, "退班申请");

        // The launching intent must carry extras, otherwise getExtras() returns null and this line
        // throws.
        classModel = (ClassListInfoDto) getIntent().getExtras().getSerializable("ClassListInfoDto");
        returnListFragment = new ClassReturnListFragment();
        returnHistoryListFragment = new ClassReturnHistoryListFragment();

        View view = View.inflate(this, R.layout.fragment_classdetail_header, null);
        ClassApplyUtils.initClassDetailHeader(this, view, this.classModel, false);

        setTheme(R.style.TabIndicatorStyled1);
        ViewPager vp = (ViewPager) this.findViewById(R.id.class_join_viewPager);

        adapter = new MyVPAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.class_join_indicator);
        indicator.setViewPager(vp);

    }

    public class MyVPAdapter extends FragmentPagerAdapter {
        public MyVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range; for example, position 3 gives 3 % 2 = 1, the
            // history title.
            return mContent[position % mContent.length];
        }

        @Override
        public int getCount() {
            return mContent.length;
        }

        @Override
        public Fragment getItem(int position) {
            position = position % mContent.length;
            // Index 0 maps to the pending list and index 1 to the history list, matching the order
            // of mContent.
            if (position == 0) {
                Bundle data = new Bundle();
                data.putSerializable("ClassListInfoDto", classModel);
                returnListFragment.setArguments(data);
                return returnListFragment;
            } else if (position == 1) {
                Bundle data = new Bundle();
                data.putSerializable("ClassListInfoDto", classModel);
                returnHistoryListFragment.setArguments(data);
                return returnHistoryListFragment;
            }
            return null;
        }
    }
}
