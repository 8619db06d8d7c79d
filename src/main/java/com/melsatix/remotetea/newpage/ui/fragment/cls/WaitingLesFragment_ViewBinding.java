package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

/**
 * Binding for WaitingLesFragment's @BindView fields, in the shape of the other checked-in bindings.
 */
public class WaitingLesFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws.
   */
  private WaitingLesFragment target;

  @UiThread
  public WaitingLesFragment_ViewBinding(WaitingLesFragment target, View source) {
    this.target = target;

    // Both lookups throw when the layout lacks the id or the view has another type, so neither
    // field is left null here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingLesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    // Dropping both references keeps the fragment from holding views after they are destroyed.
    target.swipeRefreshLayout = null;
  }
}
