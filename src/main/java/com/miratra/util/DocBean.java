package com.miratra.util;

/**
 * 本地文档（文件选择对话框的一项）
 */
public class DocBean {
	/**
	 * id and size have setters only, and size is kept as text, not a number.
	 */
	private String id;
	private String name;
	private String path;
	private String size;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
