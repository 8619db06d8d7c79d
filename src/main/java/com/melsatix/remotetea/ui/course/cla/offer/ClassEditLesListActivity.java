/*
 * Shows a class's lessons for editing: initD loads them from the service, lessonSortByTime orders
 * them by begin time, and the adapter lists them. Tapping a lesson opens
 * ClassEditLesDetailActivity with request code 10. When an edited lesson comes back, it replaces
 * its entry and publishClass sends one request per changed lesson. The snapshot in sourceList is
 * compared against dataList to find what changed. The last successful response sets editFin and a
 * refresh result for the calling screen, which isFinish re-applies from onDestroy.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.miratra.util.CommonUtil;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.DateUtil;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.adapter.ClassEditLessonAdapter;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.ClassCourseDetailActivity;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 编辑课时-列表
 */

public class ClassEditLesListActivity extends BaseActivity {

	/**
	 * Read from the launching intent; supplies ClassID for loading, the class begin and end dates
	 * for the detail screen, and the status that picks the edit endpoint.
	 */
	private ClassListInfoDto classModel; //班级
	private ListView listview;
	private ClassEditLessonAdapter adapter;

	private LoadingUtils loadingUtils;
	//编辑完成
	private boolean editFin;

	/**
	 * Holds the lessons in server order, before sorting; it shares element objects with dataList
	 * right after loading, so only a replaced element fails the contains check in getChangeList.
	 */
	private List<ClassLessonInfoDto> sourceList = new ArrayList<>();   //编辑前班级课时
	private List<ClassLessonInfoDto> dataList = new ArrayList<>(); //编辑后的班级课时
	/**
	 * Overwritten in editlLesson before every edit request, so this initial value only matters
	 * until the first edit.
	 */
	private String url = "http://service.example:7001/MyClassService.svc/ClassLessonChangeTime";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 10:
				ClassLessonInfoDto item = (ClassLessonInfoDto) data.getSerializableExtra("ClassLessonInfoDto");
				boolean isEdit = data.getBooleanExtra("IsEdit", false);
				if (isEdit) {
					//编辑班级课时
					int pos = data.getIntExtra("pos", 0);
					// Removing and then appending keeps dataList the same size as sourceList,
					// which getChangeList indexes by; the sort that follows moves the appended
					// item back into begin-time order.
					dataList.remove(pos);
					dataList.add(item);
					lessonSortByTime(dataList);
					adapter.setDataList(dataList);
					publishClass();
				}
				break;
			default:
				break;
			}
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_showlesson);
		init();
		initV();
		initD();
	}

	private void init(){
		loadingUtils = new LoadingUtils(this);
		// getExtras() is dereferenced directly, so launching without a bundle throws here.
		classModel = (ClassListInfoDto) this.getIntent().getExtras().getSerializable("ClassListInfoDto");

	}

	private void initV() {
		TitleUtils.initTitle(this, "编辑课时");
		ClassApplyUtils.initClassDetailHeader(this, CommonUtil.getRootView(this),classModel ,false);
		initListView();
		// The submit-for-review button from the shared layout is hidden on this screen.
		findViewById(R.id.class_showlesson_submit_shenhe).setVisibility(View.GONE);

	}

	//获取课时
	private void initD() {

		// The load request carries only the class ID.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("ClassID", classModel.getClassID());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/ClassLesson", jsonObject, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject response) {
						try {
							int code = response.getInt("Code");
							String Message = response.getString("Message");
							if (code == 1) {
								JSONArray classLesson  = response.getJSONArray("ClassLessonInfoDto");
								dataList.clear();
								sourceList.clear();
								// dataList becomes a new list object here, so the adapter must be
								// handed it again through setDataList below.
								dataList = GsonHelper.fromJsonList(classLesson.toString(), ClassLessonInfoDto.class);
								// Copied before sorting, so sourceList keeps server order while
								// holding the same lesson objects.
								sourceList.addAll(dataList); //编辑前

								lessonSortByTime(dataList);
								adapter.setDataList(dataList);
								
							} else {
								ToastUtil.showToast(Message);
							}
						} catch (JSONException e) {
							ToastUtil.showToast("请求失败");
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error) {
						ToastUtil.showToast(error);

					}
				});
	}

	private void initListView(){
		listview = (ListView) findViewById(R.id.classmaterial_listview);
		adapter = new ClassEditLessonAdapter(dataList, this, new ClassEditLessonAdapter.ClassEditLessonAdapterListener() {
			@Override
			public void OnEdit(ClassLessonInfoDto item, int pos) {

				// Titles of every lesson except the one being edited are passed to the detail
				// screen.
				ArrayList<String> nameList = new ArrayList<>();
				for (int i = 0; i < dataList.size(); i++) {
					if (i != pos) {
						nameList.add(dataList.get(i).getLessonTitle());
					}
				}
				Intent intent = new Intent(ClassEditLesListActivity.this, ClassEditLesDetailActivity.class);

				intent.putExtra("editpos", pos);
				intent.putStringArrayListExtra("nameList", nameList);

				Bundle bundle = new Bundle();
				// The whole current list goes along with the edited position, so the detail screen
				// sees all lessons.
				bundle.putSerializable("ClassLessonInfoDtoList", (Serializable) dataList);
				intent.putExtras(bundle);
				intent.putExtra("classBeginDateTime", classModel.getBeginDate());//班级开班时间
				intent.putExtra("classEndDateTime", classModel.getEndDate());//班级结班时间

				intent.putExtra("tzke", classModel.getStatus());

				// Request code 10 is the only code that onActivityResult handles.
				startActivityForResult(intent, 10);
			}

			@Override
			public void OnDelete(ClassLessonInfoDto item, int pos) {

			}
		});
		listview.setAdapter(adapter);
	}


	//提交编辑的课时
	private void publishClass() {
		//需要编辑的集合
		List<ClassLessonInfoDto> editList = new ArrayList<>();
		getChangeList(editList);
		// Shown once for the whole batch; it is dismissed only by the response for the last index
		// or by any failure.
		loadingUtils.show(true);
		for (int i = 0; i < editList.size(); i++) {
			Log.i(">>>editList", editList.toString());
			editlLesson(i, editList);
		}
	}

	//获取需要更改的list
	private void getChangeList(List<ClassLessonInfoDto> editList) {
		// With nothing loaded and nothing edited, the screen simply closes.
		if (sourceList.size() == 0 && dataList.size() == 0) {
			finish();
		} else if (sourceList.size() > 0 && dataList.size() > 0) {
			//设置集合
			for (int i = 0; i < sourceList.size(); i++) {
				// Any dataList element for which sourceList.contains (by equals) is false counts
				// as changed; for example, the edited object returned from the detail screen.
				if (!sourceList.contains(dataList.get(i))) {
					editList.add(dataList.get(i));
				}
			}

		}

	}

	private void isFinish() {
		// editFin is set only after the last edit request succeeds, so closing earlier returns no
		// refresh result.
		if (editFin) {
			Intent intent = new Intent(ClassEditLesListActivity.this, ClassCourseDetailActivity.class);
			intent.putExtra("IsRefresh", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		//编辑完后再返回前一个页面
		isFinish();
		super.onDestroy();
	}


	//编辑班级课时
	private void editlLesson(int position, final List<ClassLessonInfoDto> editList) {
		JSONObject jsonObject = new JSONObject();
		String tzke = classModel.getStatus();
		try {
			
			//字段区别调用不同接口
			if(tzke.equals("2")){
				url = "http://service.example:7001/MyClassService.svc/ClassLessonChangeTime";
				jsonObject.putOpt("ClassLessonID", editList.get(position).getClassLessonID());
				jsonObject.putOpt("Remark", editList.get(position).getLessonDescription());
				jsonObject.putOpt("BeginDate", editList.get(position).getBeginDate());
				jsonObject.putOpt("EndDate", editList.get(position).getEndDate());
				jsonObject.putOpt("IsSms","0");
			}else{
				url = "http://service.example:7001/MyClassService.svc/ClassLessonEdit";
				jsonObject.putOpt("ClassLessonID", editList.get(position).getClassLessonID());
				jsonObject.putOpt("LessonTitle", editList.get(position).getLessonTitle());
				jsonObject.putOpt("BeginDate", editList.get(position).getBeginDate());
				jsonObject.putOpt("EndDate", editList.get(position).getEndDate());
				jsonObject.putOpt("LessonDescription", editList.get(position).getLessonDescription());
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The url field is read at call time, so the next loop iteration overwriting it does not
		// affect this request.
		VolleyClient.getInstance().sendHttpRequestWithToken(url, jsonObject, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int Code = result.getInt("Code");
							String Message = result.getString("Message");
							if (Code == 1) {

								// Only the response for the final index completes the batch;
								// earlier successful responses do nothing here.
								if (editList.size() - 1 == position) {
									editFin = true;
									Intent refreshIntent = new Intent(ClassEditLesListActivity.this, ClassCourseDetailActivity.class);
									refreshIntent.putExtra("IsRefresh", true);
									setResult(RESULT_OK, refreshIntent);
									loadingUtils.dismiss();
									ToastUtil.showToast("编辑课时成功");
									//重新请求数据
									initD();
								}
							} else {
								// Any failed code, parse error or network failure dismisses the
								// loading view and reloads from the server, discarding unsent
								// local edits.
								loadingUtils.dismiss();
								ToastUtil.showToast("编辑课时失败");
								//重新请求数据
								initD();
							}
						} catch (JSONException e) {
							initD();
							loadingUtils.dismiss();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String error) {
						loadingUtils.dismiss();
						initD();
						ToastUtil.showToast(error);

					}
				});

	}


	//按开始时间给课时排序
	private void lessonSortByTime(List<ClassLessonInfoDto> dataList) {
		// Maps each lesson's rank (starting at 1) to the lesson, and is read back in key order.
		Map<Integer, ClassLessonInfoDto> dataMap = new HashMap<Integer, ClassLessonInfoDto>();

		for (int i = 0; i < dataList.size(); i++) {
			ClassLessonInfoDto compUnit = dataList.get(i);
			String standardDate = compUnit.getBeginDate();
			int num = 0;
			for (int k = 0; k < dataList.size(); k++) {
				String compDate = dataList.get(k).getBeginDate();
				Date standDateT = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(compDate), "yyyy-MM-dd HH:mm");
				Date compDateT = DateUtil.parseDate(DateConverterUtils.getFormatStrDate(standardDate), "yyyy-MM-dd HH:mm");
				// num counts the lessons k where isDateAfter holds for k's date against i's date,
				// plus lessons with the identical BeginDate string at index k ≤ i, which includes
				// i itself. For example, two lessons with the same string at indices 0 and 1, and
				// no others where isDateAfter holds, get ranks 1 and 2, so ties keep their list
				// order.
				if (DateUtil.isDateAfter(standDateT, compDateT) || (standardDate.equals(dataList.get(k).getBeginDate()) && k <= i)) {
					num++;
				}
			}
			//key为从小到大依次递增的名次

			dataMap.put(num, compUnit);

		}
		// The list is refilled in place, so callers holding this same list instance see the new
		// order.
		dataList.clear();
		for (int i = 1; i <= dataMap.size(); i++) {
			dataList.add(dataMap.get(i));
		}

	}


}
