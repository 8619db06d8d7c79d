// Local replacement for the app's backend server (which can't be reached from here): the offline Q&A of a class
// (QuestionService.svc). A question a student asked in a class (table "classQuestions": QuestionClassLessonID,
// QuestionID, ClassID, ClassLessonID) is a question of the "questions" table asked to the class's teacher, answered the
// way a help question is (QuestionDetail, QuestionAnswerOffline); the teacher files an answered one under a title and a
// description (MarkTitle, MarkDescript, MarkDate). Class questions stay out of the help-question lists.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ClassQuestions {
    private ClassQuestions() {
    }

    static void register(QuestionService s) {
        s.on("ClassLesson_QuestionMyList", ClassQuestions::waiting);
        s.on("ClassLesson_QuestionYetList", ClassQuestions::answered);
        s.on("ClassLesson_QuestionMark", ClassQuestions::mark);
        s.on("GetMarkedClassLessonQuestionList", ClassQuestions::marked);
        s.on("GetQuestionTitleInfoByQuestionID", ClassQuestions::question);
    }

    static boolean isClassQuestion(State s, String questionId) {
        return s.find("classQuestions", "QuestionID", questionId) != null;
    }

    private static boolean answered(JsonObject q) {
        String st = Json.str(q, "Status");
        return "2".equals(st) || "3".equals(st);
    }

    /** The class questions of the caller's class ClassID (null if the class is not the caller's), newest first. */
    private static List<JsonObject> ofClass(Service.Call c) {
        JsonObject cls = c.state.find("classes", "ClassID", c.s("ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return null;
        }
        List<JsonObject> rows = c.state.rows("classQuestions", x -> c.s("ClassID").equals(Json.str(x, "ClassID")));
        rows.sort(Comparator.comparing((JsonObject x) -> Json.str(questionOf(c.state, x), "CreateDate")).reversed());
        return rows;
    }

    private static JsonObject questionOf(State s, JsonObject classQuestion) {
        return s.find("questions", "QuestionID", Json.str(classQuestion, "QuestionID"));
    }

    /** A class question as the app's QuestionMyListInfo / QuestionYetListInfoDto read it. */
    private static JsonObject row(State s, JsonObject x) {
        JsonObject o = HelpQuestions.listRow(s, questionOf(s, x));
        o.addProperty("QuestionClassLessonID", Json.str(x, "QuestionClassLessonID"));
        o.addProperty("ClassLessonID", Json.str(x, "ClassLessonID"));
        o.addProperty("IsMark", Json.str(x, "MarkTitle").isEmpty() ? "0" : "1");
        o.addProperty("StuAccountID", Json.str(o, "StuID"));
        o.addProperty("StuHeadImage", Json.str(o, "StuHeadImg"));
        o.addProperty("TutorCost", "0");
        return o;
    }

    private static JsonObject list(Service.Call c, String key, boolean answeredOnes) {
        List<JsonObject> rows = ofClass(c);
        if (rows == null) {
            return Json.fail(-1, "班级不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            if (answered(questionOf(c.state, x)) == answeredOnes && ("1".equals(Json.str(questionOf(c.state, x), "Status")) || answeredOnes)) {
                out.add(row(c.state, x));
            }
        }
        return Json.page(c.body, key, out);
    }

    /** {ClassID, PageIndex, PageSize} → QuestionMyListInfoDto: the class's questions that wait for an answer. */
    private static JsonObject waiting(Service.Call c) {
        return list(c, "QuestionMyListInfoDto", false);
    }

    /** {ClassID, TutorStatus, PageIndex, PageSize} → QuestionYetListInfoDto: the class's answered questions (TutorStatus 2). */
    private static JsonObject answered(Service.Call c) {
        if (!"2".equals(c.s("TutorStatus")) && !c.s("TutorStatus").isEmpty() && !"0".equals(c.s("TutorStatus"))) {
            return Json.page(c.body, "QuestionYetListInfoDto", new ArrayList<>());
        }
        return list(c, "QuestionYetListInfoDto", true);
    }

    /** {QuestionClassLessonID, MarkTitle, MarkDescript}: files an answered class question of the caller's class. */
    private static JsonObject mark(Service.Call c) {
        JsonObject x = c.state.find("classQuestions", "QuestionClassLessonID", c.s("QuestionClassLessonID"));
        JsonObject cls = x == null ? null : c.state.find("classes", "ClassID", Json.str(x, "ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "问题不存在");
        }
        if (!answered(questionOf(c.state, x))) {
            return Json.fail(-1, "只能归类已解答的问题");
        }
        if (c.s("MarkTitle").isEmpty() || c.s("MarkDescript").isEmpty()) {
            return Json.fail(-1, "请填写信息");
        }
        x.addProperty("MarkTitle", c.s("MarkTitle"));
        x.addProperty("MarkDescript", c.s("MarkDescript"));
        x.addProperty("MarkDate", State.now());
        return Json.ok("归类成功");
    }

    /** {ClassID, PageIndex, PageSize} → Data: the class's filed questions, last filed first. */
    private static JsonObject marked(Service.Call c) {
        List<JsonObject> rows = ofClass(c);
        if (rows == null) {
            return Json.fail(-1, "班级不存在");
        }
        rows.removeIf(x -> Json.str(x, "MarkTitle").isEmpty());
        rows.sort(Comparator.comparing((JsonObject x) -> Json.str(x, "MarkDate")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject o = new JsonObject();
            for (String k : new String[] {"QuestionClassLessonID", "QuestionID", "MarkTitle", "MarkDescript", "MarkDate"}) {
                o.addProperty(k, Json.str(x, k));
            }
            out.add(o);
        }
        return Json.page(c.body, "Data", out);
    }

    /** {QuestionID} → QuestionListInfoDto: one question of the caller's classes. */
    private static JsonObject question(Service.Call c) {
        JsonObject x = c.state.find("classQuestions", "QuestionID", c.s("QuestionID"));
        JsonObject cls = x == null ? null : c.state.find("classes", "ClassID", Json.str(x, "ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "问题不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        out.add(row(c.state, x));
        return Json.rows("QuestionListInfoDto", out);
    }
}
