package com.melsatix.remotetea.ui.homework.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17: scoring the students' custom (photo) homework in CustomHwCorrectActivityNew. */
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

    @Before
    public void open() {
        loginTeacher();
        // as JobManagerFragment opens it for a photo homework (HomeworkCategory 1)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomHwCorrectActivityNew.class)
                .putExtra("ClassID", "101").putExtra("CustomHomeworkID", "601");
        screen = Robolectric.buildActivity(CustomHwCorrectActivityNew.class, intent).setup().get();
        ViewPager pages = screen.findViewById(R.id.record_vp);
        await(() -> pages.getAdapter().getCount() == 1);
    }

    @Test
    public void scoreAStudentsPhotoHomework() {
        tap(screen.findViewById(R.id.lv_score), 8);
        await(() -> "3".equals(submission("6011").get("StatusInfo").getAsString()));
        assertEquals("8", submission("6011").get("StudentScore").getAsString());
        assertEquals("作业批改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentWithoutPicturesCannotBeScored() {
        tap(screen.findViewById(R.id.base_tab), 1);
        tap(screen.findViewById(R.id.lv_score), 6);
        assertEquals("学生没有作答", ShadowToast.getTextOfLatestToast());
        assertEquals("2", submission("6012").get("StatusInfo").getAsString());
    }
}
