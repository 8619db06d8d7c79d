/*
 * Checks the verification gate in AppUtils against values held by PreferencesUtils: the real-name
 * status, the teacher certificate status and the tutor fee. status writes all three, so each case
 * sets the whole state before calling the gate, and nextScreen reads the intent the gate started,
 * if any. valiteAuthPass returns true when it stops the user, with a toast saying why, and false
 * when the user may go on.
 */
package com.melsatix.remotetea.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The verification gate that most teaching screens pass first (AppUtils.valiteAuthPass, firstAuthJoin, getAuthPass). */
public class AuthGateTest extends AppTest {

    /**
     * A plain Activity serves as the context the gate methods take; it is built fresh for each
     * test instance.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

    private static void status(String identity, String certificate, String fee) {
        PreferencesUtils.putString(KeysPref.IsRealName, identity);
        PreferencesUtils.putString(KeysPref.IsTeacherCertify, certificate);
        PreferencesUtils.putString(KeysPref.TutorFee, fee);
    }

    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started; otherwise, the class name the intent targets.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bothApprovedWithAFeePassesSilently() {
        loginTeacher();
        // False means not stopped: with the profile stored by loginTeacher, the gate lets the user
        // through and shows no toast.
        assertFalse(AppUtils.valiteAuthPass(screen));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void missingFeeOrPendingVerificationStops() {
        // Both statuses at 2 with an empty fee stop on the missing fee. Identity at 1 with a fee
        // stops with the verification-pending toast.
        status("2", "2", "");
        assertTrue(AppUtils.valiteAuthPass(screen));
        assertEquals("请完善个人信息在线鱼丸数!", ShadowToast.getTextOfLatestToast());
        status("1", "2", "30");
        assertTrue(AppUtils.valiteAuthPass(screen));
        assertEquals("正在认证,请耐心等待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstAuthJoinOpensVerificationOnlyWhileSomethingIsLeftToSubmit() {
        // With identity pending and the certificate at 2, firstAuthJoin starts nothing. With
        // identity at 2 but the certificate at 3, the value getAuthPass words as not passed, it
        // opens the verification screen.
        status("1", "2", "");
        AppUtils.firstAuthJoin(screen);
        assertNull(nextScreen());
        status("2", "3", "30");
        AppUtils.firstAuthJoin(screen);
        assertEquals(PersonAuthActivity.class.getName(), nextScreen());
    }

    @Test
    public void pushedReviewResultIsStoredAndWorded() {
        // The first argument picks the status (1 identity, 2 certificate), and the second is
        // stored under that key and chooses the wording: 3 gives not passed, 2 passed.
        assertEquals("身份证认证未通过", AppUtils.getAuthPass(screen, "1", "3"));
        assertEquals("3", PreferencesUtils.getString(KeysPref.IsRealName));
        assertEquals("教师资格证认证通过", AppUtils.getAuthPass(screen, "2", "2"));
        assertEquals("2", PreferencesUtils.getString(KeysPref.IsTeacherCertify));
    }
}
