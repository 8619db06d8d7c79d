/*
 * An Android screen that creates a new open class or edits an existing one, with title,
 * description, knowledge points, start time, duration and up to three cover images. Cover images
 * come from the gallery or camera, go through a cropper and are uploaded to object storage; the
 * screen keeps only the returned URLs. Submitting validates the form, uploads covers through
 * UploadMultiImageUtils and then runs a chain of token-authenticated HTTP calls, each started only
 * from the previous call's success callback. The chain ends by creating a chat-room group for the
 * class, setting RESULT_OK, posting "refresh" on EventBus and finishing. The begin and end time
 * strings, duration and knowledge IDs are shared state that each step reads.
 */
package com.melsatix.remotetea.ui.openclass;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.imsdk.TIMValueCallBack;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.TimePopupWindow;
import com.miratra.widget.timepicker.TimePopupWindow.OnTimeSelectTextListener;
import com.miratra.widget.timepicker.TimePopupWindow.Type;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu.TreeLeafMenuListener;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.miratra.widget.view.SinglePickerDialog1;
import com.miratra.widget.view.SinglePickerDialog1.OnChooseSetListener;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.adapter.ImagePublishAdapter;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils.OnUploadMultiImageListener;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.utils.VolleyClient.IProcessHttpResult;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the begin-time field, example image and submit button, and
 * as a scroll listener so that any scroll hides the soft keyboard.
 */
public class StartOpenClassActivity extends BaseActivity implements
		OnClickListener, MyScrollView.ScrollViewListener {
	/**
	 * Date-and-time picker popup built once in initV and reused each time the begin-time field is
	 * tapped.
	 */
	private TimePopupWindow dateAndTimePop;
	private TextView beginDateAndTime_tv;
	private TextView endDateAndTime_tv;
	private MyScrollView open_class_scrollView;
	private TextView durationTxt;
	private GridView gridview;
	private ImagePublishAdapter adapter;
	private ImageView exampleimg;
	private EditText editext;
	private EditText edit_courseName;
	private TextView txt_knowledge;
	private TreeLeafMenu1 optionsPop_knowledge;
	private LoadingUtils loadingUtils;
	/**
	 * Course ID read from preferences in initV and used only to load the knowledge tree.
	 */
	private String mCourseInfoID = "";
	/**
	 * Cover image URLs shown in the grid; crop uploads append to it, and edit mode replaces it
	 * with the model's cover list before a new adapter is built.
	 */
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Passed to ImagePublishAdapter as the image limit for the cover grid.
	 */
	private int max_size = 3;
	private boolean isEdit;
	private OpenClassInfoDto model;
	/**
	 * Description sent to the server; filled only by valiteClassCourse, so it is still empty until
	 * a submit passes validation.
	 */
	private String kechengMiaoshu = "";
	/**
	 * Comma-free opaque ID string from the knowledge tree or the edited model; the isAll path sets
	 * it to empty.
	 */
	private String KnowledgeID;
	// 开课时长为60分钟
	private int duration = 60;
	private String mStageID;
	private String mGradeID;
	/**
	 * Duration choices for the picker, filled in initData with "30" through "120", 91 entries.
	 */
	private List<String> list = null;
	/**
	 * Begin time as "yyyy-MM-dd HH:mm"; the end time is always recomputed from it and the
	 * duration, and the create and edit requests both read it.
	 */
	private String newBeginDateTime = "";
	private String newEndDateTime = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the gallery branch the result code is not checked; a null intent, as on cancel, is
		// simply ignored.
		if (requestCode == 1) {
			if (data!=null) {
				Uri uri = data.getData();
				String str = UriUtils.getPath(context, uri);
				CropImageUtils.startClassCoverCroper(this, str);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				CropImageUtils.startClassCoverCroper(this, PictureUtil.mpath);
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == CropImageUtils.ClassCoverCode) {
			// The cropper returns the local file path in the "path" extra; without an intent there
			// is nothing to upload.
			if (data == null) {
				return;
			}
			final String  file_path = data.getStringExtra("path");
			// Uploads under a generated "Evaluate" jpg key; the temp file is deleted on both
			// success and failure so crops never pile up on disk.
			CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("Evaluate","jpg"),file_path,
					new CosHelper.UploadListener() {
						@Override
						public void onProgress( long progress, long max) {
						}

						@Override
						public void onSuccess(CosXmlRequest request, CosXmlResult result) {
							FileUtil.deleteFile(new File(file_path));
							// Stores the full URL with an https prefix; uploadCoverPath later
							// passes these URLs through ListUtils before the multi-image upload.
							dataList.add("https://"+result.accessUrl);
							// The adapter refresh is posted to the UI thread because the storage
							// callback is not guaranteed to run there.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									adapter.notifyDataSetChanged();
								}
							});
						}

						@Override
						public void onFail(CosXmlRequest request,CosXmlClientException clientException, CosXmlServiceException serviceException) {
							FileUtil.deleteFile(new File(file_path));
						}

					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_open_class);
		initV();
		initData();
	}

	private void initData() {
		// Any exception while reading the intent or filling the form is logged and closes the
		// screen instead of leaving a half-filled form.
		try {
			isEdit = getIntent().getBooleanExtra("isEdit", false);
		
			list = new ArrayList<String>();

			// Bounds are 30 inclusive to 121 exclusive, so the picker offers whole minutes from 30
			// to 120.
			for (int i = 30; i < 121; i++) {
				list.add(String.valueOf(i));
			}

			durationTxt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Opens the single-value picker preselected on the current duration, e.g.
					// "60".
					new SinglePickerDialog1(context, list, duration + "",
							new OnChooseSetListener() {

								@Override
								public void OnChooseSet(AlertDialog dialog,
                                                        String msg) {

									// An empty pick leaves the duration unchanged; otherwise the
									// new minutes are stored and the end time is recomputed from
									// the current begin time.
									if (!StringUtil.isNull1(msg).equals("")) {
										durationTxt.setText(msg);
										duration = (Integer.parseInt(msg));
										refreshendTime();
									}

								}
							}).show();
				}
			});
			// Edit mode reads the class passed as the "model" extra and fills every field from it;
			// create mode only sets default times.
			if (isEdit) {
				TitleUtils.initTitle(this, "编辑公开课");
				model = (OpenClassInfoDto) getIntent().getSerializableExtra(
						"model");

				if (AppUtils.legalPicAddress(model.getCoverPath())) {
					// Covers are loaded only when AppUtils.legalPicAddress accepts the stored
					// path; otherwise the list from initV is kept.
					dataList = ListUtils.strToList(model.getCoverPath(), "");
				}
				// A new adapter is built here because dataList may now be a different list from
				// the one given to the adapter in initV.
				gridview = (GridView) findViewById(R.id.gridview);
				adapter = new ImagePublishAdapter(this, dataList, max_size, 1);
				gridview.setAdapter(adapter);

				edit_courseName.setText(model.getLessonTitle());
				KnowledgeID = model.getKnowledgeID();
				txt_knowledge.setText(model.getKnowledgeNames());
				editext.setText(model.getLessonDescription());

				// Compares now with the stored begin time through DateUtil.isDateAfter; when it
				// returns true the stored begin and end are kept as they are.
				if (DateUtil.isDateAfter(
						DateUtil.parseDate(DateConverterUtils.getFormatStrDate(AppUtils.getNowTime()),"yyyy-MM-dd HH:mm"),
						DateUtil.parseDate(DateConverterUtils.getFormatStrDate(model.getBeginDate()),"yyyy-MM-dd HH:mm"))) {
					newBeginDateTime = model.getBeginDate();
					newEndDateTime = model.getEndDate();
					beginDateAndTime_tv.setText(model.getBeginDate());
					endDateAndTime_tv.setText(model.getEndDate());
				} else {
					// Otherwise the same default as a new class is used: begin is now plus 10
					// minutes, end is begin plus duration.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Calendar calendar = Calendar.getInstance();
					calendar.add(Calendar.MINUTE, 10);
					newBeginDateTime = sdf.format(calendar.getTime());
					beginDateAndTime_tv.setText(newBeginDateTime);
					// The calendar already holds the begin time, so adding duration gives the end;
					// with 60 minutes, a begin of 09:50 yields an end of 10:50.
					calendar.add(Calendar.MINUTE, duration);
					newEndDateTime = sdf.format(calendar.getTime());
					endDateAndTime_tv.setText(newEndDateTime);
				}

			} else {
				TitleUtils.initTitle(this, "开设公开课");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.MINUTE, 10);
				newBeginDateTime = sdf.format(calendar.getTime());
				beginDateAndTime_tv.setText(newBeginDateTime);
				calendar.add(Calendar.MINUTE, duration);
				newEndDateTime = sdf.format(calendar.getTime());
				endDateAndTime_tv.setText(newEndDateTime);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("StartOpenClassActivity", "initData", e);
			finish();
		}
	}

	/**
	 * Binds views, sets listeners and loads the knowledge tree for the stage, grade and course
	 * saved in preferences.
	 */
	private void initV() {

		beginDateAndTime_tv = (TextView) findViewById(R.id.beginDateAndTime);
		endDateAndTime_tv = (TextView) findViewById(R.id.endDateAndTime);
		beginDateAndTime_tv.setOnClickListener(this);
		// Created with Type.ALL so one popup picks both date and time.
		dateAndTimePop = new TimePopupWindow(this, Type.ALL, 0);
		open_class_scrollView = (MyScrollView) findViewById(R.id.open_class_scrollView);
		open_class_scrollView.setScrollViewListener(this);

		findViewById(R.id.ll_closekey_openclass)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AppUtils.closeAllKeyNBoard(StartOpenClassActivity.this);
					}
				});
		durationTxt = (TextView) findViewById(R.id.open_class_Duration);
		durationTxt.setText(duration + "");

		gridview = (GridView) findViewById(R.id.gridview);
		adapter = new ImagePublishAdapter(this, dataList, max_size, 1);
		gridview.setAdapter(adapter);

		exampleimg = (ImageView) findViewById(R.id.open_class_exampleimg);
		editext = (EditText) findViewById(R.id.open_class_editext);
		exampleimg.setOnClickListener(this);

		edit_courseName = (EditText) findViewById(R.id.open_class_edit_courseName);
		txt_knowledge = (TextView) findViewById(R.id.open_class_txt_knowledge);
		findViewById(R.id.open_class_btn_success).setOnClickListener(this);

		// These three preference values scope the knowledge tree; the request methods read the
		// same keys again when they build their parameters.
		mStageID = PreferencesUtils.getString(KeysPref.StageID);
		mGradeID = PreferencesUtils.getString(KeysPref.GradeID);
		mCourseInfoID = PreferencesUtils.getString(KeysPref.CourseInfoID);

		initKnowledge(mStageID, mGradeID, mCourseInfoID);

	}

	/**
	 * Builds a fresh tree menu and loads its nodes asynchronously; the knowledge field stays
	 * disabled until the load either succeeds or fails.
	 */
	private void initKnowledge(final String mStageID, final String mGradeID,
                               final String mCourseInfoID) {
		txt_knowledge.setEnabled(false);
		optionsPop_knowledge = new TreeLeafMenu1(this, false);
		FiltNetUtils.getInstance().initKnowledgeAllNodes(mStageID, mGradeID,
				mCourseInfoID, new FiltNetUtils.CommonLeafDaoResultLister() {

					@Override
					public void commonLeafDaoResult(List<LeafDao> datas,
													List<LeafDao> selectDatas) {

						// Depth 3 is passed to the menu along with the nodes and any preselected
						// nodes from the loader.
						optionsPop_knowledge.init(3, datas, selectDatas,
								new TreeLeafMenuListener() {

									@Override
									public void isAll() {
										// Choosing "all" clears the knowledge IDs, shows the all
										// label and reloads the tree from scratch by calling this
										// method again, which also re-registers the click
										// listener.
										KnowledgeID = "";
										txt_knowledge.setText("全部");
										initKnowledge(mStageID, mGradeID,
												mCourseInfoID);
									}

									@Override
									public void getSelectionLeafDao(
											SelLeafDao selLeafDao) {
										// A selection stores the joined knowledge IDs for the
										// request and shows the joined names in the field.
										KnowledgeID = selLeafDao
												.getKnowledgeIDs();
										txt_knowledge.setText(selLeafDao
												.getKnowledges());
									}
								});
						txt_knowledge.setEnabled(true);
					}

					@Override
					public void commonLeafDaoResultFail(String error) {
						// Re-enabled on failure too, so the field is never left stuck; the menu
						// then has no nodes.
						txt_knowledge.setEnabled(true);
					}
				});

		// Tapping the field opens whichever menu instance is current, since each reload replaces
		// optionsPop_knowledge.
		txt_knowledge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				optionsPop_knowledge
						.showTreeLeafMenuAtLocation(txt_knowledge);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beginDateAndTime:
			AppUtils.closeAllKeyNBoard(StartOpenClassActivity.this);
			// The keyboard is hidden first so it does not cover the popup; the picker starts at
			// the current time.
			dateAndTimePop.initTimePop(beginDateAndTime_tv, new Date(), true,
					new OnTimeSelectTextListener() {
						@Override
						public void onTimeTextSelect(String time) {
							// 开始时间与课程时长设置
							newBeginDateTime = time;
							beginDateAndTime_tv.setText(time);
							// 结束时间时分秒=开始时间时分秒+时长
							refreshendTime();
						}
						@Override
						public void onCancle() {
							return;
						}

						@Override
						public void onAll() {
						}
					});
			break;
		case R.id.open_class_exampleimg:
			// Mode 3 is passed to PopUtils to choose the cover source shown next to the example
			// image.
			new PopUtils(this).showPopup(exampleimg, 3);
			break;
		case R.id.open_class_btn_success:
			// Nothing is sent unless validation passes; validation also fills the description
			// field used by the requests.
			if (valiteClassCourse()) {
				uploadCoverPath();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Parses the begin time, adds the duration in minutes and writes the end time; Calendar
	 * carries over days, so 23:30 plus 60 gives 00:30 on the next day.
	 */
	private void refreshendTime() {
		try {
			// With no begin time there is nothing to base the end on, so the end time is left as
			// it was.
			if (!StringUtil.isEmpty(newBeginDateTime)) {
				Date date = DateUtil.parseDate(newBeginDateTime,
						"yyyy-MM-dd HH:mm");
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.add(Calendar.MINUTE, duration);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				newEndDateTime = sdf.format(calendar.getTime());
				endDateAndTime_tv.setText(newEndDateTime);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("StartOpenClassActivity", "refreshendTime", e);
		}
	}

	/**
	 * Shows a non-cancelable loading dialog that the later callbacks dismiss on each failure path,
	 * so it must be created before any request method runs.
	 */
	private void uploadCoverPath() {
		loadingUtils = new LoadingUtils(this);
		loadingUtils.show(false);

		// With no covers the upload step is skipped and an empty CoverPath is sent.
		if (adapter.getDataList().size() != 0) {
			// The adapter's list is joined and split again by ListUtils helpers before upload.
			List<String> list = ListUtils.strToListNoHost(ListUtils
					.listToStr(adapter.getDataList()));
			UploadMultiImageUtils.getInstance().uploadPic(context, list,
					"MyClass", new OnUploadMultiImageListener() {
						@Override
						public void onFinish(String listToStr) {
							// The joined string returned by the upload becomes CoverPath for
							// either the edit or the create chain.
							if (isEdit) {
								EditOpenClassHttpRequest(listToStr);
							} else {
								StartOpenClassHttpRequest(listToStr);
							}
						}

						@Override
						public void onFinishFail() {
							loadingUtils.dismiss();
							ToastUtil.showToast("上传班级封面图片失败");
						}
					});
		} else {
			if (isEdit) {
				EditOpenClassHttpRequest("");
			} else {
				StartOpenClassHttpRequest("");
			}
		}
	}

	/**
	 * First step of the edit chain: sends the class fields, then on Code 1 edits the lesson, which
	 * in turn changes its time.
	 */
	protected void EditOpenClassHttpRequest(String listToStr) {

		JSONObject param = new JSONObject();
		try {
			param.putOpt("ClassID", model.getClassID());
			param.putOpt("StageID", PreferencesUtils.getString(KeysPref.StageID));
			param.putOpt("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
			param.putOpt("CourseInfoID",
					PreferencesUtils.getString(KeysPref.CourseInfoID));
			// Stage, grade and course come from preferences, not from the edited model.
			param.putOpt("KnowledgeIDs", KnowledgeID);
			param.putOpt("Name", edit_courseName.getText().toString());
			param.putOpt("StudentNumber", "200");
			param.putOpt("LessonPrice", "0");
			param.putOpt("LessonNumber", "1");
			// Both BeginDate and EndDate take the date part of the begin time, the text before the
			// space.
			param.putOpt("BeginDate", newBeginDateTime.split(" ")[0]);
			param.putOpt("EndDate", newBeginDateTime.split(" ")[0]);
			param.putOpt("Describe", kechengMiaoshu);
			param.putOpt("CoverPath", listToStr);
		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}

		Log.i("修改公开课参数", "——" + param);
		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						"http://api.classroom.example:7001/MyClassService.svc/com_ClassEdit",
						param, new IProcessHttpResult() {
							@Override
							public void onSuccess(JSONObject jsonObject) {
								try {
									// Code 1 means success; any other code shows the server's
									// Message and stops the chain.
									int Code = jsonObject.getInt("Code");
									String Message = jsonObject
											.getString("Message");

									if (Code == 1) {
										EditOpenClassLessonTimeHttpRequest(model
												.getClassID());
									} else {
										loadingUtils.dismiss();
										ToastUtil.showToast(Message);
									}
								} catch (JSONException e) {
									loadingUtils.dismiss();
									ToastUtil.showToast("修改失败");
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(final String errorMsg) {
								loadingUtils.dismiss();
								ToastUtil.showToast(errorMsg);
							}
						});

	}

	/**
	 * Second edit step: updates the single lesson's title, full begin and end times and raw
	 * description text.
	 */
	protected void EditOpenClassLessonTimeHttpRequest(final String classID) {
		JSONObject param = new JSONObject();
		try {
			param.put("ClassLessonID", model.getClassLessonID());
			param.put("LessonTitle", edit_courseName.getText().toString());
			// Unlike the class request, lesson requests carry the full "yyyy-MM-dd HH:mm" strings.
			param.put("BeginDate", newBeginDateTime);
			param.put("EndDate", newEndDateTime);
			param.put("LessonDescription", editext.getText().toString());

		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}

		final String url = "http://api.classroom.example:7001/MyClassService.svc/ClassLessonEdit";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, param,
				new IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							int Code = jsonObject.getInt("Code");
							jsonObject.getString("Message");
							if (Code == 1) {
								// Only success continues to the time-change request; other codes
								// end with a generic toast.
								ChangeLessonTime(classID);
							} else {
								loadingUtils.dismiss();
								ToastUtil.showToast("调整失败,请重试");
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							ToastUtil.showToast("系统异常");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errorMsg) {
						loadingUtils.dismiss();
						ToastUtil.showToast(errorMsg);
					}
				});
	}

	/**
	 * Last edit step: sends the new times with the validated description as remark and IsSms "0".
	 */
	private void ChangeLessonTime(final String classID) {
		JSONObject param = new JSONObject();
		try {
			param.put("BeginDate", newBeginDateTime);
			param.put("EndDate", newEndDateTime);
			param.putOpt("ClassLessonID", model.getClassLessonID());
			param.putOpt("Remark", kechengMiaoshu);
			param.putOpt("IsSms", "0");
		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}

		final String url = "http://api.classroom.example:7001/MyClassService.svc/ClassLessonChangeTime";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, param,
				new IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							int Code = jsonObject.getInt("Code");

							if (Code == 1) {

								// Creates the chat-room group with the class ID and current title;
								// its callbacks also set the result, post "refresh" and finish.
								TIMManagerHelper.createAVChatRoomGroup(classID,
										edit_courseName.getText().toString(),
										new TIMValueCallBack<String>() {
											@Override
											public void onError(int code,
                                                                String errorInfo) {
												ToastUtil.showToast("群组创建失败:"
														+ code + errorInfo);
												setResult(RESULT_OK);
												EventBus.getDefault().post(
														"refresh"); // 发送自定义类型事件
												finish();
											}

											@Override
											public void onSuccess(String data) {
												setResult(RESULT_OK);
												EventBus.getDefault().post(
														"refresh");
												finish();
											}
										});

								// This runs right after the group call is started, without waiting
								// for its callback, so the screen closes with RESULT_OK straight
								// away.
								loadingUtils.dismiss();
								ToastUtil.showToast("编辑课时成功");
								setResult(RESULT_OK);
								finish();
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							ToastUtil.showToast("系统异常");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errorMsg) {
						loadingUtils.dismiss();
						ToastUtil.showToast(errorMsg);
					}
				});
	}

	/**
	 * First step of the create chain: creates the class and, on Code 1, adds its single lesson
	 * using the returned ClassID.
	 */
	private void StartOpenClassHttpRequest(String listToStr) {
		JSONObject param = new JSONObject();
		try {
			param.put("StageID", PreferencesUtils.getString(KeysPref.StageID));
			param.put("CourseInfoID",
					PreferencesUtils.getString(KeysPref.CourseInfoID));
			param.put("KnowledgeIDs", KnowledgeID);
			param.put("Name", edit_courseName.getText().toString());
			param.put("StudentNumber", "200");
			param.put("LessonPrice", "0");
			param.put("LessonNumber", "1");
			// As in the edit request, both dates are the date part of the begin time.
			param.put("BeginDate", newBeginDateTime.split(" ")[0]);
			param.put("EndDate", newBeginDateTime.split(" ")[0]);
			param.put("Describe", kechengMiaoshu);
			param.put("CoverPath", listToStr);
			param.put("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
			// OrganizationID is sent only when creating, and through putOpt, which skips null
			// values.
			param.putOpt("OrganizationID",
					PreferencesUtils.getString(KeysPref.OrganizationID));

		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("开班失败");
			e.printStackTrace();
		}

		final String url = "http://api.classroom.example:7001/MyClassService.svc/OpenClassCreate";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, param,
				new IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							int Code = jsonObject.getInt("Code");
							String Message = jsonObject.getString("Message");
							if (Code == 1) {

								// The new class ID is needed both for the lesson and for the
								// chat-room group later.
								String classID = jsonObject.getString("ClassID");

								addMyOpenClassLesson(classID);

							} else {
								loadingUtils.dismiss();
								ToastUtil.showToast(Message);
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							ToastUtil.showToast("开班失败");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errorMsg) {
						loadingUtils.dismiss();
						ToastUtil.showToast(errorMsg);
					}
				});
	}

	/**
	 * Wraps the form into a list with one lesson, serial 1, which is serialized to a JSON array
	 * string with fastjson.
	 */
	protected void addMyOpenClassLesson(final String classID) {

		List<ClassLessonInfoDto> lessons = new ArrayList<ClassLessonInfoDto>();

		// 一节课
		ClassLessonInfoDto lesson_item = new ClassLessonInfoDto();
		lesson_item.setBeginDate(newBeginDateTime);
		lesson_item.setClassID(classID);
		// Duration is taken from the label text, which always mirrors the duration field.
		lesson_item.setDuration(durationTxt.getText().toString());
		lesson_item.setExpend(false);
		lesson_item.setEndDate(newEndDateTime);
		lesson_item.setLessonDescription(editext.getText().toString());
		lesson_item.setLessonTitle(edit_courseName.getText().toString());
		lesson_item.setSerial(1);
		lessons.add(lesson_item);

		String listToStr = JSON.toJSONString(lessons);
		addLesson(listToStr, classID);
	}

	private void addLesson(String listToStr, final String classID) {

		JSONObject param = new JSONObject();
		try {
			// The lesson array travels as one string field rather than as nested JSON.
			param.putOpt("ClassLessonSJson", listToStr);
		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("添加失败");
			e.printStackTrace();
		}

		String url = "http://api.classroom.example:7001/MyClassService.svc/ClassLessonCreate_Total";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, param,
				new IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						try {
							int Code = jsonObject.getInt("Code");
							String Message = jsonObject.getString("Message");

							// Success dismisses the loading dialog before group creation, so the
							// group call runs with no dialog shown.
							if (Code == 1) {
								loadingUtils.dismiss();
								ToastUtil.showToast("公开课创建完成");

								// 创建聊天室
								TIMManagerHelper.createAVChatRoomGroup(
										classID,
										edit_courseName.getText().toString(),
										new TIMValueCallBack<String>() {
											@Override
											public void onError(int code,
                                                                String errorInfo) {
												ToastUtil.showToast("群组创建失败:"
														+ code + errorInfo);
												// Group failure is only reported; the class already
												// exists, so the screen still returns RESULT_OK and
												// asks listeners to refresh.
												setResult(RESULT_OK);
												EventBus.getDefault().post(
														"refresh"); // 发送自定义类型事件
												finish();
											}

											@Override
											public void onSuccess(String data) {
												setResult(RESULT_OK);
												EventBus.getDefault().post(
														"refresh");
												finish();
											}
										});
							} else {
								loadingUtils.dismiss();
								ToastUtil.showToast(Message);
							}
						} catch (JSONException e) {
							loadingUtils.dismiss();
							ToastUtil.showToast("添加失败");
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(String errorMsg) {
						loadingUtils.dismiss();
						ToastUtil.showToast(errorMsg);
					}
				});
	}

	/**
	 * Returns false with a toast when the title is blank or the begin time fails the check; on the
	 * way it sets the description field.
	 */
	private boolean valiteClassCourse() {
		if (StringUtil.isEmpty(edit_courseName.getText().toString().trim())) {
			ToastUtil.showToast("请填写班级课程名称");
			return false;
		}

		// A blank description is replaced by a fixed placeholder so the server always receives
		// text.
		if (TextUtils.isEmpty(editext.getText().toString().trim())) {
			kechengMiaoshu = "没有课程描述";
		} else {
			kechengMiaoshu = editext.getText().toString().trim();
		}

		// Uses the same DateUtil.isDateAfter(now, begin) test as edit mode; when it returns false
		// the begin time is rejected.
		if (!DateUtil.isDateAfter(DateUtil.parseDate(
				DateConverterUtils.getFormatStrDate(AppUtils.getNowTime()),
				"yyyy-MM-dd HH:mm"), DateUtil.parseDate((DateConverterUtils
				.getFormatStrDate(newBeginDateTime)),"yyyy-MM-dd HH:mm"))) {
			ToastUtil.showToast("开班时间需要大于当前时间5分钟");
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX,
                                int oldY) {
		AppUtils.closeAllKeyNBoard(StartOpenClassActivity.this);
	}
}
