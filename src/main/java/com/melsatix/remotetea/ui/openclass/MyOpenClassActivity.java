/*
 * Hosts two tabs of open classes in a ViewPager with a tab indicator. Each tab is a
 * FragmentMyOpenClass given its own status argument: "2" for the first tab and "4" for the second.
 * The title's right button either opens the authentication screen or opens the open-class editor
 * for a result. onActivityResult clears the in-class flag and reloads the first tab.
 */
package com.melsatix.remotetea.ui.openclass;

import android.app.Activity;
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
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.person.auth.PersonAuthActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class MyOpenClassActivity extends BaseActivity {
	private MyPagerAdapter adapter;
	private String[] CONTENT = new String[] { "公开课列表", "历史公开课" };
	private FragmentMyOpenClass fragment1;
	private FragmentMyOpenClass fragment2;

	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_open_class);
		init();
	}

	private void init() {
		// When AppUtils.valiteAuthPass returns true, the user goes to PersonAuthActivity. Only a
		// false result opens StartOpenClassActivity in create mode with request code 21.
		TitleUtils.initRightTitle(this, "公开课程", "开设公开课",
				new TitleUtils.OnClickRightTitleListenter() {
					@Override
					public void onClick() {
						boolean isPass = AppUtils.valiteAuthPass(context);
						if (isPass) {
							ActivityUtils.goActivity(MyOpenClassActivity.this,
									PersonAuthActivity.class);
						} else {
							StaticUtils.ClassRefresh= false;
							Intent intent= new Intent(MyOpenClassActivity.this, StartOpenClassActivity.class);
							intent.putExtra("isEdit", false);
							startActivityForResult(intent, 21);
						}
					}
				});
		initViewPager();
	}

	private void initViewPager() {

		// The theme is picked before the pager and indicator are set up, using the phone variant
		// when JarApplication.IsPhone is set.
		if (JarApplication.IsPhone) {
			setTheme(R.style.TabIndicatorStyled2_s);
		}
		else
		{
			setTheme(R.style.TabIndicatorStyled2);
		}
		ViewPager viewpager = (ViewPager) findViewById(R.id.vp_openclass);
		adapter = new MyPagerAdapter(getSupportFragmentManager());
		// With a limit of 2, both tab fragments stay in memory while the user switches tabs.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setAdapter(adapter);
		TabPageIndicator tab = (TabPageIndicator) findViewById(R.id.tpi_openclass);
		tab.setViewPager(viewpager);
		viewpager.setCurrentItem(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public Fragment getItem(int position) {
			return createFrament(position % CONTENT.length);
		}

		/**
		 * FragmentPagerAdapter can return a fragment restored by the fragment manager without
		 * calling getItem. The fields are updated here so they point at the instances actually
		 * shown.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (position % CONTENT.length == 0) {
				fragment1 = (FragmentMyOpenClass) item;
			} else if (position % CONTENT.length == 1) {
				fragment2 = (FragmentMyOpenClass) item;
			}
			return item;
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	/**
	 * Builds a new fragment for the position, sets its status argument and keeps a reference for
	 * onActivityResult. Any position other than 0 or 1 returns null.
	 */
	private Fragment createFrament(int position) {
		num = position;
		Bundle b = new Bundle();
		switch (position) {
		case 0:
			fragment1 = new FragmentMyOpenClass();
			b.putString("keystatus", "2");
			fragment1.setArguments(b);
			return fragment1;
		case 1:
			fragment2 = new FragmentMyOpenClass();
			b.putString("keystatus", "4");
			fragment2.setArguments(b);
			return fragment2;
		default:
			return null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning activity clears the app-wide in-class flag before request codes are
		// checked, which lets startClass in the fragment run again.
		MyApplication.ISClassing= false;
		if(fragment1==null){return;}
		// Request 21 comes from both the create button and a row's edit button; RESULT_OK reloads
		// only the first tab.
		if (requestCode == 21 && resultCode == Activity.RESULT_OK) {// 创建公开课
			fragment1.refreshClassCourse();
		}
		
		if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
			fragment1.refreshClassCourse();			
		}
	}


}
