/*
 * Fills timeline rows (R.layout.timershaft_item) with one inspection event each: description,
 * time, and an icon plus label chosen by event type. BaseQuickAdapter calls convert for every row
 * it binds.
 */
package com.jalvaza.hdoctor.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.GetPatientSingleInspectionEvent;

public class IncidentListAdapter extends BaseQuickAdapter<GetPatientSingleInspectionEvent.ListBean, BaseViewHolder> {


    public IncidentListAdapter() {
        super(R.layout.timershaft_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPatientSingleInspectionEvent.ListBean data) {
        // A null event is skipped entirely, and null description or time fields leave those text
        // views as they are.
        if (data != null) {
            if (data.getEventDesc() != null) {
                helper.setText(R.id.timershaft_tv_content, data.getEventDesc());
            }
            // Event type 0 gets the normal icon and the "普通事件" label. Every other value, including
            // negative ones, gets the abnormal icon and "特殊事件".
            if (data.getEventType() == 0) {
                helper.setImageResource(R.id.timershaft_pic, R.mipmap.normal);
                helper.setText(R.id.timershaft_eventtype, "普通事件");
            } else {
                helper.setImageResource(R.id.timershaft_pic, R.mipmap.abnormal);
                helper.setText(R.id.timershaft_eventtype, "特殊事件");
            }
            if (data.getEventTime() != null) {
                helper.setText(R.id.timershaft_tv_time, data.getEventTime());
            }
        }
    }
}
