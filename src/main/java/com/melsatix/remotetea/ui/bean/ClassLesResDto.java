/*
 * Serializable record for one resource attached to a class lesson: its IDs, teaching type, cover
 * and file paths, image paths, explain flag, name, type, page count, and transcoding URL,
 * resolution and status. Every one of these is a String. The three transcoding getters turn null
 * into an empty string, while the rest return the field unchanged. Two further fields, the public
 * isJion flag and relationClassLessonID, are carried alongside.
 */
package com.melsatix.remotetea.ui.bean;

import java.io.Serializable;

public class ClassLesResDto implements Serializable {

    /**
     * Fixed at 1L so a serialized instance stays readable after compatible edits; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public and false by default. isJion() and setJion are bean-style accessors for it, and
     * toString prints it first.
     */
    public boolean isJion = false;

    public boolean isJion() {
        return isJion;
    }

    public void setJion(boolean jion) {
        isJion = jion;
    }

    /**
     * Null maps to an empty string, so callers can call string methods on the result without a
     * null check. The same holds for the URL and status getters below.
     */
    public String getTransCodeResolution() {
        return TransCodeResolution == null ? "" : TransCodeResolution;
    }

    public void setTransCodeResolution(String transCodeResolution) {
        TransCodeResolution = transCodeResolution;
    }

    public String getTransCodeResultUrl() {
        return TransCodeResultUrl == null ? "" : TransCodeResultUrl;
    }

    public void setTransCodeResultUrl(String transCodeResultUrl) {
        TransCodeResultUrl = transCodeResultUrl;
    }

    /**
     * The status codes listed on the field stay strings. Comparing with equals against, for
     * example, "1" works even when the status is unset, because null comes back as an empty
     * string.
     */
    public String getTransCodeStatus() {
        return TransCodeStatus == null ? "" : TransCodeStatus;
    }

    public void setTransCodeStatus(String transCodeStatus) {
        TransCodeStatus = transCodeStatus;
    }

    /**
     * .班课ID
     */
    private String ClassLessonID;
    /**
     * .班课关联的作业资源Id
     */
    private String ClassLessonResourceID;
    /**
     * .课次资源ID
     */
    private String ClassLessonResourceObjectID;
    /**
     * .班课教学类型 ： 61-同步教学 62-异步教学
     */
    private String ClassTeachingType;
    /**
     * .封面存放路径
     */
    private String CoverPath;
    /**
     * .课次关联作业资源文件存储路径（相对路径 不带转码）
     */
    private String FilePath;
    /**
     * （作业解答）将图集资源转为图片list
     */
    private String ImagePaths;
    /**
     * .作业解答 0-否 1-是
     */
    private String IsExplain;
    /**
     * .资源名称
     */
    private String ResourceName;
    /**
     * .资源类型 作业解答时候时15 jpg png jpeg其中之一（取决于作业解答类型，见单独的解答类型转换参考）
     */
    private String ResourceType;
    /**
     * .课次关联作业资源文件存储路径（相对路径 带转码）
     */
    private String TargetPath;
    /**
     * .作业解答返回总页码
     */
    private String TotalPage;

    /**
     * 文件转码地址url
     */
    private String TransCodeResultUrl;

    /**
     * 文件转码清晰度
     */
    private String TransCodeResolution;

    /**
     * 文件转码状态 0—未转码 1--转码完成 2—转码失败 3-转码中
     */
    private String TransCodeStatus;

    /**
     * 显示用的课次id
     */
    private String relationClassLessonID;

    /**
     * This ID is separate from ClassLessonID; the two are set and read independently, and toString
     * prints both.
     */
    public String getRelationClassLessonID() {
        return relationClassLessonID;
    }

    public void setRelationClassLessonID(String relationClassLessonID) {
        this.relationClassLessonID = relationClassLessonID;
    }

    public String getClassLessonID() {
        return ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public String getClassLessonResourceID() {
        return ClassLessonResourceID;
    }

    public void setClassLessonResourceID(String classLessonResourceID) {
        ClassLessonResourceID = classLessonResourceID;
    }

    public String getClassLessonResourceObjectID() {
        return ClassLessonResourceObjectID;
    }

    public void setClassLessonResourceObjectID(String classLessonResourceObjectID) {
        ClassLessonResourceObjectID = classLessonResourceObjectID;
    }

    public String getClassTeachingType() {
        return ClassTeachingType;
    }

    public void setClassTeachingType(String classTeachingType) {
        ClassTeachingType = classTeachingType;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    public String getFilePath() {
        return FilePath;
    }


    public void setFilePath(String filePath) {
        FilePath = filePath;
    }


    /**
     * Returns the raw ImagePaths string; it is not split into a list here.
     */
    public String getImagePaths() {
        return ImagePaths;
    }

    public void setImagePaths(String imagePaths) {
        ImagePaths = imagePaths;
    }

    /**
     * Returns the flag string as stored, which is null if it was never set, unlike the transcoding
     * getters.
     */
    public String getIsExplain() {
        return IsExplain;
    }

    public void setIsExplain(String isExplain) {
        IsExplain = isExplain;
    }

    public String getResourceName() {
        return ResourceName;
    }

    public void setResourceName(String resourceName) {
        ResourceName = resourceName;
    }

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }

    public String getTargetPath() {
        return TargetPath;
    }

    public void setTargetPath(String targetPath) {
        TargetPath = targetPath;
    }

    /**
     * The page count is kept as a String, so a caller that needs a number must parse it and handle
     * null or non-numeric text.
     */
    public String getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(String totalPage) {
        TotalPage = totalPage;
    }

    @Override
    public String toString() {
        // Lists every field except the three transcoding ones. It reads the fields directly, so
        // unset values print as null rather than as empty strings.
        return "ClassLesResDto{" +
                "isJion=" + isJion +
                ", ClassLessonID='" + ClassLessonID + '\'' +
                ", ClassLessonResourceID='" + ClassLessonResourceID + '\'' +
                ", ClassLessonResourceObjectID='" + ClassLessonResourceObjectID + '\'' +
                ", ClassTeachingType='" + ClassTeachingType + '\'' +
                ", CoverPath='" + CoverPath + '\'' +
                ", FilePath='" + FilePath + '\'' +
                ", ImagePaths='" + ImagePaths + '\'' +
                ", IsExplain='" + IsExplain + '\'' +
                ", ResourceName='" + ResourceName + '\'' +
                ", ResourceType='" + ResourceType + '\'' +
                ", TargetPath='" + TargetPath + '\'' +
                ", TotalPage='" + TotalPage + '\'' +
                ", relationClassLessonID='" + relationClassLessonID + '\'' +
                '}';
    }
}
