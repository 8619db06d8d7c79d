/*
 * Shows a list of Question objects as rows with number, type, difficulty, score, knowledge points
 * and content shown as text or image, followed by either a nested list of sub-questions or the
 * question's answer and analysis. A question whose getQuestionInfoID matches an entry in
 * chooseList gets the "added" icon. Tapping the icon sends a Message to the handler, with what set
 * to -100 if the question is already in chooseList and 100 otherwise, plus the row position.
 * Sub-questions are drawn by a new ChooseQuestionAdapter that receives the parent row index as
 * fartherPos and a null handler. In that nested adapter the numbering becomes "parent.child" and
 * the add icon is hidden.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.LogUtil;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;

import java.util.List;

public class ChooseQuestionAdapter extends BaseAdapter {
	private Context context;
	private List<Question> list, chooseList;
	/**
	 * -1 marks a top-level list. Any other value is the zero-based index of the parent row and is
	 * used only for numbering and for hiding the add icon.
	 */
	private int fartherPos;
	/**
	 * Receives the add-icon messages. Nested adapters get null here.
	 */
	private Handler hand;

	// 构造方法
	public ChooseQuestionAdapter(Context context, List<Question> list,
			int fartherPos, Handler hand) {
		super();
		this.context = context;
		this.list = list;
		this.fartherPos = fartherPos;
		this.hand = hand;
	}

	/**
	 * chooseList is assigned only here, so until the first call no row shows the "added" icon.
	 */
	public void setList(List<Question> list, List<Question> chooseList) {
		this.list = list;
		this.chooseList = chooseList;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewUnit uniy;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows reuse
		// the holder.
		if (convertView == null) {
			uniy = new ViewUnit();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choosequestionl, null);
			uniy.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			uniy.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			uniy.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
			uniy.easy_tv = (TextView) convertView.findViewById(R.id.easy_tv);
			uniy.score_tv = (TextView) convertView.findViewById(R.id.score_tv);
			uniy.points_tv = (TextView) convertView
					.findViewById(R.id.points_tv);
			uniy.content_iv = (ImageView) convertView
					.findViewById(R.id.content_iv);

			uniy.answer_tv = (TextView) convertView
					.findViewById(R.id.answer_tv);
			uniy.answer_iv = (ImageView) convertView
					.findViewById(R.id.answer_iv);

			uniy.Analysis_tv = (TextView) convertView
					.findViewById(R.id.Analysis_tv);
			uniy.Analysis_iv = (ImageView) convertView
					.findViewById(R.id.Analysis_iv);

			uniy.add_iv = (ImageView) convertView.findViewById(R.id.add_iv);
			uniy.child_lv = (LinearLayoutForListView) convertView
					.findViewById(R.id.child_lv);

			uniy.Analysis_rl = (RelativeLayout) convertView
					.findViewById(R.id.Analysis_rl);
			uniy.answer_rl = (RelativeLayout) convertView
					.findViewById(R.id.answer_rl);

			convertView.setTag(uniy);
		} else {
			uniy = (ViewUnit) convertView.getTag();
		}
		final Question homeWork = list.get(position);

		// The icon is reset first because a recycled row may still show the chosen state of the
		// question it held before. The loop stops at the first ID match.
		uniy.add_iv.setBackgroundResource(R.drawable.question_add);
		if (chooseList != null && chooseList.size() > 0) {
			for (Question ques : chooseList) {
				if (homeWork.getQuestionInfoID().equals(
						ques.getQuestionInfoID())) {
					uniy.add_iv.setBackgroundResource(R.drawable.question_isadd);
					break;
				}
			}
		}

		// Example: fartherPos 2 and position 0 give "3.1 ". Top-level row 4 gives "5 ".
		if (fartherPos != -1) {
			uniy.num_tv.setText((fartherPos + 1) + "." + (position + 1) + " ");
			uniy.add_iv.setVisibility(View.GONE);
		} else {
			uniy.num_tv.setText((position + 1) + " ");
			uniy.add_iv.setVisibility(View.VISIBLE);

		}

		uniy.type_tv.setText("题型:" + homeWork.getQuestionExtendTypeName());
		uniy.easy_tv.setText("难度:" + homeWork.getDifficultyLevelName());
		uniy.score_tv.setText(homeWork.getScore() + "分");
		// The label is hidden when the names are null, empty or the literal text "null".
		if (homeWork.getKnowledgePointNames() != null
				&& homeWork.getKnowledgePointNames().length() > 0
				&& !(homeWork.getKnowledgePointNames()).equals("null")) {
			uniy.points_tv.setVisibility(View.VISIBLE);

			uniy.points_tv.setText("知识点:" + homeWork.getKnowledgePointNames());

		} else {
			uniy.points_tv.setVisibility(View.GONE);
		}

		// An isText value of "1" selects text. Anything else shows an image loaded from the fixed
		// host prefix plus the content image path, but only when AppUtils.legalPicAddress accepts
		// that path.
		if (homeWork.getIsText().equals("1")) {
			uniy.content_tv.setVisibility(View.VISIBLE);
			uniy.content_iv.setVisibility(View.GONE);
			uniy.content_tv.setText(homeWork.getContent());
		} else {
			uniy.content_tv.setVisibility(View.GONE);
			uniy.content_iv.setVisibility(View.VISIBLE);

			if (AppUtils.legalPicAddress(homeWork.getContentImage())) {

				MyApplication
						.getInstance()
						.getImageLoader()
						.displayImage(
								"https://images.example/"
										+ homeWork.getContentImage(),
								uniy.content_iv,
								MyApplication.getInstance().getOptions());
			}

		}
		// size() is called directly on this list, so getListQuestionInfoDto must not return null.
		List<Question> mlist = homeWork.getListQuestionInfoDto();
		LogUtil.e("mlist#######" + mlist.size());

		// A question with children hides its own answer and analysis and nests a new adapter for
		// the children. Passing position as fartherPos makes the children number as "position+1.n"
		// and hide their add icon.
		if (mlist.size() > 0) {

			uniy.Analysis_rl.setVisibility(View.GONE);
			uniy.answer_rl.setVisibility(View.GONE);

			uniy.child_lv.setVisibility(View.VISIBLE);

			ChooseQuestionAdapter subAdapter = new ChooseQuestionAdapter(
					context, mlist, position, null);
			uniy.child_lv.setAdapter(subAdapter);
		} else {
			uniy.child_lv.setVisibility(View.GONE);

			uniy.Analysis_rl.setVisibility(View.VISIBLE);
			uniy.answer_rl.setVisibility(View.VISIBLE);

			if (homeWork.getIsAnswerText().equals("1")) {
				uniy.answer_tv.setVisibility(View.VISIBLE);
				uniy.answer_iv.setVisibility(View.GONE);
				// The text is cleared first so a null or empty answer shows blank instead of the
				// previous row's text.
				uniy.answer_tv.setText("");

				if (homeWork.getAnswer() != null
						&& homeWork.getAnswer().length() > 0) {
					// For types 1 and 2, digits 1–7 become letters A–G; for example "13" becomes
					// "A3" and then "AC". For type 5, 1 becomes 对 and 0 becomes 错. Other types
					// show the raw answer.
					if (homeWork.getQuestionBasicTypeID() == 1
							|| homeWork.getQuestionBasicTypeID() == 2) {

						uniy.answer_tv.setText(homeWork.getAnswer()
								.replace("1", "A").replace("2", "B")
								.replace("3", "C").replace("4", "D")
								.replace("5", "E").replace("6", "F")
								.replace("7", "G"));
					} else if (homeWork.getQuestionBasicTypeID() == 5) {

						uniy.answer_tv.setText(homeWork.getAnswer()
								.replace("1", "对").replace("0", "错"));

					} else {
						uniy.answer_tv.setText(homeWork.getAnswer());

					}

				}
			} else {
				uniy.answer_tv.setVisibility(View.GONE);
				uniy.answer_iv.setVisibility(View.VISIBLE);

				if (AppUtils
						.legalPicAddress(homeWork.getAnswerContentImage())) {
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://images.example/"
											+ homeWork.getAnswerContentImage(),
									uniy.answer_iv,
									MyApplication.getInstance().getOptions());
				}

			}

			// In the image case the picture path is taken from getAnalysis itself, not from a
			// separate image field.
			if (homeWork.getIsAnalysisText().equals("1")) {
				uniy.Analysis_tv.setVisibility(View.VISIBLE);
				uniy.Analysis_iv.setVisibility(View.GONE);
				uniy.Analysis_tv.setText(homeWork.getAnalysis());
			} else {
				uniy.Analysis_tv.setVisibility(View.GONE);
				uniy.Analysis_iv.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homeWork.getAnalysis())) {
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://images.example/"
											+ homeWork.getAnalysis(),
									uniy.Analysis_iv,
									MyApplication.getInstance().getOptions());
				}

			}

		}

		// The listener is rebuilt on every bind so it captures this row's question and position.
		// chooseList is checked at click time, so the message reflects the list's contents when
		// the icon is tapped.
		uniy.add_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 100;
				if (chooseList != null && chooseList.size() > 0) {
					for (Question ques : chooseList) {
						if (homeWork.getQuestionInfoID().equals(
								ques.getQuestionInfoID())) {
							msg.what = -100;
							break;
						}
					}
				}
				Bundle bundle = new Bundle();
				// The position is relative to this adapter's own list.
				bundle.putInt("position", position);

				msg.setData(bundle);
				hand.sendMessage(msg);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views and is stored as the row view's tag.
	 */
	class ViewUnit {
		private TextView num_tv, content_tv, type_tv, easy_tv, score_tv,
				points_tv, answer_tv, Analysis_tv;

		private ImageView content_iv, answer_iv, Analysis_iv, add_iv;
		private LinearLayoutForListView child_lv;
		private RelativeLayout Analysis_rl, answer_rl;

	}
}
