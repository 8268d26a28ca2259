/*
 * Discovery tab that sets up a two-page pager with a tab menu and a button for sending a new post.
 * It finds its views, then asks the presenter to build the adapter. The presenter calls back
 * setPagerAdapter and then setMenuPager, so the menu binds to a pager that already has pages.
 * Activity results are all passed on to the community page.
 */
package com.jalvaza.hdoctor.module.discover;

import android.content.Intent;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.api.HttpParams;
import com.jalvaza.hdoctor.module.discover_community.DiscoverCommunityFragment;
import com.jalvaza.hdoctor.module.discover_send.DiscoverSendActivity;
import com.jalvaza.hdoctor.widget.NoScrollViewPager;

import lib.quasar.base.frame.BaseFragment;
import lib.quasar.context.BaseApp;
import lib.quasar.widget.tab.TextTabLayout;

public class DiscoverFragment extends BaseFragment<DiscoverPresenter> implements DiscoverView {
    private TextTabLayout menu;
    private NoScrollViewPager pager;
    private ImageView discoverSend;


    @Override
    public int initView() {
        return R.layout.fragment_discover;
    }

    @Override
    public void initDataLocal() {
        menu = getView().findViewById(R.id.fragment_discover_menu);
        pager = getView().findViewById(R.id.fragment_discover_pager);
        discoverSend = getView().findViewById(R.id.fragment_discover_send);

        // The pager's scroll flag is set to false before the adapter is attached.
        pager.setScroll(false);
        final BaseFragment fragment = this;

        discoverSend.setOnClickListener(v -> {
            Intent intent = new Intent(BaseApp.getContext(), DiscoverSendActivity.class);
            // The result comes back under SEND_DYNAMIC_REQUEST and is passed to the community page
            // by onActivityResult below.
            fragment.goNextResult(intent,HttpParams.SEND_DYNAMIC_REQUEST);
        });

        getPresenter().initLayoutData(this, getFragmentManager()); //初始化数据
    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        // A limit of 1 keeps one page on each side alive; with two pages, both stay in memory when
        // the user switches tabs.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
    }

    @Override
    public void setMenuPager() {
        // Needs the adapter set first, since the tab menu is built from the pager it is given.
        menu.setViewPager(pager);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code goes to the community page at index 0; if the adapter is missing or
        // of another type, the exception is swallowed and the result is dropped.
        try {
            DiscoverAdapter adapter = (DiscoverAdapter) pager.getAdapter();
            DiscoverCommunityFragment fragment = (DiscoverCommunityFragment) adapter.getItem(0);
            fragment.onActivityResult(requestCode,resultCode,data);
        } catch (Exception e) {
        }
    }
}
