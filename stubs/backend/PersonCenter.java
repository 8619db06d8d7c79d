// Local replacement for the app's backend server (which can't be reached from here): the teacher's own pages —
// profile and head picture, the public home page ("teacherDetails"), tutoring fee, password, feedback
// ("userFeedbacks"), students' evaluations ("evaluations", replies in "evaluateMore"), complaints
// ("complaints") and the referral tree (UserCenterService.svc, CommonService.svc and LoginRegService.svc methods).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

final class PersonCenter {
    private PersonCenter() {
    }

    static void registerUserCenter(Service s) {
        s.on("UpdateHeadimage", PersonCenter::updateHeadImage);
        s.on("com_UserInfo", PersonCenter::userInfo);
        s.on("QuestionFeeSet", PersonCenter::questionFeeSet);
        s.on("ModiPassword", PersonCenter::modiPassword);
        s.on("GetTotalEvaluateList", PersonCenter::totalEvaluateList);
        s.on("GetTeacherQuestionComplain", PersonCenter::teacherQuestionComplain);
        s.on("GetRefererIDsByTeacherAccountID", PersonCenter::referers);
    }

    static void registerCommon(Service s) {
        s.on("FeedBack", PersonCenter::feedBack);
        s.on("GetTeacherEvaluate", PersonCenter::teacherEvaluateAverage);
        s.on("GetEvaluateListByTypeAndID", PersonCenter::evaluateListByTypeAndId);
        s.on("TeacherEvaluate", PersonCenter::teacherEvaluate);
        s.on("TeacherComplain", PersonCenter::teacherComplain);
    }

    static void registerLoginReg(Service s) {
        s.on("GetTeacherDetails", PersonCenter::teacherDetails);
        s.on("TeacherDetail", PersonCenter::saveTeacherDetail);
    }

    // ---- profile ----

    /** {HeadImage} → the caller's head picture. */
    private static JsonObject updateHeadImage(Service.Call c) {
        if (c.s("HeadImage").isEmpty()) {
            return Json.fail(-1, "头像地址不能为空");
        }
        c.user.addProperty("HeadImage", c.s("HeadImage"));
        return Json.ok("头像修改成功");
    }

    /**
     * {Name, StageID, CourseInfoID, SchoolID ("0" for a school typed by hand), SchoolName} → stored as the record's
     * Name, StageID, CourseInfoID, SchoolID and School (what Login's LoginInfoDto gives back); refused for an empty
     * name, an unknown stage, or a subject not taught in that stage.
     */
    private static JsonObject userInfo(Service.Call c) {
        JsonObject subject = c.state.find("subjects", "CourseInfoID", c.s("CourseInfoID"));
        if (c.s("Name").isEmpty()) {
            return Json.fail(-1, "姓名不能为空");
        }
        if (c.state.find("stages", "StageID", c.s("StageID")) == null) {
            return Json.fail(-1, "请选择学段");
        }
        if (subject == null || !Arrays.asList(Json.str(subject, "StageIDs").split(",")).contains(c.s("StageID"))) {
            return Json.fail(-1, "该学段没有这个科目");
        }
        JsonObject school = "0".equals(c.s("SchoolID")) ? null : c.state.find("schools", "SchoolID", c.s("SchoolID"));
        c.user.addProperty("Name", c.s("Name"));
        c.user.addProperty("StageID", c.s("StageID"));
        c.user.addProperty("CourseInfoID", c.s("CourseInfoID"));
        c.user.addProperty("SchoolID", school == null ? "0" : Json.str(school, "SchoolID"));
        c.user.addProperty("School", school == null ? c.s("SchoolName") : Json.str(school, "Name"));
        return Json.ok("保存成功");
    }

    /** {StageID, TutorFee} → the caller's fee per question: a whole number from 0 to the account's maxSetAmount. */
    private static JsonObject questionFeeSet(Service.Call c) {
        int max = Json.num(c.user, "maxSetAmount", 0);
        if (!c.s("TutorFee").matches("\\d{1,6}")) {
            return Json.fail(-1, "辅导费用只能是整数");
        }
        if (Integer.parseInt(c.s("TutorFee")) > max) {
            return Json.fail(-1, "辅导费用不能超过" + max + "鱼丸");
        }
        c.user.addProperty("TutorFee", String.valueOf(Integer.parseInt(c.s("TutorFee"))));
        return Json.ok("设置成功");
    }

    /** {OldPassword, NewPassword} (both MD5) → the new password, if the old one is the caller's. */
    private static JsonObject modiPassword(Service.Call c) {
        if (!c.s("OldPassword").equalsIgnoreCase(Json.str(c.user, "Password"))) {
            return Json.fail(-1, "旧密码错误");
        }
        if (c.s("NewPassword").isEmpty()) {
            return Json.fail(-1, "新密码不能为空");
        }
        Accounts.storePassword(c.user, c.s("NewPassword"));
        return Json.ok("修改成功");
    }

    /** {Content, Remark} → kept in "userFeedbacks". */
    private static JsonObject feedBack(Service.Call c) {
        if (c.s("Content").isEmpty()) {
            return Json.fail(-1, "反馈内容不能为空");
        }
        JsonObject f = new JsonObject();
        f.addProperty("FeedBackID", c.state.nextId("userFeedbacks", "FeedBackID"));
        f.addProperty("AccountID", c.userId());
        f.addProperty("Content", c.s("Content"));
        f.addProperty("Remark", c.s("Remark"));
        f.addProperty("CreateDate", State.now());
        c.state.table("userFeedbacks").add(f);
        return Json.ok("反馈成功");
    }

    // ---- home page ----

    private static final String[] DETAIL_FIELDS = {"ClassicCourseName", "ClassicCourseDescribe", "ClassicCourseCoverPath",
            "ClassicCourseVideoPath", "TeachingStyle", "TeacherIntroduced", "FigurePhoto", "TeacherGPA"};

    /** {TeacherID} → GetTeacherDetailsInfoDto {TeacherDetailsID ("0" while there is none), ..., TeacherName}. */
    private static JsonObject teacherDetails(Service.Call c) {
        JsonObject t = c.state.teacher(c.s("TeacherID"));
        if (t == null) {
            return Json.fail(-1, "老师不存在");
        }
        JsonObject d = c.state.find("teacherDetails", "AccountID", c.s("TeacherID"));
        JsonObject o = new JsonObject();
        o.addProperty("TeacherDetailsID", d == null ? "0" : Json.str(d, "TeacherDetailsID"));
        o.addProperty("ClassicCourseID", Json.str(d, "TeacherDetailsID"));
        for (String k : DETAIL_FIELDS) {
            o.addProperty(k, Json.str(d, k));
        }
        o.addProperty("ClassicCourseVideoDuration", Json.str(d, "ClassicCourseDuration"));
        o.addProperty("TeacherName", Json.str(t, "Name"));
        JsonObject r = Json.ok("成功");
        r.add("GetTeacherDetailsInfoDto", o);
        return r;
    }

    /**
     * {HandleType ("0" new, else the TeacherDetailsID), TeachingStyle, TeacherIntroduced, TeacherGPA (honour pictures,
     * comma list), ClassicCourse..., FigurePhoto, TeacherName (old screen: the teacher's name)} → the caller's home page.
     */
    private static JsonObject saveTeacherDetail(Service.Call c) {
        JsonObject d = c.state.find("teacherDetails", "AccountID", c.userId());
        if (d == null) {
            d = new JsonObject();
            d.addProperty("TeacherDetailsID", c.state.nextId("teacherDetails", "TeacherDetailsID"));
            d.addProperty("AccountID", c.userId());
            c.state.table("teacherDetails").add(d);
        }
        for (String k : DETAIL_FIELDS) {
            if (c.body.has(k)) {
                d.addProperty(k, c.s(k));
            }
        }
        if (c.body.has("ClassicCourseDuration")) {
            d.addProperty("ClassicCourseDuration", c.s("ClassicCourseDuration"));
        }
        if (!c.s("TeacherName").isEmpty()) {
            c.user.addProperty("Name", c.s("TeacherName"));
        }
        d.addProperty("UpdateDate", State.now());
        return Json.ok("提交成功");
    }

    // ---- evaluations ----

    /** {TypeID (PayType: 1 question, 2 class, 4 video), PageIndex, PageSize} → TotalEvaluateInfoDto[] given to the caller. */
    private static JsonObject totalEvaluateList(Service.Call c) {
        List<JsonObject> rows = c.state.rows("evaluations", e -> c.userId().equals(Json.str(e, "TeacherAccountID"))
                && c.s("TypeID").equals(Json.str(e, "PayType")));
        return evaluatePage(c, rows, "TotalEvaluateInfoDto");
    }

    /** {EvaluateType, EvaluateInfoID, PageIndex, PageSize} → EvaluateListInfoDto[] of one question, lesson or video. */
    private static JsonObject evaluateListByTypeAndId(Service.Call c) {
        List<JsonObject> rows = c.state.rows("evaluations", e -> c.s("EvaluateType").equals(Json.str(e, "PayType"))
                && c.s("EvaluateInfoID").equals(Json.str(e, "EvaluateInfoID")));
        return evaluatePage(c, rows, "EvaluateListInfoDto");
    }

    /** {TeacherAccountID, EvaluateType ("0" all), PageIndex, PageSize} → AverageEvaluate (one decimal) and the list. */
    private static JsonObject teacherEvaluateAverage(Service.Call c) {
        List<JsonObject> rows = c.state.rows("evaluations", e -> c.s("TeacherAccountID").equals(Json.str(e, "TeacherAccountID"))
                && ("0".equals(c.s("EvaluateType")) || c.s("EvaluateType").isEmpty() || c.s("EvaluateType").equals(Json.str(e, "PayType"))));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject e : rows) {
            total = total.add(new BigDecimal(Json.str(e, "EvalCent")));
        }
        JsonObject r = evaluatePage(c, rows, "TeacherEvaluateInfoDto");
        r.addProperty("AverageEvaluate", rows.isEmpty() ? ""
                : total.divide(BigDecimal.valueOf(rows.size()), 1, RoundingMode.HALF_UP).toPlainString());
        return r;
    }

    private static JsonObject evaluatePage(Service.Call c, List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparing((JsonObject e) -> Json.str(e, "EvalCreateDate")).reversed());
        rows.replaceAll(e -> evaluateInfo(c.state, e));
        return Json.page(c.body, key, rows);
    }

    private static JsonObject evaluateInfo(State s, JsonObject e) {
        JsonObject o = e.deepCopy();
        JsonObject stu = s.student(Json.str(e, "StuAccountID"));
        o.addProperty("StuName", Json.str(stu, "Name"));
        o.addProperty("StuHeadImage", Json.str(stu, "HeadImage"));
        List<JsonObject> more = s.rows("evaluateMore", m -> Json.str(e, "EvaluateID").equals(Json.str(m, "EvaluateID")));
        more.sort(Comparator.comparing((JsonObject m) -> Json.num(m, "Sort", 0)));
        o.add("EvaluateMoreInfoList", Json.array(more));
        return o;
    }

    /** {EvaluateID, Content, Image (comma list)} → the caller's reply to an evaluation given to them. */
    private static JsonObject teacherEvaluate(Service.Call c) {
        JsonObject e = c.state.find("evaluations", "EvaluateID", c.s("EvaluateID"));
        if (e == null || !c.userId().equals(Json.str(e, "TeacherAccountID"))) {
            return Json.fail(-1, "评价不存在");
        }
        if (c.s("Content").isEmpty() && c.s("Image").isEmpty()) {
            return Json.fail(-1, "回复内容不能为空");
        }
        JsonObject m = new JsonObject();
        m.addProperty("EvaluateMoreID", c.state.nextId("evaluateMore", "EvaluateMoreID"));
        m.addProperty("EvaluateID", c.s("EvaluateID"));
        m.addProperty("AccountID", c.userId());
        m.addProperty("IsTeacher", "1");
        m.addProperty("Content", c.s("Content"));
        m.addProperty("Image", c.s("Image"));
        m.addProperty("CreateDate", State.now());
        m.addProperty("Sort", String.valueOf(c.state.rows("evaluateMore",
                x -> c.s("EvaluateID").equals(Json.str(x, "EvaluateID"))).size() + 1));
        c.state.table("evaluateMore").add(m);
        return Json.ok("回复成功");
    }

    // ---- complaints ----

    /** {ComplainType (1 question, 2 lesson, 4 video), PageIndex, PageSize} → QuestionComplainDetailInfoDto[] against the caller. */
    private static JsonObject teacherQuestionComplain(Service.Call c) {
        List<JsonObject> rows = c.state.rows("complaints", x -> c.userId().equals(Json.str(x, "TeacherAccountID"))
                && c.s("ComplainType").equals(Json.str(x, "ComplainType")));
        rows.sort(Comparator.comparing((JsonObject x) -> Json.str(x, "ComCreateDate")).reversed());
        rows.replaceAll(x -> {
            JsonObject o = x.deepCopy();
            JsonObject stu = c.state.student(Json.str(x, "StuAccountID"));
            o.addProperty("StuName", Json.str(stu, "Name"));
            o.addProperty("StuHeadImage", Json.str(stu, "HeadImage"));
            String st = Json.str(x, "ComStatus");
            o.addProperty("ComStatusName", "1".equals(st) ? "投诉中" : "2".equals(st) ? "已处理" : "已驳回");
            return o;
        });
        return Json.page(c.body, "QuestionComplainDetailInfoDto", rows);
    }

    /** {ComplainID, TeacherReply} → the caller's one reply to a complaint against them. */
    private static JsonObject teacherComplain(Service.Call c) {
        JsonObject x = c.state.find("complaints", "ComplainID", c.s("ComplainID"));
        if (x == null || !c.userId().equals(Json.str(x, "TeacherAccountID"))) {
            return Json.fail(-1, "投诉不存在");
        }
        if (c.s("TeacherReply").isEmpty()) {
            return Json.fail(-1, "请输入回复内容");
        }
        if (!Json.str(x, "TeacherReply").isEmpty()) {
            return Json.fail(-1, "已经回复过了");
        }
        x.addProperty("TeacherReply", c.s("TeacherReply"));
        x.addProperty("TeacherReplyDate", State.now());
        return Json.ok("回复成功");
    }

    // ---- referrals ----

    /**
     * {} → RefererInfoDto[] {Name, MemberTypeID (2 teacher, 1 student), RefererID, AccountID}: everyone the caller
     * referred, and whom they referred in turn (teachers by MyRefererUserName, students by RefererAccountID).
     */
    private static JsonObject referers(Service.Call c) {
        JsonArray out = new JsonArray();
        Deque<JsonObject> todo = new ArrayDeque<>();
        todo.add(c.user);
        while (!todo.isEmpty()) {
            JsonObject t = todo.poll();
            String id = Json.str(t, "AccountID");
            List<JsonObject> referred = new ArrayList<>();
            referred.addAll(c.state.rows("teachers", x -> !Json.str(t, "UserName").isEmpty()
                    && Json.str(t, "UserName").equals(Json.str(x, "MyRefererUserName"))));
            referred.addAll(c.state.rows("students", x -> id.equals(Json.str(x, "RefererAccountID"))));
            for (JsonObject x : referred) {
                boolean teacher = c.state.teacher(Json.str(x, "AccountID")) == x;
                JsonObject o = new JsonObject();
                o.addProperty("Name", Json.str(x, "Name"));
                o.addProperty("MemberTypeID", teacher ? "2" : "1");
                o.addProperty("RefererID", id);
                o.addProperty("AccountID", Json.str(x, "AccountID"));
                out.add(o);
                if (teacher) {
                    todo.add(x);
                }
            }
        }
        JsonObject r = Json.ok("成功");
        r.add("RefererInfoDto", out);
        return r;
    }
}
