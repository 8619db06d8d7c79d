/*
 * Binds today's class lessons to RecyclerView rows and routes row, prepare and join clicks to
 * other screens. BaseRecyclerAdapter supplies the row layout chosen in the constructor and the
 * empty layout, and it calls createViewHolder and onBindViewHolder. Each bind fills the holder
 * from one ToadyClassLessonInfoDto and attaches fresh listeners that capture that item. The type
 * ID and status strings drive the row: type "3" omits the lesson serial and ignores row taps, and
 * status picks the status label and what the join button does. Clicks open the class detail or
 * classroom preparation screens, or go through MeetUtils to enter a live lesson or play its
 * recording.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.model.ToadyClassLessonInfoDto;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassCourseDetailActivity_re;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.GoToClassModel;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.GoClassUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;

public class PendingCourseAdapter extends BaseRecyclerAdapter<ToadyClassLessonInfoDto, PendingCourseAdapter.ViewHolder> {

    public PendingCourseAdapter() {
        // Phone builds use the compact _s row layout. getEmptyLayoutId makes the same phone/tablet
        // choice from JarApplication.IsPhone.
        super(MyApplication.IsPhone ? R.layout.adapter_item_pending_course_s : R.layout.adapter_item_pending_course);
    }

    @Override
    protected int getEmptyLayoutId() {
        if (JarApplication.IsPhone) {
            return R.layout.common_rel_empty_s;
        } else {
            return R.layout.common_rel_empty;
        }
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        // The ViewHolder constructor fills its view fields through ButterKnife.
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final ToadyClassLessonInfoDto info, int position) {
        // Builds the name line, for example name "Math", title "Unit 2" and serial 3 give
        // "Math[Unit 2]" for type "3" and "Math[Unit 2]  第3节" for any other type.
        if (info.getTypeID().equals("3")) {
            holder.pendingCourseName.setText(info.getName() + "[" + info.getLessonTitle() + "]");
        } else {
            holder.pendingCourseName.setText(info.getName() + "[" + info.getLessonTitle() + "]" + "  第" + info.getSerial() + "节");
        }
        holder.pendingCourseLessonStuNums.setText("报名人数:" + info.getLessonStuNums() + "人");
        // An unrecognised status maps to an empty label through getLesStatusName.
        holder.pendingCourseStatusName.setText(getLesStatusName(info.getStatus()));

        // Only types "3" and "1" set a type label here.
        switch (info.getTypeID()) {
            case "3":
                holder.pendingCourseTypeid.setText("公开课");
                break;
            case "1":
                holder.pendingCourseTypeid.setText("班级课程");
                break;
        }
        String beginTime = info.getBeginDate();
        // An empty or missing date still shows the prefix alone, which also replaces any date left
        // from a recycled row.
        if (StringUtil.isNotNullOrEmpty(beginTime)) {
            holder.pendingCourseBeginDate.setText("上课时间:" + beginTime);
        } else {
            holder.pendingCourseBeginDate.setText("上课时间:");
        }

        // CoverPath is split into a list by ListUtils.strToList. Only the first entry is loaded,
        // with the default drawable as Glide placeholder, and with no entries the default image is
        // decoded directly. mContext is cast to FragmentActivity for the load.
        List<String> coverList = ListUtils.strToList(info.getCoverPath());
        if (coverList.size() > 0) {
            GlideUtils.load((FragmentActivity) mContext, coverList.get(0), holder.pendingCourseImg, R.drawable.teadet_introduction_defaultimg1);
        } else {
            holder.pendingCourseImg.setImageBitmap(BitmapFactory.
                    decodeResource(mContext.getResources(), R.drawable.teadet_introduction_defaultimg1));
        }
        // Listeners are reassigned on every bind so a recycled row acts on its current item rather
        // than the one it showed before.
        holder.pendingCoursePrepareing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareClass(info);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" rows have no detail screen, so the tap is ignored.
                if (info.getTypeID().equals("3")) {
                    return;
                }
                try {
                    // Opens the class course detail with ClassID in a bundle through
                    // startActivityForResult with request code 17, so mContext must be an
                    // Activity. A failed cast or start is logged and not rethrown.
                    Intent intent = new Intent(mContext, ClassCourseDetailActivity_re.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ClassID", info.getClassID());
                    intent.putExtras(bundle);
                    ((Activity) mContext).startActivityForResult(intent, 17);
                } catch (Exception ex) {
                    LogHelper.WriteErrLog("FragmentClassCourse", "convertView", ex);
                }
            }
        });

        // Statuses 1, 2 and 5 join the live lesson, 3 and 4 play the recording. Any other status
        // clears the button's text and listener.
        switch (info.getStatus()) {
            case "1":
            case "2":
            case "5":
                holder.pendingCourseJoin.setText("进课堂");
                holder.pendingCourseJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // startClass runs from MeetUtils' isRecentClasslesson callback, not
                        // directly on the click.
                        MeetUtils.getRecentClasslessonInfo(info.getClassID(), info.getClassLessonID(), new MeetUtils.onRecentClslesInfoListener() {
                            @Override
                            public void isRecentClasslesson() {
                                startClass(info);
                            }
                        });
                    }
                });
                break;
            case "3":
            case "4":
                holder.pendingCourseJoin.setText("播放");
                holder.pendingCourseJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The recording list returned for this lesson is passed, with the
                        // activity, to AppUtils.goToPlayerStu. onFailure takes no action.
                        MeetUtils.getVideourlByClassLessonID(info.getClassLessonID(), new MeetUtils.onVideoUrlListener() {
                            @Override
                            public void onSuccess(List<ClassLessonRecordInfoDto> backRecordInfos) {
                                AppUtils.goToPlayerStu((Activity) mContext, backRecordInfos);
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                });
                break;
            default:
                holder.pendingCourseJoin.setText("");
                holder.pendingCourseJoin.setOnClickListener(null);
                break;
        }
    }

    /**
     * Maps a status code to its display label. Statuses 3 and 4 share one label, and any unlisted
     * code yields "". A null status throws from the string switch.
     */
    private String getLesStatusName(String status) {
        String result = "";
        switch (status) {
            case "1":
                result = "未上课";
                break;
            case "2":
                result = "已上课未完成";
                break;
            case "3":
            case "4":
                result = "课时完成";
                break;
            case "5":
                result = "超时未上课";
                break;
        }
        return result;
    }

    /**
     * 准备上课
     *
     * @param info 课程信息
     */
    private void prepareClass(ToadyClassLessonInfoDto info) {
        try {
            // Opens the classroom preparation screen with the lesson's IDs, name, title and
            // status, with IsMeet false. ClassType is the type ID parsed as int, so a non-numeric
            // type ID throws NumberFormatException, which is caught and logged, and no screen
            // opens.
            Intent intent = new Intent(mContext, ClassRoomDetailActivity.class);
            intent.putExtra("ClassID", info.getClassID());
            intent.putExtra("ClassName", info.getName());
            intent.putExtra("LessonTitle", info.getLessonTitle());
            intent.putExtra("ClassLessonID", info.getClassLessonID());
            intent.putExtra("ClassType", Integer.parseInt(info.getTypeID()));
            intent.putExtra("IsMeet", false);
            intent.putExtra("LessonStatus", info.getStatus());
            mContext.startActivity(intent);
        } catch (Exception ex) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", ex);
        }
    }

    /**
     * 进入课程
     *
     * @param info 课程信息
     */
    private void startClass(ToadyClassLessonInfoDto info) {
        try {
            //正在上课的时候点击其他课时给个提示
            if (MyApplication.ISClassing) {
                ToastUtil.showToast("已经开始上课,不能重复进入");
                return;
            }
            GoToClassModel goToClassModel = new GoToClassModel();
            goToClassModel.setDuration(info.getDuration());
            goToClassModel.setClassBeginTime(info.getBeginDate());
            // ClassType is fixed at 1 here, whatever the item's type ID.
            goToClassModel.setClassType(1);
            goToClassModel.setClassID(info.getClassID());
            goToClassModel.setClassLessonID(info.getClassLessonID());
            goToClassModel.setLessonTitle(info.getLessonTitle());
            // Status is parsed as int: "4" sets ClassHasCompleted true and "2" sets it false. A
            // non-numeric status is caught and logged before GoClassUtils runs.
            int status = Integer.parseInt(info.getStatus());
            if (status == 3 || status == 4) {//3、4 课时完成
                goToClassModel.setClassHasCompleted(true);
            } else {
                goToClassModel.setClassHasCompleted(false);
            }
            GoClassUtils.startClass((Activity) mContext, goToClassModel);
        } catch (Exception e) {
            LogHelper.WriteErrLog("ClassLessonAdapter", "init", e);
        }
    }

    /**
     * Row holder whose eight view fields are filled by ButterKnife.bind against the row's ids. The
     * fields are package-visible so the binder can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pending_course_name)
        AppCompatTextView pendingCourseName;
        @BindView(R.id.pending_course_begin_date)
        AppCompatTextView pendingCourseBeginDate;
        @BindView(R.id.pending_course_lesson_stu_nums)
        AppCompatTextView pendingCourseLessonStuNums;
        @BindView(R.id.pending_course_status_name)
        AppCompatTextView pendingCourseStatusName;
        @BindView(R.id.pending_course_prepareing)
        AppCompatButton pendingCoursePrepareing;
        @BindView(R.id.pending_course_join)
        AppCompatButton pendingCourseJoin;
        @BindView(R.id.pending_course_typeid)
        AppCompatTextView pendingCourseTypeid;
        @BindView(R.id.pending_course_img)
        AppCompatImageView pendingCourseImg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
