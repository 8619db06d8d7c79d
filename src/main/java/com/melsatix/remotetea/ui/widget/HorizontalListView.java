package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * List of adapter rows side by side, scrolled sideways by dragging or flinging. All rows are
 * created (no recycling), which suits the short lists it is used for (scores, categories,
 * students). Taps on rows that do not handle clicks themselves go to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /** How far the rows are scrolled to the left, in pixels. */
    private int offsetX;
    /**
     * Set in onLayout: total row width minus the width inside the padding, 0 when all rows fit.
     * Example: rows of 500px in 300px → 200.
     */
    private int maxOffsetX;
    /**
     * While true, the next onMeasure asks the adapter for every row again.
     */
    private boolean dataChanged = true;
    private boolean dragging;
    private float downX;
    private float lastX;
    /**
     * A child index. It equals the adapter position because every row is a child, in order.
     */
    private int selection = INVALID_POSITION;
    /** Position to bring into view once the rows are laid out. */
    private int pendingSelection = INVALID_POSITION;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            // Invalidation also goes back to the first row. onChanged keeps the offset, and
            // onLayout clamps it to the new width.
            offsetX = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A running fling would otherwise keep scrolling the new rows through computeScroll.
        scroller.forceFinished(true);
        offsetX = 0;
        dataChanged = true;
        // Dropping the old rows here means rebuildRows hands no view from the previous adapter
        // back as a convertView.
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        if (selection == INVALID_POSITION || selection >= getChildCount()) {
            return null;
        }
        return getChildAt(selection);
    }

    /**
     * Scrolls the row at position into view.
     */
    @Override
    public void setSelection(int position) {
        selection = position;
        // Until rows are built and laid out, the child may be missing or have old bounds. The
        // position waits for onLayout, which uses it once it is below the child count.
        if (dataChanged || isLayoutRequested() || position < 0 || position >= getChildCount()) {
            pendingSelection = position;
            requestLayout();
            return;
        }
        scrollToShow(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are created during measuring, so they exist before they are measured below.
        if (dataChanged) {
            rebuildRows();
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int vertical = getPaddingTop() + getPaddingBottom();
        int totalWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // UNSPECIFIED width lets every row take its own width; height follows the parent's
            // spec less the vertical padding.
            int childWidthSpec = getChildMeasureSpec(unspecified, 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Asks for the sum of the row widths. resolveSize caps it at the parent's limit, and the
        // rest is reached by scrolling.
        setMeasuredDimension(
                resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        maxOffsetX = Math.max(0, contentWidth - (right - left - getPaddingLeft() - getPaddingRight()));
        // After a data or size change, this pulls offsetX back into 0..maxOffsetX so no gap shows
        // after the last row.
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX));
        positionRows();
        // Only after positionRows, because scrollToShow reads the row's laid-out left and right.
        if (pendingSelection != INVALID_POSITION && pendingSelection < getChildCount()) {
            int position = pendingSelection;
            pendingSelection = INVALID_POSITION;
            scrollToShow(position);
        }
    }

    /**
     * Asks the adapter for every row again, handing back the row views it gave before.
     */
    private void rebuildRows() {
        dataChanged = false;
        List<View> oldRows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            oldRows.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        // A row is handed back as convertView for the same index only when there is a single view
        // type. Otherwise a row could come back for a position of another type.
        boolean reuse = adapter.getViewTypeCount() == 1;
        for (int i = 0; i < adapter.getCount(); i++) {
            View convertView = reuse && i < oldRows.size() ? oldRows.get(i) : null;
            View child = adapter.getView(i, convertView, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                // Rows without params are as wide as their content and as tall as the list.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout does not request another layout, which matters here since this runs
            // during onMeasure.
            addViewInLayout(child, -1, lp, true);
        }
    }

    private void positionRows() {
        // Scrolling moves the rows themselves, not scrollX: the first row starts offsetX to the
        // left of the padding.
        int x = getPaddingLeft() - offsetX;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width;
        }
    }

    private void scrollToShow(int position) {
        View child = getChildAt(position);
        int visibleLeft = getPaddingLeft();
        int visibleRight = getWidth() - getPaddingRight();
        int target = offsetX;
        // Scrolls just far enough to line up the row's hidden edge with the visible edge. Example:
        // left at -40 with no padding → offsetX − 40.
        if (child.getLeft() < visibleLeft) {
            target = offsetX - (visibleLeft - child.getLeft());
        } else if (child.getRight() > visibleRight) {
            target = offsetX + (child.getRight() - visibleRight);
        }
        scroller.forceFinished(true);
        scrollRowsTo(target);
    }

    private void scrollRowsTo(int target) {
        // Every scroll path ends here and stays within 0..maxOffsetX.
        int clamped = Math.max(0, Math.min(target, maxOffsetX));
        if (clamped != offsetX) {
            offsetX = clamped;
            positionRows();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollRowsTo(scroller.getCurrX());
            // Keeps frames coming until the fling is over.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Touching while a fling runs stops it and takes over the drag.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a move beyond touchSlop takes the gesture from the rows, so taps still
                // reach them.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an adapter, touches are not consumed and go back to the parent.
        if (adapter == null) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                // Returning true on down is what brings the later moves and the up here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDragging(ev);
                }
                if (dragging) {
                    // A finger moving left (lastX > x) raises offsetX, so the rows follow the
                    // finger.
                    scrollRowsTo(offsetX + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because offsetX grows as the finger moves left.
                        // The fling stays within 0..maxOffsetX.
                        scroller.fling(offsetX, 0, -velocity, 0, 0, maxOffsetX, 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    // A tap that never passed touchSlop. The row under it is looked up by its hit
                    // rect.
                    clickRowAt((int) ev.getX(), (int) ev.getY());
                }
                dragging = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                return true;
        }
        return true;
    }

    private void startDragging(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        if (getParent() != null) {
            // Once dragging sideways, a scrolling parent may no longer take the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void clickRowAt(int x, int y) {
        Rect frame = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains(x, y)) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }

    private void trackVelocity(MotionEvent ev) {
        // A new gesture starts a new track; a down seen by both the intercept and the touch
        // handler is then tracked once.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
