package com.jalvaza.hdoctor.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.DiscomfortData;

import java.util.List;

/**
 * A day's discomfort events: a HEAD row naming the columns, then one BODY row per event with its
 * symptom (long click: delete), duration (click: change) and description (click: edit).
 */
public class EventAdapter extends BaseMultiItemQuickAdapter<DiscomfortData, BaseViewHolder> {

    public EventAdapter(List<DiscomfortData> data) {
        super(data);
        addItemType(DiscomfortData.HEAD, R.layout.item_event_head);
        addItemType(DiscomfortData.BODY, R.layout.item_event_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscomfortData item) {
        if (helper.getItemViewType() == DiscomfortData.BODY) {
            helper.setText(R.id.msg, item.getTroubleName());
            helper.setText(R.id.msgcheck, item.getDurationLength());
            helper.setText(R.id.demo, item.getDescription());
            helper.addOnLongClickListener(R.id.msg);
            helper.addOnClickListener(R.id.msgcheck);
            helper.addOnClickListener(R.id.demo);
        }
    }
}
