/*
 * Runs the teacher's side of an online Q&A session for one class: a shared whiteboard with pages,
 * a list of student members, homework and material import, and camera monitoring of single
 * students. initBundle derives the lesson id, restores saved whiteboard pages from local files and
 * announces the teacher to the chat room; initView then wires the toolbar, member and homework
 * adapters. Starting class goes beginClass → createClsssroom → joinClassroom → startPushRecord,
 * and every exit path ends in quitMeet and finishAct. myBoardList and whiteBoardIndex are the
 * shared page state that nearly every handler reads and moves, and saveClassInfo writes them back
 * to disk when the teacher leaves without ending the class.
 */
package com.melsatix.remotetea.xmpp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.android.apps.brushes.JarApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.teduboard.TEduBoardController;
import com.tencent.tic.core.TICClassroomOption;
import com.tencent.tic.core.TICManager;
import com.miratra.online.HomeWorkChooseLisenter;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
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
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkDadpter;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkStudentsAdapter;
import com.melsatix.remotetea.ui.adapter.OnlineAddResourceAdapter;
import com.melsatix.remotetea.ui.adapter.TeaMeetingMemberAdapter;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.bean.PageIndex;
import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.teaview.HandWriteWidgetMultIntefTea;
import com.melsatix.remotetea.xmpp.teaview.HandWriteWidgetMultiplyTea_re;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.MeetingBaseActivity_re;
import com.melsatix.remotetea.xmpp.utils.OnlineTutorBaseActivity;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;
import com.melsatix.remotetea.xmpp.utils.XmppCheckUtils;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassOnlineAsk_re extends MeetingBaseActivity_re {
    /**
     * Prefix for the session log lines written through MyApplication.setMulLog, so these entries
     * can be told apart from other screens' entries.
     */
    private String tag = "OnlineAsk-";
    /**
     * Title shown on the whiteboard header and inside the join-invitation text, built in
     * initBundle as "<LessonTitle答疑>".
     */
    private String ConName;
    private String ClassName;
    private String LessonTitle;
    /**
     * Read from the launching intent; when true, onGoClass refuses to start and the homework
     * screen is opened with LessonStatus "3" instead of "1".
     */
    private boolean ClassHasCompleted = false;
    /**
     * Page positions loaded from pageindex.txt; only the first entry is read back, and
     * saveClassInfo replaces the whole list with a single entry for this lesson.
     */
    private List<PageIndex> PageIndexList = new ArrayList<>();
    /**
     * Lesson key for this Q&A session ("3" + ClassID), used for local storage, the saved-lesson
     * list, meeting server calls and filtering incoming messages.
     */
    private String classIndex;
    protected boolean isLandScape = true;//是否横屏
    /**
     * Display identity sent with room join and dismiss messages, in the form
     * "Name,AccountID,AccountID,0".
     */
    private String nick;
    private int ClassType;
    private Uri fileUri;
    /**
     * Question currently picked in homework mode; -1 until onSlectItem sets it. It is the id
     * handHomeworkAnwserData receives when a student row is tapped.
     */
    private int HomeworkQuestionID = -1;
    /**
     * Same role as HomeworkQuestionID but for in-class teaching questions (isHomework false).
     */
    private int ClassLessonTeachingQuestionID = -1;
    /**
     * Ordered whiteboard pages. Each entry holds the board id passed to mBoard.gotoBoard and an
     * optional background image URL. Handlers that delete pages keep at least one entry.
     */
    private List<TeaBroadBean> myBoardList = new ArrayList<>();
    /**
     * Voip account of the student whose camera is being polled; an empty string means no camera
     * monitor is running.
     */
    private String StuCameraVoipAccount = "";
    /**
     * Index into myBoardList of the page shown now. Every page change updates it and then calls
     * showMaterialIndex so the page indicator matches.
     */
    private int whiteBoardIndex = 0;
    // 布置作业前的白板ID
    String beforeBoardId = "";
    /**
     * True from startPushRecord until realseRoom. It decides whether quitting must leave the
     * interactive classroom first, and whether new members receive the class invitation again.
     */
    private boolean isJoinTXRoom = false;
    /**
     * Guards beginClass against a second start while one is in progress. Only onOnlineStatus
     * clears it, before it calls beginClass again.
     */
    private boolean isJoiningTXRoom = false;
    /**
     * Set by onTICVideoDisconnect. When onOnlineStatus reports status 1 and this is set, the class
     * is re-entered.
     */
    protected boolean VideoStreamAbnormal = false;
    /**
     * Passed to MeetUtils.beginClassLesson. It is set to true only when beginClass is retried
     * after a video stream failure.
     */
    protected boolean ReEnterRoom = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only portrait and landscape change the flag; any other orientation value leaves the
        // previous value in place.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            isLandScape = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            isLandScape = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_avtivity_multiply_onlinetutor_re);
        // initBundle must run before initView, because initView reads ConName for the whiteboard
        // title and classIndex for the homework and material screens.
        initBundle();
        initView();
    }

    @Override
    public void addBoardView() {
        // Hands the shared board controller to the drawing widget, so the widget's undo, redo and
        // page actions act on the same mBoard this activity drives.
        hvDraw.setTEduBoardController(mBoard);
    }

    public void initBundle() {
        try {
            // Flag read elsewhere in the app; finishAct and onDestroy set it back to false.
            MyApplication.ISClassing = true;
            String Name = PreferencesUtils.getString(KeysPref.Name);
            String AccountID = PreferencesUtils.getString(KeysPref.AccountID);
            nick = Name + "," + AccountID + "," + AccountID + ",0";
            Bundle bundle = this.getIntent().getExtras();
            ClassHasCompleted = bundle.getBoolean("ClassHasCompleted", false);
            ClassType = bundle.getInt("ClassType");
            ClassID = bundle.getString("ClassID");
            // Example: ClassID "15" gives classIndex "315", and the classroom id passed to the
            // classroom manager becomes Integer "2315". If the resulting string is outside int
            // range, Integer.valueOf or parseInt throws NumberFormatException.
            ClassLessonID = classIndex = "3" + ClassID; // the Q&A room is "2" + ClassLessonID
            ClassName = bundle.getString("ClassName");
            LessonTitle = bundle.getString("LessonTitle");
            ConName = "<" + LessonTitle + "答疑>";
            // Page state has to be restored before the join message goes out, because
            // startPushRecord later reads myBoardList at whiteBoardIndex.
            readClassInfo();
            sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_JOIN, nick);
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "initBundle", e);
        }
    }

    private void readClassInfo() {
        try {
            //取页码
            String classInfoPageInfo = LinkUtils.getClassInfoString("pageindex.txt", classIndex);
            // A missing or empty page file leaves whiteBoardIndex at 0. Otherwise the first saved
            // PageIndex decides which page opens.
            if (!StringUtil.isNull1(classInfoPageInfo).equals("")) {
                List<PageIndex> list = JSON.parseArray(classInfoPageInfo, PageIndex.class);
                if (list != null && list.size() > 0) {
                    PageIndexList.addAll(list);
                    whiteBoardIndex = PageIndexList.get(0).getPageIndex();
                }
            }
            String classInfo = LinkUtils.getClassInfoString("info.txt", classIndex);
            // Saved pages replace the default page. With no saved data a single "#DEFAULT" page is
            // created, so myBoardList never starts empty on this path.
            if (!StringUtil.isEmpty(classInfo)) {
                //数据不为空
                Type listType = new TypeToken<ArrayList<TeaBroadBean>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<TeaBroadBean> list = gson.fromJson(classInfo, listType);
                if (list != null && list.size() > 0) {
                    myBoardList.addAll(list);
                }
            } else {
                TeaBroadBean teaBroadBean = new TeaBroadBean();
                teaBroadBean.setShow(false);
                teaBroadBean.setBroadIndexInMaterial(0);
                teaBroadBean.setBroadId("#DEFAULT");
                myBoardList.add(0, teaBroadBean);
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "readClassInfo", e);
        }
    }

    /**
     * 接收用户是否发送了退出消息
     *
     * @param type
     * @param fromDto
     */
    private void joinOrExist(final String type, final StuMeetingMemberInfoDto fromDto) {
        Log.d("joinOrExist", type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Members are looked up by account id. Type "0" marks a member online, or appends
                // the member when not yet listed. Any other type marks a listed member offline and
                // clears both the hand-raise and speaking flags. An unknown member leaving is
                // ignored.
                int indext = isMemberExist(fromDto.getAccountID());
                if (indext != -1) {
                    if (type.equals("0")) {
                        sMembers.get(indext).setOnline(true);
                    } else {
                        sMembers.get(indext).setOnline(false);
                        sMembers.get(indext).setStuApplying(false);//离开状态将学生举手状态设置为false
                        sMembers.get(indext).setCanSpeak(false);
                    }
                    mMeetingMemberAdapter.setList(sMembers);
                } else {
                    if (type.equals("0")) {
                        sMembers.add(fromDto);
                        mMeetingMemberAdapter.setList(sMembers);
                    }
                }
            }
        });
    }

    /**
     * 接收用户是否发言状态有变化的消息
     *
     * @param toDto
     */
    private void refreshMemberList(final MeetingMemberInfoDto toDto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Matches the member by voip account and copies only the canSpeak flag; a
                    // member not in the list is ignored.
                    int index = isMemberExist(toDto.getVoipAccount());
                    if (index != -1) {
                        sMembers.get(index).setCanSpeak(toDto.isCanSpeak());
                        mMeetingMemberAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "refreshMemberList", e);
                }
            }
        });
    }

    private void initView() {
        try {
            initTrtc();
            findViewById(R.id.ActionBarLeft).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doTitleLeftAction(false);
                }
            });
            hvDraw = (HandWriteWidgetMultiplyTea_re) findViewById(R.id.mul_hvDraw);
            hvDraw.setTitle(ConName, "");
            hvDraw.setmExsit("结束");
            hvDraw.setmStart(R.drawable.icon_tablet_startclassask);
            ListView lv_online = (ListView) findViewById(R.id.online_manage_listView);
            // Member row callbacks: the eye opens screen monitoring, the camera icon starts a
            // 10-second photo poll of that student, and the apply toggle answers a raised hand.
            mMeetingMemberAdapter = new TeaMeetingMemberAdapter(this, sMembers, new TeaMeetingMemberAdapter.OnSpeakStatusListener() {

                @Override
                public void onEyeClick(StuMeetingMemberInfoDto mem) {
                    showMonitorView(mem.getName(), mem.getVoipAccount());
                }

                @Override
                public void studentCamera(StuMeetingMemberInfoDto mem) {
                    // Tapping the student already being watched does nothing. Tapping another
                    // student stops the current poll (which also sends that student the stop
                    // message) before starting a new one.
                    if (StuCameraVoipAccount.equals("") || !StuCameraVoipAccount.equals(mem.getVoipAccount())) {
                        stopCameraMonitorTimer();
                        StuCameraVoipAccount = mem.getVoipAccount();
                        setCameraMonitorTimer();
                    }
                }

                @Override
                public void StuApplyingStatus(boolean status, StuMeetingMemberInfoDto mem) {
                    // The reply goes only to that student's account, "1" for allow and "0" for
                    // refuse. Either way the local hand-raise flag is cleared so the row stops
                    // showing a request.
                    if (status) {
                        sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_Gag, "1", mem.getVoipAccount());//单独通知该同学
                    } else {
                        sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_Gag, "0", mem.getVoipAccount());//单独通知该同学
                    }
                    int index = isMemberExist(mem.getVoipAccount());
                    if (index != -1) {
                        sMembers.get(index).setStuApplying(false);
                        mMeetingMemberAdapter.setList(sMembers);
                    }
                }
            });
            lv_online.setAdapter(mMeetingMemberAdapter);
            updateTopMeetingBarTips("你已进入" + ConName);
            initClassWork();
            hvDraw.setHandMultListener(new HandWriteWidgetMultIntefTea() {

                @Override
                public void onVideo() {
                    IntentUtils.getVideo(ClassOnlineAsk_re.this);
                }

                @Override
                public void chexiao_huifu(int type) {
                    // -1 undoes, 1 redoes, and any other value does nothing.
                    if (type != -1) {
                        if (type == 1) { //恢复
                            mBoard.redo();
                        }
                    } else {//撤销
                        mBoard.undo();
                    }
                }

                @Override
                public void inquiry() {

                }

                @Override
                public void rollCall() {
                }

                @Override
                public void rollCallDetails() {
                }

                @Override
                public void confirmUnder() {
                }

                @Override
                public void testDetails() {

                }

                @Override
                public void confirmList() {
                }

                @Override
                public void onlyPen(boolean isTrue) {


                }

                @Override
                public void sendXuanZeTi() {
                }

                @Override
                public void sendPanDuanTi() {
                }

                @Override
                public void baibanjilu() {
                }

                @Override
                public void yincangPop() {
                    //隐藏摄像头监控画像
                    stopCameraMonitorTimer();
                }

                @Override
                public void dqsucai() {
                    /**
                     * 当前素材
                     */
                    if (myBoardList.get(whiteBoardIndex).isShow()) {
                        myBoardList.get(whiteBoardIndex).setShow(false);
                    } else {
                        myBoardList.get(whiteBoardIndex).setShow(true);
                        setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                    }
                    showMaterialIndex();
                }

                @Override
                public void leftOrRight(int position) {
                    if (position == -1) {//上一页
                        whiteBoardUpOrDown(true);
                    } else if (position == 1) {//下一页
                        whiteBoardUpOrDown(false);
                    }
                }

                /**
                 * 新增白板
                 */
                @Override
                public void insert() {
                    TeaBroadBean teaBroadBean = new TeaBroadBean();
                    teaBroadBean.setBroadIndexInMaterial(0);
                    // The new page id comes from the current time, so pages added at different
                    // moments get separate board ids. The page is inserted right after the current
                    // one and becomes the current page.
                    teaBroadBean.setBroadId(AppUtils.getTencentBoardId(System.currentTimeMillis(), 0));
                    teaBroadBean.setShow(false);
                    whiteBoardIndex++;
                    myBoardList.add(whiteBoardIndex, teaBroadBean);
                    mBoard.gotoBoard(teaBroadBean.getBroadId(), true);
                    showMaterialIndex();
                }

                @Override
                public void remove() {
                    // The last remaining page is never deleted. Deleting the tail page moves back
                    // one; deleting any other page keeps the index, which now points at the page
                    // that followed. Example: pages [A,B,C] at index 1: B is removed and index 1
                    // now shows C.
                    if (myBoardList.size() <= 1) {
                        return;
                    }
                    if (whiteBoardIndex == myBoardList.size() - 1) {
                        //删除尾部
                        mBoard.deleteBoard(myBoardList.get(whiteBoardIndex).getBroadId());
                        myBoardList.remove(whiteBoardIndex);
                        whiteBoardIndex--;
                        mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
                        setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                        showMaterialIndex();
                    } else {
                        mBoard.deleteBoard(myBoardList.get(whiteBoardIndex).getBroadId());
                        myBoardList.remove(whiteBoardIndex);

                        mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
                        setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                        showMaterialIndex();
                    }
                }

                @Override
                public void onStuApplyingStatus(boolean isGoOut) {
                }

                @Override
                public void onPicClick(int position) {
                    switch (position) {
                        case 0:
                            try {
                                // Case 0 captures a photo into fileUri, which CAPTURE_IMAGE_CAMERA
                                // later crops. Case 1 opens the gallery, whose result is read from
                                // the returned Intent data instead of fileUri. Case 2 opens the
                                // question picker with HomeworkType "8".
                                fileUri = createCoverUri("", false);
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                                startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
                            } catch (Exception e) {
                                LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                            }
                            break;
                        case 1:
                            try {
                                fileUri = createCoverUri("_select", false);
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("image/*");
                                startActivityForResult(intent, IMAGE_STORE); // 启动图库
                            } catch (Exception e) {
                                LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                            }
                            break;
                        case 2:
                            try {
                                Intent times = new Intent(ClassOnlineAsk_re.this, ChooseActivity1.class);
                                times.putExtra("HomeworkType", "8");
                                startActivityForResult(times, QUESTION_CODE);
                            } catch (Exception e) {
                                LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onPicClick", e);
                            }
                            break;
                        default:
                            break;
                    }
                }

                /**
                 * 显示连接状态
                 * @return
                 */
                @Override
                public boolean onConnectStatus() {
                    // Reports whether the chat connection can be used; XmppCheckUtils decides and
                    // may show a toast itself.
                    return XmppCheckUtils.xmppCanUseHasToast();
                }

                @Override
                public void onExistClick() {
                    /**
                     * 下课
                     */
                    doTitleLeftAction(true);
                }

                /**
                 * 清空白板
                 *
                 * @param position
                 */
                @Override
                public void onClearBoard(int position) {
                    switch (position) {
                        case 0:
                        case 1:
                            // Positions 0 and 1 both clear the current board through
                            // mBoard.clear(true); any other position is ignored.
                            mBoard.clear(true);
                            break;
                        default:
                            break;
                    }
                }

                /**
                 * 添加作业
                 */
                @Override
                public void onAssignWorkClick() {
                    beforeBoardId = mBoard.getCurrentBoard();
                    Intent it = new Intent(context,
                            ClassRoomDetailActivity.class);
                    it.putExtra("ClassID", ClassID);
                    it.putExtra("ClassName", ClassName);
                    it.putExtra("LessonTitle", LessonTitle);
                    it.putExtra("ClassLessonID", classIndex);
                    it.putExtra("ClassType", ClassType);
                    // The homework screen receives LessonStatus "3" for a completed lesson and "1"
                    // otherwise, together with IsMeet so it knows it was opened from a meeting.
                    if (ClassHasCompleted) {
                        it.putExtra("LessonStatus", "3");
                    } else {
                        it.putExtra("LessonStatus", "1");
                    }
                    it.putExtra("IsMeet", true);
                    startActivityForResult(it, MYLESSONS_CODE);
                }

                @Override
                public void checkNet() {
                    checkPing();
                }

                @Override
                public void onLeadMaterial() {
                    // hasJoinLive is paired with the 426 message sent next; onActivityResult sees
                    // it for MATERIAL_CODE, clears it and sends 425, whatever the result code.
                    hasJoinLive = true;//导入课堂资料
                    sendMeetMsg(426, "");
                    Bundle bundle = new Bundle();
                    bundle.putString("ClassLessonID", classIndex);
                    bundle.putString("Name", "课堂素材");
                    bundle.putBoolean("IsMeet", true);
                    ActivityUtils.goActivityForResult(ClassOnlineAsk_re.this, ClassMaterialActivity.class, bundle, MATERIAL_CODE);
                }

                /**
                 * 开始上课
                 */
                @Override
                public void onGoClass() {
                    // Starting is refused for a lesson already marked completed; beginClass itself
                    // also refuses while a start is in progress.
                    if (!ClassHasCompleted) {
                        beginClass();
                    } else {
                        ToastUtil.showToast("该课时已结课");
                    }
                }

                @Override
                public void addResource() {
                    initCurrentMater();
                }

            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "initView", e);
        }
    }

    /**
     * With one page or none, both directions do nothing. Otherwise the move stops at either end
     * with a toast, and whiteBoardIndex changes only after the target board has been shown.
     */
    private void whiteBoardUpOrDown(boolean isUp) {
        if (myBoardList.size() <= 1) {
            return;
        }
        if (!isUp) {
            if (whiteBoardIndex + 1 < myBoardList.size()) {
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex + 1).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex + 1).getBroadImageUrl());
                whiteBoardIndex++;
                showMaterialIndex();
            } else {
                ToastUtil.showToast("最后一页");
            }
        } else {
            if (whiteBoardIndex > 0) {
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex - 1).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex - 1).getBroadImageUrl());
                whiteBoardIndex--;
                showMaterialIndex();
            } else {
                ToastUtil.showToast("第一页");
            }
        }
    }

    /**
     * 显示答疑时老师的作业
     */
    private void initClassWork() {
        try {
            mResourceListView = (ListView) findViewById(R.id.online_resource_listView);
            mResourceList = new ArrayList<>();
            resourceAdapter = new OnlineAddResourceAdapter(context, mResourceList);
            resourceAdapter.AddResourceInterface(new OnlineAddResourceAdapter.AddResourceInterface() {
                @Override
                public void showResource(ClassLesResDto dto) {
                    try {
                        String TargetPath = dto.getTargetPath();
                        // The page count is parsed from the DTO. An empty TargetPath or a count of
                        // zero or less shows a toast and imports nothing. Otherwise each page
                        // becomes a whiteboard page through OnQuestionBack_wsf with work type "2"
                        // and resource type "5".
                        int TotalPage = Integer.parseInt(StringUtil.isNull0(dto.getTotalPage()));
                        if (TextUtils.isEmpty(TargetPath) || TotalPage <= 0) {
                            ToastUtil.showToast("无资源数据");
                            return;
                        }
                        String resStr = ListUtils.listToStr(ListUtils.getMaterList(TargetPath, TotalPage));
                        QuestionBackBean backBean = new QuestionBackBean("2", "5", dto.getClassLessonResourceID(), resStr);
                        OnQuestionBack_wsf(backBean, false);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "AddResourceInterface==showResource", e);
                    }
                }
            });
            mResourceListView.setAdapter(resourceAdapter);
            choose_work = (ListView) findViewById(R.id.online_line_choose_work);
            choose_students = (ListView) findViewById(R.id.online_line_choose_student);
            onLineHomeWorkDadpter = new OnLineHomeWorkDadpter(this, mList, "", new OnLineHomeWorkDadpter.OnChooseHomeWorkListener() {

                @Override
                public void onStatistics(Question mQuestion) {
                    try {
                        // QuestionBackBeanResType marks which kind of content is being sent to the
                        // board: "3" statistics, "2" analysis, "1" question content, "4" a
                        // student's answer.
                        QuestionBackBeanResType = "3";
                        if (isHomework) {
                            GetBeforeClassStatisticsHttpRequest(mQuestion, true);
                        } else {
                            GetBeforeClassStatisticsHttpRequest(mQuestion, false);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }

                @Override
                public void onAnalysisClick(Question mQuestion) {
                    try {
                        QuestionBackBeanResType = "2";
                        if (mQuestion.getAnalysis() == null) {
                            return;
                        }
                        // Text analysis is rendered through testToImage with kind 3 for homework
                        // or 4 for teaching questions. Image analysis goes straight to
                        // SrudentAnalysisDataReturn, which lands in OnQuestionBack_wsf.
                        if (mQuestion.getIsAnalysisText().equals("1")) {
                            if (isHomework) {
                                testToImage(mQuestion.getAnalysis(), 3, "", mQuestion.getHomeworkQuestionID());
                            } else {
                                testToImage(mQuestion.getAnalysis(), 4, "", mQuestion.getClassLessonTeachingQuestionID());
                            }
                        } else {
                            QuestionBackBean backBean;
                            if (isHomework) {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, mQuestion.getHomeworkQuestionID() + "", mQuestion.getAnalysis());
                            } else {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, mQuestion.getClassLessonTeachingQuestionID() + "", mQuestion.getAnalysis());
                            }
                            SrudentAnalysisDataReturn(backBean);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }

                @Override
                public void onClickTitle(Question mQuestion) {
                    try {
                        QuestionBackBeanResType = "1";
                        // Same split as onAnalysisClick, but for the question body: text uses
                        // kinds 1 and 2 and images go through CommentContentDataReturn.
                        if (mQuestion.getIsText().equals("1")) {
                            if (isHomework) {
                                testToImage(mQuestion.getContent(), 1, "", mQuestion.getHomeworkQuestionID());
                            } else {
                                testToImage(mQuestion.getContent(), 2, "", mQuestion.getClassLessonTeachingQuestionID());
                            }
                        } else {
                            QuestionBackBean backBean;
                            if (isHomework) {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, mQuestion.getHomeworkQuestionID() + "", mQuestion.getContentImage());
                            } else {
                                backBean = new QuestionBackBean(QuestionBackBeanWorkType, QuestionBackBeanResType, mQuestion.getClassLessonTeachingQuestionID() + "", mQuestion.getContentImage());
                            }
                            CommentContentDataReturn(backBean);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }

                @Override
                public void onSlectItem(Question mQuestion) {
                    try {
                        // The student list is cleared before the new fetch, so answers from the
                        // previously selected question never show under the new one. The id is
                        // stored per mode for onChooseStudents.
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        if (isHomework) {
                            HomeworkQuestionID = mQuestion.getHomeworkQuestionID();
                        } else {
                            ClassLessonTeachingQuestionID = mQuestion.getClassLessonTeachingQuestionID();
                        }
                        getThisQuestionStudentWorkInfor(mQuestion, isHomework);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }
            });
            choose_work.setAdapter(onLineHomeWorkDadpter);
            onLineHomeWorkStudentsDadpter = new OnLineHomeWorkStudentsAdapter(context, StudentWorkInfolist);
            onLineHomeWorkStudentsDadpter.setOnChooseHomeWorkListener(new OnLineHomeWorkStudentsAdapter.OnChooseHomeWorkStudentListener() {

                @Override
                public void onChooseStudents(int position) {
                    try {
                        QuestionBackBeanResType = "4";
                        // Uses the id saved by onSlectItem for the current mode. If no question
                        // has been selected yet, the id is still -1.
                        if (!isHomework) {
                            handLessonBeforeAnwserData(position, ClassLessonTeachingQuestionID);
                        } else {
                            handHomeworkAnwserData(position, HomeworkQuestionID);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }
            });
            choose_students.setAdapter(onLineHomeWorkStudentsDadpter);
            hvDraw.setHomeWorkChooseListener(new HomeWorkChooseLisenter() {

                @Override
                public void loadingStudents(String workType) {

                }

                @Override
                public void loadingHomeworkData(String workType) {

                    try {
                        // Teaching-question mode keeps mList as it is and uses the given work
                        // type; homework mode below clears mList first and always uses work type
                        // "3".
                        isHomework = false;
                        QuestionBackBeanWorkType = workType;
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        getHomeWorkDataHttpRequest(workType);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }

                @Override
                public void loadingHomeworkData() {
                    try {
                        mList.clear();
                        onLineHomeWorkDadpter.setList(mList);
                        isHomework = true;
                        QuestionBackBeanWorkType = "3";
                        StudentWorkInfolist.clear();
                        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                        getHomeWorkDataHttpRequest();
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
                    }
                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("NultiplyOnlineTutorActivity", "NultiplyOnlineTutorActivity", e);
        }
    }

    @Override
    protected void onTimering(String content) {
        super.onTimering(content);
        // Mirrors the session timer text onto the whiteboard header.
        hvDraw.setRecordText(content);
    }

    /**
     * Request codes used to tell apart results in onActivityResult. CROP_CHOOSE is started by
     * startPhotoZoom, and PLAYVIDEO_CODE is used only for the video player.
     */
    private static final int CROP_CHOOSE = 10;
    private static final int IMAGE_STORE = 200;
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    private static final int QUESTION_CODE = 101;
    private static final int MATERIAL_CODE = 102;
    private static final int MYLESSONS_CODE = 103;
    private static final int PLAYVIDEO_CODE = 104;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the resultCode check, so 425 is sent after returning from material import or
        // video playback even when that screen was cancelled, but only if the matching 426 or 429
        // set hasJoinLive.
        if (requestCode == MATERIAL_CODE && hasJoinLive) {
            hasJoinLive = false;
            sendMeetMsg(425, "");
        } else if (requestCode == PLAYVIDEO_CODE && hasJoinLive) {
            hasJoinLive = false;
            sendMeetMsg(425, "");
        }
        if (resultCode == RESULT_OK) {
            String path = "";
            switch (requestCode) {
                case CAPTURE_IMAGE_CAMERA:
                    // Camera photos and gallery picks both go through the crop step; the crop
                    // result arrives as CROP_CHOOSE.
                    startPhotoZoom(fileUri);//裁剪
                    break;
                case IMAGE_STORE:
                    path = UriUtils.getPath(this, data.getData());
                    if (path != null) {
                        System.out.println("startPhotoZoom->path:" + path);
                        startPhotoZoom(UriUtils.getUriFromFile(this, new File(path)));
                    }
                    break;
                case CROP_CHOOSE:
                    /**
                     * 裁剪做一个空白白板
                     */
                    path = cropUri.getPath();
                    TeaBroadBean teaBroadBean = new TeaBroadBean();
                    teaBroadBean.setBroadIndexInMaterial(0);
                    teaBroadBean.setBroadId(AppUtils.getTencentBoardId(System.currentTimeMillis(), 0));
                    teaBroadBean.setShow(false);
                    whiteBoardIndex++;
                    myBoardList.add(whiteBoardIndex, teaBroadBean);
                    mBoard.gotoBoard(teaBroadBean.getBroadId(), true);
                    showMaterialIndex();
                    if (!TextUtils.isEmpty(path)) {
                        mBoard.setBackgroundImage(path, 0);
                    }
                    break;
                case QUESTION_CODE://试题导入
                    try {
                        List<ChooseQuestion> mList = new ArrayList<>();
                        // Each chosen question is followed by its child questions, so parents and
                        // children keep the order the picker returned before testToImage_wsf
                        // renders them.
                        List<ChooseQuestion> chooseQuestions = (List<ChooseQuestion>) data.getExtras().getSerializable("chooseQuestions");
                        for (ChooseQuestion question : chooseQuestions) {
                            mList.add(question);
                            if (question.getListHomeworkQuestionDto().size() > 0) {
                                for (ChooseQuestion childQuestion : question.getListHomeworkQuestionDto()) {
                                    mList.add(childQuestion);
                                }
                            }
                        }
                        testToImage_wsf(mList);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "requestCode==102", e);
                    }
                    break;
                case MYLESSONS_CODE:
                    /**
                     * 我的课时，导入
                     */
                    try {
                        // If the homework screen switched boards, the view returns to the page
                        // saved in beforeBoardId. When that id is no longer in myBoardList, return
                        // exits onActivityResult, so the material step below is skipped too.
                        String currentBoardId = mBoard.getCurrentBoard();
                        if (!beforeBoardId.equals(currentBoardId)) {
                            int indext = isRepeat(beforeBoardId);
                            if (indext == -1) {
                                return;
                            }
                            whiteBoardIndex = indext;
                            mBoard.gotoBoard(beforeBoardId, true);
                            String imageUrl = myBoardList.get(whiteBoardIndex).getBroadImageUrl();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                setUrlImageToBorad(imageUrl);
                            }
                            showMaterialIndex();
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "requestCode==102", e);
                    }
                    // 继续处理可能一并返回的资源素材
                case MATERIAL_CODE://资源素材，导入
                    try {
                        // Reached directly for MATERIAL_CODE and also after MYLESSONS_CODE. Only
                        // results carrying a ClassLesResDto import pages, with the same page-count
                        // check as showResource in initClassWork.
                        if (data.hasExtra("ClassLesResDto")) {
                            ClassLesResDto resourceDto = (ClassLesResDto) data.getSerializableExtra("ClassLesResDto");
                            String TargetPath = resourceDto.getTargetPath();
                            int TotalPage = Integer.parseInt(StringUtil.isNull0(resourceDto.getTotalPage()));
                            if (TextUtils.isEmpty(TargetPath) || TotalPage <= 0) {
                                ToastUtil.showToast("无资源数据");
                                return;
                            }
                            String resStr = ListUtils.listToStr(ListUtils.getMaterList(TargetPath, TotalPage));
                            QuestionBackBean backBean = new QuestionBackBean("2", "5", resourceDto.getClassLessonResourceID(), resStr);
                            OnQuestionBack_wsf(backBean, false);
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "requestCode==101", e);
                    }
                    break;
                case PLAYVIDEO_CODE://播放视频
                    break;
                case IntentUtils.REQUEST_GET_VIDEO://来自视频的播放
                    // A non-empty video path sets hasJoinLive, sends 429 and opens the player for
                    // PLAYVIDEO_CODE; the 425 message follows when the player returns.
                    if (data != null) {
                        Uri uri = data.getData();
                        String videoPath = UriUtils.getPath(context, uri);
                        if (!StringUtil.isEmpty(videoPath)) {
                            hasJoinLive = true;
                            sendMeetMsg(429, "");
                            Intent it = new Intent(this, MultiplyOnlineTutorPlayVideoActivity_re.class);
                            it.putExtra("video", videoPath);
                            startActivityForResult(it, PLAYVIDEO_CODE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 显示当前页码
     */
    private void showMaterialIndex() {
        // Posted to the UI thread because it is also reached from callbacks that may arrive on
        // other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hvDraw.showMaterialIndex(myBoardList, whiteBoardIndex);
            }
        });
    }

    /**
     * Output file of the current crop request. It is read back in the CROP_CHOOSE result, so it
     * has to stay set until that result arrives.
     */
    private Uri cropUri;

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity to write a JPEG into cropUri instead of returning a
        // bitmap. Both URI permission flags are added so the cropper can read the source and write
        // the output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // return-data为true时,会直接返回bitmap数据,但是大图裁剪时会出现问题,推荐下面为false时的方式
        intent.putExtra("return-data", false);
        cropUri = createCoverUri("_crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE); // 启动裁剪程序
    }

    @Override
    protected void ImportQuestion(List<ChooseQuestion> mList, String type) {
        super.ImportQuestion(mList, type);
        // The base class handles the import first, then each question with a content image becomes
        // a whiteboard page.
        OnQuestionBack_wsf1(mList);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed and opens the leave dialog instead of closing the screen
            // directly.
            doTitleLeftAction(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Dialog leftDialog;//退出课程或者结束上课

    private void doTitleLeftAction(final boolean mIsEndClass) {
        // Any earlier leave or error dialog held in leftDialog is dismissed before the new one is
        // created, so at most one of them is open.
        if (leftDialog != null && leftDialog.isShowing()) {
            leftDialog.dismiss();
            leftDialog = null;
        }
        leftDialog = NatureDialogUtils.showConfirmCancleDialog(this, "退出课程", "退出后，你将不再接收课程消息", "退出", "取消", new NatureDialogUtils.OnDialogClickListener() {

            @Override
            public void onDialogResult(int requestCode, DialogInterface obj, int chooseCode) {
                switch (requestCode) {
                    case 0:
                        obj.dismiss();
                        // Request code 0 is the confirm button and 2 is cancel. Confirming stops
                        // any camera poll before leaving, because the poll's timer would otherwise
                        // keep sending requests.
                        if (isJoinTXRoom || cameraMonitorTimer != null) {
                            stopCameraMonitorTimer();
                        }
                        quitClsssroom(mIsEndClass);
                        break;
                    case 2:
                        obj.dismiss();
                        break;

                }
            }
        });
    }

    private void finishAct() {
        // Final teardown shared by every exit path. The result sent back to the caller is
        // RESULT_OK with IsRefresh false.
        hvDraw.removeBoardView();
        unInitTrtc();
        stopCallTimer();
        MyApplication.ISClassing=false;
        if (hvDraw != null) {
            hvDraw.destoryView();
        }
        dismissDialog();
        Intent it = new Intent();
        it.putExtra("IsRefresh", false);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a camera poll that is still running, so its timer thread does not keep sending
        // requests after the screen is gone.
        if (cameraMonitorTimer != null) {
            stopCameraMonitorTimer();
        }
        super.onDestroy();
        MyApplication.ISClassing = false;
    }

    @Override
    protected void quitMeet(boolean mIsEndClass) {
        super.quitMeet(mIsEndClass);
        // true ends the lesson on the server and false only leaves it. In both cases the screen
        // finishes whether or not the server call succeeds; failures are only logged.
        if (mIsEndClass) {
            stopCallTimer();
            MeetUtils.endClassLesson(classIndex, new MeetUtils.onMeetingListener() {
                @Override
                public void onSuccess() {
                    finishAct();
                }

                @Override
                public void onFail() {
                    MyApplication.setMulLog(tag + MyApplication.getCurrentTime() + "下课失败\n");
                    finishAct();
                }
            });
        } else {
            stopCallTimer();
            MeetUtils.exitClassLesson(classIndex, new MeetUtils.onMeetingListener() {
                @Override
                public void onSuccess() {
                    finishAct();
                }

                @Override
                public void onFail() {
                    MyApplication.setMulLog(tag + MyApplication.getCurrentTime() + "退出课堂失败\n");
                    finishAct();
                }
            });
        }
    }

    private void getStudentsCamera(final String StuVoipAccount, int type) {
        try {
            // An empty account means no one is being watched, so nothing is sent. Type 1 sends
            // message 490 and any other type sends 491, addressed to that student only, with
            // ClassID as the body and the teacher's AccountID as sender.
            if (StuVoipAccount.equals("")) {
                return;
            }
            MessageDto dto = new MessageDto();
            if (type == 1) {
                dto.setType(490);
            } else {
                dto.setType(491);
            }
            dto.setMembertype(2);
            dto.setBody(ClassID);
            dto.setSendTime(DateConverterUtils.getCurrentDate());
            dto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
            String sendText = GsonHelper.toStrJson(dto);
            TIMManagerHelper.sendCommonMsg(StuVoipAccount, sendText);
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "getStudentsCamera", e);
        }

    }

    private void beginClass() {
        // A start still in progress blocks a second one. Success continues into createClsssroom;
        // failure shows an error dialog whose button leaves the lesson.
        if (isJoiningTXRoom) {
            ToastUtil.showToast("正在进入课堂,请稍后");
            return;
        }
        isJoiningTXRoom = true;
        MeetUtils.beginClassLesson(ReEnterRoom, classIndex, new MeetUtils.onMeetingBeginClassListener() {
            @Override
            public void onSuccess() {
                createClsssroom();
            }

            @Override
            public void onFail(String message) {
                errorDialogShow(message);
            }
        });
    }

    protected void OnQuestionBack_wsf(QuestionBackBean backBean, boolean isJuaoshibencao) {
        // Pages are derived from a comma-separated URL list. mLong is derived from classIndex,
        // resource id, work type, resource type and user id, so the same resource always maps to
        // the same board ids. If page 0's id already exists the resource was imported before:
        // missing pages are filled in and the view jumps to it. Otherwise non-empty entries are
        // appended and the view jumps to the first new page.
        String[] resUrl = backBean.getResUrl().split(",");
        String userID = "";
        // Without an explicit user id the teacher's AccountID is used, so content imported by the
        // teacher and a student's answer to the same question get different board ids.
        if (StringUtil.isNullBool(backBean.getUserID())) {
            userID = PreferencesUtils.getString(KeysPref.AccountID);
        } else {
            userID = backBean.getUserID();
        }
        long mLong = AppUtils.getCurrentLongStrType(classIndex + backBean.getResID() + backBean.getWorkType() + backBean.getResType() + userID);
        int indext = isRepeat(AppUtils.getTencentBoardId(mLong, 0));
        if (indext != -1) {
            checkWord(isJuaoshibencao, resUrl, mLong, indext);
            whiteBoardIndex = indext;
            mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
            setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
            showMaterialIndex();
        } else {
            // Example: three pages (last index 2) and resUrl "a.png,b.png" append two pages, so
            // the last index becomes 4 and whiteBoardIndex becomes 3. If every entry is empty
            // nothing is added and the view stays put.
            int startIndextI = myBoardList.size() - 1;
            for (int i = 0; i < resUrl.length; i++) {
                if (!StringUtil.isEmpty(resUrl[i])) {
                    TeaBroadBean teaBroadBean = new TeaBroadBean();
                    teaBroadBean.setBroadIndexInMaterial(0);
                    // Entries containing "http" are used as they are; any other entry is treated
                    // as a relative path and gets the file host prefix.
                    if (resUrl[i].contains("http")) {
                        teaBroadBean.setBroadImageUrl(resUrl[i]);
                    } else {
                        if (isJuaoshibencao) {
                            teaBroadBean.setBroadImageUrl("https://files.example/" + resUrl[i]);
                        } else {
                            teaBroadBean.setBroadImageUrl("https://files.example/" + resUrl[i]);

                        }
                    }
                    // Ids use the entry's position in resUrl, so "a,,b" produces suffixes 0 and 2;
                    // the skipped empty entry does not shift later ids.
                    teaBroadBean.setBroadId(AppUtils.getTencentBoardId(mLong, i));
                    myBoardList.add(teaBroadBean);
                }
            }
            int startIndextF = myBoardList.size() - 1;
            if (startIndextI != startIndextF) {
                whiteBoardIndex = startIndextI + 1;
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                showMaterialIndex();
            }
        }
    }

    private void checkWord(boolean isJuaoshibencao, String[] resUrl, long mLong, int startIndext) {
        // Re-adds pages of an earlier import that are no longer in the list, inserting page i at
        // startIndext + i. Example: a two-page import at index 4 whose second page was removed
        // gets it back at index 5. Pages that still exist are left unchanged.
        for (int i = 0; i < resUrl.length; i++) {
            if (!StringUtil.isEmpty(resUrl[i])) {
                String id = AppUtils.getTencentBoardId(mLong, i);
                int indext = isRepeat(id);
                if (indext == -1) {

                    TeaBroadBean teaBroadBean = new TeaBroadBean();
                    teaBroadBean.setBroadIndexInMaterial(0);
                    if (resUrl[i].contains("http")) {
                        teaBroadBean.setBroadImageUrl(resUrl[i]);
                    } else {
                        if (isJuaoshibencao) {
                            teaBroadBean.setBroadImageUrl("https://files.example/" + resUrl[i]);
                        } else {
                            teaBroadBean.setBroadImageUrl("https://files.example/" + resUrl[i]);

                        }
                    }
                    teaBroadBean.setBroadId(id);
                    myBoardList.add(startIndext + i, teaBroadBean);
                }
            }
        }
    }

    /**
     * Linear search returning the first page whose board id matches, or -1 for an empty id or no
     * match.
     */
    private int isRepeat(String boardId) {
        if (StringUtil.isEmpty(boardId)) {
            return -1;
        }
        int indext = -1;
        for (int i = 0; i < myBoardList.size(); i++) {
            if (myBoardList.get(i).getBroadId().equals(boardId)) {
                return i;
            }
        }
        return indext;
    }

    protected void OnQuestionBack_wsf1(List<ChooseQuestion> mList) {
        // Each question with a content image adds one page whose id is derived from classIndex and
        // the question's QuestionInfoID. Existing ids are not looked up here. If at least one page
        // is added, the view jumps to the first of them.
        int startIndextI = myBoardList.size() - 1;
        for (ChooseQuestion question : mList) {
            String resUrl = question.getContentImage();
            if (!StringUtil.isEmpty(resUrl)) {
                TeaBroadBean teaBroadBean = new TeaBroadBean();
                teaBroadBean.setBroadIndexInMaterial(0);
                teaBroadBean.setBroadImageUrl(resUrl.contains("http") ? resUrl : "https://files.example/" + resUrl);
                teaBroadBean.setBroadId(AppUtils.getTencentBoardId(AppUtils.getCurrentLongStrType(classIndex + question.getQuestionInfoID()), 0));
                myBoardList.add(teaBroadBean);
            }
        }
        int startIndextF = myBoardList.size() - 1;
        if (startIndextI != startIndextF) {
            whiteBoardIndex = startIndextI + 1;
            mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
            setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
            showMaterialIndex();
        }
    }

    @Override
    protected void CommentStatisticsDataReturn(QuestionBackBean backBean) {
        // The four *DataReturn overrides let the base class run first and then turn the returned
        // content into whiteboard pages. Only SrudentAnswerDataReturn passes its flag on to
        // OnQuestionBack_wsf.
        super.CommentStatisticsDataReturn(backBean);

        OnQuestionBack_wsf(backBean, false);
    }

    @Override
    protected void CommentContentDataReturn(QuestionBackBean backBean) {
        super.CommentContentDataReturn(backBean);

        OnQuestionBack_wsf(backBean, false);
    }

    @Override
    protected void SrudentAnswerDataReturn(QuestionBackBean backBean, boolean isJiuaoshi) {
        super.SrudentAnswerDataReturn(backBean, isJiuaoshi);

        OnQuestionBack_wsf(backBean, isJiuaoshi);
    }

    @Override
    protected void SrudentAnalysisDataReturn(QuestionBackBean backBean) {
        super.SrudentAnalysisDataReturn(backBean);

        OnQuestionBack_wsf(backBean, false);
    }

    @Override
    protected void RefreshStudentAdapter(List<AnswerInfo> mList) {
        super.RefreshStudentAdapter(mList);
        // Replaces the list contents in place rather than the reference, because the student
        // adapter was created with this same list.
        StudentWorkInfolist.clear();
        StudentWorkInfolist.addAll(mList);
        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
    }

    public void createClsssroom() {
        // The classroom id is "2" + ClassLessonID, e.g. "2315". Error codes 10021 and 10025 still
        // lead into joinClassroom, and any other error leaves the lesson without ending it.
        final int current = Integer.valueOf("2" + ClassLessonID);
        mTicManager.createClassroom(current, 0, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object o) {
                joinClassroom();
            }

            @Override
            public void onError(String module, final int errCode, String errMsg) {
                if (errCode == 10021 || errCode == 10025) {//课堂已存在，直接加入
                    joinClassroom();
                } else {
                    MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "创建课堂失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                    quitMeet(false);
                }
            }
        });
    }

    //********************************白板操作开始*******************************
    public void startPushRecord(String groupId) {
        // Drawing is switched on with opaque white background and opaque blue brush of width 3
        // before the saved page is shown. isJoinTXRoom is set here, which later makes quitting
        // pass through quitIMClassRoom.
        mBoard.setDrawEnable(true);
        TEduBoardController.TEduBoardColor backGround = new TEduBoardController.TEduBoardColor(0xFFFFFFFF);
        TEduBoardController.TEduBoardColor hand = new TEduBoardController.TEduBoardColor(0xFF0000FF);
        mBoard.setBackgroundColor(backGround);
        mBoard.setBrushThin(3);
        mBoard.setBrushColor(hand);
        isJoinTXRoom = true;
        hvDraw.setCanDraw(true);
        mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
        String bankImage = myBoardList.get(whiteBoardIndex).getBroadImageUrl();
        if (!TextUtils.isEmpty(bankImage)) {
            setUrlImageToBorad(bankImage);
        }
        showMaterialIndex();
        ClassJoinVoice dto = new ClassJoinVoice();
        dto.setClassID(ClassID);
        dto.setClassLessonID(classIndex);
        dto.setTitle(ConName + "正在上课,请尽快加入");
        dto.setVoiptoConfid(classIndex);
        dto.setClassType(ClassType);
        // Invites the class through the server with type 411 and a ClassJoinVoice payload. The
        // same invitation is sent again in onMucReceive when a student comes online while class is
        // running.
        XmppUntils.sendMsgByServer(411, 2, ClassID, "", ConName + "正在上课,请尽快加入", JSON.toJSONString(dto), new XmppUntils.onSendMsgByServerListener() {
            @Override
            public void onSuccess() {
                Log.v("sendMsgByServer", "Success");
            }

            @Override
            public void onFail(String message) {
                Log.v("sendMsgByServer", "fail" + message);
            }
        });
        if (ReEnterRoom) {
            sendMeetMsg(425, "");
        } else {
            sendMeetMsg(425, "");
        }
    }

    public void stopPushRecord(boolean mIsEndClass) {
        quitIMClassRoom(mIsEndClass);
    }

    private void quitIMClassRoom(final boolean mIsEndClass) {
        // realseRoom runs whether the classroom quit succeeds or fails, so local teardown, saving
        // and quitMeet always follow.
        mTicManager.quitClassroom(false, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                realseRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyApplication.setMulLog(tag + MyApplication.getCurrentTime() + "退出互动课程失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                realseRoom();
            }

            private void realseRoom() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Pages are saved before the board view is removed. saveClassInfo only
                        // reads myBoardList and whiteBoardIndex, so its place in this sequence
                        // keeps the saved state matching what was on screen.
                        saveClassInfo(mIsEndClass);
                        hvDraw.removeBoardView();
                        unInitTrtc();
                        sendMeetMsg(XmppType.MeetingMessageType.MESSAGE_ROOM_Dismiss, nick);
                        isJoinTXRoom = false;
                        quitMeet(mIsEndClass);
                    }
                });

            }
        });
    }

    //************************************************自定义白板消息回调

    private void joinClassroom() {
        // The board callback and init parameters must be on the option before joinClassroom is
        // called. The brush colour set here is overridden by setBrushColor in startPushRecord once
        // the join succeeds.
        mBoardCallback = new OnlineTutorBaseActivity.MyBoardCallback(this);
        TEduBoardController.TEduBoardInitParam param = new TEduBoardController.TEduBoardInitParam();
        param.brushColor = new TEduBoardController.TEduBoardColor(0, 255, 0, 255);
        param.smoothLevel = 0f;

        TICClassroomOption option = new TICClassroomOption();
        option.classId = Integer.parseInt("2" + ClassLessonID);
        option.boardCallback = mBoardCallback;
        option.boardInitPara = param;

        mTicManager.joinClassroom(option, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                startLocalVideo(true);
                enableAudioCapture(true);
                startPushRecord("2" + ClassLessonID);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "进入课堂失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                // Errors 6013 and 8002 show a dialog whose only button closes the app; every other
                // error shows a toast and leaves the interactive classroom again.
                if (errCode == 6013 || errCode == 8002) {
                    showLoadMsg("进入课堂失败!请退出后重新登录系统!");
                } else {
                    ToastUtil.showToast("进入课堂失败!");
                    quitIMClassRoom(false);
                }
            }
        });
    }

    private void showLoadMsg(String message) {
        if (leftDialog != null && leftDialog.isShowing()) {
            leftDialog.dismiss();
            leftDialog = null;
        }
        // The dialog cannot be cancelled or closed by touching outside, so the only way out is the
        // button that calls CloseMe.closeAndKill.
        leftDialog = NatureDialogUtils.showConfirmDialog(this, "提示", message, "退出应用",  new NatureDialogUtils.OnDialogClickListener() {

            @Override
            public void onDialogResult(int requestCode, DialogInterface obj, int chooseCode) {
                switch (requestCode) {
                    case 0:
                        CloseMe.closeAndKill();
                        obj.dismiss();
                        break;

                }
            }
        });
        leftDialog.setCancelable(false);
        leftDialog.setCanceledOnTouchOutside(false);
    }


    private void quitClsssroom(boolean mIsEndClass) {
        // Once the interactive classroom has been joined it is left first, which saves pages and
        // then calls quitMeet. Otherwise only the meeting is left, and pages are not saved on that
        // path.
        if (isJoinTXRoom) {
            stopPushRecord(mIsEndClass);
        } else {
            quitMeet(mIsEndClass);
        }
    }

    private void saveClassInfo(boolean mIsEndClass) {
        try {
            // StartButUnEndClassLessonID is a comma-terminated list of lesson keys. Example:
            // "101,315," minus "315," gives "101,". Ending a lesson removes its key and deletes
            // its stored files. Leaving without ending adds the key if missing and saves the
            // current page index and all pages, which readClassInfo loads on the next start.
            String savedInfo = PreferencesUtils.getString(KeysPref.StartButUnEndClassLessonID, "");
            if (mIsEndClass) {
                if (savedInfo.contains(classIndex)) {
                    savedInfo = savedInfo.replace(classIndex + ",", "");
                    PreferencesUtils.putString(KeysPref.StartButUnEndClassLessonID, savedInfo);
                }
                //删除这个课程
                LinkUtils.deleteClassInfo(classIndex);
            } else {
                PageIndexList.clear();
                PageIndexList.add(new PageIndex(classIndex, whiteBoardIndex));
                String pageString = JSON.toJSONString(PageIndexList);
                if (!savedInfo.contains(classIndex)) {
                    savedInfo = savedInfo + classIndex + ",";
                    PreferencesUtils.putString(KeysPref.StartButUnEndClassLessonID, savedInfo);
                }
                LinkUtils.saveClassInfor(pageString, LinkUtils.getClassIndexUrl(classIndex), false);
                Gson gson = new Gson();
                String classInfo = gson.toJson(myBoardList);
                LinkUtils.saveClassInfor(classInfo, LinkUtils.getClassInfoUrl(classIndex), false);
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "onDestroy", e);
        }
    }

    private PopupWindow window = null;
    private ImageView student_camera_image;

    private void PopupWindowShow() {
        // Shows a small popup for the student's camera image under the header bar, with a loading
        // picture until the first photo arrives. Phones get an 80-pixel vertical offset, other
        // devices 130.
        View myView = LayoutInflater.from(context).inflate(R.layout.student_camera_pop, null, false);
        myView.findViewById(R.id.close_pop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopCameraMonitorTimer();
            }
        });
        student_camera_image = (ImageView) myView.findViewById(R.id.student_camera_image);
        Glide.with(context).load(Integer.valueOf(R.drawable.camera_loading)).into(student_camera_image);
        /**
         *适配大小屏，调整摄像头监控的显示位置。
         */
        int x;
        if (JarApplication.IsPhone) {
            x = 80;
            window = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            x = 130;
            window = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.setFocusable(false);
        window.showAsDropDown(findViewById(R.id.mul_rel_line_head), 0, x);
    }

    /**
     * 每间隔十秒向指定学生获取摄像头图片
     */
    private Timer cameraMonitorTimer = null;

    private void setCameraMonitorTimer() {
        PopupWindowShow();
        cameraMonitorTimer = new Timer();
        // Sends the first request at once and then one every 10000 ms on the Timer's own thread.
        // Each request reads StuCameraVoipAccount when it runs, so clearing the field stops the
        // requests even before cancel takes effect.
        cameraMonitorTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getStudentsCamera(StuCameraVoipAccount, 1);
            }
        }, 0, 10000);
    }

    private void stopCameraMonitorTimer() {
        // Cancels the timer, tells the watched student to stop (message 491), clears the account
        // and closes the popup. When nobody is being watched the stop message is skipped, because
        // getStudentsCamera returns early for an empty account.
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

    @Override
    public void onTICVideoDisconnect(int errCode, String errMsg) {
        MyApplication.setMulLog(tag + MyApplication.getCurrentTime() + "视频流异常:" + errCode + "-" + errMsg + "\n");
        // Only marks the failure and shows a notice. Recovery happens in onOnlineStatus once
        // status 1 is reported again.
        VideoStreamAbnormal = true;
        networkTimeoutShow();//上课过程中视频流异常时弹出提示

    }

    @Override
    protected void onOnlineStatus(int status, String msg) {
        super.onOnlineStatus(status, msg);
        // Example: the video stream drops, then status 1 arrives: the notice closes, ReEnterRoom
        // becomes true, the start guard is cleared and beginClass runs again.
        if (status == 1) {
            if (VideoStreamAbnormal) {
                VideoStreamAbnormal = false;
                if (networkTimeoutDialog != null && networkTimeoutDialog.isShowing()) {
                    networkTimeoutDialog.dismiss();
                }
                ReEnterRoom = true;
                isJoiningTXRoom = false;
                beginClass();
            }
        }
    }

    private Dialog errorDialog;

    private void errorDialogShow(String mesage) {
        // No dialog is shown on a finishing screen or while another error dialog is open. Its
        // single button leaves the lesson without ending it.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        errorDialog = NatureDialogUtils.showConfirmDialog(context, "提示", mesage, "退出", new NatureDialogUtils.OnDialogClickListener() {

            @Override
            public void onDialogResult(int requestCode, DialogInterface obj, int chooseCode) {
                if (requestCode == 0) {
                    obj.dismiss();
                    quitClsssroom(false);
                }
            }
        });
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
    }


    private Dialog networkTimeoutDialog;

    private void networkTimeoutShow() {
        // The dialog is built once and shown again on later failures instead of stacking new
        // dialogs.
        if (networkTimeoutDialog == null) {
            networkTimeoutDialog = NatureDialogUtils.showConfirmDialog(context, "视频流异常", "请稍后自行进行退出", "取消", new NatureDialogUtils.OnDialogClickListener() {

                @Override
                public void onDialogResult(int requestCode, DialogInterface obj, int chooseCode) {
                    if (requestCode == 0) {
                        obj.dismiss();
                    }
                }
            });
        } else {
            networkTimeoutDialog.show();
        }

    }


    @Override
    public void onTICClassroomDestroy() {
        MyApplication.setMulLog(tag + MyApplication.getCurrentTime() + "onClassroomDestroy" + "\n");
        // When the classroom is destroyed remotely, the teacher leaves it without ending the
        // lesson, which also saves the current pages.
        quitIMClassRoom(false);
    }

    @Override
    public void onTICMemberJoin(final List<String> memberIds) {
        System.out.println(">>>有人加入");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only students already in the member list are marked; unknown ids are ignored.
                for (String ids : memberIds) {
                    int index = isMemberExist(ids);
                    if (index != -1) {
                        sMembers.get(index).setOnline(true);
                        mMeetingMemberAdapter.setList(sMembers);
                    }
                }
            }
        });
    }

    @Override
    public void onTICMemberQuit(final List<String> memberIds) {
        System.out.println(">>>有人退出");
        Log.d("onMemberQuit", "onMemberQuit");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                for (String ids : memberIds) {
                    int index = isMemberExist(ids);
                    if (index != -1) {
                        sMembers.get(index).setOnline(false);
                        sMembers.get(index).setStuApplying(false);//离开状态将学生举手状态设置为false
                        sMembers.get(index).setCanSpeak(false);
                        mMeetingMemberAdapter.setList(sMembers);
                        // If the student who left is the one under camera watch, the poll stops so
                        // no further requests go to an absent student.
                        if (ids.equals(StuCameraVoipAccount)) {
                            stopCameraMonitorTimer();
                        }
                    }
                }
            }
        });
    }

    private void setUrlImageToBorad(final String url) {
        // Empty URLs are ignored, so pages without an image keep whatever background the board
        // shows.
        if (!TextUtils.isEmpty(url)) {
            mBoard.setBackgroundImage(url, 0);
        }
    }

    @Override
    protected void onImReceive(final Bundle mBundle) {
        super.onImReceive(mBundle);
        try {
            int type = mBundle.getInt("Type", -1);
            // Every branch first checks that the message's lesson id equals classIndex. 473
            // updates a student's practice state; if that student is the one being
            // screen-monitored, the monitor shows a notice and closes after 2000 ms. 471 feeds a
            // URL to the monitor view. For 470, state 0 means screen capture is not supported.
            if (type == 473) {
                ClassLessonStuIntoOrLeavePractice practice = (ClassLessonStuIntoOrLeavePractice) mBundle.getSerializable("ClassLessonStuIntoOrLeavePractice");
                if (practice.getClassLessonID().equals(classIndex)) {
                    int index = isMemberExist(practice.getAccountID());
                    if (index != -1) {
                        StuMeetingMemberInfoDto StuMeetingMemberInfoDto = sMembers.get(index);
                        StuMeetingMemberInfoDto.setState(practice.getState());
                        mMeetingMemberAdapter.notifyDataSetChanged();
                        try {
                            if (StuMeetingMemberInfoDto.getVoipAccount().equals(monitorVoipAccount)) {
                                if (monitorTv != null) {
                                    monitorTv.setVisibility(View.VISIBLE);
                                    monitorTv.setText("该学生已离开");
                                }
                                setStuSupportScreenCapture(0);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (monitorDialog != null) {
                                            monitorDialog.dismiss();
                                        }
                                    }
                                }, 2000);
                            }
                        } catch (Exception e) {
                            LogHelper.WriteErrLog("MultiplyOnlineTutorActivity", "StuIntoOrLeavePractice", e);
                        }
                    }
                }
            } else if (type == 471) {
                ClassLessonCameraUrl ClassLessonCamera = (ClassLessonCameraUrl) mBundle.getSerializable("ClassLessonCameraUrl");
                if (ClassLessonCamera.getClassLessonID().equals(classIndex)) {

                    setUrlToMonitorView(ClassLessonCamera.getUrl());
                }
            } else if (type == 470) {//抓屏
                ClassLessonStuScreenResult stuShot = (ClassLessonStuScreenResult) mBundle.getSerializable("ClassLessonStuScreenResult");
                if (stuShot.getClassLessonID().equals(classIndex)) {
                    if (stuShot.getState() == 0) {//不支持
                        if (monitorTv != null) {
                            monitorTv.setVisibility(View.VISIBLE);
                            monitorTv.setText("该学生不支持抓屏");
                        }
                        setStuSupportScreenCapture(0);
                    } else {//支持
                        if (monitorTv != null) {
                            monitorTv.setVisibility(View.GONE);
                        }
                        setStuSupportScreenCapture(1);
                    }
                }
            } else if (type == 493) {
                /**
                 * 摄像头显示图片
                 */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ClassLessonCameraBase64Dto bak = (ClassLessonCameraBase64Dto) mBundle.getSerializable("ClassLessonCameraBase64Dto");
                        String pic = bak.getDataBase64();
                        final Bitmap bitmap = StringtoBitmap(pic);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null && window != null && window.isShowing() && student_camera_image != null) {
                                    student_camera_image.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMucReceive(String mucID, MessageDto dto) {
        super.onMucReceive(mucID, dto);
        Log.d("onMucReceive", mucID);
        // Only messages from room "Room" + ClassID whose body ends with "onlineAnswer" are
        // handled; the ",onlineAnswer" suffix is stripped so the body parses like a normal room
        // message.
        if (TextUtils.isEmpty(mucID) || !mucID.equals("Room" + ClassID)) {
            return;
        }

        if (dto != null) {
            String bodyDto = dto.body;
            if (bodyDto != null && bodyDto.endsWith("onlineAnswer")) {
                dto.setBody(bodyDto.replace(",onlineAnswer", ""));
            } else {
                return;
            }
        }
        try {
            switch (dto.getType()) {

                case XmppType.MeetingMessageType.MESSAGE_ROOM_QUIT:
                    // The body carries the member identity that setNameVoipAccount parses. A body
                    // that yields no voip account is dropped before the member list changes.
                    String FromID = dto.getBody().toString();
                    StuMeetingMemberInfoDto fromAccount = new StuMeetingMemberInfoDto();
                    fromAccount.setNameVoipAccount(FromID);
                    if (TextUtils.isEmpty(fromAccount.getVoipAccount())) {
                        return;
                    }
                    joinOrExist("1", fromAccount);
                    if (fromAccount.getVoipAccount().equals(StuCameraVoipAccount)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopCameraMonitorTimer();
                            }
                        });
                    }
                    break;
                case XmppType.MeetingMessageType.MESSAGE_ROOM_Online:
                    String toID = dto.getBody().toString();
                    StuMeetingMemberInfoDto toAccount = new StuMeetingMemberInfoDto();
                    toAccount.setNameVoipAccount(toID);
                    if (TextUtils.isEmpty(toAccount.getVoipAccount())) {
                        return;
                    }
                    // A student coming online while class is running gets the invitation again,
                    // and 426 is resent if a material or video screen is open. The student is then
                    // added to or marked online in the member list.
                    if (isJoinTXRoom) {
                        ClassJoinVoice dto1 = new ClassJoinVoice();
                        dto1.setClassID(ClassID);
                        dto1.setClassLessonID(classIndex);
                        dto1.setTitle(ConName + "正在上课,请尽快加入");
                        dto1.setVoiptoConfid(classIndex);
                        dto1.setClassType(ClassType);
                        XmppUntils.sendMsgByServer(411, 2, ClassID, "", ConName + "正在上课,请尽快加入", JSON.toJSONString(dto1), new XmppUntils.onSendMsgByServerListener() {
                            @Override
                            public void onSuccess() {
                                Log.v("sendMsgByServer", "Success");
                            }

                            @Override
                            public void onFail(String message) {
                                Log.v("sendMsgByServer", "fail" + message);
                            }
                        });
                        if (hasJoinLive) {
                            sendMeetMsg(426, "");
                        }
                    }
                    joinOrExist("0", toAccount);//将该成员加入列表中
                    break;
                case XmppType.MeetingMessageType.MESSAGE_ROOM_ApplySpeaking://申请发言
                    String applyingStr = dto.getBody().toString();
                    MeetingMemberInfoDto applyingInfo = JSON.parseObject(applyingStr, MeetingMemberInfoDto.class);
                    // Hand raises from students not in the member list are ignored and show no
                    // toast.
                    int index1 = isMemberExist(applyingInfo.getVoipAccount());
                    if (index1 != -1) {
                        sMembers.get(index1).setStuApplying(true);
                        mMeetingMemberAdapter.setList(sMembers);
                        ToastUtil.showToast(applyingInfo.getName() + "向你申请了发言");
                    }
                    break;
                case 441://允许发言
                    String canSpeakStrU = dto.getBody().toString();
                    MeetingMemberInfoDto micurrentDtoU = JSON.parseObject(canSpeakStrU, MeetingMemberInfoDto.class);
                    refreshMemberList(micurrentDtoU);
                    break;
                case 442://禁止发言
                    String canSpeakStrD = dto.getBody().toString();
                    MeetingMemberInfoDto micurrentDtoD = JSON.parseObject(canSpeakStrD, MeetingMemberInfoDto.class);
                    refreshMemberList(micurrentDtoD);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化当前课程的资料
     */
    @Override
    public void initCurrentMater() {
        // Requests up to 100 resources for this class. Code 1 replaces the adapter data; any other
        // code clears the list and shows the server message. A transport failure leaves the list
        // as it was.
        JSONObject param1 = new JSONObject();
        try {
            param1.putOpt("ClassIDs", ClassID);
            param1.putOpt("ResourceName", "0");
            param1.putOpt("ResourceTypes", "0");
            param1.putOpt("ClassLessonResourceIDs", "0");
            param1.putOpt("Type", "0");
            param1.putOpt("PageIndex", "0");
            param1.putOpt("PageSize", "100");
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "initCurrentMater1", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetClassLessonResourceByAccountID_New", param1, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        mResourceList = GsonHelper.fromJsonList(response.getJSONArray("ClassLessonResourceInfoDto").toString(), ClassLesResDto.class);

                        resourceAdapter.setDatalist(mResourceList);
                    } else {
                        mResourceList.clear();
                        resourceAdapter.setDatalist(mResourceList);
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("MeetingBaseActivity", "initCurrentMater2", e);
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

}
