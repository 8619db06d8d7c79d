/*
 * Holds a tab strip over a pager of lesson-list pages for one course and chooses the pages by a
 * status string. The first setData builds the tabs: status "2,5" gives an AddedVCLesFragment page
 * and an OffVCLesFragment page, and any other status gives only an OffVCLesFragment page. Every
 * setData call, the first included, then forwards the course params to whichever pages exist.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;

import java.util.ArrayList;
import java.util.List;

public class VCCommonLesFragment extends BaseFragment {

    private CourseTitleInfoParams dto;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private AddedVCLesFragment addedVCLesFragment;
    private OffVCLesFragment offVCLesFragment;


    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public int getLayoutId() {
        if (JarApplication.IsPhone) return R.layout.fragment_vc_les_s;
        return R.layout.fragment_vc_les;
    }

    /**
     * Read only when the tabs are built, so a different status passed to a later setData does not
     * change the pages.
     */
    private String vckeystatus;

    public void setData(CourseTitleInfoParams dto, String vckeystatus) {
        this.dto = dto;
        this.vckeystatus = vckeystatus;
        // 首次加载数据才进行标签的初始
        if (addedVCLesFragment == null && offVCLesFragment == null) {
            iniTab();
        }
        if (addedVCLesFragment != null) {
            addedVCLesFragment.setData(dto);
        }
        if (offVCLesFragment != null) {
            offVCLesFragment.setData(dto);
        }
    }

    private void iniTab() {  // 根据状态分别设置标签
        List<Fragment> fragmentList = new ArrayList<>();
        if (vckeystatus.equals("2,5")) {
            addedVCLesFragment = new AddedVCLesFragment();
            offVCLesFragment = new OffVCLesFragment();
            fragmentList.add(addedVCLesFragment);
            fragmentList.add(offVCLesFragment);
        } else {
            offVCLesFragment = new OffVCLesFragment();
            fragmentList.add(offVCLesFragment);
        }
        // The child fragment manager scopes the pages to this fragment.
        viewpager.setAdapter(new TabLayoutPagerAdapter(getChildFragmentManager(), fragmentList));
        tabLayout.setupWithViewPager(viewpager);
        // Titles are set after setupWithViewPager, which creates one tab per page. Tab index 1
        // exists only in the "2,5" case.
        if (vckeystatus.equals("2,5")) {
            tabLayout.getTabAt(0).setText("已审核视频");
            tabLayout.getTabAt(1).setText("下架视频");
        } else {
            tabLayout.getTabAt(0).setText("下架视频");
        }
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


    @OnClick({R.id.myvc_les_add})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.myvc_les_add:
                break;
        }
    }

}
