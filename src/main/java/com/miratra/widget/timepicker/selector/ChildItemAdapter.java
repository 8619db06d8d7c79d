/*
 * Backs one column of the cascading menu. It renders each ChildItem's name in a TextView and marks
 * one row as selected with its own background. A row click stores its position, redraws the list,
 * and then reports the position through OnItemClickListener, which CascadingMenuView uses to fill
 * the next column.
 */
package com.miratra.widget.timepicker.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.R;
import com.miratra.widget.timepicker.lib.ChildItem;

import java.util.List;

public class ChildItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChildItem> mListData;

	/**
	 * A value of -1, or any value that matches no row, leaves every row with the normal
	 * background.
	 */
	private int selectedPos = -1;
	private Drawable selectedDrawble;// 选中时的背景
	private int normalDrawbleId;
	ViewHolder holder = null;

	/**
	 * Redraws the list at once; the NoNotify variant lets a caller change the data first and
	 * notify only once.
	 */
	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public void setSelectedPositionNoNotify(int pos) {
		selectedPos = pos;
	}

	public int getSelectedPosition() {
		// Returns -1 when the stored position lies outside the current data; for example,
		// selectedPos 5 with 3 items returns -1.
		if (selectedPos != -1 && mListData != null && selectedPos < mListData.size()) {
			return selectedPos;
		}
		return -1;
	}

	public ChildItemAdapter(Context context, List<ChildItem> listdata,
			int selectedDrawbleId, int normalDrawbleId) {
		mContext = context;
		mListData = listdata;
		// The selected drawable is loaded once and shared, while the normal one is loaded again
		// for each row in getView.
		selectedDrawble = mContext.getResources().getDrawable(selectedDrawbleId);
		this.normalDrawbleId = normalDrawbleId;
	}

	public class ViewHolder {
		public TextView view;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the menu view can clear and refill it and then call
		// notifyDataSetChanged.
		return mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Rows are recycled: a holder is created only when no convertView is given, and the
		// inflated root itself is the TextView.
		if (view == null) {
			holder = new ViewHolder();
			// 设置convertView
			if (JarApplication.IsPhone) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.choose_item_s, parent, false);
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.choose_item, parent, false);
			}
			holder.view = (TextView) view;
			view.setTag(holder);
		} else {
			// 获取convertView
			holder = (ViewHolder) view.getTag();
		}
		holder.view.setText(mListData.get(position).getName());
        if (position == selectedPos) {
        	holder.view.setBackgroundDrawable(selectedDrawble);
        } else {
        	holder.view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
          }

		// 设置点击事件
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectedPos = position;
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}

		});
		return view;
	}

	private OnItemClickListener mOnItemClickListener;

	/**
	 * 设置Item点击事件
	 * 
	 * @param onItemClickListener
	 *            点击回调
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		/**
		 * 选择时的回调
		 * 
		 */
		void onItemClick(View v, int position);
	}

}
