package com.melsatix.remotetea.ui.openclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.pulltorefresh.MyPullToRefresh;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J09: open classes (公开课) in the old UI: open one from MyOpenClassActivity and see it listed. */
public class OpenClassJobTest extends AppTest {

    private static BaseAdapter list(Activity page) {
        return ((MyPullToRefresh) page.findViewById(R.id.class_listview)).getMyAdapter();
    }

    private static ShadowActivity.IntentForResult openForm(MyOpenClassActivity page) {
        page.findViewById(R.id.txtRight).performClick();
        return shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void openAClassAndSeeItListed() {
        startFromLogin(); // with the IM login, where the class's chat room is made
        MyOpenClassActivity page = Robolectric.buildActivity(MyOpenClassActivity.class).setup().get();
        ShadowActivity.IntentForResult start = openForm(page);
        StartOpenClassActivity form = Robolectric.buildActivity(StartOpenClassActivity.class, start.intent).setup().get();
        ((EditText) form.findViewById(R.id.open_class_edit_courseName)).setText("分数的初步认识");
        ((EditText) form.findViewById(R.id.open_class_editext)).setText("三年级公开课");
        form.findViewById(R.id.open_class_btn_success).performClick();
        await(form::isFinishing);
        assertEquals("公开课创建完成", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.dump("lessons").contains("\"LessonTitle\":\"分数的初步认识\""));

        shadowOf(page).receiveResult(start.intent, Activity.RESULT_OK, null);
        await(() -> list(page).getCount() == 1);
        View row = list(page).getView(0, null, page.findViewById(R.id.class_listview));
        assertEquals("分数的初步认识", ((TextView) row.findViewById(R.id.listitem_classcourse_Name)).getText().toString());
    }

    /** An open class needs its name; the form says so and the server gets nothing. */
    @Test
    public void anEmptyNameIsRefused() {
        loginTeacher();
        MyOpenClassActivity page = Robolectric.buildActivity(MyOpenClassActivity.class).setup().get();
        StartOpenClassActivity form = Robolectric.buildActivity(StartOpenClassActivity.class, openForm(page).intent).setup().get();
        form.findViewById(R.id.open_class_btn_success).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写班级课程名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.BackendServer.dump("classes").contains("\"TypeID\":\"3\""));
    }
}
