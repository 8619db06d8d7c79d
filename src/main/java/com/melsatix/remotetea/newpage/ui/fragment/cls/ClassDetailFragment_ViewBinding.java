/*
 * Connects ClassDetailFragment's view fields to views found by id in the inflated layout and
 * routes clicks on the expand label to onClicked through a debouncing listener. unbind reverses
 * this: it nulls every field, detaches the listener, and rejects a second call with
 * IllegalStateException. Construction belongs on the UI thread after inflation, and the fragment
 * must not touch its views once unbind has run.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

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

public class ClassDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards, which is how a repeated unbind is detected.
     */
    private ClassDetailFragment target;

    /**
     * Keeps the expand view so unbind can still remove its listener after the target's field has
     * been cleared.
     */
    private View view2131296644;

    @UiThread
    public ClassDetailFragment_ViewBinding(final ClassDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type, naming
        // the field in the message.
        target.clsdetailCourseStatusImg = Utils.findRequiredViewAsType(source, R.id.clsdetail_course_status_img, "field 'clsdetailCourseStatusImg'", AppCompatImageView.class);
        target.clsdetailImg = Utils.findRequiredViewAsType(source, R.id.clsdetail_img, "field 'clsdetailImg'", RoundedImageView.class);
        target.clsdetailType = Utils.findRequiredViewAsType(source, R.id.clsdetail_type, "field 'clsdetailType'", AppCompatTextView.class);
        target.clsdetailName = Utils.findRequiredViewAsType(source, R.id.clsdetail_name, "field 'clsdetailName'", AppCompatTextView.class);
        target.clsdetailStageSubject = Utils.findRequiredViewAsType(source, R.id.clsdetail_stage_subject, "field 'clsdetailStageSubject'", AppCompatTextView.class);
        target.clsdetailPrice = Utils.findRequiredViewAsType(source, R.id.clsdetail_price, "field 'clsdetailPrice'", AppCompatTextView.class);
        target.clsdetailBeginEndData = Utils.findRequiredViewAsType(source, R.id.clsdetail_begin_end_data, "field 'clsdetailBeginEndData'", AppCompatTextView.class);
        target.clsdetailTeacher = Utils.findRequiredViewAsType(source, R.id.clsdetail_teacher, "field 'clsdetailTeacher'", AppCompatTextView.class);
        target.clsdetailLesAndAttendNum = Utils.findRequiredViewAsType(source, R.id.clsdetail_les_and_attend_num, "field 'clsdetailLesAndAttendNum'", AppCompatTextView.class);
        target.clsdetailDesc = Utils.findRequiredViewAsType(source, R.id.clsdetail_desc, "field 'clsdetailDesc'", AppCompatTextView.class);
        // Looked up once as a plain View because it serves both the field and the click handler,
        // then cast for the field.
        view = Utils.findRequiredView(source, R.id.clsdetail_expand, "field 'clsdetailExpand' and method 'onClicked'");
        target.clsdetailExpand = Utils.castView(view, R.id.clsdetail_expand, "field 'clsdetailExpand'", AppCompatTextView.class);
        view2131296644 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap calls onClicked once.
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
        ClassDetailFragment target = this.target;
        // A second unbind fails here instead of dereferencing cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clsdetailCourseStatusImg = null;
        target.clsdetailImg = null;
        target.clsdetailType = null;
        target.clsdetailName = null;
        target.clsdetailStageSubject = null;
        target.clsdetailPrice = null;
        target.clsdetailBeginEndData = null;
        target.clsdetailTeacher = null;
        target.clsdetailLesAndAttendNum = null;
        target.clsdetailDesc = null;
        target.clsdetailExpand = null;

        // Removing the listener drops the view's path back to the fragment through the anonymous
        // class.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
    }
}
