/*
 * Shows the student evaluations for one class lesson. onCreate builds the title and calls initV,
 * which reads the lesson from the launching Intent, puts a lesson summary header on the rating
 * list and loads its data. onActivityResult forwards results to that list once it exists.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.widget.RatingControlView;

public class ClassEvaActivity extends BaseActivity {

	private ClassLessonInfoDto classModel;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ratingView is only assigned in initV, so the check keeps a result that arrives with the
		// field unset from throwing.
		if(ratingView!=null){
			ratingView.setActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_evalist);
		TitleUtils.initTitle(this, "学生评价");
		initV();
	}
	
	private RatingControlView ratingView;
	private void initV() {
		// The Intent must carry a ClassLessonInfoDto under this key, or getExtras or the cast
		// fails before the screen is built.
		classModel=(ClassLessonInfoDto)getIntent().getExtras().getSerializable("ClassLessonInfoDto");
		View header=View.inflate(this, R.layout.classlesson_item, null);
		// The "more" icon is hidden because the lesson summary is used here only as a list header.
		header.findViewById(R.id.iv_course_classdetail_listitem_more).setVisibility(View.GONE);
		ClassApplyUtils.initOneLessonInfo(header,classModel);
		ratingView=(RatingControlView)findViewById(R.id.ratingView);
		ratingView.addHeaderView(header);
		// Passes the literal "2" and the lesson's ID, both taken from the lesson model read above.
		ratingView.refreshData("2", classModel.getClassLessonID());
	}

}
