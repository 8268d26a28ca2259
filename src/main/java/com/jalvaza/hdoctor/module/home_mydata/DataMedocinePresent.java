/*
 * Fills the medicine list screen with four fixed medicine names, installs the adapter with a
 * linear layout manager and routes taps. Only the first row opens the user list for that medicine;
 * every other row shows a notice.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaza.hdoctor.bean.home.DataMedicineListBean;

import java.util.ArrayList;
import java.util.List;

import lib.quasar.base.frame.BasePresenter;
import lib.quasar.recycler.manager.CrashLinearLayoutManager;
import lib.quasar.util.ToastUtil;

public class DataMedocinePresent implements BasePresenter {
    /**
     * Both the list and the adapter are replaced on each initMedicineList call.
     */
    private List<DataMedicineListBean> medicineListBeanList;
    private DataMedicineListAdapter listAdapter;
    @Override
    public void recycler() {
    }

    public void initMedicineList(DataMedicineListView view, RecyclerView rvList) {
        medicineListBeanList = new ArrayList<>();
        medicineListBeanList.add(new DataMedicineListBean("昆仙胶囊"));
        medicineListBeanList.add(new DataMedicineListBean("他克莫司胶囊"));
        medicineListBeanList.add(new DataMedicineListBean("环孢素软胶囊"));
        medicineListBeanList.add(new DataMedicineListBean("激素"));
        listAdapter = new DataMedicineListAdapter(medicineListBeanList);
        rvList.setLayoutManager(new CrashLinearLayoutManager(rvList.getContext()));
        rvList.setAdapter(listAdapter);
        listAdapter.setItemClickListener((model, position, other) -> {
            // model arrives as Object and is cast back to the bean type that the adapter passes.
            DataMedicineListBean bean = (DataMedicineListBean) model;
            // Position 0 is 昆仙胶囊 in the fixed list, so only that entry leads to another screen.
            if (position == 0) {
                // The cast requires the view to be an Activity, as DataMedicineListActivity is,
                // and the name travels in the medicineName extra.
                Intent intent = new Intent((Activity)view, MedicineDataUserListActivity.class);
                intent.putExtra("medicineName", bean.name);
                view.goNext(intent);
            } else {
                ToastUtil.showCenterToast("敬请期待");
            }
        });
    }
}
