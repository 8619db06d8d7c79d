/*
 * Lists answer entries by name, with a mark image for their grading state and a highlight for any
 * entry whose click flag is set. The constructor's isCorrect flag chooses which state is read: the
 * revised state when true, the original state otherwise. Both states go through the same
 * code-to-drawable rule.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;

import java.util.List;

public class CorrectSortAdapter extends BaseAdapter {
	private Context context;
	private List<AnswerInfo> list;
	private boolean isCorrect;

	public CorrectSortAdapter(Context context, List<AnswerInfo> list,boolean isCorrect) {
		this.context = context;
		this.list = list;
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
		// The row ID is the position, so it does not follow an entry if the list is reordered.
		return position;
	}

	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewUnit viewUnit;
		// A new row is inflated and its three views cached in the tag; a recycled row reuses them,
		// so every view must be set on each bind.
		if (convertView == null) {
			viewUnit = new ViewUnit();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_correctsort, null);
			viewUnit.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv);
			viewUnit.tag_ll = (LinearLayout) convertView.findViewById(R.id.tag_ll);
			viewUnit.correct_right_iv = (ImageView) convertView.findViewById(R.id.correct_right_iv);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		AnswerInfo answerInfo = list.get(position);
		viewUnit.tag_tv.setText(answerInfo.getName());
		// Codes "0", "1" and "2" pick the wrong, right and half-right drawables; null, empty or
		// any other code leaves the mark INVISIBLE, keeping its space.
		if(isCorrect){
			if(answerInfo.getIsRevisedCorrect()!=null&&answerInfo.getIsRevisedCorrect().length()>0){
				viewUnit.correct_right_iv.setVisibility(View.VISIBLE);
				if(answerInfo.getIsRevisedCorrect().equals("0")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_wrong);
				}else if(answerInfo.getIsRevisedCorrect().equals("1")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_right);
				}else if(answerInfo.getIsRevisedCorrect().equals("2")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_halfright);
				}else{
					viewUnit.correct_right_iv.setVisibility(View.INVISIBLE);
				}
			}else{
				viewUnit.correct_right_iv.setVisibility(View.INVISIBLE);
			}
		}else{
			if(answerInfo.getIsCorrect()!=null&&answerInfo.getIsCorrect().length()>0){
				viewUnit.correct_right_iv.setVisibility(View.VISIBLE);
				if(answerInfo.getIsCorrect().equals("0")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_wrong);
				}else if(answerInfo.getIsCorrect().equals("1")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_right);
				}else if(answerInfo.getIsCorrect().equals("2")){
					viewUnit.correct_right_iv.setBackgroundResource(R.drawable.answer_halfright);
				}else{
					viewUnit.correct_right_iv.setVisibility(View.INVISIBLE);
				}
			}else{
				viewUnit.correct_right_iv.setVisibility(View.INVISIBLE);
			}
		}
		// Both branches set colours, so a recycled row never keeps another entry's highlight.
		if(answerInfo.isClick()){
			viewUnit.tag_tv.setTextColor(context.getResources().getColor(R.color.white));
			viewUnit.tag_ll.setBackgroundColor(context.getResources().getColor(R.color.blue));
		}else{
			viewUnit.tag_tv.setTextColor(context.getResources().getColor(R.color.black));
			viewUnit.tag_ll.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
		}

		return convertView;
	}

	/**
	 * Holds a row's looked-up views, stored as that row view's tag.
	 */
	class ViewUnit {
		private TextView tag_tv;
		private LinearLayout tag_ll;
		private ImageView correct_right_iv;
	}
}
