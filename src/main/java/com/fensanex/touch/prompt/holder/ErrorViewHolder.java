package com.fensanex.touch.prompt.holder;

import android.widget.ImageView;

/**
 * Views of the error prompt: the image and the tip text.
 */
public class ErrorViewHolder extends BaseHolder {
	/**
	 * Image of the error prompt; null until assigned.
	 */
	public ImageView ivImg;
}
