package com.miratra.widget.view;

import android.content.Context;

/**
 * Small helpers for the views of this package.
 */
public class Tool {

	/**
	 * dp转px, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Rounds to one decimal place, e.g. 33.333 gives 33.3.
	 */
	public static float getFloat(float value) {
		// Halves round up: 2.25 gives 2.3, but -2.25 gives -2.2.
		return Math.round(value * 10) / 10f;
	}
}
