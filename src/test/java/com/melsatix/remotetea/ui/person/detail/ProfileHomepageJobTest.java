package com.melsatix.remotetea.ui.person.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.person.MyTab;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The teacher edits the profile and the home page, and sees both on the home page. */
public class ProfileHomepageJobTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editedProfileShowsOnTheHomePage() throws Exception {
        HomeActivity home = MyTab.open();
        PersonDetailBaseActivity_re edit = MyTab.row(home, R.id.menu_edit, PersonDetailBaseActivity_re.class);
        assertEquals("王建国", text(edit, R.id.person_base_name));
        assertEquals("学段：初中", text(edit, R.id.person_base_stage));
        // the crop screen hands back the new head picture: it goes to the cloud store, then to the server
        java.io.File head = java.io.File.createTempFile("head", ".jpg");
        java.nio.file.Files.write(head.toPath(), new byte[] {1, 2, 3});
        edit.onActivityResult(3, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("path", head.getPath()));
        await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("teachers").contains("\"HeadImage\":\"https://"));

        ((EditText) edit.findViewById(R.id.person_base_name)).setText("王建华");
        ((EditText) edit.findViewById(R.id.person_base_school)).setText("海淀第二中学");
        press(edit, R.id.person_base_save);
        await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String teacher = backend.BackendServer.dump("teachers");
        assertTrue(teacher.contains("\"Name\":\"王建华\""));
        assertTrue(teacher.contains("\"School\":\"海淀第二中学\""));

        PersonDetailHomepageActivity_re page = MyTab.row(home, R.id.func_user_home, PersonDetailHomepageActivity_re.class);
        assertEquals("王建华", text(page, R.id.tv_teacher_name));
        assertEquals("数学", text(page, R.id.tv_teacher_profession));
        await(() -> text(page, R.id.tv_rating_score).equals("4.5"));
        assertEquals("善于用生活中的例子讲清抽象的数学概念", text(page, R.id.tv_teach_special));

        press(page, R.id.menu_edit_light);
        assertEquals("保存", text(page, R.id.menu_edit_light));
        ((EditText) page.findViewById(R.id.et_teach_special)).setText("启发式教学");
        press(page, R.id.menu_edit_light);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && text(page, R.id.tv_teach_special).equals("启发式教学"));
        assertTrue(backend.BackendServer.dump("teacherDetails").contains("启发式教学"));

        // the old centre's home page reads the name back from the server
        PersonDetailHomepageActivity old = MyTab.row(org.robolectric.Robolectric.buildActivity(
                com.melsatix.remotetea.ui.person.ActivityPersonCenter.class).setup().get(), R.id.detail_rel_homepage, PersonDetailHomepageActivity.class);
        await(() -> text(old, R.id.teadet_intro_TeaName).equals("王建华"));
        assertEquals("启发式教学", text(old, R.id.teadet_intro_TeaStyle));

        // what the server now gives back on the next login
        loginTeacher();
        assertEquals("海淀第二中学", com.melsatix.remotetea.ui.utils.PreferencesUtils.getString("School"));
    }

    @Test
    public void anEmptyNameIsRefused() {
        HomeActivity home = MyTab.open();
        PersonDetailBaseActivity_re edit = MyTab.row(home, R.id.menu_edit, PersonDetailBaseActivity_re.class);
        ((EditText) edit.findViewById(R.id.person_base_name)).setText(" ");
        press(edit, R.id.person_base_save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(backend.BackendServer.dump("teachers").contains("王建国"));
    }

    @Test
    public void aHomePageWithAVideoAndNoHonoursKeepsTheVideoWhenSavedAgain() throws Exception {
        HomeActivity home = MyTab.open();
        org.json.JSONObject detail = new org.json.JSONObject().put("HandleType", "1").put("TeachingStyle", "启发式教学")
                .put("TeacherGPA", "").put("ClassicCourseVideoPath", "https://cos.example/UpLoad/TeacherDetail/v.mp4")
                .put("ClassicCourseCoverPath", "https://cos.example/UpLoad/TeacherDetail/v.jpg").put("ClassicCourseDuration", "60");
        send("http://api.example:7001/LoginRegService.svc/TeacherDetail", detail);
        await(() -> backend.BackendServer.dump("teacherDetails").contains("\"TeacherGPA\":\"\""));

        PersonDetailHomepageActivity_re page = MyTab.row(home, R.id.func_user_home, PersonDetailHomepageActivity_re.class);
        await(() -> text(page, R.id.tv_teach_special).equals("启发式教学"));
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.layout_classic_teach_video).getVisibility());
        press(page, R.id.menu_edit_light);
        press(page, R.id.menu_edit_light);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.BackendServer.dump("teacherDetails").contains("\"ClassicCourseVideoPath\":\"https://cos.example/UpLoad/TeacherDetail/v.mp4\""));
        // the old centre's home page shows the same video
        PersonDetailHomepageActivity old = MyTab.row(org.robolectric.Robolectric.buildActivity(
                com.melsatix.remotetea.ui.person.ActivityPersonCenter.class).setup().get(), R.id.detail_rel_homepage, PersonDetailHomepageActivity.class);
        await(() -> text(old, R.id.teadet_intro_TeaStyle).equals("启发式教学"));
        assertEquals("01:00", text(old, R.id.video_player_time));
    }

    @Test
    public void aVideoPickedOnTheHomePageIsSavedWithItsCover() throws Exception {
        HomeActivity home = MyTab.open();
        PersonDetailHomepageActivity_re page = MyTab.row(home, R.id.func_user_home, PersonDetailHomepageActivity_re.class);
        await(() -> text(page, R.id.tv_teach_special).length() > 0);
        press(page, R.id.menu_edit_light);
        java.io.File video = new java.io.File(page.getCacheDir(), "lesson.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[4096]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1,
                android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(video.getPath(),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        press(page, R.id.tv_classic_teach_video_upload);
        press(((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        org.robolectric.Shadows.shadowOf(page).receiveResult(org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(video)));
        await(() -> page.findViewById(R.id.layout_classic_teach_video).getVisibility() == android.view.View.VISIBLE);
        press(page, R.id.menu_edit_light);
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // the cover, the video's first frame, is stored beside the video
        java.util.regex.Matcher cover = java.util.regex.Pattern.compile("\"ClassicCourseCoverPath\":\"https://[^/]+/([^\"]+\\.jpg)\"")
                .matcher(backend.BackendServer.dump("teacherDetails"));
        assertTrue(backend.BackendServer.dump("teacherDetails"), cover.find());
        assertTrue(new java.io.File(page.getFilesDir(), "cos/YOUR_BUCKET_NAME/" + cover.group(1)).isFile());
    }
}
