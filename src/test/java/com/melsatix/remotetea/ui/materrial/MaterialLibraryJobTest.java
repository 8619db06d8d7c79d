package com.melsatix.remotetea.ui.materrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.pulltorefresh.MyPullToRefresh;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J25: the teacher's materials library (资料): add a picture, see it listed, delete it. */
public class MaterialLibraryJobTest extends AppTest {

    private static BaseAdapter list(Activity material) {
        return ((MyPullToRefresh) material.findViewById(R.id.homework_listview)).getMyAdapter();
    }

    @Test
    public void addListAndDeleteAPicture() throws Exception {
        HomeActivity home = startFromLogin();
        home.findViewById(R.id.home_mysource).performClick();
        MyMaterialActivity material = next(home, MyMaterialActivity.class);

        material.findViewById(R.id.txtRight).performClick();
        ShadowActivity.IntentForResult add = shadowOf(material).getNextStartedActivityForResult();
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, add.intent).setup().get();
        form.findViewById(R.id.upload_image_rb).performClick();
        form.findViewById(R.id.choose_material_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dialog_photo_select_storage).performClick();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blackboard.jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals("blackboard", ((TextView) form.findViewById(R.id.material_name_et)).getText().toString());
        form.findViewById(R.id.begin_upload).performClick();
        await(() -> "添加素材成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("resources").contains("\"ResourceName\":\"blackboard\""));

        form.findViewById(R.id.txtRight).performClick();
        assertTrue(form.isFinishing());
        shadowOf(material).receiveResult(add.intent, Activity.RESULT_OK, null);
        await(() -> list(material).getCount() == 1);
        View row = list(material).getView(0, null, material.findViewById(R.id.homework_listview));
        assertEquals("资源名称:blackboard.jpg", ((TextView) row.findViewById(R.id.material_name)).getText().toString());

        row.findViewById(R.id.ll_material_item_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要删除该素材吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "删除素材成功".equals(ShadowToast.getTextOfLatestToast()) && list(material).getCount() == 0);
        assertEquals("[]", backend.BackendServer.dump("resources"));
    }

    /** A document upload needs a chosen file first; the form says so and asks the server nothing. */
    @Test
    public void documentWithoutAFileIsRefused() {
        loginTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSourceActivity.class)
                .putExtra("ClassLessonID", "").putExtra("Type", "").putExtra("TitleName", "添加课堂素材");
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.material_name_et)).setText("第一课");
        form.findViewById(R.id.begin_upload).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请选择素材", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", backend.BackendServer.dump("resources"));
    }
}
