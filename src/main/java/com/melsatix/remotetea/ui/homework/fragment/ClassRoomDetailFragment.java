/*
 * Shows the questions attached to one class lesson as a pull-to-refresh list and lets the teacher
 * send or remove them. HttpRequest loads the questions, handData flattens each parent and its
 * child questions into the list shared with the adapter, and the adapter sends send or remove
 * requests back through the Handler. Confirm dialogs start the send calls. For ClassType 3 the
 * open class's students are fetched first and passed as user IDs. After a successful send, a push
 * message about the lesson is sent through XmppUntils. The list, studentlist, QuestionInfoIDs and
 * mAlertDialog are shared between the callbacks.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.welvelix.push.ClassLessonPractice;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassStudentInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.ClassRoomDetailAdapter;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyListView;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List screen for one lesson's questions, set up by find() and filled by initData(); the host
 * calls add, sendAll and reFreshFragment from outside.
 */
public class ClassRoomDetailFragment extends BaseFragment {

    /**
     * A value of 3 sends the open-class path: students are fetched before sending and studentlist
     * is used for the push message. Any other value uses the lesson's student list instead.
     */
    private int ClassType = 1;
    private ClassRoomDetailAdapter classRoomDetailAdapter;
    private MyListView list_lv;
    private AlertDialog mAlertDialog;
    private String ClassLessonID;
    private String ClassID;
    private boolean IsBefore;
    /**
     * Same instance that the adapter holds, so clearing or filling it here shows up after
     * notifyDataSetChanged.
     */
    private List<Question> list;
    private String HomeworkType;
    /**
     * Passed unchanged to the adapter and to the chooser; the load request picks its own type from
     * IsBefore instead.
     */
    private String TeachingQuestionType = "预习";
    /**
     * Comma-joined QuestionInfoIDs of every loaded parent and child question, rebuilt on each load
     * and given to the chooser so it knows what is already attached.
     */
    private String QuestionInfoIDs = "";
    private String LessonStatus = "";
    private SwipeRefreshLayout swipe_layout;

    public ClassRoomDetailFragment() {

    }

    /**
     * The values are kept only in fields, not in an arguments bundle, so an instance made through
     * the empty constructor starts with ClassType 1, IsBefore false and null IDs and strings.
     */
    @SuppressLint("ValidFragment")
    public ClassRoomDetailFragment(String classLessonId, String classId, boolean isBefore, int ClassType, String homeworkType, String lessonStatus) {
        this.ClassType = ClassType;
        this.IsBefore = isBefore;
        this.ClassLessonID = classLessonId;
        this.ClassID = classId;
        this.HomeworkType = homeworkType;
        this.LessonStatus = lessonStatus;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void reFresh() {

    }

    /**
     * 设置布局
     *
     * @return
     */
    @Override
    protected int setContentView() {
        // The layout must contain the ids list and swipe_layout that find() looks up.
        return R.layout.refresh_list;
    }

    /**
     * 查找控件
     */
    @Override
    protected void find() {
        try {
            list_lv = (MyListView) view.findViewById(R.id.list);

            swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            // 设置 进度 view 颜色
            swipe_layout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                    android.R.color.holo_orange_light, android.R.color.holo_green_light);
            // A pull clears the rows and redraws before reloading, so stale questions are not
            // shown while the request runs. The listener reads list and the adapter, which are
            // both set further down in find() before any pull can happen.
            swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (!list_lv.isMore()) {
                        list_lv.setMore(true);
                    }
                    list.clear();
                    classRoomDetailAdapter.notifyDataSetChanged();
                    HttpRequest();
                }
            });
            list_lv.setMore(false);
            // The list is created before the adapter, which receives this same instance.
            list = new ArrayList<Question>();
            // The adapter gets hand so that its row buttons can post send and remove messages to
            // this fragment.
            classRoomDetailAdapter = new ClassRoomDetailAdapter(getActivity(), list, -1, ClassID, hand, IsBefore, TeachingQuestionType, ClassLessonID, ClassType, LessonStatus);
            list_lv.setAdapter(classRoomDetailAdapter);
        } catch (Exception e) {
            // Any failure while setting up the views closes the host activity after the toast and
            // log, since the fragment cannot work without them.
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "find", e);
            getActivity().finish();
        }
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // The loading dialog shown here is dismissed in the HttpRequest callbacks.
        showDialog();
        HttpRequest();
    }


    /**
     * Filled by HttpGetOpenClassStudentsRequest and read later when a ClassType 3 send succeeds,
     * so it holds the students of the most recent open-class fetch.
     */
    private List<ClassStudentInfoDto> studentlist = new ArrayList<>();
    /**
     * Receives adapter messages whose bundle carries QuestionInfoID and position; what 1 asks to
     * send and what -1 asks to remove, and other values are ignored.
     */
    private Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle b = msg.getData();
                final String QuestionInfoID = b.getString("QuestionInfoID");
                final int position = b.getInt("position");
                switch (msg.what) {
                    case 1://发送
                        // A row with child questions is sent together with them. For example,
                        // parent 10 with children 11 and 12 gives "10,11,12", with no leading
                        // comma because the parent ID starts the string. A row without children
                        // sends the bundle's QuestionInfoID.
                        if (list.get(position).getListClassLessonTeachingQuestionDto().size() > 0) {
                            List<Question> questions = list.get(position).getListClassLessonTeachingQuestionDto();
                            String ClassLessonTeachingQuestionID = "" + list.get(position).getClassLessonTeachingQuestionID();
                            for (int i = 0; i < questions.size(); i++) {
                                ClassLessonTeachingQuestionID += "," + questions.get(i).getClassLessonTeachingQuestionID();
                            }
                            showSendAlertDialog(ClassLessonTeachingQuestionID);
                        } else {
                            showSendAlertDialog(QuestionInfoID);
                        }
                        break;
                    case -1://移除
                        // The bundle's QuestionInfoID is passed on as the
                        // ClassLessonTeachingQuestionID to delete.
                        showRemoveAlertDialog(QuestionInfoID, position);
                        break;
                }
            } catch (Exception e) {
                ToastUtil.showToast("抱歉，系统数据出现异常");
                LogHelper.WriteErrLog("ClassRoomDetailActivity", "handleMessage", e);
            }
        }
    };

    /**
     * Opens the question chooser with the lesson context. The current QuestionInfoIDs are
     * included, and they are empty until the first load has finished.
     */
    public void add(String ClassID, String ClassName, String LessonTitle, String ClassLessonID, String HomeworkType, int ClassType) {
        try {
            Intent intent = new Intent(getActivity(), ChooseActivity1.class);
            intent.putExtra("ClassType", ClassType);
            intent.putExtra("ClassID", ClassID);
            intent.putExtra("ClassName", ClassName);
            intent.putExtra("LessonTitle", LessonTitle);
            intent.putExtra("ClassLessonID", ClassLessonID);
            intent.putExtra("HomeworkType", HomeworkType);
            intent.putExtra("isLibrary", true);
            // ClassroomTeachingID is filled with the same ClassLessonID.
            intent.putExtra("ClassroomTeachingID", ClassLessonID);
            intent.putExtra("QuestionInfoIDs", QuestionInfoIDs);
            intent.putExtra("TeachingQuestionType", TeachingQuestionType);
            // Started on the activity, so the result with code 100 goes to the host activity's
            // onActivityResult.
            getActivity().startActivityForResult(intent, 100);
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "add", e);
        }
    }

    /**
     * Collects the question IDs of every row in list and of each row's child list, then asks for
     * confirmation before sending them all.
     */
    public void sendAll() {
        try {
            String classroomTeachingQuestionIDs = "";
            for (int i = 0; i < list.size(); i++) {
                // Every ID gets a leading comma. For example, rows 10 and 20 without children give
                // ",10,20", which becomes "10,20" after the first character is cut off.
                classroomTeachingQuestionIDs += "," + list.get(i).getClassLessonTeachingQuestionID();
                if (list.get(i).getListClassLessonTeachingQuestionDto().size() > 0) {
                    List<Question> questions = list.get(i).getListClassLessonTeachingQuestionDto();
                    for (int j = 0; j < questions.size(); j++) {
                        classroomTeachingQuestionIDs += "," + questions.get(j).getClassLessonTeachingQuestionID();
                    }
                }
            }
            // An empty list leaves the string empty, so no dialog is shown and nothing is sent.
            if (classroomTeachingQuestionIDs.length() > 1) {
                showSendAllAlertDialog(classroomTeachingQuestionIDs.substring(1));
            }
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "sendAll", e);
        }
    }


    // 请求本节课的试题列表
    protected void HttpRequest() {
        // Requests the questions of ClassLessonID. TeachingQuestionType is "1" when IsBefore is
        // set and "2" otherwise.
        JSONObject json = new JSONObject();
        try {
            json.put("ClassLessonID", ClassLessonID);
            if (IsBefore) {
                json.put("TeachingQuestionType", "1");
            } else {
                json.put("TeachingQuestionType", "2");
            }
        } catch (JSONException e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "sendAll", e);
        }

        String url = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_GetClassLessonTeachingQuestionByClassLessonID";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, json, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int code = obj.getInt("Code");
                    // Code 1 is the success case. Any other code empties the list and ends both
                    // the refresh spinner and the list's loading state.
                    if (code == 1) {

                        dismissDialog();
                        // The dialog is dismissed here. handData ends the swipe refresh.
                        String datas = obj.getString("ClassLessonTeachingQuestionDto");
                        handData(datas);

                    } else {
                        list.clear();
                        classRoomDetailAdapter.notifyDataSetChanged();
                        dismissDialog();
                        swipe_layout.setRefreshing(false);
                        list_lv.setMore(false);
                        list_lv.LoadOver();
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    ToastUtil.showToast("抱歉，系统数据出现异常");
                    LogHelper.WriteErrLog("ClassRoomDetailActivity", "sendAll", e);
                }
            }

            @Override
            public void onFailure(String errStr) {
                dismissDialog();
                swipe_layout.setRefreshing(false);
                ToastUtil.showToast(errStr);
            }


        });
    }

    /**
     * Parses the response with fastjson into Question objects and rebuilds list, QuestionInfoIDs
     * and the order numbers from them.
     */
    private void handData(String datas) {
        try {
            List<Question> questions;
            // The list and the ID string are reset first, so a response with no questions shows an
            // empty list.
            list.clear();
            QuestionInfoIDs = "";
            questions = JSON.parseArray(datas, Question.class);
            if (questions != null && questions.size() > 0) {
                for (Question question : questions) {
                    QuestionInfoIDs += "," + question.getQuestionInfoID();
                    List<Question> questions2 = question.getListClassLessonTeachingQuestionDto();
                    // Each question's child list must be non-null. A null list throws, the catch
                    // below shows a toast, and the later calls that redraw and stop the spinner
                    // are skipped.
                    if (questions2.size() > 0) {
                        for (Question question1 : questions2) {
                            QuestionInfoIDs += "," + question1.getQuestionInfoID();
                        }
                    }
                }
                // Removes the leading comma. For example, parent A with child B followed by parent
                // C gives ",A,B,C", which becomes "A,B,C".
                if (QuestionInfoIDs.length() > 0) {
                    QuestionInfoIDs = QuestionInfoIDs.substring(1);
                }

                // The list is flattened with each parent followed by its children. Parents are
                // numbered "1", "2" and so on, and children get "parent.child"; the second
                // parent's first child becomes "2.1".
                for (int i = 0; i < questions.size(); i++) {
                    questions.get(i).setOrderNum("" + (i + 1));
                    list.add(questions.get(i));
                    if (questions.get(i).getListClassLessonTeachingQuestionDto().size() > 0) {
                        for (int j = 0; j < questions.get(i).getListClassLessonTeachingQuestionDto().size(); j++) {
                            questions.get(i).getListClassLessonTeachingQuestionDto().get(j).setOrderNum((i + 1) + "." + (j + 1));
                        }
                        list.addAll(questions.get(i).getListClassLessonTeachingQuestionDto());
                    }
                }
            }
            classRoomDetailAdapter.notifyDataSetChanged();
            swipe_layout.setRefreshing(false);
            list_lv.setMore(false);
            list_lv.LoadOver();
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "sendAll", e);
        }

    }

    /**
     * Asks before sending all questions. ClassType 3 first fetches the open-class students, and
     * other types send with an empty user list.
     */
    private void showSendAllAlertDialog(final String classroomTeachingQuestionIDs) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (ClassType == 3) {
                        HttpGetOpenClassStudentsRequest(ClassID, classroomTeachingQuestionIDs);
                    } else {
                        HttpSendRequest(classroomTeachingQuestionIDs, "");
                    }
                    // The dialog is kept in mAlertDialog so that both buttons can dismiss it;
                    // opening another dialog replaces the reference.
                    mAlertDialog.dismiss();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mAlertDialog.dismiss();
                }
            });
            builder.setTitle("提示");
            builder.setMessage("请问你确认要发送全部试题吗？");
            mAlertDialog = builder.create();
            mAlertDialog.show();
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "showSendAllAlertDialog", e);
        }
    }

    /**
     * Same flow for one question or one parent with its children. It has no own try, so errors
     * reach the catch in the Handler that calls it.
     */
    private void showSendAlertDialog(final String classroomTeachingQuestionID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("发送", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (ClassType == 3) {
                    HttpGetOpenClassStudentsRequest(ClassID, classroomTeachingQuestionID);
                } else {
                    HttpSendRequest(classroomTeachingQuestionID, "");
                }
                mAlertDialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
            }
        });
        builder.setTitle("提示");
        builder.setMessage("请问你是否确认发送该试题吗？");
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    /**
     * Fetches the students of an open class and sends the questions to their StudentAccountIDs.
     */
    private void HttpGetOpenClassStudentsRequest(String ClassID, final String classroomTeachingQuestionIDs) {
        showDialog();
        JSONObject json = new JSONObject();
        try {
            json.put("ClassID", ClassID);
        } catch (JSONException e) {
            dismissDialog();
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "HttpGetOpenClassStudentsRequest", e);
        }
        String url = "http://homework-api.example:7001/MyClassService.svc/GetStudentListByOpenClassID";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, json, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int code = obj.getInt("Code");
                    if (code == 1) {
                        String studentsDto = obj.getString("OpenClassStudentInfoDto");
                        studentlist.clear();
                        // studentlist is replaced with the parsed students; SendMessageHttp reads
                        // it again after a successful send.
                        studentlist = GsonHelper.fromJsonList(studentsDto, ClassStudentInfoDto.class);
                        if (studentlist.size() > 0) {
                            String StudentAccountIDs = "";
                            for (ClassStudentInfoDto dto : studentlist) {
                                StudentAccountIDs += "," + dto.getStudentAccountID();
                            }
                            // Drops the leading comma. For example, students s1 and s2 give
                            // ",s1,s2", which becomes "s1,s2".
                            StudentAccountIDs = StudentAccountIDs.substring(1);

                            HttpSendRequest(classroomTeachingQuestionIDs, StudentAccountIDs);
                        } else {
                            ToastUtil.showToast("抱歉,该班级暂时没有学生");
                        }
                    } else {
                        // Both an empty student list and a non-1 code show the same message, and
                        // nothing is sent.
                        ToastUtil.showToast("抱歉,该班级暂时没有学生");
                    }
                    dismissDialog();

                } catch (JSONException e) {
                    dismissDialog();
                    ToastUtil.showToast("抱歉，系统数据出现异常");
                    LogHelper.WriteErrLog("ClassRoomDetailActivity", "HttpGetOpenClassStudentsRequest", e);
                }
            }

            @Override
            public void onFailure(String errStr) {
                ToastUtil.showToast(errStr);
                dismissDialog();
            }


        });
    }

    /**
     * Asks before removing one question; the position is passed through to the remove request.
     */
    private void showRemoveAlertDialog(final String ClassLessonTeachingQuestionID, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton("移除", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                HttpRemoveRequest(ClassLessonTeachingQuestionID, position);
                mAlertDialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAlertDialog.dismiss();
            }
        });
        builder.setTitle("提示");
        builder.setMessage("请问你确定要移除该试题吗？");
        mAlertDialog = builder.create();
        mAlertDialog.show();
    }

    // 移除
    protected void HttpRemoveRequest(final String ClassLessonTeachingQuestionID, final int position) {
        // On success the whole list is reloaded through HttpRequest, so rows are not removed
        // locally.
        showDialog("移除中，请稍候");
        JSONObject json = new JSONObject();
        try {
            json.put("ClassLessonTeachingQuestionID", ClassLessonTeachingQuestionID);
        } catch (JSONException e) {
            dismissDialog();
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "HttpRemoveRequest", e);
        }
        String url = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_DeleteClassLessonTeachingQuestion";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, json, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int code = obj.getInt("Code");
                    if (code == 1) {
                        dismissDialog();
                        HttpRequest();
                        ToastUtil.showToast("移除成功！");

                    } else {
                        dismissDialog();
                        ToastUtil.showToast("移除失败！");
                    }
                } catch (Exception e) {
                    dismissDialog();
                    ToastUtil.showToast("抱歉，系统数据出现异常");
                    LogHelper.WriteErrLog("ClassRoomDetailActivity", "HttpRemoveRequest", e);
                }
            }

            @Override
            public void onFailure(String errStr) {
                dismissDialog();
                ToastUtil.showToast(errStr);
            }

        });
    }

    // 发送
    protected void HttpSendRequest(final String classroomTeachingQuestionIDs, String userIDs) {
        // Attaches the given question IDs for the users. An empty userIDs is sent for every class
        // type except 3.
        showDialog("发送中，请稍候");
        JSONObject json = new JSONObject();
        try {

            json.put("UserIDs", userIDs);
            json.put("ClassLessonTeachingQuestionIDs", "" + classroomTeachingQuestionIDs);
        } catch (JSONException e) {
            dismissDialog();
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "HttpSendRequest", e);
        }
        String url = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_AddClassroomTeachingObjectQuestion";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, json, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    int code = obj.getInt("Code");
                    // After a successful send, students are notified: ClassType 3 uses the
                    // students from the earlier open-class fetch, and other types load the
                    // lesson's students first.
                    if (code == 1) {
                        dismissDialog();
                        if (ClassType == 3) {
                            SendMessageHttp(studentlist);
                        } else {
                            getAllStudents();
                        }
                        ToastUtil.showToast("发送成功！");


                    } else {
                        dismissDialog();
                        ToastUtil.showToast("发送失败！");
                    }
                } catch (Exception e) {
                    dismissDialog();
                    ToastUtil.showToast("系统异常");
                }
            }

            @Override
            public void onFailure(String errStr) {
                dismissDialog();
                ToastUtil.showToast(errStr);
            }
        });
    }

    /**
     * Builds a lesson practice payload whose title depends on IsBefore. It wraps the payload as
     * JSON in a MessageDto sent from the stored AccountID and pushes it through the server,
     * addressed by ClassID.
     */
    private void SendMessageHttp(List<ClassStudentInfoDto> studentlist) {
        ClassLessonPractice practice = new ClassLessonPractice();
        practice.setClassType(ClassType + "");
        practice.setClassID(ClassID);
        practice.setClassLessonID(ClassLessonID);
        if (IsBefore) {
            practice.setTitle("老师向你布置了课前预习");
        } else {
            practice.setTitle("老师向你布置了课堂练习");
        }

        MessageDto dtomsg = new MessageDto();
        if (IsBefore) { //课前作业
            dtomsg.setType(XmppType.MessageType.MESSAGE_LESSSON_Preview);
        } else {  //课堂作业
            dtomsg.setType(XmppType.MessageType.MESSAGE_LESSSON_Practice);
        }

        dtomsg.setMembertype(2);
        dtomsg.setBody(GsonHelper.toStrJson(practice));
        dtomsg.setTxAccount("");
        dtomsg.setSendTime(DateConverterUtils.getCurrentDate());
        dtomsg.setFrom(PreferencesUtils.getString(KeysPref.AccountID));

        // The message type passed here is chosen from IsBefore in the same way as the type set on
        // dtomsg above.
        XmppUntils.sendMsgByServer(IsBefore ? XmppType.MessageType.MESSAGE_LESSSON_Preview : XmppType.MessageType.MESSAGE_LESSSON_Practice, 2, ClassID, practice.getTitle(), dtomsg, new XmppUntils.onSendMsgByServerListener() {
            // Both callbacks are empty, so the teacher is not told whether the push succeeded.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String errStr) {

            }
        });
    }

    /**
     * Loads the lesson's students. The push is sent only when the list is non-null and non-empty,
     * and an empty result shows no message.
     */
    private void getAllStudents() {
        MeetUtils.getStudentListByClassLessonID(ClassLessonID, new MeetUtils.onStudentListListener() {
            @Override
            public void onSuccess(List<ClassStudentInfoDto> listDtos) {
                if (listDtos != null && listDtos.size() > 0) {
                    SendMessageHttp(listDtos);
                }
            }

            @Override
            public void onFail(String errStr) {
                ToastUtil.showToast(errStr);

            }
        });

    }

    /**
     * Reloads the list from the server for the host, with the loading dialog shown and the old
     * rows cleared first.
     */
    public void reFreshFragment() {
        showDialog();
        list.clear();
        classRoomDetailAdapter.notifyDataSetChanged();
        HttpRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the code that add() uses to start the chooser.
        if (requestCode == 100) {
            getActivity();
        }
    }

}
