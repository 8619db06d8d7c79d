/*
 * Collects a new account's personal profile (nickname, gender, stage, subject, region and school),
 * submits it to the registration-completion service and then opens identity verification. onCreate
 * runs initView, which builds the views and starts the grade, district, school and subject
 * lookups. It then runs initData, which creates the subject grid adapter and reads the stage and
 * grade lists from a bundled stages.json. Choosing a district rewrites the province, city and
 * district IDs and reloads schools, while choosing a school, stage or subject stores that item's
 * ID in a field. The next button checks these fields in order and calls submitPersons, which
 * builds the request from the shared fields.
 */
package com.melsatix.remotetea.ui.account.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ActivityUtils;
import com.miratra.util.RegexUtil;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.cache.CityInfoBean;
import com.miratra.util.cache.CityUtil;
import com.miratra.widget.timepicker.OptionsPopupWindow;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.adapter.AdapterSubject;
import com.melsatix.remotetea.ui.bean.GradeInfo;
import com.melsatix.remotetea.ui.bean.StageInfo;
import com.melsatix.remotetea.ui.bean.SubjectInfo;
import com.melsatix.remotetea.ui.bean.UserModel;
import com.melsatix.remotetea.ui.person.auth.AuthIdentityActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.utils.inter.CommonResultLister;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写个人信息
 */
public class AccountRegisterPersonalInformation extends BaseActivity implements
		View.OnClickListener {

	private GridView gv_subjects;
	private LinearLayout ll_boy;
	private TextView tv_boy;
	private LinearLayout ll_girl;
	private TextView tv_girl;
	private Button bt_next;
	private TextView tv_school; // 学校
	private LinearLayout ll_choose;
	private TextView tv_choose;
	private LinearLayout ll_write;
	private TextView tv_write;
	private EditText school_edt;
	private TextView province_city; // 省市区
	private EditText et_user_alias; // 别名

	private String[] CONTENT = { "选择学校", "填写学校" };
	/**
	 * Default region IDs. They are sent as-is if no district is picked, and they seed both the
	 * district popup's initial selection and the first school lookup in getSchoolData.
	 */
	private String ProvinceID = "2"; // 省份ID
	private String CityID = "52"; // 城市ID
	private String DistrictID = "500"; // 地区ID
	private String schoolName = "";
	/**
	 * Chooses which school input submitPersons reads: true uses the typed name in school_edt,
	 * false uses mSchoolId picked from the popup.
	 */
	private boolean isEditSchool = false; // 填写学校
	private AdapterSubject adapter;
	private List<SubjectInfo> list;
	// 阶段列表字符串
	private List<String> list_stage;
	private ArrayAdapter<String> adapter_stage;
	private List<StageInfo> list_stages;
	private List<ChildItem> list_item_school;
	
	// 年级列表字符串
	private List<String> list_grade;
	private ArrayAdapter<String> adapter_grade;
	private OptionsPopupWindow optionsPop_grade;
	private OptionsPopupWindow optionsPop_school;
	private OptionsPopupWindow districtPop;// 地区
	FiltNetUtils mFiltUtil;
	// 综合年级列表
	private List<GradeInfo> list_grades;
	private UserModel info_register;
	// 学校列表
	private List<String> list_school;
	private ArrayAdapter<String> adapter_school;
	private int mPos_stage = 0;
	private String mUsername = "";
	/**
	 * Sent as Sex, where "1" is boy and "2" is girl; the gender toggles in onClick overwrite it.
	 */
	private String mGender = "1";
	/**
	 * Starting subject ID. The first subject returned by getSubjectData replaces it, and the
	 * subject grid handler replaces it on each selection.
	 */
	private String mSubjectId = "8";
	/**
	 * Empty means no school picked yet. getSchoolData resets it to empty whenever a school list
	 * arrives, so changing district discards an earlier choice.
	 */
	private String mSchoolId = "";
	/**
	 * Stays empty until getStageGradeData sets it to the first stage's ID or the stage popup sets
	 * it; the next button refuses to submit while it is empty.
	 */
	private String mStageID = ""; // 阶段ID
	private String mGradeId = "0"; // 年级ID

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_personal_information_1);
		// initView must run first because initData fills list_stage and list_grade and notifies
		// adapter_stage and adapter_grade, all of which initView creates.
		initView();
		initData();
	}

	/**
	 * Binds the views and wires their click handlers, then starts the grade, district, school and
	 * subject lookups. Any exception shows an error toast, is logged, and closes the screen.
	 */
	private void initView() {
		try {
			optionsPop_grade = new OptionsPopupWindow(this);
			optionsPop_school = new OptionsPopupWindow(this);

			school_edt = (EditText) findViewById(R.id.et_activity_account_personal_information_school);
			// 点击其他区域时，收起键盘
			et_user_alias = (EditText) findViewById(R.id.et_activity_account_personal_information_alias);
			
			gv_subjects = (GridView) findViewById(R.id.gv_activity_account_personal_information_subject);
			ll_boy = (LinearLayout) findViewById(R.id.ll_activity_account_personal_information_boy);
			tv_boy = (TextView) findViewById(R.id.tv_activity_account_personal_information_boy);
			ll_girl = (LinearLayout) findViewById(R.id.ll_activity_account_personal_information_girl);
			tv_girl = (TextView) findViewById(R.id.tv_activity_account_personal_information_girl);
			bt_next = (Button) findViewById(R.id.bt_activity_account_personal_information_next);
			tv_school = (TextView) findViewById(R.id.tv_activity_account_personal_information_school);
			ll_choose = (LinearLayout) findViewById(R.id.ll_choose);
			tv_choose = (TextView) findViewById(R.id.tv_choose);
			ll_write = (LinearLayout) findViewById(R.id.ll_write);
			tv_write = (TextView) findViewById(R.id.tv_write);
			tv_stage = (TextView) findViewById(R.id.spinn_activity_account_personal_information_stage);
			province_city = (TextView) findViewById(R.id.activity_account_personal_information_province_city);
			// Hides the soft keyboard as soon as the nickname field loses focus; the gender
			// toggles clear that focus on purpose.
			et_user_alias.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus){
						AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
					}
				}
			});
			
			tv_stage.setOnClickListener(this);
			tv_school.setOnClickListener(this);
			province_city.setOnClickListener(this);
			districtPop = new OptionsPopupWindow(this);
			ll_boy.setOnClickListener(this);
			ll_girl.setOnClickListener(this);
			bt_next.setOnClickListener(this);
			ll_choose.setOnClickListener(this);
			ll_write.setOnClickListener(this);
			mFiltUtil =  FiltNetUtils.getInstance();
			
			list_school = new ArrayList<String>();
			list_stages = new ArrayList<StageInfo>();
			list_stage = new ArrayList<String>();
			list_grade = new ArrayList<String>();
			adapter_stage = new ArrayAdapter<String>(this,
					R.layout.adpater_spinner_textview_one,
					R.id.tv_adapter_spinner_textview_one, list_stage);
			adapter_grade = new ArrayAdapter<String>(this,
					R.layout.adpater_spinner_textview_one,
					R.id.tv_adapter_spinner_textview_one, list_grade);

			adapter_school = new ArrayAdapter<String>(this,
					R.layout.adpater_spinner_textview_one,
					R.id.tv_adapter_spinner_textview_one, list_school);// 学校
			// The school lookup uses CityID and DistrictID, so at this point it loads schools for
			// the default region until a district is picked.
			getGradeData();
			getCityData();
			getSchoolData();
			getSubjectData();
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}

	private void initData() {
		try {
			TitleUtils.initTitle(this, "个人资料");
			list = new ArrayList<SubjectInfo>();
			// The adapter receives handler, which turns a grid selection into mSubjectId.
			adapter = new AdapterSubject(this, list, handler);
			gv_subjects.setAdapter(adapter);
			getStageGradeData();
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}

	/**
	 * Treats msg.what as a position in list and stores that subject's CourseInfoID. An index
	 * outside list lands in the catch, which closes the screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			try {
				mSubjectId = list.get(msg.what).getCourseInfoID();
			} catch (Exception e) {
				ToastUtil.showToast("系统数据有误，请稍后重试");
				e.printStackTrace();
				LogHelper.WriteErrLog("填写个人信息", "", e);
				finish();
			}

		};
	};

	@Override
	public void onClick(View v) {
		try {
			// Every branch runs inside one try block, so an exception in any of them shows the
			// error toast and finishes the activity.
			switch (v.getId()) {
			case R.id.activity_account_personal_information_province_city:
				districtPop.showOptionsPop(province_city);
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;
			case R.id.tv_activity_account_personal_information_school:// 学校
				// getSchoolData sets this label when the region has no schools. In that case only
				// a toast appears and the school popup stays closed; break leaves the switch.
				if(!TextUtils.isEmpty(tv_school.getText().toString())){
					if(tv_school.getText().toString().equals("此地区无可选学校")){
						ToastUtil.showToast("此地区无可选学校");
						break;
					}
				}
				optionsPop_school.showOptionsPop(tv_school);
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;
			case R.id.spinn_activity_account_personal_information_stage:
				optionsPop_grade.showOptionsPop(tv_stage);
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;
			case R.id.ll_activity_account_personal_information_boy: // 选择男孩
				ll_boy.setBackgroundResource(R.drawable.shape_corner_green);
				// Highlights the boy option and greys out the girl option, so exactly one gender
				// looks selected.
				tv_boy.setTextColor(context.getResources().getColor(
						R.color.color_common_green));
				ll_girl.setBackgroundResource(R.drawable.shape_corner_gray);
				tv_girl.setTextColor(context.getResources().getColor(
						R.color.color_common_dark_gray));
				et_user_alias.clearFocus();
				mGender = "1";
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;
			case R.id.ll_activity_account_personal_information_girl: // 选择女孩
				ll_boy.setBackgroundResource(R.drawable.shape_corner_gray);
				tv_boy.setTextColor(context.getResources().getColor(
						R.color.color_common_dark_gray));
				ll_girl.setBackgroundResource(R.drawable.shape_corner_green);
				tv_girl.setTextColor(context.getResources().getColor(
						R.color.color_common_green));
				et_user_alias.clearFocus();
				mGender = "2";
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;

			// Checks run in order: nickname is non-empty, nickname passes the character check (a
			// true result from RegexUtil.Stringcontains is rejected), a stage is set, and a
			// subject is set. The first failure shows its toast and stops. The school check
			// happens later in submitPersons.
			case R.id.bt_activity_account_personal_information_next:
				mUsername = et_user_alias.getText().toString();
				if (TextUtils.isEmpty(mUsername)) {
					ToastUtil.showToast("昵称不能为空");
					break;
				}else if(RegexUtil.Stringcontains(mUsername)){
					ToastUtil.showToast("昵称只能为中文或英文");
					break;
				}
				if(TextUtils.isEmpty(mStageID)){
					ToastUtil.showToast("请选择阶段");
					break;
				}
				if(TextUtils.isEmpty(mSubjectId)){
					ToastUtil.showToast("请选择科目");
					break;
				} 
				submitPersons();
				AppUtils.closeAllKeyNBoard(AccountRegisterPersonalInformation.this);
				break;
			case R.id.ll_choose: // 选择学校
				ll_choose.setBackgroundResource(R.drawable.shape_corner_green);
				tv_choose.setTextColor(context.getResources().getColor(
						R.color.color_common_green));

				ll_write.setBackgroundResource(R.drawable.shape_corner_gray);
				tv_write.setTextColor(context.getResources().getColor(
						R.color.color_common_dark_gray));
				// Choose mode shows the popup label and hides the text box; the write branch below
				// does the reverse. isEditSchool records which mode is active.
				tv_school.setVisibility(View.VISIBLE);
				school_edt.setVisibility(View.GONE);
				isEditSchool = false;
				break;
			case R.id.ll_write: // 填写学校
				ll_choose.setBackgroundResource(R.drawable.shape_corner_gray);
				tv_choose.setTextColor(context.getResources().getColor(
						R.color.color_common_dark_gray));

				ll_write.setBackgroundResource(R.drawable.shape_corner_green);
				tv_write.setTextColor(context.getResources().getColor(
						R.color.color_common_green));
				tv_school.setVisibility(View.GONE);
				school_edt.setVisibility(View.VISIBLE);
				isEditSchool = true;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}

	/**
	 * Builds the registration-completion request from the shared fields and posts it with the
	 * stored token. In write mode SchoolID is "0" with the typed name, which may be empty. In
	 * choose mode SchoolName is empty and a missing mSchoolId stops the submission with a toast.
	 */
	private void submitPersons() {
		JSONObject params = new JSONObject();
		try {
			if (isEditSchool) {
				if (!TextUtils.isEmpty(school_edt.getText().toString().trim())) {
					params.putOpt("SchoolName", school_edt.getText().toString()
							.trim()); // 填写的学校
				} else {
					params.putOpt("SchoolName", "");
				}
				params.putOpt("SchoolID", "0");
			} else {
				params.putOpt("SchoolName", "");
				if (mSchoolId.equals("")) {
					ToastUtil.showToast("请选择学校或填写学校");
					return;
				}
				params.putOpt("SchoolID", mSchoolId);
			}

			params.put("StageID", mStageID);
			params.put("CourseInfoID", mSubjectId);
			params.put("Name", mUsername); // 名字及别名
			params.put("Sex", mGender); // 性别，1=男2=女
			params.put("ProvinceID", ProvinceID);
			params.put("CityID", CityID);
			params.put("DistrictID", DistrictID);
			// TimeSpan comes from AppUtils.getTimeSpan at submission time.
			params.put("TimeSpan", AppUtils.getTimeSpan());
			params.put("GradeID",mGradeId); //年级ID
			Log.i("params", "--注册完善资料--params.tostring()-->"
					+ params.toString());

		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
		}

		VolleyClient
				.getInstance()
				.sendHttpRequestWithToken(
						false,
						"http://api.example:7001/LoginRegService.svc/com_RegeditPerfect",
						params,
						new VolleyClient.IProcessHttpResult() {

							@Override
							public void onSuccess(JSONObject response) {
								// 返回值含Token，只记录结果码
								Log.i("response", "注册完善资料返回值-->"
										+ response.optInt("Code"));
								try {
									// Message is read before Code is tested, so a response without
									// Message goes to the catch branch even when Code is 1.
									int code = response.getInt("Code");
									String message = response
											.getString("Message");
									// On Code 1 the new Token is stored, the first
									// RegeditPerfectInfoDto entry is saved as the current user,
									// ISLOGINSUCCESS is set to false, and AuthIdentityActivity
									// opens with ToCheckXmpp false before this screen finishes.
									// Any other code shows the server's Message.
									if (code == 1) {// 成功
										PreferencesUtils.putString("Token",
												response.getString("Token"));
										List<UserModel> list = JSON.parseArray(
												response.getString("RegeditPerfectInfoDto"),
												UserModel.class);
										info_register = list.get(0);
										UserModel.saveUserModel(context,
												info_register,false);
										
										PreferencesUtils.putBoolean("ISLOGINSUCCESS", false);
										// 跳转到身份认证
										Bundle bundle = new Bundle();
										bundle.putBoolean("ToCheckXmpp", false);
										ActivityUtils
												.goActivity(
														AccountRegisterPersonalInformation.this,
														AuthIdentityActivity.class,
														bundle);
										finish();

									} else {
										ToastUtil.showToast(message);
									}
								} catch (JSONException e) {
									ToastUtil.showToast("系统数据有误，请稍后重试");
									e.printStackTrace();
									LogHelper.WriteErrLog("填写个人信息", "", e);
								}

							}

							@Override
							public void onFailure(String error) {
								ToastUtil.showToast("网络错误");

							}
						});

	}

	/**
	 * 获取科目列表
	 */
	private void getSubjectData() {
		// Requests subjects with an empty StageID, so the request is tied to no stage.
		JSONObject params = new JSONObject();
		try {

			params.put("StageID", ""); // 无阶段ID
			Log.i("params", "获取科目列表提交参数-->" + params.toString());
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}

		VolleyClient
				.getInstance()
				.sendHttpRequestNoToken(
						"http://api.example:7001/CommonService.svc/com_GetCourse",
						params,
						new VolleyClient.IProcessHttpResult() {

							@Override
							public void onSuccess(JSONObject response) {
								Log.i("response", "获取科目列表集合-->"
										+ response.toString());
								try {
									int code = response.getInt("Code");
									if (code == 1) {// 成功
										List<SubjectInfo> lists = JSON
												.parseArray(response.getString("GetCourseInfoDto"),	SubjectInfo.class);

										// An empty result leaves the grid and mSubjectId
										// unchanged. Otherwise the first subject is marked clicked
										// and its ID becomes the default, so the subject check in
										// onClick passes without user input. This callback uses
										// list and adapter, which initData creates.
										if (lists.size() > 0) {// 科目
											list.clear();
											list.addAll(lists);
											list.get(0).setClicked(true);
											mSubjectId = list.get(0).getCourseInfoID();
											
											adapter.setList(list);
										}
									}
								} catch (JSONException e) {
									ToastUtil.showToast("系统数据有误，请稍后重试");
									e.printStackTrace();
									LogHelper.WriteErrLog("填写个人信息", "", e);
									finish();
								}

							}

							@Override
							public void onFailure(String error) {
								ToastUtil.showToast("网络错误");

							}
						});

	}

	private TextView tv_stage;
	/**
	 * 获取阶段年级列表集合
	 */
	private void getStageGradeData() {
		try {
			JSONObject jsonObject = new JSONObject(FiltNetUtils.getInstance()
					.getJson("stages.json", MyApplication.getInstance()));
			if (jsonObject.getInt("Code") == 1) {
				JSONArray jsonArray = jsonObject.getJSONArray("GetStageInfoDto");
				for (int i = 0; i < jsonArray.length(); i++) {
					list_stage.add(jsonArray.getJSONObject(i).getString("Name"));
					adapter_stage.notifyDataSetChanged();
					if (i == 0) {
						List<GradeInfo> grades = JSON.parseArray(jsonArray.getJSONObject(
								0).getJSONArray("GetGradeInfoDto").toString(),
								GradeInfo.class);
						for (int j = 0; j < grades.size(); j++) {
							list_grade.add(grades.get(j).getName());
						}
						adapter_grade.notifyDataSetChanged();
					}
					StageInfo infoo = new StageInfo();
					infoo.setStageID(jsonArray.getJSONObject(i).getString("StageID"));
					infoo.setName(jsonArray.getJSONObject(i).getString("Name"));
					infoo.setListGradeInfo(JSON.parseArray(jsonArray.getJSONObject(
							i).getJSONArray("GetGradeInfoDto").toString(),
							GradeInfo.class));
					list_stages.add(infoo);
					// Reassigned on every pass but always to the first stage's ID. If Code is not
					// 1 or the array is empty, mStageID stays empty and the next button asks for a
					// stage.
					mStageID = list_stages.get(0).getStageID();
				}
			}
		} catch (JSONException e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}
	/**
	 * 获取学校列表
	 */
	private void getSchoolData() {
		try {
			// The school list depends on the current CityID and DistrictID, so getCityData calls
			// this again after each district choice.
			mFiltUtil.initSchool(CityID, DistrictID, new CommonResultLister() {
				
				@Override
				public void commonResult(final List<ChildItem> list) {
					// An empty or null result sets the label that onClick uses to block the school
					// popup.
					if(list == null || list.size() == 0){
						tv_school.setText("此地区无可选学校");
						mSchoolId = "";
						return;
					}
						// A fresh list resets the label and mSchoolId, and starts the popup with
						// mSchoolId as its empty initial selection.
						tv_school.setText("请选择学校");
						mSchoolId = "";
						optionsPop_school.initOptionsPop(list, true, new String[]{mSchoolId, "", ""}, new OptionsPopupWindow.OnOptionsSelectTextListener() {
							
							@Override
							public void onOptionsSelectPosition(int pos1, int pos2, int pos3, String txt) {
								// pos1 indexes the same list the popup was built from, so the
								// label and mSchoolId always refer to the same school.
								tv_school.setText(StringUtil.isNull1(list.get(pos1).getName()));
								mSchoolId = list.get(pos1).getId();
							}
						});
				}
				
				@Override
				public void commonError() {
				}
			});
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}

	
	/**
	 * Fills the stage popup. The shared mStageID is passed as the initial selection, and a choice
	 * stores the chosen item's ID back into mStageID, replacing the default set by
	 * getStageGradeData.
	 */
	private void getGradeData() {
		FiltNetUtils.getInstance().initGrade(new CommonResultLister() {
			
			@Override
			public void commonResult(final List<ChildItem> list) {
				optionsPop_grade.initOptionsPop(list, true,
					new String[]{mStageID, "", ""}, new OptionsPopupWindow.OnOptionsSelectTextListener() {
						
						@Override
						public void onOptionsSelectPosition(int pos1, int pos2, int pos3, String txt) {
							tv_stage.setText(StringUtil.isNull1(txt));
							mStageID = list.get(pos1).getId();
						}
					}
				);
			}
			
			@Override
			public void commonError() {
			}
		}, false);
	}
	/**
	 * 获取地区
	 */
	private void getCityData() {
		try {
			mFiltUtil.initDistrict(new CommonResultLister() {
				
				@Override
				public void commonResult(final List<ChildItem> list) {
					// The popup opens on the current ProvinceID, CityID and DistrictID. A choice's
					// three positions go through CityUtil.getExchangeInfo to get the new IDs and
					// the display name.
					districtPop.initOptionsPop(list, true,
							new String[]{ProvinceID, CityID, DistrictID}, new OptionsPopupWindow.OnOptionsSelectTextListener() {
								
								@Override
								public void onOptionsSelectPosition(int proPos, int cityPos, int areaPos,
										String txt) {
									CityInfoBean bean = CityUtil.getInstance(AccountRegisterPersonalInformation.this).getExchangeInfo(list,
											proPos, cityPos, areaPos);
									ProvinceID = bean.getProvinceIDs();
									CityID = bean.getCityIDs();
									DistrictID = bean.getDistrictIDs();
									province_city.setText(bean.getName());

									// Must come after the IDs are updated, because getSchoolData
									// reads CityID and DistrictID when it is called.
									getSchoolData();// 获取学校列表
								}
							});

				}
				
				@Override
				public void commonError() {
				}
			}, false);
		} catch (Exception e) {
			ToastUtil.showToast("系统数据有误，请稍后重试");
			e.printStackTrace();
			LogHelper.WriteErrLog("填写个人信息", "", e);
			finish();
		}
	}
}
