/*
 * Wires AddOneVideoActivity's layout views into the activity's fields and sends clicks on seven of
 * them to the activity's single onClicked(View), which tells them apart by view id. The
 * two-argument constructor does every lookup under a given root view, and the one-argument form
 * uses the activity window's decor view as that root. Each view that gets a listener is also kept
 * in a private field so that unbind() can later detach the listener, null the activity's view
 * fields and drop its own reference to the activity. Binding must happen after the layout is set,
 * and unbind() may run only once.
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

public class AddOneVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets it to null, and that null is how a second unbind() call
     * is detected.
     */
    private AddOneVideoActivity target;

    /**
     * Views that received click listeners, held only so unbind() can remove those listeners again.
     */
    private View addVcCoverView;
    private View addVcFileView;
    private View addVcDurationView;
    private View addVcCanTryVideoView;
    private View addVcKnowledgeView;
    private View addVcUploadView;
    /**
     * The activity has no field for ll_closekey, so this holder is the only reference the binding
     * keeps to it.
     */
    private View llCloseKeyView;

    @UiThread
    public AddOneVideoActivity_ViewBinding(AddOneVideoActivity target) {
        // Searches the whole window, so the activity's content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOneVideoActivity_ViewBinding(final AddOneVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the inflated layout; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.add_vc_cover, "field 'addVcCover' and method 'onClicked'");
        // castView checks that the found view really is an AppRoundImageButton and throws with the
        // named field if it is not.
        target.addVcCover = Utils.castView(view, R.id.add_vc_cover, "field 'addVcCover'", AppRoundImageButton.class);
        addVcCoverView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been re-enabled on the main thread, so a double tap does not reach onClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_vc_file, "field 'addVcFile' and method 'onClicked'");
        target.addVcFile = Utils.castView(view, R.id.add_vc_file, "field 'addVcFile'", AppCompatTextView.class);
        addVcFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        // Views without a listener are found and cast in one call and are not kept here, since
        // unbind() has nothing to detach from them.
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
        // Looked up only to attach the listener; the description mentions just the method because
        // no field is bound.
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
        // Reading and clearing target first makes a repeat call fail with IllegalStateException
        // instead of working on already-cleared state.
        AddOneVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any code touching them after unbind()
        // gets a NullPointerException.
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

        // The anonymous listeners capture the activity, so removing them cuts the link from the
        // view tree back to it.
        addVcCoverView.setOnClickListener(null);
        addVcCoverView = null;
        addVcFileView.setOnClickListener(null);
        addVcFileView = null;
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
