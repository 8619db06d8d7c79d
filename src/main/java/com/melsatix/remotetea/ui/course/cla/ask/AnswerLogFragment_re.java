/*
 * Shows one class's answered offline questions as a paged pull-to-refresh list and lets the
 * teacher classify each one. newInstance stores the class id in the arguments. onCreateView finds
 * the list view and calls init, which reads the id back and calls refresh. refresh gives the list
 * a listener: getData posts the class id and page to the question list service, and getItemView
 * binds each returned QuestionYetListInfoDto to a recycled row. A row's operate button opens the
 * mark dialog, whose submit posts a title and description for that question and, on success, calls
 * refresh again to reload the list.
 */
package com.melsatix.remotetea.ui.course.cla.ask;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解答记录
 */
public class AnswerLogFragment_re extends BaseFragment {
    /**
     * Class whose questions are listed; set from the arguments in init and sent with every page
     * request in getData.
     */
    String classId;
    /**
     * Pull-to-refresh list found in onCreateView; refresh configures it directly, so refresh must
     * only run after this is assigned.
     */
    private MyPullToRefresh mptr;


    /**
     * Packs the class id into the argument bundle under the same key init reads, so the id stays
     * with the fragment when the system recreates it.
     */
    public static AnswerLogFragment_re newInstance(String classId) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        AnswerLogFragment_re fragment = new AnswerLogFragment_re();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list, container, false);
        mptr = (MyPullToRefresh) view.findViewById(R.id.mytr_fragment_ask_me);

        // init runs after mptr is assigned because refresh works on that view.
        init();
        return view;
    }


    private void init() {
        Bundle bundle = getArguments();
        // Without arguments the method returns before refresh, so the list is never set up and
        // stays empty.
        if (null == bundle) {
            return;
        }
        classId = bundle.getString("classId");

        refresh();
    }

    /**
     * Sets up the list with 30 rows per page and the row and loading callbacks; mark calls it
     * again after a successful classification to reload the list.
     */
    final void refresh() {
        mptr.setPageSize(30);
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public View getItemView(final int position, View convertView, ViewGroup parent, Object model) {
                // The model is the item the list passes for this position; getData supplies
                // QuestionYetListInfoDto lists, so the cast holds for rows loaded here.
                final QuestionYetListInfoDto dto = (QuestionYetListInfoDto) model;
                ViewHolder holder = null;
                // Holder pattern: views are looked up once when a row is inflated and cached on
                // its tag, and recycled rows reuse them, so every value set below must be set on
                // each call or an earlier question's data would show through.
                if (convertView == null) {
                    holder = new ViewHolder();

                    // The phone flag picks the compact row layout; both layouts must contain every
                    // id looked up below.
                    convertView = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_ask_me_s_re : R.layout.adapter_ask_me_re, null);
                    holder.iv_student_avatar = convertView.findViewById(R.id.iv_student_avatar);
                    holder.iv_student_sex = convertView.findViewById(R.id.iv_student_sex);
                    holder.iv_question_img_first = convertView.findViewById(R.id.iv_question_img_first);
                    holder.iv_question_img_second = convertView.findViewById(R.id.iv_question_img_second);
                    holder.label_tag = convertView.findViewById(R.id.label_tag);
                    holder.tv_student_name = convertView.findViewById(R.id.tv_student_name);
                    holder.tv_student_city = convertView.findViewById(R.id.tv_student_city);
                    holder.tv_ask_date = convertView.findViewById(R.id.tv_ask_date);
                    holder.tv_question_title = convertView.findViewById(R.id.tv_question_title);
                    holder.tv_question_desc = convertView.findViewById(R.id.tv_question_desc);
                    holder.tv_ask_cost = convertView.findViewById(R.id.tv_ask_cost);
                    holder.tv_operate_refuse = convertView.findViewById(R.id.tv_operate_refuse);
                    holder.tv_operate_answer = convertView.findViewById(R.id.tv_operate_answer);
                    holder.layout_question_img_first = convertView.findViewById(R.id.layout_question_img_first);
                    holder.layout_question_img_second = convertView.findViewById(R.id.layout_question_img_second);

                    // The answer button is relabelled only at inflation; recycled rows keep the
                    // label because nothing changes it later.
                    holder.tv_operate_answer.setText("归类");

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                GlideUtils.load(AnswerLogFragment_re.this, StringUtil.isNull(dto.getStuHeadImg()), holder.iv_student_avatar, R.drawable.ic_head_default);

                holder.tv_student_name.setText(StringUtil.isNull(dto.getStuName()));
                // A sex value of "2" picks the woman icon; any other value, including an empty
                // one, picks the man icon.
                holder.iv_student_sex.setImageResource(StringUtil.isNull(dto.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
                // City and stage are joined with a dash, so city "A" and stage "B" give "A-B".
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(dto.getStuCity()), StringUtil.isNull(dto.getStuStage())));
                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(dto.getCreateDate()));

                holder.tv_question_title.setText(StringUtil.isNull(dto.getTutorTitle()));

                holder.label_tag.setText(StringUtil.isNull(dto.getStuStage()));

                String tutorDesc = StringUtil.isNull(dto.getTutorDescription());
                holder.tv_question_desc.setText(String.format("问题描述: %s", tutorDesc));
                // The description line is hidden when the description is empty, so the fixed
                // prefix never shows on its own.
                holder.tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(tutorDesc) ? View.VISIBLE : View.GONE);
                // The cost and refuse controls of the shared row layout do not apply to this list
                // and are hidden on every bind.
                holder.tv_ask_cost.setVisibility(View.GONE);

                holder.tv_operate_refuse.setVisibility(View.GONE);

                // Images arrive as one comma-separated string, and only the first two are shown,
                // so "a,b,c" shows a and b and leaves out c.
                String questionImages = StringUtil.isNull(dto.getContentImage());
                if (StringUtil.isNotNullOrEmpty(questionImages)) {
                    holder.layout_question_img_first.setVisibility(View.VISIBLE);
                    String[] images = questionImages.split(",");
                    GlideUtils.load(AnswerLogFragment_re.this, images[0], holder.iv_question_img_first, R.drawable.bg_img);
                    if (images.length > 1) {
                        holder.layout_question_img_second.setVisibility(View.VISIBLE);
                        GlideUtils.load(AnswerLogFragment_re.this, images[1], holder.iv_question_img_second, R.drawable.bg_img);
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's space in the layout.
                        // Clearing the image stops a recycled row from showing an earlier
                        // question's second picture.
                        holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                        holder.iv_question_img_second.setImageResource(0);
                    }
                } else {
                    holder.layout_question_img_first.setVisibility(View.INVISIBLE);
                    holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                }

                // Tapping the row opens the detail screen with the whole dto passed as a
                // Parcelable.
                convertView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model", dto);
                    ActivityUtils.goActivity(context, AnswerDetailActivity_re.class, bundle);
                });

                // The relabelled answer button opens the mark dialog for this question's
                // class-lesson id.
                holder.tv_operate_answer.setOnClickListener(v -> {
                    mark(dto.getQuestionClassLessonID());
                });

                // One listener serves both image slots and always opens the gallery at the first
                // kept image, whichever slot was tapped.
                View.OnClickListener listener = v -> {
                    try {
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class); //图片组件
                        ArrayList<String> imgurl = new ArrayList<>();
                        // Splits the raw content string again; any exception thrown while building
                        // the list or starting the activity is caught and only logged below.
                        String[] images = dto.getContentImage().split(",");
                        for (int i = 0; i < images.length; i++) {
                            // Keeps only entries that legalPicAddress accepts and skips a literal
                            // "0", so "p1,0,p2" keeps p1 and p2 when both pass the check.
                            if (AppUtils.legalPicAddress(images[i])) {
                                if (images[i].equals("0")) {
                                    continue;
                                }
                                imgurl.add(images[i]);
                            }
                        }
                        // When nothing passes the filter, the user gets a toast instead of an
                        // empty gallery.
                        if (imgurl.size() <= 0) {
                            ToastUtil.showToast("没有图片");
                            return;
                        }
                        intent.putStringArrayListExtra("ImageUrlList", imgurl);
                        intent.putExtra("POSITION", 0);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                };

                holder.layout_question_img_first.setOnClickListener(listener);
                holder.layout_question_img_second.setOnClickListener(listener);

                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullToRefreshInterf) {
                String url = "http://api.example:7001/QuestionService.svc/ClassLesson_QuestionYetList";
                // The request body holds the class id, a fixed status value, and the page number
                // and size supplied by the list.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ClassID", classId);
                    jsonObject.put("TutorStatus", "2");
                    jsonObject.put("PageIndex", page.getPageNo());
                    jsonObject.put("PageSize", page.getPageSize());
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }

                VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            int code = json.getInt("Code");
                            String msg = json.getString("Message");
                            // Code 1 is success: PageCount and the parsed list are handed to the
                            // list together.
                            if (code == 1) {
                                int pageCount;
                                pageCount = json.getInt("PageCount");
                                // fastjson parses the array's text into QuestionYetListInfoDto
                                // objects.
                                ArrayList<QuestionYetListInfoDto> infos = (ArrayList<QuestionYetListInfoDto>) JSON.parseArray(json.getJSONArray("QuestionYetListInfoDto")
                                        .toString(), QuestionYetListInfoDto.class);
                                pullToRefreshInterf.onSuccess(pageCount, infos);
                            } else {
                                // Any other code shows the server message and reports zero pages
                                // with an empty list, so the list still receives a completion
                                // callback.
                                ToastUtil.showToast(msg);
                                pullToRefreshInterf.onSuccess(0, new ArrayList());
                            }
                        } catch (JSONException e) {
                            // A missing key or an unreadable array is only logged, and
                            // pullToRefreshInterf is not called on this path.
                            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        // A network failure reports the same empty result as a non-1 code, then
                        // shows a toast.
                        pullToRefreshInterf.onSuccess(0, new ArrayList());
                        ToastUtil.showToast("网络错误");
                    }
                });
            }

            // Per-row cache of looked-up views, stored in the row's tag; its fields match the ids
            // found when a row is inflated.
            class ViewHolder {
                ImageView iv_student_avatar;
                ImageView iv_student_sex;
                ImageView iv_question_img_first;
                ImageView iv_question_img_second;
                TextView label_tag;
                TextView tv_student_name;
                TextView tv_student_city;
                TextView tv_ask_date;
                TextView tv_question_title;
                TextView tv_question_desc;
                TextView tv_ask_cost;
                TextView tv_operate_refuse;
                TextView tv_operate_answer;
                View layout_question_img_first;
                View layout_question_img_second;
            }
        });

    }


    /**
     * Shows a dialog asking for a title and a description, then posts them for the given question.
     * The dialog stays open until a reply with Code 1 arrives.
     */
    final void mark(String questionClassLessonID) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_class_offline_ask_mark_re, null);
        EditText et_title = view.findViewById(R.id.et_title);
        EditText et_desc = view.findViewById(R.id.et_desc);
        TextView tv_submit = view.findViewById(R.id.tv_submit);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.re_common_card_bg);
        dialog.show();

        tv_submit.setOnClickListener(v -> {
            String MarkTitle = et_title.getText().toString();
            String MarkDescript = et_desc.getText().toString();
            // Both fields are required: if either counts as empty, a toast is shown, nothing is
            // sent, and the dialog stays open.
            if (StringUtil.isEmpty(MarkTitle) || StringUtil.isEmpty(MarkDescript)) {
                ToastUtil.showToast("请填写信息");
                return;
            }

            String url = "http://api.example:7001/QuestionService.svc/ClassLesson_QuestionMark";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("QuestionClassLessonID", questionClassLessonID);
                jsonObject.put("MarkTitle", MarkTitle);
                jsonObject.put("MarkDescript", MarkDescript);
            } catch (JSONException e) {
                LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
            }
            VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {

                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        int code = json.getInt("Code");
                        // Only Code 1 closes the dialog and reloads the list. The server message
                        // is shown either way, so after a refusal the user can edit the fields and
                        // submit again.
                        if (code == 1) {
                            dialog.dismiss();
                            refresh();
                        }
                        ToastUtil.showToast(json.getString("Message"));
                    } catch (JSONException e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                }

                @Override
                public void onFailure(String err) {
                    // A network failure leaves the dialog open with the typed text intact.
                    ToastUtil.showToast("网络错误");
                }
            });
        });


    }
}
