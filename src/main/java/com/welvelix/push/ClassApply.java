/*
 * Two-string bean, status and title, built empty and filled through setters; toString shows both
 * fields.
 */
package com.welvelix.push;

public class ClassApply {
	private String Status;
	private String Title;
	public ClassApply() {
		super();
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	@Override
	public String toString() {
		return "ClassApply [Status=" + Status + ", Title=" + Title + "]";
	}
	
}
