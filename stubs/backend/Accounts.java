// Local replacement for the app's backend server (which can't be reached from here): registering a teacher,
// completing the profile, resetting a forgotten password, and the stage/subject/school lists these screens read
// (CommonService.svc and LoginRegService.svc methods).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

final class Accounts {
    /** A new teacher's record starts with these fields empty ... */
    private static final List<String> EMPTY = Arrays.asList("Name", "Sex", "HeadImage", "WorkAge", "ProvinceID",
            "Province", "CityID", "City", "DistrictID", "District", "SchoolID", "School", "StageID", "GradeID",
            "CourseInfoID", "TutorFee", "OffLineBindAccount", "OffLineBindName");
    /** ... and these set as for every teacher who has not yet done anything. */
    private static final String[][] START = {{"IsPerfect", "0"}, {"IsRealName", "0"}, {"IsTeacherCertify", "0"},
            {"TutorTimes", "0"}, {"TutorTimeLength", "0"}, {"CollectCount", "0"}, {"Cent", "0"}, {"LoginTimes", "0"},
            {"OnlineStatus", "0"}, {"MemberType", "2"}, {"MemberLevel", "1"}, {"maxSetAmount", "200"},
            {"maxClassholdCount", "10"}, {"maxCreateLessonCount", "20"}, {"exchangeRate", "1"}};

    private Accounts() {
    }

    static void registerCommon(Service s) {
        s.open("MobileCheck", Accounts::mobileCheck);
        s.open("SetPassword", Accounts::setPassword);
        s.open("com_GetCourse", Accounts::getCourse);
        s.open("GetSchool", Accounts::getSchool);
    }

    static void registerLoginReg(Service s) {
        s.open("Regedit", Accounts::regedit);
        s.on("com_RegeditPerfect", Accounts::regeditPerfect);
    }

    /** {Mobile} → 1 the number is free, -1 a teacher is registered under it, -3 not a mobile number. */
    private static JsonObject mobileCheck(Service.Call c) {
        if (!c.s("Mobile").matches("1\\d{10}")) {
            return Json.fail(-3, "手机号码格式不正确");
        }
        return c.state.teacherByUserName(c.s("Mobile")) == null ? Json.ok("该手机号未注册")
                : Json.fail(-1, "该手机号已注册");
    }

    /**
     * The mobile number's last SMS code (of this VerifyType) was checked by VerifyCode: used up here, so one
     * check allows one registration or one password reset.
     */
    private static boolean takeVerified(State s, String mobile, String type) {
        State.Sms sms = s.sms.get(mobile);
        if (sms == null || !sms.used || !sms.type.equals(type)) {
            return false;
        }
        s.sms.remove(mobile);
        return true;
    }

    /** The refusal of a new Password (MD5): empty, or the number not verified by SMS (VerifyType type); null to go on. */
    private static JsonObject refusePassword(Service.Call c, String mobile, String type) {
        if (c.s("Password").isEmpty()) {
            return Json.fail(-1, "密码不能为空");
        }
        return takeVerified(c.state, mobile, type) ? null : Json.fail(-1, "请先验证手机号");
    }

    /** Stores a password (MD5) in lower case, as Login compares it. */
    static void storePassword(JsonObject account, String md5) {
        account.addProperty("Password", md5.toLowerCase());
    }

    /**
     * {UserName (the mobile number), Password (MD5), RefererAccount (optional: a teacher's user name or invitation
     * code), TimeSpan, Flat...} → Code 1 and a Token for the new teacher (profile still incomplete); -1 (with an
     * empty Token, which the app reads either way) if the number is taken, was not verified by SMS, or the
     * referrer is unknown.
     */
    private static JsonObject regedit(Service.Call c) {
        String mobile = c.s("UserName");
        JsonObject r;
        JsonObject referer = c.s("RefererAccount").isEmpty() ? null
                : c.state.teacherByUserName(c.s("RefererAccount")) != null ? c.state.teacherByUserName(c.s("RefererAccount"))
                : c.state.find("teachers", "MyInvitationCode", c.s("RefererAccount"));
        if (c.state.teacherByUserName(mobile) != null) {
            r = Json.fail(-1, "该手机号已注册");
        } else if (!c.s("RefererAccount").isEmpty() && referer == null) {
            r = Json.fail(-1, "推荐人账号不存在");
        } else if ((r = refusePassword(c, mobile, "1")) == null) {
            JsonObject t = new JsonObject();
            String id = c.state.nextId("teachers", "AccountID");
            t.addProperty("AccountID", id);
            t.addProperty("UserName", mobile);
            storePassword(t, c.s("Password"));
            EMPTY.forEach(k -> t.addProperty(k, ""));
            for (String[] kv : START) {
                t.addProperty(kv[0], kv[1]);
            }
            t.addProperty("MyInvitationCode", "T" + id);
            t.addProperty("MyRefererUserName", referer == null ? "" : Json.str(referer, "UserName"));
            t.addProperty("RegisterDate", State.now());
            t.add("OrganizationIDs", new JsonArray());
            c.state.table("teachers").add(t);
            r = Json.ok("注册成功");
            r.addProperty("Token", c.state.issueToken(t));
            return r;
        }
        r.addProperty("Token", "");
        return r;
    }

    /**
     * {Name, Sex, ProvinceID, CityID, DistrictID, SchoolID ("0" with SchoolName for a school typed in),
     * SchoolName, StageID, GradeID, CourseInfoID} → the caller's profile is complete: Code 1, a new Token and
     * RegeditPerfectInfoDto[0] (the record as Login gives it); -1 for a missing name, stage or subject, or an
     * unknown school.
     */
    private static JsonObject regeditPerfect(Service.Call c) {
        if (c.s("Name").isEmpty() || c.s("StageID").isEmpty() || c.s("CourseInfoID").isEmpty()) {
            return Json.fail(-1, "请填写昵称并选择阶段和科目");
        }
        String school;
        if ("0".equals(c.s("SchoolID")) || c.s("SchoolID").isEmpty()) {
            school = c.s("SchoolName");
        } else {
            school = Json.str(c.state.find("schools", "SchoolID", c.s("SchoolID")), "Name");
            if (school.isEmpty()) {
                return Json.fail(-1, "学校不存在");
            }
        }
        JsonObject t = c.user;
        for (String k : new String[] {"Name", "Sex", "ProvinceID", "CityID", "DistrictID", "StageID", "GradeID",
                "CourseInfoID"}) {
            t.addProperty(k, c.s(k));
        }
        t.addProperty("SchoolID", c.s("SchoolID"));
        t.addProperty("School", school);
        t.addProperty("Province", regionName(c.state, c.s("ProvinceID")));
        t.addProperty("City", regionName(c.state, c.s("CityID")));
        t.addProperty("District", regionName(c.state, c.s("DistrictID")));
        t.addProperty("IsPerfect", "1");
        JsonObject r = Json.ok("资料已完善");
        r.addProperty("Token", c.state.issueToken(t));
        JsonArray info = new JsonArray();
        info.add(LoginRegService.userInfo(c.state, t));
        r.add("RegeditPerfectInfoDto", info);
        return r;
    }

    private static String regionName(State s, String code) {
        return Json.str(s.find("regions", "Code", code), "Name");
    }

    /**
     * {UserName (mobile), Password (MD5)} → the teacher's new password, once that number's reset code
     * (VerifyType 2) was checked; -3 no such teacher, -1 not verified.
     */
    private static JsonObject setPassword(Service.Call c) {
        JsonObject t = c.state.teacherByUserName(c.s("UserName"));
        if (t == null) {
            return Json.fail(-3, "用户不存在");
        }
        JsonObject refused = refusePassword(c, c.s("UserName"), "2");
        if (refused != null) {
            return refused;
        }
        storePassword(t, c.s("Password"));
        return Json.ok("密码已重置");
    }

    /** {StageID ("" for all)} → GetCourseInfoDto[] {CourseInfoID, Name} of the subjects taught in that stage. */
    private static JsonObject getCourse(Service.Call c) {
        String stage = c.s("StageID");
        return idsAndNames(c.state.rows("subjects",
                x -> stage.isEmpty() || Arrays.asList(Json.str(x, "StageIDs").split(",")).contains(stage)), "CourseInfoID", "GetCourseInfoDto");
    }

    /** {CityID, DistrictID, StageID ("" for all)} → GetSchoolInfoDto[] {SchoolID, Name} of that district. */
    private static JsonObject getSchool(Service.Call c) {
        return idsAndNames(c.state.rows("schools", x -> Json.str(x, "CityID").equals(c.s("CityID"))
                && Json.str(x, "DistrictID").equals(c.s("DistrictID"))
                && (c.s("StageID").isEmpty() || Json.str(x, "StageID").equals(c.s("StageID")))), "SchoolID", "GetSchoolInfoDto");
    }

    /** Code 1 with key: {idKey, Name} of each row. */
    private static JsonObject idsAndNames(List<JsonObject> rows, String idKey, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject s : rows) {
            JsonObject o = new JsonObject();
            o.addProperty(idKey, Json.str(s, idKey));
            o.addProperty("Name", Json.str(s, "Name"));
            a.add(o);
        }
        JsonObject r = Json.ok("成功");
        r.add(key, a);
        return r;
    }
}
