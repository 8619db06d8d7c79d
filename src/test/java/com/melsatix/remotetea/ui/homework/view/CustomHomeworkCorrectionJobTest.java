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
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;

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

    /** Taps an item of one of the screen's horizontal lists (names, scores). */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tag_ll).performClick();
    }

    /** The correcting screen of photo homework 601 (HomeworkCategory 1), from its row's 批改 button on the 作业 tab. */
    private void openPhotoHomework() {
        HomeActivity home = startFromLogin();
        row(rows(HomeworkCorrectionJobTest.homeworkTab(home), 1, 1), 0).findViewById(R.id.mark_bt).performClick();
        screen = next(home, CustomHwCorrectActivityNew.class);
        ViewPager pages = screen.findViewById(R.id.record_vp);
        await(() -> pages.getAdapter().getCount() == 1);
    }

    @Test
    public void scoreAStudentsPhotoHomework() {
        openPhotoHomework();
        tap(screen.findViewById(R.id.lv_score), 8);
        await(() -> "3".equals(submission("6011").get("StatusInfo").getAsString()));
        assertEquals("8", submission("6011").get("StudentScore").getAsString());
        await(() -> "作业批改成功".equals(ShadowToast.getTextOfLatestToast())); // the answer comes after the record is stored
    }

    @Test
    public void aStudentWithoutPicturesCannotBeScored() {
        openPhotoHomework();
        tap(screen.findViewById(R.id.base_tab), 1);
        tap(screen.findViewById(R.id.lv_score), 6);
        assertEquals("学生没有作答", ShadowToast.getTextOfLatestToast());
        assertEquals("2", submission("6012").get("StatusInfo").getAsString());
    }

    /** The 作业 tab's button with that title (语音作业, ...), in its floating menu. */
    static View menuButton(View root, String title) {
        if (root instanceof FloatingActionButton && title.equals(((FloatingActionButton) root).getTitle())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = menuButton(((ViewGroup) root).getChildAt(i), title);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A voice homework: the teacher gives it, a student hands in a recording, the teacher reads the task, listens and scores. */
    @Test
    public void aVoiceHomeworkIsListenedToAndScored() {
        HomeActivity home = startFromLogin();
        HomeWorkFragmentNew tab = HomeworkCorrectionJobTest.homeworkTab(home);
        menuButton(tab.getView(), "语音作业").performClick();
        AssignCustomHwActivityNew a = next(home, AssignCustomHwActivityNew.class);
        pick(a.findViewById(R.id.textview_class), "初二数学提高班");
        showStudents(a);
        pick(a.findViewById(R.id.textview_lesson), "第3课时");
        ((EditText) a.findViewById(R.id.name_tv)).setText("朗读课文");
        ((EditText) a.findViewById(R.id.content_et)).setText("朗读第一段并录音");
        ((EditText) a.findViewById(R.id.score_et)).setText("10");
        pickNextYear(a.findViewById(R.id.end_tv));
        pickNextYear(a.findViewById(R.id.tv_answer_pulish));
        assertEquals("作业布置成功！", toastOf(() -> a.findViewById(R.id.top_right_tv).performClick()));
        String file = "https://media-bucket.example/custom/602/20001_1.mp3";
        assertTrue(backend.BackendServer.handInCustomHomework("20001", "602", file, "75"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(home, Uri.parse(file)), new ShadowMediaPlayer.MediaInfo(75000, 0));

        // back on the tab, the list shows it first; its row opens the task's text
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        ListView custom = rows(tab, 1, 2);
        row(custom, 0).performClick();
        CustomHwRecordActivityNew text = next(home, CustomHwRecordActivityNew.class);
        assertEquals("朗读第一段并录音", ((TextView) text.findViewById(R.id.record_tv)).getText().toString());

        // 批改: the student's recording, 75 seconds, plays with its speaker animated
        row(custom, 0).findViewById(R.id.mark_bt).performClick();
        screen = next(home, CustomHwCorrectActivityNew.class);
        ViewPager pages = screen.findViewById(R.id.record_vp);
        await(() -> pages.getAdapter().getCount() == 1 && ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView() != null);
        ListView recordings = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.lv);
        View recording = recordings.getAdapter().getView(0, null, recordings);
        assertEquals("01:15", ((TextView) recording.findViewById(R.id.tv_length)).getText().toString());
        recording.findViewById(R.id.play_iv).performClick();
        assertTrue(((AnimationDrawable) recording.findViewById(R.id.iv_voice).getBackground()).isRunning());

        tap(screen.findViewById(R.id.lv_score), 9);
        await(() -> "3".equals(submission("6013").get("StatusInfo").getAsString()));
        assertEquals("9", submission("6013").get("StudentScore").getAsString());
        await(screen::isFinishing);
    }
}
