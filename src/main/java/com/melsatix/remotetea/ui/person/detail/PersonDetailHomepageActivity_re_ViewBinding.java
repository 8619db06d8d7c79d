/*
 * Fills the view fields of a PersonDetailHomepageActivity_re from the views under a root view, and
 * later clears them. The constructor looks up each view by its resource id and assigns it to the
 * matching field of the target. Utils throws at once if an id is missing or a view has the wrong
 * class. unbind nulls the same fields and drops the target reference, so a binding can be released
 * only once.
 */
package com.melsatix.remotetea.ui.person.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.widget.FlowLayout;
import com.melsatix.remotetea.ui.widget.flowimage.FlowImagePicker;
import com.melsatix.remotetea.ui.widget.flowimage.FlowImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class PersonDetailHomepageActivity_re_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by unbind, and
   * its being null marks the binding as already released.
   */
  private PersonDetailHomepageActivity_re target;

  @UiThread
  public PersonDetailHomepageActivity_re_ViewBinding(PersonDetailHomepageActivity_re target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The layout must already be set on the activity, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonDetailHomepageActivity_re_ViewBinding(PersonDetailHomepageActivity_re target,
      View source) {
    // Stored before any lookup so that unbind can later find the same activity.
    this.target = target;

    // Each lookup passes a field description that Utils puts in its error message when the id is
    // missing. The AsType form also checks the view's class, so a layout that drops or retypes one
    // of these views fails here at bind time rather than at first use.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // line_appbar and the two toolbar fields use plain findRequiredView, so they are typed only as
    // View and any kind of view satisfies them.
    target.line_appbar = Utils.findRequiredView(source, R.id.line_appbar, "field 'line_appbar'");
    target.toolbar_transparent = Utils.findRequiredView(source, R.id.toolbar_transparent, "field 'toolbar_transparent'");
    target.toolbar_light = Utils.findRequiredView(source, R.id.toolbar_light, "field 'toolbar_light'");
    target.menu_title_light = Utils.findRequiredViewAsType(source, R.id.menu_title_light, "field 'menu_title_light'", TextView.class);
    target.menu_edit_light = Utils.findRequiredViewAsType(source, R.id.menu_edit_light, "field 'menu_edit_light'", TextView.class);
    target.menu_edit_transparent = Utils.findRequiredViewAsType(source, R.id.menu_edit_transparent, "field 'menu_edit_transparent'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_profession = Utils.findRequiredViewAsType(source, R.id.tv_teacher_profession, "field 'tv_teacher_profession'", TextView.class);
    target.tv_teacher_id = Utils.findRequiredViewAsType(source, R.id.tv_teacher_id, "field 'tv_teacher_id'", TextView.class);
    target.tv_teacher_city = Utils.findRequiredViewAsType(source, R.id.tv_teacher_city, "field 'tv_teacher_city'", TextView.class);
    target.tv_teacher_teach_age = Utils.findRequiredViewAsType(source, R.id.tv_teacher_teach_age, "field 'tv_teacher_teach_age'", TextView.class);
    target.tv_teach_times = Utils.findRequiredViewAsType(source, R.id.tv_teach_times, "field 'tv_teach_times'", TextView.class);
    target.tv_teach_long = Utils.findRequiredViewAsType(source, R.id.tv_teach_long, "field 'tv_teach_long'", TextView.class);
    target.tv_collected_count = Utils.findRequiredViewAsType(source, R.id.tv_collected_count, "field 'tv_collected_count'", TextView.class);
    target.btn_comment_more = Utils.findRequiredViewAsType(source, R.id.btn_comment_more, "field 'btn_comment_more'", TextView.class);
    target.tv_rating_score = Utils.findRequiredViewAsType(source, R.id.tv_rating_score, "field 'tv_rating_score'", TextView.class);
    // Bound as MaterialRatingBar from the rating-bar library, so the layout must use that widget
    // class for this id.
    target.rating_score = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'rating_score'", MaterialRatingBar.class);
    target.tv_comment_effect = Utils.findRequiredViewAsType(source, R.id.tv_comment_effect, "field 'tv_comment_effect'", TextView.class);
    target.tv_comment_friendly = Utils.findRequiredViewAsType(source, R.id.tv_comment_friendly, "field 'tv_comment_friendly'", TextView.class);
    // FlowLayout, FlowImageView and FlowImagePicker are the app's own widgets and are checked by
    // class like the platform ones.
    target.layout_comment_tag = Utils.findRequiredViewAsType(source, R.id.layout_comment_tag, "field 'layout_comment_tag'", FlowLayout.class);
    target.tv_teach_special = Utils.findRequiredViewAsType(source, R.id.tv_teach_special, "field 'tv_teach_special'", TextView.class);
    target.tv_teach_career = Utils.findRequiredViewAsType(source, R.id.tv_teach_career, "field 'tv_teach_career'", TextView.class);
    target.layout_classic_teach_video = Utils.findRequiredViewAsType(source, R.id.layout_classic_teach_video, "field 'layout_classic_teach_video'", LinearLayout.class);
    target.tv_classic_teach_video_upload = Utils.findRequiredViewAsType(source, R.id.tv_classic_teach_video_upload, "field 'tv_classic_teach_video_upload'", TextView.class);
    target.fiv_honors = Utils.findRequiredViewAsType(source, R.id.fiv_honors, "field 'fiv_honors'", FlowImageView.class);
    // The edit fields for teaching specialty and career sit beside the TextViews of the same
    // topics. All four are required, so the layout must hold both the display and the edit form.
    target.et_teach_special = Utils.findRequiredViewAsType(source, R.id.et_teach_special, "field 'et_teach_special'", EditText.class);
    target.et_teach_career = Utils.findRequiredViewAsType(source, R.id.et_teach_career, "field 'et_teach_career'", EditText.class);
    target.fip_honors = Utils.findRequiredViewAsType(source, R.id.fip_honors, "field 'fip_honors'", FlowImagePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonDetailHomepageActivity_re target = this.target;
    // A second call throws instead of passing silently, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even if this binder object outlives
    // it.
    this.target = null;

    // After this point any activity code that reads these fields gets null, so view access must
    // stop before unbind is called.
    target.appbar = null;
    target.line_appbar = null;
    target.toolbar_transparent = null;
    target.toolbar_light = null;
    target.menu_title_light = null;
    target.menu_edit_light = null;
    target.menu_edit_transparent = null;
    target.iv_avatar = null;
    target.tv_teacher_name = null;
    target.tv_teacher_profession = null;
    target.tv_teacher_id = null;
    target.tv_teacher_city = null;
    target.tv_teacher_teach_age = null;
    target.tv_teach_times = null;
    target.tv_teach_long = null;
    target.tv_collected_count = null;
    target.btn_comment_more = null;
    target.tv_rating_score = null;
    target.rating_score = null;
    target.tv_comment_effect = null;
    target.tv_comment_friendly = null;
    target.layout_comment_tag = null;
    target.tv_teach_special = null;
    target.tv_teach_career = null;
    target.layout_classic_teach_video = null;
    target.tv_classic_teach_video_upload = null;
    target.fiv_honors = null;
    target.et_teach_special = null;
    target.et_teach_career = null;
    target.fip_honors = null;
  }
}
