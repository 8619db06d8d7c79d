/*
 * Lists homework questions, checks the one whose QuestionInfoID matches the selected id, colors
 * rows by mark type and routes taps on four areas of each row to OnChooseHomeWorkListener. Each
 * tap calls the matching listener method, then onSlectItem, then setMarkType. setMarkType makes
 * the tapped question the selected one and turns mark type "1" into "2" locally. In that case
 * alone it also posts the question's HomeworkQuestionID to the homework service. Coloring and
 * marking happen only while HomeworkType is "0,1"; with other values every row stays black and
 * nothing is sent.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.LinearLayoutForListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLineHomeWorkDadpter extends BaseAdapter {

	private Context context;
	private List<Question> list;
	/**
	 * Id of the selected question; setMarkType replaces it on every tap and then refreshes, so the
	 * check mark moves to the tapped row.
	 */
	private String QuestionInfoID = "";
	private OnChooseHomeWorkListener listener;
	/**
	 * The default "0,1" turns on mark-type colors and the server update. setHomeworkType does not
	 * refresh, so a change shows on the next bind.
	 */
	private String HomeworkType = "0,1";

	public OnLineHomeWorkDadpter(Context contex2t, List<Question> list, String questionInfoID, OnChooseHomeWorkListener listener) {
		super();
		this.context = contex2t;
		this.list = list;
		this.listener = listener;
		this.QuestionInfoID = questionInfoID;
	}

	public void setHomeworkType(String type) {
		this.HomeworkType = type;
	}

	/**
	 * 给adapter设置新数据
	 * @param frsnewsinfos
	 */
	public void setList(List<Question> frsnewsinfos) {
		this.list = frsnewsinfos;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewUnit viewUnit = null;
		if (convertView == null) {
			viewUnit = this.new ViewUnit();
			// JarApplication.IsPhone selects the compact row layout.
			if(JarApplication.IsPhone)
				convertView = LayoutInflater.from(context).inflate(R.layout.item_online_choose_homework_s, null);
			else
				convertView = LayoutInflater.from(context).inflate(R.layout.item_online_choose_homework, null);

			viewUnit.child_lv = (LinearLayoutForListView) convertView.findViewById(R.id.child_lv);
			viewUnit.online_title_tv = (TextView) convertView.findViewById(R.id.online_title_tv);
			viewUnit.online_jiexi_ll = (LinearLayout) convertView.findViewById(R.id.online_jiexi_ll);
			viewUnit.online_tongji_ll = (LinearLayout) convertView.findViewById(R.id.online_tongji_ll);
			viewUnit.homework_check = (ImageView) convertView.findViewById(R.id.online_line_homework_check);
			viewUnit.online_title_ll = (LinearLayout) convertView.findViewById(R.id.online_title_ll);
			viewUnit.online_accuracy_tv = (TextView) convertView.findViewById(R.id.online_accuracy_tv);

			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		//设置值
		try {
			final Question question = list.get(position);
			// A question with a null id throws here; the catch below logs it, and the row is
			// returned partly bound.
			if (question.getQuestionInfoID().equals(QuestionInfoID))
				viewUnit.homework_check.setImageResource(R.drawable.checkbox_checked);
			else
				viewUnit.homework_check.setImageResource(R.drawable.checkbox_uncheck);
			viewUnit.online_title_tv.setText((question.getOrderNum() + "." + question.getQuestionExtendTypeName()));
			viewUnit.online_accuracy_tv.setText("" + question.getRightRate());
			// Colors are reset to black first because a recycled row may still carry orange or
			// green from another question.
			viewUnit.online_title_tv.setTextColor(context.getResources().getColor(R.color.black));
			viewUnit.online_accuracy_tv.setTextColor(context.getResources().getColor(R.color.black));
			// markType is captured at bind time. After a first tap on a type "1" question, the
			// refresh rebinds the row with "2", so later taps neither change it nor call the
			// server again.
			final String markType = question.getMarkType();
			// Mark type "1" shows orange and "2" green; any other value, including null, stays
			// black.
			if (HomeworkType.equals("0,1")) {
				if (markType != null && markType.equals("1")) {
					viewUnit.online_title_tv.setTextColor(context.getResources().getColor(R.color.color_common_orange));
					viewUnit.online_accuracy_tv.setTextColor(context.getResources().getColor(R.color.color_common_orange));
				} else if (markType != null && markType.equals("2")) {
					viewUnit.online_title_tv.setTextColor(context.getResources().getColor(R.color.color_common_green));
					viewUnit.online_accuracy_tv.setTextColor(context.getResources().getColor(R.color.color_common_green));
				}
			}

			viewUnit.online_accuracy_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						listener.onClickTitle(list.get(position));//查看题目
						listener.onSlectItem(list.get(position));
						setMarkType(position, markType);//设置已查看
					} catch (Exception e) {
						LogHelper.WriteErrLog("OnLineHomeWorkDadpter", "OnLineHomeWorkDadpter", e);
					}
				}
			});
			viewUnit.online_jiexi_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						listener.onAnalysisClick(list.get(position));//查看解析
						listener.onSlectItem(list.get(position));
						setMarkType(position, markType);//设置已查看
					} catch (Exception e) {
						LogHelper.WriteErrLog("OnLineHomeWorkDadpter", "OnLineHomeWorkDadpter", e);
					}
				}
			});
			viewUnit.online_tongji_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						listener.onStatistics(list.get(position));//查看统计
						listener.onSlectItem(list.get(position));
						setMarkType(position, markType);//设置已查看
					} catch (Exception e) {
						LogHelper.WriteErrLog("OnLineHomeWorkDadpter", "OnLineHomeWorkDadpter", e);
					}
				}
			});
			// This handler has no try/catch, unlike the other three areas, so a listener exception
			// here is not logged by this adapter.
			viewUnit.online_title_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClickTitle(list.get(position));
					listener.onSlectItem(list.get(position));
					setMarkType(position, markType);
				}
			});

		} catch (Exception e) {
			LogHelper.WriteErrLog("OnLineHomeWorkDadpter", "OnLineHomeWorkDadpter", e);
		}
		return convertView;
	}

	private void setMarkType(int position, String markType) {
		// The local change and the refresh come before the request, so the row turns green without
		// waiting for the server.
		QuestionInfoID = list.get(position).getQuestionInfoID();
		if (HomeworkType.equals("0,1")) {
			if (markType != null && markType.equals("1")) {
				list.get(position).setMarkType("2");
			}
		}
		notifyDataSetChanged();
		if (HomeworkType.equals("0,1")) {
			if (markType != null && markType.equals("1")) {
				setMarkTypeHttp(list.get(position).getHomeworkQuestionID());
			}
		}
	}

	private void setMarkTypeHttp(int HomeworkQuestionID) {
		JSONObject object = new JSONObject();
		try {
			// If put fails, the error is logged and the object is still sent.
			object.put("HomeworkQuestionID", HomeworkQuestionID + "");
		} catch (JSONException e) {
			LogHelper.WriteErrLog("OnLineHomeDadpter", "setMarkTypeHttp", e);
		}
		String url = "http://homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_TeachingHomeworkQuestionDone";
		// Both callbacks are empty, so the request's outcome is not reported and the local change
		// stays either way.
		VolleyClient.getInstance().sendHttpRequestWithToken(url, object, new VolleyClient.IProcessHttpResult() {

			@Override
			public void onFailure(String strMsg) {

			}

			@Override
			public void onSuccess(JSONObject jsonObj) {

			}
		});

	}

	/**
	 * 题目列表item中的控件单元
	 */
	class ViewUnit {
		private TextView online_title_tv, online_accuracy_tv;
		private LinearLayout online_jiexi_ll, online_tongji_ll, online_title_ll;
		private LinearLayoutForListView child_lv;
		private ImageView homework_check;
	}

	/**
	 * Callbacks for the row areas; onSlectItem follows the area-specific call on every tap.
	 */
	public interface OnChooseHomeWorkListener {
		public void onClickTitle(Question question);

		public void onAnalysisClick(Question question);

		public void onSlectItem(Question question);

		public void onStatistics(Question question);
	}

}
