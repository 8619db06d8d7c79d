/*
 * Shows a paged pull-to-refresh list of questions from the question service, filtered by the
 * course and stage IDs stored in preferences. onCreateView inflates the layout and finds the list
 * view. onFirstUserVisible then runs refresh, which builds one listener and hands it to
 * MyPullToRefresh. Through that listener, getData fetches each page and getItemView binds each
 * QuestionMyListInfo row. Each row opens the question detail screen when tapped, a gallery of its
 * images from either thumbnail, and the answer screen from its answer button. refresh dereferences
 * mptr, so it must run after onCreateView.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.square;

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

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHelpSquareQuestionList_re extends BaseFragment {

    /**
     * The list view found in onCreateView. It is null before then.
     */
    private MyPullToRefresh mptr;

    /**
     * Same as newInstance(true).
     */
    public static FragmentHelpSquareQuestionList_re newInstance() {
        return newInstance(true);
    }

    /**
     * Stores the flag under "enableRefresh"; refresh reads it back with a default of true.
     */
    public static FragmentHelpSquareQuestionList_re newInstance(boolean enableRefresh) {
        Bundle args = new Bundle();
        args.putBoolean("enableRefresh", enableRefresh);
        FragmentHelpSquareQuestionList_re fragment = new FragmentHelpSquareQuestionList_re();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        // Inflates with attach set to false because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_home_help_ask_me_question_list, container, false);

        mptr = view.findViewById(R.id.mytr_fragment_ask_me);

        return view;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Loading starts from this BaseFragment hook rather than from onCreateView, by which point
        // mptr has been set.
        init();
    }

    private void init() {
        refresh();
    }

    /**
     * 获取问题列表
     */
    private void refresh() {
        // The listener acts as both data source and row binder: MyPullToRefresh asks it for pages
        // through getData and for row views through getItemView, passing each row's object as obj.
        MyPullToRefresh.IExiuPullToRefreshListener iExiuPullToRefreshListennew = new MyPullToRefresh.IExiuPullToRefreshListener() {

            // Shared by the whole listener and overwritten on every getItemView call; the click
            // lambdas below capture info, not holder, so each stays tied to its own row.
            ViewHolder holder = null;

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object obj) {
                // The cast relies on getData passing QuestionMyListInfo lists to
                // pullInterf.onSuccess.
                final QuestionMyListInfo info = (QuestionMyListInfo) obj;
                // A null convertView means a fresh inflate; otherwise a recycled row and its
                // tagged holder are reused, so every view below must be set on each call or it
                // would show the previous row's data.
                if (convertView == null) {
                    holder = new ViewHolder();
                    // JarApplication.IsPhone selects adapter_ask_me_s_re, otherwise
                    // adapter_ask_me_re. The row is inflated with a null parent.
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
                    // Hidden only at inflate time, and nothing here shows it again, so recycled
                    // rows keep it hidden. INVISIBLE still reserves its space.
                    holder.tv_operate_refuse.setVisibility(View.INVISIBLE);
                    holder.tv_operate_answer = convertView.findViewById(R.id.tv_operate_answer);
                    holder.layout_question_img_first = convertView.findViewById(R.id.layout_question_img_first);
                    holder.layout_question_img_second = convertView.findViewById(R.id.layout_question_img_second);
                    // The tag carries the holder with the view so a recycled row can skip the
                    // findViewById calls.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // 头像
                GlideUtils.load(FragmentHelpSquareQuestionList_re.this, StringUtil.isNull(info.getStuHeadImg()),
                        holder.iv_student_avatar, R.drawable.ic_head_default);
                // 姓名
                holder.tv_student_name.setText(StringUtil.isNull(info.getStuName()));

                // 性别
                holder.iv_student_sex.setImageResource(StringUtil.isNull(info.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);

                // 城市
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(info.getStuCity()), StringUtil.isNull(info.getStuStage())));

                // 时间
                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(info.getCreateDate()));

                // 问题标题
                holder.tv_question_title.setText(StringUtil.isNull(info.getTutorTitle()));

                // 问题类型
                holder.label_tag.setText(StringUtil.isNull(info.getCourseInfoName()));

                // 问题描述
                String descStr = StringUtil.isNull(info.getTutorDescription());
                // The "问题描述: " prefix is always set, so the next line hides the view when the
                // description itself is empty.
                holder.tv_question_desc.setText(String.format("问题描述: %s", descStr));
                // GONE frees the space; it is set on both outcomes so a recycled row never keeps
                // an earlier row's visibility.
                holder.tv_question_desc.setVisibility(StringUtil.isNotNullOrEmpty(descStr)? View.VISIBLE : View.GONE);

                // 问题价格
                holder.tv_ask_cost.setText(StringUtil.isNull0(info.getTutorCost()));

                // 问题图片
                String imageStr = StringUtil.isNull(info.getContentImage());
                // ContentImage is a comma-separated list of URLs, and only the first two become
                // thumbnails. For "a.jpg,b.jpg,c.jpg", a.jpg and b.jpg are shown, while the
                // gallery can still receive all three.
                if (StringUtil.isNotNullOrEmpty(imageStr)) {
                    holder.layout_question_img_first.setVisibility(View.VISIBLE);
                    // String.split drops trailing empty strings, so "a.jpg," yields one entry and
                    // the second slot is hidden.
                    String[] urlAddress = imageStr.split(",");
                    GlideUtils.load(FragmentHelpSquareQuestionList_re.this, urlAddress[0],
                            holder.iv_question_img_first, R.drawable.bg_img);
                    // 两张图片
                    if (urlAddress.length > 1) {
                        holder.layout_question_img_second.setVisibility(View.VISIBLE);
                        GlideUtils.load(FragmentHelpSquareQuestionList_re.this, urlAddress[1],
                                holder.iv_question_img_second, R.drawable.bg_img);
                    } else {
                        holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                        // Clears the recycled ImageView's previous picture as well as hiding its
                        // container.
                        holder.iv_question_img_second.setImageResource(0);
                    }
                } else {
                    // Both containers use INVISIBLE rather than GONE, so they keep their space in
                    // the row.
                    holder.layout_question_img_first.setVisibility(View.INVISIBLE);
                    holder.layout_question_img_second.setVisibility(View.INVISIBLE);
                }

                // item点击事件
                convertView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // Sends the whole row object to ActivityHelpSquareQuestion_re under "model";
                    // putParcelable requires QuestionMyListInfo to be Parcelable.
                    bundle.putParcelable("model", info);
                    ActivityUtils.goActivity(context, ActivityHelpSquareQuestion_re.class, bundle);
                });

                // 问题图片点击事件
                View.OnClickListener onClickListener = v -> {
                    // One listener serves both thumbnails and always opens the gallery at index 0,
                    // whichever thumbnail was tapped. Any exception in this block is logged
                    // instead of propagating.
                    try {
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                        ArrayList<String> imgUrl = new ArrayList<>();
                        //图片地址
                        String strImgUrl = info.getContentImage();
                        // Reads the raw ContentImage value, not the isNull-wrapped copy used for
                        // display.
                        String[] arrImg = strImgUrl.split(",");
                        for (int i = 0; i < arrImg.length; i++) {
                            // Keeps an entry only if AppUtils.legalPicAddress accepts it and it is
                            // not the literal "0". For example, "a.jpg,0" leaves only a.jpg,
                            // provided a.jpg passes legalPicAddress.
                            if (AppUtils.legalPicAddress(arrImg[i]) && !arrImg[i].equals("0")) {
                                imgUrl.add(arrImg[i]);
                            }
                        }
                        // If no entry survives the filter, a toast is shown and no gallery opens.
                        if (imgUrl.size() <= 0) {
                            ToastUtil.showToast("没有图片");
                            return;
                        }
                        // Passes the filtered URLs under "ImageUrlList" and the start index under
                        // "POSITION".
                        intent.putStringArrayListExtra("ImageUrlList", imgUrl);
                        intent.putExtra("POSITION", 0);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                };

                // Set on the containers rather than the ImageViews, and again on every bind, so a
                // recycled row's thumbnails open the current row's images.
                holder.layout_question_img_first.setOnClickListener(onClickListener);
                holder.layout_question_img_second.setOnClickListener(onClickListener);

                // 回答按钮
                holder.tv_operate_answer.setOnClickListener(v -> {
                    try {
                        // A true result from AppUtils.valiteAuthPass ends the click without
                        // opening the answer screen.
                        if (AppUtils.valiteAuthPass(getActivity())) {
                            return;
                        }
                        // Passes the question ID, student VoIP account, title, description and raw
                        // image list, with "comfrom" set to "0".
                        Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
                        intent.putExtra("comfrom", "0");
                        intent.putExtra("QuestionID", info.getQuestionID());
                        intent.putExtra("StudentVoipAccount", info.getStudentVoipAccount());
                        intent.putExtra("TutorDescription", info.getTutorDescription());
                        intent.putExtra("TutorTitle", info.getTutorTitle());
                        intent.putExtra("ContentImage", info.getContentImage());
                        // Started from the activity rather than the fragment, so request code 101
                        // comes back to the host activity's onActivityResult.
                        getActivity().startActivityForResult(intent, 101);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                });
                return convertView;
            }

            @Override
            public void getData(Page page, PullToRefreshInterf pullInterf) {
                // The request body holds course and stage IDs from preferences, empty KnowledgeIDs
                // and Days, and the page number and size from the Page that MyPullToRefresh
                // supplies.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
                    jsonObject.put("StageID", PreferencesUtils.getString(KeysPref.StageID));
                    jsonObject.put("KnowledgeIDs", "");
                    jsonObject.put("Days", "");
                    jsonObject.put("PageIndex", page.getPageNo());
                    jsonObject.put("PageSize", page.getPageSize());

                } catch (JSONException e) {
                    // The error is only logged; the request below is still sent with whatever
                    // fields were added before the failure.
                    LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                }
                // Sends the body with the token-carrying request, and the outcome arrives in one
                // of the two callbacks below.
                VolleyClient.getInstance().sendHttpRequestWithToken("http://question-service.example:7001/QuestionService.svc/com_GetQuestionList", jsonObject, new VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int resultCode = jsonObject.getInt("Code");
                            String resultMsg = jsonObject.getString("Message");
                            // Code 1 means success. PageCount and the parsed QuestionListInfoDto
                            // array go to pullInterf.onSuccess.
                            if (resultCode == 1) {
                                int pageCount = jsonObject.getInt("PageCount");
                                ArrayList<QuestionMyListInfo> tempData = (ArrayList<QuestionMyListInfo>) JSON.parseArray(jsonObject.getJSONArray("QuestionListInfoDto").toString(), QuestionMyListInfo.class);
                                pullInterf.onSuccess(pageCount, tempData);
                            } else {
                                // Any other code shows the server's Message, then reports an empty
                                // page with a page count of 0 so the list still receives a result.
                                ToastUtil.showToast(resultMsg);
                                pullInterf.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                            }
                        } catch (JSONException e) {
                            LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A network failure also reports an empty result with a page count of 0,
                        // then shows "网络错误".
                        pullInterf.onSuccess(0, new ArrayList<QuestionMyListInfo>());
                        ToastUtil.showToast("网络错误");
                    }
                });
            }

            // Caches each row's child views, found once at inflate, for reuse when the row is
            // recycled.
            class ViewHolder {
                ImageView iv_student_avatar, iv_student_sex;
                ImageView iv_question_img_first, iv_question_img_second;
                TextView label_tag;
                TextView tv_student_name;
                TextView tv_student_city;
                TextView tv_ask_date, tv_question_title, tv_question_desc, tv_ask_cost;
                TextView tv_operate_refuse, tv_operate_answer;
                View layout_question_img_first, layout_question_img_second;
            }

        };

        // Sets 30 rows per page, which getData sends as PageSize.
        mptr.setPageSize(30);
        // Defaults to true when the fragment has no arguments, the same value newInstance()
        // stores.
        boolean enableRefresh = true;
        if (getArguments() != null) {
            Bundle bun = getArguments();
            enableRefresh = bun.getBoolean("enableRefresh", true);
        }
        if (enableRefresh) {
            mptr.initView(iExiuPullToRefreshListennew);
        } else {
            mptr.initView(iExiuPullToRefreshListennew);
        }
    }
}
