/*
 * Hosts two tabs of complaint lists in a ViewPager linked to a TabPageIndicator. Tab titles come
 * from CONTENT. createFragment builds a FragmentMyComplainList for each position, passing "status"
 * 0 or 1, which that fragment maps to complaint types 1 and 2. getCount returns CONTENT's length,
 * so createFragment must handle every index below it; for any other position it returns null.
 */
package com.melsatix.remotetea.ui.person.complain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;

/**
 * 个人投诉
 */
public class PersonComplainActivity extends BaseActivity {
	/**
	 * The number of entries here sets the number of pages, and their order must match the
	 * positions handled in createFragment.
	 */
	private String[] CONTENT = new String[] { "发布问题", "班级课程" };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_complain);
		TitleUtils.initTitle(this, "我的投诉");
		initViewPager();
	}

	/**
	 * 初始化TabBar
	 */
	private void initViewPager() {
		// The indicator theme depends on JarApplication.IsPhone and is applied before the
		// indicator is set up.
		if (JarApplication.IsPhone) {
			setTheme(R.style.TabIndicatorStyled1_s);
		} else {
			setTheme(R.style.TabIndicatorStyled1);
		}
		TabPageIndicator tabIndicator = (TabPageIndicator) findViewById(R.id.mycollect_tpi);
		ViewPager viewPager = (ViewPager) findViewById(R.id.mycollect_vip);
		viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		// The indicator must be tied to the pager after the adapter is set.
		tabIndicator.setViewPager(viewPager);
		

		tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * view pager适配器
	 */
	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within CONTENT. For example, with two titles, position 2
			// would map back to index 0.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	/**
	 * 创建Fragment
	 */
	private Fragment createFragment(int position) {
		Fragment fragmentTabHost = null;
		Bundle bd = null;
		// The two pages differ only in their "status" argument: 0 selects question complaints and
		// 1 selects lesson complaints.
		switch (position) {
		case 0:
			bd = new Bundle();
			fragmentTabHost = new FragmentMyComplainList();
			bd.putInt("status", 0);
			fragmentTabHost.setArguments(bd);
			break;

		case 1:
			bd = new Bundle();
			fragmentTabHost = new FragmentMyComplainList();
			bd.putInt("status", 1);
			fragmentTabHost.setArguments(bd);
			break;
		}
		return fragmentTabHost;
	}
}
