// Local replacement for the app's backend server (which can't be reached from here): QuestionLibraryService.svc,
// the knowledge points of a subject (table "knowledgePoints": one row a point, ParentID "0" at the top).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class QuestionLibraryService extends Service {
    QuestionLibraryService() {
        on("KnowledgePoint_GetListByCourseInfoID", this::knowledgePoints);
        HomeworkAssign.registerLibrary(this);
    }

    /** {CourseInfoID, GradeStageID} → KnowledgePointDto: the subject's points of that stage as a tree {KnowledgePointID, Name, ParentID, ChildNodeJson[]}. */
    private JsonObject knowledgePoints(Call c) {
        JsonObject r = Json.ok("成功");
        r.add("KnowledgePointDto", children(c, "0"));
        return r;
    }

    private JsonArray children(Call c, String parent) {
        JsonArray a = new JsonArray();
        for (JsonObject k : c.state.rows("knowledgePoints", k -> parent.equals(Json.str(k, "ParentID"))
                && c.s("CourseInfoID").equals(Json.str(k, "CourseInfoID"))
                && (c.s("GradeStageID").isEmpty() || c.s("GradeStageID").equals(Json.str(k, "StageID"))))) {
            JsonObject o = new JsonObject();
            o.addProperty("KnowledgePointID", Json.str(k, "KnowledgePointID"));
            o.addProperty("Name", Json.str(k, "Name"));
            o.addProperty("ParentID", parent);
            o.add("ChildNodeJson", children(c, Json.str(k, "KnowledgePointID")));
            a.add(o);
        }
        return a;
    }
}
