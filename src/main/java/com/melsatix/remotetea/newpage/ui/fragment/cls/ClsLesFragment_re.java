/*
 * Shows a class's lessons as one or two swipeable tabs and routes the screen's buttons to lesson,
 * student, question-and-answer and notice actions. The owner pushes data in through refreshDetail.
 * It stores the class record and status, builds the tabs on the first call, and forwards the
 * record to whichever child lists exist. onClicked reads the stored record and status later, so
 * refreshDetail must run before any button is pressed. Status "2" gives a pending-lessons tab and
 * a history tab; any other status gives only the history tab.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassStudentQuitActivity_re;
import com.melsatix.remotetea.newpage.ui.activity.cls.EditClassNoticeActivity;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.bean.NoticeListDto;
import com.melsatix.remotetea.ui.course.cla.ask.ClassOfflineAskActivity_re;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.NoticeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 班级课时fragment
 */

public class ClsLesFragment_re extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mycls_les_studentnum)
    AppCompatTextView myclsLesStudentnum;
    /**
     * Class status from the last refreshDetail. Its value at the first call fixes how many tabs
     * iniTab builds, and onClicked reads it again to pick the list that receives a new lesson.
     */
    private String clskeystatus;
    /**
     * Class record from the last refreshDetail; every onClicked branch except adding a lesson
     * reads it.
     */
    private ClassListInfoDto dto;
    //待上课时
    private WaitingLesFragment waitingLesFragment;
    //历史课时
    private HistoryLesFragment historyLesFragment;


    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // Phones get a separate layout. Both layouts must contain the tab layout, the pager, the
        // student count view and the six clickable ids handled in onClicked.
        if (JarApplication.IsPhone) {
            return R.layout.fragment_cls_les_s_re;
        } else {
            return R.layout.fragment_cls_les_re;
        }

    }


    public void refreshDetail(ClassListInfoDto dto, String clskeystatus) {
        this.dto = dto;
        this.clskeystatus = clskeystatus;
        // Both children are null only before the first call, so the tabs are built once. Later
        // calls with another status keep the original tab set.
        if (waitingLesFragment == null && historyLesFragment == null) {
            iniTab();
        }
        // Each child gets the same record with its own status filter: "1,2,5" for the pending list
        // and "3,4" for the history list. The null checks matter because the pending child exists
        // only when the first status was "2".
        if (waitingLesFragment != null) {
            //待上课课程
            waitingLesFragment.refreshDetail(dto, "1,2,5");
        }
        if (historyLesFragment != null) {
            //历史课程
            historyLesFragment.refreshDetail(dto, "3,4");
        }

        // Shows signed-in students over total students; for example, 12 of 30 displays "12/30".
        myclsLesStudentnum.setText(dto.getSignInNumber() + "/" + dto.getStudentNumber());

    }

    /**
     * 初始化tab
     */
    private void iniTab() {
        // Page order follows list order. With status "2", index 0 is pending and index 1 is
        // history; otherwise history is the only page, at index 0.
        List<Fragment> list = new ArrayList<>();
        if (clskeystatus.equals("2")) {
            waitingLesFragment = new WaitingLesFragment();
            historyLesFragment = new HistoryLesFragment();
            list.add(waitingLesFragment);
            list.add(historyLesFragment);
        } else {
            historyLesFragment = new HistoryLesFragment();
            list.add(historyLesFragment);
        }
        // setupWithViewPager creates one tab per adapter page, so the tab labels can only be set
        // after this call.
        PagerAdapter pagerAdapter = new TabLayoutPagerAdapter(getChildFragmentManager(), list);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        if (clskeystatus.equals("2")) {
            tabLayout.getTabAt(0).setText("待上课时");
            tabLayout.getTabAt(1).setText("历史课时");
        } else {
            tabLayout.getTabAt(0).setText("历史课时");
        }
        // Selecting a tab moves the pager to the same index; the unselected and reselected
        // callbacks do nothing.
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


    @OnClick({R.id.mycls_les_managestudent, R.id.mycls_les_add,
            R.id.mycls_les_ask_online, R.id.mycls_les_ask_offline,
            R.id.mycls_les_notice_list, R.id.mycls_les_notice_add})
    public void onClicked(View view) {
        switch (view.getId()) {
            //管理学生
            case R.id.mycls_les_managestudent:
                // Passes the whole class record as a Serializable under the "ClassListInfoDto"
                // key.
                Bundle bd = new Bundle();
                bd.putSerializable("ClassListInfoDto", dto);
                ActivityUtils.goActivity(getActivity(), ClassStudentQuitActivity_re.class, bd);
                break;
            //添加课程
            case R.id.mycls_les_add:
                // With two tabs, the visible page picks the target: page 0 adds to the pending
                // list and page 1 to the history list. With one tab, the history list always
                // receives the request.
                if (clskeystatus.equals("2")) {
                    if (viewpager.getCurrentItem() == 0) {
                        if (waitingLesFragment != null) {
                            waitingLesFragment.addSingleLesson(clskeystatus);
                        }
                    } else {
                        if (historyLesFragment != null) {
                            historyLesFragment.addSingleLesson(clskeystatus);
                        }
                    }
                } else {
                    if (historyLesFragment != null) {
                        historyLesFragment.addSingleLesson(clskeystatus);
                    }
                }
                break;
            //线上一问一答
            case R.id.mycls_les_ask_online:
                // Builds a class-wide question-and-answer session model, with class type 1 and
                // lesson ID "0" passed as fixed values.
                GoToClassModel goToClassModel = new GoToClassModel();
                goToClassModel.setDuration(dto.getDuration());
                goToClassModel.setClassBeginTime(dto.getBeginDate());
                goToClassModel.setClassType(1);
                goToClassModel.setClassID(dto.getClassID());
                goToClassModel.setClassLessonID("0");
                goToClassModel.setClassName(dto.getName());
                goToClassModel.setLessonTitle(dto.getCourseInfoName());
                goToClassModel.setStudentNumber(dto.getStudentNumber());
                // A status that parses to 3 or 4, such as "4", marks the class completed; any
                // other number, such as "2", leaves it open.
                int keystatus = Integer.parseInt(dto.getStatus());
                //设置班级是否结束
                if (keystatus == 3 || keystatus == 4) {
                    goToClassModel.setClassHasCompleted(true);
                } else {
                    goToClassModel.setClassHasCompleted(false);
                }
                GoClassUtils.startClassAsk(getActivity(), goToClassModel);
                break;
            //线下一问一答
            case R.id.mycls_les_ask_offline:
                // The offline screen receives only the class ID, under the "classId" key.
                Intent intentoff = new Intent(getContext(), ClassOfflineAskActivity_re.class);
                intentoff.putExtra("classId", dto.getClassID());
                startActivity(intentoff);
                break;
            //通知列表
            case R.id.mycls_les_notice_list:
                // The progress dialog opened here is closed in both the success and the failure
                // callback.
                showDialog();
                NoticeUtils.getNoticeList(dto.getClassID(), String.valueOf(0), String.valueOf(1000),
                        new NoticeUtils.OnGetNoticeListListener() {
                            @Override
                            public void onSuccess(List<NoticeListDto> data) {
                                dismissDialog();
                                // A null or empty result shows a no-data toast and opens no list.
                                if (data == null || data.size() == 0) {
                                    ToastUtil.showToast("暂无数据");
                                    return;
                                }

                                // Each notice's body fills the same index, so three notices give a
                                // three-entry list in the order received. Picking an entry opens
                                // that text in a detail dialog.
                                String[] showData = new String[data.size()];

                                for (int i = 0; i < data.size(); i++) {
                                    showData[i] = data.get(i).getMsgBody().getBody();
                                }
                                DialogUtil.showSingleChoiceDialog(getContext(),
                                        "通知列表", showData, new DialogUtil.CSDialogAdapter.onItemClickListener() {
                                            @Override
                                            public void onItemClick(int dialogId, String showContent) {

                                                DialogUtil.showInfoDialog(getContext(),
                                                        "通知详情", showContent, "确定");

                                            }
                                        });
                            }

                            @Override
                            public void onFail(String message) {
                                dismissDialog();
                                ToastUtil.showToast(message);
                            }
                        });
                break;
            case R.id.mycls_les_notice_add:
                // The notice editor receives the class ID under the "ClassID" key.
                ActivityUtils.goActivity(getActivity(), EditClassNoticeActivity.class, "ClassID", dto.getClassID());
                break;
        }
    }
}
