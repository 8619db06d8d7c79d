/*
 * Connects OffVCLesFragment's three view fields to views in its inflated layout and clears them
 * again on unbind. Each lookup requires the view to exist with the given type. Unbind may run only
 * once, because the held target is dropped on the first call.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

public class OffVCLesFragment_ViewBinding implements Unbinder {
  private OffVCLesFragment target;

  @UiThread
  public OffVCLesFragment_ViewBinding(OffVCLesFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or the view is of another type; the
    // quoted text names the field in that error.
    target.myvcEditRecyclerview = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_recyclerview, "field 'myvcEditRecyclerview'", NoScrollRecyclerView.class);
    target.myvcLeseditEmpty = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_lesempty, "field 'myvcLeseditEmpty'", AppCompatImageView.class);
    target.myvcComlistRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_refreshlayout, "field 'myvcComlistRefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffVCLesFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myvcEditRecyclerview = null;
    target.myvcLeseditEmpty = null;
    target.myvcComlistRefreshlayout = null;
  }
}
