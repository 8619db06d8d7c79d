package com.melsatix.remotetea.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring filled clockwise from the top, with the percentage in the
 * middle. Progress runs from 0 to 100.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring stroke is 3dp in pixels; at density 2.0 it is 6px.
        ringWidth = 3 * getResources().getDisplayMetrics().density;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * Sets the progress (kept within 0..100); may be called from any thread.
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate is used because this setter may run off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is pulled in by half the stroke so the ring stays inside the view: size 100,
        // ring 6 gives radius 47.
        float radius = size / 2f - ringWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawCircle(cx, cy, radius, paint);

        // Progress is read once, so the arc and the text show the same value.
        int current = getProgress();
        paint.setColor(Color.rgb(0x3F, 0xA9, 0xF5));
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts the arc at the top; 50% sweeps 180 degrees.
        canvas.drawArc(oval, -90, 360f * current / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifting by half of (ascent + descent) centres the text vertically on cy.
        canvas.drawText(current + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
    }
}
