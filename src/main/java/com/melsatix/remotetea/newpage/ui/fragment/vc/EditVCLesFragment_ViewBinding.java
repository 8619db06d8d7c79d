/*
 * Binds the recycler and empty-image fields of EditVCLesFragment to views in the given root, and
 * sends clicks on the add-one view to onClicked. The add-one view is kept so that unbind can
 * remove its click listener. unbind nulls target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

public class EditVCLesFragment_ViewBinding implements Unbinder {
  private EditVCLesFragment target;

  private View addOneView;

  @UiThread
  public EditVCLesFragment_ViewBinding(final EditVCLesFragment target, View source) {
    this.target = target;

    target.myvcEditRecyclerview = Utils.findRequiredViewAsType(source, R.id.myvc_edit_recyclerview, "field 'myvcEditRecyclerview'", NoScrollRecyclerView.class);
    target.myvcLeseditEmpty = Utils.findRequiredViewAsType(source, R.id.myvc_lesedit_empty, "field 'myvcLeseditEmpty'", AppCompatImageView.class);
    View view = Utils.findRequiredView(source, R.id.myvc_edit_add_one, "method 'onClicked'");
    addOneView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditVCLesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myvcEditRecyclerview = null;
    target.myvcLeseditEmpty = null;

    // Removing the listener releases the anonymous listener's reference to the fragment.
    addOneView.setOnClickListener(null);
    addOneView = null;
  }
}
