/*
 * Tests lesson preparation on ClassRoomDetailActivity: attaching library materials and
 * question-bank questions, assigning homework from a lesson, taking a question off, locking a
 * lesson that has been taught, and offering the lesson's materials in class. Screens that return
 * results are driven by hand: each child activity is built from the intent its parent recorded
 * through ShadowActivity, driven until it finishes, and its result code and intent are handed back
 * with receiveResult, innermost screen first. Results are checked both on the lesson's pager lists
 * and in the backend's table dumps. openLesson builds the lesson screen directly from the extras;
 * only the first test reaches it from the home screen.
 */
package com.melsatix.remotetea.ui.homework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.apps.brushes.MachinePagerAdapter;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.model.MyClassInfoDto;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassMaterialActivity;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity1;
import com.pulltorefresh.MyPullToRefresh;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Preparing a lesson (备课) of 初二数学提高班: a material of the library and a question of the question bank are
 * attached to the lesson and listed on its pages; in class (ClassMaterialActivity) the lesson's materials are offered.
 */
public class LessonPreparationJobTest extends AppTest {

    /** The list of a page of ClassRoomDetailActivity (0, 2 materials; 1, 3 questions). */
    private static ListView page(ClassRoomDetailActivity lesson, int i) {
        // Takes the list from the fragment MachinePagerAdapter holds at that position, so it works
        // only once that fragment's view exists.
        ViewPager pager = lesson.findViewById(R.id.frag_vp);
        return ((MachinePagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.list);
    }

    private static int rows(ListView list) {
        // Returns 0 while the list has no adapter, so awaits can poll before the list is bound.
        return list.getAdapter() == null ? 0 : Screens.count(list);
    }

    private static String materialName(ListView list, int i) {
        // Reads from a laid-out row; the text includes the "资源名称:" prefix the row shows.
        return ((TextView) laidOutRow(list, i).findViewById(R.id.material_name)).getText().toString();
    }

    /** The ListView that MyPullToRefresh shows its rows in. */
    private static ListView rows(MyPullToRefresh list) {
        // Returns the first child of MyPullToRefresh that is a ListView.
        for (int i = 0; ; i++) {
            if (list.getChildAt(i) instanceof ListView) {
                return (ListView) list.getChildAt(i);
            }
        }
    }

    /**
     * Swipes the lesson's pager to a page (its tab follows); the smooth scroll moves only as frames are drawn,
     * which Robolectric does not do, so the page is shown at once.
     */
    private static void swipeTo(ClassRoomDetailActivity lesson, int page) {
        ((ViewPager) lesson.findViewById(R.id.frag_vp)).setCurrentItem(page, false);
        // Idling the main looper runs the work posted by the page change, such as loading that
        // page.
        ShadowLooper.idleMainLooper();
    }

    /** A lesson of 初二数学提高班 opened with the extras the lesson lists pass. */
    private static ClassRoomDetailActivity openLesson(String lessonId, String status) {
        // Logs the teacher in first, since the lesson screen is built directly rather than reached
        // from the home screen.
        loginTeacher();
        // LessonStatus decides whether the lesson can still be changed: "1" in most tests, while
        // "4" hides the add bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetailActivity.class)
                .putExtra("ClassID", "101").putExtra("ClassName", "初二数学提高班").putExtra("LessonTitle", "课时" + lessonId)
                .putExtra("ClassLessonID", lessonId).putExtra("ClassType", 1).putExtra("IsMeet", false).putExtra("LessonStatus", status);
        return Robolectric.buildActivity(ClassRoomDetailActivity.class, intent).setup().get();
    }

    /** Opens the library (从素材库添加) from the add menu of the current material page. */
    private static AddSourceActivity1 openLibrary(ClassRoomDetailActivity lesson, ShadowActivity.IntentForResult[] started) {
        // add_bt only opens the add menu; its add_ll2 entry is what starts the library screen for
        // a result.
        press(lesson, R.id.add_bt);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.add_ll2).getVisibility());
        press(lesson, R.id.add_ll2);
        // The recorded intent goes into started[0], so the caller can later hand the library's
        // result back with the same intent.
        started[0] = shadowOf(lesson).getNextStartedActivityForResult();
        AddSourceActivity1 library = Robolectric.buildActivity(AddSourceActivity1.class, started[0].intent).setup().get();
        BaseAdapter rows = ((MyPullToRefresh) library.findViewById(R.id.homework_listview)).getMyAdapter();
        // The library is ready only once its single material row is loaded.
        await(() -> rows.getCount() == 1);
        return library;
    }

    private static View libraryRow(AddSourceActivity1 library) {
        return laidOutRow(rows((MyPullToRefresh) library.findViewById(R.id.homework_listview)), 0);
    }

    @Test
    public void attachAMaterialAndAQuestionToALesson() {
        HomeActivity home = startFromLogin();
        press(home, R.id.home_mycourses);
        ActivityMyCourse_re courses = next(home, ActivityMyCourse_re.class);
        RecyclerView toTeach = courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        View[] row = new View[1];
        // Scans the adapter's data for the class by name and stores the matching laid-out row in
        // row[0], an array so the lambda can assign it.
        await(() -> { // the 待上课 tab's row of 初二数学提高班
            List<?> shown = ((BaseQuickAdapter<?, ?>) toTeach.getAdapter()).getData();
            for (int i = 0; i < shown.size(); i++) {
                if ("初二数学提高班".equals(((MyClassInfoDto) shown.get(i)).getName())) {
                    row[0] = laidOutRow(toTeach, i);
                }
            }
            return row[0] != null;
        });
        press(row[0].findViewById(R.id.mycls_preparing_lessons));
        ClassRoomDetailActivity lesson = next(courses, ClassRoomDetailActivity.class);
        // The prepare button opens the class's next lesson, 1002.
        assertEquals("1002", lesson.getIntent().getStringExtra("ClassLessonID"));

        // 预习素材: the slide deck of the library joins the lesson
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        AddSourceActivity1 library = openLibrary(lesson, started);
        press(libraryRow(library).findViewById(R.id.ll_material_item_tianjiakeshi));
        await(() -> "素材加入课时成功".equals(ShadowToast.getTextOfLatestToast()));
        // txtRight closes the library; the lesson is then given RESULT_OK with no data, and its
        // materials list reloads.
        press(library, R.id.txtRight);
        shadowOf(lesson).receiveResult(started[0].intent, Activity.RESULT_OK, null);
        ListView materials = page(lesson, 0);
        await(() -> rows(materials) == 1);
        assertEquals("资源名称:全等三角形课件.pptx", materialName(materials, 0));

        // 预习试题: a question of 一次函数 chosen in the question bank
        swipeTo(lesson, 1);
        press(lesson, R.id.add_bt);
        ShadowActivity.IntentForResult choose = shadowOf(lesson).getNextStartedActivityForResult();
        // The add button on the question page starts the question bank (ChooseActivity1) for a
        // result.
        assertEquals(ChooseActivity1.class.getName(), choose.intent.getComponent().getClassName());
        ChooseActivity1 bank = Robolectric.buildActivity(ChooseActivity1.class, choose.intent).setup().get();
        RelativeLayout tree = bank.findViewById(R.id.container);
        // The tree of question libraries is added to the container after loading, so it is waited
        // for.
        await(() -> tree.getChildCount() > 0);
        RecyclerView libraries = (RecyclerView) tree.getChildAt(0);
        // Pressing row 0 opens that library, so row 1 becomes its first node.
        press(laidOutRow(libraries, 0)); // opens 初中数学同步题库
        View oneVariable = laidOutRow(libraries, 1);
        assertEquals("一次函数", ((TextView) oneVariable.findViewById(R.id.node_name_view)).getText().toString());
        press(oneVariable.findViewById(R.id.checkBox));
        press(bank, R.id.top_right_tv);
        // Screens.started returns the intent with which the bank started ChooseQuestionActivity.
        Intent toQuestions = Screens.started(bank, ChooseQuestionActivity.class);
        ChooseQuestionActivity questions = Robolectric.buildActivity(ChooseQuestionActivity.class, toQuestions).setup().get();
        ListView offered = questions.findViewById(R.id.list);
        await(() -> rows(offered) == 3);
        press(laidOutRow(offered, 0).findViewById(R.id.add_iv));
        press(questions, R.id.top_right_tv);
        await(questions::isFinishing);
        // Results go back innermost first: questions to bank, which finishes on receiving it, then
        // bank to lesson.
        shadowOf(bank).receiveResult(toQuestions, shadowOf(questions).getResultCode(), shadowOf(questions).getResultIntent());
        assertTrue(bank.isFinishing());
        shadowOf(lesson).receiveResult(choose.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        ListView asked = page(lesson, 1);
        await(() -> rows(asked) == 1);
        // The stored question belongs to lesson 1002 with TeachingQuestionType "1", the type this
        // page attaches.
        assertTrue(backend.BackendServer.dump("teachingQuestions").contains(
                "\"ClassLessonID\":\"1002\",\"QuestionInfoID\":\"501\",\"TeachingQuestionType\":\"1\""));

        // 全部发送: the lesson's questions go to the class's students
        press(lesson, R.id.top_right_tv);
        // 全部发送 asks for confirmation first; after the positive button the questions are sent to
        // each student of the class, here 20001.
        press(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> ShadowToast.showedToast("发送成功！"));
        assertTrue(backend.BackendServer.dump("teachingQuestionObjects").contains("\"UserID\":\"20001\""));
    }

    /** 课后作业: homework of the lesson's questions is given to the class from the lesson's homework page and listed there. */
    @Test
    public void homeworkIsAssignedFromTheLesson() {
        ClassRoomDetailActivity lesson = openLesson("1002", "1");
        // Page 4 of the lesson's pager is the homework page.
        swipeTo(lesson, 4);
        press(lesson, R.id.add_bt);
        ShadowActivity.IntentForResult choose = shadowOf(lesson).getNextStartedActivityForResult();
        ChooseActivity1 bank = Robolectric.buildActivity(ChooseActivity1.class, choose.intent).setup().get();
        RelativeLayout tree = bank.findViewById(R.id.container);
        await(() -> tree.getChildCount() > 0);
        Screens.showStudents(bank);
        // the first student (20001) is unticked: the homework goes to the other one only
        ListView students = bank.findViewById(R.id.library_stu);
        // Pressing the row's child_cb_ll unticks its child_cb, as the next line checks.
        press(laidOutRow(students, 0).findViewById(R.id.child_cb_ll));
        assertFalse(((CheckBox) laidOutRow(students, 0).findViewById(R.id.child_cb)).isChecked());
        RecyclerView libraries = (RecyclerView) tree.getChildAt(0);
        // This time the first library node is ticked directly rather than opened.
        press(laidOutRow(libraries, 0).findViewById(R.id.checkBox));
        press(bank, R.id.top_right_tv);
        Intent toQuestions = Screens.started(bank, ChooseQuestionActivity.class);
        ChooseQuestionActivity questions = Robolectric.buildActivity(ChooseQuestionActivity.class, toQuestions).setup().get();
        ListView offered = questions.findViewById(R.id.list);
        await(() -> rows(offered) > 0);
        press(laidOutRow(offered, 0).findViewById(R.id.add_iv));
        press(questions, R.id.top_right_tv);
        // Confirming the chosen questions opens a dialog for the homework's name.
        AlertDialog named = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) named.findViewById(R.id.name_tv)).setText("轴对称课后练习");
        // Each getNextStartedActivity call removes one intent from the lesson's queue, so the loop
        // empties it.
        while (shadowOf(lesson).getNextStartedActivity() != null) { // the screens started before
            continue;
        }
        press(named.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // Naming the homework starts a preview screen from the questions screen; its result passes
        // back through questions, bank and lesson in turn.
        Intent toPreview = Screens.started(questions, QuestionPreViewActivity.class);
        QuestionPreViewActivity preview = Robolectric.buildActivity(QuestionPreViewActivity.class, toPreview).setup().get();
        press(preview, R.id.top_right_tv);
        await(preview::isFinishing);
        shadowOf(questions).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(bank).receiveResult(toQuestions, shadowOf(questions).getResultCode(), shadowOf(questions).getResultIntent());
        shadowOf(lesson).receiveResult(choose.intent, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());

        ViewPager pager = lesson.findViewById(R.id.frag_vp);
        MyPullToRefresh given = ((MachinePagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.homework_listview);
        // The homework page lists the new homework once the lesson has handed the result to it.
        await(() -> given.getMyAdapter().getCount() == 1);
        View row = laidOutRow(rows(given), 0);
        assertEquals("轴对称课后练习", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        // (?s) lets .* cross line breaks, and [^}]* keeps Name, ClassLessonID and UserIDs inside
        // one JSON object; UserIDs is only "20003" because 20001 was unticked.
        assertTrue(backend.BackendServer.dump("homeworks").matches(
                "(?s).*\"Name\":\"轴对称课后练习\"[^}]*\"ClassLessonID\":\"1002\"[^}]*\"UserIDs\":\"20003\".*"));
    }

    /** A material already on the lesson is not attached twice: the server's answer is shown. */
    @Test
    public void aMaterialIsAttachedOnlyOnce() {
        // Lesson 1001 already has the library's material attached.
        ClassRoomDetailActivity lesson = openLesson("1001", "1");
        swipeTo(lesson, 2);
        AddSourceActivity1 library = openLibrary(lesson, new ShadowActivity.IntentForResult[1]);
        press(libraryRow(library).findViewById(R.id.ll_material_item_tianjiakeshi));
        await(() -> "该素材已加入课时".equals(ShadowToast.getTextOfLatestToast()));
        // Counts occurrences of the key by splitting on it: one record splits into 2 parts, giving
        // 1; the limit -1 keeps a trailing empty part, so a key at the very end still counts.
        assertEquals(1, backend.BackendServer.dump("lessonResources").split("ClassLessonResourceObjectID", -1).length - 1);
    }

    /** A question is taken off the lesson (课堂试题 of lesson 3) after the teacher confirms. */
    @Test
    public void aQuestionIsTakenOffTheLesson() {
        // Lesson 1003 has one question on page 3, and removing it empties the whole
        // teachingQuestions table.
        ClassRoomDetailActivity lesson = openLesson("1003", "1");
        swipeTo(lesson, 3);
        ListView asked = page(lesson, 3);
        await(() -> rows(asked) == 1);
        press(laidOutRow(asked, 0).findViewById(R.id.cancle_bt));
        // Removing a question first asks for confirmation; nothing changes until the positive
        // button is pressed.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请问你确定要移除该试题吗？", shadowOf(confirm).getMessage().toString());
        press(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> rows(asked) == 0);
        assertEquals("[]", backend.BackendServer.dump("teachingQuestions"));
    }

    /** A lesson that has been taught (status 4) can no longer be changed: its add bar is hidden. */
    @Test
    public void aTaughtLessonOffersNoAdding() {
        ClassRoomDetailActivity lesson = openLesson("1001", "4");
        // Status "4" makes the add bar invisible, yet the material page still lists what is
        // already attached.
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.add_ll_all).getVisibility());
        ListView materials = page(lesson, 2);
        await(() -> rows(materials) == 1);
    }

    /** In class, ClassMaterialActivity (as the live class opens it) offers the lesson's materials for the whiteboard. */
    @Test
    public void theLessonsMaterialsAreOfferedInClass() {
        loginTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassMaterialActivity.class)
                .putExtra("ClassLessonID", "1001").putExtra("Name", "课堂素材").putExtra("IsMeet", true);
        ClassMaterialActivity inClass = Robolectric.buildActivity(ClassMaterialActivity.class, intent).setup().get();
        // Idling the main looper attaches the activity's fragments before they are searched.
        ShadowLooper.idleMainLooper();
        MyPullToRefresh list = inClass.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("Type") == 0).findFirst().get().getView().findViewById(R.id.class_listview);
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        View row = laidOutRow(rows(list), 0);
        assertEquals("资源名称:全等三角形课件.pptx", ((TextView) row.findViewById(R.id.material_name)).getText().toString());
        // ll_material_item_daorubaiban finishes the screen at once, with the chosen ClassLesResDto
        // in the result intent.
        press(row.findViewById(R.id.ll_material_item_daorubaiban));
        assertTrue(inClass.isFinishing());
        ClassLesResDto chosen = (ClassLesResDto) shadowOf(inClass).getResultIntent().getSerializableExtra("ClassLesResDto");
        // Resource "1" is the material attached to lesson 1001.
        assertEquals("1", chosen.getClassLessonResourceID());
    }
}
