/*
 * Connects VideoPlayerActivity_re's annotated fields and click handler to the views in its layout.
 * The constructor finds each view by id under the given root, checks its type and stores it in the
 * activity's field. It also routes play_btn clicks to onClicked through a debouncing listener.
 * unbind reverses this by nulling every field and detaching the click listener, and it may run
 * only once.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.tencent.views.SuperVideoPlayer;
import com.melsatix.remotetea.ui.widget.RatingControlView;

public class VideoPlayerActivity_re_ViewBinding implements Unbinder {
    private VideoPlayerActivity_re target;

    private View playBtnView;

    @UiThread
    public VideoPlayerActivity_re_ViewBinding(VideoPlayerActivity_re target) {
        // Uses the activity window's decor view as the lookup root, so every bound id must exist
        // somewhere in the window's view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_re_ViewBinding(final VideoPlayerActivity_re target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onClicked'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ImageView.class);
        // Kept so unbind can remove the click listener after the activity's field has been
        // cleared.
        playBtnView = view;
        // The debouncing listener ignores further clicks until the current one has been
        // dispatched, so a rapid double tap calls onClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClicked(clickedView);
            }
        });
        // Each lookup also checks the view's class and throws if it does not match the field's
        // declared type.
        target.videoPlayerItem1 = Utils.findRequiredViewAsType(source, R.id.video_player_item_1, "field 'videoPlayerItem1'", SuperVideoPlayer.class);
        target.vpLesTitle = Utils.findRequiredViewAsType(source, R.id.vp_les_title, "field 'vpLesTitle'", AppCompatTextView.class);
        target.vpLesDuration = Utils.findRequiredViewAsType(source, R.id.vp_les_duration, "field 'vpLesDuration'", AppCompatTextView.class);
        target.vpLesUploadtime = Utils.findRequiredViewAsType(source, R.id.vp_les_uploadtime, "field 'vpLesUploadtime'", AppCompatTextView.class);
        target.vpLesPriceNone = Utils.findRequiredViewAsType(source, R.id.vp_les_price_none, "field 'vpLesPriceNone'", AppCompatTextView.class);
        target.vpLesPrice = Utils.findRequiredViewAsType(source, R.id.vp_les_price, "field 'vpLesPrice'", AppCompatTextView.class);
        target.vpLesKnowledge = Utils.findRequiredViewAsType(source, R.id.vp_les_knowledge, "field 'vpLesKnowledge'", AppCompatTextView.class);
        target.vpLesDesc = Utils.findRequiredViewAsType(source, R.id.vp_les_desc, "field 'vpLesDesc'", AppCompatTextView.class);
        target.vpLesStudent = Utils.findRequiredViewAsType(source, R.id.vp_les_student, "field 'vpLesStudent'", AppCompatTextView.class);
        target.ratingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'ratingView'", RatingControlView.class);
        target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", ViewGroup.class);
        target.tvResourceTitle = Utils.findRequiredViewAsType(source, R.id.tv_resource_title, "field 'tvResourceTitle'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity_re target = this.target;
        // A second unbind call fails at once instead of nulling fields of an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playBtn = null;
        target.videoPlayerItem1 = null;
        target.vpLesTitle = null;
        target.vpLesDuration = null;
        target.vpLesUploadtime = null;
        target.vpLesPriceNone = null;
        target.vpLesPrice = null;
        target.vpLesKnowledge = null;
        target.vpLesDesc = null;
        target.vpLesStudent = null;
        target.ratingView = null;
        target.layoutInfo = null;
        target.tvResourceTitle = null;

        // Removing the listener drops the reference its anonymous class holds to the activity.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}
