package com.melsatix.remotetea.ui.homework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment超类（不缓存布局）
 * Unlike BaseFragment, the layout is inflated again on every onCreateView, and find, setListener
 * and initData run each time, so a page rebuilt by a ViewPager shows fresh data.
 */
public abstract class BaseFragmentNoCahe extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated anew on every call. Attach is false because the fragment manager
		// adds the view to the container itself.
		view = inflater.inflate(setContentView(), container, false);
		context = getActivity();
		find();
		setListener();
		initData();
		return view;
	}
}
