/*
 * Drives a multi-type lifecycle list from LifecycleHead entries. Type 1 rows show the age and
 * year, type 2 rows bind nothing, and type 3 rows show a month and a nested list of tests. The
 * nested list is built from a RenderAdapter and a LifecycleRenderBuiler that carries the patient
 * id. AGES and Patientid are read while rows are bound, so the setters must be called before the
 * list is shown or refreshed.
 */
package com.jalvaza.hdoctor.view.adapter;

import android.content.Context;

import com.lannedor.adapter.RenderAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.LifecycleHead;
import com.jalvaza.hdoctor.model.LifecycleYear;
import com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler.LifecycleRenderBuiler;
import com.jalvaza.hdoctor.widght.MyListView;

import java.util.ArrayList;
import java.util.List;

public class LifecycleAdapter extends BaseMultiItemQuickAdapter<LifecycleHead,
        BaseViewHolder> {
    List<LifecycleHead> lifecycleTestList = new ArrayList<>();
    String title;
    String content;
    String time;
    private Context mContext;
    /**
     * Holds only the nested adapter created by the most recent type 3 bind.
     */
    RenderAdapter<LifecycleYear.LifecycleTesmouth> adapter;
    private String AGES;

    public String getAGES() {
        return AGES;
    }

    public void setAGES(String AGES) {
        this.AGES = AGES;
    }

    public String getPatientid() {
        return Patientid;
    }

    public void setPatientid(String patientid) {
        Patientid = patientid;
    }

    private String Patientid;


    /**
     * The constructor maps type codes 1, 2 and 3 to their layouts. Each LifecycleHead must report
     * one of these codes as its item type, or BaseMultiItemQuickAdapter has no layout for it.
     */
    public LifecycleAdapter(Context context, List<LifecycleHead> lifecycleTestList) {
        super(lifecycleTestList);
        this.lifecycleTestList = lifecycleTestList;
        this.mContext = context;
        addItemType(1, R.layout.item_lifecycle_title);
        addItemType(2, R.layout.item_lifecycle_mouth);
        addItemType(3, R.layout.item_lifecycle_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, LifecycleHead item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Title row: the age comes from the value set through setAGES, not from the item.
                helper.setText(R.id.tv_age, getAGES());
                helper.setText(R.id.tv_title, item.getYear());
                break;
            case 2:
                break;

            case 3:
                // substring(5, 7) takes characters 5 and 6, so a "yyyy-MM-dd" style string yields
                // "MM". A string shorter than 7 characters throws StringIndexOutOfBoundsException.
                helper.setText(R.id.tv_month, item.getLifecycleYear().getYear().substring(5, 7));
                MyListView mListView = helper.getView(R.id.item_lifecyle_listview);
                // Each bind creates a new builder and adapter, so a recycled row's nested list
                // always reflects the current item and patient id.
                LifecycleRenderBuiler builer = new LifecycleRenderBuiler(mContext);
                builer.setPatientid(getPatientid());
                adapter = new RenderAdapter<>(mContext, builer);
                adapter.addAll(item.getLifecycleYear().getLifecycleTest());

                mListView.setAdapter(adapter);
                break;
        }
    }


}
