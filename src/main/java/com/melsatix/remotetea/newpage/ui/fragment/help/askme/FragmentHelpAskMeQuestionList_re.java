package com.melsatix.remotetea.newpage.ui.fragment.help.askme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向我提问的问题列表
 */
public class FragmentHelpAskMeQuestionList_re extends BaseFragment {

    private MyPullToRefresh mptr;

    /**
     * Shortcut for a list with pull-to-refresh enabled.
     */
    public static FragmentHelpAskMeQuestionList_re newInstance() {
        return newInstance(true);
    }

    public static FragmentHelpAskMeQuestionList_re newInstance(boolean enableRefresh) {
        Bundle args = new Bundle();
        args.putBoolean("enableRefresh", enableRefresh);
        FragmentHelpAskMeQuestionList_re fragment = new FragmentHelpAskMeQuestionList_re();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list, container, false);
        mptr = (MyPullToRefresh) view.findViewById(R.id.mytr_fragment_ask_me);
        return view;
    }


    /**
     * The list is built only when the page is first shown to the user. mptr must already exist
     * from onCreateView at that point.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        init();
    }

    private void init() {
        refresh();
    }

    /**
     * Builds a new row adapter and re-initialises the list. refuse() calls this again after a
     * successful refusal to reload from the first page.
     */
    private void refresh() {
        MyPullToRefresh.IExiuPullToRefreshListener iExiuListener = new MyPullToRefresh.IExiuPullToRefreshListener() {
            @Override
            public View getItemView(final int position, View convertView, ViewGroup parent, Object datas) {
                ViewHolder holder;
                final QuestionMyListInfo info = (QuestionMyListInfo) datas;
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Phone and tablet rows use different layouts, but both must contain every
                    // view id looked up below, because the holder is filled from either one.
                    convertView = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_ask_me_s_re : R.layout.adapter_ask_me_re, null);
                    holder.iv_student_avatar = (ImageView) convertView.findViewById(R.id.iv_student_avatar);
                    holder.iv_student_sex = (ImageView) convertView.findViewById(R.id.iv_student_sex);
                    holder.iv_question_img_first = (ImageView) convertView.findViewById(R.id.iv_question_img_first);
                    holder.iv_question_img_second = (ImageView) convertView.findViewById(R.id.iv_question_img_second);
                    holder.label_tag = (TextView) convertView.findViewById(R.id.label_tag);
                    holder.tv_student_name = (TextView) convertView.findViewById(R.id.tv_student_name);
                    holder.tv_student_city = (TextView) convertView.findViewById(R.id.tv_student_city);
                    holder.tv_ask_date = (TextView) convertView.findViewById(R.id.tv_ask_date);
                    holder.tv_question_title = (TextView) convertView.findViewById(R.id.tv_question_title);
                    holder.tv_question_desc = (TextView) convertView.findViewById(R.id.tv_question_desc);
                    holder.tv_ask_cost = (TextView) convertView.findViewById(R.id.tv_ask_cost);
                    holder.tv_operate_refuse = (TextView) convertView.findViewById(R.id.tv_operate_refuse);
                    holder.tv_operate_answer = (TextView) convertView.findViewById(R.id.tv_operate_answer);
                    holder.layout_question_img_first = convertView.findViewById(R.id.layout_question_img_first);
                    holder.layout_question_img_second = convertView.findViewById(R.id.layout_question_img_second);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                //学生头像
                GlideUtils.load(FragmentHelpAskMeQuestionList_re.this, StringUtil.isNull(info.getStuHeadImg()),
                        holder.iv_student_avatar, R.drawable.ic_head_default);
                //学生姓名
                holder.tv_student_name.setText(StringUtil.isNull(info.getStuName()));
                //学生性别
                holder.iv_student_sex.setImageResource(StringUtil.isNull(info.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
                //学生城市 年级
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(info.getStuCity()), StringUtil.isNull(info.getStuStage())));
                //提问时间
                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(info.getCreateDate()));
                //问题标题
                holder.tv_question_title.setText(StringUtil.isNull(info.getTutorTitle()));
                //科目
                holder.label_tag.setText(StringUtil.isNull(info.getCourseInfoName()));
                //问题描述
                String desc = StringUtil.isNull(info.getTutorDescription());
                holder.tv_question_desc.setText(String.format("问题描述: %s", desc));
                // The "问题描述" prefix is always written, but the line is hidden when the description
                // is empty. This avoids a label with no text after it.
                holder.tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(desc) ? View.VISIBLE : View.GONE);
                //问题金额
                holder.tv_ask_cost.setText(StringUtil.isNull0(info.getTutorCost()));
                //问题图片
                String allImgUrl = StringUtil.isNull(info.getContentImage());
                if (StringUtil.isNotNullOrEmpty(allImgUrl)) {
                    holder.layout_question_img_first.setVisibility(View.VISIBLE);
                    // Only the first two comma-separated URLs appear in the row. The gallery below
                    // re-splits the full string and can show more.
                    String[] imgUrlArr = allImgUrl.split(",");
                    GlideUtils.load(FragmentHelpAskMeQuestionList_re.this, imgUrlArr[0], holder.iv_question_img_first, R.drawable.bg_img);
                    if (imgUrlArr.length > 1) {
                        holder.layout_question_img_second.setVisibility(View.VISIBLE);
                        GlideUtils.load(FragmentHelpAskMeQuestionList_re.this, imgUrlArr[1], holder.iv_question_img_second, R.drawable.bg_img);
                    } else {
                        // INVISIBLE keeps the space of the second image in the row. Clearing the
                        // drawable stops a recycled row from showing the previous question's
                        // picture.
                        holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                        holder.iv_question_img_second.setImageResource(0);
                    }
                } else {
                    // Both slots stay INVISIBLE rather than GONE, so rows with and without images
                    // keep the same layout.
                    holder.layout_question_img_first.setVisibility(View.INVISIBLE);
                    holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                }
                // Listeners are set again on every bind because rows are recycled. Each lambda
                // captures this position's info, not the one the view was first inflated for.
                convertView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model", info);
                    ActivityUtils.goActivity(context, ActivityHelpQuestionDetail_re.class, bundle);
                });

                View.OnClickListener imageUrlClick = v -> {
                    try {
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                        ArrayList<String> urls = new ArrayList<String>();
                        // Entries that fail legalPicAddress, or equal "0", are dropped. If none
                        // remain, a toast is shown instead of opening an empty gallery.
                        String[] urlArray = info.getContentImage().split(",");
                        for (int i = 0; i < urlArray.length; i++) {
                            if (AppUtils.legalPicAddress(urlArray[i]) && !urlArray[i].equals("0")) {
                                urls.add(urlArray[i]);
                            }
                        }
                        if (urls.size() > 0) {
                            intent.putStringArrayListExtra("ImageUrlList", urls);
                            // The gallery always opens at the first image, whichever of the two
                            // slots was tapped.
                            intent.putExtra("POSITION", 0);
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtil.showToast("没有图片");
                        }
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                    }
                };
                holder.layout_question_img_first.setOnClickListener(imageUrlClick);
                holder.layout_question_img_second.setOnClickListener(imageUrlClick);

                /**
                 * 拒绝
                 */
                holder.tv_operate_refuse.setOnClickListener(v -> {
                    View dView = LayoutInflater.from(context).inflate(R.layout.fragment_ask_me_refuse_dialog_re, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context).create();
                    dialog.setView(dView);
                    //圆角
                    dialog.getWindow().getDecorView().setBackgroundResource(0);
                    dialog.show();

                    RadioGroup rg_reason = (RadioGroup) dView.findViewById(R.id.rg_reason);
                    final EditText et_reason5 = (EditText) dView.findViewById(R.id.et_reason5);
                    TextView tv_cancel = (TextView) dView.findViewById(R.id.tv_cancel);
                    TextView tv_ok = (TextView) dView.findViewById(R.id.tv_ok);

                    // The soft keyboard is raised only for the free-text option. Picking any other
                    // reason hides the text box and closes the keyboard.
                    rg_reason.setOnCheckedChangeListener((group, checkedId) -> {
                        if (checkedId == R.id.rb_reason5) {
                            et_reason5.setVisibility(View.VISIBLE);
                            et_reason5.requestFocus();
                            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et_reason5, 0);
                        } else {
                            et_reason5.setVisibility(View.GONE);
                            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMgr.isActive()) {
                                inputMgr.hideSoftInputFromWindow(et_reason5.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    });

                    tv_cancel.setOnClickListener(v1 -> dialog.dismiss());

                    tv_ok.setOnClickListener(v12 -> {
//                        执业认证没有通过不可以查看界面
                        if (AppUtils.valiteAuthPass(getActivity())) return;
                        String reason = "";
                        if (rg_reason.getCheckedRadioButtonId() == R.id.rb_reason5) {
                            reason = et_reason5.getText().toString();
                            // An empty free-text reason is sent as "其他" so the server never gets a
                            // blank reason for this option.
                            if (reason.equals("")) {
                                reason = "其他";
                            }
                        } else {
                            // For the preset options, the reason sent is the radio button's
                            // visible label text.
                            RadioButton rbButton = (RadioButton) rg_reason.findViewById(rg_reason.getCheckedRadioButtonId());
                            reason = rbButton.getText().toString();
                        }
                        refuse(info.getQuestionID(), reason, info.getStudentVoipAccount());
                        // The dialog closes as soon as the request is queued, before the server
                        // answers. The outcome is reported only by toast.
                        dialog.dismiss();
                    });
                });

                /**
                 * 立即解答
                 */
                holder.tv_operate_answer.setOnClickListener(v -> {
                    try {
                        // 执业认证没有通过不可以查看界面
                        if (AppUtils.valiteAuthPass(getActivity())) return;
                        Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                        intent.putExtra("comfrom", "0");
                        intent.putExtra("QuestionID", info.getQuestionID());
                        intent.putExtra("StudentVoipAccount", info.getStudentVoipAccount());
                        intent.putExtra("TutorDescription", info.getTutorDescription());
                        intent.putExtra("TutorTitle", info.getTutorTitle());
                        intent.putExtra("ContentImage", info.getContentImage());
                        // Started from the hosting activity with request code 101, so the result
                        // arrives in that activity's onActivityResult, not in this fragment's.
                        getActivity().startActivityForResult(intent, 101);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                    }
                });

                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullToRefreshInterf) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Empty filter values request the list without course, stage, knowledge or day
                    // filtering. Only paging varies between calls.
                    jsonObject.put("CourseInfoID", "");
                    jsonObject.put("StageID", "");
                    jsonObject.put("KnowledgeIDs", "");
                    jsonObject.put("Days", "");
                    jsonObject.put("PageIndex", page.getPageNo());
                    jsonObject.put("PageSize", page.getPageSize());
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                }
                VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/com_QuestionMylist", jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            int code = result.getInt("Code");
                            String msg = result.getString("Message");
                            // Only Code 1 carries PageCount and the item array.
                            if (code == 1) {
                                int pageCount = result.getInt("PageCount");
                                JSONArray jsonArray = result.getJSONArray("QuestionMyListInfoDto");
                                ArrayList<QuestionMyListInfo> questionMyListInfos = (ArrayList<QuestionMyListInfo>) JSON.parseArray(jsonArray.toString(), QuestionMyListInfo.class);
                                pullToRefreshInterf.onSuccess(pageCount, questionMyListInfos);
                            } else {
                                ToastUtil.showToast(msg);
                                // A non-success code still calls onSuccess, with zero pages and an
                                // empty list, so the pull-to-refresh view finishes its loading
                                // state.
                                pullToRefreshInterf.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        // A network failure is reported the same way as an empty result, so the
                        // list stops loading instead of waiting.
                        pullToRefreshInterf.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                        ToastUtil.showToast("网络错误");
                    }
                });
            }

            // Caches the row's child views on the row's tag so recycled rows skip the findViewById
            // lookups.
            class ViewHolder {
                ImageView iv_student_avatar, iv_student_sex, iv_question_img_first, iv_question_img_second;
                View layout_question_img_first, layout_question_img_second;
                TextView label_tag;
                TextView tv_student_name, tv_student_city, tv_ask_date, tv_question_title, tv_question_desc, tv_ask_cost,
                        tv_operate_refuse, tv_operate_answer;
            }
        };

        // This value is what getData sends as PageSize for each page.
        mptr.setPageSize(30);
        boolean enableRefresh;
        // Without arguments, refresh defaults to enabled, matching newInstance().
        if (getArguments() != null) {
            enableRefresh = getArguments().getBoolean("enableRefresh", true);
        } else {
            enableRefresh = true;
        }
        if (enableRefresh) {
            mptr.initView(iExiuListener);
        } else {
            mptr.initView(iExiuListener);
        }
    }

    /***
     * 拒绝
     */
    final void refuse(final String questionid, final String refuseMsg, final String StudentVoipAccount) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("QuestionID", questionid);
            jsonObject.put("TutorCategory", "2");
            jsonObject.put("RefuseReason", refuseMsg);
        } catch (JSONException e) {
            LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/QuestionRefuse", jsonObject, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int code = result.getInt("Code");
                    // Any code other than 1 is ignored silently. No message is sent and the list
                    // is not reloaded.
                    if (code == 1) {
                        ToastUtil.showToast("已拒绝");
                        // The student is notified before the list reloads. Both happen only after
                        // the server has accepted the refusal.
                        sendQHMsg(questionid, refuseMsg, StudentVoipAccount);
                        refresh();
                    }
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentAskMe", "FragmentAskMe", e);
                }
            }

            @Override
            public void onFailure(String result) {
                ToastUtil.showToast("网络错误");
            }
        });
    }

    private void sendQHMsg(String QuestionID, String refuseMsg, String StudentVoipAccount) {
        // The message text is built from the name stored in preferences plus the chosen reason.
        // With no stored name, it starts directly with "拒绝了你的问题".
        String content = PreferencesUtils.getString(KeysPref.Name) + "拒绝了你的问题:" + refuseMsg;
        QuestionPublishTeaF questionPublishTeaF = new QuestionPublishTeaF(PreferencesUtils.getString(KeysPref.AccountID), QuestionID, content, 1);
        MessageDto messageDto = new MessageDto();
        messageDto.setMembertype(2);
        // The body is the JSON of QuestionPublishTeaF, and the whole MessageDto is serialised
        // again below. The receiver gets JSON whose Body field is itself a JSON string.
        messageDto.setBody(GsonHelper.toStrJson(questionPublishTeaF));
        // The same student account is both the DTO's target and the send destination passed to
        // TIMManagerHelper.
        messageDto.setTxAccount(StudentVoipAccount);
        messageDto.setType(201);
        messageDto.setSendTime(DateConverterUtils.getCurrentDate());
        messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
        TIMManagerHelper.sendCommonMsg(StudentVoipAccount, GsonHelper.toStrJson(messageDto));
    }
}
