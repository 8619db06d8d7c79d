/*
 * Draws the adapter's items in a fixed five-row wheel and moves them by touch. The gesture
 * detector turns drags into doScroll calls and flings into a Scroller run, and computeScroll also
 * feeds the scroller's positions into doScroll. scrollingOffset holds the pixel shift within one
 * item and currentItem holds the index, so doScroll turns each whole item height of offset into
 * one index step. After a release or a finished fling, justify animates the leftover offset to
 * zero or to a whole item, and justifying tells computeScroll which of the two runs has just
 * ended.
 */
package com.miratra.widget.timepicker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: shows the items of a WheelAdapter in a vertical wheel. The item in the middle band is
 * the current item; dragging or flinging moves through the items, and every change of the current
 * item is reported to the OnWheelChangedListeners.
 */
public class WheelView extends View {

    // 可见条目数, the middle one is the current item
    private static final int VISIBLE_ITEMS = 5;
    // 回弹到整条目位置的时长(ms)
    private static final int JUSTIFY_DURATION = 300;
    private static final int COLOR_ITEM = 0xFF999999;
    private static final int COLOR_CURRENT = 0xFF333333;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    /**
     * 字体大小(px). An item is twice this high.
     */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    // 单位, drawn after the current item
    private String label;

    // How far the items are moved from their resting place, in px; positive moves them down.
    private int scrollingOffset;
    /**
     * The scroller's last position. computeScroll passes only the change since this value to
     * doScroll; both the fling and justify reset it to 0, because they start the scroller from 0.
     */
    private int lastScrollY;
    // true while the scroller runs the move back to a whole item, false while it runs a fling
    private boolean justifying;

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp converted to pixels for the current screen; getItemHeight makes each row twice
        // this.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or justify so a new touch takes over where the wheel is.
                // Returning true is required for the detector to report the later scroll and
                // fling.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so it is negated:
                // dragging the finger down gives a positive delta and moves the items down.
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with very wide bounds, so its length is set by the
                // velocity rather than by a limit. computeScroll applies the positions frame by
                // frame.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    /**
     * Stops any motion and drops the offset. If the new list is shorter, currentItem moves to its
     * last item; an empty adapter leaves currentItem as it is. Example: item 7 with a new 5-item
     * adapter becomes 4, and listeners hear 7 to 4.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            changeItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否循环滚动: when cyclic, the first item follows the last one.
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap round on a cyclic wheel and are clamped to the first or last item
     * otherwise. Does nothing while the adapter is empty.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: for 12 items, -1 gives (-1 % 12 +
            // 12) % 12 = 11, and 13 gives 1.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    private void changeItem(int index) {
        // Setting the same index does not notify, so listeners see only real changes.
        if (index == currentItem) {
            return;
        }
        int oldValue = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener that adds another listener during onChanged does not
        // break the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, index);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // At least 1, so the divisions in doScroll cannot divide by zero when TEXT_SIZE is 0.
        return Math.max(TEXT_SIZE * 2, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(TEXT_SIZE);
        float textWidth = 0;
        // Width comes from the widest item plus the label, plus one TEXT_SIZE of margin. Height is
        // exactly five rows plus padding. resolveSize lets the parent's measure spec override
        // either value.
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, itemPaint.measureText(adapter.getItem(i)));
        }
        if (label != null) {
            textWidth += itemPaint.measureText(label);
        }
        int width = (int) textWidth + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        int centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        int centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        // 选中区域的上下分割线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        itemPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Offset from a row's center to the text baseline. Because ascent is negative and descent
        // positive, -(ascent + descent) / 2 places the middle of the glyphs on the row's center
        // line.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra item on each side comes into view while the wheel moves.
        int half = VISIBLE_ITEMS / 2 + 1;
        // Row i is drawn i item heights from the center, plus the current offset. A wheel that is
        // not cyclic skips rows past either end; a cyclic one wraps them round.
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (i == 0 && label != null) {
                text += label;
            }
            itemPaint.setColor(i == 0 ? COLOR_CURRENT : COLOR_ITEM);
            canvas.drawText(text, centerX, centerY + i * itemHeight + scrollingOffset + baseline, itemPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel consumes touches without moving.
        if (getItemsCount() == 0) {
            return true;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over a vertical drag that belongs to the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A fling goes on in computeScroll; any other release moves back to a whole item.
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the run has ended and its last position has been
        // applied. Until then, each frame applies only the movement since the previous frame.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A running scroller asks for the next frame. A fling that has finished is followed by
            // justify; a justify run that has finished ends the motion.
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
            } else if (!justifying) {
                justify();
            }
        }
    }

    /**
     * Moves the items by delta px. Each whole item passed through the middle band changes the
     * current item; a wheel that is not cyclic stops at its first and last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        // Example with item height 60 and currentItem 5: offset 20 plus delta 130 is 150, so steps
        // is 2, index 3 and offset 30. Java division truncates toward zero, so -150 gives steps
        // -2, index 7 and offset -30.
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int index = currentItem - steps;
        if (cyclic) {
            index = (index % count + count) % count;
            scrollingOffset -= steps * itemHeight;
        } else if (index < 0) {
            index = 0;
            scrollingOffset = 0;
        } else if (index >= count) {
            index = count - 1;
            scrollingOffset = 0;
        } else {
            scrollingOffset -= steps * itemHeight;
        }
        // The first item cannot move further down and the last cannot move further up, so a
        // leftover partial offset pointing past the end is dropped. Example: index 0 with offset
        // 30 becomes offset 0.
        if (!cyclic && ((index == 0 && scrollingOffset > 0) || (index == count - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        changeItem(index);
        invalidate();
    }

    /**
     * 回弹: scrolls to the nearest whole item.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        if (scrollingOffset == 0) {
            return;
        }
        int distance;
        // An offset of more than half an item goes on to the neighbouring item; a smaller one goes
        // back. Example with height 60: offset 40 gives distance 20, reaching 60, which doScroll
        // turns into one index step down with offset 0. Offset 20 gives distance -20.
        if (scrollingOffset > itemHeight / 2) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollingOffset;
        } else {
            distance = -scrollingOffset;
        }
        lastScrollY = 0;
        // Marks this run as the return to a whole item, so computeScroll does not call justify
        // again when it ends.
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }
}
