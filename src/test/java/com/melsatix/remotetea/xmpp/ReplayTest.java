/*
 * Drives the teacher app under Robolectric to check lesson replays. A lesson's replay entry asks
 * MeetUtils for the recorded videos and starts NewVodPlayerActivity, and the tests check that
 * screen's part list and its VideoView URI. replay() uses a bare Activity as the list that opens
 * the player, so the started player intent can be read from that activity's shadow, and videoIn()
 * finds the player's VideoView inside a layout. Two tests reach the replay through the class
 * course screen from ClassQAJobTest.classScreen(); one of them first records a lesson in two parts
 * through LiveClassTest's live room, and the third test takes a lesson without a recording. While
 * waiting, a started intent is only peeked at and is taken off the queue afterwards, so the wait
 * never consumes it.
 */
package com.melsatix.remotetea.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassCourseDetailActivity_re;
import com.melsatix.remotetea.ui.course.cla.ask.ClassQAJobTest;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.xmpp.utils.MeetUtils;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A recorded lesson's replay, as the lesson lists' replay buttons open it. */
public class ReplayTest extends AppTest {

    /**
     * Set by replay()'s failure callback. JUnit makes a new instance for each test method, so the
     * flag starts false in every test, and replay()'s wait can stop on a reported failure as well
     * as on a started player.
     */
    private final AtomicBoolean failed = new AtomicBoolean();

    /** What the replay button does: asks the server for the lesson's videos and opens the player with them. */
    private Activity replay(String lessonId) {
        // A plain Activity is enough as the list: only its context and its shadow's record of
        // started activities are used. setup() brings it to the resumed state before the request
        // is made.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        MeetUtils.getVideourlByClassLessonID(lessonId, new MeetUtils.onVideoUrlListener() {
            @Override
            public void onSuccess(List<ClassLessonRecordInfoDto> videos) {
                AppUtils.goToPlayerStu(list, videos);
            }

            @Override
            public void onFailure() {
                failed.set(true);
            }
        });
        // Either outcome meets the condition, the failure flag or a queued start.
        // peekNextStartedActivity leaves the intent queued, so the caller can still take it with
        // getNextStartedActivity.
        await(() -> failed.get() || Shadows.shadowOf(list).peekNextStartedActivity() != null);
        return list;
    }

    /**
     * A depth-first search in child order that returns the first VideoView at or under v, or null
     * if there is none. For a group holding a toolbar and then a layout that wraps the VideoView,
     * the toolbar's subtree is searched in full first, and the VideoView is found under the second
     * child.
     */
    private static VideoView videoIn(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                VideoView found = videoIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void replayPlaysTheLessonsRecording() {
        // the class course screen's 历史课时 tab, the first lesson's 回放 button
        ClassCourseDetailActivity_re detail = ClassQAJobTest.classScreen();
        ViewPager pages = detail.findViewById(R.id.viewpager);
        pages.setCurrentItem(1, false); // at once: a smooth scroll waits for a clock that idling the looper does not move
        // instantiateItem on the pager's own adapter gives the fragment of page 1, cast to the
        // support Fragment; the history list lives in that fragment's view.
        RecyclerView history = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 1)).getView().findViewById(R.id.recyclerView);
        // The list fills only after the server answers, so the test waits for a non-empty adapter
        // before it reads a row.
        await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() > 0);
        press(laidOutRow(history, 0).findViewById(R.id.history_les_play));
        await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, and the player is built from it
        // unchanged, so the player gets exactly the extras the button passed.
        Intent player = Shadows.shadowOf(detail).getNextStartedActivity();
        NewVodPlayerActivity a = Robolectric.buildActivity(NewVodPlayerActivity.class, player).setup().get();
        // This lesson has one recorded part, and the player loads it into video_player_item_1
        // without a row being pressed.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("http://vod.example/record/21001_1.mp4",
                Shadows.shadowOf(videoIn(a.findViewById(R.id.video_player_item_1))).getVideoURIString());
    }

    @Test
    public void aLessonPausedAndThenFinishedReplaysItsTwoParts() {
        // the class course screen's 待上课 tab: lesson 1002's 进入课堂 and 上课, then 返回: the lesson is paused
        ClassCourseDetailActivity_re detail = ClassQAJobTest.classScreen();
        ViewPager pages = detail.findViewById(R.id.viewpager);
        // Page 0 is the pager's first page, so unlike the history tab it needs no setCurrentItem
        // before its fragment is taken.
        RecyclerView waiting = ((android.support.v4.app.Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView().findViewById(R.id.recyclerView);
        await(() -> waiting.getAdapter() != null && waiting.getAdapter().getItemCount() > 0);
        press(laidOutRow(waiting, 0).findViewById(R.id.waiting_les_intoles));
        await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        MultiplyOnlineTutorActivity_re a = LiveClassTest.begin(next(detail, MultiplyOnlineTutorActivity_re.class));
        press(a, R.id.ActionBarLeft);
        LiveClassTest.confirmDialog();
        // The test waits for the first room to finish before the lesson is entered a second time
        // from the same row.
        await(a::isFinishing);

        // entered again: 上课 records the second part; 下课
        press(laidOutRow(waiting, 0).findViewById(R.id.waiting_les_intoles));
        await(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        MultiplyOnlineTutorActivity_re again = LiveClassTest.begin(next(detail, MultiplyOnlineTutorActivity_re.class));
        // The records lookup below and the expected URL both use Task_Id, so the test waits for it
        // to be non-empty before ending the class.
        await(() -> !again.Task_Id.isEmpty());
        press(again, R.id.mul_exsit_class);
        LiveClassTest.confirmDialog();
        // The second part counts as finished once its row in the records table has a non-empty
        // EndDate.
        await(() -> !Classroom.row("records", "Task_Id", again.Task_Id).getString("EndDate").isEmpty());

        // the replay lists both parts and plays the one chosen
        NewVodPlayerActivity player = Robolectric.buildActivity(NewVodPlayerActivity.class,
                Shadows.shadowOf(replay("1002")).getNextStartedActivity()).setup().get();
        RecyclerView parts = player.findViewById(R.id.recycler_view);
        // There is one row per part: the first entry, which was paused, and the second, which was
        // finished.
        assertEquals(2, parts.getAdapter().getItemCount());
        // The row view itself is the TextView, and its label names the second video.
        assertTrue(((TextView) laidOutRow(parts, 1)).getText().toString().startsWith("第2个视频"));
        // Pressing the second row switches the player to that part, whose URL carries the second
        // room's Task_Id.
        press(laidOutRow(parts, 1));
        assertEquals("http://vod.example/record/21002_" + again.Task_Id + ".mp4",
                Shadows.shadowOf(videoIn(player.findViewById(R.id.video_player_item_1))).getVideoURIString());
    }

    @Test
    public void aLessonWithoutRecordingOpensNoPlayer() {
        loginTeacher();
        // For a lesson with no recording, no player intent is queued, and the latest toast gives
        // the reason.
        assertNull(Shadows.shadowOf(replay("1003")).getNextStartedActivity());
        assertEquals("该课时没有录像", ShadowToast.getTextOfLatestToast());
    }
}
