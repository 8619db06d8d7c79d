package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.ui.MyApplication;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The class screens as the app reaches them: home 课程 → the to-teach tab → a class's detail. */
final class ClassScreens {

    private ClassScreens() {
    }

    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The class's row in the home page's 课程 → 待上课 tab, clicked; returns the list screen that started the detail. */
    static ActivityMyCourse_re clickClass(HomeActivity home, String name) {
        home.findViewById(R.id.home_mycourses).performClick();
        ActivityMyCourse_re list = AppTest.next(home, ActivityMyCourse_re.class);
        RecyclerView rv = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        AppTest.await(() -> row(rv, name) != null);
        row(rv, name).performClick();
        return list;
    }

    private static android.view.View row(RecyclerView rv, String name) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.mycls_name);
            if (t != null && name.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Opens the class detail the list started. On a device the screen's first layout always runs before the
     * detail's HTTP answer is delivered (the layout's sync barrier holds the answer back), and only a laid-out
     * ViewPager adds the lesson pages the answer fills; Robolectric's setup() may deliver the answer first, so
     * the request queue is held until the screen is up.
     */
    static ClassCourseDetailActivity_re detail(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        RequestQueue queue;
        try {
            java.lang.reflect.Field f = MyApplication.class.getDeclaredField("mRequestQueue");
            f.setAccessible(true);
            queue = (RequestQueue) f.get(MyApplication.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        queue.stop();
        ClassCourseDetailActivity_re d;
        try {
            d = Robolectric.buildActivity(ClassCourseDetailActivity_re.class, intent).setup().get();
        } finally {
            queue.start();
        }
        AppTest.await(() -> ((TextView) d.findViewById(R.id.clsdetail_name)).length() > 0);
        return d;
    }

    /** From the home screen to the named class's detail. */
    static ClassCourseDetailActivity_re detail(HomeActivity home, String name) {
        return detail(clickClass(home, name));
    }
}
