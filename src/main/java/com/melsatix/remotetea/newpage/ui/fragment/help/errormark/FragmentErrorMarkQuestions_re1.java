/*
 * Shows a list of wrong questions waiting to be tagged and lets the user open one for tagging.
 * refresh posts a query to the TaggingWrongOutsideQuestionList endpoint and refills the shared
 * items list, which the adapter built in init reads directly. Tapping a row or its mark button
 * runs checkIsLocked, which posts to the lock endpoint and, when the server answers with Code 1,
 * starts MarkKnowLedgePublicActivity_re for a result. An OK result reloads the list. onCreateView
 * must run before the adapter exists, so refresh checks the adapter for null.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

import android.app.Activity;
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

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.MarkKnowLedgePublicActivity_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现的主要功能：<br />
 * 1.帮辅导的错题打标列表
 */

public class FragmentErrorMarkQuestions_re1 extends BaseFragment {
    private RecyclerView mptr;
    /**
     * Backing data shared by the adapter and both network callbacks; it is cleared and refilled in
     * place, so the adapter always reads this same list object.
     */
    private List<PublicTaggingWrongQuestionInfoDto> items = new ArrayList<>();
    /**
     * Stays null until init runs from onCreateView; refresh and its success callback check for
     * null because they can run before the view is created.
     */
    private RecyclerView.Adapter<ViewHolder> adapter;
    /**
     * Loading indicator shown while the lock request in checkIsLocked is pending.
     */
    private LoadingUtils loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The RecyclerView must be found before init, because init attaches the layout manager and
        // adapter to it.
        View view = inflater.inflate(R.layout.fragment_help_error_mark_questions1, container, false);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        init();
        return view;
    }

    private void init() {
        loading = new LoadingUtils(context);
        mptr.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anonymous adapter indexes items directly, so every change to items has to be
        // followed by notifyDataSetChanged or rows and data fall out of step.
        adapter = new RecyclerView.Adapter<ViewHolder>() {

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                // JarApplication.IsPhone selects the compact row layout; both layouts must declare
                // every id that ViewHolder looks up.
                View view = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ?
                        R.layout.adapter_error_mark_questions_s_re : R.layout.adapter_error_mark_questions_re, parent, false);
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
                holder.bindData(items.get(i));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        mptr.setAdapter(adapter);
    }


    /**
     * Clears the list and notifies at once, so old rows disappear while the request is pending. It
     * asks for page 0 with PageSize 1000, so one call returns at most 1000 rows and no later pages
     * are requested.
     */
    public void refresh() {
        items.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        JSONObject object = new JSONObject();
        try {
            // The course filter comes from the CourseInfoID preference; Days and Price are sent as
            // the string "0".
            object.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            object.put("Days", "0");
            object.put("Price", "0");
            object.put("PageIndex", 0);
            object.put("PageSize", 1000);
        } catch (JSONException e) {
            // The error is only logged, and the request below is still sent with whatever fields
            // were already put.
            LogHelper.WriteErrLog("FragmentErrorMarkQuestions_re","FragmentErrorMarkQuestions_re",e);
        }
        VolleyClient.getInstance()
                .sendHttpRequestWithToken(
                        "http://api.example:7001/QuestionService.svc/TaggingWrongOutsideQuestionList",
                        object, new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                try {
                                    int code = object.getInt("Code");
                                    String message = object.getString("Message");
                                    // Code 1 means success. The rows arrive as a JSON string under
                                    // the key PublicTaggingWrongQuestionInfoDto and are parsed by
                                    // GsonHelper.
                                    if (code == 1) {
                                        String array = object.getString("PublicTaggingWrongQuestionInfoDto");
                                        List<PublicTaggingWrongQuestionInfoDto> list = GsonHelper.fromJsonList(array, PublicTaggingWrongQuestionInfoDto.class);
                                        // Clearing again means that when two refresh calls
                                        // overlap, the later response replaces the list instead of
                                        // being appended to the earlier one.
                                        items.clear();
                                        items.addAll(list);
                                        // The fetched rows are kept even without an adapter; they
                                        // are shown once one is attached.
                                        if (adapter == null) return;
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // For any Code other than 1, the server's Message is shown
                                        // as a toast.
                                        ToastUtil.showToast(message);
                                    }
                                } catch (JSONException e) {
                                    // A missing Code, Message or array key throws JSONException,
                                    // which shows a generic data-error toast.
                                    ToastUtil.showToast("数据异常");
                                    LogHelper.WriteErrLog("FragmentErrorMarkQuestions_re","FragmentErrorMarkQuestions_re",e);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                ToastUtil.showToast(error);
                            }
                        });
    }


    /**
     * Looks up every row view once per inflated row; bindData then only sets values and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_student_avatar;
        ImageView iv_student_sex;
        TextView tv_student_name;
        TextView tv_student_city;
        TextView tv_ask_date;
        TextView tv_question_category;
        TextView tv_ask_cost;
        TextView tv_operate_mark;
        View layout_question_img;
        ImageView iv_question_img;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_student_avatar = itemView.findViewById(R.id.iv_student_avatar);
            iv_student_sex = itemView.findViewById(R.id.iv_student_sex);
            iv_question_img = itemView.findViewById(R.id.iv_question_img);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_student_city = itemView.findViewById(R.id.tv_student_city);
            tv_ask_date = itemView.findViewById(R.id.tv_ask_date);
            tv_question_category = itemView.findViewById(R.id.tv_question_category);
            tv_ask_cost = itemView.findViewById(R.id.tv_ask_cost);
            tv_operate_mark = itemView.findViewById(R.id.tv_operate_mark);
            layout_question_img = itemView.findViewById(R.id.layout_question_img);
        }

        public void bindData(PublicTaggingWrongQuestionInfoDto model) {
            GlideUtils.load(FragmentErrorMarkQuestions_re1.this, StringUtil.isNull(model.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
            tv_student_name.setText(StringUtil.isNull(model.getStuName()));
            // A sex value of "2" shows the woman icon; any other value shows the man icon.
            iv_student_sex.setImageResource(StringUtil.isNull(model.getStuSex()).equals("2") ?
                    R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
            // City and district are joined with a hyphen; for example, city "A" and district "B"
            // give "A-B".
            tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(model.getStuCity()),
                    StringUtil.isNull(model.getStuDistrict())));
            tv_ask_date.setText(DateConverterUtils.getDate4String(model.getCreateDate()));
            tv_question_category.setText(getQuestionCategory(model.getQuestionExtendTypeID()));
            tv_ask_cost.setText(StringUtil.isNull0(model.getTaggingCost()));
            String img = StringUtil.isNull(model.getQuestionImage());
            GlideUtils.load(FragmentErrorMarkQuestions_re1.this, img, iv_question_img, R.drawable.bg_img);
            // The picture area is hidden when the image string fails isNotNullOrEmpty, so the
            // click listener below only works on rows that show a picture.
            layout_question_img.setVisibility(!StringUtil.isNotNullOrEmpty(img) ? View.GONE : View.VISIBLE);
            // Opens the gallery with a one-element URL list under ImageUrlList and starts at
            // POSITION 0.
            layout_question_img.setOnClickListener(view -> {
                try {
                    ArrayList<String> mListUrl = new ArrayList<>();
                    mListUrl.add(img);
                    Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                    intent.putStringArrayListExtra("ImageUrlList", mListUrl);
                    intent.putExtra("POSITION", 0);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
            });
            // The mark button and a tap on the whole row both go through the same lock check
            // before tagging can start.
            tv_operate_mark.setOnClickListener(view -> {
                checkIsLocked(model);
            });
            itemView.setOnClickListener(view -> {
                checkIsLocked(model);
            });
        }
    }

    /**
     * Posts the row's WrongOutsideQuestionMarkID with Type "1" to the lock-and-unlock endpoint.
     * Only when the server answers Code 1 does it open the tagging screen, with the row model as
     * the "model" extra. Otherwise the server message is shown.
     */
    private void checkIsLocked(PublicTaggingWrongQuestionInfoDto model) {
        JSONObject object = new JSONObject();
        try {
            object.put("WrongOutsideQuestionMarkID", model.getWrongOutsideQuestionMarkID());
            object.put("Type", "1");
        } catch (JSONException e) {
            loading.dismiss();
            LogHelper.WriteErrLog("FragmentPublicErrorMark","FragmentPublicErrorMark",e);
        }
        // The indicator is shown before the request is sent, and each callback branch below
        // dismisses it.
        loading.show(true);
        VolleyClient.getInstance()
                .sendHttpRequestWithToken(
                        "http://api.example:7001/QuestionService.svc/WrongOutsideQuestionLockAndUnLock",
                        object, new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                // Returns early when the fragment is detached, because building
                                // the Intent and starting the activity both need an attached
                                // activity.
                                if (getActivity() == null) return;
                                try {
                                    int code = object.getInt("Code");
                                    String message = object.getString("Message");
                                    loading.dismiss();
                                    if (code == 1) {
                                        Intent intent = new Intent(getActivity(), MarkKnowLedgePublicActivity_re.class);
                                        intent.putExtra("model", model);
                                        // Request code 31 is used when the tagging screen is
                                        // launched; onActivityResult does not check it.
                                        startActivityForResult(intent, 31);
                                    } else {
                                        ToastUtil.showToast(message);
                                    }
                                } catch (JSONException e) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the whole list, whatever the request code. For example, when the
        // tagging screen started with 31 finishes with OK, refresh fetches the list again.
        if (resultCode == Activity.RESULT_OK) refresh();
    }

    /**
     * Maps the question type id to a label: "1" single choice, "2" multiple choice, "3" question
     * and answer, "4" fill in the blank, "5" true or false, "6" cloze. Any other id, such as "7",
     * gives "未知". id must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private String getQuestionCategory(String id) {
        String category;
        switch (id) {
            case "1":
                category = "单选";
                break;
            case "2":
                category = "多选";
                break;
            case "3":
                category = "问答";
                break;
            case "4":
                category = "填空";
                break;
            case "6":
                category = "完型填空";
                break;
            case "5":
                category = "判断";
                break;
            default:
                category = "未知";
                break;
        }
        return category;
    }
}
