/*
 * Tests login through the test base's login helper, and the token handling of VolleyClient,
 * against the backend stub. request sends one token-bearing call to a fixed endpoint and waits
 * until either callback fills a shared AtomicReference, so each test gets a plain string back. The
 * token tests log in first, then age, invalidate or break the stored credentials through
 * PreferencesUtils and the backend stub. They compare the stored Token before and after a request.
 */
package com.melsatix.remotetea.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.register.AccountRegisterPersonalInformation;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** AppUtils.login against the backend's replacement, and VolleyClient's token rules. */
public class LoginTokenTest extends AppTest {

    private static final String URL = "http://api.service.example:7001/UserCenterService.svc/GetIDAuthentica";

    /** One token request through VolleyClient; the answer, or "fail:" and the message it reports. */
    private static String request() {
        // Carries the result out of the anonymous callbacks. Null means no answer yet, which is
        // what the wait below polls.
        AtomicReference<String> out = new AtomicReference<>();
        VolleyClient.getInstance().sendHttpRequestWithToken(URL, new JSONObject(), new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                out.set(response.toString());
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failures get a prefix, so a test can tell them from a JSON success body.
                out.set("fail:" + errorMsg);
            }
        });
        await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void loginStoresTheUser() {
        // Null from login means success. The account's ID, name, real-name status, tutor fee and
        // password are then in preferences, with a non-empty UserSig.
        assertNull(login(TEACHER, TEACHER_PASSWORD));
        assertEquals("10001", PreferencesUtils.getString(KeysPref.AccountID));
        assertEquals("王建国", PreferencesUtils.getString(KeysPref.Name));
        assertEquals("2", PreferencesUtils.getString(KeysPref.IsRealName));
        assertEquals("30", PreferencesUtils.getString(KeysPref.TutorFee));
        assertEquals(TEACHER_PASSWORD, PreferencesUtils.getString("Password"));
        assertFalse(PreferencesUtils.getString("UserSig").isEmpty());
    }

    @Test
    public void wrongPasswordReportsTheServersMessageAndForgetsThePassword() {
        // A wrong password and an unknown account each return the server's own message, and no
        // password is left stored afterwards.
        assertEquals("用户名或密码错误", login(TEACHER, "teacher9"));
        assertEquals("账号不存在", login("13800000099", "x"));
        assertNull(PreferencesUtils.getString("Password"));
    }

    @Test
    public void incompleteProfileOpensTheProfileForm() {
        // This account logs in but has an incomplete profile, so the next activity started is the
        // registration profile form.
        assertNull(login("13800000003", "teacher3"));
        assertEquals(AccountRegisterPersonalInformation.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenOlderThanFifteenMinutesIsRenewedFirst() throws Exception {
        loginTeacher();
        String token = PreferencesUtils.getString("Token");
        // CurrentTime is read here as the token's time in seconds. Setting it 16 minutes back puts
        // it past 15 minutes, so the request gets a new token and still succeeds with Code 1.
        PreferencesUtils.putLong("CurrentTime", System.currentTimeMillis() / 1000 - 16 * 60);
        assertEquals(1, new JSONObject(request()).optInt("Code"));
        assertNotEquals(token, PreferencesUtils.getString("Token"));

        // Right after a renewal the stored time is recent, so a second request keeps the same
        // token.
        token = PreferencesUtils.getString("Token");
        request();
        assertEquals(token, PreferencesUtils.getString("Token"));
    }

    @Test
    public void rejectedTokenIsRenewedAndTheRequestRepeated() throws Exception {
        loginTeacher();
        String token = PreferencesUtils.getString("Token");
        // The stub drops every issued token, so the stored one is refused. The request still ends
        // with Code 1 and the ID data, under a new token.
        backend.BackendServer.forgetTokens();
        JSONObject answer = new JSONObject(request());
        assertEquals(1, answer.getInt("Code"));
        assertEquals("11010819850312002X", answer.getJSONObject("IDAuthenticaInfoDto").getString("IDCard"));
        assertNotEquals(token, PreferencesUtils.getString("Token"));
    }

    @Test
    public void failedRenewalReportsAnErrorAndReleasesTheLock() {
        loginTeacher();
        backend.BackendServer.forgetTokens();
        // With the stored password changed, the renewal cannot log in. The request ends in
        // onFailure with the network-error text, and the static tokenLock is checked to be
        // released afterwards.
        PreferencesUtils.putString("Password", "changed1");
        assertEquals("fail:网络错误", request());
        assertFalse(MyApplication.tokenLock);
    }
}
