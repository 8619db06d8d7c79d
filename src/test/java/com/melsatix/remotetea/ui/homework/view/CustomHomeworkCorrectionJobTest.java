package com.melsatix.remotetea.ui.homework.view;

import static com.melsatix.remotetea.ui.homework.Screens.pick;
import static com.melsatix.remotetea.ui.homework.Screens.pickNextYear;
import static com.melsatix.remotetea.ui.homework.Screens.row;
import static com.melsatix.remotetea.ui.homework.Screens.rows;
import static com.melsatix.remotetea.ui.homework.Screens.showStudents;
import static com.melsatix.remotetea.ui.homework.Screens.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J17: scoring the students' custom homework (photos, recordings) in CustomHwCorrectActivityNew. */
public class CustomHomeworkCorrectionJobTest extends AppTest {
    private CustomHwCorrectActivityNew screen;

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
        await(() -> list.getAdapter().getItemCount() > position);
        press(laidOutRow(list, position).findViewById(R.id.tag_ll));
    }

    /** The correcting screen of photo homework 601 (HomeworkCategory 1), from its row's 批改 button on the 作业 tab. */
    private void openPhotoHomework() {
        CosHelper.instance = null; // a fresh app start: the COS client the app keeps stores into this test's files dir
        HomeActivity home = startFromLogin();
        press(row(rows(HomeworkCorrectionJobTest.homeworkTab(home), 1, 1), 0).findViewById(R.id.mark_bt));
        screen = next(home, CustomHwCorrectActivityNew.class);
        ViewPager pages = screen.findViewById(R.id.record_vp);
        await(() -> pages.getAdapter().getCount() == 1);
    }

    @Test
    public void scoreAStudentsPhotoHomework() throws IOException {
        openPhotoHomework();
        // a red mark on the student's picture goes up under the answer's name with "(3)" before the score is sent
        Fragment board = HomeworkCorrectionJobTest.page(screen.getWindow().getDecorView(), R.id.record_vp, 0);
        await(() -> board.getView() != null);
        HomeworkCorrectionJobTest.stroke(board.getView().findViewById(R.id.slate));
        tap(screen.findViewById(R.id.lv_score), 8);
        await(() -> "3".equals(submission("6011").get("StatusInfo").getAsString()));
        assertEquals("8", submission("6011").get("StudentScore").getAsString());
        await(() -> "作业批改成功".equals(ShadowToast.getTextOfLatestToast())); // the answer comes after the record is stored
        assertTrue(Files.walk(new File(screen.getFilesDir(), "cos").toPath())
                .anyMatch(f -> f.getFileName().toString().endsWith("20001_1(3).jpg")));
    }

    @Test
    public void aStudentWithoutPicturesCannotBeScored() {
        openPhotoHomework();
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
        AssignCustomHwActivityNew a = Screens.assign(tab, "语音作业", AssignCustomHwActivityNew.class);
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        showStudents(a);
        pick(a.findViewById(R.id.textview_lesson), "第3课时");
        ((EditText) a.findViewById(R.id.name_tv)).setText("朗读课文");
        ((EditText) a.findViewById(R.id.content_et)).setText("朗读第一段并录音");
        ((EditText) a.findViewById(R.id.score_et)).setText("10");
        pickNextYear(a.findViewById(R.id.end_tv));
        pickNextYear(a.findViewById(R.id.tv_answer_pulish));
        assertEquals("作业布置成功！", toastOf(() -> press(a, R.id.top_right_tv)));
        String file = "https://media-bucket.example/custom/602/20001_1.mp3";
        assertTrue(backend.BackendServer.handInCustomHomework("20001", "602", file, "75"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Uri.parse(file)), new ShadowMediaPlayer.MediaInfo(75000, 0));

        // back on the tab, the list shows it first; its row opens the task's text
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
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
        await(() -> pages.getAdapter().getCount() == 1 && ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        ListView recordings = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.lv);
        View recording = laidOutRow(recordings, 0);
        assertEquals("01:15", ((TextView) recording.findViewById(R.id.tv_length)).getText().toString());
        press(recording.findViewById(R.id.play_iv));
        assertTrue(((AnimationDrawable) recording.findViewById(R.id.iv_voice).getBackground()).isRunning());

        tap(screen.findViewById(R.id.lv_score), 9);
        await(() -> "3".equals(submission("6013").get("StatusInfo").getAsString()));
        assertEquals("9", submission("6013").get("StudentScore").getAsString());
        await(screen::isFinishing);
    }
}
