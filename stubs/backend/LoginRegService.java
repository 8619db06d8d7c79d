// Local replacement for the app's backend server (which can't be reached from here): LoginRegService.svc.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

final class LoginRegService extends Service {
    /** Record fields that never leave the server. */
    private static final List<String> PRIVATE = Arrays.asList("Password", "IDCard", "IDCardPhoto1", "IDCardPhoto2",
            "TeacherCertifyCode", "TeacherCertifyPhoto", "OrganizationIDs", "LastLoginDate");
    static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[0-9Xx]");

    LoginRegService() {
        open("Login", this::login);
        on("IDAuthentica", this::idAuthentica);
        Accounts.registerLoginReg(this);
        on("TeacherCertifyAuthentica", this::teacherCertifyAuthentica);
        PersonCenter.registerLoginReg(this);
    }

    /**
     * {UserName, Password (MD5), TimeSpan, Flat..., TicVersion} → Code 1 with Token and LoginInfoDto[0]; Code 2
     * (also with both) when the profile is incomplete (IsPerfect "0"); Code -1 for an unknown account or a
     * wrong password.
     */
    private JsonObject login(Call c) {
        JsonObject t = c.state.teacherByUserName(c.s("UserName"));
        if (t == null) {
            return Json.fail(-1, "账号不存在");
        }
        if (c.s("Password").isEmpty() || !c.s("Password").equalsIgnoreCase(Json.str(t, "Password"))) {
            return Json.fail(-1, "用户名或密码错误");
        }
        String now = State.now();
        t.addProperty("PrevLoginDate", Json.str(t, "LastLoginDate").isEmpty() ? now : Json.str(t, "LastLoginDate"));
        t.addProperty("LastLoginDate", now);
        t.addProperty("LoginTimes", String.valueOf(Json.num(t, "LoginTimes", 0) + 1));
        t.addProperty("OnlineStatus", "1");
        boolean perfect = !"0".equals(Json.str(t, "IsPerfect"));
        JsonObject r = perfect ? Json.ok("登录成功") : Json.reply(2, "请完善个人资料");
        r.addProperty("Token", c.state.issueToken(t));
        JsonArray info = new JsonArray();
        info.add(userInfo(c.state, t));
        r.add("LoginInfoDto", info);
        return r;
    }

    /** The teacher's record as the app's UserModel reads it (LoginInfoDto, RegeditPerfectInfoDto). */
    static JsonObject userInfo(State s, JsonObject t) {
        JsonObject u = t.deepCopy();
        PRIVATE.forEach(u::remove);
        String id = Json.str(t, "AccountID");
        u.addProperty("VoipAccount", id);
        u.addProperty("UserSig", s.userSig(id));
        u.addProperty("Stage", s.stageName(Json.str(t, "StageID")));
        u.addProperty("Grade", s.gradeName(Json.str(t, "GradeID")));
        u.addProperty("CourseInfoName", s.subjectName(Json.str(t, "CourseInfoID")));
        u.addProperty("SubjectID", Json.str(t, "CourseInfoID"));
        u.addProperty("Subject", s.subjectName(Json.str(t, "CourseInfoID")));
        JsonArray orgs = new JsonArray();
        if (t.has("OrganizationIDs")) {
            t.getAsJsonArray("OrganizationIDs").forEach(o -> {
                JsonObject org = s.find("organizations", "OrganizationID", o.getAsString());
                if (org != null) {
                    orgs.add(org.deepCopy());
                }
            });
        }
        JsonObject orgInfo = new JsonObject();
        orgInfo.add("OrganizationList", orgs);
        u.addProperty("OrganizationInfo", Json.GSON.toJson(orgInfo));
        return u;
    }

    /** {IDCard, IDCardPhoto1, IDCardPhoto2} → stored, IsRealName "1" (waiting for review). */
    private JsonObject idAuthentica(Call c) {
        String status = Json.str(c.user, "IsRealName");
        if ("2".equals(status)) {
            return Json.fail(-1, "实名认证已通过，不可更改");
        }
        if ("1".equals(status)) {
            return Json.fail(-1, "实名认证正在审核，请耐心等待");
        }
        if (!ID_CARD.matcher(c.s("IDCard")).matches()) {
            return Json.fail(-1, "身份证号码格式不正确");
        }
        if (c.s("IDCardPhoto1").isEmpty() || c.s("IDCardPhoto2").isEmpty()) {
            return Json.fail(-1, "请上传身份证照片");
        }
        c.user.addProperty("IDCard", c.s("IDCard"));
        c.user.addProperty("IDCardPhoto1", c.s("IDCardPhoto1"));
        c.user.addProperty("IDCardPhoto2", c.s("IDCardPhoto2"));
        c.user.addProperty("IsRealName", "1");
        return Json.ok("提交成功，等待审核");
    }

    /** {TeacherCertifyCode, TeacherCertifyPhoto} → stored, IsTeacherCertify "1" (waiting for review). */
    private JsonObject teacherCertifyAuthentica(Call c) {
        String status = Json.str(c.user, "IsTeacherCertify");
        if ("2".equals(status)) {
            return Json.fail(-1, "教师资格认证已通过，不可更改");
        }
        if ("1".equals(status)) {
            return Json.fail(-1, "教师资格认证正在审核，请耐心等待");
        }
        if (c.s("TeacherCertifyCode").isEmpty()) {
            return Json.fail(-1, "请输入教师资格证编号");
        }
        if (c.s("TeacherCertifyPhoto").isEmpty()) {
            return Json.fail(-1, "请上传教师资格证照片");
        }
        c.user.addProperty("TeacherCertifyCode", c.s("TeacherCertifyCode"));
        c.user.addProperty("TeacherCertifyPhoto", c.s("TeacherCertifyPhoto"));
        c.user.addProperty("IsTeacherCertify", "1");
        return Json.ok("提交成功，等待审核");
    }
}
