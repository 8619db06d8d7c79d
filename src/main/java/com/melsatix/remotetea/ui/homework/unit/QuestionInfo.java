/*
 * Carries one homework assignment as a flat record: identifiers, type codes held as text, three
 * key times, publishing status, and per-class completion and review counts. Nearly every field is
 * public and also has a getter and setter, so direct access and the accessors share the same
 * storage; the one private field is the click flag. No method checks or derives anything, so
 * counts, percentages and codes are kept exactly as supplied, and unset numbers read as 0 while
 * unset text and dates read as null.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.util.Date;

public class QuestionInfo {
    /**
     * An unset object holds 0 here, which matches none of the five listed types, so a switch over
     * those values reaches none of them.
     */
    public int TypeID;// 作业类型：作业类型：1：随堂(课后);2：试卷;3：学考;4：假期;5：周考
    public int HomeworkInfoID;// 课堂作业表主键
    public int ClassLessonID;// 作业所属节次
    public int ClassID;// 作业所属班级   
    public int CourseInfoID;// 课中作业所属课程ID
    public String Name;// 课中作业名称
    public String Describe;// 课中作业描述
    //作业形式：试卷作业型：试卷作业类型：
    //TestPaperType：试卷库(模拟卷)；paper：学生试卷；Student：学考试卷(原Examination：考试)；Holiday：假期作业；WeekPaper：周考
    public String WorkType;
    /**
     * Held as free text with no check against the listed codes, so any other string is stored too
     * and must match exactly, case included, wherever it is compared.
     */
    public String FormType;//OneSelfCHeck：当堂自检；IntraLessonCheck：课后检测；OutLessonCheck：课外检测；CloudCheck：云端检测；HomeWork：课后作业；
    public String RevisedCheckType;// 批阅类型：OneSelfCheckOneSelfToRevise：我的上传，我来批阅；OneSelfCheckMutualRevision：我的上传，互相批阅；MutualCheckMutualRevision：互传互批； 
    /**
     * The Date fields are stored and returned by reference in their accessors, so changing a Date
     * obtained from a getter changes this record too.
     */
    public Date AssignTime;// 分配时间
    public Date FinishTime;// 完成时间
    public Date PublicTime;// 发布时间
    /**
     * Because an int defaults to 0, a record whose status was never set reads as published under
     * this rule.
     */
    public int StatusInfo;// 状态信息：大于0时，为未分发；等于0时，为已发布

    public String DisplayMode;// 显示模式

    public int CreateUserID;// 作业发布者
    public Date CreateDate;// 作业发布时间
    public int UpdateUserID;
    public Date UpdateDate;

    public String CourseInfoName;// 所属学科
    public String HomeworkObjectUserIDs;
    /**
     * These counts are independent fields: nothing here keeps AssignStudentCount at or above the
     * sum of completed and partly completed students.
     */
    public int AssignStudentCount;// 总人数
    public int CompleteStudentSum;// 已完成人数
    public int PartCompleteStudentSum;// 部分完成人数
    /**
     * Stored as supplied, not computed from the counts; with 30 of 40 students done it may hold
     * 0.75 or 75 depending on the sender, and this class cannot tell which.
     */
    public double CompletePercentage;// 完成率
    public int AwaitingCheckStudentSum;// 未批阅学生数量
    /**
     * The correction counts are separate inputs as well; 40 needed with 25 finished does not by
     * itself set AwaitingCheckCorrectionSum to 15.
     */
    public int NeedCorrectionSum;// 作业总数
    public int FinishCorrectionSum;// 批阅完成量
    public int AwaitingCheckCorrectionSum;// 未批阅数量

    /**
     * The only private field and the only one whose default is neither zero nor null: it starts
     * true.
     */
    private boolean isClick = true;

    /**
     * Named as a boolean bean accessor, so bean introspection sees the property as click rather
     * than isClick.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }
    
    public int getHomeworkInfoID() {
        return HomeworkInfoID;
    }
    
    public void setHomeworkInfoID(int homeworkInfoID) {
        HomeworkInfoID = homeworkInfoID;
    }
    
    public int getCourseInfoID() {
        return CourseInfoID;
    }
    
    public void setCourseInfoID(int courseInfoID) {
        CourseInfoID = courseInfoID;
    }
    
    public String getName() {
        return Name;
    }
    
    public void setName(String name) {
        Name = name;
    }
    
    public String getDescribe() {
        return Describe;
    }
    
    public void setDescribe(String describe) {
        Describe = describe;
    }
    
    public String getWorkType() {
        return WorkType;
    }
    
    public void setWorkType(String workType) {
        WorkType = workType;
    }
    
    public String getFormType() {
        return FormType;
    }
    
    public void setFormType(String formType) {
        FormType = formType;
    }
    
    public String getRevisedCheckType() {
        return RevisedCheckType;
    }
    
    public void setRevisedCheckType(String revisedCheckType) {
        RevisedCheckType = revisedCheckType;
    }
    
    public Date getAssignTime() {
        return AssignTime;
    }

    public int getClassLessonID() {
        return ClassLessonID;
    }
    
    public void setClassLessonID(int classLessonID) {
        ClassLessonID = classLessonID;
    }
    
    public int getClassID() {
        return ClassID;
    }
    
    public void setClassID(int classID) {
        ClassID = classID;
    }
    
    public void setAssignTime(Date assignTime) {
        AssignTime = assignTime;
    }
    
    public Date getFinishTime() {
        return FinishTime;
    }
    
    public void setFinishTime(Date finishTime) {
        FinishTime = finishTime;
    }
    
    public Date getPublicTime() {
        return PublicTime;
    }
    
    public void setPublicTime(Date publicTime) {
        PublicTime = publicTime;
    }
    
    
    
    public int getStatusInfo() {
        return StatusInfo;
    }
    
    public void setStatusInfo(int statusInfo) {
        StatusInfo = statusInfo;
    }
    
    public String getDisplayMode() {
        return DisplayMode;
    }
    
    public void setDisplayMode(String displayMode) {
        DisplayMode = displayMode;
    }
    
    public int getCreateUserID() {
        return CreateUserID;
    }
    
    public void setCreateUserID(int createUserID) {
        CreateUserID = createUserID;
    }
    
    public Date getCreateDate() {
        return CreateDate;
    }
    
    public void setCreateDate(Date createDate) {
        CreateDate = createDate;
    }
    
    public int getUpdateUserID() {
        return UpdateUserID;
    }
    
    public void setUpdateUserID(int updateUserID) {
        UpdateUserID = updateUserID;
    }
    
    public Date getUpdateDate() {
        return UpdateDate;
    }
    
    public void setUpdateDate(Date updateDate) {
        UpdateDate = updateDate;
    }
    
    public String getCourseInfoName() {
        return CourseInfoName;
    }
    
    public void setCourseInfoName(String courseInfoName) {
        CourseInfoName = courseInfoName;
    }
    
    public String getHomeworkObjectUserIDs() {
        return HomeworkObjectUserIDs;
    }
    
    public void setHomeworkObjectUserIDs(String homeworkObjectUserIDs) {
        HomeworkObjectUserIDs = homeworkObjectUserIDs;
    }
    
    public int getAssignStudentCount() {
        return AssignStudentCount;
    }
    
    public void setAssignStudentCount(int assignStudentCount) {
        AssignStudentCount = assignStudentCount;
    }
    
    public int getCompleteStudentSum() {
        return CompleteStudentSum;
    }
    
    public void setCompleteStudentSum(int completeStudentSum) {
        CompleteStudentSum = completeStudentSum;
    }
    
    public int getPartCompleteStudentSum() {
        return PartCompleteStudentSum;
    }
    
    public void setPartCompleteStudentSum(int partCompleteStudentSum) {
        PartCompleteStudentSum = partCompleteStudentSum;
    }
    
    public double getCompletePercentage() {
        return CompletePercentage;
    }
    
    public void setCompletePercentage(double completePercentage) {
        CompletePercentage = completePercentage;
    }
    
    public int getAwaitingCheckStudentSum() {
        return AwaitingCheckStudentSum;
    }
    
    public void setAwaitingCheckStudentSum(int awaitingCheckStudentSum) {
        AwaitingCheckStudentSum = awaitingCheckStudentSum;
    }
    
    public int getNeedCorrectionSum() {
        return NeedCorrectionSum;
    }
    
    public void setNeedCorrectionSum(int needCorrectionSum) {
        NeedCorrectionSum = needCorrectionSum;
    }
    
    public int getFinishCorrectionSum() {
        return FinishCorrectionSum;
    }
    
    public void setFinishCorrectionSum(int finishCorrectionSum) {
        FinishCorrectionSum = finishCorrectionSum;
    }

    public int getAwaitingCheckCorrectionSum() {
        return AwaitingCheckCorrectionSum;
    }

    public void setAwaitingCheckCorrectionSum(int awaitingCheckCorrectionSum) {
        AwaitingCheckCorrectionSum = awaitingCheckCorrectionSum;
    }
    
    /**
     * Lists every field, isClick included, in an order close to the declaration order but not the
     * same (ClassLessonID comes before HomeworkInfoID); dates print through Date.toString and
     * unset text prints as null.
     */
    @Override
    public String toString() {
        return "QuestionInfo [TypeID=" + TypeID + ", ClassLessonID=" + ClassLessonID + ", HomeworkInfoID=" + HomeworkInfoID + ", ClassID=" + ClassID + ", CourseInfoID=" + CourseInfoID + ", Name=" + Name + ", Describe=" + Describe + ", WorkType=" + WorkType + ", FormType=" + FormType + ", RevisedCheckType=" + RevisedCheckType + ", AssignTime=" + AssignTime + ", FinishTime=" + FinishTime + ", PublicTime=" + PublicTime + ", StatusInfo=" + StatusInfo + ", DisplayMode=" + DisplayMode + ", CreateUserID=" + CreateUserID + ", CreateDate=" + CreateDate + ", UpdateUserID=" + UpdateUserID + ", UpdateDate=" + UpdateDate + ", CourseInfoName=" + CourseInfoName + ", HomeworkObjectUserIDs=" + HomeworkObjectUserIDs + ", AssignStudentCount=" + AssignStudentCount + ", CompleteStudentSum=" + CompleteStudentSum + ", PartCompleteStudentSum=" + PartCompleteStudentSum + ", CompletePercentage=" + CompletePercentage + ", AwaitingCheckStudentSum=" + AwaitingCheckStudentSum + ", NeedCorrectionSum=" + NeedCorrectionSum + ", FinishCorrectionSum=" + FinishCorrectionSum + ", AwaitingCheckCorrectionSum=" + AwaitingCheckCorrectionSum + ", isClick=" + isClick + "]";
    }   

}
