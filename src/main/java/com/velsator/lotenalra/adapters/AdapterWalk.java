/*
 * ViewPager adapter backed by a list of FrWalk fragments. addFragment appends a page and getItem
 * returns the fragment at that index, so pages appear in the order they were added and the count
 * is the list size.
 */
package com.velsator.lotenalra.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velsator.lotenalra.fragments.FrWalk;

import java.util.ArrayList;
import java.util.List;

public class AdapterWalk extends FragmentPagerAdapter {
	private List<FrWalk> frWalkList = new ArrayList<FrWalk>();

	public AdapterWalk(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return frWalkList.get(position);
	}
	
	public void addFragment(FrWalk fr) {
		frWalkList.add(fr);
	}

	@Override
	public int getCount() {
		return frWalkList.size();
	}
}
