package com.miratra.util.cache;

import java.util.List;

/**
 * 城市及其下属区县
 */
public class City {
	private String code;
	private String name;
	private List<Area> areaList;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<Area> getAreaList() {
		return areaList;
	}
}
