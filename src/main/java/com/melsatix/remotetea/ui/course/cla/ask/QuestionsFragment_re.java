/*
 * Shows a paged list of the questions asked in one class's lessons. Each row has the student's
 * avatar, name and stage, the question text and up to two thumbnails. newInstance stores the class
 * id, and onCreateView finds the pull-to-refresh list and calls init, which reads the id and calls
 * refresh. refresh gives MyPullToRefresh a listener whose getData posts the class id and page to
 * the server and whose getItemView binds each QuestionMyListInfo. A row tap opens the question
 * detail for result 1001, and thumbnail taps open a gallery. onActivityResult runs refresh again
 * when that detail returns RESULT_OK.
 */
package com.melsatix.remotetea.ui.course.cla.ask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.ActivityHelpQuestionDetail_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionMyListInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级课堂提问列表
 */
@SuppressWarnings("FieldCanBeLocal")
public class QuestionsFragment_re extends BaseFragment {
    /**
     * Sent as ClassID with every page request; it stays null, and refresh is not called, when the
     * fragment has no arguments.
     */
    String classId;
    private MyPullToRefresh mptr;

    public static QuestionsFragment_re newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        QuestionsFragment_re fragment = new QuestionsFragment_re();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mptr is looked up before init so that refresh can configure it.
        View rootView = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list, container, false);
        mptr = (MyPullToRefresh) rootView.findViewById(R.id.mytr_fragment_ask_me);
        init();
        return rootView;
    }

    private void init() {
        Bundle arguments = getArguments();
        if (null == arguments)
            return;
        classId = arguments.getString("classId");
        refresh();
    }

    private void refresh() {
        MyPullToRefresh.IExiuPullToRefreshListener rListener = new MyPullToRefresh.IExiuPullToRefreshListener() {
            // One holder slot shared by all getItemView calls; each call sets it from a new
            // inflate or from the recycled row's tag before binding.
            ViewHolder vh = null;

            @SuppressWarnings("all")
            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
                final QuestionMyListInfo info = (QuestionMyListInfo) item;
                if (null == convertView) {
                    vh = new ViewHolder();
                    // The row layout depends on JarApplication.IsPhone, and both layouts must
                    // provide every id looked up below.
                    convertView = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_ask_me_s_re : R.layout.adapter_ask_me_re, null);
                    vh.iv_student_avatar = (ImageView) convertView.findViewById(R.id.iv_student_avatar);
                    vh.iv_student_sex = (ImageView) convertView.findViewById(R.id.iv_student_sex);
                    vh.iv_question_img_first = (ImageView) convertView.findViewById(R.id.iv_question_img_first);
                    vh.iv_question_img_second = (ImageView) convertView.findViewById(R.id.iv_question_img_second);
                    vh.label_tag = (TextView) convertView.findViewById(R.id.label_tag);
                    vh.tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    vh.tv_student_city = (TextView) convertView.findViewById(R.id.tv_student_city);
                    vh.tv_ask_date = (TextView) convertView.findViewById(R.id.tv_ask_date);
                    vh.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
                    vh.tv_question_desc = (TextView) convertView.findViewById(R.id.tv_question_desc);
                    vh.tv_ask_cost = (TextView) convertView.findViewById(R.id.tv_ask_cost);
                    vh.tv_operate_refuse = (TextView) convertView.findViewById(R.id.tv_operate_refuse);
                    vh.tv_operate_answer = (TextView) convertView.findViewById(R.id.tv_operate_answer);
                    vh.layout_question_img_first = convertView.findViewById(R.id.layout_question_img_first);
                    vh.layout_question_img_second = convertView.findViewById(R.id.layout_question_img_second);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                // Avatar from the student's head image, with the default head drawable as the
                // placeholder.
                GlideUtils.load(QuestionsFragment_re.this, StringUtil.isNull(info.getStuHeadImg()), vh.iv_student_avatar, R.drawable.ic_head_default);
                vh.tv_student_name.setText(StringUtil.isNull(info.getStuName()));
                String stuSex = StringUtil.isNull(info.getStuSex());
                // Only sex "2" selects the woman icon; any other value, including an empty one,
                // shows the man icon.
                vh.iv_student_sex.setImageResource(stuSex.equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
                // City and stage joined by a dash: city "A" with stage "B" shows "A-B".
                vh.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(info.getStuCity()), StringUtil.isNull(info.getStuStage())));
                vh.tv_ask_date.setText(DateConverterUtils.getDate4String(info.getCreateDate()));
                vh.tv_question_title.setText(StringUtil.isNull(info.getTutorTitle()));
                vh.label_tag.setText(StringUtil.isNull(info.getStuStage()));
                String description = StringUtil.isNull(info.getTutorDescription());
                vh.tv_question_desc.setText(String.format("\u95ee\u9898\u63cf\u8ff0: %s", description));
                // The description line is hidden when the description is empty, so an empty one
                // does not leave only its prefix on screen.
                vh.tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(description) ? View.VISIBLE : View.GONE);
                // The cost is bound but always hidden in this list, and so is the refuse action.
                vh.tv_ask_cost.setText(StringUtil.isNull0(info.getTutorCost()));
                vh.tv_ask_cost.setVisibility(View.GONE);
                vh.tv_operate_refuse.setVisibility(View.GONE);
                String contentImage = StringUtil.isNull(info.getContentImage());
                if (StringUtil.isNotNullOrEmpty(contentImage)) {
                    vh.layout_question_img_first.setVisibility(View.VISIBLE);
                    // The image field is a comma-separated list: "a.jpg,b.jpg,c.jpg" shows a.jpg
                    // and b.jpg as thumbnails, and the third entry is not shown in the row.
                    String[] images = contentImage.split(",");
                    GlideUtils.load(QuestionsFragment_re.this, images[0], vh.iv_question_img_first, R.drawable.bg_img);
                    if (images.length > 1) {
                        vh.layout_question_img_second.setVisibility(View.VISIBLE);
                        GlideUtils.load(QuestionsFragment_re.this, images[1], vh.iv_question_img_second, R.drawable.bg_img);
                    } else {
                        // INVISIBLE keeps the slot's space, and clearing the image stops a
                        // recycled row from still showing a picture from an earlier item.
                        vh.layout_question_img_second.setVisibility(View.INVISIBLE);
                        vh.iv_question_img_second.setImageResource(0);
                    }
                } else {
                    // With no images both slots become INVISIBLE but keep their space in the row.
                    vh.layout_question_img_first.setVisibility(View.INVISIBLE);
                    vh.layout_question_img_second.setVisibility(View.INVISIBLE);
                }

                // Rebound on every bind so the tap opens the item now shown; fromClass marks that
                // the detail was opened from this class list.
                convertView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    //传递参数
                    bundle.putParcelable("model", info);
                    bundle.putBoolean("fromClass", true);
                    Intent intent = new Intent(context, ActivityHelpQuestionDetail_re.class);
                    intent.putExtras(bundle);
                    // Request code 1001 is the one onActivityResult checks before it reloads the
                    // list.
                    startActivityForResult(intent, 1001);
                });

                // One listener serves both thumbnails, and the gallery always opens at position 0
                // whichever thumbnail was tapped.
                View.OnClickListener listener = v -> {
                    try {
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                        ArrayList<String> list = new ArrayList<>();
                        // This reads the raw image field again; if it is null, split throws and
                        // the catch below logs the error instead of opening the gallery.
                        String[] pics = info.getContentImage().split(",");
                        for (int i = 0; i < pics.length; i++) {
                            // Keeps entries that AppUtils.legalPicAddress accepts and that are not
                            // "0": from "a.jpg,0" only a.jpg stays, provided it passes the check.
                            if (AppUtils.legalPicAddress(pics[i]) && !pics[i].equals("0"))
                                list.add(pics[i]);
                        }
                        // If no entry survives the filter, a toast is shown and the gallery is not
                        // opened.
                        if (list.size() <= 0) {
                            ToastUtil.showToast("\u6ca1\u6709\u56fe\u7247");
                            return;
                        }
                        intent.putStringArrayListExtra("ImageUrlList", list);
                        intent.putExtra("POSITION", 0);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                };
                vh.layout_question_img_first.setOnClickListener(listener);
                vh.layout_question_img_second.setOnClickListener(listener);
                return convertView;
            }

            @Override
            public void getData(Page mPage, final PullToRefreshInterf data) {
                // Request body is ClassID plus PageIndex from mPage.getPageNo() and PageSize from
                // mPage.getPageSize(), which refresh sets to 30.
                JSONObject param = new JSONObject();
                try {
                    param.put("ClassID", classId);
                    param.put("PageIndex", mPage.getPageNo());
                    param.put("PageSize", mPage.getPageSize());
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/ClassLesson_QuestionMyList", param, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int code = jsonObject.getInt("Code");
                            String message = jsonObject.getString("Message");
                            // Only Code 1 delivers rows: PageCount and the QuestionMyListInfoDto
                            // array go to the list, with the array parsed by fastjson into
                            // QuestionMyListInfo items.
                            if (code == 1) {
                                int pageCount = jsonObject.getInt("PageCount");
                                String dataString = jsonObject.getJSONArray("QuestionMyListInfoDto").toString();
                                ArrayList<QuestionMyListInfo> modelList = (ArrayList<QuestionMyListInfo>) JSON.parseArray(dataString, QuestionMyListInfo.class);
                                data.onSuccess(pageCount, modelList);
                            } else {
                                // Any other code shows the server's Message and completes the load
                                // with page count 0 and an empty list, just as onFailure does.
                                ToastUtil.showToast(message);
                                data.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        data.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                        ToastUtil.showToast("\u7f51\u7edc\u9519\u8bef");
                    }
                });
            }

            class ViewHolder {
                ImageView iv_student_avatar, iv_student_sex, iv_question_img_first, iv_question_img_second;
                TextView tv_student_name, tv_student_city, tv_ask_date;
                TextView tv_question_title, tv_question_desc, tv_ask_cost;
                TextView tv_operate_refuse, tv_operate_answer, label_tag;
                View layout_question_img_first, layout_question_img_second;
            }
        };
        // The page size is set before initView receives the listener; getData sends it as
        // PageSize.
        mptr.setPageSize(30);
        mptr.initView(rListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, from the row tap, is handled; other request codes pass through after
        // the super call.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // refresh builds a new listener and calls initView again, so the list is
                    // reloaded with what the detail screen changed.
                    refresh();
                }
                break;
        }
    }

}
