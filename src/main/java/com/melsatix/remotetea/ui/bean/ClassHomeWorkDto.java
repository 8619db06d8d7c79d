/*
 * Holds one class lesson's homework: the lesson ID, the lesson title, the homework entries as a
 * JSON array string, and a List<ClassHomeWorkInfo>. The list getter does not return the stored
 * list. Instead it parses the JSON string with fastjson on every call, so the string is what list
 * readers see.
 */
package com.melsatix.remotetea.ui.bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeWorkDto {
    private String ClassLessonID;
    private String LessonTitle;
    /**
     * JSON text of the homework entries. getClassHomeWorkInfoDtoList parses it, so it must hold a
     * JSON array whose objects map onto ClassHomeWorkInfo.
     */
    private String ClassHomeWorkInfoDto;


    /**
     * Starts as an empty ArrayList. The full constructor and the setter replace it and toString
     * prints it, but the list getter reads the string field instead.
     */
    private List<ClassHomeWorkInfo> ClassHomeWorkInfoDtoList = new ArrayList<>();


    public ClassHomeWorkDto() {
    }

    /**
     * @param classLessonID
     * @param classHomeWorkInfoDto
     * @param classHomeWorkInfoDtoList
     */
    public ClassHomeWorkDto(String classLessonID, String lessonTitle, String classHomeWorkInfoDto,
                            List<ClassHomeWorkInfo> classHomeWorkInfoDtoList) {
        super();
        this.ClassLessonID = classLessonID;
        this.LessonTitle = lessonTitle;
        this.ClassHomeWorkInfoDto = classHomeWorkInfoDto;
        this.ClassHomeWorkInfoDtoList = classHomeWorkInfoDtoList;
    }

    /**
     * @return the classLessonID
     */
    public String getClassLessonID() {
        return ClassLessonID;
    }

    /**
     * @param classLessonID the classLessonID to set
     */
    public void setClassLessonID(String classLessonID) {
        this.ClassLessonID = classLessonID;
    }

    public String getLessonTitle() {
        return LessonTitle;
    }

    public void setLessonTitle(String value) {
        this.LessonTitle = value;
    }



    /**
     * @return the classHomeWorkInfoDto
     */
    public String getClassHomeWorkInfoDto() {
        return ClassHomeWorkInfoDto;
    }

    /**
     * @param classHomeWorkInfoDto the classHomeWorkInfoDto to set
     */
    public void setClassHomeWorkInfoDto(String classHomeWorkInfoDto) {
        this.ClassHomeWorkInfoDto = classHomeWorkInfoDto;
    }

    /**
     * @return the classHomeWorkInfoDtoList
     */
    public List<ClassHomeWorkInfo> getClassHomeWorkInfoDtoList() {
        // Each call parses the string again and returns a new list, so changes made to a returned
        // list are not kept in this object.
        return JSON.parseArray(ClassHomeWorkInfoDto, ClassHomeWorkInfo.class);
    }

    /**
     * @param classHomeWorkInfoDtoList the classHomeWorkInfoDtoList to set
     */
    public void setClassHomeWorkInfoDtoList(List<ClassHomeWorkInfo> classHomeWorkInfoDtoList) {
        this.ClassHomeWorkInfoDtoList = classHomeWorkInfoDtoList;
    }

    @Override
    public String toString() {
        return "ClassHomeWorkDto [ClassLessonID=" + ClassLessonID + ", LessonTitle=" + LessonTitle
                + ", ClassHomeWorkInfoDto=" + ClassHomeWorkInfoDto
                + ", ClassHomeWorkInfoDtoList=" + ClassHomeWorkInfoDtoList + "]";
    }

}
