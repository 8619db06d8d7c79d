/*
 * Empty-state item that passes its image resource id and tip text to the inherited setters.
 */
package com.fensanex.touch.prompt.bean;

public class EmptyItem extends BaseItem {
	public EmptyItem(int img,String tip){
		setResId(img);
		setTip(tip);
	}
}
