/*
 * Activity that fetches the questions of one homework assignment for grading and shows each
 * question as its own page in a tabbed pager. initData reads the intent extras and starts the
 * request; on success handData builds one ProofreadFragment per question and wires the pager and
 * tab indicator. The question list, fragment list, cfrag and cFragNum together track the current
 * page. next, reBack and thisnext forward grading actions to that page or move to the following
 * one, so they only act after handData has built the pages.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.ToastUtil;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.fragment.ProofreadFragment;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主  题：批改作业
 */
public class ProofreadAllActivity extends BaseFragmentActivity{
	/**
	 * Header bar; its right-hand text opens the filter popup and its left area finishes the
	 * activity.
	 */
	private DefaultTopView topView;
	private boolean isCorrect;
	private ViewPager vPager;
	/**
	 * Questions from the server, kept index-aligned with fragList so position i in both refers to
	 * the same question.
	 */
	private List<Question> tList;
	private List<Fragment> fragList;
	private MyPagerAdapter pagerAdapter;
	/**
	 * Fragment of the page on screen; it is null until handData succeeds, which keeps next and
	 * reBack as no-ops before then.
	 */
	private Fragment cfrag;
	private int cFragNum = 0;
	private PopupWindow mPopupWindow;
	private boolean isHomeWork;
	private String UserIDs="";

	private int Category = 0;
	public int getCategory() {
		return Category;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_proofreadall);
		setTheme(R.style.TabIndicatorStyled_Proofread);
	}

	@Override
	public void setListener() {
		
	}

	@Override
	protected void find() {
		try {
			topView = new DefaultTopView(findViewById(R.id.common_top));
			topView.initTop("返回", "作业本", "筛选");
			topView.top_left_ll.setOnClickListener(finishlistener);
			// Routes the filter button to this activity's onClick.
			topView.top_right_tv.setOnClickListener(this);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}

	}

	private void handData(String data) {
		try {
			List<Question> list = JSON.parseArray(data, Question.class);
			// The contents of the list are replaced in place, so the instance created in initData
			// stays the one in use.
			tList.clear();
			tList.addAll(list);
			if (tList.size() <= 0) {
				showToast("没有需要批改的！");
				// With no questions the filter button is hidden and no pager is built, so fragList
				// stays null.
				topView.top_right_tv.setVisibility(View.GONE);
				return;
			}
			// The click flag marks the selected question, and the first page is selected at start.
			tList.get(0).setClick(true);
			fragList = new ArrayList<Fragment>();
			for (int i = 0; i < tList.size(); i++) {
				// Each page gets the same intent flags and user IDs, plus its own question.
				ProofreadFragment subjectQueFraggment = new ProofreadFragment(
						isHomeWork,
						isCorrect, tList.get(i),UserIDs
				);
				fragList.add(subjectQueFraggment);
			}
			vPager = (ViewPager) findViewById(R.id.vp_fragment_ontutorline);
			pagerAdapter = new ProofreadAllActivity.MyPagerAdapter(getSupportFragmentManager());
			vPager.setAdapter(pagerAdapter);
			TabPageIndicator tabPageLine = (TabPageIndicator) findViewById(R.id.tpi_fragment_ontutorline);
			tabPageLine.setViewPager(vPager);
			tabPageLine
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							try {
								// Clears every flag before setting the chosen one, so only one
								// question is marked at a time.
								for (int i = 0; i < tList.size(); i++) {
									tList.get(i).setClick(false);
								}
								tList.get(position).setClick(true);
								cfrag = fragList.get(position);
								cFragNum = position;
							} catch (Exception e) {
								LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
							}
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int positionOffsetPixels) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}
					});
			vPager.setCurrentItem(0);
			tabPageLine.setVisibility(View.VISIBLE);
			cfrag = fragList.get(0);

		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}

	}

	@Override
	protected void initData() {
		try {
			// A missing extra reads as false; UserIDs may be null if the caller did not pass it.
			isCorrect = getIntent().getBooleanExtra("isCorrect", false);
			isHomeWork = getIntent().getBooleanExtra("isHomeWork", false);
			UserIDs = getIntent().getStringExtra("UserIDs");

			tList = new ArrayList<Question>();
			showDialog();
			// Runs after tList exists, because the success callback writes into that list.
			HttpRequest();

		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	protected void HttpRequest() {
		JSONObject object = new JSONObject();
		try {
			// The id is sent as a string; a missing extra is sent as "0".
			object.put("HomeworkInfoID", getIntent().getIntExtra("HomeworkInfoID",0)+"");
		} catch (JSONException e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
		String url = "http://homework-server.example:7001/HomeworkInfoService.svc/GetCheckHomeworkQuestionListByHomeworkInfoIDForPad";
		VolleyClient.getInstance().sendHttpRequestWithToken(url, object,
				new VolleyClient.IProcessHttpResult() {

					@Override
					public void onSuccess(JSONObject response) {
						try {
							// Only Code 1 counts as success; any other code closes the progress
							// dialog and builds no pages.
							if (response.getInt("Code") == 1) {
								dismissDialog();
								String data = response.getString("HomeworkObjectQuestionDto");
								handData(data);
							} else {
								dismissDialog();
							}

						} catch (JSONException e) {
							LogHelper.WriteErrLog("ProofreadBrushesFragment",
									"error", e);
						}
					}

					@Override
					public void onFailure(String e) {
						dismissDialog();
						ToastUtil.showToast("没有数据");
					}
				});
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Position is always below the size, so the modulo returns it unchanged; position 2
			// gives the title with number 3.
			int pageNum = position % fragList.size();
			return "试题" + (pageNum + 1);
		}

		@Override
		public Fragment getItem(int position) {  //获取值
			return fragList.get(position % fragList.size());
		}

		@Override
		public int getCount() {
			return fragList.size();
		}

	}

	@Override
	public void onClick(View v) {
		try {
			// Only the filter button is handled here; other clicks are ignored.
			if (v.getId() == R.id.top_right_tv) {
				getPopupWindowInstance();
				mPopupWindow.showAsDropDown(topView.top_right_tv, 0, 0);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	/**
	 * 加载popupWindow实例
	 */
	private void getPopupWindowInstance() {
		try {
			// Once created, the popup is reused: a later click dismisses it, and onClick then
			// shows it again below the button.
			if (null != mPopupWindow) {
				mPopupWindow.dismiss();
				return;
			} else {
				initPopuptWindow();
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	/**
	 * 创建PopupWindow
	 */
	private void initPopuptWindow() {
		try {
			// 获取自定义布局的视图
			View popupWindow_view = LayoutInflater.from(this).inflate(
					R.layout.popup_near_window, null);
			// 创建PopupWindow实例，宽高自适应内容
			mPopupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			// A background is set together with focusability so that a touch outside the popup or
			// the back key closes it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			TextView allTv = (TextView) popupWindow_view
					.findViewById(R.id.all_tv);
			TextView manTv = (TextView) popupWindow_view
					.findViewById(R.id.man_tv);
			// Both filter choices only close the popup.
			allTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
			manTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPopupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	public void next(int score) {
		try {
			// The cast relies on every page in fragList being a ProofreadFragment.
			if (null != cfrag)
				((ProofreadFragment) cfrag).next(score);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	public void reBack() {
		try {
			if (null != cfrag)
				((ProofreadFragment) cfrag).reBack();
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

	public void thisnext() {
		try {
			// Moves ahead only if a later page exists; with 3 questions and cFragNum 2, 3 < 3
			// fails and nothing changes.
			if (cFragNum + 1 < fragList.size()) {
				cFragNum++;
				tList.get(cFragNum).setClick(true);
				// Switching pages also fires the indicator's page listener, which clears the other
				// flags and sets cfrag again.
				vPager.setCurrentItem(cFragNum);
				cfrag = fragList.get(cFragNum);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "error", e);
		}
	}

}
