package com.melsatix.remotetea.ui.openclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.ui.activity.cls.ActivityMyCourse_re;
import com.melsatix.remotetea.newpage.ui.activity.cls.ClassScreens;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.xmpp.MultiplyOnlineTutorActivity_re;
import com.melsatix.remotetea.xmpp.NewVodPlayerActivity;
import com.melsatix.remotetea.tencent.views.VodRspData;
import com.pulltorefresh.MyPullToRefresh;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Open classes (公开课): open one from 课程 (with its IM chat room), see it listed, edit it in the old UI's list,
 * hold it (the live class) and replay it from 历史公开课.
 */
public class OpenClassJobTest extends AppTest {

    private static BaseAdapter list(Activity page) {
        return ((MyPullToRefresh) page.findViewById(R.id.class_listview)).getMyAdapter();
    }

    private static View row(Activity page, int i) {
        return ClassScreens.row((MyPullToRefresh) page.findViewById(R.id.class_listview), i);
    }

    /** Fills StartOpenClassActivity (opened with that intent) and sends it; returns the form. */
    private static StartOpenClassActivity submit(Intent intent, String name) {
        StartOpenClassActivity form = Robolectric.buildActivity(StartOpenClassActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.open_class_edit_courseName)).setText(name);
        ((EditText) form.findViewById(R.id.open_class_editext)).setText("三年级公开课");
        press(form, R.id.open_class_btn_success);
        await(form::isFinishing);
        return form;
    }

    /** The old UI's 我的公开课 with a class opened from its 开设公开课. */
    private static MyOpenClassActivity oldListWithAClass(String name) {
        MyOpenClassActivity page = Robolectric.buildActivity(MyOpenClassActivity.class).setup().get();
        press(page, R.id.txtRight);
        ShadowActivity.IntentForResult start = shadowOf(page).getNextStartedActivityForResult();
        submit(start.intent, name);
        shadowOf(page).receiveResult(start.intent, Activity.RESULT_OK, null);
        await(() -> list(page).getCount() == 1);
        return page;
    }

    @Test
    public void openAClassAndSeeItListed() {
        HomeActivity home = startFromLogin(); // with the IM login, where the class's chat room is made
        press(home, R.id.home_mycourses);
        ActivityMyCourse_re courses = next(home, ActivityMyCourse_re.class);
        press(courses, R.id.apply_class);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_offer_opencls));
        ShadowActivity.IntentForResult start = shadowOf(courses).getNextStartedActivityForResult();
        submit(start.intent, "分数的初步认识");
        assertEquals("公开课创建完成", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.dump("lessons").contains("\"LessonTitle\":\"分数的初步认识\""));
        String id = backend.BackendServer.dump("classes").replaceAll("(?s).*\"Name\":\"分数的初步认识\"[^}]*\"ClassID\":\"(\\d+)\".*", "$1");
        // its chat room Room<ClassID> exists: joining it succeeds
        AtomicInteger joined = new AtomicInteger(-1);
        TIMGroupManager.getInstance().applyJoinGroup("Room" + id, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                joined.set(code);
            }

            @Override
            public void onSuccess() {
                joined.set(0);
            }
        });
        await(() -> joined.get() >= 0);
        assertEquals(0, joined.get());

        shadowOf(courses).receiveResult(start.intent, Activity.RESULT_OK, null);
        RecyclerView toTeach = courses.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        await(() -> ClassScreens.row(toTeach, "分数的初步认识") != null);
    }

    /** In the old UI's list an open class not yet begun is edited: its name and description change. */
    @Test
    public void editAnOpenClassFromTheOldList() {
        startFromLogin();
        MyOpenClassActivity page = oldListWithAClass("分数的初步认识");
        assertEquals("分数的初步认识", ((TextView) row(page, 0).findViewById(R.id.listitem_classcourse_Name)).getText().toString());
        // its counts, from the state: no students in the class yet, nobody at its lesson, no evaluations of it
        assertEquals(List.of("0", "0", "0/0", "0.0"), List.of(R.id.listitem_classcourse_SignInNumber_StudentNumber,
                R.id.listitem_classcourse_SignInNumber_listen, R.id.listitem_classcourse_EvaluatecCount,
                R.id.listitem_classcourse_Evaluatepoint).stream()
                .map(id -> ((TextView) row(page, 0).findViewById(id)).getText().toString()).collect(java.util.stream.Collectors.toList()));
        press(row(page, 0).findViewById(R.id.tv_editclass));
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        StartOpenClassActivity form = Robolectric.buildActivity(StartOpenClassActivity.class, edit.intent).setup().get();
        assertEquals("分数的初步认识", ((EditText) form.findViewById(R.id.open_class_edit_courseName)).getText().toString());
        ((EditText) form.findViewById(R.id.open_class_edit_courseName)).setText("分数的大小比较");
        press(form, R.id.open_class_btn_success);
        await(form::isFinishing);
        // the app asks IM for the chat room again; it exists, so IM's refusal follows this toast
        assertTrue(ShadowToast.showedToast("编辑课时成功"));
        String lessons = backend.BackendServer.dump("lessons");
        assertTrue(lessons.contains("\"LessonTitle\":\"分数的大小比较\"") && !lessons.contains("分数的初步认识"));
        // the class keeps the 200 places it was opened with
        assertTrue(java.util.Arrays.stream(backend.BackendServer.dump("classes").split("\\},"))
                .anyMatch(c -> c.contains("分数的大小比较") && c.contains("\"StudentNumber\":\"200\"")));

        shadowOf(page).receiveResult(edit.intent, Activity.RESULT_OK, null);
        await(() -> list(page).getCount() == 1
                && "分数的大小比较".equals(((TextView) row(page, 0).findViewById(R.id.listitem_classcourse_Name)).getText().toString()));
    }

    @Test
    public void holdAnOpenClassAndReplayIt() {
        startFromLogin(); // the live class needs the IM login
        MyOpenClassActivity page = oldListWithAClass("分数的初步认识");
        String lessonId = ((OpenClassInfoDto) list(page).getItem(0)).getClassLessonID();
        press(row(page, 0).findViewById(R.id.tv_join_class));
        ShadowActivity.IntentForResult enter = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(3, enter.intent.getIntExtra("ClassType", 0));
        MultiplyOnlineTutorActivity_re live = Robolectric.buildActivity(MultiplyOnlineTutorActivity_re.class, enter.intent).setup().get();
        press(live, R.id.mul_tablet_startclass);
        await(() -> "开始录制".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> live.findViewById(R.id.mul_tablet_startclass).getVisibility() == View.GONE); // the class mode recorded
        press(live, R.id.mul_exsit_class);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        await(live::isFinishing);
        await(() -> backend.BackendServer.dump("records").contains("\"video_url\":\"http://vod.example/record/2" + lessonId + "_"));
        shadowOf(page).receiveResult(enter.intent, shadowOf(live).getResultCode(), shadowOf(live).getResultIntent());
        assertTrue(!MyApplication.ISClassing);

        // 历史公开课 holds it now, with its 回看录像 button
        ((ViewPager) page.findViewById(R.id.vp_openclass)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        Fragment history = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "4".equals(f.getArguments().getString("keystatus"))).findFirst().get();
        MyPullToRefresh old = history.getView().findViewById(R.id.class_listview);
        await(() -> old.getMyAdapter() != null && old.getMyAdapter().getCount() == 1);
        View done = ClassScreens.row(old, 0);
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_play).getVisibility());
        while (shadowOf(page).getNextStartedActivity() != null) { // the screens it started before
            continue;
        }
        press(done.findViewById(R.id.tv_play));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(NewVodPlayerActivity.class.getName(), player.getComponent().getClassName());
        List<?> videos = (List<?>) player.getSerializableExtra("video_url");
        assertTrue(((VodRspData) videos.get(0)).url.startsWith("http://vod.example/record/2" + lessonId + "_"));
    }

    /** While a class is being held, the list enters no other. */
    @Test
    public void noClassIsEnteredDuringAnother() {
        startFromLogin();
        MyOpenClassActivity page = oldListWithAClass("分数的初步认识");
        while (shadowOf(page).getNextStartedActivity() != null) { // the screens it started before
            continue;
        }
        MyApplication.ISClassing = true;
        press(row(page, 0).findViewById(R.id.tv_join_class));
        MyApplication.ISClassing = false;
        ShadowLooper.idleMainLooper();
        assertEquals("已经开始上课,不能重复进入", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** An open class needs its name; the form says so and the server gets nothing. */
    @Test
    public void anEmptyNameIsRefused() {
        loginTeacher();
        MyOpenClassActivity page = Robolectric.buildActivity(MyOpenClassActivity.class).setup().get();
        press(page, R.id.txtRight);
        StartOpenClassActivity form = Robolectric.buildActivity(StartOpenClassActivity.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        press(form, R.id.open_class_btn_success);
        ShadowLooper.idleMainLooper();
        assertEquals("请填写班级课程名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!backend.BackendServer.dump("classes").contains("\"TypeID\":\"3\""));
    }
}
