/*
 * Shows the same knowledge-point tree as TreeLeafMenu, but centered over the window with the
 * activity behind it dimmed, and with no touch strip to close it. It reuses TreeLeafAdapter and
 * the TreeLeafMenuListener interface, and init must run before the popup is shown or the all and
 * submit buttons are pressed. The host window's alpha drops to 0.4 when the popup opens and
 * returns to 1 in the dismiss listener. Submit joins the checked texts one per line and the IDs
 * with commas.
 */
package com.miratra.widget.timepicker.treeleaf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.util.ToastUtil;

import java.util.List;

/** 
 * 功能描述： 知识点树形菜单
 */
public class TreeLeafMenu1 extends PopupWindow {

	private List<LeafDao> allList;
	private TextView KnowledgeName;

	private ListView treeview;
	private TreeLeafAdapter leafAdapter;
	private TreeLeafMenu.TreeLeafMenuListener listener;

	private LayoutInflater inflater;

	/**
	 * Used by darkenBackgroud, which casts it to Activity, so this menu must be built with an
	 * Activity context.
	 */
	private Context context;

	public TreeLeafMenu1(Context context) {
		this(context, true);
	}

	/**
	 * 知识点树形菜单
	 * 
	 * @param context
	 *            当前上下文
	 * @param showAll
	 *            是否显示“全部”按钮
	 */
	public TreeLeafMenu1(Context context, boolean showAll) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		View view;
		// Phone and tablet use different layouts, and each must contain every view ID looked up
		// below.
		if (JarApplication.IsPhone)
			view = inflater.inflate(R.layout.treeleaf_menu1_s, null);
		else {
			view = inflater.inflate(R.layout.treeleaf_menu1, null);

		}

		treeview = (ListView) view.findViewById(R.id.lv_lists);
		KnowledgeName = (TextView) view
				.findViewById(R.id.openclass_list_KnowledgeName);

		// listener and leafAdapter are assigned only in init, so these buttons depend on init
		// having run first.
		if (showAll) {
			view.findViewById(R.id.lv_all).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listener.isAll();
							dismiss();
						}
					});
		} else {
			view.findViewById(R.id.lv_all).setVisibility(View.GONE);
		}
		view.findViewById(R.id.lv_Submit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						List<LeafDao> mSelectData = leafAdapter.getSelectData();
						if (mSelectData.size() == 0) {
							ToastUtil.showToast("请选择一个知识点");
							return;
						} else {
							String selectedLeaf = "", selectedId = "";
							SelLeafDao leafDao = new SelLeafDao();
							// Texts are joined by newlines and IDs by commas, with separators only
							// between items. A (ID 3) and B (ID 7) give "A" and "B" on two lines,
							// and "3,7".
							for (int i = 0; i < mSelectData.size(); i++) {
								if (i == mSelectData.size() - 1) {
									selectedLeaf += mSelectData.get(i)
											.getContentText().trim();
									selectedId += mSelectData.get(i).getId();
								} else {
									selectedLeaf += mSelectData.get(i)
											.getContentText().trim()
											+ "\n";
									selectedId += mSelectData.get(i).getId()
											+ ",";
								}
							}
							leafDao.setKnowledgeIDs(selectedId);
							leafDao.setKnowledges(selectedLeaf);
							KnowledgeName.setText(selectedLeaf);
							listener.getSelectionLeafDao(leafDao);
							dismiss();
						}
					}
				});
		view.findViewById(R.id.lv_Cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		// Restores full brightness on any dismissal, including outside taps and the back key, not
		// only on the buttons' dismiss calls.
		this.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				darkenBackgroud(1f);
			}
		});
		initpop(view);
	}

	

	/**
	 * 设置背景的 暗淡
	 * 
	 * @param bgcolor
	 *            float型，最大是1(1表示不暗)
	 */
	private void darkenBackgroud(float bgcolor) {
		// Changes the alpha of the activity's own window, so 0.4 draws it at 40% opacity behind
		// the popup. FLAG_DIM_BEHIND is added on every call, including the restore to 1.
		Activity a = (Activity) context;
		WindowManager.LayoutParams lp = a.getWindow().getAttributes();
		lp.alpha = bgcolor;
		a.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		a.getWindow().setAttributes(lp);
	}

	/**
	 * Stores the listener and node list, then builds the adapter, whose callback fills
	 * KnowledgeName with the checked texts one per line. An empty selection leaves the text blank.
	 */
	public void init(int maxNum, List<LeafDao> allList,
			List<LeafDao> onlyFirstList,
			TreeLeafMenu.TreeLeafMenuListener treeLeafMenuListener) {
		this.listener = treeLeafMenuListener;
		this.allList = allList;
		if (inflater == null || treeview == null)
			return;
		leafAdapter = new TreeLeafAdapter(maxNum, allList, onlyFirstList,
				inflater, new TreeLeafAdapter.OnClickedListener() {
					@Override
					public void onMyClicked(List<LeafDao> selData) {
						String selectedLeaf = "";
						SelLeafDao leafDao = new SelLeafDao();
						for (int i = 0; i < selData.size(); i++) {
							if (i == selData.size() - 1) {
								selectedLeaf += selData.get(i).getContentText()
										.trim();
							} else {
								selectedLeaf += selData.get(i).getContentText()
										.trim()
										+ "\n";
							}
						}
						KnowledgeName.setText(selectedLeaf);
					}
				});
		treeview.setAdapter(leafAdapter);
	}

	/**
	 * The popup is focusable, accepts outside touches and has a non-null background, so outside
	 * taps and back can close it, which also triggers the brightness restore.
	 */
	private void initpop(View myView) {
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(myView);
	}

	public void showTreeLeafMenuAtLocation(View anchor) {
		// allList stays null until init, so an early call only shows the toast and does not dim
		// anything.
		if ((allList == null) || (allList.size() == 0)) {
			ToastUtil.showToast("暂无知识点");
			return;
		}

		if (!isShowing()) {
			// Dimming is applied only when opening. The else branch just dismisses, and the
			// dismiss listener then restores alpha 1.
			showAtLocation(anchor, Gravity.CENTER, 0, 0);
			darkenBackgroud(0.4f);

		} else {
			dismiss();
		}
	}


}
