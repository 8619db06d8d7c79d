// Local replacement for the app's backend server (which can't be reached from here): the pool of students'
// wrong answers that teachers classify (QuestionService.svc, CommonService.svc/GetDifficultyLevel). A row of
// "wrongQuestions" waits (Status 1) until one teacher, holding its lock, gives it a knowledge point, a reason
// ("wrongReasons") and a difficulty ("difficultyLevels"); it is then classified (Status 2) and listed as that
// teacher's.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WrongQuestions {
    private WrongQuestions() {
    }

    /** {} → WrongReasonInfoDto [{WrongReasonID, WrongReasonName}]. */
    static JsonObject reasons(Service.Call c) {
        JsonObject r = Json.ok("成功");
        r.add("WrongReasonInfoDto", c.state.table("wrongReasons").deepCopy());
        return r;
    }

    /** {} → GetDifficultyLevelInfoDto [{DifficultyLevelID, Name}]. */
    static JsonObject difficultyLevels(Service.Call c) {
        JsonObject r = Json.ok("成功");
        r.add("GetDifficultyLevelInfoDto", c.state.table("difficultyLevels").deepCopy());
        return r;
    }

    /** {CourseInfoID, Days, Price, PageIndex, PageSize} → PublicTaggingWrongQuestionInfoDto: the waiting wrong answers, oldest first. */
    static JsonObject pool(Service.Call c) {
        String course = c.s("CourseInfoID");
        List<JsonObject> rows = c.state.rows("wrongQuestions", w -> "1".equals(Json.str(w, "Status"))
                && (course.isEmpty() || course.equals(Json.str(w, "CourseInfoID"))) && HelpQuestions.withinDays(c, w)
                && Json.num(w, "TaggingCost", 0) >= Json.num(c.body, "Price", 0));
        rows.sort(Comparator.comparing(w -> Json.str(w, "CreateDate")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            out.add(row(c.state, w));
        }
        return Json.page(c.body, "PublicTaggingWrongQuestionInfoDto", out);
    }

    /** {Days, TaggingStatus ("0" all), PageIndex, PageSize} → YetTaggingWrongQuestionInfoDto: what the caller classified, newest first. */
    static JsonObject classified(Service.Call c) {
        String status = c.s("TaggingStatus");
        List<JsonObject> rows = c.state.rows("wrongQuestions", w -> c.userId().equals(Json.str(w, "TaggingAccountID"))
                && (status.isEmpty() || "0".equals(status) || status.equals(Json.str(w, "Status"))) && HelpQuestions.withinDays(c, w));
        rows.sort(Comparator.comparing((JsonObject w) -> Json.str(w, "ToggingDate")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) {
            JsonObject o = row(c.state, w);
            for (String k : new String[] {"ToggingDate", "AdoptDate", "IsEvaluate", "EvaluateCent", "KnowledgeID", "WrongReasonID", "DifficultyLevelID"}) {
                o.addProperty(k, Json.str(w, k));
            }
            o.addProperty("StuHeadImage", Json.str(o, "StuHeadImg"));
            o.addProperty("IsAskMe", "0");
            o.addProperty("KnowledgeName", knowledgeNames(c.state, Json.str(w, "KnowledgeID")));
            o.addProperty("WrongReasonName", Json.str(c.state.find("wrongReasons", "WrongReasonID", Json.str(w, "WrongReasonID")), "WrongReasonName"));
            o.addProperty("DifficultyLevelName", Json.str(c.state.find("difficultyLevels", "DifficultyLevelID", Json.str(w, "DifficultyLevelID")), "Name"));
            out.add(o);
        }
        return Json.page(c.body, "YetTaggingWrongQuestionInfoDto", out);
    }

    /** {WrongOutsideQuestionMarkID, Type}: 1 takes the lock on a waiting row (refused while another teacher holds it), 2 releases the caller's lock. */
    static JsonObject lock(Service.Call c) {
        return HelpQuestions.lockRow(c, c.state.find("wrongQuestions", "WrongOutsideQuestionMarkID", c.s("WrongOutsideQuestionMarkID")),
                "错题不存在", "该题已被归类", "该题正在被其他老师归类");
    }

    /** {WrongOutsideQuestionMarkID, KnowledgeID (ids, comma separated), WrongReasonID, DifficultyLevelID}: classifies a waiting row. */
    static JsonObject classify(Service.Call c) {
        JsonObject w = c.state.find("wrongQuestions", "WrongOutsideQuestionMarkID", c.s("WrongOutsideQuestionMarkID"));
        if (w == null) {
            return Json.fail(-1, "错题不存在");
        }
        if (!"1".equals(Json.str(w, "Status"))) {
            return Json.fail(-1, "该题已被归类");
        }
        if (HelpQuestions.lockedByOther(c, w)) {
            return Json.fail(-1, "该题正在被其他老师归类");
        }
        if (c.s("KnowledgeID").isEmpty()) {
            return Json.fail(-1, "请选择知识点");
        }
        if (c.state.find("wrongReasons", "WrongReasonID", c.s("WrongReasonID")) == null) {
            return Json.fail(-1, "请选择错误原因");
        }
        if (c.state.find("difficultyLevels", "DifficultyLevelID", c.s("DifficultyLevelID")) == null) {
            return Json.fail(-1, "请选择试题难度");
        }
        w.addProperty("Status", "2");
        w.addProperty("TaggingAccountID", c.userId());
        w.addProperty("KnowledgeID", c.s("KnowledgeID"));
        w.addProperty("WrongReasonID", c.s("WrongReasonID"));
        w.addProperty("DifficultyLevelID", c.s("DifficultyLevelID"));
        w.addProperty("ToggingDate", State.now());
        w.addProperty("IsEvaluate", "0");
        w.addProperty("LockAccountID", "");
        return Json.ok("归类成功");
    }

    /** A wrong answer as the app's PublicTaggingWrongQuestionInfoDto reads it. */
    private static JsonObject row(State s, JsonObject w) {
        JsonObject stu = s.student(Json.str(w, "StudentAccountID"));
        JsonObject o = new JsonObject();
        for (String k : new String[] {"WrongOutsideQuestionMarkID", "WrongQuestionID", "QuestionExtendTypeID", "QuestionBasicTypeID",
                "OptionCount", "IsText", "QuestionImage", "AnswerImage", "ContentImage", "TaggingCost", "CreateDate", "Status"}) {
            o.addProperty(k, Json.str(w, k));
        }
        o.addProperty("QuestionExtendTypeName", typeName(Json.str(w, "QuestionExtendTypeID")));
        o.addProperty("StatusName", "1".equals(Json.str(w, "Status")) ? "待归类" : "已归类");
        o.addProperty("CourseInfoName", s.subjectName(Json.str(w, "CourseInfoID")));
        HelpQuestions.studentFields(o, stu);
        return o;
    }

    private static String typeName(String id) {
        switch (id) {
            case "1":
                return "单选";
            case "2":
                return "多选";
            case "3":
                return "问答";
            case "4":
                return "填空";
            case "5":
                return "判断";
            case "6":
                return "完型填空";
            default:
                return "";
        }
    }

    /** The names of knowledge points (table "knowledgePoints") for comma-separated ids. */
    private static String knowledgeNames(State s, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject k = s.find("knowledgePoints", "KnowledgePointID", id.trim());
            if (k != null) {
                names.add(Json.str(k, "Name"));
            }
        }
        return String.join(",", names);
    }
}
