// Local replacement for the app's backend server (which can't be reached from here): QuestionService.svc.
package backend;

import com.google.gson.JsonObject;

final class QuestionService extends Service {
    QuestionService() {
        on("GetTeacherBasicInformation", this::getTeacherBasicInformation);
        // students' help questions (HelpQuestions) and wrong-answer classification (WrongQuestions)
        on("com_QuestionMylist", HelpQuestions::myList);
        on("com_GetQuestionList", HelpQuestions::squareList);
        on("com_QuestionYetList", HelpQuestions::yetList);
        on("QuestionDetail", HelpQuestions::detail);
        on("QuestionLockAndUnLock", HelpQuestions::lock);
        on("QuestionAnswerOffline", HelpQuestions::answer);
        on("QuestionRefuse", HelpQuestions::refuse);
        on("GetWrongReason", WrongQuestions::reasons);
        on("TaggingWrongOutsideQuestionList", WrongQuestions::pool);
        on("TaggingWrongOutsideQuestionYetList", WrongQuestions::classified);
        on("WrongOutsideQuestionLockAndUnLock", WrongQuestions::lock);
        on("TaggingWrongOutsideQuestion", WrongQuestions::classify);
        // the offline Q&A of a class (ClassQuestions)
        ClassQuestions.register(this);
    }

    /** {TeacherID} → GetTeacherBasicInformationInfoDto (object) built from that teacher's record. */
    private JsonObject getTeacherBasicInformation(Call c) {
        JsonObject t = c.state.teacher(c.s("TeacherID"));
        if (t == null) {
            return Json.fail(-1, "老师不存在");
        }
        JsonObject u = LoginRegService.userInfo(c.state, t);
        JsonObject o = new JsonObject();
        for (String k : new String[] {"TutorFee", "VoipAccount", "WorkAge", "Name", "HeadImage", "TutorTimeLength",
                "CollectCount", "CourseInfoName", "Province", "City", "District", "TutorTimes", "Stage", "Sex"}) {
            o.addProperty(k, Json.str(u, k));
        }
        o.addProperty("IsCollect", "0");
        JsonObject r = Json.ok("成功");
        r.add("GetTeacherBasicInformationInfoDto", o);
        return r;
    }
}
