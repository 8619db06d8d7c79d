/*
 * Fills a class-detail header from a ClassListInfoDto and a status string. setData writes the
 * name, stage, price and description, picks the date, teacher and count labels by status, shows
 * the first cover image or a default drawable, and sets the status icon. The description starts
 * collapsed to one line once it has been laid out, and the expand label toggles it through
 * onClicked. The view fields are filled by the companion binding, so setData must run only after
 * the views are bound.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.ListUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;
import com.melsatix.remotetea.newpage.ui.activity.cls.EditClassActivity_re;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.List;

public class ClassDetailFragment extends BaseFragment {
    @BindView(R.id.clsdetail_course_status_img)
    AppCompatImageView clsdetailCourseStatusImg;
    @BindView(R.id.clsdetail_img)
    RoundedImageView clsdetailImg;
    @BindView(R.id.clsdetail_type)
    AppCompatTextView clsdetailType;
    @BindView(R.id.clsdetail_name)
    AppCompatTextView clsdetailName;
    @BindView(R.id.clsdetail_stage_subject)
    AppCompatTextView clsdetailStageSubject;
    @BindView(R.id.clsdetail_price)
    AppCompatTextView clsdetailPrice;
    @BindView(R.id.clsdetail_begin_end_data)
    AppCompatTextView clsdetailBeginEndData;
    @BindView(R.id.clsdetail_teacher)
    AppCompatTextView clsdetailTeacher;
    @BindView(R.id.clsdetail_les_and_attend_num)
    AppCompatTextView clsdetailLesAndAttendNum;
    @BindView(R.id.clsdetail_desc)
    AppCompatTextView clsdetailDesc;
    @BindView(R.id.clsdetail_expand)
    AppCompatTextView clsdetailExpand;

    /**
     * Phone builds get the _s layout; both layouts need every id the binding looks up, because a
     * missing id throws during binding.
     */
    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone)
            return R.layout.fragment_class_detail_header_s;
        else
            return R.layout.fragment_class_detail_header;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    /**
     * status is matched with equals, so a null status throws here; a status matching none of the
     * switch cases below leaves the status icon and any earlier click listener untouched.
     */
    public void setData(final ClassListInfoDto clsDetail, final String status) {
        clsdetailName.setText(clsDetail.getName());//课程名称
        clsdetailStageSubject.setText("学段:" + clsDetail.getStage() + "-" +
                clsDetail.getCourseInfoName() + "            价格:");//课程学段
        clsdetailPrice.setText(clsDetail.getLessonPrice() + "鱼丸/节");//课程价格

        // Only the exact string "0,1,3" takes this branch, showing start date, lesson count and
        // headcount; every other status shows the schedule date, the teacher name, and the total
        // lessons next to the lessons attended.
        if (status.equals("0,1,3")) {
            clsdetailBeginEndData.setText("开课时间:" + DateConverterUtils.getDate1String(clsDetail.getBeginDate()));
            clsdetailTeacher.setText("课时数:" + clsDetail.getLessonNumber() + "节");
            clsdetailLesAndAttendNum.setText("开课人数:20人");

        } else {
            clsdetailBeginEndData.setText("课程安排:" + DateConverterUtils.getDate1String(clsDetail.getBeginDate()));
            // The teacher name is read from stored preferences under KeysPref.Name, not from the
            // dto.
            clsdetailTeacher.setText("主讲老师:" + PreferencesUtils.getString(KeysPref.Name));
            clsdetailLesAndAttendNum.setText("课时数:" + clsDetail.getLessonNumber() + "节      已上:" + clsDetail.getAttendNumber() + "节");

        }

        // Line count is only known after layout, so the check is posted and runs after the setText
        // below has been measured; for example, a description wrapping to three lines is clipped
        // to one with an ellipsis and the expand label is shown.
        clsdetailDesc.post(new Runnable() {
            @Override
            public void run() {
                if (clsdetailDesc.getLineCount() > 1) {
                    clsdetailExpand.setVisibility(View.VISIBLE);
                    clsdetailExpand.setClickable(true);
                    clsdetailDesc.setMaxLines(1);
                    clsdetailDesc.setEllipsize(TextUtils.TruncateAt.END);

                } else {
                    clsdetailExpand.setVisibility(View.INVISIBLE);
                    clsdetailExpand.setClickable(false);

                }
                LogUtil.e("行数：" + clsdetailDesc.getLineCount());

            }
        });
        // The leading spaces act as a first-line indent for the description.
        clsdetailDesc.setText("        " + clsDetail.getDescribe());//课程描述
        // The cover path string is split into a list; only the first entry is loaded, and an empty
        // list falls back to the same drawable Glide uses as its placeholder.
        List<String> imgpath = ListUtils.strToList(clsDetail.getCoverPath());//课程封面图，转换格式
        if (imgpath.size() > 0)
            GlideUtils.load(getActivity(), imgpath.get(0), clsdetailImg, R.drawable.teadet_introduction_defaultimg1);//把获取到的课程封面图片显示出来
        else
            clsdetailImg.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.teadet_introduction_defaultimg1));

        // The literal "1" selects the class-course text with green background and primary-color
        // text.
        setClsType("1");//公开课/班级课程
        switch (status) {
            case "0,1,3"://未开课
                clsdetailCourseStatusImg.setImageResource(R.drawable.mycls_edit);
                // The listener captures this clsDetail, so a later setData call replaces it with a
                // new listener; while the dto's own status is "1" editing is refused with a toast,
                // otherwise the dto goes to the edit screen under the key "ClassListInfoDto".
                clsdetailCourseStatusImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//课程编辑
                        if (clsDetail.getStatus().equals("1"))
                            ToastUtil.showToast("该班级正在审核,请不要编辑课程");
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ClassListInfoDto", clsDetail);
                            ActivityUtils.goActivity(getActivity(), EditClassActivity_re.class, bundle);
                        }
                    }
                });
                break;
            case "2"://已开课
                clsdetailCourseStatusImg.setImageResource(R.drawable.mycls_audited);
                break;
            case "4,5"://课程结束
                clsdetailCourseStatusImg.setImageResource(R.drawable.mycls_class_closed);
                break;
        }
    }

    /**
     * Maps a type code to label text, background and text color; codes other than "1" and "3"
     * leave the label as it was.
     */
    private void setClsType(String type) {
        switch (type) {
            case "1":
                clsdetailType.setText("班级课程");
                clsdetailType.setBackgroundResource(R.drawable.text_bg_green);
                clsdetailType.setTextColor(getContext().getResources().getColor(R.color.re_colorPrimary));
                break;
            case "3":
                clsdetailType.setText("公开课");
                clsdetailType.setBackgroundResource(R.drawable.text_bg_red);
                clsdetailType.setTextColor(getContext().getResources().getColor(R.color.red));
                break;

        }

    }

    /**
     * If the description currently lays out in more than one line it is collapsed to one line with
     * an ellipsis and relabelled, otherwise its limit is raised to 50 lines to show the full text.
     */
    @OnClick(R.id.clsdetail_expand)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.clsdetail_expand:
                if (clsdetailDesc.getLineCount() > 1) {
                    clsdetailExpand.setText("展开");
                    clsdetailExpand.setClickable(true);
                    clsdetailDesc.setMaxLines(1);
                    clsdetailDesc.setEllipsize(TextUtils.TruncateAt.END);

                } else {
                    clsdetailExpand.setText("收起");
                    clsdetailDesc.setMaxLines(50);

                }
                break;
        }
    }
}
