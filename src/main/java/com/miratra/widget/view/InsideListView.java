/*
 * Makes a list report the full height of all its rows instead of a scrolling window, so it can sit
 * inside a scrolling parent.
 */
package com.miratra.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InsideListView extends ListView {


	public InsideListView(Context context) {
		super(context);
	}

	public InsideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InsideListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Shifting right by two keeps the size within the bits MeasureSpec leaves for size after
		// its mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
