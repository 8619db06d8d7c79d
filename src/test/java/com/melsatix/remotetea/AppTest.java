package com.melsatix.remotetea;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import java.util.concurrent.atomic.AtomicReference;
import android.content.Intent;
import android.widget.EditText;
import butterknife.internal.DebouncingOnClickListener;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.account.LoginActivity_re;
import com.melsatix.remotetea.xmpp.XmppClientService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests that run the app's screens against the backend's replacement: the server
 * runs for the whole test JVM and starts each test from its data file.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String TEACHER = "13800000001";
    public static final String TEACHER_PASSWORD = "teacher1";

    @Before
    public void startBackend() {
        backend.BackendServer.start();
        backend.BackendServer.reset();
    }

    /**
     * ButterKnife ignores a click while its last one's re-enabling runnable waits in the main looper; a test that
     * ends before it ran (the looper is cleared between tests) would leave every later click ignored. So the
     * looper runs what is queued, and the flag is set, before and after each test.
     */
    @Before
    @After
    public void enableButterKnifeClicks() throws ReflectiveOperationException {
        ShadowLooper.idleMainLooper();
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Runs the main looper until the condition holds (HTTP answers arrive from Volley's threads). A condition
     * that fails an assertion (a list not laid out yet) is not yet met; its last failure is thrown at the limit.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!holds(condition, System.currentTimeMillis() >= end)) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The app's Volley queue, which MyApplication keeps to itself. */
    public static com.android.volley.RequestQueue requestQueue() {
        try {
            java.lang.reflect.Field f = com.melsatix.remotetea.ui.MyApplication.class.getDeclaredField("mRequestQueue");
            f.setAccessible(true);
            return (com.android.volley.RequestQueue) f.get(com.melsatix.remotetea.ui.MyApplication.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends a request with the logged-in teacher's token, as the app does, and ignores its reply. */
    public static void send(String url, org.json.JSONObject body) {
        com.melsatix.remotetea.ui.utils.VolleyClient.getInstance().sendHttpRequestWithToken(url, body,
                new com.melsatix.remotetea.ui.utils.VolleyClient.IProcessHttpResult() {
                    @Override
                    public void onSuccess(org.json.JSONObject response) {
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /** Takes the steps, then waits until the app has handled this many replies of that service method. */
    public static void awaitReplies(String method, int count, Runnable steps) {
        int[] handled = {0};
        com.android.volley.RequestQueue.RequestFinishedListener<Object> done = r -> {
            if (r.getUrl().endsWith("/" + method)) {
                handled[0]++;
            }
        };
        requestQueue().addRequestFinishedListener(done);
        steps.run();
        await(() -> handled[0] >= count);
        requestQueue().removeRequestFinishedListener(done);
    }

    private static boolean holds(BooleanSupplier condition, boolean last) {
        try {
            if (condition.getAsBoolean()) {
                return true;
            }
        } catch (AssertionError e) {
            if (last) {
                throw e;
            }
            return false;
        }
        assertTrue("timed out", !last);
        return false;
    }

    /**
     * Logs in the way the login screen does; returns null once the session is stored (success
     * goes on to the IM login, which tells the login screen), else the server's message.
     */
    public static String login(String user, String password) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> result = new AtomicReference<>();
        AppUtils.login(activity, user, password, new AppUtils.OnLoginListener() {
            @Override
            public void onFinish() {
                result.set("");
            }

            @Override
            public void onFail(String message) {
                result.set(message);
            }
        });
        await(() -> result.get() != null || PreferencesUtils.getBoolean("ISLOGINSUCCESS", false));
        return result.get() == null || result.get().isEmpty() ? null : result.get();
    }

    public static void loginTeacher() {
        String failure = login(TEACHER, TEACHER_PASSWORD);
        assertTrue("login failed: " + failure, failure == null);
    }

    /**
     * The start, as a person does it: the launcher's login screen, the teacher's account, the IM
     * login the app starts, then the home screen the login screen opens.
     */
    public static HomeActivity startFromLogin() {
        return startFromLogin(TEACHER, TEACHER_PASSWORD);
    }

    /** The same start with another account. */
    public static HomeActivity startFromLogin(String user, String password) {
        LoginActivity_re login = Robolectric.buildActivity(LoginActivity_re.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_user_password)).setText(password);
        press(login, R.id.cb_register_agree_protocol);
        press(login, R.id.bt_login_get_user_info);
        android.app.Application app = RuntimeEnvironment.getApplication();
        await(() -> org.robolectric.Shadows.shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(XmppClientService.class,
                org.robolectric.Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(login::isFinishing);
        return next(login, HomeActivity.class);
    }

    /**
     * Presses a view as a finger would: the screen is laid out and the view scrolled into sight where a scrolling
     * parent holds it; it fails unless the view and its parents are shown and it has a size inside the window.
     * The tap then goes through the window at the middle of the view's visible part, so a view that covers it
     * takes the tap instead, and the clock runs on for the time a pressed row shows.
     */
    public static void press(View view) {
        ShadowLooper.idleMainLooper();
        assertTrue(name(view) + " is not shown", view.isShown());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect visible = new Rect();
        assertTrue(name(view) + " has no size in the window", view.getWidth() > 0 && view.getHeight() > 0
                && view.getLocalVisibleRect(visible) && !visible.isEmpty());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + visible.exactCenterX();
        float y = at[1] + visible.exactCenterY();
        View window = view.getRootView();
        long time = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        // a list clicks its tapped row once the row has shown pressed, after the finger lifts
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getPressedStateDuration(),
                java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Presses the view with this id on the screen. */
    public static void press(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue("no view " + id + " on " + screen.getClass().getSimpleName(), view != null);
        press(view);
    }

    /**
     * The row at this position of a list (RecyclerView, ListView, GridView) as the laid-out list shows it,
     * scrolled to it; fails unless the list is shown with a size and the row is laid out in it.
     */
    public static View laidOutRow(ViewGroup list, int position) {
        ShadowLooper.idleMainLooper();
        assertTrue(name(list) + " is not shown with a size", list.isShown() && list.getHeight() > 0 && list.getWidth() > 0);
        View row;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            nextFrame();
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = holder == null ? null : holder.itemView;
        } else {
            AbsListView rows = (AbsListView) list;
            rows.setSelection(position);
            nextFrame();
            row = rows.getChildAt(position - rows.getFirstVisiblePosition());
        }
        assertTrue("row " + position + " of " + name(list) + " is not laid out", row != null && row.getHeight() > 0);
        return row;
    }

    /** Lets the clock run one frame: a list lays out what changed (new rows, a scroll) in its next frame. */
    private static void nextFrame() {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Renders the window that holds the view into a PNG file (the test class needs NATIVE graphics). */
    public static void shot(View view, String path) throws java.io.IOException {
        ShadowLooper.idleMainLooper();
        View window = view.getRootView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        java.io.File file = new java.io.File(path);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** Opens the screen that the given one started, with the intent it started it with. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        ShadowLooper.idleMainLooper();
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started from " + from, intent != null);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        ShadowLooper.idleMainLooper();
        return c.get();
    }
}
