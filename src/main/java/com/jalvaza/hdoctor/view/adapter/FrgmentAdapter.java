/*
 * Feeds a ViewPager the fragments in a list supplied after construction through setBeans. getItem
 * returns the fragment at the requested index, and getCount reports the list size, or 0 while no
 * list is set.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FrgmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> beans;
	
	public void setBeans(List<Fragment> beans) {
		// Swaps the list reference without calling notifyDataSetChanged.
		this.beans = beans;
	}
	
	public FrgmentAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * 返回对应位置的Fragment
	 */
	@Override
	public Fragment getItem(int i) {
		return beans.get(i);
	}
	
	@Override
	public int getCount() {//获取Fragment的总个数
		return (beans != null) ? beans.size() : 0;
	}

}
