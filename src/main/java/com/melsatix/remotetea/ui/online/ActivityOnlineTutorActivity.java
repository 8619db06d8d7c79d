/*
 * Shows a three-tab screen where a ViewPager, linked to a tab indicator, pages through three
 * fragments titled from CONTENT. The adapter builds each page through createFragment, and
 * instantiateItem stores the fragment the pager actually uses, new or restored, in the activity's
 * three fields. onActivityResult hands every result to each stored fragment. Any exception during
 * setup or forwarding is logged and closes the activity.
 */
package com.melsatix.remotetea.ui.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class ActivityOnlineTutorActivity extends BaseActivity {
	private MyPagerAdapter pagerAdapter;
	FragmentAskMe fragmentAskMe;
	FragmentQuestionSquare fragmentQuestionSquare;
	FragmentQusetionRecorder fragmentQusetionRecorder;
	/**
	 * The array's length fixes the page count and its order fixes the titles, so it must stay in
	 * step with the cases in createFragment and instantiateItem.
	 */
	private String[] CONTENT = new String[] { "我的问题","问题广场","辅导记录" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.fragment_ontutorline);
			TitleUtils.initTitle(ActivityOnlineTutorActivity.this, "我的辅导");

			setTheme(R.style.TabIndicatorStyled2);

			ViewPager viewPager = (ViewPager) findViewById(R.id.vp_fragment_ontutorline);

			pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

			// With three pages, a limit of 2 keeps both other pages alive from any position, so
			// all three fragments are built early and kept.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(pagerAdapter);

			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tpi_fragment_ontutorline);
			indicator.setViewPager(viewPager);
			indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageScrollStateChanged(int arg0) {

						}
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						public void onPageSelected(int arg0) {

						}
					});
			viewPager.setCurrentItem(0);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ActivityOnlineTutorActivity","ActivityOnlineTutorActivity",e);
			finish();
		}
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array; getCount already limits positions to
			// 0..2, so position 2 maps to the third title.
			return CONTENT[position % CONTENT.length];
		}

		public Fragment getItem(int arg0) {
			// A position of 4 would map to 1 here, but the pager never asks beyond getCount.
			return createFragment(arg0 % CONTENT.length);
		}

		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore the FragmentManager may return an existing fragment instead of
			// calling getItem, so the fields are refreshed here; each cast relies on position 0, 1
			// and 2 holding those types.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			switch (position) {
			case 0:
				fragmentAskMe = (FragmentAskMe) fragment;
				break;
			case 1:
				fragmentQuestionSquare = (FragmentQuestionSquare) fragment;
				break;
			case 2:
				fragmentQusetionRecorder = (FragmentQusetionRecorder) fragment;
				break;
			}
			return fragment;
		}
	}

	private Fragment createFragment(int position) {
		switch (position) {
		// 按分页  实例化的fragment
		case 0:
			fragmentAskMe = new FragmentAskMe();
			return fragmentAskMe;
		case 1:
			fragmentQuestionSquare = new FragmentQuestionSquare();
			return fragmentQuestionSquare;
		case 2:
			fragmentQusetionRecorder = new FragmentQusetionRecorder();
			return fragmentQusetionRecorder;
		}
		// Any position outside 0..2 gets null, which the pager cannot show.
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 将返回结果转交给各个页面
			Log.i("问题列表  onActivityResult", "-->" + requestCode + "-->"
					+ resultCode + "-->" + data + "");
			// Each fragment field is set when the adapter creates or restores that page. A page that has
			// not been built is skipped here, so it never gets the result.
			if (fragmentAskMe != null) {
				fragmentAskMe.setActivityResult(requestCode, resultCode, data);
			}
			if (fragmentQuestionSquare != null) {
				fragmentQuestionSquare.setActivityResult(requestCode,
						resultCode, data);
			}
			if (fragmentQusetionRecorder != null) {
				fragmentQusetionRecorder.setActivityResult(requestCode,
						resultCode, data);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ActivityOnlineTutorActivity","ActivityOnlineTutorActivity",e);
			finish();
		}
	}

}
