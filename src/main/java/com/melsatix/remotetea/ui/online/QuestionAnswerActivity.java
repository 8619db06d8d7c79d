/*
 * Screen on which a tutor answers a student's question. It shows the student's title, description
 * and up to three question photos passed in the launching Intent. It offers a handwriting board
 * and lets the tutor attach answer images from the board, the gallery or the camera. Each image is
 * uploaded first and its returned address is kept in list_saveImageUrls, which always ends in a
 * null placeholder. Publishing uploads any pending handwriting, joins the stored addresses, posts
 * them with the typed answer, then messages the student and closes with a result; leaving the
 * screen sends a lock/unlock request for the question.
 */
package com.melsatix.remotetea.ui.online;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.ui.widget.HorizontalListView;
import com.welvelix.push.MessageDto;
import com.welvelix.push.QuestionPublishTeaF;
import com.welvelix.push.XmppType;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.QuestionPublishImageAdapter;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.BitmapCache;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.MyBitmapUtil;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.UploadPicUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.FragmentHandWriter;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;
import com.melsatix.remotetea.xmpp.utils.TIMManagerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 在线答疑 -----辅导老师
 */
@SuppressLint("HandlerLeak")
public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener, MyScrollView.ScrollViewListener {

	/**
	 * Created anew each time the clear button is pressed; both dialog buttons dismiss it through
	 * this field.
	 */
	protected Dialog mClearDialog;
	private RequestQueue mQueue;
	private Button bt_up, bt_pen, bt_down, bt_undo, bt_finish, bt_sribble, bt_question_publish;
	private EditText et_answer_brief;
	private TextView tv_img_upload, student_title, student_brief, iv_brief, tv_brief;
	private CheckBox cb_clear;
	private LinearLayout ll_back;
	private FragmentHandWriter fragWriter;
	/**
	 * Address string built by uploadImageList and sent as TutorImage; reset to empty after a
	 * successful submit.
	 */
	private String mUploadFileName = "";
	private String mQuestionID = "";
	/**
	 * Overwritten in loadView by the "comfrom" extra, which is null when the extra is absent.
	 */
	private String comfrom = "0";
	/**
	 * Filled from the "ANSWER_TYPE" and "position" extras; when mType is 1 both the question ID
	 * and mPos are handed back to the caller on success.
	 */
	private int mType = 0, mPos = -1;
	// 显示图片(解答)
	private HorizontalListView hlv_imgs;
	// 学生拍的照片
	private NetworkImageView studentImage1, studentImage2, studentImage3;
	/**
	 * Uploaded answer image addresses, newest at index 0, followed by a null placeholder, so the
	 * size is one more than the number of real images: size 4 means three images.
	 */
	private List<String> list_saveImageUrls;
	private QuestionPublishImageAdapter adapter_image;
	private Intent intent;
	private RelativeLayout rl_img_upload;
	private MyScrollView scroll;
	/**
	 * Loading dialog; besides blocking input, its showing state is the busy check in both upload
	 * paths.
	 */
	private LoadingUtils loading;
	// 学生问题模块
	// 学生问题说明文字
	private String ContentImage, TutorTitle, TutorDescription;
	// 学生问题图片地址
	private String[] imagePath;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	/**
	 * Index of the tapped student thumbnail (0 to 2), passed to initImage.
	 */
	private int imagePosition = 0;

	/**
	 * Answer text read when publish is pressed and sent as TutorDescription.
	 */
	private String mAnswer_brief;
	/**
	 * Student account from the "StudentVoipAccount" extra; sendMessage addresses the answer
	 * notification to it.
	 */
	private String VoipAccount;

	/**
	 * @Description:在手写区域添加一个手写fragment（尚未创建时）
	 */
	private void getNewHandWriter() {
		// Only adds a fragment when none exists; while one exists, calls do nothing and the same
		// board is reused after each upload.
		if (fragWriter == null) {

			try {
				fragmentManager = getSupportFragmentManager();
				transaction = fragmentManager.beginTransaction();
				fragWriter = new FragmentHandWriter();
				Bundle bundle = new Bundle();
				bundle.putString("urlTag", "");
				fragWriter.setArguments(bundle);
				// replace puts the board into rl_question_answer, removing any fragment already
				// there.
				transaction.replace(R.id.rl_question_answer, fragWriter);
				transaction.commit();
			} catch (Exception e) {
				LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
			}
		}

	}

	/**
	 * @Description: findViewById
	 */
	private void find() {
		bt_up = (Button) findViewById(R.id.bt_question_answer_up);
		bt_pen = (Button) findViewById(R.id.bt_question_answer_pen);
		bt_down = (Button) findViewById(R.id.bt_question_answer_down);
		bt_undo = (Button) findViewById(R.id.bt_question_answer_undo);
		bt_finish = (Button) findViewById(R.id.bt_question_answer_finish);
		cb_clear = (CheckBox) findViewById(R.id.cb_question_answer_clear);
		bt_sribble = (Button) findViewById(R.id.bt_question_answer_scribble);
		et_answer_brief = (EditText) findViewById(R.id.et_question_answer_brief);
		tv_brief = (TextView) findViewById(R.id.tv_question_answer_student_brief);
		iv_brief = (TextView) findViewById(R.id.iv_question_answer_student_brief);
		tv_img_upload = (TextView) findViewById(R.id.tv_question_answer_upload_img);
		bt_question_publish = (Button) findViewById(R.id.bt_question_answer_publish);
		ll_back = (LinearLayout) findViewById(R.id.ll_activity_question_answer_back);
		scroll = (MyScrollView) findViewById(R.id.question_answer_student_scrollView);
		// 初始化过来的问题
		student_title = (TextView) findViewById(R.id.et_question_answer_student_title);
		student_brief = (TextView) findViewById(R.id.et_question_answer_student_brief);
		// 显示增加图片的框框
		rl_img_upload = (RelativeLayout) findViewById(R.id.rl_question_answer_select_image);
		// 用于外部上传显示的列表
		hlv_imgs = (HorizontalListView) findViewById(R.id.hlv_question_answer_question_image);
		// 学生上传图片
		studentImage1 = (NetworkImageView) findViewById(R.id.question_answer_brief_student_img1);
		studentImage2 = (NetworkImageView) findViewById(R.id.question_answer_brief_student_img2);
		studentImage3 = (NetworkImageView) findViewById(R.id.question_answer_brief_student_img3);

		// Every clickable view routes to onClick, which switches on the view ID; the scroll
		// listener closes the keyboard while scrolling.
		bt_up.setOnClickListener(this);
		bt_pen.setOnClickListener(this);
		bt_undo.setOnClickListener(this);
		bt_down.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		bt_finish.setOnClickListener(this);
		scroll.setScrollViewListener(this);
		bt_sribble.setOnClickListener(this);
		tv_img_upload.setOnClickListener(this);
		studentImage1.setOnClickListener(this);
		studentImage2.setOnClickListener(this);
		studentImage3.setOnClickListener(this);
		bt_question_publish.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_answer);
		intent = getIntent();
		loading = new LoadingUtils(this);

		// Order matters: views must be bound before initStudentQuestionInfo fills them, and
		// loadView creates the handwriting fragment that the eraser listener set in initData
		// calls.
		find();
		initStudentQuestionInfo();
		loadView();
		initData();
	}

	/**
	 * 初始化问题的加载
	 */
	private void initStudentQuestionInfo() {
		try {
			ContentImage = intent.getStringExtra("ContentImage");
			TutorTitle = intent.getStringExtra("TutorTitle");
			TutorDescription = intent.getStringExtra("TutorDescription");
			// An empty title hides the title view; an empty description hides both the label and
			// the text.
			if (StringUtil.isEmpty(TutorTitle))
				student_title.setVisibility(View.GONE);
			else
				student_title.setText(TutorTitle);
			if (TutorDescription == null || TutorDescription.equals("")) {
				tv_brief.setVisibility(View.GONE);
				student_brief.setVisibility(View.GONE);
			} else {
				student_brief.setText(StringUtil.isNull1(TutorDescription));
			}

			// This queue backs the thumbnails' ImageLoader and is stopped in onDestroy.
			mQueue = Volley.newRequestQueue(this);
			ImageLoader mImageLoader = new ImageLoader(mQueue, new BitmapCache());
			ContentImage = StringUtil.isNull1(ContentImage).trim();
			// An address rejected by AppUtils.legalPicAddress hides the label and all three
			// thumbnails; otherwise it is split on commas, so "a,b" yields two parts that fill the
			// first two thumbnails and hide the third.
			if (!AppUtils.legalPicAddress(ContentImage)) {
				iv_brief.setVisibility(View.GONE);
				studentImage1.setVisibility(View.GONE);
				studentImage2.setVisibility(View.GONE);
				studentImage3.setVisibility(View.GONE);
			} else {
				imagePath = ContentImage.split(",");

				// Each part fills one thumbnail in order and unused thumbnails are hidden; split
				// drops trailing empty parts, so a string of commas alone gives length 0 and hides
				// all three.
				switch (imagePath.length) {
				case 0:
					studentImage1.setVisibility(View.GONE);
					studentImage2.setVisibility(View.GONE);
					studentImage3.setVisibility(View.GONE);
					break;
				case 1:
					studentImage1.setImageUrl(imagePath[0].toString(), mImageLoader);
					studentImage2.setVisibility(View.GONE);
					studentImage3.setVisibility(View.GONE);
					break;
				case 2:
					studentImage1.setImageUrl(imagePath[0].toString(), mImageLoader);
					studentImage2.setImageUrl(imagePath[1].toString(), mImageLoader);
					studentImage3.setVisibility(View.GONE);
					break;
				case 3:
					studentImage1.setImageUrl(imagePath[0].toString(), mImageLoader);
					studentImage2.setImageUrl(imagePath[1].toString(), mImageLoader);
					studentImage3.setImageUrl(imagePath[2].toString(), mImageLoader);
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}
	}

	/**
	 * @Description: 加载界面
	 */
	protected void loadView() {
		try {
			getNewHandWriter();
			// Extras missing from the Intent leave the string fields null, mType 0 and mPos -1.
			if (intent != null) {
				comfrom = intent.getStringExtra("comfrom");
				mQuestionID = intent.getStringExtra("QuestionID");
				String answer_brief = intent.getStringExtra("Brief");
				VoipAccount = intent.getStringExtra("StudentVoipAccount");
				Log.i("message", "--解答问题获得VoipAccount--" + VoipAccount);

				// A "Brief" extra pre-fills the answer text box.
				if (answer_brief != null)
					et_answer_brief.setText(answer_brief);

				mType = intent.getIntExtra("ANSWER_TYPE", 0);
				mPos = intent.getIntExtra("position", -1);

			}

		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * @Description: 初始化数据
	 */
	protected void initData() {

		try {
			// 解答图片，末尾的null为添加图片的占位项
			list_saveImageUrls = new ArrayList<String>();
			// Uploads insert at index 0 so this entry stays last, and uploadImageList drops the
			// last element when collecting addresses.
			list_saveImageUrls.add(null);
			// The adapter receives the handler, whose type 1 message removes the image at the
			// given position.
			adapter_image = new QuestionPublishImageAdapter(this, list_saveImageUrls, handler);

			hlv_imgs.setAdapter(adapter_image);

			cb_clear.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Log.i("view", "-->方法执行到此find-->" + isChecked);

					// Checking the eraser also forces the board visible; unchecking only turns the
					// eraser off, which also happens when the pen button unchecks this box.
					if (isChecked) {
						fragWriter.setVisible(true);
					}
					fragWriter.setEarser(isChecked);
				}
			});
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * @Description: add clicks
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {

			case R.id.bt_question_answer_finish:
				// 当老师做完题之后第一时间点击“保存”对当前创作进行保存操作
				saveImage();
				break;
			case R.id.bt_question_answer_up:
				// Posted to the main thread's queue so the scroll runs after the current click has
				// been handled.
				new Handler().post(new Runnable() {
					public void run() {
						scroll.fullScroll(ScrollView.FOCUS_UP);
					}
				});
				break;
			case R.id.bt_question_answer_down:
				new Handler().post(new Runnable() {
					public void run() {
						scroll.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});
				break;
			case R.id.bt_question_answer_undo:
				fragWriter.clickUndo();
				break;
			case R.id.bt_question_answer_pen:
				// 如果此手写画笔不可见，则设置其可见，否则不可，橡皮和画笔功能独立存在
				fragWriter.setVisible();
				// Unchecking fires the eraser listener with false, so choosing the pen always
				// turns the eraser off.
				cb_clear.setChecked(false);
				break;
			case R.id.ll_activity_question_answer_back:
				// Releases the question's lock before leaving, as onBackPressed does.
				relesedLocked();
				finish();
				break;
			case R.id.tv_question_answer_upload_img:
				// Toggles the add-image panel between shown and hidden.
				if (rl_img_upload.getVisibility() == View.GONE)
					rl_img_upload.setVisibility(View.VISIBLE);
				else
					rl_img_upload.setVisibility(View.GONE);
				break;
			case R.id.bt_question_answer_scribble:
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setPositiveButton("清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 清空所有手写信息
						fragWriter.clickClear();
						mClearDialog.dismiss();
					}
				}).setNegativeButton("不清空", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mClearDialog.dismiss();
					}
				});
				dialog.setTitle("清空提示");
				dialog.setMessage("请问你确定要清空手写板内容？");
				// Kept in mClearDialog so the button callbacks can dismiss it.
				mClearDialog = dialog.create();
				mClearDialog.show();
				break;
			case R.id.bt_question_answer_publish:
				mAnswer_brief = et_answer_brief.getText().toString();
				// Publishing requires answer text; with a drawing on the board, that drawing is
				// uploaded first and submission follows in its callback, otherwise at least one
				// image beyond the placeholder must already be attached.
				if (TextUtils.isEmpty(mAnswer_brief))
					ToastUtil.showToast("请填写问题描述");
				// 如果有手写板上传图片,否则直接上传文字和其他图片
				else if (!fragWriter.isEmpty()) {
					loading.show(false);
					// The board's bitmap is copied, scaled and written to a temporary file that is
					// deleted in both callbacks.
					Bitmap b = fragWriter.copyBitmap();
					b = MyBitmapUtil.scaleHandWriteBitmapWH(b);
					String path = MyBitmapUtil.savaBitmapToFile(b);
					final File file = new File(path);
					UploadPicUtils.uploadPic(this, file, "Question", new UploadPicUtils.OnUploadPicUrl() {

						@Override
						public void onResult(String url) {
							try {
								FileUtil.deleteFile(file);
								// An address rejected by legalPicAddress is not added, and
								// submission still goes ahead with the images already in the list.
								if (AppUtils.legalPicAddress(url))
									list_saveImageUrls.add(0, url);

								fragWriter.clear();
								getNewHandWriter();
								if (rl_img_upload.getVisibility() == View.VISIBLE)
									adapter_image.notifyDataSetChanged();
								loading.dismiss();
								// Clears the shared upload flag so saveImage and the other upload
								// paths can run again.
								MyApplication.ISUploading = false;
								// 此刻已经获得所有图片所在云服务器端的地址
								uploadImageList(list_saveImageUrls);

							} catch (Exception e) {
								LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
							}

						}

						@Override
						public void onFail() {
							try {
								FileUtil.deleteFile(file);
								loading.dismiss();
								MyApplication.ISUploading = false;
							} catch (Exception e) {
								LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
							}

						}
					});

				} else {
					// Size 1 means only the placeholder is present, so no answer image exists.
					if (list_saveImageUrls.size() > 1) {
						// 此刻已经获得所有图片所在云服务器端的地址
						uploadImageList(list_saveImageUrls);
					} else {
						ToastUtil.showToast("请添加你的解答图片");
					}
				}
				break;
			case R.id.question_answer_brief_student_img1:
				// The thumbnail index is turned into a gallery position in initImage.
				imagePosition = 0;
				initImage(imagePosition);
				break;
			case R.id.question_answer_brief_student_img2:
				imagePosition = 1;
				initImage(imagePosition);
				break;
			case R.id.question_answer_brief_student_img3:
				imagePosition = 2;
				initImage(imagePosition);
				break;
			}
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	@Override
	public void onBackPressed() {
		// Back navigation releases the question lock the same way as the back button in onClick.
		relesedLocked();
		super.onBackPressed();
	}

	/**
	 * @Description: 手动解锁、关闭状态
	 */
	private void relesedLocked() {
		// Body holds the question ID and Type "2"; a JSON error here is logged and the request is
		// still sent.
		JSONObject p = new JSONObject();
		try {
			p.put("QuestionID", mQuestionID);
			p.put("Type", "2");
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://question-api.example:7001/QuestionService.svc/QuestionLockAndUnLock", p,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							int code = response.getInt("Code");
							String message = response.getString("Message");
							// Code 1 counts as success; any other code shows the server's Message,
							// and transport failures show the error text.
							if (code != 1)
								ToastUtil.showToast(message);

						} catch (JSONException e) {
							ToastUtil.showToast("系统数据异常");
							LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
						}
					}

					@Override
					public void onFailure(String err_msg) {
						ToastUtil.showToast(err_msg);
					}
				});
	}

	/**
	 * @Description: 打开图片浏览界面，查看学生上传的图片
	 */
	private void initImage(int position) {
		try {
			Intent intent = new Intent(this, ShowGallaryActivity.class);
			ArrayList<String> imgList = new ArrayList<String>();
			// Only addresses passing legalPicAddress go to the gallery, and those before the
			// tapped index are counted so it opens on the same picture: parts ["x", bad, "z"] with
			// the third thumbnail tapped give list ["x","z"] and position 1.
			int galleryPos = 0;
			for (int i = 0; i < imagePath.length; i++) {
				if (AppUtils.legalPicAddress(imagePath[i])) {
					imgList.add(imagePath[i]);
					if (i < position) {
						galleryPos++;
					}
				}
			}
			intent.putStringArrayListExtra("ImageUrlList", imgList);
			intent.putExtra("POSITION", galleryPos);
			startActivity(intent);
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * @Description: 保存本次作答的图片内容
	 */
	private void saveImage() {
		try {
			// Saving requires something drawn on the board and no upload running anywhere in the
			// app.
			if (!fragWriter.isEmpty()) {

				if (!MyApplication.ISUploading) {
					// The worker thread only posts a type 131 message; the upload itself starts in
					// handleMessage on the main thread, where the handler was created.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg = handler.obtainMessage();
							// 131: 上传手写板内容
							msg.getData().putInt("type", 131);
							handler.sendMessage(msg);
						}
					}).start();
				} else {
					ToastUtil.showToast("正在上传,请稍后");
				}
			} else {
				ToastUtil.showToast("手写板上没书写,请书写后保存");
			}

		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * 处理删除解答图片(type 1)和上传手写板内容(type 131)
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				int type = data.getInt("type");
				// Read for every message but used only by type 1.
				final int position = data.getInt("position");
				switch (type) {

				case 1:
					// Removes the image the adapter asked to delete and refreshes the strip.
					list_saveImageUrls.remove(position);
					adapter_image.notifyDataSetChanged();
					break;
				case 131:
					// The flag is set first and cleared again on each rejecting branch, so it
					// stays true only while an upload is actually running.
					MyApplication.ISUploading = true;
					// A showing dialog means another upload is underway; the size check counts the
					// placeholder, so three images plus null give size 4 and are rejected.
					if (loading.isShowing()) {
						ToastUtil.showToast("正在上传,请稍后");
						MyApplication.ISUploading = false;
					}

					else if (list_saveImageUrls.size() > 3) {
						ToastUtil.showToast("最多只能上传三张图片");
						MyApplication.ISUploading = false;
					} else {
						loading.show(false);
						Bitmap b = fragWriter.copyBitmap();
						b = MyBitmapUtil.scaleHandWriteBitmapWH(b);
						String path = MyBitmapUtil.savaBitmapToFile(b);
						final File file = new File(path);
						// Target path for the upload, built by CosUploadType from the given
						// arguments.
						String url = CosUploadType.GetUploadUrl("MyClass", "jpg");
						final com.melsatix.remotetea.xmpp.cosutils.CosHelper.UploadListener listener = new com.melsatix.remotetea.xmpp.cosutils.CosHelper.UploadListener() {

							@Override
							public void onSuccess(CosXmlRequest request, CosXmlResult result) {
								// Upload callbacks may run off the main thread, so list and view
								// changes are posted with runOnUiThread; the temporary file is
								// deleted after either outcome.
								FileUtil.deleteFile(file);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										list_saveImageUrls.add(0, "https://" + result.accessUrl);
										fragWriter.clear();
										// The add-image panel is shown here, so the check below
										// always notifies the adapter; uploadLocalFile hides the
										// panel instead.
										rl_img_upload.setVisibility(View.VISIBLE);
										getNewHandWriter();
										if (rl_img_upload.getVisibility() == View.VISIBLE)
											adapter_image.notifyDataSetChanged();
										loading.dismiss();
										MyApplication.ISUploading = false;
									}
								});

							}

							@Override
							public void onProgress(long arg0, long arg1) {
							}

							@Override
							public void onFail(CosXmlRequest arg0, CosXmlClientException arg1, CosXmlServiceException arg2) {
								// On failure only the dialog and flag are reset; the drawing stays
								// on the board so it can be saved again.
								FileUtil.deleteFile(file);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										loading.dismiss();
										MyApplication.ISUploading = false;
									}
								});

							}
						};
						CosHelper.getInstance(context).CommonUpload(url, path, listener);
					}

					break;
				}

			} catch (Exception e) {
				LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
			}

		}
	};

	/**
	 * @Description: 将已上传图片的地址（去掉末尾的占位项）拼接后提交解答
	 */
	private void uploadImageList(List<String> list_images) {
		try {

			System.out.println(">>>list_images:" + list_images);
			List<String> list_ImgUrl = new ArrayList<String>();
			// Copies every element except the last, which is the placeholder: [u2, u1, null]
			// yields [u2, u1], newest first.
			for (int i = 0; i < list_images.size() - 1; i++) {
				list_ImgUrl.add(list_images.get(i));
			}
			// Joined by ListUtils.listToStr and kept in mUploadFileName for submitQuestionPara.
			mUploadFileName = ListUtils.listToStr(list_ImgUrl);
			submitQuestionPara();
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * @Description:用于选择本地照片和照相的接方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Gallery and camera results both go to the cropper, whose result comes back here as
			// code 3 and is then uploaded.
			switch (requestCode) {
			// 相册选图
			case 1:
				// The gallery branch checks only for missing data, not resultCode.
				if (data == null) {
					return;
				}
				Uri uri = data.getData();
				String filePath = UriUtils.getPath(context, uri);
				CropImageUtils.startQuestionAnswerCroper(this, filePath);
				break;
			// 拍照
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					// The camera writes to the static path ImageProcessUtil.mpath, so no data
					// Intent is read here.
					String mLocalFilePath = ImageProcessUtil.mpath;
					CropImageUtils.startQuestionAnswerCroper(this, mLocalFilePath);
				}
				break;
			// 裁剪完成
			case 3:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The cropper returns the cropped file's path in the "path" extra.
					String path = data.getStringExtra("path");
					uploadLocalFile(path);
				}
				break;

			}
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * @Description: 上传本地照片(可能来自于本地相册或者是照相)
	 */
	private void uploadLocalFile(String localFilePath) {
		try {
			// Same guards as the handwriting path: a showing loading dialog or three images
			// already attached rejects the upload and clears the flag again.
			MyApplication.ISUploading = true;
			if (loading.isShowing()) {
				ToastUtil.showToast("正在上传,请稍后");
				MyApplication.ISUploading = false;
			} else if (list_saveImageUrls.size() > 3) {
				ToastUtil.showToast("最多只能上传三张图片");
				MyApplication.ISUploading = false;
			} else {
				loading.show(false);
				final File file = new File(localFilePath);
				UploadPicUtils.uploadPic(this, file, "Question", new UploadPicUtils.OnUploadPicUrl() {

					@Override
					public void onResult(String url) {
						try {
							// The local file is deleted after either outcome.
							FileUtil.deleteFile(file);
							if (AppUtils.legalPicAddress(url))
								list_saveImageUrls.add(0, url);
							// Hides the add-image panel once the new image has been added.
							if (rl_img_upload.getVisibility() == View.VISIBLE) {
								rl_img_upload.setVisibility(View.GONE);
							}
							loading.dismiss();
							MyApplication.ISUploading = false;
							adapter_image.notifyDataSetChanged();
						} catch (Exception e) {
							LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
						}

					}

					@Override
					public void onFail() {
						try {
							FileUtil.deleteFile(file);
							loading.dismiss();
							MyApplication.ISUploading = false;
						} catch (Exception e) {
							LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", e);
						}

					}
				});
			}
		} catch (Exception ex) {
			LogHelper.WriteErrLog("QuestionAnswerActivity", "QuestionAnswerActivity", ex);
		}

	}

	/**
	 * Sends the question ID, the joined image addresses and the answer text; Code 1 resets the
	 * image list to its placeholder alone, notifies the student, returns RESULT_OK and closes the
	 * screen.
	 */
	private void submitQuestionPara() {
		JSONObject Jo = new JSONObject();
		try {
			Jo.put("QuestionID", mQuestionID);
			Jo.put("TutorImage", mUploadFileName);
			Jo.put("TutorDescription", mAnswer_brief);
			Log.i("params", "提交答案参数-->" + Jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://question-api.example:7001/QuestionService.svc/QuestionAnswerOffline", Jo,
				new VolleyClient.IProcessHttpResult() {

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("response", "老师解答提交答案返回值-->" + response.toString());
				try {
					if (1 == response.getInt("Code")) {
						list_saveImageUrls.clear();
						list_saveImageUrls.add(null);
						adapter_image.notifyDataSetChanged();
						mUploadFileName = "";
						ToastUtil.showToast("解答提交成功");
						Log.i("result", "-->mType-->" + mType+"跳转回原来的界面");
						sendMessage();
						Intent intent = new Intent();
						// With mType 1 the caller also gets back the question ID and the list
						// position it passed in, unchanged.
						if (mType == 1) {
							intent.putExtra("QuestionID", mQuestionID);
							intent.putExtra("position", mPos);
							setResult(Activity.RESULT_OK, intent);
						} else {
							setResult(Activity.RESULT_OK, intent);
						}
						finish();

					} else{
						ToastUtil.showToast("解答提交失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String err_msg) {
				ToastUtil.showToast("网络错误");
			}
		});
	}

	/**
	 * Builds a QuestionPublishTeaF from the tutor's account ID, the question ID and a text made
	 * from the stored tutor name, serializes it with Gson into a MessageDto body, serializes that
	 * again and sends it to VoipAccount.
	 */
	private void sendMessage() {
		String mTeacherName = PreferencesUtils.getString(KeysPref.Name);
		String sMsgBody = mTeacherName + "解答了你的问题";
		QuestionPublishTeaF publishTea = new QuestionPublishTeaF(PreferencesUtils.getString(KeysPref.AccountID),
				mQuestionID, sMsgBody, 0);

		MessageDto mMessageDto = new MessageDto();
		mMessageDto.setType(XmppType.MessageType.MESSAGE_QUESTION_PUBLISH);
		mMessageDto.setBody(GsonHelper.toStrJson(publishTea));
		mMessageDto.setSendTime(DateConverterUtils.getCurrentDate());
		mMessageDto.setMembertype(2);
		mMessageDto.setTxAccount(VoipAccount);
		mMessageDto.setFrom(PreferencesUtils.getString(KeysPref.AccountID));
		TIMManagerHelper.sendCommonMsg(VoipAccount, GsonHelper.toStrJson(mMessageDto));
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
		// Any scroll of the question area closes the soft keyboard.
		AppUtils.closeAllKeyNBoard(this);
	}

	@Override
	protected void onDestroy() {
		// mQueue is null when initStudentQuestionInfo failed before creating it; stopping the
		// queue halts pending thumbnail image requests.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
