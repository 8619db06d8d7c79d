/*
 * Wraps a header bar by keeping its child views, looked up by id in the given root view. It offers
 * setters that fill the texts and hide sides to fit different header layouts. The constructor must
 * get a root that contains these ids, or the later setter calls fail on null views.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;

/**
 * 通用TopView
 */
@SuppressWarnings("unused")
public class DefaultTopView {
	/** 整体View */
	public View view;
	/** 顶部左边文字 */
	public TextView top_left_tv;
	/** 顶部中间显示文字 */
	public TextView top_center_tv;
	/** 顶部右侧复选框 */
	public CheckBox top_right_cb;
	/** 顶部右侧显示文字 */
	public TextView top_right_tv;
	/** 顶部左侧布局 */
	public LinearLayout top_left_ll;

	public DefaultTopView(View view) {
		this.view = view;
		top_left_tv = (TextView) view.findViewById(R.id.top_left_tv);
		top_center_tv = (TextView) view.findViewById(R.id.top_center_tv);
		top_right_cb = (CheckBox) view.findViewById(R.id.top_right_cb);
		top_right_tv = (TextView) view.findViewById(R.id.top_right_tv);
		top_left_ll = (LinearLayout) view.findViewById(R.id.top_left_ll);
	}

	/** 初始化头部 */
	public void initTop(String leftText, String centerText, String rightText) {
		top_left_tv.setText(leftText);
		top_right_tv.setText(rightText);
		top_center_tv.setText(centerText);
	}

	// 初始化头部
	public void initCheckTop() {
		// Only makes the checkbox visible; the texts stay as they were.
		top_right_cb.setVisibility(View.VISIBLE);
	}
	/** 初始化头部 */
	public void initLeftTop(String leftText, String centerText) {

		// The right side is removed from layout (GONE) rather than hidden, so it takes no space.
		top_right_tv.setVisibility(View.GONE);
		top_left_tv.setText(leftText);
		top_center_tv.setText(centerText);
	}

	/** 初始化头部 */
	public void initRightTop(String centerText, String rightText) {

		// This hides the whole left container, not just its text.
		top_left_ll.setVisibility(View.GONE);
		top_right_tv.setText(rightText);
		top_center_tv.setText(centerText);
	}
	/**
	 * Leaves only the center title, with both sides removed from layout.
	 */
	public void initCenterTop(String centerText) {

		top_left_ll.setVisibility(View.GONE);
		top_right_tv.setVisibility(View.GONE);
		top_center_tv.setText(centerText);
	}
}
