/*
 * Shows a paged, pull-to-refresh list of open questions and lets the user narrow it by knowledge
 * point, location and time window. Each filter popup writes its choice into the m* fields and then
 * calls refreshListview, which rebuilds the list; the list's getData reads those fields when it
 * builds each page request. Tapping a row's answer button asks the server to lock that question
 * and, on success, opens QuestionAnswerActivity. The host Activity must pass the result back
 * through setActivityResult. onCreateView must run before onFirstUserVisible, because initView
 * finds every widget inside the inflated view.
 */
package com.melsatix.remotetea.ui.online;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.cache.CityInfoBean;
import com.miratra.util.cache.CityUtil;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.miratra.widget.timepicker.selector.CascadingMenuPopWindow;
import com.miratra.widget.timepicker.selector.CascadingMenuViewOnSelectListener;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.bean.QuestionListInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.TimeUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.utils.inter.CommonResultLister;
import com.miratra.widget.view.PopWinTvSingle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment 问题广场
 */
public class FragmentQuestionSquare extends BaseClassFragment{
    /**
     * Labels that open the three filter popups and show the chosen value; each click listener is
     * attached in initView.
     */
    private TextView tv_knowledge,tv_location,tv_time;
    private TreeLeafMenu optionsPop_knowledge;
    private CascadingMenuPopWindow districtPop;//获取省、市、区级联菜单
    private PopWinTvSingle mMyPopWin;//按时间段popwindow
    /**
     * Location filter IDs sent with every list request. An empty string means no location filter,
     * which is what the location menu's isAll branch restores.
     */
    protected String mProvinceID = "";
    protected String mCityID = "";
    protected String mDistrictID = "";
    //学科id
    protected String mCourseInfoID="";
    /**
     * Stage and grade come from preferences in init. The "0" default only holds if init fails
     * before it reads them.
     */
    protected String mStageID="";
    protected String mGradeID="0";
    /**
     * Time-window filter sent as "Days"; the first load uses "7" until the time popup sets another
     * value, and "" means no limit.
     */
    protected String mDays="7";
    //知识点id
    protected String mKnowledgeIDs="";
    /**
     * Labels loaded from R.array.time. clickPos indexes this array by position, so its order must
     * match the branches in clickPos.
     */
    private String[] mTimes;

    /**
     * The list widget that refreshListview reinitialises with a new item and data callback each
     * time a filter changes.
     */
    private MyPullToRefresh mptr;
    private View view;
    private FiltNetUtils instance;
    private ImageLoader mImageLoader;
    /**
     * The Volley queue is created in init, backs mImageLoader for row images, and is stopped in
     * onDestroy.
     */
    private RequestQueue queue;

    /**
     * Runs the one-time setup only when the fragment first becomes visible, so nothing is loaded
     * for a tab the user never opens.
     */
    @Override
    protected void onFirstUserVisible() {
        init();//Fragment首次对用户可见时加载数据
    }

    /**
     * The preference reads must come before initView, because initView calls initKnowledge with
     * mStageID, mGradeID and mCourseInfoID. Any exception only gets logged, so the fragment can
     * stay half set up.
     */
    private void init() {
        try {
            mCourseInfoID=PreferencesUtils.getString(KeysPref.CourseInfoID);
            mStageID=PreferencesUtils.getString(KeysPref.StageID);
            mGradeID=PreferencesUtils.getString(KeysPref.GradeID);
            mCourseInfoID=PreferencesUtils.getString(KeysPref.CourseInfoID);
            instance= FiltNetUtils.getInstance();

            // The queue has to exist before the ImageLoader that wraps it. getActivity() must not
            // be null here, which onFirstUserVisible implies.
            queue = Volley.newRequestQueue(getActivity());//获取volley请求队列
            mImageLoader = new ImageLoader(queue, new BitmapCache());//建立图片存取的缓存
            initView();
        }catch (Exception e){
            LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in a field because initView runs later and looks up every
        // widget through it.
        view=inflater.inflate(R.layout.fragment_question_square,null);//填充布局
        return view;
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // Builds the three filter popups and hooks each label to its popup. The location and
        // knowledge menus are filled from asynchronous callbacks, so they can be empty for a short
        // time after this returns.
        try {
            mptr = (MyPullToRefresh) view.findViewById(R.id.mytr_fragment_question_square);
            tv_knowledge= (TextView)view. findViewById(R.id.tv_fragment_question_square_knowledge);
            tv_location=(TextView) view.findViewById(R.id.tv_fragment_question_square_location);
            tv_time= (TextView) view.findViewById(R.id.tv_fragment_question_square_time);
            districtPop = new CascadingMenuPopWindow(getActivity());
            // The district tree arrives through this callback. The cascading menu is only set up
            // once it arrives, and the current province, city and district IDs are passed as the
            // initial selection.
            instance.initDistrict(new CommonResultLister() {
                @Override
                public void commonResult(final List<ChildItem> childList) {
                    districtPop.initCascadingMenuPop(childList, new String[]{mProvinceID, mCityID, mDistrictID}, new CascadingMenuViewOnSelectListener() {
                        @Override
                        public void getSelectionPositon(int provinceID, int cityID, int districtID) {
                            try {
                                // The menu reports list positions, not IDs, so CityUtil maps the
                                // three positions back through the same childList to get the ID
                                // strings and the display name that are stored below.
                                CityInfoBean info = CityUtil.getInstance(getActivity()).getExchangeInfo(childList,provinceID, cityID, districtID);
                                mProvinceID = info.getProvinceIDs();
                                mCityID = info.getCityIDs();
                                mDistrictID = info.getDistrictIDs();
                                tv_location.setText(StringUtil.isNull1(info.getName()));
                                refreshListview();//更新数据
                            }catch (Exception e){
                                LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                            }
                        }

                        @Override
                        public void isAll() {
                            try {
                                // Clearing all three IDs removes the location filter from the next
                                // getData request.
                                mProvinceID = "";
                                mCityID = "";
                                mDistrictID = "";
                                tv_location.setText("全部");
                                refreshListview();//更新数据
                            }catch (Exception e){
                                LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                            }
                        }
                    });
                }
                @Override
                public void commonError() {

                }
            }, false);

            // The knowledge menu is built, and then initKnowledge loads its tree. That load also
            // triggers the first list refresh in both its success and failure callbacks.
            optionsPop_knowledge = new TreeLeafMenu(getActivity());
            initKnowledge(mStageID, mGradeID, mCourseInfoID);//初始化已选的知识点信息

            // The time popup is 200 wide with wrap-content height, and each tap on a time label
            // goes straight to clickPos below.
            mMyPopWin = new PopWinTvSingle(200, ViewGroup.LayoutParams.WRAP_CONTENT);//添加按时间popwindow
            mTimes = getResources().getStringArray(R.array.time);//从资源文件获取数据
            mMyPopWin.init(getActivity(), mTimes, new PopWinTvSingle.IPosClickListener() {
                @Override
                public void clickPos(int position) {
                    // Maps the tapped row to a day count. Position 5 clears the limit, position 4
                    // gives "7", and positions 0 to 3 give position + 1, so tapping position 2
                    // sends "3".
                    if (position == 5) {
                        mDays = "";//全部
                    } else if (position == 4) {
                        mDays = "7";//7天内
                    } else {
                        mDays = (position + 1) + "";//1天，2天，3天，4天内
                    }
                    // The label is updated and the popup closed before the refresh, so the new
                    // filter shows at once while the list reloads.
                    tv_time.setText(mTimes[position]);
                    mMyPopWin.dismiss();
                    refreshListview();//更新数据
                }
            });

            //知识点事件
            tv_knowledge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionsPop_knowledge.showTreeLeafMenu(tv_knowledge);
                }
            });

            // Opens the cascading location menu anchored under its label. It only shows data once
            // the initDistrict callback has filled it.
            tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    districtPop.show(tv_location);
                }
            });
            //时间段
            tv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The x offset centres the popup under the label. With a label 300 wide and a
                    // popup 200 wide, the offset is 150 - 100 = 50.
                    mMyPopWin.showAsDropDown(tv_time, tv_time.getWidth() / 2 - mMyPopWin.getWidth() / 2, 0);
                }
            });
        }catch (Exception e){
            LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
        }
    }

    /**
     * 初始化可查看全部知识点
     */
    private void initKnowledge(final String stageID,final String gradeID,final String courseInfoID) {
        // The label is disabled until the knowledge tree loads, so the menu cannot open half
        // built. A new TreeLeafMenu is created each time this runs, so every call replaces the
        // menu instance.
        try {
            tv_knowledge.setEnabled(false);
            optionsPop_knowledge = new TreeLeafMenu(getActivity(), true);
            // Fetches all knowledge nodes for the given stage, grade and course. Both callbacks
            // re-enable the label and refresh the list, so the first page loads whether or not the
            // tree arrives.
            FiltNetUtils.getInstance().initKnowledgeAllNodes(stageID, gradeID,courseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {
                @Override
                public void commonLeafDaoResult(List<LeafDao> listKnowledge, List<LeafDao> districtLeafDaos) {
                    try {
                        // The first argument 3 and the two node lists are passed to the menu as
                        // they are. The listener below turns a selection into mKnowledgeIDs and
                        // display text.
                        optionsPop_knowledge.init(3, listKnowledge, districtLeafDaos, new TreeLeafMenu.TreeLeafMenuListener() {
                            @Override
                            public void isAll() {
                                try {
                                    // Choosing "all" clears the ID filter and then calls
                                    // initKnowledge again with the same captured arguments. That
                                    // rebuilds the menu, and the refresh happens in the success or
                                    // failure callback rather than here.
                                    mKnowledgeIDs = "";
                                    tv_knowledge.setText("全部");
                                    //查找全部知识点
                                    initKnowledge(stageID,gradeID,courseInfoID);
                                }catch (Exception e){
                                    LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                                }
                            }

                            @Override
                            public void getSelectionLeafDao(SelLeafDao selectLeaf) {
                                try {
                                    // The selected leaf gives both the IDs sent to the server and
                                    // the names that StringUtil.getPointStr joins into the label
                                    // text.
                                    mKnowledgeIDs = selectLeaf.getKnowledgeIDs();
                                    tv_knowledge.setText(StringUtil.getPointStr(selectLeaf.getKnowledges()));
                                    refreshListview();//更新数据
                                }catch (Exception e){
                                    LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                                }
                            }
                        });
                        // The label is only re-enabled after init has wired the listener, so a tap
                        // cannot reach a menu that has no data yet.
                        tv_knowledge.setEnabled(true);
                        refreshListview();//更新数据
                    }catch (Exception e){
                        LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                    }
                }

                @Override
                public void commonLeafDaoResultFail(String msg) {
                    // On failure the menu keeps whatever it held before, but the label is still
                    // re-enabled and the list still loads without a knowledge filter.
                    try {
                        tv_knowledge.setEnabled(true);
                        refreshListview();//更新数据
                    }catch (Exception e){
                        LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                    }
                }
            });
        }catch (Exception e){
            LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
        }
    }

    /**
     * 刷新listview数据
     */
    private void refreshListview() {
        // Passes a new listener to the list widget each time. getItemView binds rows, and getData
        // fetches one Page using whatever the filter fields hold when the widget asks for it.
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object data) {
                ViewHolder holder = null;
                final QuestionListInfo info = (QuestionListInfo) data;
                Log.i("info","问题广场获取数据-->"+info.toString());
                // Standard view recycling: a row is inflated once and its child views are cached
                // in a ViewHolder kept as the view tag. A recycled row skips the findViewById
                // calls.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_question_square, null);
                    holder.iv_question_img = (NetworkImageView) convertView.findViewById(R.id.iv_adapter_question_square_qeustion_img);
                    holder.tv_question_brief = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_brief);
                    holder.tv_question_detail = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_detail);
                    holder.tv_question_subject = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_subject);
                    holder.tv_knowledge = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_knowledge);
                    holder.tv_time_surplus = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_time_surplus);
                    holder.tv_money = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_money);
                    holder.tv_question_status = (TextView) convertView.findViewById(R.id.tv_adapter_question_square_question_status);
                    holder.bt_answer = (TextView) convertView.findViewById(R.id.bt_adapter_question_square_question_answer);
                    holder.tv_stuname=(TextView)convertView.findViewById(R.id.tv_adapter_question_square_stuname);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                try {
                    // Each text field falls back to a placeholder when StringUtil.isNull1 yields
                    // an empty string. The requester line adds province, city and district after
                    // the name, separated by spaces.
                    if (StringUtil.isNull1(info.getStuName()).equals("")) {
                        holder.tv_stuname.setText("求助人:"+"暂无");
                    }else {
                        holder.tv_stuname.setText("求助人:"+StringUtil.isNull1(info.getStuName())+" "+StringUtil.isNull1(info.getStuProvince()) +" "+StringUtil.isNull1(info.getStuCity())+" "+StringUtil.isNull1(info.getStuDistrict()));
                    }
                    if (StringUtil.isNull1(info.getTutorTitle()).equals("")) {
                        holder.tv_question_brief.setText("问题简介:" + "暂无");
                    } else {
                        holder.tv_question_brief.setText("问题简介:" + StringUtil.isNull1(info.getTutorTitle()));
                    }
                    if (StringUtil.isNull1(info.getTutorDescription()).equals("")) {
                        holder.tv_question_detail.setText("问题描述:" + "暂无");
                    } else {
                        holder.tv_question_detail.setText("问题描述:" + StringUtil.isNull1(info.getTutorDescription()));
                    }
                    if (StringUtil.isNull1(info.getCourseInfoName()).equals("")) {
                        holder.tv_question_subject.setText("科目:" + "不详");
                    } else {
                        holder.tv_question_subject.setText("科目:" + StringUtil.isNull1(info.getCourseInfoName()));
                    }
                    if (StringUtil.isNull1(info.getKnowledgeName()).equals("")) {
                        holder.tv_knowledge.setText("知识点:" + "暂无");
                    } else {
                        holder.tv_knowledge.setText("知识点:" + StringUtil.isNull1(info.getKnowledgeName()));
                    }
                    // A null cost is shown as "0", and the status name is printed as it comes.
                    String cost = (info.getTutorCost() == null) ? "0" : info.getTutorCost();
                    holder.tv_money.setText("" + cost);
                    holder.tv_question_status.setText("" + info.getStatusName());
                    //问题图片
                    if (AppUtils.legalPicAddress(info.getContentImage())&&!info.getContentImage().equals("0")) {
                        // Only the first image is shown in the row. For a ContentImage of
                        // "a.jpg,b.jpg", substring up to the first comma gives "a.jpg", and a
                        // single address is used whole.
                        String fileAddress = "";
                        if (info.getContentImage().contains(",")) {
                            fileAddress += info.getContentImage().substring(0, info.getContentImage().indexOf(","));//只取第一张图片路径
                        } else {
                            fileAddress += info.getContentImage();
                        }
                        Log.i("info", "--问题广场问题裁剪之后第一张图片路径-->" + fileAddress);
                        // The default image is set before setImageUrl so a recycled row does not
                        // keep showing the previous question's picture while the new one loads.
                        // The tag records which source the view holds.
                        holder.iv_question_img.setImageResource(R.drawable.teadet_introduction_defaultimg1);//加载默认图片
                        holder.iv_question_img.setImageUrl(fileAddress, mImageLoader);
                        holder.iv_question_img.setTag(fileAddress);
                    }else {
                        holder.iv_question_img.setImageResource(R.drawable.teadet_introduction_defaultimg1);//加载默认图片
                        holder.iv_question_img.setTag(R.drawable.teadet_introduction_defaultimg1);
                    }

                    // RestTime is parsed as an integer, so a value that is not numeric throws into
                    // the catch below and the row keeps its earlier time text. Under 60 the
                    // question is shown as expired; otherwise TimeUtils.convert_between formats
                    // the remaining time.
                    int left_time = Integer.valueOf(info.getRestTime());
                    String timeConver = TimeUtils.convert_between(left_time);//格式化剩余时间
                    if (left_time < 60) {
                        holder.tv_time_surplus.setText("问题已过期");
                    } else {
                        holder.tv_time_surplus.setText("剩鱼时间:" + timeConver);
                    }
                }catch (Exception e){
                    LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                }
                // These listeners are set outside the binding try block, so they are rebound on
                // every call even if a field above threw. Each listener captures this row's info.
                holder.bt_answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When AppUtils.valiteAuthPass returns true the click stops here.
                        // Otherwise checkIsLocked asks the server before the answer screen can
                        // open.
                        try{
                            //检查权限
                            if(AppUtils.valiteAuthPass(getActivity())){
                                return;
                            }
                            //判断这个问题是否被锁住
                            checkIsLocked(info);
                        }catch (Exception e){
                            LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                        }
                    }
                });
                // Tapping the image opens the gallery with every address in ContentImage, starting
                // at index 0. "a,b,c" splits into three URLs, while a single address gives a list
                // of one.
                holder.iv_question_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (AppUtils.legalPicAddress(info.getContentImage())&&!info.getContentImage().equals("0")) {
                                ArrayList<String> urlList = new ArrayList<>();
                                if (info.getContentImage().contains(",")) {
                                    String[] urls = info.getContentImage().split(",");
                                    for (int i = 0; i < urls.length; i++) {
                                        urlList.add("" + urls[i]);
                                    }
                                } else {
                                    urlList.add("" + info.getContentImage());
                                }
                                // urlList always gets at least one entry in both branches above,
                                // so the gallery branch is the one that runs in practice.
                                if (urlList.size() <= 0) {
                                    ToastUtil.showToast("没有图片");
                                } else {
                                    Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                                    intent.putStringArrayListExtra("ImageUrlList", urlList);
                                    intent.putExtra("POSITION", 0);
                                    getActivity().startActivity(intent);
                                }
                            } else {
                                ToastUtil.showToast("此题无图,请查看描述");
                            }
                        }catch (Exception e){
                            LogHelper.WriteErrLog("FragmentQuestionSquare","FragmentQuestionSquare",e);
                        }
                    }
                });
                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {
                // Builds the page request from the current filter fields, with the page number and
                // size taken from the Page the list widget supplies. Empty strings are sent as
                // they are for filters that are off.
                JSONObject object = new JSONObject();
                try {
                    object.put("CourseInfoID", mCourseInfoID);//科目ID
                    object.put("ProvinceID", mProvinceID);//省id
                    object.put("CityID", mCityID);//市id
                    object.put("DistrictID", mDistrictID);//区县id
                    object.put("StageID", mStageID);
                    object.put("KnowledgeIDs", mKnowledgeIDs);//知识点ID
                    object.put("Days", mDays);//问题过期天数，空为全部
                    object.put("PageIndex", page.getPageNo());//当前页
                    object.put("PageSize",page.getPageSize());
                    // Price is always sent as "0", and GradeID comes from preferences.
                    object.put("Price","0");
                    object.put("GradeID",mGradeID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request goes out with the user's token. The reply's Code decides whether
                // rows are handed back to the list widget.
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/QuestionService.svc/com_GetQuestionList", object, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            String message = result.getString("Message");
                            // With Code 1, the QuestionListInfoDto array is parsed with fastjson
                            // into QuestionListInfo objects and passed on together with PageCount,
                            // which the widget uses to know when paging ends.
                            if (code == 1) {
                                int PageCount = result.getInt("PageCount");
                                String listData = result.getJSONArray("QuestionListInfoDto").toString();
                                ArrayList<QuestionListInfo> listinfo = (ArrayList<QuestionListInfo>) JSON.parseArray(listData, QuestionListInfo.class);
                                pullInterf.onSuccess(PageCount, listinfo);
                            } else {
                                // Any other Code is reported as zero pages and an empty list, so
                                // the widget stops its loading state instead of waiting.
                                pullInterf.onSuccess(0, new ArrayList<QuestionListInfo>());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A network failure is treated like an empty result so the refresh
                        // indicator still finishes, and then a toast is shown.
                        pullInterf.onSuccess(0, new ArrayList<QuestionListInfo>());
                        ToastUtil.showToast("网络错误");
                    }
                });
            }
            // Holds one row's child views so getItemView can rebind a recycled row without looking
            // its views up again.
            class ViewHolder{
                NetworkImageView iv_question_img;
                TextView tv_question_brief;
                TextView tv_question_detail;
                TextView tv_question_subject;
                TextView tv_knowledge;
                TextView tv_time_surplus;
                TextView tv_money;
                TextView tv_question_status;
                TextView tv_stuname;
                TextView bt_answer;
            }
        });
    }

    /**
     * Asks the server to lock the question (Type "1") before answering. A loading dialog stays up
     * until either callback dismisses it.
     */
    private void checkIsLocked(final QuestionListInfo info){
        final LoadingUtils loading=new LoadingUtils(getActivity());
        loading.setHint("正在处理");
        loading.show(false);
        JSONObject object=new JSONObject();
        try {
            // QuestionID identifies the row's question and Type selects the lock action for the
            // QuestionLockAndUnLock call.
            object.put("QuestionID",info.getQuestionID());
            object.put("Type","1");
        }catch (JSONException e){
            loading.dismiss();
            LogHelper.WriteErrLog("FragmentPublicErrorMark","FragmentPublicErrorMark",e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.service.example:7001/QuestionService.svc/QuestionLockAndUnLock", object, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code=result.getInt("Code");
                    String message=result.getString("Message");
                    // The dialog is dismissed before branching so it closes whether the lock is
                    // granted or refused.
                    loading.dismiss();
                    if(code==1){//解答
                        // The answer screen receives the question's ID, the student's voip
                        // account, the description and the raw ContentImage string. It is started
                        // from the Activity with request code 102, which setActivityResult checks.
                        Intent intent=new Intent(getActivity(), QuestionAnswerActivity.class);
                        intent.putExtra("comfrom","1");//表示问题广场
                        intent.putExtra("QuestionID",info.getQuestionID());
                        intent.putExtra("StudentVoipAccount",info.getStudentVoipAccount());
                        intent.putExtra("TutorDescription",info.getTutorDescription());
                        intent.putExtra("ContentImage",info.getContentImage());
                        Log.i("id","解答问题ID-->"+info.getQuestionID());
                        getActivity().startActivityForResult(intent,102);//带回调需要在Activity里面回调
                    }else {
                        // A refused lock shows the server's own Message instead of a fixed text.
                        ToastUtil.showToast(message);
                    }
                }catch (JSONException e){
                    loading.dismiss();
                    ToastUtil.showToast("系统数据异常");
                    LogHelper.WriteErrLog("FragmentPublicErrorMark","FragmentPublicErrorMark",e);
                }
            }

            @Override
            public void onFailure(String error) {
                loading.dismiss();
                ToastUtil.showToast(error);
            }
        });
    }

    //结果回调由所在Activity转交给此方法
    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list only when the answer screen started with request code 102 returns
        // RESULT_OK. Any other code or result is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {//如果接收到回调值就刷新列表数据
            refreshListview();
        }
    }

    @Override
    public void onDestroy() {
        // queue is null if onDestroy runs before init, for example when the fragment was never
        // shown. Stopping it ends pending image and list work tied to this fragment.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroy();
    }
}
