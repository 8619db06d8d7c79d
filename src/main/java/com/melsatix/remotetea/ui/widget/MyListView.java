package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with "load more": when the user scrolls to the bottom while more pages exist
 * (setMore(true)), it shows a loading footer and calls OnListViewLoadListening.OnLoading once;
 * LoadOver hides the footer and allows the next load.
 */
public class MyListView extends ListView {

    /**
     * Set only through setMore; while false, reaching the bottom loads nothing.
     */
    private boolean more;
    /**
     * True from OnLoading until LoadOver, so a page already loading is not asked for again.
     */
    private boolean loading;
    private OnListViewLoadListening loadListening;
    private LinearLayout footerContent;

    public MyListView(Context context) {
        super(context);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerContent = new LinearLayout(context);
        footerContent.setOrientation(LinearLayout.HORIZONTAL);
        footerContent.setGravity(Gravity.CENTER);
        footerContent.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerContent.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("正在加载...");
        textView.setTextColor(Color.GRAY);
        textView.setPadding(padding, 0, 0, 0);
        footerContent.addView(textView);
        footerContent.setVisibility(View.GONE);

        // The footer row stays in the list; only its content is shown while loading.
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // isSelectable false keeps the footer from being clicked. getCount() includes this row, so
        // the last position is the footer.
        addFooterView(footer, null, false);

        // Loading depends on this listener. Another call to setOnScrollListener replaces it and
        // stops loading.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops, once the footer row (the last position) is on
                // screen.
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1) {
                    startLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void startLoading() {
        if (!more || loading || loadListening == null) {
            return;
        }
        loading = true;
        // The footer is shown before the callback, so a LoadOver made inside OnLoading still hides
        // it.
        footerContent.setVisibility(View.VISIBLE);
        loadListening.OnLoading();
    }

    /**
     * 本次加载结束，隐藏加载提示
     */
    public void LoadOver() {
        // No new load starts here even if the list still shows the bottom; the next one waits for
        // a scroll to stop.
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    /**
     * 是否还有更多数据可加载
     */
    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setOnListViewLoadListening(OnListViewLoadListening loadListening) {
        this.loadListening = loadListening;
    }

    public interface OnListViewLoadListening {
        /** 滑到底部，加载下一页 */
        void OnLoading();
    }
}
