/*
 * Drives a ListView that shows a tree of LeafDao nodes as a flat, indented list with expand arrows
 * and check boxes. onlyFirstList holds the visible rows and is edited in place. Tapping a row
 * either inserts its direct children after it, looked up in allList by parent ID, or removes the
 * deeper rows that follow it. Tapping the check box toggles the node's checked flag, adds the node
 * to or removes it from resultList, and passes that same list to the OnClickedListener. Each
 * change ends in notifyDataSetChanged, so the ListView rebuilds its rows from the edited list.
 */
package com.miratra.widget.timepicker.treeleaf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;

import java.util.ArrayList;
import java.util.List;

public class TreeLeafAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Visible rows in display order. The caller's list object is stored and changed by expand,
	 * collapse and uncheck, so the caller sees those edits too.
	 */
	private List<LeafDao> onlyFirstList;// 层次显示list
	/**
	 * Full node set, searched by parent ID only when a row expands; its order is not changed here.
	 */
	private List<LeafDao> allList;// 所有数据list
	/**
	 * Checked nodes in the order they were checked. getSelectData returns this same list, not a
	 * copy.
	 */
	private List<LeafDao> resultList = new ArrayList<LeafDao>();// 最终选中的结果列表
	/**
	 * Left padding in pixels for each tree level, as passed to setPadding.
	 */
	private int indentionBase;// 缩进基数（按照需要，可以在代码中修改这里）
	private int maxNum;
	private OnClickedListener myListentr;

	public TreeLeafAdapter(int maxNum, List<LeafDao> allList,
			List<LeafDao> onlyFirstList, LayoutInflater inflater,
			OnClickedListener myListentr) {
		this.maxNum = maxNum;
		this.onlyFirstList = onlyFirstList;
		this.allList = allList;
		this.inflater = inflater;
		this.myListentr = myListentr;
		this.indentionBase = 20;
	}

	public List<LeafDao> getElements() {
		return onlyFirstList;
	}

	public List<LeafDao> getElementsData() {
		return allList;
	}

	public List<LeafDao> getSelectData() {
		return resultList;
	}

	@Override
	public int getCount() {
		return onlyFirstList.size();
	}

	@Override
	public Object getItem(int position) {
		return onlyFirstList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and then reused. The holder stored as the view's tag avoids
		// repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			if (JarApplication.IsPhone) {
				convertView = inflater.inflate(R.layout.treeleaf_item_s, null);
			} else {
				convertView = inflater.inflate(R.layout.treeleaf_item, null);
			}
			holder.disclosureImg = (ImageView) convertView
					.findViewById(R.id.disclosureImg);
			holder.contentName = (TextView) convertView
					.findViewById(R.id.contentName);
			holder.checkImg = (ImageView) convertView
					.findViewById(R.id.checkImg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LeafDao dao = onlyFirstList.get(position);

		int level = dao.getLevel();

		// Indent grows with depth: left padding is 20 × (level + 1), so level 0 gets 20 and level
		// 2 gets 60. The other paddings are kept.
		holder.disclosureImg.setPadding(indentionBase * (level + 1),
				holder.disclosureImg.getPaddingTop(),
				holder.disclosureImg.getPaddingRight(),
				holder.disclosureImg.getPaddingBottom());

		holder.contentName.setText(dao.getContentText());

		if (dao.isHasChildren() && !dao.isExpanded()) {// 当前非展开状态
			holder.disclosureImg.setImageResource(R.drawable.treeleaf_close);
			holder.disclosureImg.setVisibility(View.VISIBLE);
		} else if (dao.isHasChildren() && dao.isExpanded()) {// 当前展开状态
			holder.disclosureImg.setImageResource(R.drawable.treeleaf_open);
			holder.disclosureImg.setVisibility(View.VISIBLE);
		} else if (!dao.isHasChildren()) {// 无子节点隐藏
			holder.disclosureImg.setImageResource(R.drawable.treeleaf_close);
			holder.disclosureImg.setVisibility(View.INVISIBLE);
		}

		if (dao.isHasChecked()) {
			holder.checkImg.setVisibility(View.VISIBLE);
			holder.checkImg.setBackgroundResource(R.drawable.ic_checkbox_pressed);
		} else {
			holder.checkImg.setVisibility(View.VISIBLE);
			holder.checkImg.setBackgroundResource(R.drawable.ic_checkbox_normal);
		}

		// The check box toggles selection, and a tap elsewhere on the row toggles expansion. Both
		// listeners are set again on every bind because a reused row view may now show another
		// position.
		holder.checkImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClick(position, holder.checkImg);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClick1(position, holder.checkImg);
			}
		});

		return convertView;
	}

	// 添加或者删除结果列表的时候，同时要将resultList里相关的数据项设置为（true或者false）的状态
	private void onItemClick(final int position, ImageView checkImg) {
		// Toggles the checked state of the node at position. Unchecking a node with children also
		// removes each following visible row that is deeper than it, stopping at the first row of
		// equal or smaller level. For example, a level-0 node at position 2, followed by level-1
		// rows at 3 and 4 and a level-0 row at 5, loses rows 3 and 4.
		LeafDao dao = (LeafDao) getItem(position);
		List<LeafDao> showAdapterList = getElements();
		getElementsData();
		if (dao.isHasChecked()) {
			dao.setHasChecked(false);
			getElements().get(position).setHasChecked(false);
			resultList.remove(dao);// 从结果列表中去除
			if (dao.isHasChildren()) {// 如果当前是父类型，则删除它所有的子节点
				// 查找子节点
				List<LeafDao> toRemoveList = new ArrayList<LeafDao>();
				for (int i = (position + 1); i < showAdapterList.size(); i++) {
					if (dao.getLevel() < showAdapterList.get(i).getLevel()) {
						toRemoveList.add(showAdapterList.get(i));
					} else {
						break;
					}
				}
				showAdapterList.removeAll(toRemoveList);
			}
			// The listener receives resultList itself, so anything it changes in that list also
			// shows up in getSelectData.
			myListentr.onMyClicked(resultList);// 返回监听的所有知识点
		} else {
			dao.setHasChecked(true);
			getElements().get(position).setHasChecked(true);
			resultList.add(dao);
			myListentr.onMyClicked(resultList);// 返回监听的所有知识点
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles expansion of the row at position. Collapsing removes the following deeper rows, the
	 * same way as unchecking. Expanding inserts the node's direct children from allList, in
	 * allList order, starting just below it.
	 */
	private void onItemClick1(final int position, ImageView checkImg) {
		LeafDao dao = (LeafDao) getItem(position);
		List<LeafDao> showAdapterList = getElements();
		List<LeafDao> allAdapterList = getElementsData();
		if (dao.isExpanded()) {// 当前为展开状态
			dao.setExpanded(false);
			List<LeafDao> toRemoveList = new ArrayList<LeafDao>();
			// 查找子节点
			for (int i = (position + 1); i < showAdapterList.size(); i++) {
				if (dao.getLevel() < showAdapterList.get(i).getLevel()) {
					toRemoveList.add(showAdapterList.get(i));
				} else {
					break;
				}
			}
			showAdapterList.removeAll(toRemoveList);
			notifyDataSetChanged();
		} else {
			// 查找子节点
			int count = 1;
			dao.setExpanded(true);
			// Children are found by matching their parent ID to this node's ID and go in at
			// position+1, position+2 and so on. A node at position 3 with two children puts them
			// at 4 and 5. Each child is marked collapsed because its own children are not
			// inserted. A node with no children only flips to expanded and gains no rows.
			for (int i = 0; i < allAdapterList.size(); i++) {
				if (allAdapterList.get(i).getParendId() == dao.getId()) {
					LeafDao dataClass = allAdapterList.get(i);
					dataClass.setExpanded(false);
					showAdapterList.add(position + count, dataClass);
					count++;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	static class ViewHolder {
		ImageView disclosureImg;// 展开关闭标示
		TextView contentName;// 内容文本
		ImageView checkImg;
	}

	public interface OnClickedListener {
		void onMyClicked(List<LeafDao> data);
	}

}
