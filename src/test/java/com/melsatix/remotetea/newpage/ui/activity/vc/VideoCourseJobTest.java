/*
 * End-to-end tests of a teacher's video-course series screens. The tests build activities with
 * open, and follow takes the intent a screen last started and builds the target from it, so extras
 * pass along as in the app. They read list data from the BaseQuickAdapter of each RecyclerView and
 * check backend state by parsing BackendServer.dump as JSON. Video picking is simulated: a small
 * file is written, Robolectric's MediaMetadataRetriever shadow is given a frame and a duration for
 * its path, and the file URI is returned as the chooser result. One test changes the static
 * Common.PAGE_SIZE and must restore it in finally.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.ui.fragment.vc.EditVCLesFragment;
import com.melsatix.remotetea.newpage.utils.Common;
import com.melsatix.remotetea.ui.bean.CourseMyListInfo;
import com.melsatix.remotetea.ui.bean.CourseTitleMyListInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** A teacher's video courses (课例): series, their videos, review and shelf. */
public class VideoCourseJobTest extends AppTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Runs the full create-start-resume setup, so the screen has loaded its views and started
        // its requests before this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the activity just started, with the extras it passed. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Robolectric removes the intent from the started list when it is read here, so each
        // started screen can be followed only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private static List<?> rows(View root, int list) {
        RecyclerView r = root.findViewById(list);
        // Before a list has an adapter this returns an empty list, so await conditions can poll
        // safely while the data loads.
        return r.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?, ?>) r.getAdapter()).getData();
    }

    private static Fragment tab(ActivityMyVideo_re host, int i) {
        // The tab's fragment comes from the pager adapter by position; its view is then searched
        // for the series list.
        return ((TabLayoutPagerAdapter) ((ViewPager) host.findViewById(R.id.viewpager)).getAdapter()).getItem(i);
    }

    @SuppressWarnings("unchecked")
    private static List<CourseTitleMyListInfo> series(ActivityMyVideo_re host, int i) {
        return (List<CourseTitleMyListInfo>) rows(tab(host, i).getView(), R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private static List<CourseMyListInfo> videos(EditVideoCourseActivity_re edit) {
        // The video list is inside the fragment placed at fra_edit_vc_les in the edit screen's
        // layout.
        EditVCLesFragment f = (EditVCLesFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fra_edit_vc_les);
        return (List<CourseMyListInfo>) rows(f.getView(), R.id.myvc_edit_recyclerview);
    }

    private static View row(Fragment page, int position) {
        return laidOutRow(page.getView().findViewById(R.id.recyclerview), position);
    }

    /**
     * Swipes ActivityMyVideo_re's pager to a page; the smooth scroll moves only as frames are drawn, which
     * Robolectric does not do, so the page is shown at once.
     */
    private static void showTab(ActivityMyVideo_re host, int i) {
        ((ViewPager) host.findViewById(R.id.viewpager)).setCurrentItem(i, false);
    }

    /** A record's Status as the backend keeps it. */
    private static String status(String table, String key, String id) {
        // Parses the dump as a JSON array and returns the Status of the first record whose key
        // matches. It returns null when no record matches, which the deletion test relies on.
        for (JsonElement e : new JsonParser().parse(backend.BackendServer.dump(table)).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject().get("Status").getAsString();
            }
        }
        return null;
    }

    private static void confirm() {
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks a local video the way the screen asks for one; its frame and length come from the file. */
    private static void pickVideo(AddOneVideoActivity add, String name) throws Exception {
        File video = new File(add.getCacheDir(), name);
        // The file holds 4096 zero bytes; only its path matters, since the shadow answers frame
        // and duration lookups by path.
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // A duration of 95000 ms is 95 seconds, which the add screen shows as 1:35 and the backend
        // stores as Duration 95.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
        press(add, R.id.add_vc_file);
        // The file button opens a choice dialog, and its first entry starts the picker activity
        // for a result.
        press(laidOutRow(ShadowAlertDialog.getLatestAlertDialog().getListView(), 0));
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        // The result is delivered against the same intent that was started, so the screen's result
        // handler receives the file URI.
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    private static void addVideo(EditVideoCourseActivity_re edit, String name) throws Exception {
        press(edit, R.id.myvc_edit_add_one);
        AddOneVideoActivity add = follow(edit, AddOneVideoActivity.class);
        pickVideo(add, name + ".mp4");
        // Waits for both the upload toast and the duration text, which can arrive in either order.
        await(() -> ShadowToast.showedToast("视频上传完成")
                && ((TextView) add.findViewById(R.id.add_vc_duration)).getText().toString().contains("1:35"));
        ((EditText) add.findViewById(R.id.add_vc_name)).setText(name);
        press(add, R.id.add_vc_upload);
        await(add::isFinishing);
        // Clears the recorded toasts, so the next addVideo's showedToast check cannot pass on this
        // upload's toast.
        ShadowToast.reset();
    }

    @Test
    public void createSeriesAddTwoVideosEditOneAndOfferIt() throws Exception {
        HomeActivity home = startFromLogin();
        press(home, R.id.home_myvideo);
        ActivityMyVideo_re host = next(home, ActivityMyVideo_re.class);
        // The video list starts with one existing series in tab 0.
        await(() -> series(host, 0).size() == 1);
        press(host, R.id.apply_video);
        OfferVideoActivity_re offer = follow(host, OfferVideoActivity_re.class);
        ((EditText) offer.findViewById(R.id.offer_vc_name)).setText("勾股定理");
        ((EditText) offer.findViewById(R.id.offer_vc_detail_edit)).setText("勾股定理的证明与应用");
        press(offer, R.id.offer_vc_btn_next);
        await(offer::isFinishing);

        // Once the offer screen closes, the next screen it started is the edit screen for the new
        // series.
        EditVideoCourseActivity_re edit = follow(offer, EditVideoCourseActivity_re.class);
        addVideo(edit, "定理的证明");
        addVideo(edit, "定理的应用");
        await(() -> videos(edit).size() == 2);
        // Videos are listed in the order they were added.
        assertEquals("定理的证明", videos(edit).get(0).getName());

        EditVCLesFragment lessons = (EditVCLesFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fra_edit_vc_les);
        RecyclerView list = lessons.getView().findViewById(R.id.myvc_edit_recyclerview);
        // Row 1's edit button opens the single-video editor for the second video.
        press(laidOutRow(list, 1).findViewById(R.id.editvc_les_complier));
        EditOneVideoActivity change = follow(edit, EditOneVideoActivity.class);
        ((EditText) change.findViewById(R.id.add_vc_name)).setText("勾股定理的应用");
        press(change, R.id.add_vc_upload);
        await(change::isFinishing);
        await(() -> "勾股定理的应用".equals(videos(edit).get(1).getName()));

        press(edit, R.id.vc_editles_submit);
        await(edit::isFinishing);
        // After submission the new series is first in tab 0 with Status "1", next to the one that
        // was already there.
        await(() -> series(host, 0).size() == 2 && "1".equals(series(host, 0).get(0).getStatus()));
        CourseTitleMyListInfo offered = series(host, 0).get(0);
        assertEquals("勾股定理", offered.getName());
        assertEquals("2", offered.getCourseCount());
        assertEquals("审核中,请等待", ((TextView) row(tab(host, 0), 0).findViewById(R.id.myvc_course_status_txt)).getText().toString());
        String videosStored = backend.BackendServer.dump("courses");
        assertTrue(videosStored.contains("\"Name\":\"勾股定理的应用\""));
        // The stored rename and the 95-second duration both reach the courses table.
        assertTrue(videosStored.contains("\"Duration\":\"95\""));
    }

    @Test
    public void formsMissingWhatTheCodeNeedsAreRefused() throws Exception {
        loginTeacher();
        OfferVideoActivity_re offer = open(OfferVideoActivity_re.class, new Intent());
        press(offer, R.id.offer_vc_btn_next);
        // With every field empty, the first check to fail is the name check.
        assertEquals("请填写班级名称", ShadowToast.getTextOfLatestToast());

        AddOneVideoActivity add = open(AddOneVideoActivity.class, new Intent().putExtra("CourseTitleID", "4"));
        press(add, R.id.add_vc_upload);
        assertEquals("请填写视频名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_vc_name)).setText("没有视频");
        // Runs main-thread work queued by the text change before the second press.
        ShadowLooper.idleMainLooper();
        press(add, R.id.add_vc_upload);
        assertEquals("请选择视频并等待上传完成", ShadowToast.getTextOfLatestToast());
        // A name alone is not enough: without an uploaded video the screen stays open.
        assertFalse(add.isFinishing());

        ActivityMyVideo_re host = open(ActivityMyVideo_re.class, new Intent());
        await(() -> series(host, 0).size() == 1);
        press(row(tab(host, 0), 0));
        EditVideoCourseActivity_re edit = follow(host, EditVideoCourseActivity_re.class);
        await(() -> edit.findViewById(R.id.myvc_lesedit_empty).getVisibility() == View.GONE);
        press(edit, R.id.vc_editles_submit);
        assertEquals("添加视频后,才能提交审核", ShadowToast.getTextOfLatestToast());
        // The refused submission leaves series 4 at Status "0", and the named video with no file
        // was never stored.
        assertEquals("0", status("courseTitles", "CourseTitleID", "4"));
        assertFalse(backend.BackendServer.dump("courses").contains("没有视频"));
    }

    @Test
    public void draftSeriesIsNotOfferedEmptyAndCanBeDeleted() {
        loginTeacher();
        ActivityMyVideo_re host = open(ActivityMyVideo_re.class, new Intent());
        await(() -> series(host, 0).size() == 1);
        assertEquals("等待提交审核", ((TextView) row(tab(host, 0), 0).findViewById(R.id.myvc_course_status_txt)).getText().toString());
        press(row(tab(host, 0), 0).findViewById(R.id.myvc_submit_review));
        // The refusal is shown as a toast that the test waits for, since it may come after a
        // request.
        await(() -> ShadowToast.showedToast("该视频课程还没有视频,不能提交审核"));

        press(row(tab(host, 0), 0).findViewById(R.id.myvc_delete));
        // Deletion goes through a custom dialog, not an AlertDialog, so its sure button is found
        // by ID.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        await(() -> series(host, 0).isEmpty());
        // null shows series 4 was removed from courseTitles, not just hidden from the list.
        assertEquals(null, status("courseTitles", "CourseTitleID", "4"));
    }

    @Test
    public void seriesGoesOffShelfFromTheListAndBackFromItsDetail() {
        loginTeacher();
        ActivityMyVideo_re host = open(ActivityMyVideo_re.class, new Intent());
        showTab(host, 1);
        await(() -> series(host, 1).size() == 2);
        assertEquals("一元二次方程", series(host, 1).get(0).getName());
        press(row(tab(host, 1), 0).findViewById(R.id.addvc_les_more));
        // The row's more button opens a PopupWindow, which is found through the application's
        // shadow as the latest one.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = menu.getContentView().findViewById(R.id.lv_view_listview_single);
        // The first menu entry asks for confirmation before it acts.
        press(laidOutRow(items, 0));
        confirm();
        await(() -> series(host, 1).size() == 1);
        // Taking the series off the shelf sets Status 4 on both series 2 and its video 3.
        assertEquals("4", status("courseTitles", "CourseTitleID", "2"));
        assertEquals("4", status("courses", "CourseID", "3"));

        showTab(host, 2);
        await(() -> series(host, 2).size() == 2);
        // Tab 2 lists two series; the second row opens its detail screen.
        press(row(tab(host, 2), 1));
        VideoCourseDetailActivity_re detail = follow(host, VideoCourseDetailActivity_re.class);
        await(() -> detail.findViewById(R.id.myvc_comlist_lesempty).getVisibility() == View.GONE);
        // Pressing a video's cover opens the player with that video's title.
        press(laidOutRow(detail.findViewById(R.id.myvc_comlist_recyclerview), 0).findViewById(R.id.offvc_les_cover));
        VideoPlayerActivity_re player = follow(detail, VideoPlayerActivity_re.class);
        assertTrue(((TextView) player.findViewById(R.id.vp_les_title)).getText().toString().startsWith("一次函数的图像"));

        // The detail screen's right title button, after confirmation, sets series 3 and its video
        // 4 to Status 2 and closes the detail screen. Tab 2 then drops to one series and tab 1
        // returns to two.
        press(detail, R.id.txtRight);
        confirm();
        await(detail::isFinishing);
        await(() -> series(host, 2).size() == 1);
        assertEquals("2", status("courseTitles", "CourseTitleID", "3"));
        assertEquals("2", status("courses", "CourseID", "4"));
        showTab(host, 1);
        await(() -> series(host, 1).size() == 2);
    }

    /** Pulls up at the list's end: the next page is asked for. */
    private static void pullUp(SmartRefreshLayout refresh) {
        // A press at y=900 and a release at y=100, 10 ms apart, with no move events between them.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void listPagesFollowOnFromTheFirstWithoutRepeating() {
        loginTeacher();
        int pageSize = Common.PAGE_SIZE;
        // With one series per page, the two series of tab 1 need two pages. The original size is
        // restored in finally because the field is static and shared by the other tests.
        Common.PAGE_SIZE = 1;
        try {
            ActivityMyVideo_re host = open(ActivityMyVideo_re.class, new Intent());
            showTab(host, 1);
            await(() -> series(host, 1).size() == 1);
            SmartRefreshLayout refresh = tab(host, 1).getView().findViewById(R.id.refreshlayout);
            View footer = null;
            // Keeps the last ClassicsFooter child as the footer; loading is an effectively final
            // copy so the lambdas can read it.
            for (int i = 0; i < refresh.getChildCount(); i++) {
                footer = refresh.getChildAt(i) instanceof ClassicsFooter ? refresh.getChildAt(i) : footer;
            }
            View loading = footer;
            pullUp(refresh);
            // The second page adds the second series, and the footer hides once loading ends.
            await(() -> series(host, 1).size() == 2 && loading.getVisibility() == View.GONE);
            assertEquals("初二几何入门", series(host, 1).get(1).getName());
            pullUp(refresh);
            // The footer shows right after the third pull, proving a further page was requested.
            assertEquals(View.VISIBLE, loading.getVisibility());
            await(() -> loading.getVisibility() == View.GONE);
            // That request adds nothing, so page one is not appended again.
            assertEquals(2, series(host, 1).size());
        } finally {
            Common.PAGE_SIZE = pageSize;
        }
    }
}
