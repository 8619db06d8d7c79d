/*
 * Adds a LoadingUtils dialog, built from the host activity in onCreate, and both showDialog and
 * disDialog do nothing before onCreate runs.
 */
package com.melsatix.remotetea.ui;

import android.os.Bundle;

import com.melsatix.remotetea.ui.utils.LoadingUtils;

public abstract class BaseClassFragment extends BaseFragment {
	
	private LoadingUtils loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(">>>BaseClassFragment:onCreate");
		loading = new LoadingUtils(getActivity());
	}

	public void showDialog() {
		if (loading != null) {
			// An open dialog is dismissed first, so repeated calls leave it shown once.
			if (loading.isShowing()) {
				loading.dismiss();
			}
			loading.show(false);
		}
	}

	public void disDialog() {
		if (loading != null) {
			loading.dismiss0();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println(">>>BaseClassFragment:onDestroy");
	}

}
