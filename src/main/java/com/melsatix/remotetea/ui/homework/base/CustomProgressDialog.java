package com.melsatix.remotetea.ui.homework.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈进度条，下面显示提示文字（文字为空时不显示）。
 */
public class CustomProgressDialog extends Dialog {

	private CustomProgressDialog(Context context, String message) {
		super(context);
		// This must run before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = dp(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, dp(context, 10), 0, 0);
		// A null or empty message hides the text view, so no blank line shows under the spinner.
		if (TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		layout.addView(messageView);
		setContentView(layout);
	}

	/**
	 * Only builds the dialog; the caller shows it.
	 */
	public static CustomProgressDialog createDialog(Context context, String message) {
		return new CustomProgressDialog(context, message);
	}

	/**
	 * Converts dp to pixels for this screen; 20 dp at density 2 gives 40 px. The cast truncates
	 * any fraction.
	 */
	private static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
