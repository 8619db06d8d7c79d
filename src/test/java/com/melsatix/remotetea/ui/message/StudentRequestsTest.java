/*
 * Exercises the teacher's request screens against backend.BackendServer: a decision pressed on a
 * row must appear as a matching record in a dumped table, and the list must shrink once it
 * reloads. The list field is the screen that row() reads. open sets it only for the first screen
 * opened in a test, so a second copy can be opened and left stale. refuseWith types a reason into
 * the refuse dialog and confirms it, and awaitRecord polls a table until some record holds every
 * given key/value pair. The join and quit tests end by pressing an already decided request on the
 * stale copy and checking the server's refusal.
 */
package com.melsatix.remotetea.ui.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassScreens;
import com.pulltorefresh.MyPullToRefresh;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher's message screens for join, quit and leave requests; deciding one changes the server's state. */
public class StudentRequestsTest extends AppTest {

    /**
     * Null until the first open or an explicit assignment; row() reads only this list, never the
     * stale copies.
     */
    private MyPullToRefresh list;

    /** The screen with its list loaded (shown as this test's list when it is the first one opened). */
    private <T extends Activity> T open(Class<T> screen, int listId) {
        T a = Robolectric.buildActivity(screen).setup().get();
        MyPullToRefresh rows = a.findViewById(listId);
        // Keeping the first value means that opening the same screen again leaves row() on the
        // first copy, as in quitRequestsAcceptedAfterConfirmingAndRefused, where the second copy
        // goes stale.
        list = list == null ? rows : list;
        // The wait is on this screen's own rows and not on the field, so even the stale copy has
        // loaded its rows before it is returned.
        await(() -> rows.getMyAdapter().getCount() > 0);
        return a;
    }

    private View row(int position) {
        return ClassScreens.row(list, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void refuseWith(View row, String reason) {
        press(row.findViewById(R.id.bt_adapter_message_main_refuse));
        // The refuse button opens an alert with a single edit text; the reason is typed there and
        // the positive button sends it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_view_edittext_single)).setText(reason);
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits until the server's table holds a record with these values (key, value, key, value ...). */
    private static void awaitRecord(String table, String... match) {
        // A table matches when any one record holds every pair. &= evaluates all the pairs, and a
        // missing key fails that record. For example, ID,3,Status,3 needs both fields to read "3"
        // as strings.
        await(() -> {
            for (JsonElement e : new JsonParser().parse(backend.BackendServer.dump(table)).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                boolean all = true;
                for (int i = 0; i < match.length; i += 2) {
                    all &= o.has(match[i]) && match[i + 1].equals(o.get(match[i]).getAsString());
                }
                if (all) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void joinRequestsAcceptedAndRefused() {
        HomeActivity home = AppTest.startFromLogin();
        press(home, R.id.home_remind);
        ActivityMyMessage messages = next(home, ActivityMyMessage.class);
        // The message home shows pending counts; 2 join and 2 quit requests must have loaded
        // before the join screen is opened.
        await(() -> "2".equals(text(messages.getWindow().getDecorView(), R.id.tv_fragment_my_message_arrange_class)));
        assertEquals("2", text(messages.getWindow().getDecorView(), R.id.tv_fragment_my_message_quit_class));
        press(messages, R.id.ll_fragment_my_message_arrange);
        // Assigned directly here, so the later open() of the stale copy leaves it in place.
        list = next(messages, MessageArrangeClassActivity.class).findViewById(R.id.mptr_activity_message_arrange_class);
        await(() -> list.getMyAdapter().getCount() > 0);
        assertEquals(2, list.getMyAdapter().getCount());
        View first = row(0);
        assertEquals("初二数学提高班", text(first, R.id.tv_adapter_message_main_class_name));
        assertEquals("姓名: 李小红", text(first, R.id.tv_adapter_message_main_student_name));
        // a second copy of the screen, left showing the requests as they were (another device of the teacher's)
        MessageArrangeClassActivity stale = open(MessageArrangeClassActivity.class, R.id.mptr_activity_message_arrange_class);

        // Agreeing needs no confirmation. The classStudents record for student 20002 in class 101
        // gets Status 2, a message of type 204 goes to that student, and the reloaded list keeps 1
        // row.
        press(first.findViewById(R.id.bt_adapter_message_main_agree));
        awaitRecord("classStudents", "ClassID", "101", "StudentAccountID", "20002", "Status", "2");
        awaitRecord("messages", "MsgType", "204", "MsgTo", "20002");
        await(() -> list.getMyAdapter().getCount() == 1);

        // The remaining row is class 102's request; refusing it stores Status 3 with the typed
        // reason, and the list empties.
        refuseWith(row(0), "名额已满");
        awaitRecord("classStudents", "ClassID", "102", "StudentAccountID", "20005", "Status", "3", "Reason", "名额已满");
        await(() -> list.getMyAdapter().getCount() == 0);

        // The stale screen still shows the first request, which is already decided, so pressing
        // its agree button makes the server refuse and the failure toast appears.
        press(stale, R.id.bt_adapter_message_main_agree); // already decided
        await(() -> "处理失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quitRequestsAcceptedAfterConfirmingAndRefused() {
        loginTeacher();
        // The screen is opened twice: the first copy becomes the list, and the second stays as
        // loaded and is pressed last.
        open(MessageQuitClassActivity.class, R.id.mptr_activity_message_quit_class);
        MessageQuitClassActivity stale = open(MessageQuitClassActivity.class, R.id.mptr_activity_message_quit_class);
        View first = row(0);
        assertEquals("赵小丽", text(first, R.id.tv_adapter_message_main_student_name));
        press(first.findViewById(R.id.bt_adapter_message_main_agree));
        // Agreeing to a quit first shows a confirmation dialog, whose csdialog_sure must be
        // pressed before anything is sent.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        awaitRecord("classStudents", "ClassID", "102", "StudentAccountID", "20004", "Status", "5");
        awaitRecord("messages", "MsgType", "207", "MsgTo", "20004");
        await(() -> "已同意退班".equals(ShadowToast.getTextOfLatestToast()));

        await(() -> list.getMyAdapter().getCount() == 1); // the list reloads after a decision
        refuseWith(row(0), "期末前不能退班");
        awaitRecord("classStudents", "ClassID", "101", "StudentAccountID", "20003", "Status", "6");

        press(stale, R.id.bt_adapter_message_main_agree); // already decided, on a copy of the screen left as it was
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        // The stale agree goes through the same confirmation, and the server's refusal appears as
        // a quit-specific toast rather than the generic failure seen for join requests.
        await(() -> "该退班申请已处理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaveRequestsRefusedAndAccepted() {
        loginTeacher();
        // No stale copy is needed here. The first leave row is leave ID 3, and refusing it stores
        // the reason as CheckReason.
        open(MessageAskForLeaveActivity.class, R.id.mptr_activity_message_for_leave);
        View first = row(0);
        assertEquals("感冒发烧", text(first, R.id.tv_adapter_message_main_leave_reason));
        assertEquals("初三数学冲刺班", text(first, R.id.tv_adapter_message_main_leave_class_name));

        refuseWith(first, "请按时上课");
        awaitRecord("leaves", "ID", "3", "Status", "3", "CheckReason", "请按时上课");
        await(() -> "拒绝请假".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> list.getMyAdapter().getCount() == 1);

        // After the reload, the remaining row is leave ID 2; agreeing sets its Status to 2 and
        // empties the list.
        press(row(0).findViewById(R.id.bt_adapter_message_main_agree));
        awaitRecord("leaves", "ID", "2", "Status", "2");
        await(() -> list.getMyAdapter().getCount() == 0);
    }
}
