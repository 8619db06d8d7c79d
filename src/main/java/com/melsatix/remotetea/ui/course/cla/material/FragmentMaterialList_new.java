/*
 * Shows a lesson's materials in a pull-to-refresh list where each row can be deleted, viewed,
 * handed back to the host activity for a whiteboard, or added to the lesson. find sets up the
 * refresh listener and builds the adapter over dataList. initData, reFreshFragment and
 * pull-to-refresh all load rows through initCurrentMater, which swaps in the parsed reply and
 * passes it to the adapter. A successful delete reloads the whole list. The reply handlers use
 * adapter, listView and swipe_layout, so find must have run before any load starts.
 */
package com.melsatix.remotetea.ui.course.cla.material;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.adapter.ClassMtlListAdapter;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.ui.homework.fragment.BaseFragment;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FragmentMaterialList_new extends BaseFragment {

	private MyListView listView;
	private SwipeRefreshLayout swipe_layout;
	/**
	 * Starts empty and is shared with the adapter. Loads replace it with a new list instead of
	 * filling it in place, so each new reference must be handed to the adapter through
	 * setDatalist.
	 */
	private List<ClassLesResDto> dataList = new ArrayList<ClassLesResDto>();
	private ClassMtlListAdapter adapter;
	private String ClassLessonID;
	/**
	 * Holds the result of the last getResourseIDs call and is rebuilt from dataList on every call.
	 */
	private String ResourseIDs = "";

	private int type = 0;
	private boolean IsMeet = false;

	public FragmentMaterialList_new() {
	}

	/**
	 * The lesson id goes into every request. type is sent as Type when loading and is also given
	 * to the adapter, as is IsMeet. The no-argument constructor leaves the id null and type 0.
	 */
	@SuppressLint("ValidFragment")
	public FragmentMaterialList_new(String id, int type, boolean IsMeet) {
		this.ClassLessonID = id;
		this.type = type;
		this.IsMeet = IsMeet;
	}

	/**
	 * Joins the resource ids of the current rows, with a comma after each one. For example, ids 7
	 * and 9 give "7,9,". A null or empty list gives "".
	 */
	public String getResourseIDs() {
		if (dataList != null && dataList.size() > 0) {
			ResourseIDs = "";
			for (int i = 0; i < dataList.size(); i++) {
				ResourseIDs = ResourseIDs + dataList.get(i).getClassLessonResourceID() + ",";
			}
		} else {
			ResourseIDs = "";
		}
		return ResourseIDs;
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_class_material_fralist_new;
	}

	@Override
	protected void find() {
		listView = (MyListView) view.findViewById(R.id.list);
		swipe_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
		swipe_layout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Turns load-more back on if the last load switched it off; the success handler
				// switches it off again.
				if (listView.isMore() == false) {
					listView.setMore(true);
				}
				// Clears the rows before requesting so the old entries disappear while the request
				// is in flight.
				dataList.clear();
				adapter.notifyDataSetChanged();
				initCurrentMater();
			}
		});

		adapter = new ClassMtlListAdapter(getActivity(), type, IsMeet, dataList, new ClassMtlListAdapter.OnClassMtlListListener() {
			@Override
			public void OnDelete(ClassLesResDto dto) {
				deleteMater(dto);
			}

			@Override
			public void OnSee(ClassLesResDto dto) {
				showMater(dto);
			}

			@Override
			public void OnImportWhiteboard(ClassLesResDto dto) {
				importWhiteboard(dto);
			}

			@Override
			public void OnJoinLesson(ClassLesResDto dto) {
				joinLesson(dto);
			}
		});
		listView.setAdapter(adapter);

	}

	@Override
	public void setListener() {

	}

	@Override
	protected void initData() {
		initCurrentMater();
	}

	@Override
	public void onClick(View v) {

	}

	private void initCurrentMater() {
		JSONObject object = new JSONObject();
		try {
			// putOpt skips null values, so a null ClassLessonID is simply left out of the request.
			object.putOpt("ClassLessonID", ClassLessonID);
			object.putOpt("Type", type);
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FragmentMaterialList_new", "initCurrentMater", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://api.example:7001/MyClassService.svc/GetClassLessonResource_New", object, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject obj) {
						try {
							int code = obj.getInt("Code");
							String message = obj.getString("Message");
							// Code 1 carries rows and code 2 means there are none. Any other code
							// only shows the server message and keeps the current rows.
							if (code == 1) {
								JSONArray array = obj.getJSONArray("ClassLessonResourceInfoDto");
								// Replaces dataList rather than adding to it, which is why the
								// adapter is given the new list on the next line.
								dataList = GsonHelper.fromJsonList(array.toString(), ClassLesResDto.class);
								adapter.setDatalist(dataList);
							} else if (code == 2) {
								dataList = new ArrayList<ClassLesResDto>();
								adapter.setDatalist(dataList);
							} else {
								ToastUtil.showToast(message);
							}
							// Stops the spinner and closes load-more after any parsed reply, but
							// not when a field is missing, where the spinner keeps turning. A
							// network failure stops the spinner only.
							swipe_layout.setRefreshing(false);
							listView.setMore(false);
							listView.LoadOver();
						} catch (JSONException e) {
							LogHelper.WriteErrLog("FragmentMaterialList_new", "initCurrentMater",
									e);
						}
					}

					@Override
					public void onFailure(String errorMsg) {
						swipe_layout.setRefreshing(false);
					}
				});
	}

	// 刷新页面
	public void reFreshFragment() {
		// Unlike pull-to-refresh, this does not clear the list or reset load-more first, so the
		// old rows stay visible until the reply arrives.
		initCurrentMater();
	}

	@Override
	public void reFresh() {

	}

	/** 删除 */
	private void deleteMater(ClassLesResDto dto) {
		// The server deletes by lesson id and resource id. On code 1 the full list is reloaded
		// instead of the row being removed locally. A network failure shows nothing.
		JSONObject object = new JSONObject();
		try {
			object.putOpt("ClassLessonID", ClassLessonID);
			object.putOpt("ClassLessonResourceID", dto.getClassLessonResourceID());
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FragmentMaterialList_new", "deleteMater", e);
		}

		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://api.example:7001/MyClassService.svc/ClassLessonResourceDelete", object, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject obj) {
						try {
							int code = obj.getInt("Code");
							String message = obj.getString("Message");
							if (code == 1) {
								ToastUtil.showToast("删除素材成功");
								initCurrentMater();
							} else {
								ToastUtil.showToast(message);
							}
						} catch (JSONException e) {
							LogHelper.WriteErrLog("FragmentMaterialList_new", "deleteMater",
									e);
						}
					}

					@Override
					public void onFailure(String t) {

					}
				});
	}

	/** 查看 */
	private void showMater(ClassLesResDto dto) {
		AppUtils.showMater(getActivity(), dto);
	}

	/** 导入 */
	private void importWhiteboard(ClassLesResDto dto) {
		// Passes the chosen row with Type 0 back as the host activity's result and closes the
		// host. If anything here throws, the host is still closed.
		try {
			Intent intent = new Intent();
			intent.putExtra("ClassLesResDto", dto);
			intent.putExtra("Type", 0);
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		} catch (Exception e) {
			LogHelper.WriteErrLog("FragmentMaterialList_new","importWhiteboard",e);
			getActivity().finish();
		}
	}

	/** 加入课件 */
	private void joinLesson(ClassLesResDto dto) {
		// Sends the lesson id and the row's name and type to the server. On code 1 the host moves
		// to another tab through setSelect0. A network failure shows nothing.
		JSONObject object = new JSONObject();
		try {
			object.putOpt("ClassLessonID", ClassLessonID);
			object.putOpt("ResourceName", dto.getResourceName());
			object.putOpt("ResourceType", dto.getResourceType());
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FragmentMaterialList_new", "joinLesson", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken(
				"http://api.example:7001/MyClassService.svc/CheckClassLessonResourceIsExists", object, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject obj) {
						try {
							int code = obj.getInt("Code");
							String message = obj.getString("Message");

							if (code == 1) {
								ToastUtil.showToast("素材加入课时成功");
								// The cast happens only when the host is a ClassMaterialActivity,
								// so other hosts just get the toast.
								if (getActivity() instanceof ClassMaterialActivity) {
									((ClassMaterialActivity) getActivity()).setSelect0();
								}
							} else {
								ToastUtil.showToast(message);
							}
						} catch (JSONException e) {
							LogHelper.WriteErrLog("FragmentMaterialList_new", "joinLesson",
									e);
						}
					}
					@Override
					public void onFailure(String errorMsg) {

					}
				});
	}
}
