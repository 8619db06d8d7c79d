/*
 * Lists the questions students have asked the current teacher, and lets the teacher open, preview,
 * refuse or answer each one. The fragment never loads the list by itself: refresh() must be called
 * from outside, and it also runs after a successful refusal. Each call fetches up to 1000 items at
 * once and replaces infos before notifying the adapter. The inner ViewHolder binds each row and
 * wires clicks to the detail screen, a full-screen gallery, the refusal dialog or
 * QuestionAnswerActivity. A refusal is posted to the server and then sent to the student as a
 * message through TIMManagerHelper.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.askme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.ActivityHelpQuestionDetail_re;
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
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页"求助我的"：向我提问的问题列表(不分页，由首页调用refresh刷新)
 */
public class FragmentHelpAskMeQuestionList_re1 extends BaseFragment {

    private RecyclerView questionList;
    /**
     * Shared by the adapter and refresh; replaced as a whole on each successful load.
     */
    private ArrayList<QuestionMyListInfo> infos = new ArrayList<>();
    /**
     * Null until onCreateView runs, which is why refresh checks it before notifying.
     */
    private RecyclerView.Adapter<ViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list1, container, false);
        questionList = view.findViewById(R.id.mytr_fragment_ask_me);
        init();
        return view;
    }

    private void init() {
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ViewHolder>() {

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // JarApplication.IsPhone chooses between two row layouts, and both must contain
                // every id the ViewHolder looks up.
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
        questionList.setAdapter(adapter);
    }

    /**
     * Finds the row's views once. bindData must set every view, and every listener, on each bind
     * because rows are recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_student_avatar;
        ImageView iv_student_sex;
        TextView tv_student_name;
        TextView tv_student_city;
        TextView tv_ask_date;
        TextView tv_question_title;
        TextView tv_question_desc;
        TextView tv_ask_cost;
        TextView label_tag;
        ImageView iv_question_img_first;
        ImageView iv_question_img_second;
        View layout_question_img_first;
        View layout_question_img_second;
        TextView tv_operate_refuse;
        TextView tv_operate_answer;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_student_avatar = itemView.findViewById(R.id.iv_student_avatar);
            iv_student_sex = itemView.findViewById(R.id.iv_student_sex);
            tv_student_name = itemView.findViewById(R.id.tv_student_name);
            tv_student_city = itemView.findViewById(R.id.tv_student_city);
            tv_ask_date = itemView.findViewById(R.id.tv_ask_date);
            tv_question_title = itemView.findViewById(R.id.tv_question_title);
            tv_question_desc = itemView.findViewById(R.id.tv_question_desc);
            tv_ask_cost = itemView.findViewById(R.id.tv_ask_cost);
            label_tag = itemView.findViewById(R.id.label_tag);
            iv_question_img_first = itemView.findViewById(R.id.iv_question_img_first);
            iv_question_img_second = itemView.findViewById(R.id.iv_question_img_second);
            layout_question_img_first = itemView.findViewById(R.id.layout_question_img_first);
            layout_question_img_second = itemView.findViewById(R.id.layout_question_img_second);
            tv_operate_refuse = itemView.findViewById(R.id.tv_operate_refuse);
            tv_operate_answer = itemView.findViewById(R.id.tv_operate_answer);
        }

        public void bindData(QuestionMyListInfo model) {
            GlideUtils.load(FragmentHelpAskMeQuestionList_re1.this, StringUtil.isNull(model.getStuHeadImg()), iv_student_avatar, R.drawable.ic_head_default);
            tv_student_name.setText(StringUtil.isNull(model.getStuName()));
            // Only "2" selects the woman icon; any other or missing value shows the man icon.
            iv_student_sex.setImageResource(StringUtil.isNull(model.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
            // City and stage are shown joined by a dash, in that order.
            tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(model.getStuCity()), StringUtil.isNull(model.getStuStage())));
            tv_ask_date.setText(DateConverterUtils.getDate4String(model.getCreateDate()));
            tv_question_title.setText(StringUtil.isNull(model.getTutorTitle()));
            label_tag.setText(StringUtil.isNull(model.getCourseInfoName()));

            String desc = StringUtil.isNull(model.getTutorDescription());
            tv_question_desc.setText(String.format("问题描述: %s", desc));
            // Hidden when the description is empty, so the prefix is never shown alone.
            tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(desc) ? View.VISIBLE : View.GONE);
            tv_ask_cost.setText(StringUtil.isNull0(model.getTutorCost()));

            String contentImage = StringUtil.isNull(model.getContentImage());
            if (StringUtil.isNotNullOrEmpty(contentImage)) {
                layout_question_img_first.setVisibility(View.VISIBLE);
                // ContentImage holds comma-separated URLs; the row shows at most the first two.
                String[] imgUrl = contentImage.split(",");
                GlideUtils.load(FragmentHelpAskMeQuestionList_re1.this, imgUrl[0], iv_question_img_first, R.drawable.bg_img);
                if (imgUrl.length > 1) {
                    layout_question_img_second.setVisibility(View.VISIBLE);
                    GlideUtils.load(FragmentHelpAskMeQuestionList_re1.this, imgUrl[1], iv_question_img_second, R.drawable.bg_img);
                } else {
                    // Cleared as well as hidden, so a recycled row does not keep the previous
                    // question's second picture.
                    layout_question_img_second.setVisibility(View.INVISIBLE);
                    iv_question_img_second.setImageResource(0);
                }
            } else {
                layout_question_img_first.setVisibility(View.INVISIBLE);
                layout_question_img_second.setVisibility(View.INVISIBLE);
            }

            // 问题详情
            itemView.setOnClickListener(v -> {
                Bundle extras = new Bundle();
                extras.putParcelable("model", model);
                ActivityUtils.goActivity(context, ActivityHelpQuestionDetail_re.class, extras);
            });

            // 问题图片全屏预览
            View.OnClickListener onImageClick = v -> {
                try {
                    ArrayList<String> imgUrls = new ArrayList<>();
                    // Split again from the model rather than reusing imgUrl. Entries rejected by
                    // legalPicAddress or equal to "0" are dropped, so a list holding only such
                    // entries shows the no-picture toast. A null ContentImage throws here and is
                    // only logged by the catch.
                    String[] urls = model.getContentImage().split(",");
                    for (String url : urls) {
                        if (AppUtils.legalPicAddress(url) && !url.equals("0")) {
                            imgUrls.add(url);
                        }
                    }
                    if (imgUrls.size() > 0) {
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                        intent.putStringArrayListExtra("ImageUrlList", imgUrls);
                        // The gallery always opens at the first kept image, whichever thumbnail
                        // was tapped.
                        intent.putExtra("POSITION", 0);
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtil.showToast("没有图片");
                    }
                } catch (Exception e) {
                    LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "bindData", e);
                }
            };
            layout_question_img_first.setOnClickListener(onImageClick);
            layout_question_img_second.setOnClickListener(onImageClick);

            // 拒绝
            tv_operate_refuse.setOnClickListener(v -> showRefuseDialog(model));

            // 立即解答
            tv_operate_answer.setOnClickListener(v -> {
                try {
                    // 执业认证没有通过不可以解答
                    if (AppUtils.valiteAuthPass(getActivity())) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                    intent.putExtra("comfrom", "0");
                    intent.putExtra("QuestionID", model.getQuestionID());
                    intent.putExtra("StudentVoipAccount", model.getStudentVoipAccount());
                    intent.putExtra("TutorDescription", model.getTutorDescription());
                    intent.putExtra("TutorTitle", model.getTutorTitle());
                    intent.putExtra("ContentImage", model.getContentImage());
                    // Started on the host activity, so the result for request 101 goes to the
                    // activity's onActivityResult, not to this fragment's.
                    getActivity().startActivityForResult(intent, 101);
                } catch (Exception e) {
                    LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "bindData", e);
                }
            });
        }
    }

    /** 选择拒绝理由后拒绝该问题 */
    private void showRefuseDialog(QuestionMyListInfo model) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_ask_me_refuse_dialog_re, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(dialogView);
        // Removing the dialog window's background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().getDecorView().setBackgroundResource(0);
        dialog.show();

        RadioGroup rg_reason = dialogView.findViewById(R.id.rg_reason);
        EditText et_reason5 = dialogView.findViewById(R.id.et_reason5);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);

        rg_reason.setOnCheckedChangeListener((group, checkedId) -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The free-text box appears, with the keyboard, only for the last reason; any other
            // choice hides both.
            if (checkedId == R.id.rb_reason5) {
                et_reason5.setVisibility(View.VISIBLE);
                et_reason5.requestFocus();
                imm.showSoftInput(et_reason5, 0);
            } else {
                et_reason5.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(et_reason5.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        tv_cancel.setOnClickListener(v -> dialog.dismiss());

        tv_ok.setOnClickListener(v -> {
            // 执业认证没有通过不可以拒绝
            if (AppUtils.valiteAuthPass(getActivity())) {
                return;
            }
            String reason;
            // Free text left empty falls back to a fixed word, so this choice never sends an empty
            // reason.
            if (rg_reason.getCheckedRadioButtonId() == R.id.rb_reason5) {
                reason = et_reason5.getText().toString();
                if (reason.equals("")) {
                    reason = "其他";
                }
            } else {
                RadioButton checked = rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
                reason = checked.getText().toString();
            }
            // The dialog closes right away; the outcome is reported later by the toasts in refuse.
            refuse(model.getQuestionID(), reason, model.getStudentVoipAccount());
            dialog.dismiss();
        });
    }

    private void refuse(final String questionId, final String reason, final String studentVoipAccount) {
        JSONObject param = new JSONObject();
        try {
            param.put("QuestionID", questionId);
            param.put("TutorCategory", "2");
            param.put("RefuseReason", reason);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "refuse", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/QuestionRefuse", param, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // Code 1 means success: the student is notified and then the list reloads. Any
                    // other code shows the server's Message instead.
                    if (response.getInt("Code") == 1) {
                        ToastUtil.showToast("已拒绝");
                        sendRefuseMsg(questionId, reason, studentVoipAccount);
                        refresh();
                    } else {
                        ToastUtil.showToast(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "refuse", e);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    /** 通知学生问题被拒绝 */
    private void sendRefuseMsg(String questionId, String reason, String studentVoipAccount) {
        // The notice text is the teacher's stored name, a fixed phrase, and then the chosen
        // reason.
        String content = PreferencesUtils.getString(KeysPref.Name) + "拒绝了你的问题:" + reason;
        QuestionPublishTeaF questionPublish = new QuestionPublishTeaF(PreferencesUtils.getString(KeysPref.AccountID), questionId, content, 1);
        MessageDto messageDto = new MessageDto();
        messageDto.setMembertype(2);
        // The QuestionPublishTeaF payload is turned into JSON for the body, and the whole
        // MessageDto is serialized again before sending, so the body is JSON nested inside JSON.
        messageDto.setBody(GsonHelper.toStrJson(questionPublish));
        messageDto.setTxAccount(studentVoipAccount);
        messageDto.setType(XmppType.MessageType.MESSAGE_QUESTION_PUBLISH);
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        TIMManagerHelper.sendCommonMsg(studentVoipAccount, GsonHelper.toStrJson(messageDto));
    }

    /** 刷新：重新加载向我提问的问题 */
    public void refresh() {
        JSONObject param = new JSONObject();
        try {
            param.put("CourseInfoID", "");
            param.put("StageID", "");
            param.put("KnowledgeIDs", "");
            param.put("Days", "");
            // Page 0 with size 1000 fetches everything in one call, so at most 1000 questions are
            // shown.
            param.put("PageIndex", 0);
            param.put("PageSize", 1000);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "refresh", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/com_QuestionMylist", param, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("Code") == 1) {
                        // Cleared only on success, so a failed or rejected request leaves the old
                        // list on screen.
                        infos.clear();
                        infos.addAll(JSON.parseArray(response.getJSONArray("QuestionMyListInfoDto").toString(), QuestionMyListInfo.class));
                        // refresh may run before onCreateView. In that case the data waits in
                        // infos, and the adapter created later reads it.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showToast(response.getString("Message"));
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpAskMeQuestionList_re1", "refresh", e);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtil.showToast("网络错误");
            }
        });
    }
}
