package com.melsatix.remotetea.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melsatix.remotetea.xmpp.Classroom.row;
import static com.melsatix.remotetea.xmpp.Classroom.studentGot;
import static com.melsatix.remotetea.xmpp.Classroom.studentSends;

import android.content.Intent;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.BaseRecyclerAdapter;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.mycls.MyCalendarActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.util.Calendar;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.handwritestatistics.ClassInquiryActivity;
import com.melsatix.remotetea.ui.handwritestatistics.ClassRollCallActivity;
import com.melsatix.remotetea.ui.handwritestatistics.ClassTestActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The live class, from the lesson's start button to the end of the class. */
public class LiveClassTest extends AppTest {

    @After
    public void teacherOffline() {
        Classroom.teacherOffline();
    }

    private static void awaitStudents(MultiplyOnlineTutorActivity_re a) {
        ListView students = a.findViewById(R.id.online_manage_listView);
        await(() -> students.getAdapter().getCount() == 2);
    }

    private MultiplyOnlineTutorActivity_re openLesson() {
        MultiplyOnlineTutorActivity_re a = Classroom.openLesson("1002", "2", "第2课时 轴对称");
        awaitStudents(a);
        return a;
    }

    private MultiplyOnlineTutorActivity_re startClass() {
        return begin(openLesson());
    }

    static MultiplyOnlineTutorActivity_re begin(MultiplyOnlineTutorActivity_re a) {
        ShadowToast.reset(); // an earlier entry's 开始录制
        press(a, R.id.mul_tablet_startclass);
        await(() -> "开始录制".equals(ShadowToast.getTextOfLatestToast()));
        // the recording's toast can come before the class mode is recorded, which hides 上课 and lets the board's tools act
        await(() -> a.findViewById(R.id.mul_tablet_startclass).getVisibility() == View.GONE);
        return a;
    }

    static void confirmDialog() {
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
    }

    @Test
    public void classRunsFromStartToEnd() {
        // 首页 → 课程 → the class's 进入课堂 button: its next lesson, 1002
        HomeActivity home = Classroom.teacherFromLogin();
        press(home, R.id.home_mycourses);
        ActivityMyCourse_re courses = next(home, ActivityMyCourse_re.class);
        RecyclerView rv = courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        press(Classroom.classRow(rv, "初二数学提高班").findViewById(R.id.mycls_into_classroom));
        MultiplyOnlineTutorActivity_re a = next(courses, MultiplyOnlineTutorActivity_re.class);
        awaitStudents(a);
        begin(a);
        assertEquals("2", row("lessons", "ClassLessonID", "1002").getString("Status"));
        assertEquals("", row("records", "Room_Id", "21002").getString("EndDate"));
        assertEquals("101", JSON.parseObject(studentGot(411).getBody()).getString("classID"));

        // a student comes online: the list counts him, and the server invites him in person
        studentSends("101", 415, "张小明,20001,20001,0");
        TextView head = a.findViewById(R.id.mul_rel_line_head_tv0);
        await(() -> head.getText().toString().contains("(1/2)"));
        assertEquals("20001", studentGot(411).getTxAccount());

        // roll call: the student answers it, and the statistics count him
        press(a, R.id.mul_roll_call);
        confirmDialog();
        String infoId = JSON.parseObject(studentGot(463).getBody()).getString("infoID");
        assertTrue(backend.BackendServer.answerRollCall("20001", infoId));
        press(a, R.id.mul_tablet_statistics_tv);
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        press(popup.findViewById(R.id.hand_write_statistics_roll_call_llyt));
        Intent details = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ClassRollCallActivity.class.getName(), details.getComponent().getClassName());
        ClassRollCallActivity roll = Robolectric.buildActivity(ClassRollCallActivity.class, details).setup().get();
        TextView actual = roll.findViewById(R.id.class_roll_call_actual_tv);
        await(() -> actual.getText().length() > 0);
        assertEquals("听课人数：1人", actual.getText().toString());
        assertEquals("到课率：50%", ((TextView) roll.findViewById(R.id.class_roll_call_rate_tv)).getText().toString());

        // end of class: the lesson ends, the recording stops, the students are told
        press(a, R.id.mul_exsit_class);
        confirmDialog();
        await(a::isFinishing);
        studentGot(430);
        await(() -> !row("records", "Room_Id", "21002").getString("EndDate").isEmpty());
        assertEquals("3", row("lessons", "ClassLessonID", "1002").getString("Status"));
        assertFalse(MyApplication.ISClassing);
    }

    /** The shown day cell of this date in the calendar (the library's package-private DayView). */
    private static View dayCell(View v, CalendarDay day) {
        if (v.getClass().getSimpleName().equals("DayView") && v.isShown()) {
            try {
                java.lang.reflect.Method date = v.getClass().getMethod("getDate");
                date.setAccessible(true);
                return day.equals(date.invoke(v)) ? v : null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View cell = dayCell(((ViewGroup) v).getChildAt(i), day);
            if (cell != null) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void theNextLessonIsEnteredFromTheCalendar() {
        // 首页 → 上课日历 → tomorrow, the day of lesson 1002, the class's next one → its 进课堂
        HomeActivity home = Classroom.teacherFromLogin();
        press(home, R.id.tv_more_course);
        MyCalendarActivity calendar = next(home, MyCalendarActivity.class);
        MaterialCalendarView month = calendar.findViewById(R.id.calendarView);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            month.goToNext();
        }
        await(() -> dayCell(month, CalendarDay.from(tomorrow)) != null);
        press(dayCell(month, CalendarDay.from(tomorrow)));
        RecyclerView lessons = calendar.findViewById(R.id.recyclerview);
        await(() -> lessons.getAdapter().getItemViewType(0) == BaseRecyclerAdapter.VIEW_TYPE_ITEM);
        press(laidOutRow(lessons, 0).findViewById(R.id.pending_course_join));
        await(() -> Shadows.shadowOf(calendar).peekNextStartedActivity() != null);
        MultiplyOnlineTutorActivity_re a = next(calendar, MultiplyOnlineTutorActivity_re.class);
        assertEquals("1002", a.getIntent().getStringExtra("ClassLessonID"));
        awaitStudents(a);
    }

    @Test
    public void theHomeworkPanelListsTheLessonsHomeworkAndMarksAQuestionExplained() {
        MultiplyOnlineTutorActivity_re a = startClass();
        ListView work = Classroom.workPanel(a);
        press(a, R.id.online_line_tv3);
        // 课后: the homework of the class's lessons (一次函数练习, of lesson 1001), chosen from its list
        TextView choose = a.findViewById(R.id.online_line_homework_choose);
        await(choose::hasOnClickListeners);
        press(choose);
        ListView names = popup(R.id.lv_view_listview_single).findViewById(R.id.lv_view_listview_single);
        assertEquals("一次函数练习", ((TextView) laidOutRow(names, 0).findViewById(R.id.tv_view_textview_single)).getText().toString());
        press(laidOutRow(names, 0));
        await(() -> work.getAdapter().getCount() == 3);
        // the question marked for explaining (orange) is opened: it is explained, and a new load shows it so (green)
        press(coloured(work, R.color.color_common_orange).findViewById(R.id.online_title_ll));
        await(() -> "2".equals(row("homeworkQuestions", "HomeworkQuestionID", "3012").getString("MarkType")));
        press(choose);
        press(laidOutRow(names, 0));
        await(() -> work.getAdapter().getCount() == 3 && coloured(work, R.color.color_common_green) != null);
    }

    /** The row of the question list whose title has this colour (null if none). */
    private static View coloured(ListView work, int colour) {
        for (int i = 0; i < work.getAdapter().getCount(); i++) {
            View row = laidOutRow(work, i);
            if (((TextView) row.findViewById(R.id.online_title_tv)).getCurrentTextColor() == work.getResources().getColor(colour)) {
                return row;
            }
        }
        return null;
    }

    /** The statistics menu's entry with this id, and the screen it opens. */
    private static <T extends android.app.Activity> T statistics(MultiplyOnlineTutorActivity_re a, int entry, Class<T> screen) {
        press(a, R.id.mul_tablet_statistics_tv);
        press(popup(entry).findViewById(entry));
        return next(a, screen);
    }

    /** The popup menu holding the view with this id, once shown. */
    private static View popup(int id) {
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id) != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aQuizIsSentAndItsAnswersCounted() {
        MultiplyOnlineTutorActivity_re a = startClass();
        press(a, R.id.mul_confirm_test);
        press(popup(R.id.handwrite_test_xuanzeti_rbt).findViewById(R.id.handwrite_test_xuanzeti_rbt));
        String infoId = JSON.parseObject(studentGot(462).getBody()).getString("infoID");
        assertTrue(backend.BackendServer.answerTest("20001", infoId, "2"));
        ClassTestActivity test = statistics(a, R.id.hand_write_statistics_test_llyt, ClassTestActivity.class);
        TextView summary = test.findViewById(R.id.class_test_summary_tv);
        await(() -> summary.length() > 0);
        assertEquals("单选题  共1人作答  A（0人）  B（1人）  C（0人）  D（0人）", summary.getText().toString());
        // the answer's row shows when the server took it
        android.support.v7.widget.RecyclerView rows = test.findViewById(R.id.class_test_stu_rv);
        await(() -> rows.getChildCount() == 1);
        TextView time = rows.getChildAt(0).findViewById(R.id.adapter_class_test_stu_time_tv);
        assertTrue(backend.BackendServer.dump("testAnswers").contains("\"CreateDate\":\"" + time.getText() + "\""));
    }

    @Test
    public void theUnderstoodQuestionIsAskedAndItsAnswersCounted() {
        MultiplyOnlineTutorActivity_re a = startClass();
        press(a, R.id.mul_confirm_under);
        confirmDialog();
        String sort = JSON.parseObject(studentGot(461).getBody()).getString("feedBackSort");
        assertTrue(backend.BackendServer.answerFeedback("20001", sort, "1"));
        ClassInquiryActivity inquiry = statistics(a, R.id.hand_write_statistics_inquiry_llyt, ClassInquiryActivity.class);
        ListView rounds = inquiry.findViewById(R.id.class_inquiry_lv);
        await(() -> rounds.getAdapter() != null);
        press(laidOutRow(rounds, 0));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView) != null);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, ((ListView) d.findViewById(R.id.csdialog_listView)).getAdapter().getCount());
        lecho.lib.hellocharts.model.Column understood = ((lecho.lib.hellocharts.view.ColumnChartView) d.findViewById(R.id.chart)).getColumnChartData().getColumns().get(0);
        assertEquals(1f, understood.getValues().get(0).getValue(), 0f);
    }

    @Test
    public void aVideoIsPlayedInClass() throws java.io.IOException {
        MultiplyOnlineTutorActivity_re a = startClass();
        press(a, R.id.mul_tablet_video_line);
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File video = new java.io.File(a.getCacheDir(), "lesson.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[16]);
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(video.getPath());
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        Shadows.shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        await(() -> Shadows.shadowOf(a).peekNextStartedActivityForResult() != null);
        assertEquals("3", row("lessons", "ClassLessonID", "1002").getString("TeachingType"));
        studentGot(429);
        MultiplyOnlineTutorPlayVideoActivity_re player = Robolectric.buildActivity(MultiplyOnlineTutorPlayVideoActivity_re.class,
                Shadows.shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        press(player, R.id.video_player_pause);
        await(() -> com.velsarix.full.MediaHelp.getInstance().isPlaying());
        assertEquals(source, Shadows.shadowOf(com.velsarix.full.MediaHelp.getInstance()).getDataSource());
    }

    @Test
    public void drawingOnTheBoardCanBeUndone() {
        MultiplyOnlineTutorActivity_re a = startClass();
        View board = a.mBoard.getBoardRenderView();
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        await(() -> a.mCanUndo);
        press(a, R.id.mul_tablet_revoke_line);
        await(() -> !a.mCanUndo && a.mCanRedo);
    }

    @Test
    public void rollCallBeforeTheClassBeginsIsRefused() {
        MultiplyOnlineTutorActivity_re a = openLesson();
        press(a, R.id.mul_roll_call);
        confirmDialog();
        await(() -> "课堂还没有开始".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(row("rollCalls", "ClassLessonID", "1002") == null);
    }
}
