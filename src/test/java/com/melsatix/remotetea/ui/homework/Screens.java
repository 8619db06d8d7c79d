package com.melsatix.remotetea.ui.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.newpage.ui.fragment.HomeWorkFragmentNew;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import android.support.design.widget.TabLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.pulltorefresh.MyPullToRefresh;
import org.robolectric.Robolectric;
import com.melsatix.remotetea.R;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** What the homework tests do on the screens: pick from the app's pop-up lists and pickers, follow started screens. */
public final class Screens {
    private Screens() {
    }

    /** Presses the field that opens a PopWinTvSingle and, once the list holds it, presses the row with this text. */
    public static void pick(View field, String text) {
        // Atomic holders let the lambda below hand back the list and row index.
        AtomicReference<ListView> list = new AtomicReference<>();
        AtomicInteger row = new AtomicInteger();
        // The field is pressed again on every try, until the latest pop-up's list holds a row with
        // the text.
        AppTest.await(() -> {
            AppTest.press(field);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView lv = pop == null || pop.getContentView() == null ? null
                    : (ListView) pop.getContentView().findViewById(R.id.lv_view_listview_single);
            for (int i = 0; lv != null && i < lv.getAdapter().getCount(); i++) {
                // Matching is by contains, and the first such row wins.
                if (String.valueOf(lv.getAdapter().getItem(i)).contains(text)) {
                    list.set(lv);
                    row.set(i);
                    return true;
                }
            }
            return false;
        });
        // Pressed only after the wait, on the row as the list lays it out.
        AppTest.press(AppTest.laidOutRow(list.get(), row.get()));
    }

    /** Opens the class's student list (点击展开) and waits for its students. */
    public static void showStudents(Activity a) {
        AppTest.press(a, R.id.control_stu);
        ListView students = a.findViewById(R.id.library_stu);
        AppTest.await(() -> students.getAdapter().getCount() > 0);
    }

    /** The rows of a list, without its header and footer views. */
    public static int count(ListView lv) {
        // For example, 5 adapter items with 1 footer and no header give 4.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Opens the date picker of a time field and chooses the same time a year later. */
    public static void pickNextYear(TextView field) {
        AppTest.press(field);
        Dialog d = ShadowDialog.getLatestDialog();
        // The first NumberPicker found, depth first, is taken as the year.
        NumberPicker year = find(d.getWindow().getDecorView(), NumberPicker.class, null);
        year.setValue(year.getValue() + 1);
        AppTest.press(find(d.getWindow().getDecorView(), Button.class, "确定"));
    }

    /** The first view of that type (with that text, if given) under root. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, type must be a TextView or a subclass, or the cast fails.
        if (type.isInstance(root) && (text == null || text.equals(String.valueOf(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The screen the activity started last, checked to be of that class. */
    public static Intent started(Activity from, Class<?> screen) {
        // Null when nothing was started. The intent is used up, so a second call sees the next
        // start.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !screen.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + i);
        }
        return i;
    }

    /** The 作业 tab (HomeWorkFragmentNew) of the home screen the login opens, its first pages loaded. */
    public static HomeWorkFragmentNew homeworkTab() {
        return homeworkTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /** Presses the 作业 tab (index 2) of this home screen and waits for its first pages. */
    public static HomeWorkFragmentNew homeworkTab(HomeActivity home) {
        AppTest.press(((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(2).view);
        AtomicReference<HomeWorkFragmentNew> tab = new AtomicReference<>();
        AppTest.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeWorkFragmentNew) {
                    tab.set((HomeWorkFragmentNew) f);
                }
            }
            // The tab's two pages are its child fragments; both must be added before its lists are
            // read.
            return tab.get() != null && tab.get().getChildFragmentManager().getFragments().size() == 2;
        });
        return tab.get();
    }

    /** Opens the tab's floating menu, presses its button with this title and opens the screen it starts, with its intent. */
    public static <T extends Activity> T assign(HomeWorkFragmentNew tab, String title, Class<T> screen) {
        ViewGroup menu = tab.getView().findViewById(R.id.home_publish_homework);
        // The floating menu is expanded first, so its buttons can be pressed.
        AppTest.press(menu.findViewById(R.id.fab_expand_menu_button));
        for (int i = 0; i < menu.getChildCount(); i++) {
            View b = menu.getChildAt(i);
            if (b instanceof FloatingActionButton && title.equals(((FloatingActionButton) b).getTitle())) {
                AppTest.press(b);
                return AppTest.next(tab.getActivity(), screen);
            }
        }
        throw new AssertionError("no button " + title);
    }

    /** The list of one page of the tab (0 ordinary, 1 custom homework), its title pressed, once it holds n rows. */
    public static ListView rows(HomeWorkFragmentNew tab, int page, int n) {
        AppTest.press(tab.getView().findViewById(page == 0 ? R.id.rl_normal_homework : R.id.rl_custom_homework));
        // The title turns the pager; without settling, the page's list may not be shown yet.
        settle(tab.getView().findViewById(R.id.vp_homework));
        Fragment f = tab.getChildFragmentManager().getFragments().get(page);
        MyPullToRefresh list = f.getView().findViewById(R.id.homework_listview);
        ListView lv = find(list, ListView.class, null);
        // Requires exactly n rows and no refresh still running, so a half-loaded list is not
        // taken.
        AppTest.await(() -> lv.getAdapter().getCount() == n && !list.isRefreshing());
        return lv;
    }

    /**
     * Lets a pager that was turned end its smooth scroll: the scroll goes on in drawn frames, which Robolectric
     * doesn't draw, so the time passes and the pager computes its scroll as two frames would.
     */
    public static void settle(ViewPager pager) {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        pager.computeScroll();
        pager.computeScroll();
    }

    /** Row i of a list as the laid-out list shows it. */
    public static View row(ListView lv, int i) {
        return AppTest.laidOutRow(lv, i);
    }

    /** Does the action and waits for the toast it shows; returns the toast's text. */
    public static String toastOf(Runnable action) {
        // Counting toasts first means one already showing with the same text cannot end the wait.
        int before = ShadowToast.shownToastCount();
        action.run();
        AppTest.await(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
