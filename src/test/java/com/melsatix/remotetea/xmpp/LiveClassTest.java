package com.melsatix.remotetea.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melsatix.remotetea.xmpp.Classroom.row;
import static com.melsatix.remotetea.xmpp.Classroom.studentGot;
import static com.melsatix.remotetea.xmpp.Classroom.studentSends;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.handwritestatistics.ClassRollCallActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J12: the live class, from the lesson's start button to the end of the class. */
public class LiveClassTest extends AppTest {

    @Before
    public void teacherOnline() {
        Classroom.teacherOnline();
    }

    @After
    public void teacherOffline() {
        Classroom.teacherOffline();
    }

    private MultiplyOnlineTutorActivity_re openLesson() {
        // the extras GoClassUtils.startClass passes
        Intent i = new Intent(MyApplication.getInstance(), MultiplyOnlineTutorActivity_re.class);
        i.putExtra("ClassLessonID", "1002");
        i.putExtra("StudentNumber", "5");
        i.putExtra("SignInNumber", "2");
        i.putExtra("ClassName", "初二数学提高班");
        i.putExtra("ClassHasCompleted", false);
        i.putExtra("ClassType", 1);
        i.putExtra("ClassID", "101");
        i.putExtra("LessonTitle", "第2课时 轴对称");
        i.putExtra("ClassBeginTime", "19:00");
        i.putExtra("Duration", 60);
        MultiplyOnlineTutorActivity_re a = Robolectric.buildActivity(MultiplyOnlineTutorActivity_re.class, i).setup().get();
        ListView students = a.findViewById(R.id.online_manage_listView);
        await(() -> students.getAdapter().getCount() == 2);
        return a;
    }

    private MultiplyOnlineTutorActivity_re startClass() {
        MultiplyOnlineTutorActivity_re a = openLesson();
        a.findViewById(R.id.mul_tablet_startclass).performClick();
        await(() -> "开始录制".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure).performClick();
    }

    @Test
    public void classRunsFromStartToEnd() {
        MultiplyOnlineTutorActivity_re a = startClass();
        assertEquals("2", row("lessons", "ClassLessonID", "1002").getString("Status"));
        assertEquals("", row("records", "Room_Id", "21002").getString("EndDate"));
        assertEquals("101", JSON.parseObject(studentGot(411).getBody()).getString("classID"));

        // a student comes online: the list counts him, and the server invites him in person
        studentSends("101", 415, "张小明,20001,20001,0");
        TextView head = a.findViewById(R.id.mul_rel_line_head_tv0);
        await(() -> head.getText().toString().contains("(1/2)"));
        assertEquals("20001", studentGot(411).getTxAccount());

        // roll call: the student answers it, and the statistics count him
        a.findViewById(R.id.mul_roll_call).performClick();
        confirmDialog();
        String infoId = JSON.parseObject(studentGot(463).getBody()).getString("infoID");
        assertTrue(backend.BackendServer.answerRollCall("20001", infoId));
        a.findViewById(R.id.mul_tablet_statistics_tv).performClick();
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.hand_write_statistics_roll_call_llyt).performClick();
        Intent details = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ClassRollCallActivity.class.getName(), details.getComponent().getClassName());
        ClassRollCallActivity roll = Robolectric.buildActivity(ClassRollCallActivity.class, details).setup().get();
        TextView actual = roll.findViewById(R.id.class_roll_call_actual_tv);
        await(() -> actual.getText().length() > 0);
        assertEquals("听课人数：1人", actual.getText().toString());
        assertEquals("到课率：50%", ((TextView) roll.findViewById(R.id.class_roll_call_rate_tv)).getText().toString());

        // end of class: the lesson ends, the recording stops, the students are told
        a.findViewById(R.id.mul_exsit_class).performClick();
        confirmDialog();
        await(a::isFinishing);
        studentGot(430);
        await(() -> !row("records", "Room_Id", "21002").getString("EndDate").isEmpty());
        assertEquals("3", row("lessons", "ClassLessonID", "1002").getString("Status"));
        assertFalse(MyApplication.ISClassing);
    }

    @Test
    public void drawingOnTheBoardCanBeUndone() {
        MultiplyOnlineTutorActivity_re a = startClass();
        View board = a.mBoard.getBoardRenderView();
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        await(() -> a.mCanUndo);
        a.findViewById(R.id.mul_tablet_revoke_line).performClick();
        await(() -> !a.mCanUndo && a.mCanRedo);
    }

    @Test
    public void rollCallBeforeTheClassBeginsIsRefused() {
        MultiplyOnlineTutorActivity_re a = openLesson();
        a.findViewById(R.id.mul_roll_call).performClick();
        confirmDialog();
        await(() -> "课堂还没有开始".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row("rollCalls", "ClassLessonID", "1002") == null);
    }
}
