/*
 * Holds every server address the app calls as string constants, so callers read a finished URL
 * from a field and no address is built at run time. HOST comes first. Each service group then has
 * a private prefix made of HOST plus a service path ending in a slash, and each public endpoint
 * appends one method name to that prefix. Every value is a compile-time constant expression, so
 * the compiler folds it and copies the text into any class that reads it; after HOST or a path
 * changes, those classes must be recompiled too. Java rejects a simple-name forward reference to a
 * static field in an initializer, so a prefix must be declared above every entry that uses it.
 * Entries placed above their prefix build from HOST directly. The agreement pages and the image
 * hosts do not use HOST.
 */
package com.melsatix.remotetea.ui.utils;

/**
 * 接口地址等
 *
 */
public class NetUrls {


    /**
     * Root of every service address here: each private prefix below is HOST followed by a path
     * such as /CommonService.svc/, and each public endpoint is a prefix plus a method name. It has
     * no trailing slash, so every path appended to it starts with its own slash. It is a
     * compile-time constant, so a class that reads any endpoint keeps its own folded copy of the
     * string and must be rebuilt after HOST changes.
     */
    public static final String HOST = "http://api.example:7001";
    /**
     * No address in this class is built on it, so changing HOST leaves it untouched. The two image
     * host constants below are likewise independent of both HOST and this field.
     */
    public static final String IMGHOST = "";
    // 图片的环境
    public static final String QuestionIMGHOST = "https://images.example/";


    // 答题服图片的环境
    public static final String TeaQuestionIMGHOST = "https://images.example/";

    /*----------------------------------------协议地址-------------------------------------------*/
    // 用户协议
    public static final String CustomerAgreement = "http://www.example/CustomerAgree.html";
    // 充值协议
    public static final String RechargeAgreement = "http://www.example/ApplyAgree.html";
    // 隐私协议
    public static final String PrivacyAgreement = "http://www.example/SecretNotice.html";
    /*-------------------------------------常用接口---------------------------------------------*/


    /**
     * 通用服务
     */
    private static final String CommonService = HOST + "/CommonService.svc/";
    // 获取服务器时间
    public static final String GetServerTime = CommonService + "GetServerTime";
    // 获取验证码
    public static final String CommonGetVerifyCode = CommonService + "GetVerifyCode";
    // 验证验证码
    public static final String CommonVerifyCodeCheck = CommonService + "VerifyCode";
    // 设置用户密码
    public static final String CommonSetPassword = CommonService + "SetPassword";
    // 手机校验
    public static final String CommonMobileCheck = CommonService + "MobileCheck";
    // 手机校验，校验手机号码是否存在
    public static final String MobileCheck = CommonService + "MobileCheck";
    // 获取版本号
    public static final String CommonGetAPPVersion = CommonService + "GetAPPVersion2";
    // 获取系统公告
    public static final String GetSystemNotice = CommonService + "GetSystemNotice";
    // 获取系统规则
    public static final String CommonGetSysRules = CommonService + "GetSysRules";
    // 获取token
    public static final String CommonGetToken = CommonService + "GetUserToken";
    //获取应用下载信息
    public static final String CommonGetApplicationDownloadInfo = CommonService + "GetApplicationDownloadInfo";
    // 获取我的评价
    public static final String CommonGetEvaluateByTypeAndID = CommonService + "GetEvaluateListByTypeAndID";
    // 我的投诉
    public static final String CommonTeacherComplain = CommonService + "TeacherComplain";
    // 获取学校
    public static final String CommonGetSchool = CommonService + "GetSchool";

    /**
     * Resolves to HOST + /CommonService.svc/SendMessage. HWS_SendMessage further down appends the
     * same method name to the homework prefix, so the two constants reach different services even
     * though both end in SendMessage.
     */
    public static final String CommonSendMsg = CommonService + "SendMessage";
    // 获取难易程度
    public static final String CommonGetDifficultyLevel = CommonService + "GetDifficultyLevel";
    // 获取题型
    public static final String GetQuestionExtendTypeList = CommonService + "com_GetQuestionExtendTypeList";
    // 获取题型
    public static final String com_GetQuestionExtendTypeList = CommonService + "com_GetQuestionExtendTypeList";
    // 获取课程
    public static final String com_GetCourse = CommonService + "com_GetCourse";
    // 意见反馈
    public static final String CommonFeedBack = CommonService + "FeedBack";
    // 提交错误日志
    public static final String SubmitErrorLog = CommonService + "SubmitErrorLog";

    // 获取我的评价
    public static final String CommonGetTeacherEvaluate = CommonService + "GetTeacherEvaluate";
    // 我的评价
    public static final String CommonTeacherEvaluate = CommonService + "TeacherEvaluate";

    /*------------------------------------登录和注册----------------------------------------------*/

    private static final String LoginRegService = HOST + "/LoginRegService.svc/";
    // 登陆
    public static final String AccountLogin = LoginRegService + "Login";
    // 注册
    public static final String AccountRegedit = LoginRegService + "Regedit";
    // 注册之后的完善
    public static final String com_RegeditPerfect = LoginRegService + "com_RegeditPerfect";
    // 授课认证
    public static final String LGTeacherCertifyAuthentica = LoginRegService + "TeacherCertifyAuthentica";
    // 得到老师的认证信息
    public static final String LGGetTeacherDetails = LoginRegService + "GetTeacherDetails";
    // 创建实名认证
    public static final String LGIDAuthentica = LoginRegService + "IDAuthentica";
    // 老师详情
    public static final String LGTeacherDetail = LoginRegService + "TeacherDetail";

    /*---------------------------------个人中心-----------------------------------*/

    private static final String UserCenterService = HOST + "/UserCenterService.svc/";
    /**
     * Built as HOST + /UserCenterService.svc/ModiPassword. The prefix's trailing slash separates
     * service and method, which is why no method name appended in this class starts with a slash.
     */
    public static final String UCModiPassword = UserCenterService + "ModiPassword";
    /**
     * Appends GetUserInfo to the user-center prefix. UCUserInfo below appends com_UserInfo to the
     * same prefix, so the two are separate server methods.
     */
    public static final String UCGetUserInfo = UserCenterService + "GetUserInfo";
    // 更换头像
    public static final String UpdateHeadimage = UserCenterService + "UpdateHeadimage";
    // 获取实名认证信息
    public static final String UCGetIDAuthentica = UserCenterService + "GetIDAuthentica";
    // 获取授课认证信息
    public static final String UCGetTeacherCertifyAuthentica = UserCenterService + "GetTeacherCertifyAuthentica";
    // 答题费用设置
    public static final String UCQuestionFeeSet = UserCenterService + "QuestionFeeSet";
    /**
     * The path keeps the com_ prefix on the method name while the constant name drops it. Several
     * services here expose com_-prefixed methods beside plain ones, so copy the string itself when
     * matching server methods.
     */
    public static final String UCUserInfo = UserCenterService + "com_UserInfo";
    // 获取推荐人列表
    public static final String WSGetRefererIDsByTeacherAccountID = UserCenterService + "GetRefererIDsByTeacherAccountID";
    // 获取老师投诉，老师被投诉
    public static final String UCGetTeacherQuestionComplain = UserCenterService + "GetTeacherQuestionComplain";
    // 获取班级申请列表
    public static final String GetClassJoinApplyList = UserCenterService + "GetClassJoinApplyList";
    // 获取请假的列表
    public static final String GetLeaveListByAccountID = UserCenterService + "GetLeaveListByAccountID";
    // 评价老师的情况
    public static final String GetTotalEvaluateList = UserCenterService + "GetTotalEvaluateList";


    /*-------------------------------我的财富-------------------------------------*/
    private static final String MyWealthService = HOST + "/MyWealthService.svc/";
    // 提现记录
    public static final String WSWithdrawList = MyWealthService + "WithdrawList";
    // 提现申请
    public static final String WSWithdrawApply = MyWealthService + "WithdrawApply";
    // 余额
    public static final String WSGetBalance = MyWealthService + "GetBalance";
    // 收入记录
    public static final String WSIncomeList = MyWealthService + "IncomeList";
    // 支出记录
    public static final String WSPayList = MyWealthService + "PayList";

    /*-------------------------------我的班级-----------------------------------------*/

    private static final String MyClassService = HOST + "/MyClassService.svc/";

    // 我的班级的URL
    // 获得我的班级
    public static final String CSGetMyClassList = MyClassService + "GetMyClassList";
    // 班级列表
    public static final String CSClassList = MyClassService + "ClassList";
    // 开放的班级
    public static final String CSGetOpenClassList = MyClassService + "GetOpenClassList";
    // 创建班级
    public static final String CSCreateTrans = MyClassService + "CreateTrans";
    // 班级详情
    public static final String CSClassDetails = MyClassService + "ClassDetails";
    // 班级的删除
    public static final String CSClassDelete = MyClassService + "ClassDelete";
    // 老师开课
    public static final String CSBeginClassLesson = MyClassService + "BeginClassLesson";
    // 检查课时资源是否存在
    public static final String CSCheckClassLessonResourceIsExists = MyClassService + "CheckClassLessonResourceIsExists";
    // 检查课时资源是否存在
    public static final String CSCheckClassLessonResourceIsExists_New = MyClassService + "CheckClassLessonResourceIsExists_New";
    // 设置老师是否在授课
    public static final String CSSetTeacherIsTeaching = MyClassService + "SetTeacherIsTeaching";
    // 结课
    public static final String CSEndClassLesson = MyClassService + "EndClassLesson";
    // 加入课时
    public static final String CSJoinClassLesson = MyClassService + "JoinClassLesson";
    // 获取最近的课时信息
    public static final String CSGetRecentClasslessonInfo = MyClassService + "GetRecentClasslessonInfo";
    // 课时资源的删除
    public static final String CSLessonResourceDelete = MyClassService + "LessonResourceDelete";
    // 班级课时资源的删除
    public static final String CSClassLessonResourceDelete = MyClassService + "ClassLessonResourceDelete";
    // 班级提交审核
    public static final String CSClassSubmitCheck = MyClassService + "ClassSubmitCheck";
    // 添加班级的时候的创建班级
    public static final String CSCom_ClassCreate = MyClassService + "com_ClassCreate";
    // 修改班级的信息
    public static final String com_ClassEdit = MyClassService + "com_ClassEdit";
    // 获取学生的列表
    public static final String CSClassStudentList = MyClassService + "ClassStudentList";
    // 点击开始点名的时候需要的状态
    public static final String CSClasslessonForReady = MyClassService + "ClasslessonForReady";
    // 开始点名
    public static final String AddAttentionRollCall = MyClassService + "AddAttentionRollCall";
    // 停止录制
    public static final String CSEndRecord = MyClassService + "StopRecord";
    // 开始录制
    public static final String CSStartRecord = MyClassService + "StartRecord";
    // 创建公开班级
    public static final String CSOpenClassCreate = MyClassService + "OpenClassCreate";

    // 提交反馈点名详情
    public static final String AddAttentionFeedBack = MyClassService + "AddAttentionFeedBack";
    // 获取点名的详情
    public static final String GetRollcallDetailed = MyClassService + "GetRollcallDetailed";
    // 查询反馈点名统计
    public static final String GetRollcallStatistics = MyClassService + "GetRollcallStatistics";
    // 提交试题堂测信息
    public static final String AddTestingQuestion = MyClassService + "AddTestingQuestion";
    // 查询试题堂测记录的详情
    public static final String GetTestingQuestionDetailed = MyClassService + "GetTestingQuestionDetailed";
    // 查询试题堂测统计记录
    public static final String GetTestingQuestionStatistics = MyClassService + "GetTestingQuestionStatistics";

    // 获取学生申请的数量
    public static final String CSGetStudentApplyCount = MyClassService + "GetStudentApplyCount";
    // 反馈的详情
    public static final String CSAttentionFeedBack = MyClassService + "GetAttentionFeedBack";
    /**
     * The appended method is GetAttentionFeedBackSortList. The constant name leaves out Sort, so a
     * search by constant name will not turn up the server method.
     */
    public static final String CSAttentionFeedBackList = MyClassService + "GetAttentionFeedBackSortList";
    // 反馈的详情
    public static final String CSAttentionFeedBackDetail = MyClassService + "GetAttentionFeedBackDetails";
    // 处理学生的申请
    public static final String CSHandleStudentApply = MyClassService + "HandleStudentApply";

    // 获取已布置作业的课时
    public static final String CSGetAssignHomeworkClassLessonByClassID = MyClassService + "GetAssignHomeworkClassLessonByClassID";

    /*-----------------------------------网络回放的接口--------------------------------*/
    public static final String GetVideourlByClassLessonID = MyClassService + "GetVideourlByClassLessonID";
    /*----------------------------------统计的接口-----------------------------------------*/
    public static final String GetthreeTermsStatistics = MyClassService + "GetthreeTermsStatistics";
    // 退出班级
    public static final String CSExitClassLesson = MyClassService + "ExitClassLesson";

    // 班级课程的整体的删除
    public static final String CSClassLessonsDelete = MyClassService + "ClassLessonDelete_Total";
    // 班级的状态，直播中的还是其他的
    public static final String CSClassLessonStatusInfoList = MyClassService + "ClassLessonStatusInfoList";
    // 创建班级课时
    public static final String CSClassLessonCreate = MyClassService + "ClassLessonCreate";
    // 创建班级直播课程总表
    public static final String CSClassLessonCreate_Total = MyClassService + "ClassLessonCreate_Total";
    // 查询班级课程详情
    public static final String CSClassLesson = MyClassService + "ClassLesson";
    // 编辑班级课时
    public static final String CSClassLessonEdit = MyClassService + "ClassLessonEdit";
    // 修改课时时间
    public static final String CSClassLessonChangeTime = MyClassService + "ClassLessonChangeTime";
    // 课时删除
    public static final String CSClassLessonDelete = MyClassService + "ClassLessonDelete";
    // 开课通知
    public static final String GetClassNoticeList = CommonService + "GetSendMessageList";
    // 添加课时资源
    public static final String CSAddClassLessonResource_New = MyClassService + "AddClassLessonResource";
    // 查询班级资源
    public static final String CSGetClassLessonResource_New = MyClassService + "GetClassLessonResource_New";
    // 查询班级资源
    public static final String CSGetClassLessonResourceByAccountID_New = MyClassService + "GetClassLessonResourceByAccountID_New";
    // 同意或者不同意学生请假
    public static final String CSHandleClassLeave = MyClassService + "HandleClassLeave";

    // 获取在线或者离线学生点名的信息
    public static final String CSGetStudentListByClassLessonID = MyClassService + "GetStudentListByClassLessonID";
    // 获取学生的信息
    public static final String CSGetClassStudentListByStatus = MyClassService + "GetClassStudentListByStatus";
    // 获取班级的学生列表
    public static final String CSGetStudentListByClassID_ForPad = MyClassService + "GetStudentListByClassID_ForPad";
    // 获取班级的在线学生的列表的情况
    public static final String CSGetStudentListByClassID = MyClassService + "GetStudentListByClassID";
    // 获取公开班级的学生列表
    public static final String CSGetStudentListByOpenClassID = MyClassService + "GetStudentListByOpenClassID";
    // 请假的列表
    public static final String CSClassLessonLeaveList = MyClassService + "ClassLessonLeaveList";
    // 切换直播状态
    public static final String CSChangeClassLessonType = MyClassService + "ChangeClassLessonType";
    // 获取线下点名的学生的列表的情况
    public static final String CSGetOfflineStudentListByOfflineStudentAccount = MyClassService + "GetOfflineStudentListByOfflineStudentAccount";

    /**
     * 题库服务相关地址
     **/
    private static final String AndroidQuestionLibraryService = HOST + "/QuestionLibraryService.svc/";
    /**
     * AndroidQuestionLibraryService expands to HOST + /QuestionLibraryService.svc/, so this entry
     * is HOST + /QuestionLibraryService.svc/UserLibrary_GetListByCourseInfoIDForTeacher. The AQL
     * prefix of the constant never reaches the path.
     */
    public static final String AQLUserLibrary_GetListByCourseInfoIDForTeacher = AndroidQuestionLibraryService + "UserLibrary_GetListByCourseInfoIDForTeacher";
    /**
     * Same question-library prefix. After AQL, the rest of the constant name matches the method
     * name appended here exactly.
     */
    public static final String AQLQuestionInfo_GetQuestionInfoFromLibrary = AndroidQuestionLibraryService + "QuestionInfo_GetQuestionInfoFromLibrary";
    /**
     * The constant reads AQLSKnowledgePoint, but the appended method is
     * KnowledgePoint_GetListByCourseInfoID. Only the part after AQLS matches the path.
     */
    public static final String AQLSKnowledgePoint_GetListByCourseInfoID = AndroidQuestionLibraryService + "KnowledgePoint_GetListByCourseInfoID";


    /*------------------------------------作业的v2接口-----------------------------*/

    public static final String HWS_GetHomeworkCompletionStatisticsByDateTimeForPad = HOST
            + "/HomeworkInfoService.svc/v2/GetHomeworkCompletionStatisticsByDateTimeForPad";// 班级中的作业的统计情况
    /**
     * Written out from HOST with /HomeworkInfoService.svc/v2/ because the HomeWorkService prefix
     * is declared below, and an initializer here cannot name it. The v2 segment sits between
     * service and method, so even after the prefix it would still have to be appended before the
     * method name.
     */
    public static final String HWS_HomeworkInfo_GetCustomHomeworkInfoListForTeacher 			= HOST + "/HomeworkInfoService.svc/v2/HomeworkInfo_GetCustomHomeworkInfoListForTeacher";


    /*------------------------------------作业的相关的接口-----------------------------*/
    private static final String HomeWorkService = HOST + "/HomeworkInfoService.svc/";
    /**
     * Points at the psychological service, not the homework service of this section. It spells out
     * /PsychologicalService.svc/ from HOST because the PsychologicalService prefix is declared
     * further down. It yields the same string that PsychologicalService + GetHaveLessonDays would.
     */
    public static final String GetHaveLessonDays = HOST + "/PsychologicalService.svc/GetHaveLessonDays";// 获取有课的天数
    /**
     * From here down, every HWS_ entry appends to HomeWorkService, giving HOST +
     * /HomeworkInfoService.svc/ + method. Unlike the two v2 entries above, none of them passes
     * through the v2 segment.
     */
    public static final String HWS_HomeworkInfo_GetHomeworkCompletionDetailByHomeworkInfoIDsAndUserID = HomeWorkService + "HomeworkInfo_GetHomeworkCompletionDetailByHomeworkInfoIDsAndUserID";// 作业的完成情况的详情
    /**
     * This is the regular-homework method. The custom and correction variants lower down use
     * different methods and are not interchangeable with it.
     */
    public static final String HWS_HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID = HomeWorkService + "HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID"; // 获取没做作业的人的名单

    /**
     * Pairs with the next line. Both append to the same prefix, and their method names differ only
     * by the Custom segment, so picking the wrong constant sends the reminder through the other
     * homework kind's method.
     */
    public static final String HWS_HomeworkInfo_SendHomeworkByUserIDs = HomeWorkService + "HomeworkInfo_SendHomeworkByUserIDs"; // 老师发送给学生消息的提醒
    public static final String HWS_HomeworkInfo_SendCustomHomeworkByUserIDs = HomeWorkService + "HomeworkInfo_SendCustomHomeworkByUserIDs"; // 老师发送课后作业的提醒


    /**
     * ForPad is part of the appended method name, so this path differs from any method with the
     * same stem but no suffix.
     */
    public static final String HWS_GetCheckHomeworkQuestionListByHomeworkInfoIDForPad = HomeWorkService + "GetCheckHomeworkQuestionListByHomeworkInfoIDForPad";// 批改作业的试题列表
    public static final String HWS_HomeworkInfo_GetHomeworkInfoListByClassLessonID = HomeWorkService + "HomeworkInfo_GetHomeworkInfoListByClassLessonID";// 课时的作业列表
    public static final String HWS_GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad = HomeWorkService + "GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad";// 批改作业的答题列表
    /**
     * Keyed by HomeworkQuestionID like the ForPad checking list on the line above, but a separate
     * method path. The two cannot stand in for each other.
     */
    public static final String HWS_HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID = HomeWorkService + "HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID";// 作业试题的答题列表
    public static final String HWS_HomeworkInfo_GetHomeworkStatistics = HomeWorkService + "HomeworkInfo_GetHomeworkStatistics";// 完成情况列表
    /**
     * Appends AssignHomework without the HomeworkInfo_ segment that most nearby methods carry.
     * Here the constant name matches the path.
     */
    public static final String HWS_AssignHomework = HomeWorkService + "AssignHomework";// 布置作业
    /**
     * Same method name as CommonSendMsg but under the homework prefix, giving HOST +
     * /HomeworkInfoService.svc/SendMessage.
     */
    public static final String HWS_SendMessage = HomeWorkService + "SendMessage";// 发送消息
    public static final String HWS_HomeworkInfo_UpdateTeacherNote = HomeWorkService + "HomeworkInfo_UpdateTeacherNote";// 老师批注
    public static final String HWS_HomeworkInfo_TeachingHomeworkQuestionDone = HomeWorkService + "HomeworkInfo_TeachingHomeworkQuestionDone";// 老师批准学生提交作业的申请
    /**
     * Plain check method. The custom variant (HWS_HomeworkInfo_CheckCustomHomeworkObjectQuestion)
     * and the correction variant (HWS_CheckCorrectionHomeworkObjectQuestion) are distinct methods
     * on the same service.
     */
    public static final String HWS_CheckHomeworkObjectQuestion = HomeWorkService + "CheckHomeworkObjectQuestion";// 老师给学生批作业
    public static final String HWS_StatisticsInfo_GetErrorHomeworkQuestionStatistics = HomeWorkService + "StatisticsInfo_GetErrorHomeworkQuestionStatistics";// 错题的统计
    public static final String HWS_StatisticsInfo_GetHomeworkQuestionStatistics = HomeWorkService + "StatisticsInfo_GetHomeworkQuestionStatistics";// 作业的正确和错误的统计
    public static final String HWS_HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID = HomeWorkService + "HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID";// 作业对象的列表
    public static final String HWS_HomeworkInfo_MarkHomeworkQuestion = HomeWorkService + "HomeworkInfo_MarkHomeworkQuestion";// 批改试题
    public static final String HWS_StatisticsInfo_GetHomeworkStatisticsByStudents = HomeWorkService + "StatisticsInfo_GetHomeworkStatisticsByStudents";// 按学生统计作业
    /**
     * Differs from HWS_HomeworkInfo_MarkHomeworkQuestion only by the Reset prefix in the method
     * name; the two are separate paths on one service.
     */
    public static final String HWS_HomeworkInfo_ResetMarkHomeworkQuestion = HomeWorkService + "HomeworkInfo_ResetMarkHomeworkQuestion";// 重置试题的批改
    public static final String HWS_HomeworkInfo_DeleteByHomeworkInfoID = HomeWorkService + "HomeworkInfo_DeleteByHomeworkInfoID";// 删除作业
    /**
     * The constant name includes HomeworkInfo_, but the appended path is only
     * AssignOutSideHomework. The server method is the string, not the constant name.
     */
    public static final String HWS_HomeworkInfo_AssignOutSideHomework = HomeWorkService + "AssignOutSideHomework";// 布置课外作业
    /**
     * Same pattern as the line above: AddCustomHomeworkInfo is appended without the HomeworkInfo_
     * segment that the constant name shows.
     */
    public static final String HWS_HomeworkInfo_AddCustomHomeworkInfo = HomeWorkService + "AddCustomHomeworkInfo";// 添加课后作业
    /**
     * The constant name repeats HomeworkInfo_ twice, while the path carries it once:
     * HomeworkInfo_DeleteCustomHomeworkInfo.
     */
    public static final String HWS_HomeworkInfo_HomeworkInfo_DeleteCustomHomeworkInfo = HomeWorkService + "HomeworkInfo_DeleteCustomHomeworkInfo";// 删除课后作业
    public static final String HWS_HomeworkInfo_GetCustomHomeworkAttachmentListForTeacher = HomeWorkService + "HomeworkInfo_GetCustomHomeworkAttachmentListForTeacher";// 课后作业的附件的列表
    public static final String HWS_HomeworkInfo_GetCheckCustomHomeworkAttachmentObject = HomeWorkService + "HomeworkInfo_GetCheckCustomHomeworkAttachmentObject";// 获取课后作业的批改情况
    public static final String HWS_HomeworkInfo_CheckCustomHomeworkObjectQuestion = HomeWorkService + "HomeworkInfo_CheckCustomHomeworkObjectQuestion";// 批改课后作业的试题
    /**
     * The constant name stops at CustomHomeworkInfo, but the appended method ends in
     * CustomHomeworkInfoID.
     */
    public static final String HWS_HomeworkInfo_GetNoDoCustomHomeworkObjectListByCustomHomeworkInfo = HomeWorkService + "HomeworkInfo_GetNoDoCustomHomeworkObjectListByCustomHomeworkInfoID";// 没做的课后作业
    /**
     * Separate from the list on the line above: this method uses NoSend rather than NoDo, and its
     * name is keyed by CustomHomeworkID.
     */
    public static final String HWS_HomeworkInfo_GetNoSendCustomHomeworkObjectListByCustomHomeworkID = HomeWorkService + "HomeworkInfo_GetNoSendCustomHomeworkObjectListByCustomHomeworkID";// 没做的课后作业提醒
    public static final String HWS_HomeworkInfo_GetCheckCustomHomeworkObjectForPad = HomeWorkService + "HomeworkInfo_GetCheckCustomHomeworkObjectForPad";// 批改课后作业

    /**
     * These classroom-teaching question methods live on the homework service, not on
     * MyClassService, although they concern class lessons. Each resolves to HOST +
     * /HomeworkInfoService.svc/ followed by a ClassLesson_ method name.
     */
    public static final String HWS_ClassLesson_AddClassroomTeachingQuestion = HomeWorkService + "ClassLesson_AddClassroomTeachingQuestion";
    /**
     * Differs from the line above by Object in the method name; both share the ClassLesson_
     * segment.
     */
    public static final String HWS_ClassLesson_AddClassroomTeachingObjectQuestion = HomeWorkService + "ClassLesson_AddClassroomTeachingObjectQuestion";
    public static final String HWS_ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad = HomeWorkService + "ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
    public static final String HWS_ClassLesson_DeleteClassLessonTeachingQuestion = HomeWorkService + "ClassLesson_DeleteClassLessonTeachingQuestion";
    public static final String HWS_ClassLesson_GetClassLessonTeachingOptionStatistics = HomeWorkService + "ClassLesson_GetClassLessonTeachingOptionStatistics";
    public static final String HWS_ClassLesson_GetClassLessonTeachingQuestionByClassLessonID = HomeWorkService + "ClassLesson_GetClassLessonTeachingQuestionByClassLessonID";
    /**
     * The checking method for classroom-teaching answers. The homework, custom and correction
     * checks above go through other methods on the same prefix.
     */
    public static final String HWS_ClassLesson_CheckClassLessonTeachingObjectQuestion = HomeWorkService + "ClassLesson_CheckClassLessonTeachingObjectQuestion";


    /**
     * This line and the next share the StatisticsInfo_ segment and differ in their key: question
     * IDs here, knowledge point IDs next.
     */
    public static final String HWS_StatisticsInfo_GetHomeworkStatisticsByQuestionIDs = HomeWorkService + "StatisticsInfo_GetHomeworkStatisticsByQuestionIDs";
    public static final String HWS_StatisticsInfo_GetHomeworkStatisticsByKnowledgePointIDs = HomeWorkService + "StatisticsInfo_GetHomeworkStatisticsByKnowledgePointIDs";

    /**
     * Unlike the StatisticsInfo_ entries just above, this statistics method sits under the
     * HomeworkInfo_ segment.
     */
    public static final String HWS_HomeworkInfo_GetHomeworkStatisticsByQuestionExtendTypeID = HomeWorkService + "HomeworkInfo_GetHomeworkStatisticsByQuestionExtendTypeID";

    /**
     * Correction-homework methods carry CorrectionHomeworkInfo_ in both constant and path. The
     * next line adds Check after Get and is a separate method.
     */
    public static final String HWS_CorrectionHomeworkInfo_GetCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad = HomeWorkService + "CorrectionHomeworkInfo_GetCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
    public static final String HWS_CorrectionHomeworkInfo_GetCheckCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad = HomeWorkService + "CorrectionHomeworkInfo_GetCheckCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
    /**
     * Appended without the CorrectionHomeworkInfo_ segment that its neighbours carry.
     */
    public static final String HWS_CheckCorrectionHomeworkObjectQuestion = HomeWorkService + "CheckCorrectionHomeworkObjectQuestion";
    public static final String HWS_CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID = HomeWorkService + "CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID";


    /*------------------------------------题库相关的接口-------------------------------------------*/

    private static final String QuestionHelpService = HOST + "/QuestionService.svc/";
    // 题库中得到提问
    public static final String com_QuestionMylist = QuestionHelpService + "com_QuestionMylist";
    // 正在解答的提问
    public static final String com_QuestionYetList = QuestionHelpService + "com_QuestionYetList";
    // 拒绝学生的提问
    public static final String QuestionRefuse = QuestionHelpService + "QuestionRefuse";
    // 批改和解答的页面
    public static final String QuestionDetail = QuestionHelpService + "QuestionDetail";
    // 回答提交
    public static final String QuestionAnswerOffline = QuestionHelpService + "QuestionAnswerOffline";
    // 锁定和解锁
    public static final String QuestionLockAndUnLock = QuestionHelpService + "QuestionLockAndUnLock";
    // 得到老师的基本信息
    public static final String QuestionHelpGetTeacherBasicInformation = QuestionHelpService + "GetTeacherBasicInformation";
    // 得到老师的详细信息
    public static final String QuestionHelpGetTeacherDetails = QuestionHelpService + "GetTeacherDetails";
    // 标签错题锁定
    public static final String WrongOutsideQuestionLockAndUnLock = QuestionHelpService + "WrongOutsideQuestionLockAndUnLock";
    // 获取试题列表
    public static final String com_GetQuestionList = QuestionHelpService + "com_GetQuestionList";
    // 标签错题的接口
    // 获取自己的标签错题
    public static final String TaggingWrongOutsideQuestionList = QuestionHelpService + "TaggingWrongOutsideQuestionList";
    /**
     * The Yet form of TaggingWrongOutsideQuestionList above, matching the MyList/YetList pairing
     * of com_QuestionMylist and com_QuestionYetList on this service.
     */
    public static final String TaggingWrongOutsideQuestionYetList = QuestionHelpService + "TaggingWrongOutsideQuestionYetList";
    // 查看错误的试题
    public static final String TaggingWrongOutsideQuestion = QuestionHelpService + "TaggingWrongOutsideQuestion";
    // 课堂答疑和标签错题已标记列表
    public static final String GetMarkedClassLessonQuestionList = QuestionHelpService + "GetMarkedClassLessonQuestionList";
    // 根据试题ID获取试题信息
    public static final String GetQuestionTitleInfoByQuestionID = QuestionHelpService + "GetQuestionTitleInfoByQuestionID";
    // 得到错题的原因
    public static final String GetWrongReason = QuestionHelpService + "GetWrongReason";
    // 课堂答疑的列表
    public static final String ClassLesson_QuestionMyList = QuestionHelpService + "ClassLesson_QuestionMyList";
    // 课堂答疑正在解答的列表
    public static final String ClassLesson_QuestionYetList = QuestionHelpService + "ClassLesson_QuestionYetList";
    // 课堂答疑的标记
    public static final String ClassLesson_QuestionMark = QuestionHelpService + "ClassLesson_QuestionMark";


    /*-----------------------------------课时的接口--------------------------*/

    private static final String PsychologicalService = HOST + "/PsychologicalService.svc/";
    /**
     * PsychologicalService is declared only here, below GetHaveLessonDays, so only entries after
     * its declaration can append to it. This one resolves to HOST +
     * /PsychologicalService.svc/GetTodayClassLessons.
     */
    public static final String PsyGetTodayClassLessons = PsychologicalService + "GetTodayClassLessons";


    /*-----------------------------------课程的接口------------------------------------*/
    private static final String CourseService = HOST + "/CourseService.svc/";
    // 课程列表
    public static final String CourseMyList = CourseService + "CourseMyList";
    // 课程申请上架
    public static final String CourseOnShelf = CourseService + "CourseOnShelf";
    // 课程下架
    public static final String CourseOffShelf = CourseService + "CourseOffShelf";
    // 课程的删除
    public static final String CourseDelete = CourseService + "CourseDelete";
    // 创建课程
    public static final String CourseCreate = CourseService + "CourseCreate";
    // 编辑课程
    public static final String CourseEdit = CourseService + "CourseEdit";
    // 创建课程目录，课程目录-新增课程目录
    public static final String CourseTitleCreate = CourseService + "com_CourseTitleCreate";
    // 课程目录的删除
    public static final String CourseTitleDelete = CourseService + "CourseTitleDelete";
    // 课程目录的编辑
    public static final String CourseTitleEdit = CourseService + "com_CourseTitleEdit";
    // 课程目录-申请上架
    public static final String CourseTitleOnShelf = CourseService + "CourseTitleOnShelf";
    // 课程下架
    public static final String CourseTitleOffShelf = CourseService + "CourseTitleOffShelf";
    // 课程提交审核
    public static final String CourseTitleSubmitCheck = CourseService + "CourseTitleSubmitCheck";
    // 按照课程目录获取课程列表
    public static final String GetCourselistByCourseTitleID = CourseService + "GetCourselistByCourseTitleID";

    /*-----------------------------------广告的接口-----------------------------------*/
    public static final String GetAdvertisList = CommonService + "GetAdvertisList";
}
