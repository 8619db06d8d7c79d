/*
 * Shows the user's classes in three pager tabs, each a FragmentClassCourse built with a different
 * keystatus argument. A title button either opens the auth screen or starts class creation for a
 * result. The adapter and createFrament both write the three fragment fields, so the fields point
 * at the fragments the pager actually holds. onActivityResult uses those fields to refresh tabs
 * according to the request code that returned.
 */
package com.melsatix.remotetea.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.ActivityUtils;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.course.cla.offer.OfferClassActivity;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class ActivityMyCourse extends BaseActivity {

	private FragmentClassCourse fragment2;
	private FragmentClassCourse fragment1;
	private FragmentClassCourse fragment3;
	private MyPagerAdapter adapter;
	/**
	 * Its length fixes the tab count at three, and each index ties a title to the keystatus chosen
	 * in createFrament.
	 */
	private String[] CONTENT = new String[] { "已审核", "未审核", "历史班级" };
	/**
	 * Index of the page created most recently, not necessarily the page shown.
	 */
	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_course_main);
		init();
	}

	private void init() {
		TitleUtils.initRightTitle(this, "我的班级", "开设班级课程",
				new TitleUtils.OnClickRightTitleListenter() {
					@Override
					public void onClick() {
						// When the check returns true, the auth screen opens. Otherwise the shared
						// ClassRefresh flag is cleared and class creation starts with request code
						// 17, which onActivityResult handles.
						if (AppUtils.valiteAuthPass(context)) {
							ActivityUtils.goActivity(
									ActivityMyCourse.this,
									PersonAuthActivity.class);
						} else {
							StaticUtils.ClassRefresh = false;
							ActivityUtils
									.goActivityForResult(
											ActivityMyCourse.this,
											OfferClassActivity.class,
											17);
						}
					}
				});
		initViewPager();
	}

	private void initViewPager() {
		if (JarApplication.IsPhone) {
			setTheme(R.style.TabIndicatorStyled2_s);
		} else {
			setTheme(R.style.TabIndicatorStyled2);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vp_course);
		adapter = new MyPagerAdapter(getSupportFragmentManager());

		// With three pages, a limit of two keeps every created page alive whichever page is shown,
		// so the fragment fields stay attached as the user switches tabs.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tpi_course);
		indicator.setViewPager(pager);
		// All callbacks are empty, so switching tabs does no work here; refreshes happen only in
		// onActivityResult.
		indicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {

					}
				});
		pager.setCurrentItem(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// getCount returns CONTENT.length, so position is always 0 to 2 and the modulo leaves
			// it unchanged, e.g. 2 % 3 = 2.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public Fragment getItem(int position) {
			return createFrament(position % CONTENT.length);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter returns a fragment already in the manager when one exists and
			// calls getItem only otherwise, so storing the result here keeps the fields right
			// after the activity is recreated.
			Object item = super.instantiateItem(container, position);
			switch (position % CONTENT.length) {
			case 0:
				fragment1 = (FragmentClassCourse) item;
				break;
			case 1:
				fragment2 = (FragmentClassCourse) item;
				break;
			case 2:
				fragment3 = (FragmentClassCourse) item;
				break;
			}
			return item;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	/**
	 * Each call replaces the cached field for that slot. The pager's fragment manager may reuse an
	 * earlier instance; instantiateItem then stores that instance in the field.
	 */
	private Fragment createFrament(int position) {
		num = position;
		Bundle bundle = new Bundle();
		// Each tab stores its status list in the fragment's arguments under keystatus.
		switch (position) {
		case 0:
			fragment1 = new FragmentClassCourse();
			bundle.putString("keystatus", "2");
			fragment1.setArguments(bundle);
			return fragment1;
		case 1:
			fragment2 = new FragmentClassCourse();
			bundle.putString("keystatus", "0,1,3");
			fragment2.setArguments(bundle);
			return fragment2;
		case 2:
			fragment3 = new FragmentClassCourse();
			bundle.putString("keystatus", "4,5");
			fragment3.setArguments(bundle);
			return fragment3;
		default:
			break;
		}
		// Reached only for a position outside 0 to 2, which the adapter never passes.
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 17 refreshes the first two tabs whatever the result code, so a cancelled class
		// creation still reloads them; the third tab is left as is.
		if (requestCode == 17) {
			if (fragment1 != null)
				fragment1.refreshClassCourse();
			if (fragment2 != null)
				fragment2.refreshClassCourse();
		}
		// Request 13 refreshes only the tab shown, and only on RESULT_OK; the null checks cover a
		// tab not yet created.
		if (requestCode == 13
				&& resultCode == RESULT_OK) {
			// Refreshes the tab currently shown in the pager.
			switch (((ViewPager) findViewById(R.id.vp_course)).getCurrentItem()) {
			case 0:
				if (fragment1 != null) {
					fragment1.refreshClassCourse();
				}
				break;
			case 1:
				if (fragment2 != null) {
					fragment2.refreshClassCourse();
				}
				break;
			case 2:
				if (fragment3 != null) {
					fragment3.refreshClassCourse();
				}
				break;
			}
		}
		if (requestCode == 14
				&& resultCode == RESULT_OK) {

			if (fragment2 != null)
				fragment2.refreshClassCourse();
		}
	}
}
