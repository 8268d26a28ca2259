/*
 * Binds DataMedicineListBean rows to a single name field and passes row taps to an optional
 * ListItemClickListener, together with the bean and its position.
 */
package com.jalvaza.hdoctor.module.home_mydata;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.bean.home.DataMedicineListBean;

import java.util.List;

import lib.quasar.recycler.BaseCommonAdapter;
import lib.quasar.recycler.holder.RecyclerHolder;

public class DataMedicineListAdapter extends BaseCommonAdapter<DataMedicineListBean> {
    private ListItemClickListener itemClickListener;
    public DataMedicineListAdapter(@Nullable List<DataMedicineListBean> data) {
        super(data, R.layout.layout_data_medicine_list);
    }

    @Override
    protected void onNext(RecyclerHolder holder, DataMedicineListBean model, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        tvName.setText(model.name);
        // A new listener is set on each bind, so a recycled row reports its current bean. The
        // field is read only at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener((v) -> {
            // With no listener set, taps do nothing.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(model, position);
            }
        });
    }

    public void setItemClickListener(ListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
