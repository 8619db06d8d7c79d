/*
 * Connects the views of EditClassActivity_re's layout to its fields and routes their clicks to
 * onClicked, then undoes both in unbind. The constructor looks up each required view in the source
 * view and casts it to the field's type. For each of the seven clickable views, it keeps the view
 * in a field of this class and sets a DebouncingOnClickListener that calls target.onClicked.
 * unbind nulls the activity's view fields and removes each stored listener. A second call throws
 * IllegalStateException because target is already null.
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

import com.allen.library.SuperTextView;
import com.miratra.widget.view.AddNumberAndEditext;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.MyScrollView;

public class EditClassActivity_re_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private EditClassActivity_re target;

  /**
   * These fields hold the clickable views only so unbind can clear their listeners; view2131297408
   * is the ll_closekey view, which has no field on the activity.
   */
  private View view2131297733;

  private View view2131297730;

  private View view2131297734;

  private View view2131297731;

  private View view2131297729;

  private View view2131297408;

  private View view2131297738;

  @UiThread
  public EditClassActivity_re_ViewBinding(EditClassActivity_re target) {
    // Binds against the window's decor view, so the layout must already be set, since every lookup
    // below is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditClassActivity_re_ViewBinding(final EditClassActivity_re target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the description string names the field and
    // method in that message; the view is then cast and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.offer_cls_cover, "field 'offerClsCover' and method 'onClicked'");
    target.offerClsCover = Utils.castView(view, R.id.offer_cls_cover, "field 'offerClsCover'", AppRoundImageButton.class);
    view2131297731 = view;
    // The debouncing listener stops rapid repeat taps from reaching onClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.offerClsName = Utils.findRequiredViewAsType(source, R.id.offer_cls_name, "field 'offerClsName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_knowledge, "field 'offerClsKnowledge' and method 'onClicked'");
    target.offerClsKnowledge = Utils.castView(view, R.id.offer_cls_knowledge, "field 'offerClsKnowledge'", AppCompatTextView.class);
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.offerClsLesprice = Utils.findRequiredViewAsType(source, R.id.offer_cls_lesprice, "field 'offerClsLesprice'", AddNumberAndEditext.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_begindate, "field 'offerClsBegindate' and method 'onClicked'");
    target.offerClsBegindate = Utils.castView(view, R.id.offer_cls_begindate, "field 'offerClsBegindate'", AppCompatTextView.class);
    view2131297729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.offerClsLesNum = Utils.findRequiredViewAsType(source, R.id.offer_cls_les_num, "field 'offerClsLesNum'", AddNumberAndEditext.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_post_video, "field 'offerClsPostVideo' and method 'onClicked'");
    target.offerClsPostVideo = Utils.castView(view, R.id.offer_cls_post_video, "field 'offerClsPostVideo'", AppCompatTextView.class);
    view2131297738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.offerClsVideoprice = Utils.findRequiredViewAsType(source, R.id.offer_cls_videoprice, "field 'offerClsVideoprice'", AddNumberAndEditext.class);
    target.offerClsDetailEdit = Utils.findRequiredViewAsType(source, R.id.offer_cls_detail_edit, "field 'offerClsDetailEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_detail_exampleimg, "field 'offerClsDetailExampleimg' and method 'onClicked'");
    target.offerClsDetailExampleimg = Utils.castView(view, R.id.offer_cls_detail_exampleimg, "field 'offerClsDetailExampleimg'", ImageView.class);
    view2131297733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.offerScrollview = Utils.findRequiredViewAsType(source, R.id.offer_scrollview, "field 'offerScrollview'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.offer_cls_btn_next, "field 'offerClsBtnNext' and method 'onClicked'");
    target.offerClsBtnNext = Utils.castView(view, R.id.offer_cls_btn_next, "field 'offerClsBtnNext'", SuperTextView.class);
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // ll_closekey is bound only for its click, so no activity field is assigned.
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
    EditClassActivity_re target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no views after unbind.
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
    target.offerClsBtnNext = null;

    // Removing each listener stops the views from keeping the activity reachable through the
    // target captured by the listener.
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
    view2131297729.setOnClickListener(null);
    view2131297729 = null;
    view2131297738.setOnClickListener(null);
    view2131297738 = null;
    view2131297733.setOnClickListener(null);
    view2131297733 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131297408.setOnClickListener(null);
    view2131297408 = null;
  }
}
