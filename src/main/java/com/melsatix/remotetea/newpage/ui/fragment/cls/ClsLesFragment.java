/*
 * Shows a class's lessons in tabs together with a signed-in/joined student count, and handles the
 * manage-student and add-lesson buttons. refreshDetail stores the dto and status, builds the tabs
 * on its first call, then forwards the dto with fixed filters to whichever child fragments exist.
 * Status "2" yields waiting and history tabs, any other status only history, and the add button
 * goes to the child on the current page. Both buttons read fields set by refreshDetail, so it has
 * to run before they are used.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassStudentQuitActivity_re;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:我的班级页面
 */
public class ClsLesFragment extends BaseFragment {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mycls_les_studentnum)
    AppCompatTextView myclsLesStudentnum;
    /**
     * Last dto passed to refreshDetail; handed to the student-management screen.
     */
    private ClassListInfoDto dto;
    /**
     * Caller's status; "2" decides the tab set when tabs are first built and the add-button
     * routing afterwards.
     */
    private String clskeystatus;

    /**
     * Created only when the status was "2" at the first build; null otherwise, hence the null
     * checks below.
     */
    private WaitingLesFragment waitingLesFragment;//待上课时选项
    private HistoryLesFragment historyLesFragment;//历史课时选项

    @Override
    public int getLayoutId() {
        if (JarApplication.IsPhone)
            return R.layout.fragment_cls_les_s;
        else
            return R.layout.fragment_cls_les;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    public void refreshDetail(ClassListInfoDto dto, String clskeystatus) {
        this.dto = dto;
        this.clskeystatus = clskeystatus;
        // Tabs are built once, so a later call with a different status keeps the first tab set.
        if (waitingLesFragment == null && historyLesFragment == null)
            iniTab();//生成tab选项卡
        // Children receive fixed filter strings, "1,2,5" for waiting and "3,4" for history, rather
        // than the class status.
        if (waitingLesFragment != null)
            waitingLesFragment.refreshDetail(dto, "1,2,5");
        if (historyLesFragment != null)
            historyLesFragment.refreshDetail(dto, "3,4");
        // For example, 12 signed in out of 30 joined shows "12/30".
        myclsLesStudentnum.setText(dto.getSignInNumber() + "/" + dto.getStudentNumber());//显示  签到/已加入  人数
    }


    private void iniTab() {
        List<Fragment> list = new ArrayList<>();
        if (clskeystatus.equals("2")) {//状态已开课,待上课  /  历史课时
            waitingLesFragment = new WaitingLesFragment();//待上课时选项
            historyLesFragment = new HistoryLesFragment();//历史课时选项
            list.add(waitingLesFragment);
            list.add(historyLesFragment);

        } else {
            historyLesFragment = new HistoryLesFragment();//历史课时选项
            list.add(historyLesFragment);

        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        viewpager.setAdapter(new TabLayoutPagerAdapter(getChildFragmentManager(), list));
        tabLayout.setupWithViewPager(viewpager);//绑定viewpager和tablayout

        if (clskeystatus.equals("2")) {//状态已开课,待上课  /  历史课时
            // setupWithViewPager creates one tab per page, so indices 0 and 1 exist only in this
            // two-page case.
            tabLayout.getTabAt(0).setText("待上课时");
            tabLayout.getTabAt(1).setText("历史课时");

        } else
            tabLayout.getTabAt(0).setText("历史课时");

        // Keeps the selected tab and the pager page in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick({R.id.mycls_les_managestudent, R.id.mycls_les_add})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.mycls_les_managestudent://管理学生
                Bundle bundle = new Bundle();
                bundle.putSerializable("ClassListInfoDto", dto);//管理学生
                ActivityUtils.goActivity(getActivity(), ClassStudentQuitActivity_re.class, bundle);

                break;
            // With two tabs, page 0 is waiting and page 1 history; with one tab, history is the
            // only target; the stored status is passed on.
            case R.id.mycls_les_add://添加课时
                if (clskeystatus.equals("2")) {//状态已开课,待上课  /  历史课时
                    if (viewpager.getCurrentItem() == 0) {//tab选中待上课时
                        if (waitingLesFragment != null)//添加课时
                            waitingLesFragment.addSingleLesson(clskeystatus);
                    } else {//tab选中历史课时
                        if (historyLesFragment != null)
                            historyLesFragment.addSingleLesson(clskeystatus);
                    }
                } else {//只有历史课时
                    if (historyLesFragment != null)
                        historyLesFragment.addSingleLesson(clskeystatus);
                }

                break;
        }
    }


}
