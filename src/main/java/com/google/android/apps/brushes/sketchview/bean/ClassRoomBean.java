/*
 * Holds one classroom question record as a serializable bean. It stores the question text and
 * images, answer and analysis, course, knowledge-point and type IDs, and the student's answer,
 * score and note. It also carries UI state such as the checked and slate flags, two positions and
 * a content height. Each field is reached through a plain getter and setter that stores or returns
 * the value as is, with nothing derived or checked. Questions nest: a parent keeps its
 * sub-questions as ClassRoomBean objects in ChildQuestionInfoList. equals identifies a bean by its
 * classroom teaching object question ID alone, and toString prints a fixed subset of content and
 * answer fields.
 */
package com.google.android.apps.brushes.sketchview.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂试题的实体类 保存试题内容
 */
public class ClassRoomBean implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in a stream and throws
     * InvalidClassException on a mismatch, so changing it makes beans written earlier unreadable.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Starts at -1 instead of the int default 0, so getIsCorrect returns -1 until setIsCorrect or
     * deserialized data replaces it; a caller can tell an unset bean from one explicitly set to 0.
     */
    private int IsCorrect = -1;//正确性
    private String Answer;
    private String AnswerContentImage;
    private String ClassInfoName;
    private int ClassroomTeachingCategory;   // 课题id
    private int ClassroomTeachingID;
    /**
     * Sole key of equals: two beans with the same value here are equal whatever the other fields
     * hold, and beans whose value was never set all share 0 and so compare equal.
     */
    private int ClassroomTeachingObjectQuestionID;//试题id
    private int ClassroomTeachingQuestionID;
    private String Content;
    private String ContentImage;
    private int CourseInfoID;
    private int DifficultyLevelID;
    private String DifficultyLevelName;
    private String ExerciseNotes;
    /**
     * Held as a String, while the related IsText, IsMerge and IsAnalysisText flags are ints, so
     * callers read and compare them differently.
     */
    private String IsAnswerText;
    private int IsAnalysisText;
    private int IsMerge;
    private int IsText;
    private int KnowledgePointID;
    private String KnowledgePointNames;
    private String Name;   // 试题名字
    private int OrderNum;

    /**
     * Stored as given; nothing here links it to the bean whose ChildQuestionInfoList holds this
     * one.
     */
    private int ParentID;
    private int QuestionBasicTypeID;    // 题型

    private int QuestionExtendTypeID; //试题类型
    private String QuestionExtendTypeName;

    private int QuestionInfoID;
    private int QuestionOptionCount;
    private int Remark;
    private int RowsCount;
    /**
     * Score is an int while StudentScore below is a double, so a student's score can carry a
     * fraction such as 2.5 that the question's own score cannot.
     */
    private int Score;
    private int StatusInfo;
    private String StudentAnswer;//答案
    private double StudentScore;
    /**
     * Dates are kept as raw Strings; nothing in this class parses or checks their format.
     */
    private String SubmitDate;
    private int TeachingQuestionType;
    private String UpdateDate;
    private int UserID;
    private String UserLibraryNames;
    private String UserName;

    private String StudentNote;   // 笔记

    private int WrongQuestionStatusID; //错题解决状态
    private String WrongQuestionStatusName;
    /**
     * Both flags start false; their accessors are isCheck/setCheck and isSlate/setSlate rather
     * than get-style names.
     */
    private boolean isCheck; //是否选中
    private boolean isSlate; // 在线平板是否展示过
    private int HomeworkObjectQuestionID;// 课后作业试题id
    private String answerLocalImg;
    private String answerNetImg;
    /**
     * Not computed here: it stays 0 until setContentHeight is called.
     */
    private int contentHeight;  // 当前试题的高度
    // 父试题中包含子试题
    private List<ClassRoomBean> ChildQuestionInfoList = new ArrayList<ClassRoomBean>();

    /**
     * fuPosition and position are plain ints starting at 0; nothing here keeps them in step with a
     * child's index in its parent's ChildQuestionInfoList.
     */
    private int fuPosition;//父试题的位置

    private int position;//试题的位置

    private boolean penColorShow = false; //是否弹出笔颜色

    public int getFuPosition() {
        return fuPosition;
    }

    public void setFuPosition(int fuPosition) {
        this.fuPosition = fuPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsAnalysisText() {
        return IsAnalysisText;
    }

    public boolean isPenColorShow() {
        return penColorShow;
    }

    public void setPenColorShow(boolean penColorShow) {
        this.penColorShow = penColorShow;
    }

    public void setIsAnalysisText(int isAnalysisText) {
        IsAnalysisText = isAnalysisText;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    public int getWrongQuestionStatusID() {
        return WrongQuestionStatusID;
    }

    public void setWrongQuestionStatusID(int wrongQuestionStatusID) {
        WrongQuestionStatusID = wrongQuestionStatusID;
    }

    public String getWrongQuestionStatusName() {
        return WrongQuestionStatusName;
    }

    public void setWrongQuestionStatusName(String wrongQuestionStatusName) {
        WrongQuestionStatusName = wrongQuestionStatusName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isSlate() {
        return isSlate;
    }

    public void setSlate(boolean slate) {
        isSlate = slate;
    }

    public int getHomeworkObjectQuestionID() {
        return HomeworkObjectQuestionID;
    }

    public void setHomeworkObjectQuestionID(int homeworkObjectQuestionID) {
        HomeworkObjectQuestionID = homeworkObjectQuestionID;
    }

    /**
     * Returns false for null and for any object that is not a ClassRoomBean, since instanceof is
     * false for both. Otherwise it compares only ClassroomTeachingObjectQuestionID, so
     * List.contains, indexOf and remove on lists of beans match by that ID. For example, a bean
     * with ID 7 and Name "A" equals one with ID 7 and Name "B".
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClassRoomBean)) {
            return false;
        } else {
            // The cast cannot throw here because the instanceof test above has already passed.
            ClassRoomBean classRoomBean = (ClassRoomBean) obj;
            // Reads its own field directly but the other bean's value through its getter.
            return this.ClassroomTeachingObjectQuestionID == classRoomBean
                    .getClassroomTeachingObjectQuestionID();
        }
    }

    public String getAnswerLocalImg() {
        return answerLocalImg;
    }

    public void setAnswerLocalImg(String answerLocalImg) {
        this.answerLocalImg = answerLocalImg;
    }

    public String getAnswerNetImg() {
        return answerNetImg;
    }

    public void setAnswerNetImg(String answerNetImg) {
        this.answerNetImg = answerNetImg;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public void setAnalysis(String analysis) {
        Analysis = analysis;
    }

    /**
     * Declared after its accessors; field order in the source has no effect on access, and as a
     * non-transient instance field it is serialized with the rest.
     */
    private String Analysis;//试题解析

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }

    public String getAnswerContentImage() {
        return AnswerContentImage;
    }

    public void setAnswerContentImage(String AnswerContentImage) {
        this.AnswerContentImage = AnswerContentImage;
    }

    public String getClassInfoName() {
        return ClassInfoName;
    }

    public void setClassInfoName(String ClassInfoName) {
        this.ClassInfoName = ClassInfoName;
    }

    public int getClassroomTeachingCategory() {
        return ClassroomTeachingCategory;
    }

    public void setClassroomTeachingCategory(int ClassroomTeachingCategory) {
        this.ClassroomTeachingCategory = ClassroomTeachingCategory;
    }

    public int getClassroomTeachingID() {
        return ClassroomTeachingID;
    }

    public void setClassroomTeachingID(int ClassroomTeachingID) {
        this.ClassroomTeachingID = ClassroomTeachingID;
    }

    public int getClassroomTeachingObjectQuestionID() {
        return ClassroomTeachingObjectQuestionID;
    }

    public void setClassroomTeachingObjectQuestionID(int ClassroomTeachingObjectQuestionID) {
        this.ClassroomTeachingObjectQuestionID = ClassroomTeachingObjectQuestionID;
    }

    public int getClassroomTeachingQuestionID() {
        return ClassroomTeachingQuestionID;
    }

    public void setClassroomTeachingQuestionID(int ClassroomTeachingQuestionID) {
        this.ClassroomTeachingQuestionID = ClassroomTeachingQuestionID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getContentImage() {
        return ContentImage;
    }

    public void setContentImage(String ContentImage) {
        this.ContentImage = ContentImage;
    }

    public int getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(int CourseInfoID) {
        this.CourseInfoID = CourseInfoID;
    }

    public int getDifficultyLevelID() {
        return DifficultyLevelID;
    }

    public void setDifficultyLevelID(int DifficultyLevelID) {
        this.DifficultyLevelID = DifficultyLevelID;
    }

    public String getDifficultyLevelName() {
        return DifficultyLevelName;
    }

    public void setDifficultyLevelName(String DifficultyLevelName) {
        this.DifficultyLevelName = DifficultyLevelName;
    }

    public String getExerciseNotes() {
        return ExerciseNotes;
    }

    public void setExerciseNotes(String ExerciseNotes) {
        this.ExerciseNotes = ExerciseNotes;
    }

    public String getIsAnswerText() {
        return IsAnswerText;
    }

    public void setIsAnswerText(String IsAnswerText) {
        this.IsAnswerText = IsAnswerText;
    }

    public int getIsCorrect() {
        return IsCorrect;
    }

    /**
     * Overwrites the -1 starting value; nothing restricts the range, so any int is stored as
     * given.
     */
    public void setIsCorrect(int IsCorrect) {
        this.IsCorrect = IsCorrect;
    }

    public int getIsMerge() {
        return IsMerge;
    }

    public void setIsMerge(int IsMerge) {
        this.IsMerge = IsMerge;
    }

    public int getIsText() {
        return IsText;
    }

    public void setIsText(int IsText) {
        this.IsText = IsText;
    }

    public int getKnowledgePointID() {
        return KnowledgePointID;
    }

    public void setKnowledgePointID(int KnowledgePointID) {
        this.KnowledgePointID = KnowledgePointID;
    }

    public String getKnowledgePointNames() {
        return KnowledgePointNames;
    }

    public void setKnowledgePointNames(String KnowledgePointNames) {
        this.KnowledgePointNames = KnowledgePointNames;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int ParentID) {
        this.ParentID = ParentID;
    }

    public int getQuestionBasicTypeID() {
        return QuestionBasicTypeID;
    }

    public void setQuestionBasicTypeID(int QuestionBasicTypeID) {
        this.QuestionBasicTypeID = QuestionBasicTypeID;
    }

    public int getQuestionExtendTypeID() {
        return QuestionExtendTypeID;
    }

    public void setQuestionExtendTypeID(int QuestionExtendTypeID) {
        this.QuestionExtendTypeID = QuestionExtendTypeID;
    }

    public String getQuestionExtendTypeName() {
        return QuestionExtendTypeName;
    }

    public void setQuestionExtendTypeName(String QuestionExtendTypeName) {
        this.QuestionExtendTypeName = QuestionExtendTypeName;
    }

    public int getQuestionInfoID() {
        return QuestionInfoID;
    }

    public void setQuestionInfoID(int QuestionInfoID) {
        this.QuestionInfoID = QuestionInfoID;
    }

    public int getQuestionOptionCount() {
        return QuestionOptionCount;
    }

    public void setQuestionOptionCount(int QuestionOptionCount) {
        this.QuestionOptionCount = QuestionOptionCount;
    }

    public int getRemark() {
        return Remark;
    }

    public void setRemark(int Remark) {
        this.Remark = Remark;
    }

    public int getRowsCount() {
        return RowsCount;
    }

    public void setRowsCount(int RowsCount) {
        this.RowsCount = RowsCount;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public int getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(int StatusInfo) {
        this.StatusInfo = StatusInfo;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String StudentAnswer) {
        this.StudentAnswer = StudentAnswer;
    }

    public double getStudentScore() {
        return StudentScore;
    }

    public void setStudentScore(double StudentScore) {
        this.StudentScore = StudentScore;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public void setSubmitDate(String SubmitDate) {
        this.SubmitDate = SubmitDate;
    }

    public int getTeachingQuestionType() {
        return TeachingQuestionType;
    }

    public void setTeachingQuestionType(int TeachingQuestionType) {
        this.TeachingQuestionType = TeachingQuestionType;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserLibraryNames() {
        return UserLibraryNames;
    }

    public void setUserLibraryNames(String UserLibraryNames) {
        this.UserLibraryNames = UserLibraryNames;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing children through the
     * result changes this bean. Unless replaced, it is the empty ArrayList created with the bean,
     * so it is not null unless the setter or deserialized data put null there.
     */
    public List<ClassRoomBean> getChildQuestionInfoList() {
        return ChildQuestionInfoList;
    }

    /**
     * Replaces the list reference as given, with no copy or null check, so later changes to the
     * caller's list show through getChildQuestionInfoList. Because children are ClassRoomBean too,
     * serializing a parent also writes every nested child.
     */
    public void setChildQuestionInfoList(List<ClassRoomBean> ChildQuestionInfoList) {
        this.ChildQuestionInfoList = ChildQuestionInfoList;
    }

    public void setStudentNote(String studentNote) {
        StudentNote = studentNote;
    }

    public String getStudentNote() {
        return StudentNote;
    }

    /**
     * Prints a fixed subset of fields. ClassroomTeachingObjectQuestionID, the equality key, is
     * left out, so two equal beans may print differently. Null strings appear quoted, as
     * Answer='null'. ChildQuestionInfoList is not printed, so nested children never appear.
     */
    @Override
    public String toString() {
        return "ClassRoomBean{" +
                "Answer='" + Answer + '\'' +
                ", AnswerContentImage='" + AnswerContentImage + '\'' +
                ", Content='" + Content + '\'' +
                ", ContentImage='" + ContentImage + '\'' +
                ", ExerciseNotes='" + ExerciseNotes + '\'' +
                ", IsText=" + IsText +
                ", Name='" + Name + '\'' +
                ", QuestionBasicTypeID=" + QuestionBasicTypeID +
                ", QuestionExtendTypeID=" + QuestionExtendTypeID +
                ", QuestionExtendTypeName='" + QuestionExtendTypeName + '\'' +
                ", QuestionInfoID=" + QuestionInfoID +
                ", QuestionOptionCount=" + QuestionOptionCount +
                ", StatusInfo=" + StatusInfo +
                ", StudentAnswer='" + StudentAnswer + '\'' +
                ", HomeworkObjectQuestionID=" + HomeworkObjectQuestionID +
                ", answerLocalImg='" + answerLocalImg + '\'' +
                ", answerNetImg='" + answerNetImg + '\'' +
                '}';
    }

}
