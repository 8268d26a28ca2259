/*
 * Chart screen for one patient on one medicine. It takes both ids from the intent extras set by
 * the patient list and puts the medicine name in the toolbar title. It lets the presenter set up
 * the list, then asks it for that patient's lab data.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;
import lib.quasar.widget.toolbar.TextToolbar;

public class MedicineInspectDataLineActivity extends BaseActivity<MedicineInspectDataLinePresenter> implements MedicineInspectDataLineView {

    private String medicineName;
    private String patientId;

    @Override
    public int initView() {
        return R.layout.activity_medicine_inspect_data_line;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        medicineName = getIntent().getStringExtra("medicineName");
        patientId = getIntent().getStringExtra("patientId");

        TextToolbar toolbar = (TextToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(medicineName+"相关数据统计");
        // Only the left toolbar button is handled, and it acts as back; the right menu buttons do
        // nothing.
        toolbar.setOnTextToolbarChangeListener((isClickMenuLeft, isClickMenuRight1, isClickMenuRight2) -> {
            if(isClickMenuLeft){
                onBackPressed();
                return;
            }
        });

        mPresenter.initRecycler((RecyclerView) findViewById(R.id.rv_user_list));

    }

    @Override
    public void initDataNet() {
        super.initDataNet();

        mPresenter.requestNetData(this , medicineName ,patientId);

    }
}
