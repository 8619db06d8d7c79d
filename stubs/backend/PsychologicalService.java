// Local replacement for the app's backend server (which can't be reached from here): PsychologicalService.svc,
// the lesson calendar of the caller's classes under review or passed.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class PsychologicalService extends Service {
    PsychologicalService() {
        on("GetHaveLessonDays", this::getHaveLessonDays);
        on("GetTodayClassLessons", this::getTodayClassLessons);
    }

    private static List<JsonObject> lessons(Call c, String from, String to) {
        Set<String> classes = MyClassService.classIdsOf(c.state, c.userId());
        List<JsonObject> ls = c.state.rows("lessons", x -> {
            JsonObject cls = c.state.find("classes", "ClassID", Json.str(x, "ClassID"));
            String day = Json.str(x, "BeginDate").substring(0, 10);
            return classes.contains(Json.str(x, "ClassID")) && Set.of("1", "2", "4").contains(MyClassCourses.status(c.state, cls))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
        });
        ls.sort(Comparator.comparing(x -> Json.str(x, "BeginDate")));
        return ls;
    }

    private static String day(String d) {
        String n = MyClassCourses.norm(d);
        return n == null ? null : n.substring(0, 10);
    }

    /** {dt_begin, dt_end} → LessonDayInfoDto[] {ShortDay, LessonStatus, LessonTitle}: one row per lesson in those days. */
    private JsonObject getHaveLessonDays(Call c) {
        String from = day(c.s("dt_begin"));
        String to = day(c.s("dt_end"));
        if (from == null || to == null) {
            return Json.fail(-1, "日期格式错误");
        }
        JsonArray a = new JsonArray();
        for (JsonObject l : lessons(c, from, to)) {
            JsonObject o = new JsonObject();
            o.addProperty("ShortDay", Json.str(l, "BeginDate"));
            o.addProperty("LessonStatus", MyClassCourses.lessonStatus(l));
            o.addProperty("LessonTitle", Json.str(l, "LessonTitle"));
            a.add(o);
        }
        JsonObject r = Json.ok("成功");
        r.add("LessonDayInfoDto", a);
        return r;
    }

    /** {chooseDate} → ToadyClassLessonInfoDto[]: the lessons of that day with their class. */
    private JsonObject getTodayClassLessons(Call c) {
        String d = day(c.s("chooseDate"));
        if (d == null) {
            return Json.fail(-1, "日期格式错误");
        }
        JsonArray a = new JsonArray();
        for (JsonObject l : lessons(c, d, d)) {
            JsonObject cls = c.state.find("classes", "ClassID", Json.str(l, "ClassID"));
            JsonObject o = l.deepCopy();
            String st = MyClassCourses.lessonStatus(l);
            o.addProperty("Status", st);
            o.addProperty("StatusName", Set.of("3", "4").contains(st) ? "课时完成" : "未上课");
            o.addProperty("Name", Json.str(cls, "Name"));
            o.addProperty("CoverPath", Json.str(cls, "CoverPath"));
            o.addProperty("TypeID", MyClassCourses.type(cls));
            o.addProperty("LessonStuNums", String.valueOf(MyClassService.members(c.state, Json.str(l, "ClassID"))));
            o.addProperty("RestTime", "0");
            a.add(o);
        }
        JsonObject r = Json.ok("成功");
        r.add("ToadyClassLessonInfoDto", a);
        return r;
    }
}
