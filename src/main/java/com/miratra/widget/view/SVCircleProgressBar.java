package com.miratra.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring with a colored arc from the top, clockwise, for progress / max.
 */
public class SVCircleProgressBar extends View {

	private static final int RING_COLOR = 0xFFD8D8D8;
	private static final int PROGRESS_COLOR = 0xFF1AAD19;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float strokeWidth;
	private int max = 100;
	private int progress;

	public SVCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = Tool.dip2px(context, 4);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	/**
	 * Values past max draw a full ring.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom()) - strokeWidth;
		float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
		float cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
		oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

		paint.setColor(RING_COLOR);
		canvas.drawArc(oval, 0, 360, false, paint);
		// With max or progress at 0 or below, only the grey ring is drawn.
		if (max > 0 && progress > 0) {
			paint.setColor(PROGRESS_COLOR);
			// -90 starts the arc at the top. For example, progress 25 of 100 sweeps 90 degrees
			// clockwise.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
	}
}
