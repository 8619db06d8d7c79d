/*
 * Shows one question from a list passed in the intent, with its content, reference answer and
 * analysis, and lets the teacher page through students' answers to it, one
 * ProofreadBrushesFragment per answer. find reads the views and intent extras, then initData fills
 * the question panels, picks the service endpoint and calls HttpRequest, whose response goes
 * through handData to rebuild the pager and tab indicator. The fragments call next or reBack to
 * set or clear the mark on the current answer, tracked by cFragNum. When the last answer is
 * passed, next moves workPosition forward and runs initData again for the next question.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.viewpagerindicator.TabPageIndicator;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.fragment.ProofreadBrushesFragment;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProofreadActivity extends BaseFragmentActivity {

	private ImageView content_iv,answer_iv,Analysis_iv,marktype_iv;
	private TextView content_tv,answer_tv,Analysis_tv,marktype_tv;
	private DefaultTopView topView;

	private List<Fragment> fragList;
	private MyNoMachinePagerAdapter adapter;
	private ViewPager vPager;

	private ProofreadBrushesFragment cFrag;
	private List<AnswerInfo> tList;
	private List<Question> list;
	/**
	 * Index of the page currently shown, which is also the index into tList and fragList. The
	 * page-change listeners and handData keep it in step with the pager.
	 */
	private int cFragNum = 0;
	private FragmentManager fragmentManager;
	private FragmentTransaction ft;
	private PopupWindow mPopupWindow;
	private Question homework;
	/**
	 * isChecked mirrors whether the question is set as a key point, and decides which request the
	 * mark-type row sends.
	 */
	private boolean isHomeWork,isCorrect,isChecked=false;
	/**
	 * Sent as the Category field of homework requests; 0 is set by the popup's all_tv item and 1
	 * by its man_tv item.
	 */
	private int Category = 0;
	private String url = "";
	private LinearLayout marktype_lv;
	/**
	 * Index into list of the question on screen; taken from the intent and advanced by next.
	 */
	private int workPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadView(R.layout.activity_proofread);

		setTheme(R.style.TabIndicatorStyled_Proofread);

	}

	@Override
	protected void find() {
		try {
			topView = new DefaultTopView(findViewById(R.id.common_top));
			topView.initTop("返回", "学生作业答案", "");
			topView.top_right_tv.setOnClickListener(this);
			topView.top_left_ll.setOnClickListener(this);

			content_tv = (TextView) findViewById(R.id.content_tv);
			content_iv = (ImageView) findViewById(R.id.content_iv);

			answer_tv = (TextView) findViewById(R.id.answer_tv);
			answer_iv = (ImageView) findViewById(R.id.answer_iv);

			Analysis_tv = (TextView) findViewById(R.id.Analysis_tv);
			Analysis_iv = (ImageView) findViewById(R.id.Analysis_iv);

			marktype_iv = (ImageView)findViewById(R.id.marktype_iv);
			marktype_lv = (LinearLayout) findViewById(R.id.marktype_lv);
			marktype_tv = (TextView) findViewById(R.id.marktype_tv);
			marktype_lv.setOnClickListener(this);

			// The extras are read here, so initData depends on find having run first; if list is
			// missing, the size check in initData throws and the activity finishes.
			isCorrect = getIntent().getBooleanExtra("isCorrect", false);
			workPosition = getIntent().getIntExtra("position",0);
			isHomeWork = getIntent().getBooleanExtra("isHomeWork", false);
			list = (List<Question>) getIntent().getSerializableExtra("list");
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadActivity", "find", e);
			finish();
		}
	}

	@Override
	protected void initData() {
		try {
			// An out-of-range position returns silently and leaves the screen empty rather than
			// finishing.
			if(list.size() <= workPosition){
				return;
			}
			homework = (Question) list.get(workPosition);

			// The endpoint depends on two flags: class-lesson mode has a single URL, and homework
			// mode picks a correction or a check URL by isCorrect. HttpRequest later sends the
			// body that matches the same flags.
			if(isHomeWork){
				if (isCorrect) {
					url = "http://api.homework.example:7001/HomeworkInfoService.svc/CorrectionHomeworkInfo_GetCheckCorrectionHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
				}else {
					url = "http://api.homework.example:7001/HomeworkInfoService.svc/GetCheckHomeworkObjectQuestionListByHomeworkQuestionIDForPad";
				}
			}else{
				url = "http://api.homework.example:7001/HomeworkInfoService.svc/ClassLesson_GetObjectQuestionListByClassroomTeachingQuestionIDForPad";
			}

			// The key-point row appears only for homework, and its starting state comes from the
			// question's mark type, where the string "1" means set.
			if (isHomeWork) {
				marktype_lv.setVisibility(View.VISIBLE);
				if (homework.getMarkType()!=null && homework.getMarkType().equals("1")) {
					isChecked = true;
					marktype_iv.setImageResource(R.drawable.checkbox_checked);
					marktype_tv.setText("取消此题为重点讲");
				}else {
					isChecked = false;
					marktype_iv.setImageResource(R.drawable.checkbox_uncheck);
					marktype_tv.setText("设置此题为重点讲");
				}
			}

			tList = new ArrayList<AnswerInfo>();
			fragList = new ArrayList<Fragment>();

			// Each of the three panels shows either text or an image, chosen by a flag equal to
			// "1"; images load only when AppUtils.legalPicAddress accepts the path, and the path
			// is appended to a fixed file host.
			if (homework.getIsText().equals("1")) {
				content_tv.setVisibility(View.VISIBLE);
				content_iv.setVisibility(View.GONE);
				content_tv.setText(homework.getContent());
			} else {
				content_tv.setVisibility(View.GONE);
				content_iv.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homework.getContentImage())) {
					MyApplication.getInstance().getImageLoader().displayImage("https://files.homework.example/" + homework.getContentImage(), content_iv, MyApplication.getInstance().getOptions());
				}
			}
			if (homework.getIsAnswerText().equals("1")) {
				answer_tv.setVisibility(View.VISIBLE);
				answer_iv.setVisibility(View.GONE);

				if(homework.getAnswer()!=null&& homework.getAnswer().length()>0){
					// For basic types 1 and 2, digits 1 to 7 become letters A to G, so an answer
					// "13" is shown as "AC". Type 5 maps "1" and "0" to two fixed labels, and any
					// other type is shown unchanged.
					if(homework.getQuestionBasicTypeID()==1 || homework.getQuestionBasicTypeID()==2){
						answer_tv.setText(homework.getAnswer().replace("1","A").replace("2","B").replace("3","C").replace("4","D")
								.replace("5","E").replace("6","F").replace("7","G"));
					}else if(homework.getQuestionBasicTypeID()== 5){
						answer_tv.setText(homework.getAnswer().replace("1","对").replace("0","错"));
					}else {
						answer_tv.setText(homework.getAnswer());
					}
				}

			} else {
				answer_tv.setVisibility(View.GONE);
				answer_iv.setVisibility(View.VISIBLE);
				if (AppUtils.legalPicAddress(homework.getAnswerContentImage())) {
					MyApplication.getInstance().getImageLoader().displayImage("https://files.homework.example/" + homework.getAnswerContentImage(), answer_iv, MyApplication.getInstance().getOptions());
				}
			}
			if (homework.getIsAnalysisText().equals("1")) {
				Analysis_tv.setVisibility(View.VISIBLE);
				Analysis_iv.setVisibility(View.GONE);
				Analysis_tv.setText(homework.getAnalysis());
			} else {
				Analysis_tv.setVisibility(View.GONE);
				Analysis_iv.setVisibility(View.VISIBLE);
				// In image mode the analysis field itself is used as the image path.
				if (AppUtils.legalPicAddress(homework.getAnalysis())) {
					MyApplication.getInstance().getImageLoader().displayImage("https://files.homework.example/" + homework.getAnalysis(), Analysis_iv, MyApplication.getInstance().getOptions());
				}
			}
			// The loading dialog shown here is dismissed in each callback path of HttpRequest.
			showDialog();
			HttpRequest();
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadActivity", "initData", e);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.marktype_lv:
				// isChecked changes only in the success callbacks, so a failed request leaves the
				// row and the next click's choice unchanged.
				if (isChecked) {
					cacleMarkTypeHttp();
				}else {
					setMarkTypeHttp();
				}
				break;
			case R.id.top_left_ll:
				finish();
				break;
			case R.id.top_right_tv:
				getPopupWindowInstance();
				mPopupWindow.showAsDropDown(topView.top_right_tv, -30, 0);
				break;
		}

	}

	private void setMarkTypeHttp() {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("HomeworkQuestionID", homework.getHomeworkQuestionID());
		} catch (JSONException e) {
			ToastUtil.showToast("设置失败");
			LogHelper.WriteErrLog("ProofreadActivity", "cacleMarkTypeHttp", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_MarkHomeworkQuestion", requestObject, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// UI changes are posted with runOnUiThread, so the checkbox and text are updated
				// on the main thread whatever thread delivers the callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isChecked = true;
						marktype_tv.setText("取消此题为重点讲");
						marktype_iv.setImageResource(R.drawable.checkbox_checked);
						ToastUtil.showToast("已设置为重点讲");
					}
				});

			}

			@Override
			public void onFailure(String errorInfo) {
				ToastUtil.showToast("设置失败");
			}
		});
	}

	private void cacleMarkTypeHttp() {
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("HomeworkQuestionID", homework.getHomeworkQuestionID());
		} catch (JSONException e) {
			ToastUtil.showToast("取消设置失败");
			LogHelper.WriteErrLog("ProofreadActivity", "cacleMarkTypeHttp", e);
		}
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.homework.example:7001/HomeworkInfoService.svc/HomeworkInfo_ResetMarkHomeworkQuestion", requestObject, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isChecked = false;
						marktype_tv.setText("设置此题为重点讲");
						marktype_iv.setImageResource(R.drawable.checkbox_uncheck);
						ToastUtil.showToast("已取消重点讲");
					}
				});

			}

			@Override
			public void onFailure(String errorInfo) {
				ToastUtil.showToast("取消重点讲失败");
			}
		});
	}

	/**
	 * 请求数据
	 */
	protected void HttpRequest() {
		JSONObject requestObject = new JSONObject();
		try {
			// Both homework branches send the same three fields, and only the URL chosen in
			// initData differs. Class-lesson mode sends the lesson ID from the intent instead.
			if (isHomeWork) {
				if (isCorrect) {
					requestObject.put("UserIDs", getIntent().getStringExtra("UserIDs"));
					requestObject.put("HomeworkQuestionID", "" + homework.getHomeworkQuestionID());
					requestObject.put("Category", "" + Category);

				} else {
					requestObject.put("UserIDs", getIntent().getStringExtra("UserIDs"));
					requestObject.put("HomeworkQuestionID", "" + homework.getHomeworkQuestionID());
					requestObject.put("Category", "" + Category);
				}
			} else {
				requestObject.put("ClassLessonID", getIntent().getStringExtra("ClassLessonID"));
				requestObject.put("ClassLessonTeachingQuestionID", "" + homework.getClassLessonTeachingQuestionID());
			}
		} catch (JSONException e) {
			dismissDialog();
			e.printStackTrace();
		}

		VolleyClient.getInstance().sendHttpRequestWithToken(url, requestObject, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					// Only Code 1 counts as data; the answer list is read as a JSON string under a
					// key that depends on isHomeWork.
					if (jsonObject.getInt("Code") == 1) {
						dismissDialog();
						if (isHomeWork) {
							handData(jsonObject.getString("HomeworkObjectQuestionDto"));
						} else {
							handData(jsonObject.getString("ClassLessonTeachingObjectQuestionDto"));
						}
					} else {
						dismissDialog();
						ToastUtil.showToast("没有数据");
					}
				} catch (JSONException e) {
					dismissDialog();
					LogHelper.WriteErrLog("ProofreadActivity", "onSuccess1", e);
				}

			}

			@Override
			public void onFailure(String errorInfo) {
				dismissDialog();
				ToastUtil.showToast(errorInfo);
			}
		});
	}

	private void handData(String responseObject) {
		try {
			// 解析和处理返回结果
			tList.clear();
			List<AnswerInfo> flist = JSON.parseArray(responseObject, AnswerInfo.class);

			// In correction mode only answers with a revised answer are kept, otherwise only
			// answers with a student answer, so tList holds just the entries that have something
			// to mark.
			if (isCorrect) {
				for (int i = 0; i < flist.size(); i++) {
					if (!StringUtil.isEmpty(flist.get(i).getRevisedAnswer())) {
						tList.add(flist.get(i));
					}
				}
			} else {
				for (int i = 0; i < flist.size(); i++) {
					if (!StringUtil.isEmpty(flist.get(i).getStudentAnswer())) {
						tList.add(flist.get(i));
					}
				}
			}

			// With nothing to mark, the method returns before touching the pager, leaving any
			// fragments already shown in place.
			if (tList.size() <= 0) {
				return;
			}
			tList.get(0).setClick(true);

			fragmentManager = getSupportFragmentManager();
			// A non-empty fragList means an earlier question or category was loaded, so its
			// current fragment is removed before the list is rebuilt for the new answers.
			if (fragList != null && fragList.size() > 0) {
				ft = fragmentManager.beginTransaction();
				ft.remove(cFrag);
				ft.commit();
			}
			fragList.clear();
			for (int i = 0; i < tList.size(); i++) {
				// One fragment per kept answer, in the same order as tList, so a page index
				// selects the matching answer in both lists.
				fragList.add(new ProofreadBrushesFragment(isHomeWork, tList.get(i), isCorrect, homework, 1));
			}

			vPager = (ViewPager) findViewById(R.id.vp_fragment_ontutorline);
			adapter = new MyNoMachinePagerAdapter(fragmentManager, fragList);

			vPager.setAdapter(adapter);
			vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					try {
						cFragNum = arg0;
						cFrag = (ProofreadBrushesFragment) fragList.get(arg0);
						topView.top_center_tv.setText(tList.get(arg0).getName());

						for (int i = 0; i < tList.size(); i++) {
							tList.get(i).setClick(false);
						}
						tList.get(arg0).setClick(true);

					} catch (Exception e) {
						LogHelper.WriteErrLog("ProofreadActivity", "vPager_OnPageChangeListener", e);
					}
				}
			});
			TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.tpi_fragment_ontutorline);
			indicator.setViewPager(vPager);

			// TabPageIndicator.setViewPager registers the indicator as the pager's own page
			// listener, replacing the listener set just above. The indicator then forwards page
			// events to this listener, so this one tracks selection.
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int arg0) {
					try {

						for (int i = 0; i < tList.size(); i++) {
							tList.get(i).setClick(false);
						}
						tList.get(arg0).setClick(true);
						vPager.setCurrentItem(arg0);
						topView.top_center_tv.setText(tList.get(arg0).getName());
						cFragNum = arg0;
					} catch (Exception e) {
						LogHelper.WriteErrLog("ProofreadActivity", "setOnPageChangeListener", e);
						finish();
					}
				}
			});
			indicator.setVisibility(View.VISIBLE);
			// Resets to the first answer, whose click flag was set above, and syncs the title and
			// cFragNum, since selecting page 0 on a new adapter may not fire onPageSelected.
			vPager.setCurrentItem(0);
			topView.top_center_tv.setText(tList.get(0).getName());
			cFrag = (ProofreadBrushesFragment) fragList.get(0);
			cFragNum = 0;
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadActivity", "handData", e);
			finish();
		}
	}

	/**
	 * 弹窗
	 */
	private void getPopupWindowInstance() {
		// Creates the popup on the first call and dismisses it when it is already showing; in
		// every other case it does nothing.
		if (null != mPopupWindow) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				return;
			}
		} else {
			initPopuptWindow();
		}
	}

	/**
	 * 创建弹窗
	 */
	private void initPopuptWindow() {
		try {

			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View popupWindow = layoutInflater.inflate(R.layout.popup_near_window, null);
			mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopupWindow.setFocusable(true);
			// A background drawable is set so the focusable popup can be dismissed by touching
			// outside it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			TextView all_tv = (TextView) popupWindow.findViewById(R.id.all_tv);
			TextView man_tv = (TextView) popupWindow.findViewById(R.id.man_tv);

			all_tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Both items dismiss the popup, set Category and reload the answers for the
					// same question, which rebuilds the pager through handData.
					mPopupWindow.dismiss();
					Category = 0;
					showDialog();
					HttpRequest();
				}
			});
			man_tv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mPopupWindow.dismiss();
					Category = 1;
					showDialog();
					HttpRequest();
				}
			});
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadActivity", "initPopuptWindow", e);
		}
	}

	@Override
	public void setListener() {
	}

	public class MyNoMachinePagerAdapter extends FragmentStatePagerAdapter {

		private List<Fragment> fragmentList;

		public MyNoMachinePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}

		/**
		 * Reads titles from tList, so it depends on tList and fragList having the same order and
		 * length. An empty name falls back to a fixed prefix plus the index, giving that prefix
		 * followed by "2" at position 2.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			if (StringUtil.isEmpty(tList.get(position).getName())) {
				return "学生" + position;
			}
			return tList.get(position).getName();
		}

		/**
		 * POSITION_NONE makes the pager treat every page as changed whenever the adapter is
		 * notified, so pages are created again rather than reused.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * Returning null means no fragment state is saved for the pager.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	/**
	 * Called by the answer fragments with a mark; flag 1 is stored as the string "1", in the
	 * revised-correctness field during correction and in the correctness field otherwise.
	 */
	public void next(int flag) {
		try {
			if (tList == null || tList.size() <= cFragNum) {
				return;
			}
			if (isCorrect) {
				tList.get(cFragNum).setIsRevisedCorrect("" + flag);
			} else {
				tList.get(cFragNum).setIsCorrect("" + flag);
			}

			// On the last answer, the loop picks the first later question that either has answers
			// awaiting a check and a parent ID, or is not type 6. If none qualifies, nothing
			// happens and the screen stays on this question.
			if ((cFragNum + 1) >= fragList.size()) {
				// Move on to the next question, skipping type-6 questions that have nothing awaiting a check
				for (int i = workPosition + 1; i < list.size(); i++) {
					if (list.get(i).getAwaitingCheckQuestionCount() > 0 && list.get(i).getParentID() != null) {
						workPosition = i;
						initData();
						return;
					} else if (list.get(i).getQuestionBasicTypeID() != 6) {
						workPosition = i;
						initData();
						return;
					}
				}
			} else {
				// Moving the pager fires the page-change listener, which updates cFragNum and the
				// title.
				vPager.setCurrentItem(cFragNum + 1);
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofeadActivity", "next", e);
			finish();
		}
	}

	/**
	 * Clears the mark on the current answer by setting the same field next would set to an empty
	 * string.
	 */
	public void reBack() {
		try {
			if (isCorrect) {
				tList.get(cFragNum).setIsRevisedCorrect("");
			} else {
				tList.get(cFragNum).setIsCorrect("");
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadActivity", "reBack", e);
			finish();
		}
	}
}
