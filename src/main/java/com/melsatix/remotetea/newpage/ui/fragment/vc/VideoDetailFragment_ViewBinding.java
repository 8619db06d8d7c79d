/*
 * Binds the nine view fields of VideoDetailFragment to views in its layout and routes clicks on
 * the expand text to onClicked. The expand view is both a field and a click source, so it is found
 * once and then cast. A separate reference to it is kept so unbind can remove its listener after
 * clearing the fields. Calling unbind a second time throws.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.melsatix.remotetea.R;

public class VideoDetailFragment_ViewBinding implements Unbinder {
  private VideoDetailFragment target;

  private View vcdetailExpandView;

  @UiThread
  public VideoDetailFragment_ViewBinding(final VideoDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested type, so
    // whichever layout getLayoutId picks must contain all of these views.
    target.vcdetailCourseStatusImg = Utils.findRequiredViewAsType(source, R.id.vcdetail_course_status_img, "field 'vcdetailCourseStatusImg'", AppCompatImageView.class);
    target.vcdetailImg = Utils.findRequiredViewAsType(source, R.id.vcdetail_img, "field 'vcdetailImg'", RoundedImageView.class);
    target.vcdetailName = Utils.findRequiredViewAsType(source, R.id.vcdetail_name, "field 'vcdetailName'", AppCompatTextView.class);
    target.vcdetailStageSubject = Utils.findRequiredViewAsType(source, R.id.vcdetail_stage_subject, "field 'vcdetailStageSubject'", AppCompatTextView.class);
    target.vcdetailCreateData = Utils.findRequiredViewAsType(source, R.id.vcdetail_create_data, "field 'vcdetailCreateData'", AppCompatTextView.class);
    target.vcdetailTeacher = Utils.findRequiredViewAsType(source, R.id.vcdetail_teacher, "field 'vcdetailTeacher'", AppCompatTextView.class);
    target.vcdetailVideoNum = Utils.findRequiredViewAsType(source, R.id.vcdetail_video_num, "field 'vcdetailVideoNum'", AppCompatTextView.class);
    target.vcdetailDesc = Utils.findRequiredViewAsType(source, R.id.vcdetail_desc, "field 'vcdetailDesc'", AppCompatTextView.class);
    // Found as a plain View first because the same view serves both the field and the click
    // handler; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.vcdetail_expand, "field 'vcdetailExpand' and method 'onClicked'");
    target.vcdetailExpand = Utils.castView(view, R.id.vcdetail_expand, "field 'vcdetailExpand'", AppCompatTextView.class);
    vcdetailExpandView = view;
    // Clicks pass through a debouncing listener, which drops further clicks until the main thread
    // has handled the current one, before reaching onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcdetailCourseStatusImg = null;
    target.vcdetailImg = null;
    target.vcdetailName = null;
    target.vcdetailStageSubject = null;
    target.vcdetailCreateData = null;
    target.vcdetailTeacher = null;
    target.vcdetailVideoNum = null;
    target.vcdetailDesc = null;
    target.vcdetailExpand = null;

    // Clearing the listener drops its reference to the fragment once the fields are nulled.
    vcdetailExpandView.setOnClickListener(null);
    vcdetailExpandView = null;
  }
}
