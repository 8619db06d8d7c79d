/*
 * Shows one class's lesson list, with a header describing the class and a footer for adding a
 * lesson. On first visibility the views are wired up and then the class details are fetched. Only
 * a successful detail response triggers the lesson request, so lessons always load after the
 * header model is set. Pull-to-refresh and refreshFragment repeat that two-step chain, while
 * setActivityResult reloads only the lessons. The class id is read from shared preferences, not
 * from the arguments, so the host must store it before this fragment is created.
 */
package com.melsatix.remotetea.ui.course.cla;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseClassFragment;
import com.melsatix.remotetea.ui.adapter.ClassLessonAdapter;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassCourseAbsentFragment extends BaseClassFragment {
	private View view;
	private ListView listview;
	private View footerView;
	private View headerView;

	private LoadingUtils loading;

	/**
	 * Replaced wholesale by each successful detail response; the adapter is handed the newer
	 * instance through setDataList.
	 */
	private ClassListInfoDto classModel= new ClassListInfoDto();;
	/**
	 * Reassigned, not just refilled, by each successful lesson response, so the footer click
	 * always sends the latest list, and the adapter is handed the new list via setDataList.
	 */
	List<ClassLessonInfoDto> dataList = new ArrayList<ClassLessonInfoDto>();

	private String keystatus,keystatuslesson;
	private ClassLessonAdapter adapter;
	private LinearLayout add_lesson_footer;

	private String ClassId = "";

	/**
	 * Reloads only the lesson list and keeps the current class model.
	 */
	public void setActivityResult() {

		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// keystatus gates the footer and adapter setup in initView; keystatuslesson becomes
			// the Status filter of the lesson request. Failures here are only logged, so later
			// code may see unset fields.
			keystatus = getArguments().getString("keystatus");		
			keystatuslesson = getArguments().getString("keystatuslesson");
			loading = new LoadingUtils(getActivity());
			ClassId = PreferencesUtils.getString(KeysPref.ClassId);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseAbsentFragment", "onCreate", e);
		}
		
	}

	@Override
	protected void onFirstUserVisible() {
		init();
	};

	/**
	 * Order matters: initView creates the adapter that the callback of getClassDetail checks
	 * before it does anything.
	 */
	private void init() {
		initPtrFrameLayout(view);
		initView();
		getClassDetail();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout params on the XML root are not applied.
		view = inflater
				.inflate(R.layout.fragment_lessons_class, null);

		return view;
	}
	
	@Override
	protected void onPtrFrameLayoutRefreshBegin() {
		super.onPtrFrameLayoutRefreshBegin();
		// A refresh can begin after the fragment has been detached; without an activity there is
		// no context for the request or for the header setup.
		if (getActivity() == null) {
			return;
		}
		getClassDetail();
	}
	private void getClassDetail() {
		loading.show(true);
		JSONObject param = new JSONObject();
		// If putting the id fails, the spinner is dismissed but the request is still sent without
		// the id.
		try {
			param.putOpt("ClassID", ClassId);
		} catch (JSONException e1) {

			loading.dismiss();
			
			LogHelper.WriteErrLog("ClassCourseAbsentFragment","getClassDetail", e1);
			e1.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/MyClassService.svc/ClassDetails", param,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							loading.dismiss();
							// A null adapter means initView returned early on an empty keystatus,
							// so the response is dropped.
							if (adapter == null) {
								return;
							}
							int code = result.getInt("Code");
							String message = result.getString("Message");
							// Any code other than 1 leaves the old header and list in place and
							// sends no lesson request.
							if (code == 1) {
								classModel=(ClassListInfoDto) GsonHelper
										.fromJson(result.toString(),
												ClassListInfoDto.class);

								adapter.notifyDataSetChanged();
								ClassApplyUtils.initClassDetailHeader(getActivity(), headerView, classModel, false);
								// Chained here so the lesson request and adapter always use the
								// freshly parsed class model.
								initData();
							} 

						} catch (JSONException e) {
							loading.dismiss();				
							LogHelper.WriteErrLog("ClassCourseAbsentFragment","getClassDetail", e);
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						loading.dismiss();
					}
				});
	}

	private void initView() {
		listview = (ListView) view
				.findViewById(R.id.course_detail_common_listview);
		footerView = View.inflate(getActivity(),
				R.layout.fragment_calssdetail_footer, null);
		headerView = View.inflate(getActivity(),
				R.layout.fragment_classdetail_header, null);
		listview.addHeaderView(headerView);
		listview.addFooterView(footerView);
		
		// An empty keystatus closes the host activity, and nothing below runs, so neither the
		// footer listener nor the adapter exists.
		if (keystatus.isEmpty()) {
			getActivity().finish();
			return 
					;
		}
		add_lesson_footer = (LinearLayout) footerView
				.findViewById(R.id.fragment_footer_add_lesson_ll);

			add_lesson_footer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						
					
						// The editor receives the class date range and the titles of the lessons
						// already listed.
						AppUtils.initAddLesMinMaxDate_New(classModel.getBeginDate(), classModel.getEndDate());
						
						ArrayList<String> nameList=new ArrayList<String>();
						for (int i = 0; i < dataList.size(); i++) {
							nameList.add(dataList.get(i).getLessonTitle());
						}
						Intent intent = new Intent(
								getActivity(),
								ClassEditLesDetailActivity.class);
						Bundle bb = new Bundle();
						bb.putSerializable("ClassLessonInfoDtoList",
								(Serializable) dataList);
						intent.putExtras(bb);
						intent.putExtra("tjks", "tjks");
						intent.putExtra("keystatus", keystatus);
						intent.putExtra("ClassID", ClassId);
						intent.putExtra("classBeginDateTime", classModel.getBeginDate());
						intent.putExtra("classEndDateTime", classModel.getEndDate());
						intent.putStringArrayListExtra("nameList", nameList);
						// Started on the activity, not the fragment, so the result for request
						// code 113 arrives in the host activity's onActivityResult.
						getActivity().startActivityForResult(intent,
								113);
					} catch (Exception e) {
						LogHelper.WriteErrLog("ClassCourseAbsentFragment","getClassDetail", e);
						// Any failure while building the intent closes the whole activity.
						getActivity().finish();
					}

				}
			});
		
		adapter = new ClassLessonAdapter(dataList,
				ClassCourseAbsentFragment.this, classModel, keystatus);
		listview.setAdapter(adapter);

	}
	
	private void initData() {
		loading.show(false);
		JSONObject param = new JSONObject();
		try {
			// keystatuslesson is sent as the Status filter together with the class id.
			param.putOpt("Status", keystatuslesson);
			param.putOpt("ClassID", ClassId);
		} catch (JSONException e1) {

			loading.dismiss();
			
			LogHelper.WriteErrLog("ClassCourseAbsentFragment","initData", e1);
			e1.printStackTrace();
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://service.example:7001/MyClassService.svc/ClassLesson", param,
				new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							loading.dismiss();
							int code = result.getInt("Code");
							String message = result.getString("Message");
							if (code == 1) {
								JSONArray cTeacherArray=result.getJSONArray("ClassLessonInfoDto");
								// Clears the old instance before the parsed list replaces the
								// field.
								dataList.clear();
								dataList = GsonHelper.fromJsonList(cTeacherArray.toString(),
										ClassLessonInfoDto.class);
								//状态为"3,4"时倒序排列
								if (keystatuslesson.equals("3,4")) {
									Collections.reverse(dataList);
								}
								adapter.setDataList(dataList, classModel,
										keystatus);
								
							} else {
								// 失败
								dataList.clear();
								// A code other than 1 empties the list, so lessons from an earlier
								// load are not left on screen.
								adapter.setDataList(dataList, classModel,
										keystatus);
							}

						} catch (JSONException e) {
							// A parse error only dismisses the spinner; the previous list stays.
							loading.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						loading.dismiss();
					}
				});
	}
	
	/**
	 * Public entry point that reloads the header and then the lessons; it does nothing once the
	 * fragment is detached.
	 */
	public void refreshFragment() {
		if (getActivity() == null) {
			return;
		}
		getClassDetail();
	}

}
