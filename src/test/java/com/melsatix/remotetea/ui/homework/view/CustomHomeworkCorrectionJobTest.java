/*
 * Drives the custom-homework correcting screen (CustomHwCorrectActivityNew) under Robolectric and
 * checks what the test backend (backend.BackendServer) stores after a score is tapped. Each test
 * logs in, reaches the screen through the 作业 tab's 批改 button using helpers from
 * HomeworkCorrectionJobTest and Screens, then reads records back by dumping the backend's
 * customHomeworkObjects table as JSON. The screen field holds the opened activity, so
 * openPhotoHomework (or the voice test's own opening steps) must run before board or uploaded. The
 * photo test compares the bitmaps drawn on each Slate with the files the COS client wrote under
 * the activity's files dir.
 */
package com.melsatix.remotetea.ui.homework.view;

import static com.melsatix.remotetea.ui.homework.Screens.pick;
import static com.melsatix.remotetea.ui.homework.Screens.pickNextYear;
import static com.melsatix.remotetea.ui.homework.Screens.row;
import static com.melsatix.remotetea.ui.homework.Screens.rows;
import static com.melsatix.remotetea.ui.homework.Screens.showStudents;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.brushes.Slate;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Scoring the students' custom homework (photos, recordings) in CustomHwCorrectActivityNew. */
public class CustomHomeworkCorrectionJobTest extends AppTest {
    /**
     * Set only by openPhotoHomework or by the voice test; board and uploaded read it and fail if
     * neither has run yet.
     */
    private CustomHwCorrectActivityNew screen;

    /**
     * Parses the whole dump again on every call and scans it for a matching
     * CustomHomeworkObjectID, so each poll inside an await sees the backend's latest state;
     * returns null when no record has that ID.
     */
    static JsonObject submission(String id) {
        for (JsonElement e : new JsonParser().parse(backend.BackendServer.dump("customHomeworkObjects")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("CustomHomeworkObjectID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Presses an item of one of the screen's horizontal lists (names, scores). */
    static void tap(RecyclerView list, int position) {
        // Waits until the adapter holds more than position items (position 8 needs at least 9
        // score items), because the list may still be filling when the screen opens.
        await(() -> list.getAdapter().getItemCount() > position);
        // The press goes to the row's tag_ll child, not to the row view itself.
        press(laidOutRow(list, position).findViewById(R.id.tag_ll));
    }

    /** The correcting screen of photo homework 601 (HomeworkCategory 1), from its row's 批改 button on the 作业 tab; the first student handed in that many pages. */
    private void openPhotoHomework(int pictures) {
        CosHelper.instance = null; // a fresh app start: the COS client the app keeps stores into this test's files dir
        HomeActivity home = startFromLogin();
        // homeworkTab waits until the tab holds both of its child fragments before this list is
        // asked for.
        press(row(rows(HomeworkCorrectionJobTest.homeworkTab(home), 1, 1), 0).findViewById(R.id.mark_bt));
        screen = next(home, CustomHwCorrectActivityNew.class);
        ViewPager pages = screen.findViewById(R.id.record_vp);
        // The page count equals the number of pictures handed in, so this wait also checks what
        // the backend served: 2 after the extra hand-in in scoreAStudentsPhotoHomework, 1
        // otherwise.
        await(() -> pages.getAdapter().getCount() == pictures);
    }

    /** Slate of the correcting screen's picture page. */
    private Slate board(int page) {
        Fragment brushes = HomeworkCorrectionJobTest.page(screen.getWindow().getDecorView(), R.id.record_vp, page);
        // Waits for a non-null bitmap as well as the view, because a Slate that has not been laid
        // out has no bitmap yet, and a board without one could not be drawn on or compared.
        await(() -> brushes.getView() != null && ((Slate) brushes.getView().findViewById(R.id.slate)).copyBitmap(false) != null);
        return brushes.getView().findViewById(R.id.slate);
    }

    /** The picture uploaded under that name. */
    private Bitmap uploaded(String name) throws IOException {
        // Walks the cos directory recursively and takes the first file whose name ends with the
        // suffix, for example "20001_1(3).jpg"; get() throws if nothing was uploaded under that
        // name.
        return BitmapFactory.decodeFile(Files.walk(new File(screen.getFilesDir(), "cos").toPath())
                .filter(f -> f.getFileName().toString().endsWith(name)).findFirst().get().toString());
    }

    /** Two pictures of the student's: each goes up with its own marks, under its answer's name with "(3)", before the score is sent. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreAStudentsPhotoHomework() throws IOException {
        // A second page for student 20001 makes homework 601 show two pictures, which the pager
        // count below must then reach.
        assertTrue(backend.BackendServer.handInCustomHomework("20001", "601", "custom/601/20001_2.jpg", ""));
        openPhotoHomework(2);
        // Board 0 gets the shared stroke, while board 1 gets its own press from (100, 60) to (150,
        // 90), so the two bitmaps differ and each upload can be matched to its own page.
        HomeworkCorrectionJobTest.stroke(board(0));
        long t = SystemClock.uptimeMillis();
        board(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
        board(1).dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 150, 90, 0));
        // Snapshots are taken after drawing and before scoring, which is the state that is
        // expected to be uploaded.
        Bitmap first = board(0).copyBitmap(false);
        Bitmap second = board(1).copyBitmap(false);
        assertTrue(!first.sameAs(second));
        // Tapping score item 8 stores StudentScore "8"; position and score match here, as item 9
        // gives "9" in the voice test.
        tap(screen.findViewById(R.id.lv_score), 8);
        // StatusInfo moves to "3" once the answer is corrected; "2" is the uncorrected value, as
        // the next test shows.
        await(() -> "3".equals(submission("6011").get("StatusInfo").getAsString()));
        assertEquals("8", submission("6011").get("StudentScore").getAsString());
        await(() -> "作业批改成功".equals(ShadowToast.getTextOfLatestToast())); // the answer comes after the record is stored
        // Each upload keeps its answer's file name with "(3)" added before the extension, and must
        // equal the bitmap taken from its own board.
        assertTrue(uploaded("20001_1(3).jpg").sameAs(first));
        assertTrue(uploaded("20001_2(3).jpg").sameAs(second));
    }

    /**
     * Switches to the second student's tab (base_tab item 1), whose submission 6012 has no
     * pictures; tapping score 6 only raises a toast, and the record keeps StatusInfo "2".
     */
    @Test
    public void aStudentWithoutPicturesCannotBeScored() {
        openPhotoHomework(1);
        tap(screen.findViewById(R.id.base_tab), 1);
        tap(screen.findViewById(R.id.lv_score), 6);
        assertEquals("学生没有作答", ShadowToast.getTextOfLatestToast());
        assertEquals("2", submission("6012").get("StatusInfo").getAsString());
    }

    /** A voice homework: the teacher gives it, a student hands in a recording, the teacher reads the task, listens and scores. */
    @Test
    public void aVoiceHomeworkIsListenedToAndScored() {
        HomeActivity home = startFromLogin();
        HomeWorkFragmentNew tab = HomeworkCorrectionJobTest.homeworkTab(home);
        // Screens.assign opens the assigning screen from the tab for the given homework type; the
        // fields below are filled the way a teacher would fill them.
        AssignCustomHwActivityNew a = Screens.assign(tab, "语音作业", AssignCustomHwActivityNew.class);
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        showStudents(a);
        pick(a.findViewById(R.id.textview_lesson), "第3课时");
        ((EditText) a.findViewById(R.id.name_tv)).setText("朗读课文");
        ((EditText) a.findViewById(R.id.content_et)).setText("朗读第一段并录音");
        ((EditText) a.findViewById(R.id.score_et)).setText("10");
        pickNextYear(a.findViewById(R.id.end_tv));
        pickNextYear(a.findViewById(R.id.tv_answer_pulish));
        // The assignment counts as saved only when pressing the top-right button produces this
        // toast.
        assertEquals("作业布置成功！", toastOf(() -> press(a, R.id.top_right_tv)));
        String file = "https://media-bucket.example/custom/602/20001_1.mp3";
        assertTrue(backend.BackendServer.handInCustomHomework("20001", "602", file, "75"));
        // Registers a 75000 ms duration for the recording's URI with ShadowMediaPlayer, so the
        // player can prepare that data source; the same 75000 ms later shows as "01:15".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Uri.parse(file)), new ShadowMediaPlayer.MediaInfo(75000, 0));

        // back on the tab, the list shows it first; its row opens the task's text
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // Going to tab 0 and back to tab 2 returns to the 作业 tab, whose list then has the new
        // homework at row 0.
        press(tabs.getTabAt(0).view);
        press(tabs.getTabAt(2).view);
        ListView custom = rows(tab, 1, 2);
        press(row(custom, 0));
        CustomHwRecordActivityNew text = next(home, CustomHwRecordActivityNew.class);
        assertEquals("朗读第一段并录音", ((TextView) text.findViewById(R.id.record_tv)).getText().toString());

        // 批改: the student's recording, 75 seconds, plays with its speaker animated
        press(row(custom, 0).findViewById(R.id.mark_bt));
        screen = next(home, CustomHwCorrectActivityNew.class);
        ViewPager pages = screen.findViewById(R.id.record_vp);
        // Waits for the single page and for its fragment's view, since the recordings list is
        // looked up inside that view.
        await(() -> pages.getAdapter().getCount() == 1 && ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        ListView recordings = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.lv);
        View recording = laidOutRow(recordings, 0);
        // 75000 ms is 75 seconds, which is 1 minute 15 seconds, shown as "01:15".
        assertEquals("01:15", ((TextView) recording.findViewById(R.id.tv_length)).getText().toString());
        press(recording.findViewById(R.id.play_iv));
        // A running AnimationDrawable on the speaker icon is the visible sign that playback
        // started after play_iv was pressed.
        assertTrue(((AnimationDrawable) recording.findViewById(R.id.iv_voice).getBackground()).isRunning());

        // Score item 9 becomes StudentScore "9" on submission 6013, once its StatusInfo reaches
        // "3".
        tap(screen.findViewById(R.id.lv_score), 9);
        await(() -> "3".equals(submission("6013").get("StatusInfo").getAsString()));
        assertEquals("9", submission("6013").get("StudentScore").getAsString());
        // After a successful score the correcting screen finishes itself.
        await(screen::isFinishing);
    }
}
