/*
 * Drives the class-notice screens under Robolectric. One test goes from the class detail screen to
 * the notice editor, publishes a notice, then opens the notice list dialog and checks both the
 * adapter's item and the text drawn in its row. The other test opens the editor directly and
 * checks that a blank text and a 501-character text are each refused with a toast. It then checks
 * that neither refusal wrote anything to the backend's messages table.
 */
package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A class notice is published to the class and listed among the class's notices. */
public class ClassNoticeJobTest extends AppTest {


    /**
     * Builds the editor with ClassID "101", types the text and presses next without waiting, so
     * callers that check isFinishing right away rely on the refusal happening inside the click
     * itself.
     */
    private static EditClassNoticeActivity notice(String text) {
        EditClassNoticeActivity a = Robolectric.buildActivity(EditClassNoticeActivity.class,
                new Intent().putExtra("ClassID", "101")).setup().get();
        ((EditText) a.findViewById(R.id.cls_notice_detail_edit)).setText(text);
        press(a, R.id.cls_notice_btn_next);
        return a;
    }

    @Test
    public void aNoticeIsPublishedAndListed() {
        HomeActivity home = startFromLogin();
        ClassCourseDetailActivity_re detail = ClassScreens.detail(home, "初二数学提高班");
        press(detail, R.id.mycls_les_notice_add);
        EditClassNoticeActivity a = next(detail, EditClassNoticeActivity.class);
        ((EditText) a.findViewById(R.id.cls_notice_detail_edit)).setText("周六的课改到周日上午九点");
        press(a, R.id.cls_notice_btn_next);
        // Waits for the editor to close before reading the toast, because the success toast
        // follows the send rather than the click.
        await(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        press(detail, R.id.mycls_les_notice_list);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView);
        ListAdapter notices = list.getAdapter();
        assertEquals(1, notices.getCount());
        assertEquals("周六的课改到周日上午九点", notices.getItem(0));
        // Checks the drawn row as well as the adapter item, so a row that binds some other field
        // of the item would fail.
        assertEquals("周六的课改到周日上午九点", ((TextView) laidOutRow(list, 0).findViewById(R.id.csdialog_item_txt)).getText().toString());
    }

    @Test
    public void anEmptyOrOverlongNoticeIsRefused() {
        loginTeacher();
        // A single space counts as empty, so the refusal must look past whitespace and not only at
        // the length.
        assertFalse(notice(" ").isFinishing());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // new String(new char[501]) is 501 NUL characters; replacing them gives 501 copies of 字,
        // one over the 500 limit the toast names.
        assertFalse(notice(new String(new char[501]).replace('\0', '字')).isFinishing());
        assertEquals("内容不能超过500字", ShadowToast.getTextOfLatestToast());
        // An empty JSON array proves that neither refused notice reached the backend.
        assertEquals("[]", backend.BackendServer.dump("messages"));
    }
}
