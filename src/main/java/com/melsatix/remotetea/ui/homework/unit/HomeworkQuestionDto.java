/*
 * Holds one homework question record together with per-question and per-class statistics, each
 * kept as a text value with its own getter and setter, plus a toString that prints them all. Every
 * field is a String, so counts, rates, scores, flags, IDs and dates go in and come out as text,
 * and any parsing is left to the caller. The class does no validation, conversion or derivation. A
 * field holds exactly what the last setter call put in, and it is null until then. Because every
 * field is a String, the whole state goes with the object when it is serialized.
 */
package com.melsatix.remotetea.ui.homework.unit;

import java.io.Serializable;

/**
 * Java serialization writes every field of this class. The serial version it checks is computed
 * from the class declaration, so adding, removing or renaming a field or a non-private method
 * changes that value. Bytes written before such a change then fail to read back with
 * InvalidClassException.
 */
public class HomeworkQuestionDto implements Serializable {

    /**
     * Field names begin with a capital letter and differ from the setter parameters only in case,
     * which is why each setter can assign with the bare field name. If a parameter were spelled
     * exactly like its field, it would shadow the field, and the assignment would silently copy
     * the parameter onto itself.
     */
    private String Analysis;
    private String Answer;
    private String AnswerContentImage;
    private String Content;
    private String ContentImage;
    private String CourseInfoID;
    private String CourseInfoName;
    /**
     * CreateDate and UpdateDate are plain text, so this class never parses or orders them.
     * Comparing them with compareTo is lexicographic and matches time order only if every value
     * uses one fixed-width format; for example, "10:00" sorts before "9:00".
     */
    private String CreateDate;
    private String CreateUserID;
    /**
     * An ID and its matching name, such as DifficultyLevelID and DifficultyLevelName or
     * CourseInfoID and CourseInfoName, are separate fields. Setting one never updates the other,
     * so code that changes one must also set its partner to keep the pair consistent.
     */
    private String DifficultyLevelID;
    private String DifficultyLevelName;
    private String Evaluation;
    private String Feedback;
    private String GradeStageID;
    /**
     * The Is* fields are Strings, not booleans, so they have no default of false and an unset flag
     * reads as null. A check written as CONSTANT.equals(getIsText()) stays null-safe, whereas
     * getIsText().equals(CONSTANT) throws NullPointerException on an unset flag.
     */
    private String IsAnalysisText;
    private String IsAnswerText;
    private String IsCollected;
    private String IsCorrect;

    private String IsDeleted;
    private String IsMerge;

    private String IsStudentAnswerText;
    private String IsText;
    /**
     * KnowledgePointIDs and KnowledgePointNames each hold a whole collection as one string. This
     * class neither splits them nor checks that the IDs and names match in count, and it keeps
     * both apart from the singular KnowledgePointID and KnowledgePointName fields.
     */
    private String KnowledgePointIDs;
    private String KnowledgePointNames;
    private String Name;
    private String Names;
    /**
     * Sorting by OrderNum as text gives lexicographic order, so "10" comes before "9"; parse the
     * value first to get numeric order. Integer.parseInt throws NumberFormatException for null,
     * for "" and for any non-digit text, so a caller that parses must handle an unset or empty
     * value.
     */
    private String OrderNum;
    /**
     * ParentGuid and ParentID are stored independently. Nothing here resolves either one to
     * another instance or checks that the two agree.
     */
    private String ParentGuid;
    private String ParentID;
    private String QuestionBasicTypeID;
    private String QuestionExtendTypeID;
    private String QuestionExtendTypeName;
    /**
     * QuestionInfoGuid and QuestionInfoID are two separate identifiers. Setting one leaves the
     * other unchanged.
     */
    private String QuestionInfoGuid;
    private String QuestionInfoID;
    /**
     * QuestionOptionCount and RowsCount are counts held as text. Nothing checks that they are
     * non-negative or even numeric.
     */
    private String QuestionOptionCount;
    private String RevisedCheckType;
    private String RowsCount;
    /**
     * Score and StudentScore are text. Double.parseDouble("4.5") gives 4.5, but
     * Double.parseDouble(null) throws NullPointerException and Double.parseDouble("") throws
     * NumberFormatException, so a parser must guard both cases.
     */
    private String Score;
    private String SerialNumber;
    private String StatusInfo;
    private String StudentAnswer;
    private String StudentScore;
    private String UpdateDate;
    private String UpdateUserID;
    private String UserID;
    /**
     * UserIDs is kept apart from UserID, and UserLibraryIDs apart from UserLibraryNames. Nothing
     * splits the plural fields or checks them against the singular ones.
     */
    private String UserIDs;
    private String UserLibraryIDs;
    private String UserLibraryNames;
    private String UserName;
    private String WorkType;
    /**
     * The question counts are independent, and no relation between them is enforced. For example,
     * DoneQuestionCount "5" with AllQuestionCount "3" is stored without complaint.
     */
    private String AllQuestionCount;
    private String AssociatedID;
    private String AwaitingCheckQuestionCount;
    /**
     * Each field ending in 2 is separate from the field of the same name without the suffix. The
     * two are set and read on their own, and nothing keeps them in step.
     */
    private String AwaitingCheckQuestionCount2;
    private String ClassID;
    private String ClassInfoName;
    private String Confid;
    private String ConsumptionTime;
    private String DoneQuestionCount;
    private String DoneQuestionCount2;
    /**
     * DoneRate is never computed here. With DoneQuestionCount "3" and AllQuestionCount "4", this
     * object produces neither 0.75 nor 75; DoneRate holds only what a setter stored, or null.
     */
    private String DoneRate;
    private String HomeworkInfoID;

    /**
     * HomeworkInfoID, HomeworkObjectQuestionID and HomeworkQuestionID are three distinct
     * identifiers. Each is set on its own, and none is derived from another.
     */
    private String HomeworkObjectQuestionID;
    private String HomeworkQuestionID;
    private String IsResend;
    private String KnowledgePointID;
    private String KnowledgePointName;
    private String MarkType;
    private String NoCheckSum;
    private String RightQuestionCount;
    private String RightQuestionCount2;
    /**
     * RightRate, RightRate2 and ScoreRate are also stored as supplied. They are not recalculated
     * from RightQuestionCount, ScoreSum or any other count when those change.
     */
    private String RightRate;
    private String RightRate2;
    /**
     * RightRateClassOrder is text, so it sorts lexicographically ("12" before "3"). Parse it
     * before ranking by it.
     */
    private String RightRateClassOrder;
    private String RoomID;
    private String ScoreRate;
    private String ScoreSum;
    private String SendQuestionCount;
    private String SendQuestionCount2;
    private String TeacherExplain;
    private String TeacherNote;
    private String WrongQuestionCount;
    private String WrongQuestionCount2;
    /**
     * The six numbered WrongReason counts are separate fields rather than an array, so code that
     * walks them must call each getter in turn. A seventh count would need its own field, getter,
     * setter and toString entry.
     */
    private String WrongReason1Count;
    private String WrongReason2Count;

    private String WrongReason3Count;
    private String WrongReason4Count;
    private String WrongReason5Count;
    private String WrongReason6Count;

    /**
     * AvgScore, MaxScore, MinScore and TotalScore are kept as supplied. Nothing checks that
     * MinScore is at most AvgScore and AvgScore at most MaxScore, or ties TotalScore to ScoreSum.
     */
    private String AvgScore;

    /**
     * Level1 to Level3 are three separate numbered fields with no ordering or relation enforced
     * between them.
     */
    private String Level1;
    private String Level2;
    private String Level3;
    private String MaxScore;
    private String MinScore;
    private String TotalScore;

    /**
     * A getter returns the stored reference itself. Strings are immutable, so a caller cannot
     * change this object through the returned value, and the result is null if the matching setter
     * was never called.
     */
    public String getAnalysis() {
        return Analysis;
    }

    /**
     * A setter stores its argument unchecked, including null and "". Calling it again replaces the
     * earlier value, so the last write wins.
     */
    public void setAnalysis(String analysis) {
        Analysis = analysis;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    public String getAnswerContentImage() {
        return AnswerContentImage;
    }

    public void setAnswerContentImage(String answerContentImage) {
        AnswerContentImage = answerContentImage;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getContentImage() {
        return ContentImage;
    }

    public void setContentImage(String contentImage) {
        ContentImage = contentImage;
    }

    public String getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(String courseInfoID) {
        CourseInfoID = courseInfoID;
    }

    public String getCourseInfoName() {
        return CourseInfoName;
    }

    public void setCourseInfoName(String courseInfoName) {
        CourseInfoName = courseInfoName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(String createUserID) {
        CreateUserID = createUserID;
    }

    public String getDifficultyLevelID() {
        return DifficultyLevelID;
    }

    public void setDifficultyLevelID(String difficultyLevelID) {
        DifficultyLevelID = difficultyLevelID;
    }

    public String getDifficultyLevelName() {
        return DifficultyLevelName;
    }

    public void setDifficultyLevelName(String difficultyLevelName) {
        DifficultyLevelName = difficultyLevelName;
    }

    public String getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(String evaluation) {
        Evaluation = evaluation;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getGradeStageID() {
        return GradeStageID;
    }

    public void setGradeStageID(String gradeStageID) {
        GradeStageID = gradeStageID;
    }

    /**
     * The getter for a String property named IsAnalysisText is getIsAnalysisText under JavaBeans
     * naming. The is-prefixed form applies only to boolean properties, so tools that introspect
     * this bean see a property named isAnalysisText.
     */
    public String getIsAnalysisText() {
        return IsAnalysisText;
    }

    public void setIsAnalysisText(String isAnalysisText) {
        IsAnalysisText = isAnalysisText;
    }

    public String getIsAnswerText() {
        return IsAnswerText;
    }

    public void setIsAnswerText(String isAnswerText) {
        IsAnswerText = isAnswerText;
    }

    public String getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(String isCollected) {
        IsCollected = isCollected;
    }

    public String getIsCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        IsCorrect = isCorrect;
    }

    public String getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getIsMerge() {
        return IsMerge;
    }

    public void setIsMerge(String isMerge) {
        IsMerge = isMerge;
    }

    public String getIsStudentAnswerText() {
        return IsStudentAnswerText;
    }

    public void setIsStudentAnswerText(String isStudentAnswerText) {
        IsStudentAnswerText = isStudentAnswerText;
    }

    /**
     * getIsText returns text, not a boolean. An unset value comes back as null rather than false.
     */
    public String getIsText() {
        return IsText;
    }

    public void setIsText(String isText) {
        IsText = isText;
    }

    public String getKnowledgePointIDs() {
        return KnowledgePointIDs;
    }

    public void setKnowledgePointIDs(String knowledgePointIDs) {
        KnowledgePointIDs = knowledgePointIDs;
    }

    public String getKnowledgePointNames() {
        return KnowledgePointNames;
    }

    public void setKnowledgePointNames(String knowledgePointNames) {
        KnowledgePointNames = knowledgePointNames;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNames() {
        return Names;
    }

    public void setNames(String names) {
        Names = names;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getParentGuid() {
        return ParentGuid;
    }

    public void setParentGuid(String parentGuid) {
        ParentGuid = parentGuid;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getQuestionBasicTypeID() {
        return QuestionBasicTypeID;
    }

    public void setQuestionBasicTypeID(String questionBasicTypeID) {
        QuestionBasicTypeID = questionBasicTypeID;
    }

    public String getQuestionExtendTypeID() {
        return QuestionExtendTypeID;
    }

    public void setQuestionExtendTypeID(String questionExtendTypeID) {
        QuestionExtendTypeID = questionExtendTypeID;
    }

    public String getQuestionExtendTypeName() {
        return QuestionExtendTypeName;
    }

    public void setQuestionExtendTypeName(String questionExtendTypeName) {
        QuestionExtendTypeName = questionExtendTypeName;
    }

    public String getQuestionInfoGuid() {
        return QuestionInfoGuid;
    }

    public void setQuestionInfoGuid(String questionInfoGuid) {
        QuestionInfoGuid = questionInfoGuid;
    }

    public String getQuestionInfoID() {
        return QuestionInfoID;
    }

    public void setQuestionInfoID(String questionInfoID) {
        QuestionInfoID = questionInfoID;
    }

    public String getQuestionOptionCount() {
        return QuestionOptionCount;
    }

    public void setQuestionOptionCount(String questionOptionCount) {
        QuestionOptionCount = questionOptionCount;
    }

    public String getRevisedCheckType() {
        return RevisedCheckType;
    }

    public void setRevisedCheckType(String revisedCheckType) {
        RevisedCheckType = revisedCheckType;
    }

    public String getRowsCount() {
        return RowsCount;
    }

    public void setRowsCount(String rowsCount) {
        RowsCount = rowsCount;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        StatusInfo = statusInfo;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        StudentAnswer = studentAnswer;
    }

    public String getStudentScore() {
        return StudentScore;
    }

    public void setStudentScore(String studentScore) {
        StudentScore = studentScore;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUpdateUserID() {
        return UpdateUserID;
    }

    public void setUpdateUserID(String updateUserID) {
        UpdateUserID = updateUserID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserIDs() {
        return UserIDs;
    }

    public void setUserIDs(String userIDs) {
        UserIDs = userIDs;
    }

    public String getUserLibraryIDs() {
        return UserLibraryIDs;
    }

    public void setUserLibraryIDs(String userLibraryIDs) {
        UserLibraryIDs = userLibraryIDs;
    }

    public String getUserLibraryNames() {
        return UserLibraryNames;
    }

    public void setUserLibraryNames(String userLibraryNames) {
        UserLibraryNames = userLibraryNames;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public String getAllQuestionCount() {
        return AllQuestionCount;
    }

    public void setAllQuestionCount(String allQuestionCount) {
        AllQuestionCount = allQuestionCount;
    }

    public String getAssociatedID() {
        return AssociatedID;
    }

    public void setAssociatedID(String associatedID) {
        AssociatedID = associatedID;
    }

    public String getAwaitingCheckQuestionCount() {
        return AwaitingCheckQuestionCount;
    }

    public void setAwaitingCheckQuestionCount(String awaitingCheckQuestionCount) {
        AwaitingCheckQuestionCount = awaitingCheckQuestionCount;
    }

    public String getAwaitingCheckQuestionCount2() {
        return AwaitingCheckQuestionCount2;
    }

    public void setAwaitingCheckQuestionCount2(String awaitingCheckQuestionCount2) {
        AwaitingCheckQuestionCount2 = awaitingCheckQuestionCount2;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    public String getClassInfoName() {
        return ClassInfoName;
    }

    public void setClassInfoName(String classInfoName) {
        ClassInfoName = classInfoName;
    }

    public String getConfid() {
        return Confid;
    }

    public void setConfid(String confid) {
        Confid = confid;
    }

    public String getConsumptionTime() {
        return ConsumptionTime;
    }

    public void setConsumptionTime(String consumptionTime) {
        ConsumptionTime = consumptionTime;
    }

    public String getDoneQuestionCount() {
        return DoneQuestionCount;
    }

    public void setDoneQuestionCount(String doneQuestionCount) {
        DoneQuestionCount = doneQuestionCount;
    }

    public String getDoneQuestionCount2() {
        return DoneQuestionCount2;
    }

    public void setDoneQuestionCount2(String doneQuestionCount2) {
        DoneQuestionCount2 = doneQuestionCount2;
    }

    public String getDoneRate() {
        return DoneRate;
    }

    public void setDoneRate(String doneRate) {
        DoneRate = doneRate;
    }

    /**
     * HomeworkInfoID is returned exactly as stored, with no trimming or formatting.
     */
    public String getHomeworkInfoID() {
        return HomeworkInfoID;
    }

    public void setHomeworkInfoID(String homeworkInfoID) {
        HomeworkInfoID = homeworkInfoID;
    }

    public String getHomeworkObjectQuestionID() {
        return HomeworkObjectQuestionID;
    }

    public void setHomeworkObjectQuestionID(String homeworkObjectQuestionID) {
        HomeworkObjectQuestionID = homeworkObjectQuestionID;
    }

    public String getHomeworkQuestionID() {
        return HomeworkQuestionID;
    }

    public void setHomeworkQuestionID(String homeworkQuestionID) {
        HomeworkQuestionID = homeworkQuestionID;
    }

    public String getIsResend() {
        return IsResend;
    }

    public void setIsResend(String isResend) {
        IsResend = isResend;
    }

    public String getKnowledgePointID() {
        return KnowledgePointID;
    }

    public void setKnowledgePointID(String knowledgePointID) {
        KnowledgePointID = knowledgePointID;
    }

    public String getKnowledgePointName() {
        return KnowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        KnowledgePointName = knowledgePointName;
    }

    public String getMarkType() {
        return MarkType;
    }

    public void setMarkType(String markType) {
        MarkType = markType;
    }

    public String getNoCheckSum() {
        return NoCheckSum;
    }

    public void setNoCheckSum(String noCheckSum) {
        NoCheckSum = noCheckSum;
    }

    public String getRightQuestionCount() {
        return RightQuestionCount;
    }

    public void setRightQuestionCount(String rightQuestionCount) {
        RightQuestionCount = rightQuestionCount;
    }

    public String getRightQuestionCount2() {
        return RightQuestionCount2;
    }

    public void setRightQuestionCount2(String rightQuestionCount2) {
        RightQuestionCount2 = rightQuestionCount2;
    }

    public String getRightRate() {
        return RightRate;
    }

    public void setRightRate(String rightRate) {
        RightRate = rightRate;
    }

    public String getRightRate2() {
        return RightRate2;
    }

    public void setRightRate2(String rightRate2) {
        RightRate2 = rightRate2;
    }

    public String getRightRateClassOrder() {
        return RightRateClassOrder;
    }

    public void setRightRateClassOrder(String rightRateClassOrder) {
        RightRateClassOrder = rightRateClassOrder;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getScoreRate() {
        return ScoreRate;
    }

    public void setScoreRate(String scoreRate) {
        ScoreRate = scoreRate;
    }

    public String getScoreSum() {
        return ScoreSum;
    }

    public void setScoreSum(String scoreSum) {
        ScoreSum = scoreSum;
    }

    public String getSendQuestionCount() {
        return SendQuestionCount;
    }

    public void setSendQuestionCount(String sendQuestionCount) {
        SendQuestionCount = sendQuestionCount;
    }

    public String getSendQuestionCount2() {
        return SendQuestionCount2;
    }

    public void setSendQuestionCount2(String sendQuestionCount2) {
        SendQuestionCount2 = sendQuestionCount2;
    }

    public String getTeacherExplain() {
        return TeacherExplain;
    }

    public void setTeacherExplain(String teacherExplain) {
        TeacherExplain = teacherExplain;
    }

    public String getTeacherNote() {
        return TeacherNote;
    }

    public void setTeacherNote(String teacherNote) {
        TeacherNote = teacherNote;
    }

    public String getWrongQuestionCount() {
        return WrongQuestionCount;
    }

    public void setWrongQuestionCount(String wrongQuestionCount) {
        WrongQuestionCount = wrongQuestionCount;
    }

    public String getWrongQuestionCount2() {
        return WrongQuestionCount2;
    }

    public void setWrongQuestionCount2(String wrongQuestionCount2) {
        WrongQuestionCount2 = wrongQuestionCount2;
    }

    public String getWrongReason1Count() {
        return WrongReason1Count;
    }

    public void setWrongReason1Count(String wrongReason1Count) {
        WrongReason1Count = wrongReason1Count;
    }

    public String getWrongReason2Count() {
        return WrongReason2Count;
    }

    public void setWrongReason2Count(String wrongReason2Count) {
        WrongReason2Count = wrongReason2Count;
    }

    public String getWrongReason3Count() {
        return WrongReason3Count;
    }

    public void setWrongReason3Count(String wrongReason3Count) {
        WrongReason3Count = wrongReason3Count;
    }

    public String getWrongReason4Count() {
        return WrongReason4Count;
    }

    public void setWrongReason4Count(String wrongReason4Count) {
        WrongReason4Count = wrongReason4Count;
    }

    public String getWrongReason5Count() {
        return WrongReason5Count;
    }

    public void setWrongReason5Count(String wrongReason5Count) {
        WrongReason5Count = wrongReason5Count;
    }

    public String getWrongReason6Count() {
        return WrongReason6Count;
    }

    public void setWrongReason6Count(String wrongReason6Count) {
        WrongReason6Count = wrongReason6Count;
    }

    /**
     * AvgScore is returned as stored. No averaging happens on read, even if the score fields
     * change after it was set.
     */
    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String avgScore) {
        AvgScore = avgScore;
    }

    public String getLevel1() {
        return Level1;
    }

    public void setLevel1(String level1) {
        Level1 = level1;
    }

    public String getLevel2() {
        return Level2;
    }

    public void setLevel2(String level2) {
        Level2 = level2;
    }

    public String getLevel3() {
        return Level3;
    }

    public void setLevel3(String level3) {
        Level3 = level3;
    }

    /**
     * MaxScore and MinScore are returned as stored. Comparing them as text can mislead, since "9"
     * is greater than "10" lexicographically.
     */
    public String getMaxScore() {
        return MaxScore;
    }

    public void setMaxScore(String maxScore) {
        MaxScore = maxScore;
    }

    public String getMinScore() {
        return MinScore;
    }

    public void setMinScore(String minScore) {
        MinScore = minScore;
    }

    /**
     * TotalScore is returned as stored, not summed from any other field.
     */
    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    /**
     * toString lists every field in declaration order as Name='value' pairs, joined by ", " inside
     * HomeworkQuestionDto{ }. A newly added field appears in the output only if it is also added
     * here by hand.
     */
    @Override
    public String toString() {
        // A null field is concatenated as the text null between quotes, so a null field and a
        // field set to "null" print the same. Quotes inside values are not escaped. For example,
        // an instance with only Name set to "Q1" prints HomeworkQuestionDto{Analysis='null',
        // Answer='null', …, Name='Q1', …, TotalScore='null'}. The output also includes Content,
        // StudentAnswer and TeacherNote in full, so its length grows with them.
        return "HomeworkQuestionDto{" +
                "Analysis='" + Analysis + '\'' +
                ", Answer='" + Answer + '\'' +
                ", AnswerContentImage='" + AnswerContentImage + '\'' +
                ", Content='" + Content + '\'' +
                ", ContentImage='" + ContentImage + '\'' +
                ", CourseInfoID='" + CourseInfoID + '\'' +
                ", CourseInfoName='" + CourseInfoName + '\'' +
                ", CreateDate='" + CreateDate + '\'' +
                ", CreateUserID='" + CreateUserID + '\'' +
                ", DifficultyLevelID='" + DifficultyLevelID + '\'' +
                ", DifficultyLevelName='" + DifficultyLevelName + '\'' +
                ", Evaluation='" + Evaluation + '\'' +
                ", Feedback='" + Feedback + '\'' +
                ", GradeStageID='" + GradeStageID + '\'' +
                ", IsAnalysisText='" + IsAnalysisText + '\'' +
                ", IsAnswerText='" + IsAnswerText + '\'' +
                ", IsCollected='" + IsCollected + '\'' +
                ", IsCorrect='" + IsCorrect + '\'' +
                ", IsDeleted='" + IsDeleted + '\'' +
                ", IsMerge='" + IsMerge + '\'' +
                ", IsStudentAnswerText='" + IsStudentAnswerText + '\'' +
                ", IsText='" + IsText + '\'' +
                ", KnowledgePointIDs='" + KnowledgePointIDs + '\'' +
                ", KnowledgePointNames='" + KnowledgePointNames + '\'' +
                ", Name='" + Name + '\'' +
                ", Names='" + Names + '\'' +
                ", OrderNum='" + OrderNum + '\'' +
                ", ParentGuid='" + ParentGuid + '\'' +
                ", ParentID='" + ParentID + '\'' +
                ", QuestionBasicTypeID='" + QuestionBasicTypeID + '\'' +
                ", QuestionExtendTypeID='" + QuestionExtendTypeID + '\'' +
                ", QuestionExtendTypeName='" + QuestionExtendTypeName + '\'' +
                ", QuestionInfoGuid='" + QuestionInfoGuid + '\'' +
                ", QuestionInfoID='" + QuestionInfoID + '\'' +
                ", QuestionOptionCount='" + QuestionOptionCount + '\'' +
                ", RevisedCheckType='" + RevisedCheckType + '\'' +
                ", RowsCount='" + RowsCount + '\'' +
                ", Score='" + Score + '\'' +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", StatusInfo='" + StatusInfo + '\'' +
                ", StudentAnswer='" + StudentAnswer + '\'' +
                ", StudentScore='" + StudentScore + '\'' +
                ", UpdateDate='" + UpdateDate + '\'' +
                ", UpdateUserID='" + UpdateUserID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserIDs='" + UserIDs + '\'' +
                ", UserLibraryIDs='" + UserLibraryIDs + '\'' +
                ", UserLibraryNames='" + UserLibraryNames + '\'' +
                ", UserName='" + UserName + '\'' +
                ", WorkType='" + WorkType + '\'' +
                ", AllQuestionCount='" + AllQuestionCount + '\'' +
                ", AssociatedID='" + AssociatedID + '\'' +
                ", AwaitingCheckQuestionCount='" + AwaitingCheckQuestionCount + '\'' +
                ", AwaitingCheckQuestionCount2='" + AwaitingCheckQuestionCount2 + '\'' +
                ", ClassID='" + ClassID + '\'' +
                ", ClassInfoName='" + ClassInfoName + '\'' +
                ", Confid='" + Confid + '\'' +
                ", ConsumptionTime='" + ConsumptionTime + '\'' +
                ", DoneQuestionCount='" + DoneQuestionCount + '\'' +
                ", DoneQuestionCount2='" + DoneQuestionCount2 + '\'' +
                ", DoneRate='" + DoneRate + '\'' +
                ", HomeworkInfoID='" + HomeworkInfoID + '\'' +
                ", HomeworkObjectQuestionID='" + HomeworkObjectQuestionID + '\'' +
                ", HomeworkQuestionID='" + HomeworkQuestionID + '\'' +
                ", IsResend='" + IsResend + '\'' +
                ", KnowledgePointID='" + KnowledgePointID + '\'' +
                ", KnowledgePointName='" + KnowledgePointName + '\'' +
                ", MarkType='" + MarkType + '\'' +
                ", NoCheckSum='" + NoCheckSum + '\'' +
                ", RightQuestionCount='" + RightQuestionCount + '\'' +
                ", RightQuestionCount2='" + RightQuestionCount2 + '\'' +
                ", RightRate='" + RightRate + '\'' +
                ", RightRate2='" + RightRate2 + '\'' +
                ", RightRateClassOrder='" + RightRateClassOrder + '\'' +
                ", RoomID='" + RoomID + '\'' +
                ", ScoreRate='" + ScoreRate + '\'' +
                ", ScoreSum='" + ScoreSum + '\'' +
                ", SendQuestionCount='" + SendQuestionCount + '\'' +
                ", SendQuestionCount2='" + SendQuestionCount2 + '\'' +
                ", TeacherExplain='" + TeacherExplain + '\'' +
                ", TeacherNote='" + TeacherNote + '\'' +
                ", WrongQuestionCount='" + WrongQuestionCount + '\'' +
                ", WrongQuestionCount2='" + WrongQuestionCount2 + '\'' +
                ", WrongReason1Count='" + WrongReason1Count + '\'' +
                ", WrongReason2Count='" + WrongReason2Count + '\'' +
                ", WrongReason3Count='" + WrongReason3Count + '\'' +
                ", WrongReason4Count='" + WrongReason4Count + '\'' +
                ", WrongReason5Count='" + WrongReason5Count + '\'' +
                ", WrongReason6Count='" + WrongReason6Count + '\'' +
                ", AvgScore='" + AvgScore + '\'' +
                ", Level1='" + Level1 + '\'' +
                ", Level2='" + Level2 + '\'' +
                ", Level3='" + Level3 + '\'' +
                ", MaxScore='" + MaxScore + '\'' +
                ", MinScore='" + MinScore + '\'' +
                ", TotalScore='" + TotalScore + '\'' +
                '}';
    }
}
