/*
 * Shows the pending-class list for one calendar day as a vertical list backed by a presenter. An
 * outside caller triggers loading through refreshData, the presenter reports back through
 * onPendingList or loadError, and the adapter is rebuilt from each result.
 */
package com.melsatix.remotetea.newpage.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.adapter.PendingCourseAdapter;
import com.melsatix.remotetea.newpage.base.fragment.BaseMvpFragment;
import com.melsatix.remotetea.newpage.model.ToadyClassLessonInfoDto;
import com.melsatix.remotetea.newpage.presenter.PendingCoursePresenter;
import com.melsatix.remotetea.newpage.view.PendingCourseView;

import java.util.List;

/**
 * 主页待上课列表
 */
public class HomeClsCalendarFragment extends BaseMvpFragment<PendingCoursePresenter> implements PendingCourseView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created lazily on the first refreshData call, so onPendingList and loadError expect
     * refreshData to have run before them.
     */
    PendingCourseAdapter adapter;

    @Override
    protected PendingCoursePresenter createPresenter() {
        return new PendingCoursePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_only_recyclerview;
    }

    @Override
    public boolean useButterKnife() {
        return true;
    }

    /**
     * Sets up the adapter and layout manager only once, then asks the presenter for the given
     * day's lessons; the answer arrives later through onPendingList.
     */
    public void refreshData(CalendarDay calendarDay) {
        if(adapter == null) {
            adapter = new PendingCourseAdapter();
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerview.setAdapter(adapter);
        }

        mPresenter.getPendingList(calendarDay);
    }

    @Override
    public void onPendingList(List<ToadyClassLessonInfoDto> data) {
        // The raw lesson list goes through the presenter's get2Item before display, so the adapter
        // never receives the server list directly.
        adapter.setNewData(mPresenter.get2Item(data));
    }

    @Override
    public void loadError() {
        super.loadError();
        // Passing null empties the list, so the previous day's classes are not left on screen
        // after a failed load.
        adapter.setNewData(null);

    }
}
