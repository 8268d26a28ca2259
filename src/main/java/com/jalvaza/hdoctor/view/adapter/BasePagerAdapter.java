/*
 * Adds a setter that replaces the titles list held by the library PagerAdapter with the given list
 * object.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.support.v4.app.FragmentManager;

import com.lannedor.adapter.PagerAdapter;

import java.util.ArrayList;

/**
 * describle：患者详情里的分发适配器
 */
public class BasePagerAdapter extends PagerAdapter {
    public BasePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }
}
