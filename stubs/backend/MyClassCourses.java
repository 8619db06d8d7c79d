// Local replacement for the app's backend server (which can't be reached from here): the MyClassService.svc
// methods of class courses, open classes, rosters and requests and lesson materials,
// registered into MyClassService. Classes: Status 0 draft, 1 in review, 2 passed, 3 rejected, 4 finished;
// TypeID 1 class course, 3 open class. Lessons: Status 1 not begun, 2 begun, 3/4 done, 5 overdue.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class MyClassCourses {
    private static final String[] DATE_FORMATS = {"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d", "yyyy/M/d H:m:s", "yyyy/M/d H:m"};
    /** The material types the transcoding service turns into page pictures (a document's TransCodeResultUrl + n + ".jpg"). */
    static final Set<String> DOCUMENTS = Set.of("pdf", "doc", "docx");

    private MyClassCourses() {
    }

    static void register(Service s) {
        s.on("GetMyClassList", MyClassCourses::getMyClassList);
        s.on("ClassDetails", MyClassCourses::classDetails);
        s.on("com_ClassCreate", c -> createClass(c, "1"));
        s.on("OpenClassCreate", c -> createClass(c, "3"));
        s.on("com_ClassEdit", MyClassCourses::editClass);
        s.on("ClassSubmitCheck", MyClassCourses::submitCheck);
        s.on("ClassDelete", MyClassCourses::deleteClass);
        s.on("GetOpenClassList", MyClassCourses::getOpenClassList);
        s.on("ClassLesson", MyClassCourses::classLessons);
        s.on("ClassLessonStatusInfoList", MyClassCourses::lessonStatuses);
        s.on("ClassLessonCreate", c -> createLessons(c, List.of(c.body)));
        s.on("ClassLessonCreate_Total", MyClassCourses::createLessonsTotal);
        s.on("ClassLessonEdit", MyClassCourses::editLesson);
        s.on("ClassLessonChangeTime", MyClassCourses::editLesson);
        s.on("ClassLessonDelete", c -> deleteLessons(c, c.s("ClassLessonID")));
        s.on("ClassLessonDelete_Total", c -> deleteLessons(c, c.s("ClassLessonIDs")));
        s.on("ClassStudentList", MyClassCourses::classStudents);
        s.on("GetClassStudentListByStatus", MyClassCourses::classStudents);
        s.on("ClassLessonLeaveList", MyClassCourses::lessonLeaves);
        s.on("GetStudentApplyCount", MyClassCourses::applyCount);
        s.on("GetClassLessonResourceByAccountID_New", MyClassCourses::myResources);
        s.on("CheckClassLessonResourceIsExists_New", MyClassCourses::resourceExists);
        s.on("CheckClassLessonResourceIsExists", MyClassCourses::resourceExists);
        s.on("AddClassLessonResource", MyClassCourses::addResource);
        s.on("LessonResourceDelete", MyClassCourses::deleteResource);
        s.on("GetClassLessonResource_New", MyClassCourses::lessonResources);
        s.on("ClassLessonResourceDelete", MyClassCourses::detachResource);
    }

    // ---- dates ----

    /** A date as the app writes it ("2026-1-5 9:00", "2026-01-05 09:00:00" ...) in the state's form, or null. */
    static String norm(String d) {
        for (String f : DATE_FORMATS) {
            SimpleDateFormat p = new SimpleDateFormat(f, Locale.CHINA);
            p.setLenient(false);
            try {
                return State.format(p.parse(d.trim()));
            } catch (ParseException | RuntimeException ignored) {
                // next form
            }
        }
        return null;
    }

    private static long minutes(String from, String to) {
        try {
            SimpleDateFormat p = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return (p.parse(to).getTime() - p.parse(from).getTime()) / 60000;
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- classes ----

    /** The class's Status; it is finished (4) after its EndDate, and an open class (历史公开课) once its lesson is done. */
    static String status(State state, JsonObject cls) {
        String s = Json.str(cls, "Status");
        if (s.isEmpty()) {
            s = "2";
        }
        List<JsonObject> ls = "3".equals(type(cls)) ? lessonsOf(state, Json.str(cls, "ClassID")) : List.of();
        if (!ls.isEmpty() && Set.of("3", "4").contains(lessonStatus(ls.get(0)))) {
            return "4";
        }
        return "2".equals(s) && Json.str(cls, "EndDate").compareTo(State.now()) < 0 ? "4" : s;
    }

    static String type(JsonObject cls) {
        String t = Json.str(cls, "TypeID");
        return t.isEmpty() ? "1" : t;
    }

    private static String statusName(String s) {
        switch (s) {
            case "0": return "待提交审核";
            case "1": return "审核中";
            case "2": return "审核通过";
            case "3": return "审核未通过";
            default: return "已结束";
        }
    }

    private static JsonObject own(Service.Call c, String classId) {
        JsonObject cls = c.state.find("classes", "ClassID", classId);
        return cls != null && c.userId().equals(Json.str(cls, "TeacherAccountID")) ? cls : null;
    }

    static List<JsonObject> lessonsOf(State s, String classId) {
        List<JsonObject> ls = s.rows("lessons", x -> classId.equals(Json.str(x, "ClassID")));
        ls.sort(Comparator.comparing((JsonObject x) -> Json.str(x, "BeginDate")));
        return ls;
    }

    static String lessonStatus(JsonObject l) {
        String s = Json.str(l, "Status");
        if (!s.isEmpty()) {
            return s;
        }
        return Json.str(l, "EndDate").compareTo(State.now()) < 0 ? "4" : "1";
    }

    /** A class as MyClassInfoDto / ClassListInfoDto read it. */
    static JsonObject classInfo(State s, JsonObject cls) {
        JsonObject o = cls.deepCopy();
        String id = Json.str(cls, "ClassID");
        String st = status(s, cls);
        o.addProperty("Status", st);
        o.addProperty("StatusName", statusName(st));
        o.addProperty("TypeID", type(cls));
        o.addProperty("CourseInfoName", s.subjectName(Json.str(cls, "CourseInfoID")));
        o.addProperty("Stage", s.stageName(Json.str(cls, "StageID")));
        o.addProperty("Grade", s.gradeName(Json.str(cls, "GradeID")));
        o.addProperty("KnowledgeID", Json.str(cls, "KnowledgeIDs"));
        List<JsonObject> ls = lessonsOf(s, id);
        int done = 0;
        for (JsonObject l : ls) {
            if (Set.of("3", "4").contains(lessonStatus(l))) {
                done++;
            }
        }
        o.addProperty("AttendNumber", String.valueOf(done));
        o.addProperty("AlreadyAddedLessonNumber", String.valueOf(ls.size()));
        o.addProperty("SignInNumber", String.valueOf(MyClassService.members(s, id)));
        o.addProperty("FirstClassLessonID", ls.isEmpty() ? "" : Json.str(ls.get(0), "ClassLessonID"));
        JsonObject r = MyClassService.recentLesson(s, id);
        o.addProperty("RecentlyClassLessonID", Json.str(r, "ClassLessonID"));
        o.addProperty("RecentlyClassLessonTitle", Json.str(r, "LessonTitle"));
        o.addProperty("RecentlyLessonDuration", Json.str(r, "Duration"));
        o.addProperty("RecentlyLessonBeginDate", Json.str(r, "BeginDate"));
        o.addProperty("Duration", Json.str(r, "Duration"));
        o.addProperty("RestStatus", r == null ? "1" : lessonStatus(r));
        o.addProperty("RestTime", String.valueOf(r == null ? 0 : Math.max(0, minutes(State.now(), Json.str(r, "BeginDate")) * 60)));
        o.addProperty("HaveRecord", "0");
        return o;
    }

    /** {OrganizationID, Status (comma list), PageIndex, PageSize} → MyClassInfoDto[] of the caller's classes. */
    private static JsonObject getMyClassList(Service.Call c) {
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : c.state.rows("classes", x -> c.userId().equals(Json.str(x, "TeacherAccountID"))
                && (c.s("OrganizationID").isEmpty() || c.s("OrganizationID").equals(Json.str(x, "OrganizationID"))))) {
            if (wanted.contains(status(c.state, cls))) {
                out.add(classInfo(c.state, cls));
            }
        }
        out.sort(Comparator.comparing((JsonObject x) -> Json.str(x, "CreateDate")).reversed());
        return Json.page(c.body, "MyClassInfoDto", out);
    }

    /** {ClassID} → the class's ClassListInfoDto fields, flat in the envelope. */
    private static JsonObject classDetails(Service.Call c) {
        JsonObject cls = own(c, c.s("ClassID"));
        if (cls == null) {
            return Json.fail(-1, "班级不存在");
        }
        JsonObject r = Json.ok("成功");
        for (Map.Entry<String, JsonElement> e : classInfo(c.state, cls).entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    /** The fields of com_ClassCreate / OpenClassCreate / com_ClassEdit; an error message, or null when they hold. */
    private static String fill(Service.Call c, JsonObject cls) {
        if (c.s("Name").isEmpty()) {
            return "请填写课程名称";
        }
        if (c.s("CourseInfoID").isEmpty() || c.state.subjectName(c.s("CourseInfoID")).isEmpty()) {
            return "请选择科目";
        }
        if (c.s("StageID").isEmpty() || c.s("GradeID").isEmpty()) {
            return "请选择学段和年级";
        }
        if (Json.num(c.body, "LessonNumber", 0) <= 0) {
            return "请设置课时数";
        }
        String begin = norm(c.s("BeginDate"));
        String end = norm(c.s("EndDate"));
        if (end != null && !c.s("EndDate").contains(":")) {
            end = end.substring(0, 10) + " 23:59:59"; // a class ending on a day ends with that day
        }
        // an open class (one lesson) begins and ends on the same day: StartOpenClassActivity sends that day twice
        if (begin == null || end == null || end.compareTo(begin) < 0) {
            return "班级结束时间不能早于开始时间";
        }
        for (String k : new String[] {"Name", "CourseInfoID", "StageID", "GradeID", "KnowledgeIDs", "LessonNumber",
                "LessonPrice", "StudentNumber", "Describe", "CoverPath"}) {
            cls.addProperty(k, c.s(k));
        }
        cls.addProperty("BeginDate", begin);
        cls.addProperty("EndDate", end);
        return null;
    }

    private static JsonObject createClass(Service.Call c, String type) {
        JsonObject cls = new JsonObject();
        String error = fill(c, cls);
        if (error != null) {
            return Json.fail(-1, error);
        }
        String id = c.state.nextId("classes", "ClassID");
        cls.addProperty("ClassID", id);
        cls.addProperty("TeacherAccountID", c.userId());
        cls.addProperty("OrganizationID", c.s("OrganizationID"));
        cls.addProperty("IsSustained", c.s("IsSustained"));
        cls.addProperty("TypeID", type);
        // an open class needs no review
        cls.addProperty("Status", "3".equals(type) ? "2" : "0");
        cls.addProperty("CreateDate", State.now());
        c.state.table("classes").add(cls);
        JsonObject r = Json.ok("创建成功");
        r.addProperty("ClassID", id);
        return r;
    }

    private static JsonObject editClass(Service.Call c) {
        JsonObject cls = own(c, c.s("ClassID"));
        if (cls == null) {
            return Json.fail(-1, "班级不存在");
        }
        if ("1".equals(status(c.state, cls))) {
            return Json.fail(-1, "该班级正在审核,不能修改");
        }
        JsonObject copy = cls.deepCopy();
        String error = fill(c, copy);
        if (error != null) {
            return Json.fail(-1, error);
        }
        copy.entrySet().forEach(e -> cls.add(e.getKey(), e.getValue()));
        return Json.ok("修改成功");
    }

    /** {ClassID}: a draft or rejected class with all its lessons goes to review (Status 1). */
    private static JsonObject submitCheck(Service.Call c) {
        JsonObject cls = own(c, c.s("ClassID"));
        if (cls == null) {
            return Json.fail(-1, "班级不存在");
        }
        if (!Set.of("0", "3").contains(status(c.state, cls))) {
            return Json.fail(-1, "该班级不能提交审核");
        }
        int have = lessonsOf(c.state, c.s("ClassID")).size();
        int need = Json.num(cls, "LessonNumber", 0);
        if (have < need) {
            return Json.fail(-1, "您还有" + (need - have) + "个课时未添加");
        }
        cls.addProperty("Status", "1");
        return Json.ok("提交成功,请等待审核");
    }

    /** {ClassID}: deletes a class of the caller that has no students, with its lessons. */
    private static JsonObject deleteClass(Service.Call c) {
        JsonObject cls = own(c, c.s("ClassID"));
        if (cls == null) {
            return Json.fail(-1, "班级不存在");
        }
        if (MyClassService.members(c.state, c.s("ClassID")) > 0) {
            return Json.fail(-1, "班级中还有学生,不能删除");
        }
        c.state.table("classes").remove(cls);
        lessonsOf(c.state, c.s("ClassID")).forEach(l -> c.state.table("lessons").remove(l));
        return Json.ok("删除成功");
    }

    /** {Status, PageIndex, PageSize} → OpenClassInfoDto[] (one row per open class, with its first lesson). */
    private static JsonObject getOpenClassList(Service.Call c) {
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : c.state.rows("classes", x -> c.userId().equals(Json.str(x, "TeacherAccountID"))
                && "3".equals(type(x)))) {
            List<JsonObject> ls = lessonsOf(c.state, Json.str(cls, "ClassID"));
            JsonObject l = ls.isEmpty() ? null : ls.get(0);
            String st = status(c.state, cls);
            if (!c.s("Status").isEmpty() && !wanted.contains(st)) {
                continue;
            }
            JsonObject o = classInfo(c.state, cls);
            o.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
            o.addProperty("LessonTitle", l == null ? Json.str(cls, "Name") : Json.str(l, "LessonTitle"));
            o.addProperty("LessonDescription", l == null ? Json.str(cls, "Describe") : Json.str(l, "LessonDescription"));
            o.addProperty("LessonStatus", l == null ? "1" : lessonStatus(l));
            // OrderNumber: the class's students; the evaluations are those of its lesson
            o.addProperty("OrderNumber", String.valueOf(MyClassService.members(c.state, Json.str(cls, "ClassID"))));
            o.addProperty("ListenNums", String.valueOf(listeners(c.state, Json.str(l, "ClassLessonID"))));
            List<JsonObject> evals = evaluations(c.state, Json.str(l, "ClassLessonID"));
            o.addProperty("EvaluateCount", String.valueOf(evals.size()));
            o.addProperty("GoodEvaluateCount", String.valueOf(evals.stream().filter(e -> Json.num(e, "EvalCent", 0) >= 4).count()));
            o.addProperty("EvaluateAvgCent", String.valueOf(evals.stream().mapToInt(e -> Json.num(e, "EvalCent", 0)).average().orElse(0)));
            out.add(o);
        }
        return Json.page(c.body, "OpenClassInfoDto", out);
    }

    // ---- lessons ----

    /** A lesson as ClassLessonInfoDto reads it; ListenNums: the students who answered its roll call, of LessonStuNums in the class. */
    private static JsonObject lessonInfo(State s, JsonObject l) {
        JsonObject o = l.deepCopy();
        o.addProperty("ListenNums", String.valueOf(listeners(s, Json.str(l, "ClassLessonID"))));
        o.addProperty("LessonStuNums", String.valueOf(MyClassService.members(s, Json.str(l, "ClassID"))));
        String st = lessonStatus(l);
        o.addProperty("Status", st);
        o.addProperty("StatusName", Set.of("3", "4").contains(st) ? "课时完成" : "5".equals(st) ? "超时未上课" : "未上课");
        o.addProperty("LessonLeaveApplyCount", "0");
        o.addProperty("EvaluateCount", String.valueOf(evaluations(s, Json.str(l, "ClassLessonID")).size()));
        o.addProperty("ReadyStuNums", "0");
        o.addProperty("IsReady", "0");
        return o;
    }

    /** The students who answered the lesson's roll call. */
    private static int listeners(State s, String lessonId) {
        Set<String> came = new HashSet<>();
        s.rows("rollCallAnswers", x -> lessonId.equals(Json.str(x, "ClassLessonID")))
                .forEach(x -> came.add(Json.str(x, "StudentAccountID")));
        return came.size();
    }

    /** The students' evaluations of a lesson (PayType 2, EvaluateInfoID: the ClassLessonID). */
    private static List<JsonObject> evaluations(State s, String lessonId) {
        return s.rows("evaluations", e -> "2".equals(Json.str(e, "PayType")) && lessonId.equals(Json.str(e, "EvaluateInfoID")));
    }

    /** {ClassLessonIDs ("1001,1002,")} → ClassLessonStatusInfoDto[] {AccountID, ClassLessonID, Status} of those of the caller's lessons. */
    private static JsonObject lessonStatuses(Service.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : c.s("ClassLessonIDs").split(",")) {
            JsonObject l = MyClassService.lesson(c.state, id.trim());
            if (l != null && own(c, Json.str(l, "ClassID")) != null) {
                JsonObject o = new JsonObject();
                o.addProperty("AccountID", c.userId());
                o.addProperty("ClassLessonID", id.trim());
                o.addProperty("Status", lessonStatus(l));
                out.add(o);
            }
        }
        return Json.rows("ClassLessonStatusInfoDto", out);
    }

    /** {ClassID, Status (comma list)} → ClassLessonInfoDto[] in time order. */
    private static JsonObject classLessons(Service.Call c) {
        if (own(c, c.s("ClassID")) == null) {
            return Json.fail(-1, "班级不存在");
        }
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        JsonArray a = new JsonArray();
        for (JsonObject l : lessonsOf(c.state, c.s("ClassID"))) {
            if (c.s("Status").isEmpty() || wanted.contains(lessonStatus(l))) {
                a.add(lessonInfo(c.state, l));
            }
        }
        JsonObject r = Json.ok("成功");
        r.add("ClassLessonInfoDto", a);
        return r;
    }

    /** A value of a lesson sent by the app, whatever the case of its first letter (fastjson writes "classID"). */
    private static String valueIgnoringCase(JsonObject o, String key) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString().trim();
            }
        }
        return "";
    }

    /** Why a lesson's title and time can't be taken (null when they can): the bounds a lesson time keeps. */
    private static String checkLesson(State s, JsonObject cls, String lessonId, String title, String begin, String end) {
        if (title.isEmpty()) {
            return "请输入课时名";
        }
        if (begin == null || end == null || end.compareTo(begin) <= 0) {
            return "课时结束时间必须晚于开始时间";
        }
        if (begin.compareTo(State.now()) < 0) {
            return "课时开始时间必须晚于当前时间";
        }
        if (end.compareTo(Json.str(cls, "EndDate")) > 0 && "0".equals(Json.str(cls, "IsSustained"))) {
            return "课时时间超出班级结束时间";
        }
        for (JsonObject o : lessonsOf(s, Json.str(cls, "ClassID"))) {
            if (Json.str(o, "ClassLessonID").equals(lessonId)) {
                continue;
            }
            if (title.equals(Json.str(o, "LessonTitle"))) {
                return "本班级课时名已存在";
            }
            if (begin.compareTo(Json.str(o, "EndDate")) < 0 && Json.str(o, "BeginDate").compareTo(end) < 0) {
                return "与其他课时冲突";
            }
        }
        return null;
    }

    private static JsonObject createLessons(Service.Call c, List<JsonObject> items) {
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject it : items) {
            JsonObject cls = own(c, valueIgnoringCase(it, "ClassID"));
            if (cls == null) {
                made.forEach(l -> c.state.table("lessons").remove(l));
                return Json.fail(-1, "班级不存在");
            }
            String begin = norm(valueIgnoringCase(it, "BeginDate"));
            String end = norm(valueIgnoringCase(it, "EndDate"));
            String error = checkLesson(c.state, cls, "", valueIgnoringCase(it, "LessonTitle"), begin, end);
            if (error == null && lessonsOf(c.state, valueIgnoringCase(it, "ClassID")).size() >= Json.num(cls, "LessonNumber", 0)) {
                error = "最多可添加" + Json.str(cls, "LessonNumber") + "个课时";
            }
            if (error != null) {
                made.forEach(l -> c.state.table("lessons").remove(l));
                return Json.fail(-1, error);
            }
            JsonObject l = new JsonObject();
            l.addProperty("ClassLessonID", c.state.nextId("lessons", "ClassLessonID"));
            l.addProperty("ClassID", valueIgnoringCase(it, "ClassID"));
            l.addProperty("Serial", valueIgnoringCase(it, "Serial"));
            l.addProperty("LessonTitle", valueIgnoringCase(it, "LessonTitle"));
            l.addProperty("LessonDescription", valueIgnoringCase(it, "LessonDescription"));
            l.addProperty("BeginDate", begin);
            l.addProperty("EndDate", end);
            l.addProperty("Duration", String.valueOf(minutes(begin, end)));
            l.addProperty("CreateDate", State.now());
            c.state.table("lessons").add(l);
            made.add(l);
        }
        return Json.ok("添加课时成功");
    }

    /** {ClassLessonSJson: a JSON array of lessons, each with its ClassID}. */
    private static JsonObject createLessonsTotal(Service.Call c) {
        List<JsonObject> items;
        try {
            items = Json.objects(Json.GSON.fromJson(c.s("ClassLessonSJson"), JsonArray.class));
        } catch (RuntimeException e) {
            return Json.fail(-1, "课时数据格式错误");
        }
        if (items.isEmpty()) {
            return Json.fail(-1, "没有要添加的课时");
        }
        return createLessons(c, items);
    }

    /** ClassLessonEdit {ClassLessonID, LessonTitle, LessonDescription, BeginDate, EndDate} and ClassLessonChangeTime {ClassLessonID, BeginDate, EndDate, IsSms, Remark}. */
    private static JsonObject editLesson(Service.Call c) {
        JsonObject l = MyClassService.lesson(c.state, c.s("ClassLessonID"));
        JsonObject cls = l == null ? null : own(c, Json.str(l, "ClassID"));
        if (cls == null) {
            return Json.fail(-1, "课时不存在");
        }
        if (!Set.of("1", "5").contains(lessonStatus(l))) {
            return Json.fail(-1, "此课时不能调整时间");
        }
        String title = c.body.has("LessonTitle") ? c.s("LessonTitle") : Json.str(l, "LessonTitle");
        String begin = norm(c.s("BeginDate"));
        String end = norm(c.s("EndDate"));
        String error = checkLesson(c.state, cls, c.s("ClassLessonID"), title, begin, end);
        if (error != null) {
            return Json.fail(-1, error);
        }
        l.addProperty("LessonTitle", title);
        if (c.body.has("LessonDescription")) {
            l.addProperty("LessonDescription", c.s("LessonDescription"));
        }
        if (c.body.has("Remark")) {
            l.addProperty("Remark", c.s("Remark"));
        }
        l.addProperty("BeginDate", begin);
        l.addProperty("EndDate", end);
        l.addProperty("Duration", String.valueOf(minutes(begin, end)));
        l.remove("Status");
        return Json.ok("修改成功");
    }

    /** {ClassLessonID} or {ClassLessonIDs "1,2,"}: deletes lessons not yet begun of the caller's classes; the others keep their order. */
    private static JsonObject deleteLessons(Service.Call c, String ids) {
        List<JsonObject> gone = new ArrayList<>();
        for (String id : ids.split("\\s*,\\s*")) {
            if (id.isEmpty()) {
                continue;
            }
            JsonObject l = MyClassService.lesson(c.state, id);
            if (l == null || own(c, Json.str(l, "ClassID")) == null) {
                return Json.fail(-1, "课时不存在");
            }
            if (!Set.of("1", "5").contains(lessonStatus(l))) {
                return Json.fail(-1, "已上过的课时不能删除");
            }
            gone.add(l);
        }
        if (gone.isEmpty()) {
            return Json.fail(-1, "请选择课时");
        }
        Set<String> classes = new HashSet<>();
        for (JsonObject l : gone) {
            c.state.table("lessons").remove(l);
            classes.add(Json.str(l, "ClassID"));
        }
        for (String id : classes) {
            int n = 1;
            for (JsonObject l : lessonsOf(c.state, id)) {
                l.addProperty("Serial", String.valueOf(n++));
            }
        }
        return Json.ok("删除成功");
    }

    // ---- roster and requests ----

    private static final Map<String, String> STUDENT_STATUS = Map.of("1", "申请入班", "2", "在班", "3", "拒绝入班",
            "4", "申请退班", "5", "已退班", "6", "拒绝退班", "7", "已移出");

    /** {ClassID, Status (comma list), PageIndex, PageSize} → ClassStudentListInfoDto[]. */
    private static JsonObject classStudents(Service.Call c) {
        if (own(c, c.s("ClassID")) == null) {
            return Json.fail(-1, "班级不存在");
        }
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.state.rows("classStudents", x -> c.s("ClassID").equals(Json.str(x, "ClassID"))
                && wanted.contains(Json.str(x, "Status")))) {
            JsonObject stu = c.state.student(Json.str(m, "StudentAccountID"));
            JsonObject o = m.deepCopy();
            o.addProperty("StatusName", STUDENT_STATUS.getOrDefault(Json.str(m, "Status"), ""));
            o.addProperty("UserID", Json.str(stu, "AccountID"));
            o.addProperty("VoipAccount", Json.str(stu, "AccountID"));
            for (String k : new String[] {"Name", "HeadImage", "Sex", "Province", "City", "District", "Signature"}) {
                o.addProperty(k, Json.str(stu, k));
            }
            o.addProperty("School", Json.str(stu, "School"));
            o.addProperty("ExitReason", Json.str(m, "Reason"));
            out.add(o);
        }
        return Json.page(c.body, "ClassStudentListInfoDto", out);
    }

    /** {ClassID, ClassLessonID, Status (comma list), PageIndex, PageSize} → ClassLessonLeaveListInfoDto[] of one lesson. */
    private static JsonObject lessonLeaves(Service.Call c) {
        JsonObject l = MyClassService.lesson(c.state, c.s("ClassLessonID"));
        if (l == null || own(c, Json.str(l, "ClassID")) == null) {
            return Json.fail(-1, "课时不存在");
        }
        Set<String> wanted = new HashSet<>(Arrays.asList(c.s("Status").split("\\s*,\\s*")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : c.state.rows("leaves", x -> c.s("ClassLessonID").equals(Json.str(x, "ClassLessonID")))) {
            if (c.s("Status").isEmpty() || wanted.contains(Json.str(x, "Status"))) {
                out.add(MyClassService.leaveInfo(c.state, x));
            }
        }
        return Json.page(c.body, "ClassLessonLeaveListInfoDto", out);
    }

    /** {OrganizationID} → ClassInCount, ClassOutCount, ClassLeaveCount: the requests waiting for the caller. */
    private static JsonObject applyCount(Service.Call c) {
        Set<String> classes = MyClassService.classIdsOf(c.state, c.userId());
        int in = 0;
        int out = 0;
        for (JsonObject m : Json.objects(c.state.table("classStudents"))) {
            if (classes.contains(Json.str(m, "ClassID"))) {
                in += "1".equals(Json.str(m, "Status")) ? 1 : 0;
                out += "4".equals(Json.str(m, "Status")) ? 1 : 0;
            }
        }
        int leave = 0;
        for (JsonObject x : c.state.rows("leaves", x -> "1".equals(Json.str(x, "Status")))) {
            leave += classes.contains(Json.str(MyClassService.lesson(c.state, Json.str(x, "ClassLessonID")), "ClassID")) ? 1 : 0;
        }
        JsonObject r = Json.ok("成功");
        r.addProperty("ClassInCount", String.valueOf(in));
        r.addProperty("ClassOutCount", String.valueOf(out));
        r.addProperty("ClassLeaveCount", String.valueOf(leave));
        return r;
    }

    // ---- a lesson's teaching questions, registered into HomeworkInfoService: TeachingQuestionType 1 before class, 2 in class ----

    static void registerTeaching(Service s) {
        s.on("ClassLesson_AddClassroomTeachingQuestion", MyClassCourses::addTeachingQuestions);
        s.on("ClassLesson_GetClassLessonTeachingQuestionByClassLessonID", MyClassCourses::teachingQuestions);
        s.on("ClassLesson_DeleteClassLessonTeachingQuestion", MyClassCourses::deleteTeachingQuestion);
        s.on("ClassLesson_AddClassroomTeachingObjectQuestion", MyClassCourses::sendTeachingQuestions);
    }

    private static JsonObject ownLesson(Service.Call c, String lessonId) {
        JsonObject l = MyClassService.lesson(c.state, lessonId);
        return l != null && own(c, Json.str(l, "ClassID")) != null ? l : null;
    }

    /**
     * {ClassLessonID, QuestionInfoIDs, TeachingQuestionType}: questions of the library join the lesson (once each).
     * ChooseQuestionActivity sends the IDs as a JSON array [{"questionInfoID":..,"score":..}] (fastjson's names); "1,2," is taken too.
     */
    private static JsonObject addTeachingQuestions(Service.Call c) {
        if (ownLesson(c, c.s("ClassLessonID")) == null) {
            return Json.fail(-1, "课时不存在");
        }
        List<String> ids = new ArrayList<>();
        String given = c.s("QuestionInfoIDs").trim();
        if (given.startsWith("[")) {
            StringBuilder b = new StringBuilder();
            new com.google.gson.JsonParser().parse(given).getAsJsonArray()
                    .forEach(e -> e.getAsJsonObject().entrySet().stream().filter(f -> f.getKey().equalsIgnoreCase("QuestionInfoID"))
                            .forEach(f -> b.append(f.getValue().getAsString()).append(',')));
            given = b.toString();
        }
        for (String id : given.split("\\s*,\\s*")) {
            if (!id.isEmpty()) {
                if (c.state.find("libraryQuestions", "QuestionInfoID", id) == null) {
                    return Json.fail(-1, "试题不存在");
                }
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return Json.fail(-1, "请选择试题");
        }
        for (String id : ids) {
            if (c.state.rows("teachingQuestions", x -> c.s("ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                    && id.equals(Json.str(x, "QuestionInfoID")) && c.s("TeachingQuestionType").equals(Json.str(x, "TeachingQuestionType"))).isEmpty()) {
                JsonObject t = new JsonObject();
                t.addProperty("ClassLessonTeachingQuestionID", c.state.nextId("teachingQuestions", "ClassLessonTeachingQuestionID"));
                t.addProperty("ClassLessonID", c.s("ClassLessonID"));
                t.addProperty("QuestionInfoID", id);
                t.addProperty("TeachingQuestionType", c.s("TeachingQuestionType"));
                c.state.table("teachingQuestions").add(t);
            }
        }
        return Json.ok("添加成功");
    }

    /** {ClassLessonID, TeachingQuestionType} → ClassLessonTeachingQuestionDto[]: the question rows with their ClassLessonTeachingQuestionID. */
    private static JsonObject teachingQuestions(Service.Call c) {
        if (ownLesson(c, c.s("ClassLessonID")) == null) {
            return Json.fail(-1, "课时不存在");
        }
        JsonArray a = new JsonArray();
        for (JsonObject t : c.state.rows("teachingQuestions", x -> c.s("ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                && c.s("TeachingQuestionType").equals(Json.str(x, "TeachingQuestionType")))) {
            JsonObject q = c.state.find("libraryQuestions", "QuestionInfoID", Json.str(t, "QuestionInfoID"));
            JsonObject o = q == null ? new JsonObject() : q.deepCopy();
            t.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            o.addProperty("QuestionExtendTypeName",
                    Json.str(c.state.find("questionExtendTypes", "QuestionExtendTypeID", Json.str(q, "QuestionExtendTypeID")), "Name"));
            o.addProperty("DifficultyLevelName",
                    Json.str(c.state.find("difficultyLevels", "DifficultyLevelID", Json.str(q, "DifficultyLevelID")), "Name"));
            // the sub-questions of a composite question (none in the library here)
            o.add("ListClassLessonTeachingQuestionDto", new JsonArray());
            a.add(o);
        }
        if (a.size() == 0) {
            return Json.fail(2, "暂无试题"); // the app empties its list on any Code but 1
        }
        JsonObject r = Json.ok("成功");
        r.add("ClassLessonTeachingQuestionDto", a);
        return r;
    }

    private static JsonObject ownTeachingQuestion(Service.Call c, String id) {
        JsonObject t = c.state.find("teachingQuestions", "ClassLessonTeachingQuestionID", id);
        return t != null && ownLesson(c, Json.str(t, "ClassLessonID")) != null ? t : null;
    }

    /** {ClassLessonTeachingQuestionID}: takes a question off the lesson. */
    private static JsonObject deleteTeachingQuestion(Service.Call c) {
        JsonObject t = ownTeachingQuestion(c, c.s("ClassLessonTeachingQuestionID"));
        if (t == null) {
            return Json.fail(-1, "试题不存在");
        }
        c.state.table("teachingQuestions").remove(t);
        return Json.ok("移除成功");
    }

    /** {ClassLessonTeachingQuestionIDs "1,2", UserIDs "20001,20002" or ""}: the questions go to those students ("": the class's). */
    private static JsonObject sendTeachingQuestions(Service.Call c) {
        List<String> users = new ArrayList<>();
        for (String u : c.s("UserIDs").split("\\s*,\\s*")) {
            if (!u.isEmpty()) {
                users.add(u);
            }
        }
        if (users.isEmpty()) {
            // an ordinary class's questions go to all its students (the app sends UserIDs only for open classes)
            JsonObject first = ownTeachingQuestion(c, c.s("ClassLessonTeachingQuestionIDs").split("\\s*,\\s*")[0]);
            JsonObject lesson = first == null ? null : MyClassService.lesson(c.state, Json.str(first, "ClassLessonID"));
            if (lesson != null) {
                c.state.rows("classStudents", x -> Json.str(lesson, "ClassID").equals(Json.str(x, "ClassID"))
                        && Set.of("2", "4", "6").contains(Json.str(x, "Status"))).forEach(x -> users.add(Json.str(x, "StudentAccountID")));
            }
        }
        if (users.isEmpty()) {
            return Json.fail(-1, "请选择学生");
        }
        int sent = 0;
        for (String id : c.s("ClassLessonTeachingQuestionIDs").split("\\s*,\\s*")) {
            if (id.isEmpty()) {
                continue;
            }
            if (ownTeachingQuestion(c, id) == null) {
                return Json.fail(-1, "试题不存在");
            }
            for (String u : users) {
                JsonObject o = new JsonObject();
                o.addProperty("ClassLessonTeachingQuestionID", id);
                o.addProperty("UserID", u);
                o.addProperty("CreateDate", State.now());
                c.state.table("teachingQuestionObjects").add(o);
            }
            sent++;
        }
        return sent == 0 ? Json.fail(-1, "请选择试题") : Json.ok("发送成功");
    }

    // ---- materials: the teacher's library ("resources") and what is attached to a lesson ("lessonResources") ----

    private static JsonObject myResource(Service.Call c, String id) {
        JsonObject r = c.state.find("resources", "ClassLessonResourceID", id);
        return r != null && c.userId().equals(Json.str(r, "AccountID")) ? r : null;
    }

    /** {ResourceName, ResourceTypes, ClassLessonResourceIDs, PageIndex, PageSize, ...} → ClassLessonResourceInfoDto[] of the caller, newest first. */
    private static JsonObject myResources(Service.Call c) {
        Set<String> types = new HashSet<>(Arrays.asList(c.s("ResourceTypes").toLowerCase(Locale.ROOT).split("\\s*,\\s*")));
        Set<String> ids = new HashSet<>(Arrays.asList(c.s("ClassLessonResourceIDs").split("\\s*,\\s*")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.state.rows("resources", x -> c.userId().equals(Json.str(x, "AccountID")))) {
            if ((c.s("ResourceName").isEmpty() || Json.str(r, "ResourceName").contains(c.s("ResourceName")))
                    && (c.s("ResourceTypes").isEmpty() || types.contains(Json.str(r, "ResourceType").toLowerCase(Locale.ROOT)))
                    && (c.s("ClassLessonResourceIDs").isEmpty() || ids.contains(Json.str(r, "ClassLessonResourceID")))) {
                JsonObject o = r.deepCopy();
                List<JsonObject> in = c.state.rows("lessonResources", x -> Json.str(r, "ClassLessonResourceID").equals(Json.str(x, "ClassLessonResourceID")));
                // Gson fills ClassLesResDto's field relationClassLessonID (lower-case r) from this key
                o.addProperty("relationClassLessonID", in.isEmpty() ? "0" : Json.str(in.get(0), "ClassLessonID"));
                out.add(o);
            }
        }
        out.sort(Comparator.comparing((JsonObject x) -> Json.num(x, "ClassLessonResourceID", 0)).reversed());
        return Json.page(c.body, "ClassLessonResourceInfoDto", out);
    }

    /**
     * {ResourceName, ResourceType, ClassLessonID, Type}: the caller's material of that name and type. None: Code 2 (the
     * app uploads it). With a lesson: attached to it, Code 1, or Code 3 when it already was. Without: Code 4.
     */
    private static JsonObject resourceExists(Service.Call c) {
        JsonObject found = null;
        for (JsonObject r : c.state.rows("resources", x -> c.userId().equals(Json.str(x, "AccountID")))) {
            if (c.s("ResourceName").equals(Json.str(r, "ResourceName"))
                    && c.s("ResourceType").equalsIgnoreCase(Json.str(r, "ResourceType"))) {
                found = r;
            }
        }
        String lessonId = c.s("ClassLessonID");
        if (!lessonId.isEmpty() && !"0".equals(lessonId)) {
            JsonObject lesson = MyClassService.lesson(c.state, lessonId);
            if (lesson == null || own(c, Json.str(lesson, "ClassID")) == null) {
                return Json.fail(-1, "课时不存在");
            }
        }
        JsonObject r = new JsonObject();
        if (found == null) {
            r.addProperty("Code", 2);
            r.addProperty("Message", "素材不存在,可以上传");
            return r;
        }
        if (lessonId.isEmpty() || "0".equals(lessonId)) {
            r.addProperty("Code", 4);
            r.addProperty("Message", "该素材已存在");
            return r;
        }
        String id = Json.str(found, "ClassLessonResourceID");
        String type = c.s("Type").isEmpty() ? "1" : c.s("Type");
        if (!c.state.rows("lessonResources", x -> lessonId.equals(Json.str(x, "ClassLessonID"))
                && id.equals(Json.str(x, "ClassLessonResourceID")) && type.equals(Json.str(x, "Type"))).isEmpty()) {
            r.addProperty("Code", 3);
            r.addProperty("Message", "该素材已加入课时");
            return r;
        }
        attach(c.state, lessonId, id, type);
        return Json.ok("素材加入课时成功");
    }

    /**
     * {ClassLessonID, Type, ResourceName, ResourceType, FilePath, TargetPath, CoverPath, TotalPage}: a new material
     * in the caller's library, attached to the lesson when ClassLessonID names one of the caller's lessons.
     */
    private static JsonObject addResource(Service.Call c) {
        if (c.s("ResourceName").isEmpty() || c.s("FilePath").isEmpty()) {
            return Json.fail(-1, "请选择文件");
        }
        String lessonId = c.s("ClassLessonID");
        JsonObject lesson = MyClassService.lesson(c.state, lessonId);
        boolean attach = !lessonId.isEmpty() && !"0".equals(lessonId);
        if (attach && (lesson == null || own(c, Json.str(lesson, "ClassID")) == null)) {
            return Json.fail(-1, "课时不存在");
        }
        JsonObject r = new JsonObject();
        String id = c.state.nextId("resources", "ClassLessonResourceID");
        r.addProperty("ClassLessonResourceID", id);
        r.addProperty("AccountID", c.userId());
        for (String k : new String[] {"ResourceName", "ResourceType", "FilePath", "TargetPath", "CoverPath", "TotalPage"}) {
            r.addProperty(k, c.s(k));
        }
        // the transcoding service's result: a document becomes page pictures TransCodeResultUrl + n + ".jpg" (n from 1
        // to TotalPage, served by FileHosts) under a folder named as the file; other materials are viewed at their path
        String target = c.s("TargetPath").isEmpty() ? c.s("FilePath") : c.s("TargetPath");
        r.addProperty("TransCodeStatus", "2");
        r.addProperty("TransCodeResultUrl", DOCUMENTS.contains(c.s("ResourceType")) ? target.replaceFirst("\\.[^./]*$", "") + "/" : target);
        r.addProperty("CreateDate", State.now());
        c.state.table("resources").add(r);
        if (attach) {
            attach(c.state, lessonId, id, c.s("Type"));
        }
        JsonObject ok = Json.ok("添加成功");
        ok.addProperty("ClassLessonResourceID", id);
        return ok;
    }

    static void attach(State s, String lessonId, String resourceId, String type) {
        JsonObject a = new JsonObject();
        a.addProperty("ClassLessonResourceObjectID", s.nextId("lessonResources", "ClassLessonResourceObjectID"));
        a.addProperty("ClassLessonID", lessonId);
        a.addProperty("ClassLessonResourceID", resourceId);
        a.addProperty("Type", type.isEmpty() ? "1" : type);
        s.table("lessonResources").add(a);
    }

    /** {ClassLessonResourceID}: removes a material from the caller's library and from every lesson. */
    private static JsonObject deleteResource(Service.Call c) {
        JsonObject r = myResource(c, c.s("ClassLessonResourceID"));
        if (r == null) {
            return Json.fail(-1, "资料不存在");
        }
        c.state.table("resources").remove(r);
        c.state.rows("lessonResources", x -> c.s("ClassLessonResourceID").equals(Json.str(x, "ClassLessonResourceID")))
                .forEach(x -> c.state.table("lessonResources").remove(x));
        return Json.ok("删除成功");
    }

    /** {ClassLessonID, Type} → ClassLessonResourceInfoDto[]: the materials attached to a lesson. */
    private static JsonObject lessonResources(Service.Call c) {
        JsonArray a = new JsonArray();
        for (JsonObject x : c.state.rows("lessonResources", x -> c.s("ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                && (c.s("Type").isEmpty() || c.s("Type").equals(Json.str(x, "Type"))))) {
            JsonObject r = c.state.find("resources", "ClassLessonResourceID", Json.str(x, "ClassLessonResourceID"));
            if (r != null) {
                JsonObject o = r.deepCopy();
                o.addProperty("ClassLessonID", Json.str(x, "ClassLessonID"));
                o.addProperty("ClassLessonResourceObjectID", Json.str(x, "ClassLessonResourceObjectID"));
                o.addProperty("ClassTeachingType", Json.str(x, "Type"));
                a.add(o);
            }
        }
        JsonObject ok = Json.ok("成功");
        ok.add("ClassLessonResourceInfoDto", a);
        return ok;
    }

    /** {ClassLessonID, ClassLessonResourceID}: takes a material off a lesson (it stays in the library). */
    private static JsonObject detachResource(Service.Call c) {
        List<JsonObject> xs = c.state.rows("lessonResources", x -> c.s("ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                && c.s("ClassLessonResourceID").equals(Json.str(x, "ClassLessonResourceID")));
        if (xs.isEmpty()) {
            return Json.fail(-1, "资料不存在");
        }
        xs.forEach(x -> c.state.table("lessonResources").remove(x));
        return Json.ok("删除成功");
    }
}
