/*
 * Shows a paged list of CourseTitleMyListInfo items for the status string the fragment is created
 * with, using BaseListFragment and VideoCoursePresenter. getInstance stores keystatus in the
 * arguments and initView reads it back; the first-page request, the more-data request and the
 * adapter all receive it. A second presenter, VCDetailPresenter, is attached in onCreateView and
 * detached in onDestroyView, and it handles putting a title on or off the shelf. Its success
 * callbacks reload the first page.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.apps.brushes.JarApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.VideoCourseAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseListFragment;
import com.melsatix.remotetea.newpage.presenter.VCDetailPresenter;
import com.melsatix.remotetea.newpage.presenter.VideoCoursePresenter;
import com.melsatix.remotetea.newpage.view.BaseListView;
import com.melsatix.remotetea.newpage.view.VCDetailView;
import com.melsatix.remotetea.ui.bean.CourseTitleMyListInfo;

import java.util.List;

/**
 * Description:课堂直录播列表分类页
 */
public class FragmentVideoCourse_re extends BaseListFragment<VideoCourseAdapter, VideoCoursePresenter> implements BaseListView<CourseTitleMyListInfo>, VCDetailView {

    /**
     * Read from the arguments in initView and empty when the argument is absent; page requests and
     * the adapter depend on it.
     */
    private String keystatus;
    VCDetailPresenter vcDetailPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created and attached before the base view is built, so it is ready for the listeners
        // that are wired afterwards.
        vcDetailPresenter = new VCDetailPresenter();
        vcDetailPresenter.attachView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Detached before the base teardown, pairing with onCreateView; each new view gets a new
        // VCDetailPresenter.
        vcDetailPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void initView() {
        super.initView();
        // getArguments() must not be null here, which getInstance ensures by always setting a
        // Bundle.
        keystatus = getArguments().getString("keystatus", "");
        // Looked up after super.initView by the ids that both layouts from getLayoutId must
        // contain.
        recyclerview = (RecyclerView) mRootView.findViewById(R.id.recyclerview);
        refreshlayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshlayout);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Delete and submit buttons go to VideoCoursePresenter, while the shelf actions below go
        // to VCDetailPresenter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTitleMyListInfo courseTitleMyListInfo = (CourseTitleMyListInfo) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.myvc_delete:  //删除按钮
                        mPresenter.deleteVCSeries(getActivity(), courseTitleMyListInfo.getCourseTitleID());
                        break;
                    case R.id.myvc_submit_review:  //提交审核按钮
                        mPresenter.vcSeriesSubmitCheck(courseTitleMyListInfo.getCourseTitleID());
                        break;
                }

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseTitleMyListInfo courseTitleMyListInfo = (CourseTitleMyListInfo) adapter.getItem(position);
                // Passes the list's status along with the tapped item.
                mPresenter.editOrJoinVC(getActivity(), courseTitleMyListInfo, keystatus);

            }
        });
        adapter.setOnVideoCourseInterface(new VideoCourseAdapter.OnVideoCourseInterface() {
            @Override
            public void courseTitleOn(CourseTitleMyListInfo courseTitleMyListInfo) {
                // On success VCDetailPresenter calls OnCourseTitleSuccess, which reloads page one.
                vcDetailPresenter.vcCourseTitleOnShelf(getContext(), courseTitleMyListInfo.getCourseTitleID());
            }

            @Override
            public void courseTitleOff(CourseTitleMyListInfo courseTitleMyListInfo) {
                vcDetailPresenter.vcCourseTitleOffShelf(getContext(), courseTitleMyListInfo.getCourseTitleID());
            }
        });
    }

    /**
     * Use this instead of the constructor, so that initView finds keystatus in the arguments.
     */
    public static FragmentVideoCourse_re getInstance(String keystatus) {
        FragmentVideoCourse_re fragmentVideoCourse_re = new FragmentVideoCourse_re();
        Bundle bundle = new Bundle();
        bundle.putString("keystatus", keystatus);
        fragmentVideoCourse_re.setArguments(bundle);
        return fragmentVideoCourse_re;
    }

    @Override
    public void requestFirstData() {
        mPresenter.requestFirstData(keystatus);
    }

    @Override
    protected void requestMoreData() {
        mPresenter.requestMoreData(keystatus);
    }

    @Override
    protected VideoCourseAdapter getContentAdapter() {
        // The adapter receives the same status string as the page requests.
        return new VideoCourseAdapter(keystatus);
    }

    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected VideoCoursePresenter createPresenter() {
        return new VideoCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        // JarApplication.IsPhone selects the "_s" layout, otherwise the other one.
        return JarApplication.IsPhone ? R.layout.common_spring_recyclerview_s : R.layout.common_spring_recyclerview;
    }

    @Override
    public void setNewData(List<CourseTitleMyListInfo> data) {
        ((VideoCourseAdapter) adapter).setNewData(data);
    }

    @Override
    public void addData(List<CourseTitleMyListInfo> data) {
        ((VideoCourseAdapter) adapter).addData(data);
    }

    /**
     * 功能：系列课上线成功接口
     */
    @Override
    public void OnCourseTitleSuccess() {
        // Reloads from the first page with the same status so the title shows its new shelf state;
        // OffCourseTitleSuccess does the same.
        mPresenter.requestFirstData(keystatus);
    }

    /**
     * 功能：系列课下线成功接口
     */
    @Override
    public void OffCourseTitleSuccess() {
        mPresenter.requestFirstData(keystatus);
    }
}
