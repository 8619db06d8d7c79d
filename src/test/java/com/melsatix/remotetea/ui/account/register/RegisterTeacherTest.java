/*
 * Robolectric tests for registering a teacher with an SMS code, filling in the profile that
 * follows, and the checks both register screens make before sending. askCode and fill drive the
 * register form, and pick turns the wheels of the latest picker popup and confirms it.
 * teacherRecord reads a teacher's entry from the backend dump so stored fields can be checked. The
 * main test runs from the login screen's register link through the profile screen to the identity
 * form, while the others feed one mistake at a time and read the toast each gives.
 */
package com.melsatix.remotetea.ui.account.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.ui.person.auth.AuthIdentityActivity;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.miratra.widget.timepicker.lib.WheelView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Register a teacher (new and old screens), complete the profile, then log in. */
public class RegisterTeacherTest extends AppTest {
    /**
     * A number the seeded backend does not yet hold; tests either register it or check that it
     * stays unregistered.
     */
    private static final String MOBILE = "13700000009";

    /** Enters the mobile number and asks for its SMS code (both register screens). */
    private static void askCode(Activity a, String mobile) {
        ((EditText) a.findViewById(R.id.et_register_user_name)).setText(mobile);
        press(a, R.id.bt_register_get_Security_code);
    }

    /**
     * The agreement box is pressed only when its state differs from agree, so repeated calls leave
     * it in the wanted state whatever it was before.
     */
    private static void fill(Activity a, String password, String again, String code, boolean agree) {
        ((EditText) a.findViewById(R.id.et_register_user_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_register_user_password_agagin)).setText(again);
        ((EditText) a.findViewById(R.id.et_register_input_Security_code)).setText(code);
        CheckBox agreement = a.findViewById(R.id.cb_register_agree_protocol);
        if (agreement.isChecked() != agree) {
            press(agreement);
        }
        press(a, R.id.bt_register);
    }

    private static String teacherRecord(String mobile) {
        // Splitting the dump on "}," leaves one teacher entry per piece. The first piece holding
        // that UserName is returned, or null when there is none.
        for (String line : backend.BackendServer.dump("teachers").split("\\},")) {
            if (line.contains("\"UserName\":\"" + mobile + "\"")) {
                return line;
            }
        }
        return null;
    }

    /** The popup a picker opened, with its wheels turned to the given rows, confirmed. */
    private static void pick(int... rows) {
        // Reads the latest popup, so it must follow the press that opened the picker. Wheels are
        // set left to right, only as many as rows are given.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView();
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < rows.length; i++) {
            WheelView w = v.findViewById(wheels[i]);
            // Copied into a local so the lambda captures an effectively final value.
            int row = rows[i];
            await(() -> {
                w.setCurrentItem(row); // does nothing until the picker has its items
                return w.getCurrentItem() == row;
            });
        }
        press(v.findViewById(R.id.btnSubmit_options));
    }

    @Test
    public void registersWithSmsCodeCompletesProfileAndLogsIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Starts from the package's launch intent so the login screen is built the way the
        // launcher would open it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoginActivity_re login = Robolectric.buildActivity(LoginActivity_re.class, launch).setup().get();
        press(login, R.id.tv_login_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AccountRegisterActivity_re.class.getName(), next.getComponent().getClassName());

        Activity reg = Robolectric.buildActivity(AccountRegisterActivity_re.class, next).setup().get();
        askCode(reg, MOBILE);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the app has the server's answer
        fill(reg, "newpass1", "newpass1", backend.BackendServer.lastSmsCode(MOBILE), true);
        await(reg::isFinishing);
        Intent profile = shadowOf(reg).getNextStartedActivity();
        assertEquals(AccountRegisterPersonalInformation.class.getName(), profile.getComponent().getClassName());
        // Right after registering, the record has IsPerfect 0 and the profile screen is next;
        // finishing the profile turns it to 1.
        assertTrue(teacherRecord(MOBILE).contains("\"IsPerfect\":\"0\""));

        Activity info = Robolectric.buildActivity(AccountRegisterPersonalInformation.class, profile).setup().get();
        TextView school = info.findViewById(R.id.tv_activity_account_personal_information_school);
        GridView subjects = info.findViewById(R.id.gv_activity_account_personal_information_subject);
        // Before a region is chosen, the profile screen has loaded its 9 subjects and shows that
        // there are no schools for the area.
        await(() -> subjects.getAdapter().getCount() == 9 && "此地区无可选学校".equals(school.getText().toString()));
        ((EditText) info.findViewById(R.id.et_activity_account_personal_information_alias)).setText("赵老师");
        press(info, R.id.ll_activity_account_personal_information_girl);
        press(info, R.id.spinn_activity_account_personal_information_stage);
        pick(1); // 初中
        press(info, R.id.activity_account_personal_information_province_city);
        pick(0, 0, 3); // 北京市-北京市-海淀区
        // Choosing the district loads its schools, and the school field switches to 请选择学校 before
        // it can be pressed.
        await(() -> "请选择学校".equals(school.getText().toString()));
        press(school);
        pick(0);
        assertEquals("海淀实验中学", school.getText().toString());
        press(laidOutRow(subjects, 1).findViewById(R.id.tv_item_subject)); // 数学
        // Dispatching pending work before the next press lets the subject choice reach the screen.
        await(() -> true); // the grid tells the screen through a Handler
        press(info, R.id.bt_activity_account_personal_information_next);
        await(info::isFinishing);

        assertEquals(AuthIdentityActivity.class.getName(),
                shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        String record = teacherRecord(MOBILE);
        // Traced from the choices above: the girl option gives Sex 2, stage row 1 gives StageID 2,
        // and subject row 1 gives CourseInfoID 2.
        for (String field : new String[] {"\"Name\":\"赵老师\"", "\"Sex\":\"2\"", "\"StageID\":\"2\"",
                "\"CourseInfoID\":\"2\"", "\"School\":\"海淀实验中学\"", "\"District\":\"海淀区\"", "\"IsPerfect\":\"1\""}) {
            assertTrue(field + " in " + record, record.contains(field));
        }
        assertEquals("赵老师", PreferencesUtils.getString("Name"));
        // The new account then logs in with its own password.
        assertNull(login(MOBILE, "newpass1"));
    }

    @Test
    public void oldScreenRegistersAndShowsTheAgreementText() {
        Activity reg = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        // The old screen's agreement link starts the agreement screen. Its text must be longer
        // than 100 characters, showing the agreement was loaded.
        press(reg, R.id.tv_OnlineTutor_Protocol);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        Activity text = Robolectric.buildActivity(AccountUserAgreementActivity_re.class, agreement).setup().get();
        assertTrue(((TextView) text.findViewById(R.id.account_txt_users)).getText().length() > 100);

        askCode(reg, MOBILE);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the app has the server's answer
        // An empty password is refused even with a valid code and the form stays open; the next
        // fill, with a real password, registers.
        fill(reg, "", "", backend.BackendServer.lastSmsCode(MOBILE), true);
        assertEquals("请输入字母或数字密码", ShadowToast.getTextOfLatestToast());
        fill(reg, "oldpass1", "oldpass1", backend.BackendServer.lastSmsCode(MOBILE), true);
        await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(teacherRecord(MOBILE));
        // The old screen stores the registered number as UserName in preferences.
        assertEquals(MOBILE, PreferencesUtils.getString("UserName"));
    }

    @Test
    public void refusesBadOrTakenNumbersBeforeSendingACode() {
        Activity reg = Robolectric.buildActivity(AccountRegisterActivity_re.class).setup().get();
        // The ten-digit number is refused at once. The already registered TEACHER number waits for
        // a toast ending in 请登录, and no code is recorded for it.
        askCode(reg, "1380000000");
        assertEquals("请输入正确手机号!", ShadowToast.getTextOfLatestToast());
        askCode(reg, TEACHER);
        await(() -> ShadowToast.getTextOfLatestToast().endsWith("请登录"));
        assertNull(backend.BackendServer.lastSmsCode(TEACHER));
    }

    @Test
    public void registerButtonRefusesMistakesAndAWrongCode() {
        Activity reg = Robolectric.buildActivity(AccountRegisterActivity_re.class).setup().get();
        askCode(reg, MOBILE);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the app has the server's answer
        String code = backend.BackendServer.lastSmsCode(MOBILE);
        // Each fill changes one thing from a valid form: empty code, unticked agreement,
        // mismatched passwords, empty password. Each of these toasts appears without a wait, and
        // only the wrong code below waits for the server.
        fill(reg, "newpass1", "newpass1", "", true);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        fill(reg, "newpass1", "newpass1", code, false);
        assertEquals("请阅读协议内容", ShadowToast.getTextOfLatestToast());
        fill(reg, "newpass1", "newpass2", code, true);
        assertEquals("两次密码不一致...", ShadowToast.getTextOfLatestToast());
        fill(reg, "", "", code, true);
        assertEquals("请输入字母或数字密码", ShadowToast.getTextOfLatestToast());
        // The wrong code is 111111 when the real code happens to be 000000, and 000000 otherwise.
        fill(reg, "newpass1", "newpass1", code.equals("000000") ? "111111" : "000000", true);
        await(() -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertNull(teacherRecord(MOBILE));
    }

    @Test
    public void profileNeedsANicknameInLettersAndASchool() {
        assertNull(login("13800000003", "teacher3")); // Code 2: profile incomplete
        // The profile screen is opened without extras for the account whose profile is still
        // incomplete.
        Activity info = Robolectric.buildActivity(AccountRegisterPersonalInformation.class).setup().get();
        EditText alias = info.findViewById(R.id.et_activity_account_personal_information_alias);
        View next = info.findViewById(R.id.bt_activity_account_personal_information_next);
        // The nickname checks run in order: empty, then Teacher3 refused by the letters rule, then
        // a missing school once the nickname passes.
        press(next);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        alias.setText("Teacher3");
        press(next);
        assertEquals("昵称只能为中文或英文", ShadowToast.getTextOfLatestToast());
        alias.setText("孙老师");
        press(next);
        assertEquals("请选择学校或填写学校", ShadowToast.getTextOfLatestToast());

        GridView subjects = info.findViewById(R.id.gv_activity_account_personal_information_subject);
        await(() -> subjects.getAdapter().getCount() > 0);
        // ll_write switches to typing the school by hand. A typed school is stored with SchoolID 0
        // and the typed name.
        press(info, R.id.ll_write);
        ((EditText) info.findViewById(R.id.et_activity_account_personal_information_school)).setText("城南小学");
        press(next);
        await(info::isFinishing);
        String record = teacherRecord("13800000003");
        assertTrue(record, record.contains("\"SchoolID\":\"0\"") && record.contains("\"School\":\"城南小学\""));
        assertTrue(record, record.contains("\"CourseInfoID\":\"1\"")); // the subject shown selected: the first
    }
}
