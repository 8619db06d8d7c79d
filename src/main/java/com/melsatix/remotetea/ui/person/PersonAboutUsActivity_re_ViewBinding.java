/*
 * Binds PersonAboutUsActivity_re to its views: the constructor looks up eight required views,
 * stores them in the activity's fields, and routes clicks on five of them to the activity's
 * onViewClicked through debouncing listeners. unbind reverses this by nulling the fields and
 * detaching the listeners. It can run only once per binding.
 */
package com.melsatix.remotetea.ui.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class PersonAboutUsActivity_re_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PersonAboutUsActivity_re target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View menuBackView;

  private View updateRlytView;

  private View cacheRlytView;

  private View agreementRlytView;

  private View privacyRlytView;

  @UiThread
  public PersonAboutUsActivity_re_ViewBinding(PersonAboutUsActivity_re target) {
    // Uses the window's decor view as the root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonAboutUsActivity_re_ViewBinding(final PersonAboutUsActivity_re target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.menu_back, "field 'mBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.mBack = Utils.castView(view, R.id.menu_back, "field 'mBack'", ImageView.class);
    menuBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvVersion and the two text fields get no click listener; only the five row and back views
    // do.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mUpdateVersionTv = Utils.findRequiredViewAsType(source, R.id.account_about_update_version_tv, "field 'mUpdateVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_about_update_rlyt, "field 'mUpdateRlyt' and method 'onViewClicked'");
    target.mUpdateRlyt = Utils.castView(view, R.id.account_about_update_rlyt, "field 'mUpdateRlyt'", RelativeLayout.class);
    updateRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCacheTv = Utils.findRequiredViewAsType(source, R.id.account_about_delete_cache_tv, "field 'mCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_about_delete_cache_rlyt, "field 'mCacheRlyt' and method 'onViewClicked'");
    target.mCacheRlyt = Utils.castView(view, R.id.account_about_delete_cache_rlyt, "field 'mCacheRlyt'", RelativeLayout.class);
    cacheRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_about_agreement_rlyt, "field 'mAgreementRlyt' and method 'onViewClicked'");
    target.mAgreementRlyt = Utils.castView(view, R.id.account_about_agreement_rlyt, "field 'mAgreementRlyt'", RelativeLayout.class);
    agreementRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_about_privacy_rlyt, "field 'mPrivacyRlyt' and method 'onViewClicked'");
    target.mPrivacyRlyt = Utils.castView(view, R.id.account_about_privacy_rlyt, "field 'mPrivacyRlyt'", RelativeLayout.class);
    privacyRlytView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonAboutUsActivity_re target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.tvVersion = null;
    target.mUpdateVersionTv = null;
    target.mUpdateRlyt = null;
    target.mCacheTv = null;
    target.mCacheRlyt = null;
    target.mAgreementRlyt = null;
    target.mPrivacyRlyt = null;

    // Detaching listeners stops the views from calling into an activity whose fields are now null.
    menuBackView.setOnClickListener(null);
    menuBackView = null;
    updateRlytView.setOnClickListener(null);
    updateRlytView = null;
    cacheRlytView.setOnClickListener(null);
    cacheRlytView = null;
    agreementRlytView.setOnClickListener(null);
    agreementRlytView = null;
    privacyRlytView.setOnClickListener(null);
    privacyRlytView = null;
  }
}
