/*
 * Hosts a RatingControlView as this fragment's whole view and fills it with data the first time
 * the user sees the fragment. The "status" argument picks which data set to load. Activity results
 * are passed on to that view. initView uses ratingView with no null check, so it relies on
 * onCreateView having run first.
 */
package com.melsatix.remotetea.ui.person.eva;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.widget.RatingControlView;

public class FragmentMyEvaList extends BaseFragment {
	
	private RatingControlView ratingView;
	
	private int status;
	
	/**
	 * The null check covers a result that arrives before onCreateView has built the rating view;
	 * such a result is dropped.
	 */
	public void setActivityResult(int requestCode, int resultCode, Intent data) {
		if (ratingView != null)
			ratingView.setActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onFirstUserVisible() {
		init();
	}

	private void init() {
		// Bundle.getInt returns 0 when the key is missing, so a fragment created without "status"
		// acts as status 0.
		status = getArguments().getInt("status");
		initView();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ratingView = new RatingControlView(getActivity());
		return ratingView;
	}
	private void initView() {
		// Status 0 loads with "1" and status 1 loads with "2"; any other value leaves the view
		// without a refresh.
		switch (status) {
		case 0:
			ratingView.refreshDataMyEvaluate("1");
			break;
		case 1:
			ratingView.refreshDataMyEvaluate("2");
			break;
		}
	}
}
