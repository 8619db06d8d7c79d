// Local replacement for the app's backend server (which can't be reached from here): CourseService.svc, the
// teacher's video courses (课例). A series ("courseTitles") holds single videos ("courses"). Both carry a
// Status: 0 waiting to be submitted, 1 under review, 3 refused, 2 on shelf, 4 off shelf (the groups the app
// lists are "0,1,3", "2,5" and "4").
package backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CourseService extends Service {

    CourseService() {
        on("CourseMyList", this::courseMyList);
        on("com_CourseTitleCreate", this::courseTitleCreate);
        on("com_CourseTitleEdit", this::courseTitleEdit);
        on("CourseTitleSubmitCheck", this::courseTitleSubmitCheck);
        on("CourseTitleDelete", this::courseTitleDelete);
        on("CourseTitleOnShelf", c -> courseTitleShelf(c, "4", "2", "已上架", "该视频课程不在下架状态"));
        on("CourseTitleOffShelf", c -> courseTitleShelf(c, "2,5", "4", "已下架", "该视频课程不在上架状态"));
        on("GetCourselistByCourseTitleID", this::courseList);
        on("CourseCreate", this::courseCreate);
        on("CourseEdit", this::courseEdit);
        on("CourseDelete", this::courseDelete);
        on("CourseOnShelf", c -> courseShelf(c, "4", "2", "已上架", "该视频不在下架状态"));
        on("CourseOffShelf", c -> courseShelf(c, "2,5", "4", "已下架", "该视频不在上架状态"));
    }

    /** {StatusS (comma list), PageIndex, PageSize, ...} → CourseTitleMyListInfoDto[] of the caller's series in those states, newest first. */
    private JsonObject courseMyList(Call c) {
        Set<String> wanted = statuses(c.s("StatusS"));
        List<JsonObject> rows = c.state.rows("courseTitles",
                t -> c.userId().equals(Json.str(t, "TeacherAccountID")) && wanted.contains(Json.str(t, "Status")));
        rows.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "CreateDate"))
                .thenComparing(t -> Json.num(t, "CourseTitleID", 0)).reversed());
        rows.replaceAll(t -> titleInfo(c.state, t));
        return Json.page(c.body, "CourseTitleMyListInfoDto", rows);
    }

    /** {Name, Describe, CoverPath, StageID, GradeID, CourseInfoID, KnowledgeID, ClassID} → CoursTitleCreateInfoDto (object) of the new series. */
    private JsonObject courseTitleCreate(Call c) {
        if (c.s("Name").isEmpty()) {
            return Json.fail(-1, "请填写课程名称");
        }
        JsonObject t = new JsonObject();
        t.addProperty("CourseTitleID", c.state.nextId("courseTitles", "CourseTitleID"));
        t.addProperty("TeacherAccountID", c.userId());
        for (String k : new String[] {"Name", "Describe", "CoverPath", "StageID", "GradeID", "CourseInfoID", "KnowledgeID", "ClassID"}) {
            t.addProperty(k, c.s(k));
        }
        t.addProperty("Status", "0");
        t.addProperty("CreateDate", State.now());
        c.state.table("courseTitles").add(t);
        JsonObject info = titleInfo(c.state, t);
        info.addProperty("KnowledgeNames", Json.str(info, "KnowledgeName"));
        JsonObject r = Json.ok("创建成功");
        r.add("CoursTitleCreateInfoDto", info);
        return r;
    }

    /** {CourseTitleID, Name, Describe, CoverPath, StageID, CourseInfoID, KnowledgeID}: edits one of the caller's series not under review. */
    private JsonObject courseTitleEdit(Call c) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        if ("1".equals(Json.str(t, "Status"))) {
            return Json.fail(-1, "该视频课程正在审核,不能进行编辑");
        }
        if (c.s("Name").isEmpty()) {
            return Json.fail(-1, "请填写课程名称");
        }
        for (String k : new String[] {"Name", "Describe", "CoverPath", "StageID", "CourseInfoID", "KnowledgeID"}) {
            t.addProperty(k, c.s(k));
        }
        t.addProperty("UpdateDate", State.now());
        return Json.ok("修改成功");
    }

    /** {CourseTitleID}: a series waiting (0) or refused (3) that has videos goes to review (1), its waiting and refused videos with it. */
    private JsonObject courseTitleSubmitCheck(Call c) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        if (!statuses("0,3").contains(Json.str(t, "Status"))) {
            return Json.fail(-1, "1".equals(Json.str(t, "Status")) ? "该视频课程正在审核" : "该视频课程已审核通过");
        }
        List<JsonObject> videos = videos(c.state, Json.str(t, "CourseTitleID"));
        if (videos.isEmpty()) {
            return Json.fail(-1, "该视频课程还没有视频,不能提交审核");
        }
        t.addProperty("Status", "1");
        for (JsonObject v : videos) {
            if (statuses("0,3").contains(Json.str(v, "Status"))) {
                v.addProperty("Status", "1");
            }
        }
        return Json.ok("已提交");
    }

    /** {CourseTitleID}: deletes a series waiting (0) or refused (3), with its videos. */
    private JsonObject courseTitleDelete(Call c) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        if (!statuses("0,3").contains(Json.str(t, "Status"))) {
            return Json.fail(-1, "该视频课程不能删除");
        }
        String id = Json.str(t, "CourseTitleID");
        for (JsonObject v : videos(c.state, id)) {
            c.state.table("courses").remove(v);
        }
        c.state.table("courseTitles").remove(t);
        return Json.ok("删除成功");
    }

    /** {CourseTitleID}: puts a whole series with all its videos from one shelf state to the other. */
    private JsonObject courseTitleShelf(Call c, String from, String to, String ok, String wrongState) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        if (!statuses(from).contains(Json.str(t, "Status"))) {
            return Json.fail(-1, wrongState);
        }
        t.addProperty("Status", to);
        for (JsonObject v : videos(c.state, Json.str(t, "CourseTitleID"))) {
            if (statuses(from).contains(Json.str(v, "Status"))) {
                v.addProperty("Status", to);
            }
        }
        return Json.ok(ok);
    }

    /** {CourseTitleID, Status (comma list), PageIndex, PageSize} → CourseMyListInfoDto[] of the series' videos in those states, in the order added. */
    private JsonObject courseList(Call c) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        Set<String> wanted = statuses(c.s("Status"));
        List<JsonObject> rows = videos(c.state, Json.str(t, "CourseTitleID"));
        rows.removeIf(v -> !wanted.contains(Json.str(v, "Status")));
        rows.replaceAll(v -> videoInfo(c.state, v));
        return Json.page(c.body, "CourseMyListInfoDto", rows);
    }

    /** {CourseTitleID, Name, VideoPath, CoverPath, Duration (seconds), Price, CanAudition, KnowledgeIDs, Describe, ClassLessonID}: adds a video to a series not under review. */
    private JsonObject courseCreate(Call c) {
        JsonObject t = ownTitle(c, c.s("CourseTitleID"));
        if (t == null) {
            return Json.fail(-1, "视频课程不存在");
        }
        if ("1".equals(Json.str(t, "Status"))) {
            return Json.fail(-1, "该视频课程正在审核,请不要添加课时");
        }
        if (c.s("Name").isEmpty() || c.s("VideoPath").isEmpty()) {
            return Json.fail(-1, c.s("Name").isEmpty() ? "请填写视频名称" : "请上传视频");
        }
        JsonObject v = new JsonObject();
        v.addProperty("CourseID", c.state.nextId("courses", "CourseID"));
        v.addProperty("CourseTitleID", Json.str(t, "CourseTitleID"));
        for (String k : new String[] {"Name", "VideoPath", "CoverPath", "Duration", "Price", "CanAudition", "KnowledgeIDs", "Describe", "ClassLessonID"}) {
            v.addProperty(k, c.s(k));
        }
        v.addProperty("Status", "0");
        v.addProperty("CreateDate", State.now());
        c.state.table("courses").add(v);
        return Json.ok("添加成功");
    }

    /** {CourseID, Name, CoverPath, Price, CanAudition, KnowledgeIDs, Describe}: edits one of the caller's videos not under review. */
    private JsonObject courseEdit(Call c) {
        JsonObject v = ownVideo(c, c.s("CourseID"));
        if (v == null) {
            return Json.fail(-1, "视频不存在");
        }
        if ("1".equals(Json.str(v, "Status"))) {
            return Json.fail(-1, "该视频正在审核,请不要编辑");
        }
        if (c.s("Name").isEmpty()) {
            return Json.fail(-1, "请填写视频名称");
        }
        for (String k : new String[] {"Name", "CoverPath", "Price", "CanAudition", "KnowledgeIDs", "Describe"}) {
            v.addProperty(k, c.s(k));
        }
        v.addProperty("UpdateDate", State.now());
        return Json.ok("编辑成功");
    }

    /** {CourseID}: deletes one of the caller's videos that is neither under review nor on shelf. */
    private JsonObject courseDelete(Call c) {
        JsonObject v = ownVideo(c, c.s("CourseID"));
        if (v == null) {
            return Json.fail(-1, "视频不存在");
        }
        if (statuses("1,2,5").contains(Json.str(v, "Status"))) {
            return Json.fail(-1, "该视频不能删除");
        }
        c.state.table("courses").remove(v);
        return Json.ok("删除成功");
    }

    /** {CourseID}: puts one video from one shelf state to the other. */
    private JsonObject courseShelf(Call c, String from, String to, String ok, String wrongState) {
        JsonObject v = ownVideo(c, c.s("CourseID"));
        if (v == null) {
            return Json.fail(-1, "视频不存在");
        }
        if (!statuses(from).contains(Json.str(v, "Status"))) {
            return Json.fail(-1, wrongState);
        }
        v.addProperty("Status", to);
        return Json.ok(ok);
    }

    // ---- helpers ----

    private static Set<String> statuses(String list) {
        return new HashSet<>(Arrays.asList(list.split("\\s*,\\s*")));
    }

    private static JsonObject ownTitle(Call c, String id) {
        JsonObject t = c.state.find("courseTitles", "CourseTitleID", id);
        return t != null && c.userId().equals(Json.str(t, "TeacherAccountID")) ? t : null;
    }

    private static JsonObject ownVideo(Call c, String id) {
        JsonObject v = c.state.find("courses", "CourseID", id);
        return v != null && ownTitle(c, Json.str(v, "CourseTitleID")) != null ? v : null;
    }

    /** The series' videos in the order they were added. */
    private static List<JsonObject> videos(State s, String titleId) {
        List<JsonObject> vs = s.rows("courses", v -> titleId.equals(Json.str(v, "CourseTitleID")));
        vs.sort(Comparator.comparing(v -> Json.num(v, "CourseID", 0)));
        return vs;
    }

    /** A series as the app's CourseTitleMyListInfo reads it. */
    private static JsonObject titleInfo(State s, JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"CourseTitleID", "Name", "Describe", "CoverPath", "CourseInfoID", "KnowledgeID", "ClassID",
                "Status", "CreateDate", "UpdateDate", "CheckDate"}) {
            o.addProperty(k, Json.str(t, k));
        }
        o.addProperty("Stage", s.stageName(Json.str(t, "StageID")));
        o.addProperty("Grade", s.gradeName(Json.str(t, "GradeID")));
        o.addProperty("CourseInfoName", s.subjectName(Json.str(t, "CourseInfoID")));
        o.addProperty("KnowledgeName", knowledgeNames(s, Json.str(t, "KnowledgeID")));
        o.addProperty("CourseCount", String.valueOf(videos(s, Json.str(t, "CourseTitleID")).size()));
        o.addProperty("StudyCount", Json.num(t, "StudyCount", 0));
        o.addProperty("EvalCount", Json.num(t, "EvalCount", 0));
        o.addProperty("EvaluateAvgCent", Json.str(t, "EvaluateAvgCent"));
        return o;
    }

    /** A video as the app's CourseMyListInfo reads it. */
    private static JsonObject videoInfo(State s, JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"CourseID", "Name", "Describe", "CoverPath", "VideoPath", "Duration", "Price", "KnowledgeIDs",
                "Status", "CreateDate", "UpdateDate", "CheckDate", "NoPassReason"}) {
            o.addProperty(k, Json.str(v, k));
        }
        String status = Json.str(v, "Status");
        o.addProperty("StatusName", statusName(status));
        o.addProperty("KnowledgeNames", knowledgeNames(s, Json.str(v, "KnowledgeIDs")));
        o.addProperty("AuditionTime", "1".equals(Json.str(v, "CanAudition")) ? "1" : "0");
        o.addProperty("StudyCount", Json.num(v, "StudyCount", 0));
        o.addProperty("EvaluateNums", Json.num(v, "EvaluateNums", 0));
        o.addProperty("EvaluateAvgCent", Json.str(v, "EvaluateAvgCent"));
        return o;
    }

    /** The names of the knowledge points of a comma list of ids (those of the "knowledgePoints" table). */
    private static String knowledgeNames(State s, String ids) {
        StringBuilder names = new StringBuilder();
        for (String id : ids.split("\\s*,\\s*")) {
            String name = Json.str(s.find("knowledgePoints", "KnowledgePointID", id), "Name");
            if (!name.isEmpty()) {
                names.append(names.length() == 0 ? "" : ",").append(name);
            }
        }
        return names.toString();
    }

    private static String statusName(String status) {
        switch (status) {
            case "0":
                return "等待提交审核";
            case "1":
                return "审核中";
            case "3":
                return "审核未通过";
            case "2":
            case "5":
                return "已上架";
            case "4":
                return "已下架";
            default:
                return "";
        }
    }
}
