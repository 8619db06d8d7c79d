/*
 * Shows a two-tab class management screen: a header built from the class passed in the launching
 * intent, and a ViewPager whose tabs come from a TabPageIndicator. The activity reads the
 * ClassListInfoDto extra once and creates both fragments up front. The adapter hands each fragment
 * that same object in an arguments Bundle when the pager first asks for its page.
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
 * 班级管理
 */
public class ClassStudentQuitActivity extends BaseActivity{
    private ViewPager viewPager;
    private TabPageIndicator tabPageIndicator;
    /**
     * Tab titles; their order decides which fragment each page shows, and their length sets the
     * page count.
     */
    private String[] mContent = { "学生列表", "退班学生" };
    private ClassStudentListFragment studentListFragment;
    private ClassStudentReturnListFragment studentReturnListFragment;
    private MyVPAdapter adapter;

    private ClassListInfoDto classModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_action);
        TitleUtils.initTitle(ClassStudentQuitActivity.this,"班级管理");
        // The extra must be stored under the key "ClassListInfoDto" as a ClassListInfoDto, or the
        // cast fails.
        classModel= (ClassListInfoDto) getIntent().getExtras().getSerializable("ClassListInfoDto");
        studentListFragment=new ClassStudentListFragment();
        studentReturnListFragment=new ClassStudentReturnListFragment();
        View headerview = View.inflate(this, R.layout.fragment_classdetail_header, null);
        ClassApplyUtils.initClassDetailHeader(ClassStudentQuitActivity.this,headerview,classModel,false);
        setTheme(R.style.TabIndicatorStyled1);
        viewPager=(ViewPager) findViewById(R.id.class_join_viewPager);
        adapter=new MyVPAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabPageIndicator=(TabPageIndicator) findViewById(R.id.class_join_indicator);
        // Linked after the adapter is set, because the indicator reads titles and count from it.
        tabPageIndicator.setViewPager(viewPager);
    }
    public class MyVPAdapter extends FragmentPagerAdapter {
        public MyVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the title array, so position 3 maps to 1 and shows
            // "退班学生".
            return  mContent[position%mContent.length];
        }

        @Override
        public Fragment getItem(int position) {
            position=position%mContent.length;
            if(position==0){
                Bundle bundle=new Bundle();
                bundle.putSerializable("ClassListInfoDto",classModel);
                // Arguments are set on the same instance before it is returned, so the fragment
                // can read the class when it is created.
                studentListFragment.setArguments(bundle);
                return studentListFragment;
            }
            if(position==1){
                Bundle bundle=new Bundle();
                bundle.putSerializable("ClassListInfoDto",classModel);
                studentReturnListFragment.setArguments(bundle);
                return studentReturnListFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Two pages, one per title.
            return mContent.length;
        }
    }
}
