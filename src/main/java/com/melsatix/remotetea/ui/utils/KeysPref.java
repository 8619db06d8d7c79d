/*
 * Holds the key names under which values are stored in and read from preferences; for example,
 * LogHelper reads Name and UserName with PreferencesUtils.getString and AppCode with getInt. Only
 * the string values matter to stored data: renaming a field is harmless, but changing a string
 * makes earlier saved values unreachable. Fields not declared final can be reassigned at runtime,
 * and that changes the key for every later reader.
 */
package com.melsatix.remotetea.ui.utils;

public class KeysPref {

	/**
	 * 用户密码
	 */
	public static final String PassWord = "Password";

	/**
	 * Token，用户登录成功之后，返回的唯一标识
	 */
	public static final String Token = "Token";

	/**
	 * A key name only; the value stored under it is not touched in this class.
	 */
	public static final String UserSig = "UserSig";

	/**
	 * 学科缓存
	 */
	public static final String SubjectsCache = "SubjectsCache";

	/**
	 * 当前时间点
	 */
	public static final String CurrentTime = "CurrentTime";
	/**
	 * LogHelper reads this key with getInt and labels the result as the version number in error
	 * reports.
	 */
	public static final String AppCode = "AppCode";
	/**
	 * The stored key is "appIsFirst", which differs from the field name, so existing installs
	 * depend on that exact string.
	 */
	public static final String ISFIRST = "appIsFirst";

	public static final String IsRememberPassword = "IsRememberPassword";
	public static final String ISAUTOLOGIN = "ISAUTOLOGIN";
	public static final String ISLOGINSUCCESS = "ISLOGINSUCCESS";
	public static final String RefererAccount = "RefererAccount";

	/**
	 * These keys are plain static fields rather than constants, so a later assignment elsewhere
	 * would redirect every read and write that uses them.
	 */
	public static String UserName = "UserName";
	public static String Question = "Question";
	public static String Birthday = "Birthday";
	public static String Email = "Email";
	public static String Sex = "Sex";

	public static String Grade = "Grade";
	public static String MemberType = "MemberType";
	public static String Name = "Name";
	public static String GradeID = "GradeID";
	public static String School = "School";
	public static String SchoolID = "SchoolID";
	public static String HeadImage = "HeadImage";
	public static String OrganizationID = "OrganizationID";
	public static String Stage = "Stage";
	public static String SubjectID = "SubjectID";
	public static String Subject = "Subject";
	public static String OrganizationInfo = "OrganizationInfo";
	public static String ClassWork = "ClassWork";
	public static String IsPerfect = "IsPerfect";
	public static String StageID = "StageID";
	public static String Address = "Address";

	public static String ProvinceID = "ProvinceID";
	public static String CityID = "CityID";
	public static String DistrictID = "DistrictID";
	/**
	 * Stage_Grade and Stage_Grades (further down) are separate keys that differ only by the
	 * trailing "s". Keep them apart when changing either.
	 */
	public static String Stage_Grade = "Stage_Grade";
	public static String Center = "Center";
	public static String CanAuditionTime = "CanAuditionTime";
	public static String TutorTimeLength = "TutorTimeLength";
	public static String TutorFee = "TutorFee";
	public static String ClassId = "ClassId";

	public static String MemberLevel = "MemberLevel";
	public static String Message = "Message";
	public static String AccountID = "AccountID";
	// the live class reads the teacher and the class under these names
	public static String TeaID = AccountID;
	/**
	 * Like TeaID, this copies ClassId's value once at class initialisation.
	 */
	public static String TeaClassID = ClassId;
	public static String Search = "Search";
	public static String OnCallAnsweredTime = "OnCallAnsweredTime";
	public static String TutorTimes = "TutorTimes";

	public static String IsTeacherCertify = "IsTeacherCertify";
	public static String Signature = "Signature";
	public static String IsRealName = "IsRealName";
	public static String PrevLoginDate = "PrevLoginDate";
	public static String CollectCount = "CollectCount";
	public static String Course = "Course";
	public static String CourseInfoID = "CourseInfoID";
	public static String CourseInfoName = "CourseInfoName";
	public static String Register = "Register";
	public static String MyInvitationCode = "MyInvitationCode";
	public static String MyRefererUserName = "MyRefererUserName";
	public static String Stage_Grades = "Stage_Grades";
	public static String ParentPhone = "ParentPhone";
	public static String ParentEmail = "ParentEmail";
	public static String ComsumeAmount = "ComsumeAmount";
	public static String EffectiveLength = "EffectiveLength";
	public static String IncomeAmount = "IncomeAmount";
	public static String Status = "Status";
	public static String QQ = "QQ";
	public static String Wealth = "Wealth";
	public static String WorkAge = "WorkAge";
	public static String OnlineStatus = "OnlineStatus";
	/**
	 * The plural ID keys are distinct from the singular ProvinceID, CityID and DistrictID keys
	 * above.
	 */
	public static String CityIDs = "CityIDs";
	public static String DistrictIDs = "DistrictIDs";
	public static String GradeIDs = "GradeIDs";
	public static String ProvinceIDs = "ProvinceIDs";
	public static String RechargeAmount = "RechargeAmount";
	public static String Balance = "Balance";
	public static String Cent = "Cent";
	public static String LoginTimes = "LoginTimes";

	public static String XmppUserName = "XmppUserName";

	/**
	 * Unlike XmppUserName, this key is final and cannot be redirected at runtime.
	 */
	public static final String XmppPassWord = "XmppPassWord";

	//正在上课的课程ID
	public static String StartButUnEndClassLessonID="StartButUnEndClassLessonID";
	public static String maxCreateLessonCount = "maxCreateLessonCount";
	public static String exchangeRate="exchangeRate";
	public static final String BoolValue="BoolValue";
	public static String maxClassholdCount="maxClassholdCount";
	public static String maxSetAmount="maxSetAmount";
	public static final String AppPath="AppPath";
	public static String MyClass="MyClass";

	/**
	 * City配置文件版本号
	 */
	public static String CityVersion = "CityVersion";
	/**
	 * 是否同意协议了
	 */
	public static final String ArgreeProtocol = "ArgreeProtocol";

	public static String OffLineBindName = "OffLineBindName";

	public static String OffLineBindAccount = "OffLineBindAccount";
	/**
	 * 省市县
	 */
	public static String Province_City_District = "Province_City_District";
	/**
	 * 省市县ID
	 */
	public static String Province_City_Districts = "Province_City_Districts";
}
