package com.melsatix.remotetea.newpage.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

/**
 * Binding for HomeClsCalendarFragment's @BindView fields, in the shape of the other checked-in bindings.
 */
public class HomeClsCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private HomeClsCalendarFragment target;

  @UiThread
  public HomeClsCalendarFragment_ViewBinding(HomeClsCalendarFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks this id or the view is not a RecyclerView, so the field is
    // never left null here.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeClsCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view reference so the fragment does not keep the destroyed view.
    target.recyclerview = null;
  }
}
