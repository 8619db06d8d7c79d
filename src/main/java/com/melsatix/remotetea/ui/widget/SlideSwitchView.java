package com.melsatix.remotetea.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round thumb that slides to the other end when tapped.
 * Off at the start.
 */
public class SlideSwitchView extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.rgb(0x2E, 0xC7, 0x8A);
    private static final int COLOR_OFF = Color.rgb(0xCC, 0xCC, 0xCC);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * checked flips at once on a tap, while thumbPosition follows over the animation.
     */
    private boolean checked;
    /** Thumb position: 0 at the left (off) end, 1 at the right (on) end. */
    private float thumbPosition;
    private ValueAnimator animator;

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        checked = !checked;
        // A running slide is cancelled. The new one starts from the current thumbPosition, so a
        // second tap mid-slide reverses smoothly.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(thumbPosition, checked ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 x 28 dp plus padding. resolveSize lets an exact or at-most spec
        // from the parent override it.
        setMeasuredDimension(
                resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn unless the track is wider than it is tall, since otherwise the thumb
        // would have no room to travel.
        if (right - left <= height || height <= 0) {
            return;
        }
        float radius = height / 2f;
        track.set(left, top, right, bottom);
        // Track colour goes from grey to green as the thumb moves, not when checked changes.
        paint.setColor(blend(COLOR_OFF, COLOR_ON, thumbPosition));
        canvas.drawRoundRect(track, radius, radius, paint);

        float inset = height * 0.1f;
        // The thumb centre travels from left + radius to right - radius. Width 100 and height 56
        // give 28 at 0 and 72 at 1.
        float cx = left + radius + (right - left - height) * thumbPosition;
        paint.setColor(Color.WHITE);
        // The thumb is inset by 10% of the height: height 56 gives thumb radius 28 - 5.6 = 22.4.
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }

    /**
     * Linear per-channel mix, with ratio expected in 0..1. Red at 0.5 from 0xCC to 0x2E is 204 +
     * (46 - 204) * 0.5 = 125. Alpha is dropped, so the result is opaque.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }
}
