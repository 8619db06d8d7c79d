/*
 * Robolectric tests for resetting a forgotten password over two screens, in both the new _re
 * activities and the old ones. verify drives page one: it types the number, asks for a code, reads
 * the code the backend recorded for that number, and returns the intent page one starts. submit
 * fills page two's two password fields and presses submit. Each test builds the next screen by
 * hand from the captured intent and then checks, through login, which password the backend now
 * accepts.
 */
package com.melsatix.remotetea.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password with an SMS code (new and old screens). */
public class ForgotPasswordTest extends AppTest {

    /**
     * Replaces the whole text of the EditText with that id.
     */
    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Page one of both screens: the number, its SMS code, next; returns the page-two intent. */
    private static Intent verify(Activity page1, String mobile) {
        text(page1, R.id.et_forget_password_input_phone, mobile);
        press(page1, R.id.bt_forget_password_get_secuity_code);
        // The backend records the last code it sent to each number; waiting for it also means the
        // app's request has arrived.
        await(() -> backend.BackendServer.lastSmsCode(mobile) != null);
        text(page1, R.id.et_forget_password_input_secuity_code, backend.BackendServer.lastSmsCode(mobile));
        press(page1, R.id.bt_forget_password_next);
        // Page two starts only after the code check has been answered, so the start is awaited.
        await(() -> shadowOf(page1).peekNextStartedActivity() != null);
        return shadowOf(page1).getNextStartedActivity();
    }

    private static void submit(Activity page2, String password, String again) {
        text(page2, R.id.et_forget_password_input_new_password, password);
        text(page2, R.id.et_forget_password_input_password_again, again);
        press(page2, R.id.bt_forget_password_submit);
    }

    @Test
    public void newScreensResetThePasswordFromTheLoginLink() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent so the login screen is built the way the
        // launcher would open it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_re login = Robolectric.buildActivity(LoginActivity_re.class, launch).setup().get();
        press(login, R.id.tv_login_foget_password);
        Intent first = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity_re.class.getName(), first.getComponent().getClassName());

        Activity page1 = Robolectric.buildActivity(ForgetPasswordActivity_re.class, first).setup().get();
        Intent second = verify(page1, TEACHER);
        assertEquals(ForgetPasswordActivity2_re.class.getName(), second.getComponent().getClassName());
        Activity page2 = Robolectric.buildActivity(ForgetPasswordActivity2_re.class, second).setup().get();
        submit(page2, "reset123", "reset123");
        await(page2::isFinishing);
        assertEquals("恭喜你,密码修改成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity_re.class.getName(),
                shadowOf(page2).getNextStartedActivity().getComponent().getClassName());

        // After the reset, the old TEACHER_PASSWORD gets the refusal text and the new password
        // logs in.
        assertEquals("用户名或密码错误", login(TEACHER, TEACHER_PASSWORD));
        startFromLogin(TEACHER, "reset123");
    }

    @Test
    public void oldScreensResetThePassword() {
        Activity page1 = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The old screens carry the number over to page two, which shows it in
        // tv_forget_password_show_phone.
        Intent second = verify(page1, "13800000002");
        Activity page2 = Robolectric.buildActivity(ForgetPasswordActivity2.class, second).setup().get();
        assertEquals("13800000002", ((TextView) page2.findViewById(R.id.tv_forget_password_show_phone)).getText().toString());
        submit(page2, "second22", "second22");
        await(page2::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page2).getNextStartedActivity().getComponent().getClassName());
        // On the old screens, login with the new password returns null, the same result a
        // successful reset gives on the new screens.
        assertNull(login("13800000002", "second22"));
    }

    @Test
    public void firstPageRefusesBadUnknownNumbersAndAWrongCode() {
        Activity page1 = Robolectric.buildActivity(ForgetPasswordActivity_re.class).setup().get();
        text(page1, R.id.et_forget_password_input_phone, "12345");
        press(page1, R.id.bt_forget_password_get_secuity_code);
        // The five-digit number is refused at once with no wait, while the unregistered number
        // below needs the server's answer, and no code is recorded for it.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        text(page1, R.id.et_forget_password_input_phone, "13700000001");
        press(page1, R.id.bt_forget_password_get_secuity_code);
        await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.BackendServer.lastSmsCode("13700000001"));

        text(page1, R.id.et_forget_password_input_phone, TEACHER);
        press(page1, R.id.bt_forget_password_get_secuity_code);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        press(page1, R.id.bt_forget_password_next);
        // Pressing next with an empty code field is refused at once, before any request is made.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // The wrong code is built to differ from the real one: 111111 when the real code happens
        // to be 000000, and 000000 otherwise.
        String wrong = backend.BackendServer.lastSmsCode(TEACHER).equals("000000") ? "111111" : "000000";
        text(page1, R.id.et_forget_password_input_secuity_code, wrong);
        press(page1, R.id.bt_forget_password_next);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page1).getNextStartedActivity());
    }

    @Test
    public void secondPageChecksThePasswordsAndNeedsAVerifiedNumber() {
        // Page two is opened straight with a Mobile extra, skipping page one, so the number was
        // never verified with a code.
        Intent unverified = new Intent().putExtra("Mobile", TEACHER);
        Activity page2 = Robolectric.buildActivity(ForgetPasswordActivity2_re.class, unverified).setup().get();
        // Local checks run in this order: empty password, length and characters (6 to 20 letters
        // or digits), then a mismatch between the two fields.
        submit(page2, "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submit(page2, "abc", "abc");
        assertEquals("新密码，请输入6-20位字母数字密码", ShadowToast.getTextOfLatestToast());
        submit(page2, "reset123", "reset124");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        // A valid pair is sent but the server refuses the unverified number. The failure toast
        // shows, page two stays open, and the old password still logs in.
        submit(page2, "reset123", "reset123");
        await(() -> "真遗憾,密码修改失败...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page2.isFinishing());
        assertNull(login(TEACHER, TEACHER_PASSWORD));
    }
}
