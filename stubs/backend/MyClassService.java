// Local replacement for the app's backend server (which can't be reached from here): MyClassService.svc.
package backend;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MyClassService extends Service {
    private static final Set<String> IN_CLASS = Set.of("2", "4", "6");

    MyClassService() {
        on("HandleStudentApply", this::handleStudentApply);
        on("HandleClassLeave", this::handleClassLeave);
        LiveClassroom.register(this);
        MyClassCourses.register(this);
        HomeworkAssign.registerClasses(this);
    }

    /**
     * {ClassID, StudentAccountID, Status, Reason}: decides a student's application to one of the caller's
     * classes. Status 2 agree / 3 refuse a join application (student Status 1); 5 agree / 6 refuse a quit
     * application (student Status 4); -2 removes a student in the class. Agreeing to a join needs a free place
     * (StudentNumber).
     */
    private JsonObject handleStudentApply(Call c) {
        JsonObject cls = c.state.find("classes", "ClassID", c.s("ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "班级不存在");
        }
        JsonObject m = null;
        for (JsonObject x : c.state.rows("classStudents", x -> c.s("ClassID").equals(Json.str(x, "ClassID"))
                && c.s("StudentAccountID").equals(Json.str(x, "StudentAccountID")))) {
            m = x;
        }
        if (m == null) {
            return Json.fail(-1, "该学生没有申请");
        }
        String status = c.s("Status");
        String now = Json.str(m, "Status");
        String message;
        switch (status) {
            case "2":
            case "3":
                if (!"1".equals(now)) {
                    return Json.fail(-1, "该入班申请已处理");
                }
                if ("2".equals(status) && members(c.state, c.s("ClassID")) >= Json.num(cls, "StudentNumber", Integer.MAX_VALUE)) {
                    return Json.fail(-1, "班级人数已满");
                }
                message = "2".equals(status) ? "已同意入班" : "已拒绝入班";
                break;
            case "5":
            case "6":
                if (!"4".equals(now)) {
                    return Json.fail(-1, "该退班申请已处理");
                }
                message = "5".equals(status) ? "已同意退班" : "已拒绝退班";
                break;
            case "-2":
                if (!IN_CLASS.contains(now)) {
                    return Json.fail(-1, "该学生不在班级中");
                }
                message = "已移出班级";
                break;
            default:
                return Json.fail(-1, "不支持的处理状态: " + status);
        }
        m.addProperty("Status", status);
        m.addProperty("Reason", c.s("Reason"));
        m.addProperty("CheckDate", State.now());
        return Json.ok(message);
    }

    /** {ClassLessonLeaveID, Status (2 agree; 3 or 4 refuse), Reason}: decides a pending leave request for one of the caller's lessons. */
    private JsonObject handleClassLeave(Call c) {
        JsonObject l = c.state.find("leaves", "ID", c.s("ClassLessonLeaveID"));
        JsonObject cls = l == null ? null
                : c.state.find("classes", "ClassID", Json.str(lesson(c.state, Json.str(l, "ClassLessonID")), "ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "请假记录不存在");
        }
        if (!"1".equals(Json.str(l, "Status"))) {
            return Json.fail(-1, "该请假已处理");
        }
        String status = c.s("Status");
        if (!status.equals("2") && !status.equals("3") && !status.equals("4")) {
            return Json.fail(-1, "不支持的处理状态: " + status);
        }
        l.addProperty("Status", "2".equals(status) ? "2" : "3");
        l.addProperty("CheckReason", c.s("Reason"));
        l.addProperty("CheckDate", State.now());
        return Json.ok("2".equals(status) ? "已同意请假" : "已拒绝请假");
    }

    // ---- shared by the services that read classes ----

    static Set<String> classIdsOf(State s, String teacherId) {
        Set<String> ids = new HashSet<>();
        s.rows("classes", x -> teacherId.equals(Json.str(x, "TeacherAccountID"))).forEach(x -> ids.add(Json.str(x, "ClassID")));
        return ids;
    }

    /** Students in the class: in it (2), asking to quit (4) or refused to quit (6). */
    static int members(State s, String classId) {
        return s.rows("classStudents", x -> classId.equals(Json.str(x, "ClassID"))
                && IN_CLASS.contains(Json.str(x, "Status"))).size();
    }

    static JsonObject lesson(State s, String lessonId) {
        return s.find("lessons", "ClassLessonID", lessonId);
    }

    /** The class's next lesson not yet begun, else its last one (null if it has none). */
    static JsonObject recentLesson(State s, String classId) {
        List<JsonObject> ls = s.rows("lessons", x -> classId.equals(Json.str(x, "ClassID")));
        ls.sort(Comparator.comparing(x -> Json.str(x, "BeginDate")));
        String now = State.now();
        for (JsonObject x : ls) {
            if (Json.str(x, "BeginDate").compareTo(now) >= 0) {
                return x;
            }
        }
        return ls.isEmpty() ? null : ls.get(ls.size() - 1);
    }

    /** A leave record as the app's ClassLessonLeaveListInfo reads it. */
    static JsonObject leaveInfo(State s, JsonObject l) {
        JsonObject lesson = lesson(s, Json.str(l, "ClassLessonID"));
        JsonObject cls = s.find("classes", "ClassID", Json.str(lesson, "ClassID"));
        JsonObject stu = s.student(Json.str(l, "StudentAccountID"));
        String status = Json.str(l, "Status");
        JsonObject o = new JsonObject();
        o.addProperty("ID", Json.str(l, "ID"));
        o.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
        o.addProperty("StudentVoipAccount", Json.str(stu, "AccountID"));
        o.addProperty("HeadImage", Json.str(stu, "HeadImage"));
        o.addProperty("Name", Json.str(stu, "Name"));
        o.addProperty("Sex", Json.str(stu, "Sex"));
        o.addProperty("Province", Json.str(stu, "Province"));
        o.addProperty("City", Json.str(stu, "City"));
        o.addProperty("District", Json.str(stu, "District"));
        o.addProperty("SchoolName", Json.str(stu, "School"));
        o.addProperty("StageName", s.stageName(Json.str(stu, "StageID")));
        o.addProperty("GradeName", s.gradeName(Json.str(stu, "GradeID")));
        o.addProperty("Signature", Json.str(stu, "Signature"));
        o.addProperty("ClassName", Json.str(cls, "Name"));
        o.addProperty("ClassLesson", Json.str(lesson, "LessonTitle"));
        o.addProperty("ClassLessonSerial", Json.str(lesson, "Serial"));
        o.addProperty("RecentBeginDate", Json.str(lesson, "BeginDate"));
        o.addProperty("LeaveDate", Json.str(l, "LeaveDate"));
        o.addProperty("LeaveReason", Json.str(l, "LeaveReason"));
        o.addProperty("Status", status);
        o.addProperty("StatusName", "1".equals(status) ? "待处理" : "2".equals(status) ? "同意" : "不同意");
        o.addProperty("CheckDate", Json.str(l, "CheckDate"));
        o.addProperty("CheckReason", Json.str(l, "CheckReason"));
        return o;
    }
}
