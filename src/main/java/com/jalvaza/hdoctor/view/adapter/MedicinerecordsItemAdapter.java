/*
 * Binds one dose-detail record per row: drug name, name, use count, scheduled time, and a status
 * cell whose text and colour show whether the dose was taken, missed or not yet taken. Empty or
 * null string fields leave the matching view untouched.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.RecordAllBean;

public class MedicinerecordsItemAdapter extends BaseQuickAdapter<RecordAllBean.PatientDoseDetailListBean, BaseViewHolder> {


    private Context mContext;

    public MedicinerecordsItemAdapter(Context context) {
        super(R.layout.med_title);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordAllBean.PatientDoseDetailListBean data) {
        if (data != null) {
            if (null != data.getDoseName() && data.getDoseName().length() > 0) {
                helper.setText(R.id.med_tv_three, data.getDoseName());//药品名称
            }
            if (null != data.getMName() && data.getMName().length() > 0) {
                helper.setText(R.id.med_tv_one, data.getMName());
            }
            if (null != data.getUseCount() && data.getUseCount().length() > 0) {
                helper.setText(R.id.med_tv_two, data.getUseCount());
            }
            if (null != data.getUseTime() && data.getUseTime().length() > 0) {
                // Characters 10 to 15 are kept. For "yyyy-MM-dd HH:mm:ss" that is " HH:mm",
                // including the leading space. The string must be at least 16 characters long.
                helper.setText(R.id.med_tv_four, data.getUseTime().substring(10, 16));
            }

            // With a served time, status "1" shows that time in btcolor and status "2" shows it in
            // test3. Without a served time, only status "0" writes "未服" in red. getStatus must not
            // be null in either branch, and any other combination leaves the cell as it was.
            TextView textView = (TextView) helper.getView(R.id.med_tv_five);
            if (null != data.getHasServedTime() && data.getHasServedTime().length() > 0) {
                if (data.getStatus().equals("1")) {
                    //"服药
                    textView.setText(data.getHasServedTime().substring(10, 16));
                    textView.setTextColor(color(R.color.btcolor));
                }

                if (data.getStatus().equals("2")) {
                    //"漏服"
                    textView.setText(data.getHasServedTime().substring(10, 16));
                    textView.setTextColor(color(R.color.test3));
                }

            } else {
                if (data.getStatus().equals("0")) {
                    //"未服"
                    textView.setText("未服");
                    textView.setTextColor(color(R.color.red));

                }
            }
        }
    }

    /**
     * Resolves a colour resource id to its ARGB int through the stored context's resources.
     */
    private int color(int pid) {
        int collor = this.mContext.getResources().getColor(pid);
        return collor;
    }
}
