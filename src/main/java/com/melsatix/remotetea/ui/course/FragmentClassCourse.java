/*
 * Shows a paged, pull-to-refresh list of classes, filtered by the "keystatus" fragment argument,
 * and lets the user act on each class. The list widget calls getData, which runs getClassroomData.
 * That method posts the status and page to the class-list service and hands back the page count
 * and the parsed ClassListInfoDto list. getItemView then binds each row. Rows switch their buttons
 * by status, and on the "2" tab they run per-row countdown timers kept in countDownCounters.
 * Sign-in, submit-for-review and delete call the service and, on success, run refreshClassCourse
 * again. onDestroy cancels every timer.
 */
package com.melsatix.remotetea.ui.course;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassToReady;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.course.cla.ClassCourseDetailActivity;
import com.melsatix.remotetea.ui.course.cla.offer.ClassAutoLesListActivity;
import com.melsatix.remotetea.ui.course.cla.offer.ManageClassActivity;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment must be created with a "keystatus" string argument. Row binding, row clicks and
 * every list request read it, and the value is compared as a whole string, for example "2" or
 * "0,1,3".
 */
public class FragmentClassCourse extends BaseClassFragment {

    /**
     * Assigned only in onCreateView, so refreshClassCourse must not run before the view has been
     * created.
     */
    private MyPullToRefresh listView;
    private View view;

    /**
     * The first load waits until the base class reports that the fragment is visible to the user
     * for the first time; onCreateView loads nothing.
     */
    @Override
    protected void onFirstUserVisible() {
        init();
    }

    /**
     * Maps the hash code of a row's lesson-state TextView to the timer that currently writes into
     * it. When a recycled row is bound again, its old timer is found and cancelled. Entries are
     * overwritten but never removed.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * The only start-up work is building and loading the list.
     */
    private void init() {

        refreshClassCourse();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the list is only found and stored here; filling it waits
        // for the first visibility.
        view = inflater.inflate(R.layout.fragment_course_class_listview, null);
        listView = (MyPullToRefresh) view.findViewById(R.id.class_listview);
        return view;
    }

    /**
     * Passes a new listener to the list widget on each call. The first visible load uses it, and
     * so does every successful sign-in, review submit and delete, to rebuild the list from the
     * server.
     */
    public void refreshClassCourse() {
        listView.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // A single field for the whole listener, overwritten by each getItemView call;
            // callbacks read the per-call copy itemHolder instead.
            ViewHolder holder = null;

            // The widget asks for a page here. getClassroomData must report back through
            // mPullInterf on every outcome, or the widget is left waiting.
            @Override
            public void getData(Page mPage, PullToRefreshInterf mPullInterf) {
                getClassroomData(mPage, mPullInterf);
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object object) {
                // The object for this position is cast to the row model. The cast sits outside the
                // try below, so another type would throw here.
                final ClassListInfoDto model = (ClassListInfoDto) object;
                // Usual view recycling: a new row inflates the layout, looks up its views once and
                // stores them as the tag. A reused row just reads the tag back.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_classcourse_listitem, null);
                    holder.BeginDate_EndDate = (TextView) convertView.findViewById(R.id.listitem_classcourse_BeginDate_EndDate);
                    holder.Describe = (TextView) convertView.findViewById(R.id.listitem_classcourse_Describe);
                    holder.Status = (TextView) convertView.findViewById(R.id.listitem_classcourse_Status);
                    holder.EvaluatecCount = (TextView) convertView.findViewById(R.id.listitem_classcourse_EvaluatecCount);
                    holder.LessonPrice = (TextView) convertView.findViewById(R.id.listitem_classcourse_LessonPrice);
                    holder.Name = (TextView) convertView.findViewById(R.id.listitem_classcourse_Name);
                    holder.SignInNumber_StudentNumber = (TextView) convertView.findViewById(R.id.listitem_classcourse_SignInNumber_StudentNumber);
                    holder.Stage_Grade = (TextView) convertView.findViewById(R.id.listitem_classcourse_Stage_Grade);
                    holder.Subject_LessonNumber = (TextView) convertView.findViewById(R.id.listitem_classcourse_Subject_LessonNumber);
                    holder.CoverPath = (ImageView) convertView.findViewById(R.id.listitem_classcourse_CoverPath);
                    holder.submit_shenhe = (TextView) convertView.findViewById(R.id.listitem_classcourse_submit_shenhe);
                    holder.classCourse_delete = (TextView) convertView.findViewById(R.id.listitem_classcourse_delete);
                    holder.lesson_ll = (LinearLayout) convertView.findViewById(R.id.listitem_classcourse_Lesson_ll);
                    holder.LessonTitle = (TextView) convertView.findViewById(R.id.listitem_classcourse_LessonTitle);
                    holder.LessonSign_number = (TextView) convertView.findViewById(R.id.listitem_classcourse_LessonSign_number);
                    holder.Lesson_TeacherSign = (TextView) convertView.findViewById(R.id.listitem_classcourse_Lesson_TeacherSign);
                    holder.Lesson_goclass = (TextView) convertView.findViewById(R.id.listitem_classcourse_Lesson_goclass);
                    holder.classcourse_editer = (TextView) convertView.findViewById(R.id.listitem_classcourse_editer);
                    holder.ll_button_group = (LinearLayout) convertView.findViewById(R.id.ll_button_group);
                    holder.classlesson_editer = (TextView) convertView.findViewById(R.id.listitem_classlesson_editer);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // holder is shared across rows; keep this row's views for callbacks
                final ViewHolder itemHolder = holder;
                try {
                    // Looked up on every bind rather than kept in the holder. This view's identity
                    // is the key into countDownCounters, so it ties a recycled row to its running
                    // timer.
                    final TextView LessonState = (TextView) convertView.findViewById(R.id.listitem_classcourse_LessonState);
                    String beginDate = model.getBeginDate();
                    String endDate = model.getEndDate();
                    // Only the text before the first space of each date is shown. Example: begin
                    // "d1 t1" and end "d2 t2" give "d1 至 d2". If either date is null or empty, the
                    // field is blanked.
                    if (beginDate != null && !"".equals(beginDate) && endDate != null && !"".equals(endDate)) {
                        holder.BeginDate_EndDate.setText(beginDate.split(" ")[0] + " 至 " + endDate.split(" ")[0]);
                    } else {
                        holder.BeginDate_EndDate.setText("");
                    }

                    holder.Describe.setText(model.getDescribe());
                    holder.Status.setText(model.getStatusName());
                    // Status "0" and "3" show edit, submit and lesson-edit and hide delete. "1",
                    // "4" and "5" only show the group and hide delete. "2" hides the whole group.
                    // A case only sets the views it names, so a reused row keeps earlier
                    // visibility for any other view, and an unknown status changes nothing.
                    switch (model.getStatus()) {
                        case "0":
                            holder.classcourse_editer.setVisibility(View.VISIBLE);
                            holder.submit_shenhe.setVisibility(View.VISIBLE);
                            holder.classCourse_delete.setVisibility(View.GONE);
                            holder.classlesson_editer.setVisibility(View.VISIBLE);
                            holder.ll_button_group.setVisibility(View.VISIBLE);
                            break;
                        case "1":
                            holder.classCourse_delete.setVisibility(View.GONE);
                            holder.ll_button_group.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            holder.ll_button_group.setVisibility(View.GONE);
                            break;
                        case "3":
                            holder.ll_button_group.setVisibility(View.VISIBLE);
                            holder.classcourse_editer.setVisibility(View.VISIBLE);
                            holder.submit_shenhe.setVisibility(View.VISIBLE);
                            holder.classCourse_delete.setVisibility(View.GONE);
                            holder.classlesson_editer.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                        case "5":
                            holder.ll_button_group.setVisibility(View.VISIBLE);
                            holder.classCourse_delete.setVisibility(View.GONE);
                            break;
                    }

                    // Whatever the switch set, the submit button is finally decided by the status
                    // name alone: it is shown only for the two review-related names.
                    if (model.getStatusName().equals("待审核") || model.getStatusName().equals("审核未通过")) {
                        holder.submit_shenhe.setVisibility(View.VISIBLE);
                    } else {
                        holder.submit_shenhe.setVisibility(View.GONE);
                    }
                    // The evaluation count is always shown as the fixed text "0/0", whatever the
                    // model holds.
                    holder.EvaluatecCount.setText("0/0");
                    holder.LessonPrice.setText(StringUtil.isNull0(model.getLessonPrice()));
                    holder.Name.setText(model.getName());
                    holder.SignInNumber_StudentNumber.setText(model.getSignInNumber() + "/" + model.getStudentNumber());
                    // The grade is appended only when present. Example: stage S and grade G give
                    // "S-G", while stage S with an empty grade gives "S".
                    if (model.getGrade() != null && !model.getGrade().isEmpty()) {
                        holder.Stage_Grade.setText(model.getStage() + "-" + model.getGrade());
                    } else {
                        holder.Stage_Grade.setText(model.getStage());
                    }
                    holder.Subject_LessonNumber.setText(model.getCourseInfoName() + "-共" + model.getLessonNumber() + "节");
                    // The cover string is split into a list. The first entry goes to Glide with
                    // the default drawable as fallback; an empty list shows the default image
                    // directly.
                    List<String> list = ListUtils.strToList(model.getCoverPath());
                    if (list.size() > 0) {
                        GlideUtils.load(FragmentClassCourse.this, list.get(0), holder.CoverPath, R.drawable.teadet_introduction_defaultimg1);
                    } else {
                        holder.CoverPath.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.teadet_introduction_defaultimg1));
                    }

                    // The "2" tab shows the next-lesson strip in place of the button group: lesson
                    // title, sign-in count, teacher sign-in state and a countdown.
                    if (getArguments().getString("keystatus").equals("2")) {
                        holder.ll_button_group.setVisibility(View.GONE);
                        holder.lesson_ll.setVisibility(View.VISIBLE);
                        holder.LessonTitle.setText("课时名:" + model.getRecentlyClassLessonTitle());
                        holder.LessonSign_number.setText("签到" + model.getReadyStuNums() + "人");
                        if (model.getIsReady().equals("1")) {
                            holder.Lesson_TeacherSign.setText("已签到");
                        } else {
                            holder.Lesson_TeacherSign.setText("签到");
                        }

                        // The remaining time arrives in seconds and is turned into milliseconds;
                        // for example "90" becomes 90000. A value that is not a number throws, the
                        // catch below logs it, and the rest of this bind is skipped.
                        long mistime = Long.parseLong(model.getRestTime()) * 1000;

                        holder.Lesson_goclass.setVisibility(View.VISIBLE);
                        holder.Lesson_TeacherSign.setVisibility(View.VISIBLE);
                        holder.LessonTitle.setTextColor(getResources().getColor(R.color.color_common_green));
                        LessonState.setTextColor(getResources().getColor(R.color.color_common_green));
                        holder.LessonSign_number.setTextColor(getResources().getColor(R.color.color_common_green));
                        holder.Lesson_TeacherSign.setTextColor(getResources().getColor(R.color.white));

                        // Cancels the timer still attached to this state view from an earlier
                        // bind, so two timers never write into the same TextView.
                        CountDownTimer countDownCounter = countDownCounters.get(LessonState.hashCode());
                        if (countDownCounter != null) {
                            countDownCounter.cancel();
                        }
                        // Ticks once a second. Each tick shows the whole seconds left through
                        // DateUtil.secToTime; for example, 61500 ms left gives s = 61. On finish,
                        // the row turns orange and shows the overdue text, using itemHolder so it
                        // colours this row's views.
                        countDownCounter = new CountDownTimer(mistime, 1000) {
                            // 每秒刷新剩余时间
                            public void onTick(long millisUntilFinished) {
                                long s = millisUntilFinished / 1000;
                                LessonState.setText("倒计时" + DateUtil.secToTime(s));
                            }

                            // 倒计时结束时，调用此方法
                            public void onFinish() {
                                LessonState.setText("超时未上课");
                                LessonState.setTextColor(getActivity().getResources().getColor(R.color.color_common_orange));
                                itemHolder.LessonTitle.setTextColor(getResources().getColor(R.color.color_common_orange));
                                itemHolder.LessonSign_number.setTextColor(getResources().getColor(R.color.color_common_orange));
                            }
                        }.start();

                        // Stored under the same key, replacing the cancelled timer for this view.
                        countDownCounters.put(LessonState.hashCode(), countDownCounter);
                        // Rest status "2" (started but not finished) and "5" (overdue) override
                        // the countdown. The timer is started above and then cancelled here at
                        // once, and the state text is replaced.
                        if (model.getRestStatus().equals("2")) {
                            countDownCounter.cancel();
                            holder.Lesson_goclass.setVisibility(View.VISIBLE);
                            LessonState.setText("已上课未完成");
                            LessonState.setTextColor(getActivity().getResources().getColor(R.color.color_common_green));
                        }
                        if (model.getRestStatus().equals("5")) {
                            countDownCounter.cancel();
                            LessonState.setText("超时未上课");
                            LessonState.setTextColor(getActivity().getResources().getColor(R.color.color_common_orange));
                        }
                    }
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("FragmentClassCourse", "initView", ex);
                }
                // Listeners are set again on every bind so they capture this row's model. They are
                // set outside the try, so they are attached even when binding failed part way.
                holder.Lesson_goclass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null rest status ignores the tap, and status "5" only shows a toast.
                        // Otherwise the class start begins through startClass.
                        if (model.getRestStatus() == null) {
                            return;
                        }
                        if (model.getRestStatus().equals("5")) {
                            ToastUtil.showToast("课时已超时，请先调整课时时间");
                            return;
                        }
                        startClass(model);
                    }
                });
                // Marks the model as an existing class before serializing it to the lesson-list
                // screen. Request code 17 goes through the activity, so the result arrives in the
                // activity's onActivityResult.
                holder.classlesson_editer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ClassAutoLesListActivity.class);
                        Bundle bundle = new Bundle();
                        model.setIsNewClass("no");
                        bundle.putSerializable("ClassListInfoDto", model);
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, 17);
                    }
                });

                holder.Lesson_TeacherSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An overdue lesson cannot be signed. The duplicate check needs both
                        // isReady "1" and button text other than "签到". Binding sets the text to
                        // "已签到" when isReady is "1", so an already-signed row normally hits the
                        // toast.
                        try {
                            if (model.getRestStatus().equals("5")) {
                                ToastUtil.showToast("课时已超时了，请先调整课时时间");
                                return;
                            }
                            if (model.getIsReady().equals("1") && !itemHolder.Lesson_TeacherSign.getText().toString().equals("签到")) {
                                ToastUtil.showToast("请不要重复签到");
                            } else {
                                JSONObject object = new JSONObject();
                                try {
                                    // putOpt skips the key when the value is null, so a missing
                                    // lesson id sends an empty body rather than failing here.
                                    object.putOpt("ClassLessonID", model.getRecentlyClassLessonID());
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                                VolleyClient.getInstance().sendHttpRequestWithToken("http://classroom.example:7001/MyClassService.svc/ClasslessonForReady",
                                        object,
                                        new VolleyClient.IProcessHttpResult() {


                                            @Override
                                            public void onSuccess(JSONObject object) {
                                                try {
                                                    int code = object.getInt("Code");
                                                    String msg = object.getString("Message");

                                                    // On Code 1, the class group is told of the sign-in
                                                    // through sendMessage, and then the list is rebuilt
                                                    // so the row shows its new state. Any other code
                                                    // only shows the server message.
                                                    if (code == 1) {
                                                        ToastUtil.showToast(msg);
                                                        sendMessage(model);
                                                        refreshClassCourse();
                                                    } else {
                                                        ToastUtil.showToast(msg);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onFailure(String error) {
                                                ToastUtil.showToast(error);
                                            }
                                        });

                            }
                        } catch (Exception ex) {
                            LogHelper.WriteErrLog("FragmentClassCourse", "initView", ex);
                        }
                    }
                });

                holder.submit_shenhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submitting for review needs the added lesson count to equal the planned
                        // count. Example: 3 added against 5 planned shows a toast and sends
                        // nothing.
                        int au = Integer.parseInt(StringUtil.isNull0(model.getAlreadyAddedLessonNumber()));
                        int yuan = Integer.parseInt(StringUtil.isNull0(model.getLessonNumber()));
                        if (au != yuan) {
                            ToastUtil.showToast("当前课时数" + au + "个，与设定课时数" + yuan + "个不符,请添加课时");
                            return;
                        }

                        JSONObject object = new JSONObject();
                        try {
                            object.putOpt("ClassID", model.getClassID());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posts the class id. On Code 1 the list is reloaded, so the row picks up
                        // its new status and buttons.
                        VolleyClient.getInstance().sendHttpRequestWithToken("http://classroom.example:7001/MyClassService.svc/ClassSubmitCheck",
                                object,
                                new VolleyClient.IProcessHttpResult() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        try {
                                            int code = object.getInt("Code");
                                            String msg = object.getString("Message");
                                            if (code == 1) {
                                                ToastUtil.showToast(msg);
                                                refreshClassCourse();
                                            } else {
                                                ToastUtil.showToast(msg);
                                            }
                                        } catch (JSONException e) {
                                            LogHelper.WriteErrLog("FragmentClassCourse", "submit_shenhe", e);
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        ToastUtil.showToast(error);
                                    }
                                });
                    }
                });

                // A row tap on the combined "0,1,3" tab opens the lesson list, the same as the
                // lesson-edit button. Any other tab opens the detail screen with the tab's
                // keystatus, after storing the class dates in preferences.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (getArguments().getString("keystatus").equals("0,1,3")) {
                                Intent intent = new Intent(getActivity(), ClassAutoLesListActivity.class);
                                Bundle bundle = new Bundle();
                                model.setIsNewClass("no");
                                bundle.putSerializable("ClassListInfoDto", model);
                                intent.putExtras(bundle);
                                getActivity().startActivityForResult(intent, 17);
                            } else {
                                Intent intent = new Intent(getActivity(), ClassCourseDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ClassListInfoDto", model);
                                intent.putExtras(bundle);
                                intent.putExtra("keystatus", getArguments().getString("keystatus"));
                                PreferencesUtils.putString("classBeginDateTime", model.getBeginDate());
                                PreferencesUtils.putString("classEndDateTime", model.getEndDate());
                                getActivity().startActivityForResult(intent, 17);
                            }
                        } catch (Exception ex) {
                            LogHelper.WriteErrLog("FragmentClassCourse", "convertView", ex);
                        }

                    }
                });
                // Opens class editing with request code 14. The result, like the others, goes to
                // the host activity.
                holder.classcourse_editer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ManageClassActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ClassListInfoDto", model);
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, 14);
                    }
                });

                holder.classCourse_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button index 0 confirms and deletes, and 2 cancels. Both dismiss the
                        // dialog; any other index leaves it open.
                        DialogUtil.showConfirmCancleDialog(getActivity(), "删除班级", "您确定要删除该班级吗？", "确定", "取消", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int which, Dialog dialog, int eventtag) {
                                switch (which) {
                                    case 0:
                                        dialog.dismiss();
                                        delete(model.getClassID());
                                        break;
                                    case 2:// 取消
                                        dialog.dismiss();
                                        break;
                                }

                            }
                        });
                    }
                });
                return convertView;
            }

            // Views of one row, looked up once at inflation and carried in the row's tag.
            class ViewHolder {
                TextView BeginDate_EndDate;
                TextView Describe;
                TextView Status;
                TextView EvaluatecCount;
                TextView LessonPrice;
                TextView Name;
                TextView SignInNumber_StudentNumber;
                TextView Stage_Grade;
                TextView Subject_LessonNumber;
                ImageView CoverPath;
                TextView submit_shenhe;
                TextView classCourse_delete;
                LinearLayout lesson_ll;
                TextView LessonTitle;
                TextView LessonSign_number;
                TextView Lesson_TeacherSign;
                TextView Lesson_goclass;
                TextView classcourse_editer;
                LinearLayout ll_button_group;
                TextView classlesson_editer;

            }
        });
    }

    /**
     * Clears StaticUtils.ClassRefresh and shows a blocking loader before the request. The loader
     * is dismissed on every outcome. If building the body fails, the loader is dismissed but the
     * request is still sent. On Code 1 the list is rebuilt.
     */
    private void delete(String classid) {
        final LoadingUtils loaUtils = new LoadingUtils(getActivity());
        StaticUtils.ClassRefresh = false;
        loaUtils.show(true);

        JSONObject object = new JSONObject();
        try {
            object.putOpt("ClassID", classid);
        } catch (JSONException e) {
            loaUtils.dismiss();
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classroom.example:7001/MyClassService.svc/ClassDelete",
                object,
                new VolleyClient.IProcessHttpResult() {


                    @Override
                    public void onSuccess(JSONObject object) {
                        try {
                            int code = object.getInt("Code");
                            String msg = object.getString("Message");

                            if (code == 1) {
                                loaUtils.dismiss();
                                ToastUtil.showToast("班级已删除!");
                                refreshClassCourse();
                            } else {
                                loaUtils.dismiss();
                                ToastUtil.showToast(msg);
                            }
                        } catch (JSONException e) {
                            loaUtils.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        loaUtils.dismiss();
                        ToastUtil.showToast(error);
                    }
                });
    }


    /**
     * Posts Status, PageIndex and PageSize. Code 1 passes PageCount and the parsed list to the
     * widget. A non-1 code, a bad reply or a network failure each report page count 0 and an empty
     * list, so the widget always leaves its loading state.
     */
    private void getClassroomData(Page mPage, final PullToRefreshInterf mPullInterf) {
        final LoadingUtils loading = new LoadingUtils(getActivity());
        loading.setHint("正在加载");
        loading.show(true);
        JSONObject object = new JSONObject();
        try {
            // The tab value is sent unchanged, so a combined tab sends "0,1,3" as one status
            // string.
            object.put("Status", getArguments().getString("keystatus"));
            object.put("PageIndex", mPage.getPageNo());
            object.put("PageSize", mPage.getPageSize());
        } catch (JSONException e) {
            loading.dismiss();
            ToastUtil.showToast("加载数据异常");
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://classroom.example:7001/MyClassService.svc/ClassList", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    int code = object.getInt("Code");
                    String msg = object.getString("Message");
                    if (code == 1) {

                        // The list arrives as a string field and is parsed separately by
                        // GsonHelper into ClassListInfoDto items.
                        int pageCount = object.getInt("PageCount");
                        String classinfoList = object.getString("ClassListInfoDto");
                        loading.dismiss();
                        mPullInterf.onSuccess(pageCount, GsonHelper.fromJsonList(classinfoList, ClassListInfoDto.class));

                    } else {
                        loading.dismiss();
                        ToastUtil.showToast(msg);
                        mPullInterf.onSuccess(0, new ArrayList<ClassListInfoDto>());
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    ToastUtil.showToast("加载数据异常");
                    mPullInterf.onSuccess(0, new ArrayList<ClassListInfoDto>());
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                ToastUtil.showToast(error);
                mPullInterf.onSuccess(0, new ArrayList<ClassListInfoDto>());
            }
        });
    }

    /**
     * 取消所有倒计时
     */
    public void cancelAllTimers() {
        // Cancels every stored timer but leaves the entries in place. A later bind may cancel an
        // entry again, which has no effect. Any exception here is logged and finishes the host
        // activity.
        try {
            if (countDownCounters == null) {
                return;
            }
            int size = countDownCounters.size();
            for (int i = 0; i < size; i++) {
                int key = countDownCounters.keyAt(i);
                CountDownTimer countDownTimer = countDownCounters.get(key);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        } catch (Exception ex) {
            LogHelper.WriteErrLog("FragmentClassCourse", "convertView", ex);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy, so no tick or finish callback updates rows of a
        // destroyed fragment.
        cancelAllTimers();
        super.onDestroy();
    }


    /**
     * A start is refused while MyApplication.ISClassing is set. Otherwise the most recent lesson's
     * fields are copied into a GoToClassModel as class type 1, not completed, and handed to
     * GoClassUtils. Failures are only logged.
     */
    private void startClass(ClassListInfoDto info) {
        if (MyApplication.ISClassing) {
            ToastUtil.showToast("已经开始上课,不能重复进入");
            return;
        }
        try {
            GoToClassModel gotoclassModel = new GoToClassModel();
            gotoclassModel.setDuration(info.getRecentlyLessonDuration());
            gotoclassModel.setClassBeginTime(info.getRecentlyLessonBeginDate());
            gotoclassModel.setClassType(1);
            gotoclassModel.setClassID(info.getClassID());
            gotoclassModel.setClassLessonID(info.getRecentlyClassLessonID());
            gotoclassModel.setClassName(info.getName());
            gotoclassModel.setLessonTitle(info.getRecentlyClassLessonTitle());
            gotoclassModel.setStudentNumber(info.getStudentNumber());
            gotoclassModel.setClassHasCompleted(false);
            GoClassUtils.startClass(context, gotoclassModel);
        } catch (Exception ex) {
            LogHelper.WriteErrLog("FragmentClassCourse", "startClass", ex);
        }
    }

    /**
     * Builds the text "<name>已签到[<lesson title>]课时" and wraps it with the lesson id in
     * ClassToReady. That is serialized into the body of a ready-for-class MessageDto from the
     * stored account id. The whole DTO is serialized again and sent to the group whose id is the
     * class id.
     */
    private void sendMessage(ClassListInfoDto model) {
        String content = PreferencesUtils.getString(KeysPref.Name) + "已签到[" + model.getRecentlyClassLessonTitle() + "]课时";
        MessageDto messageDto = new MessageDto();
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        messageDto.setType(XmppType.MessageType.MESSAGE_READYFORCLASS);
        ClassToReady classToReady = new ClassToReady(content, model.getRecentlyClassLessonID());
        messageDto.setBody(GsonHelper.toStrJson(classToReady));
        TIMManagerHelper.sendGroupMsg(model.getClassID(), GsonHelper.toStrJson(messageDto));
    }
}
