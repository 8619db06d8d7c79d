/*
 * Fills R.layout.item_statistics rows from Statistics items, each showing an answer option, how
 * many people chose it and its selection rate as a percentage. Rows follow the inflate-once,
 * tag-cached ViewUnit pattern, and the list is read in place on every getView.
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
import com.melsatix.remotetea.ui.homework.base.Tool;
import com.melsatix.remotetea.ui.homework.unit.Statistics;

import java.util.List;

/**
 * <p>
 * Description:选择题统计适配器对象
 * </p>
 */
public class StatisticsAdapter extends BaseAdapter {

	private Context context;

	private List<Statistics> list;

	public StatisticsAdapter(Context context, List<Statistics> list) {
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
					R.layout.item_statistics, null);
			viewUnit.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			viewUnit.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			viewUnit.percentage_tv = (TextView) convertView
					.findViewById(R.id.percentage_tv);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		Statistics unit = list.get(position);
		// A null or empty answer is labelled 无 whatever the question type; otherwise the text is
		// set only for basic types 1, 2 and 5.
		if (unit.getAnswer() == null||unit.getAnswer().length()==0) {
			viewUnit.name_tv.setText("无");
		} else {
			// For types 1 and 2 each digit becomes a letter, e.g. "24" reads "BD"; type 5 turns 1
			// and 0 into 对 and 错.
			if (unit.getQuestionBasicTypeID() == 1 || unit.getQuestionBasicTypeID() == 2) {
				viewUnit.name_tv.setVisibility(View.VISIBLE);
				viewUnit.name_tv.setText(unit
						.getAnswer()
						.replace("1", "A")
						.replace("2", "B")
						.replace("3", "C")
						.replace("4", "D")
						.replace("5", "E")
						.replace("6", "F")
						.replace("7", "G"));
			} else if (unit.getQuestionBasicTypeID() == 5) {
				viewUnit.name_tv.setVisibility(View.VISIBLE);
				viewUnit.name_tv.setText(unit.getAnswer().replace("1", "对").replace("0", "错"));
			}
		}
		
		// The count is shown as a number followed by 人.
		viewUnit.num_tv.setText(unit
				.getAnswerCount()
				+ "人");

		// The rate is multiplied by 100 before being passed to Tool.getDouble, so a rate of 0.375
		// is passed as 37.5, and a % sign is appended to the result.
		viewUnit.percentage_tv.setText(Tool.getDouble(unit
				.getSelectedRate() * 100.0)
				+ "%");
		return convertView;
	}

	class ViewUnit {
		private TextView name_tv, num_tv, percentage_tv;
	}
}
