package com.miratra.util.cache;

/**
 * 区县
 */
public class Area {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
