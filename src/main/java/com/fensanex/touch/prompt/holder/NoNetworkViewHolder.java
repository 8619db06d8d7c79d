package com.fensanex.touch.prompt.holder;

import android.widget.ImageView;

/**
 * Views of the no-network prompt: the image and the tip text.
 */
public class NoNetworkViewHolder extends BaseHolder {
	/**
	 * Image of the no-network prompt; null until assigned.
	 */
	public ImageView ivImg;
}
