/*
 * Shows a tree of ChildItem objects as up to three side-by-side lists, where picking a row in one
 * list fills the next list with that row's children. init inspects the first branch of the tree to
 * decide how many columns to show (type 0, 1 or 2) and wires a ChildItemAdapter to each column.
 * The lower columns' contents live in secordChildrenItem and thirdChildrenItem, which are cleared
 * and refilled in place so the adapters that hold them stay valid. A row pick stores its index,
 * resets deeper indexes to -1 where lower columns exist, and reports to the listener; the optional
 * all button clears all three indexes and calls isAll.
 */
package com.miratra.widget.timepicker.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.widget.timepicker.lib.ChildItem;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuView extends LinearLayout {
	private static final String TAG = "CascadingMenuView";

	private CascadingMenuViewOnSelectListener mOnSelectListener;

	/**
	 * Holds the top-level items; the data constructor replaces it with the caller's list, which
	 * the first adapter then shows.
	 */
	private List<ChildItem> firstChildrenItem = new ArrayList<ChildItem>();
	/**
	 * These two lists are handed to the second and third adapters once and afterwards only
	 * mutated, never reassigned, so the adapters see every refill.
	 */
	private List<ChildItem> secordChildrenItem = new ArrayList<ChildItem>();
	private List<ChildItem> thirdChildrenItem = new ArrayList<ChildItem>();

	private ListView firstMenuListView, secondMenuListView, thirdMenuListView;
	private Button aView;

	/**
	 * Holds the current index for each level, with -1 meaning nothing chosen; the submit button
	 * reports these three values.
	 */
	private int tFirstPosition = -1, tSencordPosition = -1, tThirdPosition = -1;
	private ChildItemAdapter firstMenuListViewAdapter, secondMenuListViewAdapter,
			thirdMenuListViewAdapter;

	/**
	 * True while the all button is in its selected state; a row pick or a submit clears it.
	 */
	private boolean isAllSel;
	/**
	 * Set in init from the data depth: 0 shows one list, 1 shows two, 2 shows three.
	 */
	private int type = 0;
	/**
	 * Dismissed by the line area and the cancel button; it stays null when the view is built from
	 * XML.
	 */
	private PopupWindow pop;

	// 是否有不限
	private boolean hasAll;

	/**
	 * Built from XML with no data, so firstChildrenItem stays empty and hasAll stays false; init
	 * then hides the all area and shows one column.
	 */
	public CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据源
	 */
	public CascadingMenuView(Context context, List<ChildItem> list,
			String[] cod, PopupWindow pop, boolean hasAll) {
		super(context);
		this.firstChildrenItem = list;
		this.pop = pop;
		this.hasAll = hasAll;
		// The initial indexes come from matching the ids in cod[0] to cod[2], and they must be set
		// before init, which builds the columns from them.
		int[] posArr = getPositionArray(list, cod[0], cod[1], cod[2]);
		tFirstPosition = posArr[0];
		tSencordPosition = posArr[1];
		tThirdPosition = posArr[2];

		init(context);
	}

	@SuppressWarnings("unchecked")
	private void init(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// IsPhone chooses between two layouts, and both must contain the ids looked up below.
		if (JarApplication.IsPhone) {
			inflater.inflate(R.layout.view_region_s, this, true);
		} else {
			inflater.inflate(R.layout.view_region, this, true);
		}

		firstMenuListView = (ListView) findViewById(R.id.listView0);
		secondMenuListView = (ListView) findViewById(R.id.listView1);
		thirdMenuListView = (ListView) findViewById(R.id.listView2);
		aView = (Button) findViewById(R.id.casting_all);
		findViewById(R.id.listView_line).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (pop != null) {
							pop.dismiss();
						}
					}
				});

		if (hasAll) {
			aView.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.choose_item_right));

			findViewById(R.id.casting_all_rel).setVisibility(View.VISIBLE);
			aView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The all button toggles. The first tap clears every column and calls isAll,
					// and a second tap only restores the button's look without reselecting
					// anything.
					if (!isAllSel) {
						initSelAll(context);
						mOnSelectListener.isAll();
					} else {
						initNoSelAll(context);
					}
				}
			});
		} else {
			findViewById(R.id.casting_all_rel).setVisibility(View.GONE);
		}

		findViewById(R.id.casting_btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (pop != null) {
							pop.dismiss();
						}
					}
				});

		findViewById(R.id.casting_btnSubmit).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mOnSelectListener != null) {
							// Submit reports the indexes as they stand, with -1 for levels not
							// picked, and resets the all button's look.
							mOnSelectListener.getSelectionPositon(
									tFirstPosition, tSencordPosition,
									tThirdPosition);
							initNoSelAll(context);
						}
					}
				});

		// A null list becomes empty and init stops here, so no adapters, row listeners or default
		// selection are set.
		if (firstChildrenItem == null) {
			firstChildrenItem = new ArrayList<ChildItem>();
			return;
		}

		// 根据数据的层级决定显示几列
		type = 0;
		// Depth is read only from the first item and its first descendants. A first item that is
		// missing or has no child list gives type 0, and a child list that is empty or whose first
		// entry has no child list gives type 1. When the first child's own list is empty, or its
		// first entry has no child list, the result is type 2.
		if (firstChildrenItem.size() != 0
				&& ((firstChildrenItem.size() <= 0) || (firstChildrenItem.get(0)
						.getChildList() != null))) {
			if (firstChildrenItem.get(0).getChildList().size() != 0
					&& ((firstChildrenItem.get(0).getChildList().size() <= 0) || (((ChildItem) firstChildrenItem
							.get(0).getChildList().get(0)).getChildList() != null))) {
				if (((ChildItem) firstChildrenItem.get(0).getChildList().get(0))
						.getChildList().size() == 0
						|| (((ChildItem) firstChildrenItem.get(0).getChildList()
								.get(0)).getChildList().size() > 0 && ((ChildItem) ((ChildItem) firstChildrenItem
								.get(0).getChildList().get(0)).getChildList()
								.get(0)).getChildList() == null)) {
					type = 2;
				}
			} else {
				type = 1;
				thirdMenuListView.setVisibility(View.GONE);
			}
		} else {
			type = 0;
			secondMenuListView.setVisibility(View.GONE);
			thirdMenuListView.setVisibility(View.GONE);
		}

		firstMenuListViewAdapter = new ChildItemAdapter(context,
				firstChildrenItem, R.drawable.choose_item_right,
				R.drawable.choose_item_selector);
		// NoNotify is enough here because the adapter is not attached yet, so the preset row is
		// marked on the first draw.
		firstMenuListViewAdapter.setSelectedPositionNoNotify(tFirstPosition);
		firstMenuListView.setAdapter(firstMenuListViewAdapter);
		firstMenuListViewAdapter
				.setOnItemClickListener(new ChildItemAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View v, int position) {
						// Any row pick drops the all button's selected look.
						initNoSelAll(context);

						tFirstPosition = position;

						if (type == 0) {
							if (mOnSelectListener != null) {
								mOnSelectListener
										.getSelectionPositon(tFirstPosition,
												-1, -1);
							}
						} else if (type == 1) {
							if (firstChildrenItem != null
									&& firstChildrenItem.size() > 0) {
								// The second column's list is refilled in place rather than
								// replaced, because secondMenuListViewAdapter holds this same
								// list.
								secordChildrenItem.clear();
								if (firstChildrenItem.get(tFirstPosition)
										.getChildList() != null) {
									secordChildrenItem
											.addAll(firstChildrenItem.get(
													tFirstPosition).getChildList());
								}

								// A new first pick makes the lower picks stale, so they reset to
								// -1 and the listener receives (first, -1, -1).
								tSencordPosition = -1;

								secondMenuListViewAdapter
										.setSelectedPositionNoNotify(tSencordPosition);
								secondMenuListViewAdapter
										.notifyDataSetChanged();
							}

							if (mOnSelectListener != null) {
								mOnSelectListener
										.getSelectionPositon(tFirstPosition,
												-1, -1);
							}
						} else if (type == 2) {
							if (firstChildrenItem != null
									&& firstChildrenItem.size() > 0) {
								secordChildrenItem.clear();
								if (firstChildrenItem.get(tFirstPosition)
										.getChildList() != null) {
									secordChildrenItem
											.addAll(firstChildrenItem.get(
													tFirstPosition).getChildList());
								}

								tSencordPosition = -1;

								secondMenuListViewAdapter
										.setSelectedPositionNoNotify(tSencordPosition);
								secondMenuListViewAdapter
										.notifyDataSetChanged();
							}

							// In three-column mode the third column stays empty until a
							// second-column row is chosen.
							thirdChildrenItem.clear();
							thirdChildrenItem.addAll(new ArrayList<ChildItem>());

							tThirdPosition = -1;

							thirdMenuListViewAdapter
									.setSelectedPositionNoNotify(tThirdPosition);
							thirdMenuListViewAdapter.notifyDataSetChanged();

							if (mOnSelectListener != null) {
								mOnSelectListener
										.getSelectionPositon(tFirstPosition,
												-1, -1);
							}
						}
					}
				});

		if (type == 1 || type == 2) {
			if (firstChildrenItem != null && firstChildrenItem.size() > 0) {
				secordChildrenItem.clear();
				// With no preset first pick the second column starts empty; for example, an
				// unmatched first-level id leaves both lower columns blank.
				if (tFirstPosition == -1) {
					secordChildrenItem.addAll(new ArrayList<ChildItem>());
				} else if (firstChildrenItem.get(tFirstPosition).getChildList() != null) {
					secordChildrenItem.addAll(firstChildrenItem.get(
							tFirstPosition).getChildList());
				}
				secondMenuListViewAdapter = new ChildItemAdapter(context,
						secordChildrenItem, R.drawable.choose_item_right,
						R.drawable.choose_item_selector);
				secondMenuListViewAdapter
						.setSelectedPositionNoNotify(tSencordPosition);
				secondMenuListView.setAdapter(secondMenuListViewAdapter);
				secondMenuListViewAdapter
						.setOnItemClickListener(new ChildItemAdapter.OnItemClickListener() {

							@Override
							public void onItemClick(View v, int position) {
								initNoSelAll(context);

								tSencordPosition = position;
								if (type == 1) {
									if (mOnSelectListener != null) {
										mOnSelectListener.getSelectionPositon(
												tFirstPosition,
												tSencordPosition, -1);
									}
								} else if (type == 2) {
									// A pick in the second column fills the third column from that
									// row's children and clears the third index before reporting.
									if (secordChildrenItem != null
											&& secordChildrenItem.size() > 0) {
										thirdChildrenItem.clear();
										if (secordChildrenItem.get(tSencordPosition)
												.getChildList() != null) {
											thirdChildrenItem.addAll(secordChildrenItem
													.get(tSencordPosition)
													.getChildList());
										}
									} else {
										thirdChildrenItem
												.addAll(new ArrayList<ChildItem>());
									}

									tThirdPosition = -1;

									thirdMenuListViewAdapter
											.setSelectedPositionNoNotify(tThirdPosition);
									thirdMenuListViewAdapter
											.notifyDataSetChanged();

									if (mOnSelectListener != null) {
										mOnSelectListener.getSelectionPositon(
												tFirstPosition,
												tSencordPosition, -1);
									}
								}
							}
						});
			}
		}

		if (type == 2) {
			thirdChildrenItem.clear();
			// The third column starts filled only when a preset second index exists and that item
			// has a non-empty child list.
			if (tSencordPosition == -1) {
				thirdChildrenItem.addAll(new ArrayList<ChildItem>());
			} else {
				if (secordChildrenItem.get(tSencordPosition).getChildList() != null
						&& secordChildrenItem.get(tSencordPosition)
								.getChildList().size() != 0) {
					thirdChildrenItem.addAll(secordChildrenItem.get(
							tSencordPosition).getChildList());
				} else {
					thirdChildrenItem.addAll(new ArrayList<ChildItem>());
				}
			}

			thirdMenuListViewAdapter = new ChildItemAdapter(context,
					thirdChildrenItem, R.drawable.choose_item_right,
					R.drawable.choose_item_selector);
			thirdMenuListViewAdapter
					.setSelectedPositionNoNotify(tThirdPosition);
			thirdMenuListView.setAdapter(thirdMenuListViewAdapter);
			thirdMenuListViewAdapter
					.setOnItemClickListener(new ChildItemAdapter.OnItemClickListener() {

						@Override
						public void onItemClick(View v, int position) {
							initNoSelAll(context);

							tThirdPosition = position;
							if (mOnSelectListener != null) {
								mOnSelectListener.getSelectionPositon(
										tFirstPosition, tSencordPosition,
										tThirdPosition);
							}
						}
					});
		}

		// Runs after all adapters are attached, so each list can scroll to its preset index.
		setDefaultSelect();
	}

	public void setDefaultSelect() {
		firstMenuListView.setSelection(tFirstPosition);
		secondMenuListView.setSelection(tSencordPosition);
		thirdMenuListView.setSelection(tThirdPosition);
	}

	public void setCascadingMenuViewOnSelectListener(
			CascadingMenuViewOnSelectListener onSelectListener) {
		// Receives each row pick and the all choice; CascadingMenuPopWindow sets it right after
		// construction.
		mOnSelectListener = onSelectListener;
	}

	/**
	 * 根据各级id获取初始化的下标
	 * 
	 * @param tempList
	 *            全部数据
	 * @param provinceId
	 *            一级id
	 * @param cityId
	 *            二级id
	 * @param areaId
	 *            三级id
	 * @return 各级下标，未找到为-1
	 */
	static private int[] getPositionArray(List<ChildItem> tempList,
			String provinceId, String cityId, String areaId) {
		// Each level stays -1 unless it is matched, and the search descends only under the
		// matching parent. For example, ids matching the third top item, its first child and that
		// child's fourth child give {2, 0, 3}. If ids repeat within a level, the last match wins,
		// because the loops never stop early.
		int[] posArr = { -1, -1, -1 };

		if (tempList != null && tempList.size() > 0) {
			// 一级
			for (int i = 0; i < tempList.size(); i++) {

				ChildItem childItem = tempList.get(i);

				// A null item id is skipped, and equals with a null argument never matches.
				if (childItem.getId() != null
						&& childItem.getId().equals(provinceId)) {

					posArr[0] = i;

					List<ChildItem> childItemChildList1 = childItem
							.getChildList();
					if (childItemChildList1 != null
							&& childItemChildList1.size() > 0) {

						// 二级
						for (int j = 0; j < childItemChildList1.size(); j++) {

							ChildItem childItem2 = childItemChildList1.get(j);

							if (childItem2.getId() != null
									&& childItem2.getId().equals(cityId)) {

								posArr[1] = j;

								List<ChildItem> childItemChildList2 = childItem2
										.getChildList();
								if (childItemChildList2 != null
										&& childItemChildList2.size() > 0) {

									// 三级
									for (int k = 0; k < childItemChildList2
											.size(); k++) {

										ChildItem childItem3 = childItemChildList2
												.get(k);

										if (childItem3.getId() != null
												&& childItem3.getId().equals(
														areaId)) {

											posArr[2] = k;
										}
									}
									// 三级end
								}
							}
						}
						// 二级end
					}
				}
			}
			// 一级end

		}

		return posArr;

	}

	/**
	 * Only restores the all button's normal look and leaves the indexes unchanged.
	 */
	private void initNoSelAll(final Context context) {
		aView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.choose_item_selector));
		isAllSel = false;
	}

	private void initSelAll(final Context context) {
		aView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.choose_item_right));
		isAllSel = true;

		// Choosing all clears every index and empties the lower columns in place, so their
		// adapters redraw blank through setSelectedPosition.
		tFirstPosition = -1;
		tSencordPosition = -1;
		tThirdPosition = -1;

		switch (type) {
		case 0:
			firstMenuListViewAdapter.setSelectedPosition(tFirstPosition);
			break;
		case 1:
			firstMenuListViewAdapter.setSelectedPosition(tFirstPosition);

			secordChildrenItem.clear();
			secordChildrenItem.addAll(new ArrayList<ChildItem>());
			// tThirdPosition is -1 at this point like the other indexes, so this clears the second
			// column's marked row.
			secondMenuListViewAdapter.setSelectedPosition(tThirdPosition);
			break;
		case 2:
			firstMenuListViewAdapter.setSelectedPosition(tFirstPosition);

			secordChildrenItem.clear();
			secordChildrenItem.addAll(new ArrayList<ChildItem>());
			secondMenuListViewAdapter.setSelectedPosition(tThirdPosition);

			thirdChildrenItem.clear();
			thirdChildrenItem.addAll(new ArrayList<ChildItem>());
			thirdMenuListViewAdapter.setSelectedPosition(tThirdPosition);
			break;
		default:
			break;
		}
	}

}
