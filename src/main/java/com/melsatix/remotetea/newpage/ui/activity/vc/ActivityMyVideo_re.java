/*
 * Shows the teacher's video courses in three tabbed pages and has a button that starts a new
 * course. Each page is a FragmentVideoCourse_re built from one entry of STATUS. initView creates
 * the fragments in STATUS order and hands them to a TabLayoutPagerAdapter. It then links the
 * TabLayout and labels the tabs from TITLE, so the two arrays must keep the same length and order.
 * Selecting a page and receiving the refresh event both reach the shown fragment through the
 * adapter's instantiateItem rather than the fragments list.
 */
package com.melsatix.remotetea.newpage.ui.activity.vc;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.miratra.util.ActivityUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.TabLayoutPagerAdapter;
import com.melsatix.remotetea.newpage.base.activity.BaseActivity;
import com.melsatix.remotetea.newpage.ui.fragment.vc.FragmentVideoCourse_re;
import com.melsatix.remotetea.newpage.utils.eventbus.EventBusModel;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课例（视频课程）：三个标签页待审核、已上架、已下架，各是一个按状态过滤的FragmentVideoCourse_re；
 * 底部按钮开设新的视频课程。
 */
public class ActivityMyVideo_re extends BaseActivity {

    /**
     * Tab order matches STATUS: "0,1,3" = 等待提交/审核中/未通过, "2,5" = 已上架, "4" = 已下架
     * (the status groups VideoCourseAdapter and VideoCoursePresenter know).
     */
    public static final String[] TITLE = {"待审核", "已上架", "已下架"};
    /**
     * Index i is tab i, and each entry goes unchanged to FragmentVideoCourse_re.getInstance. A new
     * status group needs a TITLE entry at the same index, and TITLE must never be longer, or
     * getTabAt returns null.
     */
    private static final String[] STATUS = {"0,1,3", "2,5", "4"};

    private TabLayout tabLayout;
    private ViewPager viewpager;
    /**
     * Kept in STATUS order; onPageSelected replaces the entry at the selected position with the
     * instance the pager reports.
     */
    private final ArrayList<FragmentVideoCourse_re> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_video_re;
    }

    @Override
    public void initView() {
        super.initView();
        TitleUtils.initNewTitle(this, "课例", new TitleUtils.OnNewTitleSearchListenter() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);

        // The same instances go into both lists: `fragments` keeps the concrete type, and `pages`
        // is what the adapter accepts.
        ArrayList<Fragment> pages = new ArrayList<>();
        for (String status : STATUS) {
            FragmentVideoCourse_re fragment = FragmentVideoCourse_re.getInstance(status);
            fragments.add(fragment);
            pages.add(fragment);
        }
        viewpager.setAdapter(new TabLayoutPagerAdapter(getSupportFragmentManager(), pages));
        tabLayout.setupWithViewPager(viewpager);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set after it.
        for (int i = 0; i < TITLE.length; i++) {
            tabLayout.getTabAt(i).setText(TITLE[i]);
        }
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager makes the page visible (and so initialised) before reporting it as
                // selected, so its list can be reloaded here, as a pull does (not while it loads).
                // After recreation the pager shows the restored fragments, so ask the adapter for the shown one.
                FragmentVideoCourse_re page = (FragmentVideoCourse_re) viewpager.getAdapter().instantiateItem(viewpager, position);
                fragments.set(position, page);
                ((SmartRefreshLayout) page.getView().findViewById(R.id.refreshlayout)).autoRefresh();
            }
        });

        findViewById(R.id.apply_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // valiteAuthPass returns true when the teacher still has to pass certification.
                if (AppUtils.valiteAuthPass(context)) {
                    // The teacher is not yet certified, so the certification screen opens instead
                    // of the course form.
                    ActivityUtils.goActivity(context, PersonAuthActivity.class);
                } else {
                    ActivityUtils.goActivity(context, OfferVideoActivity_re.class);
                }
            }
        });
    }

    @Override
    public boolean useEvent() {
        // Tells the base class that this screen takes part in events, which onEventMessage depends
        // on.
        return true;
    }

    @Override
    public boolean useButterKnife() {
        return false;
    }

    /**
     * A series that was created, edited, submitted, deleted or put on/off shelf can move between
     * the tabs: the visible tab reloads now, the others when they are next selected (a page that
     * was never shown has not built its list yet and must not be asked to reload).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusModel eventBusModel) {
        // Only this event type is handled. The current item is resolved through the adapter so the
        // reload reaches the fragment actually on screen.
        if ("Edit_Video_Course_REFRESH".equals(eventBusModel.getType())) {
            ((FragmentVideoCourse_re) viewpager.getAdapter().instantiateItem(viewpager, viewpager.getCurrentItem())).requestFirstData();
        }
    }
}
