/*
 * Shows the classes for one status in a list with pull-to-refresh and paging, and hands loading
 * and every row action to ClassCoursePresenter. The status string arrives in getInstance's
 * arguments and is read in initView. It is then passed to the adapter and to each presenter call
 * that needs it. Results come back through setNewData, which replaces the rows, and addData, which
 * appends them. Timers held by the adapter are cancelled when the fragment is destroyed.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.apps.brushes.JarApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.ClassCourseAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseListFragment;
import com.melsatix.remotetea.newpage.model.MyClassInfoDto;
import com.melsatix.remotetea.newpage.presenter.ClassCoursePresenter;
import com.melsatix.remotetea.newpage.view.BaseListView;

import java.util.List;

/**
 * 课堂列表fragment
 */
public class FragmentClassCourse_re extends BaseListFragment<ClassCourseAdapter, ClassCoursePresenter> implements BaseListView<MyClassInfoDto> {

    /**
     * Status filter read from the arguments; it is empty when the key is absent and is sent
     * unchanged with requests, deletes and review submissions.
     */
    private String keystatus;


    @Override
    public void initView() {
        super.initView();
        // super.initView runs first. The status is then read for later requests, and the recycler
        // and refresh views are looked up in the root view for the base class fields.
        keystatus = getArguments().getString("keystatus", "");
        recyclerview = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        refreshlayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshlayout);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Row buttons are told apart by view id. Each case hands the row's MyClassInfoDto to the
        // presenter, and delete and review also pass the status. Ids not listed do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyClassInfoDto dto = (MyClassInfoDto) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.mycls_into_classroom:
                        mPresenter.intoCls(getActivity(),dto);
                        break;
                    case R.id.mycls_preparing_lessons:
                        mPresenter.preparingLes(getActivity(),dto);
                        break;
                    case R.id.mycls_delete:
                        mPresenter.deleteCls(getContext(),dto.getClassID(),keystatus);
                        break;
                    case R.id.mycls_submit_review:
                        mPresenter.submitReview(dto,keystatus);
                        break;
                    case R.id.mycls_edit:
                        mPresenter.editOpenCls(getActivity(),dto);
                        break;
                }
            }
        });
        // A tap on the row outside those buttons goes to editOrClsDetail together with the status.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyClassInfoDto dto = (MyClassInfoDto) adapter.getItem(position);
                mPresenter.editOrClsDetail(getActivity(),dto,keystatus);
            }
        });
    }

    /**
     * The status is stored in the arguments, so the fragment keeps it when the platform recreates
     * it.
     */
    public static FragmentClassCourse_re getInstance(String keystatus){
        FragmentClassCourse_re instance = new FragmentClassCourse_re();
        Bundle args = new Bundle();
        args.putString("keystatus", keystatus);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void requestFirstData() {
         // Returns without a request while no presenter exists, so an early refresh does nothing.
         if (mPresenter == null) return;
        mPresenter.requestFirstData(keystatus);
    }

    @Override
    protected void requestMoreData() {
         if (mPresenter == null) return;
        mPresenter.requestMoreData(keystatus);
    }

    @Override
    protected ClassCourseAdapter getContentAdapter() {
        // The adapter is built with the same status string that the requests use.
        return new ClassCourseAdapter(keystatus);
    }

    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected ClassCoursePresenter createPresenter() {
        return new ClassCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        return JarApplication.IsPhone?R.layout.common_spring_recyclerview_s:R.layout.common_spring_recyclerview;
    }

    @Override
    public void setNewData(List<MyClassInfoDto> data) {
        adapter.setNewData(data);
    }

    @Override
    public void addData(List<MyClassInfoDto> data) {
        adapter.addData(data);
    }
    @Override
    public void onDestroy() {
        // Timers are cancelled before super.onDestroy. The null check covers a fragment destroyed
        // before its adapter was created.
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
        super.onDestroy();
    }
}
