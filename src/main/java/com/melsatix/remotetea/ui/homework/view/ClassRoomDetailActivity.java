/*
 * Hosts a five-page lesson screen: a ViewPager with two material lists, two
 * ClassRoomDetailFragment pages and a homework page, kept in step with a RadioGroup of tabs. The
 * field cNum holds the current page index and also indexes fragList, so the send-all button, the
 * add button and activity results all act on the fragment under it. Questions picked through
 * request 110 are flattened on a worker thread, and text questions are rendered to images and
 * uploaded. Message 300 then starts addSource, which posts each question as a lesson resource, one
 * request at a time. Lessons with status 3 or 4 hide most editing controls.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.apps.brushes.MachinePagerAdapter;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.course.cla.material.FragmentMaterialList_new;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.fragment.ClassRoomDetailFragment;
import com.melsatix.remotetea.ui.homework.fragment.HomeWorkFragment;
import com.melsatix.remotetea.ui.homework.unit.ChooseQuestion;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity1;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.SlideSwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomDetailActivity extends BaseFragmentActivity {

    /**
     * Lesson resource type sent as "Type" by ClassLessonResource. onClick sets it before the
     * question picker opens: "1" when picking from page 0, "2" from any other page.
     */
    private String Type = "1";
    /**
     * Replaced in onCreate by the intent extra; "3" and "4" mark a lesson whose contents can no
     * longer be edited, which hides the add bar on pages 0 to 3.
     */
    private String LessonStatus = "1";
    /**
     * Set only when request 100 succeeds on a material page (0 or 2); on leaving, it makes the
     * activity return RESULT_OK.
     */
    private boolean hasAddRes = false;

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper;
     * testToImage sends message 300 once every question is collected, and the upload chain starts
     * from here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 300) {
                addSource(questions);
            }
        }
    };
    /**
     * Position in the list of the question being uploaded by ClassLessonResource; reset to 0 by
     * addSource and advanced after each request, whether it succeeds or fails.
     */
    private int index = 0;
    /**
     * Questions ready to be posted, filled from testToImage's worker thread and from upload
     * callbacks, hence the synchronized blocks around each add.
     */
    private List<ChooseQuestion> questions = new ArrayList<>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key follows the same path as the top-left button: report RESULT_OK if material was
        // added, then close. Returning true keeps the default back handling from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasAddRes) {
                setResult(RESULT_OK);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overwritten in onCreate, where a missing extra gives 0 rather than this default of 1.
     */
    private int ClassType = 1;
    private boolean IsMeet;
    private String ClassLessonID, ClassName, LessonTitle, ClassID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            ClassType = getIntent().getIntExtra("ClassType", 0);
            IsMeet = getIntent().getBooleanExtra("IsMeet", false);
            ClassLessonID = getIntent().getStringExtra("ClassLessonID");
            ClassName = getIntent().getStringExtra("ClassName");
            LessonTitle = getIntent().getStringExtra("LessonTitle");
            ClassID = getIntent().getStringExtra("ClassID");
            // A missing LessonStatus extra leaves null here; any later switch on LessonStatus then
            // throws NullPointerException, which the surrounding catch blocks turn into an error
            // toast and finish.
            LessonStatus = getIntent().getStringExtra("LessonStatus");
            loading = new LoadingUtils(this);
            loadView(R.layout.activity_classroomdetail_re);
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "find()", e);
            finish();
        }
    }

    private DefaultTopView topView;
    private SlideSwitchView switch_bt;
    private LinearLayout add_ll_all;
    private LinearLayout add_ll0, add_ll1, add_ll2;
    private TextView add_tv_0, add_tv_1, add_tv_2;
    private ViewPager mViewPager;
    private RadioGroup title_rg;
    private Button add_bt;
    private LoadingUtils loading;

    @Override
    protected void find() {
        // Looks up the views and routes their clicks to this activity's onClick. setListener and
        // initData use title_rg, mViewPager and the add views assigned here, so this must run
        // before them.
        try {
            topView = new DefaultTopView(findViewById(R.id.common_top));
            // Left, title and right labels; the right one is the send-all action, which onClick
            // handles only for pages 1 and 3.
            topView.initTop("返回", "我的备课", "全部发送");
            topView.top_left_ll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (hasAddRes) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            });
            topView.top_right_tv.setOnClickListener(this);
            switch_bt = (SlideSwitchView) findViewById(R.id.switch_bt);
            add_ll_all = (LinearLayout) findViewById(R.id.add_ll_all);
            add_tv_0 = (TextView) findViewById(R.id.add_tv_0);
            add_tv_1 = (TextView) findViewById(R.id.add_tv_1);
            add_tv_2 = (TextView) findViewById(R.id.add_tv_2);

            add_tv_0.setOnClickListener(this);
            add_tv_1.setOnClickListener(this);
            add_tv_2.setOnClickListener(this);

            add_ll0 = (LinearLayout) findViewById(R.id.add_ll0);
            add_ll1 = (LinearLayout) findViewById(R.id.add_ll1);
            add_ll2 = (LinearLayout) findViewById(R.id.add_ll2);

            add_ll0.setOnClickListener(this);
            add_ll1.setOnClickListener(this);
            add_ll2.setOnClickListener(this);

            mViewPager = (ViewPager) findViewById(R.id.frag_vp);
            title_rg = (RadioGroup) findViewById(R.id.title_rg);

            add_bt = (Button) findViewById(R.id.add_bt);
            add_bt.setOnClickListener(this);

            // Start state matches page 0: add bar shown, send-all hidden because page 0 is a
            // material list with nothing to send.
            add_ll_all.setVisibility(View.VISIBLE);
            topView.top_right_tv.setVisibility(View.INVISIBLE);
            // lessons with status 3 or 4 cannot be edited
            switch (LessonStatus) {
                case "3":
                case "4":
                    add_ll_all.setVisibility(View.INVISIBLE);
                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "find()", e);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        // Links tabs and pages both ways, and each path sets cNum to the page index. Tab order is
        // not page order: sucai_btn_0 is page 0, btn_0 page 1, sucai_btn_1 page 2, btn_1 page 3
        // and btn_2 page 4.
        title_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sucai_btn_0:
                        mViewPager.setCurrentItem(0);
                        cNum = 0;
                        break;
                    case R.id.sucai_btn_1:
                        mViewPager.setCurrentItem(2);
                        cNum = 2;
                        break;
                    case R.id.btn_0:
                        mViewPager.setCurrentItem(1);
                        cNum = 1;
                        break;
                    case R.id.btn_1:
                        mViewPager.setCurrentItem(3);
                        cNum = 3;
                        break;
                    case R.id.btn_2:
                        mViewPager.setCurrentItem(4);
                        cNum = 4;
                        break;
                }
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Checking a tab here fires the tab listener, which then sets the pager to the page it
            // is already on.
            public void onPageSelected(int position) {
                try {
                    // Every page change closes the add panel, so rows opened on one material page
                    // never carry over to another.
                    showView(false);
                    switch (position) {
                        // Pages 0 and 2 are material lists: the add bar shows unless the lesson is
                        // locked, and send-all stays hidden.
                        case 0:
                            title_rg.check(R.id.sucai_btn_0);
                            cNum = 0;
                            switch (LessonStatus) {
                                case "3":
                                case "4":
                                    add_ll_all.setVisibility(View.INVISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    add_ll_all.setVisibility(View.VISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            break;
                        // Pages 1 and 3 hold ClassRoomDetailFragment, the only pages where
                        // send-all appears, and only for statuses other than 3 and 4.
                        case 1:
                            title_rg.check(R.id.btn_0);
                            cNum = 1;
                            switch (LessonStatus) {
                                case "3":
                                case "4":
                                    add_ll_all.setVisibility(View.INVISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    add_ll_all.setVisibility(View.VISIBLE);
                                    topView.top_right_tv.setVisibility(View.VISIBLE);
                                    break;
                            }
                            break;
                        case 2:
                            title_rg.check(R.id.sucai_btn_1);
                            switch (LessonStatus) {
                                case "3":
                                case "4":
                                    add_ll_all.setVisibility(View.INVISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    add_ll_all.setVisibility(View.VISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            cNum = 2;
                            break;
                        case 3:
                            title_rg.check(R.id.btn_1);
                            switch (LessonStatus) {
                                case "3":
                                case "4":
                                    add_ll_all.setVisibility(View.INVISIBLE);
                                    topView.top_right_tv.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    add_ll_all.setVisibility(View.VISIBLE);
                                    topView.top_right_tv.setVisibility(View.VISIBLE);
                                    break;
                            }

                            cNum = 3;
                            break;
                        // The homework page shows the add bar and hides send-all without looking
                        // at LessonStatus.
                        case 4:
                            title_rg.check(R.id.btn_2);
                            add_ll_all.setVisibility(View.VISIBLE);
                            topView.top_right_tv.setVisibility(View.INVISIBLE);
                            cNum = 4;
                            break;
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("抱歉，系统数据出现异常");
                    LogHelper.WriteErrLog("ClassRoomDetailActivity", "onPageSelected", e);
                    finish();
                }
            }
        });
    }

    private List<Fragment> fragList;
    private MachinePagerAdapter adapter;

    @Override
    protected void initData() {
        try {
            // The order of fragList fixes the page indices that cNum and every switch in this
            // class rely on; reordering it means changing onClick, onPageSelected and
            // onActivityResult to match.
            fragList = new ArrayList<Fragment>();
            // The arguments 1 and 2 on the two material lists line up with the Type "1" and "2"
            // that onClick sends to the add-source screens for pages 0 and 2.
            fragList.add(new FragmentMaterialList_new(ClassLessonID, 1, IsMeet));
            fragList.add(new ClassRoomDetailFragment(ClassLessonID, ClassID, true, ClassType, "2", LessonStatus));
            fragList.add(new FragmentMaterialList_new(ClassLessonID, 2, IsMeet));
            fragList.add(new ClassRoomDetailFragment(ClassLessonID, ClassID, false, ClassType, "3", LessonStatus));
            fragList.add(new HomeWorkFragment(ClassID, ClassLessonID));
            adapter = new MachinePagerAdapter(getSupportFragmentManager(), fragList);
            // With five pages, a limit of 3 keeps every page within three positions of the current
            // one alive; from pages 1 to 3, that is all five pages.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(0);
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "initData", e);
            finish();
        }
    }

    /**
     * True while the add panel's rows are showing; flipped by add_bt on pages 0 and 2 and reset by
     * showView(false) on every page change.
     */
    private boolean isShowView = false;
    /**
     * Index of the current page and of its fragment in fragList; stays 0 until the user changes
     * page.
     */
    private int cNum = 0;

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.top_right_tv:
                    // Send-all acts only on pages 1 and 3; on the other pages the switch does
                    // nothing.
                    switch (cNum) {
                        case 1:
                            ((ClassRoomDetailFragment) fragList.get(cNum)).sendAll();
                            break;
                        case 3:
                            ((ClassRoomDetailFragment) fragList.get(cNum)).sendAll();
                            break;
                    }
                    break;
                case R.id.add_bt:
                    // On material pages the add button opens or closes the panel of source
                    // options. On the other pages it passes the lesson details to that page's
                    // fragment with a kind code: "2", "3", or "1" for homework.
                    switch (cNum) {
                        case 0:
                            isShowView = !isShowView;
                            showView(isShowView);
                            break;
                        case 1:
                            ((ClassRoomDetailFragment) fragList.get(cNum)).add(ClassID, ClassName, LessonTitle, ClassLessonID, "2", ClassType);
                            break;
                        case 2:
                            isShowView = !isShowView;
                            showView(isShowView);
                            break;
                        case 3:
                            ((ClassRoomDetailFragment) fragList.get(cNum)).add(ClassID, ClassName, LessonTitle, ClassLessonID, "3", ClassType);
                            break;
                        case 4:
                            ((HomeWorkFragment) fragList.get(cNum)).add(ClassID, ClassName, LessonTitle, ClassLessonID, "1", ClassType);
                            break;
                    }
                    break;
                case R.id.add_tv_0:
                case R.id.add_ll0:
                    // Remembered for the later upload: questions picked while on page 0 get Type
                    // "1", those picked from any other page "2".
                    if (cNum == 0) {
                        Type = "1";
                    } else {
                        Type = "2";
                    }
                    Intent intent = new Intent(this, ChooseActivity1.class);
                    // Opens the question picker with no IDs preselected; its result comes back as
                    // request 110 in onActivityResult.
                    intent.putExtra("HomeworkType", "8");
                    intent.putExtra("QuestionInfoIDs", "");
                    startActivityForResult(intent, 110);
                    break;
                case R.id.add_tv_1:
                case R.id.add_ll1:
                    // Request 100 is shared with the third option; on RESULT_OK, onActivityResult
                    // refreshes the current page.
                    intent = new Intent(this, AddSourceActivity.class);
                    intent.putExtra("ClassLessonID", ClassLessonID);
                    if (cNum == 0) {
                        intent.putExtra("Type", "1");
                        intent.putExtra("TitleName", "添加预习素材");
                    } else {
                        intent.putExtra("Type", "2");
                        intent.putExtra("TitleName", "添加课堂素材");
                    }
                    startActivityForResult(intent, 100);
                    break;
                case R.id.add_tv_2:
                case R.id.add_ll2:
                    intent = new Intent(this, AddSourceActivity1.class);
                    if (cNum == 0) {
                        intent.putExtra("Type", "1");
                    } else {
                        intent.putExtra("Type", "2");
                    }
                    intent.putExtra("IsMeet", false);
                    intent.putExtra("ClassLessonID", ClassLessonID);
                    // The cast relies on cNum being 0 or 2, the pages where add_bt opens these
                    // rows; it passes the current list's resource IDs to the picker.
                    intent.putExtra("ResourseIDs", ((FragmentMaterialList_new) fragList.get(cNum)).getResourseIDs());
                    startActivityForResult(intent, 100);
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "onClick", e);
            finish();
        }
    }

    /**
     * Sets both the flag and the panel. Open shows the second and third option rows and relabels
     * the button to cancel; closed hides all three rows. add_ll0 stays hidden either way.
     */
    private void showView(boolean isShow) {
        try {
            isShowView = isShow;
            if (isShowView) {
                add_bt.setText("取消");
                add_ll0.setVisibility(View.GONE);
                add_ll1.setVisibility(View.VISIBLE);
                add_ll2.setVisibility(View.VISIBLE);
            } else {
                add_bt.setText("添加");
                add_ll0.setVisibility(View.GONE);
                add_ll1.setVisibility(View.GONE);
                add_ll2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "showView", e);
            finish();
        }
    }

    /**
     * Starts the upload chain off the main thread. index is reset first so that a second batch
     * begins at its first question; an empty list sends nothing.
     */
    protected void addSource(final List<ChooseQuestion> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                index = 0;
                if (list.size() > 0) {
                    ClassLessonResource(list, list.size());
                }
            }
        }).start();
    }

    // uploads the chosen questions one by one as lesson resources
    private void ClassLessonResource(final List<ChooseQuestion> list, final int size) {
        // Builds the request for list.get(index) only; the next question is sent from the response
        // callbacks, so one request runs at a time until index reaches size.
        JSONObject map = new JSONObject();
        try {
            String FilePath = list.get(index).getContentImage();
            map.put("ClassLessonID", ClassLessonID);
            // Combines the question's library names, type name and ID; for example, names "A",
            // type "T" and ID 42 give "[A]的T(42)".
            map.put("ResourceName", "[" + list.get(index).getUserLibraryNames() + "]的" +
                    list.get(index).getQuestionExtendTypeName() + "(" + list.get(index).getQuestionInfoID() + ")");
            // Uses the text after the last dot as the file type: a path ending in "/42.jpg" gives
            // "jpg". A path with no dot has lastIndexOf -1 and yields the whole path.
            map.put("ResourceType", FilePath.substring(FilePath.lastIndexOf(".") + 1, FilePath.length()));
            map.put("TotalPage", "1");
            map.put("Type", Type);
            map.put("CoverPath", "");
            map.put("FilePath", FilePath);
            map.put("TargetPath", FilePath);
            // This second put on the same key replaces the "1" above, so the request carries the
            // batch size.
            map.put("TotalPage", size);
        } catch (JSONException e) {
            index++;
            if (index < size) {
                ClassLessonResource(list, size);
            }
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(
                "http://api.example:7001/MyClassService.svc/AddClassLessonResource", map,
                new VolleyClient.IProcessHttpResult() {
                    // Success and failure advance the same way, so one rejected question does not
                    // stop the rest. After the last question, the current material list reloads if
                    // the user is on page 0 or 2.
                    public void onSuccess(JSONObject result) {
                        try {
                            index++;
                            if (index < size) {
                                ClassLessonResource(list, size);
                            } else {
                                if (cNum == 0 || cNum == 2) {
                                    ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("抱歉，系统数据出现异常");
                            LogHelper.WriteErrLog("ClassRoomDetailActivity", "onSuccess", e);
                            finish();
                        }
                    }

                    // Mirrors onSuccess: a failed question is skipped, not retried.
                    public void onFailure(String strReason) {
                        try {
                            index++;
                            if (index < size) {
                                ClassLessonResource(list, size);
                            } else {
                                if (cNum == 0 || cNum == 2) {
                                    ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                                }
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("抱歉，系统数据出现异常");
                            LogHelper.WriteErrLog("ClassRoomDetailActivity", "onFailure", e);
                            finish();
                        }
                    }
                });
    }

    public void testToImage(final List<ChooseQuestion> chooseQuestions) {
        // Cleared on the calling thread before the worker starts, so questions left over from an
        // earlier batch are dropped.
        questions.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ChooseQuestion> Newquestions = new ArrayList<>();
                    // Starts at 1, not 0, so an upload that finishes during the loop cannot reach
                    // zero early; the loop releases its own count after it ends. Example: two text
                    // questions raise it to 3, the final decrement brings it to 2 or less, and
                    // whichever decrement reaches 0 sends message 300 exactly once.
                    final AtomicInteger pending = new AtomicInteger(1);
                    for (ChooseQuestion chooseQuestion : chooseQuestions) {
                        // Flattens one level: each picked question is followed by its child
                        // questions, in order.
                        Newquestions.add(chooseQuestion);
                        if (chooseQuestion.getListHomeworkQuestionDto().size() > 0) {
                            for (ChooseQuestion chooseQuestion1 : chooseQuestion.getListHomeworkQuestionDto()) {
                                Newquestions.add(chooseQuestion1);
                            }
                        }
                    }
                    for (int i = 0; i < Newquestions.size(); i++) {
                        final ChooseQuestion question = Newquestions.get(i);
                        // Upload path for the rendered image, keyed by question ID.
                        final String MyCreateUrl = "UpLoad/QuestionLibraryTextImage" + "/" + question.getQuestionInfoID() + ".jpg";
                        if (question.getIsText().equals("1")) {
                            // text questions are rendered to an image and uploaded first
                            View top = View.inflate(ClassRoomDetailActivity.this, R.layout.word_to_image_item, null);
                            TextView textView = (TextView) top.findViewById(R.id.word_to_image_tv);

                            textView.setText(question.getContent());

                            Bitmap bitmap = MyBitmapUtil.convertViewToBitmap(top);
                            // Counted before the upload starts, so every decrement in the callback
                            // has a matching increment.
                            pending.incrementAndGet();
                            UploadMultiImageUtils.getInstance().uploadSinglePic(ClassRoomDetailActivity.this,
                                    MyCreateUrl, bitmap, new UploadMultiImageUtils.OnUploadMultiImageListener() {
                                        @Override
                                        public void onFinish(String str) {
                                            try {
                                                // A text question is added only after a successful
                                                // upload, so one whose upload fails is left out of
                                                // the batch. Callbacks can finish in any order, so
                                                // questions may not keep the order in which they
                                                // were picked.
                                                question.setContentImage("https://cos.example/" + MyCreateUrl);
                                                synchronized (questions) {
                                                    questions.add(question);
                                                }
                                            } catch (Exception e) {
                                            }
                                            if (pending.decrementAndGet() == 0) {
                                                handler.sendEmptyMessage(300);
                                            }
                                        }

                                        @Override
                                        public void onFinishFail() {
                                            if (pending.decrementAndGet() == 0) {
                                                handler.sendEmptyMessage(300);
                                            }
                                        }
                                    });
                        } else {
                            // Non-text questions keep their existing content image path.
                            synchronized (questions) {
                                questions.add(question);
                            }
                        }
                    }
                    // Message 300 hands over to the main-thread handler, which starts addSource on
                    // the questions list once every image upload has finished.
                    if (pending.decrementAndGet() == 0) {
                        // Releases the count held since the start; with no text questions, this is
                        // the only decrement, and message 300 goes out at once.
                        handler.sendEmptyMessage(300);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast("抱歉，系统数据出现异常");
                    LogHelper.WriteErrLog("ClassRoomDetailActivity", "testToImage", e);
                    finish();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == RESULT_OK && requestCode == 100) {
                // Returns early if a result arrives before initData has filled fragList, or if
                // cNum falls outside it.
                if (fragList == null || fragList.size() == 0) {
                    return;
                }
                if (fragList.size() <= cNum || fragList.get(cNum) == null) {
                    return;
                }
                switch (cNum) {
                    case 0:
                        // Only material pages set hasAddRes, so additions on the detail or
                        // homework pages do not change what the back key returns.
                        hasAddRes = true;
                        ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 1:
                        ((ClassRoomDetailFragment) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 2:
                        hasAddRes = true;
                        ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 3:
                        ((ClassRoomDetailFragment) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 4:
                        ((HomeWorkFragment) fragList.get(cNum)).refreshhomework();
                        break;
                }
            } else if (requestCode == 110 && resultCode == RESULT_OK) {
                // Expects a serializable list under "chooseQuestions"; an empty list starts no
                // upload.
                List<ChooseQuestion> chooseQuestions = (List<ChooseQuestion>) data.getExtras()
                        .getSerializable("chooseQuestions");
                if (chooseQuestions.size() > 0) {
                    testToImage(chooseQuestions);
                }
            } else if (requestCode == 111) {
                if (fragList == null || fragList.size() == 0) {
                    return;
                }
                if (fragList.size() <= cNum || fragList.get(cNum) == null) {
                    return;
                }
                switch (cNum) {
                    case 0:
                        ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 1:
                        ((ClassRoomDetailFragment) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 2:
                        ((FragmentMaterialList_new) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 3:
                        ((ClassRoomDetailFragment) fragList.get(cNum)).reFreshFragment();
                        break;
                    case 4:
                        ((HomeWorkFragment) fragList.get(cNum)).refreshhomework();
                        break;
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast("抱歉，系统数据出现异常");
            LogHelper.WriteErrLog("ClassRoomDetailActivity", "onActivityResult", e);
            finish();
        }
    }
}
