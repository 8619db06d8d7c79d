/*
 * Connects EditOneVideoActivity's layout views to its fields and sends clicks from six of them to
 * the activity's onClicked(View), which switches on the view id. The two-argument constructor does
 * every lookup under the given root, and the one-argument form passes the window's decor view.
 * Views that get a listener are also held here so unbind() can detach them after clearing the
 * activity's view fields and its own target reference. Binding needs the layout already set, and
 * unbind() may be called only once.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.miratra.widget.view.AddNumberAndEditext;
import com.miratra.widget.view.HorizontalProgressBarWithNumber;
import com.fensanex.touch.image.AppRoundImageButton;
import com.melsatix.remotetea.R;

public class EditOneVideoActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; set to null by unbind(), which lets a second call be caught.
     */
    private EditOneVideoActivity target;

    /**
     * One holder per view with a listener, used only by unbind() to remove it.
     */
    private View addVcCoverView;
    private View addVcDurationView;
    private View addVcCanTryVideoView;
    private View addVcKnowledgeView;
    private View addVcUploadView;
    private View llCloseKeyView;

    @UiThread
    public EditOneVideoActivity_ViewBinding(EditOneVideoActivity target) {
        // Uses the window's decor view as root, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditOneVideoActivity_ViewBinding(final EditOneVideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the inflated layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.add_vc_cover, "field 'addVcCover' and method 'onClicked'");
        target.addVcCover = Utils.castView(view, R.id.add_vc_cover, "field 'addVcCover'", AppRoundImageButton.class);
        addVcCoverView = view;
        // The debouncing listener drops a click that comes before the previous one is re-enabled
        // on the main thread; every listener calls the same onClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // addVcFile is bound as a field only, with no listener, so the binding keeps no holder for
        // it and unbind() has no listener to remove.
        target.addVcFile = Utils.findRequiredViewAsType(source, R.id.add_vc_file, "field 'addVcFile'", AppCompatTextView.class);
        target.addVcName = Utils.findRequiredViewAsType(source, R.id.add_vc_name, "field 'addVcName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.add_vc_duration, "field 'addVcDuration' and method 'onClicked'");
        target.addVcDuration = Utils.castView(view, R.id.add_vc_duration, "field 'addVcDuration'", AppCompatTextView.class);
        addVcDurationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.addVcPrice = Utils.findRequiredViewAsType(source, R.id.add_vc_price, "field 'addVcPrice'", AddNumberAndEditext.class);
        view = Utils.findRequiredView(source, R.id.add_vc_can_try_video, "field 'addVcCanTryVideo' and method 'onClicked'");
        target.addVcCanTryVideo = Utils.castView(view, R.id.add_vc_can_try_video, "field 'addVcCanTryVideo'", AppCompatTextView.class);
        addVcCanTryVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_vc_knowledge, "field 'addVcKnowledge' and method 'onClicked'");
        target.addVcKnowledge = Utils.castView(view, R.id.add_vc_knowledge, "field 'addVcKnowledge'", AppCompatTextView.class);
        addVcKnowledgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        target.addVcDetailEdit = Utils.findRequiredViewAsType(source, R.id.add_vc_detail_edit, "field 'addVcDetailEdit'", EditText.class);
        target.addVcUploadProgress = Utils.findRequiredViewAsType(source, R.id.add_vc_upload_progress, "field 'addVcUploadProgress'", HorizontalProgressBarWithNumber.class);
        view = Utils.findRequiredView(source, R.id.add_vc_upload, "field 'addVcUpload' and method 'onClicked'");
        target.addVcUpload = Utils.castView(view, R.id.add_vc_upload, "field 'addVcUpload'", SuperTextView.class);
        addVcUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Found only to attach the listener; the activity has no field for ll_closekey.
        view = Utils.findRequiredView(source, R.id.ll_closekey, "method 'onClicked'");
        llCloseKeyView = view;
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
        EditOneVideoActivity target = this.target;
        // target is read and cleared before anything else, so a repeat call throws
        // IllegalStateException instead of running on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields become null here; code that uses them after unbind() gets a
        // NullPointerException.
        target.addVcCover = null;
        target.addVcFile = null;
        target.addVcName = null;
        target.addVcDuration = null;
        target.addVcPrice = null;
        target.addVcCanTryVideo = null;
        target.addVcKnowledge = null;
        target.addVcDetailEdit = null;
        target.addVcUploadProgress = null;
        target.addVcUpload = null;

        // Each listener captures the activity, so detaching them removes the view tree's reference
        // to it.
        addVcCoverView.setOnClickListener(null);
        addVcCoverView = null;
        addVcDurationView.setOnClickListener(null);
        addVcDurationView = null;
        addVcCanTryVideoView.setOnClickListener(null);
        addVcCanTryVideoView = null;
        addVcKnowledgeView.setOnClickListener(null);
        addVcKnowledgeView = null;
        addVcUploadView.setOnClickListener(null);
        addVcUploadView = null;
        llCloseKeyView.setOnClickListener(null);
        llCloseKeyView = null;
    }
}
