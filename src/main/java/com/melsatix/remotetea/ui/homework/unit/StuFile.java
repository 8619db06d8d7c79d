/*
 * Describes one study-material file offered in class: its IDs, name, format, resource category,
 * creation time as both a Date and a string, knowledge points, subject, path, description, three
 * status codes for sending, downloading and collecting, and a click flag. ClassroomStudyFileID,
 * ClassroomTeachingID and IsSend are public and also have accessors; the remaining fields are
 * private and reached through getters and setters.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;
import java.util.Date;

public class StuFile implements Serializable
{
	/**
	 * A fixed value means Java deserialization compares this constant instead of one computed from
	 * the class shape; changing it makes streams written earlier fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	public int ClassroomStudyFileID;// 主键
    public int ClassroomTeachingID;
    private String Name;// 学习资料文件名称
    private String FileFormat;//文件格式
    private String ResourceType ;/// 教学知识点资源分类
    /**
     * The Date and the string sCreateDate are set independently, and nothing here keeps one in
     * step with the other.
     */
    private Date    CreateDate;
    private String sCreateDate;
    private String KnowledgePointNames; //"1"：知识点名称:nKnowledgePointNames  String
    /**
     * Held as text even though its note describes an int, so numeric use requires parsing.
     */
    private String StudyMaterialsID; //"4"：学习资料ID                      nBaseID   int
    private String CourseInfoName; //"7"：所属学科                     nSubject String
    private String FilePath; //文件路径
    private String Describe; //描述
    public int IsSend; // 是否点击发送 :0：未发送 1：已发送
    /**
     * Has three states, so compare it with 0, 1 or 2 rather than treating it as a boolean; an
     * unset object reads 0.
     */
    private int FileLoad;//是否下载 :0：未下载 1：已下载 2:正在下载
    private int IsCollected;//是否收藏 0 否 1 是
    /**
     * Starts false by Java default, unlike the click flags of the other classes in this package,
     * which start true.
     */
    private boolean isClick;//是否被点击，控制左右

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getClassroomStudyFileID() {
        return ClassroomStudyFileID;
    }

    public void setClassroomStudyFileID(int classroomStudyFileID) {
        ClassroomStudyFileID = classroomStudyFileID;
    }

    public int getClassroomTeachingID() {
        return ClassroomTeachingID;
    }

    public void setClassroomTeachingID(int classroomTeachingID) {
        ClassroomTeachingID = classroomTeachingID;
    }

    public int getIsSend() {
        return IsSend;
    }

    public void setIsSend(int isSend) {
        IsSend = isSend;
    }

    public int getFileLoad() {
        return FileLoad;
    }

    public void setFileLoad(int fileLoad) {
        FileLoad = fileLoad;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFileFormat() {
        return FileFormat;
    }

    public void setFileFormat(String fileFormat) {
        FileFormat = fileFormat;
    }

    public String getResourceType() {
        return ResourceType;
    }

    public void setResourceType(String resourceType) {
        ResourceType = resourceType;
    }


    public String getsCreateDate() {
        return sCreateDate;
    }

    public void setsCreateDate(String sCreateDate) {
        this.sCreateDate = sCreateDate;
    }

    public String getKnowledgePointNames() {
        return KnowledgePointNames;
    }

    public void setKnowledgePointNames(String knowledgePointNames) {
        KnowledgePointNames = knowledgePointNames;
    }

    public String getStudyMaterialsID() {
        return StudyMaterialsID;
    }

    public void setStudyMaterialsID(String studyMaterialsID) {
        StudyMaterialsID = studyMaterialsID;
    }

    public String getCourseInfoName() {
        return CourseInfoName;
    }

    public void setCourseInfoName(String courseInfoName) {
        CourseInfoName = courseInfoName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }
    
    public int getIsCollected() {
        return IsCollected;
    }
    
    public void setIsCollected(int isCollected) {
        IsCollected = isCollected;
    }
    
    public Date getCreateDate() {
        return CreateDate;
    }
    
    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }
}
