package com.melsatix.remotetea.ui.materrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.utils.ShowGallaryActivity;
import com.melsatix.remotetea.xmpp.WebResourceDisplayActivity;
import com.pulltorefresh.MyPullToRefresh;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The teacher's materials library (资料). The library holds 全等三角形课件.pptx (used in lesson 1001).
 * Pictures and documents are uploaded from the form.
 */
public class MaterialLibraryJobTest extends AppTest {

    private static BaseAdapter list(Activity material) {
        return ((MyPullToRefresh) material.findViewById(R.id.homework_listview)).getMyAdapter();
    }

    private static View row(Activity material, int i) {
        MyPullToRefresh list = material.findViewById(R.id.homework_listview);
        for (int child = 0; ; child++) { // the ListView that MyPullToRefresh shows its rows in
            if (list.getChildAt(child) instanceof ListView) {
                return laidOutRow((ListView) list.getChildAt(child), i);
            }
        }
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.material_name)).getText().toString();
    }

    private static MyMaterialActivity openLibrary() {
        loginTeacher();
        MyMaterialActivity material = Robolectric.buildActivity(MyMaterialActivity.class).setup().get();
        await(() -> list(material).getCount() == 1);
        return material;
    }

    /** Picks a picture of that name and extension in the form's gallery (the picture mode's 选择素材) and uploads it. */
    private static void uploadPicture(AddSourceActivity form, String name, String extension) throws Exception {
        press(form, R.id.choose_material_tv);
        press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_dialog_photo_select_storage));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + "." + extension);
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(name, ((TextView) form.findViewById(R.id.material_name_et)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        press(form, R.id.begin_upload);
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("添加素材成功", ShadowToast.getTextOfLatestToast());
        // the form is emptied for the next material
        assertEquals("", ((TextView) form.findViewById(R.id.material_name_et)).getText().toString());
    }

    @Test
    public void uploadTwoPicturesSeeThemListedAndDeleteOne() throws Exception {
        HomeActivity home = startFromLogin();
        press(home, R.id.home_mysource);
        MyMaterialActivity material = next(home, MyMaterialActivity.class);
        await(() -> list(material).getCount() == 1);

        press(material, R.id.txtRight);
        ShadowActivity.IntentForResult add = shadowOf(material).getNextStartedActivityForResult();
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, add.intent).setup().get();
        press(form, R.id.upload_image_rb);
        uploadPicture(form, "blackboard", "jpg");
        uploadPicture(form, "mirror", "jpeg");
        press(form, R.id.txtRight);
        assertTrue(form.isFinishing());

        shadowOf(material).receiveResult(add.intent, Activity.RESULT_OK, null);
        await(() -> list(material).getCount() == 3);
        assertEquals("资源名称:mirror.jpeg", name(row(material, 0)));
        assertEquals("资源名称:blackboard.jpg", name(row(material, 1)));
        assertEquals("资源名称:全等三角形课件.pptx", name(row(material, 2)));
        // a .jpeg picture opens in the picture viewer as a .jpg does
        press(row(material, 0).findViewById(R.id.ll_material_item_chakan));
        assertEquals("mirror.jpeg", next(material, ShowGallaryActivity.class).getIntent().getStringExtra("TitleName"));

        press(row(material, 0).findViewById(R.id.ll_material_item_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要删除该素材吗？", shadowOf(confirm).getMessage().toString());
        press(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> "删除素材成功".equals(ShadowToast.getTextOfLatestToast()) && list(material).getCount() == 2);
        assertEquals("资源名称:blackboard.jpg", name(row(material, 0)));
        String stored = backend.BackendServer.dump("resources");
        assertTrue(stored.contains("\"ResourceName\":\"blackboard\"") && !stored.contains("mirror"));
    }

    /** A transcoded slide deck opens in the web viewer at its transcoding result. */
    @Test
    public void aSlideDeckOpensInTheWebViewer() {
        MyMaterialActivity material = openLibrary();
        press(row(material, 0).findViewById(R.id.ll_material_item_chakan));
        WebResourceDisplayActivity viewer = next(material, WebResourceDisplayActivity.class);
        assertEquals("https://cos.example/Resource/10001/zhouduichen/index.html", viewer.getIntent().getStringExtra("resourceUrl"));
    }

    /** Deleting a material a lesson uses warns first, and takes it off the lesson too. */
    @Test
    public void deletingAMaterialALessonUsesWarnsAndDetachesIt() {
        MyMaterialActivity material = openLibrary();
        press(row(material, 0).findViewById(R.id.ll_material_item_delete));
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("该素材已加入课时,删除将会从课时移除,您确定要删除吗？", shadowOf(confirm).getMessage().toString());
        press(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> list(material).getCount() == 0);
        assertEquals("[]", backend.BackendServer.dump("lessonResources"));
    }

    /** A document upload needs a chosen file first; the form says so and asks the server nothing. */
    @Test
    public void documentWithoutAFileIsRefused() {
        loginTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSourceActivity.class)
                .putExtra("ClassLessonID", "").putExtra("Type", "").putExtra("TitleName", "添加课堂素材");
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.material_name_et)).setText("第一课");
        press(form, R.id.begin_upload);
        assertEquals("请选择素材", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.BackendServer.dump("resources").contains("第一课"));

        // with no document on the phone the file list is not offered
        press(form, R.id.choose_material_tv);
        await(() -> "您的手机上没有支持上传的文件".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A document picked from the phone goes up through COS (its progress on the dialog), is added and listed, and its
     * file host serves it; its pages, as the transcoding made them, open in the gallery.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void addADocument() throws Exception {
        MyMaterialActivity material = openLibrary();
        press(material, R.id.txtRight);
        ShadowActivity.IntentForResult add = shadowOf(material).getNextStartedActivityForResult();
        AddSourceActivity form = Robolectric.buildActivity(AddSourceActivity.class, add.intent).setup().get();
        // a document on the phone, in its media store
        android.content.ContentValues document = new android.content.ContentValues();
        document.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "第二课.pdf");
        document.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH, "Download/");
        Uri stored = form.getContentResolver().insert(android.provider.MediaStore.Files.getContentUri("external"), document);
        try (java.io.OutputStream out = form.getContentResolver().openOutputStream(stored)) {
            out.write("%PDF-1.4 第二课".getBytes("UTF-8"));
        }

        press(form, R.id.choose_material_tv);
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_listView) != null);
        android.app.Dialog files = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        press(laidOutRow(files.findViewById(R.id.csdialog_listView), 0).findViewById(R.id.filedialog_item_click));
        press(files.findViewById(R.id.csdialog_sure));
        TextView name = form.findViewById(R.id.material_name_et);
        assertTrue(name.getText().toString().startsWith("第二课"));
        name.setText("第二课");
        press(form, R.id.begin_upload);
        await(() -> "添加素材成功".equals(ShadowToast.getTextOfLatestToast()));
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.progress_txt)).getText().toString());
        assertFalse(progress.isShowing());

        press(form, R.id.txtRight);
        shadowOf(material).receiveResult(add.intent, Activity.RESULT_OK, null);
        await(() -> list(material).getCount() == 2);
        assertEquals("资源名称:第二课.pdf", name(row(material, 0)));
        java.util.regex.Matcher path = java.util.regex.Pattern.compile("\"FilePath\":\"(https://cos\\.example/Resource/10001/[^\"]+\\.pdf)\"")
                .matcher(backend.BackendServer.dump("resources"));
        assertTrue(path.find());
        try (java.io.InputStream served = new java.net.URL(path.group(1)).openStream()) {
            assertEquals("%PDF-1.4 第二课", new String(served.readAllBytes(), "UTF-8"));
        }

        press(row(material, 0).findViewById(R.id.ll_material_item_chakan));
        ShowGallaryActivity pages = next(material, ShowGallaryActivity.class);
        android.widget.ImageView page = (android.widget.ImageView) ((ViewGroup) pages.findViewById(R.id.showimg_viewpager)).getChildAt(0);
        await(() -> page.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFFFFF3C4, ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
