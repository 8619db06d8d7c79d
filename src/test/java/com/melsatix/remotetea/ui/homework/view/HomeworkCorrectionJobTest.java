package com.melsatix.remotetea.ui.homework.view;

import static com.melsatix.remotetea.ui.homework.Screens.row;
import static com.melsatix.remotetea.ui.homework.Screens.rows;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.brushes.Slate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.homework.fragment.ResultStaticsActivity;
import com.melsatix.remotetea.ui.homework.fragment.RightWrongDetailActivity;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Correcting the students' answers of an assignment and the statistics computed from the corrections. */
public class HomeworkCorrectionJobTest extends AppTest {

    /** A fresh app start per test: the COS client the app keeps stores into this test's files dir. */
    @Before
    public void freshCosClient() {
        CosHelper.instance = null;
    }

    static JsonObject answer(String id) {
        for (JsonElement e : new JsonParser().parse(backend.BackendServer.dump("homeworkAnswers")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("HomeworkObjectQuestionID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String field(String answerId, String key) {
        return answer(answerId).get(key).getAsString();
    }

    /** The page fragment shown at the position of a ViewPager inside the given view. */
    static Fragment page(View root, int pagerId, int position) {
        ViewPager vp = root.findViewById(pagerId);
        await(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > position);
        return ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(position);
    }

    static void stroke(Slate slate) {
        long t = SystemClock.uptimeMillis();
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 30, 25, 0));
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, 40, 0));
    }

    /** The correcting screen of assignment 301 as its row's 批改 button on the 作业 tab opens it. */
    static ProofreadAllActivity openCorrecting() {
        HomeActivity home = startFromLogin();
        press(row(rows(homeworkTab(home), 0, 1), 0).findViewById(R.id.mark_bt));
        ProofreadAllActivity a = next(home, ProofreadAllActivity.class);
        ViewPager questions = a.findViewById(R.id.vp_fragment_ontutorline);
        await(() -> questions.getAdapter() != null);
        return a;
    }

    static Fragment student(ProofreadAllActivity a, int question, int student) {
        Fragment q = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fragment_ontutorline + ":" + question);
        return page(q.getView(), R.id.vp_fragment_ontutorline, student);
    }

    static Slate slate(Fragment proofreadBrushes) {
        Fragment brushes = page(proofreadBrushes.getView(), R.id.frag_vp, 0);
        await(() -> brushes.getView() != null);
        return brushes.getView().findViewById(R.id.slate);
    }

    /**
     * The laid-out item at this position of an AdapterView that laidOutRow does not take (the score strip, a
     * HorizontalListView), once it is laid out.
     */
    static View laidOutItem(AdapterView<?> list, int position) {
        await(() -> list.isShown() && list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static TextView cell(View row, int id) {
        return row.findViewById(id);
    }

    /** The 作业 tab of the home screen, its first page (ordinary homework) once it lists assignment 301. */
    static HomeWorkFragmentNew homeworkTab(HomeActivity home) {
        press(((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(2).view);
        ShadowLooper.idleMainLooper();
        HomeWorkFragmentNew tab = (HomeWorkFragmentNew) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeWorkFragmentNew).findFirst().get();
        await(() -> tab.getChildFragmentManager().getFragments().size() == 2);
        rows(tab, 0, 1);
        return tab;
    }

    /** The detail page of assignment 301, opened from its row, once it lists its three questions. */
    static HomeWorkDetaActivity detail(HomeActivity home, HomeWorkFragmentNew tab) {
        press(row(rows(tab, 0, 1), 0));
        HomeWorkDetaActivity d = next(home, HomeWorkDetaActivity.class);
        ListView questions = d.findViewById(R.id.list_lv);
        await(() -> questions.getAdapter().getCount() == 3);
        return d;
    }

    static View question(HomeWorkDetaActivity d, int i) {
        return laidOutRow(d.findViewById(R.id.list_lv), i);
    }

    @Test
    public void correctTwoAnswersThenStatistics() throws Exception {
        HomeActivity home = startFromLogin();
        HomeWorkFragmentNew tab = homeworkTab(home);
        HomeWorkDetaActivity d = detail(home, tab);
        press(question(d, 1).findViewById(R.id.correct_bt));
        ProofreadActivity p = next(d, ProofreadActivity.class);
        View root = p.getWindow().getDecorView();

        // 张小明's answer is right
        Fragment first = page(root, R.id.vp_fragment_ontutorline, 0);
        await(() -> first.getView() != null);
        press(first.getView().findViewById(R.id.judge_2));
        await(() -> "3".equals(field("40003", "StatusInfo")));
        assertEquals("1", field("40003", "IsCorrect"));

        // the screen moves on to 王小刚 once the app has the answer, whose answer is wrong: a red mark drawn on his
        // picture goes up with the correction
        ViewPager answers = p.findViewById(R.id.vp_fragment_ontutorline);
        await(() -> answers.getCurrentItem() == 1);
        Screens.settle(answers);
        Fragment second = page(root, R.id.vp_fragment_ontutorline, 1);
        await(() -> second.getView() != null);
        stroke(slate(second));
        press(second.getView().findViewById(R.id.judge_0));
        await(() -> "3".equals(field("40004", "StatusInfo")));
        assertEquals("0", field("40004", "IsCorrect"));
        File cos = new File(p.getFilesDir(), "cos");
        assertTrue(Files.walk(cos.toPath()).anyMatch(f -> f.getFileName().toString().endsWith("hw301_2_1(3).jpg")));

        // the statistics by question: question 2 now has one right and one wrong answer
        press(row(rows(tab, 0, 1), 0).findViewById(R.id.result_statistics_bt));
        ResultStaticsActivity r = next(home, ResultStaticsActivity.class);
        ListView lv = r.findViewById(R.id.result_statistics_lv);
        await(() -> lv.getAdapter().getCount() == 3);
        View q2 = laidOutRow(lv, 1);
        assertEquals("1", cell(q2, R.id.firsttype_tv_4).getText().toString());
        assertEquals("1", cell(q2, R.id.firsttype_tv_5).getText().toString());
        assertEquals("50%", cell(q2, R.id.firsttype_tv_6).getText().toString());

        // by student: 王小刚 got both corrected questions wrong; his details list them
        press(r, R.id.radiobutton2);
        await(() -> lv.getAdapter().getCount() == 2
                && "王小刚".equals(cell(laidOutRow(lv, 1), R.id.firsttype_tv_1).getText().toString()));
        View wang = laidOutRow(lv, 1);
        assertEquals("0%", cell(wang, R.id.firsttype_tv_6).getText().toString());
        press(cell(wang, R.id.firsttype_tv_12));
        RightWrongDetailActivity w = next(r, RightWrongDetailActivity.class);
        ListView dl = w.findViewById(R.id.right_wrong_lv);
        await(() -> dl.getAdapter().getCount() == 3);
        press(w, R.id.radiobutton3);
        await(() -> dl.getAdapter().getCount() == 2);
    }

    /** The detail page's per-question statistics: the options chosen for a choice question, the answers to a written one. */
    @Test
    public void questionStatisticsOnTheDetailPage() {
        HomeActivity home = startFromLogin();
        HomeWorkDetaActivity d = detail(home, homeworkTab(home));
        assertEquals("难度:容易", cell(question(d, 0), R.id.easy_tv).getText().toString());

        // question 1 (choice): 答题统计 shows each option chosen with its share; 查看详情 the students' answers
        press(question(d, 0).findViewById(R.id.urge_bt));
        await(() -> question(d, 0).findViewById(R.id.statistics_rl).getVisibility() == View.VISIBLE);
        ListView options = question(d, 0).findViewById(R.id.statistics_lv);
        assertEquals(2, options.getAdapter().getCount());
        View a = laidOutRow(options, 0);
        assertEquals("A", cell(a, R.id.name_tv).getText().toString());
        assertEquals("1人", cell(a, R.id.num_tv).getText().toString());
        assertEquals("50.00%", cell(a, R.id.percentage_tv).getText().toString());
        press(question(d, 0).findViewById(R.id.statistics_bt));
        StudentAnswerObjectiveActivity o = next(d, StudentAnswerObjectiveActivity.class);
        android.widget.GridView answers = o.findViewById(R.id.answer_gv);
        await(() -> answers.getAdapter() != null && answers.getAdapter().getCount() == 2);

        // question 2 (written): 答题详情 pages through the two students' answers
        press(question(d, 1).findViewById(R.id.urge_bt));
        StudentAnswerActivity w = next(d, StudentAnswerActivity.class);
        ViewPager pages = w.findViewById(R.id.vpList);
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        assertEquals("1/2", ((TextView) w.findViewById(R.id.top_right_tv)).getText().toString());
    }

    /** A written answer worth points: no verdict without a score is offered and nothing is stored; the score picked decides the verdict. */
    @Test
    public void anAnswerWorthPointsNeedsAScore() {
        HomeActivity home = startFromLogin();
        HomeWorkFragmentNew tab = homeworkTab(home);
        HomeWorkDetaActivity d = detail(home, tab);
        press(question(d, 2).findViewById(R.id.correct_bt));
        ProofreadActivity p = next(d, ProofreadActivity.class);
        Fragment f = page(p.getWindow().getDecorView(), R.id.vp_fragment_ontutorline, 0);
        await(() -> f.getView() != null);
        assertTrue(!f.getView().findViewById(R.id.judge_2).isShown());
        assertEquals("2", field("40005", "StatusInfo"));

        // 3 of 5 points: half right
        AdapterView<?> scores = f.getView().findViewById(R.id.score_lv);
        press(laidOutItem(scores, 3));
        await(() -> "3".equals(field("40005", "StatusInfo")));
        assertEquals("3", field("40005", "StudentScore"));
        assertEquals("2", field("40005", "IsCorrect"));

        // a half-right answer is one of 张小明's 错误 answers, as his row counts it
        press(row(rows(tab, 0, 1), 0).findViewById(R.id.result_statistics_bt));
        ResultStaticsActivity r = next(home, ResultStaticsActivity.class);
        ListView lv = r.findViewById(R.id.result_statistics_lv);
        press(r, R.id.radiobutton2);
        await(() -> lv.getAdapter().getCount() == 2
                && "张小明".equals(cell(laidOutRow(lv, 0), R.id.firsttype_tv_1).getText().toString()));
        press(cell(laidOutRow(lv, 0), R.id.firsttype_tv_12));
        RightWrongDetailActivity w = next(r, RightWrongDetailActivity.class);
        ListView dl = w.findViewById(R.id.right_wrong_lv);
        await(() -> dl.getAdapter().getCount() == 3);
        press(w, R.id.radiobutton3);
        await(() -> dl.getAdapter().getCount() == 1);
    }

    /** A note drawn over a question of the detail page goes up through COS and stays the question's note; an empty one is refused. */
    @Test
    public void aNoteDrawnOverAQuestionIsKept() throws Exception {
        HomeActivity home = startFromLogin();
        HomeWorkDetaActivity d = detail(home, homeworkTab(home));
        ListView questions = d.findViewById(R.id.list_lv);
        await(() -> questions.getChildCount() > 0);
        press(questions.getChildAt(0).findViewById(R.id.note_bt));
        await(() -> questions.getChildAt(0).findViewById(R.id.save_bt).isShown());
        View row = questions.getChildAt(0);
        assertEquals("你还未备注任何内容！", toastOf(() -> press(row.findViewById(R.id.save_bt))));
        stroke((Slate) ((ViewGroup) row.findViewById(R.id.slate_ll)).getChildAt(0));
        // 答题统计 on the same question redraws the list; the stroke stays
        press(row.findViewById(R.id.urge_bt));
        await(() -> questions.getChildAt(0).findViewById(R.id.statistics_rl).getVisibility() == View.VISIBLE);
        // a failed upload says so and takes the loading dialog away; the note can be saved again
        File notes = new File(d.getFilesDir(), "cos/YOUR_BUCKET_NAME/TeacherNotes");
        assertTrue(notes.getParentFile().mkdirs() | notes.createNewFile());
        assertEquals("图片保存失败，请重试！", toastOf(() -> press(questions.getChildAt(0).findViewById(R.id.save_bt))));
        await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(notes.delete());
        press(questions.getChildAt(0).findViewById(R.id.save_bt));
        await(() -> backend.BackendServer.dump("homeworkQuestions").contains("\"TeacherNote\":\"TeacherNotes/10001_"));
        await(() -> questions.getChildAt(0).findViewById(R.id.note_bt).isShown());
    }

    /**
     * 批注 on another question with a note still open: 不保存 drops the open note's strokes; 保存 saves it once, even
     * when its question is out of sight.
     */
    @Test
    public void anOpenNoteIsSavedOnceWhenAnotherQuestionIsNoted() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as after a finger's tap
        HomeActivity home = startFromLogin();
        HomeWorkDetaActivity d = detail(home, homeworkTab(home));
        ListView questions = d.findViewById(R.id.list_lv);
        assertTrue(questions.isInTouchMode());
        java.util.function.IntSupplier pictures = () -> new File(com.melsatix.remotetea.ui.utils.FileUtil.getTempCacheDir())
                .list((dir, name) -> name.startsWith("10001_")).length;
        int before = pictures.getAsInt();
        for (int button : new int[] {android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_POSITIVE}) {
            questions.setSelection(0);
            press(question(d, 0).findViewById(R.id.note_bt));
            await(() -> question(d, 0).findViewById(R.id.save_bt).isShown());
            Slate slate = (Slate) ((ViewGroup) question(d, 0).findViewById(R.id.slate_ll)).getChildAt(0);
            assertTrue(slate.isEmpty());
            stroke(slate);
            questions.setSelection(2);
            await(() -> questions.getFirstVisiblePosition() > 0);
            press(question(d, 2).findViewById(R.id.note_bt));
            requestQueue().stop(); // the note's record waits while the list moves
            press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(button));
        }
        File notes = new File(d.getFilesDir(), "cos/YOUR_BUCKET_NAME/TeacherNotes");
        await(() -> notes.list() != null && notes.list().length == 1);
        // the noted question scrolls away and back while its record waits: its picture is made once
        questions.setSelection(2);
        await(() -> questions.getFirstVisiblePosition() > 0);
        questions.setSelection(0);
        question(d, 0);
        assertEquals(before + 1, pictures.getAsInt());
        requestQueue().start();
        await(() -> backend.BackendServer.dump("homeworkQuestions").contains("\"TeacherNote\":\"TeacherNotes/10001_"));
    }

    /** The drawing rules under the correcting page: the undo button takes back the last stroke, 撤销批改 wipes marks and the verdict. */
    @Test
    public void undoAndClearOnTheStudentsPicture() {
        ProofreadAllActivity a = openCorrecting();
        Fragment first = student(a, 0, 0);
        Slate slate = slate(first);
        stroke(slate);
        stroke(slate);
        View undo = first.getView().findViewById(R.id.undo);
        press(undo);
        assertTrue(!slate.isEmpty());
        press(undo);
        assertTrue(slate.isEmpty());

        stroke(slate);
        press(first.getView().findViewById(R.id.judge_1));
        // the verdict is saved and the screen moves on to the next student; the teacher turns back to undo it
        ViewPager students = (ViewPager) first.getView().getParent();
        await(() -> students.getCurrentItem() == 1);
        Screens.settle(students);
        students.setCurrentItem(0, false);
        press(first.getView().findViewById(R.id.clean_bt));
        press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await(slate::isEmpty);
        assertEquals(-1, ((android.widget.RadioGroup) first.getView().findViewById(R.id.judge_rg)).getCheckedRadioButtonId());
    }

    /**
     * The student's handed-in picture comes from the file host (https) onto the board, under the teacher's marks;
     * the corrected answer opened again shows the picture with the marks.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theStudentsPictureIsOnTheBoard() {
        ProofreadAllActivity a = openCorrecting();
        Slate slate = slate(student(a, 0, 0));
        await(() -> slate.copyBitmap(false) != null);
        android.graphics.Bitmap board = slate.copyBitmap(false);
        assertEquals(0xFFFFF3C4, board.getPixel(board.getWidth() / 2, board.getHeight() / 2));

        stroke(slate);
        android.graphics.Bitmap marked = slate.copyBitmap(false);
        press(student(a, 0, 0).getView().findViewById(R.id.judge_2));
        await(() -> "3".equals(field("40003", "StatusInfo")));
        Slate again = slate(student(org.robolectric.Robolectric.buildActivity(ProofreadAllActivity.class, a.getIntent()).setup().get(), 0, 0));
        await(() -> again.copyBitmap(false) != null);
        assertTrue(again.copyBitmap(false).sameAs(marked)); // the sheet with the mark, as it was corrected
    }
}
