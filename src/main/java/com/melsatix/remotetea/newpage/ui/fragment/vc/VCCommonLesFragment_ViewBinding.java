/*
 * Binds the tab layout and pager fields of VCCommonLesFragment and routes clicks on the add view
 * to its onClicked. The add view is kept so unbind can detach its listener. Unbind clears
 * everything and throws if it runs twice.
 */
package com.melsatix.remotetea.newpage.ui.fragment.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class VCCommonLesFragment_ViewBinding implements Unbinder {
  private VCCommonLesFragment target;

  /**
   * Kept only so unbind can remove the click listener, since the fragment holds no field for this
   * view.
   */
  private View myvcLesAddView;

  @UiThread
  public VCCommonLesFragment_ViewBinding(final VCCommonLesFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.myvc_les_add, "method 'onClicked'");
    myvcLesAddView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, then calls onClicked.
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
    VCCommonLesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;

    // Detaching the listener drops its reference to the fragment.
    myvcLesAddView.setOnClickListener(null);
    myvcLesAddView = null;
  }
}
