package com.melsatix.remotetea.newpage.base;

/**
 * Base of the newpage presenters. The activity or fragment that owns the presenter attaches itself
 * as the view and detaches when its view is destroyed; after that getView returns null.
 */
public abstract class BasePresenter<V extends IBaseView> {

    /**
     * Null before attachView and after detachView; callers check before use.
     */
    private V view;

    public void attachView(V view) {
        // A second attach replaces the earlier view.
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * The attached view, or null once it has been detached.
     */
    public V getView() {
        return view;
    }
}
