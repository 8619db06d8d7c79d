/*
 * Renders AnswerInfo items as one-label rows of R.layout.item_sort whose text and colors depend on
 * two flags fixed at construction plus each item's own state. isCorrect picks whether the revised
 * answer and status code 5 or the student's answer and status code 2 are consulted. isSee picks
 * between styling by whether an answer exists and labelling as graded or ungraded. A clicked item
 * is repainted white on blue last, over whatever the mode chose.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;

import java.util.List;

/**
 * 
 * <p>
 * Description:试题排序的适配器对象
 * </p>
 */
public class SortAdapter extends BaseAdapter {

	private Context context;

	private List<AnswerInfo> list;

	// 为true是批改作业用的
	private boolean isCorrect;

	// 批改作业是查看还是批改用的
	private boolean isSee;

	public SortAdapter(Context context, List<AnswerInfo> list,
			boolean isCorrect, boolean isSee) {
		this.context = context;
		this.list = list;
		this.isCorrect = isCorrect;
		this.isSee = isSee;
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
					R.layout.item_sort, null);
			viewUnit.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		AnswerInfo unit = list.get(position);

		// In view mode the row is white on title_bg when a revised answer exists and gets the 未订正
		// suffix on gray otherwise; in grading mode only the label changes, status 5 giving 未批 and
		// anything else 已批.
		if (isCorrect) {
			if (isSee) {
				if (unit.getRevisedAnswer() != null
						&& unit.getRevisedAnswer().length() > 0) {
					viewUnit.tag_tv.setText(unit.getName());
					viewUnit.tag_tv.setTextColor(context.getResources()
							.getColor(R.color.white));
					viewUnit.tag_tv.setBackgroundColor(context.getResources()
							.getColor(R.color.title_bg));
				} else {
					viewUnit.tag_tv.setText(unit.getName() + "未订正");
					viewUnit.tag_tv.setTextColor(context.getResources()
							.getColor(R.color.black));
					viewUnit.tag_tv.setBackgroundColor(context.getResources()
							.getColor(R.color.bg_gray));
				}
			} else {
				if (unit.getStatusInfo() == 5) {
					viewUnit.tag_tv.setText(unit.getName() + "未批");
				} else {
					viewUnit.tag_tv.setText(unit.getName() + "已批");
				}
			}
		} else {
			// Same structure for the student's own work: the check is on the student's answer, and
			// status 2 rather than 5 yields the 未批 suffix.
			if (isSee) {
				if (unit.getStudentAnswer() != null
						&& unit.getStudentAnswer().length() > 0) {
					viewUnit.tag_tv.setText(unit.getName());
					viewUnit.tag_tv.setTextColor(context.getResources()
							.getColor(R.color.white));
					viewUnit.tag_tv.setBackgroundColor(context.getResources()
							.getColor(R.color.title_bg));
				} else {
					viewUnit.tag_tv.setText(unit.getName() + "未作答");
					viewUnit.tag_tv.setTextColor(context.getResources()
							.getColor(R.color.black));
					viewUnit.tag_tv.setBackgroundColor(context.getResources()
							.getColor(R.color.bg_gray));
				}
			} else {
				if (unit.getStatusInfo() == 2) {
					viewUnit.tag_tv.setText(unit.getName() + "未批");
				} else {
					viewUnit.tag_tv.setText(unit.getName() + "已批");
				}
			}
		}

		// Colors are settled last: a clicked item always ends white on blue, an unclicked one in
		// grading mode is reset to black on gray, and in view mode the colors chosen above are
		// kept; e.g. isCorrect false, isSee false, status 2, not clicked gives the name plus 未批 in
		// black on gray.
		if (unit.isClick()) {
			viewUnit.tag_tv.setTextColor(context.getResources().getColor(
					R.color.white));
			viewUnit.tag_tv.setBackgroundColor(context.getResources().getColor(
					R.color.blue));
		} else if (isSee == false) {
			viewUnit.tag_tv.setTextColor(context.getResources().getColor(
					R.color.black));
			viewUnit.tag_tv.setBackgroundColor(context.getResources().getColor(
					R.color.bg_gray));
		}

		return convertView;
	}

	class ViewUnit {
		private TextView tag_tv;
	}
}
