/*
 * Robolectric tests for logging in from the login screen, reaching home, and leaving again by
 * logout or a forced offline. typeAndLogin fills both fields, presses the agreement box and
 * presses login, then returns the controller so callers can watch the screen finish.
 * runStartedService takes the XmppClientService start the app requested and runs it, because
 * Robolectric records service starts without running them. The tests check the TIM login user, the
 * stored Password preference, and the toasts or dialogs the screens leave behind.
 */
package com.melsatix.remotetea.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.person.PersonSettingActivity_re;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.xmpp.XmppClientService;
import com.tencent.imsdk.TIMManager;
import com.tencent.tic.core.TICManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Log in from the launcher, reach the home screen, log out back to the login screen. */
public class LoginJobTest extends AppTest {

    private ActivityController<LoginActivity_re> typeAndLogin(String user, String password) {
        // setup runs the full start cycle, so the fields and buttons can be found and pressed at
        // once.
        ActivityController<LoginActivity_re> login = Robolectric.buildActivity(LoginActivity_re.class).setup();
        Activity screen = login.get();
        ((EditText) screen.findViewById(R.id.et_login_user_name)).setText(user);
        ((EditText) screen.findViewById(R.id.et_login_user_password)).setText(password);
        press(screen, R.id.cb_register_agree_protocol);
        press(screen, R.id.bt_login_get_user_info);
        return login;
    }

    /** The service the app started, run the way the system would run it. */
    private static ServiceController<XmppClientService> runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the start request, checks that it targets XmppClientService, then creates the
        // service and delivers startCommand with flags 0 and start id 1.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(XmppClientService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(XmppClientService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void goodLoginReachesHomeAndLogoutReturns() {
        ActivityController<LoginActivity_re> login = typeAndLogin(TEACHER, TEACHER_PASSWORD);
        // The started service is run first, and only then is the login screen awaited to finish.
        runStartedService();
        await(() -> login.get().isFinishing());
        // After TEACHER logs in, TIM reports 10001 as its login user.
        assertEquals("10001", TIMManager.getInstance().getLoginUser());
        HomeActivity home = next(login.get(), HomeActivity.class);

        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(3).select();
        // Tab 3 holds func_setting. Idling the main looper lets the tab switch run before that
        // view is pressed.
        ShadowLooper.idleMainLooper();
        press(home, R.id.func_setting);
        PersonSettingActivity_re settings = next(home, PersonSettingActivity_re.class);
        press(settings, R.id.btn_logout);
        // Logout asks for confirmation, and the positive button of the latest AlertDialog confirms
        // it.
        press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        next(settings, LoginActivity_re.class);
        // The TIM session ends after the login screen starts, so it is awaited; the stored
        // Password preference must then be cleared.
        await(() -> TIMManager.getInstance().getLoginUser() == null);
        assertNull(PreferencesUtils.getString("Password"));
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        ActivityController<LoginActivity_re> login = typeAndLogin(TEACHER, "wrong99");
        // A wrong password shows a toast and leaves the screen open. No service is started and no
        // password is stored.
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(login.get().isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        assertNull(PreferencesUtils.getString("Password"));
    }

    @Test
    public void forcedOfflineReturnsToLoginWithItsNotice() {
        HomeActivity home = startFromLogin();
        // A forced offline sends home back to login and finishes home. A dialog mentions the other
        // device, the password field is empty, and TIM has no login user.
        TICManager.getInstance().forceOffline();
        LoginActivity_re login = next(home, LoginActivity_re.class);
        assertTrue(home.isFinishing());
        TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_message);
        assertTrue(notice.getText().toString(), notice.getText().toString().contains("在另一台设备上登录"));
        assertEquals("", ((EditText) login.findViewById(R.id.et_login_user_password)).getText().toString());
        assertNull(TIMManager.getInstance().getLoginUser());
    }
}
