package com.melsatix.remotetea.ui.homework.unit;

/**
 * A picture in the homework photo grid: a local file, a network picture, or the "add" placeholder
 * (isNull true). Passed between pages as fastjson text.
 */
public class Photo {
	private String photoUrl;// 网络图片地址
	private String locadPathUrl;// 本地图片路径
	private boolean isNull;// 是否为添加图片的占位项

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getLocadPathUrl() {
		return locadPathUrl;
	}

	public void setLocadPathUrl(String locadPathUrl) {
		this.locadPathUrl = locadPathUrl;
	}

	public boolean isNull() {
		return isNull;
	}

	public void setNull(boolean isNull) {
		this.isNull = isNull;
	}

}
