/*
 * Looks up each of the eight views of a pending-course row in the given root view and stores it on
 * the matching holder field, then clears them all again in unbind. The constructor does the
 * binding, so unbind only makes sense after it. Utils.findRequiredViewAsType fails if an id is
 * absent or of the wrong view type, and its message uses the quoted field name. The holder is kept
 * in target so that unbind can release every view reference once.
 */
package com.melsatix.remotetea.newpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class PendingCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private PendingCourseAdapter.ViewHolder target;

  @UiThread
  public PendingCourseAdapter$ViewHolder_ViewBinding(PendingCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.pendingCourseName = Utils.findRequiredViewAsType(source, R.id.pending_course_name, "field 'pendingCourseName'", AppCompatTextView.class);
    target.pendingCourseBeginDate = Utils.findRequiredViewAsType(source, R.id.pending_course_begin_date, "field 'pendingCourseBeginDate'", AppCompatTextView.class);
    target.pendingCourseLessonStuNums = Utils.findRequiredViewAsType(source, R.id.pending_course_lesson_stu_nums, "field 'pendingCourseLessonStuNums'", AppCompatTextView.class);
    target.pendingCourseStatusName = Utils.findRequiredViewAsType(source, R.id.pending_course_status_name, "field 'pendingCourseStatusName'", AppCompatTextView.class);
    target.pendingCoursePrepareing = Utils.findRequiredViewAsType(source, R.id.pending_course_prepareing, "field 'pendingCoursePrepareing'", AppCompatButton.class);
    target.pendingCourseJoin = Utils.findRequiredViewAsType(source, R.id.pending_course_join, "field 'pendingCourseJoin'", AppCompatButton.class);
    target.pendingCourseTypeid = Utils.findRequiredViewAsType(source, R.id.pending_course_typeid, "field 'pendingCourseTypeid'", AppCompatTextView.class);
    target.pendingCourseImg = Utils.findRequiredViewAsType(source, R.id.pending_course_img, "field 'pendingCourseImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingCourseAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pendingCourseName = null;
    target.pendingCourseBeginDate = null;
    target.pendingCourseLessonStuNums = null;
    target.pendingCourseStatusName = null;
    target.pendingCoursePrepareing = null;
    target.pendingCourseJoin = null;
    target.pendingCourseTypeid = null;
    target.pendingCourseImg = null;
  }
}
