package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.NoticeListDto;
import com.melsatix.remotetea.ui.utils.NoticeUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J10: a class notice is published to the class and listed among the class's notices. */
public class ClassNoticeJobTest extends AppTest {

    /**
     * ButterKnife ignores a click while its last one's re-enabling runnable waits in the looper; a test that
     * ends before it ran (the looper is cleared between tests) would leave every later click ignored.
     */
    @Before
    @After
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        ShadowLooper.idleMainLooper();
        java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        f.setAccessible(true);
        f.setBoolean(null, true);
    }


    private static EditClassNoticeActivity notice(String text) {
        EditClassNoticeActivity a = Robolectric.buildActivity(EditClassNoticeActivity.class,
                new Intent().putExtra("ClassID", "101")).setup().get();
        ((EditText) a.findViewById(R.id.cls_notice_detail_edit)).setText(text);
        a.findViewById(R.id.cls_notice_btn_next).performClick();
        return a;
    }

    @Test
    public void aNoticeIsPublishedAndListed() {
        loginTeacher();
        EditClassNoticeActivity a = notice("周六的课改到周日上午九点");
        await(a::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        AtomicReference<List<NoticeListDto>> listed = new AtomicReference<>();
        NoticeUtils.getNoticeList("101", "0", "1000", new NoticeUtils.OnGetNoticeListListener() {
            @Override
            public void onSuccess(List<NoticeListDto> data) {
                listed.set(data);
            }

            @Override
            public void onFail(String message) {
                throw new AssertionError(message);
            }
        });
        await(() -> listed.get() != null);
        assertEquals(1, listed.get().size());
        assertEquals("周六的课改到周日上午九点", listed.get().get(0).getMsgTitle());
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
