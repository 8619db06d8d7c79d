// Local replacement for the app's backend server (which can't be reached from here): the live-classroom part
// of MyClassService.svc: the lesson a class's classroom opens for, entering and leaving
// a lesson, its student list, beginning and ending it, the teaching mode, server-side recording and its replay
// addresses, roll calls, in-class tests and "understood?" feedback with their statistics. Students' answers are kept in "rollCallAnswers",
// "testAnswers" and "feedbackAnswers" (their app posts them; the data file has some for past lessons).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveClassroom {
    private LiveClassroom() {
    }

    static void register(MyClassService s) {
        s.on("GetRecentClasslessonInfo", LiveClassroom::recentLesson);
        s.on("JoinClassLesson", LiveClassroom::joinClassLesson);
        s.on("ExitClassLesson", LiveClassroom::exitClassLesson);
        s.on("GetStudentListByClassLessonID", LiveClassroom::studentsOfLesson);
        s.on("GetStudentListByClassID", LiveClassroom::studentsOfClass);
        s.on("BeginClassLesson", c -> teach(c, false));
        s.on("SetTeacherIsTeaching", c -> teach(c, true));
        s.on("EndClassLesson", LiveClassroom::endClassLesson);
        s.on("ChangeClassLessonType", LiveClassroom::changeClassLessonType);
        s.on("StartRecord", LiveClassroom::startRecord);
        s.on("StopRecord", LiveClassroom::stopRecord);
        s.on("GetVideourlByClassLessonID", LiveClassroom::videoUrls);
        s.on("AddAttentionRollCall", c -> addRound(c, "rollCalls", null));
        s.on("AddAttentionFeedBack", c -> addRound(c, "feedbacks", null));
        s.on("AddTestingQuestion", c -> addRound(c, "tests", new String[] {"QuestionInfoID", "QuestionBasicTypeID",
                "QuestionOptionCount", "Answer"}));
        s.on("GetAttentionFeedBackSortList", LiveClassroom::feedbackSortList);
        s.on("GetAttentionFeedBack", LiveClassroom::feedbackCounts);
        s.on("GetAttentionFeedBackDetails", LiveClassroom::feedbackDetails);
        s.on("GetthreeTermsStatistics", LiveClassroom::threeTermsStatistics);
        s.on("GetTestingQuestionStatistics", LiveClassroom::testingQuestionStatistics);
    }

    /** See BackendServer.answerTest and answerFeedback: a student's answer to a test or a feedback round (by its InfoID, which a feedback round's FeedBackSort is). */
    static boolean answerRound(State s, String table, String student, String infoId, String answer) {
        JsonObject round = s.find(table, "InfoID", infoId);
        if (round == null || s.student(student) == null) {
            return false;
        }
        boolean test = "tests".equals(table);
        JsonObject a = new JsonObject();
        a.addProperty(test ? "TestingQuestionID" : "FeedBackSort", infoId);
        a.addProperty("ClassLessonID", Json.str(round, "ClassLessonID"));
        a.addProperty("StudentAccountID", student);
        a.addProperty(test ? "StudentAnswer" : "FeedBackKey", answer);
        if (test) {
            long secs = 0;
            try {
                secs = (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.str(round, "CreateDate")).getTime()) / 1000;
            } catch (java.text.ParseException ignored) {
                // no start time: 0 s
            }
            a.addProperty("ReactionTime", String.valueOf(Math.max(0, secs)));
        }
        a.addProperty("CreateDate", State.now());
        s.table(test ? "testAnswers" : "feedbackAnswers").add(a);
        return true;
    }

    /** See BackendServer.answerRollCall. */
    static boolean answerRollCall(State s, String student, String infoId) {
        JsonObject roll = s.find("rollCalls", "InfoID", infoId);
        if (roll == null || s.student(student) == null) {
            return false;
        }
        JsonObject a = new JsonObject();
        a.addProperty("InfoID", infoId);
        a.addProperty("ClassLessonID", Json.str(roll, "ClassLessonID"));
        a.addProperty("StudentAccountID", student);
        a.addProperty("CreateDate", State.now());
        s.table("rollCallAnswers").add(a);
        return true;
    }

    /**
     * The caller's lesson named by ClassLessonID (null if there is none or it is another teacher's); "3"+ClassID
     * names the class's online Q&A session (ClassOnlineAsk_re), kept in "askSessions" and begun anew each time.
     */
    private static JsonObject myLesson(Service.Call c) {
        JsonObject l = MyClassService.lesson(c.state, c.s("ClassLessonID"));
        JsonObject askClass = c.s("ClassLessonID").startsWith("3") ? c.state.find("classes", "ClassID", c.s("ClassLessonID").substring(1)) : null;
        if (l == null && askClass != null && c.userId().equals(Json.str(askClass, "TeacherAccountID"))) {
            l = c.state.find("askSessions", "ClassLessonID", c.s("ClassLessonID"));
            if (l == null) {
                l = new JsonObject();
                l.addProperty("ClassLessonID", c.s("ClassLessonID"));
                l.addProperty("ClassID", c.s("ClassLessonID").substring(1));
                c.state.table("askSessions").add(l);
            }
        }
        JsonObject cls = l == null ? null : c.state.find("classes", "ClassID", Json.str(l, "ClassID"));
        return cls != null && c.userId().equals(Json.str(cls, "TeacherAccountID")) ? l : null;
    }

    private static JsonObject noLesson() {
        return Json.fail(-1, "课时不存在");
    }

    /** Lesson Status: 1 (or none) not begun, 2 in class, 3 ended. */
    private static String status(JsonObject lesson) {
        String s = Json.str(lesson, "Status");
        return s.isEmpty() ? "1" : s;
    }

    /** {ClassID} → RecentClassLessonInfoDto: the class's earliest lesson that hasn't ended, the one its classroom opens for. */
    private static JsonObject recentLesson(Service.Call c) {
        JsonObject cls = c.state.find("classes", "ClassID", c.s("ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "班级不存在");
        }
        for (JsonObject l : MyClassCourses.lessonsOf(c.state, c.s("ClassID"))) {
            if (!Set.of("3", "4").contains(MyClassCourses.lessonStatus(l))) {
                JsonObject o = new JsonObject();
                o.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
                o.addProperty("ClassLessonTitle", Json.str(l, "LessonTitle"));
                o.addProperty("BeginDate", Json.str(l, "BeginDate"));
                o.addProperty("EndDate", Json.str(l, "EndDate"));
                JsonObject r = Json.ok("成功");
                r.add("RecentClassLessonInfoDto", o);
                return r;
            }
        }
        return Json.fail(2, "该班级的课时都已上完");
    }

    /** {ClassLessonID}: the teacher enters the classroom; the server makes the class's IM group ready. */
    private static JsonObject joinClassLesson(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        l.addProperty("TeacherInRoom", "1");
        ImRelay.classGroup(c.state, Json.str(l, "ClassID"));
        return Json.ok("进入课堂成功");
    }

    /** {ClassLessonID}: the teacher leaves; the room is empty, so its recording ends, as a cloud recording does. */
    private static JsonObject exitClassLesson(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        l.addProperty("TeacherInRoom", "0");
        c.state.rows("records", x -> ("2" + Json.str(l, "ClassLessonID")).equals(Json.str(x, "Room_Id"))
                && Json.str(x, "EndDate").isEmpty()).forEach(LiveClassroom::endRecording);
        return Json.ok("退出课堂成功");
    }

    /** A class member as the app's ClassStudentInfoDto reads it. */
    private static JsonObject studentInfo(Service.Call c, JsonObject member, String lessonId) {
        JsonObject stu = c.state.student(Json.str(member, "StudentAccountID"));
        JsonObject o = new JsonObject();
        o.addProperty("StudentAccountID", Json.str(stu, "AccountID"));
        o.addProperty("Name", Json.str(stu, "Name"));
        o.addProperty("VoipAccount", Json.str(stu, "AccountID"));
        o.addProperty("StuHeadImg", Json.str(stu, "HeadImage"));
        o.addProperty("Area", Json.str(stu, "Province") + Json.str(stu, "City") + Json.str(stu, "District"));
        boolean leave = lessonId != null && !c.state.rows("leaves", x -> lessonId.equals(Json.str(x, "ClassLessonID"))
                && Json.str(stu, "AccountID").equals(Json.str(x, "StudentAccountID")) && "2".equals(Json.str(x, "Status"))).isEmpty();
        o.addProperty("StudyStatus", leave ? "2" : "1");
        o.addProperty("ListenDate", Json.str(member, "JoinDate"));
        return o;
    }

    private static JsonObject studentList(Service.Call c, String classId, String lessonId) {
        JsonArray a = new JsonArray();
        for (JsonObject m : ImRelay.members(c.state, classId)) {
            a.add(studentInfo(c, m, lessonId));
        }
        JsonObject r = a.size() == 0 ? Json.reply(2, "暂无学生") : Json.ok("成功");
        r.add("ClassStudentInfoDto", a);
        return r;
    }

    /** {ClassLessonID} → ClassStudentInfoDto[] of the lesson's class (StudyStatus 2 for an agreed leave); Code 2 when empty. */
    private static JsonObject studentsOfLesson(Service.Call c) {
        JsonObject l = myLesson(c);
        return l == null ? noLesson() : studentList(c, Json.str(l, "ClassID"), Json.str(l, "ClassLessonID"));
    }

    /** {ClassID} → ClassStudentInfoDto[] of one of the caller's classes; Code 2 when empty. */
    private static JsonObject studentsOfClass(Service.Call c) {
        JsonObject cls = c.state.find("classes", "ClassID", c.s("ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "班级不存在");
        }
        return studentList(c, c.s("ClassID"), null);
    }

    /** {ClassLessonID}: begins the lesson (BeginClassLesson) or resumes it after a break (SetTeacherIsTeaching). */
    private static JsonObject teach(Service.Call c, boolean resume) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        if ("3".equals(status(l)) && c.state.find("askSessions", "ClassLessonID", c.s("ClassLessonID")) == null) {
            return Json.fail(-1, "该课时已结课");
        }
        if (!"2".equals(status(l))) {
            l.addProperty("Status", "2");
            l.addProperty("RealBeginDate", State.now());
        }
        return Json.ok(resume ? "继续上课" : "上课成功");
    }

    /** {ClassLessonID}: ends the lesson (only once it has begun). */
    private static JsonObject endClassLesson(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        if (!"2".equals(status(l))) {
            return Json.fail(-1, "3".equals(status(l)) ? "该课时已结课" : "该课时还没有上课");
        }
        l.addProperty("Status", "3");
        l.addProperty("RealEndDate", State.now());
        return Json.ok("下课成功");
    }

    /** {ClassLessonID, TeachingType 1 board / 2 camera / 3 video}. */
    private static JsonObject changeClassLessonType(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        if (!Set.of("1", "2", "3").contains(c.s("TeachingType"))) {
            return Json.fail(-1, "上课方式不正确");
        }
        l.addProperty("TeachingType", c.s("TeachingType"));
        return Json.ok("成功");
    }

    /** {Room_Id ("2"+ClassLessonID), RecordType, whiteboard_width, whiteboard_height} → InfoID: the recording task. */
    private static JsonObject startRecord(Service.Call c) {
        String room = c.s("Room_Id");
        JsonObject l = room.startsWith("2") ? MyClassService.lesson(c.state, room.substring(1)) : null;
        JsonObject cls = l == null ? null : c.state.find("classes", "ClassID", Json.str(l, "ClassID"));
        if (cls == null || !c.userId().equals(Json.str(cls, "TeacherAccountID"))) {
            return Json.fail(-1, "教室不存在");
        }
        if (!c.state.rows("records", x -> room.equals(Json.str(x, "Room_Id")) && Json.str(x, "EndDate").isEmpty()).isEmpty()) {
            return Json.fail(-1, "该教室正在录制");
        }
        JsonObject r = new JsonObject();
        String task = c.state.nextId("records", "Task_Id");
        r.addProperty("Task_Id", task);
        r.addProperty("Room_Id", room);
        r.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
        r.addProperty("RecordType", c.s("RecordType"));
        r.addProperty("StartDate", State.now());
        r.addProperty("StartMillis", System.currentTimeMillis());
        r.addProperty("EndDate", "");
        c.state.table("records").add(r);
        JsonObject o = Json.ok("开始录制");
        o.addProperty("InfoID", task);
        return o;
    }

    /** {Task_Id}: stops a running recording; its video then has an address. */
    private static JsonObject stopRecord(Service.Call c) {
        JsonObject r = c.state.find("records", "Task_Id", c.s("Task_Id"));
        if (r == null || !Json.str(r, "EndDate").isEmpty()) {
            return Json.fail(-1, r == null ? "录制任务不存在" : "录制已结束");
        }
        endRecording(r);
        return Json.ok("结束录制");
    }

    /** A recording ends: its video then has an address. */
    private static void endRecording(JsonObject r) {
        long seconds = Math.max(1, (System.currentTimeMillis() - r.get("StartMillis").getAsLong()) / 1000);
        r.addProperty("EndDate", State.now());
        r.addProperty("Duration", String.valueOf(seconds));
        r.addProperty("video_url", "http://vod.example/record/" + Json.str(r, "Room_Id") + "_" + Json.str(r, "Task_Id") + ".mp4");
    }

    /** {ClassLessonID} → ClassLessonRecordInfoDto[] {video_url, Duration} of the lesson's finished recordings. */
    private static JsonObject videoUrls(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        JsonArray a = new JsonArray();
        for (JsonObject r : c.state.rows("records", x -> Json.str(l, "ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                && !Json.str(x, "EndDate").isEmpty())) {
            JsonObject o = new JsonObject();
            o.addProperty("video_url", Json.str(r, "video_url"));
            o.addProperty("Duration", Json.str(r, "Duration"));
            a.add(o);
        }
        if (a.size() == 0) {
            return Json.fail(-1, "该课时没有录像");
        }
        JsonObject o = Json.ok("成功");
        o.add("ClassLessonRecordInfoDto", a);
        return o;
    }

    /** {ClassLessonID, IsAuto, [fields]} → InfoID: a new roll call, test or feedback round of a lesson in class. */
    private static JsonObject addRound(Service.Call c, String table, String[] fields) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        if (!"2".equals(status(l))) {
            return Json.fail(-1, "课堂还没有开始");
        }
        JsonObject r = new JsonObject();
        String id = c.state.nextId(table, "InfoID");
        r.addProperty("InfoID", id);
        r.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
        r.addProperty("IsAuto", c.s("IsAuto"));
        if (fields != null) {
            for (String f : fields) {
                r.addProperty(f, c.s(f));
            }
        }
        r.addProperty("CreateDate", State.now());
        c.state.table(table).add(r);
        JsonObject o = Json.ok("成功");
        o.addProperty("InfoID", id);
        return o;
    }

    private static List<JsonObject> ofLesson(Service.Call c, String table, String lessonId) {
        return c.state.rows(table, x -> lessonId.equals(Json.str(x, "ClassLessonID")));
    }

    private static JsonObject data(JsonArray a) {
        JsonObject o = a.size() == 0 ? Json.reply(2, "暂无数据") : Json.ok("成功");
        o.add("Data", a);
        return o;
    }

    /** {ClassLessonID} → Data: AttendtionListBean[] {FeedBackIndex, FeedBackSort}, one per feedback round. */
    private static JsonObject feedbackSortList(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonObject f : ofLesson(c, "feedbacks", Json.str(l, "ClassLessonID"))) {
            JsonObject o = new JsonObject();
            o.addProperty("FeedBackIndex", String.valueOf(++i));
            o.addProperty("FeedBackSort", Json.str(f, "InfoID"));
            a.add(o);
        }
        return data(a);
    }

    private static List<JsonObject> feedbackAnswers(Service.Call c, JsonObject l, String sort) {
        return c.state.rows("feedbackAnswers", x -> Json.str(l, "ClassLessonID").equals(Json.str(x, "ClassLessonID"))
                && (sort.isEmpty() || sort.equals(Json.str(x, "FeedBackSort"))));
    }

    /** Answers counted by key, as [{countKey: n, key: k}] in the order met. */
    private static JsonArray counts(List<JsonObject> answers, String key, String keyOut, String countOut) {
        Map<String, Integer> n = new LinkedHashMap<>();
        answers.forEach(x -> n.merge(Json.str(x, key), 1, Integer::sum));
        JsonArray a = new JsonArray();
        n.forEach((k, v) -> {
            JsonObject o = new JsonObject();
            o.addProperty(keyOut, k);
            o.addProperty(countOut, String.valueOf(v));
            a.add(o);
        });
        return a;
    }

    /** {ClassLessonID, FeedBackSort} → Data: AttentionFeedBack[] {FeedBackKey 1 understood / 2 not, FeedBackCount}. */
    private static JsonObject feedbackCounts(Service.Call c) {
        JsonObject l = myLesson(c);
        return l == null ? noLesson()
                : data(counts(feedbackAnswers(c, l, c.s("FeedBackSort")), "FeedBackKey", "FeedBackKey", "FeedBackCount"));
    }

    /** {ClassLessonID, FeedBackSort} → Data: AttentionFeedBackDetail[] {StudentName, StuHeadImage, FeedBackKey, CreateDate}. */
    private static JsonObject feedbackDetails(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        JsonArray a = new JsonArray();
        for (JsonObject x : feedbackAnswers(c, l, c.s("FeedBackSort"))) {
            JsonObject stu = c.state.student(Json.str(x, "StudentAccountID"));
            JsonObject o = new JsonObject();
            o.addProperty("StudentName", Json.str(stu, "Name"));
            o.addProperty("StuHeadImage", Json.str(stu, "HeadImage"));
            o.addProperty("FeedBackKey", Json.str(x, "FeedBackKey"));
            o.addProperty("CreateDate", Json.str(x, "CreateDate"));
            a.add(o);
        }
        return data(a);
    }

    /** The lesson's last test round, or null. */
    private static JsonObject lastTest(Service.Call c, JsonObject l) {
        List<JsonObject> tests = ofLesson(c, "tests", Json.str(l, "ClassLessonID"));
        return tests.isEmpty() ? null : tests.get(tests.size() - 1);
    }

    private static List<JsonObject> testAnswers(Service.Call c, JsonObject test) {
        return c.state.rows("testAnswers", x -> Json.str(test, "InfoID").equals(Json.str(x, "TestingQuestionID"))
                && Json.str(test, "ClassLessonID").equals(Json.str(x, "ClassLessonID")));
    }

    /**
     * {ClassLessonID} → rollcallDto {SignUpCount: students of the class, StudentCount: students who answered a roll
     * call}, testingquestionDto of the last test {QuestionBasicTypeID, ..., list: [{StudentAnswer, StudentAnswerCount}]}
     * and feedbackListDto [{FeedBackKey, FeedBackCount}] over all feedback rounds.
     */
    private static JsonObject threeTermsStatistics(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        String lessonId = Json.str(l, "ClassLessonID");
        Set<String> present = new LinkedHashSet<>();
        ofLesson(c, "rollCallAnswers", lessonId).forEach(x -> present.add(Json.str(x, "StudentAccountID")));
        JsonObject roll = new JsonObject();
        roll.addProperty("SignUpCount", String.valueOf(MyClassService.members(c.state, Json.str(l, "ClassID"))));
        roll.addProperty("StudentCount", String.valueOf(present.size()));
        JsonObject o = Json.ok("成功");
        o.add("rollcallDto", roll);
        JsonObject test = lastTest(c, l);
        if (test != null) {
            JsonObject t = new JsonObject();
            t.addProperty("TestingQuestionID", Json.str(test, "InfoID"));
            for (String f : new String[] {"QuestionBasicTypeID", "QuestionInfoID", "QuestionOptionCount"}) {
                t.addProperty(f, Json.str(test, f));
            }
            t.add("list", counts(testAnswers(c, test), "StudentAnswer", "StudentAnswer", "StudentAnswerCount"));
            o.add("testingquestionDto", t);
        }
        o.add("feedbackListDto", counts(feedbackAnswers(c, l, ""), "FeedBackKey", "FeedBackKey", "FeedBackCount"));
        return o;
    }

    /** {ClassLessonID} → QuestionBasicTypeID of the last test and Data: its answers (ClassTestStuModel[]). */
    private static JsonObject testingQuestionStatistics(Service.Call c) {
        JsonObject l = myLesson(c);
        if (l == null) {
            return noLesson();
        }
        JsonObject test = lastTest(c, l);
        if (test == null) {
            return Json.fail(-1, "本课时还没有测试");
        }
        JsonArray a = new JsonArray();
        for (JsonObject x : testAnswers(c, test)) {
            JsonObject stu = c.state.student(Json.str(x, "StudentAccountID"));
            JsonObject o = new JsonObject();
            o.addProperty("AccountID", Json.str(stu, "AccountID"));
            o.addProperty("ClassID", Json.str(l, "ClassID"));
            o.addProperty("ClassLessonID", Json.str(l, "ClassLessonID"));
            o.addProperty("TestingQuestionID", Json.str(test, "InfoID"));
            o.addProperty("StuName", Json.str(stu, "Name"));
            o.addProperty("StuHeadImage", Json.str(stu, "HeadImage"));
            o.addProperty("StudentAnswer", Json.str(x, "StudentAnswer"));
            o.addProperty("IsCorrect", Json.str(x, "StudentAnswer").equals(Json.str(test, "Answer")) ? "1" : "0");
            o.addProperty("ReactionTime", Json.str(x, "ReactionTime"));
            o.addProperty("CreateDate", Json.str(x, "CreateDate"));
            a.add(o);
        }
        JsonObject o = Json.ok("成功");
        o.addProperty("QuestionBasicTypeID", Json.str(test, "QuestionBasicTypeID"));
        o.add("Data", a);
        return o;
    }
}
