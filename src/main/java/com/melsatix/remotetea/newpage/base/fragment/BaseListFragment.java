/*
 * Base for paged list screens. initData builds the adapter and wires the RecyclerView and
 * SmartRefreshLayout. initListener maps pull-down to requestFirstData and pull-up to
 * requestMoreData, then starts an automatic refresh so the first page loads when the page opens.
 * Subclasses must assign recyclerview and refreshlayout before initData runs. loadComplete,
 * loadEnd and loadError all stop both the refresh and the load-more animations, so one of them
 * must be called after every request.
 */
package com.melsatix.remotetea.newpage.base.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melsatix.remotetea.newpage.presenter.BaseListPresenter;

public abstract class BaseListFragment<A extends BaseQuickAdapter<?, BaseViewHolder>, P extends BaseListPresenter> extends BaseMvpFragment<P> {

    protected RecyclerView recyclerview;
    protected SmartRefreshLayout refreshlayout;
    protected A adapter;

    @Override
    public void initData() {
        // Runs after initView in BaseFragment's first-visible setup, so recyclerview and
        // refreshlayout must already be set there.
        setRecyclerview();
    }

    private void setRecyclerview() {
        adapter = getContentAdapter();
        recyclerview.setLayoutManager(setLayoutManager());
        recyclerview.setAdapter(adapter);
        refreshlayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshlayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    public void initListener() {
        // 下拉刷新和加载更多的监听器
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                 requestFirstData();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                requestMoreData();
            }
        });
        // Listeners are attached before autoRefresh, so the refresh it starts reaches
        // requestFirstData.
        refreshlayout.autoRefresh();//自动刷新
    }

    @Override
    public void loadComplete() {
        super.loadComplete();
        // Both indicators are finished because the caller does not say whether a refresh or a
        // load-more just ended.
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
    }

    @Override
    public void loadEnd() {
        super.loadEnd();
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
    }

    @Override
    public void loadError() {
        super.loadError();
        refreshlayout.finishRefresh();
        refreshlayout.finishLoadMore();
    }

    /**获取适配器*/
    protected abstract A getContentAdapter();
    /**请求第一页的数据*/
    protected abstract void requestFirstData();
    /**请求更多数据*/
    protected abstract void requestMoreData();
    /**布局管理器*/
    protected abstract RecyclerView.LayoutManager setLayoutManager();

}
