/*
 * Gives subclasses a lighter fragment base. onAttach records the context and sets an attached
 * flag. onCreateView inflates getLayout() and passes the saved state to initView.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentNew extends Fragment {
    protected Context mCtx;
    protected View view;
    protected boolean isAttach;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttach = true;
        mCtx = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new view is inflated on every call, unlike BaseFragment, so no view is reused across
        // recreation.
        view = inflater.inflate(getLayout(), container, false);
        initView(savedInstanceState);
        return view;
    }

    protected abstract int getLayout();

    protected abstract void initView(Bundle savedState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
