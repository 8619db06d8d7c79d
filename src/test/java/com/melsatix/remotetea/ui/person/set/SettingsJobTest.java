/*
 * Drives the teacher's settings screens end to end under Robolectric. Each test opens the My tab
 * from the home screen and follows rows into sub-screens with MyTab.row, then fills fields and
 * presses buttons. It checks the toasts, the next started intent and what the backend stub has
 * stored. The password tests share changePassword, which walks to the change form and confirms its
 * dialog, and loginAgain, which logs in with a given password so the stored credentials can be
 * probed. The old person-centre test builds that activity itself after loginTeacher instead of
 * starting from the home screen.
 */
package com.melsatix.remotetea.ui.person.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.brushes.JarApplication;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.CommonWebActivity;
import com.melsatix.remotetea.ui.account.SetActivity;
import com.melsatix.remotetea.ui.account.set.RecommendActivity;
import com.melsatix.remotetea.ui.person.ActivityPersonCenter;
import com.melsatix.remotetea.ui.person.CancelAccountActivity;
import com.melsatix.remotetea.ui.person.MyTab;
import com.melsatix.remotetea.ui.person.PersonAboutUsActivity_re;
import com.melsatix.remotetea.ui.person.PersonSettingActivity_re;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Password, feedback, about and agreements, the old settings, the referral tree, cancelling the account. */
public class SettingsJobTest extends AppTest {

    /**
     * Walks My tab → account safety → change password and types the old password, then the new one
     * twice, so the confirmation always matches and only the old-password check can fail. It saves
     * and accepts the dialog, and returns the form so callers can wait on isFinishing or check
     * that it stayed open.
     */
    private static PersonalChangePwdActivity_re changePassword(String old, String fresh) {
        PersonAccountSafeActivity_re safe = MyTab.row(MyTab.open(), R.id.func_account_safe, PersonAccountSafeActivity_re.class);
        PersonalChangePwdActivity_re pwd = MyTab.row(safe, R.id.btn_change_password, PersonalChangePwdActivity_re.class);
        ((EditText) pwd.findViewById(R.id.person_changepwd_edt_oldpwd)).setText(old);
        ((EditText) pwd.findViewById(R.id.person_changepwd_edt_newpwd)).setText(fresh);
        ((EditText) pwd.findViewById(R.id.person_changepwd_edt_confirmpwd)).setText(fresh);
        press(pwd, R.id.person_changepwd_btn_save);
        // Saving first raises an AlertDialog, and the change goes ahead only from its positive
        // button, so the latest alert dialog is taken right after the save.
        press(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return pwd;
    }

    /** A login from scratch (the session of the home screen is stored already). */
    private static String loginAgain(String password) {
        // Resets the stored success flag before the login helper runs. The helper's result is the
        // server's error text, or null when the login succeeds, as the assertions below read it.
        com.melsatix.remotetea.ui.utils.PreferencesUtils.putBoolean("ISLOGINSUCCESS", false);
        return login(TEACHER, password);
    }

    @Test
    public void theNewPasswordLogsIn() {
        // After a successful change the form finishes with a success toast. The old password is
        // then refused with the wrong-credentials message, while the new one logs in.
        PersonalChangePwdActivity_re pwd = changePassword(TEACHER_PASSWORD, "newpass1");
        await(pwd::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("用户名或密码错误", loginAgain(TEACHER_PASSWORD));
        assertNull(loginAgain("newpass1"));
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        // A wrong old password is refused with a toast naming it, and the form stays open. The
        // original password still logs in, which shows the backend kept it unchanged.
        PersonalChangePwdActivity_re pwd = changePassword("wrongpw1", "newpass1");
        // Waits on the toast rather than on isFinishing, because on refusal the activity is
        // expected never to finish.
        await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        assertNull(loginAgain(TEACHER_PASSWORD));
    }

    @Test
    public void feedbackIsSentButNotEmpty() {
        PersonalMyMsgActivity_re msg = MyTab.row(MyTab.open(), R.id.func_advise, PersonalMyMsgActivity_re.class);
        // Submitting with an empty text gets a prompt toast. The dumped feedback table stays an
        // empty JSON array, so nothing reached the backend.
        press(msg, R.id.mymsg_btn_submit);
        assertEquals("请输入你的意见", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", backend.BackendServer.dump("userFeedbacks"));
        ((EditText) msg.findViewById(R.id.mymsg_editcontent)).setText("希望增加夜间模式");
        press(msg, R.id.mymsg_btn_submit);
        // With text entered, the submit finishes the screen and the feedback table then contains
        // the typed text.
        await(msg::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.BackendServer.dump("userFeedbacks").contains("希望增加夜间模式"));
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementPage() {
        HomeActivity home = MyTab.open();
        PersonAboutUsActivity_re about = MyTab.row(home, R.id.func_about, PersonAboutUsActivity_re.class);
        // Only the prefix is compared, because the version text after the space depends on the
        // build.
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("课鱼教师端 "));
        CommonWebActivity web = MyTab.row(about, R.id.account_about_agreement_rlyt, CommonWebActivity.class);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.txtCaption)).getText().toString());
        // The agreement row opens the shared web screen, and its caption and the URL its WebView
        // last loaded show which page was chosen.
        assertEquals("http://docs.example/CustomerAgree.html", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());

        // 设置 → 注销账号 dials the service number
        Application app = RuntimeEnvironment.getApplication();
        // Reports a telephony feature and grants CALL_PHONE on the shadowed application before
        // settings opens, so the test device can start the call this part checks.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        PersonSettingActivity_re settings = MyTab.row(home, R.id.func_setting, PersonSettingActivity_re.class);
        CancelAccountActivity cancel = MyTab.row(settings, R.id.layout_cancel_account, CancelAccountActivity.class);
        press(cancel, R.id.cancel_account_call_phone_tv);
        // The call button opens a custom dialog, and the dial intent is only looked for after its
        // confirm button is pressed.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.csdialog_sure));
        Intent dial = shadowOf(cancel).getNextStartedActivity();
        // ACTION_DIAL with a tel URI is expected, which opens the dialer with the number rather
        // than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://010-5550 0100", dial.getDataString());
    }

    @Test
    public void oldCentreSettingsAndReferrals() {
        loginTeacher();
        // The old person centre is built directly with Robolectric after loginTeacher, and the old
        // settings, about and referral screens are reached from it.
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        PersonSetActivity set = MyTab.row(centre, R.id.eff_person_rel_set, PersonSetActivity.class);
        SetActivity pen = MyTab.row(set, R.id.eff_person_rel_myset, SetActivity.class);
        // IsOnlyPen is a static flag that outlives the test. Its starting value is kept, and the
        // toggle is pressed twice so the flag ends as it began for later tests.
        boolean before = JarApplication.IsOnlyPen;
        press(pen, R.id.account_set_isOnlyPen);
        assertEquals(!before, JarApplication.IsOnlyPen);
        // The label follows the new flag value: one text while only the pen may write, the other
        // otherwise.
        assertEquals(JarApplication.IsOnlyPen ? "不可手写" : "可手写",
                ((TextView) pen.findViewById(R.id.account_set_isOnlyPen_tv)).getText().toString());
        press(pen, R.id.account_set_isOnlyPen);
        assertEquals(before, JarApplication.IsOnlyPen);

        PersonAboutUsActivity aboutOld = MyTab.row(set, R.id.eff_person_rel_about, PersonAboutUsActivity.class);
        // Only checks that the old about screen fills its users text with something.
        assertFalse(((TextView) aboutOld.findViewById(R.id.account_txt_users)).getText().toString().isEmpty());

        RecommendActivity referrals = MyTab.row(centre, R.id.eff_person_rel_recommend, RecommendActivity.class);
        ListView tree = referrals.findViewById(R.id.recommend_listView);
        // The adapter is set once the referral data has loaded, so the count is read only after
        // the wait.
        await(() -> tree.getAdapter() != null);
        assertEquals(3, tree.getAdapter().getCount());
        // Leading spaces encode depth: six for a first-level referral and twelve for one below it.
        // The three rows are therefore two top-level entries, with one child under the first.
        assertEquals("      李晓梅", text(tree, 0));
        assertEquals("            赵小丽", text(tree, 1));
        assertEquals("      王小刚", text(tree, 2));
        // Pressing the first top-level row hides its one child, so the count falls from 3 to 2.
        press(laidOutRow(tree, 0));
        assertEquals(2, tree.getAdapter().getCount());
    }

    /**
     * Reads the i-th row as laid out; the referral rows are plain TextViews.
     */
    private static String text(ListView tree, int i) {
        return ((TextView) laidOutRow(tree, i)).getText().toString();
    }
}
