/*
 * Pairs an attachment path with its category (PICTURE, VIDEO or VOICE). Unlike the other
 * attachment classes here, its getters return null when a value is unset.
 */
package com.melsatix.remotetea.ui.homework.unit;

/**
 * 自定义作业题目附件
 * 
 * 
 */
public class CustomHwAttachmentPath {

	/** 图片地址 */
	private String AttachmentPath;

	/** 附件类型（PICTURE：图片 VIDEO：视频 VOICE：声音） */
	private String AttachmentCategory;

	public String getAttachmentPath() {
		return AttachmentPath;
	}

	public void setAttachmentPath(String attachmentPath) {
		AttachmentPath = attachmentPath;
	}

	public String getAttachmentCategory() {
		return AttachmentCategory;
	}

	public void setAttachmentCategory(String attachmentCategory) {
		AttachmentCategory = attachmentCategory;
	}

}
