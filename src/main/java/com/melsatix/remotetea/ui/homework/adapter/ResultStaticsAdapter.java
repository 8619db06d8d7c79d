/*
 * Feeds a ListView with homework result statistics rows, one per HomeworkQuestionDto, in one of
 * four table layouts chosen by the integer mode type (1 to 4). The caller supplies the list, the
 * mode, a user id string and a homework id when it constructs the adapter. setList later swaps the
 * list and the mode together and refreshes. Each getView call inflates the mode's layout, caches
 * its TextViews in the shared viewUnit field, then fills them from the item at that position. In
 * modes 1 and 2 some cells also get click listeners that start detail activities and pass the
 * fixed ids as intent extras.
 */
package com.melsatix.remotetea.ui.homework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.fragment.RightWrongDetailActivity;
import com.melsatix.remotetea.ui.homework.unit.HomeworkQuestionDto;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerActivity;
import com.melsatix.remotetea.ui.homework.view.StudentAnswerObjectiveActivity;

import java.util.List;

public class ResultStaticsAdapter extends BaseAdapter {
	/**
	 * Selects both the row layout and the binding branch in getView. Any value other than 1 to 4
	 * matches no case, so nothing is inflated and getView returns the recycled convertView as it
	 * was.
	 */
	private int type = 0;
	/**
	 * Sent as the UserIDs extra when a mode-1 detail cell is tapped. Only the constructor sets it.
	 */
	private String UserIDs = "";
	/**
	 * Sent as the HomeworkInfoIDs extra from mode-2 rows. Only the constructor sets it, so setList
	 * keeps the same value.
	 */
	private int HomeworkInfoIDs = 0;// 作业id


	/**
	 * Each getView call in modes 1 to 4 overwrites this field. It refers only to the row being
	 * bound during that one call and is not attached to the row view.
	 */
	ViewUnit viewUnit = null;
	private Context context;
	/**
	 * Must be non-null before getCount is called, since its size is read directly.
	 */
	private List<HomeworkQuestionDto> list;

	/**
	 * Stores the arguments as given. The list is kept by reference, so later changes to the
	 * caller's list show up once the ListView refreshes.
	 */
	public ResultStaticsAdapter(Context context, List<HomeworkQuestionDto> list, int type_val, String UserIDs_val,
			int HomeworkInfoIDs_val) {
		this.type = type_val;
		this.context = context;
		this.list = list;
		this.UserIDs = UserIDs_val;
		this.HomeworkInfoIDs = HomeworkInfoIDs_val;
	}

	/**
	 * Replaces the list and the mode together before notifying, so the ListView asks for every row
	 * again and builds each one with the new mode's layout. The ids from the constructor stay
	 * unchanged.
	 */
	public void setList(List<HomeworkQuestionDto> list2, int type_val) {
		this.type = type_val;
		this.list = list2;
		notifyDataSetChanged();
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
		// Uses the position as the id, so an id can point to a different item after setList
		// replaces or reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Starts from the recycled view only so that an unmatched mode can return it. Modes 1 to 4
		// each replace it with a newly inflated layout on every call.
		View view = convertView;
		switch (type) {
		// Mode 1 looks up all seventeen cells, tv_0 to tv_16, including the detail and favourite
		// cells bound below.
		case 1:
			viewUnit = new ViewUnit();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_result_statics1, null);
			viewUnit.firsttype_tv_0 = (TextView) view.findViewById(R.id.firsttype_tv_0);
			viewUnit.firsttype_tv_1 = (TextView) view.findViewById(R.id.firsttype_tv_1);
			viewUnit.firsttype_tv_2 = (TextView) view.findViewById(R.id.firsttype_tv_2);
			viewUnit.firsttype_tv_3 = (TextView) view.findViewById(R.id.firsttype_tv_3);
			viewUnit.firsttype_tv_4 = (TextView) view.findViewById(R.id.firsttype_tv_4);
			viewUnit.firsttype_tv_5 = (TextView) view.findViewById(R.id.firsttype_tv_5);
			viewUnit.firsttype_tv_6 = (TextView) view.findViewById(R.id.firsttype_tv_6);
			viewUnit.firsttype_tv_7 = (TextView) view.findViewById(R.id.firsttype_tv_7);
			viewUnit.firsttype_tv_8 = (TextView) view.findViewById(R.id.firsttype_tv_8);
			viewUnit.firsttype_tv_9 = (TextView) view.findViewById(R.id.firsttype_tv_9);
			
			viewUnit.firsttype_tv_10 = (TextView) view.findViewById(R.id.firsttype_tv_10);
			viewUnit.firsttype_tv_11 = (TextView) view.findViewById(R.id.firsttype_tv_11);
			viewUnit.firsttype_tv_12 = (TextView) view.findViewById(R.id.firsttype_tv_12);
			viewUnit.firsttype_tv_13 = (TextView) view.findViewById(R.id.firsttype_tv_13);
			viewUnit.firsttype_tv_14 = (TextView) view.findViewById(R.id.firsttype_tv_14);
			
			viewUnit.firsttype_tv_15 = (TextView) view.findViewById(R.id.firsttype_tv_15);
			viewUnit.firsttype_tv_16 = (TextView) view.findViewById(R.id.firsttype_tv_16);
			break;
		// Mode 2 looks up cells tv_0 to tv_12, and tv_12 becomes the detail link.
		case 2:
			viewUnit = new ViewUnit();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_result_statics2, null);
			viewUnit.firsttype_tv_0 = (TextView) view.findViewById(R.id.firsttype_tv_0);
			viewUnit.firsttype_tv_1 = (TextView) view.findViewById(R.id.firsttype_tv_1);
			viewUnit.firsttype_tv_2 = (TextView) view.findViewById(R.id.firsttype_tv_2);
			viewUnit.firsttype_tv_3 = (TextView) view.findViewById(R.id.firsttype_tv_3);
			viewUnit.firsttype_tv_4 = (TextView) view.findViewById(R.id.firsttype_tv_4);
			viewUnit.firsttype_tv_5 = (TextView) view.findViewById(R.id.firsttype_tv_5);
			viewUnit.firsttype_tv_6 = (TextView) view.findViewById(R.id.firsttype_tv_6);
			viewUnit.firsttype_tv_7 = (TextView) view.findViewById(R.id.firsttype_tv_7);
			viewUnit.firsttype_tv_8 = (TextView) view.findViewById(R.id.firsttype_tv_8);

			viewUnit.firsttype_tv_9 = (TextView) view.findViewById(R.id.firsttype_tv_9);
			viewUnit.firsttype_tv_10 = (TextView) view.findViewById(R.id.firsttype_tv_10);
			viewUnit.firsttype_tv_11 = (TextView) view.findViewById(R.id.firsttype_tv_11);
			viewUnit.firsttype_tv_12 = (TextView) view.findViewById(R.id.firsttype_tv_12);
			break;
		// Mode 3 looks up tv_0 to tv_15, and all of them are plain text.
		case 3:
			viewUnit = new ViewUnit();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_result_statics3, null);
			viewUnit.firsttype_tv_0 = (TextView) view.findViewById(R.id.firsttype_tv_0);
			viewUnit.firsttype_tv_1 = (TextView) view.findViewById(R.id.firsttype_tv_1);
			viewUnit.firsttype_tv_2 = (TextView) view.findViewById(R.id.firsttype_tv_2);
			viewUnit.firsttype_tv_3 = (TextView) view.findViewById(R.id.firsttype_tv_3);
			viewUnit.firsttype_tv_4 = (TextView) view.findViewById(R.id.firsttype_tv_4);
			viewUnit.firsttype_tv_5 = (TextView) view.findViewById(R.id.firsttype_tv_5);
			viewUnit.firsttype_tv_6 = (TextView) view.findViewById(R.id.firsttype_tv_6);
			viewUnit.firsttype_tv_7 = (TextView) view.findViewById(R.id.firsttype_tv_7);
			viewUnit.firsttype_tv_8 = (TextView) view.findViewById(R.id.firsttype_tv_8);
			viewUnit.firsttype_tv_9 = (TextView) view.findViewById(R.id.firsttype_tv_9);
			
			viewUnit.firsttype_tv_10 = (TextView) view.findViewById(R.id.firsttype_tv_10);
			viewUnit.firsttype_tv_11 = (TextView) view.findViewById(R.id.firsttype_tv_11);
			viewUnit.firsttype_tv_12 = (TextView) view.findViewById(R.id.firsttype_tv_12);
			viewUnit.firsttype_tv_13 = (TextView) view.findViewById(R.id.firsttype_tv_13);
			viewUnit.firsttype_tv_14 = (TextView) view.findViewById(R.id.firsttype_tv_14);
			
			viewUnit.firsttype_tv_15 = (TextView) view.findViewById(R.id.firsttype_tv_15);
			break;
		// Mode 4 looks up only tv_0 to tv_7.
		case 4:
			viewUnit = new ViewUnit();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_result_statics4, null);
			viewUnit.firsttype_tv_0 = (TextView) view.findViewById(R.id.firsttype_tv_0);
			viewUnit.firsttype_tv_1 = (TextView) view.findViewById(R.id.firsttype_tv_1);
			viewUnit.firsttype_tv_2 = (TextView) view.findViewById(R.id.firsttype_tv_2);
			viewUnit.firsttype_tv_3 = (TextView) view.findViewById(R.id.firsttype_tv_3);
			viewUnit.firsttype_tv_4 = (TextView) view.findViewById(R.id.firsttype_tv_4);
			viewUnit.firsttype_tv_5 = (TextView) view.findViewById(R.id.firsttype_tv_5);
			viewUnit.firsttype_tv_6 = (TextView) view.findViewById(R.id.firsttype_tv_6);
			viewUnit.firsttype_tv_7 = (TextView) view.findViewById(R.id.firsttype_tv_7);
			break;
		default:
			break;
		}

		// Declared final so the click listeners created below can capture this row's own item.
		final HomeworkQuestionDto modle = list.get(position);
		if (type == 1) {
			// The addition runs before the string concatenation, so position 0 shows "1" rather
			// than "01".
			viewUnit.firsttype_tv_0.setText(position + 1 + "");
			viewUnit.firsttype_tv_1.setText(StringUtil.isNull1(modle.getQuestionExtendTypeName()));
			viewUnit.firsttype_tv_2.setText(StringUtil.isNull1(modle.getAllQuestionCount()));
			viewUnit.firsttype_tv_3.setText(StringUtil.isNull1(modle.getDoneQuestionCount()));
			viewUnit.firsttype_tv_4.setText(StringUtil.isNull1(modle.getRightQuestionCount()));
			viewUnit.firsttype_tv_5.setText(StringUtil.isNull1(modle.getWrongQuestionCount()));
			// The percent sign is added after StringUtil.isNull1, so a RightRate of 85 displays as
			// 85%.
			viewUnit.firsttype_tv_6.setText(StringUtil.isNull1(modle.getRightRate()) + "%");
			viewUnit.firsttype_tv_7.setText(StringUtil.isNull1(modle.getScoreSum()));
			viewUnit.firsttype_tv_8.setText(StringUtil.isNull1(modle.getStudentScore()));


			viewUnit.firsttype_tv_9.setText(StringUtil.isNull1(modle.getWrongReason1Count()));
			viewUnit.firsttype_tv_10.setText(StringUtil.isNull1(modle.getWrongReason2Count()));
			viewUnit.firsttype_tv_11.setText(StringUtil.isNull1(modle.getWrongReason3Count()));
			viewUnit.firsttype_tv_12.setText(StringUtil.isNull1(modle.getWrongReason4Count()));
			viewUnit.firsttype_tv_13.setText(StringUtil.isNull1(modle.getWrongReason5Count()));
			viewUnit.firsttype_tv_14.setText(StringUtil.isNull1(modle.getWrongReason6Count()));
			
			// The two action cells, detail and favourite, get the common green text colour.
			viewUnit.firsttype_tv_15.setTextColor(context.getResources().getColor(R.color.color_common_green));
			viewUnit.firsttype_tv_16.setTextColor(context.getResources().getColor(R.color.color_common_green));
			String QuestionSerialNumber=modle.getSerialNumber();
			// A serial number with a dot hides the favourite cell. "3" leaves it visible, while
			// "3.1" makes it INVISIBLE, which still keeps its space in the row.
			if(QuestionSerialNumber.contains(".")){
				viewUnit.firsttype_tv_16.setVisibility(View.INVISIBLE);
			}else{
				viewUnit.firsttype_tv_16.setVisibility(View.VISIBLE);
			}
			viewUnit.firsttype_tv_15.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the adapter field when the cell is tapped, not the mode the row was
					// built with. A row left over from before a setList mode change therefore does
					// nothing when tapped.
					if (type == 1) {
						ToastUtil.showToast("详情");
						// Question basic type IDs other than "1", "2" and "5" open
						// StudentAnswerActivity, and those three open
						// StudentAnswerObjectiveActivity. Both get the same question id, user ids
						// and content extras, and differ only in the isClassRoom or isHomeWork
						// flag.
						if (!StringUtil.isNull1(modle.getQuestionBasicTypeID()).equals("1")
								&& !StringUtil.isNull1(modle.getQuestionBasicTypeID()).equals("2")
								&& !StringUtil.isNull1(modle.getQuestionBasicTypeID()).equals("5")) {
							Intent intent = new Intent(context, StudentAnswerActivity.class);
							// Integer.parseInt throws NumberFormatException if the text from
							// StringUtil.isNull0 is not a plain integer, and the click handler
							// then ends before any activity starts.
							intent.putExtra("HomeworkQuestionID",
									Integer.parseInt(StringUtil.isNull0(modle.getHomeworkQuestionID())));
							intent.putExtra("isCorrect", false);// 是否已批改
							intent.putExtra("isClassRoom", true);// 是否来自课堂直播
							intent.putExtra("UserIDs", UserIDs);// 学生
							intent.putExtra("Content", StringUtil.isNull1(modle.getContent()));
							intent.putExtra("ContentImage", StringUtil.isNull1(modle.getContentImage()));
							intent.putExtra("IsText", StringUtil.isNull1(modle.getIsText()));
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, StudentAnswerObjectiveActivity.class);
							intent.putExtra("HomeworkQuestionID",
									Integer.parseInt(StringUtil.isNull0(modle.getHomeworkQuestionID())));
							intent.putExtra("UserIDs", UserIDs);// 学生
							intent.putExtra("isCorrect", false);// 是否已批改
							intent.putExtra("isHomeWork", true);// 是否来自作业
							intent.putExtra("Content", StringUtil.isNull1(modle.getContent()));
							intent.putExtra("ContentImage", StringUtil.isNull1(modle.getContentImage()));
							intent.putExtra("IsText", StringUtil.isNull1(modle.getIsText()));
							context.startActivity(intent);
						}
					}
				}
			});
			viewUnit.firsttype_tv_16.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type == 1) {
						// Repeats the dot check when the cell is tapped. An INVISIBLE view
						// receives no clicks, so only undotted serial numbers reach this point.
						String QuestionSerialNumber=modle.getSerialNumber();
						if(!QuestionSerialNumber.contains(".")){
							ToastUtil.showToast("//TODO收藏__待实现");
						}
					}
				}
			});
		} else if (type == 2) {
			// Mode 2 shows the row number, name, counts, both rates, consumption time, the two
			// scores and the class order, in that column order.
			viewUnit.firsttype_tv_0.setText((position + 1) + "");
			viewUnit.firsttype_tv_1.setText(StringUtil.isNull1(modle.getName()));
			viewUnit.firsttype_tv_2.setText(StringUtil.isNull1(modle.getAllQuestionCount()));
			viewUnit.firsttype_tv_3.setText(StringUtil.isNull1(modle.getDoneQuestionCount()));
			viewUnit.firsttype_tv_4.setText(StringUtil.isNull1(modle.getRightQuestionCount()));
			viewUnit.firsttype_tv_5.setText(StringUtil.isNull1(modle.getWrongQuestionCount()));
			viewUnit.firsttype_tv_6.setText(StringUtil.isNull1(modle.getRightRate()) + "%");
			viewUnit.firsttype_tv_7.setText(StringUtil.isNull1(modle.getScoreRate()) + "%");
			viewUnit.firsttype_tv_8.setText(StringUtil.isNull1(modle.getConsumptionTime()));
			viewUnit.firsttype_tv_9.setText(StringUtil.isNull1(modle.getScoreSum()));
			viewUnit.firsttype_tv_10.setText(StringUtil.isNull1(modle.getStudentScore()));
			viewUnit.firsttype_tv_11.setText(StringUtil.isNull1(modle.getRightRateClassOrder()));
			
			viewUnit.firsttype_tv_12.setTextColor(context.getResources().getColor(R.color.color_common_green));
			// Unlike the mode-1 listeners, this one does not check type again when tapped. It
			// sends the constructor's HomeworkInfoIDs plus this row's user id and name to
			// RightWrongDetailActivity.
			viewUnit.firsttype_tv_12.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, RightWrongDetailActivity.class);
					intent.putExtra("HomeworkInfoIDs", HomeworkInfoIDs);
					intent.putExtra("StudentUserID", modle.getUserID());// 学生userid
					intent.putExtra("StudentName", modle.getName());
					context.startActivity(intent);
				}
			});
		} else if (type == 3) {
			// Mode 3 labels each row with its knowledge point name and shows the sent-question
			// count next to the totals. The six wrong-reason counts follow in tv_10 to tv_15.
			viewUnit.firsttype_tv_0.setText((position + 1) + "");
			viewUnit.firsttype_tv_1.setText(StringUtil.isNull1(modle.getKnowledgePointName()));
			viewUnit.firsttype_tv_2.setText(StringUtil.isNull1(modle.getAllQuestionCount()));
			viewUnit.firsttype_tv_3.setText(StringUtil.isNull1(modle.getSendQuestionCount()));
			viewUnit.firsttype_tv_4.setText(StringUtil.isNull1(modle.getDoneQuestionCount()));
			viewUnit.firsttype_tv_5.setText(StringUtil.isNull1(modle.getRightQuestionCount()));
			viewUnit.firsttype_tv_6.setText(StringUtil.isNull1(modle.getRightRate()) + "%");
			viewUnit.firsttype_tv_7.setText(StringUtil.isNull1(modle.getScoreRate()) + "%");
			viewUnit.firsttype_tv_8.setText(StringUtil.isNull1(modle.getScoreSum()));
			viewUnit.firsttype_tv_9.setText(StringUtil.isNull1(modle.getStudentScore()));
			viewUnit.firsttype_tv_10.setText(StringUtil.isNull1(modle.getWrongReason1Count()));
			viewUnit.firsttype_tv_11.setText(StringUtil.isNull1(modle.getWrongReason2Count()));
			viewUnit.firsttype_tv_12.setText(StringUtil.isNull1(modle.getWrongReason3Count()));
			viewUnit.firsttype_tv_13.setText(StringUtil.isNull1(modle.getWrongReason4Count()));
			viewUnit.firsttype_tv_14.setText(StringUtil.isNull1(modle.getWrongReason5Count()));
			viewUnit.firsttype_tv_15.setText(StringUtil.isNull1(modle.getWrongReason6Count()));
		} else if (type == 4) {
			// Mode 4 fills tv_1 to tv_7 with the name, the total, average, maximum and minimum
			// scores, and the two rates.
			viewUnit.firsttype_tv_1.setText(StringUtil.isNull1(modle.getName()));
			viewUnit.firsttype_tv_2.setText(StringUtil.isNull1(modle.getTotalScore()));
			viewUnit.firsttype_tv_3.setText(StringUtil.isNull1(modle.getAvgScore()));
			viewUnit.firsttype_tv_4.setText(StringUtil.isNull1(modle.getMaxScore()));
			viewUnit.firsttype_tv_5.setText(StringUtil.isNull1(modle.getMinScore()));
			viewUnit.firsttype_tv_6.setText(StringUtil.isNull1(modle.getRightRate()) + "%");
			viewUnit.firsttype_tv_7.setText(StringUtil.isNull1(modle.getScoreRate()) + "%");
		}
		return view;
	}

	/**
	 * Holds the looked-up cells for whichever layout the current mode inflated. Cells that a mode
	 * does not look up stay null in that instance, so each branch in getView uses only the cells
	 * its own case found. Column meanings differ by mode, as the slash-separated notes show.
	 */
	class ViewUnit {
		TextView firsttype_tv_0;// 序号
		TextView firsttype_tv_1;// 题型 / 名称 / 知识点
		
		TextView firsttype_tv_2;// 题量 / 总分
		TextView firsttype_tv_3;// 已做 / 平均分
		TextView firsttype_tv_4;// 正确 / 最高分
		TextView firsttype_tv_5;// 错误 / 最低分
		
		TextView firsttype_tv_6;// 正确率
		TextView firsttype_tv_7;// 总分 
		TextView firsttype_tv_8;// 我的得分
		
		TextView firsttype_tv_9;// 错误原因1-6
		TextView firsttype_tv_10;
		TextView firsttype_tv_11;
		TextView firsttype_tv_12;
		TextView firsttype_tv_13;
		TextView firsttype_tv_14;
		TextView firsttype_tv_15;// 操作
		TextView firsttype_tv_16;// 收藏
	}
}
