// Local replacement for the app's backend server (which can't be reached from here): HomeworkInfoService.svc.
// Tables: homeworks (assignments), homeworkQuestions (their questions), homeworkAnswers (one row per student and
// question: the student's answer, its correction and score), customHomeworks / customHomeworkObjects (custom
// homework and each student's submitted pictures). Statistics are computed from what is stored.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class HomeworkInfoService extends Service {

    HomeworkInfoService() {
        HomeworkAssign.registerHomework(this); // assigning, lists, urging, deleting
        MyClassCourses.registerTeaching(this); // a lesson's teaching questions
        // ---- correcting ----
        on("GetCheckHomeworkQuestionListByHomeworkInfoIDForPad", this::checkQuestionList);
        on("GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad", c -> answerList(c, false));
        on("CorrectionHomeworkInfo_GetCheckCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad", c -> answerList(c, true));
        on("HomeworkInfo_GetHomeworkObjectQuestionListByHomeworkQuestionID", c -> answerList(c, false));
        on("CheckHomeworkObjectQuestion", c -> check(c, false));
        on("CheckCorrectionHomeworkObjectQuestion", c -> check(c, true));
        on("HomeworkInfo_MarkHomeworkQuestion", c -> mark(c, "1"));
        on("HomeworkInfo_ResetMarkHomeworkQuestion", c -> mark(c, "0"));
        on("HomeworkInfo_TeachingHomeworkQuestionDone", c -> mark(c, "2"));
        on("HomeworkInfo_UpdateTeacherNote", this::updateTeacherNote);
        on("HomeworkInfo_GetCheckCustomHomeworkObjectForPad", this::customObjects);
        on("HomeworkInfo_CheckCustomHomeworkObjectQuestion", this::checkCustom);
        // ---- statistics ----
        on("HomeworkInfo_GetHomeworkStatistics", this::homeworkStatistics);
        on("StatisticsInfo_GetHomeworkStatisticsByQuestionIDs", c -> statistics(c, "HomeworkQuestionDto", this::byQuestion));
        on("StatisticsInfo_GetHomeworkStatisticsByStudents", c -> statistics(c, "HomeworkQuestionDto", this::byStudent));
        on("StatisticsInfo_GetHomeworkStatisticsByKnowledgePointIDs", c -> statistics(c, "HomeworkQuestionDto", this::byKnowledgePoint));
        on("HomeworkInfo_GetHomeworkStatisticsByQuestionExtendTypeID", c -> statistics(c, "GetQuestionExtendTypeInfoDto", this::byExtendType));
        on("HomeworkInfo_GetHomeworkCompletionDetailByHomeworkInfoIDsAndUserID", this::completionDetail);
        on("StatisticsInfo_GetHomeworkQuestionStatistics", c -> optionStatistics(c, false));
        on("StatisticsInfo_GetErrorHomeworkQuestionStatistics", c -> optionStatistics(c, true));
        on("CorrectionHomeworkInfo_GetCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad", c -> answerList(c, true));
        // ---- a lesson's questions answered in class: the rows of teachingQuestionObjects (one per student sent to) ----
        on("ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad", this::classAnswerList);
        on("ClassLesson_GetClassLessonTeachingOptionStatistics", this::classOptionStatistics);
        on("ClassLesson_CheckClassLessonTeachingObjectQuestion", this::checkClassAnswer);
        Handler lessonQuestions = methods.get("ClassLesson_GetClassLessonTeachingQuestionByClassLessonID");
        on("ClassLesson_GetClassLessonTeachingQuestionByClassLessonID", c -> withAnswerCounts(c.state, lessonQuestions.handle(c)));
    }

    // ---- lookups ----

    /** The caller's homework: from HomeworkInfoID (or HomeworkInfoIDs), null if none or someone else's. */
    private static JsonObject homework(Call c, String id) {
        JsonObject h = c.state.find("homeworks", "HomeworkInfoID", id);
        return h != null && c.userId().equals(Json.str(h, "CreateUserID")) ? h : null;
    }

    private static List<JsonObject> questions(State s, String homeworkId) {
        return s.rows("homeworkQuestions", q -> homeworkId.equals(Json.str(q, "HomeworkInfoID")));
    }

    /** A student's answers to one question, limited to the students in UserIDs ("0" or empty: all). */
    private static List<JsonObject> answers(State s, String questionId, String userIds) {
        List<String> only = userIds.isEmpty() || "0".equals(userIds) ? null : Arrays.asList(userIds.split(","));
        return s.rows("homeworkAnswers", a -> questionId.equals(Json.str(a, "HomeworkQuestionID"))
                && (only == null || only.contains(Json.str(a, "UserID"))));
    }

    private static JsonObject ownQuestion(Call c, String questionId) {
        JsonObject q = c.state.find("homeworkQuestions", "HomeworkQuestionID", questionId);
        return q == null || homework(c, Json.str(q, "HomeworkInfoID")) == null ? null : q;
    }

    /** Objective questions (choice 1/2, true-false 5) are marked by the system, the others by the teacher. */
    private static boolean objective(JsonObject q) {
        String t = Json.str(q, "QuestionBasicTypeID");
        return t.equals("1") || t.equals("2") || t.equals("5");
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(Json.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(java.util.Locale.ROOT, "%.1f", d);
    }

    // ---- a lesson's questions answered in class ----

    /** The caller's lesson question (teachingQuestions row, with its library question's fields), null if none. */
    private static JsonObject ownTeachingQuestion(Call c, String id) {
        JsonObject t = c.state.find("teachingQuestions", "ClassLessonTeachingQuestionID", id);
        JsonObject lesson = t == null ? null : MyClassService.lesson(c.state, Json.str(t, "ClassLessonID"));
        JsonObject cls = lesson == null ? null : c.state.find("classes", "ClassID", Json.str(lesson, "ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return null;
        }
        JsonObject q = c.state.find("libraryQuestions", "QuestionInfoID", Json.str(t, "QuestionInfoID"));
        JsonObject o = q == null ? new JsonObject() : q.deepCopy();
        t.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** The students a lesson question was sent to, one row each (the latest sending). */
    private static List<JsonObject> classAnswers(State s, String teachingQuestionId) {
        Map<String, JsonObject> byStudent = new LinkedHashMap<>();
        for (JsonObject o : s.rows("teachingQuestionObjects", x -> teachingQuestionId.equals(Json.str(x, "ClassLessonTeachingQuestionID")))) {
            byStudent.put(Json.str(o, "UserID"), o);
        }
        return new ArrayList<>(byStudent.values());
    }

    /** See BackendServer.answerClassQuestion: the student's answer goes into his row of the question sent to him. */
    static boolean answerClassQuestion(State s, String student, String teachingQuestionId, String answer) {
        JsonObject o = classAnswers(s, teachingQuestionId).stream().filter(x -> student.equals(Json.str(x, "UserID"))).findFirst().orElse(null);
        JsonObject t = s.find("teachingQuestions", "ClassLessonTeachingQuestionID", teachingQuestionId);
        if (o == null || t == null || answer.isEmpty()) {
            return false;
        }
        JsonObject q = s.find("libraryQuestions", "QuestionInfoID", Json.str(t, "QuestionInfoID"));
        if (!o.has("ClassLessonTeachingObjectQuestionID")) {
            o.addProperty("ClassLessonTeachingObjectQuestionID", s.nextId("teachingQuestionObjects", "ClassLessonTeachingObjectQuestionID"));
        }
        o.addProperty("StudentAnswer", answer);
        // options are marked at once; a written answer (pictures) waits for the teacher
        boolean objective = q != null && objective(q);
        o.addProperty("IsStudentAnswerText", objective ? "1" : "0");
        o.addProperty("StatusInfo", objective ? "3" : "2");
        o.addProperty("IsCorrect", objective ? (answer.equals(Json.str(q, "Answer")) ? "1" : "0") : "");
        o.addProperty("SubmitDate", State.now());
        return true;
    }

    /** A lesson's question rows with the counts of their answers (sent, done, right, awaiting the teacher, right rate). */
    private static JsonObject withAnswerCounts(State s, JsonObject out) {
        if (out.has("ClassLessonTeachingQuestionDto")) {
            for (JsonObject q : Json.objects(out.getAsJsonArray("ClassLessonTeachingQuestionDto"))) {
                Tally t = new Tally();
                classAnswers(s, Json.str(q, "ClassLessonTeachingQuestionID")).forEach(a -> t.add(a, q));
                t.put(q);
            }
        }
        return out;
    }

    private static String teachingQuestionId(Call c) {
        return c.s("ClassLessonTeachingQuestionID").isEmpty() ? c.s("ClassroomTeachingQuestionID") : c.s("ClassLessonTeachingQuestionID");
    }

    /**
     * {ClassLessonID, ClassLessonTeachingQuestionID} → ClassLessonTeachingObjectQuestionDto: every student the question
     * was sent to (Name; StudentAnswer only once answered), with the question's fields. Category 1: only those to correct.
     */
    private JsonObject classAnswerList(Call c) {
        JsonObject q = ownTeachingQuestion(c, teachingQuestionId(c));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : classAnswers(c.state, Json.str(q, "ClassLessonTeachingQuestionID"))) {
            if ("1".equals(c.s("Category")) && Json.num(a, "StatusInfo", 0) != 2) {
                continue;
            }
            JsonObject row = q.deepCopy();
            a.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
            row.addProperty("Name", Json.str(c.state.student(Json.str(a, "UserID")), "Name"));
            out.add(row);
        }
        return Json.rows("ClassLessonTeachingObjectQuestionDto", out);
    }

    /** {ClassLessonID, ClassroomTeachingQuestionID} → CommonStatisticsInfoDto2: each answer given, AnswerCount and SelectedRate. */
    private JsonObject classOptionStatistics(Call c) {
        JsonObject q = ownTeachingQuestion(c, teachingQuestionId(c));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        Map<String, Integer> counts = new java.util.TreeMap<>();
        int total = 0;
        for (JsonObject a : classAnswers(c.state, Json.str(q, "ClassLessonTeachingQuestionID"))) {
            if (!Json.str(a, "StudentAnswer").isEmpty()) {
                counts.merge(Json.str(a, "StudentAnswer"), 1, Integer::sum);
                total++;
            }
        }
        return answerShares(q, counts, total);
    }

    /** {ClassLessonTeachingObjectQuestionID, IsCorrect (0 wrong, 1 right, 2 half right), StudentScore, Evaluation}: the teacher's correction. */
    private JsonObject checkClassAnswer(Call c) {
        JsonObject a = c.state.find("teachingQuestionObjects", "ClassLessonTeachingObjectQuestionID", c.s("ClassLessonTeachingObjectQuestionID"));
        JsonObject q = a == null ? null : ownTeachingQuestion(c, Json.str(a, "ClassLessonTeachingQuestionID"));
        if (q == null) {
            return Json.fail(-1, "学生作答不存在");
        }
        if (Json.str(a, "StudentAnswer").isEmpty()) {
            return Json.fail(-1, "学生还没有作答");
        }
        double full = num(q, "Score");
        JsonObject refused = refuseVerdict(c, full);
        if (refused != null) {
            return refused;
        }
        String isCorrect = c.s("IsCorrect");
        String score = full > 0 ? fmt(Double.parseDouble(c.s("StudentScore"))) : "0";
        a.addProperty("IsCorrect", isCorrect);
        a.addProperty("StudentScore", score);
        a.addProperty("Evaluation", c.s("Evaluation"));
        a.addProperty("StatusInfo", "3");
        a.addProperty("CheckDate", State.now());
        return Json.ok("批改成功");
    }

    // ---- correcting ----

    /** {HomeworkInfoID} → HomeworkObjectQuestionDto: the questions the teacher corrects (not the objective ones). */
    private JsonObject checkQuestionList(Call c) {
        JsonObject h = homework(c, c.s("HomeworkInfoID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(c.state, c.s("HomeworkInfoID"))) {
            if (!objective(q)) {
                out.add(q);
            }
        }
        return Json.rows("HomeworkObjectQuestionDto", out);
    }

    /**
     * {HomeworkQuestionID, UserIDs, Category} → HomeworkObjectQuestionDto: the students' answers to the question
     * (with Name). Category 1: only those still to correct; else every submitted answer. revised: the students'
     * corrections (StatusInfo 5 to check, 6 checked).
     */
    private JsonObject answerList(Call c, boolean revised) {
        JsonObject q = ownQuestion(c, c.s("HomeworkQuestionID"));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        boolean open = "1".equals(c.s("Category"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : answers(c.state, c.s("HomeworkQuestionID"), c.s("UserIDs"))) {
            int status = Json.num(a, "StatusInfo", 0);
            boolean listed = revised ? status >= 5 && (!open || status == 5) : status >= 2 && (!open || status == 2);
            if (listed) {
                JsonObject row = a.deepCopy();
                row.addProperty("Name", Json.str(c.state.student(Json.str(a, "UserID")), "Name"));
                row.addProperty("Score", Json.str(q, "Score"));
                row.addProperty("QuestionBasicTypeID", Json.str(q, "QuestionBasicTypeID"));
                out.add(row);
            }
        }
        return Json.rows("HomeworkObjectQuestionDto", out);
    }

    /**
     * {HomeworkObjectQuestionID, IsCorrect (0 wrong, 1 right, 2 half right), StudentScore, Evaluation}: stores the
     * teacher's correction of one answer (revised: of the student's correction). A question worth points needs a
     * score from 0 to its points; one worth none needs IsCorrect.
     */
    private JsonObject check(Call c, boolean revised) {
        JsonObject a = c.state.find("homeworkAnswers", "HomeworkObjectQuestionID", c.s("HomeworkObjectQuestionID"));
        JsonObject q = a == null ? null : ownQuestion(c, Json.str(a, "HomeworkQuestionID"));
        if (q == null) {
            return Json.fail(-1, "学生作答不存在");
        }
        int status = Json.num(a, "StatusInfo", 0);
        if (revised ? status < 5 : status < 2 || status > 4) {
            return Json.fail(-1, revised ? "学生还没有提交订正" : "该作答不能批改");
        }
        double full = num(q, "Score");
        JsonObject refused = refuseVerdict(c, full);
        if (refused != null) {
            return refused;
        }
        String isCorrect = c.s("IsCorrect");
        String score = full > 0 ? fmt(Double.parseDouble(c.s("StudentScore"))) : "0";
        a.addProperty(revised ? "IsRevisedCorrect" : "IsCorrect", isCorrect);
        a.addProperty(revised ? "RevisedScore" : "StudentScore", score);
        a.addProperty(revised ? "RevisedEvaluation" : "Evaluation", c.s("Evaluation"));
        a.addProperty("StatusInfo", revised ? "6" : "3");
        a.addProperty(revised ? "RevisedCheckDate" : "CheckDate", State.now());
        return Json.ok("批改成功");
    }

    /** {HomeworkQuestionID}: marks the question as one to explain in class (MarkType 1), as explained in class (2) or unmarks it (0). */
    private JsonObject mark(Call c, String markType) {
        JsonObject q = ownQuestion(c, c.s("HomeworkQuestionID"));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        q.addProperty("MarkType", markType);
        return Json.ok("成功");
    }

    /** {HomeworkQuestionID, TeacherNote}: the teacher's note (file name of the drawn note) on a question. */
    private JsonObject updateTeacherNote(Call c) {
        JsonObject q = ownQuestion(c, c.s("HomeworkQuestionID"));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        q.addProperty("TeacherNote", c.s("TeacherNote"));
        return Json.ok("成功");
    }

    /** The caller's custom homework. */
    private static JsonObject customHomework(Call c, String id) {
        JsonObject h = c.state.find("customHomeworks", "CustomHomeworkID", id);
        return h != null && c.userId().equals(Json.str(h, "CreateUserID")) ? h : null;
    }

    /**
     * {CustomHomeworkID, Category} → Data: the students who submitted (Category 1: only those not yet corrected),
     * each with the homework's Score and its pictures (CustomHomeworkAttachmentObjectDtoList).
     */
    private JsonObject customObjects(Call c) {
        JsonObject h = customHomework(c, c.s("CustomHomeworkID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        boolean open = "1".equals(c.s("Category"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : c.state.rows("customHomeworkObjects", o -> c.s("CustomHomeworkID").equals(Json.str(o, "CustomHomeworkID")))) {
            int status = Json.num(o, "StatusInfo", 0);
            if (status >= 2 && (!open || status == 2)) {
                JsonObject row = o.deepCopy();
                row.addProperty("Name", Json.str(c.state.student(Json.str(o, "UserID")), "Name"));
                row.addProperty("Score", Json.str(h, "Score"));
                out.add(row);
            }
        }
        return Json.rows("Data", out);
    }

    /** A student hands in a custom homework: its file (with its length in seconds, for a recording) and the time. */
    static boolean handInCustom(State s, String student, String customHomeworkId, String file, String seconds) {
        JsonObject o = s.rows("customHomeworkObjects", x -> customHomeworkId.equals(Json.str(x, "CustomHomeworkID"))
                && student.equals(Json.str(x, "UserID"))).stream().findFirst().orElse(null);
        if (o == null) {
            return false;
        }
        JsonObject a = new JsonObject();
        JsonArray files = o.getAsJsonArray("CustomHomeworkAttachmentObjectDtoList");
        a.addProperty("CustomHomeworkAttachmentObjectID", Json.str(o, "CustomHomeworkObjectID") + (files.size() + 1));
        a.addProperty("CustomHomeworkID", customHomeworkId);
        a.addProperty("UserID", student);
        a.addProperty("StudentAnswer", file);
        a.addProperty("AttachmentPath", "");
        a.addProperty("Duration", seconds);
        a.addProperty("StatusInfo", "2");
        files.add(a);
        o.addProperty("StatusInfo", "2");
        o.addProperty("SubmitDate", State.now());
        return true;
    }

    /** {CustomHomeworkObjectID, StudentScore}: the score of one student's custom homework (0 to the homework's Score). */
    private JsonObject checkCustom(Call c) {
        JsonObject o = c.state.find("customHomeworkObjects", "CustomHomeworkObjectID", c.s("CustomHomeworkObjectID"));
        JsonObject h = o == null ? null : customHomework(c, Json.str(o, "CustomHomeworkID"));
        if (h == null) {
            return Json.fail(-1, "学生作业不存在");
        }
        if (Json.num(o, "StatusInfo", 0) < 2) {
            return Json.fail(-1, "学生还没有提交");
        }
        double full = num(h, "Score");
        double score;
        try {
            score = c.s("StudentScore").isEmpty() ? (full > 0 ? -1 : 0) : Double.parseDouble(c.s("StudentScore"));
        } catch (NumberFormatException e) {
            score = -1;
        }
        if (score < 0 || score > full) {
            return Json.fail(-1, "请给出0到" + fmt(full) + "之间的分数");
        }
        o.addProperty("StudentScore", fmt(score));
        o.addProperty("StatusInfo", "3");
        o.addProperty("CheckDate", State.now());
        return Json.ok("批改成功");
    }

    // ---- statistics ----

    /** A corrected answer's verdict as the statistics count it: "1" right, "0" wrong (IsCorrect 0, or 2 half right), else "". */
    private static String verdict(JsonObject a) {
        String ok = Json.str(a, "IsCorrect");
        return ok.equals("2") ? "0" : ok;
    }

    /** Counts over a set of answers: assigned, done, corrected right / wrong, score got and full score. */
    private static final class Tally {
        int all;
        int done;
        int right;
        int wrong;
        int awaiting;
        double got;
        double full;
        long time;

        void add(JsonObject a, JsonObject q) {
            all++;
            int status = Json.num(a, "StatusInfo", 0);
            full += num(q, "Score");
            time += Json.num(a, "ConsumptionTime", 0);
            if (status >= 2) {
                done++;
            }
            if (status == 2) {
                awaiting++;
            }
            if (status >= 3) {
                String ok = verdict(a);
                if (ok.equals("1")) {
                    right++;
                } else if (ok.equals("0")) {
                    wrong++;
                }
                got += num(a, "StudentScore");
            }
        }

        double rightRate() {
            return right + wrong == 0 ? 0 : Math.round(right * 1000.0 / (right + wrong)) / 10.0;
        }

        double scoreRate() {
            return full == 0 ? 0 : Math.round(got * 1000.0 / full) / 10.0;
        }

        void put(JsonObject o) {
            o.addProperty("AllQuestionCount", String.valueOf(all));
            o.addProperty("SendQuestionCount", String.valueOf(all));
            o.addProperty("DoneQuestionCount", String.valueOf(done));
            o.addProperty("RightQuestionCount", String.valueOf(right));
            o.addProperty("WrongQuestionCount", String.valueOf(wrong));
            o.addProperty("AwaitingCheckQuestionCount", String.valueOf(awaiting));
            o.addProperty("RightRate", fmt(rightRate()));
            o.addProperty("ScoreRate", fmt(scoreRate()));
            o.addProperty("DoneRate", fmt(all == 0 ? 0 : Math.round(done * 1000.0 / all) / 10.0));
            o.addProperty("ScoreSum", fmt(full));
            o.addProperty("StudentScore", fmt(got));
            o.addProperty("ConsumptionTime", String.valueOf(time));
            for (int i = 1; i <= 6; i++) {
                o.addProperty("WrongReason" + i + "Count", "0");
            }
        }
    }

    /** Rows of a statistic: one per group key, in first-seen order, each with its tally. */
    private interface Grouping {
        List<JsonObject> rows(State s, JsonObject homework, String userIds);
    }

    private JsonObject statistics(Call c, String key, Grouping g) {
        String id = c.s("HomeworkInfoIDs").isEmpty() ? c.s("HomeworkInfoID") : c.s("HomeworkInfoIDs");
        JsonObject h = homework(c, id);
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        return Json.rows(key, g.rows(c.state, h, c.s("UserIDs")));
    }

    private static List<JsonObject> grouped(State s, JsonObject h, String userIds, Function<JsonObject, String> keyOfAnswer,
                                            Function<JsonObject, JsonObject> rowOfFirst) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, Tally> tallies = new LinkedHashMap<>();
        for (JsonObject q : questions(s, Json.str(h, "HomeworkInfoID"))) {
            for (JsonObject a : answers(s, Json.str(q, "HomeworkQuestionID"), userIds)) {
                JsonObject qa = q.deepCopy();
                a.entrySet().forEach(e -> qa.add(e.getKey(), e.getValue()));
                String k = keyOfAnswer.apply(qa);
                rows.computeIfAbsent(k, x -> rowOfFirst.apply(qa));
                tallies.computeIfAbsent(k, x -> new Tally()).add(a, q);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        rows.forEach((k, row) -> {
            tallies.get(k).put(row);
            out.add(row);
        });
        return out;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, Json.str(from, k));
        }
        return o;
    }

    private List<JsonObject> byQuestion(State s, JsonObject h, String userIds) {
        return grouped(s, h, userIds, qa -> Json.str(qa, "HomeworkQuestionID"), qa -> pick(qa, "HomeworkQuestionID",
                "QuestionInfoID", "SerialNumber", "QuestionBasicTypeID", "QuestionExtendTypeName", "Content", "ContentImage",
                "IsText", "Score"));
    }

    private List<JsonObject> byStudent(State s, JsonObject h, String userIds) {
        List<JsonObject> rows = grouped(s, h, userIds, qa -> Json.str(qa, "UserID"), qa -> {
            JsonObject o = pick(qa, "UserID", "HomeworkInfoID");
            o.addProperty("Name", Json.str(s.student(Json.str(qa, "UserID")), "Name"));
            return o;
        });
        // class order by right rate: 1 for the best, equal rates share a place
        for (JsonObject r : rows) {
            int place = 1;
            for (JsonObject other : rows) {
                if (num(other, "RightRate") > num(r, "RightRate")) {
                    place++;
                }
            }
            r.addProperty("RightRateClassOrder", String.valueOf(place));
        }
        return rows;
    }

    private List<JsonObject> byKnowledgePoint(State s, JsonObject h, String userIds) {
        return grouped(s, h, userIds, qa -> Json.str(qa, "KnowledgePointID"), qa -> pick(qa, "KnowledgePointID", "KnowledgePointName"));
    }

    /** Per question type: TotalScore (full points of its questions), each student's points on them: avg / max / min. */
    private List<JsonObject> byExtendType(State s, JsonObject h, String userIds) {
        List<JsonObject> rows = grouped(s, h, userIds, qa -> Json.str(qa, "QuestionExtendTypeID"), qa -> {
            JsonObject o = pick(qa, "QuestionExtendTypeID");
            o.addProperty("Name", Json.str(qa, "QuestionExtendTypeName"));
            return o;
        });
        for (JsonObject r : rows) {
            double total = 0;
            Map<String, Double> perStudent = new LinkedHashMap<>();
            for (JsonObject q : questions(s, Json.str(h, "HomeworkInfoID"))) {
                if (!Json.str(q, "QuestionExtendTypeID").equals(Json.str(r, "QuestionExtendTypeID"))) {
                    continue;
                }
                total += num(q, "Score");
                for (JsonObject a : answers(s, Json.str(q, "HomeworkQuestionID"), userIds)) {
                    double got = Json.num(a, "StatusInfo", 0) >= 3 ? num(a, "StudentScore") : 0;
                    perStudent.merge(Json.str(a, "UserID"), got, Double::sum);
                }
            }
            double sum = 0;
            double max = 0;
            double min = perStudent.isEmpty() ? 0 : Double.MAX_VALUE;
            for (double v : perStudent.values()) {
                sum += v;
                max = Math.max(max, v);
                min = Math.min(min, v);
            }
            r.addProperty("TotalScore", fmt(total));
            r.addProperty("AvgScore", fmt(perStudent.isEmpty() ? 0 : Math.round(sum * 10 / perStudent.size()) / 10.0));
            r.addProperty("MaxScore", fmt(max));
            r.addProperty("MinScore", fmt(min));
        }
        return rows;
    }

    /**
     * {HomeworkInfoID, UserIDs} → HomeworkQuestionDto: the homework's questions (Question) with their counts, as the
     * homework's detail page lists them.
     */
    private JsonObject homeworkStatistics(Call c) {
        JsonObject h = homework(c, c.s("HomeworkInfoID"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(c.state, c.s("HomeworkInfoID"))) {
            JsonObject row = q.deepCopy();
            Tally t = new Tally();
            for (JsonObject a : answers(c.state, Json.str(q, "HomeworkQuestionID"), c.s("UserIDs"))) {
                t.add(a, q);
            }
            t.put(row);
            row.addProperty("NoCheckSum", String.valueOf(t.awaiting));
            row.addProperty("WorkType", Json.str(h, "WorkType"));
            row.addProperty("RevisedCheckType", Json.str(h, "RevisedCheckType"));
            row.addProperty("KnowledgePointNames", Json.str(q, "KnowledgePointName"));
            // the difficulty of the question's bank entry; a question written for the homework keeps its own
            String level = Json.str(q, "DifficultyLevelID").isEmpty()
                    ? Json.str(c.state.find("libraryQuestions", "QuestionInfoID", Json.str(q, "QuestionInfoID")), "DifficultyLevelID")
                    : Json.str(q, "DifficultyLevelID");
            row.addProperty("DifficultyLevelName", Json.str(c.state.find("difficultyLevels", "DifficultyLevelID", level), "Name"));
            revisions(row, answers(c.state, Json.str(q, "HomeworkQuestionID"), c.s("UserIDs")));
            out.add(row);
        }
        return Json.rows("HomeworkQuestionDto", out);
    }

    /**
     * {HomeworkQuestionID, UserIDs} → CommonStatisticsInfoDto2: for each option the students chose (revised: in their
     * corrections), AnswerCount and SelectedRate (a fraction of those who answered).
     */
    private JsonObject optionStatistics(Call c, boolean revised) {
        JsonObject q = ownQuestion(c, c.s("HomeworkQuestionID"));
        if (q == null) {
            return Json.fail(-1, "试题不存在");
        }
        Map<String, Integer> counts = new java.util.TreeMap<>();
        int total = 0;
        for (JsonObject a : answers(c.state, c.s("HomeworkQuestionID"), c.s("UserIDs"))) {
            int status = Json.num(a, "StatusInfo", 0);
            String answer = Json.str(a, revised ? "RevisedAnswer" : "StudentAnswer");
            if ((revised ? status >= 5 : status >= 2) && !answer.isEmpty()) {
                counts.merge(answer, 1, Integer::sum);
                total++;
            }
        }
        return answerShares(q, counts, total);
    }

    /** The checks of a teacher's verdict (IsCorrect 0, 1 or 2) and score (0 to full when the question has points): the refusal, or null. */
    private JsonObject refuseVerdict(Call c, double full) {
        double score;
        try {
            score = c.s("StudentScore").isEmpty() ? -1 : Double.parseDouble(c.s("StudentScore"));
        } catch (NumberFormatException e) {
            return Json.fail(-1, "分数不正确");
        }
        if (full > 0 && (score < 0 || score > full)) {
            return Json.fail(-1, "请给出0到" + fmt(full) + "之间的分数");
        }
        String isCorrect = c.s("IsCorrect");
        if (!isCorrect.equals("0") && !isCorrect.equals("1") && !isCorrect.equals("2")) {
            return Json.fail(-1, "请评分或者评判正确与否");
        }
        return null;
    }

    /** Each answer given (counts, of total answers) with its count and share, as the statistics screens read them. */
    private static JsonObject answerShares(JsonObject q, Map<String, Integer> counts, int total) {
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("QuestionBasicTypeID", Json.str(q, "QuestionBasicTypeID"));
            o.addProperty("Answer", e.getKey());
            o.addProperty("AnswerCount", String.valueOf(e.getValue()));
            o.addProperty("SelectedRate", String.valueOf(Math.round(e.getValue() * 1000.0 / total) / 1000.0));
            out.add(o);
        }
        return Json.rows("CommonStatisticsInfoDto2", out);
    }

    /**
     * The students' corrections of their wrong answers (the "2" counts): to correct (answers marked wrong or half
     * right), corrected (StatusInfo 5 or 6), right, right rate, awaiting the teacher's check (5).
     */
    private static void revisions(JsonObject row, List<JsonObject> answers) {
        int need = 0;
        int done = 0;
        int right = 0;
        int awaiting = 0;
        for (JsonObject a : answers) {
            int status = Json.num(a, "StatusInfo", 0);
            if (status >= 3 && !Json.str(a, "IsCorrect").equals("1")) {
                need++;
            }
            if (status >= 5) {
                done++;
            }
            if (status == 5) {
                awaiting++;
            }
            if (status == 6 && Json.str(a, "IsRevisedCorrect").equals("1")) {
                right++;
            }
        }
        row.addProperty("SendQuestionCount2", String.valueOf(need));
        row.addProperty("DoneQuestionCount2", String.valueOf(done));
        row.addProperty("RightQuestionCount2", String.valueOf(right));
        row.addProperty("WrongQuestionCount2", String.valueOf(done - awaiting - right));
        row.addProperty("AwaitingCheckQuestionCount2", String.valueOf(awaiting));
        row.addProperty("RightRate2", fmt(done - awaiting == 0 ? 0 : Math.round(right * 1000.0 / (done - awaiting)) / 10.0));
    }

    /**
     * {HomeworkInfoIDs, StudentUserID, IsCorrect ("" all, "1" right, "0" wrong)} → HomeworkObjectQuestionDto: one
     * student's answers with the questions. A half-right answer (IsCorrect 2) is wrong here, as the statistics count it (verdict).
     */
    private JsonObject completionDetail(Call c) {
        JsonObject h = homework(c, c.s("HomeworkInfoIDs"));
        if (h == null) {
            return Json.fail(-1, "作业不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions(c.state, Json.str(h, "HomeworkInfoID"))) {
            for (JsonObject a : answers(c.state, Json.str(q, "HomeworkQuestionID"), c.s("StudentUserID"))) {
                if (!c.s("IsCorrect").isEmpty() && !(Json.num(a, "StatusInfo", 0) >= 3 && c.s("IsCorrect").equals(verdict(a)))) {
                    continue;
                }
                JsonObject row = q.deepCopy();
                a.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                row.addProperty("Name", Json.str(c.state.student(Json.str(a, "UserID")), "Name"));
                row.addProperty("listHomeworkObjectQuestionDto", new JsonArray().toString());
                out.add(row);
            }
        }
        return Json.rows("HomeworkObjectQuestionDto", out);
    }
}
