/*
 * Binds each lesson of a class into one row of a list, using a phone or tablet layout chosen once
 * at construction. Rows show serial, title, formatted start time, duration, description,
 * attendance and a status label from getLesStatusName. The "more" button opens a three-item popup
 * that routes to changetime, leave or evaluate. Each of those starts another activity with the
 * lesson data in its extras. The host must call setDetail first, because changetime and leave read
 * the class dto it stores.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassEvaActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassLeaveActivity;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.miratra.widget.view.PopWinTvSingle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WaitingLesAdapter extends BaseQuickAdapter<ClassLessonInfoDto, BaseViewHolder> {

    /**
     * Class the lessons belong to; null until setDetail runs, and both changetime and leave read
     * it.
     */
    private ClassListInfoDto dto;
    private String keystatus;//查看该页面状态

    public WaitingLesAdapter() {
        // MyApplication.IsPhone is read only here, so the layout choice is fixed for the adapter's
        // whole life.
        super(MyApplication.IsPhone ? R.layout.adapter_waiting_les_s : R.layout.adapter_waiting_les);
    }

    public void setDetail(ClassListInfoDto dto, String keystatus) {
        this.dto = dto;
        this.keystatus = keystatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassLessonInfoDto item) {
        // Attendance reads "已到:3/20人" when 3 of 20 enrolled students have listened; status goes
        // through getLesStatusName, e.g. "1" shows as "(未上课)".
        helper.setText(R.id.waiting_les_series, String.format("第%s节", item.getSerial()))
                .setText(R.id.waiting_les_title, item.getLessonTitle())
                .setText(R.id.waiting_les_begindate, String.format("上课时间:%s", DateConverterUtils.getFormatStrDate(item.getBeginDate())))
                .setText(R.id.waiting_les_duration, String.format("课时时长:%s分钟", item.getDuration()))
                .setText(R.id.waiting_les_desc, String.format("课时描述:%s", item.getLessonDescription()))
                .setText(R.id.waiting_les_student, String.format("已到:%s人", item.getListenNums() + "/" + item.getLessonStuNums()))
                .setText(R.id.waiting_les_status, String.format("(%s)", getLesStatusName(item.getStatus())))
                .addOnClickListener(R.id.waiting_les_preles)
                .addOnClickListener(R.id.waiting_confirm)
                .addOnClickListener(R.id.waiting_les_more);

        // Only the first row shows the enter-lesson button and reports its clicks; rows are
        // recycled, so other positions must hide it explicitly or a reused first-row view would
        // keep it visible.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.waiting_les_intoles, true)
                    .addOnClickListener(R.id.waiting_les_intoles);
        } else {
            helper.setVisible(R.id.waiting_les_intoles, false);
        }
        View les_more = helper.getView(R.id.waiting_les_more);
        // The position is read when the click happens, not at bind time, so it stays right after
        // rows above are inserted or removed.
        les_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popLesMore(les_more, item, helper.getAdapterPosition());
            }
        });
    }

    /**
     * 更多选项弹窗
     */
    private void popLesMore(View v, final ClassLessonInfoDto item, final int postion) {
        String[] ss = {"调整时间", "请假管理", "学生评价"};
        // The popup is made three times as wide as the "more" button.
        final PopWinTvSingle mPopWin = new PopWinTvSingle(v.getWidth() * 3, -2);
        mPopWin.init(mContext, ss, new PopWinTvSingle.IPosClickListener() {
            @Override
            public void clickPos(int position) {
                if (position == 0) {
                    // Only status 1 or 5 (labelled 未上课 and 超时未上课 by getLesStatusName) may be
                    // rescheduled; any other status only shows a toast.
                    if (Integer.parseInt(item.getStatus()) != 1 && Integer.parseInt(item.getStatus()) != 5) {
                        ToastUtil.showToast("此课时不能调整时间");
                    } else {
                        // The clicked row's position is passed as the first argument, so the title
                        // list below skips the clicked lesson.
                        changetime(postion, postion);
                    }
                } else if (position == 1) {
                    leave(item);
                } else {
                    evaluate(item);
                }
                // Dismissed after every choice, including a refused reschedule.
                mPopWin.dismiss();
            }
        });
        // Offset by the button's width, so the menu opens beside the button rather than under it.
        mPopWin.showAsDropDown(v, v.getWidth(), 0);
    }

    /**
     * 调整课时时间
     */
    private void changetime(int position, int postion) {
        // Any exception, such as a null dto or a context that is not an Activity, is logged and
        // the editor is not opened.
        try {
            ArrayList<String> list = new ArrayList<>();
            List<ClassLessonInfoDto> mllist = getData();

            for (int i = 0; i < mllist.size(); i++) {
                // Example: with lessons A, B, C and position 1, nameList becomes [A, C].
                if (i != position) {
                    list.add(getData().get(i).getLessonTitle());
                }
            }
            // The result returns to the hosting activity's onActivityResult with request code 113.
            Intent intent = new Intent(mContext,
                    ClassEditLesDetailActivity.class);
            intent.putExtra("editpos", postion);
            intent.putStringArrayListExtra("nameList", list);
            Bundle bundle = new Bundle();
            // The full lesson list, including the edited one, travels with editpos so the editor
            // can find the lesson at that index.
            bundle.putSerializable("ClassLessonInfoDtoList", (Serializable) getData());
            intent.putExtras(bundle);

            // Class start, end, status and ID all come from dto, so setDetail must have run before
            // this point.
            intent.putExtra("classBeginDateTime", dto.getBeginDate());
            intent.putExtra("classEndDateTime", dto.getEndDate());
            intent.putExtra("tzke", dto.getStatus());
            intent.putExtra("ClassID", dto.getClassID());

            ((Activity) mContext).startActivityForResult(intent, 113);
        } catch (Exception e) {
            LogHelper.WriteErrLog( "ClassLessonAdapter", "init", e);
        }
    }

    /**
     * 请假管理
     */
    private void leave(ClassLessonInfoDto item) {
        // Leave management gets both the lesson and its class; evaluate passes only the lesson.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassLessonInfoDto", item);
        bundle.putSerializable("ClassListInfoDto", dto);
        ActivityUtils.goActivity((Activity) mContext, ClassLeaveActivity.class, bundle);
    }

    /**
     * 学生评价
     */
    private void evaluate(ClassLessonInfoDto item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassLessonInfoDto", item);
        ActivityUtils.goActivity((Activity) mContext, ClassEvaActivity.class, bundle);
    }

    /**
     * 课时上课状态描述
     */
    private String getLesStatusName(String status) {
        // Statuses 3 and 4 share one label; any code not listed yields an empty label, shown as
        // "()".
        switch (status) {
            case "1":
                return "未上课";
            case "2":
                return "已上课未完成";
            case "3":
            case "4":
                return "课时完成";
            case "5":
                return "超时未上课";
        }
        return "";
    }


}
