/*
 * Runs the teacher's side of a one-to-one question session. It shows a student's incoming question
 * with a looping ring tone, and on acceptance it creates and joins a classroom with video, audio
 * and a shared whiteboard. myBoardList mirrors the whiteboard's pages in order, and
 * whiteBoardIndex marks the page on screen; page operations move the two together and then refresh
 * the toolbar through showMaterialIndex. Pages come from four sources: camera or gallery shots
 * after a crop step, questions or materials returned by picker screens, and question lists the
 * student sends over instant messaging, where text-only questions are first drawn to images and
 * uploaded one at a time. Leaving the session quits the classroom and finishes the screen whether
 * or not the quit succeeds.
 */
package com.melsatix.remotetea.xmpp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.teduboard.TEduBoardController;
import com.tencent.tic.core.TICClassroomOption;
import com.tencent.tic.core.TICManager;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DeviceUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.bean.QuestionBackBean;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionCallBean;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.ImageShowAdapter;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.homework.view.ChooseActivity1;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity1;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.xmpp.teaview.OnlineCallTeaInterface;
import com.melsatix.remotetea.xmpp.teaview.OnlineCallTeaView;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import com.melsatix.remotetea.xmpp.utils.OnlineTutorBaseActivity;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingleOnlineTutorActivity extends OnlineTutorBaseActivity implements View.OnClickListener{
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult; camera and gallery
     * results both lead into a crop request that returns as CROP_CHOOSE.
     */
    private static final int IMAGE_STORE = 200;
    private static final int CAPTURE_IMAGE_CAMERA = 100;
    private static final int CROP_CHOOSE = 10;
    private static final int QUESTION_CODE = 101;
    private static final int MATERIAL_CODE = 102;
    /**
     * Set from the question's QHID in initBundle; it goes into board ids, and with "1" in front it
     * becomes the numeric classroom id.
     */
    private String SingleRoomID = "";
    /**
     * Instant-messaging account of the student; every MessageDto this screen sends is addressed to
     * it.
     */
    private String StuAccountId = "";
    private LoadingUtils loading;
    private TextView cvCallInfo;
    /**
     * Created by openAssetMusics to play the ring tone until the teacher answers or refuses, or
     * the student cancels.
     */
    private MediaPlayer mediaPlayer;
    private OnlineCallTeaView onlineCallTeaView;
    /**
     * The incoming question, read from the launching intent's extras in initBundle.
     */
    private QuestionCallBean reciveInfo;
    private GridView gridview;
    private ImageShowAdapter adapter;
    private LinearLayout hvOnlineTutor, hvOnlineLine;
    private TextView rly_title, rly_desc;
    private TextView question_content;//提问文字
    private String questionImgUrl = "";
    /**
     * Output target of the camera capture, later handed to the crop step.
     */
    private Uri fileUri;
    /**
     * File the crop activity writes its JPEG to; it is read back when CROP_CHOOSE returns.
     */
    private Uri cropUri;
    /**
     * Question images shown in the grid of the incoming-question panel.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * List being converted by getImage_wsf; each testToImage_wsf call replaces it instead of
     * adding to it.
     */
    private List<ChooseQuestion> chooseQuestions;

    /**
     * Must stay within 0 to myBoardList.size() - 1, because every page operation indexes
     * myBoardList with it directly.
     */
    private int whiteBoardIndex = 0;//腾讯电子白板工作索引
    /**
     * Index 0 is the default board added in setStuQH; each entry holds a board id, a background
     * image URL and a flag saying whether its material is shown.
     */
    private List<TeaBroadBean> myBoardList = new ArrayList<>();

    @Override
    protected void onImReceive(Bundle bundle) {
        super.onImReceive(bundle);
        // Only type 300 is board traffic here, and its status and JSON payload go on to
        // onBoardReceive; the base class has already seen every message.
        int type = bundle.getInt("Type", -1);
        if (type == 300) {
            int status = bundle.getInt("status", -1);
            String data = bundle.getString("data", "");
            onBoardReceive(status, data);
        }
    }

    /**
     * Statuses 390, 391 and 392 all carry a JSON list of questions; they differ only in the toast
     * and the type tag passed on, and any other status is ignored.
     */
    private void onBoardReceive(int status, String data) {
        List<ChooseQuestion> json_list;
        switch (status) {
            case 390:
                json_list = GsonHelper.fromJsonList(data, ChooseQuestion.class);
                ToastUtil.showToast("学生已向你发送他的收藏本");
                testToImage_wsf(json_list, 1);
                break;
            case 391:
                json_list = GsonHelper.fromJsonList(data, ChooseQuestion.class);
                ToastUtil.showToast("学生已向你发送他的错题本");
                testToImage_wsf(json_list, 2);
                break;
            case 392:
                json_list = GsonHelper.fromJsonList(data, ChooseQuestion.class);
                ToastUtil.showToast("学生已向你发送他的课后作业");
                testToImage_wsf(json_list, 3);
                break;
        }
    }

    /**
     * Cursor into chooseQuestions for getImage_wsf; testToImage_wsf resets it to 0, and it
     * advances once per question whether that question's upload succeeds, fails or is skipped.
     */
    private int myindex = 0;

    /**
     * An empty list returns here with no pages added; otherwise the conversion starts at index 0
     * and finishes in OnQuestionBack_wsf1.
     */
    public void testToImage_wsf(List<ChooseQuestion> types, int type) {
        if (chooseQuestions != null)
            chooseQuestions.clear();
        myindex = 0;
        chooseQuestions = types;
        if (chooseQuestions.isEmpty()) {
            return;
        }
        getImage_wsf();
    }

    private void getImage_wsf() {
        // Walks chooseQuestions one entry at a time, using myindex as the cursor; each step either
        // recurses directly or recurses from the upload callback, so the list is processed
        // strictly in order and only one upload is outstanding at a time. An empty list never
        // reaches here, since testToImage_wsf returns before calling this.
        ChooseQuestion temp = chooseQuestions.get(myindex);
        // The upload key is built from the question id; on success the same key with the storage
        // host in front becomes the question's content image.
        String MyCreateUrl = "UpLoad/QuestionLibraryTextImage/" + temp.getQuestionInfoID() + ".jpg";
        // Only questions marked "1" as text are rendered: the item layout is inflated off screen,
        // filled with the text, drawn into a bitmap and uploaded. Other questions keep whatever
        // content image they already carry.
        if (temp.getIsText().equals("1")) {
            View view = View.inflate(this, R.layout.word_to_image_item, null);
            TextView tv = view.findViewById(R.id.word_to_image_tv);
            tv.setText(temp.getContent());
            Bitmap bitmap = MyBitmapUtil.convertViewToBitmap(view);
            UploadMultiImageUtils.getInstance().uploadSinglePic(this, MyCreateUrl, bitmap, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                @Override
                public void onFinish(String response) {
                    try {
                        // On failure this line is not reached, so the question keeps its previous
                        // image; if that image is empty, OnQuestionBack_wsf1 adds no page for it.
                        chooseQuestions.get(myindex).setContentImage("https://cos-bucket.example/" + MyCreateUrl);
                        myindex = myindex + 1;
                        if (myindex < chooseQuestions.size()) {
                            getImage_wsf();
                        } else {
                            // After the last question the whole list goes to OnQuestionBack_wsf1
                            // as one batch, so the new pages appear together.
                            OnQuestionBack_wsf1(chooseQuestions);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", ex);
                    }
                }

                @Override
                public void onFinishFail() {
                    try {
                        myindex = myindex + 1;
                        if (myindex < chooseQuestions.size()) {
                            getImage_wsf();
                        } else {
                            OnQuestionBack_wsf1(chooseQuestions);
                        }
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("MeetingBaseActivity", "MeetingBaseActivity", ex);
                    }
                }
            });
        } else {
            // Non-text questions need no upload, so the walk moves straight on to the next entry.
            myindex = myindex + 1;
            if (myindex < chooseQuestions.size()) {
                getImage_wsf();
            } else {
                OnQuestionBack_wsf1(chooseQuestions);
            }
        }
    }

    /**
     * Appends one single-page board for each question that has a content image, then jumps to the
     * first new page. oldSize is the last index before appending, and comparing it with the new
     * last index shows whether anything was added. With 3 pages, oldSize is 2; after adding two
     * pages the last index is 4, so the view moves to index 3.
     */
    public void OnQuestionBack_wsf1(List<ChooseQuestion> list) {
        int oldSize = myBoardList.size() - 1;
        for (ChooseQuestion s : list) {
            String list_item = s.getContentImage();
            if (!StringUtil.isEmpty(list_item)) {
                TeaBroadBean tempBean = new TeaBroadBean();
                tempBean.setBroadIndexInMaterial(0);
                // Absolute URLs are kept as they are; relative paths get the storage host in
                // front.
                if (list_item.contains("http")) {
                    tempBean.setBroadImageUrl(list_item);
                } else {
                    tempBean.setBroadImageUrl("https://cos-bucket.example/" + list_item);
                }
                // The board id is derived from the room id and the question id, with page number 0
                // because each question fills a single page.
                long timeStamp = AppUtils.getCurrentLongStrType(SingleRoomID + s.getQuestionInfoID());
                tempBean.setBroadId(AppUtils.getTencentBoardId(timeStamp, 0));//默认只有一页
                myBoardList.add(tempBean);
            }
        }
        if (oldSize != myBoardList.size() - 1) {
            // The first page appended becomes current, and its image is set as the board
            // background.
            whiteBoardIndex = oldSize + 1;
            mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
            setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
            showMaterialIndex();
        }
    }

    //true:云端,false:本地
    protected void OnQuestionBack_wsf(final QuestionBackBean bean, final boolean iscloud) {
        // Adds the comma-separated image URLs of a picked resource as consecutive pages, giving
        // page i the board id built from timeStamp and i. The key combines room, resource id, work
        // type, resource type and user; when StringUtil.isNullBool reports the bean's user id as
        // missing, the logged-in account id is used instead.
        String[] ss = bean.getResUrl().split(",");
        String UserID = StringUtil.isNullBool(bean.getUserID()) ? PreferencesUtils.getString(KeysPref.AccountID) : bean.getUserID();
        final String questiontype = bean.getWorkType();
        final String questionid = bean.getResID();
        final String cachedOcType = bean.getResType();
        long timeStamp = AppUtils.getCurrentLongStrType(SingleRoomID + questionid + questiontype + cachedOcType + UserID);
        // Only the id of page 0 is looked up; its index anchors where this material already sits
        // in the list.
        int repeat = isRepeat(AppUtils.getTencentBoardId(timeStamp, 0));//找到对应图片
        if (repeat != -1) {
            // checkWord runs first so that any pages of this material that are missing are
            // inserted after page 0 before the jump back to it.
            checkWord(iscloud, ss, timeStamp, repeat);
            whiteBoardIndex = repeat;
            mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
            setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
            showMaterialIndex();
        } else {//不重复
            // Same last-index comparison as in OnQuestionBack_wsf1. Empty entries are skipped but
            // still count toward i, so ids keep their position in the original list: "a,,b" gives
            // pages with ids for 0 and 2.
            int oldIndex = myBoardList.size() - 1;
            for (int i = 0; i < ss.length; i++) {
                String list_item = ss[i];
                if (!StringUtil.isEmpty(list_item)) {
                    TeaBroadBean tempBean = new TeaBroadBean();
                    tempBean.setBroadIndexInMaterial(0);
                    if (list_item.contains("http")) {
                        tempBean.setBroadImageUrl(list_item);
                    } else {
                        if (iscloud) {
                            tempBean.setBroadImageUrl("https://cos-bucket.example/" + list_item);
                        } else {
                            tempBean.setBroadImageUrl("https://cos-bucket.example/" + list_item);
                        }
                    }
                    tempBean.setBroadId(AppUtils.getTencentBoardId(timeStamp, i));
                    myBoardList.add(tempBean);
                }
            }
            if (oldIndex != myBoardList.size() - 1) {
                whiteBoardIndex = oldIndex + 1;
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                showMaterialIndex();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exsit and is not passed to super; every other key goes to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exsit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println(">>>onConfigurationChanged ORIENTATION_PORTRAIT:");
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println(">>>onConfigurationChanged ORIENTATION_LANDSCAPE:");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the navigation-bar and status-bar setting every time the window gains or loses
        // focus.
        DeviceUtil.NavigationBarStatusBar(this, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initBundle because initBundle writes into the grid, the question
        // text and the title views that initView looks up.
        setContentView(R.layout.common_avtivity_single_onlinetutor);
        initView();
        initBundle();
    }

    private void initView() {
        onlineCallTeaView = findViewById(R.id.onlineCallTeaView);
        initTrtc();
        hvOnlineTutor = findViewById(R.id.hvOnlineTutor);
        hvOnlineLine = findViewById(R.id.hvOnlineRly);
        // The answer panel starts hidden, and the incoming-question panel with its agree and
        // refuse buttons stays up until the teacher accepts.
        hvOnlineTutor.setVisibility(View.GONE);
        hvOnlineLine.setVisibility(View.VISIBLE);
        rly_title = findViewById(R.id.hand_write_title);
        rly_desc = findViewById(R.id.hand_write_desc);
        rly_desc.setOnClickListener(this);
        gridview = findViewById(R.id.online_question_gridview);
        question_content = findViewById(R.id.online_question_content);
        findViewById(R.id.online_question_btn_refuse).setOnClickListener(this);
        findViewById(R.id.online_question_btn_agree).setOnClickListener(this);
        findViewById(R.id.audio_call_release).setOnClickListener(this);
        initOnlineCallTea();
    }

    private void initBundle() {
        try {
            // Marks the app as in class and clears the stored answer time and timer values before
            // the question is read.
            MyApplication.ISClassing = true;
            PreferencesUtils.putString(KeysPref.OnCallAnsweredTime, "");
            clearTimePreF();
            Bundle bundle = getIntent().getExtras();
            // All setup sits in one try block, so a missing extra or QuestionCallBean is only
            // logged and leaves the screen unfilled.
            reciveInfo = (QuestionCallBean) bundle.getSerializable("QuestionCallBean");
            StuAccountId = bundle.getString("StuAccountId");
            // The first entry of the list built from QHImg becomes the background of the default
            // board in setStuQH.
            List<String> qhImgList = ListUtils.strToListNoHost(reciveInfo.getQHImg());
            if (qhImgList.size() > 0) {
                questionImgUrl = qhImgList.get(0);
            }
            loading = new LoadingUtils(this);
            SingleRoomID = reciveInfo.getQHID();
            // The adapter starts with an empty list; setStuQH hands it the question images.
            adapter = new ImageShowAdapter(context, dataList);
            gridview.setAdapter(adapter);
            setStuQH();
        } catch (Exception ex) {
            LogHelper.WriteErrLog("SingleOnlineTutorActivity", "initBundle", ex);
        }
    }

    private void setStuQH() {
        question_content.setText(StringUtil.isNull1(reciveInfo.getQHDesc()));
        // The if covers only the assignment: the list is replaced only when
        // AppUtils.legalPicAddress accepts QHImg, and setDataList runs either way.
        if (AppUtils.legalPicAddress(reciveInfo.getQHImg()))
            dataList = ListUtils.strToList(reciveInfo.getQHImg(), "");
        adapter.setDataList(dataList);
        TitleUtils.initNoBackTitle(SingleOnlineTutorActivity.this, reciveInfo.getStuName() + "同学正在向你提问,是否解答？");
        if (!TextUtils.isEmpty(reciveInfo.getQHDesc())) {
            rly_desc.setVisibility(View.VISIBLE);
        } else {
            rly_desc.setVisibility(View.GONE);
        }
        rly_title.setText("正在对" + reciveInfo.getStuName() + "解答问题");

        // Page 0 is the board named "#DEFAULT", with its material hidden; imported and inserted
        // pages follow it.
        TeaBroadBean desBoard = new TeaBroadBean();
        desBoard.setShow(false);
        desBoard.setBroadIndexInMaterial(0);
        desBoard.setBroadId("#DEFAULT");//默认白板
        myBoardList.add(0, desBoard);

        showMaterialIndex();
        if (!TextUtils.isEmpty(questionImgUrl)) {
            mBoard.setBackgroundImage(questionImgUrl, 0);
        }
        // The ring keeps looping until it is stopped on answer, on a submitted refusal or on the
        // student's cancel.
        openAssetMusics("phonering.mp3", true);
    }

    //初始化白板操作栏的回调
    private void initOnlineCallTea() {
        cvCallInfo = findViewById(R.id.single_information);
        cvCallInfo.setText("正在连接中...");
        // Toolbar callbacks from the board view; each one acts on mBoard and myBoardList together
        // so the two stay in step.
        onlineCallTeaView.setHandMultListener(new OnlineCallTeaInterface() {
            @Override
            public void checkNet() {
                checkPing();
            }

            @Override
            public void onAngleCorrect(int i, int j) {

            }

            @Override
            public void onPicClick(int position) { //0 照相;1 选择照片;2练习题;3 材料
                Intent intent;
                switch (position) {
                    case 0:
                        // The camera writes straight to fileUri, and onActivityResult passes that
                        // URI to the crop step.
                        fileUri = createCoverUri("", false);
                        intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                        startActivityForResult(intent, CAPTURE_IMAGE_CAMERA);
                        break;
                    case 1:
                        fileUri = createCoverUri("_select", false);
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, IMAGE_STORE);
                        break;
                    case 2:
                        intent = new Intent(SingleOnlineTutorActivity.this, ChooseActivity1.class);
                        intent.putExtra("HomeworkType", "8");
                        startActivityForResult(intent, QUESTION_CODE);
                        break;
                    case 3:
                        // The material picker gets the room id as its class lesson id; its choice
                        // comes back as MATERIAL_CODE.
                        intent = new Intent(SingleOnlineTutorActivity.this, AddSourceActivity1.class);//材料
                        intent.putExtra("Type", "3");
                        intent.putExtra("IsMeet", true);
                        intent.putExtra("ClassLessonID", SingleRoomID);//班级课表ID
                        startActivityForResult(intent, MATERIAL_CODE);
                        break;
                }
            }

            @Override
            public void onClearBoard(int index) {//0全部清;1清空背景
                switch (index) {
                    case 0:
                        mBoard.clear(true);
                        break;
                    case 1:
                        // Clearing the background also blanks the page's stored URL, so coming
                        // back to this page later sets no image.
                        myBoardList.get(whiteBoardIndex).setBroadImageUrl("");
                        mBoard.clear(true);
                        break;
                }
            }

            @Override
            public void onlyPen(boolean isOnlyPen) {

            }

            @Override
            public void onLoudSpeaker(boolean isLoudSpeaker) {

            }

            @Override
            public void leftOrRight(int leftOrRight) {//-1左,1右
                if (leftOrRight == -1) {
                    whiteBoardUpOrDown(true);
                } else if (leftOrRight == 1) {
                    whiteBoardUpOrDown(false);
                }
            }

            @Override
            public void remove() {
                if (myBoardList.size() <= 1) {
                    return;//還剩一張不能删除
                }
                // Deleting the last page steps back one, since the index would otherwise point
                // past the end. Deleting any other page keeps the index, which now names the page
                // that followed. With pages 0 to 3 at index 3, the index becomes 2; at index 1, it
                // stays 1 and shows the former page 2.
                if (whiteBoardIndex == myBoardList.size() - 1) {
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
            public void insert() {
                // Adds a blank page right after the current one and makes it current; its id is
                // derived from the current time, and no background is set.
                TeaBroadBean broadBean = new TeaBroadBean();
                broadBean.setBroadIndexInMaterial(0);
                broadBean.setBroadId(AppUtils.getTencentBoardId(System.currentTimeMillis(), 0));//默认只有一页
                broadBean.setShow(false);
                whiteBoardIndex++;
                myBoardList.add(whiteBoardIndex, broadBean);
                mBoard.gotoBoard(broadBean.getBroadId(), true);
                showMaterialIndex();
            }

            @Override
            public void chexiao_huifu(int type) {//1恢复/-1撤销
                switch (type) {
                    case -1:
                        mBoard.undo();
                        break;
                    case 1:
                        mBoard.redo();
                        break;
                }
            }

            @Override
            public void dqsucai() {//显示和隐藏素材
                // Switching to shown reapplies the stored image as background. Switching to hidden
                // only flips the flag, which the toolbar reads through showMaterialIndex.
                if (myBoardList.get(whiteBoardIndex).isShow()) {
                    myBoardList.get(whiteBoardIndex).setShow(false);
                } else {
                    myBoardList.get(whiteBoardIndex).setShow(true);
                    setUrlImageToBorad(myBoardList.get(whiteBoardIndex).getBroadImageUrl());
                }
                showMaterialIndex();
            }
        });
    }

    //上一页或下一页
    private void whiteBoardUpOrDown(boolean b_up) {
        // With one page there is nowhere to go. b_up true moves back and false moves forward; the
        // board switches before the index changes, and at either end a toast appears and nothing
        // moves.
        if (myBoardList.size() <= 1) {
            return;
        }
        if (!b_up) {
            if (whiteBoardIndex + 1 < myBoardList.size()) {
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex + 1).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex + 1).getBroadImageUrl());
                whiteBoardIndex = whiteBoardIndex + 1;
                showMaterialIndex();
            } else {
                ToastUtil.showToast("最后一页");
            }
        } else {
            if (whiteBoardIndex > 0) {
                mBoard.gotoBoard(myBoardList.get(whiteBoardIndex - 1).getBroadId(), true);
                setUrlImageToBorad(myBoardList.get(whiteBoardIndex - 1).getBroadImageUrl());
                whiteBoardIndex = whiteBoardIndex - 1;
                showMaterialIndex();
            } else {
                ToastUtil.showToast("第一页");
            }
        }
    }

    //显示当前材料页面
    private void showMaterialIndex() {
        // Posting to the UI thread lets callers on any thread refresh the toolbar; the list and
        // index are read when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onlineCallTeaView.showMaterialIndex(myBoardList, whiteBoardIndex);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.audio_call_release:
                    exsit();//挂断
                    break;
                case R.id.hand_write_desc:
                    // Shows the full question description in a dialog, and button 0 closes it.
                    TextView desTextView = new TextView(context);
                    desTextView.setTextColor(Color.BLACK);
                    desTextView.setText(StringUtil.isNull1(reciveInfo.getQHDesc()));
                    desTextView.setGravity(Gravity.CENTER);
                    NatureDialogUtils.showOnlyCustomViewDialog(context, desTextView,
                            "取消", "学生问题描述", new NatureDialogUtils.OnDialogClickListener() {
                                @Override
                                public void onDialogResult(int which, DialogInterface dialog, int id) {
                                    if (which == 0) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                    break;
                case R.id.online_question_btn_agree:
                    // Accepting swaps the panels, sends the student a type 196 message with body
                    // "1", stops the ring and creates the classroom.
                    hvOnlineTutor.setVisibility(View.VISIBLE);
                    hvOnlineLine.setVisibility(View.GONE);
                    MessageDto msg1 = new MessageDto();
                    msg1.setMembertype(0);
                    msg1.setTxAccount(StuAccountId);
                    msg1.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                    msg1.setType(196);
                    msg1.setSendTime(DateConverterUtils.getCurrentDate());
                    msg1.setBody("1");//1 answer,0 no answer
                    TIMManagerHelper.sendCommonMsg(StuAccountId, GsonHelper.toStrJson(msg1));
                    closeAssetMusics();//关闭声音
                    createClsssroom();
                    break;
                case R.id.online_question_btn_refuse:
                    //拒绝答题
                    View classleaveApply = View.inflate(context, R.layout.class_listitem_leave_apply, null);
                    EditText apply_edit = classleaveApply.findViewById(R.id.apply_edit);
                    NatureDialogUtils.showCustomViewDialog(context, "请输入拒绝原因!", classleaveApply, "确认", new NatureDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int id) {
                            if (TextUtils.isEmpty(apply_edit.getText().toString())) {
                                ToastUtil.showToast("请输入拒绝原因!");
                            } else {
                                if (which == 0) {
                                    MessageDto msg1 = new MessageDto();
                                    msg1.setMembertype(0);
                                    msg1.setTxAccount(StuAccountId);
                                    msg1.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                                    msg1.setType(196);
                                    msg1.setSendTime(DateConverterUtils.getCurrentDate());
                                    msg1.setBody("0");//1 answer,0 no answer
                                    TIMManagerHelper.sendCommonMsg(StuAccountId, GsonHelper.toStrJson(msg1));
                                    String content = apply_edit.getText().toString().trim();
                                    MeetUtils.refuseQusetion(reciveInfo.getQHID(), content, new MeetUtils.onMeetingListener() {
                                        @Override
                                        public void onSuccess() {
                                            Log.i(">>>refuseQusetion", "拒绝已提交!");
                                            closeAssetMusics();//关闭声音
                                            finish();
                                        }

                                        @Override
                                        public void onFail() {
                                            ToastUtil.showToast("拒绝失败,qing");
                                        }

                                    });
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            LogHelper.WriteErrLog("SingleOnlineTutorActivity", "onClick", ex);
        }
    }

    //退出辅导
    private void exsit() {
        // Confirmation is asked only once the answer panel is visible, so before the teacher
        // accepts this does nothing. Button 0 quits as the active side and button 2 only closes
        // the dialog.
        if (hvOnlineTutor.getVisibility() == View.VISIBLE) {
            NatureDialogUtils.showConfirmCancleDialog(context, "提示：请确保你对该学生的解答完成", "确定要退出吗？",
                    "确定", "取消", new NatureDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onDialogResult(int which, DialogInterface dialog, int id) {
                            switch (which) {
                                case 0:
                                    quitClsssroom();
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag set in initBundle and again after joining.
        MyApplication.ISClassing = false;
    }

    public void stopPushRecord() {
        // 退出链接 无论成功失败都走退出逻辑
        quit();
    }

    public void startPushRecord(String recordId) {

    }

    public void createClsssroom() {
        // The classroom id is "1" followed by the room id, parsed as an int; joinClassroom builds
        // the same string, so the two must agree.
        int classId = Integer.valueOf("1" + SingleRoomID);
        mTicManager.createClassroom(classId, 0, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {//创建房间成功
                joinClassroom();
            }

            @Override
            public void onError(String module, final int errCode, String errMsg) {
                // Joining goes ahead on every outcome: codes 10021 and 10025 join at once, and any
                // other error is written to the log first and then joins anyway.
                if (errCode == 10021 || errCode == 10025) {
                    joinClassroom();
                } else {
                    MyApplication.setMulLog("Mul-" + MyApplication.getCurrentTime() + "创建课堂失败:" + module + "-" + errCode + "-" + errMsg + "\n");
                    joinClassroom();
                }
            }
        });
    }

    private void joinClassroom() {
        String classId = "1" + SingleRoomID;
        // A new board callback and init parameters travel with the join option; the green brush
        // set here is replaced by a blue one after the join succeeds.
        mBoardCallback = new MyBoardCallback(this);
        TEduBoardController.TEduBoardInitParam initBoardPara = new TEduBoardController.TEduBoardInitParam();
        initBoardPara.brushColor = new TEduBoardController.TEduBoardColor(0, 255, 0, 255);
        initBoardPara.smoothLevel = 0.0f;

        TICClassroomOption option = new TICClassroomOption();
        option.classId = Integer.parseInt(classId);
        option.boardCallback = mBoardCallback;
        option.boardInitPara = initBoardPara;
        mTicManager.joinClassroom(option, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                // Once joined, local video and audio start, the board view gets the controller,
                // the call timer starts and drawing is enabled; last, a type 197 message carrying
                // the classroom id goes to the student.
                startLocalVideo(true);
                enableAudioCapture(true);
                onlineCallTeaView.setTEduBoardController(mBoard);
                startCallTimer();

                MyApplication.ISClassing = true;
                mBoard.setDrawEnable(true);
                TEduBoardController.TEduBoardColor bgColor = new TEduBoardController.TEduBoardColor(Color.WHITE);
                TEduBoardController.TEduBoardColor brushColor = new TEduBoardController.TEduBoardColor(Color.BLUE);
                mBoard.setBackgroundColor(bgColor);
                mBoard.setBrushThin(3);
                mBoard.setBrushColor(brushColor);
                onlineCallTeaView.setCanDraw(true);
                MessageDto msg1 = new MessageDto();
                msg1.setMembertype(0);
                msg1.setTxAccount(StuAccountId);
                msg1.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
                msg1.setType(197);
                msg1.setSendTime(DateConverterUtils.getCurrentDate());
                msg1.setBody("1" + SingleRoomID);
                TIMManagerHelper.sendCommonMsg(StuAccountId, GsonHelper.toStrJson(msg1));
            }

            @Override
            public void onError(String module, final int errId, String errMsg) {
                ToastUtil.showToast("joinClassroom#onError: errCode = " + errId + "  description " + errMsg);
            }
        });
    }

    private void quitClsssroom() {
        quitClsssroom(true);
    }

    private void quitClsssroom(boolean isActive) {//是否主动退出
        // Only an active leave sends the student a dismiss message; leaves caused by the student's
        // hang-up or quit skip it, and both kinds quit the classroom.
        if (isActive) {
            MessageDto msg1 = new MessageDto();
            msg1.setMembertype(0);
            msg1.setTxAccount(StuAccountId);
            msg1.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
            msg1.setType(XmppType.MeetingMessageType.MESSAGE_ROOM_Dismiss);
            msg1.setSendTime(DateConverterUtils.getCurrentDate());
            msg1.setBody("");
            TIMManagerHelper.sendCommonMsg(StuAccountId, GsonHelper.toStrJson(msg1));
        }
        stopPushRecord();
    }

    private void quit() {
        // Success and failure run the same cleanup on the UI thread: remove the board view,
        // release the real-time engine through unInitTrtc, and finish.
        mTicManager.quitClassroom(true, new TICManager.TICCallback() {
            @Override
            public void onSuccess(Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onlineCallTeaView.removeBoardView();
                        unInitTrtc();
                        finish();
                    }
                });

            }

            @Override
            public void onError(String module, final int errCode, String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onlineCallTeaView.removeBoardView();
                        unInitTrtc();
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void onTICVideoDisconnect(int i, String errorMsg) {
        ToastUtil.showToast("视频流异常");
    }

    @Override
    public void onTICMemberJoin(List<String> userIds) {
    }

    @Override
    public void onTICMemberQuit(List<String> userIds) {//退出房间
        // Any member leaving the room ends the session as a passive quit, with no dismiss message.
        quitClsssroom(false);
    }

    @Override
    public void onTICClassroomDestroy() {//销毁房间
        // A destroyed classroom ends the session as an active quit, so the dismiss message is
        // still sent.
        quitClsssroom(true);
    }

    private void setUrlImageToBorad(String imageUrl) {
        // Empty URLs are skipped, so a page without an image leaves the board's background
        // untouched.
        if (!TextUtils.isEmpty(imageUrl)) {
            mBoard.setBackgroundImage(imageUrl, 0);
        }
    }

    /**
     * Inserts the pages of a known material that are missing from myBoardList at repeat + i, where
     * repeat is the index of its page 0. With page 0 at index 4 and page 2 missing, page 2 goes to
     * index 6. Pages already present are left alone, and empty entries are skipped.
     */
    private void checkWord(boolean iscloud, String[] ss, long timeStamp, int repeat) {
        for (int i = 0; i < ss.length; i++) {
            String list_item = ss[i];
            if (!StringUtil.isEmpty(list_item)) {
                String board_name = AppUtils.getTencentBoardId(timeStamp, i);
                int checkIndex = isRepeat(board_name);
                if (checkIndex == -1) {
                    TeaBroadBean tempBean = new TeaBroadBean();
                    tempBean.setBroadIndexInMaterial(0);
                    if (list_item.contains("http")) {
                        tempBean.setBroadImageUrl(list_item);
                    } else {
                        if (iscloud) {
                            tempBean.setBroadImageUrl("https://cos-bucket.example/" + list_item);
                        } else {
                            tempBean.setBroadImageUrl("https://cos-bucket.example/" + list_item);
                        }
                    }
                    tempBean.setBroadId(board_name);
                    myBoardList.add(repeat + i, tempBean);
                }
            }

        }
    }

    /**
     * Linear search by board id that returns the first matching index, or -1 when there is no
     * match or the id is empty.
     */
    private int isRepeat(String str) {
        if (StringUtil.isEmpty(str)) {
            return -1;
        } else {
            int repeatIndex = -1;
            for (int i = 0; i < myBoardList.size(); i++) {
                if (myBoardList.get(i).getBroadId().equals(str)) {
                    repeatIndex = i;
                    break;
                }
            }
            return repeatIndex;
        }
    }

    @Override
    protected void onCallStuCancel(Intent data) {
        super.onCallStuCancel(data);
        closeAssetMusics();//关闭声音
        finish();
    }

    @Override
    protected void onCallStuHangup(Intent data) {
        super.onCallStuHangup(data);
        // The student's hang-up ends the session as a passive quit.
        quitClsssroom(false);
    }

    @Override
    protected void onTimering(String s) {
        // Timer ticks replace the "connecting" text set in initOnlineCallTea.
        cvCallInfo.setText(s);
    }

    public void openAssetMusics(String str, boolean order) {//本地音乐
        // Each call builds a new MediaPlayer and stores it in mediaPlayer. The offset and length
        // are passed because an asset lives inside the app package file, and order sets looping.
        // An IOException is only logged, so the player exists but never starts.
        AssetManager assetManager = getAssets();
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor openFd = assetManager.openFd(str);
            //AssetFileDescriptor.getFileDescriptor方法可以获取AssetFileDescriptor中的FileDescriptor对象  
            mediaPlayer.reset();
            mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(order);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("GsonUtils", "IOException" + e.toString());
        }

    }

    public void closeAssetMusics() {
        mediaPlayer.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case IMAGE_STORE:
                // The gallery pick is resolved to a file path and wrapped again as a URI for the
                // crop step; if no path can be resolved, the pick is dropped.
                String path = UriUtils.getPath(this, data.getData());
                if (path != null) {
                    System.out.println("startPhotoZoom->path:" + path);
                    startPhotoZoom(UriUtils.getUriFromFile(this, new File(path)));
                }
                break;
            case CAPTURE_IMAGE_CAMERA:
                startPhotoZoom(fileUri);
                break;
            case CROP_CHOOSE:
                // The cropped image becomes the background of a new blank page inserted after the
                // current one, in the same way as the toolbar's insert, using the local path of
                // cropUri.
                String _path = cropUri.getPath();
                TeaBroadBean broadBean = new TeaBroadBean();
                broadBean.setBroadIndexInMaterial(0);
                broadBean.setBroadId(AppUtils.getTencentBoardId(System.currentTimeMillis(), 0));//默认只有一页
                broadBean.setShow(false);
                whiteBoardIndex = whiteBoardIndex + 1;
                myBoardList.add(whiteBoardIndex, broadBean);
                mBoard.gotoBoard(broadBean.getBroadId(), true);
                showMaterialIndex();
                if (!TextUtils.isEmpty(_path)) {
                    mBoard.setBackgroundImage(_path, 0);
                }
                break;
            case QUESTION_CODE:
                // Picked questions are flattened one level, each followed by its nested homework
                // questions, and all of them become pages in that order.
                Bundle bundle1 = data.getExtras();
                List<ChooseQuestion> chooseQuestions = (List<ChooseQuestion>) bundle1.getSerializable("chooseQuestions");
                List<ChooseQuestion> list = new ArrayList<>();
                for (ChooseQuestion cc : chooseQuestions) {
                    list.add(cc);
                    if (cc.getListHomeworkQuestionDto().size() > 0) {
                        for (ChooseQuestion cc1 : cc.getListHomeworkQuestionDto()) {
                            list.add(cc1);
                        }
                    }
                }
                OnQuestionBack_wsf1(list);
                break;
            case MATERIAL_CODE:
                ClassLesResDto dto = (ClassLesResDto) data.getSerializableExtra("ClassLesResDto");
                String url = dto.getTargetPath();
                // The material's page count expands its target path into one URL per page; the
                // URLs are joined with commas and go to OnQuestionBack_wsf as a local resource. An
                // empty path or a count of 0 only shows a toast.
                int pageNum = Integer.parseInt(StringUtil.isNull0(dto.getTotalPage()));
                if (!TextUtils.isEmpty(url) && pageNum > 0) {
                    List<String> list1 = ListUtils.getMaterList(url, pageNum);
                    String urls = ListUtils.listToStr(list1);
                    QuestionBackBean backBean = new QuestionBackBean("2", "5", dto.getClassLessonResourceID(), urls);
                    OnQuestionBack_wsf(backBean, false);
                } else {
                    ToastUtil.showToast("无资源数据");
                }
                break;
        }
    }

    /**
     * Asks an activity that handles the crop action to read uri and write a JPEG to cropUri
     * instead of returning the bitmap in the intent. The grant flags let it read and write those
     * URIs, and the result comes back as CROP_CHOOSE.
     */
    public void startPhotoZoom(Uri uri) {
        cropUri = createCoverUri("_crop", true);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CHOOSE);
    }
}
