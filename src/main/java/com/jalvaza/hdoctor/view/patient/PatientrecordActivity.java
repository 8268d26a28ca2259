/*
 * Shows a patient's records as four pages in a ViewPager with tabs, each page a fragment built
 * with the same PatientData. It opens on the page named by the fragmentStutas extra.
 */
package com.jalvaza.hdoctor.view.patient;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.lannedor.adapter.PagerAdapter;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.base.BaseActivity;
import com.jalvaza.hdoctor.model.medicalmodel.PatientData;
import com.jalvaza.hdoctor.view.patient.fragment.EverydayrecordsFragment_;
import com.jalvaza.hdoctor.view.patient.fragment.MedicinerecordsFragment_;
import com.jalvaza.hdoctor.view.patient.fragment.PrescriptionFragment_;
import com.jalvaza.hdoctor.view.patient.fragment.TestrecordsFragment_;
import com.jalvaza.hdoctor.widght.WechatTab;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_patientrecord)
public class PatientrecordActivity extends BaseActivity {
    @Extra
    String fragmentStutas;
    @StringArrayRes
    String[] record_title;
    @Extra
    PatientData patientData;
    @ViewById(R.id.tabs)
    WechatTab tabs;
    @ViewById(R.id.pagerFragmentProgram)
    ViewPager pager;


    private PagerAdapter adapter;
    @AfterViews
    void init(){
        initToolbar();
        initView();
    }
    @Override
    protected void initView() {
        // record_title must hold at least four entries. Titles 0 to 3 label the test, everyday,
        // prescription and medicine record pages in that order, and these are the indices
        // fragmentStutas selects.
        adapter = new PagerAdapter(getSupportFragmentManager());
        adapter.add(record_title[0], TestrecordsFragment_.builder().patientData(patientData).build());
        adapter.add(record_title[1], EverydayrecordsFragment_.builder().patientData(patientData).build());
        adapter.add(record_title[2], PrescriptionFragment_.builder().patientData(patientData).build());
        adapter.add(record_title[3], MedicinerecordsFragment_.builder().patientData(patientData).build());

        pager.setAdapter(adapter);
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());

        // Only the strings "0" to "3" link the tabs to the pager and pick a page; e.g. "3" shows
        // the fourth fragment. Null or any other value leaves the adapter set and the tabs
        // unlinked, on the first page.
        if(fragmentStutas!=null) {
            if(fragmentStutas.equals("0")) {
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                pager.setCurrentItem(0);
            }
            if(fragmentStutas.equals("1")){
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                pager.setCurrentItem(1);
            }
            if(fragmentStutas.equals("3")){
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                pager.setCurrentItem(3);
            }
            if(fragmentStutas.equals("2")){
                pager.setAdapter(adapter);
                tabs.setViewPager(pager);
                pager.setCurrentItem(2);
            }
        }
    }



    /**
     * Empty; all setup happens in initView.
     */
    @Override
    protected void initData() {

    }








}
