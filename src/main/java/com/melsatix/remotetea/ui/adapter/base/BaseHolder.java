package com.melsatix.remotetea.ui.adapter.base;

import android.view.View;

/**
 * Row holder of MyBaseAdapter: builds the row view on first use, tags it with itself so the
 * adapter finds the holder again when the view is recycled, and binds each item given to setData.
 * The view is built lazily rather than in the constructor, so subclasses can use their own fields
 * in initView.
 */
public abstract class BaseHolder<E> {

    private View rootView;

    /**
     * Builds the row view.
     */
    protected abstract View initView();

    /**
     * Shows the item in the row view.
     */
    protected abstract void refreshView(E data);

    public void setData(E data) {
        // Builds the row view first, so refreshView never runs against a null root even when
        // setData is called before getRootView.
        getRootView();
        refreshView(data);
    }

    public View getRootView() {
        // initView runs once per holder; later calls return the same view.
        if (rootView == null) {
            rootView = initView();
            rootView.setTag(this);
        }
        return rootView;
    }
}
