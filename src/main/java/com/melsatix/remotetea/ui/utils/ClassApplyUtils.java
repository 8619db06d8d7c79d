/*
 * Helpers for class-management screens: one posts a teacher's decision on a student's class
 * application to the server, and the rest fill list rows and class-detail headers from lesson and
 * class DTOs. apply shows a loading hint, builds a JSON body, and sends it through VolleyClient
 * with the token. The callbacks close the hint and show a toast, and they call the caller's
 * listener only when the server reports success. The two initClassDetailHeader overloads fill the
 * same header views. The first takes subject and grade from the DTO and can show three navigation
 * rows. The second always hides those rows and takes subject and grade from stored preferences.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miratra.util.ActivityUtils;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassJoinActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassQuitActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassStudentQuitActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于班级申请的操作
 *
 */
public class ClassApplyUtils {
	
	/**
	 * Sends the class, student, status and reason to HandleStudentApply and reports the outcome
	 * through toasts and the listener. Returns at once, showing nothing, when context is null.
	 */
	public static void apply(Context context, String classID, String studentAccountID, int status, String reason, final onClassApplyListener listener){
		if (context==null) {
			return;
		}
		// The hint stays on screen until one of the callbacks below dismisses it, so every
		// response path must call loading.dismiss().
		final LoadingUtils loading = new LoadingUtils(context);
		
		loading.setHint("正在处理...");
		loading.show(false);
		
		JSONObject jsonParams = new JSONObject();
		try {
			// putOpt skips null values, so a null classID, studentAccountID or reason leaves that
			// key out of the request body.
			jsonParams.putOpt("ClassID", classID);
			jsonParams.putOpt("StudentAccountID", studentAccountID);
			jsonParams.putOpt("Status", status);
			jsonParams.putOpt("Reason", reason);
		} catch (JSONException e) {
			loading.dismiss();
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}
		
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/HandleStudentApply", jsonParams, new VolleyClient.IProcessHttpResult() {
			
			@Override
			public void onSuccess(JSONObject responseData) {
				
				Integer code;
				String message;
				
				try {
					code = responseData.getInt("Code");
					message = responseData.getString("Message");
					// Code 1 is the only success value. The server's Message is shown either way,
					// and listener.onSuccess runs only in this branch.
					if (code == 1) {
						loading.dismiss();
						ToastUtil.showToast(message);
						listener.onSuccess();
					}else{
						loading.dismiss();
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					loading.dismiss();
					ToastUtil.showToast("系统异常");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error) {
				// A transport failure shows the error text it was given, and the listener is not
				// called.
				loading.dismiss();
				ToastUtil.showToast(error);
			}
		});
	}
	
	/**
	 * 初始化一个课程的信息(开始时间, 结束时间, 标题, 描述, 状态名称, 听课人数, 评价人数, 课程时长)
	 */
	public static void initOneLessonInfo(View convertView, ClassLessonInfoDto lesson){
		// The eight views are looked up on convertView on every call, so a recycled row gets all
		// of its text replaced with this lesson's values.
		TextView txt_BeginDate = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_BeginDate);
		TextView txt_Duration = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_Duration);
		TextView txt_ListenNums = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_listen_number);
		TextView txt_LessonDescription = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_LessonDescription);
		TextView txt_LessonTitle = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_LessonTitle);
		TextView txt_Serial = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_Serial);
		TextView txt_StatusName = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_StatusName);
		TextView txt_EvaluateCount = (TextView) convertView.findViewById(R.id.course_classdetail_listitem_to_evaluatenum);
		
		
		// The date line reads as the begin date, then "--至--", then the end date, with each part
		// passed through StringUtil.isNull first.
		txt_BeginDate.setText(StringUtil.isNull(lesson.getBeginDate()) + "--至--" + StringUtil.isNull(lesson.getEndDate()));
		txt_Duration.setText("共" + StringUtil.isNull0(lesson.getDuration()) + "分钟");
		txt_StatusName.setText(StringUtil.isNull(lesson.getStatusName()));
		
		// The count reads as the listen count over the lesson's student count inside parentheses,
		// each run through StringUtil.isNull0.
		txt_ListenNums.setText("(" + StringUtil.isNull0(lesson.getListenNums()) + "/" + StringUtil.isNull0(lesson.getLessonStuNums()) + ")");
		txt_LessonDescription.setText(StringUtil.isNull(lesson.getLessonDescription()));
		txt_LessonTitle.setText(StringUtil.isNull(lesson.getLessonTitle()));
		txt_EvaluateCount.setText("评价(" + StringUtil.isNull0(lesson.getEvaluateCount()) + ")");
		// getSerial() is turned into a String with + "" before it reaches isNull0, and the result
		// is wrapped as 第…节.
		txt_Serial.setText("第" + StringUtil.isNull0(lesson.getSerial() + "") + "节");
	}
	
	
	/**
	 * 初始化班级详情的头部
	 * @param classModel 点击条目的那个班级的实体类
	 * @param convertView
	 */
	public static void initClassDetailHeader(final Activity context, View convertView, final ClassListInfoDto classModel, boolean isShowButton){
		// A null activity returns before any view is touched, so the header keeps whatever it
		// showed before.
		if (context==null) {
			return;
		}
		TextView cordet_class_BeginDate1 = (TextView) convertView.findViewById(R.id.cordet_class_BeginDate);
		TextView cordet_class_LessonNumber1 = (TextView) convertView.findViewById(R.id.cordet_class_LessonNumber);
		TextView cordet_class_LessonPrice1 = (TextView) convertView.findViewById(R.id.cordet_class_LessonPrice);
		TextView cordet_class_Name1 = (TextView) convertView.findViewById(R.id.cordet_class_Name);
		TextView cordet_class_Stage_Grade1 = (TextView) convertView.findViewById(R.id.cordet_class_Stage_Grade);
		TextView cordet_class_Subject1 = (TextView) convertView.findViewById(R.id.cordet_class_Subject);
		TextView cordet_class_Teacher1 = (TextView) convertView.findViewById(R.id.cordet_class_Teacher);
		TextView cordet_class_Teaching_Methods1 = (TextView) convertView.findViewById(R.id.cordet_class_Teaching_Methods);
		TextView cordet_class_studentNum1 = (TextView) convertView.findViewById(R.id.cordet_class_studentNum);
		
		// When true, three rows are made visible and wired to open the join, quit and student-quit
		// screens for this class.
		if (isShowButton) {
			View line_seejoin = convertView.findViewById(R.id.listitem_line_seejoin);
			line_seejoin.setVisibility(View.VISIBLE);
			View txt_seejoin = convertView.findViewById(R.id.listitem_txt_seejoin);
			View.OnClickListener onClickSeeJoin = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					// Every listener passes the same DTO as a Serializable under the key
					// "ClassListInfoDto".
					bundle.putSerializable("ClassListInfoDto", classModel);
					ActivityUtils.goActivity(context, ClassJoinActivity.class, bundle);
				}
			};
			txt_seejoin.setOnClickListener(onClickSeeJoin);
			
			View line_seequit = convertView.findViewById(R.id.listitem_line_seequit);
			line_seequit.setVisibility(View.VISIBLE);
			View txt_seequit = convertView.findViewById(R.id.listitem_txt_seequit);
			View.OnClickListener onClickSeeQuit = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ClassListInfoDto", classModel);
					ActivityUtils.goActivity(context, ClassQuitActivity.class, bundle);
				}
			};
			txt_seequit.setOnClickListener(onClickSeeQuit);
			
			//查看申请管理
			View line_seemanage = convertView.findViewById(R.id.listitem_line_seemanage);
			line_seemanage.setVisibility(View.VISIBLE);
			// This listener sits on the row itself, while join and quit listen on their inner text
			// views.
			line_seemanage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("ClassListInfoDto", classModel);
					ActivityUtils.goActivity(context, ClassStudentQuitActivity.class, bundle);
				}
			});
			
			
		}else{
			// INVISIBLE rather than GONE keeps the rows' space, so the header has the same height
			// whether or not the rows are shown.
			View line_seejoin = convertView.findViewById(R.id.listitem_line_seejoin);
			line_seejoin.setVisibility(View.INVISIBLE);
			View line_seequit = convertView.findViewById(R.id.listitem_line_seequit);
			line_seequit.setVisibility(View.INVISIBLE);
			View line_seemanage = convertView.findViewById(R.id.listitem_line_seemanage);
			line_seemanage.setVisibility(View.INVISIBLE);
		}
		
		
		// 开课日期
		String BeginDate = classModel.getBeginDate();
		// The converter is only called for a non-empty date. Otherwise the view is cleared so a
		// recycled header shows no stale date.
		if (StringUtil.isNotNullOrEmpty(BeginDate)) {
			cordet_class_BeginDate1.setText(DateConverterUtils.getFormatStrDate(BeginDate));// 开课日期
		}else{
			cordet_class_BeginDate1.setText("");
		}
		cordet_class_LessonNumber1.setText("共" + StringUtil.isNull0(classModel.getLessonNumber()) + "节");
		
		cordet_class_LessonPrice1.setText(StringUtil.isNull0(classModel.getLessonPrice()) + "鱼丸/节");// 鱼丸数/节
		cordet_class_Name1.setText(StringUtil.isNull(classModel.getName())); // 班级名称
		
		// 学段年级
		cordet_class_Stage_Grade1.setText(StringUtil.isNull(classModel.getStage()) + StringUtil.isNull(classModel.getGrade()));
		// 学科
		cordet_class_Subject1.setText(StringUtil.isNull(classModel.getCourseInfoName()));
		// The teacher name comes from the stored KeysPref.Name preference, not from the DTO. If it
		// is missing, the text is just "老师".
		cordet_class_Teacher1.setText(PreferencesUtils.getString(KeysPref.Name, "") + "老师");// 班主任
		// Teaching method is fixed text for every class.
		cordet_class_Teaching_Methods1.setText("班级授课");
		// 已报名
		cordet_class_studentNum1.setText(StringUtil.isNull0(classModel.getStudentNumber()) + "人");

	}
	
	/**
	 * 初始化班级详情的头部
	 * @param classModel 点击条目的那个班级的实体类
	 * @param convertView
	 */
	public static void initClassDetailHeader(final Activity context, View convertView, final ClassListInfoDto classModel){
		// Same fill as the overload above, except that the three navigation rows are always hidden
		// and get no listeners.
		if (context==null) {
			return;
		}
		TextView cordet_class_BeginDate1 = (TextView) convertView.findViewById(R.id.cordet_class_BeginDate);
		TextView cordet_class_LessonNumber1 = (TextView) convertView.findViewById(R.id.cordet_class_LessonNumber);
		TextView cordet_class_LessonPrice1 = (TextView) convertView.findViewById(R.id.cordet_class_LessonPrice);
		TextView cordet_class_Name1 = (TextView) convertView.findViewById(R.id.cordet_class_Name);
		TextView cordet_class_Stage_Grade1 = (TextView) convertView.findViewById(R.id.cordet_class_Stage_Grade);
		TextView cordet_class_Subject1 = (TextView) convertView.findViewById(R.id.cordet_class_Subject);
		TextView cordet_class_Teacher1 = (TextView) convertView.findViewById(R.id.cordet_class_Teacher);
		TextView cordet_class_Teaching_Methods1 = (TextView) convertView.findViewById(R.id.cordet_class_Teaching_Methods);
		TextView cordet_class_studentNum1 = (TextView) convertView.findViewById(R.id.cordet_class_studentNum);
		
		View line_seejoin = convertView.findViewById(R.id.listitem_line_seejoin);
		line_seejoin.setVisibility(View.INVISIBLE);
		View line_seequit = convertView.findViewById(R.id.listitem_line_seequit);
		line_seequit.setVisibility(View.INVISIBLE);
		View line_seemanage = convertView.findViewById(R.id.listitem_line_seemanage);
		line_seemanage.setVisibility(View.INVISIBLE);
		
		
		// 开课日期
		String BeginDate = classModel.getBeginDate();
		if (StringUtil.isNotNullOrEmpty(BeginDate)) {
			cordet_class_BeginDate1.setText(DateConverterUtils.getFormatStrDate(BeginDate));// 开课日期
		}else{
			cordet_class_BeginDate1.setText("");
		}
		cordet_class_LessonNumber1.setText("共" + StringUtil.isNull0(classModel.getLessonNumber()) + "节");
		
		cordet_class_LessonPrice1.setText(StringUtil.isNull0(classModel.getLessonPrice()) + "鱼丸/节");// 鱼丸数/节
		cordet_class_Name1.setText(StringUtil.isNull(classModel.getName())); // 班级名称
		
		// 学段年级
		cordet_class_Stage_Grade1.setText(PreferencesUtils.getString(KeysPref.Stage) + PreferencesUtils.getString(KeysPref.Grade));
		// 学科
		cordet_class_Subject1.setText(PreferencesUtils.getString(KeysPref.Subject));
		cordet_class_Teacher1.setText(PreferencesUtils.getString(KeysPref.Name, "") + "老师");// 班主任
		cordet_class_Teaching_Methods1.setText("班级授课");
		// 已报名
		cordet_class_studentNum1.setText(StringUtil.isNull0(classModel.getStudentNumber()) + "人");

	}
	
	/**
	 * apply calls onSuccess only after a response with Code 1. It is never called on failure or on
	 * a parse error.
	 */
	public interface onClassApplyListener{
		public void onSuccess();
	}
	
}
