/*
 * Binds the three view fields of AddedVCLesFragment to the views with matching ids in the given
 * root, and clears them again in unbind. The target reference also marks whether the fragment is
 * bound: unbind nulls it first, so a second call throws IllegalStateException.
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

public class AddedVCLesFragment_ViewBinding implements Unbinder {
  private AddedVCLesFragment target;

  @UiThread
  public AddedVCLesFragment_ViewBinding(AddedVCLesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must provide all three views with these types.
    target.myvcEditRecyclerview = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_recyclerview, "field 'myvcEditRecyclerview'", NoScrollRecyclerView.class);
    target.myvcLeseditEmpty = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_lesempty, "field 'myvcLeseditEmpty'", AppCompatImageView.class);
    target.myvcComlistRefreshlayout = Utils.findRequiredViewAsType(source, R.id.myvc_comlist_refreshlayout, "field 'myvcComlistRefreshlayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AddedVCLesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myvcEditRecyclerview = null;
    target.myvcLeseditEmpty = null;
    target.myvcComlistRefreshlayout = null;
  }
}
