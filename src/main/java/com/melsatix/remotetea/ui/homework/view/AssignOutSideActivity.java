/*
 * Builds an answer card for outside homework and submits it. The teacher picks a question type
 * from a popup that a server call fills, adds a section of that type, and then edits each
 * question's option count, score, answer, analysis and order before submitting. The activity's
 * data list of QuestionCardSumInfo sections is the one shared model. The inner MyOutSideAdapter
 * flattens it into one row per question, and most row buttons change the sections and then call
 * setDataAndNotify to flatten again, renumber and rebuild the summary. On submit,
 * adapter.getData() is serialized together with the homework parameters that the launching Intent
 * carried.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.DialogUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.QuestionExtendTypeInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.AssignOutSideChooseAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.ChooseBean;
import com.melsatix.remotetea.ui.homework.unit.QuestionCardInfo;
import com.melsatix.remotetea.ui.homework.unit.QuestionCardSumInfo;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.miratra.widget.view.PopWinTvSingle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state has three parts: the Intent parameters kept in string fields, the three parallel
 * type lists that the popup fills, and the data section list that the adapter reads and changes in
 * place.
 */
public class AssignOutSideActivity extends BaseFragmentActivity {

    /**
     * Wraps the common top bar; initData sets its three labels, and setListener routes its left
     * area and right text to onClick.
     */
    private DefaultTopView topView;
    private TextView tv_choose_question_type,tv_add_questiong,tv_summary;
    private ListView lv_outside;
    /**
     * Holds the same data list reference as the activity, so any change to the sections shows up
     * only after setDataAndNotify rebuilds the flat row list.
     */
    private MyOutSideAdapter adapter;
    /**
     * Question type picker; its items are the entries of questionExtendTypeName, and a click
     * copies the matching entries of all three parallel lists into the current* fields.
     */
    private PopWinTvSingle mQuestionTypePopWin;
    /**
     * Kept in a field so both dialog button listeners can dismiss the dialog that showBack last
     * created.
     */
    private AlertDialog mBackDialog;

    /**
     * Only calls the base class with the layout; find, setListener and initData are declared here
     * as overrides of the base activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadView(R.layout.activity_assign_outside);
    }

    /**
     * Locates the views and builds the type popup. The popup is passed questionExtendTypeName
     * while that list is still empty; handDataExtendTypeInfoDto fills it later.
     */
    @Override
    protected void find() {
        topView = new DefaultTopView(findViewById(R.id.common_top));
        tv_choose_question_type = (TextView) findViewById(R.id.tv_choose_question_type);
        tv_add_questiong = (TextView) findViewById(R.id.tv_add_questiong);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        lv_outside = (ListView) findViewById(R.id.lv_outside);

        // The popup is built with a width of 200 and a height that wraps its content.
        mQuestionTypePopWin = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);
        mQuestionTypePopWin.init(this, questionExtendTypeName, new PopWinTvSingle.IPosClickListener() {
            // pos indexes all three parallel lists at once, so their entries must stay aligned
            // index by index.
            @Override
            public void clickPos(final int pos) {
                // Posts the field updates to the UI thread, because the text view is changed
                // inside the callback.
                AssignOutSideActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ///更新到文本框
                        tv_choose_question_type.setText(questionExtendTypeName.get(pos));
                        // These three fields hold the selected type; the add-question branch of
                        // onClick reads them to build a new section and to reject a type that is
                        // already on the card.
                        currentTypeName = questionExtendTypeName.get(pos);
                        currentTypeID = questionExtendTypeIDs.get(pos);
                        currentBasicTypeID = questionBasicTypeIDs.get(pos);
                    }
                });
                // Dismisses the popup straight away, while the posted Runnable may still be
                // waiting to run.
                mQuestionTypePopWin.dismiss();
            }
        });

    }

    /**
     * Every clickable view is routed to this activity's onClick, which switches on the view ID.
     */
    @Override
    public void setListener() {
        topView.top_left_ll.setOnClickListener(this);
        topView.top_right_tv.setOnClickListener(this);
        tv_choose_question_type.setOnClickListener(this);
        tv_add_questiong.setOnClickListener(this);
    }
    /**
     * Parallel lists filled together in handDataExtendTypeInfoDto: index i in each one describes
     * the same question type (display name, extend type ID, basic type ID).
     */
    private List<String> questionExtendTypeName = new ArrayList<>();
    private List<String> questionExtendTypeIDs = new ArrayList<>();
    private List<String> questionBasicTypeIDs = new ArrayList<>();

    /**
     * Reads the eleven homework parameters from the Intent. If any of them is null or empty, it
     * shows a toast and finishes. Otherwise it sets up the top bar and the adapter and requests
     * the question types.
     */
    @Override
    protected void initData() {
        // Each value is later sent unchanged in the submit request, so the check below stops a
        // submission with missing fields.
        outSideHomeworkName = getIntent().getStringExtra("outSideHomeworkName");
        outSideHomeworkCheckType = getIntent().getStringExtra("outSideHomeworkCheckType");
        outSideHomeworkAssignTime = getIntent().getStringExtra("outSideHomeworkAssignTime");
        outSideHomeworkFinishTime = getIntent().getStringExtra("outSideHomeworkFinishTime");
        outSideHomeworkPublicTime = getIntent().getStringExtra("outSideHomeworkPublicTime");
        TypeID = getIntent().getStringExtra("TypeID");
        CourseInfoID = getIntent().getStringExtra("CourseInfoID");
        ClassID = getIntent().getStringExtra("ClassID");
        ClassLessonID = getIntent().getStringExtra("ClassLessonID");
        UserIDs = getIntent().getStringExtra("UserIDs");
        RevisedCheckType = getIntent().getStringExtra("RevisedCheckType");

        // TextUtils.isEmpty is true for both null and "", so a missing extra and an empty extra
        // both take this path.
        if (TextUtils.isEmpty(outSideHomeworkName)
                || TextUtils.isEmpty(outSideHomeworkCheckType)
                || TextUtils.isEmpty(outSideHomeworkAssignTime)
                || TextUtils.isEmpty(outSideHomeworkFinishTime)
                || TextUtils.isEmpty(outSideHomeworkPublicTime)
                || TextUtils.isEmpty(TypeID)
                || TextUtils.isEmpty(CourseInfoID)
                || TextUtils.isEmpty(ClassID)
                || TextUtils.isEmpty(ClassLessonID)
                || TextUtils.isEmpty(UserIDs)
                || TextUtils.isEmpty(RevisedCheckType)) {
            ToastUtil.showToast("数据错误，请重试");
            finish();
            // Returning here keeps the code below from touching views or starting a network call
            // on an activity that is finishing.
            return;
        }

        topView.initTop("返回","布置答题卡","提交");

        // data is a field initialized to an empty list, so the constructor's loops do nothing here
        // and the list starts with zero rows.
        adapter = new MyOutSideAdapter(this,data);
        lv_outside.setAdapter(adapter);
        // Starts the type request with a loading dialog shown; until it succeeds the popup has no
        // entries and the add button refuses to add because currentTypeID is still empty.
        HttpGetQuestionTypeRequest();
    }

    /**
     * Homework parameters from the Intent, passed on as they are to
     * HttpSendOutSideHomeworkRequest.
     */
    String outSideHomeworkName,outSideHomeworkCheckType,outSideHomeworkAssignTime,outSideHomeworkFinishTime,outSideHomeworkPublicTime;
    String TypeID,CourseInfoID,ClassID,ClassLessonID,UserIDs,RevisedCheckType;
    /**
     * Empty until a type is picked; the add branch uses the empty currentTypeID as its "no type
     * chosen" test.
     */
    String currentTypeName = "";
    String currentTypeID = "";
    String currentBasicTypeID = "";

    /**
     * Handles four views: back shows the leave confirmation, submit serializes and sends the card,
     * the type label opens the picker, and add creates a new section for the selected type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_ll:
                showBack();
                break;
            case R.id.top_right_tv:
                // Submitting needs at least one question row; getData returns the flat list, so an
                // empty card is stopped here.
                if (adapter.getData() == null || adapter.getData().size() == 0){
                    ToastUtil.showToast("请先添加试题");
                    return;
                }else {
                    // getData first fills the answer of each choice and true/false question from
                    // its selected options, so the JSON already holds those answers when it is
                    // sent as QuestionInfoIDs.
                    String data = JSON.toJSONString(adapter.getData());
                    HttpSendOutSideHomeworkRequest(TypeID,CourseInfoID,ClassID,ClassLessonID,data,UserIDs,outSideHomeworkName,outSideHomeworkCheckType,RevisedCheckType,outSideHomeworkAssignTime,outSideHomeworkFinishTime,outSideHomeworkPublicTime);
                }
                break;
            case R.id.tv_choose_question_type:
                // 在题型选择框正下方居中显示
                mQuestionTypePopWin.showAsDropDown(tv_choose_question_type, (tv_choose_question_type.getWidth() / 2)- (mQuestionTypePopWin.getWidth() / 2), 0);
                break;
            case R.id.tv_add_questiong:
                // Nothing can be added before a type is picked from the popup.
                if (TextUtils.isEmpty(currentTypeID)){
                    ToastUtil.showToast("请先选择题型");
                    return;
                }

                // The first section needs no duplicate check. Both branches build the same first
                // question, except for where position comes from.
                if (this.data == null || this.data.size() == 0){
                    QuestionCardSumInfo sumInfo = new QuestionCardSumInfo(currentTypeName,currentTypeID,currentBasicTypeID);
                    sumInfo.setList(new ArrayList<QuestionCardInfo>());
                    QuestionCardInfo info = new QuestionCardInfo();
                    // typeScore is the section-level score shown in the section header, and
                    // setScore below is the per-question score. Both start from the same default:
                    // basic type 1 gives "2", so both become 2.
                    info.typeScore = Integer.parseInt(getScoreByTypeID(Integer.parseInt(currentBasicTypeID)));
                    info.name = currentTypeName;
                    // 0 is the section's index in data, which getCharacters turns into the first
                    // ordinal label; setDataAndNotify sets it again anyway.
                    info.position = 0;
                    info.setScore(getScoreByTypeID(Integer.parseInt(currentBasicTypeID)));///获取到基础题型ID  ，再获取分数
                    info.setQuestionBasicTypeID(currentBasicTypeID);
                    info.setQuestionExtendTypeID(currentTypeID);
                    // Basic types 1, 2 and 5 get a row of option beans; any other type gets no
                    // options and shows a text answer field in getView.
                    if (Integer.parseInt(info.getQuestionBasicTypeID()) == 1){///单选题
                        info.setQuestionOptionCount("4");
                        info.chooseList.clear();
                        // Builds four options with only the first one selected, so a new question
                        // already has a non-empty default answer ("1") when getData derives it.
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(true);///单选
                            info.chooseList.add(chooseBean);
                        }
                    }else if (Integer.parseInt(info.getQuestionBasicTypeID()) == 2){///多选题
                        info.setQuestionOptionCount("4");
                        info.chooseList.clear();
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(false);///多选
                            info.chooseList.add(chooseBean);
                        }
                    }else if (Integer.parseInt(info.getQuestionBasicTypeID()) == 5){///判断题
                        info.setQuestionOptionCount("2");
                        info.chooseList.clear();
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(true);///单选
                            info.chooseList.add(chooseBean);
                        }
                    }
                    // A section always starts with one question, so code that reads
                    // getList().get(0) to find a section always has an element to read.
                    sumInfo.getList().add(info);
                    this.data.add(sumInfo);
                    // Passes the same list the adapter already holds; the call rebuilds the flat
                    // rows and the summary from it.
                    adapter.setDataAndNotify(this.data);
                }else {
                    ///需要判断下是否重复添加
                    for (QuestionCardSumInfo info :
                            data) {
                        // A section is identified by its extend type ID together with its basic
                        // type ID, so each pair appears at most once on the card.
                        if (currentTypeID.equals(info.getCurrentTypeID()) && currentBasicTypeID.equals(info.getCurrentBasicTypeID())){
                            ToastUtil.showToast("当前题型已添加");
                            return;
                        }
                    }

                    QuestionCardSumInfo sumInfo = new QuestionCardSumInfo(currentTypeName,currentTypeID,currentBasicTypeID);
                    sumInfo.setList(new ArrayList<QuestionCardInfo>());
                    QuestionCardInfo info = new QuestionCardInfo();
                    info.typeScore = Integer.parseInt(getScoreByTypeID(Integer.parseInt(currentBasicTypeID)));
                    info.name = currentTypeName;
                    // The new section goes at the end, so its index equals the size of data before
                    // the add, e.g. 2 when two sections exist.
                    info.position = this.data.size();
                    info.setScore(getScoreByTypeID(Integer.parseInt(currentBasicTypeID)));///获取到基础题型ID  ，再获取分数
                    info.setQuestionBasicTypeID(currentBasicTypeID);
                    info.setQuestionExtendTypeID(currentTypeID);
                    if (Integer.parseInt(info.getQuestionBasicTypeID()) == 1){///单选题
                        info.setQuestionOptionCount("4");
                        info.chooseList.clear();
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(true);///单选
                            info.chooseList.add(chooseBean);
                        }
                    }else if (Integer.parseInt(info.getQuestionBasicTypeID()) == 2){///多选题
                        info.setQuestionOptionCount("4");
                        info.chooseList.clear();
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(false);///多选
                            info.chooseList.add(chooseBean);
                        }
                    }else if (Integer.parseInt(info.getQuestionBasicTypeID()) == 5){///判断题
                        info.setQuestionOptionCount("2");
                        info.chooseList.clear();
                        for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                            ChooseBean chooseBean = new ChooseBean();
                            chooseBean.setChoose(false);
                            if (i == 0) {
                                chooseBean.setChoose(true);
                            }
                            chooseBean.setSingle(true);///单选
                            info.chooseList.add(chooseBean);
                        }
                    }
                    // From here on the steps match the first-section branch: one default question,
                    // added at the end, then a refresh.
                    sumInfo.getList().add(info);
                    this.data.add(sumInfo);
                    adapter.setDataAndNotify(this.data);
                }
                break;
        }
    }

    /**
     * Asks before leaving, because the card exists only in memory and is lost when the activity
     * finishes.
     */
    private void showBack(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button only dismisses the dialog, so the teacher stays on the card.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mBackDialog.dismiss();
            }
        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // finish runs before dismiss; the dialog is closed either way.
                finish();
                mBackDialog.dismiss();
            }
        });
        builder.setTitle("保存提示");
        builder.setMessage("您还没有发布，返回后将会被清空，请问是否确定退出？");
        // Each call builds a new dialog and overwrites the field, which the button listeners then
        // read.
        mBackDialog = builder.create();
        mBackDialog.show();
    }

    /**
     * Sends the finished card with all homework fields in one token-authenticated request. A reply
     * with Code 1 means the homework was published, and the activity closes.
     */
    private void HttpSendOutSideHomeworkRequest(String TypeID,String CourseInfoID,String ClassID,String ClassLessonID,String QuestionInfoIDs,String UserIDs,String Name,String WorkType,String RevisedCheckType,String AssignTime,String FinishTime,String PublicTime ) {
        // The loading dialog is dismissed in both onSuccess and onFailure, so every reply that
        // reaches a callback removes it.
        showDialog("正在加载...");
        JSONObject params = new JSONObject();
        try {
            params.put("TypeID", TypeID);
            params.put("CourseInfoID", CourseInfoID);
            params.put("ClassID", ClassID);
            params.put("ClassLessonID", ClassLessonID);
            // Despite the key name, this value is the JSON array of QuestionCardInfo objects built
            // in onClick, not a list of IDs.
            params.put("QuestionInfoIDs", QuestionInfoIDs);
            params.put("UserIDs", UserIDs);
            params.put("Name", Name);
            params.put("WorkType", WorkType);
            params.put("RevisedCheckType", RevisedCheckType);
            params.put("AssignTime", AssignTime);
            params.put("FinishTime", FinishTime);
            params.put("PublicTime", PublicTime);
        } catch (JSONException e) {
            finish();
            ToastUtil.showToast("数据出现错误，请稍后重试");
            LogHelper.WriteErrLog("", "", e);
        }
        // The request goes through the shared VolleyClient singleton with a token; the result
        // arrives in one of the two callbacks below.
        VolleyClient
                .getInstance()
                .sendHttpRequestWithToken(
                        "http://service.example:7001/HomeworkInfoService.svc/AssignOutSideHomework", params,
                        new VolleyClient.IProcessHttpResult() {

                            @Override
                            public void onSuccess(JSONObject object) {
                                try {
                                    dismissDialog();
                                    // getInt and getString throw JSONException when a key is
                                    // missing, which sends a malformed reply to the catch below.
                                    int code = object.getInt("Code");
                                    String message = object.getString("Message");
                                    // Only Code 1 counts as success; any other code shows the
                                    // server's Message and leaves the card in place so it can be
                                    // edited and sent again.
                                    if (code == 1) {
                                        ToastUtil.showToast("发布成功");
                                        finish();
                                    } else {
                                        ToastUtil.showToast(message);
                                    }
                                } catch (JSONException e) {
                                    ToastUtil.showToast("数据出现错误，请稍后重试");
                                    LogHelper.WriteErrLog("", "", e);
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                dismissDialog();
                                ToastUtil.showToast(message);
                            }
                        });
    }

    /**
     * Loads the question types available for the course and fills the type popup. It uses the
     * course ID stored in preferences, not the CourseInfoID from the Intent.
     */
    private void HttpGetQuestionTypeRequest() {
        showDialog("正在加载...");
        JSONObject params = new JSONObject();
        try {
            // The value comes from PreferencesUtils under KeysPref.CourseInfoID.
            params.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
        } catch (JSONException e) {
            finish();
            ToastUtil.showToast("数据出现错误，请稍后重试");
            LogHelper.WriteErrLog("", "", e);
        }
        VolleyClient
                .getInstance()
                .sendHttpRequestWithToken(
                        "http://service.example:7001/CommonService.svc/com_GetQuestionExtendTypeList", params,
                        new VolleyClient.IProcessHttpResult() {

                            @Override
                            public void onSuccess(JSONObject object) {
                                try {
                                    dismissDialog();
                                    int code = object.getInt("Code");
                                    String message = object.getString("Message");
                                    // On success the array under GetQuestionExtendTypeInfoDto is
                                    // turned back into a string so fastjson can map it to DTOs in
                                    // handDataExtendTypeInfoDto.
                                    if (code == 1) {
                                        JSONArray resultArr = object
                                                .getJSONArray("GetQuestionExtendTypeInfoDto");
                                        String result = resultArr.toString();
                                        // This is the only place the three parallel type lists get
                                        // filled.
                                        handDataExtendTypeInfoDto(result);
                                    } else {
                                        ToastUtil.showToast(message);
                                    }
                                } catch (JSONException e) {
                                    ToastUtil.showToast("数据出现错误，请稍后重试");
                                    LogHelper.WriteErrLog("", "", e);
                                    // As with submission, an unreadable reply finishes the
                                    // activity, because no types could be shown.
                                    finish();
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                dismissDialog();
                                ToastUtil.showToast(message);
                            }
                        });
    }

    /**
     * Parses the type array into QuestionExtendTypeInfoDto objects and rebuilds the three parallel
     * lists in one pass so that their indices line up. Then it hands the name list to the popup.
     */
    private void handDataExtendTypeInfoDto(String json) {
        try {
            List<QuestionExtendTypeInfoDto> list = JSON.parseArray(json, QuestionExtendTypeInfoDto.class);
            // All three lists are cleared together, so a second load replaces the entries instead
            // of adding to them and alignment is kept.
            this.questionExtendTypeName.clear();
            this.questionExtendTypeIDs.clear();
            this.questionBasicTypeIDs.clear();
            for (int i = 0; i < list.size(); i++) {
                this.questionExtendTypeName.add(list.get(i).getName());
                this.questionExtendTypeIDs.add(list.get(i).getQuestionExtendTypeID());
                this.questionBasicTypeIDs.add(list.get(i).getQuestionBasicTypeID());
            }
            // The popup receives the same name list object that clickPos reads from, so a position
            // it reports indexes these lists.
            mQuestionTypePopWin.setPopAdapter(this.questionExtendTypeName);
        } catch (Exception e) {
            ToastUtil.showToast("数据出现错误，请稍后重试");
            LogHelper.WriteErrLog("", "", e);
            finish();
        }
    }

    /**
     * The system back key goes through the same confirmation as the top-left button, so the card
     * is not dropped without asking.
     */
    @Override
    public void onBackPressed() {
        showBack();
    }

    /**
     * The model: one QuestionCardSumInfo per question type section, each holding its questions in
     * order. The adapter and every row listener work on this same list instance.
     */
    private List<QuestionCardSumInfo> data = new ArrayList<>();

    /**
     * Turns a section index into a Chinese ordinal with an enumeration comma for the section
     * header: 0 gives "一、", 2 gives "三、" and 9 gives "十、". Any index outside 0..9, such as an
     * eleventh section, gives an empty string, so the header shows only the name.
     */
    public String getCharacters(int position) {
        String characters = "";
        switch (position) {
            case 0:
                characters = "一、";
                break;
            case 1:
                characters = "二、";
                break;
            case 2:
                characters = "三、";
                break;
            case 3:
                characters = "四、";
                break;
            case 4:
                characters = "五、";
                break;
            case 5:
                characters = "六、";
                break;
            case 6:
                characters = "七、";
                break;
            case 7:
                characters = "八、";
                break;
            case 8:
                characters = "九、";
                break;
            case 9:
                characters = "十、";
                break;
        }
        return characters;
    }

    /**
     * 根据题型获取题目默认分数
     * @param basicTypeID 基础题型ID
     * @return 默认分数
     */
    public String getScoreByTypeID(int basicTypeID){
        // Default score per basic type ID. Types 1, 2 and 4 give "2", type 3 gives "6", type 5
        // gives "1" and type 6 gives "10"; any other ID falls to "2". The result is a String
        // because callers pass it to setScore and parse it for typeScore.
        switch (basicTypeID){
            case 1:
                return "2";
            case 2:
                return "2";
            case 3:
                return "6";
            case 4:
                return "2";
            case 5:
                return "1";
            case 6:
                return "10";
            default:
                return "2";
        }
    }

    /**
     * ListView adapter that shows one row per question across all sections. It keeps a flat copy
     * of the question references in list, and the first row of each section also shows a section
     * header.
     */
    private class MyOutSideAdapter extends BaseAdapter{

        /**
         * Used only to inflate row layouts.
         */
        Context context;
        /**
         * The same list object as the activity's data field; the listeners in getView change it
         * directly.
         */
        private List<QuestionCardSumInfo> data;
        /**
         * Flat list of the same QuestionCardInfo objects the sections hold, in section order and
         * then question order; getCount, getItem and getView index into it.
         */
        private List<QuestionCardInfo> list = new ArrayList<>();

        /**
         * Flattens the sections the same way setDataAndNotify does, but always overwrites every
         * question's score with the type default and leaves typeScore and the summary alone.
         * initData passes an empty list, so at that point nothing is flattened.
         */
        public MyOutSideAdapter(Context context, List<QuestionCardSumInfo> data){
            this.context = context;
            this.data = data;
            list.clear();
            for (int i = 0; i < data.size(); i++) {
                QuestionCardSumInfo info = data.get(i);
                for (QuestionCardInfo itemInfo :
                        info.getList()) {
                    // Marks each question with its section index, which getView turns into the
                    // header ordinal.
                    itemInfo.position = i;
                    itemInfo.name = info.getCurrentTypeName();
                    switch (Integer.parseInt(info.getCurrentBasicTypeID())){
                        case 1:
                            itemInfo.setScore(String.valueOf(2));
                            break;
                        case 2:
                            itemInfo.setScore(String.valueOf(2));
                            break;
                        case 3:
                            itemInfo.setScore(String.valueOf(6));
                            break;
                        case 4:
                            itemInfo.setScore(String.valueOf(2));
                            break;
                        case 5:
                            itemInfo.setScore(String.valueOf(1));
                            break;
                        case 6:
                            itemInfo.setScore(String.valueOf(10));
                            break;
                        default:
                            itemInfo.setScore(String.valueOf(2));
                            break;
                    }
                }
                // addAll keeps the references, so a later change to a question through list also
                // shows in data.
                if (info.getList() != null)
                list.addAll(info.getList());
            }
            // Has no visible effect yet, because the adapter is only attached to the ListView
            // after construction.
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the flat rows from the sections, sets section index and name again on each
         * question, and fills any empty score with its type default. It then writes the summary
         * line and refreshes the list. Every row action calls this after changing data, so
         * numbering, headers and totals follow the new order.
         */
        public void setDataAndNotify(List<QuestionCardSumInfo> data){
            this.data = data;
            list.clear();
            for (int i = 0; i < this.data.size(); i++) {
                QuestionCardSumInfo info = this.data.get(i);
                for (QuestionCardInfo itemInfo :
                        info.getList()) {
                    // After a section moves or is removed, this pass renumbers its questions, so
                    // header ordinals always follow the current order of data.
                    itemInfo.position = i;
                    itemInfo.name = info.getCurrentTypeName();
                    switch (Integer.parseInt(info.getCurrentBasicTypeID())){
                        case 1:
                            // A default is applied only when the score is empty, so scores the
                            // teacher picked in the dialogs survive each refresh. An empty score
                            // with basic type 3, for example, gets "6" and typeScore 6.
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(2));
                                itemInfo.typeScore = 2;
                            }
                            break;
                        case 2:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(2));
                                itemInfo.typeScore = 2;
                            }
                            break;
                        case 3:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(6));
                                itemInfo.typeScore = 6;
                            }
                            break;
                        case 4:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(2));
                                itemInfo.typeScore = 2;
                            }
                            break;
                        case 5:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(1));
                                itemInfo.typeScore = 1;
                            }
                            break;
                        case 6:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(10));
                                itemInfo.typeScore = 10;
                            }
                            break;
                        default:
                            if (TextUtils.isEmpty(itemInfo.getScore())){
                                itemInfo.setScore(String.valueOf(2));
                                itemInfo.typeScore = 2;
                            }
                            break;
                    }
                }

                if (info.getList() != null)
                    list.addAll(info.getList());
            }

            // Builds the summary from the sections. Two sections, A with two questions scoring 2
            // each and B with one question scoring 6, give "累计A2道，B1道，共10分".
            String summaryTitle = "";
            int summaryScore = 0;

            for (int i = 0; i < data.size(); i++) {
                int questionSum = 0;
                if (data.get(i).getList() != null){
                    questionSum = data.get(i).getList().size();

                    for (int j = 0; j < data.get(i).getList().size(); j++) {
                        // Adds up the per-question scores, not typeScore, so each score has to
                        // parse as an integer here; the dialogs only ever set values "1" to "100".
                        summaryScore = summaryScore + Integer.parseInt(data.get(i).getList().get(j).getScore());
                    }
                }
                // A section whose question list is null still appears in the summary, with a count
                // of 0.
                summaryTitle = summaryTitle + data.get(i).getCurrentTypeName() + questionSum + "道，";
            }

            summaryTitle = "累计" + summaryTitle + "共" + summaryScore + "分";

            // Writes straight into the activity's summary view, which the inner class can reach,
            // so the summary stays in step with the rows after each refresh.
            tv_summary.setText(summaryTitle);
            notifyDataSetChanged();
        }

        /**
         * An empty or null flat list reports 0 rows.
         */
        @Override
        public int getCount() {
            return (list == null || list.size() == 0) ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Binds one question row: the section header is shown only when this row starts a section,
         * then the choice strip or text input, then the answer and analysis text. Every bind
         * attaches new listeners, which find the question's section in data by type IDs or by
         * question ID before changing it and refreshing.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
            // A recycled row already carries its ViewHolder in its tag, so the lookups below run
            // only for freshly inflated rows.
            if(convertView!=null)
                holder = (ViewHolder) convertView.getTag();
            else {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_outside, null);
                holder.tv_question_type_title = (TextView) convertView.findViewById(R.id.tv_question_type_title);
                holder.tv_type_question_score = (TextView) convertView.findViewById(R.id.tv_type_question_score);
                holder.tv_add_question = (TextView) convertView.findViewById(R.id.tv_add_question);
                holder.tv_remove_question_type = (TextView) convertView.findViewById(R.id.tv_remove_question_type);
                holder.tv_question_type_up = (TextView) convertView.findViewById(R.id.tv_question_type_up);
                holder.tv_question_type_down = (TextView) convertView.findViewById(R.id.tv_question_type_down);

                holder.tv_question_score = (TextView) convertView.findViewById(R.id.tv_question_score);
                holder.tv_question_remove = (TextView) convertView.findViewById(R.id.tv_question_remove);
                holder.tv_question_up = (TextView) convertView.findViewById(R.id.tv_question_up);
                holder.tv_question_down = (TextView) convertView.findViewById(R.id.tv_question_down);

                holder.tv_answer_choose_sum = (TextView) convertView.findViewById(R.id.tv_answer_choose_sum);
                holder.tv_question_num = (TextView) convertView.findViewById(R.id.tv_question_num);

                holder.ll_question_type = (LinearLayout) convertView.findViewById(R.id.ll_question_type);
                holder.ll_question_type_score = (LinearLayout) convertView.findViewById(R.id.ll_question_type_score);
                holder.ll_question_score = (LinearLayout) convertView.findViewById(R.id.ll_question_score);
                holder.ll_answer_choose = (LinearLayout) convertView.findViewById(R.id.ll_answer_choose);
                holder.ll_answer_choose_sum = (LinearLayout) convertView.findViewById(R.id.ll_answer_choose_sum);
                holder.ll_answer_input = (LinearLayout) convertView.findViewById(R.id.ll_answer_input);

                holder.rv_answer_choose = (RecyclerView) convertView.findViewById(R.id.rv_answer_choose);

                holder.et_answer_input = (EditText) convertView.findViewById(R.id.et_answer_input);
                holder.et_analysis = (EditText) convertView.findViewById(R.id.et_analysis);

                convertView.setTag(holder);
            }
                // The first row always starts a section, so it always shows the header with the
                // ordinal, the name and the section score.
                if (position == 0) {
                    holder.ll_question_type.setVisibility(View.VISIBLE);
                    holder.tv_question_type_title.setText(getCharacters(list.get(position).position) + list.get(position).name);
                    holder.tv_type_question_score.setText("" + list.get(position).typeScore);
                } else {
                    // A row shares its section with the row above when both type IDs match. Since
                    // onClick allows each type pair only once, a change in the pair marks the
                    // first row of the next section.
                    if (list.get(position).getQuestionExtendTypeID().equals(list.get(position - 1).getQuestionExtendTypeID()) &&
                            list.get(position).getQuestionBasicTypeID().equals(list.get(position - 1).getQuestionBasicTypeID())) {
                        holder.ll_question_type.setVisibility(View.GONE);
                    } else {
                        holder.ll_question_type.setVisibility(View.VISIBLE);
                        holder.ll_question_type.setVisibility(View.VISIBLE);
                        holder.tv_question_type_title.setText(getCharacters(list.get(position).position) + list.get(position).name);
                        holder.tv_type_question_score.setText("" + list.get(position).typeScore);
                    }
                }
                // Shows the per-question score, which can differ from the section's typeScore
                // after the score dialog is used.
                holder.tv_question_score.setText(list.get(position).getScore());
                // The question number runs across the whole card, position + 1, and is stored on
                // the model as well as shown; the third row overall gets 3 whatever section it is
                // in.
                list.get(position).setOrderNum(String.valueOf(position + 1));
                holder.tv_question_num.setText("题号：" + list.get(position).getOrderNum());
                // Captured as final so the listeners below act on this row's question even after
                // the view is recycled for another row.
                final QuestionCardInfo question = list.get(position);
                // Basic types 1, 2 and 5 answer by choosing options; every other type answers with
                // free text entered in et_answer_input.
                if (Integer.parseInt(question.getQuestionBasicTypeID()) == 1 || Integer.parseInt(question.getQuestionBasicTypeID()) == 2 || Integer.parseInt(question.getQuestionBasicTypeID()) == 5) {
                    holder.ll_answer_choose.setVisibility(View.VISIBLE);
                    holder.ll_answer_input.setVisibility(View.GONE);
                    // A new choice adapter and layout manager are attached on each bind, so the
                    // strip always shows the options of the question now bound.
                    final AssignOutSideChooseAdapter adapter = new AssignOutSideChooseAdapter();
                    holder.rv_answer_choose.setLayoutManager(new LinearLayoutManager(AssignOutSideActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    holder.rv_answer_choose.setAdapter(adapter);
                    adapter.setNewData(question.chooseList);
                    // Only single and multiple choice questions can change their option count;
                    // true/false keeps its two options.
                    if (Integer.parseInt(question.getQuestionBasicTypeID()) == 1 || Integer.parseInt(question.getQuestionBasicTypeID()) == 2) {
                        holder.ll_answer_choose_sum.setVisibility(View.VISIBLE);
                        holder.tv_answer_choose_sum.setVisibility(View.VISIBLE);
                        holder.tv_answer_choose_sum.setText(String.valueOf(question.getQuestionOptionCount()));
                        holder.ll_answer_choose_sum.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Option count labels "1" to "15", where index i stands for count
                                // i + 1.
                                final String[] fileNames = new String[15];
                                for (int i = 1; i < 16; i++) {
                                    fileNames[i - 1] = "" + i;
                                }
                                // The current count is preselected by index, e.g. 4 options gives
                                // index 3.
                                DialogUtil.showSingleChoiceDialog(AssignOutSideActivity.this, "选项数", fileNames, "确定", "取消", Integer.parseInt(question.getQuestionOptionCount()) - 1, new DialogUtil.OnDialogClickListener() {
                                    @Override
                                    public void onDialogResult(int flag, Dialog dialog, int value) {
                                        if (flag == 0) {
                                            // Indexes 0 and 1 mean 1 or 2 options and are refused
                                            // with a toast; index 2, three options, is the lowest
                                            // accepted.
                                            if (value < 2) {
                                                ToastUtil.showToast("选项数不能少于3个");
                                                return;
                                            }
                                            // Changing the count drops the earlier selections and
                                            // rebuilds the options with the first one selected, as
                                            // when a question is created.
                                            question.chooseList.clear();
                                            question.setQuestionOptionCount(fileNames[value]);
                                            for (int i = 0; i < Integer.parseInt(fileNames[value]); i++) {
                                                ChooseBean chooseBean = new ChooseBean();
                                                chooseBean.setChoose(false);
                                                if (i == 0) {
                                                    chooseBean.setChoose(true);
                                                }
                                                // Type 1 gets single-select beans and type 2
                                                // multi-select beans, which the choice adapter
                                                // reads.
                                                if (Integer.parseInt(question.getQuestionBasicTypeID()) == 1)///单选题
                                                    chooseBean.setSingle(true);
                                                else
                                                    chooseBean.setSingle(false);
                                                question.chooseList.add(chooseBean);
                                            }
                                            // Qualified with the outer class because the local
                                            // variable named adapter above hides the activity's
                                            // field.
                                            AssignOutSideActivity.this.adapter.setDataAndNotify(data);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        holder.ll_answer_choose_sum.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_answer_choose.setVisibility(View.GONE);
                    holder.ll_answer_input.setVisibility(View.VISIBLE);

                }
                // The old watcher is removed before setText. Otherwise, on a recycled row, setting
                // this question's text would fire the previous row's watcher and copy the text
                // into the wrong question.
                holder.et_answer_input.removeTextChangedListener(holder.answerWatcher);
                holder.et_answer_input.setText(question.getAnswer());
                // The new watcher is stored in the holder so the next bind of this view can remove
                // it before changing the text again.
                holder.et_answer_input.addTextChangedListener(holder.answerWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        question.setAnswer(s.toString());
                    }
                });
                // Same remove, set, add order as the answer field, for the same reason, applied to
                // the analysis text.
                holder.et_analysis.removeTextChangedListener(holder.analysisWatcher);
                holder.et_analysis.setText(question.getAnalysis());
                holder.et_analysis.addTextChangedListener(holder.analysisWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        question.setAnalysis(s.toString());
                    }
                });
                // Sets the section score: the chosen value 1..100 becomes typeScore on every
                // question of this section, matched through the type IDs of each section's first
                // question. Per-question scores stay as they are.
                holder.ll_question_type_score.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Labels "1" to "100"; index i stands for score i + 1.
                        final String[] fileNames = new String[100];
                        for (int i = 1; i < 101; i++) {
                            fileNames[i - 1] = "" + i;
                        }
                        // typeScore 2 preselects index 1; the index depends on typeScore staying
                        // between 1 and 100.
                        DialogUtil.showSingleChoiceDialog(AssignOutSideActivity.this, "选择分数", fileNames, "确定", "取消", question.typeScore - 1, new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int flag, Dialog dialog, int value) {
                                if (flag == 0) {
                                    for (int i = 0; i < data.size(); i++) {
                                        // Sections that are null or empty are skipped, so
                                        // getList().get(0) below always has an element to read.
                                        if (data.get(i).getList() == null || data.get(i).getList().size() == 0)
                                            continue;
                                        else {
                                            if (data.get(i).getList().get(0).getQuestionBasicTypeID().equals(question.getQuestionBasicTypeID())
                                                    && data.get(i).getList().get(0).getQuestionExtendTypeID().equals(question.getQuestionExtendTypeID())) {
                                                for (int j = 0; j < data.get(i).getList().size(); j++) {
                                                    data.get(i).getList().get(j).typeScore = Integer.parseInt(fileNames[value]);
                                                }
                                            }
                                        }
                                    }
                                    // Refreshing redraws the header from typeScore; the summary
                                    // total does not change, because it adds the per-question
                                    // scores.
                                    AssignOutSideActivity.this.adapter.setDataAndNotify(data);//更新
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
                // Adds a question to this row's section, copying the section score and type IDs
                // and building the default options for types 1, 2 and 5. The new question goes at
                // the end of the section that matches by type pair.
                holder.tv_add_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionCardInfo info = new QuestionCardInfo();
                        // The new question's own score starts from the section score, not from the
                        // type default, so a section score picked earlier carries over.
                        info.typeScore = question.typeScore;
                        info.name = question.name;
                        // This stores the row index for now; the setDataAndNotify call below
                        // replaces it with the section index.
                        info.position = position;
                        info.setScore(String.valueOf(question.typeScore));
                        info.setQuestionBasicTypeID(question.getQuestionBasicTypeID());
                        info.setQuestionExtendTypeID(question.getQuestionExtendTypeID());
                        if (Integer.parseInt(question.getQuestionBasicTypeID()) == 1) {///单选题
                            info.setQuestionOptionCount("4");
                            info.chooseList.clear();
                            for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                                ChooseBean chooseBean = new ChooseBean();
                                chooseBean.setChoose(false);
                                if (i == 0) {
                                    chooseBean.setChoose(true);
                                }
                                chooseBean.setSingle(true);///单选
                                info.chooseList.add(chooseBean);
                            }
                        } else if (Integer.parseInt(question.getQuestionBasicTypeID()) == 2) {///多选题
                            info.setQuestionOptionCount("4");
                            info.chooseList.clear();
                            for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                                ChooseBean chooseBean = new ChooseBean();
                                chooseBean.setChoose(false);
                                if (i == 0) {
                                    chooseBean.setChoose(true);
                                }
                                chooseBean.setSingle(false);///多选
                                info.chooseList.add(chooseBean);
                            }
                        } else if (Integer.parseInt(question.getQuestionBasicTypeID()) == 5) {///判断题
                            info.setQuestionOptionCount("2");
                            info.chooseList.clear();
                            for (int i = 0; i < Integer.parseInt(info.getQuestionOptionCount()); i++) {
                                ChooseBean chooseBean = new ChooseBean();
                                chooseBean.setChoose(false);
                                if (i == 0) {
                                    chooseBean.setChoose(true);
                                }
                                chooseBean.setSingle(true);///单选
                                info.chooseList.add(chooseBean);
                            }
                        }
                        // The section is found by the type IDs of its first question. Each section
                        // is non-empty here because the remove handler deletes a section once its
                        // last question is gone.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList().get(0).getQuestionBasicTypeID().equals(info.getQuestionBasicTypeID())
                                    && data.get(i).getList().get(0).getQuestionExtendTypeID().equals(info.getQuestionExtendTypeID())) {
                                data.get(i).getList().add(info);
                                // Returning after the first match keeps the new question from
                                // being added anywhere else.
                                AssignOutSideActivity.this.adapter.setDataAndNotify(data);
                                return;
                            }
                        }
                    }
                });
                // Removes this row's whole section, with all its questions, in one step and
                // without a confirmation.
                holder.tv_remove_question_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList().get(0).getQuestionBasicTypeID().equals(question.getQuestionBasicTypeID())
                                    && data.get(i).getList().get(0).getQuestionExtendTypeID().equals(question.getQuestionExtendTypeID())) {
                                // Removing the section object and refreshing renumbers the
                                // sections after it, so their header ordinals move up by one.
                                data.remove(data.get(i));
                                AssignOutSideActivity.this.adapter.setDataAndNotify(data);
                                return;
                            }
                        }
                    }
                });

                // Moves this row's section one place earlier by taking it out and putting it back
                // at i - 1. The first section cannot move up and gets a toast instead.
                holder.tv_question_type_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList().get(0).getQuestionBasicTypeID().equals(question.getQuestionBasicTypeID())
                                    && data.get(i).getList().get(0).getQuestionExtendTypeID().equals(question.getQuestionExtendTypeID())) {
                                if (i == 0) {
                                    ToastUtil.showToast("当前已在最前面");
                                    return;
                                }
                                // Remove, then insert at i - 1, swaps the section with the one
                                // before it; a section at 2 ends at 1 and the one that was at 1
                                // ends at 2.
                                QuestionCardSumInfo info = data.get(i);
                                data.remove(i);
                                data.add(i - 1, info);
                                AssignOutSideActivity.this.adapter.setDataAndNotify(data);
                                return;
                            }
                        }
                    }
                });
                // Mirror of the up action: the section moves to i + 1, and the last section gets a
                // toast.
                holder.tv_question_type_down.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList().get(0).getQuestionBasicTypeID().equals(question.getQuestionBasicTypeID())
                                    && data.get(i).getList().get(0).getQuestionExtendTypeID().equals(question.getQuestionExtendTypeID())) {
                                if (i == data.size() - 1) {
                                    ToastUtil.showToast("当前已在最后面");
                                    return;
                                }
                                QuestionCardSumInfo info = data.get(i);
                                data.remove(i);
                                data.add(i + 1, info);
                                AssignOutSideActivity.this.adapter.setDataAndNotify(data);
                                return;
                            }
                        }
                    }
                });
                //分数
                holder.tv_question_score.setOnClickListener(new View.OnClickListener() {
                    // Sets one question's score from 1..100, preselecting its current score (a
                    // score of 2 preselects index 1). Any question in data with an equal ID gets
                    // the same value, and the summary total is then recomputed.
                    @Override
                    public void onClick(View v) {
                        final String[] fileNames = new String[100];
                        for (int i = 1; i < 101; i++) {
                            fileNames[i - 1] = "" + i;
                        }
                        DialogUtil.showSingleChoiceDialog(AssignOutSideActivity.this, "选择分数", fileNames, "确定", "取消", Integer.parseInt(question.getScore()) - 1, new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onDialogResult(int flag, Dialog dialog, int value) {
                                if (flag == 0) {
                                    // The bound question gets the value directly, so it is updated
                                    // even if the ID search below matches nothing else.
                                    question.setScore(fileNames[value]);
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getList() == null || data.get(i).getList().size() == 0)
                                            continue;
                                        else {
                                            for (int j = 0; j < data.get(i).getList().size(); j++) {
                                                if (data.get(i).getList().get(j).ID.equals(question.ID)) {
                                                    data.get(i).getList().get(j).setScore(fileNames[value]);
                                                }
                                            }
                                        }
                                    }
                                    AssignOutSideActivity.this.adapter.setDataAndNotify(data);//更新
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                });
                //移除
                holder.tv_question_remove.setOnClickListener(new View.OnClickListener() {
                    // Removes the question whose ID equals this row's question ID. A section left
                    // with no questions is removed as well, so no empty section remains for the
                    // section handlers to read.
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList() == null || data.get(i).getList().size() == 0)
                                continue;
                            else {
                                for (int j = 0; j < data.get(i).getList().size(); j++) {
                                    if (data.get(i).getList().get(j).ID.equals(question.ID)) {
                                        data.get(i).getList().remove(j);
                                        if (data.get(i).getList().size() == 0) {
                                            // i-- balances the removal, so after the outer loop's
                                            // i++ the next section, which has moved down into slot
                                            // i, is still checked; break leaves the loop over the
                                            // section just removed.
                                            data.remove(i--);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Refreshing after the loops renumbers the remaining questions and
                        // sections and updates the total.
                        AssignOutSideActivity.this.adapter.setDataAndNotify(data);//更新
                    }
                });
                //上移
                holder.tv_question_up.setOnClickListener(new View.OnClickListener() {
                    // Moves the question with this ID one place earlier inside its own section;
                    // questions never move across sections. Already first, or alone in the
                    // section, gives a toast instead.
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList() == null || data.get(i).getList().size() == 0)
                                continue;
                            else {
                                for (int j = 0; j < data.get(i).getList().size(); j++) {
                                    if (data.get(i).getList().get(j).ID.equals(question.ID)) {
                                        // Needs a neighbour in front: the section must hold more
                                        // than one question and the question must not be at index
                                        // 0.
                                        if (data.get(i).getList().size() != 1 && j != 0) {
                                            QuestionCardInfo info = data.get(i).getList().get(j);
                                            data.get(i).getList().remove(j);
                                            data.get(i).getList().add(j - 1, info);
                                            AssignOutSideActivity.this.adapter.setDataAndNotify(data);//更新
                                            return;
                                        }
                                        ToastUtil.showToast("当前已在最前面");
                                    }
                                }
                            }
                        }
                    }
                });
                //下移
                holder.tv_question_down.setOnClickListener(new View.OnClickListener() {
                    // Mirror of the up action: the question moves to j + 1 inside its section
                    // unless it is already last or alone.
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getList() == null || data.get(i).getList().size() == 0)
                                continue;
                            else {
                                for (int j = 0; j < data.get(i).getList().size(); j++) {
                                    if (data.get(i).getList().get(j).ID.equals(question.ID)) {
                                        // Needs a neighbour behind: more than one question and not
                                        // at the last index.
                                        if (data.get(i).getList().size() != 1 && j != data.get(i).getList().size() - 1) {
                                            QuestionCardInfo info = data.get(i).getList().get(j);
                                            data.get(i).getList().remove(j);
                                            data.get(i).getList().add(j + 1, info);
                                            AssignOutSideActivity.this.adapter.setDataAndNotify(data);//更新
                                            return;
                                        }
                                        ToastUtil.showToast("当前已在最后面");
                                    }
                                }
                            }
                        }
                    }
                });
            }catch (Exception e){
                // Any exception while binding is only printed, and the view is returned, possibly
                // only partly bound.
                e.printStackTrace();
            }
            // This is the reused view when one was given, or the one inflated above.
            return convertView;
        }

        /**
         * A single field reused by each getView call. Every bind assigns it, from the tag or a new
         * ViewHolder, before any use, so it only refers to the row being bound right now.
         */
        private ViewHolder holder = null;

        /**
         * Before returning the flat question list, writes each choice question's answer from its
         * selected options. Types 1 and 2 number options from 1 and type 5 from 0, and other types
         * keep the text their watcher stored. The live list is returned, so the answers also stay
         * on the shown questions.
         */
        public List<QuestionCardInfo> getData(){
            for (int i = 0; i < list.size(); i++) {
                // Single and multiple choice answers list the selected option numbers from 1,
                // joined by commas.
                if (Integer.parseInt(list.get(i).getQuestionBasicTypeID()) == 1 || Integer.parseInt(list.get(i).getQuestionBasicTypeID()) == 2){
                    String answer = "";
                    for (int j = 0; j < list.get(i).chooseList.size(); j++) {
                        if (list.get(i).chooseList.get(j).isChoose()){
                            // Each selection adds a comma and a number; choosing options 1 and 3
                            // builds ",1,3".
                            answer += "," + (j+1);
                        }
                    }
                    // Dropping the first character removes the leading comma, so ",1,3" becomes
                    // "1,3"; with nothing selected the answer stays "".
                    if (!TextUtils.isEmpty(answer))
                        answer = answer.substring(1);
                    list.get(i).setAnswer(answer);
                }else {
                    // True/false answers number options from 0, so selecting the first option
                    // gives "0" and the second gives "1".
                    if (Integer.parseInt(list.get(i).getQuestionBasicTypeID()) == 5){
                        String answer = "";
                        for (int j = 0; j < list.get(i).chooseList.size(); j++) {
                            if (list.get(i).chooseList.get(j).isChoose()){
                                answer += "," + (j);
                            }
                        }
                        if (!TextUtils.isEmpty(answer))
                            answer = answer.substring(1);
                        list.get(i).setAnswer(answer);
                    }
                }
            }
            // The list is returned as is; onClick serializes it straight away.
            return list;
        }



        /**
         * Caches the row's views and both text watchers so a recycled row can be bound again
         * without lookups.
         */
        public class ViewHolder {
            TextView tv_question_type_title,tv_type_question_score,tv_add_question,tv_remove_question_type,tv_question_type_up,tv_question_type_down;
            TextView tv_question_score,tv_question_remove,tv_question_up,tv_question_down;
            TextView tv_answer_choose_sum,tv_question_num;
            LinearLayout ll_question_type,ll_question_type_score,ll_question_score,ll_answer_choose,ll_answer_choose_sum,ll_answer_input;
            RecyclerView rv_answer_choose;
            EditText et_answer_input,et_analysis;
            /**
             * Watchers from the last bind, kept so getView can detach them before it sets the text
             * for another question.
             */
            TextWatcher answerWatcher,analysisWatcher;
        }
    }


}
