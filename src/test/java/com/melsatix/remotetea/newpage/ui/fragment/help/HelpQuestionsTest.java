/*
 * Exercises the teacher's help-question screens against BackendServer: the ask-me pages, the
 * square, the answer screen, refusing, call records and the older online-tutor square. Each test
 * logs in, opens the help tab, picks a page and a sub-page with page(view, index), and finds rows
 * by their title text. After a press, it checks the toast, the next started Intent, or a slice of
 * the questions table cut out by question(id). answerScreen and drawStroke together build an
 * answer screen from the list's Intent and leave a stroke on it.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help;

import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.list;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.page;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.requireRow;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.online.ActivityOnlineTutorActivity;
import com.melsatix.remotetea.ui.online.QuestionAnswerActivity;
import com.melsatix.remotetea.xmpp.NewVodPlayerActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Students' help questions — the ask-me list, the square, answering, refusing and the records. */
public class HelpQuestionsTest extends AppTest {

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equals and assertEquals
        // never get a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String question(String id) {
        String all = backend.BackendServer.dump("questions");
        // The slice runs from the matching QuestionID key to the next '}', so a check such as
        // Status of 3002 sees only that question's flat fields.
        String from = all.substring(all.indexOf("\"QuestionID\":\"" + id + "\""));
        return from.substring(0, from.indexOf('}'));
    }

    /** Presses 立即解答 on the row with this title and opens the answer screen the way the list asks for it. */
    private static QuestionAnswerActivity answerScreen(View listPage, String title) {
        press(requireRow(list(listPage), R.id.tv_question_title, title).findViewById(R.id.tv_operate_answer));
        Intent next = shadowOf((Activity) listPage.getContext()).getNextStartedActivity();
        // Building from the Intent the list started passes the list's extras to the answer screen.
        return Robolectric.buildActivity(QuestionAnswerActivity.class, next).setup().get();
    }

    private static void drawStroke(QuestionAnswerActivity screen) {
        // The drawing surface is the first child of the first child of rl_question_answer.
        View slate = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.rl_question_answer)).getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at (10,10), a move to (60,40) and up at (90,60) within 20 ms leave one stroke; the
        // publish check needs it as the answer picture.
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        slate.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 60, 0));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void answeringAQuestionAskedToMePutsItAmongTheAnswered() {
        loginTeacher();
        View askMe = page(HelpScreens.openHelpTab().getView(), 0);
        // the question shows the student's picture (a plain sheet from the file host), not the placeholder
        android.widget.ImageView picture = requireRow(list(page(askMe, 0)), R.id.tv_question_title, "全等三角形证明")
                .findViewById(R.id.iv_question_img_first);
        await(() -> ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFFF3C4);
        QuestionAnswerActivity answer = answerScreen(page(askMe, 0), "全等三角形证明");
        drawStroke(answer);
        ((EditText) answer.findViewById(R.id.et_question_answer_brief)).setText("先证AB=DE，再用SAS");
        press(answer, R.id.bt_question_answer_publish);
        // Publishing finishes the screen asynchronously; the toast and the tables are checked only
        // after that.
        await(answer::isFinishing);

        assertEquals("解答提交成功", toast());
        assertTrue(question("3002").contains("\"Status\":\"2\""));
        String more = backend.BackendServer.dump("questionMore");
        // The path segment 10001 matches the LockAccountID that loginTeacher's account sets in the
        // old-square test.
        assertTrue(more, more.contains("\"ContentDescription\":\"先证AB=DE，再用SAS\"") && more.contains("/Question/10001/"));
        // The help tab is opened again so both pages reload; the question leaves sub-page 0 and
        // appears on sub-page 1.
        askMe = page(HelpScreens.openHelpTab().getView(), 0);
        assertNull(HelpScreens.row(list(page(askMe, 0)), R.id.tv_question_title, "全等三角形证明"));
        requireRow(list(page(askMe, 1)), R.id.tv_question_title, "全等三角形证明");
    }

    @Test
    public void refusingAQuestionMovesItToTheRefused() {
        loginTeacher();
        View askMe = page(HelpScreens.openHelpTab().getView(), 0);
        press(requireRow(list(page(askMe, 0)), R.id.tv_question_title, "二次函数求最值").findViewById(R.id.tv_operate_refuse));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The third reason's text is what the server stores as RefuseReason; the question's Status
        // becomes 5.
        press(dialog.findViewById(R.id.rb_reason3));
        press(dialog.findViewById(R.id.tv_ok));
        await(() -> "已拒绝".equals(toast()));

        assertTrue(question("3001").contains("\"Status\":\"5\""));
        assertTrue(backend.BackendServer.dump("questionTutors").contains("\"RefuseReason\":\"暂时没有时间解答\""));
        View refused = requireRow(list(page(askMe, 2)), R.id.tv_question_title, "二次函数求最值");
        assertEquals(View.VISIBLE, refused.findViewById(R.id.iv_tag_status).getVisibility());
    }

    @Test
    public void anAnswerNeedsADescriptionAndAPicture() {
        loginTeacher();
        View square = page(HelpScreens.openHelpTab().getView(), 1);
        QuestionAnswerActivity answer = answerScreen(page(square, 0), "轴对称作图");
        press(answer, R.id.bt_question_answer_publish);
        // Checks run in order: the description first, then the picture, so the missing stroke
        // shows only once text is set.
        assertEquals("请填写问题描述", toast());
        ((EditText) answer.findViewById(R.id.et_question_answer_brief)).setText("作垂线");
        press(answer, R.id.bt_question_answer_publish);
        assertEquals("请添加你的解答图片", toast());
        settle();
        // After settling, the screen is still open, and question 3007 keeps Status 1.
        assertFalse(answer.isFinishing());
        assertTrue(question("3007").contains("\"Status\":\"1\""));
    }

    @Test
    public void aTeacherWithoutCertificationCannotAnswer() {
        // Signs in the uncertified teacher2; login must return null before the help tab opens.
        assertNull(login("13800000002", "teacher2"));
        View askMe = page(HelpScreens.openHelpTab().getView(), 0);
        View row = requireRow(list(page(askMe, 0)), R.id.tv_question_title, "英语阅读理解");
        press(row.findViewById(R.id.tv_operate_answer));
        assertEquals("未进行认证,请先认证!", toast());
        // After the certification toast, no activity is queued.
        assertNull(shadowOf((Activity) askMe.getContext()).getNextStartedActivity());
    }

    @Test
    public void aCallRecordShowsItsLengthAndPlaysItsRecording() {
        loginTeacher();
        View askMe = page(HelpScreens.openHelpTab().getView(), 0);
        ListView calls = list(page(askMe, 3));
        View call = requireRow(calls, R.id.tv_student_name, "张小明");
        assertEquals("00:15:00", ((android.widget.TextView) call.findViewById(R.id.tv_call_long)).getText().toString());
        press(call.findViewById(R.id.iv_call_replay));
        // The replay press must start NewVodPlayerActivity.
        assertEquals(NewVodPlayerActivity.class.getName(),
                shadowOf((Activity) askMe.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOldSquareLocksTheQuestionWhileItIsAnsweredAndBackReleasesIt() {
        loginTeacher();
        ActivityOnlineTutorActivity tutor = Robolectric.buildActivity(ActivityOnlineTutorActivity.class).setup().get();
        settle();
        android.support.v4.view.ViewPager pager = tutor.findViewById(R.id.vp_fragment_ontutorline);
        // Moves to position 1 without animation; instantiateItem then returns the fragment the
        // pager holds there.
        pager.setCurrentItem(1, false);
        settle();
        View square = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        press(requireRow(firstList(square), R.id.tv_adapter_question_square_question_brief, "问题简介:轴对称作图")
                .findViewById(R.id.bt_adapter_question_square_question_answer));
        // The start is only peeked, so getNextStartedActivity below can still take the same
        // Intent.
        await(() -> shadowOf(tutor).peekNextStartedActivity() != null);
        // The press locks question 3007 to account 10001 before the answer screen opens.
        assertTrue(question("3007").contains("\"LockAccountID\":\"10001\""));

        QuestionAnswerActivity answer = Robolectric.buildActivity(QuestionAnswerActivity.class, shadowOf(tutor).getNextStartedActivity()).setup().get();
        answer.onBackPressed();
        // Going back from the answer screen clears LockAccountID to an empty string.
        await(() -> question("3007").contains("\"LockAccountID\":\"\""));
    }

    /**
     * Depth-first search in child order: returns the first ListView found, or null when the
     * subtree has none.
     */
    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
