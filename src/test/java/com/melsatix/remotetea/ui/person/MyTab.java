package com.melsatix.remotetea.ui.person;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's tab "我的" (HomePeopleCenter_re), reached from the login screen, and its rows. */
public final class MyTab {
    private MyTab() {
    }

    /**
     * Logs in from the login screen, then switches to the fourth tab.
     */
    public static HomeActivity open() {
        HomeActivity home = AppTest.startFromLogin();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // The TabLayout's first child holds the tab views; index 3 is the fourth tab, "我的".
        AppTest.press(((ViewGroup) tabs.getChildAt(0)).getChildAt(3));
        // The tab's rows exist only after its content is shown; func_finance marks that.
        AppTest.await(() -> home.findViewById(R.id.func_finance) != null);
        return home;
    }

    /** Presses a row (of this tab or any screen) and opens the screen it starts. */
    public static <T extends Activity> T row(Activity from, int id, Class<T> expected) {
        return rowController(from, id, expected).get();
    }

    /**
     * Fails if the press started nothing or a different screen; the controller is returned so
     * callers can drive its lifecycle further.
     */
    public static <T extends Activity> ActivityController<T> rowController(Activity from, int id, Class<T> expected) {
        AppTest.press(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("nothing started", intent);
        Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        // Runs the work that setup posted, so the screen is loaded when it is returned.
        ShadowLooper.idleMainLooper();
        return c;
    }
}
