/*
 * Plain holder for a courseware item: an id, its position index and the URL of its material. It
 * has an empty constructor, a full constructor, getters and setters, and a toString listing all
 * three fields.
 */
package com.welvelix.lnk;

/**
 * 物料课件对象
 * 
 */
public class MaterialInk {
	public String id;
	public int index;
	public String MaterialURL;

	public MaterialInk() {
		super();
	}

	public MaterialInk(String id, int index, String materialURL) {
		super();
		this.index = index;
		this.id = id;
		MaterialURL = materialURL;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getMaterialURL() {
		return MaterialURL;
	}

	public void setMaterialURL(String materialURL) {
		MaterialURL = materialURL;
	}

	@Override
	public String toString() {
		return "MaterialInk{" +
				"id='" + id + '\'' +
				", index=" + index +
				", MaterialURL='" + MaterialURL + '\'' +
				'}';
	}
}
