/*
 * Turns fragment lifecycle calls and ViewPager-style setUserVisibleHint calls into visibility
 * hooks for subclasses. initPrepare must be called twice before onFirstUserVisible fires: once
 * from onActivityCreated and once from the first visible hint, in either order. Later visible
 * hints, and resumes while visible, call onUserVisible; the first resume is skipped. The first
 * hidden hint calls onFirstUserInvisible, while later hidden hints and pauses while visible call
 * onUserInvisible. onDestroyView runs destoryViewAndThing before the view is torn down.
 */
package com.melsatix.remotetea.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class LazyBaseFragment extends Fragment {
	
	String Tag =getClass().getSimpleName();
	

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViewAndEvents(view);
	}

	/**
	 * 是否视图准备完毕
	 */
	private boolean isPrepared;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPrepare();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume is skipped because initPrepare covers the first display; later resumes
		// count as becoming visible.
		if (isFirstResume) {
			isFirstResume = false;
			return;
		}
		if (getUserVisibleHint()) {
			onUserVisible();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (getUserVisibleHint()) {
			onUserInvisible();
		}
	}

	private boolean isFirstVisble = true;// 仅当第一次显示的时候
	private boolean isFirstInvisble = true;// 仅当第一次不显示的时候

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Example: a true hint arrives before onActivityCreated, so this call only sets
			// isPrepared, and onActivityCreated's call then fires onFirstUserVisible.
			if (isFirstVisble) {
				isFirstVisble = false;
				initPrepare();
			} else {
				onUserVisible();
			}
		} else {
			if (isFirstInvisble) {
				isFirstInvisble = false;
				onFirstUserInvisible();
			} else {
				onUserInvisible();
			}
		}
	}

	private boolean isFirstResume = true;

	/**
	 * 初始化逻辑放这
	 */
	protected void initViewAndEvents(View view) {
		System.out.println(">>>initViewAndEvents:"+Tag);
	}


	/**
	 * The first call only marks the view prepared; any later call fires onFirstUserVisible.
	 */
	public synchronized void initPrepare() {
		System.out.println(">>>initPrepare isPrepared:"+isPrepared +"--"+Tag );
		if (isPrepared) {
			onFirstUserVisible();
		} else {
			isPrepared = true;
		}
	}

	/**
	 * 第一次fragment可见（进行初始化工作）
	 */
	protected void onFirstUserVisible() {
		System.out.println(">>>onFirstUserVisible:"+Tag);
	}

	/**
	 * fragment可见（切换回来或者onResume）
	 */
	protected void onUserVisible() {
		System.out.println(">>>onUserVisible:"+Tag);
	}

	/**
	 * 第一次fragment不可见
	 */
	private void onFirstUserInvisible() {

		System.out.println(">>>onFirstUserInvisible:"+Tag);
	}

	/**
	 * fragment不可见（切换掉或者onPause）
	 */
	protected void onUserInvisible() {
		System.out.println(">>>onUserInvisible:"+Tag);
	}

	/**
	 * 销毁视图前先处理自身的销毁逻辑
	 */
	@Override
	public void onDestroyView() {
		// Subclass cleanup runs while the view still exists.
		destoryViewAndThing();
		super.onDestroyView();
	}

	/**
	 * 单独销毁逻辑
	 */
	protected void destoryViewAndThing() {
		System.out.println(">>>destoryViewAndThing:"+Tag);
	}


}
