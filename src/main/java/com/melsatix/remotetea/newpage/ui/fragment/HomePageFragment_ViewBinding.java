/*
 * Connects a HomePageFragment to the views inside a given root view. The constructor looks up each
 * required view by ID, casts it and stores it in the fragment's fields. For eleven clickable views
 * it also installs a debouncing listener that forwards the click to target.onClick, and keeps a
 * reference to each of those views. unbind reverses all of this: it clears the fragment's fields,
 * detaches every listener and drops the saved views. A binding can be cleared only once, because
 * the target is nulled first.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.widget.MarqueeView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the fragment's fields. It becomes null once unbind has run, which
   * marks the binding as cleared.
   */
  private HomePageFragment target;

  /**
   * Each of these saved view fields holds one view that received a click listener in the
   * constructor. They are kept only so that unbind can remove that listener and release the view.
   */
  private View view2131297704;

  private View view2131297703;

  private View view2131298473;

  private View view2131297094;

  private View view2131297096;

  private View view2131297095;

  private View view2131297102;

  private View view2131297097;

  private View view2131297087;

  private View view2131297099;

  private View view2131298472;

  /**
   * Must run on the UI thread, and source must contain every ID below. Butter Knife's
   * required-lookup helpers throw if an ID is missing or the view has the wrong type, and put the
   * quoted description, naming the field or method, in the message.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.homeHelpSquareTablayout = Utils.findRequiredViewAsType(source, R.id.home_help_square_tablayout, "field 'homeHelpSquareTablayout'", TabLayout.class);
    target.homeHelpSquareViewpager = Utils.findRequiredViewAsType(source, R.id.home_help_square_viewpager, "field 'homeHelpSquareViewpager'", ViewPager.class);
    // noHomeStageCourse is both a bound field and a click target. The view is found once, cast for
    // the field, and then reused for the listener and the saved reference.
    view = Utils.findRequiredView(source, R.id.no_home_stage_course, "field 'noHomeStageCourse' and method 'onClick'");
    target.noHomeStageCourse = Utils.castView(view, R.id.no_home_stage_course, "field 'noHomeStageCourse'", AppCompatTextView.class);
    view2131297704 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, then
    // calls doClick. Every listener here calls the same target.onClick, so the fragment must tell
    // the views apart by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.no_home_organization, "field 'noHomeOrganization' and method 'onClick'");
    target.noHomeOrganization = Utils.castView(view, R.id.no_home_organization, "field 'noHomeOrganization'", AppCompatTextView.class);
    view2131297703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, with no fragment field, so they are found
    // without a cast and kept only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_information, "method 'onClick'");
    view2131298473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mycourses, "method 'onClick'");
    view2131297094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_myvideo, "method 'onClick'");
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mysource, "method 'onClick'");
    view2131297095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_videodatabase, "method 'onClick'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_publish, "method 'onClick'");
    view2131297097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_course_calendar, "method 'onClick'");
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_remind, "method 'onClick'");
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_course, "method 'onClick'");
    view2131298472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second call to unbind throws instead of quietly running again. The check works because
    // this.target is cleared right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment keeps no references to this layout's views after
    // unbind.
    target.swipeRefreshLayout = null;
    target.appbarLayout = null;
    target.convenientBanner = null;
    target.marqueeView = null;
    target.homeHelpSquareTablayout = null;
    target.homeHelpSquareViewpager = null;
    target.noHomeStageCourse = null;
    target.calendarView = null;
    target.noHomeOrganization = null;

    // Each listener is removed before its saved view is dropped. Every listener captures target,
    // so a view that outlives the binding would otherwise still call into the fragment.
    view2131297704.setOnClickListener(null);
    view2131297704 = null;
    view2131297703.setOnClickListener(null);
    view2131297703 = null;
    view2131298473.setOnClickListener(null);
    view2131298473 = null;
    view2131297094.setOnClickListener(null);
    view2131297094 = null;
    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131297095.setOnClickListener(null);
    view2131297095 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297097.setOnClickListener(null);
    view2131297097 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131298472.setOnClickListener(null);
    view2131298472 = null;
  }
}
