// Stand-in for the company-internal pull-to-refresh list (not served by any registry): a ListView under a SwipeRefreshLayout that asks its listener for page after page.
package com.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class MyPullToRefresh extends SwipeRefreshLayout {

    public interface IExiuPullToRefreshListener {
        void getData(Page page, PullToRefreshInterf pullInterf);

        View getItemView(int position, View convertView, ViewGroup parent, Object item);
    }

    private final ListView listView;
    private final ItemAdapter adapter = new ItemAdapter();
    private final List<Object> items = new ArrayList<Object>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable loadMoreTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && hasMore && !loading) {
                loadPage(nextPageNo);
            }
        }
    };

    private IExiuPullToRefreshListener listener;
    private AbsListView.OnScrollListener userScrollListener;
    private int pageSize = 20;
    private int nextPageNo;
    private boolean hasMore;
    private boolean loading;
    private int requestSerial;

    public MyPullToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && !loading) {
                    // Not from inside the list's layout pass: the answer may change the adapter.
                    post(loadMoreTask);
                }
            }
        });
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }
        });
    }

    /** Binds the list to a data source and loads its first page. */
    public void initView(IExiuPullToRefreshListener listener) {
        this.listener = listener;
        items.clear();
        hasMore = false;
        adapter.notifyDataSetChanged();
        loadPage(0);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public BaseAdapter getMyAdapter() {
        return adapter;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public void addHeaderView(View headerView) {
        listView.addHeaderView(headerView);
    }

    private void loadPage(final int pageNo) {
        if (listener == null) {
            setRefreshing(false);
            return;
        }
        final int serial = ++requestSerial;
        loading = true;
        if (pageNo == 0) {
            setRefreshing(true);
        }
        listener.getData(new Page<Object>(pageNo, pageSize), new PullToRefreshInterf() {
            private boolean answered;

            @Override
            public void onSuccess(final int pageCount, final List<?> data) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (answered || serial != requestSerial) {
                            return;
                        }
                        answered = true;
                        pageLoaded(pageNo, pageCount, data);
                    }
                });
            }

            @Override
            public void onError(String message) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (answered || serial != requestSerial) {
                            return;
                        }
                        answered = true;
                        loading = false;
                        setRefreshing(false);
                    }
                });
            }
        });
    }

    private void pageLoaded(int pageNo, int pageCount, List<?> data) {
        if (pageNo == 0) {
            items.clear();
        }
        int received = data == null ? 0 : data.size();
        if (data != null) {
            items.addAll(data);
        }
        nextPageNo = pageNo + 1;
        // A short page is the last one, whatever count the source reported.
        hasMore = received > 0 && received >= pageSize && nextPageNo < pageCount;
        loading = false;
        setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return listener.getItemView(position, convertView, parent, items.get(position));
        }
    }
}
