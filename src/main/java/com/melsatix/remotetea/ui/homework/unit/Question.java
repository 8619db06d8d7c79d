/*
 * Holds one question record as plain mutable fields: content and answer text, scores, per-question
 * counts and rates, and a few UI flags, each with a getter and setter that read or write the field
 * directly. A Question can carry four child lists of further Question objects, so records nest
 * into a tree. That tree is filled either with ready lists or with JSON array text, which the
 * String overloads parse through fastjson into new Question instances. The constructor seeds those
 * four lists as empty. No method derives one field from another, and toString walks the whole
 * tree.
 */
package com.melsatix.remotetea.ui.homework.unit;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable and declares no transient field, so Java serialization includes every
 * field, the nested lists and statisticsList among them. Most fields are public and can be written
 * directly as well as through their setters; the private ones are reachable from outside only
 * through their accessors.
 */
public class Question implements Serializable {
    /**
     * ParentID and QuestionInfoID are Strings, while most other IDs below are ints, so compare
     * these two with equals rather than ==.
     */
    public String ParentID;
    public String QuestionInfoID;
    public int CourseInfoID;
    public int QuestionBasicTypeID;
    public int QuestionExtendTypeID;
    public int DifficultyLevelID;
    /**
     * Content and ContentImage are stored independently, and the class never checks that either is
     * set; the same holds for Answer and AnswerContentImage below.
     */
    public String Content;
    public String ContentImage;
    public String MarkType;
    /**
     * IsText, IsAnswerText, IsAnalysisText, StudentIsAnswerText and IsCorrect are Strings, not
     * booleans, so a check must compare their text, and an unset flag reads as null rather than
     * false.
     */
    public String IsText;
    public String Answer;
    public String AnswerContentImage;
    public String IsAnswerText;
    public int QuestionOptionCount;
    public String Analysis;
    public String IsAnalysisText;
    public String StudentAnswer;
    public String StudentIsAnswerText;
    public String IsCorrect;
    public int StatusInfo;
    /**
     * Score is an int while StudentScore is a double, so StudentScore can hold a fraction that
     * Score cannot; comparing the two widens Score to double.
     */
    public int Score;
    public double StudentScore;
    public String Feedback;
    public String Evaluation;
    /**
     * OrderNum and SerialNumber are Strings, so sorting on them directly is lexical: "10" sorts
     * before "9" unless the caller parses them to numbers first.
     */
    public String OrderNum;
    public String SerialNumber;
    public int CreateUserID;
    /**
     * CreateDate and UpdateDate are java.util.Date objects, which are mutable; their getters and
     * setters pass the same reference through, so changing a returned Date changes this record.
     */
    public Date CreateDate;
    public int UpdateUserID;
    public Date UpdateDate;
    public String CourseInfoName;
    public String DifficultyLevelName;
    public String QuestionExtendTypeName;
    public String UserLibraryNames;
    /**
     * These name and ID collections are single Strings; nothing here splits or joins them, so
     * whatever list format they hold is handled by callers.
     */
    public String KnowledgePointNames;
    public String UserLibraryIDs;
    public String KnowledgePointIDs;
    /**
     * IsCollected is an int, unlike the String flags above, so it reads 0 when never set.
     */
    public int IsCollected;
    public int UserID;
    public String Name;
    public String UserName;
    public String Names;
    public String UserIDs;
    public String WorkType;
    public int ClassLessonTeachingQuestionID;
    /**
     * Starts false; it is reachable both as a public field and through isChoice/setChoice, and
     * both paths hit the same value.
     */
    public boolean choice = false;
    /**
     * Private, so outside code reaches it only through getRevisedCheckType and
     * setRevisedCheckType.
     */
    private String RevisedCheckType;
    public int HomeworkInfoID;
    public int HomeworkQuestionID;
    public int HomeworkObjectQuestionID;
    public int AssociatedID;
    public int NoCheckSum;
    public int ClassID;
    public String ClassInfoName;
    public int KnowledgePointID;
    public String KnowledgePointName;
    /**
     * These counts start at 0 and are only stored: nothing checks that the Done, Wrong, Right and
     * AwaitingCheck counts add up to SendQuestionCount or AllQuestionCount.
     */
    public int AllQuestionCount;
    public int SendQuestionCount;
    public int DoneQuestionCount;
    public int WrongQuestionCount;
    public int RightQuestionCount;
    public int AwaitingCheckQuestionCount;
    /**
     * Four numbered tallies with no shared total and no validation; each is set on its own.
     */
    public int WrongReason1Count;
    public int WrongReason2Count;
    public int WrongReason3Count;
    public int WrongReason4Count;
    public double ScoreSum;
    public double DoneRate;
    /**
     * Set explicitly to 0, the value a double field gets anyway. It is not recomputed from the
     * counts: after setRightQuestionCount(3) with SendQuestionCount 4, this still reads 0 until
     * setRightRate is called.
     */
    public double RightRate = 0;
    public int TeacherExplain;
    private String TeacherNote;
    /**
     * A second, parallel set of count and rate fields, independent of the unsuffixed ones; writing
     * to one set leaves the other unchanged.
     */
    public int SendQuestionCount2;
    public int DoneQuestionCount2;
    public int WrongQuestionCount2;
    public int RightQuestionCount2;
    public double RightRate2;
    public int AwaitingCheckQuestionCount2;

    public int ClassroomTeachingQuestionID;
    public int ClassroomTeachingID;
    public String TeachingQuestionType;
    /**
     * Two UI-state flags, both set false in the constructor; neither setter touches the other
     * flag.
     */
    private boolean isClick;
    private boolean isHaveClick;
    private boolean statisticsType;
    /**
     * Has no String overload and no constructor default, so it stays null until setStatisticsList
     * is called.
     */
    private List<Statistics> statisticsList;
    /**
     * Separate from the public StatusInfo field: setStatus and setStatusInfo write different
     * values.
     */
    private int status;

    /**
     * Public, so callers can reassign this child list directly, including to null, bypassing both
     * of its setters.
     */
    public List<Question> ListClassLessonTeachingQuestionDto;
    /**
     * The other three child lists are private, so they change only through their overloaded
     * setters or through the lists their getters return.
     */
    private List<Question> listQuestionInfoDto;
    private List<Question> _listHomeworkQuestionDto;

    /**
     * filePath, slateFilePath and height get no default, and no method here reads them except the
     * accessors and toString.
     */
    private String filePath;

    private String slateFilePath;
    private int height;
    private boolean isSlate;

    private List<Question> ListClassroomTeachingQuestionDto;


    /**
     * Returns the held list itself, so adding or removing elements through the result changes this
     * question's children.
     */
    public List<Question> get_listHomeworkQuestionDto() {
        return _listHomeworkQuestionDto;
    }

    /**
     * Parses JSON array text into a fresh list of Question objects and replaces the current list,
     * discarding any children added before. If parsing throws, the assignment never runs, so the
     * previous list stays in place.
     */
    public void set_listHomeworkQuestionDto(String _listHomeworkQuestionDto) {
        this._listHomeworkQuestionDto = JSON.parseArray(_listHomeworkQuestionDto,Question.class);
    }

    /**
     * Stores the caller's list by reference, with no copy and no null check, so later changes the
     * caller makes to that list show up here.
     */
    public void setListQuestionInfoDto(List<Question> listQuestionInfoDto) {
        this.listQuestionInfoDto = listQuestionInfoDto;
    }

    /**
     * List overload; the String overload with the same name further down parses JSON instead.
     * Passing a plain null literal is ambiguous between the two at compile time, so it needs a
     * cast.
     */
    public void setListClassroomTeachingQuestionDto(List<Question> listClassroomTeachingQuestionDto) {
        ListClassroomTeachingQuestionDto = listClassroomTeachingQuestionDto;
    }

    public String getMarkType() {
        return MarkType;
    }

    public void setMarkType(String markType) {
        MarkType = markType;
    }

    /**
     * Keeps the caller's list as is; the public field can also be assigned directly to the same
     * effect.
     */
    public void setListClassLessonTeachingQuestionDto(List<Question> listClassLessonTeachingQuestionDto) {
        ListClassLessonTeachingQuestionDto = listClassLessonTeachingQuestionDto;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Boolean accessor pair that follows the is/set bean pattern for a property named
     * statisticsType.
     */
    public boolean isStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(boolean statisticsType) {
        this.statisticsType = statisticsType;
    }

    public List<Statistics> getStatisticsList() {
        return statisticsList;
    }

    /**
     * Stores the reference as given; a null argument leaves the list null, since no default is
     * applied.
     */
    public void setStatisticsList(List<Statistics> statisticsList) {
        this.statisticsList = statisticsList;
    }

    /**
     * The field is isHaveClick, but under the bean naming pattern these accessors expose a
     * property named haveClick.
     */
    public boolean isHaveClick() {
        return isHaveClick;
    }

    public void setHaveClick(boolean haveClick) {
        isHaveClick = haveClick;
    }

    /**
     * The method shares its name with the field it returns; setClick is its setter, so the bean
     * property is named click.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public int getClassroomTeachingQuestionID() {
        return ClassroomTeachingQuestionID;
    }

    public void setClassroomTeachingQuestionID(int classroomTeachingQuestionID) {
        ClassroomTeachingQuestionID = classroomTeachingQuestionID;
    }

    public int getClassroomTeachingID() {
        return ClassroomTeachingID;
    }

    public void setClassroomTeachingID(int classroomTeachingID) {
        ClassroomTeachingID = classroomTeachingID;
    }

    public String getTeachingQuestionType() {
        return TeachingQuestionType;
    }

    public void setTeachingQuestionType(String teachingQuestionType) {
        TeachingQuestionType = teachingQuestionType;
    }

    public String getRevisedCheckType() {
        return RevisedCheckType;
    }

    public void setRevisedCheckType(String revisedCheckType) {
        RevisedCheckType = revisedCheckType;
    }

    public int getAwaitingCheckQuestionCount() {
        return AwaitingCheckQuestionCount;
    }

    public void setAwaitingCheckQuestionCount(int awaitingCheckQuestionCount) {
        AwaitingCheckQuestionCount = awaitingCheckQuestionCount;
    }

    public int getAwaitingCheckQuestionCount2() {
        return AwaitingCheckQuestionCount2;
    }

    public void setAwaitingCheckQuestionCount2(int awaitingCheckQuestionCount2) {
        AwaitingCheckQuestionCount2 = awaitingCheckQuestionCount2;
    }

    public int getDoneQuestionCount2() {
        return DoneQuestionCount2;
    }

    public void setDoneQuestionCount2(int doneQuestionCount2) {
        DoneQuestionCount2 = doneQuestionCount2;
    }

    public int getSendQuestionCount2() {
        return SendQuestionCount2;
    }

    public void setSendQuestionCount2(int sendQuestionCount2) {
        SendQuestionCount2 = sendQuestionCount2;
    }

    public int getWrongQuestionCount2() {
        return WrongQuestionCount2;
    }

    public void setWrongQuestionCount2(int wrongQuestionCount2) {
        WrongQuestionCount2 = wrongQuestionCount2;
    }

    public int getRightQuestionCount2() {
        return RightQuestionCount2;
    }

    public void setRightQuestionCount2(int rightQuestionCount2) {
        RightQuestionCount2 = rightQuestionCount2;
    }

    /**
     * Stored as given and not computed from RightQuestionCount2 and SendQuestionCount2.
     */
    public double getRightRate2() {
        return RightRate2;
    }

    public void setRightRate2(double rightRate2) {
        RightRate2 = rightRate2;
    }

    /**
     * Private like RevisedCheckType, so these accessors are the only way in from outside the
     * class.
     */
    public String getTeacherNote() {
        return TeacherNote;
    }

    public void setTeacherNote(String teacherNote) {
        TeacherNote = teacherNote;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public List<Question> getListClassLessonTeachingQuestionDto() {
        return ListClassLessonTeachingQuestionDto;
    }

    /**
     * JSON text overload for the public child list; each element is built as a new Question, so no
     * element is shared with the caller, and each one starts with its own empty child lists.
     */
    public void setListClassLessonTeachingQuestionDto(String listClassLessonTeachingQuestionDto) {
        this.ListClassLessonTeachingQuestionDto = JSON.parseArray(listClassLessonTeachingQuestionDto,Question.class);
    }

    /**
     * Declared after its String twin; overload resolution chooses by argument type, so a String
     * argument is parsed and a List argument is stored by reference.
     */
    public void set_listHomeworkQuestionDto(List<Question> _listHomeworkQuestionDto) {
        this._listHomeworkQuestionDto = _listHomeworkQuestionDto;
    }

    public String getQuestionInfoID() {
        return QuestionInfoID;
    }

    public void setQuestionInfoID(String questionInfoID) {
        QuestionInfoID = questionInfoID;
    }

    public int getCourseInfoID() {
        return CourseInfoID;
    }

    public void setCourseInfoID(int courseInfoID) {
        CourseInfoID = courseInfoID;
    }

    public int getQuestionBasicTypeID() {
        return QuestionBasicTypeID;
    }

    public void setQuestionBasicTypeID(int questionBasicTypeID) {
        QuestionBasicTypeID = questionBasicTypeID;
    }

    public int getQuestionExtendTypeID() {
        return QuestionExtendTypeID;
    }

    public void setQuestionExtendTypeID(int questionExtendTypeID) {
        QuestionExtendTypeID = questionExtendTypeID;
    }

    public int getDifficultyLevelID() {
        return DifficultyLevelID;
    }

    public void setDifficultyLevelID(int difficultyLevelID) {
        DifficultyLevelID = difficultyLevelID;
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

    public String getIsText() {
        return IsText;
    }

    public void setIsText(String isText) {
        IsText = isText;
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

    public String getIsAnswerText() {
        return IsAnswerText;
    }

    public void setIsAnswerText(String isAnswerText) {
        IsAnswerText = isAnswerText;
    }

    public int getQuestionOptionCount() {
        return QuestionOptionCount;
    }

    public void setQuestionOptionCount(int questionOptionCount) {
        QuestionOptionCount = questionOptionCount;
    }

    public String getAnalysis() {
        return Analysis;
    }

    public void setAnalysis(String analysis) {
        Analysis = analysis;
    }

    public String getIsAnalysisText() {
        return IsAnalysisText;
    }

    public void setIsAnalysisText(String isAnalysisText) {
        IsAnalysisText = isAnalysisText;
    }

    public String getStudentAnswer() {
        return StudentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        StudentAnswer = studentAnswer;
    }

    public String getStudentIsAnswerText() {
        return StudentIsAnswerText;
    }

    public void setStudentIsAnswerText(String studentIsAnswerText) {
        StudentIsAnswerText = studentIsAnswerText;
    }

    public String getIsCorrect() {
        return IsCorrect;
    }

    public void setIsCorrect(String isCorrect) {
        IsCorrect = isCorrect;
    }

    public int getStatusInfo() {
        return StatusInfo;
    }

    public void setStatusInfo(int statusInfo) {
        StatusInfo = statusInfo;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public double getStudentScore() {
        return StudentScore;
    }

    public void setStudentScore(double studentScore) {
        StudentScore = studentScore;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(String evaluation) {
        Evaluation = evaluation;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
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

    public String getDifficultyLevelName() {
        return DifficultyLevelName;
    }

    public void setDifficultyLevelName(String difficultyLevelName) {
        DifficultyLevelName = difficultyLevelName;
    }

    public String getQuestionExtendTypeName() {
        return QuestionExtendTypeName;
    }

    public void setQuestionExtendTypeName(String questionExtendTypeName) {
        QuestionExtendTypeName = questionExtendTypeName;
    }

    public String getUserLibraryNames() {
        return UserLibraryNames;
    }

    public void setUserLibraryNames(String userLibraryNames) {
        UserLibraryNames = userLibraryNames;
    }

    public String getKnowledgePointNames() {
        return KnowledgePointNames;
    }

    public void setKnowledgePointNames(String knowledgePointNames) {
        KnowledgePointNames = knowledgePointNames;
    }

    public String getUserLibraryIDs() {
        return UserLibraryIDs;
    }

    public void setUserLibraryIDs(String userLibraryIDs) {
        UserLibraryIDs = userLibraryIDs;
    }

    public String getKnowledgePointIDs() {
        return KnowledgePointIDs;
    }

    public void setKnowledgePointIDs(String knowledgePointIDs) {
        KnowledgePointIDs = knowledgePointIDs;
    }

    public int getIsCollected() {
        return IsCollected;
    }

    public void setIsCollected(int isCollected) {
        IsCollected = isCollected;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * getNames and setNames sit apart in the class but read and write the same Names field.
     */
    public String getNames() {
        return Names;
    }

    /**
     * Both the public choice field and these accessors reach the same value, so a direct write is
     * visible through isChoice.
     */
    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public int getClassLessonTeachingQuestionID() {
        return ClassLessonTeachingQuestionID;
    }

    public void setClassLessonTeachingQuestionID(int classLessonTeachingQuestionID) {
        ClassLessonTeachingQuestionID = classLessonTeachingQuestionID;
    }

    public void setNames(String names) {
        Names = names;
    }

    public String getUserIDs() {
        return UserIDs;
    }

    public void setUserIDs(String userIDs) {
        UserIDs = userIDs;
    }

    public String getWorkType() {
        return WorkType;
    }

    public void setWorkType(String workType) {
        WorkType = workType;
    }

    public int getHomeworkInfoID() {
        return HomeworkInfoID;
    }

    public void setHomeworkInfoID(int homeworkInfoID) {
        HomeworkInfoID = homeworkInfoID;
    }

    public int getHomeworkQuestionID() {
        return HomeworkQuestionID;
    }

    public void setHomeworkQuestionID(int homeworkQuestionID) {
        HomeworkQuestionID = homeworkQuestionID;
    }

    public int getHomeworkObjectQuestionID() {
        return HomeworkObjectQuestionID;
    }

    public void setHomeworkObjectQuestionID(int homeworkObjectQuestionID) {
        HomeworkObjectQuestionID = homeworkObjectQuestionID;
    }

    public int getAssociatedID() {
        return AssociatedID;
    }

    public void setAssociatedID(int associatedID) {
        AssociatedID = associatedID;
    }

    /**
     * An int stored as given; nothing here relates it to the AwaitingCheck counts.
     */
    public int getNoCheckSum() {
        return NoCheckSum;
    }

    public void setNoCheckSum(int noCheckSum) {
        NoCheckSum = noCheckSum;
    }

    public int getClassID() {
        return ClassID;
    }

    public void setClassID(int classID) {
        ClassID = classID;
    }

    public String getClassInfoName() {
        return ClassInfoName;
    }

    public void setClassInfoName(String classInfoName) {
        ClassInfoName = classInfoName;
    }

    public int getKnowledgePointID() {
        return KnowledgePointID;
    }

    public void setKnowledgePointID(int knowledgePointID) {
        KnowledgePointID = knowledgePointID;
    }

    public String getKnowledgePointName() {
        return KnowledgePointName;
    }

    public void setKnowledgePointName(String knowledgePointName) {
        KnowledgePointName = knowledgePointName;
    }

    public int getAllQuestionCount() {
        return AllQuestionCount;
    }

    public void setAllQuestionCount(int allQuestionCount) {
        AllQuestionCount = allQuestionCount;
    }

    public int getSendQuestionCount() {
        return SendQuestionCount;
    }

    public void setSendQuestionCount(int sendQuestionCount) {
        SendQuestionCount = sendQuestionCount;
    }

    public int getDoneQuestionCount() {
        return DoneQuestionCount;
    }

    public void setDoneQuestionCount(int doneQuestionCount) {
        DoneQuestionCount = doneQuestionCount;
    }

    public int getWrongQuestionCount() {
        return WrongQuestionCount;
    }

    public void setWrongQuestionCount(int wrongQuestionCount) {
        WrongQuestionCount = wrongQuestionCount;
    }

    public int getRightQuestionCount() {
        return RightQuestionCount;
    }

    public void setRightQuestionCount(int rightQuestionCount) {
        RightQuestionCount = rightQuestionCount;
    }

    public int getWrongReason1Count() {
        return WrongReason1Count;
    }

    public void setWrongReason1Count(int wrongReason1Count) {
        WrongReason1Count = wrongReason1Count;
    }

    public int getWrongReason2Count() {
        return WrongReason2Count;
    }

    public void setWrongReason2Count(int wrongReason2Count) {
        WrongReason2Count = wrongReason2Count;
    }

    public int getWrongReason3Count() {
        return WrongReason3Count;
    }

    public void setWrongReason3Count(int wrongReason3Count) {
        WrongReason3Count = wrongReason3Count;
    }

    public int getWrongReason4Count() {
        return WrongReason4Count;
    }

    public void setWrongReason4Count(int wrongReason4Count) {
        WrongReason4Count = wrongReason4Count;
    }

    public double getScoreSum() {
        return ScoreSum;
    }

    public void setScoreSum(double scoreSum) {
        ScoreSum = scoreSum;
    }

    /**
     * DoneRate is stored only; changing DoneQuestionCount or SendQuestionCount does not update it.
     */
    public double getDoneRate() {
        return DoneRate;
    }

    public void setDoneRate(double doneRate) {
        DoneRate = doneRate;
    }

    public double getRightRate() {
        return RightRate;
    }

    public void setRightRate(double rightRate) {
        RightRate = rightRate;
    }

    public int getTeacherExplain() {
        return TeacherExplain;
    }

    public void setTeacherExplain(int teacherExplain) {
        TeacherExplain = teacherExplain;
    }

    public List<Question> getListClassroomTeachingQuestionDto() {
        return ListClassroomTeachingQuestionDto;
    }

    /**
     * Replaces the classroom child list with the parsed array; children set earlier through the
     * List overload are dropped.
     */
    public void setListClassroomTeachingQuestionDto(String listClassroomTeachingQuestionDto) {
        this.ListClassroomTeachingQuestionDto = JSON.parseArray(listClassroomTeachingQuestionDto,Question.class);
    }

    public List<Question> getListQuestionInfoDto() {
        return listQuestionInfoDto;
    }

    /**
     * Fills the private listQuestionInfoDto from JSON text; the List overload near the top of the
     * class stores a ready list instead.
     */
    public void setListQuestionInfoDto(String listQuestionInfoDto) {
        this.listQuestionInfoDto = JSON.parseArray(listQuestionInfoDto,Question.class);
    }

    public String getSlateFilePath() {
        return slateFilePath;
    }

    public void setSlateFilePath(String slateFilePath) {
        this.slateFilePath = slateFilePath;
    }

    /**
     * height is an int and reads 0 until set.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The field is isSlate, but these accessors expose a bean property named slate.
     */
    public boolean isSlate() {
        return isSlate;
    }

    public void setSlate(boolean slate) {
        isSlate = slate;
    }

    /**
     * Seeds the four child lists with empty ArrayLists, so their getters return a list that can be
     * iterated at once. statisticsList is not seeded and stays null. The two false assignments
     * restate the default value of a boolean field.
     */
    public Question() {
        isClick = false;
        isHaveClick = false;
        ListClassLessonTeachingQuestionDto = new ArrayList<>();
        listQuestionInfoDto = new ArrayList<>();
        _listHomeworkQuestionDto = new ArrayList<>();
        ListClassroomTeachingQuestionDto = new ArrayList<>();
    }

    /**
     * Prints every field by name, private ones included. Each child list goes through
     * ArrayList.toString, which calls toString on every element, so one call prints the whole
     * nested tree; the tree must be free of cycles for the call to return.
     */
    @Override
    public String toString() {
        // Null fields print as the text null and the Date fields use Date.toString; the output
        // grows with the number of nested children.
        return "Question [isSlate=" + isSlate + ", filePath=" + filePath + ", slateFilePath=" + slateFilePath
                + ", height=" + height + ", ParentID=" + ParentID + ", QuestionInfoID=" + QuestionInfoID
                + ", CourseInfoID=" + CourseInfoID + ", QuestionBasicTypeID=" + QuestionBasicTypeID
                + ", QuestionExtendTypeID=" + QuestionExtendTypeID + ", DifficultyLevelID=" + DifficultyLevelID
                + ", Content=" + Content + ", ContentImage=" + ContentImage + ", MarkType=" + MarkType + ", IsText="
                + IsText + ", Answer=" + Answer + ", AnswerContentImage=" + AnswerContentImage + ", IsAnswerText="
                + IsAnswerText + ", QuestionOptionCount=" + QuestionOptionCount + ", Analysis=" + Analysis
                + ", IsAnalysisText=" + IsAnalysisText + ", StudentAnswer=" + StudentAnswer + ", StudentIsAnswerText="
                + StudentIsAnswerText + ", IsCorrect=" + IsCorrect + ", StatusInfo=" + StatusInfo + ", Score=" + Score
                + ", StudentScore=" + StudentScore + ", Feedback=" + Feedback + ", Evaluation=" + Evaluation
                + ", OrderNum=" + OrderNum + ", SerialNumber=" + SerialNumber + ", CreateUserID=" + CreateUserID
                + ", CreateDate=" + CreateDate + ", UpdateUserID=" + UpdateUserID + ", UpdateDate=" + UpdateDate
                + ", CourseInfoName=" + CourseInfoName + ", DifficultyLevelName=" + DifficultyLevelName
                + ", QuestionExtendTypeName=" + QuestionExtendTypeName + ", UserLibraryNames=" + UserLibraryNames
                + ", KnowledgePointNames=" + KnowledgePointNames + ", UserLibraryIDs=" + UserLibraryIDs
                + ", KnowledgePointIDs=" + KnowledgePointIDs + ", IsCollected=" + IsCollected + ", UserID=" + UserID
                + ", Name=" + Name + ", UserName=" + UserName + ", Names=" + Names + ", UserIDs=" + UserIDs
                + ", WorkType=" + WorkType + ", ClassLessonTeachingQuestionID=" + ClassLessonTeachingQuestionID
                + ", choice=" + choice + ", RevisedCheckType=" + RevisedCheckType + ", HomeworkInfoID=" + HomeworkInfoID
                + ", HomeworkQuestionID=" + HomeworkQuestionID + ", HomeworkObjectQuestionID="
                + HomeworkObjectQuestionID + ", AssociatedID=" + AssociatedID + ", NoCheckSum=" + NoCheckSum
                + ", ClassID=" + ClassID + ", ClassInfoName=" + ClassInfoName + ", KnowledgePointID=" + KnowledgePointID
                + ", KnowledgePointName=" + KnowledgePointName + ", AllQuestionCount=" + AllQuestionCount
                + ", SendQuestionCount=" + SendQuestionCount + ", DoneQuestionCount=" + DoneQuestionCount
                + ", WrongQuestionCount=" + WrongQuestionCount + ", RightQuestionCount=" + RightQuestionCount
                + ", AwaitingCheckQuestionCount=" + AwaitingCheckQuestionCount + ", WrongReason1Count="
                + WrongReason1Count + ", WrongReason2Count=" + WrongReason2Count + ", WrongReason3Count="
                + WrongReason3Count + ", WrongReason4Count=" + WrongReason4Count + ", ScoreSum=" + ScoreSum
                + ", DoneRate=" + DoneRate + ", RightRate=" + RightRate + ", TeacherExplain=" + TeacherExplain
                + ", TeacherNote=" + TeacherNote + ", SendQuestionCount2=" + SendQuestionCount2
                + ", DoneQuestionCount2=" + DoneQuestionCount2 + ", WrongQuestionCount2=" + WrongQuestionCount2
                + ", RightQuestionCount2=" + RightQuestionCount2 + ", RightRate2=" + RightRate2
                + ", AwaitingCheckQuestionCount2=" + AwaitingCheckQuestionCount2 + ", ClassroomTeachingQuestionID="
                + ClassroomTeachingQuestionID + ", ClassroomTeachingID=" + ClassroomTeachingID
                + ", TeachingQuestionType=" + TeachingQuestionType + ", isClick=" + isClick + ", isHaveClick="
                + isHaveClick + ", statisticsType=" + statisticsType + ", statisticsList=" + statisticsList
                + ", status=" + status + ", ListClassLessonTeachingQuestionDto=" + ListClassLessonTeachingQuestionDto
                + ", listQuestionInfoDto=" + listQuestionInfoDto + ", _listHomeworkQuestionDto="
                + _listHomeworkQuestionDto + ", ListClassroomTeachingQuestionDto=" + ListClassroomTeachingQuestionDto
                + "]";
    }



}
