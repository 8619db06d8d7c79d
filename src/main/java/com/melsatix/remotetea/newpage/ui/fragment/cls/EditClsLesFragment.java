/*
 * Shows and edits the lesson list of one class, with a cap on how many lessons it may have.
 * setData stores the class, reads the lesson cap and status, builds the time picker and asks the
 * presenter for lessons; the presenter answers through the EditClsLesView callbacks, which fill
 * dataList and the adapter. Lessons are added one at a time through ClassEditLesDetailActivity,
 * whose result the host activity must pass to setActivityResult, or in bulk from a weekday pattern
 * generated on a worker thread into dataList1 and posted once through handler. A multi-select mode
 * deletes several lessons at once. submit sends the class on only when dataList holds exactly
 * maxSize lessons.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.ListUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.EditClsLesAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.presenter.EditClsLesPresenter;
import com.melsatix.remotetea.newpage.view.EditClsLesView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditClsLesFragment extends BaseMvpFragment<EditClsLesPresenter>
              implements EditClsLesView {
    @BindView(R.id.mycls_lesedit_empty)
    AppCompatImageView myclsLeseditEmpty;
    @BindView(R.id.mycls_edit_recyclerview)
    NoScrollRecyclerView myclsEditRecyclerview;
    /**
     * Start-time label of the weekday dialog most recently opened by showAutoLes. The time picker
     * writes into it and addAutoLes reads its text as the lesson start time.
     */
    private TextView beginTime;
    /**
     * Hour and minute last picked, 8:00 by default. They set the picker's starting time when
     * initTimePicker builds it.
     */
    private int bHourOfDay = 8, bMinute = 0;
    private TimePickerView timePicker;


    private EditClsLesAdapter adapter;
    /**
     * Lessons on screen. getLessonDataSuccess replaces it with the presenter's list, and its
     * indexes are the pos values used by edit, delete and selection.
     */
    private ArrayList<ClassLessonInfoDto> dataList = new ArrayList<>();
    /**
     * Lessons made by one addAutoLes run. It is cleared at the start of each run and sent as a
     * whole by addLessonByAll.
     */
    private ArrayList<ClassLessonInfoDto> dataList1 = new ArrayList<>();
    /**
     * Parsed from the class's LessonNumber. Adding stops at this count, and submit requires the
     * list to reach it exactly.
     */
    private int maxSize;
    /**
     * Class status from setData. The value "1" blocks per-row edit and delete.
     */
    private String MyStatus = "";
    private ClassListInfoDto classListInfoDto;
    /**
     * Flat list of boundary times read in pairs (k, k+1) as free windows. The first window runs
     * from now to the first lesson's begin, the next from each lesson's end to the next lesson's
     * begin, and the last ends at the class end date.
     */
    List<String> timeList;
    /**
     * Weekday labels confirmed in the multi-choice dialog, kept in WeekStr order. It stays null
     * until the dialog is confirmed once.
     */
    private List<String> weekCheckItems = null;
    @BindView(R.id.tv_edit)
    TextView tvEdit;  //编辑
    @BindView(R.id.tv_delete)
    TextView tvDelete;   //删除
    @BindView(R.id.tv_is_edti)
    TextView tvIsEdti;   // 完成
    /**
     * Multi-select mode flag. It drives the adapter's checkboxes, and tv_delete acts only while it
     * is true.
     */
    private boolean isEdit = false;


    @Override
    protected EditClsLesPresenter createPresenter() {
        return new EditClsLesPresenter();
    }

    @Override
    public int getLayoutId() {
        // Phone devices get the compact layout variant, and all other devices get the regular one.
        return MyApplication.IsPhone ?
                R.layout.fragment_edit_cls_les_s :
                R.layout.fragment_edit_cls_les;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }


    /**
     * The child screens are started with getActivity().startActivityForResult, so results reach
     * the activity, which must forward them here. Only request code 10 with RESULT_OK is handled.
     * The child's "IsEdit" flag chooses between editing the lesson at "pos" and adding a new
     * lesson to the class, and any exception is only logged.
     */
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                try {
                    ClassLessonInfoDto taskBean = (ClassLessonInfoDto)
                            data.getSerializableExtra("ClassLessonInfoDto");
                    // This local shadows the multi-select field; it is the child screen's flag,
                    // not the selection mode.
                    boolean isEdit = data.getBooleanExtra("IsEdit", false);
                    if (isEdit) {
                        // A missing "pos" extra falls back to 0, the first lesson.
                        int pos = data.getIntExtra("pos", 0);
                        // The returned lesson gets the ID of the lesson at pos, so the edit
                        // request and editLessonSuccess refer to that same row.
                        taskBean.setClassLessonID(dataList.get(pos).getClassLessonID());
                        mPresenter.editLesson(pos, taskBean);   // 编辑
                    } else {
                        mPresenter.addLessonOnebyOne(classListInfoDto.getClassID(), taskBean);
                    }
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                }
            }
        }
    }


    /**
     * 提交  班级详情界面
     */
    public void submit() {
        // Example: with maxSize 10 and 7 lessons, the toast reports 3 lessons missing. Both fewer
        // and more lessons block the submit.
        if (dataList.size() == maxSize) {
            // Blocking progress dialog with no text; every outcome in submit_shenhe dismisses it.
            showDialog(false, "");
            submit_shenhe();
        } else {
            ToastUtil.showToast("您还有" + (maxSize - dataList.size()) + "个课时未添加,请先添加课时");
        }
    }

    /**
     * The class is stored first because the presenter callbacks and the click handlers read it.
     * The lesson load is asynchronous, so setEditStatus still sees the old list here.
     * Integer.parseInt throws NumberFormatException if LessonNumber is not numeric.
     */
    public void setData(ClassListInfoDto classListInfoDto) {
        this.classListInfoDto = classListInfoDto;
        mPresenter.getLessonData(classListInfoDto.getClassID());
        maxSize = Integer.parseInt(classListInfoDto.getLessonNumber());
        this.MyStatus = classListInfoDto.getStatus();
        initTimePicker();
        setEditStatus();
    }

    @OnClick({R.id.mycls_edit_add_one, R.id.mycls_edit_add_week, R.id.tv_edit, R.id.tv_delete, R.id.tv_is_edti})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.mycls_edit_add_one:  // 添加单个课时
                // Cap check before opening the detail screen, so the list never grows past maxSize
                // this way.
                if (dataList.size() >= maxSize) {
                    ToastUtil.showToast("最多可添加" + maxSize + "个课时");
                    return;
                }
                try {
                    AppUtils.initAddLesMinMaxDate_New(classListInfoDto.getBeginDate(), classListInfoDto.getEndDate());
                    // Titles of all current lessons, passed to the detail screen with the full
                    // lesson list and the class date range.
                    ArrayList<String> nameList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        nameList.add(dataList.get(i).getLessonTitle());
                    }
                    Intent intent1 = new Intent(getActivity(), ClassEditLesDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ClassLessonInfoDtoList", dataList);
                    intent1.putExtras(bundle);
                    intent1.putExtra("keystatus", "");
                    intent1.putExtra("classBeginDateTime", classListInfoDto.getBeginDate());
                    intent1.putExtra("classEndDateTime", classListInfoDto.getEndDate());
                    intent1.putStringArrayListExtra("nameList", nameList);
                    // Request code 10 is the only one setActivityResult acts on.
                    getActivity().startActivityForResult(intent1, 10);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                }
                break;
            case R.id.mycls_edit_add_week:  // 自动添加课时
                if (dataList.size() >= maxSize) {
                    ToastUtil.showToast("最多可添加" + maxSize + "个课时");
                    return;
                }
                showAutoLes(getContext());
                break;
            case R.id.tv_edit: // 编辑
                // tv_edit's label is its state. "编辑" enters edit mode and shows "全选"; "全选" checks
                // every lesson and shows "全不选"; "全不选" unchecks every lesson and shows "全选" again.
                if (dataList == null || dataList.size() == 0) {
                    ToastUtil.showToast("暂无课时");
                    return;
                }
                if (tvEdit.getText().equals("全选")) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setEdit(true);
                    }
                    adapter.notifyDataSetChanged();
                    tvEdit.setText("全不选");
                } else if (tvEdit.getText().equals("全不选")) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setEdit(false);
                    }
                    adapter.notifyDataSetChanged();
                    tvEdit.setText("全选");
                } else {
                    // Entering edit mode: the adapter is told to show checkboxes, and the delete
                    // button becomes visible.
                    isEdit = true;

                    if (adapter != null) {
                        adapter.setEdit(isEdit);
                    }
                    adapter.notifyDataSetChanged();
                    setEditStatus();
                    tvDelete.setVisibility(View.VISIBLE);
                    tvEdit.setText("全选");
                }

                break;
            case R.id.tv_delete:   // 删除
                // Outside edit mode the delete button does nothing.
                if (isEdit) {
                    String str = "";
                    boolean hide = false;
                    // Joins the checked lesson IDs, each followed by a comma. For example, IDs 12
                    // and 15 give "12,15,".
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isEdit()) {
                            str += dataList.get(i).getClassLessonID() + ",";
                            hide = true;
                        }
                    }
                    if (hide == false || TextUtils.isEmpty(str)) {
                        ToastUtil.showToast("请选择课程");
                        return;
                    } else {
                        // An anonymous class can only capture effectively final locals, and str is
                        // reassigned in the loop, so it is copied here.
                        String iDs = str;
                        DialogUtil.showConfirmCancleDialog(getContext(), "确认", "确认删除已选课程？", "确认", "取消", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, Dialog dialog, int tag) {
                                // 确认 0
                                if (which == 0) {
                                    showDialog(false, "正在删除");
                                    // On success the presenter calls deleteLessonsSuccess, which
                                    // reloads the whole list.
                                    mPresenter.deleteLessons(iDs);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.tv_is_edti:
                // Leaving edit mode hides the checkboxes, but each lesson's checked flag is left
                // as it is.
                isEdit = false;
                if (adapter != null) {
                    adapter.setEdit(isEdit);
                }
                adapter.notifyDataSetChanged();
                setEditStatus();
                break;
        }
    }

    /**
     * Posts the class ID with the token through VolleyClient. Code 1 shows the server message and
     * closes the screen through isFinish. Any other code shows the server message. A parse error
     * or network failure only dismisses the dialog, and a network failure also shows a fixed
     * toast.
     */
    private void submit_shenhe() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Android's JSONObject.putOpt skips the key when the value is null, so a null class ID
            // is sent without a ClassID field.
            jsonObject.putOpt("ClassID", classListInfoDto.getClassID());
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lessons-api.example:7001/MyClassService.svc/ClassSubmitCheck", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int result = response.getInt("Code");
                    String resultText = response.getString("Message");
                    if (result == 1) {
                        ToastUtil.showToast(resultText);
                        dismissDialog();
                        isFinish();
                    } else {
                        dismissDialog();
                        ToastUtil.showToast(resultText);
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                dismissDialog();
                ToastUtil.showToast("提交审核失败");
            }
        });
    }

    /**
     * Marks RESULT_OK for whoever started the host activity and posts the "refresh" string on the
     * default EventBus for its subscribers. Then it closes the host activity, so the fragment goes
     * with it.
     */
    private void isFinish() {
        dismissDialog();
        getActivity().setResult(Activity.RESULT_OK);
        EventBus.getDefault().post("refresh");
        getActivity().finish();
    }

    /**
     * 初始化添加自动课程对话框
     */
    public void showAutoLes(Context context) {
        try {
            final View view = View.inflate(context, R.layout.activity_class_autolesson, null);
            final TextView week = view.findViewById(R.id.autolesson_week);
            beginTime = view.findViewById(R.id.autolesson_beginTime);
            week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One flag per WeekStr entry, aligned with the multi-choice index. A new
                    // all-false array is made each time the picker opens, so earlier ticks are not
                    // shown again.
                    final boolean[] booleanarray = new boolean[]{false, false, false, false, false, false, false};
                    NatureDialogUtils.OnDialogClickListener onDialogClickListener = new NatureDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int tag) {
                            switch (which) {
                                case 0:// 点击确定
                                    // Rebuilds the weekday list from the flags in WeekStr order.
                                    // For example, flags at 0 and 2 give [WeekStr[0], WeekStr[2]],
                                    // and the label shows the joined list.
                                    weekCheckItems = new ArrayList<String>();
                                    for (int i = 0; i < booleanarray.length; i++) {
                                        if (booleanarray[i]) {
                                            weekCheckItems.add(DateConverterUtils.WeekStr[i]);
                                        }
                                    }
                                    week.setText(ListUtils.listToStr(weekCheckItems));
                                    dialog.dismiss();
                                    break;
                                case 2:// 点击取消
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnMultiChoiceClickListener multiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Same index as the WeekStr array passed to the dialog, so the flags
                            // line up with the labels.
                            booleanarray[which] = isChecked;
                        }
                    };
                    NatureDialogUtils.showMultiChoiceDialog(context, "选择周期", DateConverterUtils.WeekStr, "确认", "取消", onDialogClickListener, multiChoiceClickListener);
                }
            });
            beginTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker was built by initTimePicker during setData, so it does not exist
                    // before setData runs.
                    timePicker.show(view);
                }
            });

            DialogUtil.showCustomViewDialog(context, "添加周期", view, "添加", new DialogUtil.OnDialogClickListener() {
                @Override
                public void onDialogResult(int which, Dialog dialog, int tag) {
                    switch (which) {
                        case 0:// 点击确定
                            // A label still showing the placeholder, or empty, means no weekday
                            // was confirmed. Returning without dismissing keeps the dialog open so
                            // the user can correct it.
                            if (week.getText().toString().equals("选择周期") || week.getText().toString().equals("")) {
                                ToastUtil.showToast("请选择周期");
                                return;
                            }
                            if (beginTime.getText().toString().equals("选择开课时间")) {
                                ToastUtil.showToast("请选择开课时间");
                                return;
                            }
                            // The dialog is closed before the generation starts its own progress
                            // dialog.
                            dialog.dismiss();
                            addAutoLes();
                            break;
                        case 2:// 点击取消
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
        }
    }

    /**
     * 初始化添加课时的时间选择器
     */
    private void initTimePicker() {
        // The starting time is today at bHourOfDay:bMinute. The same Calendar is reused to pull
        // the hour and minute out of each picked Date.
        final Calendar curCalendar = Calendar.getInstance();
        curCalendar.set(curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH), curCalendar.get(Calendar.DAY_OF_MONTH), bHourOfDay, bMinute);
        //时间选择器
        timePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                curCalendar.setTime(date);
                // The pick is kept in the fields, so a later setData builds the picker at this
                // time.
                bHourOfDay = curCalendar.get(Calendar.HOUR_OF_DAY);
                bMinute = curCalendar.get(Calendar.MINUTE);
                // The label text is what addAutoLes reads as the start time, so the label holds
                // the chosen time.
                CharSequence charSequence = DateConverterUtils.changeTime2Str(bHourOfDay, bMinute);
                beginTime.setText(charSequence);
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件
                .isCyclic(true)
                .setDate(curCalendar)
                .setSubmitColor(getContext().getResources().getColor(R.color.re_colorPrimary))
                .setCancelColor(getContext().getResources().getColor(R.color.re_colorPrimary))
                .build();

        // The picker has a dialog because of isDialog(true); both null checks guard the window
        // styling.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_scale_anim);  //修改动画样式
                window.setGravity(Gravity.CENTER);  //居中显示
                window.setDimAmount(0.7f);  //设置灰度值
            }
        }
    }

    /**
     * 开启线程 添加 自动课程
     */
    private void addAutoLes() {
        dataList1.clear();
        // The existing count is captured before the thread starts. Example: with maxSize 10 and 4
        // existing lessons, up to 6 are generated.
        final int baseSize = dataList.size();
        showDialog(false, "正在添加,请稍后");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String begin = beginTime.getText().toString().trim();
                    // cl starts at the class begin date and is moved only by the getAfterDay call
                    // at the end of each pass.
                    Calendar cl = DateConverterUtils.getCalendar(classListInfoDto.getBeginDate());
                    /**
                     * 获取时间集合：
                     * 包含 今天时间 + 课程的开始 结束 时间 + 班级结束时间
                     */
                    getTimeList();

                    while (baseSize + dataList1.size() < maxSize) {
                        /**
                         * 判断当天是否在所选周期内
                         */
                        String wee = DateConverterUtils.getWeek(cl);
                        if (weekCheckItems.contains(wee)) {
                            ClassLessonInfoDto taskBean = new ClassLessonInfoDto();
                            // Numbering continues after the existing lessons. With 4 existing
                            // lessons, the first new one gets serial 5 and description "课时描述5".
                            int i = baseSize + dataList1.size() + 1;
                            taskBean.setSerial(i);
                            // Title is weekday + "[" + date + " " + start time + "]".
                            String lesAutoTitle1 = DateConverterUtils.getWeek(cl) + "[" +
                                    DateConverterUtils.printCalendar(cl) + " " + begin + "]";
                            taskBean.setLessonTitle(lesAutoTitle1);
                            taskBean.setLessonDescription("课时描述" + i);
                            taskBean.setBeginDate(DateConverterUtils.printCalendar(cl) + " " + begin);
                            // The end is one hour after the start, which matches the fixed
                            // duration of "60".
                            taskBean.setEndDate(DateConverterUtils.printCalendar(cl) + " " + DateConverterUtils.getAfterHour(1, begin));
                            taskBean.setDuration("60");
                            Date date1 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(taskBean.getEndDate()), "yyyy-MM-dd HH:mm");
                            Date date2 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(classListInfoDto.getEndDate()), "yyyy-MM-dd HH:mm");
                            // When isDateAfter(date1, date2) is false, the lesson built on this
                            // pass is dropped and generation stops. Example: maxSize 10, 4
                            // existing and 3 generated gives "还缺少3个课时".
                            boolean isDate = DateUtil.isDateAfter(date1, date2);
                            if (!isDate) {
                                // Toasts must be shown on the UI thread, not on this worker
                                // thread.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast("还缺少" + (maxSize - baseSize - dataList1.size()) + "个课时");
                                    }
                                });
                                break;
                            }
                            // Checks windows (k, k+1) in steps of 2 and takes the first where
                            // isDateAfter on the window start and isDateBefore on the window end
                            // both hold for this lesson. If no window matches, the day gets no
                            // lesson.
                            for (int k = 0; k < timeList.size(); k += 2) {
                                Date date3 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timeList.get(k)), "yyyy-MM-dd HH:mm");  //开始时间
                                Date date4 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(taskBean.getBeginDate()), "yyyy-MM-dd HH:mm"); //开始时间
                                boolean isDate2 = DateUtil.isDateAfter(date3, date4);
                                if (isDate2) {
                                    Date date5 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timeList.get(k + 1)), "yyyy-MM-dd HH:mm");   //结束时间
                                    Date date6 = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(taskBean.getEndDate()), "yyyy-MM-dd HH:mm");
                                    boolean isDate3 = DateUtil.isDateBefore(date5, date6);
                                    if (isDate3) {
                                        // Inserting begin and end inside the window splits it and
                                        // keeps the pairs intact. Example: [now, 09:00, 10:00,
                                        // end] plus a 13:00-14:00 lesson becomes [now, 09:00,
                                        // 10:00, 13:00, 14:00, end]. The windows are then
                                        // (10:00,13:00) and (14:00,end), so a later lesson can't
                                        // take 13:00-14:00.
                                        timeList.add(k + 1, taskBean.getBeginDate());
                                        timeList.add(k + 2, taskBean.getEndDate());
                                        taskBean.setClassID(classListInfoDto.getClassID());
                                        dataList1.add(taskBean);
                                        break;
                                    } else {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                        DateConverterUtils.getAfterDay(cl);
                    }
                    // Sent even when no lesson was generated. The main-thread handler then calls
                    // addLessonByAll.
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                }
            }
        }).start();
    }

    /**
     * Builds [now, begin1, end1, ..., beginN, endN, class end] in dataList order. With no lessons
     * it is [now, class end], a single window.
     */
    private void getTimeList() {
        try {
            String currentDate = AppUtils.getNowTime();
            // A new list on each call, so windows split in an earlier run are not carried over.
            timeList = new ArrayList<>();
            timeList.clear();
            timeList.add(currentDate);
            for (int i = 0; i < dataList.size(); i++) {
                timeList.add(dataList.get(i).getBeginDate());
                timeList.add(dataList.get(i).getEndDate());
            }
            timeList.add(classListInfoDto.getEndDate());
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
        }
    }

    // 设置编辑模式的显示隐藏
    public void setEditStatus() {
        // tv_edit is always shown. With no lessons it reads "编辑", and delete and done are hidden
        // whatever the mode.
        tvEdit.setVisibility(View.VISIBLE);
        if (dataList == null || dataList.size() == 0) {
            tvEdit.setText("编辑");
            tvDelete.setVisibility(View.GONE);
            tvIsEdti.setVisibility(View.GONE);
            return;
        }
        if (isEdit) {
            tvDelete.setVisibility(View.VISIBLE);
            // Stays true only if every lesson is checked. For example, 3 of 4 checked gives "全选".
            boolean select = true;
            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).isEdit()) {
                    select = false;
                }
            }

            if (select) {
                tvEdit.setText("全不选");
            } else {
                tvEdit.setText("全选");
            }
            tvIsEdti.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setText("编辑");
            tvDelete.setVisibility(View.GONE);
            tvIsEdti.setVisibility(View.GONE);
        }
    }

    /**
     * 请求到的班级课时数据
     */
    @Override
    public void getLessonDataSuccess(ArrayList<ClassLessonInfoDto> dataList) {
        this.dataList.clear();
        this.dataList = dataList;
        // A null or empty result shows the empty image and hides the list while keeping its space.
        if (dataList == null || dataList.size() == 0) {
            myclsLeseditEmpty.setVisibility(View.VISIBLE);
            myclsEditRecyclerview.setVisibility(View.INVISIBLE);
        } else {
            myclsLeseditEmpty.setVisibility(View.GONE);
            myclsEditRecyclerview.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new EditClsLesAdapter();
        }
        myclsEditRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        myclsEditRecyclerview.setAdapter(adapter);
        // deleteLessonSuccess and editLessonSuccess change dataList and then only notify the
        // adapter, so they depend on the adapter holding this same list.
        adapter.setNewData(dataList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                // pos is the row's adapter position, which is also its index in dataList.
                switch (view.getId()) {
                    case R.id.editcls_les_complier:  // 编辑
                        if (MyStatus.equals("1")) {
                            ToastUtil.showToast("该班级正在审核,请不要编辑课时");
                            return;
                        }
                        // Titles of all lessons except the one being edited, for the detail
                        // screen.
                        ArrayList<String> nameList = new ArrayList<>();
                        for (int i = 0; i < EditClsLesFragment.this.dataList.size(); i++) {
                            if (i == pos) {
                                continue;
                            }
                            nameList.add(EditClsLesFragment.this.dataList.get(i).getLessonTitle());
                        }
                        Intent intent = new Intent(getActivity(), ClassEditLesDetailActivity.class);
                        // The detail screen gets the row's index; its result comes back to
                        // setActivityResult under "pos".
                        intent.putExtra("editpos", pos);
                        intent.putExtra("keystatus", "");
                        intent.putStringArrayListExtra("nameList", nameList);
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("ClassLessonInfoDtoList", EditClsLesFragment.this.dataList);
                        intent.putExtras(bundle1);
                        intent.putExtra("classBeginDateTime", classListInfoDto.getBeginDate());
                        intent.putExtra("classEndDateTime", classListInfoDto.getEndDate());
                        getActivity().startActivityForResult(intent, 10);
                        break;
                    case R.id.editcls_les_delete:   // 删除
                        if (MyStatus.equals("1")) {
                            ToastUtil.showToast("该班级正在审核,请不要删除课时");
                            return;
                        }
                        NatureDialogUtils.showConfirmCancleDialog(getContext(), "提示", "确定要删除此课时吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, DialogInterface dialog, int tag) {
                                // 确认 0 ，取消 2
                                if (which == 0){
                                    // The presenter reports success through deleteLessonSuccess
                                    // with this same pos.
                                    mPresenter.deleteLesson(pos, EditClsLesFragment.this.dataList.get(pos).getClassLessonID());
                                    dialog.dismiss();
                                }else if (which == 2) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        break;
                    case R.id.iv_edit:// 改变
                        // Outside edit mode, taps on the checkbox are ignored. In edit mode the
                        // flag is flipped and the clicked view's image is updated directly,
                        // without redrawing the list.
                        if (isEdit) {
                            ImageView iv_edit = view.findViewById(R.id.iv_edit);
                            if (EditClsLesFragment.this.dataList.get(pos).isEdit()) {
                                EditClsLesFragment.this.dataList.get(pos).setEdit(false);
                                iv_edit.setBackgroundResource(R.drawable.checkbox_uncheck);
                            } else {
                                EditClsLesFragment.this.dataList.get(pos).setEdit(true);
                                iv_edit.setBackgroundResource(R.drawable.checkbox_checked);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取数据失败
     */
    @Override
    public void getLessonDataFail() {
        // The same view is used when loading fails, but the list is removed from layout rather
        // than made invisible.
        myclsLeseditEmpty.setVisibility(View.VISIBLE);
        myclsEditRecyclerview.setVisibility(View.GONE);
    }

    /**
     * 删除成功
     */
    @Override
    public void deleteLessonSuccess(int pos) {
        // Removes the row and renumbers serials from 1. Example: deleting the middle of serials
        // 1,2,3 leaves 1,2.
        dataList.remove(pos);
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSerial(i + 1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除成功
     */
    @Override
    public void deleteLessonsSuccess() {
        // A multi-delete does not remove rows locally; it reloads the list from the presenter.
        showDialog(false, "删除成功");
        mPresenter.getLessonData(classListInfoDto.getClassID());
    }

    /**
     * 编辑成功
     */
    @Override
    public void editLessonSuccess(int pos, ClassLessonInfoDto lessonInfoDto) {
        // Only title, description, begin and end are copied into the existing lesson. Its ID,
        // serial and checked flag stay, and only that row is redrawn.
        ClassLessonInfoDto classLessonInfoDto = dataList.get(pos);
        classLessonInfoDto.setLessonTitle(lessonInfoDto.getLessonTitle());
        classLessonInfoDto.setLessonDescription(lessonInfoDto.getLessonDescription());
        classLessonInfoDto.setBeginDate(lessonInfoDto.getBeginDate());
        classLessonInfoDto.setEndDate(lessonInfoDto.getEndDate());
        adapter.notifyItemChanged(pos);
    }


    /**
     * Created without a Looper, so it runs on the thread that created the fragment, here the main
     * thread. what 1 resets the adapter data; what 2 posts the generated lessons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.setNewData(dataList);
                    dismissDialog();
                    break;
                case 2:
                    addLessonByAll();
                    // The request in addLessonByAll is asynchronous, so this dismisses the
                    // generation dialog while the upload is still in flight.
                    dismissDialog();
                    break;
            }
        }
    };

    /**
     * Sends dataList1 as one fastjson string under "ClassLessonSJson". Code 1 reloads the lessons
     * from the presenter and shows the server message. Any other code, a parse error or a network
     * failure removes the generated lessons from dataList and dismisses the dialog.
     */
    private void addLessonByAll() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("ClassLessonSJson", JSON.toJSONString(dataList1));
        } catch (JSONException e) {
            dataList.removeAll(dataList1);
            dismissDialog();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://lessons-api.example:7001/MyClassService.svc/ClassLessonCreate_Total", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int result = response.getInt("Code");
                    String resultText = response.getString("Message");
                    if (result == 1) {
                        dismissDialog();
                        // The reload replaces dataList with the server's list, so the new lessons
                        // appear with their server IDs.
                        mPresenter.getLessonData(classListInfoDto.getClassID());
                        ToastUtil.showToast(resultText);
                    } else {
                        dataList.removeAll(dataList1);
                        dismissDialog();
                    }
                } catch (JSONException e) {
                    dataList.removeAll(dataList1);
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                dataList.removeAll(dataList1);
                dismissDialog();
            }
        });
    }


}
