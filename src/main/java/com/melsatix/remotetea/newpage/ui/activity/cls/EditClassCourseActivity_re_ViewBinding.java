/*
 * Binds an EditClassCourseActivity_re to its views. The constructor looks up a required
 * LinearLayout and two required clickable views under a root view, and sends clicks from both
 * views to the activity's onClicked through debouncing listeners. The binding keeps its own
 * references to the two clickable views so that unbind can detach their listeners and release
 * them.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class EditClassCourseActivity_re_ViewBinding implements Unbinder {
    private EditClassCourseActivity_re target;

    private View clsEditlesSaveView;
    private View clsEditlesSubmitView;

    @UiThread
    public EditClassCourseActivity_re_ViewBinding(EditClassCourseActivity_re target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditClassCourseActivity_re_ViewBinding(final EditClassCourseActivity_re target, View source) {
        this.target = target;

        View view;
        target.clsEditlesLine = Utils.findRequiredViewAsType(source, R.id.cls_editles_line, "field 'clsEditlesLine'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cls_editles_save, "method 'onClicked'");
        clsEditlesSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cls_editles_submit, "method 'onClicked'");
        clsEditlesSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        EditClassCourseActivity_re target = this.target;
        // Bindings can be cleared only once; the target is nulled first, so a second unbind call
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clsEditlesLine = null;

        clsEditlesSaveView.setOnClickListener(null);
        clsEditlesSaveView = null;
        clsEditlesSubmitView.setOnClickListener(null);
        clsEditlesSubmitView = null;
    }
}
