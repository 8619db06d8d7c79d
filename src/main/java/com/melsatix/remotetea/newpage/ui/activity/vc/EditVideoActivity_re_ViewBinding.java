/*
 * Connects EditVideoActivity_re's fields to views in the layout and sends clicks on five views to
 * its onClicked. It keeps those five views so that unbind can remove their click listeners. The
 * two-argument constructor searches the given source view, and the one-argument form uses the
 * activity window's decor view. unbind clears the activity's fields and listeners and may run only
 * once.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;

public class EditVideoActivity_re_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private EditVideoActivity_re target;

  /**
   * These five views are held only so unbind can detach their click listeners.
   */
  private View coverView;
  private View knowledgeView;
  private View exampleImgView;
  private View nextView;
  private View closeKeyView;

  @UiThread
  public EditVideoActivity_re_ViewBinding(EditVideoActivity_re target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditVideoActivity_re_ViewBinding(final EditVideoActivity_re target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the chosen layout. The description
    // string names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.offer_vc_cover, "field 'offerVcCover' and method 'onClicked'");
    target.offerVcCover = Utils.castView(view, R.id.offer_vc_cover, "field 'offerVcCover'", AppRoundImageButton.class);
    coverView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a reset posted
    // to the main thread has run, so a fast double tap reaches onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The name field, begin-date label and description field are bound without click handling.
    target.offerVcName = Utils.findRequiredViewAsType(source, R.id.offer_vc_name, "field 'offerVcName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_vc_knowledge, "field 'offerVcKnowledge' and method 'onClicked'");
    target.offerVcKnowledge = Utils.castView(view, R.id.offer_vc_knowledge, "field 'offerVcKnowledge'", AppCompatTextView.class);
    knowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.offerVcBegindate = Utils.findRequiredViewAsType(source, R.id.offer_vc_begindate, "field 'offerVcBegindate'", AppCompatTextView.class);
    target.offerVcDetailEdit = Utils.findRequiredViewAsType(source, R.id.offer_vc_detail_edit, "field 'offerVcDetailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_vc_detail_exampleimg, "field 'offerVcDetailExampleimg' and method 'onClicked'");
    target.offerVcDetailExampleimg = Utils.castView(view, R.id.offer_vc_detail_exampleimg, "field 'offerVcDetailExampleimg'", ImageView.class);
    exampleImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offer_vc_btn_next, "field 'offerVcBtnNext' and method 'onClicked'");
    target.offerVcBtnNext = Utils.castView(view, R.id.offer_vc_btn_next, "field 'offerVcBtnNext'", SuperTextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // ll_closekey is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_closekey, "method 'onClicked'");
    closeKeyView = view;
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
    EditVideoActivity_re target = this.target;
    // A second unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the views after unbind.
    target.offerVcCover = null;
    target.offerVcName = null;
    target.offerVcKnowledge = null;
    target.offerVcBegindate = null;
    target.offerVcDetailEdit = null;
    target.offerVcDetailExampleimg = null;
    target.offerVcBtnNext = null;

    // Removing each listener releases its hold on the activity.
    coverView.setOnClickListener(null);
    coverView = null;
    knowledgeView.setOnClickListener(null);
    knowledgeView = null;
    exampleImgView.setOnClickListener(null);
    exampleImgView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    closeKeyView.setOnClickListener(null);
    closeKeyView = null;
  }
}
