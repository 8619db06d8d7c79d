/*
 * Shows an objective question's content, a pie chart of how often each answer was chosen, and a
 * grid of individual student answers. All setup happens in find(): it reads the intent extras,
 * shows the content as text or image, picks a statistics endpoint and an answer-list endpoint from
 * isCorrect and isHomeWork, and starts both requests back to back. The two responses are handled
 * independently. handStatisticsData builds the chart items and handData fills the grid through
 * StudentAnswerObjectiveAdapter, and either success callback closes the shared progress dialog.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ToastUtil;
import com.miratra.widget.view.PieChartView;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.StudentAnswerObjectiveAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.Statistics;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.PhotoView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentAnswerObjectiveActivity extends BaseFragmentActivity {

	private PieChartView statistics_lv;
	private GridView answer_gv;
	private DefaultTopView topView;
	private StudentAnswerObjectiveAdapter studentAnswerObjectiveAdapter;
	private List<AnswerInfo> tList;
	private List<Statistics> statisticsList;
	/**
	 * Starting endpoints only; find() assigns both again for every combination of the two flags.
	 */
	private String url = "http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";
	private String statisticsUrl = "http://homework-api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetErrorHomeworkQuestionStatistics";

	private boolean isCorrect;// 作业订正
	private boolean isHomeWork;
	private String Content;
	private String IsText;
	private String ContentImage;
	private TextView content_tv;
	private PhotoView content_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_studentanswerobjective);
	}

	@Override
	protected void find() {
		topView = new DefaultTopView(findViewById(R.id.common_top));
		topView.initTop("返回", "学生答案", "");
		topView.top_left_ll.setOnClickListener(finishlistener);

		statistics_lv = (PieChartView) findViewById(R.id.statistics_lv);
		answer_gv = (GridView) findViewById(R.id.answer_gv);

		content_iv = (PhotoView) findViewById(R.id.content_iv);
		content_tv = (TextView) findViewById(R.id.content_tv);

		Intent intent = getIntent();
		isCorrect = intent.getBooleanExtra("isCorrect", false);
		isHomeWork = intent.getBooleanExtra("isHomeWork", false);
		Content = intent.getStringExtra("Content");
		IsText = intent.getStringExtra("IsText");
		ContentImage = intent.getStringExtra("ContentImage");
		
		// IsText "0" means image content, loaded from a fixed base address plus the file name when
		// AppUtils.legalPicAddress accepts it; otherwise both views are hidden. Any other value
		// shows Content as text.
		if (IsText.equals("0")) {// 图片

			if (AppUtils.legalPicAddress(ContentImage)) {
				content_tv.setVisibility(View.GONE);
				content_iv.setVisibility(View.VISIBLE);

				GlideUtils.load(this,
						"https://media-bucket.example/"
								+ ContentImage, content_iv);

			} else {
				content_tv.setVisibility(View.GONE);
				content_iv.setVisibility(View.GONE);
			}
		} else {// 文字题目
			content_tv.setVisibility(View.VISIBLE);
			content_iv.setVisibility(View.GONE);
			content_tv.setText(Content);
		}
		// isCorrect takes precedence over isHomeWork. Each of the three cases pairs a statistics
		// endpoint with an answer-list endpoint, and both request builders branch the same way to
		// send the matching body.
		if (isCorrect) {
			statisticsUrl = "http://homework-api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetErrorHomeworkQuestionStatistics";
			url = "http://homework-api.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
		} else {
			if (isHomeWork) {// 布置作业
				statisticsUrl = "http://homework-api.example:7001/HomeworkInfoService.svc/StatisticsInfo_GetHomeworkQuestionStatistics";
				url = "http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";
			} else {
				statisticsUrl = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_GetClassLessonTeachingOptionStatistics";
				url = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
			}
		}
		statistics_lv.setVisibility(View.VISIBLE);
		// One dialog covers both requests, and the first callback to dismiss it closes it for
		// both.
		showDialog();

		HttpStatisticsRequest();
		HttpRequest();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

	protected void HttpRequest() {
		JSONObject pJson = new JSONObject();
		try {

			// In the correction and homework cases HomeworkQuestionID is sent as a string, "0"
			// when the extra is missing.
			if (isCorrect) {// 作业订正
				pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
						"HomeworkQuestionID", 0) + "");
				pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
			} else {
				if (isHomeWork) {// 作业
					pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
							"HomeworkQuestionID", 0) + "");
					pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
				} else {// 课堂练习
					// Both IDs are read as string extras here. ClassLessonTeachingQuestionID is
					// sent under its own name, while the statistics request sends the same value
					// as ClassroomTeachingQuestionID.
					pJson.put("ClassLessonID",
							getIntent().getStringExtra("ClassLessonID"));

					pJson.put("ClassLessonTeachingQuestionID", getIntent()
							.getStringExtra("ClassLessonTeachingQuestionID"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyClient.getInstance().sendHttpRequestWithToken(url, pJson,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							if (code == 1) {
								dismissDialog();
								// The response key follows the same flag choice as the endpoint:
								// HomeworkObjectQuestionDto for correction and homework,
								// ClassLessonTeachingObjectQuestionDto otherwise.
								if (isCorrect) {
									handData(result
											.getString("HomeworkObjectQuestionDto"));
								} else {
									if (isHomeWork) {
										handData(result.getString("HomeworkObjectQuestionDto"));
									} else {
										handData(result.getString("ClassLessonTeachingObjectQuestionDto"));
									}
								}
							} else {
								dismissDialog();
								// A Code other than 1 shows the server's Message text; a request
								// failure shows the string passed to onFailure.
								ToastUtil.showToast(result.getString("Message"));
							}

						} catch (JSONException E) {
							E.printStackTrace();
						}
					}

					@Override
					public void onFailure(String result) {

						dismissDialog();
						ToastUtil.showToast(result);
					}

				});
	}

	private void handData(String data) {
		// Replaces the grid contents with the parsed answers and passes isCorrect on to the
		// adapter.
		tList = JSON.parseArray(data, AnswerInfo.class);
		studentAnswerObjectiveAdapter = new StudentAnswerObjectiveAdapter(this,
				tList, isCorrect);
		answer_gv.setAdapter(studentAnswerObjectiveAdapter);

	}

	protected void HttpStatisticsRequest() {
		JSONObject pJson = new JSONObject();
		try {
			if (isCorrect) {// 作业订正
				pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
				pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
						"HomeworkQuestionID", 0) + "");
			} else {
				if (isHomeWork) {// 布置作业
					pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
					pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
							"HomeworkQuestionID", 0) + "");
				} else {// 课堂练习
					pJson.put("ClassLessonID", getIntent().getStringExtra("ClassLessonID"));
					pJson.put("ClassroomTeachingQuestionID", getIntent().getStringExtra("ClassLessonTeachingQuestionID"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyClient.getInstance().sendHttpRequestWithToken(statisticsUrl,
				pJson, new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							// Statistics are read from CommonStatisticsInfoDto2 in every mode.
							if (code == 1) {
								dismissDialog();
								handStatisticsData(result
										.getString("CommonStatisticsInfoDto2"));
							} else {
								dismissDialog();
								ToastUtil.showToast(result.getString("Message"));
							}

						} catch (JSONException E) {
							E.printStackTrace();
						}
					}

					@Override
					public void onFailure(String result) {

						dismissDialog();
						ToastUtil.showToast(result);
					}

				});
	}

	private void handStatisticsData(String data) {
		statisticsList = JSON.parseArray(data, Statistics.class);
		// An empty array leaves the chart without items.
		if (statisticsList.size() > 0) {
			statistics_lv.setVisibility(View.VISIBLE);
			// One slice per statistics row, in response order, each weighted by its AnswerCount.
			PieChartView.PieItemBean[] beans = new PieChartView.PieItemBean[statisticsList.size()];
			for (int i = 0; i < statisticsList.size(); i++) {
				Statistics statistics = statisticsList.get(i);

				String title = "";

				// For types 1 and 2, each digit 1 to 7 in the answer becomes a letter A to G, so
				// answer "13" with 4 responses is labelled "AC(4)". The replacements run in
				// sequence, and no letter can match a later digit.
				if (statistics.getQuestionBasicTypeID() == 1
						|| statistics.getQuestionBasicTypeID() == 2) {// 单选、多选
					title = statistics.getAnswer().replace("1", "A")
							.replace("2", "B").replace("3", "C")
							.replace("4", "D").replace("5", "E")
							.replace("6", "F").replace("7", "G");

				} else if(statistics.getQuestionBasicTypeID() == 5){// 判断

					// For type 5 the digits 1 and 0 become the two judgement labels. Any other
					// type keeps an empty title, so its slice reads only "(count)".
					title = statistics.getAnswer().replace("1", "对")
							.replace("0", "错");
				}

				PieChartView.PieItemBean bean = new PieChartView.PieItemBean(
						title + "(" + statistics.getAnswerCount() + ")",
						statistics.getAnswerCount());

				beans[i] = bean;

			}

			statistics_lv.setPieItems(beans);
		}
	}

}
