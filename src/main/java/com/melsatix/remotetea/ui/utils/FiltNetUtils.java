/*
 * Turns bundled asset JSON and service responses into picker items for stages, subjects, schools
 * and regions, and into a flat list of knowledge-point nodes. Stages and regions are parsed from
 * asset files on a new thread; schools, subjects and knowledge points come back through
 * VolleyClient callbacks. Subject responses are cached as raw text in preferences and replayed
 * while the requested stage matches MyApplication.StageID. Knowledge-point results are built into
 * the shared allList and onlyFirstList fields before being handed to the listener. Every parser
 * only reads data when the response Code is 1 and otherwise yields an empty list.
 */
package com.melsatix.remotetea.ui.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.miratra.util.GsonHelper;
import com.miratra.util.cache.Area;
import com.miratra.util.cache.City;
import com.miratra.util.cache.CityUtil;
import com.miratra.util.cache.Province;
import com.miratra.widget.timepicker.lib.ChildItem;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.bean.GetCourseInfoDto;
import com.melsatix.remotetea.ui.bean.GradeModel;
import com.melsatix.remotetea.ui.bean.SchoolInfoModel;
import com.melsatix.remotetea.ui.bean.SchoolModel;
import com.melsatix.remotetea.ui.utils.inter.CommonResultLister;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 辅助网络数据最处理工具类
 * 
 * @ClassName: FiltNetUtils
 * @PackageName: com.melsatix.remotetea.ui.utils
 */
public class FiltNetUtils {
	/**
	 * Created lazily by getInstance on first use and then reused, so allList and onlyFirstList are
	 * shared by every caller.
	 */
	private static FiltNetUtils instance;
	/**
	 * Every knowledge node in depth-first order, each parent directly before its subtree;
	 * onlyFirstList keeps only the rank-0 nodes. Both are replaced with new lists on each
	 * response, so lists already given to a listener are not changed by later requests.
	 */
	private List<LeafDao> allList = new ArrayList<LeafDao>();
	private List<LeafDao> onlyFirstList = new ArrayList<LeafDao>();

	public static FiltNetUtils getInstance() {
		if (instance == null) {
			instance = new FiltNetUtils();
		}
		return instance;
	}

	/**
	 * Lines are appended without separators, which keeps JSON valid because line breaks are only
	 * whitespace. On IOException whatever was read so far is returned, so a read failure normally
	 * shows up as a parse error in the caller's catch.
	 */
	public String getJson(String fileName, Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			BufferedReader bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	/* 获取固定的本地数据无需请求接口 */

	public void initGrade(final CommonResultLister resultLister, boolean iszt) {
		// The listener is called on this worker thread, not the UI thread, so callers must switch
		// threads before touching views.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject rootObj = new JSONObject(getJson("stages.json",
							MyApplication.getInstance()));
					resultLister.commonResult(getGradeChildList(rootObj));
				} catch (Exception e) {
					resultLister.commonError();
					LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
				}
			}
		}).start();

	}

	public void initSubject(final CommonResultLister resultLister,
			String gradeStageID) {
		// Cache rule, traced: cache filled for stage "2" and called with "2" replays the cached
		// response; called with "3" stores "3", clears the cache and fetches again; an empty cache
		// always fetches. The request body is an empty object whatever the stage.
		String SubjectsCache = PreferencesUtils.getString("SubjectsCache");
		if (TextUtils.isEmpty(SubjectsCache)) {
			MyApplication.StageID = gradeStageID;
			// Clearing before the request means a failed fetch leaves no subjects from the
			// previous stage to be replayed.
			PreferencesUtils.putString("SubjectsCache", "");
			getData("http://service.example:7001/CommonService.svc/com_GetCourse", new JSONObject(), 2, resultLister);
		} else {
			if (MyApplication.StageID.equals(gradeStageID)){
				try {
					JSONObject jsonObject=	new JSONObject(SubjectsCache);
					resultLister.commonResult(getSubjectData(jsonObject));
				} catch (JSONException e) {
					e.printStackTrace();
					resultLister.commonError();
				}
			}else {
				MyApplication.StageID = gradeStageID;
				PreferencesUtils.putString("SubjectsCache", "");
				getData("http://service.example:7001/CommonService.svc/com_GetCourse", new JSONObject(), 2,
						resultLister);
			}
		}

	}

	/**
	 * Sends the city and district with an empty StageID; the result is routed through getData as
	 * type 1, the school list.
	 */
	public void initSchool(String cityID, String districtID,
			CommonResultLister resultLister) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("CityID", cityID);
			jsonObj.put("DistrictID", districtID);
			jsonObj.put("StageID", "");
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
		getData("http://service.example:7001/CommonService.svc/GetSchool", jsonObj, 1, resultLister);
	}

	public void initDistrict(final CommonResultLister resultLister,
			boolean iszt) {

		// Reads the region asset off the main thread and builds a province → city → area tree; any
		// failure reaches commonError without being logged.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject rootObj = new JSONObject(getJson("citys.json",
							MyApplication.getInstance()));
					resultLister.commonResult(getAddressChildList(rootObj));
				} catch (Exception e) {
					resultLister.commonError();
				}
			}
		}).start();

	}

	public void initKnowledgeAllNodes(String gradeStageID, String CourseID,
			String CourseInfoID,
			final CommonLeafDaoResultLister resultLister) {
		// CourseID is not sent; only the stage and CourseInfoID go into the request, which is sent
		// with the token.
		JSONObject postObj = new JSONObject();
		try {

			postObj.put("GradeStageID", gradeStageID);
			postObj.put("CourseInfoID", CourseInfoID);
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionLibraryService.svc/KnowledgePoint_GetListByCourseInfoID",
				postObj, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						// Must run before the callback, since it replaces the two list fields that
						// are then passed on.
						getKnowledgeInfoList(result);
						resultLister.commonLeafDaoResult(allList,
								onlyFirstList);
					}

					@Override
					public void onFailure(String resultCode) {
						resultLister.commonLeafDaoResultFail(resultCode);
					}
				});
	}

	// type: 1 学校列表, 2 科目列表(并缓存)
	private void getData(String url, JSONObject postObj, final int type,
			final CommonResultLister resultLister) {
		// Type 1 yields school items and type 2 subject items; any other type does nothing, so the
		// listener is never called.
		VolleyClient.getInstance().sendHttpRequestNoToken(url,
				postObj, new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject result) {
						switch (type) {
						case 1:
							resultLister.commonResult(getSchoolChildList(result));
							break;
						case 2:
							resultLister.commonResult(getSubjectData(result));
							// Written after the listener is called and whatever the Code is, so a
							// later call for the same stage replays this exact response, even an
							// empty result.
							PreferencesUtils.putString("SubjectsCache", result.toString());
							break;

						default:
							break;
						}
					}

					@Override
					public void onFailure(String resultCode) {
						resultLister.commonError();
					}
				});

	}

	// 获取知识点列表
	private void getKnowledgeInfoList(JSONObject result) {
		allList = new ArrayList<LeafDao>();
		onlyFirstList = new ArrayList<LeafDao>();
		try {
			// Both reads throw when the key is missing, sending control to the catch with the
			// lists still empty. Message is read only for that check.
			int Code = result.getInt("Code");
			result.getString("Message");
			if (Code == 1) {
				JSONArray knowledgePoint = result
						.getJSONArray("KnowledgePointDto");
				// Top-level nodes get rank 0 and parent -1, and the last flag records whether the
				// node has children. Trace: A with children B (which has child C) and D gives
				// allList A(0,-1,true), B(1,A,true), C(2,B,false), D(1,A,false), and onlyFirstList
				// just A.
				for (int i = 0; i < knowledgePoint.length(); i++) {
					JSONObject knowledgeJsonObject = knowledgePoint
							.optJSONObject(i);
					JSONArray ChildNodeJson = knowledgeJsonObject
							.optJSONArray("ChildNodeJson");
					if (ChildNodeJson != null && ChildNodeJson.length() > 0) {
						LeafDao onlyFirstLeafDao = new LeafDao(
								knowledgeJsonObject.optString("Name"),
								0,
								Integer.parseInt(knowledgeJsonObject
										.optString("KnowledgePointID")), -1,
								true);
						allList.add(onlyFirstLeafDao);
						onlyFirstList.add(onlyFirstLeafDao);

						ischild(knowledgeJsonObject, 1);

					} else {
						LeafDao onlyFirstLeafDao = new LeafDao(
								knowledgeJsonObject.optString("Name"),
								0,
								Integer.parseInt(knowledgeJsonObject
										.optString("KnowledgePointID")), -1,
								false);
						allList.add(onlyFirstLeafDao);
						onlyFirstList.add(onlyFirstLeafDao);

					}
				}
			}
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
	}

	/**
	 * Recurses depth-first, so rank equals depth and each node is added before its descendants.
	 * The parent ID comes from the node's own ParentID field, not from the enclosing node.
	 */
	private void ischild(JSONObject ParentPoint, int rank) {
		JSONArray jsonArray = ParentPoint.optJSONArray("ChildNodeJson");
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject chileObj = jsonArray.optJSONObject(i);
				JSONArray chilejsonArray = chileObj
						.optJSONArray("ChildNodeJson");
				if (chilejsonArray != null && chilejsonArray.length() > 0) {
					LeafDao notFirstLeafDao = new LeafDao(
							chileObj.optString("Name"),
							rank,
							Integer.parseInt(chileObj
									.optString("KnowledgePointID")),
							Integer.parseInt(chileObj.optString("ParentID")), true);
					allList.add(notFirstLeafDao);
					ischild(chileObj, rank + 1);
				} else {
					LeafDao notFirstLeafDao = new LeafDao(
							chileObj.optString("Name"),
							rank,
							Integer.parseInt(chileObj
									.optString("KnowledgePointID")),
							Integer.parseInt(chileObj.optString("ParentID")), false);
					allList.add(notFirstLeafDao);
				}
			}
		}
	}

	/**
	 * Callback for knowledge-point requests: on success both lists from the shared fields, on
	 * failure the result code from VolleyClient.
	 */
	public interface CommonLeafDaoResultLister {
		public void commonLeafDaoResult(List<LeafDao> allList,
				List<LeafDao> onlyFirstList);

		public void commonLeafDaoResultFail(String resultCode);

	}

	// 获取子Item
	private List<ChildItem> getSchoolChildList(JSONObject rootObj) {
		// Gson maps each GetSchoolInfoDto entry to SchoolInfoModel; items take the school ID and
		// name, with no children.
		List<ChildItem> list = new ArrayList<ChildItem>();
		try {
			int Code = rootObj.getInt("Code");
			rootObj.getString("Message");
			if (Code == 1) {
				JSONArray GetSchoolInfoDto = rootObj
						.getJSONArray("GetSchoolInfoDto");
				List<SchoolInfoModel> data = GsonHelper.fromJsonList(
						GetSchoolInfoDto.toString(), SchoolInfoModel.class);
				for (SchoolInfoModel schoolInfoModel : data) {
					ChildItem childModel = new ChildItem();
					childModel.setId(schoolInfoModel.getSchoolID());
					childModel.setName(schoolInfoModel.getName());
					list.add(childModel);
				}
			}
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
		return list;
	}

	private List<ChildItem> getSubjectData(JSONObject result) {
		// Same pattern as the school list, taking CourseInfoID as the item ID.
		List<ChildItem> list = new ArrayList<ChildItem>();
		try {
			int Code = result.getInt("Code");
			result.getString("Message");
			if (Code == 1) {
				JSONArray GetCourseInfoDto = result
						.getJSONArray("GetCourseInfoDto");
				List<GetCourseInfoDto> data = GsonHelper.fromJsonList(
						GetCourseInfoDto.toString(), GetCourseInfoDto.class);
				for (GetCourseInfoDto subjectModel : data) {
					ChildItem childModel = new ChildItem();
					childModel.setId(subjectModel.getCourseInfoID());
					childModel.setName(subjectModel.getName());
					list.add(childModel);
				}
			}
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
		return list;
	}

	private List<ChildItem> getGradeChildList(JSONObject rootObj) {
		List<SchoolModel> dataList = new ArrayList<SchoolModel>();
		try {

			int Code = rootObj.getInt("Code");
			rootObj.getString("Message");
			if (Code == 1) {
				JSONArray GetStageInfoDto = rootObj
						.getJSONArray("GetStageInfoDto");
				// Each stage's grade array is parsed and attached to its SchoolModel, and a
				// missing GetGradeInfoDto throws and stops the loop, keeping the stages parsed so
				// far.
				for (int i = 0; i < GetStageInfoDto.length(); i++) {
					JSONObject stageJsonObj = GetStageInfoDto.getJSONObject(i);
					SchoolModel stageModel = GsonHelper.fromJson(
							stageJsonObj.toString(), SchoolModel.class);
					JSONArray GetGradeInfoDto = stageJsonObj
							.getJSONArray("GetGradeInfoDto");
					List<GradeModel> gradeList = GsonHelper.fromJsonList(
							GetGradeInfoDto.toString(), GradeModel.class);
					stageModel.setDataList(gradeList);
					dataList.add(stageModel);
				}
			}
		} catch (JSONException e) {
			LogHelper.WriteErrLog("FiltNetUtils", "FiltNetUtils", e);
		}
		// Items keep only the stage name and StageID; the attached grade lists are not copied into
		// them.
		List<ChildItem> list = new ArrayList<ChildItem>();
		for (SchoolModel schoolModel : dataList) {
			ChildItem pc = new ChildItem();
			pc.setName(schoolModel.getName());
			pc.setId(schoolModel.getStageID());
			list.add(pc);
		}
		return list;
	}

	/**
	 * Builds a three-level tree from CityUtil's provinces. A level with no entries leaves
	 * childList unset rather than set to an empty list.
	 */
	public List<ChildItem> getAddressChildList(JSONObject jsonObject) {

		List<Province> provinceList = CityUtil
				.getInstance(MyApplication.getInstance())
				.getProvinces(jsonObject);
		List<ChildItem> list = new ArrayList<ChildItem>();
		for (Province province : provinceList) {
			ChildItem pc = new ChildItem();
			pc.setName(province.getName());
			pc.setId(province.getCode());
			//省单位
			List<City> sondist = province.getCityList();
			if (sondist != null && sondist.size() > 0) {
				List<ChildItem> sonList = new ArrayList<ChildItem>();
				for (City city : sondist) {
					ChildItem sonPc = new ChildItem();
					sonPc.setName(city.getName());
					sonPc.setId(city.getCode());
					//市
					List<Area> dists = city.getAreaList();
					if (dists != null && dists.size() > 0) {
						List<ChildItem> districtList = new ArrayList<ChildItem>();
						for (Area street : dists) {
							ChildItem childPc = new ChildItem();
							childPc.setName(street.getName());
							childPc.setId(street.getCode());
							districtList.add(childPc);
						}
						sonPc.setChildList(districtList);
					}
					sonList.add(sonPc);
				}
				pc.setChildList(sonList);
			}
			list.add(pc);
		}
		return list;
	}
}
