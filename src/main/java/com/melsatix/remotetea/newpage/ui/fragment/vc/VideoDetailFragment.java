/*
 * Fills a course detail header from a CourseTitleInfoParams and a status string, and keeps it
 * current through event-bus messages. setData sets the texts and cover, collapses a long
 * description to one line with an expand toggle, and picks a status badge. Only status "0,1,3"
 * makes the badge open the edit screen. An "Edit_Video_Course" event copies the edited fields into
 * the held params and calls setData again with the stored status, so setData must run before such
 * an event arrives.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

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
import com.melsatix.remotetea.newpage.ui.activity.vc.EditVideoActivity_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.CourseTitleCreateParam;
import com.melsatix.remotetea.ui.bean.CourseTitleInfoParams;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VideoDetailFragment extends BaseFragment {

    /**
     * Held so that events and the edit click work on the latest params; the click listener reads
     * it at tap time.
     */
    private CourseTitleInfoParams vc;
    private String keystatus;

    @Subscribe
    public void onEventMessage(EventBusModel eventBusModel) {
        String type = eventBusModel.getType();
        // Only the label changes; the held params keep their course count.
        if (type.equals("Les_Video_Num")) {
            vcdetailVideoNum.setText("课时数:" + eventBusModel.getObject() + "节");
        } else if (type.equals("Edit_Video_Course")) {
            CourseTitleCreateParam courseTitleCreateParam = (CourseTitleCreateParam) eventBusModel.getObject();
            // Copies knowledge, name, description and cover from the edit; stage, creation date
            // and status stay as held.
            vc.setKnowledgeID(courseTitleCreateParam.getKnowledgeID());
            vc.setKnowledgeName(courseTitleCreateParam.getKnowledgeName());
            vc.setName(courseTitleCreateParam.getName());
            vc.setDescribe(courseTitleCreateParam.getDescribe());
            vc.setCoverPath(courseTitleCreateParam.getCoverPath());
            setData(vc, keystatus);
        }
    }

    @BindView(R.id.vcdetail_course_status_img)
    AppCompatImageView vcdetailCourseStatusImg;
    @BindView(R.id.vcdetail_img)
    RoundedImageView vcdetailImg;
    @BindView(R.id.vcdetail_name)
    AppCompatTextView vcdetailName;
    @BindView(R.id.vcdetail_stage_subject)
    AppCompatTextView vcdetailStageSubject;
    @BindView(R.id.vcdetail_create_data)
    AppCompatTextView vcdetailCreateData;
    @BindView(R.id.vcdetail_teacher)
    AppCompatTextView vcdetailTeacher;
    @BindView(R.id.vcdetail_video_num)
    AppCompatTextView vcdetailVideoNum;
    @BindView(R.id.vcdetail_desc)
    AppCompatTextView vcdetailDesc;
    @BindView(R.id.vcdetail_expand)
    AppCompatTextView vcdetailExpand;


    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    @Override
    public int getLayoutId() {
        if (MyApplication.IsPhone) return R.layout.fragment_video_detail_header_s;
        return R.layout.fragment_video_detail_header;
    }

    public void setData(CourseTitleInfoParams dto, String keystatus) {
        this.vc = dto;
        this.keystatus = keystatus;
        vcdetailName.setText(dto.getName());
        vcdetailStageSubject.setText("学段:" + dto.getStage() + "-" + dto.getCourseInfoName());
        vcdetailCreateData.setText("创建时间:" + DateConverterUtils.getDate1String(dto.getCreateDate()));
        vcdetailVideoNum.setText("课时数:" + dto.getCourseCount() + "节");
        // The teacher name comes from stored preferences, not from the course params.
        vcdetailTeacher.setText("主讲老师:" + PreferencesUtils.getString(KeysPref.Name));
        // Posted so it runs after the text set below has been laid out, when getLineCount reflects
        // the new description. For example, a three-line description is cut to one line with an
        // ellipsis, and the expand view is shown.
        vcdetailDesc.post(new Runnable() {
            @Override
            public void run() {
                if (vcdetailDesc.getLineCount() > 1) {
                    vcdetailExpand.setVisibility(View.VISIBLE);
                    vcdetailExpand.setClickable(true);
                    vcdetailDesc.setMaxLines(1);
                    vcdetailDesc.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    vcdetailExpand.setVisibility(View.INVISIBLE);
                    vcdetailExpand.setClickable(false);
                }
                LogUtil.e("行数：" + vcdetailDesc.getLineCount());
            }
        });
        // Eight leading spaces indent the first line.
        vcdetailDesc.setText("        " + dto.getDescribe());
        // Only the first cover path is shown, and the default image doubles as the loading
        // placeholder. An empty list falls back to the default image.
        List<String> coverPaths = ListUtils.strToList(dto.getCoverPath());
        if (coverPaths.size() > 0) {
            GlideUtils.load(getActivity(), coverPaths.get(0),vcdetailImg, R.drawable.teadet_introduction_defaultimg1);
        } else {
            vcdetailImg.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.teadet_introduction_defaultimg1));
        }
        // keystatus must be non-null, because a switch on a null string throws. Any value other
        // than the three cases leaves the badge unchanged.
        switch (keystatus) {
            case "0,1,3":  // 未审核 可编辑
                vcdetailCourseStatusImg.setImageResource(R.drawable.mycls_edit);
                vcdetailCourseStatusImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Status "1" blocks editing with a toast; any other status passes the held
                        // params to the edit screen.
                        if(vc.getStatus().equals("1")){
                            ToastUtil.showToast("该视频课程正在审核,不能进行编辑");
                        }else {
                            Bundle bundle =new Bundle() ;
                            bundle.putSerializable("CourseTitleInfoParams",vc);
                            ActivityUtils.goActivity(getActivity(), EditVideoActivity_re.class,bundle);
                        }
                    }
                });
                break;
            case "2,5": // 审核 上架
                vcdetailCourseStatusImg.setImageResource(R.drawable.myvc_has_added);
                // 已上架不能编辑
                break;
            case "4":  // 下架  未提交编辑
                vcdetailCourseStatusImg.setImageResource(R.drawable.myvc_has_removed);
                // 已下架不能编辑
                break;
        }

    }

    @OnClick({R.id.vcdetail_expand})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.vcdetail_expand:
                // Toggles by the current line count. A description showing more than one line
                // collapses to one; a collapsed one, showing one line, expands to up to 50 lines.
                // For example, the first tap expands a collapsed description and the next tap
                // collapses it again.
                if (vcdetailDesc.getLineCount() > 1) {
                    vcdetailExpand.setText("展开");
                    vcdetailExpand.setClickable(true);
                    vcdetailDesc.setMaxLines(1);
                    vcdetailDesc.setEllipsize(TextUtils.TruncateAt.END);
                } else {
                    vcdetailExpand.setText("收起");
                    vcdetailDesc.setMaxLines(50);
                }
                break;
        }
    }
}
