package com.fensanex.touch.prompt.bean;

/**
 * Common data of a prompt item: the image resource and the tip text.
 */
public class BaseItem {
	/**
	 * Stays 0 until setResId is called.
	 */
	private int resId;
	private String tip;

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
}
