/*
 * Connects a ClsLesFragment_re to its inflated view. The constructor fills the three view fields
 * the fragment keeps and gives six buttons a click handler; every handler calls the fragment's
 * onClicked with the clicked view. The six button references are kept only so unbind can detach
 * them later. unbind is the closing step: it clears the fragment's view fields and the listeners,
 * and a second call throws.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class ClsLesFragment_re_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private ClsLesFragment_re target;

  private View view2131297652;

  private View view2131297649;

  private View view2131297651;

  private View view2131297650;

  private View view2131297654;

  private View view2131297653;

  @UiThread
  public ClsLesFragment_re_ViewBinding(final ClsLesFragment_re target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so both layout variants must supply these views.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.myclsLesStudentnum = Utils.findRequiredViewAsType(source, R.id.mycls_les_studentnum, "field 'myclsLesStudentnum'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.mycls_les_managestudent, "method 'onClicked'");
    view2131297652 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the current one has been
    // handled, so a fast double tap runs onClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_les_add, "method 'onClicked'");
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_les_ask_online, "method 'onClicked'");
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_les_ask_offline, "method 'onClicked'");
    view2131297650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_les_notice_list, "method 'onClicked'");
    view2131297654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mycls_les_notice_add, "method 'onClicked'");
    view2131297653 = view;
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
    ClsLesFragment_re target = this.target;
    // Reading target and then clearing it makes unbind single-use: a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
    target.myclsLesStudentnum = null;

    // Removing each listener drops that listener's reference to the fragment; the stored view
    // reference is cleared right after.
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;
    view2131297650.setOnClickListener(null);
    view2131297650 = null;
    view2131297654.setOnClickListener(null);
    view2131297654 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
  }
}
