/*
 * Shows an evaluation screen whose title and RatingControlView content depend on EvaluateType and
 * EvaluateInfoID from the launching intent, and forwards activity results to that view.
 */
package com.melsatix.remotetea.ui.course;

import android.content.Intent;
import android.os.Bundle;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.RatingControlView;

/**
 * 评价界面
 */
public class VideoCourseEvaluate extends BaseActivity {

	private RatingControlView ratingView;
	private String EvaluateType; // 评价类型
	private String EvaluateInfoID;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ratingView is assigned in onCreate, and this check skips forwarding if it was never set.
		if (ratingView != null) {
			ratingView.setActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_evalist);
		initBundle();
		// initBundle must run first, since initV passes the two values it reads to refreshData.
		initV();
	}

	// 传递数据
	private void initBundle() {
		Bundle bundle = getIntent().getExtras();
		EvaluateType = bundle.getString("EvaluateType");
		EvaluateInfoID = bundle.getString("EvaluateInfoID");

		// Only 1 and 4 set a title; any other value, or null, leaves the title unset.
		if ("1".equals(EvaluateType)) {
			TitleUtils.initTitle(this, "问题评价");
		} else if ("4".equals(EvaluateType)) {
			TitleUtils.initTitle(this, "精品课程评价");
		}
	}

	private void initV() {
		ratingView = (RatingControlView) findViewById(R.id.ratingView);
		ratingView.refreshData(EvaluateType, EvaluateInfoID);// 更新界面
	}

}
