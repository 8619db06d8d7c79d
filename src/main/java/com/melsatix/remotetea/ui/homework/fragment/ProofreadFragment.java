/*
 * Shows one homework question for proofreading: its content, answer and analysis, each as text or
 * as an image. It also shows a pager with one answer page per student and a toggle that marks the
 * question as a key point on the server. initData fills the views from the Question given to the
 * constructor, picks the list endpoint from isCorrect, then calls HttpRequest; handData parses the
 * reply into tList, builds one ProofreadBrushesFragment per entry and wires the ViewPager and
 * TabPageIndicator. Page-change listeners keep cFrag, cFragNum and the click flags in tList on the
 * visible page, which next() and reBack() then grade. The host ProofreadAllActivity supplies the
 * category and gets thisnext() when grading runs past the last page.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentNoCahe;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.view.ProofreadAllActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProofreadFragment extends BaseFragmentNoCahe {
    /**
     * Each content, answer and analysis slot is a text/image pair; initData shows exactly one of
     * each pair, chosen by the matching "1" flag on the Question.
     */
    private TextView content_tv,answer_tv,Analysis_tv,marktype_tv;
    private ImageView content_iv,answer_iv,Analysis_iv,marktype_iv;
    /**
     * Row used as the key-point toggle; find() routes its clicks to onClick.
     */
    private LinearLayout marktype_lv;
    private ViewPager vPager;
    private MyNoMachinePagerAdapter adapter;
    private List<Fragment> fragList;
    /**
     * Page fragment now on screen; set at the end of handData and again by either page-change
     * listener.
     */
    private ProofreadBrushesFragment cFrag;
    /**
     * isChecked mirrors the question's mark type and decides whether a click sends the set or the
     * cancel request; isCorrect picks both the list endpoint and which AnswerInfo field next() and
     * reBack() write.
     */
    private boolean isHomeWork,isCorrect,isChecked;
    /**
     * One index serves both tList and fragList, because handData builds fragList in the same order
     * as tList.
     */
    private int cFragNum = 0;
    /**
     * HttpRequest reloads this from the host activity before each request and sends it as a
     * string, for example 1 becomes "1".
     */
    private int Category = 1;
    private String url = "http://api.example:7001/HomeworkInfoService.svc/GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
    /**
     * Sent as given in every list request; stays "0" when the no-argument constructor is used.
     */
    private String UserIDs = "0";
    /**
     * Null until initData runs, then replaced by each parsed reply in handData.
     */
    private List<AnswerInfo> tList;
    private Question homework;

    public ProofreadFragment() {
    }

    /**
     * The flags, question and user id live only in fields, so a fragment the system re-creates
     * through the empty constructor has none of them; the annotation silences Android's lint
     * warning about non-default fragment constructors.
     */
    @SuppressLint("ValidFragment")
    public ProofreadFragment(boolean isHomeWork, boolean isCorrect, Question homework, String userID) {
        this.isHomeWork = isHomeWork;
        this.isCorrect = isCorrect;
        UserIDs = userID;
        this.homework = homework;
    }

    private boolean mHasLoadedOnce = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becomes true only the first time the fragment is visible and hinted visible while tList
        // is still null, that is, before initData has run.
        if(isVisible() && isVisibleToUser && mHasLoadedOnce == false && tList == null){
            mHasLoadedOnce = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void find() {
        // Looks views up in the already inflated view; every id here must exist in the layout
        // returned by setContentView.
        content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_iv = (ImageView) view.findViewById(R.id.content_iv);
        answer_tv = (TextView) view.findViewById(R.id.answer_tv);
        answer_iv = (ImageView) view.findViewById(R.id.answer_iv);
        Analysis_tv = (TextView) view.findViewById(R.id.Analysis_tv);
        Analysis_iv = (ImageView) view.findViewById(R.id.Analysis_iv);
        marktype_lv = (LinearLayout) view.findViewById(R.id.marktype_lv);
        marktype_iv = (ImageView) view.findViewById(R.id.marktype_iv);
        marktype_tv = (TextView) view.findViewById(R.id.marktype_tv);
        marktype_lv.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void initData() {
        try {
            // Mark type "1" means marked; the label and checkbox start in step with the server
            // value. A null mark type or flag throws here and the catch below logs it.
            if(homework.getMarkType().equals("1")){
                isChecked = true;
                marktype_tv.setText("取消此题为重点讲");
                marktype_iv.setImageResource(R.drawable.checkbox_checked);
            }else{
                isChecked = false;
                marktype_tv.setText("设置此题为重点讲");
                marktype_iv.setImageResource(R.drawable.checkbox_uncheck);
            }

            // Only the endpoint differs; HttpRequest handles both replies the same way, reading
            // Code and HomeworkObjectQuestionDto.
            if(isCorrect){
                url = "http://api.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetCheckCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
            }else{
                url = "http://api.example:7001/HomeworkInfoService.svc/GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
            }
            tList = new ArrayList<AnswerInfo>();
            fragList = new ArrayList<Fragment>();
            if(homework.getIsText().equals("1")){
                content_tv.setVisibility(View.VISIBLE);
                content_iv.setVisibility(View.GONE);
                content_tv.setText(homework.getContent());
            }else{
                content_tv.setVisibility(View.GONE);
                content_iv.setVisibility(View.VISIBLE);
                // The image loads only when legalPicAddress accepts the path; otherwise the image
                // view stays visible but nothing new is loaded into it.
                if (AppUtils.legalPicAddress(homework.getContentImage())) {
                    MyApplication.getInstance().getImageLoader()
                            .displayImage("https://cdn.example/" + homework.getContentImage(), content_iv,
                                    MyApplication.getInstance().getOptions());
                }
            }
            if(homework.getIsAnswerText().equals("1")){
                answer_tv.setVisibility(View.VISIBLE);
                answer_iv.setVisibility(View.GONE);
                if(homework.getAnswer()!=null&&homework.getAnswer().length()>0){
                    // question types: 1 and 2 are choice questions, 5 is true/false
                    if(homework.getQuestionBasicTypeID()==1||homework.getQuestionBasicTypeID()==2){
                        // Each replace runs over the whole string, so option digits map to letters
                        // everywhere; for example "13" shows as "AC" and "24" as "BD".
                        answer_tv.setText(homework.getAnswer().replace("1", "A").replace("2", "B").replace("3", "C")
                                .replace("4", "D").replace("5", "E").replace("6", "F").replace("7", "G"));
                    }else if(homework.getQuestionBasicTypeID()==5){
                        // For the true/false type the stored 1 and 0 become the two verdict
                        // characters.
                        answer_tv.setText(homework.getAnswer().replace("1", "对").replace("0", "错"));
                    }else{
                        answer_tv.setText(homework.getAnswer());
                    }
                }
            }else{
                answer_tv.setVisibility(View.GONE);
                answer_iv.setVisibility(View.VISIBLE);
                if (AppUtils.legalPicAddress(homework.getAnswerContentImage())) {
                    MyApplication.getInstance().getImageLoader()
                            .displayImage("https://cdn.example/" + homework.getAnswerContentImage(), answer_iv,
                                    MyApplication.getInstance().getOptions());
                }
            }
            if(homework.getIsAnalysisText().equals("1")){
                Analysis_tv.setVisibility(View.VISIBLE);
                Analysis_iv.setVisibility(View.GONE);
                Analysis_tv.setText(homework.getAnalysis());
            }else{
                Analysis_tv.setVisibility(View.GONE);
                Analysis_iv.setVisibility(View.VISIBLE);
                // When the analysis is not text, the analysis value itself is used as the image
                // path.
                if (AppUtils.legalPicAddress(homework.getAnalysis())) {
                    MyApplication.getInstance().getImageLoader()
                            .displayImage("https://cdn.example/" + homework.getAnalysis(), Analysis_iv,
                                    MyApplication.getInstance().getOptions());
                }
            }
            // The dialog opened here is closed on every outcome path of HttpRequest's callbacks.
            showDialog();
            HttpRequest();

        } catch (Exception e) {
            LogHelper.WriteErrLog("ProofreadActivity", "initData", e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.marktype_lv:
                // isChecked changes only inside the success callbacks, so a failed request leaves
                // the toggle showing its old state.
                if(isChecked){
                    cacleMarkTypeHttp();
                }else{
                    setMarkTypeHttp();
                }
                break;
        }
    }

    /**
     * 设置重点讲
     */
    private void setMarkTypeHttp() {
        // Sends only the question id; on success the flag, the Question's mark type "1", the label
        // and the icon all change together.
        JSONObject params = new JSONObject();
        try {
            params.put("HomeworkQuestionID", homework.getHomeworkQuestionID());
        } catch (JSONException e) {
            ToastUtil.showToast("设置失败");
            LogHelper.WriteErrLog("ProofreadActivity", "cacleMarkTypeHttp", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_MarkHomeworkQuestion",
                params, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        isChecked = true;
                        homework.setMarkType("1");
                        marktype_tv.setText("取消此题为重点讲");
                        marktype_iv.setImageResource(R.drawable.checkbox_checked);
                        ToastUtil.showToast("已设置为重点讲");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ToastUtil.showToast("设置失败");
                    }
                });
    }

    /**
     * 取消重点讲
     */
    private void cacleMarkTypeHttp() {
        // Mirror of setMarkTypeHttp: the reset endpoint, and on success the mark type becomes "0"
        // with the unchecked label and icon.
        JSONObject params = new JSONObject();
        try {
            params.put("HomeworkQuestionID", homework.getHomeworkQuestionID());
        } catch (JSONException e) {
            ToastUtil.showToast("取消设置失败");
            LogHelper.WriteErrLog("ProofreadActivity", "cacleMarkTypeHttp", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/HomeworkInfoService.svc/HomeworkInfo_ResetMarkHomeworkQuestion",
                params, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        isChecked = false;
                        homework.setMarkType("0");
                        marktype_tv.setText("设置此题为重点讲");
                        marktype_iv.setImageResource(R.drawable.checkbox_uncheck);
                        ToastUtil.showToast("已取消重点讲");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        ToastUtil.showToast("取消重点讲失败");
                    }
                });
    }

    /**
     * State pager adapter over a fixed fragment list. POSITION_NONE makes the pager drop and
     * re-create its pages whenever the data set changes, and a null saveState keeps no page state
     * in the saved bundle.
     */
    class MyNoMachinePagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> fragmentList;

        public MyNoMachinePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from tList by position, so tList must hold at least as many entries
            // as the fragment list; an empty name falls back to the fixed prefix plus the
            // zero-based position, for example position 2 gives the prefix followed by 2.
            if (StringUtil.isEmpty(tList.get(position).getName())) {
                return "学生" + position;
            } else {
                return tList.get(position).getName();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }


    }

    /**
     * 访问网络
     */
    protected void HttpRequest() {
        JSONObject params = new JSONObject();
        // The cast requires the host activity to be ProofreadAllActivity; any other host throws
        // ClassCastException, which this method does not catch.
        Category = ((ProofreadAllActivity) getActivity()).getCategory();
        try {
            params.put("UserIDs", UserIDs);
            params.put("Category", Category + "");
            params.put("HomeworkQuestionID", homework.getHomeworkQuestionID() + "");
        } catch (JSONException e) {
            dismissDialog();
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(url, params,
                new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            // Code 1 means the reply carries the answer list as a JSON string for
                            // handData; any other code only shows a toast.
                            if (result.getInt("Code") == 1) {
                                dismissDialog();
                                handData(result.getString("HomeworkObjectQuestionDto"));
                            } else {
                                dismissDialog();
                                ToastUtil.showToast("没有数据_!");
                            }
                        } catch (JSONException e) {
                            dismissDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        dismissDialog();
                    }
                });
    }
    private void handData(String s) {
        try {
            // The parsed list replaces tList; a null or empty result returns before the pages are
            // rebuilt, so the pager keeps whatever it showed before.
            tList.clear();
            tList = JSON.parseArray(s, AnswerInfo.class);
            if(tList==null||tList.size()<=0){
                return;
            }
            // Flags the first entry as clicked to match page 0, which is selected at the end of
            // this method.
            tList.get(0).setClick(true);
            fragList.clear();
            for (int i = 0; i < tList.size(); i++) {
                // Builds one page per answer in list order; this order is what lets cFragNum index
                // both lists.
                fragList.add(new ProofreadBrushesFragment(isHomeWork, tList.get(i), isCorrect,homework,2));
            }
            // Runs on every reply, so a reload installs a new adapter with the freshly built
            // pages.
            vPager = (ViewPager) view.findViewById(R.id.vp_fragment_ontutorline);
            adapter = new MyNoMachinePagerAdapter(getChildFragmentManager(), fragList);
            vPager.setAdapter(adapter);
            // Both this listener and the indicator's keep the same state in step: clear every
            // click flag, flag the selected entry, and record its fragment and index.
            vPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        vPager.setCurrentItem(position);
                        cFrag = (ProofreadBrushesFragment) fragList.get(position);
                        cFragNum = position;
                        for (int i = 0; i < tList.size(); i++) {
                            tList.get(i).setClick(false);
                        }
                        tList.get(position).setClick(true);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("ProofreadFragment", "vPager_onPageSelected", e);
                    }

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Binding the indicator to the pager draws one tab per page, titled by getPageTitle.
            TabPageIndicator tpIndicator = (TabPageIndicator) view.findViewById(R.id.tpi_fragment_ontutorline);
            tpIndicator.setViewPager(vPager);
            tpIndicator.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    try {
                        for (int i = 0; i < tList.size(); i++) {
                            tList.get(i).setClick(false);
                        }
                        tList.get(position).setClick(true);
                        cFrag = (ProofreadBrushesFragment) fragList.get(position);
                        cFragNum = position;
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("ProofreadFragment", "tpIndicator_onPageSelected",e);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Shows the indicator only after it is bound, then selects page 0 so cFrag and
            // cFragNum match the entry flagged above.
            tpIndicator.setVisibility(View.VISIBLE);
            vPager.setCurrentItem(0);
            cFrag = (ProofreadBrushesFragment) fragList.get(0);
            cFragNum = 0;
        } catch (Exception e) {

            LogHelper.WriteErrLog("ProofreadFragment", "error", e);
        }

    }

    /**
     * Stores the grade as a string on the current entry, for example state 1 gives "1". Correction
     * mode writes IsRevisedCorrect and normal mode writes IsCorrect. It then moves to the next
     * page; on the last page, where cFragNum + 1 equals the page count, it asks the host to move
     * on.
     */
    public void next(int state) {
        try {
            if(isCorrect){
                tList.get(cFragNum).setIsRevisedCorrect(state+"");
            }else{
                tList.get(cFragNum).setIsCorrect(state+"");
            }
            if(cFragNum+1<fragList.size()){
                // Moving the pager fires the page listeners, which update cFragNum and cFrag for
                // the next call.
                vPager.setCurrentItem(cFragNum+1);
            }else{
                ((ProofreadAllActivity) getActivity()).thisnext();
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("ProofreadFragment", "next", e);
        }

    }

    /**
     * Clears the current entry's grade to an empty string in the same field next() would write,
     * and stays on the same page.
     */
    public void reBack() {
        try {
            if(isCorrect){
                tList.get(cFragNum).setIsRevisedCorrect("");
            }else{
                tList.get(cFragNum).setIsCorrect("");
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("ProofreadFragment", "reBack", e);
        }

    }

    /**
     * Reopens the dialog and reloads; handData then rebuilds every page from the new reply.
     */
    public void reFresh(int category) {
        Category = category;
        showDialog();
        HttpRequest();
    }

    @Override
    public void onDetach() {
        // Clears the support Fragment's private child manager after detaching, so the next
        // getChildFragmentManager() call after a re-attach creates a new one. A missing field or
        // denied access is rethrown as RuntimeException.
        super.onDetach();

        // reset the private child fragment manager via reflection
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    protected int setContentView() {
        // Layout for this fragment; it must contain every id looked up in find() and handData.
        return R.layout.frag_proofread;
    }

    @Override
    public void reFresh() {

    }
}
