package com.fensanex.touch.prompt.holder;

import android.widget.ImageView;

/**
 * Views of the empty prompt: the image and the tip text.
 */
public class EmptyViewHolder extends BaseHolder {
	/**
	 * Image of the empty prompt; null until assigned.
	 */
	public ImageView ivImg;
}
