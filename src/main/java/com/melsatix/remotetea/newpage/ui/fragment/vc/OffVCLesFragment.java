/*
 * Shows the lesson list for one course in a pull-to-refresh list. It loads the list through the
 * presenter and rebuilds the list view each time results arrive. Course params come in through
 * setData, and the first load happens either there, if the presenter already exists, or in
 * initData; the isFirstJoin flag keeps that first load to a single request. Later loads come from
 * pull-to-refresh and from "Edit_Video" events and skip the flag. Item taps open the player, edit
 * and shelf actions from the adapter go to the presenter, and a confirmed delete updates the list
 * locally.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.OffVCLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.OffVCLesPresenter;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoPlayerActivity_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.OffVCLesView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OffVCLesFragment extends BaseMvpFragment<OffVCLesPresenter> implements OffVCLesView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.myvc_comlist_recyclerview)
    NoScrollRecyclerView myvcEditRecyclerview;
    /**
     * Replaced by the list each successful load delivers; deleteLessonSuccess then removes entries
     * from that same list in place.
     */
    private List<CourseMyListInfo> dataList = new ArrayList<>();

    private OffVCLesAdapter adapter;
    @BindView(R.id.myvc_comlist_lesempty)
    AppCompatImageView myvcLeseditEmpty;
    @BindView(R.id.myvc_comlist_refreshlayout)
    SwipeRefreshLayout myvcComlistRefreshlayout;
    /**
     * Set by setData and read by every load, so it must be set before initData or any refresh
     * runs.
     */
    private CourseTitleInfoParams courseTitleInfoParams;

    @Override
    protected OffVCLesPresenter createPresenter() {
        return new OffVCLesPresenter();
    }

    @Override
    public void initData() {
        super.initData();
        refreshData();
    }



    /**
     * Once cleared, refreshData does nothing, so a later setData stores new params without
     * fetching. For example, if setData runs before the presenter exists, it only stores the
     * params, and initData then fetches and clears the flag.
     */
    boolean isFirstJoin=true;
    private void refreshData() {
        if(isFirstJoin){
            isFirstJoin=false;
        mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
        }
    }


    public void setData(CourseTitleInfoParams courseTitleInfoParams) {
        this.courseTitleInfoParams = courseTitleInfoParams;
        if (mPresenter != null) {
            refreshData();
        }
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone) return R.layout.fragment_comlist_vc_les_s;
        return R.layout.fragment_comlist_vc_les;
    }

    @Subscribe
    public void onEventMessage(EventBusModel eventBusModel) {
        String type = eventBusModel.getType();
        // Calls the presenter directly rather than through refreshData, so it refetches even after
        // the first load.
        if (type.equals("Edit_Video")) {
            // 编辑视频后，更新当前页的数据
            mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
        }
    }


    @Override
    public void getLessonDataSuccess(List<CourseMyListInfo> dataList) {
        this.dataList = dataList;
        myvcLeseditEmpty.setVisibility(View.GONE);
        myvcEditRecyclerview.setVisibility(View.VISIBLE);
        // A fresh adapter and layout manager are attached on every successful load, so the
        // listeners below are registered again for each new adapter.
        adapter = new OffVCLesAdapter();
        myvcEditRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        myvcEditRecyclerview.setAdapter(adapter);
        adapter.setNewData(this.dataList);
        // 设置下拉刷新的颜色和监听
        myvcComlistRefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Registered here and in getLessonDataFail, so pull-to-refresh works whichever way the
        // first load ends.
        myvcComlistRefreshlayout.setOnRefreshListener(this);
        // 封面点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's own data, so the position matches what is on
                // screen.
                CourseMyListInfo courseMyListInfo = (CourseMyListInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    // 进入视频播放页
                    case R.id.offvc_les_cover:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CourseMyListInfo", courseMyListInfo);
                        ActivityUtils.goActivity(getActivity(), VideoPlayerActivity_re.class, bundle);
                        break;

                }
            }
        });
        adapter.setOnObtainedAdapterInterface(new OffVCLesAdapter.OnObtainedAdapterInterface() {
            @Override
            public void onEdit(CourseMyListInfo courseMyListInfo, int position) {
                // Passes the course status from the held params, the row position and the row's
                // data.
                mPresenter.editOneVideo(getActivity(),courseTitleInfoParams.getStatus(), position, courseMyListInfo);
            }

            @Override
            public void courseOn(CourseMyListInfo courseMyListInfo) {
                mPresenter.vcCourseOnShelf(getActivity(), courseTitleInfoParams.getCourseTitleID(), courseMyListInfo.getCourseID());
            }

        });
         // Hands the loaded list to the presenter after the view is set up; deleteLessonSuccess
         // does the same after each removal.
         mPresenter.changeVideoLes(this.dataList);
        myvcComlistRefreshlayout.setRefreshing(false);
    }

    @Override
    public void getLessonDataFail() {
        // Shows the empty image in place of the list.
        myvcLeseditEmpty.setVisibility(View.VISIBLE);
        myvcEditRecyclerview.setVisibility(View.GONE);
        myvcComlistRefreshlayout.setOnRefreshListener(this);
        myvcComlistRefreshlayout.setRefreshing(false);
    }

    /**
     * 从集合中移除指定位置的数据
     *
     * @param position 集合的位置
     */

    @Override
    public void deleteLessonSuccess(int position) {
        // 本地移除，不重新请求数据
        dataList.remove(position);
        // The position must be a valid index into dataList. The adapter was given this list in
        // getLessonDataSuccess, so a full refresh redraws the rows without the removed one.
        adapter.notifyDataSetChanged();
        mPresenter.changeVideoLes(dataList);
    }


    @Override
    public void onRefresh() {
        // Goes to the presenter directly, so a pull always refetches regardless of isFirstJoin.
        mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
    }
}
