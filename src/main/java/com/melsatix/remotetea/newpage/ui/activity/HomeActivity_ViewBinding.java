/*
 * Wires HomeActivity's layout to its fields and its click handler. The constructor looks up four
 * views by id and stores them in the activity's fields. It then gives each of ten side-panel items
 * a debouncing click listener that routes to onViewClicked, keeping each item so unbind can detach
 * it. unbind reverses all of this and may run only once per binding.
 */
package com.melsatix.remotetea.newpage.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a second call is detected.
   */
  private HomeActivity target;

  /**
   * Held only so unbind can remove their listeners.
   */
  private View llLeftItemCamerasView;
  private View llLeftItemApplicationsView;
  private View llLeftItemWifisetingView;
  private View llLeftItemBrightsetingView;
  private View llLeftItemCheckNetWorkView;
  private View llLeftItemClearfileView;
  private View llLeftItemClearcacheView;
  private View llLeftItemUpdateView;
  private View llLeftItemChangepasswordView;
  private View llLeftItemChangeuserView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so every id must exist somewhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.homeGroup = Utils.findRequiredViewAsType(source, R.id.homeGroup, "field 'homeGroup'", FrameLayout.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'homeTabLayout'", TabLayout.class);
    target.tvLeftItemUpdate = Utils.findRequiredViewAsType(source, R.id.tv_left_item_update, "field 'tvLeftItemUpdate'", TextView.class);
    target.effPersonUpdateMsg = Utils.findRequiredViewAsType(source, R.id.eff_person_update_msg, "field 'effPersonUpdateMsg'", TextView.class);
    // Each item is looked up as a plain View. doClick passes the tapped view, so onViewClicked can
    // switch on its id. The debouncing listener drops a click that follows another debounced click
    // too quickly.
    view = Utils.findRequiredView(source, R.id.ll_left_item_cameras, "method 'onViewClicked'");
    llLeftItemCamerasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_applications, "method 'onViewClicked'");
    llLeftItemApplicationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_wifiseting, "method 'onViewClicked'");
    llLeftItemWifisetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_brightseting, "method 'onViewClicked'");
    llLeftItemBrightsetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_checkNetWork, "method 'onViewClicked'");
    llLeftItemCheckNetWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_clearfile, "method 'onViewClicked'");
    llLeftItemClearfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_clearcache, "method 'onViewClicked'");
    llLeftItemClearcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_update, "method 'onViewClicked'");
    llLeftItemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_changepassword, "method 'onViewClicked'");
    llLeftItemChangepasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_item_changeuser, "method 'onViewClicked'");
    llLeftItemChangeuserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, activity code that touches them afterwards sees null.
    target.homeGroup = null;
    target.homeTabLayout = null;
    target.tvLeftItemUpdate = null;
    target.effPersonUpdateMsg = null;

    // Each listener is removed before the stored reference is dropped, so the views stop holding
    // listeners that point back to the activity.
    llLeftItemCamerasView.setOnClickListener(null);
    llLeftItemCamerasView = null;
    llLeftItemApplicationsView.setOnClickListener(null);
    llLeftItemApplicationsView = null;
    llLeftItemWifisetingView.setOnClickListener(null);
    llLeftItemWifisetingView = null;
    llLeftItemBrightsetingView.setOnClickListener(null);
    llLeftItemBrightsetingView = null;
    llLeftItemCheckNetWorkView.setOnClickListener(null);
    llLeftItemCheckNetWorkView = null;
    llLeftItemClearfileView.setOnClickListener(null);
    llLeftItemClearfileView = null;
    llLeftItemClearcacheView.setOnClickListener(null);
    llLeftItemClearcacheView = null;
    llLeftItemUpdateView.setOnClickListener(null);
    llLeftItemUpdateView = null;
    llLeftItemChangepasswordView.setOnClickListener(null);
    llLeftItemChangepasswordView = null;
    llLeftItemChangeuserView.setOnClickListener(null);
    llLeftItemChangeuserView = null;
  }
}
