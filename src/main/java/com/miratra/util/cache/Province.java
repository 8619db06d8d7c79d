package com.miratra.util.cache;

import java.util.List;

/**
 * 省份及其下属城市
 */
public class Province {
	private String code;
	private String name;
	private List<City> cityList;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public List<City> getCityList() {
		return cityList;
	}
}
