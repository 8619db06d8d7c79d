/*
 * Timeout item that passes its image resource id and tip text to the inherited setters.
 */
package com.fensanex.touch.prompt.bean;

public class TimeOutItem extends BaseItem {
	public TimeOutItem(int img,String tip){
		setResId(img);
		setTip(tip);
	}
}
