package com.melsatix.remotetea.ui.homework.view;

import static com.melsatix.remotetea.ui.homework.Screens.count;
import static com.melsatix.remotetea.ui.homework.Screens.pick;
import static com.melsatix.remotetea.ui.homework.Screens.showStudents;
import static com.melsatix.remotetea.ui.homework.Screens.started;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;
import com.melsatix.remotetea.ui.homework.Screens;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Assigning homework from the question bank: ChooseActivity1 → ChooseQuestionActivity → QuestionPreViewActivity. */
public class AssignBankHomeworkJobTest extends AppTest {

    @Before
    public void login() {
        loginTeacher();
    }

    /** ChooseActivity1 as the 作业 tab's 普通作业 button opens it, with its libraries loaded. */
    private static ChooseActivity1 openChoose() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChooseActivity1.class)
                .putExtra("QuestionInfoIDs", "").putExtra("HomeworkType", "0");
        ChooseActivity1 a = Robolectric.buildActivity(ChooseActivity1.class, i).setup().get();
        RelativeLayout tree = a.findViewById(R.id.container);
        // The tree is added to the container only once the libraries have loaded.
        await(() -> tree.getChildCount() > 0);
        return a;
    }

    /** The laid-out row of the library with that name in the knowledge-point tree. */
    private static View library(ChooseActivity1 a, String name) {
        // The knowledge-point tree is the container's first child.
        RecyclerView rv = (RecyclerView) ((RelativeLayout) a.findViewById(R.id.container)).getChildAt(0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = laidOutRow(rv, i);
            if (name.equals(((TextView) row.findViewById(R.id.node_name_view)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no library " + name);
    }

    /** Opens the library under (a press on its row) and ticks its child library of that name. */
    private static void tickLibrary(ChooseActivity1 a, String under, String name) {
        if (under != null) {
            // Pressing the parent row opens it, so its child rows exist to be ticked.
            press(library(a, under));
        }
        press(library(a, name).findViewById(R.id.checkBox));
    }

    /** ChooseQuestionActivity opened from that intent, once its first page is in. */
    private static ChooseQuestionActivity openQuestions(Intent i) {
        ChooseQuestionActivity q = Robolectric.buildActivity(ChooseQuestionActivity.class, i).setup().get();
        ListView list = q.findViewById(R.id.list);
        await(() -> count(list) > 0);
        return q;
    }

    private static void add(ChooseQuestionActivity q, int row) {
        press(laidOutRow(q.findViewById(R.id.list), row).findViewById(R.id.add_iv));
        await(() -> true);
    }

    private static ChooseQuestionActivity chooseClassAndLibrary() {
        return chooseClassAndLibrary(openChoose());
    }

    private static ChooseQuestionActivity chooseClassAndLibrary(ChooseActivity1 a) {
        RelativeLayout tree = a.findViewById(R.id.container);
        await(() -> tree.getChildCount() > 0);
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        pick(a.findViewById(R.id.textview_lesson), "第2课时");
        // Students must be listed before top_right_tv is pressed, which refuses an assignment with
        // no student.
        showStudents(a);
        tickLibrary(a, "初中数学同步题库", "一次函数");
        press(a, R.id.top_right_tv);
        return openQuestions(started(a, ChooseQuestionActivity.class));
    }

    @Test
    public void assignsBankQuestionsToAClassAndListsThem() {
        HomeWorkFragmentNew tab = Screens.homeworkTab(startFromLogin());
        ChooseQuestionActivity q = chooseClassAndLibrary(Screens.assign(tab, "普通作业", ChooseActivity1.class));
        assertEquals(3, count(q.findViewById(R.id.list)));
        // Rows 0 and 2, so the chosen count reads 2.
        add(q, 0);
        add(q, 2);
        assertEquals("2", ((TextView) q.findViewById(R.id.choosenum_tv)).getText().toString());
        press(q, R.id.top_right_tv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_tv)).setText("一次函数课后练习");
        press(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> true);

        QuestionPreViewActivity p = Robolectric.buildActivity(QuestionPreViewActivity.class,
                started(q, QuestionPreViewActivity.class)).setup().get();
        press(p, R.id.top_right_tv);
        await(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        String hw = backend.BackendServer.dump("homeworks");
        // The lesson picked, 第2课时, is stored as 1002, and both listed students receive the
        // homework.
        assertTrue(hw, hw.contains("\"Name\":\"一次函数课后练习\"") && hw.contains("\"ClassLessonID\":\"1002\"")
                && hw.contains("\"UserIDs\":\"20001,20003\""));
        // two questions for two students, each answer waiting to be done
        String answers = backend.BackendServer.dump("homeworkAnswers");
        // Split with -1 keeps trailing empty parts, so the matches number parts minus one: 2
        // questions × 2 students = 4.
        assertEquals(4, answers.split("\"HomeworkInfoID\":\"302\"", -1).length - 1);
        // the students were told through the server (IM type 512 to the class)
        await(() -> backend.BackendServer.dump("messages").contains("\"MsgType\":\"512\""));
        // the 作业 tab lists it first, given to both students, none of whom has done it yet
        View row = Screens.row(Screens.rows(Screens.homeworkTab(), 0, 2), 0);
        assertEquals("一次函数课后练习", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.first_tv_0)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.first_tv_1)).getText().toString());
    }

    @Test
    public void noStudentIsRefusedBeforeChoosingQuestions() {
        ChooseActivity1 a = openChoose();
        tickLibrary(a, null, "初中数学同步题库");
        // no class chosen, so there is no student to give the homework to
        assertEquals("请选择至少一个学生", toastOf(() -> press(a, R.id.top_right_tv)));
        // The refusal starts no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noQuestionOrNoNameStopsTheAssignment() {
        ChooseQuestionActivity q = chooseClassAndLibrary();
        assertEquals("您还没有选择试题！", toastOf(() -> press(q, R.id.top_right_tv)));
        add(q, 1);
        press(q, R.id.top_right_tv);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.name_tv)).setText("  ");
        assertEquals("请填写作业名字", toastOf(() -> press(dialog.getButton(AlertDialog.BUTTON_POSITIVE))));
        assertEquals(null, shadowOf(q).getNextStartedActivity());
    }

    @Test
    public void theServersRefusalIsShownAndNothingIsStored() {
        // FinishTime is a day before AssignTime, so the server refuses the homework.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionPreViewActivity.class)
                .putExtra("QuestionInfoIDs", "[{\"QuestionInfoID\":\"501\",\"QuestionBasicTypeID\":1,\"IsText\":\"1\",\"Score\":6}]")
                .putExtra("HomeworkType", "0").putExtra("ClassID", "101").putExtra("ClassLessonID", "")
                .putExtra("UserIDs", "20001").putExtra("Name", "作业").putExtra("AssignTime", "2030-05-02 10:00")
                .putExtra("FinishTime", "2030-05-01 10:00").putExtra("TypeID", 1);
        QuestionPreViewActivity p = Robolectric.buildActivity(QuestionPreViewActivity.class, i).setup().get();
        assertEquals("作业结束时间必须大于开始时间", toastOf(() -> press(p, R.id.top_right_tv)));
        // 302 is the id the assigned homework gets in the first test.
        assertTrue(!p.isFinishing() && !backend.BackendServer.dump("homeworks").contains("\"302\""));
    }

    @Test
    public void filtersNarrowTheQuestionsShown() {
        ChooseQuestionActivity q = chooseClassAndLibrary();
        ListView list = q.findViewById(R.id.list);
        pick(q.findViewById(R.id.tv_choose_question_by_DifficultyLevelIDs), "中等");
        await(() -> count(list) == 1);
        // The difficulty filter is reset to 全部, so the type filter's count is not narrowed by it.
        pick(q.findViewById(R.id.tv_choose_question_by_DifficultyLevelIDs), "全部");
        pick(q.findViewById(R.id.tv_choose_question_by_QuestionExtendTypeIDs), "选择题");
        await(() -> count(list) == 1);
    }

    @Test
    public void tickingALibraryTicksItsChildrenAndOnlyTheirQuestionsAreOffered() {
        ChooseActivity1 a = openChoose();
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        showStudents(a);
        tickLibrary(a, null, "初中数学同步题库");
        press(a, R.id.top_right_tv);
        Intent i = started(a, ChooseQuestionActivity.class);
        // Ticking the root ticks its children 1, 2 and 3, each id followed by a comma.
        assertEquals("1,2,3,", i.getStringExtra("libraryids"));
        assertEquals(new ArrayList<>(), i.getSerializableExtra("chooseList"));
        // 王老师的题库 (question 506) was not ticked
        assertEquals(5, count(openQuestions(i).findViewById(R.id.list)));
    }
}
