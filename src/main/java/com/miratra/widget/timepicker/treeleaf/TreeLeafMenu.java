/*
 * Shows the knowledge-point tree as a full-size popup dropped below an anchor view, with a preview
 * text that follows the checked nodes and buttons for all, submit and cancel. init must run first:
 * it stores the TreeLeafMenuListener and builds the TreeLeafAdapter, whose check-box callback
 * rewrites the preview with one node per line. Submit joins the checked nodes into a SelLeafDao
 * and hands it to the listener before closing. showTreeLeafMenu toggles the popup and will not
 * open it while the node list is empty or unset.
 */
package com.miratra.widget.timepicker.treeleaf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.CustomPopuWindow;
import com.miratra.widget.view.ExpandableTextView;

import java.util.List;

/** 
 * 功能描述： 知识点树形列表菜单
 */
public class TreeLeafMenu extends CustomPopuWindow {

	private List<LeafDao> allList;
	private ExpandableTextView KnowledgeName;

	private ListView treeview;
	private TreeLeafAdapter leafAdapter;
	private TreeLeafMenuListener listener;

	private LayoutInflater inflater;

	public TreeLeafMenu(Context context) {
		this(context, true);
	}

	/** 知识点树形菜单
	 * @param context 当前上下文
	 * @param showAll 是否显示“全部”按钮
	 */
	public TreeLeafMenu(Context context, boolean showAll) {
		// Phone and tablet use different layouts, and each must contain every view ID looked up
		// below.
		inflater = LayoutInflater.from(context);
		View view;
		if (JarApplication.IsPhone) {
			view = inflater.inflate(R.layout.treeleaf_menu_s, null);
		} else {
			view = inflater.inflate(R.layout.treeleaf_menu, null);
		}

		treeview = (ListView) view.findViewById(R.id.lv_lists);
		KnowledgeName = (ExpandableTextView) view
				.findViewById(R.id.openclass_list_KnowledgeName);
		// Touching the lv_line view closes the popup. Returning false leaves the touch unconsumed,
		// so it still goes on to other handlers.
		view.findViewById(R.id.lv_line).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dismiss();
						return false;
					}
				});
		// listener and leafAdapter are assigned only in init, so the all and submit buttons depend
		// on init having run before they are pressed.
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
						// An empty selection keeps the popup open and only shows a toast.
						if (mSelectData.size() == 0) {
							ToastUtil.showToast("请选择一个知识点");
						} else {
							String selectedLeaf = "", selectedId = "";
							SelLeafDao leafDao = new SelLeafDao();
							// Builds both strings with separators only between items, trimming
							// each text first. Checked nodes A (ID 3) and B (ID 7) give "A  ,  B"
							// and "3,7".
							for (int i = 0; i < mSelectData.size(); i++) {
								if (i == mSelectData.size() - 1) {
									selectedLeaf += mSelectData.get(i)
											.getContentText().trim();
									selectedId += mSelectData.get(i).getId();
								} else {
									selectedLeaf += mSelectData.get(i)
											.getContentText().trim()
											+ "  ,  ";
									selectedId += mSelectData.get(i).getId()
											+ ",";
								}
							}
							leafDao.setKnowledgeIDs(selectedId);
							leafDao.setKnowledges(selectedLeaf);
							// After submit the preview shows the comma-joined form, replacing the
							// one-per-line text set while checking.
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
		initpop(view);
	}

	public void init(int maxNum, List<LeafDao> allList,
			List<LeafDao> onlyFirstList,
			TreeLeafMenuListener treeLeafMenuListener) {
		this.listener = treeLeafMenuListener;
		this.allList = allList;
		if (inflater == null || treeview == null) {
			return;
		}
		leafAdapter = new TreeLeafAdapter(maxNum, allList, onlyFirstList,
				inflater, new TreeLeafAdapter.OnClickedListener() {
					@Override
					public void onMyClicked(List<LeafDao> selData) {
						// Runs after every check-box toggle. An empty selection leaves the preview
						// blank.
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
	 * taps and the back key can close it. The soft-input settings let a keyboard resize it.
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

	public void showTreeLeafMenu(View anchor) {
		// allList stays null until init runs, so calling this earlier only shows the toast.
		if ((allList == null) || (allList.size() == 0)) {
			ToastUtil.showToast("暂无知识点");
			return;
		}

		// Calling again while the popup is visible closes it, so repeated anchor taps toggle the
		// menu.
		if (!isShowing()) {
			showAsDropDown(anchor, 0, 0); // 显示在下方
		} else {
			dismiss();
		}
	}

	public interface TreeLeafMenuListener {
		void isAll();

		void getSelectionLeafDao(SelLeafDao dao);
	}

}
