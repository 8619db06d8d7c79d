/*
 * Shows a class lesson's leave requests as three swipeable tabs. onCreate reads a lesson DTO and a
 * class DTO from the launching intent and picks a tab style by device type. It then attaches a
 * pager whose adapter builds one ClassLeaveingFragment per tab. Each fragment gets both DTOs plus
 * a status string, so the same fragment type can show each list.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * @Description 请假列表
 */
public class ClassLeaveActivity extends BaseActivity {

    /**
     * Tab titles in display order. Their length fixes the page count, and their index decides
     * which status a page gets.
     */
    private String[] mContent = new String[]{"请假中", "申请未通过",
            "申请通过"};
    private ClassLessonInfoDto model;
    /** 查询需要用的model */
    private ClassListInfoDto classModel;
    private MyVPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_class_action);
        TitleUtils.initTitle(this, "请假申请");

        // The launching intent must carry extras holding serialized objects of these two types
        // under these keys, or the casts fail.
        model = (ClassLessonInfoDto) this.getIntent().getExtras()
                .getSerializable("ClassLessonInfoDto");
        classModel = (ClassListInfoDto) this.getIntent().getExtras().getSerializable("ClassListInfoDto");

        // Phones and tablets get different tab indicator styles.
        if (JarApplication.IsPhone) {// 手机
            this.setTheme(R.style.TabIndicatorStyled1_s);
        } else {
            this.setTheme(R.style.TabIndicatorStyled1);// 平板
        }

        ViewPager pager = (ViewPager) this.findViewById(R.id.class_join_viewPager);
        adapter = new MyVPAdapter(
                this.getSupportFragmentManager());
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.class_join_indicator);
        indicator.setViewPager(pager);

    }

    public class MyVPAdapter extends FragmentPagerAdapter {

        public MyVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array, so position 4 maps to title 1.
            return mContent[position % mContent.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Status codes follow the tab order 1, 3, 2, not the index order. Tab 1, "申请未通过",
            // passes "3" and tab 2 passes "2".
            position = position % mContent.length;
            if (position == 0) {// 请假中
                ClassLeaveingFragment clf = new ClassLeaveingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassLessonInfoDto", model);
                bundle.putSerializable("ClassListInfoDto", classModel);
                bundle.putSerializable("Status", "1");
                clf.setArguments(bundle);
                return clf;
            } else if (position == 1) {// 申请未通过
                ClassLeaveingFragment clf = new ClassLeaveingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Status", "3");
                bundle.putSerializable("ClassLessonInfoDto", model);
                bundle.putSerializable("ClassListInfoDto", classModel);
                clf.setArguments(bundle);
                return clf;
            } else if (position == 2) {// 申请通过
                ClassLeaveingFragment clf = new ClassLeaveingFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Status", "2");
                bundle.putSerializable("ClassLessonInfoDto", model);
                bundle.putSerializable("ClassListInfoDto", classModel);
                clf.setArguments(bundle);
                return clf;
            }
            // Reached only for a negative position, since Java's remainder keeps the sign.
            return null;
        }

        @Override
        public int getCount() {
            // Adding a title raises the count, so getItem needs a matching branch or that page
            // returns null.
            return mContent.length;
        }
    }
}
