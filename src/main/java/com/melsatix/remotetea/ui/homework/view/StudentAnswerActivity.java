/*
 * Shows one question's content and then each student's answer to it, one page per answer. initData
 * picks one of three service endpoints from the isCorrect and isClassRoom extras and sends the
 * request. HttpRequest records which response key holds the answer array, and handData turns that
 * array into a horizontal strip of names plus a ViewPager of StudentAnswerFragment pages built in
 * the same order. Tapping a strip item or swiping a page keeps the two in step: only that answer
 * is marked as clicked, and the title and counter are updated.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.MachinePagerAdapter;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.SortAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.fragment.StudentAnswerFragment;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.HorizontalListView;
import com.melsatix.remotetea.ui.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentAnswerActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private MachinePagerAdapter adapter;
	private DefaultTopView topView;
	private ViewPager mViewPager;
	private HorizontalListView horizon_listview;
	private SortAdapter sortAdapter;
	private List<AnswerInfo> tList;
	private List<Fragment> fragList;
	/**
	 * Endpoint chosen in initData from the two flags; HttpRequest posts the body to it.
	 */
	private String url = "";
	private boolean isCorrect;// true--作业订正
	private boolean isClassRoom;
	private String Content;
	private String IsText;
	private String ContentImage;
	private TextView content_tv;
	private PhotoView content_iv;

	/**
	 * Response key under which the answer array is read. HttpRequest sets it before sending, so
	 * the callback reads the key that matches the body it sent.
	 */
	private String BeanString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_studentanswer);
	}

	@Override
	protected void find() {
		topView = new DefaultTopView(findViewById(R.id.common_top));
		topView.initTop("返回", "学生答案", "");
		topView.top_left_ll.setOnClickListener(finishlistener);

		mViewPager = (ViewPager) findViewById(R.id.vpList);
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);

		content_tv = (TextView) findViewById(R.id.content_tv);
		content_iv = (PhotoView) findViewById(R.id.content_iv);

	}

	@Override
	public void setListener() {
		horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Clearing every flag first leaves a single highlighted item in the strip. If the
				// page actually changes, onPageSelected repeats this marking and also updates the
				// counter.
				for (int i = 0; i < tList.size(); i++) {
					tList.get(i).setClick(false);
				}

				tList.get(position).setClick(true);
				sortAdapter.notifyDataSetChanged();
				mViewPager.setCurrentItem(position);
				topView.top_center_tv.setText(tList.get(position).getName());
			}

		});
	}

	@Override
	protected void initData() {
		tList = new ArrayList<AnswerInfo>();
		fragList = new ArrayList<Fragment>();
		Intent intent = getIntent();
		isCorrect = intent.getBooleanExtra("isCorrect", false);
		isClassRoom = intent.getBooleanExtra("isClassRoom", false);
		Content = intent.getStringExtra("Content");
		IsText = intent.getStringExtra("IsText");
		ContentImage = intent.getStringExtra("ContentImage");
		// An IsText of "0" means image content. The image name is appended to a fixed base address
		// and loaded only if AppUtils.legalPicAddress accepts it; otherwise neither view is shown.
		// Any other value shows Content as text.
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

		// isCorrect takes precedence, and isClassRoom only chooses between the remaining two
		// endpoints when it is false. HttpRequest branches the same way, so the endpoint, body and
		// response key stay matched.
		if (isCorrect) {
			url = "http://homework-api.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
		} else {
			if (isClassRoom) {
				url = "http://homework-api.example:7001/HomeworkInfoService.svc/HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";
			} else {
				url = "http://homework-api.example:7001/HomeworkInfoService.svc/ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
			}
		}
		showDialog();
		HttpRequest();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		topView.top_center_tv.setText(tList.get(position).getName());
		for (int i = 0; i < tList.size(); i++) {
			tList.get(i).setClick(false);
		}
		tList.get(position).setClick(true);
		sortAdapter.notifyDataSetChanged();

		// The counter is 1-based: page index 2 of 5 answers reads "3/5". The strip is then
		// scrolled to the same index.
		topView.top_right_tv.setText((position + 1) + "/" + tList.size());
		horizon_listview.setSelection(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	protected void HttpRequest() {
		JSONObject pJson = new JSONObject();
		try {
			if (isCorrect) {// 作业订正
				pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
				// The question ID is sent as a string; a missing extra becomes "0".
				pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
						"HomeworkQuestionID", 0) + "");
				BeanString = "HomeworkObjectQuestionDto";
			} else {
				if (isClassRoom) {// 作业
					pJson.put("UserIDs", getIntent().getStringExtra("UserIDs"));
					pJson.put("HomeworkQuestionID", getIntent().getIntExtra(
							"HomeworkQuestionID", 0) + "");

					BeanString = "HomeworkObjectQuestionDto";

				} else {// 课堂练习
					pJson.put("ClassLessonID", StringUtil.isNull1(getIntent()
							.getStringExtra("ClassLessonID")));
					// Unlike the other two branches, this ID is sent as a number, with 0 when the
					// extra is missing.
					pJson.put("ClassLessonTeachingQuestionID", getIntent().getIntExtra(
							"ClassLessonTeachingQuestionID", 0));

					BeanString = "ClassLessonTeachingObjectQuestionDto";
				}
			}
		} catch (JSONException e) {
			dismissDialog();
			e.printStackTrace();
		}

		VolleyClient.getInstance().sendHttpRequestWithToken(url, pJson,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							// Only a Code of 1 counts as success. Every path through both
							// callbacks closes the progress dialog opened in initData.
							if (code == 1) {
								dismissDialog();
								handData(result.getString(BeanString));
							} else {
								dismissDialog();
								ToastUtil.showToast("没有数据");
							}

						} catch (JSONException E) {
							dismissDialog();
							ToastUtil.showToast("没有数据");
							E.printStackTrace();
						}
					}

					@Override
					public void onFailure(String result) {
						dismissDialog();
						ToastUtil.showToast("没有数据");
					}

				});
	}

	private void handData(String data) {
		// The parsed array replaces tList entirely, so the click and page listeners read the new
		// list from here on.
		tList = JSON.parseArray(data, AnswerInfo.class);
		if (tList.size() > 0) {
			tList.get(0).setClick(true);
		}
		sortAdapter = new SortAdapter(StudentAnswerActivity.this, tList,
				isCorrect, true);
		horizon_listview.setAdapter(sortAdapter);

		for (int i = 0; i < tList.size(); i++) {
			// One page per answer in list order, so strip index i and page i refer to the same
			// answer.
			fragList.add(new StudentAnswerFragment(tList.get(i), isCorrect));
		}

		adapter = new MachinePagerAdapter(super.getSupportFragmentManager(),
				fragList);
		mViewPager.setAdapter(adapter);
		// The page listener is attached only after the adapter is set. The first title and the
		// "1/n" counter are written directly here; an empty list leaves both unset.
		mViewPager.setOnPageChangeListener(this);

		if (tList.size() > 0) {
			mViewPager.setCurrentItem(0);
			topView.top_center_tv.setText(tList.get(0).getName());
			topView.top_right_tv.setText(1 + "/" + tList.size());
		}
	}

}
