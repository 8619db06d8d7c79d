package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.fragment.cls.ClsLesFragment_re;
import com.melsatix.remotetea.newpage.ui.fragment.cls.HistoryLesFragment;
import com.melsatix.remotetea.newpage.ui.fragment.cls.WaitingLesFragment;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.course.cla.offer.ClassEditLesDetailActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.miratra.util.DateUtil;
import com.miratra.widget.timepicker.lib.WheelView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Offer a class course with its lessons, submit it for review, change a lesson's time, delete a class. */
public class ClassCourseJobTest extends AppTest {


    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String dump(String table) {
        return backend.BackendServer.dump(table);
    }

    private static Calendar day(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static String text(Calendar c) {
        return DateUtil.formatDate(c.getTime(), "yyyy-MM-dd HH:mm");
    }

    /** Picks a time in the TimePopupWindow the last click opened and confirms it. */
    private static void pickTime(Calendar c) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) pop.getContentView();
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(c.get(Calendar.YEAR) - 1990);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) wheels.getChildAt(3)).setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        ((WheelView) wheels.getChildAt(4)).setCurrentItem(c.get(Calendar.MINUTE));
        press(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    /** Adds a lesson from the edit screen's "添加课时": fills the lesson screen, saves, hands its result back. */
    private static String addLesson(Activity edit, String title, Calendar begin) {
        press(edit, R.id.mycls_edit_add_one);
        Intent next = shadowOf(edit).getNextStartedActivityForResult().intent;
        ClassEditLesDetailActivity les = open(ClassEditLesDetailActivity.class, next);
        ((EditText) les.findViewById(R.id.offer_course2_edit_courseName)).setText(title);
        press(les, R.id.beginTime_tv);
        pickTime(begin);
        press(les, R.id.txtRight);
        if (!les.isFinishing()) {
            return ShadowToast.getTextOfLatestToast();
        }
        shadowOf(edit).receiveResult(next, shadowOf(les).getResultCode(), shadowOf(les).getResultIntent());
        return null;
    }

    /** The lesson rows of the edit screen's list, the last one read from the laid-out list. */
    private static int lessonRows(Activity edit) {
        RecyclerView rv = edit.findViewById(R.id.mycls_edit_recyclerview);
        int rows = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        if (rows > 0) {
            laidOutRow(rv, rows - 1);
        }
        return rows;
    }

    private static RecyclerView tab(ActivityMyCourse_re list, int index) {
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        await(() -> true);
        Fragment f = list.getSupportFragmentManager().getFragments().get(index);
        return f.getView().findViewById(R.id.recyclerview);
    }

    private static boolean shows(RecyclerView rv, String name) {
        return ClassScreens.row(rv, name) != null;
    }

    /** Offers a class from the offer screen; returns the toast the app showed. */
    private static String offer(String name) {
        ShadowToast.reset();
        OfferClassActivity_re offer = open(OfferClassActivity_re.class, null);
        ((EditText) offer.findViewById(R.id.offer_cls_name)).setText(name);
        shadowOf(offer).clearNextStartedActivities();
        press(offer, R.id.offer_cls_btn_next);
        await(() -> ShadowToast.getLatestToast() != null || shadowOf(offer).peekNextStartedActivityForResult() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 添加周期 on the old edit screen at this hour, every weekday ticked, until the app has the server's answer. */
    private static void addWeekly(com.melsatix.remotetea.ui.course.cla.offer.ClassAutoLesListActivity edit, int hour, int minute) {
        press(edit, R.id.txtRight);
        press(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        android.app.AlertDialog form = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        press(form.findViewById(R.id.autolesson_week));
        android.app.AlertDialog weeks = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 7; i++) {
            shadowOf(weeks).clickOnItem(i);
        }
        press(weeks.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        press(form.findViewById(R.id.autolesson_beginTime));
        android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        press(time.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShadowToast.reset();
        awaitReplies("ClassLessonCreate_Total", 1, () -> press(form.getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
    }

    /**
     * A class already under way (lesson 1001 is over) gets its missing lesson by week: a refused batch leaves
     * the list as it was, and the slot found next is after now, not between past lessons.
     */
    @Test
    public void aWeeklyLessonForAClassUnderWayIsAddedAfterNow() {
        loginTeacher();
        com.melsatix.remotetea.ui.bean.ClassListInfoDto cls = new com.melsatix.remotetea.ui.bean.ClassListInfoDto();
        cls.setClassID("101");
        cls.setName("初二数学提高班");
        cls.setStatus("2");
        cls.setIsNewClass("no");
        cls.setLessonNumber("3");
        cls.setBeginDate(text(day(-7, 19)));
        cls.setEndDate(text(day(8, 20)));
        com.melsatix.remotetea.ui.course.cla.offer.ClassAutoLesListActivity edit = open(
                com.melsatix.remotetea.ui.course.cla.offer.ClassAutoLesListActivity.class, new Intent().putExtra("ClassListInfoDto", cls));
        ListView lessons = edit.findViewById(R.id.classmaterial_listview);
        await(() -> lessons.getAdapter().getCount() == 3);
        press(laidOutRow(lessons, 2).findViewById(R.id.classcourse2_item_delete));
        press(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && lessons.getAdapter().getCount() == 2);

        // at 23:30 the hour's end falls on the same day's 00:30, before its start, and the server refuses it
        addWeekly(edit, 23, 30);
        assertEquals(2, lessons.getCount()); // the rows the list itself counts, not only its adapter's
        assertEquals("第2课时 轴对称", ((TextView) laidOutRow(lessons, 1).findViewById(R.id.classcourse2_item_name)).getText().toString());

        // the server takes no lesson that starts before now
        addWeekly(edit, 10, 0);
        assertEquals("添加课时成功", ShadowToast.getTextOfLatestToast());
        await(() -> lessons.getAdapter().getCount() == 3);
    }

    @Test
    public void offerAClassWithTwoLessonsSubmitItAndSeeItPassReview() {
        HomeActivity home = startFromLogin();
        press(home, R.id.home_mycourses);
        ActivityMyCourse_re list = next(home, ActivityMyCourse_re.class);
        press(list, R.id.apply_class);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offer_cls));
        OfferClassActivity_re offer = open(OfferClassActivity_re.class, shadowOf(list).getNextStartedActivity());
        ((EditText) offer.findViewById(R.id.offer_cls_name)).setText("勾股定理专题班");
        ((EditText) offer.findViewById(R.id.offer_cls_les_num).findViewById(R.id.et_editext)).setText("2");
        shadowOf(offer).clearNextStartedActivities();
        press(offer, R.id.offer_cls_btn_next);
        await(() -> shadowOf(offer).peekNextStartedActivityForResult() != null);

        EditClassCourseActivity_re edit = open(EditClassCourseActivity_re.class, shadowOf(offer).getNextStartedActivityForResult().intent);
        await(() -> edit.findViewById(R.id.cls_editles_line).getVisibility() == View.VISIBLE);
        assertNull(addLesson(edit, "第1课时 勾股定理", day(1, 19)));
        await(() -> lessonRows(edit) == 1);
        assertNull(addLesson(edit, "第2课时 勾股定理的应用", day(2, 19)));
        await(() -> lessonRows(edit) == 2);
        assertTrue(dump("lessons").contains("\"Serial\":\"2\",\"LessonTitle\":\"第2课时 勾股定理的应用\""));
        press(edit, R.id.cls_editles_submit);
        await(() -> dump("classes").matches("(?s).*勾股定理专题班[^}]*\"Status\":\"1\".*"));

        RecyclerView pending = tab(open(ActivityMyCourse_re.class, null), 1);
        await(() -> shows(pending, "勾股定理专题班"));
        String id = dump("classes").replaceAll("(?s).*\"ClassID\":\"(\\d+)\",\"TeacherAccountID\":\"10001\",\"OrganizationID\":\"1\",\"IsSustained\":\"0\".*", "$1");
        assertTrue(backend.BackendServer.reviewClass(id, true));
        RecyclerView toTeach = tab(open(ActivityMyCourse_re.class, null), 0);
        await(() -> shows(toTeach, "勾股定理专题班"));
        // an approved class is neither submitted nor deleted again
        View approved = ClassScreens.row(toTeach, "勾股定理专题班");
        assertFalse(approved.findViewById(R.id.mycls_submit_review).isShown() || approved.findViewById(R.id.mycls_delete).isShown());
    }

    @Test
    public void leavingTheOfferOrTheLessonScreenBeforeItsReplyKeepsTheAppRunning() {
        loginTeacher();
        OfferClassActivity_re first = open(OfferClassActivity_re.class, null);
        ((EditText) first.findViewById(R.id.offer_cls_name)).setText("早退的班");
        press(first, R.id.offer_cls_btn_next);
        await(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        ActivityController<EditClassCourseActivity_re> edit =
                Robolectric.buildActivity(EditClassCourseActivity_re.class, shadowOf(first).getNextStartedActivityForResult().intent).setup();
        await(() -> edit.get().findViewById(R.id.cls_editles_line).getVisibility() == View.VISIBLE);
        // each reply is held back until its screen is gone
        awaitReplies("ClassLessonCreate", 1, () -> {
            requestQueue().stop();
            assertNull(addLesson(edit.get(), "第1课时 早退", day(1, 19)));
            edit.pause().stop().destroy();
            requestQueue().start();
        });
        assertTrue(dump("lessons").contains("第1课时 早退"));

        ActivityController<OfferClassActivity_re> offer = Robolectric.buildActivity(OfferClassActivity_re.class).setup();
        ((EditText) offer.get().findViewById(R.id.offer_cls_name)).setText("早退的第二个班");
        awaitReplies("com_ClassCreate", 1, () -> {
            requestQueue().stop();
            press(offer.get(), R.id.offer_cls_btn_next);
            offer.pause().stop().destroy();
            requestQueue().start();
        });
        assertTrue(dump("classes").contains("早退的第二个班"));
    }

    @Test
    public void aClassNeedsANameAndTheTeachersSubject() {
        loginTeacher();
        assertEquals("请填写课程名称", offer(""));
        PreferencesUtils.putString(KeysPref.CourseInfoID, "");
        assertEquals("请选择科目", offer("没有科目的班"));
        assertFalse(dump("classes").contains("没有科目的班"));
    }

    @Test
    public void onlyACertifiedTeacherMayOfferAClass() {
        assertNull(login("13800000002", "teacher2"));
        ActivityMyCourse_re list = open(ActivityMyCourse_re.class, null);
        press(list, R.id.apply_class);
        assertEquals(PersonAuthActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("未进行认证,请先认证!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDraftClassIsDeletedFromThePendingList() {
        loginTeacher();
        PreferencesUtils.putString(KeysPref.OrganizationID, "1");
        assertNull(offer("待删除的班"));
        RecyclerView pending = tab(open(ActivityMyCourse_re.class, null), 1);
        await(() -> shows(pending, "待删除的班"));
        // a draft has no classroom to go into yet
        assertFalse(ClassScreens.row(pending, "待删除的班").findViewById(R.id.mycls_into_classroom).isShown());
        press(ClassScreens.row(pending, "待删除的班").findViewById(R.id.mycls_delete));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        await(() -> "班级已删除!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dump("classes").contains("待删除的班"));
        await(() -> !shows(pending, "待删除的班"));
    }

    /** The lesson screen as a lesson row's "调整时间" opens it (WaitingLesAdapter.changetime) for class 101's second lesson. */
    private static ClassEditLesDetailActivity changeTime() {
        ArrayList<ClassLessonInfoDto> lessons = new ArrayList<>();
        String[][] rows = {{"1001", "第1课时 全等三角形", "4", "-7"}, {"1002", "第2课时 轴对称", "1", "1"}, {"1003", "第3课时 整式的乘法", "1", "8"}};
        for (String[] r : rows) {
            ClassLessonInfoDto d = new ClassLessonInfoDto();
            d.setClassLessonID(r[0]);
            d.setLessonTitle(r[1]);
            d.setStatus(r[2]);
            d.setSerial(lessons.size() + 1);
            d.setDuration("60");
            d.setBeginDate(text(day(Integer.parseInt(r[3]), 19)));
            d.setEndDate(text(day(Integer.parseInt(r[3]), 20)));
            lessons.add(d);
        }
        Intent i = new Intent()
                .putExtra("editpos", 1)
                .putStringArrayListExtra("nameList", new ArrayList<>())
                .putExtra("ClassLessonInfoDtoList", lessons)
                .putExtra("classBeginDateTime", lessons.get(0).getBeginDate())
                .putExtra("classEndDateTime", lessons.get(2).getEndDate())
                .putExtra("tzke", "2")
                .putExtra("ClassID", "101");
        return open(ClassEditLesDetailActivity.class, i);
    }

    private static RecyclerView lessons(ClassCourseDetailActivity_re detail, Class<? extends Fragment> page) {
        ClsLesFragment_re les = ClassScreens.fragment(detail, ClsLesFragment_re.class);
        for (Fragment f : les.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static List<String> titles(RecyclerView rv, int titleId) {
        return ClassScreens.read(rv, row -> ((TextView) row.findViewById(titleId)).getText().toString());
    }

    @Test
    public void theClassDetailListsItsLessonsAndALessonsTimeIsChangedFromIt() {
        HomeActivity home = startFromLogin();
        ClassCourseDetailActivity_re detail = ClassScreens.detail(home, "初二数学提高班");
        RecyclerView waiting = lessons(detail, WaitingLesFragment.class);
        await(() -> List.of("第2课时 轴对称", "第3课时 整式的乘法").equals(titles(waiting, R.id.waiting_les_title)));
        RecyclerView history = lessons(detail, HistoryLesFragment.class);
        await(() -> List.of("第1课时 全等三角形").equals(titles(history, R.id.history_les_title)));
        assertEquals(List.of("已到:1/2人"), titles(history, R.id.history_les_student)); // of 2 in the class, 1 answered its roll call

        press(laidOutRow(waiting, 0).findViewById(R.id.waiting_les_more));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_view_listview_single);
        press(laidOutRow(items, 0)); // 调整时间
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        ClassEditLesDetailActivity les = open(ClassEditLesDetailActivity.class, next);
        press(les, R.id.beginTime_tv);
        pickTime(day(3, 10));
        press(les, R.id.txtRight);
        await(les::isFinishing);
        assertTrue(dump("lessons").contains("\"ClassLessonID\":\"1002\",\"ClassID\":\"101\",\"Serial\":\"2\",\"LessonTitle\":\"第2课时 轴对称\","
                + "\"LessonDescription\":\"轴对称与等腰三角形\",\"BeginDate\":\"" + text(day(3, 10)) + ":00\""));
        await(() -> dump("messages").contains("\"MsgType\":\"211\""));

        shadowOf(detail).receiveResult(next, shadowOf(les).getResultCode(), shadowOf(les).getResultIntent());
        await(() -> String.valueOf(titles(waiting, R.id.waiting_les_begindate)).matches("\\[上课时间:[^,]*10:00.*, .*\\]"));

        press(laidOutRow(waiting, 1).findViewById(R.id.waiting_les_more)); // a later lesson keeps its own title
        press(laidOutRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_view_listview_single), 0));
        ClassEditLesDetailActivity later = open(ClassEditLesDetailActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        press(later, R.id.beginTime_tv);
        pickTime(day(4, 10));
        press(later, R.id.txtRight);
        await(later::isFinishing);
        assertTrue(dump("lessons").matches("(?s).*\"ClassLessonID\":\"1003\"[^}]*\"BeginDate\":\"" + text(day(4, 10)) + ":00\".*"));
    }

    /** A past lesson's "查看询问记录" closes when confirmed with no record picked. */
    @Test
    public void aLessonsInquiryRecordsConfirmedWithoutAChoiceJustClose() {
        ClassCourseDetailActivity_re detail = ClassScreens.detail(startFromLogin(), "初二数学提高班");
        RecyclerView history = lessons(detail, HistoryLesFragment.class);
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1, false); // 历史课时
        await(() -> List.of("第1课时 全等三角形").equals(titles(history, R.id.history_les_title)));
        press(laidOutRow(history, 0).findViewById(R.id.history_confirm));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure) != null);
        Dialog records = ShadowDialog.getLatestDialog();
        press(records.findViewById(R.id.csdialog_sure));
        assertFalse(records.isShowing());
    }

    @Test
    public void aLessonMayNotBeginInThePastNorOverlapAnother() {
        loginTeacher();
        ClassEditLesDetailActivity les = changeTime();
        press(les, R.id.beginTime_tv);
        pickTime(day(-1, 10));
        press(les, R.id.txtRight);
        assertEquals("课时开始时间必须大于当前时间5分钟", ShadowToast.getTextOfLatestToast());
        press(les, R.id.beginTime_tv);
        pickTime(day(8, 19));
        press(les, R.id.txtRight);
        assertEquals("与其他课时冲突", ShadowToast.getTextOfLatestToast());
        assertFalse(les.isFinishing());
    }
}
