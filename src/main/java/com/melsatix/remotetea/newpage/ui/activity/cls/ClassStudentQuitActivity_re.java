/*
 * Shows a two-tab student management screen for one class, passed in as a serialized
 * ClassListInfoDto extra. onCreate builds both list fragments once. The inner adapter hands each
 * fragment the class in a new Bundle when the pager asks for it. A TabPageIndicator bound to the
 * pager takes its labels from getPageTitle.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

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
import com.melsatix.remotetea.ui.course.cla.manage.ClassReturnListFragment;
import com.melsatix.remotetea.ui.course.cla.manage.ClassStudentListFragment;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class ClassStudentQuitActivity_re extends BaseActivity {

    /**
     * Tab labels; the array's length is both the page count and the modulus used on positions.
     */
    private String[] mContent = new String[]{"学生列表", "退班申请"};

    private ClassListInfoDto classModel;
    /**
     * Created once in onCreate and reused by getItem, so each tab always maps to the same
     * instance.
     */
    private ClassReturnListFragment returnListFragment;
    private ClassStudentListFragment studentListFragment;
    private MyVPAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_action_re);
        TitleUtils.initTitle(this, "学生管理");
        classModel = (ClassListInfoDto) getIntent().getExtras().getSerializable("ClassListInfoDto");
        studentListFragment = new ClassStudentListFragment();
        returnListFragment = new ClassReturnListFragment();
        // The header view is inflated and filled from classModel, with false passed as the last
        // argument.
        View head = View.inflate(this, R.layout.fragment_classdetail_header, null);
        ClassApplyUtils.initClassDetailHeader(this, head, classModel, false);
        setTheme(R.style.TabIndicatorStyled1);
        ViewPager pager = (ViewPager) findViewById(R.id.class_join_viewPager);
        adapter = new MyVPAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        TabPageIndicator ind = (TabPageIndicator) findViewById(R.id.class_join_indicator);
        ind.setViewPager(pager);
    }

    public class MyVPAdapter extends FragmentPagerAdapter {

        public MyVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside mContent; because getCount equals its length,
            // positions 0 and 1 pass through unchanged.
            return mContent[position % mContent.length];
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
            // position, so arguments are set just before first attach.
            int postion_ = position % mContent.length;
            // Position 0 yields ClassStudentListFragment and position 1 yields
            // ClassReturnListFragment. Both receive the same class under the key
            // "ClassListInfoDto".
            if (postion_ == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassListInfoDto", classModel);
                studentListFragment.setArguments(bundle);
                fragment = studentListFragment;
            } else if (postion_ == 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassListInfoDto", classModel);
                returnListFragment.setArguments(bundle);
                fragment = returnListFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mContent.length;
        }
    }
}
