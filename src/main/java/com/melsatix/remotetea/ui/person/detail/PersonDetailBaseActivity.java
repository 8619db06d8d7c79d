/*
 * Edits the user's profile: a new head image is uploaded and saved as soon as it is cropped, while
 * name, stage, subject and school are sent together by the save button. All values start from the
 * stored preferences. pickerFiller fills the three pickers asynchronously, and readyPops and
 * failedPops record which pickers may be opened. Choosing a different stage clears the subject and
 * reloads the subject list for that stage. A picture goes through gallery or camera, then
 * cropping, cloud upload and the server update, in that order; a successful save writes every
 * field back to the preferences and closes the screen.
 */
package com.melsatix.remotetea.ui.person.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.RegexUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.OptionsPopupWindow;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.ImageProcessUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.utils.inter.CommonResultLister;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：头像（上传后立即保存）、姓名、学段、科目和学校。
 */
public class PersonDetailBaseActivity extends BaseActivity implements View.OnClickListener {

	/** startHeadCroper的结果请求码 */
	private static final int HEAD_CROP_CODE = 3;

	private ImageView iv_head;
	private EditText edt_name;
	private TextView tv_stage;
	private TextView tv_subject;
	private EditText edt_school;

	/**
	 * Created empty in initView and filled later by their pickerFiller callbacks; showPop refuses
	 * to open one until it is in readyPops.
	 */
	private OptionsPopupWindow stagePop;
	private OptionsPopupWindow subjectPop;
	private OptionsPopupWindow schoolPop;
	/** The pickers whose list has arrived. */
	private final Set<OptionsPopupWindow> readyPops = new HashSet<>();
	/** The pickers whose list could not be loaded. */
	private final Set<OptionsPopupWindow> failedPops = new HashSet<>();
	/**
	 * Set when the school list for the stored city and district comes back empty or null. The
	 * choose button then asks the user to type the school instead of opening schoolPop.
	 */
	private boolean noSchool;

	/**
	 * Start from the stored values. An empty stageId or subjectId makes saveUserInfo refuse to
	 * save.
	 */
	private String stageId, stageName;
	private String subjectId, subjectName;
	/** The school last chosen from the list; a typed name that differs from it has no id. */
	private String schoolId, schoolName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail_base);
		TitleUtils.initTitle(this, "个人资料");
		initView();
		// Must run after initView, because pickerFiller captures the pickers and the stored ids
		// that initView has just set.
		initLists();
	}

	private void initView() {
		iv_head = findViewById(R.id.person_base_head);
		edt_name = findViewById(R.id.person_base_name);
		tv_stage = findViewById(R.id.person_base_stage);
		tv_subject = findViewById(R.id.person_base_subject);
		edt_school = findViewById(R.id.person_base_school);
		iv_head.setOnClickListener(this);
		tv_stage.setOnClickListener(this);
		tv_subject.setOnClickListener(this);
		findViewById(R.id.person_base_school_choose).setOnClickListener(this);
		findViewById(R.id.person_base_save).setOnClickListener(this);

		// Only a non-empty stored address is passed to the image loader; otherwise the layout's
		// own image stays in place.
		String headImage = PreferencesUtils.getString(KeysPref.HeadImage);
		if (!TextUtils.isEmpty(headImage)) {
			ImageLoaderUtils.initLoader(context).displayImage(headImage, iv_head);
		}
		edt_name.setText(StringUtil.isNull1(PreferencesUtils.getString(KeysPref.Name)));
		stageId = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.StageID));
		stageName = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.Stage));
		subjectId = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.CourseInfoID));
		subjectName = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.CourseInfoName));
		schoolId = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.SchoolID));
		schoolName = StringUtil.isNull1(PreferencesUtils.getString(KeysPref.School));
		tv_stage.setText("学段：" + stageName);
		tv_subject.setText("科目：" + subjectName);
		edt_school.setText(schoolName);

		stagePop = new OptionsPopupWindow(this);
		subjectPop = new OptionsPopupWindow(this);
		schoolPop = new OptionsPopupWindow(this);
	}

	/**
	 * 学段（本地stages.json）、科目和本地区学校列表；结果回到界面线程再填入选择器
	 */
	private void initLists() {
		// The stage callback compares the picked id with the current one before overwriting it.
		// Only a real change clears the subject and reloads subjects, so picking the same stage
		// again keeps the chosen subject. Example: moving from stage 2 to stage 3 empties
		// subjectId, and saving is refused until a subject of stage 3 is picked.
		FiltNetUtils.getInstance().initGrade(pickerFiller(stagePop, stageId, null, item -> {
			boolean changed = !TextUtils.equals(stageId, item.getId());
			stageId = item.getId();
			stageName = item.getName();
			tv_stage.setText("学段：" + stageName);
			if (changed) {
				subjectId = "";
				subjectName = "";
				tv_subject.setText("科目：");
				loadSubjects();
			}
		}), false);

		// Subjects for the stored stage are requested right away; loadSubjects runs again whenever
		// the stage changes.
		loadSubjects();

		// An empty school list sets noSchool instead of filling the picker.
		FiltNetUtils.getInstance().initSchool(PreferencesUtils.getString(KeysPref.CityID),
				PreferencesUtils.getString(KeysPref.DistrictID), pickerFiller(schoolPop, schoolId, () -> noSchool = true, item -> {
					// The picked name goes into both the edit field and schoolName. saveUserInfo
					// compares the typed text with schoolName to decide whether schoolId still
					// applies.
					schoolId = item.getId();
					schoolName = StringUtil.isNull1(item.getName());
					edt_school.setText(schoolName);
				}));
	}

	/** 当前学段的科目列表 */
	private void loadSubjects() {
		// Clearing both marks first makes showPop report subjects as loading until the list for
		// the new stage arrives, so the previous stage's list cannot be opened meanwhile.
		readyPops.remove(subjectPop);
		failedPops.remove(subjectPop);
		// stageId is read when the request starts. The picker's initial selection is the subjectId
		// at that moment, which is empty after a stage change.
		FiltNetUtils.getInstance().initSubject(pickerFiller(subjectPop, subjectId, null, item -> {
			subjectId = item.getId();
			subjectName = item.getName();
			tv_subject.setText("科目：" + subjectName);
		}), stageId);
	}

	/** 选择器中选中的一项 */
	private interface OnPicked {
		void picked(ChildItem item);
	}

	/**
	 * 把列表填入选择器（selectedId为当前选中项），填好后才能打开；列表为空时调用onEmpty（可为null）
	 */
	private CommonResultLister pickerFiller(final OptionsPopupWindow pop, final String selectedId, final Runnable onEmpty,
			final OnPicked onPicked) {
		// Both callbacks move to the UI thread, so the two sets and the views are changed on the
		// same thread where onClick reads them.
		return new CommonResultLister() {
			@Override
			public void commonResult(final List<ChildItem> results) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or empty list leaves the picker out of readyPops, so showPop
						// keeps answering that it is loading.
						if (results == null || results.size() == 0) {
							if (onEmpty != null) {
								onEmpty.run();
							}
							return;
						}
						// Only the first column is used: selectedId preselects it and the other
						// two levels get empty strings. The picked position indexes back into this
						// same results list.
						pop.initOptionsPop(results, false, new String[]{selectedId, "", ""},
								new OptionsPopupWindow.OnOptionsSelectTextListener() {
									@Override
									public void onOptionsSelectPosition(int pos1, int pos2, int pos3, String txt) {
										onPicked.picked(results.get(pos1));
									}
								});
						// Added only after initOptionsPop, so showPop never opens a picker that
						// has no items yet.
						readyPops.add(pop);
					}
				});
			}

			@Override
			public void commonError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The failure mark only changes the toast shown by showPop; a picker
						// already in readyPops can still be opened.
						failedPops.add(pop);
					}
				});
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_base_head:
			showPicSelectDialog();
			break;
		case R.id.person_base_stage:
			showPop(stagePop, tv_stage);
			break;
		case R.id.person_base_subject:
			showPop(subjectPop, tv_subject);
			break;
		case R.id.person_base_school_choose:
			// With no school list, the choose button only explains that the field is typed by
			// hand; the edit field still accepts text.
			if (noSchool) {
				ToastUtil.showToast("此地区无可选学校，请直接填写");
				break;
			}
			showPop(schoolPop, edt_school);
			break;
		case R.id.person_base_save:
			saveUserInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * A picker opens only once its list has arrived; otherwise the toast tells a failed load apart
	 * from one still running. The keyboard is closed first so it does not cover the popup.
	 */
	private void showPop(OptionsPopupWindow pop, View anchor) {
		if (!readyPops.contains(pop)) {
			ToastUtil.showToast(failedPops.contains(pop) ? "加载失败，请重新进入" : "正在加载，请稍后");
			return;
		}
		AppUtils.closeAllKeyNBoard(this);
		pop.showOptionsPop(anchor);
	}

	private void showPicSelectDialog() {
		new AlertDialog.Builder(this)
				.setItems(new CharSequence[]{"图库", "拍照"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Item 0 is the gallery and item 1 the camera. Both start an activity
						// whose result comes back through onActivityResult.
						if (i == 0) {
							ImageProcessUtil.getInstance().getPhoto(PersonDetailBaseActivity.this);
						} else {
							ImageProcessUtil.getInstance().takePhoto(PersonDetailBaseActivity.this);
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery returns a content URI, which is turned into a file path and then cropped. A
		// null intent or empty path is ignored.
		if (requestCode == ImageProcessUtil.GETPHOTO_OK) {// 从相册
			if (data != null) {
				String path = UriUtils.getPath(context, data.getData());
				if (!StringUtil.isNull1(path).equals("")) {
					CropImageUtils.startHeadCroper(this, path);
				}
			}
		} else if (requestCode == ImageProcessUtil.TAKEPHOTO_OK) {// 拍照
			// The camera writes to the path kept in ImageProcessUtil.mpath, so the result intent
			// is not read here.
			if (resultCode == Activity.RESULT_OK && !StringUtil.isNull1(ImageProcessUtil.mpath).equals("")) {
				CropImageUtils.startHeadCroper(this, ImageProcessUtil.mpath);
			}
		} else if (requestCode == HEAD_CROP_CODE) {// 裁切后的头像
			if (resultCode == Activity.RESULT_OK && data != null) {
				uploadHead(data.getStringExtra("path"));
			}
		}
	}

	/**
	 * 头像先上传到云存储，再把地址交给后台
	 */
	private void uploadHead(final String filePath) {
		// The non-cancelable progress dialog stays up through the upload and updateHeadImage, and
		// is dismissed by whichever step ends the chain.
		showDialog("正在上传头像", false);
		CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl(CosUploadType.UploadType.Head, "jpg"),
				filePath, new CosHelper.UploadListener() {
					@Override
					public void onProgress(long complete, long target) {
					}

					@Override
					public void onSuccess(CosXmlRequest request, final CosXmlResult result) {
						FileUtil.deleteFile(new File(filePath));
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateHeadImage("https://" + result.accessUrl);
							}
						});
					}

					@Override
					public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
						FileUtil.deleteFile(new File(filePath));
						dismissDialog();
						ToastUtil.showToast("上传失败,请重试");
					}
				});
	}

	/**
	 * The stored head image and the picture on screen change only when the server answers Code 1.
	 * Any other code shows the server's Message, or a default text if there is none.
	 */
	private void updateHeadImage(final String headUrl) {
		JSONObject params = new JSONObject();
		try {
			params.put("HeadImage", headUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://api.example:7001/UserCenterService.svc/UpdateHeadimage", params,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						dismissDialog();
						if (result.optInt("Code") == 1) {
							PreferencesUtils.putString(KeysPref.HeadImage, headUrl);
							ImageLoaderUtils.initLoader(context).displayImage(headUrl, iv_head);
							ToastUtil.showToast("头像修改成功");
						} else {
							ToastUtil.showToast(result.optString("Message", "头像修改失败"));
						}
					}

					@Override
					public void onFailure(String result) {
						dismissDialog();
						ToastUtil.showToast(result);
					}
				});
	}

	/**
	 * The checks run in order and stop at the first failure: empty name, a name the regex rejects,
	 * missing stage, missing subject. The school is optional and may be empty.
	 */
	private void saveUserInfo() {
		final String name = edt_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast("姓名不能为空");
			return;
		}
		if (RegexUtil.Stringcontains(name)) {
			ToastUtil.showToast("姓名只能为中文或英文");
			return;
		}
		if (TextUtils.isEmpty(stageId)) {
			ToastUtil.showToast("请选择学段");
			return;
		}
		if (TextUtils.isEmpty(subjectId)) {
			ToastUtil.showToast("请选择科目");
			return;
		}
		final String school = edt_school.getText().toString().trim();
		// A name typed by hand (not the one picked from the list) is sent with SchoolID "0".
		final String newSchoolId = school.equals(schoolName) && !TextUtils.isEmpty(schoolId) ? schoolId : "0";

		JSONObject params = new JSONObject();
		try {
			params.put("Name", name);
			params.put("StageID", stageId);
			params.put("CourseInfoID", subjectId);
			params.put("SchoolID", newSchoolId);
			params.put("SchoolName", school);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The keyboard is closed before the blocking dialog so nothing stays over it while the
		// request runs.
		AppUtils.closeAllKeyNBoard(this);
		showDialog("正在保存", false);
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://api.example:7001/UserCenterService.svc/com_UserInfo", params,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						dismissDialog();
						// Preferences are written only after Code 1. Name and school are stored
						// from the same locals that were sent, so the next visit starts from what
						// the server accepted.
						if (result.optInt("Code") == 1) {
							PreferencesUtils.putString(KeysPref.Name, name);
							PreferencesUtils.putString(KeysPref.StageID, stageId);
							PreferencesUtils.putString(KeysPref.Stage, stageName);
							PreferencesUtils.putString(KeysPref.CourseInfoID, subjectId);
							PreferencesUtils.putString(KeysPref.CourseInfoName, subjectName);
							PreferencesUtils.putString(KeysPref.SchoolID, newSchoolId);
							PreferencesUtils.putString(KeysPref.School, school);
							ToastUtil.showToast("保存成功");
							finish();
						} else {
							ToastUtil.showToast(result.optString("Message", "保存失败"));
						}
					}

					@Override
					public void onFailure(String result) {
						dismissDialog();
						ToastUtil.showToast(result);
					}
				});
	}
}
