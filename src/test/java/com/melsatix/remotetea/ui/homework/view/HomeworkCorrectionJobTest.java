package com.melsatix.remotetea.ui.homework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.brushes.Slate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.fragment.ResultStaticsActivity;
import com.melsatix.remotetea.ui.homework.fragment.RightWrongDetailActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** J17: correcting the students' answers of an assignment and the statistics computed from the corrections. */
public class HomeworkCorrectionJobTest extends AppTest {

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

    /** The correcting screen for question 2 (HomeworkQuestionID 3012) of assignment 301, as JobManagerFragment opens it. */
    static ProofreadAllActivity openCorrecting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProofreadAllActivity.class)
                .putExtra("HomeworkInfoID", 301).putExtra("ClassID", 101).putExtra("UserIDs", "0")
                .putExtra("isCorrect", false).putExtra("isHomeWork", true);
        ProofreadAllActivity a = Robolectric.buildActivity(ProofreadAllActivity.class, intent).setup().get();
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

    static TextView cell(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void correctTwoAnswersThenStatistics() throws Exception {
        loginTeacher();
        ProofreadAllActivity a = openCorrecting();

        // 张小明's answer is right
        Fragment first = student(a, 0, 0);
        first.getView().findViewById(R.id.judge_2).performClick();
        await(() -> "3".equals(field("40003", "StatusInfo")));
        assertEquals("1", field("40003", "IsCorrect"));

        // 王小刚's answer is wrong: a red mark drawn on his picture goes up with the correction
        Fragment second = student(a, 0, 1);
        Slate slate = slate(second);
        stroke(slate);
        second.getView().findViewById(R.id.judge_0).performClick();
        await(() -> "3".equals(field("40004", "StatusInfo")));
        assertEquals("0", field("40004", "IsCorrect"));
        File cos = new File(a.getFilesDir(), "cos");
        assertTrue(Files.walk(cos.toPath()).anyMatch(p -> p.getFileName().toString().endsWith("hw301_2_1(3).jpg")));

        // the statistics by question: question 2 now has one right and one wrong answer
        Intent stats = new Intent(a, ResultStaticsActivity.class).putExtra("HomeworkInfoID", 301).putExtra("UserIDs", "0");
        ResultStaticsActivity r = Robolectric.buildActivity(ResultStaticsActivity.class, stats).setup().get();
        ListView lv = r.findViewById(R.id.result_statistics_lv);
        await(() -> lv.getAdapter().getCount() == 3);
        View q2 = lv.getAdapter().getView(1, null, lv);
        assertEquals("1", cell(q2, R.id.firsttype_tv_4).getText().toString());
        assertEquals("1", cell(q2, R.id.firsttype_tv_5).getText().toString());
        assertEquals("50%", cell(q2, R.id.firsttype_tv_6).getText().toString());

        // by student: 王小刚 got both corrected questions wrong; his details list them
        r.findViewById(R.id.radiobutton2).performClick();
        await(() -> lv.getAdapter().getCount() == 2
                && "王小刚".equals(cell(lv.getAdapter().getView(1, null, lv), R.id.firsttype_tv_1).getText().toString()));
        View wang = lv.getAdapter().getView(1, null, lv);
        assertEquals("0%", cell(wang, R.id.firsttype_tv_6).getText().toString());
        cell(wang, R.id.firsttype_tv_12).performClick();
        Intent detail = Shadows.shadowOf(r).getNextStartedActivity();
        RightWrongDetailActivity d = Robolectric.buildActivity(RightWrongDetailActivity.class, detail).setup().get();
        d.findViewById(R.id.radiobutton3).performClick();
        ListView dl = d.findViewById(R.id.right_wrong_lv);
        await(() -> dl.getAdapter().getCount() == 2);
    }

    /** The drawing rules under the correcting page: the undo button takes back the last stroke, 撤销批改 wipes marks and the verdict. */
    @Test
    public void undoAndClearOnTheStudentsPicture() {
        loginTeacher();
        ProofreadAllActivity a = openCorrecting();
        Fragment first = student(a, 0, 0);
        Slate slate = slate(first);
        stroke(slate);
        stroke(slate);
        View undo = first.getView().findViewById(R.id.undo);
        undo.performClick();
        assertTrue(!slate.isEmpty());
        undo.performClick();
        assertTrue(slate.isEmpty());

        stroke(slate);
        ((android.widget.RadioButton) first.getView().findViewById(R.id.judge_1)).setChecked(true);
        first.getView().findViewById(R.id.clean_bt).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(slate::isEmpty);
        assertEquals(-1, ((android.widget.RadioGroup) first.getView().findViewById(R.id.judge_rg)).getCheckedRadioButtonId());
    }
}
