/*
 * Runs a teacher's grading screen for one custom homework. It fetches the submissions for the
 * chosen filter and shows one student at a time: a row of names, a pager of answer pages and a
 * strip of score buttons. Once a score is picked, it is posted for that student. correctList,
 * fragments, scores and nameList back the adapters and are rebuilt by handData, initContentData
 * and setScoreData, while submit_position marks the student being graded. Saving asks every page
 * fragment to save, and the handler counts their 222 replies so that the score is posted only
 * after the last page reports. After a successful post the screen moves to the next student, or
 * finishes after the last one.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.homework.adapter.CustomHwCorrectNameAdapter;
import com.melsatix.remotetea.ui.homework.adapter.CustomHwScoreAdapter;
import com.melsatix.remotetea.ui.homework.fragment.BrushesFragmentNew;
import com.melsatix.remotetea.ui.homework.fragment.CustomRecordFragment;
import com.melsatix.remotetea.ui.homework.unit.Answer;
import com.melsatix.remotetea.ui.homework.unit.CustomHomeworkAttachmentObjectListDto;
import com.melsatix.remotetea.ui.homework.unit.CustomHwCorrect;
import com.melsatix.remotetea.ui.homework.unit.CustomHwCorrectName;
import com.melsatix.remotetea.ui.homework.unit.Score;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义作业批阅
 */
public class CustomHwCorrectActivityNew extends BaseActivity implements View.OnClickListener{

    /**
     * Read from the "CustomHomeworkID" extra; the first fetch runs only when it is non-empty,
     * otherwise a network-failure toast is shown.
     */
    private String                     customHwID;
    private String                     classID;
    //筛选类别
    private int category=1;
    /**
     * One entry per student submission from the last fetch; handData replaces the whole list
     * object rather than refilling it.
     */
    private List<CustomHwCorrect>      correctList;
    private List<Score> scores;
    /**
     * Index into both correctList and nameList of the student being graded; set to 0 when the
     * filter changes and moved forward by one after each successful post.
     */
    private int submit_position;
    /**
     * Score text that gets posted; it is set only when a score button is tapped, so the submit
     * button posts the last score picked.
     */
    private String score;
    RecyclerView nameLayout;
    ViewPager    viewPager;
    RecyclerView listView;
    private LinearLayout mPageLlyt;
    private TextView mPreviousTv;
    private TextView mPageNumTv;
    private TextView mNextTv;
    RelativeLayout ll_menu;
    TextView tv_submit;

    private CustomRecordPageAdapter customRecordPageAdapter;
    private PopupWindow             mPopupWindow;
    private DefaultTopView          mTopView;
    private List<Fragment>          fragments;
    /**
     * 1-based page number shown in the counter; the pager item it matches is currentPageNum - 1.
     */
    private int                     currentPageNum = 1;
    private CustomHwScoreAdapter     scoreAdapter;
    private CustomHwCorrectNameAdapter nameAdapter;
    private List<CustomHwCorrectName> nameList;
    private LoadingUtils              loading;
    /**
     * Read from the "type" extra: 0 shows the current student's attachment pages as drawing
     * boards, and any other value shows one record page per student.
     */
    int type = 0;
    /**
     * Number of page-save replies received in the current save round; save() sets it back to 0.
     */
    private int sum;

    /**
     * Message 222 means one page has finished saving, and the round ends when the count equals the
     * page count. For example, with 3 pages the third 222 makes sum 3 and calls saveAfter. Message
     * -222 hides the dialog and shows a failure toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 222:
                    sum++;
                    if (sum == fragments.size()) {
                        saveAfter();
                    }
                    break;
                case -222:
                    dismissDialog();
                    ToastUtil.showToast("保存失败！");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_hw_correct_new);
        loading=new LoadingUtils(this);
        init();
    }

    /**
     * Binds the views, reads the extras, wires the adapters and listeners, and starts the first
     * fetch when a homework ID is present.
     */
    public void init() {
        tv_submit=findViewById(R.id.menu_sumbit);
        nameLayout=findViewById(R.id.base_tab);
        viewPager=findViewById(R.id.record_vp);
        listView=findViewById(R.id.lv_score);
        mPageLlyt=findViewById(R.id.custom_hw_correct_page_llyt);
        mPreviousTv=findViewById(R.id.custom_hw_correct_previous_tv);
        mPageNumTv=findViewById(R.id.custom_hw_correct_page_num_tv);
        mNextTv=findViewById(R.id.custom_hw_correct_next_tv);
        ll_menu=findViewById(R.id.menu_ll);
        mPreviousTv.setOnClickListener(this);
        mNextTv.setOnClickListener(this);
        correctList = new ArrayList<>();
        scores = new ArrayList<>();
        fragments = new ArrayList<>();
        nameList = new ArrayList<>();
        mTopView = new DefaultTopView(findViewById(R.id.common_top));
        mTopView.initTop("返回", "批改作业", "筛选");

        customHwID = getIntent().getStringExtra("CustomHomeworkID");
        classID = getIntent().getStringExtra("ClassID");
        type = getIntent().getIntExtra("type",0);
        nameAdapter = new CustomHwCorrectNameAdapter(nameList);
        nameLayout.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        nameLayout.setAdapter(nameAdapter);
        // The score strip uses reverseLayout = true, so items are placed starting from the
        // opposite end to the name row.
        listView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true));
        scoreAdapter = new CustomHwScoreAdapter(scores);
        listView.setAdapter(scoreAdapter);
        if (!TextUtils.isEmpty(customHwID)) {
            httpRequest();
        } else {
            ToastUtil.showToast(R.string.load_failed_network);
        }
        nameAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a name unchecks every name, checks the tapped one and makes it the
                // student being graded. It then rebuilds the score highlight and the pages for
                // that student.
                for (CustomHwCorrectName name : nameList) {
                    name.setChecked(false);
                }
                nameList.get(position).setChecked(true);
                nameAdapter.notifyDataSetChanged();
                submit_position=position;
                nameAdapter.notifyDataSetChanged();
                setScoreData(position);
                initContentData(position);
            }
        });
        mTopView.top_left_ll.setOnClickListener(this);
        mTopView.top_right_tv.setOnClickListener(this);
        scoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a score button both picks the score and starts the save-and-post round
                // right away.
                score = scores.get(position).getScore();
                save();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        customRecordPageAdapter = new CustomRecordPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(customRecordPageAdapter);
    }

    /**
     * Resets the per-page counter and has each board page save (upload) its marks; saveAfter then
     * submits the score for submit_position. A page without a board counts as saved. When there
     * are no pages, nothing is sent.
     */
    private void save() {
        // The count must start at 0 each round, or replies counted in an earlier round would be
        // added to this one.
        sum=0;
        showDialog();
        if (fragments.size()>0){
            for (Fragment fragment : fragments) {
                if (fragment instanceof BrushesFragmentNew) {
                    ((BrushesFragmentNew) fragment).clickSave(handler);
                } else {
                    // A page without a drawing board replies at once, so the count can still reach
                    // fragments.size().
                    handler.sendEmptyMessage(222);
                }
            }
        }else {
            ToastUtil.showToast("学生没有作答");
        }
    }

    /**
     * 所有页面回调完成后提交批改结果
     */
    private void saveAfter() {
        httpCheckQuestionRequest();
    }

    /**
     * 提交单个学生的自定义作业批阅结果
     */
    private void httpCheckQuestionRequest() {
        JSONObject objectData = new JSONObject();
        try {
            // Posts the object ID of the student at submit_position together with the picked score
            // as strings; if a put throws, the error is swallowed and the request is sent with
            // whatever fields were set.
            objectData.put("CustomHomeworkObjectID",String.valueOf(correctList.get(submit_position).getCustomHomeworkObjectID()));
            objectData.put("StudentScore",score);
        } catch (Exception ignored) {

        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_CheckCustomHomeworkObjectQuestion", objectData, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject retValue) {
                try {
                    if (retValue.getInt("Code") == 1) {
                        dismissDialog();
                        ToastUtil.showToast("作业批改成功");
                        // If the student just graded is the last one, the screen finishes.
                        // Otherwise the record is marked with status "3" and its score, the next
                        // student is loaded, and the pager returns to its first page. For example,
                        // with 5 students, posting for index 2 moves to index 3.
                        if (submit_position+1==correctList.size()){
                            finish();
                            correctList.get(submit_position).setStatusInfo("3");
                            correctList.get(submit_position).setStudentScore(score);
                            setScoreData(submit_position);
                            initContentData(submit_position);
                        }else if (submit_position+1<correctList.size()){
                            // Page numbering starts again at 1 because the next student's pages
                            // replace the current ones.
                            currentPageNum=1;
                            correctList.get(submit_position).setStatusInfo("3");
                            correctList.get(submit_position).setStudentScore(score);
                            submit_position=submit_position+1;
                            setScoreData(submit_position);
                            initContentData(submit_position);
                            viewPager.setCurrentItem(0);
                        }

                    } else {
                        dismissDialog();
                        ToastUtil.showToast("操作失败");
                    }

                } catch (JSONException e) {
                    dismissDialog();
                    ToastUtil.showToast("操作失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                dismissDialog();
                ToastUtil.showToast(error+"操作失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_hw_correct_previous_tv:
                // Previous and next keep the counter within 1..fragments.size() and move the pager
                // to the matching 0-based item. For example, pressing previous on page 2 of 3
                // gives page 1, item 0.
                if (currentPageNum>1){
                    currentPageNum--;
                    viewPager.setCurrentItem(currentPageNum - 1);
                    mPageNumTv.setText(String.valueOf(currentPageNum + "/" + fragments.size()));
                }
                break;
            case R.id.custom_hw_correct_next_tv:
                if (currentPageNum < fragments.size()){
                    currentPageNum++;
                    viewPager.setCurrentItem(currentPageNum - 1);
                    mPageNumTv.setText(String.valueOf(currentPageNum + "/" + fragments.size()));}
                break;
            case R.id.top_left_ll:
                finish();
                break;
            case R.id.top_right_tv:
                getPopupWindowInstance();
                mPopupWindow.showAsDropDown(mTopView.top_right_tv, -30, 0);
                break;

            default:
                break;
        }
    }

    /**
     * The first call builds the popup. Later calls only close it if it is showing, and the caller
     * then shows it as a drop-down under the filter button.
     */
    private void getPopupWindowInstance() {
        if (null != mPopupWindow) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else {
            initPopuptWindow();
        }
    }

    /**
     * Each filter option closes the popup, returns to the first student and fetches again, with
     * category 0 for one option and 1 for the other.
     */
    private void initPopuptWindow() {
        View popupWindow = LayoutInflater.from(this)
                .inflate(R.layout.popup_near_window, null);
        mPopupWindow = new PopupWindow(popupWindow,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView allTv = (TextView) popupWindow.findViewById(R.id.all_tv);
        TextView manTv = (TextView) popupWindow.findViewById(R.id.man_tv);
        allTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                category=0;
                submit_position=0;
                httpRequest();
            }
        });
        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                category=1;
                submit_position=0;
                httpRequest();
            }
        });
    }

    /**
     * Posts the homework ID and the category as a string. On Code 1 the "Data" string goes to
     * handData; any other code shows the no-ungraded-homework toast.
     */
    private void httpRequest() {
        showDialog();
        JSONObject objectData = new JSONObject();
        try {
            objectData.put("CustomHomeworkID",customHwID);
            objectData.put("Category",String.valueOf(category));
        } catch (Exception e) {
            // A failure while building the body only hides the loading view; the request below is
            // still sent.
            loading.show(false);
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetCheckCustomHomeworkObjectForPad", objectData, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject retValue) {
                try {
                    if (retValue.getInt("Code") == 1) {
                        dismissDialog();
                        String data = retValue.getString("Data");
                        handData(data);

                    } else {
                        dismissDialog();
                        ToastUtil.showToast("暂无未批阅作业");
                    }

                } catch (JSONException e) {
                    dismissDialog();
                    ToastUtil.showToast("操作失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                dismissDialog();
                ToastUtil.showToast(error+"操作失败");
            }
        });
    }

    /**
     * Clearing scores and nameList makes setScoreData rebuild both from the new data. An empty
     * result hides the pager, the score menu and the name row; otherwise the pages and scores for
     * submit_position are shown.
     */
    private void handData(String data) {
        correctList.clear();
        scores.clear();
        nameList.clear();
        correctList = JSON.parseArray(data, CustomHwCorrect.class);
        if (correctList.size()==0){
            ToastUtil.showToast("已全部批改完成");
            fragments.clear();
            viewPager.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            nameLayout.setVisibility(View.GONE);
        }else {
            nameLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            initContentData(submit_position);
            setScoreData(submit_position);
        }

    }

    /**
     * Rebuilds the pager's page list, either for student i or, when type is not 0, for all
     * students.
     */
    private void initContentData(int i) {
        fragments.clear();
        if (type == 0){
            List<CustomHomeworkAttachmentObjectListDto> PaperBrusheList = correctList.get(i).getCustomHomeworkAttachmentObjectDtoList();
            // StatusInfo must hold an integer string, or parseInt throws a NumberFormatException.
            int status = Integer.parseInt(correctList.get(i).getStatusInfo());
            for (CustomHomeworkAttachmentObjectListDto paperBrushe : PaperBrusheList) {
                Answer answer = new Answer();
                // A record with status 3 gets the "(3).jpg" ending, and any other status gets
                // ".jpg".
                answer.setEnd(status ==3?"(3).jpg":".jpg");
                // "(3).jpg" is removed first, so "a(3).jpg" becomes "a" before ".jpg" is
                // removed.
                answer.setAnswer(paperBrushe.getStudentAnswer().replace("(3).jpg","").replace(".jpg",""));
                // each page saves its marks under its own file name, the last part of its answer
                answer.setFile(answer.getAnswer().substring(answer.getAnswer().lastIndexOf("/") + 1));
                fragments.add(new BrushesFragmentNew(answer,handler));
            }
            // The page counter is shown only when there is more than one page.
            if (fragments.size()>1){
                mPageLlyt.setVisibility(View.VISIBLE);
                mPageNumTv.setText(String.valueOf(currentPageNum + "/" + fragments.size()));
            }
        }else {
            // In this mode the index i is not used, and each student gets one record page built
            // from its attachment list.
            for (CustomHwCorrect studentExerciseDto : correctList){
                fragments.add(CustomRecordFragment.newInstance(studentExerciseDto.getCustomHomeworkAttachmentObjectDtoList()));
            }
        }
        // getItemPosition returns POSITION_NONE, so this call makes the pager recreate every page
        // from the new list.
        customRecordPageAdapter.notifyDataSetChanged();
        // The offscreen limit equals the page count, so every page is kept alive, not just the
        // pages next to the current one.
        viewPager.setOffscreenPageLimit(fragments.size());
    }
    /**
     * The maximum score is read from the first record only. A maximum of 0 hides the score strip
     * and shows just the submit button. The buttons are built once per fetch, from 0 to the
     * maximum; for example, a maximum of 10 gives 11 buttons labelled "0" to "10". Later calls
     * only clear their highlight.
     */
    private void setScoreData(int i) {
        if (Integer.parseInt(correctList.get(0).getScore()) == 0){
            ll_menu.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        }else {
            ll_menu.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
        }
        if (scores.size()==0){
            for (int j = 0; j <=Integer.parseInt(correctList.get(0).getScore()); j++) {
                Score score = new Score();
                score.setCilck(false);
                score.setScore(String.valueOf(j));
                scores.add(score);
            }
        }else {
            for (Score score : scores){
                score.setCilck(false);
            }
        }
        int scrollPositon = 0;
        for (Score score : scores){
            // The button whose label equals the student's score text is highlighted. Because
            // button j has score j, its value is also its index for scrolling; if no button
            // matches, the strip scrolls to 0.
            if (TextUtils.equals(score.getScore(),correctList.get(i).getStudentScore()+"")){
                score.setCilck(true);
                scrollPositon = Integer.parseInt(score.getScore());
                break;
            }
        }
        listView.scrollToPosition(scrollPositon);
        scoreAdapter.notifyDataSetChanged();
        // The names are built once per fetch from correctList; later calls only clear their checks
        // before the current student is checked and scrolled into view.
        if (nameList.size()==0){
            for (CustomHwCorrect hwCorrect : correctList){
                CustomHwCorrectName name = new CustomHwCorrectName(false,hwCorrect.getName());
                nameList.add(name);
            }
        }else {
            for (CustomHwCorrectName correctName : nameList){
                correctName.setChecked(false);
            }
        }
        nameList.get(submit_position).setChecked(true);
        nameLayout.scrollToPosition(submit_position);
        nameAdapter.notifyDataSetChanged();
    }

    /**
     * Serves pages straight from fragments. saveState returns null, so no page state is kept, and
     * every page is reported as changed so that updates recreate them.
     */
    private class CustomRecordPageAdapter extends FragmentStatePagerAdapter {

        private CustomRecordPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {

            return POSITION_NONE;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests a garbage collection each time the screen stops.
        System.gc();
    }
}
