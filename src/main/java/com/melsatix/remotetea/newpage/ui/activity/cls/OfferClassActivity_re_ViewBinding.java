/*
 * Wires the views of an OfferClassActivity_re layout into that activity's fields, routes clicks on
 * seven views to its single onClicked method, and undoes both in unbind. The constructor looks up
 * each view by resource id under a given root and casts it to the type of the matching field. It
 * keeps a private reference to every clickable view so that unbind can detach its listener later.
 * The constructor must run after the activity's content view is set, and unbind may be called only
 * once per instance.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miratra.widget.view.AddNumberAndEditext;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.MyScrollView;

public class OfferClassActivity_re_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as already cleared.
   */
  private OfferClassActivity_re target;

  /**
   * Kept only so unbind can remove the click listener; the fields on target are nulled separately.
   */
  private View offerClsCoverView;
  private View offerClsKnowledgeView;
  private View offerClsBegindateView;
  private View offerClsPostVideoView;
  private View offerClsDetailExampleimgView;
  private View offerClsBtnNextView;
  private View llCloseKeyView;

  @UiThread
  public OfferClassActivity_re_ViewBinding(OfferClassActivity_re target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferClassActivity_re_ViewBinding(final OfferClassActivity_re target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if the id is absent,
    // so a layout missing any of these views fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.offer_cls_cover, "field 'offerClsCover' and method 'onClicked'");
    // castView checks that the found view is an AppRoundImageButton before it is assigned, so a
    // layout whose view has a different type fails at bind time.
    target.offerClsCover = Utils.castView(view, R.id.offer_cls_cover, "field 'offerClsCover'", AppRoundImageButton.class);
    offerClsCoverView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs after
    // the previous click, so a quick double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven listeners call the same method, so the activity must tell them apart by the id
        // of clickedView.
        target.onClicked(clickedView);
      }
    });
    // Fields without a click handler are only looked up and cast, so no separate view reference is
    // kept for them.
    target.offerClsName = Utils.findRequiredViewAsType(source, R.id.offer_cls_name, "field 'offerClsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_knowledge, "field 'offerClsKnowledge' and method 'onClicked'");
    target.offerClsKnowledge = Utils.castView(view, R.id.offer_cls_knowledge, "field 'offerClsKnowledge'", AppCompatTextView.class);
    offerClsKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.offerClsLesprice = Utils.findRequiredViewAsType(source, R.id.offer_cls_lesprice, "field 'offerClsLesprice'", AddNumberAndEditext.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_begindate, "field 'offerClsBegindate' and method 'onClicked'");
    target.offerClsBegindate = Utils.castView(view, R.id.offer_cls_begindate, "field 'offerClsBegindate'", AppCompatTextView.class);
    offerClsBegindateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.offerClsLesNum = Utils.findRequiredViewAsType(source, R.id.offer_cls_les_num, "field 'offerClsLesNum'", AddNumberAndEditext.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_post_video, "field 'offerClsPostVideo' and method 'onClicked'");
    target.offerClsPostVideo = Utils.castView(view, R.id.offer_cls_post_video, "field 'offerClsPostVideo'", AppCompatTextView.class);
    offerClsPostVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.offerClsVideoprice = Utils.findRequiredViewAsType(source, R.id.offer_cls_videoprice, "field 'offerClsVideoprice'", AddNumberAndEditext.class);
    target.offerClsDetailEdit = Utils.findRequiredViewAsType(source, R.id.offer_cls_detail_edit, "field 'offerClsDetailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_detail_exampleimg, "field 'offerClsDetailExampleimg' and method 'onClicked'");
    target.offerClsDetailExampleimg = Utils.castView(view, R.id.offer_cls_detail_exampleimg, "field 'offerClsDetailExampleimg'", ImageView.class);
    offerClsDetailExampleimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    target.offerScrollview = Utils.findRequiredViewAsType(source, R.id.offer_scrollview, "field 'offerScrollview'", MyScrollView.class);
    // This view and ll_closekey are bound only for clicks, so the activity gets no field for
    // either of them.
    view = Utils.findRequiredView(source, R.id.offer_cls_btn_next, "method 'onClicked'");
    offerClsBtnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_closekey, "method 'onClicked'");
    llCloseKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field before anything else makes a second unbind
    // throw instead of touching the views twice.
    OfferClassActivity_re target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object
    // itself stays alive.
    target.offerClsCover = null;
    target.offerClsName = null;
    target.offerClsKnowledge = null;
    target.offerClsLesprice = null;
    target.offerClsBegindate = null;
    target.offerClsLesNum = null;
    target.offerClsPostVideo = null;
    target.offerClsVideoprice = null;
    target.offerClsDetailEdit = null;
    target.offerClsDetailExampleimg = null;
    target.offerScrollview = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep a reference to the activity.
    offerClsCoverView.setOnClickListener(null);
    offerClsCoverView = null;
    offerClsKnowledgeView.setOnClickListener(null);
    offerClsKnowledgeView = null;
    offerClsBegindateView.setOnClickListener(null);
    offerClsBegindateView = null;
    offerClsPostVideoView.setOnClickListener(null);
    offerClsPostVideoView = null;
    offerClsDetailExampleimgView.setOnClickListener(null);
    offerClsDetailExampleimgView = null;
    offerClsBtnNextView.setOnClickListener(null);
    offerClsBtnNextView = null;
    llCloseKeyView.setOnClickListener(null);
    llCloseKeyView = null;
  }
}
