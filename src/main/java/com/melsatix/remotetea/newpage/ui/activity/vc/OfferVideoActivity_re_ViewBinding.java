/*
 * Connects OfferVideoActivity_re's annotated fields and click handler to the views in its layout,
 * and releases them again. The constructor looks up each required view by ID and casts it into the
 * matching field. For the five clickable views it installs a DebouncingOnClickListener that
 * forwards to target.onClicked, and keeps those views in fields so that unbind can detach them.
 * unbind works once: it clears the target, sets every bound field to null and removes each
 * listener.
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

import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;

public class OfferVideoActivity_re_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OfferVideoActivity_re target;

  /**
   * Held only so that unbind can remove this view's click listener. The other view fields below
   * serve the same purpose.
   */
  private View view2131297754;

  private View view2131297757;

  private View view2131297756;

  private View view2131297753;

  private View view2131297408;

  @UiThread
  public OfferVideoActivity_re_ViewBinding(OfferVideoActivity_re target) {
    // Uses the window's decor view as the search root, so any ID in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferVideoActivity_re_ViewBinding(final OfferVideoActivity_re target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the ID is missing from the layout, naming
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.offer_vc_cover, "field 'offerVcCover' and method 'onClicked'");
    target.offerVcCover = Utils.castView(view, R.id.offer_vc_cover, "field 'offerVcCover'", AppRoundImageButton.class);
    view2131297754 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The name, date and description views are looked up and cast in one step, with no listener
    // attached.
    target.offerVcName = Utils.findRequiredViewAsType(source, R.id.offer_vc_name, "field 'offerVcName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_vc_knowledge, "field 'offerVcKnowledge' and method 'onClicked'");
    target.offerVcKnowledge = Utils.castView(view, R.id.offer_vc_knowledge, "field 'offerVcKnowledge'", AppCompatTextView.class);
    view2131297757 = view;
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
    view2131297756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The Next button and the close-key area have no field in the activity, so only their listener
    // is installed.
    view = Utils.findRequiredView(source, R.id.offer_vc_btn_next, "method 'onClicked'");
    view2131297753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_closekey, "method 'onClicked'");
    view2131297408 = view;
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
    OfferVideoActivity_re target = this.target;
    // A second unbind throws an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerVcCover = null;
    target.offerVcName = null;
    target.offerVcKnowledge = null;
    target.offerVcBegindate = null;
    target.offerVcDetailEdit = null;
    target.offerVcDetailExampleimg = null;

    // Removing each listener drops its reference to the activity.
    view2131297754.setOnClickListener(null);
    view2131297754 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
    view2131297756.setOnClickListener(null);
    view2131297756 = null;
    view2131297753.setOnClickListener(null);
    view2131297753 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
  }
}
