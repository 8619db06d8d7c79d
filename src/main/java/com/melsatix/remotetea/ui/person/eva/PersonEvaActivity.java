/*
 * Shows two tabs of evaluation lists in a ViewPager with a tab indicator, each tab a
 * FragmentMyEvaList whose "status" argument is 0 or 1. The adapter builds the fragments through
 * createFragment and keeps the attached instances in fragment0 and fragment1. This lets
 * onActivityResult pass results to the fragment on the page now shown.
 */
package com.melsatix.remotetea.ui.person.eva;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 我的评价
 * 
 * @ClassName: PersonEvaActivity
 */
public class PersonEvaActivity extends BaseActivity {

	/**
	 * Tab titles; their count sets the adapter's page count, so adding a title adds a page.
	 */
	private String[] CONTENT = new String[] { "发布问题", "班级课程" };

	private FragmentMyEvaList fragment0, fragment1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_complain);
		TitleUtils.initTitle(PersonEvaActivity.this, "我的评价");
		initViewPager();
	}

	private int mPos = 0;

	@SuppressLint("LongLogTag")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the pager's current page directly, so the result goes only to the visible tab's
		// fragment; if that fragment reference is still null, the result is dropped.
		mPos = ((ViewPager) findViewById(R.id.mycollect_vip)).getCurrentItem();
		Log.i(">>>dsdonActivityResult  mPos", mPos + "");
		switch (mPos) {
		case 0:
			if (fragment0 != null)
				fragment0.setActivityResult(requestCode, resultCode, data);
			break;
		case 1:
			if (fragment1 != null)
				fragment1.setActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int num) {
			return createFragment(num);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may hand back a fragment the FragmentManager restored instead of calling
			// getItem, so recording the returned item here keeps fragment0 and fragment1 pointing
			// at the attached instances.
			Object item = super.instantiateItem(container, position);
			if (position == 0)
				fragment0 = (FragmentMyEvaList) item;
			else if (position == 1)
				fragment1 = (FragmentMyEvaList) item;
			return item;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	private void initViewPager() {
		// The tab indicator style depends on JarApplication.IsPhone.
		if (JarApplication.IsPhone)
			setTheme(R.style.TabIndicatorStyled1_s);
		else
			setTheme(R.style.TabIndicatorStyled1);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.mycollect_tpi);
		ViewPager pager = (ViewPager) findViewById(R.id.mycollect_vip);
		// The adapter must be set before the indicator is bound, since the indicator reads the
		// titles from it.
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mPos = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Any position other than 0 or 1 returns null; the page count of 2 keeps callers within range.
	 */
	private Fragment createFragment(int position) {
		Bundle bundle = new Bundle();
		Log.i(">>>createFragment", ">>>createFragment");
		Fragment result = null;
		switch (position) {
		case 0:
			fragment0 = new FragmentMyEvaList();
			result = fragment0;
			bundle.putInt("status", 0);
			result.setArguments(bundle);
			break;
		case 1:
			fragment1 = new FragmentMyEvaList();
			result = fragment1;
			bundle.putInt("status", 1);
			result.setArguments(bundle);
			break;
		}
		return result;

	}

}
