/*
 * Presents a class as two swipeable tabs, one for lessons and one for the class introduction,
 * built lazily by a FragmentStatePagerAdapter. Setup stores the class id in shared preferences
 * before the pager is built, so fragments that read the id find it. The class model comes either
 * from the launching intent or from an asynchronous details request. Results from the lesson
 * editors come back here and either refresh the lesson tab or, for new lessons under status "4,5",
 * are passed on to the caller.
 */
package com.melsatix.remotetea.ui.course.cla;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.GsonHelper;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassCourseDetailActivity extends BaseActivity {
	/**
	 * Tab titles; the array length also fixes the page count at two.
	 */
	private final String[] CONTENT = new String[] { "班级课时", "班级简介" };
	private ClassListInfoDto dto;
	private String ClassId;
	/**
	 * Kept pointing at the live instances by instantiateItem, since the pager may restore
	 * fragments without calling createFragment.
	 */
	private ClassCourseLessonFragment lessonFragment;
	private ClassCourseDetailFragment detailFragment;
	private ViewPager viewPager;
	private LoadingUtils loaUtils;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 13 only refreshes the lesson tab, and only if it has been created.
		if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
			
			if (lessonFragment != null) {
				lessonFragment.refreshFragment();
			}
		}
		if (requestCode == 113
				&& resultCode == Activity.RESULT_OK) {// 新增课时
			// Under keystatus "4,5" the result and its extras are handed back to whoever started
			// this screen, and the screen closes instead of refreshing.
			if (data.getStringExtra("keystatus") != null&&data.getStringExtra("keystatus").equals("4,5")) {
				setResult(Activity.RESULT_OK,data);
				finish();
				
			} else if (lessonFragment != null) {
				lessonFragment.refreshFragment();	
			}
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_course);

		// init must run first so ClassId is set and stored before any tab fragment is created.
		init();
		intitViewPager();
	}
	
	private void init(){
		try {
			TitleUtils.initTitle(this, "班级详情");
			loaUtils = new LoadingUtils(this);
			
			// A serialized model in the intent makes a request unnecessary; otherwise only the id
			// is expected, and dto stays null until the details response arrives, which may happen
			// after the tabs are built.
			if (getIntent().hasExtra("ClassListInfoDto")) {
				dto = (ClassListInfoDto) getIntent().getSerializableExtra("ClassListInfoDto");
				ClassId = dto.getClassID();
				PreferencesUtils.putString(KeysPref.ClassId, ClassId);
			}else {
				ClassId = getIntent().getExtras().getString("ClassID");
				PreferencesUtils.putString(KeysPref.ClassId, ClassId);
				JSONObject param = new JSONObject();
				try {
					param.putOpt("ClassID", ClassId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/MyClassService.svc/ClassDetails",
						param, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int code = result.getInt("Code");
							String message = result.getString("Message");
							// Any other code leaves dto unset, and failures are silently ignored.
							if (code == 1) {
								dto = GsonHelper.fromJson(result.toString(), ClassListInfoDto.class);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
					}
				});
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseDetailActivity", "init", e);
		}
	}

	private void intitViewPager() {
		// The theme is chosen by device type before the indicator is bound to the pager.
		if (JarApplication.IsPhone)
			setTheme(R.style.TabIndicatorStyled_s);
		else
			setTheme(R.style.TabIndicatorStyled);
		viewPager = (ViewPager) findViewById(R.id.class_course_viewPager);
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.class_course_indicator);
		indicator.setViewPager(viewPager);
	}

	/**
	 * Each call builds a new fragment and overwrites the matching field; both tabs receive
	 * ClassId, and only the lesson tab also receives the launching intent's keystatus.
	 */
	private Fragment createFragment(int position) {
		Fragment fragment=null;
		try {
			Bundle data = new Bundle();
			switch (position) {
			case 0: {
				lessonFragment = new ClassCourseLessonFragment();
				fragment = lessonFragment;
				data.putString("ClassId", ClassId);
				data.putString("keystatus", getIntent().getStringExtra("keystatus"));
				break;
			}
			case 1: {
				detailFragment = new ClassCourseDetailFragment();
				fragment = detailFragment;
				data.putString("ClassId", ClassId);
				break;
			}
			}
			// For a position other than 0 or 1 the fragment stays null, so this throws; the
			// exception is logged, the activity finishes and null is returned.
			fragment.setArguments(data);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ClassCourseDetailActivity", "init", e);
			finish();
		}
		return fragment;
	}

	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within the two titles for any position.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public Fragment getItem(int position) {
			return createFragment(position % CONTENT.length);
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentStatePagerAdapter can return a fragment restored from saved state without
			// calling getItem, so the fields are updated from the instance that is actually
			// attached.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				lessonFragment = (ClassCourseLessonFragment) item;
			} else if (position == 1) {
				detailFragment = (ClassCourseDetailFragment) item;
			}
			return item;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
