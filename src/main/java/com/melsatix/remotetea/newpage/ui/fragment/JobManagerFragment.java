/*
 * Lists a teacher's homework in a pull-to-refresh list, either ordinary homework (homeWorkType 0)
 * or custom homework (any other value), and lets the teacher delete, urge, mark, view or assign
 * each item. refreshhomework installs a listener whose getData sends the page request through
 * getHomeworkData and whose getItemView binds each row and wires its buttons. Rows created by this
 * teacher open screens directly. Other rows post a Message to handler, which stores ClassID and
 * HomeworkInfoID, loads the roster, walks class accounts in GetOfflineStudentList and then posts a
 * follow-up code that opens the screen limited to the bound offline account's students.
 * studentlist, homeworkStudentList, num, ClassID and HomeworkInfoID are shared by these
 * asynchronous steps, so one chain should finish before the next starts.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.fragment.ResultStaticsActivity;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.CustomHomeworkAttachmentDto;
import com.melsatix.remotetea.ui.homework.unit.DIYQuestionInfo;
import com.melsatix.remotetea.ui.homework.unit.QuestionInfo;
import com.melsatix.remotetea.ui.homework.unit.UserInfoDto;
import com.melsatix.remotetea.ui.homework.view.CustomHwCorrectActivityNew;
import com.melsatix.remotetea.ui.homework.view.CustomHwRecordActivityNew;
import com.melsatix.remotetea.ui.homework.view.HomeWorkDetaActivity;
import com.melsatix.remotetea.ui.homework.view.ProofreadAllActivity;
import com.melsatix.remotetea.ui.homework.view.UrgeActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context used in the row listeners and dialogs comes from BaseFragment, because this class
 * never assigns it.
 */
public class JobManagerFragment extends BaseFragment {
    /**
     * Inflated in onCreateView. init looks the list view up inside it, so nothing can touch
     * listView before onCreateView has run.
     */
    private View rootView;
    /**
     * The pull-to-refresh list. refreshhomework, and every setter that calls it, dereferences this
     * field, so those methods must not run before onCreateView.
     */
    private MyPullToRefresh listView;

    /**
     * Holds the last page of ordinary homework parsed in getHomeworkData. Each successful response
     * replaces it rather than appending to it.
     */
    private List<QuestionInfo> mList;
    /**
     * Holds the last page of custom homework parsed in getHomeworkData, replaced on each
     * successful response just like mList.
     */
    private List<DIYQuestionInfo> mDIYList;
    /**
     * Sent as QueryText in every page request. While it is null, JSONObject.put drops the key, so
     * the server sees no QueryText field at all, which differs from the empty string that
     * setDateAndTextEmpty stores.
     */
    String queryText;
    /**
     * Sent as AssignTime in every page request. It is null until setDate or setDateAndTextEmpty
     * runs, so the key is left out of the request until then.
     */
    String date;

    /**
     * Created in onCreateView before init runs, because getHomeworkData and all the HTTP callbacks
     * show or dismiss it.
     */
    private LoadingUtils loading;
    /**
     * Written by handler case 500 from the row's work type or check type, and read by case 600
     * when it builds the detail intent. It starts as "", and the row binder's local WorkType
     * variable shadows this field.
     */
    private String WorkType = "";
    /**
     * Read from preferences in init and compared with each row's creator ID as a string, which
     * decides whether a row takes the direct path or the handler path.
     */
    private String thisTeacherUserID = "";
    /**
     * Read in onCreateView. Handler cases 120, 400, 600 and 800 compare it with roster
     * StudentAccountID values to choose whose offline students are used.
     */
    private String offlineBindAccount = "";

    /**
     * No-argument constructor; homeWorkType keeps its default of 0, so the fragment shows ordinary
     * homework.
     */
    public JobManagerFragment() {
    }
    /**
     * The type passed here is not stored in the fragment arguments. A fragment that the system
     * re-creates through the no-argument constructor therefore falls back to homeWorkType 0.
     */
    @SuppressLint("ValidFragment")
    public JobManagerFragment(int homeWorkType) {
        this.homeWorkType = homeWorkType;
    }

    /**
     * Switches between ordinary and custom homework and reloads at once. Because refreshhomework
     * uses listView, this may be called only after onCreateView.
     */
    public void setHomeWorkType(int homeWorkType) {
        this.homeWorkType = homeWorkType;
        refreshhomework();
    }

    /**
     * 0普通 其他为自定义
     */
    int homeWorkType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is chosen from MyApplication.IsPhone, while getItemView chooses the row
        // layout from JarApplication.IsPhone. The two flags are read separately.
        if (MyApplication.IsPhone) {
            rootView = View.inflate(getContext(), R.layout.fragment_job_manager_re_s, null);
        } else {
            rootView = View.inflate(getContext(), R.layout.fragment_job_manager_re, null);
        }
        loading = new LoadingUtils(getContext());
        // Read once per view creation. The handler cases use this cached value, so a preference
        // change takes effect only on the next onCreateView.
        offlineBindAccount = PreferencesUtils
                .getString(KeysPref.OffLineBindAccount);
        // Must come after loading is built, since the list's getData callback leads to
        // getHomeworkData, which calls loading.setHint and loading.show.
        init();
        return rootView;
    }

    /**
     * Finds the list view, caches the current account ID and starts the first list setup. It is
     * called only from onCreateView.
     */
    private void init() {
        listView = rootView.findViewById(R.id.homework_listview);
        thisTeacherUserID = PreferencesUtils
                .getString(KeysPref.AccountID);
        refreshhomework();
    }

    /**
     * 刷新数据
     */
    public void refreshhomework() {
        // Each call installs a new anonymous listener. getData forwards the page request to
        // getHomeworkData, and getItemView chooses the model class from homeWorkType at bind time,
        // so the type must match the data currently in the list.
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            // A single holder reference that each getItemView call reassigns. The click listeners
            // built below capture final locals such as questionModel and HomeworkInfoID, not this
            // field, so later reassignments do not change what an older row's buttons act on.
            private ViewHolder holder = null;

            @Override
            public void getData(Page page, PullToRefreshInterf pullToRefreshInterf) {
                getHomeworkData(page, pullToRefreshInterf);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object model) {
                // A null convertView means the row is new: inflate it and cache every child view
                // in a ViewHolder tag. Recycled rows fetch the holder back from the tag. For that
                // reason every visibility below is set explicitly in both branches, so no state is
                // left over from a previous item.
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Phone devices use the compact row layout. Both layouts must contain every ID
                    // looked up below, or the holder field stays null and binding throws.
                    if (JarApplication.IsPhone) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_homework_s,
                                null);
                    } else {
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_homework,
                                null);
                    }

                    holder.add_students = convertView.findViewById(R.id.homework_add_students_bt);
                    holder.title_tv = convertView.findViewById(R.id.title_tv);
                    holder.start_tv = convertView.findViewById(R.id.start_tv);
                    holder.end_tv = convertView.findViewById(R.id.end_tv);
                    holder.second_tv_0 = convertView.findViewById(R.id.second_tv_0);
                    holder.second_tv_1 = convertView.findViewById(R.id.second_tv_1);
                    holder.second_tv_2 = convertView.findViewById(R.id.second_tv_2);
                    holder.num_title_tv_1 = convertView.findViewById(R.id.num_title_tv_1);
                    holder.num_title_tv_2 = convertView.findViewById(R.id.num_title_tv_2);
                    holder.first_tv_0 = convertView.findViewById(R.id.first_tv_0);
                    holder.first_tv_1 = convertView.findViewById(R.id.first_tv_1);
                    holder.first_tv_2 = convertView.findViewById(R.id.first_tv_2);
                    holder.three_tv_0 = convertView.findViewById(R.id.three_tv_0);
                    holder.three_tv_1 = convertView.findViewById(R.id.three_tv_1);
                    holder.homework_bt = convertView.findViewById(R.id.homework_bt);
                    holder.correct_bt = convertView.findViewById(R.id.correct_bt);
                    holder.mark_bt = convertView.findViewById(R.id.mark_bt);
                    holder.mark_correct_bt = convertView
                            .findViewById(R.id.mark_correct_bt);
                    holder.correct_ll = convertView.findViewById(R.id.correct_ll);
                    holder.three_tv_1_title = convertView.findViewById(R.id.three_tv_1_title);
                    holder.homework_bt_delete = convertView.findViewById(R.id.homework_bt_delete);
                    holder.isBigClass = convertView.findViewById(R.id.isBigClass);
                    holder.result_statistics_bt = convertView.findViewById(R.id.result_statistics_bt);
                    // Storing the holder in the tag is what lets the else branch reuse the
                    // looked-up views without calling findViewById again.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // homeWorkType 0 binds a QuestionInfo. Any other value binds a DIYQuestionInfo. A
                // model of the other class would throw ClassCastException at the cast, which sits
                // outside the try blocks.
                if (homeWorkType == 0) {
                    //普通
                    @SuppressLint("ResourceType") final QuestionInfo questionModel = (QuestionInfo) model;
                    try {
                        // These finals exist so the anonymous click listeners can capture them.
                        // The local WorkType shadows the field of the same name, so the field is
                        // not changed here.
                        final int HomeworkInfoID = questionModel.getHomeworkInfoID();
                        final String title = questionModel.getName();
                        final String WorkType = questionModel.getWorkType();
                        holder.title_tv.setText(questionModel.getName());
                        // Both times go through the shared formatter in Tool.dateFormater4. Any
                        // exception raised here skips the rest of the binding and lands in the
                        // outer catch, which logs it.
                        holder.start_tv.setText(Tool.dateFormater4.get().format(questionModel
                                .getAssignTime()));
                        holder.end_tv.setText(Tool.dateFormater4.get().format(questionModel
                                .getFinishTime()));

                        // Work type "1" shows teacher-marking labels and the correction block, and
                        // three_tv_1 is then set from RevisedCheckType ("1" means teacher marking,
                        // otherwise self proofreading). Any other work type hides the correction
                        // block and shows self-proofreading labels. A null work type throws at
                        // equals and is caught by the outer catch.
                        if (WorkType.equals("1")) {
                            holder.num_title_tv_1.setText("待批人数：");
                            holder.three_tv_0.setText("老师批改");
                            String RevisedCheckType = questionModel.getRevisedCheckType();
                            if (RevisedCheckType.equals("1")) {
                                holder.three_tv_1.setText("老师批改");
                            } else {
                                holder.three_tv_1.setText("自我校对");
                            }
                            holder.correct_ll.setVisibility(View.VISIBLE);
                            holder.three_tv_1_title.setVisibility(View.VISIBLE);
                            holder.three_tv_1.setVisibility(View.VISIBLE);
                        } else {
                            holder.correct_ll.setVisibility(View.GONE);
                            holder.three_tv_1_title.setVisibility(View.GONE);
                            holder.three_tv_1.setVisibility(View.GONE);
                            holder.num_title_tv_1.setText("待校人数：");
                            holder.three_tv_0.setText("自我校对");
                        }

                        // The second counter's title depends only on RevisedCheckType, whatever
                        // the work type: "1" gives the awaiting-marking label, and any other value
                        // gives the awaiting-proofreading label.
                        String RevisedCheckType = questionModel.getRevisedCheckType();
                        if (RevisedCheckType.equals("1")) {
                            holder.num_title_tv_2.setText("已订待批：");
                        } else {
                            holder.num_title_tv_2.setText("已订待校：");
                        }

                        // Appending "" turns the numeric counts into display text. The first row
                        // shows assigned, completed and awaiting-check students. The second row
                        // shows needed, finished and awaiting-check corrections.
                        holder.first_tv_0.setText(questionModel.getAssignStudentCount() + "");
                        holder.first_tv_1.setText(questionModel.getCompleteStudentSum() + "");
                        holder.first_tv_2.setText(questionModel.getAwaitingCheckStudentSum() + "");
                        holder.second_tv_0.setText(questionModel.getNeedCorrectionSum() + "");
                        holder.second_tv_1.setText(questionModel.getFinishCorrectionSum() + "");
                        holder.second_tv_2.setText(
                                questionModel.getAwaitingCheckCorrectionSum() + "");

                        // The mark button appears only when at least one submission waits for
                        // checking. For example, AwaitingCheckStudentSum 0 hides it and 3 shows
                        // it.
                        if (questionModel.getAwaitingCheckStudentSum() == 0) {
                            holder.mark_bt.setVisibility(View.GONE);
                        } else {
                            holder.mark_bt.setVisibility(View.VISIBLE);
                        }

                        // The correction-marking button follows the same rule, driven by
                        // AwaitingCheckCorrectionSum.
                        if (questionModel.getAwaitingCheckCorrectionSum() == 0) {
                            holder.mark_correct_bt.setVisibility(View.GONE);
                        } else {
                            holder.mark_correct_bt.setVisibility(View.VISIBLE);
                        }

                        // Hidden by default. The creator branch below may show it again when
                        // corrections are still outstanding.
                        holder.correct_bt.setVisibility(View.GONE);

                        // Ownership test by string comparison: the account ID "42" matches a
                        // CreateUserID of 42 because of the + "" conversion. Non-creators lose the
                        // add, urge, delete and correct buttons, and the isBigClass label shows
                        // the stored offline bind name instead.
                        if (!thisTeacherUserID.equals(questionModel.getCreateUserID() + "")) {
                            holder.add_students.setVisibility(View.GONE);
                            holder.homework_bt.setVisibility(View.GONE);
                            holder.homework_bt_delete.setVisibility(View.GONE);
                            holder.correct_bt.setVisibility(View.GONE);
                            holder.isBigClass.setVisibility(View.VISIBLE);
                            String OffLineBindName = PreferencesUtils
                                    .getString(KeysPref.OffLineBindName);
                            holder.isBigClass.setText(OffLineBindName);
                        } else {
                            holder.add_students.setVisibility(View.VISIBLE);
                            holder.homework_bt.setVisibility(View.VISIBLE);
                            holder.homework_bt_delete.setVisibility(View.VISIBLE);
                            holder.correct_bt.setVisibility(View.VISIBLE);
                            holder.isBigClass.setVisibility(View.GONE);
                            // For the creator, the urge button hides once everyone has finished.
                            // For example, 30 assigned and 30 complete hides it, while 30 and 28
                            // shows it.
                            if (questionModel.getAssignStudentCount() == questionModel
                                    .getCompleteStudentSum()) {
                                holder.homework_bt.setVisibility(View.GONE);
                            } else {
                                holder.homework_bt.setVisibility(View.VISIBLE);
                            }
                            // The correction-urge button hides when every needed correction is
                            // finished. For example, NeedCorrectionSum 5 and FinishCorrectionSum 5
                            // hides it.
                            if (questionModel.getNeedCorrectionSum() == questionModel
                                    .getFinishCorrectionSum()) {
                                holder.correct_bt.setVisibility(View.GONE);
                            } else {
                                holder.correct_bt.setVisibility(View.VISIBLE);
                            }
                        }
                        // Delete asks for confirmation first. Result 0 dismisses the dialog and
                        // sends the delete as ordinary homework (mode 0). Result 2 only dismisses.
                        // Any other result value leaves the dialog open.
                        holder.homework_bt_delete.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                DialogUtil.showConfirmCancleDialog(context, "删除作业",
                                        "删除作业,确定要删除吗？", "确定",
                                        "取消", new DialogUtil.OnDialogClickListener() {

                                            @Override
                                            public void onDialogResult(int result, Dialog dialog,
                                                                       int resultValue) {
                                                switch (result) {
                                                    case 0: {// 确定按钮
                                                        dialog.dismiss();
                                                        deleteHttpRequest(HomeworkInfoID, 0);
                                                        break;
                                                    }
                                                    case 2: {// 取消按钮
                                                        dialog.dismiss();
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        // The creator opens result statistics for all students, with UserIDs "0".
                        // Anyone else posts code 110, which loads the roster and reaches
                        // ResultStaticsActivity through case 120 with only the bound account's
                        // offline students.
                        holder.result_statistics_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            if (thisTeacherUserID
                                                    .equals(questionModel.getCreateUserID() + "")) {
                                                //从当前老师跳转过去的,则是全部学生
                                                Intent intent = new Intent(getActivity(),
                                                        ResultStaticsActivity.class);
                                                intent.putExtra("HomeworkInfoID",
                                                        HomeworkInfoID);
                                                intent.putExtra("UserIDs", "0");
                                                startActivity(intent);
                                            } else {
                                                Message message = new Message();
                                                message.what = 110;
                                                message.obj = questionModel;
                                                handler.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // Opens the urge screen for students who have not done the homework.
                        // cuijiao_type "0" and the not-done endpoint tell UrgeActivity which list
                        // to load.
                        holder.homework_bt.setOnClickListener(
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        try {
                                            Intent intent = new Intent(context,
                                                    UrgeActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("ClassLessonID",
                                                    questionModel.getClassLessonID());
                                            intent.putExtra("TypeID", questionModel.getTypeID());
                                            intent.putExtra("title", title);
                                            intent.putExtra("WorkType", WorkType + "");
                                            intent.putExtra("cuijiao_type", 0 + "");
                                            intent.putExtra("url",
                                                    "http://api.homework.example:7001" +
                                                            "/HomeworkInfoService" +
                                                            ".svc/HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // Same urge screen, now for outstanding corrections: cuijiao_type "1", the
                        // correction endpoint and a prefixed title.
                        holder.correct_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(context,
                                                    UrgeActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("ClassLessonID",
                                                    questionModel.getClassLessonID());
                                            intent.putExtra("TypeID", questionModel.getTypeID());
                                            intent.putExtra("title", "催交订正" + "  " + title);
                                            intent.putExtra("WorkType", WorkType + "");
                                            intent.putExtra("cuijiao_type", 1 + "");
                                            intent.putExtra("url",
                                                    "http://api.homework.example:7001" +
                                                            "/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // The creator opens ProofreadAllActivity for the whole class (UserIDs "0",
                        // isCorrect false). Others post code 300, which loads the roster and then
                        // opens the same screen through case 400 with filtered user IDs.
                        holder.mark_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        try {
                                            if (thisTeacherUserID
                                                    .equals(questionModel.getCreateUserID() + "")) {
                                                //从当前老师跳转过去的,则是全部学生
                                                Intent intent = new Intent(context,
                                                        ProofreadAllActivity.class);
                                                intent.putExtra("HomeworkInfoID",
                                                        HomeworkInfoID);
                                                intent.putExtra("ClassID",
                                                        questionModel.getClassID());
                                                intent.putExtra("UserIDs", "0");
                                                intent.putExtra("isCorrect", false);
                                                intent.putExtra("isHomeWork", true);
                                                startActivity(intent);
                                            } else {
                                                Message message = new Message();
                                                message.what = 300;
                                                message.obj = questionModel;
                                                handler.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });
                        // The correction counterpart of mark_bt, with isCorrect true. Non-creators
                        // post code 700, which ends in case 800. Unlike the other listeners, this
                        // one has no try block.
                        holder.mark_correct_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (thisTeacherUserID
                                                .equals(questionModel.getCreateUserID() + "")) {
                                            //从当前老师跳转过去的,则是全部学生
                                            Intent intent = new Intent(context,
                                                    ProofreadAllActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("isHomeWork", true);
                                            intent.putExtra("UserIDs", "0");
                                            intent.putExtra("isCorrect", true);
                                            startActivity(intent);
                                        } else {
                                            Message message = new Message();
                                            message.what = 700;
                                            message.obj = questionModel;
                                            handler.sendMessage(message);
                                        }
                                    }
                                });

                        // Tapping the row opens the homework detail. The creator sees all students
                        // directly. Others post code 500, which reaches HomeWorkDetaActivity
                        // through case 600.
                        convertView.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            if (thisTeacherUserID
                                                    .equals(questionModel.getCreateUserID() + "")) {
                                                //从当前老师跳转过去的,则是全部学生
                                                Intent intent = new Intent(context,
                                                        HomeWorkDetaActivity.class);
                                                intent.putExtra("HomeworkInfoID",
                                                        HomeworkInfoID);
                                                intent.putExtra("ClassID",
                                                        questionModel.getClassID());
                                                intent.putExtra("UserIDs", "0");
                                                intent.putExtra("WorkType",
                                                        questionModel.getWorkType() + "");
                                                startActivity(intent);
                                            } else {
                                                Message message = new Message();
                                                message.what = 500;
                                                message.obj = questionModel;
                                                handler.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });
                        // Posts code 100 with the row position in arg1. Case 100 reads only obj
                        // and never uses arg1. The button is visible only on rows this teacher
                        // created.
                        holder.add_students.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        Message message = new Message();
                                        message.what = 100;
                                        message.arg1 = position;
                                        message.obj = questionModel;
                                        handler.sendMessage(message);
                                    }
                                });
                    } catch (Exception e) {
                        // Any failure while binding is logged, and the view is still returned
                        // partly bound, so the list keeps its row count.
                        LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager",
                                e);
                    }
                } else {
                    //自定义
                    @SuppressLint("ResourceType") final DIYQuestionInfo questionModel = (DIYQuestionInfo) model;
                    try {
                        // A String ID here. The delete path and quryImageHttpRequest convert it
                        // with Integer.valueOf, so it must hold a decimal integer.
                        final String HomeworkInfoID = questionModel.getCustomHomeworkID();
                        final String title = questionModel.getCustomHomeworkName();
                        final String checkType = questionModel.getCheckType();

                        holder.title_tv.setText(questionModel.getCustomHomeworkName());
                        // Custom times arrive as strings such as "2020-01-05 08:30:00", are parsed
                        // with this pattern and then reformatted through Tool.dateFormater4. A
                        // string in any other shape throws ParseException into the outer catch.
                        holder.start_tv.setText(Tool.dateFormater4.get().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(questionModel.getAssignTime())));
                        holder.end_tv.setText(Tool.dateFormater4.get().format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(questionModel
                                .getFinishTime())));

                        // Both branches hide the correction block, because custom homework has no
                        // correction flow here. Only the labels differ: check type "1" shows
                        // teacher marking, and anything else shows self proofreading.
                        if (checkType.equals("1")) {
                            holder.num_title_tv_1.setText("待批人数：");
                            holder.three_tv_0.setText("老师批改");
                            holder.correct_ll.setVisibility(View.GONE);
                            holder.three_tv_1_title.setVisibility(View.GONE);
                            holder.three_tv_1.setVisibility(View.GONE);
                        } else {
                            holder.correct_ll.setVisibility(View.GONE);
                            holder.three_tv_1_title.setVisibility(View.GONE);
                            holder.three_tv_1.setVisibility(View.GONE);
                            holder.num_title_tv_1.setText("待校人数：");
                            holder.three_tv_0.setText("自我校对");
                        }
                        holder.first_tv_0.setText(questionModel.getAssignStudentCount() + "");
                        holder.first_tv_1.setText(questionModel.getCompleteStudentSum() + "");
                        holder.first_tv_2.setText(questionModel.getAwaitingCheckStudentSum() + "");

                        // The awaiting count is converted with Integer.valueOf before comparing it
                        // with zero. A value that will not convert throws into the outer catch.
                        if (Integer.valueOf(questionModel.getAwaitingCheckStudentSum()) == 0) {
                            holder.mark_bt.setVisibility(View.GONE);
                        } else {
                            holder.mark_bt.setVisibility(View.VISIBLE);
                        }

                        // Custom rows never show the two correction buttons, whoever created them.
                        holder.mark_correct_bt.setVisibility(View.GONE);
                        holder.correct_bt.setVisibility(View.GONE);

                        // Same ownership test as for ordinary rows, using the creator ID of the
                        // custom homework.
                        if (!thisTeacherUserID.equals(questionModel.getCreateUserID() + "")) {
                            holder.add_students.setVisibility(View.GONE);
                            holder.homework_bt.setVisibility(View.GONE);
                            holder.homework_bt_delete.setVisibility(View.GONE);
                            holder.correct_bt.setVisibility(View.GONE);
                            holder.isBigClass.setVisibility(View.VISIBLE);
                            String OffLineBindName = PreferencesUtils
                                    .getString(KeysPref.OffLineBindName);
                            holder.isBigClass.setText(OffLineBindName);
                        } else {
                            holder.add_students.setVisibility(View.VISIBLE);
                            holder.homework_bt.setVisibility(View.VISIBLE);
                            holder.homework_bt_delete.setVisibility(View.VISIBLE);
                            holder.correct_bt.setVisibility(View.VISIBLE);
                            holder.isBigClass.setVisibility(View.GONE);
                            // Compared with equals rather than ==, so an assigned count of 30 and
                            // a complete count of 30 hide the urge button even when they are
                            // separate objects.
                            if (questionModel.getAssignStudentCount().equals(questionModel
                                    .getCompleteStudentSum())) {
                                holder.homework_bt.setVisibility(View.GONE);
                            } else {
                                holder.homework_bt.setVisibility(View.VISIBLE);
                            }

                            // Overrides the VISIBLE set a few lines above, so custom rows keep the
                            // correction-urge button hidden even for the creator.
                            holder.correct_bt.setVisibility(View.GONE);
                        }
                        // Same confirmation flow as ordinary rows, but it converts the string ID
                        // with Integer.valueOf and deletes with mode 1, which selects the custom
                        // key and endpoint in deleteHttpRequest.
                        holder.homework_bt_delete.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                DialogUtil.showConfirmCancleDialog(context, "删除作业",
                                        "删除作业,确定要删除吗？", "确定",
                                        "取消", new DialogUtil.OnDialogClickListener() {

                                            @Override
                                            public void onDialogResult(int result, Dialog dialog,
                                                                       int resultValue) {
                                                switch (result) {
                                                    case 0: {// 确定按钮
                                                        dialog.dismiss();
                                                        deleteHttpRequest(Integer.valueOf(
                                                                HomeworkInfoID), 1);
                                                        break;
                                                    }
                                                    case 2: {// 取消按钮
                                                        dialog.dismiss();
                                                        break;
                                                    }
                                                }
                                            }
                                        });
                            }
                        });

                        // Result statistics are hidden for custom rows. The listener is still
                        // attached and mirrors the ordinary version.
                        holder.result_statistics_bt.setVisibility(View.GONE);
                        holder.result_statistics_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            if (thisTeacherUserID
                                                    .equals(questionModel.getCreateUserID() + "")) {
                                                //从当前老师跳转过去的,则是全部学生
                                                Intent intent = new Intent(getActivity(),
                                                        ResultStaticsActivity.class);
                                                intent.putExtra("HomeworkInfoID",
                                                        HomeworkInfoID);
                                                intent.putExtra("UserIDs", "0");
                                                startActivity(intent);
                                            } else {
                                                Message message = new Message();
                                                message.what = 110;
                                                message.obj = questionModel;
                                                handler.sendMessage(message);
                                            }
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // Urges students who have not done the custom homework. cuijiao_type "3"
                        // and the custom not-done endpoint distinguish it from the ordinary urge,
                        // and WorkType carries the check type.
                        holder.homework_bt.setOnClickListener(
                                new OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        try {
                                            Intent intent = new Intent(context,
                                                    UrgeActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("ClassLessonID",
                                                    questionModel.getClassLessonID());
                                            intent.putExtra("TypeID", questionModel.getTypeID());
                                            intent.putExtra("title", title);
                                            intent.putExtra("WorkType", checkType + "");
                                            intent.putExtra("cuijiao_type", 3 + "");
                                            intent.putExtra("url",
                                                    "http://api.homework.example:7001" +
                                                            "/HomeworkInfoService" +
                                                            ".svc/HomeworkInfo_GetNoDoCustomHomeworkObjectListByCustomHomeworkInfoID");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // This listener is set even though correct_bt is always hidden on custom
                        // rows. It sends the ordinary correction endpoint with the custom ID.
                        holder.correct_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent intent = new Intent(context,
                                                    UrgeActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("ClassLessonID",
                                                    questionModel.getClassLessonID());
                                            intent.putExtra("TypeID", questionModel.getTypeID());
                                            intent.putExtra("title", "催交订正" + "  " + title);
                                            intent.putExtra("WorkType", checkType + "");
                                            intent.putExtra("cuijiao_type", 1 + "");
                                            intent.putExtra("url",
                                                    "http://api.homework.example:7001" +
                                                            "/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID");
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            LogHelper.WriteErrLog(
                                                    "ActivityJobManager",
                                                    "ActivityJobManager", e);
                                        }
                                    }
                                });

                        // The custom category decides the screen. Category 1 opens
                        // CustomHwCorrectActivityNew plainly. Category 2 opens it with the
                        // description and type 1. Any other category builds no intent, so the tap
                        // does nothing. A category string that is not numeric makes parseInt throw
                        // inside the click handler.
                        holder.mark_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = null;

                                        if (Integer.parseInt(questionModel.getHomeworkCategory()) == 1) {
                                            intent = new Intent(getContext(), CustomHwCorrectActivityNew.class);
                                        } else if (Integer.parseInt(questionModel.getHomeworkCategory()) == 2) {
                                            intent = new Intent(getContext(), CustomHwCorrectActivityNew.class);
                                            intent.putExtra("Describle", questionModel.getDescribe());
                                            intent.putExtra("type", 1);
                                        }

                                        if (intent != null) {
                                            // Both IDs are turned into strings with "" + before
                                            // being put, so the receiver reads them as String
                                            // extras.
                                            intent.putExtra("ClassID", "" + questionModel.getClassID());
                                            intent.putExtra("CustomHomeworkID", "" + questionModel.getCustomHomeworkID());
                                            startActivity(intent);                                        }

                                    }
                                });
                        // Hidden on custom rows by the binding above. When reached, it follows the
                        // ordinary correction-marking path, and non-creators post code 700.
                        holder.mark_correct_bt.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (thisTeacherUserID
                                                .equals(questionModel.getCreateUserID() + "")) {
                                            //从当前老师跳转过去的,则是全部学生
                                            Intent intent = new Intent(context,
                                                    ProofreadAllActivity.class);
                                            intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                                            intent.putExtra("isHomeWork", true);
                                            intent.putExtra("UserIDs", "0");
                                            intent.putExtra("isCorrect", true);
                                            startActivity(intent);
                                        } else {
                                            Message message = new Message();
                                            message.what = 700;
                                            message.obj = questionModel;
                                            handler.sendMessage(message);
                                        }
                                    }
                                });

                        // Category 2 opens the record screen with only the description. Every
                        // other category first fetches the attachments through
                        // quryImageHttpRequest, which then opens the detail.
                        convertView.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (2 == Integer.parseInt(questionModel.getHomeworkCategory())) {
                                            Intent intent = new Intent(getContext(), CustomHwRecordActivityNew.class);
                                            intent.putExtra("Describle", questionModel.getDescribe());
                                            startActivity(intent);
                                        } else
                                            quryImageHttpRequest(questionModel);
                                    }
                                });
                        // Custom homework asks the server directly for the students it has not
                        // been sent to, instead of going through the roster comparison that
                        // handler case 200 does for ordinary homework.
                        holder.add_students.setOnClickListener(
                                new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {//布置作业给未布置的人
                                        getNotSendListHttpRequest(questionModel);
                                    }
                                });
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("ActivityJobManager", "ActivityJobManager",
                                e);
                    }
                }

                // The same view is returned whether binding succeeded or was cut short by a caught
                // exception.
                return convertView;
            }

        });
    }

    /**
     * Stores the AssignTime filter and reloads, so this also requires onCreateView to have run.
     */
    public void setDate(String date) {
        this.date = date;
        refreshhomework();
    }

    /**
     * Stores the QueryText filter and reloads. Like setDate, it needs listView to exist.
     */
    public void setText(String text) {
        this.queryText = text;
        refreshhomework();
    }

    /**
     * 缓存
     */
    private class ViewHolder {
        /**
         * Button fields cached by getItemView. Each is either shown or hidden explicitly on every
         * bind, because recycled rows keep their last state.
         */
        private Button add_students, correct_bt, mark_bt, homework_bt,
                mark_correct_bt, homework_bt_delete, result_statistics_bt;
        private LinearLayout correct_ll;
        /**
         * Text fields for the title, the two times and the two rows of three counters, plus the
         * labels that change with the work or check type.
         */
        private TextView second_tv_0, second_tv_1, second_tv_2, title_tv,
                start_tv, end_tv, num_title_tv_1, num_title_tv_2, first_tv_0,
                first_tv_1, first_tv_2, three_tv_0, three_tv_1, three_tv_1_title;

        /**
         * Shown only on rows created by another account, where it holds the stored offline bind
         * name.
         */
        private TextView isBigClass;
    }

    /**
     * Clears both filters to empty strings rather than null, so AssignTime and QueryText are still
     * sent, with empty values.
     */
    public void setDateAndTextEmpty() {
        this.date = "";
        this.queryText = "";
        refreshhomework();
    }

    /**
     * 把普通作业布置给选中的学生
     */
    private void AddStudentToHomeworkHttpRequest(String userIds) {
        // The homework ID comes from the HomeworkInfoID field, which handler case 100 set, not
        // from a parameter. Case 100 must therefore have run for the same homework before the
        // dialog in case 200 calls this. userIds is a comma-joined list such as "5,9".
        loading.show(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HomeworkInfoID", HomeworkInfoID);
            jsonObject.put("UserIDs", userIds);
        } catch (JSONException e1) {
            loading.show(false);
            e1.printStackTrace();
        }
        // On success the list reloads and the server's Message is shown. A missing Message key
        // makes getString throw, and the catch shows a generic error toast instead.
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_SendHomeworkByUserIDs",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            refreshhomework();
                            ToastUtil.showToast(result.getString("Message"));
                            loading.dismiss();
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("系统发生异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 把自定义作业布置给选中的学生
     */
    private void AddStudentToCustomHomeworkHttpRequest(String userIds, String customHomeworkID) {
        // The custom-homework version takes the ID explicitly, so it does not depend on the
        // handler fields.
        loading.show(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomHomeworkID", customHomeworkID);
            jsonObject.put("UserIDs", userIds);
        } catch (JSONException e1) {
            loading.show(false);
            e1.printStackTrace();
        }
        // The success and failure handling mirrors the ordinary version: reload, show the server
        // Message, and dismiss the loading indicator in every path.
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_SendCustomHomeworkByUserIDs",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            refreshhomework();
                            ToastUtil.showToast(result.getString("Message"));
                            loading.dismiss();
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("系统发生异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * No loading indicator is shown for this lookup. The students it returns feed a multi-choice
     * dialog, and the confirmed picks go to AddStudentToCustomHomeworkHttpRequest.
     */
    private void getNotSendListHttpRequest(final DIYQuestionInfo questionModel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomHomeworkID", questionModel.getCustomHomeworkID());
        } catch (JSONException e1) {
            loading.show(false);
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetNoSendCustomHomeworkObjectListByCustomHomeworkID", jsonObject,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int Code = result.getInt("Code");
                            if (Code == 1) {
                                // Parsed with JSON.parseArray from the UserInfoDto key. A null or
                                // empty result falls to the all-assigned toast.
                                List<UserInfoDto> list = JSON.parseArray(result.getString("UserInfoDto"), UserInfoDto.class);
                                if (list != null && list.size() != 0) {
                                    String[] name = new String[list.size()];
                                    for (int i = 0; i < name.length; i++) {
                                        name[i] = list.get(i).getName();
                                    }
                                    // The dialog shows names in the same order as list, so each
                                    // selected index in list1 maps straight back to a list entry
                                    // and its user ID.
                                    DialogUtil.showMultiChoiceDialog(context, "请选择还未布置作业的学生", name, "确认", "取消", new DialogUtil.OnMultiDialogClickListener() {
                                        @Override
                                        public void onDialogResult(int result, Dialog dialog, List<Integer> list1) {
                                            if (result == 0) {
                                                //确定
                                                if (list1.size() > 0) {
                                                    // Builds the ID string with a leading comma that
                                                    // substring(1) removes. For example, picks at
                                                    // indices 0 and 2 with IDs 5 and 9 give ",5,9",
                                                    // which becomes "5,9". With no picks nothing is
                                                    // sent, and the dialog is dismissed either way.
                                                    String notSetStuids = "";
                                                    for (int i = 0; i < list1.size(); i++) {
                                                        notSetStuids += "," + list.get(list1.get(i)).getUserID();
                                                    }
                                                    AddStudentToCustomHomeworkHttpRequest(notSetStuids.substring(1), questionModel.getCustomHomeworkID());
                                                }
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    ToastUtil.showToast("该班级所有学生都已被布置");
                                }

                            } else {
                                // Any Code other than 1 is reported as every student already
                                // assigned, not as an error.
                                ToastUtil.showToast("该班级所有学生都已被布置");
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast("操作失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showToast(msg + "操作失败");
                    }
                });

    }

    /**
     * 进入作业详情查询作业图片
     *
     * @param questionModel
     */
    private void quryImageHttpRequest(final DIYQuestionInfo questionModel) {
        // Fetches the custom homework's attachments, stores them on the model and then opens the
        // detail for the creator, or posts code 500 for others. A Code other than 1 shows a
        // no-data toast instead.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomHomeworkID", questionModel.getCustomHomeworkID());
        } catch (JSONException e1) {
            loading.show(false);
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetCustomHomeworkAttachmentListForTeacher",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            if (code == 1) {
                                // The attachment list is set on questionModel before the model is
                                // put into the intent as "data", so the detail screen receives it
                                // along with the model.
                                List<CustomHomeworkAttachmentDto> list = JSON.parseArray(result.getString("Data"), CustomHomeworkAttachmentDto.class);
                                questionModel.setListCustomHomeworkAttachmentDto(list);
                                try {
                                    if (thisTeacherUserID
                                            .equals(questionModel.getCreateUserID() + "")) {
                                        //从当前老师跳转过去的,则是全部学生
                                        Intent intent = new Intent(context,
                                                HomeWorkDetaActivity.class);
                                        // HomeworkInfoID is sent as an int here, converted from
                                        // the string ID, and UserIDs comes from the model instead
                                        // of the "0" used by ordinary rows.
                                        intent.putExtra("HomeworkInfoID",
                                                Integer.valueOf(questionModel.getCustomHomeworkID()));
                                        intent.putExtra("ClassID",
                                                questionModel.getClassID());
                                        intent.putExtra("UserIDs", questionModel.getUserIDs());
                                        intent.putExtra("WorkType",
                                                questionModel.getCheckType() + "");
                                        intent.putExtra("type", 1);
                                        intent.putExtra("data", questionModel);
                                        startActivity(intent);
                                    } else {
                                        // Non-creators go through case 500, which converts the DIY
                                        // IDs and reaches HomeWorkDetaActivity through case 600.
                                        // That path does not carry the attachments just loaded.
                                        Message message = new Message();
                                        message.what = 500;
                                        message.obj = questionModel;
                                        handler.sendMessage(message);
                                    }
                                } catch (Exception e) {
                                    LogHelper.WriteErrLog(
                                            "ActivityJobManager",
                                            "ActivityJobManager", e);
                                }
                            } else {
                                ToastUtil.showToast("暂无数据");
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast("操作失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showToast(msg + "操作失败");
                    }
                });
    }

    /**
     * 删除作业
     *
     * @param homeworkInfoID 作业ID
     * @param i              0普通；1自定义
     */
    private void deleteHttpRequest(int homeworkInfoID, int i) {
        // Mode i selects both the request key and the endpoint: 0 sends HomeworkInfoID to the
        // ordinary delete, and 1 sends CustomHomeworkID to the custom delete.
        JSONObject object = new JSONObject();
        String url = "";
        try {
            if (i == 0) {
                object.put("HomeworkInfoID", homeworkInfoID);
                url = "http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_DeleteByHomeworkInfoID";
            } else if (i == 1) {
                object.put("CustomHomeworkID", homeworkInfoID);
                url = "http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_DeleteCustomHomeworkInfo";
            }
        } catch (JSONException e1) {
            loading.show(false);
            e1.printStackTrace();
        }
        // url is still "" when i is neither 0 nor 1, and the request is sent anyway.
        VolleyClient.getInstance().sendHttpRequestWithToken(url, object,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Only Code 1 counts as deleted and triggers a reload. Any other code, or
                        // a response without Code, shows the failure toast and leaves the list
                        // unchanged.
                        try {
                            int code = result.getInt("Code");
                            if (code == 1) {
                                ToastUtil.showToast("删除成功");
                                refreshhomework();
                            } else {
                                ToastUtil.showToast("删除失败");
                            }
                        } catch (JSONException e) {
                            ToastUtil.showToast("删除失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showToast(msg + "删除失败");
                    }
                });
    }

    /**
     * 获取作业列表数据
     *
     * @param page
     * @param pullToRefreshInterf
     */
    private void getHomeworkData(Page page,
                                 final PullToRefreshInterf pullToRefreshInterf) {
        // Shows the loading indicator for each page request. Every path below, including the
        // failure callback, dismisses it, except when the listener's onSuccess itself throws.
        loading.setHint("正在加载...");
        loading.show(true);
        String url = "";

        JSONObject jsonObject = new JSONObject();
        try {
            // Page number and size come from the list's Page object. FinishTime is always sent
            // empty, so the server filters only by assign time and query text.
            jsonObject.put("PageIndex", page.getPageNo());
            jsonObject.put("PageSize", page.getPageSize());
            jsonObject.put("AssignTime", date);
            jsonObject.put("FinishTime", "");
            jsonObject.put("QueryText", queryText);
        } catch (JSONException e1) {
            loading.dismiss();
            e1.printStackTrace();
        }
        // homeWorkType picks the endpoint here, and the callback checks it again to pick the model
        // class. The two reads only agree if the type does not change while the request is in
        // flight.
        if (homeWorkType == 0) {
            //普通作业
            url = "http://api.homework.example:7001/HomeworkInfoService.svc/v2/GetHomeworkCompletionStatisticsByDateTimeForPad";
        } else {
            //自定义作业
            url = "http://api.homework.example:7001/HomeworkInfoService.svc/v2/HomeworkInfo_GetCustomHomeworkInfoListForTeacher";
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            if (homeWorkType == 0) {
                                //普通作业
                                int code = result.getInt("Code");
                                String message = result.getString("Message");
                                if (code == 1) {
                                    String strData = result.getString("Data");
                                    mList = JSON.parseArray(
                                            strData, QuestionInfo.class);
                                    // The page number plus two goes to the list callback, so page
                                    // 1 reports 3, together with the parsed page.
                                    pullToRefreshInterf.onSuccess(
                                            page.getPageNo() + 2, mList);

                                } else {
                                    // Any Code other than 1 reports 0 with an empty list instead
                                    // of an error. The Message read above is not shown.
                                    pullToRefreshInterf.onSuccess(0, new ArrayList());
                                }
                            } else {
                                //自定义作业
                                int code = result.getInt("Code");
                                String message = result.getString("Message");
                                if (code == 1) {
                                    String strData = result.getString("Data");
                                    mDIYList = JSON.parseArray(
                                            strData, DIYQuestionInfo.class);
                                    pullToRefreshInterf.onSuccess(
                                            page.getPageNo() + 2, mDIYList);
                                } else {
                                    pullToRefreshInterf.onSuccess(0, new ArrayList());
                                }
                            }

                            // Dismissed only after the list callback returns. If Code or Message
                            // is missing, the JSONException branch dismisses it, but the list
                            // callback is never called.
                            loading.dismiss();
                        } catch (JSONException e) {
                            loading.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure message from the request is replaced by a fixed no-data
                        // toast.
                        ToastUtil.showToast("没有数据");
                        loading.dismiss();
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            QuestionInfo questionInfo;
            // Codes 100, 110, 300, 500 and 700 start a roster load for a row. Codes 120, 200, 400,
            // 600 and 800 are posted by GetOfflineStudentList once the roster and offline students
            // are ready.
            switch (msg.what) {
                // Add-students flow for an ordinary row. It saves ClassID and HomeworkInfoID and
                // fetches the students who already have this homework. GetHomeWorkStudentBuZhi
                // then loads the roster with type 1, which ends in case 200.
                case 100:
                    //添加学生
                    try {
                        loading.setHint("正在加载数据...");
                        loading.show(false);
                        questionInfo = (QuestionInfo) msg.obj;
                        ClassID = questionInfo.getClassID();
                        HomeworkInfoID = questionInfo
                                .getHomeworkInfoID();
                        int TypeID = questionInfo.getTypeID();
                        GetHomeWorkStudentBuZhi(TypeID);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("ActivityJobManager",
                                "ActivityJobManager", e);
                    }
                    break;
                // Result statistics for a non-creator: roster load with type 4, which ends in case
                // 120. The cast accepts only QuestionInfo.
                case 110: {
                    questionInfo = (QuestionInfo) msg.obj;
                    ClassID = questionInfo.getClassID();
                    HomeworkInfoID = questionInfo
                            .getHomeworkInfoID();
                    int TypeID = questionInfo.getTypeID();
                    // Only TypeID 1 (class roster) and 4 (open-class roster) start a load. Any
                    // other TypeID leaves this case without a follow-up message.
                    if (TypeID == 1) {
                        GetAllStudentByClassID(4);
                    } else if (TypeID == 4) {
                        GetAllStudentOfOpenClass(4);
                    }
                    break;
                }
                // Keeps the offline students of the roster entry whose StudentAccountID equals
                // offlineBindAccount, and only when that entry has a non-empty offline list. For
                // example, if the bound account owns students 11 and 12, list becomes those two.
                case 120: {
                    List<ClassStudent> list = new ArrayList<>();
                    for (int i = 0; i < studentlist.size(); i++) {
                        if (studentlist.get(i).getClassStudentList() != null
                                && studentlist.get(i).getClassStudentList()
                                .size() > 0) {
                            if (offlineBindAccount.equals(studentlist.get(i)
                                    .getStudentAccountID())) {
                                list.addAll(studentlist.get(i)
                                        .getClassStudentList());
                            }
                        }
                    }
                    if (list.size() <= 0) {
                        ToastUtil.showToast("还没有您需要订正的作业");
                        // Returning instead of breaking has the same effect here, since nothing
                        // follows the switch.
                        return;
                    }
                    // Every ID is followed by a comma, so students 11 and 12 give "11,12,", with a
                    // trailing comma, unlike the leading-comma joins used in the assign dialogs.
                    String userids = "";
                    for (int i = 0; i < list.size(); i++) {
                        userids += list.get(i).getStudentAccountID() + ",";
                    }
                    Intent intent = new Intent(getActivity(),
                            ResultStaticsActivity.class);
                    intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                    intent.putExtra("UserIDs", userids);
                    startActivity(intent);
                    break;
                }
                // Builds every assignable account from the roster. Each entry counts once, and
                // entries whose IsClassAccount (after StringUtil.isNull1) is "1" also add their
                // offline students. Accounts that already appear in homeworkStudentList are then
                // removed.
                case 200: {
                    //给还未布置的学生布置作业
                    try {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        List<ClassStudent> allList = new ArrayList<>();
                        for (int i = 0; i < studentlist.size(); i++) {
                            if (!StringUtil.isNull1(studentlist.get(i).getIsClassAccount())
                                    .equals("1")) {
                                allList.add(studentlist.get(i));
                            } else {
                                allList.add(studentlist.get(i));
                                allList.addAll(studentlist.get(i)
                                        .getClassStudentList());
                            }
                        }
                        // Equal counts are taken to mean everyone is assigned. For example, 12
                        // roster accounts against 12 homework entries shows the toast without
                        // comparing IDs.
                        if (allList.size() == homeworkStudentList.size()) {
                            ToastUtil.showToast("该班级所有学生都已被布置");
                        } else {
                            // An account counts as assigned when any homework entry's UserID
                            // equals its StudentAccountID. The survivors keep roster order, which
                            // is how the dialog indices map back.
                            final List<ClassStudent> stuNameListNew = new ArrayList<>();
                            for (int i = 0; i < allList.size(); i++) {
                                boolean assigned = false;
                                for (int j = 0; j < homeworkStudentList.size(); j++) {
                                    if (homeworkStudentList.get(j).getUserID()
                                            .equals(allList.get(i).getStudentAccountID())) {
                                        assigned = true;
                                        break;
                                    }
                                }
                                if (!assigned) {
                                    stuNameListNew.add(allList.get(i));
                                }
                            }
                            if (stuNameListNew.size() > 0) {
                                String[] name = new String[stuNameListNew.size()];
                                for (int i = 0; i < name.length; i++) {
                                    name[i] = stuNameListNew.get(i).getName();
                                }
                                // Confirming with at least one pick joins the chosen
                                // StudentAccountIDs with a leading comma and strips it. For
                                // example, picks 1 and 3 with IDs 7 and 8 become "7,8", which
                                // AddStudentToHomeworkHttpRequest sends for the HomeworkInfoID
                                // saved in case 100.
                                DialogUtil.showMultiChoiceDialog(context, "请选择还未布置作业的学生", name, "确认", "取消", new DialogUtil.OnMultiDialogClickListener() {
                                    @Override
                                    public void onDialogResult(int result, Dialog dialog, List<Integer> list1) {
                                        if (result == 0 && list1.size() > 0) {
                                            String notSetStuids = "";
                                            for (int i = 0; i < list1.size(); i++) {
                                                notSetStuids += "," + stuNameListNew.get(list1.get(i)).getStudentAccountID();
                                            }
                                            AddStudentToHomeworkHttpRequest(notSetStuids.substring(1));
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            } else {
                                ToastUtil.showToast("该班级所有学生都已被布置");
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("ActivityJobManager",
                                "ActivityJobManager", e);
                    }
                    break;
                }
                // Marking for a non-creator, with roster type 0, ending in case 400. Both model
                // classes are accepted, and the string fields of DIYQuestionInfo are converted
                // with Integer.valueOf so they fit the int fields.
                case 300:
                    if (msg.obj instanceof QuestionInfo) {
                        questionInfo = (QuestionInfo) msg.obj;
                        ClassID = questionInfo.getClassID();
                        HomeworkInfoID = questionInfo
                                .getHomeworkInfoID();
                        int TypeID = questionInfo.getTypeID();
                        if (TypeID == 1) {
                            GetAllStudentByClassID(0);
                        } else if (TypeID == 4) {
                            GetAllStudentOfOpenClass(0);
                        }
                    } else if (msg.obj instanceof DIYQuestionInfo) {
                        DIYQuestionInfo diyQuestionInfo = (DIYQuestionInfo) msg.obj;
                        ClassID = Integer.valueOf(diyQuestionInfo.getClassID());
                        HomeworkInfoID = Integer.valueOf(diyQuestionInfo.getCustomHomeworkID());
                        int TypeID = Integer.valueOf(diyQuestionInfo.getTypeID());
                        if (TypeID == 1) {
                            GetAllStudentByClassID(0);
                        } else if (TypeID == 4) {
                            GetAllStudentOfOpenClass(0);
                        }
                    }
                    break;
                // Same account filter as case 120. It then opens ProofreadAllActivity for the
                // saved homework and class, restricted to those students, with isCorrect false.
                case 400: {
                    List<ClassStudent> list = new ArrayList<>();
                    for (int i = 0; i < studentlist.size(); i++) {
                        if (studentlist.get(i).getClassStudentList() != null
                                && studentlist.get(i).getClassStudentList()
                                .size() > 0) {
                            if (offlineBindAccount.equals(studentlist.get(i)
                                    .getStudentAccountID())) {
                                list.addAll(studentlist.get(i)
                                        .getClassStudentList());
                            }
                        }
                    }
                    if (list.size() <= 0) {
                        ToastUtil.showToast("还没有您需要批改的作业");
                        return;
                    }
                    String userids = "";
                    for (int i = 0; i < list.size(); i++) {
                        userids += list.get(i).getStudentAccountID() + ",";
                    }
                    Intent intent = new Intent(context,
                            ProofreadAllActivity.class);
                    intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                    intent.putExtra("ClassID", ClassID);
                    intent.putExtra("UserIDs", userids);
                    intent.putExtra("isCorrect", false);
                    intent.putExtra("isHomeWork", true);
                    startActivity(intent);
                    break;
                }
                // Detail view for a non-creator. It also saves WorkType for case 600, taken from
                // the work type of an ordinary row or the check type of a custom row. Each branch
                // breaks after starting roster type 2, and an obj of any other class falls through
                // to case 600 with the current fields.
                case 500:
                    if (msg.obj instanceof QuestionInfo) {
                        questionInfo = (QuestionInfo) msg.obj;
                        ClassID = questionInfo.getClassID();
                        HomeworkInfoID = questionInfo
                                .getHomeworkInfoID();
                        WorkType = questionInfo.getWorkType();
                        int TypeID = questionInfo.getTypeID();
                        if (TypeID == 1) {
                            GetAllStudentByClassID(2);
                        } else if (TypeID == 4) {
                            GetAllStudentOfOpenClass(2);
                        }
                        break;
                    }
                    if (msg.obj instanceof DIYQuestionInfo) {
                        DIYQuestionInfo diyQuestionInfo = (DIYQuestionInfo) msg.obj;
                        ClassID = Integer.valueOf(diyQuestionInfo.getClassID());
                        HomeworkInfoID = Integer.valueOf(diyQuestionInfo.getCustomHomeworkID());
                        WorkType = diyQuestionInfo.getCheckType();
                        int TypeID = Integer.valueOf(diyQuestionInfo.getTypeID());
                        if (TypeID == 1) {
                            GetAllStudentByClassID(2);
                        } else if (TypeID == 4) {
                            GetAllStudentOfOpenClass(2);
                        }
                        break;
                    }
                    // 其他类型的对象直接按600处理
                case 600: {
                    // Same account filter as case 120, but without the empty check. When nothing
                    // matches, the detail still opens with UserIDs "".
                    List<ClassStudent> list = new ArrayList<>();
                    for (int i = 0; i < studentlist.size(); i++) {
                        if (studentlist.get(i).getClassStudentList() != null
                                && studentlist.get(i).getClassStudentList()
                                .size() > 0) {
                            if (offlineBindAccount.equals(studentlist.get(i)
                                    .getStudentAccountID())) {
                                list.addAll(studentlist.get(i)
                                        .getClassStudentList());
                            }
                        }
                    }

                    String userids = "";
                    for (int i = 0; i < list.size(); i++) {
                        userids += list.get(i).getStudentAccountID() + ",";
                    }
                    Intent intent = new Intent(context,
                            HomeWorkDetaActivity.class);
                    intent.putExtra("HomeworkInfoID", HomeworkInfoID);
                    intent.putExtra("ClassID", ClassID);
                    intent.putExtra("UserIDs", userids);
                    intent.putExtra("WorkType", WorkType + "");
                    startActivity(intent);
                    break;
                }
                // Correction marking for a non-creator, with roster type 3, ending in case 800.
                // Only a QuestionInfo passes this cast.
                case 700: {
                    questionInfo = (QuestionInfo) msg.obj;
                    ClassID = questionInfo.getClassID();
                    HomeworkInfoID = questionInfo
                            .getHomeworkInfoID();
                    int TypeID = questionInfo.getTypeID();
                    if (TypeID == 1) {
                        GetAllStudentByClassID(3);
                    } else if (TypeID == 4) {
                        GetAllStudentOfOpenClass(3);
                    }
                    break;
                }
                // Same filter as case 120. It opens ProofreadAllActivity with isCorrect true and,
                // unlike case 400, passes no ClassID.
                case 800: {
                    List<ClassStudent> list3 = new ArrayList<>();
                    for (int i = 0; i < studentlist.size(); i++) {
                        if (studentlist.get(i).getClassStudentList() != null
                                && studentlist.get(i).getClassStudentList()
                                .size() > 0) {
                            if (offlineBindAccount.equals(studentlist.get(i)
                                    .getStudentAccountID())) {
                                list3.addAll(studentlist.get(i)
                                        .getClassStudentList());
                            }
                        }
                    }
                    if (list3.size() <= 0) {
                        ToastUtil.showToast("还没有您需要订正的作业");
                        return;
                    }
                    String userids3 = "";
                    for (int i = 0; i < list3.size(); i++) {
                        userids3 += list3.get(i).getStudentAccountID() + ",";
                    }
                    Intent intent3 = new Intent(context, ProofreadAllActivity.class);
                    intent3.putExtra("HomeworkInfoID", HomeworkInfoID);
                    intent3.putExtra("isHomeWork", true);
                    intent3.putExtra("UserIDs", userids3);
                    intent3.putExtra("isCorrect", true);
                    startActivity(intent3);
                    break;
                }

            }

        }
    };
    /**
     * Position of the next studentlist entry that GetOfflineStudentList will visit. It is reset to
     * 0 only when a walk reaches the end, so a walk that stops early leaves it where it stopped.
     */
    private int num = 0;

    /**
     * Loads the students who already have the ordinary homework saved in HomeworkInfoID. The
     * roster load then runs with type 1, so case 200 can compare the two lists.
     */
    private void GetHomeWorkStudentBuZhi(final int TypeID) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("HomeworkInfoID", HomeworkInfoID);
        } catch (JSONException e1) {
            loading.dismiss();
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            if (code == 1) {
                                String strClassStudentInfoDto = result
                                        .getString("HomeworkObjectDto");
                                // The old list is cleared, then replaced by the parsed result. An
                                // empty or null result stops the flow with a no-data toast, and
                                // case 200 is never reached.
                                homeworkStudentList.clear();
                                homeworkStudentList = (List<ClassStudent>) GsonHelper
                                        .fromJsonList(
                                                strClassStudentInfoDto,
                                                ClassStudent.class);
                                if (homeworkStudentList == null
                                        || homeworkStudentList.size() == 0) {
                                    loading.dismiss();
                                    ToastUtil.showToast("没有数据");
                                    return;
                                }
                                // TypeID chooses the class or open-class roster. Both lead to
                                // GetOfflineStudentList(1) once the roster is non-empty.
                                if (TypeID == 1) {
                                    GetAllStudentByClassID(1);
                                } else if (TypeID == 4) {
                                    GetAllStudentOfOpenClass(1);
                                }
                            } else {
                                loading.dismiss();
                                String message = result.getString("Message");
                                ToastUtil
                                        .showToast(message);
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("程序异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * The roster that the last class or open-class request filled. GetOfflineStudentList attaches
     * offline students to its class-account entries, and the handler cases read it afterwards.
     */
    private List<ClassStudent> studentlist = new ArrayList<>();

    /**
     * Loads an open class's roster for the saved ClassID, then walks its class accounts. type is
     * passed through unchanged and decides which handler code is posted at the end.
     */
    protected void GetAllStudentOfOpenClass(final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassID", ClassID);
        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.homework.example:7001/MyClassService.svc/GetStudentListByOpenClassID",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            if (code == 1) {
                                // Open-class rosters come under the OpenClassStudentInfoDto key,
                                // while GetAllStudentByClassID reads ClassStudentInfoDto.
                                String strClassStudentInfoDto = result
                                        .getString("OpenClassStudentInfoDto");
                                studentlist.clear();
                                studentlist = (List<ClassStudent>) GsonHelper
                                        .fromJsonList(
                                                strClassStudentInfoDto,
                                                ClassStudent.class);
                                // A non-empty roster starts the offline walk. An empty one only
                                // dismisses the loading indicator and posts no follow-up message.
                                if (studentlist != null
                                        && studentlist.size() > 0) {
                                    GetOfflineStudentList(type);
                                } else {
                                    loading.dismiss();
                                }
                            } else {
                                loading.dismiss();
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            studentlist.clear();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading.dismiss();
                        studentlist.clear();
                        ToastUtil.showToast(msg);
                    }
                });

    }

    /**
     * Ordinary class roster for the saved ClassID. It follows the same pattern as
     * GetAllStudentOfOpenClass, apart from the endpoint and response key.
     */
    private void GetAllStudentByClassID(final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassID", ClassID);
        } catch (Exception e) {
            loading.dismiss();
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.homework.example:7001/MyClassService.svc/GetStudentListByClassID_ForPad",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            if (code == 1) {
                                String strClassStudentInfoDto = result
                                        .getString("ClassStudentInfoDto");
                                studentlist.clear();
                                studentlist = (List<ClassStudent>) GsonHelper
                                        .fromJsonList(
                                                strClassStudentInfoDto,
                                                ClassStudent.class);
                                if (studentlist != null
                                        && studentlist.size() > 0) {
                                    GetOfflineStudentList(type);
                                } else {
                                    loading.dismiss();
                                }
                            } else {
                                loading.dismiss();
                            }
                        } catch (JSONException e) {
                            loading.dismiss();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        loading.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });

    }

    /**
     * 依次获取班级账号下的线下学生列表，全部获取完后按type发送对应消息
     */
    private void GetOfflineStudentList(final int type) {
        // Visits the roster one entry at a time using num. Class accounts (IsClassAccount "1")
        // wait for their offline-student request before the walk recurses, and other entries are
        // skipped at once. For example, with roster [A class account, B, C class account] it
        // requests A, skips B, requests C, and then reaches the end at num 3.
        if (num < studentlist.size()) {
            if ("1".equals(studentlist.get(num).getIsClassAccount())) {
                JSONObject itemJsonObject = new JSONObject();
                try {
                    itemJsonObject.put("OfflineStudentAccount", studentlist.get(num)
                            .getStudentAccountID());
                } catch (Exception e1) {
                    ToastUtil.showToast("系统异常");
                    loading.dismiss();
                    e1.printStackTrace();
                }
                // 开始网络请求
                VolleyClient.getInstance().sendHttpRequestWithToken(
                        "http://api.homework.example:7001/MyClassService.svc/GetOfflineStudentListByOfflineStudentAccount",
                        itemJsonObject, new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                try {
                                    int code = result.getInt("Code");
                                    if (code == 1) {
                                        String strOffLineStudent = result
                                                .getString("OpenClassStudentInfoDto");
                                        List<ClassStudent> offlineStudentList = (List<ClassStudent>) GsonHelper
                                                .fromJsonList(
                                                        strOffLineStudent,
                                                        ClassStudent.class);
                                        // num still indexes the entry this request was made for,
                                        // because it is advanced only after this line. Each
                                        // entry's offline list lands on the right account only
                                        // because just one request is in flight at a time.
                                        studentlist.get(num).setClassStudentList(
                                                offlineStudentList);
                                    }
                                    // The walk advances even when Code is not 1. That entry simply
                                    // keeps its previous offline list, or none.
                                    num = num + 1;
                                    GetOfflineStudentList(type);
                                } catch (JSONException e) {
                                    loading.dismiss();
                                    num = num + 1;
                                    GetOfflineStudentList(type);
                                    ToastUtil.showToast("系统异常");
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(String msg) {
                                // A failed request still advances and continues the walk, so one
                                // bad account does not stop the follow-up message.
                                loading.dismiss();
                                num = num + 1;
                                GetOfflineStudentList(type);
                                ToastUtil.showToast(msg);
                            }
                        });
            } else {
                num = num + 1;
                GetOfflineStudentList(type);
            }

        } else {
            // At the end of the roster, num goes back to 0 and the matching handler code is
            // posted: type 0 gives 400, 1 gives 200, 2 gives 600, 3 gives 800 and 4 gives 120. Any
            // other type posts nothing but still leaves num at the end of the list.
            if (type == 0) {
                num = 0;
                Message msg = new Message();
                msg.what = 400;
                handler.sendMessage(msg);
            } else if (type == 1) {
                num = 0;
                Message msg = new Message();
                msg.what = 200;
                handler.sendMessage(msg);
            } else if (type == 2) {
                num = 0;
                Message msg = new Message();
                msg.what = 600;
                handler.sendMessage(msg);
            } else if (type == 3) {
                num = 0;
                Message msg = new Message();
                msg.what = 800;
                handler.sendMessage(msg);
            } else if (type == 4) {
                num = 0;
                Message msg = new Message();
                msg.what = 120;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * The students who already have the ordinary homework, filled by GetHomeWorkStudentBuZhi and
     * compared against the roster in case 200.
     */
    private List<ClassStudent> homeworkStudentList = new ArrayList<>();
    /**
     * The class whose roster is requested. Handler cases 100, 110, 300, 500 and 700 set it before
     * any roster request reads it.
     */
    private int ClassID;
    /**
     * The homework that the handler flows act on. It is set together with ClassID and read by the
     * roster follow-up cases and by AddStudentToHomeworkHttpRequest.
     */
    private int HomeworkInfoID;
}
