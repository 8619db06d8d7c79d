package com.melsatix.remotetea.newpage.ui.fragment.mycls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

/**
 * Binding for FragmentCourseCalendar_re's @BindView fields, in the shape of the other checked-in bindings.
 */
public class FragmentCourseCalendar_re_ViewBinding implements Unbinder {
  private FragmentCourseCalendar_re target;

  /**
   * Runs on the UI thread. Both views must exist in source with these types, or the lookup throws
   * an exception naming the field.
   */
  @UiThread
  public FragmentCourseCalendar_re_ViewBinding(FragmentCourseCalendar_re target, View source) {
    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  /**
   * Subclasses that override this must call super. A second call throws, because the first call
   * clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentCourseCalendar_re target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to the unbound views.
    target.calendarView = null;
    target.recyclerview = null;
  }
}
