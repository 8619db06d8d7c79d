// Local replacement for the app's backend server (which can't be reached from here): UserCenterService.svc.
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class UserCenterService extends Service {
    UserCenterService() {
        on("GetIDAuthentica", this::getIdAuthentica);
        on("GetTeacherCertifyAuthentica", this::getTeacherCertifyAuthentica);
        on("GetClassJoinApplyList", this::getClassJoinApplyList);
        on("GetLeaveListByAccountID", this::getLeaveListByAccountId);
        PersonCenter.registerUserCenter(this);
    }

    /** {} → IDAuthenticaInfoDto {IDCard, IDCardPhoto1, IDCardPhoto2} of the caller ("" where nothing is submitted). */
    private JsonObject getIdAuthentica(Call c) {
        JsonObject r = Json.ok("成功");
        r.add("IDAuthenticaInfoDto", pick(c.user, "IDCard", "IDCardPhoto1", "IDCardPhoto2"));
        return r;
    }

    /** {} → TeacherCertifyAuthenticaInfoDto {TeacherCertifyCode, TeacherCertifyPhoto} of the caller. */
    private JsonObject getTeacherCertifyAuthentica(Call c) {
        JsonObject r = Json.ok("成功");
        r.add("TeacherCertifyAuthenticaInfoDto", pick(c.user, "TeacherCertifyCode", "TeacherCertifyPhoto"));
        return r;
    }

    /**
     * {Status ("1" join applications, "4" quit applications, or a comma list), PageIndex, PageSize} →
     * ClassJoinApplyInfoDto[] of the students of the caller's classes in that state, newest first.
     */
    private JsonObject getClassJoinApplyList(Call c) {
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        Set<String> classes = MyClassService.classIdsOf(c.state, c.userId());
        List<JsonObject> rows = c.state.rows("classStudents",
                m -> classes.contains(Json.str(m, "ClassID")) && wanted.contains(Json.str(m, "Status")));
        rows.sort(Comparator.comparing(UserCenterService::applyDate).reversed());
        rows.replaceAll(m -> applyInfo(c.state, m));
        return Json.page(c.body, "ClassJoinApplyInfoDto", rows);
    }

    private static String applyDate(JsonObject m) {
        String exit = Json.str(m, "ExitDate");
        return exit.compareTo(Json.str(m, "JoinDate")) > 0 ? exit : Json.str(m, "JoinDate");
    }

    private static JsonObject applyInfo(State s, JsonObject m) {
        JsonObject cls = s.find("classes", "ClassID", Json.str(m, "ClassID"));
        JsonObject stu = s.student(Json.str(m, "StudentAccountID"));
        JsonObject lesson = MyClassService.recentLesson(s, Json.str(m, "ClassID"));
        JsonObject o = new JsonObject();
        o.addProperty("ClassID", Json.str(cls, "ClassID"));
        o.addProperty("ClassName", Json.str(cls, "Name"));
        o.addProperty("RecentClassLessonID", Json.str(lesson, "ClassLessonID"));
        o.addProperty("RecentLessonTitle", Json.str(lesson, "LessonTitle"));
        o.addProperty("RecentBeginDate", Json.str(lesson, "BeginDate"));
        o.addProperty("StudentStatus", Json.str(m, "Status"));
        o.addProperty("StudentAccountID", Json.str(m, "StudentAccountID"));
        o.addProperty("StudentVoipAccount", Json.str(stu, "AccountID"));
        o.addProperty("StudentSchool", Json.str(stu, "School"));
        o.addProperty("StudentStage", s.stageName(Json.str(stu, "StageID")));
        o.addProperty("StudentGrade", s.gradeName(Json.str(stu, "GradeID")));
        o.addProperty("StudentName", Json.str(stu, "Name"));
        o.addProperty("StudentHeadImg", Json.str(stu, "HeadImage"));
        o.addProperty("JoinDate", Json.str(m, "JoinDate"));
        o.addProperty("ExitDate", Json.str(m, "ExitDate"));
        return o;
    }

    /** {PageIndex, PageSize} → ClassLessonLeaveListInfoDto[]: the pending (Status 1) leave requests for the caller's lessons. */
    private JsonObject getLeaveListByAccountId(Call c) {
        Set<String> classes = MyClassService.classIdsOf(c.state, c.userId());
        List<JsonObject> rows = c.state.rows("leaves", l -> "1".equals(Json.str(l, "Status"))
                && classes.contains(Json.str(MyClassService.lesson(c.state, Json.str(l, "ClassLessonID")), "ClassID")));
        rows.sort(Comparator.comparing((JsonObject l) -> Json.str(l, "LeaveDate")).reversed());
        rows.replaceAll(l -> MyClassService.leaveInfo(c.state, l));
        return Json.page(c.body, "ClassLessonLeaveListInfoDto", rows);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, Json.str(from, k));
        }
        return o;
    }
}
