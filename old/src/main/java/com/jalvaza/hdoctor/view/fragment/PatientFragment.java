/*
 * Shows the patient section as a three-page ViewPager under a tab strip, with a refresh icon and a
 * title that can carry a patient count. After the views are injected, init runs initView, which
 * builds the pages and binds the pager and tabs, and then the empty initData. The refresh icon
 * only posts a NumEvent on the default EventBus; the page that reacts to it does the reload.
 * setTitle runs on the UI thread, so callers on any thread can update the count.
 */
package com.jalvaza.hdoctor.view.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvaza.hdoctor.Event.NumEvent;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseFragment;
import com.jalvaza.hdoctor.view.fragment.patientfragment.MyPatientFragment_;
import com.jalvaza.hdoctor.view.fragment.patientfragment.SharePatientFragment_;
import com.jalvaza.hdoctor.view.fragment.patientfragment.SpecialFocusFragment_;
import com.jalvaza.hdoctor.widght.WechatTab;
import com.lannedor.adapter.PagerAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;
import org.greenrobot.eventbus.EventBus;

/**
 * 患者页：我的患者、共享患者、特别关注三页，标题取 patient_title。
 */
@EFragment(R.layout.fragment_patient)
public class PatientFragment extends BaseFragment {

    @ViewById(R.id.tabs)
    WechatTab tabs;
    @ViewById(R.id.pagerFragmentProgram)
    ViewPager pager;
    @ViewById(R.id.ll_right)
    LinearLayout ll_right;
    @ViewById(R.id.tv_title)
    TextView tv_title;
    @ViewById(R.id.iv_right)
    ImageView iv_right;

    /**
     * Needs three entries, one per page added in initView.
     */
    @StringArrayRes
    String[] patient_title;

    private PagerAdapter adapter;

    @AfterViews
    void init() {
        // initView must run first: it creates the adapter and binds the pager, and the later steps
        // assume both exist.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        tv_title.setText("患者");
        // The pages are nested in this fragment, hence the child fragment manager.
        adapter = new PagerAdapter(getChildFragmentManager());
        adapter.add(patient_title[0], MyPatientFragment_.builder().build());
        adapter.add(patient_title[1], SharePatientFragment_.builder().build());
        adapter.add(patient_title[2], SpecialFocusFragment_.builder().build());
        pager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages all
        // three fragments stay created and switching tabs does not rebuild them.
        pager.setOffscreenPageLimit(2);
        // The tab strip is bound only after the pager has its adapter, so the three pages and
        // their titles are already in place when it is attached.
        tabs.setViewPager(pager);
    }

    @Override
    protected void initData() {

    }

    /**
     * 刷新：我的患者页收到 NumEvent 后重新取列表。
     */
    @Click(R.id.iv_right)
    void iv_right() {
        // Only broadcasts the event; this fragment does no loading of its own.
        EventBus.getDefault().post(new NumEvent("获取病人数据"));
    }

    /**
     * 标题带上患者人数。
     */
    @UiThread
    void setTitle(int number) {
        // For example, number 12 gives the title "患者(12)".
        tv_title.setText("患者(" + number + ")");
    }
}
