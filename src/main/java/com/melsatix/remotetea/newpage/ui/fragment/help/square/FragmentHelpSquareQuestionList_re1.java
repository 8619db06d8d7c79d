/*
 * Shows a scrolling list of student questions and lets a teacher open, preview or answer each one.
 * The list lives in the infos field, which the anonymous adapter built in init reads by position
 * and count. refresh empties that list, fetches up to 1000 questions for the course and stage
 * saved in preferences, appends them, and tells the adapter to redraw. Each row's ViewHolder fills
 * its views from one QuestionMyListInfo and wires three actions: opening the question detail, a
 * full-screen preview of its images, and the answer screen.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.ActivityHelpSquareQuestion_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionMyListInfo;
import com.melsatix.remotetea.ui.online.QuestionAnswerActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHelpSquareQuestionList_re1 extends BaseFragment {

    private RecyclerView mptr;
    /**
     * Single source of rows for the adapter, which reads it directly by position and size; refresh
     * may fill it before the view exists, and the rows appear once the adapter is attached.
     */
    private ArrayList<QuestionMyListInfo> infos = new ArrayList<>();
    /**
     * Stays null until onCreateView runs init, which is why refresh and its callback check it
     * before notifying.
     */
    private RecyclerView.Adapter<ViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list1, container, false);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        // Must run after mptr is found, since init configures it.
        init();
        return view;
    }

    private void init() {
        // A RecyclerView draws nothing without a layout manager, so this has to be set before any
        // data arrives.
        mptr.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ViewHolder>() {

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // IsPhone picks between two row layouts; both must define every id the ViewHolder
                // looks up, or findViewById returns null and binding fails.
                View view = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_ask_me_s_re : R.layout.adapter_ask_me_re, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                holder.bindData(infos.get(position));
            }

            @Override
            public int getItemCount() {
                return infos.size();
            }


        };
        mptr.setAdapter(adapter);
    }


    /**
     * Rows are recycled, so a holder keeps the same views across many bindData calls; every branch
     * below must set each visibility and image again, or a row would keep what an earlier question
     * left behind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_student_avatar;
        TextView tv_student_name;
        ImageView iv_student_sex;
        TextView tv_student_city;

        TextView tv_ask_date;
        TextView tv_question_title;
        TextView tv_question_desc;
        TextView tv_ask_cost;

        ImageView iv_question_img_first;
        ImageView iv_question_img_second;
        TextView tv_operate_answer;
        TextView tv_operate_refuse;

        View layout_question_img_first;
        View layout_question_img_second;
        TextView label_tag;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_student_avatar = itemView.findViewById(R.id.iv_student_avatar);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            iv_student_sex = itemView.findViewById(R.id.iv_student_sex);
            tv_student_city = itemView.findViewById(R.id.tv_student_city);

            tv_ask_date = itemView.findViewById(R.id.tv_ask_date);
            tv_question_title = itemView.findViewById(R.id.tv_question_title);
            tv_question_desc = itemView.findViewById(R.id.tv_question_desc);
            tv_ask_cost = itemView.findViewById(R.id.tv_ask_cost);

            iv_question_img_first = itemView.findViewById(R.id.iv_question_img_first);
            iv_question_img_second = itemView.findViewById(R.id.iv_question_img_second);
            label_tag = itemView.findViewById(R.id.label_tag);

            tv_operate_refuse = itemView.findViewById(R.id.tv_operate_refuse);
            // The refuse action is hidden in every row but still takes up its space, so the layout
            // does not shift.
            tv_operate_refuse.setVisibility(View.INVISIBLE);

            tv_operate_answer = itemView.findViewById(R.id.tv_operate_answer);

            layout_question_img_first = itemView.findViewById(R.id.layout_question_img_first);
            layout_question_img_second = itemView.findViewById(R.id.layout_question_img_second);
        }

        //  function  : 数据绑定
        //  param     : model视图数据信息
        public void bindData(QuestionMyListInfo model) {

            GlideUtils.load(FragmentHelpSquareQuestionList_re1.this, StringUtil.isNull(model.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
            tv_student_name.setText(StringUtil.isNull(model.getStuName()));
            // Only the value "2" selects the woman icon; anything else, including an empty value,
            // shows the man icon.
            iv_student_sex.setImageResource(StringUtil.isNull(model.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
            // With city "A" and stage "B" the label reads "A-B".
            tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(model.getStuCity()), StringUtil.isNull(model.getStuStage())));

            tv_ask_date.setText(DateConverterUtils.getDate4String(model.getCreateDate()));
            tv_question_title.setText(StringUtil.isNull(model.getTutorTitle()));
            label_tag.setText(StringUtil.isNull(model.getCourseInfoName()));

            String tutorDescription = StringUtil.isNull(model.getTutorDescription());
            tv_question_desc.setText(String.format("问题描述: %s", tutorDescription));
            // The text is set even when the description is empty, but the view is then removed
            // from the layout with GONE so no bare label shows.
            tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(tutorDescription) ? View.VISIBLE : View.GONE);

            tv_ask_cost.setText(StringUtil.isNull0(model.getTutorCost()));


            String contentImage = StringUtil.isNull(model.getContentImage());
            if (StringUtil.isNotNullOrEmpty(contentImage)) {
                layout_question_img_first.setVisibility(View.VISIBLE);
                // Only the first two comma-separated entries are shown in the row; "u1,u2,u3"
                // shows u1 and u2, and the preview below can still reach u3.
                String[] imgUrl = contentImage.split(",");
                GlideUtils.load(FragmentHelpSquareQuestionList_re1.this, imgUrl[0], iv_question_img_first, R.drawable.bg_img);

                if (imgUrl.length > 1) {
                    layout_question_img_second.setVisibility(View.VISIBLE);
                    GlideUtils.load(FragmentHelpSquareQuestionList_re1.this, imgUrl[1], iv_question_img_second, R.drawable.bg_img);
                } else {
                    layout_question_img_second.setVisibility(View.INVISIBLE);
                    // Clears the bitmap a recycled row may still hold from an earlier question
                    // with two images.
                    iv_question_img_second.setImageResource(0);
                }
            } else {
                layout_question_img_first.setVisibility(View.INVISIBLE);
                layout_question_img_second.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every bind so that each lambda captures the model now
            // shown in this row, not the one shown before recycling.
            itemView.setOnClickListener(v -> {
                //点击后跳转解答页面前方教师解答
                Bundle extras = new Bundle();
                extras.putParcelable("model", model);
                ActivityUtils.goActivity(context, ActivityHelpSquareQuestion_re.class, extras);
            });

            // One listener serves both image slots, and the preview always opens at the first
            // image whichever slot was tapped.
            View.OnClickListener onQuestionImgClickListener = v -> {
                //点击问题图片进行全屏预览操作
                try {
                    Intent i = new Intent(getActivity(), ShowGallaryActivity.class);
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    // This reads the raw field again rather than the value checked above, so a
                    // missing value can throw here; the catch below only logs it.
                    String[] stringArray = model.getContentImage().split(",");
                    for (int l = 0; l < stringArray.length; l++) {
                        // Keeps entries that AppUtils accepts as picture addresses and that are
                        // not "0"; for "u1,0" only u1 reaches the gallery.
                        if (AppUtils.legalPicAddress(stringArray[l]) && !stringArray[l].equals("0")) {
                            imgUrls.add(stringArray[l]);
                        }
                    }
                    // If every entry was filtered out, a toast takes the place of an empty
                    // gallery.
                    if (imgUrls.size() > 0) {
                        i.putStringArrayListExtra("ImageUrlList", imgUrls);
                        i.putExtra("POSITION", 0);
                        getActivity().startActivity(i);
                    } else {
                        ToastUtil.showToast("没有图片");
                    }
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", ex);
                }
            };
            layout_question_img_first.setOnClickListener(onQuestionImgClickListener);
            layout_question_img_second.setOnClickListener(onQuestionImgClickListener);
            tv_operate_answer.setOnClickListener(v -> {
                //点击老师回复问题
                try {
                    // When this check returns true the answer screen is not opened at all.
                    if (AppUtils.valiteAuthPass(getActivity())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                    intent.putExtra("comfrom", "0");
                    // The extras pass the question's id, the student's voip account and the
                    // question text and images, so the answer screen does not need to fetch the
                    // question again.
                    intent.putExtra("QuestionID", model.getQuestionID());
                    intent.putExtra("StudentVoipAccount", model.getStudentVoipAccount());
                    intent.putExtra("TutorDescription", model.getTutorDescription());
                    intent.putExtra("TutorTitle", model.getTutorTitle());
                    intent.putExtra("ContentImage", model.getContentImage());

                    // The request goes through the host activity, so result code 101 reaches the
                    // activity's onActivityResult, not this fragment's.
                    getActivity().startActivityForResult(intent, 101);
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", ex);
                }
            });
        }

    }

    //  function  : 刷新

    public void refresh() {
        // Clearing and notifying first empties the list on screen at once, while the request is
        // still running.
        infos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        JSONObject param = new JSONObject();
        try {
            param.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            param.put("StageID", PreferencesUtils.getString(KeysPref.StageID));

            param.put("KnowledgeIDs", "");
            param.put("Days", "");

            // One page of up to 1000 items is asked for, so the list holds no more than that and
            // is never paged.
            param.put("PageIndex", 0);
            param.put("PageSize", 1000);
        } catch (JSONException e) {
            // A put failure is only logged; the request is still sent with whatever fields were
            // set.
            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/com_GetQuestionList", param, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int errorCode = response.getInt("Code");
                    String message = response.getString("Message");
                    // Only Code 1 counts as success; any other code shows the server's Message
                    // text.
                    if (errorCode == 1) {
                        JSONArray jsonArray = response.getJSONArray("QuestionListInfoDto");
                        // fastjson maps each array element onto a QuestionMyListInfo by field
                        // name; the raw cast relies on parseArray returning an ArrayList.
                        ArrayList<QuestionMyListInfo> questions = (ArrayList) JSON.parseArray(jsonArray.toString(), QuestionMyListInfo.class);

                        infos.addAll(questions);
                        // If the response arrives before init has run, the rows are kept in infos
                        // and shown once the adapter is built.
                        if (adapter == null) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
            }

            @Override
            public void onFailure(String message) {
                // Any transport failure shows the same generic network error toast, and the list
                // stays empty from the clear above.
                ToastUtil.showToast("网络错误");
            }
        });
    }
}
