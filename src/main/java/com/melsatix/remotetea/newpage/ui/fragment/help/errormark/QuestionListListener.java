/*
 * Acts as the pull-to-refresh control's row adapter and page source for the fragment's list.
 * getItemView binds one PublicTaggingWrongQuestionInfoDto to a recycled row, wiring the image area
 * to a gallery screen and both the row and its mark button to the fragment's checkIsLocked.
 * getData posts the course ID and page position and passes the reply to
 * QuestionListResponseListener, which reports back through the PullToRefreshInterf the control
 * supplied.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

import android.content.Intent;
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
import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class QuestionListListener implements MyPullToRefresh.IExiuPullToRefreshListener {
    final FragmentErrorMarkQuestions_re outer;

    QuestionListListener(FragmentErrorMarkQuestions_re outer) {
        this.outer = outer;
        holder = null;
    }

    /**
     * Overwritten on every getItemView call, so it refers only to the row currently being bound.
     */
    ViewHolder holder;

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, Object item) {
        PublicTaggingWrongQuestionInfoDto model = (PublicTaggingWrongQuestionInfoDto) item;
        // With no recycled row, the row is inflated and its views looked up once, then stored as
        // the tag so reuse skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout depends on JarApplication.IsPhone; both layouts need every ID looked up
            // below, or the matching holder field is null when bound.
            convertView = LayoutInflater.from(outer.getActivity()).inflate(JarApplication.IsPhone ? R.layout.adapter_error_mark_questions_s_re : R.layout.adapter_error_mark_questions_re, null);
            holder.iv_student_avatar = convertView.findViewById(R.id.iv_student_avatar);
            holder.iv_student_sex = convertView.findViewById(R.id.iv_student_sex);
            holder.iv_question_img = convertView.findViewById(R.id.iv_question_img);
            holder.tv_student_name = convertView.findViewById(R.id.tv_student_name);
            holder.tv_student_city = convertView.findViewById(R.id.tv_student_city);
            holder.tv_ask_date = convertView.findViewById(R.id.tv_ask_date);
            holder.tv_question_category = convertView.findViewById(R.id.tv_question_category);
            holder.tv_ask_cost = convertView.findViewById(R.id.tv_ask_cost);
            holder.tv_operate_mark = convertView.findViewById(R.id.tv_operate_mark);
            holder.layout_question_img = convertView.findViewById(R.id.layout_question_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, including reused rows, so values from the item
        // previously shown in the row are replaced.
        GlideUtils.load(outer, StringUtil.isNull(model.getStuHeadImg()), holder.iv_student_avatar, R.drawable.ic_head_default);
        holder.tv_student_name.setText(StringUtil.isNull(model.getStuName()));
        // A sex value of "2" picks one icon; every other value, including an empty one, picks the
        // other.
        holder.iv_student_sex.setImageResource(StringUtil.isNull(model.getStuSex()).equals("2") ? R.drawable.re_ic_common_sex_woman : R.drawable.re_ic_common_sex_man);
        // City and district are joined with a hyphen, e.g. "A" and "B" give "A-B".
        holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(model.getStuCity()), StringUtil.isNull(model.getStuDistrict())));
        holder.tv_ask_date.setText(DateConverterUtils.getDate4String(model.getCreateDate()));
        holder.tv_question_category.setText(outer.getQuestionCategory(model.getQuestionExtendTypeID()));
        holder.tv_ask_cost.setText(StringUtil.isNull0(model.getTaggingCost()));
        // Captured as a final local so the click handler opens this bind's image, not that of a
        // later item reusing the row.
        final String questionImage = StringUtil.isNull(model.getQuestionImage());
        GlideUtils.load(outer, questionImage, holder.iv_question_img, R.drawable.bg_img);
        // The image area is hidden when there is no image, so its click handler is reachable only
        // when questionImage is non-empty.
        holder.layout_question_img.setVisibility(!StringUtil.isNotNullOrEmpty(questionImage) ? View.GONE : View.VISIBLE);
        // Listeners are set again on each bind, replacing those of the row's previous item.
        holder.layout_question_img.setOnClickListener(view -> {
            try {
                ArrayList<String> imageLists = new ArrayList<>();
                imageLists.add(questionImage);
                Intent intent = new Intent(outer.getActivity(), ShowGallaryActivity.class);
                intent.putStringArrayListExtra("ImageUrlList", imageLists);
                // The gallery gets a one-item list and starts at index 0.
                intent.putExtra("POSITION", 0);
                outer.getActivity().startActivity(intent);
            } catch (Exception e) {
                // A failure while starting the gallery is logged instead of escaping the click
                // handler.
                LogHelper.WriteErrLog("FragmentHelpSquareQuestionList_re", "FragmentHelpSquareQuestionList_re", e);
            }
        });
        // The mark button and the whole row run the same server check before marking.
        holder.tv_operate_mark.setOnClickListener(view -> outer.checkIsLocked(model));
        convertView.setOnClickListener(view -> outer.checkIsLocked(model));
        return convertView;
    }

    @Override
    public void getData(Page pageInfo, PullToRefreshInterf pulltoRefreshInterf) {
        JSONObject data = new JSONObject();
        try {
            data.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
            // Days and Price are always sent as "0".
            data.put("Days", "0");
            data.put("Price", "0");
            // Page number and size come from the control's Page, so paging state stays in the
            // control.
            data.put("PageIndex", pageInfo.getPageNo());
            data.put("PageSize", pageInfo.getPageSize());
        } catch (JSONException e) {
            // A failed put is only logged; the request below is still sent with the fields already
            // set.
            LogHelper.WriteErrLog("FragmentErrorMarkQuestions_re", "FragmentErrorMarkQuestions_re", e);
        }
        // The control's callback is passed along so the response handler can report the page
        // result or error.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/TaggingWrongOutsideQuestionList", data, new QuestionListResponseListener(QuestionListListener.this, pulltoRefreshInterf));
    }

    class ViewHolder {
        ImageView iv_student_avatar;
        ImageView iv_student_sex;
        ImageView iv_question_img;
        TextView tv_student_name;
        TextView tv_student_city;
        TextView tv_ask_date;
        TextView tv_question_category;
        TextView tv_ask_cost;
        TextView tv_operate_mark;
        View layout_question_img;
    }

}
