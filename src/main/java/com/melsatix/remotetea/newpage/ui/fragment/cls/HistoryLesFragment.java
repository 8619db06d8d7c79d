/*
 * Shows a class's past lessons in a pull-to-refresh list and handles the row buttons for
 * attendance-query records, courseware editing and video playback. The host passes the class and a
 * status key through refreshDetail, which re-arms a one-shot load flag. The first refreshData call
 * that finds both a presenter and a class sends the request through the presenter; later calls do
 * nothing until refreshDetail re-arms the flag. The presenter answers through getLesSuccess or
 * getLesFail, which replace the rows and stop the spinner. Row clicks reach onItemChildClick,
 * which chains MeetUtils requests with loading and choice dialogs.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratra.util.AttendtionListBean;
import com.miratra.util.AttentionFeedBack;
import com.miratra.util.AttentionFeedBackDetail;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.HistoryLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.ClsLesPresenter;
import com.melsatix.remotetea.newpage.view.ClsLesView;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;

/**
 * 功能模块：班课课程-历史课程
 */

public class HistoryLesFragment extends BaseMvpFragment<ClsLesPresenter>
		implements ClsLesView,SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private HistoryLesAdapter adapter;
	/**
	 * The class whose lessons are listed; it stays null until refreshDetail runs, and while it is
	 * null no load is sent.
	 */
	private ClassListInfoDto dto;
	/**
	 * Status key sent to the presenter with the class ID on every load, both from refreshData and
	 * from pull-to-refresh.
	 */
	private String keystatus;

    /**
     * One-shot guard: true means the next refreshData that finds a presenter and a class will
     * fetch. It is cleared as soon as a request goes out and set again by refreshDetail.
     */
    boolean isFirstJoin=true;
	@Override
	public void initData() {
		super.initData();
        // The adapter exists only after initRecyclerView has run, so a repeated initData keeps the
        // current adapter and its rows.
        if(adapter==null)initRecyclerView();
        refreshData();
	}

    /**
     * 数据刷新（该方法加上判断，每个页面只初始化一遍数据）
     */
	private void refreshData(){
        // Until both the presenter and the class exist this call does nothing and leaves
        // isFirstJoin set, so the fetch happens on the next call that finds both.
        if(mPresenter==null||dto==null)return;

        if(isFirstJoin){
            // Cleared before the request so that repeated initData calls do not fetch again;
            // pull-to-refresh ignores this flag and goes through onRefresh instead.
            isFirstJoin=false;
            mPresenter.getClsLes(dto.getClassID(),keystatus);
        }
    }

    /**
     * 添加一条数据后的数据刷新操作
     */
	public void addSingleLesson(String ClassLessonID){
        // Hands the presenter the new lesson ID, the class and the adapter's current row list, so
        // the adapter must already have been built.
        mPresenter.addSingleLesson(getActivity(),ClassLessonID,dto,adapter.getData());
	}

    /**
     * 刷新数据
     */
	public void refreshDetail(ClassListInfoDto itemDto,String keystatus){
	    // Re-arming the guard before the new class is stored makes the refreshData below send a
	    // fresh request for that class.
	    isFirstJoin=true;
	    this.dto=itemDto;
	    this.keystatus=keystatus;
        // A new adapter is made each time the views are bound, so rows from the previous class are
        // dropped before the new list arrives.
        if(recyclerView!=null)initRecyclerView();
	    // Sends the load now if a presenter exists; otherwise the guard stays set and initData
	    // sends it later.
	    refreshData();
	}

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new HistoryLesAdapter();
        recyclerView.setAdapter(adapter);
        // swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull gestures on the layout call back into this fragment's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Taps on child views that the adapter registers arrive in onItemChildClick along with the
        // row position.
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    protected ClsLesPresenter createPresenter() {
        return new ClsLesPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_lessons_class_re;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public void getLesSuccess(List<ClassLessonInfoDto> list) {
        // Replaces every row with the fetched list and stops the spinner, whether the load came
        // from refreshData or from a pull.
        adapter.setNewData(list);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getLesFail(String msg) {
        ToastUtil.showToast(msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Always fetches, whatever isFirstJoin says; the spinner is stopped when the presenter
        // answers through getLesSuccess or getLesFail.
        mPresenter.getClsLes(dto.getClassID(),keystatus);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field; it is the adapter that raised the click, and
        // the item it returns is the lesson on the tapped row.
        ClassLessonInfoDto model = (ClassLessonInfoDto) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.history_confirm) {
            // A loading dialog covers the request, and each success or failure path in the
            // callback below dismisses it.
            showDialog();
            MeetUtils.getConfirmList(model.getClassLessonID(), new MeetUtils.onConfirmListListener() {
                @Override
                public void onSuccess(final List<AttendtionListBean> attendtionList) {
                    if(attendtionList==null||attendtionList.size()==0){
                        ToastUtil.showToast("暂无数据");
                        dismissDialog();
                        return;
                    }
                    dismissDialog();
                    // Choice labels are the feedback sort values in list order, so a checked index
                    // maps straight back into attendtionList; with three records, checking index 1
                    // opens the details of the second record.
                    String[] BuniDatas=new String[attendtionList.size()];
                    for (int i = 0; i < attendtionList.size(); i++) {
                        BuniDatas[i]=attendtionList.get(i).getFeedBackSort();
                    }
                    DialogUtil.showSingleChoiceDialog(getContext(), "查看询问记录",
                            BuniDatas, "确定","取消", -1, new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onDialogResult(int which, Dialog dialog, int checkedIndex) {
                                    // Details open only when which is 0 and an entry is checked;
                                    // any other result just closes the dialog.
                                    if(which==0&&checkedIndex>=0){
                                        showAttentionDetail(attendtionList.get(checkedIndex).getFeedBackSort(),model.getClassLessonID());
                                    }
                                    dialog.dismiss();
                                }
                            });
                }

                // On failure the loading dialog opened above is dismissed here.
                @Override
                public void onFail(String error) {
                    ToastUtil.showToast(error);
                    dismissDialog();
                }
            });
        } else {
            // 其他按钮 课件、回放
            switch (view.getId()) {
                case R.id.history_les_editpreles: {// 编辑课件
                    try {
                        // Opens the lesson's courseware screen with the class ID and name, the
                        // lesson title, ID and status, plus a fixed ClassType of 1 and IsMeet set
                        // to false.
                        Intent intent = new Intent(getContext(), ClassRoomDetailActivity.class);
                        intent.putExtra("ClassID", dto.getClassID());
                        intent.putExtra("ClassName", dto.getName());
                        intent.putExtra("LessonTitle", model.getLessonTitle());
                        intent.putExtra("ClassLessonID", model.getClassLessonID());
                        intent.putExtra("ClassType", 1);
                        intent.putExtra("IsMeet", false);
                        intent.putExtra("LessonStatus", model.getStatus());
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        // Any exception while building or starting the intent is logged instead of
                        // ending the click handler abnormally.
                        LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
                    }
                    break;
                }
                case R.id.history_les_play: {// 视频回放
                    // Fetches the recording list for the lesson and passes the whole list to the
                    // player screen; the failure callback takes no action.
                    MeetUtils.getVideourlByClassLessonID(model.getClassLessonID(), new MeetUtils.onVideoUrlListener() {
                        @Override
                        public void onSuccess(List<ClassLessonRecordInfoDto> videourlList) {
                            AppUtils.goToPlayerStu(getActivity(), videourlList);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    break;
                }
            }
        }
    }

    /*查看询问详情*/
    private void showAttentionDetail(String FeedBackSort, String ClassLessonID) {
        // Two requests run one after the other for the same lesson and sort: the feedback list
        // first, then its details. The loading dialog stays up until the second request succeeds
        // or either one fails.
        showDialog();
        MeetUtils.getAttentionFeedBack(ClassLessonID, FeedBackSort, new MeetUtils.onAttentionFeedBackListener() {
            @Override
            public void onSuccess(final List<AttentionFeedBack> feedBackList) {
                MeetUtils.getAttentionFeedBackDetails(ClassLessonID,FeedBackSort, new MeetUtils.onAttentionFeedBackDetailListener() {
                            @Override
                            public void onSuccess(List<AttentionFeedBackDetail> details, String SummaryText) {
                                dismissDialog();
                                // The summary text and both result lists go into a single dialog;
                                // its result callback is empty.
                                DialogUtil.showConfirmUnderDialog(getContext(),SummaryText, feedBackList, details, new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onDialogResult(int which, Dialog dialog, int index) {

                                    }
                                });
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtil.showToast(error);
                                dismissDialog();
                            }
                        });
            }

            @Override
            public void onFail(String error) {
                ToastUtil.showToast(error);
                dismissDialog();
            }
        });
    }
}
