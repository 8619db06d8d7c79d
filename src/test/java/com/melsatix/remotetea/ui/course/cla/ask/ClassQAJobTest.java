package com.melsatix.remotetea.ui.course.cla.ask;

import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.list;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.page;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.requireRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassCourseDetailActivity_re;
import com.melsatix.remotetea.xmpp.ClassOnlineAsk_re;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A class's Q&A: the questions its students asked, the answered ones filed under a title, the filed list. */
public class ClassQAJobTest extends AppTest {

    /** The class course screen of 初二数学提高班, from the home page's 课程 shortcut. */
    public static ClassCourseDetailActivity_re classScreen() {
        HomeActivity home = startFromLogin();
        press(home, R.id.home_mycourses);
        ActivityMyCourse_re courses = next(home, ActivityMyCourse_re.class);
        RecyclerView rv = courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = laidOutRow(rv, i);
            if ("初二数学提高班".contentEquals(((TextView) row.findViewById(R.id.mycls_name)).getText())) {
                press(row);
                break;
            }
        }
        // On a device the screen is laid out (and its pager makes its lesson pages) before the class's details
        // arrive; Robolectric's setup() may deliver them first, so the app's request queue waits for the screen.
        com.android.volley.RequestQueue queue = requestQueue();
        ShadowLooper.idleMainLooper();
        queue.stop();
        ClassCourseDetailActivity_re detail;
        try {
            detail = Robolectric.buildActivity(ClassCourseDetailActivity_re.class, shadowOf(courses).getNextStartedActivity()).setup().get();
        } finally {
            queue.start();
        }
        await(() -> ((TextView) detail.findViewById(R.id.mycls_les_studentnum)).length() > 0);
        return detail;
    }

    private static ClassOfflineAskActivity_re offlineQA() {
        ClassCourseDetailActivity_re detail = classScreen();
        press(detail, R.id.mycls_les_ask_offline);
        return next(detail, ClassOfflineAskActivity_re.class);
    }

    private static Dialog markDialog(View pages, String title) {
        ListView answered = list(page(pages, 1));
        press(requireRow(answered, R.id.tv_question_title, title).findViewById(R.id.tv_operate_answer));
        return ShadowDialog.getLatestDialog();
    }

    /** A pull on the list, as on the screen: it loads its first page again. */
    private static void pullDown(View page) throws ReflectiveOperationException {
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(page.findViewById(R.id.mytr_fragment_ask_me))).onRefresh();
    }

    @Test
    public void anAnsweredClassQuestionIsFiledAndOpenedFromTheFiledList() throws ReflectiveOperationException {
        ClassOfflineAskActivity_re ask = offlineQA();
        View pages = ask.findViewById(android.R.id.content);
        requireRow(list(page(pages, 0)), R.id.tv_question_title, "课后第3题不会证");

        Dialog d = markDialog(pages, "SSA为什么不能判定全等");
        ((EditText) d.findViewById(R.id.et_title)).setText("全等的判定");
        ((EditText) d.findViewById(R.id.et_desc)).setText("SSA不能判定全等");
        press(d.findViewById(R.id.tv_submit));
        await(() -> !d.isShowing());
        assertEquals("归类成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.dump("classQuestions").contains("\"QuestionID\":\"3012\",\"ClassID\":\"101\",\"ClassLessonID\":\"1001\","
                + "\"MarkTitle\":\"全等的判定\",\"MarkDescript\":\"SSA不能判定全等\""));

        View filedPage = page(pages, 2);
        pullDown(filedPage);
        ListView filed = list(filedPage);
        await(() -> filed.getAdapter().getCount() == 2);
        press(requireRow(filed, R.id.tv_title, "全等的判定"));
        await(() -> shadowOf(ask).peekNextStartedActivity() != null);
        AnswerDetailActivity_re detail = Robolectric.buildActivity(AnswerDetailActivity_re.class, shadowOf(ask).getNextStartedActivity()).setup().get();
        assertEquals("SSA为什么不能判定全等", ((TextView) detail.findViewById(R.id.tv_question_title)).getText().toString());
    }

    @Test
    public void theOnlineQAClassBeginsAndEnds() {
        ClassCourseDetailActivity_re detail = classScreen();
        press(detail, R.id.mycls_les_ask_online);
        ClassOnlineAsk_re ask = next(detail, ClassOnlineAsk_re.class);
        press(ask, R.id.mul_tablet_startclass);
        await(() -> backend.BackendServer.dump("messages").contains("\"MsgType\":\"411\""));
        assertTrue(backend.BackendServer.dump("askSessions").contains("\"ClassLessonID\":\"3101\",\"ClassID\":\"101\",\"Status\":\"2\""));

        // a stroke on the board is undone with the toolbar's 撤销
        View board = ((ViewGroup) ask.findViewById(R.id.board_view_container)).getChildAt(0);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        await(() -> ask.mCanUndo);
        press(ask, R.id.mul_tablet_revoke_line);
        await(() -> !ask.mCanUndo && ask.mCanRedo);

        press(ask, R.id.mul_exsit_class);
        press(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await(ask::isFinishing);
        assertTrue(backend.BackendServer.dump("askSessions").contains("\"Status\":\"3\""));
    }

    /** A text question imported from the bank is drawn to a picture, and the board shows that picture as it is. */
    @Test
    public void anImportedTextQuestionShowsOnTheBoard() throws ReflectiveOperationException {
        ClassCourseDetailActivity_re detail = classScreen();
        press(detail, R.id.mycls_les_ask_online);
        ClassOnlineAsk_re ask = next(detail, ClassOnlineAsk_re.class);
        press(ask, R.id.mul_tablet_startclass);
        await(() -> backend.BackendServer.dump("messages").contains("\"MsgType\":\"411\""));

        com.melsatix.remotetea.ui.homework.unit.ChooseQuestion question = new com.melsatix.remotetea.ui.homework.unit.ChooseQuestion();
        question.setQuestionInfoID("3001");
        question.setIsText("1");
        question.setContent("解方程 2x+1=5");
        question.setListHomeworkQuestionDto(new java.util.ArrayList<com.melsatix.remotetea.ui.homework.unit.ChooseQuestion>());
        java.util.ArrayList<com.melsatix.remotetea.ui.homework.unit.ChooseQuestion> chosen = new java.util.ArrayList<>();
        chosen.add(question);
        // what the question bank (ChooseActivity1) hands back to the board's 导入试题
        java.lang.reflect.Field boards = ClassOnlineAsk_re.class.getDeclaredField("myBoardList");
        boards.setAccessible(true);
        java.util.List<?> pages = (java.util.List<?>) boards.get(ask);
        int before = pages.size();
        java.lang.reflect.Method result = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, android.content.Intent.class);
        result.setAccessible(true);
        result.invoke(ask, 101, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("chooseQuestions", chosen));
        await(() -> pages.size() == before + 1);
        assertEquals("https://cos.example/UpLoad/QuestionLibraryTextImage/3001.jpg",
                ((com.melsatix.remotetea.xmpp.TeaBroadBean) pages.get(before)).getBroadImageUrl());
    }

    @Test
    public void aQuestionIsNotFiledWithoutADescription() {
        loginTeacher();
        ClassOfflineAskActivity_re ask = Robolectric.buildActivity(ClassOfflineAskActivity_re.class,
                new android.content.Intent().putExtra("classId", "101")).setup().get();
        Dialog d = markDialog(ask.findViewById(android.R.id.content), "SSA为什么不能判定全等");
        ((EditText) d.findViewById(R.id.et_title)).setText("全等的判定");
        press(d.findViewById(R.id.tv_submit));
        assertEquals("请填写信息", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertFalse(backend.BackendServer.dump("classQuestions").contains("全等的判定"));
    }
}
