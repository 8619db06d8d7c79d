/*
 * Carries the values needed to create one video course entry as strings. Each field is public and
 * also has a getter and setter, and the object can be passed through Java serialization.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

public class VideoInfoCreateParams implements Serializable{
	public  String CourseID;
	public  String Name;
	public  String KnowledgeIDs;
	/**
	 * Duration, Price and CanAudition are plain strings; no unit, number format or range is
	 * checked here, so callers must agree on the text.
	 */
	public  String Duration;
	public  String Price;
	public  String CoverPath;
	public  String VideoPath;
	public  String CanAudition;
	public  String Describe;
	/**
	 * Because the version number stays fixed at 1, a serialized copy still loads after fields are
	 * added or removed, and added fields come back null.
	 */
	private static final long serialVersionUID = 1L;
	public String KnowledgeName;
	
	
	public String getKnowledgeName() {
		return KnowledgeName;
	}
	public void setKnowledgeName(String knowledgeName) {
		KnowledgeName = knowledgeName;
	}
	public String getCourseID() {
		return CourseID;
	}
	public void setCourseID(String courseID) {
		CourseID = courseID;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getKnowledgeIDs() {
		return KnowledgeIDs;
	}
	public void setKnowledgeIDs(String knowledgeIDs) {
		KnowledgeIDs = knowledgeIDs;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	
	
	public String getCoverPath() {
		return CoverPath;
	}
	public void setCoverPath(String coverPath) {
		CoverPath = coverPath;
	}
	public String getVideoPath() {
		return VideoPath;
	}
	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}
	public String getCanAudition() {
		return CanAudition;
	}
	public void setCanAudition(String canAudition) {
		CanAudition = canAudition;
	}
	public String getDescribe() {
		return Describe;
	}
	public void setDescribe(String describe) {
		Describe = describe;
	}
	
	
	
}
