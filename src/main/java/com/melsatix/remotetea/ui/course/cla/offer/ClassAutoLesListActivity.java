/*
 * Lets a user build and maintain the lessons of one class, whose data arrives as a serialized
 * ClassListInfoDto in the launching intent. Lessons are loaded from the class service into
 * dataList and shown through ClassShowLessonAdapter. Single lessons are added or edited through
 * ClassEditLesDetailActivity and posted one at a time. A recurring schedule is generated on a
 * worker thread and posted as one batch through the Handler. Each successful write reloads the
 * list from the server, and submitting for review needs the lesson count to equal the class's
 * lesson number.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.miratra.util.CommonUtil;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.adapter.ClassShowLessonAdapter;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that wires title-bar, list-row and dialog callbacks to the shared fields below;
 * classModel and maxSize must be set by init before any callback that reads them runs, since most
 * handlers compare against maxSize or read class dates.
 */
public class ClassAutoLesListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Adapter bound to the ListView; it is handed dataList again after every reload or change,
     * because a load replaces the list object rather than only changing its contents.
     */
    private ClassShowLessonAdapter adapter;
    private LoadingUtils loadingUtils;

    /**
     * Hour and minute last chosen in the start-time picker, used as its initial value the next
     * time it opens; before any choice the picker opens at 08:00.
     */
    private int bHourOfDay = 8;
    private int bMinute = 0;

    private ListView listview;
    /**
     * Lessons currently shown, in server order after each load; its size is compared with maxSize
     * to decide whether adding is refused and whether submitting is allowed.
     */
    private ArrayList<ClassLessonInfoDto> dataList = new ArrayList<ClassLessonInfoDto>();
    /**
     * Lessons produced by the last recurring-schedule run; filled on the worker thread, then
     * appended to dataList and posted as one batch by the handler, and removed from dataList again
     * if that batch fails.
     */
    private ArrayList<ClassLessonInfoDto> dataList1 = new ArrayList<ClassLessonInfoDto>();
    private TextView submit_shenhe;
    /**
     * Class status copied from classModel; the value "1" hides the add action and blocks editing
     * and deleting, matching the toasts that describe the class as under review.
     */
    private String MyStatus = "";
    private ClassListInfoDto classModel;
    /**
     * Ordered begin/end time strings built by getTimeList and read and extended by the gap search
     * in addAutoLes.
     */
    List<String> timeList;
    /**
     * Number of lessons the class must have, parsed from the class's lesson number in init; it
     * caps generation and gates submission.
     */
    private int maxSize;

    /**
     * Fields inside the recurring-schedule dialog, rebound each time showAutoLes inflates a new
     * dialog view.
     */
    private TextView week, beginTime;
    /**
     * Weekday names chosen in the week dialog, taken from DateConverterUtils.WeekStr; it stays
     * null until the first confirm in that dialog.
     */
    private List<String> weekCheckItems = null;

    /**
     * Request code 10 is used by both the add-one and edit launches, so the IsEdit extra decides
     * whether an edit or a create request follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10) {
            try {
                ClassLessonInfoDto model = (ClassLessonInfoDto) data.getSerializableExtra("ClassLessonInfoDto");
                boolean isEdit = data.getBooleanExtra("IsEdit", false);
                if (isEdit) {
                    // The returned position indexes the current dataList to copy that row's server
                    // ID onto the returned model, so the edit request targets the existing lesson.
                    int pos = data.getIntExtra("pos", 0);
                    model.setClassLessonID(dataList.get(pos).getClassLessonID());
                    ClassLessonEdit(model);
                }else{
                    addLessonOnebyOne(model);//一个一个添加
                }
            } catch (Exception e) {
                LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            }
        }
    }
    // 编辑课时
    private void ClassLessonEdit(final ClassLessonInfoDto model) {
        // Sends the edited title, description and dates keyed by ClassLessonID. On Code 1 the list
        // is reloaded from the server instead of patched locally; any other code shows the
        // server's Message.
        JSONObject content=new JSONObject();
        try{
            content.putOpt("ClassLessonID", model.getClassLessonID());	//编辑课时 ClassLessonId有值
            content.putOpt("LessonTitle", model.getLessonTitle());
            content.putOpt("LessonDescription", model.getLessonDescription());
            content.putOpt("BeginDate", model.getBeginDate());
            content.putOpt("EndDate", model.getEndDate());
        }catch (JSONException e) {
            loadingUtils.dismiss();
            ToastUtil.showToast("编辑课时失败");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassLessonEdit", content, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    String resultMsg = response.getString("Message");
                    // Code 1 is the success value in every response handled in this activity; any
                    // other value is treated as a rejection.
                    if (resultCode == 1) {
                        loadingUtils.dismiss();
                        getLessonData();
                        ToastUtil.showToast("编辑课时成功");
                    } else {
                        loadingUtils.dismiss();
                        ToastUtil.showToast(resultMsg);
                    }

                } catch (JSONException e) {
                    loadingUtils.dismiss();
                    ToastUtil.showToast("编辑课时失败");
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errMsg) {
                loadingUtils.dismiss();
                ToastUtil.showToast(errMsg);
            }
        });

    }
    private void addLessonOnebyOne(final ClassLessonInfoDto dto) {
        // Creates one lesson for this class, sending its Serial as the list position. A success
        // only calls getLessonData, which shows and then dismisses its own loading indicator.
        JSONObject content=new JSONObject();
        try{
            content.putOpt("ClassID", classModel.getClassID());
            content.putOpt("LessonTitle", dto.getLessonTitle());
            content.putOpt("LessonDescription", dto.getLessonDescription());
            content.putOpt("BeginDate", dto.getBeginDate());
            content.putOpt("EndDate", dto.getEndDate());
            content.putOpt("Serial", dto.getSerial());// 排列顺序
        }catch (JSONException e) {
            loadingUtils.dismiss();
            ToastUtil.showToast("添加课时失败");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassLessonCreate",content, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    String resultMsg = response.getString("Message");
                    if (resultCode == 1) {
                        getLessonData();
                    } else {
                        loadingUtils.dismiss();
                        ToastUtil.showToast(resultMsg);
                    }

                } catch (JSONException e) {
                    loadingUtils.dismiss();
                    ToastUtil.showToast("添加课时失败");
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errMsg) {
                loadingUtils.dismiss();
                ToastUtil.showToast(errMsg);
            }
        });

    }


    /**
     * The lesson list is fetched only when the class's isNewClass value is "no"; a new class
     * starts with the empty list created in initListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_showlesson);
        loadingUtils = new LoadingUtils(ClassAutoLesListActivity.this);
        init();
        if(classModel.getIsNewClass().equals("no"))
            getLessonData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack, so the caller receives RESULT_OK however the screen is
        // left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Requests the class's lessons with statuses 1 to 5 and replaces dataList with the parsed
     * array. Each failure path (a non-1 code, unreadable JSON, or a transport error) empties the
     * list, so the view shows nothing rather than the previous list.
     */
    private void getLessonData() {
        loadingUtils.setHint("正在加载...");
        loadingUtils.show(false);
        JSONObject content=new JSONObject();
        try{
            content.putOpt("Status", "1,2,3,4,5");
            content.putOpt("ClassID", classModel.getClassID());
        }catch (JSONException e) {
            loadingUtils.dismiss();
            ToastUtil.showToast("获取数据异常");
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassLesson", content, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    if (resultCode == 1) {
                        JSONArray jsonArray = response.getJSONArray("ClassLessonInfoDto");
                        dataList.clear();
                        // The parsed list is a new object, so it has to be handed to the adapter
                        // on the next line for the view to show it.
                        dataList = (ArrayList<ClassLessonInfoDto>) GsonHelper.fromJsonList(jsonArray.toString(),ClassLessonInfoDto.class);
                        adapter.setDataList(dataList);
                        loadingUtils.dismiss();
                    } else {
                        dataList.clear();
                        adapter.setDataList(dataList);
                        loadingUtils.dismiss();
                        ToastUtil.showToast("没有获取到数据");
                    }

                } catch (JSONException e) {
                    dataList.clear();
                    adapter.setDataList(dataList);
                    loadingUtils.dismiss();
                    ToastUtil.showToast("获取数据异常");
                    LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errMsg) {
                dataList.clear();
                adapter.setDataList(dataList);
                loadingUtils.dismiss();
                ToastUtil.showToast(errMsg);
            }
        });
    }
    /**
     * Inflates the schedule dialog and sends taps on its week and time fields to onClick. The
     * dialog closes and generation starts only after both fields hold a choice, checked against
     * their placeholder texts.
     */
    private void showAutoLes() {
        try{
            View view= View.inflate(this, R.layout.activity_class_autolesson, null);
            week=(TextView) view.findViewById(R.id.autolesson_week);
            beginTime=(TextView) view.findViewById(R.id.autolesson_beginTime);

            week.setOnClickListener(this);
            beginTime.setOnClickListener(this);

            NatureDialogUtils.showCustomViewDialog(context, "添加周期", view, "添加", new NatureDialogUtils.OnDialogClickListener() {

                @Override
                public void onDialogResult(int which, DialogInterface dialog, int item) {
                    if(which==0){
                        if(week.getText().toString().equals("选择周期") || week.getText().toString().equals("")){
                            ToastUtil.showToast("请选择周期");
                            return;
                        }else if(beginTime.getText().toString().equals("选择开课时间")){
                            ToastUtil.showToast("请选择开课时间");
                            return;
                        }else{
                            dialog.dismiss();
                            addAutoLes();
                        }
                    }

                }
            });
        }catch (Exception e){
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
        }
    }
    /**
     * Generates lessons day by day from the class begin date until existing plus new lessons reach
     * maxSize. lessonList starts as a copy of dataList, so its size counts existing lessons and
     * drives Serial numbering: with 3 existing lessons the first generated one gets Serial 4 and
     * description suffix 4.
     */
    private void addAutoLes() {
        dataList1.clear();
        loadingUtils.setHint("正在添加,请稍后");
        loadingUtils.show(false);
        final ArrayList<ClassLessonInfoDto> lessonList = new ArrayList<ClassLessonInfoDto>(dataList);

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Read once before the loop; each generated lesson starts at this clock time
                    // on its day and ends one hour later, matching the fixed Duration of 60.
                    String beginTime1 = beginTime.getText().toString().trim();
                    Calendar c = DateConverterUtils.getCalendar(classModel.getBeginDate());//开课时间
                    // The boundaries are rebuilt from the current dataList before the search,
                    // because accepted lessons below are inserted into timeList in place.
                    getTimeList();
                    while (lessonList.size()<maxSize) {
                        // Only days whose weekday name is among the chosen ones give a candidate;
                        // other days only advance c.
                        if(weekCheckItems.contains(DateConverterUtils.getWeek(c))){//符合条件
                            ClassLessonInfoDto dto=new ClassLessonInfoDto();
                            dto.setSerial(lessonList.size()+1);
                            dto.setLessonTitle(DateConverterUtils.getWeek(c) + "["+DateConverterUtils.printCalendar(c)+ " "+ beginTime1 + "]");
                            dto.setLessonDescription("课时描述"+ (lessonList.size()+1));
                            dto.setBeginDate(DateConverterUtils.printCalendar(c) +" "+ beginTime1);
                            dto.setEndDate(DateConverterUtils.printCalendar(c) +" "+ DateConverterUtils.getAfterHour(1, beginTime1));
                            dto.setDuration("60");

                            // When DateUtil.isDateAfter fails for the candidate's end against the
                            // class end, generation stops and reports the shortfall, e.g. maxSize
                            // 10 with 7 lessons gives a toast that 3 are missing. The toast is
                            // posted to the UI thread because this code runs on the worker.
                            if(!DateUtil.isDateAfter(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(dto.getEndDate()), "yyyy-MM-dd HH:mm"), DateUtil.parseDate(DateConverterUtils.getFormatStrDate(classModel.getEndDate()), "yyyy-MM-dd HH:mm"))){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        ToastUtil.showToast("还缺少"+(maxSize-lessonList.size())+"个课时");
                                    }
                                });
                                break;
                            }

                            // 在已占用时间段之间寻找可插入的空档
                            for (int i = 0; i < timeList.size(); i++) {
                                // Pairs sit at even and odd indices, so only even i starts a pair
                                // and i + 1 always exists: the list starts with the current time,
                                // adds two entries per chosen lesson and ends with the class end,
                                // an even size that each two-entry insertion keeps even.
                                if (i % 2 == 0) {
                                    if (DateUtil.isDateAfter(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timeList.get(i)), "yyyy-MM-dd HH:mm"), DateUtil.parseDate(DateConverterUtils.getFormatStrDate(dto.getBeginDate()), "yyyy-MM-dd HH:mm"))) {
                                        if (DateUtil.isDateBefore(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timeList.get(i + 1)), "yyyy-MM-dd HH:mm"), DateUtil.parseDate(DateConverterUtils.getFormatStrDate(dto.getEndDate()), "yyyy-MM-dd HH:mm"))) {
                                            // The accepted lesson's bounds are inserted after the
                                            // pair's first entry, so later candidates in the same
                                            // run are checked against it too; the break keeps a
                                            // candidate from being added more than once.
                                            timeList.add(i + 1, dto.getBeginDate());
                                            timeList.add(i + 2, dto.getEndDate());
                                            dto.setClassID(classModel.getClassID());
                                            lessonList.add(dto);
                                            dataList1.add(dto);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Advances c by one day in place; it runs whether or not a lesson was
                        // added, so a candidate that fits no gap is skipped.
                        DateConverterUtils.getAfterDay(c);
                    }

                    // Hands the results to the main-thread handler, where message 2 merges
                    // dataList1 into dataList and posts the batch.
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
     * Builds the boundary list as the current time, then the begin and end of each dataList lesson
     * that passes the isDateAfter check against now, then the class end date. Errors are only
     * logged.
     */
    private void getTimeList() {
        try {
            String nowTime = AppUtils.getNowTime();
            timeList = new ArrayList<String>();
            timeList.clear();
            timeList.add(nowTime);
            Date now = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(nowTime), "yyyy-MM-dd HH:mm");
            for (int i = 0; i < dataList.size(); i++) {
                // lessons already over leave no gap to fill
                if (DateUtil.isDateAfter(now, DateUtil.parseDate(DateConverterUtils.getFormatStrDate(dataList.get(i).getEndDate()), "yyyy-MM-dd HH:mm"))) {
                    timeList.add(dataList.get(i).getBeginDate());
                    timeList.add(dataList.get(i).getEndDate());
                }
            }
            timeList.add(classModel.getEndDate());
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
        }
    }
    /**
     * Reads the class from the intent extras, derives maxSize and MyStatus, and sets up the title
     * bar, class header and list. Any exception is logged and leaves later fields unset.
     */
    private void init() {
        try{
            submit_shenhe = (TextView) findViewById(R.id.class_showlesson_submit_shenhe);
            submit_shenhe.setOnClickListener(this);
            classModel = (ClassListInfoDto) getIntent().getExtras().getSerializable("ClassListInfoDto");
            maxSize = Integer.parseInt(classModel.getLessonNumber());
            MyStatus = classModel.getStatus();

            String rightTitle="";
            if (!MyStatus.equals("1")) {
                rightTitle="添加课时";
                submit_shenhe.setVisibility(View.VISIBLE);
            }
            TitleUtils.initRightTitle(this, "编辑课时", rightTitle, new TitleUtils.OnBackRightTitleListenter() {

                @Override
                public void onRightClick() {
                    // Adding is refused once the list already holds maxSize lessons, e.g. 12 of
                    // 12.
                    if (dataList.size()>=maxSize) {
                        ToastUtil.showToast("最多可添加" + maxSize + "个课时");
                        return;
                    }
                    NatureDialogUtils.showSingleChoiceConfirmDialog(context, "选择添加方式",new String[]{"添加周期","添加单个"}, "确认", 0, new NatureDialogUtils.OnDialogClickListener() {

                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int item) {

                            // which 0 is the confirm button; item is the chosen option, 0 for a
                            // recurring schedule and 1 for a single lesson.
                            if(which== 0){
                                switch (item) {
                                    case 0:
                                        showAutoLes();
                                        break;
                                    case 1:
                                        try{
                                            // Sets the date range the single-lesson editor allows
                                            // from the class's begin and end dates.
                                            AppUtils.initAddLesMinMaxDate_New(classModel.getBeginDate(),classModel.getEndDate());
                                            // Titles of all current lessons go with the request,
                                            // alongside the full lesson list and class dates.
                                            ArrayList<String> nameList=new ArrayList<String>();
                                            for (int i = 0; i < dataList.size(); i++) {
                                                nameList.add(dataList.get(i).getLessonTitle());
                                            }
                                            Intent intent = new Intent(ClassAutoLesListActivity.this, ClassEditLesDetailActivity.class);
                                            Bundle bundle=new Bundle();
                                            bundle.putSerializable("ClassLessonInfoDtoList",dataList);
                                            intent.putExtras(bundle);
                                            intent.putExtra("keystatus", "");
                                            intent.putExtra("classBeginDateTime", classModel.getBeginDate());
                                            intent.putExtra("classEndDateTime", classModel.getEndDate());
                                            intent.putStringArrayListExtra("nameList",nameList);

                                            startActivityForResult(intent, 10);
                                        }catch (Exception E){
                                            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", E);
                                        }
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onBackClick() {
                    goBack();
                }
            });
            // 查看班级详情
            ClassApplyUtils.initClassDetailHeader(ClassAutoLesListActivity.this, CommonUtil.getRootView(ClassAutoLesListActivity.this),classModel);
            initListView();

        }catch (Exception E){
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", E);
        }
    }

    private void initListView() {
        try{
            listview = (ListView) findViewById(R.id.classmaterial_listview);
            // Fresh lists are created before the adapter, so the adapter and dataList start as the
            // same instance; if setup fails the activity closes, since there is no list to show.
            dataList = new ArrayList<ClassLessonInfoDto>();
            dataList1 = new ArrayList<ClassLessonInfoDto>();
            adapter = new ClassShowLessonAdapter(dataList, ClassAutoLesListActivity.this, new ClassShowLessonAdapter.ClassCourse2ListAdapterListener() {

                @Override
                public void OnEdit(ClassLessonInfoDto dto, int position) {
                    if (MyStatus.equals("1")) {
                        ToastUtil.showToast("该班级正在审核,请不要编辑课时");
                    } else {
                        // Titles of every other lesson are collected, leaving out the one being
                        // edited.
                        ArrayList<String> nameList=new ArrayList<String>();
                        for (int i = 0; i < dataList.size(); i++) {
                            if(i!=position)
                                nameList.add(dataList.get(i).getLessonTitle());
                        }
                        Intent intent = new Intent(ClassAutoLesListActivity.this, ClassEditLesDetailActivity.class);
                        intent.putExtra("editpos", position);
                        intent.putExtra("keystatus", "");

                        intent.putStringArrayListExtra("nameList",nameList);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("ClassLessonInfoDtoList",dataList);
                        intent.putExtras(bundle);

                        intent.putExtra("classBeginDateTime", classModel.getBeginDate());
                        intent.putExtra("classEndDateTime", classModel.getEndDate());

                        startActivityForResult(intent, 10);
                    }
                }
                @Override
                public void OnDelete(ClassLessonInfoDto dto,final int pos) {
                    if (MyStatus.equals("1")) {
                        ToastUtil.showToast("该班级正在审核,请不要删除课时");
                    } else {
                        NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确定要删除此课时吗？", "确认", "取消",new NatureDialogUtils.OnDialogClickListener() {

                            @Override
                            public void onDialogResult(int which, DialogInterface dialog, int item) {
                                if(which== 0){
                                    // The ID is read from dataList at confirm time, using the row
                                    // position passed in.
                                    deleteLesson(dataList.get(pos).getClassLessonID());
                                    dialog.dismiss();
                                }else if(which== 2){
                                    dialog.dismiss();
                                }

                            }
                        });
                    }
                }
            });
            listview.setAdapter(adapter);

        }catch (Exception e){
            LogHelper.WriteErrLog("ClassAutoLesListActivity", "onActivityResult", e);
            finish();
        }

    }

    /**
     * Deletes one lesson by server ID and reloads the list on Code 1; other outcomes only show a
     * toast.
     */
    private void deleteLesson(String classLessonId) {
        loadingUtils.setHint("正在删除。。。");
        loadingUtils.show(false);
        JSONObject content=new JSONObject();
        try{
            content.put("ClassLessonID", classLessonId);
        }catch (JSONException e) {
            loadingUtils.dismiss();
            ToastUtil.showToast("删除失败");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassLessonDelete", content, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    if (resultCode == 1) {
                        loadingUtils.dismiss();
                        ToastUtil.showToast("删除成功");
                        getLessonData();
                    } else {
                        loadingUtils.dismiss();
                        ToastUtil.showToast("删除失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.dismiss();
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                loadingUtils.dismiss();
                ToastUtil.showToast(errMsg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.class_showlesson_submit_shenhe:
                // Submission needs exactly maxSize lessons; with maxSize 8 and 5 lessons the toast
                // asks for 3 more.
                if(dataList.size()==maxSize){
                    loadingUtils.show(false);
                    submit_shenhe();
                }else{
                    ToastUtil.showToast("您还有" + (maxSize - dataList.size()) + "个课时未添加,请先添加课时");
                }


                break;
            case R.id.autolesson_week:
                // Choices start empty on each open, one slot per entry of WeekStr in the same
                // order.
                final boolean[] weekCheckStatus = {false,false,false,false,false,false,false};
                DialogInterface.OnMultiChoiceClickListener multiListener = new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        weekCheckStatus[which] = isChecked;
                        ToastUtil.showToast("您选择了" + DateConverterUtils.WeekStr[which]);
                    }
                };
                NatureDialogUtils.OnDialogClickListener listener=new NatureDialogUtils.OnDialogClickListener() {

                    @Override
                    public void onDialogResult(int which, DialogInterface dialog, int item) {
                        if (which == 0) {
                            // Confirm rebuilds the chosen names from the checked slots and writes
                            // them into the week field, which showAutoLes later checks.
                            weekCheckItems = new ArrayList<>();
                            for (int i = 0; i < weekCheckStatus.length; i++) {
                                if (weekCheckStatus[i]) {
                                    weekCheckItems.add(DateConverterUtils.WeekStr[i]);
                                }
                            }
                            week.setText(ListUtils.listToStr(weekCheckItems));
                            dialog.dismiss();
                        } else if (which == 2) {
                            dialog.dismiss();
                        }
                    }
                };
                NatureDialogUtils.showMultiChoiceDialog(this, "选择周期", DateConverterUtils.WeekStr, "确认", "取消", listener, multiListener);
                break;
            case R.id.autolesson_beginTime:
                // 24-hour picker seeded with the last choice; the time is written to the field as
                // text, and that text is what addAutoLes reads.
                TimePickerDialog dialog = new TimePickerDialog(context,new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        CharSequence hour = DateConverterUtils.changeTime2Str(hourOfDay, minute);
                        beginTime.setText(hour);
                        bHourOfDay = hourOfDay;
                        bMinute = minute;
                    }
                }, bHourOfDay, bMinute, true);
                dialog.show();
                break;
        }
    }

    // 提交审核
    private void submit_shenhe() {
        // Asks the server to put the class under review. On Code 1 the activity closes with
        // RESULT_OK through isFinish; otherwise the server's message is shown.
        JSONObject content=new JSONObject();
        try {
            content.putOpt("ClassID", classModel.getClassID());
        } catch (JSONException e) {
            loadingUtils.dismiss();
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassSubmitCheck", content, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    String resultMsg = response.getString("Message");
                    if (resultCode == 1) {
                        ToastUtil.showToast(resultMsg);
                        loadingUtils.dismiss();
                        isFinish();
                    } else {
                        loadingUtils.dismiss();
                        ToastUtil.showToast(resultMsg);
                    }
                } catch (JSONException e) {
                    loadingUtils.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                loadingUtils.dismiss();
                ToastUtil.showToast("提交审核失败");
            }
        });

    }
    /**
     * Closes the screen, reporting RESULT_OK.
     */
    private void isFinish() {
        loadingUtils.dismiss();
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Main-thread handler; message 2 comes from the addAutoLes worker once generation ends.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    adapter.setDataList(dataList);
                    loadingUtils.dismiss();
                    break;
                case 2:
                    // Generated lessons are shown at once, then posted; addLessonByAll removes
                    // them again if the server rejects the batch.
                    dataList.addAll(dataList1);
                    adapter.setDataList(dataList);
                    addLessonByAll();
                    // The indicator is dismissed while the request is still in flight; the success
                    // path reloads with its own indicator.
                    loadingUtils.dismiss();
                    break;
            }
        }

    };
    //一次性添加多节课时
    private void addLessonByAll() {

        // Sends all of dataList1 in one request, as a JSON string built by fastjson under
        // ClassLessonSJson. On Code 1 the list is reloaded, replacing the locally added rows;
        // every failure path removes the dataList1 rows from dataList and refreshes the adapter.
        JSONObject content=new JSONObject();
        try{
            content.putOpt("ClassLessonSJson",JSON.toJSONString(dataList1));
        }catch (JSONException e) {
            dataList.removeAll(dataList1);//去除添加的
            loadingUtils.dismiss();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/ClassLessonCreate_Total", content, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int resultCode = response.getInt("Code");
                    String resultMsg = response.getString("Message");
                    if (resultCode == 1) {
                        loadingUtils.dismiss();
                        getLessonData();
                        ToastUtil.showToast(resultMsg);
                    } else {
                        dataList.removeAll(dataList1);//去除添加的
                        adapter.setDataList(dataList);
                        loadingUtils.dismiss();
                    }

                } catch (JSONException e) {
                    dataList.removeAll(dataList1);//不添加
                    adapter.setDataList(dataList);
                    loadingUtils.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                dataList.removeAll(dataList1);//不添加
                adapter.setDataList(dataList);
                loadingUtils.dismiss();
            }
        });

    }

}
