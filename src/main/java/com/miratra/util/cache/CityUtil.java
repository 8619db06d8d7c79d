package com.miratra.util.cache;

import android.content.Context;

import com.miratra.util.GsonHelper;
import com.miratra.widget.timepicker.lib.ChildItem;

import org.json.JSONObject;

import java.util.List;

/**
 * 省市区数据（资源文件 citys.json）的解析和选择结果的换算。
 * citys.json 的格式：{"provinces":[{"code","name","cityList":[{"code","name","areaList":[{"code","name"}]}]}]}
 */
public class CityUtil {

	private static CityUtil instance;

	public static CityUtil getInstance(Context context) {
		if (instance == null) {
			instance = new CityUtil();
		}
		return instance;
	}

	/** 从 citys.json 的根对象取出省份列表 */
	public List<Province> getProvinces(JSONObject jsonObject) {
		return GsonHelper.fromJsonList(jsonObject.optString("provinces", "[]"), Province.class);
	}

	/**
	 * 按三级选择器选中的位置取出省、市、区的编号和名称。
	 * 某一级没有数据时，该级编号为 ""，名称不显示。
	 */
	public CityInfoBean getExchangeInfo(List<ChildItem> list, int proPos, int cityPos, int areaPos) {
		String[] ids = {"", "", ""};
		StringBuilder name = new StringBuilder();
		List<ChildItem> level = list;
		int[] positions = {proPos, cityPos, areaPos};
		for (int i = 0; i < 3; i++) {
			if (level == null || positions[i] < 0 || positions[i] >= level.size()) {
				break;
			}
			ChildItem item = level.get(positions[i]);
			ids[i] = item.getId();
			if (name.length() > 0) {
				name.append("-");
			}
			name.append(item.getName());
			level = item.getChildList();
		}
		return new CityInfoBean(ids[0], ids[1], ids[2], name.toString());
	}
}
