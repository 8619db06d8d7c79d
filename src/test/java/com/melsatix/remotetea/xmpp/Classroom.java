package com.melsatix.remotetea.xmpp;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.MyApplication;
import com.miratra.util.GsonHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.welvelix.push.MessageDto;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** The classroom tests' side of the IM: the teacher's app online, and student 20001 on his own device. */
final class Classroom {
    static final String STUDENT = "20001";

    /** What the student's devices received and the test has not looked at yet. */
    private static final List<MessageDto> received = new ArrayList<>();

    private Classroom() {
    }

    /** Logs the teacher in and starts the app's IM service, as the login screen does. */
    static void teacherOnline() {
        AppTest.loginTeacher();
        // startCommand(flags 0, startId 1) runs the service as a plain start would.
        Robolectric.buildService(XmppClientService.class).create().startCommand(0, 1);
        // IM login is asynchronous. Waits until the logged-in user is the teacher's account.
        AppTest.await(() -> "10001".equals(TIMManager.getInstance().getLoginUser()));
        // Drops what the student got during login, so studentGot sees only messages the test
        // caused.
        TIMManager.getInstance().drainInbox(STUDENT);
        received.clear();
    }

    /** The teacher online and the live class of a lesson of 初二数学提高班 (class 101), with the extras GoClassUtils.startClass passes. */
    static MultiplyOnlineTutorActivity_re openLesson(String lessonId, String signedIn, String title) {
        teacherOnline();
        Intent i = new Intent(MyApplication.getInstance(), MultiplyOnlineTutorActivity_re.class);
        i.putExtra("ClassLessonID", lessonId);
        i.putExtra("StudentNumber", "5");
        i.putExtra("SignInNumber", signedIn);
        i.putExtra("ClassName", "初二数学提高班");
        i.putExtra("ClassHasCompleted", false);
        i.putExtra("ClassType", 1);
        i.putExtra("ClassID", "101");
        i.putExtra("LessonTitle", title);
        i.putExtra("ClassBeginTime", "19:00");
        i.putExtra("Duration", 60);
        return Robolectric.buildActivity(MultiplyOnlineTutorActivity_re.class, i).setup().get();
    }

    /** The start from the login screen; returns the home screen. */
    static HomeActivity teacherFromLogin() {
        HomeActivity home = AppTest.startFromLogin();
        TIMManager.getInstance().drainInbox(STUDENT);
        received.clear();
        return home;
    }

    /** The laid-out row of the class with this name in a class list. */
    static View classRow(RecyclerView rv, String name) {
        // Throws an AssertionError below if no row has this name.
        AppTest.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = AppTest.laidOutRow(rv, i);
            // getText returns a CharSequence, so contentEquals compares its text whatever its
            // type.
            if (name.contentEquals(((TextView) row.findViewById(R.id.mycls_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no class " + name);
    }

    /**
     * 作业 in the board's panel (the panel opened with its toggle); the tab loads the lesson's 课前 questions first,
     * which are awaited so that they don't land over the list a later choice asks for.
     */
    static ListView workPanel(android.app.Activity a) {
        AppTest.press(a, R.id.iv_left_icon);
        ListView work = a.findViewById(R.id.online_line_choose_work);
        java.util.concurrent.atomic.AtomicBoolean loaded = new java.util.concurrent.atomic.AtomicBoolean();
        // The observer is registered before the tab is pressed, so the 课前 load's onChanged cannot
        // be missed.
        work.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                loaded.set(true);
            }
        });
        AppTest.press(a, R.id.mul_rel_line_head_tv2);
        AppTest.await(loaded::get);
        return work;
    }

    /** The app's IM logout (its service stops listening) and the end of any class left open. */
    static void teacherOffline() {
        MyApplication.getInstance().unLoginTICSDK();
        // Logout is asynchronous. Waits until no user is logged in.
        AppTest.await(() -> TIMManager.getInstance().getLoginUser() == null);
        // A test that ended inside a class would otherwise leave the flag set for the next one.
        MyApplication.ISClassing = false;
    }

    /** The student's app sends a message: into the group "Room"+classId, or C2C to the teacher when classId is null. */
    static void studentSends(String classId, int type, String body) {
        MessageDto m = new MessageDto();
        m.setType(type);
        m.setBody(body);
        m.setFrom(STUDENT);
        m.setSendTime("2024-01-01 10:00:00");
        byte[] data = GsonHelper.toStrJson(m).getBytes();
        int err = classId == null
                ? TIMManager.getInstance().receive(TIMConversationType.C2C, STUDENT, "10001", data)
                : TIMManager.getInstance().receive(TIMConversationType.Group, STUDENT, "Room" + classId, data);
        // 0 means the IM accepted the message.
        assertEquals(0, err);
    }

    /** Waits for the next message of this type to reach the student. */
    static MessageDto studentGot(int type) {
        AppTest.await(() -> {
            // Each pass moves newly arrived messages into received. Messages of other types stay
            // there for later calls.
            for (TIMMessage m : TIMManager.getInstance().drainInbox(STUDENT)) {
                received.add(JSON.parseObject(new String(((TIMCustomElem) m.getElement(0)).getData()), MessageDto.class));
            }
            return received.stream().anyMatch(m -> m.getType() == type);
        });
        // Takes the earliest message of this type and removes it, so the next call waits for a new
        // one.
        MessageDto got = received.stream().filter(m -> m.getType() == type).findFirst().get();
        received.remove(got);
        return got;
    }

    /** The types of the messages that reached the student so far. */
    static List<Integer> studentTypes() {
        // Removes nothing from received: the result holds every type not yet taken by studentGot.
        for (TIMMessage m : TIMManager.getInstance().drainInbox(STUDENT)) {
            received.add(JSON.parseObject(new String(((TIMCustomElem) m.getElement(0)).getData()), MessageDto.class));
        }
        List<Integer> types = new ArrayList<>();
        received.forEach(m -> types.add(m.getType()));
        return types;
    }

    /** The backend's record whose key has this value (null if none). */
    static JSONObject row(String table, String key, String value) {
        // dump returns JSON array text. getString turns numbers into their decimal text, so a
        // numeric key matches its string. The first match wins.
        for (Object o : JSON.parseArray(backend.BackendServer.dump(table))) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }
}
