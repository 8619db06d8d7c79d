package com.melsatix.remotetea.xmpp;

import static com.melsatix.remotetea.xmpp.Classroom.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.brushes.MachinePagerAdapter;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.homework.view.ClassRoomDetailActivity;
import com.melsatix.remotetea.ui.homework.view.ProofreadActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** In class, the lesson's question goes to the students; their answers, its statistics, and the teacher's correction. */
public class ClassQuestionAnswersTest extends AppTest {

    /**
     * Each test brings the teacher online. Logging out here also clears ISClassing for the next
     * test.
     */
    @After
    public void teacherOffline() {
        Classroom.teacherOffline();
    }

    /** The live class of lesson 1003, whose in-class question (1, a written one) waits in its lesson plan. */
    private static MultiplyOnlineTutorActivity_re openLesson() {
        return Classroom.openLesson("1003", "0", "第3课时 整式的乘法");
    }

    /** 布置 opens the lesson plan, on its 课堂试题 page once the lesson's question is listed. */
    private static ClassRoomDetailActivity plan(MultiplyOnlineTutorActivity_re a) {
        press(a, R.id.mul_tablet_assign);
        ClassRoomDetailActivity lesson = next(a, ClassRoomDetailActivity.class);
        // swiped to 课堂试题 at once: Robolectric draws no frames for a smooth scroll, which would leave the page off the window
        ((ViewPager) lesson.findViewById(R.id.frag_vp)).setCurrentItem(3, false);
        ListView asked = questions(lesson);
        // Exactly one row, the lesson's single question. question() reads row 0.
        await(() -> asked.getAdapter() != null && Screens.count(asked) == 1);
        return lesson;
    }

    /** The question's 发送 in the lesson plan sends it to the class. */
    private static void sendQuestion(MultiplyOnlineTutorActivity_re a) {
        press(question(plan(a)).findViewById(R.id.save_bt));
        // 发送 asks for confirmation first. The positive button confirms it.
        press(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> ShadowToast.showedToast("发送成功！"));
    }

    private static View question(ClassRoomDetailActivity lesson) {
        return laidOutRow(questions(lesson), 0);
    }

    private static ListView questions(ClassRoomDetailActivity lesson) {
        ViewPager pager = lesson.findViewById(R.id.frag_vp);
        // Index 3 must match the page plan() swipes to. The fragment has a view only once that
        // page is shown.
        return ((MachinePagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.list);
    }

    /** 课中 in the live class's 作业 panel: the lesson's in-class questions. */
    private static ListView inClassQuestions(MultiplyOnlineTutorActivity_re a) {
        ListView work = Classroom.workPanel(a);
        press(a, R.id.online_line_tv2);
        // workPanel already waited out the 课前 load, so this count of 1 comes from the 课中 list.
        await(() -> work.getAdapter().getCount() == 1);
        return work;
    }

    private static String status(View studentRow) {
        return ((TextView) studentRow.findViewById(R.id.online_line_student_item_tv2)).getText().toString();
    }

    @Test
    public void aStudentsAnswerIsSeenAndCorrected() {
        MultiplyOnlineTutorActivity_re a = openLesson();
        sendQuestion(a);
        // The answer goes straight to the backend, which returns true once it is recorded.
        assertTrue(backend.BackendServer.answerClassQuestion("20001", "1", "cq1_20001"));

        // 统计: each student the question was sent to, with whether he answered
        ListView work = inClassQuestions(a);
        press(laidOutRow(work, 0).findViewById(R.id.online_tongji_ll));
        ListView students = a.findViewById(R.id.online_line_choose_student);
        // At least two rows: the student who answered and one who did not. Rows 0 and 1 are read
        // below.
        await(() -> students.getAdapter().getCount() > 1);
        View first = laidOutRow(students, 0);
        assertEquals("张小明", ((TextView) first.findViewById(R.id.online_line_student_item_tv)).getText().toString());
        assertEquals("已做", status(first));
        assertEquals("未做", status(laidOutRow(students, 1)));
        android.widget.GridView answers = a.findViewById(R.id.answer_gv2);
        await(() -> answers.getAdapter() != null);
        assertEquals(2, answers.getAdapter().getCount());
        // a written question has no options to chart
        assertEquals(View.INVISIBLE, a.findViewById(R.id.statistics_lv2).getVisibility());

        // the lesson plan counts the answer; 批改: his answer is marked wrong
        ClassRoomDetailActivity lesson = plan(a);
        View q = question(lesson);
        assertEquals("做题:1人", ((TextView) q.findViewById(R.id.first_tv_1)).getText().toString());
        assertEquals("待批阅:1人", ((TextView) q.findViewById(R.id.first_tv_4)).getText().toString());
        assertEquals(View.VISIBLE, q.findViewById(R.id.correct_rl).getVisibility());
        press(q.findViewById(R.id.correct_bt));
        ProofreadActivity p = next(lesson, ProofreadActivity.class);
        ViewPager pages = p.findViewById(R.id.vp_fragment_ontutorline);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        Fragment f = ((android.support.v4.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(0);
        await(() -> f.getView() != null);
        // The correction is saved asynchronously. The student's record reaches StatusInfo 3 before
        // IsCorrect is read.
        press(f.getView().findViewById(R.id.judge_0));
        await(() -> "3".equals(row("teachingQuestionObjects", "UserID", "20001").getString("StatusInfo")));
        assertEquals("0", row("teachingQuestionObjects", "UserID", "20001").getString("IsCorrect"));
    }

    /** A student who has not answered yet cannot be put on the board. */
    @Test
    public void aStudentWithoutAnAnswerIsNotShown() {
        MultiplyOnlineTutorActivity_re a = openLesson();
        sendQuestion(a);
        ListView work = inClassQuestions(a);
        assertEquals("1.解答题", ((TextView) laidOutRow(work, 0).findViewById(R.id.online_title_tv)).getText().toString());
        press(laidOutRow(work, 0).findViewById(R.id.online_title_ll));
        ListView students = a.findViewById(R.id.online_line_choose_student);
        await(() -> students.getAdapter().getCount() > 0);
        // A student without an answer gets a toast instead of being put on the board.
        press(laidOutRow(students, 0));
        assertEquals("该学生未做此题", ShadowToast.getTextOfLatestToast());
    }
}
