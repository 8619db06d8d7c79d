/*
 * Binds course summary rows for one status group: text fields, cover image and type label, then
 * status-specific buttons and, for group "2", a live countdown. The constructor's keystatus picks
 * the branch in convert; it is final, so every row of one adapter takes the same branch, passing
 * 0, 1 or 2 to showOrHideBtn, which hands 1 and 2 on to showOpenHistory. Countdown timers are
 * stored in countDownCounters, keyed by the status TextView's hash code, so rebinding a recycled
 * row stops its old timer. The owner calls cancelAllTimers to stop all of them.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.apps.brushes.JarApplication;
import com.makeramen.roundedimageview.RoundedImageView;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.ListUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.model.MyClassInfoDto;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;

import java.util.List;

public class ClassCourseAdapter extends BaseQuickAdapter<MyClassInfoDto, BaseViewHolder> {

    /**
     * Only "0,1,3", "2" and "4,5" match a branch in convert; any other value shows just the common
     * fields, label and cover.
     */
    private final String keystatus;

    public ClassCourseAdapter(String keystatus) {
        super(JarApplication.IsPhone ? R.layout.fragment_classcourse_listitem_re_s : R.layout.fragment_classcourse_listitem_re);
        this.keystatus = keystatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClassInfoDto item) {
        // The stage line ends with the price label after a four-space gap on phones and a
        // twelve-space gap otherwise. The seat text is sign-in count over student count, e.g.
        // 8/30.
        helper.setText(R.id.mycls_name, item.getName())
                .setText(R.id.mycls_stage_subject, "学段:" + item.getStage() + "-" +
                        item.getCourseInfoName() + (JarApplication.IsPhone ? "    " : "            ") + "价格:")
                .setText(R.id.mycls_price, item.getLessonPrice() + "鱼丸/节")
                .setText(R.id.mycls_begin_end_data, "课程安排:"
                        + DateConverterUtils.getDate1String(item.getBeginDate()))
                .setText(R.id.mycls_stu_num, item.getSignInNumber() + "/"
                        + item.getStudentNumber())
                .setText(R.id.mycls_lesnum, "共" + item.getLessonNumber() + "节")
                .setText(R.id.mycls_attend_num, "已上" + item.getAttendNumber() + "节");

        RoundedImageView mycls_img = helper.getView(R.id.mycls_img);
        // Only the first entry of the list that ListUtils.strToList builds from the cover path is
        // shown. An empty list decodes the default drawable directly instead of going through
        // Glide.
        List<String> strarys = ListUtils.strToList(item.getCoverPath());
        if (strarys.size() > 0) {
            // The cast requires the context the adapter gets from its RecyclerView to be a
            // FragmentActivity; any other context throws ClassCastException here.
            GlideUtils.load((FragmentActivity) mContext, strarys.get(0), mycls_img, R.drawable.teadet_introduction_defaultimg1);
        } else {
            mycls_img.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.teadet_introduction_defaultimg1));
        }
        setClsType(helper, item);

        // Case "2" starts the countdown after showOrHideBtn, because that branch leaves the status
        // text for setResetTime to write.
        switch (keystatus) {
            case "0,1,3":
                showOrHideBtn(helper, 0, item);
                break;
            case "2":
                showOrHideBtn(helper, 1, item);
                setResetTime(helper, item);
                break;
            case "4,5":
                showOrHideBtn(helper, 2, item);
                break;

        }
    }

    /**
     * Types "1" and "3" each get their own label, background and text color. Any other type clears
     * the text and uses the orange style.
     */
    private void setClsType(BaseViewHolder helper, MyClassInfoDto item) {
        AppCompatTextView mycls_type = helper.getView(R.id.mycls_type);
        switch (item.getTypeID()) {
            case "1":
                mycls_type.setText("班级课程");
                mycls_type.setBackgroundResource(R.drawable.text_bg_green);
                mycls_type.setTextColor(mContext.getResources().getColor(R.color.re_colorPrimary));
                break;
            case "3":
                mycls_type.setText("公开课");
                mycls_type.setBackgroundResource(R.drawable.text_bg_red);
                mycls_type.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
            default:
                mycls_type.setText("");
                mycls_type.setBackgroundResource(R.drawable.text_bg_orange);
                mycls_type.setTextColor(mContext.getResources().getColor(R.color.re_colorPrimary_orange));
                break;
        }
    }

    /**
     * For pos 0, item status "0", "1" or "3" sets the status text and image and toggles the delete
     * and submit buttons. For pos 1 and 2, this sets the status image and delegates the
     * type-dependent controls to showOpenHistory.
     */
    private void showOrHideBtn(BaseViewHolder helper, int pos, MyClassInfoDto item) {
        AppCompatTextView mycls_course_status_txt = helper.getView(R.id.mycls_course_status_txt);
        AppCompatImageView mycls_course_status_img = helper.getView(R.id.mycls_course_status_img);
        if (pos == 0) {
            AppCompatTextView mycls_submit_review = helper.getView(R.id.mycls_submit_review);
            // Routes submit and delete taps to the owner's item-child listener. The visibility set
            // below decides whether the buttons can be pressed.
            helper.addOnClickListener(R.id.mycls_submit_review)
                    .addOnClickListener(R.id.mycls_delete);
            View mycls_delete = helper.getView(R.id.mycls_delete);

            // A status other than "0", "1" or "3" matches no case, so these views keep whatever
            // state the recycled row had.
            switch (item.getStatus()) {
                case "0":
                    mycls_course_status_txt.setText("等待提交审核");
                    mycls_delete.setVisibility(View.VISIBLE);
                    mycls_submit_review.setVisibility(View.VISIBLE);
                    mycls_submit_review.setText("提交审核");
                    mycls_course_status_img.setImageResource(R.drawable.mycls_pending_review);
                    break;
                case "1":
                    mycls_course_status_txt.setText("审核中,暂未开课");
                    mycls_delete.setVisibility(View.GONE);
                    mycls_submit_review.setVisibility(View.GONE);
                    mycls_course_status_img.setImageResource(R.drawable.mycls_under_review);
                    break;
                case "3":
                    mycls_course_status_txt.setText("审核未通过");
                    mycls_delete.setVisibility(View.VISIBLE);
                    mycls_submit_review.setVisibility(View.VISIBLE);
                    mycls_submit_review.setText("重新提交");
                    mycls_course_status_img.setImageResource(R.drawable.mycls_nopass);
                    break;
            }

        } else if (pos == 1) {
            mycls_course_status_img.setImageResource(R.drawable.mycls_audited);
            // Both action buttons are shown for every row in this group and routed to the owner's
            // item-child listener.
            helper.setVisible(R.id.mycls_into_classroom, true)
                    .setVisible(R.id.mycls_preparing_lessons, true)
                    .addOnClickListener(R.id.mycls_preparing_lessons)
                    .addOnClickListener(R.id.mycls_into_classroom);
            showOpenHistory(helper, item, pos);
        } else if (pos == 2) {
            mycls_course_status_txt.setText("课时已完成");
            mycls_course_status_img.setImageResource(R.drawable.mycls_class_closed);
            showOpenHistory(helper, item, pos);
        }
    }

    /**
     * Only type "3" rows get extra controls: an edit button in group 1, and a play button plus the
     * preparing button in group 2. Other types hide these controls.
     */
    private void showOpenHistory(BaseViewHolder helper, MyClassInfoDto item, int pos) {
        if (pos == 1) {
            View mycls_edit = helper.getView(R.id.mycls_edit);
            if (item.getTypeID().equals("3")) {
                mycls_edit.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.mycls_edit);
            } else {
                mycls_edit.setVisibility(View.GONE);
            }
        } else if (pos == 2) {
            AppCompatTextView mycls_into_classroom = helper.getView(R.id.mycls_into_classroom);
            View mycls_preparing_lessons = helper.getView(R.id.mycls_preparing_lessons);
            if (item.getTypeID().equals("3")) {
                mycls_into_classroom.setText("播放");
                mycls_into_classroom.setVisibility(View.VISIBLE);
                mycls_preparing_lessons.setVisibility(View.VISIBLE);
                // Play is handled here and not by the owner. Each bind replaces the listener on
                // the recycled view and captures the current item, and the fetch uses that item's
                // first class-lesson id.
                mycls_into_classroom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MeetUtils.getVideourlByClassLessonID(item.getFirstClassLessonID(), new MeetUtils.onVideoUrlListener() {
                            @Override
                            public void onSuccess(List<ClassLessonRecordInfoDto> videourls) {
                                // On success the recording list goes straight to the player.
                                // onFailure is empty, so a failed fetch leaves the screen
                                // unchanged.
                                AppUtils.goToPlayerStu((Activity) mContext, videourls);
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }
                });
                helper.addOnClickListener(R.id.mycls_preparing_lessons);
            } else {
                mycls_into_classroom.setVisibility(View.GONE);
                mycls_preparing_lessons.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Counts down from the item's rest time. Each second it writes the prefix plus the remaining
     * time into the status text, and it writes the overdue text when the count ends.
     */
    private void setResetTime(BaseViewHolder helper, MyClassInfoDto item) {
        String lesFir = "";//下节课字样
        if (item.getTypeID().equals("3")) {
            lesFir = "";
        } else {
            // Types other than "3" prefix the next lesson number, which is the attended count plus
            // one: attendNumber "4" gives lesson 5. A non-numeric count makes Integer.valueOf
            // throw NumberFormatException.
            lesFir = "下节课:第" + (Integer.valueOf(item.getAttendNumber()) + 1) + "节  ";
        }

        AppCompatTextView LessonState = helper.getView(R.id.mycls_course_status_txt);

        // Rest time is in seconds, so "90" becomes 90000 ms. Long.parseLong throws on null or
        // non-numeric input.
        long time = 1000 * Long.parseLong(item.getRestTime());

        final String finalLesFir = lesFir;
        //判断之前是否有生成一个，有则先将之前的取消
        CountDownTimer old_counter2 = countDownCounters.get(LessonState.hashCode());
        // Rows reuse the same TextView after recycling. Without this cancel, two timers would both
        // write to that view.
        if (old_counter2 != null) {
            old_counter2.cancel();
        }
        CountDownTimer counter = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates to whole seconds, so 89999 ms is shown as 89 s.
                LessonState.setText(finalLesFir + "倒计时" + DateUtil.secToTime(millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                LessonState.setText(finalLesFir + "超时未上课");
            }
        }.start();
        //以控件的hashCode为键保存计时器
        countDownCounters.put(LessonState.hashCode(), counter);

        // For rest status "2" or "5" the fixed text replaces the countdown text and the timer is
        // stopped so it cannot overwrite it.
        if (item.getRestStatus().equals("2")) {//未完成
            counter.cancel();
            LessonState.setText(lesFir + "已上课未完成");
        } else if (item.getRestStatus().equals("5")) {//超时
            counter.cancel();
            LessonState.setText(lesFir + "超时未上课");
        }
    }

    /**
     * Holds at most one timer per bound status view. put replaces an entry on rebind, and no shown
     * code removes entries.
     */
    private SparseArray<CountDownTimer> countDownCounters = new SparseArray<>();

    /**
     * CountDownTimer keeps firing after its view leaves the screen, so this cancels every stored
     * timer. The entries stay in the array, so a later rebind only cancels a timer that has
     * already stopped. Any exception is logged, not thrown.
     */
    public void cancelAllTimers() {
        try {
            if (countDownCounters == null) {
                return;
            }
            int sz = countDownCounters.size();
            for (int i = 0; i < sz; i++) {
                int key = countDownCounters.keyAt(i);
                CountDownTimer value = countDownCounters.get(key);
                if (value != null) {
                    value.cancel();
                }
            }
        } catch (Exception e) {
            LogHelper.WriteErrLog("FragmentClassCourse", "convertView", e);
        }
    }
}
