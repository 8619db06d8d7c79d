/*
 * Base fragment that inflates getLayoutId into mRootView and optionally binds ButterKnife and
 * EventBus. It holds back initView, initData and initListener until LazyBaseFragment reports the
 * first time the page is visible. onDestroyView undoes those bindings and clears mRootView, so the
 * held-back setup is skipped once the view is gone. One LoadingUtils dialog, created in onCreate,
 * backs showDialog and dismissDialog.
 */
package com.melsatix.remotetea.newpage.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melsatix.remotetea.ui.LazyBaseFragment;
import com.melsatix.remotetea.ui.utils.LoadingUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends LazyBaseFragment implements IBaseFragment {

    private static final String TAG = BaseFragment.class.getSimpleName();
    protected View mRootView;

    private LoadingUtils loadingUtils;
    /**
     * Set only when useButterKnife is true; onDestroyView checks the same flag before unbinding.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingUtils = new LoadingUtils(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        mRootView = View.inflate(getActivity(), getLayoutId(), null);

        if (useButterKnife()) unbinder = ButterKnife.bind(this, mRootView);
        if (useEvent()) EventBus.getDefault().register(this);

        return mRootView;
    }

    @Override
    protected void onFirstUserVisible() {
        // Skips setup if the first-visible callback arrives while no view exists.
        if (mRootView != null) {
            initView();
            initData();
            initListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (useButterKnife()) unbinder.unbind();
        if (useEvent()) EventBus.getDefault().unregister(this);
        mRootView = null;
    }

    @Override
    public void showDialog() {
        Log.d(TAG, "showDialog");
        showDialog(true, "");
    }

    public void showDialog(boolean isCanceled, String msg) {
        Log.d(TAG, "showDialog");
        // A dialog already showing is left as is, keeping its hint and cancelable flag, unlike
        // BaseActivity, which dismisses and re-shows it.
        if (loadingUtils == null || loadingUtils.isShowing()) return;
        // An empty message leaves the hint unchanged.
        if (!TextUtils.isEmpty(msg)) loadingUtils.setHint(msg);
        loadingUtils.show(isCanceled);
    }

    @Override
    public void dismissDialog() {
        Log.d(TAG, "dismissDialog");
        if (loadingUtils != null && loadingUtils.isShowing()) loadingUtils.dismiss();
    }

    @Override
    public void showEmptyView() {
        Log.d(TAG, "showEmptyView");
    }

    @Override
    public void showNetWorkUnavailableView() {
        Log.d(TAG, "showNetWorkUnavailableView");
    }

    @Override
    public void showErrorView() {
        Log.d(TAG, "showErrorView");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadError() {
    }

    @Override
    public void loadEnd() {
    }

    @Override
    public void loadComplete() {
    }

    @Override
    public boolean useEvent() {
        return false;
    }
}
