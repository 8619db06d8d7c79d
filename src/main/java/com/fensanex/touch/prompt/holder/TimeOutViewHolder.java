package com.fensanex.touch.prompt.holder;

import android.widget.ImageView;

/**
 * Views of the timeout prompt: the image and the tip text.
 */
public class TimeOutViewHolder extends BaseHolder {
	/**
	 * Image of the timeout prompt; null until assigned.
	 */
	public ImageView ivImg;
}
