package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that takes the full height of its items and leaves scrolling to the scrolling
 * parent it sits in.
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context) {
        super(context);
        // This list does not take part in nested scrolling, so a scrolling parent moves it
        // together with its other content.
        setNestedScrollingEnabled(false);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds; AT_MOST with it lets the
        // list be as tall as all its items.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height is unbounded; the width spec passes through unchanged. Every item is
        // laid out at once, with no recycling benefit.
        super.onMeasure(widthSpec, expandSpec);
    }
}
