/*
 * Connects an EditClsLesFragment to its view. It stores a recycler view, an empty-state image and
 * three text buttons in the fragment's fields, and routes clicks from five views to the fragment's
 * onClicked. The three text buttons are both stored and clickable, while the two add buttons are
 * only clickable. unbind reverses all of this once and throws if it is called again.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.NoScrollRecyclerView;

public class EditClsLesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses it to tell a first call from a repeated
   * one.
   */
  private EditClsLesFragment target;

  private View view2131298403;

  private View view2131298415;

  private View view2131298457;

  private View view2131297645;

  private View view2131297644;

  @UiThread
  public EditClsLesFragment_ViewBinding(final EditClsLesFragment target, View source) {
    this.target = target;

    View view;
    target.myclsEditRecyclerview = Utils.findRequiredViewAsType(source, R.id.mycls_edit_recyclerview, "field 'myclsEditRecyclerview'", NoScrollRecyclerView.class);
    target.myclsLeseditEmpty = Utils.findRequiredViewAsType(source, R.id.mycls_lesedit_empty, "field 'myclsLeseditEmpty'", AppCompatImageView.class);
    // One lookup serves both the field and the listener. findRequiredView throws if the id is
    // missing, and castView checks that the view is a TextView before the fragment field is set.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131298403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131298415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_edti, "field 'tvIsEdti' and method 'onClicked'");
    target.tvIsEdti = Utils.castView(view, R.id.tv_is_edti, "field 'tvIsEdti'", TextView.class);
    view2131298457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // These two add buttons have no fragment field, so only this binding holds them until unbind.
    view = Utils.findRequiredView(source, R.id.mycls_edit_add_week, "method 'onClicked'");
    view2131297645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_edit_add_one, "method 'onClicked'");
    view2131297644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditClsLesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first; then each listener is removed and its view
    // reference dropped.
    target.myclsEditRecyclerview = null;
    target.myclsLeseditEmpty = null;
    target.tvDelete = null;
    target.tvEdit = null;
    target.tvIsEdti = null;

    view2131298403.setOnClickListener(null);
    view2131298403 = null;
    view2131298415.setOnClickListener(null);
    view2131298415 = null;
    view2131298457.setOnClickListener(null);
    view2131298457 = null;
    view2131297645.setOnClickListener(null);
    view2131297645 = null;
    view2131297644.setOnClickListener(null);
    view2131297644 = null;
  }
}
