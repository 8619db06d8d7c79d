/*
 * Shows and edits the signed-in teacher's homepage profile. It has a header filled from stored
 * preferences, a classic-course video with its cover and duration, a figure photo and a grid of
 * extra photos. onCreate binds the views, then getData fetches saved details and fills the form on
 * the UI thread. The fields HandleType, videoUrl, videoPicUrl, videoPicDuration and enterpriseUrl
 * hold the state that later saves read. Picked, recorded or cropped media come back through
 * onActivityResult, which uploads photos at once but keeps a local video path for later. The save
 * button runs verifySubData, then uploads the grid photos, then uploads a local video if there is
 * one, and finally sends every field in subMit.
 */
package com.melsatix.remotetea.ui.person.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.GsonHelper;
import com.miratra.util.IntentUtils;
import com.miratra.util.ListUtils;
import com.miratra.util.NatureDialogUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.ImagePublishAdapter;
import com.melsatix.remotetea.ui.bean.GetTeacherDetailsInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VideoPlayerActivity;
import com.melsatix.remotetea.ui.utils.VideoUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 老师首页
 */
public class PersonDetailHomepageActivity extends VideoPlayerActivity implements View.OnClickListener, MyScrollView.ScrollViewListener{
	private ImageLoader loader;
	private LoadingUtils loadingUtils;
	private MyScrollView person_scrollview;
	private LinearLayout line_video;
	private RadioGroup intro_group;
	private RadioButton radiobutton1;
	private ImageView videoUpImg,img_Enterprise,exampleimg0,exampleimg1,exampleimg2;
	private EditText ClassicCourseName,ClassicCourseDescribe,TeaName,TeaStyle,TeaContent;
	/**
	 * HandleType starts at "0" and is replaced by the TeacherDetailsID from getData when one
	 * exists, so subMit sends either "0" or that ID. videoUrl holds either a local file path or an
	 * https address, and uploadGPA uses this to decide whether the video still has to be uploaded.
	 */
	private String videoUrl = "",videoPicUrl = "",videoPicDuration = "",enterpriseUrl,HandleType = "0";
	/**
	 * Frame taken from a locally picked or recorded video by the VideoBackClickListener;
	 * updateVideo passes it on as the cover source.
	 */
	private Bitmap videoSDBitmap = null;
	
	private GridView gridview;
	private ImagePublishAdapter adapter;
	/**
	 * Starts as the list handed to the adapter in initGrid. getData may replace it with a new list
	 * and pass that on through setDataList, and uploads append to adapter.getDataList(), so the
	 * adapter's list is the one read on save.
	 */
	private List<String> dataList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail_homepage);
		
		// Order matters: init creates loader and loadingUtils, initV binds the EditTexts and
		// radiobutton1, and initGrid creates adapter. The getData callback uses all of these, so
		// getData has to run last.
		init();
		initHeader();
		initV();
		initGrid();
		
		getData();
	}
	
	private void getData() {
		JSONObject j_param = new JSONObject();
		try {
			// The request is keyed on the AccountID saved in preferences.
			j_param.putOpt("TeacherID", PreferencesUtils.getString(KeysPref.AccountID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/LoginRegService.svc/GetTeacherDetails",
				j_param, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jo) {

						try {
							int Code = jo.getInt("Code");
							String Message = jo.getString("Message");

							// Code 1 means the details were returned; any other code only shows
							// the server's Message and leaves the form empty.
							if (Code == 1) {
								GetTeacherDetailsInfoDto model = GsonHelper.fromJson(jo.getJSONObject("GetTeacherDetailsInfoDto").toString(), GetTeacherDetailsInfoDto.class) ;
								// An empty TeacherDetailsID means nothing has been saved yet, so
								// the form stays blank and HandleType stays "0".
								if(!TextUtils.isEmpty(model.getTeacherDetailsID())){
									HandleType = model.getTeacherDetailsID();
									// The widget updates are posted to the main thread because
									// view changes must happen there.
									runOnUiThread(new Runnable() {						
										@Override
										public void run() {
											ClassicCourseName.setText(StringUtil.isNull(model.getClassicCourseName()));
											ClassicCourseDescribe.setText(StringUtil.isNull(model.getClassicCourseDescribe()));
											//视频和封面
											if(!TextUtils.isEmpty(model.getClassicCourseVideoPath())){
												videoUrl = model.getClassicCourseVideoPath();
												//持续时间
												if(!TextUtils.isEmpty(model.getClassicCourseVideoDuration())){
													videoPicDuration = model.getClassicCourseVideoDuration();
													// The duration is stored in seconds and is turned
													// into milliseconds before formatting, so "95"
													// becomes "95000".
													String time = VideoUtils.fomateDuration(""+  (Long.parseLong(videoPicDuration) * 1000));
													TextView video_player_time = (TextView) findViewById(R.id.video_player_time);
													video_player_time.setText(time);
												}
												if(!TextUtils.isEmpty(model.getClassicCourseCoverPath())){
													// Checking this radio button fires the group
													// listener, which hides videoUpImg and shows the
													// player row.
													radiobutton1.setChecked(true);
													videoPicUrl = model.getClassicCourseCoverPath();
													loader.displayImage(videoPicUrl, (ImageView) findViewById(R.id.video_player_fraimg), ImageLoaderUtils.getTeaDet1RectOptions());
												}
												// Hands the network video path, duration and cover
												// to the player setup inherited from
												// VideoPlayerActivity.
												initFromNetVideo(model.getClassicCourseVideoPath(), model.getClassicCourseVideoDuration(), model.getClassicCourseCoverPath());
											}
											TeaName.setText(StringUtil.isNull(model.getTeacherName()));
											TeaStyle.setText(StringUtil.isNull(model.getTeachingStyle()));
											TeaContent.setText(StringUtil.isNull(model.getTeacherIntroduced()));
											//形象照
											if(!TextUtils.isEmpty(model.getFigurePhoto())){
												enterpriseUrl = model.getFigurePhoto();
												loader.displayImage(enterpriseUrl, img_Enterprise, ImageLoaderUtils.getTeaDet2RectOptions());
											}
											//照片
											if(!TextUtils.isEmpty(model.getTeacherGPA())){
												// The photo addresses arrive as one string that
												// ListUtils.strToList turns into a list. The new
												// list is then handed to the adapter so the grid
												// shows it.
												dataList = ListUtils.strToList(model.getTeacherGPA(), "");
												adapter.setDataList(dataList);
											}
										}
									});
								}
							} else {
								ToastUtil.showToast(Message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// On request failure the form is left as it is and no message is shown.
					@Override
					public void onFailure(String error) {
						
					}
				});
	}

	private void init() {
		loader = ImageLoaderUtils.initLoader(this);
		loadingUtils = new LoadingUtils(PersonDetailHomepageActivity.this);
	}
	
	private void initHeader() {
		ImageView head_img = (ImageView) findViewById(R.id.qh_teadet_head_img);
		TextView qh_teadet_teachername = (TextView) findViewById(R.id.qh_teadet_teachername);
		ImageView qh_teadet_teachersex = (ImageView) findViewById(R.id.qh_teadet_teachersex);
		TextView qh_teadet_teacherarea_tutorage = (TextView) findViewById(R.id.qh_teadet_teacherarea_tutorage);
		TextView stagesubject = (TextView) findViewById(R.id.qh_teadet_stage_subject);
		TextView qh_teadet_tutorlength = (TextView) findViewById(R.id.qh_teadet_tutorlength);
		TextView qh_teadet_tutortimes = (TextView) findViewById(R.id.qh_teadet_tutortimes);
		TextView qh_teadet_collectcount = (TextView) findViewById(R.id.qh_teadet_collectcount);
		
		/** 头像 **/
		initHeadAndTitleImg(head_img,PreferencesUtils.getString(KeysPref.HeadImage));
		qh_teadet_teachername.setText(PreferencesUtils.getString(KeysPref.Name));
		
		/**性别、教龄和城市**/
		int sex = Integer.parseInt(StringUtil.isNull0(PreferencesUtils.getString(KeysPref.Sex)));
		switch (sex) {
		case 0://未知性别
		case 1://男生
			qh_teadet_teachersex.setImageResource(R.drawable.teadet_introduction_man);
			break;
		case 2://女生
			qh_teadet_teachersex.setImageResource(R.drawable.teadet_introduction_women);
			break;
		}
		qh_teadet_teacherarea_tutorage.setText(PreferencesUtils.getString(KeysPref.Province_City_District) + " / 教龄"+PreferencesUtils.getString(KeysPref.WorkAge)+"年");
		
		/**阶段和科目和次数和时长**/
		stagesubject.setText(PreferencesUtils.getString(KeysPref.Stage_Grade)+PreferencesUtils.getString(KeysPref.CourseInfoName));
		qh_teadet_tutorlength.setText(StringUtil.isNull0(PreferencesUtils.getString(KeysPref.TutorTimeLength))+"分钟");
		qh_teadet_tutortimes.setText(StringUtil.isNull0(PreferencesUtils.getString(KeysPref.TutorTimes)+"人"));
		qh_teadet_collectcount.setText(StringUtil.isNull0(PreferencesUtils.getString(KeysPref.CollectCount))+"人");
		
	}

	private void initHeadAndTitleImg(ImageView head_img, String url) {
		// The head image is loaded only when the stored address is non-empty and contains "http";
		// otherwise the layout's default image stays.
		if (!TextUtils.isEmpty(url) && url.contains("http")) {
			ImageLoaderUtils.initLoader(context).displayImage(url, head_img,
					ImageLoaderUtils.getHeadOptions());
		}
		
		// The right title button is the only way into the save flow.
		TitleUtils.initRightTitle(PersonDetailHomepageActivity.this,"老师详情","保存", new TitleUtils.OnClickRightTitleListenter() {
			@Override
			public void onClick() {
				verifySubData();
			}
		});
	}
	
	/**
	 * Fields are required only in context: course name and description only when a video is set,
	 * and name, style and content only when a figure photo is set. The first missing field shows a
	 * toast and returns without any request; if all pass, the upload chain starts.
	 */
	private void verifySubData() {
		if(!TextUtils.isEmpty(videoUrl)){
			if(TextUtils.isEmpty(ClassicCourseName.getText().toString().trim())){
				ToastUtil.showToast("请填写课程名程");return;
			}
			if(TextUtils.isEmpty(ClassicCourseDescribe.getText().toString().trim())){
				ToastUtil.showToast("请填写课程描述");return;
			}
		}
		if(!TextUtils.isEmpty(enterpriseUrl)){
			if(TextUtils.isEmpty(TeaName.getText().toString().trim())){
				ToastUtil.showToast("请填写你的昵称或名字");return;
			}
			if(TextUtils.isEmpty(TeaStyle.getText().toString().trim())){
				ToastUtil.showToast("请填写教学风格");return;
			}
			if(TextUtils.isEmpty(TeaContent.getText().toString().trim())){
				ToastUtil.showToast("请填写教学内容");return;
			}
		}
		// The loading dialog stays up through the uploads. Every outcome of the chain dismisses
		// it: onFinishFail, the subMit callbacks, or the point just before a local video upload.
		loadingUtils.show(false);
		upBegin();
	}

	private void subMit(final String GPA) {
		JSONObject j_param = new JSONObject();
		try {
			// This is "0" or the saved details ID taken from getData.
			j_param.putOpt("HandleType", HandleType);
			j_param.putOpt("ClassicCourseVideoPath", videoUrl);
			j_param.putOpt("ClassicCourseCoverPath", videoPicUrl);
			// Sent in seconds, the same unit getData reads and the local video callback stores.
			j_param.putOpt("ClassicCourseDuration", videoPicDuration);
			j_param.putOpt("ClassicCourseName", ClassicCourseName.getText().toString().trim());
			j_param.putOpt("ClassicCourseDescribe", ClassicCourseDescribe.getText().toString().trim());
			j_param.putOpt("TeacherName", TeaName.getText().toString().trim());
			j_param.putOpt("TeachingStyle", TeaStyle.getText().toString().trim());
			j_param.putOpt("TeacherIntroduced", TeaContent.getText().toString().trim());
			j_param.putOpt("FigurePhoto", enterpriseUrl);
			// GPA is the pictureBed string produced by UploadMultiImageUtils, not the raw adapter
			// list.
			j_param.putOpt("TeacherGPA", GPA);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/LoginRegService.svc/TeacherDetail",
				j_param, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject jo) {

						try {
							int Code = jo.getInt("Code");
							String Message = jo.getString("Message");

							if (Code == 1) {
								ToastUtil.showToast("提交成功");
								// On success the screen closes and the dialog is dismissed; on any
								// other code, a JSON error or a failure, the dialog is dismissed
								// and the screen stays open.
								PersonDetailHomepageActivity.this.finish();
								loadingUtils.dismiss();
							} else {
								ToastUtil.showToast(Message);
								loadingUtils.dismiss();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingUtils.dismiss();
						}
					}
					@Override
					public void onFailure(String error) {
						loadingUtils.dismiss();
					}
				});
		
	}
	
	private void initGrid() {
		gridview = (GridView) findViewById(R.id.teadet_gridview);
		// The adapter starts with the same list object as dataList.
		adapter = new ImagePublishAdapter(PersonDetailHomepageActivity.this, dataList, 6, 2);
		gridview.setAdapter(adapter);
		
	}

	private void initV() {
		person_scrollview = (MyScrollView) findViewById(R.id.person_scrollview);
		person_scrollview.setScrollViewListener(this);
		
		line_video = (LinearLayout) findViewById(R.id.teadet_intro_line_video);
		
		intro_group= (RadioGroup) findViewById(R.id.teadet_intro_group);
		radiobutton1 = (RadioButton) findViewById(R.id.teadet_intro_radio1);
		// radio0 shows the upload button and hides the player row, and radio1 does the reverse.
		// videoUpImg is read only when the check changes, which happens after initV has bound it
		// below.
		intro_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.teadet_intro_radio0:
					videoUpImg.setVisibility(View.VISIBLE);
					line_video.setVisibility(View.GONE);
					break;
				case R.id.teadet_intro_radio1:
					videoUpImg.setVisibility(View.GONE);
					line_video.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		videoUpImg = (ImageView) findViewById(R.id.teadet_intro_videoup);
		img_Enterprise = (ImageView) findViewById(R.id.teadet_intro_img_Enterprise);
		ClassicCourseName = (EditText) findViewById(R.id.teadet_intro_ClassicCourseName);
		ClassicCourseDescribe = (EditText) findViewById(R.id.teadet_intro_ClassicCourseDescribe);
		TeaName = (EditText) findViewById(R.id.teadet_intro_TeaName);
		TeaStyle = (EditText) findViewById(R.id.teadet_intro_TeaStyle);
		TeaContent = (EditText) findViewById(R.id.teadet_intro_TeaContent);
		
		videoUpImg.setOnClickListener(this);
		img_Enterprise.setOnClickListener(this);
		
		initExamplePop();
	}

	private void initExamplePop() {
		exampleimg0 = (ImageView) findViewById(R.id.teadet_intro_exampleimg0);
		exampleimg1 = (ImageView) findViewById(R.id.teadet_intro_exampleimg1);
		exampleimg2 = (ImageView) findViewById(R.id.teadet_intro_exampleimg2);
		
		exampleimg0.setOnClickListener(this);
		exampleimg1.setOnClickListener(this);
		exampleimg2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teadet_intro_videoup:
			// Choice 0 picks an existing video and choice 1 records a new one. The results come
			// back in onActivityResult under REQUEST_GET_VIDEO or REQUEST_TAKE_VIDEO.
			NatureDialogUtils.showSingleChoiceConfirmDialog(context,
					"选择上传方式", new String[] { "从本地选择","录制后上传" }, "选择", 0,
					new NatureDialogUtils.OnDialogClickListener() {
						@Override
						public void onDialogResult(int requestCode,
								DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								IntentUtils.getVideo(PersonDetailHomepageActivity.this);
								dialog.dismiss();
								break;
							case 1:
								IntentUtils.takeVideo(PersonDetailHomepageActivity.this);
								dialog.dismiss();
								break;
							}
						}
					});
			
			break;
		case R.id.teadet_intro_img_Enterprise:
			// This flag on the application object is set true here and read in onActivityResult,
			// where it routes the picked picture to the enterprise cropper instead of the
			// certificate cropper.
			MyApplication.getInstance().isFromEnterprise = true;
			PictureUtil.show(PersonDetailHomepageActivity.this, img_Enterprise, enterpriseUrl, 0);
			break;
		
		case R.id.teadet_intro_exampleimg0:
			new PopUtils(PersonDetailHomepageActivity.this).showPopup(exampleimg0,0);
			break;
		case R.id.teadet_intro_exampleimg1:
			new PopUtils(PersonDetailHomepageActivity.this).showPopup(exampleimg1,1);
			break;
		case R.id.teadet_intro_exampleimg2:
			new PopUtils(PersonDetailHomepageActivity.this).showPopup(exampleimg2,2);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//图库
		if (requestCode == 1) {
			// resultCode is not checked for code 1; a null data intent skips cropping.
			if (data != null) {
				Uri uri = data.getData();
				if(MyApplication.getInstance().isFromEnterprise){
					CropImageUtils.startEnterpriseCroper(this, UriUtils.getPath(context, uri));
				}else{
					CropImageUtils.startCertificateCroper(this, UriUtils.getPath(context, uri));
				}
			}
		}else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				String mpath = PictureUtil.mpath;
				if(MyApplication.getInstance().isFromEnterprise){
					CropImageUtils.startEnterpriseCroper(this, mpath);
				}else{
					CropImageUtils.startCertificateCroper(this, mpath);
				}
			}
		}
		//企业头像
		else if (resultCode == RESULT_OK && requestCode == CropImageUtils.EnterpriseCode) {
			if (data != null) {
				final String file_path = data.getStringExtra("path");
				CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail", "jpg"), file_path, new CosHelper.UploadListener() {
					@Override
					public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
						FileUtil.deleteFile(new File(file_path));
						enterpriseUrl = "https://" + result.accessUrl;
						// The image is shown through runOnUiThread because the upload callback is
						// not assumed to be on the main thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loader.displayImage(enterpriseUrl, img_Enterprise, ImageLoaderUtils.getTeaDet2RectOptions());
							}
						});
					}
					@Override
					public void onProgress(long progress, long max) {
					}
					@Override
					public void onFail(CosXmlRequest request,
							CosXmlClientException clientException,
							CosXmlServiceException serviceException) {
						FileUtil.deleteFile(new File(file_path));
					}
				});
			}
		}
		//更多照片
		else if (requestCode == CropImageUtils.CertificateCode) {
			if (data != null) {
				final String file_path = data.getStringExtra("path");
				CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail", "jpg"), file_path, new CosHelper.UploadListener() {
					@Override
					public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult result) {
						FileUtil.deleteFile(new File(file_path));
						// Each uploaded photo is appended to the adapter's own list, and the grid
						// is refreshed on the UI thread.
						adapter.getDataList().add("https://" + result.accessUrl);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
					}
					@Override
					public void onProgress(long progress, long max) {
					}
					@Override
					public void onFail(CosXmlRequest request,
							CosXmlClientException clientException,
							CosXmlServiceException serviceException) {
						FileUtil.deleteFile(new File(file_path));
					}
				});
			}
		}
		//视频
		else if (requestCode == IntentUtils.REQUEST_GET_VIDEO) {
			if (data != null) {
				Uri uri = data.getData();
				videoUrl = UriUtils.getPath(context, uri) ;
				initFromSDVideo(videoUrl, new VideoUtils.VideoBackClickListener() {
					@Override
					public void getInfo(Bitmap VideoPic, long duration) {
						// Milliseconds are turned into whole seconds, so 95400 becomes "95", the
						// same format getData reads.
						videoPicDuration = "" + (duration / 1000);
						videoSDBitmap = VideoPic;
					}
					@Override
					public void getError(String error) {
						ToastUtil.showToast(error);
					}
				});
				// Switches the intro area to show the player row.
				radiobutton1.setChecked(true);
			}
		}
		//sd卡视频
		else if (requestCode == IntentUtils.REQUEST_TAKE_VIDEO) {
			if (data != null) {
				Uri uri = data.getData();
				videoUrl = UriUtils.getPath(context, uri) ;
				initFromSDVideo(videoUrl, new VideoUtils.VideoBackClickListener() {
					@Override
					public void getInfo(Bitmap VideoPic, long duration) {
						videoPicDuration = "" + (duration / 1000);
						videoSDBitmap = VideoPic;
					}
					@Override
					public void getError(String error) {
						ToastUtil.showToast(error);
					}
				});
				radiobutton1.setChecked(true);
			}
		}
	}

	
	@SuppressLint("LongLogTag") 
	private void upBegin() {
		// Only forwards to uploadGPA, which starts the upload chain.
		uploadGPA();
	}

	private void uploadGPA() {
		// Uploads every entry in the adapter's list, and the resulting pictureBed string later
		// becomes TeacherGPA in subMit.
		UploadMultiImageUtils.getInstance().uploadPic(context, adapter.getDataList(), "TeacherDetail",
				new UploadMultiImageUtils.OnUploadMultiImageListener() {
					@Override
					public void onFinish(String pictureBed) {
						// 本地视频需先上传，已是网络地址则直接提交
						if(!TextUtils.isEmpty(videoUrl)){
							if(videoUrl.contains("https://")){
								subMit(pictureBed);
							}else{
								loadingUtils.dismiss();
								updateVideo(pictureBed);
							}
						}else{
							subMit(pictureBed);
						}
					}
					@Override
					public void onFinishFail() {
						loadingUtils.dismiss();
					}
				});
	}

	private void updateVideo(final String pictureBed) {
		// Uses the saved frame as the cover source. When the upload finishes, videoPicUrl and
		// videoUrl are replaced with the uploaded addresses, so subMit sends remote ones. Only a
		// finish callback is supplied.
		UploadMultiImageUtils.getInstance().updateVideo(context, videoUrl, videoSDBitmap, new UploadMultiImageUtils.OnImagePublishVideoListener() {
			@Override
			public void onVideoUploadFinish(String videoPicUrl, String videoUrls) {
				// The qualified this is needed because the parameter with the same name hides the
				// field.
				PersonDetailHomepageActivity.this.videoPicUrl = videoPicUrl;
				videoUrl = videoUrls;
				subMit(pictureBed);
			}
		});
	}


	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Any scroll of the page closes the soft keyboard.
		AppUtils.closeAllKeyNBoard(PersonDetailHomepageActivity.this);
	}

}
