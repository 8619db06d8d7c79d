/*
 * Shows the editable CourseMyListInfo rows of one course title and sends add, edit, delete and
 * submit actions to EditVCLesPresenter. setData stores the CourseTitleInfoParams and fetches at
 * once, so it needs the presenter to exist already. Later fetches follow "Add_Video" and
 * "Edit_Video" events. Each successful fetch rebuilds the adapter and its click wiring, and both
 * that path and deleteLessonSuccess pass the current list to changeVideoLes. The host can read the
 * row count through getLesNum and send the title for checking through submit.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratra.util.ActivityUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.EditVCLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.EditVCLesPresenter;
import com.melsatix.remotetea.newpage.ui.activity.vc.VideoPlayerActivity_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.newpage.view.EditVCLesView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description:拓课(已通过状态)-系列课程-课堂直录播 (未发布状态（审核没通过或者已下架的视频课）)
 */

public class EditVCLesFragment extends BaseMvpFragment<EditVCLesPresenter> implements EditVCLesView {

    //课程标题Id，课程状态(例如审核状态
    private CourseTitleInfoParams courseTitleInfoParams;

    @BindView(R.id.myvc_edit_recyclerview)
    NoScrollRecyclerView myvcEditRecyclerview;
    @BindView(R.id.myvc_lesedit_empty)
    AppCompatImageView myvcLeseditEmpty;

    /**
     * Starts empty, so getLesNum returns 0 before the first fetch; after that it holds the
     * presenter's list, which deleteLessonSuccess shortens in place.
     */
    private List<CourseMyListInfo> dataList = new ArrayList<>();
    private EditVCLesAdapter adapter;

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    protected EditVCLesPresenter createPresenter() {
        return new EditVCLesPresenter();
    }

    /**
     * 描述：传递第一次的数据
     */
    public void setData(CourseTitleInfoParams courseTitleInfoParams) {
        this.courseTitleInfoParams = courseTitleInfoParams;
        // This fragment has no first-call guard, so each setData call refetches.
        mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone) {
            return R.layout.fragment_edit_vc_les_s;
        } else {
            return R.layout.fragment_edit_vc_les;
        }
    }

    /**
     * 功能：提交系列课程审核
     */
    public void submit() {
        // Reads courseTitleInfoParams, so setData must have run first.
        mPresenter.vcSeriesSubmitCheck(getActivity(), courseTitleInfoParams.getCourseTitleID());
    }

    /**
     * 描述：添加一条视频课程
     */
    @OnClick({R.id.myvc_edit_add_one})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.myvc_edit_add_one:
                //如果处于正在审核中，不能添加课时
                if (courseTitleInfoParams.getStatus().equals("1")) {
                    ToastUtil.showToast("该视频课程正在审核,请不要添加课时");
                } else {
                    mPresenter.addOneVideo(getActivity(), courseTitleInfoParams.getCourseTitleID());
                }
                break;
        }
    }

    /**
     * 描述：接收eventbus
     */
    @Subscribe
    public void onEventMessage(EventBusModel eventBusModel) {
        String eventType = eventBusModel.getType();
        switch (eventType) {
            // Both event types trigger the same reload of the lesson list, and any other type is
            // ignored.
            case "Add_Video":
                mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
                break;
            case "Edit_Video":
                mPresenter.getVCLessonData(courseTitleInfoParams.getCourseTitleID());
                break;
        }
    }


    /**
     * Returns 0 for a null or empty list and the size otherwise; for example, after three rows
     * load and one is deleted, it returns 2.
     */
    public int getLesNum() {
        if (null != dataList && dataList.size() != 0) {
            return dataList.size();
        } else {
            return 0;
        }

    }

    /**
     * 功能：获取课程表成功
     */
    @Override
    public void getLessonDataSuccess(List<CourseMyListInfo> data) {
        // Every success replaces the list and builds a new adapter and listeners; the old adapter
        // is dropped.
        dataList = data;
        myvcLeseditEmpty.setVisibility(View.GONE);
        myvcEditRecyclerview.setVisibility(View.VISIBLE);
        adapter = new EditVCLesAdapter();
        myvcEditRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        myvcEditRecyclerview.setAdapter(adapter);
        adapter.setNewData(dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is taken from the adapter's data at that position, and the same
                // position is what edit and delete pass on as the index.
                CourseMyListInfo courseMyListInfo = (CourseMyListInfo) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.editvc_les_cover:
                        //点击封面进入播放页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("CourseMyListInfo", courseMyListInfo);
                        ActivityUtils.goActivity(getActivity(), VideoPlayerActivity_re.class, bundle);
                        break;
                    case R.id.editvc_les_complier:
                        //点击编辑按钮时，拿到当前课时的所有信息
                        mPresenter.editOneVideo(getActivity(), courseTitleInfoParams.getStatus(), position, courseMyListInfo);
                        break;
                    case R.id.editvc_les_delete:
                        //删除当前课时
                        mPresenter.deleteOneVideo(getActivity(), courseTitleInfoParams.getStatus(), position, courseMyListInfo.getCourseID());
                        break;
                }
            }
        });
        // changeVideoLes receives the newly loaded list after every successful fetch.
        mPresenter.changeVideoLes(dataList);
    }


    /**
     * 功能：获取课程表失败
     */
    @Override
    public void getLessonDataFail() {
        // dataList keeps its last contents on failure, so getLesNum still counts the old rows.
        myvcLeseditEmpty.setVisibility(View.VISIBLE);
        myvcEditRecyclerview.setVisibility(View.GONE);
    }


    /**
     * 功能：删除课时成功
     */
    @Override
    public void deleteLessonSuccess(int position) {
        // Removes by index, so the position must still match the same row in dataList; for
        // example, deleting position 1 of three rows leaves two, with the old row 2 now at 1.
        dataList.remove(position);
        adapter.notifyDataSetChanged();
        // changeVideoLes is handed the shortened list, just as it is after a fetch.
        mPresenter.changeVideoLes(dataList);
    }
}
