/*
 * Shows one prescription entry's medicine name in the single view ccc of phar_item_next_next.
 * setUpView assigns ccc and render then writes getMName into it, skipping the write when no entry
 * is bound.
 */
package com.jalvaza.hdoctor.view.patient.prescription.RenderBuiler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lannedor.adapter.RenderBuiler;
import com.jalvaza.hdoctor.R;
import com.jalvaza.hdoctor.model.medicalmodel.QueryAllPrescription;

public class PharmedicinerecorditemsssRenderBuiler extends RenderBuiler<QueryAllPrescription.ListBean> implements View.OnClickListener {
    TextView ccc;

    public PharmedicinerecorditemsssRenderBuiler(Context context) {
        super(context);


    }

    @Override
    public void render() {
        if(getContent()!=null){
            ccc.setText(getContent().getMName());
        }

    }

    @Override
    protected void setUpView(View itemView) {
        // render uses ccc without a null check, so this id must exist in the layout.
        ccc=(TextView)itemView.findViewById(R.id.ccc);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void hookListeners(View rootView) {

    }

    @Override
    protected int getlayoutid() {
        // Layout inflated for each entry; it must contain the view with id ccc.
        return R.layout.phar_item_next_next;
    }
}
