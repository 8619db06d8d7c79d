/*
 * Holds one user's profile and account data as strings, builds it from text through GsonHelper,
 * and copies most of it into preferences through PreferencesUtils. Callers parse text with
 * getUserModel and pass the object to saveUserModel. That method writes each persisted field on
 * the calling thread in a fixed sequence, including joined region and stage/grade strings built
 * from several fields. When init is true, and the two-argument overload always passes true, a new
 * thread then clears the temporary cache directory and the subjects cache and calls goLoginTICSDK
 * on the application instance. The other members are plain accessors, and many fields are also
 * public.
 */
package com.melsatix.remotetea.ui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.miratra.util.GsonHelper;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;

import java.io.File;

/**
 * Every field is a String, so counts, fees, flags, limits and dates are kept as text, and nothing
 * in the class parses or range-checks them.
 */
public class UserModel {

	/**
	 * SubToken, SubAccountSid, VoipAccount, VoipPwd and cityVersion are not among the values
	 * saveUserModel writes, so they exist only in this object and never reach preferences.
	 */
	private String SubToken;
	private String SubAccountSid;
	private String MemberType;
	private String MemberLevel;

	private String UserSig;
	private String AccountID;
	private String VoipAccount;
	private String VoipPwd;
	private String UserName;
	private String Name;
	private String HeadImage;
	/**
	 * Public fields such as these can be assigned directly without their setters; saveUserModel
	 * reads them through getters that return these same fields, so both paths see one value.
	 */
	public String TutorTimes;
	public String CollectCount;
	public String TutorTimeLength;
	public String TutorFee; // 课程费用（元）
	public String canAuditionTime;
	
	
	private String Cent;
	private String LoginTimes;
	private String PrevLoginDate;

	private String ProvinceID;// 联动省份
	private String CityID;// 联动地市
	private String DistrictID;// 联动地区
	/**
	 * The three names have no key of their own in saveUserModel: they are written only inside the
	 * hyphen-joined region strings, while the three IDs are each written under a singular and a
	 * plural key.
	 */
	private String Province;// 联动省份
	private String City;// 联动地市
	private String District;// 联动地区
	private String SchoolID;
	private String School;
	private String StageID;
	private String Stage;
	public String Address;
	public String QQ;
	public String Sex;       // 性别
	public String Email; 
	public String WorkAge;   //工作年份
	public String Birthday;   //生日
	public String IsRealName; // 是否实名认证，0：未认证，1：已认证
 	public String IsTeacherCertify; // 是否老师认证，0：不是老师认证，1：老师认证
	public String MyInvitationCode; // 我的邀请码
	public String MyRefererUserName; // 我所属的推荐者用户名
	public String Signature; //  个性签名
	private String GradeID;
	private String Grade;
	private String Status;
	private String Question;
	private String MyClass;
	private String ClassWork;
	private String Wealth;
	private String Center;
	private String Message;
	private String IsPerfect;
	private String cityVersion;
	public String OnlineStatus; // 在线状态  0：离线 1：在线
	public String SubjectID; //科目
	public String Subject; 
	private String CourseInfoID;
	private String CourseInfoName;
	private String maxSetAmount; //最大设置费用
	private String maxClassholdCount; //班级最大数量
	private String maxCreateLessonCount; //发布视频课程最大数量
	private String exchangeRate; //华币兑换率
	public String OffLineBindAccount; //提现账号
	public String OffLineBindName; //开户银行
	public String OrganizationInfo; //所属机构
	
	
	/**
	 * Returns GsonHelper's result for str unchanged. No field in this class has an initializer and
	 * nothing is checked afterwards, so any field the helper leaves unset stays null.
	 */
	public static UserModel getUserModel(String str) {
		UserModel model = GsonHelper.fromJson(str, UserModel.class);
		return model;
	}

	/**
	 * Delegates with init set to true, so the cache reset and the goLoginTICSDK call always follow
	 * the preference writes.
	 */
	public static void saveUserModel(Context context,
			final UserModel userModel) {
		saveUserModel(context, userModel, true);
	}

	/**
	 * 存储UserModel到Preferences中
	 * 
	 * @param user
	 */
	public static void saveUserModel(final Context context,
			final UserModel user, boolean init) {
		// A null user throws NullPointerException on this first getter, before any preference is
		// written. Each value, null included, is passed to putString as it is, and the writes
		// happen one at a time in this order.
		PreferencesUtils.putString("UserSig", user.getUserSig());
		PreferencesUtils.putString(KeysPref.Signature, user.getSignature());
		PreferencesUtils.putString(KeysPref.Address, user.getAddress());
		PreferencesUtils.putString(KeysPref.QQ, user.getQQ());
		PreferencesUtils.putString(KeysPref.Email, user.getEmail());
		PreferencesUtils.putString(KeysPref.WorkAge, user.getWorkAge());
		PreferencesUtils.putString(KeysPref.Birthday, user.getBirthday());
		
		
		PreferencesUtils.putString(KeysPref.Sex, user.getSex());
		// Flag-like values such as OnlineStatus are stored as whatever text they hold; no 0 or 1
		// check happens before writing.
		PreferencesUtils.putString(KeysPref.OnlineStatus, user.getOnlineStatus());
		
		PreferencesUtils.putString(KeysPref.AccountID, user.getAccountID());
		PreferencesUtils.putString(KeysPref.MyRefererUserName, user.getMyRefererUserName());
		PreferencesUtils.putString(KeysPref.CourseInfoID, user.getCourseInfoID());
		PreferencesUtils.putString(KeysPref.CourseInfoName, user.getCourseInfoName());
		
		PreferencesUtils.putString(KeysPref.MemberType, user.getMemberType());
		PreferencesUtils.putString(KeysPref.MemberLevel, user.getMemberLevel());
		
		PreferencesUtils.putString(KeysPref.UserName, user.getUserName());
		PreferencesUtils.putString(KeysPref.Name, user.getName());
		PreferencesUtils.putString(KeysPref.HeadImage, user.getHeadImage());
		PreferencesUtils.putString(KeysPref.Cent, user.getCent());
		PreferencesUtils.putString(KeysPref.LoginTimes, user.getLoginTimes());
		PreferencesUtils.putString(KeysPref.PrevLoginDate,
				user.getPrevLoginDate());

		PreferencesUtils.putString(KeysPref.ProvinceID, user.getProvinceID());
		PreferencesUtils.putString(KeysPref.CityID, user.getCityID());
		PreferencesUtils.putString(KeysPref.DistrictID, user.getDistrictID());
		PreferencesUtils.putString(KeysPref.MyInvitationCode, user.getMyInvitationCode());
		PreferencesUtils.putString(KeysPref.exchangeRate, user.getExchangeRate());
		PreferencesUtils.putString(KeysPref.maxClassholdCount, user.getMaxClassholdCount());
		PreferencesUtils.putString(KeysPref.maxCreateLessonCount, user.getMaxCreateLessonCount());
		PreferencesUtils.putString(KeysPref.maxSetAmount, user.getMaxSetAmount());
		
		// TextUtils.isEmpty counts both null and "" as empty, so the format depends on the
		// district ID and not on the district name. Example: Province "P", City "C", District "D"
		// with DistrictID "5" stores "P-C-D"; with DistrictID "" or null it stores "P-C". A null
		// name is joined as the text "null".
		if (!TextUtils.isEmpty(user.getDistrictID()))// 有“地区”选项，省＋市＋地区
		{
			PreferencesUtils.putString(KeysPref.Province_City_District, user
					.getProvince()
					+ "-" + user.getCity() + "-" + user.getDistrict());
		} // 无“地区”选项，省＋市
		else {
			PreferencesUtils.putString(KeysPref.Province_City_District, user
					.getProvince() + "-" + user.getCity());
		}

		PreferencesUtils.putString(KeysPref.StageID, user.getStageID());
		PreferencesUtils.putString(KeysPref.GradeID, user.getGradeID());
		PreferencesUtils.putString(KeysPref.Stage, user.getStage());
		PreferencesUtils.putString(KeysPref.Grade, user.getGrade());
		// Example: Stage "S" and Grade "G" store "SG" here and "S-G" under Stage_Grades below; a
		// null part becomes the text "null".
		PreferencesUtils.putString(KeysPref.Stage_Grade, user.getStage()	+ user.getGrade());
		PreferencesUtils.putString(KeysPref.SchoolID, user.getSchoolID());
		PreferencesUtils.putString(KeysPref.School, user.getSchool());
		PreferencesUtils.putString(KeysPref.Status, user.getStatus());
		PreferencesUtils.putString(KeysPref.Question, user.getQuestion());
		PreferencesUtils.putString(KeysPref.MyClass, user.getMyClass());
		PreferencesUtils.putString(KeysPref.ClassWork, user.getClassWork());
		PreferencesUtils.putString(KeysPref.Wealth, user.getWealth());
		PreferencesUtils.putString(KeysPref.Center, user.getCenter());
		PreferencesUtils.putString(KeysPref.Message, user.getMessage());
		PreferencesUtils.putString(KeysPref.IsPerfect, user.getIsPerfect());
		PreferencesUtils.putString(KeysPref.Subject, user.getSubject());
		PreferencesUtils.putString(KeysPref.SubjectID, user.getSubjectID());
		PreferencesUtils.putString(KeysPref.IsRealName, user.getIsRealName());
		PreferencesUtils.putString(KeysPref.IsTeacherCertify, user.getIsTeacherCertify());
		
		
		PreferencesUtils.putString(KeysPref.TutorTimes, user.getTutorTimes());

		PreferencesUtils.putString(KeysPref.SubjectID, user.getSubjectID());
		PreferencesUtils.putString(KeysPref.CollectCount, user.getCollectCount());
		PreferencesUtils.putString(KeysPref.TutorTimeLength, user.getTutorTimeLength());
		PreferencesUtils.putString(KeysPref.TutorFee, user.getTutorFee());

		// for region&Grade selection
		PreferencesUtils.putString(KeysPref.ProvinceIDs, user.getProvinceID());
		PreferencesUtils.putString(KeysPref.CityIDs, user.getCityID());
		PreferencesUtils.putString(KeysPref.DistrictIDs, user.getDistrictID());
		PreferencesUtils.putString(KeysPref.GradeIDs, user.getGradeID());

		// Unlike the singular key, this one always joins three parts whatever DistrictID holds:
		// Province "P", City "C" and an empty District give "P-C-", and a null District gives
		// "P-C-null".
		PreferencesUtils.putString(KeysPref.Province_City_Districts, user
				.getProvince()
				+ "-" + user.getCity() + "-" + user.getDistrict());
		PreferencesUtils.putString(KeysPref.Stage_Grades, user.getStage()	+ "-" + user.getGrade());
		PreferencesUtils.putString(KeysPref.CanAuditionTime, user.getCanAuditionTime());
		
		// Payout account details are among the last values written; an exception from any earlier
		// write ends the method before these are stored and before the background step starts.
		PreferencesUtils.putString(KeysPref.OffLineBindAccount, user.getOffLineBindAccount());
		PreferencesUtils.putString(KeysPref.OffLineBindName, user.getOffLineBindName());
		PreferencesUtils.putString(KeysPref.OrganizationInfo, user.getOrganizationInfo());
		// With init false the method returns here, after all preference writes, and no thread is
		// started.
		if(!init)
			return;
		// The file and SDK work runs on a new thread, so the caller does not wait for it. The
		// thread starts only after every write above. The caller gets no result back and is not
		// told when the thread finishes or throws.
		new Thread(new Runnable() {
			@Override
			public void run() {
				initFileAndCache(context, user);
			}
		}).start();
	
	
	}

	/**
	 * Runs on the thread that saveUserModel starts. It deletes the temporary cache directory only
	 * when that directory exists, then resets the "SubjectsCache" preference to an empty string,
	 * and only then calls goLoginTICSDK, so that call always comes after the cleanup. An exception
	 * in any step skips the steps after it.
	 */
	private static void initFileAndCache(Context context, UserModel user) {
		File tempCache = new File(FileUtil.getTempCacheDir());
		if(tempCache.exists()) {
			FileUtil.deleteFile(tempCache);
		}
		
		PreferencesUtils.putString("SubjectsCache", "");
		
		MyApplication.getInstance().goLoginTICSDK();
	}

	public String getOrganizationInfo() {
		return OrganizationInfo;
	}

	public void setOrganizationInfo(String organizationInfo) {
		OrganizationInfo = organizationInfo;
	}
	
	public String getTutorFee() {
		return TutorFee;
	}
	
	public void setTutorFee(String tutorFee) {
		TutorFee = tutorFee;
	}

	public String getAccountID() {
		return AccountID;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public String getVoipAccount() {
		return VoipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		VoipAccount = voipAccount;
	}

	public String getVoipPwd() {
		return VoipPwd;
	}

	public void setVoipPwd(String voipPwd) {
		VoipPwd = voipPwd;
	}

	public String getSubToken() {
		return SubToken;
	}

	public void setSubToken(String subToken) {
		SubToken = subToken;
	}

	public String getSubAccountSid() {
		return SubAccountSid;
	}

	public void setSubAccountSid(String subAccountSid) {
		SubAccountSid = subAccountSid;
	}

	public String getMemberType() {
		return MemberType;
	}

	public void setMemberType(String memberType) {
		MemberType = memberType;
	}

	public String getMemberLevel() {
		return MemberLevel;
	}

	public void setMemberLevel(String memberLevel) {
		MemberLevel = memberLevel;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}

	public String getTutorTimes() {
		return TutorTimes;
	}

	public void setTutorTimes(String tutorTimes) {
		TutorTimes = tutorTimes;
	}
	
	public String getCollectCount() {
		return CollectCount;
	}

	public void setCollectCount(String collectCount) {
		CollectCount = collectCount;
	}
	
	public String getTutorTimeLength() {
		return TutorTimeLength;
	}

	public void setTutorTimeLength(String tutorTimeLength) {
		TutorTimeLength = tutorTimeLength;
	}
	
	public String getCent() {
		return Cent;
	}

	public void setCent(String cent) {
		Cent = cent;
	}

	public String getLoginTimes() {
		return LoginTimes;
	}

	public void setLoginTimes(String loginTimes) {
		LoginTimes = loginTimes;
	}

	public String getPrevLoginDate() {
		return PrevLoginDate;
	}

	public void setPrevLoginDate(String prevLoginDate) {
		PrevLoginDate = prevLoginDate;
	}

	public String getProvinceID() {
		return ProvinceID;
	}

	public void setProvinceID(String provinceID) {
		ProvinceID = provinceID;
	}

	public String getCityID() {
		return CityID;
	}

	public void setCityID(String cityID) {
		CityID = cityID;
	}

	public String getDistrictID() {
		return DistrictID;
	}

	public void setDistrictID(String districtID) {
		DistrictID = districtID;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getDistrict() {
		return District;
	}

	public void setDistrict(String district) {
		District = district;
	}

	public String getSchoolID() {
		return SchoolID;
	}

	public void setSchoolID(String schoolID) {
		SchoolID = schoolID;
	}

	public String getSchool() {
		return School;
	}

	public void setSchool(String school) {
		School = school;
	}

	public String getStageID() {
		return StageID;
	}

	public void setStageID(String stageID) {
		StageID = stageID;
	}

	/**
	 * Stage is written three times by saveUserModel: on its own, joined to Grade with no
	 * separator, and joined to Grade with a hyphen.
	 */
	public String getStage() {
		return Stage;
	}

	public void setStage(String stage) {
		Stage = stage;
	}

	public String getGradeID() {
		return GradeID;
	}

	public void setGradeID(String gradeID) {
		GradeID = gradeID;
	}

	public String getGrade() {
		return Grade;
	}

	public void setGrade(String grade) {
		Grade = grade;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}

	public String getMyClass() {
		return MyClass;
	}

	public void setMyClass(String myClass) {
		MyClass = myClass;
	}

	public String getClassWork() {
		return ClassWork;
	}

	public void setClassWork(String classWork) {
		ClassWork = classWork;
	}

	public String getWealth() {
		return Wealth;
	}

	public void setWealth(String wealth) {
		Wealth = wealth;
	}

	public String getCenter() {
		return Center;
	}

	public void setCenter(String center) {
		Center = center;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getIsPerfect() {
		return IsPerfect;
	}

	public void setIsPerfect(String isPerfect) {
		IsPerfect = isPerfect;
	}

	public String getCityVersion() {
		return cityVersion;
	}

	public void setCityVersion(String cityVersion) {
		this.cityVersion = cityVersion;
	}

	public String getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	public String getSignature() {
		return Signature;
	}
	
	/**
	 * exchangeRate and the three max values are stored by saveUserModel exactly as held; nothing
	 * here enforces the limits or converts the rate.
	 */
	public String getExchangeRate() {
		return exchangeRate;
	}
	
	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	
	public String getMaxClassholdCount() {
		return maxClassholdCount;
	}
	
	public void setMaxClassholdCount(String maxClassholdCount) {
		this.maxClassholdCount = maxClassholdCount;
	}
	
	public String getMaxCreateLessonCount() {
		return maxCreateLessonCount;
	}
	
	public void setMaxCreateLessonCount(String maxCreateLessonCount) {
		this.maxCreateLessonCount = maxCreateLessonCount;
	}
	
	public String getMaxSetAmount() {
		return maxSetAmount;
	}
	
	public void setMaxSetAmount(String maxSetAmount) {
		this.maxSetAmount = maxSetAmount;
	}

	public void setSignature(String signature) {
		Signature = signature;
	}
	
	public String getCanAuditionTime() {
		return canAuditionTime;
	}

	public void setCanAuditionTime(String canAuditionTime) {
		this.canAuditionTime = canAuditionTime;
	}
	
	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getQQ() {
		return QQ;
	}

	public void setQQ(String qQ) {
		QQ = qQ;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getWorkAge() {
		return WorkAge;
	}

	public void setWorkAge(String workAge) {
		WorkAge = workAge;
	}

	public String getBirthday() {
		return Birthday;
	}

	public void setBirthday(String birthday) {
		Birthday = birthday;
	}

	public String getSex() {
		return Sex;
	}
	public String getIsRealName() {
		return IsRealName;
	}

	public void setIsRealName(String isRealName) {
		IsRealName = isRealName;
	}

	public String getIsTeacherCertify() {
		return IsTeacherCertify;
	}

	public void setIsTeacherCertify(String isTeacherCertify) {
		IsTeacherCertify = isTeacherCertify;
	}
	
	public void setSex(String sex) {
		Sex = sex;
	}

	/**
	 * Setters change only this object; preferences keep the values from the last saveUserModel
	 * call until it is called again.
	 */
	public String getOnlineStatus() {
		return OnlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		OnlineStatus = onlineStatus;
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

	public String getMyInvitationCode() {
		return MyInvitationCode;
	}

	public void setMyInvitationCode(String myInvitationCode) {
		MyInvitationCode = myInvitationCode;
	}

	public String getMyRefererUserName() {
		return MyRefererUserName;
	}

	public void setMyRefererUserName(String myRefererUserName) {
		MyRefererUserName = myRefererUserName;
	}
	public String getOffLineBindAccount() {
		return OffLineBindAccount;
	}
	
	public void setOffLineBindAccount(String offLineBindAccount) {
		OffLineBindAccount = offLineBindAccount;
	}
	
	public String getOffLineBindName() {
		return OffLineBindName;
	}
	
	public void setOffLineBindName(String offLineBindName) {
		OffLineBindName = offLineBindName;
	}
	
	/**
	 * Persisted under the literal key "UserSig" rather than a KeysPref constant, so readers of
	 * that preference must use that exact text.
	 */
	public String getUserSig() {
		return UserSig;
	}
	
	public void setUserSig(String userSig) {
		UserSig = userSig;
	}
}
