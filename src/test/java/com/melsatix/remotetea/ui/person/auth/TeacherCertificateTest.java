/*
 * Follows a teacher certificate through submission on the verification screen, the pending state
 * before review, and a server-side review that passes or rejects it. certificateState reads the
 * status label on PersonAuthActivity. The app learns the review's outcome only from the login
 * answer, so loginTeacher2 logs in again before a fresh verification screen is built.
 * tapCertificate returns the form's intent, or null when the screen starts nothing. The
 * certificate photo comes through IdentityVerificationTest.addPhoto.
 */
package com.melsatix.remotetea.ui.person.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.Screens;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The teacher certificate, submitted from the verification screen, and the state it shows after review. */
public class TeacherCertificateTest extends AppTest {
    /**
     * The login name of the account that the server tracks as 10002.
     */
    private static final String TEACHER2 = "13800000002";

    private static PersonAuthActivity openAuth() {
        return Robolectric.buildActivity(PersonAuthActivity.class).setup().get();
    }

    private static String certificateState(Activity auth) {
        return ((TextView) auth.findViewById(R.id.auth_txt_certificate)).getText().toString();
    }

    /** Taps the certificate row; the form it opens for a result, or null. */
    private static Intent tapCertificate(Activity auth) {
        // Drains the queue of started activities so that the next read returns only what the
        // certificate tap starts; without this, an earlier gallery or crop intent would come back
        // instead.
        while (shadowOf(auth).getNextStartedActivity() != null) {
            // forget the screens started before (the gallery and the crop screen)
        }
        press(auth, R.id.auth_rel_certificate);
        // Null means the tap started nothing, which is the case while a certificate is waiting for
        // review.
        return shadowOf(auth).getNextStartedActivity();
    }

    private static AuthCertificateActivity openForm(Intent intent) {
        AuthCertificateActivity form = Robolectric.buildActivity(AuthCertificateActivity.class, intent).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // GetTeacherCertifyAuthentica answered
        return form;
    }

    private static void submit(Activity form, String number) {
        ((EditText) form.findViewById(R.id.auth_identify_cernum)).setText(number);
        press(form, R.id.txtRight);
    }

    /** Logs teacher 2 in (again): the app learns the review's outcome from the login answer. */
    private static void loginTeacher2() {
        // Resets the stored ISLOGINSUCCESS flag before logging in again; the assertion expects
        // login to return null.
        PreferencesUtils.putBoolean("ISLOGINSUCCESS", false);
        assertNull(login(TEACHER2, "teacher2"));
    }

    private static String teacher2() {
        // Splits the dump on "}," into rough per-teacher chunks and returns the one holding this
        // login name, so fields are then checked by substring.
        for (String t : backend.BackendServer.dump("teachers").split("\\},")) {
            if (t.contains("\"UserName\":\"" + TEACHER2 + "\"")) {
                return t;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void submittedCertificateWaitsForReviewThenShowsPassed() throws Exception {
        // the 作业 tab's 普通作业 sends a teacher without certification to the verification screen
        PersonAuthActivity auth = Screens.assign(Screens.homeworkTab(startFromLogin(TEACHER2, "teacher2")),
                "普通作业", PersonAuthActivity.class);
        // An account that has sent no certificate shows the unverified state.
        assertEquals("未认证", certificateState(auth));
        Intent intent = tapCertificate(auth);
        assertEquals(AuthCertificateActivity.class.getName(), intent.getComponent().getClassName());

        AuthCertificateActivity form = openForm(intent);
        IdentityVerificationTest.addPhoto(form, R.id.auth_certificate_up, "cert.jpg");
        submit(form, "20223200512000088");
        await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String record = teacher2();
        assertTrue(record, record.contains("\"IsTeacherCertify\":\"1\"")
                && record.contains("\"TeacherCertifyCode\":\"20223200512000088\"")
                && record.contains("\"TeacherCertifyPhoto\":\"https://"));

        // The form's result is handed back by hand, and the verification screen then shows the
        // pending state.
        shadowOf(auth).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("正在认证", certificateState(auth));
        // While the certificate is pending, tapping the row opens nothing and only shows a toast.
        assertNull(tapCertificate(auth));
        assertEquals("正在认证请耐心等待", ShadowToast.getTextOfLatestToast());

        // Approves the certificate on the server; the app sees the change only after the next
        // login.
        assertTrue(backend.BackendServer.review("10002", "TeacherCertify", true));
        loginTeacher2();
        assertEquals("认证通过", certificateState(openAuth()));
    }

    @Test
    public void emptyFieldsAreRefusedAndARejectedCertificateCanBeSentAgain() throws Exception {
        loginTeacher2();
        AuthCertificateActivity form = openForm(tapCertificate(openAuth()));
        // Refusals come in order: the number first, then the uploaded certificate photo.
        submit(form, "");
        assertEquals("请输入教师资格证号", ShadowToast.getTextOfLatestToast());
        submit(form, "20223200512000088");
        assertEquals("请上传教师资格证", ShadowToast.getTextOfLatestToast());
        IdentityVerificationTest.addPhoto(form, R.id.auth_certificate_up, "cert.jpg");
        submit(form, "20223200512000088");
        await(form::isFinishing);

        // Rejects the certificate on the server, so after logging in again the row shows the
        // failed state and opens the form once more.
        backend.BackendServer.review("10002", "TeacherCertify", false);
        loginTeacher2();
        PersonAuthActivity auth = openAuth();
        assertEquals("认证失败,请重新认证", certificateState(auth));
        AuthCertificateActivity again = openForm(tapCertificate(auth));
        EditText number = again.findViewById(R.id.auth_identify_cernum);
        // The reopened form fills in the previously submitted number from the server
        // asynchronously, so the test waits for it before changing it.
        await(() -> "20223200512000088".equals(number.getText().toString())); // the server's record
        submit(again, "20223200512000099");
        await(again::isFinishing);
        // The resubmission replaces the certificate code stored on the server.
        assertTrue(teacher2().contains("\"TeacherCertifyCode\":\"20223200512000099\""));
    }
}
