/*
 * Lets a teacher add or edit one lesson of a class: the lesson's name, description, start time and
 * length in minutes. onCreate builds the title bar and views, then getData fills the form from the
 * intent extras. When the user taps save, save() checks the input and the time against the class's
 * other lessons. It then either returns the lesson to the caller as a result or sends it to the
 * class service. Which of these happens depends on the "tzke" and "tjks" extras. After a
 * successful "tzke" value of "2" request, it also fetches the class's students and pushes a
 * time-change message to them.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.widget.timepicker.TimePopupWindow;
import com.miratra.widget.view.SinglePickerDialog1;
import com.welvelix.push.ClassLessonChange;
import com.welvelix.push.MessageDto;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.utils.XmppUntils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener itself, but only for the begin-time view; the duration view gets
 * its own anonymous listener in initV.
 */
public class ClassEditLesDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Holds the lesson being built. In edit mode it is replaced by the list entry at editpos, so
	 * the setters in save() write into that same object.
	 */
	private ClassLessonInfoDto classLessonModel = new ClassLessonInfoDto();
	private EditText courseName, courseContent;// 课目名称
	private TextView Series;// 课时序号
	private TimePopupWindow dateAndTimePop;// 时间选择
	private TextView beginTime_tv,endTime_tv,duration_tv;
	/**
	 * Start of the class's time range, taken from the intent; save() uses it as the opening bound
	 * of the first gap. save() overwrites the end value with a fixed closing value before using
	 * it.
	 */
	private String classBeginDateTime,classEndDateTime;
	/**
	 * Lesson times as "yyyy-MM-dd HH:mm" strings. The begin time is the source and the end time is
	 * always derived from it plus duration.
	 */
	private String lessonBeginTime="",lessonEndTime="";
	private String keystatus="";
	/**
	 * Lesson length in minutes. The picker in initV offers 30 to 120, and the default is 60.
	 */
	private int duration=60;
	private int editpos=0;
	private List<String> list = null;
	/**
	 * dataList is every lesson passed in. afterRemoveDataList is a copy without the lesson being
	 * edited, so the conflict check does not compare a lesson with itself.
	 */
	private ArrayList<ClassLessonInfoDto> dataList,afterRemoveDataList;
	/**
	 * Lesson names already used in the class; save() rejects a title equal to any of them after
	 * trimming.
	 */
	private ArrayList<String> nameList;
	private List<ClassStudent> studentlist=new ArrayList<ClassStudent>();
	private String kechengMiaoshu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_add_editlesson);
		TitleUtils.initRightTitle(this, "编辑课时", "保存",
				new TitleUtils.OnClickRightTitleListenter() {
					@Override
					public void onClick() {
						save();
					}
				});
		initV();
		getData();
	}

	/**
	 * Defaults to a new lesson that starts ten minutes from now and lasts the default duration.
	 * The "editpos" extra switches to editing an existing entry, and the "tzke" extra may then
	 * move the start time again.
	 */
	private void getData(){
		keystatus=getIntent().getStringExtra("keystatus");
		classBeginDateTime=getIntent().getStringExtra("classBeginDateTime");
		classEndDateTime=getIntent().getStringExtra("classEndDateTime");
		dataList=(ArrayList<ClassLessonInfoDto>) getIntent().getSerializableExtra("ClassLessonInfoDtoList");
		nameList=getIntent().getStringArrayListExtra("nameList");
		editpos=getIntent().getIntExtra("editpos", 0);
		// A new lesson takes the next serial number; for example, three existing lessons give 4.
		// Edit mode overwrites this with the stored serial.
		Series.setText(String.valueOf(dataList.size()+1));
		duration_tv.setText(""+duration);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c=Calendar.getInstance();
		c.add(Calendar.MINUTE,10);
		lessonBeginTime=sdf.format(c.getTime());
		beginTime_tv.setText(lessonBeginTime);
		c.add(Calendar.MINUTE,duration);
		lessonEndTime=sdf.format(c.getTime());
		endTime_tv.setText(lessonEndTime);
		// hasExtra is checked here rather than the value, because getIntExtra falls back to 0 and
		// would look like a real index.
		if(getIntent().hasExtra("editpos")){
			classLessonModel=dataList.get(editpos);
			duration=Integer.parseInt(classLessonModel.getDuration());
			courseName.setText(classLessonModel.getLessonTitle());
			courseContent.setText(classLessonModel.getLessonDescription());
			duration_tv.setText(""+duration);
			Series.setText(""+classLessonModel.getSerial());
			afterRemoveDataList=new ArrayList<ClassLessonInfoDto>();
			afterRemoveDataList.addAll(dataList);
			// Removes by index, not by object, so the list keeps any other entry equal to the
			// edited one.
			afterRemoveDataList.remove(editpos);
			lessonBeginTime=classLessonModel.getBeginDate();
			lessonEndTime=classLessonModel.getEndDate();
			beginTime_tv.setText(lessonBeginTime);
			endTime_tv.setText(lessonEndTime);
		}
		if(getIntent().hasExtra("tzke")){
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Calendar c1=Calendar.getInstance();
			c1.add(Calendar.MINUTE,10);
			// Both times are rebuilt through the same format and parse steps so that they are
			// compared at minute precision.
			Date after= DateUtil.parseDate(DateConverterUtils.getFormatStrDate(sdf1.format(c1.getTime())), "yyyy-MM-dd HH:mm");
			Date before=DateUtil.parseDate(DateConverterUtils.getFormatStrDate(dataList.get(editpos).getBeginDate()), "yyyy-MM-dd HH:mm");
			boolean bl=DateUtil.isDateBefore(after, before);
			// If the comparison fails, the stored times are kept; otherwise the start is reset to
			// ten minutes from now and the end follows from duration.
			if(!bl){
				lessonBeginTime=dataList.get(editpos).getBeginDate();
				lessonEndTime=dataList.get(editpos).getEndDate();
				beginTime_tv.setText(lessonBeginTime);
				endTime_tv.setText(lessonEndTime);
			}else {
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Calendar c2=Calendar.getInstance();
				c2.add(Calendar.MINUTE,10);
				lessonBeginTime=sdf2.format(c2.getTime());
				beginTime_tv.setText(lessonBeginTime);
				c2.add(Calendar.MINUTE,duration);
				lessonEndTime=sdf2.format(c2.getTime());
				endTime_tv.setText(lessonEndTime);
			}
		}
	}

	// 跳转判断
	private void save() {
		if(TextUtils.isEmpty(courseName.getText())){
			ToastUtil.showToast("请输入课时名");
			return;
		}
		for(int i=0;i<nameList.size();i++){
			if(courseName.getText().toString().trim().equals(nameList.get(i))){
				ToastUtil.showToast("本班级课时名已存在,重新输入");
				return;
			}
		}
		if(TextUtils.isEmpty(courseContent.getText().toString().trim())){
			// An empty description is replaced with a fixed placeholder text, so the model and the
			// requests never carry an empty description.
			kechengMiaoshu="没有课时描述";
		}else {
			kechengMiaoshu=courseContent.getText().toString().trim();
		}
		if(DateUtil.isDateBefore(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(AppUtils.getNowTime()), "yyyy-MM-dd HH:mm"),DateUtil.parseDate(DateConverterUtils.getFormatStrDate(lessonBeginTime), "yyyy-MM-dd HH:mm"))){
			ToastUtil.showToast("课时开始时间必须大于当前时间5分钟");
			return;
		}
		// timel is built as the class begin, then begin and end for each other lesson, then a
		// closing value. Its size is therefore always even, and stepping by two reads the gaps
		// between lessons. With two other lessons, timel has six entries giving three pairs: class
		// begin to first begin, first end to second begin, and second end to the closing value.
		List<String> timel=new ArrayList<String>();
		boolean bl=false;
		timel.add(classBeginDateTime);
		if(getIntent().hasExtra("editpos")){
			for (int i = 0; i < afterRemoveDataList.size(); i++) {
				timel.add(afterRemoveDataList.get(i).getBeginDate());
				timel.add(afterRemoveDataList.get(i).getEndDate());
			}
		}else {
			for (int i = 0; i < dataList.size(); i++) {
				timel.add(dataList.get(i).getBeginDate());
				timel.add(dataList.get(i).getEndDate());
			}
		}
		classEndDateTime="2057-9-7 0:00:00";
		timel.add(classEndDateTime);
		// Each pair is a gap (start, end). The lesson is accepted if at least one gap passes both
		// comparisons with the chosen begin and end times. The pairs only line up as gaps if the
		// lessons come in time order.
		for(int i=0;i<timel.size();i=i+2){
			boolean bl1=DateUtil.isDateAfter(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timel.get(i)), "yyyy-MM-dd HH:mm"), DateUtil.parseDate(DateConverterUtils.getFormatStrDate(lessonBeginTime), "yyyy-MM-dd HH:mm"));
			boolean bl2=DateUtil.isDateBefore(DateUtil.parseDate(DateConverterUtils.getFormatStrDate(timel.get(i+1)), "yyyy-MM-dd HH:mm"), DateUtil.parseDate(DateConverterUtils.getFormatStrDate(lessonEndTime), "yyyy-MM-dd HH:mm"));
			if(bl1==true&&bl2==true){
				bl=true;
			}
		}
		if(!bl){
			ToastUtil.showToast("与其他课时冲突");
			return;
		}
		classLessonModel.setLessonTitle(courseName.getText().toString());
		classLessonModel.setLessonDescription(kechengMiaoshu);
		classLessonModel.setBeginDate(lessonBeginTime);
		classLessonModel.setEndDate(lessonEndTime);
		classLessonModel.setDuration(""+duration);
		// The serial is read back from the view, so the value shown is the one saved.
		classLessonModel.setSerial(Integer.parseInt(Series.getText().toString()));
		// "tzke" takes precedence over "tjks". When neither extra is present, nothing is sent to
		// the server, and the caller gets the lesson together with its list position and an edit
		// flag.
		if(getIntent().hasExtra("tzke")){
			tzsjRequest();
		}else if(getIntent().hasExtra("tjks")){
			tjksRequest();
		}else {
			if(getIntent().hasExtra("editpos")){
				Intent intent = new Intent();
				intent.putExtra("ClassLessonInfoDto", classLessonModel);
				intent.putExtra("pos", getIntent().getIntExtra("editpos", 0));
				intent.putExtra("IsEdit", true);
				setResult(RESULT_OK, intent);
				finish();
			}else {
				Intent intent = new Intent();
				intent.putExtra("ClassLessonInfoDto", classLessonModel);
				// A new lesson is placed after all existing ones, so its position equals the
				// current list size.
				intent.putExtra("pos", dataList.size());
				intent.putExtra("IsEdit", false);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}
	
	/**
	 * Creates the lesson on the server under the intent's ClassID. On Code 1 it only returns
	 * keystatus, not the lesson itself, so the caller must reload the lessons.
	 */
	private void tjksRequest(){
		classLessonModel.setClassID(getIntent().getStringExtra("ClassID"));
		final LoadingUtils loadingUtils = new LoadingUtils(ClassEditLesDetailActivity.this);
		loadingUtils.show(false);
		String kechengtianjiaUrl = "http://classes.example:7001/MyClassService.svc/ClassLessonCreate";
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("ClassID", classLessonModel.getClassID());
			jsonRequest.put("LessonTitle", classLessonModel.getLessonTitle());
			jsonRequest.put("LessonDescription", classLessonModel.getLessonDescription());
			jsonRequest.put("BeginDate", classLessonModel.getBeginDate());
			jsonRequest.put("EndDate", classLessonModel.getEndDate());
			jsonRequest.put("Serial", classLessonModel.getSerial());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(kechengtianjiaUrl,
				jsonRequest, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						try {
							int code = object.getInt("Code");
							String msg = object.getString("Message");
							if (code == 1) {
								loadingUtils.dismiss();
								Intent intent = new Intent();
								intent.putExtra("keystatus", keystatus);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								loadingUtils.dismiss();
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						loadingUtils.dismiss();
					}
				});
	}
	/**
	 * A "tzke" value of "2" sends only the new times and the description as the remark, with IsSms
	 * set to "0". Any other value sends a full edit that includes the title. Both return the
	 * updated lesson at editpos on Code 1.
	 */
	private void tzsjRequest(){
		final LoadingUtils loadingUtils = new LoadingUtils(ClassEditLesDetailActivity.this);
		loadingUtils.show(false);
		String tiaozhengurl = null;
		JSONObject jsonRequest = new JSONObject();
		final String statuscode=getIntent().getStringExtra("tzke");
		try {
			// statuscode must be non-null here; the method is only reached when the extra exists.
			if(statuscode.equals("2")){
				tiaozhengurl = "http://classes.example:7001/MyClassService.svc/ClassLessonChangeTime";
				jsonRequest.putOpt("ClassLessonID",classLessonModel.getClassLessonID());
				jsonRequest.putOpt("Remark",classLessonModel.getLessonDescription());
				jsonRequest.putOpt("BeginDate",classLessonModel.getBeginDate());
				jsonRequest.putOpt("EndDate",classLessonModel.getEndDate());
				jsonRequest.putOpt("IsSms","0");
			}else {
				tiaozhengurl = "http://classes.example:7001/MyClassService.svc/ClassLessonEdit";
				jsonRequest.putOpt("ClassLessonID",classLessonModel.getClassLessonID());
				jsonRequest.putOpt("LessonTitle",classLessonModel.getLessonTitle());
				jsonRequest.putOpt("BeginDate",classLessonModel.getBeginDate());
				jsonRequest.putOpt("EndDate",classLessonModel.getEndDate());
				jsonRequest.putOpt("LessonDescription",classLessonModel.getLessonDescription());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(tiaozhengurl,
				jsonRequest, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						try {
							int code = object.getInt("Code");
							String msg = object.getString("Message");
							if (code == 1) {
								loadingUtils.dismiss();
								ToastUtil.showToast("调整时间成功");
								// The student fetch runs on its own after the result is set, and
								// its outcome does not affect this screen's result.
								if(statuscode.equals("2")){
									HttpGetClassStudentsRequest();
								}
								Intent intent = new Intent();
								intent.putExtra("ClassLessonInfoDto", classLessonModel);
								intent.putExtra("pos", editpos);
								intent.putExtra("IsEdit", true);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								loadingUtils.dismiss();
								ToastUtil.showToast("调整时间失败,请重试");
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						loadingUtils.dismiss();
						ToastUtil.showToast(msg);
					}
				});
	}
	private void initV() {
		Series = findViewById(R.id.offer_course2_edit_courseSeries);
		courseName = findViewById(R.id.offer_course2_edit_courseName);
		courseContent = findViewById(R.id.offer_course2_edit_courseContent);
		// The picker is created once and reused each time the begin-time view is tapped.
		dateAndTimePop = new TimePopupWindow(ClassEditLesDetailActivity.this, TimePopupWindow.Type.ALL, 0);
		beginTime_tv = findViewById(R.id.beginTime_tv);
		beginTime_tv.setOnClickListener(this);
		endTime_tv = findViewById(R.id.endTime_tv);
		duration_tv = findViewById(R.id.duration_tv);
		list = new ArrayList<String>();
		// Fills the choices 30 through 120 inclusive, which is 91 entries.
		for (int i = 30; i < 121; i++) {
			list.add(String.valueOf(i));
		}
		duration_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new SinglePickerDialog1(context, list, duration + "",
						new SinglePickerDialog1.OnChooseSetListener() {
							@Override
							public void OnChooseSet(AlertDialog alertDialog,
													String data) {
								// isNull1 turns a null choice into the empty-string check, so only
								// a real pick updates the duration and recomputes the end time.
								if (!StringUtil.isNull1(data).equals("")) {
									duration_tv.setText(data);
									duration=Integer.parseInt(data);
									refreshendTime();
								}
							}
						}).show();
			}
		});
	}
	/**
	 * Recomputes the end as begin plus duration. For example, a begin of 09:30 with 45 minutes
	 * gives 10:15, and the date rolls over past midnight through Calendar. It does nothing while
	 * the begin time is empty.
	 */
	private void refreshendTime(){
		if(!StringUtil.isEmpty(lessonBeginTime)){
			Date date= DateUtil.parseDate(lessonBeginTime, "yyyy-MM-dd HH:mm");
			Calendar c=Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MINUTE, duration);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			lessonEndTime=sdf.format(c.getTime());
			endTime_tv.setText(lessonEndTime);
		}
	}
	/**
	 * Asks for up to 200 students of the class in statuses 2, 4, 6 and 7, starting at page index
	 * 0. A message goes out only when the list that comes back is not empty.
	 */
	private void HttpGetClassStudentsRequest(){
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("ClassID", getIntent().getStringExtra("ClassID"));
			jsonRequest.put("Status", "2,4,6,7");
			jsonRequest.put("PageIndex", "0");
			jsonRequest.put("PageSize", "200");
		} catch (JSONException e) {
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://classes.example:7001/MyClassService.svc/GetClassStudentListByStatus", jsonRequest, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject object) {
				try {
					int code=object.getInt("Code");
					if (code== 1) {
						String ClassStudentList=object.getString("ClassStudentListInfoDto");
						studentlist.clear();
						// The parsed list replaces the field, so the clear() just above only
						// affects the old list object.
						studentlist= GsonHelper.fromJsonList(ClassStudentList, ClassStudent.class);
						if(studentlist.size()>0){
							SendMessageHttp(studentlist);
						}
					}else {
						studentlist.clear();
					}
				} catch (JSONException e) {
					studentlist.clear();
					ToastUtil.showToast("系统异常");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String msg) {
				studentlist.clear();
				ToastUtil.showToast(msg);
			}
		});
	}
	/**
	 * Builds the push on a background thread. The message title is the lesson title joined to the
	 * new begin date. The message is addressed to the class ID, not to each student in the list,
	 * so the list parameter only decides whether to send.
	 */
	private void SendMessageHttp(final List<ClassStudent> list){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ClassLessonChange ClassLessonChange=new ClassLessonChange();
				ClassLessonChange.setClassID(getIntent().getStringExtra("ClassID"));
				ClassLessonChange.setTitle(classLessonModel.getLessonTitle()+"调整时间为"+classLessonModel.getBeginDate());
				MessageDto messageDto=new MessageDto();
				messageDto.setType(XmppType.MessageType.MESSAGE_LESSSON_CHANGE_TIME);
				messageDto.setBody(GsonHelper.toStrJson(ClassLessonChange));
				messageDto.setSendTime(DateConverterUtils.getCurrentDate());
				messageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
				messageDto.setTxAccount("");
				messageDto.setMembertype(2);
				XmppUntils.sendMsgByServer(XmppType.MessageType.MESSAGE_LESSSON_CHANGE_TIME, 2, getIntent().getStringExtra("ClassID"),
						ClassLessonChange.getTitle(), messageDto, new XmppUntils.onSendMsgByServerListener() {
							@Override
							public void onSuccess() {
								Log.v("sendMsgByServer", "Success");
							}
							@Override
							public void onFail(String msg) {
								Log.v("sendMsgByServer", "fail" + msg);
							}
						});
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == beginTime_tv.getId()) {
			AppUtils.closeAllKeyNBoard(this);
			// The picker opens at the current date. The chosen text becomes the begin time, and
			// the end time is recomputed so the duration stays the same.
			dateAndTimePop.initTimePop(beginTime_tv, new Date(), true, new TimePopupWindow.OnTimeSelectTextListener() {
				@Override
				public void onTimeTextSelect(String time) {
					lessonBeginTime = time;
					beginTime_tv.setText(time);
					refreshendTime();
				}
				@Override
				public void onCancle() {
				}
				@Override
				public void onAll() {
				}
			});
		}
	}
}
