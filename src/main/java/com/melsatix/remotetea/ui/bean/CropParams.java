package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

/**
 * Crop box settings passed to CropImageActivity as the "cropParams" extra: the aspect ratio of the
 * box, the smallest crop width/height accepted and the largest resolution the image is decoded at.
 */
public class CropParams implements Serializable {

	/**
	 * aspectX:aspectY sets the box shape, e.g. 1 and 1 give a square box and 4 and 3 a wider one.
	 */
	private int aspectX;
	private int aspectY;
	private int minWidth;
	private int minHeight;
	/**
	 * maxWidth and maxHeight limit the decode size, not the size of the crop box.
	 */
	private int maxWidth;
	private int maxHeight;

	public CropParams(int aspectX, int aspectY, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		this.aspectX = aspectX;
		this.aspectY = aspectY;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	public int getMinWidth() {
		return minWidth;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	public String toString() {
		return "CropParams{aspectX=" + aspectX + ", aspectY=" + aspectY
				+ ", minWidth=" + minWidth + ", minHeight=" + minHeight
				+ ", maxWidth=" + maxWidth + ", maxHeight=" + maxHeight + "}";
	}
}
