package com.melsatix.remotetea.ui.homework.view;

import static com.melsatix.remotetea.ui.homework.Screens.pick;
import static com.melsatix.remotetea.ui.homework.Screens.pickNextYear;
import static com.melsatix.remotetea.ui.homework.Screens.started;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.utils.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Photo, voice and out-of-bank homework: AssignCustomHwActivityNew (→ AssignOutSideActivity). */
public class AssignCustomHomeworkJobTest extends AppTest {

    @Before
    public void login() {
        loginTeacher();
    }

    /** The screen as the 作业 tab's buttons open it, with a class and (if given) a lesson chosen. */
    private static AssignCustomHwActivityNew open(boolean photo, boolean outside, String lesson) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssignCustomHwActivityNew.class).putExtra("isPhoto", photo);
        if (outside) {
            i.putExtra("isOutSideHomeWork", true);
        }
        return choose(Robolectric.buildActivity(AssignCustomHwActivityNew.class, i).setup().get(), lesson);
    }

    private static AssignCustomHwActivityNew choose(AssignCustomHwActivityNew a, String lesson) {
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        Screens.showStudents(a);
        if (lesson != null) {
            pick(a.findViewById(R.id.textview_lesson), lesson);
        }
        return a;
    }

    /** Name, description, score and the end and answer times a year ahead. */
    private static void describe(AssignCustomHwActivityNew a, String name) {
        ((EditText) a.findViewById(R.id.name_tv)).setText(name);
        EditText content = a.findViewById(R.id.content_et);
        if (content.isShown()) {
            content.setText("完成课本第40页练习");
            ((EditText) a.findViewById(R.id.score_et)).setText("10");
        }
        pickNextYear(a.findViewById(R.id.end_tv));
        pickNextYear(a.findViewById(R.id.tv_answer_pulish));
    }

    /** Takes a picture through the picker and the cropper for the content (0) or answer (1) part. */
    private static void addPicture(AssignCustomHwActivityNew a, int part) throws IOException {
        File f = new File(a.getCacheDir(), "hw" + part + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ViewGroup parts = a.findViewById(part == 0 ? R.id.assign_content_ll : R.id.assign_answer_ll);
        press(parts.getChildAt(0).findViewById(R.id.photo_tv));
        ShadowActivity s = shadowOf(a);
        ShadowActivity.IntentForResult picker = s.getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        s.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(f.getPath()))));
        ShadowActivity.IntentForResult crop = s.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        s.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("path", f.getPath()));
    }

    @Test
    public void assignsAPhotoHomeworkWithItsPicturesUploaded() throws IOException {
        AssignCustomHwActivityNew a = choose(Screens.assign(Screens.homeworkTab(startFromLogin()),
                "拍照作业", AssignCustomHwActivityNew.class), "第2课时");
        describe(a, "拍照作业：几何作图");
        addPicture(a, 0);
        addPicture(a, 1);
        // the picture is in the content grid, before its "add" cell, and opens full size
        GridView grid = ((ViewGroup) a.findViewById(R.id.assign_content_ll)).getChildAt(1).findViewById(R.id.photo_gv);
        assertEquals(2, grid.getAdapter().getCount());
        press(laidOutRow(grid, 0));
        press(laidOutRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0));
        Robolectric.buildActivity(PhotoViewActivity.class, started(a, PhotoViewActivity.class)).setup();
        assertEquals("作业布置成功！", toastOf(() -> press(a, R.id.top_right_tv)));
        assertTrue(a.isFinishing());
        String hw = backend.BackendServer.dump("customHomeworks");
        assertTrue(hw, hw.contains("\"CustomHomeworkName\":\"拍照作业：几何作图\"") && hw.contains("\"HomeworkCategory\":\"1\"")
                && hw.contains("\"ClassLessonID\":\"1002\"") && hw.contains("\"Score\":\"10\""));
        String pics = backend.BackendServer.dump("customHomeworkAttachments");
        assertTrue(pics, pics.contains("\"AttachmentCategory\":\"1\"") && pics.contains("\"AttachmentCategory\":\"2\"")
                && pics.contains("CustomHomework/Image"));
        // the pictures went up through the COS stand-in
        assertTrue(new File(a.getFilesDir(), "cos").list().length > 0);
        assertEquals(2, backend.BackendServer.dump("customHomeworkObjects").split("\"CustomHomeworkID\":\"602\"", -1).length - 1);
    }

    @Test
    public void assignsAVoiceHomework() {
        AssignCustomHwActivityNew a = open(false, false, "第3课时");
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.assign_content_ll)).getChildCount());
        describe(a, "朗读课文");
        assertEquals("作业布置成功！", toastOf(() -> press(a, R.id.top_right_tv)));
        String hw = backend.BackendServer.dump("customHomeworks");
        assertTrue(hw, hw.contains("\"CustomHomeworkName\":\"朗读课文\"") && hw.contains("\"HomeworkCategory\":\"2\""));
    }

    @Test
    public void assignsAnOutOfBankAnswerCard() {
        AssignCustomHwActivityNew a = open(true, true, "第2课时");
        assertTrue(!a.findViewById(R.id.content_et).isShown());
        describe(a, "课外练习卷");
        press(a, R.id.top_right_tv);
        AssignOutSideActivity card = Robolectric.buildActivity(AssignOutSideActivity.class,
                started(a, AssignOutSideActivity.class)).setup().get();
        assertEquals("请先添加试题", toastOf(() -> press(card, R.id.top_right_tv)));
        pick(card.findViewById(R.id.tv_choose_question_type), "选择题");
        press(card, R.id.tv_add_questiong);
        pick(card.findViewById(R.id.tv_choose_question_type), "解答题");
        press(card, R.id.tv_add_questiong);
        ListView rows = card.findViewById(R.id.lv_outside);
        assertEquals(2, Screens.count(rows));
        ((EditText) laidOutRow(rows, 1).findViewById(R.id.et_answer_input)).setText("x=2");
        assertEquals("累计选择题1道，解答题1道，共4分", ((TextView) card.findViewById(R.id.tv_summary)).getText().toString());
        // the choice question is made worth 5 in its 选择分数 dialog
        press(laidOutRow(rows, 0).findViewById(R.id.tv_question_score));
        Dialog scores = ShadowDialog.getLatestDialog();
        press(laidOutRow(scores.findViewById(R.id.csdialog_listView), 4).findViewById(R.id.csdialog_item_click));
        press(scores.findViewById(R.id.csdialog_sure));
        assertEquals("累计选择题1道，解答题1道，共7分", ((TextView) card.findViewById(R.id.tv_summary)).getText().toString());
        assertEquals("发布成功", toastOf(() -> press(card, R.id.top_right_tv)));
        String hw = backend.BackendServer.dump("homeworks");
        assertTrue(hw, hw.contains("\"Name\":\"课外练习卷\"") && hw.contains("\"FormType\":\"OutSide\""));
        String q = backend.BackendServer.dump("homeworkQuestions");
        assertTrue(q, q.contains("\"Answer\":\"1\"") && q.contains("\"Answer\":\"x=2\"") && q.contains("\"QuestionExtendTypeName\":\"解答题\""));
    }

    /** The answer card of an out-of-bank homework for 第2课时, as its form's 下一步 opens it. */
    private static AssignOutSideActivity answerCard() {
        AssignCustomHwActivityNew a = open(true, true, "第2课时");
        describe(a, "课外练习卷");
        press(a, R.id.top_right_tv);
        return Robolectric.buildActivity(AssignOutSideActivity.class, started(a, AssignOutSideActivity.class)).setup().get();
    }

    /** A group emptied by removing its only question leaves the card, and the group left still takes another. */
    @Test
    public void removingAGroupsLastQuestionDropsTheGroup() {
        AssignOutSideActivity card = answerCard();
        pick(card.findViewById(R.id.tv_choose_question_type), "选择题");
        press(card, R.id.tv_add_questiong);
        pick(card.findViewById(R.id.tv_choose_question_type), "解答题");
        press(card, R.id.tv_add_questiong);
        ListView rows = card.findViewById(R.id.lv_outside);
        press(laidOutRow(rows, 0).findViewById(R.id.tv_question_remove));
        assertEquals(1, Screens.count(rows));
        press(laidOutRow(rows, 0).findViewById(R.id.tv_add_question));
        assertEquals(2, Screens.count(rows));
        assertEquals("累计解答题2道，共4分", ((TextView) card.findViewById(R.id.tv_summary)).getText().toString());
    }

    /** A question moved up takes its typed answer along, and the answer typed there next is its own. */
    @Test
    public void answersStayWithTheirQuestionsWhenOneMovesUp() throws InterruptedException {
        AssignOutSideActivity card = answerCard();
        pick(card.findViewById(R.id.tv_choose_question_type), "解答题");
        press(card, R.id.tv_add_questiong);
        ListView rows = card.findViewById(R.id.lv_outside);
        Thread.sleep(5); // each question's ID is the time it was added
        press(laidOutRow(rows, 0).findViewById(R.id.tv_add_question));
        ((EditText) laidOutRow(rows, 0).findViewById(R.id.et_answer_input)).setText("x=2");
        ((EditText) laidOutRow(rows, 1).findViewById(R.id.et_answer_input)).setText("y=3");
        press(laidOutRow(rows, 1).findViewById(R.id.tv_question_up));
        EditText first = laidOutRow(rows, 0).findViewById(R.id.et_answer_input);
        assertEquals("y=3", first.getText().toString());
        first.setText("y=4");
        assertEquals("发布成功", toastOf(() -> press(card, R.id.top_right_tv)));
        String q = backend.BackendServer.dump("homeworkQuestions");
        assertTrue(q, q.contains("\"Answer\":\"x=2\"") && q.contains("\"Answer\":\"y=4\""));
    }

    @Test
    public void theDescriptionIsCheckedBeforeAnythingIsSent() {
        AssignCustomHwActivityNew a = open(false, false, null);
        describe(a, "没有课时的作业");
        assertEquals("请选择作业布置课程", toastOf(() -> press(a, R.id.top_right_tv)));
        pick(a.findViewById(R.id.textview_lesson), "第2课时");
        ((EditText) a.findViewById(R.id.score_et)).setText("");
        assertEquals("请设置作业得分", toastOf(() -> press(a, R.id.top_right_tv)));
        ((EditText) a.findViewById(R.id.score_et)).setText("5");
        // the start moved as far ahead as the end is not before it
        pickNextYear(a.findViewById(R.id.start_tv));
        assertEquals("作业结束时间必须大于开始时间", toastOf(() -> press(a, R.id.top_right_tv)));
        assertTrue(!a.isFinishing() && backend.BackendServer.dump("customHomeworks").split("CustomHomeworkID").length == 2);
    }

    @Test
    public void aSelfCheckedPhotoHomeworkNeedsItsAnswerAndAPictureHomeworkItsPicture() {
        AssignCustomHwActivityNew a = open(true, false, "第2课时");
        describe(a, "自我校对作业");
        press(a, R.id.first_rb_1);
        assertEquals("自我校对必须上传答案", toastOf(() -> press(a, R.id.top_right_tv)));
        press(a, R.id.first_rb_0);
        // no picture at all: the server refuses and its message is shown
        assertEquals("请上传作业内容图片", toastOf(() -> press(a, R.id.top_right_tv)));
        assertTrue(!a.isFinishing());
    }
}
