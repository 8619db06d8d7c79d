/*
 * Holds one custom homework assignment as text fields plus its attachment list, and is
 * Serializable so it can be written with Java serialization. Every string getter turns a null
 * field into an empty string, and the list getter turns null into an empty list, so callers
 * reading through getters can skip null checks. The fields are also public, and reading them
 * directly bypasses those defaults.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing succeeds only if every element of ListCustomHomeworkAttachmentDto is itself
 * Serializable; otherwise writing the object throws NotSerializableException at runtime.
 */
public class DIYQuestionInfo implements Serializable {

    /**
     * Counts, scores, times and IDs are all held as strings, so callers parse them before
     * comparing or adding; for instance "12" + "3" yields "123", not 15.
     */
    public String CustomHomeworkID;
    public String CustomHomeworkName;
    public String Describe;
    public String HomeworkCategory;
    public String CheckType;
    public String AssignTime;
    public String FinishTime;
    public String PublicTime;
    public String Score;
    public String StudentScore;
    public String CreateUserID;
    public String CreateDate;
    /**
     * The student tallies and the percentage are stored as delivered and not computed from UserIDs
     * or from each other, so changing one does not update the rest.
     */
    public String AssignStudentCount;
    public String CompleteStudentSum;
    public String AwaitingCheckStudentSum;
    public String CompletePercentage;
    public String UserIDs;
    public String TypeID;
    public String ClassID;
    public String ClassLessonID;
    public List<CustomHomeworkAttachmentDto> ListCustomHomeworkAttachmentDto;

    public String getCustomHomeworkID() {
        // A null ID comes back as "", so to a caller an unset ID and an empty one look the same.
        return CustomHomeworkID == null ? "" : CustomHomeworkID;
    }

    public void setCustomHomeworkID(String customHomeworkID) {
        CustomHomeworkID = customHomeworkID;
    }

    public String getCustomHomeworkName() {
        return CustomHomeworkName == null ? "" : CustomHomeworkName;
    }

    public void setCustomHomeworkName(String customHomeworkName) {
        CustomHomeworkName = customHomeworkName;
    }

    public String getDescribe() {
        return Describe == null ? "" : Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getHomeworkCategory() {
        return HomeworkCategory == null ? "" : HomeworkCategory;
    }

    public void setHomeworkCategory(String homeworkCategory) {
        HomeworkCategory = homeworkCategory;
    }

    public String getCheckType() {
        return CheckType == null ? "" : CheckType;
    }

    public void setCheckType(String checkType) {
        CheckType = checkType;
    }

    public String getAssignTime() {
        return AssignTime == null ? "" : AssignTime;
    }

    public void setAssignTime(String assignTime) {
        AssignTime = assignTime;
    }

    public String getFinishTime() {
        return FinishTime == null ? "" : FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public String getPublicTime() {
        return PublicTime == null ? "" : PublicTime;
    }

    public void setPublicTime(String publicTime) {
        PublicTime = publicTime;
    }

    public String getScore() {
        return Score == null ? "" : Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getStudentScore() {
        return StudentScore == null ? "" : StudentScore;
    }

    public void setStudentScore(String studentScore) {
        StudentScore = studentScore;
    }

    public String getCreateUserID() {
        return CreateUserID == null ? "" : CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getCreateDate() {
        return CreateDate == null ? "" : CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getAssignStudentCount() {
        return AssignStudentCount == null ? "" : AssignStudentCount;
    }

    public void setAssignStudentCount(String assignStudentCount) {
        AssignStudentCount = assignStudentCount;
    }

    public String getCompleteStudentSum() {
        return CompleteStudentSum == null ? "" : CompleteStudentSum;
    }

    public void setCompleteStudentSum(String completeStudentSum) {
        CompleteStudentSum = completeStudentSum;
    }

    public String getAwaitingCheckStudentSum() {
        return AwaitingCheckStudentSum == null ? "" : AwaitingCheckStudentSum;
    }

    public void setAwaitingCheckStudentSum(String awaitingCheckStudentSum) {
        AwaitingCheckStudentSum = awaitingCheckStudentSum;
    }

    public String getCompletePercentage() {
        return CompletePercentage == null ? "" : CompletePercentage;
    }

    public void setCompletePercentage(String completePercentage) {
        CompletePercentage = completePercentage;
    }

    public String getUserIDs() {
        return UserIDs == null ? "" : UserIDs;
    }

    public void setUserIDs(String userIDs) {
        UserIDs = userIDs;
    }

    public String getTypeID() {
        return TypeID == null ? "" : TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getClassID() {
        return ClassID == null ? "" : ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassLessonID() {
        return ClassLessonID == null ? "" : ClassLessonID;
    }

    public void setClassLessonID(String classLessonID) {
        ClassLessonID = classLessonID;
    }

    public List<CustomHomeworkAttachmentDto> getListCustomHomeworkAttachmentDto() {
        // When the field is null, each call returns a fresh empty ArrayList that is not stored, so
        // items added to it are not kept. Call the setter with a list first if that list is meant
        // to be filled.
        return ListCustomHomeworkAttachmentDto == null ? new ArrayList<>() : ListCustomHomeworkAttachmentDto;
    }

    public void setListCustomHomeworkAttachmentDto(List<CustomHomeworkAttachmentDto> listCustomHomeworkAttachmentDto) {
        // Stores the caller's list reference as it is, so later changes to that list show through
        // this object; null is accepted because the getter covers it.
        ListCustomHomeworkAttachmentDto = listCustomHomeworkAttachmentDto;
    }
}
