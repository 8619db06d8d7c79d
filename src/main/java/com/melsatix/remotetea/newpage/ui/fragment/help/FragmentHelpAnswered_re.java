/*
 * Shows a paged, pull-to-refresh list of questions put to the current user, filtered by the
 * status, category and ask-me values given to newInstance, and lets the user open, answer or
 * refuse each one. newInstance stores the three filters in the arguments. Once onFirstUserVisible
 * runs, init reads them back and calls refresh. refresh hands MyPullToRefresh a listener whose
 * getData posts a paged request and whose getItemView binds each row. A refusal goes through a
 * reason dialog and then refuse posts it; on success sendQHMsg notifies the student over instant
 * messaging before refresh rebuilds the list.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.AnswerDetailActivity_re1;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfo;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮辅-求助-问我的-已回答、未回答、已拒绝
 */

public class FragmentHelpAnswered_re extends BaseFragment {

    /**
     * Puts the three filter strings into the argument bundle rather than into fields, so the
     * framework restores them if the fragment is recreated; init reads them back under the same
     * keys.
     */
    public static FragmentHelpAnswered_re newInstance(String status, String category, String askme) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("category", category);
        args.putString("askme", askme);
        FragmentHelpAnswered_re fragment = new FragmentHelpAnswered_re();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * List widget that owns paging and row recycling; it is assigned in onCreateView and
     * configured by refresh, so refresh must not run before the view exists.
     */
    private MyPullToRefresh mptr;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires, because the
        // framework attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_home_help_answered_list, container, Boolean.FALSE);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        return view;
    }

    /**
     * Filters copied from the arguments by init and sent with every page request that getData
     * builds.
     */
    String status;
    String category;
    String askme;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        init();
    }

    private void init() {
        final Bundle arg = getArguments();
        // Without arguments the method returns before refresh, so the list is never set up and
        // stays empty.
        if (arg == null) {
            return;
        }
        // Missing keys fall back to an empty string, which is then sent unchanged in the request.
        status = arg.getString("status", "");
        category = arg.getString("category", "");
        askme = arg.getString("askme", "");

        refresh();
    }

    /**
     * Replaces the list's listener each time it runs; refuse calls it again after a successful
     * refusal to rebuild the list.
     */
    private void refresh() {
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            @Override
            public View getItemView(final int position, View convertView, final ViewGroup parent, final Object obj) {
                final QuestionYetListInfo __item = (QuestionYetListInfo) obj;
                ViewHolder holder = null;

                // Only a fresh row inflates a layout and looks up its child views; the holder kept
                // in the view's tag saves those lookups when the row is reused.
                if (convertView == null) {
                    holder = new ViewHolder();

                    // Phone and non-phone builds inflate different row layouts but look up the
                    // same view ids, so the holder code below serves both.
                    convertView = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_help_answered_s_re : R.layout.adapter_help_answered_re, null);

                    holder.iv_student_avatar = convertView.findViewById(R.id.iv_student_avatar);
                    holder.iv_student_sex = convertView.findViewById(R.id.iv_student_sex);
                    holder.iv_tag_status = convertView.findViewById(R.id.iv_tag_status);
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
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //star_avatar
                GlideUtils.load(FragmentHelpAnswered_re.this, StringUtil.isNull(__item.getStuHeadImage()), holder.iv_student_avatar, R.drawable.ic_head_default);

                //star_message
                holder.tv_student_name.setText(StringUtil.isNull(__item.getStuName()));
                //性别，1：男，2：女
                holder.iv_student_sex.setImageResource("2".equals(StringUtil.isNull(__item.getStuSex())) ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
                // Province and city are joined as "province-city" in one text view.
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(__item.getStuProvince()), StringUtil.isNull(__item.getStuCity())));
                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(__item.getCreateDate()));

                //star_question
                holder.tv_question_title.setText(StringUtil.isNull(__item.getTutorTitle()));
                holder.label_tag.setText(StringUtil.isNull(__item.getCourseInfoName()));

                // The item's own status, which shadows the fragment's status filter field; it
                // drives both the refused badge and whether tapping the row opens the detail
                // screen.
                final String status = StringUtil.isNull(__item.getStatus());
                switch (status) {
                    case "5"://已拒绝
                        holder.iv_tag_status.setVisibility(View.VISIBLE);
                        holder.iv_tag_status.setImageResource(R.drawable.fragment_home_help_answered_ic_refused);
                        break;
                    // Every other status hides the badge, which also clears it on a recycled row
                    // that last showed a refused question.
                    default:
                        holder.iv_tag_status.setVisibility(View.GONE);
                        break;
                }

                //问题描述
                final String tutorDescription = StringUtil.isNull(__item.getTutorDescription());
                holder.tv_question_desc.setText(String.format("问题描述: %s", tutorDescription));
                // The description row is hidden when the description text is empty, even though
                // the formatted label itself would not be empty.
                holder.tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(tutorDescription) ? View.VISIBLE : View.GONE);

                //问题展示（价格/图片）
                holder.tv_ask_cost.setText(StringUtil.isNull0(__item.getTutorCost()) + "鱼丸");

                // The image field is a comma-separated list and only its first two entries are
                // shown: "a.jpg,b.jpg,c.jpg" shows a.jpg and b.jpg, while "a.jpg" shows one image
                // and blanks the second slot.
                final String contentImage = StringUtil.isNull(__item.getContentImage());
                if (StringUtil.isNotNullOrEmpty(contentImage)) {
                    holder.layout_question_img_first.setVisibility(View.VISIBLE);

                    final String[] imgArr = contentImage.split(",");
                    GlideUtils.load(FragmentHelpAnswered_re.this, imgArr[0],holder.iv_question_img_first, R.drawable.bg_img);


                    if (imgArr.length > 1) {
                        holder.layout_question_img_second.setVisibility(View.VISIBLE);
                        GlideUtils.load(FragmentHelpAnswered_re.this, imgArr[1], holder.iv_question_img_second, R.drawable.bg_img);
                    } else {
                        // INVISIBLE keeps the slot's space in the layout, and the image is cleared
                        // so a recycled row does not show an earlier picture.
                        holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                        holder.iv_question_img_second.setImageResource(0);
                    }
                } else {
                    holder.layout_question_img_first.setVisibility(View.INVISIBLE);
                    holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                }

                // Shared by both image slots. It re-reads the raw image field and keeps only
                // entries that AppUtils.legalPicAddress accepts and that are not "0". It then
                // opens the gallery at the first kept image, or shows a toast when none remain.
                // For "0,a.jpg", only a.jpg can be passed on.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            final Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                            final ArrayList<String> imageList = new ArrayList<>();
                            final String contentImage = __item.getContentImage();
                            final String[] split = contentImage.split(",");
                            for (int i = 0; i < split.length; i++) {
                                if (AppUtils.legalPicAddress(split[i]) && (!split[i].equals("0"))) {
                                    imageList.add(split[i]);
                                }
                            }
                            if (imageList.size() <= 0) {
                                ToastUtil.showToast("没有图片");
                            } else {
                                intent.putStringArrayListExtra("ImageUrlList", imageList);
                                intent.putExtra("POSITION", 0);
                                getActivity().startActivity(intent);
                            }
                        } catch (Exception ex) {
                            // Any exception while building the gallery list, such as splitting a
                            // null image field, is logged instead of crashing the tap.
                            LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", ex);
                        }
                    }
                };
                holder.layout_question_img_first.setOnClickListener(listener);
                holder.layout_question_img_second.setOnClickListener(listener);

                // Rows for refused questions (status "5") ignore taps; any other row opens the
                // detail screen with the whole item serialized under "model".
                convertView.setOnClickListener((__v) -> {
                    if (status.equals("5")) {
                        return;
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("model", __item);
                    ActivityUtils.goActivity(context, AnswerDetailActivity_re1.class, bundle);
                });

                // The refuse button opens a reason dialog, and a reason is sent only when the user
                // confirms.
                holder.tv_operate_refuse.setOnClickListener((__v) -> {
                    final View inflate = LayoutInflater.from(context).inflate(R.layout.fragment_ask_me_refuse_dialog_re, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setView(inflate);
                    final Window window = dialog.getWindow();
                    // Clears the window's default background so only the inflated layout's own
                    // background shows.
                    window.getDecorView().setBackgroundResource(0);
                    dialog.show();
                    final RadioGroup rg_reason = inflate.findViewById(R.id.rg_reason);
                    final EditText et_reason5 = inflate.findViewById(R.id.et_reason5);
                    final TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
                    final TextView tv_ok = inflate.findViewById(R.id.tv_ok);

                    // Only the free-text reason option shows the input field and raises the
                    // keyboard; choosing any other option hides the field and the keyboard again.
                    rg_reason.setOnCheckedChangeListener((__group, __checkedId) -> {
                        if (__checkedId == R.id.rb_reason5) {
                            et_reason5.setVisibility(View.VISIBLE);
                            et_reason5.requestFocus();
                            final InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            im.showSoftInput(et_reason5, 0);
                        } else {
                            et_reason5.setVisibility(View.GONE);
                            final InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (manager.isActive()) {
                                manager.hideSoftInputFromWindow(et_reason5.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    });

                    tv_cancel.setOnClickListener((__cancel_v) -> dialog.dismiss());

                    tv_ok.setOnClickListener((__ok_v) -> {
                        // When AppUtils.valiteAuthPass returns true the refusal stops here, before
                        // anything is sent, and the dialog stays open.
                        if (AppUtils.valiteAuthPass(getActivity())) {
                            return;
                        }
                        String reason;
                        // With the free-text option, the reason comes from the edit field, and an
                        // empty entry becomes "其他"; any other option sends the checked button's
                        // label as the reason.
                        if (rg_reason.getCheckedRadioButtonId() == R.id.rb_reason5) {
                            reason = et_reason5.getText().toString();
                            if (reason.equals("")) {
                                reason = "其他";

                            }
                        } else {
                            final RadioButton radioButton = rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
                            reason = radioButton.getText().toString();
                        }
                        //上传拒绝信息
                        refuse(__item.getQuestionID(), reason, __item.getStudentVoipAccount());
                        // Dismissed right after the request starts, without waiting for the
                        // server's reply.
                        dialog.dismiss();
                    });
                });

                // Opens the answer screen with the question id, the student's account, the title,
                // the description and the images, with "comfrom" set to "0".
                holder.tv_operate_answer.setOnClickListener((__v) -> {
                    try {
                        if (AppUtils.valiteAuthPass(getActivity())) return;
                        final Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                        intent.putExtra("comfrom", "0");
                        intent.putExtra("QuestionID", __item.getQuestionID());
                        intent.putExtra("StudentVoipAccount", __item.getStudentVoipAccount());
                        intent.putExtra("TutorDescription", __item.getTutorDescription());
                        intent.putExtra("TutorTitle", __item.getTutorTitle());
                        intent.putExtra("ContentImage", __item.getContentImage());
                        // Started from the host activity with request code 101, so the result goes
                        // to the activity's onActivityResult, not to this fragment's.
                        getActivity().startActivityForResult(intent, 101);
                    } catch (Exception ex) {
                        LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", ex);
                    }
                });
                return convertView;
            }

            @Override
            public void getData(final Page page, final PullToRefreshInterf pullInterf) {
                // The page request combines the fragment's filters with the stored course id. Days
                // and KnowledgeIDs are sent empty, and the page index and size come from the Page
                // the list supplies.
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
                    jsonObject.put("TutorStatus", FragmentHelpAnswered_re.this.status);
                    jsonObject.put("TutorCategory", FragmentHelpAnswered_re.this.category);
                    jsonObject.put("Days", "");//默认传空
                    jsonObject.put("KnowledgeIDs", "");
                    jsonObject.put("IsAskMe", FragmentHelpAnswered_re.this.askme);
                    jsonObject.put("PageIndex", page.getPageNo());//当前页索引
                    jsonObject.put("PageSize", page.getPageSize());//每页数据量
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
                }
                final String url = "http://api.example:7001/QuestionService.svc/com_QuestionYetList";

                // The list learns the outcome through pullInterf.onSuccess even on a server error
                // code or a network failure; in those cases it gets zero pages and an empty list.
                VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            result.getString("Message");
                            // Only code 1 passes the page count and the parsed
                            // QuestionYetListInfoDto array to the list; any other code reaches it
                            // as zero pages with no items.
                            if (code == 1) {
                                int pageCount = result.getInt("PageCount");
                                String arrayStr = result.getJSONArray("QuestionYetListInfoDto").toString();
                                List<QuestionYetListInfo> array = JSON.parseArray(arrayStr, QuestionYetListInfo.class);
                                pullInterf.onSuccess(pageCount, (ArrayList) array);
                            } else {
                                pullInterf.onSuccess(0, new ArrayList<>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
                        }
                    }

                    @Override
                    public void onFailure(String exception) {
                        pullInterf.onSuccess(0, new ArrayList<>());
                        ToastUtil.showToast("网络错误");
                    }
                });
            }

            // Holds one row's child views; it is stored as the row view's tag and read back when
            // the row is recycled.
            class ViewHolder {
                ImageView iv_student_avatar;
                ImageView iv_student_sex;
                ImageView iv_tag_status;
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

    //拒绝回答
    final void refuse(String QuestionID, String RefuseReason, String studentVoipAccount) {
        // Posts the refusal with TutorCategory fixed to "2". Only when the server returns code 1
        // does it show a toast, message the student and rebuild the list; other codes give the
        // user no feedback.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("QuestionID", QuestionID);
            jsonObject.put("TutorCategory", "2");
            jsonObject.put("RefuseReason", RefuseReason);//拒绝描述
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
        }
        final String url = "http://api.example:7001/QuestionService.svc/QuestionRefuse";
        VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("Code");
                    if (code == 1) {
                        ToastUtil.showToast("已拒绝");
                        //发送消息
                        sendQHMsg(QuestionID, RefuseReason, studentVoipAccount);

                        // Rebuilds the list after the message is sent, so the list is loaded again
                        // once the refusal has succeeded.
                        refresh();
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
                }
            }

            @Override
            public void onFailure(String exception) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    //发送消息
    private void sendQHMsg(String QuestionID, String reason, String studentVoipAccount) {
        // The sender's name and account id come from stored preferences; the notice text is the
        // name, then the refusal phrase, then the reason.
        final String name = PreferencesUtils.getString(KeysPref.Name);
        final String AccountID = PreferencesUtils.getString(KeysPref.AccountID);
        final String msg = name + "拒绝了你的问题:" + reason;
        // The inner payload is serialized to JSON and embedded as the body string of the outer
        // MessageDto. The outer object is serialized again before sending, so a receiver decodes
        // twice.
        final QuestionPublishTeaF questionPublishTeaF = new QuestionPublishTeaF(AccountID, QuestionID, msg, 1);
        final MessageDto con = new MessageDto();
        con.setMembertype(2);
        con.setBody(GsonHelper.toStrJson(questionPublishTeaF));
        // Addressed to the student's instant-messaging account, stamped with the current date and
        // marked with type 201 and member type 2.
        con.setTxAccount(studentVoipAccount);
        con.setType(201);
        final String currentDate = DateConverterUtils.getCurrentDate();
        con.setSendTime(currentDate);
        con.setFrom(AccountID);
        TIMManagerHelper.sendCommonMsg(studentVoipAccount, GsonHelper.toStrJson(con));
    }
}
