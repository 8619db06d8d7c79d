/*
 * Makes a grid report the full height of all its rows instead of a scrolling window, so it can sit
 * inside a scrolling parent.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InsideGridView extends GridView {

	public InsideGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InsideGridView(Context context) {
		super(context);
	}
	
	public InsideGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// An AT_MOST bound far larger than any screen lets the grid take as much height as its
		// content needs.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
