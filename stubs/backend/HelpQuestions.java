// Local replacement for the app's backend server (which can't be reached from here): students' help questions
// (QuestionService.svc). A question (table "questions") is asked either to one teacher (TeacherAccountID) or on
// the square (TeacherAccountID ""); it carries the student's pictures (ContentImage) and, for a call, the
// recording (TutorVoicePath of its record). Question Status: 1 waiting for an answer, 2 answered, 3 adopted by
// the student, 5 refused. What a teacher did with a question is kept in "questionTutors" (TutorCategory 1 call,
// 2 written answer; Status 2 answered, 3 adopted, 5 refused) and the answers and the students' follow-ups in
// "questionMore" (IsTeacher 1 / 0). A teacher who opens a question to answer it holds its lock (LockAccountID,
// LockDate) until released, answered or LOCK_MS old.
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class HelpQuestions {
    static final long LOCK_MS = 30 * 60_000L;

    private HelpQuestions() {
    }

    /** {CourseInfoID, StageID, KnowledgeIDs, Days, PageIndex, PageSize} → QuestionMyListInfoDto: the questions asked to the caller that wait for an answer. */
    static JsonObject myList(Service.Call c) {
        List<JsonObject> rows = c.state.rows("questions", q -> c.userId().equals(Json.str(q, "TeacherAccountID"))
                && "1".equals(Json.str(q, "Status")) && matches(c, q));
        return Json.page(c.body, "QuestionMyListInfoDto", listRows(c.state, rows));
    }

    /** {CourseInfoID, StageID, GradeID, KnowledgeIDs, Days, Price, ProvinceID, CityID, DistrictID, PageIndex, PageSize} → QuestionListInfoDto: the square's waiting questions. */
    static JsonObject squareList(Service.Call c) {
        List<JsonObject> rows = c.state.rows("questions", q -> Json.str(q, "TeacherAccountID").isEmpty()
                && "1".equals(Json.str(q, "Status")) && matches(c, q)
                && same(c, q, "GradeID") && same(c, q, "ProvinceID") && same(c, q, "CityID") && same(c, q, "DistrictID")
                && Json.num(q, "TutorCost", 0) >= Json.num(c.body, "Price", 0));
        return Json.page(c.body, "QuestionListInfoDto", listRows(c.state, rows));
    }

    /**
     * {CourseInfoID, TutorCategory, TutorStatus, IsAskMe, KnowledgeIDs, Days, PageIndex, PageSize} →
     * QuestionYetListInfoDto: the caller's records. TutorCategory and TutorStatus "0" or "" take all (status 0 =
     * every record but the refused ones); IsAskMe "" takes both the questions asked to the caller and the square's.
     */
    static JsonObject yetList(Service.Call c) {
        String category = c.s("TutorCategory");
        String status = c.s("TutorStatus");
        List<JsonObject> recs = c.state.rows("questionTutors", t -> c.userId().equals(Json.str(t, "TeacherAccountID"))
                && (category.isEmpty() || "0".equals(category) || category.equals(Json.str(t, "TutorCategory")))
                && (status.isEmpty() || "0".equals(status) ? !"5".equals(Json.str(t, "Status")) : status.equals(Json.str(t, "Status")))
                && (c.s("IsAskMe").isEmpty() || c.s("IsAskMe").equals(Json.str(t, "IsAskMe"))));
        recs.removeIf(t -> !matches(c, question(c.state, Json.str(t, "QuestionID"))));
        recs.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "CreateDate")).reversed());
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject t : recs) {
            JsonObject q = question(c.state, Json.str(t, "QuestionID"));
            JsonObject o = listRow(c.state, q);
            for (String k : new String[] {"QuestionTutorID", "TutorCategory", "Status", "IsAskMe", "RefuseReason", "TutorBeginDate",
                    "TutorEndDate", "Duration", "TutorDuration", "TutorVoicePath", "TutorCoverPath", "IsHaveRecord", "AdoptDate", "IsEvaluate"}) {
                o.addProperty(k, Json.str(t, k));
            }
            o.addProperty("TutorCategoryName", "1".equals(Json.str(t, "TutorCategory")) ? "在线辅导" : "离线辅导");
            o.addProperty("StatusName", statusName(Json.str(t, "Status")));
            o.addProperty("StuHeadImage", Json.str(o, "StuHeadImg"));
            out.add(o);
        }
        return Json.page(c.body, "QuestionYetListInfoDto", out);
    }

    /** {QuestionID} → QuestionDetailMoreDto: the caller's answers and the student's follow-ups, oldest first. */
    static JsonObject detail(Service.Call c) {
        JsonObject q = visible(c);
        if (q == null) {
            return Json.fail(-1, "问题不存在");
        }
        String student = Json.str(q, "StudentAccountID");
        List<JsonObject> rows = c.state.rows("questionMore", m -> Json.str(q, "QuestionID").equals(Json.str(m, "QuestionID"))
                && ("1".equals(Json.str(m, "IsTeacher")) ? c.userId().equals(Json.str(m, "AccountID")) : student.equals(Json.str(m, "AccountID"))));
        rows.sort(Comparator.comparing(m -> Json.str(m, "CreateDate")));
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject o = m.deepCopy();
            JsonObject who = "1".equals(Json.str(m, "IsTeacher")) ? c.user : c.state.student(student);
            o.addProperty("Name", Json.str(who, "Name"));
            o.addProperty("HeadImage", Json.str(who, "HeadImage"));
            o.addProperty("VoipAccount", Json.str(m, "AccountID"));
            o.addProperty("TutorTitle", Json.str(q, "TutorTitle"));
            out.add(o);
        }
        return Json.rows("QuestionDetailMoreDto", out);
    }

    /** {QuestionID, Type}: Type 1 takes the lock on a waiting question (refused while another teacher holds it), 2 releases the caller's lock. */
    static JsonObject lock(Service.Call c) {
        return lockRow(c, visible(c), "问题不存在", "该问题已被解答", "该问题正在被其他老师解答");
    }

    /**
     * {QuestionID, TutorImage, TutorDescription}: the caller's written answer (pictures and text). A waiting
     * question becomes answered and enters the caller's records; a question the caller answered before gets one
     * more answer (to a follow-up).
     */
    static JsonObject answer(Service.Call c) {
        JsonObject q = visible(c);
        if (q == null) {
            return Json.fail(-1, "问题不存在");
        }
        if (c.s("TutorDescription").isEmpty() && c.s("TutorImage").isEmpty()) {
            return Json.fail(-1, "请填写解答内容");
        }
        JsonObject mine = record(c.state, q, c.userId());
        String status = Json.str(q, "Status");
        if ("1".equals(status)) {
            if (lockedByOther(c, q)) {
                return Json.fail(-1, "该问题正在被其他老师解答");
            }
            q.addProperty("Status", "2");
            q.addProperty("AnswerAccountID", c.userId());
            q.addProperty("LockAccountID", "");
            mine = new JsonObject();
            mine.addProperty("QuestionTutorID", c.state.nextId("questionTutors", "QuestionTutorID"));
            mine.addProperty("QuestionID", Json.str(q, "QuestionID"));
            mine.addProperty("TeacherAccountID", c.userId());
            mine.addProperty("TutorCategory", "2");
            mine.addProperty("IsAskMe", Json.str(q, "TeacherAccountID").isEmpty() ? "0" : "1");
            mine.addProperty("Status", "2");
            mine.addProperty("TutorBeginDate", State.now());
            mine.addProperty("TutorEndDate", State.now());
            mine.addProperty("Duration", "0");
            mine.addProperty("TutorDuration", "0");
            mine.addProperty("IsHaveRecord", "0");
            mine.addProperty("IsEvaluate", "0");
            mine.addProperty("CreateDate", State.now());
            c.state.table("questionTutors").add(mine);
        } else if (mine == null || "5".equals(Json.str(mine, "Status"))) {
            return Json.fail(-1, "5".equals(status) ? "该问题已被拒绝" : "该问题已被其他老师解答");
        }
        JsonObject m = new JsonObject();
        m.addProperty("QuestionMoreID", c.state.nextId("questionMore", "QuestionMoreID"));
        m.addProperty("QuestionID", Json.str(q, "QuestionID"));
        m.addProperty("AccountID", c.userId());
        m.addProperty("IsTeacher", "1");
        m.addProperty("ContentImage", c.s("TutorImage"));
        m.addProperty("ContentDescription", c.s("TutorDescription"));
        m.addProperty("CreateDate", State.now());
        c.state.table("questionMore").add(m);
        return Json.ok("解答成功");
    }

    /** {QuestionID, RefuseReason, TutorCategory}: refuses a waiting question asked to the caller. */
    static JsonObject refuse(Service.Call c) {
        JsonObject q = question(c.state, c.s("QuestionID"));
        if (q == null || !c.userId().equals(Json.str(q, "TeacherAccountID"))) {
            return Json.fail(-1, "只能拒绝向您提问的问题");
        }
        if (!"1".equals(Json.str(q, "Status"))) {
            return Json.fail(-1, "5".equals(Json.str(q, "Status")) ? "该问题已被拒绝" : "该问题已解答，不能拒绝");
        }
        if (c.s("RefuseReason").isEmpty()) {
            return Json.fail(-1, "请填写拒绝原因");
        }
        q.addProperty("Status", "5");
        q.addProperty("LockAccountID", "");
        JsonObject t = new JsonObject();
        t.addProperty("QuestionTutorID", c.state.nextId("questionTutors", "QuestionTutorID"));
        t.addProperty("QuestionID", Json.str(q, "QuestionID"));
        t.addProperty("TeacherAccountID", c.userId());
        t.addProperty("TutorCategory", c.s("TutorCategory").isEmpty() ? "2" : c.s("TutorCategory"));
        t.addProperty("IsAskMe", "1");
        t.addProperty("Status", "5");
        t.addProperty("RefuseReason", c.s("RefuseReason"));
        t.addProperty("Duration", "0");
        t.addProperty("TutorDuration", "0");
        t.addProperty("IsHaveRecord", "0");
        t.addProperty("IsEvaluate", "0");
        t.addProperty("CreateDate", State.now());
        c.state.table("questionTutors").add(t);
        return Json.ok("已拒绝");
    }

    // ---- shared with WrongQuestions ----

    /** Type 1 locks a row that still waits (Status 1), Type 2 releases the caller's lock; refused for no row. */
    static JsonObject lockRow(Service.Call c, JsonObject row, String missingMessage, String doneMessage, String busyMessage) {
        if (row == null) {
            return Json.fail(-1, missingMessage);
        }
        if ("2".equals(c.s("Type"))) {
            if (c.userId().equals(Json.str(row, "LockAccountID"))) {
                row.addProperty("LockAccountID", "");
            }
            return Json.ok("已解锁");
        }
        if (!"1".equals(c.s("Type"))) {
            return Json.fail(-1, "不支持的操作类型: " + c.s("Type"));
        }
        if (!"1".equals(Json.str(row, "Status"))) {
            return Json.fail(-1, doneMessage);
        }
        if (lockedByOther(c, row)) {
            return Json.fail(-1, busyMessage);
        }
        row.addProperty("LockAccountID", c.userId());
        row.addProperty("LockDate", State.now());
        return Json.ok("已锁定");
    }

    /** The student who asked, as the app's question rows name it. */
    static void studentFields(JsonObject o, JsonObject stu) {
        o.addProperty("StudentVoipAccount", Json.str(stu, "AccountID"));
        o.addProperty("StuName", Json.str(stu, "Name"));
        o.addProperty("StuSex", Json.str(stu, "Sex"));
        o.addProperty("StuHeadImg", Json.str(stu, "HeadImage"));
        o.addProperty("StuProvince", Json.str(stu, "Province"));
        o.addProperty("StuCity", Json.str(stu, "City"));
        o.addProperty("StuDistrict", Json.str(stu, "District"));
        o.addProperty("SchoolName", Json.str(stu, "School"));
    }

    static boolean lockedByOther(Service.Call c, JsonObject row) {
        String holder = Json.str(row, "LockAccountID");
        if (holder.isEmpty() || holder.equals(c.userId())) {
            return false;
        }
        try {
            java.util.Date at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.str(row, "LockDate"));
            return System.currentTimeMillis() - at.getTime() < LOCK_MS;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** Days "" or "0" = all, else created within that many days. */
    static boolean withinDays(Service.Call c, JsonObject row) {
        int days = Json.num(c.body, "Days", 0);
        if (days <= 0) {
            return true;
        }
        java.util.Calendar from = java.util.Calendar.getInstance();
        from.add(java.util.Calendar.DAY_OF_MONTH, -days);
        return Json.str(row, "CreateDate").compareTo(State.format(from.getTime())) >= 0;
    }

    // ---- helpers ----

    private static JsonObject question(State s, String id) {
        return s.find("questions", "QuestionID", id);
    }

    /** The question of the request if the caller may see it: asked to the caller, on the square, or in the caller's records. */
    private static JsonObject visible(Service.Call c) {
        JsonObject q = question(c.state, c.s("QuestionID"));
        if (q == null) {
            return null;
        }
        String to = Json.str(q, "TeacherAccountID");
        return to.isEmpty() || to.equals(c.userId()) || record(c.state, q, c.userId()) != null ? q : null;
    }

    private static JsonObject record(State s, JsonObject q, String teacherId) {
        for (JsonObject t : s.rows("questionTutors", t -> Json.str(q, "QuestionID").equals(Json.str(t, "QuestionID"))
                && teacherId.equals(Json.str(t, "TeacherAccountID")))) {
            return t;
        }
        return null;
    }

    /** The filters every list shares: subject, stage, knowledge points and age; questions asked in a class are not help questions. */
    private static boolean matches(Service.Call c, JsonObject q) {
        if (q == null || ClassQuestions.isClassQuestion(c.state, Json.str(q, "QuestionID"))
                || !same(c, q, "CourseInfoID") || !same(c, q, "StageID") || !withinDays(c, q)) {
            return false;
        }
        if (c.s("KnowledgeIDs").isEmpty()) {
            return true;
        }
        Set<String> ids = new HashSet<>(Arrays.asList(c.s("KnowledgeIDs").split(",")));
        return ids.contains(Json.str(q, "KnowledgeID"));
    }

    /** An empty filter (or "0") takes every value. */
    private static boolean same(Service.Call c, JsonObject q, String key) {
        String want = c.s(key);
        return want.isEmpty() || "0".equals(want) || want.equals(Json.str(q, key));
    }

    private static List<JsonObject> listRows(State s, List<JsonObject> qs) {
        qs.sort(Comparator.comparing((JsonObject q) -> Json.str(q, "CreateDate")).reversed());
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject q : qs) {
            out.add(listRow(s, q));
        }
        return out;
    }

    /** A question as the app's QuestionMyListInfo / QuestionListInfo read it. */
    static JsonObject listRow(State s, JsonObject q) {
        JsonObject stu = s.student(Json.str(q, "StudentAccountID"));
        JsonObject o = new JsonObject();
        for (String k : new String[] {"QuestionID", "TutorTitle", "TutorDescription", "ContentImage", "TutorCost", "CreateDate",
                "LimitTime", "KnowledgeID", "KnowledgeName", "Status"}) {
            o.addProperty(k, Json.str(q, k));
        }
        String subject = s.subjectName(Json.str(q, "CourseInfoID"));
        o.addProperty("Subject", subject);
        o.addProperty("CourseInfoName", subject);
        o.addProperty("StatusName", statusName(Json.str(q, "Status")));
        o.addProperty("TutorCategory", "2");
        o.addProperty("TutorCategoryName", "离线辅导");
        o.addProperty("IsAskMe", Json.str(q, "TeacherAccountID").isEmpty() ? "0" : "1");
        studentFields(o, stu);
        o.addProperty("StuID", Json.str(stu, "AccountID"));
        o.addProperty("StuStage", s.gradeName(Json.str(stu, "GradeID")));
        long rest = 0;
        try {
            rest = (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.str(q, "LimitTime")).getTime()
                    - System.currentTimeMillis()) / 1000;
        } catch (java.text.ParseException ignored) {
            // no time limit: nothing left
        }
        o.addProperty("RestTime", String.valueOf(Math.max(0, rest)));
        return o;
    }

    private static String statusName(String status) {
        switch (status) {
            case "1":
                return "待解答";
            case "2":
                return "已解答";
            case "3":
                return "已采纳";
            case "5":
                return "已拒绝";
            default:
                return "";
        }
    }
}
