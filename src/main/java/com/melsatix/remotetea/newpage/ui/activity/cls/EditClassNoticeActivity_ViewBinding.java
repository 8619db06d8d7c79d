/*
 * Binds an EditClassNoticeActivity to its views. It finds the required notice EditText and the
 * required next button under a root view, and routes debounced clicks on that button to the
 * activity's onClicked. unbind nulls the EditText field, detaches the button's listener and drops
 * the reference, which is kept only for that purpose.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class EditClassNoticeActivity_ViewBinding implements Unbinder {
    private EditClassNoticeActivity target;

    private View clsNoticeBtnNextView;

    @UiThread
    public EditClassNoticeActivity_ViewBinding(EditClassNoticeActivity target) {
        // The one-argument form searches the window's decor view, so it must run after the layout
        // is inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditClassNoticeActivity_ViewBinding(final EditClassNoticeActivity target, View source) {
        this.target = target;

        View view;
        target.clsNoticeDetailEdit = Utils.findRequiredViewAsType(source, R.id.cls_notice_detail_edit, "field 'clsNoticeDetailEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cls_notice_btn_next, "method 'onClicked'");
        clsNoticeBtnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        EditClassNoticeActivity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clsNoticeDetailEdit = null;

        clsNoticeBtnNextView.setOnClickListener(null);
        clsNoticeBtnNextView = null;
    }
}
