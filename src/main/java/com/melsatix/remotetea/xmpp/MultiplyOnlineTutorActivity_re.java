/*
 * Runs the teacher's side of a multi-student online class. It reads lesson details from the
 * launching Intent and joins the lesson on the server. Once the teacher begins class, it creates
 * and joins a TIC classroom whose whiteboard controller mBoard takes images, transcoded documents
 * and videos. Toolbar actions from hvDraw arrive through HandWriteMultListener callbacks, which
 * make MeetUtils server requests and then broadcast numeric meeting messages through sendMeetMsg.
 * Student presence and requests arrive through onMucReceive, onImReceive and the TIC member
 * callbacks, and are folded into the shared sMembers list that both the member adapter and hvDraw
 * display. Leaving follows a fixed chain: doTitleLeftAction confirms, quitClsssroom quits the TIC
 * room if it was joined, quitMeet ends or exits the lesson on the server, and finishAct tears the
 * screen down.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.apps.brushes.JarApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.rtmp.TXLog;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.tic.core.TICClassroomOption;
import com.tencent.tic.core.TICManager;
import com.miratra.online.HomeWorkChooseLisenter;
import com.miratra.util.AttentionFeedBack;
import com.miratra.util.AttentionFeedBackDetail;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DialogUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.IntentUtils;
import com.miratra.util.ListUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.welvelix.bean.MeetingMemberInfoDto;
import com.welvelix.bean.QuestionBackBean;
import com.welvelix.bean.StuMeetingMemberInfoDto;
import com.welvelix.lnk.LinkUtils;
import com.welvelix.push.ClassJoinVoice;
import com.welvelix.push.ClassLessonCameraBase64Dto;
import com.welvelix.push.ClassLessonCameraUrl;
import com.welvelix.push.ClassLessonStuIntoOrLeavePractice;
import com.welvelix.push.ClassLessonStuScreenResult;
import com.welvelix.push.GroupCharFeedBack;
import com.welvelix.push.MessageDto;
import com.welvelix.push.RollCallDto;
import com.welvelix.push.SendClassTest;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkDadpter;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkStudentsAdapter;
import com.melsatix.remotetea.ui.adapter.OnlineAddResourceAdapter;
import com.melsatix.remotetea.ui.adapter.TeaMeetingMemberAdapter;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.bean.PageIndex;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.xmpp.teaview.HandWriteWidgetMultiplyTea_re;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.MeetingBaseActivity_re;
import com.melsatix.remotetea.xmpp.utils.OnlineTutorBaseActivity;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fields below are shared by the toolbar callbacks, the server callbacks and the message
 * handlers. isJoinTXRoom, hasJoinLive and Task_Id in particular decide which branch most actions
 * take, so changing when they are set changes how joining, recording and leaving behave.
 */
public class MultiplyOnlineTutorActivity_re extends MeetingBaseActivity_re {
    private static final String TAG = "MultiplyOnlineTutor";
    /**
     * Request codes for startActivityForResult. onActivityResult switches on them together with
     * IntentUtils.REQUEST_GET_VIDEO, so all of them must stay distinct from each other; duplicate
     * constant case labels would not compile.
     */
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    private static final int IMAGE_STORE = 200;
    private static final int CROP_CHOOSE = 10;
    private static final int QUESTION_CODE = 101;
    private static final int MATERIAL_CODE = 102;
    private static final int MYLESSONS_CODE = 103;
    private static final int PLAYVIDEO_CODE = 104;
    String ClassName;
    int ClassType;
    private String ConName;
    String LessonTitle;
    private String StudentNumber;
    private long lastConfirmTime;
    /**
     * Built once in initBundle and used as the body of both the room-join message and the
     * room-dismiss message sent when the classroom is released.
     */
    private String nick;
    String signInNumber;
    /**
     * Homework question picked in onSlectItem. It stays -1 until a homework question is selected,
     * and it is the ID handed to handHomeworkAnwserData when a student row is tapped.
     */
    private int HomeworkQuestionID = -1;
    /**
     * Class-question counterpart of HomeworkQuestionID. It is set by onSlectItem when isHomework
     * is false, is passed to handLessonBeforeAnwserData, and starts at -1.
     */
    private int ClassLessonTeachingQuestionID = -1;
    // 当前正在查看摄像头的学生账号
    private String StuCameraVoipAccount = "";
    /**
     * Taken from the launch extras, falling back to false when the extra is absent.
     */
    boolean ClassHasCompleted = false;
    private int duration = 0;
    private String classBeginTime = "";
    /**
     * 是否横屏
     */
    protected boolean isLandScape = true;

    /**
     * Filled by readClassInfo from the lesson's cached pageindex.txt. It stays empty when that
     * text is empty or parses to an empty list, because only a non-empty parse result is appended.
     */
    private List<PageIndex> PageIndexList = new ArrayList<>();

    // 是否已经在腾讯云教育的教室
    private boolean isJoinTXRoom = false;
    //是否在进入教室
    private boolean isJoiningTXRoom = false;
    // 视频流是否异常
    protected boolean VideoStreamAbnormal = false;
    //是否为重新进入课堂
    protected boolean ReEnterRoom = false;

    /**
     * 录制任务ID
     */
    String Task_Id = "";

    /**
     * 布置作业前的白板ID
     */
    String beforeBoardId = "";

    // 资源面板、练习面板
    private View onlinesource;
    /**
     * Both panels are only toggled between VISIBLE and GONE by the open/close toolbar callbacks in
     * initView; nothing else changes them.
     */
    private View onliGroupPractice;

    // 白板工具栏按钮的处理
    private final TutorWidgetCallbacks widgetCallbacks = new TutorWidgetCallbacks(this);


    /**
     * Only the portrait and landscape values update isLandScape; any other orientation value
     * leaves the previous setting, which starts as true.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            isLandScape = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            isLandScape = true;
        }
    }

    /**
     * The order matters. initBundle fills ConName and ClassLessonID, which initView writes into
     * the hvDraw title. joinClassLesson runs last so that the student list it triggers lands in an
     * adapter that already exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_avtivity_multiply_onlinetutor_re);
        initBundle();
        initView();
        joinClassLesson();
    }

    /**
     * Reached from onTEBInit in the board callback built by joinClassroom. It hands the whiteboard
     * controller to the drawing widget once the board reports it is initialised.
     */
    @Override
    public void addBoardView() {
        hvDraw.setTEduBoardController(mBoard);
    }

    /**
     * Registers the teacher in this lesson on the server. On success, achieveStudentList loads
     * members for ClassType. On failure, errorDialogShow opens a dialog that cannot be cancelled,
     * and its only button leaves the classroom.
     */
    private void joinClassLesson() {
        MeetUtils.joinClassLesson(ClassLessonID, new MeetUtils.onMeetingJoinListener() {
            @Override
            public void onSuccess() {
                achieveStudentList(ClassType);
            }

            @Override
            public void onFail(String errorMsg) {
                errorDialogShow(errorMsg);
            }
        });
    }

    /**
     * Every extra is read inside one try, which sets ISClassing first. If the Intent has no
     * extras, bundle.getBoolean throws; the exception is logged and every later step in the try is
     * skipped, including readClassInfo and the room-join message.
     */
    public void initBundle() {
        try {
            MyApplication.ISClassing = true;
            // The nick is the teacher's name followed by the account ID twice and a trailing 0.
            // For example, name Tea with account 7 gives "Tea,7,7,0".
            nick = PreferencesUtils.getString(KeysPref.Name) + "," + PreferencesUtils.getString(KeysPref.AccountID) + "," + PreferencesUtils.getString(KeysPref.AccountID) + ",0";
            Bundle bundle = getIntent().getExtras();
            ClassHasCompleted = bundle.getBoolean("ClassHasCompleted", false);
            ClassType = bundle.getInt("ClassType");
            StudentNumber = bundle.getString("StudentNumber");
            signInNumber = bundle.getString("SignInNumber");
            duration = bundle.getInt("Duration");
            classBeginTime = bundle.getString("ClassBeginTime");
            ClassID = bundle.getString("ClassID");
            ClassLessonID = bundle.getString("ClassLessonID");
            ClassName = bundle.getString("ClassName");
            LessonTitle = bundle.getString("LessonTitle");
            // Wraps the lesson title in angle brackets: "Fractions" becomes "<Fractions>". A
            // missing title becomes "<null>" through string concatenation.
            ConName = "<" + LessonTitle + ">";
            readClassInfo();
            // Sent only after every lesson ID is known, so the join message carries the complete
            // nick for this room.
            sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_JOIN, nick);
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "initBundle", e);
        }
    }

    /**
     * Loads the cached page-index and resource files for ClassLessonID. Any parse error is caught
     * and logged, and PageIndexList keeps whatever it held before the failing step.
     */
    private void readClassInfo() {
        try {
            // 获取页码信息
            String pageIndexString = LinkUtils.getClassInfoString("pageindex.txt", ClassLessonID);
            // Skips fastjson entirely when the cached text reduces to an empty string, so an
            // absent or blank pageindex.txt leaves PageIndexList untouched.
            if (!StringUtil.isNull1(pageIndexString).equals("")) {
                List<PageIndex> tmpPageIndexList = JSON.parseArray(pageIndexString, PageIndex.class);
                if (tmpPageIndexList != null && tmpPageIndexList.size() > 0) {
                    PageIndexList.addAll(tmpPageIndexList);
                }
            }
            // 获取讲解资源
            String infoJson = LinkUtils.getClassInfoString("info.txt", ClassLessonID);
            if (!StringUtil.isEmpty(infoJson)) {
                Type type = new TypeToken<ArrayList<TeaBroadBean>>() {
                }.getType();
                List<TeaBroadBean> list = new Gson().fromJson(infoJson, type);
                if (null != list) {
                    int size = list.size();
                }
            } else {
                //没有资源的情况填个默认
                TeaBroadBean teaBroadBean = new TeaBroadBean();
                teaBroadBean.setShow(false);
                teaBroadBean.setBroadIndexInMaterial(0);
                teaBroadBean.setBroadId("#DEFAULT");
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "readClassInfo", e);
        }
    }

    /**
     * 加入或者更新成员列表
     */
    private void joinOrExist(final String online, final StuMeetingMemberInfoDto item) {
        // online "0" means a join and any other value means a leave. A member already listed is
        // set online, or on leave is set offline with its applying and can-speak flags cleared. An
        // unlisted member is appended only on a join, so a leave for someone never listed is
        // ignored. Both the adapter and hvDraw are refreshed from sMembers on the UI thread.
        MultiplyOnlineTutorActivity_re.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int index = isMemberExist(item.getAccountID());
                if (index != -1) {
                    if (online.equals("0")) {
                        sMembers.get(index).setOnline(true);
                    } else {
                        sMembers.get(index).setOnline(false);
                        sMembers.get(index).setStuApplying(false);
                        sMembers.get(index).setCanSpeak(false);
                    }
                    mMeetingMemberAdapter.setList(sMembers);
                    hvDraw.setStuNum(sMembers);
                } else {
                    if (online.equals("0")) {
                        sMembers.add(item);
                        mMeetingMemberAdapter.setList(sMembers);
                        hvDraw.setStuNum(sMembers);
                    }
                }
            }
        });
    }

    /**
     * Applies a speak-permission broadcast (441 or 442 in onMucReceive) to the matching member. It
     * also resets ControlStu to 0, which StuApplyingStatus set to 1, so the teacher can toggle
     * that student again. An account not in sMembers changes nothing.
     */
    private void refreshMemberList(final MeetingMemberInfoDto toDto) {

        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    int index = isMemberExist(toDto.getVoipAccount());
                    if (index != -1) {
                        sMembers.get(index).setCanSpeak(toDto.isCanSpeak());
                        sMembers.get(index).setControlStu(0);//清除该学生控制中标记
                        mMeetingMemberAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "refreshMemberList", e);
                }
            }
        });

    }

    /**
     * Wires the screen: TRTC, the back arrow, the drawing widget, both side panels, the member
     * list and the homework panels. Everything runs inside one try, so an exception part-way
     * leaves the later listeners unregistered and is only logged.
     */
    private void initView() {
        try {
            //初始化trtc
            initTrtc();
            findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doTitleLeftAction(false);
                }
            });
            // The title shows ConName followed by the room number, which is ClassLessonID itself;
            // createClsssroom prefixes it with 2 for the TIC room.
            hvDraw = findViewById(R.id.mul_hvDraw);
            hvDraw.setTitle(ConName, "   房间号:" + ClassLessonID);
            hvDraw.setClassLessonID(ClassLessonID);
            hvDraw.setHandMultListener(widgetCallbacks);
            onlinesource = findViewById(R.id.onlinesource);
            onliGroupPractice = findViewById(R.id.onliGroupPractice);
            ListView listView = findViewById(R.id.online_manage_listView);
            // The member adapter's callbacks drive the eye view, camera polling and speak toggling
            // for one student each. All of them look the student up in the shared sMembers list by
            // account.
            mMeetingMemberAdapter = new TeaMeetingMemberAdapter(MultiplyOnlineTutorActivity_re.this, sMembers, new TeaMeetingMemberAdapter.OnSpeakStatusListener() {

                @Override
                public void onEyeClick(StuMeetingMemberInfoDto item) {
                    showMonitorView(item.getName(), item.getVoipAccount());
                }

                @Override
                public void studentCamera(StuMeetingMemberInfoDto item) {
                    // Choosing a different student first stops the current poll, which tells the
                    // previous student to stop sending. Tapping the student already being watched
                    // does nothing, so the running timer is not restarted.
                    if (StuCameraVoipAccount.equals("") || !StuCameraVoipAccount.equals(item.getVoipAccount())) {
                        stopCameraMonitorTimer();
                        StuCameraVoipAccount = item.getVoipAccount();
                        setCameraMonitorTimer();
                    }
                }

                @Override
                public void StuApplyingStatus(boolean onClick, final StuMeetingMemberInfoDto stuMeetingMemberInfoDto) {
                    //如果不在线，禁用操作
                    if (stuMeetingMemberInfoDto.isOnline() && stuMeetingMemberInfoDto.getControlStu() != 1) {
                        // Only an online student whose ControlStu is not 1 reaches this point.
                        // Outside a joined TIC classroom the toggle is dropped, so no Gag message
                        // goes out before class begins.
                        if (!isJoinTXRoom) {
                            System.out.println(">>>未上课不能打开");
                            return;
                        }
                        // onClick true sends body "1" and false sends "0". The Gag message is
                        // addressed to this one student's account, not to the whole room.
                        String body = onClick ? "1" : "0";
                        sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_Gag, body, stuMeetingMemberInfoDto.getVoipAccount());

                        int index = isMemberExist(stuMeetingMemberInfoDto.getVoipAccount());
                        if (index != -1) {
                            sMembers.get(index).setStuApplying(false);
                            // ControlStu 1 blocks further toggles for this student until a 441 or
                            // 442 broadcast arrives and refreshMemberList resets it to 0. The
                            // applying flag is cleared because the request has been answered.
                            sMembers.get(index).setControlStu(1);//设置本学生控制中标记
                            mMeetingMemberAdapter.setList(sMembers);
                        }
                    } else {
                        System.out.println(">>>正在打开中");
                    }

                }
            });
            listView.setAdapter(mMeetingMemberAdapter);
            updateTopMeetingBarTips("你已进入" + ConName);

            // Must come after the hvDraw lookup above, because initClassWork registers the
            // homework listener on hvDraw.
            initClassWork();

            // Toolbar events from hvDraw arrive here. Every handler that receives a MultListener
            // calls sendFeedBack after starting its action, except Resource and onQuit.
            // Asynchronous server work usually finishes after that acknowledgement.
            hvDraw.setHandMultListener(new HandWriteWidgetMultiplyTea_re.HandWriteMultListener() {
                @Override

                public void onEndMeeting(boolean result) {
                    //结束直播
                    if (result) {
                        // result true ends the live session and sends 474 once the server
                        // confirms. false starts it with beginClassLesson(true, ...) and sends 473
                        // on success. Failures in either direction are only written to the class
                        // log.
                        MeetUtils.endClassLesson(ClassLessonID, new MeetUtils.onMeetingListener() {
                            @Override
                            public void onSuccess() {
                                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播结束成功" + "\n");
                                sendMeetMsg(474, "");
                            }

                            @Override
                            public void onFail() {
                                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播结束失败" + "\n");
                            }
                        });
                    } else {
                        //直播
                        MeetUtils.beginClassLesson(true, ClassLessonID, new MeetUtils.onMeetingBeginClassListener() {
                            @Override
                            public void onSuccess() {
                                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播开始成功" + "\n");
                                sendMeetMsg(473, "");
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播开始失败" + "\n");
                            }
                        });
                    }


                }

                //更换资源
                @Override
                public void Resource(MultListener mulInterface) {
                    // Opens the class resource picker. Its result returns with MATERIAL_CODE,
                    // where onActivityResult adds the chosen material to the whiteboard and, if
                    // live, switches the server back to mode 1.
                    Intent intent = YkSetRouter.getCommetResRouterIntent(context,
                            "授课资源", PreferencesUtils.getString(KeysPref.TeaClassID), ClassName, ClassID, true, true);
                    startActivityForResult(intent, MATERIAL_CODE);
                }

                @Override
                public void onToStart(MultListener listener) {
                    // Sends 466 with an empty body before acknowledging the toolbar; no server
                    // request is made for this action.
                    sendMeetMsg(466, "");
                    listener.sendFeedBack();
                }

                //开始录制
                @Override
                public void onStartRecord(MultListener mulInterface) {
                    // setRecord(true) returns at once when a Task_Id is already held, but the
                    // widget timer still starts either way.
                    setRecord(true);
                    hvDraw.startTimer();

                    mulInterface.sendFeedBack();
                }

                // 上下课
                @Override
                public void onBeginClass(MultListener multInterface) {
                    // beginClass is skipped while a join is already in progress, so its own
                    // "please wait" toast is never shown from this path.
                    if (!isJoiningTXRoom) {
                        beginClass();
                    }
                    multInterface.sendFeedBack();
                }

                @Override
                public void onQuit(MultListener multListener) {
                    // Uses the same leave-without-ending confirmation as the back key and the
                    // title-bar arrow.
                    doTitleLeftAction(false);
                }

                // 白板前一页
                @Override
                public void onPageForward(MultListener multInterface) {
                    // true moves the board to the previous page and false to the next, through
                    // whiteBoardUpOrDown.
                    whiteBoardUpOrDown(true);
                    multInterface.sendFeedBack();
                }

                //白板下一页
                @Override
                public void onPageNext(MultListener mulInterface) {

                    whiteBoardUpOrDown(false);
                    mulInterface.sendFeedBack();
                }

                @Override
                public void onCloseRecord(MultListener multInterface) {
                    // Stops the recording task, asks the server to end the live session, stops the
                    // widget timer and clears hasJoinLive. The end-session result arrives later
                    // through endMeeting's callback, after this handler has returned.
                    setRecord(false);
                    endMeeting();
                    hvDraw.stopTimer();
                    hasJoinLive = false;
                    multInterface.sendFeedBack();
                }


                @Override
                public void onEndClass(final MultListener multListener) {//下课
                    // true selects the end-class dialog, whose confirm ends the lesson on the
                    // server instead of only leaving it.
                    doTitleLeftAction(true);
                    multListener.sendFeedBack();
                }

                @Override
                public void onCameraSelect(MultListener mulInterface) {
                    //视频采集功能
                    if (hasJoinLive) {
                        // While live, the server is first switched to class mode 2, and the camera
                        // opens only after that succeeds; the listener has no failure branch, so a
                        // failed switch opens nothing. When not live, the camera opens straight
                        // away.
                        MeetUtils.recordTeacherClassMode(ClassLessonID, 2, new MeetUtils.onRecordTeacherClassModeListener() {
                            @Override
                            public void onSuccess() {

                                hasJoinLive = true;
                                ChoiceVideoUtil.startCamera(MultiplyOnlineTutorActivity_re.this, CAPTURE_IMAGE_CAMERA);
                            }
                        });

                    } else {
                        startCamera();
                    }
                    mulInterface.sendFeedBack();
                }

                @Override
                public void onVideoSelect(MultListener mulInterface) {
                    //视频回放
                    if (hasJoinLive) {
                        // Mode 3 pairs with message 429. When not live, the video picker opens
                        // without switching mode; the switch and the 429 message happen later,
                        // once a file is picked, in the REQUEST_GET_VIDEO branch of
                        // onActivityResult.
                        MeetUtils.recordTeacherClassMode(ClassLessonID, 3, new MeetUtils.onRecordTeacherClassModeListener() {
                            @Override
                            public void onSuccess() {
                                hasJoinLive = true;
                                sendMeetMsg(429, "");
                                startVideo();

                            }
                        });


                    } else {
                        startVideo();
                    }

                    mulInterface.sendFeedBack();
                }

                @Override
                public void onImportAll(final MultListener mulinterface) {
                    // Hands mList, the questions currently loaded, to the question picker. Its
                    // selection returns with QUESTION_CODE and is turned into whiteboard images.
                    Intent intent = YkSetRouter.getTeaCRIntent(MultiplyOnlineTutorActivity_re.this,
                            PreferencesUtils.getString(KeysPref.TeaID), mList, ClassName, true, 2);
                    startActivityForResult(intent, QUESTION_CODE);
                    mulinterface.sendFeedBack();
                }

                @Override
                public void onAddClassPic(final MultListener mulinterface) {
                    if (hasJoinLive) {
                        //录播
                        MeetUtils.recordTeacherClassMode(ClassLessonID, 1, new MeetUtils.onRecordTeacherClassModeListener() {
                            @Override
                            public void onSuccess() {
                                hasJoinLive = false;
                                sendMeetMsg(425, "");
                                showUploadPicDia();
                            }
                        });

                    } else {
                        showUploadPicDia();
                    }

                    mulinterface.sendFeedBack();
                }

                @Override
                public void onOpenChooseResource(MultListener mulinterface) {
                    onlinesource.setVisibility(View.VISIBLE);
                    mulinterface.sendFeedBack();
                }

                @Override
                public void onCloseChooseResource(MultListener mulinterface) {
                    onlinesource.setVisibility(View.GONE);
                    mulinterface.sendFeedBack();
                }

                @Override
                public void onOpenChooseQuestion(MultListener mulinterface) {
                    onliGroupPractice.setVisibility(View.VISIBLE);
                    mulinterface.sendFeedBack();
                }

                @Override
                public void onCloseChooseQuestion(MultListener mulinterface) {
                    onliGroupPractice.setVisibility(View.GONE);
                    mulinterface.sendFeedBack();
                }

                @Override
                public void onResetResource(MultListener listener) {
                    // Creates a roll call on the server and broadcasts its InfoID through
                    // sendMsgRollCall.
                    sendMsgRollCall();
                    listener.sendFeedBack();
                }

                @Override
                public void onCancelFeedBack(MultListener listener) {
                    // Each feedback handler first calls the interface's own method, then sends its
                    // message: 464 for cancel and 465 for reconnection.
                    super.onCancelFeedBack(listener);
                    sendMeetMsg(464, "");
                    listener.sendFeedBack();
                }

                @Override
                public void onReconnectionFeedBack(MultListener listener) {
                    super.onReconnectionFeedBack(listener);
                    sendMeetMsg(465, "");
                    listener.sendFeedBack();
                }

                @Override
                public void onReTestFeedBack(MultListener listener) {
                    super.onReTestFeedBack(listener);
                    // A retest passes testType "1", which sendMsgTest maps to IsRedo "4". A first
                    // test, below, passes "0", which maps to "2".
                    sendMsgTest("1");
                    listener.sendFeedBack();
                }

                @Override
                public void onTestFeedBack(MultListener listener) {
                    super.onTestFeedBack(listener);
                    sendMsgTest("0");
                    listener.sendFeedBack();
                }

                @Override
                public void onConfirmUnder(MultListener listener) {
                    super.onConfirmUnder(listener);
                    sendMsgConfirmUnder();
                    listener.sendFeedBack();
                }

                @Override
                public void onShowConfirmUnder(String FeedBackSort) {
                    super.onShowConfirmUnder(FeedBackSort);
                    // Loads the summary and the per-student details for FeedBackSort and shows
                    // both in one dialog.
                    showAttentionDetail(FeedBackSort);
                }
            });

        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "initView", e);
        }
    }

    /**
     * The server creates the roll call and returns its InfoID, which is broadcast as RollCallDto
     * JSON. A failure only shows a toast, and nothing is sent.
     */
    final void sendMsgRollCall() {
        MeetUtils.addAttentionRollCall(ClassLessonID, new MeetUtils.addAttentionRollCallListener() {
            @Override
            public void onSuccess(String InfoID) {
                RollCallDto rollCallDto = new RollCallDto();
                rollCallDto.setInfoID(InfoID);
                sendMeetMsg(XmppType.MessageType.MESSAGE_ROLL_CALL, JSON.toJSONString(rollCallDto));
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * The progress dialog is dismissed on both the success and the failure path. The broadcast
     * carries the testType together with the InfoID the server assigned.
     */
    final void sendMsgTest(final String testType) {
        showDialog("答题卡发送中...");
        // Worked example: testType "1" gives IsRedo "4"; any other value, including "0", gives
        // "2".
        String IsRedo = testType.equals("1") ? "4" : "2";
        MeetUtils.sendClassTest(ClassLessonID, "0", "0", testType, IsRedo, new MeetUtils.onAddTestListener() {
            @Override
            public void onSuccess(String InfoID) {
                dismissDialog();
                SendClassTest sendClassTest = new SendClassTest();
                sendClassTest.setTestType(testType);
                sendClassTest.setInfoID(InfoID);
                sendMeetMsg(XmppType.MessageType.MESSAGE_SEND_TEST, JSON.toJSONString(sendClassTest));
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                dismissDialog();
            }
        });
    }

    /**
     * Creates a feedback round on the server, then broadcasts it with the returned feedBackSort,
     * this ClassLessonID, a fixed title and an interval value of 15000.
     */
    final void sendMsgConfirmUnder() {
        MeetUtils.addAttentionFeedBack(ClassLessonID, new MeetUtils.addAttentionFeedBackListener() {
            @Override
            public void onSuccess(String feedBackSort) {
                GroupCharFeedBack groupCharFeedBack = new GroupCharFeedBack();
                groupCharFeedBack.setClassLessonID(ClassLessonID);
                groupCharFeedBack.setFeedBackSort(feedBackSort);
                groupCharFeedBack.setInterval(15000);
                groupCharFeedBack.setTitle("是否听懂");
                sendMeetMsg(XmppType.MessageType.MESSAGE_ASK_STUDENT_CONFIRM_UNDER, JSON.toJSONString(groupCharFeedBack));

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Chains two requests. The summary list is kept while the details are fetched, and the loading
     * dialog closes on either failure or after the second success. The dialog's click handler does
     * nothing.
     */
    final void showAttentionDetail(final String FeedBackSort) {
        showDialog("请稍后，正在获取数据");
        MeetUtils.getAttentionFeedBack(ClassLessonID, FeedBackSort, new MeetUtils.onAttentionFeedBackListener() {
            @Override
            public void onSuccess(final List<AttentionFeedBack> feedBackList) {
                MeetUtils.getAttentionFeedBackDetails(ClassLessonID, FeedBackSort, new MeetUtils.onAttentionFeedBackDetailListener() {
                    @Override
                    public void onSuccess(List<AttentionFeedBackDetail> detailList, String content) {
                        dismissDialog();
                        DialogUtil.showConfirmUnderDialog(MultiplyOnlineTutorActivity_re.this, content, feedBackList, detailList, new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int index, Dialog dialog, int result) {

                            }
                        });
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.showToast(errorMsg);
                dismissDialog();
            }
        });
    }

    /**
     * true 开始服务端录制并记下任务ID；false 按任务ID停止录制。已在录制时不再开始新的录制。
     */
    private void setRecord(boolean isRecord) {
        if (isRecord) {
            if (!TextUtils.isEmpty(Task_Id)) {
                return;
            }
            // The recording room key is "2" followed by ClassLessonID, the same string
            // createClsssroom and joinClassroom parse as the room number. Task_Id is stored only
            // when the server replies with success.
            MeetUtils.startRecord("2" + ClassLessonID, "whiteboard", "", "", new MeetUtils.onMeetingStartRecordListener() {
                @Override
                public void onSuccess(String taskId) {
                    ToastUtil.showToast("开始录制");
                    Task_Id = taskId;
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        } else if (!TextUtils.isEmpty(Task_Id)) {
            // Task_Id is cleared only on success. After a failed stop, the same ID is still held
            // for the next setRecord(false) or for quitMeet.
            MeetUtils.endRecord(Task_Id, new MeetUtils.onMeetingEndRecordListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast("结束录制");
                    Task_Id = "";
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 结束直播：服务端结束成功后广播 474
     */
    private void endMeeting() {
        MeetUtils.endClassLesson(ClassLessonID, new MeetUtils.onMeetingListener() {
            @Override
            public void onSuccess() {
                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播结束成功" + "\n");
                sendMeetMsg(474, "");
            }

            @Override
            public void onFail() {
                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "直播结束失败" + "\n");
            }
        });
    }

    /**
     * 拍照，结果按 CAPTURE_IMAGE_CAMERA 裁剪后上传到白板
     */
    private void startCamera() {
        ChoiceVideoUtil.startCamera(this, CAPTURE_IMAGE_CAMERA);
    }

    /**
     * 选择本地视频，结果按请求码 16 播放
     */
    private void startVideo() {
        IntentUtils.getVideo(this);
    }

    /**
     * 选择拍照或相册导入图片，裁剪后上传到白板
     */
    private void showUploadPicDia() {
        // Only dialog index 0 acts: it forwards which, the selected choice, to
        // widgetCallbacks.onPicClick. Any other index just closes the dialog.
        String[] items = new String[]{"拍    照", "相    册"};
        NatureDialogUtils.showSingleChoiceDialog(context, "请选择导入方式~", items, "确认", "取消", 0, new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int index, DialogInterface dialog, int which) {
                dialog.dismiss();
                if (index == 0) {
                    widgetCallbacks.onPicClick(which);
                }
            }
        });
    }

    /**
     * back为true时白板翻到上一页，否则翻到下一页
     */
    final void whiteBoardUpOrDown(boolean back) {
        if (!back) {
            mBoard.nextBoard();
        } else {
            mBoard.prevBoard();
        }

    }

    /**
     * Sets up the resource list and the two homework panels, one for questions and one for student
     * answers. The callbacks share QuestionBackBeanResType and the selected question IDs, so each
     * callback sets the type before starting its request.
     */
    private void initClassWork() {
        try {
            mResourceListView = (ListView) findViewById(R.id.online_resource_listView);
            mResourceList = new ArrayList<ClassLesResDto>();
            resourceAdapter = new OnlineAddResourceAdapter(context, mResourceList);
            resourceAdapter.AddResourceInterface(new OnlineAddResourceAdapter.AddResourceInterface() {
                @Override
                public void showResource(ClassLesResDto item) {
                    try {
                        String targetPath = item.getTargetPath();
                        // TotalPage passes through isNull0 before parsing. A value that still
                        // cannot be parsed throws and is logged by the catch below, so nothing is
                        // added.
                        int TotalPage = Integer.parseInt(StringUtil.isNull0(item.getTotalPage()));
                        if (TextUtils.isEmpty(targetPath) || TotalPage <= 0) {
                            ToastUtil.showToast("无资源数据");
                            return;
                        }
                        //资源地址集合组合成字符串,中间以逗号隔开
                        String msgBody = ListUtils.listToStr(ListUtils.getMaterList(targetPath, TotalPage));
                        // The page URLs are joined with commas here and split apart again by
                        // OnQuestionBack_wsf. For example, three pages give "u1,u2,u3", and then
                        // [u1, u2, u3] on the board, so a URL that itself contains a comma would
                        // be split in two.
                        QuestionBackBean questionBackBean = new QuestionBackBean("2", "5", item.getClassLessonResourceID(), msgBody);
                        OnQuestionBack_wsf(questionBackBean, false);
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "AddResourceInterface==showResource", ex);
                    }

                }
            });
            mResourceListView.setAdapter(resourceAdapter);
            choose_work = findViewById(R.id.online_line_choose_work);

            choose_students = findViewById(R.id.online_line_choose_student);
            onLineHomeWorkDadpter = new OnLineHomeWorkDadpter(MultiplyOnlineTutorActivity_re.this, mList, "", new OnLineHomeWorkDadpter.OnChooseHomeWorkListener() {
                @Override
                public void onStatistics(Question question) {
                    try {
                        // Statistics set ResType "3". The callbacks below use "1" for titles, "2"
                        // for analyses and "4" for student answers.
                        QuestionBackBeanResType = "3";
                        //获取题目统计
                        if (isHomework) {
                            GetBeforeClassStatisticsHttpRequest(question, true);
                        } else {
                            GetBeforeClassStatisticsHttpRequest(question, false);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }

                @Override
                public void onAnalysisClick(Question question) {
                    try {
                        QuestionBackBeanResType = "2";
                        // A missing analysis returns after ResType has already been set to "2", so
                        // that value stays for the next request.
                        if (question.getAnalysis() == null){
                            //这里可能是空的，需要注意一下
                            return;
                        }
                        // A text analysis (IsAnalysisText "1") is rendered through testToImage,
                        // with type 3 for homework or 4 for class questions. Otherwise the
                        // analysis value is passed on directly as the image source. A null
                        // IsAnalysisText throws and is logged.
                        if (question.getIsAnalysisText().equals("1")) {
                            if (isHomework) {
                                testToImage(question.getAnalysis(), 3, "", question.getHomeworkQuestionID());
                            } else {
                                testToImage(question.getAnalysis(), 4, "", question.getClassLessonTeachingQuestionID());
                            }

                        } else {
                            QuestionBackBean backBean;
                            if (isHomework) {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, question.getHomeworkQuestionID() + "", question.getAnalysis());
                            } else {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, question.getClassLessonTeachingQuestionID() + "", question.getAnalysis());
                            }
                            SrudentAnalysisDataReturn(backBean);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }

                @Override
                public void onClickTitle(Question question) {
                    try {
                        QuestionBackBeanResType = "1";
                        // Same split for the question body: text goes through testToImage with
                        // type 1 or 2, and image content goes straight to
                        // CommentContentDataReturn, which puts it on the whiteboard.
                        if (question.getIsText().equals("1")) {
                            if (isHomework) {
                                testToImage(question.getContent(), 1, "", question.getHomeworkQuestionID());
                            } else {
                                testToImage(question.getContent(), 2, "", question.getClassLessonTeachingQuestionID());
                            }

                        } else {
                            QuestionBackBean backBean;
                            if (isHomework) {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, question.getHomeworkQuestionID() + "", question.getContentImage());
                            } else {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, question.getClassLessonTeachingQuestionID() + "", question.getContentImage());

                            }
                            CommentContentDataReturn(backBean);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }

                @Override
                public void onSlectItem(Question question) {
                    try {
                        // Clears the previous question's answers before loading this one, and
                        // records the selected ID that onChooseStudents reads later.
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        if (isHomework) {
                            HomeworkQuestionID = question.getHomeworkQuestionID();
                        } else {
                            ClassLessonTeachingQuestionID = question.getClassLessonTeachingQuestionID();
                        }
                        getThisQuestionStudentWorkInfor(question, isHomework);
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }
            });
            choose_work.setAdapter(onLineHomeWorkDadpter);
            onLineHomeWorkStudentsDadpter = new OnLineHomeWorkStudentsAdapter(context, StudentWorkInfolist);
            onLineHomeWorkStudentsDadpter.setOnChooseHomeWorkListener(new OnLineHomeWorkStudentsAdapter.OnChooseHomeWorkStudentListener() {
                @Override
                public void onChooseStudents(int postion) {
                    try {
                        // The question ID passed on is the one recorded by onSlectItem for the
                        // current mode, and it is still -1 if no question has been selected yet.
                        QuestionBackBeanResType = "4";
                        if (!isHomework) {
                            handLessonBeforeAnwserData(postion, ClassLessonTeachingQuestionID);
                        } else {
                            handHomeworkAnwserData(postion, HomeworkQuestionID);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }
            });
            choose_students.setAdapter(onLineHomeWorkStudentsDadpter);
            hvDraw.setHomeWorkChooseListener(new HomeWorkChooseLisenter() {
                @Override
                public void loadingHomeworkData(String pertition) {
                    try {
                        // Class-question mode uses the partition string as the work type. Unlike
                        // the homework path below, mList is not cleared here before the request.
                        isHomework = false;
                        QuestionBackBeanWorkType = pertition;
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        getHomeWorkDataHttpRequest(pertition);
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }

                @Override
                public void loadingHomeworkData() {
                    try {
                        // Homework mode always uses work type "3" and starts from empty question
                        // and answer lists.
                        mList.clear();
                        onLineHomeWorkDadpter.setList(mList);
                        isHomework = true;
                        QuestionBackBeanWorkType = "3";
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        getHomeWorkDataHttpRequest();
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
                    }
                }

                @Override
                public void loadingStudents(String s) {
                }
            });
        } catch (Exception ex) {
            LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", ex);
        }


    }

    /**
     * Forwards each timer tick text to the drawing widget's recording label after the base class
     * handles it.
     */
    @Override
    protected void onTimering(String text) {
        super.onTimering(text);
        hvDraw.setRecordText(text);
    }

    /**
     * Set by startPhotoZoom just before the crop screen opens, and read back when the CROP_CHOOSE
     * result arrives.
     */
    private Uri cropUri;
    Uri fileUri;

    /**
     * Uploads one local file and adds the URL it returns to the whiteboard. The caller shows the
     * progress dialog and both callbacks dismiss it; a success with an empty URL adds nothing.
     */
    private void uploadCoverPath(String filePath) {
        try {
            if (StringUtil.isEmpty(filePath)) {
                return;
            }

            List<String> urlList = new ArrayList<>();
            urlList.add(filePath);
            UploadMultiImageUtils.getInstance().uploadPic(context, urlList, "Resource", new UploadMultiImageUtils.OnUploadMultiImageListener() {
                @Override
                public void onFinish(String url) {
                    dismissDialog();
                    if (!TextUtils.isEmpty(url)) {
                        List<String> list = new ArrayList<>();
                        list.add(url);
                        //上传成功后将图片添加到白板
                        mBoard.addImagesFile(list);
                    }
                }

                @Override
                public void onFinishFail() {
                    dismissDialog();
                    ToastUtil.showToast("上传素材失败");
                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("AddSourceActivity", "uploadCoverPath", e);
        }
    }

    /**
     * Works in two stages. First, returning from the resource picker or the video player while
     * live switches the server back to mode 1 and sends 425, whatever the result code. Then only
     * RESULT_OK results are routed by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MATERIAL_CODE && hasJoinLive) {
            MeetUtils.recordTeacherClassMode(ClassLessonID, 1, new MeetUtils.onRecordTeacherClassModeListener() {
                @Override
                public void onSuccess() {

                    hasJoinLive = false;
                    sendMeetMsg(425, "");
                }
            });

        } else if (requestCode == PLAYVIDEO_CODE && hasJoinLive) {
            MeetUtils.recordTeacherClassMode(ClassLessonID, 1, new MeetUtils.onRecordTeacherClassModeListener() {
                @Override
                public void onSuccess() {

                    hasJoinLive = false;
                    sendMeetMsg(425, "");
                }
            });

        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_IMAGE_CAMERA:
                    startPhotoZoom(fileUri);
                    break;
                case QUESTION_CODE:
                    try {
                        Bundle extras = data.getExtras();
                        List<ChooseQuestion> list = (List<ChooseQuestion>) extras.getSerializable("chooseQuestions");
                        List<ChooseQuestion> chooseQuestions = new ArrayList<>();
                        // Parents come first, each followed by its children one level deep. For
                        // example, A with children A1 and A2, then B, gives A, A1, A2, B. A null
                        // child list throws and is logged.
                        for (ChooseQuestion item : list) {
                            chooseQuestions.add(item);
                            if (item.getListHomeworkQuestionDto().size() > 0) {
                                for (ChooseQuestion children : item.getListHomeworkQuestionDto()) {
                                    chooseQuestions.add(children);
                                }
                            }
                        }
                        testToImage_wsf(chooseQuestions);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "requestCode==102", e);
                    }


                    break;
                case MYLESSONS_CODE:
                case MATERIAL_CODE:
                    try {
                        if (data.hasExtra("ClassLesResDto")) {
                            // Routing is by ResourceType. mp4 and the listed image types are added
                            // straight from FilePath; every other type depends on the transcode
                            // status below.
                            ClassLesResDto mclassLesResDto = (ClassLesResDto) data.getSerializableExtra("ClassLesResDto");
                            try {
                                if ("mp4".equals(mclassLesResDto.getResourceType())) {
                                    String mp4url = mclassLesResDto.getFilePath();
                                    if (TextUtils.isEmpty(mp4url)) {
                                        ToastUtil.showToast("无资源数据");
                                        return;
                                    }
                                    // Returns before the transcode checks and before
                                    // showMaterialIndex.
                                    mBoard.addVideoFile(mp4url);
                                    return;
                                } else if ("jpg".equals(mclassLesResDto.getResourceType())
                                        || "png".equals(mclassLesResDto.getResourceType())
                                        || "JPG".equals(mclassLesResDto.getResourceType())
                                        || "PNG".equals(mclassLesResDto.getResourceType())
                                        || "jpeg".equals(mclassLesResDto.getResourceType())
                                        || "JPEG".equals(mclassLesResDto.getResourceType())
                                        || "gif".equals(mclassLesResDto.getResourceType())
                                        || "GIF".equals(mclassLesResDto.getResourceType())
                                        || "svg".equals(mclassLesResDto.getResourceType())
                                        || "SVG".equals(mclassLesResDto.getResourceType())) {
                                    //图片
                                    String targetPath = mclassLesResDto.getFilePath();
                                    // For images, TotalPage only tells getMaterListNew how many
                                    // page URLs to build; an empty FilePath is the only case that
                                    // stops here.
                                    int TotalPage = Integer.parseInt(StringUtil.isNull0(mclassLesResDto.getTotalPage()));

                                    if (TextUtils.isEmpty(targetPath)) {
                                        ToastUtil.showToast("无资源数据");
                                        return;
                                    }
                                    // Image types do not return after being added; they carry on
                                    // into the transcode-status checks below.
                                    ArrayList<String> list = ListUtils.getMaterListNew(targetPath, TotalPage);//这里获取图片地址
                                    //添加图片
                                    mBoard.addImagesFile(list);
                                }

                                //转码状态 0、1：转码中 2：转码成功 3：转码失败
                                if (Integer.parseInt(mclassLesResDto.getTransCodeStatus().trim()) == 0 || Integer.parseInt(mclassLesResDto.getTransCodeStatus().trim()) == 1) {
                                    // For status 0 or 1, no document is added and
                                    // showMaterialIndex is skipped. A null status throws
                                    // NullPointerException, which the inner catch does not take,
                                    // so the outer catch logs it.
                                    ToastUtil.showToast("资源正在解析，请稍后刷新页面重试");
                                    return;
                                }
                                if (Integer.parseInt(mclassLesResDto.getTransCodeStatus().trim()) == 2) {
                                    //转码成功
                                    if ("doc".equals(mclassLesResDto.getResourceType())
                                            || "docx".equals(mclassLesResDto.getResourceType())
                                            || "pdf".equals(mclassLesResDto.getResourceType())) {

                                        String targetPath = mclassLesResDto.getTransCodeResultUrl();
                                        int TotalPage = Integer.parseInt(StringUtil.isNull0(mclassLesResDto.getTotalPage()));
                                        // Documents (doc, docx, pdf) need both a result URL and a
                                        // positive page count. ppt and pptx, below, only need the
                                        // URL.
                                        if (TextUtils.isEmpty(targetPath) || TotalPage <= 0) {

                                            ToastUtil.showToast("无资源数据");
                                            return;
                                        } else {
                                            TEduBoardController.TEduBoardTranscodeFileResult fr = new TEduBoardController.TEduBoardTranscodeFileResult();
                                            //设置转码文件地址
                                            fr.url = mclassLesResDto.getTransCodeResultUrl();
                                            fr.title = mclassLesResDto.getResourceName();

                                            fr.pages = Integer.parseInt(mclassLesResDto.getTotalPage());
                                            fr.resolution = mclassLesResDto.getTransCodeResolution();
                                            mBoard.addTranscodeFile(fr);

                                        }
                                    } else if ("ppt".equals(mclassLesResDto.getResourceType())
                                            || "pptx".equals(mclassLesResDto.getResourceType())) {

                                        if (TextUtils.isEmpty(mclassLesResDto.getTransCodeResultUrl())) {

                                            ToastUtil.showToast("无资源数据");
                                            return;
                                        } else {
                                            TEduBoardController.TEduBoardTranscodeFileResult resultFile = new TEduBoardController.TEduBoardTranscodeFileResult();
                                            //设置转码文件信息
                                            resultFile.url = mclassLesResDto.getTransCodeResultUrl();
                                            resultFile.title = mclassLesResDto.getResourceName();
                                            resultFile.pages = Integer.parseInt(mclassLesResDto.getTotalPage());//页码
                                            resultFile.resolution = mclassLesResDto.getTransCodeResolution();
                                            //添加转码资源
                                            mBoard.addTranscodeFile(resultFile);

                                        }
                                    } else if ("mp4".equals(mclassLesResDto.getResourceType())) {
                                        String mp4url = mclassLesResDto.getFilePath();
                                        if (TextUtils.isEmpty(mp4url)) {
                                            ToastUtil.showToast("无资源数据");
                                            return;
                                        }
                                        mBoard.addVideoFile(mp4url);
                                    }
                                } else if (Integer.parseInt(mclassLesResDto.getTransCodeStatus().trim()) == 3) {
                                    //转码失败
                                    postToast("转码失败", true);
                                }
                                // Reached for status 2, status 3 and any other status value, and
                                // refreshes the file and page counter on the widget.
                                showMaterialIndex();
                            } catch (NumberFormatException e) {
                                LogHelper.WriteErrLog("AppUtils", "showMater", e);
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "requestCode==101", e);
                    }
                    break;
                case IMAGE_STORE:
                    // Resolves the picked image to a file path and rebuilds a Uri from that file
                    // before cropping. An unresolvable path does nothing.
                    String selectImagePath = UriUtils.getPath(this, data.getData());

                    if (selectImagePath != null) {
                        System.out.println("startPhotoZoom->path:" + selectImagePath);
                        Uri uri = UriUtils.getUriFromFile(this, new File(selectImagePath));
                        startPhotoZoom(uri);
                    }
                    break;
                case CROP_CHOOSE:
                    // The crop output is read from cropUri, not from data, because startPhotoZoom
                    // asked for return-data false. An empty path shows a toast and uploads
                    // nothing.
                    String filePath = cropUri.getPath();
                    List<String> path = new ArrayList<>();
                    path.add(filePath);
                    if (TextUtils.isEmpty(filePath)) {
                        postToast("资源不可用", true);
                        return;
                    }
                    uploadCoverPath(filePath);
                    // The dialog opens after the upload call has started; the callbacks in
                    // uploadCoverPath close it.
                    showDialog("正在上传请稍后", false);
                    break;
                case IntentUtils.REQUEST_GET_VIDEO:
                    if (data != null) {
                        Uri uri = data.getData();
                        // Resolves the picked video to a path. An empty path stops here without
                        // switching the class mode.
                        String videoUrl = UriUtils.getPath(context, uri);

                        if (StringUtil.isEmpty(videoUrl)) {
                            return;
                        }
                        //插入录播

                        MeetUtils.recordTeacherClassMode(ClassLessonID, 3, new MeetUtils.onRecordTeacherClassModeListener() {
                            @Override
                            public void onSuccess() {

                                // The player opens only after the server accepts mode 3. Its
                                // return, with PLAYVIDEO_CODE, switches back to mode 1 at the top
                                // of onActivityResult.
                                hasJoinLive = true;
                                sendMeetMsg(429, "");

                                Intent intent = new Intent(context, MultiplyOnlineTutorPlayVideoActivity_re.class);
                                intent.putExtra("video", videoUrl);
                                startActivityForResult(intent, PLAYVIDEO_CODE);
                            }
                        });

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pushes four numbers to the widget: page count, 1-based page, file count and 1-based file
     * position. For example, with three files where the current one is second, has 10 pages and
     * sits on page index 4, it shows (10, 5, 3, 2). With no board or no files it shows all zeros.
     */
    private void showMaterialIndex() {
        if (mBoard == null || mBoard.getCurrentFile() == null) {
            hvDraw.showMaterialIndex(0, 0, 0, 0);
        } else {
            TEduBoardController.TEduBoardFileInfo curBoard = mBoard.getFileInfo(mBoard.getCurrentFile());
            List<TEduBoardController.TEduBoardFileInfo> fileInfoList = mBoard.getFileInfoList();
            if (fileInfoList == null || fileInfoList.size() == 0) {
                hvDraw.showMaterialIndex(0, 0, 0, 0);
            } else {
                if (curBoard != null) {
                    int index = 0;
                    // The last file with a matching fileId wins. If none matches, index stays 0
                    // and the widget shows file 1.
                    for (int i = 0; i < fileInfoList.size(); i++) {
                        if (fileInfoList.get(i).fileId.equals(curBoard.fileId))
                            index = i;
                    }
                    // If curBoard is null while files exist, no call is made and the counter keeps
                    // its previous values.
                    hvDraw.showMaterialIndex(curBoard.pageCount, curBoard.pageIndex + 1,
                            fileInfoList.size(), index + 1);
                }
            }
        }
    }


    /**
     * Creates a fresh output Uri, then starts the system crop action on uri with read and write
     * grants, writing JPEG to cropUri. The result returns with CROP_CHOOSE.
     */
    public void startPhotoZoom(Uri uri) {
        cropUri = createCoverUri("_crop", true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        //授予裁剪界面读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);

        // 裁剪后的图片Uri路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(
                intent,
                CROP_CHOOSE);
    }

    /**
     * After the base import, the chosen questions' images are put on the whiteboard.
     */
    @Override
    protected void ImportQuestion(List<ChooseQuestion> chooseQuestions, String testid) {
        super.ImportQuestion(chooseQuestions, testid);
        OnQuestionBack_wsf1(chooseQuestions);
    }

    /**
     * The back key is consumed and opens the leave-without-ending confirmation instead of closing
     * the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doTitleLeftAction(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * At most one confirmation dialog is tracked: every show dismisses the previous one first.
     * showLoadMsg reuses this field.
     */
    private Dialog leftDialog;

    /**
     * mIsEndClass picks the wording and is passed through to quitClsssroom, which decides whether
     * the lesson is ended or only left.
     */
    final void doTitleLeftAction(final boolean mIsEndClass) {
        if (leftDialog != null && leftDialog.isShowing()) {
            leftDialog.dismiss();
            leftDialog = null;
        }
        if (mIsEndClass) {
            leftDialog = DialogUtil.showConfirmCancleSmallMsgDialog(MultiplyOnlineTutorActivity_re.this,
                    "下课", "你确定要下课吗？", "下课后该课时将结束",
                    "确定", "取消", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int index, Dialog dialog, int result) {
                            // Index 0 confirms and index 2 cancels; any other index is ignored and
                            // leaves the dialog open.
                            switch (index) {
                                case 0:
                                    dialog.dismiss();
                                    // Camera polling is stopped here only inside a joined
                                    // classroom. quitClsssroom then chooses between quitting the
                                    // TIC room first and going straight to quitMeet.
                                    if (isJoinTXRoom) {
                                        stopCameraMonitorTimer();
                                    }
                                    quitClsssroom(mIsEndClass);

                                    break;
                                case 2:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        } else {
            leftDialog = DialogUtil.showConfirmCancleSmallMsgDialog(MultiplyOnlineTutorActivity_re.this,
                    "退出课堂", "您正在上课，是否退出课堂暂停上课？",
                    "暂停上课并不会让本课时下课，请您稍后继续本课时",
                    "确定", "取消", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int index, Dialog dialog, int result) {
                            switch (index) {
                                case 0:
                                    dialog.dismiss();
                                    if (isJoinTXRoom) {
                                        stopCameraMonitorTimer();
                                    }
                                    quitClsssroom(mIsEndClass);
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        }

    }

    /**
     * 释放房间
     */
    private void finishAct() {
        // Final teardown that every quitMeet outcome reaches. It clears ISClassing and returns
        // RESULT_OK with IsRefresh false to the launching screen before finishing.
        hvDraw.removeBoardView();
        unInitTrtc();
        stopCallTimer();
        MyApplication.ISClassing = false;
        if (hvDraw != null) {
            hvDraw.destoryView();
        }
        dismissDialog();
        if (mMeetingMemberAdapter != null)
            mMeetingMemberAdapter.cancelCountDownTimer();
        Intent mIntent = new Intent();
        mIntent.putExtra("IsRefresh", false);
        setResult(RESULT_OK, mIntent);
        finish();
    }

    /**
     * ISClassing is cleared here as well, so it is false even when the activity is destroyed
     * without going through finishAct.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.ISClassing = false;
    }


    /**
     * 退出课堂
     */
    @Override
    protected void quitMeet(boolean isEndClass) {
        super.quitMeet(isEndClass);
        //下课时isEndClass=true
        if (isEndClass) {
            // Ending the class and stopping the recording are sent together. finishAct runs when
            // the end-class request answers, success or failure, without waiting for endRecord,
            // and Task_Id is not cleared on this path.
            stopCallTimer();
            MeetUtils.endClassLesson(ClassLessonID, new MeetUtils.onMeetingListener() {
                @Override
                public void onSuccess() {
                    finishAct();
                }

                @Override
                public void onFail() {
                    MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "下课失败" + "\n");

                    finishAct();
                }
            });
            if (!TextUtils.isEmpty(Task_Id))
                MeetUtils.endRecord(Task_Id, new MeetUtils.onMeetingEndRecordListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast("结束录制");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });

        } else {
            //不下课就是退出
            stopCallTimer();
            // Leaving without ending uses exitClassLesson. finishAct runs on both success and
            // failure, so a failed exit still closes the screen.
            MeetUtils.exitClassLesson(ClassLessonID, new MeetUtils.onMeetingListener() {
                @Override
                public void onSuccess() {
                    finishAct();
                }

                @Override
                public void onFail() {
                    MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "退出课堂失败" + "\n");
                    finishAct();
                }
            });

        }

    }

    /**
     * 学生摄像头画面弹窗
     */
    private PopupWindow window;
    /**
     * Image view inside the camera popup; message 493 puts decoded frames into it while the popup
     * is showing.
     */
    private ImageView student_camera_image;

    /**
     * 通知学生开始或停止发送摄像头画面
     *
     * @param voipAccount 账号
     * @param operate     1开始，其他停止
     */
    private void getStudentsCamera(String voipAccount, int operate) {
        try {
            // An empty account returns at once, so stopCameraMonitorTimer can call this even when
            // no student is being watched.
            if (voipAccount.equals(""))
                return;

            MessageDto messageDto = new MessageDto();
            // operate 1 sends 490 and any other value sends 491. The body is ClassLessonID, and
            // the message goes directly to that student's account, not to the room.
            if (operate == 1) {
                messageDto.setType(490);
            } else {
                messageDto.setType(491);
            }
            messageDto.setMembertype(2);
            messageDto.setBody(ClassLessonID);
            String CreateDate = DateConverterUtils.getCurrentDate();
            messageDto.setSendTime(CreateDate);
            messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
            TIMManagerHelper.sendCommonMsg(voipAccount, GsonHelper.toStrJson(messageDto));
        } catch (Exception ex) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "getStudentsCamera", ex);
        }

    }

    /**
     * Starts the class. The server call comes first, then createClsssroom, joinClassroom and
     * startPushRecord follow in that order through their success callbacks.
     */
    final void beginClass() {
        if (isJoiningTXRoom) {
            ToastUtil.showToast("正在进入课堂,请稍后");
            return;
        }
        // Set before the request and cleared again only by onOnlineStatus, so a second call during
        // this activity shows the toast unless a reconnect has reset the flag.
        isJoiningTXRoom = true;
        // ReEnterRoom is false on first entry and true after a video-stream reconnect. On success
        // the TIC classroom is created; on failure the error dialog offers only leaving.
        MeetUtils.beginClassLesson(ReEnterRoom, ClassLessonID, new MeetUtils.onMeetingBeginClassListener() {
            @Override
            public void onSuccess() {
                createClsssroom();
            }

            @Override
            public void onFail(String errorMsg) {
                errorDialogShow(errorMsg);

            }
        });
    }


    /**
     * 将逗号分隔的资源地址添加到白板
     */
    protected void OnQuestionBack_wsf(QuestionBackBean info, boolean isHomework) {
        // Empty pieces are dropped: "a,,b" gives [a, b]. A null resUrl throws before anything is
        // added.
        String resUrl = info.getResUrl();

        String[] split = resUrl.split(",");
        List<String> cos_path = new ArrayList<>();
        if (split != null) {
            for (String path : split) {
                if (!TextUtils.isEmpty(path))
                    cos_path.add(path);
            }
        }

        mBoard.addImagesFile(cos_path);
    }

    /**
     * 将选择的题目图片添加到白板
     */
    protected void OnQuestionBack_wsf1(List<ChooseQuestion> chooseQuestions) {
        // An empty or null selection only shows a toast. Questions without a content image are
        // skipped, and all remaining images are added in one call.
        if (chooseQuestions == null || chooseQuestions.size() == 0) {
            postToast("资源为空", true);
        } else {
            List<String> resource_path = new ArrayList<>();
            for (ChooseQuestion chooseQuestion : chooseQuestions) {
                String resUrl = chooseQuestion.getContentImage();
                if (!StringUtil.isEmpty(resUrl)) {
                    // Paths already starting with http are kept as they are; any other non-empty
                    // path has the fixed resource base address put in front.
                    if (resUrl.startsWith("http")) {
                        resource_path.add(resUrl);
                    } else
                        resource_path.add("https://resource-bucket.example/" + resUrl);
                }
            }

            mBoard.addImagesFile(resource_path);
        }
    }

    /**
     * Each of these four base-class result hooks ends by putting the bean's comma-separated image
     * URLs on the whiteboard through OnQuestionBack_wsf.
     */
    @Override
    protected void CommentStatisticsDataReturn(QuestionBackBean statisticsDataBackBean) {
        super.CommentStatisticsDataReturn(statisticsDataBackBean);
        OnQuestionBack_wsf(statisticsDataBackBean, false);
    }

    @Override
    protected void CommentContentDataReturn(QuestionBackBean contentDataBackBean) {
        super.CommentContentDataReturn(contentDataBackBean);
        OnQuestionBack_wsf(contentDataBackBean, false);
    }

    @Override
    protected void SrudentAnswerDataReturn(QuestionBackBean srudent_data, boolean isHomework) {
        super.SrudentAnswerDataReturn(srudent_data, isHomework);
        OnQuestionBack_wsf(srudent_data, isHomework);
    }

    @Override
    protected void SrudentAnalysisDataReturn(QuestionBackBean contentDataBackBean) {
        super.SrudentAnalysisDataReturn(contentDataBackBean);
        OnQuestionBack_wsf(contentDataBackBean, false);
    }

    /**
     * Replaces the whole answer list rather than appending, so the panel shows only the latest
     * result.
     */
    @Override
    protected void RefreshStudentAdapter(List<AnswerInfo> answerData) {
        super.RefreshStudentAdapter(answerData);
        StudentWorkInfolist.clear();
        StudentWorkInfolist.addAll(answerData);
        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
    }


    /**
     * 创建腾讯云教育课堂
     */
    public void createClsssroom() {
        // The room number is "2" followed by ClassLessonID, for example "1234" gives 21234.
        // Integer.valueOf throws NumberFormatException if ClassLessonID has non-digits or the
        // result exceeds Integer.MAX_VALUE.
        int room_id = Integer.valueOf("2" + ClassLessonID);
        //创建房间
        mTicManager.createClassroom(room_id, 0, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                joinClassroom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // These two error codes are treated like success, and the classroom is still
                // joined. Any other code is logged, and the teacher leaves without ending the
                // lesson.
                if (errCode == 10021 || errCode == 10025) {
                    joinClassroom();
                } else {
                    MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "创建课堂失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                    quitMeet(false);

                }
            }
        });
    }

    /**
     * 记录上课模式并开始上课
     *
     * @param room 教室号
     */
    public void startPushRecord(final String room) {
        // First entry records mode 1. A re-entry records the mode already held in
        // MeetUtils.CLASSMODE, so the class continues in the same mode.
        int classModel = ReEnterRoom ? MeetUtils.CLASSMODE : 1;

        MeetUtils.recordTeacherClassMode(ClassLessonID, classModel, new MeetUtils.onRecordTeacherClassModeListener() {
            @Override
            public void onSuccess() {
                //计时
                startCallTimer();
                mBoard.setDrawEnable(true);
                //白色#ffffffff 白板初始化颜色 蓝色#ff0000ff 初始化画笔颜色
                TEduBoardController.TEduBoardColor bgColor = new TEduBoardController.TEduBoardColor(0xffffffff);
                TEduBoardController.TEduBoardColor brushColor = new TEduBoardController.TEduBoardColor(0xff0000ff);
                mBoard.setBackgroundColor(bgColor);
                mBoard.setBrushThin(3);
                mBoard.setBrushColor(brushColor);
                // isJoinTXRoom becomes true only here, after the server has recorded the class
                // mode. It gates speaking toggles, join invitations, camera-poll stops and the way
                // quitClsssroom leaves.
                isJoinTXRoom = true;
                hvDraw.setIsNeedConfirmUnder(true);
                hvDraw.setCanDraw(true);
                showMaterialIndex();
                ClassJoinVoice classJoinVoice = new ClassJoinVoice();
                classJoinVoice.setClassID(ClassID);
                classJoinVoice.setClassLessonID(ClassLessonID);
                classJoinVoice.setTitle(ConName + "正在上课,请尽快加入");
                classJoinVoice.setVoiptoConfid(ClassLessonID);
                classJoinVoice.setClassType(ClassType);
                // Sent with an empty recipient. onMucReceive later sends the same 411 payload to a
                // single student's account when that student comes online.
                XmppUntils.sendMsgByServer(411, 2, ClassID, "", ConName + "正在上课,请尽快加入", JSON.toJSONString(classJoinVoice), new XmppUntils.onSendMsgByServerListener() {
                    @Override
                    public void onSuccess() {
                        Log.v("sendMsgByServer", "Success");
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Log.v("sendMsgByServer", "fail" + errorMsg);
                    }
                });
                //重新进入课堂时按当前上课模式通知学生
                if (ReEnterRoom) {
                    // A re-entry repeats the message for the mode in effect: mode 1 sends 425,
                    // mode 2 sends 426 and mode 3 sends 429, while any other mode sends nothing. A
                    // first entry always sends 425.
                    switch (MeetUtils.CLASSMODE) {
                        case 1:
                            sendMeetMsg(425, "");
                            break;
                        case 2:
                            sendMeetMsg(426, "");
                            break;
                        case 3:
                            sendMeetMsg(429, "");
                            break;
                    }
                } else {
                    sendMeetMsg(425, "");
                }
            }
        });

    }


    /**
     * Leaving a joined classroom always goes through quitIMClassRoom, which ends in quitMeet with
     * the same isEndClass.
     */
    public void stopPushRecord(boolean isEndClass) {
        quitIMClassRoom(isEndClass);
    }

    /**
     * Quits the TIC classroom, then releases the board and TRTC on the UI thread, sends the
     * room-dismiss message, clears isJoinTXRoom and calls quitMeet.
     */
    private void quitIMClassRoom(final boolean isEndClass) {
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                realseRoom();
            }

            private void realseRoom() {

                // Release runs on the UI thread (it removes the board view), and quitMeet is
                // called after the board and TRTC are torn down.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hvDraw.removeBoardView();
                        unInitTrtc();
                        sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_Dismiss, nick);
                        isJoinTXRoom = false;
                        quitMeet(isEndClass);
                    }
                });


            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "退出互动课程失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                // A failed quit is logged and still releases the room, so leaving never stops at
                // this step.
                realseRoom();
            }
        });
    }

    /**
     * Builds the board callback and the init parameters, then joins the room numbered like
     * createClsssroom. Most board events only refresh the file and page counter through
     * showMaterialIndex.
     */
    private void joinClassroom() {
        //---------------------白板-----------------------
        mBoardCallback = new MyBoardCallback(MultiplyOnlineTutorActivity_re.this) {

            @Override
            public void onTEBSyncData(String data) {
                showMaterialIndex();
            }

            @Override
            public void onTEBSwitchFile(String id) {
                showMaterialIndex();
            }

            @Override
            public void onTEBGotoBoard(String id, String boardId) {
                showMaterialIndex();
            }

            @Override
            public void onTEBAddBoard(List<String> newBoardList, String preBoardId) {
                showMaterialIndex();
            }

            @Override
            public void onTEBError(int code, String desc) {
                TXLog.i(TAG, "onTEBError:" + code + "|" + desc);
            }

            @Override
            public void onTEBWarning(int code, String desc) {
                TXLog.i(TAG, "onTEBWarning:" + code + "|" + desc);
            }

            @Override
            public void onTEBInit() {
                // Calls through mActivityRef only when it still returns an activity.
                OnlineTutorBaseActivity activity = mActivityRef.get();
                if (activity != null) {
                    activity.addBoardView();
                }
            }

            @Override
            public void onTEBHistroyDataSyncCompleted() {
                OnlineTutorBaseActivity activity = mActivityRef.get();
                if (activity != null) {
                    activity.onTEBHistroyDataSyncCompleted();
                }
                showMaterialIndex();
            }

            @Override
            public void onTEBDeleteBoard(List<String> boardIds, String preBoardId) {
                TXLog.i(TAG, "onTEBDeleteBoard:" + preBoardId);
                showMaterialIndex();
            }

            @Override
            public void onTEBGotoStep(int boardStep, int totalStep) {
                showMaterialIndex();
            }

            @Override
            public void onTEBDeleteFile(String fileId) {
                showMaterialIndex();
            }

            @Override
            public void onTEBAddTranscodeFile(String fileName) {
                TXLog.i(TAG, "onTEBAddTranscodeFile:" + fileName);
                showMaterialIndex();
            }

            @Override
            public void onTEBUndoStatusChanged(boolean canUndo) {
                OnlineTutorBaseActivity activity = mActivityRef.get();
                if (activity != null) {
                    // Undo and redo availability are stored on the activity fields, so the toolbar
                    // can read them.
                    activity.mCanUndo = canUndo;
                }
                showMaterialIndex();
            }

            @Override
            public void onTEBRedoStatusChanged(boolean canRedo) {
                OnlineTutorBaseActivity activity = mActivityRef.get();
                if (activity != null) {
                    activity.mCanRedo = canRedo;
                }
            }

            @Override
            public void onTEBFileUploadProgress(String s, int i, int i1, int i2, float v) {
                TXLog.i(TAG, "onTEBFileUploadProgress:" + s + " percent:" + v);
            }

            @Override
            public void onTEBFileUploadStatus(String s, int i, int i1, String s1) {
                TXLog.i(TAG, "onTEBFileUploadStatus:" + s + " status:" + i);
            }

            @Override
            public void onTEBAddImagesFile(String fileName) {
                Log.i(TAG, "onTEBAddImagesFile:" + fileName);
                showMaterialIndex();
            }

            @Override
            public void onTEBVideoStatusChanged(String url, int status, float startTime, float duration) {
                Log.i(TAG, "onTEBVideoStatusChanged:" + url + " | " + status + "|" + startTime);
            }

            @Override
            public void onTEBImageStatusChanged(String imageUrl, String errMsg, int msg) {
                TXLog.i(TAG, "onTEBImageStatusChanged:" + imageUrl + "|" + errMsg + "|" + msg);
            }

            @Override
            public void onTEBFileTranscodeProgress(String transcodeUrl, String errMsg, String resultUrl, TEduBoardController.TEduBoardTranscodeFileResult fr) {

            }

            @Override
            public void onTEBSetBackgroundImage(String url) {
                Log.i(TAG, "onTEBSetBackgroundImage:" + url);
                showMaterialIndex();
            }

            @Override
            public void onTEBAddImageElement(String url) {
                Log.i(TAG, "onTEBAddImageElement:" + url);
                showMaterialIndex();
            }

            @Override
            public void onTEBBackgroundH5StatusChanged(String url, String errMsg, int status) {
                Log.i(TAG, "onTEBBackgroundH5StatusChanged:" + url + " url:" + url + " status:" + status);
                showMaterialIndex();
            }

            @Override
            public void onTEBH5FileStatusChanged(String url, int status) {

            }

        };

        TEduBoardController.TEduBoardInitParam boardInitParam = new TEduBoardController.TEduBoardInitParam();
        // This green init brush is replaced by the blue brush that startPushRecord sets once the
        // class mode is recorded.
        boardInitParam.brushColor = new TEduBoardController.TEduBoardColor(0x00, 0xFF, 0x00, 0xFF);
        boardInitParam.smoothLevel = 0.0f;
        TICClassroomOption room_option = new TICClassroomOption();
        // Same room number as createClsssroom: "2" + ClassLessonID parsed as an int.
        int room_id = Integer.valueOf("2" + ClassLessonID);
        room_option.classId = room_id;
        room_option.boardCallback = mBoardCallback;
        room_option.boardInitPara = boardInitParam;

        mTicManager.joinClassroom(room_option, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {

                // On join, local video and audio start first, then startPushRecord records the
                // class mode, and recording is started last.
                startLocalVideo(true);
                enableAudioCapture(true);
                startPushRecord("2" + ClassLessonID);
                // Recording starts here directly, and the Task_Id stored here is the one
                // setRecord(false) and quitMeet later use to stop it.
                MeetUtils.startRecord("2" + ClassLessonID, "whiteboard", "", "", new MeetUtils.onMeetingStartRecordListener() {
                    @Override
                    public void onSuccess(String taskId) {
                        ToastUtil.showToast("开始录制");
                        Task_Id = taskId;
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "进入课堂失败:" + module + "-" + errCode + "-" + errMsg + "\n");

                // For these two codes the teacher gets a dialog that only exits the app. Any other
                // code shows a toast and quits the TIC room without ending the lesson.
                if (errCode == 6013 || errCode == 8002) {
                    showLoadMsg("进入课堂失败!请退出后重新登录系统!");
                } else {
                    ToastUtil.showToast("进入课堂失败!");
                    quitIMClassRoom(false);
                }
            }
        });
    }

    /**
     * Replaces any open confirmation dialog with one that cannot be cancelled and whose only
     * button exits the app.
     */
    private void showLoadMsg(String msg) {
        if (leftDialog != null && leftDialog.isShowing()) {
            leftDialog.dismiss();
            leftDialog = null;
        }

        leftDialog = NatureDialogUtils.showConfirmDialog(MultiplyOnlineTutorActivity_re.this, "提示", msg, "退出应用", new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int index, DialogInterface dialog, int result) {
                switch (index) {
                    case 0:
                        // The app is closed before the dialog is dismissed. Back presses and
                        // outside taps are disabled below, so this button is the only way out.
                        CloseMe.closeAndKill();
                        dialog.dismiss();

                        break;
                }
            }
        });
        leftDialog.setCancelable(false);
        leftDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Only a joined TIC classroom has to be quit first; otherwise the server-side exit or end
     * happens at once.
     */
    private void quitClsssroom(boolean isEndClass) {
        if (isJoinTXRoom) {
            stopPushRecord(isEndClass);
        } else {
            quitMeet(isEndClass);
        }
    }

    /**
     * Inflates a new popup each time, shows a loading image until the first frame arrives, and
     * wires the close button to stop polling.
     */
    private void PopupWindowShow() {
        View view = LayoutInflater.from(context).inflate(R.layout.student_camera_pop, null, false);
        view.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCameraMonitorTimer();
            }
        });
        student_camera_image = view.findViewById(R.id.student_camera_image);
        Glide.with(context).load(R.drawable.camera_loading).into(student_camera_image);//加载图片
        // Phones place the popup 80 pixels below the header and other devices 130; the rest of the
        // setup is the same.
        if (JarApplication.IsPhone) {
            window = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(false);
            window.setTouchable(true);
            window.setFocusable(false);
            window.showAsDropDown(findViewById(R.id.mul_rel_line_head), 0, 80);
        } else {
            window = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(false);
            window.setTouchable(true);
            window.setFocusable(false);
            window.showAsDropDown(findViewById(R.id.mul_rel_line_head), 0, 130);
        }
    }

    /**
     * 学生摄像头画面轮询计时器
     */
    private Timer cameraMonitorTimer = null;

    /**
     * 开启学生摄像头画面轮询，连续三次无画面则停止
     */
    private void setCameraMonitorTimer() {
        // Starting count at 1 gives three frame requests before the stop.
        count = 1;
        PopupWindowShow();
        cameraMonitorTimer = new Timer();
        // Fixed rate, with no initial delay and a 10000 ms period. Tick one (0 s) makes count 2
        // and requests a frame, tick two (10 s) makes 3 and requests again, and tick three (20 s)
        // makes 4, then stops with a toast. A frame arriving through message 493 resets count to
        // 0, which allows three more requests.
        cameraMonitorTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                count++;
                if (count == 4) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopCameraMonitorTimer();
                            ToastUtil.showToast("该学生网络环境欠佳,请稍后重试");
                        }
                    });
                } else {
                    getStudentsCamera(StuCameraVoipAccount, 1);
                }
            }
        }, 0, 10000);
    }

    /**
     * Tick counter for the camera poll. Timer ticks and frame arrivals from message 493 both
     * change it.
     */
    int count = 0;

    /**
     * 停止学生摄像头画面轮询并关闭弹窗
     */
    final void stopCameraMonitorTimer() {
        // Works with nothing being watched: there is no timer to cancel, and getStudentsCamera
        // returns at once on the empty account. The stop message is sent before
        // StuCameraVoipAccount is cleared, because it needs that account.
        if (cameraMonitorTimer != null) {
            cameraMonitorTimer.cancel();
            cameraMonitorTimer = null;

        }
        getStudentsCamera(StuCameraVoipAccount, 2);
        StuCameraVoipAccount = "";
        if (window != null && window.isShowing()) {
            window.dismiss();
        }

    }

    /**
     * Marks the stream abnormal so that the next online status with code 1 rejoins the class, and
     * shows the network dialog.
     */
    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {
        MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "视频流异常:" + errCode + "-" + errMsg + "\n");
        VideoStreamAbnormal = true;
        networkTimeoutShow();
    }

    @Override
    protected void onOnlineStatus(int code, String desc) {
        super.onOnlineStatus(code, desc);

        // Only a code-1 status after a stream failure triggers this. It dismisses the dialog, sets
        // ReEnterRoom, clears isJoiningTXRoom and runs beginClass again, which recreates and
        // rejoins the room and resends the current mode message.
        if (code == 1 && VideoStreamAbnormal) {
            VideoStreamAbnormal = false;
            if (networkTimeoutDialog != null && networkTimeoutDialog.isShowing()) {
                networkTimeoutDialog.dismiss();
            }
            ReEnterRoom = true;
            isJoiningTXRoom = false;
            beginClass();

        }
    }

    private Dialog errorDialog;

    /**
     * Does nothing while the activity is finishing or an error dialog is already showing. The
     * dialog cannot be cancelled, and its one button leaves without ending the lesson.
     */
    private void errorDialogShow(String error_ms) {
        if (isDestroyed()||isFinishing()){
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = NatureDialogUtils.showConfirmDialog(context, "提示", error_ms, "退出", new NatureDialogUtils.OnDialogClickListener() {
            @Override
            public void onDialogResult(int index, DialogInterface dialog, int result) {
                switch (index) {
                    case 0:
                        dialog.dismiss();
                        quitClsssroom(false);
                        break;
                }
            }
        });
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
    }

    private Dialog networkTimeoutDialog;

    /**
     * The dialog is created once and shown again on later failures, unless the activity is
     * finishing. Its button only dismisses it.
     */
    private void networkTimeoutShow() {

        if (networkTimeoutDialog == null) {
            networkTimeoutDialog = NatureDialogUtils.showConfirmDialog(context, "视频流异常", "请稍后自行进行退出", "取消", new NatureDialogUtils.OnDialogClickListener() {
                @Override
                public void onDialogResult(int index, DialogInterface dialog, int result) {
                    switch (index) {
                        case 0:
                            dialog.dismiss();
                            break;
                    }
                }
            });
        } else {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            networkTimeoutDialog.show();
        }

    }

    /**
     * When the classroom is destroyed, the teacher leaves the TIC room without ending the lesson.
     */
    @Override
    public void onTICClassroomDestroy() {
        MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "onClassroomDestroy" + "\n");
        quitIMClassRoom(false);
    }

    /**
     * Only students already in sMembers are marked online; unknown accounts are ignored here,
     * unlike a room-online message in onMucReceive.
     */
    @Override
    public void onTICMemberJoin(final List<String> list) {//成员加入监听
        System.out.println(">>>有人加入");
        MultiplyOnlineTutorActivity_re.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (String voipAccount : list) {
                    int index = isMemberExist(voipAccount);
                    if (index != -1) {
                        sMembers.get(index).setOnline(true);
                        mMeetingMemberAdapter.setList(sMembers);
                        hvDraw.setStuNum(sMembers);
                    }
                }
            }
        });
    }

    /**
     * Listed students are marked offline with their applying and speaking flags cleared, and
     * camera polling stops if the leaving student was being watched.
     */
    @Override
    public void onTICMemberQuit(final List<String> idList) {//成员退出监听
        System.out.println(">>>有人退出");
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                for (String voipAccount : idList) {
                    int index = isMemberExist(voipAccount);
                    if (index != -1) {
                        sMembers.get(index).setOnline(false);
                        sMembers.get(index).setStuApplying(false);
                        sMembers.get(index).setCanSpeak(false);
                        mMeetingMemberAdapter.setList(sMembers);
                        hvDraw.setStuNum(sMembers);

                        if (voipAccount.equals(StuCameraVoipAccount)) {
                            stopCameraMonitorTimer();
                        }
                    }
                }
            }
        });
    }

    /**
     * An empty path puts the bundled placeholder image behind the board instead.
     */
    private void setUrlImageToBorad(String path) {
        if (!TextUtils.isEmpty(path)) {
            mBoard.setBackgroundImage(path, 0);
        } else {
            mBoard.setBackgroundImage("file:///android_asset/image/pic_empty_back.png", 0);
        }
    }

    /**
     * Handles one-to-one messages by Type. Types 473, 471 and 470 ignore payloads for other
     * lessons. Any exception, including a missing payload, is printed and the message is dropped.
     */
    @Override
    protected void onImReceive(Bundle bundle) {
        super.onImReceive(bundle);

        try {

            //多人接受单人的消息
            int type = bundle.getInt("Type", -1);
            // Updates the student's practice state. If that student is being monitored, the
            // monitor shows the left notice, screen capture is disabled and the monitor dialog
            // closes 2000 ms later.
            if (type == 473) {//学生进入或离开练习
                ClassLessonStuIntoOrLeavePractice classLessonStuIntoOrLeavePractice = (ClassLessonStuIntoOrLeavePractice) bundle.getSerializable("ClassLessonStuIntoOrLeavePractice");
                if (!classLessonStuIntoOrLeavePractice.getClassLessonID().equals(ClassLessonID)) {//不是本课时的消息不接受
                    return;
                }
                int index = isMemberExist(classLessonStuIntoOrLeavePractice.getAccountID());
                if (index != -1) {
                    StuMeetingMemberInfoDto meetingMemberInfoDto = sMembers.get(index);
                    meetingMemberInfoDto.setState(classLessonStuIntoOrLeavePractice.getState());
                    mMeetingMemberAdapter.notifyDataSetChanged();

                    try {
                        if (meetingMemberInfoDto.getVoipAccount().equals(monitorVoipAccount)) {//如果是正在监控的学生
                            if (monitorTv != null) {
                                monitorTv.setVisibility(View.VISIBLE);
                                monitorTv.setText("该学生已离开");
                            }
                            setStuSupportScreenCapture(0);
                            //监控画面弹框2秒后自动消失
                            new Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            if (monitorDialog != null) {
                                                monitorDialog.dismiss();
                                            }
                                        }
                                    },
                                    2000);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "StuIntoOrLeavePractice", e);
                    }
                }
            } else if (type == 471) {
                // Passes the camera URL for this lesson to the monitor view.
                ClassLessonCameraUrl classLessonCameraUrl = (ClassLessonCameraUrl) bundle.getSerializable("ClassLessonCameraUrl");
                if (!classLessonCameraUrl.getClassLessonID().equals(ClassLessonID)) {//不是本课时的消息不接受
                    return;
                }
                setUrlToMonitorView(classLessonCameraUrl.getUrl());
            } else if (type == 470) {
                // State 0 shows the not-supported notice and disables the capture button. Any
                // other state hides the notice and enables it.
                ClassLessonStuScreenResult classLessonStuScreenResult = (ClassLessonStuScreenResult) bundle.getSerializable("ClassLessonStuScreenResult");
                //根据学生是否支持抓屏，决定截屏按钮是否可用
                if (!classLessonStuScreenResult.getClassLessonID().equals(ClassLessonID)) {//不是本课时的消息不接受
                    return;
                }
                if (classLessonStuScreenResult.getState() == 0) {
                    if (monitorTv != null) {
                        monitorTv.setVisibility(View.VISIBLE);
                        monitorTv.setText("该学生不支持抓屏");
                    }
                    setStuSupportScreenCapture(0);
                } else {
                    if (monitorTv != null) {
                        monitorTv.setVisibility(View.GONE);
                    }
                    setStuSupportScreenCapture(1);
                }
            } else if (type == 493) {
                //大班摄像头
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Base64 decoding runs on a new worker thread, and the bitmap is shown
                        // back on the UI thread.
                        ClassLessonCameraBase64Dto classLessonCameraBase64Dto = (ClassLessonCameraBase64Dto) bundle.getSerializable("ClassLessonCameraBase64Dto");
                        final Bitmap bitmap = StringtoBitmap(classLessonCameraBase64Dto.getDataBase64());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A frame is shown only while the popup is open. Resetting count
                                // to 0 keeps the poll timer from stopping for three more ticks.
                                if (bitmap != null && window != null && window.isShowing() && student_camera_image != null) {
                                    count = 0;
                                    student_camera_image.setImageBitmap(bitmap);
                                }

                            }
                        });
                    }
                }).start();

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Handles group messages for this class's room only. Parse errors are printed and the message
     * is dropped.
     */
    @Override
    protected void onMucReceive(String room, MessageDto meetingMessage) {
        super.onMucReceive(room, meetingMessage);
        // Messages from any room other than "Room" followed by ClassID are ignored, as is an empty
        // room name.
        if (TextUtils.isEmpty(room) || !room.equals("Room" + ClassID)) {
            return;
        }
        try {
            int type = meetingMessage.getType();
            switch (type) {
                case XmppType.MeetingMessageType.MESSAGE_ROOM_Online:
                    // The body is split into name and account by setNameVoipAccount. An empty
                    // account is ignored.
                    String body = meetingMessage.getBody().toString();
                    StuMeetingMemberInfoDto item = new StuMeetingMemberInfoDto();
                    item.setNameVoipAccount(body);
                    if (TextUtils.isEmpty(item.getVoipAccount())) {
                        return;
                    }
                    // A student arriving during class gets the join invitation directly, and also
                    // 426 while the teacher is live.
                    if (isJoinTXRoom) {
                        ClassJoinVoice classJoinVoice = new ClassJoinVoice();
                        classJoinVoice.setClassID(ClassID);
                        classJoinVoice.setClassLessonID(ClassLessonID);
                        classJoinVoice.setTitle(ConName + "正在上课,请尽快加入");
                        classJoinVoice.setVoiptoConfid(ClassLessonID);
                        classJoinVoice.setClassType(ClassType);
                        XmppUntils.sendMsgByServer(411, 2, ClassID, item.getVoipAccount(), ConName + "正在上课,请尽快加入", JSON.toJSONString(classJoinVoice), new XmppUntils.onSendMsgByServerListener() {
                            @Override
                            public void onSuccess() {
                                Log.v("sendMsgByServer", "Success");
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                Log.v("sendMsgByServer", "fail" + errorMsg);
                            }
                        });
                        //如果老师正在直播，告诉学生正在直播中
                        if (hasJoinLive) {
                            sendMeetMsg(426, "");
                        }

                    }

                    // Adds or re-marks the student as online whether or not class has begun.
                    joinOrExist("0", item);
                    break;
                // A leaving student is marked offline, and camera polling stops on the UI thread
                // if that student was being watched.
                case XmppType.MeetingMessageType.MESSAGE_ROOM_QUIT://学生退出
                    String body2 = meetingMessage.getBody().toString();
                    StuMeetingMemberInfoDto item2 = new StuMeetingMemberInfoDto();
                    item2.setNameVoipAccount(body2);
                    if (TextUtils.isEmpty(item2.getVoipAccount())) {
                        return;
                    }
                    joinOrExist("1", item2);
                    if (item2.getVoipAccount().equals(StuCameraVoipAccount)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopCameraMonitorTimer();
                            }
                        });
                    }

                    break;
                case XmppType.MeetingMessageType.MESSAGE_ROOM_ApplySpeaking://学生申请发言

                    // Marks the student as applying and shows a toast. An account not in sMembers
                    // is ignored, with no toast.
                    MeetingMemberInfoDto stuApplySpeakDto = JSON.parseObject(meetingMessage.getBody().toString(), MeetingMemberInfoDto.class);
                    int index = isMemberExist(stuApplySpeakDto.getVoipAccount());
                    if (index != -1) {
                        sMembers.get(index).setStuApplying(true);
                        mMeetingMemberAdapter.setList(sMembers);
                        ToastUtil.showToast(stuApplySpeakDto.getName() + "向你申请了发言");

                    }
                    break;


                // Both speak broadcasts carry a MeetingMemberInfoDto whose can-speak value is
                // copied onto the member, and the member is released from the pending-toggle
                // state.
                case 441:
                    //同意发言广播

                    MeetingMemberInfoDto agreeDto = JSON.parseObject(meetingMessage.getBody(), MeetingMemberInfoDto.class);
                    refreshMemberList(agreeDto);

                    break;
                case 442://禁言广播
                    MeetingMemberInfoDto forbidDto = JSON.parseObject(meetingMessage.getBody(), MeetingMemberInfoDto.class);

                    refreshMemberList(forbidDto);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
