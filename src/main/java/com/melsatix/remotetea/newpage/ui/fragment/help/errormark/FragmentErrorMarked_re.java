/*
 * Shows a paged list of questions already tagged, driven by MyPullToRefresh. Loading waits until
 * the fragment is first visible: onFirstUserVisible calls init, which calls refresh, and refresh
 * hands mptr one listener that supplies both the row views and the page data. getData posts the
 * page number and size and reports rows or errors back through PullToRefreshInterf, while
 * getItemView binds each DTO using a holder stored in the row's tag. Tapping a row opens
 * ErrorMarkedDetailActivity_re with that item, and a RESULT_OK reaching this fragment runs refresh
 * again.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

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

import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.ErrorMarkedDetailActivity_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.YetTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现的主要功能：<br />
 * 1.帮辅导打标的列表
 */

public class FragmentErrorMarked_re extends BaseFragment {
    /**
     * Pull-to-refresh list that owns paging; this class only supplies rows and page data through
     * the listener given in refresh.
     */
    private MyPullToRefresh mptr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_error_mark_questions, container, false);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        // Only the view is looked up here; no data is requested until the fragment is first shown.
        return view;
    }

    @Override
    protected void onFirstUserVisible() {
        // The BaseFragment hook defers the first request until the user sees this page instead of
        // loading at creation.
        super.onFirstUserVisible();
        init();
    }

    private void init() {
        refresh();
    }

    /**
     * Each call passes a new listener to initView, so reloading means re-initialising the list
     * rather than refreshing it in place.
     */
    private void refresh() {
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {
            // Shared across calls but reassigned at the start of every getItemView, so it is valid
            // only inside one call.
            ViewHolder holder = null;

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object data) {
                YetTaggingWrongQuestionInfoDto model = (YetTaggingWrongQuestionInfoDto) data;
                // A null convertView means a new row: inflate it, look up its views once and keep
                // them in the tag for later reuse.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(JarApplication.IsPhone ?
                            R.layout.adapter_error_marked_s_re : R.layout.adapter_error_marked_re, null);
                    holder.iv_student_avatar = convertView.findViewById(R.id.iv_student_avatar);
                    holder.iv_student_sex = convertView.findViewById(R.id.iv_student_sex);
                    holder.iv_question_img = convertView.findViewById(R.id.iv_question_img);
                    holder.tv_student_name = convertView.findViewById(R.id.tv_student_name);
                    holder.tv_student_city = convertView.findViewById(R.id.tv_student_city);
                    holder.tv_ask_date = convertView.findViewById(R.id.tv_ask_date);
                    holder.tv_question_category = convertView.findViewById(R.id.tv_question_category);
                    holder.tv_ask_cost = convertView.findViewById(R.id.tv_ask_cost);
                    holder.layout_question_img = convertView.findViewById(R.id.layout_question_img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Rebound on every call so recycled rows open their current item
                convertView.setOnClickListener(view -> {
                    Intent intent = new Intent(context, ErrorMarkedDetailActivity_re.class);
                    intent.putExtra("model", model);
                    context.startActivity(intent);
                });
                // Every view is set on each call, so a reused row never keeps the previous item's
                // text or images.
                GlideUtils.load(FragmentErrorMarked_re.this, StringUtil.isNull(model.getStuHeadImage()), holder.iv_student_avatar, R.drawable.ic_head_default);
                holder.tv_student_name.setText(StringUtil.isNull(model.getStuName()));
                holder.iv_student_sex.setImageResource(StringUtil.isNull(model.getStuSex()).equals("2") ?
                        R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(model.getStuCity()),
                        StringUtil.isNull(model.getStuDistrict())));
                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(model.getCreateDate()));
                // Unlike the question list, the server's type name is shown directly; a missing or
                // empty name shows the fixed fallback label.
                holder.tv_question_category.setText(StringUtil.isNotNullOrEmpty(model.getQuestionExtendTypeName()) ? model.getQuestionExtendTypeName() : "无");
                holder.tv_ask_cost.setText(StringUtil.isNull0(model.getTaggingCost()));
                String img = StringUtil.isNull(model.getQuestionImage());
                GlideUtils.load(FragmentErrorMarked_re.this, img, holder.iv_question_img, R.drawable.bg_img);
                // An empty image address hides the image area, so the gallery cannot open without
                // an image.
                holder.layout_question_img.setVisibility(!StringUtil.isNotNullOrEmpty(img) ? View.GONE : View.VISIBLE);
                holder.layout_question_img.setOnClickListener(view -> {
                    try {
                        ArrayList<String> mListUrl = new ArrayList<>();
                        mListUrl.add(img);
                        // The gallery receives a one-element URL list and starts at position 0.
                        Intent intent = new Intent(getActivity(), ShowGallaryActivity.class);
                        intent.putStringArrayListExtra("ImageUrlList", mListUrl);
                        intent.putExtra("POSITION", 0);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
                    }
                });
                return convertView;
            }

            @Override
            public void getData(Page page, PullToRefreshInterf pullToRefreshInterf) {
                // PageIndex and PageSize come from the Page the list supplies, while TaggingStatus
                // and Days are always "0".
                JSONObject object = new JSONObject();
                try {
                    object.put("PageIndex", page.getPageNo());
                    object.put("PageSize", page.getPageSize());
                    object.put("TaggingStatus", "0");
                    object.put("Days", "0");
                } catch (JSONException e) {
                    LogHelper.WriteErrLog("FragmentErrorMarked_re","FragmentErrorMarked_re",e);
                }
                VolleyClient.getInstance()
                        .sendHttpRequestWithToken(
                                "http://api.example:7001/QuestionService.svc/TaggingWrongOutsideQuestionYetList",
                                object, new VolleyClient.IProcessHttpResult() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        try {
                                            int code = result.getInt("Code");
                                            String message = result.getString("Message");
                                            if (code == 1) {
                                                // On Code 1 the page count and the parsed rows go
                                                // back to the list together in one onSuccess call.
                                                int pageCount = result.getInt("PageCount");
                                                String list = result.getString("YetTaggingWrongQuestionInfoDto");
                                                pullToRefreshInterf.onSuccess(pageCount, GsonHelper.fromJsonList(list, YetTaggingWrongQuestionInfoDto.class));
                                            } else {
                                                // Any other code shows the Message and still reports
                                                // zero pages with an empty list, so the list ends
                                                // loading normally.
                                                ToastUtil.showToast(message);
                                                pullToRefreshInterf.onSuccess(0, new ArrayList());
                                            }
                                        } catch (JSONException e) {
                                            // A missing field ends the load through onError, which
                                            // tells the list the load ended without data.
                                            pullToRefreshInterf.onError("数据异常");
                                            ToastUtil.showToast("数据异常");
                                            LogHelper.WriteErrLog("FragmentErrorMarked_re","FragmentErrorMarked_re",e);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // Network failures end the load through onError as well,
                                        // and the text is also shown as a toast.
                                        pullToRefreshInterf.onError(error);
                                        ToastUtil.showToast(error);
                                    }
                                });
            }

            // Row view cache kept in each row's tag; declared inside the listener, so it exists
            // only for this list.
            class ViewHolder {
                ImageView iv_student_avatar;
                ImageView iv_student_sex;
                TextView tv_student_name;
                TextView tv_student_city;
                TextView tv_ask_date;
                TextView tv_question_category;
                TextView tv_ask_cost;
                View layout_question_img;
                ImageView iv_question_img;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK from any request runs refresh, which rebuilds the list from its first page.
        if (resultCode == Activity.RESULT_OK) refresh();
    }
}
