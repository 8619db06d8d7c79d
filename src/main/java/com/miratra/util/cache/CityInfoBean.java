package com.miratra.util.cache;

/**
 * 选中的省、市、区的编号和显示名称
 */
public class CityInfoBean {
	private String provinceIDs;
	private String cityIDs;
	private String districtIDs;
	private String name;

	public CityInfoBean(String provinceIDs, String cityIDs, String districtIDs, String name) {
		this.provinceIDs = provinceIDs;
		this.cityIDs = cityIDs;
		this.districtIDs = districtIDs;
		this.name = name;
	}

	public String getProvinceIDs() {
		return provinceIDs;
	}

	public String getCityIDs() {
		return cityIDs;
	}

	public String getDistrictIDs() {
		return districtIDs;
	}

	/** 如 "江苏省-南京市-鼓楼区" */
	public String getName() {
		return name;
	}
}
