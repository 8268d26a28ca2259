/*
 * Hosts three tab pages in one container and switches between them by hiding and showing rather
 * than replacing. Once views are bound, init builds the tab and fragment arrays, opens the page
 * named by the id extra and registers on the default EventBus; a CloseEvent then finishes the
 * activity, and onDestroy unregisters. mTabButtons and mFragments share positions 0 to 2, and
 * index holds the page on show.
 */
package com.jalvaza.hdoctor.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.jalvaza.hdoctor.Event.CloseEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.view.fragment.FindFragment_;
import com.jalvaza.hdoctor.view.fragment.HomeFragment_;
import com.jalvaza.hdoctor.view.fragment.PatientFragment_;
import com.jalvaza.hdoctor.widght.NaviTabButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、患者、资讯三页，由底部的 NaviTabButton 切换。extra id 是打开时显示的页（"1" 为患者页）。
 * The "my" page is not among this version's files, so its tab stays hidden.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements NaviTabButton.OnSelect {

    @ViewById(R.id.tabbutton_home)
    NaviTabButton tabbutton_home;
    @ViewById(R.id.tabbutton_patient)
    NaviTabButton tabbutton_patient;
    @ViewById(R.id.tabbutton_find)
    NaviTabButton tabbutton_find;
    @ViewById(R.id.tabbutton_my)
    NaviTabButton tabbutton_my;

    @Extra
    String id;

    private Fragment[] mFragments;
    private NaviTabButton[] mTabButtons;
    private int index;

    @AfterViews
    void init() {
        initView();
        initData();
        // EventBus refuses a second register of the same subscriber, so this check keeps a
        // repeated init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        initTab();
        initFragment();
    }

    @Override
    protected void initData() {
        // For id "1", 1 < 3, so which becomes 1 and the patient page opens; for a null id or "5",
        // which stays 0.
        int which = 0;
        // id names the page by its position; a position with no page here opens the first one.
        if (id != null && Integer.parseInt(id) < mFragments.length) {
            which = Integer.parseInt(id);
        }
        setFragmentIndicator(which);
    }

    private void initTab() {
        // Only three buttons go in the array, so the loops here and in setFragmentIndicator never
        // touch tabbutton_my. Each button's index equals its array position, so select(position)
        // can index mFragments directly.
        mTabButtons = new NaviTabButton[3];
        mTabButtons[0] = tabbutton_home;
        mTabButtons[1] = tabbutton_patient;
        mTabButtons[2] = tabbutton_find;

        mTabButtons[0].setTitle("首页");
        mTabButtons[0].setIndex(0);
        mTabButtons[1].setTitle("患者");
        mTabButtons[1].setIndex(1);
        mTabButtons[2].setTitle("资讯");
        mTabButtons[2].setIndex(2);
        tabbutton_my.setTitle("我的");
        tabbutton_my.setIndex(3);
        // tabbutton_my is given a title and index, but it gets no select listener because it is
        // not in mTabButtons.
        tabbutton_my.setVisibility(View.GONE);

        for (NaviTabButton navitab : mTabButtons) {
            navitab.setOnSelect(this);
        }
    }

    /**
     * 初始化fragment：三页一次加入 fl_main，切换时只隐藏和显示。
     */
    private void initFragment() {
        mFragments = new Fragment[3];
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated the fragment manager restores tagged fragments. Looking
        // them up first reuses them instead of adding a second copy into fl_main.
        mFragments[0] = fm.findFragmentByTag("home");
        mFragments[1] = fm.findFragmentByTag("patient");
        mFragments[2] = fm.findFragmentByTag("find");
        FragmentTransaction ft = fm.beginTransaction();
        if (mFragments[0] == null) {
            mFragments[0] = HomeFragment_.builder().build();
            ft.add(R.id.fl_main, mFragments[0], "home");
        }
        if (mFragments[1] == null) {
            mFragments[1] = PatientFragment_.builder().build();
            ft.add(R.id.fl_main, mFragments[1], "patient");
        }
        if (mFragments[2] == null) {
            mFragments[2] = FindFragment_.builder().build();
            ft.add(R.id.fl_main, mFragments[2], "find");
        }
        // commit runs later, but transactions run in order, so the hide and show queued by
        // setFragmentIndicator from initData act on fragments already added.
        ft.commit();
    }

    /**
     * 设置fragment的指示器
     */
    public void setFragmentIndicator(int which) {
        // All three pages are hidden before one is shown, so exactly one is visible whatever was
        // shown before. which must lie in 0 to 2.
        getSupportFragmentManager().beginTransaction()
                .hide(mFragments[0])
                .hide(mFragments[1])
                .hide(mFragments[2])
                .show(mFragments[which]).commit();
        for (NaviTabButton navitab : mTabButtons) {
            navitab.setSelectedButton(false);
        }
        mTabButtons[which].setSelectedButton(true);
        index = which;
    }

    @Override
    public void select(int position) {
        // Tapping the tab already shown does nothing, which avoids an empty transaction.
        if (position != index) {
            setFragmentIndicator(position);
        }
    }

    /**
     * 退出登录时（设置、修改手机号或密码、聊天登录失败）关闭主界面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent closeEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in init, so the finished activity gets no more CloseEvents.
        EventBus.getDefault().unregister(this);
    }
}
