/*
 * Class detail tab that holds lesson lists. From the class status in the "keystatus" argument it
 * builds one or two ClassCourseAbsentFragment pages, each given a lesson-status filter string, and
 * shows them in a ViewPager with a TabPageIndicator. The fragments and titles lists run in
 * parallel and are indexed by page position. refreshFragment forwards to whichever page is
 * currently shown.
 */
package com.melsatix.remotetea.ui.course.cla;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情--班级课时：已开课的班级分"待上课时"/"历史课时"两页，其余班级只有"历史课时"，
 * 每页是一个按课时状态筛选的 ClassCourseAbsentFragment
 */
public class ClassCourseLessonFragment extends BaseFragment {
	private ViewPager viewPager;
	/**
	 * Entries are overwritten by instantiateItem, so after a restore they point to the fragments
	 * that are actually attached, not the ones created in addTab.
	 */
	private final List<ClassCourseAbsentFragment> fragments = new ArrayList<ClassCourseAbsentFragment>();
	private final List<String> titles = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_course_lesson_tabs, container, false);
		// The fragment must be created with arguments containing "keystatus"; any value other than
		// "2" yields only the history tab.
		String keystatus = getArguments().getString("keystatus");

		// Both lists are cleared because onCreateView can run again on the same instance;
		// otherwise the tabs would be added twice.
		fragments.clear();
		titles.clear();
		// 班级状态"2"为已开课
		if ("2".equals(keystatus)) {
			// The filter string is passed through unchanged as "keystatuslesson" for the child
			// page to use.
			addTab("待上课时", keystatus, "1,2,5");
		}
		addTab("历史课时", keystatus, "3,4");

		viewPager = view.findViewById(R.id.class_lesson_viewPager);
		viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// On recreation, FragmentPagerAdapter returns the fragment already in the child
				// FragmentManager instead of calling getItem, so that instance replaces the list
				// entry.
				ClassCourseAbsentFragment fragment = (ClassCourseAbsentFragment) super.instantiateItem(container, position);
				fragments.set(position, fragment);
				return fragment;
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		});
		TabPageIndicator indicator = view.findViewById(R.id.class_lesson_indicator);
		indicator.setViewPager(viewPager);
		return view;
	}

	/**
	 * Appends the page and its title at the same index, so getItem and getPageTitle stay aligned.
	 */
	private void addTab(String title, String keystatus, String keystatuslesson) {
		ClassCourseAbsentFragment fragment = new ClassCourseAbsentFragment();
		Bundle data = new Bundle();
		data.putString("keystatus", keystatus);
		data.putString("keystatuslesson", keystatuslesson);
		fragment.setArguments(data);
		fragments.add(fragment);
		titles.add(title);
	}

	/** 课时增加或修改后，重新加载当前显示的课时列表 */
	public void refreshFragment() {
		// A null viewPager means the view has not been created yet, so there is no page to
		// refresh.
		if (viewPager == null) {
			return;
		}
		fragments.get(viewPager.getCurrentItem()).refreshFragment();
	}
}
