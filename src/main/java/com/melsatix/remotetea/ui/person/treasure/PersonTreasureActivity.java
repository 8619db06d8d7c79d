/*
 * Shows the user's wealth figures above a three-tab history pager. On each resume it requests the
 * balance and the in-progress amount from a service and writes both, with their difference, into
 * three text views. That difference is kept in canBalance, which the withdraw button reads to
 * decide whether to open TreasureWithDrawActivity. onCreate builds the pager and looks up the
 * views before onResume sends the request, so the views exist when the reply arrives.
 */
package com.melsatix.remotetea.ui.person.treasure;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.brushes.JarApplication;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonTreasureActivity extends BaseActivity {
	/**
	 * Tab titles. Their count sets the number of pages, and each title needs a matching case in
	 * createFragment.
	 */
	private String[] CONTENT = new String[] { "收入记录", "提现记录","退款记录" };
	private TextView teadet_cent, teadet_cent1, teadet_cent2;
	/**
	 * Withdrawable amount, Balance minus UnderwayAmount. It stays 0 until the first successful
	 * reply, so withdrawal is refused before then.
	 */
	private double canBalance = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_recharge);
		TitleUtils.initTitle(this,"我的财富");
		initViewPager();
		initView();
	}

	

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from the withdrawal screen reloads the figures.
		getBalance();

		super.onResume();
	}



	/**
	 *获取余额
	 */
	private void getBalance() {

		JSONObject object = new JSONObject();
		VolleyClient.getInstance().sendHttpRequestWithToken("http://wealth.example:7001/MyWealthService.svc/GetBalance", object, new VolleyClient.IProcessHttpResult() {
			
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// Keeps at least one integer digit and exactly two decimals, for example 5
					// becomes "5.00" and 1234.567 becomes "1234.57".
					final DecimalFormat df = new DecimalFormat("######0.00");
					int Code = response.getInt("Code");
					String Message = response.getString("Message");
					if (Code == 1) {
						String Balance = StringUtil.isNull0(response.getString("Balance"));
						String UnderwayAmount = StringUtil.isNull0(response.getString("UnderwayAmount"));
						// Views and canBalance are written on the UI thread, where the click
						// listener also reads canBalance. For example, Balance "100" and
						// UnderwayAmount "30.5" show 100.00, 30.50 and 69.50.
						runOnUiThread(new Runnable(){
							public void run() {
								teadet_cent.setText(df.format(Double.parseDouble(Balance)) + "");
								teadet_cent1.setText(df.format(Double.parseDouble(UnderwayAmount)) + "");
								canBalance = Double.parseDouble(Balance)
										- Double.parseDouble(UnderwayAmount);
								teadet_cent2.setText(df.format(canBalance)+"");
							}
						});

					} else {
						// Any Code other than 1 shows the server's Message and leaves the earlier
						// figures in place.
						ToastUtil.showToast(Message);
					}
				} catch (JSONException e) {
					// Reached when a field is missing or has the wrong type.
					ToastUtil.showToast("系统数据异常");
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String message) {
				ToastUtil.showToast(message);
				Log.i("获取财富", "获取财富失败：---->" + message);
			}
		});

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		findViewById(R.id.qh_teadet_deposit).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						//canBalance可提余额
						if (canBalance <= 0) {
							ToastUtil.showToast("没有可提余额");
						} else {
							Intent intent = new Intent(
									PersonTreasureActivity.this,TreasureWithDrawActivity.class);
							// Sent as a double extra under the key "canBalance".
							intent.putExtra("canBalance", canBalance);
							startActivity(intent);
						}
					}
				});
		teadet_cent = (TextView) findViewById(R.id.qh_teadet_cent);
		teadet_cent1 = (TextView) findViewById(R.id.qh_teadet_cent1);
		teadet_cent2 = (TextView) findViewById(R.id.qh_teadet_cent2);
	}

	private void initViewPager() {
		// Picks the indicator style by device type.
		if (JarApplication.IsPhone)
			setTheme(R.style.TabIndicatorStyled1_s);
		else
			setTheme(R.style.TabIndicatorStyled1);

		TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.mycollect_tpi);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.mycollect_vip);
		mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		mIndicator.setViewPager(mViewPager);
		// All three callbacks are empty, so switching tabs is left to the indicator and the pager.
		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	// 返回页面对象
	private Fragment createFragment(int position) {
		Bundle b = null;
		Fragment fragment = null;
		// Every page is the same list fragment, told apart by a "status" argument equal to its
		// position. FragmentPagerAdapter calls getItem only when it has no fragment for that
		// position yet.
		switch (position) {
		case 0:
			fragment = new FragmentTreasureHistoryList();
			b = new Bundle();
			b.putInt("status", 0);
			fragment.setArguments(b);
			break;
		case 1:
			fragment = new FragmentTreasureHistoryList();
			b = new Bundle();
			b.putInt("status", 1);
			fragment.setArguments(b);
			break;
		case 2:
			fragment = new FragmentTreasureHistoryList();
			b = new Bundle();
			b.putInt("status", 2);
			fragment.setArguments(b);
			break;
		default:
			break;
		}
		return fragment;
	}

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
			// The modulo keeps the index in range, though getCount already limits positions to 0
			// through 2.
			return CONTENT[position % CONTENT.length];
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}

	}

}
