package com.melsatix.remotetea.xmpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message: the back office's certification result reaches the logged-in teacher as a notification that opens its screen. */
public class PushMessageJobTest extends AppTest {

    @Test
    public void certificationResultNotificationOpensTheCertificationScreen() {
        // The certification result goes to the logged-in teacher, so the session starts from the
        // login screen before the review is made.
        startFromLogin();
        backend.BackendServer.review(TEACHER, "TeacherCertify", true);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification arrives asynchronously after the review, so the test waits for it
        // rather than reading the manager at once.
        await(() -> shadowOf(manager).size() > 0);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("教师资格证认证通过", shadowOf(shown).getContentText().toString());

        // The saved intent is unwrapped to check which screen a tap opens. That screen is then
        // built with it to show that it starts from that intent.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PersonAuthActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(PersonAuthActivity.class, tap).setup();
    }
}
