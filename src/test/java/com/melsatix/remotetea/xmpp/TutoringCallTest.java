/*
 * Checks the teacher side of a 1:1 tutoring call under Robolectric. call() has the student side
 * send a type 195 message whose JSON body holds the question, waits for the app to start
 * SingleOnlineTutorActivity, and builds that screen from the intent it started. One test answers
 * the call, checks the two messages the student receives and the visible tutoring view, and then
 * hangs up through the confirm dialog. The other test refuses the call with an empty reason and
 * checks that nothing is sent to the student. The ring tone's media info is set before each test,
 * and the teacher is taken offline after each.
 */
package com.melsatix.remotetea.xmpp;

import static com.melsatix.remotetea.xmpp.Classroom.studentGot;
import static com.melsatix.remotetea.xmpp.Classroom.studentSends;
import static com.melsatix.remotetea.xmpp.Classroom.studentTypes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** A student calls the teacher for 1:1 tutoring. */
public class TutoringCallTest extends AppTest {

    @Before
    public void ringTone() {
        // the device plays the ring tone (phonering.mp3, half a second)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void teacherOffline() {
        Classroom.teacherOffline();
    }

    /** The student's call (C2C 195) rings on the teacher's device: the call screen the app opens. */
    private static SingleOnlineTutorActivity call() {
        JSONObject call = new JSONObject();
        call.put("QHID", "3001");
        call.put("QHDesc", "y=x²-4x+3在[0,3]上的最大值和最小值怎么求？");
        call.put("QHImg", "");
        call.put("StuName", "张小明");
        call.put("CallId", "1");
        studentSends(null, 195, call.toJSONString());
        // call() builds no activity of its own, so the screen's start is recorded on the
        // application's shadow. Peeking leaves the intent queued for the getNextStartedActivity
        // call below.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the component first makes a wrong screen fail here, instead of building
        // SingleOnlineTutorActivity from another screen's intent.
        assertEquals(SingleOnlineTutorActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SingleOnlineTutorActivity.class, started).setup().get();
    }

    @Test
    public void answeringTheCallOpensTheRoomAndHangingUpEndsIt() {
        Classroom.teacherFromLogin();
        SingleOnlineTutorActivity a = call();
        // The screen shows the question text exactly as the call sent it.
        assertEquals("y=x²-4x+3在[0,3]上的最大值和最小值怎么求？",
                ((TextView) a.findViewById(R.id.online_question_content)).getText().toString());

        press(a, R.id.online_question_btn_agree);
        assertEquals("1", studentGot(196).getBody());
        assertEquals("13001", studentGot(197).getBody());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hvOnlineTutor).getVisibility());

        press(a, R.id.audio_call_release);
        // Hanging up asks for confirmation; pressing the dialog's positive button ends the call.
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        studentGot(430);
        // After the call ends, the call screen closes itself.
        await(a::isFinishing);
    }

    @Test
    public void refusingWithoutAReasonIsNotSent() {
        Classroom.teacherOnline();
        SingleOnlineTutorActivity a = call();
        press(a, R.id.online_question_btn_refuse);
        EditText reason = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.apply_edit);
        // The reason field starts empty, and the test leaves it empty before confirming.
        assertEquals("", reason.getText().toString());
        press(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        await(() -> "请输入拒绝原因!".equals(ShadowToast.getTextOfLatestToast()));
        // The student got no message of type 196, the first message the answered call sends, so
        // the refusal was not sent.
        assertFalse(studentTypes().contains(196));
    }
}
