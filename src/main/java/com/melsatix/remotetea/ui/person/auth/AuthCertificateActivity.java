/*
 * Lets a user submit a teacher certificate number and a photo of the certificate, and shows what
 * the server already holds. initV reads the stored status, wires the views and calls getData,
 * which fills the number field, cerUrl and the image. Tapping the image picks, shows or previews a
 * photo depending on that status. A picked photo is cropped under request codes 1 and 2, then
 * uploaded under code 3, and the upload's address becomes cerUrl. The title's submit button calls
 * save only when the stored status is neither "1" nor "2"; a successful save stores "1" and either
 * returns RESULT_OK or opens login.
 */
package com.melsatix.remotetea.ui.person.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.ActivityUtils;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.bean.TeacherCertifyAuthenticaInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.ImageLoaderUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCertificateActivity extends BaseActivity implements View.OnClickListener{
	private EditText cernum;
	private ImageView certificate_up;
	/**
	 * Photo address sent by save. It starts empty, so save refuses until getData or an upload
	 * fills it.
	 */
	private String cerUrl="";
	/**
	 * Read once in initV with default "0" and used by onClick. The submit handler reads
	 * preferences again instead, so it sees the "1" that save writes.
	 */
	private String IsTeacherCertify;
	private LoadingUtils load;
	/**
	 * Taken from the "ToCheckXmpp" intent extra and passed as the first argument of both requests.
	 */
	private boolean mToCheckXmpp=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_auth_certificate);
		initV();
		TitleUtils.initRightTitle(this,"教师资格认证", "提交",new TitleUtils.OnClickRightTitleListenter() {
			
			@Override
			public void onClick() {
				String IsTeacherCertify=PreferencesUtils.getString(KeysPref.IsTeacherCertify);
				if (IsTeacherCertify.equals("1")) {
					ToastUtil.showToast("正在验证！");
				}else if (IsTeacherCertify.equals("2")) {
					ToastUtil.showToast("验证已通过！");
				}else {
					save();		
				}		
			}
		});
	}

	
	private void initV(){
		mToCheckXmpp=getIntent().getBooleanExtra("ToCheckXmpp", false);
		load=new LoadingUtils(this);
		certificate_up=(ImageView) findViewById(R.id.auth_certificate_up);
		cernum=(EditText) findViewById(R.id.auth_identify_cernum);
		certificate_up.setOnClickListener(this);

		IsTeacherCertify=PreferencesUtils.getString(KeysPref.IsTeacherCertify, "0");
		//0-未申请 1-申请中 2-申请成功 3失败
		if (IsTeacherCertify.equals("2")) {
			cernum.setEnabled(false);
		}
		// Runs last because its callback writes into cernum and certificate_up, which must already
		// be bound.
		getData();
	}
	
	private void getData() {
		JSONObject object=new JSONObject();
		load.show(true);
		VolleyClient.getInstance().sendHttpRequestWithToken(mToCheckXmpp,"http://api.service.example:7001/UserCenterService.svc/GetTeacherCertifyAuthentica", object,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						int code;
						try {
							code = object.getInt("Code");
							String msg = object.getString("Message");
							// Only Code 1 carries a record; any other code shows the server's
							// Message.
							if (code == 1) {
								TeacherCertifyAuthenticaInfoDto entity=GsonHelper.fromJson(object.getJSONObject("TeacherCertifyAuthenticaInfoDto").toString(), TeacherCertifyAuthenticaInfoDto.class);
								cernum.setText(entity.getTeacherCertifyCode());
								if (!TextUtils.isEmpty(entity.getTeacherCertifyPhoto())) {				
									// cerUrl is set even when the address fails legalPicAddress,
									// so a stored record lets save pass without a new upload; only
									// the preview is skipped.
									cerUrl = StringUtil.isNull(entity.getTeacherCertifyPhoto());
									if (AppUtils.legalPicAddress(entity.getTeacherCertifyPhoto())) {
										initQuestionImg(context, entity.getTeacherCertifyPhoto(), certificate_up);
									}
								}
							
							} else {
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try block, so the spinner also closes when parsing
						// throws.
						load.dismiss();
					}
	
					@Override
					public void onFailure(String error) {
						load.dismiss();
						ToastUtil.showToast("网络错误");
					}
				});
	}
	
	private void save() {
		// Checks run in order, number then photo; the first one that fails shows its toast and
		// returns before any request is built.
		if (TextUtils.isEmpty(cernum.getText().toString().trim())) {
			ToastUtil.showToast("请输入教师资格证号");
			return;
		}
		if (TextUtils.isEmpty(cerUrl)) {
			ToastUtil.showToast("请上传教师资格证");
			return;
		}
		JSONObject object=new JSONObject();
		try {
			object.put("TeacherCertifyCode", cernum.getText().toString().trim());
			object.put("TeacherCertifyPhoto",cerUrl);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		load.show(true);
		VolleyClient.getInstance().sendHttpRequestWithToken(mToCheckXmpp,"http://api.service.example:7001/LoginRegService.svc/TeacherCertifyAuthentica", object,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						int code;
						try {
							code = object.getInt("Code");
							String msg = object.getString("Message");
							if (code == 1) {
								load.dismiss();
								ToastUtil.showToast("提交成功");
								// Marks the application as pending, so the submit handler blocks
								// resubmission from now on.
								PreferencesUtils.putString(KeysPref.IsTeacherCertify, "1");							
								// A logged-in user gets RESULT_OK back in the caller; otherwise
								// the login screen is started. Both paths reach finish.
								if (PreferencesUtils.getBoolean("ISLOGINSUCCESS")) {
									setResult(RESULT_OK);
								}else {
									ToastUtil.showToast("认证成功，请登录！");
									ActivityUtils.goActivity(AuthCertificateActivity.this, LoginActivity_re.class);
								}	
								finish();
							} else {
								load.dismiss();
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error) {
						load.dismiss();
						ToastUtil.showToast("网络错误");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auth_certificate_up:
			//0-未申请 1-申请中 2-申请成功 3失败
			switch (IsTeacherCertify) {
			case "0":
				PictureUtil.show(this, certificate_up, cerUrl, 1);
				break;
			case "1":
				if (AppUtils.legalPicAddress(cerUrl)) {
					PictureUtil.show(this, certificate_up, cerUrl, 0);
				}
				break;
			case "2":
				if (AppUtils.legalPicAddress(cerUrl)) {
					goGallary(cerUrl);
				}
				break;
			case "3":
				PictureUtil.show(this, certificate_up, cerUrl, 0);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * Wraps the single address in a one-element list and opens the gallery at position 0.
	 */
	private void goGallary(String url){
		Intent gallary=new Intent(this,ShowGallaryActivity.class);
		ArrayList<String> list=new ArrayList<>();
		list.add(url);
		gallary.putStringArrayListExtra("ImageUrlList", list);
		gallary.putExtra("POSITION", 0);
		startActivity(gallary);
	}
	

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 resolves the returned Uri to a file path and checks only that data is present,
		// not resultCode. Request 2 crops the file at PictureUtil.mpath. Both go through
		// CropImageUtils.startAdvCroper1.
		if (requestCode==1){
			if (data!=null) {
				Uri uri=data.getData();
				String 	path=UriUtils.getPath(this.context, uri);
				CropImageUtils.startAdvCroper1(this, path);
			}
		}else if (requestCode==2) {
			if (resultCode==RESULT_OK) {
				CropImageUtils.startAdvCroper1(this,PictureUtil.mpath);
			}
		}else if(requestCode==3){
			// The "path" extra of request 3 names the file to upload; a missing intent or any
			// result other than RESULT_OK uploads nothing.
			if (resultCode==RESULT_OK&&data!=null) {
				String path=data.getStringExtra("path");
				CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail","jpg"), path,new CosHelper.UploadListener() {
					
					@Override
					public void onSuccess(CosXmlRequest cosXmlRequest, final CosXmlResult cosXmlResult) {
						cerUrl="https://"+cosXmlResult.accessUrl;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ImageLoaderUtils.initLoader(context).displayImage(cerUrl,certificate_up);
							}
						});
					}
					
					@Override
					public void onProgress(long complete, long target) {
					}
					
					@Override
					public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
					}
				});
			}
		}
		// Called after this screen's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Displays the image only when the address is non-empty and contains "http"; otherwise the
	 * view keeps its current image. The cerUrl parameter shadows the field.
	 */
	private void initQuestionImg(Context context,String cerUrl,ImageView logo){	
		if (!TextUtils.isEmpty(cerUrl)) {
			// 使用ImageLoader加载图片
			if(cerUrl.contains("http"))
				ImageLoaderUtils.initLoader(context).displayImage(cerUrl, logo, ImageLoaderUtils.getAdvRectOptions());
		}
	}
}
