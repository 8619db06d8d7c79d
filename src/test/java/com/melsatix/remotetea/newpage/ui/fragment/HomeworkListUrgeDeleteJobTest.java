/*
 * Drives the teacher's 作业 tab and checks each action against the BackendServer tables that dump
 * returns as JSON text. open() logs a teacher in before every test and keeps the tab; tests then
 * press row buttons, dialogs and popups. A press only records an Intent, so each test builds
 * UrgeActivity itself from the Intent found by started(...). urgeFirstRow and firstStudent are
 * shared by the urging tests: the first opens the urge screen for list 0's first row, and the
 * second reads the name in the student grid. After each action the tests read the list rows again
 * or dump a table to see what the server stored.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import static com.melsatix.remotetea.ui.homework.Screens.find;
import static com.melsatix.remotetea.ui.homework.Screens.homeworkTab;
import static com.melsatix.remotetea.ui.homework.Screens.row;
import static com.melsatix.remotetea.ui.homework.Screens.rows;
import static com.melsatix.remotetea.ui.homework.Screens.started;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.view.UrgeActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 作业 tab's lists (HomeWorkFragmentNew with its two JobManagerFragment pages): rows, urging, deleting. */
public class HomeworkListUrgeDeleteJobTest extends AppTest {
    /**
     * Set by open() before each test; listsEachAssignmentWithItsCounts replaces it with a tab from
     * a fresh startFromLogin.
     */
    private HomeWorkFragmentNew tab;

    @Before
    public void open() {
        loginTeacher();
        tab = homeworkTab();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Presses 催交 on the first row of list 0, then builds UrgeActivity from the Intent the tab
     * started. The student grid loads asynchronously, so the method waits until it holds its one
     * student.
     */
    private UrgeActivity urgeFirstRow() {
        press(row(rows(tab, 0, 1), 0).findViewById(R.id.homework_bt));
        UrgeActivity urge = Robolectric.buildActivity(UrgeActivity.class,
                started(tab.getActivity(), UrgeActivity.class)).setup().get();
        GridView students = urge.findViewById(R.id.gv_gridview);
        await(() -> students.getAdapter().getCount() == 1);
        return urge;
    }

    private static String firstStudent(UrgeActivity urge) {
        GridView students = urge.findViewById(R.id.gv_gridview);
        // Reads the name from the CheckBox text of the grid's first laid-out cell.
        return ((CheckBox) laidOutRow(students, 0).findViewById(R.id.class_rb)).getText().toString();
    }

    @Test
    public void listsEachAssignmentWithItsCounts() {
        tab = homeworkTab(startFromLogin());
        View hw = row(rows(tab, 0, 1), 0);
        assertEquals("一次函数练习", text(hw, R.id.title_tv));
        // two students; one handed everything in; both have answers to correct; one must correct a wrong answer
        assertEquals("2", text(hw, R.id.first_tv_0));
        assertEquals("1", text(hw, R.id.first_tv_1));
        assertEquals("2", text(hw, R.id.first_tv_2));
        assertEquals("1", text(hw, R.id.second_tv_0));
        // The 催交 button shows because one of the two students has not handed in, unlike the custom
        // row below.
        assertEquals(View.VISIBLE, hw.findViewById(R.id.homework_bt).getVisibility());
        View custom = row(rows(tab, 1, 1), 0);
        assertEquals("拍照作业：课本第35页练习", text(custom, R.id.title_tv));
        assertEquals("2", text(custom, R.id.first_tv_1));
        // everyone handed it in: nobody to urge
        assertEquals(View.GONE, custom.findViewById(R.id.homework_bt).getVisibility());
    }

    @Test
    public void urgesTheStudentsWhoHaveNotHandedIn() {
        UrgeActivity urge = urgeFirstRow();
        assertEquals("王小刚", firstStudent(urge));
        // With the content empty, sending only raises the fill-in toast; the second press, after
        // text is set, sends and closes the screen.
        assertEquals("请填写内容！！", toastOf(() -> press(urge, R.id.top_right_tv)));
        ((EditText) urge.findViewById(R.id.content_et)).setText("请今天之内提交作业");
        assertEquals("催交通知发送成功", toastOf(() -> press(urge, R.id.top_right_tv)));
        assertTrue(urge.isFinishing());
        String notices = backend.BackendServer.dump("homeworkNotices");
        // Only UserID 20003 receives the notice, and 20001 is absent from the whole table.
        assertTrue(notices, notices.contains("\"UserID\":\"20003\"") && notices.contains("请今天之内提交作业")
                && !notices.contains("20001"));
    }

    /**
     * A voice homework just assigned to the class: its 催交 lists both students, ticked; a tap on a student's cell
     * unticks him, with nobody ticked nothing is sent, and the notice goes to the ticked student only.
     */
    @Test
    public void urgesTheStudentsOfACustomHomework() throws ReflectiveOperationException {
        // Assigns a fresh voice homework through the custom-assign screen, filling class, lesson,
        // name, content, score and both dates, so the urge screen below lists the whole class
        // unsubmitted.
        com.melsatix.remotetea.ui.homework.view.AssignCustomHwActivityNew assign = com.melsatix.remotetea.ui.homework.Screens.assign(
                tab, "语音作业", com.melsatix.remotetea.ui.homework.view.AssignCustomHwActivityNew.class);
        com.melsatix.remotetea.ui.homework.Screens.pick(assign.findViewById(R.id.textview_class), "初二数学提高班");
        com.melsatix.remotetea.ui.homework.Screens.pick(assign.findViewById(R.id.textview_lesson), "第3课时");
        ((EditText) assign.findViewById(R.id.name_tv)).setText("朗读课文");
        ((EditText) assign.findViewById(R.id.content_et)).setText("朗读课文第一段");
        ((EditText) assign.findViewById(R.id.score_et)).setText("10");
        com.melsatix.remotetea.ui.homework.Screens.pickNextYear(assign.findViewById(R.id.end_tv));
        com.melsatix.remotetea.ui.homework.Screens.pickNextYear(assign.findViewById(R.id.tv_answer_pulish));
        assertEquals("作业布置成功！", toastOf(() -> press(assign, R.id.top_right_tv)));

        // back on the 作业 tab, a pull on the custom homework list brings it in
        java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it from
        // the second child fragment's list and calling onRefresh reloads that list as a pull
        // would.
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(tab.getChildFragmentManager().getFragments()
                .get(1).getView().findViewById(R.id.homework_listview))).onRefresh();
        // The custom list now holds two rows, and the new homework is row 0.
        ListView custom = rows(tab, 1, 2);
        press(laidOutRow(custom, 0).findViewById(R.id.homework_bt));
        UrgeActivity urge = Robolectric.buildActivity(UrgeActivity.class,
                started(tab.getActivity(), UrgeActivity.class)).setup().get();
        GridView students = urge.findViewById(R.id.gv_gridview);
        await(() -> students.getAdapter().getCount() == 2);
        ((EditText) urge.findViewById(R.id.content_et)).setText("请今天之内朗读课文");
        // Both cells start ticked; these two presses untick both, so the send below is refused.
        press(laidOutRow(students, 0));
        press(laidOutRow(students, 1));
        assertEquals("请选择发送通知的人员！", toastOf(() -> press(urge, R.id.top_right_tv)));
        // Re-ticks only cell 1, leaving cell 0 unticked, as the next assertion checks.
        press(laidOutRow(students, 1));
        assertTrue(((CheckBox) laidOutRow(students, 1).findViewById(R.id.class_rb)).isChecked()
                && !((CheckBox) laidOutRow(students, 0).findViewById(R.id.class_rb)).isChecked());
        assertEquals("催交通知发送成功", toastOf(() -> press(urge, R.id.top_right_tv)));
        String notices = backend.BackendServer.dump("homeworkNotices");
        assertTrue(notices, !notices.contains("\"UserID\":\"20001\"") && notices.contains("\"UserID\":\"20003\""));
        // the student's IM message (type 501) names the homework just assigned (602), its lesson and type
        await(() -> backend.BackendServer.dump("messages").replace("\\", "").matches(".*\"ClassLessonID\":\"1003\",\"HwID\":602,.*\"HWType\":\"1\".*"));
        java.util.List<String> to = new java.util.ArrayList<>();
        // Collects MsgTo from every message whose body names HwID 602; the list must be exactly
        // [20003], one message to the ticked student only.
        for (com.google.gson.JsonElement m : new com.google.gson.JsonParser().parse(backend.BackendServer.dump("messages")).getAsJsonArray()) {
            if (m.getAsJsonObject().get("MsgBody").getAsString().replace("\\", "").contains("\"HwID\":602")) {
                to.add(m.getAsJsonObject().get("MsgTo").getAsString());
            }
        }
        assertEquals(java.util.List.of("20003"), to);
    }

    @Test
    public void urgingCorrectionListsTheStudentsWithWrongAnswers() {
        UrgeActivity urge = urgeFirstRow();
        // Switching to the correction option retitles the screen with 催交订正 and lists the one
        // student with a wrong answer.
        press(urge, R.id.first_rb_1);
        assertTrue(((EditText) urge.findViewById(R.id.title_tv)).getText().toString().startsWith("催交订正"));
        GridView students = urge.findViewById(R.id.gv_gridview);
        await(() -> students.getAdapter().getCount() == 1);
        assertEquals("王小刚", firstStudent(urge));
    }

    /** The row's 催交订正 opens the urge for correction; its title and the notice sent carry that label once. */
    @Test
    public void urgingCorrectionFromTheRowTitlesTheNoticeForCorrection() {
        press(row(rows(tab, 0, 1), 0).findViewById(R.id.correct_bt));
        UrgeActivity urge = Robolectric.buildActivity(UrgeActivity.class,
                started(tab.getActivity(), UrgeActivity.class)).setup().get();
        GridView students = urge.findViewById(R.id.gv_gridview);
        await(() -> students.getAdapter().getCount() == 1);
        // The label and the homework name are separated by two spaces, and the notice's
        // MessageTitle must carry this exact text, with the label only once.
        assertEquals("催交订正  一次函数练习", ((EditText) urge.findViewById(R.id.title_tv)).getText().toString());
        ((EditText) urge.findViewById(R.id.content_et)).setText("请今天之内订正错题");
        assertEquals("催交通知发送成功", toastOf(() -> press(urge, R.id.top_right_tv)));
        String notices = backend.BackendServer.dump("homeworkNotices");
        assertTrue(notices, notices.contains("\"MessageTitle\":\"催交订正  一次函数练习\""));
    }

    @Test
    public void deletesAnAssignmentWithEveryStudentsWork() {
        // Deletes list 0's only row through the confirm dialog; afterwards the list is empty and
        // the answers table has no "301" left.
        press(row(rows(tab, 0, 1), 0).findViewById(R.id.homework_bt_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("删除成功", toastOf(() -> press(confirm.findViewById(R.id.csdialog_sure))));
        // The returned list is unused; the call checks that list 0 now has zero rows.
        rows(tab, 0, 0);
        assertTrue(!backend.BackendServer.dump("homeworkAnswers").contains("\"301\""));

        press(row(rows(tab, 1, 1), 0).findViewById(R.id.homework_bt_delete));
        Dialog confirm2 = ShadowDialog.getLatestDialog();
        assertEquals("删除成功", toastOf(() -> press(confirm2.findViewById(R.id.csdialog_sure))));
        rows(tab, 1, 0);
        // Deleting the custom homework empties customHomeworkObjects to an empty JSON array.
        assertEquals("[]", backend.BackendServer.dump("customHomeworkObjects"));
    }

    @Test
    public void searchingByNameFiltersBothLists() {
        EditText search = tab.getView().findViewById(R.id.edit_homework);
        // iv_search toggles the search box: this press shows it, and the later press hides it.
        press(tab.getView().findViewById(R.id.iv_search));
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("拍照");
        // The IME search action applies "拍照": list 0 has no match, and list 1 keeps its photo
        // homework.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(tab, 0, 0);
        rows(tab, 1, 1);
        // closing the search box drops the filter
        press(tab.getView().findViewById(R.id.iv_search));
        rows(tab, 0, 1);
    }

    /** Presses the calendar and then the picker's button with that text. */
    private void calendar(String button) {
        press(tab.getView().findViewById(R.id.ll_calendar));
        // Takes the newest PopupWindow the application shadow recorded, which is the picker that
        // ll_calendar just opened.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(find(pop.getContentView(), TextView.class, button));
    }

    @Test
    public void filteringByTheDayAssignedAndClearingIt() {
        // Waits for the homework row to load before filtering, so the later zero counts come from
        // the filter.
        rows(tab, 0, 1);
        // the picker opens on today; nothing was assigned today
        calendar("确定");
        rows(tab, 0, 0);
        rows(tab, 1, 0);
        calendar("清空数据");
        rows(tab, 0, 1);
        rows(tab, 1, 1);
    }

    @Test
    public void addingStudentsWhenAllHaveItSaysSo() {
        ListView custom = rows(tab, 1, 1);
        // The custom homework was already given to every student in its class, so adding students
        // only shows this toast.
        assertEquals("该班级所有学生都已被布置", toastOf(() ->
                press(row(custom, 0).findViewById(R.id.homework_add_students_bt))));
    }
}
