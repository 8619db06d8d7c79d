/*
 * Tests the month calendar reached from the home screen's more-lessons link. The test works out
 * which lesson day falls in the current month, waits for that day's cell to carry a dot, and
 * checks that today has none. It then taps the day and expects exactly one lesson row with the
 * matching title. dayCell finds a day's cell in the library's view tree by reflection, and dotted
 * reads the dot from the cell's text spans. countRows counts only item rows, so the adapter's
 * empty view is ignored.
 */
package com.melsatix.remotetea.newpage.ui.activity.mycls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.BaseRecyclerAdapter;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The home page's "上课日历" opens the month calendar, which marks the days with lessons and lists a chosen day's lessons. */
public class LessonCalendarJobTest extends AppTest {

    /** The day cell of the shown month for that day (DayView is the library's package-private cell). */
    private static TextView dayCell(View v, CalendarDay day) {
        // The cell is matched by simple class name, since the class cannot be referenced from
        // here. Only shown cells count, and a non-matching cell returns null without searching its
        // children.
        if (v.getClass().getSimpleName().equals("DayView") && v.isShown()) {
            try {
                java.lang.reflect.Method m = v.getClass().getMethod("getDate");
                // setAccessible is needed because the method is declared on a package-private
                // class, and invoking it from here would otherwise throw IllegalAccessException.
                m.setAccessible(true);
                return day.equals(m.invoke(v)) ? (TextView) v : null;
            } catch (ReflectiveOperationException e) {
                // Any reflection failure ends the test as an assertion error instead of a null
                // cell.
                throw new AssertionError(e);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = dayCell(((ViewGroup) v).getChildAt(i), day);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static boolean dotted(TextView cell) {
        CharSequence s = cell.getText();
        // The cell's text counts as dotted only if it is a Spanned carrying at least one DotSpan
        // over its whole length.
        return s instanceof Spanned && ((Spanned) s).getSpans(0, s.length(), DotSpan.class).length > 0;
    }

    @Test
    public void theCalendarMarksLessonDaysAndListsTheChosenDaysLessons() {
        HomeActivity home = startFromLogin();
        ShadowLooper.idleMainLooper();
        press(home, R.id.tv_more_course);
        MyCalendarActivity calendar = next(home, MyCalendarActivity.class);
        MaterialCalendarView month = calendar.findViewById(R.id.calendarView);
        RecyclerView lessons = calendar.findViewById(R.id.recyclerview);

        // data.json: class 101 has lessons 7 days ago and tomorrow; one of them lies in this month.
        Calendar c = Calendar.getInstance();
        int thisMonth = c.get(Calendar.MONTH);
        c.add(Calendar.DAY_OF_MONTH, 1);
        String title = "初二数学提高班[第2课时 轴对称]  第2节";
        // Picks the lesson that falls in the shown month. If today is 31 January, tomorrow is 1
        // February, so the month differs and c steps back 8 days to 24 January, which is 7 days
        // ago and the first lesson. On 15 January, tomorrow is 16 January and the second lesson is
        // used.
        if (c.get(Calendar.MONTH) != thisMonth) {
            c.add(Calendar.DAY_OF_MONTH, -8);
            title = "初二数学提高班[第1课时 全等三角形]  第1节";
        }
        CalendarDay lessonDay = CalendarDay.from(c);
        CalendarDay today = CalendarDay.today();
        // The dot appears only after the lessons have loaded, so the cell lookup is repeated until
        // the cell exists and is dotted.
        await(() -> dayCell(month, lessonDay) != null && dotted(dayCell(month, lessonDay)));
        assertTrue("no lessons today, so no dot", !dotted(dayCell(month, today)));
        // Before a day is chosen, the list shows no lesson rows, only its empty view if any.
        assertEquals(0, countRows(lessons));

        press(dayCell(month, lessonDay));
        await(() -> countRows(lessons) == 1);
        assertEquals(title, ((TextView) laidOutRow(lessons, 0).findViewById(R.id.pending_course_name)).getText().toString());
    }

    /** The lesson rows of the list, without the adapter's empty view. */
    private static int countRows(RecyclerView rv) {
        // Counts only items of type VIEW_TYPE_ITEM. For example, an adapter holding just its empty
        // view gives 0.
        int n = 0;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            n += rv.getAdapter().getItemViewType(i) == BaseRecyclerAdapter.VIEW_TYPE_ITEM ? 1 : 0;
        }
        return n;
    }
}
