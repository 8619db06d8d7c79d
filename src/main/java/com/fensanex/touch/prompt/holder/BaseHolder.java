/*
 * Holder with a single public field for a tip text view.
 */
package com.fensanex.touch.prompt.holder;

import android.widget.TextView;

public class BaseHolder {
	public TextView tvTip;
}
