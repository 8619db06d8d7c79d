/*
 * Login item that passes its image resource id and tip text to the inherited setters.
 */
package com.fensanex.touch.prompt.bean;

public class LoginItem extends BaseItem {
	public LoginItem(int img,String tip){
		setResId(img);
		setTip(tip);
	}
}
