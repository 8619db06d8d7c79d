/*
 * Shows a class's upcoming lessons in a pull-to-refresh list and handles the row buttons for
 * attendance-query records, entering the classroom and editing courseware. refreshDetail stores
 * the class and status key, rebuilds the adapter with them and re-arms isFirstJoin; refreshData
 * then fetches through the presenter the first time both a presenter and a class are present, and
 * the presenter answers through getLesSuccess or getLesFail. Entering a lesson first asks
 * MeetUtils about the lesson, and only its isRecentClasslesson callback leads to startClass.
 * startClass builds the launch model from the lesson and the class, and refuses to start while
 * MyApplication.ISClassing is set.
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
import com.melsatix.remotetea.newpage.adapter.WaitingLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.ClsLesPresenter;
import com.melsatix.remotetea.newpage.view.ClsLesView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;

/**
 * 功能模块：班课课程-待开课
 */

public class WaitingLesFragment extends BaseMvpFragment<ClsLesPresenter>
		implements ClsLesView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rebuilt on each refreshDetail while the views are bound, because it is given the class and
     * status key when it is created.
     */
    private WaitingLesAdapter adapter;
	/**
	 * The class whose lessons are listed; it is also the source of the class ID, name and student
	 * count used when starting a lesson.
	 */
	private ClassListInfoDto dto;
	private String keystatus;

    /**
     * One-shot guard: true lets the next refreshData with a presenter and a class fetch once;
     * refreshDetail sets it again.
     */
    boolean isFirstJoin=true;

    /**
     * 添加一条数据后的数据刷新操作
     */
    public void addSingleLesson(String ClassLessonID){
        // Passes the new lesson ID, the class and the adapter's current rows to the presenter, so
        // an adapter must already have been built.
        mPresenter.addSingleLesson(getActivity(),ClassLessonID,dto,adapter.getData());
    }

	@Override
	public void initData() {
		super.initData();
        // Builds the list only when no adapter exists yet, for example when refreshDetail ran
        // before the views were bound and initRecyclerView returned early.
        if(adapter==null)initRecyclerView();
        refreshData();
	}

    /**
     * 数据刷新（该方法加上判断，每个页面只初始化一遍数据）
     */
	private void refreshData(){
        // Without a presenter or a class this does nothing and keeps isFirstJoin set, so the first
        // call that finds both sends the fetch.
        if(mPresenter==null||dto==null)return;

        if(isFirstJoin){
            // Cleared before the request so that repeated calls do not fetch again.
            isFirstJoin=false;
            mPresenter.getClsLes(dto.getClassID(),keystatus);
        }
    }

    /**
     * 刷新数据
     */
	public void refreshDetail(ClassListInfoDto itemDto,String keystatus){
        isFirstJoin=true;
        this.dto=itemDto;
        this.keystatus=keystatus;
	    // Rebuilds the adapter so that it carries the new class and status key; before the views
	    // are bound this returns at once and initData builds the list later.
	    initRecyclerView();
	    refreshData();
	}

    /**
     * 初始化视图
     */
    private void initRecyclerView() {
        // recyclerView is null until the views are bound.
        if (recyclerView==null)return;
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new WaitingLesAdapter();
        // The adapter keeps its own copy of the class and status key, so a change of class needs a
        // new adapter rather than just new rows.
        adapter.setDetail(dto,keystatus);
        recyclerView.setAdapter(adapter);
        // swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Child-view taps on any row are routed to onItemChildClick along with the row position.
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
        // Replaces all rows with the fetched lessons and stops the spinner for both the first load
        // and a pull-to-refresh.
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
        // Fetches on every pull, ignoring isFirstJoin.
        mPresenter.getClsLes(dto.getClassID(),keystatus);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Declared final because the callbacks below use it after this method has returned.
        final ClassLessonInfoDto model = (ClassLessonInfoDto) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.waiting_confirm) {
            // Each success or failure path in the callback below dismisses this loading dialog.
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
                    // Labels follow list order, so the checked index picks the matching record;
                    // for example, checking index 0 opens the details of the first record.
                    String[] BuniDatas=new String[attendtionList.size()];
                    for (int i = 0; i < attendtionList.size(); i++) {
                        BuniDatas[i]=attendtionList.get(i).getFeedBackSort();
                    }
                    DialogUtil.showSingleChoiceDialog(getContext(), "查看询问记录",
                            BuniDatas, "确定","取消", -1, new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onDialogResult(int which, Dialog dialog, int checkedIndex) {
                                    // Details open only when which is 0 and an entry is checked;
                                    // in every case the dialog is closed afterwards.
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
            // 其他按钮
            switch (view.getId()) {
                case R.id.waiting_les_intoles: {// 进入课堂
                    // The classroom opens only from the isRecentClasslesson callback, so if
                    // MeetUtils never invokes it, this tap starts nothing.
                    MeetUtils.getRecentClasslessonInfo(dto.getClassID(),model.getClassLessonID(), new MeetUtils.onRecentClslesInfoListener() {
                        @Override
                        public void isRecentClasslesson() {
                            startClass(model);
                        }
                    });
                    break;
                }
                case R.id.waiting_les_preles: {// 编辑课件
                    try {
                        // Opens the courseware screen with the class and lesson fields, a fixed
                        // ClassType of 1 and IsMeet set to false, the same extras the history list
                        // sends.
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
                        // A failure while building or starting the intent is logged, and the click
                        // handler then returns normally.
                        LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
                    }
                    break;
                }
            }
        }
    }

    /*查看询问详情*/
    private void showAttentionDetail(String FeedBackSort, String ClassLessonID) {
        // Runs the feedback request first and the detail request inside its success callback. The
        // loading dialog is dismissed once the details arrive or either request fails.
        showDialog();
        MeetUtils.getAttentionFeedBack(ClassLessonID, FeedBackSort,  new MeetUtils.onAttentionFeedBackListener() {
            @Override
            public void onSuccess(final List<AttentionFeedBack> feedBackList) {
                MeetUtils.getAttentionFeedBackDetails(ClassLessonID,FeedBackSort, new MeetUtils.onAttentionFeedBackDetailListener() {
                            @Override
                            public void onSuccess(List<AttentionFeedBackDetail> details, String SummaryText) {
                                dismissDialog();
                                // The summary text, the feedback list and the details are all
                                // shown in one dialog whose result callback is empty.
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

    /**
     * 开始上课
     */
    private void startClass(ClassLessonInfoDto dto) {
        try {
            // 判断是否已在上课
            if (MyApplication.ISClassing) {
                ToastUtil.showToast("已经开始上课,不能重复进入");
                return;
            }
            // The parameter named dto is the lesson and shadows the field, so this.dto is the
            // class and dto is the tapped lesson.
            GoToClassModel model = new GoToClassModel();
            model.setDuration(dto.getDuration());
            model.setClassBeginTime(dto.getBeginDate());
            model.setClassType(1);
            model.setClassID(this.dto.getClassID());
            model.setClassLessonID(dto.getClassLessonID());
            model.setClassName(this.dto.getName());
            model.setLessonTitle(dto.getLessonTitle());
            model.setStudentNumber(this.dto.getStudentNumber());
            // The status arrives as a string and is parsed here; a value that is not numeric
            // throws, is caught below, and the class does not start. Status "4" marks the lesson
            // completed, while "1" does not.
            int status = Integer.parseInt(dto.getStatus());
            if (status == 3 || status == 4) {
                // 已结束
                model.setClassHasCompleted(true);
            } else {
                model.setClassHasCompleted(false);
            }
            // Hands the filled model to GoClassUtils, which receives the activity and launches the
            // class.
            GoClassUtils.startClass(getActivity(), model);
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
    }

}
