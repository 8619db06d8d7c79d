/*
 * Binds ClsLesFragment's tab layout, pager and count label by id and sends clicks on the
 * manage-student and add-lesson buttons to onClicked through debouncing listeners. unbind clears
 * the three fields, detaches both listeners, and throws if called twice. The binding is created on
 * the UI thread after the layout is inflated.
 */
package com.melsatix.remotetea.newpage.ui.fragment.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class ClsLesFragment_ViewBinding implements Unbinder {
    private ClsLesFragment target;

    /**
     * Both button views are held only so unbind can detach them, since the fragment keeps no
     * fields for them.
     */
    private View view2131297652;
    private View view2131297649;

    @UiThread
    public ClsLesFragment_ViewBinding(final ClsLesFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.myclsLesStudentnum = Utils.findRequiredViewAsType(source, R.id.mycls_les_studentnum, "field 'myclsLesStudentnum'", AppCompatTextView.class);
        // The description names only the method, and appears in the error if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.mycls_les_managestudent, "method 'onClicked'");
        view2131297652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mycls_les_add, "method 'onClicked'");
        view2131297649 = view;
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
        ClsLesFragment target = this.target;
        // Rejects a second unbind, since the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.myclsLesStudentnum = null;

        // Detaching the listeners stops the buttons from reaching the fragment after unbind.
        view2131297652.setOnClickListener(null);
        view2131297652 = null;
        view2131297649.setOnClickListener(null);
        view2131297649 = null;
    }
}
