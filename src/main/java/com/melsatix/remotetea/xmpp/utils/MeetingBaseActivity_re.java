package com.melsatix.remotetea.xmpp.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.google.android.apps.brushes.JarApplication;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.InsideGridView;
import com.miratra.widget.view.PieChartView;
import com.miratra.widget.view.PopWinTvSingle;
import com.welvelix.bean.QuestionBackBean;
import com.welvelix.bean.StuMeetingMemberInfoDto;
import com.welvelix.push.MessageDto;
import com.melsatix.remotetea.R;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkDadpter;
import com.melsatix.remotetea.ui.adapter.OnLineHomeWorkStudentsAdapter;
import com.melsatix.remotetea.ui.adapter.OnlineAddResourceAdapter;
import com.melsatix.remotetea.ui.adapter.TeaMeetingMemberAdapter;
import com.melsatix.remotetea.ui.bean.ClassHomeWorkDto;
import com.melsatix.remotetea.ui.bean.ClassHomeWorkInfo;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.bean.ClassStudentInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.StudentAnswerObjectiveAdapter;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.unit.Statistics;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.teaview.HandWriteWidgetMultiplyTea_re;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MeetingBaseActivity_re extends OnlineTutorBaseActivity {

    public String ClassLessonID;
    public String ClassID;
    protected LoadingUtils loading;
    protected HandWriteWidgetMultiplyTea_re hvDraw;

    private Timer monitorTimer = null;
    protected Dialog monitorDialog;
    protected ImageView monitorImg;
    protected TextView monitorTv;
    protected String monitorVoipAccount = "";
    private View sView = null;

    public boolean hasJoinLive = false;//是否已入课
    protected List<StuMeetingMemberInfoDto> sMembers = new ArrayList<>();
    protected TeaMeetingMemberAdapter mMeetingMemberAdapter;

    protected TextView line_homework_choose;
    protected List<AnswerInfo> StudentWorkInfolist = new ArrayList<>();
    protected OnLineHomeWorkStudentsAdapter onLineHomeWorkStudentsDadpter;
    protected OnLineHomeWorkDadpter onLineHomeWorkDadpter;
    protected List<Question> mList = new ArrayList<>();
    protected boolean isHomework = false;

    protected String QuestionBackBeanWorkType = "";
    protected String QuestionBackBeanResType = "";
    private String url = "";
    private String statisticsUrl = "";

    private PieChartView statistics_lv;
    private InsideGridView answer_gv;
    private TextView handwrite_right_answer;
    protected PopWinTvSingle mPopWin;
    private LinearLayout statistics_ll;
    private int HomeworkQuestionID;
    private int ClassLessonTeachingQuestionID;
    int StatisticsQuestionID;
    private List<Statistics> statisticsList;
    protected List<ClassLesResDto> mResourceList;
    protected ListView mResourceListView;
    protected OnlineAddResourceAdapter resourceAdapter;

    protected ListView choose_work;
    protected ListView choose_students;

    protected void updateTopMeetingBarTips(String tips) {
    }

    protected void quitMeet(boolean actively) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        stopMonitorTimer();
        super.onDestroy();
    }

    protected int isMemberExist(String voipAccount) {
        for (int j = 0; j < sMembers.size(); j++) {
            if (sMembers.get(j).getVoipAccount().equals(voipAccount)||sMembers.get(j).getAccountID().equals(voipAccount)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 学生列表
     */
    protected void  achieveStudentList(int type){
        if (type==3){
            //网络优课的获取学生列表根据班级id
            MeetUtils.getOpenClsStudentListByClassID(ClassID, new MeetUtils.onOpenClsStudentListListener() {
                @Override
                public void onSuccess(List<ClassStudent> list) {
                    if(list!=null && list.size()>0){
                        for(ClassStudent item : list){
                            StuMeetingMemberInfoDto dto = new StuMeetingMemberInfoDto();
                            dto.setAccountID(item.getStudentAccountID());
                            dto.setCanPreAnswer(false);
                            dto.setCanSpeak(false);
                            dto.setListenPeople(0);
                            dto.setName(item.getName());
                            dto.setVoipAccount(item.getStudentAccountID());
                            sMembers.add(dto);
                        }
                        mMeetingMemberAdapter.setList(sMembers);
                        hvDraw.setStuNum(sMembers);
                    }
                }
                @Override
                public void onFail(String msg) {
                    ToastUtil.showToast("获取学生列表"+msg);
                }
            });

        }
        else if(type==1){//实时直播的获取学生列表要根据排课id
            MeetUtils.getStudentListByClassLessonID(ClassLessonID, new MeetUtils.onStudentListListener() {
                @Override
                public void onSuccess(List<ClassStudentInfoDto> list) {
                    if(list!=null && list.size()>0){
                        for(ClassStudentInfoDto item : list){
                            StuMeetingMemberInfoDto dto = new StuMeetingMemberInfoDto();
                            dto.setAccountID(item.getStudentAccountID());
                            dto.setCanPreAnswer(false);
                            dto.setCanSpeak(false);
                            dto.setListenPeople(0);
                            dto.setName(item.getName());
                            dto.setVoipAccount(item.getStudentAccountID());
                            sMembers.add(dto);
                        }

                        mMeetingMemberAdapter.setList(sMembers);
                        hvDraw.setStuNum(sMembers);
                    }
                }

                @Override
                public void onFail(String msg) {
                    ToastUtil.showToast("获取学生列表"+msg);
                }
            });
        }
    }

    protected void showMonitorView(String name, final String voipAccount) {
        try {
            sView = View.inflate(context, R.layout.common_dialog_monitor_img, null);
            monitorImg = (ImageView) sView.findViewById(R.id.monitor_img_imageView);
            monitorImg.setVisibility(View.VISIBLE);
            monitorTv = (TextView) sView.findViewById(R.id.monitor_txt_tvView);
            TextView monitorTitle = (TextView) sView.findViewById(R.id.monitor_img_title);
            TextView monitorExist = (TextView) sView.findViewById(R.id.monitor_img_exist);
            monitorTitle.setText(name + "屏幕");
            monitorDialog=NatureDialogUtils.showOnlyCustomViewDialog(context, sView);
            monitorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    stopMonitorTimer();
                    sendStuMonitorStartOrEnd(0, voipAccount);
                }
            });
            monitorExist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println(">>>monitorExist click");
                    monitorDialog.dismiss();
                }
            });
            monitorVoipAccount = voipAccount;
            sendStuMonitorStartOrEnd(1, voipAccount);
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "showMonitorView", exception);
        }
    }

    @Override
    public Uri createCoverUri(String tags, boolean forWorkShop) {
        String result = ".jpg";
        result = PreferencesUtils.getString(KeysPref.AccountID) + "_" + System.currentTimeMillis() + tags + result;

        File f = new File(Environment.getExternalStorageDirectory(), result);
        try {
            if (f.exists())
                f.delete();
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (forWorkShop) {
            return Uri.fromFile(f);
        } else {
            return UriUtils.getUriFromFile(this, f);
        }
    }

    protected void setStuSupportScreenCapture(int capture) {//老师端
        try {
            if (capture == 0) {
                monitorVoipAccount = "";
                stopMonitorTimer();
            } else {
                setMonitorTimer(monitorVoipAccount);
            }
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "setStuSupportScreenCapture", exception);
        }
    }

    private void setMonitorTimer(final String voipAccount) {
        stopMonitorTimer();
        monitorTimer = new Timer();
        monitorTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sendStuMonitorStartOrEnd(1, voipAccount);
            }
        }, 0, 15000);
    }

    private void stopMonitorTimer() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }

    protected void setUrlToMonitorView(String url) {
        try {
            boolean canRequest = AppUtils.legalPicAddress(url);
            if (!canRequest) {
                return;
            }
            String requestUrl = "https://cos.example/" + url;
            ImageRequest imgQuest = new ImageRequest(
                    requestUrl,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (monitorImg != null) {
                                monitorImg.setImageBitmap(bitmap);
                            }
                        }
                    },
                    0,
                    0,
                    Bitmap.Config.RGB_565,
                    null);
            MyApplication.getInstance().addToRequestQueue(imgQuest);
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "setUrlToMonitorView", exception);
        }
    }

    protected void sendStuMonitorStartOrEnd(int enable, String voipAccount) {
        try {
            String txAccount = voipAccount;
            MessageDto msg = new MessageDto();
            if (enable == 1) {//开始
                System.out.println(">>>sendStuMonitorStartOrEnd:1");
                msg.setType(270 + 200);
            } else if (enable == 0) {//结束
                System.out.println(">>>sendStuMonitorStartOrEnd:0");
                msg.setType(280 + 200);
            }
            msg.setBody(ClassLessonID);
            msg.setSendTime(DateConverterUtils.getCurrentDate());
            msg.setMembertype(2);
            msg.setTxAccount(txAccount);
            msg.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
            String json = GsonHelper.toStrJson(msg);
            TIMManagerHelper.sendCommonMsg(txAccount, json);
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "sendStuMonitorStartOrEnd", exception);
        }
    }

    protected void getHomeWorkDataHttpRequest(final String HomeworkInfoType) {

        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassLessonID", ClassLessonID);
            jsonObject.put("TeachingQuestionType", HomeworkInfoType);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/ClassLesson_GetClassLessonTeachingQuestionByClassLessonID",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String jsonString = response.getString("ClassLessonTeachingQuestionDto");
                                handData(jsonString, "2,3");
                            } else {
                                mList.clear();
                                onLineHomeWorkDadpter.setHomeworkType("2,3");
                                onLineHomeWorkDadpter.setList(mList);
                            }
                        } catch (JSONException e) {
                            mList.clear();
                            onLineHomeWorkDadpter.setHomeworkType("2,3");
                            onLineHomeWorkDadpter.setList(mList);
                            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
                        }
                    }

                    @Override
                    public void onFailure(String failureString) {
                        mList.clear();
                        onLineHomeWorkDadpter.setHomeworkType("2,3");
                        onLineHomeWorkDadpter.setList(mList);
                    }
                });
    }

    protected void getHomeWorkDataHttpRequest() {

        onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ClassID", ClassID);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetAssignHomeworkClassLessonByClassID",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String jsonString = response.getString("ClassHomeWorkDto");
                                handDataHomework(jsonString);
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
                        }
                    }

                    @Override
                    public void onFailure(String failureString) {

                    }
                });
    }

    private void handDataHomework(String jsonString) {
        try {
            List<ClassHomeWorkDto> ClassHomeWorkInfolist = JSON.parseArray(jsonString, ClassHomeWorkDto.class);
            line_homework_choose = (TextView) findViewById(R.id.online_line_homework_choose);

            final List<String> nameList = new ArrayList<>();
            final List<Integer> homeworkInfoIDList = new ArrayList<>();
            if (ClassHomeWorkInfolist.size() > 0) {
                for (int i = 0; i < ClassHomeWorkInfolist.size(); i++) {
                    List<ClassHomeWorkInfo> classHomeWorkInfoList = ClassHomeWorkInfolist.get(i).getClassHomeWorkInfoDtoList();
                    for (int j = 0; j < classHomeWorkInfoList.size(); j++) {
                        nameList.add(classHomeWorkInfoList.get(j).getHomeworkInfoName());
                        homeworkInfoIDList.add(classHomeWorkInfoList.get(j).getHomeworkInfoID());
                    }
                }
            } else {
                nameList.add("没有课后作业");
            }
            if (JarApplication.IsPhone) {
                mPopWin = new PopWinTvSingle(400, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                mPopWin = new PopWinTvSingle(200, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            mPopWin.init(this, nameList, new PopWinTvSingle.IPosClickListener() {
                @Override
                public void clickPos(final int pos) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            line_homework_choose.setText(nameList.get(pos));
                        }
                    });
                    mPopWin.dismiss();
                    StudentWorkInfolist.clear();
                    onLineHomeWorkStudentsDadpter.setList(StudentWorkInfolist);
                    // the placeholder entry has no homework id
                    if (pos < homeworkInfoIDList.size()) {
                        getHomeWorkDetailByHomeworkInfoID(homeworkInfoIDList.get(pos));
                    }
                }
            });
            line_homework_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWin.showAsDropDown(line_homework_choose, 200, 0);

                }
            });
        } catch (Exception e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
        }
    }

    protected void getHomeWorkDetailByHomeworkInfoID(int homeworkInfoID) {
        //从接口里获取数据
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserIDs", "");
            jsonObject.put("HomeworkInfoID", homeworkInfoID);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkStatistics",
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String jsonString = response.getString("HomeworkQuestionDto");
                                handData(jsonString, "0,1");
                            } else {
                                mList.clear();
                                onLineHomeWorkDadpter.setHomeworkType("0,1");
                                onLineHomeWorkDadpter.setList(mList);
                            }
                        } catch (JSONException e) {
                            mList.clear();
                            onLineHomeWorkDadpter.setHomeworkType("0,1");
                            onLineHomeWorkDadpter.setList(mList);
                            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", e);
                        }
                    }

                    @Override
                    public void onFailure(String failureString) {
                        mList.clear();
                        onLineHomeWorkDadpter.setHomeworkType("0,1");
                        onLineHomeWorkDadpter.setList(mList);
                    }
                });
    }

    private void handData(String jsonString, String HomeworkInfoType) {
        try {
            mList.clear();

            List<Question> questionsList = JSON.parseArray(jsonString, Question.class);
            if (questionsList.size() > 0) {
                List<Question> allQuestionAvg = new ArrayList<>();
                allQuestionAvg.addAll(AppUtils.SortByRightRate(questionsList));
                int flag = 0;
                for (int i = 0; i < allQuestionAvg.size(); i++) {
                    mList.add(allQuestionAvg.get(i));
                    List<Question> questionsList1;
                    if (HomeworkInfoType.equals("0,1")) {
                        questionsList1 = allQuestionAvg.get(i).get_listHomeworkQuestionDto();
                    } else {
                        questionsList1 = allQuestionAvg.get(i).getListClassLessonTeachingQuestionDto();
                    }
                    if (questionsList1 != null && questionsList1.size() > 0)
                        mList.addAll(questionsList1);
                }
                for (Question question : mList) {
                    flag++;
                    question.setOrderNum(flag + "");
                }
            }
            onLineHomeWorkDadpter.setHomeworkType(HomeworkInfoType);
            onLineHomeWorkDadpter.setList(mList);
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
        }
    }

    //老师点击单个学生对课后作业的弹窗
    public void handHomeworkAnwserData(int position, int QuestionBasicTypeID) {
        try {
            AnswerInfo ai = StudentWorkInfolist.get(position);
            if (ai.getStudentAnswer() == null || ai.getStudentAnswer().equals("null")) {
                return;
            }
            switch (ai.QuestionBasicTypeID) {
                case 1://单选
                case 2://多选
                    String StuAnswer = ai.getStudentAnswer().replace("1", "A").replace("2", "B")
                            .replace("3", "C").replace("4", "D").replace("5", "E")
                            .replace("6", "F").replace("7", "G");
                    testToImage(StuAnswer, 5, ai.getUserID() + "", QuestionBasicTypeID);
                    break;
                case 5: //判断
                    String answer = ai.getStudentAnswer().replace("1", "对").replace("0", "错");
                    testToImage(answer, 5, ai.getUserID() + "", QuestionBasicTypeID);
                    break;
                default://其他
                    if (ai.getIsStudentAnswerText().equals("1")) {
                        testToImage("", 5, ai.getUserID() + "", QuestionBasicTypeID);
                    } else {
                        String stuAnsImg = "";
                        String str[] = ai.getStudentAnswer().split(",");
                        for (int j = 0; j < str.length; j++) {
                            stuAnsImg += ",student/" + ai.getUserID() + "/" + str[j] + ".jpg";
                        }
                        if (stuAnsImg.startsWith(",")) {
                            stuAnsImg = stuAnsImg.replaceFirst(",", "");
                        }
                        QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                QuestionBackBeanResType, ai.getHomeworkObjectQuestionID() + "",
                                stuAnsImg, ai.getUserID() + "");
                        SrudentAnswerDataReturn(bean, true);
                    }
                    break;
            }
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
        }
    }

    //老师点击单个学生对实时练习的弹窗
    public void handLessonBeforeAnwserData(int position, int ClassLessonTeachingQuestionID) {
        try {
            AnswerInfo ai = StudentWorkInfolist.get(position);
            if (ai.getStudentAnswer() == null || ai.getStudentAnswer().equals("null")) {
                return;
            }
            switch (ai.QuestionBasicTypeID) {
                case 1://单选
                case 2://多选
                    String StuAnswer = ai.getStudentAnswer().replace("1", "A").replace("2", "B")
                            .replace("3", "C").replace("4", "D").replace("5", "E")
                            .replace("6", "F").replace("7", "G");
                    testToImage(StuAnswer, 6, ai.getUserID() + "", ClassLessonTeachingQuestionID);
                    break;
                case 5: //判断
                    String answer = ai.getStudentAnswer().replace("1", "对").replace("0", "错");
                    testToImage(answer, 6, ai.getUserID() + "", ClassLessonTeachingQuestionID);
                    break;
                default://其他
                    if (ai.getIsStudentAnswerText().equals("1")) {
                        testToImage("", 6, ai.getUserID() + "", ClassLessonTeachingQuestionID);
                    } else {
                        String stuAnsImg = "";
                        String str[] = ai.getStudentAnswer().split(",");
                        for (int j = 0; j < str.length; j++) {
                            stuAnsImg += ",student/" + ai.getUserID() + "/" + str[j] + ".jpg";
                        }
                        if (stuAnsImg.startsWith(",")) {
                            stuAnsImg = stuAnsImg.replaceFirst(",", "");
                        }
                        QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                QuestionBackBeanResType, ClassLessonTeachingQuestionID + "",
                                stuAnsImg, ai.getUserID() + "");
                        SrudentAnswerDataReturn(bean, true);
                    }
                    break;
            }
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
        }
    }

    protected void SrudentAnswerDataReturn(QuestionBackBean bean, boolean returnObject) {
    }

    // region   变成图片        批量
    public void testToImage_wsf(List<ChooseQuestion> chooseQuestions) {
        if (this.chooseQuestions != null) {
            this.chooseQuestions.clear();
        }
        myindex = 0;
        this.chooseQuestions = chooseQuestions;
        getImage_wsf();
    }

    private List<ChooseQuestion> chooseQuestions;
    private int myindex = 0;

    private void getImage_wsf() {
        try {
            ChooseQuestion chooseQuestion = chooseQuestions.get(myindex);
            final String MyCreateUrl = "UpLoad/QuestionLibraryTextImage/" + chooseQuestion.getQuestionInfoID() + ".jpg";
            if (chooseQuestion.getIsText().equals("1")) {
                View view = View.inflate(this, R.layout.word_to_image_item, null);
                ((TextView) view.findViewById(R.id.word_to_image_tv)).setText(chooseQuestion.getContent());
                Bitmap bm = MyBitmapUtil.convertViewToBitmap(view);

                UploadMultiImageUtils.getInstance().uploadSinglePic(this,
                        MyCreateUrl, bm, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                            @Override
                            public void onFinish(String url) {
                                try {
                                    chooseQuestions.get(myindex).setContentImage("https://cos.example/" + MyCreateUrl);
                                    myindex++;
                                    if (myindex < chooseQuestions.size()) {
                                        getImage_wsf();
                                    } else {
                                        ImportQuestion(chooseQuestions, ClassLessonID);
                                    }
                                } catch (Exception exception) {
                                    LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
                                }
                            }

                            @Override
                            public void onFinishFail() {
                                try {
                                    myindex++;
                                    if (myindex < chooseQuestions.size()) {
                                        getImage_wsf();
                                    } else {
                                        ImportQuestion(chooseQuestions, ClassLessonID);
                                    }
                                } catch (Exception exception) {
                                    LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
                                }
                            }
                        });
            } else {
                try {
                    myindex++;
                    if (myindex < chooseQuestions.size()) {
                        getImage_wsf();
                    } else {
                        ImportQuestion(chooseQuestions, ClassLessonID);
                    }
                } catch (Exception exception) {
                    LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
                }
            }
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", exception);
        }
    }
    // endregion

    // region   变成图片
    public void testToImage(String text, int TypeResourceID,
                            final String UserID, int MyQuestionID) {
        // 1老师资源2学生推荐的资源3老师讲评等待的作业4提交学生作业5学生对于课后作业的答案6学生对于实时练习的答案
        String tempUrl = "";
        switch (TypeResourceID) {
            case 1://老师实时讲解的题目
            case 2:
                tempUrl = "UpLoad/QuestionLibraryTextImage/" + MyQuestionID + ".jpg";
                break;
            case 3://老师实时讲解的解析
            case 4:
                tempUrl = "UpLoad/QuestionLibraryTextImage/Analysis/" + MyQuestionID + ".jpg";
                break;
            case 5://学生对于课后作业的答案
                tempUrl = "UpLoad/Temp/StudentAnswer/" + ClassLessonID + "/" + "HomeWorkStu_" + MyQuestionID + "_" + UserID + ".jpg";
                break;
            case 6://学生对于实时练习的答案
                tempUrl = "UpLoad/Temp/StudentAnswer/" + ClassLessonID + "/" + "PracticeStu_" + MyQuestionID + "_" + UserID + ".jpg";
                break;
        }
        final String MyCreateUrl = tempUrl;
        final int type = TypeResourceID;

        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("无数据");
            return;
        }
        View view = View.inflate(this, R.layout.word_to_image_item, null);
        ((TextView) view.findViewById(R.id.word_to_image_tv)).setText(text);
        Bitmap bm = MyBitmapUtil.convertViewToBitmap(view);

        UploadMultiImageUtils.getInstance().uploadSinglePic(this,
                MyCreateUrl, bm, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                    @Override
                    public void onFinish(String url) {
                        switch (type) {
                            case 1://老师实时讲解的题目
                            case 2:
                            {
                                QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                        QuestionBackBeanResType, MyQuestionID + "",
                                        "https://cos.example/" + MyCreateUrl, UserID);
                                CommentContentDataReturn(bean);
                            }
                            break;
                            case 3://老师实时讲解的解析
                            case 4:
                            {
                                QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                        QuestionBackBeanResType, MyQuestionID + "",
                                        "https://cos.example/" + MyCreateUrl, UserID);
                                SrudentAnalysisDataReturn(bean);
                            }
                            break;
                            case 5://学生的答案
                            case 6:
                            {
                                QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                        QuestionBackBeanResType, MyQuestionID + "",
                                        "https://cos.example/" + MyCreateUrl, UserID);
                                SrudentAnswerDataReturn(bean, false);
                            }
                            break;
                        }
                    }

                    @Override
                    public void onFinishFail() {

                    }
                });


    }
    // endregion

    protected void CommentContentDataReturn(QuestionBackBean bean) {
    }

    protected void SrudentAnalysisDataReturn(QuestionBackBean bean) {
    }

    protected void CommentStatisticsDataReturn(QuestionBackBean bean) {
    }

    protected void ImportQuestion(List<ChooseQuestion> chooseQuestions, String ClassLessonID) {
    }

    protected void RefreshStudentAdapter(List<AnswerInfo> answerInfo) {
    }

    protected void getThisQuestionStudentWorkInfor(Question ques, final boolean isHomeWork) {

        //从接口里获取数据
        JSONObject jsonObject = new JSONObject();
        String Url = "";
        try {
            if (isHomeWork) {
                //课后作业
                Url = "http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";
                jsonObject.put("UserIDs", 0);
                jsonObject.put("HomeworkQuestionID", ques.getHomeworkQuestionID());
            } else {
                //实时练习
                Url = "http://api.example:7001/HomeworkInfoService.svc/ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
                jsonObject.put("ClassLessonID", ClassLessonID);
                jsonObject.put("ClassLessonTeachingQuestionID", ques.getClassLessonTeachingQuestionID());
            }
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "getThisQuestionStudentWorkInfor1", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(Url,
                jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String string;
                                if (isHomeWork) {//课后作业
                                    string = response.getString("HomeworkObjectQuestionDto");
                                } else {
                                    string = response.getString("ClassLessonTeachingObjectQuestionDto");
                                }
                                List<AnswerInfo> list_temp = JSON.parseArray(string, AnswerInfo.class);
                                if (list_temp.size() > 0) {
                                    RefreshStudentAdapter(list_temp);
                                }
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("MeetingBaseActivity", "getThisQuestionStudentWorkInfor12", e);
                        }
                    }

                    @Override
                    public void onFailure(String failureString) {
                    }
                });
    }


    protected void GetBeforeClassStatisticsHttpRequest(Question question, boolean Homework) {

        try {
            statistics_ll = (LinearLayout) findViewById(R.id.statistics_ll2);
            statistics_lv = (PieChartView) findViewById(R.id.statistics_lv2);
            answer_gv = (InsideGridView) findViewById(R.id.answer_gv2);
            handwrite_right_answer = (TextView) findViewById(R.id.handwrite_right_answer);

            String RightAnswer = "";
            if (question.getQuestionBasicTypeID() == 1 || question.getQuestionBasicTypeID() == 2) {
                RightAnswer = question.getAnswer().replace("1", "A").replace("2", "B")
                        .replace("3", "C").replace("4", "D").replace("5", "E")
                        .replace("6", "F").replace("7", "G");
            } else if (question.getQuestionBasicTypeID() == 5) {
                RightAnswer = question.getAnswer().replace("1", "对").replace("0", "错");
            } else {
                RightAnswer = "请参考试题解析";
            }
            handwrite_right_answer.setText("正确答案:" + RightAnswer);
            isHomework = Homework;
            if (isHomework) {
                HomeworkQuestionID = question.getHomeworkQuestionID();
            } else {
                ClassLessonTeachingQuestionID = question.getClassLessonTeachingQuestionID();
            }

            if (Homework) {
                //课后作业
                statisticsUrl = "http://api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkQuestionStatistics";
                url = "http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";
            } else {
                //实时练习
                statisticsUrl = "http://api.example:7001/HomeworkInfoService.svc/ClassLesson_GetClassLessonTeachingOptionStatistics";
                url = "http://api.example:7001/HomeworkInfoService.svc/ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
            }
            statistics_lv.setVisibility(View.VISIBLE);
            HttpStatisticsRequest();
        } catch (Exception e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "GetBeforeClassStatisticsHttpRequest", e);
        }
    }


    private void HttpStatisticsRequest() {


        JSONObject jo = new JSONObject();
        try {
            if (isHomework) {
                jo.put("HomeworkQuestionID", HomeworkQuestionID);
            } else {
                jo.put("ClassLessonID", getIntent().getStringExtra("ClassLessonID"));
                jo.put("ClassroomTeachingQuestionID", ClassLessonTeachingQuestionID);
            }
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "HttpStatisticsRequest1", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(statisticsUrl,
                jo, new StatisticsHttpResult());
    }

    class StatisticsHttpResult implements VolleyClient.IProcessHttpResult {

        @Override
        public void onSuccess(JSONObject reponse) {
            try {
                int Code = reponse.getInt("Code");
                if (Code == 1) {
                    String jsonString = reponse.getString("CommonStatisticsInfoDto2");
                    handStatisticsData(jsonString);
                } else {
                    ToastUtil.showToast(reponse.getString("Message"));
                }
            } catch (JSONException e) {
                LogHelper.WriteErrLog("MeetingBaseActivity", "HttpStatisticsRequest2", e);
            }

        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtil.showToast(errorMsg);
        }

    }

    protected void handStatisticsData(String jsonString) {
        try {
            statisticsList = JSON.parseArray(jsonString, Statistics.class);
            if (statisticsList.size() > 0) {
                PieChartView.PieItemBean[] pieItemBeans = new PieChartView.PieItemBean[statisticsList.size()];
                Statistics object;
                String RightAnswer;
                for (int i = 0; i < statisticsList.size(); i++) {
                    object = statisticsList.get(i);
                    RightAnswer = "";
                    if (object.getQuestionBasicTypeID() == 1 || object.getQuestionBasicTypeID() == 2) {
                        RightAnswer = object.getAnswer().replace("1", "A").replace("2", "B")
                                .replace("3", "C").replace("4", "D").replace("5", "E")
                                .replace("6", "F").replace("7", "G");
                    } else if (object.getQuestionBasicTypeID() == 5) {
                        RightAnswer = object.getAnswer().replace("1", "对").replace("0", "错");
                    } else if (object.getQuestionBasicTypeID() == 3 || object.getQuestionBasicTypeID() == 4 || object.getQuestionBasicTypeID() == 6) {//主观题不显示统计图表
                        statistics_lv.setVisibility(View.INVISIBLE);
                    }
                    pieItemBeans[i] = new PieChartView.PieItemBean(RightAnswer + "(" + object.getAnswerCount() + ")",
                            object.getAnswerCount());
                }
                statistics_lv.setPieItems(pieItemBeans);
            } else {
                statistics_lv.setPieItems(new PieChartView.PieItemBean[0]);
            }
            HttpRequest();
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "handStatisticsData", exception);
        }
    }

    private void HttpRequest() {

        //从接口里获取数据
        JSONObject jsonObject = new JSONObject();
        try {
            if (isHomework) {
                jsonObject.put("HomeworkQuestionID", HomeworkQuestionID);
                jsonObject.put("UserIDs", "0");
            } else {
                jsonObject.put("ClassLessonID", getIntent().getStringExtra("ClassLessonID"));
                jsonObject.put("ClassLessonTeachingQuestionID", ClassLessonTeachingQuestionID);
            }
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "HttpRequest1", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            int Code = response.getInt("Code");
                            if (Code == 1) {
                                String string;
                                if (isHomework) {
                                    string = response.getString("HomeworkObjectQuestionDto");
                                } else {
                                    string = response.getString("ClassLessonTeachingObjectQuestionDto");
                                }
                                handDatastatic(string);

                            } else {
                                ToastUtil.showToast(response.getString("Message"));
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("MeetingBaseActivity", "HttpRequest2", e);
                        }

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
                });
    }

    protected void handDatastatic(String jsonString) {
        try {
            List<AnswerInfo> AnswerInfoList = JSON.parseArray(jsonString, AnswerInfo.class);

            StudentAnswerObjectiveAdapter adapter = new StudentAnswerObjectiveAdapter(this, AnswerInfoList, false);
            answer_gv.setAdapter(adapter);


            if (isHomework) {
                StatisticsQuestionID = HomeworkQuestionID;
            } else {
                StatisticsQuestionID = ClassLessonTeachingQuestionID;
            }
            final String MyCreateUrl = "UpLoad/Temp/QuestionStatistics/" + ClassLessonID + "/PracticeStatistics_" + StatisticsQuestionID + ".jpg";

            Bitmap bm = MyBitmapUtil.convertViewToBitmap(statistics_ll);
            UploadMultiImageUtils.getInstance().uploadSinglePic(this,
                    MyCreateUrl, bm, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                        @Override
                        public void onFinish(String url) {
                            if (StringUtil.isEmpty(MyCreateUrl)) {
                                return;
                            }

                            QuestionBackBean bean = new QuestionBackBean(QuestionBackBeanWorkType,
                                    QuestionBackBeanResType, StatisticsQuestionID + "",
                                    "https://cos.example/" + MyCreateUrl, "");
                            CommentStatisticsDataReturn(bean);
                        }

                        @Override
                        public void onFinishFail() {

                        }
                    });
        } catch (Exception exception) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "handDatastatic", exception);
        }
    }

    public void initCurrentMater() {
        JSONObject jo = new JSONObject();
        try {
            jo.putOpt("ClassLessonID", ClassLessonID);
            jo.putOpt("Type", "");
        } catch (JSONException e) {
            LogHelper.WriteErrLog("MeetingBaseActivity", "initCurrentMater1", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetClassLessonResource_New", jo, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("Code");
                    String msg = jsonObject.getString("Message");
                    if (code == 1) {
                        JSONArray array = jsonObject.getJSONArray("ClassLessonResourceInfoDto");
                        mResourceList = GsonHelper.fromJsonList(array.toString(), ClassLesResDto.class);
                        resourceAdapter.setDatalist(mResourceList);

                    } else {
                        mResourceList.clear();
                        resourceAdapter.setDatalist(mResourceList);
                        ToastUtil.showToast(msg);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("MeetingBaseActivity", "initCurrentMater2", e);
                }

            }

            @Override
            public void onFailure(String s) {
            }
        });
    }

    protected static Bitmap StringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void sendMeetMsg(int type, String body) {
        sendMeetMsg(type, body, "");
    }

    public void sendMeetMsg(int type, String body, String txaccount) {
        MessageDto msg = new MessageDto();
        msg.setType(type);
        msg.setBody(body);
        msg.setTxAccount(txaccount);
        msg.setMembertype(2);
        msg.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        msg.setSendTime(DateConverterUtils.getCurrentDate());

        String json = GsonHelper.toStrJson(msg);
        TIMManagerHelper.sendGroupMsg(ClassID, json, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(i + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
    }
}
