/*
 * Receives the picked index per level, with -1 for none, or the all choice.
 */
package com.miratra.widget.timepicker.selector;

public interface CascadingMenuViewOnSelectListener {
	void getSelectionPositon(int firstPositon,int secordPositon,int thirdPositon);
	void isAll();
}
