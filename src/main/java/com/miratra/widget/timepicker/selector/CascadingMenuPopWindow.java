/*
 * Wraps a CascadingMenuView in a CustomPopuWindow. The caller constructs it, then calls
 * initCascadingMenuPop with the item tree, the preselected ids and a listener, and then calls show
 * to toggle the drop-down. initCascadingMenuPop must run before show, because show uses childList
 * to tell whether data is ready. Picks from the menu view pass through an inner listener that
 * forwards them to the caller's listener and then dismisses the popup.
 */
package com.miratra.widget.timepicker.selector;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.miratra.widget.view.CustomPopuWindow;

import java.util.List;

/**
 * 三级联动
 * 
 */
public class CascadingMenuPopWindow {

	private CustomPopuWindow pop;
	private CascadingMenuView cascadingMenuView;
	private Context context;
	private List<ChildItem> childList;
	// 是否有不限
	private boolean hasAll = true;

	public CascadingMenuPopWindow(Context context) {
		this.context = context;
		pop = new CustomPopuWindow(context);
	}

	public CascadingMenuPopWindow(Context context, boolean hasAll) {
		this.context = context;
		this.hasAll = hasAll;
		pop = new CustomPopuWindow(context);
	}

	/**
	 * 初始化
	 * 
	 * @param list
	 *            全部数据
	 * @param code
	 *            各级选中项的id
	 */
	public void initCascadingMenuPop(final List<ChildItem> list,
			String[] code, CascadingMenuViewOnSelectListener onSelectListener) {
		this.menuViewOnSelectListener = onSelectListener;
		this.childList = list;
		// hasAll is passed through so the view shows or hides its all option, and code needs at
		// least three entries because the view reads code[0] to code[2].
		cascadingMenuView = new CascadingMenuView(context, list, code, pop,
				hasAll);
		pop.setContentView(cascadingMenuView);
		initMenuView(list);
	}

	/**
	 * 显示
	 */
	public void show(View location) {
		// A null childList means initCascadingMenuPop has not run yet, so a toast is shown instead
		// of an empty popup.
		if (childList != null) {
			if (pop != null) {
				System.out.println(">>>>pop.isShowing():" + pop.isShowing());
				// Calling show again while the popup is open closes it, so one anchor view acts as
				// a toggle.
				if (!pop.isShowing()) {
					pop.showAsDropDown(location, 0, 0);
				} else {
					pop.dismiss();
				}
			}
		} else {
			ToastUtil.showToast("数据还没加载成功,请稍等");
		}
	}

	private void initMenuView(final List<ChildItem> list) {
		// 设置弹出窗体的宽
		pop.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		pop.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体外部可触摸
		pop.setOutsideTouchable(true);
		// A background drawable is set so the outside-touch setting can dismiss the window,
		// because PopupWindow needs a background for that.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		// The view gets this inner listener rather than the caller's, so each forwarded pick also
		// dismisses the popup.
		cascadingMenuView
				.setCascadingMenuViewOnSelectListener(new MCascadingMenuViewOnSelectListener());
	}

	class MCascadingMenuViewOnSelectListener implements
			CascadingMenuViewOnSelectListener {

		@Override
		public void getSelectionPositon(int firstPositon, int secordPositon,
				int thirdPositon) {

			// If no caller listener is set, nothing is forwarded and the popup stays open after a
			// pick.
			if (menuViewOnSelectListener != null) {
				menuViewOnSelectListener.getSelectionPositon(firstPositon,
						secordPositon, thirdPositon);
				pop.dismiss();
			}
		}

		@Override
		public void isAll() {
			if (menuViewOnSelectListener != null) {
				menuViewOnSelectListener.isAll();
				pop.dismiss();
			}
		}
	}

	private CascadingMenuViewOnSelectListener menuViewOnSelectListener;
}
