/*
 * Hosts a two-tab pager: a public pool of error questions and a record of already-tagged ones,
 * with tab titles taken from CONTENT. The adapter builds each fragment through createFrament and
 * also records the instance the pager actually attaches, so publicMarkFragment names the live
 * public tab. The public tab launches its follow-up screen with request code 31 through this
 * activity, so the result arrives here. A RESULT_OK result makes the activity ask that fragment to
 * reload its list.
 */
package com.melsatix.remotetea.ui.errormark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 错题标记主页
 */
public class ErrorMarkActivity extends BaseActivity {
	private FragmentPublicErrorMark publicMarkFragment;//公共错题
	private FragmentYetErrorMark yetMarkFragment;//已标记题目
	private MyPagerAdapter adapter;
	/**
	 * Tab titles; the array length is also the page count, so every added title needs a matching
	 * case in createFrament.
	 */
	private String CONTENT[] = new String[] { "错题广场", "归类记录" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_error_mark);
		TitleUtils.initTitle(this, "错题归类");
		initViewPager();
	}

	private void initViewPager() {
		// The tab indicator style depends on JarApplication.IsPhone.
		if (JarApplication.IsPhone)
		    setTheme(R.style.TabIndicatorStyled2_s);
		else
	        setTheme(R.style.TabIndicatorStyled2);
		ViewPager vp_fragment = (ViewPager) this.findViewById(R.id.vp_course);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		vp_fragment.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) this.findViewById(R.id.tpi_course);
		indicator.setViewPager(vp_fragment);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {

			}
		});
		vp_fragment.setCurrentItem(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		public CharSequence getPageTitle(int position) {
			// With two titles the modulo leaves valid positions unchanged, e.g. 1 % 2 = 1.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public Fragment getItem(int position) {
			int p = position % CONTENT.length;
			return createFrament(p);
		}
		@Override
		public int getCount() {
			return CONTENT.length;
		}

		/**
		 * After recreation, FragmentPagerAdapter reattaches fragments kept by the FragmentManager
		 * and skips getItem, so the fields are refreshed here from the instances the pager really
		 * shows.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				publicMarkFragment = (FragmentPublicErrorMark) item;
			} else if (position == 1) {
				yetMarkFragment = (FragmentYetErrorMark) item;
			}
			return item;
		}
	}

	int num = 0;
	private Fragment createFrament(int index) {
		num = index;
		switch (index) {
		case 0:
			publicMarkFragment = new FragmentPublicErrorMark();
			return publicMarkFragment;
		case 1:
			yetMarkFragment = new FragmentYetErrorMark();
			return yetMarkFragment;
		default:
			break;
		}
		// Reached only for indices other than 0 and 1, which getCount never yields.
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 31: 从MarkKnowLedgePublicActivity返回
		if (requestCode == 31) {
			if (resultCode == Activity.RESULT_OK) {
				// The null check covers a public tab whose fragment does not exist yet.
				if (publicMarkFragment != null) {
					publicMarkFragment.refreshClassCourse();
				}
			}
		}
	}
}
