package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.list;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.page;
import static com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.MarkKnowLedgePublicActivity_re;
import com.melsatix.remotetea.newpage.ui.fragment.help.HelpScreens;
import com.melsatix.remotetea.ui.errormark.ErrorMarkActivity;
import com.melsatix.remotetea.ui.errormark.MarkKnowLedgePublicActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Classifying students' wrong answers — reason, knowledge point and difficulty. */
public class ErrorQuestionClassificationTest extends AppTest {

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String wrong(String id) {
        String all = backend.BackendServer.dump("wrongQuestions");
        String from = all.substring(all.indexOf("\"WrongOutsideQuestionMarkID\":\"" + id + "\""));
        return from.substring(0, from.indexOf('}'));
    }

    /** Picks the first leaf under the first knowledge point in the knowledge popup and confirms. */
    private static void pickKnowledge(View knowledgeButton) {
        await(knowledgeButton::isEnabled); // the screen enables it once the knowledge tree has come
        press(knowledgeButton);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView tree = popup.getContentView().findViewById(R.id.lv_lists);
        press(laidOutRow(tree, 0).findViewById(R.id.checkImg));
        press(popup.getContentView().findViewById(R.id.lv_Submit));
    }

    @Test
    public void classifyingAWrongAnswerMovesItToTheClassified() {
        loginTeacher();
        View errors = page(HelpScreens.openHelpTab().getView(), 2);
        View pool = page(errors, 0);
        ListView waiting = list(pool);
        assertEquals(21, waiting.getAdapter().getCount());
        press(laidOutRow(waiting, 0).findViewById(R.id.tv_operate_mark));
        Activity host = (Activity) pool.getContext();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent markIntent = shadowOf(host).getNextStartedActivity();
        assertTrue(wrong("5117").contains("\"LockAccountID\":\"10001\""));

        MarkKnowLedgePublicActivity_re mark = Robolectric.buildActivity(MarkKnowLedgePublicActivity_re.class, markIntent).setup().get();
        settle();
        pickKnowledge(mark.findViewById(R.id.tv_knowledge));
        RadioGroup reasons = mark.findViewById(R.id.layout_error_reason);
        press(reasons.getChildAt(2));
        ((RatingBar) mark.findViewById(R.id.rating_difficult)).setRating(3);
        press(mark, R.id.tv_operate_submit);
        await(mark::isFinishing);
        assertEquals("归类成功", toast());
        String row = wrong("5117");
        assertTrue(row, row.contains("\"Status\":\"2\"") && row.contains("\"KnowledgeID\":\"10\"")
                && row.contains("\"WrongReasonID\":\"3\"") && row.contains("\"DifficultyLevelID\":\"3\""));

        shadowOf(host).receiveResult(markIntent, Activity.RESULT_OK, null);
        await(() -> list(pool).getAdapter().getCount() == 20);
        ListView classified = list(page(errors, 1));
        await(() -> classified.getAdapter().getCount() == 2);
    }

    @Test
    public void withoutADifficultyTheServerKeepsTheAnswerWaiting() {
        loginTeacher();
        View pool = page(page(HelpScreens.openHelpTab().getView(), 2), 0);
        ListView waiting = list(pool);
        press(laidOutRow(waiting, 0));
        Activity host = (Activity) pool.getContext();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        MarkKnowLedgePublicActivity_re mark = Robolectric.buildActivity(MarkKnowLedgePublicActivity_re.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        settle();
        pickKnowledge(mark.findViewById(R.id.tv_knowledge));
        press(mark, R.id.tv_operate_submit);
        await(() -> "请选择试题难度".equals(toast()));
        assertFalse(mark.isFinishing());
        assertTrue(wrong("5117").contains("\"Status\":\"1\""));
    }

    @Test
    public void theOldScreenAsksForAKnowledgePointThenAReasonBeforeSending() {
        loginTeacher();
        ErrorMarkActivity errors = Robolectric.buildActivity(ErrorMarkActivity.class).setup().get();
        settle();
        ViewPager pager = errors.findViewById(R.id.vp_course);
        ListView waiting = firstList(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView());
        press(laidOutRow(waiting, 0).findViewById(R.id.bt_fragment_public_errormark_answer));
        await(() -> shadowOf(errors).peekNextStartedActivity() != null);
        MarkKnowLedgePublicActivity mark = Robolectric.buildActivity(MarkKnowLedgePublicActivity.class,
                shadowOf(errors).getNextStartedActivity()).setup().get();
        settle();
        press(mark, R.id.btn_mark_knowledge_sure);
        assertEquals("请选择知识点", toast());
        pickKnowledge(mark.findViewById(R.id.tv_mark_knowledge_choice));
        press(mark, R.id.btn_mark_knowledge_sure);
        assertEquals("请选择错误原因", toast());
        assertFalse(mark.isFinishing());
    }

    /** The teacher taps 解答 and leaves the old screen before the lock's reply comes: the reply finds no screen. */
    @Test
    public void leavingTheOldScreenBeforeTheLockReplyKeepsTheAppRunning() {
        loginTeacher();
        org.robolectric.android.controller.ActivityController<ErrorMarkActivity> screen = Robolectric.buildActivity(ErrorMarkActivity.class).setup();
        settle();
        ViewPager pager = screen.get().findViewById(R.id.vp_course);
        ListView waiting = firstList(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView());
        awaitReplies("WrongOutsideQuestionLockAndUnLock", 1, () -> {
            requestQueue().stop(); // the reply is held back until the screen is gone
            press(laidOutRow(waiting, 0).findViewById(R.id.bt_fragment_public_errormark_answer));
            screen.pause().stop().destroy();
            requestQueue().start();
        });
        assertTrue(wrong("5117").contains("\"LockAccountID\":\"10001\""));
        assertTrue(shadowOf(screen.get()).peekNextStartedActivity() == null);
    }

    @Test
    public void theOldPoolLoadsTheNextPageAtItsEnd() {
        loginTeacher();
        ErrorMarkActivity errors = Robolectric.buildActivity(ErrorMarkActivity.class).setup().get();
        settle();
        ViewPager pager = errors.findViewById(R.id.vp_course);
        ListView waiting = firstList(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView());
        assertEquals(20, waiting.getAdapter().getCount());
        waiting.setSelection(19);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        await(() -> waiting.getAdapter().getCount() > 20);
        settle();
        assertEquals(21, waiting.getAdapter().getCount());
        assertEquals(21, distinctTimes(waiting));
    }

    @Test
    public void anAnswerAnotherTeacherIsClassifyingCannotBeTaken() throws Exception {
        loginTeacher();
        String token = post("CommonService.svc/GetUserToken", null,
                "{\"UserName\":\"13800000002\",\"Password\":\"" + com.miratra.util.CommonUtil.MD5("teacher2") + "\"}")
                .replaceAll(".*\"Token\":\"([0-9a-f]+)\".*", "$1");
        assertTrue(post("QuestionService.svc/WrongOutsideQuestionLockAndUnLock", token,
                "{\"WrongOutsideQuestionMarkID\":\"5117\",\"Type\":\"1\"}").contains("\"Code\":1"));

        View pool = page(page(HelpScreens.openHelpTab().getView(), 2), 0);
        ListView waiting = list(pool);
        press(laidOutRow(waiting, 0).findViewById(R.id.tv_operate_mark));
        await(() -> "该题正在被其他老师归类".equals(toast()));
        assertNull(shadowOf((Activity) pool.getContext()).getNextStartedActivity());
    }

    /** Another teacher's device: a plain request to the server. */
    private static String post(String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://service.example:7001/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("Token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static int distinctTimes(ListView list) {
        java.util.Set<String> times = new java.util.HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            times.add(((android.widget.TextView) laidOutRow(list, i)
                    .findViewById(R.id.tv_fragment_public_errormark_createtime)).getText().toString());
        }
        return times.size();
    }

    private static ListView firstList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
