/*
 * Collects the fields needed to open a class course: name, up to three cover images, description,
 * knowledge points, lesson count, class size, per-lesson price and start/end dates. onCreate sets
 * default dates, binds the views, loads the knowledge tree and wires the date pickers. The next
 * button runs valiteClassCourse, which builds a fresh classDto; uploadCoverPath then runs if
 * covers exist, and save posts the class. On success save opens ClassAutoLesListActivity, and its
 * OK result makes this activity return OK and finish. onActivityResult also receives date-picker
 * and crop results; each crop is uploaded and its URL appended to the adapter's list, which later
 * becomes the cover path.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.miratra.widget.view.AddNumberAndEditext;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.adapter.ImagePublishAdapter;
import com.melsatix.remotetea.ui.bean.CalendarDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the example cover image and the next button, and hides the keyboard whenever
 * the scroll view moves.
 */
public class OfferClassActivity extends BaseActivity implements OnClickListener, MyScrollView.ScrollViewListener {

    /**
     * Rebuilt on every submit attempt by valiteClassCourse; uploadCoverPath and save read it, so
     * they only run after validation returned true.
     */
    private ClassListInfoDto classDto;

    /**
     * Only set by a start-date picker result (request 11), so it stays null while the default
     * dates are in use; the end-date picker uses it as its lower bound.
     */
    private Date    beginDate;// 选中得开始日期
    /**
     * Filled with a zero-padded year/month/day default by initTime, replaced by picker results,
     * and sent as BeginDate and EndDate.
     */
    private String  beginDateStr; // 选中得开始日期
    private String  endDateStr; // 选中得结束日期
    private EditText edit_courseName;//课程名称
    private TextView txt_beginTime;//开始时间
    private TextView txt_endTime;//结束时间
    private TextView txt_knowledge;//知识点
    private TextView tv_remind;
    private AddNumberAndEditext add_sectionNumber;//课时数量
    private AddNumberAndEditext add_studentNumber;//班级上限
    /**
     * Starting value for the lesson-count widget; its upper bound comes from preferences in initV.
     */
    private int sectionNumber = 10; //默认课时数量
    private int studentNumber = 20;
    private AddNumberAndEditext add_fishBallNumber;
    private int fishBallNumber = 10;

    /**
     * Read from preferences in onCreate and only used for the rate hint text.
     */
    private String exchangeRate = "";
    private EditText editext;
    private ImageView exampleimg;
    private MyScrollView offer_scrollview;
    private GridView gridview;
    private String mCourseInfoID ="";

    private String mStageID, mGradeID;
    /**
     * Null until the user picks from the tree, "" after choosing all; save sends "" for null.
     */
    private String knowledgeId;
    private TreeLeafMenu1 optionsPop_knowledge;// 选择知识点

    private LoadingUtils loadingUtils;

    private ImagePublishAdapter adapter;
    /**
     * Handed to the adapter; the adapter's list collects the uploaded cover URLs, at most max_size
     * of them.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private int max_size = 3;

    /**
     * When the auto-lesson list returns RESULT_OK under this code, this activity passes RESULT_OK
     * on and closes.
     */
    private int LessonRequestCode = 16;//开设课节的Code

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are tested in order, so a request code that matches an earlier branch never
        // reaches a later one.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("CalendarDto")) {
                CalendarDto cd = (CalendarDto) data.getSerializableExtra("CalendarDto");
                beginDateStr = StringUtil.isNull(cd.getTime());
                beginDate = cd.getDate();
                txt_beginTime.setText(beginDateStr);
                // The end date defaults to one month after the chosen start; Calendar clamps the
                // day, so choosing the 31st before a 30-day month gives the 30th.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(beginDate);
                calendar.add(Calendar.MONTH, 1);
                endDateStr = DateConverterUtils.printCalendar(calendar);
                txt_endTime.setText(endDateStr);
            }
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("CalendarDto")) {
                CalendarDto cd = (CalendarDto) data.getSerializableExtra("CalendarDto");
                endDateStr = StringUtil.isNull(cd.getTime());
                cd.getDate();
                txt_endTime.setText(endDateStr);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                // Gallery pick: the content URI is resolved to a file path and cropped; the crop
                // result comes back under ClassCoverCode.
                String path = UriUtils.getPath(context, uri);
                CropImageUtils.startClassCoverCroper(OfferClassActivity.this, path);
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Camera result: the photo path is read from PictureUtil.mpath rather than from
                // the intent.
                CropImageUtils.startClassCoverCroper(OfferClassActivity.this, PictureUtil.mpath);
            }

        }else if (requestCode == CropImageUtils.ClassCoverCode) {
            // No data means the crop produced nothing, so there is nothing to upload.
            if (data == null) {
                return;
            }
            final String  file_path = data.getStringExtra("path");
            // Uploads the cropped file through CosHelper under a key from GetUploadUrl; the local
            // file is deleted on both success and failure.
            CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("Evaluate","jpg"),file_path,
                    new CosHelper.UploadListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            FileUtil.deleteFile(new File(file_path));
                            // The returned access URL gets an https scheme prepended before
                            // joining the cover list that valiteClassCourse reads.
                            adapter.getDataList().add("https://" + result.accessUrl);
                            // The adapter refresh is posted to the UI thread, whatever thread the
                            // callback arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });

                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            // On failure the cover list is left unchanged and no message is shown.
                            FileUtil.deleteFile(new File(file_path));
                        }

                        @Override
                        public void onProgress(long complete, long target) {

                        }
                    });
        } else if(requestCode == LessonRequestCode && resultCode == RESULT_OK){
            // The class has been created and its lessons handled, so the result is passed back to
            // the caller.
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_class);
        // 得到兑换比例
        exchangeRate = PreferencesUtils.getString(KeysPref.exchangeRate);
        // 等待框
        loadingUtils = new LoadingUtils(this);
        TitleUtils.initTitle(this, "开设班级课程");
        // Must run before initV, which writes beginDateStr and endDateStr into the date views.
        initTime();
        initV();
    }

    /**
     * Builds the default dates in GMT+8: today as the start and the same day a month later as the
     * end. Month and day are zero-padded, so month index 0 becomes "01" and day 5 becomes "05".
     * beginDate is not set here.
     */
    private void initTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String bm = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String bd = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String by = String.valueOf(calendar.get(Calendar.YEAR));
        // The start fields are read before this add; in December the month rolls over and the year
        // increases with it.
        calendar.add(Calendar.MONTH, 1);
        String em = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String ed = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String ey = String.valueOf(calendar.get(Calendar.YEAR));

        if (bm.length() == 1) {
            bm = "0" + bm;
        }
        if (bd.length() == 1) {
            bd = "0" + bd;
        }
        if (em.length() == 1) {
            em = "0" + em;
        }
        if (ed.length() == 1) {
            ed = "0" + ed;
        }
        beginDateStr = by + "/" + bm + "/" + bd;
        endDateStr = ey + "/" + em + "/" + ed;
    }


    /**
     * 初始化界面
     */
    private void initV() {
        offer_scrollview = (MyScrollView) findViewById(R.id.offer_scrollview);
        // Any scroll closes the keyboard through onScrollChanged.
        offer_scrollview.setScrollViewListener(this);

        findViewById(R.id.ll_closekey).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.closeAllKeyNBoard(OfferClassActivity.this);
            }
        });

        gridview = (GridView) findViewById(R.id.gridview);
        // The adapter shares dataList and caps the cover images at max_size.
        adapter = new ImagePublishAdapter(OfferClassActivity.this, dataList, max_size, 1);
        gridview.setAdapter(adapter);
        //设置班级图片
        exampleimg = (ImageView) findViewById(R.id.classcourse1_exampleimg);
        //课程描述
        editext = (EditText) findViewById(R.id.classcourse1_editext);
        //设置监听
        exampleimg.setOnClickListener(this);
        tv_remind = (TextView) findViewById(R.id.tv_remind);
        tv_remind.setText("1元=" + exchangeRate + "鱼丸");

        edit_courseName = (EditText) findViewById(R.id.offer_course_edit_courseName);//课程名称
        txt_beginTime = (TextView) findViewById(R.id.offer_course_txt_beginTime);//开始时间
        txt_endTime = (TextView) findViewById(R.id.offer_course_txt_endTime);//结束时间
        add_sectionNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_sectionNumber);//课时数量
        add_studentNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_studentNumber);//班级上限
        add_fishBallNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_fishBallNumber);//鱼丸数量

        // Each preference string must parse as an integer, or Integer.parseInt throws while the
        // screen is being created; the first argument is the starting value and the second the
        // maximum.
        add_sectionNumber.initData(sectionNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxCreateLessonCount"))));//最多创建课时数
        add_studentNumber.initData(studentNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxClassholdCount"))));
        add_fishBallNumber.initData(fishBallNumber, Integer.parseInt(StringUtil.isNull(PreferencesUtils.getString("maxSetAmount"))));//单课时鱼丸

        txt_beginTime.setText(beginDateStr);//开始时间
        txt_endTime.setText(endDateStr);
        txt_knowledge = (TextView) findViewById(R.id.offer_course_txt_knowledge);//知识点
        findViewById(R.id.offer_course_btn_next0).setOnClickListener(this);//自动排课
        // 当前科目信息
        mStageID = PreferencesUtils.getString(KeysPref.StageID);
        mGradeID = PreferencesUtils.getString(KeysPref.GradeID);
        mCourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);
        initKnowledge(mStageID, mGradeID, mCourseInfoID);
        initCalendar();
    }

    /**
     * Both pickers receive a window through the "lastTime" and "nextTime" extras; the start picker
     * spans from now to two months ahead and reports under request 11.
     */
    private void initCalendar() {
        // = 开始时间
        txt_beginTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar last = Calendar.getInstance();
                last.setTime(new Date());
                Calendar net = Calendar.getInstance();
                net.setTime(new Date());
                net.add(Calendar.MONTH, 2);
                Intent intent = new Intent(OfferClassActivity.this, CalendarActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("lastTime", last);
                bundle.putSerializable("nextTime", net);
                intent.putExtras(bundle);
                OfferClassActivity.this.startActivityForResult(intent, 11);
            }
        });
        // = 结束时间
        txt_endTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker's lower bound is today until a start date has been picked, and
                // beginDate after that; its upper bound is always two months from now. Results
                // arrive under request 12.
                if (beginDate == null) {
                    Calendar last = Calendar.getInstance();
                    last.setTime(new Date());
                    Calendar net = Calendar.getInstance();
                    net.setTime(new Date());
                    net.add(Calendar.MONTH, 2);
                    Intent intent = new Intent(OfferClassActivity.this, CalendarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lastTime", last);
                    bundle.putSerializable("nextTime", net);
                    intent.putExtras(bundle);
                    OfferClassActivity.this.startActivityForResult(intent, 12);
                } else {
                    Calendar last = Calendar.getInstance();
                    last.setTime(beginDate);
                    Calendar net = Calendar.getInstance();
                    net.setTime(new Date());
                    net.add(Calendar.MONTH, 2);
                    Intent intent = new Intent(OfferClassActivity.this, CalendarActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("lastTime", last);
                    bundle.putSerializable("nextTime", net);
                    intent.putExtras(bundle);
                    OfferClassActivity.this.startActivityForResult(intent, 12);
                }
            }
        });
    }

    /**
     * 知识点的获取
     *
     * @param stageID      学段ID
     * @param gradeID      年级ID
     * @param courseInfoID 课程ID
     */
    private void initKnowledge(final String stageID, final String gradeID, final String courseInfoID) {
        // Kept disabled until the tree loads or fails, so the popup cannot open before init has
        // been given data.
        txt_knowledge.setEnabled(false);
        optionsPop_knowledge = new TreeLeafMenu1(OfferClassActivity.this, false);
        // 网络得到Leaf
        FiltNetUtils.getInstance().initKnowledgeAllNodes(stageID, gradeID, courseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {
            @Override
            public void commonLeafDaoResult(List<LeafDao> leafDao1List, List<LeafDao> leafDao2List) {
                optionsPop_knowledge.init(3, leafDao1List, leafDao2List, new TreeLeafMenu.TreeLeafMenuListener() {
                    @Override
                    public void isAll() {
                        // Choosing all clears the selection and calls initKnowledge again, which
                        // builds a new popup and disables the view until the reload ends.
                        knowledgeId = "";
                        txt_knowledge.setText("全部");
                        initKnowledge(stageID, gradeID, courseInfoID);
                    }
                    @Override
                    public void getSelectionLeafDao(SelLeafDao selLeafDao) {// 返回选择得Leaf
                        // The selection's IDs go to the request and its display text to the view.
                        knowledgeId = selLeafDao.getKnowledgeIDs();
                        txt_knowledge.setText(selLeafDao.getKnowledges());

                    }
                });
                txt_knowledge.setEnabled(true);
            }

            @Override
            public void commonLeafDaoResultFail(String errorMessage) {
                txt_knowledge.setEnabled(true);
            }
        });
        // Re-registered on each initKnowledge call; it reads optionsPop_knowledge at click time,
        // so it always opens the newest popup.
        txt_knowledge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsPop_knowledge.showTreeLeafMenuAtLocation(txt_knowledge);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.classcourse1_exampleimg:
                new PopUtils(OfferClassActivity.this).showPopup(exampleimg, 3);
                break;

            case R.id.offer_course_btn_next0:
                // The loading dialog opens before validation; it closes here on invalid input,
                // otherwise in the upload-failure or save callbacks.
                loadingUtils.show(false);

                if (valiteClassCourse()){
                    // Cover images must be uploaded first; save then runs from the upload's
                    // onFinish.
                    if (classDto.getCoverPath() !=null && classDto.getCoverPath().length() > 0){
                        uploadCoverPath();
                    }else{
                        save();
                    }

                }else{
                    loadingUtils.dismiss();
                }
                break;

        }

    }

    private void uploadCoverPath(){
        // The joined cover string is split back into a list, then uploaded under "MyClass". On
        // success the returned path replaces the cover path before saving.
        List<String> listCover = ListUtils.strToListNoHost(classDto.getCoverPath());
        UploadMultiImageUtils.getInstance().uploadPic(context, listCover, "MyClass", new UploadMultiImageUtils.OnUploadMultiImageListener() {
            @Override
            public void onFinish(String path) {
                classDto.setCoverPath(path);
                save();
            }

            @Override
            public void onFinishFail() {
                // On failure the cover list is cleared, so the user must add the covers again
                // before retrying.
                adapter.setDataList(new ArrayList<String>());
                adapter.notifyDataSetChanged();
                loadingUtils.dismiss();
                ToastUtil.showToast("上传班级封面图片失败");
            }
        });
    }

    // 保存
    private void save() {
        // Fields that may be null (knowledge IDs, description, cover path) are sent as "". Stage,
        // course and grade IDs come straight from preferences, and IsSustained is always "0".
        JSONObject reqObject = new JSONObject();

        try {
            reqObject.putOpt("IsSustained", "0");
            reqObject.putOpt("StageID", PreferencesUtils.getString(KeysPref.StageID));
            reqObject.putOpt("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            if(classDto.getKnowledgeID() == null){
                reqObject.putOpt("KnowledgeIDs", "");
            }else {
                reqObject.putOpt("KnowledgeIDs", classDto.getKnowledgeID());
            }
            reqObject.putOpt("Name", classDto.getName());
            reqObject.putOpt("StudentNumber", classDto.getStudentNumber());
            reqObject.putOpt("LessonPrice", classDto.getLessonPrice());
            reqObject.putOpt("LessonNumber", classDto.getLessonNumber());
            reqObject.putOpt("BeginDate", classDto.getBeginDate());
            reqObject.putOpt("EndDate", classDto.getEndDate());

            if(classDto.getDescribe() == null){
                reqObject.putOpt("Describe", "");
            }else {
                reqObject.putOpt("Describe", classDto.getDescribe());
            }

            if(classDto.getCoverPath() == null){
                reqObject.putOpt("CoverPath", "");
            }else {
                reqObject.putOpt("CoverPath", classDto.getCoverPath());
            }
            reqObject.putOpt("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
        } catch (JSONException e) {
            loadingUtils.show(false);
            ToastUtil.showToast("开设班级失败！");
            e.printStackTrace();
        }
        // The request is sent with the token. Code 1 means the class was created; any other code
        // shows the server's Message.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/com_ClassCreate",
                reqObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            loadingUtils.dismiss();
                            // A missing Code, Message or ClassID makes the getter throw
                            // JSONException, which lands in the generic failure toast.
                            int code = response.getInt("Code");
                            String message = response.getString("Message");
                            if (code == 1) {
                                String ClassID = response.getString("ClassID");
                                // The DTO, now carrying the new ClassID, goes to the auto-lesson
                                // list as "ClassListInfoDto".
                                classDto.setIsNewClass("yes");
                                classDto.setStatus("");
                                classDto.setClassID(ClassID);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ClassListInfoDto", classDto);
                                ActivityUtils.goActivityForResult(OfferClassActivity.this,
                                        ClassAutoLesListActivity.class, bundle,LessonRequestCode);
                            } else {
                                loadingUtils.dismiss();
                                ToastUtil.showToast(message);
                            }
                        } catch (JSONException e) {
                            loadingUtils.dismiss();
                            ToastUtil.showToast("开设班级失败！");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        loadingUtils.dismiss();
                        ToastUtil.showToast(error);
                    }

                });
    }

    /**
     * 验证输入框
     *
     * @return 输入是否有效
     */

    private boolean valiteClassCourse() {
        // Checks run in order: name, class size, lesson count, start date, end date. The first
        // failure shows a toast and returns false, leaving classDto partly filled. A blank
        // description becomes a default text, and the price is not checked.
        classDto = new ClassListInfoDto();
        // 课程基本信息

        String course_name = edit_courseName.getText().toString().trim();
        if (StringUtil.isEmpty(course_name)) {
            ToastUtil.showToast("请填写班级课程名称");
            return false;
        }
        classDto.setName(course_name);
        //封面URl集合获取
        if (adapter.getDataList().size() != 0) {
            // The adapter's URL list is joined into one string; uploadCoverPath splits it again.
            String listio = ListUtils.listToStr(adapter.getDataList());
            classDto.setCoverPath(listio);
        }
        //课程描述输入框
        if (TextUtils.isEmpty(editext.getText().toString().trim())) {
            classDto.setDescribe("没有课程描述");
        } else {
            classDto.setDescribe(editext.getText().toString().trim());
        }

        // 课程信息
        classDto.setKnowledgeID(knowledgeId);
        // The per-lesson price is the fish-ball widget's value as a string.
        classDto.setLessonPrice(add_fishBallNumber.getValues() + "");
        // 班级人数
        if (add_studentNumber.getValues() > 0) {
            classDto.setStudentNumber(add_studentNumber.getValues() + "");
        } else {
            ToastUtil.showToast("请设置班级学生数量");
            return false;
        }
        // 课时数量
        if (add_sectionNumber.getValues() > 0) {
            classDto.setLessonNumber(add_sectionNumber.getValues() + "");
        } else {
            ToastUtil.showToast("请设置课时数");
            return false;
        }
        // 开始时间
        if (StringUtil.isEmpty(beginDateStr)) {
            ToastUtil.showToast("请选择开始日期");
            return false;
        } else {
            classDto.setBeginDate(beginDateStr);
        }
        // 结束时间
        if (StringUtil.isEmpty(endDateStr)) {
            ToastUtil.showToast("请选择结束日期");
            return false;
        } else {
            classDto.setEndDate(endDateStr);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Called for every scroll change, so the keyboard closes as soon as the form moves.
        AppUtils.closeAllKeyNBoard(OfferClassActivity.this);
    }
}
