/*
 * Connects EditVideoCourseActivity_re's vcEditlesLine field and sends clicks on the save and
 * submit buttons to its onClicked. unbind clears the field, detaches both listeners, and throws if
 * it is called a second time.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class EditVideoCourseActivity_re_ViewBinding implements Unbinder {
  private EditVideoCourseActivity_re target;

  /**
   * The two button views are held only so unbind can remove their listeners.
   */
  private View saveView;
  private View submitView;

  @UiThread
  public EditVideoCourseActivity_re_ViewBinding(EditVideoCourseActivity_re target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoCourseActivity_re_ViewBinding(final EditVideoCourseActivity_re target,
      View source) {
    this.target = target;

    View view;
    // This lookup throws if the chosen layout has no vc_editles_line, so both layouts must contain
    // it.
    target.vcEditlesLine = Utils.findRequiredViewAsType(source, R.id.vc_editles_line, "field 'vcEditlesLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vc_editles_save, "method 'onClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vc_editles_submit, "method 'onClicked'");
    submitView = view;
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
    EditVideoCourseActivity_re target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the field to null releases the view; the null check above stops a second call from
    // reaching here.
    target.vcEditlesLine = null;

    saveView.setOnClickListener(null);
    saveView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
