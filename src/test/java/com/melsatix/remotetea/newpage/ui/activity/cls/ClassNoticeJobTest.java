package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: a class notice is published to the class and listed among the class's notices. */
public class ClassNoticeJobTest extends AppTest {


    private static EditClassNoticeActivity notice(String text) {
        EditClassNoticeActivity a = Robolectric.buildActivity(EditClassNoticeActivity.class,
                new Intent().putExtra("ClassID", "101")).setup().get();
        ((EditText) a.findViewById(R.id.cls_notice_detail_edit)).setText(text);
        a.findViewById(R.id.cls_notice_btn_next).performClick();
        return a;
    }

    @Test
    public void aNoticeIsPublishedAndListed() {
        HomeActivity home = startFromLogin();
        ClassCourseDetailActivity_re detail = ClassScreens.detail(home, "初二数学提高班");
        detail.findViewById(R.id.mycls_les_notice_add).performClick();
        EditClassNoticeActivity a = next(detail, EditClassNoticeActivity.class);
        ((EditText) a.findViewById(R.id.cls_notice_detail_edit)).setText("周六的课改到周日上午九点");
        a.findViewById(R.id.cls_notice_btn_next).performClick();
        await(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.mycls_les_notice_list).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView) != null);
        ListAdapter notices = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView)).getAdapter();
        assertEquals(1, notices.getCount());
        assertEquals("周六的课改到周日上午九点", notices.getItem(0));
    }

    @Test
    public void anEmptyOrOverlongNoticeIsRefused() {
        loginTeacher();
        assertFalse(notice(" ").isFinishing());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(notice(new String(new char[501]).replace('\0', '字')).isFinishing());
        assertEquals("内容不能超过500字", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", backend.BackendServer.dump("messages"));
    }
}
