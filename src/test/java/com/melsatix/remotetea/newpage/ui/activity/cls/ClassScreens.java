package com.melsatix.remotetea.newpage.ui.activity.cls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.pulltorefresh.MyPullToRefresh;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The class screens as the app reaches them: home 课程 → the to-teach tab → a class's detail. */
public final class ClassScreens {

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
        AppTest.press(home, R.id.home_mycourses);
        ActivityMyCourse_re list = AppTest.next(home, ActivityMyCourse_re.class);
        RecyclerView rv = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        AppTest.await(() -> row(rv, name) != null);
        AppTest.press(row(rv, name));
        return list;
    }

    /**
     * What each row of the laid-out list shows, read as each row is scrolled to; fails while a row is not laid
     * out (the list's data changed as they were read), which an await takes as not yet.
     */
    public static <T> List<T> read(RecyclerView rv, Function<View, T> read) {
        int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
        List<T> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(read.apply(AppTest.laidOutRow(rv, i)));
        }
        return rows;
    }

    /** The laid-out row of the class list that shows this class's name, or null. */
    public static View row(RecyclerView rv, String name) {
        List<String> names = read(rv, row -> {
            TextView t = row.findViewById(R.id.mycls_name);
            return t == null ? null : t.getText().toString();
        });
        int at = names.indexOf(name);
        return at < 0 ? null : AppTest.laidOutRow(rv, at);
    }

    /** The row at this position of a pull-to-refresh list, as its laid-out ListView shows it (after its headers). */
    public static View row(MyPullToRefresh list, int position) {
        ListView rows = com.melsatix.remotetea.ui.homework.Screens.find(list, ListView.class, null);
        if (rows == null) {
            throw new AssertionError("no list in " + list);
        }
        return AppTest.laidOutRow(rows, rows.getHeaderViewsCount() + position);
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
        RequestQueue queue = AppTest.requestQueue();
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
