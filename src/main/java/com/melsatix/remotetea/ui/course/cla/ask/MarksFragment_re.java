/*
 * Shows a paged list of the marked questions for one class and opens a question's detail when a
 * row is tapped. newInstance stores the class id in the arguments. onCreateView inflates the
 * layout, finds the pull-to-refresh list and calls init, which reads the id and calls refresh.
 * refresh gives MyPullToRefresh a listener: getData posts the class id and page to the server, and
 * getItemView binds each ClassOfflineAskMarkDto to a row. A row tap calls loadQuestion, which
 * fetches that question by id and starts AnswerDetailActivity_re with it.
 */
package com.melsatix.remotetea.ui.course.cla.ask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.ActivityUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.ClassOfflineAskMarkDto;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfoDto;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级已标记的问题列表
 */
public class MarksFragment_re extends BaseFragment {
    /**
     * Class id that init reads from the arguments and getData sends as ClassID with every page
     * request; it stays null when the fragment has no arguments.
     */
    String classId;
    private MyPullToRefresh mptr;

    /**
     * Stores the class id under the "classId" key, the same key init reads back, so build the
     * fragment through this method to have the id present.
     */
    public static MarksFragment_re newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        MarksFragment_re fragment = new MarksFragment_re();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_class_offline_ask_mark_list, container, false);
        // mptr must be assigned before init runs, because refresh calls setPageSize and initView
        // on it.
        mptr = (MyPullToRefresh) rootView.findViewById(R.id.mytr_fragment_ask_me);
        init();
        return rootView;
    }

    private void init() {
        Bundle arguments = getArguments();
        // Without arguments the class id is unknown, so refresh is never called here and no
        // listener is attached to the list.
        if (null == arguments)
            return;
        classId = arguments.getString("classId");
        refresh();
    }

    private void refresh() {
        MyPullToRefresh.IExiuPullToRefreshListener rListener = new MyPullToRefresh.IExiuPullToRefreshListener() {
            // One holder slot shared by every getItemView call; each call sets it from a new
            // inflate or from the recycled view's tag before using it.
            ViewHolder vh = null;

            @SuppressWarnings("all")
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
                final ClassOfflineAskMarkDto info = (ClassOfflineAskMarkDto) item;
                if (null == convertView) {
                    vh = new ViewHolder();
                    // First use of a row view: inflate the row, look up its two text views once
                    // and keep them in the tag so recycled rows skip findViewById.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_classs_offline_ask_mark, null);
                    vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                vh.tv_title.setText(StringUtil.isNull(info.getMarkTitle()));
                vh.tv_desc.setText(StringUtil.isNull(info.getMarkDescript()));

                // The click listener is reassigned on every bind, recycled or new, so a tap always
                // loads the question of the item now shown in that row.
                convertView.setOnClickListener(v -> loadQuestion(info.getQuestionID()));

                return convertView;
            }

            @Override
            public void getData(Page mPage, final PullToRefreshInterf data) {
                // Request body is ClassID plus PageIndex from mPage.getPageNo() and PageSize from
                // mPage.getPageSize(), which is 30 as set in refresh.
                JSONObject param = new JSONObject();
                try {
                    param.put("ClassID", classId);
                    param.put("PageIndex", mPage.getPageNo());
                    param.put("PageSize", mPage.getPageSize());
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/GetMarkedClassLessonQuestionList", param, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // Only Code 1 delivers rows: PageCount and the Data array go to the
                            // list, with the array parsed by fastjson into ClassOfflineAskMarkDto
                            // items.
                            if (code == 1) {
                                int pageCount = jsonObject.getInt("PageCount");
                                String dataString = jsonObject.getJSONArray("Data").toString();
                                ArrayList<ClassOfflineAskMarkDto> modelList = (ArrayList<ClassOfflineAskMarkDto>) JSON.parseArray(dataString, ClassOfflineAskMarkDto.class);
                                data.onSuccess(pageCount, modelList);
                            } else {
                                // Any other code shows the server's Message and still completes
                                // the load with page count 0 and an empty list, the same result a
                                // network failure gives.
                                ToastUtil.showToast(message);
                                data.onSuccess(0, new ArrayList<ClassOfflineAskMarkDto>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        data.onSuccess(0, new ArrayList<ClassOfflineAskMarkDto>());
                        ToastUtil.showToast("\u7f51\u7edc\u9519\u8bef");
                    }
                });
            }

            class ViewHolder {
                TextView tv_title, tv_desc;
            }
        };
        // The page size is set before initView receives the listener; getData sends it as
        // PageSize.
        mptr.setPageSize(30);
        mptr.initView(rListener);
    }

    /**
     * 获取问题并打开详情
     */
    final void loadQuestion(String questionID) {
        // The request carries only QuestionID; the detail screen opens only after the server
        // answers.
        JSONObject param = new JSONObject();
        try {
            param.put("QuestionID", questionID);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/GetQuestionTitleInfoByQuestionID", param, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("Code");
                    if (1 == code) {
                        String modelString = jsonObject.getJSONArray("QuestionListInfoDto").toString();
                        List<QuestionYetListInfoDto> modelList = com.alibaba.fastjson.JSON.parseArray(modelString, QuestionYetListInfoDto.class);
                        // A null or empty list shows the same toast as a non-1 code and does not
                        // navigate.
                        if ((null == modelList) || (modelList.size() == 0)) {
                            ToastUtil.showToast("\u67e5\u8be2\u5931\u8d25");
                            return;
                        }
                        // Only the first entry of QuestionListInfoDto is used; it is parceled
                        // under the key "model" for the detail activity.
                        QuestionYetListInfoDto model = modelList.get(0);

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("model", model);
                        ActivityUtils.goActivity(context, AnswerDetailActivity_re.class, bundle);
                    } else {
                        ToastUtil.showToast("\u67e5\u8be2\u5931\u8d25");
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
            }

            @Override
            public void onFailure(String s) {
                ToastUtil.showToast("\u7f51\u7edc\u9519\u8bef");
            }
        });
    }
}
