/*
 * Lets a teacher assign a custom homework: pick a regular class and lesson or an open class, tick
 * students, fill in the description and, for photo homework, attach content and answer images,
 * then submit. Choosing a class type in the radio group loads class names into a popup. Picking a
 * class loads its students, plus the sub-students of class accounts, and for regular classes also
 * its lessons. Images come back from the picker and crop screens through onActivityResult into
 * content_files and answer_files. Submitting joins the ticked student IDs, uploads any images and
 * posts the homework; outside homework instead forwards the description fields to
 * AssignOutSideActivity.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.ChooseStudentAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.base.NetUtil;
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.CustomHwAttachmentPath;
import com.melsatix.remotetea.ui.openclass.OpenClassInfoDto;
import com.melsatix.remotetea.ui.utils.CropImageActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.AssignCustomHwPhotoView;
import com.miratra.widget.view.NoScrollListView;
import com.miratra.widget.view.PopWinTvSingle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义作业布置
 */
public class AssignCustomHwActivityNew extends BaseFragmentActivity {
    /**
     * Request code for picking a content image from the album; the first chosen path goes to the
     * crop screen, whose result returns under FLAG_MODIFY_FINISH_0.
     */
    public static final int REQUEST_IMAGE_0=0;	//请求打开相册
    /**
     * Request code for picking an answer image from the album; the first chosen path goes to the
     * crop screen, whose result returns under FLAG_MODIFY_FINISH_1.
     */
    public static final int REQUEST_IMAGE_1=1;	//请求打开相册
    /**
     * Request code of the crop screen started for a content image; its returned path is appended
     * to content_files and shown in contentView.
     */
    public static final int FLAG_MODIFY_FINISH_0 = 10;	//返回裁剪后的图片路径
    /**
     * Request code of the crop screen started for an answer image; its returned path is appended
     * to answer_files and shown in answerView.
     */
    public static final int FLAG_MODIFY_FINISH_1 = 11;	//返回裁剪后的图片路径

    /**
     * Request code whose result carries a list under "fileNames" that is added to content_files
     * without cropping.
     */
    public static final int REQUEST_CONTENT_IMAGE_0 = 20;	//返回选择的图片路径
    /**
     * Request code whose result carries a list under "fileNames" that is added to answer_files
     * without cropping.
     */
    public static final int REQUEST_CONTENT_IMAGE_1 = 21;	//返回选择的图片路径

    private DefaultTopView topView;
    private LinearLayout desc_ll,content_ll,answer_ll;
    private AssignCustomHwDescView descView;
    private AssignCustomHwPhotoView contentView,answerView;

    /** 上传图片相关 */
    private String dirPath;
    /**
     * Images picked for the question content and for the answer, in pick order; upLoadImage sends
     * the content paths and the answer paths as two separate lists.
     */
    private ArrayList<File> files,answer_files,content_files;
    private NoScrollListView library_stu;
    private ChooseStudentAdapter studentAdapter;
    /**
     * Students of the chosen class or open class. Each student request replaces the whole list,
     * and onClick reads it to build UserIDs.
     */
    private List<ClassStudent> studentlist;
    private TextView control_stu_txt;
    private PopWinTvSingle classPopWin ;
    private PopWinTvSingle lessonPopWin ;
    /**
     * Raw lists from the server. handClassData and the popup callbacks read openclassList,
     * classList and lessonList by popup position, so their order must match the name lists.
     */
    private List<OpenClassInfoDto>openclassList ;
    private List<ClassListInfoDto>classList ;
    private List<ClassLessonInfoDto>lessonList ;
    private TextView textview_class, textview_lesson;
    private RadioGroup radiogroup;
    /**
     * classNameList and classIDList are parallel: entry i of each belongs to the same class.
     * handClassData only appends to them, so callers clear them before loading another class type.
     */
    private List<String>classNameList ;
    private List<String>lessonNameList ;
    private List<String>classIDList ;
    /**
     * True for photo homework, which is the default when the extra is absent; forced to false for
     * outside homework. It decides whether the content and answer views are created.
     */
    private boolean isPhoto; //标记是否为图片作业
    /**
     * Outside homework skips the upload and the server call and hands the description on to
     * AssignOutSideActivity.
     */
    private boolean isOutSideHomeWork = false;

    /**
     * Lesson sent with the homework. It comes from the lesson popup for regular classes and from
     * the open class entry for open classes, and is cleared when a new regular class is picked.
     */
    private String ClassLessonID = "";
    /**
     * 1 for a regular class, 3 for an open class; the class popup reads it to decide where
     * ClassLessonID comes from.
     */
    private int ClassType = 1;
    /**
     * Comma-joined account IDs of the ticked students, rebuilt on every submit.
     */
    private String UserIDs = "";
    private String VoipAccounts = "";
    private String ClassID = "";
    private String WorkName = "";
    /**
     * Sent as TypeID: 1 while regular classes are shown, 4 for open classes.
     */
    private int TypeID = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before find looks up views by ID.
        loadView(R.layout.activity_assign_custom_hw_new);
    }

    @Override
    protected void find() {
        // Created here because handClassData, reached from the first class request in initData,
        // appends to these lists.
        classNameList = new ArrayList<>();
        lessonNameList = new ArrayList<>();
        classIDList = new ArrayList<>();

        topView = new DefaultTopView((View) findViewById(R.id.common_title_rel));

        desc_ll = (LinearLayout) findViewById(R.id.assign_desc_ll);
        content_ll = (LinearLayout) findViewById(R.id.assign_content_ll);
        answer_ll = (LinearLayout) findViewById(R.id.assign_answer_ll);

        library_stu = (NoScrollListView) findViewById(R.id.library_stu);
        control_stu_txt = (TextView) findViewById(R.id.control_stu_txt);
        textview_class = (TextView) findViewById(R.id.textview_class);
        textview_lesson = (TextView) findViewById(R.id.textview_lesson);//课时

        // Fixed width of 300 and wrap-content height; the click handler uses the popup's width to
        // centre it.
        classPopWin = new PopWinTvSingle(300,ViewGroup.LayoutParams.WRAP_CONTENT);
        textview_class.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shifts the popup right by half of (label width minus popup width), so the two
                // centres line up. For example, a 600-wide label and a 300-wide popup give an
                // offset of 150; a popup wider than the label gets a negative offset.
                classPopWin.showAsDropDown(AssignCustomHwActivityNew.this.textview_class,
                        textview_class.getWidth()/2-classPopWin.getWidth()/2, 0);

            }
        });

        lessonPopWin = new PopWinTvSingle(300,ViewGroup.LayoutParams.WRAP_CONTENT);
        textview_lesson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lessonPopWin.showAsDropDown(AssignCustomHwActivityNew.this.textview_lesson,
                        textview_lesson.getWidth()/2-lessonPopWin.getWidth()/2, 0);

            }
        });

        // The adapter starts with this list object, but student requests assign a new list to
        // studentlist, so setStuList hands the current list to the adapter again.
        studentlist = new ArrayList<>();
        studentAdapter = new ChooseStudentAdapter(this, studentlist);
        library_stu.setAdapter(studentAdapter);

        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each branch empties the name, ID and lesson lists and resets both popups before
                // requesting, because handClassData appends rather than replaces; otherwise the
                // previous type's entries would stay listed.
                switch (checkedId) {
                    case R.id.radiobutton1:
                        classNameList.clear();
                        classIDList.clear();
                        lessonNameList.clear();

                        lessonPopWin.setPopAdapter(lessonNameList);
                        classPopWin.setPopAdapter(classNameList);

                        textview_class.setText("请选择班级");
                        textview_lesson.setText("请选择课时");
                        // The lesson picker is shown for regular classes and hidden for open
                        // classes, whose lesson comes with the open class entry.
                        textview_lesson.setVisibility(View.VISIBLE);

                        ClassType = 1;

                        studentlist.clear();
                        setStuList();

                        TypeID = 1;
                        // Flag 1 makes handClassData build the popup from classList.
                        HttpGetClassRequest(1);

                        break;
                    case R.id.radiobutton2:

                        classNameList.clear();
                        classIDList.clear();
                        lessonNameList.clear();

                        lessonPopWin.setPopAdapter(lessonNameList);
                        classPopWin.setPopAdapter(classNameList);

                        textview_class.setText("请选择公开课");
                        textview_lesson.setText("请选择课时");
                        textview_lesson.setVisibility(View.INVISIBLE);

                        ClassType = 3;

                        studentlist.clear();
                        setStuList();

                        // Flag 2 makes handClassData read openclassList and label each entry with
                        // its lesson title.
                        HttpGetOpenClass(2);

                        TypeID = 4;

                        break;
                    default:
                        break;
                }
            }
        });

        // The student list starts collapsed. setStuList only pushes data to the adapter while the
        // list is visible, so expanding it pushes the current list here.
        library_stu.setVisibility(View.GONE);
        findViewById(R.id.control_stu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (library_stu.getVisibility()==View.GONE) {
                    library_stu.setVisibility(View.VISIBLE);
                    control_stu_txt.setText("点击隐藏");
                    studentAdapter.setList(studentlist);
                } else {
                    library_stu.setVisibility(View.GONE);
                    control_stu_txt.setText("点击展开");
                }

            }
        });
    }

    @Override
    protected void initData() {
        // These lists must exist before any request callback or activity result touches them.
        this.answer_files = new ArrayList<>();
        this.content_files = new ArrayList<>();
        openclassList = new ArrayList<>();
        classList = new ArrayList<>();
        lessonList = new ArrayList<>();

        Intent intent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" rather than a Java
        // null.
        ClassID = "" + intent.getStringExtra("ClassID");
        ClassLessonID = "" + intent.getStringExtra("ClassLessonID");
        isOutSideHomeWork = intent.getBooleanExtra("isOutSideHomeWork", false);

        //判断为班级还是公开课
        if (intent.hasExtra("ClassType")) {
            ClassType = intent.getIntExtra("ClassType",0);
        }
        //获取班级
        HttpGetClassRequest(1);
        TypeID = 1;

        topView.initTop("返回","布置作业","提交");
        isPhoto=getIntent().getBooleanExtra("isPhoto",true);

        if (isOutSideHomeWork) {
            isPhoto = false;
        }

        // Photo homework adds description, content and answer views; otherwise only the
        // description view is added, so contentView and answerView stay null.
        if(isPhoto) {
            initDescView(isOutSideHomeWork);
            initContentView();
            initAnswerView();
        }else{
            initDescView(isOutSideHomeWork);
        }
    }

    //答案视图
    private void initAnswerView() {
        //答案视图
        AssignCustomHwLabelView labelView=new AssignCustomHwLabelView(this);
        // Index 1 marks the answer section for both the label and the photo view, matching the 0
        // used for the content section.
        labelView.handData(1);
        answerView = new AssignCustomHwPhotoView(this);//答案布局
        answerView.initData(1);
        answer_ll.addView(labelView);
        answer_ll.addView(answerView);
    }

    //内容视图
    private void initContentView() {
        //内容视图
        AssignCustomHwLabelView labelView=new AssignCustomHwLabelView(this);
        labelView.handData(0);
        contentView = new AssignCustomHwPhotoView(this); //内容布局
        contentView.initData(0);
        content_ll.addView(labelView);
        content_ll.addView(contentView);
    }

    //描述视图
    private void initDescView(boolean isoutSideHomeWork) {
        // The two branches differ only in the flag passed on to AssignCustomHwDescView, which is
        // the outside-homework flag.
        if (isoutSideHomeWork) {
            descView = new AssignCustomHwDescView(this,true);
            descView.handData();
            desc_ll.addView(descView);
        }
        else {
            descView = new AssignCustomHwDescView(this,false);
            descView.handData();
            desc_ll.addView(descView);
        }
    }

    @Override
    public void setListener() {
        // The back area closes via finishlistener; the submit text is routed to onClick.
        topView.top_left_ll.setOnClickListener(finishlistener);
        topView.top_right_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       // Only the top-right submit text is handled here.
       if(v.getId()==R.id.top_right_tv){
           UserIDs = "";
           VoipAccounts = "";
           // Walks each student and its sub-students. A ticked entry whose IsClassAccount is "1"
           // is not added itself, but its ticked sub-students are. For example, A ticked plus
           // class account B with sub-student C ticked gives ",A,C", which becomes "A,C" once the
           // leading comma is dropped.
           for (int i = 0; i < studentlist.size(); i++) {
               if (studentlist.get(i).isClick() && !StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {
                   UserIDs += "," + studentlist.get(i).getStudentAccountID();
                   VoipAccounts += "," + studentlist.get(i).getVoipAccount();
               }

               if (studentlist.get(i).getClassStudentList() != null &&
                       studentlist.get(i).getClassStudentList().size() > 0 ) {
                   for (int j = 0;j < studentlist.get(i).getClassStudentList().size(); j++) {
                       if (studentlist.get(i).getClassStudentList().get(j).isClick()) {
                           UserIDs += "," + studentlist.get(i).getClassStudentList().get(j).getStudentAccountID();
                           VoipAccounts += "," + studentlist.get(i).getClassStudentList().get(j).getVoipAccount();
                       }
                   }
               }
           }

           // With nothing ticked, submission stops here before any request is made.
           if (UserIDs.equals("")) {
               ToastUtil.showToast("请选择至少一个学生");
           }
           else {  //去掉开头的逗号
               if (UserIDs.length() > 0) {
                   // Both strings start with a comma from the join, so one character is dropped
                   // from each.
                   VoipAccounts = VoipAccounts.substring(1);
                   UserIDs = UserIDs.substring(1);
               }

               // Outside homework sends nothing to the server here: the description view fills the
               // JSON and reports whether it is valid, and only then are its fields forwarded.
               if (isOutSideHomeWork) {
                   JSONObject jsonObject = new JSONObject();
                   boolean canSend = descView.sendRequest(jsonObject,ClassID,ClassLessonID);
                   if (canSend) {
                       OutSideGoAddQuestion(jsonObject);
                   }
               }
               else {
                   // Photo homework uploads first and posts from the upload callback; text
                   // homework posts right away with no image IDs.
                   if (isPhoto) {
                       upLoadImage();
                   }
                   else {
                       httpCustomHwRequest("");
                   }
               }
           }
       }
    }

    /**
     * Copies the five description fields filled by descView into extras, adds the class, lesson,
     * type and selected students, and replaces this screen with AssignOutSideActivity. A missing
     * key makes getString throw; the exception is printed and the screen stays open.
     */
    private void OutSideGoAddQuestion(JSONObject jsonObject) {
        try {
            Intent intent = new Intent(AssignCustomHwActivityNew.this,AssignOutSideActivity.class);

            String outSideHomeworkName = jsonObject.getString("CustomHomeworkName");
            String outSideHomeworkCheckType = jsonObject.getString("CheckType");
            String outSideHomeworkAssignTime = jsonObject.getString("AssignTime");
            String outSideHomeworkFinishTime = jsonObject.getString("FinishTime");
            String outSideHomeworkPublicTime = jsonObject.getString("PublicTime");

            intent.putExtra("outSideHomeworkName",outSideHomeworkName);
            intent.putExtra("outSideHomeworkCheckType",outSideHomeworkCheckType);
            intent.putExtra("outSideHomeworkAssignTime",outSideHomeworkAssignTime);
            intent.putExtra("outSideHomeworkFinishTime",outSideHomeworkFinishTime);
            intent.putExtra("outSideHomeworkPublicTime",outSideHomeworkPublicTime);

            intent.putExtra("TypeID",String.valueOf(TypeID));
            intent.putExtra("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            intent.putExtra("ClassID", ClassID);
            intent.putExtra("ClassLessonID", ClassLessonID);
            intent.putExtra("UserIDs", UserIDs);
            // RevisedCheckType is always "2" on this path.
            intent.putExtra("RevisedCheckType", "2");

            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uploads the content and answer images, then calls httpCustomHwRequest with the upload
     * result. The loading dialog opened here is closed by that request's callbacks or by the early
     * exits below.
     */
    private void upLoadImage() {
        if(NetUtil.hasNetwork(this)){

            showDialog();
            files=new ArrayList<>();
            files.addAll(content_files);
            files.addAll(answer_files);
            // When checkType is 2, at least one answer image is required; the dialog is closed
            // before returning so it does not stay on screen.
            if (descView.checkType == 2 && (answer_files == null || answer_files.size() == 0)) {
                ToastUtil.showToast("自我校对必须上传答案");
                dismissDialog();
                return;
            }

            // Only file paths go to the uploader, with content and answer kept as separate lists.
            ArrayList<String> contentFiles = new ArrayList<>();
            for (int i = 0; i < content_files.size(); i++) {
                contentFiles.add(content_files.get(i).getPath());
            }
            ArrayList<String> answerFiles = new ArrayList<>();
            for (int i = 0; i < answer_files.size(); i++) {
                answerFiles.add(answer_files.get(i).getPath());
            }
            UploadMultiImageUtils.getInstance().uploadPic(context, contentFiles,answerFiles, "CustomHomework/Image", new UploadMultiImageUtils.OnUploadMultiImageListener() {
                @Override
                public void onFinish(String result) {
                    // The uploader's result string becomes QuestionInfoIDs in the homework
                    // request.
                    httpCustomHwRequest(result);
                }

                @Override
                public void onFinishFail() {
                    dismissDialog();
                    showToast("图片上传失败，请重试！");
                }
            });
        }else{
            // With no network, nothing is uploaded and no dialog is shown.
            showToastFailure();
        }
    }

    /**
     * 通过接口上传作业
     * @param uploadImageIDs 上传图片后返回的结果
     */
    protected void httpCustomHwRequest(String uploadImageIDs) {
        // descView fills the description fields and decides whether sending may go on. This method
        // then adds the category, images, type, class, lesson and students.
        JSONObject jsonObject = new JSONObject();
        try {
            boolean canSend = descView.sendRequest(jsonObject,ClassID,ClassLessonID);
            if (canSend) {
                // Category 1 carries the uploaded image IDs; category 2 sends an empty string.
                if (isPhoto) {
                    jsonObject.put("HomeworkCategory","1"); //图片作业
                    jsonObject.put("QuestionInfoIDs",uploadImageIDs);
                }
                else {
                    jsonObject.put("HomeworkCategory","2"); //文本作业
                    jsonObject.put("QuestionInfoIDs","");
                }
                jsonObject.put("TypeID",String.valueOf(TypeID));
                jsonObject.put("ClassID",ClassID);
                jsonObject.put("ClassLessonID",ClassLessonID);
                jsonObject.put("UserIDs",UserIDs);
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/AddCustomHomeworkInfo", jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            // Code 1 means success: the screen returns RESULT_OK to its caller and
                            // closes. Any other code shows the server's Message.
                            int code=data.getInt("Code");
                            String msg=data.getString("Message");
                            if(1==code){
                                dismissDialog();
                                Intent intent = new Intent();
                                setResult(RESULT_OK,intent);
                                showToast("作业布置成功！");
                                finish();
                            }else{
                                dismissDialog();
                                ToastUtil.showToast(msg);
                            }
                        } catch (JSONException e) {
                            dismissDialog();
                            LogHelper.WriteErrLog("QuestionPreViewActivity", "HttpSendRequest", e);
                        }
                    }
                    @Override
                    public void onFailure(String errMsg) {
                        dismissDialog();
                        ToastUtil.showToast("布置失败, " + errMsg);
                    }
                });
            } else {
                // Closes the dialog opened by upLoadImage when the description view refuses to
                // send.
                dismissDialog();
            }




        } catch (Exception e) {

        }
    }




    private String getContentImgs() {
        String imgs = "";
        for(int i=0;i<content_files.size();i++){
            imgs +=","+ Tool.getFileNameNoEx(content_files.get(i).getName());
        }
        if(imgs.length()>1){
            imgs = imgs.substring(1);
        }
        return imgs;
    }

    private String getAnswerImgs() {
        String imgs = "";
        for(int i=0;i<answer_files.size();i++){
            imgs +=","+Tool.getFileNameNoEx(answer_files.get(i).getName());
        }
        if(imgs.length()>1){
            imgs = imgs.substring(1);
        }
        return imgs;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For album results, only the first selected path is cropped; the rest of the selection is
        // ignored.
        if(requestCode==REQUEST_IMAGE_0&&resultCode==RESULT_OK){
            ArrayList<String> selectList=data.getStringArrayListExtra("select_result");
            if(selectList.size()>0){
                startCroper(selectList.get(0), REQUEST_IMAGE_0);		//选择题干
            }
        }else if(requestCode==REQUEST_IMAGE_1&&resultCode==RESULT_OK){
            ArrayList<String> selectList=data.getStringArrayListExtra("select_result");
            if(selectList.size()>0){
                startCroper(selectList.get(0), REQUEST_IMAGE_1);		//选择答案
            }
        }else if(requestCode==FLAG_MODIFY_FINISH_0&&resultCode==RESULT_OK){
            // A null result is ignored. Otherwise the cropped path is shown in the photo view and
            // kept for upload.
            if(data!=null){
                String path=data.getStringExtra("path");

                contentView.handData(path,handler);

                File file=new File(path);
                content_files.add(file);					//选择题干

            }
        }else if(requestCode==FLAG_MODIFY_FINISH_1&&resultCode==RESULT_OK){

            if(data!=null){
                String path=data.getStringExtra("path");

                answerView.handData(path,handler);

                File file=new File(path);
                answer_files.add(file);							//答案

            }

        } else if (requestCode==REQUEST_CONTENT_IMAGE_0&&resultCode==RESULT_OK) {

            // Multi-pick results are used as they are: each path is appended and shown in order.
            if (data != null) {
                ArrayList<String> fileNames = data.getStringArrayListExtra("fileNames");
                for(int i=0;i<fileNames.size();i++){
                    File file=new File(fileNames.get(i));
                    content_files.add(file);					//选择的题干
                    contentView.handData(fileNames.get(i),handler);
                }
            }
        } else if (requestCode==REQUEST_CONTENT_IMAGE_1&&resultCode==RESULT_OK) {

            if (data != null) {
                ArrayList<String> fileNames = data.getStringArrayListExtra("fileNames");
                for(int i=0;i<fileNames.size();i++){
                    File file=new File(fileNames.get(i));
                    answer_files.add(file);					//选择的答案
                    answerView.handData(fileNames.get(i),handler);
                }
            }
        }
    }


    /**
     * Maps an album request code to the matching crop request code; any other code starts nothing.
     */
    private void startCroper(String uri, int requestCode){
        Intent intent=new Intent(this, CropImageActivity.class);
        // cropParams is sent empty.
        intent.putExtra("cropParams","");
        intent.putExtra("path",uri);
        if(requestCode==REQUEST_IMAGE_0){
            startActivityForResult(intent,FLAG_MODIFY_FINISH_0);
        }else if(requestCode==REQUEST_IMAGE_1){
            startActivityForResult(intent,FLAG_MODIFY_FINISH_1);
        }


    }

    /**
     * 获取题干和答案图片的附件路径
     */
    private String getPath() {

        List<CustomHwAttachmentPath>paths=new ArrayList<>();
        String[] content_names=getContentImgs().split(",");
        for(String s_temp:content_names){
            CustomHwAttachmentPath path=new CustomHwAttachmentPath();
            path.setAttachmentPath(dirPath+s_temp+".jpg");
            path.setAttachmentCategory("1");
            paths.add(path);
        }

        String[] answer_names=getAnswerImgs().split(",");
        for(String s_temp:answer_names){
            CustomHwAttachmentPath path=new CustomHwAttachmentPath();
            path.setAttachmentPath(dirPath+s_temp+".jpg");
            path.setAttachmentCategory("2");
            paths.add(path);
        }
        return JSON.toJSONString(paths);
    }

    /**
     * Pushes studentlist to the adapter only while the list is expanded; expanding it later pushes
     * the current list anyway.
     */
    private void setStuList() {
        if (library_stu.getVisibility() == View.VISIBLE) {
            studentAdapter.setList(studentlist);
        }
    }

    /**
     * 获取班级课时学生
     */
    private void GetClassStudentsByClassIDRequest(String ClassID) {

        // If building the body fails, a toast is shown but the request is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("ClassID", ClassID);
        } catch (Exception e) {
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetStudentListByClassID_ForPad", body, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int Code = data.getInt("Code");
                    if (Code == 1) {

                        // The server list replaces studentlist. Entries with IsClassAccount "1"
                        // then get their own request for sub-students, matched by position.
                        String classlessonlist=data.getString("ClassStudentInfoDto");
                        studentlist.clear();
                        studentlist= GsonHelper.fromJsonList(classlessonlist,ClassStudent.class);
                        if (studentlist != null && studentlist.size() > 0) {
                            for (int i = 0; i < studentlist.size(); i++) {
                                if (StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {

                                    GetOfflineStudentList(studentlist.get(i).getStudentAccountID(),i);

                                }
                            }
                        }


                        // Refreshes at once; the sub-student lists arrive later and refresh the
                        // list again from GetOfflineStudentList.
                        setStuList();
                        if (studentlist.size() <= 0) {
                            ToastUtil.showToast("抱歉,该班级暂时没有学生");
                        }
                    }
                    else {
                        // Any code other than 1 is treated as an empty class.
                        studentlist.clear();
                        setStuList();
                        ToastUtil.showToast("抱歉,该班级暂时没有学生");
                    }
                } catch (JSONException e) {
                    studentlist.clear();
                    setStuList();
                    ToastUtil.showToast("系统异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                studentlist.clear();
                setStuList();
                ToastUtil.showToast(errMsg);
            }
        });
    }

    /**
     * 获取课时学生成员(公开课学生账号id)
     */
    private void GetOfflineStudentList(String accountID, final int position) {
        // The student object is captured now, so the fetched sub-students attach to it even if
        // studentlist is replaced before the reply arrives.
        final ClassStudent student = studentlist.get(position);
        JSONObject body = new JSONObject();
        try {
            body.put("OfflineStudentAccount", accountID);
        } catch (Exception e) {
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetOfflineStudentListByOfflineStudentAccount", body,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            int Code = data.getInt("Code");
                            if (Code == 1) {
                               List<ClassStudent> list=GsonHelper.fromJsonList(data.getString("OpenClassStudentInfoDto"),ClassStudent.class);
                                // onClick reads the ticks on these sub-students when building
                                // UserIDs.
                                student.setClassStudentList(list);

                                setStuList();
                            } else {
                                // A code other than 1 leaves the entry with an empty sub-list.
                                student.setClassStudentList(new ArrayList<ClassStudent>());
                                setStuList();
                            }
                        } catch (JSONException e) {
                            // A parse error here, like a request failure below, clears the whole
                            // student list, not just this entry.
                            studentlist.clear();
                            setStuList();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errMsg) {
                        studentlist.clear();
                        setStuList();
                        ToastUtil.showToast(errMsg);
                    }
                });
    }

    /**
     * 获取公开课学生成员
     */
    private void HttpGetOpenClassStudentsRequest(String ClassID) {
        // Same flow as GetClassStudentsByClassIDRequest, but for an open class and reading
        // OpenClassStudentInfoDto.
        JSONObject body = new JSONObject();
        try {
            body.put("ClassID", ClassID);
        } catch (JSONException e) {
            ToastUtil.showToast("系统异常");
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetStudentListByOpenClassID", body,
                new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            int Code = data.getInt("Code");
                            if (Code == 1) {
                                String openclasslist = data.getString("OpenClassStudentInfoDto");
                                studentlist.clear();
                                studentlist= GsonHelper.fromJsonList(openclasslist,ClassStudent.class);
                                if (studentlist != null && studentlist.size() > 0) {
                                    for (int i = 0; i < studentlist.size(); i++) {
                                        if (StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {

                                            GetOfflineStudentList(studentlist.get(i).getStudentAccountID(), i);
                                        }
                                    }
                                }
                                setStuList();
                                if (studentlist.size() <= 0) {
                                    ToastUtil.showToast("抱歉,该班级暂时没有学生");
                                }
                            } else {
                                studentlist.clear();
                                setStuList();
                                ToastUtil.showToast("抱歉,该班级暂时没有学生");
                            }
                        } catch (JSONException e) {
                            studentlist.clear();
                            setStuList();
                            ToastUtil.showToast("系统异常");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errMsg) {
                        studentlist.clear();
                        setStuList();
                        ToastUtil.showToast(errMsg);
                    }
                });
    }

    /*********************************请求网络*********************************/
    /**
     * 查询公开课列表
     */
    private void HttpGetOpenClass(final int $FlagType) {

        //$FlagType为1是班级，为2是公开课
        showDialog("正在加载...");

        // Sends an empty status for the organization stored in preferences, asking for page 0 with
        // a page size of 100.
        JSONObject body = new JSONObject();
        try {
            body.put("Status", "");
            body.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
            body.put("PageIndex", 0);
            body.put("PageSize", 100);
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetOpenClassList", body, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int Code = data.getInt("Code");
                    String Message = data.getString("Message");
                    if (Code == 1) {
                        String openclasslist = data.getString("OpenClassInfoDto");
                        openclassList.clear();
                        // The list is refilled in place with addAll, then handClassData turns it
                        // into popup entries using the flag passed in.
                        openclassList.addAll(GsonHelper.fromJsonList(openclasslist,OpenClassInfoDto.class));
                        handClassData($FlagType);
                    } else {
                        // Any code other than 1 closes the dialog and reports that there are no
                        // open classes.
                        dismissDialog();
                        ToastUtil.showToast("没有公开课");
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                dismissDialog();
                ToastUtil.showToast("获取班级列表失败");
            }
        });
    }
    /**
     * 查询班级列表
     */
    private void HttpGetClassRequest(final int $FlagType) {

        //$FlagType为1是班级，为2是公开课
        showDialog("正在加载...");

        JSONObject body = new JSONObject();
        try {
            // Requests classes with status "2" for the organization stored in preferences.
            body.put("Status", "2");
            body.put("OrganizationID",PreferencesUtils.getString(KeysPref.OrganizationID));
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/ClassList", body, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int Code = data.getInt("Code");
                    if (Code == 1) {
                        String classlessonlist = data.getString("ClassListInfoDto");
                        classList.clear();
                        classList.addAll(GsonHelper.fromJsonList(classlessonlist,ClassListInfoDto.class));
                        // With the flag 1 passed from the radio group or initData, handClassData
                        // builds the popup from classList.
                        handClassData($FlagType);
                    } else {
                        dismissDialog();
                        ToastUtil.showToast("没有班级信息,请先创建班级");
                    }
                } catch (JSONException e) {
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                dismissDialog();
                ToastUtil.showToast("获取班级列表失败");
            }
        });
    }

    /**
     * 处理班级列表
     */
    protected void handClassData(final int $FlagType) {
        // Flag 1 reads classList and any other value reads openclassList. Each name is the course
        // name plus the class name or lesson title, joined by a space, and the ID goes to the same
        // index in classIDList.
        if ($FlagType == 1) {
            for (int i = 0; i < classList.size(); i++) {
                classNameList.add(classList.get(i).getCourseInfoName() +" "+
                        classList.get(i).getName());
                classIDList.add(classList.get(i).getClassID());
            }
        } else {
            for (int i = 0; i < openclassList.size(); i++) {
                classNameList.add(openclassList.get(i).getCourseInfoName() + " "+
                        openclassList.get(i).getLessonTitle());
                classIDList.add(openclassList.get(i).getClassID());
            }
        }
        // With no entries, the popup is not set up and the dialog is closed.
        if(classNameList.size()<1){
            ToastUtil.showToast("没有班级");
            dismissDialog();
            return ;
        }
        // pos indexes classNameList, classIDList and the source list alike, which holds only
        // because all three were filled in the same loop.
        classPopWin.init(this,classNameList, new PopWinTvSingle.IPosClickListener() {

            @Override
            public void clickPos(final int pos) {
                // Label updates run on the UI thread, while the fields after it are set directly
                // in the callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        textview_class.setText(classNameList.get(pos));

                        textview_lesson.setText("请选择课时");
                        // Open classes carry their lesson, so ClassLessonID is taken from the
                        // entry; for regular classes it is cleared until a lesson is picked.
                        if (ClassType == 3) {
                            ClassLessonID = openclassList.get(pos).getClassLessonID();
                        } else {
                            ClassLessonID = "";
                        }

                        // Cleared so the next submit rebuilds them from the new class's students.
                        UserIDs = "";
                        VoipAccounts = "";
                    }
                });
                classPopWin.dismiss();
                ClassID = classIDList.get(pos);

                WorkName = classNameList.get(pos) + " ";
                // Regular classes load students and lessons; open classes load only students.
                if ($FlagType == 1) {
                    GetClassStudentsByClassIDRequest(ClassID);
                    HttpGetLessonRequest(pos);
                } else {
                    HttpGetOpenClassStudentsRequest(ClassID);
                }
            }
        });
        // Closes the loading dialog opened by HttpGetClassRequest or HttpGetOpenClass.
        dismissDialog();
    }
    /**
     * 查询所有课时
     */
    protected void HttpGetLessonRequest(int pos) {
        JSONObject body = new JSONObject();
        try {
            // The position is looked up in classList, so this applies only to entries built with
            // flag 1.
            body.put("ClassID", classList.get(pos).getClassID());
            // The statuses "1,2,3,4,5" are sent as one string.
            body.put("Status", "1,2,3,4,5");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/ClassLesson", body, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int Code = data.getInt("Code");
                    if (Code == 1) {
                        String classlessonlist = data.getString("ClassLessonInfoDto");
                        lessonList.clear();
                        // Replaces lessonList with the parsed list, which the lesson popup reads
                        // by position.
                        lessonList=GsonHelper.fromJsonList(classlessonlist,ClassLessonInfoDto.class);
                        handLissonData();
                    } else {
                        ToastUtil.showToast("没有课时信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtil.showToast("获取课时列表失败");
            }
        });
    }

    protected void handLissonData() {
        // Unlike the class lists, the lesson names are cleared here, so each class pick replaces
        // them.
        lessonNameList.clear();
        for (int i = 0; i < lessonList.size(); i++) {
            lessonNameList.add(lessonList.get(i).getLessonTitle());
        }
        // With no lessons, the lesson popup is not set up again.
        if(lessonNameList.size()<1){
            return ;
        }
        lessonPopWin.init(this,lessonNameList, new PopWinTvSingle.IPosClickListener() {

            @Override
            public void clickPos(final int pos) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        textview_lesson.setText(lessonNameList.get(pos));
                    }
                });

                WorkName += lessonList.get(pos).getLessonTitle();
                // Picking a lesson sets ClassLessonID, which the submit request sends.
                ClassLessonID = lessonList.get(pos).getClassLessonID();
                lessonPopWin.dismiss();
            }
        });
    }
}
