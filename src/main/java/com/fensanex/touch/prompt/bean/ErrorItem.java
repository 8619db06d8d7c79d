/*
 * Error item that passes its image resource id and tip text to the inherited setters.
 */
package com.fensanex.touch.prompt.bean;

public class ErrorItem extends BaseItem {
	public ErrorItem(int img,String tip){
		setResId(img);
		setTip(tip);
	}
}
