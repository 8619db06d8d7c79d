package com.melsatix.remotetea.ui.homework.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * Pages of handwriting-board fragments. The page list is rebuilt whenever the data reloads, so no
 * page keeps its position and no saved page state is restored.
 */
public class NoMachinePagerAdapter extends FragmentStatePagerAdapter {

	private List<Fragment> fragmentList;

	public NoMachinePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and recreate every page, since a reload
		// fills the list with new fragments.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		// Returning null keeps no page state across a restore, so old pages are not brought back.
		return null;
	}
}
