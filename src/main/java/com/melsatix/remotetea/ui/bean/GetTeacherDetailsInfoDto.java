/*
 * Describes one teacher and a single featured course through twelve string fields with plain
 * accessors, no validation, and null defaults. It does not implement Serializable. Numbers such as
 * video duration and GPA remain text for callers to parse.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 老师详细信息
 */
public class GetTeacherDetailsInfoDto {
	/**
	 *老师详细信息ID
	 */
	private String TeacherDetailsID;
	/**
	 *经典课ID
	 */
	private String ClassicCourseID;
	/**
	 *经典课程名称
	 */
	private String ClassicCourseName;
	/**
	 *经典课程描述
	 */
	private String ClassicCourseDescribe;
	/**
	 *经典视频封面图
	 */
	private String ClassicCourseCoverPath;
	/**
	 *经典视频地址
	 */
	private String ClassicCourseVideoPath;
	/**
	 *经典视频时长
	 */
	private String ClassicCourseVideoDuration;
	/**
	 *教师姓名
	 */
	private String TeacherName;
	/**
	 *上课风格
	 */
	private String TeachingStyle;
	/**
	 *老师介绍
	 */
	private String TeacherIntroduced;
	/**
	 *形象照片
	 */
	private String FigurePhoto;	
	/**
	 *教师gpa值
	 */
	private String TeacherGPA;
	
	public String getTeacherDetailsID() {
		return TeacherDetailsID;
	}
	public void setTeacherDetailsID(String teacherDetailsID) {
		TeacherDetailsID = teacherDetailsID;
	}
	/**
	 * The six ClassicCourse fields are set independently; nothing ensures they describe the same
	 * course.
	 */
	public String getClassicCourseID() {
		return ClassicCourseID;
	}
	public void setClassicCourseID(String classicCourseID) {
		ClassicCourseID = classicCourseID;
	}
	public String getClassicCourseName() {
		return ClassicCourseName;
	}
	public void setClassicCourseName(String classicCourseName) {
		ClassicCourseName = classicCourseName;
	}
	public String getClassicCourseDescribe() {
		return ClassicCourseDescribe;
	}
	public void setClassicCourseDescribe(String classicCourseDescribe) {
		ClassicCourseDescribe = classicCourseDescribe;
	}
	public String getClassicCourseCoverPath() {
		return ClassicCourseCoverPath;
	}
	public void setClassicCourseCoverPath(String classicCourseCoverPath) {
		ClassicCourseCoverPath = classicCourseCoverPath;
	}
	public String getClassicCourseVideoPath() {
		return ClassicCourseVideoPath;
	}
	public void setClassicCourseVideoPath(String classicCourseVideoPath) {
		ClassicCourseVideoPath = classicCourseVideoPath;
	}
	/**
	 * Duration is kept as text and no unit is fixed here, so callers must agree on its format.
	 */
	public String getClassicCourseVideoDuration() {
		return ClassicCourseVideoDuration;
	}
	public void setClassicCourseVideoDuration(String classicCourseVideoDuration) {
		ClassicCourseVideoDuration = classicCourseVideoDuration;
	}
	public String getTeacherName() {
		return TeacherName;
	}
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	public String getTeachingStyle() {
		return TeachingStyle;
	}
	public void setTeachingStyle(String teachingStyle) {
		TeachingStyle = teachingStyle;
	}
	public String getTeacherIntroduced() {
		return TeacherIntroduced;
	}
	public void setTeacherIntroduced(String teacherIntroduced) {
		TeacherIntroduced = teacherIntroduced;
	}
	/**
	 * The photo is stored as a string, not as loaded image data.
	 */
	public String getFigurePhoto() {
		return FigurePhoto;
	}
	public void setFigurePhoto(String figurePhoto) {
		FigurePhoto = figurePhoto;
	}
	/**
	 * GPA is text; Double.parseDouble gives 3.5 for "3.5", throws NullPointerException on null and
	 * NumberFormatException on non-numeric text.
	 */
	public String getTeacherGPA() {
		return TeacherGPA;
	}
	public void setTeacherGPA(String teacherGPA) {
		TeacherGPA = teacherGPA;
	}
	
}
