/*
 * Builds a two-tab screen of join requests for one class: current requests and request history.
 * onCreate reads the class from the launching Intent, builds a class detail header, picks a tab
 * theme by device type, and wires a ViewPager to a TabPageIndicator. The inner adapter hands out
 * two fragment instances created once in onCreate. Before returning a fragment, it gives that
 * fragment a Bundle holding the same class model.
 */
package com.melsatix.remotetea.ui.course.cla.manage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.apps.brushes.JarApplication;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.ClassApplyUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;

public class ClassJoinActivity extends BaseActivity {

	private MyVPAdapter adapter;
	private ClassJoinListFragment joinListFragment;
	private ClassJoinHistoryListFragment joinHistoryListFragment;
	/**
	 * The length of this array sets the page count, and its entries are the tab titles, so pages
	 * and titles stay in step.
	 */
	private String[] mContent={"申请列表","历史申请"};
	private ClassListInfoDto classModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_action);
		TitleUtils.initTitle(this, "入班申请");
		// Each tab's fragment is built once here, and getItem returns this same instance rather
		// than a new one.
		joinListFragment=new ClassJoinListFragment();
		joinHistoryListFragment=new ClassJoinHistoryListFragment();
		classModel=(ClassListInfoDto) getIntent().getExtras().getSerializable(
				"ClassListInfoDto");
		View headerView=View.inflate(this, R.layout.fragment_classdetail_header, null);
		ClassApplyUtils.initClassDetailHeader(this, headerView, classModel,false);
		// The tab indicator theme depends on the JarApplication.IsPhone flag.
		if (JarApplication.IsPhone) {
			setTheme(R.style.TabIndicatorStyled1_s);
		} else {
			setTheme(R.style.TabIndicatorStyled1);
		}
		ViewPager mPager = (ViewPager) findViewById(R.id.class_join_viewPager);
		adapter=new MyVPAdapter(getSupportFragmentManager());
		mPager.setAdapter(adapter);
		
		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.class_join_indicator);
		mIndicator.setViewPager(mPager);
		
		
	}
	public class MyVPAdapter extends FragmentPagerAdapter{
		public MyVPAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Taking the position modulo the array length keeps the index in range, so position 1
			// gives "历史申请".
			return mContent[position % mContent.length];
		}
		@Override
		public Fragment getItem(int position) {
			// With two titles, index 0 selects the current list and index 1 selects the history
			// list.
			int index = position % mContent.length;
			if(index==0){
				Bundle bundle=new Bundle();
				bundle.putSerializable("ClassListInfoDto", 
						classModel);
				// Each call replaces the fragment's arguments with a fresh Bundle holding the same
				// class model under the key the fragment reads.
				joinListFragment.setArguments(bundle);
				return joinListFragment;
			}else if(index==1){
				Bundle bundle=new Bundle();
				bundle.putSerializable("ClassListInfoDto", 
						classModel);
				joinHistoryListFragment.setArguments(bundle);
				return joinHistoryListFragment;
			}
			// Reached only if mContent gains an entry without a matching branch above.
			return null;
		}
		@Override
		public int getCount() {
			return mContent.length;
		}
	}
}
