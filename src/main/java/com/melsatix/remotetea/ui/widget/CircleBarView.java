package com.melsatix.remotetea.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Percentage ring for the classroom statistics: the arc grows from the top, clockwise, to the
 * given percentage, with the percentage in the middle.
 */
public class CircleBarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    /** The percentage drawn now, 0..100; changes while the animation runs. */
    private float drawnProgress;
    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring thickness is 8 dp. For example, at density 3 it is 24 px.
        ringWidth = 8 * getResources().getDisplayMetrics().density;
    }

    /**
     * Animates the ring from 0 to progress percent (kept within 0..100) over time milliseconds.
     */
    public void setProgressNum(int progress, int time) {
        if (animator != null) {
            // The old animator is cancelled so two animations do not both write drawnProgress.
            animator.cancel();
        }
        // The value is clamped, so 150 becomes 100 and -5 becomes 0. Each call animates from 0,
        // not from the value shown now.
        animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, progress)));
        animator.setDuration(Math.max(0, time));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawnProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Stops updates and invalidate calls once the view is off the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(contentWidth, contentHeight);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        // The stroke is centred on the path, so half the ring width is taken off to keep the ring
        // inside. Example: size 200 with a 24 px ring gives radius 88 and an outer edge at 100.
        float radius = size / 2f - ringWidth / 2f;

        // One Paint is shared by all three draws, so style, cap and color are set again before
        // each one.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(Color.rgb(0xE6, 0xE6, 0xE6));
        canvas.drawCircle(cx, cy, radius, paint);

        if (drawnProgress > 0) {
            paint.setColor(Color.rgb(0x2E, 0xC7, 0x8A));
            // Round caps extend each end by half the ring width, so the arc looks a little longer
            // than its percentage.
            paint.setStrokeCap(Paint.Cap.ROUND);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // -90 degrees is 12 o'clock. For example, 25% sweeps 90 degrees clockwise.
            canvas.drawArc(oval, -90, 360f * drawnProgress / 100f, false, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(size / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative. Shifting the baseline by half of (ascent + descent) centres the text
        // vertically on cy.
        canvas.drawText(Math.round(drawnProgress) + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}
