/*
 * Supplies the two discovery tabs, community and recommended information, to a ViewPager. Both
 * fragments are created once along with the adapter and returned by position, and page titles come
 * from string resources.
 */
package com.jalvaza.hdoctor.module.discover;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.module.discover_community.DiscoverCommunityFragment;
import com.jalvaza.hdoctor.module.discover_recommend.DiscoverRecommendFragment;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.context.BaseApp;

public class DiscoverAdapter extends FragmentPagerAdapter {
    /**
     * The fragment instances live as long as the adapter, so getItem(0) always returns the same
     * community fragment; DiscoverFragment relies on this to forward activity results.
     */
    private final BaseFragment[] mBaseFragment = {new DiscoverCommunityFragment(),
            new DiscoverRecommendFragment()};

    DiscoverAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the array length; a position outside 0 to 1 would make getItem throw
        // ArrayIndexOutOfBoundsException.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return mBaseFragment[position];
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context c = BaseApp.getContext();
        // Position 0 gets the community title, and any other position gets the recommended title.
        return c.getResources().getString(
                position == 0 ?
                        R.string.title_community : R.string.title_recommend_information);
    }
}
