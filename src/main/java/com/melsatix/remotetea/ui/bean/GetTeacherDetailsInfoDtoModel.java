/*
 * Holds one teacher's profile together with one featured course (its name, ID, description, cover,
 * video path and video duration) and an audio path, all as plain strings with no validation or
 * derived values. Each field is written only through its setter and read through its getter, so a
 * new instance has every field null until a setter runs. The toString method joins every field
 * into one line, and it is the only place the class combines its values.
 */
package com.melsatix.remotetea.ui.bean;

public class GetTeacherDetailsInfoDtoModel {
    /**
     * Fields keep a capital first letter, so each setter can assign to the field directly: the
     * lower-case parameter name never shadows it.
     */
    private String TeacherName;
    /**
     * Stored as text rather than a number, so any ordering or arithmetic on it needs a parse
     * first, which fails on null or non-numeric content.
     */
    private String TeacherGPA;
    private String ClassicCourseDescribe;
    private String TeachingStyle;
    private String TeacherDetailsID;
    private String CourseInfoName;
    private String ClassicCourseCoverPath;
    private String ClassicCourseID;
    private String ClassicCourseVideoPath;
    private String TeacherIntroduced;
    private String Stage;
    private String ClassicCourseName;
    private String FigurePhoto;
    /**
     * The duration is kept as an unparsed string with no unit or format enforced, so the getter
     * returns whatever the setter was given.
     */
    private String ClassicCourseVideoDuration;
    private String AudioPath;

    public String getClassicCourseVideoDuration() {
        return ClassicCourseVideoDuration;
    }

    public void setClassicCourseVideoDuration(String classicCourseVideoDuration) {
        ClassicCourseVideoDuration = classicCourseVideoDuration;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getFigurePhoto() {
        return FigurePhoto;
    }

    public void setFigurePhoto(String figurePhoto) {
        FigurePhoto = figurePhoto;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherGPA() {
        return TeacherGPA;
    }

    public void setTeacherGPA(String teacherGPA) {
        TeacherGPA = teacherGPA;
    }

    public String getClassicCourseDescribe() {
        return ClassicCourseDescribe;
    }

    public void setClassicCourseDescribe(String classicCourseDescribe) {
        ClassicCourseDescribe = classicCourseDescribe;
    }

    public String getTeachingStyle() {
        return TeachingStyle;
    }

    public void setTeachingStyle(String teachingStyle) {
        TeachingStyle = teachingStyle;
    }

    public String getTeacherDetailsID() {
        return TeacherDetailsID;
    }

    public void setTeacherDetailsID(String teacherDetailsID) {
        TeacherDetailsID = teacherDetailsID;
    }

    public String getCourseInfoName() {
        return CourseInfoName;
    }

    public void setCourseInfoName(String courseInfoName) {
        CourseInfoName = courseInfoName;
    }

    public String getClassicCourseCoverPath() {
        return ClassicCourseCoverPath;
    }

    public void setClassicCourseCoverPath(String classicCourseCoverPath) {
        ClassicCourseCoverPath = classicCourseCoverPath;
    }

    public String getClassicCourseID() {
        return ClassicCourseID;
    }

    public void setClassicCourseID(String classicCourseID) {
        ClassicCourseID = classicCourseID;
    }

    public String getClassicCourseVideoPath() {
        return ClassicCourseVideoPath;
    }

    public void setClassicCourseVideoPath(String classicCourseVideoPath) {
        ClassicCourseVideoPath = classicCourseVideoPath;
    }

    public String getTeacherIntroduced() {
        return TeacherIntroduced;
    }

    public void setTeacherIntroduced(String teacherIntroduced) {
        TeacherIntroduced = teacherIntroduced;
    }

    public String getStage() {
        return Stage;
    }

    public void setStage(String stage) {
        Stage = stage;
    }

    public String getClassicCourseName() {
        return ClassicCourseName;
    }

    public void setClassicCourseName(String classicCourseName) {
        ClassicCourseName = classicCourseName;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    @Override
    public String toString() {
        // CourseInfoName is printed under the label Subject rather than its own name, so a log
        // search for CourseInfoName will not find it; unset fields print as the word null because
        // string concatenation converts them that way.
        return "GetTeacherDetailsInfoDtoModel [TeacherName=" + TeacherName + ", TeacherGPA=" + TeacherGPA
                + ", ClassicCourseDescribe=" + ClassicCourseDescribe + ", TeachingStyle=" + TeachingStyle
                + ", TeacherDetailsID=" + TeacherDetailsID + ", Subject=" + CourseInfoName + ", ClassicCourseCoverPath="
                + ClassicCourseCoverPath + ", ClassicCourseID=" + ClassicCourseID + ", ClassicCourseVideoPath="
                + ClassicCourseVideoPath + ", TeacherIntroduced=" + TeacherIntroduced + ", Stage=" + Stage
                + ", ClassicCourseName=" + ClassicCourseName + ", FigurePhoto=" + FigurePhoto
                + ", ClassicCourseVideoDuration=" + ClassicCourseVideoDuration + ", AudioPath=" + AudioPath + "]";
    }
}
