/*
 * Shows a list of Score entries as one-label rows of R.layout.item_score, each label holding the
 * entry's score on a circular background that reflects whether it is selected. Rows are inflated
 * once and their label is cached in a ViewUnit tag for reuse, and the list given to the
 * constructor is read in place on every getView.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.Score;

import java.util.List;

/**
 * 
 * <p>
 * Description:分数选择适配器
 * </p>
 */
public class ScoreAdapter extends BaseAdapter {

	private Context context;

	private List<Score> list;

	public ScoreAdapter(Context context, List<Score> list) {
		this.context = context;
		this.list = list;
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

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewUnit viewUnit = null;
		if (convertView == null) {
			viewUnit = new ViewUnit();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_score, null);
			viewUnit.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		Score unit = list.get(position);
		viewUnit.tag_tv.setText(unit.getScore());
		// Both the phone flag and isCilck pick the drawable: phone builds use the _s variants,
		// green when selected and white otherwise, so a selected entry on a phone gets
		// circle_green_s and on other devices circle_green.
		if (JarApplication.IsPhone) {
			if (unit.isCilck()) {
				viewUnit.tag_tv.setBackgroundResource(R.drawable.circle_green_s);
			} else {
				viewUnit.tag_tv.setBackgroundResource(R.drawable.circle_white_s);
			}
		} else {
			if (unit.isCilck()) {
				viewUnit.tag_tv.setBackgroundResource(R.drawable.circle_green);
			} else {
				viewUnit.tag_tv.setBackgroundResource(R.drawable.circle_white);
			}
		}
		return convertView;
	}

	/**
	 * Holds the label found on first inflation so recycled rows skip the lookup.
	 */
	class ViewUnit {
		private TextView tag_tv;
	}
}
