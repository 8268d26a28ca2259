/*
 * Sets up a titled screen with a tab strip over a ViewPager of child fragments, here one
 * ConsultFragment_ page. After the views are bound, init builds the title list and the fragment
 * list in matching order. It adds one tab per title and attaches a pager adapter that reads both
 * lists. The page count comes from beans and the titles from tabList, so the two must stay the
 * same length.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.view.CommunityFragment.ConsultFragment_;
import com.jalvaza.hdoctor.view.adapter.FrgmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_find)
public class FindFragment  extends BaseFragment{


    private List<String> tabList;
    private FrgmentAdapter adapter;
    private List<Fragment> beans=new ArrayList<>();
    @ViewById(R.id.viewPager_fragment_find)
    ViewPager mpager;
    @ViewById(R.id.tablayout_fragment_patient)
    TabLayout tabLayout;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.iv_right)
    ImageView iv_right;

    @AfterViews
    void init(){
        initView();
        initData();

    }
    @Override
    protected void initView() {
        iv_right.setVisibility(View.GONE);
        tv_title.setText("资讯");
        tabList = new ArrayList<>();
        // Both lists are replaced with new ones here, so a second call starts empty rather than
        // adding a duplicate page.
        beans = new ArrayList<>();
        beans.clear();
        beans.add(new ConsultFragment_());
        tabList.add("资讯");
        for (int i = 0; i < tabList.size(); i++) {
            // Tabs added here are replaced when setupWithViewPager below rebuilds the strip from
            // the adapter's page titles.
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
        }
        initAdapter();
    }

    private void initAdapter() {
        // The anonymous adapter reads beans and tabList on every call, so getItem and getPageTitle
        // index the same positions. The child fragment manager ties the pages to this fragment's
        // lifecycle.
        adapter=new FrgmentAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return beans.get(position);
            }

            @Override
            public int getCount() {
                return beans.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position);

            }

        };
        mpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(mpager);
        // Keeps up to five pages on each side of the current one alive. With a single page, this
        // limit changes nothing.
        mpager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {

    }
}
