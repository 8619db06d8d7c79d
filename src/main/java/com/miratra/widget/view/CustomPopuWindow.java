package com.miratra.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow for drop-down menus. From Android 7.0 on, a drop-down whose height is MATCH_PARENT
 * covers the whole screen, anchor included; this one is made as high as the space below the
 * anchor instead.
 */
public class CustomPopuWindow extends PopupWindow {

	// 高度是否为MATCH_PARENT
	private boolean fillHeight;

	public CustomPopuWindow() {
		super();
	}

	public CustomPopuWindow(Context context) {
		super(context);
	}

	@Override
	public void setHeight(int height) {
		// Only MATCH_PARENT sets the flag. Any other height clears it.
		fillHeight = height == ViewGroup.LayoutParams.MATCH_PARENT;
		super.setHeight(height);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (fillHeight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect anchorRect = new Rect();
			anchor.getGlobalVisibleRect(anchorRect);
			int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
			// Calling super.setHeight skips the override, so fillHeight stays true for later
			// shows. The height runs from the anchor's bottom on screen, plus yoff, to the screen
			// bottom.
			super.setHeight(screenHeight - anchorRect.bottom - yoff);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}
}
