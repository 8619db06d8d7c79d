/*
 * Shows each AnswerInfo as a row of R.layout.item_studentanswerobjective: the item name, its
 * answer in readable form, and a color and icon for its grading result. The isCorrect flag decides
 * whether the teacher's revised answer and grade or the student's own answer and grade are shown,
 * and it can be switched through setCorrect. getView first builds the label and picks a grade
 * code, then one styling pass maps that code to red, green, yellow, an ungraded marker or a
 * neutral white row.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.StrUtils;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;

import java.util.List;

/**
 * <p>
 * Description:批改作业对选择题目进行展示
 * </p>
 */
public class StudentAnswerObjectiveAdapter extends BaseAdapter {

	private Context context;

	private List<AnswerInfo> list;

	// 用来区分学生做和老师改
	// 为true是老师修改的结果，否则是学生自己做的结果
	private boolean isCorrect;

	public StudentAnswerObjectiveAdapter(Context context,
			List<AnswerInfo> list, boolean isCorrect) {
		this.context = context;
		this.list = list;
		this.isCorrect = isCorrect;
	}

	/**
	 * Replaces the backing list and notifies the attached view so every visible row is rebound.
	 */
	public void setList(List<AnswerInfo> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	/**
	 * Only stores the flag; rows pick it up on their next getView, so a refresh such as setList or
	 * notifyDataSetChanged is needed for the change to show.
	 */
	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewUnit viewUnit = null;
		if (convertView == null) {
			viewUnit = new ViewUnit();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_studentanswerobjective, null);
			viewUnit.class_iv = (ImageView) convertView
					.findViewById(R.id.class_iv);
			viewUnit.class_rb = (TextView) convertView
					.findViewById(R.id.class_rb);
			viewUnit.statu_tv = (TextView) convertView
					.findViewById(R.id.statu_tv);
			viewUnit.ll_item = (LinearLayout) convertView
					.findViewById(R.id.ll_item);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}

		AnswerInfo unit = list.get(position);

		// Grade code for this row, read by the styling pass below; it stays null when there is
		// nothing to grade. This local shadows the field, which is why the field is read as
		// this.isCorrect.
		String isCorrect = null;

		// 传入一个标志，学生再确定是否已经批改
		if (this.isCorrect) {
			// Teacher mode: with a revised answer the label is the name plus the converted answer
			// in parentheses, e.g. "2" gives "(B)" for choice types; other types show the name
			// alone.
			if (!StrUtils.isEmpty(unit.getRevisedAnswer())) {
				if (unit.getQuestionBasicTypeID() == 1
						|| unit.getQuestionBasicTypeID() == 2) {
					viewUnit.class_rb
							.setText(StringUtil.getPointStr(unit.getName())
									+ "("
									+ unit.getRevisedAnswer()
											.replace("1", "A")
											.replace("2", "B")
											.replace("3", "C")
											.replace("4", "D")
											.replace("5", "E")
											.replace("6", "F")
											.replace("7", "G") + ")");
				} else if (unit.getQuestionBasicTypeID() == 5) {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit
							.getName())
							+ "("
							+ unit.getRevisedAnswer().replace("1", "对")
									.replace("0", "错") + ")");
				} else {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit.getName()));
				}
				// The grade is taken from getIsRevisedCorrect as given, without the empty-to-"3"
				// step used for student answers.
				isCorrect = unit.getIsRevisedCorrect();
			} else {
				// Without a revised answer the grade stays null, so the row gets the neutral white
				// style.
				isCorrect = null;
				viewUnit.class_rb.setText(StringUtil.getPointStr(unit.getName()));
			}
		} else {
			// Student mode uses the same conversion on the student's answer; types 3, 4 and 6 show
			// only the name.
			if (!StrUtils.isEmpty(unit.getStudentAnswer())) {
				if (unit.getQuestionBasicTypeID() == 1
						|| unit.getQuestionBasicTypeID() == 2) {
					viewUnit.class_rb
							.setText(StringUtil.getPointStr(unit.getName())
									+ "("
									+ unit.getStudentAnswer()
											.replace("1", "A")
											.replace("2", "B")
											.replace("3", "C")
											.replace("4", "D")
											.replace("5", "E")
											.replace("6", "F")
											.replace("7", "G") + ")");
				} else if (unit.getQuestionBasicTypeID() == 5) {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit
							.getName())
							+ "("
							+ unit.getStudentAnswer().replace("1", "对")
									.replace("0", "错") + ")");
				} else if (unit.getQuestionBasicTypeID() == 3) {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit
							.getName()));
				} else if (unit.getQuestionBasicTypeID() == 4) {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit
							.getName()));
				} else if (unit.getQuestionBasicTypeID() == 6) {
					viewUnit.class_rb.setText(StringUtil.getPointStr(unit.getName()));
				}
				isCorrect = unit.getIsCorrect();
				// An empty grade becomes "3", which matches none of 0, 1 or 2, so the styling pass
				// marks the row as ungraded instead of plain white.
				if (StringUtil.isNull1(isCorrect).equals("")) {
					isCorrect = "3";
				}
			} else {
				// With no student answer the label gets the 未做 suffix and the grade stays null,
				// giving the neutral style.
				viewUnit.class_rb.setText(StringUtil.getPointStr(unit.getName()
						+ "未做"));
			}
		}

		// statu_tv is hidden first and only made visible in the ungraded branch.
		viewUnit.statu_tv.setVisibility(View.GONE);
		// Codes map to styles: "0" is red with doerror, "1" green with doright and "2" yellow with
		// dohalfright, each with white text on the label and the row.
		if (!StrUtils.isEmpty(isCorrect)) {
			if (isCorrect.equals("0")) {
				viewUnit.class_rb.setTextColor(context.getResources().getColor(
						R.color.white));
				viewUnit.ll_item.setBackgroundColor(context.getResources()
						.getColor(R.color.red));
				viewUnit.class_rb.setBackgroundColor(context.getResources()
						.getColor(R.color.red));
				viewUnit.class_iv.setVisibility(View.VISIBLE);
				viewUnit.class_iv.setBackgroundResource(R.drawable.doerror);
			} else if (isCorrect.equals("1")) {
				viewUnit.class_rb.setTextColor(context.getResources().getColor(
						R.color.white));
				viewUnit.ll_item.setBackgroundColor(context.getResources()
						.getColor(R.color.green));
				viewUnit.class_rb.setBackgroundColor(context.getResources()
						.getColor(R.color.green));
				viewUnit.class_iv.setVisibility(View.VISIBLE);
				viewUnit.class_iv.setBackgroundResource(R.drawable.doright);
			} else if (isCorrect.equals("2")) {
				viewUnit.class_rb.setTextColor(context.getResources().getColor(
						R.color.white));
				viewUnit.class_rb.setBackgroundColor(context.getResources()
						.getColor(R.color.yellow));
				viewUnit.ll_item.setBackgroundColor(context.getResources()
						.getColor(R.color.yellow));
				viewUnit.class_iv.setVisibility(View.VISIBLE);
				viewUnit.class_iv.setBackgroundResource(R.drawable.dohalfright);
			} else {
				// Any other non-empty code, such as the "3" set above, hides the icon and shows
				// the (未批改) marker on a white row.
				viewUnit.class_iv.setVisibility(View.GONE);
				viewUnit.statu_tv.setVisibility(View.VISIBLE);
				viewUnit.statu_tv.setText("(未批改)");
				viewUnit.class_rb.setTextColor(context.getResources().getColor(
						R.color.black));
				viewUnit.class_rb.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
				viewUnit.ll_item.setBackgroundColor(context.getResources()
						.getColor(R.color.white));
			}
		} else {
			// A null or empty grade gives black text on white with no icon; statu_tv was already
			// hidden before this check.
			viewUnit.class_rb.setTextColor(context.getResources().getColor(
					R.color.black));
			viewUnit.class_rb.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
			viewUnit.class_iv.setVisibility(View.GONE);
			viewUnit.ll_item.setBackgroundColor(context.getResources()
					.getColor(R.color.white));
		}

		return convertView;
	}

	/**
	 * Holds the row's icon, label, status text and container found on first inflation, reused
	 * through the view's tag.
	 */
	class ViewUnit {
		private ImageView class_iv;
		private TextView class_rb, statu_tv;
		private LinearLayout ll_item;
	}
}
