package com.melsatix.remotetea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher of the manifest opens on the application of the manifest, with the
 * backend's replacement running, and the screen is written to target/start.png.
 * README: mvn -B test -Dtest=AppStartTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this checks the manifest
        // itself and not a screen the test names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity_re.class.getName(), launch.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        // Started with the launcher's own intent, so the screen gets exactly the extras the
        // launcher would give it.
        LoginActivity_re login = Robolectric.buildActivity(LoginActivity_re.class, launch).setup().get();
        assertEquals("登录", ((TextView) login.findViewById(R.id.bt_login_get_user_info)).getText().toString());

        shot(login.getWindow().getDecorView(), "target/start.png");
    }
}
