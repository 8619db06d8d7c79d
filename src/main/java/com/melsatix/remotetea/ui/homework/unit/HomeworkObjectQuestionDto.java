/*
 * Models one question within a student's homework as a Serializable bean of string properties: the
 * question text and images, its answer and analysis, the student's answer and score, and the
 * revision state after correction. Child questions travel as raw JSON text in
 * listHomeworkObjectQuestionDto. getListofHomeworkObjectQuestionDto parses that text with fastjson
 * into new instances of this same class on every call, so nesting can go as deep as the JSON does.
 * Unlike DIYQuestionInfo, the getters return fields unchanged, so any of them may yield null.
 */
package com.melsatix.remotetea.ui.homework.unit;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including the nested list field, whose elements are this
 * same class and so are serializable as well.
 */
public class HomeworkObjectQuestionDto implements Serializable{
    /**
     * Each property, whatever its meaning, is held as a String exactly as received, with no type
     * checking or default here; any numeric or boolean meaning is up to the code that reads it.
     */
    private String Analysis;// =  答案解析,
    private String Answer;// =  答案,
    private String AnswerContentImage;// =  答案图片,
    private String Content;// =  题目内容,
    private String ContentImage;// =  题目图片,
    private String CourseInfoID;// =  科目ID,
    private String CourseInfoName;// =  科目名称,
    /**
     * Dates are kept as text in whatever format arrives, so comparing two of them as strings
     * orders them correctly only if the format is fixed-width and starts with the year.
     */
    private String CreateDate;// =  创建日期,
    private String CreateUserID;// =  创建者ID,
    private String DifficultyLevelID;// =  难易度ID,
    private String DifficultyLevelName;// =  难易度名称,
    private String Evaluation;// =  老师评语,
    private String Feedback;// =  反馈,
    private String GradeStageID;// =  年级阶段ID,
    /**
     * The Is... flags are strings too, so code testing them must compare text with equals rather
     * than treat them as booleans, and a null flag matches no value.
     */
    private String IsAnalysisText;// =  答案解析是否文本,
    private String IsAnswerText;// =  答案是否文本,
    private String IsCollected;// =  是否收藏,
    private String IsCorrect;// =  是否已批,
    private String IsDeleted;// =  是否删除,
    private String IsMerge;// =  是否合并,
    private String IsStudentAnswerText;// =  学生答案是否文本,
    private String IsText;// =  题目是否文本,
    /**
     * KnowledgePointIDs and KnowledgePointNames are two separate strings that nothing here keeps
     * in step, so an update to one must be matched in the other.
     */
    private String KnowledgePointIDs;// =  考点ID集合,
    private String KnowledgePointNames;// =  考点名称集合,
    private String Name;// =  题目名称,
    private String Names;// =  题目名称,
    /**
     * Sorting by this string compares characters, so "10" comes before "9"; parse it to an integer
     * when ordering questions.
     */
    private String OrderNum;// =  排序,
    /**
     * ParentGuid and ParentID link a question to its parent by value only; this class does not
     * resolve either one to an object.
     */
    private String ParentGuid;// =  题目父类联标识,
    private String ParentID;// =  题目父ID,
    private String QuestionBasicTypeID;// =  题目基本题型ID,
    private String QuestionExtendTypeID;// =  题目扩展题型ID,
    private String QuestionExtendTypeName;// =  题目扩展题型名称,
    private String QuestionInfoGuid;
    private String QuestionInfoID;// =  题目ID,
    private String QuestionOptionCount;// =  选项个数,
    private String RowsCount;// =  展示行数,
    /**
     * The score fields hold text, so adding two of them concatenates, e.g. "4" + "6" gives "46";
     * parse them first when totalling.
     */
    private String Score;// =  分数,
    private String SerialNumber;
    /**
     * Held as a String here, while CustomHwCorrectObjectList keeps StatusInfo and UserID as ints,
     * so moving values between the two needs parsing one way and conversion the other.
     */
    private String StatusInfo;// = 学生答题状态
    private String StudentAnswer;// =  学生答案,
    private String StudentScore;// =  学生得分,
    private String UpdateDate;// =  更新时间,
    private String UpdateUserID;// =  更新ID,
    private String UserID;// =  学生ID,
    /**
     * UserIDs, UserLibraryIDs and UserLibraryNames each pack several values into one string;
     * splitting them is left to callers.
     */
    private String UserIDs;// =  学生ID集合,
    private String UserLibraryIDs;// =  私有题库ID集合,
    private String UserLibraryNames;// =  私有题库名字集合,
    private String UserName;// =  学生姓名,
    private String WorkType;// =  题型,
    private String ClassID;// =  班级ID,
    private String ClassInfoName;// =  班级名称,
    private String HomeworkInfoID;
    /**
     * HomeworkObjectQuestionID, HomeworkQuestionID and QuestionInfoID are separate properties with
     * independent values; setting one never fills the others.
     */
    private String HomeworkObjectQuestionID;// =  题目ID,
    private String HomeworkQuestionID;// =  题目标识,
    /**
     * The Revised... fields describe the corrected attempt and sit alongside the first-attempt
     * fields rather than replacing them, so both answers and both scores can be held at once.
     */
    private String IsRevisedAnswerText;// =  学生答案是否校正,
    private String IsRevisedCorrect;// =  是否订正,
    private String MarkType;// =  批改方式,
    private String RevisedAnswer;
    private String RevisedDate;// =  订正时间,
    private String RevisedEvaluation;// =  订正评语,
    private String RevisedScore;// =  订正后得分,

    /**
     * Declared apart from the other revision fields but handled like them; toString prints it
     * between QuestionOptionCount and RowsCount.
     */
    private String RevisedCheckType;// =  订正批改

    /**
     * Raw JSON array text for child questions, and the only source that
     * getListofHomeworkObjectQuestionDto reads.
     */
    private String listHomeworkObjectQuestionDto;
    private List<HomeworkObjectQuestionDto> listofHomeworkObjectQuestionDto;

    /**
     * Each call parses the stored text again and returns a new list, so edits made to the returned
     * objects are not written back. To change the children, serialise them to JSON and pass the
     * text to setListHomeworkObjectQuestionDto.
     */
    public List<HomeworkObjectQuestionDto> getListofHomeworkObjectQuestionDto() {
        // fastjson maps each array element to a new HomeworkObjectQuestionDto, whose own
        // listHomeworkObjectQuestionDto may hold a further level of children that parse the same
        // way. Malformed text makes the parse throw here, not when the text was stored.
        return JSON.parseArray(listHomeworkObjectQuestionDto,HomeworkObjectQuestionDto.class);
    }

    /**
     * Returns the text as stored, without parsing or checking it.
     */
    public String getListHomeworkObjectQuestionDto() {
        return listHomeworkObjectQuestionDto;
    }

    /**
     * Accepts any string or null without validation; the value is checked only when
     * getListofHomeworkObjectQuestionDto parses it.
     */
    public void setListHomeworkObjectQuestionDto(String listHomeworkObjectQuestionDto) {
        this.listHomeworkObjectQuestionDto = listHomeworkObjectQuestionDto;
    }

    /**
     * This getter, like the others here, returns null when the property was never set, so callers
     * that render or compare values need their own null checks.
     */
    public String getAnalysis() {
        return Analysis;
    }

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

    /**
     * Returns the flag text as received; compare it with equals against the expected value rather
     * than with ==, since parsed strings are distinct objects.
     */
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

    /**
     * Returns the score text, which may be null or not numeric, so a caller of Integer.parseInt or
     * Double.parseDouble needs a null check and must handle NumberFormatException.
     */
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

    /**
     * Returns the status as text; passing it to CustomHwCorrectObjectList.setStatusInfo needs
     * Integer.parseInt, which throws on null or on non-digit text.
     */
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

    /**
     * StudentScore and RevisedScore are separate, so showing a final mark means choosing between
     * them; neither getter falls back to the other.
     */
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

    /**
     * Returns one student's ID, while getUserIDs returns a single string for several students
     * whose separator this class does not define.
     */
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

    public String getIsRevisedAnswerText() {
        return IsRevisedAnswerText;
    }

    public void setIsRevisedAnswerText(String isRevisedAnswerText) {
        IsRevisedAnswerText = isRevisedAnswerText;
    }

    public String getIsRevisedCorrect() {
        return IsRevisedCorrect;
    }

    public void setIsRevisedCorrect(String isRevisedCorrect) {
        IsRevisedCorrect = isRevisedCorrect;
    }

    /**
     * Nothing here checks the marking method against a fixed set of values, so any string that is
     * set is kept.
     */
    public String getMarkType() {
        return MarkType;
    }

    public void setMarkType(String markType) {
        MarkType = markType;
    }

    public String getRevisedAnswer() {
        return RevisedAnswer;
    }

    public void setRevisedAnswer(String revisedAnswer) {
        RevisedAnswer = revisedAnswer;
    }

    public String getRevisedDate() {
        return RevisedDate;
    }

    public void setRevisedDate(String revisedDate) {
        RevisedDate = revisedDate;
    }

    public String getRevisedEvaluation() {
        return RevisedEvaluation;
    }

    public void setRevisedEvaluation(String revisedEvaluation) {
        RevisedEvaluation = revisedEvaluation;
    }

    public String getRevisedScore() {
        return RevisedScore;
    }

    public void setRevisedScore(String revisedScore) {
        RevisedScore = revisedScore;
    }

    /**
     * Lists every scalar property as Name='value', including RevisedCheckType, but neither list
     * property, so child questions never appear in the output.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, e.g. Analysis='null', which cannot be
        // told apart from a field holding the text null. All fields go into one concatenated
        // string, so the cost grows with the total length of the text.
        return "HomeworkObjectQuestionDto{" +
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
                ", ClassID='" + ClassID + '\'' +
                ", ClassInfoName='" + ClassInfoName + '\'' +
                ", HomeworkInfoID='" + HomeworkInfoID + '\'' +
                ", HomeworkObjectQuestionID='" + HomeworkObjectQuestionID + '\'' +
                ", HomeworkQuestionID='" + HomeworkQuestionID + '\'' +
                ", IsRevisedAnswerText='" + IsRevisedAnswerText + '\'' +
                ", IsRevisedCorrect='" + IsRevisedCorrect + '\'' +
                ", MarkType='" + MarkType + '\'' +
                ", RevisedAnswer='" + RevisedAnswer + '\'' +
                ", RevisedDate='" + RevisedDate + '\'' +
                ", RevisedEvaluation='" + RevisedEvaluation + '\'' +
                ", RevisedScore='" + RevisedScore + '\'' +
                '}';
    }
}
