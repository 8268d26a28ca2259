/*
 * Lists the patients on one medicine. It reads the name from its intent and shows it as the title.
 * It hands its list view to the presenter, then requests the data and shows the returned total and
 * count in the header.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.R;

import lib.quasar.base.frame.BaseActivity;

public class MedicineDataUserListActivity extends BaseActivity<MedicineDataUserDataPresent> implements MedicineDataUserDataView
 {

     private String medicineName = "";

     @Override
    public int initView() {
        return R.layout.activity_medicine_data_user_list;
    }

    @Override
    public void initDataLocal() {
        super.initDataLocal();

        // This is null when the extra is absent. The title below then shows an empty string, while
        // the raw value still goes to the presenter.
        medicineName = getIntent().getStringExtra("medicineName");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(TextUtils.isEmpty(medicineName)?"":medicineName);

        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        RecyclerView rvUserList = (RecyclerView) findViewById(R.id.rv_user_list);
        mPresenter.initRecycler(this , rvUserList);

    }

    @Override
    public void initDataNet() {
        super.initDataNet();

        // Depends on initRecycler having run in initDataLocal, because the response handler fills
        // the list it creates.
        mPresenter.requestData(this , medicineName);

    }

     @Override
     public String getMedicineName() {
         return medicineName;
     }

     @Override
     public void refreshCount(String totalFee, int userCount) {
         TextView tvHint = (TextView) findViewById(R.id.tv_hint);
         // An empty total hides the hint line. Otherwise the hint shows this month's estimated
         // amount of the medicine to prescribe, followed by the total.
         if(TextUtils.isEmpty(totalFee)){
             tvHint.setVisibility(View.GONE);
             tvHint.setText("");
         }else {
             tvHint.setVisibility(View.VISIBLE);
             tvHint.setText("本月预估需要开处"+medicineName+totalFee);
         }
         TextView tvCount = (TextView) findViewById(R.id.tv_count);
         tvCount.setText("共"+userCount+"位患者");

     }
 }
