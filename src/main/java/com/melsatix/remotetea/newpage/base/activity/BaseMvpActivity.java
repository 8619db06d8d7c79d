package com.melsatix.remotetea.newpage.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melsatix.remotetea.newpage.base.BasePresenter;

/**
 * Activity that owns a presenter attached to it for the life of the activity.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    /**
     * Null until onCreate; valid until the activity is gone.
     */
    protected P mPresenter;//控制器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached before super.onCreate, because that runs initView
        // and initData, which already call it.
        mPresenter = createPresenter();
        // createPresenter must not return null, since it is dereferenced here.
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detached first so late network results no longer reach the closing activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    /**创建控制器*/
    protected abstract P createPresenter();
}
