package com.melsatix.remotetea.newpage.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melsatix.remotetea.AppTest;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.HomeActivity;
import com.melsatix.remotetea.newpage.widget.MarqueeView;
import com.melsatix.remotetea.ui.account.SystemNoticeActivity_re;
import com.melsatix.remotetea.ui.account.WebSystemNoticeActivity_re;
import com.pulltorefresh.MyPullToRefresh;
import org.junit.Test;

/** The home page shows the organization's banners and notices from the server; a notice opens. */
public class HomePageJobTest extends AppTest {

    /** The ListView that MyPullToRefresh shows its rows in. */
    private static ListView rows(MyPullToRefresh list) {
        for (int i = 0; ; i++) {
            if (list.getChildAt(i) instanceof ListView) {
                return (ListView) list.getChildAt(i);
            }
        }
    }

    @Test
    public void bannerAndNoticesComeFromTheServerAndANoticeOpens() {
        HomeActivity home = startFromLogin();
        ConvenientBanner<?> banner = home.findViewById(R.id.convenientBanner);
        MarqueeView marquee = home.findViewById(R.id.marqueeView);
        await(() -> banner.getChildCount() > 0 && marquee.getChildCount() > 0);
        assertEquals("阳光教育", ((TextView) home.findViewById(R.id.no_home_organization)).getText().toString());
        assertEquals("寒假课程安排通知", ((TextView) marquee.getChildAt(0)).getText().toString());

        press(home, R.id.tv_more_information);
        SystemNoticeActivity_re notices = next(home, SystemNoticeActivity_re.class);
        MyPullToRefresh list = notices.findViewById(R.id.refreshlayout);
        await(() -> list.getMyAdapter().getCount() == 2);
        press(laidOutRow(rows(list), 1));
        WebSystemNoticeActivity_re page = next(notices, WebSystemNoticeActivity_re.class);
        assertTrue(page.getIntent().getExtras().getString("url").endsWith("certify.html"));
    }

    /** The home screen closed before the calendar's lesson days come keeps the app running. */
    @Test
    public void closingTheHomeScreenBeforeTheLessonDaysKeepsTheAppRunning() {
        loginTeacher();
        awaitReplies("GetHaveLessonDays", 1, () -> {
            requestQueue().stop();
            org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
            requestQueue().start();
        });
    }

    /** 错题分类 chosen again before its first list has come shows each waiting answer once. */
    @Test
    public void theErrorTabChosenTwiceQuicklyListsEachAnswerOnce() {
        HomeActivity home = startFromLogin();
        android.support.design.widget.TabLayout tabs = home.findViewById(R.id.home_help_square_tablayout);
        awaitReplies("TaggingWrongOutsideQuestionList", 2, () -> {
            requestQueue().stop(); // both lists are asked for before either comes
            tabs.getTabAt(2).select();
            tabs.getTabAt(0).select();
            tabs.getTabAt(2).select();
            requestQueue().start();
        });
        android.support.v4.app.Fragment errors = null;
        for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomePageFragment) {
                for (android.support.v4.app.Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof com.melsatix.remotetea.newpage.ui.fragment.help.errormark.FragmentErrorMarkQuestions_re1) {
                        errors = child;
                    }
                }
            }
        }
        android.support.v7.widget.RecyclerView list = errors.getView().findViewById(R.id.mytr_fragment_ask_me);
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
