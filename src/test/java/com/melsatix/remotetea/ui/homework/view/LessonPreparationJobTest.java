package com.melsatix.remotetea.ui.homework.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.materrial.AddSourceActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J11: preparing a lesson (备课): a picture added from the lesson's page is attached to the lesson and listed there. */
public class LessonPreparationJobTest extends AppTest {

    @Test
    public void attachAMaterialToALesson() throws Exception {
        loginTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetailActivity.class)
                .putExtra("ClassID", "101").putExtra("ClassName", "八年级数学").putExtra("LessonTitle", "第2课时 轴对称")
                .putExtra("ClassLessonID", "1002").putExtra("ClassType", 1).putExtra("IsMeet", false).putExtra("LessonStatus", "1");
        ClassRoomDetailActivity lesson = Robolectric.buildActivity(ClassRoomDetailActivity.class, intent).setup().get();
        lesson.findViewById(R.id.add_ll1).performClick();
        ShadowActivity.IntentForResult add = shadowOf(lesson).getNextStartedActivityForResult();
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, add.intent).setup().get();
        form.findViewById(R.id.upload_image_rb).performClick();
        form.findViewById(R.id.choose_material_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dialog_photo_select_storage).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mirror.jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        form.findViewById(R.id.begin_upload).performClick();
        await(() -> "添加素材成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("lessonResources").contains("\"ClassLessonID\":\"1002\""));

        shadowOf(lesson).receiveResult(add.intent, Activity.RESULT_OK, null);
        ListView list = lesson.findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }
}
