/*
 * Keeps page titles and fragments in two parallel lists and serves them by position to a fragment
 * pager. add appends one pair and tells the pager that the count changed.
 */
package com.lannedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments, each with its title, in the order they are added.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Same index as fragments: titles.get(i) names fragments.get(i).
     */
    protected List<String> titles = new ArrayList<>();
    protected List<Fragment> fragments = new ArrayList<>();

    public PagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void add(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
        // Without this notification the pager keeps its old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
