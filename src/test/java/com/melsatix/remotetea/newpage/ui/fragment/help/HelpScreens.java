/*
 * Test helpers that reach the home screen's 求助 tab and then walk into its pagers, lists and rows.
 * openHelpTab selects the tab and finds its fragment. page turns a ViewPager and returns the
 * chosen fragment's view, list finds the ListView inside that page, and row or requireRow find a
 * row by the text in one of its TextViews. Each step that changes the UI calls settle, so queued
 * work and server answers have landed before the next lookup.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.fragment.HomeHelpFragment;
import org.robolectric.Robolectric;

/** The home screen's 求助 tab and ways to reach its pages and rows. */
public final class HelpScreens {
    /**
     * Only static helpers; no instances are made.
     */
    private HelpScreens() {
    }

    /** The 求助 tab of the home screen that the login opens (the account logged in already). */
    public static HomeHelpFragment openHelpTab() {
        return openHelpTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /** Selects the 求助 tab (index 1) of this home screen. */
    public static HomeHelpFragment openHelpTab(HomeActivity home) {
        ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabAt(1).select();
        // Waits so the work queued by the tab selection has run before the fragment manager is
        // searched for the help fragment.
        settle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeHelpFragment) {
                return (HomeHelpFragment) f;
            }
        }
        // Reached when no fragment of that type is attached after the tab switch.
        throw new AssertionError("no 求助 tab");
    }

    /** Lets queued work and HTTP answers in flight land. */
    public static void settle() {
        // About 300 ms of wall-clock time. The condition given to AppTest.await turns true only
        // once that time has passed, so await keeps running whatever it runs between checks for at
        // least that long.
        long end = System.currentTimeMillis() + 300;
        AppTest.await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Shows page i of a pager (and the tab pager inside a page, found in view) and returns its view. The pager
     * goes there at once: a smooth scroll would wait for a clock that the looper's idling does not move.
     */
    public static View page(View parent, int i) {
        ViewPager pager = parent.findViewById(R.id.view_pager);
        pager.setCurrentItem(i, false);
        settle();
        // Asks the adapter for item i and returns that fragment's view; the cast requires the
        // pager's adapter to hold Fragments.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    /**
     * Only the direct children of the mytr_fragment_ask_me container are searched, and the first
     * ListView among them is returned; null when none of them is a ListView.
     */
    public static ListView list(View page) {
        ViewGroup ptr = page.findViewById(R.id.mytr_fragment_ask_me);
        for (int i = 0; i < ptr.getChildCount(); i++) {
            if (ptr.getChildAt(i) instanceof ListView) {
                return (ListView) ptr.getChildAt(i);
            }
        }
        return null;
    }

    /** The laid-out row of the list showing this text in its TextView with the given id, or null. */
    public static View row(ListView list, int textId, String text) {
        // Every adapter position is laid out through AppTest.laidOutRow, so rows off screen are
        // checked too; the first row whose TextView text matches by content wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = AppTest.laidOutRow(list, i);
            if (text.contentEquals(((TextView) row.findViewById(textId)).getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The row found inside the await condition is not kept, so it is looked up once more after the
     * wait succeeds.
     */
    public static View requireRow(ListView list, int textId, String text) {
        AppTest.await(() -> row(list, textId, text) != null);
        return row(list, textId, text);
    }
}
