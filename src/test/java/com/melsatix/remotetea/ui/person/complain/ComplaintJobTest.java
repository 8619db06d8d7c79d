/*
 * Checks complaint handling from the teacher's side on the old person centre, and the contact text
 * on the new centre's customer-service page. The complaint list is a pull-to-refresh list filled
 * asynchronously, so each check waits on its adapter count. Rows are read through laidOutRow so
 * that their child views exist. Answering goes through a dialog that refuses an empty reply, sends
 * a filled one to the server and reloads the list.
 */
package com.melsatix.remotetea.ui.person.complain;

import static com.melsatix.remotetea.ui.homework.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.person.ActivityPersonCenter;
import com.melsatix.remotetea.ui.person.MyTab;
import com.melsatix.remotetea.ui.person.PersonCustomerServiceActivity_re;
import com.pulltorefresh.MyPullToRefresh;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Complaints against the teacher (old centre) and the new centre's customer-service page. */
public class ComplaintJobTest extends AppTest {

    @Test
    public void theTeacherAnswersAComplaint() {
        loginTeacher();
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        PersonComplainActivity complaints = MyTab.row(centre, R.id.detail_rel_complain, PersonComplainActivity.class);
        MyPullToRefresh list = complaints.findViewById(R.id.qh_td_course_common_listview);
        // The server holds one complaint for this teacher, and the adapter stays null until the
        // first answer arrives.
        await(() -> list.getMyAdapter() != null && list.getMyAdapter().getCount() == 1);
        ListView rows = find(list, ListView.class, null);
        View row = laidOutRow(rows, 0);
        assertEquals("投诉中", ((TextView) row.findViewById(R.id.complaint_Status)).getText().toString());
        assertEquals("暂无回复", ((TextView) row.findViewById(R.id.complaint_TeacherReply)).getText().toString());

        press(row.findViewById(R.id.complaint_answer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty field shows a toast and sends nothing.
        press(dialog.findViewById(R.id.csdialog_sure));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.apply_edit)).setText("问题描述不清楚，请补充后再提问");
        press(dialog.findViewById(R.id.csdialog_sure));
        await(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("complaints").contains("\"TeacherReply\":\"问题描述不清楚，请补充后再提问\""));
        // After the reply the list reloads, so the row is laid out again and its reply text is
        // checked by its opening words.
        await(() -> list.getMyAdapter().getCount() == 1 && ((TextView) laidOutRow(rows, 0)
                .findViewById(R.id.complaint_TeacherReply)).getText().toString().startsWith("问题描述"));
    }

    @Test
    public void theNewCentreShowsTheCustomerServicePage() {
        PersonCustomerServiceActivity_re page = MyTab.row(MyTab.open(), R.id.func_customer_service, PersonCustomerServiceActivity_re.class);
        android.view.ViewGroup content = page.findViewById(android.R.id.content);
        // The page's text views carry no ids, so the number is read from the third child of the
        // content root's first child; a layout change would move it.
        assertTrue(((TextView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(2)).getText().toString().contains("010-5550 0100"));
    }
}
