package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.course.cla.manage.ClassEvaActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassLeaveActivity;
import com.melsatix.remotetea.ui.course.cla.manage.ClassLeaveingFragment;
import com.melsatix.remotetea.ui.course.cla.manage.ClassReturnListFragment;
import com.melsatix.remotetea.ui.course.cla.manage.ClassStudentListFragment;
import com.melsatix.remotetea.ui.message.ActivityMyMessage;
import com.melsatix.remotetea.ui.message.MessageArrangeClassActivity;
import com.pulltorefresh.MyPullToRefresh;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A class's roster (a join request accepted from the messages screen puts the student in it), its quit and leave requests and a lesson's evaluations. */
public class ClassRosterJobTest extends AppTest {

    private static List<String> names(MyPullToRefresh list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getMyAdapter().getCount(); i++) {
            TextView t = ClassScreens.row(list, i).findViewById(R.id.mgeclass_studentname);
            out.add(t.getText().toString());
        }
        return out;
    }

    private static MyPullToRefresh roster(HomeActivity home) {
        ClassCourseDetailActivity_re detail = ClassScreens.detail(home, "初二数学提高班");
        press(detail, R.id.mycls_les_managestudent);
        ClassStudentQuitActivity_re students = next(detail, ClassStudentQuitActivity_re.class);
        MyPullToRefresh list = ClassScreens.fragment(students, ClassStudentListFragment.class).getView()
                .findViewById(R.id.mptr_fragment_class_manager);
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void anAcceptedJoinRequestPutsTheStudentInTheRoster() {
        HomeActivity home = startFromLogin();
        assertEquals(List.of("张小明"), names(roster(home)));

        press(home, R.id.home_remind);
        ActivityMyMessage messages = next(home, ActivityMyMessage.class);
        press(messages, R.id.ll_fragment_my_message_arrange);
        MessageArrangeClassActivity requests = next(messages, MessageArrangeClassActivity.class);
        MyPullToRefresh list = requests.findViewById(R.id.mptr_activity_message_arrange_class);
        await(() -> list.getMyAdapter().getCount() == 2);
        press(ClassScreens.row(list, 0).findViewById(R.id.bt_adapter_message_main_agree));
        await(() -> list.getMyAdapter().getCount() == 1);

        MyPullToRefresh after = roster(home);
        await(() -> after.getMyAdapter().getCount() == 2);
        assertEquals(List.of("张小明", "李小红"), names(after));
    }

    private static void removeWith(MyPullToRefresh list, String reason) {
        answer(list, R.id.mgeclass_remove, reason);
    }

    /** Clicks the first row's button and answers the reason dialog it opens. */
    private static void answer(MyPullToRefresh list, int button, String reason) {
        press(ClassScreens.row(list, 0).findViewById(button));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.apply_edit)).setText(reason);
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
    }

    private static ClassListInfoDto class101() {
        ClassListInfoDto cls = new ClassListInfoDto();
        cls.setClassID("101");
        cls.setName("初二数学提高班");
        return cls;
    }

    @Test
    public void aStudentIsRemovedFromTheRosterOnlyWithAReason() {
        loginTeacher();
        ClassListInfoDto cls = class101();
        ClassStudentQuitActivity_re students = Robolectric.buildActivity(ClassStudentQuitActivity_re.class,
                new Intent().putExtra("ClassListInfoDto", cls)).setup().get();
        MyPullToRefresh list = ClassScreens.fragment(students, ClassStudentListFragment.class).getView()
                .findViewById(R.id.mptr_fragment_class_manager);
        await(() -> list.getMyAdapter().getCount() == 1);

        removeWith(list, "");
        assertEquals("请输入移除班级原因!", ShadowToast.getTextOfLatestToast());
        removeWith(list, "长期缺课");
        await(() -> list.getMyAdapter().getCount() == 0);
        String roster = backend.BackendServer.dump("classStudents");
        assertTrue(roster.contains("\"StudentAccountID\":\"20001\",\"Status\":\"-2\""));
        await(() -> backend.BackendServer.dump("messages").contains("\"MsgType\":\"209\""));
    }

    /** The roster screen's second tab, 退班申请: a student's request to quit is agreed to there. */
    @Test
    public void aQuitRequestIsAgreedToFromTheRostersSecondTab() {
        loginTeacher();
        ClassStudentQuitActivity_re students = Robolectric.buildActivity(ClassStudentQuitActivity_re.class,
                new Intent().putExtra("ClassListInfoDto", class101())).setup().get();
        ((android.support.v4.view.ViewPager) students.findViewById(R.id.class_join_viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        MyPullToRefresh list = ClassScreens.fragment(students, ClassReturnListFragment.class).getView()
                .findViewById(R.id.mptr_fragment_class_manager);
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        android.view.View row = ClassScreens.row(list, 0);
        assertEquals("王小刚 申请退班中...", ((TextView) row.findViewById(R.id.joinclass_studentname)).getText() + " "
                + ((TextView) row.findViewById(R.id.joinclass_status)).getText());
        press(row.findViewById(R.id.joinclass_agree));
        await(() -> backend.BackendServer.dump("classStudents").contains("\"StudentAccountID\":\"20003\",\"Status\":\"5\""));
        await(() -> "退班已通过".contentEquals(((TextView) ClassScreens.row(list, 0).findViewById(R.id.joinclass_status)).getText()));
    }

    /** The lesson row's 更多 → 请假管理 screen: a pending leave request is answered, with a reply it needs. */
    @Test
    public void aLessonsLeaveRequestIsAnsweredWithAReply() {
        loginTeacher();
        ClassLessonInfoDto lesson = new ClassLessonInfoDto();
        lesson.setClassLessonID("1002");
        ClassLeaveActivity leaves = Robolectric.buildActivity(ClassLeaveActivity.class, new Intent()
                .putExtra("ClassLessonInfoDto", lesson).putExtra("ClassListInfoDto", class101())).setup().get();
        MyPullToRefresh list = ClassScreens.fragment(leaves, ClassLeaveingFragment.class).getView()
                .findViewById(R.id.mptr_fragment_class_manager);
        await(() -> list.getMyAdapter().getCount() == 1);
        TextView reason = ClassScreens.row(list, 0).findViewById(R.id.leaveclass_leavereson);
        assertEquals("家里有事", reason.getText().toString());

        answer(list, R.id.leaveclass_agree, "");
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        answer(list, R.id.leaveclass_agree, "注意补课");
        await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("leaves").contains("\"ID\":\"2\",\"ClassLessonID\":\"1002\",\"StudentAccountID\":\"20001\","
                + "\"LeaveDate\""));
        assertTrue(backend.BackendServer.dump("leaves").matches("(?s).*\"ID\":\"2\"[^}]*\"Status\":\"2\"[^}]*注意补课.*"));
        // the row shows the reply just sent
        assertEquals("注意补课", ((TextView) ClassScreens.row(list, 0).findViewById(R.id.leaveclass_teacherReply)).getText().toString());
    }

    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The lesson row's 更多 → 学生评价 screen lists what the students said about that lesson. */
    @Test
    public void aLessonsEvaluationsAreListed() {
        loginTeacher();
        ClassLessonInfoDto lesson = new ClassLessonInfoDto();
        lesson.setClassLessonID("1001");
        lesson.setLessonTitle("第1课时 全等三角形");
        ClassEvaActivity eva = Robolectric.buildActivity(ClassEvaActivity.class, new Intent().putExtra("ClassLessonInfoDto", lesson)).setup().get();
        MyPullToRefresh list = eva.findViewById(R.id.qh_td_course_common_listview);
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        assertTrue(shows(ClassScreens.row(list, 0), "例题很多，节奏有点快"));
    }
}
