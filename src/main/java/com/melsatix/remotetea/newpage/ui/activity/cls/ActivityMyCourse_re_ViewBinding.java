/*
 * Binds ActivityMyCourse_re's three view fields from a root view and routes clicks on apply_class
 * to the target's onClick; unbind undoes all of this. The one-argument constructor uses the
 * window's decor view as the root, so it must run after the content layout is set. unbind works
 * once, and a second call throws IllegalStateException.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melsatix.remotetea.R;

public class ActivityMyCourse_re_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a repeated unbind is detected.
     */
    private ActivityMyCourse_re target;

    /**
     * Kept so unbind can remove the click listener after the target's applyClass field has been
     * nulled.
     */
    private View applyClassView;

    @UiThread
    public ActivityMyCourse_re_ViewBinding(ActivityMyCourse_re target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMyCourse_re_ViewBinding(final ActivityMyCourse_re target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.apply_class, "field 'applyClass' and method 'onClick'");
        target.applyClass = Utils.castView(view, R.id.apply_class, "field 'applyClass'", TextView.class);
        applyClassView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the target's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActivityMyCourse_re target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.applyClass = null;
        target.viewpager = null;

        applyClassView.setOnClickListener(null);
        applyClassView = null;
    }
}
