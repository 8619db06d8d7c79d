/*
 * Loading item that takes only a tip text; no image resource is set.
 */
package com.fensanex.touch.prompt.bean;

public class LoadingItem extends BaseItem {
	public LoadingItem(String tip){
		setTip(tip);
	}
}
