/*
 * Binds a list of HomeworkObjectQuestionDto items to rows of R.layout.item_right_wrong. Each row
 * shows the item's header fields, its content as either text or a loaded image, and the student's
 * answer. getView inflates a row once, caches its child views in a ViewUnit stored as the row's
 * tag, and reads them back from the tag when a row is recycled. The answer is rendered by basic
 * type ID: choice answers turn digits into letters, true/false answers turn 1 and 0 into 对 and 错,
 * and any other type is read as comma-separated image names under a folder named by the UserID
 * given to the constructor.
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
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.unit.HomeworkObjectQuestionDto;
import com.melsatix.remotetea.ui.utils.AppUtils;

import java.util.List;

/**
 * <p>
 * Description:对错适配器对象
 * </p>
 */
public class RightWrongAdapter extends BaseAdapter {

	private Context context;

	private List<HomeworkObjectQuestionDto> list;

	/**
	 * Placed between the student folder and the image name whenever an answer image address is
	 * built, so it affects only the non-choice, non-true/false branch of getView.
	 */
	private String UserID="";

	public RightWrongAdapter(Context context,
			List<HomeworkObjectQuestionDto> list,String userID) {
		this.context = context;
		this.list = list;
		this.UserID = userID;
	}

	/**
	 * Replaces the backing list and notifies the attached view, which then calls getView again for
	 * every visible row.
	 */
	public void setList(List<HomeworkObjectQuestionDto> list) {
		this.list = list;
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
		return position;
	}

	/**
	 * Reassigned at the start of every getView call, either to a new holder or to the recycled
	 * row's tag, so while a row is being bound it always refers to that row's views.
	 */
	ViewUnit viewUnit = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewUnit = new ViewUnit();
			// Inflated with a null parent, so the row's root layout parameters from the XML are
			// not applied by the inflater.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_right_wrong, null);
			viewUnit.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			viewUnit.type_tv = (TextView) convertView
					.findViewById(R.id.type_tv);
			viewUnit.easy_tv = (TextView) convertView
					.findViewById(R.id.easy_tv);
			viewUnit.score_tv = (TextView) convertView
					.findViewById(R.id.score_tv);
			viewUnit.points_tv = (TextView) convertView
					.findViewById(R.id.points_tv);
			viewUnit.content_rl = (LinearLayout) convertView
					.findViewById(R.id.content_rl);
			viewUnit.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			viewUnit.content_iv = (ImageView) convertView
					.findViewById(R.id.content_iv);
			viewUnit.studentanswer_tv = (TextView) convertView
					.findViewById(R.id.studentanswer_tv);
			viewUnit.studentanswer_iv1 = (ImageView) convertView
					.findViewById(R.id.studentanswer_iv1);
			viewUnit.studentanswer_iv2 = (ImageView) convertView
					.findViewById(R.id.studentanswer_iv2);
			viewUnit.studentanswer_iv3 = (ImageView) convertView
					.findViewById(R.id.studentanswer_iv3);
			convertView.setTag(viewUnit);
		} else {
			viewUnit = (ViewUnit) convertView.getTag();
		}
		HomeworkObjectQuestionDto unit = list.get(position);
		// The position is zero-based, so the first row shows 0.
		viewUnit.num_tv.setText("" + position);
		viewUnit.type_tv.setText("题型:"+StringUtil.isNull1(unit.getQuestionExtendTypeName()));
		viewUnit.easy_tv.setText("难度:"+StringUtil.isNull1(unit.getDifficultyLevelName()));
		viewUnit.score_tv.setText(StringUtil.isNull1(unit.getScore()) + "分");
		// When there are no knowledge points the text is cleared, so a recycled row does not keep
		// the previous item's points.
		if (!StringUtil.isEmpty(unit.getKnowledgePointNames())) {
			viewUnit.points_tv.setVisibility(View.VISIBLE);
			viewUnit.points_tv.setText("知识点:"+unit.getKnowledgePointNames());
		} else {
			viewUnit.points_tv.setText("");
		}
		// A flag of "1" selects the text view; any other value hides the text and shows the
		// content image instead.
		if (StringUtil.isNull1(unit.getIsText()).equals("1")) {
			// 纯文本
			viewUnit.content_tv.setVisibility(View.VISIBLE);
			viewUnit.content_iv.setVisibility(View.GONE);
			viewUnit.content_tv.setText(StringUtil.isNull1(unit.getContent()));
		} else {
			viewUnit.content_tv.setVisibility(View.GONE);
			viewUnit.content_iv.setVisibility(View.VISIBLE);
			// The image is requested only when AppUtils.legalPicAddress accepts the stored path,
			// which is then appended to the media base address.
			if (AppUtils.legalPicAddress(StringUtil.isNull1(unit.getContentImage()))) {
				MyApplication.getInstance()
				.getImageLoader()
				.displayImage("https://media-bucket.example/"
						+ StringUtil.isNull1(unit.getContentImage()),
						viewUnit.content_iv,
						MyApplication.getInstance().getOptions());
			}
		}

		// Rows are recycled, so every answer slot is reset before branching; otherwise a row
		// reused from an image answer would keep earlier pictures or text when the new answer is
		// empty or has fewer images.
		viewUnit.studentanswer_tv.setText("");
		viewUnit.studentanswer_iv1.setImageDrawable(null);
		viewUnit.studentanswer_iv2.setImageDrawable(null);
		viewUnit.studentanswer_iv3.setImageDrawable(null);
		if (unit.getQuestionBasicTypeID().equals("1")
				|| unit.getQuestionBasicTypeID().equals("2")) {
			// 单选或者多选
			if (!StringUtil.isEmpty(unit.getStudentAnswer())) {
				// Each digit from 1 to 7 becomes a letter, e.g. "1,3" reads "A,C"; because every
				// replacement inserts a letter, later replacements never alter earlier output.
				viewUnit.studentanswer_tv.setText("学生答案:"+
						unit.getStudentAnswer().replace("1", "A")
								.replace("2", "B").replace("3", "C")
								.replace("4", "D").replace("5", "E")
								.replace("6", "F").replace("7", "G"));
			}
		} else if (unit.getQuestionBasicTypeID().equals("5")) {
			// 判断
			if (!StringUtil.isEmpty(unit.getStudentAnswer())) {
				// "1" becomes 对 and "0" becomes 错; any other characters pass through unchanged.
				viewUnit.studentanswer_tv.setText("学生答案:"+
						unit.getStudentAnswer().replace("1", "对")
								.replace("0", "错"));
			}
		} else {
			if (!StringUtil.isEmpty(unit.getStudentAnswer())) {
				viewUnit.studentanswer_tv.setText("学生答案:");
				// Each name becomes student/UserID/name.jpg under the media host, e.g. "p1,p2"
				// loads p1.jpg into the first slot and p2.jpg into the second; String.split drops
				// trailing empty entries, so "p1," counts as one image.
				String[] split = unit.getStudentAnswer().split(",");
				// Only the first three images are shown; with four or more names, the rest are skipped.
				// Slots that are not used are cleared above.
				switch (Math.min(split.length, 3)) {
				case 1:
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[0] + ".jpg",
									viewUnit.studentanswer_iv1,
									MyApplication.getInstance().getOptions());
					break;
				case 2:
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[0] + ".jpg",
									viewUnit.studentanswer_iv1,
									MyApplication.getInstance().getOptions());
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[1] + ".jpg",
									viewUnit.studentanswer_iv2,
									MyApplication.getInstance().getOptions());
					break;
				case 3:
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[0] + ".jpg",
									viewUnit.studentanswer_iv1,
									MyApplication.getInstance().getOptions());
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[1] + ".jpg",
									viewUnit.studentanswer_iv2,
									MyApplication.getInstance().getOptions());
					MyApplication
							.getInstance()
							.getImageLoader()
							.displayImage(
									"https://media-bucket.example/student/"
											+ UserID + "/"
											+ split[2] + ".jpg",
									viewUnit.studentanswer_iv3,
									MyApplication.getInstance().getOptions());
					break;
				}
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views after the first findViewById lookups, so a recycled row is
	 * bound without searching its view tree again.
	 */
	class ViewUnit {
		TextView num_tv, type_tv, easy_tv, score_tv, points_tv;
		LinearLayout content_rl;
		TextView content_tv;
		ImageView content_iv;
		TextView studentanswer_tv;
		ImageView studentanswer_iv1, studentanswer_iv2, studentanswer_iv3;
	}
}
