// Local replacement for the app's backend server (which can't be reached from here): its use of Tencent IM's
// REST API. The real server keeps an IM group "Room"+ClassID for every class (its teacher and students in it)
// and relays the messages posted to CommonService.svc/SendMessage over IM. Here the IM is the in-process
// stand-in of the app under test: when the server runs in the tests' JVM, the copy of this class loaded next
// to the app (Robolectric's sandbox) connects itself, and the server hands its IM work to that copy. A server
// run on its own has no IM to reach and only records the messages.
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

final class ImRelay {
    /** Set in the server's copy: the IM work, as {"reset"}, {"group", id, owner, members...} or {"send", "Group"|"C2C", from, to, data}. */
    private static volatile Consumer<String[]> target;

    private ImRelay() {
    }

    /** Run in a copy loaded by another class loader than the server's: the server's IM work goes to this copy's IM. */
    static void connectHere() {
        try {
            Class<?> home = Class.forName(ImRelay.class.getName(), true, ClassLoader.getSystemClassLoader());
            if (home == ImRelay.class) {
                return;
            }
            Method m = home.getDeclaredMethod("connect", Consumer.class);
            m.setAccessible(true);
            m.invoke(null, (Consumer<String[]>) ImRelay::apply);
        } catch (ReflectiveOperationException | LinkageError e) {
            System.err.println("[backend] IM relay not connected: " + e);
        }
    }

    private static void connect(Consumer<String[]> t) {
        target = t;
    }

    /** In the app's copy: does the server's IM work on the IM stand-in. */
    private static void apply(String[] a) {
        if ("reset".equals(a[0])) {
            TIMGroupManager.getInstance().clear();
        } else if ("group".equals(a[0])) {
            TIMGroupManager.getInstance().ensureGroup(a[1], a[2], Arrays.asList(a).subList(3, a.length));
        } else {
            TIMConversationType type = "Group".equals(a[1]) ? TIMConversationType.Group : TIMConversationType.C2C;
            TIMManager.getInstance().receive(type, a[2], a[3], a[4].getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void run(String... a) {
        Consumer<String[]> t = target;
        if (t != null) {
            t.accept(a);
        }
    }

    /** The students of a class: in it (2), asking to quit (4) or refused to quit (6). */
    static List<JsonObject> members(State s, String classId) {
        return s.rows("classStudents", x -> classId.equals(Json.str(x, "ClassID"))
                && Arrays.asList("2", "4", "6").contains(Json.str(x, "Status")));
    }

    /** Makes the class's IM group "Room"+ClassID hold its teacher and its students. */
    static void classGroup(State s, String classId) {
        JsonObject cls = s.find("classes", "ClassID", classId);
        if (cls == null) {
            return;
        }
        List<String> a = new ArrayList<>(Arrays.asList("group", "Room" + classId, Json.str(cls, "TeacherAccountID")));
        members(s, classId).forEach(m -> a.add(Json.str(m, "StudentAccountID")));
        run(a.toArray(new String[0]));
    }

    /** Every class's IM group, and no other (after the data file is loaded). */
    static void classGroups(State s) {
        run("reset");
        Json.objects(s.table("classes")).forEach(c -> classGroup(s, Json.str(c, "ClassID")));
    }

    /**
     * A message posted to SendMessage: MsgSendMode 1 goes C2C to the account MsgTo, 2 to every student of the
     * class MsgTo; the message's bytes are MsgBody (the app's MessageDto JSON).
     */
    static void relay(State s, String from, String mode, String to, String body) {
        if ("2".equals(mode)) {
            members(s, to).forEach(m -> run("send", "C2C", from, Json.str(m, "StudentAccountID"), body));
        } else {
            run("send", "C2C", from, to, body);
        }
    }
}
