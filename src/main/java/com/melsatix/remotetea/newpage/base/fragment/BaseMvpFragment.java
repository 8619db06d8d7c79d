/*
 * Fragment base that creates its presenter through createPresenter before the view is inflated and
 * attaches this fragment to it. It detaches the presenter in onDestroyView before the base class
 * tears down the view and its bindings. A null presenter fails at once with IllegalStateException.
 * ButterKnife is off unless a subclass overrides useButterKnife.
 */
package com.melsatix.remotetea.newpage.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatix.remotetea.newpage.base.BasePresenter;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment{

    protected P mPresenter;//控制器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = createPresenter();
        checkPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void checkPresenter() {
        if (mPresenter == null) {
            throw new IllegalStateException("please init presenter first");
        }
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        super.onDestroyView();
    }

    /**创建控制器*/
    protected abstract P createPresenter();

    /**
     * 使用ButterKnife
     */
    @Override
    public boolean useButterKnife() {
        return false;
    }
}
