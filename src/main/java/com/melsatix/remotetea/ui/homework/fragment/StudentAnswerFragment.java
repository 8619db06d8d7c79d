/*
 * Shows one student's answer as a pager of images. Depending on isCorrect, the answer text is
 * either the revised answer or the original one, and it holds comma-separated file names. Each
 * name that passes AppUtils.legalPicAddress becomes an image address under the user's ID folder
 * and is wrapped in a StudentAnswerDetailFragment page. A counter of the form "n/total" appears
 * only when there is more than one image.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.brushes.MachinePagerAdapter;
import com.miratra.widget.photo.ViewPagerFixed;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.base.BaseFragment;
import com.melsatix.remotetea.ui.homework.unit.Answer;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class StudentAnswerFragment extends BaseFragment {
	private ViewPagerFixed mViewPager;
	private AnswerInfo answerInfo;
	private boolean isCorrect;
	private List<Fragment> fragList;
	private MachinePagerAdapter adapter;
	private List<Answer> list;
	private TextView num_tv;
	private String answer;
	private TextView answer_tv;

	public StudentAnswerFragment() {

	}

	/**
	 * answerInfo is only set here; initData dereferences it, so this constructor must be used
	 * before initData runs.
	 */
	@SuppressLint("ValidFragment")
	public StudentAnswerFragment(AnswerInfo answerInfo, boolean isCorrect) {
		this.answerInfo = answerInfo;
		this.isCorrect = isCorrect;

	}
	
	@Override
	public void onDetach() {
	    super.onDetach();

	    try {
	        // After detaching, this clears the support Fragment's private child manager field
	        // through reflection. If that field does not exist, a RuntimeException is thrown.
	        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	        childFragmentManager.setAccessible(true);
	        childFragmentManager.set(this, null);

	    } catch (NoSuchFieldException e) {
	        throw new RuntimeException(e);
	    } catch (IllegalAccessException e) {
	        throw new RuntimeException(e);
	    }
	}

	@Override
	public void reFresh() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void find() {
		mViewPager = (ViewPagerFixed) view
				.findViewById(R.id.frag_vp);
		num_tv = (TextView) view.findViewById(R.id.num_tv);
		answer_tv = (TextView) view.findViewById(R.id.answer_tv);
	}

	@Override
	public void setListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The counter is updated only when there are several images, matching the way
				// initData sets it up.
				if (list.size() > 1) {
					num_tv.setText(position+1+"/"+list.size());
				}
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

	@Override
	protected void initData() {
		if (isCorrect) {
			answer = answerInfo.getRevisedAnswer();
		}else {
			answer = answerInfo.getStudentAnswer();
		}
		
		// When the answer is null or empty, no pages are built and both views keep their layout
		// visibility.
		if (answer != null && answer.length() > 0) {
			answer_tv.setVisibility(View.GONE);
			mViewPager.setVisibility(View.VISIBLE);
			fragList = new ArrayList<Fragment>();
			list = new ArrayList<Answer>();
			// For example, "a,b" gives two names, and each one is checked separately below.
			String[] urls = answer.split(",");
			String isTea = "";
			//批改后
			if ((isCorrect&&answerInfo.getStatusInfo()==6)
					||(!isCorrect&&answerInfo.getStatusInfo()>2)) {
				isTea = "(3)";
			}
			for (int i = 0; i < urls.length; i++) {
				Answer answer = new Answer();
				// Names that fail legalPicAddress are dropped, so the list can be shorter than
				// urls. The address is the folder, then the name, then the suffix, then ".jpg".
				if (AppUtils.legalPicAddress(urls[i])) {
					answer.setAnswer("https://cos.example/student/"+answerInfo.getUserID()+"/"
							+ urls[i] + isTea + ".jpg");
					list.add(answer);
				}
			}

			
			for (int i = 0; i < list.size(); i++) {
				fragList.add(new StudentAnswerDetailFragment(list
						.get(i)));
			}

			// The pages are nested inside this fragment, so the adapter is given the child
			// fragment manager.
			adapter = new MachinePagerAdapter(
					getChildFragmentManager(), fragList);
			
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(0);

			if (list.size() > 1) {
				num_tv.setText("1/"+list.size());
			}
		}

	}

	@Override
	protected int setContentView() {
		return R.layout.frag_studentanswer;
	}

}
