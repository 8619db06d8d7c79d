/*
 * Shows the CourseMyListInfo rows of one course title. The rows are fetched through
 * AddedVCLesPresenter, and the fragment redraws when the presenter reports success or failure. The
 * host passes CourseTitleInfoParams through setData. The first fetch runs from setData if the
 * presenter already exists, or otherwise from initData, and the isFirstJoin flag lets only one of
 * those two paths issue it. Later fetches come from a swipe refresh or an "Edit_Video" event. Each
 * success builds a new adapter and sends cover clicks to the player screen and edit or off-shelf
 * actions to the presenter; both outcomes stop the refresh spinner.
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
import com.melsatix.remotetea.newpage.adapter.AddedVCLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.AddedVCLesPresenter;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoPlayerActivity_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.AddedVCLesView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:拓课(已通过状态)-系列课程-课堂直录播 (发布后)
 */

public class AddedVCLesFragment extends BaseMvpFragment<AddedVCLesPresenter> implements AddedVCLesView, SwipeRefreshLayout.OnRefreshListener {

    //课程标题Id，课程状态(例如审核状态
    private CourseTitleInfoParams courseTitleInfoParams;

    /**
     * The three views below are filled by AddedVCLesFragment_ViewBinding from the layout that
     * getLayoutId picks, so both the phone and the other layout must hold these ids.
     */
    @BindView(R.id.myvc_comlist_recyclerview)
    NoScrollRecyclerView myvcEditRecyclerview;
    @BindView(R.id.myvc_comlist_lesempty)
    AppCompatImageView myvcLeseditEmpty;
    @BindView(R.id.myvc_comlist_refreshlayout)
    SwipeRefreshLayout myvcComlistRefreshlayout;

    /**
     * Replaced, not appended to, by each successful fetch.
     */
    private List<CourseMyListInfo> dataList = new ArrayList<>();
    private AddedVCLesAdapter adapter;

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    protected AddedVCLesPresenter createPresenter() {
        return new AddedVCLesPresenter();
    }


    @Override
    public void initData() {
        super.initData();
        // This is the only refresh registration until a fetch succeeds, so pulling to refresh
        // still works when the first fetch fails.
        myvcComlistRefreshlayout.setOnRefreshListener(this);
        // courseTitleInfoParams must already be set here, because refreshData reads it; if setData
        // has already fetched, isFirstJoin is false and this call does nothing.
        refreshData();
    }


    /**
     * 描述：初始化数据
     */
    boolean isFirstJoin = true;

    /**
     * Fetches on its first call only; setData and initData both call it, and whichever comes
     * second finds isFirstJoin false, while later reloads call the presenter directly.
     */
    private void refreshData() {
        if (isFirstJoin) {
            isFirstJoin = false;
            mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
        }
    }


    /**
     * 描述：传递第一次的数据
     */
    public void setData(CourseTitleInfoParams courseTitleInfoParams) {
        this.courseTitleInfoParams = courseTitleInfoParams;
        //第一次由于view还没加载，所以这里拦截不能操作数据
        if (null != mPresenter) {
            refreshData();
        }
    }

    @Override
    public int getLayoutId() {
        // MyApplication.IsPhone selects the "_s" layout, otherwise the other one; the same view
        // ids are bound in both.
        if (MyApplication.IsPhone) {
            return R.layout.fragment_comlist_vc_les_s;
        } else {
            return R.layout.fragment_comlist_vc_les;
        }
    }


    /**
     * 描述：接收eventbus
     */
    @Subscribe
    public void onEventMessage(EventBusModel eventBusModel) {
        // The type is matched with a String switch, so a null type throws NullPointerException and
        // any other type is ignored.
        String eventType = eventBusModel.getType();
        switch (eventType) {
            case "Edit_Video":
                //编辑视频后重新获取课时列表
                mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
                break;
        }
    }


    /**
     * 功能：获取课程数据
     */
    @Override
    public void getLessonDataSuccess(List<CourseMyListInfo> data) {
        // Every success rebuilds the layout manager, adapter and listeners, so the previous
        // adapter and its listeners are dropped rather than updated.
        dataList = data;
        myvcLeseditEmpty.setVisibility(View.GONE);
        myvcEditRecyclerview.setVisibility(View.VISIBLE);
        adapter = new AddedVCLesAdapter();
        myvcEditRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        myvcEditRecyclerview.setAdapter(adapter);
        adapter.setNewData(dataList);
        myvcComlistRefreshlayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Registered again here as well as in initData; setting it twice leaves the same listener
        // in place.
        myvcComlistRefreshlayout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's own data at the clicked position, so the
                // position must be valid for that list.
                CourseMyListInfo courseMyListInfo = (CourseMyListInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.addvc_les_cover:
                        //点击封面进入播放页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CourseMyListInfo", courseMyListInfo);
                        ActivityUtils.goActivity(getActivity(), VideoPlayerActivity_re.class, bundle);
                        break;
                }
            }
        });
        // The adapter reports edit and off-shelf actions through this interface, and the
        // courseIndex it supplies is passed on to editOneVideo unchanged.
        adapter.setOnAddedAdapterInterface(new AddedVCLesAdapter.OnAddedAdapterInterface() {
            @Override
            public void onEdit(CourseMyListInfo courseMyListInfo, int courseIndex) {
                //点击编辑按钮时，拿到当前课时的所有信息
                mPresenter.editOneVideo(getActivity(), courseTitleInfoParams.getStatus(), courseIndex, courseMyListInfo);
            }

            @Override
            public void courseOff(CourseMyListInfo courseMyListInfo) {
                //下架视频
                mPresenter.vcCourseOffShelf(getActivity(), courseTitleInfoParams.getCourseTitleID(), courseMyListInfo.getCourseID());
            }
        });
        // Stops the spinner whether this fetch came from a pull, an event or the first load.
        myvcComlistRefreshlayout.setRefreshing(false);
    }


    /**
     * 功能：获取课程表失败
     */
    @Override
    public void getLessonDataFail() {
        // Failure only swaps visibility; dataList and the adapter keep whatever they last held.
        myvcLeseditEmpty.setVisibility(View.VISIBLE);
        myvcEditRecyclerview.setVisibility(View.GONE);
        myvcComlistRefreshlayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A pull always refetches, bypassing the isFirstJoin guard in refreshData.
        mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
    }
}
