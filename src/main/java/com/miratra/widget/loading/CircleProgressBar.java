package com.miratra.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中圆圈: an arc that keeps turning round while the view is shown.
 */
public class CircleProgressBar extends View {

	// 转一圈的时长(ms)
	private static final int ROUND_DURATION = 1000;
	private static final int ARC_COLOR = 0xFF1AAD19;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float strokeWidth;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(ARC_COLOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) - strokeWidth;
		float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
		float startAngle = 360f * (SystemClock.uptimeMillis() % ROUND_DURATION) / ROUND_DURATION;
		canvas.drawArc(oval, startAngle, 270, false, paint);
		// Drawing again on the next frame keeps the arc turning; a hidden view is not drawn, so
		// it stops by itself.
		postInvalidateOnAnimation();
	}
}
