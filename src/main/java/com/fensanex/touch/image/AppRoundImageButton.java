package com.fensanex.touch.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * ImageButton whose content is clipped to a rectangle with rounded corners.
 */
public class AppRoundImageButton extends ImageButton {
	// 圆角半径(dp)
	private static final float CORNER_RADIUS_DP = 8;

	private final Path clipPath = new Path();
	private final RectF rect = new RectF();
	private final float radius;

	public AppRoundImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius in pixels, so the corners look the same on every screen: 8 dp at density 2.0
		// gives 16 px.
		radius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		rect.set(0, 0, w, h);
		// The path is cleared first; otherwise each resize would add another rectangle to it.
		clipPath.reset();
		clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int save = canvas.save();
		// The clip applies only until restoreToCount, so the rounded shape never leaks into
		// drawing outside this view.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
