/*
 * Lets a user submit an ID card number and two ID photos for identity verification, and shows any
 * record the server already holds. onCreate builds the loader before initV, because initV ends
 * with getData, which shows it; getData then fills the number field and both photo slots. Tapping
 * either image records in isFirst which slot is active, then picks, shows or previews a photo
 * depending on the stored status. A picked photo is cropped under request codes 1 and 2 and
 * uploaded under code 3. The upload's address lands in the slot isFirst names when the upload
 * finishes. A successful save stores status "1", then either returns RESULT_OK or continues to
 * AuthCertificateActivity.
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
import com.miratra.util.RegexUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.IDAuthenticaInfoDto;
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

public class AuthIdentityActivity extends BaseActivity implements View.OnClickListener{
	private EditText cername,cernum;
	private ImageView identify_up,identify_up1;
	private String IsRealName;
	/**
	 * Written by onClick and read only when an upload completes. The slot is chosen by the image
	 * tapped most recently, not by the one tapped when the upload started.
	 */
	private boolean isFirst=true;
	/**
	 * Address of the photo sent as IDCardPhoto1, filled by getData or by an upload while isFirst
	 * is true.
	 */
	private String firstIdentifyUrl="";
	/**
	 * Address of the photo sent as IDCardPhoto2, filled by getData or by an upload while isFirst
	 * is false.
	 */
	private String secodIdentifyUrl="";
	private LoadingUtils load;
	private boolean mToCheckXmpp=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_auth_identity);
		TitleUtils.initRightTitle(this,"教师身份认证", "提交",new TitleUtils.OnClickRightTitleListenter() {
			
			@Override
			public void onClick() {
				// Defaults to "", which falls through to save just as "0" or "3" do.
				String IsRealName=PreferencesUtils.getString(KeysPref.IsRealName, "");
				if (IsRealName.equals("1")) {
					ToastUtil.showToast("正在验证！");
				}else if (IsRealName.equals("2")) {
					ToastUtil.showToast("验证已通过！");
				}else {
					save();		
				}
			}
		});
		load=new LoadingUtils(this);
		initV();
	}
	
	private void initV(){
		mToCheckXmpp=getIntent().getBooleanExtra("ToCheckXmpp", false);
		cername=(EditText) findViewById(R.id.auth_identify_cername);
		cernum=(EditText) findViewById(R.id.auth_identify_cernum);
		identify_up=(ImageView) findViewById(R.id.auth_identify_up);
		identify_up1=(ImageView) findViewById(R.id.auth_identify_up1);
		identify_up.setOnClickListener(this);
		identify_up1.setOnClickListener(this);
		// Read once here with default "0"; onClick uses this copy, while the submit handler reads
		// preferences again.
		IsRealName=PreferencesUtils.getString(KeysPref.IsRealName, "0");
		//0-未申请1-申请中2-申请成功3失败
		if (IsRealName.equals("2")) {
			cername.setEnabled(false);
			cernum.setEnabled(false);
		}
		getData();
	}
	
	private void getData() {
		JSONObject object=new JSONObject();
		load.show(true);
		VolleyClient.getInstance().sendHttpRequestWithToken(mToCheckXmpp,"http://api.service.example:7001/UserCenterService.svc/GetIDAuthentica", object,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						int code;
						try {
							code = object.getInt("Code");
							String msg = object.getString("Message");
							// Each photo is optional in the record. Unlike the certificate screen,
							// there is no legalPicAddress check before display.
							if (code == 1) {
								IDAuthenticaInfoDto entity=GsonHelper.fromJson(object.getJSONObject("IDAuthenticaInfoDto").toString(), IDAuthenticaInfoDto.class);
								cernum.setText(entity.getIDCard());
								if (!TextUtils.isEmpty(entity.getIDCardPhoto1())) {				
									firstIdentifyUrl = StringUtil.isNull(entity.getIDCardPhoto1());
									initQuestionImg(context, entity.getIDCardPhoto1(), identify_up);
								}
								if (!TextUtils.isEmpty(entity.getIDCardPhoto2())) {				
									secodIdentifyUrl = StringUtil.isNull(entity.getIDCardPhoto2());
									initQuestionImg(context, entity.getIDCardPhoto2(), identify_up1);
								}
							} else {
								ToastUtil.showToast(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try block, so the spinner closes even when parsing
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
		// Validation order is: number present, RegexUtil.checkPersonId, first photo, second photo.
		// The first failure shows its toast and returns.
		if (TextUtils.isEmpty(cernum.getText().toString().trim())) {
			ToastUtil.showToast("请输入身份证号码");
			return;
		}
		if (!RegexUtil.checkPersonId(cernum.getText().toString().trim())) {
			ToastUtil.showToast("请输入正确的身份证号码");
			return;
		}
		if (TextUtils.isEmpty(firstIdentifyUrl)) {
			ToastUtil.showToast("请输入手持身份证照片");
			return;
		}
		if (TextUtils.isEmpty(secodIdentifyUrl)) {
			ToastUtil.showToast("请输入身份证正面照片");
			return;
		}
		JSONObject object=new JSONObject();
		try {
			object.put("IDCard", cernum.getText().toString().trim());
			object.put("IDCardPhoto1", firstIdentifyUrl);
			object.put("IDCardPhoto2", secodIdentifyUrl);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		load.show(true);
		VolleyClient.getInstance().sendHttpRequestWithToken(mToCheckXmpp,"http://api.service.example:7001/LoginRegService.svc/IDAuthentica", object,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject object) {
						int code;
						try {
							code = object.getInt("Code");
							// The server's Message is read but not shown; a failing code shows a
							// fixed toast instead.
							object.getString("Message");
							if (code == 1) {
								load.dismiss();
								ToastUtil.showToast("提交成功");
								// Marks the application as pending, so the submit handler now
								// refuses to send it again.
								PreferencesUtils.putString(KeysPref.IsRealName, "1");
								// A logged-in user returns RESULT_OK to the caller. Otherwise the
								// flow continues to the certificate screen with ToCheckXmpp false,
								// and this screen finishes in both cases.
								if (PreferencesUtils.getBoolean("ISLOGINSUCCESS")) {
									setResult(RESULT_OK);
									finish();
								}else {
									Bundle extras=new Bundle();
									extras.putBoolean("ToCheckXmpp", false);
									ActivityUtils.goActivity(AuthIdentityActivity.this, AuthCertificateActivity.class,extras);
									finish();
								}
							} else {
								load.dismiss();
								ToastUtil.showToast("提交失败");
							}
						} catch (JSONException e) {
							// Parsing failures close the spinner here, since the success branch
							// dismisses it only inside the code checks.
							load.dismiss();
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
		case R.id.auth_identify_up:
			isFirst=true;
			//0-未申请1-申请中2-申请成功3失败
			switch (IsRealName) {
			case "0":
				PictureUtil.show(this, identify_up, firstIdentifyUrl, 1);
				break;
			case "1":
				PictureUtil.show(this, identify_up, firstIdentifyUrl, 0);
				break;
			case "2":
				goGallary(firstIdentifyUrl);
				break;
			case "3":
				PictureUtil.show(this, identify_up, firstIdentifyUrl, 0);
				break;
			default:
				break;
			}
			break;
		case R.id.auth_identify_up1:
			isFirst=false;
			//0-未申请1-申请中2-申请成功3失败
			switch (IsRealName) {
			case "0":
				PictureUtil.show(this, identify_up1, secodIdentifyUrl, 1);
				break;
			case "1":
				PictureUtil.show(this, identify_up1, secodIdentifyUrl, 0);
				break;
			case "2":
				goGallary(secodIdentifyUrl);
				break;
			case "3":
				PictureUtil.show(this, identify_up1, secodIdentifyUrl, 0);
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
		// super runs before this screen's handling here, the reverse of the certificate screen.
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 turns the returned Uri into a path and request 2 uses PictureUtil.mpath. Both
		// are passed to CropImageUtils.startAdvCroper1.
		if (requestCode==1) {
			if (data!=null) {
				Uri uri=data.getData();
				String 	path=UriUtils.getPath(context, uri);
				CropImageUtils.startAdvCroper1(this, path);
			}
		}else if (requestCode==2) {
			if (resultCode==RESULT_OK) {
				CropImageUtils.startAdvCroper1(this,PictureUtil.mpath);
			}
		}else if (resultCode == RESULT_OK && requestCode == 3) {
			if (data != null) {
				String path = data.getStringExtra("path");
				CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("TeacherDetail","jpg"), path,new CosHelper.UploadListener() {
					
					@Override
					public void onSuccess(CosXmlRequest cosXmlRequest, final CosXmlResult cosXmlResult) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isFirst) {
									firstIdentifyUrl="https://"+cosXmlResult.accessUrl;
									ImageLoaderUtils.initLoader(context).displayImage(firstIdentifyUrl, identify_up);
								}else {
									secodIdentifyUrl="https://"+cosXmlResult.accessUrl;
									ImageLoaderUtils.initLoader(context).displayImage(secodIdentifyUrl, identify_up1);
								}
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
	
	}
	
	/**
	 * Displays only a non-empty address containing "http"; otherwise the view keeps its current
	 * image. The cerUrl parameter is just the address to show.
	 */
	private void initQuestionImg(Context context,String cerUrl,ImageView logo){	
		if (!TextUtils.isEmpty(cerUrl)) {
			// 使用ImageLoader加载图片
			if(cerUrl.contains("http"))
				ImageLoaderUtils.initLoader(context).displayImage(cerUrl, logo, ImageLoaderUtils.getAdvRectOptions());
		}
	}
}
