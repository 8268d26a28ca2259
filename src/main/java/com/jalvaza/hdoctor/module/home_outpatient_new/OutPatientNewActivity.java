/*
 * Hosts the outpatient screen, made of a toolbar, a tab menu and a pager. initDataLocal binds the
 * views, enables swiping and sends the toolbar's left button to back navigation. It then asks the
 * presenter to build the pages. The presenter calls setPagerAdapter before setMenuPager, so the
 * tabs are linked to a pager that already has its adapter.
 */
package com.jalvaza.hdoctor.module.home_outpatient_new;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.widget.NoScrollViewPager;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.tab.TextTabLayout;
import lib.quasar.widget.toolbar.TextToolbar;

public class OutPatientNewActivity extends BaseActivity<OutPatientNewPresent> implements OutPatientNewView {

    private TextTabLayout menu;
    private NoScrollViewPager pager;
    private TextToolbar toolbar;

    @Override
    public int initView() {
        return R.layout.activity_out_patient_new;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        menu = findViewById(R.id.fragment_discover_menu);
        pager = findViewById(R.id.fragment_discover_pager);
        toolbar = findViewById(R.id.outpatient_title);

        // Swiping between pages is turned on for this pager.
        pager.setScroll(true);

        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if (isClickMenuLeft){
                onBackPressed();
            }
        });

        // This has to run after the findViewById calls above, since the presenter's callbacks use
        // pager and menu right away.
        getPresenter().initLayoutData(this, getSupportFragmentManager());
    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments stay in
        // memory.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
    }

    @Override
    public void setMenuPager() {
        menu.setViewPager(pager);
    }
}
