/*
 * Shows a list of ClassStudent entries, each with a checkbox, a name and a nested NoScrollListView
 * that uses another ChooseStudentAdapter for the entry's getClassStudentList. All state lives in
 * the ClassStudent objects: tapping the checkbox area toggles the item's click flag, and tapping
 * the row toggles its expanded flag. Each handler then calls notifyDataSetChanged so the rows are
 * rebuilt from the flags. Every getView inflates a fresh row and ignores convertView.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.miratra.widget.view.NoScrollListView;

import java.util.List;

public class ChooseStudentAdapter extends BaseAdapter {
	private Context context;
	private List<ClassStudent> list;

	public ChooseStudentAdapter(Context context, List<ClassStudent> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Replaces the list and redraws.
	 */
	public void setList(List<ClassStudent> list) {
		this.list = list;

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a fresh view are created on each bind, so no state carries over from
		// recycled rows.
		final ViewUnit uniy = new ViewUnit();

		convertView = LayoutInflater.from(context).inflate(
				R.layout.item_choose, null);
		uniy.child_cb = (CheckBox) convertView.findViewById(R.id.child_cb);
		uniy.child_lv = (NoScrollListView) convertView
				.findViewById(R.id.child_lv);
		uniy.father_iv = (ImageView) convertView.findViewById(R.id.father_iv);

		uniy.child_tv = (TextView) convertView.findViewById(R.id.child_tv);
		uniy.child_cb_ll = (LinearLayout) convertView
				.findViewById(R.id.child_cb_ll);

		final ClassStudent item = list.get(position);

		uniy.child_tv.setText(item.getName());

		final List<ClassStudent> mlist = item.getClassStudentList();
		// The sub-adapter keeps the same child list, so flags changed on those objects here show
		// up when the nested rows are redrawn.
		if (mlist != null && mlist.size() > 0) {
			ChooseStudentAdapter subAdapter = new ChooseStudentAdapter(context,
					mlist);
			uniy.child_lv.setAdapter(subAdapter);

		}

		// When expanded, the expand icon and the children are shown. When collapsed, the collapse
		// icon appears only if there are children; otherwise the icon is INVISIBLE, which keeps
		// its layout space so names stay aligned.
		if (item.isExpanded()) {
			uniy.father_iv.setVisibility(View.VISIBLE);
			uniy.father_iv.setImageResource(R.drawable.outline_list_expand);

			uniy.child_lv.setVisibility(View.VISIBLE);
		} else {
			uniy.child_lv.setVisibility(View.GONE);

			if (mlist != null && mlist.size() > 0) {
				uniy.father_iv.setVisibility(View.VISIBLE);
				uniy.father_iv
						.setImageResource(R.drawable.outline_list_collapse);

			} else {
				uniy.father_iv.setVisibility(View.INVISIBLE);
			}

		}

		// The checkbox is set to checked when the item's click flag is true.
		if (item.isClick()) {
			uniy.child_cb.setChecked(true);
		} else {
			if (item.isClick()) {
				uniy.child_cb.setChecked(false);
			}

		}

		uniy.child_cb_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// list.get(position) is the same object as item. The new flag is copied only to
				// direct children; deeper entries are not changed.
				if (!list.get(position).isClick()) {
					item.setClick(true);

					if (mlist != null && mlist.size() > 0) {
						for (int i = 0; i < mlist.size(); i++) {
							mlist.get(i).setClick(true);

						}
					}
				} else {
					item.setClick(false);
					if (mlist != null && mlist.size() > 0) {
						for (int i = 0; i < mlist.size(); i++) {
							mlist.get(i).setClick(false);
						}
					}

				}

				// Rebinding builds new sub-adapters, which read the updated child flags.
				notifyDataSetChanged();

			}
		});

		// A tap anywhere on the row, apart from the checkbox area that has its own listener, flips
		// the expanded flag.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.isExpanded()) {
					item.setExpanded(false);
				} else {
					item.setExpanded(true);

				}
				ChooseStudentAdapter.this.notifyDataSetChanged();

			}
		});

		return convertView;
	}

	/**
	 * Holds the row's views for one bind.
	 */
	class ViewUnit {
		private CheckBox child_cb;
		private LinearLayout child_cb_ll;

		private TextView child_tv;
		private ImageView father_iv;

		private NoScrollListView child_lv;

	}
}
