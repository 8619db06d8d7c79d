// Local replacement for the app's backend server (which can't be reached from here): assigning homework and
// following it up. The question bank: "userLibraries" (the libraries' tree, ParentID "0" at the top,
// OwnerAccountID "" for the public ones), "libraryQuestions" (UserLibraryIDs / KnowledgePointIDs name where a
// question sits), "questionExtendTypes". An ordinary assignment is a row of "homeworks" with its questions in
// "homeworkQuestions" and one row a student and question in "homeworkAnswers" (StatusInfo 1 not done, 2 handed in,
// 3/4 corrected, 5 correction handed in, 6 correction corrected); a custom (photo / voice) one is a row of
// "customHomeworks" with its pictures in "customHomeworkAttachments" and one row a student in
// "customHomeworkObjects" (StatusInfo 1 not handed in, 2 handed in, 3 corrected). Urges go to "homeworkNotices".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

final class HomeworkAssign {
    private HomeworkAssign() {
    }

    // ---- registration ----

    static void registerClasses(Service s) {
        s.on("ClassList", HomeworkAssign::classList);
        s.on("GetStudentListByClassID_ForPad", HomeworkAssign::classStudents);
        s.on("GetStudentListByOpenClassID", HomeworkAssign::openClassStudents);
        s.on("GetOfflineStudentListByOfflineStudentAccount", HomeworkAssign::offlineStudents);
        s.on("GetAssignHomeworkClassLessonByClassID", HomeworkAssign::lessonsWithHomework);
    }

    static void registerCommon(Service s) {
        s.on("com_GetQuestionExtendTypeList", HomeworkAssign::extendTypes);
    }

    static void registerLibrary(Service s) {
        s.on("UserLibrary_GetListByCourseInfoIDForTeacher", HomeworkAssign::libraries);
        s.on("QuestionInfo_GetQuestionInfoFromLibrary", HomeworkAssign::libraryQuestions);
    }

    static void registerHomework(Service s) {
        s.on("AssignHomework", c -> assign(c, false));
        s.on("AssignOutSideHomework", c -> assign(c, true));
        s.on("AddCustomHomeworkInfo", HomeworkAssign::addCustom);
        s.on("v2/GetHomeworkCompletionStatisticsByDateTimeForPad", HomeworkAssign::homeworkList);
        s.on("HomeworkInfo_GetHomeworkInfoListByClassLessonID", HomeworkAssign::lessonHomeworkList);
        s.on("v2/HomeworkInfo_GetCustomHomeworkInfoListForTeacher", HomeworkAssign::customList);
        s.on("HomeworkInfo_GetCustomHomeworkAttachmentListForTeacher", HomeworkAssign::attachments);
        s.on("HomeworkInfo_GetHomeworkObjectListByHomeworkInfoID", HomeworkAssign::assignedStudents);
        s.on("HomeworkInfo_SendHomeworkByUserIDs", HomeworkAssign::sendToStudents);
        s.on("HomeworkInfo_GetNoSendCustomHomeworkObjectListByCustomHomeworkID", HomeworkAssign::customNotSent);
        s.on("HomeworkInfo_SendCustomHomeworkByUserIDs", HomeworkAssign::sendCustomToStudents);
        s.on("HomeworkInfo_GetNoDoHomeworkObjectListByHomeworkInfoID", HomeworkAssign::notDone);
        s.on("CorrectionHomeworkInfo_GetNoDoCorrectionHomeworkObjectListByHomeworkInfoID", HomeworkAssign::notCorrected);
        s.on("HomeworkInfo_GetNoDoCustomHomeworkObjectListByCustomHomeworkInfoID", HomeworkAssign::customNotDone);
        s.on("SendMessage", HomeworkAssign::urge);
        s.on("HomeworkInfo_DeleteByHomeworkInfoID", HomeworkAssign::delete);
        s.on("HomeworkInfo_DeleteCustomHomeworkInfo", HomeworkAssign::deleteCustom);
    }

    // ---- helpers ----

    private static List<String> ids(String commaList) {
        List<String> out = new ArrayList<>();
        for (String x : commaList.split(",")) {
            if (!x.trim().isEmpty() && !out.contains(x.trim())) {
                out.add(x.trim());
            }
        }
        return out;
    }

    /** A field of an object the app wrote with fastjson, whose bean names may start lower case ("score"). */
    private static String field(JsonObject o, String key) {
        for (java.util.Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            }
        }
        return "";
    }

    private static JsonObject ownClass(Service.Call c, String classId) {
        JsonObject cls = c.state.find("classes", "ClassID", classId);
        return cls != null && c.userId().equals(Json.str(cls, "TeacherAccountID")) ? cls : null;
    }

    private static Set<String> memberIds(State s, String classId) {
        Set<String> out = new LinkedHashSet<>();
        ImRelay.members(s, classId).forEach(m -> out.add(Json.str(m, "StudentAccountID")));
        return out;
    }

    private static JsonObject own(Service.Call c, String table, String key, String id) {
        JsonObject h = c.state.find(table, key, id);
        return h != null && c.userId().equals(Json.str(h, "CreateUserID")) ? h : null;
    }

    private static void removeWhere(State s, String table, Predicate<JsonObject> p) {
        JsonArray a = s.table(table);
        for (int i = a.size() - 1; i >= 0; i--) {
            JsonElement e = a.get(i);
            if (e.isJsonObject() && p.test(e.getAsJsonObject())) {
                a.remove(i);
            }
        }
    }

    private static JsonObject userRow(State s, String userId) {
        JsonObject stu = s.student(userId);
        JsonObject o = new JsonObject();
        o.addProperty("UserID", userId);
        o.addProperty("StudentAccountID", userId);
        o.addProperty("Name", Json.str(stu, "Name"));
        o.addProperty("UserName", Json.str(stu, "UserName"));
        o.addProperty("XmppAccount", userId);
        o.addProperty("VoipAccount", userId);
        return o;
    }

    // ---- classes and students ----

    /** {OrganizationID, Status (comma list)} → ClassListInfoDto[]: the caller's classes. */
    private static JsonObject classList(Service.Call c) {
        Set<String> wanted = new HashSet<>(ids(c.s("Status")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cls : c.state.rows("classes", x -> c.userId().equals(Json.str(x, "TeacherAccountID"))
                && (c.s("OrganizationID").isEmpty() || c.s("OrganizationID").equals(Json.str(x, "OrganizationID"))))) {
            if (wanted.isEmpty() || wanted.contains(MyClassCourses.status(c.state, cls))) {
                out.add(MyClassCourses.classInfo(c.state, cls));
            }
        }
        if (out.isEmpty()) {
            return Json.fail(2, "没有班级");
        }
        return Json.page(c.body, "ClassListInfoDto", out);
    }

    /** The members of one of the caller's classes, each as a ClassStudent row (no class accounts here). */
    private static JsonObject students(Service.Call c, String key) {
        if (ownClass(c, c.s("ClassID")) == null) {
            return Json.fail(-1, "班级不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : ImRelay.members(c.state, c.s("ClassID"))) {
            JsonObject o = userRow(c.state, Json.str(m, "StudentAccountID"));
            JsonObject stu = c.state.student(Json.str(m, "StudentAccountID"));
            o.addProperty("HeadImage", Json.str(stu, "HeadImage"));
            o.addProperty("Sex", Json.str(stu, "Sex"));
            o.addProperty("School", Json.str(stu, "School"));
            o.addProperty("Status", Json.str(m, "Status"));
            o.addProperty("JoinDate", Json.str(m, "JoinDate"));
            o.addProperty("IsClassAccount", "0");
            out.add(o);
        }
        if (out.isEmpty()) {
            return Json.fail(2, "该班级暂时没有学生");
        }
        return Json.rows(key, out);
    }

    private static JsonObject classStudents(Service.Call c) {
        return students(c, "ClassStudentInfoDto");
    }

    private static JsonObject openClassStudents(Service.Call c) {
        return students(c, "OpenClassStudentInfoDto");
    }

    /** {OfflineStudentAccount}: the students behind a class account; no account here is one. */
    private static JsonObject offlineStudents(Service.Call c) {
        return Json.fail(2, "没有线下学生");
    }

    /**
     * {ClassID} → ClassHomeWorkDto: the class's lessons that have the caller's homework, each {ClassLessonID,
     * LessonTitle, ClassHomeWorkInfoDto: the text of [{HomeworkInfoID, HomeworkInfoName}]} (the app parses that text).
     */
    private static JsonObject lessonsWithHomework(Service.Call c) {
        if (ownClass(c, c.s("ClassID")) == null) {
            return Json.fail(-1, "班级不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : MyClassCourses.lessonsOf(c.state, c.s("ClassID"))) {
            JsonArray homework = new JsonArray();
            for (JsonObject h : c.state.rows("homeworks", h -> Json.str(l, "ClassLessonID").equals(Json.str(h, "ClassLessonID"))
                    && c.userId().equals(Json.str(h, "CreateUserID")))) {
                JsonObject o = new JsonObject();
                o.addProperty("HomeworkInfoID", Json.str(h, "HomeworkInfoID"));
                o.addProperty("HomeworkInfoName", Json.str(h, "Name"));
                homework.add(o);
            }
            if (homework.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
                o.addProperty("LessonTitle", Json.str(l, "LessonTitle"));
                o.addProperty("ClassHomeWorkInfoDto", homework.toString());
                out.add(o);
            }
        }
        return Json.rows("ClassHomeWorkDto", out);
    }

    // ---- question bank ----

    /** {CourseInfoID} → GetQuestionExtendTypeInfoDto[] of that subject (every subject's when empty). */
    private static JsonObject extendTypes(Service.Call c) {
        List<JsonObject> out = c.state.rows("questionExtendTypes",
                t -> c.s("CourseInfoID").isEmpty() || c.s("CourseInfoID").equals(Json.str(t, "CourseInfoID")));
        return Json.rows("GetQuestionExtendTypeInfoDto", out);
    }

    private static JsonArray libraryTree(Service.Call c, String parent, String course, boolean self) {
        JsonArray a = new JsonArray();
        for (JsonObject l : c.state.rows("userLibraries", l -> parent.equals(Json.str(l, "ParentID"))
                && course.equals(Json.str(l, "CourseInfoID"))
                && (Json.str(l, "OwnerAccountID").isEmpty() || self && c.userId().equals(Json.str(l, "OwnerAccountID"))))) {
            JsonObject o = l.deepCopy();
            o.add("ChildNodeJson", libraryTree(c, Json.str(l, "UserLibraryID"), course, self));
            a.add(o);
        }
        return a;
    }

    /** {IsContainsSelf} → UserLibraryDto: the libraries of the caller's subject as a tree (with the caller's own if 1). */
    private static JsonObject libraries(Service.Call c) {
        JsonObject r = Json.ok("成功");
        r.add("UserLibraryDto", libraryTree(c, "0", Json.str(c.user, "CourseInfoID"), "1".equals(c.s("IsContainsSelf"))));
        return r;
    }

    private static boolean anyIn(String values, List<String> wanted) {
        if (wanted.isEmpty()) {
            return true;
        }
        for (String v : ids(values)) {
            if (wanted.contains(v)) {
                return true;
            }
        }
        return false;
    }

    private static String names(State s, String table, String key, String idList) {
        List<String> out = new ArrayList<>();
        for (String id : ids(idList)) {
            out.add(Json.str(s.find(table, key, id), "Name"));
        }
        return String.join(",", out);
    }

    /** A bank question as the app's Question reads it. */
    private static JsonObject questionInfo(State s, JsonObject q) {
        JsonObject o = q.deepCopy();
        o.addProperty("DifficultyLevelName", names(s, "difficultyLevels", "DifficultyLevelID", Json.str(q, "DifficultyLevelID")));
        o.addProperty("QuestionExtendTypeName", names(s, "questionExtendTypes", "QuestionExtendTypeID", Json.str(q, "QuestionExtendTypeID")));
        o.addProperty("KnowledgePointNames", names(s, "knowledgePoints", "KnowledgePointID", Json.str(q, "KnowledgePointIDs")));
        o.addProperty("UserLibraryNames", names(s, "userLibraries", "UserLibraryID", Json.str(q, "UserLibraryIDs")));
        o.addProperty("CourseInfoName", s.subjectName(Json.str(q, "CourseInfoID")));
        o.add("ListQuestionInfoDto", new JsonArray());
        return o;
    }

    /**
     * {CourseInfoID, GradeStageID, UserLibraryIDs, KnowledgePointIDs, QuestionExtendTypeIDs, DifficultyLevelIDs,
     * QuestionInfoIDs, PageIndex (from 0), PageSize} → QuestionInfoDto: the bank's questions matching every
     * filter given (an empty filter takes all).
     */
    private static JsonObject libraryQuestions(Service.Call c) {
        String course = c.s("CourseInfoID").isEmpty() ? Json.str(c.user, "CourseInfoID") : c.s("CourseInfoID");
        List<String> libs = ids(c.s("UserLibraryIDs"));
        List<String> points = ids(c.s("KnowledgePointIDs"));
        List<String> types = ids(c.s("QuestionExtendTypeIDs"));
        List<String> levels = ids(c.s("DifficultyLevelIDs"));
        List<String> only = ids(c.s("QuestionInfoIDs"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : c.state.rows("libraryQuestions", q -> course.equals(Json.str(q, "CourseInfoID"))
                && (c.s("GradeStageID").isEmpty() || c.s("GradeStageID").equals(Json.str(q, "StageID")))
                && anyIn(Json.str(q, "UserLibraryIDs"), libs) && anyIn(Json.str(q, "KnowledgePointIDs"), points)
                && anyIn(Json.str(q, "QuestionExtendTypeID"), types) && anyIn(Json.str(q, "DifficultyLevelID"), levels)
                && anyIn(Json.str(q, "QuestionInfoID"), only))) {
            out.add(questionInfo(c.state, q));
        }
        return Json.page(c.body, 20, out, "QuestionInfoDto");
    }

    // ---- assigning ----

    /** The checks every assignment shares; null when they pass, else the failure to answer. */
    private static JsonObject checkTarget(Service.Call c, String name, List<String> users, String[] times) {
        if (name.trim().isEmpty()) {
            return Json.fail(-1, "请填写作业名字");
        }
        JsonObject cls = ownClass(c, c.s("ClassID"));
        if (cls == null) {
            return Json.fail(-1, "请选择作业布置班级");
        }
        String lesson = c.s("ClassLessonID");
        if (!lesson.isEmpty() && !"0".equals(lesson)
                && !c.s("ClassID").equals(Json.str(MyClassService.lesson(c.state, lesson), "ClassID"))) {
            return Json.fail(-1, "课时不属于该班级");
        }
        if (users.isEmpty()) {
            return Json.fail(-1, "请选择至少一个学生");
        }
        Set<String> members = memberIds(c.state, c.s("ClassID"));
        for (String u : users) {
            if (!members.contains(u)) {
                return Json.fail(-1, "学生" + u + "不在该班级");
            }
        }
        for (int i = 0; i < 2; i++) {
            String d = MyClassCourses.norm(times[i]);
            if (d == null) {
                return Json.fail(-1, i == 0 ? "请选择作业开始时间" : "请选择作业结束时间");
            }
            times[i] = d;
        }
        if (times[1].compareTo(times[0]) <= 0) {
            return Json.fail(-1, "作业结束时间必须大于开始时间");
        }
        String open = MyClassCourses.norm(times[2]);
        times[2] = open == null ? times[1] : open;
        return null;
    }

    private static JsonArray parseArray(String text) {
        try {
            JsonElement e = text.trim().isEmpty() ? new JsonArray() : new com.google.gson.JsonParser().parse(text);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String score(JsonObject item) {
        String s = field(item, "Score");
        try {
            return Integer.parseInt(s) >= 0 ? s : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * AssignHomework (questions from the bank) / AssignOutSideHomework (an answer card of questions not in the bank):
     * {Name, ClassID, ClassLessonID, CourseInfoID, QuestionInfoIDs (JSON [{QuestionInfoID | QuestionBasicTypeID,
     * QuestionExtendTypeID, Answer, Analysis, QuestionOptionCount ..., Score}]), UserIDs, AssignTime, FinishTime,
     * PublicTime, TypeID, WorkType, RevisedCheckType} → InfoID.
     */
    private static JsonObject assign(Service.Call c, boolean outside) {
        List<String> users = ids(c.s("UserIDs"));
        String[] times = {c.s("AssignTime"), c.s("FinishTime"), c.s("PublicTime")};
        JsonObject failed = checkTarget(c, c.s("Name"), users, times);
        if (failed != null) {
            return failed;
        }
        JsonArray items = parseArray(c.s("QuestionInfoIDs"));
        if (items == null || items.size() == 0) {
            return Json.fail(-1, outside ? "请先添加试题" : "请选择试题");
        }
        String hwId = c.state.nextId("homeworks", "HomeworkInfoID");
        List<JsonObject> questions = new ArrayList<>();
        long qid = Long.parseLong(c.state.nextId("homeworkQuestions", "HomeworkQuestionID"));
        for (JsonObject item : Json.objects(items)) {
            JsonObject q;
            if (outside) {
                q = new JsonObject();
                for (String k : new String[] {"QuestionBasicTypeID", "QuestionExtendTypeID", "QuestionOptionCount",
                        "Answer", "Analysis", "DifficultyLevelID"}) {
                    q.addProperty(k, field(item, k));
                }
                q.addProperty("QuestionInfoID", "");
                q.addProperty("QuestionExtendTypeName", names(c.state, "questionExtendTypes", "QuestionExtendTypeID",
                        field(item, "QuestionExtendTypeID")));
                q.addProperty("Content", "第" + (questions.size() + 1) + "题");
                q.addProperty("ContentImage", "");
                q.addProperty("IsText", "1");
                q.addProperty("IsAnswerText", "1");
                q.addProperty("IsAnalysisText", "1");
                q.addProperty("KnowledgePointID", "");
                q.addProperty("KnowledgePointName", "");
            } else {
                JsonObject bank = c.state.find("libraryQuestions", "QuestionInfoID", field(item, "QuestionInfoID"));
                if (bank == null) {
                    return Json.fail(-1, "试题" + field(item, "QuestionInfoID") + "不存在");
                }
                q = questionInfo(c.state, bank);
                q.remove("ListQuestionInfoDto");
                String point = ids(Json.str(bank, "KnowledgePointIDs")).isEmpty() ? "" : ids(Json.str(bank, "KnowledgePointIDs")).get(0);
                q.addProperty("KnowledgePointID", point);
                q.addProperty("KnowledgePointName", names(c.state, "knowledgePoints", "KnowledgePointID", point));
            }
            String sc = score(item);
            if (sc == null) {
                return Json.fail(-1, "分数不正确");
            }
            q.addProperty("HomeworkQuestionID", String.valueOf(qid++));
            q.addProperty("HomeworkInfoID", hwId);
            q.addProperty("SerialNumber", String.valueOf(questions.size() + 1));
            q.addProperty("Score", sc);
            q.addProperty("MarkType", "0");
            q.addProperty("TeacherNote", "");
            questions.add(q);
        }
        JsonObject cls = ownClass(c, c.s("ClassID"));
        JsonObject h = new JsonObject();
        h.addProperty("HomeworkInfoID", hwId);
        h.addProperty("Name", c.s("Name"));
        h.addProperty("ClassID", c.s("ClassID"));
        h.addProperty("ClassInfoName", Json.str(cls, "Name"));
        h.addProperty("ClassLessonID", c.s("ClassLessonID").isEmpty() ? "0" : c.s("ClassLessonID"));
        h.addProperty("CourseInfoID", c.s("CourseInfoID").isEmpty() ? Json.str(cls, "CourseInfoID") : c.s("CourseInfoID"));
        h.addProperty("CreateUserID", c.userId());
        h.addProperty("CreateDate", State.now());
        h.addProperty("AssignTime", times[0]);
        h.addProperty("FinishTime", times[1]);
        h.addProperty("PublicTime", times[2]);
        h.addProperty("WorkType", "2".equals(c.s("WorkType")) ? "2" : "1");
        h.addProperty("RevisedCheckType", "1".equals(c.s("RevisedCheckType")) ? "1" : "2");
        h.addProperty("TypeID", c.s("TypeID").isEmpty() ? "1" : c.s("TypeID"));
        h.addProperty("FormType", outside ? "OutSide" : "HomeWork");
        h.addProperty("UserIDs", String.join(",", users));
        c.state.table("homeworks").add(h);
        questions.forEach(c.state.table("homeworkQuestions")::add);
        addAnswers(c.state, h, users);
        JsonObject r = Json.ok(outside ? "发布成功" : "布置成功");
        r.addProperty("InfoID", hwId);
        return r;
    }

    /** One "not done" answer row for each new student and each question of the homework. */
    private static void addAnswers(State s, JsonObject h, List<String> users) {
        String hwId = Json.str(h, "HomeworkInfoID");
        for (String u : users) {
            for (JsonObject q : s.rows("homeworkQuestions", q -> hwId.equals(Json.str(q, "HomeworkInfoID")))) {
                JsonObject a = new JsonObject();
                a.addProperty("HomeworkObjectQuestionID", s.nextId("homeworkAnswers", "HomeworkObjectQuestionID"));
                a.addProperty("HomeworkQuestionID", Json.str(q, "HomeworkQuestionID"));
                a.addProperty("HomeworkInfoID", hwId);
                a.addProperty("UserID", u);
                a.addProperty("StudentAnswer", "");
                a.addProperty("IsStudentAnswerText", "");
                a.addProperty("StatusInfo", "1");
                a.addProperty("IsCorrect", "");
                a.addProperty("StudentScore", "0");
                a.addProperty("Evaluation", "");
                a.addProperty("ConsumptionTime", "0");
                a.addProperty("RevisedAnswer", "");
                a.addProperty("IsRevisedCorrect", "");
                a.addProperty("RevisedScore", "0");
                s.table("homeworkAnswers").add(a);
            }
        }
    }

    /**
     * {CustomHomeworkName, Describe, Score, CheckType, AssignTime, FinishTime, PublicTime, HomeworkCategory (1
     * pictures, 2 voice / text), QuestionInfoIDs (JSON [{AttachmentPath, AttachmentCategory 1 content, 2 answer}]),
     * TypeID, ClassID, ClassLessonID, UserIDs}: a custom homework; a picture homework needs a content picture.
     */
    private static JsonObject addCustom(Service.Call c) {
        List<String> users = ids(c.s("UserIDs"));
        String[] times = {c.s("AssignTime"), c.s("FinishTime"), c.s("PublicTime")};
        JsonObject failed = checkTarget(c, c.s("CustomHomeworkName"), users, times);
        if (failed != null) {
            return failed;
        }
        if (score(c.body) == null) {
            return Json.fail(-1, "请设置作业得分");
        }
        boolean pictures = "1".equals(c.s("HomeworkCategory"));
        JsonArray files = parseArray(pictures ? c.s("QuestionInfoIDs") : "");
        if (files == null) {
            return Json.fail(-1, "作业图片不正确");
        }
        boolean content = false;
        for (JsonObject f : Json.objects(files)) {
            content |= "1".equals(field(f, "AttachmentCategory")) && !field(f, "AttachmentPath").isEmpty();
        }
        if (pictures && !content) {
            return Json.fail(-1, "请上传作业内容图片");
        }
        if ("2".equals(c.s("CheckType")) && pictures
                && Json.objects(files).stream().noneMatch(f -> "2".equals(field(f, "AttachmentCategory")))) {
            return Json.fail(-1, "自我校对必须上传答案");
        }
        String id = c.state.nextId("customHomeworks", "CustomHomeworkID");
        JsonObject h = new JsonObject();
        h.addProperty("CustomHomeworkID", id);
        h.addProperty("CustomHomeworkName", c.s("CustomHomeworkName"));
        h.addProperty("ClassID", c.s("ClassID"));
        h.addProperty("ClassLessonID", c.s("ClassLessonID").isEmpty() ? "0" : c.s("ClassLessonID"));
        h.addProperty("CreateUserID", c.userId());
        h.addProperty("CreateDate", State.now());
        h.addProperty("HomeworkCategory", pictures ? "1" : "2");
        h.addProperty("CheckType", "2".equals(c.s("CheckType")) ? "2" : "1");
        h.addProperty("Score", c.s("Score"));
        h.addProperty("Describe", c.s("Describe"));
        h.addProperty("AssignTime", times[0]);
        h.addProperty("FinishTime", times[1]);
        h.addProperty("PublicTime", times[2]);
        h.addProperty("TypeID", c.s("TypeID").isEmpty() ? "1" : c.s("TypeID"));
        h.addProperty("UserIDs", String.join(",", users));
        c.state.table("customHomeworks").add(h);
        for (JsonObject f : Json.objects(files)) {
            JsonObject a = new JsonObject();
            a.addProperty("CustomHomeworkAttachmentID", c.state.nextId("customHomeworkAttachments", "CustomHomeworkAttachmentID"));
            a.addProperty("CustomHomeworkID", id);
            a.addProperty("AttachmentPath", field(f, "AttachmentPath"));
            a.addProperty("AttachmentCategory", "2".equals(field(f, "AttachmentCategory")) ? "2" : "1");
            c.state.table("customHomeworkAttachments").add(a);
        }
        addCustomObjects(c.state, id, users);
        return Json.ok("布置成功");
    }

    private static void addCustomObjects(State s, String customId, List<String> users) {
        for (String u : users) {
            JsonObject o = new JsonObject();
            o.addProperty("CustomHomeworkObjectID", s.nextId("customHomeworkObjects", "CustomHomeworkObjectID"));
            o.addProperty("CustomHomeworkID", customId);
            o.addProperty("UserID", u);
            o.addProperty("StatusInfo", "1");
            o.addProperty("StudentScore", "");
            o.addProperty("SubmitDate", "");
            o.addProperty("ConsumptionTime", "0");
            o.add("CustomHomeworkAttachmentObjectDtoList", new JsonArray());
            s.table("customHomeworkObjects").add(o);
        }
    }

    // ---- lists ----

    private static List<JsonObject> answersOf(State s, String hwId) {
        return s.rows("homeworkAnswers", a -> hwId.equals(Json.str(a, "HomeworkInfoID")));
    }

    private static Set<String> studentsOf(State s, JsonObject h) {
        Set<String> out = new LinkedHashSet<>(ids(Json.str(h, "UserIDs")));
        answersOf(s, Json.str(h, "HomeworkInfoID")).forEach(a -> out.add(Json.str(a, "UserID")));
        return out;
    }

    private static boolean wrong(JsonObject a) {
        return Json.num(a, "StatusInfo", 0) >= 3 && ("0".equals(Json.str(a, "IsCorrect")) || "2".equals(Json.str(a, "IsCorrect")));
    }

    /** An assignment as the list's QuestionInfo reads it, with its counts from the students' answers. */
    private static JsonObject homeworkRow(State s, JsonObject h) {
        JsonObject o = h.deepCopy();
        int assigned = 0, complete = 0, part = 0, awaiting = 0, needCorrection = 0, corrected = 0, awaitingCorrection = 0;
        List<JsonObject> answers = answersOf(s, Json.str(h, "HomeworkInfoID"));
        List<String> notDone = new ArrayList<>();
        for (String u : studentsOf(s, h)) {
            assigned++;
            int all = 0, done = 0, toCheck = 0, wrong = 0, revised = 0, revisedToCheck = 0;
            for (JsonObject a : answers) {
                if (!u.equals(Json.str(a, "UserID"))) {
                    continue;
                }
                int st = Json.num(a, "StatusInfo", 0);
                all++;
                done += st >= 2 ? 1 : 0;
                toCheck += st == 2 ? 1 : 0;
                if (wrong(a)) {
                    wrong++;
                    revised += st >= 5 ? 1 : 0;
                    revisedToCheck += st == 5 ? 1 : 0;
                }
            }
            complete += all > 0 && done == all ? 1 : 0;
            part += done > 0 && done < all ? 1 : 0;
            awaiting += toCheck > 0 ? 1 : 0;
            needCorrection += wrong > 0 ? 1 : 0;
            corrected += wrong > 0 && revised == wrong ? 1 : 0;
            awaitingCorrection += revisedToCheck > 0 ? 1 : 0;
        }
        o.addProperty("AssignStudentCount", assigned);
        o.addProperty("CompleteStudentSum", complete);
        o.addProperty("PartCompleteStudentSum", part);
        o.addProperty("CompletePercentage", assigned == 0 ? 0 : Math.round(complete * 1000.0 / assigned) / 10.0);
        o.addProperty("AwaitingCheckStudentSum", awaiting);
        o.addProperty("NeedCorrectionSum", needCorrection);
        o.addProperty("FinishCorrectionSum", corrected);
        o.addProperty("AwaitingCheckCorrectionSum", awaitingCorrection);
        o.addProperty("HomeworkObjectUserIDs", Json.str(h, "UserIDs"));
        o.addProperty("StatusInfo", 0);
        o.addProperty("CourseInfoName", s.subjectName(Json.str(h, "CourseInfoID")));
        return o;
    }

    private static boolean listed(Service.Call c, JsonObject h, String nameKey) {
        String day = c.s("AssignTime");
        return c.userId().equals(Json.str(h, "CreateUserID"))
                && (day.isEmpty() || Json.str(h, "AssignTime").startsWith(day))
                && (c.s("ClassID").isEmpty() || c.s("ClassID").equals(Json.str(h, "ClassID")))
                && (c.s("QueryText").isEmpty() || Json.str(h, nameKey).contains(c.s("QueryText")));
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject h) -> Json.str(h, "AssignTime")).reversed();

    /**
     * {AssignTime (a day, or empty), FinishTime, QueryText, ClassID, PageIndex, PageSize} → Data (and, for the old
     * screen, HomeworkInfoDto): the caller's assignments with their counts, newest first.
     */
    private static JsonObject homeworkList(Service.Call c) {
        return newestPage(c, "homeworks", h -> listed(c, h, "Name"), h -> homeworkRow(c.state, h), "Data", "HomeworkInfoDto");
    }

    /** {ClassLessonID, PageIndex (from 1 here), PageSize} → HomeworkInfoDto: the caller's assignments of that lesson. */
    private static JsonObject lessonHomeworkList(Service.Call c) {
        c.body.addProperty("PageIndex", Math.max(0, Json.num(c.body, "PageIndex", 1) - 1));
        return newestPage(c, "homeworks", h -> c.userId().equals(Json.str(h, "CreateUserID"))
                && c.s("ClassLessonID").equals(Json.str(h, "ClassLessonID")), h -> homeworkRow(c.state, h), "HomeworkInfoDto");
    }

    /** One page (PageSize 20 unless given) of the rows of table that pass which, each as row makes it, newest first. */
    private static JsonObject newestPage(Service.Call c, String table, Predicate<JsonObject> which,
            Function<JsonObject, JsonObject> row, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : c.state.rows(table, which)) {
            out.add(row.apply(h));
        }
        out.sort(NEWEST_FIRST);
        return Json.page(c.body, 20, out, keys);
    }

    private static List<JsonObject> customObjects(State s, String id) {
        return s.rows("customHomeworkObjects", o -> id.equals(Json.str(o, "CustomHomeworkID")));
    }

    /** {AssignTime, FinishTime, QueryText, PageIndex, PageSize} → Data: the caller's custom homework with its counts. */
    private static JsonObject customList(Service.Call c) {
        return newestPage(c, "customHomeworks", h -> listed(c, h, "CustomHomeworkName"), h -> customRow(c.state, h), "Data");
    }

    /** A custom homework as the list reads it, with its counts from the students' work. */
    private static JsonObject customRow(State s, JsonObject h) {
        JsonObject o = h.deepCopy();
        List<JsonObject> objs = customObjects(s, Json.str(h, "CustomHomeworkID"));
        long done = objs.stream().filter(x -> Json.num(x, "StatusInfo", 0) >= 2).count();
        long awaiting = objs.stream().filter(x -> Json.num(x, "StatusInfo", 0) == 2).count();
        o.addProperty("AssignStudentCount", String.valueOf(objs.size()));
        o.addProperty("CompleteStudentSum", String.valueOf(done));
        o.addProperty("AwaitingCheckStudentSum", String.valueOf(awaiting));
        o.addProperty("CompletePercentage", String.valueOf(objs.isEmpty() ? 0 : Math.round(done * 1000.0 / objs.size()) / 10.0));
        o.addProperty("AssignTime", MyClassCourses.norm(Json.str(h, "AssignTime")));
        o.addProperty("FinishTime", MyClassCourses.norm(Json.str(h, "FinishTime")));
        return o;
    }

    /** {CustomHomeworkID} → Data: its pictures (CustomHomeworkAttachmentDto). */
    private static JsonObject attachments(Service.Call c) {
        if (own(c, "customHomeworks", "CustomHomeworkID", c.s("CustomHomeworkID")) == null) {
            return Json.fail(-1, "作业不存在");
        }
        return Json.rows("Data", c.state.rows("customHomeworkAttachments",
                a -> c.s("CustomHomeworkID").equals(Json.str(a, "CustomHomeworkID"))));
    }

    // ---- adding students ----

    /** {HomeworkInfoID} → HomeworkObjectDto: the students it is assigned to. */
    private static JsonObject assignedStudents(Service.Call c) {
        JsonObject h = own(c, "homeworks", "HomeworkInfoID", c.s("HomeworkInfoID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        studentsOf(c.state, h).forEach(u -> out.add(userRow(c.state, u)));
        return Json.rows("HomeworkObjectDto", out);
    }

    /** The students of UserIDs not yet given the homework, all of them members of its class; null if one is not. */
    private static List<String> newStudents(Service.Call c, String classId, Set<String> already) {
        Set<String> members = memberIds(c.state, classId);
        List<String> out = new ArrayList<>();
        for (String u : ids(c.s("UserIDs"))) {
            if (!members.contains(u)) {
                return null;
            }
            if (!already.contains(u)) {
                out.add(u);
            }
        }
        return out;
    }

    /** {HomeworkInfoID, UserIDs}: gives the homework to more students of its class. */
    private static JsonObject sendToStudents(Service.Call c) {
        JsonObject h = own(c, "homeworks", "HomeworkInfoID", c.s("HomeworkInfoID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        return sendMore(c, h, studentsOf(c.state, h), add -> addAnswers(c.state, h, add));
    }

    /** Gives homework h to the students of UserIDs not in given (through add); refused for one outside its class or none new. */
    private static JsonObject sendMore(Service.Call c, JsonObject h, Set<String> given, Consumer<List<String>> add) {
        List<String> more = newStudents(c, Json.str(h, "ClassID"), given);
        if (more == null) {
            return Json.fail(-1, "学生不在该班级");
        }
        if (more.isEmpty()) {
            return Json.fail(-1, "请选择还未布置作业的学生");
        }
        given.addAll(more);
        h.addProperty("UserIDs", String.join(",", given));
        add.accept(more);
        return Json.ok("布置成功");
    }

    /** The students a custom homework was given to. */
    private static Set<String> customStudents(State s, String id) {
        Set<String> given = new LinkedHashSet<>();
        customObjects(s, id).forEach(o -> given.add(Json.str(o, "UserID")));
        return given;
    }

    /** {CustomHomeworkID} → UserInfoDto: the students of its class not given it yet. */
    private static JsonObject customNotSent(Service.Call c) {
        JsonObject h = own(c, "customHomeworks", "CustomHomeworkID", c.s("CustomHomeworkID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        Set<String> given = customStudents(c.state, c.s("CustomHomeworkID"));
        List<JsonObject> out = new ArrayList<>();
        for (String u : memberIds(c.state, Json.str(h, "ClassID"))) {
            if (!given.contains(u)) {
                out.add(userRow(c.state, u));
            }
        }
        return Json.rows("UserInfoDto", out);
    }

    /** {CustomHomeworkID, UserIDs}: gives the custom homework to more students of its class. */
    private static JsonObject sendCustomToStudents(Service.Call c) {
        JsonObject h = own(c, "customHomeworks", "CustomHomeworkID", c.s("CustomHomeworkID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        return sendMore(c, h, customStudents(c.state, c.s("CustomHomeworkID")),
                add -> addCustomObjects(c.state, c.s("CustomHomeworkID"), add));
    }

    // ---- urging ----

    /** {HomeworkInfoID} → NoDoHomeworkUserInfoDto: the students with a question not handed in. */
    private static JsonObject notDone(Service.Call c) {
        return studentsWith(c, "NoDoHomeworkUserInfoDto", a -> Json.num(a, "StatusInfo", 0) < 2);
    }

    /** {HomeworkInfoID} → UserInfoDto: the students with a wrong answer not yet corrected by them. */
    private static JsonObject notCorrected(Service.Call c) {
        return studentsWith(c, "UserInfoDto", a -> wrong(a) && Json.num(a, "StatusInfo", 0) < 5);
    }

    /** {HomeworkInfoID} → key: the students of the caller's assignment with an answer that passes which. */
    private static JsonObject studentsWith(Service.Call c, String key, Predicate<JsonObject> which) {
        JsonObject h = own(c, "homeworks", "HomeworkInfoID", c.s("HomeworkInfoID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> answers = answersOf(c.state, c.s("HomeworkInfoID"));
        for (String u : studentsOf(c.state, h)) {
            if (answers.stream().anyMatch(a -> u.equals(Json.str(a, "UserID")) && which.test(a))) {
                out.add(userRow(c.state, u));
            }
        }
        return Json.rows(key, out);
    }

    /** {CustomHomeworkID} → NoDoHomeworkUserInfoDto: the students who have not handed it in. */
    private static JsonObject customNotDone(Service.Call c) {
        if (own(c, "customHomeworks", "CustomHomeworkID", c.s("CustomHomeworkID")) == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : customObjects(c.state, c.s("CustomHomeworkID"))) {
            if (Json.num(o, "StatusInfo", 0) < 2) {
                out.add(userRow(c.state, Json.str(o, "UserID")));
            }
        }
        return Json.rows("NoDoHomeworkUserInfoDto", out);
    }

    /** {MessageTitle, MessageContent, UserIDs}: an urge notice to each student, kept in "homeworkNotices". */
    private static JsonObject urge(Service.Call c) {
        if (c.s("MessageTitle").isEmpty() || c.s("MessageContent").isEmpty()) {
            return Json.fail(-1, "标题和内容不能为空");
        }
        List<String> users = ids(c.s("UserIDs"));
        if (users.isEmpty()) {
            return Json.fail(-1, "请选择发送通知的人员");
        }
        for (String u : users) {
            if (c.state.student(u) == null) {
                return Json.fail(-1, "学生" + u + "不存在");
            }
        }
        for (String u : users) {
            JsonObject n = new JsonObject();
            n.addProperty("NoticeID", c.state.nextId("homeworkNotices", "NoticeID"));
            n.addProperty("FromAccountID", c.userId());
            n.addProperty("UserID", u);
            n.addProperty("MessageTitle", c.s("MessageTitle"));
            n.addProperty("MessageContent", c.s("MessageContent"));
            n.addProperty("SendDate", State.now());
            c.state.table("homeworkNotices").add(n);
        }
        return Json.ok("发送成功");
    }

    // ---- deleting ----

    /** {HomeworkInfoID}: deletes the caller's assignment with its questions and every student's answers. */
    private static JsonObject delete(Service.Call c) {
        String id = c.s("HomeworkInfoID");
        if (own(c, "homeworks", "HomeworkInfoID", id) == null) {
            return Json.fail(-1, "作业不存在");
        }
        removeWhere(c.state, "homeworkAnswers", a -> id.equals(Json.str(a, "HomeworkInfoID")));
        removeWhere(c.state, "homeworkQuestions", q -> id.equals(Json.str(q, "HomeworkInfoID")));
        removeWhere(c.state, "homeworks", h -> id.equals(Json.str(h, "HomeworkInfoID")));
        return Json.ok("删除成功");
    }

    /** {CustomHomeworkID}: deletes the caller's custom homework with its pictures and the students' work. */
    private static JsonObject deleteCustom(Service.Call c) {
        String id = c.s("CustomHomeworkID");
        if (own(c, "customHomeworks", "CustomHomeworkID", id) == null) {
            return Json.fail(-1, "作业不存在");
        }
        for (String t : Arrays.asList("customHomeworkObjects", "customHomeworkAttachments", "customHomeworks")) {
            removeWhere(c.state, t, x -> id.equals(Json.str(x, "CustomHomeworkID")));
        }
        return Json.ok("删除成功");
    }
}
