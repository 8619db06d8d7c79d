/*
 * Base activity that runs a fixed setup in onCreate. It registers with CloseMe, inflates
 * getLayoutId, optionally binds ButterKnife and EventBus, then calls initView, initData and
 * initListener in that order. Subclasses override only the empty hooks they need. One lazily
 * created LoadingUtils dialog serves the showDialog overloads and dismissDialog. Both post their
 * work to the UI thread, so they can be called from background callbacks. Fragments are popped by
 * their simple class name, which must match the back-stack name used when they were added.
 */
package com.melsatix.remotetea.newpage.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.melsatix.remotetea.newpage.base.fragment.BaseFragment;
import com.melsatix.remotetea.ui.utils.CloseMe;
import com.melsatix.remotetea.ui.utils.LoadingUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    protected Context context;
    /**
     * Created on the first showDialog and reused afterwards; still null before that, which
     * dismissDialog tolerates.
     */
    private LoadingUtils dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Paired with CloseMe.remove in onDestroy, so CloseMe holds this activity only while it is
        // alive.
        CloseMe.add(this);
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and initView runs after it so
        // bound fields are ready.
        if (useButterKnife()) ButterKnife.bind(this);
        // useEvent defaults to false; onDestroy asks it again before unregistering, so an override
        // must return the same answer both times.
        if (useEvent()) EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        CloseMe.remove(this);
        super.onDestroy();
        if (useEvent())   EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void showDialog() {
        showDialog("正在加载数据");
    }

    public void showDialog(final String msg) {
        showDialog(msg, true);
    }

    public void showDialog(final String msg, final boolean isCanceled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any dialog already showing is dismissed first, so the new hint and cancelable
                // flag take effect on a fresh show.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (dialog == null) {
                    dialog = new LoadingUtils(BaseActivity.this);
                }
                // A null or empty message clears the hint instead of keeping the previous one.
                if (!TextUtils.isEmpty(msg)) {
                    dialog.setHint(msg);
                } else {
                    dialog.setHint("");
                }
                dialog.show(isCanceled);
            }
        });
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
    public void popBackStack(Class<? extends BaseFragment> fragmentClass) {
        // Flag 0 pops down to the named entry and leaves it on the stack; popBackStackInclusive
        // also removes that entry.
        getSupportFragmentManager().popBackStack(fragmentClass.getSimpleName(), 0);
    }

    @Override
    public void popBackStackInclusive(Class<? extends BaseFragment> fragmentClass) {
        getSupportFragmentManager().popBackStack(fragmentClass.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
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
